/*
 * Describes one HTTP call and delivers its result to a FetchListener. The constructor joins a base
 * URL, chosen by CommConfig.useHTTPS, with the given path; subclasses add body or file parameters
 * and may override prepareParams and toJson. perform and performAsync record the response class
 * and hand the request to the dispatcher from NetworkManager, and createResponse builds the typed
 * response by reflection. requestStart and requestComplete forward to the listener unless
 * cancelled; on an expired or missing token, requestComplete withholds the result, fetches a new
 * token once and resends. A static map of statistics parameters, shared by every request, starts
 * each URL's query that generateUrl builds.
 */
package com.umeng.comm.core.nets;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.imageloader.utils.Md5Helper;
import com.umeng.comm.core.impl.CommunitySDKImpl;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.http.RequestDispatcher;
import com.umeng.comm.core.nets.responses.AccessTokenResponse;
import com.umeng.comm.core.sdkmanager.NetworkManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * A request contains all information which send to the server, such as url,
 * parameters and headers.
 *
 * @param <T>
 */
public class Request<T extends Response> {

    public static enum HttpType {
        GET {

            @Override
            public String toString() {
                return "GET";
            }

        },
        POST {

            @Override
            public String toString() {
                return "POST";
            }

        },
        PUT {

            @Override
            public String toString() {
                return "PUT";
            }

        },
        DELETE {

            @Override
            public String toString() {
                return "DELETE";

            }

        }

    }

    protected boolean mShouldCache = false;

    protected String mBaseUrl;

    protected RequestParams mParams;

    /**
     * Gets the same base as mBaseUrl at construction but never has the path appended, and
     * setBaseUrl and appendUrl do not change it.
     */
    public String mBaseUrl2;

    protected HttpType mRequestType;

    protected String TAG;

    protected Class<T> mResponseClz;

    /**
     * This listener is used to notify the life cycle of fetching data.
     */
    protected Listeners.FetchListener<T> mRequestListener;

    protected Map<String, String> mHeaders;

    /**
     * Copy of mBaseUrl taken by appendUrl; getCacheKey returns it for every method except GET, and
     * setBaseUrl does not refresh it.
     */
    protected String mCacheKey;

    /**
     * base parameter.
     */
    protected static Map<String, String> mStatisticsParams;
    /**
     * Once true, requestStart and requestComplete stop calling the listener, and so does the error
     * path after a token refresh.
     */
    private boolean isCancel = false;

    static {
        // Static, so every Request shares one map. ConcurrentHashMap allows requests on different
        // threads to read it together; attachBaseParams fills it one request at a time.
        mStatisticsParams = new ConcurrentHashMap<String, String>();
    }

    public Request(String url) {
        this(HttpType.GET, url);
    }

    public Request(String url, Listeners.FetchListener<T> listener) {
        this(HttpType.GET, url, listener);
    }

    public Request(HttpType type, String url) {
        this(type, url, null);
    }

    public Request(HttpType type, String url,
                   Listeners.FetchListener<T> listener) {
        TAG = getClass().getSimpleName();
        // Set to GET first and then overwritten by type below, so a null type leaves the method
        // null.
        mRequestType = HttpType.GET;
        mHeaders = new HashMap<String, String>();
        mParams = new RequestParams();

        // Both bases depend on the flag at construction time; changing CommConfig.useHTTPS later
        // does not affect requests already built.
        mBaseUrl = CommConfig.useHTTPS ? "https://api.community.example/"
                : "http://api.community.example/";
        mBaseUrl2 = CommConfig.useHTTPS ? "https://api.community.example/"
                : "http://api.community.example/";
        mRequestType = type;
        mRequestListener = listener;
        // Extends mBaseUrl with the path and records the cache key; a null url leaves the bare
        // base as both.
        appendUrl(url);
    }

    public void setRequestListener(Listeners.FetchListener<T> listener) {
        mRequestListener = listener;
    }

    /**
     * 获取监听器
     *
     * @return
     */
    public Listeners.FetchListener<T> getRequestListener() {
        return mRequestListener;
    }

