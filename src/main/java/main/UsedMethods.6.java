package main;
import android.api.lcdui.Graphics;
import king86.MyFont;
import king86.Paint;
import king86.TextUtil;

public class UsedMethods {

	/************** Bag ***********************/
	private int ListPoint;
	private int ListP;
	private boolean upkey;
	private boolean downkey;
	int RML_frame;
	int ResNum;
	int HeroPoint;
	int selectResType;
	void ResBagMenu(int x, int y) {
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

		// From state 20 upward the selected item's description is drawn; deeper states each
		// multiply rightState by 10 and draw their overlay on top.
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

	short ResCount;
	/**
	 * Draws the quantity picker when control is false; handles its keys when true. Returns -1 on
	 * back, the chosen count on confirm and 0 otherwise, and resets ResCount to 1 after back or
	 * confirm so the next picker starts at one.
	 */
	int setResNumber(boolean control, boolean money, boolean buy) {
		if (!control) {
			int w = 176, h = 60;
			Paint.DrawImageGroup(Game.g2, Game.img_Actor[37], 312, 210, w, h,
					16, 16);
			Paint.DrawBox(Game.g2, 316, 218, 64, 20, 0x8FEDE7);
			Paint.DrawBox(Game.g2, 382, 218, 101, 20, 0x8FEDE7);
			Paint.DrawPic(Game.g2, Game.img_point, 426, 209, 11, 11, 22, 0);
			Paint.DrawPic(Game.g2, Game.img_point, 426, 236, 11, 11, 33, 0);
			// Centring: - binds tighter than >>, so this is 316 + ((64 - width) >> 1); a 40-pixel
			// label starts at 328.
			TextUtil
					.renderText(Game.g2, Text.UsualText[93], 316
							+ (64 - MyFont.stringWidth(Text.UsualText[93]) >> 1),
							218 + (20 - MyFont.setFontHeight >> 1), 0,
							0xA0DCC0, 20);
			TextUtil.renderText(Game.g2, String.valueOf(ResCount), 381
					+ (101 - MyFont.stringWidth(String.valueOf(ResCount)) >> 1),
					218 + (20 - MyFont.setFontHeight >> 1), 0x46314F, 0xA0DCC0,
					20);
			if (!money) {
				TextUtil.renderText(Game.g2, Text.UsualText[94]
						+ Text.UsualText[93], -1, 248, 0xFFFF07, 0, 20);
			} else {
				int m;
				if (buy) {
					// Total price is count times unit price, e.g. 3 items at 50 gives 150.
					m = ResCount * Data.getResBuyMoney(Game.CopyList[getListTextID()]);
				} else {
					m = ResCount
							* Data.getResSellMoney(Data.getBAG_ID(selectResType, getListTextID()));
				}
				TextUtil.renderText(Game.g2, Text.UsualText[95] + m + "金币", -1,
						248, 0xFFFF07, 0, 20);
			}
		}
		int num = 0;
		if (control) {
			// back
			if (Game.DO_KEY(65536)) {
				num = -1;
				ResCount = 1;
			// confirm
			} else if (Game.DO_KEY(49184)) {
				num = ResCount;
				ResCount = 1;
			// decrease
			} else if (Game.DO_KEY(6416)) {
				// The count never drops below 1.
				if (ResCount > 1) {
					ResCount--;
				}
			// increase
			} else if (Game.DO_KEY(9284)) {

				// Buying has no upper cap here; selling or using is capped at how many of the item
				// the bag holds.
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
		if (Game.DO_KEY(65536)) {
			ResetListPoint();
			resetSttringRectAction();
			Game.rightState = 0;
			HeroPoint = 0;
			SkillsType = 0;
		} else if (Game.DO_KEY(49184)) {
			resetSttringRectAction();
			// Moves one menu level deeper; HeroMagicLvUpAbout divides by 10 to come back.
			Game.rightState *= 10;
		} else if (Game.DO_KEY(4112)) {
			// Switching hero resets the list cursor and the scrolling text, because the skill list
			// belongs to the new hero.
			ResetListPoint();
			resetSttringRectAction();
			HeroPoint--;
			// Hero selection wraps around at both ends.
			if (HeroPoint < 0) {
				HeroPoint = Data.SettingHeroNamber - 1;
			}
		} else if (Game.DO_KEY(8256)) {
			ResetListPoint();
			resetSttringRectAction();
			HeroPoint++;
			if (HeroPoint >= Data.SettingHeroNamber) {
				HeroPoint = 0;
			}
		} else if (Game.DO_KEY(1028)) {
			resetSttringRectAction();
			setUpAction();
		} else if (Game.DO_KEY(2304)) {
			resetSttringRectAction();
			setDownAction();
		}
	}

	int SkillsType;
	void HeroMagicLvUpAbout() {
		if (Game.DO_KEY(65536)) {
			resetSttringRectAction();
			Game.rightState /= 10;
		} else if (Game.DO_KEY(49184)) {
			// Checks run in order: level cap, then money, then the item. Nothing is spent unless
			// all pass.
			int lv, magicID;
			switch (SkillsType) {
			case 0:
				lv = Data.getHeroMagicLv(HeroPoint, getListTextID());
				magicID = Data.getHeroMagicID(HeroPoint, getListTextID());
				// Normal skills cap at level 5 and support skills at 2; the draw method uses the
				// same limits.
				if (lv < 5) {
					if (Data.isMoney(Data.getSkillsLvUpMoney(lv + 1, magicID))) {
						int resID = Data.getSkillsLvUpRes(lv + 1, magicID);
						// A negative resID means this level needs no item; otherwise at least one
						// must be held.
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

			// Runs after every confirm, success or not, so the player always returns to the skill
			// list.
			resetSttringRectAction();
			Game.rightState /= 10;
		}
	}

	void HeroMagic(int x, int y) {
		showUImuster(0, 0, 12, 100);
		showUImuster(0, 0, 12, 56);
		showUImuster(0, 0, 12, 76);
		showUImuster(0, 0, 12, 77);
		showUImuster(0, 0, 12, 42);
		int w = 57;
		for (int i = 0; i < Data.SettingHeroNamber; i++) {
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
				about = Data.getHeroMaigcAbout(HeroPoint, getListTextID());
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

					// The "/1" matches the single item that the level-up deducts.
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
		if (Game.DO_KEY(65536)) {
			game.quitSecondMenu();
		} else if (Game.DO_KEY(49184)) {
			// Only opens the detail step while a further stage exists beyond MakeManLV.
			if (Data.MakeManLV + 1 < Text.getMakeManName().length) {
				Game.rightState *= 10;
			} else {
				setHelpMessge(Text.UsualText[141]);
			}
		} else if (Game.DO_KEY(1028)) {
			resetSttringRectAction();
			setUpAction();
		} else if (Game.DO_KEY(2304)) {
			resetSttringRectAction();
			setDownAction();
		}
	}

	void HeroToSuperMan(int x, int y) {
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
				y + 82 + (26 - MyFont.setFontHeight >> 1), 0xCCE7F8,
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

	/**
	 * Scrolling list of the stages after MakeManLV. ListPoint is the cursor row inside the visible
	 * window and ListP is the scroll offset, so the selected entry is ListP + ListPoint.
	 */
	void ToSuperManList(Graphics g, String[] list, int x, int y, int w,
			int h) {
		int length = list.length - (Data.MakeManLV + 1);
		if (length > 0) {
			int rowheight = 25;
			int fontY = rowheight - MyFont.setFontHeight >> 1;
			// With h 79 and rows of 25 this shows 3 rows, or fewer when fewer stages remain.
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
			// Scrollbar thumb: track height row*25-16; with 3 rows and 6 entries the track is 59
			// and the thumb is 59/6 = 9 pixels, moved down by index*59/6.
			Paint.DrawBoxes(g, x + w - 7, y + 2 + 8 + (ListP + ListPoint)
					* (row * rowheight - 16) / length, 6, (row * rowheight - 16)
					/ length, new int[] { 0x234A6D, 0xFFEC70 });
			// upkey and downkey are one-shot flags, cleared once handled so a single press moves
			// by one row.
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
						// At the bottom row the window scrolls only while entries remain below.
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
		if (Game.DO_KEY(65536)) {
			Game.rightState /= 10;
		} else if (Game.DO_KEY(49184)) {
			if (Data.CheckBagResNum(Data.SettingRes_JinDanID) >= Data.getMakeManLvUpEx(Data.MakeManLV + 1 + getListTextID())) {
				// True only when getListTextID() is not positive, so only the next stage can be
				// taken, never one further down the list.
				if (Data.MakeManLV >= (Data.MakeManLV + getListTextID())) {
					// Stage 6 closes the menu and sets DuJie; the early return skips the text
					// reset below.
					if ((Data.MakeManLV + getListTextID()) == 6) {// 是渡劫
						game.quitSecondMenu();
						Data.DuJie = true;
						// MakeManLV is raised before the deduction, so MakeManLV + getListTextID()
						// here equals the old MakeManLV + 1 + getListTextID() whose cost was
						// checked above.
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
						// After the last stage there is nothing left to pick, so the detail view
						// closes.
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
			resetSttringRectAction();
		}
	}

	private Game game;
}
