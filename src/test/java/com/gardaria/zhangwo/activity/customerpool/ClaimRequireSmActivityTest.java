/*
 * Opens the claim-condition screen for pool customer 301 and checks that the expiry date it shows
 * is thirty days after that customer's share time on the server. It then checks that the close
 * button finishes the screen. server and waitFor are inherited from NcServerTest, so the screen's
 * request runs against that server's customer list.
 */
package com.gardaria.zhangwo.activity.customerpool;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class ClaimRequireSmActivityTest extends NcServerTest {

	@Test
	public void claimConditionShowsTheExpiryDate() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClaimRequireSmActivity.class)
				.putExtra("extra_customer_id", "301");
		ClaimRequireSmActivity activity = Robolectric.buildActivity(ClaimRequireSmActivity.class, intent).setup().get();
		TextView expire = (TextView) activity.findViewById(R.id.txt_expire_date);
		// The date arrives after a server round-trip, so the test waits until the view has any
		// text before comparing.
		waitFor(() -> expire.getText().length() > 0);
		// stime begins with an ISO date, so its first ten characters parse as a LocalDate and any
		// time part after them is dropped.
		String shared = StubServer.find(server.customers, "cid", "301").optString("stime").substring(0, 10);
		assertEquals(LocalDate.parse(shared).plusDays(30).toString(), expire.getText().toString());

		// Closing is checked on the same instance, after the date has loaded.
		activity.findViewById(R.id.btn_close).performClick();
		assertEquals(true, activity.isFinishing());
	}
}
