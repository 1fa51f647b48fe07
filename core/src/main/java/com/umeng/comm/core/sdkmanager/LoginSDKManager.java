/*
 * Holds the process-wide login implementation. A single instance is created eagerly, and its
 * Loginable starts as NullLoginImpl until setCurrentSDK replaces it. Every caller of getCurrentSDK
 * sees the latest value set.
 */
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.login.Loginable;
import com.umeng.comm.core.login.NullLoginImpl;

/**
 * 登录的管理器。默认的实现为{@link NullLoginImpl}，app通过{@link #setCurrentSDK(Loginable)}设置自己的登录实现
 */
public class LoginSDKManager {

    /**
     * The instance is created when the class loads, so getInstance never returns null.
     */
    private static LoginSDKManager sInstance = new LoginSDKManager();

    private Loginable mCurrentSDK = new NullLoginImpl();

    private LoginSDKManager() {
    }

    public static LoginSDKManager getInstance() {
        return sInstance;
    }

    /**
     * 获取当前的登录实现
     */
    public Loginable getCurrentSDK() {
        return mCurrentSDK;
    }

    /**
     * 设置app自己的登录实现
     */
    public void setCurrentSDK(Loginable loginable) {
        // There is no null check, so passing null makes getCurrentSDK return null afterwards.
        mCurrentSDK = loginable;
    }
}
