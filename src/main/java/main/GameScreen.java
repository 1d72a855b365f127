/*
 * Keeps a fixed pool of actor slots built from script records. It spawns actors when the camera
 * nears their range and unloads them when it leaves, orders the live ones by layer for update and
 * drawing, and moves the camera. initActor must run first because it sizes every per-actor array
 * from the script length. Each frame, Control runs ActionSprite, then ActionActor, then
 * ActionCamera. EditImageLayer fills the Actor_ID order that both ActionActor and showActor walk.
 * The camera methods move Game.CameraX/Y toward a target, clamp it to the bounds, and use
 * CheckCameraAction to record whether it moved.
 */
package main;

import king86.Control;
import king86.Map;

public class GameScreen {

    /**
     * Camera target point set by setCamera; CMoveL is the largest step per axis per frame that
     * cameraAutoMove allows.
     */
    static int CMoveX, CMoveY, CMoveL;
    /**
     * Set true by setCameraBound and ResetCameraBound.
     */
    static boolean CameraControl = false;

    /**
     * Parallel arrays indexed by sorted position: Actor_ID holds a script slot index, or -1 for an
     * empty position, and the other two hold that actor's Layer and Ypos.
     */
    static int[] Actor_Ypos;
    static int[] Actor_Layer;
    static int[] Actor_ID;

    //演员数据
    private static void InitActorDate(int ActorMaxLimit) {

        // A pool entry is free when actorLife is false; actorID records which script index the
        // entry serves, with -1 meaning none.
        Game.actor = new Actor[ActorMaxLimit];
        Game.actorID = new short[ActorMaxLimit];
        Game.actorLife = new boolean[ActorMaxLimit];

        for (int i = 0; i < ActorMaxLimit; i++) {
            Game.actor[i] = new Actor();
            Game.actorID[i] = -1;
            Game.actorLife[i] = false;
        }
    }

    //生成一个新对象
    static Actor New(int SpriteID) {
        // Takes the first free pool entry in index order, tags it with SpriteID and resets it.
        // Returns null when every entry up to s_iActorCount is live. The pool index found need not
        // equal SpriteID.
        Actor ac = null;
        for (int i = 0; i < Game.s_iActorCount; i++) {
            if (!Game.actorLife[i]) {
                Game.actorID[i] = (short) SpriteID;
                Game.actorLife[i] = true;
                Game.actor[i].initData();
                ac = Game.actor[i];
                break;
            }
        }
        return ac;
    }

    //移除一个演员
    static void Die(int SpriteID) {
        // Frees only the first entry tagged SpriteID and then returns; if no entry matches,
        // nothing changes.
        for (int i = 0; i < Game.s_iActorCount; i++) {
            if (Game.actorID[i] == SpriteID) {
                Game.actorLife[i] = false;
                Game.actor[i].initData();
                return;
            }
        }
    }

    //创建一个场景生物 这些生物属于过程生物，消失就不回来
    static Actor createNewSprite(int Nid) {
        Actor act;
        // The pooled actor is stored under its script index Nid, then loads its properties from
        // that record's offset in s_byScript.
        act = New(Nid);
        Game.act[Nid] = act;
        act.initProperty(Game.s_byScript, Game.s_iPropertyPointer[Nid], Nid);

        return (act);
    }

    void unloadTmpSprite(int n) {
        // Drops the scene reference first, then frees the pool entry tagged with the same index.
        Game.act[n] = null;
        Die(n);
    }

    //切换关卡 重置所有场景生物
    static void resetSprite() {
        // Keeps actorTemp and eternal actors across a level change; every other loaded actor is
        // unlinked and its pool entry freed.
        for (int j = 0; j < Game.s_iActorCount; j++) {
            if (Game.act[j] != null) {
                if (!Game.act[j].equals(Game.actorTemp))
                {
                    if (!Game.act[j].isEternal) {
                        Game.act[j] = null;
                        Die(j);
                    }
                }
            }
        }
        if (Game.actorTemp != null) {
            // Virtue[3] gates both layering and drawing, so actorTemp stays hidden until something
            // sets it again.
            Game.actorTemp.Virtue[3] = false;
        }

    }

