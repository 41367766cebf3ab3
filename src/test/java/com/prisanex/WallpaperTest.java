/*
 * Robolectric tests for setting a cropped image as the wallpaper. WallPaperHelper starts
 * WallpaperActivity, which asks android-crop for a crop at the given aspect ratio. On success,
 * Unity is told to show a loading screen and the system wallpaper becomes the crop scaled to the
 * screen; on cancel, neither happens.
 */
package com.prisanex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.lanbetec.myimagesgallery.GalleryTest;
import com.lanbetec.myimagesgallery.MyImagesActivity;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest
{
	private File image;
	private WallpaperActivity wallpaperActivity;
	private ShadowActivity.IntentForResult request;

	@Before
	public void startWallpaperCrop() throws Exception
	{
		// Each step follows the one before: the helper starts WallpaperActivity, and setting it up
		// starts the crop request for a result.
		Activity game = Robolectric.buildActivity(MyImagesActivity.class).setup().get();
		image = GalleryTest.writeImage(game);
		new WallPaperHelper(game).SetImageAsWallPaper(image.getPath(), 9, 16);
		wallpaperActivity = Robolectric.buildActivity(WallpaperActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		request = shadowOf(wallpaperActivity).getNextStartedActivityForResult();
	}

	@Test
	public void croppedImageBecomesScreenSizedWallpaper() throws Exception
	{
		// The request carries code 6709, the source file's Uri and the 9:16 ratio as aspect
		// extras.
		assertEquals(6709, request.requestCode);
		assertEquals(CropImageActivity.class.getName(), request.intent.getComponent().getClassName());
		assertEquals(Uri.fromFile(image), request.intent.getData());
		assertEquals(9, request.intent.getIntExtra("aspect_x", 0));
		assertEquals(16, request.intent.getIntExtra("aspect_y", 0));

		GalleryTest.crop(wallpaperActivity, request);
		// A successful crop sends an empty loading-screen message and finishes the activity.
		assertEquals("LoadingScreen.ShowLoadingScreenImmediately(\"\")", GalleryTest.lastUnityMessage());
		assertTrue(wallpaperActivity.isFinishing());
		ScreenInfo screen = new ScreenInfo(wallpaperActivity);
		WallpaperManager wallpapers = WallpaperManager.getInstance(wallpaperActivity);
		// The wallpaper is set later than the crop result, so the test polls until one exists.
		GalleryTest.idleUntil(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
		Bitmap wallpaper = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// The wallpaper matches the screen size exactly, whatever the 9:16 crop's own size.
		assertEquals(screen.getWidth(), wallpaper.getWidth());
		assertEquals(screen.getHeight(), wallpaper.getHeight());
	}

	@Test
	public void cancelledCropFinishesWithoutWallpaper()
	{
		// A cancelled crop finishes the activity without a Unity message or a wallpaper.
		shadowOf(wallpaperActivity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertTrue(wallpaperActivity.isFinishing());
		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
		assertNull(shadowOf(WallpaperManager.getInstance(wallpaperActivity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
	}
}
