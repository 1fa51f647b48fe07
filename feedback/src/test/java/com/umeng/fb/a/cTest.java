/*
 * Checks that for c the first value of the three-argument constructor reads back from field a, the
 * JSON from a() and the URL from both b() and c(), while the one-argument constructor gives null
 * for a and a() and the URL from c().
 */
package com.umeng.fb.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class cTest {

    @Test
    public void requestHandsBackUserPayloadAndUrl() throws Exception {
        JSONObject payload = new JSONObject().put("content", "the app crashes on start");
        c full = new c("user-7", payload, "http://feedback.example/reply");
        assertEquals("user-7", full.a);
        assertEquals("the app crashes on start", full.a().getString("content"));
        assertEquals("http://feedback.example/reply", full.b());
        assertEquals("http://feedback.example/reply", full.c());

        c urlOnly = new c("http://feedback.example/reply");
        assertNull(urlOnly.a());
        assertNull(urlOnly.a);
        assertEquals("http://feedback.example/reply", urlOnly.c());
    }
}
