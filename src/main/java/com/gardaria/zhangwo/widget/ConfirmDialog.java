/*
 * Two-button confirmation dialog. Setters may be called before or after the dialog is created.
 * Each setter stores its value in a field and also writes it to the view if the view already
 * exists. onCreate then copies every stored value into the freshly found views. Confirm and cancel
 * go to separate listener classes, which read the inherited listener field.
 */
package com.gardaria.zhangwo.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardaria.zhangwo.R;

public final class ConfirmDialog extends BaseDialog
{
	private TextView titleView;
	private View titleLine;
	private TextView messageView;
	private Button confirmButton;
	private Button cancelButton;
	
	private String title;
	private String message;
	private String confirmText;
	private String cancelText;
	
	private boolean titleVisible = true;
	
	public ConfirmDialog(Context context)
	{
		super(context);
	}
	
	/**
	 * Loads a fixed prompt from resources into the message, using the same store-then-apply rule
	 * as setMessage.
	 */
	public final void setDeleteConfirmMessage()
	{
		message = context.getString(R.string.sm_contact_group_group_delete_confrim_prompt);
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

	/**
	 * Visibility is recorded for onCreate. Views that already exist are hidden at once, removing
	 * both the title text and its divider line.
	 */
	public final void hideTitle()
	{
		titleVisible = false;
		if (titleView != null)
		{
			if (titleVisible)
				titleView.setVisibility(View.VISIBLE);
			else
				titleView.setVisibility(View.GONE);
		}
		if (titleLine != null)
		{
			if (titleVisible)
				titleLine.setVisibility(View.VISIBLE);
			else
				titleLine.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm);
		
		titleView = (TextView) findViewById(R.id.txt_title);
		titleLine = findViewById(R.id.view_title_line);
		messageView = (TextView) findViewById(R.id.txt_message);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		cancelButton = (Button) findViewById(R.id.btn_cancel);

		// Only non-null values replace the layout's own text, so unset fields keep whatever the
		// layout defines.
		if (title != null) titleView.setText(title);
		if (message != null) messageView.setText(message);
		if (confirmText != null) confirmButton.setText(confirmText);
		if (cancelText != null)	cancelButton.setText(cancelText);
		if (titleVisible)
		{
			titleView.setVisibility(View.VISIBLE);
			titleLine.setVisibility(View.VISIBLE);
		}
		else
		{
			titleView.setVisibility(View.GONE);
			titleLine.setVisibility(View.GONE);
		}
		// Handlers are attached only here, after the views exist.
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		getWindow().setGravity(Gravity.CENTER);
	}

	@Override
	public final void setTitle(int resourceId)
	{
		// Resolves the resource through the stored context and keeps the string, so a title set
		// before creation is applied in onCreate.
		title = context.getString(resourceId);
		if (title != null && titleView != null)
		{
			titleView.setText(title);
		}
	}
	
}
