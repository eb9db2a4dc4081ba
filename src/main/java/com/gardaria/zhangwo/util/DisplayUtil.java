package com.gardaria.zhangwo.util;

import android.content.Context;

public final class DisplayUtil {

	/** Converts dp to whole pixels for the screen density. */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
