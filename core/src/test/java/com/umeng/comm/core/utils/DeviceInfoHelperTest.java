/*
 * Checks DeviceInfoHelper.loadDeviceInfo, which fills the static device fields in Constants and
 * saves them to the "config" preferences. The first load is checked after the save has finished,
 * which awaitSaved detects by polling for the imei key. A second load, with the fields cleared and
 * the device now reporting another id, must bring the saved values back at once, before it
 * returns. Without the phone permission, the Android id serves as the device id.
 */
package com.umeng.comm.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.umeng.comm.core.constants.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoHelperTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The Constants are static and outlive each test, so they start empty here to show that
        // the values come from loadDeviceInfo.
        clearConstants();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        // The Android id and serial are set before any load, so both tests read them back.
        ShadowBuild.setSerial("sn-1");
    }

    @Test
    public void fillsConstantsAndKeepsThemForNextStart() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("imei-1");
        // With no active network, NET_ENV is expected to read Unknown.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        DeviceInfoHelper.loadDeviceInfo(app);
        // The save finishes after loadDeviceInfo returns, so the test waits for the stored imei
        // key before checking.
        awaitSaved();
        assertEquals("imei-1", Constants.DEVICE_ID);
        assertEquals("imei-1", Constants.IMEI);
        assertEquals("android-1", Constants.ANDROID_ID);
        assertEquals("sn-1", Constants.SN);
        assertEquals("Unknown", Constants.NET_ENV);

        // next start: the kept values are back at once, even though the device now answers otherwise
        clearConstants();
        shadowOf(tm).setDeviceId("imei-2");
        // These checks follow directly without waiting, so the stored values must already be in
        // place when loadDeviceInfo returns, ahead of imei-2.
        DeviceInfoHelper.loadDeviceInfo(app);
        assertEquals("imei-1", Constants.DEVICE_ID);
        assertEquals("imei-1", Constants.IMEI);
        assertEquals("android-1", Constants.ANDROID_ID);
        assertEquals("sn-1", Constants.SN);
    }

    @Test
    public void withoutPhonePermissionTheAndroidIdIsTheDeviceId() throws Exception {
        // READ_PHONE_STATE is not granted here, so no IMEI is read, and DEVICE_ID falls back to
        // the Android id.
        DeviceInfoHelper.loadDeviceInfo(app);
        awaitSaved();
        assertEquals("android-1", Constants.DEVICE_ID);
        assertEquals("", Constants.IMEI);
    }

    private void awaitSaved() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Only the presence of the imei key is checked, so even an empty saved IMEI ends the wait.
        while (!app.getSharedPreferences("config", Context.MODE_PRIVATE).contains("imei")) {
            if (System.currentTimeMillis() > end) {
                fail("device info not saved");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Resets every field that loadDeviceInfo fills, MAC included, though no test asserts it.
     */
    private static void clearConstants() {
        Constants.DEVICE_ID = "";
        Constants.IMEI = "";
        Constants.ANDROID_ID = "";
        Constants.SN = "";
        Constants.MAC = "";
        Constants.NET_ENV = "";
    }
}
