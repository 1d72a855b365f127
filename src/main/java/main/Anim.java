/*
 * Holds one sprite set read from a binary stream (actor images, rectangular modules cut from them,
 * animation frames that place modules, and actions that sequence frames) and answers per-frame
 * queries and draws frames. readAnimData must run with a non-null stream before any query, since
 * the flag tests and getActionNumber index the arrays without null checks. Frame queries take an
 * action index and a frame index, check both against inspectInfo and return -1 when either is out
 * of range. renderSprite takes the animation index that getAnimFrame returns and draws each placed
 * module, mirroring offsets and flip codes as asked and clipping to the canvas height.
 */
package main;

import java.io.DataInputStream;
import java.io.InputStream;

import king86.Control;
import king86.Paint;

class Anim {

    /**
     * Per animation, 4 shorts for each placed module: module index, flip code, x offset, y offset,
     * as renderSprite reads them.
     */
    short animInfo[][]; //动画的信息，
    /**
     * 5 shorts per module: source x, y, width, height, then the Game.img_Actor index.
     */
    short ModuleData[];//模块信息
    short ImageData[]; //图片信息
    /**
     * 8 shorts per animation, animation i at i*8 to i*8+7.
     */
    short deterRange[];//攻击范围
    /**
     * One short per action, read bit by bit by the isInvincible..isFighting tests.
     */
    short ActionMode[];//动作方式
    /**
     * 4 shorts per action, action i at i*4.
     */
    short moveInfo[]; //动作移动
    /**
     * Per action, 3 shorts per frame: animation index, delay, and a short of four packed 4-bit
     * fields.
     */
    short ActionData[][];//动作信息

    /**
     * Frame count per action, cast to byte; its length is the action count and the frame bound
     * checks compare against it.
     */
    byte inspectInfo[]; //动作帧数;
    short dateInfo[];
    boolean isLoaded = false;

    /**
     * Reads the whole file as big-endian shorts in fixed order: images, modules, animations,
     * actions. A null stream leaves every array null and isLoaded false.
     */
    void readAnimData(InputStream inputstream) throws Exception {
        if (inputstream != null) {
            DataInputStream dis = new DataInputStream(inputstream);
            int count = dis.readShort();//得到图片总数量，图片种类数量……
            ImageData = new short[count];
            /*读取图片信息*/
            for (int i = 0; i < ImageData.length; i++) {
                ImageData[i] = dis.readShort();
            }
            /*读取模块信息，每个模块5个short*/
            count = dis.readShort();
            // Allocated as 5 shorts per module, so the stream must hold exactly count*5 shorts
            // here.
            ModuleData = new short[count * 5];
            for (int i = 0; i < ModuleData.length; i++) {
                ModuleData[i] = dis.readShort();
            }

            /*然后读取动画的信息，动画是由什么模块组成的*/
            count = dis.readShort();
            deterRange = new short[(count * 8)];
            animInfo = new short[count][];
            for (int i = 0; i < count; i++) {
                //有多少模块
                int moduleCount = dis.readShort();
                //每个模块的信息和偏移量，4个short
                animInfo[i] = new short[moduleCount * 4];
                for (int j = 0; j < animInfo[i].length; j++) {
                    animInfo[i][j] = dis.readShort();
                }
                /*保存范围信息*/
                for (int j = 0; j < 8; j++) {
                    // Animation 2, for example, stores its range at 16..23, read right after its
                    // module placements.
                    deterRange[(i * 8) + j] = dis.readShort();
                }
            }

            /*读取动作信息    */
            count = dis.readShort(); //所有动作的数量
            inspectInfo = new byte[count];
            ActionMode = new short[count];
            ActionData = new short[count][];
            dateInfo = new short[count];
            moveInfo = new short[count * 4];
            for (int i = 0; i < count; i++) {
                short frameCount = dis.readShort();
                inspectInfo[i] = (byte) frameCount;
                // A 4-frame action reads 12 shorts here, then 4 move shorts, then its mode short,
                // in that order.
                ActionData[i] = new short[frameCount * 3];
                //每一帧3个short：帧号、延迟、特殊信息（攻击判定等）
                for (int j = 0; j < ActionData[i].length; j++) {
                    ActionData[i][j] = dis.readShort();
                }
                for (int j = 0; j < 4; j++) {
                    moveInfo[(i * 4) + j] = dis.readShort();
                }
                ActionMode[i] = dis.readShort(); //得到动作方式！
            }
            // Set only after the last action is read, so a read that throws midway leaves isLoaded
            // false even though some arrays are already assigned.
            isLoaded = true;
        }
    }

    int getActionNumber() {
        // Throws before a successful load, because inspectInfo is still null.
        return inspectInfo.length;
    }

    boolean isInvincible(int ActionState) {
        // Bits of ActionMode: 1 invincible, 2 ignore attack, 4 knocked flying, 8 collide stop, 16
        // in the air, 32 fighting; none of these check ActionState, so it must be a valid index.
        return (ActionMode[ActionState] & 1) != 0;
    }

