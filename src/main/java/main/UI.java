/*
 * Models one on-screen element whose kind is fixed by whichever Creat or Load method last ran;
 * each of these sets Type, the geometry, image indices, the action key and the show layer, and
 * leaves the element hidden. Paint draws the element according to Type, but only while it is
 * visible. Input works in two phases: CheckTouchDown and CheckTouchUp hit-test TouchRect and queue
 * pending flags, then DoTouch later runs TouchDown or TouchUp. Those handlers branch on key to
 * change game state, the bag, the shop or sound through the static Game, Data and UIScreen.
 */
package main;

import android.FKTJ.Demo;
import android.api.lcdui.Graphics;

import king86.Control;
import king86.Paint;
import king86.TextUtil;

/**
 * Every creator sets isVisible to false, so callers must call setVisible(true), and
 * setControl(true) for buttons, before anything draws or reacts.
 */
public class UI {
	
	public int getShowLayer(){
		return ShowLayer;
	}

	/**
	 * Touch handling runs only when this value equals UIScreen.UILayer.
	 */
	public void setLayer(int l) {
		Layer = l;
	}

	public int getLayer() {
		return Layer;
	}
	
	public void setID(String name) {
		ID = name;
	}

	public String getID() {
		return ID;
	}

	/**
	 * Starts at -1 and stays there until setLayer assigns it.
	 */
	private int Layer = -1;
	private int Type;
	/**
	 * TouchUp passes this ID to UIScreen.RemoveUI when a button closes its own group of elements.
	 */
	private String ID = "";
	private ActorUI AUI;
	
	public int getType() {
		return Type;
	}

	private int x = 0;
	private int y = 0;
	private int w = 0;
	private int h = 0;
	/**
	 * Source clip rectangle and transform within the icon image; only IconImageModule uses them.
	 */
	private int cx = 0;
	private int cy = 0;
	private int cw = 0;
	private int ch = 0;
	private int trans = 0;
	private int col = 0;
	/**
	 * For ShowNumber elements this instead selects the counter to draw: 0 enemies killed, 1 head
	 * kills, 2 GateEX, 3 GateMoney.
	 */
	private int State = 0; // 0,Idle; 1,Seleted; 2,Active;
	/**
	 * Holds left, top, right and bottom with inclusive edges. It exists only for button types and
	 * is set to null by Remove.
	 */
	private int[] TouchRect;
	/**
	 * TouchUp and TouchDown choose their action by comparing this string.
	 */
	private String key = "";
	
	private boolean isVisible = false;
	private boolean isControl = false;
	private boolean isButton = false;
	private int ShowLayer;

	public ActorUI getActor() {
		return AUI;
	}

	public UI() {
	}

	/**
	 * The value -1 means not set; when TextID is -1, Paint draws no label on the button.
	 */
	int IconID = -1;
	int ButtonID = -1;
	int TextID = -1;
	

	// ------------------------------Create--------------------------------
	public void LoadIconImage(String name,int pic,int showLayer) {
		Type = UIScreen.LoadIconImage;
		IconID = pic;
		key = name;
		ShowLayer = showLayer; 
		
		isButton = false;
		isVisible = false;
	}
	
	public void CreatRect(int px, int py, int pw, int ph, int pcol, int showLayer) {
		Type = UIScreen.FillRect;
		x = px;
		y = py;
		w = pw;
		h = ph;
		col = pcol;
		ShowLayer = showLayer;

		isButton = false;
		isVisible = false;
	}

	public void CreatIcon(String name, int pic, int px, int py, int showLayer) {
		Type = UIScreen.IconImage;

		IconID = pic;
		x = px;
		y = py;
		key = name;
		ShowLayer = showLayer;
		
		isButton = false;
		isVisible = false;
	}

	public void CreatIcon(String name, int pic, int px, int py, int cx0, int cy0,
			int cw0, int ch0, int trans0, int showLayer) {
		Type = UIScreen.IconImageModule;

		IconID = pic;
		x = px;
		y = py;
		cx = cx0;
		cy = cy0;
		cw = cw0;
		ch = ch0;
		trans = trans0;
		col = 0;
		key = name;
		ShowLayer = showLayer;
		
		isVisible = false;
		isButton = false;
	}

