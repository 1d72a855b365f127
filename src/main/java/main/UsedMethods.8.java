package main;

import android.FKTJ.R;
import android.api.lcdui.Graphics;
import android.api.lcdui.Image;
import king86.MyFont;
import king86.Paint;
import king86.TextUtil;

public class UsedMethods {
	int Page;
	String[] preamble_text ;
	
	final byte[] JingMaiIcon;
	final byte[] JingMaiSkillsID;
	final byte[] JingMaiPoint;
	byte JingMaiFrame;
	int JingMaiselect;
	int[][] Bullet;
	int CurtainFrame;
	int WorldMove;
	int PreambleState;
	int PageCount;
	boolean isWeaponLvUp;
	private Game game;
	
	
	
	void NewResCreat(int jj,int ii){
		NewResAbout(jj, ii);
		renderYesNO(Text.UsualText[125], "是","否", 0);
	}
	
	void NewResCreat(){
		int key = renderYesNO(Text.UsualText[125], "是","否", 1);
		if(key==1){
			if(Data.getCreatResOK(Game.CopyList[getListTextID()])){
				setHelpMessge(Text.UsualText[126]+Text.UsualText[77]+Text.UsualSign[0]+Data.getResName(Data.getCreatResID(Game.CopyList[getListTextID()])));
			}else{
				setHelpMessge(Text.UsualText[127]);
			}
			game.ShopState/=10;
		}else if(key==2){
			game.ShopState/=10;
		}
	}
	
	void initWeaponLvUpData(){
		int Type = 1920;
		int len = 0;
		// This counts first so CopyList can be sized exactly. If nothing matches, CopyList keeps
		// its previous contents, which may be null.
		for(int i = 0;i<Data.getHEROBAG_EQUIP_MAX();i++){										//遍历背包，装备状态的所以资源
			int resType = Data.getResType(Data.getBAG_ID(0, i));
			if((resType&Type) != 0	&& Data.getisLvUp(Data.getBAG_ID(0, i))){	//防具可以强化了
				len++;
			}
		}
		if(len!=0){
			Game.CopyList = new short[len];																	//新建复制创
			len = 0;
			for(short i = 0;i<Data.getHEROBAG_EQUIP_MAX();i++){										//遍历背包，装备状态的所以资源
				int resType = Data.getResType(Data.getBAG_ID(0, i));
				if((resType&Type) != 0	&& Data.getisLvUp(Data.getBAG_ID(0, i))){	//防具可以强化了
					// The list stores bag slot indexes, not resource IDs. Callers index it with
					// getListTextID().
					Game.CopyList[len] = i;
					len++;
				}
			}
		}
	}

	
	void WeaponLvUp(int jj, int ii){					//参数为背景位置，可强化装备列表复制
		showUImuster(0, 0, 12,100);				//背景
		showUImuster(0, 0, 12,2);				//上面标题
		showUImuster(0, 0, 12,42);				//左边标题
		showUImuster(0, 0, 12,75);				//右边标题
		showUImuster(0, 0, 12,76);				//底边标题
		
		Paint.showNum(Game.g2,  Game.img_moneyNum , Data.Money, jj+100,ii+252, 7, 7, 0,-1);																//打印金币
		
		WeaponLvUpList(Game.g2,jj+66, ii+95,134,86);							  //列表
	
		if(Game.CopyList!=null){
			String About = Data.getResProperty( Data.getBAG_ID(0, Game.CopyList[getListTextID()]), Data.getBAG_NUM(0, Game.CopyList[getListTextID()]), true, true,false);
			DrawStringRectAction_V(About,jj+49,ii+194, 142, 50 ,0);
		}
	}
	
	void WeaponLvUp(){
		if(Game.DO_KEY(65536)){
			game.quitShop();
		}else if(Game.DO_KEY(49184)){				//如果有选项的话，可以继续升级，
			if(Game.CopyList!=null){
				// An upgrade page opens only while the item's level, kept in the bag count slot,
				// is below SettingEQUIP_MaxLv. Otherwise only a help message is shown.
				if(Data.getBAG_NUM(0, Game.CopyList[getListTextID()])<Data.SettingEQUIP_MaxLv){
					// ShopState stores page depth as decimal digits. Multiplying by 10 opens a
					// sub-page and dividing by 10 goes back, so every *=10 must be undone by a
					// matching /=10.
					game.ShopState*=10;					//下一个页面
					
				}else{
					setHelpMessge(Text.UsualText[38]);
				}
			}
		}else if(Game.DO_KEY(1028)){
			resetSttringRectAction();
			setUpAction();
		}else if(Game.DO_KEY(2304)){
			resetSttringRectAction();
			setDownAction();
		}
	}
	
