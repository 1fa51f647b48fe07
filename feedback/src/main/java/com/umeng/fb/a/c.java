/*
 * Holds a user id, JSON payload and URL; the URL also goes to the superclass constructor, and
 * overrides return the payload and URL.
 */
package com.umeng.fb.a;

import com.umeng.common.net.t;

import org.json.JSONObject;

public class c extends t {

    public String a;
    public JSONObject e;
    public String f;

    public c(String userId, JSONObject payload,
             String url) {
        super(url);
        this.a = userId;
        this.e = payload;
        this.f = url;
    }

    /**
     * Here a and e stay null, so a() returns null.
     */
    public c(String url) {
        super(url);
        this.f = url;
    }

    @Override
    public JSONObject a() {
        return e;
    }

    @Override
    public String b() {
        return f;
    }

    @Override
    public String c() {
        return b;
    }
}
