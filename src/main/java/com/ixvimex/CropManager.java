package com.ixvimex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.ixvimex.utils.Utils;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropManager
{
	// The cropper's result comes back to the activity's onActivityResult with request code 203.
	public static void beginCrop(Uri source, Activity activity)
	{
		CropImage.activity(source).start(activity);
	}
	
	// Writes the bitmap as a JPEG at path, or at the next MyImages path when path is empty.
	public static void handleCrop(Bitmap bitmap, Activity activity, String path, boolean covers) throws IOException
	{
		// With an empty path, covers chooses the Covers subfolder of the numbered MyImages paths.
		if (TextUtils.isEmpty(path))
		{
			path = Utils.getImagePath(activity, covers);
		}
		
		File file = new File(path);
		// Creates missing folders first, since FileOutputStream fails when the parent does not
		// exist.
		file.getParentFile().mkdirs();
		
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// 100 is the highest JPEG quality.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
	}
}
