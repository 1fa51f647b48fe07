/*
 * Holds the single RequestDispatcher used for network requests. The instance is created eagerly
 * and fixes the dispatcher to an HttpRequestDispatcher.
 */
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.nets.http.HttpRequestDispatcher;
import com.umeng.comm.core.nets.http.RequestDispatcher;

/**
 * 网络请求的管理器，当前的实现为{@link HttpRequestDispatcher}
 */
public class NetworkManager {

    private static NetworkManager sInstance = new NetworkManager();

    /**
     * No setter exists, so this dispatcher stays the same for the life of the process.
     */
    private RequestDispatcher mCurrentSDK = new HttpRequestDispatcher();

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return sInstance;
    }

    /**
     * 获取当前的网络请求实现
     */
    public RequestDispatcher getCurrentSDK() {
        return mCurrentSDK;
    }
}
