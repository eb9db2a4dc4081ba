/*
 * Sends a POST request and wraps the outcome in an HttpResult: a 200 reply carries the response
 * body, other codes carry the reason phrase, and any exception gives status -1 with a fixed
 * offline message. The connection is disconnected in every case.
 */
package com.gardaria.zhangwo.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Http请求帮助类
 */
public final class HttpUtil {
	public static HttpResult post(String strURL,String content){
		HttpResult result = new HttpResult();
		
		HttpURLConnection connection = null;
		try{
			// This JVM-wide property stops the JDK HTTP client from silently resending a POST
			// after a failed attempt.
			System.setProperty("sun.net.http.retryPost", "false");
			connection = (HttpURLConnection)(new URL(strURL).openConnection());  
			connection.setInstanceFollowRedirects(true);
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);  
			
			// Null or empty content sends no body; getResponseCode still sends the request.
			if (content != null && !content.equals("")) {
				byte[] buffer = content.getBytes();
				connection.setRequestProperty("Content-length", String.valueOf(buffer.length));
				DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
				wr.write(buffer);
				wr.flush();
				wr.close();
			}
			result.statusCode = connection.getResponseCode();
			if (result.statusCode == HttpURLConnection.HTTP_OK) {
				InputStream is = connection.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				String temp;
				// readLine drops line terminators, so a multi-line body comes back joined into one
				// line.
				while ((temp = reader.readLine()) != null) {
					result.body += temp;
				}
				reader.close();  
				is.close();
			} else {
				result.body = connection.getResponseMessage();
			}
		}catch(Exception ex){
			ex.printStackTrace();
			result.statusCode = -1;
			result.body = "似乎已断开与互联网的连接";
		}
		finally{
			if(connection!=null){
				connection.disconnect();
			}
		}
		return result;
	}
}
