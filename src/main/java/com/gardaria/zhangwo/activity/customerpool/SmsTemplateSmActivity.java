/*
 * Lists the user's SMS templates in a swipe-to-refresh list with a swipe menu on each row;
 * separate listener classes handle back, add, item and menu clicks. The templates list is created
 * here and given to the adapter. LoadSmsTemplatesTask starts on every resume, so the list reloads
 * whenever the screen comes back into view.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.LoginPrefs;
import com.gardaria.zhangwo.widget.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SmsTemplateSmActivity extends Activity {

	private ImageButton backButton;
    private Button addButton;
    SwipeRefreshListView listView;
    LinearLayout emptyLayout;
    com.gardaria.zhangwo.widget.ProgressDialog dialogHelper;

    SmsTemplateAdapter adapter;
    /**
     * The same list object passed to the adapter in onCreate.
     */
    List templates;
    LayoutInflater inflater;
    SmsTemplateDeleteTask deleteTask;
    private LoadSmsTemplatesTask loadTask;
	String accountKey;
	int selectedIndex;
	String selectedTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow()
			.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_sm_sms_template);
		
		accountKey = LoginPrefs.getLoginUserId(this);
		inflater = LayoutInflater.from(this);

		backButton = (ImageButton) findViewById(R.id.btn_back);
        addButton = (Button) findViewById(R.id.btn_add);
        listView = (SwipeRefreshListView) findViewById(R.id.rv_template);
        templates = new ArrayList();
        adapter = new SmsTemplateAdapter(this, templates);
        listView.setAdapter(adapter);

        // The creator builds the menu shown when a row is swiped, and clicks on its items go to
        // SmsTemplateSwipeItemListener.
        SmsTemplateSwipeMenuCreator creator = new SmsTemplateSwipeMenuCreator(this);
        listView.setMenuCreator(creator);

        emptyLayout = (LinearLayout) findViewById(R.id.ly_empty);

        dialogHelper = com.gardaria.zhangwo.widget.ProgressDialog.create(this);

        backButton.setOnClickListener(new SmsTemplateBackClickListener(this));
        addButton.setOnClickListener(new SmsTemplateAddClickListener(this));
        listView.setOnMenuItemClickListener(new SmsTemplateSwipeItemListener(this));
        listView.setOnItemClickListener(new SmsTemplateItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Cancelling running tasks keeps their onPostExecute from running after the activity is
		// destroyed.
		if (loadTask != null
				&& loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
		}
		if (deleteTask != null
				&& deleteTask.getStatus() == AsyncTask.Status.RUNNING) {
			deleteTask.cancel(true);
		}
		super.onDestroy();
	}

    @Override
    public void onResume() {
        // A load still in progress is cancelled before a new one starts, so only the newest load's
        // result is applied.
        if (loadTask != null
                && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        // The load is started here rather than in onCreate, so it runs on first display and again
        // each time the activity returns to the foreground.
        loadTask = new LoadSmsTemplatesTask(this, (byte) 0);
        loadTask.execute();
        super.onResume();
    }

}
