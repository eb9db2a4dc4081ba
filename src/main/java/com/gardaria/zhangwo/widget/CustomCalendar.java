/*
 * Month-view calendar built from an inflated layout holding a title, previous and next buttons and
 * a seven-column GridView. showMonth rebuilds the shared dayItems list, padding the month with the
 * last days of the previous month and the first days of the next so every row runs Sunday to
 * Saturday, then notifies the adapter. Helper listeners receive this instance and work through its
 * package fields. Selected dates are kept as keys in selectedDates, which getSelectedDates returns
 * sorted. onSizeChanged derives the cell size, grid height and row padding from the width.
 */
package com.gardaria.zhangwo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.DateUtil;
import com.gardaria.zhangwo.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//================================================= 可定制的日历控件 ===================================================//
public class CustomCalendar extends LinearLayout {

	/**
	 * 显示月份年初年份的文本标签。
	 */
	private TextView monthTitle;
	
	/**
	 * 显示日历具体日期信息的表格。
	 */
	private GridView dateGrid;
	

	/**
	 * 日历日期信息数据列表。
	 */
	List dayItems;

	/**
	 * 今天的日期字符串，格式为yyyy-MM-dd。
	 */
	String todayString;

	/**
	 * 具体日期的宽度。
	 */
	float cellWidth;
	/**
	 * 具体日期的高度。
	 */
	float cellHeight;
	
	/**
	 * 当前星期模式下的行间距。
	 */
	float rowPadding;
	
	/**
	 * 日期格的内边距，随控件宽度调整。
	 */
	float cellPadding;

	/**
	 * 日历的下一个月按钮。
	 */
	ImageView nextButton;
	
	/**
	 * 日历的上一个月按钮。
	 */
	ImageView prevButton;

	/**
	 * 加载Layout的布局作器。
	 */
	LayoutInflater inflater;


	/**
	 * 日历表格显示的数据适配器。
	 */
	CalendarGridAdapter adapter;
	
	/**
	 * 手势检测器。
	 */
	GestureDetector gestureDetector;
	
	/**
	 * 当前选中的日期集合。
	 */
	Map selectedDates;
	
	/**
	 * 日历管理器。
	 */
	Calendar calendar;
	
	/**
	 * 当前上下文。
	 */
	Context context;
	
	/**
	 * 选中日期状态变化的事件
	 */
	OnSelectChangedListener selectChangedListener;
	
