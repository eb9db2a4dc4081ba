/*
 * Drives a paged customer list with three counter tabs, three drop-down filters, a date-range
 * picker and a search overlay that replaces the main view. Listener classes in this package write
 * its package-visible fields (filter ids, dates, filterType) and call loadCustomers, which
 * restarts NoDealQueryTask from page 1 or asks for the next page; NoDealSearchTask fetches search
 * pages. onCreateView builds and wires the view hierarchy once and caches it, onResume reloads
 * when the main view is showing, and onPause cancels both tasks. A back press and the close button
 * leave search mode the same way.
 */
package com.gardaria.zhangwo.activity.customerpool;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.activity.main.BackHandlerFragment;
import com.gardaria.zhangwo.activity.main.MainActivity;
import com.gardaria.zhangwo.model.KeyValue;
import com.gardaria.zhangwo.util.DateUtil;
import com.gardaria.zhangwo.util.LoginPrefs;
import com.gardaria.zhangwo.util.StringUtil;
import com.gardaria.zhangwo.widget.MultiDateDialog;
import com.gardaria.zhangwo.widget.ProgressDialog;
import com.gardaria.zhangwo.widget.RefreshListView;
import com.gardaria.zhangwo.widget.RefreshListViewListener;
import com.gardaria.zhangwo.widget.SpinnerDialog;

import java.util.ArrayList;
import java.util.List;

