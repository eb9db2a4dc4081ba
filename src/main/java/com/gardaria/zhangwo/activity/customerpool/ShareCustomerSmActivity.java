/*
 * Drives a single customer's detail screen. onCreate reads the customer passed in the intent,
 * makes this activity the click, check, item-click and dialog listener for every control, and
 * starts the first track-record load. Each action that needs server data builds a fresh AsyncTask
 * and keeps it in its own field, so the previous one can be cancelled first and all of them can be
 * cancelled in onDestroy. Option pickers share one SpinnerDialog keyed by the optionType field,
 * which must be set before showSpinnerDialog, setOptionList or setSelectedOption run. Child
 * screens report back through onActivityResult by request codes 0 to 3, and a call waiting on
 * permission resumes in onRequestPermissionsResult.
 */
package com.gardaria.zhangwo.activity.customerpool;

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
import com.gardaria.zhangwo.model.StringHolder;
import com.gardaria.zhangwo.model.SmsTemplate;
import com.gardaria.zhangwo.model.TradeInfo;
import com.gardaria.zhangwo.util.DateUtil;
import com.gardaria.zhangwo.util.StringUtil;
import com.gardaria.zhangwo.util.LoginPrefs;
import com.gardaria.zhangwo.widget.CustomRatingBar;
import com.gardaria.zhangwo.widget.DateSelectDialog;
import com.gardaria.zhangwo.widget.DistrictPickerDialog;
import com.gardaria.zhangwo.widget.InputDialog;
import com.gardaria.zhangwo.widget.MessageDialog;
import com.gardaria.zhangwo.widget.OnDialogActionListener;
import com.gardaria.zhangwo.widget.ProgressDialog;
import com.gardaria.zhangwo.widget.RoundProgressBar;
import com.gardaria.zhangwo.widget.SpinnerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for one customer, split into tabs: track record, track plan, additional info, trade info,
 * customer data and claim info. Which tabs and actions appear is fixed once in onCreate from
 * customer.applyTime and customer.claimTime. Every tab switch starts a fresh load.
 */
public class ShareCustomerSmActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener, OnDialogActionListener {
	ShareTrackPlanAdapter trackPlanAdapter;
	LinearLayout trackPlanEmptyLayout;
	private View addInfoView;
	EditText customerNameEdit;
	TextView sexText;
	TextView birthdayText;
	Button applyChangeButton;
	TextView phone2Text;
	TextView purchaseCounselorText;
	private RadioGroup gradeGroup;
	RadioButton gradeARadio;
	RadioButton gradeBRadio;
	RadioButton gradeCRadio;
	RadioButton gradeDRadio;
	/**
	 * True only when applyTime is non-empty and claimTime is empty. In that case the customer data
	 * tab loads claim info instead of customer pool info.
	 */
	private boolean applyMode;
	/**
	 * True only in the third mode of onCreate. It decides whether the track record tab shows the
	 * add button, and it is passed to the head image screen as extra_edit_headimg.
	 */
	private boolean canEditHeadImg;
	CustomRatingBar tradeIntentionBar;
	private LinearLayout getWayLayout;
	TextView getWayText;
	private LinearLayout houseTypeLayout;
	TextView houseTypeText;
	private LinearLayout ageLayout;
	TextView ageText;
	private LinearLayout residenceLayout;
	TextView residenceText;
	private LinearLayout purchaseNumberLayout;
	/**
	 * Id of the logged-in user, read once from LoginPrefs in onCreate and passed to the trade info
	 * screen on both paths that open it.
	 */
	String userId;
	String activeRegion;
	String detail;
	/**
	 * Built locally in onCreate with codes 1 and 2 and never fetched, so it is non-null from
	 * onCreate on and the sex tap can open the spinner without a load.
	 */
	private List sexOptions;
	/**
	 * This list and the next seven start null. While a list is null, a tap on its field starts a
	 * DataDictionaryQueryTask instead of opening the spinner. setOptionList replaces the list once
	 * data arrives.
	 */
	List getWayOptions;
	List houseTypeOptions;
	List ageOptions;
	List purchaseNumberOptions;
	List familyOptions;
	List trafficOptions;
	List purchaseAimOptions;
	List occupationOptions;
	/**
	 * Each birthday tap seeds its date from the birthday text. onAction writes the picked date
	 * back.
	 */
	private DateSelectDialog birthdayPicker;
	DistrictPickerDialog residencePicker;
	private View tradeInfoView;
	ListView tradeInfoList;
	/**
	 * Backing list of tradeInfoAdapter. onItemClick reads an element from it while holding the
	 * list's own lock.
	 */
	List tradeInfos;
	ShareTradeInfoAdapter tradeInfoAdapter;
	LinearLayout tradeInfoEmptyLayout;
	View customerDataView;
	TextView dataNameText;
	TextView sexText2;
	TextView dataPhoneText;
	private LinearLayout createDateLayout;
	TextView createDateText;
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
	 * This field and the next three are snapshots of the form, trimmed and taken each time save is
	 * tapped. They are overwritten even when validation then stops the save.
	 */
	String customerName;
	String birthday;
	String sexCode;
	/**
	 * Holds the tag of the checked grade radio button. Unlike the empty-string codes further down,
	 * it stays null until some grade is checked.
	 */
	String gradeCode;
	String residenceCode;
	/**
	 * Customer passed in under extra_customer_brief. Its headImage is replaced when the detail
	 * screen returns a new image, and that updated object is what a later head tap sends.
	 */
	RecordItem customer;
	/**
	 * Each task field holds only the latest instance. A replacement cancels the previous one only
	 * if it is RUNNING, and onDestroy applies the same check to every field.
	 */
	private CustomerPoolInfoQueryTask loadCustomerDataTask;
	private ClaimInfoQueryTask loadClaimInfoTask;
	private ClaimApplyTask submitTask;
	ProgressDialog loadingDialog;
	/**
	 * Captured on the call button tap, so the call placed after a permission grant dials the
	 * number that was tapped.
	 */
	private String callPhone;
	/**
	 * This field and smsTemplate are read when the SEND_SMS permission result arrives under
	 * request code 1. Both must be set before that permission is requested.
	 */
	String smsPhone;
	SmsTemplate smsTemplate;
	TextView shareDateText;
	private ImageView claimRequireImage;
	TextView oldSalesManText;
	private LinearLayout claimConditionLayout;
	private RelativeLayout submitLayout;
	private LinearLayout auditInfoLayout;
	TextView applyDateText;
	TextView stateText;
	TextView approvalDateText;
	TextView approverText;
	View claimInfoView;
	TextView createDate2Text;
	TextView applyDate2Text;
	TextView approvalDate2Text;
	TextView expireDateText;
	/**
	 * Multi-line input for adding a note to a record dated today. Its submit reaches onAction as
	 * action 3.
	 */
	private InputDialog appendRecordDialog;
	/**
	 * One single-button dialog reused for every prompt on this screen. Each use sets the message
	 * before showing it.
	 */
	MessageDialog messageDialog;
	private ShareSmsTemplateQueryTask loadSmsTemplateTask;
	private DataDictionaryQueryTask loadOptionsTask;
	TrackRecordQueryTask loadTrackRecordTask;
	private TrackRecordAppendTask appendTrackRecordTask;
	private ShareTrackPlanQueryTask loadTrackPlanTask;
	CustomerDetailQueryTask loadAddInfoTask;
	private ShareCustomerEditTask saveAddInfoTask;
	private TradeInfoQueryTask loadTradeInfoTask;
	LayoutInflater inflater;
	private ImageButton backButton;
	private ImageView headImage;
	ImageView newImage;
	ImageView birthdayImage;
	private ImageButton callPhoneButton;
	private ImageButton sendSmsButton;
	TextView customerNameText;
	/**
	 * One dialog shared by every option type. showSpinnerDialog reloads its items each time, so
	 * the list shown always follows the current optionType.
	 */
	private SpinnerDialog spinnerDialog;
	/**
	 * The send SMS tap starts a template load while this is null and opens the spinner only once
	 * it is non-null.
	 */
	List smsTemplates;
	/**
	 * Holds the note text from appendRecordDialog. It is stored before the append task starts, and
	 * onAction starts that task only when the text is non-empty.
	 */
	String appendContent;
	// which option list the spinner dialog currently shows
	int optionType;
	/**
	 * Dictionary key set together with optionType on each dictionary-backed tap. For example,
	 * ly_age sets optionType 5 and KH_AGE.
	 */
	String optionCode;
	private RadioGroup tabGroup;
	private ImageView addImage;
	/**
	 * Visible only on the additional info tab. onCreate sets its maximum to 100.
	 */
	RoundProgressBar infoProgressBar;
	private View trackRecordView;
	ListView trackRecordList;
	List trackRecords;
	ShareTrackRecordAdapter trackRecordAdapter;
	LinearLayout trackRecordEmptyLayout;
	private View trackPlanView;
	ListView trackPlanList;
	List trackPlans;
	/**
	 * The option codes from here down start as empty strings, whereas sexCode, gradeCode and
	 * residenceCode start null.
	 */
	String getWayCode = "";
	String houseTypeCode = "";
	String ageCode = "";
	String province = "";
	String city = "";
	String district = "";
	String purchaseNumberCode = "";
	String familyCode = "";
	String trafficCode = "";
	String purchaseAimCode = "";
	String occupationCode = "";
	String intentionValue;
	boolean profileSaved = false;
	/**
	 * Cleared by clearSubmitting, which returns false whatever the flag held.
	 */
	boolean submitting = false;

