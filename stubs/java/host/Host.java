/*
 * Stand-in for the device that runs the app, with Robolectric as its Android: it starts the app
 * from its launcher, starts each activity the app starts, hands results back to the activity that
 * asked for them, closes the activities that finish, and runs the app's background tasks and its
 * main looper. Its external storage is mounted. Activities that no class of the app answers, such
 * as a mail intent, are kept in outside.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class Host {

	private final PausedExecutorService tasks = new PausedExecutorService();

	/** The open activities, the one in front last, each with the request code it was started with. */
	private final List<ActivityController<? extends Activity>> open = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();

	public final List<Intent> outside = new ArrayList<>();

	public Host() {
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Starts the app from the launcher its manifest names; returns the activity in front. */
	public Activity launch() {
		Context app = RuntimeEnvironment.getApplication();
		start(new IntentForResult(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1));
		return settle();
	}

	/** The activity in front, or null once all are closed. */
	public Activity front() {
		return open.isEmpty() ? null : open.get(open.size() - 1).get();
	}

	/**
	 * Lets the app finish what it set going: runs its tasks and main looper, starts what it started
	 * and closes what it finished, until nothing changes; returns the activity in front.
	 */
	public Activity settle() {
		while (true) {
			// Only the front activity's started intents are read. On a device, an activity behind
			// the front one that starts another would also get its screen.
			IntentForResult started = front() == null ? null : shadowOf(front()).getNextStartedActivityForResult();
			if (started != null) {
				start(started);
			} else if (!closeFinished()) {
				if (shadowOf(Looper.getMainLooper()).isIdle() && !tasks.hasQueuedTasks()) {
					return front();
				}
				shadowOf(Looper.getMainLooper()).idle();
				tasks.runAll();
			}
		}
	}

	/**
	 * The browser part of a WebView, which Robolectric's lacks: fetches the page the view last
	 * loaded, through the JVM's proxy settings; on a redirect tells the view's client that the page
	 * it leads to starts, as a WebView following it does, and otherwise that the page finished.
	 */
	public void browse(WebView view) throws IOException {
		String url = shadowOf(view).getLastLoadedUrl();
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		page.setInstanceFollowRedirects(false);
		String location = page.getResponseCode() / 100 == 3 ? page.getHeaderField("Location") : null;
		page.disconnect();
		WebViewClient client = shadowOf(view).getWebViewClient();
		// After a redirect the new location is neither fetched nor finished, unlike a WebView,
		// which loads it and then calls onPageFinished. Only one hop is ever reported.
		if (location != null) {
			client.onPageStarted(view, location, null);
		} else {
			client.onPageFinished(view, url);
		}
	}

	private void start(IntentForResult started) {
		Class<? extends Activity> type = activityClass(started.intent);
		// An intent without a component is never resolved here, unlike Android, which matches
		// implicit intents against the manifest's filters. So even an app activity with a matching
		// filter ends up in outside.
		if (type == null) {
			outside.add(started.intent);
			return;
		}
		if (front() != null) {
			open.get(open.size() - 1).pause().stop();
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, started.intent).create();
		// an activity that finishes in onCreate goes no further, as on a device
		if (!controller.get().isFinishing()) {
			controller.start().postCreate(null).resume().visible();
		}
		open.add(controller);
		requestCodes.add(started.requestCode);
	}

	private boolean closeFinished() {
		for (int i = open.size() - 1; i >= 0; i--) {
			Activity activity = open.get(i).get();
			if (activity.isFinishing()) {
				boolean inFront = i == open.size() - 1;
				ActivityController<? extends Activity> closing = open.remove(i);
				int requestCode = requestCodes.remove(i);
				if (inFront) {
					closing.pause();
				}
				closing.stop().destroy();
				if (inFront && front() != null) {
					if (requestCode >= 0) {
						shadowOf(front()).callOnActivityResult(requestCode,
								shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
					}
					open.get(open.size() - 1).restart().start().resume();
				}
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		if (intent.getComponent() == null) {
			return null;
		}
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
