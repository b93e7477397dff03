/*
 * Walks the app's screens the way a user does, starting from the launcher. Each home button must
 * open its description screen, and must still do so after a landscape rotation. Each description
 * screen must open its effect activities and send a view intent for its page. AppTestBase.open
 * checks which component each click starts, and assertOpensPage checks the action and the full
 * page address.
 */
package com.nortenia.look3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class ScreensTest extends AppTestBase {

	/**
	 * Base address for every page; assertOpensPage expects the intent's data string to be exactly
	 * this plus the page name.
	 */
	private static final String SITE = "http://www.artists-site.example/HALLofMIRRORS/";

	private static void assertOpensPage(Activity from, int linkId, String page) {
		from.findViewById(linkId).performClick();
		// Takes only the next started intent, so it must directly follow the click that started
		// it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(SITE + page, intent.getDataString());
	}

	private static void assertHomeButtonsWork(MainActivity home) {
		open(home, R.id.butInverse, DiscribeInv.class);
		open(home, R.id.butMovingStill, DiscribeMoveStill.class);
		open(home, R.id.butTimeSlice, DescribeTimeSlice.class);
		open(home, R.id.butColourPathways, DescribePathways.class);
	}

	@Test
	public void homeButtonsOpenTheirDescriptionsAlsoAfterRotation() {
		ActivityController<MainActivity> controller = launch();
		MainActivity home = controller.get();
		assertHomeButtonsWork(home);

		Configuration config = home.getResources().getConfiguration();
		// A copy with width and height in dp swapped describes the same screen turned to
		// landscape.
		Configuration rotated = new Configuration(config);
		rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
		rotated.screenWidthDp = config.screenHeightDp;
		rotated.screenHeightDp = config.screenWidthDp;
		// Delivers the change through the controller, just as the system does on a rotation.
		controller.configurationChange(rotated);
		// the manifest lets MainActivity handle the rotation itself instead of being recreated
		assertSame(home, controller.get());
		// Runs on the same instance again, so the buttons must still work after the activity
		// handles the change itself.
		assertHomeButtonsWork(home);
	}

	@Test
	public void inverseDescriptionOpensNegativeUpDownAndItsPage() {
		DiscribeInv inverse = open(home(), R.id.butInverse, DiscribeInv.class);
		open(inverse, R.id.startNegative, NegativeView.class);
		open(inverse, R.id.startUpDown, UpDownActivity.class);
		assertOpensPage(inverse, R.id.link_button_inverse, "INVERSE.html");
	}

	@Test
	public void movingStillDescriptionOpensTheEffectAndItsPage() {
		DiscribeMoveStill moving = open(home(), R.id.butMovingStill, DiscribeMoveStill.class);
		open(moving, R.id.butMovingStill, MoveStillActivity.class);
		assertOpensPage(moving, R.id.link_button_movestill, "MOVING.html");
	}

	@Test
	public void timeSliceDescriptionOpensTheEffectAndItsPage() {
		DescribeTimeSlice timeSlice = open(home(), R.id.butTimeSlice, DescribeTimeSlice.class);
		open(timeSlice, R.id.butTimeSlice, TimeSliceActivity.class);
		assertOpensPage(timeSlice, R.id.link_button_timeslice, "TIME-SLICE.html");
	}

	@Test
	public void pathwaysDescriptionOpensTheEffectAndItsPage() {
		DescribePathways pathways = open(home(), R.id.butColourPathways, DescribePathways.class);
		open(pathways, R.id.butPathways, PathwaysActivity.class);
		assertOpensPage(pathways, R.id.link_button_pathways, "PATHWAYS.html");
	}
}
