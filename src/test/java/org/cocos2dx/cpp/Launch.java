package org.cocos2dx.cpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the program and prints its log; the default test run skips it. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() {
		// Echoes every Log call to standard output.
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(AppActivity.class).setup().pause().stop().destroy();
	}
}
