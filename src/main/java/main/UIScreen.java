/*
 * Builds, draws and tears down a list of on-screen UI elements described by text files under
 * /ui_data. InitUI parses a file line by line, loads the images each entry needs, and appends UI
 * objects tagged with the file's name and the current layer depth to the shared static Vector
 * UIclass. ShowUI, CheckButtonUp/Down and ButtonHandle walk that Vector in insertion order.
 * RemoveUI and RemoveAllUI release each element's image ids to AutoRelease and then call
 * ReleaseAll. The file-level IF lines use named counters from UIEditHelp.txt, so InitIfData must
 * run before any file using IF or F lines is loaded, and a UIScreen must be constructed before any
 * static method touches UIclass.
 */
package main;

import android.api.lcdui.Image;

import java.util.Vector;

import king86.Load;
import king86.TextUtil;

public class UIScreen {
	
	/**
	 * Every element across all loaded files, in the order added; this order decides both paint
	 * order within a ShowLayer and which element wins a touch.
	 */
	static Vector <UI> UIclass;
	
	/**
	 * Held false while InitUI or a removal is changing UIclass, so painting and touch checks bail
	 * out until the list is consistent again.
	 */
	public static boolean isVisible = false;
	/**
	 * Nesting depth of loaded files: InitUI increments it and RemoveUI decrements it when isLayer
	 * is true, and each new element records the value current at creation.
	 */
	static int UILayer = 0;
	
	/**
	 * Each construction replaces the shared list with an empty one, dropping whatever was loaded
	 * before.
	 */
	public UIScreen(){
		UIclass = new Vector<>(1,1);
	}
	
	/**
	 * IfName holds the counter names and IfNumber their values at the same index.
	 */
	static String []IfName;
	static int []IfNumber;
	
	/**
	 * Reads the comma list between "IfName:" and "End" in UIEditHelp.txt and zeroes one counter
	 * per name; if the file is missing both arrays stay unset and later lookups cannot run.
	 */
	static void InitIfData(){
		String s=Load.loadDataToUTF8("/ui_data/UIEditHelp.txt");
		if(s==null){
			System.out.println("not find Flie :"+"UIEditHelp.txt");
			return;
		}
		
		s=TextUtil.splitString(s,"IfName:","End");
		IfName=TextUtil.splitString(s,",");
		if(IfName.length>0){
			IfNumber=new int[IfName.length];
			Data.resetArray(IfNumber,0);
		}
		
	}
	
	/**
	 * Linear search; returns -1 for an unknown name so callers can log instead of indexing out of
	 * range.
	 */
	private static int getIfNameID(String name){
		for(int i=0;i<IfName.length;i++){
			if(IfName[i].equals(name)){
				return i;
			}
		}
		return -1;
	}
	
	static void setIfNumber(String name,int number){
		int id=getIfNameID(name);
		if(id<0){
			System.out.println("ERR not look for IfName:"+name);
		}else{
			IfNumber[id]=number;
		}
	}
	
	/**
	 * An unknown name is logged and reported as -1, which IF comparisons then use like any other
	 * value.
	 */
	static int getIfNumber(String name){
		int id=getIfNameID(name);
		if(id<0){
			System.out.println("ERR not look for IfName:"+name);
		}else{
			return IfNumber[id];
		}
		return -1;
	}
	
	/**
	 * Releases the same type/id pairs that the Load methods registered, chosen by element kind:
	 * buttons release both their button and item ids, icon-based kinds release their icon id, and
	 * actor kinds release every image id of their animation when it is loaded.
	 */
	private static void ReleaseUI(UI ui){
		switch(ui.getType()){
			case Button:
				AutoRelease.Release(AutoRelease.Type_Button, ui.ButtonID);
				AutoRelease.Release(AutoRelease.Type_Item,ui.TextID);
				break;
			case IconImage:
			case ShowNumber:
			case IconImageModule:
			case LoadIconImage:
				AutoRelease.Release(AutoRelease.Type_Icon,ui.IconID);
				break;
			case ActorUI:
			case ActorButton:
				Anim anim=Game.anim[ui.getActor().Type];
				if(anim==null)break;
				if(anim.isLoaded==true){
					for(int i=0;i<anim.ImageData.length;i++){
						AutoRelease.Release(AutoRelease.Type_Actor,anim.ImageData[i]);
					}
				}
				break;
		}
	}
	
