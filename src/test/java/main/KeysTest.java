package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;

import org.junit.Test;

/** Device keys as the game reads them: the key bits its checks (DO_KEY, keyFire...) test. */
public class KeysTest extends Driver {

	@Test
	public void deviceKeysBecomeTheGameKeyBits() {
		start();
		int[][] keys = { { KeyEvent.KEYCODE_DPAD_UP, 0x404 }, { KeyEvent.KEYCODE_DPAD_DOWN, 0x900 },
				{ KeyEvent.KEYCODE_DPAD_LEFT, 0x1010 }, { KeyEvent.KEYCODE_DPAD_RIGHT, 0x2040 },
				{ KeyEvent.KEYCODE_DPAD_CENTER, 0x4020 }, { KeyEvent.KEYCODE_ENTER, 0x4020 },
				{ KeyEvent.KEYCODE_MENU, 0x8000 }, { KeyEvent.KEYCODE_BACK, 0x10000 }, { KeyEvent.KEYCODE_0, 0x1 },
				{ KeyEvent.KEYCODE_5, 0x20 }, { KeyEvent.KEYCODE_9, 0x200 }, { KeyEvent.KEYCODE_STAR, 0x40000 },
				{ KeyEvent.KEYCODE_POUND, 0x80000 } };
		for (int[] k : keys) {
			press(k[0]);
			assertEquals(KeyEvent.keyCodeToString(k[0]), k[1], Game.s_iKeyCode);
			release(k[0]);
			waitFor("the key let go", () -> Game.s_iKeyCode == 0, 5);
		}
		// BACK is the right soft key of the game: it does not close the Activity
		assertFalse(demo.get().isFinishing());
	}
}
