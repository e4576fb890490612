/*
 * Drives AdViewInterstitialActivity under Robolectric against a local AdServer. The tests check
 * that the activity fetches ads or reuses cached ones, lays them out in a three-column grid,
 * reports taps and opens the store, opens the privacy screen, and routes back presses by the
 * Key_Press extra. Each test starts with an empty static ad cache and a running server. start()
 * builds the activity and idles the main looper before any assertion.
 */
package valtalio.media.djmixer.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AdViewInterstitialActivityTest {

	/**
	 * AdServer reads this file from its own folder on GET, so icon loading goes through the same
	 * server.
	 */
	private static final String ICON = AdViewInterstitialActivity.HOST_URL + "icon.png";
	private final AdServer server = new AdServer();
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// The ad cache is static and outlives each test, so it is reset here. Without this, ads
		// cached by one test would stop the next test from asking the server.
		TapToStartActivity_valtalio.AdData.setArrAdDataInterstitial(new ArrayList<TapToStartActivity_valtalio.AdData>());
		// Runs AsyncTask work inline, so the ad request completes inside start().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private AdViewInterstitialActivity start(String press) {
		Intent intent = new Intent(app, AdViewInterstitialActivity.class).putExtra("Key_Press", press);
		AdViewInterstitialActivity activity = Robolectric.buildActivity(AdViewInterstitialActivity.class, intent).setup().get();
		// Runs main-looper tasks that are due within 100 ms, so the results of the ad load reach
		// the views before the test looks at them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return activity;
	}

	private static RecyclerView grid(Activity activity) {
		return (RecyclerView) activity.findViewById(R.id.ad_inter_recycle_view);
	}

	private static String name(RecyclerView grid, int position) {
		return ((TextView) grid.getChildAt(position).findViewById(R.id.appname)).getText().toString();
	}

	private static void cacheAd(String name, String packageName) {
		TapToStartActivity_valtalio.AdData ad = new TapToStartActivity_valtalio.AdData();
		ad.setApp_name(name);
		ad.setPackage_name(packageName);
		ad.setApp_icon(ICON);
		TapToStartActivity_valtalio.AdData.getArrAdDataInterstitial().add(ad);
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void fetchesAdsAndShowsThemInAGridWithIcons() throws Exception {
		server.ads.add(new String[] { "Drum Pad", "com.example.drums", ICON });
		server.ads.add(new String[] { "Piano", "com.example.piano", ICON });
		RecyclerView grid = grid(start("Home_Press"));

		// Exactly one POST is expected, for the ad list, and its form carries this app's package.
		assertEquals(List.of("getadinterstitial.php?packagename=valtalio.media.djmixer.musicplayer"), server.requests);
		// The layout manager's span count gives three columns, and two ads give two cells.
		assertEquals(3, grid.getColumnCount());
		assertEquals(2, grid.getChildCount());
		assertEquals("Drum Pad", name(grid, 0));
		assertEquals("Piano", name(grid, 1));
		for (int position = 0; position < 2; position++) {
			ImageView icon = grid.getChildAt(position).findViewById(R.id.appicon);
			// Icons are not ready when start() returns, so the loop polls up to 200 times, about 2
			// s of sleeping, idling the looper each round.
			for (int i = 0; i < 200 && icon.getDrawable() == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			}
			assertNotNull(icon.getDrawable());
		}
		// The fetched ads land in the static cache, which is what lets a later start skip the
		// server.
		assertEquals(2, TapToStartActivity_valtalio.AdData.getArrAdDataInterstitial().size());
	}

	@Test
	public void cachedAdsAreShownWithoutAskingTheServer() {
		cacheAd("Drum Pad", "com.example.drums");
		RecyclerView grid = grid(start("Home_Press"));
		assertEquals(1, grid.getChildCount());
		assertEquals("Drum Pad", name(grid, 0));
		// With a nonempty cache, no request is sent at all.
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void noAdsOrNoServerLeaveTheScreenOpenAndEmpty() throws Exception {
		AdViewInterstitialActivity activity = start("Home_Press");
		// An empty ad list comes back as success 0. The request is still made, but nothing is
		// shown and the screen stays open.
		assertEquals(1, server.requests.size());
		assertEquals(0, grid(activity).getChildCount());
		assertFalse(activity.isFinishing());

		// With the server stopped, the request cannot connect and the screen must still stay open
		// and empty. The server is restarted so that tearDown can stop it.
		server.stop();
		activity = start("Home_Press");
		assertEquals(0, grid(activity).getChildCount());
		assertFalse(activity.isFinishing());
		server.start();
	}

	@Test
	public void tappingAnAdCountsTheClickAndOpensTheMarket() {
		cacheAd("Drum Pad", "com.example.drums");
		cacheAd("Piano", "com.example.piano");
		grid(start("Home_Press")).getChildAt(1).performClick();

		// Tapping the second cell posts one click count naming this app, the tapped package and
		// adtype 3.
		assertEquals(List.of("updatecount.php?frompackagename=valtalio.media.djmixer.musicplayer"
				+ "&clickedpackagename=com.example.piano&adtype=3"), server.requests);
		assertEquals(Uri.parse("market://details?id=com.example.piano"), nextStarted().getData());
	}

	@Test
	public void tappingAnAdOpensTheWebStoreWhereNothingHandlesMarketLinks() {
		cacheAd("Drum Pad", "com.example.drums");
		Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.example.drums");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "Browser";
		// Only the web store link gets a handler. With activity checking on, starting the
		// unhandled market: intent fails, which sends the activity to its web fallback.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		shadowOf(app).checkActivities(true);

		grid(start("Home_Press")).getChildAt(0).performClick();
		assertEquals(web, nextStarted().getData());
	}

	@Test
	public void privacyLineOpensThePolicy() {
		AdViewInterstitialActivity activity = start("Home_Press");
		TextView line = activity.findViewById(R.id.txt_inter_privacy);
		assertEquals("Privacy Policy", line.getText().toString());
		line.performClick();

		Intent intent = nextStarted();
		assertEquals(new ComponentName(app, Privacy_Policy_activity.class), intent.getComponent());
		Activity policy = Robolectric.buildActivity(Privacy_Policy_activity.class, intent).setup().get();
		assertEquals(app.getString(R.string.privacy_policy),
				((TextView) policy.findViewById(R.id.txt_privacy_policy)).getText().toString());
	}

	@Test
	public void backWithHomePressGoesToTheStartScreen() {
		AdViewInterstitialActivity activity = start("Home_Press");
		activity.findViewById(R.id.lin_ad_back).performClick();
		// The back button and system back must each start the start screen with CLEAR_TOP. The
		// first intent is taken before onBackPressed so the two are checked separately.
		Intent row = nextStarted();
		activity.onBackPressed();
		for (Intent intent : new Intent[] { row, nextStarted() }) {
			assertEquals(new ComponentName(app, TapToStartActivity_valtalio.class), intent.getComponent());
			assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		}
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backFromElsewhereFinishes() {
		// Any Key_Press other than Home_Press makes both back paths just finish. A fresh activity
		// is built for the second check.
		AdViewInterstitialActivity activity = start("Other_Press");
		activity.findViewById(R.id.lin_ad_back).performClick();
		assertTrue(activity.isFinishing());

		activity = start("Other_Press");
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