    //切换关卡，清理过程生物
    void releaseResource() {
        // Eternal actors were created outside the pool in initActor, so they survive here while
        // every pool entry below is marked free.
        if (Game.act != null) {
            for (int j = 0; j < Game.s_iActorCount; j++) {
                if (Game.act[j] != null) {
                    if (!Game.act[j].isEternal) {
                        Game.act[j] = null;
                    }
                }
            }
        }
        for (int j = 0; j < Game.s_iActorCount; j++) {
            Game.actorID[j] = -1;
            Game.actorLife[j] = false;
        }
    }

    //重新初始化场景生物并定位镜头
    void initGameSource() {
        // Reloads properties for loaded actors and snaps the camera onto the hero with no easing.
        // Then it spawns every actor whose range covers the new camera position.
        Game.actorTemp.initData();
        for (int i = 0; i < Game.s_iActorCount; i++) {
            Actor act = Game.act[i];
            if (act != null) {
                act.initProperty(Game.s_byScript, Game.s_iPropertyPointer[i], i);
            }
        }
        cameraScroll(true, Game.act[Game.HeroPoint]);
        for (int i = 0; i < Game.s_iActorCount; i++) {
            if (intoRange(Game.CameraX, Game.CameraY, i) && Game.act[i] == null) {
                Game.act[i] = createNewSprite(i);
            }
        }

    }

    static int initActor(int SpriteLen) {
        // Integer division drops a trailing partial record: for example, 100 bytes with 20-byte
        // records gives 5 actors.
        Game.s_iActorCount = SpriteLen / Game.ScriptDateLen;
        Game.s_iPropertyPointer = new int[Game.s_iActorCount];
        Actor_Ypos = new int[Game.s_iActorCount];
        Actor_Layer = new int[Game.s_iActorCount];
        Actor_ID = new int[Game.s_iActorCount];

        Game.s_iRange = new int[Game.s_iActorCount][];
        Game.act = new Actor[Game.s_iActorCount];
        InitActorDate(Game.s_iActorCount);

        int loadps = 0;
        for (int i = 0; i < Game.s_iActorCount; i++) {
            Game.s_iPropertyPointer[i] = loadps;
            // Byte 2 of each record holds flag bits. ActorNeverLife makes the actor eternal and
            // built directly rather than taken from the pool. Adding ActorHero makes it a
            // Player_ACT and the hero and camera index; if several records carry it, the last one
            // wins.
            if ((Game.s_byScript[loadps + 2] & ActorSetting.ActorNeverLife) != 0) {
                if ((Game.s_byScript[loadps + 2] & ActorSetting.ActorHero) != 0) {
                    Game.act[i] = new Player_ACT();
                    Game.HeroPoint = i;
                    Game.CameraPoint = i;
                    if (Game.gate != Data.SettingWorldGate && !Game.ScriptAction) {
                        // Rewrites byte 0 of the hero record with Data.HeroType, except in the
                        // setting world gate or while a script action runs.
                        Game.s_byScript[loadps] = Data.HeroType;  //设置主角
                    }
                } else {
                    Game.act[i] = new Actor();
                }
                Game.act[i].isEternal = true;
            }
            Game.s_iRange[i] = new int[2];
            // loadpr equals loadps at this point. Bytes 7 and 8 are sign-extended, so the range
            // values lie in -128..127 and intoRange reads them as a position.
            int loadpr = i * Game.ScriptDateLen;
            Game.s_iRange[i][0] = Game.s_byScript[loadpr + 7];
            Game.s_iRange[i][1] = Game.s_byScript[loadpr + 8];
            loadps += Game.ScriptDateLen;
        }

        return 0;
    }

    void showOther() {
        // Nothing is drawn while DrawScreenColour returns true. Otherwise the map goes first, then
        // the actors, then UI overlays on top.
        if (!Game.UM.DrawScreenColour()) {
            Map.SHOW_MAP(Game.CameraX, Game.CameraY, Game.g2);
            showActor();
            Game.UM.showHitNum(708, 90);
            Task.ShowTaskhelp();
            Game.UM.KeyHelp();
            Game.UM.showCool();
            Game.UM.QTE_KEY();
            Game.UM.showBroadcast(50);//滚动字符窗口
            Game.UM.DrawScreenEffect();
            Game.UM.FlashBehit();
        }
    }