    boolean isIgnoreAttack(int ActionState) {
        return (ActionMode[ActionState] & 2) != 0;
    }

    boolean isBehitFly(int ActionState) //击飞
    {
        return (ActionMode[ActionState] & 4) != 0;
    }

    boolean isCollideStop(int ActionState) //碰撞停止
    {
        return (ActionMode[ActionState] & 8) != 0;
    }

    boolean isInSky(int ActionState) //空中
    {
        return (ActionMode[ActionState] & 16) != 0;
    }

    boolean isFighting(int ActionState) {
        return (ActionMode[ActionState] & 32) != 0;
    }

    private int getAnimSpecial(int ActionState, int ActionFrame, int point) {
        int iReturn = -1;
        if (inspectInfo != null) {
            if (ActionState >= 0 && ActionState < inspectInfo.length) {
                if (ActionFrame >= 0 && ActionFrame < inspectInfo[ActionState]) {
                    // point picks a nibble of the third frame short, so 0x1234 with point 1 gives
                    // (0x1234 >> 4) & 15 = 3; results are 0..15, or -1 for an invalid action,
                    // frame or unloaded data.
                    iReturn = (ActionData[ActionState][ActionFrame * 3 + 2] >> point * 4) & 15;
                }
            }
        }
        return iReturn;
    }

    int getAnimAttackData(int ActionState, int ActionFrame) {
        // Nibble 0 of the packed short.
        return getAnimSpecial(ActionState, ActionFrame, 0);
    }

    int getAnimHitDelay(int ActionState, int ActionFrame) {
        // Nibble 1 of the packed short.
        return getAnimSpecial(ActionState, ActionFrame, 1);
    }

    int getAnimMoveX(int ActionState, int ActionFrame) {
        // Nibble 2 of the packed short.
        return getAnimSpecial(ActionState, ActionFrame, 2);
    }

    private int getAnimSpare(int ActionState, int ActionFrame) {
        // Nibble 3, which each following test compares for equality with a different Control
        // constant.
        return getAnimSpecial(ActionState, ActionFrame, 3);
    }

    boolean isFrameNegativeMoveX(int ActionState, int ActionFrame) {
        return getAnimSpare(ActionState, ActionFrame) == Control.AnimFrameNegativeMoveX;
    }

    boolean isAttackTimes5_100(int ActionState, int ActionFrame) {
        return getAnimSpare(ActionState, ActionFrame) == Control.AnimAttackTimes5_100;
    }

    boolean isAttackTimes0_5(int ActionState, int ActionFrame) {
        return getAnimSpare(ActionState, ActionFrame) == Control.AnimAttackTimes0_5;
    }

    boolean isAttackTimes1_5(int ActionState, int ActionFrame) {
        return getAnimSpare(ActionState, ActionFrame) == Control.AnimAttackTimes1_5;
    }

    boolean isHitScreenAction(int ActionState, int ActionFrame) {
        return getAnimSpare(ActionState, ActionFrame) == Control.AnimHitScreenAction;
    }

    boolean isScreenActionSmall(int ActionState, int ActionFrame) {
        return getAnimSpare(ActionState, ActionFrame) == Control.AnimScreenActionSmall;
    }

    boolean isScreenActionBig(int ActionState, int ActionFrame) {
        return getAnimSpare(ActionState, ActionFrame) == Control.AnimScreenActionBig;
    }

    boolean isHitScreenFlash(int ActionState, int ActionFrame) {
        return getAnimSpare(ActionState, ActionFrame) == Control.AnimHitScreenFlash;
    }

    boolean isMapBlack(int ActionState, int ActionFrame) {
        return getAnimSpare(ActionState, ActionFrame) == Control.AnimMapBlack;
    }

    boolean isStopAnimation(int ActionState, int ActionFrame) {
        return getAnimSpare(ActionState, ActionFrame) == Control.AnimStopAnimation;
    }

    boolean isCloseAll(int ActionState, int ActionFrame) {
        return getAnimSpare(ActionState, ActionFrame) == Control.AnimClose;
    }

    int isColourSpare(int ActionState, int ActionFrame) {
        // Returns nibble 3 unchanged, or -1 when the frame is invalid.
        return getAnimSpare(ActionState, ActionFrame);
    }

    /*  取得动作帧的延迟时间，无效时返回-1
     */
    int getAnimDelay(int ActionState, int ActionFrame) {
        short time;
        if (inspectInfo == null) {
            time = -1;
        } else {
            //动作状态
            if (ActionState >= 0 && ActionState < inspectInfo.length) {
                //当前帧
                if (ActionFrame >= 0 && ActionFrame < inspectInfo[ActionState]) {
                    time = ActionData[ActionState][ActionFrame * 3 + 1];
                    // A negative stored delay also comes back as -1, so callers cannot tell it
                    // from an invalid frame.
                    if (time < 0) {
                        time = -1;
                    }
                } else {
                    time = -1;
                }
            } else {
                time = -1;
            }
        }
        return time;
    }

