/*
 * Draws overlays on top of an Actor's sprite: a debug label with two boxes, an NPC icon, rising
 * number and text prompts, and a health bar. It also draws Game.img_YingZi through DrawYingZi.
 * Gameplay code queues prompts through the set* methods, which store one row per prompt in the
 * 15-slot SubHP ring. DrawPrompt, reached through showSpriteOther, draws in-use rows at their
 * stored world position minus the camera, advances each row's frame counter and frees the row when
 * the counter runs out. Prompts keep the world coordinates captured when they were queued, so they
 * stay in place while the actor moves on.
 */
package main;

import king86.MyFont;
import king86.Paint;
import king86.TextUtil;

public class ActorOther {
    public ActorOther() {
        // Fy0, Fy1, Fy2 and Fy4 are upward offsets indexed by a slot's frame counter. Their
        // lengths match the counter ranges: Fy0, Fy2 and Fy4 have 8 entries for counters 0..7,
        // which are freed at 8. Fy1 has 10 entries for the type-1 counter, which runs 0..9.
        this.Fy0 = new int[]{0, 0, 21, 21, 22, 21, 21, 21};
        this.Fy1 = new int[]{0, 0, 21, 21, 23, 20, 20, 20, 20, 20};
        this.Fy2 = new int[]{0, 0, 21, 21, 23, 20, 20, 20};
        this.Fy4 = new int[]{0, 7, 15, 22, 30, 37, 45, 45};
        this.NpcIconType = -1;
        this.NpcIconType = -1;
        // SubHP has 15 slots of 6 ints: [0] world X, [1] world Y, [2] frame counter, [3] number or
        // resource id, [4] prompt type, [5] 1 while in use and 0 when free.
        this.SubHP = new int[15][6];
    }

    int[][] SubHP;
    /**
     * SubCount is the next slot a set* method tries; it wraps to 0 when it reaches SubHP.length.
     */
    int SubCount = 0;
    int[] Fy0;
    int[] Fy1;
    int[] Fy2;
    int[] Fy4;
    /**
     * NpcIconType selects a column of the NPC icon sheet; any negative value draws no icon.
     */
    private int NpcIconType;

    void showSpriteOther(Actor me) {
        // The health bar is drawn last, so it is painted over the icon and the prompts.
        showDebugBox(me);
        DrawNpcIcon(me);
        DrawPrompt();
        showBlood(me);
    }

    /**
     * Box arrays are read as [left, top, right, bottom] offsets from the actor's point, so width
     * is [2]-[0]. For example, [-10,-40,10,0] at screen point 100,200 draws a 20x40 rectangle from
     * 90,160.
     */
    void showDebugBox(Actor me) {
        if (Data.Debug) {
            // Shifting right by 8 divides the stored position by 256 into the units of
            // Game.CameraX and CameraY; subtracting the camera then gives the screen point.
            int X = me.Xpos >> 8;
            int Y = me.Ypos >> 8;
            X -= Game.CameraX;
            Y -= Game.CameraY;
            Paint.clip(Game.g2);
            TextUtil.renderTextFull(Game.g2, "ID=" + me.InitmyID + " " + me.Layer + "图层", X, Y, 0xffffff, 0, 17);
            int[] bodyBox = me.getGreenBox(false);
            Paint.DrawRect(Game.g2, X + bodyBox[0], Y + bodyBox[1], bodyBox[2] - bodyBox[0], bodyBox[3] - bodyBox[1], 0x00ff00);
            int[] hurtBox = me.getRedBox();
            Paint.DrawRect(Game.g2, X + hurtBox[0], Y + hurtBox[1], hurtBox[2] - hurtBox[0], hurtBox[3] - hurtBox[1], 0xff0000);
        }
    }

    /**
     * Draws only for an actor with HP above 0 that is in Mode 11 with State 4..7 or in Mode 3 with
     * State 1..9 (ModeisBattle2 and ModeisBattle1 in ActorSetting); any other mode or state draws
     * nothing.
     */
    void DrawYingZi(Actor me) {
        if (me.HP > 0) {
            boolean canShow = false;
            if (me.Mode == 11 && (me.State >= 4 && me.State <= 7)) {
                canShow = true;
            }
            if (me.Mode == 3 && (me.State >= 1 && me.State <= 9)) {
                canShow = true;
            }
            if (canShow) {
                int X = me.Xpos >> 8;
                int Y = me.Ypos >> 8;
                X -= Game.CameraX;
                Y -= Game.CameraY;
                Paint.DrawPicFull(Game.g2, Game.img_YingZi, X, Y, 3);
            }
        }
    }

