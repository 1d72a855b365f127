package main;
import android.api.lcdui.Graphics;
import king86.MyFont;
import king86.Paint;
import king86.TextUtil;

public class UsedMethods{

	private int ListPoint;
	private int ListP;
	private boolean upkey;
	private boolean downkey;
	private boolean leftkey;
	private boolean rightkey;
	int selMenu;
	int selectResType;

	private void TopList(int Type, int x, int y, int w, int h, int[] data) {
		if (data == null) {
			return;
		}
		int length = data.length;
		int rowheight = 25;
		// Subtraction binds before the shift, so this is (25 - font height) / 2, the offset that
		// centers text in a row.
		int fontY = rowheight-MyFont.setFontHeight >> 1;
		int row = h / rowheight;
		if (length < row)
			row = length;
		String name = "";
		String Lv = "";
		for (int i = 0; i < row; i++) {
			int p = ListP + i;
			switch (Type) {
			case 0:
			case 1:
				// For types 0 and 1 each entry takes three ints; type 2 takes one int per entry,
				// and a negative value shows "???".
				name = Text.ActorName[data[p * 3]];
				Lv = Text.getMakeManName2(data[p * 3 + 2])[data[p * 3 + 1]];
				break;
			case 2:
				if (data[p] >= 0)
					name = Data.getResName(data[p]);
				else
					name = "???";
				Lv = "";
				break;
			}
			// Makes the displayed rank 1-based.
			p++;
			if (i == ListPoint) {
				Paint.DrawString(Game.g2, p + "." + name, 9699328, x, i* rowheight+(y+fontY), 20);
				Paint.DrawString(Game.g2, Lv, 9699328, x+w - 10
						- MyFont.stringWidth(Lv), i * rowheight+(y+fontY), 20);
			} else {
				Paint.DrawString(Game.g2, p + "." + name, 0, x, i * rowheight
						+ (y+fontY), 20);
				Paint.DrawString(Game.g2, Lv, 0, x+w - 10
						- MyFont.stringWidth(Lv), i * rowheight+(y+fontY), 20);
			}
			Paint.DrawLine(Game.g2, x, i * rowheight + (MyFont.setFontHeight + y + 1+fontY),
							x+w - 10,
							i * rowheight + (MyFont.setFontHeight + y + 1+fontY),
							0x3172BA);
		}
		Paint.DrawBoxes(Game.g2, x+ w - 6, y + 2 + 8, 4, row
				* rowheight - 16, new int[]{2312813});
		// The thumb sits at the absolute index's share of the track: track 184, index 10 of 20
		// puts it 92 pixels down.
		Paint.DrawBoxes(Game.g2, x + w - 7, y + 2 + 8 + (ListP + ListPoint)
				* (row * rowheight - 16) / length, 6, (row * rowheight - 16)
				/ length, new int[]{2312813, 16772700});
		// ListPoint is the cursor row inside the window and ListP is the scroll offset. The cursor
		// moves first and the window scrolls only at an edge. Each key flag is cleared, so one
		// press moves one step.
		if (upkey) {
			if (ListPoint > 0)
				ListPoint--;
			else if (ListPoint == 0 && ListP > 0)
				ListP--;
			upkey = false;
		}
		if (downkey) {
			if (ListPoint < row - 1)
				ListPoint++;
			else if (ListPoint == row - 1 && ListP + ListPoint < length - 1)
				ListP++;
			downkey = false;
		}
	}

	void Top() {
		if (Game.DO_KEY(114720)) {
			ResetListPoint();
			ExitTop();
		}  else if (Game.DO_KEY(4112) || Game.DO_KEY(8256)) {
			// these keys are ignored on this screen
		} else if (Game.DO_KEY(1028)) {
			setUpAction();
		} else if (Game.DO_KEY(2304)) {
			setDownAction();
		}

	}

	void gotoTop() {
		// The current state must be saved before switching, because ExitTop restores it.
		Game.GAME_OLD_STATE = Game.MainState;
		selectResType = 0;
		Game.MainState = 21;
	}

	void ExitTop() {
		Game.MainState = Game.GAME_OLD_STATE;
	}
	int BoxW;
	int BoxH;