	public void CreatShowNumber(String name, int pic, int px, int py, int pw, int ph,
			int numberType, int showLayer) {
		Type = UIScreen.ShowNumber;
		IconID = pic;
		x = px;
		y = py;
		w = pw;
		h = ph;
		key = name;
		// The number type is stored in State, and Paint's ShowNumber branch switches on it.
		State = numberType;
		ShowLayer = showLayer;
		
		isVisible = false;
		isButton = false;

	}

	public void CreatRectButton(String name, int px, int py,
			int Tx, int Ty, int Tw, int Th, int showLayer) {
		Type = UIScreen.RectButton;
		// The touch rectangle comes from the given origin and size, separate from the draw
		// position; for example, Tx=10 and Tw=40 give a horizontal span from 10 to 50.
		TouchRect = new int[4];

		x = px;
		y = py;

		TouchRect[0] = Tx;
		TouchRect[1] = Ty;
		TouchRect[2] = Tx + Tw;
		TouchRect[3] = Ty + Th;

		State = 0;
		key = name;
		ShowLayer = showLayer;
		
		isControl = false;
		isButton = true;
		isVisible = false;
	}

	public void CreatButton(String name, int buttonPic, int itemPic, int px,
			int py, int showLayer) {
		Type = UIScreen.Button;
		ButtonID = buttonPic;
		TextID = itemPic;
		TouchRect = new int[4];

		x = px;
		y = py;

		TouchRect[0] = px;
		TouchRect[1] = py;
		// The hit area is the size of the idle frame of the button image, so
		// UIScreen.button[buttonPic] must already be loaded when this runs.
		TouchRect[2] = UIScreen.button[ButtonID][0].getWidth() + px;
		TouchRect[3] = UIScreen.button[ButtonID][0].getHeight() + py;

		State = 0;
		key = name;
		ShowLayer = showLayer;
		
		isControl = false;
		isVisible = false;
		isButton = true;
	}

	public void CreatButton(String name, int buttonPic, int itemPic, int px,
			int py, int Tx, int Ty, int Tw, int Th, int showLayer) {
		Type = UIScreen.Button;
		ButtonID = buttonPic;
		TextID = itemPic;
		TouchRect = new int[4];

		x = px;
		y = py;

		TouchRect[0] = Tx;
		TouchRect[1] = Ty;
		TouchRect[2] = Tx + Tw;
		TouchRect[3] = Ty + Th;

		State = 0;
		key = name;
		ShowLayer = showLayer;
		
		isControl = false;
		isVisible = false;
		isButton = true;
	}

	public void CreatHelp(int px, int py, int pw, int ph, int pcol, int showLayer) {
		Type = UIScreen.Help;
		x = px;
		y = py;
		w = pw;
		h = ph;
		col = pcol;
		ShowLayer = showLayer;
		
		isButton = false;
		isVisible = false;
	}

	public void CreatAbout(int px, int py, int pw, int ph, int pcol, int showLayer) {
		Type = UIScreen.About;
		x = px;
		y = py;
		w = pw;
		h = ph;
		col = pcol;
		ShowLayer = showLayer;
		
		isButton = false;
		isVisible = false;
	}

	public void CreatActorUI(String name,short[] data,int number,int showLayer){
		Type = UIScreen.ActorUI; 
		// initProperty must run before any code reads the actor's fields.
		AUI = new ActorUI(this); 
		AUI.initProperty(data, number);
		key = name;
		ShowLayer = showLayer;
		
		isControl = false;
		isVisible = false;
		isButton = false;
	}
	
	public void CreatActorButton(String name,short[] data,int number,int showLayer){
		Type = UIScreen.ActorButton; 
		AUI = new ActorUI(this); 
		AUI.initProperty(data, number);
		
		TouchRect = new int[4];

		// The rectangle uses the actor's Level and IndexID as its origin and Special[0] and
		// Special[1] as its size, so it is read only after initProperty has filled these fields.
		TouchRect[0] = AUI.Level;
		TouchRect[1] = AUI.IndexID;
		TouchRect[2] = AUI.Level+AUI.Special[0];
		TouchRect[3] = AUI.IndexID+AUI.Special[1];
		
		key = name;
		ShowLayer = showLayer;
		
		isControl = false;
		isVisible = false;
		isButton = true;
	}
	
	/**
	 * Type is kept, but the element becomes hidden and uncontrolled. The touch checks test
	 * isVisible and isControl before reading TouchRect, so the null rectangle is never read.
	 */
	public void Remove(){
		setVisible(false);
		setControl(false);
		
		TouchRect = null;
		AUI = null;
		key = ""; 
	}

