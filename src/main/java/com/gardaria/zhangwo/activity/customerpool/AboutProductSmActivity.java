/*
 * Shows the app's about screen. On creation it asks for a translucent status bar where supported,
 * loads the layout, and fills the version label from the installed package's versionName. The back
 * button is handed to a listener that is built with this activity.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardaria.zhangwo.R;

public class AboutProductSmActivity extends Activity {
	// 标题回退按钮
	private ImageButton backButton;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    // FLAG_TRANSLUCENT_STATUS only exists from API 19 onward, so older devices keep the normal
	    // status bar.
	    if(Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    }
	    
		setContentView(R.layout.activity_sm_about_product);
		
		// 初始化页面组件
		backButton = (ImageButton)findViewById(R.id.btn_back);
		
		// 获取APP版本号
		TextView versionText = (TextView)findViewById(R.id.txt_app_version);
		// Any failure in the package lookup leaves the version label empty instead of ending the
		// screen.
		try {
			PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			if (info != null) {
				versionText.setText(String.format(getString(R.string.sm_about_product_app_version_format), info.versionName));
			}
		} catch(Exception e) {
			versionText.setText("");
			e.printStackTrace();
		}
		
		// 设置页面组件
		backButton.setOnClickListener(new AboutProductBackClickListener(this));
	}
}
