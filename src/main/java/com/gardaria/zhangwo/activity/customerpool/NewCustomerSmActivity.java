/*
 * Gathers a new customer's details in one form and starts a background save once the required
 * fields pass checks. Radio groups store fixed code strings, and each dictionary-backed picker
 * loads its options once with GetDataDictionaryTask and caches them. The fields currentPicker and
 * currentCategory are the shared state that tells the static helpers setOptions and
 * setPickedOption which picker's list, code and text to fill. A head photo comes from the camera,
 * then a crop step, or from the gallery, all written to the shared photoFile. onDestroy
 * unregisters the location receiver and cancels any task still running.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.StringHolder;
import com.gardaria.zhangwo.service.LocationService;
import com.gardaria.zhangwo.util.DateUtil;
import com.gardaria.zhangwo.util.DirUtil;
import com.gardaria.zhangwo.util.LoginPrefs;
import com.gardaria.zhangwo.util.StringUtil;
import com.gardaria.zhangwo.widget.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance is the listener for its buttons, picker rows, radio groups and the photo and date
 * dialogs, so each callback below first tells its sources apart by view id or by comparing the
 * dialog reference.
 */
public class NewCustomerSmActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, com.gardaria.zhangwo.widget.OnDialogActionListener {

    private Button cancelButton, saveButton;
    private LocationReceiver locationReceiver;
    private RoundImageView headImage;
    private com.gardaria.zhangwo.widget.HeadPickDialog photoDialog;
    private RadioGroup registerTypeGroup, gradeGroup, sexGroup;
    private EditText nameEdit, phoneEdit, activeRegionEdit, focusEdit, nodealEdit, detailEdit;
    private LinearLayout wayLayout, houseTypeLayout, ageLayout, residenceLayout, purchaseNumberLayout, familyLayout, purchaseAimLayout, occupationLayout, trafficLayout;
    com.gardaria.zhangwo.widget.ProgressDialog progressDialog;
    private com.gardaria.zhangwo.widget.SpinnerDialog listDialog;
    com.gardaria.zhangwo.widget.DistrictPickerDialog residenceDialog;
    private com.gardaria.zhangwo.widget.DateSelectDialog dateDialog;
    TextView trafficText, wayText, houseTypeText, ageText, residenceText, purchaseNumberText, familyText, purchaseAimText, occupationText;
    private RadioGroup nextTypeGroup;
    private LinearLayout nextTimeLayout;
    private TextView nextTimeText;
    /**
     * The codes sent on save. The dictionary codes start as "" so that showOptions can pass a
     * selection even when nothing has been picked yet; the text values are filled from the inputs
     * only when save is tapped.
     */
    String userId, registerType, gradeType, customerName, phoneNumber, sexType, wayCode = "", houseTypeCode = "", ageCode = "", purchaseNumberCode = "", familyCode = "",
            purchaseAimCode = "", occupationCode = "", trafficCode = "", activeRegion, focus, nodeal, detail, nextType, nextTime;
    private LocateCustomerTask locateTask;
    private GetDataDictionaryTask loadOptionsTask;
    private NewCustomerTask saveTask;
    com.gardaria.zhangwo.widget.MessageDialog messageDialog;
    private com.gardaria.zhangwo.widget.MessageDialog permissionDialog;
    /**
     * Empty strings until something assigns a region; nothing in this class's methods writes them.
     */
    String province = "", city = "", district = "";
    /**
     * Set to true only through setSaved.
     */
    boolean saved = false;
    /**
     * Raw lists of StringHolder items, one per picker. A null list means that picker's options
     * have not been loaded yet, which is what onClick checks before starting a load.
     */
    List wayOptions, houseTypeOptions, ageOptions, purchaseNumberOptions, familyOptions, purchaseAimOptions, occupationOptions, trafficOptions;
    /**
     * Picker ids compared against currentPicker. They start at 1, so the default value 0 of
     * currentPicker matches none of them.
     */
    final static int typeGetWay = 1, typeHouseType = 2, typeAge = 3, typePurchaseNumber = 4, typeFamily = 5, typePurchaseAim = 6, typeOccupation = 7, typeTraffic = 8;
    /**
     * Names the picker the user last tapped. The static helpers read it when they run, so a later
     * tap changes which field a finishing load or pick updates.
     */
    int currentPicker;
    /**
     * Set together with currentPicker on each picker tap, before any load task starts.
     */
    String currentCategory;
    /**
     * Only checked and cancelled in onDestroy; no method here assigns it.
     */
    LocatedRegionLoadTask pendingTask;
    /**
     * Holds the image path from the moment the camera or gallery is launched until its result
     * comes back. The crop step both reads and writes this same file.
     */
    File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Translucent status bars exist only from API 19, so older versions keep the default
        // window.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_sm_new_customer);

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        saveButton = (Button) findViewById(R.id.btn_save);
        headImage = (RoundImageView) findViewById(R.id.img_customer_head);
        photoDialog = new com.gardaria.zhangwo.widget.HeadPickDialog(this);