	void WeaponLvUpAbout(int jj,int ii){
		showUImuster(0, 0, 12,100);				//背景
		showUImuster(0, 0, 12,2);				//上面标题
		showUImuster(0, 0, 12,3);				//对话框
		showUImuster(0, 0, 12,4);				//提升底边
		
		Paint.showNum(Game.g2,  Game.img_moneyNum , Data.Money, jj+100,ii+252, 7, 7, 0,-1);																//打印金币
		
		int BagID = Game.CopyList[getListTextID()];
		int ResID = Data.getBAG_ID(0, 	BagID);
		TextUtil.renderText(Game.g2, Data.getResName(ResID), -1, ii+94, 15597476, 6362880, 20);	//打印资源名字
		DrawResIcom(Game.img_Actor[34],jj+69, ii+113,ResID);												//打印资源原来的ICON
		Paint.showNum(Game.g2,  Game.img_hitnum[3] , Data.getBAG_NUM(0, BagID) , jj+84,ii+135, 13, 15, 0,-1);															//打印等级
		
		DrawResIcom(Game.img_Actor[34],jj+154, ii+113,ResID);												//打印升级后的ICON
		Paint.showNum(Game.g2,  Game.img_hitnum[3] , Data.getBAG_NUM(0, BagID) +1 , jj+170,ii+135, 13, 15, 0,-1);															//打印升级后的等级
		
		
		// Each gain is the stat at level+1 minus the stat at the current level. For example, att
		// 30 at level 3 and 36 at level 4 shows +6.
		int hp = Data.getResLvUpHp(Data.getResHP(ResID), Data.getBAG_NUM(0, BagID)+1);
		int mp = Data.getResLvUpMp(Data.getResMP(ResID), Data.getBAG_NUM(0, BagID)+1);
		int att = Data.getResLvUpAtt(Data.getResAtt(ResID), Data.getBAG_NUM(0, BagID)+1);
		int subatt = Data.getResLvUpSubAtt(Data.getResSubAtt(ResID), Data.getBAG_NUM(0, BagID)+1);
		int doubleatt = Data.getResLvUpDoubleAtt(Data.getResDoubleAtt(ResID), Data.getBAG_NUM(0, BagID)+1);
		int miss = Data.getResLvUpMiss(Data.getResMiss(ResID), Data.getBAG_NUM(0, BagID)+1);
		hp = hp - Data.getResLvUpHp(Data.getResHP(ResID), Data.getBAG_NUM(0, BagID));
		mp = mp - Data.getResLvUpMp(Data.getResMP(ResID), Data.getBAG_NUM(0, BagID));
		att = att - Data.getResLvUpAtt(Data.getResAtt(ResID), Data.getBAG_NUM(0, BagID));
		subatt = subatt - Data.getResLvUpSubAtt(Data.getResSubAtt(ResID), Data.getBAG_NUM(0, BagID));
		doubleatt = doubleatt - Data.getResLvUpDoubleAtt(Data.getResDoubleAtt(ResID), Data.getBAG_NUM(0, BagID));
		miss = miss - Data.getResLvUpMiss(Data.getResMiss(ResID), Data.getBAG_NUM(0, BagID));
		// 属性增加时先画正号
		if(hp>0){Paint.DrawPic(Game.g2,  Game.img_moneyNum ,jj+78,ii+178, 7, 7,84, 0);};
		Paint.showNum(Game.g2,  Game.img_moneyNum , hp, jj+78+8,ii+178, 7, 7, 0,-1);
		
		if(mp>0){	Paint.DrawPic(Game.g2,  Game.img_moneyNum ,jj+78,ii+202, 7, 7,84, 0);};
		Paint.showNum(Game.g2,  Game.img_moneyNum , mp, jj+78+8,ii+202, 7, 7, 0,-1);
		
		if(att>0){	Paint.DrawPic(Game.g2,  Game.img_moneyNum ,jj+78,ii+226, 7, 7,84, 0);};
		Paint.showNum(Game.g2, Game.img_moneyNum  , att, jj+78+8,ii+226, 7, 7, 0,-1);
		
		if(subatt>0){Paint.DrawPic(Game.g2,  Game.img_moneyNum ,jj+153,ii+178, 7, 7,84, 0);};
		Paint.showNum(Game.g2,  Game.img_moneyNum , subatt, jj+153+8,ii+178, 7, 7, 0,-1);
		
		if(doubleatt>0){Paint.DrawPic(Game.g2,  Game.img_moneyNum ,jj+153,ii+202, 7, 7,84, 0);};
		Paint.showNum(Game.g2,  Game.img_moneyNum , doubleatt, jj+153+8,ii+202, 7, 7, 0,-1);
		
		if(miss>0){	Paint.DrawPic(Game.g2,  Game.img_moneyNum ,jj+153,ii+226, 7, 7,84, 0);};
		Paint.showNum(Game.g2, Game.img_moneyNum  , miss, jj+153+8,ii+226, 7, 7, 0,-1);
	
	}
	
