/*
 * Sends requests over HttpURLConnection and turns the JSON reply into a Response object. sendAsync
 * runs sendSync on a shared pool thread and posts the start and completion callbacks to the main
 * thread. sendSync checks the base URL, attaches common params, consults a static response cache,
 * then calls requestJson and caches only successful results. requestJson wraps doHttpRequest and
 * maps connection and timeout exceptions to an error JSON with err_msg and err_code. doHttpRequest
 * appends a timestamp and an MD5 signature to the URL, sets method, headers and timeouts, writes a
 * url-encoded or multipart body for POST and PUT, and reads a possibly compressed reply; the
 * multipart boundary is a per-thread value that the header and every body part must share.
 */
package com.umeng.comm.core.nets.http;

import android.net.Uri;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.RequestParams;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.nets.uitls.SignUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于HTTP协议的网络请求分发器
 * 
 * 
 */
public class HttpRequestDispatcher extends RequestDispatcher {

	/**
	 * 日志tag
	 */
    private static final String TAG = HttpRequestDispatcher.class.getName();

    /**
     * 回车换行
     */
    private static final String CRLF = "\r\n";

    /**
     * 是否打印签名调试日志
     */
    private boolean debugLog = false;

    /**
     * Shared by all dispatcher instances, with one worker per available processor, so at most that
     * many async requests run at once and the rest wait in the pool's queue.
     */
    private static ExecutorService threadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    /**
     * 请求返回值缓存
     */
    private static Map<String, Response> responseCache = new ConcurrentHashMap<String, Response>();

    /**
     * 每个线程一个分隔符, 同时发送的multipart请求互不覆盖
     */
    private static ThreadLocal<String> boundary = new ThreadLocal<String>() {
        // Gives each thread a random UUID the first time it reads the boundary, so synchronous
        // callers on any thread also get one without going through sendAsync.
        @Override
        protected String initialValue() {
            return UUID.randomUUID().toString();
        }
    };

