package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.FKTJ.Demo;
import android.view.KeyEvent;

import org.junit.Test;

/** The town, gate 3: its townsfolk are reached by moving the crosshair onto them and firing. */
public class TownTest extends Driver {
	static final int FIRE = KeyEvent.KEYCODE_DPAD_CENTER, BACK = KeyEvent.KEYCODE_BACK;

	/** From the main menu over the world map into the town. */
	private void toTown() {
		toMenu();
		toCell(4);
		assertEquals(3, Data.GameGate);
	}

	/** Taps the actor standing at (x, y) so the crosshair is on it, and fires. */
	private void visit(int x, int y) {
		tap(x, y);
		key(FIRE);
		ticks(3);
	}

	private void keys(int... codes) {
		for (int k : codes) {
			key(k);
		}
	}

	@Test
	public void dealerSellsWhatTheMoneyPaysForAndBuysBack() {
		toTown();
		visit(290, 180);
		assertEquals(14, Game.MainState);
		assertEquals("the buying list", 1, Demo.game.ShopState);
		// the pistol, 300 each: two of them
		keys(FIRE, FIRE, KeyEvent.KEYCODE_DPAD_UP, FIRE, FIRE);
		assertEquals(1000 - 600, Data.Money);
		assertEquals(2, Data.CheckBagResNum(0));
		closeMessage();
		// the SMG, 800: too dear now
		keys(KeyEvent.KEYCODE_DPAD_RIGHT, FIRE, FIRE, FIRE);
		assertEquals(400, Data.Money);
		assertEquals(0, Data.CheckBagResNum(1));
		closeMessage();
		// the selling list: the vest in the bag goes for 200
		keys(BACK, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(2, Demo.game.ShopState);
		assertNotNull("the bag's item icons", UIScreen.icon[34]);
		assertNotNull("the bag's cursor", UIScreen.icon[49]);
		assertEquals(1, Data.CheckBagResNum(7));
		keys(FIRE, FIRE, FIRE, FIRE);
		assertEquals(400 + 200, Data.Money);
		assertEquals(0, Data.CheckBagResNum(7));
		closeMessage();
		keys(BACK, BACK);
		assertEquals(7, Game.MainState);
	}

	@Test
	public void smithListsNothingOnceTheVestIsSoldAndTheDealerLeftByPause() {
		toTown();
		visit(290, 180);
		keys(KeyEvent.KEYCODE_DPAD_LEFT, FIRE, FIRE, FIRE, FIRE);
		closeMessage();
		assertEquals("the vest sold", 0, Data.CheckBagResNum(7));
		tap("Pause");
		tap("Pause_Cancel");
		assertEquals(7, Game.MainState);
		visit(650, 180);
		assertEquals(14, Game.MainState);
		assertNull("nothing to upgrade", Game.CopyList);
	}

	/** Reads every line of the dialog on show to its end with the fire key. */
	private void readDialog() {
		assertTrue("a dialog", Game.UM.isDalog);
		waitFor("the dialog read", () -> {
			key(FIRE);
			return !Game.UM.isDalog;
		}, 20);
	}

	@Test
	public void taskIsBegunFinishedAndItsRewardBuysATransformationStep() {
		toTown();
		visit(110, 180); // Pat has a task
		readDialog();
		assertEquals("taken", 2, Task.getState(0));
		tap(300, 360); // the box opens to the crosshair and drops the intelligence file
		ticks(20);
		tap(300, 428);
		ticks(5);
		assertEquals(1, Data.CheckBagResNum(12));
		assertEquals("ready to hand in", 3, Task.getState(0));
		visit(110, 180);
		readDialog();
		assertEquals("done", 4, Task.getState(0));
		assertEquals(1000 + 500, Data.Money);
		assertEquals(0, Data.CheckBagResNum(12));
		assertEquals(1, Data.CheckBagResNum(13));
		assertEquals("the next task offered", 1, Task.getState(1));
		int hp = Data.getMaxHP(0);
		visit(110, 340); // the hermit: a step costs one token
		assertEquals(17, Game.MainState);
		keys(FIRE, FIRE);
		assertEquals(1, Data.MakeManLV);
		assertEquals(0, Data.CheckBagResNum(13));
		assertEquals(hp + 20, Data.getMaxHP(0));
		closeMessage();
		key(FIRE); // the step stays chosen; the next one needs two tokens: refused
		assertEquals(1, Data.MakeManLV);
		closeMessage();
		keys(BACK, BACK);
		assertEquals(7, Game.MainState);
	}

	@Test
	public void craftingNeedsItsMaterialsAndForgingItsPrice() {
		toTown();
		visit(560, 180); // the technician: a vest from 200 and two alloys
		ticks(8);
		keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, FIRE, FIRE, FIRE, FIRE);
		closeMessage();
		assertEquals(1000, Data.Money);
		assertEquals(1, Data.CheckBagResNum(7));
		Data.AddBagRes(11, 2); // bought at the menu's arms dealer
		keys(FIRE, FIRE);
		closeMessage();
		assertEquals(1000 - 200, Data.Money);
		assertEquals(2, Data.CheckBagResNum(7));
		assertEquals(0, Data.CheckBagResNum(11));
		keys(BACK, BACK);
		assertEquals(7, Game.MainState);
		visit(650, 180); // the smith: level 2 for 300, level 3 for 600
		keys(FIRE, FIRE, FIRE);
		closeMessage();
		assertEquals(800 - 300, Data.Money);
		assertEquals(2, Data.getBAG_NUM(0, 0));
		keys(FIRE, FIRE);
		closeMessage();
		assertEquals(500, Data.Money);
		assertEquals(2, Data.getBAG_NUM(0, 0));
		keys(BACK, BACK, BACK);
		assertEquals(7, Game.MainState);
	}

	@Test
	public void townsfolkTalkAndShowTheRanking() {
		toTown();
		visit(200, 340);
		readDialog();
		visit(740, 180);
		assertEquals(21, Game.MainState);
		key(BACK);
		assertEquals(7, Game.MainState);
	}

	@Test
	public void savePointSavesASlotThatLoadsAfterARestart() {
		toTown();
		visit(290, 180); // two pistols from the dealer
		keys(FIRE, FIRE, KeyEvent.KEYCODE_DPAD_UP, FIRE, FIRE);
		closeMessage();
		keys(BACK, BACK);
		visit(410, 350);
		assertEquals(18, Game.MainState);
		keys(KeyEvent.KEYCODE_DPAD_DOWN, FIRE, FIRE); // slot 2 is empty: save there
		assertEquals(7, Game.MainState);
		assertTrue(Data.isGameSave(1));
		restart();
		assertEquals("slot 1 is not the one the start loads", 1000, Data.Money);
		toCell(4);
		visit(410, 350);
		keys(KeyEvent.KEYCODE_DPAD_DOWN, FIRE, KeyEvent.KEYCODE_DPAD_RIGHT, FIRE, FIRE); // load it
		waitForPlay();
		assertEquals(400, Data.Money);
		assertEquals(2, Data.CheckBagResNum(0));
		assertEquals(3, Data.GameGate);
	}

	@Test
	public void keyDoorOffersToSaveAndLeadsOn() {
		toTown();
		visit(540, 310);
		keys(FIRE); // yes: the record screen
		assertEquals(18, Game.MainState);
		keys(BACK);
		waitFor("gate 1", () -> Game.MainState == 2 || Data.GameGate == 1, 20);
		waitForPlay();
		assertEquals(1, Data.GameGate);
	}
}
