package main;
import android.api.lcdui.Graphics;
import android.api.lcdui.Image;

import king86.Common;
import king86.MyFont;
import king86.Paint;
import king86.TextUtil;

public class UsedMethods {

    public void setPageUP() {
        if (PageCount > 0)
            PageCount--;
    }

    public void setPageDown() {
        // PageCount stays within 0..Page - 1; with Page at 0, neither call moves it.
        if (PageCount < Page - 1)
            PageCount++;
    }

    public void setPageReset() {
        PageCount = 0;
    }

    int BoxHeight;
    int Page;
    int PageCount;

    int pageY;

    public void DarwText(Graphics g, String about) {
        int y = 270;
        int x = 240;
        int BoxWidth = 335;
        // 335 - 9 gives a wrap width of 326 px.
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
            // Each wrapped line takes the font height plus 1 px; only lines whose start falls
            // inside 0..479 are drawn.
            pageY += MyFont.setFontHeight + 1;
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
        pageY = BoxHeight = Page = 0;
    }

    long HitTime;
    int attkillcou;
    int attkillFrame;
    boolean doublehit;

    void setAddattkill(boolean doublekill) {
        // Restarts the hit animation and the 2000 ms expiry window.
        HitTime = System.currentTimeMillis();
        attkillcou++;
        attkillFrame = 0;
        doublehit = doublekill;
    }

    void showHitNum(int x, int y) {
        if (attkillcou < 1)
            return;
        // The combo count lapses once 2000 ms pass without a call to setAddattkill, so the number
        // hides again even in the middle of its animation.
        if ((int) (System.currentTimeMillis() - HitTime) >= 2000)
            attkillcou = 0;
        if (attkillcou < 1 || attkillFrame < 0)
            return;
        // Clamped so the value fits the four digit slots.
        if (attkillcou > 9999)
            attkillcou = 9999;
        int[] Number = new int[4];
        Number[3] = attkillcou / 1000 % 10;
        Number[2] = attkillcou / 100 % 10;
        Number[1] = attkillcou / 10 % 10;
        Number[0] = attkillcou / 1 % 10;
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
        int len = Number.length;
        // Example: 305 gives Number {5,0,3,0} and len drops to 3. A count of 0 still keeps one
        // digit, because len stops at 1.
        while (len > 1 && Number[len - 1] <= 0)
            len--;
        for (int i = 0; i < len; i++) {
            // Digit sprites are 8 frames apart, so digit d at frame f is d * 8 + f. The ones digit
            // sits at x and each higher digit 38 px further left.
            DrawUImuster(x - i * 38, y, 13, Number[i] * 8 + FrameList
                    [attkillFrame]);
        }
        DrawUImuster(x, y, 13, FrameList[attkillFrame] + 80);
        if (doublehit)
            DrawUImuster(x, y, 13, FrameList[attkillFrame] + 88);
        attkillFrame++;
        // Each hit plays the 11 entries of FrameList once; -1 then keeps the number hidden until
        // setAddattkill restarts it at 0.
        if (attkillFrame >= FrameList.length) attkillFrame = -1;
    }

    int BroadcastIconID;
    int BroadState;
    int BroadFrame;
    int BroadLike;

    void RemoveBroadcast() {
        AutoRelease.Release(0, BroadcastIconID);
        BroadState = 0;
        BroadFrame = 0;
        BroadcastIconID = -1;
    }

    void addBroadcast(int IconID, int like) {
        // Frees the previous icon from AutoRelease slot 0 before a new one is registered there.
        RemoveBroadcast();
        if (BroadState != 0)
            return;
        BroadState = 1;
        BroadLike = like;
        BroadcastIconID = IconID;
        UIScreen.LoadIconImage(IconID);
        AutoRelease.Registered(0, IconID);
    }

    boolean isDalog;

