/*
 * Loads cached device identifiers from the private "config" preferences into the static fields of
 * Constants. It then reads the MAC address from system files when none is cached, and records the
 * network mode. If the device id, serial, IMEI or Android id is still empty, it starts a
 * background thread that resolves a device id and writes all five values back to the same
 * preferences. loadDeviceInfo is the only entry point; every other method is private and reached
 * from it.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.comm.core.constants.Constants;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * 获取设备信息
 * 
 */
public final class DeviceInfoHelper {

    /**
     * 设备信息的存储路径
     */
    private static final String CONFIG_PATH = "config";

    public static void loadDeviceInfo(Context context) {
        SharedPreferences sPref = SharePrefUtils.getSharePrefEdit(context, CONFIG_PATH);
        // The "imei" key marks that a save has happened before. It holds DEVICE_ID, while the real
        // IMEI sits under "imeireal"; these keys must stay in step with saveDeviceInfo.
        if (sPref.contains("imei")) {
            Constants.DEVICE_ID = sPref.getString("imei", "");
            Constants.MAC = sPref.getString("mac", "");
            Constants.SN = sPref.getString("sn", "");
            Constants.IMEI = sPref.getString("imeireal", "");
            Constants.ANDROID_ID = sPref.getString("androidid", "");
        }
        /**
         * get MAC address again
         */
        if(TextUtils.isEmpty(Constants.MAC)){
            // Can stay null when none of the candidate files has a line.
            Constants.MAC = readMacAddress();
        }
        
        // One empty value is enough to start the worker. It finishes after this method returns, so
        // DEVICE_ID may still be empty when callers read it right away.
        if (TextUtils.isEmpty(Constants.DEVICE_ID) || TextUtils.isEmpty(Constants.SN)
                || TextUtils.isEmpty(Constants.IMEI)||TextUtils.isEmpty(Constants.ANDROID_ID)) {
            // Each call that reaches this line starts a new thread; no other guard prevents
            // repeats.
            fetchDeviceIdAsync(context);
        }

        // 获取网络环境相关数据
        Constants.NET_ENV = DeviceUtils.getNetworkAccessMode(context)[0];
    }

    /**
     * 获取mac地址
     * 
     * @return
     */
    private static String readMacAddress() {
        // Tried in this order; the first file with a readable first line wins.
        String[] macPaths = new String[] {
                "/sys/class/net/wlan0/address", "/sys/class/net/eth0/address",
                "/sys/devices/virtual/net/wlan0/address"
        };

        String macStr = null;
        String nextMacStr = null;

        for (int j = 0; j < macPaths.length; j++) {
            try {
                // A path that cannot be opened throws FileNotFoundException, which the empty catch
                // swallows so the next path is tried. A null return means the file was empty or
                // its read failed.
                nextMacStr = readFirstLine(macPaths[j]);
                if (nextMacStr == null) {
                    continue;
                }
                macStr = nextMacStr;
                break;
            } catch (Exception e) {
            }
        }

        return macStr;
    }

    /**
     * Returns the first line without its terminator, or null on an empty file or an IOException
     * while reading. An unopenable path throws FileNotFoundException to the caller.
     */
    private static String readFirstLine(String filePath) throws FileNotFoundException {
        FileReader file_reader = new FileReader(filePath);
        String line = null;
        BufferedReader buffered_reader = null;

        if (file_reader != null) {
            try {
                buffered_reader = new BufferedReader(file_reader, 1024);
                line = buffered_reader.readLine();
            } catch (IOException e) {

            } finally {
                if (file_reader != null) {
                    try {
                        file_reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (buffered_reader != null) {
                    try {
                        buffered_reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return line;
    }

    /**
     * Writes to Constants from a plain thread with no synchronization, and saves when done.
     */
    private static void fetchDeviceIdAsync(final Context context) {
        new Thread() {
            @Override
            public void run() {
                String adId = "";
                // When this check passes, the advertising id is preferred as the device id.
                if (DeviceUtils.isGooglePlayServiceAvaliable(context)) {
                    Log.d("", "#### 含有Google play service.");
                    // 获取广告id
                    adId = DeviceUtils.getAdvertisingId(context);
                    // 获取imei
                    DeviceUtils.getDeviceId(context);
                }

                // 没有Google play service或者没有advertisingId
                if (TextUtils.isEmpty(adId)) {
                    Log.d("", "### no Advertising Id");
                    // Used when that check fails or it yields an empty id.
                    adId = DeviceUtils.getDeviceId(context);
                }

                // Only DEVICE_ID is set here; saveDeviceInfo stores the other four as they
                // currently stand in Constants.
                Constants.DEVICE_ID = adId;
                // 保存在本地
                saveDeviceInfo(context);
            }
        }.start();
    }

    private static void saveDeviceInfo(Context context) {
        SharedPreferences sPref = SharePrefUtils.getSharePrefEdit(context, CONFIG_PATH);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putString("imei", Constants.DEVICE_ID);
        editor.putString("mac", Constants.MAC);
        editor.putString("imeireal", Constants.IMEI);
        editor.putString("androidid", Constants.ANDROID_ID);
        editor.putString("sn", Constants.SN);
        // commit writes synchronously, which is acceptable because the caller runs on the worker
        // thread.
        editor.commit();
    }
}
