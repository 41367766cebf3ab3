/*
 * Launches WallpaperActivity to crop an image to a given aspect ratio for use as wallpaper.
 */
package com.prisanex;

import android.app.Activity;
import android.content.Intent;

public class WallPaperHelper {
	private Activity activity;

	public 	WallPaperHelper(Activity activity){
		this.activity = activity;
	}
	
	public void SetImageAsWallPaper(String ImageToCropPath,int widthAspectRatio, int heightAspectRatio){
	    // The static parameters are set before the activity starts, because its onCreate reads
	    // them.
	    WallpaperActivity.SetupParams(ImageToCropPath, widthAspectRatio, heightAspectRatio);
	    Intent intent = new Intent(activity,WallpaperActivity.class);
	    activity.startActivity(intent);			
	}
}
