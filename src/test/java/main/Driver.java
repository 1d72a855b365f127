package main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.FKTJ.Demo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import mm.purchasesdk.f_2;

/**
 * Plays the game as a player does: starts the Activity Demo, lets the canvas's own 60 ms loop run
 * while the main looper keeps up, taps the buttons of the layout on show (found by their key) and
 * presses Android keys. Each test starts from the state of a new process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class Driver {
	protected ActivityController<Demo> demo;
	private long downTime;
	private PrintStream err;
	private final ByteArrayOutputStream errors = new ByteArrayOutputStream();

	@Before
	public void setUp() {
		// Robolectric's MediaPlayer plays only sources it is told about: every track lasts an hour,
		// as a looping track that ends doubles its pending events in the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		newProcess();
		f_2.answer = new f_2.Answer();
		// The frame loop prints what it catches; a test fails on it (checked after the test).
		err = System.err;
		System.setErr(new PrintStream(new OutputStream() {
			public void write(int b) {
				err.write(b);
				errors.write(b);
			}
		}, true));
	}

	/**
	 * The game's classes outlive an Activity here, as they don't when a process dies: these are
	 * put back to the values a new process starts with.
	 */
	protected static void newProcess() {
		Game.s_bGAME_PAUSED = false;
		Game.isExitGame = false;
		Game.ScriptAction = false;
		Game.s_iMainCounter = 0;
		Game.saveItem = 0;
		Game.resetKey(0);
		Data.isBuyOpenGate = Data.isBuyFullMP = Data.isBuyBoxKey = false;
		try {
			Field f = MessBuy.class.getDeclaredField("buylike");
			f.setAccessible(true);
			f.set(null, new int[] { -1, 1, -1, 1, 1, 1 });
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@After
	public void tearDown() {
		try {
			if (demo != null) {
				demo.pause().stop().destroy();
			}
			ticks(2);
		} catch (Exception e) {
		}
		System.setErr(err);
		f_2.answer = new f_2.Answer();
		String[] log = errors.toString().split("\n");
		for (int i = 0; i < log.length; i++) {
			if (log[i].contains("at main.Game.inGame")) {
				int from = i;
				while (from > 0 && log[from].startsWith("\t")) {
					from--;
				}
				fail("the frame loop caught " + log[from] + " " + log[from + 1].trim());
			}
		}
	}

	/** Builds a new Activity Demo (resumed, its loop running). */
	protected void start() {
		demo = Robolectric.buildActivity(Demo.class).setup();
	}

	/** Ends the Activity and its process, then starts the game again up to the main menu. */
	protected void restart() {
		demo.pause().stop().destroy();
		newProcess();
		toMenu();
	}

	/** Starts the game and plays through the logo, the loading and the title to the main menu. */
	protected void toMenu() {
		start();
		waitFor("the title screen", () -> Game.MainState == 4 && shown("cg1"), 200);
		tap("cg1");
		waitFor("the main menu", () -> Game.MainState == 5 && shown("KaiShi"), 30);
	}

	/** From the main menu straight into the new game's first gate (key Play), until play runs. */
	protected void toGate() {
		toMenu();
		tap("Play");
		waitForPlay();
	}

	/** From the main menu straight into the new game's first gate, past its help text. */
	protected void toGateHelpRead() {
		toGate();
		waitFor("the help text", () -> Game.UM.isHelpMessge, 60);
		closeMessage();
	}

	/** From the main menu over the world map into the gate of cell i, until play runs. */
	protected void toCell(int i) {
		tap("KaiShi");
		waitFor("the world map", () -> Game.MainState == 19 && shown("WorldRightPoint"), 10);
		tapCell(i);
		waitForPlay();
	}

	/** Taps cell i of the world map's chapter on show. */
	protected void tapCell(int i) {
		tap(142 + i % 9 * 55 + 36, 137 + i / 9 * 50 + 32);
	}

	/** Closes the message on show with the fire key, the only key or touch that closes it. */
	protected void closeMessage() {
		assertTrue("a message", Game.UM.isHelpMessge);
		ticks(10); // the box opens over some frames before it takes the key
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertFalse("closed by the fire key", Game.UM.isHelpMessge);
	}

	/** The billing stand-in answers every order paid, by this seam of the tests alone. */
	protected static void billingPays() {
		f_2.answer = new f_2.Answer() {
			public int order(String c, int n) {
				return 102;
			}
		};
	}

	/** Waits for play in the gate, tapping through the dialogs on the way. */
	protected void waitForPlay() {
		waitFor("play in the gate", () -> {
			if (Game.UM.isDalog) {
				tap(400, 240);
			}
			return Game.MainState == 7 && shown("Pause") && !Game.UM.isDalog;
		}, 300);
	}

	/** Lets the canvas's loop run for n frames while the main looper keeps up. */
	protected void ticks(int n) {
		for (int i = 0; i < n; i++) {
			try {
				Thread.sleep(60);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
		}
	}

	/** Runs frames until cond holds, and one more for the frame that made it; fails after max. */
	protected void waitFor(String what, BooleanSupplier cond, int max) {
		for (int i = 0; i < max; i++) {
			if (cond.getAsBoolean()) {
				ticks(1);
				return;
			}
			ticks(1);
		}
		if (!cond.getAsBoolean()) {
			fail("never reached " + what + " (MainState " + Game.MainState + ", layout " + layout() + ")");
		}
	}

	/** Taps the centre of the button with this key on the top layout. */
	protected void tap(String key) {
		waitFor("button " + key, () -> shown(key), 10);
		int[] r = button(key);
		assertTrue("no button " + key + " in " + layout(), r != null);
		tap((r[0] + r[2]) / 2, (r[1] + r[3]) / 2);
	}

	/** Taps a point of the 800x480 screen once the game takes touches: down, two frames, up. */
	protected void tap(int x, int y) {
		waitFor("touches taken", () -> Game.s_iKeyDelay <= 0, 10);
		touch(MotionEvent.ACTION_DOWN, x, y);
		ticks(2);
		touch(MotionEvent.ACTION_UP, x, y);
		ticks(2);
	}

	/** Drags over the screen in five moves, a frame each. */
	protected void drag(int x0, int y0, int x1, int y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= 5; i++) {
			ticks(1);
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5);
		}
		ticks(1);
		touch(MotionEvent.ACTION_UP, x1, y1);
		ticks(2);
	}

	protected void touch(int action, float x, float y) {
		View view = Demo.gamecanvas;
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		MotionEvent e = MotionEvent.obtain(downTime, now, action, x * view.getWidth() / 800,
				y * view.getHeight() / 480, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Presses and releases an Android key as a device sends it. */
	protected void key(int code) {
		waitFor("keys taken", () -> Game.s_iKeyDelay <= 0, 10);
		press(code);
		ticks(2);
		release(code);
		// the next press counts only once a frame has seen this one let go, however slow the frames
		for (int i = 0; i < 10 && Game.s_iKeyBuffer != 0; i++) {
			ticks(1);
		}
		ticks(1);
	}

	protected void press(int code) {
		demo.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	protected void release(int code) {
		demo.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	protected boolean shown(String key) {
		return button(key) != null;
	}

	/** The touch rectangle (x0, y0, x1, y1) of a live button of the top layout, or null. */
	protected static int[] button(String key) {
		try {
			Object[] all = UIScreen.UIclass.toArray();
			for (Object ui : all) {
				if (key.equals(get(ui, "key")) && (Boolean) get(ui, "isButton") && (Boolean) get(ui, "isVisible")
						&& ((UI) ui).getLayer() == UIScreen.UILayer) {
					return (int[]) get(ui, "TouchRect");
				}
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return null;
	}

	/** The names of the layouts on show, top last. */
	protected static String layout() {
		StringBuilder s = new StringBuilder();
		for (Object ui : UIScreen.UIclass.toArray()) {
			String id = ((UI) ui).getID();
			if (s.indexOf("[" + id + "]") < 0) {
				s.append("[").append(id).append("]");
			}
		}
		return s.toString();
	}

	private static Object get(Object o, String name) throws Exception {
		Field f = UI.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The purchase prompt's state: 0 offer, 1 already bought, 2 paying, 3 paid, 4 failed. */
	protected static int messState() {
		return read(MessBuy.class, "MessState");
	}

	/** A private field of the game the test asserts on: of owner, or static when owner is a Class. */
	@SuppressWarnings("unchecked")
	protected static <T> T read(Object owner, String name) {
		try {
			Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner instanceof Class ? null : owner);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