        registerTypeGroup = (RadioGroup) findViewById(R.id.rgrp_register_type);
        gradeGroup = (RadioGroup) findViewById(R.id.rgrp_grade_type);
        nameEdit = (EditText) findViewById(R.id.edt_name);
        sexGroup = (RadioGroup) findViewById(R.id.rgrp_sex);
        phoneEdit = (EditText) findViewById(R.id.edt_phone);
        wayLayout = (LinearLayout) findViewById(R.id.ly_get_way);
        wayText = (TextView) findViewById(R.id.txt_get_way);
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
        purchaseAimLayout = (LinearLayout) findViewById(R.id.ly_purchase_aim);
        purchaseAimText = (TextView) findViewById(R.id.txt_purchase_aim);
        occupationLayout = (LinearLayout) findViewById(R.id.ly_occupation);
        occupationText = (TextView) findViewById(R.id.txt_occupation);
        trafficLayout = (LinearLayout) findViewById(R.id.ly_traffic);
        trafficText = (TextView) findViewById(R.id.txt_traffic);
        activeRegionEdit = (EditText) findViewById(R.id.edt_active_region);
        focusEdit = (EditText) findViewById(R.id.edt_focus);
        nodealEdit = (EditText) findViewById(R.id.edt_noduc);
        detailEdit = (EditText) findViewById(R.id.edt_detail);
        nextTypeGroup = (RadioGroup) findViewById(R.id.rgrp_next_type);
        nextTimeLayout = (LinearLayout) findViewById(R.id.ly_next_time);
        nextTimeText = (TextView) findViewById(R.id.txt_next_time);

        listDialog = new com.gardaria.zhangwo.widget.SpinnerDialog(this);
        residenceDialog = new com.gardaria.zhangwo.widget.DistrictPickerDialog(this);
        dateDialog = new com.gardaria.zhangwo.widget.DateSelectDialog(this);
        messageDialog = new com.gardaria.zhangwo.widget.MessageDialog(this);

        // Built through a factory method rather than a constructor, unlike the other dialogs.
        progressDialog = com.gardaria.zhangwo.widget.ProgressDialog.create(this);

        permissionDialog = new com.gardaria.zhangwo.widget.MessageDialog(this);
        // This dialog only reports a denied permission, so it keeps a single button.
        permissionDialog.hideCancelButton();

        // This receiver listens for the "com.gardaria.zhangwo.LOCATION" broadcast for the life of
        // the activity and is unregistered in onDestroy.
        locationReceiver = new LocationReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.gardaria.zhangwo.LOCATION");
        registerReceiver(locationReceiver, filter);

        // onCheckedChanged runs only when a selection changes, so these defaults stand for the
        // selection until the user taps. "3" is what the outcall register button sets, "A" is
        // grade A, and the two "1" values match the man and next-visit buttons.
        userId = LoginPrefs.getLoginUserId(this);
        registerType = "3";
        gradeType = "A";
        sexType = "1";
        nextType = "1";

