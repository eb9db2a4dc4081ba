package com.gardaria.zhangwo;

/**
 * The custom attributes of the app's views (res/values/attrs_wid.xml). The views read them by
 * index: 0-6 CustomRatingBar, 7-9 ClearEditText, 10-11 RoundImageView, 12-13 RefreshListView,
 * 14-23 RoundProgressBar.
 */
public final class CustomViewStyleable {
	public static final int[] CustomView = R.styleable.CustomView;
}
