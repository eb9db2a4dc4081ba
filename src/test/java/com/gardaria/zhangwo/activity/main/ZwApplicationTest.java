/*
 * Checks what ZwApplication sets up at startup under Robolectric: the image loader and the default
 * uncaught-exception handler. The second test swaps the application's onward handler for a
 * recorder and sends two crashes through the installed handler. It then reads the day's log file
 * to see that both were written in order and that each was handed on.
 */
package com.gardaria.zhangwo.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gardaria.zhangwo.util.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ZwApplicationTest {

	@Test
	public void startUpSetsUpImageLoaderAndCrashHandler() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof ZwApplication);
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashLogHandler);
	}

	@Test
	public void crashIsAppendedToTheDaysLogAndHandedOn() throws Exception {
		ZwApplication app = (ZwApplication) RuntimeEnvironment.getApplication();
		final Throwable[] handedOn = new Throwable[2];
		// Each call fills the first empty slot, so the first crash lands in slot 0 and the second
		// in slot 1.
		app.defaultExceptionHandler = (thread, throwable) -> handedOn[handedOn[0] == null ? 0 : 1] = throwable;
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

		RuntimeException first = new RuntimeException("first crash");
		RuntimeException second = new IllegalStateException("second crash");
		handler.uncaughtException(Thread.currentThread(), first);
		handler.uncaughtException(Thread.currentThread(), second);

		// The log sits under the app's external files dir and is named by DateUtil.currentDate(),
		// so one file collects a day's crashes.
		File log = new File(app.getExternalFilesDir(null), "log/ExceptionLog_" + DateUtil.currentDate() + ".log");
		String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		// The file starts with a timestamp in brackets, down to milliseconds, followed by the
		// first exception's type and message.
		assertTrue(text.matches("(?s)\\s*\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}\\]\\s+java.lang.RuntimeException: first crash.*"));
		assertTrue(text.indexOf("first crash") < text.indexOf("java.lang.IllegalStateException: second crash"));
		assertSame(first, handedOn[0]);
		assertSame(second, handedOn[1]);
	}
}
