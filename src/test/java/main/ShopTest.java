package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

/** The menu's arms dealer, weapon store and premium shop; prices, refusals and purchases. */
public class ShopTest extends Driver {

	@Test
	public void armsDealerSellsForMoneyAndRefusesWithout() {
		toMenu();
		tap("JunHuoShang");
		tap("JunHuoShangTest"); // the first visit explains the shop
		waitFor("the arms dealer", () -> Game.MainState == 24 && shown("JunHuoShang_Buy"), 10);
		// guns already held are not offered: the list starts with the SMG
		assertEquals(1, Game.CopyList[0]);
		tap(80 + 54, 152 + 22);
		tap("JunHuoShang_Buy");
		assertEquals(1000 - 800, Data.Money);
		assertEquals(1, Data.CheckBagResNum(1));
		assertEquals("the SMG left the list", 2, Game.CopyList[0]);
		tap(80 + 54, 152 + 22); // the rocket launcher, 3000
		tap("JunHuoShang_Buy");
		assertTrue("offers gold instead", shown("BuyMoney_Y"));
		assertEquals(200, Data.Money);
		assertEquals(0, Data.CheckBagResNum(2));
		tap("BuyMoney_N");
		tap("JunHuoShang_dy"); // the stuff in the bag: 3 ammo boxes
		tap(424 + 54, 152 + 22);
		tap("JunHuoShang_Shell");
		assertEquals(200 + 30, Data.Money);
		assertEquals(2, Data.CheckBagResNum(9));
	}

	@Test
	public void weaponStoreWearsArmourAndSlotsGuns() {
		toMenu();
		Data.AddBagRes(1, 1); // an SMG bought before
		tap("WuQiKu");
		tap("WuQiKuTest");
		waitFor("the weapon store", () -> Game.MainState == 23 && shown("WuQiKu_ZhuangBei"), 10);
		tap(464 + 54, 108 + 22); // the vest
		tap("WuQiKu_ZhuangBei");
		assertEquals("worn", 7, Data.getHeroPutOnEquipResID(0, 2));
		assertEquals(0, Data.CheckBagResNum(7));
		assertEquals(200 + 50, Data.getMaxHP(0));
		assertEquals(2 + 5, Data.getMaxSubAttack(0));
		tap(464 + 54, 108 + 22); // the SMG
		tap("WuQiKu_ZhuangBei");
		tap("WuQiKu_ZhuangBei1"); // into the first gun slot, where the pistol is
		assertEquals(1, Data.QiangBag[0]);
		assertEquals(1, Data.QiangBag[1]);
		assertEquals("the pistol back in the bag", 1, Data.CheckBagResNum(0));
		assertEquals(0, Data.CheckBagResNum(1));
		assertFalse(shown("WuQiKu_ZhuangBei1"));
	}

	@Test
	public void weaponStoreUpgradesWhileTheMoneyLasts() {
		toMenu();
		tap("WuQiKu");
		tap("WuQiKuTest");
		waitFor("the weapon store", () -> Game.MainState == 23 && shown("WuQiKu_ShengJi"), 10);
		tap("BodyBag1"); // the pistol in the first gun slot
		tap("WuQiKu_ShengJi");
		tap("WuQiKu_ShengJi_OK");
		assertEquals(2, Data.QiangBag[1]);
		assertEquals(1000 - 300, Data.Money);
		tap("WuQiKu_ShengJi_OK");
		assertEquals(3, Data.QiangBag[1]);
		assertEquals(1000 - 300 - 600, Data.Money);
		tap("WuQiKu_ShengJi_OK"); // 900 more is too much
		assertEquals(3, Data.QiangBag[1]);
		assertEquals(100, Data.Money);
		assertTrue("offers gold instead", shown("BuyMoney_Y"));
	}

	@Test
	public void premiumShopRefusesAndBillingStaysUnpaid() {
		toMenu();
		tap("Shop");
		waitFor("the premium shop", () -> Game.MainState == 20 && shown("Buylibao1"), 10);
		// the general's kit needs the lieutenant's kit first: the offer closes unpaid
		tap("Buylibao1");
		assertTrue(Game.Buy.isUpLoad());
		tap("MessBuyYes");
		assertFalse(Game.Buy.isUpLoad() || shown("MessBuyYes"));
		assertEquals(0, Data.CheckBagResNum(5));
		// gold: the billing stand-in answers unpaid, nothing is granted
		tap("BuyMoney");
		tap("MessBuyYes");
		waitFor("the failed payment", () -> messState() == 4, 30);
		assertEquals(1000, Data.Money);
		tap("MessBuyYes"); // back to the offer
		assertEquals(0, messState());
		tap("MessBuyNo");
		assertFalse(Game.Buy.isUpLoad());
		assertTrue(shown("Buylibao1"));
		assertEquals(1000, Data.Money);
	}

	@Test
	public void paidGoldIsGrantedOnceAndSaved() throws Exception {
		billingPays();
		toMenu();
		tap("Shop");
		waitFor("the premium shop", () -> Game.MainState == 20 && shown("BuyMoney"), 10);
		tap("BuyMoney");
		tap("MessBuyYes");
		waitFor("the payment", () -> messState() == 3, 30);
		assertEquals(1000 + 40000, Data.Money);
		assertEquals("the credit is used", 0, MessBuy.sms.getSendOkLike());
		byte[] bag = Data.ReadRecordStore("SaveData-Bag-ID=0");
		assertEquals(41000, new DataInputStream(new ByteArrayInputStream(bag)).readInt());
		tap("MessBuyYes");
		assertFalse(Game.Buy.isUpLoad());
		assertEquals(41000, Data.Money);
	}
}
