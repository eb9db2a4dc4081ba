/*
 * Shows the claim conditions for one customer. It takes the customer id from the intent and finds
 * the expiry-date label, then creates a progress helper. After that it starts a
 * ClaimConditionLoadTask straight away. The close button goes to a listener built with this
 * activity, and onDestroy cancels the load if it is still running.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.widget.ProgressDialog;

// 认领条件页面
public class ClaimRequireSmActivity extends Activity {
	// 页面组件
	private Button closeButton;
	TextView expireDateText; // 到期时间
	
	// 页面数据
	String customerId; // 客户ID
	
	private ClaimConditionLoadTask claimTask; // 获取数据
	ProgressDialog loadingHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    if(Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    }
	    
		// 设置布局
		setContentView(R.layout.activity_sm_claim_require);
		
		// 获取页面数据
		customerId = getIntent().getStringExtra("extra_customer_id");
		
		// 初始化页面组件
		closeButton = (Button)findViewById(R.id.btn_close);
		expireDateText = (TextView)findViewById(R.id.txt_expire_date);
		loadingHelper = ProgressDialog.create(this);

		// 设置页面组件回调
    	closeButton.setOnClickListener(new ClaimRequireBackClickListener(this));

    	// 获取认领条件
    	claimTask = new ClaimConditionLoadTask(this);
    	claimTask.execute();
	}

	@Override
	protected void onDestroy() {
		// 结束所有任务
		if(claimTask != null && claimTask.getStatus() == AsyncTask.Status.RUNNING) {
			// Only a RUNNING load is cancelled before the activity goes away.
			claimTask.cancel(true);
		}

    	super.onDestroy();
	}
}