	void WeaponLvUpAbout(){
		if(Game.DO_KEY(65536)){
			game.ShopState/=10;
		}else if(Game.DO_KEY(49184)){				//如果有选项的话，可以继续升级，
			game.ShopState*=10;
		}

	}
	
	void isWeaponLvUp(int j,int i){
		WeaponLvUpAbout(j, i);
		int m = Data.getWeaponLvUp(Data.getBAG_NUM(0, Game.CopyList[getListTextID()]));
		renderYesNO(Text.UsualText[47]+m+"是"+"否"+Text.UsualText[84]+Text.UsualSign[6], "是","否", 0);
	}
	
	void isWeaponLvUp(){
		int key = renderYesNO(" ", " "," ", 1);
		switch(key){
			case 1:
				int m = Data.getWeaponLvUp(Data.getBAG_NUM(0, Game.CopyList[getListTextID()]));
				// Money is checked before it is subtracted, so the balance never goes below the
				// cost.
				if(Data.isMoney(m)){
					Data.SubMoney(m);
					Data.setHEROBAG_EQUIP_LvUp(Game.CopyList[getListTextID()]);
					if(Data.getBAG_NUM(0, Game.CopyList[getListTextID()])>=Data.SettingEQUIP_MaxLv){
						game.ShopState/=10;
					}
					setHelpMessge(Text.UsualText[126]);
				}else{
					setHelpMessge(Text.UsualText[127]);
				}
				game.ShopState/=10;
			break;
			case 2:
				game.ShopState/=10;
				TextUtil.releasePrintText(false);;
			break;
		}
	}
	
	void JingMai(int jj,int ii){
		showUImuster(0, 0, 12,100);				//背景
		showUImuster(0, 0, 12,130);				//上面标题
		Paint.showNum(Game.g2,  Game.img_moneyNum , Data.Money, jj+174,ii+234, 7, 7, 2,-1);																//打印金币
		
		int HelpSkillsID = JingMaiSkillsID[JingMaiPoint[JingMaiselect]];;
		int HelpSkillsBagID =  Data.isHeroHelpMagicStudy(Data.HeroSelect, HelpSkillsID);
		StringBuffer about = new StringBuffer(Text.UsualText[79]);

		// UsualText[79] stays as the text when the skill has not been studied. A studied skill
		// replaces it with its description and upgrade cost.
		if(HelpSkillsBagID>=0){
			about.delete(0, about.length());
			about.append(Data.getHelpSkillsAbout(Data.HeroSelect, HelpSkillsBagID));
			about.append(Text.UsualText[47]);
			about.append(Data.getHeroHelpMagicLvUpMoney(Data.HeroSelect, HelpSkillsBagID));
			about.append(Text.UsualSign[4]);
		}
		DrawStringRectAction_V(about.toString(), jj+124,ii+90, 76, 154,0);
		
		JingMai_Father(jj, ii);
		
		// A rightState of 50 means the confirm sub-page opened by rightState *= 10 in JingMai().
		if(Game.rightState == 50){				//子菜单
			String name  = Data.getHelpSkillsName(HelpSkillsID);
			renderYesNO("是否"+Text.UsualText[164] + "0xff0000"+name+"^" + Text.UsualSign[6], "是","否", 0);
		}
	}
	
