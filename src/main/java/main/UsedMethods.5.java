package main;

import king86.Common;
import king86.Paint;
import king86.TextUtil;

public class UsedMethods {
 int SrceenColour;

 int isSrceenEffect;

 boolean isScreenColout;

 private int FightingTimer;

 private int FightX;

 private int FightY;

 private int FightingFrame;

 private Game game;

 int RML_sPoint;

 int RML_frame;

 int ResNum;

 int HeroPoint;

 int EquipPoint;

 void SystemMenuConst() {
 }

 /**
  * State 1 starts a closing effect and state 2 an opening one. The colour fill is cancelled before
  * opening so it does not cover the opening effect.
  */
 void setSrceenEffect(int Type, int State) {
  isSrceenEffect = State;
  Paint.setScreenFlashType(Type);
  switch (State) {
   case 1:
    Paint.setScreenClose();
    break;
   case 2:
    setCancelSrceenColour();
    Paint.setScreenOpen();
    break;
  }
 }

 /**
  * When Paint.drawEffect returns false the effect has ended. A finished closing leaves the screen
  * filled with colour 0 until the colour is cancelled.
  */
 void DrawSrceenEffect() {
  if (isSrceenEffect != 0 && 
    !Paint.drawEffect(Game.g2)) {
   switch (isSrceenEffect) {
    case 1:
     setSrceenColour(0);
     break;
   }
   isSrceenEffect = 0;
  } 
 }

 void setSrceenColour(int col) {
  SrceenColour = col;
  isScreenColout = true;
 }

 void setCancelSrceenColour() {
  isScreenColout = false;
 }

 boolean DrawSrceenColour() {
  if (isScreenColout)
   Paint.DrawBox(Game.g2, 0, 0, 800, 480, SrceenColour); 
  return isScreenColout;
 }

 void setFighting(int c, int x, int y) {
  FightingTimer = c;
  FightX = x;
  FightY = y;
 }

 void showFighting() {
  // Draws only while the timer is 1 to 9. The second sprite shifts by (5 - timer) * 8, so timer 2
  // puts it 24 pixels right. FightingFrame alternates sprites 5 and 6.
  if (FightingTimer > 0 && FightingTimer < 10) {
   DrawUImuster(FightX, FightY, 12, FightingFrame + 5);
   DrawUImuster(FightX + (5 - FightingTimer) * 8, FightY, 12, 10);
   FightingFrame++;
   FightingFrame %= 2;
  } 
 }

 /**
  * Six entries, 0 to 5, and the cursor wraps at both ends. Entry 3 sets the double-money flag
  * after gotoShop returns.
  */
 void rightMenuList() {
  if (Game.DO_KEY(65536)) {
   game.quitSecondMenu();
  } else if (Game.DO_KEY(49184)) {
   Common.SleepTime(0);
   Game.resetKey(0);
   switch (RML_sPoint) {
    case 0:
     Game.rightState = 1;
     break;
    case 1:
     Game.rightState = 2;
     break;
    case 2:
     Game.rightState = 5;
     break;
    case 3:
     game.gotoShop(1);
     Game.doubleMoneyShop = true;
     break;
    case 4:
     game.gotoShop(7);
     break;
    case 5:
     Task.CopyLifeTaskToList();
     Game.rightState = 6;
     break;
   } 
  } else if (Game.DO_KEY(5140)) {
   RML_sPoint--;
   if (RML_sPoint < 0)
    RML_sPoint = 5; 
  } else if (Game.DO_KEY(10560)) {
   RML_sPoint++;
   if (RML_sPoint > 5)
    RML_sPoint = 0; 
  } 
 }

 void rightMenuList(int x, int y) {
  DrawUImuster(x + 120, y + 160, 12, RML_sPoint + 102);
  // Each entry has three frames, so the sprite is 108 + entry * 3 + RML_frame. For example, entry
  // 2 on frame 1 draws 115.
  DrawUImuster(x + 120, y + 160, 12, RML_sPoint * 3 + 108 + RML_frame);
  TextUtil.renderSelection(Game.g2, "确定", "返回");
  if (Common.SleepTime(3)) {
   RML_frame++;
   RML_frame %= 3;
  } 
 }

