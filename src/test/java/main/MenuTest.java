/*
 * Drives the start-up and each main-menu screen as a player would, using Driver's helpers: most
 * tests reach the menu through toMenu, tap buttons by their key, wait frames until Game.MainState
 * names the expected screen, then assert on the static game state or on private fields read by
 * reflection. Driver's setUp resets the shared statics first, so each test sees a new game.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Test;

/** The start-up and the main menu's screens. */
public class MenuTest extends Driver {

	@Test
	public void startShowsLogoLoadsAndOpensTheMenuOnATap() {
		start();
		// Asserted before any tick, so the logo state must already be set while the Activity's
		// setup runs.
		assertEquals("the logo", 1, Game.MainState);
		// Each wait allows 80 frames of 60 ms, about 4.8 s of the loop, for the loading and then
		// the title.
		waitFor("the loading", () -> Game.MainState == 6, 80);
		waitFor("the title", () -> Game.MainState == 4 && shown("cg1"), 80);
		// the loading made a new game
		assertEquals(1000, Data.Money);
		assertEquals(Data.SettingInitGate, Game.gate);
		assertEquals(0, Data.getQiangBagResID());
		assertEquals(2, Data.HP_BAG);
		assertEquals(3, Data.CheckBagResNum(9));
		assertEquals(200, Data.getHeroHPing(0));
		// The centre of the 800x480 screen rather than the cg1 button, so any tap on the title
		// must open the menu.
		tap(400, 240);
		waitFor("the main menu", () -> Game.MainState == 5 && shown("KaiShi"), 10);
	}

	@Test
	public void worldMapEntersOpenGatesOnly() {
		toMenu();
		tap("KaiShi");
		waitFor("the world map", () -> Game.MainState == 19 && shown("WorldRightPoint"), 10);
		// Chapter 0 is the first, so only the right arrow may show.
		assertFalse("no chapter before the first", shown("WorldLeftPoint"));
		tap("WorldRightPoint");
		assertEquals(1, Data.selWorldMap);
		waitFor("both arrows", () -> shown("WorldLeftPoint") && shown("WorldRightPoint"), 5);
		tap("WorldLeftPoint");
		assertEquals(0, Data.selWorldMap);
		// tapCell(2) taps (142 + 2*55 + 36, 137 + 0 + 32) = (288, 169); six frames later the map
		// must still be showing.
		tapCell(2); // gate 2 is locked
		ticks(6);
		assertEquals(19, Game.MainState);
		// Cell 0 is at (178, 169), the gate a new game starts with.
		tapCell(0);
		waitForPlay();
		assertEquals(1, Game.gate);
		assertEquals(1, Data.GameGate);
		assertEquals(0, Data.selMap);
	}

	@Test
	public void playLoadsTheGameGateAndArmsTheHero() {
		toMenu();
		tap("Play");
		waitFor("the loading of the gate", () -> Game.MainState == 2, 5);
		waitForPlay();
		assertEquals(1, Data.GameGate);
		assertTrue("the HUD", shown("HuanQiang") && shown("HuanDanYao") && shown("PlayShop"));
		assertEquals("a full clip", 12, Data.getQiangBulletNum());
		assertEquals(0, Data.WeaponsType);
		assertNotNull("the gate's enemy waves", Game.sc.ArmyDate);
		assertTrue(Data.isFirstOpenShop);
	}

	@Test
	public void playerInfoShowsTheHero() {
		toMenu();
		tap("GeRenXinXi");
		waitFor("the player info", () -> Game.MainState == 22 && shown("FanhuiZhuCaiDan"), 10);
		ticks(3);
	}

	@Test
	public void achievementListScrollsWithinItsBox() {
		toMenu();
		tap("ChengJiu");
		waitFor("the achievements", () -> Game.MainState == 25 && shown("FanhuiZhuCaiDan"), 10);
		// Each achievement row is 83 px high, so with N tasks the list's lowest offset is 340 -
		// 83N, for example -490 for ten.
		int rows = Data.getTaskNumber() * 83;
		// An upward drag of 300 px in five 60 px moves, scrolling toward the last row.
		drag(400, 420, 400, 120);
		ticks(2);
		assertEquals("stops at the last row", 340 - rows, (int) read(Game.UM, "AchievementTouchY"));
		// Two downward drags, so the scroll is pushed back against the clamp at the first row.
		drag(400, 120, 400, 420);
		drag(400, 120, 400, 420);
		ticks(2);
		assertEquals("stops at the first row", 0, (int) read(Game.UM, "AchievementTouchY"));
	}

	@Test
	public void optionsTurnTheMusicOffAndOn() {
		toMenu();
		tap("Option");
		waitFor("the options", () -> Game.MainState == 8 && shown("ShengYinGuan"), 10);
		// This relies on Driver's media info provider, which gives every track an hour so it is
		// still playing here.
		assertTrue(music().isPlaying());
		tap("ShengYinGuan");
		assertFalse(Game.s_bIsSound);
		assertFalse(music().isPlaying());
		tap("ShengYinKai");
		assertTrue(Game.s_bIsSound);
		assertTrue(music().isPlaying());
	}

	/**
	 * Reads the private MediaPlayer field "player" of the game's music object through Driver.read.
	 */
	private static MediaPlayer music() {
		return read(Game.sound_MIDI, "player");
	}

	@Test
	public void helpShowsTheGameTexts() {
		toMenu();
		tap("Help");
		waitFor("the help", () -> Game.MainState == 11 && shown("FanhuiZhuCaiDan"), 10);
		ticks(3);
		assertFalse(Text.getabout().isEmpty());
	}

	@Test
	public void moreGamesOpensTheWebPage() {
		toMenu();
		tap("HTTP");
		// Takes the Intent that the HTTP button started off the shadow's queue; a null here would
		// make the next line throw.
		Intent web = shadowOf(demo.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://wapgame.189.cn", web.getDataString());
	}

	@Test
	public void exitAsksBeforeQuitting() {
		toMenu();
		tap("Exit");
		// Exit only raises the flag and shows the ExitYes/ExitNo choice; the Activity is not
		// finished yet.
		assertTrue(Game.isExitGame);
		tap("ExitNo");
		assertFalse(Game.isExitGame || shown("ExitYes"));
		assertTrue(shown("KaiShi"));
		tap("Exit");
		tap("ExitYes");
		// Finishing happens on a later frame, hence the two ticks before the check.
		ticks(2);
		assertTrue(demo.get().isFinishing());
	}
}
