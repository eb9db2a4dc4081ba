/*
 * Shows one customer's record and lets the user act on it: call, send a templated SMS, confirm a
 * move, and switch among four tab views (track records, track plans, an editable profile, and
 * trade info). onCreate binds every view, registers this activity as the listener for most widgets
 * and dialogs, and starts the first track-record query. Each tab switch, dialog confirmation or
 * successful sub-activity result then starts a new AsyncTask that receives only this activity, so
 * its inputs travel through fields such as selectedType, optionCode, dialogInput and the profile
 * values. selectedType is the shared switch: a click sets it, and showOptionDialog,
 * applySelectedOption and setOptionList all dispatch on the same numbers. onDestroy cancels
 * whichever of the tasks are still running.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.TrackRecord;
import com.gardaria.zhangwo.model.RecordItem;
import com.gardaria.zhangwo.model.SmsTemplate;
import com.gardaria.zhangwo.model.StringHolder;
import com.gardaria.zhangwo.model.TradeInfo;
import com.gardaria.zhangwo.util.DateUtil;
import com.gardaria.zhangwo.util.LoginPrefs;
import com.gardaria.zhangwo.widget.CustomRatingBar;
import com.gardaria.zhangwo.widget.DateSelectDialog;
import com.gardaria.zhangwo.widget.DistrictPickerDialog;
import com.gardaria.zhangwo.widget.InputDialog;
import com.gardaria.zhangwo.widget.MessageDialog;
import com.gardaria.zhangwo.widget.MoveCustomerDialog;
import com.gardaria.zhangwo.widget.OnDialogActionListener;
import com.gardaria.zhangwo.widget.ProgressDialog;
import com.gardaria.zhangwo.widget.RoundProgressBar;
import com.gardaria.zhangwo.widget.SpinnerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * One object is registered as the click, list-item, radio-group and dialog listener for nearly
 * every widget. Each callback below must therefore first tell its sources apart, either by view id
 * or by comparing the source object with a field.
 */
public class MyCustomerSmActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, OnDialogActionListener {

	/**
	 * 加载进度对话框
	 */
	ProgressDialog helper;
	/**
	 * 活动标题（显示客户名字）
	 */
	TextView customerNameText;
	/**
	 * 返回按钮
	 */
	private ImageButton backButton;
	/**
	 * 移动客户按钮
	 */
	private ImageButton moveButton;
	/**
	 * 移动客户提示对话框
	 */
	private MoveCustomerDialog moveDialog;
	/**
	 * 客户头像
	 */
	private ImageView customerHeadView;
	/**
	 * 显示新建客户标志的ImageView
	 */
	ImageView newTag;
	/**
	 * 显示客户生日标志的ImageView
	 */
	ImageView birthdayTag;
	/**
	 * 打电话按钮
	 */
	private ImageButton callButton;
	/**
	 * 发短信按钮
	 */
	private ImageButton smsButton;
	/**
	 * 选择视图类型（跟进记录、跟踪计划、添加资料、交易信息）
	 */
	private RadioGroup trackTypeGroup;
	/**
	 * 添加跟踪记录、交易记录
	 */
	private ImageView addImage;
	/**
	 * 显示资料完整度的进度条
	 */
	RoundProgressBar progressBar;
	
	/**
	 * 跟踪记录视图
	 */
	private View trackRecordView;

	/**
	 * 跟踪记录列表
	 */
	ListView trackRecordList;
	/**
	 * 跟踪记录数据
	 */
	List trackRecords;
	/**
	 * 跟踪记录列表适配器
	 */
	TrackRecordAdapter trackRecordAdapter;
	/**
	 * 跟踪记录为空时的视图
	 */
	LinearLayout trackRecordEmptyView;

	/**
	 * 跟踪计划视图
	 */
	private View trackPlanView;
	/**
	 * 跟踪计划列表
	 */
	ListView trackPlanList;
	/**
	 * 跟踪计划列表数据
	 */
	List trackPlans;
	/**
	 * 跟踪计划列表适配器
	 */
	TrackPlanAdapter trackPlanAdapter;
	/**
	 * 跟踪计划为空时的视图
	 */
	LinearLayout trackPlanEmptyView;
	
	

	/**
	 * 添加资料视图
	 */
	private View addInfoView;
	/**
	 * Widgets of the profile form. Each TextView paired with a LinearLayout shows the chosen
	 * option text, while the row layout receives the click that opens the picker.
	 */
	EditText customerNameEdit;
	TextView sexText;
	TextView birthdayText;
	Button applyChangeButton;
	TextView phone2Text;
	TextView counselorText;
	private RadioGroup gradeGroup;
	RadioButton gradeARadio;
	RadioButton gradeBRadio;
	RadioButton gradeCRadio;
	RadioButton gradeDRadio;
	CustomRatingBar intentionRating;
	private LinearLayout getWayLayout;
	TextView getWayText;
	private LinearLayout houseTypeLayout;
	TextView houseTypeText;
	private LinearLayout ageLayout;
	TextView ageText;
	private LinearLayout residenceLayout;
	TextView residenceText;
	private LinearLayout purchaseNumberLayout;
	TextView purchaseNumberText;
	private LinearLayout familyLayout;
	TextView familyText;
	private LinearLayout trafficLayout;
	TextView trafficText;
	private LinearLayout purchaseAimLayout;
	TextView purchaseAimText;
	private LinearLayout occupationLayout;
	TextView occupationText;
	EditText activeRegionEdit;
	EditText detailEdit;
	private RelativeLayout saveLayout;

	

	/**
	 * 性别数据
	 */
	private List sexOptions;
	/**
	 * 获客方式数据
	 */
	List getWayOptions;
	/**
	 * 房屋类型数据
	 */
	List houseTypeOptions;
	/**
	 * 年龄数据
	 */
	List ageOptions;
	/**
	 * 购房次数数据
	 */
	List purchaseNumberOptions;
	/**
	 * 家庭角色数据
	 */
	List familyOptions;
	/**
	 * 交通方式数据
	 */
	List trafficOptions;
	/**
	 * 购房目的数据
	 */
	List purchaseAimOptions;
	/**
	 * 职业数据
	 */
	List occupationOptions;
	/**
	 * 选择生日对话框
	 */
	private DateSelectDialog birthdayPicker;
	/**
	 * 编辑住所对话框
	 */
	DistrictPickerDialog residencePicker;
	

