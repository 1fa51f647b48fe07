package com.umeng.comm.core.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.ErrorCode;

/**
 * This class provide the default implements about saving the login information
 * by default. So, you needn't write the <strong>redundant</strong> code, when
 * you implements Loginable interface.
 */
public abstract class AbsLoginImpl implements Loginable {

	private static String FILE_NAME = "";
	private static final String POINT = ".";
	private static final String LOGIN_KEY = "key_umeng_comm_login";
	private static final String FILE_SUFFIX = ".comm.login";

	/**
	 * Final, so a successful login always stores the login status. Subclasses supply the actual
	 * login through onLogin.
	 */
	@Override
	public final void login(final Context context, final LoginListener listener) {

		// The caller's listener is wrapped so the status is saved before the caller sees the
		// result.
		onLogin(context, new LoginListener() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onComplete(int errCode, CommUser user) {
				// Only 200 counts as success here, unlike Response where 0 means no error. A
				// failure leaves the stored status unchanged.
				if (errCode == ErrorCode.SUCCESS) {
					saveLoginStatus(context, true);
				}
				listener.onComplete(errCode, user);
			}

		});

	}

	/**
	 * The sub class need to implements how to login.
	 * 
	 * @param context
	 * @param listener
	 */
	protected abstract void onLogin(Context context, LoginListener listener);

	/**
	 * After onLogout returns, the status is always cleared and onComplete(200, null) is always
	 * sent, whatever onLogout did with the listener.
	 */
	@Override
	public final void logout(Context context, LoginListener listener) {

		onLogout(context, listener);
		saveLoginStatus(context, false);
		listener.onComplete(ErrorCode.SUCCESS, null);
	}

	/**
	 * Called on logout, before the login status is cleared.
	 * 
	 * @param context
	 * @param listener
	 */
	protected void onLogout(Context context, LoginListener listener) {
		// Do nothing.
	}

	private void saveLoginStatus(Context context, boolean isLogin) {
		// commit() writes synchronously, so the status is stored before the listener is told.
		getSharedPreference(context).edit().putBoolean(LOGIN_KEY, isLogin).commit();
	}

	private SharedPreferences getSharedPreference(Context context) {
		initPreferenceFileName(context);
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	private void initPreferenceFileName(Context context) {
		String packageName = context.getApplicationContext().getPackageName();
		FILE_NAME = POINT + packageName + FILE_SUFFIX;
	}
}
