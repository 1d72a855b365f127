/*
 * Runs scripted sequences and manages actor slots and enemy waves for a game level. A loaded
 * script is a table of int rows in Game.ScriptDate. ScriptAtion handles one group of rows per
 * call: it starts new rows, polls the blocking ones through column 7, and moves Game.ScriptPoint
 * past the group once every row reaches 99, ending with resetScript. The actor helpers act on
 * Game.act slots, whose ID ranges initActorScript derives from the packed script data;
 * CreatActorCopy and NewFlash reuse hidden slots in the new-actor range. initArmy parses the wave
 * file, and ArmyRush, called repeatedly, loads each wave's script, wakes idle enemies after their
 * delay, and advances when the wave is dead, finishing with the END script and the win.
 */
package main;

import king86.Common;
import king86.Control;
import king86.Load;
import king86.Map;
import king86.Paint;
import king86.TextUtil;

final public class ScriptControl {
	/**
	 * Wave table filled by initArmy, one row per wave; ArmyRush reads each row as pairs, [i]
	 * naming the actor and [i+1] its delay.
	 */
	int[][] ArmyDate;
	/**
	 * Index of the wave ArmyRush is working on; after the last wave is cleared it is held at the
	 * last index.
	 */
	int RushNumber;
	/**
	 * Number of ArmyRush ticks since the current wave started; waitforRush compares it with the
	 * delays, and it returns to 0 when a wave is cleared.
	 */
	int RushTime;
	/**
	 * When true, the next ArmyRush call loads the wave's script instead of ticking the wave;
	 * initArmy and every cleared wave set it.
	 */
	boolean isRushStory;
	/**
	 * Set once the level's END script has been requested, so later ArmyRush calls go on to the win
	 * steps.
	 */
	boolean isPassGateStory;
	/**
	 * First slot (inclusive) of the range CreatActorCopy and NewFlash may fill; NewActorEndID is
	 * its exclusive end. Both come from initActorScript.
	 */
	int NewActorBeganID;
	int StoryActorBeganID;
	int StoryActorEndID;
	int MapActorBeganID;// 普通怪ID |boss怪ID
	int MapActorEndID;
	int NewActorEndID;
	/**
	 * HeroFullPowerActor and RefreshBulletActor are the two slot IDs right after the new-actor
	 * range, filled by the first two HelpActorData rows.
	 */
	int HeroFullPowerActor;
	int RefreshBulletActor;
	/**
	 * Pending request recorded by setScript and consumed by initScript.
	 */
	int ScriptID = 0;
	boolean initScript = false;

	/**
	 * Loads "/story_data/<ID>.bin" as the running script. A request made while the hero is dead in
	 * the main game, or while another script runs, is dropped rather than queued. A failed load
	 * leaves every flag untouched.
	 */
	void LoadScript(String ID) {
		if (Game.MainState == Control.GAMEMAIN&&Data.getHeroHPing(Data.HeroSelect)<= 0){
			return;
		}		
		if (Game.ScriptAction) {
			return;
		}
		Game.ScriptDate = Load.initScript("/story_data/" + ID + ".bin");
		if (Game.ScriptDate != null) {
			// Stays false while the script runs; resetScript sets it back to true.
			Game.keyBuffer = false;
			Game.ScriptPoint = 0;
			Game.ScriptAction = true;
			Game.UM.CancelAllAnimCommand();// 清完动作，以免出现过变量下移
			Game.isFire=false;
		}
	}

	/** 重置当前动作剧本 */
	void resetScript() {
		// Clearing ScriptAction and the data is what lets LoadScript accept the next script.
		Game.ScriptDate = null;
		Game.ScriptPoint = 0;
		Game.ScriptAction = false;
		Game.ScriptAction_Battle = false;
		Game.keyBuffer = true;
		// This only asks the VM to collect the dropped table.
		System.gc();
	}

	/** gameing() 的状态使用 */
	void initScript() {
		// The flag is cleared even when LoadScript returns early, so a request made while another
		// script runs is lost.
		if (initScript) {
			LoadScript(String.valueOf(ScriptID));
			initScript = false;
		}
	}

	/** gameing() 的状态使用 */
	void setScript(int ID) {
		// A negative ID is ignored and leaves any earlier pending request in place.
		if (ID >= 0) {
			initScript = true;
			ScriptID = ID;
		}
	}

