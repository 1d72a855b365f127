/*
 * Runs the in-game SMS purchase dialog as a state machine. setMessageBuy opens it for one billing
 * point, Buying draws it every frame and polls the SMS payment, and YesKey/NoKey move between
 * states 0 (prompt), 1 (already owned), 2 (sending), 3 (success) and 4 (failure). Send_OK grants
 * the reward, records the send count and lowers the remaining purchases. Remaining counts and
 * three unlock flags are stored in a record named "BUY_" plus the save name, which is read again
 * each time the dialog opens. Exit frees the icons and UI that setMessageBuy loaded, so it must
 * only follow an opened dialog.
 */
package main;

import android.FKTJ.Demo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import king86.Common;
import king86.Paint;
import king86.SmsSDK;

public class MessBuy {
	public static SmsSDK sms = new SmsSDK();	
	/**
	 * Maps a dialog ID to the index used for PAY_NAME, Money and PAY_CODE when paying; buylike and
	 * SmsNumber are indexed by dialog ID directly, so dialog 2, for example, pays with entry 4.
	 */
	private static int[] LT_SMS_ID = {1, 0, 4, 5, 3, 2,}; //各个计费点对应的移动代码。
	//-1为无限计费点，0~N为有限计费点
	private static int[] buylike = {-1, 1, -1, 1, 1, 1};   //各个计费点的购买次数 
	private static int[] SmsNumber = {1, 1, 1, 1, 1, 1};   //各个计费点所需计费点的个数 
	private static String[] PAY_CODE = {"30000280608901", "30000280608902", "30000280608903", "30000280608904", 
		"30000280608905", "30000280608906"};   //各个计费点对应的计费代码。
    private static String[] PAY_NAME = {"正版激活", "原地复活", "中尉套装", "上将套装", "获取金币", "无限弹药"};  //各个计费点支付的功能描述。
    private static String[] Money = {"4", "2", "2", "2", "2", "2"};                  //各个计费点对应的支付金额。
    /**
     * Static, so the open dialog and its state are shared by every MessBuy instance.
     */
    private static int MessDalogID = 0;
    private static int MessState = 0;
	boolean MessShoping = false;
	private boolean MessgeTest = false;
    int[] loadImage;
    private final String buyOK = "支付成功！请您及时保存游戏，祝您游戏愉快。";
	private final String buying = "操作中……";
	private final String buyde = "此功能已经开启，不用再次开启。";
	private final String buyerr = "支付失败，请重试。";
	private int Frame = 0;
	private int AlphaFrame = 0;
	
	public MessBuy() {
		sms.InitBankMoney();
	}
    /**
     * Returns true when the dialog must not open. ID 0 opens only when the gate is bought;
     * otherwise it plays CG 7 if the box key flag is set, or else refills HP and MP for free. ID 1
     * plays CG 6 instead when the gate is already bought.
     */
    private boolean CheckMessageOpen(int ID) {
		switch (ID) {
		case 0: if (Data.isBuyOpenGate) break; 
		        if (Data.isBuyBoxKey) {Game.loadCG(7); return true;}
		        int hero = Data.HeroSelect;
		        Data.AddMP(hero, Data.getMaxMP(hero));
		        Data.AddHP(hero, Data.getMaxHP(hero));  
		        return true;
		case 1: if (Data.isBuyOpenGate) {Game.loadCG(6); return true;}
				break;
		}
		return false;
	}
	/**
	 * Dialog 1 also loads icons 131–138 for the animated side pictures; any other ID loads only
	 * icon 125+ID, e.g. ID 3 loads 128.
	 */
	void setMessageBuy(int ID) {
		if (CheckMessageOpen(ID)) return;
		if (ID != 1) {
			loadImage = new int[] {ID + 125};
		} else  {
			loadImage = new int[] {ID + 125, 131, 132, 133, 134, 135, 136, 137, 138};
		}
		UIScreen.LoadIconImage(loadImage);
		UIScreen.InitUI("MessBuy");
		loadBuyDate();
		Game.UM.setTextReset();
		MessDalogID = ID;
		if (buylike[MessDalogID] == 0) {
			MessState = 1;
		} else {
		    MessState = 0;
		}
		Common.SleepTime(0);
		AlphaFrame = 0;
		MessShoping = true;
	}
	