        // Looks up the user's current location to preset the residence.
        if (locateTask != null && locateTask.getStatus() == AsyncTask.Status.RUNNING) {
            locateTask.cancel(true);
        }
        locateTask = new LocateCustomerTask(this);
        locateTask.execute();

        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        photoDialog.setDialogListener(this);
        registerTypeGroup.setOnCheckedChangeListener(this);
        gradeGroup.setOnCheckedChangeListener(this);
        sexGroup.setOnCheckedChangeListener(this);
        wayLayout.setOnClickListener(this);
        houseTypeLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        residenceLayout.setOnClickListener(this);
        // The residence picker is given its own show and cancel listeners instead of this
        // activity's action callback.
        residenceDialog.setOnShowListener(new NewCustomerAddressShowListener(this));
        dateDialog.setDialogListener(this);
        residenceDialog.setOnCancelListener(new NewCustomerAddressCancelListener(this));
        purchaseNumberLayout.setOnClickListener(this);
        familyLayout.setOnClickListener(this);
        purchaseAimLayout.setOnClickListener(this);
        occupationLayout.setOnClickListener(this);
        trafficLayout.setOnClickListener(this);
        nextTypeGroup.setOnCheckedChangeListener(this);
        nextTimeLayout.setOnClickListener(this);
        // Receives items chosen in the shared list dialog, which serves all eight dictionary
        // pickers.
        listDialog.itemPickedListener = new AddressPickCallback(this);
        // The same dialog also shows the validation prompts in onClick, so this listener runs
        // after those dismissals too.
        messageDialog.setOnDismissListener(new FinishOnDismissListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the gallery pick, which was launched with crop extras, so a successful
        // result is shown straight from photoFile.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                headImage.setImageDrawable(BitmapDrawable.createFromPath(photoFile.getPath()));
            }
        } else if (requestCode == 1) {
            // Request code 1 is the camera capture. The photo written to photoFile is passed to
            // the crop action, which overwrites the same file.
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(Uri.fromFile(photoFile), "image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
                intent.putExtra("crop", "true");
                // Forces a square 1:1 crop scaled to 192 by 192 pixels.
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 192);
                intent.putExtra("outputY", 192);
                // With no returned bitmap, the crop result is read only from photoFile.
                intent.putExtra("return-data", false);
                startActivityForResult(intent, 2);
            }
        } else if (requestCode == 2) {
            // Request code 2 is the crop launched just above.
            if (resultCode == RESULT_OK) {
                headImage.setImageDrawable(BitmapDrawable.createFromPath(photoFile.getPath()));
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch maps a button id to its code. An id not listed leaves the stored code
        // unchanged.
        if (group == registerTypeGroup) {
            switch (checkedId) {
                case R.id.rbtn_register_visit:
                    registerType = "1";
                    break;
                case R.id.rbtn_register_incall:
                    registerType = "2";
                    break;
                case R.id.rbtn_register_outcall:
                    registerType = "3";
                    break;
            }
        } else if (group == gradeGroup) {
            switch (checkedId) {
                case R.id.rbtn_grade_a:
                    gradeType = "A";
                    break;
                case R.id.rbtn_grade_b:
                    gradeType = "B";
                    break;
                case R.id.rbtn_grade_c:
                    gradeType = "C";
                    break;
                case R.id.rbtn_grade_d:
                    gradeType = "D";
                    break;
            }
        } else if (group == sexGroup) {
            switch (checkedId) {
                case R.id.rbtn_sex_man:
                    sexType = "1";
                    break;
                case R.id.rbtn_sex_woman:
                    sexType = "2";
                    break;
            }
        } else if (group == nextTypeGroup) {
            switch (checkedId) {
                case R.id.rbtn_next_visit:
                    nextType = "1";
                    break;
                case R.id.rbtn_next_outcall:
                    nextType = "2";
                    break;
                case R.id.rbtn_next_none:
                    nextType = "3";
                    break;
            }
        }
    }

    @Override
    public final boolean onAction(Dialog dialog, int actionCode, String actionData) {
        // Action 7 opens the camera and action 6 opens the gallery. Both dismiss the chooser first
        // and name the image file after the current time in milliseconds.
        if (dialog == photoDialog) {
            if (actionCode == 7) {
                photoDialog.dismiss();
                // Without the camera permission it is requested under code 0, and
                // onRequestPermissionsResult launches the camera once the permission is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    String path = DirUtil.getImageCacheDir(this);
                    // The file name is appended directly to the directory string, so that string
                    // must end with a separator for the file to land inside the directory.
                    photoFile = new File(path + System.currentTimeMillis() + ".jpg");
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
                    startActivityForResult(intent, 1);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
                }
            } else if (actionCode == 6) {
                photoDialog.dismiss();
                String path = DirUtil.getImageCacheDir(this);
                photoFile = new File(path + System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The gallery is asked to crop and write into photoFile, and the result arrives
                // under request code 0.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 192);
                intent.putExtra("outputY", 192);
                startActivityForResult(intent, 0);
            }
            return false;
        } else if (dialog == dateDialog) {
            // Action 5 writes the chosen date as yyyy-MM-dd, the same form that onClick parses
            // back when the date dialog is reopened.
            if (actionCode == 5) {
                nextTimeText.setText(DateUtil.formatDate(dateDialog.selectedDate, "yyyy-MM-dd"));
                dateDialog.dismiss();
                return false;
            }
            // Any other date action returns true, as does a dialog that is neither the photo
            // chooser nor the date dialog.
            return true;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Values are trimmed, so input made only of spaces counts as empty. For example, "
                // " as the name shows the name prompt.
                customerName = nameEdit.getText().toString().trim();
                phoneNumber = phoneEdit.getText().toString().trim();
                activeRegion = activeRegionEdit.getText().toString().trim();
                focus = focusEdit.getText().toString().trim();
                nodeal = nodealEdit.getText().toString().trim();
                detail = detailEdit.getText().toString().trim();
                nextTime = nextTimeText.getText().toString().trim();

                // Only the first failing check is reported, in this order: name, phone present,
                // phone format, next contact time. For example, an empty name with an empty phone
                // shows only the name prompt.
                if (customerName.equals("")) {
                    messageDialog.setMessage(R.string.sm_new_customer_name_empty_prompt);
                    messageDialog.show();
                } else if (phoneNumber.equals("")) {
                    messageDialog.setMessage(R.string.sm_new_customer_phone_empty_prompt);
                    messageDialog.show();
                } else if (!StringUtil.isMobileNumber(phoneNumber)) {
                    messageDialog.setMessage(R.string.sm_new_customer_phone_error_prompt);
                    messageDialog.show();
                } else if (nextTime.equals("")) {
                    messageDialog.setMessage(R.string.sm_new_customer_next_time_empty_prompt);
                    messageDialog.show();
                } else {
                    // Tapping save again while a save runs cancels the first save task and starts
                    // a new one.
                    if (saveTask != null && saveTask.getStatus() == AsyncTask.Status.RUNNING) {
                        saveTask.cancel(true);
                    }
                    saveTask = new NewCustomerTask(this);
                    saveTask.execute();
                }
                break;
            case R.id.btn_cancel:
                onBackPressed();
                break;
            case R.id.img_customer_head:
                photoDialog.show();
                break;
            case R.id.ly_get_way:
                // Every picker row follows the same steps. It records which picker and dictionary
                // category are active, then either loads the options in the background or shows
                // the cached list. The byte argument is the same for all eight pickers.
                currentPicker = typeGetWay;
                currentCategory = "KH_TUJ";
                if (wayOptions == null) {
                    // Only one option load runs at a time. A tap on another uncached picker
                    // cancels the running load, and because currentPicker has already moved on,
                    // the new load fills the picker tapped last.
                    if (loadOptionsTask != null && loadOptionsTask.getStatus() == AsyncTask.Status.RUNNING) {
                        loadOptionsTask.cancel(true);
                    }
                    loadOptionsTask = new GetDataDictionaryTask(this, (byte) 0);
                    loadOptionsTask.execute();
                } else {
                    showOptions();
                }
                break;
            case R.id.ly_house_type:
                currentPicker = typeHouseType;
                currentCategory = "KH_HX";
                if (houseTypeOptions == null) {
                    if (loadOptionsTask != null && loadOptionsTask.getStatus() == AsyncTask.Status.RUNNING) {
                        loadOptionsTask.cancel(true);
                    }
                    loadOptionsTask = new GetDataDictionaryTask(this, (byte) 0);
                    loadOptionsTask.execute();
                } else {
                    showOptions();
                }
                break;
            case R.id.ly_age:
                currentPicker = typeAge;
                currentCategory = "KH_AGE";
                if (ageOptions == null) {
                    if (loadOptionsTask != null && loadOptionsTask.getStatus() == AsyncTask.Status.RUNNING) {
                        loadOptionsTask.cancel(true);
                    }
                    loadOptionsTask = new GetDataDictionaryTask(this, (byte) 0);
                    loadOptionsTask.execute();
                } else {
                    showOptions();
                }
                break;
            case R.id.ly_residence:
                // The residence picker does not use the dictionary loads or currentPicker.
                residenceDialog.show();
                break;
            case R.id.ly_purchase_number:
                currentPicker = typePurchaseNumber;
                currentCategory = "KH_ZYCS";
                if (purchaseNumberOptions == null) {
                    if (loadOptionsTask != null && loadOptionsTask.getStatus() == AsyncTask.Status.RUNNING) {
                        loadOptionsTask.cancel(true);
                    }
                    loadOptionsTask = new GetDataDictionaryTask(this, (byte) 0);
                    loadOptionsTask.execute();
                } else {
                    showOptions();
                }
                break;
            case R.id.ly_family:
                currentPicker = typeFamily;
                currentCategory = "KH_JIAT";
                if (familyOptions == null) {
                    if (loadOptionsTask != null && loadOptionsTask.getStatus() == AsyncTask.Status.RUNNING) {
                        loadOptionsTask.cancel(true);
                    }
                    loadOptionsTask = new GetDataDictionaryTask(this, (byte) 0);
                    loadOptionsTask.execute();
                } else {
                    showOptions();
                }
                break;
            case R.id.ly_purchase_aim:
                currentPicker = typePurchaseAim;
                currentCategory = "KH_MD";
                if (purchaseAimOptions == null) {
                    if (loadOptionsTask != null && loadOptionsTask.getStatus() == AsyncTask.Status.RUNNING) {
                        loadOptionsTask.cancel(true);
                    }
                    loadOptionsTask = new GetDataDictionaryTask(this, (byte) 0);
                    loadOptionsTask.execute();
                } else {
                    showOptions();
                }
                break;
            case R.id.ly_occupation:
                currentPicker = typeOccupation;
                currentCategory = "KH_ZY";
                if (occupationOptions == null) {
                    if (loadOptionsTask != null && loadOptionsTask.getStatus() == AsyncTask.Status.RUNNING) {
                        loadOptionsTask.cancel(true);
                    }
                    loadOptionsTask = new GetDataDictionaryTask(this, (byte) 0);
                    loadOptionsTask.execute();
                } else {
                    showOptions();
                }
                break;
            case R.id.ly_traffic:
                currentPicker = typeTraffic;
                currentCategory = "KH_JT";
                if (trafficOptions == null) {
                    if (loadOptionsTask != null && loadOptionsTask.getStatus() == AsyncTask.Status.RUNNING) {
                        loadOptionsTask.cancel(true);
                    }
                    loadOptionsTask = new GetDataDictionaryTask(this, (byte) 0);
                    loadOptionsTask.execute();
                } else {
                    showOptions();
                }
                break;
            case R.id.ly_next_time:
                // A date already shown is parsed back so the dialog opens on it; an empty field
                // keeps the dialog's own date.
                String text = nextTimeText.getText().toString().trim();
                if (!text.equals("")) {
                    dateDialog.setDate(DateUtil.parseDate(text));
                }
                dateDialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is set to null after unregistering so that this block cannot run a second
        // time.
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
            locationReceiver = null;
        }
        // Each task that is still running is cancelled, so none of them finishes against a
        // destroyed activity.
        if (locateTask != null && locateTask.getStatus() == AsyncTask.Status.RUNNING) {
            locateTask.cancel(true);
        }
        if (pendingTask != null && pendingTask.getStatus() == AsyncTask.Status.RUNNING) {
            pendingTask.cancel(true);
        }
        if (saveTask != null && saveTask.getStatus() == AsyncTask.Status.RUNNING) {
            saveTask.cancel(true);
        }
        if (loadOptionsTask != null && loadOptionsTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadOptionsTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        // An interrupted request delivers empty arrays: nothing was granted or refused.
        if (results.length == 0) {
            return;
        }
        // Code 0 comes from the camera request in onAction, and a grant launches the same capture
        // as that path, under request code 1.
        if (requestCode == 0) {
            boolean granted = false;
            if (permissions[0].equals(Manifest.permission.CAMERA) && results[0] == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
            if (granted) {
                String path = DirUtil.getImageCacheDir(this);
                photoFile = new File(path + System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
                startActivityForResult(intent, 1);
            } else {
                // When the system will no longer show the permission prompt, this dialog tells the
                // user that the camera is denied.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    permissionDialog.setMessage(R.string.app_permission_camera_denied_prompt);
                    permissionDialog.show();
                }
            }
        } else if (requestCode == 1) {
            // Either coarse or fine location is enough to start the location service
            boolean granted = false;
            // The result arrays are read by position, so the request must list coarse location
            // first and fine location second.
            if ((permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION) && results[0] == PackageManager.PERMISSION_GRANTED)
                    || (permissions[1].equals(Manifest.permission.ACCESS_FINE_LOCATION) && results[1] == PackageManager.PERMISSION_GRANTED)) {
                granted = true;
            }
            if (granted) {
                Intent serviceIntent = new Intent(this, LocationService.class);
                startService(serviceIntent);
            } else {
                // Only the coarse-location rationale decides whether the denial message appears.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    permissionDialog.setMessage(R.string.app_permission_location_denied_prompt);
                    permissionDialog.show();
                }
            }
        }
    }

    // Shows the option list of the current picker with its selected code
    final void showOptions() {
        // The cached list and the current code are passed together, so the dialog can mark the
        // earlier choice; the code is "" if nothing has been picked.
        if (currentPicker == typeGetWay) {
            listDialog.setItems(wayOptions, wayCode);
        } else if (currentPicker == typeHouseType) {
            listDialog.setItems(houseTypeOptions, houseTypeCode);
        } else if (currentPicker == typeAge) {
            listDialog.setItems(ageOptions, ageCode);
        } else if (currentPicker == typePurchaseNumber) {
            listDialog.setItems(purchaseNumberOptions, purchaseNumberCode);
        } else if (currentPicker == typeFamily) {
            listDialog.setItems(familyOptions, familyCode);
        } else if (currentPicker == typePurchaseAim) {
            listDialog.setItems(purchaseAimOptions, purchaseAimCode);
        } else if (currentPicker == typeOccupation) {
            listDialog.setItems(occupationOptions, occupationCode);
        } else if (currentPicker == typeTraffic) {
            listDialog.setItems(trafficOptions, trafficCode);
        }
        listDialog.show();
    }

    /**
     * Static, with the activity passed in, like the two helpers below. It always returns true.
     */
    static boolean setSaved(NewCustomerSmActivity activity) {
        activity.saved = true;
        return true;
    }

    // Stores the picked code and shows its text for the current picker
    static void setPickedOption(NewCustomerSmActivity activity, String code, String text) {
        // If currentPicker matches none of the ids, as it does at its initial 0, nothing is
        // stored.
        if (activity.currentPicker == typeGetWay) {
            activity.wayText.setText(text);
            activity.wayCode = code;
        } else if (activity.currentPicker == typeHouseType) {
            activity.houseTypeText.setText(text);
            activity.houseTypeCode = code;
        } else if (activity.currentPicker == typeAge) {
            activity.ageText.setText(text);
            activity.ageCode = code;
        } else if (activity.currentPicker == typePurchaseNumber) {
            activity.purchaseNumberText.setText(text);
            activity.purchaseNumberCode = code;
        } else if (activity.currentPicker == typeFamily) {
            activity.familyText.setText(text);
            activity.familyCode = code;
        } else if (activity.currentPicker == typePurchaseAim) {
            activity.purchaseAimText.setText(text);
            activity.purchaseAimCode = code;
        } else if (activity.currentPicker == typeOccupation) {
            activity.occupationText.setText(text);
            activity.occupationCode = code;
        } else if (activity.currentPicker == typeTraffic) {
            activity.trafficText.setText(text);
            activity.trafficCode = code;
        }
    }

    // Copies the loaded dictionary items into the option list of the current picker
    static void setOptions(NewCustomerSmActivity activity, List list) {
        // A new list replaces any earlier one. An empty input still leaves a non-null list, so
        // onClick shows the empty options on the next tap rather than loading again. Any element
        // that is not a StringHolder fails the cast with a ClassCastException.
        if (activity.currentPicker == typeGetWay) {
            activity.wayOptions = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                StringHolder item = (StringHolder) list.get(i);
                activity.wayOptions.add(item);
            }
        } else if (activity.currentPicker == typeHouseType) {
            activity.houseTypeOptions = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                StringHolder item = (StringHolder) list.get(i);
                activity.houseTypeOptions.add(item);
            }
        } else if (activity.currentPicker == typeAge) {
            activity.ageOptions = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                StringHolder item = (StringHolder) list.get(i);
                activity.ageOptions.add(item);
            }
        } else if (activity.currentPicker == typePurchaseNumber) {
            activity.purchaseNumberOptions = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                StringHolder item = (StringHolder) list.get(i);
                activity.purchaseNumberOptions.add(item);
            }
        } else if (activity.currentPicker == typeFamily) {
            activity.familyOptions = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                StringHolder item = (StringHolder) list.get(i);
                activity.familyOptions.add(item);
            }
        } else if (activity.currentPicker == typePurchaseAim) {
            activity.purchaseAimOptions = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                StringHolder item = (StringHolder) list.get(i);
                activity.purchaseAimOptions.add(item);
            }
        } else if (activity.currentPicker == typeOccupation) {
            activity.occupationOptions = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                StringHolder item = (StringHolder) list.get(i);
                activity.occupationOptions.add(item);
            }
        } else if (activity.currentPicker == typeTraffic) {
            activity.trafficOptions = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                StringHolder item = (StringHolder) list.get(i);
                activity.trafficOptions.add(item);
            }
        }
    }

}