	private void JingMai_Father(int jj,int ii){
		showUImuster(0, 0, 12,139);
		for(int c0 = 0;c0<10;c0++){
			for(int c1 = 0;c1<5;c1++){
				if(JingMaiIcon[c0*5+c1]>=0){
					int SkillsBagID =  Data.isHeroHelpMagicStudy(Data.HeroSelect, JingMaiSkillsID[c0*5+c1]);;		//查找背包ID
					// A cell icon appears only once that skill's level is above 1. Negative
					// JingMaiIcon entries mark empty cells.
					if(Data.getHeroHelpMagicLv(Data.HeroSelect,SkillsBagID)>1){
						DrawUImuster(	c1*16+jj+48, c0*16+ii+93,12,JingMaiIcon[c0*5+c1]+131);
					}
				}
			}
		}
		
		// JingMaiPoint holds a cell index on the 5-column grid. For example, 12 gives column 2,
		// row 2, drawn at 16 px per cell.
		int col= JingMaiPoint[JingMaiselect]%5;
		int row = JingMaiPoint[JingMaiselect]/5;;
		DrawUImuster(col*16+jj+48, row*16+ii+93,12,JingMaiFrame+136);

		// This cycles 0,1,2 on each draw, so the cursor sprite steps through 136..138.
		JingMaiFrame ++;
		JingMaiFrame %=3;
	}
	
	void JingMai(){
		if(Game.DO_KEY(65536)){
			game.quitSecondMenu();
		}else if(Game.DO_KEY(49184)){				//如果有选项的话，可以继续升级，
			int  HelpSkillsID = JingMaiSkillsID[JingMaiPoint[JingMaiselect]];;
			int HelpSkillsBagID =  Data.isHeroHelpMagicStudy(Data.HeroSelect, HelpSkillsID);
			if(HelpSkillsBagID>=0){
				// Confirmation is offered only while the skill is below level 2. Higher levels
				// only get a message.
				if(Data.getHeroHelpMagicLv(Data.HeroSelect, HelpSkillsBagID)<2){
					Game.rightState *= 10;
				}else{
					setHelpMessge(Text.UsualText[152]);
				}
			}
		}else if(Game.DO_KEY(5140)){
			// This skips entries the hero has not studied. At least one entry must be studied, or
			// the search never stops.
			do{
				JingMaiselect--;
				if(JingMaiselect<0){JingMaiselect=JingMaiPoint.length-1;}
			}while(Data.isHeroHelpMagicStudy(Data.HeroSelect, JingMaiSkillsID[JingMaiPoint[JingMaiselect]])<0);
		}else if(Game.DO_KEY(10560)){
			do{
				JingMaiselect++;
				if(JingMaiselect>JingMaiPoint.length-1){JingMaiselect=0;}
			}while(Data.isHeroHelpMagicStudy(Data.HeroSelect, JingMaiSkillsID[JingMaiPoint[JingMaiselect]])<0);
		}
	}
	
	void JingMai_son(){
		int key = renderYesNO("?", "?","?", 1);
		switch(key){
			case 1:
				int BagID = Data.isHeroHelpMagicStudy(Data.HeroSelect, JingMaiSkillsID[JingMaiPoint[JingMaiselect]]);
				int money  = Data.getHeroHelpMagicLvUpMoney(Data.HeroSelect, JingMaiSkillsID[JingMaiPoint[JingMaiselect]]);
				if(Data.isMoney(money)&&Data.getHeroHelpMagicLv(Data.HeroSelect, BagID)<2){
					Data.SubMoney(money);
					Data.setHeroHelpMagicLv(Data.HeroSelect, BagID);
					Game.act[Game.HeroPoint].gotoState(56, true);
					game.quitSecondMenu();
				}else{
					setHelpMessge("金币"+Text.UsualText[153]);
					Game.rightState/=10;
				}
			break;
			case 2:
				JingMaiFrame =0;

				ResetListPoint();
				resetSttringRectAction();
				Game.rightState /= 10;
			break;
		}
	}
	
