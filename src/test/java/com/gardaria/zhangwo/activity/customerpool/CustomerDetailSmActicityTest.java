/*
 * Tests the customer detail screen as the list screens open it. Tapping the head image on
 * MyCustomerSmActivity or ShareCustomerSmActivity starts an intent for result, and the detail
 * screen is built from that intent. open waits until tradeInfoTask has finished, so the profile
 * and the trade rows are in place. The cases are the normal profile, the masked read-only view of
 * a shared pool customer, and the photo flow: camera, crop, upload, then the new head URL passed
 * back to the list screen.
 */
package com.gardaria.zhangwo.activity.customerpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.CustomerStatsResponse;
import com.gardaria.zhangwo.request.CustomerHaveDealRequest;
import com.gardaria.zhangwo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CustomerDetailSmActicityTest extends CustomerStandIn {

    /** Stands in for the media provider, which turns the camera's file:// output into a content Uri. */
    public static class MediaScanner extends ContentProvider {
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The intent a screen starts when its head image is tapped. */
    static ShadowActivity.IntentForResult headTap(Activity from) {
        from.findViewById(R.id.img_customer_head).performClick();
        // Callers keep this record so they can feed a result back to the list screen later.
        return shadowOf(from).getNextStartedActivityForResult();
    }

    static CustomerDetailSmActicity open(Intent intent) {
        CustomerDetailSmActicity a = Robolectric.buildActivity(CustomerDetailSmActicity.class, intent).setup().get();
        // done only counts a FINISHED task, so await keeps idling until the trade request has
        // completed.
        await(() -> done(a.tradeInfoTask));
        return a;
    }

    @Test
    public void detailShowsProfileAndTrades() {
        // Fetches page 1 of the dealt list directly, so the brief for 201 carries the same fields
        // the list screen would put.
        CustomerHaveDealRequest list = new CustomerHaveDealRequest();
        list.userId = "1";
        list.pageNo = "1";
        MyCustomerSmActivity my = MyCustomerSmActivityTest.open(brief(MyCustomerSmActivity.class,
                ((CustomerStatsResponse) list.execute()).customers, "201"));
        CustomerDetailSmActicity a = open(headTap(my).intent);
        assertEquals("孙丽", text(a, R.id.txt_customer_name));
        assertEquals("13900000201", text(a, R.id.txt_customer_phone));
        assertEquals("女", text(a, R.id.txt_sex));
        assertEquals("张三", text(a, R.id.txt_counselor));
        assertEquals("A类", text(a, R.id.txt_grade_type));
        assertEquals("浙江省杭州市西湖区", text(a, R.id.txt_residence));
        assertEquals(3, a.intentionRatingBar.getRating());
        assertEquals(1, a.tradeAdapter.getCount());
        // There is one trade row, so the empty layout stays hidden.
        assertEquals(View.GONE, a.emptyLayout.getVisibility());
    }

    @Test
    public void sharedPoolCustomerDetailIsMaskedAndLocked() {
        // State 0 is the shared filter, and the brief's times put the screen in that mode.
        ShareCustomerSmActivity share = ShareCustomerSmActivityTest.open(fromPool("0", "301"));
        CustomerDetailSmActicity a = open(headTap(share).intent);
        // Only the first five digits are shown; the rest are masked.
        assertEquals("13900******", text(a, R.id.txt_customer_phone));
        assertEquals(View.GONE, a.findViewById(R.id.img_arrow).getVisibility());
        assertEquals(View.VISIBLE, a.emptyLayout.getVisibility());
        // For a locked customer, tapping the head area must not open the picker.
        a.findViewById(R.id.ly_customer_head).performClick();
        assertFalse(a.headPickDialog.isShowing());
    }

    @Test
    public void changeHeadPhotoIsReturnedAndRedrawn() throws Exception {
        MyCustomerSmActivity my = MyCustomerSmActivityTest.open(fromNoDealList(MyCustomerSmActivity.class, "101"));
        ShadowActivity.IntentForResult detail = headTap(my);
        CustomerDetailSmActicity a = open(detail.intent);
        // Granted up front so that the take-photo tap goes straight to the capture intent, as the
        // next assertion expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Registers MediaScanner under MediaStore.AUTHORITY so the screen's call to the media
        // provider returns a Uri for the camera file.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        a.findViewById(R.id.ly_customer_head).performClick();
        assertTrue(a.headPickDialog.isShowing());
        click(a.headPickDialog, R.id.btn_take_photo);

        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // No camera runs here, so the test writes a small file at the path the screen chose.
        File photo = a.cameraFile;
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
        }
        // Null data is enough, because the screen reads the photo from cameraFile and then starts
        // a crop.
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // Finishing the crop starts the upload; the loading dialog closes once it returns.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        await(() -> !a.loadingDialog.isShowing());

        // The server stored a non-empty headimg for 101, and the screen's result must carry the
        // same URL.
        String url = StubServer.find(server.customers, "cid", "101").optString("headimg");
        assertFalse(url.isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(url, result.getStringExtra("extra_head_img"));
        // Passing that result to the list screen updates its customerBrief head image.
        shadowOf(my).receiveResult(detail.intent, Activity.RESULT_OK, result);
        assertEquals(url, my.customerBrief.headImage);
    }
}
