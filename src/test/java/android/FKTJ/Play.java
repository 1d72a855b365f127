package android.FKTJ;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Start runner, not part of the normal test run: starts Demo as an Activity and plays the
 * commands of the file given by -Dplay=FILE, one a line, while the canvas's own loop runs:
 * tap X Y | drag X1 Y1 X2 Y2 | key ANDROID_KEYCODE | wait TICKS | shot FILE.png | pause | resume
 * (coordinates on the 800x480 screen, a tick is 60 ms). mvn -q test -Dtest=Play -Dplay=FILE
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Play {
	private View view;
	private long downTime;

	@Test
	public void play() throws Exception {
		// Robolectric's MediaPlayer plays only sources it is told about: every track lasts an hour,
		// as a looping track that ends doubles its pending events in the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		ActivityController<Demo> activity = Robolectric.buildActivity(Demo.class).setup();
		view = Demo.gamecanvas;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play")))) {
			String[] a = line.trim().split("\\s+");
			System.out.println("> " + line);
			switch (a[0]) {
			case "tap":
				touch(MotionEvent.ACTION_DOWN, a[1], a[2]);
				ticks(2);
				touch(MotionEvent.ACTION_UP, a[1], a[2]);
				break;
			case "drag":
				touch(MotionEvent.ACTION_DOWN, a[1], a[2]);
				for (int i = 1; i <= 5; i++) {
					ticks(1);
					touch(MotionEvent.ACTION_MOVE, between(a[1], a[3], i), between(a[2], a[4], i));
				}
				ticks(1);
				touch(MotionEvent.ACTION_UP, a[3], a[4]);
				break;
			case "key":
				activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, Integer.parseInt(a[1])));
				ticks(2);
				activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, Integer.parseInt(a[1])));
				break;
			case "wait":
				ticks(Integer.parseInt(a[1]));
				break;
			case "shot":
				Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				view.draw(new Canvas(b));
				try (FileOutputStream out = new FileOutputStream(a[1])) {
					b.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				break;
			case "pause":
				activity.pause();
				break;
			case "resume":
				activity.resume();
				break;
			}
			ticks(1);
		}
		System.out.println("finishing: " + activity.get().isFinishing());
		activity.pause().stop().destroy();
	}

	/** Lets the canvas's loop run for n frames while the main looper keeps up. */
	private void ticks(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			Thread.sleep(60);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
		}
	}

	private String between(String from, String to, int step) {
		return "" + (Float.parseFloat(from) + (Float.parseFloat(to) - Float.parseFloat(from)) * step / 5);
	}

	private void touch(int action, String x, String y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		MotionEvent e = MotionEvent.obtain(downTime, now, action,
				Float.parseFloat(x) * view.getWidth() / 800, Float.parseFloat(y) * view.getHeight() / 480, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}
}
