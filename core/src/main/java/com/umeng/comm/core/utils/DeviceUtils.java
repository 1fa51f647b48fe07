/*
 * Reads device identifiers and environment facts. getDeviceId fills Constants.IMEI, ANDROID_ID and
 * SN as a side effect, then returns the first non-empty value in that order. The private readers
 * turn null, a missing permission and Build.UNKNOWN into "", so callers only have to test for
 * emptiness. The class also reports whether Google Play services is installed and names the
 * current network type.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.umeng.comm.core.constants.Constants;

/**
 * 设备相关的工具方法
 */
public final class DeviceUtils {

    /**
     * This is the package whose presence isGooglePlayServiceAvaliable checks.
     */
    private static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    /**
     * 读取IMEI、ANDROID_ID、序列号并保存到Constants.IMEI、Constants.ANDROID_ID、Constants.SN，
     * 返回其中第一个不为空的值作为设备id。没有权限读取的值为空。
     */
    public static String getDeviceId(Context context) {
        // All three fields are written on every call, even when the IMEI alone decides the result.
        Constants.IMEI = readImei(context);
        Constants.ANDROID_ID = emptyIfNull(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        Constants.SN = readSerial();
        if (!TextUtils.isEmpty(Constants.IMEI)) {
            return Constants.IMEI;
        }
        if (!TextUtils.isEmpty(Constants.ANDROID_ID)) {
            return Constants.ANDROID_ID;
        }
        // The result can be "" when all three identifiers are empty.
        return Constants.SN;
    }

    @SuppressWarnings("deprecation")
    private static String readImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // A missing telephony service gives "", as does a null device id.
            return tm == null ? "" : emptyIfNull(tm.getDeviceId());
        } catch (SecurityException e) {
            Log.w("DeviceUtils", "### 没有读取IMEI的权限");
            return "";
        }
    }

    /**
     * Android 8.0起序列号要通过需要权限的Build.getSerial()读取
     */
    @SuppressWarnings("deprecation")
    private static String readSerial() {
        // Build.SERIAL is the starting value; from Android 8.0 it is replaced by getSerial when
        // permitted and kept otherwise.
        String serial = Build.SERIAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                serial = Build.getSerial();
            } catch (SecurityException e) {
                Log.w("DeviceUtils", "### 没有读取序列号的权限");
            }
        }
        // Build.UNKNOWN is the platform's value for an unavailable serial and is treated as empty.
        return Build.UNKNOWN.equals(serial) ? "" : emptyIfNull(serial);
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * 广告id由Google Play services的广告服务提供，本SDK不含该服务的客户端，所以没有广告id，返回空字符串。
     */
    public static String getAdvertisingId(Context context) {
        return "";
    }

    /**
     * 设备上是否安装了Google Play services
     */
    public static boolean isGooglePlayServiceAvaliable(Context context) {
        try {
            // Only the package's presence matters, so no info flags are requested;
            // NameNotFoundException means it is not installed.
            context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 返回当前的网络类型和子类型，如{"WIFI", ""}、{"MOBILE", "LTE"}；没有网络连接时为{"Unknown", "Unknown"}
     */
    @SuppressWarnings("deprecation")
    public static String[] getNetworkAccessMode(Context context) {
        // These defaults stay when there is no connected active network.
        String[] mode = new String[] {
                "Unknown", "Unknown"
        };
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled the same way as no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            // Null names become "", so both slots are always non-null.
            mode[0] = emptyIfNull(info.getTypeName());
            mode[1] = emptyIfNull(info.getSubtypeName());
        }
        return mode;
    }
}
