package com.nortenia.look3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a user does, from the launcher through the screens, with Robolectric as the
 * device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** Starts the activity that the launcher starts. */
	static ActivityController<MainActivity> launch() {
		// The intent comes from the manifest's launcher entry, so the launch fails here if another
		// activity is named as the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.nortenia.look3");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// setup() creates, starts and resumes the activity and makes it visible, so its views are
		// laid out and can be clicked.
		return Robolectric.buildActivity(MainActivity.class, launch).setup();
	}

	static MainActivity home() {
		return launch().get();
	}

	/** Clicks a button of the screen and starts the activity that it asks for. */
	static <T extends Activity> T open(Activity from, int buttonId, Class<T> expected) {
		from.findViewById(buttonId).performClick();
		// Taking the next started intent means each open reads only what its own click started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}
}
