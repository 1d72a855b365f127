/*
 * Stops play in a gate by three routes and checks that it resumes correctly: the pause menu, the
 * in-level shop, and an Activity pause such as a phone call causes. Each test reaches play through
 * Driver's toGate or toGateHelpRead, then follows Game.MainState: 7 is play, 9 the pause menu, 20
 * the shop and 2 the loading of a gate.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** What stops play in a gate: the pause menu, the in-level shop and a phone call. */
public class PauseTest extends Driver {

	@Test
	public void pauseMenuSetsTheSoundRestartsAndGoesBackToTheMenu() {
		toGateHelpRead();
		tap("Pause");
		assertEquals(9, Game.MainState);
		tap("Pause_option");
		tap("PauseShengYinGuan");
		assertFalse(Game.s_bIsSound);
		tap("Cancel");
		tap("Pause_Cancel");
		waitFor("play again", () -> Game.MainState == 7, 5);
		// Set directly so that the later restart can prove the value came back from the save.
		Data.Money = 1234;
		tap("Pause");
		tap("Restart"); // saves and loads the gate anew
		waitFor("the gate loaded again", () -> Game.MainState == 2, 5);
		waitForPlay();
		assertEquals(1, Data.GameGate);
		tap("Pause");
		tap("FanhuiZhuCaiDan");
		waitFor("the main menu", () -> Game.MainState == 5 && shown("KaiShi"), 10);
		// restart runs newProcess and builds a new Activity, so 1234 can only have been restored
		// from the save made on the way to the menu.
		restart();
		assertEquals("saved on the way", 1234, Data.Money);
	}

	@Test
	public void inLevelShopGivesItsGiftOncePerGate() {
		toGate();
		tap("PlayShop");
		assertEquals(20, Game.MainState);
		tap("PauseShangChengMoney");
		// A new game starts with 1000 coins, as MenuTest asserts, and the gift adds 100.
		assertEquals(1000 + 100, Data.Money);
		tap("PauseShangChengCancel");
		waitFor("play again", () -> Game.MainState == 7, 5);
		tap("PlayShop");
		assertTrue(shown("PauseShangChengCancel"));
		assertFalse("no second gift", shown("PauseShangChengMoney"));
		assertEquals(1100, Data.Money);
	}

	@Test
	public void aPhoneCallPausesPlayUntilATouch() {
		toGate();
		// An Activity pause is what an incoming call causes; it sets the game's pause flag, and
		// resuming the Activity alone does not clear it.
		demo.pause();
		assertTrue(Game.s_bGAME_PAUSED);
		demo.resume();
		ticks(5);
		assertTrue("still paused", Game.s_bGAME_PAUSED);
		tap(400, 300);
		assertFalse(Game.s_bGAME_PAUSED);
		assertEquals(7, Game.MainState);
	}
}