	public void setVisible(boolean show) {
		isVisible = show;
	}

	public boolean isVisible() {
		return isVisible;
	}
	public void setControl(boolean control) {
		isControl = control;
	}

	public boolean isControl() {
		return isControl;
	}

	/**
	 * Some branches draw to the passed Graphics and others draw to Game.g2.
	 */
	public void Paint(Graphics g) {
		if (!isVisible)
			return;

		switch (Type) {
		case UIScreen.IconImage: // Icon
			Paint.DrawPic(g, UIScreen.icon[IconID], x, y);
			break;
		case UIScreen.Button:
			// States 0 and 1 both draw frame 0; state 2, set while a press is held, draws frame 1.
			switch (State) {
			case 0:
			case 1:
				Paint.DrawPic(g, UIScreen.button[ButtonID][0], x, y);
				if(TextID != -1){
					// The label is centered on the button: a 100-pixel-wide button with a 60-pixel
					// label gives an x offset of (100-60)>>1 = 20.
					Paint.DrawPic(g,UIScreen.item[TextID][0],x+((UIScreen.button[ButtonID][0].getWidth()-UIScreen.item[TextID][0].getWidth())>>1),
													y+((UIScreen.button[ButtonID][0].getHeight()-UIScreen.item[TextID][0].getHeight())>>1));
				} 
				break;
			case 2:
				Paint.DrawPic(g, UIScreen.button[ButtonID][1], x, y);
				if(TextID != -1){
					Paint.DrawPic(g,UIScreen.item[TextID][1],x+((UIScreen.button[ButtonID][1].getWidth()-UIScreen.item[TextID][1].getWidth())>>1),
													y+((UIScreen.button[ButtonID][1].getHeight()-UIScreen.item[TextID][1].getHeight())>>1));
				}
				break;
			}
			break;
		case UIScreen.FillRect: // Rect
			Paint.ARGBfillRect(g, x, y, w, h, col);
			break;
		case UIScreen.ShowNumber: // NumberShow
			switch (State) {
			case 0:
				Paint.showNum(Game.g2, UIScreen.icon[IconID],
						Data.GateKillEnemyNumber, x, y, w, h, 0,-1);
				break;
			case 1:
				Paint.showNum(Game.g2, UIScreen.icon[IconID],
						Data.GateKillEnemyHeadNumber, x, y, w, h, 0,-1);
				break;
			case 2:
				Paint.showNum(Game.g2, UIScreen.icon[IconID],Data.GateEX, x, y, w, h, 0,-1);
				break;
			case 3:
				Paint.showNum(Game.g2, UIScreen.icon[IconID], Data.GateMoney, x, y, w, h, 0,-1);
				break;
			}
			break;
		case UIScreen.IconImageModule:
			Paint.DrawPic(Game.g2, UIScreen.icon[IconID], x, y, cw, ch, cx, cy, trans);
			break;
		case UIScreen.Help: // Help
			TextUtil.DrawRectText(Game.g2, Text.getHelp(), col, x, y, w, h);
			break;
		case UIScreen.About: // About
			TextUtil.DrawRectText(Game.g2, Text.getabout(), col, x, y, w, h);
			break;
		case UIScreen.ActorUI:// 动画
		case UIScreen.ActorButton:
			ShowActorUI();
			break;
		}
	}
	
	/**
	 * The actor is stepped by Control on every paint, but only while Virtue[3] is true, so
	 * animation is tied to the draw rate.
	 */
	private void ShowActorUI(){
		if(AUI == null) return;
		if(AUI.Virtue[3] != true) return;
		
		AUI.Control();
		if(isVisible())
			AUI.renderActor();
	}
	// ------------------------------Control--------------------------------
	private final int KeyNull = 0;
	private final int KeyUp = 1;
	private final int KeyDown = 2;
	private boolean isUpKey = false;
	private boolean isDownKey = false;
	
	/**
	 * Returns the button to idle and drops any queued press or release.
	 */
	public void Reset(){
		State = 0;
		isUpKey = false;
		isDownKey = false;
	}
	/**
	 * Reacts only to a button that is already pressed (State 2). Reset runs whether or not the
	 * release lands inside, so releasing outside cancels the press. A release inside queues
	 * isUpKey, and the method returns true only in that case.
	 */
	public boolean CheckTouchUp(int point_x, int point_y) {
		if (isButton && isVisible && isControl) {
			if (State == 2 && Layer == UIScreen.UILayer) {
				Reset();
				
				if (point_x >= TouchRect[0] && point_y >= TouchRect[1]
						&& point_x <= TouchRect[2]
						&& point_y <= TouchRect[3]) {
					isUpKey = true;
					return true;
				} 
			}

		}
		return false;
	}