	void Buying() {
		if (MessShoping) {
			MessageMoney();
		}
	}
	boolean isUpLoad() {
		return MessShoping;
	}
	boolean isCanPause() {
		return !MessShoping;
	}
	void FromURL(int Type) {
		switch (Type) {
		case -1: try {
						Demo.m_midlet.platformRequest("http://wapgame.189.cn");
					} catch (Exception e) {}
        }
	}
	private void MessageMoney() {
		if (MessDalogID == 1) {
		// Fades the pair in over 16 frames: AlphaFrame 0 gives 15, and 15 gives 255. After a
		// 30-tick pause Frame steps 0..3, so Frame 3 draws icons 137 and 138.
		int alpha = (AlphaFrame << 4) | 15;
		Game.g2.drawImage(UIScreen.icon[131 + Frame * 2].getBitmap(), 40, (480 - UIScreen.icon[131+Frame*2].getHeight()) >> 1, 0, alpha);
		Game.g2.drawImage(UIScreen.icon[132 + Frame * 2].getBitmap(), 560, (480 - UIScreen.icon[132+Frame*2].getHeight()) >> 1, 0, alpha);
		if (AlphaFrame < 15) AlphaFrame++;
		if (AlphaFrame >= 15) {
			if (Common.SleepTime(30)) {
				AlphaFrame = 0;
				Frame++;
				Frame %= 4;
			}
		}
		}
		// Centres the dialog picture on an 800x480 screen.
		Paint.DrawPic(Game.g2, UIScreen.icon[125 + MessDalogID], (800 - UIScreen.icon[125 + MessDalogID].getWidth()) >> 1,
									(480 - UIScreen.icon[125 + MessDalogID].getHeight()) >> 1);
		switch (MessState) {
		// While buylike[5] is above 0, dialog 4 shows this notice and YesKey closes the dialog
		// instead of paying.
		case 0: if (MessDalogID == 4 && buylike[5] > 0) {
			     Game.UM.DarwText(Game.g2, "获得“上将套装”，需先开启“中尉套装”。");
		       }
		        break;
		case 1: Game.UM.DarwText(Game.g2, buyde); break;
		case 2: Game.UM.DarwText(Game.g2, buying);
		        // Waits until the text has finished and the SDK is idle. Message state 0 counts as
		        // sent: with enough sends the reward is granted, otherwise the partial count is
		        // saved and the prompt returns. Any other state shows the failure text.
		        if (Game.UM.isDarwTextEnd() && !sms.Messaging()) {
		        	if (sms.getMessageState() == 0) {
                        if (sms.getSendOkLike() >= SmsNumber[MessDalogID]) {
                            Send_OK();
                   } else {
                       MessState = 0;
                       sms.saveBankMoney(sms.getSendOkLike());
                   }
                   } else {
                	 MessState = 4;
                	 Game.UM.setTextReset();
                   }
		        }
		        break;
		case 3: Game.UM.DarwText(Game.g2, buyOK); break;
		case 4: Game.UM.DarwText(Game.g2, buyerr); break;
		case 5: Exit(); break;
		}
		
	}
	void YesKey() {
		switch (MessState) {
		case 0: if (buylike[MessDalogID] == 0) {
			    MessState = 1;
		     } else if (MessDalogID == 4 && buylike[5] > 0) { 
		    	 NO(); 
		     } else if (SmsNumber[MessDalogID] - sms.getSendOkLike() > 0 && !MessgeTest) {
		    	 sms.Pay(PAY_NAME[LT_SMS_ID[MessDalogID]], Money[LT_SMS_ID[MessDalogID]], 
		        		  PAY_CODE[LT_SMS_ID[MessDalogID]], LT_SMS_ID[MessDalogID]);
		    	    MessState =2;
		    	    Game.UM.setTextReset();
		     } else {Send_OK(); MessState = 3;}
		        break;
		case 1: Exit(); break;
		case 3: OK(); break;
		case 4: MessState = 0; Game.UM.setTextReset(); Game.resetKey(3); break;  //发信息出错
		}
	}
	void NoKey() {
		switch (MessState) {
		case 0: NO(); break;
		case 1: Exit(); break;
		case 3: OK(); break;
		case 4: MessState = 0; Game.UM.setTextReset(); Game.resetKey(3); break;  //发信息出错
		}
	}

