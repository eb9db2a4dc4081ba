/*
 * Dialog base class that applies the CustomDialog style. It keeps the creating context and an
 * action listener, which subclasses and their click handlers read directly.
 */
package com.gardaria.zhangwo.widget;

import android.app.Dialog;
import android.content.Context;

import com.gardaria.zhangwo.R;

public class BaseDialog extends Dialog
{
	protected Context context;
	protected OnDialogActionListener listener;
	
	public BaseDialog(Context context)
	{
		super(context, R.style.CustomDialog);
		this.context = context;
	}
	
	public void setDialogListener(OnDialogActionListener listener)
	{
		this.listener = listener;
	}
}
