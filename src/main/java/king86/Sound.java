package king86;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Background music, one track at a time, from a raw resource. Stop pauses the track so that
 * Start() can resume it. Called from the game loop and from the UI thread.
 */
public class Sound {
	private Context context;
	private MediaPlayer player;

	public Sound(Context context) {
		this.context = context;
	}

	/**
	 * Any track that is playing ends and the new one starts from its beginning.
	 */
	public synchronized void Start(int rawRes, boolean loop) {
		if (player != null) {
			player.release();
		}
		player = MediaPlayer.create(context, rawRes);
		if (player == null) {
			System.out.println("Sound err:" + rawRes);
			return;
		}
		player.setLooping(loop);
		player.start();
	}

	/**
	 * Resumes the last track after Stop. Without a track it does nothing.
	 */
	public synchronized void Start() {
		if (player != null && !player.isPlaying()) {
			player.start();
		}
	}

	public synchronized void Stop() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}
}
