/*
 * Shows a list of groups with checkboxes, plus confirm and cancel buttons, in a full-width sheet
 * three fifths of the screen high at the bottom. Callers may set items and adapter before showing;
 * onCreate fills in an empty list and a default adapter when they are missing. Checkbox clicks
 * write into checkedStates. Confirm reports action code 9 to the listener, which decides whether
 * the dialog closes.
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
import android.widget.ListView;

import com.gardaria.zhangwo.R;

import java.util.ArrayList;
import java.util.List;

public final class GroupSelectDialog extends BaseDialog {

	/** 组列表数据 */
	public List items;

	/** 标识当前列表中的各组项是否被选中 */
	public boolean[] checkedStates;

	/** 适配器 */
	public GroupListAdapter adapter;

	/** 确定按钮 */
	private Button confirmButton;

	public GroupSelectDialog(Context context) {
		super(context);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_group);

		ListView listView = (ListView) findViewById(R.id.lv_group);
		if (items == null) {
			items = new ArrayList();
		}
		if (adapter == null) {
			adapter = new GroupListAdapter(this);
		}
		// Made anew on each onCreate, all false with one slot per item, so earlier checks are
		// cleared.
		checkedStates = new boolean[items.size()];
		listView.setAdapter(adapter);

		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(new GroupConfirmClickListener(this));
		Button cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new GroupCancelClickListener(this));

		// 设置窗口宽度，高度，底部居中
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		lp.width = displayMetrics.widthPixels;
		// Example: a 1920-pixel-high screen gives 1920 * 3 / 5 = 1152 pixels.
		lp.height = displayMetrics.heightPixels * 3 / 5;
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}

}
