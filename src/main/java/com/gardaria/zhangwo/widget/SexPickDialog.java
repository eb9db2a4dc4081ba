/*
 * Shows man, woman and cancel buttons in a full-width sheet at the bottom of the screen. Man
 * reports action code 10 and woman reports code 11 to the listener, which decides whether the
 * dialog closes; cancel only closes it.
 */
package com.gardaria.zhangwo.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.gardaria.zhangwo.R;

/**
 * 性别选择对话框
 */
public final class SexPickDialog extends BaseDialog {

	private Button manButton;
	private Button womanButton;

	public SexPickDialog(Context context) {
		super(context);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain btn_man, btn_woman and btn_cancel, or the setOnClickListener
		// calls below fail.
		setContentView(R.layout.dialog_select_sex);

		manButton = (Button) findViewById(R.id.btn_man);
		manButton.setOnClickListener(new SexManClickListener(this));
		womanButton = (Button) findViewById(R.id.btn_woman);
		womanButton.setOnClickListener(new SexWomanClickListener(this));
		Button cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new SexCancelClickListener(this));

		// 设置窗口宽度，底部对齐，水平居中
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		// The width is the screen width in pixels; the cast needs the dialog's context to be an
		// Activity.
		lp.width = displayMetrics.widthPixels;
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}
}
