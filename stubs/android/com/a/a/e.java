/*
 * Stand-in for SwipeMenuListView's SwipeMenuItem (com.a.a, not served): a = title, c =
 * background, d = title colour, e = id, f = title size in px, g = width in px.
 */
package com.a.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class e {
	final Context context;
	public String a;
	public Drawable c;
	public int d;
	public int e;
	public int f;
	public int g;

	public e(Context context) {
		this.context = context;
	}
}
