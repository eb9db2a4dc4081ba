package com.gardaria.zhangwo.activity.salesadmin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SalesAdminTabsTest {

    @Test
    public void eachPlaceholderTabShowsItsLayoutOnce() {
        Fragment[] tabs = { new HomePageFragment(), new CustomerManageFragment(),
                new SalesForceFragment(), new NoticeAuditFragment() };
        for (Fragment tab : tabs) {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, tab).commitNow();
            assertNotNull(tab.getView());
            assertTrue(tab.getView().isShown());
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertSame(tab.getView(), tab.onCreateView(LayoutInflater.from(activity), content, null));
        }
    }
}
