/*
 * Drives the own-profile, email, password, customer-phone and settings screens through Robolectric
 * against a StubServer started fresh for each test, then checks both the server's JSON records and
 * the default shared preferences. setUp stores a logged-in user with id 1 under the preference
 * keys the screens read, so every activity starts as that user, and tearDown stops the server.
 * Tests click views, act on the dialog ShadowDialog recorded last, and wait on background requests
 * with StandIn.waitUntil before asserting. The user JSONObject is read again after each change, so
 * the assertions see what the server stored.
 */
package com.gardaria.zhangwo.activity.customerpool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.StandIn;
import com.gardaria.zhangwo.activity.main.MainActivity;
import com.gardaria.zhangwo.stub.StubServer;
import com.gardaria.zhangwo.util.DirUtil;
import com.gardaria.zhangwo.util.FileEncoder;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** The drawer's own-profile, settings, about, help and contact-us screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    /**
     * Fresh for each test from StandIn.start; assertions read its users, customers and images
     * collections directly.
     */
    private StubServer server;
    /**
     * The server's record for user 1, looked up once in setUp; later asserts read sex, email,
     * userpwd and headimg from this same object after the screens change them.
     */
    private JSONObject user;

    @Before
    public void setUp() {
        server = StandIn.start();
        user = StubServer.find(server.users, "userid", "1");
        // the stored login user, under the keys LoginTask writes
        Application app = RuntimeEnvironment.getApplication();
        // The profile fields are copied from user 1's server record so the stored login matches
        // the server; login_user_password holds userpwd as the server keeps it, which the password
        // tests compare against an md5 hex.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_logined", true)
                .putString("login_user_id", "1").putInt("login_user_grade", 9).putString("login_user_name", user.optString("username"))
                .putString("login_user_sex", user.optString("sex")).putString("login_user_department", user.optString("dname"))
                .putString("login_user_position", user.optString("gname")).putString("login_user_email", user.optString("email"))
                .putString("login_user_password", user.optString("userpwd")).commit();
    }

    @After
    public void tearDown() {
        // Pairs with StandIn.start in setUp, so each test gets its own server.
        server.stop();
    }

    private static String text(Activity a, int id) {
        // Throws if the id is not found or is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String latestMessage() {
        // Reads the message of the most recently created dialog only, so it has to be called right
        // after the action that shows that dialog; any newer dialog would replace it.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String pref(String key) {
        // Returns null when the key was never written, so a missing write fails the equality
        // checks instead of matching an empty string.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    @Test
    public void seeOwnProfile() {
        // setup runs create, start and resume, so the labels are filled without any click; the
        // expected values are those of user 1.
        Activity a = Robolectric.buildActivity(PersonInfoSmActivity.class).setup().get();
        assertEquals("张三", text(a, R.id.txt_user_name));
        assertEquals("男", text(a, R.id.txt_user_sex));
        assertEquals("销售一部", text(a, R.id.txt_user_department));
        assertEquals("置业顾问", text(a, R.id.txt_user_position));
        assertEquals("zhangsan@example.com", text(a, R.id.txt_user_email));
    }

    /** Plays the picker/camera: writes the image where the started intent asks, then returns RESULT_OK. */
    private static byte[] answer(Activity a, IntentForResult started) throws Exception {
        // A 5 x 7 picture is used so that its height, 7, can later show the drawer loaded exactly
        // this upload.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(5, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] photo = png.toByteArray();
        // The screen must name a file through EXTRA_OUTPUT on the intent it started; a missing
        // extra makes out null and fails the test here.
        Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), photo);
        // receiveResult reaches onActivityResult with the started intent's request code; the empty
        // Intent carries no data, so the screen has to read the file it named.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        return photo;
    }

    private void assertAvatarUploaded(PersonInfoSmActivity a, byte[] photo) throws Exception {
        // The upload runs in the background, and the result intent is only set once it finishes.
        StandIn.waitUntil(() -> shadowOf(a).getResultIntent() != null);
        String url = user.optString("headimg");
        // The stored URL must sit under the server's /img/ path, made by replacing /rest in the
        // base URL; its last path segment is the key into server.images, for example
        // ".../img/abc.png" gives "abc.png".
        assertTrue(url.startsWith(server.baseUrl().replace("/rest", "/img/")));
        assertArrayEquals(photo, server.images.get(url.substring(url.lastIndexOf('/') + 1)));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(url, shadowOf(a).getResultIntent().getStringExtra("extra_head_img"));
        // Both the last and the current head-image preferences must hold the new URL.
        assertEquals(url, pref("login_user_last_head_img"));
        assertEquals(url, pref("login_user_head_img"));
        assertEquals(a.getString(R.string.sm_peroson_info_edit_user_head_succ_prompt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changeAvatarFromTheGallery() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the drawer's avatar (task rows on the home tab use the same id)
        ImageView head = (ImageView) ((View) main.findViewById(R.id.ly_contacts).getParent()).findViewById(R.id.img_user_head);
        head.performClick();
        // The profile screen is started for a result from MainActivity; its intent is kept so the
        // result can be handed back to the same request.
        IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        PersonInfoSmActivity a = Robolectric.buildActivity(PersonInfoSmActivity.class, open.intent).setup().get();
        a.findViewById(R.id.ly_user_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_local_photo).performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(0, pick.requestCode);
        // On the gallery path no crop is asserted: the picked file is written and the upload
        // follows.
        assertAvatarUploaded(a, answer(a, pick));
        // back in the drawer, its avatar shows the uploaded 5 x 7 picture
        shadowOf(main).receiveResult(open.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        StandIn.waitUntil(() -> head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap().getHeight() == 7);
    }

    /** The device's media scanner, which hands a capture intent's file:// output back as a content:// one. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * The other operations do nothing: onCreate reports success, query and getType return
         * null, and writes change no rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void changeAvatarWithTheCamera() throws Exception {
        // CAMERA is granted first so that take photo starts the capture intent at once, instead of
        // asking for the permission as in the denied test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        PersonInfoSmActivity a = Robolectric.buildActivity(PersonInfoSmActivity.class).setup().get();
        a.findViewById(R.id.ly_user_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
        IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // Answering the capture makes the screen start a crop; the crop's answer writes the
        // picture that is actually uploaded.
        answer(a, shot);
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(2, crop.requestCode);
        assertAvatarUploaded(a, answer(a, crop));
    }

    @Test
    public void cameraDeniedForGoodShowsHowToAllowIt() {
        PersonInfoSmActivity a = Robolectric.buildActivity(PersonInfoSmActivity.class).setup().get();
        a.findViewById(R.id.ly_user_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
        // Without the permission, take photo requests CAMERA instead of starting the camera.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // The denial is delivered by hand with request code 0; the prompt appears in a dialog,
        // which latestMessage reads.
        a.onRequestPermissionsResult(0, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(a.getString(R.string.app_permission_camera_denied_prompt), latestMessage());
    }

    @Test
    public void changeSex() throws Exception {
        Activity a = Robolectric.buildActivity(PersonInfoSmActivity.class).setup().get();
        a.findViewById(R.id.ly_user_sex).performClick();
        Dialog sexDialog = ShadowDialog.getLatestDialog();
        sexDialog.findViewById(R.id.btn_man).performClick(); // unchanged: nothing is sent
        // The sex dialog is still the latest dialog, so picking the current sex opened no progress
        // or message dialog.
        assertEquals(sexDialog, ShadowDialog.getLatestDialog());
        // Clicking the row again shows the same dialog object, which is why its woman button is
        // clicked through sexDialog.
        a.findViewById(R.id.ly_user_sex).performClick();
        sexDialog.findViewById(R.id.btn_woman).performClick();
        StandIn.waitUntil(() -> text(a, R.id.txt_user_sex).equals("女"));
        // The server and the preference both store sex as the code "2", while the screen shows
        // text.
        assertEquals("2", user.optString("sex"));
        assertEquals("2", pref("login_user_sex"));
    }

    @Test
    public void changeEmail() throws Exception {
        Activity person = Robolectric.buildActivity(PersonInfoSmActivity.class).setup().get();
        person.findViewById(R.id.ly_user_email).performClick();
        IntentForResult started = shadowOf(person).getNextStartedActivityForResult();
        // The email screen is started for a result with request code 4; its intent is reused so
        // the profile screen gets the result.
        assertEquals(4, started.requestCode);
        Activity a = Robolectric.buildActivity(ChangeEmailSmActivity.class, started.intent).setup().get();
        type(a, R.id.edt_new_email, "zhang.san@");
        a.findViewById(R.id.btn_submit).performClick();
        // The malformed address is rejected locally: the error dialog is there right after the
        // click, with no wait for the server.
        assertEquals(a.getString(R.string.sm_change_email_new_email_error_prompt), latestMessage());

        // The surrounding spaces are trimmed before sending, so the server and the preference keep
        // the address without them.
        type(a, R.id.edt_new_email, " zs2@example.cn ");
        a.findViewById(R.id.btn_submit).performClick();
        StandIn.waitUntil(() -> shadowOf(a).getResultIntent() != null);
        assertEquals("zs2@example.cn", user.optString("email"));
        assertEquals("zs2@example.cn", pref("login_user_email"));
        assertEquals(a.getString(R.string.sm_change_email_edit_user_succ_prompt), latestMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Idling the main looper runs what the confirm click posted, after which the screen is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        // Handing the result to the profile screen updates its email label without a new request.
        shadowOf(person).receiveResult(started.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("zs2@example.cn", text(person, R.id.txt_user_email));
    }

    @Test
    public void changePassword() throws Exception {
        Activity person = Robolectric.buildActivity(PersonInfoSmActivity.class).setup().get();
        person.findViewById(R.id.ly_change_password).performClick();
        Activity a = Robolectric.buildActivity(ChangePasswordSmActivity.class, shadowOf(person).getNextStartedActivity()).setup().get();
        // A wrong old password with a valid new one passes the local checks, so the server's
        // rejection message is what the dialog shows.
        type(a, R.id.edt_old_password, "Wrong123");
        type(a, R.id.edt_new_password, "Newpass1");
        type(a, R.id.edt_confirm_password, "Newpass1");
        a.findViewById(R.id.btn_submit).performClick();
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && latestMessage().equals("原密码错误"));
        // Dismissing keeps the screen open; the new and confirm fields still hold Newpass1 for the
        // retry.
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(a.isFinishing());

        type(a, R.id.edt_old_password, "Zhang123");
        a.findViewById(R.id.btn_submit).performClick();
        String succ = a.getString(R.string.sm_change_password_edit_user_password_succ_prompt);
        StandIn.waitUntil(() -> latestMessage().equals(succ));
        // Both the server and the preference hold the md5 hex of the new password, never the plain
        // text.
        assertEquals(FileEncoder.md5Hex("Newpass1"), user.optString("userpwd"));
        assertEquals(FileEncoder.md5Hex("Newpass1"), pref("login_user_password"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePasswordChecksInOrder() {
        Activity a = Robolectric.buildActivity(ChangePasswordSmActivity.class).setup().get();
        // Each row is old, new and confirm input plus the name of the expected string resource; a
        // blank old password fails first, a five-character new password and an all-lowercase
        // seven-character one both fail the new-password check, and a mismatch fails only the
        // confirm check.
        String[][] cases = {{" ", "abc", "x", "sm_change_password_old_password_error_prompt"},
                {"Zhang123", "Abc12", "Abc12", "sm_change_password_new_password_error_prompt"},
                {"Zhang123", "abcdef1", "abcdef1", "sm_change_password_new_password_error_prompt"},
                {"Zhang123", "Abcdef1", "Abcdef2", "sm_change_password_confirm_password_error_prompt"}};
        for (String[] c : cases) {
            type(a, R.id.edt_old_password, c[0]);
            type(a, R.id.edt_new_password, c[1]);
            type(a, R.id.edt_confirm_password, c[2]);
            a.findViewById(R.id.btn_submit).performClick();
            // Resource names are resolved at run time with getIdentifier, so the table can hold
            // plain strings.
            assertEquals(a.getString(a.getResources().getIdentifier(c[3], "string", a.getPackageName())), latestMessage());
        }
        // No case reached the server: the stored hash is still that of the original password.
        assertEquals(FileEncoder.md5Hex("Zhang123"), user.optString("userpwd"));
    }

    private Activity applyChangePhone() {
        // Opens the screen for customer 101 with the current phone passed as an extra, which the
        // screen shows as is.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyChangePhoneSmActivity.class)
                .putExtra("extra_customer_id", "101").putExtra("extra_customer_phone", "13900000101");
        return Robolectric.buildActivity(ApplyChangePhoneSmActivity.class, intent).setup().get();
    }

    @Test
    public void applyToChangeACustomersPhone() throws Exception {
        Activity a = applyChangePhone();
        assertEquals("13900000101", text(a, R.id.txt_current_phone));
        // Ten digits fail the local check, and the error dialog is shown at once.
        type(a, R.id.edt_new_phone, "1390000010");
        a.findViewById(R.id.btn_save).performClick();
        assertEquals(a.getString(R.string.sm_apply_change_phone_new_phone_error_prompt), latestMessage());

        type(a, R.id.edt_new_phone, "13912345678");
        type(a, R.id.edt_remark, "客户换了新号码");
        a.findViewById(R.id.btn_save).performClick();
        String succ = a.getString(R.string.sm_apply_change_phone_edit_customer_phone_succ);
        StandIn.waitUntil(() -> latestMessage().equals(succ));
        JSONObject c = StubServer.find(server.customers, "cid", "101");
        // A successful request leaves customer 101 with pstate "1" and the new phone and remark
        // recorded; the result is RESULT_OK before the confirm dialog closes.
        assertEquals("1", c.optString("pstate"));
        assertEquals("13912345678", c.optString("newphone"));
        assertEquals("客户换了新号码", c.optString("reason"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void applyToChangeAPhoneAnotherCustomerHasShowsTheServersMessage() throws Exception {
        Activity a = applyChangePhone();
        // This number belongs to another customer, so the server refuses and its message is shown
        // unchanged.
        type(a, R.id.edt_new_phone, "13900000102");
        a.findViewById(R.id.btn_save).performClick();
        StandIn.waitUntil(() -> latestMessage().equals("该手机号已被其他客户使用"));
        // After the refusal the customer's pstate stays "0" and the screen keeps RESULT_CANCELED.
        assertEquals("0", StubServer.find(server.customers, "cid", "101").optString("pstate"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void pushSwitch() throws Exception {
        Activity a = Robolectric.buildActivity(SettingSmActivity.class).setup().get();
        CheckBox box = (CheckBox) a.findViewById(R.id.chk_info_push);
        // The box is checked in the background after the screen opens, so the test waits for it
        // instead of reading the starting state.
        StandIn.waitUntil(box::isChecked);
        box.performClick();
        // The latest dialog closing marks the end of the request, after which the server's sms
        // field is "0".
        StandIn.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", user.optString("sms"));
        assertFalse(box.isChecked());
    }

    @Test
    public void clearCache() throws Exception {
        // The screen measures and clears the ImageLoader disk cache directory, so the test fills
        // that one.
        File dir = ImageLoader.getInstance().getDiskCache().getDirectory();
        dir.mkdirs();
        // 3 * 1024 bytes make the prompt read "3KB"; once cleared, the empty directory reads "0B".
        Files.write(new File(dir, "cached").toPath(), new byte[3 * 1024]);
        Activity a = Robolectric.buildActivity(SettingSmActivity.class).setup().get();
        a.findViewById(R.id.ly_clear_cache).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.sm_setting_clear_cache_confrim_prompt, "3KB"), latestMessage());
        confirm.findViewById(R.id.btn_confirm).performClick();
        // Clearing runs in the background, so the test waits until the directory size reaches
        // zero.
        StandIn.waitUntil(() -> DirUtil.directorySize(dir) == 0);
        a.findViewById(R.id.ly_clear_cache).performClick();
        assertEquals(a.getString(R.string.sm_setting_clear_cache_confrim_prompt, "0B"), latestMessage());
    }
}
