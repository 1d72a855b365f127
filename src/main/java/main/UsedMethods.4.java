package main;

import android.FKTJ.Demo;
import android.api.lcdui.Image;

import king86.Common;
import king86.Load;
import king86.Map;
import king86.MyFont;
import king86.Paint;
import king86.TextUtil;

public class UsedMethods {
    int DalogCount, DalogType, Daloging, isBiaoQingNum, HeroPoint;
    boolean BlackDalog, isDalog, isBiaoQing, headID, headLeft, isShowPickRes, isQuestionTheAnswer, isHelpMessge;
    String Name, DalogText;
    String[] Dalog;
    private Game game;

    private void DalogEnd(){
        DalogCount++;
        BlackDalog= false;
        isBiaoQing= false;
        // Dropping the portrait makes the next line load the portrait of its own speaker.
        if(headID){
            head= null;
            headID= false;
            HeadFrame= 0;
        }
        System.gc();
        // Once the last line is passed, everything is reset; otherwise the next line is parsed.
        if(DalogCount>= Dalog.length){
            DalogCount= 0;
            isDalog= false;
            Dalog= null;
            // Only the last digit of DalogType picks the closing action. Digits 0, 3 and 9 do
            // nothing after the dialogue ends.
            switch(DalogType % 10){
                case 0:break;
                case 1: Task.setBeganDalogOver(Daloging); break;
                case 2: Task.setEndDalogOver(Daloging); break;
                case 4: Demo.game.gotoShop(2); break;
                case 5: Demo.game.gotoShop(4); break;
                case 6: Demo.game.gotoShop(5); break;
                case 7: Demo.game.gotoShop(1); break;
                case 8: Demo.game.gotoShop(6); break;
            }
            TextUtil.releasePrintText(false);
        }else setDalog();
    }

    private void setDalog(){
        Name= getDalogData(Dalog[DalogCount])[0];
        DalogText= getDalogData(Dalog[DalogCount])[1];
        if(Name!= null){
            Data.out("Dalog-Name:"+ Name);
            if(Name.equals("提示"))
                setHelpMessge(DalogText);
            else if(Name.equals("表情")){
                Data.out("表情：");
                // Each '&'-separated entry has the form actor, separator, expression type, and
                // must contain the separator.
                String [] count = TextUtil.splitString(DalogText, "&");
                for (int c = 0; c < count.length; c++) {
                    Data.out("Data-"+ count[c]);
                    String [] S = TextUtil.splitString(count[c], Text.UsualSign[0]);
                    Data.out(" NPC-"+S[0]+" Type-"+S[1]);
                    Game.sc.setActorBiaoQing(NameToActorID(S[0]), NameToBianQingID(S[1]));
                    isBiaoQingNum ++;
                    isBiaoQing= true;
                }
                // Returning here keeps an expression line from also setting BlackDalog.
                return;
            }else if(Name.equals("黑屏"))
                BlackDalog= true;
        }
    }

    /**
     * The line is split at the first separator only, so the text may contain more separators. A
     * line with no separator has a null name and uses the whole line as text.
     */
    private String[] getDalogData(String text){
        String[] Data= new String[2];
        int cut= text.indexOf(Text.UsualSign[0]);
        if(cut>= 0){
            Data[0]= text.substring(0, cut);
            Data[1]= text.substring(cut + 1);
        }else{
            Data[0]= null;
            Data[1]= text;
        }
        return Data;
    }

    private void DrawHead(){
        if(!headID)getDaloghead(Name);
        if(headID)
            if(headLeft)Paint.DrawPic(Game.g2,head, 0, 480- head.getHeight());
            else Paint.DrawPic(Game.g2,head, 800- head.getWidth(), 480- head.getHeight());
    }

    Image head;
    private void getDaloghead(String name){
        headLeft= false;
        int pic = NameToImage(name);
        if(pic!=-1){
            // The image loads only while head is null, and DalogEnd clears it, so there is one
            // load per speaker line.
            if(head== null) head= Load.LoadImage("/UI/head"+pic+".png");
            headID= true;
        }
    }

    /**
     * This also sets headLeft. Unknown names return -1, so no portrait is drawn.
     */
    int NameToImage(String name){
        int pic=-1;
        if(name.equals("弗兰克")){pic= 1;headLeft= true;}
        else if(name.equals("沙斯卡")){pic= 2;headLeft= false;}
        else if(name.equals("帕特")){pic= 3;headLeft= false;}
        return pic;
    }