    void showActor() {

        Actor act;
        // Walks from the last sorted position to the first, so lower layers are drawn first and
        // higher layers end up on top.
        for (int i = Game.s_iActorCount - 1; i >= 0; i--) {
            if (Actor_ID[i] >= 0) {
                if ((act = Game.act[Actor_ID[i]]) == null) {
                    continue;
                }
                // Static actors are skipped while the map is in black-screen mode.
                if (Map.isBlackScreen && act.isStatic) {
                    continue;
                }
                if (act.Virtue[3]) {
                    act.renderActor(Game.CameraX, Game.CameraY);
                }
            }
        }
    }

    //演员层级排列
    void EditImageLayer() {
        int tmp;
        for (int i = Game.s_iActorCount - 1; i >= 0; i--) {
            // Only loaded actors with Virtue[3] set and inside the control margin get a position,
            // placed at their own slot index before sorting.
            if (Game.act[i] != null && Game.act[i].Virtue[3] && intoControlRange(Game.act[i])) {
                Actor_Layer[i] = Game.act[i].Layer;
                Actor_Ypos[i] = Game.act[i].Ypos;
                Actor_ID[i] = i;
            } else {
                Actor_ID[i] = -1;
            }
        }
        // Selection sort over valid entries only; empty positions are skipped and never moved.
        // Position i ends up holding the smallest layer among 0..i, so layers fall as the index
        // rises. For example, layers 200 and 100 settle with 200 at the lower index.
        for (int i = Game.s_iActorCount - 1; i >= 1; i--) {
            if (Actor_ID[i] < 0) {
                continue;
            }
            for (int j = i - 1; j >= 0; j--) {
                if (Actor_ID[j] < 0) {
                    continue;
                }

                if (Actor_Layer[i] > Actor_Layer[j]) {
                    tmp = Actor_Layer[i];
                    Actor_Layer[i] = Actor_Layer[j];
                    Actor_Layer[j] = tmp;
                    tmp = Actor_Ypos[i];
                    Actor_Ypos[i] = Actor_Ypos[j];
                    Actor_Ypos[j] = tmp;
                    tmp = Actor_ID[i];
                    Actor_ID[i] = Actor_ID[j];
                    Actor_ID[j] = tmp;
                }

            }
        }
        //层级为100的演员按Y坐标排序
        for (int i = Game.s_iActorCount - 1; i >= 1; i--) {
            if (Actor_ID[i] < 0) {
                continue;
            }
            if (Actor_Layer[i] != 100) {
                continue;
            }
            // Only layer-100 entries are compared, so Layer needs no swap here. Larger Ypos
            // settles at a lower index and is therefore drawn later, on top of actors above it.
            for (int j = i - 1; j >= 0; j--) {
                if (Actor_ID[j] < 0) {
                    continue;
                }
                if (Actor_Layer[j] != 100) {
                    continue;
                }
                if (Actor_Ypos[i] > Actor_Ypos[j]) {
                    tmp = Actor_Ypos[i];
                    Actor_Ypos[i] = Actor_Ypos[j];
                    Actor_Ypos[j] = tmp;
                    tmp = Actor_ID[i];
                    Actor_ID[i] = Actor_ID[j];
                    Actor_ID[j] = tmp;
                }
            }
        }
    }

    boolean intoRange(int cx, int cy, int id) {
        // Gives true when cx lies in [rx-1600, rx+800] and cy in [ry-960, ry+480]. For example,
        // rx=10 accepts cx from -1590 to 810.
        return cx <= Game.s_iRange[id][0] + 800
                && cy <= Game.s_iRange[id][1] + 480
                && cx + 800 >= Game.s_iRange[id][0] - 800
                && cy + 480 >= Game.s_iRange[id][1] - 480;
    }

