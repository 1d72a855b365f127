/*
 * Stand-in for the J2ME-style canvas of the android.api.lcdui layer (not available), written for
 * main.GameCanvas: an Android View that runs the frame loop, shows the finished frame and passes
 * touches, keys and show/hide on in the J2ME manner.
 */
package android.api.lcdui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import king86.Control;

public abstract class MainCanvas extends View implements Runnable {
	/* paint and every event handler change the same game state, so they run one at a time */
	private static final Object LOCK = new Object();

	/* size of the view; touches are scaled from it to the 800x480 frame */
	public int ScreenW = 800, ScreenH = 480;

	/* the frame on show, copied from the game's buffer by SetBuf */
	private final Image screen = Image.createImage(800, 480);
	private final Graphics screenG = screen.getGraphics();
	private final Canvas screenCanvas = new Canvas(screen.mBitmap);
	private final Rect screenRect = new Rect(0, 0, 800, 480);
	private final android.graphics.Paint filter = new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG);

	private Thread loop;

	public MainCanvas(Context context) {
		super(context);
		setFocusableInTouchMode(true);
	}

	protected abstract void paint(Graphics g);

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(float x, float y) {
	}

	protected void pointerReleased(float x, float y) {
	}

	protected void pointerDragged(float x, float y) {
	}

	protected boolean OnTouchEvent(MotionEvent event) {
		return false;
	}

	/**
	 * Shows a finished frame: it is copied, so the next frame can be drawn into the same bitmap at
	 * once, and drawn stretched over the whole view.
	 */
	public void SetBuf(Bitmap buf) {
		synchronized (screen) {
			screenCanvas.drawBitmap(buf, null, screenRect, null);
		}
		postInvalidate();
	}

	/** The canvas comes into view: showNotify, then the loop starts. */
	public void onResume() {
		synchronized (LOCK) {
			if (loop == null) {
				showNotify();
				loop = new Thread(this);
				loop.start();
			}
		}
	}

	/** The canvas leaves the view: the loop ends before its next frame, then hideNotify. */
	public void onPause() {
		synchronized (LOCK) {
			if (loop != null) {
				loop = null;
				hideNotify();
			}
		}
	}

	public void run() {
		Thread self = Thread.currentThread();
		while (true) {
			long start = System.currentTimeMillis();
			synchronized (LOCK) {
				if (loop != self) {
					return;
				}
				paint(screenG);
			}
			long rest = Control.RunSleepTime - (System.currentTimeMillis() - start);
			if (rest > 0) {
				try {
					Thread.sleep(rest);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		ScreenW = w;
		ScreenH = h;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		synchronized (screen) {
			canvas.drawBitmap(screen.mBitmap, null, new Rect(0, 0, ScreenW, ScreenH), filter);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		synchronized (LOCK) {
			return OnTouchEvent(event);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int key = getJ2meKey(keyCode);
		if (key == 0) {
			return super.onKeyDown(keyCode, event);
		}
		if (event.getRepeatCount() == 0) {
			synchronized (LOCK) {
				keyPressed(key);
			}
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		int key = getJ2meKey(keyCode);
		if (key == 0) {
			return super.onKeyUp(keyCode, event);
		}
		synchronized (LOCK) {
			keyReleased(key);
		}
		return true;
	}

	/**
	 * Android key code to J2ME key code: D-pad -1 up, -2 down, -3 left, -4 right, -5 centre;
	 * soft keys -6 (MENU, SOFT_LEFT) and -7 (BACK, SOFT_RIGHT); '0'..'9', '*', '#'. 0 for others.
	 */
	private static int getJ2meKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return -5;
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SOFT_LEFT:
			return -6;
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_SOFT_RIGHT:
			return -7;
		case KeyEvent.KEYCODE_STAR:
			return '*';
		case KeyEvent.KEYCODE_POUND:
			return '#';
		}
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			return '0' + keyCode - KeyEvent.KEYCODE_0;
		}
		return 0;
	}
}
