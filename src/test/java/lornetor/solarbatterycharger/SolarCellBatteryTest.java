/*
 * Checks the start screen SolarCellBattery and the ad hooks shared by the app's screens. It counts
 * fullscreen-ad requests by the log lines that SXAdManager.showFullscreenAd writes under the tag
 * SXAdManager, one line per call. The first test follows the start button, the About menu and the
 * back key. The second shows which lifecycle steps request a fullscreen ad, and that each screen's
 * banner shows its placeholder text.
 */
package lornetor.solarbatterycharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lornetor.sxfw.SXFWSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SolarCellBatteryTest {

	@Test
	public void startScreenOpensSolarAndAboutAndShowsAdOnBack() {
		ActivityController<SolarCellBattery> controller = Robolectric.buildActivity(SolarCellBattery.class).setup();
		SolarCellBattery activity = controller.get();

		assertEquals("Solar Battery Charger", SXFWSettings.APP.getAppName());
		assertEquals("lornetor.solarbatterycharger", SXFWSettings.APP.getAppPackage());
		assertNotNull(SXFWSettings.PROFILE);
		// Both icon views carry an animation once setup has run.
		assertNotNull(activity.findViewById(R.id.icon_anim_mid).getAnimation());
		assertNotNull(activity.findViewById(R.id.icon_anim_mid2).getAnimation());

		// performClick runs the button's listener as a tap would.
		activity.findViewById(R.id.startBtn).performClick();
		Intent solar = shadowOf(activity).getNextStartedActivity();
		assertEquals(SolarActivity.class.getName(), solar.getComponent().getClassName());

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.aboutMenuItem));
		assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Clears earlier log lines so only what onBackPressed writes is counted.
		ShadowLog.clear();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Back both finishes the screen and requests exactly one fullscreen ad.
		assertEquals(1, ShadowLog.getLogsForTag("SXAdManager").size());
	}

	@Test
	public void eachScreenShowsTheBannerAndFullscreenAdsAreAskedOnResume() {
		ActivityController<SolarCellBattery> start = Robolectric.buildActivity(SolarCellBattery.class).setup();
		// The first onResume during setup requests no fullscreen ad.
		assertTrue(ShadowLog.getLogsForTag("SXAdManager").isEmpty());
		// Pausing and then resuming adds exactly one request.
		start.pause().resume();
		assertEquals(1, ShadowLog.getLogsForTag("SXAdManager").size());

		SolarActivity solar = Robolectric.buildActivity(SolarActivity.class).setup().get();
		// SolarActivity already requests one ad during its own setup, which makes the total 2.
		assertEquals(2, ShadowLog.getLogsForTag("SXAdManager").size());
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		for (android.app.Activity screen : new android.app.Activity[] { start.get(), solar, about }) {
			// "Ad" is the text AdSelectorView.loadAd sets, so this shows each screen has loaded
			// its banner.
			assertEquals("Ad", ((TextView) screen.findViewById(R.id.ad)).getText().toString());
		}
		// On the About screen, the banner's parent holds the about text as its second child, at
		// index 1.
		assertEquals(about.getString(R.string.aboutText), ((TextView) ((android.view.ViewGroup) about.findViewById(R.id.ad).getParent()).getChildAt(1)).getText().toString());
	}
}