	/**
	 * Each row is a command: [0] holds the type, [1]..[5] its arguments, [6] on a group's first
	 * row the number of rows in the group, and [7] the status (0 not started, 1 running or
	 * waiting, 99 done). All rows of a group are started in the same call, and the group ends only
	 * when every row reaches 99.
	 */
	void ScriptAtion() {
		if (!Game.ScriptAction || Game.ScriptDate == null) {
			return;
		}
		// With a count of 0 the loop runs no rows, finish stays true, and ScriptPoint does not
		// move.
		int Max = Game.ScriptDate[Game.ScriptPoint][6];
		boolean finish = true;
		Data.out("ScriptPoint = " + Game.ScriptPoint);
		for (int i = Game.ScriptPoint; i < (Game.ScriptPoint + Max); i++) {
			Data.out("ScriptType = " + Game.ScriptDate[i][0]);
			// Only rows whose status is still 0 are run here; rows started on earlier calls skip
			// this block but are still polled below.
			if (Game.ScriptDate[i][7] == 0) {
				switch (Game.ScriptDate[i][0]) {
				case 1:// 进入剧情
					setStory(Game.ScriptDate[i][1]);
					Game.GAME_OLD_STATE = Game.ScriptDate[i][2];
					Game.ScriptDate[i][7] = 99;
					break;
				case 2:// 去其它地图
					setGoMap(Game.ScriptDate[i][1], Game.ScriptDate[i][2]);
					Game.ScriptDate[i][7] = 99;
					break;
				case 3:// 播放音乐
					Game.UM.PlaySound(Game.ScriptDate[i][1]);
					Game.ScriptDate[i][7] = 99;
					break;
				case 4:// 停止播放音乐
					Game.UM.StopSound(Game.ScriptDate[i][1]);
					Game.ScriptDate[i][7] = 99;
					break;
				case 5:// 播放对白
					Game.UM.setDalog(Game.ScriptDate[i][1], Game.ScriptDate[i][2]);
					// The dialogue holds the group until the poll below sees UM.isDalog go false.
					Game.ScriptDate[i][7] = 1;
					break;
				case 6:// 设置ACTOR的状态---ActoriD ,state,resetAnim,AnimType,ScriptPoint
					// Cases 6, 7, 8, 17, 38 and 50 set status 1 and give the actor this row index
					// in ScriptPoint. No poll case exists for them, so the row blocks until its
					// status is changed outside this method.
					setState(Game.ScriptDate[i][1], Game.ScriptDate[i][2], Game.ScriptDate[i][3] == 0,
							Game.ScriptDate[i][4], i);
					Game.ScriptDate[i][7] = 1;
					break;
				case 7:// 移动ACTOR---x轴---ActoriD,moveX,ScriptPoint
					moveActor_X(Game.ScriptDate[i][1], Game.ScriptDate[i][2], i, Game.ScriptDate[i][3],
							Game.ScriptDate[i][4]);
					Game.ScriptDate[i][7] = 1;
					break;
				case 8:// 移动ACTOR---y轴---ActoriD,moveY,ScriptPoint
					moveActor_Y(Game.ScriptDate[i][1], Game.ScriptDate[i][2], i, Game.ScriptDate[i][3],
							Game.ScriptDate[i][4]);
					Game.ScriptDate[i][7] = 1;
					break;
				case 9:// 设置ACTOR的方向
					setActorDirection(Game.ScriptDate[i][1], Game.ScriptDate[i][2] == 1);
					Game.ScriptDate[i][7] = 99;
					break;
				case 10:// 设置ACTOR的可视属性
					setActorVisible(Game.ScriptDate[i][1], Game.ScriptDate[i][2] == 1);
					Game.ScriptDate[i][7] = 99;
					break;
				case 11:// 让ACTOR死亡
					setActorDie(Game.ScriptDate[i][1]);
					Game.ScriptDate[i][7] = 99;
					break;
				case 12:// 设置是否黑屏
					Map.isBlackScreen = Game.ScriptDate[i][1] == 1;
					Game.ScriptDate[i][7] = 99;
					break;
				case 13:// 播放CG---script:13 CG号:数字 帧:数字(-1不改变)
					// The row is marked done before setGameCG, which calls resetScript and drops
					// the whole script. Returning skips the rest of the group and the advance
					// step.
					Game.ScriptDate[i][7] = 99;
					setGameCG(Game.ScriptDate[i][1], Game.ScriptDate[i][2]);
					return;
				case 14:// 设置当前屏幕显示类型---screenType
					Paint.setScreenFlashType(Game.ScriptDate[i][1]);
					Game.ScriptDate[i][7] = 99;
					break;
				case 15:// 设置GPS坐标---ActoriD,isCameryScroll(0false,1true),GPS_X,GPS_Y,targetAcotr 如果targetActoriD>=0 x,y不起作用
					// setActorGPS sets this row's status to 99 itself.
					setActorGPS(i);
					break;
				case 16://效果盛特清屏 清完后 本次脚本以外 所产生的所有脚本 不能产生!!
					Game.s_bAllClear = true;
					Game.ScriptDate[i][7] = 99;
					break;
				case 17:// 开启表情---ActorID,BiaoqingID
					int NewActorID = setActorBiaoQing(Game.ScriptDate[i][1], Game.ScriptDate[i][2]);
					// With no emote made (no free slot, or a negative id) the step is done.
					if (NewActorID >= 0) Game.act[NewActorID].ScriptPoint = i;// 设置脚本序号
					Game.ScriptDate[i][7] = NewActorID >= 0 ? 1 : 99;
					break;
				case 18:// 把相应的任务ID写进地图中---TaskID,GateID(0当前地图)
					int gate = Game.ScriptDate[i][2];
					// A gate of 0 or below targets the current Game.gate.
					if (gate <= 0) {
						gate = Game.gate;
					}
					Data.setS_DataID(gate, Game.ScriptDate[i][1]);
					Game.ScriptDate[i][7] = 99;
					break;
				case 19:// 设置ACTTOR 是否法拿镜头控制---ActorID,0为false 1为 true
					Game.act[Game.ScriptDate[i][1]].isCameraControl = Game.ScriptDate[i][2] != 0;
					Game.ScriptDate[i][7] = 99;
					break;
				case 20:// 设置复制ACTOR---CreatID,ClassID,State,X+Offset,Y+Offset
					int MakerID = Game.ScriptDate[i][1];
					// Positions have 8 fractional bits, so >> 8 gives whole units. Example: Xpos
					// 25600 with offset 10 gives x = 110.
					int x = (Game.act[MakerID].Xpos >> 8) + Game.ScriptDate[i][4];
					int y = (Game.act[MakerID].Ypos >> 8) + Game.ScriptDate[i][5];
					int ID = CreatActorCopy(17, Game.ScriptDate[i][3], false, x, y);
					// With no free slot the status stays 0, so the copy is tried again on every
					// call and the group waits until a slot frees.
					if (ID < 0) {
						Data.out("All Actor useing,don't creat helpICON");
					}else{
						// The copy keeps the offsets back in fixed point, and [2] becomes its
						// FightingTimer.
						Game.act[ID].counter1 = Game.ScriptDate[i][4] << 8;
						Game.act[ID].counter2 = Game.ScriptDate[i][5] << 8;
						Game.act[ID].FightingTimer = Game.ScriptDate[i][2];
						Game.ScriptDate[i][7] = 99;
					}
					break;
				case 21:// 开启跟拍镜头---Xoffset,Yoffset,MoveL,StayOnMap,targetActorID(>=0起作用)
					// When a target actor is given, its position overwrites [1] and [2] in the
					// loaded row itself. The row is not run again, because its status becomes 1.
					if (Game.ScriptDate[i][4] >= 0) {
						Game.ScriptDate[i][1] = (Game.act[Game.ScriptDate[i][4]].Xpos >> 8);
						Game.ScriptDate[i][2] = (Game.act[Game.ScriptDate[i][4]].Ypos >> 8);
					}
					GameScreen.setCamera(Game.ScriptDate[i][1], Game.ScriptDate[i][2], Game.ScriptDate[i][5],
							Game.ScriptDate[i][3] == 0);
					// The poll below marks the row done once Game.CameraAction is false.
					Game.ScriptDate[i][7] = 1;
					break;
				case 22:// 镜头停止跟拍,镜头强制移到可视区域
					Game.gs.resetsCamera();
					Game.ScriptDate[i][7] = 1;
					break;
				case 23:// 让镜头移到targetActorID处 若停留时间(>0) 则保持该位置多停留time 时长，再返回
					// The status stays 0 until comeCamera returns true, so it is called again on
					// each call; the same holds for goCamera in case 24.
					if (GameScreen.comeCamera(Game.ScriptDate[i][1])) {
						Game.ScriptDate[i][7] = 99;
					}
					break;
				case 24:// 让镜头保持现在的位置, 若停留时间(>0) 则保持该位置多停留time 时长，再返回
					if (GameScreen.goCamera()) {
						Game.ScriptDate[i][7] = 99;
					}
					break;
				case 25:// 屏幕颤抖
					Game.UM.setFlashScreen();
					Game.ScriptDate[i][7] = 99;
					break;
				case 26:// 问答式---隐藏证明题
					Game.UM.setQuestionTheAnswer(Game.ScriptDate[i][1]);
					Game.ScriptDate[i][7] = 99;
					break;
				// 自动补MP(开始战斗直到战斗结束自动加满MP.1/true/ture自动补；0/else/else 取消自动补)-----
				case 27:
					Data.isFullMP = Game.ScriptDate[i][1] == 1;
					Game.ScriptDate[i][7] = 99;
					break;
				case 28://滤镜
					Game.UM.setScreenAction(Game.ScriptDate[i][1],Game.ScriptDate[i][2]);
					Game.ScriptDate[i][7] = 99;
					break;
				case 29:// 开启AI提示
					// Only the first string of "/dalog_data/<id>.t" is shown.
					Game.UM.setHelpMessge(Load.loadStringArrayOne("/dalog_data/" + Game.ScriptDate[i][1] + ".t")[0]);
					Game.ScriptDate[i][7] = 99;
					break;
				case 30:// 让指定的键产生提示 脚本号 键值
					Game.UM.setKeyHelpNumber(Game.ScriptDate[i][2], Game.ScriptDate[i][1]);
					// UM receives the row index. Type 30 has no poll case, so the row holds until
					// its status is changed outside this method.
					Game.UM.setScriptID = i;
					Game.ScriptDate[i][7] = 1;
					break;
				// 自动补LP(开始战斗直到战斗结束自动加满LP.1/true/ture自动补；0/else/else 取消自动补)-----	
				case 31:
					Data.isFullPP = Game.ScriptDate[i][1] == 1;
					Game.ScriptDate[i][7] = 99;
					break;
				case 32:
					Data.isFullPP = Game.ScriptDate[i][1] == 1;
					Game.ScriptDate[i][7] = 99;
					break;
				case 33://等待 任意界面触摸 一个区域的时候 脚本继续
					// The poll below finishes the row once PointerRect reports the rectangle at
					// map point [1],[2], shifted by the camera, with size [3],[4].
					Game.ScriptDate[i][7] = 1;
					break;
				case 34://播放该任务的故事
					Task.setState(Game.ScriptDate[i][1],Game.ScriptDate[i][2]);
					Game.ScriptDate[i][7] = 99;
					break;
				case 35://等待时间 frame
					// [1] is the number of frames to wait and [2] the running counter that the
					// poll below increments.
					Game.ScriptDate[i][7] = 1;
					break;
				case 36:// 设置镜头移动的边界(0XMinzero 1XMax)
					// A [3] of -1 restores the default bounds instead of applying [1] and [2].
					if (Game.ScriptDate[i][3] == -1) {
						GameScreen.ResetCameraBound();
					} else {
						GameScreen.setCameraBound(Game.ScriptDate[i][1],Game.ScriptDate[i][2]);
					}
					Game.ScriptDate[i][7] = 99;
					break;
				case 37:// 开启探索任务剧本
					Data.TaskPoint = Game.ScriptDate[i][1];
					// A negative task point is still stored, but no message is shown.
					if(Data.TaskPoint>=0)
					Game.UM.setHelpMessge(Data.getTaskAbout(Data.TaskPoint));
					Game.ScriptDate[i][7] = 99;
					break;
				case 38://复制ACTOR ---GPS_X ----GPS_Y  ---state
					int CreatActorID = CreatActorCopy(Game.ScriptDate[i][1],Game.ScriptDate[i][2],false,
							Game.ScriptDate[i][3],Game.ScriptDate[i][4]);					
					// As in case 20, with no free slot the copy is tried again on the next call.
					if (CreatActorID >= 0) {
						Game.act[CreatActorID].ScriptPoint = i;// 设置脚本序号
						Game.ScriptDate[i][7] = 1;
					}
					break;
				case 39://设置ACTOR是否和地形碰撞 ID+isActorCollide(1 true 0 false)
					Game.act[Game.ScriptDate[i][1]].isMapCollide = Game.ScriptDate[i][2]==1;
					Game.ScriptDate[i][7] = 99;
					break;
				case 40://设置滤镜的刷新
					Game.UM.setScreenEffect(Game.ScriptDate[i][1],Game.ScriptDate[i][2]);
					// The poll below waits until UM.isScreenEffect returns to 0.
					Game.ScriptDate[i][7] = 1;
					break;
				case 41://设置屏幕颜色 (1 设置 其它 取消)
					if (Game.ScriptDate[i][2] == 1) {
						Game.UM.setScreenColour(Game.ScriptDate[i][1]);
					} else {
						Game.UM.setCancelScreenColour();
					}
					Game.ScriptDate[i][7] = 99;
					break;
					
				case 42:// 恢复正常游戏 开始游戏战斗 或者开始选则人物界面
					Game.returnMenu();
					Game.ScriptDate[i][7] = 99;
					break;
				case 43://Key AddHeroMagic --- HeroID,magic_ID
					Data.AddHeroMagic(Game.ScriptDate[i][1], Game.ScriptDate[i][2]);
					Game.ScriptDate[i][7] = 99;
					break;
				case 44://------------脚本获得东西(类型,type)ID,Value
					Data.AddBagRes(Game.ScriptDate[i][1],Game.ScriptDate[i][2]);
					Game.ScriptDate[i][7] = 99;
					break;
				case 45://------------脚本删除东西(类型,type)ID,Amount
					Data.DeleteBagRes(Game.ScriptDate[i][1],Game.ScriptDate[i][2],-1);
					Game.ScriptDate[i][7] = 99;
					break;
				case 46:// 屏幕震动define
					Game.UM.setBehitFlash(Game.ScriptDate[i][1]);
					Game.ScriptDate[i][7] = 99;
					break;				
				case 47:// 设置脚本个选项 qsetID \asetID
					Game.UM.setSelectAnswer(Game.ScriptDate[i][1]);
					Game.ScriptDate[i][7] = 99;
					break;
				case 48:// 弹出购买消息 messageID
					Game.Buy.setMessageBuy(Game.ScriptDate[i][1]);
					Game.ScriptDate[i][7] = 99;
					break;
				case 49:// 弹出消息 type + messageID
					Game.UM.addBroadcast(Game.ScriptDate[i][1],Game.ScriptDate[i][2]);
					Game.ScriptDate[i][7] = 99;
					break;
				case 50:// 让actor等待状态 0 站立移动等待 1 飞行等待
					setWaitState(Game.ScriptDate[i][1],i);
					Game.ScriptDate[i][7] = 1;
					break;
				case 51://脚本增加钱 Nmuber
					Data.AddMoney(Game.ScriptDate[i][1]);
					Game.ScriptDate[i][7] = 99;
					break;
				case 52://修改装备的强化等级. bagID;ChnageLvl;state
					Data.ChangeQiang(Game.ScriptDate[i][1],1);
					Game.ScriptDate[i][7] = 99;
					break;
				case 53:// 发出个火球照亮地面
					// The fire point is given in map coordinates and converted to screen
					// coordinates by subtracting the camera; the poll below puts the fire out.
					Data.StartFire(Game.ScriptDate[i][1]-Game.CameraX,Game.ScriptDate[i][2]-Game.CameraY);
					Game.ScriptDate[i][7] = 1;
					break;
				case 54://---HeroID,takeOffType(Equip_Type)
					Data.setHeroTakeOff(Game.ScriptDate[i][1],Game.ScriptDate[i][2]);
					Game.ScriptDate[i][7] = 99;
					break;
				case 55://set Hero Put on Equip---HeroID,PickNumber(EquipBag put_on)
					Data.setHeroPickPutOn(Game.ScriptDate[i][1],Game.ScriptDate[i][2],false);
					Game.ScriptDate[i][7] = 99;
					break;
				case 56://set Hero Delete Egulp ---HeroID,Pos(0~10)
					Data.setDeleteHeroPutOnEquip(Game.ScriptDate[i][1],Game.ScriptDate[i][2]);;
					Game.ScriptDate[i][7] = 99;
					break;
					//---Stage Set
				case 57:
					Game.enemy_AI = Game.ScriptDate[i][1] == 1;
					Game.ScriptDate[i][7] = 99;
					break;
				case 58://剧本完成后 下一步打开界面
					// Only sub-command 0 is handled. At gate 40301 it opens the "PlayTest" UI once
					// and pauses, and Data.isPlayTest stops it from repeating.
					switch(Game.ScriptDate[i][1]){
					case 0:
						if(!Data.isPlayTest&&Data.GameGate==40301){
							UIScreen.InitUI("PlayTest");
							Data.isPlayTest = true;
							Game.gotoMainState(Control.PAUSE);
						}
						break;
					}
					Game.ScriptDate[i][7] = 99;
					break;
					
				default:
					Data.out("Script err: null command");
					break;
				}
			}

			// 第7位用于等待阻塞命令， 这个东西不能乱用， 只能用于一般没有分支的脚本
			// 否则到程序后面会异带异输出
			if (Game.ScriptDate[i][7] < 99) {
				switch (Game.ScriptDate[i][0]) {
				case 5:// 对话命令
					if (!Game.UM.isDalog) {
						Game.ScriptDate[i][7] = 99;
					}
					break;
				case 21:// 保持当前镜头
					if (!Game.CameraAction) {
						Game.ScriptDate[i][7] = 99;
					}
					break;
				case 22:// 屏幕自动移到正常显示区域
					if (!Game.CameraAction) {
						Game.ScriptDate[i][7] = 99;
					}
					break;
				case 33:// 等待指定的触屏区域
					if(Game.PointerRect((Game.ScriptDate[i][1] - Game.CameraX),  (Game.ScriptDate[i][2] - Game.CameraY)
							,Game.ScriptDate[i][3],Game.ScriptDate[i][4])) {
						Game.ScriptDate[i][7] = 99;
					}
					break;	
				case 35://帧数等待
					// Example: [1] = 3 and [2] = 0 when the row starts. The checks see 0, 1, 2 and
					// then 3, so the row completes on the fourth call and the group advances on
					// the fifth.
					if(Game.ScriptDate[i][2]++>=Game.ScriptDate[i][1]){
						Game.ScriptDate[i][7] = 99;
					}
					break;

				case 40:// 等待滤镜结束
					if (Game.UM.isScreenEffect == 0)
						Game.ScriptDate[i][7] = 99;
					break;
				case 53://等待几帧后熄灭火球
					// The status is 1 when the row starts, and this check turns it into 2 on that
					// same call. On the next call 2 > 1 holds, so the fire is put out one call
					// after it starts.
					if(Game.ScriptDate[i][7]++>1){
						Game.isFire=false;
						Game.ScriptDate[i][7] =99;
					}
					break;
				}
				finish = false;
			}
		}

		// The group counts as finished only when no row was seen under 99 in this call.
		if (finish) {
			Game.ScriptPoint += Max;
			// Stepping past the last row ends the script.
			if (Game.ScriptPoint >= Game.ScriptDate.length) {
				resetScript();
			}
		}
	}

