/*
 * Callback for dialog buttons: the dialog, an action code and optional text. Returning true lets
 * the dialog dismiss.
 */
package com.gardaria.zhangwo.widget;

import android.app.Dialog;

public interface OnDialogActionListener
{
	public boolean onAction(Dialog dialog, int which, String text);
}
