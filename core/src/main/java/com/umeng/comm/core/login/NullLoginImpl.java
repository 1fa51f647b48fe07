package com.umeng.comm.core.login;

import android.content.Context;
import android.util.Log;

import com.umeng.comm.core.utils.ResFinder;

/**
 * Placeholder login implementation; login only logs a hint, logout does nothing.
 */
public class NullLoginImpl implements Loginable {

    /**
     * Only logs a hint. The listener never gets onStart or onComplete, so callers must not wait on
     * it.
     */
    @Override
    public void login(Context context, LoginListener listener) {
        String text = ResFinder.getString("umeng_comm_text_login_modul");
        Log.d("", "###" + text);
    }

    @Override
    public void logout(Context context, LoginListener listener) {

    }

}
