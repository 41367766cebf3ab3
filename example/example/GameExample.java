// The start: plays the Unity game's part. Robolectric creates the Application and MyImagesActivity
// from the manifest, as Android does; then the game's calls are made, and each value returned,
// each activity started and each message Unity receives is printed. Only the README's start
// command runs it: mvn test -Dtest=GameExample -Dpackage=<package name to check>
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.altezo.MediaPickerActivity;
import com.altezo.MediaPickerStarter;
import com.cytelin.CyteLin;
import com.garvenor.UserStatusInGP;
import com.ixvimex.utils.Utils;
import com.lanbetec.myimagesgallery.MyImagesActivity;
import com.lanbetec.myimagesgallery.MyImagesGallery;
import com.melnozo.mmssender.GsmChecker;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameExample
{
	/**
	 * Index of the next "Unity" log line to print. It persists between report calls, so each
	 * message is printed once.
	 */
	private int unityMessages = 0;

	@Test
	public void play()
	{
		MyImagesActivity activity = Robolectric.buildActivity(MyImagesActivity.class).setup().get();
		// The package checked by isAppInstalled comes from -Dpackage, else the activity's own
		// package.
		String packageName = System.getProperty("package", activity.getPackageName());
		report("Application", RuntimeEnvironment.getApplication().getClass().getName());
		report("CyteLin.isAppInstalled(" + packageName + ")", CyteLin.isAppInstalled(packageName));
		report("UserStatusInGP.isUserLoginedToGP", new UserStatusInGP().isUserLoginedToGP(activity));
		report("GsmChecker.isGsmModuleExists", GsmChecker.isGsmModuleExists(activity));
		report("Utils.getDataDirPath", Utils.getDataDirPath(activity));
		report("Utils.getImagePath", Utils.getImagePath(activity, false));

		activity.ResumeToForeground();
		// Runs the work ResumeToForeground queued on the main looper, so report below sees what it
		// started and sent.
		shadowOf(activity.getMainLooper()).idle();
		report("ResumeToForeground", "broadcast");
		report("MyImagesActivity.getOpenGalleryState", MyImagesActivity.getOpenGalleryState());

		MediaPickerStarter.openMediaPicker(activity, "Music", "OnAudioPicked");
		// peek leaves the intent queued, so the next report still prints it as started.
		Intent picker = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		report("MediaPickerStarter.openMediaPicker", "called");
		// Runs the picker from the intent the game started, as Android would.
		Robolectric.buildActivity(MediaPickerActivity.class, picker).setup();
		report("MediaPickerActivity", "resumed");

		new MyImagesGallery("Gallery", "", "").startActivity(activity, false);
		report("MyImagesGallery.startActivity", "called");
	}

	// Prints a call's value, then the activities it started and the messages Unity received.
	private void report(String call, Object value)
	{
		System.out.println(call + " -> " + value);
		Intent started;
		// getNextStartedActivity removes each intent it returns, so every started activity is
		// printed once.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
		{
			// For a chooser, EXTRA_INTENT holds the wrapped intent, printed after "for".
			System.out.println("  started " + started + (started.hasExtra(Intent.EXTRA_INTENT) ? " for " + started.getParcelableExtra(Intent.EXTRA_INTENT) : ""));
		}
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		for (; unityMessages < logs.size(); unityMessages++)
		{
			System.out.println("  Unity log: " + logs.get(unityMessages).msg);
		}
	}
}
