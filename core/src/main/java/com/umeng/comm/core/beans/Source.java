/*
 * Maps each supported social platform to the lowercase key its toString returns, and convertEnum
 * turns such a key back into the constant by a linear scan over values(). The key is not always
 * the constant name: WEIXIN uses "wxsession" and KAKAO_TALK uses "kakaotalk".
 */
package com.umeng.comm.core.beans;

import android.text.TextUtils;

public enum Source {
	SINA {
		@Override
		public String toString() {
			return "sina";
		}
	},
	QQ {
		@Override
		public String toString() {
			return "qq";
		}
	},
	WEIXIN {
		@Override
		public String toString() {
			return "wxsession";
		}
	},
	RENREN {
		@Override
		public String toString() {
			return "renren";
		}
	},
	DOUBAN {
		@Override
		public String toString() {
			return "douban";
		}
	},
	QZONE {
		@Override
		public String toString() {
			return "qzone";
		}
	},
	TENCENT {
		@Override
		public String toString() {
			return "tencent";
		}
	},
	FACEBOOK {
		@Override
		public String toString() {
			return "facebook";
		}
	},
	TWITTER {
		@Override
		public String toString() {
			return "twitter";
		}
	},
	YIXIN {
		@Override
		public String toString() {
			return "yixin";
		}
	},
	INSTAGRAM {
		@Override
		public String toString() {
			return "instagram";
		}
	},
	TUMBLR {
		@Override
		public String toString() {
			return "tumblr";
		}
	},
	LINE {
		@Override
		public String toString() {
			return "line";
		}
	},
	KAKAO_TALK {
		@Override
		public String toString() {
			return "kakaotalk";
		}
	},
	FLICKR{
		@Override
		public String toString() {
			return "flickr";
		}
	},
	;

	/**
	 * 通过字符串获取枚举对象值
	 * 
	 * @param source 枚举的toString()值
	 * @return
	 */
	public static Source convertEnum(String source) {
		// Null or empty input returns null before any scan.
		if (TextUtils.isEmpty(source)) {
			return null;
		}
		Source[] enums = Source.values();
		for (Source value : enums) {
			// The match is exact and case-sensitive against toString, not name(): "wxsession"
			// gives WEIXIN, while "weixin" or "SINA" fall through to the final null.
			if (value.toString().equals(source)) {
				return value;
			}
		}
		return null;
	}
}
