/*
 * Checks what survives restart() into a new process: money and a gun bought at the arms dealer,
 * the dealer's first-visit explanation, a paid one-time premium purchase, and how a slot 0 save
 * record too short to read is handled.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import mm.purchasesdk.f_2;

/** What the game keeps across a restart of the app (a new Activity in a new process). */
public class SaveTest extends Driver {

	@Test
	public void backToTheMenuSavesAndTheNextStartLoadsIt() {
		toMenu();
		tap("JunHuoShang");
		tap("JunHuoShangTest");
		waitFor("the arms dealer", () -> Game.MainState == 24 && shown("JunHuoShang_Buy"), 10);
		tap("JunHuoShang_Buy"); // the SMG
		// 1000 starting money less 800 for the SMG.
		assertEquals(200, Data.Money);
		tap("FanhuiZhuCaiDan");
		waitFor("the main menu", () -> Game.MainState == 5 && shown("KaiShi"), 10);
		// Leaving the dealer for the main menu has already written slot 0.
		assertTrue(Data.isGameSave(0));
		restart();
		assertEquals(200, Data.Money);
		assertEquals(1, Data.CheckBagResNum(1));
		// No JunHuoShangTest tap here, so the explanation's seen flag came back from the save.
		tap("JunHuoShang"); // the shop's explanation was seen
		waitFor("the arms dealer", () -> Game.MainState == 24 && shown("JunHuoShang_Buy"), 10);
	}

	@Test
	public void aOneTimePurchaseStaysBought() {
		billingPays();
		toMenu();
		tap("Shop");
		waitFor("the premium shop", () -> Game.MainState == 20 && shown("BuyBullet"), 10);
		tap("BuyBullet");
		tap("MessBuyYes");
		waitFor("the payment", () -> messState() == 3, 30);
		assertTrue(Data.isBuyFullMP);
		tap("MessBuyYes");
		// Replaces the billing answer set by billingPays, so after the restart the purchase can
		// only come from the save.
		f_2.answer = new f_2.Answer();
		restart();
		tap("Shop");
		waitFor("the premium shop", () -> Game.MainState == 20 && shown("BuyBullet"), 10);
		tap("BuyBullet");
		// State 1 is the already-bought message, not a new offer.
		assertEquals("already bought", 1, messState());
		assertTrue(Data.isBuyFullMP);
		tap("MessBuyYes");
		assertFalse(Game.Buy.isUpLoad());
	}

	@Test
	public void aDamagedSaveLeavesANewGame() {
		toMenu();
		// Six bytes, far shorter than a real save, written over slot 0's record.
		Data.WriteRecordStore("SaveData-ID=0", new byte[] { 0, 0, 0, 5, 0, 0 });
		restart();
		assertTrue(Data.isGameSave(0));
		assertEquals(1000, Data.Money);
		assertEquals(1, Data.getHeroLV(0));
	}
}
