// Replacement for the Android Image Cropper library, which no reachable registry serves: hands the
// crop on to android-crop, with the request code 203 that its callers handle.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soundcloud.android.crop.Crop;

import java.io.File;

public class CropImage
{
	public static ActivityBuilder activity(Uri source)
	{
		return new ActivityBuilder(source);
	}

	public static ActivityResult getActivityResult(Intent data)
	{
		return new ActivityResult(Crop.getOutput(data));
	}

	public static class ActivityBuilder
	{
		private final Uri source;

		private ActivityBuilder(Uri source)
		{
			this.source = source;
		}

		public void start(Activity activity)
		{
			Uri output = Uri.fromFile(new File(activity.getCacheDir(), "cropped.jpg"));
			// Starts android-crop's activity rather than the library's own cropper.
			activity.startActivityForResult(Crop.of(source, output).getIntent(activity), 203);
		}
	}

	public static class ActivityResult
	{
		private final Uri uri;

		private ActivityResult(Uri uri)
		{
			this.uri = uri;
		}

		public Uri getUri()
		{
			return uri;
		}
	}
}