    void showBroadcast(int y) {
        if (isDalog || BroadState == 0)
            return;
        int[] LineCol = new int[4];
        LineCol[0] = 0x441D02;
        LineCol[1] = 0xD2941D;
        LineCol[2] = 0x441D02;
        // The border thickness is the length of LineCol, 4, so the box is 8 px taller than the
        // icon. It starts at -LineW and spans 800 + 2 * LineW, which puts the side borders outside
        // the 800 px width.
        int LineW = LineCol.length;
        int boxH = LineW * 2 + UIScreen.icon[BroadcastIconID].getHeight();
        int TextW = UIScreen.icon[BroadcastIconID].getWidth();
        if (BroadState < 4) {
            Paint.DrawBoxes(Game.g2, 0 - LineW, y, LineW * 2 + 800,
                    BroadState == 2 ? boxH : BroadFrame, LineCol);
            Paint.clip(Game.g2, 0, y, 800,
                    BroadState == 2 ? boxH : BroadFrame - LineW);
            // Shift binds looser than subtraction, so this is (800 - TextW) / 2: a 600 px wide
            // icon starts at 100.
            Paint.DrawImage(Game.g2, UIScreen.icon[BroadcastIconID], 800 - TextW >> 1, y + LineW);
        }
        // Banner cycle: it opens by 8 px per frame up to boxH, holds for 30 frames, closes by 8 px
        // per frame, pauses for 10 frames, then repeats.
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
                    // Closing starts from the full height.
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
                    // A negative BroadLike repeats forever. Otherwise it counts the shows left, so
                    // like = 2 plays the cycle twice before removal.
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
        if (Game.MainState != 22)
            return;
        int x = 129 + 150;
        // Bar width scales to 360 px: 50 of 200 experience gives 90. Multiplying before dividing
        // keeps small fractions; getLvUpEx must not be 0.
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
        // The badge sheet holds 6 badges of 95 x 70 per row, one badge per 5 levels: Lv 37 gives
        // badge 7, at column 1, row 1.
        Paint.DrawPic(Game.g2, UIScreen.icon[43], x, y, 95, 70, (Lv - 1) / 5 % 6 * 95, (Lv - 1) / 5 / 6 * 70);
        int i;
        // Levels 1-30 and 31-60 show Lv % 5 pips in different styles, plus one larger mark on each
        // multiple of 5. Above 60, only the badge is drawn.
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

    int QiangBagPoint;
    boolean BagListControl;
    boolean SelBagList;
    boolean isWeaponLvUp;
    boolean isPuOn;

    void ShowWeaponBag() {
        if (Game.MainState != 23)
            return;
        int x = 150;
        int HeroNo = 0;
        int OffX = 0;
        int OffY = 0;
        if (!SelBagList)
            Paint.DrawPic(Game.g2, UIScreen.icon[76], 150, QiangBagPoint * 50 + 153);
        int i;
        // QiangBag holds pairs of item ID and level; a negative ID marks an empty slot.
        for (i = 0; i < Data.QiangBag.length / 2; i++) {
            int ID = Data.QiangBag[i * 2];
            if (ID >= 0)
                Paint.DrawPic(Game.g2, UIScreen.icon[Data.
                        getResIcon(ID)], OffX + 57 + x, 148 + i * 50 + OffY);
        }
        {
            // After the loop, i equals the pair count, so the hero's equipped item is drawn in the
            // row below the bag.
            int ID = Data.getHeroPutOnEquipResID(HeroNo, i);
            if (ID >= 0)
                Paint.DrawPic(Game.g2, UIScreen.icon[Data.getResIcon(ID)],
                        OffX + 57 + x, 148 + i * 50 + OffY);
        }
        int ColorSel = 0;
        boolean sel = DrawBagListTouch(Game.g2, ColorSel, 464, 108, 260,
                196, SelBagList, BagListControl && !isWeaponLvUp && !isPuOn);
        int ID;
        String About;
        if (SelBagList) {
            ID = Data.getBAG_ID(ColorSel, getBagListTouchPoint());
            About = Data.getResProperty(ID, Data.getBAG_NUM(0,
                            getBagListTouchPoint())
                    , true, true, true);
        } else {
            // Row 2 is the equipped slot; rows 0 and 1 read QiangBag.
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
                if (Data.isBodyType(Data.getBAG_ID(Data.HeroSelect,
                        Game.UM.getBagListTouchPoint()))) {
                    Data.setHeroPutOnEquip(Data.HeroSelect,
                            getBagListTouchPoint());

                } else {
                    UIScreen.InitUI("WuQiKu_ZhuangBei");
                    BagListControl = false;
                    isPuOn = true;
                }
            // Touching the list area moves focus to the list.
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
            // lvupFrame cycles 0..5, so icons 70 and 71 alternate every 3 frames.
            Paint.DrawPic(Game.g2, UIScreen.icon[70 + lvupFrame / 3], 365, 140, 4);
            // properties after the level up
            String About2;
            int v;
            // Same source as the upper panel, but read at level + 1 for the preview, with the
            // upgrade cost in v.
            if (SelBagList) {
                ID = Data.getBAG_ID(ColorSel, getBagListTouchPoint());
                About2 = Data.getResProperty(ID, Data.getBAG_NUM(0, getBagListTouchPoint()) + 1, false, true, true);
                v = Data.getWeaponLvUp(Data.getBAG_NUM(0,
                        getBagListTouchPoint()));
            } else {
                if (QiangBagPoint == 2) {
                    ID = Data.getHeroPutOnEquipResID(HeroNo, 2);
                    About2 = Data.getResProperty(ID, Data.getHeroPutOnEquipResLv(HeroNo, 2) + 1, false, true, true);
                    v = Data.getWeaponLvUp(Data.getHeroPutOnEquipResLv(HeroNo, 2));
                } else {
                    About2 = Data.getResProperty(Data.QiangBag[QiangBagPoint * 2], Data.
                            QiangBag[QiangBagPoint * 2 + 1] + 1, false, true, true);
                    v = Data.getWeaponLvUp(Data.QiangBag[QiangBagPoint * 2 + 1]);
                }
            }
            DrawStringRectAction_V(About, 225, 124, 200, 118, 0xFF00);
            DrawStringRectAction_V(About2, 435, 124, 200, 118, 0xFF00);
            Paint.showNum(Game.g2, UIScreen.icon[32], v, 352, 228, 25, 30, 0, -1);
            lvupFrame++;
            lvupFrame %= 6;

        }
    }

    int getWeaponBadPointResLv() {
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

    /**
     * Opens the upgrade dialog only when the focused slot holds an item below SettingEQUIP_MaxLv.
     * BagListControl is cleared so the list ignores input meanwhile.
     */
    void ReadyWeaponLvUp() {
        if (SelBagList && Data.CheckHeroBagResNum(0) <= 0)
            return;
        if (!SelBagList && QiangBagPoint == 2 && Data.getHeroPutOnEquipResID(
                Data.HeroSelect, 2) < 0)
            return;
        if (!SelBagList && QiangBagPoint < 2 && Data.QiangBag[QiangBagPoint * 2] < 0)
            return;
        // Level of whichever item has focus: the list entry, the equipped slot or a bag pair.
        int level = getWeaponBadPointResLv();
        if (level >= Data.SettingEQUIP_MaxLv)
            return;
        UIScreen.InitUI("WuQiKu_ShengJi");
        BagListControl = false;
        isWeaponLvUp = true;
    }

    int lvupFrame;
    boolean SelShopWin;
    int selectResType;

    void ShowWeaponShop() {
        if (Game.MainState != 24)
            return;
        DrawShopListTouch(Game.g2, 80, 152, 260, 146, SelShopWin);
        DrawBagListTouch(Game.g2, selectResType, 424, 152, 260, 146, !
                SelShopWin, true);
        String About;
        if (SelShopWin) {
            // The shop index goes through Game.CopyList to reach the item ID. Equipment is
            // described at level 1, other items at 0.
            int i = Game.CopyList[getShopListTouchPoint()];
            About = Data.getResProperty(i, Data.isEquipType(i) ? 1 : 0, true, true, true);
            Paint.DrawPic(Game.g2, UIScreen.icon[27], 272, 394);
            Paint.showNum(Game.g2, UIScreen.icon[32], Data.getResBuyMoney(i), 300, 400, 25, 30, 0, 9999999);
        } else {
            int i = Data.getBAG_ID(selectResType, getBagListTouchPoint());
            About = Data.getResProperty(i, selectResType == 0 ? Data.
                    getBAG_NUM(selectResType, getBagListTouchPoint()) : 0, true, true, true);
            if (Data.isStuffType(i) || Data.isDrugType(i)) {
                About += "\n0xffff00" + Text.UsualText[93] + Text.UsualSign[0]
                        + "^" + Data.CheckBagResNum(i);
            }
        }
        DrawStringRectAction_V(About, 48, 324, 413, 112, 0xFF00);
        Paint.showNum(Game.g2, UIScreen.icon[32], Data.Money, 510, 329, 25, 30, 0, 9999999);

        // Focus is picked after drawing, so a tap takes effect on the next frame.
        if (Game.PointerRect(80, 152, 260, 146))SelShopWin = true;
        if (Game.PointerRect(424, 152, 260, 146))SelShopWin = false;

    }

    /**世界地图*/

    void initWordButton() {
        // Removed first so that reopening the map does not stack a second copy.
        UIScreen.RemoveUI("WorldMap");
        UIScreen.InitUI("WorldMap");

        // Map 0 gets only the right arrow and map 2 only the left; every other map gets both.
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

    int SelPoint;
    int SelPonintFrame;

    void ShowWorldMap() {
        int offx = 142;
        int offy = 137;
        // The map is a 9-column grid. Cell i sits at column i % 9 and row i / 9, 55 px apart
        // across and 50 px down; for example, i = 12 draws at 307, 187.
        for (int i = 0; i < Data.WorldMapData[Data.selWorldMap].length; i++) {
            int type = Data.WorldMapData[Data.selWorldMap][i];
            // Type 0 is empty and 4 and 5 are horizontal and vertical connectors. Any other type
            // picks sprite column type - 1 of the 73 px wide sheet.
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

            // Only types 2 and 3 can be tapped.
            if (type == 2 || type == 3) {
                if (Game.PointerRect(offx + i % 9 * 55, offy + i / 9 * 50, 73, 65)) {
                    PlaySound(0);
                    SelPoint = i;
                }
            }

        }
        // SelPoint -1 means no selection. Once the marker has shown three frames, the chosen gate
        // is entered and the selection is cleared.
        if (SelPoint >= 0) {
            Paint.DrawPic(Game.g2, SelPointPic, 139 + SelPoint % 9 * 55
                    , 130 + SelPoint / 9 * 50, 78, 79, SelPonintFrame * 78, 0);
            if (Common.SleepTime(2)) {
                SelPonintFrame++;
                if (SelPonintFrame > 2) {
                    gotoNextGate(SelPoint);
                    SelPoint = -1;
                    SelPonintFrame = 0;
                }
            }
        }
    }

    Image SelPointPic;

    void gotoNextGate(int sel) {
        Data.selMap = sel;
        int g = Data.getWorldMapGate(Data.selWorldMap, Data.selMap);
        // A gate value packs two fields: 20015 means gate 15 with data id 2.
        Game.gate = g % 10000;
        Data.setS_DataID(Game.gate, g / 10000);
        UIScreen.RemoveAllUI();
        Game.gotoMainState(2);
        // This compares the packed value, so the cutscene plays only for gate 401 with data id 0.
        if (g == 401) {
            Game.loadCG(2);
        }
    }

    private int AchievementMovingY;
    private int AchievementTouchY;

    void Achievement() {
        DrawAchievementTouch(Game.g2, 43, 104, 700, 340);
    }

    void DrawAchievementTouch(Graphics g, int x, int y, int w, int h) {
        int length = Data.getTaskNumber();

        if (length > 0) {
            int iconY = AchievementTouchY + AchievementMovingY;
            int rowwidth = w;
            int rowheight = 83;
            int buttonH = 76;
            // rowwidth equals w, so this is always one column.
            int cx = w / rowwidth;
            int i = h / rowheight;
            int row = length;
            for (int i1 = 0; i1 < row; i1++) {
                // Only rows that overlap the visible band [-buttonH, h) are drawn.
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
                            y + iconY + i1 / cx * rowheight + (36 - MyFont.setFontHeight >> 1)
                            , 0);
                    Paint.DrawStringClip(Game.g2, Data.getTaskAbout(i1), 0xFFFFFF,
                            x + 80 + 100 +
                                    rowwidth * (i1 % cx),
                            y + 37 + iconY + i1 / cx * rowheight + (36 - MyFont.setFontHeight >> 1), 0);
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
            // iconY runs from h - len when scrolled to the bottom to 0 at the top, so the thumb
            // moves from the bottom of the track to the top.
            Paint.DrawBoxes(g, cx * rowwidth + x + 4, y + (h - i1) * iconY / (h - len),
                    10,
                    i1,
                    new int[]{0x234A6D, 0xFFEE5C});
            AchievementMovingY = Game.moveY;
            // On release, the fling velocity (scaled by moveVBit percent) and the drag distance
            // are folded into the resting offset.
            if (Game.MoveTouchEnd) {
                if (Game.moveVY != 0)
                    Game.moveVY = Game.moveVY * Game.moveVBit / 100;
                AchievementTouchY += Game.moveVY;
                AchievementTouchY += Game.moveY;
                AchievementMovingY = 0;
                Game.moveY = 0;
            }
            // When the list is shorter than the box, it is pinned to the top and no clamping is
            // needed.
            if (h > len) {
                AchievementTouchY = 0;
                AchievementMovingY = 0;
                return;
            }
            // Keeps the scroll offset between h - len and 0 so the list never leaves its box.
            if (AchievementTouchY + AchievementMovingY < h - len)
                AchievementTouchY = h - len - AchievementMovingY;
            if (AchievementTouchY + AchievementMovingY > 0)
                AchievementTouchY = 0 - AchievementMovingY;
        }
    }
}
