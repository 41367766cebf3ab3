package com.prisanex;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.soundcloud.android.crop.Crop;

import java.io.IOException;

public class WallPaperChanger {
	/**
	 * Sets the cropped image that the crop result names as the wallpaper, scaled to the screen.
	 */
	public static void changeWallPaper(Activity activity, Intent data, ScreenInfo screenInfo) throws IOException {
		// Crop.getOutput reads the cropped image's Uri from the crop result.
		Bitmap image = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), Crop.getOutput(data));
		// Stretches to the exact screen size, ignoring the image's aspect ratio.
		Bitmap wallpaper = Bitmap.createScaledBitmap(image, screenInfo.getWidth(), screenInfo.getHeight(), true);
		WallpaperManager.getInstance(activity).setBitmap(wallpaper);
	}
}