	/**
	 * The emote is a copy of type 1 in state Type, placed 42 whole units above the actor. It
	 * returns -1 when either ID is negative or no slot is free.
	 */
	int setActorBiaoQing(int ActorID, int Type) {
		int NewActorID;
		if (ActorID >= 0 && Type >= 0) {
			Actor nowAct = Game.act[ActorID];
			NewActorID = CreatActorCopy(1, Type, false, nowAct.Xpos >> 8, (nowAct.Ypos >> 8) - 42);
		} else {
			NewActorID = -1;
		}
		return NewActorID;
	}

	/**
	 * Row fields: [1] is the actor, [2],[3] the coordinates in whole units, [4] > 0 for a camera
	 * scroll, and [5] >= 0 an actor whose position is copied instead.
	 */
	private void setActorGPS(int i) {
		if (Game.ScriptDate[i][5] >= 0) {
			setCopyActorXY(Game.ScriptDate[i][1], Game.ScriptDate[i][5]);
		} else {
			setActorXY(Game.ScriptDate[i][1], Game.ScriptDate[i][2], Game.ScriptDate[i][3]);
		}
		if (Game.ScriptDate[i][4] > 0) {
			GameScreen.cameraScroll(true, Game.act[Game.ScriptDate[i][1]]);
		}
		Game.ScriptDate[i][7] = 99;
	}

