package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Gate 1 and 2 played: shooting, guns, enemy attacks and the dodge, boxes, winning, the boss, the fall. */
public class GateTest extends Driver {
	/** From the world map into gate 2, opened beforehand as winning gate 1 opens it. */
	private void playGate2() {
		toMenu();
		Data.WorldMapData[0][2] = 2;
		toCell(2);
		assertEquals(2, Data.GameGate);
	}

	/** Taps the screen at (dx, dy) from an actor's feet. */
	private void tapOn(Actor a, int dx, int dy) {
		tap((a.Xpos >> 8) - Game.CameraX + dx, (a.Ypos >> 8) - Game.CameraY + dy);
	}

	/** Taps an enemy's head on the screen (72 px above its feet). */
	private void shoot(Actor a) {
		tapOn(a, 0, -72);
	}

	/** Shoots until the enemy dies; a pop-up enemy only while it is up (its box not empty). */
	private void kill(Actor a) {
		for (int i = 0; i < 200 && a.Virtue[3] && a.HP > 0; i++) {
			if (Game.UM.isDalog) {
				tap(400, 240);
			} else if (a.State > 0 && a.GreenBox[3] - a.GreenBox[1] > 0) {
				shoot(a);
			} else {
				ticks(1);
			}
		}
		waitFor("the enemy's death", () -> {
			if (Game.UM.isDalog) {
				tap(400, 240); // the next wave's talk may come first
			}
			return !a.Virtue[3];
		}, 60);
	}

	@Test
	public void shotsHurtAndKillAnEnemyAndTheKillIsCounted() {
		toGateHelpRead();
		waitFor("the intro coin", () -> !Game.act[10].Virtue[3], 60);
		Actor walker = Game.act[1];
		assertEquals(3, walker.Mode);
		assertEquals(60, walker.HP);
		tap(100, 100); // the sky: a bullet spent, nobody hurt
		assertEquals(11, Data.getQiangBulletNum());
		assertEquals(60, walker.HP);
		shoot(walker); // a head shot takes twice the pistol's attack
		assertEquals(60 - 2 * Data.getAttack(0), walker.HP);
		int money = Data.Money;
		kill(walker);
		assertEquals(1, Data.GateKillEnemyNumber);
		assertEquals(1, Data.KillEnemyNumber);
		// a level 1 walker's award (enemy.bin row 1): 30 experience and 20 coins, paid on the win
		assertEquals(1, walker.Level);
		assertEquals(30, Data.GateEX);
		assertEquals(20, Data.GateMoney);
		assertEquals(money, Data.Money);
		assertEquals("the pistol's shots leave actor 0 alone", 0, Game.act[0].Level);
	}

	@Test
	public void hitNumbersGoOnRisingAfterTheirRingWrapsOntoAShownOne() {
		toGateHelpRead();
		Actor walker = Game.act[1];
		for (int i = 0; i < 16; i++) { // 15 slots, then one more while the first still shows
			walker.Other.setSubHP(walker, 5, false);
		}
		waitFor("every hit number shown and gone", () -> {
			for (int[] slot : walker.Other.SubHP) {
				if (slot[5] != 0) {
					return false;
				}
			}
			return true;
		}, 200);
	}

