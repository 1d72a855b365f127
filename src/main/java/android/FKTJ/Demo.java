package android.FKTJ;

import king86.SmsSDK;
import main.Game;
import main.GameCanvas;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The Activity: makes the canvas and the game, shows the canvas and passes pause and resume on
 * to it (hideNotify/showNotify and the frame loop).
 */
public class Demo extends Activity {
	public static Demo Midlet, m_midlet;
	public static Game game;
	public static GameCanvas gamecanvas;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Images, data, sounds and record stores all reach the app through Midlet, so it comes
		// first. Game runs here on the main thread because SmsSDK makes a Handler.
		Midlet = m_midlet = this;
		gamecanvas = new GameCanvas(this);
		game = new Game();
		setContentView(gamecanvas);
		gamecanvas.requestFocus();
		SmsSDK.InitSDK();
	}

	@Override
	protected void onResume() {
		super.onResume();
		gamecanvas.onResume();
		SmsSDK.ResumeSDK();
	}

	@Override
	protected void onPause() {
		gamecanvas.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		SmsSDK.DestroySDK();
		super.onDestroy();
	}

	/**
	 * Called by the Exit button from inside the frame loop (the music is already stopped): the
	 * loop ends after this frame and the Activity finishes on the main thread.
	 */
	public void destroyApp(boolean unconditional) {
		gamecanvas.onPause();
		runOnUiThread(new Runnable() {
			public void run() {
				finish();
			}
		});
	}

	public void platformRequest(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
