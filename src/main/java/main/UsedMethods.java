/*
 * Holds the game's shared UI helpers: keyboard and touch list widgets, pop-up menus, typed dialog
 * and help-message boxes, screen flashes, shakes and colour fills, and the hero bag, skill, rank,
 * task, shop, crafting, upgrade, meridian, world-map and achievement screens. Many screens come as
 * a pair of same-named methods, one reading keys and one drawing. The key half usually moves a
 * decimal state (Game.rightState or game.ShopState) one level by multiplying or dividing by 10 or
 * 100, and the draw half picks what to show from that state. All keyboard lists share ListP (first
 * visible entry) and ListPoint (cursor row), so one list's position carries into the next unless
 * ResetListPoint runs. Direction keys are passed as one-shot flags that the next list draw
 * consumes and clears.
 */
package main;
import android.FKTJ.Demo;
import android.FKTJ.R;
import android.api.lcdui.Graphics;
import android.api.lcdui.Image;

import king86.Common;
import king86.Control;
import king86.Load;
import king86.Map;
import king86.MyFont;
import king86.Paint;
import king86.TextUtil;

public class UsedMethods {

	/**
	 * Owning Game instance, used for its instance members: record and shop navigation, ShopState,
	 * ShopResNumber and the dialog images. Most other state is reached through Game's static
	 * fields.
	 */
	private Game game;

	UsedMethods(Game g) {
		game = g;
	}

	/**
	 * Colour values are plain RGB ints written in decimal; col_2 is the same value as the 0xCCE7F8
	 * written in hex further down.
	 */
	final int col_1 = 0;// 黑
	final int col_2 = 13428728;
	final int col_3 = 5294815;

	final int col_text1 = 0;// 黑
	final int col_text2 = 15259487;

	/**
	 * Achievement list scroll. AchievementTouchY is the settled offset and AchievementMovingY the
	 * offset of a drag still in progress. Their sum is the list's y shift, 0 or negative.
	 */
	private int AchievementMovingY;
	private int AchievementTouchPoint;
	private int AchievementTouchY;
	boolean BlackDalog;
	int BoxH;
	int BoxW;
	int BroadFrame;
	int BroadLike;
	int BroadState;
	int BroadcastIconID;
	/**
	 * Holds the six stat differences shown after equipping (see MakeNewPutOnData). DrawTop also
	 * hands it to TopList as ranking data, and there its layout depends on selectResType.
	 */
	private int[] ChangeData;
	/**
	 * Lines of the running dialog. DalogCount indexes the current line, DalogType decides what
	 * happens after the last line, and Daloging is the dialog or task ID the lines came from.
	 */
	String[] Dalog;
	int DalogCount;
	String DalogText;
	int DalogType;
	int Daloging;
	private int FightX;
	private int FightY;
	private int FightingFrame;
	private int FightingTimer;
	int HelpMessgeFrame;
	long HitTime;
	/**
	 * Bag touch-grid scroll, using the same settled-plus-live-drag scheme as the achievement
	 * fields; ListTouchPoint is the selected cell index.
	 */
	private int ListMovingY;
	private int ListTouchPoint;
	private int ListTouchY;
	private int LvUpAboutFrame;
	String Name;
	/**
	 * Has two uses: SHOWTEXT stores its page count here, and DarwText reads it as a vertical text
	 * offset.
	 */
	int Page;
	int PickResIndex;
	int QTE_Frame;
	int QTE_OpenActorID;
	int QTE_Type;
	Image SelPointPic;
	int SelectTextPoint;
	/**
	 * Shop touch-grid scroll and selection, kept apart from the bag grid so both can be on screen
	 * at once.
	 */
	private int ShopListMovingY;
	private int ShopListTouchPoint;
	private int ShopListTouchY;
	int ScreenColour;
	int attkillcou;
	private int dazheFrame;
	Image head;
	boolean isBiaoQing;
	int BiaoQingNum;
	boolean isShowPickRes;
	int pageY;
	String[] preamble_text;

	/**
	 * ListP is the index of the first visible entry and ListPoint is the cursor's position inside
	 * the visible window, so the selected entry is ListP + ListPoint (getListTextID). Every
	 * keyboard list in the class reads and moves these two fields.
	 */
	private int ListPoint = 0;
	private int ListP = 0;
	/**
	 * One-shot direction flags raised by setUpAction and the other set methods. The next list draw
	 * applies one step and clears the flag, so a key pressed while no list is drawn waits until
	 * one is.
	 */
	private boolean upkey = false;
	private boolean downkey = false;
	private boolean leftkey = false;
	private boolean rightkey = false;

	/**
	 * Cursor of showOneMenu and DrawHeroList; showOneMenu zeroes it when a choice or a cancel is
	 * made.
	 */
	int selMenu = 0;
	boolean isQuestionTheAnswer = false;
	int selYesNo = 0;
	int SelectAnswer = -1;
	boolean isSelectAnswer = false;
	/**
	 * Shared scroll state of DrawStringRectAction_V and _H: a four-phase state and the number of
	 * pixels already scrolled.
	 */
	int strMoveState = 0;
	int strMoveL = 0;
	boolean isHelpMessge = false;
	/**
	 * Queue of up to ten pending help messages. A slot is free when null, and the lowest filled
	 * slot is shown first.
	 */
	String[] HelpMessge = new String[10];
	boolean isDalog = false;
	boolean isHead = false;
	boolean headLeft = false;
	/**
	 * Hit-flash countdown; 0 and -1 both mean idle.
	 */
	private int lineFrame = -1;
	private int flashScreenFrame = 0;
	/**
	 * ScreenColor is the persistent fill colour, -1 for none. Each ...ActorID field records which
	 * actor switched its effect on, so only that actor or a forced reset can switch it off; -1
	 * means unowned.
	 */
	private int ScreenColor = -1;
	private int ScreenColorActorID = -1;
	private int CloseMapBlackActorID = -1;
	private int StopAnimationActorID = -1;
	int HeadFrame = 0;
	/**
	 * Frames left for showGate to keep the gate name on screen.
	 */
	int showGateTimer = 0;
	int keyhelpFrame = 0;
	int setScriptID = -1;
	boolean KeyAction = false;
	/**
	 * Up to four key prompts, one per decimal digit of the number given to setKeyHelpNumber; 0
	 * means no prompt in that slot.
	 */
	int[] keyhelpNumber = new int[4];
	int SpriteKEY_ID = 0;
	boolean isQTE = false;
	boolean isQTE_OK = false;
	int isScreenEffect = 0;
	boolean isScreenColour = false;
	final int FightingCount = 10;
	int RML_sPoint = 0;
	int RML_frame = 0;
	int ResNum = 0;
	int HeroPoint = 0;
	int EquipPoint = 0;
	int ResPoint = 0;
	int selectResType = 0;
	/**
	 * Quantity picked in setResNumber. It starts at 1 and returns to 1 after each confirm or
	 * cancel.
	 */
	short ResCount = 1;
	int SkillsType = 0;
	int TaskType = 0;
	/**
	 * JingMaiIcon and JingMaiSkillsID describe a grid of 10 rows by 5 columns, read row by row
	 * (cell = row*5 + col), with -1 marking an empty cell. JingMaiPoint lists, in order, the 13
	 * cells that are not empty, and JingMaiselect indexes that list. Example: entry 3 is cell 15,
	 * row 3 column 0, whose skill ID is 3.
	 */
	final byte[] JingMaiIcon = { -1, -1, 0, -1, -1, -1, -1, -1, -1, -1,
			-1, 0, 1, -1, -1, 0, -1, -1, 1, 1,
			-1, -1, 4, 3, -1, -1, 2, -1, -1, -1,
			-1, -1, -1, 3, -1, -1, 2, -1, -1, 3,
			-1, -1, -1, -1, -1, 2, -1, -1, -1, -1 };
	final byte[] JingMaiSkillsID = { -1, -1, 1, -1, -1, -1, -1, -1, -1, -1,
			-1, 2, 4, -1, -1, 3, -1, -1, 5, 6,
			-1, -1, 0, 10, -1, -1, 7, -1, -1, -1,
			-1, -1, -1, 11, -1, -1, 8, -1, -1, 12,
			-1, -1, -1, -1, -1, 9, -1, -1, -1, -1 };
	final byte[] JingMaiPoint = { 2, 11, 12, 15, 18, 19, 22, 23, 26, 33, 36,
			39, 45 };
	/**
	 * Cursor animation frame of the meridian grid, cycling 0 to 2.
	 */
	byte JingMaiFrame = 0;
	int JingMaiselect = 0;
	/**
	 * Ten bullet slots, each {type, x, y, ap, age}; type -1 marks a free slot. The array starts
	 * zero-filled, so CleanBullet must run once before creatBullet can find a free slot.
	 */
	int[][] Bullet = new int[10][5];
	final int BulletAttackFrame = 0;
	/**
	 * Preamble state: CurtainFrame is the height of the black bars, WorldMove how far the text has
	 * scrolled, PreambleState the phase.
	 */
	int CurtainFrame = 0;
	int WorldMove = 0;
	int PreambleState = 0;
	int PageCount = 0;
	int BoxHeight = 0;
	int attkillFrame = 0;
	boolean doublehit = false;
	/**
	 * Weapon-bag touch flags. BagListControl lets the bag grid take taps, and SelBagList is true
	 * while the bag, not the weapon slots, has focus.
	 */
	boolean BagListControl = true;
	boolean SelBagList = true;
	boolean isWeaponLvUp = false;
	boolean isPutOn = false;
	/**
	 * Weapon slot focused when the bag is not; ShowWeaponBag treats slot 2 as the hero's equipped
	 * item and the lower slots as QiangBag pairs.
	 */
	int QiangBagPoint = 0;
	int lvupFrame = 0;
	boolean SelShopWin = false;
	int SelPointFrame = 0;
	/**
	 * World-map cell being confirmed, -1 for none; SelPointFrame counts its three-frame confirm
	 * animation.
	 */
	int SelPoint = -1;

	/** 英雄背包 **/
	void DrawBagList(Graphics g, int type, int x, int y, int w, int list_h,
					 boolean controlBox) {
		// Keyboard grid over hero bag type: w columns by list_h rows of 130x58 cells. It draws the
		// cursor, the visible slice starting at ListP and a scroll bar, and only then applies any
		// pending direction flag, so a move shows on the next frame. A tap inside a visible cell
		// moves the cursor there. When the bag is empty nothing is drawn and the flags stay
		// raised.
		int length = Data.CheckHeroBagResNum(type);
		if (length <= 0) {
			return;
		}
		int resX = 130;
		int resY = 58;
		// appearRes caps the visible cells at the number of items.
		int appearRes = w * list_h;
		if (length < appearRes) {
			appearRes = length;
		}

		if (controlBox) {
			Paint.DrawPic(g, UIScreen.icon[49], ListPoint % w * resX + x,
					ListPoint / w * resY + y);
		}
		// The ListP + i test skips cells past the end when the last row is only partly filled.
		for (int i = 0; i < appearRes; i++) {
			if (ListP + i < length) {
				DrawResIcon(UIScreen.icon[34], i % w * resX + x, i / w * resY
						+ y, Data.getBAG_ID(type, ListP + i));
				// Counts are drawn only for type != 0, so bag 0 shows icons alone.
				if (type != 0) {
					Paint.showNum(Game.g2, Game.img_num[0],
							Data.getBAG_NUM(type, ListP + i), x + 19 + i % w * resX,
							y + 19 - 7 + i / w * resY, 6, 7, 1, -1);
				}
				if (Game.PointerRect(i % w * resX + x, i / w * resY + y, 109,
						44)) {
					ListPoint = i;
				}
			}
		}
		// Scroll track on the right of the grid, as tall as the rows minus a small margin.
		Paint.DrawBoxes(g, x - 8 + w * resX + 1, y - 2, 16, list_h * resY - 9
				+ 4, new int[] { 10790052, 856337, 10790052 });
		// yp is the number of grid rows rounded up; for example 17 items in 5 columns give 4. The
		// thumb is track/yp tall and sits at the selected item's row.
		int yp = length / w + (length % w > 0 ? 1 : 0);
		Paint.DrawBoxes(g, w * resX + (x - 8 + 4), y + getListTextID() / w
				* ((list_h * resY - 9) / yp), 10, (list_h * resY - 9) / yp,
				new int[] { 2312813, 16772700 });

		// Up moves the cursor one row inside the window or, from the top row, scrolls the window
		// up one row.
		if (upkey) {
			if (ListPoint >= w) {
				ListPoint -= w;
			} else if (ListP >= w) {
				ListP -= w;
			}
			upkey = false;
		}
		// Down moves one row, or scrolls when on the bottom row and more rows exist; either way
		// the cursor is pulled back onto the last item if it ran past it. Example: 12 items, a 5x3
		// grid, ListP 0 and cursor 8 give 8+5 = 13 > 11, so the cursor becomes 11.
		if (downkey) {
			if (ListPoint < w * list_h - w) {
				ListPoint += w;
				if (getListTextID() > length - 1) {
					ListPoint -= getListTextID() - (length - 1);
				}
			} else if (getListTextID() / w < yp - 1) {
				ListP += w;
				if (getListTextID() > length - 1) {
					ListPoint -= getListTextID() - (length - 1);
				}
			}
			downkey = false;
		}
		// Left at the first visible cell scrolls up a row and puts the cursor at the end of the
		// new first row.
		if (leftkey) {
			if (ListPoint > 0) {
				ListPoint -= 1;
			} else if (ListP > 0) {
				ListP -= w;
				ListPoint = ListPoint + w - 1;
			}
			leftkey = false;
		}
		// Right at the last visible cell scrolls down a row and moves the cursor to the first cell
		// of the bottom row. With w 5 and list_h 3, cursor 14 becomes 10 while ListP grows by 5.
		if (rightkey) {
			if (ListPoint < appearRes - 1 && getListTextID() < length - 1) {
				ListPoint += 1;
			} else if (getListTextID() < length - 1) {
				ListP += w;
				ListPoint = ListPoint - w + 1;
			}
			rightkey = false;
		}
	}

	/**
	 * Touch-scrolled grid of bag type inside the w x h area at (x, y). Cells are 130x58 with a
	 * 109x44 hit box, as many columns as fit in w, and rows outside the area are skipped. Tapping
	 * a cell selects it, and the method returns true when Game.doublekey reports a double tap on
	 * it. A drag inside the area scrolls; on release the fling velocity is added and the offset is
	 * clamped so the content never leaves the area.
	 */
	boolean DrawBagListTouch(Graphics g, int type, int x, int y, int w, int h,
							 boolean ShowPoint, boolean controlBox) {
		int length = Data.CheckHeroBagResNum(type);
		if (length <= 0) {
			return false;
		}
		boolean ListTouch = false;
		// Settled offset plus live drag. After clamping it lies between h - mustH and 0, or is 0
		// when all rows fit.
		int ry = ListTouchY + ListMovingY;
		int resX = 130;
		int resY = 58;
		int mustX = 109;
		int mustY = 44;
		int appearX = w / resX;// 横向可显示个数
		int appearRes = length;
		for (int i = 0; i < appearRes; i++) {
			// Only rows whose top lies within [-mustY, h) are drawn, so partly visible rows at
			// either edge still show.
			if ((i / appearX) * resY + ry >= h
					|| (i / appearX) * resY + ry < -mustY) {
				continue;
			}
			// The clip is set to the list area plus a 2 px margin before each visible cell, so
			// rows scrolled partly out are cut at the edge.
			Paint.clip(g, x - 2, y - 2, w + 4, h + 4);
			// The selected cell uses a different frame image, placed 2 px left and 1 px up.
			if (ListTouchPoint == i && ShowPoint) {
				Paint.DrawImage(g, UIScreen.icon[49],
						(i % appearX) * resX + x - 2, y + ry + (i / appearX)
								* resY - 1);
			} else {
				Paint.DrawImage(g, UIScreen.icon[15], (i % appearX) * resX + x,
						y + ry + (i / appearX) * resY);
			}
			Paint.DrawImage(g,
					UIScreen.icon[Data.getResIcon(Data.getBAG_ID(type, i))],
					(i % appearX) * resX + x, y + ry + (i / appearX) * resY);
			if (type != 0) {
				Paint.showNum(Game.g2, UIScreen.icon[68],
						Data.getBAG_NUM(type, i), x + mustX + (i % appearX) * resX,
						y + ry + mustY - 17 + (i / appearX) * resY, 14, 17, 1, -1,
						x - 2, y - 2, w + 4, h + 4);
			}
			// Taps count only when the cell's top lies inside the visible strip and controlBox
			// allows input.
			if (y + ry + (i / appearX) * resY > y - mustY
					&& y + ry + (i / appearX) * resY < y + h && controlBox) {
				if (Game.PointerRect((i % appearX) * resX + x, y + ry + (i / appearX) * resY, mustX, mustY)) {
					ListTouchPoint = i;
					if (Game.doublekey()) {
						ListTouch = true;
					}
				}
			}
		}
		// mustH is the full content height, and the thumb height is h*h/mustH capped at h.
		// Example: h 196 and 4 rows (232 px) give a 165 px thumb.
		int yp = length / appearX + (length % appearX > 0 ? 1 : 0);
		int mustH = yp * resY;
		int iconH = h * h / mustH;
		if (iconH > h) {
			iconH = h;
		}
		Paint.DrawBoxes(g, appearX * resX + x + 1, y - 2, 16, h + 4,
				new int[] { 10790052, 856337, 10790052 });
		// The thumb top maps ry, which runs from 0 down to h - mustH, onto 0..h - iconH. When the
		// content exactly fills h, the position is pinned to 0 so the division never has a zero
		// divisor.
		Paint.DrawBoxes(g, appearX * resX + (x + 4),
				y + (h == mustH ? 0 : (h - iconH) * ry / (h - mustH)), 10, iconH, new int[] {
						2312813, 16772700 });

		// Game.moveY is the live drag distance. On MoveTouchEnd the fling speed is scaled by
		// moveVBit percent and both are folded into ListTouchY, after which the live part and
		// Game.moveY go back to 0.
		if (Game.isPointMove(x, y, w, h)) {
			ListMovingY = Game.moveY;
			if (Game.MoveTouchEnd) {
				if (Game.moveVY != 0) {
					Game.moveVY = Game.moveVY * Game.moveVBit / 100;
				}
				ListTouchY += Game.moveVY;
				ListTouchY += Game.moveY;
				ListMovingY = 0;
				Game.moveY = 0;
			}
			// With content taller than the area, the total offset is kept between h - mustH
			// (bottom reached) and 0 (top). Otherwise scrolling is switched off.
			if (h <= mustH) {
				if (ListTouchY + ListMovingY < h - mustH) {
					ListTouchY = h - mustH - ListMovingY;
				}
				if (ListTouchY + ListMovingY > 0) {
					ListTouchY = 0 - ListMovingY;
				}
			} else {
				ListTouchY = 0;
				ListMovingY = 0;
			}
		}
		return ListTouch;
	}

	/**
	 * 获取背包中选中的位置
	 **/
	int getBagListTouchPoint() {
		// Bag index of the last selected touch cell.
		return ListTouchPoint;
	}

	/**
	 * Puts the bag touch grid back at the top with the first cell selected.
	 */
	void ResetBagListTouchPoint() {
		ListTouchY = 0;
		ListMovingY = 0;
		ListTouchPoint = 0;
	}

	/**
	 * Keyboard grid over Game.CopyList, whose entries are indices into bag 0, drawn with 29x24
	 * cells. Movement follows the bag-type DrawBagList, and the cursor frame is drawn after the
	 * icons so it sits on top. Does nothing when CopyList is null or empty.
	 */
	void DrawBagList(Graphics g, int x, int y, int w, int list_h) {
		int length;
		if (Game.CopyList != null
				&& (length = Game.CopyList.length) > 0) {

			int resX = 29;
			int resY = 24;
			int appearRes = w * list_h;
			if (length < appearRes) {
				appearRes = length;
			}
			for (int i = 0; i < appearRes; i++) {
				if (ListP + i < length) {
					DrawResIcon(Game.img_Actor[34], i % w * resX + x, i / w
									* resY + y,
							Data.getBAG_ID(0, Game.CopyList[ListP + i]));
				}
			}
			DrawUImuster(ListPoint % w * resX + x, ListPoint / w * resY + y,
					12, 78);

			final int p_X = x - 5 + w * resX;
			Paint.DrawBoxes(g, p_X + 1, y, 4, list_h * resY - 9,
					new int[] { 2312813 });
			int yp = length / w + (length % w > 0 ? 1 : 0);
			Paint.DrawBoxes(g, p_X, y + getListTextID() / w
					* ((list_h * resY - 9) / yp), 6, (list_h * resY - 9) / yp,
					new int[] { 2312813, 16772700 });

			if (upkey) {
				if (ListPoint >= w) {
					ListPoint -= w;
				} else if (ListP >= w) {
					ListP -= w;
				}
				upkey = false;
			}
			if (downkey) {
				if (ListPoint < w * list_h - w) {
					ListPoint += w;
					if (getListTextID() > length - 1) {
						ListPoint -= getListTextID() - (length - 1);
					}
				} else if (getListTextID() / w < yp - 1) {
					ListP += w;
					if (getListTextID() > length - 1) {
						ListPoint -= getListTextID() - (length - 1);
					}
				}
				downkey = false;
			}
			if (leftkey) {
				if (ListPoint > 0) {
					ListPoint -= 1;
				} else if (ListP > 0) {
					ListP -= w;
					ListPoint = ListPoint + w - 1;
				}
				leftkey = false;
			}
			if (rightkey) {
				if (ListPoint < appearRes - 1 && getListTextID() < length - 1) {
					ListPoint += 1;
				} else if (getListTextID() < length - 1) {
					ListP += w;
					ListPoint = ListPoint - w + 1;
				}
				rightkey = false;
			}
		}
	}

	/**
	 * Cuts one 16x16 cell from a sheet seven icons wide: ID 9 is column 2, row 1, source (32, 16).
	 * Negative IDs draw nothing.
	 */
	void DrawMagicIcon(Image pic, int x, int y, int ID) {
		if (ID < 0) {
			return;
		}
		Paint.DrawPic(Game.g2, pic, x, y, 16, 16, ID % 7 * 16, ID / 7 * 16);
	}

	/**
	 * 绘制英雄技能列表
	 */
	void HeroMagicList(int hero, int x, int y, int w, int h) {
		// Keyboard list of the hero's attack skills (SkillsType 0) or help skills (SkillsType 1).
		// Rows are 27 px, with the skill name centred in an 85 px column and the level text in a
		// 42 px column at x + 86. Returns without drawing when the chosen list is empty, and
		// handles only up and down.
		int length = 0;
		switch (SkillsType) {
		case 0:
			if (Data.getHero_Magic_Num(hero) > 0) {
				length = Data.getHero_Magic_Num(hero);
			} else {
				return;
			}
			break;
		case 1:
			if (Data.getHero_HelpMagic_Num(hero) > 0) {
				length = Data.getHero_HelpMagic_Num(hero);
			} else {
				return;
			}
			break;
		}
		;
		int resY = 27;
		// Java's >> binds more loosely than -, so this is (27 - FontHeight) >> 1, the top margin
		// that centres text in a row; the same pattern recurs throughout the class.
		int textY = resY - MyFont.FontHeight >> 1;
		int appearRes = h / resY;
		if (length < appearRes) {
			appearRes = length;
		}
		/** 绘制选中背景 **/
		showUImuster(0, ListPoint * 27, 12, 77);
		
		for (int i = 0; i < appearRes; i++) {
			String text = "";
			String lv = "";
			switch (SkillsType) {
			case 0:
				text = Data.getMAGIC_NAME(Data.getHeroMagicID(hero, ListP + i));
				lv = Data.getHeroMagicLv(hero, ListP + i) + Text.UsualText[83];
				break;
			case 1:
				text = Data.getHelpSkillsName(Data.getHeroHelpMagicID(hero,
						ListP + i));
				lv = Data.getHeroHelpMagicLv(hero, ListP + i)
						+ Text.UsualText[83];
				break;
			}
			if (i == ListPoint) {
				Paint.DrawString(Game.g2, text, 16777215,
						(85 - MyFont.stringWidth(text) >> 1) + x, y + textY + i
								* resY, 20);
				Paint.DrawString(Game.g2, lv, 1447749, x + 86
						+ (42 - MyFont.stringWidth(lv) >> 1), y + textY + i
						* resY, 20);
			} else {
				/** 绘制技能名字和等级 **/
				Paint.DrawString(Game.g2, text, 13428728,
						(85 - MyFont.stringWidth(text) >> 1) + x, y + textY + i
								* resY, 20);
				Paint.DrawString(Game.g2, lv, 13428728, x + 86
						+ (42 - MyFont.stringWidth(lv) >> 1), y + textY + i
						* resY, 20);
			}
		}
		// Scroll bar: a 4 px track and a thumb whose top is the selected index times track/length.
		// Example: 3 rows give a 65 px track, and item 4 of 6 puts the thumb 43 px down.
		Paint.DrawBoxes(Game.g2, x + w - 6, y + 2 + 8, 4, appearRes * resY - 16,
				new int[] { 2312813 });
		Paint.DrawBoxes(Game.g2, x + w - 7,
				(ListP + ListPoint) * (appearRes * resY - 16) / length
						+ (y + 2 + 8), 6, (appearRes * resY - 16) / length,
				new int[] { 2312813, 16772700 });
		// Up and down move inside the window first and scroll by one entry only at its edge; down
		// stops at the last entry.
		if (upkey) {
			if (ListPoint > 0) {
				ListPoint--;
			} else if (ListPoint == 0 && ListP > 0) {
				ListP--;
			}
			upkey = false;
		}
		if (downkey) {
			if (ListPoint < appearRes - 1) {
				ListPoint++;
			} else if (ListPoint == appearRes - 1
					&& ListP + ListPoint < length - 1) {
				ListP++;
			}
			downkey = false;
		}
	}

	/**
	 * Ranking screen: layers the background frames and the tab picked by selectResType, then draws
	 * the ChangeData rows at (320, 186).
	 */
	void DrawTop() {
		showUImuster(0, 0, 12, 100);
		showUImuster(0, 0, 12, 93);
		showUImuster(0, 0, 12, selectResType + 95);
		showUImuster(0, 0, 12, 94);
		int TEXT_X = 40;
		int TEXT_Y = 106;

		TEXT_X += 280;
		TEXT_Y += 80;
		TopList(selectResType, TEXT_X, TEXT_Y, 160, 125, ChangeData);
	}


