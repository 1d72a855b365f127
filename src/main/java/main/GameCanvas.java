/*
 * Connects the Android canvas to the game's static state: painting goes through Game into an
 * offscreen buffer, and key and touch events become key codes, touch positions and swipe values
 * stored in Game fields. Touch coordinates are scaled to an 800x480 canvas before the int handlers
 * run, which then check pause, key delay, UI buttons and script mode before firing or tracking a
 * swipe. A press records the swipe origin, drags update the offset, and the release turns a quick
 * swipe into a fling speed.
 */
package main;

import android.FKTJ.Demo;
import android.api.lcdui.Graphics;
import android.api.lcdui.Image;
import android.api.lcdui.MainCanvas;
import android.content.Context;
import android.view.Display;
import android.view.MotionEvent;
import king86.Control;

public class GameCanvas extends MainCanvas {
    Display display;

    public static Context s_context;
    /*   全局的画布   */
    public static Image BufferImage;

    public GameCanvas(Context context) {
        super(context);
        s_context = context;
        creatBufferImage(Control.width, Control.height);//创建缓冲画布
        setFocusable(true);
        Game.MobileWidth = Control.width;
        Game.MobileHeight = Control.height;
        // MobileWidth and MobileHeight are set to the canvas size just above, so both centering
        // offsets come out as 0.
        Game.DrawX = (Game.MobileWidth - Control.width) >> 1;
        Game.DrawY = (Game.MobileHeight - Control.height) >> 1;
    }

    void creatBufferImage(int w, int h) {
        BufferImage = Image.createImage(w, h);
        Game.g2 = BufferImage.getGraphics();
    }

    @Override
    public void hideNotify() {
        Demo.game.call(); //来电话
    }

    @Override
    protected void showNotify() {
        Demo.game.callEnd();
    }

    @Override
    protected void paint(Graphics g) {
        Demo.game.paint(g);
        SetBuf(BufferImage.mBitmap);
    }

    @Override
    public void keyPressed(int iKeyCode) {
        // Presses are dropped while s_iKeyDelay is positive; otherwise the new code replaces the
        // previous one.
        if (Game.s_iKeyDelay <= 0) {
            Game.s_iKeyCode = Demo.game.getKeyCoder(iKeyCode);
        }
    }

    @Override
    public void keyReleased(int iKeyCode) {
        int key = Demo.game.getKeyCoder(iKeyCode);
        // A key present in s_iKeyBuffer is cleared from s_iKeyCode at once; any other key is
        // recorded in s_iKeyReleased instead.
        if ((Game.s_iKeyBuffer & key) != 0) {
            Game.s_iKeyCode &= ~key;
        } else {
            Game.s_iKeyReleased |= key;
        }
    }

    protected void pointerPressed(int x, int y) {
        // A touch while paused only unpauses (resuming sound when enabled) and goes no further.
        if (Game.s_bGAME_PAUSED) {//如果是暂停状态，则直接解封
            Game.s_bGAME_PAUSED = false;
            if (Game.s_bIsSound) {
                Game.UM.ContinueSound();
            }

            Game.resetKey(3);
        } else if (Game.s_iKeyDelay <= 0) {

            Game.moveVX = Game.moveVY = 0;
            // A touch that lands on a UI button does not set the touch position, fire or start a
            // swipe.
            if (!UIScreen.CheckButtonDown(x, y)) {
                Game.s_iKeyX = x;
                Game.s_iKeyY = y;

                if (!Game.ScriptAction) {
                    Data.StartFire(x, y);
                    pointerMove(x, y);
                }

            }
        }


    }

    protected void pointerReleased(int x, int y) {
        if (Game.s_iKeyDelay <= 0) {
            UIScreen.CheckButtonUp(x, y);
            pointerMoveEnd();
            Game.resetKey(0);
            Data.StopFire();
        }
    }

    protected void pointerDragged(int x, int y) {
        if (Game.s_iKeyDelay <= 0 && !UIScreen.CheckButtonDown(x, y) && !Game.ScriptAction) {
            Data.StartFire(x, y);
            if (!Game.MoveTouchEnd) {
                Game.moveX1 = x;
                Game.moveY1 = y;
                Game.moveX = Game.moveX1 - Game.moveX0;
                Game.moveY = Game.moveY1 - Game.moveY0;
            }
        }
    }


