package com.umeng.comm.core.login;

import android.content.Context;

/**
 * This interface defines how to login and logout our community server.
 * 
 */
public interface Loginable {

	/**
	 * To login our server, this interface must be implemented.
	 * 
	 * @param context
	 * @param listener
	 */
	public void login(Context context, final LoginListener listener);

	/**
	 * Implements this method, if there are some work to do after logout.
	 * 
	 * @param context
	 * @param listener
	 */
	public void logout(Context context, LoginListener listener);

}