	static Image[] icon;
	/**
	 * Each button and item slot holds two images, loaded from the _1 and _2 files.
	 */
	static Image[][] button,item;
	
	/**
	 * Array sizes; icon, button and item ids read from the UI files index these arrays, so they
	 * must stay below 144, 9 and 29 respectively.
	 */
	static final int 
	Image_UI_Icon_Number=144,
	Image_UI_Button_Number=9,	
	Image_UI_Item_Number=29;
	
	/**
	 * Allocates empty caches and resets depth and visibility; the Load methods below assume these
	 * arrays exist.
	 */
	static void initUIImage(){
		icon=new Image[Image_UI_Icon_Number];
		button=new Image[Image_UI_Button_Number][2];
		item=new Image[Image_UI_Item_Number][2];
		UILayer=0;
		isVisible=true;
	}
	
	/**
	 * Dropping the references makes the next Load call reload each image from disk.
	 */
	static void ResetAllUIImage(){
		for(int i=0;i<icon.length;i++){
			icon[i]=null;
		}
		for(int i=0;i<button.length;i++){
			button[i][0]=null;
			button[i][1]=null;
		}
		for(int i=0;i<item.length;i++){
			item[i][0]=null;
			item[i][1]=null;
		}
	}
	
	/**
	 * A negative id loads nothing; an image already in its slot is reused, but the id is
	 * registered with AutoRelease on every call, cached or not.
	 */
	static void LoadButtonImage(int buttonID){
		if(buttonID>=0){
			if(button[buttonID][0]==null){
				button[buttonID][0]=Load.LoadImage("/button/button"+buttonID+"_1.png");
			}
			if(button[buttonID][1]==null){
				button[buttonID][1]=Load.LoadImage("/button/button"+buttonID+"_2.png");
			}
			AutoRelease.Registered(AutoRelease.Type_Button,buttonID);
		}
	}
	
	static void LoadItemImage(int itemID){
		if(itemID>=0){
			if(item[itemID][0]==null){
				item[itemID][0]=Load.LoadImage("/button/item"+itemID+"_1.png");
			}
			if(item[itemID][1]==null){
				item[itemID][1]=Load.LoadImage("/button/item"+itemID+"_2.png");
			}
			AutoRelease.Registered(AutoRelease.Type_Item,itemID);
		}
	}
	
	static void LoadIconImage(int iconID){
		if(iconID>=0){
			if(icon[iconID]==null){
				icon[iconID]=Load.LoadImage("/UI/UI"+iconID+".png");
			}
			AutoRelease.Registered(AutoRelease.Type_Icon,iconID);
		}
	}
	
	/**
	 * Uses the animation's ImageData list to load each actor image into the shared Game.img_Actor
	 * cache; nothing happens if the animation slot is empty or not yet loaded.
	 */
	static void LoadActorImage(int AnimID){
		Anim anim=Game.anim[AnimID];
	
		if(anim==null)return;
		if(anim.isLoaded==true){
			for(int i=0;i<anim.ImageData.length;i++){
				int ImageID=anim.ImageData[i];
				if(Game.img_Actor[ImageID]==null){
					Game.img_Actor[ImageID]=Load.LoadImage("/actor/"+ImageID+".png");
				}
				AutoRelease.Registered(AutoRelease.Type_Actor,ImageID);
			}
		}
	}
	