	void CleanBullet(){
		for(int c0 = 0; c0<Bullet.length;c0++){
			Bullet[c0][0] = -1;
		}
	}
	
	void creatBullet(int type, int x, int y ,int ap){
		for(int c0 = 0;c0<Bullet.length;c0++){
			// A slot is free when its type is -1. If every slot is taken, the new bullet is
			// dropped without notice.
			if(Bullet[c0][0]==-1){
				Bullet[c0][0]=type;
				Bullet[c0][1]=x;
				Bullet[c0][2]=y;
				Bullet[c0][3]=ap;
				Bullet[c0][4]=0;
				break;
			}
		}
	}
	
	void moveBullet(){
		for(int c0 = 0;c0<Bullet.length;c0++){
			if(Bullet[c0][0]>=0){
				// The post-increment lets a bullet live for exactly two calls. The first call
				// moves the timer from 0 to 1 and keeps the bullet; the second call sees 1>0 and
				// frees the slot.
				if(Bullet[c0][4]++>0){
					Bullet[c0][4]=0;
					Bullet[c0][0]=-1;
				}
			}
		}
	}
	
	
	boolean DrawBoxPrint(String text,int x,int y,int box_w,int box_H,int col){
		// x == -1 centres the box on the 800 px screen. For example, a 400 px box starts at x=200.
		int i = x==-1? (800-box_w)>>1 : x;
		TextUtil.drawPrint(	Game.g2, text, col, i, y, box_w, box_H,false,0);
		return TextUtil.isPrintEnd();
	}
	void initSoundEffect(){
		Game.Sound_Effect.preloadEffect("sound/button.ogg");
		Game.Sound_Effect.preloadEffect("sound/bullte.ogg");
		// These preloaded names must match the file names used in PlaySound.
		for(int  c0 = 1; c0<=12;c0++){
			Game.Sound_Effect.preloadEffect("sound/fire"+c0+".ogg");
		}
	}

    public void PlaySound(int type) {
        if (Game.s_bIsSound) {
            switch (type) {
                case 0:
                    Game.Sound_Effect.playEffect("sound/fire1.ogg",false);
                    break;
                case 1:
                    Game.Sound_Effect.playEffect("sound/fire2.ogg",false);
                    break;
                case 2:
                    Game.Sound_Effect.playEffect("sound/fire3.ogg",false);
                    break;
                case 3:
                    Game.Sound_Effect.playEffect("sound/fire4.ogg",false);
                    break;
                case 4:
                    Game.Sound_Effect.playEffect("sound/fire5.ogg",false);
                    break;
                case 5:
                    Game.Sound_Effect.playEffect("sound/fire6.ogg",false);
                    break;
                case 6:
                    Game.Sound_Effect.playEffect("sound/fire7.ogg",false);
                    break;
                case 7:
                    Game.Sound_Effect.playEffect("sound/fire8.ogg",false);
                    break;
                case 8:
                    Game.Sound_Effect.playEffect("sound/fire9.ogg",false);
                    break;
                case 9:
                    Game.Sound_Effect.playEffect("sound/fire10.ogg",false);
                    break;
                case 10:
                    Game.Sound_Effect.playEffect("sound/fire11.ogg",false);
                    break;
                case 16:
                    Game.Sound_Effect.playEffect("sound/fire12.ogg",false);
                    break;
                case 12:
                    Game.Sound_Effect.playEffect("sound/bullte.ogg",false);
                    break;
                case 13:
                    Game.Sound_Effect.playEffect("sound/button.ogg",false);
                    break;
                case 11:
                    Game.sound_MIDI.Start(R.raw.gate,true);
                    break;
                case 14:
                    Game.sound_MIDI.Start(R.raw.cg,true);
                    break;
                case 15:
                    Game.sound_MIDI.Start(R.raw.menu,true);
                    break;
            }
        } else {
            // When sound is off, any play request stops all music and effects instead.
            StopSound(-1);
        }
    }