	/**
	 * An ID of 0 or below keeps the current CG and a negative Frame keeps the frame. Either way
	 * the running script ends.
	 */
	void setGameCG(int ID, int Frame) {
		if (ID > 0) {
			Game.loadCG(ID);
		}
		if (Frame >= 0) {
			Game.FilmFrame = Frame;
		}
		resetScript();
	}

	/**
	 * The text is wrapped at width 780 and shown by switching MainState to MovieSubtitles after
	 * Game.returnMenu.
	 */
	void setStory(int DalogID) {
		Game.returnMenu();
		Game.UM.preamble_text = TextUtil.splitString(Load.loadStringArrayOne("/dalog_data/" + DalogID + ".t")[0],780);
		Game.MainState = Control.MovieSubtitles;
	}

	/**
	 * A gate of 0 or below is ignored. The hero's map position is saved only when travelling into
	 * SettingMagicGate from a gate other than SettingWorldGate. The GATELOADING state, with its
	 * counter at 0, then loads the gate and uses nextDoorID.
	 */
	void setGoMap(int gate, int doorID) {
		Data.out("pass gate to " + gate + "--" + doorID);
		if (gate > 0) {
			if(gate==Data.SettingMagicGate&&Game.gate!=Data.SettingWorldGate){
				Game.SaveHeroMapGPS();
			}
			Game.nextDoorID = doorID;
			Game.gate = gate;
			Game.s_iMainCounter = 0;
			Game.MainState = Control.GATELOADING;
		}
	}

