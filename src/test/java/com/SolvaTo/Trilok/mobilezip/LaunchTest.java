/*
 * Starts the app the way a launcher does, by resolving the package's launch intent. It checks that
 * the intent opens MainActivity and that the ad banner and the zip, unzip and help controls are
 * all shown after setup. It also checks that nothing else is started at launch.
 */
package com.SolvaTo.Trilok.mobilezip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launcherOpensMainScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
		assertEquals(MainActivity.class, main.getClass());
		for (int id : new int[] {R.id.ad, R.id.Zip, R.id.UnZip, R.id.Help}) {
			assertTrue(main.findViewById(id).isShown());
			// A height above zero shows the view was really laid out; being shown alone would not
			// prove that.
			assertTrue(main.findViewById(id).getHeight() > 0);
		}
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
