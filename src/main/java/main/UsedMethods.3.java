package main;
import android.api.lcdui.Graphics;

import king86.Common;
import king86.MyFont;
import king86.Paint;
import king86.TextUtil;

public class UsedMethods {
    private Game game;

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
        int length = list.length;
        if (length > 0) {
            int rowheight = 30; // 每一行高度
            // The shift binds after the subtraction, so this is (30 - font height) / 2. A 20 px
            // font gives 5.
            int fontY = rowheight - MyFont.setFontHeight >> 1;
            int KuangWidth = w - 8;

            int i = 6 >> 1;

            // If h is under 30, row is 0 and no rows are drawn.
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
            // Thumb offset scales the selected index over the track length: with row 5 the track
            // is 5*30-16 = 134 px, so item 4 of 10 sits 4*134/10 = 53 px down and is 134/10 = 13
            // px tall.
            Paint.DrawBoxes(g, x + w - 7, (y + 2 + 8 + (((ListP + ListPoint) * ((row * rowheight) - 16)) / length)
            ), 6, (row * rowheight - 16) / length, new int[]{2312813, 16772208});

            // Key flags are set by setUpAction/setDownAction and used once here. They are applied
            // after drawing, so the move shows on the next frame.
            if (upkey) {
                if (ListPoint > 0) {
                    ListPoint--;
                } else if (ListPoint == 0) {//到了最上边一行
                    if (ListP > 0) {
                        ListP--;
                    } else {
                        // Up on the first item wraps to the last one: with length 10 and row 5,
                        // ListPoint becomes 4 and ListP 5, so the selected index is 9.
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
                    if (ListP + ListPoint < length - 1) {
                        ListP++;
                    } else {
                        // Down on the last item wraps to the top. ResetListPoint also zeroes the
                        // touch and shop-list fields, not just the cursor.
                        ResetListPoint();
                    }
                }
                downkey = false;
            }
        }
    }

