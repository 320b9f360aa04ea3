package com.tg.smartsoccer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

/**
 * Lets background threads (AsyncTask, ImageLoader, HTTP calls) finish and runs what they post to
 * the main looper.
 */
public class Waits {

	/** Runs the main looper until the condition holds, for 10 s at most; returns whether it held. */
	public static boolean until(BooleanSupplier condition) {
		for (int i = 0; i < 200; i++) {
			shadowOf(getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** Gives background work half a second and runs what it posted. */
	public static void settle() {
		long end = System.currentTimeMillis() + 500;
		until(() -> System.currentTimeMillis() > end);
	}
}