	/**
	 * Puts the list that matches optionType into the shared spinner, together with the code
	 * currently selected, then shows it. SMS templates (type 1) pass a null code, so no template
	 * is preselected. For any type outside 1 to 10 the spinner keeps its previous items and still
	 * opens. The list must already be loaded; onClick calls this only after checking that the list
	 * is non-null, except for sex, whose list exists from onCreate.
	 */
	final void showSpinnerDialog() {
		if (optionType == 1) {
			spinnerDialog.setItems(smsTemplates, null);
		} else if (optionType == 2) {
			spinnerDialog.setItems(sexOptions, sexCode);
		} else if (optionType == 3) {
			spinnerDialog.setItems(getWayOptions, getWayCode);
		} else if (optionType == 4) {
			spinnerDialog.setItems(houseTypeOptions, houseTypeCode);
		} else if (optionType == 5) {
			spinnerDialog.setItems(ageOptions, ageCode);
		} else if (optionType == 6) {
			spinnerDialog.setItems(purchaseNumberOptions, purchaseNumberCode);
		} else if (optionType == 7) {
			spinnerDialog.setItems(familyOptions, familyCode);
		} else if (optionType == 9) {
			spinnerDialog.setItems(purchaseAimOptions, purchaseAimCode);
		} else if (optionType == 10) {
			spinnerDialog.setItems(occupationOptions, occupationCode);
		} else if (optionType == 8) {
			spinnerDialog.setItems(trafficOptions, trafficCode);
		}
		spinnerDialog.show();
	}

	/**
	 * Writes a picked option back to the field chosen by optionType: the label goes to the visible
	 * text view and the code to the matching code field. For example, with optionType 5, picking
	 * code A with text B sets ageText to B and ageCode to A. Type 1 and any value outside 2 to 10
	 * change nothing here. The method is static and takes the activity explicitly, so it touches
	 * only the package-level fields.
	 */
	static void setSelectedOption(ShareCustomerSmActivity activity, String code, String text) {
		if (activity.optionType == 2) {
			activity.sexText.setText(text);
			activity.sexCode = code;
		} else if (activity.optionType == 3) {
			activity.getWayText.setText(text);
			activity.getWayCode = code;
		} else if (activity.optionType == 4) {
			activity.houseTypeText.setText(text);
			activity.houseTypeCode = code;
		} else if (activity.optionType == 5) {
			activity.ageText.setText(text);
			activity.ageCode = code;
		} else if (activity.optionType == 6) {
			activity.purchaseNumberText.setText(text);
			activity.purchaseNumberCode = code;
		} else if (activity.optionType == 7) {
			activity.familyText.setText(text);
			activity.familyCode = code;
		} else if (activity.optionType == 9) {
			activity.purchaseAimText.setText(text);
			activity.purchaseAimCode = code;
		} else if (activity.optionType == 10) {
			activity.occupationText.setText(text);
			activity.occupationCode = code;
		} else if (activity.optionType == 8) {
			activity.trafficText.setText(text);
			activity.trafficCode = code;
		}
	}