	@Test
	public void gunsSwitchAndTheClipEmptiesAndReloads() {
		toMenu();
		Data.QiangBag[2] = 1; // an SMG in the second gun slot, as the weapon store puts it
		Data.QiangBag[3] = 1;
		tap("Play");
		waitForPlay();
		waitFor("the help text", () -> Game.UM.isHelpMessge, 60);
		closeMessage();
		assertEquals(0, Data.WeaponsType);
		tap("HuanQiang");
		assertEquals(1, Data.QiangBagPoint);
		assertEquals("the SMG's type (res.bin)", 1, Data.WeaponsType);
		assertEquals("a full SMG clip", 30, Data.getQiangBulletNum());
		// held fire empties the clip, a shot every 4 frames
		touch(android.view.MotionEvent.ACTION_DOWN, 100, 100);
		waitFor("an empty clip", () -> Data.getQiangBulletNum() == 0, 200);
		touch(android.view.MotionEvent.ACTION_UP, 100, 100);
		tap("HuanDanYao");
		waitFor("the reload", () -> Data.getQiangBulletNum() == 30, 60);
		assertEquals("an ammo box used", 2, Data.CheckBagResNum(9));
		tap("HuanQiang");
		assertEquals(0, Data.WeaponsType);
		assertEquals(12, Data.getQiangBulletNum());
		tap(100, 100);
		tap(100, 100);
		assertEquals(10, Data.getQiangBulletNum());
		tap("HuanDanYao"); // the pistol needs no ammo box
		waitFor("the pistol's reload", () -> Data.getQiangBulletNum() == 12, 60);
		assertEquals(2, Data.CheckBagResNum(9));
	}

	@Test
	public void enemiesHurtTheHeroAndThePopUpAttackOpensTheDodge() {
		playGate2();
		Actor popUp = Game.act[2];
		assertEquals(11, popUp.Mode);
		Game.act[1].Virtue[3] = Game.act[3].Virtue[3] = false; // the walkers gone: only the pop-up attacks
		// it reappears at a random slot and attacks only from one that no cover hides
		waitFor("the pop-up's attack", () -> Game.UM.isQTE, 1000);
		assertEquals(5, popUp.State);
		assertEquals(popUp.myID, Game.UM.QTE_OpenActorID);
		int hp = Data.getHeroHPing(0);
		int x = Game.UM.QTE_Type == 0 ? 16 : 716;
		tap(x + 34, 206 + 34);
		assertFalse(Game.UM.isQTE);
		assertEquals(1, (int) read(Data.class, "MissBulletNumber"));
		waitFor("the end of the attack", () -> popUp.State != 5 && popUp.State != 6, 100);
		assertEquals("dodged", hp, Data.getHeroHPing(0));
		waitFor("the next attack", () -> Game.UM.isQTE, 1000);
		int hp2 = Data.getHeroHPing(0);
		waitFor("the end of the attack", () -> popUp.State != 5 && popUp.State != 6, 100);
		assertTrue(Data.getHeroHPing(0) < hp2);
	}

	@Test
	public void aBoxGivesItsCoinsAndItems() {
		toGateHelpRead();
		Actor box = Game.act[8];
		assertEquals(17, box.Mode);
		waitFor("the intro coin", () -> !Game.act[10].Virtue[3], 60);
		int money = Data.Money;
		tapOn(box, 0, -24); // the crosshair on it opens it
		waitFor("the box's content", () -> box.State == 2 && Data.Money == money + 230, 200);
		assertEquals(1, Data.CheckBagResNum(11));
	}

	@Test
	public void gate1sDoorLeadsBackToTheTownBeforeTheWin() {
		toGateHelpRead();
		Actor door = Game.act[9];
		assertEquals(6, door.Mode);
		tapOn(door, -30, -70);
		waitFor("the door taken", () -> Game.gate != 1, 30);
		assertEquals("the town, open on the world map from the start", 3, Game.gate);
		waitForPlay();
		assertEquals(3, Data.GameGate);
	}