    void CommonList(Graphics g, String[] list, int x, int y, int w, int h) {
        int length = list.length;
        if (length > 0) {
            int rowheight = 30; // 每一行高度
            int fontY = rowheight - MyFont.setFontHeight >> 1;
            int KuangHeight = 24;
            int KuangWidth = w - 8;

            int i = 6 >> 1;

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

                    // The frame is 2 px wider per colour in col (5 colours gives fontW + 10) and
                    // is centred in the same w - 8 space as the text.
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

            // Unlike the overload above, this list clamps at both ends and does not wrap.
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
    private int ListPoint;
    private int ListP;
    private boolean upkey, downkey, leftkey, rightkey;
    private int ListTouchY, ListMovingY, ListTouchPoint;
    private int ShopListTouchY, ShopListMovingY, ShopListTouchPoint;

    /**
     * 列表控制-按键向上
     */
    void setUpAction() {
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
        return ListP + ListPoint;
    }
    int SelectTextPoint;

    /**
     * 选择是是非颗粒度 ID:Mods::Text::QuestionTheAnswer
     */
    void setQuestionTheAnswer(int ID) {
        SelectTextPoint = ID;
        isQuestionTheAnswer = true;
    }
    boolean isQuestionTheAnswer;

    /**
     * 事件监听（问题选择）
     */
    void QuestionTheAnswer() {
        // QuestionTheAnswer keeps three strings per ID: question, then left and right labels. ID 1
        // uses entries 3, 4 and 5.
        int s = renderYesNO(Text.QuestionTheAnswer[SelectTextPoint * 3], Text.QuestionTheAnswer[SelectTextPoint * 3 + 1], Text.QuestionTheAnswer[SelectTextPoint * 3 + 2], -1);
        if (s != 0) {
            if (s == 1) {
                switch (SelectTextPoint) {
                    case 0: {
                        Game.sc.setGoMap(Data.SettingWordlGate, Data.selectMapDoor);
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
    int selYesNo;

    /**
     * 问题是非选择界面渲染 ID:Mods::Text::QuestionTheAnswer
     */
    int renderYesNO(String ss, String Ls, String Rs, int control) {
        // control 0 only draws, 1 only reads keys, and -1 does both in one call.
        if (control == 0 || control == -1) {
            int w = 176;//宽度基数
            int y = 418 >> 1;
            showUImuster(0, 0, 12, 126);
            // Centres the print area on the 800 px screen: with w 176 and a 20 px font width, x =
            // (800 - 154 + 4) / 2 = 325.
            TextUtil.drawPrint(Game.g2, ss, 4600143, ((800 - (w - 2 - MyFont.setFontWidth)) + 4) >> 1, y + 5 + ((24 - MyFont.setFontHeight) >> 1), ((w - MyFont.setFontWidth)), MyFont.setFontHeight, false, 0);
            if (TextUtil.isPrintOver()) {
                if (Common.SleepTime(10)) {
                    TextUtil.isNextPrint();//设置打印文字运行下一页标志
                }
            }
        }
        // Returns 0 while waiting. Returns 1 for the 49184 key when selYesNo is 0. Returns 2 for
        // that key with another option, or for the 65536 key. selYesNo goes back to 0 on every
        // exit so the next prompt starts at the first option.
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
            } else if (Game.DO_KEY(65536)) {
                Game.resetKey(0);
                TextUtil.releasePrintText(false);
                selYesNo = 0;
                return 2;
            }
        }
        return 0;
    }
    int SelectAnswer;

    /**
     * 获取选择结果
     *
     * @param ID 选择结果对应ModsText关联数字
     */
    void setSelectAnswer(int ID) {
        SelectTextPoint = ID;
        SelectAnswer = -1;
        isSelectAnswer = true;
    }
    boolean isSelectAnswer;

    /**
     * 重置SelectAnswer值
     */
    void ResetSelectAnswer() {
        SelectAnswer = -1;
    }

    /**
     * Returns false in every case. It only runs the selector while one is active. The choice is
     * left in SelectAnswer, which stays -1 until confirmed.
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
        if (SelectTextPoint >= 0) {
            String[] name = Text.SelText[SelectTextPoint];
            int len = name.length;
            int w = 176;//宽度基数
            int h = 42;//高度基数
            int y = 438 >> 1;
            // Each option gets an equal slot of the 176 px width: 3 options give 58 px each. The
            // 46 px frame is centred in the first slot and moved by selYesNo * w0.
            int w0 = (w) / len;
            int SelkuangW = 46;
            int SelkuangH = 25;
            int x0 = (624) >> 1;
            int x1 = x0 + (w0 - SelkuangW >> 1);
            int y1 = y + 8;
            int y2 = 227 + ((SelkuangH - MyFont.setFontHeight) >> 1);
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
                        // Only indices 0 to 2 set MakeManType. Any other index closes the selector
                        // and leaves it unchanged.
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
                        // The option index is stored directly as the difficulty.
                        Data.Difficulty = selYesNo;
                        break;
                    }
                    default:
                        break;
                }
                selYesNo = 0;
                isSelectAnswer = false;
            } else if (Game.DO_KEY(65536)) {
                selYesNo = 0;
                isSelectAnswer = false;
            } else if (Game.DO_KEY(4112)) {
                // 4112 and 8256 move the highlight, clamped to 0 .. len - 1.
                if (selYesNo > 0) {
                    selYesNo--;
                }
            } else if (Game.DO_KEY(8256)) {
                if (selYesNo < len - 1) {
                    selYesNo++;
                }
            }
        }
    }
    int PickResIndex;
    boolean isShowPickRes;
    int BoxW, BoxH;

    void setPickResIndex(int index) {
        // A pick-up is shown only when MainState is 7. In any other state the index is ignored.
        if (Game.MainState == 7) {
            short[][] ss = new short[1][];
            short[] ss1 = new short[11];
            ss1[0] = 58;
            ss1[1] = (short) Data.getResIcon(index);
            ss1[2] = 12;
            ss1[7] = 400;
            ss1[8] = 240;
            ss[0] = ss1;
            PickResIndex = index;
            isShowPickRes = true;
            Data.out("拾取物品ID：" + PickResIndex);
        }
    }

    void ShowPickRes() {
        String text = Data.getResProperty(PickResIndex, 1, true, false, true);
        int w = 176;
        // Height covers one more line than the split text, at font height + 1 per line, plus 32 px
        // of padding.
        int h = (MyFont.setFontHeight + 1) * (TextUtil.splitString(text, 800 - MyFont.setFontWidth).length + 1) + 32;
        int y = 240;
        Paint.ARGBfillRect(Game.g2, 0, 0, 800, 480, 0x8F000000);
        Paint.DrawImageGroup(Game.g2, Game.img_Actor[36], (800 - BoxW) >> 1, y, BoxW, BoxH, 16, 16);
        // The box opens over several frames, growing 44 px wide per call: 0, 44, 88, 132, 176.
        // Text and keys are handled only once it has reached 176.
        if (BoxW >= w) {
            BoxW = w;
            BoxH = h;
            int w0 = 168 - MyFont.setFontWidth;
            int x0 = (800 - w0) >> 1;
            int col = 0;
            // Drawn in red when the selected hero cannot put the item on.
            if (!Data.isHeroPutOn(Data.HeroSelect, PickResIndex)) {
                col = 0x990000;//装备不可用显示颜色
            }
            TextUtil.drawSplitString(Game.g2, text, col, x0, 245 + ((20 - MyFont.setFontHeight) >> 1), w0, true);
            TextUtil.renderText(Game.g2, Text.UsualText[158], -1, (y + h - (MyFont.setFontHeight * 2 + 4)), 15597476, 6362880, 20);
            TextUtil.renderSelection(Game.g2, Text.UsualText[90], Text.UsualText[87]);
            // 49184 puts the item on the selected hero. 65536 adds one to the bag instead. Both
            // close the box and zero BoxW/BoxH, which DrawHelpMessge shares.
            if (Game.DO_KEY(49184)) {
                Data.setHeroPickPutOn(Data.HeroSelect, PickResIndex, true);
                BoxW = 0;
                BoxH = 0;
                TextUtil.resetHelpText();
                isShowPickRes = false;
                Game.resetKey(0);
            } else if (Game.DO_KEY(65536)) {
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
    int strMoveL;
    int strMoveState;

    /**
     * 字符串列表（上下）
     */
    void DrawStringRectAction_V(String str, int x, int y, int w, int h, int col) {
        if (str != null) {
            Paint.clip(Game.g2, x, y, w, h);
            String[] text = TextUtil.splitString(str, w);
            if (text != null) {
                int sHeight = text.length * (MyFont.setFontHeight + 1);
                int sMoveL = (sHeight - h);
                // Scrolls only when the text is taller than the box. Ten lines of a 20 px font
                // (210 px) in a 150 px box move 60 px at 2 px per frame.
                if (sMoveL > 0) {
                    y -= strMoveL;
                    // States run 0 pause, 1 scroll forward, 2 pause, 3 scroll back, then 0 again.
                    // strMoveL and strMoveState are shared with DrawStringRectAction_H, so call
                    // resetSttringRectAction before showing a different string.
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
                    TextUtil.setSplitColDrawPrint(Game.g2, text[i], x, y + (i * (MyFont.setFontHeight + 1)), col, -1);
                }
            }
        }
    }

    /**
     * 循环文字滚动条（左右）
     */
    void DrawStringRectAction_H(String str, int x, int y, int w, int h, int col) {
        Paint.clip(Game.g2, x, y, w, h);
        // Vertical centre: the shift applies to (h - font height), as in CommonList.
        int i = y + (h - MyFont.setFontHeight >> 1);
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
        Paint.DrawStringClip(Game.g2, str, col, x, i, 20);
    }

    void resetSttringRectAction() {
        strMoveState = 0;
        strMoveL = 0;
    }
    String[] HelpMessge;
    int HelpMessgeFrame;
    boolean isHelpMessge;

    void setHelpMessge(String ss) {
        // Messages queue in the first free slot. If every slot is taken the message is dropped.
        // HelpMessge must be allocated before this is called.
        for (int i = 0; i < HelpMessge.length; i++) {
            if (HelpMessge[i] == null) {
                HelpMessge[i] = ss;
                isHelpMessge = true;
                break;
            }
        }
    }

    void DrawHelpMessge() {
        // Shows the lowest-numbered pending message. isHelpMessge is cleared only once every slot
        // is null.
        for (int i = 0; i < HelpMessge.length; i++) {
            if (HelpMessge[i] != null) {
                DrawHelpMessge(i);
                return;
            }
        }
        isHelpMessge = false;
    }

    void DrawHelpMessge(int ID) {
        String Text = HelpMessge[ID];
        int kuangW = 800;
        int w = (kuangW - 7 * 2);
        // Unlike ShowPickRes, the height counts one line fewer than the split text.
        int h = ((MyFont.setFontHeight + 1) * (TextUtil.splitString(Text, w).length - 1) + 32);
        int y = (480 - h) >> 1;
        Paint.DrawImageGroup(Game.g2, Game.img_Actor[36], (800 - BoxW) >> 1, y, BoxW, h, 16, 16);
        // The box opens 200 px per frame and reaches the full 800 px width on the fifth call.
        if (BoxW >= kuangW) {
            BoxW = kuangW;
            TextUtil.releasePrintText(true);
            TextUtil.drawPrint(Game.g2, Text, 0, 7 , y + 5 + ((20 - MyFont.setFontHeight) >> 1), w, h, false, 0);
            // HelpMessgeFrame cycles 0..3, so the marker alternates between images 16 and 17 every
            // two frames.
            DrawUImuster(400, y + h, 12, HelpMessgeFrame / 2 + 16);
            HelpMessgeFrame++;
            HelpMessgeFrame %= 4 * 1;
            if (Game.DO_KEY(49184)) {
                if (isHelpMessge) {
                    TextUtil.releasePrintText(false);
                    HelpMessge[ID] = null;
                }
                // Confirming a help message also ends any dialogue in progress.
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
    String[] Dalog;//对白文本
    int Daloging;
    boolean isDalog;//对话标记
    int DalogType;
    int isBiaoQingNum;
    boolean isBiaoQing;
    boolean BlackDalog;
    int DalogCount;

    public void setDalog(int DalgoID, int type) {
        // Ignored while a dialogue is already open. All per-dialogue state is reset only on a
        // fresh start.
        if (!isDalog) {
            isBiaoQingNum = 0;
            isBiaoQing = false;
            BlackDalog = false;
            DalogType = type;
            DalogCount = 0;
            Daloging = DalgoID;
            isDalog = true;
            TextUtil.releasePrintText(false);
            // Types 0 and 4 to 8 read from Text; 1, 2 and 3 read the task begin, end and sleep
            // texts. Any other type keeps the previous Dalog array.
            switch (DalogType) {
                case 0:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8: {
                    Dalog = Text.getDalog(DalgoID);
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
    String DalogText, Name;
    boolean headLeft;

    /**
     * 对话渲染
     */
    public void renderDalog() {
        // Script and scene updates run every frame, before the dialogue box.
        Game.sc.ScriptAtion();
        Game.gs.showOther();
        // Priority order is expression, then help message, then the dialogue box. An expression
        // ends the dialogue once its count reaches 0.
        if (isBiaoQing) {
            if (isBiaoQingNum <= 0) {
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
            // With a 20 px font this gives 6 rows, a 126 px text area, and a (182 - 126) / 2 = 28
            // px top offset.
            int row = 146 / (MyFont.setFontHeight + 1);
            int TextKuangH = row * (MyFont.setFontHeight + 1);
            if (!BlackDalog) {
                if (Name != null) {
                    DrawHead();
                    if (headLeft) {
                        if (headLeft) {
                            // Shifts the box a quarter of the spare width to the right, making
                            // room for the head.
                            DalogX = (800 - kuangWimg) >> 2;
                        } else {
                            DalogX = -((800 - kuangWimg) >> 2);
                        }
                    }
                    Paint.DrawPic(Game.g2, Game.StoryDalog, ((800 - kuangWimg) >> 1) + DalogX, 480 - Game.StoryDalog.getHeight());
                    Paint.DrawPic(Game.g2, game.img_namebk, ((800 - kuangWimg) >> 1) + DalogX, 298 - game.img_namebk.getHeight());
                    Paint.DrawString(Game.g2, Name, 15597476,
                            ((800 - kuangWimg) >> 1) + DalogX + ((123 - MyFont.stringWidth(Name)) >> 1),
                            298 - game.img_namebk.getHeight() + ((45 - MyFont.setFontHeight) >> 1), 20);
                    TextUtil.drawPrint(Game.g2, DalogText, DalogCol, DalogX + ((800 - kuangW) >> 1),
                            ((kuangH - TextKuangH) >> 1) + 480 - Game.StoryDalog.getHeight() + DalogY, kuangW, TextKuangH, true, 8838624);
                } else {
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
                        (800 - MyFont.stringWidth(Text.UsualText[166])) >> 1, 480 - MyFont.setFontHeight, 20);
            }
            // A touch anywhere on the 800x480 screen counts like the key. DalogEnd runs only when
            // setPrintState() returns true.
            if (Game.DO_KEY(49184) || Game.PointerRect(0, 0, 800, 480)) {
                if (TextUtil.setPrintState()) {
                    DalogEnd();
                }
                Game.resetKey(0);
            }
        }
    }
}
