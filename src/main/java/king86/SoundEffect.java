package king86;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

/**
 * Short sound effects from the assets folder ("sound/button.ogg", no leading slash), loaded once
 * into a SoundPool. Called from the game loop and from the UI thread.
 */
public class SoundEffect {
	private static final int MaxStreams = 8;

	private Context context;
	private SoundPool pool = new SoundPool(MaxStreams, AudioManager.STREAM_MUSIC, 0);
	private HashMap<String, Integer> sounds = new HashMap<String, Integer>();
	/* the streams started last; older ones have already been ended by the pool */
	private int[] streams = new int[MaxStreams];
	private int streamIndex = 0;

	public SoundEffect(Context context) {
		this.context = context;
	}

	public synchronized void preloadEffect(String path) {
		if (sounds.containsKey(path)) {
			return;
		}
		try {
			sounds.put(path, pool.load(context.getAssets().openFd(path), 1));
		} catch (IOException ex) {
			System.out.println("preloadEffect err:" + path);
		}
	}

	public synchronized void playEffect(String path, boolean loop) {
		Integer sound = sounds.get(path);
		if (sound == null) {
			System.out.println("playEffect not loaded:" + path);
			return;
		}
		streams[streamIndex] = pool.play(sound, 1f, 1f, 1, loop ? -1 : 0, 1f);
		streamIndex = (streamIndex + 1) % MaxStreams;
	}

	public synchronized void stopAllEffects() {
		for (int i = 0; i < MaxStreams; i++) {
			if (streams[i] != 0) {
				pool.stop(streams[i]);
				streams[i] = 0;
			}
		}
	}
}
