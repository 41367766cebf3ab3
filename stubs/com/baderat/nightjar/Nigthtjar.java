// Stand-in for the Nightjar SDK, which no reachable registry serves: init keeps the application
// and logs it.
package com.baderat.nightjar;

import android.app.Application;
import android.util.Log;

public class Nigthtjar
{
	public static Application application;

	public static void init(Application application)
	{
		Nigthtjar.application = application;
		Log.i("Nightjar", "init " + application.getPackageName());
	}
}
