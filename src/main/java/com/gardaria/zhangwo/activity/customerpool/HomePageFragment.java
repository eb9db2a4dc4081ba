/*
 * Builds the home page: a horizontal strip of 42 days, tabs that filter tasks by state, a toggle
 * between visit and outcall tasks, and a pull-to-refresh task list. Date taps, tab and toggle
 * changes, pulls and the today button all update selectedDate, taskStateFilter or visitMode and
 * then call reloadTasks. On resume it starts the unread-notice count, the per-date flag load and
 * the task load as AsyncTasks, unless the side drawer is open. On pause it cancels any of these
 * that are still running.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.activity.main.MainActivity;
import com.gardaria.zhangwo.util.DateUtil;
import com.gardaria.zhangwo.util.LoginPrefs;
import com.gardaria.zhangwo.util.StringUtil;
import com.gardaria.zhangwo.widget.ProgressDialog;
import com.gardaria.zhangwo.widget.RefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A single onClick and a single onCheckedChanged serve all the buttons and both radio groups,
 * choosing by view id or by group identity.
 */
public class HomePageFragment extends Fragment implements
		OnClickListener, OnCheckedChangeListener {

	// 视图对象
	private View rootView;
	private ImageButton userButton; // 用户按钮
	private ImageButton listButton; // 列表按钮
	private LinearLayout noticeLayout; // 消息中心布局
	private TextView noticeTitleView; // 消息中心标题
	private TextView noticeUnreadView; // 消息中心未读数目
	private ImageView todayImage; // 今日按钮
	private RecyclerView dateRecyclerView; // 日期视图
	private RadioGroup tabGroup; // 标签分组
	private RadioButton allRadio, finishRadio, waitRadio; // “所有”，已完成”，“待处理”标签
	private RadioGroup typeGroup; // 类型分组
	private RadioButton visitRadio, outcallRadio; // “拜访”，“电话”类型
	RefreshListView taskListView; // 任务列表视图
	TaskListAdapter taskAdapter; // 任务列表适配器
	private ImageView addButton; // 新建按钮
	// 数据对象
	private String todayDate; // 今日日期
	String selectedDate; // 选中日期
	/**
	 * "0" means all tasks, "1" finished and "2" pending, as set by the tab group in
	 * onCheckedChanged.
	 */
	String taskStateFilter = "0"; // 任务状态过滤
	/**
	 * Each of these four fields holds the latest instance started. A running instance is cancelled
	 * before it is replaced.
	 */
	private UnreadNoticeCountTask countTask;
	private DateTaskFlagsLoadTask dateFlagsTask;
	private VisitTaskListTask visitListTask; // 拜访任务列表加载任务
	private OutcallTaskListTask outcallListTask; // 外呼任务列表加载任务
	/**
	 * Holds 42 DateItem entries in date order: 7 past days, today at index 7, then 34 future days.
	 */
	List dateList; // 日期列表
	DateListAdapter dateAdapter; // 日期适配器
	List taskList; // 任务列表
	/**
	 * Chosen by the type group. reloadTasks reads it to decide which list task to start.
	 */
	private boolean visitMode = true; // 任务类型，true代表拜访，false代表外呼
	/**
	 * Read from the login preferences in onActivityCreated, which runs before onResume starts any
	 * loading task.
	 */
	String userCode; // 用户编码
	ProgressDialog progressDialog;
	/**
	 * Kept from the first onCreateView. Both adapters inflate their rows with it, so it must be
	 * set before either list creates views.
	 */
	LayoutInflater inflater;

	/**
	 * 设置所有标签页的数量
	 * 
	 * @param allCount
	 *            所有标签页数量
	 * @param finishCount
	 *            已完成标签页数量
	 * @param waitCount
	 *            待处理标签页数量
	 * @param visitCount
	 *            拜访按钮数量
	 * @param outcallCount
	 *            外呼按钮数量
	 */
	final void setTabCounts(int allCount, int finishCount, int waitCount,
			int visitCount, int outcallCount) {
		// Must be called only after onCreateView, because the radio buttons are null before then.
		// Each string resource receives its count as the format argument.
		String text;
		text = String
				.format(getString(R.string.sm_home_page_tab_rbtn_all), allCount);
		allRadio.setText(text);
		text = String.format(getString(R.string.sm_home_page_tab_rbtn_finish),
				finishCount);
		finishRadio.setText(text);
		text = String
				.format(getString(R.string.sm_home_page_tab_rbtn_wait), waitCount);
		waitRadio.setText(text);
		text = String.format(getString(R.string.sm_home_page_type_rbtn_visit),
				visitCount);
		visitRadio.setText(text);
		text = String.format(getString(R.string.sm_home_page_type_rbtn_outcall),
				outcallCount);
		outcallRadio.setText(text);
	}

	/**
	 * 显示未读消息标题和数量
	 * 
	 * @param unreadCount
	 *            未读消息数目
	 * @param noticeTilte
	 *            未读消息标题，消息数目为0时传null
	 */
	void showUnreadNotice(int unreadCount, String noticeTilte) {
		// A count of zero or less ignores the title. It shows the empty-notice text and hides the
		// badge.
		if (unreadCount > 0) {
			noticeTitleView.setText(noticeTilte);
			noticeUnreadView.setText(String.valueOf(unreadCount));
			noticeUnreadView.setVisibility(View.VISIBLE);
		} else {
			noticeTitleView
					.setText(getString(R.string.sm_home_page_empty_unread_notice));
			noticeUnreadView.setText("");
			noticeUnreadView.setVisibility(View.GONE);
		}
	}

	/**
	 * 重新加载拜访或外呼任务
	 */
	final void reloadTasks() {
		// Cancels any list load still running so its result cannot arrive after a newer one. A
		// cancelled AsyncTask reports through onCancelled instead of onPostExecute.
		if (visitListTask != null
				&& visitListTask.getStatus() == Status.RUNNING)
			visitListTask.cancel(true);

		if (outcallListTask != null
				&& outcallListTask.getStatus() == Status.RUNNING)
			outcallListTask.cancel(true);

		// A new task object is created each time because an AsyncTask instance can execute only
		// once.
		if (visitMode) {
			visitListTask = new VisitTaskListTask(this);
			visitListTask.execute();
		} else {
			outcallListTask = new OutcallTaskListTask(this);
			outcallListTask.execute();
		}
	}

	/**
	 * 初始化日期列表
	 */
	private void initDateList() {
		// Builds the fixed 42-day window around the current day, selects today and attaches the
		// adapter. todayDate and selectedDate are set here.
		dateList = new ArrayList();
		Date today = new Date();
		Date date;
		String fullTime;
		DateItem dateItem;
		// 初始化7天前数据
		for (int index = 7; index > 0; index--) {
			date = DateUtil.addDays(today, -index);
			dateItem = new DateItem(this);
			dateItem.fullDate = DateUtil.getWeekdayName(date,
					DateUtil.WEEKDAY_SHORT_NAMES);
			fullTime = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss");
			// In the yyyy-MM-dd HH:mm:ss pattern, characters 8 and 9 are the two-digit day, and
			// characters 0 to 9 are the yyyy-MM-dd part used as the key.
			dateItem.dayText = StringUtil.safeSubstring(fullTime, 8, 10);
			dateItem.dateKey = StringUtil.safeSubstring(fullTime, 0, 10);
			dateItem.hasTask = false;
			dateItem.selected = false;
			dateItem.isToday = false;
			dateList.add(dateItem);
		}
		// 初始化今天数据
		DateItem todayItem = new DateItem(this);
		todayItem.fullDate = DateUtil.getWeekdayName(today,
				DateUtil.WEEKDAY_SHORT_NAMES);
		fullTime = DateUtil.formatDate(today, "yyyy-MM-dd HH:mm:ss");
		todayItem.dayText = StringUtil.safeSubstring(fullTime, 8, 10);
		todayItem.dateKey = StringUtil.safeSubstring(fullTime, 0, 10);
		todayItem.hasTask = false;
		// Only today starts selected, which matches selectedDate being set to todayDate below.
		todayItem.selected = true;
		todayItem.isToday = true;
		dateList.add(todayItem);
		// 初始化34天后的数据
		for (int index = 1; index <= 34; index++) {
			date = DateUtil.addDays(today, index);
			dateItem = new DateItem(this);
			dateItem.fullDate = DateUtil.getWeekdayName(date,
					DateUtil.WEEKDAY_SHORT_NAMES);
			fullTime = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss");
			dateItem.dayText = StringUtil.safeSubstring(fullTime, 8, 10);
			dateItem.dateKey = StringUtil.safeSubstring(fullTime, 0, 10);
			dateItem.hasTask = false;
			dateItem.selected = false;
			dateItem.isToday = false;
			dateList.add(dateItem);
		}
		// 设置页面视图
		dateAdapter = new DateListAdapter(this, dateList);
		// Date taps reach DateSelectListenerImpl only through this field.
		dateAdapter.listener = new DateSelectListenerImpl(this);
		LinearLayoutManager linearManager = new LinearLayoutManager(getActivity());
		linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		dateRecyclerView.setLayoutManager(linearManager);
		dateRecyclerView.setAdapter(dateAdapter);
		// This happens before onCreateView attaches the click listeners, so the equals calls on
		// selectedDate in the tap handlers never see null.
		todayDate = todayItem.dateKey;
		selectedDate = todayDate;
		// Position 7 is today's index, so the strip opens with today in view.
		dateRecyclerView.scrollToPosition(7);
	}

	/**
	 * 更新日期选中状态
	 */
	final void updateDateSelection() {
		DateItem dateItem;
		// Sets selected on every item whose key equals selectedDate and clears it on the rest.
		// This drops the old highlight and adds the new one in a single pass.
		for (int index = 0; index < dateList.size(); index++) {
			dateItem = (DateItem) dateList.get(index);
			if (dateItem.dateKey.equals(selectedDate)) {
				dateItem.selected = true;
			} else {
				dateItem.selected = false;
			}
		}
		// Several cells may change at once, so the whole list is rebound rather than single items.
		dateAdapter.notifyDataSetChanged(); // 通知日期列表刷新
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built only on the first call. Later calls return the same cached view with
		// its data and listeners intact.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_sm_home_page,
					container, false);
			this.inflater = inflater;
			// 获取视图对象
			userButton = (ImageButton) rootView.findViewById(R.id.btn_user);
			listButton = (ImageButton) rootView.findViewById(R.id.btn_list);
			noticeLayout = (LinearLayout) rootView.findViewById(R.id.ly_notice);
			noticeTitleView = (TextView) rootView
					.findViewById(R.id.txt_notice_title);
			noticeUnreadView = (TextView) rootView
					.findViewById(R.id.txt_notice_unread);
			todayImage = (ImageView) rootView.findViewById(R.id.img_today);
			dateRecyclerView = (RecyclerView) rootView
					.findViewById(R.id.rv_date);
			// 添加日期分割线
			Drawable divider = ContextCompat.getDrawable(getActivity(),
					R.color.transparent);
			DateItemDecoration decoration = new DateItemDecoration(this,
					divider);
			dateRecyclerView.addItemDecoration(decoration);
			tabGroup = (RadioGroup) rootView.findViewById(R.id.rgrp_tab);
			allRadio = (RadioButton) rootView.findViewById(R.id.rbtn_all);
			finishRadio = (RadioButton) rootView.findViewById(R.id.rbtn_finish);
			waitRadio = (RadioButton) rootView.findViewById(R.id.rbtn_wait);
			typeGroup = (RadioGroup) rootView.findViewById(R.id.rgrp_type);
			visitRadio = (RadioButton) rootView.findViewById(R.id.rbtn_visit);
			Drawable itemIcon = null;
			// Index 0 is the left compound drawable, so the layout must give both type radios a
			// left icon. Its bounds are then resized to the icon dimens.
			itemIcon = visitRadio.getCompoundDrawables()[0];
			itemIcon.setBounds(
					0,
					0,
					getResources().getDimensionPixelSize(
							R.dimen.sm_home_page_type_rbtn_icon_width),
					getResources().getDimensionPixelSize(
							R.dimen.sm_home_page_type_rbtn_icon_height));
			// setCompoundDrawables uses the bounds just set rather than the drawable's intrinsic
			// size.
			visitRadio.setCompoundDrawables(itemIcon, null, null, null);
			outcallRadio = (RadioButton) rootView.findViewById(R.id.rbtn_outcall);
			itemIcon = outcallRadio.getCompoundDrawables()[0];
			itemIcon.setBounds(
					0,
					0,
					getResources().getDimensionPixelSize(
							R.dimen.sm_home_page_type_rbtn_icon_width),
					getResources().getDimensionPixelSize(
							R.dimen.sm_home_page_type_rbtn_icon_height));
			outcallRadio.setCompoundDrawables(itemIcon, null, null, null);
			taskListView = (RefreshListView) rootView.findViewById(R.id.rv_task);
			// 准备任务列表数据
			taskList = new ArrayList();
			taskAdapter = new TaskListAdapter(this, taskList);
			taskListView.setAdapter(taskAdapter);
			// Inflated with no parent and passed to the list, which shows it while the adapter has
			// no items.
			View emptyView = inflater.inflate(
					R.layout.refresh_listview_emptyview, null, false);
			taskListView.setEmptyView(emptyView);
			addButton = (ImageView) rootView.findViewById(R.id.img_add);
			progressDialog = ProgressDialog.create(getActivity());
			// 初始化页面数据
			setTabCounts(0, 0, 0, 0, 0);
			showUnreadNotice(0, null);
			// Must come after dateRecyclerView is found and inflater is stored, because the date
			// adapter inflates its cells through the fragment.
			initDateList();
			// 给页面视图设置监听器
			userButton.setOnClickListener(this);
			listButton.setOnClickListener(this);
			noticeLayout.setOnClickListener(this);
			todayImage.setOnClickListener(this);
			tabGroup.setOnCheckedChangeListener(this);
			typeGroup.setOnCheckedChangeListener(this);
			taskListView.setOnRefreshListener(new TaskRefreshListener(this));
			taskListView.setOnItemClickListener(new TaskItemClickListener(this));
			addButton.setOnClickListener(this);
		}

		return rootView;
	}	

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Context context = getActivity();
		// Runs after onCreateView and before onResume, so the tasks started in onResume are
		// created after userCode is set.
		userCode = LoginPrefs.getLoginUserId(context);
	}

	@Override
	public final void onResume() {
		// The host must be MainActivity. While its start-side drawer is open, no loading starts
		// and the current data is kept.
		if (((MainActivity) getActivity()).drawerLayout.isDrawerOpen(GravityCompat.START) == false) {
			// 启动统计任务
			if (countTask != null
					&& countTask.getStatus() == Status.RUNNING) {
				countTask.cancel(true);
			}
			countTask = new UnreadNoticeCountTask(this);
			countTask.execute();
			if (dateFlagsTask != null
					&& dateFlagsTask.getStatus() == Status.RUNNING) {
				dateFlagsTask.cancel(true);
			}
			dateFlagsTask = new DateTaskFlagsLoadTask(this);
			dateFlagsTask.execute();
			// 启动任务加载任务
			reloadTasks();
		}
		
		super.onResume();
	}

	/**
	 * Cancels all four background tasks whatever the drawer state. onResume starts them again when
	 * the drawer is closed.
	 */
	@Override
	public final void onPause() {
		// 停止统计任务
		if (countTask != null
				&& countTask.getStatus() == Status.RUNNING) {
			countTask.cancel(true);
		}
		if (dateFlagsTask != null
				&& dateFlagsTask.getStatus() == Status.RUNNING) {
			dateFlagsTask.cancel(true);
		}
		// 停止拜访任务列表加载任务
		if (visitListTask != null
				&& visitListTask.getStatus() == Status.RUNNING) {
			visitListTask.cancel(true);
		}
		// 停止外呼任务列表加载任务
		if (outcallListTask != null
				&& outcallListTask.getStatus() == Status.RUNNING) {
			outcallListTask.cancel(true);
		}

		super.onPause();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab sets its state code and reloads. A checked id that matches no tab is ignored.
		if (group == tabGroup) {
			switch (checkedId){
			case R.id.rbtn_all:
				taskStateFilter = "0";
				reloadTasks();
				break;
			case R.id.rbtn_finish:
				taskStateFilter = "1";
				reloadTasks();
				break;
			case R.id.rbtn_wait:
				taskStateFilter = "2";
				reloadTasks();
				break;
			}
		}
		else if(group == typeGroup){
			// Switching type only flips visitMode and reloads. The selected date and the state
			// filter stay as they are.
			switch (checkedId) {
			case R.id.rbtn_visit:
				visitMode = true;
				reloadTasks();
				break;
			case R.id.rbtn_outcall:
				visitMode = false;
				reloadTasks();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btn_user: // 打开侧拉菜单
			MainActivity mainActivity = (MainActivity)getActivity();
			mainActivity.openDrawer();
			break;
		case R.id.btn_list: // 跳转到项目管理列表页
			Intent intent = new Intent(getActivity(), ProjectManageSmActivity.class);
			startActivity(intent);
			break;
		case R.id.ly_notice: // 打开消息中心页
			Intent noticeIntent = new Intent(getActivity(), NoticeCenterSmActivity.class);
			startActivity(noticeIntent);
			break;
		// The strip always scrolls back to index 7. Tasks reload only when the selection was on
		// another day.
		case R.id.img_today: // 选择当天
			// 日期列表平滑滚动
			dateRecyclerView.smoothScrollToPosition(7);
			if(selectedDate.equals(todayDate) == false){
				selectedDate = todayDate;
				updateDateSelection(); // 更新日期选中状态
				reloadTasks(); // 启动任务数据加载
			}
			break;
		case R.id.img_add: // 跳转到新增客户信息页
			Intent intent4 = new Intent(getActivity(), NewCustomerSmActivity.class);
			startActivity(intent4);
			break;
		}
	}

}