    void DrawName(Actor me) {
    }

    /**
     * Queues a number above the actor, as type 1 when isMax and type 0 otherwise. X is the actor's
     * X plus the middle of its green box, and Y is 30 above the box's top edge. For example, Xpos
     * 25600 (100) with box left -10 and right 20 gives X 105.
     */
    void setSubHP(Actor me, int num, boolean isMax) {
        // The ring wraps before the slot is used, so an index left at 15 by the previous call
        // becomes valid again.
        if (this.SubCount >= this.SubHP.length) {
            this.SubCount = 0;
        }

        int _X = (me.Xpos >> 8) + (me.getGreenBox(false)[0] + me.getGreenBox(false)[2]) / 2;
        int _Y = (me.Ypos >> 8) + me.GreenBox[1] - 30;
        // If the slot is still in use, the prompt is dropped and SubCount is not advanced, so
        // later calls keep trying the same slot until DrawPrompt frees it.
        if (this.SubHP[this.SubCount][5] == 0) {
            this.SubHP[this.SubCount][0] = _X;
            this.SubHP[this.SubCount][1] = _Y;
            // The counter starts at 0; DrawPrompt uses it to index the Fy tables.
            this.SubHP[this.SubCount][2] = 0;

            this.SubHP[this.SubCount][3] = num;
            this.SubHP[this.SubCount][4] = isMax ? 1 : 0;
            this.SubHP[this.SubCount][5] = 1;
            this.SubCount++;
        }
    }

    /**
     * Queues the same way as setSubHP but stores type 2 and sets Y at the green box's top edge,
     * with no 30 offset. setADDMP, setADDRES, setADDEX and setADDMoney differ only in the type
     * they store: 3, 4, 5 and 6.
     */
    void setADDHP(Actor me, int num) {
        if (this.SubCount >= this.SubHP.length) {
            this.SubCount = 0;
        }
        int _X = (me.Xpos >> 8) + (me.getGreenBox(false)[0] + me.getGreenBox(false)[2]) / 2;
        int _Y = (me.Ypos >> 8) + me.GreenBox[1];
        if (this.SubHP[this.SubCount][5] == 0) {
            this.SubHP[this.SubCount][0] = _X;
            this.SubHP[this.SubCount][1] = _Y;
            this.SubHP[this.SubCount][2] = 0;

            this.SubHP[this.SubCount][3] = num;
            this.SubHP[this.SubCount][4] = 2;
            this.SubHP[this.SubCount][5] = 1;
            this.SubCount++;
        }
    }

    /**
     * Type 3 is drawn with img_hitnum[4] and the Fy2 rise.
     */
    void setADDMP(Actor me, int num) {
        if (this.SubCount >= this.SubHP.length) {
            this.SubCount = 0;
        }
        int _X = (me.Xpos >> 8) + (me.getGreenBox(false)[0] + me.getGreenBox(false)[2]) / 2;
        int _Y = (me.Ypos >> 8) + me.GreenBox[1];
        if (this.SubHP[this.SubCount][5] == 0) {
            this.SubHP[this.SubCount][0] = _X;
            this.SubHP[this.SubCount][1] = _Y;
            this.SubHP[this.SubCount][2] = 0;

            this.SubHP[this.SubCount][3] = num;
            this.SubHP[this.SubCount][4] = 3;
            this.SubHP[this.SubCount][5] = 1;
            this.SubCount++;
        }
    }

    /**
     * Type 4 prints Text.UsualText[134] plus the resource name for num, colored by resource kind.
     */
    void setADDRES(Actor me, int num) {
        if (this.SubCount >= this.SubHP.length) {
            this.SubCount = 0;
        }
        int _X = (me.Xpos >> 8) + (me.getGreenBox(false)[0] + me.getGreenBox(false)[2]) / 2;
        int _Y = (me.Ypos >> 8) + me.GreenBox[1];
        if (this.SubHP[this.SubCount][5] == 0) {
            this.SubHP[this.SubCount][0] = _X;
            this.SubHP[this.SubCount][1] = _Y;
            this.SubHP[this.SubCount][2] = 0;

            this.SubHP[this.SubCount][3] = num;
            this.SubHP[this.SubCount][4] = 4;
            this.SubHP[this.SubCount][5] = 1;
            this.SubCount++;
        }
    }

