/*
 * Application subclass that initializes Nigthtjar with the application object when the process
 * starts.
 */
package com.drameto;

import android.app.Application;

import com.baderat.nightjar.Nigthtjar;

public class NightJarApplicationProvider extends Application {
	@Override
	public void onCreate() {
	    super.onCreate();
		Nigthtjar.init(this);
	}
}
