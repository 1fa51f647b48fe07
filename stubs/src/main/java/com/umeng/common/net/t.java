package com.umeng.common.net;

import org.json.JSONObject;

/**
 * Stand-in for the request base of the feedback part's network library, which is outside code
 * not shipped here. It keeps the request's url in b; subclasses give the payload (a), the url
 * (b) and the address to send to (c).
 */
public abstract class t {

    protected String b;

    public t(String url) {
        this.b = url;
    }

    public abstract JSONObject a();

    public abstract String b();

    public abstract String c();
}