    /**
     * The name is looked up in Text.ActorName first. Then the story actor slots from
     * StoryActorBeganID up to, but not including, StoryActorEndID are searched for one with
     * Virtue[3] set and that index. The result is the actor slot, or -1.
     */
    int NameToActorID(String name){
        for (int i = 0; i < Text.ActorName.length; i++)
            if(name.equals(Text.ActorName[i])){
                Data.out("set speak to npc "+name+" ID="+i);
                for(int k=Game.sc.StoryActorBeganID;k<Game.sc.StoryActorEndID;k++)
                    if(Game.act[k]!=null)
                        if(Game.act[k].Virtue[3] && Game.act[k].IndexID==i){
                            Data.out("set speak to npc ID="+i+"---OK");
                            return k;
                        }else continue;
            }
        return -1;
    }

    int NameToBianQingID(String name){
        for (int i = 0; i < Text.BianQingType.length; i++)
            if(name.equals(Text.BianQingType[i])){
                Data.out("set speak to Type "+name+"-ID="+i+"---OK");
                return i;
            }
        return -1;
    }

    private int lineFrame;

    void setBehitFlash(int frame){
        // Each image index is lineFrame / 2, so each image shows for two ticks, counting down. For
        // frame=3, lineFrame starts at 5 and draws images 2,2,1,1,0, then stops at 0.
        lineFrame= frame*2- 1;
    }

    /**
     * The same image is drawn into all four 400x240 quarters of the 800x480 screen with draw modes
     * 0 to 3.
     */
    void FlashBehit(){
        if(lineFrame>0){
            Paint.DrawPic(Game.g2, Game.img_behit[lineFrame / 2], 0, 0);
            Paint.DrawPic(Game.g2, Game.img_behit[lineFrame / 2], 400, 0, 1);
            Paint.DrawPic(Game.g2, Game.img_behit[lineFrame / 2], 0, 240, 2);
            Paint.DrawPic(Game.g2, Game.img_behit[lineFrame / 2], 400, 240, 3);
            lineFrame--;
        }else if(lineFrame!=0)lineFrame=-1;
    }

    private int ScreenColor, flashScreenFrame;
    private int ScreenColorActorID;
    private int CloseMapBlackActorID;
    private int StopAnimationActorID;

    /**
     * Returns true while a flash or a fixed colour is drawn this tick. A flash started at 3 draws
     * black, then red, then white.
     */
    boolean FlashScreen(){
        if(ScreenColor>=0){
            switch(ScreenColor){
                case 12: Paint.clearRect(Game.g2, 0); break;
                case 13: Paint.clearRect(Game.g2, 0xff0000); break;
                case 14: Paint.clearRect(Game.g2, 0xffffff); break;
                default: ScreenColor=-1;
            }
        }
        if(flashScreenFrame>0){
            switch(flashScreenFrame% 4){
                case 0:
                case 3:
                    Paint.clearRect(Game.g2, 0); break;
                case 1: Paint.clearRect(Game.g2, 0xffffff); break;
                case 2: Paint.clearRect(Game.g2, 0xff0000); break;
            }
            flashScreenFrame--;
        }else if(ScreenColor<0)return false;
        return true;
    }

    void setFlashScreen(){
        if(flashScreenFrame==0)flashScreenFrame=3;
    }

    /**
     * The first actor to set a colour owns it. Other requests, and colours other than 12 to 14,
     * are ignored until it is closed.
     */
    void setColorScreen(int color, int actorID){
        if(ScreenColorActorID<0)
            switch(color){
                case 12:
                case 13:
                case 14:
                    ScreenColor= color;
                    ScreenColorActorID= actorID;
            }
    }

    void setCloseColorScreen(int actorID){
        // A negative actorID closes the colour no matter who owns it.
        if(ScreenColorActorID==actorID || actorID< 0){
            ScreenColor= -1;
            ScreenColorActorID= -1;
        }
    }

    boolean isFlashScreen(){
        return flashScreenFrame!=0 || isScreenColor();
    }

    boolean isScreenColor(){
        return ScreenColor>= 0;
    }

    void setCloseMapBlack(boolean TF, int actorID){
        // Only the actor that darkened the map can lift the darkness through setOpenMapBlack.
        if(TF && CloseMapBlackActorID<0){
            Map.CloseMapBlack();
            CloseMapBlackActorID= actorID;
        }
    }

    void setOpenMapBlack(int actorID){
        if(CloseMapBlackActorID==actorID){
            Map.OpenMapBlack();
            CloseMapBlackActorID= -1;
        }
    }

    void setScreenAction(int c, int l){
        if(Game.s_iShakeX==0 && Game.s_iShakeY==0){
            // The count is doubled the same way, and a new shake is ignored while one is still
            // running.
            Game.s_iShakeX+=(c<<1);
            Game.s_iShakeY+=(c<<1);
            Game.s_iShakeL= l;
        }
    }

