package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

/**
 * This listener will notify the login's behaviors such as login success or
 * failed.
 */
public interface LoginListener {

	/**
	 * Called before login starts.
	 */
	public void onStart();

	/**
	 * After login is finished, this method will be called.
	 * 
	 * @param errCode
	 *            the error code of the login result.
	 * @param user
	 *            the login result and user's detail information.
	 */
	public void onComplete(int errCode, CommUser user);
}