	static void LoadIconImage(int[] data){
		for(int i=0;i<data.length;i++){
			LoadIconImage(data[i]);
		}
	}
	
	/**
	 * Releases each listed icon id, then ReleaseAll runs once after the whole batch.
	 */
	static void ResetIconImage(int[] data){
		for(int i=0;i<data.length;i++){
			AutoRelease.Release(AutoRelease.Type_Icon,data[i]);
		}
		AutoRelease.ReleaseAll();
	}
	
	/**
	 * Uses the file name as the layer name, so FindUI skips a file whose elements are already in
	 * the list instead of adding a duplicate set.
	 */
	static void InitUI(String FileName){
		if(!FindUI(FileName)){
			System.out.println("InitUI :"+FileName);
			InitUI(FileName,FileName,true);
		}
	}
	
	static void InitUI(String FileName,String LayerName,boolean isLayer){
		String s=Load.loadDataToUTF8("/ui_data/"+FileName+".txt");
		if(s==null){
			System.out.println("not find Flie :"+FileName+".txt");
			return;
		}
		if(isLayer)UILayer++;
		isVisible=false;
	
		String []lines;
		String ImageName,type;
		int x,y,BID,IID,ShowLayer;
		String temp;
		
		lines=TextUtil.splitString(s,"\n");
		int num=Integer.parseInt(TextUtil.splitString(lines[0],"Number:","#"));
		String []name=new String[num];
		for(int i=0;i<num;i++){
			type=lines[i+1].substring(0,lines[i+1].indexOf(':'));
			// "F:name=value" sets a named counter before later IF lines test it; an F line without
			// "=" is ignored.
			if(type.equals("F")){
				temp=TextUtil.splitString(lines[i+1],"F:","#");
				if(temp.indexOf("=")!=-1){
					String []parts=TextUtil.splitString(temp,"=");
					ImageName=parts[0];
					setIfNumber(ImageName, Integer.parseInt(parts[1]));
				}
			}
			else if(type.equals("IF")){
				temp=TextUtil.splitString(lines[i+1],"IF:","#");
				name=TextUtil.splitString(temp,",");
				// Two-character operators are tested before "<", ">" and "=" because those single
				// characters also appear inside "!=", "<=" and ">=".
				if(name[0].indexOf("!=")!=-1){
					String []parts=TextUtil.splitString(name[0],"!=");
					int num1=getIfNumber(parts[0]);
					int num3=Integer.parseInt(parts[1]);
					int Line=Integer.parseInt(name[1]);
					if(num1==num3){
						i+=Line;
						continue;
					}
				}
				else if(name[0].indexOf("<=")!=-1){
					String []parts=TextUtil.splitString(name[0],"<=");
					int num1=getIfNumber(parts[0]);
					int num3=Integer.parseInt(parts[1]);
					int Line=Integer.parseInt(name[1]);
					if(num1>num3){
						i+=Line;
						continue;
					}
				}
				else if(name[0].indexOf(">=")!=-1){
					String []parts=TextUtil.splitString(name[0],">=");
					int num1=getIfNumber(parts[0]);
					int num3=Integer.parseInt(parts[1]);
					int Line=Integer.parseInt(name[1]);
					if(num1<num3){
						i+=Line;
						continue;
					}
				}
				else if(name[0].indexOf("<")!=-1){
					String []parts=TextUtil.splitString(name[0],"<");
					int num1=getIfNumber(parts[0]);
					int num3=Integer.parseInt(parts[1]);
					int Line=Integer.parseInt(name[1]);
					if(num1>=num3){
						i+=Line;
						continue;
					}
				}
				else if(name[0].indexOf(">")!=-1){
					String []parts=TextUtil.splitString(name[0],">");
					int num1=getIfNumber(parts[0]);
					int num3=Integer.parseInt(parts[1]);
					int Line=Integer.parseInt(name[1]);
					if(num1<=num3){
						i+=Line;
						continue;
					}
				}
				else if(name[0].indexOf("=")!=-1){
					String []parts=TextUtil.splitString(name[0],"=");
					int num3=Integer.parseInt(parts[1]);
					int num1=getIfNumber(parts[0]);
					int Line=Integer.parseInt(name[1]);
					if(num1!=num3){
						i+=Line;
						continue;
					}
				}
			}
			else if(type.equals("Image")){
				temp=TextUtil.splitString(lines[i+1],"Image:","#");
				name=TextUtil.splitString(temp,",");
				int IconID;
				ImageName=name[0];		
				x=Integer.parseInt(name[1]);
				y=Integer.parseInt(name[2]);
				IconID=Integer.parseInt(name[3]);
				Integer.parseInt(name[4]);
				ShowLayer=Integer.parseInt(name[5]);
				LoadIconImage(IconID);
				AddUIIcon(LayerName,ImageName, x, y, IconID, ShowLayer);	
			}
			else if(type.equals("ImageModule")){
				temp=TextUtil.splitString(lines[i+1],"ImageModule:","#");
				name=TextUtil.splitString(temp,",");
				int IconID;
				ImageName=name[0];
				x=Integer.parseInt(name[1]);
				y=Integer.parseInt(name[2]);
				IconID=Integer.parseInt(name[3]);
				int cx,cy,cw,ch,trans;
				cx=Integer.parseInt(name[4]);
				cy=Integer.parseInt(name[5]);
				cw=Integer.parseInt(name[6]);
				ch=Integer.parseInt(name[7]);
				trans=Integer.parseInt(name[8]);
				ShowLayer=Integer.parseInt(name[9]);
				LoadIconImage(IconID);
				AddUIIcon(LayerName,ImageName, x, y, IconID, cx, cy, cw, ch, trans,ShowLayer);	
			}
			else if(type.equals("RectButton")){
				temp=TextUtil.splitString(lines[i+1],"RectButton:","#");
				name=TextUtil.splitString(temp,",");
				ImageName=name[0];	
				x=Integer.parseInt(name[1]);
				y=Integer.parseInt(name[2]);
				int w,h;
				w=Integer.parseInt(name[3]);
				h=Integer.parseInt(name[4]);
				ShowLayer=Integer.parseInt(name[5]);
				AddUIRectButton(LayerName, ImageName, x, y, w, h, ShowLayer);
			}
			else if(type.equals("Button")){
				temp=TextUtil.splitString(lines[i+1],"Button:","#");
				name=TextUtil.splitString(temp,",");
				ImageName=name[0];	
				x=Integer.parseInt(name[1]);
				y=Integer.parseInt(name[2]);
				BID=Integer.parseInt(name[3]);
				IID=Integer.parseInt(name[4]);
				ShowLayer=Integer.parseInt(name[5]);
				LoadButtonImage(BID);
				LoadItemImage(IID);
				AddUIButton(LayerName,ImageName,x,y,BID,IID,ShowLayer);
			}
			else if(type.equals("FillRect")){
				temp=TextUtil.splitString(lines[i+1],"FillRect:","#");
				name=TextUtil.splitString(temp,",");
				x=Integer.parseInt(name[0]);
				y=Integer.parseInt(name[1]);
				int w,h,c;
				w=Integer.parseInt(name[2]);
				h=Integer.parseInt(name[3]);
				c=Integer.parseInt(name[4],16);
				int Ar=Integer.parseInt(name[5],16);
				ShowLayer=Integer.parseInt(name[6]);
				c|=(Ar<<24);
				AddUIFillRect(LayerName,x,y,w,h,c,ShowLayer);
			}
			else if(type.equals("ShowNumber")){
				temp=TextUtil.splitString(lines[i+1],"ShowNumber:","#");
				name=TextUtil.splitString(temp,",");
				ImageName=name[0];
				int IconID;
				IconID=Integer.parseInt(name[1]);
				x=Integer.parseInt(name[2]);
				y=Integer.parseInt(name[3]);
				int w,h,numberType;
				w=Integer.parseInt(name[4]);
				h=Integer.parseInt(name[5]);
				numberType=Integer.parseInt(name[6]);
				ShowLayer=Integer.parseInt(name[7]);
				LoadIconImage(IconID);
				AddShowNumber(LayerName,ImageName,IconID,x,y,w,h,numberType,ShowLayer);	
			}
			else if(type.equals("About")){
				temp=TextUtil.splitString(lines[i+1],"About:","#");
				name=TextUtil.splitString(temp,",");
				x=Integer.parseInt(name[0]);
				y=Integer.parseInt(name[1]);
				int w,h,c;
				w=Integer.parseInt(name[2]);
				h=Integer.parseInt(name[3]);
				c=Integer.parseInt(name[4],16);
				ShowLayer=Integer.parseInt(name[5]);
				AddUIAbout(LayerName, x, y, w, h, c,ShowLayer);
			}
			else if(type.equals("Help")){
				temp=TextUtil.splitString(lines[i+1],"Help:","#");
				name=TextUtil.splitString(temp,",");
				x=Integer.parseInt(name[0]);
				y=Integer.parseInt(name[1]);
				int w,h,c;
				w=Integer.parseInt(name[2]);
				h=Integer.parseInt(name[3]);
				c=Integer.parseInt(name[4],16);
				ShowLayer=Integer.parseInt(name[5]);
				AddUIHelp(LayerName, x, y, w, h, c,ShowLayer);
			}
			else if(type.equals("LoadIconImage")){
				temp=TextUtil.splitString(lines[i+1],"LoadIconImage:","#");
				name=TextUtil.splitString(temp,",");
				int LoadIconID;
				ImageName=name[0];
				LoadIconID=Integer.parseInt(name[1]);
				ShowLayer=Integer.parseInt(name[2]);
				LoadIconImage(LoadIconID);
				AddUIIconImage(LayerName,ImageName,LoadIconID,ShowLayer);
			}
			else if(type.equals("Actor")){
				temp=TextUtil.splitString(lines[i+1],"Actor:","#");
				name=TextUtil.splitString(temp,",");
				ImageName=name[0];
				ShowLayer=Integer.parseInt(name[1]);
				short [] ad=new short[11];
				for(int j=0;j<ad.length;j++)
					ad[j]=(short)Integer.parseInt(name[j+2]);
				AddActorUI(LayerName,ad,ImageName,ShowLayer);
			}
			else if(type.equals("ActorButton")){
				temp=TextUtil.splitString(lines[i+1],"ActorButton:","#");
				name=TextUtil.splitString(temp,",");
				ImageName=name[0];
				ShowLayer=Integer.parseInt(name[1]);
				short [] ad=new short[11];
				for(int j=0;j<ad.length;j++)
					ad[j]=(short)Integer.parseInt(name[j+2]);
				AddActorButton(LayerName,ad,ImageName,ShowLayer);
			}
		}
		isVisible=true;
	}
	
