/*
 * Checks that ToastMsg turns string resource names into toasts recorded by Robolectric, both shown
 * directly and posted to the main looper, and that an unknown name or Constants.isShowToast set to
 * false adds none.
 */
package com.umeng.comm.core.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.umeng.comm.core.R;
import com.umeng.comm.core.constants.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastMsgTest {

    @After
    public void restore() {
        // Constants.isShowToast is a static switch shared by every test in the run, so the false
        // set below is undone after each test.
        Constants.isShowToast = true;
    }

    @Test
    public void showsStringResourceByName() {
        Application app = RuntimeEnvironment.getApplication();
        // ResFinder gets the application first so that the names below resolve against its
        // resources.
        ResFinder.initContext(app);

        ToastMsg.showShortMsgByResName("umeng_comm_login_failed");
        assertEquals(app.getString(R.string.umeng_comm_login_failed), ShadowToast.getTextOfLatestToast());

        ToastMsg.toastOnUIThread("umeng_comm_http_time_out");
        // Idling the main looper runs whatever toastOnUIThread queued there, so the toast exists
        // before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.umeng_comm_http_time_out), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());

        // an unknown name, or toasts switched off, shows nothing
        ToastMsg.showShortMsgByResName("umeng_comm_no_such_string");
        Constants.isShowToast = false;
        ToastMsg.showShortMsgByResName("umeng_comm_login_failed");
        // Still two: neither the unknown name nor the switched-off call added a toast.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