	int showOneMenu(Graphics g, String[] name, int w0, boolean control) {
		int listrowheight = 24;
		int h0 = name.length * listrowheight+8;
		int i;
		if (!control) {
			// The box grows by a quarter of its target on each draw (200 wide: 50, 100, 150, 200),
			// and it is capped when drawn.
			BoxW += w0 / 4;
			BoxH += h0 / 4;
			int w = BoxW > w0 ? w0 : BoxW;
			int h = BoxH > h0 ? h0 : BoxH;
			// Centers the box on an 800x480 screen.
			int Y = 480-h>>1;
			Paint.DrawImageGroup(Game.g2, Game.img_Actor[36], 800-w >> 1, Y, w, h,
					16, 16);
			// While the box is still growing, both the draw and input branches return -1, so keys
			// are ignored until it is fully open.
			if (BoxW < w0 || BoxH < h0)
				return -1;
			int bian = 4;
			for (i = 0; i < name.length; i++) {
				int pw = MyFont.stringWidth(name[i]) + 8+listrowheight;
				if (pw > w - 8)
					pw = w - 8;
				if (selMenu == i) {
					// The selected item is widened by 8 and shifted left by 4 so it stays
					// centered.
					int btnX=800 - pw - 8 >> 1;
					int btnY=Y + bian + selMenu * listrowheight;
					pw+=8;
					Paint.DrawBoxes(g, btnX, btnY, pw,
							listrowheight, new int[]{5640552, 16308027, 1674639});
					TextUtil.renderText(g, name[i], -1, Y + bian + i
							* listrowheight+(listrowheight-MyFont.setFontHeight>>1), 0xffffff,
							0, 20);

				} else {
					Paint.DrawBoxes(g, 800 - pw >> 1, Y + bian + i
							* listrowheight, pw, listrowheight, new int[]{5640552, 13681920, 1470834});
					TextUtil.renderText(g, name[i], -1, Y + bian + i
							* listrowheight+(listrowheight-MyFont.setFontHeight>>1), 0xffffff, 0, 20);

				}
			}
			i = -1;
		} else {
			if (BoxW < w0 || BoxH < h0) {
				return -1;
			}
			i = -1;
			// Returns the chosen index on confirm, -2 on cancel, and -1 otherwise. Confirm and
			// cancel reset the size so the next opening animates again.
			if (Game.DO_KEY(49184)) {
				i = selMenu;
				selMenu = 0;
				BoxW = 0;
				BoxH = 0;
			}  else if (Game.DO_KEY(65536)) {
				selMenu = 0;
				i = -2;
				BoxW = 0;
				BoxH = 0;
			}  else if (Game.DO_KEY(1028)) {
				if (selMenu > 0)
					selMenu--;
			} else if (Game.DO_KEY(2304)) {
				if (selMenu < name.length - 1)
					selMenu++;
			}
		}
		return i;
	}

