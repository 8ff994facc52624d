/*
 * Drives SolarActivity under Robolectric. One test registers a shadowed light sensor with a
 * maximum range of 1000, sends one reading, and uses Await.until polling to wait for the alphas of
 * the battery images light_000 to light_100 to change. It then checks the About menu. The other
 * test adds no light sensor and checks the warning dialog.
 */
package lornetor.solarbatterycharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ImageView;

import com.lornetor.sxfw.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SolarActivityTest {

	/**
	 * Returns an ImageView's image alpha, from 0 to 255, which is the value every wait in these
	 * tests watches.
	 */
	private static int alpha(SolarActivity activity, int id) {
		return ((ImageView) activity.findViewById(id)).getImageAlpha();
	}

	@Test
	public void lightReadingsGlideTheBatteryImages() {
		SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		shadowOf(light).setMaximumRange(1000f);
		// The sensor is added before buildActivity, so the activity finds it during setup; the
		// second test skips this step and gets the no-sensor dialog.
		shadowOf(sensorManager).addSensor(light);
		SolarActivity activity = Robolectric.buildActivity(SolarActivity.class).setup().get();

		// On startup the activity shows a dialog whose message is R.string.help_text.
		assertEquals(activity.getString(R.string.help_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Without a reading the display rests at the 1% floor.
		Await.until(() -> alpha(activity, R.id.light_000) == 255 && alpha(activity, R.id.light_033) == 8);

		// Only this single event of 800 is sent; the waits that follow see the alphas keep
		// changing without any further events.
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[] { 800f }).build());
		// Step by step toward 0.8 of the range: through the second third into the last one.
		Await.until(() -> alpha(activity, R.id.light_033) == 255 && alpha(activity, R.id.light_066) > 0);
		Await.until(() -> alpha(activity, R.id.light_066) == 255 && alpha(activity, R.id.light_100) == 108);
		// The first image, fully shown at the floor, is fully hidden once the level has moved past
		// it.
		assertEquals(0, alpha(activity, R.id.light_000));

		// Calls the menu handler directly with a fake item instead of opening the options menu.
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.aboutMenuItem));
		// getNextStartedActivity removes the intent it returns, so each started activity can be
		// read only once.
		assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutLightSensorTheNoSensorDialogShows() {
		// No sensor is added in this test, so setup finds no light sensor.
		SolarActivity activity = Robolectric.buildActivity(SolarActivity.class).setup().get();

		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.no_sensor_title), dialog.getTitle().toString());
		assertEquals(activity.getString(R.string.no_sensor), dialog.getMessage().toString());
		// Checks that the dialog is actually showing on screen, not only built.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
