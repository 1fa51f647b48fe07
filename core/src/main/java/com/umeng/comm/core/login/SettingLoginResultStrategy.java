/*
 * Opens a settings screen after login when the response reports a first login without error, or
 * when the user-name check fails. The screen's class is looked up by name at run time, so nothing
 * opens when that class is absent from the app.
 */
package com.umeng.comm.core.login;

import android.content.Context;
import android.content.Intent;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.nets.responses.LoginResponse;

public class SettingLoginResultStrategy extends AbsLoginResultStrategy {

	@Override
	public void onLoginResult(Context context, CommUser user, LoginResponse response, int loginStyle) {
		boolean isUserNameInvalid = isUserNameInvalid(response);
		// && binds tighter than ||, so this reads (first login and no error) or invalid name; an
		// invalid name opens the screen even when errCode reports an error.
		if (response.isFirstTimeLogin&&response.errCode == ErrorCode.NO_ERROR  || isUserNameInvalid) {
			startSettingActivity(context, user, isUserNameInvalid,loginStyle);
		}
	}

	private void startSettingActivity(Context context, CommUser user, boolean isNameInvalid, int loginStyle) {
		Class<?> settingClz = null;
		try {
			settingClz = Class.forName("com.umeng.common.ui.activities.SettingActivity");
		} catch (ClassNotFoundException e) {
			// Without the settings screen in the app there is nothing to open.
			e.printStackTrace();
			return;
		}
		Intent intent = new Intent(context, settingClz);
		intent.putExtra("user_setting", true);
		intent.putExtra("register_username_invalid", isNameInvalid);

		// The logged-in user from config is sent by default; only when the name is invalid is the
		// user passed in sent instead.
		CommUser newUser = CommConfig.getConfig().loginedUser;
		if (isNameInvalid) {
			newUser = user;
		}

		intent.putExtra("user", newUser);
		intent.putExtra("login_style", loginStyle);

		context.startActivity(intent);
	}

}
