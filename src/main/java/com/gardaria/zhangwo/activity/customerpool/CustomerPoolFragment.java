/*
 * Drives the customer pool screen: a paged customer list filtered by a state tab, an optional
 * grade letter and an optional date range, plus a search overlay with its own list and adapter.
 * Helper listener classes write the package-private filter fields and call loadCustomers, which
 * starts a CustomerQueryTask. That task reads the same fields and the page number off the UI
 * thread, then writes its results back into customers and the tab labels. A new load cancels a
 * running one, and onPause cancels both the list task and the search task. The back key and the
 * close button tear the search overlay down the same way.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.support.v4.view.GravityCompat;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.activity.main.BackHandlerFragment;
import com.gardaria.zhangwo.activity.main.MainActivity;
import com.gardaria.zhangwo.util.DateUtil;
import com.gardaria.zhangwo.util.LoginPrefs;
import com.gardaria.zhangwo.util.StringUtil;
import com.gardaria.zhangwo.widget.MultiDateDialog;
import com.gardaria.zhangwo.widget.ProgressDialog;
import com.gardaria.zhangwo.widget.RefreshListView;
import com.gardaria.zhangwo.widget.RefreshListViewListener;

import java.util.ArrayList;
import java.util.List;

public class CustomerPoolFragment extends BackHandlerFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		RefreshListViewListener {

	private View rootView = null;
	/**
	 * Kept from onCreateView so the adapters can inflate rows; it must be set before either
	 * adapter's getView runs.
	 */
	LayoutInflater layoutInflater; // 布局填充器
	private View mainView; // 搜索界面之外的主体界面
	MultiDateDialog filterPopup; // 客户池日历过滤器
	private ImageButton userButton; // 抽屉菜单按钮
	TextView calendarText; // 选择客户池筛选条件－日历
	ImageButton calendarButton; // 选择客户池筛选条件－日历
	private ImageButton searchButton; // 搜索按钮
	private RadioGroup stateGroup; // 客户池分组
	private RadioButton shareRadio; // 待共享
	private RadioButton applyRadio; // 待申请
	private RadioButton claimRadio; // 待认领
	private ImageView gradeAImage; // 客户池筛选条件－客户等级
	private ImageView gradeBImage;
	private ImageView gradeCImage;
	private ImageView gradeDImage;
	RefreshListView customerListView; // 客户列表
	/**
	 * Shared by reference with customerAdapter and filled by CustomerQueryTask; onItemClick locks
	 * on it while reading.
	 */
	List customers; // 客户
	CustomerAdapter customerAdapter; // 客户列表适配器

	private View searchView; // 搜索界面
	private EditText searchEditText; // 搜索输入框
	private Button searchCloseButton; // 关闭搜索按钮
	RefreshListView searchListView; // 搜索结果
	List searchCustomers; // 搜索结果项
	CustomerAdapter searchAdapter; // 搜索结果适配器
	LinearLayout searchPromptLayout; // 搜索提示布局

	String currentUserId; // 当前用户ID
	private InputMethodManager inputMethodManager; // 输入法管理器
	String searchKeyword; // 关键字

	/**
	 * An empty string means no grade filter; otherwise it holds one of A to D, toggled by the
	 * grade images.
	 */
	String gradeFilter = ""; // 客户等级过滤器
	String stateFilter = "0"; // 客户状态过滤器（0代表待共享，1代表待申领，2代表待认领）
	/**
	 * Both empty means no date range; DateFilterListener sets them from the popup selection.
	 */
	String startDate = ""; // 开始日期
	String endDate = ""; // 结束日期

	/**
	 * Advanced by loadCustomers before the task reads it, then replaced by the server's value or
	 * rolled back on failure.
	 */
	int pageNo = 1; // 当前页码
	int pageCount = 1; // 总页数
	boolean searchMode = false; // 是否为搜索模式
	int searchPageNo = 1;
	int searchPageCount = 1;

	ProgressDialog loadingDialog; // 对话框

	/**
	 * Holds the latest task; loadCustomers cancels a running one before replacing it.
	 */
	private CustomerQueryTask queryTask; // 客户池列表查询任务
	CustomerPoolSearchTask searchTask; // 客户搜索任务

	/**
	 * Fills the three tab labels from their format templates. For example, a share count of 5 goes
	 * into the share template.
	 */
	void setTabCounts(int shareCount, int applyCount, int claimCount) {
		String shareTab = String
				.format(getString(R.string.sm_customer_pool_rbtn_share), shareCount);
		shareRadio.setText(shareTab);

		String applyTab = String
				.format(getString(R.string.sm_customer_pool_rbtn_apply), applyCount);
		applyRadio.setText(applyTab);

		String claimTab = String
				.format(getString(R.string.sm_customer_pool_rbtn_claim), claimCount);
		claimRadio.setText(claimTab);
	}

	/**
	 * A fresh load resets pageNo to 1, while append advances it first, for example from 2 to 3, so
	 * the task requests the next page. A running query is cancelled so that only this task's
	 * result is applied.
	 */
	void loadCustomers(boolean append) {
		if (append) {
			pageNo++;
		} else {
			pageNo = 1;
		}

		if (queryTask != null
				&& queryTask.getStatus() == AsyncTask.Status.RUNNING)
			queryTask.cancel(true);
		queryTask = new CustomerQueryTask(this);
		queryTask.execute(new Boolean[] { Boolean.valueOf(append) });
	}

	/**
	 * Resets all four grade images to normal, then highlights the one matching gradeFilter; an
	 * empty filter falls to default and leaves all four normal.
	 */
	final void updateGradeFilter() {
		gradeAImage
				.setImageResource(R.drawable.ic_sm_customer_pool_grade_type_a_normal);
		gradeBImage
				.setImageResource(R.drawable.ic_sm_customer_pool_grade_type_b_normal);
		gradeCImage
				.setImageResource(R.drawable.ic_sm_customer_pool_grade_type_c_normal);
		gradeDImage
				.setImageResource(R.drawable.ic_sm_customer_pool_grade_type_d_normal);
		switch (gradeFilter) {
		case "A":
			gradeAImage
					.setImageResource(R.drawable.ic_sm_customer_pool_grade_type_a_selected);
			break;
		case "B":
			gradeBImage
					.setImageResource(R.drawable.ic_sm_customer_pool_grade_type_b_selected);
			break;
		case "C":
			gradeCImage
					.setImageResource(R.drawable.ic_sm_customer_pool_grade_type_c_selected);
			break;
		case "D":
			gradeDImage
					.setImageResource(R.drawable.ic_sm_customer_pool_grade_type_d_selected);
			break;
		default:
			break;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view hierarchy is built and wired once; later calls return the cached root with its
		// lists and listeners intact.
		if (this.rootView == null) {
			this.rootView = inflater.inflate(
					R.layout.fragment_sm_customer_pool, container, false);

			this.layoutInflater = inflater;

			this.mainView = this.rootView.findViewById(R.id.view_main);
			this.filterPopup = new MultiDateDialog(getActivity());
			this.userButton = (ImageButton) this.rootView
					.findViewById(R.id.btn_user);
			this.calendarText = (TextView) this.rootView
					.findViewById(R.id.txt_calendar);
			this.calendarButton = (ImageButton) this.rootView
					.findViewById(R.id.btn_calendar);
			this.searchButton = (ImageButton) this.rootView
					.findViewById(R.id.btn_search);
			this.stateGroup = (RadioGroup) this.rootView
					.findViewById(R.id.rgrp_state);
			this.shareRadio = (RadioButton) this.rootView
					.findViewById(R.id.rbtn_state_share);
			this.applyRadio = (RadioButton) this.rootView
					.findViewById(R.id.rbtn_state_apply);
			this.claimRadio = (RadioButton) this.rootView
					.findViewById(R.id.rbtn_state_claim);
			this.gradeAImage = (ImageView) this.rootView
					.findViewById(R.id.img_grade_type_a);
			this.gradeBImage = (ImageView) this.rootView
					.findViewById(R.id.img_grade_type_b);
			this.gradeCImage = (ImageView) this.rootView
					.findViewById(R.id.img_grade_type_c);
			this.gradeDImage = (ImageView) this.rootView
					.findViewById(R.id.img_grade_type_d);
			this.customerListView = (RefreshListView) this.rootView
					.findViewById(R.id.rv_customer);

			// The footer stays hidden until a query finds more pages to load.
			this.customerListView.hideFooter();
			this.customers = new ArrayList();
			this.customerAdapter = new CustomerAdapter(this, this.customers);
			this.customerListView.setAdapter(this.customerAdapter);

			/**
			 * 列表为空时显示文字提示
			 */
			View customerListViewEmptyView = this.layoutInflater.inflate(
					R.layout.refresh_listview_emptyview, null, false);
			this.customerListView.setEmptyView(customerListViewEmptyView);

			this.loadingDialog = ProgressDialog.create(getActivity());

			// Shows zero counts until the first query answers.
			this.setTabCounts(0, 0, 0);

			this.searchView = this.rootView.findViewById(R.id.view_search);
			this.searchEditText = (EditText) this.rootView
					.findViewById(R.id.edt_search);
			this.searchCloseButton = (Button) this.rootView
					.findViewById(R.id.btn_close);
			this.searchListView = (RefreshListView) this.rootView
					.findViewById(R.id.rv_search);
			this.searchListView.hideFooter();
			this.searchCustomers = new ArrayList();
			this.searchAdapter = new CustomerAdapter(this, this.searchCustomers);
			this.searchListView.setAdapter(this.searchAdapter);
			this.searchPromptLayout = (LinearLayout) this.rootView
					.findViewById(R.id.ly_search_prompt);

			View searchListViewEmptyView = this.layoutInflater.inflate(
					R.layout.refresh_listview_emptyview, null, false);
			this.searchListView.setEmptyView(searchListViewEmptyView);

			this.inputMethodManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			this.userButton.setOnClickListener(this);
			this.calendarText.setOnClickListener(this);
			this.calendarButton.setOnClickListener(this);
			// Date selections update the filter fields, and dismissing the popup reloads the list.
			this.filterPopup.setOnSelectChangedListener(new DateFilterListener(
					this));
			this.filterPopup.setOnDismissListener(new FilterDismissListener(
					this));
			this.searchButton.setOnClickListener(this);
			// Changing the state tab clears the grade filter and reloads.
			this.stateGroup.setOnCheckedChangeListener(new StateCheckedListener(
					this));
			this.gradeAImage.setOnClickListener(this);
			this.gradeBImage.setOnClickListener(this);
			this.gradeCImage.setOnClickListener(this);
			this.gradeDImage.setOnClickListener(this);
			// Pull-to-refresh and load-more from both lists arrive in onRefresh and onLoadMore,
			// which tell the lists apart by the view argument.
			this.customerListView.setOnRefreshListener(this);
			this.customerListView.setOnItemClickListener(this);
			this.searchEditText.addTextChangedListener(new PoolSearchTextWatcher(
					this));
			this.searchCloseButton.setOnClickListener(this);
			this.searchListView.setOnRefreshListener(this);
			this.searchListView.setOnItemClickListener(this);
		}

		return this.rootView;
	}

	@Override
	public final void onRefresh(RefreshListView view) {
		// Only the main list reloads on refresh; a refresh from the search list starts no task.
		if (view == this.customerListView)
			this.loadCustomers(false);
	}

	@Override
	public final void onLoadMore(RefreshListView view) {
		if (view == this.customerListView) {
			this.loadCustomers(true);
		} else if (view == this.searchListView) {
			// Loading more search results cancels a running search, then starts a new one with
			// true as its first argument.
			if (this.searchTask != null
					&& this.searchTask.getStatus() == AsyncTask.Status.RUNNING)
				this.searchTask.cancel(true);
			this.searchTask = new CustomerPoolSearchTask(this);
			this.searchTask.execute(new Boolean[] { Boolean.valueOf(true) });
		}
	}

	@Override
	public final void updateHeaderTime(RefreshListView view,
			TextView headerTimeText) {
		if (view == this.customerListView) {
			// Puts the slice of the current date-time string from index 11 up to 16, five
			// characters, into the header.
			String dateAndTime = DateUtil.currentDateTime();
			headerTimeText
					.setText(String
							.format(getString(R.string.refresh_listview_header_refresh_time),
									StringUtil.safeSubstring(dateAndTime, 11,
											16)));
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		/**
		 * 初始化currentUserId
		 */
		this.currentUserId = LoginPrefs.getLoginUserId(getActivity());
	}

	/**
	 * The load needs three conditions: the start drawer is closed, the main view is showing rather
	 * than the search overlay, and the date popup is not showing. While the popup is open, its
	 * dismiss listener reloads instead.
	 */
	@Override
	public final void onResume() {
		/**
		 * 如果已满足所有加载条件，则自动加载一页数据
		 */
		if (!((MainActivity) getActivity()).drawerLayout.isDrawerOpen(GravityCompat.START)
				&& this.mainView.getVisibility() == View.VISIBLE
				&& !this.filterPopup.isShowing())
			this.loadCustomers(false);

		super.onResume();
	}

	@Override
	public final void onPause() {
		// Cancelling here sends each running task to onCancelled instead of onPostExecute, so no
		// result is applied to a paused fragment.
		if (this.queryTask != null
				&& this.queryTask.getStatus() == AsyncTask.Status.RUNNING)
			this.queryTask.cancel(true);

		if (this.searchTask != null
				&& this.searchTask.getStatus() == AsyncTask.Status.RUNNING)
			this.searchTask.cancel(true);

		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_user:
			((MainActivity) getActivity()).openDrawer();
			break;
		case R.id.btn_calendar:
			// Delegates to the calendar text's click, so both controls clear the dates and reopen
			// the popup.
			this.calendarText.performClick();
			break;
		case R.id.txt_calendar:
			// Opening the popup discards the previous range and selection; if nothing is picked,
			// the list reloads without a date range once the popup is dismissed.
			this.startDate = this.endDate = "";
			this.calendarText.setText("");
			this.calendarText.setVisibility(View.GONE);
			this.calendarButton.setVisibility(View.VISIBLE);
			this.filterPopup.clearSelection();
			this.filterPopup.show();
			break;
		case R.id.btn_search:
			this.mainView.setVisibility(View.GONE);
			this.searchView.setVisibility(View.VISIBLE);
			// Entering search resets the keyword and shows the prompt instead of results, while
			// the main list keeps its data underneath.
			this.searchMode = true;
			this.searchKeyword = "";
			this.searchEditText.setText("");
			this.searchListView.setVisibility(View.GONE);
			this.searchPromptLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_close:
			if (this.searchView.getVisibility() == View.VISIBLE) {
				// The soft keyboard is hidden only when some view has focus, because the window
				// token comes from the focused view.
				if (getActivity().getCurrentFocus() != null) {
					this.inputMethodManager.hideSoftInputFromWindow(getActivity()
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				this.mainView.setVisibility(View.VISIBLE);
				this.searchView.setVisibility(View.GONE);
				this.searchMode = false;
				this.searchKeyword = "";
				this.searchEditText.setText("");
				// Search results are cleared and the adapter notified, so reopening search starts
				// empty.
				this.searchCustomers.clear();
				this.searchAdapter.notifyDataSetChanged();
				this.searchListView.setVisibility(View.GONE);
				this.searchListView.hideFooter();
				this.searchPromptLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.img_grade_type_a:
			// Tapping the selected grade clears it and tapping another grade replaces it. In
			// either case the images refresh and page 1 reloads.
			if (this.gradeFilter.equals("A"))
				this.gradeFilter = "";
			else
				this.gradeFilter = "A";
			this.updateGradeFilter();
			this.loadCustomers(false);
			break;
		case R.id.img_grade_type_b:
			if (this.gradeFilter.equals("B"))
				this.gradeFilter = "";
			else
				this.gradeFilter = "B";
			this.updateGradeFilter();
			this.loadCustomers(false);
			break;
		case R.id.img_grade_type_c:
			if (this.gradeFilter.equals("C"))
				this.gradeFilter = "";
			else
				this.gradeFilter = "C";
			this.updateGradeFilter();
			this.loadCustomers(false);
			break;
		case R.id.img_grade_type_d:
			if (this.gradeFilter.equals("D"))
				this.gradeFilter = "";
			else
				this.gradeFilter = "D";
			this.updateGradeFilter();
			this.loadCustomers(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == this.customerListView) {
			// The size check ignores taps while the list is empty. The position is shifted down by
			// one before indexing, so position 1 opens the first customer.
			if (this.customers.size() > 0) {
				synchronized (this.customers) {
					Intent intent = new Intent(getActivity(),
							ShareCustomerSmActivity.class);
					// The item is sent as a Parcelable, so RecordItem must implement it or this
					// cast throws.
					intent.putExtra("extra_customer_brief",
							(Parcelable) this.customers.get(position - 1));
					getActivity().startActivity(intent);
				}
			}
		} else if (parent == this.searchListView) {
			if (this.searchCustomers.size() > 0) {
				synchronized (this.searchCustomers) {
					Intent intent = new Intent(getActivity(),
							ShareCustomerSmActivity.class);
					intent.putExtra("extra_customer_brief",
							(Parcelable) this.searchCustomers.get(position - 1));
					getActivity().startActivity(intent);
				}
			}
		}
	}

	@Override
	protected final boolean handleBackPressed() {
		// Returns true only after closing a visible search overlay, using the same teardown as the
		// close button; otherwise it returns false.
		boolean result = false;

		if (this.searchView.getVisibility() == View.VISIBLE) {
			if (getActivity().getCurrentFocus() != null) {
				this.inputMethodManager.hideSoftInputFromWindow(getActivity()
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			this.mainView.setVisibility(View.VISIBLE);
			this.searchView.setVisibility(View.GONE);
			this.searchMode = false;
			this.searchKeyword = "";
			this.searchEditText.setText("");
			this.searchCustomers.clear();
			this.searchAdapter.notifyDataSetChanged();
			this.searchListView.setVisibility(View.GONE);
			this.searchListView.hideFooter();
			this.searchPromptLayout.setVisibility(View.VISIBLE);
			result = true;
		}
		return result;
	}
}
