/*
 * Builds the chosen activity with Robolectric through setup, gives background work half a second
 * through Waits.settle, then prints the activity's simple name and walks its view tree from the
 * decor view.
 */
package com.tg.smartsoccer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command: runs the launcher activity (or -Dactivity=SimpleName, with string extras
 * -Dextras=key=value,...) under Robolectric and prints the text of each visible view.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		String name = System.getProperty("activity", "");
		Intent intent = new Intent(Intent.ACTION_MAIN);
		if (name.isEmpty()) {
			// With no activity named, the package manager is asked for the app's launcher
			// activities and the first one is used.
			intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tg.smartsoccer");
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
					.queryIntentActivities(intent, 0).get(0);
			name = info.activityInfo.name;
		} else {
			name = "com.tg.smartsoccer.gui.activity." + name;
		}
		// Each comma-separated pair splits at its first '=', so q=a=b gives key q and value a=b.
		// Parts with no '=', such as the empty string when extras is unset, are skipped.
		for (String pair : System.getProperty("extras", "").split(",")) {
			if (pair.contains("=")) {
				intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
		}
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
				.setup().get();
		Waits.settle();
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// A view that is not VISIBLE hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		// Rows come from the adapter rather than from the list's current children; each is built
		// fresh with getView and printed under a numbered row marker.
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				System.out.println(indent + "- row " + i);
				print(list.getAdapter().getView(i, null, list), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
