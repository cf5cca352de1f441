// Stand-in for the door-lock SDK's application object, which no registry serves: it accepts the
// start call that MainApplication makes and runs no lock service.
package com.fbee.demo_door;

import android.app.Application;

public class FakeApplication {

	private static final FakeApplication INSTANCE = new FakeApplication();

	public static FakeApplication getInstance() {
		return INSTANCE;
	}

	public void init(Application application) {
	}
}
