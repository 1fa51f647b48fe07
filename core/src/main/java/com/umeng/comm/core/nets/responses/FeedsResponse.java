/*
 * Parses a feed list reply into result and resultWithoutTop. Regular "items" are parsed first with
 * the shared FeedItemParser and added to both lists. Pinned feeds from "top_items" and
 * "topic_top_items" are then moved to the front of result only, as chosen by
 * Constants.FEEDTOPPARSE.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析feeds数据
 */

public class FeedsResponse extends AbsResponse<List<FeedItem>> {

    /**
     * 过滤掉置顶的feed
     */
    public ArrayList<FeedItem> resultWithoutTop;

	public FeedsResponse(JSONObject jsonObject) {
		super(jsonObject);
		result = new ArrayList<FeedItem>();
		resultWithoutTop = new ArrayList<FeedItem>();
	}
	
	protected FeedItemResponse.FeedItemParser parser = new FeedItemResponse.FeedItemParser();

	@Override
	protected void parseJsonObject() {
		// On a non-zero errCode, result and resultWithoutTop stay empty and no top items are
		// parsed.
		if (errCode != NO_ERROR) {
			Log.w(TAG, "### 请求失败 : err_code = " + errCode + ", err_msg = "
					+ errMsg);
			return;
		}
		// 获得Feed列表
		JSONArray feedArray = mJsonObject.optJSONArray("items");
		
		if(isJsonArrayValid(feedArray)) {
			int size = feedArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = feedArray.optJSONObject(i);
				FeedItem feedItem = parser.parseFeedItem(jsonObject);
				//不是置顶的feed
				feedItem.isTop = 0;
				feedItem.nextPageUrl = nextPageUrl;
				result.add(feedItem);
				//过滤掉置顶的feed
				resultWithoutTop.add(feedItem);
			}
		}
		
		/**
		 * 根据Constants.FEEDTOPPARSE选择置顶feed的解析方式
		 */
		switch (Constants.FEEDTOPPARSE) {
		//如果数据中没有topic_top_items则采用普通解析
		case 0:
			// Only the presence of the key is checked, so an empty "topic_top_items" array still
			// skips parseTopItems.
			if(null != mJsonObject.optJSONArray("topic_top_items")) {
				parseTopicTopItems(feedArray);
			} else {
				parseTopItems(feedArray);
			}
			break;
		case 1:
			parseTopItems(feedArray);
			break;
		// parseTopItems runs second and inserts at index 0, so its items end up before the topic
		// top items; e.g. items [a,b], topic top [t], top [g] give [g,t,a,b].
		case 2:
			parseTopicTopItems(feedArray);
			parseTopItems(feedArray);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 解析topic的置顶feed
	 * @param feedArray 普通feed数据
	 */
	private void parseTopicTopItems(JSONArray feedArray) {
		JSONArray topicTopFeedsArray = mJsonObject.optJSONArray("topic_top_items");
		
		if(isJsonArrayValid(topicTopFeedsArray)) {
			int size = topicTopFeedsArray.length();
			List<FeedItem> globalTopTopic = new ArrayList<FeedItem>();
			
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = topicTopFeedsArray.optJSONObject(i);
				FeedItem feedItem = parser.parseFeedItem(jsonObject);
				//topic置顶的feed
				feedItem.isTop = 1;
				feedItem.nextPageUrl = nextPageUrl;
				globalTopTopic.add(feedItem);
			}
			//重组结果数据集
			result.removeAll(globalTopTopic);
			result.addAll(0, globalTopTopic);
		}
		
	}

	/**
	 * 解析置顶的feed
	 * @param feedArray 普通feed数据
	 */
	private void parseTopItems(JSONArray feedArray) {
		JSONArray topFeedsArray = mJsonObject.optJSONArray("top_items");
		
		if(isJsonArrayValid(topFeedsArray)) {
			int size = topFeedsArray.length();
			List<FeedItem> globalTop = new ArrayList<FeedItem>();
			
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = topFeedsArray.optJSONObject(i);
				FeedItem feedItem = parser.parseFeedItem(jsonObject);
				//普通置顶的feed
				feedItem.isTop = 1;
				feedItem.nextPageUrl = nextPageUrl;
				globalTop.add(feedItem);
			}
			//重置结果数据集
			result.removeAll(globalTop);
			result.addAll(0, globalTop);
		}
		
	}

}
