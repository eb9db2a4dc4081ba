package com.c.a.c;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class e {

  private static volatile boolean a = false;
  private static volatile boolean b = true;

  private static void a(int priority, Throwable e, String msg, Object... args) {
    if (b) {
      if (args.length > 0) msg = String.format(msg, args);
      if (e != null) {
        if (msg == null) msg = e.getMessage();
        msg = String.format("", msg, Log.getStackTraceString(e));
      }
      Log.println(priority, ImageLoader.TAG, msg);
    }
  }

  public static void a(String message, Object... args) {
    if (a) a(Log.DEBUG, null, message, args);
  }

  public static void a(Throwable e) {
    a(Log.ERROR, e, null);
  }

  public static void a(boolean enabled) {
    e.a = enabled;
  }

  public static void b(String message, Object... args) {
    a(Log.INFO, null, message, args);
  }

  public static void c(String message, Object... args) {
    a(Log.WARN, null, message, args);
  }

  public static void d(String message, Object... args) {
    a(Log.ERROR, null, message, args);
  }
}