	/**
	 * 交易信息视图
	 */
	private View tradeInfoView;
	/**
	 * 交易信息列表
	 */
	ListView tradeInfoList;
	/**
	 * 交易信息列表数据
	 */
	List tradeInfos;
	/**
	 * 交易信息列表适配器
	 */
	MyCustomerTradeInfoAdapter tradeInfoAdapter;
	LinearLayout tradeInfoEmptyView;
	
	

	/**
	 * 补充跟进记录对话框
	 */
	private InputDialog appendDialog;
	/**
	 * 提示对话框
	 */
	MessageDialog messageDialog;
	/**
	 * 选项对话框
	 */
	private SpinnerDialog optionPicker;

	/**
	 * 查询短信模板任务
	 */
	private SmsTemplateQueryTask smsTask;
	/**
	 * 查询数据字典数据任务
	 */
	private DataDictionaryTask optionTask;
	/**
	 * 客户移入公共池任务
	 */
	private MoveToPoolTask moveTask;
	/**
	 * 查询客户跟踪记录任务
	 */
	QueryTrackRecordTask trackRecordTask;
	/**
	 * 补充跟进记录任务
	 */
	private AppendTrackRecordTask appendTask;
	/**
	 * 查询跟踪计划任务
	 */
	private TrackPlanQueryTask trackPlanTask;
	/**
	 * 查询客户详情任务
	 */
	CustomerDetailTask addInfoTask;
	/**
	 * 保存客户信息任务
	 */
	private EditCustomerTask saveTask;
	/**
	 * 查询交易信息任务
	 */
	private QueryTradeInfoTask tradeInfoTask;
	
	/**
	 * 被点击的短信模板
	 */
	SmsTemplate smsInfo;
	/**
	 * 被点击的短信模板对应的电话
	 */
	String smsPhone;
	/**
	 * 当前选项对话框被点击了的类型
	 */
	int selectedType;
	/**
	 * 当前用户ID
	 */
	String userId;
	/**
	 * 客户概要信息
	 */
	RecordItem customerBrief;
	/**
	 * 性别
	 */
	String sexValue;
	/**
	 * 获客方式
	 */
	String getWayValue = "";
	/**
	 * 房屋类型
	 */
	String houseTypeValue = "";
	/**
	 * 年龄
	 */
	String ageValue = "";
	
	/**
	 * 住所城市
	 */
	String city = "";
	/**
	 * 住所省份
	 */
	String province = "";
	/**
	 * 住所区县
	 */
	String district = "";
	
	/**
	 * 购房次数
	 */
	String purchaseNumberValue = "";
	/**
	 * 家庭角色
	 */
	String familyValue = "";
	/**
	 * 交通方式
	 */
	String trafficValue = "";
	/**
	 * 购房目的
	 */
	String purchaseAimValue = "";
	/**
	 * 职业
	 */
	String occupationValue = "";
	/**
	 * 客户等级
	 */
	String gradeValue;
	/**
	 * 客户购房意向
	 */
	String intentionValue;
	/**
	 * 客户生日
	 */
	String birthday;
	/**
	 * 客户姓名
	 */
	String customerName;
	
	/**
	 * 活动区域
	 */
	String activeRegion;
	/**
	 * 详细信息（作为备注保存）
	 */
	String detail;
	/**
	 * 补充跟进记录的内容
	 */
	String dialogInput;
	/**
	 * 要查询的数据字典编码
	 */
	String optionCode;
	/**
	 * 短信模板列表
	 */
	List smsTemplates;
	/**
	 * 等待拨打的电话
	 */
	private String callPhone;
	boolean profileSaved = false;
	boolean movedToPool = false;
	/**
	 * 布局宏的解析器
	 */
	LayoutInflater layoutInflater;

	/**
	 * 选项对话框选中后，显示选中的文字并记录选中的值
	 */
	static void applySelectedOption(MyCustomerSmActivity activity, String value, String text) {
		// selectedType must still hold the value set by the click that opened the picker. Type 2
		// is sex and types 3 to 10 are the dictionary fields, matching the branches of
		// showOptionDialog. Type 1 and any other value fall through with no change. Example: after
		// a tap on the age row, selectedType is 5, so a pick stores its value in ageValue and
		// shows its text in ageText.
		if (activity.selectedType == 2) {
			activity.sexText.setText(text);
			activity.sexValue = value;
		}
		else if (activity.selectedType == 3) {
			activity.getWayText.setText(text);
			activity.getWayValue = value;
		}
		else if (activity.selectedType == 4) {
			activity.houseTypeText.setText(text);
			activity.houseTypeValue = value;
		}
		else if (activity.selectedType == 5) {
			activity.ageText.setText(text);
			activity.ageValue = value;
		}
		else if (activity.selectedType == 6) {
			activity.purchaseNumberText.setText(text);
			activity.purchaseNumberValue = value;
		}
		else if (activity.selectedType == 7) {
			activity.familyText.setText(text);
			activity.familyValue = value;
		}
		else if (activity.selectedType == 9) {
			activity.purchaseAimText.setText(text);
			activity.purchaseAimValue = value;
		}
		else if (activity.selectedType == 10) {
			activity.occupationText.setText(text);
			activity.occupationValue = value;
		}
		else if (activity.selectedType == 8) {
			activity.trafficText.setText(text);
			activity.trafficValue = value;
		}
	}