 private int[] ChangeData;

 /**
  * Confirming on a filled slot multiplies rightState by 10 (1 becomes 10). On an empty slot it
  * first builds the candidate list and multiplies by 100 (1 becomes 100).
  */
 void HeroAbout() {
  if (Game.DO_KEY(65536)) {
   Game.rightState = 0;
   HeroPoint = 0;
   EquipPoint = 0;
  } else if (Game.DO_KEY(49184)) {
   if (Data.getHeroPutOnEquipResID(Data.HeroSelect, EquipPoint) >= 0) {
    Game.rightState *= 10;
   } else {
    initEquipRes(EquipPoint);
    Game.rightState *= 100;
    TextUtil.releasePrintText(false);
   } 
  } else if (Game.DO_KEY(4112)) {
   // Slots 1 and 3 are skipped, so the cursor only visits 0, 2 and 4. Moving left from 0 passes -1
   // and wraps to 4; moving right from 4 reaches 5 and wraps to 0.
   EquipPoint--;
   if (EquipPoint == 1 || EquipPoint == 3)
    EquipPoint--; 
   if (EquipPoint < 0)
    EquipPoint = 4; 
  } else if (Game.DO_KEY(8256)) {
   EquipPoint++;
   if (EquipPoint == 1 || EquipPoint == 3)
    EquipPoint++; 
   if (EquipPoint >= 5)
    EquipPoint = 0; 
  } 
 }

