/*
 * Shows a list of KeyValue choices in a full-width bottom sheet, under a blank strip that closes
 * the dialog when clicked. setItems copies the given entries into the dialog's own list, stores
 * the key to highlight and refreshes the adapter. It may run before or after onCreate, since both
 * create the list and adapter only when they are missing. A row click goes to
 * SpinnerItemClickListener, which closes the dialog and reports the pick to itemPickedListener.
 */
package com.gardaria.zhangwo.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.gardaria.zhangwo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * KeyValue选择对话框
 */
public final class SpinnerDialog extends BaseDialog {

	/** 顶部空白视图 */
	private View topView;
	/** 顶部空白视图高度 */
	private int topViewHeight = -1;
	/** 顶部空白视图颜色（透明） */
	private int topViewColor = R.color.transparent;

	/** 列表背景色（白色） */
	private int listBackgroundColor = R.color.white;

	/** KeyValue选项列表 */
	private ListView listView;

	/** 选择回调监听器 */
	public OnItemPickedListener itemPickedListener;

	/** 适配器 */
	private SpinnerAdapter adapter;

	/** 选中项的key */
	String selectedValue = null;

	/** KeyValue数据集合（IdName对象集合） */
	List items;

	/** 列表项分割线颜色 */
	int lineColor = R.color.gray_activity_line;

	/** 列表项文字颜色 */
	int textColor = R.color.black_primary;

	public SpinnerDialog(Context context) {
		super(context);
	}

	/**
	 * 设置列表数据
	 * 
	 * @param items
	 *            KeyValue列表数据
	 * @param selectedValue
	 *            选中的项的key
	 */
	public final void setItems(List items, String selectedValue) {
		// The list is created once and then refilled, so an adapter built earlier keeps reading
		// the same list. Later changes to the caller's list do not show here.
		if (this.items == null) {
			this.items = new ArrayList();
		}

		this.selectedValue = selectedValue;
		// An empty key is turned into null, so no row is highlighted.
		if (this.selectedValue != null && this.selectedValue.equals("")) {
			this.selectedValue = null;
		}

		this.items.clear();
		for (int i = 0; i < items.size(); i++) {
			this.items.add(items.get(i));
		}
		if (adapter == null) {
			adapter = new SpinnerAdapter(this);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_spinner);

		topView = findViewById(R.id.view_top);
		topView.setBackgroundResource(topViewColor);
		// -1 means no height was set; the strip then takes the dialog_spinner_margin dimension in
		// pixels.
		if (topViewHeight == -1) {
			topViewHeight = context.getResources().getDimensionPixelSize(
					R.dimen.dialog_spinner_margin);
		}
		ViewGroup.LayoutParams params = topView.getLayoutParams();
		params.height = topViewHeight;
		topView.setLayoutParams(params);
		topView.setOnClickListener(new SpinnerDismissClickListener(this));
		listView = (ListView) findViewById(R.id.lv_keyValue);
		listView.setBackgroundResource(listBackgroundColor);
		if (items == null) {
			items = new ArrayList();
		}
		if (adapter == null) {
			adapter = new SpinnerAdapter(this);
		}

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SpinnerItemClickListener(this));

		// 设置窗口宽度，底部居中
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		// The width is the screen width; the cast needs the context to be an Activity.
		lp.width = displayMetrics.widthPixels;
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}
}