	/**
	 * The first press inside the rectangle sets State to 2, queues isDownKey and plays sound 13.
	 * Further presses while it is held return true without queuing again or replaying the sound. A
	 * press outside resets a held press.
	 */
	public boolean CheckTouchDown(int point_x, int point_y) {
		if (isButton && isVisible && isControl) {
			if( Layer != UIScreen.UILayer) return false;
			
			if (point_x >= TouchRect[0] && point_y >= TouchRect[1]
					&& point_x <= TouchRect[2] && point_y <= TouchRect[3]) {
				if (State != 2) {
					State = 2;
					isUpKey = false;
					isDownKey = true;
					Game.UM.PlaySound(13);
				}
				return true;
			} else {
				Reset();
			}
		}
		return false;
	}

	/**
	 * Runs the queued handlers outside the touch callbacks. If both flags are set, the release
	 * handler runs before the press handler, and each flag is cleared after its handler returns.
	 */
	public void DoTouch() {
		if (!isVisible || !isControl || Layer != UIScreen.UILayer)
			return;
		if(!isButton) return;

		if (isUpKey) {
			TouchUp();
			isUpKey = false;
		}
		if (isDownKey) {
			TouchDown();
			isDownKey = false;
		}
	}

	/**
	 * Returns true when key matches any branch, including keys whose action is handled in
	 * TouchDown, and false for an unknown key.
	 */
	public boolean TouchUp() {
		boolean ret = true;
		
		if (key.equals("cg1")) {
			UIScreen.RemoveAllUI();
			Game.returnMenu();
		} else if (key.equals("KaiShi")) {
			UIScreen.RemoveAllUI();
			Game.UM.initWorldButton();
			Game.gotoMainState(Control.WORLDMAP);
		} else if (key.equals("Cancel")) {
			UIScreen.RemoveUI(ID);
			Game.UM.BagListControl = true;
			Game.UM.isWeaponLvUp = false;
			Game.UM.isPutOn = false;
		} else if (key.equals("Exit")) {
			Game.Exit();
		} else if (key.equals("Pause")) {
			UIScreen.InitUI("Pause");
			Game.gotoPause();
		} else if (key.equals("ExitYes")) {
			UIScreen.RemoveAllUI();
			Game.UM.StopSound(-1);
			Demo.Midlet.destroyApp(true);
		} else if (key.equals("ExitNo")) {
			Game.isExitGame = false;
			UIScreen.RemoveUI(ID);
		} else if (key.equals("Play")) {
			UIScreen.RemoveAllUI();
			Game.gotoMainState(Control.GATELOADING);
		} else if (key.equals("PlayTest")) {
			UIScreen.RemoveUI(ID);
			Game.gotoMainState(Control.GAMEMAIN);
		} else if (key.equals("PassGate")) {
			Game.sc.PassGate();
		} else if (key.equals("GeRenXinXi")) {
			UIScreen.RemoveAllUI();
			UIScreen.InitUI("GeRenXinXi");
			Game.gotoMainState(Control.PlayerAbout);
		} else if (key.equals("WuQiKu")) {
			UIScreen.RemoveAllUI();
			// The first visit shows the WuQiKuTest screen and sets the flag, so later visits open
			// the weapon bag directly.
			if (!Data.isWuQiKuTest) {
				UIScreen.InitUI("WuQiKuTest");
				Data.isWuQiKuTest = true;
			} else {
				UIScreen.InitUI("WuQiKu");
				Game.UM.BagListControl = true;
				Game.UM.SelBagList = true;
				Game.gotoMainState(Control.WeaponBag);
			}
		} else if (key.equals("WuQiKuTest")) {
			UIScreen.RemoveAllUI();
			UIScreen.InitUI("WuQiKu");
			Game.UM.BagListControl = true;
			Game.UM.SelBagList = true;
			Game.gotoMainState(Control.WeaponBag);
		} else if (key.equals("WuQiKu_ZhuangBei")) {
			// Equipping happens only while the bag list is selected and bag category 0 has items.
			// Body-type items are put on at once; other items open a slot chooser and set isPutOn.
			if (Game.UM.SelBagList && Data.CheckHeroBagResNum(0) > 0) {
				if (Data.isBodyType(Data.getBAG_ID(Data.HeroSelect, Game.UM
						.getBagListTouchPoint()))) {
					Data.setHeroPutOnEquip(Data.HeroSelect, Game.UM
							.getBagListTouchPoint());
				}else{
					UIScreen.InitUI("WuQiKu_ZhuangBei");
					Game.UM.isPutOn = true;
				}
			}
		} else if (key.equals("WuQiKu_ZhuangBei1")) {
			// QiangBag holds one (id, level) pair per slot: slot one uses indices 0 and 1, slot
			// two uses 2 and 3. An occupied slot (id of 0 or more) is returned to the bag before
			// the selected bag item is moved into it.
			if (Data.QiangBag[0] >= 0)
				Data.setHEROBAG_EQUIP_ADD(Data.QiangBag[0], Data.QiangBag[1]);
			int resID = Data.getBAG_ID(Data.HeroSelect, Game.UM
					.getBagListTouchPoint());
			int resLV = Data.getBAG_NUM(Data.HeroSelect, Game.UM
					.getBagListTouchPoint());
			Data.QiangBag[0] = resID;
			Data.QiangBag[1] = resLV;
			Data.setHEROBAG_EQUIP_SUB(Game.UM.getBagListTouchPoint());
			Game.UM.BagListControl = true;
			Game.UM.isPutOn = false;
			UIScreen.RemoveUI(ID);
		} else if (key.equals("WuQiKu_ZhuangBei2")) {
			if (Data.QiangBag[2] >= 0)
				Data.setHEROBAG_EQUIP_ADD(Data.QiangBag[2], Data.QiangBag[3]);
			int resID = Data.getBAG_ID(Data.HeroSelect, Game.UM
					.getBagListTouchPoint());
			int resLV = Data.getBAG_NUM(Data.HeroSelect, Game.UM
					.getBagListTouchPoint());
			Data.QiangBag[2] = resID;
			Data.QiangBag[3] = resLV;
			Data.setHEROBAG_EQUIP_SUB(Game.UM.getBagListTouchPoint());
			Game.UM.BagListControl = true;
			Game.UM.isPutOn = false;
			UIScreen.RemoveUI(ID);
		} else if (key.equals("WuQiKu_ShengJi")) {
			Game.UM.ReadyWeaponLvUp();
		} else if (key.equals("WuQiKu_ShengJi_OK")) {
			// The cost is derived from the current level. The upgrade applies only below the
			// maximum level and only if the money covers it; otherwise the BuyMoney dialog opens.
			int lv = Game.UM.getWeaponBagPointResLv();
			int m = Data.getWeaponLvUp(lv);
			if (lv < Data.SettingEQUIP_MaxLv) {
				if (Data.isMoney(m)) {
					Data.SubMoney(m);
					if (Game.UM.SelBagList) {
						Data
								.setHEROBAG_EQUIP_LvUp(Game.UM
										.getBagListTouchPoint());
					} else {
						if (Game.UM.QiangBagPoint == 2) {
							Data.setHeroPutOnEquipResLv(Data.HeroSelect, 2,
									lv + 1);
						} else {
							// Equipped slot levels sit at odd indices, so a QiangBagPoint of 1
							// raises QiangBag[3].
							Data.QiangBag[Game.UM.QiangBagPoint * 2 + 1]++;
						}
					}
				} else {
					UIScreen.InitUI("BuyMoney");
				}
			}
			// The level is read again after the upgrade, so reaching the maximum closes the dialog
			// and returns control to the bag list.
			if (Game.UM.getWeaponBagPointResLv() >= Data.SettingEQUIP_MaxLv) {
				UIScreen.RemoveUI(ID);
				Game.UM.BagListControl = true;
				Game.UM.isWeaponLvUp = false;
			}

		} else if (key.equals("JunHuoShang")) {
			UIScreen.RemoveAllUI();

			if (!Data.isJunHuoShangTest) {
				UIScreen.InitUI("JunHuoShangTest");
				Data.isJunHuoShangTest = true;
			} else {
				UIScreen.InitUI("JunHuoShang");
				Game.UM.initShopResData(4);
				Game.UM.SelShopWin = true;
				Game.gotoMainState(Control.WeaponShop);
			}
		} else if (key.equals("JunHuoShangTest")) {
			UIScreen.RemoveAllUI();
			UIScreen.InitUI("JunHuoShang");
			Game.UM.initShopResData(4);
			Game.UM.SelShopWin = true;
			Game.gotoMainState(Control.WeaponShop);
		} else if (key.equals("ChengJiu")) {
			UIScreen.RemoveAllUI();
			UIScreen.InitUI("ChengJiu");
			Game.gotoMainState(Control.Achievement);
		} else if (key.equals("Shop")) {
			UIScreen.RemoveAllUI();
			UIScreen.InitUI("ShangCheng");
			Game.isGameShopShowGame = false;
			Game.gotoMainState(Control.GAMESHOP);
		} else if (key.equals("Option")) {
			UIScreen.RemoveAllUI();
			UIScreen.InitUI("SheZhi");
			Game.gotoMainState(Control.OPTION);
		} else if (key.equals("ShengYinKai")) {
			Game.s_bIsSound = true;
			Game.UM.PlaySound(Control.SoundMenu);
		} else if (key.equals("ShengYinGuan")) {
			Game.s_bIsSound = false;
			Game.UM.PlaySound(Control.SoundMenu);
		} else if (key.equals("Help")) {
			UIScreen.RemoveAllUI();
			UIScreen.InitUI("Help");
			Game.gotoMainState(Control.ABOUT);
		} else if (key.equals("FanhuiZhuCaiDan")) {
			UIScreen.RemoveAllUI();
			Game.UM.ResetListPoint();
			Game.returnMenu();
			Data.saveGame(0);
		} else if (key.equals("FanhuiZhuCaiDan_Init")) {
			UIScreen.RemoveAllUI();
			Game.UM.ResetListPoint();
			Game.returnMenu();
			Data.saveGame(0);
		}

		// ---------------------游戏中的菜单--------------------------------------
		else if (key.equals("Pause_Cancel")) {
			UIScreen.RemoveUI(ID);
			Game.gotoMainState(Control.GAMEMAIN);
			Game.UM.PlaySound(Control.SoundGate);
		} else if (key.equals("Pause_option")) {
			UIScreen.InitUI("PauseSheZhi");
		} else if (key.equals("Pause_help")) {
			UIScreen.InitUI("PauseHelp");
		} else if (key.equals("PauseShengYinKai")) {
			Game.s_bIsSound = true;
			Game.UM.PlaySound(Control.SoundGate);
		} else if (key.equals("PauseShengYinGuan")) {
			Game.s_bIsSound = false;
			Game.UM.PlaySound(Control.SoundGate);
		}

		// ---------------------军火商菜单--------------------------------------
		else if (key.equals("JunHuoShang_Buy")) {
			if (Game.UM.SelShopWin) {

				int listID = Game.UM.getShopListTouchPoint();
				// CopyList maps the selected shop row to a resource id, and exactly one unit is
				// bought. After a purchase, the bag tab switches to the item's category.
				int resID = Game.CopyList[listID];
				int number = 1;
				int m = number * Data.getResBuyMoney(resID);

				if (Data.isMoney(m)) {
					Data.SubMoney(m);
					Data.AddBagRes(resID, number);
					if (Data.isEquipType(Game.CopyList[listID])) {
						Game.UM.initShopResData(4);
						Game.UM.selectResType = 0;
						Game.UM.ResetBagListTouchPoint();
					} else if (Data.isDrugType(Game.CopyList[listID])) {
						Game.UM.selectResType = 1;
						Game.UM.ResetBagListTouchPoint();
					} else if (Data.isStuffType(Game.CopyList[listID])) {
						Game.UM.selectResType = 2;
						Game.UM.ResetBagListTouchPoint();
					}
				} else {
					UIScreen.InitUI("BuyMoney");
				}

			}
		} else if (key.equals("JunHuoShang_Shell")) {

			int bagIndex = Game.UM.getBagListTouchPoint();
			int number = 1;
			int resID = Data.getBAG_ID(Game.UM.selectResType, bagIndex);
			int m = number * Data.getResSellMoney(resID);
			Data.AddMoney(m);
			Data.DeleteBagRes(resID, number, -1);
			// If the selected index is no longer below the item count after the sale, the list
			// pointer is reset. For example, selling the last of 3 items at index 2 leaves 2
			// items, and 2 >= 2 triggers the reset.
			if (bagIndex >= Data.CheckHeroBagResNum(Game.UM.selectResType)) {
				Game.UM.ResetListPoint();
			}
		} else if (key.equals("JunHuoShang_wq")) {
			Game.UM.selectResType = 0;
			Game.UM.ResetBagListTouchPoint();
		} else if (key.equals("JunHuoShang_dy")) {
			Game.UM.selectResType = 2;
			Game.UM.ResetBagListTouchPoint();
		} else if (key.equals("JunHuoShang_yp")) {
			Game.UM.selectResType = 1;
			Game.UM.ResetBagListTouchPoint();
		}
		// --------------------------世界地图------------------------------------
		else if (key.equals("WorldLeftPoint")) {
			// The two arrows keep selWorldMap within 0 to 2 before the world buttons are rebuilt.
			if (Data.selWorldMap > 0)
				Data.selWorldMap--;
			Game.UM.initWorldButton();
		} else if (key.equals("WorldRightPoint")) {
			if (Data.selWorldMap < 2)
				Data.selWorldMap++;
			Game.UM.initWorldButton();
		} else if (key.equals("PlayShop")) {
			if(Data.isFirstOpenShop){
				UIScreen.InitUI("PauseShangCheng0");
			}else{
				UIScreen.InitUI("PauseShangCheng");
			}
			Game.isGameShopShowGame = true;
			Game.gotoMainState(Control.GAMESHOP);
		} else if (key.equals("PauseShangChengCancel")) {
			UIScreen.RemoveUI(ID);
			Game.isGameShopShowGame = false;
			Game.gotoMainState(Game.GAME_OLD_STATE);
		}else if (key.equals("HuanQiang")) {
			// handled in TouchDown
		}else if (key.equals("HuanDanYao")) {
			// handled in TouchDown
		}else if (key.equals("BuyMoney_Y")) {
			UIScreen.RemoveUI(ID);
			Data.isNotFire = false;
			Game.Buy.setMessageBuy(2);
		}else if (key.equals("BuyMoney_N")) {
			UIScreen.RemoveUI(ID);
			Data.isNotFire = false;
		}
		else if (key.equals("Restart")) {
			UIScreen.RemoveAllUI();
			Data.saveGame(0);
			Game.gotoMainState(Control.GATELOADING);
		}else if (key.equals("BuyMoney")) {
			Game.Buy.setMessageBuy(2);
		}else if (key.equals("BuyBullet")) {
			Game.Buy.setMessageBuy(3);
		}else if (key.equals("Buylibao1")) {
			Game.Buy.setMessageBuy(4);
		}else if (key.equals("Buylibao2")) {
			Game.Buy.setMessageBuy(5);
		}else if(key.equals("BodyBag1")){
			// handled in TouchDown
		}else if(key.equals("BodyBag2")){
			// handled in TouchDown
		}else if(key.equals("BodyBag3")){
			// handled in TouchDown
		}else if(key.equals("MessBuyNo")){
			Game.Buy.NoKey();
		}else if(key.equals("MessBuyYes")){
			Game.Buy.YesKey();
		}else if(key.equals("RemoveChengjiu")){
			UIScreen.RemoveUI(ID);
		}else if(key.equals("ExitCg0")){
			UIScreen.RemoveAllUI();
			Game.ExitCG();
			Game.returnMenu();
		}else if(key.equals("JiaoXueR")){
			
			// The tutorial advances only while FilmX is 0. Stepping past frame 2 resets the frame
			// to 0 and returns to the menu.
			if(Game.FilmX == 0){
				Game.FilmFrame ++;
				Game.FilmScale = 0.1f;
				Game.FilmX = 9; 
				if(Game.FilmFrame >2){ 
					Game.FilmFrame = 0;
					UIScreen.RemoveAllUI();
					Game.ExitCG();
					Game.returnMenu();
				}
			} 
		}else if(key.equals("ExitCg")){
			Game.ExitCG(); 
		}else if(key.equals("HTTP")){
			Game.Buy.FromURL(-1);
		}else if(key.equals("PauseShangChengMoney")){ 
			Data.AddMoney(100);
			// AUI must be non-null here, which holds for elements made by CreatActorButton.
			// Setting isButton to false stops further hit tests, so the 100 money is granted once.
			AUI.gotoState(4, true);
			isButton = false;
			Data.SaveAwardGateMoney(Data.GameGate);
			Data.isFirstOpenShop = false;
		}
		else
		{
			ret = false; 
		}
		return ret;
	}

