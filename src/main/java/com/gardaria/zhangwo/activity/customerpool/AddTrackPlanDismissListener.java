/*
 * Closes the activity passed to the constructor once any dialog this listener is attached to is
 * dismissed, whether by a button, the back key or a dismiss call in code.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;

// 对话框关闭时结束页面
final class AddTrackPlanDismissListener implements DialogInterface.OnDismissListener{

	final AddTrackPlanSmActivity activity;
	
	AddTrackPlanDismissListener(AddTrackPlanSmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.finish();
	}

}
