/*
 * Parses nearby users with FansResponse's logic unchanged, so results take the same form as a fans
 * list.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * {"err_code":0,"items":[user...],"navigator":"url"}
 * <p>
 * 附近用户列表响应的解析，解析方式与FansResponse相同
 */
public class NearbyUsersResponse extends FansResponse {

    public NearbyUsersResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
