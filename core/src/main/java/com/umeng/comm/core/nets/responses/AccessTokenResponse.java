/*
 * Parses a token reply, keeps the token and its lifetime, and persists a non-empty token through
 * CommonUtils.saveAccessToken.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;

import org.json.JSONObject;

public class AccessTokenResponse extends Response {

    public String accessToken = "";
    
    /**
     * token过期时间
     */
    public int expireIn ;
    
    public AccessTokenResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
    
    @Override
    protected void parseJsonObject() {
        super.parseJsonObject();
        accessToken = mJsonObject.optString("access_token", "");
        expireIn = mJsonObject.optInt("expire",0);
        // An absent or empty access_token is only logged and never saved. expireIn defaults to 0
        // when "expire" is missing and is passed on as 0.
        if(!accessToken.equals("")){
            CommonUtils.saveAccessToken(accessToken,expireIn);
        }else{
            Log.e("UM token","access_token is empty");
        }
    }

}
