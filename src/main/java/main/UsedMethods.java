package main;
import android.api.lcdui.Graphics;
import android.api.lcdui.Image;

import king86.MyFont;
import king86.Paint;

public class UsedMethods {

	private Game game;

	UsedMethods(Game g) {
		game = g;
	}

	final int col_1 = 0;// 黑
	final int col_2 = 13428728;
	final int col_3 = 5294815;

	final int col_text1 = 0;// 黑
	final int col_text2 = 15259487;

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
	private int[] ChangeData;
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
	private int ListMovingY;
	private int ListTouchPoint;
	private int ListTouchY;
	private int LvUpAboutFrame;
	String Name;
	int Page;
	int PickResIndex;
	int QTE_Frame;
	int QTE_OpenActorID;
	int QTE_Type;
	Image SelPointPic;
	int SelectTextPoint;
	private int ShopListMovingY;
	private int ShopListTouchPoint;
	private int ShopListTouchY;
	int SrceenColour;
	int attkillcou;
	private int dazheFrame;
	Image head;
	boolean isBiaoQing;
	int isBiaoQingNum;
	boolean isShowPickRes;
	int pageY;
	String[] preamble_text;

	private int ListPoint = 0;
	private int ListP = 0;
	private boolean upkey = false;
	private boolean downkey = false;
	private boolean leftkey = false;
	private boolean rightkey = false;

	int selMenu = 0;
	boolean isQuestionTheAnswer = false;
	int selYesNo = 0;
	int SelectAnswer = -1;
	boolean isSelectAnswer = false;
	int strMoveState = 0;
	int strMoveL = 0;
	boolean isHelpMessge = false;
	String[] HelpMessge = new String[10];
	boolean isDalog = false;
	boolean headID = false;
	boolean headLeft = false;
	private int lineFrame = -1;
	private int flashScreenFrame = 0;
	private int ScreenColor = -1;
	private int ScreenColorActorID = -1;
	private int CloseMapBlackActorID = -1;
	private int StopAnimationActorID = -1;
	int HeadFrame = 0;
	int showGateTimer = 0;
	int keyhelpFrame = 0;
	int setScriptID = -1;
	boolean KeyAction = false;
	int[] keyhelpNumber = new int[4];
	int SpriteKEY_ID = 0;
	boolean isQTE = false;
	boolean isQTE_OK = false;
	int isSrceenEffect = 0;
	boolean isScreenColout = false;
	final int FightingCount = 10;
	int RML_sPoint = 0;
	int RML_frame = 0;
	int ResNum = 0;
	int HeroPoint = 0;
	int EquipPoint = 0;
	int ResPoint = 0;
	int selectResType = 0;
	short ResCount = 1;
	int SkillsType = 0;
	int TaskType = 0;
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
	byte JingMaiFrame = 0;
	int JingMaiselect = 0;
	int[][] Bullet = new int[10][5];
	final int BulletAttackFrame = 0;
	int CurtainFrame = 0;
	int WorldMove = 0;
	int PreambleState = 0;
	int PageCount = 0;
	int BoxHeight = 0;
	int attkillFrame = 0;
	boolean doublehit = false;
	boolean BagListControl = true;
	boolean SelBagList = true;
	boolean isWeaponLvUp = false;
	boolean isPuOn = false;
	int QiangBagPoint = 0;
	int lvupFrame = 0;
	boolean SelShopWin = false;
	int SelPonintFrame = 0;
	int SelPoint = -1;