    void setScreenTranslate(int cx, int cy, int l){
        if(Game.TranslateX==0 && Game.TranslateY==0){
            // Shifting left by one doubles the count so every push has a matching pull-back. A new
            // move starts only once both counters are back at zero.
            Game.TranslateX+=(cx<<1);
            Game.TranslateY+=(cy<<1);
            Game.TranslateL= l;
        }
    }

    void ScreenTranslate(){
        if(Game.TranslateY>0){
            // The sign of each step follows the counter's parity, and the counter always starts
            // even, so the steps cancel. For cy=2, TranslateY=4 gives -L,+L,-L,+L, which returns
            // DrawY to where it started.
            Game.DrawY+=((Game.TranslateY% 2!=1)?-Game.TranslateL : Game.TranslateL);
            Game.TranslateY--;
        }
        if(Game.TranslateX>0){
            Game.DrawX+=((Game.TranslateX% 2!=1)?-Game.TranslateL : Game.TranslateL);
            Game.TranslateX--;
        }
    }

    void setStopAnimation(int ActorID){
        if(StopAnimationActorID==-1)StopAnimationActorID= ActorID;
    }

    void setRunAnimation(int ActorID){
        if(StopAnimationActorID==ActorID)StopAnimationActorID=-1;
    }

    boolean isStopAnimation(int ActorID){
        // While a stop is active, every actor except the one that set it is frozen.
        return StopAnimationActorID>=0 && StopAnimationActorID!=ActorID;
    }

    /**
     * Releases only the effects this actor owns.
     */
    void CancelAllAnimCommand(int ActorID){
        setRunAnimation(ActorID);
        setOpenMapBlack(ActorID);
        setCloseColorScreen(ActorID);
    }

    void CancelAllAnimCommand(){
        StopAnimationActorID=-1;
        setScreenAction(0,0);
        Map.OpenMapBlack();
        CloseMapBlackActorID=-1;
        ScreenColor=-1;
        ScreenColorActorID=-1;
        flashScreenFrame= 0;
        lineFrame=-1;
    }

    void showUImuster(int x, int y, int animID, int Frame){
        DrawUImuster(x + 400, y + 240, animID, Frame);
    }

    void DrawUImuster(int x, int y, int animID, int Frame){
    }

    int HeadFrame;
    void showNpcHead(int x, int y, boolean LR){
        if(Game.HeadAnim!=null){
            // HeadFrame cycles 0 to 22. Ticks 21 and 22 show sprite frames 2 and 1; all other
            // ticks show frame 0.
            switch(HeadFrame){
                case 21: Game.HeadAnim.renderSprite(x, y, LR, false, 2); break;
                case 22: Game.HeadAnim.renderSprite(x, y, LR, false, 1); break;
                default: Game.HeadAnim.renderSprite(x, y, LR, false, 0); break;
            }
            HeadFrame++;
            if(HeadFrame>22)HeadFrame=0;
        }
    }

    int showGateTimer;
    /**
     * Draws the gate name centred on the 800x480 screen and uses up one timer tick per frame
     * drawn. Returns true only while it draws.
     */
    boolean showGate(){
        if(Game.MainState==7){
            if(showGateTimer>0 && !Game.ScriptAction){
                String name= Text.getGateName(Game.gate);
                if(name!=null){
                    int sL= MyFont.stringWidth(name);
                    int x = (800-sL)>>1;
                    int y = (480-MyFont.setFontHeight)>>1;
                    TextUtil.renderText(Game.g2, Text.getGateName(Game.gate), x, y, 0, 0xffffff, 20);
                    Paint.DrawLine(Game.g2, x-8, y+1+ MyFont.setFontHeight, x+sL+8, y+1+MyFont.setFontHeight, 0xffffff);
                    showGateTimer--;
                    return true;
                }
            }
        }
        return false;
    }

    int keyhelpFrame, setScriptID, SpriteKEY_ID;
    boolean KeyAction;
    int[] keyhelpNumber;
    /**
     * Each decimal digit of n is one hint type, lowest digit first: n=34 gives [4,3,0,0]. Zero
     * digits are not drawn. A negative n clears all four slots and ends the hint. keyhelpNumber
     * needs at least four slots.
     */
    void setKeyHelpNumber(int n, int ID){
        if(n<0){
            keyhelpNumber[0]= n;
            keyhelpNumber[1]= n;
            keyhelpNumber[2]= n;
            keyhelpNumber[3]= n;
            KeyAction= false;
        }else{
            // While a hint is showing, new requests are ignored until it is cleared with a
            // negative n.
            if(!KeyAction){
                if(ID<0) SpriteKEY_ID= Game.HeroPoint;
                else SpriteKEY_ID= ID;
                keyhelpNumber[0]=  n% 10;
                keyhelpNumber[1]= (n/ 10)% 10;
                keyhelpNumber[2]= (n/ 100)% 10;
                keyhelpNumber[3]=  n/ 1000;
                KeyAction= true;
            }
        }
    }