	int DrawHeroList(Graphics g, int w, boolean control) {
		int i;
		if (!control) {
			int listrowheight = 42;
			int h =Data.SettingHeroNamber * listrowheight+8;
			int Y = 480-h>>1;
			Paint.DrawBoxes(g, 800-w >> 1, Y, w, h,new int[]{2072249, 2312811, 2072249, 2312811});
			int bian = 4;
			int pw, hero;
			for (i = 0; i <Data.SettingHeroNamber; i++) {
				pw = w-8;
				if (pw > w - 8)
					pw = w - 8;
				if (selMenu == i) {
					Paint.DrawBoxes(g, 800 - pw >> 1, Y + bian
							+ i * listrowheight, pw, listrowheight, new int[]{2584479, 4635603, 2072249});
				} 
				hero=Data.HeroSelect;
				DrawUImuster((800 - pw >> 1)+1, Y-4 + bian + i * listrowheight+15, 12, 54+hero);
				int x = (800 - pw >> 1)+4+44,y=Y + bian + i * listrowheight+6,HP_x=30,HP_y=-4;
				Paint.DrawPic(Game.g2, Game.img_moneyNum, x+HP_x, y+HP_y, 7, 7, 70, 0);
				Paint.showNum(Game.g2, Game.img_moneyNum, Data.getHeroHPing(hero), x+HP_x-1, y+HP_y, 7, 7,1,-1);
				Paint.showNum(Game.g2, Game.img_moneyNum, Data.getMaxHP(hero), x+HP_x+8, y+HP_y, 7, 7,0,-1);
				//HP条
				int l=(Data.getHeroHPing(hero)*66)/Data.getMaxHP(hero);
				Paint.DrawBoxes(Game.g2, x, y+HP_y+7,  66,5, new int[]{3355443, 6292738});
				Paint.DrawBoxes(Game.g2, x, y+HP_y+7,  l,5, new int[]{3355443, 16711680});
				
				int MP_x=30,MP_y=9;
				Paint.DrawPic(Game.g2, Game.img_moneyNum, x+MP_x, y+MP_y, 7, 7, 70, 0);
				Paint.showNum(Game.g2, Game.img_moneyNum, Data.getHeroMPing(hero), x+MP_x-1, y+MP_y, 7, 7,1,-1);
				Paint.showNum(Game.g2, Game.img_moneyNum, Data.getMaxMP(hero), x+MP_x+8, y+MP_y, 7, 7,0,-1);
				//MP条
				l=(Data.getHeroMPing(hero)*66)/Data.getMaxMP(hero);
				Paint.DrawBoxes(Game.g2, x, y+7+MP_y,  66,5, new int[]{3355443, 2964570});
				Paint.DrawBoxes(Game.g2, x, y+7+MP_y,  l,5, new int[]{3355443, 6210815});
				
				int EX_x=30,EX_y=22;
				Paint.DrawPic(Game.g2, Game.img_moneyNum, x+EX_x, y+EX_y, 7, 7, 70, 0);
				Paint.showNum(Game.g2, Game.img_moneyNum, Data.getHeroEXing(hero), x+EX_x-1, y+EX_y, 7, 7,1,-1);
				Paint.showNum(Game.g2, Game.img_moneyNum, Data.getLvUpEx(hero), x+EX_x+8, y+EX_y, 7, 7,0,-1);
				//EX条
				l=(Data.getHeroEXing(hero)*66)/Data.getLvUpEx(hero);
				Paint.DrawBoxes(Game.g2, x, y+7+EX_y,  66,5, new int[]{3355443, 2964570});
				Paint.DrawBoxes(Game.g2, x, y+7+EX_y,  l,5, new int[]{3355443, 16776960});
			}

			 i = -1;
		} else {
			 i = -1;
			// Unlike showOneMenu, confirming keeps selMenu; only cancel resets it and returns -2.
			if (Game.DO_KEY(49184)) {
				i = selMenu;
			}  else if (Game.DO_KEY(65536)) {
				selMenu = 0;
				i = -2;
			}  else if (Game.DO_KEY(1028)) {
				if (selMenu > 0)
					selMenu--;
			} else if (Game.DO_KEY(2304)) {
				if (selMenu < Data.SettingHeroNamber - 1)
					selMenu++;
			}
		}
		return i;
	}

	void WeaponLvUpList(Graphics g, int x, int y, int w, int h) {
		if (Game.CopyList == null) {
			return;
		}
		int length = Game.CopyList.length;
		int rowheight = 27;
		int fontY = rowheight - MyFont.setFontHeight >> 1;
		int row = h / rowheight;
		if (length < row)
			row = length;
		// The highlight's step of 27 matches rowheight.
		showUImuster(0, ListPoint * 27, 12, 77);
		for (int i = 0; i < row; i++) {
			int BagID=Game.CopyList[ListP + i];
			int ResID=Data.getBAG_ID(0, BagID);
			DrawResIcom(Game.img_Actor[34],x-22, y-2+fontY + i * rowheight,ResID);
			String label=Data.getResName(ResID)+Text.UsualSign[9]+Data.getBAG_NUM(0, BagID)+Text.UsualText[83]+Text.UsualSign[10];
			if (i == ListPoint) {
				
				Paint.DrawString(g, label, 1447749,x+(125-MyFont.stringWidth(label)>>1), i
						* rowheight + (y+fontY), 20);
				
			} else {
				Paint.DrawString(g, label, 13428728,x+(125-MyFont.stringWidth(label)>>1),  i* rowheight+(y+fontY), 20);
			}
		}

		Paint.DrawBoxes(g, x+w - 6, y + 2 + 8, 4, row
				* rowheight - 16, new int[]{2312813});
		Paint.DrawBoxes(g, x + w - 7, y + 2 + 8 + (ListP + ListPoint)
				* (row * rowheight - 16) / length, 6, (row * rowheight - 16)
				/ length, new int[]{2312813, 16772700});
		if (upkey) {
			if (ListPoint > 0)
				ListPoint--;
			else if (ListPoint == 0 && ListP > 0)
				ListP--;
			upkey = false;
		}
		if (downkey) {
			if (ListPoint < row - 1)
				ListPoint++;
			else if (ListPoint == row - 1 && ListP + ListPoint < length - 1)
				ListP++;
			downkey = false;
		}
	
	}


