// Stand-in for the SquareCamera library's camera (a device, not rebuilt here): it "shoots" a plain
// solid-colour picture to a JPEG file and returns that file's Uri.
package com.desmond.squarecamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		File photo = new File(getCacheDir(), "camera.jpg");
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(photo))
		{
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		}
		catch (IOException e)
		{
			setResult(RESULT_CANCELED);
		}
		// Finishes in onCreate with no camera shown, unlike SquareCamera's activity.
		finish();
	}
}