	private void OK() {
        switch (MessDalogID) {
        case 1: Game.loadCG(6);
        }
		Exit();
	}
	/**
	 * Exit runs first so the UI is removed before dialog 0 ends the game or dialog 1 sets the box
	 * key, saves the bag and jumps to gate 301.
	 */
	private void NO() {
		Exit();
		switch (MessDalogID) {
		case 0: Game.gameOver(); break;
		case 1: Data.isBuyBoxKey = true;
		        Data.saveHeroBag(Game.saveItem);
		        Game.gate = 301;
		        Data.setS_DataID(Game.gate, 30);
				UIScreen.RemoveAllUI();
				Game.gotoMainState(2);
				break;
		}
	}
	private void Exit() {
		MessState = 0;
		AlphaFrame = 0;
		Common.SleepTime(0);
		MessShoping = false;
		Game.UM.setTextReset();
		Game.resetKey(0);
		UIScreen.ResetIconImage(loadImage);
		UIScreen.RemoveUI("MessBuy");
		Game.UM.ContinueSound();
	}
	
	private void Send_OK() {
		switch(MessDalogID) {
		case 0: //原地复活，物品补充
			    Data.AddMP(Data.HeroSelect, Data.getMaxMP(Data.HeroSelect));
			    Data.AddHP(Data.HeroSelect, Data.getMaxHP(Data.HeroSelect));
				Data.AddBagRes(10, 10);
			    break;
		case 1: //正版开启
				Data.isBuyOpenGate = true;
				Data.AddBagRes(10, 5);
				break;
		case 2: //购买40000金币 
			    Data.AddMoney(40000);
			    break;
		case 3: //无限弹药  
		    Data.isBuyFullMP = true;
		    break;
		case 4: //上将套装 
			Data.AddBagRes(5, 1);Data.AddBagRes(6, 1);Data.AddBagRes(8, 1);break;
		case 5: //中尉套装 
			Data.AddBagRes(1, 1);Data.AddBagRes(2, 1);Data.AddBagRes(3, 1);Data.AddBagRes(4, 1);Data.AddBagRes(7, 1);break;
		}
		// Stores the required count as already sent before saving it.
		sms.setSendOkLike(SmsNumber[MessDalogID]);
		sms.saveBankMoney(sms.getSendOkLike());
		// Only limited points (above 0) are counted down; at 0 the next open shows the
		// already-owned text.
		if (buylike[MessDalogID] > 0) {
		    buylike[MessDalogID]--;
		}
		Data.saveHeroBag(Game.saveItem);
		Game.UM.setTextReset();
		MessState = 3;
	}
	/**
	 * Record layout is one int per buylike entry, followed by the gate, full-MP and box-key flags;
	 * loadBuyDate must read in the same order.
	 */
	public void saveBuyDate() { 
	       byte[] data = null; 
	       try { 
	         ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
	         DataOutputStream dos = new DataOutputStream(baos); 
	         for (int i = 0; i < buylike.length; i++) {
	        	 dos.writeInt(buylike[i]); 
	         }
	         dos.writeBoolean(Data.isBuyOpenGate);
	         dos.writeBoolean(Data.isBuyFullMP);
		     dos.writeBoolean(Data.isBuyBoxKey);
	         data = baos.toByteArray(); 
	         baos.close(); 
	         dos.close();
	       } catch (Exception e) { 
	    	 Data.out("BUY_" + Data.SaveName + ":" + e.toString());  
	       } 
	       Data.WriteRecordStore("BUY_" + Data.SaveName, data);
	 } 

	 public void loadBuyDate() { 
	       try { 
	         // If the record is missing or short, the exception is logged and any values read
	         // before it stay in place.
	         byte[] data = Data.ReadRecordStore("BUY_" + Data.SaveName);
             DataInputStream dis = new DataInputStream(new ByteArrayInputStream (data));
	         for (int i =0; i < buylike.length; i++) {
	        	 buylike[i] = dis.readInt();
	         }
	         Data.isBuyOpenGate = dis.readBoolean();
	         Data.isBuyFullMP = dis.readBoolean();
		     Data.isBuyBoxKey = dis.readBoolean();
	         dis.close();
	       } catch (Exception e) { 
	    	   Data.out("BUY_" + Data.SaveName + ":" + e.toString());  
	       } 
	 } 
}
