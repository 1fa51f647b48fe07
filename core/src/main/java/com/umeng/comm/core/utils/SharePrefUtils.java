/*
 * Returns the private SharedPreferences for a name, or null when the context is null or the name
 * is empty.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharePrefUtils {

    public static SharedPreferences getSharePrefEdit(Context context, String name) {
        SharedPreferences tmpSharePrefs = null;
        if (context != null && !TextUtils.isEmpty(name)) {
            tmpSharePrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        return tmpSharePrefs;
    }

}