    //进入屏幕画面范围
    boolean isInDrawRange(Actor act) {
        // Positions carry 8 fractional bits, so Xpos>>8 is pixels; 25600 gives 100. GreenBox[0..3]
        // are the left, top, right and bottom offsets tested for overlap with the view. Actors
        // that are not camera-controlled always count as in range.
        if (act.isEternal) {
            return true;
        }

        if (act.isCameraControl) {

            if ((act.Xpos >> 8) + act.GreenBox[0] > (Game.CameraX + Control.width)) {
                return false;
            }
            if ((act.Xpos >> 8) + act.GreenBox[2] < (Game.CameraX)) {
                return false;
            }
            if ((act.Ypos >> 8) + act.GreenBox[1] > (Game.CameraY + Control.height)) {
                return false;
            }
            if ((act.Ypos >> 8) + act.GreenBox[3] < (Game.CameraY)) {
                return false;
            }
        }
        return true;
    }

    boolean intoControlRange(Actor act) {
        if (act.isEternal) {
            return true;
        }

        if (act.isCameraControl) {
            // Uses the same overlap test as isInDrawRange, but widened by 400 pixels horizontally
            // and 240 vertically, so actors just off screen stay sorted and updated.
            if ((act.Xpos >> 8) + act.GreenBox[0] > (Game.CameraX + Control.width + 400)) {
                return false;
            }
            if ((act.Xpos >> 8) + act.GreenBox[2] < (Game.CameraX - 400)) {
                return false;
            }
            if ((act.Ypos >> 8) + act.GreenBox[1] > (Game.CameraY + Control.height + 240)) {
                return false;
            }
            if ((act.Ypos >> 8) + act.GreenBox[3] < (Game.CameraY - 240)) {
                return false;
            }
        }
        return true;
    }

    void Control() {
        // Actors are spawned and moved before they are sorted and controlled, and the camera
        // follows afterwards.
        ActionSprite();
        ActionActor();
        ActionCamera();
        Game.UM.SystemMenuConst();
    }

    void ActionActor() {
        Game.UM.moveBullet();

        short id;
        Actor pc;
        // The order is rebuilt every frame before control runs, so actors are controlled from the
        // highest layer down.
        EditImageLayer();//演员层级排列
        for (int i = 0; i < Game.s_iActorCount; i++) {
            if (Actor_ID[i] < 0) {
                continue;
            }
            id = (short) Actor_ID[i];
            pc = Game.act[id];
            if (pc == null) {
                continue;
            }
            // Virtue[2] gates both this Control call and moveControl in ActionSprite.
            if (pc.Virtue[2]) {
                pc.Control();
            }
        }
    }

    void ActionSprite() {
        // An in-range empty slot spawns its actor. An out-of-range actor is unloaded only if it is
        // not eternal, has Virtue[2] clear and is not actorTemp, so active actors stay loaded off
        // screen.
        for (int i = Game.s_iActorCount - 1; i >= 0; i--) {
            Actor act = Game.act[i];

            if (intoRange(Game.CameraX, Game.CameraY, i)) {
                if (act == null) {
                    act = createNewSprite(i);
                }
            } else {
                if (act != null) {
                    if (!act.isEternal) {
                        {
                            if (!act.Virtue[2]) {
                                if (!act.equals(Game.actorTemp)) {
                                    unloadTmpSprite(i);
                                    continue;
                                }
                            }
                        }
                    }
                }
            }

            if (act != null) {
                if (act.Virtue[2]) {
                    act.moveControl();
                }
            }
        }
    }

    void ActionCamera() {
        // AutoCamera selects the fixed point from setCamera; otherwise the camera tracks the actor
        // at CameraPoint.
        if (Game.AutoCamera) {
            cameraScroll(false);
        } else {
            cameraScroll(false, Game.act[Game.CameraPoint]);
        }
    }