    /**
     * Type 5 prints num between Text.UsualText[134] and Text.UsualText[135], in green.
     */
    void setADDEX(Actor me, int num) {
        if (this.SubCount >= this.SubHP.length) {
            this.SubCount = 0;
        }
        int _X = (me.Xpos >> 8) + (me.getGreenBox(false)[0] + me.getGreenBox(false)[2]) / 2;
        int _Y = (me.Ypos >> 8) + me.GreenBox[1];
        if (this.SubHP[this.SubCount][5] == 0) {
            this.SubHP[this.SubCount][0] = _X;
            this.SubHP[this.SubCount][1] = _Y;
            this.SubHP[this.SubCount][2] = 0;

            this.SubHP[this.SubCount][3] = num;
            this.SubHP[this.SubCount][4] = 5;
            this.SubHP[this.SubCount][5] = 1;
            this.SubCount++;
        }
    }

    /**
     * Type 6 prints Text.UsualText[134], then num, then the literal 金币.
     */
    void setADDMoney(Actor me, int num) {
        if (this.SubCount >= this.SubHP.length) {
            this.SubCount = 0;
        }
        int _X = (me.Xpos >> 8) + (me.getGreenBox(false)[0] + me.getGreenBox(false)[2]) / 2;
        int _Y = (me.Ypos >> 8) + me.GreenBox[1];
        if (this.SubHP[this.SubCount][5] == 0) {
            this.SubHP[this.SubCount][0] = _X;
            this.SubHP[this.SubCount][1] = _Y;
            this.SubHP[this.SubCount][2] = 0;

            this.SubHP[this.SubCount][3] = num;
            this.SubHP[this.SubCount][4] = 6;
            this.SubHP[this.SubCount][5] = 1;
            this.SubCount++;
        }
    }

    /**
     * The attack flash starts one layer above the actor before queuing, so it plays even when the
     * slot is busy and the type-7 prompt is dropped.
     */
    void setUseRes(Actor me, int resId) {
        me.CreatAttackFlash(11, 20, false, 0, 0, me.Layer + 1);
        if (this.SubCount >= this.SubHP.length) {
            this.SubCount = 0;
        }
        int _X = (me.Xpos >> 8) + (me.getGreenBox(false)[0] + me.getGreenBox(false)[2]) / 2;
        int _Y = (me.Ypos >> 8) + me.GreenBox[1];
        if (this.SubHP[this.SubCount][5] == 0) {
            this.SubHP[this.SubCount][0] = _X;
            this.SubHP[this.SubCount][1] = _Y;
            this.SubHP[this.SubCount][2] = 0;

            this.SubHP[this.SubCount][3] = resId;
            this.SubHP[this.SubCount][4] = 7;
            this.SubHP[this.SubCount][5] = 1;
            this.SubCount++;
        }
    }

    /**
     * Frees every slot and restarts the ring at 0; stored values stay and are overwritten on the
     * next queue.
     */
    void cleanSubHP() {
        for (int i = 0; i < this.SubHP.length; i++) {
            this.SubHP[i][5] = 0;
            this.SubCount = 0;
        }
    }

