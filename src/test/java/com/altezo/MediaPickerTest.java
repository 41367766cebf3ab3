/*
 * Robolectric tests for the audio picker. A game activity opens MediaPickerActivity, which starts
 * a chooser for a result. Each test feeds a result back into that chooser, then checks what
 * MediaFilesStorage holds and what Unity was sent. DataProvider answers content Uris so that each
 * one resolves to a path the tests can predict.
 */
package com.altezo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.lanbetec.myimagesgallery.MyImagesActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest
{
	// Answers every query with one "_data" row named after the Uri's last segment.
	public static class DataProvider extends ContentProvider
	{
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
		{
			// The single "_data" column is what a "_data" lookup reads at index 0.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
			cursor.addRow(new Object[] { "/music/" + uri.getLastPathSegment() + ".mp3" });
			return cursor;
		}
	}

	private MediaPickerActivity picker;
	private Intent chooser;

	/**
	 * The steps run in order: the starter launches the picker, setting up the picker starts its
	 * chooser, and the provider is registered before any result arrives.
	 */
	@Before
	public void openPicker()
	{
		Activity game = Robolectric.buildActivity(MyImagesActivity.class).setup().get();
		MediaPickerStarter.openMediaPicker(game, "Music", "OnAudioPicked");
		// getNextStartedActivity consumes the intent that openMediaPicker started, so the picker
		// is built from exactly that intent.
		picker = Robolectric.buildActivity(MediaPickerActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
		Robolectric.setupContentProvider(DataProvider.class, "com.example.music");
	}

	@Test
	public void pickedAudioPathsReachUnityOnce()
	{
		// The chooser wraps a GET_CONTENT request for any audio type that allows several items to
		// be picked.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("audio/*", pick.getType());
		assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

		// The clip mixes a file Uri, which gives its own path, with a content Uri, which resolves
		// through DataProvider.
		ClipData clip = ClipData.newRawUri("", Uri.parse("file:///music/one.mp3"));
		clip.addItem(new ClipData.Item(Uri.parse("content://com.example.music/audio/two")));
		Intent data = new Intent();
		data.setClipData(clip);
		shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, data);

		// A successful result sends Unity a single "true" message to the game object and method
		// that were given to openMediaPicker.
		assertEquals("Music.OnAudioPicked(\"true\")", ShadowLog.getLogsForTag("Unity").get(0).msg);
		assertArrayEquals(new String[] { "/music/one.mp3", "/music/two.mp3" }, MediaFilesStorage.getAudioFilesPath());
		// The second read returns an empty array, so reading the paths also clears them.
		assertEquals(0, MediaFilesStorage.getAudioFilesPath().length);
		assertTrue(picker.isFinishing());
	}

	@Test
	public void cancelledPickSendsNothing()
	{
		// A cancelled pick sends no message, but the picker still finishes.
		shadowOf(picker).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
		assertTrue(picker.isFinishing());
	}

	@Test
	public void singleUriUrisExtraAndDocumentsResolve()
	{
		ProviderInfo documents = new ProviderInfo();
		documents.authority = "com.android.providers.media.documents";
		ResolveInfo info = new ResolveInfo();
		info.providerInfo = documents;
		// Registering a provider for the documents interface under this authority lets the
		// document Uri built below be recognised as one.
		shadowOf(picker.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), info);
		// The "media" authority answers the MediaStore audio Uri that the id "audio:4" maps to.
		Robolectric.setupContentProvider(DataProvider.class, "media");

		Intent data = new Intent().setData(Uri.parse("content://com.example.music/three"));
		data.putParcelableArrayListExtra("uris", new ArrayList<>(Arrays.asList(
				DocumentsContract.buildDocumentUri(documents.authority, "audio:4"),
				Uri.parse("content://com.example.missing/five"))));
		MediaFilesStorage.updateAudioList(picker, data);
		// "three" comes from the data Uri and "4" from the document id. The last entry is null
		// because no provider answers com.example.missing. The data Uri comes before the "uris"
		// entries.
		assertArrayEquals(new String[] { "/music/three.mp3", "/music/4.mp3", null }, MediaFilesStorage.getAudioFilesPath());
	}
}