	void setActorXY(int Actor_ID, int x, int y) {
		// Like most actor helpers here, it ignores null slots and actors whose Virtue[3] is false.
		// Example: x 100 is stored as 25600.
		if (Game.act[Actor_ID] != null && Game.act[Actor_ID].Virtue[3]) {
			Game.act[Actor_ID].Xpos = x << 8;
			Game.act[Actor_ID].Ypos = y << 8;
		}
	}

	void setCopyActorXY(int Actor_ID, int CopyActor_ID) {
		// The raw fixed-point values are copied; the source actor is not checked.
		if (Game.act[Actor_ID] != null && Game.act[Actor_ID].Virtue[3]) {
			Game.act[Actor_ID].Xpos = Game.act[CopyActor_ID].Xpos;
			Game.act[Actor_ID].Ypos = Game.act[CopyActor_ID].Ypos;
		}
	}

	// Actor 工具集
	void moveActor_X(int Actor_ID, int x, int ScriptID, int moveL, int state) {
		if (Game.act[Actor_ID] != null && Game.act[Actor_ID].Virtue[3]) {
			// Forces ScriptAction on. The target MoveToX stays in whole units while the step moveL
			// is shifted into fixed point. The actor gets the row index, as in setState.
			Game.ScriptAction = true;
			Game.act[Actor_ID].gotoState(state, true);
			Game.act[Actor_ID].MoveToX = x;
			Game.act[Actor_ID].Xoffset = moveL << 8;
			Game.act[Actor_ID].ScriptPoint = ScriptID;
		}
	}

