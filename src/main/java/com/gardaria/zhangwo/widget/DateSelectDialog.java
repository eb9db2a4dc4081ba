package com.gardaria.zhangwo.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.gardaria.zhangwo.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks one date. It starts on the date given to setDate, or on today. Confirm stores the picked
 * date in selectedDate and sends action code 5; cancel only closes.
 */
public final class DateSelectDialog extends BaseDialog
{
	public Date selectedDate;

	private DatePicker datePicker;

	public DateSelectDialog(Context context)
	{
		super(context);
	}

	public final void setDate(Date date)
	{
		selectedDate = date;
		if (datePicker != null && selectedDate != null)
		{
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(selectedDate);
			datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_date);

		datePicker = (DatePicker) findViewById(R.id.date_picker);
		Calendar calendar = Calendar.getInstance();
		if (selectedDate != null)
		{
			calendar.setTime(selectedDate);
		}
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		((Button) findViewById(R.id.btn_confirm)).setOnClickListener(new DateConfirmClickListener(this));
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new DateCancelClickListener(this));
		getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}

	private static final class DateConfirmClickListener implements View.OnClickListener
	{
		private final DateSelectDialog dialog;

		DateConfirmClickListener(DateSelectDialog dialog)
		{
			this.dialog = dialog;
		}

		@Override
		public final void onClick(View v)
		{
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			calendar.set(dialog.datePicker.getYear(), dialog.datePicker.getMonth(), dialog.datePicker.getDayOfMonth());
			dialog.selectedDate = calendar.getTime();
			if (dialog.listener == null || dialog.listener.onAction(dialog, 5, null))
			{
				dialog.dismiss();
			}
		}
	}

	private static final class DateCancelClickListener implements View.OnClickListener
	{
		private final DateSelectDialog dialog;

		DateCancelClickListener(DateSelectDialog dialog)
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