    void KeyHelp(){
        if(KeyAction){
            // Positions keep 8 fractional bits; shifting right by 8 turns them into pixels before
            // the camera offset is subtracted.
            int x0 = (Game.act[SpriteKEY_ID].Xpos >> 8) - Game.CameraX;
            int y0 = (Game.act[SpriteKEY_ID].Ypos >> 8) - Game.CameraY;
            for(int i=0;i<keyhelpNumber.length;i++){
                int type = keyhelpNumber[i];
                if(type>0){
                    int x, y;
                    if(SpriteKEY_ID==Game.HeroPoint){
                        switch(keyhelpNumber[i]){
                            case 1: x= x0;
                                y= y0 + Game.act[HeroPoint].GreenBox[1];
                                break;
                            case 3: x= x0 + Game.act[HeroPoint].GreenBox[0];
                                y= y0 + Game.act[HeroPoint].GreenBox[1] / 2;
                                break;
                            case 4: x= x0 + Game.act[HeroPoint].GreenBox[2];
                                y= y0 + Game.act[HeroPoint].GreenBox[1] / 2;
                                break;
                            default: x= x0;
                                y=  y0 + Game.act[HeroPoint].GreenBox[1];
                                break;
                        }
                    }else{
                        x= x0;
                        y= y0 + Game.act[SpriteKEY_ID].GreenBox[1];
                    }
                    // The two animation frames for a type alternate every three ticks.
                    if((keyhelpFrame% 6)<3)DrawUImuster(x, y,17,(type-1)*2);
                    else DrawUImuster(x, y,17,((type-1)*2)+1);
                }
            }
            keyhelpFrame++;
            // ScriptDate[id][2] picks the key the script waits for. Pressing it writes 99 into
            // ScriptDate[id][7], clears the hint and releases the script. Any other key shows a
            // message naming the expected key.
            if(Game.ScriptAction&&setScriptID!=-1&&!isHelpMessge){
                String key="";
                switch(Game.ScriptDate[setScriptID][2]){
                    case 1: if(Game.keyUp_Super(true)){Game.ScriptDate[setScriptID][7]=99;setKeyHelpNumber(-1,-1);setScriptID=-1;return;}key=Text.getErrKeyMessge()[3];break;
                    case 2:if(Game.keyDown_Super(true)){Game.ScriptDate[setScriptID][7]=99;setKeyHelpNumber(-1,-1);setScriptID=-1;return;}key=Text.getErrKeyMessge()[4];break;
                    case 3:if(Game.keyLeft_Super(true)){Game.ScriptDate[setScriptID][7]=99;setKeyHelpNumber(-1,-1);setScriptID=-1;return;}key=Text.getErrKeyMessge()[5];break;
                    case 4:if(Game.keyRight_Super(true)){Game.ScriptDate[setScriptID][7]=99;setKeyHelpNumber(-1,-1);setScriptID=-1;return;}key=Text.getErrKeyMessge()[6];break;
                    case 5:if(Game.keyFire_Super(true)){Game.ScriptDate[setScriptID][7]=99;setKeyHelpNumber(-1,-1);setScriptID=-1;return;}key=Text.getErrKeyMessge()[7];break;
                    case 6:if(Game.key_7_Super(true)){Game.ScriptDate[setScriptID][7]=99;setKeyHelpNumber(-1,-1);setScriptID=-1;return;}key=Text.getErrKeyMessge()[15];break;
                    case 7:if(Game.key_9_Super(true)){Game.ScriptDate[setScriptID][7]=99;setKeyHelpNumber(-1,-1);setScriptID=-1;return;}key=Text.getErrKeyMessge()[17];break;
                    case 8:if(Game.key_0_Super(true)){Game.ScriptDate[setScriptID][7]=99;setKeyHelpNumber(-1,-1);setScriptID=-1;return;}key=Text.getErrKeyMessge()[8];break;
                }
                if(Game.s_iKeyUsed!=0){
                    setHelpMessge(Text.UsualText[82]+key);
                    Game.resetKey(0);
                }
            }
        }
    }

