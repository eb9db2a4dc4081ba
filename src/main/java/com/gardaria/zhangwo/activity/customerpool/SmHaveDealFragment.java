/*
 * Shows a paged list of dealt customer records with money, house and acreage totals, a deal-state
 * radio group and a date range picker. A separate search view pages keyword results into a second
 * list. onCreateView builds the views once and wires this fragment and its small listener classes
 * to them; those listeners and the background tasks read and write the package-private fields here
 * directly. The main list loads through loadCustomers and the search list through
 * CustomerSearchTask. Each keeps at most one running task, and both are cancelled on pause.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.support.v4.view.GravityCompat;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.activity.main.BackHandlerFragment;
import com.gardaria.zhangwo.activity.main.MainActivity;
import com.gardaria.zhangwo.widget.MultiDateDialog;
import com.gardaria.zhangwo.widget.ProgressDialog;
import com.gardaria.zhangwo.widget.RefreshListView;
import com.gardaria.zhangwo.widget.RefreshListViewListener;
import com.gardaria.zhangwo.util.DateUtil;
import com.gardaria.zhangwo.util.LoginPrefs;
import com.gardaria.zhangwo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SmHaveDealFragment extends BackHandlerFragment implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener, RefreshListViewListener
{
	private View rootView;
	private View mainView;
	LayoutInflater layoutInflater;
	private InputMethodManager inputMethodManager;

	private ImageButton userButton;
	TextView calendarText;
	ImageButton calendarButton;
	private ImageButton searchButton;
	private RadioGroup stateGroup;
	RefreshListView customerListView;
	CustomerListAdapter customerAdapter;

	private View searchView;
	private EditText searchEdit;
	private Button closeButton;
	RefreshListView searchListView;
	CustomerListAdapter searchAdapter;
	LinearLayout searchPromptLayout;

	MultiDateDialog dateRangePicker;

	private TextView moneySumText;
	private TextView houseSumText;
	private TextView acreageSumText;

	String userId;
	/**
	 * The current deal state and date selection. An empty date means none was chosen, which
	 * DateRangeDismissListener uses to choose between the date text and the calendar button.
	 */
	String dealState = "0";
	String startDate = "";
	String endDate = "";

	/**
	 * Paging position of the main list; loadCustomers bumps pageNo for load-more or resets it to
	 * 1.
	 */
	int pageNo = 1;
	int pageCount = 1;

	ProgressDialog loadingDialog;
	private HaveDealQueryTask customerQueryTask;
	CustomerSearchTask customerSearchTask;
	/**
	 * Search state. CustomerSearchTask uses it for paging, and the close and back handlers reset
	 * it.
	 */
	boolean searching = false;
	String searchKeyword;
	int searchPageNo = 1;
	int searchPageCount = 1;
	List customers;
	List searchResults;

	/**
	 * The totals arrive as strings and are shown with trailing zeros trimmed; onCreateView seeds
	 * all three with "0".
	 */
	void showSums(String s, String s1, String s2)
	{
		moneySumText.setText(StringUtil.trimTrailingZeros(s));
		houseSumText.setText(StringUtil.trimTrailingZeros(s1));
		acreageSumText.setText(StringUtil.trimTrailingZeros(s2));
	}

	void loadCustomers(boolean flag)
	{
		if(flag)
			pageNo++;
		else
			pageNo = 1;
		// A running query is cancelled before a new one starts, so its result goes to onCancelled
		// instead of being applied after the newer request.
		if(customerQueryTask != null && customerQueryTask.getStatus() == android.os.AsyncTask.Status.RUNNING)
			customerQueryTask.cancel(true);
		// The task receives the load-more flag as its single execute argument.
		customerQueryTask = new HaveDealQueryTask(this, (byte) 0);
		customerQueryTask.execute(new Boolean[] {
			Boolean.valueOf(flag)
		});
	}

	@Override
	public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
			Bundle savedInstanceState)
	{
		// Views are built only on the first call; later calls return the cached rootView with its
		// lists, adapters and listeners unchanged.
		if(rootView == null)
		{
			rootView = layoutinflater.inflate(R.layout.fragment_sm_have_deal, viewgroup, false);
			// Kept for CustomerListAdapter, which inflates its rows with this inflater.
			layoutInflater = layoutinflater;
			mainView = rootView.findViewById(R.id.view_main);
			dateRangePicker = new MultiDateDialog(getActivity());
			userButton = (ImageButton)rootView.findViewById(R.id.btn_user);
			calendarText = (TextView)rootView.findViewById(R.id.txt_calendar);
			calendarButton = (ImageButton)rootView.findViewById(R.id.btn_calendar);
			searchButton = (ImageButton)rootView.findViewById(R.id.btn_search);
			moneySumText = (TextView)rootView.findViewById(R.id.txt_money_sum);
			houseSumText = (TextView)rootView.findViewById(R.id.txt_house_sum);
			acreageSumText = (TextView)rootView.findViewById(R.id.txt_acreage_sum);
			stateGroup = (RadioGroup)rootView.findViewById(R.id.rgrp_state);
			customerListView = (RefreshListView)rootView.findViewById(R.id.rv_customer);
			customerListView.hideFooter();
			customers = new ArrayList();
			// Both lists use the same adapter class, each over its own backing list, which the
			// tasks and the close handlers change in place.
			customerAdapter = new CustomerListAdapter(this, customers);
			customerListView.setAdapter(customerAdapter);
			View view = layoutInflater.inflate(R.layout.refresh_listview_emptyview, null, false);
			customerListView.setEmptyView(view);
			loadingDialog = ProgressDialog.create(getActivity());
			showSums("0", "0", "0");
			searchView = rootView.findViewById(R.id.view_search);
			searchEdit = (EditText)rootView.findViewById(R.id.edt_search);
			closeButton = (Button)rootView.findViewById(R.id.btn_close);
			searchListView = (RefreshListView)rootView.findViewById(R.id.rv_search);
			// The footer starts hidden; CustomerSearchTask shows it only while more search pages
			// remain.
			searchListView.hideFooter();
			searchResults = new ArrayList();
			searchAdapter = new CustomerListAdapter(this, searchResults);
			searchListView.setAdapter(searchAdapter);
			searchPromptLayout = (LinearLayout)rootView.findViewById(R.id.ly_search_prompt);
			View view1 = layoutInflater.inflate(R.layout.refresh_listview_emptyview, null, false);
			searchListView.setEmptyView(view1);
			// "input_method" is the system service name for InputMethodManager, which is used to
			// hide the keyboard when leaving search.
			inputMethodManager = (InputMethodManager)getActivity().getSystemService("input_method");
			userButton.setOnClickListener(this);
			calendarText.setOnClickListener(this);
			calendarButton.setOnClickListener(this);
			dateRangePicker.setOnSelectChangedListener(new DateRangeListener(this));
			dateRangePicker.setOnDismissListener(new DateRangeDismissListener(this));
			searchButton.setOnClickListener(this);
			stateGroup.setOnCheckedChangeListener(new HaveDealStateCheckedListener(this));
			customerListView.setOnRefreshListener(this);
			customerListView.setOnItemClickListener(this);
			searchEdit.addTextChangedListener(new HaveDealSearchTextWatcher(this));
			closeButton.setOnClickListener(this);
			searchListView.setOnRefreshListener(this);
			searchListView.setOnItemClickListener(this);
		}
		return rootView;
	}

	@Override
	public final void onRefresh(RefreshListView refreshlistview)
	{
		// Pull-to-refresh reloads page 1 of the main list only; a refresh of the search list does
		// nothing.
		if(refreshlistview == customerListView)
			loadCustomers(false);
	}

	@Override
	public final void updateHeaderTime(RefreshListView refreshlistview, TextView textview)
	{
		// Only the main list's header shows a refresh time, cut from the current date-time string.
		if(refreshlistview == customerListView)
			textview.setText(String.format(getString(R.string.refresh_listview_header_refresh_time), new Object[] {
				StringUtil.safeSubstring(DateUtil.currentDateTime(), 11, 16)
			}));
	}

	@Override
	public final void onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);
		// userId is read after onCreateView, and the tasks use it for every request.
		userId = LoginPrefs.getLoginUserId(getActivity());
	}

	@Override
	public final void onLoadMore(RefreshListView refreshlistview)
	{
		if(refreshlistview == customerListView)
			loadCustomers(true);
		else
		if(refreshlistview == searchListView)
		{
			// A running search task is cancelled before the next page starts, so only the newest
			// response is merged.
			if(customerSearchTask != null && customerSearchTask.getStatus() == android.os.AsyncTask.Status.RUNNING)
				customerSearchTask.cancel(true);
			customerSearchTask = new CustomerSearchTask(this, (byte) 0);
			customerSearchTask.execute(new Boolean[] {
				Boolean.valueOf(true)
			});
		}
	}

	@Override
	public final void onResume()
	{
		// Page 1 reloads on resume only when the drawer is closed, the main view is visible (0 is
		// View.VISIBLE) and the date dialog is not showing.
		if(!((MainActivity)getActivity()).drawerLayout.isDrawerOpen(GravityCompat.START) && mainView.getVisibility() == 0 && !dateRangePicker.isShowing())
			loadCustomers(false);
		super.onResume();
	}

	@Override
	public final void onPause()
	{
		// Cancelling here keeps results from being applied while paused. A cancelled load-more
		// search still ends its footer loading in onCancelled.
		if(customerQueryTask != null && customerQueryTask.getStatus() == android.os.AsyncTask.Status.RUNNING)
			customerQueryTask.cancel(true);
		if(customerSearchTask != null && customerSearchTask.getStatus() == android.os.AsyncTask.Status.RUNNING)
			customerSearchTask.cancel(true);
		super.onPause();
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
		default:
			break;

		case R.id.btn_user:
			((MainActivity)getActivity()).openDrawer();
			break;

		// Tapping the date text clears the range and reopens the picker with nothing selected;
		// visibility 8 is View.GONE and 0 is View.VISIBLE.
		case R.id.txt_calendar:
			startDate = "";
			endDate = "";
			calendarText.setText("");
			calendarText.setVisibility(8);
			calendarButton.setVisibility(0);
			dateRangePicker.clearSelection();
			dateRangePicker.show();
			break;

		case R.id.btn_close:
			// Leaving search hides the keyboard if a view has focus, restores the main view, and
			// empties the keyword, results and footer, the same way as handleBackPressed.
			if(searchView.getVisibility() == 0)
			{
				if(getActivity().getCurrentFocus() != null)
					inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 2);
				mainView.setVisibility(0);
				searchView.setVisibility(8);
				searching = false;
				searchKeyword = "";
				searchEdit.setText("");
				searchResults.clear();
				searchAdapter.notifyDataSetChanged();
				searchListView.setVisibility(8);
				searchListView.hideFooter();
				searchPromptLayout.setVisibility(0);
			}
			break;

		// Entering search swaps the views and starts with an empty keyword, with the prompt shown
		// instead of the result list.
		case R.id.btn_search:
			mainView.setVisibility(8);
			searchView.setVisibility(0);
			searching = true;
			searchKeyword = "";
			searchEdit.setText("");
			searchListView.setVisibility(8);
			searchPromptLayout.setVisibility(0);
			break;

		case R.id.btn_calendar:
			// The calendar button reuses the date text's click path to reset and open the picker.
			calendarText.performClick();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		if(adapterview == customerListView)
		{
			if(customers.size() > 0)
			{
				synchronized(customers)
				{
					Intent intent = new Intent(getActivity(), MyCustomerSmActivity.class);
					// Position i is shifted down by one to index the backing list, so list
					// position 1 opens the first record, passed as a Parcelable extra.
					intent.putExtra("extra_customer_brief", (Parcelable)customers.get(i - 1));
					getActivity().startActivity(intent);
				}
			}
		} else
		if(adapterview == searchListView && searchResults.size() > 0)
		{
			synchronized(searchResults)
			{
				Intent intent1 = new Intent(getActivity(), MyCustomerSmActivity.class);
				intent1.putExtra("extra_customer_brief", (Parcelable)searchResults.get(i - 1));
				getActivity().startActivity(intent1);
			}
		}
	}

	@Override
	protected final boolean handleBackPressed()
	{
		// Returns true when the back press was used to leave the search view, and false to let the
		// host handle it. Hide flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
		if(searchView.getVisibility() == 0)
		{
			if(getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 2);
			mainView.setVisibility(0);
			searchView.setVisibility(8);
			searching = false;
			searchKeyword = "";
			searchEdit.setText("");
			searchResults.clear();
			searchAdapter.notifyDataSetChanged();
			searchListView.setVisibility(8);
			searchListView.hideFooter();
			searchPromptLayout.setVisibility(0);
			return true;
		} else
		{
			return false;
		}
	}
}