public class NoDealFragment
        extends BackHandlerFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshListViewListener
{
    LayoutInflater inflater;
    private View mainView;
    private View searchView;
    private ImageButton userButton;
    TextView calendarText;
    ImageButton calendarButton;
    private ImageButton searchButton;
    private RelativeLayout allCustomerLayout;
    private RelativeLayout safeCustomerLayout;
    private RelativeLayout warnCustomerLayout;
    private TextView allCustomerText;
    private TextView safeCustomerText;
    private TextView warnCustomerText;
    private LinearLayout gradeTypeLayout;
    private LinearLayout taskTypeLayout;
    private LinearLayout taskTimeLayout;
    TextView gradeTypeText;
    TextView taskTypeText;
    ImageView gradeTypeArrow;
    ImageView taskTypeArrow;
    RefreshListView customerList;
    /**
     * Backs customerAdapter; onItemClick synchronizes on this list object while reading from it.
     */
    List customerItems;
    NoDealCustomerAdapter customerAdapter;
    private EditText searchEdit;
    private Button closeButton;
    /**
     * Result list of the search overlay; it is hidden and replaced by searchPrompt when search
     * mode is entered or left.
     */
    RefreshListView searchList;
    List searchItems;
    NoDealCustomerAdapter searchAdapter;
    LinearLayout searchPrompt;
    private InputMethodManager inputMethodManager;
    TextView taskTimeText;
    ImageView taskTimeArrow;
    /**
     * Kept so a new load can cancel a running one; a fresh instance is made for each load.
     */
    private NoDealQueryTask customerLoadTask;
    // "0" = all, "1" = safe, "2" = warn customers
    String customerFilter = "0";
    /**
     * Page requested by the next query. loadCustomers sets it to 1 for a fresh load or adds 1 for
     * a load-more before starting the task.
     */
    int customerPage = 1;
    int customerPageCount = 1;
    /**
     * True while the search overlay is open; set by the btn_search branch and cleared by btn_close
     * and handleBackPressed.
     */
    boolean searching = false;
    int searchPage = 1;
    int searchPageCount = 1;
    /**
     * Date-range picker; CalendarSelectListener reads its selection and CalendarDismissListener
     * reloads when it closes.
     */
    MultiDateDialog calendarPopup;
    private List gradeTypeItems;
    private List taskTypeItems;
    private List taskTimeItems;
    private SpinnerDialog filterPopup;
    // 1 = grade type, 2 = task type, 3 = task time
    int filterType;
    /**
     * Current key of each drop-down filter, defaulted in onCreateView to the first entry of its
     * resource array and replaced by FilterSelectListener.
     */
    String gradeTypeId;
    String taskTypeId;
    String taskTimeId;
    /**
     * Login user id, read in onActivityCreated, which runs after onCreateView and before onResume
     * starts a load.
     */
    String userCode;
    /**
     * Empty means no date is set; the calendar listeners and the txt_calendar click reset these to
     * empty rather than null.
     */
    String calendarStartDate = "";
    String calendarEndDate = "";
    String searchKeyword;
    /**
     * Like customerLoadTask, it is replaced on each load-more of the search list after a running
     * one is cancelled, and it is cancelled in onPause.
     */
    NoDealSearchTask searchTask;
    ProgressDialog progressDialog;
    /**
     * Cached root view. Once set, onCreateView returns it unchanged, so views, adapters, filter
     * choices and listeners survive view recreation instead of being rebuilt.
     */
    private View rootView;


    /**
     * Writes the three counter labels in all, safe, warn order. onCreateView calls it with zeros
     * so the labels start at 0 before any query result.
     */
    final void setCustomerCounts(int paramInt1, int paramInt2, int paramInt3)
    {
        allCustomerText.setText(String.valueOf(paramInt1));
        safeCustomerText.setText(String.valueOf(paramInt2));
        warnCustomerText.setText(String.valueOf(paramInt3));
    }

    /**
     * Starts a customer query. Passing true fetches the next page; false restarts at page 1, which
     * filter changes, date changes, refresh and resume all use. For example, with customerPage 3,
     * true makes it 4 and false makes it 1.
     */
    final void loadCustomers(boolean paramBoolean)
    {
        if (paramBoolean) {
            customerPage++;
        } else {
            customerPage = 1;
        }
        // A still-running query is cancelled before the new one starts, so a query for an older
        // filter or page does not keep running alongside it; cancel(true) may interrupt its
        // background thread.
        if ((customerLoadTask != null) && (customerLoadTask.getStatus() == AsyncTask.Status.RUNNING)) {
            customerLoadTask.cancel(true);
        }
        // An AsyncTask instance can execute only once, so each load needs a new one; the same
        // load-more flag is passed on to the task.
        customerLoadTask = new NoDealQueryTask(this, (byte) 0);
        customerLoadTask.execute(new Boolean[] { Boolean.valueOf(paramBoolean) });
    }

    /**
     * filterType must be set before this call. It picks which list and current id the popup shows,
     * and which header turns blue with an up arrow. NoDealFilterDismissListener reverts the header when
     * the popup closes. For any other filterType the popup shows whatever items it last had.
     */
    private void showFilterPopup() {
        if (filterType == 1) {
            filterPopup.setItems(gradeTypeItems, gradeTypeId);
            gradeTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_activity_text));
            gradeTypeArrow.setImageResource(R.drawable.ic_sm_no_deal_blue_arrow_up);
        } else  {
            if (filterType == 2) {
                filterPopup.setItems(taskTypeItems, taskTypeId);
                taskTypeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_activity_text));
                taskTypeArrow.setImageResource(R.drawable.ic_sm_no_deal_blue_arrow_up);
            }else{
                if (filterType == 3) {
                    filterPopup.setItems(taskTimeItems, taskTimeId);
                    taskTimeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_activity_text));
                    taskTimeArrow.setImageResource(R.drawable.ic_sm_no_deal_blue_arrow_up);
                }
            }
        }

        filterPopup.show();
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup,
            Bundle savedInstanceState)
    {
        // The view is built only on the first call. Later calls return the cached view directly,
        // so none of the listeners below are added twice.
        if (rootView == null) {
            rootView = paramLayoutInflater.inflate(R.layout.fragment_sm_no_deal, paramViewGroup, false);

            this.inflater = paramLayoutInflater;
            this.mainView = this.rootView.findViewById(R.id.view_main);
            this.calendarPopup = new MultiDateDialog(getActivity());
            this.userButton = ((ImageButton)this.rootView.findViewById(R.id.btn_user));
            this.calendarText = ((TextView)this.rootView.findViewById(R.id.txt_calendar));
            this.calendarButton = ((ImageButton)this.rootView.findViewById(R.id.btn_calendar));
            this.searchButton = ((ImageButton)this.rootView.findViewById(R.id.btn_search));
            this.allCustomerLayout = ((RelativeLayout)this.rootView.findViewById(R.id.rl_all_customer));
            this.safeCustomerLayout = ((RelativeLayout)this.rootView.findViewById(R.id.rl_safe_customer));
            this.warnCustomerLayout = ((RelativeLayout)this.rootView.findViewById(R.id.rl_warn_customer));
            this.allCustomerText = ((TextView)this.rootView.findViewById(R.id.txt_all_customer));
            this.safeCustomerText = ((TextView)this.rootView.findViewById(R.id.txt_safe_customer));
            this.warnCustomerText = ((TextView)this.rootView.findViewById(R.id.txt_warn_customer));
            this.gradeTypeLayout = ((LinearLayout)this.rootView.findViewById(R.id.ly_grade_type));
            this.gradeTypeText = ((TextView)this.rootView.findViewById(R.id.txt_grade_type));
            this.gradeTypeArrow = ((ImageView)this.rootView.findViewById(R.id.img_grade_type));

            // Ids and names are paired by index, so the names array must be at least as long as
            // the ids array or the loop throws ArrayIndexOutOfBoundsException. The same pattern
            // repeats for task type and task time below.
            String[] gradeTypeIds = getResources().getStringArray(R.array.sm_no_deal_grade_type_id);
            String[] gradeTypeNames = getResources().getStringArray(R.array.sm_no_deal_grade_type_name);
            gradeTypeItems = new ArrayList();
            for (int j = 0; j < gradeTypeIds.length; j++){
                KeyValue gradeType = new KeyValue();
                gradeType.setKey(gradeTypeIds[j]);
                gradeType.setValue(gradeTypeNames[j]);
                gradeTypeItems.add(gradeType);
                // The first entry becomes the default selection, with its key in gradeTypeId and
                // its name in the header. If the ids array is empty, gradeTypeId stays null and
                // the header keeps its layout text.
                if (j == 0)
                {
                    gradeTypeId = gradeType.getKey();
                    gradeTypeText.setText(gradeType.getValue());
                }
            }

            this.taskTypeLayout = ((LinearLayout)this.rootView.findViewById(R.id.ly_task_type));
            this.taskTypeText = ((TextView)this.rootView.findViewById(R.id.txt_task_type));
            this.taskTypeArrow = ((ImageView)this.rootView.findViewById(R.id.img_task_type));

            String[] taskTypeIds = getResources().getStringArray(R.array.sm_no_deal_task_type_id);
            String[] taskTypeNames = getResources().getStringArray(R.array.sm_no_deal_task_type_name);
            taskTypeItems = new ArrayList();
            for (int j = 0; j < taskTypeIds.length; j++){
                KeyValue taskType = new KeyValue();
                taskType.setKey(taskTypeIds[j]);
                taskType.setValue(taskTypeNames[j]);
                taskTypeItems.add(taskType);
                if (j == 0)
                {
                    taskTypeId = taskType.getKey();
                    taskTypeText.setText(taskType.getValue());
                }
            }
            this.taskTimeLayout = ((LinearLayout)this.rootView.findViewById(R.id.ly_task_time));
            this.taskTimeText = ((TextView)this.rootView.findViewById(R.id.txt_task_time));
            this.taskTimeArrow = ((ImageView)this.rootView.findViewById(R.id.img_task_time));

            String[] taskTimeIds = getResources().getStringArray(R.array.sm_no_deal_task_time_id);
            String[] taskTimeNames= getResources().getStringArray(R.array.sm_no_deal_task_time_name);
            taskTimeItems = new ArrayList();
            for (int j = 0; j < taskTimeIds.length; j++){
                KeyValue taskTime = new KeyValue();
                taskTime.setKey(taskTimeIds[j]);
                taskTime.setValue(taskTimeNames[j]);
                taskTimeItems.add(taskTime);
                if (j == 0)
                {
                    taskTimeId = taskTime.getKey();
                    taskTimeText.setText(taskTime.getValue());
                }
            }

            // One SpinnerDialog is shared by all three filters, and showFilterPopup loads it with
            // the list that filterType names.
            this.filterPopup = new SpinnerDialog(getActivity());
            this.customerList = ((RefreshListView)this.rootView.findViewById(R.id.rv_customer));
            this.customerList.hideFooter();
            this.customerItems = new ArrayList();
            this.customerAdapter = new NoDealCustomerAdapter(this, this.customerItems);
            this.customerList.setAdapter(this.customerAdapter);
            // Each list gets its own inflated empty view.
            View localView2 = this.inflater.inflate(R.layout.refresh_listview_emptyview, null, false);
            this.customerList.setEmptyView(localView2);
            progressDialog = ProgressDialog.create(getActivity());
            setCustomerCounts(0, 0, 0);
            this.searchView = this.rootView.findViewById(R.id.view_search);
            this.searchEdit = ((EditText)this.rootView.findViewById(R.id.edt_search));
            this.closeButton = ((Button)this.rootView.findViewById(R.id.btn_close));
            this.searchList = ((RefreshListView)this.rootView.findViewById(R.id.rv_search));
            this.searchList.hideFooter();
            this.searchItems = new ArrayList();
            this.searchAdapter = new NoDealCustomerAdapter(this, this.searchItems);
            this.searchList.setAdapter(this.searchAdapter);
            this.searchPrompt = ((LinearLayout)this.rootView.findViewById(R.id.ly_search_prompt));
            View localView3 = this.inflater.inflate(R.layout.refresh_listview_emptyview, null, false);
            this.searchList.setEmptyView(localView3);
            // "input_method" is the system input method service name; the manager is used to hide
            // the keyboard when search mode closes.
            this.inputMethodManager = ((InputMethodManager)getActivity().getSystemService("input_method"));
            this.userButton.setOnClickListener(this);
            this.calendarText.setOnClickListener(this);
            this.calendarButton.setOnClickListener(this);
            // The picker reports selection changes and dismissal to the two calendar listeners,
            // which update calendarText, calendarButton and the date fields of this fragment.
            this.calendarPopup.setOnSelectChangedListener(new CalendarSelectListener(this));
            this.calendarPopup.setOnDismissListener(new CalendarDismissListener(this));
            this.searchButton.setOnClickListener(this);
            this.allCustomerLayout.setOnClickListener(this);
            this.safeCustomerLayout.setOnClickListener(this);
            this.warnCustomerLayout.setOnClickListener(this);
            this.gradeTypeLayout.setOnClickListener(this);
            this.taskTypeLayout.setOnClickListener(this);
            this.taskTimeLayout.setOnClickListener(this);
            // Popup dismissal goes to NoDealFilterDismissListener and item picks go to
            // FilterSelectListener; both read filterType to know which filter was open.
            this.filterPopup.setOnDismissListener(new NoDealFilterDismissListener(this));
            this.filterPopup.itemPickedListener = new FilterSelectListener(this);
            this.customerList.setOnRefreshListener(this);
            this.customerList.setOnItemClickListener(this);
            // Typing in the search box is handled by NoDealSearchTextWatcher.
            this.searchEdit.addTextChangedListener(new NoDealSearchTextWatcher(this));
            this.closeButton.setOnClickListener(this);
            this.searchList.setOnRefreshListener(this);
            this.searchList.setOnItemClickListener(this);
        }
        return this.rootView;
    }

    /**
     * Pull-to-refresh reloads page 1 of the customer list; a refresh on searchList does nothing
     * here.
     */
    @Override
    public final void onRefresh(RefreshListView paramRefreshListView) {
        if (paramRefreshListView == this.customerList) {
            loadCustomers(false);
        }
    }

    /**
     * Only customerList gets a last-refresh time written into its header; for searchList the text
     * is left unchanged.
     */
    @Override
    public final void updateHeaderTime(RefreshListView paramRefreshListView, TextView paramTextView) {
        if (paramRefreshListView == this.customerList) {
            String str = DateUtil.currentDateTime();
            paramTextView.setText(String.format(getString(R.string.refresh_listview_header_refresh_time), StringUtil.safeSubstring(str, 11, 16)));
        }
    }

    @Override
    public final void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        this.userCode = LoginPrefs.getLoginUserId(getActivity());
    }

    /**
     * Load-more on customerList fetches the next page. On searchList it cancels a running search
     * and starts a new NoDealSearchTask with true; no page counter is changed here.
     */
    @Override
    public final void onLoadMore(RefreshListView paramRefreshListView) {
        if (paramRefreshListView == this.customerList) {
            loadCustomers(true);
        } else  {
            if (paramRefreshListView == this.searchList) {
                if ((this.searchTask != null) &&
                        (this.searchTask.getStatus() == AsyncTask.Status.RUNNING)) {
                    this.searchTask.cancel(true);
                }
                this.searchTask = new NoDealSearchTask(this);
                this.searchTask.execute(new Boolean[] { Boolean.valueOf(true) });
            }
        }
    }

    @Override
    public final void onResume() {
        // Reloads page 1 on resume only when the drawer is closed, the main view rather than the
        // search overlay is visible (0 is View.VISIBLE), and the date picker is not open. While
        // the picker is open, its dismissal reloads through CalendarDismissListener instead.
        if ((!((MainActivity)getActivity()).drawerLayout.isDrawerOpen(GravityCompat.START)) && (this.mainView.getVisibility() == 0) && (!this.calendarPopup.isShowing()))
            loadCustomers(false);
        super.onResume();
    }

    /**
     * Cancels both running tasks so no query keeps working while the fragment is paused; onResume
     * starts a fresh load if its conditions hold.
     */
    @Override
    public final void onPause() {
        if ((this.customerLoadTask != null) &&
                (this.customerLoadTask.getStatus() == AsyncTask.Status.RUNNING)) {
            this.customerLoadTask.cancel(true);
        }
        if ((this.searchTask != null) &&
                (this.searchTask.getStatus() == AsyncTask.Status.RUNNING))
            this.searchTask.cancel(true);
        super.onPause();
    }

    @Override
    public void onClick(View paramView)
    {
        switch (paramView.getId()) {
            case R.id.btn_user:
                ((MainActivity)getActivity()).openDrawer();
                break;
            // Tapping the date text clears the range and reopens an empty picker. Because
            // dismissing the picker always reloads, closing it without a choice reloads with no
            // dates. 8 is View.GONE and 0 is View.VISIBLE.
            case R.id.txt_calendar:
                this.calendarStartDate = "";
                this.calendarEndDate = "";
                this.calendarText.setText("");
                this.calendarText.setVisibility(8);
                this.calendarButton.setVisibility(0);
                this.calendarPopup.clearSelection();
                this.calendarPopup.show();
                break;
            // Delegates to the txt_calendar branch so both entry points reset the range the same
            // way.
            case R.id.btn_calendar:
                this.calendarText.performClick();
                break;
            // Switches to search mode with an empty keyword and search box, showing searchPrompt
            // instead of searchList. Earlier results stay in searchItems until closing clears
            // them.
            case R.id.btn_search:
                this.mainView.setVisibility(8);
                this.searchView.setVisibility(0);
                this.searching = true;
                this.searchKeyword = "";
                this.searchEdit.setText("");
                this.searchList.setVisibility(8);
                this.searchPrompt.setVisibility(0);
                break;
            // Same exit path as handleBackPressed, taken only while the search view is visible.
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, and the cleared searchItems are pushed
            // to the adapter with notifyDataSetChanged.
            case R.id.btn_close:
                if (this.searchView.getVisibility() == 0) {
                    if (getActivity().getCurrentFocus() != null)
                        this.inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 2);
                    this.mainView.setVisibility(0);
                    this.searchView.setVisibility(8);
                    this.searching = false;
                    this.searchKeyword = "";
                    this.searchEdit.setText("");
                    this.searchItems.clear();
                    this.searchAdapter.notifyDataSetChanged();
                    this.searchList.setVisibility(8);
                    this.searchList.hideFooter();
                    this.searchPrompt.setVisibility(0);
                }
                break;
            case R.id.rl_all_customer:
                // Tapping the tab already selected does nothing; choosing another sets
                // customerFilter and reloads from page 1. For example, with "0" selected, tapping
                // safe sets "1" and reloads.
                if (!this.customerFilter.equals("0"))
                {
                    this.customerFilter = "0";
                    loadCustomers(false); }
                break;
            case R.id.rl_safe_customer:
                if (!this.customerFilter.equals("1"))
                {
                    this.customerFilter = "1";
                    loadCustomers(false); }
                break;
            case R.id.rl_warn_customer:
                if (!this.customerFilter.equals("2"))
                {
                    this.customerFilter = "2";
                    loadCustomers(false); }
                break;
            case R.id.ly_grade_type:
                // Each filter header records which picker is open before showing it.
                // FilterSelectListener and NoDealFilterDismissListener both read filterType.
                this.filterType = 1;
                showFilterPopup();
                break;
            case R.id.ly_task_type:
                this.filterType = 2;
                showFilterPopup();
                break;
            case R.id.ly_task_time:
                this.filterType = 3;
                showFilterPopup();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // The size check ignores clicks while the list is empty.
        if (paramAdapterView == this.customerList) {
            if (this.customerItems.size() > 0) {
                synchronized (this.customerItems) {
                    Intent localIntent = new Intent(getActivity(), MyCustomerSmActivity.class);
                    // The click position is one ahead of the item index, so position 1 opens
                    // customerItems.get(0). The item is passed to MyCustomerSmActivity as the
                    // Parcelable extra "extra_customer_brief".
                    localIntent.putExtra("extra_customer_brief", (Parcelable)this.customerItems.get(paramInt - 1));
                    getActivity().startActivity(localIntent);
                }
            }
        } else if ((paramAdapterView == this.searchList) &&
                (this.searchItems.size() > 0)) {
            synchronized (this.searchItems) {
                Intent localIntent = new Intent(getActivity(), MyCustomerSmActivity.class);
                localIntent.putExtra("extra_customer_brief", (Parcelable)this.searchItems.get(paramInt - 1));
                getActivity().startActivity(localIntent);
            }
        }
    }

    /**
     * Returns true, consuming the back press, only when the search view is visible, and then
     * leaves search mode as btn_close does. Otherwise it returns false so the press is handled
     * elsewhere.
     */
    @Override
    protected final boolean handleBackPressed()
    {
        if (this.searchView.getVisibility() == 0)
        {
            if (getActivity().getCurrentFocus() != null)
                this.inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 2);
            this.mainView.setVisibility(0);
            this.searchView.setVisibility(8);
            this.searching = false;
            this.searchKeyword = "";
            this.searchEdit.setText("");
            this.searchItems.clear();
            this.searchAdapter.notifyDataSetChanged();
            this.searchList.setVisibility(8);
            this.searchList.hideFooter();
            this.searchPrompt.setVisibility(0);
            return true;
        }
        return false;
    }
}
