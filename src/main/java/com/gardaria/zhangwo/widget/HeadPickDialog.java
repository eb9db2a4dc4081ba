/*
 * Shows local photo, take photo and cancel buttons in a full-width sheet at the bottom of the
 * screen. Each button has its own listener: local photo reports action code 6, take photo reports
 * code 7, and cancel only closes the dialog.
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
 * 头像选择对话框
 */
public final class HeadPickDialog extends BaseDialog {

	private Button localPhotoButton;
	private Button takePhotoButton;

	public HeadPickDialog(Context context) {
		super(context);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain btn_local_photo, btn_take_photo and btn_cancel, or the
		// setOnClickListener calls below fail.
		setContentView(R.layout.dialog_select_head);

		localPhotoButton = (Button) findViewById(R.id.btn_local_photo);
		localPhotoButton.setOnClickListener(new HeadLocalPhotoClickListener(this));
		takePhotoButton = (Button) findViewById(R.id.btn_take_photo);
		takePhotoButton.setOnClickListener(new HeadTakePhotoClickListener(this));
		Button cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new HeadCancelClickListener(this));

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