    int getAnimFrame(int ActionState, int ActionFrame) {
        if (inspectInfo == null) {
            return -1;
        }
        // The first frame short is the animation index renderSprite takes as Frame.
        return ((ActionState >= 0 && ActionState < inspectInfo.length) && ActionFrame >= 0 && ActionFrame < inspectInfo[ActionState]) ? ActionData[ActionState][ActionFrame * 3] : -1;
    }

    void renderSprite(int x, int y, boolean Horizontal, boolean Vertical, int Frame) {
        // Frame indexes animInfo directly with no bounds check.
        short animData[] = animInfo[Frame];
        for (int i = 0; i < animData.length; i += 4) {
            int moduleIndex = animData[i] * 5;
            //翻转方式
            int flip = animData[i + 1];
            //X
            int vx = ModuleData[moduleIndex];
            //Y
            int vy = ModuleData[moduleIndex + 1];
            //w
            int width = ModuleData[moduleIndex + 2];
            //h
            int height = ModuleData[moduleIndex + 3];
            //图片id
            int ImageID = ModuleData[moduleIndex + 4];

            // A missing image is logged and only this module is skipped; the loop goes on to the
            // others.
            if (Game.img_Actor[ImageID] == null) {
                Data.out("RenderSprite ERR: imgID=" + ImageID + " Frame=" + Frame);
            } else {
                int imageW = Game.img_Actor[ImageID].getWidth();
                int imageH = Game.img_Actor[ImageID].getHeight();
                // Clamps the module to the image; vx 90, width 20 on a 100-wide image leaves width
                // 10, and a module starting past the edge gets width <= 0 and is not drawn.
                if (vx + width > imageW) {
                    width = imageW - vx;
                }
                if (vy + height > imageH) {
                    height = imageH - vy;
                }
                if (width > 0 && height > 0) {
                    int x0 = x, y0 = y;
                    // Mirroring negates the x offset and subtracts the drawn width so the module
                    // lies left of x; x 100, offset 10, width 20 gives x0 70, spanning 70..90, the
                    // mirror of 110..130. Bit 4 marks a rotated module whose drawn width is its
                    // height, and XOR 1 toggles the horizontal mirror bit.
                    if (Horizontal) {
                        x0 -= animData[i + 2];
                        if ((flip & 4) == 0) {
                            x0 -= width;
                        } else {
                            x0 -= height;
                        }
                        flip = flip ^ 1;
                    } else {
                        x0 += animData[i + 2];
                    }

                    if (Vertical) {
                        // Same as the horizontal case, using the y offset, height, and bit 2.
                        y0 -= animData[i + 3];
                        if ((flip & 4) == 0) {
                            y0 -= height;
                        } else {
                            y0 -= width;
                        }
                        flip = flip ^ 2;
                    } else {
                        y0 += animData[i + 3];
                    }
                    int w, h;
                    // Bit 4 swaps the on-screen box so w and h match the rotated module.
                    if ((flip & 4) != 0) {
                        w = height;
                        h = width;
                    } else {
                        w = width;
                        h = height;
                    }
                    int temp;
                    // Recomputes the source origin for the final flip code; flip 1 with imageW
                    // 100, vx 10, width 20 gives vx 70, the module's place counted from the right
                    // edge. Codes outside 1..7 are drawn as 0.
                    switch (flip) {
                        case 1:
                            vx = imageW - vx - width;
                            break;

                        case 2:
                            vy = imageH - vy - height;
                            break;

                        case 3:
                            vx = imageW - vx - width;
                            vy = imageH - vy - height;
                            break;
                        case 4:
                            temp = vx;
                            vx = imageH - vy - height;
                            vy = temp;
                            break;
                        case 5:
                            temp = vx;
                            vx = vy;
                            vy = temp;
                            break;
                        case 6:
                            temp = vx;
                            vx = imageH - vy - height;
                            vy = imageW - temp - width;
                            break;
                        case 7:
                            temp = vx;
                            vx = vy;
                            vy = imageW - temp - width;
                            break;
                        default:
                            flip = 0;
                    }
                    // Only vertical culling: modules wholly above the top or at or below
                    // Control.height are skipped; horizontally off-screen ones are still drawn.
                    if (y0 + h >= 0 && y0 < Control.height)
                    {
                        if (y0 < 0) {
                            // The clip keeps only the visible rows; y0 -10 with h 30 clips from 0
                            // with height 20.
                            Paint.clip(Game.g2, x0, 0, w, h + y0);
                        } else if (y0 + h > Control.height) {
                            Paint.clip(Game.g2, x0, y0, w, Control.height - y0);
                        } else {
                            Paint.clip(Game.g2, x0, y0, w, h);
                        }
                        Paint.DrawImageKing86(Game.g2, Game.img_Actor[ImageID], x0, y0, flip, vx, vy,
                                ModuleData[moduleIndex],
                                ModuleData[moduleIndex + 1], ModuleData[moduleIndex + 2], ModuleData[moduleIndex + 3]);
                    }
                }
            }
        }//end for
    }
}
