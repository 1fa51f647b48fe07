/*
 * Wraps SignUtils.md5 and turns its checked NoSuchAlgorithmException into an unchecked
 * IllegalStateException, so callers need no try block.
 */
package com.umeng.comm.core.imageloader.utils;

import com.umeng.comm.core.nets.uitls.SignUtils;

import java.security.NoSuchAlgorithmException;

/**
 * 生成图片缓存key等使用的MD5摘要
 */
public final class Md5Helper {

	/**
	 * 返回text的32位小写十六进制MD5
	 */
	public static String toMD5(String text) {
		try {
			return SignUtils.md5(text);
		} catch (NoSuchAlgorithmException e) {
			// 每个Java平台都必须提供MD5
			throw new IllegalStateException(e);
		}
	}
}
