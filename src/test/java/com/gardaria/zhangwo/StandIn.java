package com.gardaria.zhangwo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gardaria.zhangwo.stub.StubServer;

import java.util.function.BooleanSupplier;

/** Test support: a fresh server stand-in the app talks to, and waiting for its replies. */
public final class StandIn {

	private StandIn() {
	}

	/** Starts a freshly seeded stand-in on a free port and points the app at it. */
	public static StubServer start() {
		StubServer server = StubServer.start(0);
		System.setProperty("zhangwo.server", server.baseUrl());
		return server;
	}

	/** Runs the main looper until the condition holds (AsyncTasks post their results there). */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not reached in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
