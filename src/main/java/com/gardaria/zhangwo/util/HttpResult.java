/*
 * Carries an HTTP status and body; the constructor starts them at -1 and an empty string.
 */
package com.gardaria.zhangwo.util;

/**
 * 服务器请求结果类，包含状态码和返回的字符串
 */
public final class HttpResult {
	/**
	 * 服务器返回的状态码
	 */
	public int statusCode;
	
	/**
	 * 服务器返回的字符串
	 */
	public String body;
	
	public HttpResult() {
        statusCode = -1;
        body = "";
	}
}