	/**
	 * 构造函数，根据XML来创建控件。
	 * @param context
	 * @param attrs
	 */
	public CustomCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * 构造函数，创建控件的新实例。
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public CustomCalendar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * 构造函数，创建控件的新实例。
	 * @param context
	 */
	public CustomCalendar(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * 初始化日历控件。
	 */
	private void initView() {
		//获取布局控制器。
		inflater = LayoutInflater.from(context);
		//加载Layout的布局定义。
		View dateLayout = inflater.inflate(R.layout.custom_calendar, null, false);

		//获取表格布局下控件的引用
		prevButton = (ImageView) dateLayout.findViewById(R.id.img_prev_month);
		nextButton = (ImageView) dateLayout.findViewById(R.id.img_next_month);
		monthTitle = (TextView) dateLayout.findViewById(R.id.txt_current_month);
		dateGrid = (GridView) dateLayout.findViewById(R.id.gv_date_info);

		//准备日期数据
		dayItems = new ArrayList<CalendarDay>();

		//创建日历日期显示的适配器
		adapter = new CalendarGridAdapter(this, dayItems);
		
		//设置日历表格数据显示的适配器
		dateGrid.setAdapter(adapter);

		// The layout is inflated with a null root, so its layout params are given here, with the
		// width filling the calendar.
		this.addView(dateLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		//注册按钮事件响应
		prevButton.setOnClickListener(new PrevMonthListener(this));
		nextButton.setOnClickListener(new NextMonthListener(this));

		//注册文本表格点击响应
		dateGrid.setOnTouchListener(new CalendarTouchListener(this));
		dateGrid.setOnItemClickListener(new CalendarItemClickListener(this));

		//创建手势识别监听器
		gestureDetector = new GestureDetector(context, new CalendarGestureListener(this));

		rowPadding = 0;
		cellPadding = 0;
		
		//初始化为空的选中日期
		selectedDates = new HashMap();
		
		//初始化为当前日期
		calendar = Calendar.getInstance();

		//获取当前日期
		todayString = DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd");

		//加载当前日期所属的月份
		showMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
		
	}

	/**
	 * 根据指定的日期，填充出该月的日历日历表格。
	 * @param year 年份
	 * @param month 月份
	 */
	final void showMonth(int year, int month, int day) {

		// Calendar is lenient, so set normalizes out-of-range values and the year and month are
		// read back: month 12 becomes month 0 of the next year, month -1 becomes month 11 of the
		// year before, and a day past the month's end rolls into the following month.
		Calendar ca = Calendar.getInstance();
		ca.set(year, month, day);

		year = ca.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence month + 1 in the title and in the keys.
		month = ca.get(Calendar.MONTH);

		//修改标题
		String title = String.format(getResources().getString(R.string.custom_calendar_year_month_format), year, month + 1);
		monthTitle.setText(title);

		//清空数据
		dayItems.clear();

		//设置该月的每天数据
		int minDay = ca.getActualMinimum(Calendar.DAY_OF_MONTH);
		int maxDay = ca.getActualMaximum(Calendar.DAY_OF_MONTH);
		// dayItems is cleared and refilled rather than replaced because the adapter holds this
		// same list.
		for (int i = minDay; i <= maxDay; i++) {
			CalendarDay di = new CalendarDay();
			di.label = String.valueOf(i);
			// Keys join the year, month + 1 and the day with hyphens, the last two passed through
			// StringUtil.padLeadingZero.
			di.dateKey = year + "-" + StringUtil.padLeadingZero(String.valueOf(month + 1)) + "-" + StringUtil.padLeadingZero(String.valueOf(i));
			dayItems.add(di);
		}

		ca.set(Calendar.DAY_OF_MONTH, minDay);

		// DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so it also gives the number of cells
		// to pad before and after the month in a Sunday-first row.
		int currDayMonthFirstWeek = ca.get(Calendar.DAY_OF_WEEK);
		ca.set(Calendar.DAY_OF_MONTH, maxDay);
		int currDayMonthLastWeek = ca.get(Calendar.DAY_OF_WEEK);

		if (currDayMonthFirstWeek != Calendar.SUNDAY) {

			// Stepping back from the last day clamps the day as needed, so the calendar lands in
			// exactly the previous month.
			ca.add(Calendar.MONTH, -1);
			int prevYear = ca.get(Calendar.YEAR);
			int prevMonth = ca.get(Calendar.MONTH);

			int prevMonthMaxDay = ca.getActualMaximum(Calendar.DAY_OF_MONTH);

			//为前一个月的日期占位
			int i = prevMonthMaxDay;
			// Adds first - 1 cells, each inserted at index 0: a month that starts on Wednesday (4)
			// after a 30-day month gets 30, 29 and 28, which end up ordered 28, 29, 30.
			for (; i > prevMonthMaxDay - currDayMonthFirstWeek + 1; i--) {
				CalendarDay di = new CalendarDay();
				di.label = String.valueOf(i);
				di.dateKey = prevYear + "-" + StringUtil.padLeadingZero(String.valueOf(prevMonth + 1)) + "-" + StringUtil.padLeadingZero(String.valueOf(i));
				di.isPrevMonth = true;

				dayItems.add(0, di);
			}

		}

		if (currDayMonthLastWeek != Calendar.SATURDAY) {

			//若前面已退回上一个月，则需前进两个月才到下一个月
			ca.add(Calendar.MONTH, currDayMonthFirstWeek != Calendar.SUNDAY ? 2 : 1);
			int nextYear = ca.get(Calendar.YEAR);
			int nextMonth = ca.get(Calendar.MONTH);

			// Adds 7 - last cells from day 1: a month that ends on Thursday (5) gets days 1 and 2
			// of the next month. With both paddings the list always holds a multiple of 7 cells,
			// four to six rows.
			int nextMonthMinDay = ca.getActualMinimum(Calendar.DAY_OF_MONTH);

			//为下一个月的日期占位
			for (int i = nextMonthMinDay; i <= 7 - currDayMonthLastWeek; i++) {
				CalendarDay di = new CalendarDay();
				di.label = String.valueOf(i);
				di.dateKey = nextYear + "-" + StringUtil.padLeadingZero(String.valueOf(nextMonth + 1)) + "-" + StringUtil.padLeadingZero(String.valueOf(i));
				di.isNextMonth = true;

				dayItems.add(di);
			}
		}

		//刷新日历表格
		adapter.notifyDataSetChanged();

	}

	/**
	 * 获取当前选择的日期，格式为：yyyy-MM-dd
	 * @return 格式为yyyy-MM-dd的日期字符串数组
	 */
	public String[] getSelectedDates() {
		String[] dates;
		// Keys are sorted as strings, which matches calendar order for yyyy-MM-dd keys; the map
		// values are ignored, and an empty selection yields a zero-length array, never null.
		if (this.selectedDates.size() > 0) {
			int i = 0;
			dates = new String[this.selectedDates.size()];
			for (Iterator<Map.Entry<String, String>> entries = this.selectedDates.entrySet().iterator(); entries.hasNext(); i++) {
				dates[i] = entries.next().getKey();
			}
			Arrays.sort(dates);
		} else {
			dates = new String[0];
		}
	
		return dates;
	}

	/**
	 * 控件大小发生变化时触发。
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// w / 7 is integer division before the float store: a width of 1080 gives 154, so cells
		// are 154 px square and the grid below is 6 × 154 = 924 px tall, room for six rows.
		cellWidth = w / 7;
		cellHeight = w / 7;

		//重置日历表格的适配器
		if (dateGrid != null) {
			// Setting the adapter again makes the grid rebuild its cell views after the size
			// fields change.
			dateGrid.setAdapter(null);
			dateGrid.setAdapter(adapter);
		}

		if (dateGrid != null) {
			//根据宽度，设置日历数据表格的高度
			LayoutParams params = (LayoutParams)dateGrid.getLayoutParams();
			// The cast requires the grid's parent to be a LinearLayout, since LayoutParams here is
			// LinearLayout.LayoutParams.
			params.height = (int)(cellHeight * 6);
			dateGrid.setLayoutParams(params);
		}

		//调整日期格的内边距
		if (this.getWidth() > 0) {
			// Integer division: a width of 1080 gives 14, and wider views get less padding.
			this.cellPadding = 15360 / this.getWidth();
		}

        //设置行间距。
		//如果包含5星期，行间距是1/10，4星期，行间距是2/8
		if (dayItems.size() / 7 == 5) {
			// Rows are counted from dayItems as it stands at this resize: with 154 px cells, five
			// rows get 15.4 px, four rows get 38.5 px and six rows get none.
			rowPadding = cellHeight / 10;
		} else if (dayItems.size() / 7 == 4) {
			rowPadding = cellHeight * 2 / 8;
		} else {
			rowPadding = 0;
		}
	}
	
	/**
	 * 设置选中日期集合变化后的处理事件。
	 */
	public void setOnSelectChangedListener(OnSelectChangedListener listener) {
		this.selectChangedListener = listener;
	}

}