    private static int cameraTrack(int camerT, int actorStep) {
        // If the remaining distance is no larger than the actor's step, it is returned whole and
        // the target is reached. Otherwise a same-direction actor step is removed, the rest is
        // quantized to 1, 2, 4, 8, 16 or 32 at thresholds 4, 8, 16, 32 and 64, and the actor step
        // is added back. Example: camerT=50, actorStep=10 gives 40, then 16, then 26.
        int step = 64;
        if (Math.abs(camerT) > Math.abs(actorStep)) {
            if (actorStep != 0) {
                if (camerT / actorStep > 0) {
                    camerT = camerT - actorStep;
                }
            }
            if (camerT > 0) {
                if (camerT < step / 16) {
                    camerT = 1;
                } else if (camerT < step / 8) {
                    camerT = 2;
                } else if (camerT < step / 4) {
                    camerT = 4;
                } else if (camerT < step / 2) {
                    camerT = 8;
                } else if (camerT < step) {
                    camerT = 16;
                } else {
                    camerT = 32;
                }
                if (actorStep > 0) {
                    camerT += actorStep;
                }

            } else {
                if (camerT > -(step / 16)) {
                    camerT = -1;
                } else if (camerT > -(step / 8)) {
                    camerT = -2;
                } else if (camerT > -(step / 4)) {
                    camerT = -4;
                } else if (camerT > -(step / 2)) {
                    camerT = -8;
                } else if (camerT > -(step)) {
                    camerT = -16;
                } else {
                    camerT = -32;
                }
                if (actorStep < 0) {
                    camerT += actorStep;
                }
            }
        }

        return camerT;
    }

    static void cameraScroll(boolean autoDo, Actor pact) {
        int mx = -1, my = -1;

        if (mx == -1) {
            // The target is CMoveX+32, CMoveY+32 relative to the camera; the actor supplies only
            // its step, Xoffset>>8, to cameraTrack.
            mx = CMoveX + 32;
            my = CMoveY + 32;

            if (pact.isHeros) {
                mx += -Game.CameraX;
                my += -Game.CameraY;
            } else {
                mx -= Game.CameraX;
                my -= Game.CameraY;
            }

        }
        // Calling this first stores the current position, so the second call after the move
        // reports CameraAction true only if this call actually moved the camera.
        CheckCameraAction();
        if (autoDo) {
            Map.s_bPaintBuffer = true;
            Game.CameraX += mx;
            Game.CameraY += my;
        } else {
            mx = cameraTrack(mx, pact.Xoffset >> 8);
            my = cameraTrack(my, pact.Yoffset >> 8);
            Game.CameraX += mx;
            Game.CameraY += my;
            if (Game.s_iShakeY > 0) {
                // Shake alternates +L and -L by counter parity, one step per frame. Example:
                // s_iShakeY=3 gives +L, -L, +L, then stops.
                Game.CameraY += ((Game.s_iShakeY % 2) == 1 ? Game.s_iShakeL : -Game.s_iShakeL);
                Game.s_iShakeY--;
            }
            if (Game.s_iShakeX > 0) {
                Game.CameraX += ((Game.s_iShakeX % 2) == 1 ? Game.s_iShakeL : -Game.s_iShakeL);
                Game.s_iShakeX--;
            }
        }

        // Clamping runs after the move; since Max is checked after Min, Max wins if the bounds
        // cross.
        if (Game.CameraX < Game.MinCameraX) {
            Game.CameraX = Game.MinCameraX;
        }
        if (Game.CameraX > Game.MaxCameraX) {
            Game.CameraX = Game.MaxCameraX;
        }
        if (Game.CameraY < Game.MinCameraY) {
            Game.CameraY = Game.MinCameraY;
        }
        if (Game.CameraY > Game.MaxCameraY) {
            Game.CameraY = Game.MaxCameraY;
        }
        CheckCameraAction();
        // Once the camera stops, the CMove target is cleared back to 0.
        if (!Game.CameraAction) {
            CMoveX = 0;
            CMoveY = 0;
        }

        // goHome==2 switches the main state to load gate 101 with the counter reset.
        if (Game.goHome == 2) {
            Game.gate = 101;
            Game.s_iMainCounter = 0;
            Game.goHome = 0;
            Game.MainState = Control.GATELOADING;
        }

    }

