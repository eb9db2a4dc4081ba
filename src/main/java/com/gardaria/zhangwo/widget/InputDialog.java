/*
 * Dialog with a title, an optional message and a text field built in code. Like ConfirmDialog, it
 * stores values set before creation and applies them in onCreate. It keeps its listener and the
 * input method manager in package-visible fields for the two click handlers. show() hides the
 * message line when it is blank.
 */
package com.gardaria.zhangwo.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaria.zhangwo.R;

public final class InputDialog extends BaseDialog
{
	private TextView titleView;
	private View titleLine;
	private TextView messageView;
	/**
	 * Package-visible so the confirm handler can read the entered text.
	 */
	EditText inputView;
	private Button confirmButton;
	private Button cancelButton;
	
	private String title;
	private String message;
	private String inputText;
	private String hint;
	private String confirmText;
	private String cancelText;
	/**
	 * -1 means no line count was requested, so the EditText keeps its default height.
	 */
	private int lines = -1;
	
	private boolean titleVisible = true;
	
	/**
	 * Separate from the base listener field because setDialogListener is overridden to store here;
	 * the base field stays unset.
	 */
	OnDialogActionListener inputListener;
	/**
	 * Obtained in onCreate. The click handlers that use it are attached there too, so it is set
	 * before they can run.
	 */
	InputMethodManager inputMethodManager;
	
	public InputDialog(Context context)
	{
		super(context);
	}
	
	public final void setMultiLine()
	{
		// Fixes the input at 3 visible lines and applies this at once when the field already
		// exists.
		this.lines = 3;
		if (lines != -1 && inputView != null)
		{
			inputView.setLines(lines);
		}
	}
	
	public final void setHint(int hintId)
	{
		this.hint = context.getString(hintId);
		if (hint != null && inputView != null)
		{
			inputView.setHint(hint);
		}
	}
	
	/**
	 * Redirects the listener to inputListener, which is the field the input confirm handler
	 * checks.
	 */
	@Override
	public final void setDialogListener(OnDialogActionListener listener)
	{
		this.inputListener = listener;
	}

	public final void setInputText(String inputText)
	{
		this.inputText = inputText;
		if (this.inputText != null && inputView != null)
		{
			inputView.setText(this.inputText);
		}
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_input);
		
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		titleView = (TextView) findViewById(R.id.txt_title);
		titleLine = findViewById(R.id.view_title_line);
		messageView = (TextView) findViewById(R.id.txt_message);
		LinearLayout linear = (LinearLayout)findViewById(R.id.ly_input);
		// The EditText is created in code and added to the ly_input container, so all its styling
		// is set here rather than in the layout.
		inputView = new EditText(context);
		inputView.setBackgroundResource(R.drawable.dialog_input_bg);
		int padding = context.getResources().getDimensionPixelSize(R.dimen.activity_padding_small);
		inputView.setPadding(padding, padding, padding, padding);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		inputView.setGravity(Gravity.TOP | Gravity.LEFT);
		// Plain text with the multi-line flag, letting Enter insert line breaks.
		inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PHONETIC
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		inputView.setTextColor(ContextCompat.getColor(context, R.color.black_primary));
		inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dialog_text_size));
		linear.addView(inputView, params);
		
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		cancelButton = (Button) findViewById(R.id.btn_cancel);

		// Stored settings are copied into the new views. Null or -1 keeps the defaults.
		if (title != null) titleView.setText(title);
		if (message != null) messageView.setText(message);
		if (inputText != null) inputView.setText(inputText);
		if (hint != null) inputView.setHint(hint);
		if (lines != -1) inputView.setLines(lines);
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
		confirmButton.setOnClickListener(new InputConfirmClickListener(this));
		cancelButton.setOnClickListener(new InputCancelClickListener(this));
		getWindow().setGravity(Gravity.CENTER);
	}

	@Override
	public final void setTitle(int resourceId)
	{
		title = context.getString(resourceId);
		if (title != null && titleView != null)
		{
			titleView.setText(title);
		}
	}
	
	/**
	 * Android runs onCreate during the first show(), so messageView exists only after
	 * super.show(). The visibility check must come after it.
	 */
	@Override
	public final void show()
    {
    	super.show();
    	if (messageView != null)
    	{
    	    // A message that is empty or only whitespace collapses the message line instead of
    	    // leaving a gap.
    	    if (messageView.getText().toString().trim().equals(""))
    	    {
    	    	messageView.setVisibility(View.GONE);
    	    }
    	    else
    	    {
    	    	messageView.setVisibility(View.VISIBLE);
    	    }
    	}
    }
	
}
