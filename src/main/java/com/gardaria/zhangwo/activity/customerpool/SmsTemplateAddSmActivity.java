/*
 * Screen for adding an SMS template, or for viewing an existing one passed in the intent. It reads
 * the login user id and builds the form and three dialogs. Clicks and dialog dismissal go to
 * separate listener classes that share this activity's package-visible fields. The save and delete
 * tasks are kept here so they can be cancelled when the screen is destroyed.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.SmsTemplate;
import com.gardaria.zhangwo.util.LoginPrefs;

public class SmsTemplateAddSmActivity extends Activity {

    private ImageButton backButton;
    Button saveButton;
    EditText titleEdit;
    TextView titleText;
    EditText contentEdit;
    TextView contentText;
    com.gardaria.zhangwo.widget.MessageDialog alertDialog;
    com.gardaria.zhangwo.widget.MessageDialog progressDialog;
    com.gardaria.zhangwo.widget.ProgressDialog dialogHelper;
    SmsTemplateAddTask saveTask;
    SmsTemplateEditTask deleteTask;
    /**
     * Login user id, read in onCreate.
     */
    String accountKey;

    /**
     * Null when the screen opens for a new template.
     */
    SmsTemplate template;
    String titleValue;
    String contentValue;
    boolean saving = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag exists from API level 19, so older versions skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_sm_sms_template_add);

        accountKey = LoginPrefs.getLoginUserId(this);

        // The key must match the one the caller stores the template under. A missing extra leaves
        // template null and the form editable.
        template = getIntent().getParcelableExtra("extra_sms_template");

        backButton = (ImageButton) findViewById(R.id.btn_back);
        saveButton = (Button) findViewById(R.id.btn_save);
        titleEdit = (EditText) findViewById(R.id.edt_template_title);
        titleText = (TextView) findViewById(R.id.txt_template_title);
        contentEdit = (EditText) findViewById(R.id.edt_template_content);
        contentText = (TextView) findViewById(R.id.txt_template_content);

        // With a template, the read-only text views are shown instead of the edit fields and the
        // button is relabelled for editing. The edit fields are still filled, so they hold the
        // template's text if shown again.
        if (template != null) {
            titleEdit.setText(template.getTitle());
            titleEdit.setVisibility(View.GONE);
            titleText.setText(template.getTitle());
            titleText.setVisibility(View.VISIBLE);
            contentEdit.setText(template.content);
            contentEdit.setVisibility(View.GONE);
            contentText.setText(template.content);
            contentText.setVisibility(View.VISIBLE);
            saveButton.setText(R.string.sm_sms_template_add_btn_edit);
        }
        dialogHelper = com.gardaria.zhangwo.widget.ProgressDialog.create(this);
        alertDialog = new com.gardaria.zhangwo.widget.MessageDialog(this);
        progressDialog = new com.gardaria.zhangwo.widget.MessageDialog(this);
        // This dialog has no cancel button, and its dismissal is handled by
        // SmsTemplateAddDismissListener.
        progressDialog.hideCancelButton();

        backButton.setOnClickListener(new SmsTemplateAddBackListener(this));
        saveButton.setOnClickListener(new SmsTemplateSaveClickListener(this));
        progressDialog.setOnDismissListener(new SmsTemplateAddDismissListener(this));

    }

    @Override
    protected void onDestroy() {
        // A cancelled AsyncTask skips onPostExecute, so running tasks do not run their completion
        // step after the screen is gone.
        if (saveTask != null
                && saveTask.getStatus() == AsyncTask.Status.RUNNING) {
            saveTask.cancel(true);
        }
        if (deleteTask != null
                && deleteTask.getStatus() == AsyncTask.Status.RUNNING) {
            deleteTask.cancel(true);
        }
        super.onDestroy();
    }

}
