package com.gardaria.zhangwo.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardaria.zhangwo.R;

/**
 * Message dialog with a confirm button (action code 4) and a cancel button that only closes it.
 * Once shown it closes by itself after dismissDelay milliseconds. As in ConfirmDialog, setters
 * store their values and onCreate applies the ones set earlier.
 */
public final class MessageDialog extends BaseDialog
{
	/** Message 0 starts the countdown, message 1 closes the dialog. */
	final AutoDismissHandler dismissHandler;
	long dismissDelay = 2000;

	private TextView messageView;
	private Button cancelButton;
	private String message;
	private boolean cancelVisible = true;

	public MessageDialog(Context context)
	{
		super(context);
		dismissHandler = new AutoDismissHandler(this, Looper.getMainLooper());
	}

	/** Leaves only the confirm button. */
	public final void hideCancelButton()
	{
		cancelVisible = false;
		if (cancelButton != null)
		{
			cancelButton.setVisibility(View.GONE);
		}
	}

	public final void setMessage(int messageId)
	{
		setMessage(context.getString(messageId));
	}

	public final void setMessageResource(int messageId)
	{
		setMessage(context.getString(messageId));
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
		setContentView(R.layout.dialog_message);

		messageView = (TextView) findViewById(R.id.txt_message);
		Button confirmButton = (Button) findViewById(R.id.btn_confirm);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		if (message != null) messageView.setText(message);
		cancelButton.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
		confirmButton.setOnClickListener(new DialogConfirmClickListener(this));
		cancelButton.setOnClickListener(new MessageCancelClickListener(this));
		getWindow().setGravity(Gravity.CENTER);
	}

	@Override
	public final void show()
	{
		super.show();
		// A countdown left from an earlier showing must not close this one early.
		dismissHandler.removeMessages(1);
		dismissHandler.sendEmptyMessage(0);
	}

	private static final class MessageCancelClickListener implements View.OnClickListener
	{
		private final MessageDialog dialog;

		MessageCancelClickListener(MessageDialog dialog)
		{
			this.dialog = dialog;
		}

		@Override
		public final void onClick(View v)
		{
			dialog.dismiss();
		}
	}
}
