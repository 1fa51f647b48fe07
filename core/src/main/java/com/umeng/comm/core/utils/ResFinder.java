/*
 * Looks up resources by name in the host app's package through the stored application context.
 * initContext must run first, because getResourceId and getString dereference sContext and
 * getApplicationContext returns null until then.
 */
package com.umeng.comm.core.utils;

import android.content.Context;

/**
 * 根据资源名称查找资源id和字符串。资源会被合并到宿主app的包中，所以按app的包名查找。
 */
public final class ResFinder {

    /**
     * Only the application context is kept, so no Activity is held in this static field.
     */
    private static Context sContext;

    /**
     * 资源类型，toString即为资源目录的类型名
     */
    public enum ResType {
        DRAWABLE, STRING;

        @Override
        public String toString() {
            // For example, DRAWABLE gives "drawable" and STRING gives "string", the type names
            // getIdentifier expects.
            return name().toLowerCase();
        }
    }

    /**
     * 保存Application Context，SDK初始化时调用
     */
    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    /**
     * 找不到资源时返回0
     */
    public static int getResourceId(ResType type, String name) {
        // getIdentifier returns 0 when no resource of that name and type exists.
        return sContext.getResources().getIdentifier(name, type.toString(),
                sContext.getPackageName());
    }

    /**
     * 找不到字符串资源时返回空字符串
     */
    public static String getString(String name) {
        int id = getResourceId(ResType.STRING, name);
        // 0 is never a valid resource id, so it serves as not found.
        if (id == 0) {
            Log.e("ResFinder", "### 找不到字符串资源 : " + name);
            return "";
        }
        return sContext.getString(id);
    }
}