	void NewResList(Graphics g, int x, int y, int w, int h) {
		if (Game.CopyList == null) {
			return;
		}
		int id,length = Game.CopyList.length;
		int rowheight = 27;
		int fontY = rowheight - MyFont.setFontHeight >> 1;
		int row = h / rowheight;
		if (length < row)
			row = length;
		showUImuster(0, ListPoint * 27, 12, 77);
		for (int i = 0; i < row; i++) {
			id=Game.CopyList[ListP + i];
			DrawResIcom(Game.img_Actor[34],x-20, y +5+ i * rowheight,Data.getCreatResID(id));
			if (i == ListPoint) {
				
				Paint.DrawString(g, Data.getResName(Data.getCreatResID(id)), 1447749,x+(124-MyFont.stringWidth(Data.getResName(Data.getCreatResID(id)))>>1), i
						* rowheight + (y+fontY), 20);
				
			} else {
				Paint.DrawString(g, Data.getResName(Data.getCreatResID(id)), 13428728,x+(124-MyFont.stringWidth(Data.getResName(Data.getCreatResID(id)))>>1),  i* rowheight+(y+fontY), 20);
			}
		}

		Paint.DrawBoxes(g, x+w - 6, y + 1 + 8, 4, row
				* rowheight - 16, new int[]{2312813});
		int ph = (row * rowheight - 16)
				/ length;
		Paint.DrawBoxes(g, x + w - 7, (ListP + ListPoint)
				* (row * rowheight - 16) / length+(y+8), 6, ph > 3 ? ph : 3,
				new int[]{2312813, 16772700});
		if (upkey) {
			if (ListPoint > 0)
				ListPoint--;
			else if (ListPoint == 0 && ListP > 0)
				ListP--;
			upkey = false;
		}
		if (downkey) {
			if (ListPoint < row - 1)
				ListPoint++;
			else if (ListPoint == row - 1 && ListP + ListPoint < length - 1)
				ListP++;
			downkey = false;
		}
	}

	
	void DrawShopList(Graphics g, int x, int y, int w, int h,
			boolean Buy, boolean sel) {
		if (Game.CopyList == null) {
			return;
		}
		int rowwidth = 30, rowheight = 26;
		
		// w and h count grid columns and rows, not pixels; ListP always moves by whole rows of w.
		int row = w * h;
		if (Game.CopyList.length < row)
			row = Game.CopyList.length ;
		for (int i = 0; i < row; i++) {
			// 画道具图标
			if(ListP+i<Game.CopyList.length)
				DrawResIcom(Game.img_Actor[34],i % w * rowwidth+x, i / w * rowheight+y, Game.CopyList[ListP + i]);
		}
		if (sel) {
			DrawUImuster(ListPoint % w * rowwidth+x, ListPoint / w * rowheight+y, 12, 78);
		}
		Paint.DrawBoxes(g, x-8 + w * rowwidth + 1, y, 4, h * rowheight - 9,
				new int[]{2312813});
		// Total rows, rounded up: 10 items in 4 columns give 3.
		int len=(Game.CopyList.length / w + ((Game.CopyList.length % w) > 0 ? 1 : 0));
		Paint.DrawBoxes(g, w * rowwidth + (x-8), y + getListTextID() / w
				* ((h * rowheight - 9) /len),
				6,
				(h * rowheight - 9)
						/ len,
				new int[]{2312813, 16772700});
		if (upkey) { 
			if (ListPoint >= w)
				ListPoint-= w;
			else if (ListP >= w)
				ListP-= w;
			upkey = false;
		}
		if (downkey) {
			if (ListPoint < w * h - w){
				ListPoint+=w;
				// Pulls the cursor back so the index it points at never passes the last item.
				if (getListTextID() > Game.CopyList.length - 1)
					ListPoint -= getListTextID() - (Game.CopyList.length - 1);
			}else if (getListTextID() / w < len-1){
				ListP+=w;
				if (getListTextID() > Game.CopyList.length - 1)
					ListPoint -= getListTextID() - (Game.CopyList.length - 1);
			}
			downkey = false;
		}
		if (leftkey) {
			if (ListPoint > 0)
				ListPoint--;
			else if (ListP > 0){
				ListP -=w;
				ListPoint+=w-1;
			}
			leftkey = false;
		}
		if (rightkey) {
			if (ListPoint < row - 1
					&& getListTextID() < Game.CopyList.length - 1)
				ListPoint++;
			else if (getListTextID() < Game.CopyList.length - 1){
				// Stepping right past the window's last cell scrolls forward one row and moves to
				// its first column.
				ListP +=w;
				ListPoint-=w-1;
			}
				
			rightkey = false;
		}
	}
	private int ShopListTouchPoint;
	private int ShopListTouchY;
	private int ShopListMovingY;
	private int dazheFrame;
	
