/*
 * Assorted helpers: ensuring a logged-in user before a call, classifying user-name error codes,
 * closing streams quietly and storing the access token. checkLoginAndFireCallback reads the
 * logged-in user from CommConfig and either answers at once or runs CommunitySDKImpl.login. In
 * both cases it hands the listener a LoginResponse built by createLoginResponse.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.impl.CommunitySDKImpl;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.LoginResponse;

import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;

/**
 * 通用的工具方法
 */
public final class CommonUtils {

    /**
     * 检查用户是否已登录：已登录时直接回调一个errCode为0的LoginResponse，否则先登录，再把登录结果回调给listener。
     *
     * @param context 为null时使用Application Context登录
     * @param listener 登录检查结果的监听器
     */
    public static void checkLoginAndFireCallback(Context context,
            final SimpleFetchListener<LoginResponse> listener) {
        CommUser loginedUser = CommConfig.getConfig().loginedUser;
        // A non-empty id counts as logged in; loginedUser itself must not be null here, since it
        // is dereferenced.
        if (!TextUtils.isEmpty(loginedUser.id)) {
            listener.onComplete(createLoginResponse(ErrorCode.NO_ERROR, loginedUser));
            return;
        }
        if (context == null) {
            // The stored context is the one given to ResFinder.initContext, and it is null before
            // that call.
            context = ResFinder.getApplicationContext();
        }
        // Either path calls the listener exactly once; the login's onStart is ignored.
        CommunitySDKImpl.getInstance().login(context, new LoginListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int errCode, CommUser user) {
                listener.onComplete(createLoginResponse(errCode, user));
            }
        });
    }

    private static LoginResponse createLoginResponse(int errCode, CommUser user) {
        // An empty JSONObject gives a response with no server payload, and errCode and result are
        // then set directly.
        LoginResponse response = new LoginResponse(new JSONObject());
        response.errCode = errCode;
        response.result = user;
        return response;
    }

    /**
     * 用户名长度错误、敏感词、重名、非法字符时返回true
     */
    public static boolean checkUserNameStatus(int errCode) {
        // Returns true only for the four user-name error codes; every other code, including 0,
        // gives false.
        return errCode == ErrorCode.ERR_CODE_USER_NAME_LENGTH_ERROR
                || errCode == ErrorCode.SENSITIVE_ERR_CODE
                || errCode == ErrorCode.ERR_CODE_USER_NAME_DUPLICATE
                || errCode == ErrorCode.ERR_CODE_USER_NAME_ILLEGAL_CHAR;
    }

    /**
     * 关闭流，忽略null和关闭时的异常
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // The IOException is printed and swallowed, so callers never see a close failure.
            e.printStackTrace();
        }
    }

    /**
     * 保存access token：之后的请求都带上它，并存到本地，下次initSDK时读回
     *
     * @param accessToken token
     * @param expireIn 过期时间
     */
    public static void saveAccessToken(String accessToken, int expireIn) {
        // The token is set in memory first, so later requests carry it even when it cannot be
        // saved to preferences.
        Constants.REQUEST_ACCESS_TOKEN = accessToken;
        SharedPreferences sPref = SharePrefUtils.getSharePrefEdit(
                ResFinder.getApplicationContext(), Constants.CONFIG_PREF);
        // SDK还未初始化时只保存在内存中
        if (sPref != null) {
            // commit writes the token and its expiry synchronously on the calling thread.
            sPref.edit().putString(Constants.ACCESS_TOKEN, accessToken)
                    .putInt(Constants.EXPIRE_TIME, expireIn).commit();
        }
    }
}