	@Test
	public void winningGate1ShowsTheResultAndOpensGate2() {
		toGateHelpRead();
		for (int i : new int[] { 1, 2, 3, 4 }) {
			waitFor("the enemy " + i, () -> { if (Game.UM.isDalog) tap(400, 240); return Game.act[i].State > 0; }, 300);
			kill(Game.act[i]);
		}
		int money = Data.Money;
		boolean[] had = Data.isAchievement.clone();
		waitFor("the win", () -> { if (Game.UM.isDalog) tap(400, 240); return Game.GameWin; }, 400);
		assertTrue(shown("PassGate"));
		assertEquals(4, Data.GateKillEnemyNumber);
		assertEquals(3, Data.WorldMapData[0][0]);
		// the gate's coins are paid now, with the awards of the achievements the win brought
		int awards = 0;
		for (int a = 0; a < had.length; a++) {
			awards += Data.isAchievement[a] && !had[a] ? Data.AchievementAward[a] : 0;
		}
		assertEquals(money + Data.GateMoney + awards, Data.Money);
		assertEquals("gate 2 still locked", 1, Data.WorldMapData[0][2]);
		tap("PassGate");
		assertEquals("gate 2 open", 2, Data.WorldMapData[0][2]);
		waitFor("the main menu", () -> Game.MainState == 5 && shown("KaiShi"), 20);
		int ex = Data.getHeroEXing(0), lv = Data.getHeroLV(0), gold = Data.Money;
		restart(); // saved on the way to the menu
		assertEquals(2, Data.WorldMapData[0][2]);
		assertEquals(ex, Data.getHeroEXing(0));
		assertEquals(lv, Data.getHeroLV(0));
		assertEquals(gold, Data.Money);
	}

	@Test
	public void gate2BossShowsItsHealthBar() {
		playGate2();
		Actor boss = Game.act[4];
		for (int i : new int[] { 1, 2, 3 }) {
			kill(Game.act[i]);
		}
		waitFor("the boss", () -> { if (Game.UM.isDalog) tap(400, 240); return Data.HitEnemyID >= 0; }, 300);
		assertEquals(boss.myID, Data.HitEnemyID);
		assertTrue(boss.isBoss);
	}

	@Test
	public void theHerosFallInAnUnpaidGameRefillsHimAndPlayGoesOn() {
		playGate2();
		assertFalse(Data.isBuyOpenGate || Data.isBuyBoxKey);
		Data.SubHP(0, 199); // one hit from the fall
		// at 0 HP MessBuy.setMessageBuy(0) skips its revive offer: HP and MP are refilled for free
		waitFor("the fall", () -> Data.getHeroHPing(0) == 200, 400);
		assertEquals(Data.getMaxMP(0), Data.getHeroMPing(0));
		assertFalse("no purchase prompt", Game.Buy.isUpLoad() || shown("MessBuyYes"));
		assertFalse("no game over", Game.s_bGameOver || shown("Restart"));
		assertEquals(7, Game.MainState);
		assertTrue(shown("Pause"));
	}

	@Test
	public void refusingTheActivationEndsTheTrial() {
		playGate2();
		for (int i : new int[] { 1, 2, 3 }) {
			kill(Game.act[i]);
		}
		waitFor("the boss", () -> { if (Game.UM.isDalog) tap(400, 240); return Data.HitEnemyID >= 0; }, 300);
		kill(Game.act[4]);
		// the gate's end offers the activation, which the billing stand-in never sells
		waitFor("the offer", () -> { if (Game.UM.isDalog) tap(400, 240); return Game.Buy.isUpLoad(); }, 300);
		assertEquals(0, messState());
		tap("MessBuyNo");
		waitFor("gate 301 loading", () -> Game.MainState == 2, 20);
		waitForPlay();
		assertEquals(301, Game.gate);
		assertTrue(Data.isBuyBoxKey);
		Data.SubHP(0, 199); // one hit from the fall: no free refill now, the films and the offer again
		waitFor("film 7", () -> Game.MainState == 4 && Game.FilmID == 7, 400);
		waitFor("film 5", () -> { tap(400, 240); return Game.FilmID == 5; }, 100);
		waitFor("film 5 and the offer", () -> Game.Buy.isUpLoad(), 600);
		assertEquals(0, messState());
		restart(); // the refusal is kept: the next purchase prompt reads it back
		tap("Shop");
		tap("BuyMoney");
		assertTrue(Data.isBuyBoxKey);
		assertFalse(Data.isBuyOpenGate);
	}
}
