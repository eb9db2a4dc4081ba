/*
 * Base class for the customer-screen tests. Each test gets a fresh StubServer from StandIn.start()
 * and logged-in user 1. Intents carry the exact RecordItem a screen would pass, because the
 * helpers run the same list requests (CustomerNoDealRequest, PoolsRequest) against that server.
 * await pumps the main looper between short sleeps so background HTTP work can post back. The
 * dialog helpers read whatever dialog Robolectric recorded last.
 */
package com.gardaria.zhangwo.activity.customerpool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.StandIn;
import com.gardaria.zhangwo.model.CustomerWarningResponse;
import com.gardaria.zhangwo.model.RecordItem;
import com.gardaria.zhangwo.model.RecordPageResponse;
import com.gardaria.zhangwo.request.CustomerNoDealRequest;
import com.gardaria.zhangwo.request.PoolsRequest;
import com.gardaria.zhangwo.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in for each test, logs in the seeded salesman and opens customers as the lists do. */
public abstract class CustomerStandIn {
    /**
     * Package-private, so subclasses and same-package tests can read and edit its JSON lists.
     */
    StubServer server;

    @Before
    public void startServer() {
        server = StandIn.start();
        // Writes only the id and the flag, unlike ConScreens.logIn, which also stores a grade.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("login_user_id", "1").putBoolean("is_logined", true).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The RecordItem the not-dealt list puts as extra_customer_brief. */
    Intent fromNoDealList(Class<? extends Activity> screen, String cid) {
        // Searching the not-dealt list by the customer's own phone puts that customer on page 1.
        return brief(screen, noDealList(StubServer.find(server.customers, "cid", cid).optString("phone")), cid);
    }

    /** The salesman's not-dealt list, searched by a name or phone. */
    static List noDealList(String search) {
        CustomerNoDealRequest request = new CustomerNoDealRequest();
        request.userId = "1";
        request.keyword = search;
        request.pageNo = "1";
        // The response comes back directly, and is cast to CustomerWarningResponse to reach its
        // customers.
        return ((CustomerWarningResponse) request.execute()).customers;
    }

    /** The RecordItem the pool tab puts as extra_customer_brief; its times give the mode. */
    /** The pool tab's list for a state filter: 0 shared, 1 applied, 2 claimed. */
    static Intent fromPool(String state, String cid) {
        return brief(ShareCustomerSmActivity.class, poolList(state), cid);
    }

    static List poolList(String state) {
        PoolsRequest request = new PoolsRequest();
        request.userId = "1";
        request.state = state;
        request.pageNo = "1";
        return ((RecordPageResponse) request.fetch()).items;
    }

    /**
     * A linear scan by customerId that returns null when the id is absent; brief turns a null into
     * a failed assertion naming the cid.
     */
    static RecordItem listed(List items, String cid) {
        for (Object item : items) {
            if (((RecordItem) item).customerId.equals(cid)) {
                return (RecordItem) item;
            }
        }
        return null;
    }

    static Intent brief(Class<? extends Activity> screen, List items, String cid) {
        RecordItem item = listed(items, cid);
        assertTrue("customer " + cid + " in the list", item != null);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("extra_customer_brief", item);
    }

    /** Idles the main looper until the HTTP round-trips have posted back and the condition holds. */
    static void await(BooleanSupplier condition) {
        // Up to 400 rounds of idling plus a 10 ms sleep, about four seconds, before giving up.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs work posted during the last round, then the assertion fails if the
        // condition still doesn't hold.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Closes a dialog and runs its dismiss listener, which Android posts to the main looper. */
    static void dismiss(Dialog dialog) {
        dialog.dismiss();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean done(AsyncTask task) {
        // A null task counts as not done.
        return task != null && task.getStatus() == AsyncTask.Status.FINISHED;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The text the latest message dialog shows. */
    static String message() {
        Dialog dialog = latestDialog();
        // Returns an empty string when there is no dialog or it is closed, so comparisons never
        // see null; a showing dialog without txt_message throws.
        return dialog != null && dialog.isShowing()
                ? ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString() : "";
    }

    /** Taps row position of the picker list in the latest spinner dialog. */
    static void pick(int position) {
        ListView list = latestDialog().findViewById(R.id.lv_keyValue);
        // populateItems makes the ListView create its children without a layout pass, so
        // getChildAt works.
        shadowOf(list).populateItems();
        // The position is also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    static void click(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        view.performClick();
    }
}
