package com.nortenia.look3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

/**
 * Starts the app as the launcher does, with Robolectric standing in for the Android device, and
 * prints each view of the screen that opens: mvn -B -q test -Dtest=Start
 */
public class Start extends AppTestBase {

	@Test
	public void start() {
		Activity activity = home();
		System.out.println(activity.getClass().getName());
		// Printing starts from the content view, so only the app's layout is shown and not the
		// window decor.
		print(activity.findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent) {
		// Views without an id print only their class, since no resource entry name exists for
		// NO_ID.
		String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		System.out.println(indent + view.getClass().getSimpleName() + id);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
