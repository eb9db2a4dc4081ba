package com.gardaria.zhangwo;

public final class ZhangwoConfig {
	/** The server's address as the code names it; the system property "zhangwo.server" overrides it. */
	public static final String DEFAULT_SERVER = "http://203.0.113.10:88/rest";

	/** Read on each request, so a run or test can point the app at another server. */
	public static String getServer() {
		return System.getProperty("zhangwo.server", DEFAULT_SERVER);
	}
}