    void DrawPrompt() {
        // Nothing is drawn or advanced while no slot is in use. SubCount can't tell: the ring
        // wraps it to 0 while slots are still in use.
        int inUse = 0;
        for (int i = 0; i < this.SubHP.length; i++) inUse += this.SubHP[i][5];
        if (inUse == 0) return;
        for (int i = 0; i < this.SubHP.length; i++) {
            if (this.SubHP[i][5] != 1) {

                continue;
            }
            // The slot is read once here; the type-1 helper gets the index so it can update the
            // counter itself.
            int Type = this.SubHP[i][4];
            int Frame = this.SubHP[i][2];
            int Number = this.SubHP[i][3];
            int X = this.SubHP[i][0] - Game.CameraX;
            int Y = this.SubHP[i][1] - Game.CameraY;

            switch (Type) {
                // Frames 0 and 2 use img_hitnum[0] and the other frames use img_hitnum[1]. Glyphs
                // are 12x11 and Y rises by 11 plus Fy0, so frame 3 draws at Y-32.
                case 0: {
                    switch (Frame) {
                        case 0:
                        case 2: {
                            Paint.showNum(Game.g2, Game.img_hitnum[0], Number, X, Y - 11 - this.Fy0[Frame], 12, 11, 2, -1);
                        }
                        break;
                        default: {
                            Paint.showNum(Game.g2, Game.img_hitnum[1], Number, X, Y - 11 - this.Fy0[Frame], 12, 11, 2, -1);
                        }
                        break;
                    }
                }
                break;
                case 1: {
                    // If the helper returns true, the whole method returns and later slots are not
                    // drawn in this call. The helper advances and frees its own frame.
                    if (SubHP_Double(X, Y, Frame, Number, i)) return;
                }
                // continue skips the shared counter step below, because SubHP_Double has already
                // advanced this slot.
                continue;
                // Types 2 and 3 use 13x15 glyphs from img_hitnum[3] and img_hitnum[4] and rise by
                // 15 plus Fy2, so frame 4 draws at Y-38.
                case 2: {
                    Paint.showNum(Game.g2, Game.img_hitnum[3], Number, X, Y - 15 - this.Fy2[Frame], 13, 15, 2, -1);
                }
                break;
                case 3: {
                    Paint.showNum(Game.g2, Game.img_hitnum[4], Number, X, Y - 15 - this.Fy2[Frame], 13, 15, 2, -1);
                }
                break;
                case 4: {
                    // Drugs that restore HP are shown in red, those with MP in blue, and other
                    // drugs in pale yellow; non-drug resources are shown in yellow.
                    if (Data.isDrugType(Number)) {
                        if (Data.getResHP(Number) > 0) {
                            Paint.DrawString(Game.g2, Text.UsualText[134] + Data.getResName(Number), 0xfe5d5d, X, Y - this.Fy4[Frame], 33);
                        } else if (Data.getResMP(Number) > 0) {
                            Paint.DrawString(Game.g2, Text.UsualText[134] + Data.getResName(Number), 0x5d96ff, X, Y - this.Fy4[Frame], 33);
                        } else {
                            Paint.DrawString(Game.g2, Text.UsualText[134] + Data.getResName(Number), 0xedffa4, X, Y - this.Fy4[Frame], 33);
                        }
                    } else {
                        Paint.DrawString(Game.g2, Text.UsualText[134] + Data.getResName(Number), 0xFFFF00, X, Y - this.Fy4[Frame], 33);
                    }
                }
                break;
                case 5: {
                    Paint.DrawString(Game.g2, Text.UsualText[134] + Number + Text.UsualText[135], 0x00ff12, X, Y - this.Fy4[Frame], 33);
                }
                break;
                case 6: {
                    Paint.DrawString(Game.g2, Text.UsualText[134] + Number + "金币", 0xedffa4, X, Y - this.Fy4[Frame], 33);
                }
                break;
                // Super drugs show the text from Data.getResDataAbout in purple. Other drugs show
                // a 16x16 icon from img_Actor[34] (source x 112 for HP, 80 for MP) followed by the
                // label. Drugs with neither HP nor MP, and non-drug ids, draw nothing but still
                // count down.
                case 7: {
                    if (Data.isSuperDrugType(Number)) {
                        Paint.DrawString(Game.g2, Data.getResDataAbout(Number, 0, false), 0xa000a2, X, Y - this.Fy4[Frame], 33);
                    } else if (Data.isDrugType(Number)) {
                        int W = MyFont.stringWidth(Text.UsualText[92] + Data.getResName(Number));
                        // Centers the icon and text together. + binds before >>, so strX is X -
                        // (W+16)/2; with W 84, strX is X-50 and the text starts at X-34.
                        int strX = X - (W + 16 >> 1);
                        if (Data.getResHP(Number) > 0) {
                            Paint.DrawPic(Game.g2, Game.img_Actor[34], strX, Y - this.Fy4[Frame] - 16, 16, 16, 112, 0);
                            Paint.DrawString(Game.g2, Text.UsualText[92] + Data.getResName(Number), 0xff1616, strX + 16, Y - this.Fy4[Frame], 36);
                        } else if (Data.getResMP(Number) > 0) {
                            Paint.DrawPic(Game.g2, Game.img_Actor[34], strX, Y - this.Fy4[Frame] - 16, 16, 16, 80, 0);
                            Paint.DrawString(Game.g2, Text.UsualText[92] + Data.getResName(Number), 0x5d96ff, strX + 16, Y - this.Fy4[Frame], 36);
                        }
                    }
                }
                break;
            }

            // This is the shared countdown for types 0 and 2..7, and for unknown types, which draw
            // nothing.
            this.SubHP[i][2]++;
            if (this.SubHP[i][2] <= 2) {
                // This break leaves the for loop, not the switch. While the counter is still at
                // most 2, later slots are neither drawn nor advanced in this call.
                break;
            }
            // Counter 8 ends the prompt: the counter is reset and the slot freed, so the Fy tables
            // are read only at 0..7.
            if (this.SubHP[i][2] >= 8) {
                this.SubHP[i][2] = 0;
                this.SubHP[i][5] = 0;
            }

        }
    }