	/**
	 * Called once per ShowLayer value; only elements tagged with that layer are painted, in list
	 * order, and painting stops as soon as isVisible goes false.
	 */
	static void ShowUI(int layer){
		for(int i=0;i<UIclass.size();i++){
			if(!isVisible)return;
			UI temp=UIclass.elementAt(i);
			//如果层数相同
			if(layer==temp.getShowLayer()){
				temp.Paint(Game.g2);
			}
		}	
	}
	
	/**
	 * The first element in list order that reports a hit stops the scan, so earlier elements
	 * shadow later ones at the same point; no touch is reported while a script action runs.
	 */
	static boolean CheckButtonUp(int point_x,int point_y){
		if(!isVisible||Game.ScriptAction)return false;
		for(int i=0;i<UIclass.size();i++){
			UI temp=UIclass.elementAt(i);
			if(temp.CheckTouchUp(point_x,point_y)){
				return true;
			}
		}
		return false;
	}
	
	static boolean CheckButtonDown(int point_x,int point_y){
		if(!isVisible||Game.ScriptAction)return false;	
		for(int i=0;i<UIclass.size();i++){
			UI temp=UIclass.elementAt(i);
			if(temp.CheckTouchDown(point_x,point_y)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Every element gets DoTouch regardless of visibility or layer.
	 */
	static void ButtonHandle(){
		for(int i=0;i<UIclass.size();i++){
			UI temp=UIclass.elementAt(i);
			temp.DoTouch();
		}
	}
	
	static boolean FindUI(String LayerName){
		for(int i=0;i<UIclass.size();i++){
			UI temp=UIclass.elementAt(i);
			if(temp.getID().equals(LayerName)){
				return true;
			}
		}
		return false;
	}
	
	static void RemoveUI(UI DelUI){
		ReleaseUI(DelUI);
		DelUI.Remove();
		UIclass.removeElement(DelUI);
	}
	
	static void RemoveUI(String LayerName){
		RemoveUI(LayerName,true);
	}
	/**
	 * Matches are copied into an array first because removing from the Vector while looping over
	 * it would shift indices and skip neighbouring elements. Each match is released and removed,
	 * the depth drops by one when isLayer is true, and ReleaseAll runs once at the end.
	 */
	static void RemoveUI(String LayerName,boolean isLayer){
		isVisible=false;
		UI []DelUI=new UI[UIclass.size()];
		int number=0;
		for(int i=0;i<UIclass.size();i++){
			UI temp=UIclass.elementAt(i);
			if(temp.getID().equals(LayerName)){
				DelUI[number]=temp;
				number++;
			}
		}
		
		for(int i=0;i<number;i++){
			ReleaseUI(DelUI[i]);
			DelUI[i].Remove();
			UIclass.removeElement(DelUI[i]);
		}
		if(isLayer)UILayer--;
		
		AutoRelease.ReleaseAll();
		isVisible=true;
		System.gc();
	}
	
	/**
	 * Releases every element before clearing the Vector in one call, then resets the depth to
	 * zero.
	 */
	static void RemoveAllUI(){
		isVisible=false;
		for(int i=0;i<UIclass.size();i++){
			UI temp=UIclass.elementAt(i);
			ReleaseUI(temp);
			temp.Remove();
		}
		UIclass.removeAllElements();
		UILayer=0;
		
		AutoRelease.ReleaseAll();
		isVisible=true;
		System.gc();
	}
	/**
	 * Unlike the other Add methods this one leaves visibility and touch control at whatever UI
	 * sets by default.
	 */
	static void AddUIIconImage(String FileName,String name,int ImageIconID,int ShowLayer){
		UI pic=new UI();
		{
			pic.setID(FileName);
			pic.LoadIconImage(name,ImageIconID,ShowLayer);
			pic.setLayer(UILayer);
			UIclass.addElement(pic);
		}
	}

	static void AddUIRectButton(String FileName,String name,int x,int y,int w,int h,int ShowLayer){
		UI key=new UI();
		{
			key.setID(FileName);
			key.CreatRectButton(name,x, y, x, y, w, h, ShowLayer);
			key.setVisible(true);
			key.setControl(true);
			key.setLayer(UILayer);
			UIclass.addElement(key);
		}
	}
	
	static void AddUIButton(String FileName,String name,int x,int y,int ImageButtonID,int ImageItemID,int ShowLayer){
		UI key=new UI();
		{
			key.setID(FileName);
			key.CreatButton(name,ImageButtonID,ImageItemID,x,y,ShowLayer);
			key.setVisible(true);
			key.setControl(true);
			key.setLayer(UILayer);
			UIclass.addElement(key);
		}
	}
	
	static void AddUIIcon(String FileName,String name,int x,int y,int ImageIconID,int ShowLayer){
		UI pic=new UI();
		{
			pic.setID(FileName);
			pic.CreatIcon(name,ImageIconID, x, y,ShowLayer);
			pic.setVisible(true);
			pic.setLayer(UILayer);
			UIclass.addElement(pic);
		}
	}
	
	static void AddUIIcon(String FileName,String name,int x,int y,int ImageIconID,int cx,int cy,int cw,int ch,int trans,int ShowLayer){
		UI pic=new UI();
		{
			pic.setID(FileName);
			pic.CreatIcon(name,ImageIconID, x, y,cx,cy,cw,ch,trans,ShowLayer);
			pic.setVisible(true);
			pic.setLayer(UILayer);
			UIclass.addElement(pic);
		}
	}
	
	static void AddUIFillRect(String FileName,int px,int py,int pw,int ph,int pcol,int ShowLayer){
		UI pic=new UI();
		{
			pic.setID(FileName);
			pic.CreatRect(px, py, pw, ph, pcol, ShowLayer);
			pic.setVisible(true);
			pic.setLayer(UILayer);
			UIclass.addElement(pic);
		}
		
	}
	
	static void AddShowNumber(String FileName,String name,int ImageIconID,int px,int py,int cw,int ch,int type,int ShowLayer){
		UI pic=new UI();
		{
			pic.setID(FileName);
			pic.CreatShowNumber(name, ImageIconID, px, py, cw, ch, type, ShowLayer);
			pic.setVisible(true);
			pic.setLayer(UILayer);
			UIclass.addElement(pic);
		}
	}
	
	static void AddUIAbout(String FileName,int px,int py,int pw,int ph,int pcol,int ShowLayer){
		UI pic=new UI();
		{
			pic.setID(FileName);
			pic.CreatAbout(px, py, pw, ph,pcol,ShowLayer);
			pic.setVisible(true);
			pic.setLayer(UILayer);
			UIclass.addElement(pic);
		}
	}
	
	static void AddUIHelp(String FileName,int px,int py,int pw,int ph,int pcol,int ShowLayer){
		UI pic=new UI();
		{
			pic.setID(FileName);
			pic.CreatHelp(px, py, pw, ph,pcol,ShowLayer);
			pic.setVisible(true);
			pic.setLayer(UILayer);
			UIclass.addElement(pic);
		}
	}
	
	/**
	 * UIclass.size() is the index the new element will occupy once added; the actor's images are
	 * loaded only after CreatActorUI, since the animation type is known only from the created
	 * actor.
	 */
	static void AddActorUI(String FileName,short []data,String name,int ShowLayer){
		UI aui=new UI();
		{
			aui.setID(FileName);
			aui.CreatActorUI(name,data,UIclass.size(),ShowLayer);
			LoadActorImage(aui.getActor().Type);
			aui.setVisible(true);
			aui.setControl(true);
			aui.setLayer(UILayer);
			UIclass.addElement(aui);
		}
	}
	
	static void AddActorButton(String FileName,short []data,String name,int ShowLayer){
		UI aui=new UI();
		{
			aui.setID(FileName);
			aui.CreatActorButton(name,data,UIclass.size(),ShowLayer);
			LoadActorImage(aui.getActor().Type);
			aui.setVisible(true);
			aui.setControl(true);
			aui.setLayer(UILayer);
			UIclass.addElement(aui);
		}
	}
	
	/**
	 * Kind codes compared with getType() in ReleaseUI; kinds not listed there, such as FillRect
	 * and RectButton, release nothing.
	 */
	static final int
	IconImage	=0,
	Button	=1,
	FillRect	=2,
	ShowNumber	=3,
	IconImageModule	=4,
	RectButton=5,
	Help	=6,
	About	=7,
	
	LoadIconImage=8,
	ActorUI=9,
	ActorButton=10;
}
