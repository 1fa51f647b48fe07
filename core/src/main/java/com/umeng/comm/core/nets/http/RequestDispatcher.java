/*
 * Base for dispatchers that send requests and report results. Subclasses implement sendSync and
 * sendAsync; buildResponse lets the request create its own Response from the JSON and parse it,
 * while dispatchStart and dispatchComplete post the request's callbacks through one shared
 * main-thread Handler.
 */
package com.umeng.comm.core.nets.http;

import android.os.Handler;
import android.os.Looper;

import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * 网络请求分发器, 负责将同步/异步网络请求发送到服务器, 并解析服务器的返回值
 *
 */
public abstract class RequestDispatcher {

    /**
     * Bound to the main Looper when the class loads, so posted callbacks run on the main thread
     * whatever thread posts them.
     */
    protected static Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract <T extends Response> T sendSync(Request<T> request);

    public abstract <T extends Response> void sendAsync(Request<T> request);
    /**
     * 在主线程通知请求开始
     * 
     * @param request
     */
    protected void dispatchStart(final Request<?> request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.requestStart();
            }
        });
    }

    /**
     * 这里用json解析，兼容各个服务器端返回的json数据格式
     * 
     * @param request
     *            网络请求
     * @param result
     *            json
     * @return response
     */
    protected Response buildResponse(Request<?> request, JSONObject result) {
        Response resp = request.createResponse(result);
        // When createResponse returns null, parsing is skipped and null is returned.
        if (resp != null) {
            resp.parseJsonResult();
        }
        return resp;
    }

    /**
     * 在主线程分发异步请求的返回值
     * 
     * @param request
     *            请求
     * @param response
     *            返回值
     */
    protected <T extends Response> void dispatchComplete(final Request<T> request, final T response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.requestComplete(response);
            }
        });
    }

}
