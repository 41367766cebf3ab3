/*
 * Robolectric tests for the app-level helpers that the game calls. Each test starts from a
 * MyImagesActivity created from the manifest, and setting it up also creates the application. The
 * tests check return values, the intents that were started and the messages logged under the
 * "Unity" tag.
 */
package com.lanbetec.myimagesgallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.baderat.nightjar.Nigthtjar;
import com.cytelin.CyteLin;
import com.drameto.NightJarApplicationProvider;
import com.garvenor.UserStatusInGP;
import com.ixvimex.utils.Utils;
import com.melnozo.mmssender.GsmChecker;
import com.melnozo.mmssender.MMSSender;

import java.io.File;

import lannoZa.Mail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	private MyImagesActivity activity;

	@Before
	public void createActivity()
	{
		activity = Robolectric.buildActivity(MyImagesActivity.class).setup().get();
	}

	@Test
	public void startsApplicationAndReadsOpenGallery()
	{
		// The application named in the manifest has handed itself to Nigthtjar.init, so the static
		// field holds that same object.
		assertTrue(RuntimeEnvironment.getApplication() instanceof NightJarApplicationProvider);
		assertSame(RuntimeEnvironment.getApplication(), Nigthtjar.application);
		// Launching with the open_gallery extra set to true sets the flag that is checked next.
		Robolectric.buildActivity(MyImagesActivity.class, new Intent().putExtra("open_gallery", true)).setup();
		// The state reads true once and then false, so reading it also resets it.
		assertTrue(MyImagesActivity.getOpenGalleryState());
		assertFalse(MyImagesActivity.getOpenGalleryState());
	}

	@Test
	public void isAppInstalledOnlyForLaunchablePackage()
	{
		// The app's own package counts as installed, and an unknown package does not.
		assertTrue(CyteLin.isAppInstalled("com.lanbetec.myimagesgallery"));
		assertFalse(CyteLin.isAppInstalled("com.example.missing"));
	}

	@Test
	public void resumeToForegroundBringsAppBackWithGalleryFlag()
	{
		// The effects of ResumeToForeground show only after the main looper is idled.
		activity.ResumeToForeground();
		shadowOf(activity.getMainLooper()).idle();
		// The app is brought back by starting MyImagesActivity again. Unity is told to load the
		// menu scene, and the open-gallery flag is set for a single read.
		assertEquals(MyImagesActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertEquals("SharingListener.LoadMenuScene(\"true\")", ShadowLog.getLogsForTag("Unity").get(0).msg);
		assertTrue(MyImagesActivity.getOpenGalleryState());
		assertFalse(MyImagesActivity.getOpenGalleryState());
	}

	@Test
	public void userLoginedToGPUnlessGrantedWithoutGoogleAccount()
	{
		UserStatusInGP status = new UserStatusInGP();
		// Without GET_ACCOUNTS the check reports true. Once the permission is granted it needs an
		// account of type "com.google", so it reads false and then true after one is added.
		assertTrue(status.isUserLoginedToGP(activity));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
		assertFalse(status.isUserLoginedToGP(activity));
		shadowOf(AccountManager.get(activity)).addAccount(new Account("player@gmail.com", "com.google"));
		assertTrue(status.isUserLoginedToGP(activity));
	}

	@Test
	public void utilsNumberImagesAndCreateFolders() throws Exception
	{
		// Image numbers start at 1. After MyImages_1.jpg is created, the next plain path is
		// MyImages_2. The Covers folder is counted on its own, so it still gives MyImages_1.
		// createNewFile succeeding shows that getImagePath made the parent folders.
		assertEquals(activity.getApplicationInfo().dataDir, Utils.getDataDirPath(activity));
		String first = Utils.getImagePath(activity, false);
		assertTrue(first.endsWith("/files/Textures/Packages/MyImages/MyImages_1.jpg"));
		assertTrue(new File(first).createNewFile());
		assertTrue(Utils.getImagePath(activity, true).endsWith("/MyImages/Covers/MyImages_1.jpg"));
		assertTrue(Utils.getImagePath(activity, false).endsWith("/MyImages/MyImages_2.jpg"));
		String folder = activity.getCacheDir() + "/new";
		// fileExists reports false for a missing folder but also creates it, so the second call
		// returns true.
		assertFalse(Utils.fileExists(folder));
		assertTrue(new File(folder).isDirectory());
		assertTrue(Utils.fileExists(folder));
	}

	@Test
	public void gsmModuleOnlyForGsmPhones()
	{
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Only PHONE_TYPE_GSM counts as a GSM module; CDMA and no phone both read false.
		shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		assertTrue(GsmChecker.isGsmModuleExists(activity));
		shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
		assertFalse(GsmChecker.isGsmModuleExists(activity));
		shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		assertFalse(GsmChecker.isGsmModuleExists(activity));
	}

	@Test
	public void sendMmsAndMailStartSendIntents()
	{
		// sendMMS starts a PNG send intent with the text in "sms_body" and the path turned into a
		// file Uri.
		MMSSender.sendMMS(activity, "Look", "/sdcard/image.png");
		Intent mms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mms.getAction());
		assertEquals("image/png", mms.getType());
		assertEquals("Look", mms.getStringExtra("sms_body"));
		assertEquals(Uri.parse("file:///sdcard/image.png"), mms.getParcelableExtra(Intent.EXTRA_STREAM));
		Mail.SendMail(activity, "Subject", "Text", "file:///sdcard/image.png");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("image/*", mail.getType());
		assertEquals("Subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Text", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.parse("file:///sdcard/image.png"), mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