    /**
     * 设置判断划动位置的
     *
     * @param x
     * @param y
     */
    private void pointerMove(int x, int y) {
        Game.moveX2 = x;
        Game.moveY2 = y;
        //判定各种位置
        boolean istouch = false;
        // Swipe areas per screen state, in 800x480 canvas coordinates; touches outside them leave
        // the previous swipe origin and offsets untouched.
        switch (Game.MainState) {
            case Control.WeaponBag:
                if (Game.UM.BagListControl) {
                    if (x >= 464 && y >= 108 && x <= 724 && y <= 304) {
                        istouch = true;
                    }
                }
                break;
            case Control.WeaponShop://任务选择
                if ((x >= 80 && y >= 152 && x <= 340 && y <= 298)
                        || (x >= 424 && y >= 152 && x <= 684 && y <= 298)) {
                    istouch = true;
                }
                break;
            case Control.Achievement://关卡里的菜单
                if (x >= 43 && y >= 104 && x <= 757 && y <= 444) {
                    istouch = true;
                }
                break;
            default:
                break;
        }


        if (istouch) {
            Game.s_iKeyX = x;
            Game.s_iKeyY = y;

            Game.moveX = 0;
            Game.moveY = 0;
            Game.moveX0 = x;
            Game.moveY0 = y;
            Game.moveX1 = x;
            Game.moveY1 = y;

            Game.PointDownTime = System.currentTimeMillis();
            Game.MoveTouchEnd = false;
        }
    }

    private void pointerMoveEnd() {
        long ptime = System.currentTimeMillis() - Game.PointDownTime;
        // A release within 500 ms of the swipe start sets speed factor 100 - ms/5, so 250 ms gives
        // 50 and 500 ms gives 0; slower releases leave moveVX and moveVY at the 0 set on press.
        if (ptime <= 500) {
            Game.moveVBit = (int) (100 - (ptime / 5));
            Game.moveVX = Game.moveX;
            Game.moveVY = Game.moveY;
        }
    }

    public void checkpointerkey(int x, int y, int x1, int y1, int keycode) {
        // Strict bounds, so a touch on the edge does not count; the position is cleared so one
        // touch triggers the key only once.
        if (Game.s_iKeyX > x && Game.s_iKeyY > y && Game.s_iKeyX < x1 && Game.s_iKeyY < y1) {
            Game.s_iKeyX = 0;
            Game.s_iKeyY = 0;
            keyPressed(keycode);
        }
    }

    public boolean isPointerRect(int x, int y, int w, int h) {

        return Game.s_iKeyX > x && Game.s_iKeyY > y &&
                Game.s_iKeyX < x + w && Game.s_iKeyY < y + h;
    }

    /**
     * Android的单点触屏
     *
     * @param X
     * @param Y
     */
    @Override
    protected void pointerPressed(float X, float Y) {
        pointerPressed((int) X, (int) Y);
    }

    @Override
    protected void pointerReleased(float X, float Y) {
        pointerReleased((int) X, (int) Y);
    }

    @Override
    protected void pointerDragged(float X, float Y) {
        pointerDragged((int) X, (int) Y);
    }

    /**
     * 触屏事件处理，坐标换算到800x480的画布
     *
     * @param msg 触屏事件
     */
    @Override
    protected boolean OnTouchEvent(MotionEvent msg) {
        float touchX, touchY;
        int PointNumber = msg.getPointerCount();  //可以进行多点触屏时，点的个数
        int touchEvent = msg.getAction() & MotionEvent.ACTION_MASK;  //事件码

        // Android action codes mod 5 merge DOWN (0) with POINTER_DOWN (5) and UP (1) with
        // POINTER_UP (6); CANCEL (3) and OUTSIDE (4) are ignored.
        switch (touchEvent % 5) {
            case 0:   //按下（含多点的按下）
                touchX = msg.getX();
                touchY = msg.getY();
                if (PointNumber > 1) {
                    int n = (msg.getAction() & MotionEvent.ACTION_POINTER_ID_MASK)
                            >>> MotionEvent.ACTION_POINTER_ID_SHIFT;
                    touchX = msg.getX(n);
                    touchY = msg.getY(n);
                }
                // Scales screen pixels to the 800-wide canvas; with ScreenW 1600 a touch at x 400
                // becomes 200.
                pointerPressed(touchX * 800.0F / ScreenW, touchY * 480.0F / ScreenH);
                break;
            case 1:  //弹起（含多点的弹起）
                touchX = msg.getX();
                touchY = msg.getY();
                if (PointNumber > 1) {
                    int n = (msg.getAction() & MotionEvent.ACTION_POINTER_ID_MASK)
                            >>> MotionEvent.ACTION_POINTER_ID_SHIFT;
                    touchX = msg.getX(n);
                    touchY = msg.getY(n);
                }
                pointerReleased(touchX * 800.0F / ScreenW, touchY * 480.0F / ScreenH);
                break;
            case 2:  //扯动
                touchX = msg.getX();
                touchY = msg.getY();
                // With exactly two pointers the drag follows the second one; with one or more than
                // two it follows the first.
                if (PointNumber == 2) {
                    touchX = msg.getX(1);
                    touchY = msg.getY(1);
                }
                pointerDragged(touchX * 800.0F / ScreenW, touchY * 480.0F / ScreenH);
                break;
        }
        // Every event is reported as consumed, including ignored ones.
        return true;
    }
}