	void moveActor_Y(int Actor_ID, int y, int ScriptID, int moveL, int state) {
		// Same as moveActor_X on the vertical axis, using MoveToY and Yoffset.
		if (Game.act[Actor_ID] != null && Game.act[Actor_ID].Virtue[3]) {
			Game.ScriptAction = true;
			Game.act[Actor_ID].gotoState(state, true);
			Game.act[Actor_ID].MoveToY = y;
			Game.act[Actor_ID].Yoffset = moveL << 8;
			Game.act[Actor_ID].ScriptPoint = ScriptID;
		}
	}

	/**
	 * Actor 重要函数
	 * 
	 * @param Actor_ID
	 *            人物序号
	 * @param state
	 *            移动状态
	 * @param reset
	 *            重置动画
	 * @param AnimType
	 *            改变显示的anim类型（不填写为-1）
	 * @param ScriptID
	 *            脚本序号
	 */
	void setState(int Actor_ID, int state, boolean reset, int AnimType, int ScriptID) {
		if (Game.act[Actor_ID] != null && Game.act[Actor_ID].Virtue[3]) {
			if (AnimType < 0) {
				Game.act[Actor_ID].gotoState(state, true);
			} else {
				Game.act[Actor_ID].ChangeToActor(AnimType, state);
			}
			if (reset) {
				Game.act[Actor_ID].resetAnim(false);
			}
			Game.act[Actor_ID].ScriptPoint = ScriptID;// 设置脚本序号
		}
	}
	
	// 让精灵进入移动等待
	void setWaitState(int Actor_ID,int ScriptID){
		Actor act = Game.act[Actor_ID];
		// An actor that is not standing on the map enters state 22 with jumpUp set and no
		// horizontal drift; one on the ground enters state 0.
		if (act != null && act.Virtue[3]) {
			if (!act.isStandMap()) {
				act.gotoState(22, true);
				act.jumpUp = true;
				act.Xoffset = 0;
			} else {
				act.gotoState(0, true);
			}
			Game.act[Actor_ID].waitToState = 0;// 移动状态是 站立
			Game.act[Actor_ID].ScriptPoint = ScriptID;// 设置脚本序号
		}		
		
	}

	void setActorDirection(int Actor_ID, boolean direct) {
		// Case 9 passes true when the script value is 1.
		if (Game.act[Actor_ID] != null && Game.act[Actor_ID].Virtue[3]) {
			Game.act[Actor_ID].changeLorR(direct);
		}
	}

	void setActorVisible(int Actor_ID, boolean show) {
		// CreatActorCopy and NewFlash also treat Virtue[3] as the slot-in-use flag. Hiding an
		// actor in the new-actor range frees its slot and makes the other helpers skip it.
		if (Game.act[Actor_ID] != null) {
			Game.act[Actor_ID].Virtue[3] = show;
		}
	}

	void setActorDie(int Actor_ID) {
		// Clears both the usable and visible flags, so the slot also counts as free.
		if (Game.act[Actor_ID] != null) {
			Game.act[Actor_ID].Virtue[2] = false;
			Game.act[Actor_ID].Virtue[3] = false;
		}
	}

	// 一般加载工具集
	void initMap(int gate) {
		// Example: gate 7 gives "/map/bk0.png" and "/scene/007.map", while gate 1203 gives
		// "/map/bk12.png" and "/scene/1203.map". The camera then returns to the origin with
		// default bounds.
		String BlackLayerImage = "/map/bk" + gate / 100 + ".png";
		String name = String.valueOf(gate);
		while (name.length() < 3) {
			name = '0' + name;
		}
		Map.initMapData("/scene/" + name + ".map", BlackLayerImage);
		Game.CameraX = 0;
		Game.CameraY = 0;
		GameScreen.ResetCameraBound();
	}

	int CreatActorCopy(int type, int state, boolean LR, int x, int y) {
		// The search always starts at the first slot of the new-actor range.
		return CreatActorCopy(NewActorBeganID, type, state, LR, x, y);
	}

	/**
	 * Recursive linear scan for the first slot whose Virtue[3] is false, from ID up to
	 * NewActorEndID (exclusive); it returns -1 when none is free. x and y are whole units.
	 */
	int CreatActorCopy(int ID, int type, int state, boolean LR, int x, int y) {
		if (ID >= NewActorEndID) {
			Data.out("out of creat ID=(" + ID + ")Actor! so All Actor useing.");
			return -1;
		}
		if (Game.act[ID].Virtue[3]) {
			return CreatActorCopy(ID + 1, type, state, LR, x, y);
		} else {
			// The slot gets a fresh Actor and ActorOther; only InitmyID carries over, and it also
			// becomes myID.
			int tmpID = Game.act[ID].InitmyID;
			Game.act[ID] = new Actor();
			Game.act[ID].Other = new ActorOther();
			Game.act[ID].InitmyID = tmpID;
			Game.act[ID].myID = tmpID;
			Game.act[ID].Virtue[0] = LR;// 朝向
			Game.act[ID].Virtue[1] = false;// 可清除
			Game.act[ID].Virtue[2] = true;// 可用
			Game.act[ID].Virtue[3] = true;// 可视
			Game.act[ID].Xpos = x << 8;
			Game.act[ID].Ypos = y << 8;
			Game.act[ID].isMapCollide = false;
			Game.act[ID].Layer = 200;// 主角层
			Game.act[ID].ChangeToActor(type, state);
			Data.out("creat ID=(" + ID + ")Actor-----Began=" + NewActorBeganID);
		}
		return ID;
	}
	