	/**
	 * Draws a numbered ranking list. For types 0 and 1 each entry is three ints {actor-name index,
	 * text index, table selector}, shown as the actor name with the text from
	 * Text.getMakeManName2(selector)[index] on the right. For type 2 each entry is a resource ID,
	 * shown by name or as ??? when negative. Rows are 25 px and underlined, and up/down scroll as
	 * in the other lists.
	 */
	private void TopList(int Type, int x, int y, int w, int h, int[] data) {
		if (data == null) {
			return;
		}
		// Types 0 and 1 take three ints an entry.
		int length = Type < 2 ? data.length / 3 : data.length;
		int rowheight = 25;
		int fontY = rowheight-MyFont.FontHeight >> 1;
		int row = h / rowheight;
		if (length < row)
			row = length;
		String name = "";
		String Lv = "";
		for (int i = 0; i < row; i++) {
			int p = ListP + i;
			switch (Type) {
			case 0:
			case 1:
				name = Text.ActorName[data[p * 3]];
				Lv = Text.getMakeManName2(data[p * 3 + 2])[data[p * 3 + 1]];
				break;
			case 2:
				if (data[p] >= 0)
					name = Data.getResName(data[p]);
				else
					name = "???";
				Lv = "";
				break;
			}
			// The displayed numbers start at 1, so the first entry reads 1.
			p++;
			if (i == ListPoint) {
				Paint.DrawString(Game.g2, p + "." + name, 9699328, x, i* rowheight+(y+fontY), 20);
				Paint.DrawString(Game.g2, Lv, 9699328, x+w - 10
						- MyFont.stringWidth(Lv), i * rowheight+(y+fontY), 20);
			} else {
				Paint.DrawString(Game.g2, p + "." + name, 0, x, i * rowheight
						+ (y+fontY), 20);
				Paint.DrawString(Game.g2, Lv, 0, x+w - 10
						- MyFont.stringWidth(Lv), i * rowheight+(y+fontY), 20);
			}
			Paint.DrawLine(Game.g2, x, i * rowheight + (MyFont.FontHeight + y + 1+fontY),
							x+w - 10,
							i * rowheight + (MyFont.FontHeight + y + 1+fontY),
							0x3172BA);
		}
		Paint.DrawBoxes(Game.g2, x+ w - 6, y + 2 + 8, 4, row
				* rowheight - 16, new int[]{2312813});
		Paint.DrawBoxes(Game.g2, x + w - 7, y + 2 + 8 + (ListP + ListPoint)
				* (row * rowheight - 16) / length, 6, (row * rowheight - 16)
				/ length, new int[]{2312813, 16772700});
		if (upkey) {
			if (ListPoint > 0)
				ListPoint--;
			else if (ListPoint == 0 && ListP > 0)
				ListP--;
			upkey = false;
		}
		if (downkey) {
			if (ListPoint < row - 1)
				ListPoint++;
			else if (ListPoint == row - 1 && ListP + ListPoint < length - 1)
				ListP++;
			downkey = false;
		}
	}

	void Top() {
		// Key code 114720 leaves the ranking and resets the list position; up and down are queued
		// for TopList.
		if (Game.DO_KEY(114720)) {
			ResetListPoint();
			ExitTop();
		}  else if (Game.DO_KEY(Control.KEY_LEFT) || Game.DO_KEY(Control.KEY_RIGHT)) {
			// these keys are ignored on this screen
		} else if (Game.DO_KEY(Control.KEY_UP)) {
			setUpAction();
		} else if (Game.DO_KEY(Control.KEY_DOWN)) {
			setDownAction();
		}

	}

	void gotoTop() {
		// Records the current main state so ExitTop can return to it, and opens on the first tab.
		Game.GAME_OLD_STATE = Game.MainState;
		selectResType = 0;
		Game.MainState = Control.TOP;
	}

	void ExitTop() {
		Game.MainState = Game.GAME_OLD_STATE;
	}


	/**
	 * Centred pop-up menu of 24 px rows, driven by two calls per frame. The draw call (control
	 * false) grows the box by a quarter of its full size per call and returns -1. The input call
	 * (control true) returns -1 until the box is full size, then the chosen index on confirm or -2
	 * on the right soft key. Either choice zeroes selMenu and the box size, so the next menu opens
	 * from nothing. Both calls must pass the same number of entries, since h0 comes from
	 * name.length.
	 */
	int showOneMenu(Graphics g, String[] name, int w0, boolean control) {
		int listrowheight = 24;
		int h0 = name.length * listrowheight+8;
		int i;
		if (!control) {
			// BoxW keeps growing on every draw call and is clamped only for drawing; for example
			// w0 176 reaches full size on the fourth call.
			BoxW += w0 / 4;
			BoxH += h0 / 4;
			int w = BoxW > w0 ? w0 : BoxW;
			int h = BoxH > h0 ? h0 : BoxH;
			int Y = 480-h>>1;
			Paint.DrawImageGroup(Game.g2, Game.img_Actor[36], 800-w >> 1, Y, w, h,
					16, 16);
			if (BoxW < w0 || BoxH < h0)
				return -1;
			int bian = 4;
			for (i = 0; i < name.length; i++) {
				int pw = MyFont.stringWidth(name[i]) + 8+listrowheight;
				if (pw > w - 8)
					pw = w - 8;
				if (selMenu == i) {
					// The selected entry's box is 8 px wider and recentred, so it stands out from
					// the rest.
					int btnX=800 - pw - 8 >> 1;
					int btnY=Y + bian + selMenu * listrowheight;
					pw+=8;
					Paint.DrawBoxes(g, btnX, btnY, pw,
							listrowheight, new int[]{5640552, 16308027, 1674639});
					TextUtil.renderText(g, name[i], -1, Y + bian + i
							* listrowheight+(listrowheight-MyFont.FontHeight>>1), 0xffffff,
							0, 20);

				} else {
					Paint.DrawBoxes(g, 800 - pw >> 1, Y + bian + i
							* listrowheight, pw, listrowheight, new int[]{5640552, 13681920, 1470834});
					TextUtil.renderText(g, name[i], -1, Y + bian + i
							* listrowheight+(listrowheight-MyFont.FontHeight>>1), 0xffffff, 0, 20);

				}
			}
			i = -1;
		} else {
			if (BoxW < w0 || BoxH < h0) {
				return -1;
			}
			i = -1;
			if (Game.DO_KEY(49184)) {
				i = selMenu;
				selMenu = 0;
				BoxW = 0;
				BoxH = 0;
			}  else if (Game.DO_KEY(Control.KEY_SOFT_RIGHT)) {
				selMenu = 0;
				i = -2;
				BoxW = 0;
				BoxH = 0;
			}  else if (Game.DO_KEY(Control.KEY_UP)) {
				if (selMenu > 0)
					selMenu--;
			} else if (Game.DO_KEY(Control.KEY_DOWN)) {
				if (selMenu < name.length - 1)
					selMenu++;
			}
		}
		return i;
	}

	/**
	 * Hero picker with one 42 px row per hero: a portrait frame, then HP, MP and experience as
	 * current/maximum numbers over 66 px bars. The input call returns selMenu on confirm without
	 * resetting it, -2 on the right soft key, and -1 otherwise.
	 */
	int DrawHeroList(Graphics g, int w, boolean control) {
		int i;
		if (!control) {
			int listrowheight = 42;
			int h =Data.SettingHeroNumber * listrowheight+8;
			int Y = 480-h>>1;
			Paint.DrawBoxes(g, 800-w >> 1, Y, w, h,new int[]{2072249, 2312811, 2072249, 2312811});
			int bian = 4;
			int pw, hero;
			for (i = 0; i <Data.SettingHeroNumber; i++) {
				pw = w-8;
				if (pw > w - 8)
					pw = w - 8;
				if (selMenu == i) {
					Paint.DrawBoxes(g, 800 - pw >> 1, Y + bian
							+ i * listrowheight, pw, listrowheight, new int[]{2584479, 4635603, 2072249});
				} 
				hero=i;
				DrawUImuster((800 - pw >> 1)+1, Y-4 + bian + i * listrowheight+15, 12, 54+hero);
				int x = (800 - pw >> 1)+4+44,y=Y + bian + i * listrowheight+6,HP_x=30,HP_y=-4;
				Paint.DrawPic(Game.g2, Game.img_moneyNum, x+HP_x, y+HP_y, 7, 7, 70, 0);
				Paint.showNum(Game.g2, Game.img_moneyNum, Data.getHeroHPing(hero), x+HP_x-1, y+HP_y, 7, 7,1,-1);
				Paint.showNum(Game.g2, Game.img_moneyNum, Data.getMaxHP(hero), x+HP_x+8, y+HP_y, 7, 7,0,-1);
				//HP条
				int l=(Data.getHeroHPing(hero)*66)/Data.getMaxHP(hero);
				Paint.DrawBoxes(Game.g2, x, y+HP_y+7,  66,5, new int[]{3355443, 6292738});
				Paint.DrawBoxes(Game.g2, x, y+HP_y+7,  l,5, new int[]{3355443, 16711680});
				
				int MP_x=30,MP_y=9;
				Paint.DrawPic(Game.g2, Game.img_moneyNum, x+MP_x, y+MP_y, 7, 7, 70, 0);
				Paint.showNum(Game.g2, Game.img_moneyNum, Data.getHeroMPing(hero), x+MP_x-1, y+MP_y, 7, 7,1,-1);
				Paint.showNum(Game.g2, Game.img_moneyNum, Data.getMaxMP(hero), x+MP_x+8, y+MP_y, 7, 7,0,-1);
				//MP条
				l=(Data.getHeroMPing(hero)*66)/Data.getMaxMP(hero);
				Paint.DrawBoxes(Game.g2, x, y+7+MP_y,  66,5, new int[]{3355443, 2964570});
				Paint.DrawBoxes(Game.g2, x, y+7+MP_y,  l,5, new int[]{3355443, 6210815});
				
				int EX_x=30,EX_y=22;
				Paint.DrawPic(Game.g2, Game.img_moneyNum, x+EX_x, y+EX_y, 7, 7, 70, 0);
				Paint.showNum(Game.g2, Game.img_moneyNum, Data.getHeroEXing(hero), x+EX_x-1, y+EX_y, 7, 7,1,-1);
				Paint.showNum(Game.g2, Game.img_moneyNum, Data.getLvUpEx(hero), x+EX_x+8, y+EX_y, 7, 7,0,-1);
				//EX条
				l=(Data.getHeroEXing(hero)*66)/Data.getLvUpEx(hero);
				Paint.DrawBoxes(Game.g2, x, y+7+EX_y,  66,5, new int[]{3355443, 2964570});
				Paint.DrawBoxes(Game.g2, x, y+7+EX_y,  l,5, new int[]{3355443, 16776960});
			}

			 i = -1;
		} else {
			 i = -1;
			if (Game.DO_KEY(49184)) {
				i = selMenu;
			}  else if (Game.DO_KEY(Control.KEY_SOFT_RIGHT)) {
				selMenu = 0;
				i = -2;
			}  else if (Game.DO_KEY(Control.KEY_UP)) {
				if (selMenu > 0)
					selMenu--;
			} else if (Game.DO_KEY(Control.KEY_DOWN)) {
				if (selMenu < Data.SettingHeroNumber - 1)
					selMenu++;
			}
		}
		return i;
	}

	/**
	 * Keyboard list of upgradeable equipment. Game.CopyList holds bag-0 indices, and each row
	 * shows the icon, the name and the bag-0 number, which elsewhere in the class is compared with
	 * SettingEQUIP_MaxLv as the item's level. Returns when CopyList is null.
	 */
	void WeaponLvUpList(Graphics g, int x, int y, int w, int h) {
		if (Game.CopyList == null) {
			return;
		}
		int length = Game.CopyList.length;
		int rowheight = 27;
		int fontY = rowheight - MyFont.FontHeight >> 1;
		int row = h / rowheight;
		if (length < row)
			row = length;
		showUImuster(0, ListPoint * 27, 12, 77);
		for (int i = 0; i < row; i++) {
			int BagID=Game.CopyList[ListP + i];
			int ResID=Data.getBAG_ID(0, BagID);
			DrawResIcon(Game.img_Actor[34],x-22, y-2+fontY + i * rowheight,ResID);
			String label=Data.getResName(ResID)+Text.UsualSign[9]+Data.getBAG_NUM(0, BagID)+Text.UsualText[83]+Text.UsualSign[10];
			if (i == ListPoint) {
				
				Paint.DrawString(g, label, 1447749,x+(125-MyFont.stringWidth(label)>>1), i
						* rowheight + (y+fontY), 20);
				
			} else {
				Paint.DrawString(g, label, 13428728,x+(125-MyFont.stringWidth(label)>>1),  i* rowheight+(y+fontY), 20);
			}
		}

		Paint.DrawBoxes(g, x+w - 6, y + 2 + 8, 4, row
				* rowheight - 16, new int[]{2312813});
		Paint.DrawBoxes(g, x + w - 7, y + 2 + 8 + (ListP + ListPoint)
				* (row * rowheight - 16) / length, 6, (row * rowheight - 16)
				/ length, new int[]{2312813, 16772700});
		if (upkey) {
			if (ListPoint > 0)
				ListPoint--;
			else if (ListPoint == 0 && ListP > 0)
				ListP--;
			upkey = false;
		}
		if (downkey) {
			if (ListPoint < row - 1)
				ListPoint++;
			else if (ListPoint == row - 1 && ListP + ListPoint < length - 1)
				ListP++;
			downkey = false;
		}
	
	}


	/**
	 * Keyboard list of craftable recipes. CopyList entries are recipe indices, turned into the
	 * resulting resource by Data.getCreatResID. The scroll thumb is at least 3 px tall.
	 */
	void NewResList(Graphics g, int x, int y, int w, int h) {
		if (Game.CopyList == null) {
			return;
		}
		int id,length = Game.CopyList.length;
		int rowheight = 27;
		int fontY = rowheight - MyFont.FontHeight >> 1;
		int row = h / rowheight;
		if (length < row)
			row = length;
		showUImuster(0, ListPoint * 27, 12, 77);
		for (int i = 0; i < row; i++) {
			id=Game.CopyList[ListP + i];
			DrawResIcon(Game.img_Actor[34],x-20, y +5+ i * rowheight,Data.getCreatResID(id));
			if (i == ListPoint) {
				
				Paint.DrawString(g, Data.getResName(Data.getCreatResID(id)), 1447749,x+(124-MyFont.stringWidth(Data.getResName(Data.getCreatResID(id)))>>1), i
						* rowheight + (y+fontY), 20);
				
			} else {
				Paint.DrawString(g, Data.getResName(Data.getCreatResID(id)), 13428728,x+(124-MyFont.stringWidth(Data.getResName(Data.getCreatResID(id)))>>1),  i* rowheight+(y+fontY), 20);
			}
		}

		Paint.DrawBoxes(g, x+w - 6, y + 1 + 8, 4, row
				* rowheight - 16, new int[]{2312813});
		int ph = (row * rowheight - 16)
				/ length;
		Paint.DrawBoxes(g, x + w - 7, (ListP + ListPoint)
				* (row * rowheight - 16) / length+(y+8), 6, ph > 3 ? ph : 3,
				new int[]{2312813, 16772700});
		if (upkey) {
			if (ListPoint > 0)
				ListPoint--;
			else if (ListPoint == 0 && ListP > 0)
				ListP--;
			upkey = false;
		}
		if (downkey) {
			if (ListPoint < row - 1)
				ListPoint++;
			else if (ListPoint == row - 1 && ListP + ListPoint < length - 1)
				ListP++;
			downkey = false;
		}
	}

	
	/**
	 * Keyboard grid of shop goods in 30x26 cells. Unlike the bag lists, CopyList here holds
	 * resource IDs, passed straight to DrawResIcon. The cursor frame is drawn only when sel is
	 * true; the scroll bar and key handling follow DrawBagList.
	 */
	void DrawShopList(Graphics g, int x, int y, int w, int h,
			boolean Buy, boolean sel) {
		if (Game.CopyList == null) {
			return;
		}
		int rowwidth = 30, rowheight = 26;
		
		int row = w * h;
		if (Game.CopyList.length < row)
			row = Game.CopyList.length ;
		for (int i = 0; i < row; i++) {
			// 画道具图标
			if(ListP+i<Game.CopyList.length)
				DrawResIcon(Game.img_Actor[34],i % w * rowwidth+x, i / w * rowheight+y, Game.CopyList[ListP + i]);
		}
		if (sel) {
			DrawUImuster(ListPoint % w * rowwidth+x, ListPoint / w * rowheight+y, 12, 78);
		}
		Paint.DrawBoxes(g, x-8 + w * rowwidth + 1, y, 4, h * rowheight - 9,
				new int[]{2312813});
		int len=(Game.CopyList.length / w + ((Game.CopyList.length % w) > 0 ? 1 : 0));
		Paint.DrawBoxes(g, w * rowwidth + (x-8), y + getListTextID() / w
				* ((h * rowheight - 9) /len),
				6,
				(h * rowheight - 9)
						/ len,
				new int[]{2312813, 16772700});
		if (upkey) { 
			if (ListPoint >= w)
				ListPoint-= w;
			else if (ListP >= w)
				ListP-= w;
			upkey = false;
		}
		if (downkey) {
			if (ListPoint < w * h - w){
				ListPoint+=w;
				if (getListTextID() > Game.CopyList.length - 1)
					ListPoint -= getListTextID() - (Game.CopyList.length - 1);
			}else if (getListTextID() / w < len-1){
				ListP+=w;
				if (getListTextID() > Game.CopyList.length - 1)
					ListPoint -= getListTextID() - (Game.CopyList.length - 1);
			}
			downkey = false;
		}
		if (leftkey) {
			if (ListPoint > 0)
				ListPoint--;
			else if (ListP > 0){
				ListP -=w;
				ListPoint+=w-1;
			}
			leftkey = false;
		}
		if (rightkey) {
			if (ListPoint < row - 1
					&& getListTextID() < Game.CopyList.length - 1)
				ListPoint++;
			else if (getListTextID() < Game.CopyList.length - 1){
				ListP +=w;
				ListPoint-=w-1;
			}
				
			rightkey = false;
		}
	}
	
	/**
	 * Touch grid of shop goods (resource IDs in CopyList) with 130x48 cells and a 109x44 hit box.
	 * The first tap on a cell selects it, and a tap on the already selected cell returns true.
	 * Scrolling and the scroll bar work as in DrawBagListTouch.
	 */
	boolean DrawShopListTouch(Graphics g, int x, int y, int w, int h,
			boolean ShowPoint) {
		if (Game.CopyList == null) {
			return false;
		}
		int row =Game.CopyList.length;
		if(row<=0)
			return false;
		boolean isTouch=false;
		// Committed scroll offset plus the drag still in progress; appearX are drawn only while their
		// top lies within [-bh, h).
		int yc=ShopListTouchY+ShopListMovingY;
		int rowwidth = 130, rowheight = 48,bw=109,bh=44;
		int appearX=w/rowwidth;
		for (int i = 0; i < row; i++) {
			// 画道具图标
			if(yc+(i/appearX)*rowheight<h&&yc+(i/appearX)*rowheight>=-bh){
				Paint.clip(g, x-2, y-2, w+4, h+4 );
				if (ShowPoint&& ShopListTouchPoint == i) {
					Paint.DrawImage(g, UIScreen.icon[49], i % appearX * rowwidth+x-2,yc+ i / appearX * rowheight+y-1);
				}else{
					Paint.DrawImage(g, UIScreen.icon[15], i % appearX * rowwidth+x,yc+i / appearX * rowheight+y);
				}
				Paint.DrawImage(g, UIScreen.icon[Data.getResIcon(Game.CopyList[i])], i % appearX * rowwidth+x,yc+i / appearX * rowheight+y);
				// While Data.isShowDaZhe is on, goods whose icon index is 51 get an animated
				// badge; dazheFrame/3 % 2 switches between two 69 px frames every three draws.
				if(Data.isShowDaZhe&&Data.getResIcon(Game.CopyList[i])==51){
					Paint.DrawPic(g, Game.img_DaZhe,i % appearX * rowwidth+x+85,yc+i / appearX * rowheight+y-45, 69, 62, dazheFrame++/3%2*69, 0, 0);
				}
				if (yc+y+i / appearX * rowheight>y-bh&&yc+y+i / appearX * rowheight<y+h) {
				
					if (Game.PointerRect(i % appearX * rowwidth+x, yc+i / appearX * rowheight+y, bw, bh)) {
						// a second tap on the already selected item counts as a touch
						if(ShopListTouchPoint==i)
							isTouch=true;
						else
							ShopListTouchPoint = i;
						
					}
				}
				}
		}
		// row is reused here as the content height in pixels.
		row=Game.CopyList.length / appearX + ((Game.CopyList.length% appearX>0) ? 1 : 0);
		row=row*rowheight;
		int Bh=h*h/row;
		if(Bh>h)
			Bh=h;
		Paint.DrawBoxes(g, appearX * rowwidth + x +1, y-2, 16, h+4,new int[]{0xa4a4a4,0x0d1111,0xa4a4a4});
		
		Paint.DrawBoxes(g, appearX * rowwidth + x +4,y+(h-Bh)*yc/(h-row), 10, Bh,new int[]{2312813, 16772700});
		
		if(Game.isPointMove(x, y, w, h)){
			ShopListMovingY=Game.moveY;
			if(Game.MoveTouchEnd){
				if(Game.moveVY!=0)
					Game.moveVY=Game.moveVY*Game.moveVBit/100;
				ShopListTouchY+=Game.moveVY;
				ShopListTouchY += Game.moveY;
				ShopListMovingY=0;
				Game.moveY=0;
			}
			// When all rows fit, the offset is pinned to 0 and the clamp below is skipped.
			if(h>row){
				ShopListTouchY=0;
				ShopListMovingY=0;
				return isTouch;
			}

			if(ShopListTouchY+ShopListMovingY<h-row)
				ShopListTouchY=h-row-ShopListMovingY;
			if(ShopListTouchY+ShopListMovingY>0)
				ShopListTouchY=0-ShopListMovingY;
		
		}
		return isTouch;
		
	}
	
	int getShopListTouchPoint(){
		return ShopListTouchPoint;
	}

    /**
     * UI控件
     * @param list 字符串列表
     * @param Col 0:选中时 1:未选中时
     * @param pImageID//背景图片1
     * @param pImageW//背景图片1宽度
     * @param bImageID//背景图片2
     * @param bImageW//背景图片2宽度
     */
    void CommonList(Graphics g, String[] list, int[][] Col, int x, int y, int w, int h, int pImageID, int pImageW, int bImageID, int bImageW) {
        // Centred text list of 30 px rows with an image behind each row: pImageID for the selected
        // row and bImageID for the others. Col[0] and Col[1] give a text colour per list entry,
        // selected and not, so both arrays need list.length entries. Unlike the other lists,
        // moving past either end wraps around.
        int length = list.length;
        if (length > 0) {
            int rowheight = 30; // 每一行高度
            int fontY = rowheight - MyFont.FontHeight >> 1;
            int KuangWidth = w - 8;


            int row = (h / rowheight);

            if (length < row) {
                row = length;
            }
            for (int i1 = 0; i1 < row; i1++) {
                // 选中行
                String name = list[ListP + i1];
                int fontW = MyFont.stringWidth(name);
                if (i1 == ListPoint) {
                    DrawUImuster(x + (w - 8 - pImageW >> 1), y + 3 + (ListPoint * rowheight), 12, pImageID);
                    Paint.DrawString(g, name, Col[0][ListP + i1], x + (KuangWidth - fontW >> 1), y + ((i1) * rowheight) + fontY, 0);
                } else {
                    DrawUImuster(x + (w - 8 - pImageW >> 1), y + 3 + (i1 * rowheight), 12, bImageID);
                    Paint.DrawString(g, name, Col[1][ListP + i1], x + (KuangWidth - fontW >> 1), y + ((i1) * rowheight) + fontY, 0);
                }

            }

            // 绘制滚动条
            Paint.DrawBoxes(g, x + w - 6, y + 2 + 8, 4, (row * rowheight) - 16, new int[]{2312813});
            Paint.DrawBoxes(g, x + w - 7, (y + 2 + 8 + (((ListP + ListPoint) * ((row * rowheight) - 16)) / length)
            ), 6, (row * rowheight - 16) / length, new int[]{2312813, 16772208});

            if (upkey) {
                if (ListPoint > 0) {
                    ListPoint--;
                } else if (ListPoint == 0) {//到了最上边一行
                    // At the very top, up jumps to the last entry. With 7 entries and 4 rows,
                    // ListPoint becomes 3 and ListP 3, selecting entry 6.
                    if (ListP > 0) {
                        ListP--;
                    } else {
                        ListPoint = row - 1;
                        ListP = length - ListPoint - 1;
                    }

                }
                upkey = false;
            }
            if (downkey) {
                if (ListPoint < row - 1) {
                    ListPoint++;
                } else if (ListPoint == row - 1)//到了最后一行
                 {
                    // At the very end, down wraps to the first entry through ResetListPoint, which
                    // also clears the touch-list positions.
                    if (ListP + ListPoint < length - 1) {
                        ListP++;
                    } else {
                        ResetListPoint();
                    }
                }
                downkey = false;
            }
        }
    }

    /**
     * Same layout as the coloured CommonList, but each row gets a drawn box fitted to its text
     * instead of an image: fontW + 10 wide, because the colour array has five entries and each
     * takes 2 px. This variant stops at both ends instead of wrapping.
     */
    void CommonList(Graphics g, String[] list, int x, int y, int w, int h) {
        int length = list.length;
        if (length > 0) {
            int rowheight = 30; // 每一行高度
            int fontY = rowheight - MyFont.FontHeight >> 1;
            int KuangHeight = 24;
            int KuangWidth = w - 8;


            int row = (h / rowheight);

            if (length < row) {
                row = length;
            }
            for (int i1 = 0; i1 < row; i1++) {
                // 选中行
                String name = list[ListP + i1];
                int fontW = MyFont.stringWidth(name);
                if (i1 == ListPoint) {
                    int[] col = {5187592, 15967269, 10895892, 14529177, 16569495};

                    Paint.DrawBoxes(g, x + (KuangWidth - (fontW + col.length * 2) >> 1), y + 3 + (ListPoint * rowheight), fontW + col.length * 2, KuangHeight, col);

                    Paint.DrawString(g, name, 0, x + (KuangWidth - fontW >> 1), y + fontY + ((i1) * rowheight), 0);
                } else {
                    int[] col = {5187592, 10895892, 180844810, 14529177, 10324796};

                    Paint.DrawBoxes(g, x + (KuangWidth - (fontW + col.length * 2) >> 1), y + 3 + ((i1) * rowheight), fontW + col.length * 2, KuangHeight, col);

                    Paint.DrawString(g, name, 0xffffff, x + (KuangWidth - fontW >> 1), y + fontY + ((i1) * rowheight), 0);
                }
            }
            // 绘制滚动条
            Paint.DrawBoxes(g, x + w - 6, y + 2 + 8, 4, (row * rowheight) - 16, new int[]{2312813});
            Paint.DrawBoxes(g,
                    x + w - 7,
                    (y + 2 + 8 + (((ListP + ListPoint) * ((row * rowheight) - 16)) / length)),
                    6, (row * rowheight - 16) / length, new int[]{2312813, 16772208});

            if (upkey) {
                if (ListPoint > 0) {
                    ListPoint--;
                } else if (ListPoint == 0 && ListP > 0) {
                    ListP--;
                }
                upkey = false;
            }
            if (downkey) {
                if (ListPoint < row - 1) {
                    ListPoint++;
                } else if (ListPoint == row - 1 && ListP + ListPoint < length - 1) {
                    ListP++;
                }
                downkey = false;
            }
        }
    }