    /**
     * Frames 0 and 2 use img_hitnum[0] and frame 1 uses img_hitnum[1]. Frames 3..9 use the larger
     * 14x16 img_hitnum[2] with a lift of 16. The slot is freed when the counter reaches 10,
     * matching Fy1's 10 entries. Returns true while the counter is at most 2.
     */
    private boolean SubHP_Double(int X, int Y, int Frame, int Number, int i) {
        boolean state = false;
        switch (Frame) {
            case 0:
            case 2: {
                Paint.showNum(Game.g2, Game.img_hitnum[0], Number, X, Y - 11 - this.Fy1[Frame], 12, 11, 2, -1);
            }
            break;
            case 1: {
                Paint.showNum(Game.g2, Game.img_hitnum[1], Number, X, Y - 11 - this.Fy1[Frame], 12, 11, 2, -1);
            }
            break;
            default: {
                Paint.showNum(Game.g2, Game.img_hitnum[2], Number, X, Y - 16 - this.Fy1[Frame], 14, 16, 2, -1);
            }
            break;
        }
        this.SubHP[i][2]++;
        if (this.SubHP[i][2] <= 2) {
            state = true;
            return state;
        }
        if (this.SubHP[i][2] >= 10) {
            this.SubHP[i][2] = 0;
            this.SubHP[i][5] = 0;
        }
        return state;
    }

    /**
     * Any negative value hides the icon; a non-negative value selects a 27-pixel-wide column.
     */
    void setNpcIconType(int type) {
        this.NpcIconType = type;
    }

    /**
     * Cuts 27x21 from img_NpcIcon at source x NpcIconType*27 (type 2 gives 54). The icon is
     * centered on the actor, with its bottom edge at the actor's Y plus s_iSnailY.
     */
    private void DrawNpcIcon(Actor me) {
        if (this.NpcIconType >= 0) {
            int _X = (me.Xpos >> 8) - Game.CameraX;
            int _Y = (me.Ypos >> 8) + me.s_iSnailY - Game.CameraY;
            Paint.DrawPic(Game.g2, Game.img_NpcIcon, _X - 13, _Y - 21, 27, 21, this.NpcIconType * 27, 0);
        }
    }

    void showBlood(Actor me) {
        if (!Game.ScriptAction)
            if (me.isDrawBlood==true) {
                // The bar is shown only outside script actions, with isDrawBlood set, for the
                // actor whose id is Data.HitEnemyID.
                if (me.myID == Data.HitEnemyID) {
                    // These are fixed screen positions, independent of the camera.
                    Paint.DrawPic(Game.g2, Game.img_BossBlood, 305, 425);
                    // Bar length is HP*150 divided by Data.getEnemyHP(me.Level, true), with the
                    // multiply first so integer division keeps the fraction. For example, 300
                    // against 600 gives 75 of 150 pixels, 3 pixels tall.
                    Paint.DrawBoxes(Game.g2, 325, 440, me.HP * 150 / Data.getEnemyHP(me.Level, true), 3, new int[]{0xed0400});
                }
            }
    }

}