	/**
	 * Copies a fetched dictionary list into the option field chosen by optionType at the moment of
	 * the call. For example, a list of three StringHolder items with optionType 4 leaves
	 * houseTypeOptions holding those three in the same order. Types 1, 2 and unknown values store
	 * nothing, so the sex list built in onCreate is never replaced.
	 */
	static void setOptionList(ShareCustomerSmActivity activity, List list) {
		if (activity.optionType == 3) {
			// A new list replaces the old one. A non-null result, even an empty one, makes later
			// taps skip the reload. Every element must be a StringHolder, or the cast throws.
			activity.getWayOptions = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				StringHolder item = (StringHolder) list.get(i);
				activity.getWayOptions.add(item);
			}
		} else if (activity.optionType == 4) {
			activity.houseTypeOptions = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				StringHolder item = (StringHolder) list.get(i);
				activity.houseTypeOptions.add(item);
			}
		} else if (activity.optionType == 5) {
			activity.ageOptions = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				StringHolder item = (StringHolder) list.get(i);
				activity.ageOptions.add(item);
			}
		} else if (activity.optionType == 6) {
			activity.purchaseNumberOptions = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				StringHolder item = (StringHolder) list.get(i);
				activity.purchaseNumberOptions.add(item);
			}
		} else if (activity.optionType == 7) {
			activity.familyOptions = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				StringHolder item = (StringHolder) list.get(i);
				activity.familyOptions.add(item);
			}
		} else if (activity.optionType == 8) {
			activity.trafficOptions = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				StringHolder item = (StringHolder) list.get(i);
				activity.trafficOptions.add(item);
			}
		} else if (activity.optionType == 9) {
			activity.purchaseAimOptions = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				StringHolder item = (StringHolder) list.get(i);
				activity.purchaseAimOptions.add(item);
			}
		} else if (activity.optionType == 10) {
			activity.occupationOptions = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				StringHolder item = (StringHolder) list.get(i);
				activity.occupationOptions.add(item);
			}
		}
	}

	/**
	 * Resets the submitting flag and returns false, whatever the flag held before. Like the other
	 * helpers here, it is static and takes the activity as an argument.
	 */
	static boolean clearSubmitting(ShareCustomerSmActivity activity) {
		activity.submitting = false;
		return false;
	}

	@Override
	public final boolean onAction(Dialog dialog, int action, String value) {
		if (dialog == birthdayPicker) {
			if (action == 5) {
				// Written as yyyy-MM-dd so that the birthday click handler can feed the text back
				// through DateUtil.parseDate.
				birthdayText.setText(DateUtil.formatDate(birthdayPicker.selectedDate, "yyyy-MM-dd"));
				birthdayPicker.dismiss();
				return false;
			}
		} else if (dialog == appendRecordDialog && action == 3) {
			this.appendContent = value;
			if (this.appendContent != null && this.appendContent.length() > 0) {
				appendRecordDialog.dismiss();
				// Only a RUNNING task is cancelled, and cancel(true) lets AsyncTask interrupt its
				// worker thread. The field is replaced by the new task either way.
				if (appendTrackRecordTask != null && appendTrackRecordTask.getStatus() == AsyncTask.Status.RUNNING) {
					appendTrackRecordTask.cancel(true);
				}
				appendTrackRecordTask = new TrackRecordAppendTask(this);
				appendTrackRecordTask.execute();
				return false;
			}
			// appendRecordDialog is not dismissed on this path, so the user can keep typing after
			// closing the message.
			messageDialog.setMessage(R.string.sm_my_customer_track_record_append_content_empty);
			messageDialog.show();
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				if (loadTrackRecordTask != null && loadTrackRecordTask.getStatus() == AsyncTask.Status.RUNNING) {
					loadTrackRecordTask.cancel(true);
				}
				loadTrackRecordTask = new TrackRecordQueryTask(this);
				loadTrackRecordTask.execute();
			}
		} else if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				if (loadTradeInfoTask != null && loadTradeInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
					loadTradeInfoTask.cancel(true);
				}
				loadTradeInfoTask = new TradeInfoQueryTask(this);
				loadTradeInfoTask.execute();
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK && intent != null) {
				// The returned path replaces customer.headImage. If the extra is missing this
				// gives null, and the image loader then shows the default head configured for an
				// empty URI.
				String headImg = intent.getStringExtra("extra_head_img");
				customer.headImage = headImg;
				// Same display options as onCreate: the default head is shown while loading, for
				// an empty URI and on failure, and images are cached in memory and on disk.
				DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
				builder.showImageOnLoading(R.drawable.ic_default_customer_head);
				builder.showImageForEmptyUri(R.drawable.ic_default_customer_head);
				builder.showImageOnFail(R.drawable.ic_default_customer_head);
				builder.cacheInMemory(true);
				builder.cacheOnDisk(true);
				builder.considerExifParams(true);
				DisplayImageOptions options = builder.build();
				ImageLoader.getInstance().displayImage(customer.headImage, headImage, options);
			}
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			// Only the button label changes here; the phone number shown is not updated.
			applyChangeButton.setText(getString(R.string.sm_my_customer_add_info_btn_apply_change_audit));
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group == tabGroup) {
			switch (checkedId) {
				case R.id.rbtn_track_record: {
					trackRecordView.setVisibility(View.VISIBLE);
					trackPlanView.setVisibility(View.GONE);
					addInfoView.setVisibility(View.GONE);
					tradeInfoView.setVisibility(View.GONE);
					customerDataView.setVisibility(View.GONE);
					claimInfoView.setVisibility(View.GONE);
					// On this tab the add button follows canEditHeadImg, so shared and applying
					// customers never get it. The trade info tab shows the button unconditionally,
					// but both restricted modes hide that tab.
					if (canEditHeadImg) {
						addImage.setVisibility(View.VISIBLE);
					} else {
						addImage.setVisibility(View.GONE);
					}
					infoProgressBar.setVisibility(View.GONE);
					if (loadTrackRecordTask != null && loadTrackRecordTask.getStatus() == AsyncTask.Status.RUNNING) {
						loadTrackRecordTask.cancel(true);
					}
					loadTrackRecordTask = new TrackRecordQueryTask(this);
					loadTrackRecordTask.execute();
					break;
				}
				case R.id.rbtn_track_plan: {
					trackRecordView.setVisibility(View.GONE);
					trackPlanView.setVisibility(View.VISIBLE);
					addInfoView.setVisibility(View.GONE);
					tradeInfoView.setVisibility(View.GONE);
					customerDataView.setVisibility(View.GONE);
					claimInfoView.setVisibility(View.GONE);
					addImage.setVisibility(View.GONE);
					infoProgressBar.setVisibility(View.GONE);
					if (loadTrackPlanTask != null && loadTrackPlanTask.getStatus() == AsyncTask.Status.RUNNING) {
						loadTrackPlanTask.cancel(true);
					}
					loadTrackPlanTask = new ShareTrackPlanQueryTask(this);
					loadTrackPlanTask.execute();
					break;
				}
				case R.id.rbtn_add_info: {
					trackRecordView.setVisibility(View.GONE);
					trackPlanView.setVisibility(View.GONE);
					addInfoView.setVisibility(View.VISIBLE);
					tradeInfoView.setVisibility(View.GONE);
					customerDataView.setVisibility(View.GONE);
					claimInfoView.setVisibility(View.GONE);
					addImage.setVisibility(View.GONE);
					// The progress ring appears only on this tab; every other case hides it.
					infoProgressBar.setVisibility(View.VISIBLE);
					if (loadAddInfoTask != null && loadAddInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
						loadAddInfoTask.cancel(true);
					}
					loadAddInfoTask = new CustomerDetailQueryTask(this, (byte) 0);
					loadAddInfoTask.execute();
					break;
				}
				case R.id.rbtn_trade_info: {
					trackRecordView.setVisibility(View.GONE);
					trackPlanView.setVisibility(View.GONE);
					addInfoView.setVisibility(View.GONE);
					tradeInfoView.setVisibility(View.VISIBLE);
					customerDataView.setVisibility(View.GONE);
					claimInfoView.setVisibility(View.GONE);
					addImage.setVisibility(View.VISIBLE);
					infoProgressBar.setVisibility(View.GONE);
					if (loadTradeInfoTask != null && loadTradeInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
						loadTradeInfoTask.cancel(true);
					}
					loadTradeInfoTask = new TradeInfoQueryTask(this);
					loadTradeInfoTask.execute();
					break;
				}
				case R.id.rbtn_customer_data: {
					trackRecordView.setVisibility(View.GONE);
					trackPlanView.setVisibility(View.GONE);
					addInfoView.setVisibility(View.GONE);
					tradeInfoView.setVisibility(View.GONE);
					customerDataView.setVisibility(View.VISIBLE);
					claimInfoView.setVisibility(View.GONE);
					addImage.setVisibility(View.GONE);
					infoProgressBar.setVisibility(View.GONE);
					// In apply mode this tab shows claim info loaded by ClaimInfoQueryTask, the
					// same task field the claim info tab uses. The break skips the customer pool
					// load.
					if (applyMode) {
						if (loadClaimInfoTask != null && loadClaimInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
							loadClaimInfoTask.cancel(true);
						}
						loadClaimInfoTask = new ClaimInfoQueryTask(this, (byte) 0);
						loadClaimInfoTask.execute();
						break;
					}
					if (loadCustomerDataTask != null && loadCustomerDataTask.getStatus() == AsyncTask.Status.RUNNING) {
						loadCustomerDataTask.cancel(true);
					}
					loadCustomerDataTask = new CustomerPoolInfoQueryTask(this, (byte) 0);
					loadCustomerDataTask.execute();
					break;
				}
				case R.id.rbtn_claim_info: {
					trackRecordView.setVisibility(View.GONE);
					trackPlanView.setVisibility(View.GONE);
					addInfoView.setVisibility(View.GONE);
					tradeInfoView.setVisibility(View.GONE);
					customerDataView.setVisibility(View.GONE);
					claimInfoView.setVisibility(View.VISIBLE);
					addImage.setVisibility(View.GONE);
					infoProgressBar.setVisibility(View.GONE);
					if (loadClaimInfoTask != null && loadClaimInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
						loadClaimInfoTask.cancel(true);
					}
					loadClaimInfoTask = new ClaimInfoQueryTask(this, (byte) 0);
					loadClaimInfoTask.execute();
					break;
				}
				default:
					break;
			}
		} else if (group == gradeGroup) {
			switch (checkedId) {
				case R.id.rbtn_grade_a:
					gradeCode = gradeARadio.getTag().toString();
					break;
				case R.id.rbtn_grade_b:
					gradeCode = gradeBRadio.getTag().toString();
					break;
				case R.id.rbtn_grade_c:
					gradeCode = gradeCRadio.getTag().toString();
					break;
				case R.id.rbtn_grade_d:
					gradeCode = gradeDRadio.getTag().toString();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id. The option fields follow one pattern: set optionType and
		// optionCode, then start a dictionary load if the list is still null, or otherwise open
		// the spinner at once. All fields share loadOptionsTask, so starting a load for one field
		// cancels a running load for another.
		switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.img_customer_head: {
				Intent intent = new Intent(this, CustomerDetailSmActicity.class);
				intent.putExtra("extra_customer_brief", customer);
				intent.putExtra("extra_edit_headimg", canEditHeadImg);
				// Request code 2. onActivityResult reads extra_head_img back from the result.
				startActivityForResult(intent, 2);
				break;
			}
			case R.id.txt_sex:
				optionType = 2;
				showSpinnerDialog();
				break;
			case R.id.txt_birthday: {
				String date = birthdayText.getText().toString().trim();
				// An empty birthday text leaves the picker on whatever date it last held.
				if (!date.equals("")) {
					birthdayPicker.setDate(DateUtil.parseDate(date));
				}
				birthdayPicker.show();
				break;
			}
			case R.id.btn_call_phone:
				callPhone = customer.phone;
				// If CALL_PHONE is granted, the call is placed directly with ACTION_CALL.
				// Otherwise the permission is requested under code 0, and
				// onRequestPermissionsResult places the call if it is then granted.
				if (ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
					try {
						Uri uri = Uri.parse("tel:" + callPhone);
						startActivity(new Intent("android.intent.action.CALL", uri));
					} catch (SecurityException e) {
						// If startActivity throws a SecurityException, it is only logged and the
						// tap has no further effect.
						e.printStackTrace();
					}
					break;
				}
				ActivityCompat.requestPermissions(this, new String[]{"android.permission.CALL_PHONE"}, 0);
				break;
			case R.id.btn_send_sms:
				optionType = 1;
				// Templates load only while smsTemplates is null. On that path the spinner is not
				// opened by this tap, and each further tap restarts the query.
				if (smsTemplates == null) {
					if (loadSmsTemplateTask != null && loadSmsTemplateTask.getStatus() == AsyncTask.Status.RUNNING) {
						loadSmsTemplateTask.cancel(true);
					}
					loadSmsTemplateTask = new ShareSmsTemplateQueryTask(this);
					loadSmsTemplateTask.execute();
					break;
				}
				showSpinnerDialog();
				break;
			case R.id.img_add:
				// Both checks run, but after any tab switch only one of these views is visible, so
				// at most one screen opens. Track records open the add track plan screen with
				// request code 0, and trade info opens the trade info screen with request code 1.
				if (this.trackRecordView.getVisibility() == View.VISIBLE) {
					Intent intent = new Intent(this, AddTrackPlanSmActivity.class);
					intent.putExtra("extra_customer_id", customer.customerId);
					startActivityForResult(intent, 0);
				}
				if (tradeInfoView.getVisibility() == View.VISIBLE) {
					Intent intent = new Intent(this, ApplyTradeInfoSmActivity.class);
					intent.putExtra("extra_customer_id", customer.customerId);
					intent.putExtra("extra_user_id", userId);
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.btn_apply_change: {
				Intent intent = new Intent(this, ApplyChangePhoneSmActivity.class);
				intent.putExtra("extra_customer_id", customer.customerId);
				intent.putExtra("extra_customer_phone", customer.phone);
				startActivityForResult(intent, 3);
				break;
			}
			case R.id.ly_get_way:
				optionType = 3;
				optionCode = "KH_TUJ";
				if (getWayOptions == null) {
					if (loadOptionsTask != null && loadOptionsTask.getStatus() == AsyncTask.Status.RUNNING) {
						loadOptionsTask.cancel(true);
					}
					loadOptionsTask = new DataDictionaryQueryTask(this, (byte) 0);
					loadOptionsTask.execute();
					break;
				}
				showSpinnerDialog();
				break;
			case R.id.ly_house_type:
				optionType = 4;
				optionCode = "KH_HX";
				if (houseTypeOptions == null) {
					if (loadOptionsTask != null && loadOptionsTask.getStatus() == AsyncTask.Status.RUNNING) {
						loadOptionsTask.cancel(true);
					}
					loadOptionsTask = new DataDictionaryQueryTask(this, (byte) 0);
					loadOptionsTask.execute();
					break;
				}
				showSpinnerDialog();
				break;
			case R.id.ly_age:
				optionType = 5;
				optionCode = "KH_AGE";
				if (ageOptions == null) {
					if (loadOptionsTask != null && loadOptionsTask.getStatus() == AsyncTask.Status.RUNNING) {
						loadOptionsTask.cancel(true);
					}
					loadOptionsTask = new DataDictionaryQueryTask(this, (byte) 0);
					loadOptionsTask.execute();
					break;
				}
				showSpinnerDialog();
				break;
			case R.id.ly_residence:
				// Residence is outside the optionType scheme. The picker reports through its own
				// show and cancel listeners, which are set in onCreate.
				residencePicker.show();
				break;
			case R.id.ly_purchase_number:
				optionType = 6;
				optionCode = "KH_ZYCS";
				if (purchaseNumberOptions == null) {
					if (loadOptionsTask != null && loadOptionsTask.getStatus() == AsyncTask.Status.RUNNING) {
						loadOptionsTask.cancel(true);
					}
					loadOptionsTask = new DataDictionaryQueryTask(this, (byte) 0);
					loadOptionsTask.execute();
					break;
				}
				showSpinnerDialog();
				break;
			case R.id.ly_family:
				optionType = 7;
				optionCode = "KH_JIAT";
				if (familyOptions == null) {
					if (loadOptionsTask != null && loadOptionsTask.getStatus() == AsyncTask.Status.RUNNING) {
						loadOptionsTask.cancel(true);
					}
					loadOptionsTask = new DataDictionaryQueryTask(this, (byte) 0);
					loadOptionsTask.execute();
					break;
				}
				showSpinnerDialog();
				break;
			case R.id.ly_traffic:
				optionType = 8;
				optionCode = "KH_JT";
				if (trafficOptions == null) {
					if (loadOptionsTask != null && loadOptionsTask.getStatus() == AsyncTask.Status.RUNNING) {
						loadOptionsTask.cancel(true);
					}
					loadOptionsTask = new DataDictionaryQueryTask(this, (byte) 0);
					loadOptionsTask.execute();
					break;
				}
				showSpinnerDialog();
				break;
			case R.id.ly_purchase_aim:
				optionType = 9;
				optionCode = "KH_MD";
				if (purchaseAimOptions == null) {
					if (loadOptionsTask != null && loadOptionsTask.getStatus() == AsyncTask.Status.RUNNING) {
						loadOptionsTask.cancel(true);
					}
					loadOptionsTask = new DataDictionaryQueryTask(this, (byte) 0);
					loadOptionsTask.execute();
					break;
				}
				showSpinnerDialog();
				break;
			case R.id.ly_occupation:
				optionType = 10;
				optionCode = "KH_ZY";
				if (occupationOptions == null) {
					if (loadOptionsTask != null && loadOptionsTask.getStatus() == AsyncTask.Status.RUNNING) {
						loadOptionsTask.cancel(true);
					}
					loadOptionsTask = new DataDictionaryQueryTask(this, (byte) 0);
					loadOptionsTask.execute();
					break;
				}
				showSpinnerDialog();
				break;
			case R.id.rl_save: {
				// Trimmed values are stored in fields before the check. A name made only of spaces
				// trims to empty and is refused.
				customerName = customerNameEdit.getText().toString().trim();
				birthday = birthdayText.getText().toString().trim();
				activeRegion = activeRegionEdit.getText().toString().trim();
				detail = detailEdit.getText().toString().trim();
				if (customerName.equals("")) {
					messageDialog.setMessage(R.string.sm_my_customer_add_info_cumstomer_name_empty_prompt);
					messageDialog.show();
					break;
				}
				// A second save tap while a save is running cancels that save and starts again
				// with the newly read fields.
				if (saveAddInfoTask != null && saveAddInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
					saveAddInfoTask.cancel(true);
				}
				saveAddInfoTask = new ShareCustomerEditTask(this, (byte) 0);
				saveAddInfoTask.execute();
				break;
			}
			case R.id.img_claim_require: {
				Intent intent = new Intent(this, ClaimRequireSmActivity.class);
				intent.putExtra("extra_customer_id", customer.customerId);
				// Opened with startActivity, so no result comes back to onActivityResult.
				startActivity(intent);
				break;
			}
			case R.id.rl_submit: {
				// A second tap while a submission is running cancels that submission and submits
				// again.
				if (submitTask != null && submitTask.getStatus() == AsyncTask.Status.RUNNING) {
					submitTask.cancel(true);
				}
				submitTask = new ClaimApplyTask(this);
				submitTask.execute();
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// On Android 4.4 and later the status bar is made translucent over this layout.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_sm_share_customer);
		userId = LoginPrefs.getLoginUserId(this);
		// The caller must pass the customer. Its fields are dereferenced below without null
		// checks, and tagText, kind, applyTime and claimTime must be non-null for equals.
		customer = (RecordItem) getIntent().getParcelableExtra("extra_customer_brief");
		inflater = LayoutInflater.from(this);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		TextView titleText = (TextView) findViewById(R.id.txt_title);
		headImage = (ImageView) findViewById(R.id.img_customer_head);
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.ic_default_customer_head);
		builder.showImageForEmptyUri(R.drawable.ic_default_customer_head);
		builder.showImageOnFail(R.drawable.ic_default_customer_head);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		DisplayImageOptions options = builder.build();
		ImageLoader.getInstance().displayImage(customer.headImage, headImage, options);
		newImage = (ImageView) findViewById(R.id.img_new);
		// A tagText of 1 shows the new marker. Any other value leaves the marker's visibility as
		// the layout set it.
		if (customer.tagText.equals("1")) {
			newImage.setVisibility(View.VISIBLE);
		}
		birthdayImage = (ImageView) findViewById(R.id.img_birthday);
		if (customer.isBirthday) {
			birthdayImage.setVisibility(View.VISIBLE);
		}
		callPhoneButton = (ImageButton) findViewById(R.id.btn_call_phone);
		sendSmsButton = (ImageButton) findViewById(R.id.btn_send_sms);
		TextView phoneText = (TextView) findViewById(R.id.txt_customer_phone);
		ImageView typeImage = (ImageView) findViewById(R.id.img_type);
		// A kind of 1 gets the normal type icon; every other value gets the exception icon.
		if (customer.kind.equals("1")) {
			typeImage.setImageResource(R.drawable.ic_customer_type_normal);
		} else {
			typeImage.setImageResource(R.drawable.ic_customer_type_exception);
		}
		customerNameText = (TextView) findViewById(R.id.txt_customer_name);
		customerNameText.setText(customer.name);
		spinnerDialog = new SpinnerDialog(this);
		tabGroup = (RadioGroup) findViewById(R.id.radioGroup);
		RadioButton trackPlanRadio = (RadioButton) findViewById(R.id.rbtn_track_plan);
		RadioButton addInfoRadio = (RadioButton) findViewById(R.id.rbtn_add_info);
		RadioButton tradeInfoRadio = (RadioButton) findViewById(R.id.rbtn_trade_info);
		RadioButton claimInfoRadio = (RadioButton) findViewById(R.id.rbtn_claim_info);
		RadioButton customerDataRadio = (RadioButton) findViewById(R.id.rbtn_customer_data);
		addImage = (ImageView) findViewById(R.id.img_add);
		infoProgressBar = (RoundProgressBar) findViewById(R.id.pb_info);
		infoProgressBar.setMax(100.0F);
		trackRecordView = findViewById(R.id.view_track_record);
		((LinearLayout) findViewById(R.id.ly_track_record_prompt)).setVisibility(View.GONE);
		trackRecordList = (ListView) findViewById(R.id.lv_track_record);
		// PauseOnScrollListener pauses image loading while the list scrolls and while it flings.
		trackRecordList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		trackRecords = new ArrayList<>();
		trackRecordAdapter = new ShareTrackRecordAdapter(this, trackRecords);
		trackRecordList.setAdapter(trackRecordAdapter);
		trackRecordEmptyLayout = (LinearLayout) findViewById(R.id.ly_track_record_empty);
		trackPlanView = findViewById(R.id.view_track_plan);
		trackPlanList = (ListView) findViewById(R.id.lv_track_plan);
		trackPlanList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		trackPlans = new ArrayList<>();
		trackPlanAdapter = new ShareTrackPlanAdapter(this, trackPlans);
		trackPlanList.setAdapter(trackPlanAdapter);
		trackPlanEmptyLayout = (LinearLayout) findViewById(R.id.ly_track_plan_empty);
		addInfoView = findViewById(R.id.view_add_info);
		customerNameEdit = (EditText) findViewById(R.id.edt_cumstomer_name);
		sexText = (TextView) findViewById(R.id.txt_sex);
		birthdayText = (TextView) findViewById(R.id.txt_birthday);
		applyChangeButton = (Button) findViewById(R.id.btn_apply_change);
		phone2Text = (TextView) findViewById(R.id.txt_customer_phone2);
		purchaseCounselorText = (TextView) findViewById(R.id.txt_purchase_counselor);
		gradeGroup = (RadioGroup) findViewById(R.id.rgrp_grade_type);
		gradeARadio = (RadioButton) findViewById(R.id.rbtn_grade_a);
		gradeBRadio = (RadioButton) findViewById(R.id.rbtn_grade_b);
		gradeCRadio = (RadioButton) findViewById(R.id.rbtn_grade_c);
		gradeDRadio = (RadioButton) findViewById(R.id.rbtn_grade_d);
		tradeIntentionBar = (CustomRatingBar) findViewById(R.id.rb_trade_intention);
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
		birthdayPicker = new DateSelectDialog(this);
		residencePicker = new DistrictPickerDialog(this);
		// These two options are built here with codes 1 and 2 instead of being fetched.
		sexOptions = new ArrayList<>();
		StringHolder male = new StringHolder();
		male.setCode("1");
		male.setText("\u7537");
		sexOptions.add(male);
		StringHolder female = new StringHolder();
		female.setCode("2");
		female.setText("\u5973");
		sexOptions.add(female);
		tradeInfoView = findViewById(R.id.view_trade_info);
		tradeInfoList = (ListView) findViewById(R.id.lv_trade_info);
		tradeInfoList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		tradeInfos = new ArrayList<>();
		tradeInfoAdapter = new ShareTradeInfoAdapter(this, tradeInfos);
		tradeInfoList.setAdapter(tradeInfoAdapter);
		tradeInfoEmptyLayout = (LinearLayout) findViewById(R.id.ly_trade_info_empty);
		customerDataView = findViewById(R.id.view_customer_data);
		dataNameText = (TextView) findViewById(R.id.txt_name);
		sexText2 = (TextView) findViewById(R.id.txt_sex2);
		dataPhoneText = (TextView) findViewById(R.id.txt_phone);
		createDateLayout = (LinearLayout) findViewById(R.id.ly_create_date);
		createDateText = (TextView) findViewById(R.id.txt_create_date);
		shareDateText = (TextView) findViewById(R.id.txt_share_date);
		claimRequireImage = (ImageView) findViewById(R.id.img_claim_require);
		oldSalesManText = (TextView) findViewById(R.id.txt_old_sales_man);
		claimConditionLayout = (LinearLayout) findViewById(R.id.ly_claim_condition);
		submitLayout = (RelativeLayout) findViewById(R.id.rl_submit);
		auditInfoLayout = (LinearLayout) findViewById(R.id.ly_audit_info);
		applyDateText = (TextView) findViewById(R.id.txt_apply_date);
		stateText = (TextView) findViewById(R.id.txt_state);
		approvalDateText = (TextView) findViewById(R.id.txt_approval_date);
		approverText = (TextView) findViewById(R.id.txt_approver);
		claimInfoView = findViewById(R.id.view_claim_info);
		createDate2Text = (TextView) findViewById(R.id.txt_create_date2);
		applyDate2Text = (TextView) findViewById(R.id.txt_apply_date2);
		approvalDate2Text = (TextView) findViewById(R.id.txt_approval_date2);
		expireDateText = (TextView) findViewById(R.id.txt_expire_date);
		// Three modes. An empty applyTime means a shared customer. An empty claimTime
		// means apply mode. Otherwise the customer belongs to the user, the full phone is shown,
		// and the customer data tab is hidden.
		if (customer.applyTime.equals("")) {
			// shared customer: only the customer data tab is shown
			titleText.setText(getString(R.string.sm_share_customer_title_share));
			// Both restricted modes show the masked number and hide the call and SMS buttons, so
			// neither callPhone nor smsPhone can be set in those modes.
			phoneText.setText(StringUtil.maskPhone(customer.phone));
			canEditHeadImg = false;
			addImage.setVisibility(View.GONE);
			callPhoneButton.setVisibility(View.GONE);
			sendSmsButton.setVisibility(View.GONE);
			trackPlanRadio.setVisibility(View.GONE);
			addInfoRadio.setVisibility(View.GONE);
			tradeInfoRadio.setVisibility(View.GONE);
			claimInfoRadio.setVisibility(View.GONE);
			createDateLayout.setVisibility(View.VISIBLE);
			claimConditionLayout.setVisibility(View.GONE);
			// Only shared mode shows the submit row and the creation date and hides the claim
			// condition and audit rows. Apply mode leaves those rows as the layout defines them.
			submitLayout.setVisibility(View.VISIBLE);
			auditInfoLayout.setVisibility(View.GONE);
			// With every other tab hidden, customer data is the only visible tab, so it takes the
			// bg_right background and equal minimum padding on all sides.
			customerDataRadio.setBackgroundResource(R.drawable.sl_sm_my_customer_rbtn_bg_right);
			int padding = getResources().getDimensionPixelSize(R.dimen.activity_padding_min);
			customerDataRadio.setPadding(padding, padding, padding, padding);
		} else if (customer.claimTime.equals("")) {
			// customer under application: only the customer data tab is shown
			titleText.setText(getString(R.string.sm_share_customer_title_apply));
			phoneText.setText(StringUtil.maskPhone(customer.phone));
			applyMode = true;
			canEditHeadImg = false;
			addImage.setVisibility(View.GONE);
			callPhoneButton.setVisibility(View.GONE);
			sendSmsButton.setVisibility(View.GONE);
			trackPlanRadio.setVisibility(View.GONE);
			addInfoRadio.setVisibility(View.GONE);
			tradeInfoRadio.setVisibility(View.GONE);
			claimInfoRadio.setVisibility(View.GONE);
			customerDataRadio.setBackgroundResource(R.drawable.sl_sm_my_customer_rbtn_bg_right);
			int padding = getResources().getDimensionPixelSize(R.dimen.activity_padding_min);
			customerDataRadio.setPadding(padding, padding, padding, padding);
		} else {
			phoneText.setText(customer.phone);
			// applyMode is set to false explicitly. canEditHeadImg set to true lets the track
			// record tab show the add button.
			applyMode = false;
			canEditHeadImg = true;
			addImage.setVisibility(View.VISIBLE);
			customerDataRadio.setVisibility(View.GONE);
		}
		appendRecordDialog = new InputDialog(this);
		appendRecordDialog.setTitle(R.string.sm_my_customer_track_record_append_title);
		appendRecordDialog.setHint(R.string.sm_my_customer_track_record_append_hint);
		appendRecordDialog.setMultiLine();
		messageDialog = new MessageDialog(this);
		messageDialog.hideCancelButton();
		loadingDialog = ProgressDialog.create(this);
		backButton.setOnClickListener(this);
		callPhoneButton.setOnClickListener(this);
		sendSmsButton.setOnClickListener(this);
		headImage.setOnClickListener(this);
		// Picks from the shared spinner go to ShareOptionPickListener, not to this activity.
		spinnerDialog.itemPickedListener = new ShareOptionPickListener(this);
		birthdayText.setOnClickListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		trackRecordList.setOnItemClickListener(this);
		addImage.setOnClickListener(this);
		sexText.setOnClickListener(this);
		applyChangeButton.setOnClickListener(this);
		getWayLayout.setOnClickListener(this);
		houseTypeLayout.setOnClickListener(this);
		ageLayout.setOnClickListener(this);
		residenceLayout.setOnClickListener(this);
		birthdayPicker.setDialogListener(this);
		// The residence picker reports through these show and cancel listeners, not through
		// onAction.
		residencePicker.setOnShowListener(new ShareDialogShowListener(this));
		residencePicker.setOnCancelListener(new ShareDialogCancelListener(this));
		purchaseNumberLayout.setOnClickListener(this);
		familyLayout.setOnClickListener(this);
		trafficLayout.setOnClickListener(this);
		purchaseAimLayout.setOnClickListener(this);
		occupationLayout.setOnClickListener(this);
		gradeGroup.setOnCheckedChangeListener(this);
		tradeIntentionBar.setOnRatingChangeListener(new ShareIntentionListener(this));
		saveLayout.setOnClickListener(this);
		tradeInfoList.setOnItemClickListener(this);
		claimRequireImage.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
		appendRecordDialog.setDialogListener(this);
		// Dismissal of the message dialog is handled by DismissHandler.
		messageDialog.setOnDismissListener(new DismissHandler(this));
		loadTrackRecordTask = new TrackRecordQueryTask(this);
		loadTrackRecordTask.execute();
	}

	@Override
	protected void onDestroy() {
		if (loadSmsTemplateTask != null && loadSmsTemplateTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadSmsTemplateTask.cancel(true);
		}
		if (loadOptionsTask != null && loadOptionsTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadOptionsTask.cancel(true);
		}
		if (loadTrackRecordTask != null && loadTrackRecordTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTrackRecordTask.cancel(true);
		}
		if (appendTrackRecordTask != null && appendTrackRecordTask.getStatus() == AsyncTask.Status.RUNNING) {
			appendTrackRecordTask.cancel(true);
		}
		if (loadTrackPlanTask != null && loadTrackPlanTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTrackPlanTask.cancel(true);
		}
		if (loadAddInfoTask != null && loadAddInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadAddInfoTask.cancel(true);
		}
		if (saveAddInfoTask != null && saveAddInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
			saveAddInfoTask.cancel(true);
		}
		if (loadTradeInfoTask != null && loadTradeInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTradeInfoTask.cancel(true);
		}
		if (loadCustomerDataTask != null && loadCustomerDataTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadCustomerDataTask.cancel(true);
		}
		if (loadClaimInfoTask != null && loadClaimInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadClaimInfoTask.cancel(true);
		}
		if (submitTask != null && submitTask.getStatus() == AsyncTask.Status.RUNNING) {
			submitTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (parent == trackRecordList) {
			if (trackRecords.size() > 0) {
				// The lock is the list object itself. It only orders access against other code
				// that locks on the same list.
				synchronized (trackRecords) {
					// Only today's records accept a note. The dialog is cleared so an
					// earlier draft does not reappear.
					if (((TrackRecord) trackRecords.get(position)).isToday) {
						appendRecordDialog.setInputText("");
						appendRecordDialog.show();
					}
				}
			}
		} else if (parent == tradeInfoList && tradeInfos.size() > 0) {
			synchronized (tradeInfos) {
				TradeInfo tradeInfo = (TradeInfo) tradeInfos.get(position);
				Intent intent = new Intent(this, ApplyTradeInfoSmActivity.class);
				intent.putExtra("extra_customer_id", customer.customerId);
				intent.putExtra("extra_user_id", userId);
				intent.putExtra("extra_trade_info", tradeInfo);
				startActivityForResult(intent, 1);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An interrupted request delivers empty arrays: nothing was granted or refused.
		if (grantResults.length == 0) {
			return;
		}
		if (requestCode == 0) {
			if (permissions[0].equals("android.permission.CALL_PHONE") && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				try {
					// callPhone was stored by the call button tap before the permission request.
					Uri uri = Uri.parse("tel:" + callPhone);
					startActivity(new Intent("android.intent.action.CALL", uri));
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			} else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CALL_PHONE")) {
				messageDialog.setMessage(R.string.app_permission_call_phone_denied_prompt);
				messageDialog.show();
			}
		} else if (requestCode == 1) {
			if (permissions[0].equals("android.permission.SEND_SMS") && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				try {
					// ACTION_SENDTO with an smsto: URI and sms_body opens a messaging app with the
					// template text filled in; it does not send the message by itself.
					Uri uri = Uri.parse("smsto:" + smsPhone);
					Intent intent = new Intent("android.intent.action.SENDTO", uri);
					intent.putExtra("sms_body", smsTemplate.content);
					startActivity(intent);
				} catch (Exception e) {
					// Any exception, including one from a null smsTemplate, is only logged.
					e.printStackTrace();
				}
			} else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.SEND_SMS")) {
				messageDialog.setMessage(R.string.app_permission_send_sms_denied_prompt);
				messageDialog.show();
			}
		}
	}
}