	/**
	 * 快速创建一个特效 自动析构 没有碰撞 没有移动
	 * @param LayerID-效果层(其它的都是这个不用写)
	 * @return 新特效的序号, 没有空位时为-1
	 */
	int NewFlash(int Type,int state, boolean LR, int x, int y,int LayerID) {
		// The start comes from Game.sc's NewActorBeganID, while the end check uses this object's
		// NewActorEndID.
		return NewFlash(Game.sc.NewActorBeganID,Type,state,LR,x,y,LayerID);
	}
	private int NewFlash(int ID,int Type,int state, boolean LR, int x, int y,int LayerID) {
		if (ID >= NewActorEndID) {
			Data.out("Err:NewFlash() out of creat ID=(" + ID + ")Actor! so All Actor useing.");
			return -1;
		}
		if (Game.act[ID].Virtue[3]) {
			return NewFlash(ID + 1,Type,state,LR,x,y,LayerID);
		}
		// Unlike CreatActorCopy, it reuses the existing Actor through initData. x and y are stored
		// as given, without the << 8 shift.
		Game.act[ID].initData();
		Game.act[ID].Virtue[0] = LR;// 朝向
		Game.act[ID].Virtue[1] = false;// 可清除
		Game.act[ID].Virtue[2] = true;// 可用
		Game.act[ID].Virtue[3] = true;// 可视
		Game.act[ID].Xpos = x;
		Game.act[ID].Ypos = y;
		Game.act[ID].Layer = LayerID;
		Game.act[ID].ChangeToActor(Type, state);
		Data.out("NewFlash() ID=(" + ID + ") type="+Type+" state="+state+"-----Began=" + NewActorBeganID);
		return ID;
	}

	/** 整体初始化 脚本文件  */
	/**系统保留Actor ID — HeroFullPowerActor | RefreshBulletActor
	 * 历史脚本
	 * 任务脚本
	 * 地图脚本	
	 *	随机脚本
	 *	这俩 行数位置必须前后顺序保持一致
	 * 表情脚本---预读入脚本
	 */
	void initActorScript(int gate) {
		// The story block path uses Data.GameGate, while the map block uses the gate parameter.
		short[] Script = Load.initActorScript("/s_date/" + Data.GameGate + ".bin");
		short[] m_Script = Load.initActorScript("/m_s_date/" + gate + ".bin");

		// 每行11个数值
		short [] RandomData ={
				2,0,20,0,0,0,0,0,0,0,0,
				3,0,20,0,0,0,0,0,0,0,0,
				44,0,20,0,0,0,0,0,0,0,0,
				45,0,20,0,0,0,0,0,0,0,0,
				46,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
				0,0,20,0,0,0,0,0,0,0,0,
		};
		short HelpActorData[] ={
				1,0,28,0,0,0,0,832,512,0,200,
				6,0,28,0,0,0,0,432,272,0,201,
				41,0,28,0,0,0,0,432,272,0,201,
		};
		
		int len0 = 0;// 主角总特攻 ,补血机
		int len1 = 0;// 历史脚本
		int len2 = 0;// 地图脚本
		int len3 = 0;// 任务脚本
		int len4 = 0;// 随机脚本
		int len5 = 0;
		if (Script != null)
			len1 = Script.length;
		if (m_Script != null)
			len2 = m_Script.length;
		
		// 历史脚本 ---就是玩家打不死的机器人
		StoryActorBeganID = (len0) / Game.ScriptDateLen;
		StoryActorEndID = (len0 + len1) / Game.ScriptDateLen;
				
		// 地图脚本
		MapActorBeganID = (len0 + len1) / Game.ScriptDateLen;
		MapActorEndID = (len0 + len1 + len2 ) / Game.ScriptDateLen;
		
		// 随机脚本
		if (RandomData != null)
			len4 = RandomData.length;
		NewActorBeganID = (len0 + len1 + len2 + len3) / Game.ScriptDateLen;
		NewActorEndID = (len0 + len1 + len2 + len3 + len4) / Game.ScriptDateLen;
		
		
		// 系统保留 脚本
		if (HelpActorData != null)
			len5 = HelpActorData.length;
		// The third HelpActorData row takes NewActorEndID+2, which has no field of its own.
		HeroFullPowerActor = NewActorEndID+0;// +0 其实就是HeroFullPowerActor 给0占个位
		RefreshBulletActor = NewActorEndID+1;
				
		
		// 开始分配内存
		Game.s_byScript = new short[len0 + len1 + len2 + len3 + len4 + len5];
		
		
		// 主角数组 没数组
		
		// 历史数值
		if (len1 > 0) {
			System.arraycopy(Script, 0, Game.s_byScript, len0, len1);
		}
		// 地图数组
		if (len2 > 0) {
			System.arraycopy(m_Script, 0, Game.s_byScript, len0 + len1, len2);
		}
		
		// 任务数组 没数组
		
		// 随机数组
		if (len4 > 0) {
			System.arraycopy(RandomData, 0, Game.s_byScript, len0 + len1 + len2 + len3, len4);
		}
		// 补血机器数组
		if (len5 > 0) {
			System.arraycopy(HelpActorData, 0, Game.s_byScript, len0 + len1 + len2 + len3 + len4, len5);
		}
		
		
		// Actors are built for the full packed length before resetSprite runs.
		GameScreen.initActor(Game.s_byScript.length);
		
		
		GameScreen.resetSprite();
		
	}

