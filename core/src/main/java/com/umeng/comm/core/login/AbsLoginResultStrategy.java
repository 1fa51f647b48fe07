/*
 * Base for post-login handling: subclasses implement onLoginResult, and isUserNameInvalid passes
 * the response's error code to CommonUtils.checkUserNameStatus and returns its answer.
 */
package com.umeng.comm.core.login;

import android.content.Context;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.utils.CommonUtils;

public abstract  class AbsLoginResultStrategy {
      public abstract void onLoginResult(Context context, CommUser user, LoginResponse response, int loginStyle) ;
      
      protected boolean isUserNameInvalid(LoginResponse response) {
          return CommonUtils.checkUserNameStatus(response.errCode);
      }
}