    /**
     * 判断任务是否被取消
     *
     * @return true表示任务被取消
     */
    public boolean isCancel() {
        return isCancel;
    }

    /**
     * 设置任务是被取消
     *
     * @param isCancel
     */
    public void setCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    /**
     * 发送前被调用
     */
    public void requestStart() {
        if (mRequestListener != null && !isCancel) {
            mRequestListener.onStart();
        }
    }

    /**
     * Kept so the first token error can still reach the listener if the token refresh fails.
     */
    private Response mTokenErrorResponse;
    /**
     * Limits each request to one refresh: once set, a later token error is passed to the listener
     * instead of starting another fetch.
     */
    private boolean isHasFetchToken;

    /**
     * 返回时被调用
     */
    public void requestComplete(Response response) {
        boolean isNeedToFetch = false;
        // Only ERR_TOKEN_EXPRIRE and ERROR_MISS count as token errors; a null response goes
        // straight to the listener.
        if (response != null && (response.errCode == ErrorCode.ERR_TOKEN_EXPRIRE || response.errCode == ErrorCode.ERROR_MISS)) {
            isNeedToFetch = true;
            mTokenErrorResponse = response;
            Log.d("networkrequest", mResponseClz.getSimpleName() + "-->token错误");
        }
        //当接口需要token并且未重新获取token不回调给用户,否则的话就是任务被取消了,也不会被回调
        boolean cancelReturn = (isNeedToFetch && !isHasFetchToken);
        // Example: the first token error, with no refresh yet, gives cancelReturn true and the
        // listener is skipped; if the resent request fails the same way, isHasFetchToken is
        // already true and that error is delivered.
        if (null != mRequestListener && !isCancel && !cancelReturn) {
            ((Listeners.FetchListener) mRequestListener).onComplete(response);
            Log.d("networkrequest", mResponseClz.getSimpleName() + "-->complete result:" + response);
        }
        if (cancelReturn) {
            // Set before fetching, so the resent request, which is this same object, cannot start
            // a second refresh.
            isHasFetchToken = true;
            Log.d("networkrequest", mResponseClz.getSimpleName() + "-->重新获取token");
            CommunitySDKImpl.getInstance().fetchAccessToken(new Listeners.SimpleFetchListener<AccessTokenResponse>() {
                @Override
                public void onComplete(AccessTokenResponse response) {
                    Log.d("networkrequest", mResponseClz.getSimpleName() + "-->重新获取token result:" + response.toString());
                    if (response.errCode == ErrorCode.NO_ERROR) {
                        // Resends this very object with the saved response class, so its listener,
                        // cancel flag and refresh guard carry over.
                        performAsync(mResponseClz);
                    } else {
                        // On refresh failure the listener receives the saved token error, not the
                        // token response.
                        if (mRequestListener != null && !isCancel)
                            mRequestListener.onComplete((T) mTokenErrorResponse);
                    }
                }
            });
        }
    }

    /**
     * mResponseClz must be set before dispatch because createResponse and the log lines in
     * requestComplete read it; returns what the current dispatcher's sendSync returns.
     */
    public T perform(Class<T> clz) {
        this.mResponseClz = clz;
        RequestDispatcher requestDispatcher = NetworkManager
                .getInstance().getCurrentSDK();
        return requestDispatcher.sendSync(this);
    }

    public void performAsync(Class<T> clz) {
        this.mResponseClz = clz;
        RequestDispatcher requestDispatcher = NetworkManager
                .getInstance().getCurrentSDK();
        requestDispatcher.sendAsync(this);
    }

    public HttpType getHttpMethod() {
        return mRequestType;
    }

    /**
     * Null is ignored. The new base replaces any path appended earlier, and mCacheKey keeps its
     * old value until appendUrl runs again.
     */
    public void setBaseUrl(String baseUrl) {
        if (baseUrl != null) {
            mBaseUrl = baseUrl;
        }
    }

    public final void appendUrl(String url) {
        if (url != null) {
            mBaseUrl += url;
        }
        // Runs even for a null url, so the cache key always matches the base as it stands after
        // appendUrl.
        mCacheKey = mBaseUrl;
    }

