package com.umeng.comm.core.nets.http;

import static org.junit.Assert.assertTrue;

import com.umeng.comm.core.constants.HttpProtocol;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Request.HttpType;
import com.umeng.comm.core.nets.RequestParams;
import com.umeng.comm.core.nets.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestDispatcherTest {

    @Test
    public void filePartGoesUnderItsFieldWithItsFileName() throws Exception {
        Request<Response> request = new Request<Response>(HttpType.POST, HttpProtocol.UPLOAD_IMAGE_API);
        // The file pair carries a full path and three bytes; the path is what the part's filename
        // must carry.
        request.addFileParams(new RequestParams.FilePair("/sdcard/DCIM/a.png", new byte[] { 1, 2, 3 }));
        // a connection that keeps what the dispatcher writes
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        final Map<String, String> headers = new HashMap<String, String>();
        // connect and disconnect do nothing, so the URL is never contacted.
        HttpURLConnection connection = new HttpURLConnection(new URL("http://api.community.example/")) {
            @Override
            public OutputStream getOutputStream() {
                return body;
            }

            @Override
            public void setRequestProperty(String key, String value) {
                headers.put(key, value);
            }

            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
        // prepareBody is expected to set the Content-Type header and write the body through
        // getOutputStream.
        new HttpRequestDispatcher().prepareBody(request, connection);

        // The boundary is whatever the dispatcher chose, so it is read back from the recorded
        // header rather than assumed.
        String boundary = headers.get("Content-Type").replace("multipart/form-data; boundary=", "");
        // The part sits under the field name images, and its filename is the whole path exactly as
        // given.
        assertTrue(body.toString("UTF-8").startsWith("--" + boundary + "\r\nContent-Disposition: form-data;"
                + " name=\"images\"; filename=\"/sdcard/DCIM/a.png\"\r\n"));
    }
}
