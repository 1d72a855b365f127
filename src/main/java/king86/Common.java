package king86;

import java.util.Random;

/**
 * Frame timing and random numbers shared by the game.
 */
public final class Common {
	private static final Random random = new Random();

	/* frames counted by SleepTime; one counter for every caller */
	private static int SleepCount = 0;

	/**
	 * Counts one frame per call and is true on the call after n frames have been counted, which
	 * starts the count again. SleepTime(0) is always true, so it only restarts the count.
	 */
	public static boolean SleepTime(int n) {
		if (SleepCount++ >= n) {
			SleepCount = 0;
			return true;
		}
		return false;
	}

	/** 0 to n - 1. */
	public static int getRandom(int n) {
		return random.nextInt(n);
	}

	/** a to b, both included. */
	public static int getRandom(int a, int b) {
		return a + random.nextInt(b - a + 1);
	}

	/** 正负: -n to n, both included. */
	public static int getRandomZF(int n) {
		return getRandom(-n, n);
	}

	/** True with a chance of percent in 100; 0 or less is never, 100 or more always. */
	public static boolean getGoodLuck(int percent) {
		return random.nextInt(100) < percent;
	}

	public static int pow(int base, int exp) {
		int r = 1;
		for (int i = 0; i < exp; i++) {
			r *= base;
		}
		return r;
	}
}
