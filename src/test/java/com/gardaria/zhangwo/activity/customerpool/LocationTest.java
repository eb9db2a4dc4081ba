/*
 * Runs LocationService from the intent something else started, feeds it one GPS fix through
 * ShadowLocationManager and checks where the result lands: shared preferences plus a broadcast, or
 * the new-customer screen plus the salesman's server record. Every Geocoder is shadowed by
 * AddressGeocoder, so any fix resolves to the same address. enableGps grants the location
 * permissions and turns on the GPS provider before each test. runLocationService takes an intent,
 * so a screen must have started the service first.
 */
package com.gardaria.zhangwo.activity.customerpool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import com.gardaria.zhangwo.activity.main.SplashActivity;
import com.gardaria.zhangwo.service.LocationInfo;
import com.gardaria.zhangwo.service.LocationService;
import com.gardaria.zhangwo.stub.StubServer;
import com.gardaria.zhangwo.util.DateUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The location service and the new-customer screen's region lookup, with a GPS fix and the geocoder's address list set. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.AddressGeocoder.class)
public class LocationTest extends NcServerTest {

	/** The service makes its own Geocoder (ShadowGeocoder keeps an address list per instance): every one answers this address. */
	@Implements(Geocoder.class)
	public static class AddressGeocoder {
		/**
		 * Ignores the coordinates and maxResults and always returns this one address, filled in
		 * again on every call.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.CHINA);
			address.setAdminArea("江苏省");
			address.setLocality("南京市");
			address.setSubLocality("鼓楼区");
			address.setAddressLine(0, "江苏省南京市鼓楼区中山路1号");
			return Collections.singletonList(address);
		}
	}

	/**
	 * Read once per test instance, since JUnit builds a new instance for each test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set in enableGps and used to watch for listeners and to deliver the fix.
	 */
	private ShadowLocationManager locationManager;

	@Before
	public void enableGps() {
		// Both location permissions are granted so the service can register for updates.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	/** Runs the service from the intent it was started with, and hands it a fix once it listens. */
	private void runLocationService(Intent intent) throws Exception {
		// Robolectric only records started services, so the test checks the target and then runs
		// the service by hand.
		assertEquals(LocationService.class.getName(), intent.getComponent().getClassName());
		// create then startCommand with flags 0 and start id 1, as a first start would.
		Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1);
		// The fix is simulated only after the service has registered a listener; simulated
		// earlier, it would reach no one.
		waitFor(() -> !locationManager.getLocationUpdateListeners().isEmpty());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(32.06);
		fix.setLongitude(118.78);
		// The fix carries the current time.
		fix.setTime(System.currentTimeMillis());
		locationManager.simulateLocation(fix);
	}

	@Test
	public void backgroundFixIsStoredAndBroadcast() throws Exception {
		// Setting up the splash screen is what starts the service here.
		Robolectric.buildActivity(SplashActivity.class).setup();
		runLocationService(shadowOf(app).getNextStartedService());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// location_time is the key waited on; once it is present the other location keys are
		// asserted.
		waitFor(() -> prefs.contains("location_time"));
		assertEquals("江苏省", prefs.getString("location_province", ""));
		assertEquals("南京市", prefs.getString("location_city", ""));
		assertEquals("鼓楼区", prefs.getString("location_district", ""));
		// The latitude is stored as a float, so it is compared with a small tolerance.
		assertEquals(32.06f, prefs.getFloat("location_latitude", 0), 0.0001f);

		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		// The last broadcast is taken, so earlier broadcasts do not matter; the extra key is used
		// exactly as spelled.
		Intent broadcast = broadcasts.get(broadcasts.size() - 1);
		assertEquals("com.gardaria.zhangwo.LOCATION", broadcast.getAction());
		LocationInfo info = broadcast.getParcelableExtra("extra_location_ifno");
		assertEquals("南京市", info.city);
		assertEquals("江苏省南京市鼓楼区中山路1号", info.address);
	}

	@Test
	public void salesmanRegionComesFromAFreshFixWhenTheServerHasNone() throws Exception {
		// With province and city blank on the server, the screen starts the service to get a fresh
		// fix.
		JSONObject salesman = StubServer.find(server.users, "userid", "1").put("province", "").put("city", "");
		NewCustomerSmActivity activity = Robolectric.buildActivity(NewCustomerSmActivity.class).setup().get();
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		runLocationService(shadowOf(app).getNextStartedService());
		waitFor(() -> activity.residenceText.getText().length() > 0);
		// The label joins province and city with no separator, and the city is written back to the
		// salesman's server record.
		assertEquals("江苏省南京市", activity.residenceText.getText().toString());
		assertEquals("南京市", salesman.optString("city"));
	}

	@Test
	public void salesmanRegionComesFromTheCachedFixUnderTwentyMinutes() throws Exception {
		JSONObject salesman = StubServer.find(server.users, "userid", "1").put("province", "").put("city", "");
		// A cached fix stamped with the current time is used as is, so the screen starts no
		// service, as the null peek at the end confirms.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("location_province", "广东省")
				.putString("location_city", "深圳市").putString("location_time", DateUtil.currentDateTime())
				.commit();
		NewCustomerSmActivity activity = Robolectric.buildActivity(NewCustomerSmActivity.class).setup().get();
		waitFor(() -> activity.residenceText.getText().length() > 0);
		assertEquals("广东省深圳市", activity.residenceText.getText().toString());
		assertEquals("深圳市", salesman.optString("city"));
		assertEquals(null, shadowOf(app).peekNextStartedService());
	}
}