	boolean DrawShopListTouch(Graphics g, int x, int y, int w, int h,
			boolean ShowPoint) {
		if (Game.CopyList == null) {
			return false;
		}
		int row =Game.CopyList.length;
		if(row<=0)
			return false;
		boolean isTouch=false;
		// Committed scroll offset plus the drag still in progress; rows are drawn only while their
		// top lies within [-bh, h).
		int yc=ShopListTouchY+ShopListMovingY;
		int rowwidth = 130, rowheight = 48,bw=109,bh=44;
		int rows=w/rowwidth;
		int rowl=h/rowheight;
		for (int i = 0; i < row; i++) {
			// 画道具图标
			if(yc+(i/rows)*rowheight<h&&yc+(i/rows)*rowheight>=-bh){
				Paint.clip(g, x-2, y-2, w+4, h+4 );
				if (ShowPoint&& ShopListTouchPoint == i) {
					Paint.DrawImage(g, UIScreen.icon[49], i % rows * rowwidth+x-2,yc+ i / rows * rowheight+y-1);
				}else{
					Paint.DrawImage(g, UIScreen.icon[15], i % rows * rowwidth+x,yc+i / rows * rowheight+y);
				}
				Paint.DrawImage(g, UIScreen.icon[Data.getResIcon(Game.CopyList[i])], i % rows * rowwidth+x,yc+i / rows * rowheight+y);
				if(Data._2&&Data.getResIcon(Game.CopyList[i])==51){
					// Alternates between two 69-pixel frames every three draws of this image.
					Paint.DrawPic(g, Game.img_DaZhe,i % rows * rowwidth+x+85,yc+i / rows * rowheight+y-45, 69, 62, dazheFrame++/3%2*69, 0, 0);
				}
				if (yc+y+i / rows * rowheight>y-bh&&yc+y+i / rows * rowheight<y+h) {
				
					if (Game.PointerRect(i % rows * rowwidth+x, yc+i / rows * rowheight+y, bw, bh)) {
						// a second tap on the already selected item counts as a touch
						if(ShopListTouchPoint==i)
							isTouch=true;
						else
							ShopListTouchPoint = i;
						
					}
				}
				}
		}
		row=Game.CopyList.length / rows + ((Game.CopyList.length% rows>0) ? 1 : 0);
		row=row*rowheight;
		// Converts the row count into content height in pixels, so Bh is the visible share of the
		// track: h=300 over 600 pixels of content gives a 150-pixel thumb.
		int Bh=h*h/row;
		if(Bh>h)
			Bh=h;
		Paint.DrawBoxes(g, rows * rowwidth + x +1, y-2, 16, h+4,new int[]{0xa4a4a4,0x0d1111,0xa4a4a4});
		
		// yc runs from 0 down to h-row, so yc/(h-row) goes from 0 to 1 and moves the thumb from
		// the top of the track to its bottom.
		Paint.DrawBoxes(g, rows * rowwidth + x +4,y+(h-Bh)*yc/(h-row), 10, Bh,new int[]{2312813, 16772700});
		
		if(Game.isPointMove(x, y, w, h)){
			ShopListMovingY=Game.moveY;
			// On release the fling velocity is scaled by moveVBit percent and committed together
			// with the drag distance; moveY is cleared so the same drag is not added twice.
			if(Game.MoveTouchEnd){
				if(Game.moveVY!=0)
					Game.moveVY=Game.moveVY*Game.moveVBit/100;
				ShopListTouchY+=Game.moveVY;
				ShopListTouchY += Game.moveY;
				ShopListMovingY=0;
				Game.moveY=0;
			}
			if(h>row){
				ShopListTouchY=0;
				ShopListMovingY=0;
				return isTouch;
			}

			// Keeps the committed offset between h-row and 0 so the content cannot be dragged past
			// either end.
			if(ShopListTouchY+ShopListMovingY<h-row)
				ShopListTouchY=h-row-ShopListMovingY;
			if(ShopListTouchY+ShopListMovingY>0)
				ShopListTouchY=0-ShopListMovingY;
		
		}
		return isTouch;
		
	}
	
	int getShopListTouchPoint(){
		return ShopListTouchPoint;
	}
}
