/*
 * Form for submitting a trade's acreage, HID, amount and remark for a customer. When the intent
 * carries a TradeInfo, the same screen instead shows that record read-only. In the read-only case
 * it changes the title and writes each value into its field with the unit text appended. It then
 * disables those fields, hides the unit labels, swaps the remark editor for a plain text view and
 * hides the save button. The customer and user ids come from intent extras. Button clicks and
 * dismissal of the loading dialog go to objects built with this activity, and onDestroy cancels a
 * running TradeInfoApplyTask.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.TradeInfo;
import com.gardaria.zhangwo.util.StringUtil;
import com.gardaria.zhangwo.widget.ProgressDialog;
import com.gardaria.zhangwo.widget.MessageDialog;
import com.gardaria.zhangwo.widget.MessageDialog;

// 申请交易信息页面
public class ApplyTradeInfoSmActivity extends Activity {
	// 页面组件
	private ImageButton backButton;
	EditText acreageEdit; // 建设面积
	EditText hidEdit; // HID
	EditText moneyEdit; // 交易金额
	EditText remarkEdit; // 备注
	private Button saveButton;
	MessageDialog messageDialog;
	MessageDialog loadingDialog;
	ProgressDialog loadingHelper;
	
	// 页面数据
	String customerId; // 客户ID
	String userId; // 用户ID
	
	/**
	 * These start as "" rather than null. They are package-private, so classes in the same package
	 * can fill them.
	 */
	String acreageText = ""; // 建设面积内容
	String hidText = ""; // HID内容
	String moneyText = ""; // 金额内容
	String remarkText = ""; // 备注内容
	
	TradeInfoApplyTask saveTask; // 保存
	/**
	 * Starts false, and no code in this class changes it.
	 */
	boolean submitted = false; // 页面提交状态
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    if(Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    }
	    
	    // 初始化页面布局
	    setContentView(R.layout.activity_sm_apply_trade_info);
	    
	    // 获取页面数据
	    Intent intent = getIntent();
	    customerId = intent.getStringExtra("extra_customer_id");
	    userId = intent.getStringExtra("extra_user_id");
	    // This extra picks the mode: null gives an empty entry form, and a non-null value shows an
	    // existing record read-only.
	    TradeInfo tradeInfo = intent.getParcelableExtra("extra_trade_info");
	    
	    // 获取页面组件
	    backButton = (ImageButton)findViewById(R.id.btn_back);
	    
	    TextView titleText = (TextView)findViewById(R.id.txt_title);
	    acreageEdit = (EditText)findViewById(R.id.edt_acreage);
	    TextView acreageUnitText = (TextView)findViewById(R.id.txt_acreage_unit);
	    hidEdit = (EditText)findViewById(R.id.edt_hid);
	    moneyEdit = (EditText)findViewById(R.id.edt_money);
	    TextView moneyUnitText = (TextView)findViewById(R.id.txt_money_unit);
	    // Within onCreate the name remarkText refers to this view and shadows the String field of
	    // the same name.
	    TextView remarkText = (TextView)findViewById(R.id.txt_remark);
	    remarkEdit = (EditText)findViewById(R.id.edt_remark);
	    saveButton = (Button)findViewById(R.id.btn_save);
	    
		messageDialog = new MessageDialog(this);
		loadingDialog = new MessageDialog(this);
		loadingDialog.hideCancelButton();
		loadingHelper = ProgressDialog.create(this);

		// 初始化页面数据
		if(tradeInfo != null) {
			titleText.setText(R.string.sm_apply_trade_info_title_detail);
			
			// The unit resource string is appended straight onto the trimmed value, because the
			// separate unit label is hidden just below.
			acreageEdit.setText(StringUtil.trimTrailingZeros(tradeInfo.acreage) + getString(R.string.sm_apply_trade_info_acreage_unit));
			acreageEdit.setEnabled(false);
			acreageUnitText.setVisibility(View.GONE);
			hidEdit.setText(tradeInfo.hid);
			hidEdit.setEnabled(false);
			moneyEdit.setText(StringUtil.trimTrailingZeros(tradeInfo.money) + getString(R.string.sm_apply_trade_info_money_unit));
			moneyEdit.setEnabled(false);
			moneyUnitText.setVisibility(View.GONE);
			remarkText.setText(tradeInfo.remark);
			remarkText.setVisibility(View.VISIBLE);
			remarkEdit.setEnabled(false);
			remarkEdit.setVisibility(View.GONE);
			// The save button is both disabled and hidden, so a record shown read-only cannot be
			// submitted again.
			saveButton.setEnabled(false);
			saveButton.setVisibility(View.GONE);
		}
		
		// 设置页面组件
    	backButton.setOnClickListener(new TradeInfoBackClickListener(this));
    	saveButton.setOnClickListener(new TradeInfoSubmitClickListener(this));
		loadingDialog.setOnDismissListener(new TradeInfoDismissListener(this));
	}

	@Override
	protected void onDestroy() {
		// 结束所有任务
		if(saveTask != null && saveTask.getStatus() == AsyncTask.Status.RUNNING) {
			// Only a RUNNING task is cancelled; the dismiss and click listeners need no cleanup
			// here.
			saveTask.cancel(true);
		}
		
		super.onDestroy();
	}
}