    /**
     * 列表控制-按键向上
     */
    void setUpAction() {
        // Queues one upward step for the next keyboard list drawn.
        upkey = true;
    }

    /**
     * 列表控制-按键向下
     */
    void setDownAction() {
        downkey = true;
    }

    /**
     * 列表控制-按键向左
     */
    void setLeftAction() {
        leftkey = true;
    }

    /**
     * 列表控制-按键向右
     */
    void setRightAction() {
        rightkey = true;
    }

    /**
     * 初始化列表相关
     */
    void ResetListPoint() {
        // Puts every list, keyboard and touch alike, back at the top with the first entry
        // selected. Needed whenever a screen switches to a different list, because these fields
        // are shared.
        ListPoint = 0;
        ListP = 0;
        ListTouchY = 0;
        ListMovingY = 0;
        ListTouchPoint = 0;
        ShopListTouchY = 0;
        ShopListMovingY = 0;
        ShopListTouchPoint = 0;
    }

    /**
     * 返回当前选中的列表textID
     */
    int getListTextID() {
        // Index of the selected entry in the whole list: the first visible entry plus the cursor
        // row.
        return ListP + ListPoint;
    }

    /**
     * 选择是是非颗粒度 ID:Mods::Text::QuestionTheAnswer
     */
    void setQuestionTheAnswer(int ID) {
        // Opens yes/no question ID. QuestionTheAnswer then reads its text from
        // Text.QuestionTheAnswer at ID*3, ID*3+1 and ID*3+2.
        SelectTextPoint = ID;
        isQuestionTheAnswer = true;
    }

    /**
     * 事件监听（问题选择）
     */
    void QuestionTheAnswer() {
        // Per-frame question handler. On confirm, question 0 travels to the map given by
        // Data.SettingWorldGate and selectMapDoor, and question 1 opens the record screen; both
        // then close. Other question IDs stay open on confirm, while cancel closes any question.
        int s = renderYesNO(Text.QuestionTheAnswer[SelectTextPoint * 3], Text.QuestionTheAnswer[SelectTextPoint * 3 + 1], Text.QuestionTheAnswer[SelectTextPoint * 3 + 2], -1);
        if (s != 0) {
            if (s == 1) {
                switch (SelectTextPoint) {
                    case 0: {
                        Game.sc.setGoMap(Data.SettingWorldGate, Data.selectMapDoor);
                        isQuestionTheAnswer = false;
                        break;
                    }
                    case 1: {
                        game.gotoRecord(false);
                        isQuestionTheAnswer = false;
                        break;
                    }
                    default:
                        break;
                }
            } else if (s == 2) {
                isQuestionTheAnswer = false;
            }
        }
    }

    /**
     * 问题是非选择界面渲染 ID:Mods::Text::QuestionTheAnswer
     */
    int renderYesNO(String ss, String Ls, String Rs, int control) {
        // Draws (control 0), reads keys (1), or both (-1). Only ss is drawn, typed out by
        // TextUtil.drawPrint and moved to its next page after a 10-tick pause once a page is
        // printed. Returns 1 on confirm while selYesNo is 0, 2 on cancel or on confirm with
        // another selYesNo, and 0 while undecided. A decision clears the keys and releases the
        // printed text.
        if (control == 0 || control == -1) {
            int w = 176;//宽度基数
            int y = 418 >> 1;
            showUImuster(0, 0, 12, 126);
            TextUtil.drawPrint(Game.g2, ss, 4600143, ((800 - (w - 2 - MyFont.FontWidth)) + 4) >> 1, y + 5 + ((24 - MyFont.FontHeight) >> 1), ((w - MyFont.FontWidth)), MyFont.FontHeight, false, 0);
            if (TextUtil.isPrintOver()) {
                if (Common.SleepTime(10)) {
                    TextUtil.nextPrint();//设置打印文字运行下一页标志
                }
            }
        }
        if (control == 1 || control == -1) {
            if (Game.DO_KEY(49184)) {
                Game.resetKey(0);
                TextUtil.releasePrintText(false);
                if (selYesNo == 0) {
                    selYesNo = 0;
                    return 1;
                } else {
                    selYesNo = 0;
                    return 2;
                }
            } else if (Game.DO_KEY(Control.KEY_SOFT_RIGHT)) {
                Game.resetKey(0);
                TextUtil.releasePrintText(false);
                selYesNo = 0;
                return 2;
            }
        }
        return 0;
    }

    /**
     * 获取选择结果
     *
     * @param ID 选择结果对应ModsText关联数字
     */
    void setSelectAnswer(int ID) {
        // Opens choice set ID from Text.SelText; SelectAnswer stays -1 until a choice is
        // confirmed.
        SelectTextPoint = ID;
        SelectAnswer = -1;
        isSelectAnswer = true;
    }

    /**
     * 重置SelectAnswer值
     */
    void ResetSelectAnswer() {
        SelectAnswer = -1;
    }

    /**
     * Runs the choice box for this frame when one is open. It returns false in every case, so
     * callers read the result from SelectAnswer instead.
     */
    boolean isSelectAnswer() {
        if (isSelectAnswer) {
            SelectAnswer();
        }
        return false;
    }

    /**
     * 事件监听（选择）
     */
    void SelectAnswer() {
        // Horizontal choice box with one slot per label of Text.SelText[SelectTextPoint], spaced
        // 176 / count px apart. Left and right move the highlight. Confirm stores the slot in
        // SelectAnswer and applies it: set 0 picks Data.MakeManType 0 to 2, set 1 sets
        // Data.Difficulty. Confirm or cancel closes the box and resets the highlight; a negative
        // set does nothing.
        if (SelectTextPoint >= 0) {
            String[] name = Text.SelText[SelectTextPoint];
            int len = name.length;
            int w = 176;//宽度基数
            int h = 42;//高度基数
            int y = 438 >> 1;
            int w0 = (w) / len;
            int SelkuangW = 46;
            int SelkuangH = 25;
            int x0 = (624) >> 1;
            int x1 = x0 + (w0 - SelkuangW >> 1);
            int y1 = y + 8;
            int y2 = 227 + ((SelkuangH - MyFont.FontHeight) >> 1);
            Paint.DrawImageGroup(Game.g2, Game.img_Actor[36], x0, y, w, h, 16, 16);
            Paint.DrawBoxes(Game.g2, x1 + selYesNo * w0, y1, SelkuangW, SelkuangH, new int[]{4328777, 16242232, 16242232, 2259330, 1609359});
            for (int i = 0; i < len; i++) {
                int x2 = x1 + (SelkuangW - MyFont.stringWidth(name[i]) >> 1);
                TextUtil.renderTextFull(Game.g2, name[i], x2 + (i * w0), y2, 15259487, 0, 20);
            }
            if (Game.DO_KEY(49184)) {
                SelectAnswer = selYesNo;
                switch (SelectTextPoint) {
                    case 0://选择捏脸界面
                    {
                        switch (selYesNo) {
                            case 0: {
                                Data.MakeManType = 0;
                                selYesNo = 0;
                                isSelectAnswer = false;
                                return;
                            }
                            case 1: {
                                Data.MakeManType = 1;
                                selYesNo = 0;
                                isSelectAnswer = false;
                                return;
                            }
                            case 2: {
                                Data.MakeManType = 2;
                                selYesNo = 0;
                                isSelectAnswer = false;
                                return;
                            }
                            default:
                                break;
                        }
                        selYesNo = 0;
                        isSelectAnswer = false;
                        return;
                    }
                    case 1: {
                        Data.Difficulty = selYesNo;
                        break;
                    }
                    default:
                        break;
                }
                selYesNo = 0;
                isSelectAnswer = false;
            } else if (Game.DO_KEY(Control.KEY_SOFT_RIGHT)) {
                selYesNo = 0;
                isSelectAnswer = false;
            } else if (Game.DO_KEY(Control.KEY_LEFT)) {
                if (selYesNo > 0) {
                    selYesNo--;
                }
            } else if (Game.DO_KEY(Control.KEY_RIGHT)) {
                if (selYesNo < len - 1) {
                    selYesNo++;
                }
            }
        }
    }

    void setPickResIndex(int index) {
        // Opens the pick-up prompt for resource index only on the main game screen; elsewhere the
        // call is ignored.
        if (Game.MainState == Control.GAMEMAIN) {
            PickResIndex = index;
            isShowPickRes = true;
            Data.out("拾取物品ID：" + PickResIndex);
        }
    }

    void ShowPickRes() {
        // Pick-up prompt over a dimmed screen. The box grows 44 px wide and a quarter of its
        // height per frame until it is 176 wide, then shows the item's properties. Confirm wears
        // the item through setHeroPickPutOn, and the right soft key puts one into the bag instead.
        // Either choice closes the prompt and zeroes the box.
        String text = Data.getResProperty(PickResIndex, 1, true, false, true);
        int w = 176;
        // The height fits the wrapped property lines plus one spare line, with 32 px of padding.
        int h = (MyFont.FontHeight + 1) * (TextUtil.splitString(text, 168 - MyFont.FontWidth).length + 1) + 32;
        int y = 240;
        Paint.ARGBfillRect(Game.g2, 0, 0, 800, 480, 0x8F000000);
        Paint.DrawImageGroup(Game.g2, Game.img_Actor[36], (800 - BoxW) >> 1, y, BoxW, BoxH, 16, 16);
        if (BoxW >= w) {
            BoxW = w;
            BoxH = h;
            int w0 = 168 - MyFont.FontWidth;
            int x0 = (800 - w0) >> 1;
            int col = 0;
            if (!Data.isHeroPutOn(Data.HeroSelect, PickResIndex)) {
                col = 0x990000;//装备不可用显示颜色
            }
            TextUtil.drawSplitString(Game.g2, text, col, x0, 245 + ((20 - MyFont.FontHeight) >> 1), w0, true);
            TextUtil.renderText(Game.g2, Text.UsualText[158], -1, (y + h - (MyFont.FontHeight * 2 + 4)), 15597476, 6362880, 20);
            TextUtil.renderSelection(Game.g2, Text.UsualText[90], Text.UsualText[87]);
            if (Game.DO_KEY(49184)) {
                Data.setHeroPickPutOn(Data.HeroSelect, PickResIndex, true);
                BoxW = 0;
                BoxH = 0;
                TextUtil.resetHelpText();
                isShowPickRes = false;
                Game.resetKey(0);
            } else if (Game.DO_KEY(Control.KEY_SOFT_RIGHT)) {
                Data.AddBagRes(PickResIndex, 1);
                BoxW = 0;
                BoxH = 0;
                TextUtil.resetHelpText();
                isShowPickRes = false;
                Game.resetKey(0);
            }
        } else {
            BoxW += 44;
            BoxH += h / 4;
        }

    }

    void ShowPickResIcon(int State) {
        showUImuster(0, 0, 58, 0);
    }

