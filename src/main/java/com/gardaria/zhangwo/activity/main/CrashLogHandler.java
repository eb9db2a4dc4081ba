/*
 * Process-wide handler for uncaught exceptions. It appends each crash's stack trace, prefixed by a
 * bracketed timestamp, to a per-day file in a log folder under the app's external files directory.
 * It then passes the crash on to the application's saved default handler. Any Exception while
 * writing is caught and printed, so such a failure does not stop that hand-off.
 */
package com.gardaria.zhangwo.activity.main;

import com.gardaria.zhangwo.util.DateUtil;
import com.gardaria.zhangwo.util.DirUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;

final class CrashLogHandler implements Thread.UncaughtExceptionHandler
{
	final ZwApplication app;

	CrashLogHandler(final ZwApplication _app)
	{
		app = _app;
	}

	@Override
	public final void uncaughtException(final Thread thread, final Throwable throwable)
	{
		try
		{
			final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			final PrintStream printStream = new PrintStream(byteStream);
			throwable.printStackTrace(printStream);
			final byte[] data = byteStream.toByteArray();
			// The trace is printed into memory first and decoded as UTF-8, so it can be joined to
			// the timestamp as one string.
			final String exceptionText = new String(data, Charset.forName("UTF-8"));

			final String fileName = "ExceptionLog_" + DateUtil.currentDate() + ".log";
			final String lineSeparator = System.getProperty("line.separator", "\n");
			final String exceptionLog = "[" + DateUtil.currentDateTimeMillis() + "]" + lineSeparator + exceptionText;

			final File dir = app.getExternalFilesDir(null);

			// getExternalFilesDir can return null when external storage is unavailable; then
			// nothing is written, but the crash is still forwarded.
			if (dir != null)
			{
				try
				{
					final String fileSeparator = System.getProperty("FILE_SEPARATOR", "/");
					final String logDir = dir + fileSeparator + "log" + fileSeparator;
					if (DirUtil.ensureDir(logDir))
					{
						final String filePath = logDir + fileName;

						boolean created = false;

						if (filePath != null && !filePath.equals("")) created = DirUtil.createFile(new File(filePath));

						if (created)
						{
							if (filePath != null && !filePath.equals(""))
							{
								final File file = new File(filePath);
								if (file.exists() || file.isFile() || file.canWrite())
								{
									try
									{
										// Opened in append mode with a 5 KB (5120-byte) buffer, so
										// crashes on the same day accumulate in one file.
										final OutputStream out = new BufferedOutputStream(new FileOutputStream(file, true), 5 * 1024);
										try
										{
											out.write((lineSeparator + exceptionLog).getBytes("UTF-8"));
											out.flush();
										}
										finally
										{
											out.close();
										}
									}
									catch (Exception exception)
									{
										exception.printStackTrace();
									}
								}
							}
						}
					}
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}
			}

			printStream.close();
			byteStream.close();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}

		// Sits outside the try, so the saved handler receives the crash even when logging threw an
		// Exception.
		app.defaultExceptionHandler.uncaughtException(thread, throwable);
	}
}
