/*
 * Centered progress dialog with an optional message. Instances come only from create(), which
 * makes the dialog non-cancelable. The message setters store the text and apply it to the view if
 * it exists, and onCreate applies any text stored before creation.
 */
package com.gardaria.zhangwo.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.gardaria.zhangwo.R;

public final class ProgressDialog extends BaseDialog
{
	private String message;
	private TextView messageView;
	
	private ProgressDialog(Context context)
	{
		super(context);
	}
	
	public static ProgressDialog create(Context context)
	{
		ProgressDialog dialog = new ProgressDialog(context);
		// Stores a null message, so the layout's own text shows until a message is set.
		dialog.setMessage(null);
		// Back press and outside touches can't close it. Only code that calls dismiss() can.
		dialog.setCancelable(false);
		dialog.setOnCancelListener(null);
		return dialog;
	}
	
	public final void setMessage(int messageId)
	{
		message = context.getString(messageId);
		if (message != null && messageView != null)
		{
			messageView.setText(message);
		}
	}
	
	public final void setMessage(String message)
	{
		this.message = message;
		if (this.message != null && messageView != null)
		{
			messageView.setText(this.message);
		}
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_custom_progress);
		
		messageView = (TextView) findViewById(R.id.txt_message);
		if (message != null) messageView.setText(message);
		
		getWindow().setGravity(Gravity.CENTER);
	}

}
