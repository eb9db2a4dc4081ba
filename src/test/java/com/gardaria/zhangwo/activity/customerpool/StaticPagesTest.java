/*
 * Builds each static drawer page directly, with no server. The about page must show its version
 * line, and the help and contact pages must finish when their back button is tapped.
 */
package com.gardaria.zhangwo.activity.customerpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.gardaria.zhangwo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The drawer's about, help and contact-us pages. */
@RunWith(RobolectricTestRunner.class)
public class StaticPagesTest {
    @Test
    public void about() {
        Activity a = Robolectric.buildActivity(AboutProductSmActivity.class).setup().get();
        assertEquals("版本号：1.0", ((TextView) a.findViewById(R.id.txt_app_version)).getText().toString());
    }

    @Test
    public void helpAndContactUs() {
        // Both pages use the btn_back id, so one loop checks each of them.
        for (Class<? extends Activity> c : new Class[] {HelpSmActivity.class, ContactUsSmActivity.class}) {
            Activity a = Robolectric.buildActivity(c).setup().get();
            a.findViewById(R.id.btn_back).performClick();
            assertTrue(a.isFinishing());
        }
    }
}
