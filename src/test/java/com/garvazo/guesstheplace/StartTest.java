/*
 * Starts the app as the launcher would and checks that StartUpActivity, the declared launch
 * activity, passes straight on to MainActivity, whose title, play button and ad banner are
 * visible.
 */
package com.garvazo.guesstheplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.blundell.tutorial.simpleinappbillingv3.ui.StartUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import emoji.guessgame.free.R;

/** The app's start: the launcher opens the main menu, with its banner. */
public class StartTest extends AppTestBase {

	@Test
	public void launcherOpensMainMenu() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(StartUpActivity.class.getName(), launch.getComponent().getClassName());

		// setup() drives the activity through create, start and resume, so its hand-off has
		// already happened here.
		StartUpActivity start = Robolectric.buildActivity(StartUpActivity.class, launch).setup().get();
		assertTrue(start.isFinishing());
		MainActivity main = next(start, MainActivity.class);

		TextView title = main.findViewById(R.id.title);
		// isShown, checked next, also requires every ancestor to be visible.
		assertEquals(app.getString(R.string.app_name), title.getText().toString());
		assertTrue(title.isShown());
		assertTrue(main.findViewById(R.id.btnPlay).isShown());
		assertTrue(main.findViewById(R.id.adView).isShown());
	}
}