 void HeroAbout(int x, int y) {
  DrawHeroAboutPublic(x, y);
  int hero = Data.HeroSelect;
  showUImuster(0, 0, 12, 35);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getHeroLV(hero), x + 167, y + 98, 7, 7, 2, -1);
  int HP_x = 164;
  int HP_y = 116;
  Paint.DrawPic(Game.g2, Game.img_moneyNum, x + HP_x, y + HP_y, 7, 7, 70, 0);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getHeroHPing(hero), x + HP_x - 1, y + HP_y, 7, 7, 1, -1);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getMaxHP(hero), x + HP_x + 8, y + HP_y, 7, 7, 0, -1);
  // Bar width is the current value scaled to 50 pixels, so 30 of 120 gives 12. The frame drawn
  // behind it is 54 wide.
  int l = Data.getHeroHPing(hero) * 50 / Data.getMaxHP(hero);
  Paint.DrawBoxes(Game.g2, x - 2 + HP_x - 22, y + HP_y - 7, 54, 7, new int[] { 2566144, 1199214 });
  Paint.DrawBoxes(Game.g2, x + HP_x - 22, y + HP_y - 5, l, 3, new int[] { 16711680 });
  int MP_x = 164;
  int MP_y = 132;
  Paint.DrawPic(Game.g2, Game.img_moneyNum, x + MP_x, y + MP_y, 7, 7, 70, 0);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getHeroMPing(hero), x + MP_x - 1, y + MP_y, 7, 7, 1, -1);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getMaxMP(hero), x + MP_x + 8, y + MP_y, 7, 7, 0, -1);
  l = Data.getHeroMPing(hero) * 50 / Data.getMaxMP(hero);
  Paint.DrawBoxes(Game.g2, x - 2 + MP_x - 22, y + MP_y - 7, 54, 7, new int[] { 2566144, 1199214 });
  Paint.DrawBoxes(Game.g2, x + MP_x - 22, y + MP_y - 5, l, 3, new int[] { 255 });
  int ex_x = 164;
  int ex_y = 148;
  Paint.DrawPic(Game.g2, Game.img_moneyNum, x + ex_x, y + ex_y, 7, 7, 70, 0);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getHeroEXing(hero), x + ex_x - 1, y + ex_y, 7, 7, 1, -1);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getLvUpEx(hero), x + ex_x + 8, y + ex_y, 7, 7, 0, -1);
  l = Data.getEx(hero) * 50 / Data.getLvUpEx(hero);
  Paint.DrawBoxes(Game.g2, x - 2 + ex_x - 22, y + ex_y - 7, 54, 7, new int[] { 2566144, 1199214 });
  Paint.DrawBoxes(Game.g2, x + ex_x - 22, y + ex_y - 5, l, 3, new int[] { 16776960 });
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getAttack(hero), x + 96, y + 196, 7, 7, 2, -1);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getMaxSubAttack(hero), x + 96, y + 212, 7, 7, 2, -1);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getDoubleAttack(hero), x + 170, y + 196, 7, 7, 2, -1);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.getMaxMiss(hero), x + 170, y + 212, 7, 7, 2, -1);
  if (Game.rightState == 10)
   showOneMenu(Game.g2, new String[] { Text.UsualText[85], Text.UsualText[86], Text.UsualText[87] }, 176, false); 
 }

 private void DrawHeroAboutPublic(int x, int y) {
  int hero = Data.HeroSelect;
  showUImuster(0, 0, 12, 100);
  showUImuster(0, 0, 12, 22);
  showUImuster(0, 0, 12, 36);
  DrawUImuster(x + 70, y + 156, Game.act[Game.HeroPoint].Type, 0);
  showUImuster(0, 0, 12, 31);
  int i = 0, w = 24;
  for (; i < 5; i++)
   DrawResIcom(Game.img_Actor[34], x + 64 + i * w, y + 166, Data.getHeroPutOnEquipResID(hero, i)); 
  showUImuster(EquipPoint * w, 0, 12, 32);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.Money, x + 100, y + 252, 7, 7, 0, -1);
 }

 /**
  * Option 0 goes from 10 to 100 to pick a replacement. Option 1 unequips and goes back to 1. -2 is
  * handled like option 2.
  */
 void EditNewRes() {
  int key = showOneMenu(Game.g2, new String[] { Text.UsualText[85], Text.UsualText[86], Text.UsualText[87] }, 0, true);
  switch (key) {
   case 0:
    initEquipRes(EquipPoint);
    ResetListPoint();
    Game.rightState *= 10;
    break;
   case 1:
    // The item is added to the bag before the slot is cleared, while its ID and level can still be
    // read from the slot.
    Data.setHEROBAG_EQUIP_ADD(Data.getHeroPutOnEquipResID(HeroPoint, EquipPoint), Data.getHeroPutOnEquipResLv(HeroPoint, EquipPoint));
    Data.setDeleteHeroPutOnEquip(HeroPoint, EquipPoint);
    Game.rightState /= 10;
    break;
   case -2:
   case 2:
    Game.rightState /= 10;
    break;
  } 
 }

 // Maps the equipment slot to its resource type mask.
 private void initEquipRes(int type) {
  // type must be 0 to 4, and each slot selects one bit. For example, slot 2 gives 512.
  CopyTypeResForHeroBag((new int[] { 128, 256, 512, 1024, 2048 })[type]);
 }

 /**
  * Two passes over the equipment bag. The first counts matches so Game.CopyList is sized exactly;
  * the second stores their bag indices. A match shares a bit with Type and has a ResToHero of 0 or
  * HeroPoint + 1. When nothing matches, Game.CopyList is not assigned here.
  */
 private void CopyTypeResForHeroBag(int Type) {
  int len = 0, t;
  for (int i = 0; i < Data.getHEROBAG_EQUIP_MAX(); i++) {
   t = Data.getResType(Data.getBAG_ID(0, i));
   if ((t & Type) != 0 && (Data
    .getResToHero(Data.getBAG_ID(0, i)) == 0 || 
    Data.getResToHero(Data.getBAG_ID(0, i)) == HeroPoint + 1))
    len++; 
  } 
  if (len != 0) {
   Game.CopyList = new short[len];
   int len1 = 0;
   for (short i = 0; i < Data.getHEROBAG_EQUIP_MAX(); i++) {
    t = Data.getResType(Data.getBAG_ID(0, i));
    if ((t & Type) != 0 && (Data
     .getResToHero(Data.getBAG_ID(0, i)) == 0 || 
     Data.getResToHero(Data.getBAG_ID(0, i)) == HeroPoint + 1)) {
     Game.CopyList[len1++] = i;
    }
   } 
  } 
 }

 /**
  * Cancelling drops the candidate list and divides by 100. Confirming uses the list cursor as an
  * index into Game.CopyList, so the list must be non-null first.
  */
 void NewResing() {
  if (Game.DO_KEY(65536)) {
   Game.CopyList = null;
   TextUtil.releasePrintText(false);
   resetSttringRectAction();
   ResetListPoint();
   Game.rightState /= 100;
  } else if (Game.DO_KEY(49184)) {
   if (Game.CopyList != null) {
    MakeNewPutOnData(HeroPoint, Game.CopyList[getListTextID()]);
    ResetListPoint();
    Game.CopyList = null;
   } 
  } else if (Game.CopyList != null) {
   if (Game.DO_KEY(1028)) {
    resetSttringRectAction();
    setUpAction();
   } else if (Game.DO_KEY(2304)) {
    resetSttringRectAction();
    setDownAction();
   } else if (Game.DO_KEY(4112)) {
    resetSttringRectAction();
    setLeftAction();
   } else if (Game.DO_KEY(8256)) {
    resetSttringRectAction();
    setRightAction();
   } 
  } 
 }

 void NewResing(int x, int y) {
  showUImuster(0, 0, 12, 100);
  showUImuster(0, 0, 12, 22);
  Paint.DrawImageGroup(Game.g2, Game.img_Actor[37], x + 40, y + 87, 160, 82, 16, 16);
  showUImuster(0, 0, 12, 37);
  Paint.DrawImageGroup(Game.g2, Game.img_Actor[36], x + 40, y + 170, 160, 74, 16, 16);
  Paint.showNum(Game.g2, Game.img_moneyNum, Data.Money, x + 100, y + 252, 7, 7, 0, -1);
  DrawBagList(Game.g2, x + 48, y + 95, 5, 3);
  String About = Text.UsualText[24];
  if (Game.CopyList != null)
   About = Data.getResProperty(Data.getBAG_ID(0, Game.CopyList[getListTextID()]), Data.getBAG_NUM(0, Game.CopyList[getListTextID()]), true, true, false); 
  DrawStringRectAction_V(About, x + 49, y + 174, 144, 66, 0);
 }

 void PutOnNewData(int x, int y) {
  showUImuster(0, 0, 12, 55);
  for (int i = 0; i < ChangeData.length; i++) {
   if (ChangeData[i] >= 0) {
    Paint.DrawPic(Game.g2, Game.img_moneyNum, x + 120, y + 111 + i * 16, 7, 7, 84, 0);
   } else {
    Paint.DrawPic(Game.g2, Game.img_moneyNum, x + 120, y + 111 + i * 16, 7, 7, 91, 0);
   } 
   Paint.showNum(Game.g2, Game.img_moneyNum, Math.abs(ChangeData[i]), x + 120 + 8, y + 111 + i * 16, 7, 7, 0, -1);
  } 
 }

 void PutOnNewData() {
  // Drops ChangeData and divides by 10000, taking 10000 back to 1.
  if (Game.DO_KEY(114720)) {
   ChangeData = null;
   resetSttringRectAction();
   Game.rightState /= 10000;
  } 
 }

 int selectResType;

 /**
  * selectResType stays within 0 to 3 without wrapping. Every change resets the list cursor because
  * a different category is listed.
  */
 void BagMenuSelType() {
  if (Common.SleepTime(3)) {
   RML_frame++;
   RML_frame %= 2;
  } 
  if (Game.DO_KEY(65536)) {
   Common.SleepTime(0);
   RML_frame = 0;
   Game.rightState = 0;
   resetSttringRectAction();
  } else if (Game.DO_KEY(51488)) {
   Common.SleepTime(0);
   RML_frame = 0;
   Game.rightState *= 10;
  } else if (Game.DO_KEY(4112)) {
   if (selectResType > 0)
    selectResType--; 
   ResetListPoint();
   resetSttringRectAction();
  } else if (Game.DO_KEY(8256)) {
   if (selectResType < 3)
    selectResType++; 
   ResetListPoint();
   resetSttringRectAction();
  } 
 }

 void BagMenuSelRes() {
  if (Game.DO_KEY(65536)) {
   ResetListPoint();
   Game.rightState /= 10;
  } else if (Game.DO_KEY(49184)) {
   // Moves on only when the selected category holds at least one item.
   if (Data.CheckHeroBagResNum(selectResType) > 0) {
    Game.rightState *= 10;
   } 
  } else if (Game.DO_KEY(1028)) {
   resetSttringRectAction();
   setUpAction();
  } else if (Game.DO_KEY(2304)) {
   resetSttringRectAction();
   setDownAction();
  } else if (Game.DO_KEY(4112)) {
   resetSttringRectAction();
   setLeftAction();
  } else if (Game.DO_KEY(8256)) {
   resetSttringRectAction();
   setRightAction();
  } 
 }

 /**
  * Categories 0 and 1 get three options, and 2 and 3 get two. -2 is handled like the last option,
  * going from 200 back to 20.
  */
 void BagMenuUserRes() {
  int key, resID, type;
  switch (selectResType) {
   case 0:
   case 1:
    key = showOneMenu(Game.g2, new String[] { "1", "2", "3" }, 176, true);
    switch (key) {
     case 0:
      resID = Data.getBAG_ID(selectResType, getListTextID());
      if (Data.isSuperDrugType(resID)) {
       Data.setUseDrug(Data.HeroSelect, resID); 
      } else if (Data.isDrugType(resID)) {
       type = Data.getResUseType(resID);
       // Use type 4 jumps straight to state 400. Type 9 is consumed only once the hero level
       // reaches the item's level limit.
       if (type == 4) {
        Game.rightState = 400;
       } else if (type == 9) {
        if (Data.getHeroLV(Data.HeroSelect) < Data.getResLvLimit(resID)) {
         Game.UM.setHelpMessge(String.valueOf(Text.UsualText[44]) + Data.getResLvLimit(resID) + Text.UsualText[45] + Text.UsualSign[4]);
        } else {
         Data.setLiBaoGaveRes(Data.getResMagicAtt(resID));
         Data.DeleteBagRes(resID, 1, -1);
         Game.rightState /= 10;
        } 
       } else {
        Game.rightState *= 10;
       } 
      } else if (Data.isEquipType(resID)) {
       Game.rightState *= 10;
      } 
      break;
     case 1:
      Game.rightState *= 100;
      break;
     case -2:
     case 2:
      Game.rightState /= 10;
      break;
    } 
    break;
   case 2:
   case 3:
    key = showOneMenu(Game.g2, new String[] { "1", "2" }, 176, true);
    switch (key) {
     case 0:
      Game.rightState *= 100;
      break;
     case -2:
     case 1:
      Game.rightState /= 10;
      break;
    } 
    break;
  } 
 }

 void BagMenuSelHero() {
  int key;
  switch (selectResType) {
   case 0:
    MakeNewPutOnData(Data.HeroSelect, getListTextID());
    break;
   case 1:
    // Indices 0 to 2 pick the hero the drug is used on. -2 goes from 2000 back to 20.
    key = DrawHeroList(Game.g2, 132, true);
    switch (key) {
     case 0:
     case 1:
     case 2:
      int resID = Data.getBAG_ID(selectResType, getListTextID());
      Data.setUseDrug(key, resID);
      break;
     case -2:
      Game.rightState /= 100;
      break;
    } 
    break;
  } 
 }

 /**
  * Takes a snapshot of the six stats before Data.setHeroPutOn, then replaces each with its change,
  * so ChangeData holds deltas. For example, attack 40 before and 46 after stores 6. The order here
  * is the row order PutOnNewData draws, 16 pixels apart.
  */
 private void MakeNewPutOnData(int hero, int bag_ID) {
  ChangeData = new int[6];
  int index = 0;
  ChangeData[index++] = Data.getMaxHP(hero);
  ChangeData[index++] = Data.getMaxMP(hero);
  ChangeData[index++] = Data.getAttack(hero);
  ChangeData[index++] = Data.getMaxSubAttack(hero);
  ChangeData[index++] = Data.getDoubleAttack(hero);
  ChangeData[index++] = Data.getMaxMiss(hero);
  // On success rightState is multiplied by 100: 100 becomes 10000, and 2000 becomes 200000. On
  // failure it is divided by 100 and ChangeData is dropped.
  if (Data.setHeroPutOn(hero, bag_ID)) {
   index = 0;
   ChangeData[index] = Data.getMaxHP(hero) - ChangeData[index];
   index++;
   ChangeData[index] = Data.getMaxMP(hero) - ChangeData[index];
   index++;
   ChangeData[index] = Data.getAttack(hero) - ChangeData[index];
   index++;
   ChangeData[index] = Data.getMaxSubAttack(hero) - ChangeData[index];
   index++;
   ChangeData[index] = Data.getDoubleAttack(hero) - ChangeData[index];
   index++;
   ChangeData[index] = Data.getMaxMiss(hero) - ChangeData[index];
   Game.rightState *= 100;
   setHelpMessge(Text.UsualText[88]);
  } else {
   ChangeData = null;
   Game.rightState /= 100;
   setHelpMessge(Text.UsualText[89]);
  } 
 }

 /**
  * Each stage of the bag flow is 2 times a power of ten: 20, 200, 2000, 20000, 200000, 2000000.
  * Dividing by 1000, 10000 or 100000 returns to 20.
  */
 void BagMenuResMake() {
  int resID, key;
  if (Game.rightState == 20000) {
   switch (selectResType) {
    case 0:
     key = renderYesNO("1", "2", "3", 1);
     switch (key) {
      case 1:
       resID = Data.getBAG_ID(selectResType, getListTextID());
       Data.DeleteBagRes(resID, 1, -1);
       // After deleting, the cursor may sit past the end of the shorter list, so it is reset when
       // its index reaches the new count.
       if (getListTextID() >= Data.CheckHeroBagResNum(selectResType))
        ResetListPoint(); 
       Game.rightState /= 1000;
       break;
      case 2:
       Game.rightState /= 1000;
       break;
     } 
     break;
    case 1:
    case 2:
    case 3:
     // setResNumber result: 0 keeps waiting, -1 goes back from 20000 to 200, and any other value
     // is kept as the count and moves on to 200000.
     ResNum = setResNumber(true, false, false);
     switch (ResNum) {
      case 0:
       break;
      case -1:
       Game.rightState /= 100;
       break;
      default:
       Game.rightState *= 10;
       break;
     } 
     break;
   } 
  } else if (Game.rightState == 200000) {
   switch (selectResType) {
    case 0:
     Game.rightState *= 10;
     break;
    case 1:
    case 2:
    case 3:
     key = renderYesNO("1", "2", "3", 1);
     switch (key) {
      case 1:
       resID = Data.getBAG_ID(selectResType, getListTextID());
       Data.DeleteBagRes(resID, ResNum, -1);
       if (getListTextID() >= Data.CheckHeroBagResNum(selectResType))
        ResetListPoint(); 
       ResNum = 0;
       Game.rightState /= 10000;
       break;
      case 2:
       ResNum = 0;
       Game.rightState /= 10000;
       break;
     } 
     break;
   } 
  } else if (Game.rightState == 2000000 && Game.DO_KEY(114720)) {
   ChangeData = null;
   Game.rightState /= 100000;
  } 
 }
}