	/**
	 * 读取关卡的敌军进攻数据
	 * 
	 * @param gamegate
	 */
	void initArmy(int gamegate) {
		// Example: gamegate 40301 reads "/other_data/army4_301.txt". If the file is missing, the
		// earlier wave state is kept.
		String armyText = Load.loadDataToUTF8("/other_data/army"+gamegate/10000+"_"+gamegate%10000+".txt");// 地图文件
		if (armyText != null) {
			int waveCount;
			String str;
			String[] data = TextUtil.splitString(armyText, "\n");// 以'\n'分割
			// The first line holds the wave count between "Number:" and "#". Each following line
			// holds comma-separated ints between ":" and "#", so the file needs at least
			// waveCount+1 lines.
			waveCount = Integer.parseInt(TextUtil.splitString(data[0], "Number:", "#"));// "Number:"
																					// "#"分割
			ArmyDate = new int[waveCount][];
			for (int i = 0; i < waveCount; i++) {
				str = TextUtil.splitString(data[i + 1], ":", "#");// ":"
																																// "#"分割
				String[] d = TextUtil.splitString(str, ",");// ","分割
				ArmyDate[i] = new int[d.length];
				for (int j = 0; j < d.length; j++) {
					ArmyDate[i][j] = Integer.parseInt(d[j]);
				}
			}
			RushTime = 0;
			RushNumber = 0;
			// With isRushStory true, the first ArmyRush call loads wave 0's script.
			isRushStory = true;
			isPassGateStory = false;
		}
	}

	/**
	 * @return 指定的地图敌人的攻击模式(依据时间不断进攻)
	 */
	boolean waitforRush(int t) {
		// The delay is converted with integer division by 60. Example: t = 300 gives 5, so this is
		// true from the sixth tick of the wave, and any t under 60 is true from the first tick.
		return (RushTime > t / 60);
	}

	/**
	 * Each call either loads the current wave's script or ticks the wave once; nothing happens
	 * while the selected hero's HP is 0 or below.
	 */
	void ArmyRush() {
		if (Data.getHeroHPing(Data.HeroSelect) > 0) {
			if (RushNumber >= ArmyDate.length) {
				return;
			}
			int id, time, state;
			if (!isRushStory) {
				RushTime++;
				for (int i = 0; i < ArmyDate[RushNumber].length; i += 2) {
					// Only the value modulo 1000 picks the slot, so 2005 addresses actor 5.
					id = ArmyDate[RushNumber][i] % 1000;
					state = 1;
					time = ArmyDate[RushNumber][i + 1];
					// Only visible, living actors still in state 0 are switched to state 1, and
					// only once their delay has passed.
					if (id >= 0 && waitforRush(time) && Game.act[id].Virtue[3] && Game.act[id].HP > 0
							&& Game.act[id].State == 0) {
						Game.act[id].gotoState(state, true);
					}

				}

				// Any visible actor of the wave with HP left keeps the wave running.
				for (int i = 0; i < ArmyDate[RushNumber].length; i += 2) {
					id = ArmyDate[RushNumber][i] % 1000;
					if (id >= 0 && Game.act[id].Virtue[3] && Game.act[id].HP > 0) {
						return;
					}
				}
				RushTime = 0;
				RushNumber++;
				if (RushNumber >= ArmyDate.length) {
					// Clamping keeps RushNumber a valid index. Later calls find the last wave
					// empty again and return here for the two timed steps.
					RushNumber = ArmyDate.length - 1;
					if (!isPassGateStory) {
						// The END script is requested only once Common.SleepTime(20) returns true;
						// the win steps later wait on SleepTime(50).
						if (Common.SleepTime(20)) {
							isPassGateStory = true;
							LoadScript(Data.GameGate + "END");
						}
						return;
					} else {
						if (Common.SleepTime(50)) {
							Data.WorldMapData[Data.selWorldMap][Data.selMap] = 3;
							Data.GateAward();
							Data.setPassGateAchievement();
							Game.gameWin();
							Data.checkNewAchievement();
						}
						return;
					}
				}
				isRushStory = true;
				return;
			}
			// If another script is running, LoadScript drops this one, but the wave still starts
			// ticking.
			LoadScript(Data.GameGate + "RESH" + RushNumber);
			isRushStory = false;
		}
	}

	/**
	 * The progress is updated by NextGate before slot 0 is saved.
	 */
	void PassGate() {
		NextGate();
		Data.saveGame(0);
		Game.returnMenu();
	}

	void NextGate() {
		RushNumber = 0;
		Data.WorldMapData[Data.selWorldMap][Data.selMap] = 3;
		// The next entry packs the world and map as world*100 + map. Example: 203 selects world 2,
		// map 3; a negative entry leaves the selection unchanged.
		int next = Data.getWorldMapOpenNextGate()[Data.selWorldMap][Data.selMap];
		if (next >= 0) Data.selWorldMap = next / 100;
		// 开启下一关
		if (next >= 0 && Data.WorldMapData[Data.selWorldMap][next % 100] == 1) {
			Data.WorldMapData[Data.selWorldMap][next % 100] = 2;
		}
		Game.ResetGateImage();
		UIScreen.RemoveAllUI();
	}

}
