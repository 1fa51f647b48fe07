/*
 * Shows short toasts whose text is looked up through ResFinder by resource name, gated by
 * Constants.isShowToast. toastOnUIThread posts the work to a Handler bound to the main looper, so
 * it can be called from any thread; showShortMsgByResName shows the toast directly on the calling
 * thread.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.comm.core.constants.Constants;

/**
 * Shows a toast message for the specific resource name.
 */
public class ToastMsg {

    /**
     * Bound to the main looper when the class loads, so posted runnables always run on the UI
     * thread.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void toastOnUIThread(final String resName ) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                
                // Checked when the runnable runs, not when it is posted; if the application
                // context is still null then, the message is dropped.
                if(ResFinder.getApplicationContext() != null 
                        && !TextUtils.isEmpty(resName)) {
                    showShortMsgByResName(resName);
                }
            }
        });
    }
    
    public static void showShortMsgByResName(String resName) {
        String msg = ResFinder.getString(resName);
        Context context = ResFinder.getApplicationContext();
        // Skips silently on an empty lookup result or when toasts are switched off.
        if (context != null && !TextUtils.isEmpty(msg) && Constants.isShowToast) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
