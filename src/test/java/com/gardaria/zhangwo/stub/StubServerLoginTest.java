/*
 * Gives each test instance its own StubServer and points requests at it through zhangwo.server. It
 * checks that the seeded salesman logs in with code "1", id "1" and grade 9.
 */
package com.gardaria.zhangwo.stub;

import static org.junit.Assert.assertEquals;

import com.gardaria.zhangwo.model.UserInfoResponse;
import com.gardaria.zhangwo.request.UserLoginRequest;

import org.junit.After;
import org.junit.Test;

public class StubServerLoginTest {
	private final StubServer server = StubServer.start(0);

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("zhangwo.server");
	}

	@Test
	public void seededSalesmanLogsIn() {
		System.setProperty("zhangwo.server", server.baseUrl());
		UserLoginRequest request = new UserLoginRequest();
		request.account = "zhangsan";
		request.password = "Zhang123";
		UserInfoResponse response = (UserInfoResponse) request.execute();
		assertEquals("1", response.getCode());
		assertEquals("1", response.userId);
		assertEquals(9, response.grade);

		// Only the case of the first letter changes, and the reply's desc reports a wrong
		// password.
		request.password = "zhang123";
		response = (UserInfoResponse) request.execute();
		assertEquals("密码错误", response.desc);
	}
}
