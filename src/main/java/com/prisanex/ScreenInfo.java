/*
 * Reads the display's pixel width and height once, at construction; the getters then return those
 * saved values.
 */
package com.prisanex;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenInfo {
	private final int width;
	private final int height;

	public ScreenInfo(Activity activity){
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
	}

	public int getWidth(){
		return width;
	}

	public int getHeight(){
		return height;
	}
}