	/** 英雄背包 **/
	void DrawBagList(Graphics g, int u, int x, int y, int w, int list_h,
					 boolean controlBox) {
		int length = Data.CheckHeroBagResNum(u);
		if (length <= 0) {
			return;
		}
		int resX = 130;
		int resY = 58;
		// The visible cells are capped at w * list_h, or at the bag size when it holds less.
		int appearRes = w * list_h;
		if (length < appearRes) {
			appearRes = length;
		}

		if (controlBox) {
			Paint.DrawPic(g, UIScreen.icon[49], ListPoint % w * resX + x,
					ListPoint / w * resY + y);
		}
		for (int i = 0; i < appearRes; i++) {
			// ListP is the index of the first visible item, and this check stops drawing past the
			// end of the bag.
			if (ListP + i < length) {
				DrawResIcom(UIScreen.icon[34], i % w * resX + x, i / w * resY
						+ y, Data.getBAG_ID(u, ListP + i));
				// Counts are drawn only for u != 0, so bag 0 shows icons alone.
				if (u != 0) {
					Paint.showNum(Game.g2, Game.img_num[0],
							Data.getBAG_NUM(u, ListP + i), x + 19 + i % w * resX,
							y + 19 - 7 + i / w * resY, 6, 7, 1, -1);
				}
				if (Game.PointerRect(i % w * resX + x, i / w * resY + y, 109,
						44)) {
					ListPoint = i;
				}
			}
		}
		Paint.DrawBoxes(g, x - 8 + w * resX + 1, y - 2, 16, list_h * resY - 9
				+ 4, new int[] { 10790052, 856337, 10790052 });
		// yp is the row count rounded up, e.g. length 7 with w 3 gives 2 + 1 = 3 rows; the scroll
		// thumb is the track height divided by yp.
		int yp = length / w + (length % w > 0 ? 1 : 0);
		Paint.DrawBoxes(g, w * resX + (x - 8 + 4), y + getListTextID() / w
				* ((list_h * resY - 9) / yp), 10, (list_h * resY - 9) / yp,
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
				// A step down can land past the last item on a partial last row; the cursor is
				// pulled back onto the last item, e.g. w 3, length 5, ListPoint 2 goes to 5 and
				// then back to 4.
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
				// At the first visible cell, scrolling back one row puts the cursor at the end of
				// the top row, so ListPoint 0 becomes w - 1.
				ListP -= w;
				ListPoint = ListPoint + w - 1;
			}
			leftkey = false;
		}
		if (rightkey) {
			if (ListPoint < appearRes - 1 && getListTextID() < length - 1) {
				ListPoint += 1;
			} else if (getListTextID() < length - 1) {
				// At the last visible cell, scrolling forward one row puts the cursor at the start
				// of the new bottom row, e.g. w 3, ListPoint 5 becomes 3.
				ListP += w;
				ListPoint = ListPoint - w + 1;
			}
			rightkey = false;
		}
	}

	boolean DrawBagListTouch(Graphics g, int u, int x, int y, int w, int h,
							 boolean ShowPoint, boolean controlBox) {
		int length = Data.CheckHeroBagResNum(u);
		if (length <= 0) {
			return false;
		}
		boolean ListTouch = false;
		// ry is the settled scroll offset plus the drag in progress, and it is never above 0 once
		// clamped.
		int ry = ListTouchY + ListMovingY;
		int resX = 130;
		int resY = 58;
		int mustX = 109;
		int mustY = 44;
		int appearX = w / resX;// 横向可显示个数
		int appearY = h / resY;// 竖向可显示个数
		int appearRes = length;
		for (int i = 0; i < appearRes; i++) {
			// Rows lying wholly below the box, or more than one cell height above it, are skipped.
			if ((i / appearX) * resY + ry >= h
					|| (i / appearX) * resY + ry < -mustY) {
				continue;
			}
			// Each cell is clipped to the box plus a 2 px margin, so rows that are only partly
			// scrolled in are cut at the edges.
			Paint.clip(g, x - 2, y - 2, w + 4, h + 4);
			if (ListTouchPoint == i && ShowPoint) {
				Paint.DrawImage(g, UIScreen.icon[49],
						(i % appearX) * resX + x - 2, y + ry + (i / appearX)
								* resY - 1);
			} else {
				Paint.DrawImage(g, UIScreen.icon[15], (i % appearX) * resX + x,
						y + ry + (i / appearX) * resY);
			}
			Paint.DrawImage(g,
					UIScreen.icon[Data.getResIcon(Data.getBAG_ID(u, i))],
					(i % appearX) * resX + x, y + ry + (i / appearX) * resY);
			if (u != 0) {
				Paint.showNum(Game.g2, UIScreen.icon[68],
						Data.getBAG_NUM(u, i), x + mustX + (i % appearX) * resX,
						y + ry + mustY - 17 + (i / appearX) * resY, 14, 17, 1, -1,
						x - 2, y - 2, w + 4, h + 4);
			}
			// Only rows at least partly inside the box take touches. A double key press on the
			// touched cell is what returns true.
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
		int yp = length / appearX + (length % appearX > 0 ? 1 : 0);
		int mustH = yp * resY;
		// The thumb height is the visible share of the content: h 232 with mustH 464 gives 116. It
		// is capped at h when everything fits.
		int iconH = h * h / mustH;
		if (iconH > h) {
			iconH = h;
		}
		Paint.DrawBoxes(g, appearX * resX + x + 1, y - 2, 16, h + 4,
				new int[] { 10790052, 856337, 10790052 });
		Paint.DrawBoxes(g, appearX * resX + (x + 4),
				y + (h - iconH) * ry / (h - mustH), 10, iconH, new int[] {
						2312813, 16772700 });

		if (Game.isPointMove(x, y, w, h)) {
			ListMovingY = Game.moveY;
			// On release, the drag and the momentum (moveVY scaled by moveVBit percent) are folded
			// into ListTouchY, and moveY is cleared so the next drag starts from zero.
			if (Game.MoveTouchEnd) {
				if (Game.moveVY != 0) {
					Game.moveVY = Game.moveVY * Game.moveVBit / 100;
				}
				ListTouchY += Game.moveVY;
				ListTouchY += Game.moveY;
				ListMovingY = 0;
				Game.moveY = 0;
			}
			// Clamps ry into [h - mustH, 0]. When the content is shorter than the box, the offset
			// stays pinned at 0.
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
		return ListTouchPoint;
	}

	/**
	 * Returns the touch list to the top with item 0 selected.
	 */
	void ResetBagListTouchPoint() {
		ListTouchY = 0;
		ListMovingY = 0;
		ListTouchPoint = 0;
	}

	/**
	 * Cells come from hero bag 0 at the indices held in Game.CopyList. A null or empty list draws
	 * nothing.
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
					DrawResIcom(Game.img_Actor[34], i % w * resX + x, i / w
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

	void DrawMagicIcom(Image pic, int x, int y, int ID) {
		if (ID < 0) {
			return;
		}
		// The icon sheet holds 7 icons of 16 px per row, so ID 9 is read from (32, 16). A negative
		// ID draws nothing.
		Paint.DrawPic(Game.g2, pic, x, y, 16, 16, ID % 7 * 16, ID / 7 * 16);
	}

	/**
	 * 绘制英雄技能列表
	 */
	void HeroMagicList(int hero, int x, int y, int w, int h) {
		int length = 0;
		// 0 lists the hero's magic and 1 the help skills. An empty list returns before anything is
		// drawn.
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
		// Minus binds tighter than >>, so this is (resY - font height) / 2, which centres text in
		// a 27 px row. The same applies to the 85 px and 42 px columns below.
		int textY = resY - MyFont.setFontHeight >> 1;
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
				int ID = Data.getHeroMagicID(hero, ListP + i);
				text = Data.getMAGIC_NAME(ID);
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
		Paint.DrawBoxes(Game.g2, x + w - 6, y + 2 + 8, 4, appearRes * resY - 16,
				new int[] { 2312813 });
		Paint.DrawBoxes(Game.g2, x + w - 7,
				(ListP + ListPoint) * (appearRes * resY - 16) / length
						+ (y + 2 + 8), 6, (appearRes * resY - 16) / length,
				new int[] { 2312813, 16772700 });
		if (upkey) {
			if (ListPoint > 0) {
				ListPoint--;
			} else if (ListPoint == 0 && ListP > 0) {
				ListP--;
			}
			upkey = false;
		}
		if (downkey) {
			// The cursor moves down to the last visible row, then ListP scrolls by one until the
			// last skill is reached.
			if (ListPoint < appearRes - 1) {
				ListPoint++;
			} else if (ListPoint == appearRes - 1
					&& ListP + ListPoint < length - 1) {
				ListP++;
			}
			downkey = false;
		}
	}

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

}