    static void cameraScroll(boolean autoDo) {
        int mx = -1, my = -1;
        if (mx == -1) {
            // Places the target point 400,240 inside the view.
            mx = CMoveX - 400;
            my = CMoveY - 240;
            mx -= Game.CameraX;
            my -= Game.CameraY;
        }
        CheckCameraAction();
        if (autoDo) {
            Map.s_bPaintBuffer = true;
            Game.CameraX += mx;
            Game.CameraY += my;
        } else {
            // Each axis moves at most CMoveL per call. Example: distance 250 with CMoveL 100 moves
            // 100, 100, then 50.
            mx = cameraAutoMove(mx, CMoveL);
            my = cameraAutoMove(my, CMoveL);
            Game.CameraX += mx;
            Game.CameraY += my;
        }

        if (Game.CameraX < Game.MinCameraX) {
            Game.CameraX = Game.MinCameraX;
        }
        if (Game.CameraX > Game.MaxCameraX) {
            Game.CameraX = Game.MaxCameraX;
        }
        if (Game.CameraY < Game.MinCameraY) {
            Game.CameraY = Game.MinCameraY;
        }
        if (Game.CameraY > Game.MaxCameraY) {
            Game.CameraY = Game.MaxCameraY;
        }
        CheckCameraAction();
    }

    private static int cameraAutoMove(int camerT, int actorStep) {
        // With actorStep 0, any nonzero distance becomes 0, so the camera stays where it is.
        if (Math.abs(camerT) > Math.abs(actorStep)) {
            if (camerT > 0) {
                camerT = Math.abs(actorStep);
            } else {
                camerT = -Math.abs(actorStep);
            }
        }
        return camerT;
    }

    static void setCameraBound(int MinX, int MaxX) {
        // Passing -1 for both values locks X at the current position. Otherwise MaxX is treated as
        // the region's right edge: MaxX=2000 with width 800 gives 1200. Y bounds are left
        // unchanged.
        if (MinX == -1 && MaxX == -1) {
            Game.MinCameraX = Game.CameraX;
            Game.MaxCameraX = Game.CameraX;
        } else {
            Game.MinCameraX = MinX;
            if (Game.MinCameraX < 0) {
                Game.MinCameraX = 0;
            }
            Game.MaxCameraX = MaxX - Control.width;
            if (Game.MaxCameraX > Map.getMapWidth() - Control.width) {
                Game.MaxCameraX = Map.getMapWidth() - Control.width;
            }
        }
        CameraControl = true;
    }

    static void ResetCameraBound() {
        // Restores bounds that span the whole map.
        Game.MinCameraX = 0;
        Game.MaxCameraX = Map.getMapWidth() - Control.width;
        Game.MinCameraY = 0;
        Game.MaxCameraY = Map.getMapHeight() - Control.height;
        CameraControl = true;
    }

    static boolean comeCamera(int actorID) {
        boolean com;
        com = false;
        Game.AutoCamera = false;
        // The first call retargets to actorID and returns false; later calls return true once the
        // camera has stopped, so polling each frame reports arrival.
        if (Game.CameraPoint != actorID) {
            Game.CameraPoint = actorID;
        } else {
            if (!Game.CameraAction) {
                com = true;
            }
        }
        return com;
    }

    static boolean goCamera() {
        boolean com;
        com = false;
        // Works like comeCamera with the hero as target, but leaves AutoCamera unchanged.
        if (Game.CameraPoint != Game.HeroPoint) {
            Game.CameraPoint = Game.HeroPoint;
        } else {
            if (!Game.CameraAction) {
                com = true;
            }
        }
        return com;
    }

    static void setCamera(int cx, int cy, int ml, boolean cor) {
        // CameraAction starts true so arrival checks report false until the camera settles. When
        // cor is false the camera jumps to the point at once; otherwise ActionCamera glides there
        // at CMoveL per frame.
        Game.AutoCamera = true;
        Game.CameraAction = true;
        CMoveX = cx;
        CMoveY = cy;
        CMoveL = ml;
        if (!cor) {
            cameraScroll(true);
        }
    }

    void resetsCamera() {
        // Hands the camera back to actor tracking and marks it as moving until the next check.
        Game.AutoCamera = false;
        Game.CameraAction = true;
    }

    static void CheckCameraAction() {
        // CameraAction becomes false only when the position equals the one stored at the previous
        // check; any change is stored for the next comparison.
        if (Game.oldCx == Game.CameraX && Game.oldCy == Game.CameraY) {
            Game.CameraAction = false;
        } else {
            Game.oldCx = Game.CameraX;
            Game.oldCy = Game.CameraY;
            Game.CameraAction = true;
        }
    }

}
