package com.umeng.comm.core.nets;

import android.os.Bundle;

import com.umeng.comm.core.utils.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class define the response of network.
 * 
 */
public class Response {

	// For convenience, we define the status of a response, including
	// Status.SUCCESS and Status.FAIL
	public static enum STATUS {
		SUCCESS, FAIL
	}

	/** 
	 * Error code of the response: -1 until parsed, 0 means no error.
	 */
	public int errCode = -1;
	public String errMsg = "";
	public Bundle extraData = new Bundle();

	/**
	 * error status returned by the server. 0-->No error occurs and nothing is
	 * to do
	 */
	public static final int NO_ERROR = 0;

	public JSONObject mJsonObject;

	protected String TAG = getClass().getSimpleName();

	public Response(JSONObject object) {
		mJsonObject = object;
	}

	protected boolean isJsonArrayValid(JSONArray array) {
		return array != null && array.length() > 0;
	}

	/**
	 * This method will parse the core json content of the response, which
	 * looks as follows: <br/>
	 * {<br/>
	 * "err_code":0, <br/>
	 * "err_msg":"" , <br/>
	 * ...<br/>
	 * }<br/>
	 * 
	 */
	protected void parseCoreJson() {
		// A missing err_code counts as success. A non-numeric err_code also reads as 0 through
		// optInt, which is success too.
		if (mJsonObject.has("err_code")) {
			errCode = mJsonObject.optInt("err_code");
			errMsg = mJsonObject.optString("err_msg");
			Log.w(TAG, "### 错误信息 : error_code : " + errCode + ", 原因 : " + errMsg);
		} else {
			errCode = NO_ERROR;
		}
	}

	/**
	 * Choose to override this method to get the result.
	 */
	protected void parseJsonObject() {

	}

	/**
	 * Final, so the shared err fields are always parsed before subclass fields. With a null JSON
	 * object nothing is parsed and errCode stays -1.
	 */
	public final void parseJsonResult() {
		if (mJsonObject != null) {
			// 解析公共部分
			parseCoreJson();
			// 解析各个实体
			parseJsonObject();
		}
	}

	@Override
	public String toString() {
		return "UResponse [mJsonObject=" + mJsonObject + ", mErrCode=" + errCode + ", mErrMsg=" + errMsg + "]";
	}

}
