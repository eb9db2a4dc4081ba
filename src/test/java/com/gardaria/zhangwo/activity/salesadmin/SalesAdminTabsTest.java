/*
 * Stores a logged-in user of grade 7 in the default shared preferences before MainActivity is
 * built. It then checks that each of the four tabs holds the expected sales-admin fragment and
 * shows that fragment's view.
 */
package com.gardaria.zhangwo.activity.salesadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;

import com.gardaria.zhangwo.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SalesAdminTabsTest {

    @Test
    public void salesAdminGetsFourPlaceholderTabsThatShowTheirLayouts() {
        // commit writes synchronously, so the values are in place before MainActivity is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("login_user_id", "2").putInt("login_user_grade", 7).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
        Class[] expected = { HomePageFragment.class, CustomerManageFragment.class,
                SalesForceFragment.class, NoticeAuditFragment.class };
        for (int i = 0; i < expected.length; i++) {
            tabHost.setCurrentTab(i);
            // Tab changes run as fragment transactions on the main looper. The looper is idled
            // before the fragment is looked up by the current tab's tag.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment tab = activity.getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
            assertEquals(expected[i], tab.getClass());
            assertTrue(tab.getView().isShown());
        }
    }
}
