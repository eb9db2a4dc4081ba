/*
 * Shows the help screen and asks for a translucent status bar on API 19 and later. It then gives
 * the title back button a HelpBackClickListener that holds this activity.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.gardaria.zhangwo.R;

public class HelpSmActivity extends Activity {
	// 标题回退按钮
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep the normal status
	    // bar.
	    if(Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    }

		setContentView(R.layout.activity_sm_help);

		backButton = (ImageButton)findViewById(R.id.btn_back);
		backButton.setOnClickListener(new HelpBackClickListener(this));
	}
}