    public void StopSound(int type) {
        Data.out("StopSound:"+type);
        // Types 11, 14 and 15 are the looping music tracks and stop only the music. Any other
        // type, including -1, also stops every effect.
        switch (type) {
            case 11:
            case 14:
            case 15:
                Game.sound_MIDI.Stop();
                break;
            default:
                Game.sound_MIDI.Stop();
                Game.Sound_Effect.stopAllEffects();
                break;
        }
    }

    public void ContinueSound() {
        Game.sound_MIDI.Start();
    }

	
    void preamble(Graphics g){
		Paint.clearRect(g, 0x0);
		int startFrame = 30;
		// Line height is font height + 2. For example, a font height of 20 gives 22 px lines, so
		// 420/22 + 2 = 21 lines are drawn per frame.
		int linesPerScreen = 420 / (MyFont.setFontHeight + 2) + 2;
		if(PreambleState == 0){
			// The curtain bars grow 1 px per frame up to 30 before the text starts scrolling.
			if(CurtainFrame >= startFrame){
				int lineIdx = 0;
				if(startFrame - (450-WorldMove) > 0){
					// This skips lines that have already scrolled above y=30. For example,
					// WorldMove 464 puts the first line at -14, so (30+14)/22 = 2 lines are
					// skipped.
					lineIdx = (startFrame - (450-WorldMove)) / (MyFont.setFontHeight + 2);
				}
				int end;
				if(lineIdx+linesPerScreen>preamble_text.length)
					end = preamble_text.length;
				else
					end = lineIdx + linesPerScreen;
				for(; lineIdx < end; lineIdx++){
					String txt = preamble_text[lineIdx];
					int y = 450-WorldMove;
					TextUtil.renderText(g, txt, -1, y + (MyFont.setFontHeight + 2) * lineIdx, 0xfaee2f, 0x69024d, 20);
				}
				// Text starts at y=450 and rises 2 px per frame. The scroll ends once the last
				// line plus one spare line has travelled past the 420 px of scroll range.
				WorldMove += 2;
				if(WorldMove > (preamble_text.length + 1) * (MyFont.setFontHeight + 2) + 480 - 60){
					PreambleState = 1;
				}
			}else{
				CurtainFrame++;
			}
			
			TextUtil.renderSelection(g, null, "跳过");
			if(Game.DO_KEY(65536)){						//跳出这个动画
				PreambleState = 1;
			}
		}else{
			// Leaving the intro first closes the curtain back to 0. Only then are the scroll state
			// and text cleared and the previous main state restored.
			if(CurtainFrame > 0){
				CurtainFrame--;
			}else{
				PreambleState = 0;
				WorldMove = 0;
				preamble_text = null;
				Game.MainState = Game.GAME_OLD_STATE;
			}
		}


		Paint.clip(g, 0, 0, 800, 480);
		Paint.DrawBox(g, 0, 0, 800, CurtainFrame , 0);
		Paint.DrawBox(g, 0, 480 - CurtainFrame , 800, CurtainFrame , 0);
	}
	
	public void SHOWTEXT(Graphics g,String[] ss,int x,int y,int height,Image bk1,Image bk2)
	{
		// Lines per page is one fewer than what fits between y and height. The gap must hold at
		// least two lines, or the division below fails.
		int g_dline=(height-y)/(MyFont.setFontHeight+2)-1;
		// This rounds the page count up. For example, 25 lines at 10 per page gives 3 pages, and
		// the last page shows 5 lines.
		if(ss.length%g_dline==0){
			Page=ss.length/g_dline;
		}
		else{
			Page=ss.length/g_dline+1;
		}
		
		int mX;
		// PageCount is zero-based. It is shown to the user as PageCount+1.
		if((PageCount+1)*g_dline>=ss.length)
			mX=ss.length-PageCount*g_dline;
		else
			mX=g_dline;

		Paint.clearRect(g, 0);
		if(bk1!=null)Paint.DrawPic(g, bk1, 0, 0);
		if(bk2!=null)Paint.DrawPic(g, bk2, 0, 0);
		for( int cX = 0; cX < mX; cX++ )
			Paint.DrawString(g, ss[0+PageCount*g_dline+cX], 0xffe129, x, y+(MyFont.setFontHeight+2)*cX, 0x11);
		TextUtil.renderSelection(g, (PageCount+1)+"/"+Page, "返回");
	}

}
