/*
 * Bottom-anchored dialog with a move button and a cancel button. Each button gets its own handler,
 * and the move handler passes action code 8 to the inherited listener. Setup reads display metrics
 * through the context, so the dialog must be created with an Activity context.
 */
package com.gardaria.zhangwo.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.gardaria.zhangwo.R;

public final class MoveCustomerDialog extends BaseDialog
{
	private Button moveButton;
	
	public MoveCustomerDialog(Context context)
	{
		super(context);
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_move_customer);
		
		moveButton = (Button) findViewById(R.id.btn_move);
		moveButton.setOnClickListener(new MoveConfirmClickListener(this));
		Button cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new MoveCancelClickListener(this));
		
		Window window = getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		// Filled with the real display size so the window can span the full screen width.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    // The width is set on the window's own attributes object, combined with bottom gravity to
	    // give a full-width sheet at the bottom.
	    attributes.width = metrics.widthPixels;
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}
	
}