	/**
	 * Keys in this list act only on release and return true at once. HuanQiang, HuanDanYao and the
	 * BodyBag keys act here on press. Unknown keys return false.
	 */
	public boolean TouchDown() {
		boolean ret = false;
		if (key.equals("cg1")//进入游戏 
				|| key.equals("KaiShi")//开始游戏
				|| key.equals("Cancel")//确定开始游戏
				|| key.equals("Exit")
				|| key.equals("Pause")
				|| key.equals("ExitYes")
				|| key.equals("ExitNo") 
				|| key.equals("Play")//新的游戏
				|| key.equals("PlayTest") //继续游戏
				|| key.equals("PassGate")
				|| key.equals("GeRenXinXi") //我的雇佣兵
				|| key.equals("WuQiKu")
				|| key.equals("WuQiKuTest")
				|| key.equals("WuQiKu_ShengJi")
				|| key.equals("WuQiKu_ZhuangBei")
				|| key.equals("WuQiKu_ZhuangBei1")
				|| key.equals("WuQiKu_ZhuangBei2")
				|| key.equals("WuQiKu_ShengJi_OK")
				|| key.equals("JunHuoShang") //军火商业
				|| key.equals("JunHuoShangTest")
				|| key.equals("ChengJiu") //大众成就
				|| key.equals("Shop")
				|| key.equals("Option")
				|| key.equals("ShengYinKai")
				|| key.equals("ShengYinGuan")
				|| key.equals("Help")
				|| key.equals("JunHuoShang_Buy")
				|| key.equals("JunHuoShang_Shell")
				|| key.equals("FanhuiZhuCaiDan")
				|| key.equals("FanhuiZhuCaiDan_Init")
				|| key.equals("Pause_Cancel")
				|| key.equals("Pause_option")
				|| key.equals("Pause_help") 
				|| key.equals("PauseShengYinKai")
				|| key.equals("PauseShengYinGuan")
				|| key.equals("JunHuoShang_Buy")
				|| key.equals("JunHuoShang_Shell")
				|| key.equals("WorldLeftPoint")
				|| key.equals("WorldRightPoint")
				|| key.equals("PlayShop")
				|| key.equals("PauseShangChengCancel")
				){
			ret = true;
			return ret;
		}
		
		if (key.equals("HuanQiang")) {
			Data.ChangeQiang();
			ret = true;
		}else if (key.equals("HuanDanYao")) {
			Data.setRefreshBulletActor();
			ret = true;
		}else if (key.equals("BuyMoney_Y") || key.equals("BuyMoney_N")
				|| key.equals("Restart")) {
			ret = true;
		}else if (key.equals("BuyMoney")) {
			ret = true;
		}else if (key.equals("BuyBullet")) {
			ret = true;
		}else if (key.equals("Buylibao1")) {
			ret = true;
		}else if (key.equals("Buylibao2")) {
			ret = true;
		}else if(key.equals("BodyBag1")){
			// Each BodyBag key hands control from the bag list to an equipped slot, 0 to 2. The
			// level-up branch in TouchUp uses QiangBagPoint as that slot.
			Game.UM.BagListControl = false;
			Game.UM.SelBagList = false;
			Game.UM.QiangBagPoint = 0; 
			ret = true;
		}else if(key.equals("BodyBag2")){
			Game.UM.BagListControl = false;
			Game.UM.SelBagList = false;
			Game.UM.QiangBagPoint = 1; 
			ret = true;
		}else if(key.equals("BodyBag3")){
			Game.UM.BagListControl = false;
			Game.UM.SelBagList = false;
			Game.UM.QiangBagPoint = 2; 
			ret = true;
		} else if(key.equals("MessBuyNo")){
			ret = true;
		}else if(key.equals("MessBuyYes")){
			ret = true;
		}else if(key.equals("RemoveChengjiu")){
			ret = true;
		}else if(key.equals("ExitCg0")){
			ret = true;
		}else if(key.equals("JiaoXueR")){
			ret = true;
		}else if(key.equals("HTTP")){
			ret = true;
		}else if(key.equals("ExitCg")){
			ret = true;
		}else if(key.equals("PauseShangChengMoney")){
			ret = true;
		}
		return ret;
	}
}