	/**
	 * 保存查询到的数据字典数据到当前类型的选项列表
	 */
	static void setOptionList(MyCustomerSmActivity activity, List list) {
		// Builds a new list for the field named by selectedType, so a second call replaces the old
		// list instead of appending to it. Every element is cast to StringHolder, so any other
		// element type throws ClassCastException. Once assigned, even to an empty list, the field
		// is no longer null, and onClick opens the picker from it instead of querying again. Types
		// 1 and 2 have no branch here.
		if (activity.selectedType == 3) {
			activity.getWayOptions = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				StringHolder option = (StringHolder) list.get(i);
				activity.getWayOptions.add(option);
			}
		}
		else if (activity.selectedType == 4) {
			activity.houseTypeOptions = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				StringHolder option = (StringHolder) list.get(i);
				activity.houseTypeOptions.add(option);
			}
		}
		else if (activity.selectedType == 5) {
			activity.ageOptions = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				StringHolder option = (StringHolder) list.get(i);
				activity.ageOptions.add(option);
			}
		}
		else if (activity.selectedType == 6) {
			activity.purchaseNumberOptions = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				StringHolder option = (StringHolder) list.get(i);
				activity.purchaseNumberOptions.add(option);
			}
		}
		else if (activity.selectedType == 7) {
			activity.familyOptions = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				StringHolder option = (StringHolder) list.get(i);
				activity.familyOptions.add(option);
			}
		}
		else if (activity.selectedType == 8) {
			activity.trafficOptions = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				StringHolder option = (StringHolder) list.get(i);
				activity.trafficOptions.add(option);
			}
		}
		else if (activity.selectedType == 9) {
			activity.purchaseAimOptions = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				StringHolder option = (StringHolder) list.get(i);
				activity.purchaseAimOptions.add(option);
			}
		}
		else if (activity.selectedType == 10) {
			activity.occupationOptions = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				StringHolder option = (StringHolder) list.get(i);
				activity.occupationOptions.add(option);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// From KITKAT on, the status bar is made translucent so the layout can draw beneath it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_sm_my_customer);

		// Read once here. The user id is passed to the trade-info screen in both the add path and
		// the edit path.
		userId = LoginPrefs.getLoginUserId(this);
		
		// 获取参数
		Intent intent = getIntent();
		// The launching screen must supply this extra, because the lines below read headImage,
		// tagText, kind, name and phone from it without a null check. tagText and kind must also
		// be non-null for equals to run.
		customerBrief = (RecordItem) intent.getParcelableExtra("extra_customer_brief");

		// 定义对象
		layoutInflater = LayoutInflater.from(this);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		moveButton = (ImageButton) findViewById(R.id.btn_move);
		moveDialog = new MoveCustomerDialog(this);
		customerHeadView = (ImageView) findViewById(R.id.img_customer_head);
		// The default head drawable is shown while loading, for an empty URI and on failure.
		// Results are cached in memory and on disk, and EXIF orientation is honoured.
		// onActivityResult builds the same options again when the head image changes.
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.showImageOnLoading(R.drawable.ic_default_customer_head);
		options.showImageForEmptyUri(R.drawable.ic_default_customer_head);
		options.showImageOnFail(R.drawable.ic_default_customer_head);
		options.cacheInMemory(true);
		options.cacheOnDisk(true);
		options.considerExifParams(true);
		DisplayImageOptions displayImageOptions = options.build();
		ImageLoader.getInstance().displayImage(customerBrief.headImage, customerHeadView, displayImageOptions);
		
		newTag = (ImageView) findViewById(R.id.img_new);
		// Only tagText "1" makes the marker visible; any other value leaves it with its layout
		// visibility.
		if (customerBrief.tagText.equals("1")) {
			newTag.setVisibility(View.VISIBLE);
		}
		birthdayTag = (ImageView) findViewById(R.id.img_birthday);
		if (customerBrief.isBirthday){
			birthdayTag.setVisibility(View.VISIBLE);
		}
		
		callButton = (ImageButton) findViewById(R.id.btn_call_phone);
		smsButton = (ImageButton) findViewById(R.id.btn_send_sms);
		
		ImageView typeImage = (ImageView) findViewById(R.id.img_type);
		// Only kind "1" picks the first icon; every other value gets the second.
		if (customerBrief.kind.equals("1")) {
			// 普通客户
			typeImage.setImageResource(R.drawable.ic_customer_type_normal);
		}
		else{
			// 异常客户
			typeImage.setImageResource(R.drawable.ic_customer_type_exception);
		}
		customerNameText = (TextView) findViewById(R.id.txt_customer_name);
		customerNameText.setText(customerBrief.name);
		TextView customerPhoneText = (TextView) findViewById(R.id.txt_customer_phone);
		customerPhoneText.setText(customerBrief.phone);
		
		optionPicker = new SpinnerDialog(this);
		trackTypeGroup = (RadioGroup) findViewById(R.id.radioGroup);
		addImage = (ImageView) findViewById(R.id.img_add);
		progressBar = (RoundProgressBar) findViewById(R.id.pb_info);
		// Completeness is drawn on a 0 to 100 scale.
		progressBar.setMax(100f);
		trackRecordView = findViewById(R.id.view_track_record);
		trackRecordList = (ListView) findViewById(R.id.lv_track_record);
		// PauseOnScrollListener pauses image loading while the list scrolls or flings and resumes
		// it afterwards. The plan list and the trade list are set up the same way.
		trackRecordList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		// 跟进记录列表数据初始化
		trackRecords = new ArrayList();
		// The adapter gets the same list instance kept in trackRecords. onItemClick indexes that
		// list by the clicked position, so the adapter and the field must stay the same object.
		trackRecordAdapter = new TrackRecordAdapter(this, trackRecords);
		trackRecordList.setAdapter(trackRecordAdapter);
		trackRecordEmptyView = (LinearLayout) findViewById(R.id.ly_track_record_empty);
		
		trackPlanView = findViewById(R.id.view_track_plan);
		trackPlanList = (ListView) findViewById(R.id.lv_track_plan);
		trackPlanList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		// 跟进计划列表数据初始化
		trackPlans = new ArrayList();
		trackPlanAdapter = new TrackPlanAdapter(this, trackPlans);
		trackPlanList.setAdapter(trackPlanAdapter);
		trackPlanEmptyView = (LinearLayout) findViewById(R.id.ly_track_plan_empty);
		
		addInfoView = findViewById(R.id.view_add_info);
		customerNameEdit = (EditText) findViewById(R.id.edt_cumstomer_name);
		sexText = (TextView) findViewById(R.id.txt_sex);
		birthdayText = (TextView) findViewById(R.id.txt_birthday);
		applyChangeButton = (Button) findViewById(R.id.btn_apply_change);
		phone2Text = (TextView) findViewById(R.id.txt_customer_phone2);
		counselorText = (TextView) findViewById(R.id.txt_purchase_counselor);
		gradeGroup = (RadioGroup) findViewById(R.id.rgrp_grade_type);
		gradeARadio = (RadioButton) findViewById(R.id.rbtn_grade_a);
		gradeBRadio = (RadioButton) findViewById(R.id.rbtn_grade_b);
		gradeCRadio = (RadioButton) findViewById(R.id.rbtn_grade_c);
		gradeDRadio = (RadioButton) findViewById(R.id.rbtn_grade_d);
		intentionRating = (CustomRatingBar) findViewById(R.id.rb_trade_intention);
		getWayLayout = (LinearLayout) findViewById(R.id.ly_get_way);
		getWayText = (TextView) findViewById(R.id.txt_get_way);
		houseTypeLayout = (LinearLayout) findViewById(R.id.ly_house_type);
		houseTypeText = (TextView) findViewById(R.id.txt_house_type);
		ageLayout = (LinearLayout) findViewById(R.id.ly_age);
		ageText = (TextView) findViewById(R.id.txt_age);
		residenceLayout = (LinearLayout) findViewById(R.id.ly_residence);
		residenceText = (TextView) findViewById(R.id.txt_residence);
		purchaseNumberLayout = (LinearLayout) findViewById(R.id.ly_purchase_number);
		purchaseNumberText = (TextView) findViewById(R.id.txt_purchase_number);
		familyLayout = (LinearLayout) findViewById(R.id.ly_family);
		familyText = (TextView) findViewById(R.id.txt_family);
		trafficLayout = (LinearLayout) findViewById(R.id.ly_traffic);
		trafficText = (TextView) findViewById(R.id.txt_traffic);
		purchaseAimLayout = (LinearLayout) findViewById(R.id.ly_purchase_aim);
		purchaseAimText = (TextView) findViewById(R.id.txt_purchase_aim);
		occupationLayout = (LinearLayout) findViewById(R.id.ly_occupation);
		occupationText = (TextView) findViewById(R.id.txt_occupation);
		activeRegionEdit = (EditText) findViewById(R.id.edt_active_region);
		detailEdit = (EditText) findViewById(R.id.edt_detail);
		saveLayout = (RelativeLayout) findViewById(R.id.rl_save);
		
		// Both pickers are built once and reused. The birthday picker reports back through
		// onAction, while the residence picker only gets show and cancel listeners here.
		birthdayPicker = new DateSelectDialog(this);
		residencePicker = new DistrictPickerDialog(this);
		// 初始化性别数据(1:男；2:女)
		sexOptions = new ArrayList();
		// sh is reused. A new holder is assigned after the first option is added, so the list
		// keeps two distinct objects.
		StringHolder sh = new StringHolder();
		// 字典编码
		sh.setCode("1");
		// 字典值
		sh.setText("男");
		sexOptions.add(sh);
		sh = new StringHolder();
		sh.setCode("2");
		sh.setText("女");
		sexOptions.add(sh);
		
		tradeInfoView = findViewById(R.id.view_trade_info);
		tradeInfoList = (ListView) findViewById(R.id.lv_trade_info);
		tradeInfoList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		// 交易信息列表数据初始化
		tradeInfos = new ArrayList();
		tradeInfoAdapter = new MyCustomerTradeInfoAdapter(this, tradeInfos);
		tradeInfoList.setAdapter(tradeInfoAdapter);
		tradeInfoEmptyView = (LinearLayout) findViewById(R.id.ly_trade_info_empty);
		
		// 初始化对话框
		appendDialog = new InputDialog(this);
		appendDialog.setTitle(R.string.sm_my_customer_track_record_append_title);
		appendDialog.setHint(R.string.sm_my_customer_track_record_append_hint);
		appendDialog.setMultiLine();
		messageDialog = new MessageDialog(this);
		// With its cancel button hidden, the message dialog serves as a one-button notice for
		// validation and permission prompts.
		messageDialog.hideCancelButton();
		helper = ProgressDialog.create(this);

		// 设置监听器
		backButton.setOnClickListener(this);
		moveButton.setOnClickListener(this);
		moveDialog.setDialogListener(this);
		callButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		customerHeadView.setOnClickListener(this);
		// One picker is shared by the SMS templates and every profile field. This single listener
		// therefore receives picks from whichever list showOptionDialog loaded last, and
		// selectedType tells them apart.
		optionPicker.itemPickedListener = new SmsSendListener(this);
		trackTypeGroup.setOnCheckedChangeListener(this);
		trackRecordList.setOnItemClickListener(this);
		addImage.setOnClickListener(this);
		sexText.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
		applyChangeButton.setOnClickListener(this);
		getWayLayout.setOnClickListener(this);
		houseTypeLayout.setOnClickListener(this);
		ageLayout.setOnClickListener(this);
		residenceLayout.setOnClickListener(this);
		birthdayPicker.setDialogListener(this);
		// Show and cancel events of the residence picker go to separate listener objects, not to
		// onAction.
		residencePicker.setOnShowListener(new AddressDialogShowListener(this));
		residencePicker.setOnCancelListener(new AddressDialogCancelListener(this));
		purchaseNumberLayout.setOnClickListener(this);
		familyLayout.setOnClickListener(this);
		trafficLayout.setOnClickListener(this);
		purchaseAimLayout.setOnClickListener(this);
		occupationLayout.setOnClickListener(this);
		gradeGroup.setOnCheckedChangeListener(this);
		intentionRating.setOnRatingChangeListener(new RatingChangeListener(this));
		saveLayout.setOnClickListener(this);
		
		tradeInfoList.setOnItemClickListener(this);
		
		appendDialog.setDialogListener(this);
		
		// Every dismissal of the message dialog reaches this listener, whatever message the dialog
		// was showing.
		messageDialog.setOnDismissListener(new EditDialogDismissListener(this));
		
		// The first tab's query starts only after every view, adapter and dialog above exists,
		// because the task is handed the whole activity.
		trackRecordTask = new QueryTrackRecordTask(this);
		trackRecordTask.execute();
	
	}

	@Override
	protected void onDestroy() {
		// 取消查询短信模板任务
		if (smsTask != null && smsTask.getStatus() == AsyncTask.Status.RUNNING) {
			// cancel(true) may interrupt the background thread. A finished task fails the status
			// check and is skipped, and a null field means that task was never started. The same
			// guard repeats for each task field below.
			smsTask.cancel(true);
		}
		// 取消查询数据字典数据任务
		if (optionTask != null && optionTask.getStatus() == AsyncTask.Status.RUNNING) {
			optionTask.cancel(true);
		}
		// 取消移动客户任务
		if (moveTask != null && moveTask.getStatus() == AsyncTask.Status.RUNNING) {
			moveTask.cancel(true);
		}
		// 取消查询客户跟踪记录任务
		if (trackRecordTask != null && trackRecordTask.getStatus() == AsyncTask.Status.RUNNING) {
			trackRecordTask.cancel(true);
		}
		// 取消补充跟进记录任务
		if (appendTask != null && appendTask.getStatus() == AsyncTask.Status.RUNNING) {
			appendTask.cancel(true);
		}
		// 取消查询跟踪计划任务
		if (trackPlanTask != null && trackPlanTask.getStatus() == AsyncTask.Status.RUNNING) {
			trackPlanTask.cancel(true);
		}
		// 取消查询客户详情任务
		if (addInfoTask != null && addInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
			addInfoTask.cancel(true);
		}
		// 取消保存客户任务
		if (saveTask != null && saveTask.getStatus() == AsyncTask.Status.RUNNING) {
			saveTask.cancel(true);
		}
		// 取消查询交易信息任务
		if (tradeInfoTask != null && tradeInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
			tradeInfoTask.cancel(true);
		}
		// The base class is destroyed only after every running task has been asked to stop.
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes come from the startActivityForResult calls in this class: 0 adds a track
		// plan, 1 adds or edits trade info, 2 opens customer detail, and 3 requests a phone
		// change. Only RESULT_OK triggers any work.
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				// 添加跟踪计划成功，更新跟踪记录
				// 取消查询客户跟踪记录任务
				if (trackRecordTask != null && trackRecordTask.getStatus() == AsyncTask.Status.RUNNING) {
					trackRecordTask.cancel(true);
				}
				// A new task object is built because an AsyncTask can be executed only once. The
				// same pattern appears wherever a query is restarted.
				trackRecordTask = new QueryTrackRecordTask(this);
				trackRecordTask.execute();
			}
		}
		else if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				// 添加交易记录成功，更新交易记录
				// 取消查询交易记录任务
				if (tradeInfoTask != null && tradeInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
					tradeInfoTask.cancel(true);
				}
				tradeInfoTask = new QueryTradeInfoTask(this);
				tradeInfoTask.execute();
			}
		}
		else if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				// The returned head image URL is written back into customerBrief, so later
				// launches of the detail screen receive it. It is then redisplayed with the same
				// options used in onCreate.
				customerBrief.headImage = data.getStringExtra("extra_head_img");
				DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
				options.showImageOnLoading(R.drawable.ic_default_customer_head);
				options.showImageForEmptyUri(R.drawable.ic_default_customer_head);
				options.showImageOnFail(R.drawable.ic_default_customer_head);
				options.cacheInMemory(true);
				options.cacheOnDisk(true);
				options.considerExifParams(true);
				DisplayImageOptions displayImageOptions = options.build();
				ImageLoader.getInstance().displayImage(customerBrief.headImage, customerHeadView, displayImageOptions);
			}
		}
		else if (requestCode == 3){
			if (resultCode == Activity.RESULT_OK){
				// A successful phone-change request switches the button text to the audit string.
				applyChangeButton.setText(getString(R.string.sm_my_customer_add_info_btn_apply_change_audit));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (parent == trackRecordList) {
			// The size check ignores clicks on an empty list. The lock is taken on the list
			// object, the same instance the adapter displays.
			if (trackRecords.size() > 0) {
				synchronized (trackRecords) {
					TrackRecord itemModel = (TrackRecord) trackRecords.get(position);
					// Only today's record opens the append dialog. The input is cleared so text
					// from an earlier append does not reappear.
					if (itemModel.isToday) {
						// 选中的话就弹出对话框补充跟进记录
						// 清空
						appendDialog.setInputText("");
						// 显示
						appendDialog.show();
					}
				}
			}
		}
		else if (parent == tradeInfoList){
			if (tradeInfos.size() > 0) {
				synchronized (tradeInfos) {
					// Editing opens the same screen as adding, with request code 1 and the clicked
					// TradeInfo as an extra. A RESULT_OK reloads the trade list in
					// onActivityResult.
					TradeInfo tradeInfo = (TradeInfo) tradeInfos.get(position);
					// 编辑交易信息
					Intent intent = new Intent(this, ApplyTradeInfoSmActivity.class);
					intent.putExtra("extra_customer_id", customerBrief.customerId);
					intent.putExtra("extra_user_id", userId);
					intent.putExtra("extra_trade_info", tradeInfo);
					startActivityForResult(intent, 1);
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab case shows exactly one of the four content views and hides the other three. It
		// then restarts that tab's query, cancelling a still-running query of the same kind, so
		// every return to a tab refreshes it. The add icon is visible only on the track-record and
		// trade tabs, matching the two branches for img_add in onClick. The completeness ring is
		// visible only on the profile tab.
		if (group == trackTypeGroup) {
			switch (checkedId) {
			case R.id.rbtn_track_record:
				// 显示跟进记录视图
				trackRecordView.setVisibility(View.VISIBLE);
				// 隐藏其它视图
				trackPlanView.setVisibility(View.GONE);
				addInfoView.setVisibility(View.GONE);
				tradeInfoView.setVisibility(View.GONE);
				// 显示添加图标
				addImage.setVisibility(View.VISIBLE);
				// 隐藏圆形进度条
				progressBar.setVisibility(View.GONE);
				// 取消查询客户跟踪记录任务
				if (trackRecordTask != null && trackRecordTask.getStatus() == AsyncTask.Status.RUNNING) {
					trackRecordTask.cancel(true);
				}
				trackRecordTask = new QueryTrackRecordTask(this);
				trackRecordTask.execute();
				break;
			case R.id.rbtn_track_plan:
				// 显示跟踪计划视图
				trackPlanView.setVisibility(View.VISIBLE);
				// 隐藏其它视图
				trackRecordView.setVisibility(View.GONE);
				addInfoView.setVisibility(View.GONE);
				tradeInfoView.setVisibility(View.GONE);
				// 隐藏添加图标
				addImage.setVisibility(View.GONE);
				// 隐藏圆形进度条
				progressBar.setVisibility(View.GONE);
				// 取消查询跟踪计划任务
				if (trackPlanTask != null && trackPlanTask.getStatus() == AsyncTask.Status.RUNNING) {
					trackPlanTask.cancel(true);
				}
				trackPlanTask = new TrackPlanQueryTask(this);
				trackPlanTask.execute();
				break;
			case R.id.rbtn_add_info:
				// 显示添加资料视图
				addInfoView.setVisibility(View.VISIBLE);
				// 隐藏其它视图
				trackRecordView.setVisibility(View.GONE);
				trackPlanView.setVisibility(View.GONE);
				tradeInfoView.setVisibility(View.GONE);
				// 隐藏添加图标
				addImage.setVisibility(View.GONE);
				// 显示圆形进度条
				progressBar.setVisibility(View.VISIBLE);
				// 获取客户详情并赋值
				// 取消查询客户详情任务
				if (addInfoTask != null && addInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
					addInfoTask.cancel(true);
				}
				addInfoTask = new CustomerDetailTask(this);
				addInfoTask.execute();
				break;
			case R.id.rbtn_trade_info:
				// 显示交易信息视图
				tradeInfoView.setVisibility(View.VISIBLE);
				// 隐藏其它视图
				trackRecordView.setVisibility(View.GONE);
				trackPlanView.setVisibility(View.GONE);
				addInfoView.setVisibility(View.GONE);
				// 显示添加图标
				addImage.setVisibility(View.VISIBLE);
				// 隐藏圆形进度条
				progressBar.setVisibility(View.GONE);
				// 读取交易信息
				// 取消查询交易信息任务
				if (tradeInfoTask != null && tradeInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
					tradeInfoTask.cancel(true);
				}
				tradeInfoTask = new QueryTradeInfoTask(this);
				// This last case has no break, but it ends the switch, so nothing falls through.
				tradeInfoTask.execute();
			}
		}
		else if (group == gradeGroup){
			// The grade value is the tag set on each radio button, not its label, so every grade
			// button must carry a tag or toString throws.
			switch (checkedId) {
			case R.id.rbtn_grade_a:
				gradeValue = gradeARadio.getTag().toString();
				break;
			case R.id.rbtn_grade_b:
				gradeValue = gradeBRadio.getTag().toString();
				break;
			case R.id.rbtn_grade_c:
				gradeValue = gradeCRadio.getTag().toString();
				break;
			case R.id.rbtn_grade_d:
				gradeValue = gradeDRadio.getTag().toString();
				break;
			}
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// An interrupted request delivers empty arrays: nothing was granted or refused.
		if (grantResults.length == 0) {
			return;
		}
		// Request code 0 comes from the call button in onClick. Only the first entry is checked
		// because that request asks for a single permission.
		if (requestCode == 0){
			//从电话拨号中返回
			if (permissions[0].equals(Manifest.permission.CALL_PHONE) && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				// 允许了打电话权限
				// 拨打客户电话
				try {
					// callPhone was stored by onClick before it asked for permission; that is how
					// the number reaches this callback. A SecurityException is only logged.
					Uri uri = Uri.parse("tel:"+callPhone);
					startActivity(new Intent(Intent.ACTION_CALL,uri));
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			}
			else{
				// 不允许打电话权限
				if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)){
					// 权限被禁用
					messageDialog.setMessage(R.string.app_permission_call_phone_denied_prompt);
					messageDialog.show();
				}
			}
		}
		else if (requestCode == 1){
			//从短信发送中返回
			if (permissions[0].equals(Manifest.permission.SEND_SMS) && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				// 允许了发送短信权限
				// 发送消息给当前客户
				try {
					// smsPhone and smsInfo must be set before this result arrives. The template
					// content travels as the "sms_body" extra of an ACTION_SENDTO smsto: intent,
					// so the messaging app opens with the text filled in. Any exception is logged
					// and swallowed.
					Uri smsToUrl = Uri.parse("smsto:" + smsPhone);
					Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUrl);
					sendIntent.putExtra("sms_body", smsInfo.content);
					startActivity(sendIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else{
				// 不允许发送短信权限
				if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.SEND_SMS)){
					// 权限被禁用
					messageDialog.setMessage(R.string.app_permission_send_sms_denied_prompt);
					messageDialog.show();
				}
			}
		}
	}

	/**
	 * 显示选项对话框
	 */
	final void showOptionDialog() {
		// Each type hands the picker its option list and its currently stored value, so that value
		// can be marked. SMS templates pass null, so no entry is preselected. Example: with
		// selectedType 3, the picker gets getWayOptions and getWayValue.
		if (selectedType == 1) {
			optionPicker.setItems(smsTemplates, null);
		}
		else if (selectedType == 2) {
			optionPicker.setItems(sexOptions, sexValue);
		}
		else if (selectedType == 3) {
			optionPicker.setItems(getWayOptions, getWayValue);
		}
		else if (selectedType == 4) {
			optionPicker.setItems(houseTypeOptions, houseTypeValue);
		}
		else if (selectedType == 5) {
			optionPicker.setItems(ageOptions, ageValue);
		}
		else if (selectedType == 6) {
			optionPicker.setItems(purchaseNumberOptions, purchaseNumberValue);
		}
		else if (selectedType == 7) {
			optionPicker.setItems(familyOptions, familyValue);
		}
		else if (selectedType == 9) {
			optionPicker.setItems(purchaseAimOptions, purchaseAimValue);
		}
		else if (selectedType == 10) {
			optionPicker.setItems(occupationOptions, occupationValue);
		}
		else if (selectedType == 8) {
			optionPicker.setItems(trafficOptions, trafficValue);
		}
		// Reached for every selectedType, including values with no branch above.
		optionPicker.show();
	}

	/**
	 * 对话框按钮事件；已处理返回false，否则返回true
	 */
	@Override
	public final boolean onAction(Dialog dialog, int action, String input) {
		// Only three cases are consumed here: action 8 from the move dialog, action 5 from the
		// birthday picker, and action 3 from the append dialog. Any other dialog and action pair
		// reaches the final return true.
		if (dialog == moveDialog) {
			if (action == 8) {
				moveDialog.dismiss();
				// 取消移动客户任务
				if (moveTask != null && moveTask.getStatus() == AsyncTask.Status.RUNNING) {
					moveTask.cancel(true);
				}
				// The dialog is dismissed first, then any running move task is replaced by a new
				// one.
				moveTask = new MoveToPoolTask(this);
				moveTask.execute();
				return false;
			}
		}
		else if (dialog == birthdayPicker) {
			if (action == 5) {
				// The date is written to the text as yyyy-MM-dd. That text is what onClick later
				// passes to DateUtil.parseDate and what the save step copies into birthday.
				birthdayText.setText(DateUtil.formatDate(birthdayPicker.selectedDate, "yyyy-MM-dd"));
				birthdayPicker.dismiss();
				return false;
			}
		}
		else if (dialog == appendDialog && action == 3) {
			// The input is kept in a field because the append task receives only the activity.
			// Whitespace-only input has a length above zero and is accepted. Null or empty input
			// skips the dismiss and the task and shows a notice instead, and both paths return
			// false.
			dialogInput = input;
			if (dialogInput != null && dialogInput.length() > 0) {
				appendDialog.dismiss();
				// 取消补充跟进记录任务
				if (appendTask != null && appendTask.getStatus() == AsyncTask.Status.RUNNING) {
					appendTask.cancel(true);
				}
				appendTask = new AppendTrackRecordTask(this);
				appendTask.execute();
				return false;
			}
			// 补充内容为空
			messageDialog.setMessage(R.string.sm_my_customer_track_record_append_content_empty);
			messageDialog.show();
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			// 返回
			onBackPressed();
			break;
		case R.id.btn_move:
			// 移动客户
			moveDialog.show();
			break;
		case R.id.btn_call_phone:
			// 拨打电话
			callPhone = customerBrief.phone;
			// 打电话权限
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
				// 当前app具有打电话权限
				// 拨打客户电话
				try {
					Uri uri = Uri.parse("tel:" + callPhone);
					startActivity(new Intent(Intent.ACTION_CALL, uri));
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			} else {
				// 当前app不具有打电话权限
				ActivityCompat.requestPermissions(
						this,
						new String[] { Manifest.permission.CALL_PHONE }, 0);
			}
			break;
		case R.id.btn_send_sms:
			// selectedType is set before the template query starts, so whichever path opens the
			// picker finds type 1. Templates are queried only while smsTemplates is null; after
			// that the stored list is shown directly.
			selectedType = 1;
			// 点击发送短信息
			if (smsTemplates == null) {
				// 如果短信模板数据为空，查询短信模板
				// 取消查询短信模板任务
				if (smsTask != null
						&& smsTask.getStatus() == AsyncTask.Status.RUNNING) {
					smsTask.cancel(true);
				}
				smsTask = new SmsTemplateQueryTask(this);
				smsTask.execute();
			} else {
				showOptionDialog();
			}
			break;
		case R.id.img_customer_head:
			// Request code 2. The detail screen receives customerBrief and may return a new head
			// image URL.
			Intent intent = new Intent(this, CustomerDetailSmActicity.class);
			// 将客户概要信息传递给下级页面
			intent.putExtra("extra_customer_brief", customerBrief);
			startActivityForResult(intent, 2);
			break;
		case R.id.img_add:
			// Which screen opens depends on the visible tab view. onCheckedChanged toggles these
			// two views so that a tab switch leaves at most one of them visible.
			if (trackRecordView.getVisibility() == View.VISIBLE){
				//添加跟踪计划
				intent = new Intent(this, AddTrackPlanSmActivity.class);
				intent.putExtra("extra_customer_id", customerBrief.customerId);
				startActivityForResult(intent, 0);
			}
			if (tradeInfoView.getVisibility() == View.VISIBLE){
				//添加交易信息
				intent = new Intent(this, ApplyTradeInfoSmActivity.class);
				intent.putExtra("extra_customer_id", customerBrief.customerId);
				intent.putExtra("extra_user_id", userId);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.txt_sex:
			selectedType = 2;
			showOptionDialog();
			break;
		case R.id.txt_birthday:
			// 选择生日
			String birthdayString = birthdayText.getText().toString().trim();
			if (!birthdayString.equals("")) {
				birthdayPicker.setDate(DateUtil.parseDate(birthdayString));
			}
			birthdayPicker.show();
			break;
		case R.id.btn_apply_change:
			// 申请更换手机号
			intent = new Intent(this, ApplyChangePhoneSmActivity.class);
			// Request code 3. A RESULT_OK only relabels applyChangeButton.
			intent.putExtra("extra_customer_id", customerBrief.customerId);
			intent.putExtra("extra_customer_phone", customerBrief.phone);
			startActivityForResult(intent, 3);
			break;
		case R.id.ly_get_way:
			// Every dictionary row follows one pattern: set selectedType and optionCode, then
			// query the dictionary if that field's list is still null, otherwise open the picker
			// at once. Both values are fields because the task is built with only the activity.
			// Only one dictionary task runs at a time. Example: tapping house type, then age
			// before the first query ends, cancels the house-type query and leaves selectedType at
			// 5 with the age code.
			selectedType = 3;
			optionCode = "KH_TUJ";
			// 点击获客方式
			if (getWayOptions == null) {
				// 如果获客方式为空，查询获客方式
				// 取消查询数据字典数据任务
				if (optionTask != null
						&& optionTask.getStatus() == AsyncTask.Status.RUNNING) {
					optionTask.cancel(true);
				}
				optionTask = new DataDictionaryTask(this);
				optionTask.execute();
			} else {
				showOptionDialog();
			}
			break;
		case R.id.ly_house_type:
			selectedType = 4;
			optionCode = "KH_HX";
			// 点击房屋类型
			if (houseTypeOptions == null) {
				// 如果房屋类型为空，查询房屋类型
				// 取消查询数据字典数据任务
				if (optionTask != null
						&& optionTask.getStatus() == AsyncTask.Status.RUNNING) {
					optionTask.cancel(true);
				}
				optionTask = new DataDictionaryTask(this);
				optionTask.execute();
			} else {
				showOptionDialog();
			}
			break;
		case R.id.ly_age:
			selectedType = 5;
			optionCode = "KH_AGE";
			// 点击年龄
			if (ageOptions == null) {
				// 如果年龄为空，查询年龄
				// 取消查询数据字典数据任务
				if (optionTask != null
						&& optionTask.getStatus() == AsyncTask.Status.RUNNING) {
					optionTask.cancel(true);
				}
				optionTask = new DataDictionaryTask(this);
				optionTask.execute();
			} else {
				showOptionDialog();
			}
			break;
		// The residence row opens the district picker directly, with no dictionary query and no
		// change to selectedType.
		case R.id.ly_residence:
			residencePicker.show();
			break;
		case R.id.ly_purchase_number:
			selectedType = 6;
			optionCode = "KH_ZYCS";
			// 点击购房次数
			if (purchaseNumberOptions == null) {
				// 如果购房次数为空，查询购房次数
				// 取消查询数据字典数据任务
				if (optionTask != null
						&& optionTask.getStatus() == AsyncTask.Status.RUNNING) {
					optionTask.cancel(true);
				}
				optionTask = new DataDictionaryTask(this);
				optionTask.execute();
			} else {
				showOptionDialog();
			}
			break;
		case R.id.ly_family:
			selectedType = 7;
			optionCode = "KH_JIAT";
			// 点击家庭角色
			if (familyOptions == null) {
				// 如果家庭角色为空，查询家庭角色
				// 取消查询数据字典数据任务
				if (optionTask != null
						&& optionTask.getStatus() == AsyncTask.Status.RUNNING) {
					optionTask.cancel(true);
				}
				optionTask = new DataDictionaryTask(this);
				optionTask.execute();
			} else {
				showOptionDialog();
			}
			break;
		case R.id.ly_traffic:
			selectedType = 8;
			optionCode = "KH_JT";
			// 点击交通方式
			if (trafficOptions == null) {
				// 如果交通方式为空，查询交通方式
				// 取消查询数据字典数据任务
				if (optionTask != null
						&& optionTask.getStatus() == AsyncTask.Status.RUNNING) {
					optionTask.cancel(true);
				}
				optionTask = new DataDictionaryTask(this);
				optionTask.execute();
			} else {
				showOptionDialog();
			}
			break;
		case R.id.ly_purchase_aim:
			selectedType = 9;
			optionCode = "KH_MD";
			// 点击购房目的
			if (purchaseAimOptions == null) {
				// 如果购房目的为空，查询购房目的
				// 取消查询数据字典数据任务
				if (optionTask != null
						&& optionTask.getStatus() == AsyncTask.Status.RUNNING) {
					optionTask.cancel(true);
				}
				optionTask = new DataDictionaryTask(this);
				optionTask.execute();
			} else {
				showOptionDialog();
			}
			break;
		case R.id.ly_occupation:
			//点击职业
			selectedType = 10;
			optionCode = "KH_ZY";
			if (occupationOptions == null){
				// 如果职业为空，查询职业
				// 取消查询数据字典数据任务
				if (optionTask != null
						&& optionTask.getStatus() == AsyncTask.Status.RUNNING) {
					optionTask.cancel(true);
				}
				optionTask = new DataDictionaryTask(this);
				optionTask.execute();
			}
			else {
				showOptionDialog();
			}
			break;
		case R.id.rl_save:
			//点击了保存
			customerName = customerNameEdit.getText().toString().trim();
			birthday = birthdayText.getText().toString().trim();
			activeRegion = activeRegionEdit.getText().toString().trim();
			detail = detailEdit.getText().toString().trim();
			
			// Only the name is required; an empty birthday, region or detail still saves.
			if (customerName.equals("")){
				//客户名称为空
				messageDialog.setMessage(R.string.sm_my_customer_add_info_cumstomer_name_empty_prompt);
				messageDialog.show();
			}
			else{
				//保存
				//取消保存客户信息任务
				if (saveTask != null
						&& saveTask.getStatus() == AsyncTask.Status.RUNNING) {
					saveTask.cancel(true);
				}
				// Tapping save while a save is running cancels it and starts another.
				saveTask = new EditCustomerTask(this);
				saveTask.execute();
			}
			break;
		}
	}
}