    /**
     * 设置requtest中的Params，会覆盖params中的所有数据，有特殊需求的才需调用此方法
     *
     * @param params
     */
    public void setParams(RequestParams params) {
        // Replaces the whole container, so body and file parameters added before are dropped.
        mParams = params;
    }

    public RequestParams getParams() {
        return mParams;
    }

    public void addBodyParams(String key, Object value) {
        mParams.getBodyParams().put(key, value);
    }

    public void addFileParams(RequestParams.FilePair filePair) {
        mParams.getFileParams().add(filePair);
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setHttpType(HttpType type) {
        mRequestType = type;
    }

    /**
     * 解析数据
     *
     * @param object
     *
     * @return
     */
    public T createResponse(JSONObject object) {
        // mResponseClz needs a public constructor taking a JSONObject; any reflection failure is
        // printed and null returned. If neither perform nor performAsync has set the class, the
        // NullPointerException is not caught here.
        try {
            Constructor<T> constructor = mResponseClz
                    .getConstructor(new Class[]{JSONObject.class});
            return constructor.newInstance(new Object[]{object});
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
    }

    /**
     * 是否需要缓存
     *
     * @return
     */
    public boolean shouldCache() {
        return mShouldCache;
    }

    /**
     * 缓存时用到的Key，POST、PUT、DELETE时为最基本的URL，GET 时为带参数的URL
     *
     * @return
     */
    public String getCacheKey() {
        // GET keys carry the statistics and body parameters from generateUrl; other methods use
        // the bare URL, so two POSTs to one URL share a key.
        if (mRequestType == HttpType.GET) {
            return generateUrl();
        }
        return mCacheKey;
    }

    /**
     * 生成get带参数的url
     */
    public String generateUrl() {
        StringBuilder sb;
        // Picks the joiner so new parameters follow any query already in the base URL.
        if (mBaseUrl.contains("?")) {
            sb = new StringBuilder(mBaseUrl + "&");
        } else {
            sb = new StringBuilder(mBaseUrl + "?");
        }

        try {
            // Statistics parameters come first, in the map's iteration order, which
            // ConcurrentHashMap does not fix.
            for (String key : mStatisticsParams.keySet()) {
                appendOneParam(sb, key, URLEncoder.encode(mStatisticsParams.get(key), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // We only perform body parameters when the http's method is GET or
        // Delete.
        if (mRequestType == HttpType.DELETE || mRequestType == HttpType.GET) {
            // Body parameters reach the query only for GET and DELETE; for POST and PUT the URL
            // carries only the statistics parameters.
            for (Map.Entry<String, Object> entry : mParams.getBodyParams()
                    .entrySet()) {

                final String key = entry.getKey();
                final Object value = entry.getValue();
                String encodedValue;
                // A list becomes one key with comma-joined encoded values, e.g. tags=[a, "b c"]
                // gives tags=a,b+c&. Null entries are skipped, and the delete drops the last
                // comma; a list with no values gives tags=&.
                if (value instanceof List<?>) {
                    List<String> values = (List<String>) value;
                    sb.append(key).append("=");
                    for (String val : values) {
                        if (val == null) {
                            continue;
                        }
                        try {
                            encodedValue = URLEncoder.encode(val, "UTF-8");
                            sb.append(encodedValue).append(",");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }
                    if (sb.charAt(sb.length() - 1) == ',') {
                        sb.delete(sb.length() - 1, sb.length());
                    }
                    sb.append("&");
                } else {
                    boolean isUidKey = "uid".equals(key);
                    // uid已在统计参数中时不再重复拼接
                    if (isUidKey && mStatisticsParams.containsKey(key)) {
                        continue;
                    }
                    if (value == null) {
                        continue;
                    }
                    try {
                        // Any other value is sent as its toString text, e.g. an Integer 20 becomes
                        // 20.
                        encodedValue = URLEncoder.encode(value.toString(), "UTF-8");
                        appendOneParam(sb, key, encodedValue);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Drops the last character, always a joiner: the & after the last parameter, or the ? or &
        // added at the start when nothing was appended. Example: a base ending in /feeds with body
        // count=20 on GET gives .../feeds?count=20, and with no parameters gives the base
        // unchanged.
        return sb.substring(0, sb.length() - 1);
    }

    private void appendOneParam(StringBuilder builder, String key, String value) {
        builder.append(key).append("=").append(value).append("&");
    }

    /**
     * 生成json的body，默认返回null
     *
     * @return
     */
    public JSONObject toJson() {
        return null;
    }

    /**
     * 获取请求头信息
     *
     * @return
     */
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    protected void attachBaseParams() {
        // The header is only added while a token exists, and each call overwrites it with the
        // current value.
        if (!TextUtils.isEmpty(Constants.REQUEST_ACCESS_TOKEN)) {
            mHeaders.put("accesstoken", Constants.REQUEST_ACCESS_TOKEN);
        }
        // One request at a time fills the shared map, so none sees it half filled.
        synchronized (mStatisticsParams) {
            // An empty map means first use or a clear, and it is then filled in full. The full
            // fill adds no uid, so uid joins on a later call once a logged-in id exists; values
            // set earlier, such as dt, keep their first contents.
            if (mStatisticsParams.size() <= 0) {
                addStatisticsParams();
            } else {
                if (!mStatisticsParams.containsKey("uid")) {
                    String uid = CommConfig.getConfig().loginedUser.id;

                    if (!TextUtils.isEmpty(uid)) {
                        mStatisticsParams.put("uid", uid);
                    }
                }
            }
        }
    }

    private void addStatisticsParams() {
        if (TextUtils.isEmpty(Constants.UMENG_APPKEY)) {
            // Thrown before any put, so the map stays empty and every later request throws the
            // same way until an app key is set.
            throw new RuntimeException("No found appkey.");
        }
        mStatisticsParams.put("ak", Constants.UMENG_APPKEY);
        mStatisticsParams.put("sdkv", Constants.SDK_VERSION);
        if (!TextUtils.isEmpty(Constants.NET_ENV)) {
            mStatisticsParams.put("en", Constants.NET_ENV);
        }
        if (!TextUtils.isEmpty(Build.MODEL)) {
            mStatisticsParams.put("de", Build.MODEL);
        }
        if (!TextUtils.isEmpty(Constants.IMEI)) {
            mStatisticsParams.put("imeireal", Constants.IMEI);
        }
        if (!TextUtils.isEmpty(Constants.ANDROID_ID)) {
            mStatisticsParams.put("androidid", Constants.ANDROID_ID);
        }
        if (!TextUtils.isEmpty(Constants.SN)) {
            mStatisticsParams.put("sn", Constants.SN);
        }
        mStatisticsParams.put("os", "Android");
        // Holds the time of the first fill, not of each request, since the map is only refilled
        // after a clear.
        mStatisticsParams.put("dt",
                String.valueOf(System.currentTimeMillis()));

        if (!TextUtils.isEmpty(Constants.DEVICE_ID)) {
            mStatisticsParams.put("imei", Constants.DEVICE_ID);
            // Both the raw device id and its MD5 are sent, and both are left out when DEVICE_ID is
            // empty.
            mStatisticsParams.put("md5imei",
                    Md5Helper.toMD5(Constants.DEVICE_ID));
        }
        final String mac = Constants.MAC;
        if (!TextUtils.isEmpty(mac)) {
            mStatisticsParams.put("mac", mac);
        }
    }

    /**
     * 最后拼接参数，为确保该方法在正确的地方被调用， 方法设置为protected
     */
    protected void prepareParams() {

    }

    /**
     * Prepare the parameters of the request.
     */
    public void attachParams() {
        // Base parameters go first, so a subclass's prepareParams runs with the shared map and the
        // token header already in place.
        attachBaseParams();
        prepareParams();
    }

    public static void clearParams() {
        clearStatisticsParams();
    }

    public static void clearStatisticsParams() {
        // Empties the map for every request at once; the next attachBaseParams refills it, giving
        // dt and uid fresh values.
        mStatisticsParams.clear();
    }

}
