/*
 * An Actor shown inside a UI screen. It is loaded from a short array, renders at its stored
 * position, and runs its per-type logic only while its owning UI allows control. AI branches on
 * the owning UI's type, calls Game.UM.setScreenTranslate(0, 3, 8) on certain animation frames, and
 * removes the owning UI through UIScreen.RemoveUI when an animation finishes.
 */
package main;

public class ActorUI extends Actor {

    /**
     * This is the UI the actor belongs to; the control check, AI dispatch and removal all go
     * through it.
     */
    private UI ownerUI;

    public ActorUI(UI ui) {
        ownerUI = ui;
    }

    /**
     * Resets the actor to an empty state: no animation, State -1, ScriptPoint -1, all four Virtue
     * flags off, boxes zeroed, map collision on and camera control off.
     */
    @Override
    void initData() {
        anim = null;
        Other = null;
        Xpos = 0;
        Ypos = 0;
        MoveToX = 0;
        MoveToY = 0;
        Xoffset = 0;
        Yoffset = 0;
        Xoffset_Jump = 0;
        Yoffset_Jump = 0;
        counter1 = 0;
        savetime = 0L;
        for (int i = 0; i < 4; i++) {
            Virtue[i] = false;
            GreenBox[i] = 0;
            RedBox[i] = 0;
        }
        Frame = 0;
        ByDelay = 0;
        State = -1;
        StateCode = 0;
        Type = 0;
        Mode = 0;
        m_bAnim = false;
        m_bAnimEndFlag = false;
        InvincibleTime = 0;
        ScriptPoint = -1;
        isMapCollide = true;
        isMapDeskCollide = true;
        isCameraControl = false;
        finalSnailX = 0;
        counter1 = 0;
        counter2 = 0;
        StateAI = 0;
        FightingTimer = 0;
    }

    /**
     * Layout of pro: [0] type, [1] start state, [2] Virtue bits, [3] level, [4] index id, [5]-[6]
     * Special, [7]-[8] position, [9] mode, [10] layer. A negative type sets only the two ids and
     * leaves everything else untouched.
     */
    void initProperty(short[] pro, int pid) {
        InitmyID = pid;
        myID = InitmyID;
        InitType = pro[0];
        if (InitType >= 0) {
            Type = InitType;
            anim = Game.anim[Type];
            State = pro[1];
            short Virtu = pro[2];
            // Bits 0..3 of pro[2] become Virtue[0..3]; for example, 0x0009 sets Virtue[0] and
            // Virtue[3]. Virtue[0] and Virtue[1] go to renderSprite, and Virtue[3] gates AI in
            // Control.
            Virtue[0] = (Virtu & 0x0001) !=0;
            Virtue[1] = (Virtu & 0x0002)  !=0;
            Virtue[2] = (Virtu & 0x0004)  !=0;
            Virtue[3] = (Virtu & 0x0008)  !=0;
            Level = pro[3];
            IndexID = pro[4];
            Special[0] = pro[5];
            Special[1] = pro[6];
            Xpos = pro[7];
            Ypos = pro[8];
            Mode = pro[9];
            Layer = pro[10];
            ScriptPoint = -1;
            // gotoState is called after Type and anim are set; for mode 0, resetAnim(false)
            // follows.
            gotoState(State, true);
            if (Mode == 0) {
                resetAnim(false);
            }
        }
    }

    void renderActor() {
        // Position is passed as stored, without the >> 8 shift or camera offset used in
        // ActorOther; the frame advances only after drawing.
        anim.renderSprite(Xpos , Ypos, Virtue[0], Virtue[1], Frame);
        nextFrame();
    }

    /**
     * AI runs only while the owner UI reports control, Type is not -1, Virtue[3] is set and Frame
     * is not -1.
     */
    @Override
    void Control() {
        if (ownerUI.isControl()) {
            if (!(Type == -1 || !Virtue[3] || Frame == -1)) {
                AI();
            }
        }
    }

    /**
     * Other UI types do nothing here.
     */
    @Override
    void AI() {
        switch (ownerUI.getType()) {
            case UIScreen.ActorUI://动画
                UI_Actor();
                break;
            case UIScreen.ActorButton://按钮
                UI_ActorButton();
                break;
        }
    }

    private void UI_Actor() {
        // Types 49..78 call setScreenTranslate(0, 3, 8) when checkAnimFrameEnd(2) holds. Type 79
        // does the same and also removes the owner UI once its animation ends.
        if (Type >= 49 && Type <= 78) {
            if (checkAnimFrameEnd(2)) {
                Game.UM.setScreenTranslate(0, 3, 8);
            }
        } else switch (Type) {
            case 79:
                if (checkAnimFrameEnd(2)) {
                    Game.UM.setScreenTranslate(0, 3, 8);
                }
                if (checkAnimEnd()) {
                    UIScreen.RemoveUI(ownerUI);
                }
                break;
        }
    }

    private void UI_ActorButton() {
        switch (Type) {
            case 46:
                // The owner UI is removed only after the animation in State 4 ends; other types
                // and states do nothing.
                if (State == 4) {
                    if (checkAnimEnd()) {
                        UIScreen.RemoveUI(ownerUI);
                    }
                }
                break;
        }
    }

}