    boolean isQTE,isQTE_OK;
    int QTE_OpenActorID, QTE_Frame, QTE_Type;
    void setOpenQTE(int aID){
        if(!isQTE){
            QTE_OpenActorID= aID;
            QTE_Type= Common.getRandom(2);
            QTE_Frame= 0;
            isQTE_OK= false;
            isQTE= true;
        }
    }
    void CloseQTE(int aID){
        if(QTE_OpenActorID==aID || aID<0)isQTE= false;
    }
    void QTE_KEY(){
        if(isQTE){
            int x=0, y=0, d=0;
            Paint.DrawBox(Game.g2,0, 0, 100, 480, 0);
            Paint.DrawBox(Game.g2,700, 0, 100, 480, 0);
            switch(QTE_Type){
                case 0: x=16; y=206; d=7;break;
                case 1: x=716; y=206; d=4; break;
            }
            if((QTE_Frame%4)<2)Paint.DrawPic(Game.g2,UIScreen.icon[70], x,y,d);
            else Paint.DrawPic(Game.g2,UIScreen.icon[71], x,y,d);
            if(Game.MainState==7){
                // The hit area is 68x68 at the icon position. Success pushes CMoveX 32 pixels, to
                // the left for type 0 and to the right for type 1.
                if(Game.PointerRect(x, y, 56+12, 56+12)){
                    GameScreen.CMoveX+= (Game.UM.QTE_Type==0?-32 : 32);
                    isQTE_OK= true;
                    QTE_Frame= 0;
                    isQTE= false;
                    Data.setMissBulletAchievement();
                    Game.resetKey(3);
                }
            }
        }
    }


    void showCool(){
        if(Game.ScriptAction&& Game.keyPoint==0){
            int imgw = game.img_film.getWidth();
            // Using <= adds one extra tile so the strip covers the full 800 pixels when the width
            // does not divide evenly.
            for(int i=0;i<=800/imgw;i++){
                Paint.DrawPic(Game.g2,game.img_film, i*imgw, 0);
                Paint.DrawPic(Game.g2,game.img_film, i*imgw, 480-game.img_film.getHeight(), 2);
            }
            return;
        }
        if(isQuestionTheAnswer)TextUtil.renderSelection(Game.g2,"确定", "取消");
        if(Data.Debug){
            Paint.DrawString(Game.g2,Data.GameGate+"(关)", 0xff0000, 800, 16, 24);
            Paint.DrawString(Game.g2,(Game.act[Game.HeroPoint].Xpos >> 8)+"(X)", 0xff0000, 800, 32, 24);
            Paint.DrawString(Game.g2,(Game.act[Game.HeroPoint].Ypos >> 8)+"(Y)", 0xff0000, 800, 48, 24);
        }
        if(!isDalog&& !isHelpMessge && !isShowPickRes &&Game.MainState==7
                && !isQuestionTheAnswer&& !Game.s_bGameOver){
            DrawUImuster(0, 480,12,99);
            DrawUImuster(800, 480,12,98);
            if(Game.gate!=Data.SettingWordlGate){
                int HeroID = Data.HeroSelect;
                int lv = Data.getHeroLV(HeroID);
                ShowPlayerLV(250, 20, lv);
                ShowPlayerLvIcon(150, -5, lv);
                Paint.DrawPic(Game.g2,UIScreen.icon[29], 4-4, 389-4);
                // The HP bar is 72 pixels tall and fills from the bottom. At 50 of 100 HP, len=36
                // and the source is cropped from row 36. Max HP must not be zero.
                int len = 72*Data.getHeroHPing(HeroID)/Data.getMaxHP(HeroID);
                Paint.DrawPic(Game.g2,UIScreen.icon[31], 8, 465-len,72,len,0,72-len);
                Paint.showNum(Game.g2,UIScreen.icon[33], Data.HP_BAG, 190, 450, 16, 19, 0, 9999);
                Paint.showNum(Game.g2,UIScreen.icon[32], Data.Money, 282, 446, 25, 30, 0, 9999999);
                if(!Data.FreeGate()){
                    Paint.DrawPic(Game.g2,UIScreen.icon[Data.getQiangBagResID()+50], 460, 0);
                    if(!Data.isBuyFullMP){
                        Paint.showNum(Game.g2,UIScreen.icon[36], Data.getQiangBulletNum(), 635, 14, 19, 22, 1, -1);
                        Paint.DrawPic(Game.g2,UIScreen.icon[32], 626+10, 10,25,30,250,0);
                        Paint.showNum(Game.g2,UIScreen.icon[36], Data.getQiangBulletMaxNum(), 661, 14, 19, 22, 0, -1);
                    }
                }
            }
        }
    }

}
