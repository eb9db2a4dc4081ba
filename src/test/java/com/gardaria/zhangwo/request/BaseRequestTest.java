/*
 * Tests how requests build their form body and URL, and how failed replies become an ApiResponse.
 * The base URL comes from the zhangwo.server system property when it is set. Each test sets that
 * property, and @After clears it so the next test sees the default. The two failure cases use a
 * local HttpServer that answers 404 and a port with nothing listening.
 */
package com.gardaria.zhangwo.request;

import static org.junit.Assert.assertEquals;

import com.gardaria.zhangwo.model.ApiResponse;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class BaseRequestTest {
	@After
	public void clearServer() {
		System.clearProperty("zhangwo.server");
	}

	/**
	 * Splits on & and on only the first =, so an = inside a value survives. URLDecoder turns +
	 * into a space, so the body must percent-encode +, / and & for the values to come back whole.
	 */
	private static Map<String, String> decode(String body) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
		}
		return form;
	}

	@Test
	public void formBodyCarriesChineseAndBase64() throws Exception {
		NoticeAddSmsTempRequest request = new NoticeAddSmsTempRequest();
		request.userId = "1";
		request.title = "生日祝福 & 问候";
		// '+', '/', '=' and a newline all have to survive form encoding.
		request.content = "iVBORw0K+/Gg==\nAAAA=";
		Map<String, String> form = decode(request.params());
		assertEquals("1", form.get("uid"));
		assertEquals("生日祝福 & 问候", form.get("t"));
		assertEquals("iVBORw0K+/Gg==\nAAAA=", form.get("c"));

		// The outcall list takes its keys from its parent's fillParams, through the other dialect.
		DayTaskQdRequest outcall = new DayTaskQdRequest();
		outcall.userId = "1";
		outcall.day = "2026-12-15";
		assertEquals("2026-12-15", decode(outcall.params()).get("day"));
	}

	@Test
	public void baseUrlFollowsServerSetting() {
		// With the property unset, the default base is used.
		assertEquals("http://203.0.113.10:88/rest/customer/register", new CustomerRegisterRequest().url());
		System.setProperty("zhangwo.server", "http://127.0.0.1:8088/rest");
		assertEquals("http://127.0.0.1:8088/rest/customer/register", new CustomerRegisterRequest().url());
		assertEquals("http://127.0.0.1:8088/rest/contact/addgroup", new AddGroupRequest().getUrl());
	}

	@Test
	public void failedReplyBecomesCodeAndDesc() throws Exception {
		// Port 0 lets the system pick a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A length of -1 sends no body; the reply's status and reason phrase become code and
			// desc.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		try {
			System.setProperty("zhangwo.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/rest");
			ApiResponse notFound = new AddGroupRequest().execute();
			assertEquals("404", notFound.getCode());
			assertEquals("Not Found", notFound.desc);
		} finally {
			server.stop(0);
		}

		int closedPort;
		// The socket closes at the end of the block, so nothing listens on the port and the
		// connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		System.setProperty("zhangwo.server", "http://127.0.0.1:" + closedPort + "/rest");
		ApiResponse refused = new UserLogoutRequest().fetch();
		// A failed connection gives code "-1" and the fixed offline message.
		assertEquals("-1", refused.getCode());
		assertEquals("似乎已断开与互联网的连接", refused.desc);
	}
}
