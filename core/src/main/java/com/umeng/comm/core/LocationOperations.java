package com.umeng.comm.core;

import android.location.Location;

import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.nets.responses.LocationResponse;

/**
 * 位置服务相关操作接口
 */
public interface LocationOperations {
    /**
     * 获取地理位置定位信息接口
     *
     * @param listener 操作结果的监听器
     */
    public abstract void getLocationAddr(Location location, FetchListener<LocationResponse> listener);

}
