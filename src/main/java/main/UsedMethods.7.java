package main;
import android.api.lcdui.Image;
import king86.MyFont;
import king86.Paint;

public class UsedMethods {

	private int LvUpAboutFrame, ListPoint, ListP;
	private boolean upkey, downkey;

	int selectResType, TaskType;

	private Game game;

	// Current and next transformation level stats
	void HeroToSuperManAbout(int x, int y) {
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

		// The next form is the current level plus one plus the selected list offset.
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

		// This extra line is added only when the level plus the selected offset equals 9.
		if (Data.MakeManLV + getListTextID() == 9)
			about.append("\n" + Text.UsualText[117]);
		about.append("\n" + Text.UsualText[102]);
		DrawStringRectAction_V(about.toString(), x + 32 + 5, y + 56 + 5, 166,
				180, 0xCCE7F8);
	}

	// Task menu input: switches between current task and task list
	void TaskMenu() {
		if (Game.DO_KEY(65536)) {
			game.quitSecondMenu();
		} else if (Game.DO_KEY(4112)) {
			// TaskType wraps between 0 (current task) and 1 (task list) in both directions; the
			// list position is reset on every switch.
			TaskType--;
			if (TaskType < 0)
				TaskType = 1;
			ResetListPoint();
			resetSttringRectAction();
		} else if (Game.DO_KEY(8256)) {
			TaskType++;
			if (TaskType > 1)
				TaskType = 0;
			ResetListPoint();
			resetSttringRectAction();
		}

		// Up and down only move the selection in the task list view.
		if (TaskType == 1) {
			if (Game.DO_KEY(1028)) {
				resetSttringRectAction();
				setUpAction();
			} else if (Game.DO_KEY(2304)) {
				resetSttringRectAction();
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

		if (TaskType == 0) {
			// A negative TaskPoint means no current task, so fallback text is shown.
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
		if (Game.CopyList == null)
			return;
		int length = Game.CopyList.length;
		if (length <= 0)
			return;
		final int rowheight = 27;
		// Offset that centres the font vertically inside a 27-pixel row.
		int fontY = (rowheight - MyFont.setFontHeight) >> 1;
		// Visible rows are h / 27, capped at the list length; with h = 76 that is 2 rows.
		int row = h / rowheight;
		if (length < row)
			row = length;

		for (int i = 0; i < row; i++) {
			// ListP is the index of the top visible entry and ListPoint the highlighted row inside
			// the window.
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
		// Thumb position and height scale with the list length; with 2 rows and 5 entries the
		// track is 38 pixels and the thumb 7.
		Paint.DrawBoxes(Game.g2, x + w - 7, y + 2 + 8 + (ListP + ListPoint)
				* (row * rowheight - 16) / length, 6, (row * rowheight - 16)
				/ length, new int[] { 0x234A6D, 0xFFEE5C });

		if (upkey) {
			if (ListPoint > 0)
				ListPoint--;
			else if (ListPoint == 0 && ListP > 0)
				ListP--;
			// Flags are cleared after one step, so each press moves the selection once.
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
		// LvUpAboutFrame runs 0..3, so the divide by two shows frame 33 for two draws and 34 for
		// the next two.
		showUImuster(0, 0, 12, 33 + LvUpAboutFrame / 2);
		int hero = Data.HeroSelect;
		// Lower the level by one so the getters below report the stats before the level-up; line
		// 201 restores it, so nothing may return or throw between the two calls.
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

		// Restore the real level; the right-hand column then shows the stats at the new level.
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
		if (Game.DO_KEY(65536)) {
			game.ShopState /= 10;
		} else if (Game.DO_KEY(49184)) {
			// Selling only goes ahead when the selected index holds a bag item; buying always goes
			// ahead.
			if (buy || getListTextID() < Data.CheckHeroBagResNum(selectResType))
				game.ShopState *= 10;
		} else if (Game.DO_KEY(1028)) {
			resetSttringRectAction();
			setUpAction();
		} else if (Game.DO_KEY(2304)) {
			resetSttringRectAction();
			setDownAction();
		} else if (Game.DO_KEY(4112)) {
			resetSttringRectAction();
			setLeftAction();
		} else if (Game.DO_KEY(8256)) {
			resetSttringRectAction();
			setRightAction();
		}
	}

	void ShopResNumber(boolean buy) {
		int num = setResNumber(true, false, buy);
		// setResNumber returns -1 to step back, 0 while still choosing, and otherwise the chosen
		// count.
		switch (num) {
		case -1:
			game.ShopState /= 10;
			break;
		case 0:
			break;
		default:
			game.ShopResNuber = num;
			game.ShopState *= 10;
		}
	}

	void ShopSettlement(int x, int y, boolean buy) {
		DrawShopBK(x, y, buy);
		ShopSelRes(x, y, buy, false);
		if (buy)
			renderYesNO(Text.UsualText[76]
					+ Data.getResName(Game.CopyList[getListTextID()]) + "x"
					+ game.ShopResNuber + Text.UsualSign[6], "\u786e\u5b9a", "\u53d6\u6d88", 0);
		else
			renderYesNO(Text.UsualText[124]
					+ Data.getResName(Data.getBAG_ID(selectResType,
							getListTextID())) + "x" + game.ShopResNuber
					+ Text.UsualSign[6], "\u786e\u5b9a", "\u53d6\u6d88", 0);
	}

	void ShopSettlement(boolean buy) {
		if (buy) {
			int YN = renderYesNO("?", "?", "?", 1);
			switch (YN) {
			case 1:
				// Total price is count times unit price; money and items change only when
				// Data.isMoney accepts that total.
				int m = (game.ShopResNuber * Data
						.getResBuyMoney(Game.CopyList[getListTextID()]));
				if (Data.isMoney(m)) {
					Data.SubMoney(m);
					Data.AddBagRes(Game.CopyList[getListTextID()],
							game.ShopResNuber);
					setHelpMessge(Text.UsualText[77]
							+ Data.getResName(Game.CopyList[getListTextID()])
							+ "x" + game.ShopResNuber);
				} else {
					setHelpMessge(Text.UsualText[78]);
				}
				// Settlement sits two levels below the item list, so dividing by 100 returns
				// straight to the list whether or not the purchase went through.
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
				int m = (game.ShopResNuber * Data.getResSellMoney(resID));
				Data.AddMoney(m);
				Data.DeleteBagRes(resID, game.ShopResNuber, -1);
				// Selling can empty the slot; if the selection now points past the last bag entry,
				// the list is reset.
				if (getListTextID() >= Data.CheckHeroBagResNum(selectResType))
					ResetListPoint();
				setHelpMessge(Text.UsualText[77] + m + "\u91d1\u5e01");
				game.ShopState /= 100;
				break;
			case 2:
				game.ShopState /= 100;
				break;
			}
		}
	}

	void DrawResIcom(Image pic, int x, int y, int resID) {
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
		if (Game.DO_KEY(65536)) {
			game.quitShop();
		} else if (Game.DO_KEY(51488)) {
			game.ShopState *= 10;
		} else if (Game.DO_KEY(12368)) {
			game.ShopPoint = 0;
			// Resets the shop cursor and sets state 2 when buying and 1 otherwise.
			game.ShopState = buy ? 2 : 1;
			ResetListPoint();
		}
	}

	// Builds Game.CopyList with the IDs of all items whose type flags match the shop category
	void initShopResData(int type) {
		// Cleared first so an empty category leaves CopyList null, which the list screens test
		// before reading it.
		Game.CopyList = null;
		int len = 0;
		int[] Restype = new int[] { 20, 132, 260, 2052, 516, 1028 };

		for (int i = 0; i < Data.getResMaxNum(); i++) {
			int t = Data.getResType(i);
			switch (type) {
			case 0:
				for (int n = 1; n < Restype.length; n++) {
					// A type matches only when all bits of the mask are set; for example 132 (128
					// | 4) matches a type of 0x84 but not one of 0x80. Category 0 accepts any mask
					// from index 1 on, category 3 any from index 2 on.
					if ((Restype[n] & t) == Restype[n]) {
						len++;
						break;
					}
				}
				break;
			case 1:
				if ((Restype[0] & t) == Restype[0])
					len++;
				break;
			case 2:
				if ((Restype[1] & t) == Restype[1])
					len++;
				break;
			case 3:
				for (int n = 2; n < Restype.length; n++) {
					if ((Restype[n] & t) == Restype[n]) {
						len++;
						break;
					}
				}
				break;
			case 4:
				// Category 4 takes types with bit 4 set that either have no bits in 0xf80, or are
				// held neither in the bag nor in the getQiangBagNum count.
				if ((t & 4) != 0
						&& ((t & 0xf80) == 0
								|| Data.CheckBagResNum(i) == 0
								&& Data.getQiangBagNum(i) == 0))
					len++;
				break;
			}
		}
		if (len == 0)
			return;
		// Second pass must use exactly the same tests as the counting pass, or the fill either
		// overruns CopyList or leaves trailing zero entries.
		Game.CopyList = new short[len];
		int len1 = 0;
		for (short i = 0; i < Data.getResMaxNum(); i++) {
			int t = Data.getResType(i);
			switch (type) {
			case 0:
				for (int n = 1; n < Restype.length; n++) {
					if ((Restype[n] & t) == Restype[n]) {
						Game.CopyList[len1++] = i;
						break;
					}
				}
				break;
			case 1:
				if ((Restype[0] & t) == Restype[0]) {
					Game.CopyList[len1++] = i;
				}
				break;
			case 2:
				if ((Restype[1] & t) == Restype[1]) {
					Game.CopyList[len1++] = i;
				}
				break;
			case 3:
				for (int n = 2; n < Restype.length; n++) {
					if ((Restype[n] & t) == Restype[n]) {
						Game.CopyList[len1++] = i;
						break;
					}
				}
				break;
			case 4:
				if ((t & 4) != 0
						&& ((t & 0xf80) == 0
								|| Data.CheckBagResNum(i) == 0
								&& Data.getQiangBagNum(i) == 0))
					Game.CopyList[len1++] = i;
				break;
			}
		}
	}

	// Item crafting
	void NewResTypeList() {
		int state = showOneMenu(Game.g2, Text.getNewResEquipType(), 176, true);
		// showOneMenu returns -2 to leave the shop, -1 while nothing is chosen, else the chosen
		// category index.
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
		int len = 0;
		int[] Restype = Text.getNewResType();
		for (int i = 0; i < Data.getNewResMaxNum(); i++) {
			int t = Data.getResType(Data.getCreatResID(i));
			if ((Restype[type] & t) == Restype[type])
				len++;
		}
		// With no match, CopyList keeps its previous contents and ShopState is not advanced.
		if (len == 0)
			return;
		Game.CopyList = new short[len];
		int len1 = 0;
		for (short i = 0; i < Data.getNewResMaxNum(); i++) {
			int t = Data.getResType(Data.getCreatResID(i));
			if ((Restype[type] & t) == Restype[type]) {
				Game.CopyList[len1++] = i;
			}
		}
		// Each deeper shop step multiplies ShopState by 10 and each back step divides by 10, so
		// the leading digit keeps the shop mode.
		game.ShopState *= 10;
	}

	void NewResTypeList(int x, int y) {
		showUImuster(0, 0, 12, 100);
		showUImuster(0, 0, 12, 74);
		Paint.showNum(Game.g2, Game.img_moneyNum, Data.Money, x + 100, y + 252, 7, 7, 0,
				-1);
		showOneMenu(Game.g2, Text.getNewResEquipType(), 128, false);
	}

	void NewResList() {
		if (Game.DO_KEY(65536)) {
			game.quitShop();
		} else if (Game.DO_KEY(49184)) {
			// Confirming is ignored when the crafting category had no items.
			if (Game.CopyList != null)
				game.ShopState *= 10;
		} else if (Game.DO_KEY(1028)) {
			resetSttringRectAction();
			setUpAction();
		} else if (Game.DO_KEY(2304)) {
			resetSttringRectAction();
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
		DrawStringRectAction_V(Data.getCreatResAbout(Game.CopyList[getListTextID()]), x + 42, y + 112,
				154, 122, 0x000000);
	}

	void NewResAbout() {
		if (Game.DO_KEY(65536)) {
			game.ShopState /= 10;
		} else if (Game.DO_KEY(49184)) {
			game.ShopState *= 10;
		}
	}

}
