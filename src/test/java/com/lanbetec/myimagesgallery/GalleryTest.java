/*
 * Robolectric tests for MyImagesGallery's gallery and camera flows, which go through android-crop.
 * A picked or shot image is cropped, written to the gallery and covers paths, and reported to
 * Unity. The public static helpers write a test image, drive a crop to its result, read the last
 * Unity message and poll the main looper; WallpaperTest reuses them.
 */
package com.lanbetec.myimagesgallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.desmond.squarecamera.CameraActivity;
import com.ixvimex.CropManager;
import com.soundcloud.android.crop.CropImageActivity;
import com.soundcloud.android.crop.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest
{
	private MyImagesActivity activity;

	@Before
	public void createActivity()
	{
		activity = Robolectric.buildActivity(MyImagesActivity.class).setup().get();
	}

	public static File writeImage(Activity activity) throws Exception
	{
		// The image is a 40×30 solid red JPEG in the cache directory, decodable by both the
		// cropper and BitmapFactory.
		File image = new File(activity.getCacheDir(), "picked.jpg");
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(image))
		{
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return image;
	}

	// Runs android-crop's activity on the crop request that the caller started, presses done
	// and hands its result back.
	public static void crop(Activity caller, ShadowActivity.IntentForResult request) throws Exception
	{
		// The crop request intent opens android-crop's CropImageActivity as the real start would.
		Activity cropper = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
		// Waits until the latest dialog the cropper showed has closed before done is pressed.
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		cropper.findViewById(R.id.btn_done).performClick();
		// Saving completes off the test's direct call, so this waits until the cropper has
		// finished.
		idleUntil(cropper::isFinishing);
		// The cropper's result code and intent go back to the caller as its onActivityResult,
		// under the original request.
		shadowOf(caller).receiveResult(request.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
	}

	public static String lastUnityMessage()
	{
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		// If nothing was logged under "Unity", get throws.
		return logs.get(logs.size() - 1).msg;
	}

	public static void idleUntil(BooleanSupplier condition) throws Exception
	{
		// Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each round so
		// posted work runs. The final assert fails if the condition never held.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
		{
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void galleryImageIsCroppedAndSavedTwice() throws Exception
	{
		File image = writeImage(activity);
		File gallery = new File(activity.getFilesDir(), "gallery/image.jpg");
		File covers = new File(activity.getFilesDir(), "covers/image.jpg");

		// Passing false picks from the external images collection instead of the camera.
		new MyImagesGallery("Gallery", gallery.getPath(), covers.getPath()).startActivity(activity, false);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

		// Returning the picked file makes the activity start a crop with request code 203.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(203, request.requestCode);
		assertEquals(CropImageActivity.class.getName(), request.intent.getComponent().getClassName());
		crop(activity, request);

		// Both given paths now hold a decodable JPEG.
		assertNotNull(BitmapFactory.decodeFile(gallery.getPath()));
		assertNotNull(BitmapFactory.decodeFile(covers.getPath()));
		assertEquals("Gallery.IsImageFromGalleryChosen(\"true\")", lastUnityMessage());
	}

	@Test
	public void cameraShotIsCroppedAndSavedToNumberedImagesWithoutPaths() throws Exception
	{
		// Passing true opens the camera, and empty paths make the save fall back to numbered
		// files.
		new MyImagesGallery("Gallery", "", "").startActivity(activity, true);
		ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CameraActivity.class.getName(), shot.intent.getComponent().getClassName());
		// CameraActivity writes its picture and finishes inside onCreate, so its result is ready
		// after setup.
		Activity camera = Robolectric.buildActivity(CameraActivity.class, shot.intent).setup().get();

		shadowOf(activity).receiveResult(shot.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// The crop's source is the Uri that the camera returned.
		assertEquals(shadowOf(camera).getResultIntent().getData(), request.intent.getData());
		crop(activity, request);

		// With empty paths, the crop lands as MyImages_1.jpg under the app's external files folder
		// and as the same name in its Covers folder.
		String images = Environment.getExternalStorageDirectory() + "/Android/data/com.lanbetec.myimagesgallery/files/Textures/Packages/MyImages";
		assertNotNull(BitmapFactory.decodeFile(images + "/MyImages_1.jpg"));
		assertNotNull(BitmapFactory.decodeFile(images + "/Covers/MyImages_1.jpg"));
		assertEquals("Gallery.IsImageFromGalleryChosen(\"true\")", lastUnityMessage());
	}

	@Test
	public void cropWithoutImageSendsFalseAndCancelSendsNothing()
	{
		new MyImagesGallery("Gallery", "", "").startActivity(activity, false);
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		// A cancelled pick starts no crop.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		// A cancelled crop sends nothing. RESULT_OK with no data sends "false" instead of "true".
		CropManager.beginCrop(Uri.fromFile(new File("/missing.jpg")), activity);
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals("Gallery.IsImageFromGalleryChosen(\"false\")", lastUnityMessage());
	}
}