    /**
     * 字符串列表（上下）
     */
    void DrawStringRectAction_V(String str, int x, int y, int w, int h, int col) {
        // Draws str wrapped to width w inside a clip; when the lines are taller than h they scroll
        // up and back using the shared ping-pong state. Example: 8 lines of 17 px are 136 px tall,
        // so in a 66 px box sMoveL is 70, reached after 35 frames at 2 px per frame.
        if (str != null) {
            Paint.clip(Game.g2, x, y, w, h);
            String[] text = TextUtil.splitString(str, w);
            if (text != null) {
                int sHeight = text.length * (MyFont.FontHeight + 1);
                int sMoveL = (sHeight - h);
                if (sMoveL > 0) {
                    y -= strMoveL;
                    // States run 0 pause, 1 scroll forward, 2 pause, 3 scroll back, then 0 again.
                    // strMoveL and strMoveState are shared with DrawStringRectAction_H, so call
                    // resetStringRectAction before showing a different string.
                    switch (strMoveState) {
                        case 0:
                        case 2: {
                            if (Common.SleepTime(10)) {
                                strMoveState++;
                            }
                            break;
                        }
                        case 1: {
                            strMoveL += 2;
                            if (strMoveL >= sMoveL) {
                                strMoveL = sMoveL;
                                strMoveState = 2;
                            }
                            break;
                        }
                        case 3: {
                            strMoveL -= 2;
                            if (strMoveL <= 0) {
                                strMoveL = 0;
                                strMoveState = 0;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                for (int i = 0; i < text.length; i++) {
                    TextUtil.setSplitColDrawPrint(Game.g2, text[i], x, y + (i * (MyFont.FontHeight + 1)), col, -1);
                }
            }
        }
    }

    /**
     * 循环文字滚动条（左右）
     */
    void DrawStringRectAction_H(String str, int x, int y, int w, int h, int col) {
        // Single-line version: text wider than w slides left and back 2 px per frame using the
        // same state fields, centred vertically in h.
        Paint.clip(Game.g2, x, y, w, h);
        int textY = y + (h - MyFont.FontHeight >> 1);
        int sWidth = MyFont.stringWidth(str);
        int sMoveL = (sWidth - w);
        if (sMoveL > 0) {
            x -= strMoveL;
            switch (strMoveState) {
                case 0:
                case 2: {
                    if (Common.SleepTime(10)) {
                        strMoveState++;
                    }
                    break;
                }
                case 1: {
                    strMoveL += 2;
                    if (strMoveL >= sMoveL) {
                        strMoveL = sMoveL;
                        strMoveState = 2;
                    }
                    break;
                }
                case 3: {
                    strMoveL -= 2;
                    if (strMoveL <= 0) {
                        strMoveL = 0;
                        strMoveState = 0;
                    }
                    break;
                }
                default:
                    break;
            }

        }
        Paint.DrawStringClip(Game.g2, str, col, x, textY, 20);
    }

    void resetStringRectAction() {
        // Restarts the scroll at its first pause; call this before showing a new string.
        strMoveState = 0;
        strMoveL = 0;
    }

    void setHelpMessge(String message) {
        // Stores message in the first free slot and raises isHelpMessge; when all ten slots are
        // taken the message is dropped.
        for (int i = 0; i < HelpMessge.length; i++) {
            if (HelpMessge[i] == null) {
                HelpMessge[i] = message;
                isHelpMessge = true;
                break;
            }
        }
    }

    void DrawHelpMessge() {
        // Shows the message in the lowest filled slot, or clears isHelpMessge when the queue is
        // empty.
        for (int i = 0; i < HelpMessge.length; i++) {
            if (HelpMessge[i] != null) {
                DrawHelpMessge(i);
                return;
            }
        }
        isHelpMessge = false;
    }

    void DrawHelpMessge(int ID) {
        // Full-width help box. It widens by 200 px a frame up to 800, then types the message under
        // a blinking prompt (frames 16 and 17, two draws each). Confirm frees the slot and, while
        // a dialog is running, also ends the current dialog line; dialog hint lines are fed
        // through this queue.
        String message = HelpMessge[ID];
        int kuangW = 800;
        int w = (kuangW - 7 * 2);
        // The height fits the wrapped lines minus one, plus 32 px of padding.
        int h = ((MyFont.FontHeight + 1) * (TextUtil.splitString(message, w).length - 1) + 32);
        int y = (480 - h) >> 1;
        Paint.DrawImageGroup(Game.g2, Game.img_Actor[36], (800 - BoxW) >> 1, y, BoxW, h, 16, 16);
        if (BoxW >= kuangW) {
            BoxW = kuangW;
            TextUtil.releasePrintText(true);
            TextUtil.drawPrint(Game.g2, message, 0, 7 , y + 5 + ((20 - MyFont.FontHeight) >> 1), w, h, false, 0);
            DrawUImuster(400, y + h, 12, HelpMessgeFrame / 2 + 16);
            HelpMessgeFrame++;
            HelpMessgeFrame %= 4 * 1;
            if (Game.DO_KEY(49184)) {
                if (isHelpMessge) {
                    TextUtil.releasePrintText(false);
                    HelpMessge[ID] = null;
                }
                if (isDalog) {
                    DalogEnd();
                }
                Game.resetKey(1);
                BoxW = 0;
                HelpMessgeFrame = 0;
            }
        } else {
            BoxW += 200;
        }

    }


    /*
    0:对白
    1:任务对白
    2:任务结束对白
    3:睡眠对白
     */

    public void setDalog(int DalogID, int type) {
        // Starts a dialog unless one is already running. Types 0 and 4 to 8 load lines from
        // Text.getDalog; types 1, 2 and 3 load a task's start, end or sleep lines. The type also
        // decides what DalogEnd does after the last line. The first line is prepared immediately.
        if (!isDalog) {
            BiaoQingNum = 0;
            isBiaoQing = false;
            BlackDalog = false;
            DalogType = type;
            DalogCount = 0;
            Daloging = DalogID;
            isDalog = true;
            TextUtil.releasePrintText(false);
            switch (DalogType) {
                case 0:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8: {
                    Dalog = Text.getDalog(DalogID);
                    break;
                }
                case 1: {
                    Dalog = Task.getBeganDalog(Daloging);
                    break;
                }
                case 2: {
                    Dalog = Task.getEndDalog(Daloging);
                    break;
                }
                case 3: {
                    Dalog = Task.getSleepDalog(Daloging);
                    break;
                }
            }
            setDalog();
        }
    }

    /**
     * 对话渲染
     */
    public void renderDalog() {
        // Per-frame dialog step; the script and other drawing run first. Emote lines end once
        // BiaoQingNum is 0 or below, and hint lines show through the help-message box. Other lines
        // are typed into the story box: beside the speaker's portrait and name plate when there is
        // a speaker, centred higher up when there is none, or on a black screen for black-screen
        // lines. Confirm or a tap anywhere ends the line only when TextUtil.setPrintState returns
        // true.
        Game.sc.ScriptAtion();
        Game.gs.showOther();
        if (isBiaoQing) {
            if (BiaoQingNum <= 0) {
                DalogEnd();
            }
        } else if (isHelpMessge) {
            DrawHelpMessge();
        } else {
            int DalogCol = 0xffffff;
            int DalogX = 0;
            int DalogY = 0;
            int kuangWimg = Game.StoryDalog.getWidth();
            int kuangH = 182;
            int kuangW = Game.StoryDalog.getWidth() - 40;
            // The text area is a whole number of lines that fit in 146 px.
            int row = 146 / (MyFont.FontHeight + 1);
            int TextKuangH = row * (MyFont.FontHeight + 1);
            if (!BlackDalog) {
                if (Name != null) {
                    DrawHead();
                    if (isHead) {
                        if (headLeft) {
                            // Shifts the box a quarter of the spare width away from the head,
                            // making room for it.
                            DalogX = (800 - kuangWimg) >> 2;
                        } else {
                            DalogX = -((800 - kuangWimg) >> 2);
                        }
                    }
                    Paint.DrawPic(Game.g2, Game.StoryDalog, ((800 - kuangWimg) >> 1) + DalogX, 480 - Game.StoryDalog.getHeight());
                    Paint.DrawPic(Game.g2, game.img_namebk, ((800 - kuangWimg) >> 1) + DalogX, 298 - game.img_namebk.getHeight());
                    Paint.DrawString(Game.g2, Name, 15597476,
                            ((800 - kuangWimg) >> 1) + DalogX + ((123 - MyFont.stringWidth(Name)) >> 1),
                            298 - game.img_namebk.getHeight() + ((45 - MyFont.FontHeight) >> 1), 20);
                    TextUtil.drawPrint(Game.g2, DalogText, DalogCol, DalogX + ((800 - kuangW) >> 1),
                            ((kuangH - TextKuangH) >> 1) + 480 - Game.StoryDalog.getHeight() + DalogY, kuangW, TextKuangH, true, 8838624);
                } else {
                    // With no speaker the box is centred around y 149 and no portrait is drawn.
                    DalogY = 298 >> 1;
                    Paint.DrawPic(Game.g2, Game.StoryDalog, (800 - kuangWimg) >> 1, DalogY);
                    TextUtil.drawPrint(Game.g2, DalogText, DalogCol, (800 - kuangW) >> 1,
                            ((kuangH - TextKuangH) >> 1) + DalogY, kuangW, TextKuangH, true, 8838624);
                }
            } else {
                TextKuangH = 200;
                int y = 280 >> 1;
                Paint.clearRect(Game.g2, 0);
                TextUtil.drawPrint(Game.g2, DalogText, 0xffffff, (800 - kuangW) >> 1, y, kuangW, TextKuangH, false, 8838624);
                Paint.DrawString(Game.g2, Text.UsualText[166], 15597476,
                        (800 - MyFont.stringWidth(Text.UsualText[166])) >> 1, 480 - MyFont.FontHeight, 20);
            }
            if (Game.DO_KEY(49184) || Game.PointerRect(0, 0, 800, 480)) {
                if (TextUtil.setPrintState()) {
                    DalogEnd();
                }
                Game.resetKey(0);
            }
        }
    }

    /**
     * Advances to the next line, dropping the portrait so the next speaker's is loaded. After the
     * last line it closes the dialog and, by type, marks the task's start or end dialog as done or
     * opens one of five shop types; type 0 just closes.
     */
    private void DalogEnd(){
        DalogCount++;
        BlackDalog= false;
        isBiaoQing= false;
        if(isHead){
            head= null;
            isHead= false;
            HeadFrame= 0;
        }
        System.gc();
        if(DalogCount>= Dalog.length){
            DalogCount= 0;
            isDalog= false;
            Dalog= null;
            switch(DalogType % 10){
                case 0:break;
                case 1: Task.setBeganDalogOver(Daloging); break;
                case 2: Task.setEndDalogOver(Daloging); break;
                case 4: Demo.game.gotoShop(Control.ShopItem_Equipment); break;
                case 5: Demo.game.gotoShop(Control.ShopItem_Weapon); break;
                case 6: Demo.game.gotoShop(Control.ShopItem_Armor); break;
                case 7: Demo.game.gotoShop(Control.ShopItem_Drugs); break;
                case 8: Demo.game.gotoShop(Control.ShopItem_SuperRes); break;
            }
            TextUtil.releasePrintText(false);
        }else setDalog();
    }

    /**
     * Splits the current line into speaker and text. The speaker "提示" turns the text into a help
     * message, and "黑屏" switches on the black-screen layout. "表情" means the text lists pairs
     * separated by &, each holding an actor name and an emote name split by UsualSign[0]; every
     * pair is applied to its actor and counted in BiaoQingNum.
     */
    private void setDalog(){
        Name= getDalogData(Dalog[DalogCount])[0];
        DalogText= getDalogData(Dalog[DalogCount])[1];
        if(Name!= null){
            Data.out("Dalog-Name:"+ Name);
            if(Name.equals("提示"))
                setHelpMessge(DalogText);
            else if(Name.equals("表情")){
                Data.out("表情：");
                String [] entries = TextUtil.splitString(DalogText, "&");
                for (int c = 0; c < entries.length; c++) {
                    Data.out("Data-"+ entries[c]);
                    String [] parts = TextUtil.splitString(entries[c], Text.UsualSign[0]);
                    Data.out(" NPC-"+parts[0]+" Type-"+parts[1]);
                    Game.sc.setActorBiaoQing(NameToActorID(parts[0]), NameToBiaoQingID(parts[1]));
                    BiaoQingNum ++;
                    isBiaoQing= true;
                }
                return;
            }else if(Name.equals("黑屏"))
                BlackDalog= true;
        }
    }

    /**
     * Text before the first UsualSign[0] is the speaker and the rest is the line; with no
     * separator the speaker is null and the whole text is the line.
     */
    private String[] getDalogData(String text){
        String[] parts= new String[2];
        int cut= text.indexOf(Text.UsualSign[0]);
        if(cut>= 0){
            parts[0]= text.substring(0, cut);
            parts[1]= text.substring(cut + 1);
        }else{
            parts[0]= null;
            parts[1]= text;
        }
        return parts;
    }

    /**
     * Looks up the speaker's portrait if none is loaded, then draws it at the bottom-left or
     * bottom-right corner depending on headLeft.
     */
    private void DrawHead(){
        if(!isHead)getDaloghead(Name);
        if(isHead)
            if(headLeft)Paint.DrawPic(Game.g2,head, 0, 480- head.getHeight());
            else Paint.DrawPic(Game.g2,head, 800- head.getWidth(), 480- head.getHeight());
    }

    private void getDaloghead(String name){
        // headLeft is reset first so NameToImage can set it; the image is loaded only while head
        // is null, and DalogEnd clears it between lines.
        headLeft= false;
        int pic = NameToImage(name);
        if(pic!=-1){
            if(head== null) head= Load.LoadImage("/UI/head"+pic+".png");
            isHead= true;
        }
    }

    int NameToImage(String name){
        // Maps three speaker names to portrait numbers 1 to 3 and their side; any other name gives
        // -1 and no portrait.
        int pic=-1;
        if(name.equals("弗兰克")){pic= 1;headLeft= true;}
        else if(name.equals("沙斯卡")){pic= 2;headLeft= false;}
        else if(name.equals("帕特")){pic= 3;headLeft= false;}
        return pic;
    }

    int NameToActorID(String name){
        // Every Text.ActorName entry equal to name is tried. Within the range StoryActorBeganID to
        // StoryActorEndID, the first live actor with Virtue[3] set and that IndexID wins. Returns
        // -1 when none qualifies.
        for (int i = 0; i < Text.ActorName.length; i++)
            if(name.equals(Text.ActorName[i])){
                Data.out("set speak to npc "+name+" ID="+i);
                for(int k=Game.sc.StoryActorBeganID;k<Game.sc.StoryActorEndID;k++)
                    if(Game.act[k]!=null)
                        if(Game.act[k].Virtue[3] && Game.act[k].IndexID==i){
                            Data.out("set speak to npc ID="+i+"---OK");
                            return k;
                        }else continue;
            }
        return -1;
    }

    int NameToBiaoQingID(String name){
        // Position of name in Text.BiaoQingType, or -1 when absent.
        for (int i = 0; i < Text.BiaoQingType.length; i++)
            if(name.equals(Text.BiaoQingType[i])){
                Data.out("set speak to Type "+name+"-ID="+i+"---OK");
                return i;
            }
        return -1;
    }


    void setBehitFlash(int frame){
        // Each behit image is shown for two frames, so a frame count of n takes n*2 - 1 steps.
        // Example: 2 gives lineFrame 3, which draws images 1, 1, 0.
        lineFrame= frame*2- 1;
    }

    void FlashBehit(){
        // Draws one image into all four quadrants of the 800x480 screen with four different
        // transforms, then counts down. At 0 it stops, and any other non-positive value becomes
        // -1.
        if(lineFrame>0){
            Paint.DrawPic(Game.g2, Game.img_behit[lineFrame / 2], 0, 0);
            Paint.DrawPic(Game.g2, Game.img_behit[lineFrame / 2], 400, 0, 1);
            Paint.DrawPic(Game.g2, Game.img_behit[lineFrame / 2], 0, 240, 2);
            Paint.DrawPic(Game.g2, Game.img_behit[lineFrame / 2], 400, 240, 3);
            lineFrame--;
        }else if(lineFrame!=0)lineFrame=-1;
    }


    boolean FlashScreen(){
        // Draws the persistent colour fill, then any flash frame on top; the flash counts 3, 2, 1
        // as black, red, white. Returns true when anything was drawn this frame and false when
        // both are idle. An unknown colour value resets the fill to none.
        if(ScreenColor>=0){
            switch(ScreenColor){
                case Control.AnimBlackScreen: Paint.clearRect(Game.g2, 0); break;
                case Control.AnimRedScreen: Paint.clearRect(Game.g2, 0xff0000); break;
                case Control.AnimWhiteScreen: Paint.clearRect(Game.g2, 0xffffff); break;
                default: ScreenColor=-1;
            }
        }
        if(flashScreenFrame>0){
            switch(flashScreenFrame% 4){
                case 0:
                case 3:
                    Paint.clearRect(Game.g2, 0); break;
                case 1: Paint.clearRect(Game.g2, 0xffffff); break;
                case 2: Paint.clearRect(Game.g2, 0xff0000); break;
            }
            flashScreenFrame--;
        }else if(ScreenColor<0)return false;
        return true;
    }

    void setFlashScreen(){
        // Starts a three-frame flash unless one is already running.
        if(flashScreenFrame==0)flashScreenFrame=3;
    }

    void setColorScreen(int color, int actorID){
        // Only the first caller gets the fill, and later calls are ignored until it is released.
        // Only the black, red and white constants are accepted.
        if(ScreenColorActorID<0)
            switch(color){
                case Control.AnimBlackScreen:
                case Control.AnimRedScreen:
                case Control.AnimWhiteScreen:
                    ScreenColor= color;
                    ScreenColorActorID= actorID;
            }
    }

    void setCloseColorScreen(int actorID){
        // Releases the fill when called by its owner or with a negative actor ID.
        if(ScreenColorActorID==actorID || actorID< 0){
            ScreenColor= -1;
            ScreenColorActorID= -1;
        }
    }

    boolean isFlashScreen(){
        return flashScreenFrame!=0 || isScreenColor();
    }

    boolean isScreenColor(){
        return ScreenColor>= 0;
    }

    void setCloseMapBlack(boolean TF, int actorID){
        // Darkens the map and records the owner, but only when TF is true and no actor already
        // holds it; setOpenMapBlack lifts it for that same owner.
        if(TF && CloseMapBlackActorID<0){
            Map.CloseMapBlack();
            CloseMapBlackActorID= actorID;
        }
    }

    void setOpenMapBlack(int actorID){
        if(CloseMapBlackActorID==actorID){
            Map.OpenMapBlack();
            CloseMapBlackActorID= -1;
        }
    }

    void setScreenAction(int c, int l){
        // Starts a shake of 2c steps with amplitude l when no shake is running; c 0 adds nothing.
        if(Game.s_iShakeX==0 && Game.s_iShakeY==0){
            Game.s_iShakeX+=(c<<1);
            Game.s_iShakeY+=(c<<1);
            Game.s_iShakeL= l;
        }
    }

    void setScreenTranslate(int cx, int cy, int l){
        // Starts a back-and-forth nudge of 2cx and 2cy steps with step size l when none is
        // running.
        if(Game.TranslateX==0 && Game.TranslateY==0){
            Game.TranslateX+=(cx<<1);
            Game.TranslateY+=(cy<<1);
            Game.TranslateL= l;
        }
    }

    void ScreenTranslate(){
        // Each frame moves DrawY and DrawX by l, subtracting on even counts and adding on odd
        // ones, so the offsets cancel in pairs. Example: cy 1 gives TranslateY 2, so the first
        // frame moves -l and the second +l, ending where it started.
        if(Game.TranslateY>0){
            Game.DrawY+=((Game.TranslateY% 2!=1)?-Game.TranslateL : Game.TranslateL);
            Game.TranslateY--;
        }
        if(Game.TranslateX>0){
            Game.DrawX+=((Game.TranslateX% 2!=1)?-Game.TranslateL : Game.TranslateL);
            Game.TranslateX--;
        }
    }

    void setStopAnimation(int ActorID){
        // One actor at a time may freeze the others' animation; isStopAnimation is then true for
        // every actor except the one that asked.
        if(StopAnimationActorID==-1)StopAnimationActorID= ActorID;
    }

    void setRunAnimation(int ActorID){
        if(StopAnimationActorID==ActorID)StopAnimationActorID=-1;
    }

    boolean isStopAnimation(int ActorID){
        return StopAnimationActorID>=0 && StopAnimationActorID!=ActorID;
    }

    void CancelAllAnimCommand(int ActorID){
        // Releases everything this actor holds: its animation freeze, map darkening and colour
        // fill.
        setRunAnimation(ActorID);
        setOpenMapBlack(ActorID);
        setCloseColorScreen(ActorID);
    }

    void CancelAllAnimCommand(){
        // Drops all effects at once, whatever their owner.
        StopAnimationActorID=-1;
        setScreenAction(0,0);
        Map.OpenMapBlack();
        CloseMapBlackActorID=-1;
        ScreenColor=-1;
        ScreenColorActorID=-1;
        flashScreenFrame= 0;
        lineFrame=-1;
    }

    void showUImuster(int x, int y, int animID, int Frame){
        // Coordinates passed here are offsets from the screen centre (400, 240).
        DrawUImuster(x + 400, y + 240, animID, Frame);
    }

    void DrawUImuster(int x, int y, int animID, int Frame){
        // Frame Frame of the anim, unmirrored, at screen (x, y). An anim that failed to load is
        // null (Game.initAnim).
        if(Game.anim[animID]!=null)Game.anim[animID].renderSprite(x, y, false, false, Frame);
    }

    void showNpcHead(int x, int y, boolean LR){
        // A 23-frame cycle: sprite 0 for frames 0 to 20, then sprite 2 and sprite 1 for one frame
        // each.
        if(Game.HeadAnim!=null){
            switch(HeadFrame){
                case 21: Game.HeadAnim.renderSprite(x, y, LR, false, 2); break;
                case 22: Game.HeadAnim.renderSprite(x, y, LR, false, 1); break;
                default: Game.HeadAnim.renderSprite(x, y, LR, false, 0); break;
            }
            HeadFrame++;
            if(HeadFrame>22)HeadFrame=0;
        }
    }

    boolean showGate(){
        // On the main screen and outside scripts, shows the gate name centred and underlined while
        // showGateTimer lasts, one frame per call; returns true while drawing.
        if(Game.MainState==Control.GAMEMAIN){
            if(showGateTimer>0 && !Game.ScriptAction){
                String name= Text.getGateName(Game.gate);
                if(name!=null){
                    int sL= MyFont.stringWidth(name);
                    int x = (800-sL)>>1;
                    int y = (480-MyFont.FontHeight)>>1;
                    TextUtil.renderText(Game.g2, Text.getGateName(Game.gate), x, y, 0, 0xffffff, 20);
                    Paint.DrawLine(Game.g2, x-8, y+1+ MyFont.FontHeight, x+sL+8, y+1+MyFont.FontHeight, 0xffffff);
                    showGateTimer--;
                    return true;
                }
            }
        }
        return false;
    }

    void setKeyHelpNumber(int n, int ID){
        // A negative n clears all prompts and unlocks. Otherwise each decimal digit of n, ones
        // first, becomes one prompt type; for example 13 gives {3, 1, 0, 0}. While prompts are
        // active, new calls are ignored. A negative ID attaches them to the hero.
        if(n<0){
            keyhelpNumber[0]= n;
            keyhelpNumber[1]= n;
            keyhelpNumber[2]= n;
            keyhelpNumber[3]= n;
            KeyAction= false;
        }else{
            if(!KeyAction){
                if(ID<0) SpriteKEY_ID= Game.HeroPoint;
                else SpriteKEY_ID= ID;
                keyhelpNumber[0]=  n% 10;
                keyhelpNumber[1]= (n/ 10)% 10;
                keyhelpNumber[2]= (n/ 100)% 10;
                keyhelpNumber[3]=  n/ 1000;
                KeyAction= true;
            }
        }
    }

    void KeyHelp(){
        // Draws each prompt next to its actor, dividing the actor position by 256 (>> 8) before
        // subtracting the camera, and blinks it on a 6-frame cycle. For the hero, types 3 and 4
        // sit at GreenBox[0] and GreenBox[2] at half height, the others at GreenBox[1]. During
        // script step setScriptID, the key named by column 2 of its script row finishes the step:
        // 99 goes into column 7 and the prompts are cleared. Any other key shows a help message
        // naming the expected key.
        if(KeyAction){
            int x0 = (Game.act[SpriteKEY_ID].Xpos >> 8) - Game.CameraX;
            int y0 = (Game.act[SpriteKEY_ID].Ypos >> 8) - Game.CameraY;
            for(int i=0;i<keyhelpNumber.length;i++){
                int type = keyhelpNumber[i];
                if(type>0){
                    int x, y;
                    if(SpriteKEY_ID==Game.HeroPoint){
                        switch(keyhelpNumber[i]){
                            case 1: x= x0;
                                y= y0 + Game.act[HeroPoint].GreenBox[1];
                                break;
                            case 3: x= x0 + Game.act[HeroPoint].GreenBox[0];
                                y= y0 + Game.act[HeroPoint].GreenBox[1] / 2;
                                break;
                            case 4: x= x0 + Game.act[HeroPoint].GreenBox[2];
                                y= y0 + Game.act[HeroPoint].GreenBox[1] / 2;
                                break;
                            default: x= x0;
                                y=  y0 + Game.act[HeroPoint].GreenBox[1];
                                break;
                        }
                    }else{
                        x= x0;
                        y= y0 + Game.act[SpriteKEY_ID].GreenBox[1];
                    }
                    if((keyhelpFrame% 6)<3)DrawUImuster(x, y,17,(type-1)*2);
                    else DrawUImuster(x, y,17,((type-1)*2)+1);
                }
            }
            keyhelpFrame++;
            if(Game.ScriptAction&&setScriptID!=-1&&!isHelpMessge){
                String key="";
                switch(Game.ScriptDate[setScriptID][2]){
                    case 1: if(Game.keyUp_Super(true)){Game.ScriptDate[setScriptID][7]=99;setKeyHelpNumber(-1,-1);setScriptID=-1;return;}key=Text.getErrKeyMessge()[3];break;
                    case 2:if(Game.keyDown_Super(true)){Game.ScriptDate[setScriptID][7]=99;setKeyHelpNumber(-1,-1);setScriptID=-1;return;}key=Text.getErrKeyMessge()[4];break;
                    case 3:if(Game.keyLeft_Super(true)){Game.ScriptDate[setScriptID][7]=99;setKeyHelpNumber(-1,-1);setScriptID=-1;return;}key=Text.getErrKeyMessge()[5];break;
                    case 4:if(Game.keyRight_Super(true)){Game.ScriptDate[setScriptID][7]=99;setKeyHelpNumber(-1,-1);setScriptID=-1;return;}key=Text.getErrKeyMessge()[6];break;
                    case 5:if(Game.keyFire_Super(true)){Game.ScriptDate[setScriptID][7]=99;setKeyHelpNumber(-1,-1);setScriptID=-1;return;}key=Text.getErrKeyMessge()[7];break;
                    case 6:if(Game.key_7_Super(true)){Game.ScriptDate[setScriptID][7]=99;setKeyHelpNumber(-1,-1);setScriptID=-1;return;}key=Text.getErrKeyMessge()[15];break;
                    case 7:if(Game.key_9_Super(true)){Game.ScriptDate[setScriptID][7]=99;setKeyHelpNumber(-1,-1);setScriptID=-1;return;}key=Text.getErrKeyMessge()[17];break;
                    case 8:if(Game.key_0_Super(true)){Game.ScriptDate[setScriptID][7]=99;setKeyHelpNumber(-1,-1);setScriptID=-1;return;}key=Text.getErrKeyMessge()[8];break;
                }
                if(Game.s_iKeyUsed!=0){
                    setHelpMessge(Text.UsualText[82]+key);
                    Game.resetKey(0);
                }
            }
        }
    }

    void setOpenQTE(int aID){
        // Opens a quick-time prompt owned by aID on a random side (type 0 at x 16, type 1 at x
        // 716) unless one is already open.
        if(!isQTE){
            QTE_OpenActorID= aID;
            QTE_Type= Common.getRandom(2);
            QTE_Frame= 0;
            isQTE_OK= false;
            isQTE= true;
        }
    }
    void CloseQTE(int aID){
        // Closes the prompt when called by its owner or with a negative ID.
        if(QTE_OpenActorID==aID || aID<0)isQTE= false;
    }
    void QTE_KEY(){
        // Blacks out 100 px bars at both screen edges and blinks the prompt icon on a 4-frame
        // cycle. On the main screen a tap on its 68x68 area succeeds: the camera shifts 32 px
        // (left for type 0, right for type 1), the prompt closes and Data.setMissBulletAchievement
        // runs.
        if(isQTE){
            int x=0, y=0, trans=0;
            Paint.DrawBox(Game.g2,0, 0, 100, 480, 0);
            Paint.DrawBox(Game.g2,700, 0, 100, 480, 0);
            switch(QTE_Type){
                case 0: x=16; y=206; trans=7;break;
                case 1: x=716; y=206; trans=4; break;
            }
            if((QTE_Frame%4)<2)Paint.DrawPic(Game.g2,UIScreen.icon[70], x,y,trans);
            else Paint.DrawPic(Game.g2,UIScreen.icon[71], x,y,trans);
            if(Game.MainState==Control.GAMEMAIN){
                if(Game.PointerRect(x, y, 56+12, 56+12)){
                    GameScreen.CMoveX+= (Game.UM.QTE_Type==0?-32 : 32);
                    isQTE_OK= true;
                    QTE_Frame= 0;
                    isQTE= false;
                    Data.setMissBulletAchievement();
                    Game.resetKey(3);
                }
            }
        }
    }


    void showCool(){
        // Overlay drawn after the scene. During a script with no key filter it draws film strips
        // at the top and bottom, the bottom one flipped, and nothing else. Otherwise it may draw
        // the question's selection labels, the debug coordinates and, when no dialog, message,
        // pick-up, question or game over is showing, the HUD.
        if(Game.ScriptAction&& Game.keyFilter==0){
            int imgw = game.img_film.getWidth();
            // i runs to 800 / imgw inclusive so the last tile covers any remainder of the width.
            for(int i=0;i<=800/imgw;i++){
                Paint.DrawPic(Game.g2,game.img_film, i*imgw, 0);
                Paint.DrawPic(Game.g2,game.img_film, i*imgw, 480-game.img_film.getHeight(), 2);
            }
            return;
        }
        if(isQuestionTheAnswer)TextUtil.renderSelection(Game.g2,"确定", "取消");
        if(Data.Debug){
            Paint.DrawString(Game.g2,Data.GameGate+"(关)", 0xff0000, 800, 16, 24);
            Paint.DrawString(Game.g2,(Game.act[Game.HeroPoint].Xpos >> 8)+"(X)", 0xff0000, 800, 32, 24);
            Paint.DrawString(Game.g2,(Game.act[Game.HeroPoint].Ypos >> 8)+"(Y)", 0xff0000, 800, 48, 24);
        }
        if(!isDalog&& !isHelpMessge && !isShowPickRes &&Game.MainState==Control.GAMEMAIN
                && !isQuestionTheAnswer&& !Game.s_bGameOver){
            DrawUImuster(0, 480,12,99);
            DrawUImuster(800, 480,12,98);
            if(Game.gate!=Data.SettingWorldGate){
                int HeroID = Data.HeroSelect;
                int lv = Data.getHeroLV(HeroID);
                ShowPlayerLV(250, 20, lv);
                ShowPlayerLvIcon(150, -5, lv);
                Paint.DrawPic(Game.g2,UIScreen.icon[29], 4-4, 389-4);
                // The HP orb fills from the bottom: len = 72 * HP / maxHP rows, cut from the
                // bottom of the icon. Example: 50 of 100 HP gives len 36, drawn from y 429 with
                // source y 36.
                int len = 72*Data.getHeroHPing(HeroID)/Data.getMaxHP(HeroID);
                Paint.DrawPic(Game.g2,UIScreen.icon[31], 8, 465-len,72,len,0,72-len);
                Paint.showNum(Game.g2,UIScreen.icon[33], Data.HP_BAG, 190, 450, 16, 19, 0, 9999);
                Paint.showNum(Game.g2,UIScreen.icon[32], Data.Money, 282, 446, 25, 30, 0, 9999999);
                if(!Data.FreeGate()){
                    Paint.DrawPic(Game.g2,UIScreen.icon[Data.getQiangBagResID()+50], 460, 0);
                    if(!Data.isBuyFullMP){
                        Paint.showNum(Game.g2,UIScreen.icon[36], Data.getQiangBulletNum(), 635, 14, 19, 22, 1, -1);
                        Paint.DrawPic(Game.g2,UIScreen.icon[32], 626+10, 10,25,30,250,0);
                        Paint.showNum(Game.g2,UIScreen.icon[36], Data.getQiangBulletMaxNum(), 661, 14, 19, 22, 0, -1);
                    }
                }
            }
        }
    }


 void SystemMenuConst() {
 }

 void setScreenEffect(int Type, int State) {
  // State 1 starts a closing effect; state 2 clears the colour fill and starts an opening effect.
  isScreenEffect = State;
  Paint.setScreenFlashType(Type);
  switch (State) {
   case 1:
    Paint.setScreenClose();
    break;
   case 2:
    setCancelScreenColour();
    Paint.setScreenOpen();
    break;
  }
 }

 void DrawScreenEffect() {
  // Runs the effect until Paint.drawEffect returns false. A finished close leaves a fill of colour
  // 0, so the screen stays covered until an open.
  if (isScreenEffect != 0 && 
    !Paint.drawEffect(Game.g2)) {
   switch (isScreenEffect) {
    case 1:
     setScreenColour(0);
     break;
   }
   isScreenEffect = 0;
  } 
 }

 void setScreenColour(int col) {
  ScreenColour = col;
  isScreenColour = true;
 }

 void setCancelScreenColour() {
  isScreenColour = false;
 }

 boolean DrawScreenColour() {
  // Returns whether the fill was drawn this frame.
  if (isScreenColour)
   Paint.DrawBox(Game.g2, 0, 0, 800, 480, ScreenColour); 
  return isScreenColour;
 }

 void setFighting(int timer, int x, int y) {
  FightingTimer = timer;
  FightX = x;
  FightY = y;
 }

 void showFighting() {
  // Draws only while FightingTimer is between 1 and 9, one step per call. The second part slides 8
  // px per step, from FightX - 32 at 9 to FightX + 32 at 1, while the first alternates between two
  // frames.
  if (FightingTimer > 0 && FightingTimer < 10) {
   DrawUImuster(FightX, FightY, 12, FightingFrame + 5);
   DrawUImuster(FightX + (5 - FightingTimer) * 8, FightY, 12, 10);
   FightingFrame++;
   FightingFrame %= 2;
   FightingTimer--;
  } 
 }

 void rightMenuList() {
  // Second-menu key handler over six entries that wrap. Confirm sets Game.rightState to 1, 2, 5 or
  // 6 for entries 0, 1, 2 and 5, with entry 5 copying the life tasks into the list first. Entry 3
  // opens the drug shop with doubleMoneyShop on, and entry 4 the forging shop.
  if (Game.DO_KEY(Control.KEY_SOFT_RIGHT)) {
   game.quitSecondMenu();
  } else if (Game.DO_KEY(49184)) {
   Common.SleepTime(0);
   Game.resetKey(0);
   switch (RML_sPoint) {
    case 0:
     Game.rightState = 1;
     break;
    case 1:
     Game.rightState = 2;
     break;
    case 2:
     Game.rightState = 5;
     break;
    case 3:
     game.gotoShop(Control.ShopItem_Drugs);
     Game.doubleMoneyShop = true;
     break;
    case 4:
     game.gotoShop(Control.ShopItem_Forging);
     break;
    case 5:
     Task.CopyLifeTaskToList();
     Game.rightState = 6;
     break;
   } 
  } else if (Game.DO_KEY(5140)) {
   RML_sPoint--;
   if (RML_sPoint < 0)
    RML_sPoint = 5; 
  } else if (Game.DO_KEY(10560)) {
   RML_sPoint++;
   if (RML_sPoint > 5)
    RML_sPoint = 0; 
  } 
 }

 void rightMenuList(int x, int y) {
  // Icon frame 102 + point, plus a three-frame animated overlay at 108 + point*3 that advances
  // every 3 ticks.
  DrawUImuster(x + 120, y + 160, 12, RML_sPoint + 102);
  DrawUImuster(x + 120, y + 160, 12, RML_sPoint * 3 + 108 + RML_frame);
  TextUtil.renderSelection(Game.g2, "确定", "返回");
  if (Common.SleepTime(3)) {
   RML_frame++;
   RML_frame %= 3;
  } 
 }


 void HeroAbout() {
  // Equipment screen keys. Left and right step through slots 0, 2 and 4, skipping 1 and 3 and
  // wrapping: 4 then right gives 0, 0 then left gives 4. Confirm on an occupied slot goes one
  // level deeper, where HeroAbout(x, y) draws the slot menu at rightState 10. On an empty slot it
  // builds the candidate list and goes two levels deeper.
  if (Game.DO_KEY(Control.KEY_SOFT_RIGHT)) {
   Game.rightState = 0;
   HeroPoint = 0;
   EquipPoint = 0;
  } else if (Game.DO_KEY(49184)) {
   if (Data.getHeroPutOnEquipResID(Data.HeroSelect, EquipPoint) >= 0) {
    Game.rightState *= 10;
   } else {
    initEquipRes(EquipPoint);
    Game.rightState *= 100;
    TextUtil.releasePrintText(false);
   } 
  } else if (Game.DO_KEY(Control.KEY_LEFT)) {
   EquipPoint--;
   if (EquipPoint == 1 || EquipPoint == 3)
    EquipPoint--; 
   if (EquipPoint < 0)
    EquipPoint = 4; 
  } else if (Game.DO_KEY(Control.KEY_RIGHT)) {
   EquipPoint++;
   if (EquipPoint == 1 || EquipPoint == 3)
    EquipPoint++; 
   if (EquipPoint >= 5)
    EquipPoint = 0; 
  } 
 }

 void HeroAbout(int x, int y) {
  // Hero stats panel: level, then HP, MP and experience as numbers over 50 px bars, and the attack
  // figures; at rightState 10 the slot menu is drawn over it.
  DrawHeroAboutPublic(x, y);
  int hero = Data.HeroSelect;
  showUImuster(0, 0, 12, 35);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getHeroLV(hero), x + 167, y + 98, 7, 7, 2, -1);
  int HP_x = 164;
  int HP_y = 116;
  Paint.DrawPic(Game.g2, Game.img_moneyNum, x + HP_x, y + HP_y, 7, 7, 70, 0);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getHeroHPing(hero), x + HP_x - 1, y + HP_y, 7, 7, 1, -1);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getMaxHP(hero), x + HP_x + 8, y + HP_y, 7, 7, 0, -1);
  int l = Data.getHeroHPing(hero) * 50 / Data.getMaxHP(hero);
  Paint.DrawBoxes(Game.g2, x - 2 + HP_x - 22, y + HP_y - 7, 54, 7, new int[] { 2566144, 1199214 });
  Paint.DrawBoxes(Game.g2, x + HP_x - 22, y + HP_y - 5, l, 3, new int[] { 16711680 });
  int MP_x = 164;
  int MP_y = 132;
  Paint.DrawPic(Game.g2, Game.img_moneyNum, x + MP_x, y + MP_y, 7, 7, 70, 0);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getHeroMPing(hero), x + MP_x - 1, y + MP_y, 7, 7, 1, -1);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getMaxMP(hero), x + MP_x + 8, y + MP_y, 7, 7, 0, -1);
  l = Data.getHeroMPing(hero) * 50 / Data.getMaxMP(hero);
  Paint.DrawBoxes(Game.g2, x - 2 + MP_x - 22, y + MP_y - 7, 54, 7, new int[] { 2566144, 1199214 });
  Paint.DrawBoxes(Game.g2, x + MP_x - 22, y + MP_y - 5, l, 3, new int[] { 255 });
  int ex_x = 164;
  int ex_y = 148;
  Paint.DrawPic(Game.g2, Game.img_moneyNum, x + ex_x, y + ex_y, 7, 7, 70, 0);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getHeroEXing(hero), x + ex_x - 1, y + ex_y, 7, 7, 1, -1);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getLvUpEx(hero), x + ex_x + 8, y + ex_y, 7, 7, 0, -1);
  l = Data.getEx(hero) * 50 / Data.getLvUpEx(hero);
  Paint.DrawBoxes(Game.g2, x - 2 + ex_x - 22, y + ex_y - 7, 54, 7, new int[] { 2566144, 1199214 });
  Paint.DrawBoxes(Game.g2, x + ex_x - 22, y + ex_y - 5, l, 3, new int[] { 16776960 });
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getAttack(hero), x + 96, y + 196, 7, 7, 2, -1);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getMaxSubAttack(hero), x + 96, y + 212, 7, 7, 2, -1);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getDoubleAttack(hero), x + 170, y + 196, 7, 7, 2, -1);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getMaxMiss(hero), x + 170, y + 212, 7, 7, 2, -1);
  if (Game.rightState == 10)
   showOneMenu(Game.g2, new String[] { Text.UsualText[85], Text.UsualText[86], Text.UsualText[87] }, 176, false); 
 }

 private void DrawHeroAboutPublic(int x, int y) {
  // Shared part of the panel: background, hero sprite, five equipped-item icons 24 px apart, the
  // slot cursor shifted EquipPoint*24 and the money.
  int hero = Data.HeroSelect;
  showUImuster(0, 0, 12, 100);
  showUImuster(0, 0, 12, 22);
  showUImuster(0, 0, 12, 36);
  DrawUImuster(x + 70, y + 156, Game.act[Game.HeroPoint].Type, 0);
  showUImuster(0, 0, 12, 31);
  int i = 0, w = 24;
  for (; i < 5; i++)
   DrawResIcon(Game.img_Actor[34], x + 64 + i * w, y + 166, Data.getHeroPutOnEquipResID(hero, i)); 
  showUImuster(EquipPoint * w, 0, 12, 32);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.Money, x + 100, y + 252, 7, 7, 0, -1);
 }

 void EditNewRes() {
  // Slot menu input. Choice 0 builds the candidate list and goes one level deeper; choice 1 moves
  // the equipped item back into the bag and empties the slot; choice 2 or cancel goes back a
  // level.
  int key = showOneMenu(Game.g2, new String[] { Text.UsualText[85], Text.UsualText[86], Text.UsualText[87] }, 0, true);
  switch (key) {
   case 0:
    initEquipRes(EquipPoint);
    ResetListPoint();
    Game.rightState *= 10;
    break;
   case 1:
    Data.setHEROBAG_EQUIP_ADD(Data.getHeroPutOnEquipResID(HeroPoint, EquipPoint), Data.getHeroPutOnEquipResLv(HeroPoint, EquipPoint));
    Data.setDeleteHeroPutOnEquip(HeroPoint, EquipPoint);
    Game.rightState /= 10;
    break;
   case -2:
   case 2:
    Game.rightState /= 10;
    break;
  } 
 }

 // Maps the equipment slot to its resource type mask.
 private void initEquipRes(int type) {
  CopyTypeResForHeroBag((new int[] { Control.ResType_EquipWeapons, Control.ResType_EquipHead, Control.ResType_EquipBody, Control.ResType_EquipFeet, Control.ResType_EquipJewelry })[type]);
 }

 private void CopyTypeResForHeroBag(int Type) {
  // Two passes over the equipment-bag slots: the first counts matches, the second fills
  // Game.CopyList with the matching slot indices in order. A slot matches when its resource type
  // shares a bit with Type and it is usable by any hero (0) or by hero HeroPoint + 1. With no
  // match, CopyList keeps its previous value. Both passes must apply the same test or the fill
  // would overrun or leave gaps.
  int len = 0, resType;
  for (int i = 0; i < Data.getHEROBAG_EQUIP_MAX(); i++) {
   resType = Data.getResType(Data.getBAG_ID(0, i));
   if ((resType & Type) != 0 && (Data
    .getResToHero(Data.getBAG_ID(0, i)) == 0 || 
    Data.getResToHero(Data.getBAG_ID(0, i)) == HeroPoint + 1))
    len++; 
  } 
  if (len != 0) {
   Game.CopyList = new short[len];
   int len1 = 0;
   for (short i = 0; i < Data.getHEROBAG_EQUIP_MAX(); i++) {
    resType = Data.getResType(Data.getBAG_ID(0, i));
    if ((resType & Type) != 0 && (Data
     .getResToHero(Data.getBAG_ID(0, i)) == 0 || 
     Data.getResToHero(Data.getBAG_ID(0, i)) == HeroPoint + 1)) {
     Game.CopyList[len1++] = i;
    }
   } 
  } 
 }

 void NewResing() {
  // Candidate list keys. Cancel clears the list and goes back two levels; confirm wears the
  // selected candidate, with MakeNewPutOnData moving the state, and clears the list; the arrows
  // move the cursor.
  if (Game.DO_KEY(Control.KEY_SOFT_RIGHT)) {
   Game.CopyList = null;
   TextUtil.releasePrintText(false);
   resetStringRectAction();
   ResetListPoint();
   Game.rightState /= 100;
  } else if (Game.DO_KEY(49184)) {
   if (Game.CopyList != null) {
    // CopyList holds bag slot indices, so the selected slot is CopyList[getListTextID()].
    MakeNewPutOnData(HeroPoint, Game.CopyList[getListTextID()]);
    ResetListPoint();
    Game.CopyList = null;
   } 
  } else if (Game.CopyList != null) {
   if (Game.DO_KEY(Control.KEY_UP)) {
    resetStringRectAction();
    setUpAction();
   } else if (Game.DO_KEY(Control.KEY_DOWN)) {
    resetStringRectAction();
    setDownAction();
   } else if (Game.DO_KEY(Control.KEY_LEFT)) {
    resetStringRectAction();
    setLeftAction();
   } else if (Game.DO_KEY(Control.KEY_RIGHT)) {
    resetStringRectAction();
    setRightAction();
   } 
  } 
 }

 void NewResing(int x, int y) {
  // Candidate screen: the grid of candidates and the selected item's properties, or the
  // UsualText[24] text when no list exists.
  showUImuster(0, 0, 12, 100);
  showUImuster(0, 0, 12, 22);
  Paint.DrawImageGroup(Game.g2, Game.img_Actor[37], x + 40, y + 87, 160, 82, 16, 16);
  showUImuster(0, 0, 12, 37);
  Paint.DrawImageGroup(Game.g2, Game.img_Actor[36], x + 40, y + 170, 160, 74, 16, 16);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.Money, x + 100, y + 252, 7, 7, 0, -1);
  DrawBagList(Game.g2, x + 48, y + 95, 5, 3);
  String About = Text.UsualText[24];
  if (Game.CopyList != null)
   About = Data.getResProperty(Data.getBAG_ID(0, Game.CopyList[getListTextID()]), Data.getBAG_NUM(0, Game.CopyList[getListTextID()]), true, true, false); 
  DrawStringRectAction_V(About, x + 49, y + 174, 144, 66, 0);
 }

 void PutOnNewData(int x, int y) {
  // Shows the six stat changes, each as a sign glyph chosen by the value's sign followed by its
  // absolute value.
  showUImuster(0, 0, 12, 55);
  for (int i = 0; i < ChangeData.length; i++) {
   if (ChangeData[i] >= 0) {
    Paint.DrawPic(Game.g2, Game.img_moneyNum, x + 120, y + 111 + i * 16, 7, 7, 84, 0);
   } else {
    Paint.DrawPic(Game.g2, Game.img_moneyNum, x + 120, y + 111 + i * 16, 7, 7, 91, 0);
   } 
   Paint.showNum(Game.g2, Game.img_moneyNum, Math.abs(ChangeData[i]), x + 120 + 8, y + 111 + i * 16, 7, 7, 0, -1);
  } 
 }

 void PutOnNewData() {
  // Key 114720 dismisses the change panel and drops four levels.
  if (Game.DO_KEY(114720)) {
   ChangeData = null;
   resetStringRectAction();
   Game.rightState /= 10000;
  } 
 }


 void BagMenuSelType() {
  // Bag tab keys. Left and right pick among tabs 0 to 3 without wrapping and restart the list; key
  // 51488 enters the list, and the right soft key leaves the bag. RML_frame toggles every 3 ticks
  // and drives the tab blink.
  if (Common.SleepTime(3)) {
   RML_frame++;
   RML_frame %= 2;
  } 
  if (Game.DO_KEY(Control.KEY_SOFT_RIGHT)) {
   Common.SleepTime(0);
   RML_frame = 0;
   Game.rightState = 0;
   resetStringRectAction();
  } else if (Game.DO_KEY(51488)) {
   Common.SleepTime(0);
   RML_frame = 0;
   Game.rightState *= 10;
  } else if (Game.DO_KEY(Control.KEY_LEFT)) {
   if (selectResType > 0)
    selectResType--; 
   ResetListPoint();
   resetStringRectAction();
  } else if (Game.DO_KEY(Control.KEY_RIGHT)) {
   if (selectResType < 3)
    selectResType++; 
   ResetListPoint();
   resetStringRectAction();
  } 
 }

 void BagMenuSelRes() {
  // Confirm opens the action menu only when the current tab holds items.
  if (Game.DO_KEY(Control.KEY_SOFT_RIGHT)) {
   ResetListPoint();
   Game.rightState /= 10;
  } else if (Game.DO_KEY(49184)) {
   if (Data.CheckHeroBagResNum(selectResType) > 0) {
    Game.rightState *= 10;
   } 
  } else if (Game.DO_KEY(Control.KEY_UP)) {
   resetStringRectAction();
   setUpAction();
  } else if (Game.DO_KEY(Control.KEY_DOWN)) {
   resetStringRectAction();
   setDownAction();
  } else if (Game.DO_KEY(Control.KEY_LEFT)) {
   resetStringRectAction();
   setLeftAction();
  } else if (Game.DO_KEY(Control.KEY_RIGHT)) {
   resetStringRectAction();
   setRightAction();
  } 
 }

 void BagMenuUserRes() {
  // Action menu results by tab. Tabs 0 and 1 offer three actions. The first uses the item: super
  // drugs act at once, drugs go by use type (4 jumps to state 400, 9 is a level-limited gift that
  // is opened and consumed, others go to hero selection), and equipment also goes one level
  // deeper. The second starts discarding; the third or cancel closes. Tabs 2 and 3 offer discard
  // or close. The labels here only give the entry count, which must match ResBagMenu's draw call.
  int key, resID, type;
  switch (selectResType) {
   case 0:
   case 1:
    key = showOneMenu(Game.g2, new String[] { "1", "2", "3" }, 176, true);
    switch (key) {
     case 0:
      resID = Data.getBAG_ID(selectResType, getListTextID());
      if (Data.isSuperDrugType(resID)) {
       Data.setUseDrug(Data.HeroSelect, resID); 
      } else if (Data.isDrugType(resID)) {
       type = Data.getResUseType(resID);
       if (type == 4) {
        Game.rightState = 400;
       } else if (type == 9) {
        if (Data.getHeroLV(Data.HeroSelect) < Data.getResLvLimit(resID)) {
         Game.UM.setHelpMessge(String.valueOf(Text.UsualText[44]) + Data.getResLvLimit(resID) + Text.UsualText[45] + Text.UsualSign[4]);
        } else {
         Data.setLiBaoGaveRes(Data.getResMagicAtt(resID));
         Data.DeleteBagRes(resID, 1, -1);
         Game.rightState /= 10;
        } 
       } else {
        Game.rightState *= 10;
       } 
      } else if (Data.isEquipType(resID)) {
       Game.rightState *= 10;
      } 
      break;
     case 1:
      Game.rightState *= 100;
      break;
     case -2:
     case 2:
      Game.rightState /= 10;
      break;
    } 
    break;
   case 2:
   case 3:
    key = showOneMenu(Game.g2, new String[] { "1", "2" }, 176, true);
    switch (key) {
     case 0:
      Game.rightState *= 100;
      break;
     case -2:
     case 1:
      Game.rightState /= 10;
      break;
    } 
    break;
  } 
 }

 void BagMenuSelHero() {
  // On tab 0 the current hero wears the selected item at once. On tab 1 a hero is picked and the
  // drug is used on that hero, staying on this screen until cancel goes back two levels.
  int key;
  switch (selectResType) {
   case 0:
    MakeNewPutOnData(Data.HeroSelect, getListTextID());
    break;
   case 1:
    key = DrawHeroList(Game.g2, 132, true);
    switch (key) {
     case 0:
     case 1:
     case 2:
      Data.setUseDrug(key, Data.getBAG_ID(selectResType, getListTextID()));
      break;
     case -2:
      Game.rightState /= 100;
      break;
    } 
    break;
  } 
 }

 private void MakeNewPutOnData(int hero, int bag_ID) {
  // Snapshots six stats, tries to wear bag item bag_ID and, on success, turns the snapshot into
  // differences: MaxHP 100 before and 130 after stores 30. It then goes two levels deeper to show
  // them. On failure the snapshot is dropped and the state goes back two levels. Either way a help
  // message reports the result.
  ChangeData = new int[6];
  int index = 0;
  ChangeData[index++] = Data.getMaxHP(hero);
  ChangeData[index++] = Data.getMaxMP(hero);
  ChangeData[index++] = Data.getAttack(hero);
  ChangeData[index++] = Data.getMaxSubAttack(hero);
  ChangeData[index++] = Data.getDoubleAttack(hero);
  ChangeData[index++] = Data.getMaxMiss(hero);
  if (Data.setHeroPutOn(hero, bag_ID)) {
   index = 0;
   ChangeData[index] = Data.getMaxHP(hero) - ChangeData[index];
   index++;
   ChangeData[index] = Data.getMaxMP(hero) - ChangeData[index];
   index++;
   ChangeData[index] = Data.getAttack(hero) - ChangeData[index];
   index++;
   ChangeData[index] = Data.getMaxSubAttack(hero) - ChangeData[index];
   index++;
   ChangeData[index] = Data.getDoubleAttack(hero) - ChangeData[index];
   index++;
   ChangeData[index] = Data.getMaxMiss(hero) - ChangeData[index];
   Game.rightState *= 100;
   setHelpMessge(Text.UsualText[88]);
  } else {
   ChangeData = null;
   Game.rightState /= 100;
   setHelpMessge(Text.UsualText[89]);
  } 
 }

 void BagMenuResMake() {
  // Discard flow. At 20000, tab 0 asks to confirm discarding one item, while tabs 1 to 3 first
  // pick a quantity and move to 200000, where the confirmed quantity is removed. Confirm and
  // cancel in either question return to 20, and the list is reset when the selection now lies past
  // the end. At 2000000, key 114720 closes the stat-change panel.
  int resID, key;
  if (Game.rightState == 20000) {
   switch (selectResType) {
    case 0:
     key = renderYesNO("1", "2", "3", 1);
     switch (key) {
      case 1:
       resID = Data.getBAG_ID(selectResType, getListTextID());
       Data.DeleteBagRes(resID, 1, -1);
       if (getListTextID() >= Data.CheckHeroBagResNum(selectResType))
        ResetListPoint(); 
       Game.rightState /= 1000;
       break;
      case 2:
       Game.rightState /= 1000;
       break;
     } 
     break;
    case 1:
    case 2:
    case 3:
     ResNum = setResNumber(true, false, false);
     switch (ResNum) {
      case 0:
       break;
      case -1:
       // Cancelling the quantity picker returns to the action menu at 200.
       Game.rightState /= 100;
       break;
      default:
       Game.rightState *= 10;
       break;
     } 
     break;
   } 
  } else if (Game.rightState == 200000) {
   switch (selectResType) {
    case 0:
     Game.rightState *= 10;
     break;
    case 1:
    case 2:
    case 3:
     key = renderYesNO("1", "2", "3", 1);
     switch (key) {
      case 1:
       resID = Data.getBAG_ID(selectResType, getListTextID());
       Data.DeleteBagRes(resID, ResNum, -1);
       if (getListTextID() >= Data.CheckHeroBagResNum(selectResType))
        ResetListPoint(); 
       ResNum = 0;
       Game.rightState /= 10000;
       break;
      case 2:
       ResNum = 0;
       Game.rightState /= 10000;
       break;
     } 
     break;
   } 
  } else if (Game.rightState == 2000000 && Game.DO_KEY(114720)) {
   ChangeData = null;
   Game.rightState /= 100000;
  } 
 }

	/************** Bag ***********************/
	void ResBagMenu(int x, int y) {
		// Bag screen. Draws the tabs, the current one blinking with RML_frame, and the grid of the
		// current tab with its cursor from state 20 on, plus the selected item's properties. It
		// then draws the overlay matching Game.rightState: menu at 200, hero list at 2000, discard
		// question or quantity at 20000, quantity question at 200000 and stat changes at 2000000.
		showUImuster(0, 0, 12, 100);
		showUImuster(0, 0, 12, 39);
		showUImuster(0, 0, 12, 40);
		showUImuster(0, 0, 12, 41);
		showUImuster(0, 0, 12, 42);
		int i;
		if (RML_frame == 0) {
			i = 0;
		} else {
			i = 5;
		}
		showUImuster(0, 0, 12, 43 + i + selectResType);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.Money, x + 100, y + 252,
				7, 7, 0, -1);

		DrawBagList(Game.g2, selectResType, x + 48, y + 111, 5, 3,
				Game.rightState >= 20);

		if (Game.rightState >= 20) {
			String ss = Data.getResProperty(Data.getBAG_ID(selectResType,
					getListTextID()),
					(selectResType == 0) ? Data.getBAG_NUM(0, getListTextID())
							: 0, true, true, false);
			DrawStringRectAction_V(ss, x + 48, y + 194, 145, 49, 0x0);
		}
		if (Game.rightState == 200) {
			switch (selectResType) {
			case 0:
				showOneMenu(Game.g2, new String[] { Text.UsualText[90],
						Text.UsualText[91], "取消" }, 176, false);
				break;
			case 1:
				showOneMenu(Game.g2, new String[] { Text.UsualText[92],
						Text.UsualText[91], "取消" }, 176, false);
				break;
			case 2:
			case 3:
				showOneMenu(Game.g2, new String[] { Text.UsualText[91], "取消" },
						176, false);
				break;
			}
		} else if (Game.rightState == 2000) {
			switch (selectResType) {
			case 1:
				DrawHeroList(Game.g2, 132, false);
				break;
			}
		} else if (Game.rightState == 20000) {
			switch (selectResType) {
			case 0:
				String name = Data.getResName(Data.getBAG_ID(selectResType,
						getListTextID()));
				renderYesNO("是否" + Text.UsualText[91] + name + Text.UsualSign[6],
						"是", "否", 0);
				break;
			case 1:
			case 2:
			case 3:
				setResNumber(false, false, false);
				break;
			}
		} else if (Game.rightState == 200000) {
			switch (selectResType) {
			case 1:
			case 2:
			case 3:
				String name = Data.getResName(Data.getBAG_ID(selectResType,
						getListTextID()));
				renderYesNO("是否" + Text.UsualText[91] + name + "x" + ResNum
						+ Text.UsualSign[6], "是", "否", 0);
				break;
			}
		} else if (Game.rightState == 2000000) {
			switch (selectResType) {
			case 0:
				PutOnNewData(x, y);
				break;
			}
		}
	}

	int setResNumber(boolean control, boolean money, boolean buy) {
		// Quantity picker. The draw call shows the count and either a hint or the total price (the
		// buy price of the shop entry or the sell price of the bag entry). The input call returns
		// -1 on cancel and the count on confirm, both resetting it to 1, and 0 otherwise. Key 6416
		// lowers the count to no less than 1; key 9284 raises it, capped at the bag quantity
		// unless buying.
		if (!control) {
			int w = 176, h = 60;
			Paint.DrawImageGroup(Game.g2, Game.img_Actor[37], 312, 210, w, h,
					16, 16);
			Paint.DrawBox(Game.g2, 316, 218, 64, 20, 0x8FEDE7);
			Paint.DrawBox(Game.g2, 382, 218, 101, 20, 0x8FEDE7);
			Paint.DrawPic(Game.g2, Game.img_point, 426, 209, 11, 11, 22, 0);
			Paint.DrawPic(Game.g2, Game.img_point, 426, 236, 11, 11, 33, 0);
			TextUtil
					.renderText(Game.g2, Text.UsualText[93], 316
							+ (64 - MyFont.stringWidth(Text.UsualText[93]) >> 1),
							218 + (20 - MyFont.FontHeight >> 1), 0,
							0xA0DCC0, 20);
			TextUtil.renderText(Game.g2, String.valueOf(ResCount), 381
					+ (101 - MyFont.stringWidth(String.valueOf(ResCount)) >> 1),
					218 + (20 - MyFont.FontHeight >> 1), 0x46314F, 0xA0DCC0,
					20);
			if (!money) {
				TextUtil.renderText(Game.g2, Text.UsualText[94]
						+ Text.UsualText[93], -1, 248, 0xFFFF07, 0, 20);
			} else {
				int totalMoney;
				if (buy) {
					totalMoney = ResCount * Data.getResBuyMoney(Game.CopyList[getListTextID()]);
				} else {
					totalMoney = ResCount
							* Data.getResSellMoney(Data.getBAG_ID(selectResType, getListTextID()));
				}
				TextUtil.renderText(Game.g2, Text.UsualText[95] + totalMoney + "金币", -1,
						248, 0xFFFF07, 0, 20);
			}
		}
		int num = 0;
		if (control) {
			// back
			if (Game.DO_KEY(Control.KEY_SOFT_RIGHT)) {
				num = -1;
				ResCount = 1;
			// confirm
			} else if (Game.DO_KEY(49184)) {
				num = ResCount;
				ResCount = 1;
			// decrease
			} else if (Game.DO_KEY(6416)) {
				if (ResCount > 1) {
					ResCount--;
				}
			// increase
			} else if (Game.DO_KEY(9284)) {

				if (buy) {
					ResCount++;
				} else if (ResCount < Data.CheckBagResNum(Data.getBAG_ID(
						selectResType, getListTextID()))) {
					ResCount++;
				}
			}
		}

		return num;
	}

	void HeroMagic() {
		// Skill screen keys. Left and right cycle through the heroes with wrap-around and restart
		// the list; confirm opens the level-up view; cancel leaves and resets the hero and skill
		// type.
		if (Game.DO_KEY(Control.KEY_SOFT_RIGHT)) {
			ResetListPoint();
			resetStringRectAction();
			Game.rightState = 0;
			HeroPoint = 0;
			SkillsType = 0;
		} else if (Game.DO_KEY(49184)) {
			resetStringRectAction();
			Game.rightState *= 10;
		} else if (Game.DO_KEY(Control.KEY_LEFT)) {
			ResetListPoint();
			resetStringRectAction();
			HeroPoint--;
			if (HeroPoint < 0) {
				HeroPoint = Data.SettingHeroNumber - 1;
			}
		} else if (Game.DO_KEY(Control.KEY_RIGHT)) {
			ResetListPoint();
			resetStringRectAction();
			HeroPoint++;
			if (HeroPoint >= Data.SettingHeroNumber) {
				HeroPoint = 0;
			}
		} else if (Game.DO_KEY(Control.KEY_UP)) {
			resetStringRectAction();
			setUpAction();
		} else if (Game.DO_KEY(Control.KEY_DOWN)) {
			resetStringRectAction();
			setDownAction();
		}
	}

	void HeroMagicLvUpAbout() {
		// Level-up confirm. Attack skills stop at level 5 and need money plus, when
		// getSkillsLvUpRes gives an ID, one of that material. Help skills stop at level 2 and need
		// money only. Each failure shows its own message, and every confirm closes the view by one
		// level.
		if (Game.DO_KEY(Control.KEY_SOFT_RIGHT)) {
			resetStringRectAction();
			Game.rightState /= 10;
		} else if (Game.DO_KEY(49184)) {
			int lv, magicID;
			switch (SkillsType) {
			case 0:
				lv = Data.getHeroMagicLv(HeroPoint, getListTextID());
				magicID = Data.getHeroMagicID(HeroPoint, getListTextID());
				if (lv < 5) {
					if (Data.isMoney(Data.getSkillsLvUpMoney(lv + 1, magicID))) {
						int resID = Data.getSkillsLvUpRes(lv + 1, magicID);
						if (resID >= 0
								&& (resID >= 0 && Data.CheckBagResNum(resID) < 1)) {
							setHelpMessge(Text.UsualText[97]);
						} else {
							Data.SubMoney(Data.getSkillsLvUpMoney(lv + 1,
									magicID));
							Data.DeleteBagRes(resID, 1, -1);
							Data.setHeroMagicLv(HeroPoint, getListTextID());
							setHelpMessge(Text.UsualText[96]);
						}
					} else {
						setHelpMessge(Text.UsualText[98]);
					}
				} else {
					setHelpMessge(Data.getMAGIC_NAME(magicID)
							+ Text.UsualText[99]);
				}
				break;
			case 1:
				lv = Data.getHeroHelpMagicLv(HeroPoint, getListTextID());
				magicID = Data.getHeroHelpMagicID(HeroPoint, getListTextID());
				if (lv < 2) {
					if (Data.isMoney(Data.getHelpSkillsLvUpMoney(lv + 1))) {
						Data.SubMoney(Data.getHelpSkillsLvUpMoney(lv + 1));
						Data.setHeroHelpMagicLv(HeroPoint, getListTextID());
						setHelpMessge(Text.UsualText[96]);
					} else {
						setHelpMessge(Text.UsualText[98]);
					}
				} else {
					setHelpMessge(Data.getHelpSkillsName(magicID)
							+ Text.UsualText[99]);
				}
				break;
			}

			resetStringRectAction();
			Game.rightState /= 10;
		}
	}

	void HeroMagic(int x, int y) {
		// Hero tabs are 57 px apart; the unselected ones are drawn first and the selected one is
		// drawn on top with its own frames.
		showUImuster(0, 0, 12, 100);
		showUImuster(0, 0, 12, 56);
		showUImuster(0, 0, 12, 76);
		showUImuster(0, 0, 12, 77);
		showUImuster(0, 0, 12, 42);
		int w = 57;
		for (int i = 0; i < Data.SettingHeroNumber; i++) {
			if (HeroPoint != i) {
				showUImuster(w * i, 0, 12, 27);
				showUImuster(w * i, 0, 12, 28 + i);
			}
		}

		showUImuster(HeroPoint * w, 0, 12, 23);
		showUImuster(HeroPoint * w, 0, 12, 24 + HeroPoint);

		Paint.showNum(Game.g2, Game.img_moneyNum, Data.Money, x + 100, y + 252,
				7, 7, 0, -1);

		HeroMagicList(HeroPoint, x + 64, y + 105, 136, 82);

		String about = Text.UsualText[79];
		switch (SkillsType) {
		case 0:
			if (Data.getHero_Magic_Num(HeroPoint) > 0) {
				about = Data.getHeroMagicAbout(HeroPoint, getListTextID());
			}
			break;
		case 1:
			if (Data.getHero_HelpMagic_Num(HeroPoint) > 0) {
				about = Data.getHelpSkillsAbout(HeroPoint, getListTextID());
			}
			break;
		}
		DrawStringRectAction_V(about, x + 42, y + 198, 157, 43, 0xCCE7F8);
	}

	void HeroMagicLvUpAbout(int x, int y) {
		// Builds the level-up text: skill name, money cost, the required material with an
		// owned/needed count, and a prompt. At the level cap it shows only the maxed message.
		showUImuster(0, 0, 12, 100);
		showUImuster(0, 0, 12, 60);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.Money, x + 100, y + 252,
				7, 7, 0, -1);
		Paint.DrawBoxes(Game.g2, x + 32, y + 56, 176, 190, new int[] { 0x1F9EB9, 0x234A6B,
				0x1F9EB9, 0x234A6B });
		StringBuffer LvUpAbout = new StringBuffer();
		int lv, magicID;
		switch (SkillsType) {
		case 0:
			lv = Data.getHeroMagicLv(HeroPoint, getListTextID());
			magicID = Data.getHeroMagicID(HeroPoint, getListTextID());
			if (lv >= 5) {
				LvUpAbout.append(Data.getMAGIC_NAME(magicID)
						+ Text.UsualText[99] + Text.UsualSign[4]);
			} else {
				LvUpAbout.append("<" + Data.getMAGIC_NAME(magicID) + ">"
						+ "\n" + Text.UsualText[100] + Text.UsualSign[0] + "\n");
				LvUpAbout.append("金币 " + Data.getSkillsLvUpMoney((lv + 1), magicID));
				int resID = Data.getSkillsLvUpRes(lv + 1, magicID);
				if (resID >= 0) {

					LvUpAbout.append("\n" + Text.UsualText[101] + " "
							+ Data.getResName(resID) + "("
							+ Data.CheckBagResNum(resID) + "/1)");
				}
				LvUpAbout.append("\n" + Text.UsualText[102] + Text.UsualSign[6]);
			}
			break;
		case 1:
			lv = Data.getHeroHelpMagicLv(HeroPoint, getListTextID());
			magicID = Data.getHeroHelpMagicID(HeroPoint, getListTextID());
			if (lv >= 2) {
				LvUpAbout.append(Data.getHelpSkillsName(magicID)
						+ Text.UsualText[99] + Text.UsualSign[4]);
			} else {
				LvUpAbout.append("<" + Data.getHelpSkillsName(magicID) + ">"
						+ "\n" + Text.UsualText[100] + Text.UsualSign[0] + "\n");
				LvUpAbout.append("金币 " + Data.getHelpSkillsLvUpMoney((lv + 1)));
				LvUpAbout.append("\n" + Text.UsualText[102] + Text.UsualSign[6]);
			}
			break;

		}
		DrawStringRectAction_V(LvUpAbout.toString(), x + 32 + 5, y + 56 + 5, 166,
				180, 0xCCE7F8);

	}

	void HeroToSuperMan() {
		// Rank screen keys: confirm continues only when a rank above the current one exists.
		if (Game.DO_KEY(Control.KEY_SOFT_RIGHT)) {
			game.quitSecondMenu();
		} else if (Game.DO_KEY(49184)) {
			if (Data.MakeManLV + 1 < Text.getMakeManName().length) {
				Game.rightState *= 10;
			} else {
				setHelpMessge(Text.UsualText[141]);
			}
		} else if (Game.DO_KEY(Control.KEY_UP)) {
			resetStringRectAction();
			setUpAction();
		} else if (Game.DO_KEY(Control.KEY_DOWN)) {
			resetStringRectAction();
			setDownAction();
		}
	}

	void HeroToSuperMan(int x, int y) {
		// Shows the current rank and a list of higher ranks. The selected target is MakeManLV + 1
		// + index, and its cost comes from getMakeManLvUpEx. When MakeManLV + index is 9, an extra
		// note is appended.
		showUImuster(0, 0, 12, 100);
		showUImuster(0, 0, 12, 66);
		showUImuster(0, 0, 12, 67);
		showUImuster(0, 0, 12, 68);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.Money, x + 100, y + 252,
				7, 7, 0, -1);
		Paint.showNum(Game.g2, Game.img_moneyNum,
				Data.getHeroLV(Data.HeroSelect), x + 92, y + 218, 7, 7, 2, -1);
		TextUtil.renderTextFull(Game.g2, Data.getMakeManName(Data.MakeManLV),
				x + 34 + (85 - MyFont.stringWidth(Data.getMakeManName(Data.MakeManLV)) >> 1),
				y + 82 + (26 - MyFont.FontHeight >> 1), 0xCCE7F8,
				0x151842, 20);
		if (Data.MakeManLV + 1 < Text.getMakeManName().length) {
			ToSuperManList(Game.g2, Text.getMakeManName(), x + 125, y + 88, 75, 79);
			String about = Text.UsualText[103]
					+ Data.getMakeManName(Data.MakeManLV + 1 + getListTextID())
					+ Text.UsualText[104]
					+ Data.getMakeManName(Data.MakeManLV + getListTextID())
					+ Text.UsualText[105]
					+ Data.getMakeManLvUpEx(Data.MakeManLV + 1 + getListTextID());
			if ((Data.MakeManLV + getListTextID()) == 9) {
				about += Text.UsualText[106];
			}
			DrawStringRectAction_V(about + Text.UsualSign[4], x + 124, y + 184, 77, 49,
					0xCCE7F8);
		}
	}

	void ToSuperManList(Graphics g, String[] list, int x, int y, int w,
			int h) {
		// Lists rank names starting just above the current rank; length is how many ranks remain.
		// Up and down scroll as in the other lists.
		int length = list.length - (Data.MakeManLV + 1);
		if (length > 0) {
			int rowheight = 25;
			int fontY = rowheight - MyFont.FontHeight >> 1;
			int row = h / rowheight;
			if (length < row) {
				row = length;
			}
			showUImuster(0, ListPoint * rowheight + 0, 12, 69);
			for (int i = 0; i < row; i++) {
				String name = Data.getMakeManName(Data.MakeManLV + 1 + i
						+ ListP);
				if (i == ListPoint) {
					TextUtil.renderText(g, name, x
							+ (64 - MyFont.stringWidth(name) >> 1),
							y + i * rowheight + fontY, 0xCCE7F8, 0x151842, 20);
				} else {
					TextUtil.renderText(g, name, x
							+ (64 - MyFont.stringWidth(name) >> 1),
							y + i * rowheight + fontY, 0x151842, 0xCCE7F8, 20);
				}
			}
			Paint.DrawBoxes(g, x + w - 6, y + 2 + 8, 4, row * rowheight - 16,
					new int[] { 0x234A6D });
			Paint.DrawBoxes(g, x + w - 7, y + 2 + 8 + (ListP + ListPoint)
					* (row * rowheight - 16) / length, 6, (row * rowheight - 16)
					/ length, new int[] { 0x234A6D, 0xFFEC70 });
			if (upkey) {
				if (ListPoint > 0) {
					ListPoint--;
				} else if (ListPoint == 0 && ListP > 0) {
					ListP--;
				}
				upkey = false;
			}
			if (downkey) {
				if (ListPoint < row - 1) {
					ListPoint++;
				} else {
					if (ListPoint == row - 1) {
						if (ListP + ListPoint < length - 1) {
							ListP++;
						}
					}
				}
				downkey = false;
			}
		}
	}

	void HeroToSuperManAbout() {
		// Rank-up confirm. It needs at least the target cost in the SettingRes_JinDanID item, and
		// only the next rank can be taken, since MakeManLV >= MakeManLV + index holds only for
		// index 0. Rising from rank 6 sets Data.DuJie and leaves the menu; other ranks show a
		// success message and go back a level when no higher rank remains.
		if (Game.DO_KEY(Control.KEY_SOFT_RIGHT)) {
			Game.rightState /= 10;
		} else if (Game.DO_KEY(49184)) {
			if (Data.CheckBagResNum(Data.SettingRes_JinDanID) >= Data.getMakeManLvUpEx(Data.MakeManLV + 1 + getListTextID())) {
				if (Data.MakeManLV >= (Data.MakeManLV + getListTextID())) {
					if ((Data.MakeManLV + getListTextID()) == 6) {// 是渡劫
						game.quitSecondMenu();
						Data.DuJie = true;
						// MakeManLV is raised before the removal, so getMakeManLvUpEx(MakeManLV +
						// index) here asks for the same cost that was checked above.
						Data.MakeManLV++;
						Data.DeleteBagRes(Data.SettingRes_JinDanID, Data
								.getMakeManLvUpEx(Data.MakeManLV
										+ getListTextID()), -1);
						return;
					} else {
						Data.MakeManLV++;
						Data.DeleteBagRes(Data.SettingRes_JinDanID, Data
								.getMakeManLvUpEx(Data.MakeManLV
										+ getListTextID()), -1);
						setHelpMessge(Text.UsualText[107] + Data.getMakeManName(Data.MakeManLV)
								+ Text.UsualText[108]);
						if (Data.MakeManLV + 1 >= Text.getMakeManName().length) {
							Game.rightState /= 10;
						}
					}
				} else {
					setHelpMessge(Text.UsualText[109]);
				}
			} else {
				setHelpMessge(Text.UsualText[110]);
			}
			resetStringRectAction();
		}
	}


	// Current and next transformation level stats
	void HeroToSuperManAbout(int x, int y) {
		// Side-by-side stats of the current rank and the selected target (HP, MP, attack and
		// sub-attack), then the cost with the owned count.
		showUImuster(0, 0, 12, 60);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.Money, x + 100, y + 252, 7, 7, 0,
				-1);

		Paint
				.DrawBoxes(Game.g2, x + 32, y + 56, 176, 190, new int[] { 0x1F9EB9,
						0x234A6B, 0x1F9EB9, 0x234A6B });
		StringBuffer about = new StringBuffer();
		about.append(Text.UsualText[111] + "<"
				+ Data.getMakeManName(Data.MakeManLV) + ">"
				+ Text.UsualText[112]);
		about.append("\n" + Text.UsualText[26]
				+ Text.UsualText[34]
				+ Text.UsualSign[5]
				+ Data.getMakeManHp(Data.MakeManLV));
		about.append("\n" + Text.UsualText[27]
				+ Text.UsualText[34]
				+ Text.UsualSign[5]
				+ Data.getMakeManMp(Data.MakeManLV));
		about.append("\n" + Text.UsualText[28]
				+ Text.UsualSign[5]
				+ Data.getMakeManAtt(Data.MakeManLV));
		about.append("\n" + Text.UsualText[30]
				+ Text.UsualSign[5]
				+ Data.getMakeManSubAtt(Data.MakeManLV));

		about.append("\n" + Text.UsualText[113] + "<"
				+ Data.getMakeManName(Data.MakeManLV + 1 + getListTextID())
				+ ">" + Text.UsualText[112]);
		about.append("\n" + Text.UsualText[26]
				+ Text.UsualText[34]
				+ Text.UsualSign[5]
				+ Data.getMakeManHp(Data.MakeManLV + 1 + getListTextID()));
		about.append("\n" + Text.UsualText[27]
				+ Text.UsualText[34]
				+ Text.UsualSign[5]
				+ Data.getMakeManMp(Data.MakeManLV + 1 + getListTextID()));
		about.append("\n" + Text.UsualText[28]
				+ Text.UsualSign[5]
				+ Data.getMakeManAtt(Data.MakeManLV + 1 + getListTextID()));
		about.append("\n" + Text.UsualText[30]
				+ Text.UsualSign[5]
				+ Data.getMakeManSubAtt(Data.MakeManLV + 1 + getListTextID()));

		about.append("\n" + Text.UsualText[114] + "<"
				+ Data.getMakeManName(Data.MakeManLV + getListTextID()) + ">"
				+ Text.UsualText[108]);

		about.append("\n" + Text.UsualText[115]
				+ Data.getMakeManLvUpEx(Data.MakeManLV + 1 + getListTextID())
				+ Text.UsualText[116] + "("
				+ Data.CheckBagResNum(Data.SettingRes_JinDanID) + "/"
				+ Data.getMakeManLvUpEx(Data.MakeManLV + 1 + getListTextID())
				+ ")");

		if (Data.MakeManLV + getListTextID() == 9)
			about.append("\n" + Text.UsualText[117]);
		about.append("\n" + Text.UsualText[102]);
		DrawStringRectAction_V(about.toString(), x + 32 + 5, y + 56 + 5, 166,
				180, 0xCCE7F8);
	}

	// Task menu input: switches between current task and task list
	void TaskMenu() {
		// Task screen keys. Left and right toggle between tab 0 (current task) and tab 1 (task
		// list) and restart the list; up and down act only on tab 1.
		if (Game.DO_KEY(Control.KEY_SOFT_RIGHT)) {
			game.quitSecondMenu();
		} else if (Game.DO_KEY(Control.KEY_LEFT)) {
			TaskType--;
			if (TaskType < 0)
				TaskType = 1;
			ResetListPoint();
			resetStringRectAction();
		} else if (Game.DO_KEY(Control.KEY_RIGHT)) {
			TaskType++;
			if (TaskType > 1)
				TaskType = 0;
			ResetListPoint();
			resetStringRectAction();
		}

		if (TaskType == 1) {
			if (Game.DO_KEY(Control.KEY_UP)) {
				resetStringRectAction();
				setUpAction();
			} else if (Game.DO_KEY(Control.KEY_DOWN)) {
				resetStringRectAction();
				setDownAction();
			}
		}
	}

	void TaskMenu(int x, int y) {
		showUImuster(0, 0, 12, 100);
		showUImuster(0, 0, 12, 61);
		showUImuster(0, 0, 12, 62 + TaskType);
		showUImuster(0, 0, 12, 64 + TaskType);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.Money, x + 100, y + 252, 7, 7, 0,
				-1);

		// Tab 0 shows the current task's text, or UsualText[57] when Data.TaskPoint is negative;
		// tab 1 shows the task list and the selected task's text.
		if (TaskType == 0) {
			String s = Data.TaskPoint >= 0 ? Data
					.getTaskAbout(Data.TaskPoint) : Text.UsualText[57];
			DrawStringRectAction_V(Text.UsualText[123] + Text.UsualSign[0] + s,
					x + 40, y + 110, 160, 124, 0x000000);
		} else if (TaskType == 1) {
			HeroTaskList(x + 40, y + 110, 160, 76);
			showUImuster(0, 0, 12, 42);
			if (Game.CopyList != null && Game.CopyList.length > 0) {
				DrawStringRectAction_V(Text.UsualText[123]
						+ Text.UsualSign[0]
						+ Task.getAbout(Game.CopyList[getListTextID()]), x
						+ 49, y + 194, 142, 50, 0x000000);
			}
		}
	}

	void HeroTaskList(int x, int y, int w, int h) {
		// Keyboard list of task IDs from Game.CopyList, each name followed by its state text;
		// returns when the list is null or empty.
		if (Game.CopyList == null)
			return;
		int length = Game.CopyList.length;
		if (length <= 0)
			return;
		final int rowheight = 27;
		int fontY = (rowheight - MyFont.FontHeight) >> 1;
		int row = h / rowheight;
		if (length < row)
			row = length;

		for (int i = 0; i < row; i++) {
			int ID = Game.CopyList[ListP + i];
			String name = Task.getName(ID) + Text.TaskState[Task.getState(ID)];
			if (i == ListPoint) {
				Paint.DrawString(Game.g2, name, 0, x, y + i * rowheight + fontY, 20);
			} else {
				Paint.DrawString(Game.g2, name, 0x1F9EB9, x, y + i * rowheight
						+ fontY, 20);
			}
		}
		// scroll bar
		Paint.DrawBoxes(Game.g2, x + w - 6, y + 2 + 8, 4, row * rowheight - 16,
				new int[] { 0x234A6D });
		Paint.DrawBoxes(Game.g2, x + w - 7, y + 2 + 8 + (ListP + ListPoint)
				* (row * rowheight - 16) / length, 6, (row * rowheight - 16)
				/ length, new int[] { 0x234A6D, 0xFFEE5C });

		if (upkey) {
			if (ListPoint > 0)
				ListPoint--;
			else if (ListPoint == 0 && ListP > 0)
				ListP--;
			upkey = false;
		}
		if (downkey) {
			if (ListPoint < row - 1)
				ListPoint++;
			else if (ListPoint == row - 1 && ListP + ListPoint < length - 1)
				ListP++;
			downkey = false;
		}

	}

	// Hero level-up screen: stats before and after the new level
	void HeroLvUpAbout(int x, int y) {
		showUImuster(0, 0, 12, 100);
		showUImuster(0, 0, 12, 33 + LvUpAboutFrame / 2);
		int hero = Data.HeroSelect;
		// Lower the level by one so the getters below report the stats before the level-up; the
		// setHeroLV call below restores it, so nothing may return or throw between the two calls.
		Data.setHeroLV(hero, Data.getHeroLV(hero) - 1);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.getHeroLV(hero), x + 106, y + 97,
				7, 7, 2, -1);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.getMaxHP(hero), x + 106, y + 113,
				7, 7, 2, -1);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.getMaxMP(hero), x + 106, y + 129,
				7, 7, 2, -1);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.getAttack(hero), x + 106, y + 145,
				7, 7, 2, -1);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.getMaxSubAttack(hero), x + 106,
				y + 161, 7, 7, 2, -1);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.getDoubleAttack(hero), x + 106,
				y + 177, 7, 7, 2, -1);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.getMaxMiss(hero), x + 106, y + 193,
				7, 7, 2, -1);

		Data.setHeroLV(hero, Data.getHeroLV(hero) + 1);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.getHeroLV(hero), x + 170, y + 97,
				7, 7, 2, -1);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.getMaxHP(hero), x + 170, y + 113,
				7, 7, 2, -1);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.getMaxMP(hero), x + 170, y + 129,
				7, 7, 2, -1);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.getAttack(hero), x + 170, y + 145,
				7, 7, 2, -1);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.getMaxSubAttack(hero), x + 170,
				y + 161, 7, 7, 2, -1);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.getDoubleAttack(hero), x + 170,
				y + 177, 7, 7, 2, -1);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.getMaxMiss(hero), x + 170, y + 193,
				7, 7, 2, -1);

		LvUpAboutFrame++;
		LvUpAboutFrame %= 4;
	}

	// Shop: item selection
	void ShopSelRes(int x, int y, boolean buy, boolean sel) {
		// Buy mode lists shop goods (resource IDs) and sell mode lists the bag tab. From ShopState
		// 10 on, the selected item's properties are shown, at level 1 for equipment and 0
		// otherwise.
		if (buy) {
			DrawShopList(Game.g2, x + 48, y + 111, 5, 3, true, sel);
			if (game.ShopState >= 10) {
				int ID = Game.CopyList[getListTextID()];
				String About = Data.getResProperty(ID, Data.isEquipType(ID) ? 1
						: 0, true, true, false);
				DrawStringRectAction_V(About, x + 48, y + 194, 144, 50,
						0x000000);
			}

		} else {
			DrawBagList(Game.g2, selectResType, x + 48, y + 111, 5, 3, sel);

			if (game.ShopState >= 10) {
				int ID = Data.getBAG_ID(selectResType, getListTextID());
				String About = Data.getResProperty(ID,
						Data.isEquipType(ID) ? 1 : 0, true, true, false);
				DrawStringRectAction_V(About, x + 48, y + 194, 144, 50,
						0x000000);
			}
		}
	}

	void ShopSelRes(boolean buy) {
		if (Game.DO_KEY(Control.KEY_SOFT_RIGHT)) {
			game.ShopState /= 10;
		} else if (Game.DO_KEY(49184)) {
			// In sell mode, confirm goes a level deeper only when the selection lies inside the
			// bag.
			if (buy || getListTextID() < Data.CheckHeroBagResNum(selectResType))
				game.ShopState *= 10;
		} else if (Game.DO_KEY(Control.KEY_UP)) {
			resetStringRectAction();
			setUpAction();
		} else if (Game.DO_KEY(Control.KEY_DOWN)) {
			resetStringRectAction();
			setDownAction();
		} else if (Game.DO_KEY(Control.KEY_LEFT)) {
			resetStringRectAction();
			setLeftAction();
		} else if (Game.DO_KEY(Control.KEY_RIGHT)) {
			resetStringRectAction();
			setRightAction();
		}
	}

	void ShopResNumber(boolean buy) {
		// Quantity step: -1 goes back, 0 waits, and any other value is stored as
		// game.ShopResNumber before moving on.
		int num = setResNumber(true, false, buy);
		switch (num) {
		case -1:
			game.ShopState /= 10;
			break;
		case 0:
			break;
		default:
			game.ShopResNumber = num;
			game.ShopState *= 10;
		}
	}

	void ShopSettlement(int x, int y, boolean buy) {
		// Confirmation screen: shop background, the list without a cursor, and the buy or sell
		// question with the item name and quantity.
		DrawShopBK(x, y, buy);
		ShopSelRes(x, y, buy, false);
		if (buy)
			renderYesNO(Text.UsualText[76]
					+ Data.getResName(Game.CopyList[getListTextID()]) + "x"
					+ game.ShopResNumber + Text.UsualSign[6], "\u786e\u5b9a", "\u53d6\u6d88", 0);
		else
			renderYesNO(Text.UsualText[124]
					+ Data.getResName(Data.getBAG_ID(selectResType,
							getListTextID())) + "x" + game.ShopResNumber
					+ Text.UsualSign[6], "\u786e\u5b9a", "\u53d6\u6d88", 0);
	}

	void ShopSettlement(boolean buy) {
		// Buy charges quantity times unit price when affordable and adds the goods, or reports the
		// lack of money. Sell pays quantity times sell price, removes the items and restarts the
		// list if the selection fell off the end. Confirm and cancel both go back two levels.
		if (buy) {
			int YN = renderYesNO("?", "?", "?", 1);
			switch (YN) {
			case 1:
				int money = (game.ShopResNumber * Data
						.getResBuyMoney(Game.CopyList[getListTextID()]));
				if (Data.isMoney(money)) {
					Data.SubMoney(money);
					Data.AddBagRes(Game.CopyList[getListTextID()],
							game.ShopResNumber);
					setHelpMessge(Text.UsualText[77]
							+ Data.getResName(Game.CopyList[getListTextID()])
							+ "x" + game.ShopResNumber);
				} else {
					setHelpMessge(Text.UsualText[78]);
				}
				game.ShopState /= 100;
				break;
			case 2:
				game.ShopState /= 100;
				break;
			}
		} else {
			int YN = renderYesNO(Text.UsualSign[6], "?", "?", 1);
			switch (YN) {
			case 1:
				int resID = Data.getBAG_ID(selectResType, getListTextID());
				int money = (game.ShopResNumber * Data.getResSellMoney(resID));
				Data.AddMoney(money);
				Data.DeleteBagRes(resID, game.ShopResNumber, -1);
				if (getListTextID() >= Data.CheckHeroBagResNum(selectResType))
					ResetListPoint();
				setHelpMessge(Text.UsualText[77] + money + "\u91d1\u5e01");
				game.ShopState /= 100;
				break;
			case 2:
				game.ShopState /= 100;
				break;
			}
		}
	}

	void DrawResIcon(Image pic, int x, int y, int resID) {
		// The icon sheet is one column of 110x50 cells, so icon k is cut from y = k*50; the %1 and
		// /1 leave x at 0 and k unchanged. Example: icon 3 comes from (0, 150). Negative icon
		// indices draw nothing.
		int resIcon = Data.getResIcon(resID);
		if (resIcon >= 0)
			Paint
					.DrawPic(Game.g2, pic, x, y, 110, 50, resIcon % 1 * 110,
							resIcon / 1 * 50);
	}

	void DrawShopBK(int x, int y, boolean buy) {
		showUImuster(0, 0, 12, 100);
		showUImuster(0, 0, 12, 70);
		showUImuster(0, 0, 12, 71);
		showUImuster(0, 0, 12, 41);
		showUImuster(0, 0, 12, 42);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.Money, x + 100, y + 252, 7, 7, 0,
				-1);
		if (buy) {
			showUImuster(0, 0, 12, 72);
		} else {
			showUImuster(0, 0, 12, 73);
		}
	}

	void DrawShopBK(boolean buy) {
		// Shop frame keys. The right soft key leaves, key 51488 enters the goods list, and key
		// 12368 switches mode, setting ShopState to 2 when buy is true and 1 otherwise, then
		// restarts the list.
		if (Game.DO_KEY(Control.KEY_SOFT_RIGHT)) {
			game.quitShop();
		} else if (Game.DO_KEY(51488)) {
			game.ShopState *= 10;
		} else if (Game.DO_KEY(12368)) {
			game.ShopPoint = 0;
			game.ShopState = buy ? 2 : 1;
			ResetListPoint();
		}
	}

	// Builds Game.CopyList with the IDs of all items whose type flags match the shop category
	void initShopResData(int type) {
		// Fills Game.CopyList with every resource ID in the category, counting first and filling
		// second. A mask matches only when all its bits are in the resource type. Category 0
		// accepts any of masks 1 to 5, 1 takes mask 0, 2 mask 1, and 3 masks 2 to 5. Category 4
		// takes shop items that are not equipment, or that appear neither in the bag nor in
		// QiangBag. CopyList is null when nothing matches, and both passes must use the same
		// tests.
		Game.CopyList = null;
		int len = 0;
		int[] Restype = new int[] { 20, 132, 260, 2052, 516, 1028 };

		for (int i = 0; i < Data.getResMaxNum(); i++) {
			int resType = Data.getResType(i);
			switch (type) {
			case 0:
				for (int n = 1; n < Restype.length; n++) {
					if ((Restype[n] & resType) == Restype[n]) {
						len++;
						break;
					}
				}
				break;
			case 1:
				if ((Restype[0] & resType) == Restype[0])
					len++;
				break;
			case 2:
				if ((Restype[1] & resType) == Restype[1])
					len++;
				break;
			case 3:
				for (int n = 2; n < Restype.length; n++) {
					if ((Restype[n] & resType) == Restype[n]) {
						len++;
						break;
					}
				}
				break;
			case 4:
				if ((resType & Control.ResType_Shop) != 0
						&& ((resType & Control.ResType_Equip) == 0
								|| Data.CheckBagResNum(i) == 0
								&& Data.getQiangBagNum(i) == 0))
					len++;
				break;
			}
		}
		if (len == 0)
			return;
		Game.CopyList = new short[len];
		int len1 = 0;
		for (short i = 0; i < Data.getResMaxNum(); i++) {
			int resType = Data.getResType(i);
			switch (type) {
			case 0:
				for (int n = 1; n < Restype.length; n++) {
					if ((Restype[n] & resType) == Restype[n]) {
						Game.CopyList[len1++] = i;
						break;
					}
				}
				break;
			case 1:
				if ((Restype[0] & resType) == Restype[0]) {
					Game.CopyList[len1++] = i;
				}
				break;
			case 2:
				if ((Restype[1] & resType) == Restype[1]) {
					Game.CopyList[len1++] = i;
				}
				break;
			case 3:
				for (int n = 2; n < Restype.length; n++) {
					if ((Restype[n] & resType) == Restype[n]) {
						Game.CopyList[len1++] = i;
						break;
					}
				}
				break;
			case 4:
				if ((resType & Control.ResType_Shop) != 0
						&& ((resType & Control.ResType_Equip) == 0
								|| Data.CheckBagResNum(i) == 0
								&& Data.getQiangBagNum(i) == 0))
					Game.CopyList[len1++] = i;
				break;
			}
		}
	}

	// Item crafting
	void NewResTypeList() {
		// Crafting category menu input: cancel leaves the shop and a choice filters the recipes.
		int state = showOneMenu(Game.g2, Text.getNewResEquipType(), 176, true);
		switch (state) {
		case -2:
			game.quitShop();
			break;
		case -1:
			break;
		default:
			initNewResData(state);
		}

	}

	void initNewResData(int type) {
		// Fills CopyList with the recipe indices whose result has every bit of the category mask
		// and moves one level deeper; when no recipe matches, nothing changes.
		int len = 0;
		int[] Restype = Text.getNewResType();
		for (int i = 0; i < Data.getNewResMaxNum(); i++) {
			int resType = Data.getResType(Data.getCreatResID(i));
			if ((Restype[type] & resType) == Restype[type])
				len++;
		}
		if (len == 0)
			return;
		Game.CopyList = new short[len];
		int len1 = 0;
		for (short i = 0; i < Data.getNewResMaxNum(); i++) {
			int resType = Data.getResType(Data.getCreatResID(i));
			if ((Restype[type] & resType) == Restype[type]) {
				Game.CopyList[len1++] = i;
			}
		}
		game.ShopState *= 10;
	}

	void NewResTypeList(int x, int y) {
		// Draws the category menu with w0 128 while the input call passes 176. Since BoxW keeps
		// growing past w0, input unlocks once it reaches 176, on the sixth draw at 32 px per draw.
		showUImuster(0, 0, 12, 100);
		showUImuster(0, 0, 12, 74);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.Money, x + 100, y + 252, 7, 7, 0,
				-1);
		showOneMenu(Game.g2, Text.getNewResEquipType(), 128, false);
	}

	void NewResList() {
		// Recipe list keys: confirm needs a list, and up and down move the cursor.
		if (Game.DO_KEY(Control.KEY_SOFT_RIGHT)) {
			game.quitShop();
		} else if (Game.DO_KEY(49184)) {
			if (Game.CopyList != null)
				game.ShopState *= 10;
		} else if (Game.DO_KEY(Control.KEY_UP)) {
			resetStringRectAction();
			setUpAction();
		} else if (Game.DO_KEY(Control.KEY_DOWN)) {
			resetStringRectAction();
			setDownAction();
		}
	}

	void NewResList(int x, int y) {
		showUImuster(0, 0, 12, 100);
		showUImuster(0, 0, 12, 74);
		showUImuster(0, 0, 12, 42);
		showUImuster(0, 0, 12, 75);
		showUImuster(0, 0, 12, 76);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.Money, x + 100, y + 252, 7, 7, 0,
				-1);

		if (Game.CopyList != null) {
			// The recipe list and the properties of the selected recipe's result, drawn only when
			// a list exists.
			NewResList(Game.g2, x + 64, y + 96, 136, 86);
			String About = Data.getResProperty(Data
					.getCreatResID(Game.CopyList[getListTextID()]),
					0, true, true, false);
			DrawStringRectAction_V(About, x + 48, y + 194, 144, 50, 0x000000);
		}
	}

	void NewResAbout(int x, int y) {
		showUImuster(0, 0, 12, 100);
		showUImuster(0, 0, 12, 74);
		showUImuster(0, 0, 12, 62);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.Money, x + 100, y + 252, 7, 7, 0,
				-1);
		// Shows the crafting description of the selected recipe.
		DrawStringRectAction_V(Data.getCreatResAbout(Game.CopyList[getListTextID()]), x + 42, y + 112,
				154, 122, 0x000000);
	}

	void NewResAbout() {
		if (Game.DO_KEY(Control.KEY_SOFT_RIGHT)) {
			game.ShopState /= 10;
		} else if (Game.DO_KEY(49184)) {
			game.ShopState *= 10;
		}
	}


	void NewResCreat(int x,int y){
		NewResAbout(x, y);
		renderYesNO(Text.UsualText[125], "是","否", 0);
	}
	
	void NewResCreat(){
		// Crafting confirm shows a success or failure message according to Data.getCreatResOK for
		// the selected recipe; confirm and cancel both go back one level.
		int key = renderYesNO(Text.UsualText[125], "是","否", 1);
		if(key==1){
			if(Data.getCreatResOK(Game.CopyList[getListTextID()])){
				setHelpMessge(Text.UsualText[126]+Text.UsualText[77]+Text.UsualSign[0]+Data.getResName(Data.getCreatResID(Game.CopyList[getListTextID()])));
			}else{
				setHelpMessge(Text.UsualText[127]);
			}
			game.ShopState/=10;
		}else if(key==2){
			game.ShopState/=10;
		}
	}
	
	void initWeaponLvUpData(){
		// Mask 1920 picks which equipment types count, and Data.getisLvUp must also allow the
		// item.
		int Type = 1920;
		int len = 0;
		// This counts first so CopyList can be sized exactly. If nothing matches, CopyList is null.
		for(int i = 0;i<Data.getHEROBAG_EQUIP_MAX();i++){										//遍历背包，装备状态的所以资源
			int resType = Data.getResType(Data.getBAG_ID(0, i));
			if((resType&Type) != 0	&& Data.getisLvUp(Data.getBAG_ID(0, i))){	//防具可以强化了
				len++;
			}
		}
		Game.CopyList = null;
		if(len!=0){
			Game.CopyList = new short[len];																	//新建复制创
			len = 0;
			for(short i = 0;i<Data.getHEROBAG_EQUIP_MAX();i++){										//遍历背包，装备状态的所以资源
				int resType = Data.getResType(Data.getBAG_ID(0, i));
				if((resType&Type) != 0	&& Data.getisLvUp(Data.getBAG_ID(0, i))){	//防具可以强化了
					Game.CopyList[len] = i;
					len++;
				}
			}
		}
	}

	
	void WeaponLvUp(int x, int y){					//参数为背景位置，可强化装备列表复制
		showUImuster(0, 0, 12,100);				//背景
		showUImuster(0, 0, 12,2);				//上面标题
		showUImuster(0, 0, 12,42);				//左边标题
		showUImuster(0, 0, 12,75);				//右边标题
		showUImuster(0, 0, 12,76);				//底边标题
		
		Paint.showNum(Game.g2,  Game.img_moneyNum , Data.Money, x+100,y+252, 7, 7, 0,-1);																//打印金币
		
		WeaponLvUpList(Game.g2,x+66, y+95,134,86);							  //列表
	
		if(Game.CopyList!=null){
			String About = Data.getResProperty( Data.getBAG_ID(0, Game.CopyList[getListTextID()]), Data.getBAG_NUM(0, Game.CopyList[getListTextID()]), true, true,false);
			DrawStringRectAction_V(About,x+49,y+194, 142, 50 ,0);
		}
	}
	
	void WeaponLvUp(){
		// Upgrade list keys: confirm continues only for items below Data.SettingEQUIP_MaxLv and
		// otherwise shows a message.
		if(Game.DO_KEY(Control.KEY_SOFT_RIGHT)){
			game.quitShop();
		}else if(Game.DO_KEY(49184)){				//如果有选项的话，可以继续升级，
			if(Game.CopyList!=null){
				if(Data.getBAG_NUM(0, Game.CopyList[getListTextID()])<Data.SettingEQUIP_MaxLv){
					game.ShopState*=10;					//下一个页面
					
				}else{
					setHelpMessge(Text.UsualText[38]);
				}
			}
		}else if(Game.DO_KEY(Control.KEY_UP)){
			resetStringRectAction();
			setUpAction();
		}else if(Game.DO_KEY(Control.KEY_DOWN)){
			resetStringRectAction();
			setDownAction();
		}
	}
	
	void WeaponLvUpAbout(int x,int y){
		// Upgrade preview: the icon and level now and after the upgrade, then the gain in each of
		// six properties.
		showUImuster(0, 0, 12,100);				//背景
		showUImuster(0, 0, 12,2);				//上面标题
		showUImuster(0, 0, 12,3);				//对话框
		showUImuster(0, 0, 12,4);				//提升底边
		
		Paint.showNum(Game.g2,  Game.img_moneyNum , Data.Money, x+100,y+252, 7, 7, 0,-1);																//打印金币
		
		int BagID = Game.CopyList[getListTextID()];
		int ResID = Data.getBAG_ID(0, 	BagID);
		TextUtil.renderText(Game.g2, Data.getResName(ResID), -1, y+94, 15597476, 6362880, 20);	//打印资源名字
		DrawResIcon(Game.img_Actor[34],x+69, y+113,ResID);												//打印资源原来的ICON
		Paint.showNum(Game.g2,  Game.img_hitnum[3] , Data.getBAG_NUM(0, BagID) , x+84,y+135, 13, 15, 0,-1);															//打印等级
		
		DrawResIcon(Game.img_Actor[34],x+154, y+113,ResID);												//打印升级后的ICON
		Paint.showNum(Game.g2,  Game.img_hitnum[3] , Data.getBAG_NUM(0, BagID) +1 , x+170,y+135, 13, 15, 0,-1);															//打印升级后的等级
		
		
		// Each gain is the value at level + 1 minus the value at the current level. Example:
		// attack 40 at level 2 and 46 at level 3 shows +6, and the plus glyph is drawn only for
		// positive gains.
		int hp = Data.getResLvUpHp(Data.getResHP(ResID), Data.getBAG_NUM(0, BagID)+1);
		int mp = Data.getResLvUpMp(Data.getResMP(ResID), Data.getBAG_NUM(0, BagID)+1);
		int att = Data.getResLvUpAtt(Data.getResAtt(ResID), Data.getBAG_NUM(0, BagID)+1);
		int subatt = Data.getResLvUpSubAtt(Data.getResSubAtt(ResID), Data.getBAG_NUM(0, BagID)+1);
		int doubleatt = Data.getResLvUpDoubleAtt(Data.getResDoubleAtt(ResID), Data.getBAG_NUM(0, BagID)+1);
		int miss = Data.getResLvUpMiss(Data.getResMiss(ResID), Data.getBAG_NUM(0, BagID)+1);
		hp = hp - Data.getResLvUpHp(Data.getResHP(ResID), Data.getBAG_NUM(0, BagID));
		mp = mp - Data.getResLvUpMp(Data.getResMP(ResID), Data.getBAG_NUM(0, BagID));
		att = att - Data.getResLvUpAtt(Data.getResAtt(ResID), Data.getBAG_NUM(0, BagID));
		subatt = subatt - Data.getResLvUpSubAtt(Data.getResSubAtt(ResID), Data.getBAG_NUM(0, BagID));
		doubleatt = doubleatt - Data.getResLvUpDoubleAtt(Data.getResDoubleAtt(ResID), Data.getBAG_NUM(0, BagID));
		miss = miss - Data.getResLvUpMiss(Data.getResMiss(ResID), Data.getBAG_NUM(0, BagID));
		// 属性增加时先画正号
		if(hp>0){Paint.DrawPic(Game.g2,  Game.img_moneyNum ,x+78,y+178, 7, 7,84, 0);};
		Paint.showNum(Game.g2,  Game.img_moneyNum , hp, x+78+8,y+178, 7, 7, 0,-1);
		
		if(mp>0){	Paint.DrawPic(Game.g2,  Game.img_moneyNum ,x+78,y+202, 7, 7,84, 0);};
		Paint.showNum(Game.g2,  Game.img_moneyNum , mp, x+78+8,y+202, 7, 7, 0,-1);
		
		if(att>0){	Paint.DrawPic(Game.g2,  Game.img_moneyNum ,x+78,y+226, 7, 7,84, 0);};
		Paint.showNum(Game.g2, Game.img_moneyNum  , att, x+78+8,y+226, 7, 7, 0,-1);
		
		if(subatt>0){Paint.DrawPic(Game.g2,  Game.img_moneyNum ,x+153,y+178, 7, 7,84, 0);};
		Paint.showNum(Game.g2,  Game.img_moneyNum , subatt, x+153+8,y+178, 7, 7, 0,-1);
		
		if(doubleatt>0){Paint.DrawPic(Game.g2,  Game.img_moneyNum ,x+153,y+202, 7, 7,84, 0);};
		Paint.showNum(Game.g2,  Game.img_moneyNum , doubleatt, x+153+8,y+202, 7, 7, 0,-1);
		
		if(miss>0){	Paint.DrawPic(Game.g2,  Game.img_moneyNum ,x+153,y+226, 7, 7,84, 0);};
		Paint.showNum(Game.g2, Game.img_moneyNum  , miss, x+153+8,y+226, 7, 7, 0,-1);
	
	}
	
	void WeaponLvUpAbout(){
		if(Game.DO_KEY(Control.KEY_SOFT_RIGHT)){
			game.ShopState/=10;
		}else if(Game.DO_KEY(49184)){				//如果有选项的话，可以继续升级，
			game.ShopState*=10;
		}

	}
	
	void isWeaponLvUp(int x,int y){
		WeaponLvUpAbout(x, y);
		// The price shown depends on the current level of the selected item.
		int m = Data.getWeaponLvUp(Data.getBAG_NUM(0, Game.CopyList[getListTextID()]));
		renderYesNO(Text.UsualText[47]+m+"是"+"否"+Text.UsualText[84]+Text.UsualSign[6], "是","否", 0);
	}
	
	void isWeaponLvUp(){
		// Pays the upgrade price for the current level and raises the item. Reaching the maximum
		// level goes back one extra level, since the item can no longer be upgraded. Lack of money
		// shows a message and goes back one level, as does cancel.
		int key = renderYesNO(" ", " "," ", 1);
		switch(key){
			case 1:
				int m = Data.getWeaponLvUp(Data.getBAG_NUM(0, Game.CopyList[getListTextID()]));
				if(Data.isMoney(m)){
					Data.SubMoney(m);
					Data.setHEROBAG_EQUIP_LvUp(Game.CopyList[getListTextID()]);
					if(Data.getBAG_NUM(0, Game.CopyList[getListTextID()])>=Data.SettingEQUIP_MaxLv){
						game.ShopState/=10;
					}
					setHelpMessge(Text.UsualText[126]);
				}else{
					setHelpMessge(Text.UsualText[127]);
				}
				game.ShopState/=10;
			break;
			case 2:
				game.ShopState/=10;
				TextUtil.releasePrintText(false);;
			break;
		}
	}
	
	void JingMai(int x,int y){
		// Meridian screen: the selected node's help-skill description with its upgrade cost when
		// the hero knows the skill, otherwise UsualText[79]; then the node grid, and at rightState
		// 50 the confirm question.
		showUImuster(0, 0, 12,100);				//背景
		showUImuster(0, 0, 12,130);				//上面标题
		Paint.showNum(Game.g2,  Game.img_moneyNum , Data.Money, x+174,y+234, 7, 7, 2,-1);																//打印金币
		
		int HelpSkillsID = JingMaiSkillsID[JingMaiPoint[JingMaiselect]];;
		int HelpSkillsBagID =  Data.isHeroHelpMagicStudy(Data.HeroSelect, HelpSkillsID);
		StringBuffer about = new StringBuffer(Text.UsualText[79]);

		if(HelpSkillsBagID>=0){
			about.delete(0, about.length());
			about.append(Data.getHelpSkillsAbout(Data.HeroSelect, HelpSkillsBagID));
			about.append(Text.UsualText[47]);
			about.append(Data.getHeroHelpMagicLvUpMoney(Data.HeroSelect, HelpSkillsBagID));
			about.append(Text.UsualSign[4]);
		}
		DrawStringRectAction_V(about.toString(), x+124,y+90, 76, 154,0);
		
		JingMai_Father(x, y);
		
		if(Game.rightState == 50){				//子菜单
			String name  = Data.getHelpSkillsName(HelpSkillsID);
			renderYesNO("是否"+Text.UsualText[164] + "0xff0000"+name+"^" + Text.UsualSign[6], "是","否", 0);
		}
	}
	
	private void JingMai_Father(int x,int y){
		// Draws the 10x5 node grid in 16 px cells from (x+48, y+93), showing a node's icon only
		// when its skill is above level 1, then the animated cursor on the selected node.
		showUImuster(0, 0, 12,139);
		for(int c0 = 0;c0<10;c0++){
			for(int c1 = 0;c1<5;c1++){
				if(JingMaiIcon[c0*5+c1]>=0){
					int SkillsBagID =  Data.isHeroHelpMagicStudy(Data.HeroSelect, JingMaiSkillsID[c0*5+c1]);;		//查找背包ID
					if(Data.getHeroHelpMagicLv(Data.HeroSelect,SkillsBagID)>1){
						DrawUImuster(	c1*16+x+48, c0*16+y+93,12,JingMaiIcon[c0*5+c1]+131);
					}
				}
			}
		}
		
		int col= JingMaiPoint[JingMaiselect]%5;
		int row = JingMaiPoint[JingMaiselect]/5;;
		DrawUImuster(col*16+x+48, row*16+y+93,12,JingMaiFrame+136);

		JingMaiFrame ++;
		JingMaiFrame %=3;
	}
	
	void JingMai(){
		// Meridian keys. Confirm continues only for a known skill below level 2. Keys 5140 and
		// 10560 step to the previous or next node, wrapping and skipping nodes whose skill the
		// hero has not learned; the do-while steps until it lands on a learned node, so at least
		// one must be learned.
		if(Game.DO_KEY(Control.KEY_SOFT_RIGHT)){
			game.quitSecondMenu();
		}else if(Game.DO_KEY(49184)){				//如果有选项的话，可以继续升级，
			int  HelpSkillsID = JingMaiSkillsID[JingMaiPoint[JingMaiselect]];;
			int HelpSkillsBagID =  Data.isHeroHelpMagicStudy(Data.HeroSelect, HelpSkillsID);
			if(HelpSkillsBagID>=0){
				if(Data.getHeroHelpMagicLv(Data.HeroSelect, HelpSkillsBagID)<2){
					Game.rightState *= 10;
				}else{
					setHelpMessge(Text.UsualText[152]);
				}
			}
		}else if(Game.DO_KEY(5140)){
			do{
				JingMaiselect--;
				if(JingMaiselect<0){JingMaiselect=JingMaiPoint.length-1;}
			}while(Data.isHeroHelpMagicStudy(Data.HeroSelect, JingMaiSkillsID[JingMaiPoint[JingMaiselect]])<0);
		}else if(Game.DO_KEY(10560)){
			do{
				JingMaiselect++;
				if(JingMaiselect>JingMaiPoint.length-1){JingMaiselect=0;}
			}while(Data.isHeroHelpMagicStudy(Data.HeroSelect, JingMaiSkillsID[JingMaiPoint[JingMaiselect]])<0);
		}
	}
	
	void JingMai_son(){
		// Confirm pays, raises the skill, puts the hero into state 56 and leaves the menu; without
		// money or at the cap it shows a message and goes back. Cancel resets the cursor frame,
		// list and text scroll and goes back.
		int key = renderYesNO("?", "?","?", 1);
		switch(key){
			case 1:
				int BagID = Data.isHeroHelpMagicStudy(Data.HeroSelect, JingMaiSkillsID[JingMaiPoint[JingMaiselect]]);
				int money  = Data.getHeroHelpMagicLvUpMoney(Data.HeroSelect, BagID);
				if(Data.isMoney(money)&&Data.getHeroHelpMagicLv(Data.HeroSelect, BagID)<2){
					Data.SubMoney(money);
					Data.setHeroHelpMagicLv(Data.HeroSelect, BagID);
					Game.act[Game.HeroPoint].gotoState(56, true);
					game.quitSecondMenu();
				}else{
					setHelpMessge("金币"+Text.UsualText[153]);
					Game.rightState/=10;
				}
			break;
			case 2:
				JingMaiFrame =0;

				ResetListPoint();
				resetStringRectAction();
				Game.rightState /= 10;
			break;
		}
	}
	
	void CleanBullet(){
		// Marks every slot free.
		for(int c0 = 0; c0<Bullet.length;c0++){
			Bullet[c0][0] = -1;
		}
	}
	
	void creatBullet(int type, int x, int y ,int ap){
		// Fills the first free slot; when all ten are live the new bullet is dropped.
		for(int c0 = 0;c0<Bullet.length;c0++){
			if(Bullet[c0][0]==-1){
				Bullet[c0][0]=type;
				Bullet[c0][1]=x;
				Bullet[c0][2]=y;
				Bullet[c0][3]=ap;
				Bullet[c0][4]=0;
				break;
			}
		}
	}
	
	void moveBullet(){
		// Post-increment check: a new bullet (age 0) survives the first call, which sets age 1,
		// and is freed on the second.
		for(int c0 = 0;c0<Bullet.length;c0++){
			if(Bullet[c0][0]>=0){
				if(Bullet[c0][4]++>0){
					Bullet[c0][4]=0;
					Bullet[c0][0]=-1;
				}
			}
		}
	}
	
	
	boolean DrawBoxPrint(String text,int x,int y,int box_w,int box_H,int col){
		// x -1 centres the box; returns TextUtil.isPrintEnd after printing.
		int boxX = x==-1? (800-box_w)>>1 : x;
		TextUtil.drawPrint(	Game.g2, text, col, boxX, y, box_w, box_H,false,0);
		return TextUtil.isPrintEnd();
	}
	void initSoundEffect(){
		// Preloads the button, bullet and twelve fire effects that PlaySound refers to.
		Game.Sound_Effect.preloadEffect("sound/button.ogg");
		Game.Sound_Effect.preloadEffect("sound/bullte.ogg");
		for(int  c0 = 1; c0<=12;c0++){
			Game.Sound_Effect.preloadEffect("sound/fire"+c0+".ogg");
		}
	}

    public void PlaySound(int type) {
        // With sound on, effect types 0 to 10 play fire1 to fire11, 16 plays fire12, 12 the bullet
        // sound and 13 the button sound. The three music constants start their looped track; Java
        // requires distinct switch constants, so these differ from the effect numbers. With sound
        // off, everything stops.
        if (Game.s_bIsSound) {
            switch (type) {
                case 0:
                    Game.Sound_Effect.playEffect("sound/fire1.ogg",false);
                    break;
                case 1:
                    Game.Sound_Effect.playEffect("sound/fire2.ogg",false);
                    break;
                case 2:
                    Game.Sound_Effect.playEffect("sound/fire3.ogg",false);
                    break;
                case 3:
                    Game.Sound_Effect.playEffect("sound/fire4.ogg",false);
                    break;
                case 4:
                    Game.Sound_Effect.playEffect("sound/fire5.ogg",false);
                    break;
                case 5:
                    Game.Sound_Effect.playEffect("sound/fire6.ogg",false);
                    break;
                case 6:
                    Game.Sound_Effect.playEffect("sound/fire7.ogg",false);
                    break;
                case 7:
                    Game.Sound_Effect.playEffect("sound/fire8.ogg",false);
                    break;
                case 8:
                    Game.Sound_Effect.playEffect("sound/fire9.ogg",false);
                    break;
                case 9:
                    Game.Sound_Effect.playEffect("sound/fire10.ogg",false);
                    break;
                case 10:
                    Game.Sound_Effect.playEffect("sound/fire11.ogg",false);
                    break;
                case 16:
                    Game.Sound_Effect.playEffect("sound/fire12.ogg",false);
                    break;
                case 12:
                    Game.Sound_Effect.playEffect("sound/bullte.ogg",false);
                    break;
                case 13:
                    Game.Sound_Effect.playEffect("sound/button.ogg",false);
                    break;
                case Control.SoundGate:
                    Game.sound_MIDI.Start(R.raw.gate,true);
                    break;
                case Control.SoundCG:
                    Game.sound_MIDI.Start(R.raw.cg,true);
                    break;
                case Control.SoundMenu:
                    Game.sound_MIDI.Start(R.raw.menu,true);
                    break;
            }
        } else {
            StopSound(-1);
        }
    }

    public void StopSound(int type) {
        // Music types stop only the music; any other type, including -1, stops the music and all
        // effects.
        Data.out("StopSound:"+type);
        switch (type) {
            case Control.SoundGate:
            case Control.SoundCG:
            case Control.SoundMenu:
                Game.sound_MIDI.Stop();
                break;
            default:
                Game.sound_MIDI.Stop();
                Game.Sound_Effect.stopAllEffects();
                break;
        }
    }

    public void ContinueSound() {
        // Resumes the music player.
        Game.sound_MIDI.Start();
    }

	
    void preamble(Graphics g){
		// Intro text crawl in two phases. Phase 0 grows black bars at the top and bottom to 30 px,
		// then scrolls preamble_text up 2 px per frame from y 450, drawing only lines that can be
		// on screen, until it passes the end or the right soft key skips it. Phase 1 shrinks the
		// bars back, then drops the text and returns to GAME_OLD_STATE.
		Paint.clearRect(g, 0x0);
		int startFrame = 30;
		int linesPerScreen = 420 / (MyFont.FontHeight + 2) + 2;
		if(PreambleState == 0){
			if(CurtainFrame >= startFrame){
				int lineIdx = 0;
				// Lines whose top is above y 30 are skipped. Example: with 18 px lines and
				// WorldMove 480 the text starts at y -30, so (30 + 30) / 18 = 3 lines are skipped.
				if(startFrame - (450-WorldMove) > 0){
					lineIdx = (startFrame - (450-WorldMove)) / (MyFont.FontHeight + 2);
				}
				int end;
				if(lineIdx+linesPerScreen>preamble_text.length)
					end = preamble_text.length;
				else
					end = lineIdx + linesPerScreen;
				for(; lineIdx < end; lineIdx++){
					String txt = preamble_text[lineIdx];
					int y = 450-WorldMove;
					TextUtil.renderText(g, txt, -1, y + (MyFont.FontHeight + 2) * lineIdx, 0xfaee2f, 0x69024d, 20);
				}
				WorldMove += 2;
				// The crawl ends once the last line has risen above the 30 px top bar: at
				// WorldMove = (n+1)*lineHeight + 420 its y is 30 - lineHeight.
				if(WorldMove > (preamble_text.length + 1) * (MyFont.FontHeight + 2) + 480 - 60){
					PreambleState = 1;
				}
			}else{
				CurtainFrame++;
			}
			
			TextUtil.renderSelection(g, null, "跳过");
			if(Game.DO_KEY(Control.KEY_SOFT_RIGHT)){						//跳出这个动画
				PreambleState = 1;
			}
		}else{
			if(CurtainFrame > 0){
				CurtainFrame--;
			}else{
				PreambleState = 0;
				WorldMove = 0;
				preamble_text = null;
				Game.MainState = Game.GAME_OLD_STATE;
			}
		}


		Paint.clip(g, 0, 0, 800, 480);
		Paint.DrawBox(g, 0, 0, 800, CurtainFrame , 0);
		Paint.DrawBox(g, 0, 480 - CurtainFrame , 800, CurtainFrame , 0);
	}
	
	public void SHOWTEXT(Graphics g,String[] ss,int x,int y,int height,Image bk1,Image bk2)
	{
		// Paged text. g_dline is the number of lines per page, Page rounds the line count up to
		// whole pages, and mX is the number of lines on the current page. Example: y 40, height
		// 400 and a 16 px font give 19 lines a page, so 45 lines make 3 pages and the last holds
		// 7.
		int g_dline=(height-y)/(MyFont.FontHeight+2)-1;
		if(ss.length%g_dline==0){
			Page=ss.length/g_dline;
		}
		else{
			Page=ss.length/g_dline+1;
		}
		
		int mX;
		if((PageCount+1)*g_dline>=ss.length)
			mX=ss.length-PageCount*g_dline;
		else
			mX=g_dline;

		Paint.clearRect(g, 0);
		if(bk1!=null)Paint.DrawPic(g, bk1, 0, 0);
		if(bk2!=null)Paint.DrawPic(g, bk2, 0, 0);
		for( int cX = 0; cX < mX; cX++ )
			Paint.DrawString(g, ss[0+PageCount*g_dline+cX], 0xffe129, x, y+(MyFont.FontHeight+2)*cX, 0x11);
		TextUtil.renderSelection(g, (PageCount+1)+"/"+Page, "返回");
	}


    public void setPageUP() {
        // Page controls stay within 0 and Page - 1; Page must already have been set by SHOWTEXT.
        if (PageCount > 0)
            PageCount--;
    }

    public void setPageDown() {
        if (PageCount < Page - 1)
            PageCount++;
    }

    public void setPageReset() {
        PageCount = 0;
    }



    public void DarwText(Graphics g, String about) {
        // Draws about wrapped into a 326 px wide, 60 px high clipped box at (240, 270), offset
        // vertically by Page. pageY restarts at 0 on each call and advances one line height per
        // line; a line is skipped when Page + pageY falls outside 0 to 479.
        int y = 270;
        int x = 240;
        int BoxWidth = 335;
        BoxWidth -= 9;
        BoxHeight = 60;
        pageY = 0;
        Paint.clip(g, x, pageY + y, BoxWidth, BoxHeight);
        g.setColor(0xEFFFA4);
        String[] help = TextUtil.splitString(about, BoxWidth);
        for (int i = 0; i < help.length; i++) {
            if (Page + pageY >= 0 && Page + pageY < 480)
                Paint.DrawStringClip(g, help[i], 0xFFFFFF, x, Page + pageY
                        + y, 20);
            pageY += MyFont.FontHeight + 1;
        }
    }

    public boolean isDarwTextEnd() {
        return true;
    }

    public void setTextUP() {
    }

    public void setTextDown() {
    }

    public void setTextReset() {
        // Zeroes the text offset, the box height and Page together.
        pageY = BoxHeight = Page = 0;
    }


    void setAddattkill(boolean doublekill) {
        // Records the hit time, counts the hit and restarts the counter animation.
        HitTime = System.currentTimeMillis();
        attkillcou++;
        attkillFrame = 0;
        doublehit = doublekill;
    }

    void showHitNum(int x, int y) {
        // Combo counter. Once 2000 ms pass after the last hit the count resets, values cap at
        // 9999, and digits are drawn right to left 38 px apart with an 11-step pop-in animation,
        // followed by the label and a double-hit mark. attkillFrame becomes -1 after the last
        // step, which hides the counter until the next hit.
        if (attkillcou < 1)
            return;
        if ((int) (System.currentTimeMillis() - HitTime) >= 2000)
            attkillcou = 0;
        if (attkillcou < 1 || attkillFrame < 0)
            return;
        if (attkillcou > 9999)
            attkillcou = 9999;
        int[] digits = new int[4];
        digits[3] = attkillcou / 1000 % 10;
        digits[2] = attkillcou / 100 % 10;
        digits[1] = attkillcou / 10 % 10;
        digits[0] = attkillcou / 1 % 10;
        int[] FrameList = new int[11];
        FrameList[1] = 1;
        FrameList[2] = 2;
        FrameList[3] = 3;
        FrameList[4] = 4;
        FrameList[5] = 5;
        FrameList[6] = 5;
        FrameList[7] = 5;
        FrameList[8] = 5;
        FrameList[9] = 6;
        FrameList[10] = 7;
        // skip leading zero digits
        int len = digits.length;
        // Example: 305 gives digits {5,0,3,0} and len drops to 3. A count of 0 still keeps one
        // digit, because len stops at 1.
        while (len > 1 && digits[len - 1] <= 0)
            len--;
        for (int i = 0; i < len; i++) {
            // Digit frames are grouped eight per digit as digit*8 + step; for example digit 3 at
            // step value 5 is frame 29.
            DrawUImuster(x - i * 38, y, 13, digits[i] * 8 + FrameList
                    [attkillFrame]);
        }
        DrawUImuster(x, y, 13, FrameList[attkillFrame] + 80);
        if (doublehit)
            DrawUImuster(x, y, 13, FrameList[attkillFrame] + 88);
        attkillFrame++;
        if (attkillFrame >= FrameList.length) attkillFrame = -1;
    }


    void RemoveBroadcast() {
        // Releases the banner icon and returns to the hidden state.
        AutoRelease.Release(AutoRelease.Type_Icon, BroadcastIconID);
        BroadState = 0;
        BroadFrame = 0;
        BroadcastIconID = -1;
    }

    void addBroadcast(int IconID, int like) {
        // Replaces any current banner with icon IconID, loads the icon and registers it for
        // auto-release. like is the number of plays: 1 plays once and a negative value repeats
        // forever.
        RemoveBroadcast();
        if (BroadState != 0)
            return;
        BroadState = 1;
        BroadLike = like;
        BroadcastIconID = IconID;
        UIScreen.LoadIconImage(IconID);
        AutoRelease.Registered(AutoRelease.Type_Icon, IconID);
    }


    void showBroadcast(int y) {
        // Banner state machine: 1 opens 8 px per frame to full height, 2 holds for 30 frames, 3
        // closes 8 px per frame, and 4 waits 10 hidden frames before replaying or ending. It
        // neither draws nor advances while a dialog runs.
        if (isDalog || BroadState == 0)
            return;
        int[] LineCol = new int[4];
        LineCol[0] = 0x441D02;
        LineCol[1] = 0xD2941D;
        LineCol[2] = 0x441D02;
        int LineW = LineCol.length;
        // Full height is the icon height plus the border width (four colour entries) above and
        // below.
        int boxH = LineW * 2 + UIScreen.icon[BroadcastIconID].getHeight();
        int TextW = UIScreen.icon[BroadcastIconID].getWidth();
        if (BroadState < 4) {
            Paint.DrawBoxes(Game.g2, 0 - LineW, y, LineW * 2 + 800,
                    BroadState == 2 ? boxH : BroadFrame, LineCol);
            Paint.clip(Game.g2, 0, y, 800,
                    BroadState == 2 ? boxH : BroadFrame - LineW);
            Paint.DrawImage(Game.g2, UIScreen.icon[BroadcastIconID], 800 - TextW >> 1, y + LineW);
        }
        switch (BroadState) {
            case 1:
                BroadFrame += 8;
                if (BroadFrame >= boxH) {
                    BroadFrame = 0;
                    BroadState = 2;
                }
                break;
            case 2:
                BroadFrame++;
                if (BroadFrame >= 30) {
                    BroadFrame = boxH;
                    BroadState = 3;
                }
                break;
            case 3:
                BroadFrame -= 8;
                if (BroadFrame < 0) {
                    BroadFrame = 0;
                    BroadState = 4;
                }
                break;
            case 4:
                BroadFrame++;
                if (BroadFrame >= 10) {
                    BroadFrame = 0;
                    if (BroadLike < 0) {
                        BroadState = 1;
                    } else {
                        BroadLike--;
                        if (BroadLike == 0) RemoveBroadcast();
                        else BroadState = 1;
                    }
                }
                break;
        }
    }

    void ShowPlayerAbout() {
        // Player info screen: an experience bar 360 px wide when full (150 of 600 gives 90 px),
        // the experience numbers, level, rank badge and kill counts.
        if (Game.MainState != Control.PlayerAbout)
            return;
        int x = 129 + 150;
        int EXW = Data.getHeroEXing(Data.HeroSelect) * 360
                / Data.getLvUpEx(Data.HeroSelect);
        Paint.DrawPic(Game.g2, UIScreen.icon[38], x, 148, EXW, 11, 0, 0);
        Paint.showNum(Game.g2, UIScreen.icon[32], Data.getEx(Data.HeroSelect),
                x + 168, 194, 25, 30, 1, -1);
        Paint.DrawPic(Game.g2, UIScreen.icon[32], x + 169, 194, 25, 30,
                250, 0);
        Paint.showNum(Game.g2, UIScreen.icon[32], Data.getLvUpEx(
                Data.HeroSelect), x + 194, 194, 25, 30, 0, -1);
        int Lv = Data.getHeroLV(Data.HeroSelect);
        ShowPlayerLV(100, 191, Lv);
        ShowPlayerLvIcon(100, 121, Lv);
        Paint.showNum(Game.g2, UIScreen.icon[36], Data.KillEnemyNumber, 453, 288, 19, 22, 0, -1);
        Paint.showNum(Game.g2, UIScreen.icon[36], Data.KillEnemyHeadNumber, 453, 392, 19, 22, 0, -1);
    }

    private void ShowPlayerLV(int x, int y, int Lv) {
        Paint.DrawPic(Game.g2, UIScreen.icon[39], x, y);
        Paint.showNum(Game.g2, UIScreen.icon[33], Lv, x + 48, y + 3, 16, 19, 0, 9999);
    }

    private void ShowPlayerLvIcon(int x, int y, int Lv) {
        // The badge sheet holds six 95x70 cells per row, and each badge covers five levels: level
        // 12 uses badge 2 at (190, 0). Levels 1 to 30 add Lv % 5 small pips, or one larger mark at
        // multiples of 5; levels 31 to 60 use the larger pips and a further mark.
        Paint.DrawPic(Game.g2, UIScreen.icon[43], x, y, 95, 70, (Lv - 1) / 5 % 6 * 95, (Lv - 1) / 5 / 6 * 70);
        int i;
        if (Lv > 0 && Lv <= 30) {
            for (i = 0; i < Lv % 5; i++) {
                Paint.DrawPic(Game.g2, UIScreen.icon[40], x + 14 + i * 15, y + 2);
            }
            if (Lv % 5 == 0) Paint.DrawPic(Game.g2, UIScreen.icon[41], x + 32, y + 4);
        }
        if (Lv > 30 && Lv <= 60) {
            for (i = 0; i < Lv % 5; i++) {
                Paint.DrawPic(Game.g2, UIScreen.icon[41], x - 4 + i * 24, y + 28);
            }
            if (Lv % 5 == 0) Paint.DrawPic(Game.g2, UIScreen.icon[42], x + 24, y + 19);
            return;
        }
    }


    void ShowWeaponBag() {
        // Weapon bag screen: weapon slots from QiangBag (pairs of resource ID and level), the bag
        // touch grid, the focused item's properties and the money. A double tap wears body-type
        // items at once; other items open the wear UI and lock the grid. With isWeaponLvUp set it
        // draws the upgrade overlay instead: current and next-level properties side by side with
        // the price.
        if (Game.MainState != Control.WeaponBag)
            return;
        int x = 150;
        int HeroNo = Data.HeroSelect;
        int OffX = 0;
        int OffY = 0;
        if (!SelBagList)
            Paint.DrawPic(Game.g2, UIScreen.icon[76], 150, QiangBagPoint * 50 + 153);
        int i;
        for (i = 0; i < Data.QiangBag.length / 2; i++) {
            int ID = Data.QiangBag[i * 2];
            if (ID >= 0)
                Paint.DrawPic(Game.g2, UIScreen.icon[Data.
                        getResIcon(ID)], OffX + 57 + x, 148 + i * 50 + OffY);
        }
        {
            // i now equals QiangBag.length / 2, so this block draws the hero's equipped item for
            // that slot index in the row after the QiangBag rows.
            int ID = Data.getHeroPutOnEquipResID(HeroNo, i);
            if (ID >= 0)
                Paint.DrawPic(Game.g2, UIScreen.icon[Data.getResIcon(ID)],
                        OffX + 57 + x, 148 + i * 50 + OffY);
        }
        int bagType = 0;
        boolean sel = DrawBagListTouch(Game.g2, bagType, 464, 108, 260,
                196, SelBagList, BagListControl && !isWeaponLvUp && !isPutOn);
        int ID;
        String About;
        if (SelBagList) {
            ID = Data.getBAG_ID(bagType, getBagListTouchPoint());
            About = Data.getResProperty(ID, Data.getBAG_NUM(0,
                            getBagListTouchPoint())
                    , true, true, true);
        } else {
            if (QiangBagPoint == 2) {
                ID = Data.getHeroPutOnEquipResID(HeroNo, 2);
                About = Data.getResProperty(ID, Data.getHeroPutOnEquipResLv(
                        HeroNo, 2), true, true, true);
            } else
                About = Data.getResProperty(Data.QiangBag[QiangBagPoint * 2], Data.QiangBag[QiangBagPoint
                        * 2 + 1], true, true, true);
        }
        DrawStringRectAction_V(About, 48, 324, 410, 110, 0xFF00);
        Paint.showNum(Game.g2, UIScreen.icon[32], Data.Money, 510, 329, 25, 30, 0, 9999999);
        if (!isWeaponLvUp) {
            if (sel)
                if (Data.isBodyType(Data.getBAG_ID(bagType,
                        Game.UM.getBagListTouchPoint()))) {
                    Data.setHeroPutOnEquip(Data.HeroSelect,
                            getBagListTouchPoint());

                } else {
                    UIScreen.InitUI("WuQiKu_ZhuangBei");
                    BagListControl = false;
                    isPutOn = true;
                }
            // A tap on the bag area gives it focus and input.
            if (Game.PointerRect(441, 106, 307, 200)) {
                BagListControl = true;
                SelBagList = true;
            }
            return;
        } else {
            Paint.ARGBfillRect(Game.g2, 0, 0, 800, 480, 0xB2102630);
            Paint.DrawPic(Game.g2, UIScreen.icon[23], 187, 82);
            Paint.DrawPic(Game.g2, UIScreen.icon[22], 242, 82);
            Paint.DrawPic(Game.g2, UIScreen.icon[27], 317, 222);
            Paint.DrawPic(Game.g2, UIScreen.icon[70 + lvupFrame / 3], 365, 140, 4);
            // properties after the level up
            String About2;
            int money;
            // Same source as the upper panel, but read at level + 1 for the preview, with the
            // upgrade cost in money.
            if (SelBagList) {
                ID = Data.getBAG_ID(bagType, getBagListTouchPoint());
                About2 = Data.getResProperty(ID, Data.getBAG_NUM(0, getBagListTouchPoint()) + 1, false, true, true);
                money = Data.getWeaponLvUp(Data.getBAG_NUM(0,
                        getBagListTouchPoint()));
            } else {
                if (QiangBagPoint == 2) {
                    ID = Data.getHeroPutOnEquipResID(HeroNo, 2);
                    About2 = Data.getResProperty(ID, Data.getHeroPutOnEquipResLv(HeroNo, 2) + 1, false, true, true);
                    money = Data.getWeaponLvUp(Data.getHeroPutOnEquipResLv(HeroNo, 2));
                } else {
                    About2 = Data.getResProperty(Data.QiangBag[QiangBagPoint * 2], Data.
                            QiangBag[QiangBagPoint * 2 + 1] + 1, false, true, true);
                    money = Data.getWeaponLvUp(Data.QiangBag[QiangBagPoint * 2 + 1]);
                }
            }
            DrawStringRectAction_V(About, 225, 124, 200, 118, 0xFF00);
            DrawStringRectAction_V(About2, 435, 124, 200, 118, 0xFF00);
            Paint.showNum(Game.g2, UIScreen.icon[32], money, 352, 228, 25, 30, 0, -1);
            lvupFrame++;
            lvupFrame %= 6;

        }
    }

    int getWeaponBagPointResLv() {
        // Level of the focused item: the bag count value for a bag item, the equipped level for
        // slot 2, and otherwise the level half of the QiangBag pair.
        int level;
        if (Game.UM.SelBagList)
            level = Data.getBAG_NUM(0, Game.UM.getBagListTouchPoint());
        else {
            if (Game.UM.QiangBagPoint == 2) {
                level = Data.getHeroPutOnEquipResLv(Data.HeroSelect, 2);
            } else
                level = Data.QiangBag[Game.UM.QiangBagPoint * 2 + 1];
        }
        return level;
    }

    void ReadyWeaponLvUp() {
        // Opens the upgrade overlay only when the focused place holds an item and that item is
        // below the maximum level.
        if (SelBagList && Data.CheckHeroBagResNum(0) <= 0)
            return;
        if (!SelBagList && QiangBagPoint == 2 && Data.getHeroPutOnEquipResID(
                Data.HeroSelect, 2) < 0)
            return;
        if (!SelBagList && QiangBagPoint < 2 && Data.QiangBag[QiangBagPoint * 2] < 0)
            return;
        int level = getWeaponBagPointResLv();
        if (level >= Data.SettingEQUIP_MaxLv)
            return;
        UIScreen.InitUI("WuQiKu_ShengJi");
        BagListControl = false;
        isWeaponLvUp = true;
    }


    void ShowWeaponShop() {
        // Weapon shop: the buy grid on the left and the bag grid on the right, with the focused
        // side's item properties, plus the buy price or, for stuff and drugs, the owned count. A
        // tap on either area moves focus to it.
        if (Game.MainState != Control.WeaponShop)
            return;
        DrawShopListTouch(Game.g2, 80, 152, 260, 146, SelShopWin);
        DrawBagListTouch(Game.g2, selectResType, 424, 152, 260, 146, !
                SelShopWin, true);
        String About;
        if (SelShopWin) {
            int resID = Game.CopyList[getShopListTouchPoint()];
            About = Data.getResProperty(resID, Data.isEquipType(resID) ? 1 : 0, true, true, true);
            Paint.DrawPic(Game.g2, UIScreen.icon[27], 272, 394);
            Paint.showNum(Game.g2, UIScreen.icon[32], Data.getResBuyMoney(resID), 300, 400, 25, 30, 0, 9999999);
        } else {
            int resID = Data.getBAG_ID(selectResType, getBagListTouchPoint());
            About = Data.getResProperty(resID, selectResType == 0 ? Data.
                    getBAG_NUM(selectResType, getBagListTouchPoint()) : 0, true, true, true);
            if (Data.isStuffType(resID) || Data.isDrugType(resID)) {
                About += "\n0xffff00" + Text.UsualText[93] + Text.UsualSign[0]
                        + "^" + Data.CheckBagResNum(resID);
            }
        }
        DrawStringRectAction_V(About, 48, 324, 413, 112, 0xFF00);
        Paint.showNum(Game.g2, UIScreen.icon[32], Data.Money, 510, 329, 25, 30, 0, 9999999);

        if (Game.PointerRect(80, 152, 260, 146))SelShopWin = true;
        if (Game.PointerRect(424, 152, 260, 146))SelShopWin = false;

    }

    /**世界地图*/

    void initWorldButton() {
        // Rebuilds the world-map UI and adds its arrow buttons: map 0 gets WorldMapR, map 2
        // WorldMapL, and any other map both.
        UIScreen.RemoveUI("WorldMap");
        UIScreen.InitUI("WorldMap");

        switch (Data.selWorldMap) {
            case 0:
                UIScreen.InitUI("WorldMapR", "WorldMap", false);
                break;
            case 2:
                UIScreen.InitUI("WorldMapL", "WorldMap", false);
                break;
            default:
                UIScreen.InitUI("WorldMapLR", "WorldMap", false);
                break;
        }
    }


    void ShowWorldMap() {
        // World-map cells sit in a 9-column grid of 55x50 px: 0 is empty, 4 and 5 are horizontal
        // and vertical path pieces, and other types show icon frame type - 1. Cells of type 2 or 3
        // can be tapped; the choice animates through three frames, one every 2 ticks, and then
        // loads the gate.
        int offx = 142;
        int offy = 137;
        for (int i = 0; i < Data.WorldMapData[Data.selWorldMap].length; i++) {
            int type = Data.WorldMapData[Data.selWorldMap][i];
            switch (type) {
                case 0:
                    break;
                case 4:
                    Paint.DrawBox(Game.g2, 160 + i % 9 * 55,
                            172 + i / 9 * 50, 38, 4,
                            0xA66A0F);
                    break;
                case 5:
                    Paint.DrawBox(Game.g2, 177 + i % 9 * 55,
                            152 + i / 9 * 50, 4, 38,
                            0xA66A0F);
                    break;
                default:
                    Paint.DrawPic(Game.g2, UIScreen.icon[46], offx + i % 9 * 55, offy + i / 9 * 50, 73, 65,
                            (type - 1) * 73, 0);
                    break;
            }

            if (type == 2 || type == 3) {
                if (Game.PointerRect(offx + i % 9 * 55, offy + i / 9 * 50, 73, 65)) {
                    PlaySound(0);
                    SelPoint = i;
                }
            }

        }
        if (SelPoint >= 0) {
            Paint.DrawPic(Game.g2, SelPointPic, 139 + SelPoint % 9 * 55
                    , 130 + SelPoint / 9 * 50, 78, 79, SelPointFrame * 78, 0);
            if (Common.SleepTime(2)) {
                SelPointFrame++;
                if (SelPointFrame > 2) {
                    gotoNextGate(SelPoint);
                    SelPoint = -1;
                    SelPointFrame = 0;
                }
            }
        }
    }


    void gotoNextGate(int sel) {
        // gateData packs two values: the gate number in its last four decimal digits and a data ID
        // above them, so 30012 gives gate 12 and ID 3. The UI is then cleared and gate loading
        // starts, with a cut-scene for gateData 401.
        Data.selMap = sel;
        int gateData = Data.getWorldMapGate(Data.selWorldMap, Data.selMap);
        Game.gate = gateData % 10000;
        Data.setS_DataID(Game.gate, gateData / 10000);
        UIScreen.RemoveAllUI();
        Game.gotoMainState(Control.GATELOADING);
        if (gateData == 401) {
            Game.loadCG(2);
        }
    }


    void Achievement() {
        // Achievement screen in a fixed 700x340 area.
        DrawAchievementTouch(Game.g2, 43, 104, 700, 340);
    }

    void DrawAchievementTouch(Graphics g, int x, int y, int w, int h) {
        // One-column list of achievements (cx = w / w = 1) with 83 px rows, each showing whether
        // it is earned, its name, description and reward. Scrolling follows DrawBagListTouch,
        // except that any drag is applied, not only one inside the area.
        int length = Data.getTaskNumber();

        if (length > 0) {
            int iconY = AchievementTouchY + AchievementMovingY;
            int rowwidth = w;
            int rowheight = 83;
            int buttonH = 76;
            int cx = w / rowwidth;
            int row = length;
            for (int i1 = 0; i1 < row; i1++) {
                if (i1 / cx * rowheight + iconY < h &&
                        i1 / cx * rowheight + iconY >= -buttonH) {
                    Paint.clip(g, x - 2, y - 2, w + 4, h + 4);
                    Paint.DrawImage(g, UIScreen.icon[19], x + rowwidth * (i1 % cx), y + iconY + i1 / cx * rowheight);
                    Paint.DrawImage(g, UIScreen.icon[27], x + 557 + rowwidth * (i1 % cx),
                            y + 17 + iconY + i1 / cx * rowheight);
                    Paint.DrawImage(g, UIScreen.icon[Data.isAchievement[i1] ? 86 : 85],
                            x + 5 + rowwidth * (i1 % cx),
                            y + 3 + iconY + i1 / cx * rowheight);

                    Paint.DrawStringClip(Game.g2, Data.getTaskName(i1), 0xFF8400,
                            x + 80 + rowwidth * (i1 % cx),
                            y + iconY + i1 / cx * rowheight + (36 - MyFont.FontHeight >> 1)
                            , 0);
                    Paint.DrawStringClip(Game.g2, Data.getTaskAbout(i1), 0xFFFFFF,
                            x + 80 + 100 +
                                    rowwidth * (i1 % cx),
                            y + 37 + iconY + i1 / cx * rowheight + (36 - MyFont.FontHeight >> 1), 0);
                    Paint.showNum(Game.g2, UIScreen.icon[32], Data.AchievementAward[i1], x + 557 + 28
                                    + rowwidth
                                    * (i1 % cx),
                            y + 17 + 6 + iconY + i1 / cx * rowheight, 25, 30, 0, 9999999,
                            x - 2, y - 2, w + 4, h + 4);

                }
            }

            int i1 = length / cx;
            int len = ((length % cx > 0 ? 1 : 0) + i1) * rowheight;

            // scroll bar thumb height
            i1 = h * h / len;
            if (i1 > h) i1 = h;
            Paint.DrawBoxes(g, cx * rowwidth + x + 1, y - 2, 16,
                    h + 4,
                    new int[]{0xA4A4A4, 0x0D1111, 0xA4A4A4});
            Paint.DrawBoxes(g, cx * rowwidth + x + 4, y + (h - i1) * iconY / (h - len),
                    10,
                    i1,
                    new int[]{0x234A6D, 0xFFEE5C});
            AchievementMovingY = Game.moveY;
            if (Game.MoveTouchEnd) {
                if (Game.moveVY != 0)
                    Game.moveVY = Game.moveVY * Game.moveVBit / 100;
                AchievementTouchY += Game.moveVY;
                AchievementTouchY += Game.moveY;
                AchievementMovingY = 0;
                Game.moveY = 0;
            }
            if (h > len) {
                AchievementTouchY = 0;
                AchievementMovingY = 0;
                return;
            }
            if (AchievementTouchY + AchievementMovingY < h - len)
                AchievementTouchY = h - len - AchievementMovingY;
            if (AchievementTouchY + AchievementMovingY > 0)
                AchievementTouchY = 0 - AchievementMovingY;
        }
    }
}