    /*
     * (non-Javadoc)
     * @see com.umeng.comm.core.nets.http.RequestDispatcher#sendAsync(com.umeng.comm.core.nets.Request)
     */
    @SuppressWarnings("hiding")
	@Override
    public <T extends Response> void sendAsync(final Request<T> request) {
        // The caller returns at once; all network work, including signing and body writing,
        // happens on a pool thread.
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Cancellation is only checked before the work starts; a request cancelled after
                // this point still runs and still has its completion posted.
                if(request.isCancel()){
                	return;
                }
                // Pool threads are reused, so a fresh boundary is set for every async request
                // instead of keeping the value left by the previous request on this thread.
                boundary.set(UUID.randomUUID().toString());
                // Start and completion go through the same main-thread Handler and are posted in
                // this order, so requestStart is queued before requestComplete.
                dispatchStart(request);
                // Blocks this pool thread for the whole exchange; network failures come back as an
                // error Response rather than as an exception.
                T response = sendSync(request);
                dispatchComplete(request, response);
            }
        });
    }

    /*
     * (non-Javadoc)
     * @see com.umeng.comm.core.nets.http.RequestDispatcher#sendSync(com.umeng.comm.core.nets.Request)
     */
    @Override
    public <T extends Response> T sendSync(Request<T> request) {
        // Invalid input yields an error Response built from err_code -1 and a localized message,
        // not an exception.
        if (request == null) {
            Log.e(TAG, "### The Http request is null.");
            return buildInvalidResponse(request);
        }

        String url = request.getBaseUrl();
        // Rejects both an empty base URL and the literal text "null", which string concatenation
        // produces from a null value.
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            Log.e("", " =====>  无效的网络请求的地址: url = " + url);
            return buildInvalidResponse(request);
        }

        // 根据请求获取缓存中的返回值
        request.attachParams();// you should invoke this to attach some common params to your request
        String key = request.getCacheKey();
        // A cache hit returns the same stored Response object and skips the network and the
        // signature entirely.
        if (request.shouldCache() && responseCache.containsKey(key)) {
            return (T) responseCache.get(key);
        }

        // 网络请求, 可以扩展其他的请求工具, 只要返回JSONObject对象即可
        JSONObject result = requestJson(request);

        // 格式化返回值
        Response response = buildResponse(request, result);
        
        // 缓存返回值
        if (request.shouldCache() && response!=null && response.errCode==ErrorCode.NO_ERROR) { // 只有在成功请求到数据的时候再去缓存,返回码为0表示请求数据成功
            // Only responses whose errCode equals ErrorCode.NO_ERROR are stored, so failed
            // requests go to the network again next time; nothing in this class ever removes an
            // entry.
            responseCache.put(key, response);
        }
        
        return (T) response;
    }

    /**
     * 请求参数错误, 构造一个错误的response 对象
     * 
     * @param request
     * @return
     */
    private <T extends Response> T buildInvalidResponse(Request<T> request) {
        // Produces the same JSON shape as network errors, then lets the request's own Response
        // type parse it through buildResponse.
        JSONObject object = buildErrorJson(ResFinder.getString("umeng_comm_invalid_req"), -1);
        return (T) buildResponse(request, object);
    }

    /**
     * 进行网络请求，并对返回结果进行解析，如果是successful的，则返回JSONObject, 否则返回一个errJSONObject
     * <p>
     * 外部可以扩展
     * 
     * @param request
     * @return 返回JSONObject
     */
    protected JSONObject requestJson(final Request<?> request) {
        // Logs URL, method, body params and headers before anything is sent.
        logRequest(request);
        String errMsg = "";
        int errCode = -1;
        try {
            
            // The success path returns directly; every catch below only sets the code and message
            // and falls through to buildErrorJson.
            return doHttpRequest(request); // request

        } catch (ConnectException e) {
            Log.e(TAG, "无法连接到服务器,请检查您的网络~");
            // ConnectException means the server could not be reached at all and is reported with
            // CONNECTION_ERR_CODE.
            errCode = ErrorCode.CONNECTION_ERR_CODE;
            errMsg = ResFinder.getString("umeng_comm_http_conn_failed");
        } catch (ConnectTimeoutException e) {
            Log.e(TAG, "服务器连接超时,请检查您的网络~");
            errCode = ErrorCode.TIMEOUT_ERR_CODE;
            errMsg = ResFinder.getString("umeng_comm_http_time_out");

        } catch (SocketTimeoutException e) {// io read 的socket 超时
            // HttpURLConnection reports both connect and read timeouts as SocketTimeoutException,
            // so both end up with TIMEOUT_ERR_CODE here.
            Log.e(TAG, "服务器连接超时,请检查您的网络~socket time out" + e.getMessage());
            errCode = ErrorCode.TIMEOUT_ERR_CODE;
            errMsg = ResFinder.getString("umeng_comm_http_time_out");
        } catch (Exception e) { 
            errCode = ErrorCode.CONNECTION_ERR_CODE;
            errMsg = ResFinder.getString("umeng_comm_http_req_failed");
            e.printStackTrace();
        }

        // 出现异常解析异常, 显示再给用户一个错误提示
        return buildErrorJson(errMsg, errCode);
    }

    /**
     * Builds the error object with the keys err_msg and err_code that sendSync and
     * buildInvalidResponse hand to the request's Response.
     */
    private JSONObject buildErrorJson(String err_msg, int err_code) {
        // 出现异常解析异常, 显示再给用户一个错误提示
        JSONObject errorJson = new JSONObject();
        try {
            errorJson.put("err_msg", err_msg);
            errorJson.put("err_code", err_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorJson;
    }

    /**
     * 生成签名
     * @param request
     * @return
     */
    private String generateSign(Request request){
    	// If MD5 is unavailable the empty string is returned, so the URL still gets an _s_
    	// parameter, just with no value.
    	String sign="";
    	// POST and PUT also sign the sorted body params; GET and DELETE sign only method, path and
    	// time.
    	if(isPostOrPut(request)){//requires POST or PUT request is special
	    	try {
	    		// Signed text is METHOD:path:seconds:sortedBody:secret, e.g. a POST to path /feed
	    		// at time T with body {b=2, a=1} signs "POST:/feed:T:a=1&b=2:" followed by the
	    		// secret constant.
	    		sign=SignUtils.md5(request.getHttpMethod().toString().toUpperCase()+":"+extractPath(request.generateUrl(),request)+":"+System.currentTimeMillis()/1000+":"+ buildSortedParams(request.getParams().getBodyParams())+":"+Constants.UMENG_SECRET);
				// The debug line prints the same text without the secret.
				if(this.debugLog)Log.e("xxxxxx",request.getHttpMethod().toString().toUpperCase()+":"+extractPath(request.generateUrl(),request)+":"+System.currentTimeMillis()/1000+":"+ buildSortedParams(request.getParams().getBodyParams()));
	    	} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
    	}else{
    		try {
				// Same format without the body segment, e.g. "GET:/feed:T:" followed by the secret
				// constant.
				sign=SignUtils.md5(request.getHttpMethod().toString().toUpperCase()+":"+extractPath(request.generateUrl(),request)+":"+System.currentTimeMillis()/1000+":"+Constants.UMENG_SECRET);
				if(this.debugLog)Log.e("xxxxxx",request.getHttpMethod().toString().toUpperCase()+":"+extractPath(request.generateUrl(),request)+":"+System.currentTimeMillis()/1000);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
    	}
    	return sign;
    }
    /**
     * Http 请求 ,返回JSONObject，这个方法可以<strong>扩展其他的网络请求框架</strong>
     * 
     * @param request
     *            请求
     * @return 请求返回值的JSONObject
     * @throws ClientProtocolException
     * @throws IOException
     * @throws org.json.JSONException
     */
    private JSONObject doHttpRequest(Request<?> request) throws ClientProtocolException, IOException, JSONException {
        // generateUrl may already carry a query string, so the signing parameters are joined with
        // & in that case and with ? otherwise.
        String url = request.generateUrl(); // 构造url

        StringBuilder new_url=new StringBuilder(url);
        if(url.contains("?")){
        	new_url.append("&");
        	// _t_ is the current Unix time in seconds, _e_ names the hash used and _s_ carries the
        	// result of generateSign.
        	new_url.append("_t_="+System.currentTimeMillis()/1000+"&");
        	new_url.append("_e_=md5&");
        	new_url.append("_s_="+generateSign(request));
        }else{
        	new_url.append("?");
        	new_url.append("_t_="+System.currentTimeMillis()/1000+"&");
        	new_url.append("_e_=md5&");
        	new_url.append("_s_="+generateSign(request));
        }
        url=new_url.toString();

        HttpURLConnection connection ; 
        // The scheme is judged on the base URL, ignoring case; any other scheme returns null,
        // which requestJson passes on and sendSync gives to buildResponse as the result.
        if (request.getBaseUrl().toLowerCase().startsWith("http://")) {
        	connection = (HttpURLConnection) new URL(url).openConnection();
		} else if (request.getBaseUrl().toLowerCase().startsWith("https://")) {
			connection = (HttpsURLConnection)new URL(url).openConnection();
		} else {
			Log.e("acme", "requests should start with http:// or https://");
			return null;
		}
        
        try {
            // Order matters: method, headers and timeouts must be set before prepareBody opens the
            // output stream, because HttpURLConnection refuses such changes once connected.
            setHttpMethod(request, connection);
            applyHeaders(connection,request.getHeaders(),request);
            configureConnection(connection, request);

            // Only POST and PUT get a Content-Type and a body.
            if (isPostOrPut(request)) {
                prepareBody(request, connection);
            }

            // For GET and DELETE this call is what actually connects and sends the request.
            return readResponse(connection);
        } finally {
            // Runs even when reading or writing throws, so the connection is always released.
            connection.disconnect();
        }
    }

    /**
     * 设置http 请求的method
     * 
     * @param request
     *            请求
     * @param connection
     *            connection
     * @throws java.net.ProtocolException
     */
    protected void setHttpMethod(Request<?> request, HttpURLConnection connection) throws ProtocolException {
        // Any HttpType not listed leaves the connection's default method, which for
        // HttpURLConnection is GET.
        Request.HttpType httpType = request.getHttpMethod();
        switch (httpType) {
            case PUT:
                connection.setRequestMethod("PUT");
                break;
            case POST:
                connection.setRequestMethod("POST");
                break;
            case GET:
                connection.setRequestMethod("GET");
                break;
            case DELETE:
                connection.setRequestMethod("DELETE");
                break;
        }
    }

    /**
     * Configure the connection before to initiate the request, <br>
     * 
     * @param connection
     *            the connection to configure
     * @param request
     *            request
     */
    private void configureConnection(HttpURLConnection connection, Request<?> request) {
        // Both timeouts come from CommConfig and are in milliseconds; reaching either raises
        // SocketTimeoutException, handled in requestJson.
        connection.setConnectTimeout(CommConfig.CONNECTION_TIME_OUT);
        connection.setReadTimeout(CommConfig.SOCKET_READ_TIME_OUT);

        if (isPostOrPut(request)) {
            // Output must be enabled before prepareBody calls getOutputStream, otherwise the
            // connection throws.
            connection.setDoOutput(true);
        }
    }

    /**
     * The Content-Type chosen here must match the body writeRequestBody writes: both test whether
     * any file params exist, and the multipart header carries this thread's boundary, which every
     * part then repeats.
     */
    protected void prepareBody(Request<?> request, HttpURLConnection connection) throws UnsupportedEncodingException,
            IOException {
        if (isPostOrPut(request)) {
            List<RequestParams.FilePair> fileParams = request.getParams().getFileParams();
            if (fileParams != null && !fileParams.isEmpty()) {
                // 文件参数不为空，采用multipart/form-data
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary.get());
            } else {
                // 采用默认的application/x-www-form-urlencoded
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }

            // getOutputStream opens the connection, so no request property can be set after this
            // line; writeRequestBody flushes and closes the stream on each of its paths.
            OutputStream stream = new DataOutputStream(connection.getOutputStream());
            writeRequestBody(connection, stream, request); // 写入请求参数
        }
    }

    /**
     * 读取网络请求的返回值
     * 
     * @param connection
     *            connection
     * @return 返回值封装为JSONObect
     * @throws java.io.IOException
     * @throws JSONException
     */
    protected JSONObject readResponse(HttpURLConnection connection) throws IOException, JSONException {
        JSONObject resultJson = null;
        InputStream is = null;
        String responseStr = null;
        // getResponseCode completes the exchange and reads the status line; any status other than
        // 200 leaves resultJson null and the body unread.
        int httpResCode = connection.getResponseCode();
        if (httpResCode == HttpURLConnection.HTTP_OK) { // 请求成功
        	Log.d("http", "Acme http response "+HttpURLConnection.HTTP_OK);
            // applyHeaders asked for gzip, so the server may compress; deflate is decoded too, and
            // any other encoding is read as is.
            String encoding = connection.getContentEncoding();
            if (!TextUtils.isEmpty(encoding)) {
                if (encoding.equalsIgnoreCase("gzip")) {
                    Log.i(TAG, "  Use GZIPInputStream get data....");
                    is = new GZIPInputStream(connection.getInputStream());
                } else if (encoding.equalsIgnoreCase("deflate")) {
                    Log.i(TAG, "  Use InflaterInputStream get data....");
                    is = new InflaterInputStream(connection.getInputStream());
                } else {
                    is = new BufferedInputStream(connection.getInputStream());
                }
                // An empty body gives a null result rather than an empty JSONObject; text that is
                // not a JSON object throws JSONException up to requestJson.
                responseStr = NetworkUtils.convertStreamToString(is);
                Log.d("friend", "NetworkFlinger response:" + responseStr);
                if (!TextUtils.isEmpty(responseStr)) {
                    resultJson = new JSONObject(responseStr);
                }
            } else {
                is  = new BufferedInputStream(connection.getInputStream());
                // With no Content-Encoding header the bytes are read uncompressed, with the same
                // empty-body and parsing rules as above.
                responseStr = NetworkUtils.convertStreamToString(is);
                if (!TextUtils.isEmpty(responseStr)) {
                    resultJson = new JSONObject(responseStr);
                }
                connection.disconnect();
            }
        }
        
        if(connection != null){
            // Releases the connection as soon as the body is read; doHttpRequest disconnects again
            // in its finally block.
            connection.disconnect();
            connection = null;
        }
        
        // Null for a non-200 status or an empty body, otherwise the parsed object.
        return resultJson;
    }


    /**
     * Repeats the same field name once per list value, each as its own multipart section using
     * this thread's boundary.
     */
    private void appendParamList(StringBuilder builder, String key, List<String> paramList)
            throws UnsupportedEncodingException {
        for (String value : paramList) {
            // Add a new section for each value in the list
            appendFormPart(builder, key, value, boundary.get());
        }
    }

    private void appendQueryList(String key, List<String> paramList, Uri.Builder builder)
            throws UnsupportedEncodingException {
        // Url-encoded counterpart: a list value becomes repeated pairs such as tag=x&tag=y.
        for (String value : paramList) {
            // Add a new section for each value in the list
            appendQueryParam(key, value, builder);
        }
    }

    private boolean hasParams(Request<?> request) {
        // True when at least one body or file param exists; both getters must return non-null
        // values, since size() is called on each.
        return request.getParams().getBodyParams().size() > 0 || request.getParams().getFileParams().size() > 0;
    }

    private void writeRequestBody(HttpURLConnection connection, OutputStream stream, Request<?> request)
            throws UnsupportedEncodingException, IOException {
        String body = "";
        // toJson is called twice; when it returns null the content field is sent as an empty
        // string.
        if (request.toJson() != null) {
             body = request.toJson().toString();
        }
        Map<String, Object> bodyParams = request.getParams().getBodyParams();
        // With no params at all, the request's JSON becomes one url-encoded field, e.g. {"a":1} is
        // sent as content=%7B%22a%22%3A1%7D.
        if (!hasParams(request)) { // 如果参数为空
            Log.d("net", "url request:" + request.getBaseUrl());
            Uri.Builder bodyBuilder = new Uri.Builder();
            bodyBuilder.appendQueryParameter("content", body);
            String encodedQuery = bodyBuilder.build().getEncodedQuery();
            // The encoded query is ASCII after percent-encoding, so the default charset used by
            // getBytes does not change the bytes.
            stream.write(encodedQuery.getBytes());
            stream.flush();
            stream.close();
        } else {

            List<RequestParams.FilePair> fileParams = request.getParams().getFileParams();
            // Multipart order is text parts, then file parts, then the closing boundary line,
            // which also flushes and closes the stream.
            if (fileParams != null && !fileParams.isEmpty()) {
                // 文件参数不为空，采用multipart/form-data
                writeMultipartParams(stream, bodyParams);
                writeFileParams(stream, request.getParams().getFileParams());
                writeBoundaryEnd(stream, boundary.get());
            } else {
                // 采用默认的application/x-www-form-urlencoded
                writeUrlEncodedParams(stream, bodyParams);
                // Files are absent on this branch, so this loops over an empty list and writes
                // nothing.
                writeFileParams(stream, request.getParams().getFileParams());
                stream.flush();
                stream.close();
            }
        }
    }

    /**
     * 写入post
     * 
     * @param stream
     *            stream
     * @param params
     *            参数
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    private void writeUrlEncodedParams(OutputStream stream, Map<String, Object> params)
            throws UnsupportedEncodingException, IOException {
        StringBuilder urlEncodedBody = new StringBuilder();
        Set<String> keys = params.keySet();
        Uri.Builder bodyBuilder = new Uri.Builder();
        // Null values are dropped, lists become repeated keys and other objects use toString;
        // Uri.Builder percent-encodes both sides, e.g. {q=a b} gives q=a%20b, in the map's own
        // iteration order.
        for (String key : keys) {
            Object valueObj = params.get(key);
            if (valueObj == null) {
                continue;
            }
            if(isList(valueObj)){
                appendQueryList(key, (List<String>) valueObj, bodyBuilder);
                continue;
            }
            String value = params.get(key).toString();
            appendQueryParam(key, value, bodyBuilder);
        }
        String encodedQuery = bodyBuilder.build().getEncodedQuery();
        urlEncodedBody.append(encodedQuery);
        // Neither flushes nor closes; writeRequestBody does both after writeFileParams.
        stream.write(urlEncodedBody.toString().getBytes());

    }

    private void writeMultipartParams(OutputStream stream, Map<String, Object> params)
            throws UnsupportedEncodingException, IOException {
        // Write the multipart body
        StringBuilder multipartBody = new StringBuilder();
        Set<String> keys = params.keySet();

        // Null values are skipped and every other value is written as a text part, unescaped, in
        // the map's iteration order.
        for (String key : keys) {

            Object valueObj = params.get(key);
            if (valueObj == null) {
                continue;
            }
            if (isList(valueObj)) {// 同名参数的列表
                Log.e(TAG, "### 同名参数列表 :" + valueObj);
                appendParamList(multipartBody, key, (List<String>) valueObj);
                continue;
            }
            String value = params.get(key).toString();
            appendFormPart(multipartBody, key, value, boundary.get());
        }

        // All text parts are built in memory and written in one go before any file part.
        stream.write(multipartBody.toString().getBytes());
    }

    private void writeFileParams(OutputStream stream, List<RequestParams.FilePair> fileParams) throws IOException {
        // Write the file's field.
        for (RequestParams.FilePair filePair : fileParams) {
            byte[] binaryData = filePair.mBinaryData;
            // Null or empty file data is skipped, so no part at all is written for that entry.
            if (binaryData == null || binaryData.length < 1) {
                continue;
            }
            String fileName = filePair.mFileName;
            if (TextUtils.isEmpty(fileName)) {
                // A missing file name falls back to the current time in milliseconds written as
                // digits.
                fileName = "" + System.currentTimeMillis();
            }
            // Each file part uses this thread's boundary, the same one the Content-Type header
            // announced.
            writeFilePart(filePair.mParamName, fileName, binaryData, boundary.get(), stream);
        }
    }

    private void applyHeaders(HttpURLConnection connection, Map<String, String> headers, Request<?> request) {
        // Asking for gzip is what makes the decompression branch in readResponse necessary.
        connection.setRequestProperty("Accept-Encoding", "gzip");
        connection.setRequestProperty("Keep-Alive", "true");
        // The defaults are set first, so a request header with the same name replaces them, since
        // setRequestProperty overwrites an existing value.
        if (headers != null && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                connection.setRequestProperty(key, headers.get(key));
            }
        }
    }

    private boolean isList(Object value) {
        // Any List counts, whatever its element type; callers then iterate it as List<String>.
        if (value instanceof List) {
            return true;
        }
        return false;
    }

    protected boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    private boolean isPostOrPut(Request<?> request) {
        // POST and PUT are the only methods that get a body, a Content-Type and body params in the
        // signature.
        return request.getHttpMethod() == Request.HttpType.POST || request.getHttpMethod() == Request.HttpType.PUT;
    }

    protected void logRequest(Request<?> request) {

        StringBuilder logBuilder = new StringBuilder();
        // Logs body params and headers only, not file data and not the signing query added later
        // in doHttpRequest.
        logBuilder.append("### HTTP请求 : url = ").append(request.getBaseUrl()).append(", 请求方法 : ")
                .append(request.getHttpMethod().toString()).append(", params : ").append(request.getParams().getBodyParams())
                .append(", headers = ").append(request.getHeaders());

        Log.d(TAG, logBuilder.toString());
    }

    /**
     * 追加一个multipart文本参数段
     */
    private void appendFormPart(StringBuilder multipartBody, String key, String value, String boundary) {
        // Each text part is: --boundary line, a disposition header with the field name in quotes,
        // UTF-8 text/plain and 8bit headers, a blank line, the value, then CRLF.
        multipartBody.append("--").append(boundary).append(CRLF).append("Content-Disposition: form-data; name=\"")
                .append(key).append("\"").append(CRLF).append("Content-Type: text/plain; charset=").append("UTF-8")
                .append(CRLF).append("Content-Transfer-Encoding: 8bit").append(CRLF).append(CRLF).append(value)
                .append(CRLF);

    }

    private void appendQueryParam(String key, String value, Uri.Builder bodyBuilder) {
        // Uri.Builder percent-encodes key and value when the query is built.
        bodyBuilder.appendQueryParameter(key, value);
    }

    /**
     * 写入multipart form data
     * 
     * @param paramName
     *            参数名称
     * @param name
     *            文件名称
     * @param binaryData
     *            文件数据
     * @throws IOException
     */
    private void writeFilePart(String paramName, String name, byte[] binaryData, String boundary, OutputStream filePartStream)
            throws IOException {
        StringBuilder multiBodyBuilder = new StringBuilder();

        // File part header: --boundary, disposition with field and file name, content type always
        // application/octet-stream, binary transfer encoding, then the blank line that separates
        // headers from data.
        multiBodyBuilder
                .append("--")
                .append(boundary)
                .append(CRLF)
                .append("Content-Disposition: form-data; name=\"")
                .append(paramName)
                .append("\"; filename=\"")
                .append(name)
                .append("\"")
                .append(CRLF)
                .append("Content-Type: ")
                .append("application/octet-stream")
                .append(CRLF)
                .append("Content-Transfer-Encoding: binary")
                .append(CRLF)
                .append(CRLF);
        // Header text, raw file bytes, then the CRLF that ends the part before the next boundary
        // or the closing line.
        filePartStream.write(multiBodyBuilder.toString().getBytes());
        filePartStream.write(binaryData);
        filePartStream.write(CRLF.getBytes());
    }

    /**
     * 写入结束的分隔行
     * 
     * @param boundary
     *            分隔符
     * @param outputStream
     *            输出流
     * @throws IOException
     */
    private void writeBoundaryEnd(OutputStream outputStream, String boundary) throws IOException {
        // Write end boundary
        String end = "--" + boundary + "--";
        // The closing delimiter is --boundary-- plus CRLF; flushing and closing afterwards ends
        // the request body.
        outputStream.write(end.getBytes());
        outputStream.write(CRLF.getBytes());
        outputStream.flush();
        outputStream.close();
    }

    
    private void setSslSocketFactory(HttpsURLConnection connection){
    	try {
    		// Builds a TLS context whose null key and trust manager arguments select the platform
    		// defaults, then installs it and the verifier below on the connection; any failure is
    		// only printed.
    		SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null,null,new java.security.SecureRandom());
			connection.setSSLSocketFactory(sslContext.getSocketFactory()); 
			connection.setHostnameVerifier(hostnameVerifier);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    //只接受指定主机的证书
    static HostnameVerifier hostnameVerifier = new HostnameVerifier() {

    	@Override
    	public boolean verify(String hostname, SSLSession session) {
    		// Accepts a session only when its peer host equals one fixed name, ignoring case; the
    		// hostname argument is only logged.
    		Log.d("hostname", "Warning: URL Host: " + hostname + " vs. "
    				+ session.getPeerHost());
    		if(session.getPeerHost().equalsIgnoreCase("api.acme.example")){
    			return true;
    		}
    		return false;
    	}
    };
    /**
     * 从实际的请求URL中提取要求的path, 去掉baseUrl 之后的url
     * @param url
     * @param request
     * @return
     */
    private String extractPath(final String url, Request<?> request) {
        String path = url.substring(request.mBaseUrl2.length() - 1);
        if (path.contains("?")) {
            int index = path.indexOf("?");
            path = path.substring(0, index);
        }
        return path;
    }

    /**
     * 对Map 参数根据TreeMap(默认根据键代表的字符串自然顺序，配置规则)进行排序，并拼接
     * 
     * @param params
     *            参数
     * @return 拼接后的字符串
     */
    private String buildSortedParams(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        // Sorting by natural key order makes the signed text independent of the params map's
        // iteration order.
        TreeMap<String, Object> sortedMap = new TreeMap<String, Object>(params);
        Log.e("xxxxxx","map="+sortedMap);
        for (Map.Entry<String, Object> entry : sortedMap.entrySet()) {
            if (isList(entry.getValue())) {// 同名参数的列表
                for (String value : (List<String>) entry.getValue()) {
                    // A list value expands to key=value once per element, in list order.
                    builder.append(entry.getKey()).append("=").append(value).append("&");// &分割不同的参数
                }
                continue;
            }
            // Map.Entry text is key=value, so {b=2, a=1} becomes a=1&b=2 after sorting and
            // trimming; values are not encoded and a null value appears as key=null.
            builder.append(entry.toString());
            builder.append("&");
        }

        // Drops the trailing &; an empty map yields an empty string.
        if (!TextUtils.isEmpty(builder.toString())) {
            builder.deleteCharAt(builder.toString().length() - 1);// 去除最后一个&
        }
        return builder.toString();
    }

}
