/*
 * Runs every game entity kept in the shared Game.act array, including enemies, NPCs, doors, boxes,
 * pickups, coins, bullets and hit effects; Type and Mode tell them apart. initProperty loads an
 * actor from a short spawn record, or CreatMyself and CreatAttackFlash fill a free slot at run
 * time. Control triggers the screen effects the current frame asks for, then either a pending
 * script command (EventsControl) or AI, which picks a per-kind state machine by Type or else by
 * Mode. moveControl applies the state's velocity in sub-steps, with tile, slope and solid-actor
 * collision recorded in D_LEFT, D_RIGHT, D_UP and D_DOWN. renderActor draws the sprite and
 * advances the frame through nextFrame. Positions and velocities are 24.8 fixed point (pixels
 * shifted left by 8), hit boxes are pixel offsets from the origin, and every state change must go
 * through gotoState so the frame counter, end flag, green box and velocities are reloaded
 * together.
 */
package main;

import android.FKTJ.Demo;

import king86.Common;
import king86.Control;
import king86.Map;

public class Actor {
	// 出生资料
	int InitmyID;
	int InitType; // 角色种类
	/**
	 * Reused per Mode: the Y half-extent of script and event trigger areas, an NPC's task and
	 * dialog index, a box's item count or second item, and for a camera lock the number of
	 * following slots it wakes.
	 */
	int IndexID;
	int Mode; // 角色模式
	boolean isStatic; // 是否在静止时
	boolean isBoss; // 是否是精英
	boolean isDoor; // 是否是门
	boolean isKeyOpenDoor; // 门与打开
	/**
	 * Also the damage of spawned bullet flashes and the X half-extent of trigger areas. On the
	 * hero actor it is the hero index passed to Data, for example Data.getHeroHPing(hero.Level).
	 */
	int Level;// 敌人等级,商人商店编号,动画等级,区域编号
	/**
	 * Two per-Mode parameters from the spawn record: the target map for doors, a one-shot script
	 * for enemies (Special[1]), item and amount for boxes, min and max camera X for a camera lock,
	 * and slot indices for MoreTask. isLook only tests actors whose Special[0] is 1.
	 */
	int[] Special = new int[2];

	Anim anim; // 动画

	/**
	 * 10 pixels in the same 24.8 fixed-point units as Xpos, that is 2560.
	 */
	final int jumpX = 10 << 8; // 跳的水平速度

	/**
	 * Draw layer. Spawned effects and loot use Layer + 1, and isLook treats a cover actor as in
	 * front when it is on a higher layer, or on the same layer with a larger Ypos.
	 */
	int Layer; // 层次
	/**
	 * Set from the spawn slot like InitmyID. Collision loops skip actors with the same myID, and
	 * LockCamera treats myID + 1 .. myID + IndexID as Game.act slots.
	 */
	int myID; // 战斗ID
	/**
	 * Counted down once per Control call, and while it is above zero the actor's animation
	 * commands are cancelled. EnemyBeHit_ACT sets it to 1 after a hit, and a save point holds the
	 * hero's at 2.
	 */
	int InvincibleTime;// 无敌时间;
	int Type;

	/**
	 * -1 means no frame: renderActor, nextFrame, Control and moveControl all do nothing for such
	 * an actor.
	 */
	int Frame; // 动画帧
	/**
	 * Index into the current state's frame list; nextFrame advances it and anim.inspectInfo[State]
	 * is the frame count.
	 */
	int StateCode; // 动画行为代码
	/**
	 * Per-kind sub-phase: the state an enemy returns to after its hurt animation, or the step
	 * counter of boxes, coins, save points and camera locks.
	 */
	int StateAI;// 动画阶段
	int State; // 动画状态
	/**
	 * Row of Game.ScriptDate this actor is executing, or -1. While it is set, EventsControl
	 * handles the row and AI is skipped.
	 */
	int ScriptPoint;
	/**
	 * Target pixel (not fixed point) for script move commands 7 and 8; EventsControl compares it
	 * as MoveToX << 8.
	 */
	int MoveToX = 0;
	int MoveToY = 0;
	/**
	 * State that script command 50 waits for before it marks its row done.
	 */
	int waitToState = 0;
	// 角色属性
	boolean[] Virtue = new boolean[4]; // 动画属性 水平翻转 垂直翻转 {2 是否碰撞, 3 是否有效}
	/**
	 * Set once ResetActorState has put a grounded actor into state 0 during a script, so the reset
	 * is not repeated every tick; cleared when the script ends.
	 */
	boolean RestState;

	boolean isEternal;// 是否不消失怪
	/**
	 * When true, Control still runs the frame effects and script rows but skips AI, and
	 * moveControl does nothing.
	 */
	boolean isNoALLControl = false;
	boolean isMapCollide = true;
	/**
	 * When false, ground tile 1 and the platform slope kinds 7, 4 and 5 are not landed on, so the
	 * actor drops through platforms; only tile 0 and slopes 6, 2 and 3 hold it.
	 */
	boolean isMapDeskCollide = true;
	/**
	 * When false, renderActor draws at the raw world position with no camera offset.
	 */
	boolean isCameraControl = true;
	boolean isDrawBlood;// 是否画血条
	/**
	 * While true, a frame lasts its full delay instead of delay minus hit delay, and moveControl
	 * freezes the actor until HitDelay reaches 0. Each frame advance clears it.
	 */
	boolean isHitStopFrame; // 被击是否转帧
	boolean isHitContinueAttack; // 是否可以连续被攻击

	/**
	 * Holds a tile property: 0 blocks both axes, 1 only from above, 2 to 7 are the slope kinds.
	 * The value 11 means another actor's box. moveControl resets all four to -1 before moving, so
	 * they describe the latest move.
	 */
	byte D_LEFT, D_RIGHT, D_UP, D_DOWN;// 碰撞的左,右,上,下侧的障碍信息, -1 为未碰撞
	boolean jumpUp = false; // 是否向上跳跃
	/**
	 * While above zero, CHECK_YPOS_COLLIDE and CHECK_AngleMAP ignore the ground. Control
	 * decrements it each tick, and the walking AI sets 4 to drop through a platform.
	 */
	byte jumpDown; // 从跳转下落地方的无碰撞帧数

	/**
	 * True while the hero overlaps this living actor or this actor's attack box touches the hero;
	 * EnemyBeHit_ACT may then counter with state 17, with DefensiveAttack as the chance.
	 */
	boolean isSuperState;
	/**
	 * Spawn flag bit 32; only actors with it set block others in the actor loops of
	 * CHECK_XPOS_COLLIDE and CHECK_YPOS_COLLIDE.
	 */
	boolean isMapActorCollide;
	/**
	 * Spawn flag bit 64. CreatMyself copies it to spawned shots, and isBulletHit counts only live
	 * spawned actors that have it.
	 */
	boolean isHeros; // 是否是主角

	/**
	 * s_iSnailX is finalSnailX signed by facing (-100 when flipped) and flips in changeLorR;
	 * s_iSnailY is set to the green box top by gotoState.
	 */
	int finalSnailX;
	int s_iSnailX;
	int s_iSnailY;

	/**
	 * Xpos and Ypos are world pixels shifted left by 8, so a value of 25600 is pixel 100.
	 */
	int Xpos;
	int Ypos;
	/**
	 * Velocity per moveControl call in fixed point, loaded from anim.moveInfo by gotoState and
	 * mirrored when the actor is flipped.
	 */
	int Xoffset, Yoffset;// x, y偏移
	/**
	 * Acceleration added to Xoffset and Yoffset at the end of each moveControl, for example 2 << 8
	 * as gravity for coins and items.
	 */
	int Xoffset_Jump, Yoffset_Jump;// 动画跳的x, y偏移

	// 属性
	int AI_runlong = 0;
	int AI_runMaxlong = 0;
	int HP; // 血量

	/**
	 * Set by CheckBehit when a red-box hit drops HP to 0 or below.
	 */
	boolean isKillHead;
	/**
	 * Per-kind scratch counters: prompt shown, spawn progress, popup phase, cooldown, or the
	 * follow offset in HelpIcon.
	 */
	int counter1, counter2;
	/**
	 * Chance passed to Common.getGoodLuck for a counterattack while isSuperState is set.
	 */
	int DefensiveAttack;
	/**
	 * Set to 5 by a boss clash in CheckFighting; HelpIcon passes it to waitfor as its lifetime.
	 */
	int FightingTimer;
	/**
	 * ByDelay counts calls spent on the current frame, and -1 (from resetAnim(true)) freezes the
	 * animation until the next gotoState. HitDelay counts down hit-stop calls.
	 */
	byte ByDelay, HitDelay;

	/**
	 * Set by resetAnim(false) and cleared by gotoState. When set, the animation holds its last
	 * frame instead of looping.
	 */
	boolean m_bAnim;// 是否停在最后一帧
	/**
	 * Helper for the shadow, sprite overlay, NPC icon and damage numbers. initProperty creates it,
	 * CreatMyself does not, and initData leaves it as it was.
	 */
	ActorOther Other;

	/**
	 * GreenBox and RedBox have no field initializer and initData writes into them, so they must be
	 * allocated before initData runs.
	 */
	public Actor() {
		Virtue = new boolean[4]; // 角色属性
		GreenBox = new int[4];
		RedBox = new int[4];
		Special = new int[2];
		initData();
	}

	/**
	 * Returns the slot to an empty state: State -1, all Virtue flags false so the slot counts as
	 * free, and collision switches back on. anim, Other, myID, InitmyID and the D_* flags are not
	 * touched, so a reused slot keeps them until they are overwritten.
	 */
	void initData() {
		// 出生资料
		Type = 0;
		State = -1;
		for (int i = 0; i < 4; i++) {
			// 角色属性
			Virtue[i] = false;
			GreenBox[i] = 0;
			RedBox[i] = 0;
		}
		isMapActorCollide = false;
		isHeros = false;
		Level = 0;
		IndexID = 0;
		Special[0] = 0;
		Special[1] = 0;

		Xpos = 0;
		Ypos = 0;
		Mode = 0;

		Layer = 0;
		HP = 0; // 血量
		StateAI = 0;
		MoveToX = 0;
		MoveToY = 0;
		waitToState = 0;
		// 属性
		Xoffset = 0;
		Yoffset = 0; // x, y偏移
		Xoffset_Jump = 0;
		Yoffset_Jump = 0;
		counter1 = 0;
		counter2 = 0;
		jumpDown = 0;
		InvincibleTime = 0;
		DefensiveAttack = 0;
		FightingTimer = 0;
		savetime = 0;
		ScriptPoint = -1;
		RestState = false;
		Frame = 0;
		ByDelay = 0;
		HitDelay = 0;

		StateCode = 0; // 动画行为代码

		m_bAnim = false;
		m_bAnimEndFlag = false;

		isEternal = false;// 是否不消失怪
		isHitStopFrame = false;
		isHitContinueAttack = false;
		isSuperState = false;
		isDrawBlood = false;
		isMapCollide = true;
		isMapDeskCollide = true;
		isCameraControl = true;

		isStatic = false;
		isBoss = false;
		isDoor = false;
		isKeyOpenDoor = false;

		isLockCamera = false;

		// Horizontal magnitude used for s_iSnailX; it must be set before initProperty signs it by
		// facing.
		finalSnailX = 100;
	}

	/**
	 * Reads one spawn record of 11 shorts starting at _iDataPoint_: type, state, flag bits, Level,
	 * IndexID, Special[0], Special[1], pixel X, pixel Y, Mode and Layer. A negative type stops
	 * after the first short, leaving the slot as it was apart from a new Other and the IDs.
	 */
	void initProperty(short[] _wActorData, int _iDataPoint_, int _iNPC_Point_) {
		Other = new ActorOther();
		Other.cleanSubHP();

		InitmyID = _iNPC_Point_;
		myID = _iNPC_Point_; // 战斗ID
		InitType = _wActorData[_iDataPoint_++];
		if (InitType >= 0) {
			Type = InitType;
			anim = Game.anim[Type];
			State = _wActorData[_iDataPoint_++];
			// The weapon actor's state is derived from the equipped weapon: WeaponsType 4 gives
			// idle state 8, and Qiang treats the odd state 9 as its attack.
			if (InitType == 1) {
				State = Data.WeaponsType * 2;
			}
			short _wVirtue = _wActorData[_iDataPoint_++];
			// Flag word bits: 1 flip X, 2 flip Y, 4 collidable, 8 alive, 32 solid to other actors,
			// 64 hero-owned. For example 0x0D gives a flipped, collidable, live actor.
			Virtue[0] = ((_wVirtue & 1) != 0)/* 水平翻转 */;
			Virtue[1] = ((_wVirtue & 2) != 0)/* 垂直翻转 */;
			Virtue[2] = ((_wVirtue & 4) != 0);
			Virtue[3] = ((_wVirtue & 8) != 0);
			isMapActorCollide = ((_wVirtue & 32) != 0);
			isHeros = ((_wVirtue & 64) != 0);

			s_iSnailX = (Virtue[0] ? -finalSnailX : finalSnailX);
			Level = _wActorData[_iDataPoint_++]; // 敌人等级,商人商店编号,动画等级,区域编号
			IndexID = _wActorData[_iDataPoint_++];
			Special[0] = _wActorData[_iDataPoint_++];
			Special[1] = _wActorData[_iDataPoint_++];

			// Record coordinates are pixels, so they are shifted into 24.8 fixed point.
			Xpos = _wActorData[_iDataPoint_++] << 8;
			Ypos = _wActorData[_iDataPoint_++] << 8;
			Mode = _wActorData[_iDataPoint_++]; // 角色模式
			Layer = _wActorData[_iDataPoint_++]; // 层次
			// These receive the actor after position, Level, IndexID, Special and Mode are loaded,
			// but before the Mode flags, state and HP are set.
			Data.CheckResBoxIsOpen(this);
			Data.CheckEventsIsOpen(this);
			isStatic = Mode == ActorSetting.ModeisStatic;
			boolean hasHP = (Mode == ActorSetting.ModeisBattle1) || (Mode == ActorSetting.ModeisBattle2) || (Mode == ActorSetting.ModeisBattle3) || (Mode == ActorSetting.ModeisBattle4) || (Mode == ActorSetting.ModeisBattle5) || (Mode == ActorSetting.ModeisBattle6) || (Mode == ActorSetting.ModeisBattle7) || (Mode == ActorSetting.ModeisBoss);
			isBoss = (Mode == ActorSetting.ModeisBoss);
			isDrawBlood = (Mode == ActorSetting.ModeisBoss);
			isDoor = (Mode == ActorSetting.ModeisDoor) || (Mode == ActorSetting.ModeisKeyOpenDoor);
			isKeyOpenDoor = (Mode == ActorSetting.ModeisKeyOpenDoor);
			ScriptPoint = -1;
			counter1 = 0;
			counter2 = 0;
			StateAI = 0;
			// Needs anim to be assigned already; it loads the first frame, the green box and the
			// state velocities.
			gotoState(State, true);
			// Only the battle and boss modes get HP; for every other mode HP stays at its previous
			// value.
			if (hasHP) {
				HP = Data.getEnemyHP(Level, isBoss); // 血量
			}
		}
	}

	/**
	 * Skips the type and state shorts and writes the four Virtue bits back into the flag word, so
	 * bits 32 and 64 in that word are written as zero.
	 */
	void reBorn(short[] _wActorData, int _iDataPoint_) {
		_iDataPoint_++;
		_iDataPoint_++;
		byte ACT_Virtue = 0;
		if (Virtue[0]) {
			ACT_Virtue += 1;
		}
		if (Virtue[1]) {
			ACT_Virtue += 2;
		}
		if (Virtue[2]) {
			ACT_Virtue += 4;
		}
		if (Virtue[3]) {
			ACT_Virtue += 8;
		}
		_wActorData[_iDataPoint_++] = ACT_Virtue;
	}

	/**
	 * Screen position is the pixel position minus the camera origin: Xpos of 25600 (pixel 100)
	 * with _iScreen_X 40 draws at 60. The shadow is drawn before the sprite and the overlay after
	 * it.
	 */
	void renderActor(final int _iScreen_X, final int _iScreen_Y) {
		if (Frame < 0) {
			return;
		}

		// Static actors are not drawn while UM reports a screen flash.
		if (isStatic) {
			if (Game.UM.isFlashScreen()) {
				return;
			}
		}

		if (Game.gs.isInDrawRange(this)) {
			int _iRX, _iRY;
			if (isCameraControl) {
				_iRX = ((Xpos >> 8) - _iScreen_X);
				_iRY = ((Ypos >> 8) - _iScreen_Y);
			} else {
				_iRX = Xpos >> 8;
				_iRY = Ypos >> 8;
			}

			// 绘制角色影子
			if (null != Other) {
				Other.DrawYingZi(this);
			}
			anim.renderSprite(_iRX, _iRY, Virtue[0], Virtue[1], Frame);
			if (Other != null) {
				Other.showSpriteOther(this);
			}
		}
		// The frame advances even when the actor is outside the draw range, but only in the main
		// game state and while no help or pick-up popup is shown.
		if ((Game.MainState == Control.GAMEMAIN) && !Game.UM.isHelpMessge && !Game.UM.isShowPickRes) {
			nextFrame();
		}
	}

	boolean m_bAnimEndFlag;

	/**
	 * Returns the current frame, or -1 when the animation is paused by UM, has no frame, or is
	 * frozen by ByDelay -1. ByDelay counts calls on a frame; when it reaches the frame's delay the
	 * next frame is loaded.
	 */
	int nextFrame() {
		int _iReturn_ = -1;
		if (!Game.UM.isStopAnimation(InitmyID)) {

			if (Frame == -1) {
				return _iReturn_;
			}

			if (ByDelay < 0) {
				return _iReturn_;
			}

			++ByDelay;
			if (HitDelay > 0) {
				HitDelay--;
			}

			// Example: delay 4 and hit delay 1 give a limit of 3 without hit stop, so ByDelay goes
			// 1, 2 and then 3 and the frame advances on the third call; with hit stop it takes
			// four calls.
			int check = anim.getAnimDelay(State, StateCode);
			if (!isHitStopFrame) {
				check -= anim.getAnimHitDelay(State, StateCode);
			}
			if (ByDelay < check) {
				_iReturn_ = Frame;
			} else {
				StateCode++;

				// Past the last frame the animation loops to 0, or holds the last frame when
				// m_bAnim is set. m_bAnimEndFlag then stays true until the next gotoState.
				if (StateCode >= anim.inspectInfo[State]) {
					if (m_bAnim) {
						StateCode--;
					} else {
						StateCode = 0;
					}
					m_bAnimEndFlag = true;
				}

				Frame = anim.getAnimFrame(State, StateCode);
				ByDelay = 0;
				isHitStopFrame = false;
				HitDelay = 0;
				_iReturn_ = Frame;
			}
		}
		return _iReturn_;
	}

	/**
	 * Becomes true the first time the state's frames run out and stays true until gotoState, so AI
	 * transitions keyed on it fire once per state entry.
	 */
	boolean checkAnimEnd() {
		return m_bAnimEndFlag;
	}

	/**
	 * index counts back from the end: with 8 frames, index 6 is StateCode 2. True only on the call
	 * when that frame has just been entered (ByDelay 0).
	 */
	boolean checkAnimFrameBegan(int index) {
		return StateCode == (anim.inspectInfo[State] - index) && ByDelay == 0;
	}

	/**
	 * Same frame selection as checkAnimFrameBegan, but true while ByDelay equals one less than the
	 * frame's full delay.
	 */
	boolean checkAnimFrameEnd(int index) {
		return StateCode == (anim.inspectInfo[State] - index) && ByDelay == (anim.getAnimDelay(State, StateCode) - 1);
	}

	/**
	 * True from the index-th frame from the end onward.
	 */
	boolean checkAnimindex(int index) {
		return StateCode >= (anim.inspectInfo[State] - index);
	}

	/**
	 * Starts a walk and picks its length from 10 to 50 ticks in steps of 10.
	 */
	private void setRUN() {
		AI_runlong = 0;
		AI_runMaxlong = Common.getRandom(1, 5) * 10;
	}

	/**
	 * Counts one tick of the walk and resets the count when it ends; it also ends at once whenever
	 * Game.enemy_AI is off.
	 */
	private boolean getRunIsEnd() {
		boolean result = false;
		AI_runlong++;
		if (AI_runlong >= AI_runMaxlong || !Game.enemy_AI) {
			AI_runlong = 0;
			result = true;
		}
		return result;

	}

	/**
	 * Set by LockCamera on the actors it wakes. It turns on the camera-bound clamps in
	 * checkCameraXLimit and checkCameraYLimit.
	 */
	boolean isLockCamera;

	/**
	 * Clamps the leading edge of the green box to [MinCameraX, MaxCameraX + width] and returns
	 * true when it had to. Example: MaxCameraX 400, width 800 and GreenBox[2] 20 pin a
	 * right-moving actor at pixel 1180.
	 */
	private boolean checkCameraXLimit(int _iMoveX_) {
		if (!isLockCamera) {
			return false;
		}

		int _iX_ = (Xpos >> 8);
		if (_iMoveX_ < 0) {
			_iX_ += getGreenBox(false)[0];
		} else {
			_iX_ += getGreenBox(false)[2];
		}

		if (_iX_ >= Game.MaxCameraX + Control.width && _iMoveX_ > 0) {
			Xpos = ((Game.MaxCameraX + Control.width - getGreenBox(false)[2]) << 8);
			return true;
		}
		if (_iX_ <= Game.MinCameraX && _iMoveX_ < 0) {
			Xpos = ((Game.MinCameraX - getGreenBox(false)[0]) << 8);
			return true;
		}
		return false;
	}

	/**
	 * Vertical version of checkCameraXLimit, using the top and bottom of the green box.
	 */
	boolean checkCameraYLimit(int _iMoveY_) {
		if (!isLockCamera) {
			return false;
		}
		int _iY_ = (Ypos >> 8);
		if (_iMoveY_ < 0) {
			_iY_ += getGreenBox(false)[1];
		} else {
			_iY_ += getGreenBox(false)[3];
		}

		if (_iY_ >= Game.MaxCameraY + Control.height && _iMoveY_ > 0) {
			Ypos = ((Game.MaxCameraY + Control.height - getGreenBox(false)[3]) << 8);
			return true;
		}
		if (_iY_ <= Game.MinCameraY && _iMoveY_ < 0) {
			Ypos = ((Game.MinCameraY - getGreenBox(false)[1]) << 8);
			return true;
		}
		return false;
	}

	/**
	 * Tests the D_ flags left by the last moveControl: true only when a solid tile (0) stopped the
	 * actor on that side.
	 */
	boolean CheckWallCollideLF(boolean Drict)// 检测墙壁碰撞
	{ // true 向左，false 向右
		if ((D_LEFT == 0 && Drict) || (D_RIGHT == 0 && !Drict)) {
			return true;
		}
		return false;
	}

	boolean CheckWallCollideUD(boolean UP) {
		if ((D_UP == 0 && UP) || (D_DOWN == 0 && !UP)) {
			return true;
		}
		return false;
	}

	/**
	 * Inclusive overlap of the green box with the screen rectangle at the camera position.
	 */
	boolean checkInCamera()// 检测角色在屏幕上
	{
		if (((Xpos >> 8) + GreenBox[2]) >= Game.CameraX && ((Xpos >> 8) + GreenBox[0]) <= (Game.CameraX + Control.width)
				&& ((Ypos >> 8) + GreenBox[3]) >= Game.CameraY && ((Ypos >> 8) + GreenBox[1]) <= (Game.CameraY + Control.height)) {
			return true;
		}
		return false;
	}

	/**
	 * True when the box edge is within one pixel of the screen edge the actor is moving toward; an
	 * actor with Xoffset 0 never matches.
	 */
	boolean checkCameraXinLimit()// 检测角色在屏幕左右
	{
		if ((((Xpos >> 8) + GreenBox[2]) >= (Game.CameraX + Control.width) - 1 && Xoffset > 0)
				|| (((Xpos >> 8) + GreenBox[0]) <= (Game.CameraX + 1) && Xoffset < 0)) {
			return true;
		}
		return false;
	}

	boolean checkCameraYinLimit()// 检测角色在屏幕上下
	{
		if ((((Ypos >> 8) + GreenBox[3]) >= (Game.CameraY + Control.height) - 1 && Yoffset > 0)
				|| (((Ypos >> 8) + GreenBox[1]) <= (Game.CameraY + 1) && Yoffset < 0)) {
			return true;
		}
		return false;
	}

	/**
	 * True when the whole box has passed the screen edge in the direction of motion.
	 */
	boolean checkCameraOutXLimit()// 检测角色在屏幕左右
	{
		if ((((Xpos >> 8) + GreenBox[0]) >= (Game.CameraX + Control.width) && Xoffset > 0)
				|| (((Xpos >> 8) + GreenBox[2]) <= Game.CameraX && Xoffset < 0)) {
			return true;
		}
		return false;
	}

	boolean checkCameraOutYLimit()// 检测角色在屏幕上下
	{
		if ((((Ypos >> 8) + GreenBox[1]) >= (Game.CameraY + Control.height) && Yoffset > 0)
				|| (((Ypos >> 8) + GreenBox[3]) <= Game.CameraY && Yoffset < 0)) {
			return true;
		}
		return false;
	}

	/**
	 * Probes the tile one pixel beyond the leading edge and one pixel below the feet. Patrol AI
	 * turns back when getTilePro returns -1 there. With Xoffset 0 nothing is probed.
	 */
	boolean CHECK_TURN()// 转弯检测
	{
		boolean result = false;
		int WallSize = 1;
		int temp_x, temp_yF;
		temp_yF = ((Ypos >> 8) + GreenBox[3] + 1) / Map.getMapTileHeight(); // 脚下
		if (Xoffset < 0) {
			temp_x = (((Xpos >> 8) + (GreenBox[0]) - WallSize) / Map.getMapTileWidth());
			for (int i = temp_yF; i <= temp_yF; i++) {
				if (Map.getTilePro(temp_x, i) == -1) {
					result = true;
					break;
				}
			}
		} else if (Xoffset > 0) {
			temp_x = (((Xpos >> 8) + (GreenBox[2]) + WallSize) / Map.getMapTileWidth());
			for (int i = temp_yF; i <= temp_yF; i++) {
				if (Map.getTilePro(temp_x, i) == -1) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Stops a walk on a solid wall on the moving side or on a camera-lock clamp; the clamp also
	 * moves Xpos.
	 */
	private boolean EnemyMoveLimit() {
		if (CheckWallCollideLF(Xoffset < 0) || checkCameraXLimit(Xoffset)) {
			return true;
		}
		return false;
	}

	/**
	 * True when the actor faces the hero: not flipped with the hero to the right, or flipped
	 * otherwise. Equal X counts as the hero being on the left.
	 */
	private boolean checkDirection(Actor hero) {
		if (Xpos - hero.Xpos < 0) {
			return !Virtue[0];
		}
		return Virtue[0];
	}

	/**
	 * Switches the animation set when Type changes and always restarts at the given state.
	 */
	void ChangeToActor(int _iUM_AAID_, int _iActorState_)// 改变内容资源对象
	{
		if (Type == _iUM_AAID_) {
			gotoState(_iActorState_, true);
		} else {
			Type = _iUM_AAID_;
			anim = Game.anim[Type];
			gotoState(_iActorState_, true);
		}

	}

	void ChangeToActor(int _iUM_AAID_)// 改变内容资源对象
	{
		if (Type != _iUM_AAID_) {
			Type = _iUM_AAID_;
			anim = Game.anim[Type];
		}
	}

	/**
	 * Spawns into the run-time slot range starting at NewActorBeganID and returns the slot used,
	 * or -1 when none is free.
	 */
	int NewMyselfAttackActor(int _iUM_AAID_, int _iActorState_, boolean LR, int offsetX, int offsetY, int LayerID) {
		return CreatMyself(Game.sc.NewActorBeganID, _iUM_AAID_, _iActorState_, LR, offsetX, offsetY, LayerID);
	}

	/**
	 * Recursive linear search: it moves one slot up while Virtue[3] is set and fails at
	 * NewActorEndID. The new actor inherits this actor's Level, IndexID, Special, Mode flags and
	 * hero ownership, with the offset given in pixels from this position.
	 */
	private int CreatMyself(int ID, int _iUM_AAID_, int _iActorState_, boolean LR, int offsetX, int offsetY, int LayerID) {
		if (ID >= Game.sc.NewActorEndID) {
			Data.out("out of creat ID=(" + ID + ")Actor! so All Actor useing.");
			ID = -1;
		} else {
			if (Game.act[ID].Virtue[3]) {
				ID = CreatMyself(ID + 1, _iUM_AAID_, _iActorState_, LR, offsetX, offsetY, LayerID);
			} else {
				// The slot is cleared first, so counters, HP and the script pointer start at zero.
				// Other is not created here.
				Game.act[ID].initData();
				Game.act[ID].isHeros = isHeros;
				Game.act[ID].Virtue[0] = LR;
				Game.act[ID].Virtue[1] = false;
				Game.act[ID].Virtue[2] = true;
				Game.act[ID].Virtue[3] = true;
				Game.act[ID].Xpos = Xpos + (offsetX << 8);
				Game.act[ID].Ypos = Ypos + (offsetY << 8);
				Game.act[ID].Level = Level;
				Game.act[ID].IndexID = IndexID;

				Game.act[ID].Special[0] = Special[0];
				Game.act[ID].Special[1] = Special[1];
				Game.act[ID].Mode = Mode;
				Game.act[ID].isStatic = isStatic;
				Game.act[ID].isBoss = isBoss;
				Game.act[ID].isDoor = isDoor;
				Game.act[ID].isKeyOpenDoor = isKeyOpenDoor;
				Game.act[ID].Layer = LayerID;
				Game.act[ID].ChangeToActor(_iUM_AAID_, _iActorState_);
				Data.out("creat Actor ID=(" + ID + ") type=" + _iUM_AAID_ + " state=" + _iActorState_ + "-----Began=" + Game.sc.NewActorBeganID);
			}
		}
		return ID;
	}

	void CreatAttackFlash(int UM_AAID, int ActorState, boolean LR, int offsetX, int offsetY, int LayerID) {
		CreatAttackFlash(Game.sc.NewActorBeganID, UM_AAID, ActorState, LR, offsetX, offsetY, LayerID);
	}

	/**
	 * Same slot search as CreatMyself but with no return value and no initData. Fields it does not
	 * set, such as HP, counters, StateAI and ScriptPoint, keep the previous occupant's values.
	 * Mode data is zeroed, so the effect runs by Type only.
	 */
	private void CreatAttackFlash(int ID, int UM_AAID, int ActorState, boolean LR, int offsetX, int offsetY, int LayerID) {
		if (ID >= Game.sc.NewActorEndID) {
			Data.out("out of creat ID=(" + ID + ")Actor! so All Actor useing.");
		} else {
			if (Game.act[ID].Virtue[3]) {
				CreatAttackFlash(ID + 1, UM_AAID, ActorState, LR, offsetX, offsetY, LayerID);
			} else {
				Game.act[ID].Virtue[0] = LR;
				Game.act[ID].Virtue[1] = false;
				Game.act[ID].Virtue[2] = true;
				Game.act[ID].Virtue[3] = true;
				Game.act[ID].Xpos = Xpos + (offsetX << 8);
				Game.act[ID].Ypos = Ypos + (offsetY << 8);
				Game.act[ID].Level = 0;
				Game.act[ID].IndexID = 0;
				Game.act[ID].Special[0] = 0;
				Game.act[ID].Special[1] = 0;
				Game.act[ID].Mode = 0;
				Game.act[ID].isStatic = false;
				Game.act[ID].isBoss = false;
				Game.act[ID].isDoor = false;
				Game.act[ID].isKeyOpenDoor = false;
				Game.act[ID].Layer = LayerID;
				Game.act[ID].ChangeToActor(UM_AAID, ActorState);
				Data.out("creat Actor ID=(" + ID + ") type=" + UM_AAID + " state=" + ActorState + "-----Began=" + Game.sc.NewActorBeganID);
			}
		}
	}

	/**
	 * Per-tick logic. It exits early for empty, dead, frameless or out-of-range actors, then
	 * applies the frame-driven screen effects, then either a script row or AI.
	 */
	void Control() {
		if (Type == -1) {
			return;
		}
		if (!Virtue[3]) {
			return;
		}

		if (Frame == -1) {
			return;
		}
		if (!Game.gs.intoControlRange(this)) {
			return;
		}

		// Cancels this actor's animation commands while invincible, before the effect setters
		// below can issue new ones.
		if (InvincibleTime > 0) {
			Game.UM.CancelAllAnimCommand(InitmyID);
			InvincibleTime--;
		}

		// These run every tick with the current frame's flags, so an effect they turn on is turned
		// off again once the frame no longer asks for it.
		setColorBlackScreen();
		setColorScreen();
		setScreenAction();
		setStopAnimation();
		setCloseAnimSpare();

		// A pending script row takes over completely: AI and the jumpDown countdown are skipped
		// until the row finishes.
		if (EventsControl()) {
			return;
		}

		if (isNoALLControl) {
			return;
		}
		// 停止动画
		if (Game.UM.isStopAnimation(InitmyID)) {
			return;
		}
		// Counted here rather than in moveControl, so paused or script-driven actors keep their
		// drop-through window.
		if (jumpDown > 0) {
			jumpDown--;
		}

		AI();
	}

	/**
	 * Static actors only take hits. Otherwise Type selects built-in behaviour for weapons, bombs,
	 * effects, coins and items, and any other Type falls back to the Mode state machine. A Mode
	 * not listed does nothing.
	 */
	void AI() {
		if (isStatic) {
			StaticActor();
		} else {
			switch (Type) {
			case 1: {
				Qiang();
			}
				break;
			case 2: {
				Bomb1();
			}
				break;
			case 3: {
				Bomb2();
			}
				break;
			case 6: {
				RefreshBullet();
			}
				break;
			case 41: {
				DangerHelp();
			}
				break;
			case 44:
			case 45: {
				AttFlash();
			}
				break;
			case Control.MoneyActor: {
				Money();
			}
				break;
			// Res() continues into case 48, whose break ends the switch.
			case Control.ResActor:
				Res();
			case 48:
				break;
			// The actor stays alive only while Data.isFirstOpenShop is true; once it is cleared,
			// it never comes back here.
			case 80: {
				if (Virtue[3]) {
					Virtue[3] = Data.isFirstOpenShop;
				}
			}
				break;
			default:
				switch (Mode) {
				case ActorSetting.ModeStoryNPC: // NPC
				{
					NPC();
				}
					break;
				case ActorSetting.ModeisBattle1:
				{
					Enemy_1_PFS();
				}
					break;
				case ActorSetting.ModeisBoss: // 巨包
				{
					Enemy_3_PFS();
				}
					break;
				case ActorSetting.ModeisScript:
				{
					Script();
				}
					break;
				case ActorSetting.ModeisDoor: // 传送门
				{
					magicdoor();
				}
					break;
				case ActorSetting.ModeisKeyOpenDoor: // 传送门
				{
					magicdoor();
				}
					break;
				case ActorSetting.ModeisResBox: // 箱箱
				{
					Box_2Res();
				}
					break;
				case ActorSetting.ModeisGateKey: // 机关
				{
					GateKey();
				}
					break;
				case ActorSetting.ModeisBattle2:
				{
					Enemy_2_PFS();
				}
					break;
				case ActorSetting.ModeisBattle3: // 机关
				{
					JiGuan_IQ0();
				}
					break;
				case ActorSetting.ModeisBattle4: // 机关
				{
					JiGuan_IQ100();
				}
					break;
				case ActorSetting.ModeisBattle5: // 自爆机关
				{
					JiGuan_Suicide();
				}
					break;
				case ActorSetting.ModeisBattle6: // 关卡门
				{
					GateDoor();
				}
					break;
				case ActorSetting.ModeisEvents: // 事件
				{
					Events();
				}
					break;
				case ActorSetting.Modeis3Res1MoneyBox: // 箱箱3资源1金钱
				{
					Box_3Res1Money();
				}
					break;
				case ActorSetting.ModeisLockCamera: // 锁定区域
				{
					LockCamera();
				}
					break;
				case ActorSetting.ModeisEventsIndex: // 事件编号
				{
					EventsIndex();
				}
					break;
				case ActorSetting.ModeisBattle7:
				{
					JiGuan_isDie();
				}
					break;
				case ActorSetting.ModeMoreTask: // 多重任务
				{
					MoreTask();
				}
					break;
				case ActorSetting.ModeGameSave: // 存点
				{
					SaveGame();
				}
					break;
				case ActorSetting.Mode3Res1MoneyBox_RMB: // 箱箱3资源1金钱,需要钥匙
				{
					Box_3Res1Money_RMB();
				}
					break;
				}

			}
		}
	}

	/**
	 * The sound starts as the sixth frame from the end is entered; the actor removes itself once
	 * its animation has played through.
	 */
	private void Bomb1() {
		if (checkAnimFrameBegan(6)) {
			Game.UM.PlaySound(Data.WeaponsType);
		}
		if (checkAnimEnd()) {
			Virtue[3] = false;
		}
	}

	private void Bomb2() {
		if (checkAnimEnd()) {
			Virtue[3] = false;
		}
	}

	/**
	 * 枪
	 */
	private void Qiang() {
		int ID;
		// Odd states are firing and even states idle. When the fire animation ends it returns to
		// the idle state and, for weapon types 4 and 5, spawns a shot at the Special position on
		// layer 190.
		switch (State % 2) {
		case 1: // 攻击
		{
			if (checkAnimEnd()) {
				gotoState(State - 1, true);
				ID = -1;
				switch (Data.WeaponsType) { // 子弹
				case 4: {
					ID = Game.sc.NewFlash(2, 0, false, Special[0], Special[1], 190);
				}
					break;
				case 5: {
					ID = Game.sc.NewFlash(3, 0, false, Special[0], Special[1], 190);
					Game.UM.PlaySound(Data.WeaponsType);
				}
					break;
				}

				// The shot's Level is used as damage when CheckBehit finds a Type 2 or 3 actor
				// overlapping an enemy.
				if (ID >= 0) Game.act[ID].Level = Level;
			}
		}
			break;
		}

	}

	/**
	 * Any non-zero state plays once, then returns to idle and refills the current weapon's
	 * ammunition from the bag.
	 */
	private void RefreshBullet() {
		switch (State) {
		case 0:
			break;
		default:
			if (checkAnimEnd()) {
				gotoState(0, true);
				int QiangID = Data.getQiangBagResID();
				int BulletID = Data.getQiangBulletBoxID();
				Data.setRefreshBullet(QiangID, BulletID);
				Game.UM.PlaySound(12);
			}
			break;
		}
	}

	private void DangerHelp() {
		switch (State) {
		case 0:
			break;
		default:
			if (checkAnimEnd()) {
				gotoState(0, true);
			}
			break;
		}
	}

	/**
	 * Scans story and map actors for another live actor with Special[0] equal to 1 that overlaps
	 * this one and is active. It returns false when such an actor is in front, and the enemy AI
	 * attacks only when this returns true.
	 */
	boolean isLook() {
		for (int i = Game.sc.StoryActorBeganID; i < Game.sc.MapActorEndID; i++) {
			Actor thisA = Game.act[i];
			if (thisA == null || !thisA.Virtue[3] || thisA.Special[0] != 1 || thisA.InitmyID == InitmyID) {
				continue;
			}
			// A cover actor counts when it is static, past state 0, or in battle mode 7 or 3.
			boolean isATKhelp = (thisA.isStatic || thisA.State > 0 || (thisA.Mode == ActorSetting.ModeisBattle7) || (thisA.Mode == ActorSetting.ModeisBattle3));
			if (isATKhelp && checkGreenBoxOrGreenBox(thisA, 0)) {
				if ((thisA.Layer == Layer && thisA.Ypos > Ypos) || thisA.Layer > Layer) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Same scan as isLook, but the state test is left out and the result is reversed: true when a
	 * qualifying cover actor is in front.
	 */
	boolean isInvincible_PFS() {

		for (int i = Game.sc.StoryActorBeganID; i < Game.sc.MapActorEndID; i++) {
			Actor thisA = Game.act[i];
			if (thisA == null || !thisA.Virtue[3] || thisA.Special[0] != 1 || thisA.InitmyID == InitmyID) {
				continue;
			}
			boolean isATKhelp = (thisA.isStatic || (thisA.Mode == ActorSetting.ModeisBattle7) || (thisA.Mode == ActorSetting.ModeisBattle3));
			if (isATKhelp && checkGreenBoxOrGreenBox(thisA, 0)) {
				if ((thisA.Layer == Layer && thisA.Ypos > Ypos) || thisA.Layer > Layer) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Applies at most one shot per call and reports whether any damage was taken: first from
	 * UM.Bullet entries, then from live bomb actors (Type 2 or 3) in the spawned range.
	 */
	boolean CheckBehit()// 检测被子弹和炸弹击中
	{
		for (int i = 0; i < Game.UM.Bullet.length; i++) {
			// Only rows whose [0] and [4] are both 0 are tested; [1] and [2] are pixel positions,
			// [3] is the attack power, and a hit sets [0] to -1 unless the shot passes through.
			if (Game.UM.Bullet[i][0] >= 0 && Game.UM.Bullet[i][4] == 0 && Game.UM.Bullet[i][0] == 0) {
				int bulletX = Game.UM.Bullet[i][1] << 8;
				int bulletY = Game.UM.Bullet[i][2] << 8;
				int BulletBox[] = { -8, -8, 8, 8 }; // 子弹4个方向的碰撞
				boolean isFlash = false;
				// Weapon types 2 and 3 pass through targets instead of being removed. Type 2 also
				// widens the box to 100 by 50 pixels; any other type keeps a 16-pixel square and
				// is used up on a hit.
				switch (Data.WeaponsType) {
				case 0:
				case 1:
				case 6:
					isFlash = false;
					break;
				// Type 2 continues into case 3 to set isFlash.
				case 2:// 火箭炮
					BulletBox[0] = -50;
					BulletBox[1] = -25;
					BulletBox[2] = 50;
					BulletBox[3] = 25;
				case 3: {
					isFlash = true;
				}
					break;
				}

				boolean showSubHP = false;
				boolean isRedBox = false;
				boolean isBossMode = false;
				// Battle modes 1, 2, 3 and 7 can be hit on either box; a boss can be hit only on
				// its red box. Other modes ignore shots here.
				switch (Mode) {
				case ActorSetting.ModeisBattle1:
				case ActorSetting.ModeisBattle2:
				case ActorSetting.ModeisBattle3:
				case ActorSetting.ModeisBattle7: {
					isRedBox = true;
				}
					break;
				case ActorSetting.ModeisBoss:
					isBossMode = true;
					break;
				}
				if (isRedBox) {
					// The red box is checked first and deals double damage; weapon type 3 removes
					// all remaining HP. Example: attack 15 takes 30 on the red box and 15 on the
					// green box.
					if (isRedBoxCollided(bulletX, bulletY, BulletBox, 0)) {
						isKillHead = false;
						int Reduce = Game.UM.Bullet[i][3] * 2;// 攻击力*2
						// Reduce becomes the whole current HP, so HP ends at exactly 0.
						if (Data.WeaponsType == 3) {
							Reduce = HP;
						}
						HP -= Reduce; // 血量
						if (HP <= 0) {
							isKillHead = true;
						}

						if (showSubHP) {
							Other.setSubHP(this, Reduce, isKillHead);
						}
						Game.sc.NewFlash(45, 0, false, this.Xpos, this.Ypos, Layer + 1);
						if (Data.WeaponsType == 3) {
							Game.sc.NewFlash(44, 0, false, 432 << 8, 272 << 8, Layer + 500);
							Game.UM.PlaySound(10);
						}
						if (!isFlash) {
							Game.UM.Bullet[i][0] = -1;
						}
						return true;
					} else if (isGreenBoxCollided(bulletX, bulletY, BulletBox, 0)) {
						isKillHead = false;
						int Reduce = Game.UM.Bullet[i][3];
						HP -= Reduce;
						if (showSubHP) {
							Other.setSubHP(this, Reduce, isKillHead);
						}
						if (!isFlash) {
							Game.UM.Bullet[i][0] = -1;
						}
						return true;
					}
				} else if (isBossMode) {
					// A red-box hit on a boss sets HP to 0 outright and plays a flash 88 pixels
					// below the shot.
					if (isRedBoxCollided(bulletX, bulletY, BulletBox, 0)) {
						isKillHead = false;
						HP = 0;
						Game.sc.NewFlash(45, 0, false, bulletX, bulletY + (88 << 8), Layer + 1);
						if (!isFlash) {
							Game.UM.Bullet[i][0] = -1;
						}
						Game.UM.PlaySound(16);
						return true;
					}
				}
			}
		}
		// Bomb actors subtract their Level from HP when their red box overlaps this actor's green
		// box; only the first overlapping bomb counts in a call.
		for (int i = Game.sc.NewActorBeganID; i < Game.sc.NewActorEndID; i++) {
			Actor thisA = Game.act[i];
			if (thisA == null) {
				continue;
			}
			if (!thisA.Virtue[3]) {
				continue;
			}
			if ((thisA.Type == 2) || (thisA.Type == 3)) {
				if (checkGreenBoxOrRedBox(thisA, 0)) {
					this.HP -= thisA.Level; // 血量
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Damage to the selected hero: enemy attack, halved or raised by half by the current frame's
	 * flags, minus the hero's defence, with a minimum of 1. Example: attack 40 halved to 20
	 * against defence 25 still deals 1.
	 */
	private void HeroSubHP_PFS() {
		int Reduce = Data.getEnemyAtt(this);
		Game.UM.PlaySound(Common.getRandom(7, 8));
		Data.out("敌人攻击力：" + Reduce);
		// When both flags are set, both apply in order: 40 becomes 20 and then 30.
		if (anim.isAttackTimes0_5(State, StateCode)) {
			Reduce /= 2;
		}

		if (anim.isAttackTimes1_5(State, StateCode)) {
			Reduce = Reduce * 3 / 2;
		}
		Data.out("主角防御力：" + Data.getMaxSubAttack(Data.HeroSelect));
		Reduce = Reduce - Data.getMaxSubAttack(Data.HeroSelect);
		if (Reduce <= 0) {
			Reduce = 1;
		}

		Data.SubHP(Data.HeroSelect, Reduce);
		if (Data.getHeroHPing(Data.HeroSelect) <= 0) {
			Game.Buy.setMessageBuy(0);
		}
		// Flash style 1 while the hero has more than half of max HP left, style 2 otherwise.
		Game.UM.setBehitFlash((Data.getHeroHPing(Data.HeroSelect) > (Data.getMaxHP(Data.HeroSelect) / 2)) ? 1 : 2);
	}

	/**
	 * Pop-up target enemy. States: 1 stand, 2 and 3 walk, 4 and 5 dash, 6 stop, 7 and 8 attack, 9
	 * hurt, 10 dying. Any hit sends it to 9, which returns to StateAI or dies when HP is gone.
	 */
	private void Enemy_1_PFS() {
		// With enemy AI off, any walking or attacking state is pulled back to standing, so no
		// attack can complete.
		if (!Game.enemy_AI) {
			if (State > 1 && State <= 8) {
				gotoState(1, true);
			}
		}

		Actor hero = Game.act[Game.HeroPoint];
		isSuperState = false;
		// Contact test in both directions: the bodies overlap, or this actor's attack box reaches
		// the hero.
		if ((checkGreenBoxOrGreenBox(hero, 0) || hero.checkGreenBoxOrRedBox(this, 0)) && ((HP > 0))) {
			isSuperState = true;
		}

		switch (State) {
		case 1: // 站立
		{
			// A spawn-time script in Special[1] runs once, on the first standing tick, and is then
			// cleared.
			if (Special[1] > 0) {
				Game.sc.setScript(Special[1]);
				Special[1] = 0;
			} else {
				if (Data.getHeroHPing(Data.HeroSelect) > 0) {
					if (CheckBehit()) {
						StateAI = State;
						gotoState(9, true);
					} else {
						if (checkAnimEnd() && Game.enemy_AI) {
							// Direction comes from which half of the map the enemy is in: in the
							// right half it takes state 2, otherwise state 3.
							if (((Xpos >> 8) > (Map.getMapWidth()) >> 1))// 在右，走左边
							{
								gotoState(2, true);
							} else// 在左，走右
							{
								gotoState(3, true);
							}
							setRUN();
							// 随机走路时间
						}
					}
				}
			}
		}
			break;
		case 2:// 走
		case 3:// 走
		{
			// While walking, the walk ends on the timer, a wall, a camera clamp or the screen
			// edge.
			if (CheckBehit()) {
				StateAI = 1;
				gotoState(9, true);
			} else if (getRunIsEnd() || EnemyMoveLimit() || checkCameraXinLimit()) {
				gotoState(6, true);
			}
		}
			break;
		case 4:// 跳
		case 5:// 跑
		{
			if (CheckBehit()) {
				StateAI = 1;
				gotoState(9, true);
			} else if (checkAnimEnd() || EnemyMoveLimit() || checkCameraXinLimit()) {
				gotoState(6, true);
			}
		}
			break;
		case 6:// 停
		{
			if (CheckBehit()) {
				StateAI = 1;
				gotoState(9, true);
			} else if (checkAnimEnd()) {
				// Attacks when no cover actor is in front; otherwise a coin flip picks standing or
				// a dash toward the map centre.
				if (isLook()) {
					gotoState(7, true);
				} else {
					if (Common.getGoodLuck(50)) {
						gotoState(1, true);
					} else {
						if (((Xpos >> 8) > (Map.getMapWidth() >> 1)))// 在右，走左边
						{
							gotoState(4, true);
						} else// 在左，走右
						{
							gotoState(5, true);
						}
					}
				}
			}
		}
			break;
		case 7: // 攻击
		{
			if (CheckBehit()) {
				StateAI = 1;
				gotoState(9, true);
			} else if (checkAnimEnd()) {
				gotoState(8, true);
			}
		}
			break;
		case 8:// 攻击积累
		{
			if (CheckBehit()) {
				StateAI = 1;
				gotoState(9, true);
			} else if (checkAnimEnd()) {
				// The hero is damaged only when the second attack state ends without the enemy
				// being hit during it.
				gotoState(1, true);
				HeroSubHP_PFS();
			}
		}
			break;
		case 9:// 怪物受伤
		{
			// A new hit restarts the hurt animation, so HP is only checked for death after a gap
			// between hits.
			if (CheckBehit()) {
				gotoState(9, true);
			} else if (checkAnimEnd()) {
				if (HP > 0) {
					gotoState(StateAI, true);
				} else {
					gotoState(10, true);
				}
			}
		}
			break;
		case 10:// 怪物死亡
		{
			Die_PFS();
		}
			break;
		}
	}

	/**
	 * Awards loot and frees the slot once the death animation has played.
	 */
	private void Die_PFS() {
		if (checkAnimEnd()) {
			Data.setAward(this);
			Virtue[3] = false;
		}
	}

	/**
	 * Pop-up enemy tied to a QTE. It vanishes (3), reappears in a random column (1 and 2), stands
	 * (4), then attacks (5 and 6) while a QTE is open; 7 is hurt and 8 dying.
	 */
	private void Enemy_2_PFS() {
		if (!Game.enemy_AI) {
			if (State > 4 && State <= 6) {
				gotoState(4, true);
			}
		}
		Actor hero = Game.act[Game.HeroPoint];

		isSuperState = false;
		if ((checkGreenBoxOrGreenBox(hero, 0) || hero.checkGreenBoxOrRedBox(this, 0)) && ((HP > 0))) {
			isSuperState = true;
		}

		switch (State) {
		case 1:
		{
			if (checkAnimEnd()) {
				// Picks one of seven columns 83 pixels apart. Example: map width 1000 gives 100 +
				// 150 = 250, and column 3 is pixel 499.
				this.Xpos = (((Map.getMapWidth() - 800) >> 1) + 150 + Common.getRandom(0, 6) * 83) << 8;
				gotoState(2, true);
			}
		}
			break;
		case 2:// 出现
		{
			if (checkAnimEnd()) {
				gotoState(4, true);
			}
		}
			break;
		case 3:// 消失
		{
			if (checkAnimEnd()) {
				gotoState(1, true);
			}
		}
			break;
		case 4:// 站立
		{
			if (Special[1] > 0) {
				Game.sc.setScript(Special[1]);
				Special[1] = 0;
			} else {
				if (Data.getHeroHPing(Data.HeroSelect) > 0) {
					if (CheckBehit()) {
						StateAI = 4;
						gotoState(7, true);
					} else if (checkAnimEnd() && Game.enemy_AI) {
						// Only one QTE runs at a time: with one already open, or with cover in
						// front, the enemy vanishes instead.
						if (isLook() && !Game.UM.isQTE) {
							gotoState(5, true);
							Game.UM.setOpenQTE(myID);
						} else {
							gotoState(3, true);
						}
					}
				}
			}
		}
			break;
		case 5:// 攻击
		{
			if (CheckBehit()) {
				StateAI = 4;
				gotoState(7, true);
			} else if (checkAnimEnd()) {
				gotoState(6, true);
			}
		}
			break;
		case 6:// 打击
		{
			if (CheckBehit()) {
				StateAI = 4;
				gotoState(7, true);
			} else if (checkAnimEnd()) {
				gotoState(3, true);
				// A successful QTE cancels the hit, and isQTE_OK is reset for the next one;
				// otherwise the QTE is closed and the hero takes damage.
				if (Game.UM.isQTE_OK) {
					Game.UM.PlaySound(9);
					Game.UM.isQTE_OK = false;
				} else {
					Game.UM.CloseQTE(myID);
					HeroSubHP_PFS();
				}
			}
		}
			break;
		case 7:// 怪物受伤
		{
			// Closed on every hurt tick, so being hit cancels an open QTE.
			Game.UM.CloseQTE(myID);
			if (CheckBehit()) {
				gotoState(7, true);
			} else if (checkAnimEnd()) {
				if (HP > 0) {
					gotoState(StateAI, true);
				} else {
					gotoState(8, true);
				}
			}
		}
			break;
		case 8:// 怪物死亡
		{
			Die_PFS();
		}
			break;
		}

	}

	/**
	 * Boss sequence: it appears at a fixed spot (1 and 2), stands (3 and 4), opens a vulnerable
	 * window (9 to 11) with global enemy AI off, then either dies (8) or strikes (6) and leaves
	 * (7). Both endings turn enemy AI back on.
	 */
	private void Enemy_3_PFS() {

		Actor hero = Game.act[Game.HeroPoint];
		isSuperState = false;
		if ((checkGreenBoxOrGreenBox(hero, 0) || hero.checkGreenBoxOrRedBox(this, 0)) && ((HP > 0))) {
			isSuperState = true;
		}

		switch (State) {

		case 1:
		{
			if (checkAnimEnd()) {
				// X is the map centre; Y is 480 below the centre of the map's excess height.
				// Example: map height 600 gives 60 + 480 = 540.
				Xpos = ((Map.getMapWidth() >> 1) << 8);
				Ypos = (((Map.getMapHeight() - 480) >> 1) + 480) << 8;
				Data.HitEnemyID = myID;
				gotoState(2, true);
			}
		}
			break;
		case 2:// 出现
		{
			if (checkAnimEnd()) {
				gotoState(3, true);
			}
		}
			break;
		case 3: // 站立
		{
			if (Special[1] > 0) {
				Game.sc.setScript(Special[1]);
				Special[1] = 0;
			} else {
				if (checkAnimEnd()) {
					gotoState(4, true);
				}
			}
		}
			break;
		case 4:// 站立
		{
			if (checkAnimEnd()) {
				// One of the three vulnerable states is picked at random; counter1 times the
				// window.
				gotoState(Common.getRandom(9, 11), true);
				counter1 = 0;
				// Other enemies are frozen (see the enemy_AI checks) until this boss leaves or
				// dies.
				Game.enemy_AI = false;
				Game.UM.CloseQTE(myID);
			}
		}
			break;
		case 5:
		{
			if (checkAnimEnd()) {
				gotoState(8, true);
			}
		}
			break;
		case 6:// 打击
		{
			if (checkAnimEnd()) {
				gotoState(7, true);
				HeroSubHP_PFS();
			}
		}
			break;
		case 7:
		{
			if (checkAnimEnd()) {
				Game.enemy_AI = true;
				Virtue[3] = false;
			}
		}
			break;
		case 8:// 怪物死亡
		{
			if (checkAnimEnd()) {
				Game.enemy_AI = true;
				Die_PFS();
			}
		}
			break;
		case 9:
		case 10:
		case 11: // 被打中
		{
			if (CheckBehit()) {
				gotoState(8, true);
				counter1 = 0;
			} else {
				// The check runs before the increment, so without a hit the boss strikes on the
				// 12th call in this state.
				if (counter1++ > 10) {
					gotoState(6, true);
					counter1 = 0;
				}
			}
		}
			break;
		}
	}

	/**
	 * Breakable object: hits reduce HP, and once it reaches 0 the break animation plays, with a
	 * 50% chance of dropping 10 to 30 money before it disappears.
	 */
	private void JiGuan_isDie() {
		switch (State) {
		case 0: {
			if (CheckBehit()) {
				if (HP <= 0) {
					gotoState(1, true);
				}
			}
		}
			break;
		case 1: {
			if (checkAnimEnd()) {
				if (Common.getGoodLuck(50)) {
					int money = Common.getRandom(10, 30);
					Data.NewMoneyIcop(this, money);
				}
				Virtue[3] = false;
			}
		}
			break;
		}
	}

	/**
	 * Takes shot damage only; nothing here reacts when HP runs out.
	 */
	private void JiGuan_IQ0() {
		CheckBehit();
	}

	private void StaticActor() {
		CheckBehit();
	}

	/**
	 * Type -1 also makes Control and moveControl skip the actor before the slot is reused.
	 */
	private void AttFlash() {
		if (checkAnimEnd()) {
			Type = -1;
			Virtue[3] = false;
		}
	}

	/**
	 * Follows the hero at the offset held in counter1 and counter2 and clears itself when
	 * waitfor(FightingTimer) fires.
	 */
	private void HelpIcon() {
		Actor hero = Game.act[Game.HeroPoint];
		Xpos = hero.Xpos + counter1;
		Ypos = hero.Ypos + counter2;

		if (waitfor(FightingTimer)) {
			Type = -1;
			counter1 = 0;
			counter2 = 0;
			FightingTimer = 0;
			Virtue[3] = false;
		}
	}

	private void HeroShadow() {
		Actor hero = Game.act[Game.HeroPoint];
		Xpos = hero.Xpos;
		Ypos = hero.Ypos;
	}

	/**
	 * Rows of ScriptDate: [0] is the command, [2] the state being waited for, and [5] a frame
	 * index. Writing 99 to [7] marks the row done, and clearing ScriptPoint releases the actor.
	 * While ScriptPoint is set this returns true for any command, including ones not listed, so
	 * the AI stays off.
	 */
	private boolean EventsControl() {
		boolean result = false;
		if (ScriptPoint >= 0) {
			switch (Game.ScriptDate[ScriptPoint][0]) {
			case 6: // 动画
			{
				// Command 6 waits for a frame in state [2]: [5] counts back from the last frame,
				// so [5] 0 with 8 frames waits for the final tick of StateCode 7.
				if (State == Game.ScriptDate[ScriptPoint][2]) {
					if (checkAnimFrameEnd(Game.ScriptDate[ScriptPoint][5] + 1)) {
						Game.ScriptDate[ScriptPoint][7] = 99;
						ScriptPoint = -1;
					}
				}
			}
				break;
			case 7: { // 移动角色 X
				// Arrival means passing the target in the direction of travel; the actor snaps
				// onto it and stops. With Xoffset 0 the row never completes.
				if ((Xpos >= (MoveToX << 8) && Xoffset > 0) || (Xpos <= (MoveToX << 8) && Xoffset < 0)) {
					Xpos = MoveToX << 8;
					Xoffset = 0;
					Game.ScriptDate[ScriptPoint][7] = 99;
					ScriptPoint = -1;
				}
			}
				break;
			case 8: { // 移动角色 Y
				if ((Ypos >= (MoveToY << 8) && Yoffset > 0) || (Ypos <= (MoveToY << 8) && Yoffset < 0)) {
					Ypos = (MoveToY << 8);
					Yoffset = 0;
					Game.ScriptDate[ScriptPoint][7] = 99;
					ScriptPoint = -1;
				}
			}
				break;
			case 17: { // 攻击动画结束
				if (State == Game.ScriptDate[ScriptPoint][2]) {
					// Waits for state [2] to finish playing, then removes the actor.
					if (checkAnimEnd()) {
						Virtue[3] = false;
						Game.ScriptDate[ScriptPoint][7] = 99;
						ScriptPoint = -1;
					}
				}
			}
				break;
			case 38: { // 判断动作
				if (State == Game.ScriptDate[ScriptPoint][2]) {
					// [5] equal to 1 lets the script go on at once, while the actor stays
					// script-controlled until the animation ends and it is removed.
					if (Game.ScriptDate[ScriptPoint][5] == 1) {
						Game.ScriptDate[ScriptPoint][7] = 99;
					}
					if (checkAnimEnd()) {
						Game.ScriptDate[ScriptPoint][7] = 99;
						Virtue[3] = false;
						ScriptPoint = -1;
					}
				}
			}
				break;
			case 50: { // 改变状态
				// Until the wanted state is reached, a grounded actor is put back into state 0 on
				// every tick.
				if (State == waitToState) {
					Game.ScriptDate[ScriptPoint][7] = 99;
					ScriptPoint = -1;
				} else {
					if (isStandMap()) {
						gotoState(0, true);
					}
				}
			}
				break;
			}
			result = true;
		}
		return result;
	}

	/**
	 * UnWall -1 probes the left edge, 1 the right edge, and 0 the origin column. isB_On moves the
	 * probe one pixel outward, for touch tests. Returns true only when a solid tile (0) or a solid
	 * actor (11) is found; a hit pushes Xpos flush against it.
	 */
	boolean CHECK_XPOS_COLLIDE(int UnWall, boolean isB_On)// x轴碰撞侦测
	{
		if (isMapCollide) {
			int temp_x = 0;
			int temp_yF = 0;
			int temp_yL = 0;
			temp_x = (Xpos >> 8);
			if (UnWall < 0)// 左壁
			{
				temp_x += (GreenBox[0]);
				if (isB_On) {
					temp_x -= 1;
				}
			} else if (UnWall > 0) {
				temp_x += (GreenBox[2]);
				if (isB_On) {
					temp_x += 1;
				}
			}

			// Negative pixels map to column -1, because integer division would round them toward
			// column 0.
			if (temp_x < 0) {
				temp_x = -1;
			} else {
				temp_x /= Map.getMapTileWidth();
			}
			// The rows scanned run from the foot row up to the row one pixel below the top, so a
			// box touching a ceiling does not count it as a wall.
			temp_yF = (((Ypos >> 8) + GreenBox[1] + 1) / Map.getMapTileHeight());
			temp_yL = (((Ypos >> 8) + GreenBox[3]) / Map.getMapTileHeight()); // 结束

			boolean result = isB_On;
			byte POINT_MARK = 0;
			for (int i = temp_yL; i >= temp_yF; --i) {
				POINT_MARK = Map.getTilePro(temp_x, i);
				// Example with 16-pixel tiles: a left edge at pixel 37 with GreenBox[0] -10 is in
				// column 2, and a solid tile there moves the origin to 58, putting the edge at 48.
				// A right edge at 50 with GreenBox[2] 10 is placed at 47.
				if (POINT_MARK == 0) {
					if (UnWall == -1) {
						Xpos = (((temp_x + 1) * Map.getMapTileWidth()) - GreenBox[0]) << 8;
					} else if (UnWall == 0) {
						if (Virtue[0]) {
							Xpos = (((temp_x + 1) * Map.getMapTileWidth()) - GreenBox[0]) << 8;
						}
					} else if (UnWall == 1) {
						Xpos = ((temp_x * Map.getMapTileWidth()) - 1 - GreenBox[2]) << 8;
					}
					result = true;
					break;
				}
			}

			// Solid actors are checked even after a tile hit, and a later match overrides
			// POINT_MARK with 11.
			for (int i = Game.sc.MapActorBeganID; i < Game.sc.MapActorEndID; i++) {
				Actor thisA = Game.act[i];
				if (thisA == null) {
					continue;
				}
				if (!thisA.Virtue[3]) {
					continue;
				}
				if (thisA.myID == myID) {
					continue;
				}
				if (!thisA.isMapActorCollide) {
					continue;
				}
				int[] thisABox = thisA.getGreenBox(false);
				// Snaps to one pixel past the other box only when this actor is already on the
				// near side of it, so an actor moving away is not pulled back.
				if (checkCollided(thisA.Xpos, thisA.Ypos, thisABox, (isB_On ? 1 : 0), 0, (((UnWall == -1) ? 0 : 1)))) {
					POINT_MARK = 11;
					if (UnWall == -1) {
						if (Xpos > thisA.Xpos) {
							Xpos = thisA.Xpos + ((thisA.getGreenBox(false)[2] - GreenBox[0] + 1) << 8);
						}
					} else if (UnWall == 1) {
						if (Xpos < thisA.Xpos) {
							Xpos = thisA.Xpos + ((thisA.getGreenBox(false)[0] - GreenBox[2] - 1) << 8);
						}
					}
					result = true;
					break;
				}
			}

			// With isB_On the flag is recorded even when nothing blocks, giving the property of
			// the last tile probed (the top row). isFireCollideX relies on these slope values.
			if (result) {
				if (UnWall == -1) {
					D_LEFT = POINT_MARK;
				} else if (UnWall == 1) {
					D_RIGHT = POINT_MARK;
				}
			}
			return (POINT_MARK == 0 || POINT_MARK == 11);
		} else {
			return false;
		}
	}

	/**
	 * Vertical counterpart of CHECK_XPOS_COLLIDE. UnWall -1 probes the top and 1 the bottom.
	 * Moving down, tile 1 also blocks when isMapDeskCollide is set. Nothing is checked while
	 * jumpDown is active.
	 */
	boolean CHECK_YPOS_COLLIDE(int UnWall, boolean isB_On)// y轴碰撞侦测
	{
		if (!isMapCollide) {
			return false;
		}
		if (jumpDown > 0) {
			return false;
		}

		int temp_xF = 0;
		int temp_xL = 0;
		int temp_y = 0;
		temp_xF = (((Xpos >> 8) + GreenBox[0]) / (Map.getMapTileWidth()));
		temp_xL = (((Xpos >> 8) + GreenBox[2]) / (Map.getMapTileWidth()));
		temp_y = (Ypos >> 8);
		if (UnWall < 0)// 顶壁
		{
			temp_y += GreenBox[1];
			if (isB_On) {
				temp_y -= 1;
			}
		} else if (UnWall > 0)// 下壁
		{
			temp_y += GreenBox[3];
			if (isB_On) {
				temp_y += 1;
			}
		}
		int temp_yPixel = temp_y;
		temp_y /= (Map.getMapTileHeight());
		// Pixels -1 to -15 map to row -1 instead of rounding to row 0, so the area just above the
		// map does not read as the top row.
		if ((temp_yPixel < 0) && (temp_yPixel > -16)) {
			temp_y = -1;
		}

		boolean result = isB_On;
		byte POINT_MARK = 0;
		for (int i = temp_xF; i <= temp_xL; i++) {
			POINT_MARK = Map.getTilePro(i, temp_y);
			// Columns that do not block in the probed direction are skipped. Example with 16-pixel
			// tiles: a bottom edge at 95 is in row 5, and a solid tile there puts the box bottom
			// at 79.
			if ((UnWall < 0 && POINT_MARK != 0) || (UnWall > 0 && (isMapDeskCollide ? (POINT_MARK != 0 && POINT_MARK != 1) : (POINT_MARK != 0)))) {
				continue;
			}
			if (UnWall == -1) {
				Ypos = (((temp_y + 1) * Map.getMapTileHeight()) - GreenBox[1]) << 8;
			} else if (UnWall == 1) {
				Ypos = ((temp_y * Map.getMapTileHeight()) - 1 - GreenBox[3]) << 8;
			}
			result = true;
			break;
		}

		for (int i = Game.sc.MapActorBeganID; i < Game.sc.MapActorEndID; i++) {
			Actor thisA = Game.act[i];
			if (thisA == null) {
				continue;
			}
			if (!thisA.Virtue[3]) {
				continue;
			}
			if (thisA.myID == myID) {
				continue;
			}
			if (!thisA.isMapActorCollide) {
				continue;
			}
			int[] thisABox = thisA.getGreenBox(false);
			if (checkCollided(thisA.Xpos, thisA.Ypos, thisABox, 0, (isB_On ? 1 : 0), (UnWall == -1) ? 2 : 3)) {
				POINT_MARK = 11;
				if (UnWall == -1) {
					if (Ypos > thisA.Ypos) {
						Ypos = thisA.Ypos + ((thisA.getGreenBox(false)[3] - GreenBox[1] + 1) << 8);
					}
				} else {
					if (Ypos < thisA.Ypos) {
						Ypos = thisA.Ypos + ((thisA.getGreenBox(false)[1] - GreenBox[3] - 1) << 8);
					}
				}
				result = true;
				break;
			}
		}

		if (result) {
			if (UnWall < 0) {
				D_UP = POINT_MARK;
			} else if (UnWall > 0) {
				D_DOWN = POINT_MARK;
			}
		}
		// Moving down, a last-read tile of 1 counts as ground in the result even when
		// isMapDeskCollide made the scan skip it.
		if (UnWall < 0) {
			return (POINT_MARK == 0 || POINT_MARK == 11);
		} else {
			return (POINT_MARK == 0 || POINT_MARK == 11 || POINT_MARK == 1);
		}
	}

	/**
	 * Slope snapping runs only when collision is on, the actor is moving or forced, it is not
	 * dropping through, and it is not rising (Yoffset >= 0).
	 */
	boolean CHECK_AngleMAP(boolean isB_On) {
		boolean result = false;
		if (isMapCollide && ((isB_On || (Xoffset != 0) || (Yoffset != 0) || (anim.getAnimMoveX(State, StateCode) != 0)) && (jumpDown <= 0) && (Yoffset >= 0))) {
			boolean _b45_, _b27_;
			// Both checks are always evaluated, so when both match, the 27-degree result decides
			// the final Ypos.
			_b45_ = CHECK_45MAP();
			_b27_ = CHECK_27MAP();
			if (_b45_ || _b27_) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Places the actor's origin, not its box bottom, on a 45-degree slope in the foot row. Slopes
	 * not flagged by Map.getTileHorizontal are measured from the right box edge, and flagged ones
	 * from the left edge.
	 */
	boolean CHECK_45MAP()// 检测平台斜45碰撞
	{
		int temp_x_B = ((Xpos >> 8) + GreenBox[2]) / (Map.getMapTileWidth());
		int temp_offsetY_B = ((Xpos >> 8) + GreenBox[2]) % (Map.getMapTileWidth()) + 1;
		int temp_x_P = ((Xpos >> 8) + GreenBox[0]) / (Map.getMapTileWidth());
		int temp_offsetY_P = ((Xpos >> 8) + GreenBox[0]) % (Map.getMapTileWidth()); // Y轴偏移
		int temp_yY = ((Ypos >> 8) + GreenBox[3]) / Map.getMapTileHeight();
		int temp_yF = temp_yY;

		byte KIND;
		byte[] POINT_KIND;
		// Kind 6 always counts as a slope; kind 7 counts only when platforms are solid.
		if (isMapDeskCollide) {
			POINT_KIND = new byte[] { 6, 7 };
		} else {
			POINT_KIND = new byte[] { 6 }; // 对应点
		}
		for (int i = temp_yY; i >= temp_yF; i--) {
			for (int j = 0; j < POINT_KIND.length; j++) {
				KIND = POINT_KIND[j];
				// Height follows the edge's offset in the tile. Example with 16-pixel tiles: a
				// right edge at 37 is offset 6 in column 2, so in row 4 the origin is set to 80 -
				// 1 - 6 = 73.
				if (!Map.getTileHorizontal(temp_x_B, i) && Map.getTilePro(temp_x_B, i) == POINT_KIND[j]) {
					Ypos = ((((i + 1) * Map.getMapTileHeight()) - 1 - temp_offsetY_B)) << 8;
					D_DOWN = KIND;
					return true;
				}
				if (Map.getTileHorizontal(temp_x_P, i) && Map.getTilePro(temp_x_P, i) == POINT_KIND[j]) {
					Ypos = (((i * Map.getMapTileHeight()) - 1 + temp_offsetY_P)) << 8;
					D_DOWN = KIND;
					return true;
				}
				// When walking or grounded, the rows above and below and the neighbouring column
				// are also tried, so the actor stays on slopes that start or end within one tile.
				if (Yoffset == 0 || Xoffset != 0) {
					if (!Map.getTileHorizontal(temp_x_B, i - 1) && Map.getTilePro(temp_x_B, i - 1) == POINT_KIND[j]) {
						Ypos = (((i * Map.getMapTileHeight()) - 1 - temp_offsetY_B)) << 8;
						D_DOWN = KIND;
						return true;
					}
					if (!Map.getTileHorizontal(temp_x_B, i + 1) && Map.getTilePro(temp_x_B, i + 1) == POINT_KIND[j]) {
						Ypos = (((i + 2) * Map.getMapTileHeight()) - 1 - temp_offsetY_B) << 8;
						D_DOWN = KIND;
						return true;
					}
					// When the next column holds the slope and the tile under this column is solid
					// or a platform, the actor stands on that tile's top edge.
					if (!Map.getTileHorizontal(temp_x_B + 1, i) && Map.getTilePro(temp_x_B + 1, i) == POINT_KIND[j] && (Map.getTilePro(temp_x_B, i + 1) == 0 || Map.getTilePro(temp_x_B, i + 1) == 1)) {
						Ypos = ((((i + 1) * Map.getMapTileHeight()) - 1)) << 8;
						D_DOWN = KIND;
						return true;
					}
					if (Map.getTileHorizontal(temp_x_P, i - 1) && Map.getTilePro(temp_x_P, i - 1) == POINT_KIND[j]) {
						Ypos = ((((i - 1) * Map.getMapTileHeight()) - 1 + temp_offsetY_P)) << 8;
						D_DOWN = KIND;
						return true;
					}
					if (Map.getTileHorizontal(temp_x_P, i + 1) && Map.getTilePro(temp_x_P, i + 1) == POINT_KIND[j]) {
						Ypos = ((((i + 1) * Map.getMapTileHeight()) - 1 + temp_offsetY_P)) << 8;
						D_DOWN = KIND;
						return true;
					}
					if (Map.getTileHorizontal(temp_x_P - 1, i) && Map.getTilePro(temp_x_P - 1, i) == POINT_KIND[j] && (Map.getTilePro(temp_x_P, i + 1) == 0 || Map.getTilePro(temp_x_P, i + 1) == 1)) {
						Ypos = ((((i + 1) * Map.getMapTileHeight()) - 1)) << 8;
						D_DOWN = KIND;
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Same as CHECK_45MAP for half-height slopes that span two tiles: kinds 2 and 4 are the lower
	 * half and kinds 3 and 5 the upper half. Kinds 4 and 5 count only when platforms are solid.
	 */
	boolean CHECK_27MAP()// 检测平台斜27碰撞
	{
		int temp_x_B = ((Xpos >> 8) + GreenBox[2]) / (Map.getMapTileWidth());

		// Height rises one pixel per two: a right edge at 37 (offset 5) gives 3 in the lower tile
		// and 3 + 8 = 11 in the upper tile.
		int temp_offsetY_B_1 = ((((Xpos >> 8) + GreenBox[2]) % (Map.getMapTileWidth())) / 2 + 1);
		int temp_offsetY_B_2 = (temp_offsetY_B_1 + Map.getMapTileHeight() / 2);
		int temp_x_P = ((Xpos >> 8) + GreenBox[0]) / (Map.getMapTileWidth());

		int temp_offsetY_P_2 = (((Xpos >> 8) + GreenBox[0]) % (Map.getMapTileWidth())) / 2; // Y轴偏移
		int temp_offsetY_P_1 = (temp_offsetY_P_2 + Map.getMapTileHeight() / 2); // Y轴偏移
		int temp_yY = ((Ypos >> 8) + GreenBox[3]) / Map.getMapTileHeight();
		int temp_yF = temp_yY;

		byte KIND;
		byte[] POINT_KIND;
		if (isMapDeskCollide) {
			POINT_KIND = new byte[] { 2, 3, 4, 5 }; // 对应点
		} else {
			POINT_KIND = new byte[] { 2, 3 }; // 对应点
		}

		// Both tables are indexed in step with POINT_KIND, so each kind uses its half's height.
		int TX1[] = { temp_offsetY_B_1, temp_offsetY_B_2, temp_offsetY_B_1, temp_offsetY_B_2 }; // 对应点
		int TX2[] = { temp_offsetY_P_1, temp_offsetY_P_2, temp_offsetY_P_1, temp_offsetY_P_2 }; // 对应点

		for (int i = temp_yY; i >= temp_yF; i--) {

			for (int j = 0; j < POINT_KIND.length; j++) {
				KIND = POINT_KIND[j];
				if (!Map.getTileHorizontal(temp_x_B, i) && Map.getTilePro(temp_x_B, i) == KIND) {
					Ypos = (((i + 1) * Map.getMapTileHeight()) - 1 - TX1[j]) << 8;
					D_DOWN = KIND;
					return true;
				}
				if (Map.getTileHorizontal(temp_x_P, i) && Map.getTilePro(temp_x_P, i) == KIND) {
					Ypos = (((i) * Map.getMapTileHeight()) - 1 + TX2[j]) << 8;
					D_DOWN = KIND;
					return true;
				}
				// The neighbour search runs only when not moving vertically, unlike CHECK_45MAP,
				// which also runs it while walking.
				if (Yoffset == 0) {
					if (!Map.getTileHorizontal(temp_x_B, i - 1) && Map.getTilePro(temp_x_B, i - 1) == KIND) {
						Ypos = (((i) * Map.getMapTileHeight()) - 1 - TX1[j]) << 8;
						D_DOWN = KIND;
						return true;
					}
					if (!Map.getTileHorizontal(temp_x_B, i + 1) && Map.getTilePro(temp_x_B, i + 1) == KIND) {
						Ypos = (((i + 2) * Map.getMapTileHeight()) - 1 - TX1[j]) << 8;
						D_DOWN = KIND;
						return true;
					}
					if (!Map.getTileHorizontal(temp_x_B + 1, i) && Map.getTilePro(temp_x_B + 1, i) == KIND && (Map.getTilePro(temp_x_B, i + 1) == 0 || Map.getTilePro(temp_x_B, i + 1) == 1)) {
						Ypos = ((((i + 1) * Map.getMapTileHeight()) - 1)) << 8;
						D_DOWN = KIND;
						return true;
					}
					if (Map.getTileHorizontal(temp_x_P, i - 1) && Map.getTilePro(temp_x_P, i - 1) == KIND) {
						Ypos = ((((i - 1) * Map.getMapTileHeight()) - 1 + TX2[j])) << 8;
						D_DOWN = KIND;
						return true;
					}
					if (Map.getTileHorizontal(temp_x_P, i + 1) && Map.getTilePro(temp_x_P, i + 1) == KIND) {
						Ypos = ((((i + 1) * Map.getMapTileHeight()) - 1 + TX2[j])) << 8;
						D_DOWN = KIND;
						return true;
					}
					if (Map.getTileHorizontal(temp_x_P - 1, i) && Map.getTilePro(temp_x_P - 1, i) == KIND && (Map.getTilePro(temp_x_P, i + 1) == 0 || Map.getTilePro(temp_x_P, i + 1) == 1)) {
						Ypos = ((((i + 1) * Map.getMapTileHeight()) - 1)) << 8;
						D_DOWN = KIND;
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Per-tick movement: velocity plus the frame's own X motion, applied in steps shorter than one
	 * tile. Each step resolves slopes, walls and camera clamps, and touch probes record whatever
	 * was not hit.
	 */
	void moveControl() {
		if (Type == -1) {
			return;
		}

		if (!Virtue[3]) {
			return;
		}

		if (Frame == -1) {
			return;
		}

		if (isNoALLControl) {
			return;
		}

		if (Game.UM.isDalog) {
			return;
		}

		if (Game.UM.isHelpMessge) {
			return;
		}

		if (!Game.gs.intoControlRange(this)) {
			return;
		}

		if (isStatic) {
			return;
		}
		if (Game.UM.isStopAnimation(InitmyID)) {
			return;
		}

		// 计算动画帧位移
		int FrameMoveX = ((Virtue[0] ? (-anim.getAnimMoveX(State, StateCode)) : anim.getAnimMoveX(State, StateCode)) << 8);
		// The frame motion is mirrored by facing, and a frame flag can reverse it again.
		if (anim.isFrameNegativeMoveX(State, StateCode)) {
			FrameMoveX = -FrameMoveX;
		}

		// Returns before D_* are reset, so a resting actor keeps last tick's flags and isStandMap
		// still sees the ground.
		if ((Xoffset == 0) && (Yoffset == 0) && (Xoffset_Jump == 0) && (Yoffset_Jump == 0) && (FrameMoveX == 0)) {
			return;
		}

		// Example: 40 pixels per tick on 16-pixel tiles gives 2 + 1 = 3 steps of about 13 pixels,
		// so no step skips a tile.
		int steps = Math.max(Math.abs((Xoffset + FrameMoveX) / Map.getMapTileWidth()) >> 8, Math.abs(Yoffset / Map.getMapTileHeight()) >> 8) + 1;
		int _iSign_X_ = (Xoffset + FrameMoveX) / steps;
		int _iSign_Y_ = Yoffset / steps;

		// Hit stop: while a hit delay is counting down, the actor does not move at all. nextFrame
		// decrements HitDelay.
		if (isHitStopFrame) {
			if (HitDelay > 0) {
				return;
			}
		}

		// Cleared here so the collision checks that follow record only this tick's contacts.
		D_LEFT = D_RIGHT = D_UP = D_DOWN = -1;
		for (int i = 0; i < steps; ++i) {
			Xpos += _iSign_X_;
			Ypos += _iSign_Y_;

			// A slope snap sets the height directly, so further vertical motion this tick is
			// dropped.
			if (CHECK_AngleMAP(false)) {
				_iSign_Y_ = 0;
			}

			if (_iSign_X_ != 0) {
				boolean _b_isCollide_;
				if (_iSign_X_ > 0) {
					_b_isCollide_ = CHECK_XPOS_COLLIDE(1, false);
				} else {
					_b_isCollide_ = CHECK_XPOS_COLLIDE(-1, false);
				}
				if (_b_isCollide_) {
					_iSign_X_ = 0;
				}
			}

			if (checkCameraXLimit(_iSign_X_)) {
				_iSign_X_ = 0;
			}


			if (_iSign_Y_ != 0) {
				boolean _b_isCollide_;
				if (_iSign_Y_ > 0) {
					_b_isCollide_ = CHECK_YPOS_COLLIDE(1, false);
				} else {
					_b_isCollide_ = CHECK_YPOS_COLLIDE(-1, false);
				}

				if (_b_isCollide_) {
					_iSign_Y_ = 0;
				}
			}

			if (checkCameraYLimit(_iSign_Y_)) {
				_iSign_Y_ = 0;
			}

		}
		// Final forced slope check and touch probes. They keep grounded actors flagged for
		// isStandMap even when this tick's motion did not reach a surface.
		CHECK_AngleMAP(true);

		if (D_LEFT == -1) {
			CHECK_XPOS_COLLIDE(-1, true);
		}
		if (D_RIGHT == -1) {
			CHECK_XPOS_COLLIDE(1, true);
		}
		if (D_UP == -1) {
			CHECK_YPOS_COLLIDE(-1, true);
		}
		if (D_DOWN == -1) {
			CHECK_YPOS_COLLIDE(1, true);
		}

		// Acceleration applies after the move, so a new velocity first takes effect on the next
		// call.
		Xoffset += Xoffset_Jump;
		Yoffset += Yoffset_Jump;
	}

	/**
	 * Turning mirrors the velocities so motion keeps its direction relative to the facing.
	 */
	void changeLorR(boolean _bFlipX_)// 改变翻转
	{
		if (Virtue[0] != _bFlipX_) {
			Virtue[0] = _bFlipX_;
			Xoffset = -Xoffset;
			Xoffset_Jump = -Xoffset_Jump;
			s_iSnailX = -s_iSnailX;
			// getGreenBox(false) only returns the cached box, so GreenBox keeps the old facing's
			// mirroring until the next gotoState.
			getGreenBox(false);
		}
	}

	/**
	 * Restarts the animation at frame 0, clears the end and hold flags, and reloads the green box
	 * from that frame. With _bChange the state's velocities are also loaded; without it the
	 * current ones are kept.
	 */
	void gotoState(int _iActionID_, boolean _bChange)// 改变动作
	{
		m_bAnimEndFlag = false;
		State = _iActionID_;
		StateCode = 0;
		ByDelay = 0;
		Frame = anim.getAnimFrame(State, StateCode);
		m_bAnim = false;
		getGreenBox(true);
		s_iSnailY = GreenBox[1];

		if (_bChange) {
			// moveInfo holds four pixel values per state (vx, vy, ax, ay): state 3 reads entries
			// 12 to 15. Each is converted to fixed point and mirrored by the flip flags.
			Xoffset = (anim.moveInfo[(State * 4) + 0] << 8);
			if (Virtue[0]) {
				Xoffset = -Xoffset;
			}

			Yoffset = (anim.moveInfo[(State * 4) + 1] << 8);
			if (Virtue[1]) {
				Yoffset = -Yoffset;
			}

			Xoffset_Jump = (anim.moveInfo[(State * 4) + 2] << 8);
			if (Virtue[0]) {
				Xoffset_Jump = -Xoffset_Jump;
			}

			Yoffset_Jump = (anim.moveInfo[(State * 4) + 3] << 8);
			if (Virtue[1]) {
				Yoffset_Jump = -Yoffset_Jump;
			}
		}
	}

	/**
	 * Pixel offsets from the origin. Refreshed only by getGreenBox(true), which gotoState calls,
	 * so it holds the box of the state's first frame while the frames change.
	 */
	int[] GreenBox;// 角色的绿色区域大小;left = 0, top = 1; right = 2; bottom = 3}
	/**
	 * Attack box in the same layout; getRedBox rebuilds it from the current frame on every call.
	 */
	int[] RedBox;

	/**
	 * anim.deterRange holds eight shorts per frame: the green left, top, right and bottom, then
	 * the same for the red box. Flipping swaps and negates left and right: [-10, -40, 6, 0]
	 * becomes [-6, -40, 10, 0].
	 */
	int[] getGreenBox(boolean state_change) {
		if (state_change) {
			// 绿
			for (int i = 0; i < 4; i++) {
				GreenBox[i] = 0;
			}
			// Without frame or range data the box stays all zeros, which the overlap tests treat
			// as no box.
			short[] dets = anim.deterRange;
			if (Frame != -1 && dets != null) {
				GreenBox[1] = dets[(Frame << 3) + 1];
				GreenBox[3] = dets[(Frame << 3) + 3];

				if (Virtue[0]) {

					GreenBox[0] = -dets[(Frame << 3) + 2];
					GreenBox[2] = -dets[(Frame << 3) + 0];
				} else {
					GreenBox[0] = dets[(Frame << 3) + 0];
					GreenBox[2] = dets[(Frame << 3) + 2];
				}
			}

			return GreenBox;
		} else {
			return GreenBox;
		}
	}

	int[] getRedBox() {
		short[] dets = anim.deterRange;
		int i;
		for (i = 0; i < 4; i++) {
			RedBox[i] = 0;
		}

		if (Frame != -1 && dets != null) {
			if (Virtue[0]) {
				RedBox[0] = -dets[(Frame << 3) + 4 + 2];
				RedBox[2] = -dets[(Frame << 3) + 4 + 0];
			} else {
				RedBox[0] = dets[(Frame << 3) + 4 + 0];
				RedBox[2] = dets[(Frame << 3) + 4 + 2];
			}
			RedBox[1] = dets[(Frame << 3) + 4 + 1];
			RedBox[3] = dets[(Frame << 3) + 4 + 3];
		}

		return RedBox;
	}

	/**
	 * Call counter shared by every waitfor user on this actor.
	 */
	long savetime;

	/**
	 * Counts calls and returns true once the count passes time / 60, then starts over.
	 * waitfor(300) is true on every 6th call; a time of 0 or less resets and returns false.
	 */
	boolean waitfor(int time) {
		if (time <= 0) {
			savetime = 0;
			return false;
		}
		if (savetime == 0) {
			savetime = 1;
		} else {
			savetime++;
			if (savetime > (long) (time / 60)) {
				savetime = 0;
				return true;
			}
		}
		return false;
	}

	/**
	 * True while the hero is within 800 by 480 pixels; the trap and door logic skips contact
	 * checks outside that range.
	 */
	boolean checkArrowValidate() {
		if ((Math.abs(Xpos - Game.act[Game.HeroPoint].Xpos) >> 8 < 800) && (Math.abs(Ypos - Game.act[Game.HeroPoint].Ypos) >> 8 < 480)) {
			return true;
		}
		return false;
	}

	/**
	 * Inclusive pixel distance on X to actor ID. A trigger area with half-width w is 2w wide
	 * around the actor.
	 */
	boolean checkArrowX(int Plx, int ID) {
		return (Math.abs(Xpos - Game.act[ID].Xpos) <= (Plx << 8));
	}

	boolean checkArrowY(int Ply, int ID) {
		return (Math.abs(Ypos - Game.act[ID].Ypos) <= Ply << 8);
	}

	/**
	 * Any contact below from the last move counts as standing, including slopes and other actors.
	 */
	boolean isStandMap()// 站地
	{
		return (D_DOWN != -1);
	}

	boolean isStandGround()// 站地面
	{
		return (D_DOWN == 0 || D_DOWN == 2 || D_DOWN == 3);
	}

	boolean isStandDesk()// 站平台
	{
		return (D_DOWN == 1 || D_DOWN == 7 || D_DOWN == 4 || D_DOWN == 5);
	}

	boolean isCollidehead()// 撞头
	{
		return (D_UP == 0 || D_UP == 2 || D_UP == 3);
	}

	/**
	 * While the hero is in a state whose animation stops on collision and overlaps vertically, the
	 * hero is pushed out horizontally to the side it came from and its collisions are rechecked.
	 */
	boolean GreenBoxCollideStop()// 角色碰撞
	{
		boolean result = false;
		Actor hero = Game.act[Game.HeroPoint];
		if (hero != null && hero.Virtue[2] && hero.Virtue[3] && hero.anim.isCollideStop(hero.State)) {
			if (Ypos + (GreenBox[1] << 8) <= hero.Ypos + (hero.GreenBox[3] << 8) && Ypos + (GreenBox[3] << 8) >= hero.Ypos + (hero.GreenBox[1] << 8)) {
				if (this.Xpos > hero.Xpos) // 左侧
				{
					// Example: this actor at pixel 200 with left box edge -20 and a hero whose
					// right box edge is 10 stops the hero at pixel 170.
					int x = Xpos + ((GreenBox[0] - hero.getGreenBox(false)[2]) << 8);
					if (hero.Xpos > x) {
						hero.Xpos = x;
						hero.CHECK_XPOS_COLLIDE(-1, false);
						hero.CHECK_YPOS_COLLIDE(1, false);
						hero.CHECK_AngleMAP(true);
						result = true;
					}
				} else {
					int x = Xpos + ((GreenBox[2] - hero.getGreenBox(false)[0]) << 8);
					if (hero.Xpos < x) {
						hero.Xpos = x;
						hero.CHECK_XPOS_COLLIDE(1, false);
						hero.CHECK_YPOS_COLLIDE(1, false);
						hero.CHECK_AngleMAP(true);
						result = true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * True when Actor2's attack box overlaps this actor's body.
	 */
	boolean isHit(Actor Actor2) {
		return checkGreenBoxOrRedBox(Actor2, 0);
	}

	boolean isTogetherAttack(Actor Actor2) {
		return checkRedBoxOrRedBox(Actor2, 0);
	}

	/**
	 * Rebuilds Actor2's red box from its current frame before testing it against this green box.
	 */
	boolean checkGreenBoxOrRedBox(Actor Actor2, int iBorder_) {
		int[] _iRedBox_Border_ = Actor2.getRedBox();
		return isGreenBoxCollided(Actor2.Xpos, Actor2.Ypos, _iRedBox_Border_, iBorder_);
	}

	boolean checkGreenBoxOrGreenBox(Actor Actor2, int iBorder_) {
		int[] _iGreenBox_Border_ = Actor2.getGreenBox(false);
		return isGreenBoxCollided(Actor2.Xpos, Actor2.Ypos, _iGreenBox_Border_, iBorder_);
	}

	boolean checkRedBoxOrRedBox(Actor Actor2, int iBorder_) {
		int[] _iRedBox_Border_ = Actor2.getRedBox();
		return isRedBoxCollided(Actor2.Xpos, Actor2.Ypos, _iRedBox_Border_, iBorder_);
	}

	/**
	 * 绿检测
	 */
	boolean isGreenBoxCollided(final int _iRedBox_X_, final int _iRedBox_Y_, int[] _iRedBox_Border_, int iBorder_) {
		boolean bYeah_ = false;
		// An all-zero box counts as none. Boxes are compared in this actor's frame: the other box
		// is shifted by the position difference in pixels, and the test is inclusive and grown by
		// iBorder_. Example: a box [-10, 10] at +30 spans 20 to 40, which overlaps a green box
		// [-25, 25].
		if (_iRedBox_Border_[0] != 0 || _iRedBox_Border_[1] != 0 || _iRedBox_Border_[2] != 0 || _iRedBox_Border_[3] != 0) {
			int[] _iThis_Border_ = getGreenBox(false);
			int _iMap_X_ = _iRedBox_X_ - Xpos, _iMap_Y_ = _iRedBox_Y_ - Ypos;
			if (((_iRedBox_Border_[0] + (_iMap_X_ >> 8)) <= (_iThis_Border_[2] + iBorder_)) && ((_iRedBox_Border_[1] + (_iMap_Y_ >> 8)) <= (_iThis_Border_[3] + iBorder_))) {
				if (((_iRedBox_Border_[2] + (_iMap_X_ >> 8)) >= (_iThis_Border_[0] - iBorder_)) && ((_iRedBox_Border_[3] + (_iMap_Y_ >> 8)) >= (_iThis_Border_[1] - iBorder_))) {
					bYeah_ = true;
				}
			}
		}
		return bYeah_;
	}

	/**
	 * 红检测
	 */
	boolean isRedBoxCollided(final int _iRedBox_X_, final int _iRedBox_Y_, int[] _iRedBox_Border_, int iBorder_) {

		boolean bYeah_ = false;
		// Both red boxes must exist; an actor whose current frame has no attack box can never
		// match.
		if (_iRedBox_Border_[0] != 0 || _iRedBox_Border_[1] != 0 || _iRedBox_Border_[2] != 0 || _iRedBox_Border_[3] != 0) {
			int[] _iThis_Border_ = getRedBox();
			if (_iThis_Border_[0] != 0 || _iThis_Border_[1] != 0 || _iThis_Border_[2] != 0 || _iThis_Border_[3] != 0) {
				int _iMap_X_ = (_iRedBox_X_ - Xpos), _iMap_Y_ = (_iRedBox_Y_ - Ypos);
				if (((_iRedBox_Border_[0] + (_iMap_X_ >> 8)) <= (_iThis_Border_[2] + iBorder_)) && ((_iRedBox_Border_[1] + (_iMap_Y_ >> 8)) <= (_iThis_Border_[3] + iBorder_))) {
					if (((_iRedBox_Border_[2] + (_iMap_X_ >> 8)) >= (_iThis_Border_[0] - iBorder_)) && ((_iRedBox_Border_[3] + (_iMap_Y_ >> 8)) >= (_iThis_Border_[1] - iBorder_))) {
						bYeah_ = true;
					}
				}
			}
		}
		return bYeah_;

	}

	/**
	 * iBorder_ shifts the x test and iBorderY_ shifts the y test; the first overlap test moves left and
	 * top by +border. LorR 0 to 3 then requires overlap on the right, left, bottom or top side
	 * with that side pulled in by the same margin. Any other LorR gives false.
	 */
	boolean checkCollided(int _iRedBox_X_, int _iRedBox_Y_, int[] _iRedBox_Border_, int iBorder_, int iBorderY_, int LorR) {

		boolean bYeah_ = false;
		if (_iRedBox_Border_[0] != 0 || _iRedBox_Border_[1] != 0 || _iRedBox_Border_[2] != 0 || _iRedBox_Border_[3] != 0) {
			int[] _iThis_Border_ = getGreenBox(false);
			int _iMap_X_ = (_iRedBox_X_ - Xpos), _iMap_Y_ = (_iRedBox_Y_ - Ypos);
			if (((_iRedBox_Border_[0] + (_iMap_X_ >> 8)) <= (_iThis_Border_[2] + iBorder_)) && ((_iRedBox_Border_[1] + (_iMap_Y_ >> 8)) <= (_iThis_Border_[3] + iBorderY_))) {
				if (((_iRedBox_Border_[2] + (_iMap_X_ >> 8)) >= (_iThis_Border_[0] + iBorder_)) && ((_iRedBox_Border_[3] + (_iMap_Y_ >> 8)) >= (_iThis_Border_[1] + iBorderY_))) {
					bYeah_ = false;
					// The second bounds test already required overlap with the margin, so each
					// case adds a test with the margin taken away on the chosen side.
					switch (LorR) {
					case 0:
						if ((_iRedBox_Border_[0] + (_iMap_X_ >> 8)) <= _iThis_Border_[2] - iBorder_) {
							bYeah_ = true;
						} else {
							bYeah_ = false;
						}
						break;
					case 1:
						if ((_iRedBox_Border_[2] + (_iMap_X_ >> 8)) >= _iThis_Border_[0] - iBorder_) {
							bYeah_ = true;
						} else {
							bYeah_ = false;
						}
						break;
					case 2:
						if ((_iRedBox_Border_[1] + (_iMap_Y_ >> 8)) <= _iThis_Border_[3] - iBorderY_) {
							bYeah_ = true;
						} else {
							bYeah_ = false;
						}
						break;
					case 3:
						if ((_iRedBox_Border_[3] + (_iMap_Y_ >> 8)) >= _iThis_Border_[1] - iBorderY_) {
							bYeah_ = true;
						} else {
							bYeah_ = false;
						}
						break;
					}
				}
			}
		}
		return bYeah_;

	}

	/**
	 * true freezes the animation until the next gotoState; false keeps it on its last frame.
	 */
	void resetAnim(boolean clean) {
		if (clean) {
			ByDelay = -1;
		} else {
			m_bAnim = true;
		}
	}

	/**
	 * The hero must be on the facing side, within LookFront pixels on X and three times Look_YL on
	 * Y.
	 */
	private boolean isLookFront(Actor hero, int LookFront, int Look_YL) {
		return checkDirection(hero) && checkArrowX(LookFront, Game.HeroPoint) && checkArrowY(Look_YL * 3, Game.HeroPoint);
	}

	private boolean isLookBehind(Actor hero, int LookBehind, int Look_YL) {
		return !checkDirection(hero) && checkArrowX(LookBehind, Game.HeroPoint) && checkArrowY(Look_YL * 3, Game.HeroPoint);
	}

	private int getAnimAttackData() {
		return anim.getAnimAttackData(State, StateCode);
	}

	/**
	 * Screen shake on the frame that lands a hit; setScreenAction below is the same for frames
	 * flagged small or big.
	 */
	void setHitScreenAction() {
		if (anim.isHitScreenAction(State, StateCode)) {
			Game.UM.setScreenAction(3, 8);
		}
	}

	void setHitScreenFlash() {
		if (anim.isHitScreenFlash(State, StateCode)) {
			Game.UM.setFlashScreen();
		}
	}

	void setScreenAction() {
		if (anim.isScreenActionSmall(State, StateCode)) {
			Game.UM.setScreenAction(2, 3);
		}
		if (anim.isScreenActionBig(State, StateCode)) {
			Game.UM.setScreenAction(3, 7);
		}
	}

	/**
	 * Called every tick from Control, passing both true and false, so the effect tracks the frame
	 * flag.
	 */
	void setColorBlackScreen() {
		Game.UM.setCloseMapBlack(anim.isMapBlack(State, StateCode), InitmyID);
	}

	void setColorScreen() {
		Game.UM.setColorScreen(anim.isColourSpare(State, StateCode), InitmyID);
	}

	void setStopAnimation() {
		if (anim.isStopAnimation(State, StateCode)) {
			Game.UM.setStopAnimation(InitmyID);
		}
	}

	void setCloseAnimSpare() {
		if (anim.isCloseAll(State, StateCode)) {
			Game.UM.CancelAllAnimCommand(InitmyID);
		}
	}

	/**
	 * 存盘
	 */
	private void SaveGame() {
		if (Game.ScriptAction) {
			return;
		}
		if (Data.getHeroHPing(Data.HeroSelect) <= 0) {
			return;
		}
		Actor hero = Game.act[Game.HeroPoint];
		// StateAI 0 is the hero-in-range phase and 1 waits for the hero to come back. counter1
		// makes sure the save prompt is shown once per visit.
		switch (StateAI) {
		case 0: {
			if (checkGreenBoxOrGreenBox(hero, 0)) {
				// Keeps the hero invincible for as long as the hero stands at the save point.
				hero.InvincibleTime = 2;
				if (hero.isStandMap()) {
					if (counter1 == 0 && !Game.UM.KeyAction) {
						Other.setNpcIconType(-1);
						Game.UM.setKeyHelpNumber(5, myID);
						counter1 = 1;
					}
					if (counter1 == 1) {
						// Opens the save screen and clears the key so the press is not handled
						// twice.
						if (Game.keyFire(true)) {
							Demo.game.gotoRecord(false);
							Game.resetKey(0);
						}
					}
				}
			} else {
				// On leaving, the icon is restored and the prompt hidden.
				Other.setNpcIconType(11);
				StateAI = 1;
				Game.UM.setKeyHelpNumber(-1, myID);
				counter1 = 0;
			}
		}
			break;
		case 1: {
			if (checkGreenBoxOrGreenBox(hero, 0)) {
				StateAI = 0;
			}
		}
			break;
		}
	}

	/**
	 * Door logic. Special[0] below 0 is a closed door that shows a task hint; a key door prompts
	 * and asks a question; any other door moves to the next map as soon as the hero overlaps it.
	 * Type 40 in state 1 does nothing.
	 */
	private void magicdoor() {
		if (Game.ScriptAction) {
			return;
		}
		if (Data.getHeroHPing(Data.HeroSelect) <= 0) {
			return;
		}
		// counter2 records whether the hero is inside, so hints and prompts fire once per entry.
		if (Type != 40 || State != 1) {
			Actor hero = Game.act[Game.HeroPoint];
			// A plain closed door shows its hint on entry; a closed key door shows it only on a
			// fire press.
			if (Special[0] < 0) {
				if (checkGreenBoxOrGreenBox(hero, 0)) {
					if (counter2 == 0) {

						if (Game.keyFire(true) || !isKeyOpenDoor) {
							Game.UM.setHelpMessge(Text.UsualText[128] + Data.getTaskAbout(Data.TaskPoint));
						}
						counter2 = 1;
					}
				} else {
					if (counter2 == 1) {
						counter2 = 0;
					}
				}
				return;
			}
			// The prompt is managed only while no answer selection is pending.
			if (isKeyOpenDoor && Game.UM.SelectAnswer == -1)
			{
				if (checkGreenBoxOrGreenBox(hero, 0)) {
					if (counter2 == 0) {
						Game.UM.setKeyHelpNumber(5, -1);
						counter2 = 1;
					}
				} else {
					if (counter2 == 1) {
						Game.UM.setKeyHelpNumber(-1, -1);
						counter2 = 0;
					}
				}
			}
			// Answering clears isKeyOpenDoor, so from then on the door takes the plain path and
			// moves the hero on overlap.
			if (checkGreenBoxOrGreenBox(hero, 0)) {
				if (!isKeyOpenDoor) {
					NextGate(hero);
				} else if (Game.keyFire(true)) {
					Game.UM.setQuestionTheAnswer(1);
					isKeyOpenDoor = false;
				}
			}
		}
	}

	/**
	 * Records the hero's state and collision mode for the new map. A door with Special[0] and
	 * IndexID both 0 returns to the saved map location instead of a fixed target.
	 */
	private void NextGate(Actor hero) {
		if (Game.gate == Data.SettingWorldGate) {
			Data.selectMapDoor = Level;
		}
		// 自动存储
		Data.HeroState = hero.State;
		Data.HeroMapCollide = hero.isMapCollide;
		// Special[0] is overwritten with the saved map gate, so the door then leads there.
		if (Special[0] == 0 && IndexID == 0) {
			Data.SaveHeroX = Data.MapX;
			Data.SaveHeroY = Data.MapY;
			Data.HeroState = Data.MapState;
			Special[0] = Data.MapGate;
		}
		Game.sc.setGoMap(Special[0], IndexID);
	}

	/**
	 * One-shot trigger: when the hero enters the Level by IndexID area, it stores Special[1] for
	 * this gate (when not negative) and moves to map Special[0] at entry 0.
	 */
	private void Script() {
		if (Game.ScriptAction) {
			return;
		}
		if (Data.getHeroHPing(Data.HeroSelect) <= 0) {
			return;
		}
		int w = Level;// 区域宽
		int h = IndexID;
		// Example: Level 50 and IndexID 30 trigger within 50 pixels horizontally and 30 vertically
		// of the actor.
		if (checkArrowX(w, Game.HeroPoint) && checkArrowY(h, Game.HeroPoint)) {
			Virtue[3] = false;
			if (Special[1] >= 0) {
				Data.setS_DataID(Game.gate, Special[1]);
			}
			Game.sc.setGoMap(Special[0], 0);
		}
	}

	/**
	 * One-shot area trigger that starts script Special[0] and records this actor with
	 * Data.setEventsToOpen.
	 */
	private void Events() {
		if (Game.ScriptAction) {
			return;
		}
		if (Data.getHeroHPing(Data.HeroSelect) <= 0) {
			return;
		}
		int w = Level;// 区域宽
		int h = IndexID;
		if (checkArrowX(w, Game.HeroPoint) && checkArrowY(h, Game.HeroPoint)) {
			Game.sc.setScript(Special[0]);
			Data.setEventsToOpen(InitmyID);
			Virtue[3] = false;
		}
	}

	/**
	 * One-shot area trigger that passes Special[0] and Special[1] to Data.setS_DataID.
	 */
	private void EventsIndex() {
		if (Game.ScriptAction) {
			return;
		}
		if (Data.getHeroHPing(Data.HeroSelect) <= 0) {
			return;
		}
		int w = Level;// 区域宽
		int h = IndexID;

		if (checkArrowX(w, Game.HeroPoint) && checkArrowY(h, Game.HeroPoint)) {
			Virtue[3] = false;
			Data.setS_DataID(Special[0], Special[1]);
		}
	}

	/**
	 * Arena lock. When the hero comes within 16 pixels on X and Level on Y, the camera is bounded
	 * to Special[0]..Special[1] and the next IndexID slots are woken. Once none of them is alive
	 * with HP left, the bound is released and the lock removes itself.
	 */
	private void LockCamera() {
		switch (StateAI) {
		case 0: {
			int h = Level;// 区域高
			if (checkArrowX(16, Game.HeroPoint) && checkArrowY(h, Game.HeroPoint)) {
				int MinX = Special[0];
				int MaxX = Special[1];

				// The woken actors are the following slots: myID 20 with IndexID 3 wakes slots 21
				// to 23, which also get the camera clamp.
				GameScreen.setCameraBound(MinX, MaxX);
				// 载入后续怪物
				for (int i = myID + 1; i <= (myID + IndexID); i++) {
					if (Game.act[i] != null) {
						Game.act[i].Virtue[3] = true;
						Game.act[i].isLockCamera = true;
					}
				}
				StateAI = 1;
			}
		}
			break;
		case 1: {
			// Any woken actor still alive with positive HP keeps the lock, so actors without HP
			// never hold it.
			for (int i = myID + 1; i <= (myID + IndexID); i++) {
				if (Game.act[i] != null && Game.act[i].Virtue[3] && Game.act[i].HP > 0) {
					return;
				}
			}
			GameScreen.ResetCameraBound();
			StateAI = 0;
			Virtue[3] = false;
		}
			break;
		}
	}

	/**
	 * One-shot area trigger that wakes the two actors indexed by Special[0] and Special[1] and
	 * moves them to this position.
	 */
	private void MoreTask() {
		if (Game.ScriptAction) {
			return;
		}
		if (Data.getHeroHPing(Data.HeroSelect) <= 0) {
			return;
		}

		int w = Level;// 区域宽
		int h = IndexID;
		if (checkArrowX(w, Game.HeroPoint) && checkArrowY(h, Game.HeroPoint)) {
			Virtue[3] = false;
			// Special values are used directly as Game.act indices.
			for (int i = 0; i < Special.length; i++) {
				if (Game.act[Special[i]] != null) {
					Game.act[Special[i]].Virtue[3] = true;
					Game.act[Special[i]].Xpos = Xpos;
					Game.act[Special[i]].Ypos = Ypos;
				}
			}
		}
	}

	/**
	 * NPC
	 */
	private void NPC() {
		if (Game.ScriptAction) {
			return;
		}
		if (Data.getHeroHPing(Data.HeroSelect) <= 0) {
			return;
		}

		// Level 0 marks an NPC with no task and no service, and it is skipped.
		if (Level == 0) {
			return;
		}
		int Task1ID = -1;
		int Task2ID = -1;
		int Task3ID = -1;
		// Each found task sets the icon in turn, so the last found wins: a task to begin overrides
		// one in progress, which overrides one ready to hand in.
		if ((Level & ActorSetting.NpcTask) != 0) {
			Task1ID = Task.getNpcTaskOver(IndexID);
			if (Task1ID >= 0) {
				Other.setNpcIconType(2);
			}
			Task2ID = Task.getNpcTasking(IndexID);
			if (Task2ID >= 0) {
				Other.setNpcIconType(1);
			}

			Task3ID = Task.getNpcTaskBegan(IndexID);
			if (Task3ID >= 0) {
				Other.setNpcIconType(0);
			}

			// A bitwise AND of ints is negative only when all three are negative, so the icon is
			// cleared when the NPC has no task at all.
			if ((Task1ID & Task2ID & Task3ID) < 0) {
				Other.setNpcIconType(-1);
			}
		}

		// Without tasks, the service bits left after masking out NpcTask choose the icon.
		if (Task1ID < 0 && Task2ID < 0 && Task3ID < 0) {
			switch (Level & (~ActorSetting.NpcTask)) {
			case ActorSetting.NpcWeaponsAndEquipShop: {
				Other.setNpcIconType(4);
			}
				break;
			case ActorSetting.NpcWeaponsShop: {
				Other.setNpcIconType(7);
			}
				break;
			case ActorSetting.NpcEquipShop: {
				Other.setNpcIconType(8);
			}
				break;
			case ActorSetting.NpcResShop: {
				Other.setNpcIconType(3);
			}
				break;
			case ActorSetting.NpcCreatEquip: {
				Other.setNpcIconType(10);
			}
				break;
			case ActorSetting.NpcFireBattle: {
				Other.setNpcIconType(6);
			}
				break;
			case ActorSetting.NpcSuperShop: {
				Other.setNpcIconType(9);
			}
				break;
			case 12: {
				Other.setNpcIconType(5);
			}
				break;
			}
		}

		if (!Game.ScriptAction) {
			Actor hero = Game.act[Game.HeroPoint];

			if (checkGreenBoxOrGreenBox(hero, 0)) {
				if (counter1 == 0 && !Game.UM.KeyAction) {
					// No prompt is shown for an NPC with no service and no task.
					if (((Level & (~ActorSetting.NpcTask)) == 0) && (Task1ID < 0) && (Task2ID < 0) && (Task3ID < 0)) {
						return;
					}
					Game.UM.setKeyHelpNumber(5, -1);
					counter1 = 1;
				}
				if (counter1 == 1) {
					if (Game.keyFire(true)) {
						// Tasks are rechecked on the key press, in the reverse order of the icon:
						// hand-in first, then progress, then begin. Each opens its dialog and
						// returns before any shop.
						if ((Level & ActorSetting.NpcTask) != 0) {
							Task1ID = Task.getNpcTaskOver(IndexID);
							if (Task1ID >= 0) {
								Game.UM.setDalog(Task1ID, 2);
								Other.setNpcIconType(-1);
								Game.UM.setKeyHelpNumber(-1, -1);
								return;
							}
							Task2ID = Task.getNpcTasking(IndexID);
							if (Task2ID >= 0) {
								Game.UM.setDalog(Task2ID, 3);
								Game.UM.setKeyHelpNumber(-1, -1);
								return;
							}
							Task3ID = Task.getNpcTaskBegan(IndexID);
							if (Task3ID >= 0) {
								Game.UM.setDalog(Task3ID, 1);
								Other.setNpcIconType(-1);
								Game.UM.setKeyHelpNumber(-1, -1);
								return;
							}
						}

						// The service opened matches the icon set above; NpcTop, NpcMakeUP,
						// NpcForging and NpcDalog have no icon case there.
						switch (Level & (~ActorSetting.NpcTask)) {
						case ActorSetting.NpcWeaponsAndEquipShop: {
							Demo.game.gotoShop(Control.ShopItem_Equipment);
						}
							break;
						case ActorSetting.NpcWeaponsShop: {
							Demo.game.gotoShop(Control.ShopItem_Weapon);
						}
							break;
						case ActorSetting.NpcEquipShop: {
							Demo.game.gotoShop(Control.ShopItem_Armor);
						}
							break;
						case ActorSetting.NpcResShop: {
							Demo.game.gotoShop(Control.ShopItem_Drugs);
						}
							break;
						case ActorSetting.NpcTop: {
							Game.UM.gotoTop();
						}
							break;
						case ActorSetting.NpcMakeUP: {
							Demo.game.gotoSecondMenu(4);
						}
							break;
						case ActorSetting.NpcCreatEquip: {
							Demo.game.gotoShop(Control.ShopItem_Synthesis);
						}
							break;
						case ActorSetting.NpcSuperShop: {
							Demo.game.gotoShop(Control.ShopItem_SuperRes);
						}
							break;
						case ActorSetting.NpcForging: {
							Demo.game.gotoShop(Control.ShopItem_Forging);
						}
							break;
						case ActorSetting.NpcDalog: {
							Game.UM.setDalog(Data.getNpcDalog(IndexID), 0);
						}
							break;
						}

						// Clears the fire key whether or not any service matched.
						Game.resetKey(0);
					}
				}
			} else {
				if (counter1 == 1) {
					Game.UM.setKeyHelpNumber(-1, -1);
					counter1 = 0;
				}
			}
		}
	}

	/**
	 * Ends at the end of its animation when no script runs or a dialog is shown, and lowers the
	 * dialog's count in that case.
	 */
	private void BiaoQing() {
		if ((!Game.ScriptAction || Game.UM.isDalog) && checkAnimEnd()) {
			if (Game.UM.isDalog) {
				if (Game.UM.BiaoQingNum > 0) {
					Game.UM.BiaoQingNum--;
				}
			}
			Virtue[3] = false;
		}
	}

	/**
	 * Coin: launched upward, falls under gravity, then pays out and frees its slot.
	 */
	private void Money() {
		switch (StateAI) {
		case 0: {
			// Starts at -32 pixels per tick with gravity 2 pixels per tick, so the fall ends after
			// 33 gravity steps, once Yoffset passes +32 pixels.
			Xoffset = (Common.getRandomZF(8) << 8);
			Yoffset = (-256 << 5);
			Xoffset_Jump = 0;
			Yoffset_Jump = (2 << 8);
			StateAI = 1;
		}
			break;
		case 1: {
			if (Yoffset > (256 << 5)) {
				Xoffset = 0;
				Yoffset = 0;
				Xoffset_Jump = 0;
				Yoffset_Jump = 0;
				StateAI = 2;
			}
		}
			break;
		case 2: {
			// The value is Common.pow(10, State), and a result of 1 is raised to 2.
			int money = Common.pow(10, State);
			if (money > 0) {
				if (money == 1) {
					money = 2;
				}
				Data.AddMoney(money);
			}
			StateAI = 0;
			counter1 = 0;
			Virtue[3] = false;
		}
			break;
		}
	}

	/**
	 * Dropped item: pops out and lands in the second half of its action list. It is picked up on
	 * contact while the hero lives, and disappears when more than 800 by 480 pixels from the hero.
	 */
	private void Res() {
		Actor hero = Game.act[Game.HeroPoint];
		if (checkArrowX(800, Game.HeroPoint) && checkArrowY(480, Game.HeroPoint)) {
			// hero.Level is the hero index that Data uses for that hero's HP.
			if (Data.getHeroHPing(hero.Level) > 0 && checkGreenBoxOrGreenBox(hero, 0)) {
				int resID = Special[1];
				hero.Other.setADDRES(hero, resID);
				if (Data.isEquipType(resID)) {// 装备类型
					Game.UM.setPickResIndex(resID);
				} else if (Data.isSuperDrugType(resID)) {
					Data.setUseDrug(hero.Level, resID);
				} else if (Data.isTaskType(resID)) {
					Data.AddBagRes(resID, 1);// 捡物资
					int TaskID = Data.getEnemyTaskGaveRes(IndexID);
					Task.setTaskhelp(Task.getFindResAbout(TaskID));
				} else {
					Data.AddBagRes(resID, 1);// 捡物资
				}
				counter1 = 0;
				Virtue[3] = false;
			} else {
				switch (counter1) {
				case 0:// 开始弹出
				{
					Xoffset = (Common.getRandomZF(8) << 8);
					Yoffset = (-16 << 8);
					Xoffset_Jump = 0;
					Yoffset_Jump = (2 << 8);
					counter1 = 1;
				}
					break;
				case 1:// 落地
				{
					// Lands only while falling and touching ground, so the upward launch does not
					// count as landing.
					if (Yoffset > 0 && isStandMap()) {
						Xoffset = 0;
						Yoffset = 0;
						Xoffset_Jump = 0;
						Yoffset_Jump = 0;
						counter1 = 2;
						// The resting state is half the action count further on: with 10 actions,
						// state 2 becomes 7.
						gotoState(State + anim.getActionNumber() / 2, true);
					}
				}
					break;
				}
			}
		} else {
			counter1 = 0;
			Virtue[3] = false;
		}
	}

	/**
	 * Chest opened by the hero's attack. It drops IndexID copies of item Level and Special[1]
	 * copies of item Special[0]. A copy that finds no free slot is skipped without a retry.
	 */
	private void Box_2Res() {
		if (Game.ScriptAction) {
			return;
		}
		if (Data.getHeroHPing(Data.HeroSelect) <= 0) {
			return;
		}
		switch (State) {
		case 0:
		{
			Actor hero = Game.act[Game.HeroPoint];
			// The hero's attack box hitting the chest opens it, not mere contact.
			if (checkGreenBoxOrRedBox(hero, 0)) {
				gotoState(1, true);
			}
		}
			break;
		case 1:
		{
			if (checkAnimEnd()) {
				gotoState(2, true);
				int ResID;
				for (int i = 0; i < IndexID; i++) {
					ResID = NewMyselfAttackActor(Control.ResActor, Data.getResIcon(Level), Virtue[0], 0, 0, Layer + 1);
					if (ResID >= 0) {
						Game.act[ResID].Special[1] = Level;
					}
				}
				for (int i = 0; i < Special[1]; i++) {
					ResID = NewMyselfAttackActor(Control.ResActor, Data.getResIcon(Special[0]), Virtue[0], 0, 0, Layer + 1);
					if (ResID >= 0) {
						Game.act[ResID].Special[1] = Special[0];
					}
				}
				Data.setResBoxToOpen(InitmyID);
			}
		}
			break;
		}
	}

	/**
	 * Chest opened by attack that releases one item or coin per waitfor(300) firing, every 6th
	 * tick. Items come first, then coins, with counter1 and counter2 carrying the progress between
	 * ticks.
	 */
	private void Box_3Res1Money() {
		if (Game.ScriptAction) {
			return;
		}
		if (Data.getHeroHPing(Data.HeroSelect) <= 0) {
			return;
		}
		switch (State) {
		case 0:
		{
			Actor hero = Game.act[Game.HeroPoint];
			if (checkGreenBoxOrRedBox(hero, 0)) {
				gotoState(1, true);
			}
		}
			break;
		case 1:// 开始
		{
			if (waitfor(300)) {
				switch (StateAI) {
				case 0:// 弹出物资
				{
					int[] resID = { Level, IndexID, Special[0] };
					// Negative item IDs and failed spawns are skipped; after each successful spawn
					// the loop breaks until the next firing.
					while (counter1 < resID.length) {
						if (resID[counter1] < 0) {
							counter1++;
							continue;
						}
						int actorID = NewMyselfAttackActor(Control.ResActor, Data.getResIcon(resID[counter1]), false, 0, 0, Layer + 1);
						if (actorID >= 0) {
							Game.act[actorID].Special[1] = resID[counter1];
							counter1++;
							break;
						} else {
							counter1++;
						}
					}

					if (counter1 >= resID.length) {
						StateAI = 1;
						counter1 = 0;
					}
				}
					break;
				case 1:// 弹出金钱
				{
					// Special[1] is split into digits: 2345 gives 2 coins in state 3, 3 in state
					// 2, 4 in state 1, and 5 / 2 = 2 in state 0. Each is spawned in that state,
					// and Money pays Common.pow(10, State) for it.
					int money = Special[1];
					int[] mCount = new int[4];
					mCount[0] = money / 1000;
					mCount[1] = (money % 1000) / 100;
					mCount[2] = (money % 100) / 10;
					mCount[3] = (money % 10) / 2;
					int[] mIcon = new int[4];
					mIcon[0] = 3;
					mIcon[1] = 2;
					mIcon[2] = 1;
					while (counter1 < mCount.length) {
						if (mCount[counter1] <= 0) {
							counter1++;
							continue;
						}

						// A spawned coin returns at once, so the next firing continues from the
						// same counter1 and counter2; a failed spawn counts as done.
						while (counter2 < mCount[counter1]) {
							int moneyID = NewMyselfAttackActor(Control.MoneyActor, mIcon[counter1], false, 0, 0, Layer + 1);
							if (moneyID >= 0) {
								Game.act[moneyID].Xoffset = (Common.getRandomZF(5) << 8);
								Game.act[moneyID].Yoffset = (-8 << 8);
								Game.act[moneyID].Yoffset_Jump = (2 << 8);
								counter2++;
								return;
							} else {
								counter2++;
							}
						}

						if (counter2 >= mCount[counter1]) {
							counter2 = 0;
						}
						counter1++;
					}
					// Once all four groups are done, the chest shows as open and is recorded.
					if (counter1 >= mCount.length) {
						StateAI = 0;
						counter1 = 0;
						counter2 = 0;
						gotoState(2, true);
						Data.setResBoxToOpen(InitmyID);
					}
				}
					break;
				}
			}
		}
			break;
		}
	}

	/**
	 * Same release sequence as Box_3Res1Money, but opening needs the hero in contact, a fire press
	 * and Data.isBuyBoxKey; without the key a help message is shown.
	 */
	private void Box_3Res1Money_RMB() {
		if (Game.ScriptAction) {
			return;
		}
		if (Data.getHeroHPing(Data.HeroSelect) <= 0) {
			return;
		}
		switch (State) {
		case 0:
		{
			Actor hero = Game.act[Game.HeroPoint];
			if (checkGreenBoxOrGreenBox(hero, 0)) {
				if (counter1 == 0 && !Game.UM.KeyAction) {
					Game.UM.setKeyHelpNumber(5, -1);
					counter1 = 1;
				}
				if (counter1 == 1) {
					if (Game.keyFire(true)) {
						if (Data.isBuyBoxKey) {
							gotoState(1, true);
							Game.UM.setKeyHelpNumber(-1, -1);
						} else {
							Game.UM.setHelpMessge(Text.UsualText[168]);
						}
						Game.resetKey(0);
					}
				}
			} else {
				if (counter1 == 1) {
					Game.UM.setKeyHelpNumber(-1, -1);
					counter1 = 0;
				}
			}
		}
			break;
		case 1:// 开始
		{
			if (waitfor(300)) {
				switch (StateAI) {
				case 0:// 弹出物资
				{
					int[] resID = { Level, IndexID, Special[0] };
					while (counter1 < resID.length) {
						if (resID[counter1] < 0) {
							counter1++;
							continue;
						}
						int actorID = NewMyselfAttackActor(Control.ResActor, Data.getResIcon(resID[counter1]), false, 0, 0, Layer + 1);
						if (actorID >= 0) {
							Game.act[actorID].Special[1] = resID[counter1];
							counter1++;
							break;
						} else {
							counter1++;
						}
					}

					if (counter1 >= resID.length) {
						StateAI = 1;
						counter1 = 0;
					}
				}
					break;
				case 1:// 弹出金钱
				{
					int money = Special[1];
					int[] mCount = new int[4];
					mCount[0] = money / 1000;
					mCount[1] = (money % 1000) / 100;
					mCount[2] = (money % 100) / 10;
					mCount[3] = (money % 10) / 2;
					int[] mIcon = new int[4];
					mIcon[0] = 3;
					mIcon[1] = 2;
					mIcon[2] = 1;
					while (counter1 < mCount.length) {
						if (mCount[counter1] <= 0) {
							counter1++;
							continue;
						}
						while (counter2 < mCount[counter1]) {
							int moneyID = NewMyselfAttackActor(Control.MoneyActor, mIcon[counter1], false, 0, 0, Layer + 1);
							if (moneyID >= 0) {
								Game.act[moneyID].Xoffset = (Common.getRandomZF(5) << 8);
								Game.act[moneyID].Yoffset = -(8 << 8);
								Game.act[moneyID].Yoffset_Jump = (2 << 8);
								counter2++;
								return;
							} else {
								counter2++;
							}
						}

						if (counter2 >= mCount[counter1]) {
							counter2 = 0;
						}
						counter1++;
					}
					if (counter1 >= mCount.length) {
						StateAI = 0;
						counter1 = 0;
						counter2 = 0;
						gotoState(2, true);
						Data.setResBoxToOpen(InitmyID);
					}
				}
					break;
				}
			}
		}
			break;
		}
	}

	/**
	 * Key-opened chest that adds both item stacks straight to the bag instead of spawning drops.
	 */
	private void Box() {
		if (Game.ScriptAction) {
			return;
		}
		switch (State) {
		case 0:
		{
			Actor hero = Game.act[Game.HeroPoint];
			if (checkGreenBoxOrGreenBox(hero, 0)) {
				if (counter1 == 0 && !Game.UM.KeyAction) {
					Game.UM.setKeyHelpNumber(5, -1);
					counter1 = 1;
				}
				if (counter1 == 1) {
					if (Game.keyFire(true)) {
						gotoState(1, true);
						Game.UM.setKeyHelpNumber(-1, -1);
						Game.resetKey(0);
					}
				}
			} else {
				if (counter1 == 1) {
					Game.UM.setKeyHelpNumber(-1, -1);
					counter1 = 0;
				}
			}
		}
			break;
		case 1:
		{
			if (checkAnimEnd()) {
				gotoState(2, true);
				Data.AddBagRes(Level, IndexID);
				Data.AddBagRes(Special[0], Special[1]);
				Data.setResBoxToOpen(InitmyID);
			}
		}
			break;
		}
	}

	/**
	 * Switch that fires when the hero is not in contact, sending actor Special[0] to state
	 * Special[1]; it then stays in state 1.
	 */
	private void GateKey() {
		if (Game.ScriptAction) {
			return;
		}
		if (Data.getHeroHPing(Data.HeroSelect) <= 0) {
			return;
		}
		switch (State) {
		case 0:
		{
			Actor hero = Game.act[Game.HeroPoint];
			// The condition is the absence of overlap, so a switch the hero never touched fires on
			// its first tick.
			if (!checkGreenBoxOrGreenBox(hero, 0)) {
				gotoState(1, true);
				Game.act[Special[0]].gotoState(Special[1], true);
			}
		}
			break;
		}
	}

	/**
	 * Breakable gate: near the hero it blocks the hero and takes hits. States 1 and 3 open and
	 * close, and 4 plays the breaking animation before it is removed.
	 */
	private void GateDoor() {
		if (Game.ScriptAction) {
			return;
		}
		if (Data.getHeroHPing(Data.HeroSelect) <= 0) {
			return;
		}
		if (checkArrowValidate()) {
			if (anim.isCollideStop(State)) {
				GreenBoxCollideStop();
			}

			if (EnemyBeHit_ACT()) {
				return;
			}
		}
		// A hit this tick skips the transitions below.
		switch (State) {
		case 1: // 开大门
		{
			if (checkAnimEnd()) {
				gotoState(2, true);
			}
		}
			break;
		case 3:// 关大门
		{
			if (checkAnimEnd()) {
				gotoState(0, true);
			}
		}
			break;
		case 4:// 被打开
		{
			if (checkAnimEnd()) {
				Virtue[3] = false;
			}
		}
			break;
		}
	}

	/**
	 * Trap that fires when the hero touches it, hits the hero during state 1, then closes (2) and
	 * re-arms (0).
	 */
	private void JiGuan_IQ100() {
		if (Game.ScriptAction) {
			return;
		}
		if (Data.getHeroHPing(Data.HeroSelect) <= 0) {
			return;
		}
		if (checkArrowValidate()) {
			if (anim.isCollideStop(State)) {
				GreenBoxCollideStop();
			}

			if (EnemyBeHit_ACT()) {
				return;
			}
		}

		switch (State) {
		case 0:// 开机关
		{
			if (Game.act[Game.HeroPoint].checkGreenBoxOrGreenBox(this, 0)) {
				gotoState(1, true);
			}
		}
			break;
		case 1:
		{
			// Runs every tick of the firing state; HeroBehit_ACT only lands on the first tick of
			// each frame.
			HeroBehit_ACT();
			if (checkAnimEnd()) {
				gotoState(2, true);
			}
		}
			break;
		case 2:// 关机关
		{
			if (checkAnimEnd()) {
				gotoState(0, true);
			}
		}
			break;
		}

	}

	/**
	 * One-shot trap that goes from touched (1) to state 5. Its state 2 hits the hero, and 3
	 * removes it.
	 */
	private void JiGuan_Suicide() {
		if (Game.ScriptAction) {
			return;
		}
		if (Data.getHeroHPing(Data.HeroSelect) <= 0) {
			return;
		}
		if (checkArrowValidate()) {
			if (anim.isCollideStop(State)) {
				GreenBoxCollideStop();
			}

			if (EnemyBeHit_ACT()) {
				return;
			}
		}
		switch (State) {
		case 0:// 开机关
		{
			if (Game.act[Game.HeroPoint].checkGreenBoxOrGreenBox(this, 0)) {
				gotoState(1, true);
			}
		}
			break;
		case 1:
		{
			if (checkAnimEnd()) {
				gotoState(5, true);
			}
		}
			break;
		case 2:
		{
			HeroBehit_ACT();
			if (checkAnimEnd()) {
				gotoState(3, true);
			}
		}
			break;
		case 3:// 关机关
		{
			if (checkAnimEnd()) {
				Virtue[3] = false;
			}
		}
			break;
		}

	}

	/**
	 * While a script runs, a living actor in the air is put into the falling state and one on the
	 * ground is put into state 0 once. It returns true so the AI stays off for the whole script.
	 */
	boolean ResetActorState() {
		if (Game.ScriptAction) {
			if (!RestState && HP > 0) {
				if (!isStandMap()) {
					gotoState(15, true);
					jumpUp = true;
					Xoffset = 0;
					Xoffset_Jump = 0;
				} else {
					gotoState(0, true);
					RestState = true;
				}
			}
			return true;
		} else {
			RestState = false;
			return false;
		}
	}

	/**
	 * Shared reaction layer for the melee enemies. Returns true when it handled the tick: script
	 * reset, taking a hit, falling from an airborne state, or a hurt or death state. Otherwise the
	 * caller runs its own states.
	 */
	private boolean Enemy_ACT() {
		if (ResetActorState()) {
			return true;
		}

		if (anim.isCollideStop(State)) {
			GreenBoxCollideStop();
		}

		if (EnemyBeHit_ACT()) {
			return true;
		}

		// States flagged as airborne switch to falling when nothing is below.
		if (anim.isInSky(State)) {
			if (!isStandMap()) {
				gotoState(15, true);
				jumpUp = true;
				Xoffset = 0;
				return true;
			}
		}
		// States 2 to 16 and 29 to 31 are the shared knockback, ground and death chain; any other
		// state is left to the caller.
		switch (State) {
		case 2:// 后退
		{
			Backward();
		}
			break;
		case 3:// 被打
		{
			Behit();
		}
			break;
		case 4:// 被打飞1
		{
			BehitFlyUp();
		}
			break;
		case 5:
			FlyUpBehit(); // 回打
			break;
		case 6:// 被打飞2
		{
			BehitFlyDown();
		}
			break;
		case 7:// 回打
		{
			FlyDownBehit();
		}
			break;
		case 8:
		{
			SkyBestBehit();
		}
			break;
		case 9:// 落地
		{
			Landing();
		}
			break;
		case 10:// 倒地
		{
			Lay();
		}
			break;
		case 11:
		{
			LayBehit();
		}
			break;
		case 12:
		{
			LayBestBehit();
		}
			break;
		case 13:
		{
			BestBehitFly();
		}
			break;
		case 14:// 升起跳退
		{
			JumpUp1();
		}
			break;
		case 15:// 落下跳退
		{
			JumpDown1();
		}
			break;
		case 16:// 重站
		{
			ReStand();
		}
			break;
		case 29:// 死亡
		case 30:// 死亡
		case 31:// 死亡
		{
			Die();
		}
			break;
		default:
			return false;
		}
		return true;
	}

	private void Die() {
		if (checkAnimEnd()) {
			DieOther();
		}
	}

	private void DieOther() {
		if (Data.getNpcDieEvents(IndexID) >= 0) {
			Game.sc.setScript(Data.getNpcDieEvents(IndexID));
			// When the death script cannot start, the actor stays and retries on each later call,
			// since the end flag stays set.
			if (Game.sc.initScript) {
				Virtue[3] = false;
				Data.setAward(this);
				// The flash is placed at the vertical middle of the box: top -60 and bottom 0 give
				// 30 pixels above the origin.
				Game.sc.NewFlash(29, Common.getRandom(4), false, this.Xpos,
						this.Ypos + (((getGreenBox(false)[1] + getGreenBox(false)[3]) / 2) << 8),
						Layer + 1);
			}
		} else {
			Virtue[3] = false;
			Data.setAward(this);
			Game.sc.NewFlash(29, Common.getRandom(4), false, this.Xpos,
					this.Ypos + (((getGreenBox(false)[1] + getGreenBox(false)[3]) / 2) << 8),
					Layer + 1);
		}
	}

	/**
	 * When lying down ends, it stands up again if HP remains; otherwise one of the three death
	 * states is chosen at random.
	 */
	private void Lay() {
		if (checkAnimEnd()) {
			if (HP > 0) {
				gotoState(16, true);
			} else {
				int random = Common.getRandom(3);
				int[] diezhen = { 29, 30, 31 };
				gotoState(diezhen[random], true);
			}
		}
	}

	/**
	 * The backstep ends at the end of its animation, at a wall, a camera clamp or a ledge.
	 */
	private void Backward() {
		if (checkAnimEnd() || EnemyMoveLimit() || CHECK_TURN()) {
			gotoState(0, true);
		}
	}

	private void Behit() {
		if (checkAnimEnd()) {
			gotoState(0, true);
		}
	}

	/**
	 * These hit states chain into each other: knockback states lead to 6, and landing states wait
	 * for ground contact before moving on to lying down (10).
	 */
	private void BehitFlyUp() {
		if (checkAnimEnd()) {
			gotoState(6, true);
		}
	}

	private void FlyUpBehit() {
		if (checkAnimEnd()) {
			gotoState(6, true);
		}
	}

	private void BehitFlyDown() {
		if (isStandMap()) {
			gotoState(9, true);
		}
	}

	private void FlyDownBehit() {
		if (checkAnimEnd()) {
			gotoState(6, true);
		}
	}

	private void SkyBestBehit() {
		if (isStandMap()) {
			gotoState(9, true);
		}
	}

	private void Landing() {
		if (isStandMap()) {
			gotoState(10, true);
		}
	}

	private void LayBehit() {
		if (checkAnimEnd()) {
			gotoState(10, true);
		}
	}

	private void LayBestBehit() {
		if (checkAnimEnd()) {
			gotoState(10, true);
		}
	}

	/**
	 * Flies until it reaches the screen edge or a wall, then recovers to 6 or dies, with a screen
	 * shake.
	 */
	private void BestBehitFly() {
		if (checkCameraXinLimit() || CheckWallCollideLF(Xoffset < 0)) {
			if (HP > 0) {
				gotoState(6, true);
			} else {
				DieOther();
			}
			Game.UM.setScreenAction(6, 8);
		}
	}

	private void JumpUp1() {
		if (checkAnimEnd()) {
			gotoState(15, true);
		}
	}

	/**
	 * Lands only after the drop-through window has passed, so the platform just left is not caught
	 * again.
	 */
	private void JumpDown1() {
		if (jumpDown > 0) {
			return;
		}
		if (isStandMap()) {
			gotoState(16, true);
		}
	}

	private void ReStand() {
		if (checkAnimEnd()) {
			gotoState(0, true);
		}
	}

	/**
	 * Melee enemy: stands, then patrols, chases and attacks. Attack reach is 90 by 32 pixels; the
	 * hero is seen up to 120 pixels in front or 32 behind, within 64 pixels on Y.
	 */
	private void Enemy_1_ACT() {
		boolean result = false;
		Actor hero = Game.act[Game.HeroPoint];
		int Attack_XL = 90;
		int Attack_YL = 32;
		int LookFront = 120;
		int LookBehind = 32;
		if (Enemy_ACT()) {
			return;
		}

		switch (State) {
		case 0: // 站立
		{
			if (Game.enemy_AI) {
				// The ground is probed before deciding, since a standing actor may not have moved
				// this tick.
				CHECK_YPOS_COLLIDE(1, true);
				CHECK_AngleMAP(true);
				if (!isStandMap()) {
					gotoState(15, true);
					jumpUp = true;
					Xoffset = 0;
				} else if (checkAnimEnd()) {
					if (checkArrowY(64, Game.HeroPoint)) {
						// After an attack a cooldown holds it standing; waitfor(500) ends the
						// cooldown on the 9th call.
						if (counter2 > 0) {
							if (waitfor(500)) {
								counter2 = 0;
							}
							break;
						}
						// isPlayerBehit_ACT already requires the hero to be in reach, in front and
						// alive.
						if (isPlayerBehit_ACT(Attack_XL, Attack_YL)) {
							gotoState(17, true);
							break;
						}
						// Hero in front but out of vertical reach: jump up when the hero is
						// higher, or drop through a platform when lower.
						if (checkArrowX(Attack_XL, Game.HeroPoint) && checkDirection(hero)) {
							if (Ypos > hero.Ypos) {
								gotoState(14, true);
							} else if (isStandDesk()) {
								gotoState(15, true);
								jumpDown = 4;
							}
							break;
						}
						if (isLookBehind(hero, LookBehind, 64)) {
							// result stays false, so the argument is always the opposite of
							// Virtue[0] and the call turns the actor around.
							changeLorR(!Virtue[0] ? true : result);
						}
					}
					setRUN();
					gotoState(1, true);
				}
			}
		}
			break;
		case 1: // 走
		{
			// While walking, a hero in reach makes it stand, since standing starts the attack; a
			// hero seen ahead keeps it walking.
			if (checkArrowY(64, Game.HeroPoint)) {
				if (isPlayerBehit_ACT(Attack_XL, Attack_YL)) {
					gotoState(0, true);
					break;
				}
				if (checkArrowX(Attack_XL, Game.HeroPoint) && checkDirection(hero)) {
					if (Ypos > hero.Ypos) {
						gotoState(14, true);
					} else if (isStandDesk()) {
						gotoState(15, true);
						jumpDown = 4;
					}
					break;
				}
				if (isLookFront(hero, LookFront, 64)) {
					break;
				}
				if (isLookBehind(hero, LookBehind, 64)) {
					gotoState(0, true);
					changeLorR(!Virtue[0] ? true : result);
					break;
				}
			}
			// At a ledge, wall, camera clamp or the end of the walk timer, the enemy stands and
			// turns around.
			if (CHECK_TURN() || EnemyMoveLimit() || getRunIsEnd()) {
				gotoState(0, true);
				changeLorR(!Virtue[0] ? true : result);
				return;
			}
		}
			break;
		case 17: // 攻击1
		{
			// Its frames hit the hero; when they end, the recovery state 18 follows, which either
			// starts the cooldown or backs off.
			HeroBehit_ACT();
			if (checkAnimEnd()) {
				gotoState(18, true);
			}
		}
			break;
		case 18: // 攻击1
		{
			if (checkAnimEnd()) {
				if (Common.getRandom(2) == 0) {
					gotoState(0, true);
					counter2 = 1;
				} else {
					gotoState(2, true);
				}
			}
		}
			break;
		case 33: // 攻击2
		{
			if (checkAnimEnd()) {
				gotoState(18, true);
			}
		}
			break;
		}
	}

	/**
	 * Ranged enemy with a reach of 128 by 32 pixels and sight of 240 in front and 96 behind. A
	 * hero closer than 64 pixels makes it back off; otherwise it fires.
	 */
	private void Enemy_2_ACT() {
		boolean result = false;
		Actor hero = Game.act[Game.HeroPoint];
		int Attack_XL = 128;
		int Attack_YL = 32;
		int LookFront = 240;
		int LookBehind = 96;
		if (Enemy_ACT()) {
			return;
		}
		switch (State) {
		case 0: // 站立
		{
			if (Game.enemy_AI) {
				CHECK_YPOS_COLLIDE(1, true);
				CHECK_AngleMAP(true);
				if (!isStandMap()) {
					gotoState(15, true);
					jumpUp = true;
					Xoffset = 0;
				} else {
					if (checkAnimEnd()) {
						if (checkArrowY(64, Game.HeroPoint)) {
							if (counter2 > 0) {
								// waitfor(600) ends the cooldown on the 11th call.
								if (waitfor(600)) {
									counter2 = 0;
								}
								break;
							}
							// The closer test runs first, so a hero within 64 pixels gets a
							// backstep rather than a shot.
							if (isPlayerBehit_ACT(64, Attack_YL)) {
								gotoState(2, true);
								break;
							}
							if (isPlayerBehit_ACT(Attack_XL, Attack_YL)) {
								gotoState(17, true);
								break;
							}
							if (checkArrowX(Attack_XL, Game.HeroPoint) && checkDirection(hero)) {
								if (Ypos > hero.Ypos) {
									gotoState(14, true);
								} else if (isStandDesk()) {
									gotoState(15, true);
									jumpDown = 4;
								}
								break;
							}
							if (isLookBehind(hero, LookBehind, 64)) {
								changeLorR(!Virtue[0] ? true : result);
							}
						}
						setRUN();
						gotoState(1, true);
					}
				}
			}
		}
			break;
		case 1: // 走
		{
			if (checkArrowY(64, Game.HeroPoint)) {
				if (isPlayerBehit_ACT(Attack_XL, Attack_YL)) {
					gotoState(0, true);
					break;
				}
				if (checkArrowX(Attack_XL, Game.HeroPoint) && checkDirection(hero)) {
					if (Ypos > hero.Ypos) {
						gotoState(14, true);
					} else if (isStandDesk()) {
						gotoState(15, true);
						jumpDown = 4;
					}
					break;
				}
				if (isLookFront(hero, LookFront, 64)) {
					break;
				}
				if (isLookBehind(hero, LookBehind, 64)) {
					gotoState(0, true);
					changeLorR(!Virtue[0] ? true : result);
					break;
				}
			}
			if (getRunIsEnd() || EnemyMoveLimit() || CHECK_TURN()) {
				gotoState(0, true);
				changeLorR(!Virtue[0] ? true : result);
				return;
			}
		}
			break;
		case 17: // 攻击1
		{
			// The shot is a new actor of this Type in state 32 on the next layer up, facing the
			// same way.
			if (checkAnimEnd()) {
				NewMyselfAttackActor(Type, 32, Virtue[0], 0, 0, Layer + 1);
				gotoState(33, true);
			}
		}
			break;
		case 18: // 攻击1
		{
			if (checkAnimEnd()) {
				if (Common.getRandom(2) == 0) {
					gotoState(0, true);
					counter2 = 1;
				} else {
					gotoState(2, true);
				}
			}
		}
			break;
		case 32: // 大炮
		{
			// The shot is removed when it hits the hero, leaves the camera, or meets a wall or
			// slope on its path.
			if (HeroBehit_ACT() || !checkInCamera() || (isFireCollideX()) || (isFireCollideY())) {
				this.Virtue[3] = false;
			}
		}
			break;
		case 33: // 攻击2
		{
			if (checkAnimEnd()) {
				gotoState(18, true);
			}
		}
			break;
		case 35: // 攻击2
		{
			if (checkAnimEnd()) {
				gotoState(18, true);
			}
		}
			break;
		}
	}

	/**
	 * Uses the D_ flags from the last move: a slope kind 2 or 3 or a solid wall on the side it is
	 * moving toward.
	 */
	boolean isFireCollideX() {
		return ((Xoffset != 0) && (
				(D_LEFT == 2 && Xoffset < 0)
						|| (D_RIGHT == 2 && Xoffset > 0)
				|| (D_LEFT == 3 && Xoffset < 0)
				|| (D_RIGHT == 3 && Xoffset > 0)
						|| CheckWallCollideLF(Xoffset < 0)));
	}

	boolean isFireCollideY() {
		return ((Yoffset != 0) && (
				(D_UP == 2 && Yoffset < 0)
						|| (D_DOWN == 2 && Yoffset > 0)
				|| (D_UP == 3 && Yoffset < 0)
						|| (D_DOWN == 3 && Yoffset > 0)
				|| CheckWallCollideUD(Yoffset < 0)));
	}

	/**
	 * This actor's attack against the hero. It lands on the first tick of an attack frame unless
	 * the hero is invincible or the roll misses. It deals damage, then picks the hero's reaction
	 * state from the frame's attack type and the hero's current state.
	 */
	boolean HeroBehit_ACT() {
		boolean result = false;
		Actor hero = Game.act[Game.HeroPoint];
		if (hero.InvincibleTime <= 0 && !hero.anim.isInvincible(hero.State)) {
			if (hero.isHit(this)) {
				// Limiting hits to ByDelay 0 gives one hit per attack frame instead of one per
				// tick.
				if (ByDelay == 0) {
					if (!Data.getisMiss(0, Data.getEnemyHit(Level, isBoss))) {
						isHitStopFrame = true;
						isHitContinueAttack = true;
						HitDelay = (byte) anim.getAnimHitDelay(State, StateCode);
						setHitScreenAction();
						if (anim.isHitScreenFlash(State, StateCode)) {
							Game.UM.setFlashScreen();
						}

						hero.InvincibleTime = 0;
						hero.jumpDown = 0;
						HeroSubHP_ACT(hero);
						// A surviving hero in an attack-ignoring state, or during a screen colour
						// effect, takes the damage but no knockback.
						if (Data.getHeroHPing(hero.Level) > 0 && (hero.anim.isIgnoreAttack(hero.State) || Game.UM.isScreenColor())) {
							return true;
						}
						// The hero is turned to face the attacker before the reaction state is
						// chosen.
						if (!hero.checkDirection(this)) {
							hero.changeLorR(!hero.Virtue[0] ? true : result);
						}
						// Attack type 3 always throws the hero (state 13). In a flying state any
						// attack counts as type 1, and type 2 turns knockback into state 8.
						int AttType = getAnimAttackData();
						if (3 == AttType) {
							hero.gotoState(13, true);
							result = true;
						} else {
							if (hero.anim.isBehitFly(hero.State)) {
								AttType = 1;
							}
							switch (hero.State) {
							case 4:// 被打飞1
							{
								if (AttType == 2) {
									hero.gotoState(8, true);
								}
							}
								break;
							case 5:
								hero.gotoState(5, true); // 继续被击
								break;
							case 6:// 被打飞2
							{
								if (AttType == 2) {
									hero.gotoState(8, true);
								} else {
									hero.gotoState(7, true); // 回打倒地
								}
							}
								break;
							case 7:// 回打倒地
							{
								if (AttType == 2) {
									hero.gotoState(8, true);
								} else {
									hero.gotoState(7, true); // 回打倒地
								}
							}
								break;
							case 10:// 倒地
							{
								if (AttType == 2) {
									hero.gotoState(12, true);
								} else {
									hero.gotoState(11, true);
								}
							}
								break;
							case 11:
								hero.gotoState(11, true);
								break;
							case 14:// 跳升跳退
							case 15:// 跳落跳退
							case 21:
							case 22:
							{
								hero.gotoState(4, true); // 受到伤害
							}
								break;
							default: {
								if (AttType == 1 || AttType == 2 || HP <= 0)
								{
									hero.gotoState(4, true); // 受到伤害
								} else {
									hero.gotoState(3, true); // 受到伤害
								}
							}
								break;
							}
							result = true;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Damage to the hero in hero.Level. A frame flag on the hero replaces it with 5% of max HP
	 * (400 gives 20) before the 0.5 and 1.5 factors and defence apply; the minimum is 1.
	 */
	void HeroSubHP_ACT(Actor hero) {
		int Reduce = Data.getEnemyAtt(this);
		Data.out("敌人攻击力：" + Reduce);
		if (hero.anim.isAttackTimes5_100(hero.State, hero.StateCode)) {
			Reduce = (Data.getMaxHP(hero.Level) * 5) / 100;
		}
		if (anim.isAttackTimes0_5(this.State, this.StateCode)) {
			Reduce /= 2;
		}
		if (anim.isAttackTimes1_5(this.State, this.StateCode)) {
			Reduce = (Reduce * 3) / 2;
		}

		Data.out("主角防御力：" + Data.getMaxSubAttack(hero.Level));
		Reduce = (Reduce - Data.getMaxSubAttack(hero.Level));
		if (Reduce <= 0) // 最少扣1点血
		{
			Reduce = 1;
		}
		Data.SubHP(hero.Level, Reduce);
		hero.Other.setSubHP(hero, Reduce, false);
	}

	/**
	 * The hero's damage to this enemy: the hero's max attack, or 5% of the enemy's max HP when the
	 * hero's frame says so. The 0.5 and 1.5 factors apply, then enemy defence, with a minimum of
	 * 1. Example: 120 raised to 180 against defence 30 deals 150.
	 */
	void EnemySubHP_ACT(Actor hero, boolean isShowHP) {
		int Reduce = Data.getMaxAttack(hero.Level);
		Data.out("主角攻击力：" + Reduce);

		// Max is true when the max attack exceeds the base attack; it selects the style of the
		// flash and the popup.
		boolean Max = Reduce > Data.getAttack(hero.Level) ? true : false;
		Data.out("主角双倍攻击力：" + Max);
		if (hero.anim.isAttackTimes5_100(hero.State, hero.StateCode)) {
			Reduce = (Data.getEnemyHP(Level, isBoss) * 5) / 100;
		}
		if (hero.anim.isAttackTimes0_5(hero.State, hero.StateCode)) {
			Reduce /= 2;
		}
		if (hero.anim.isAttackTimes1_5(hero.State, hero.StateCode)) {
			Reduce = (Reduce * 3) / 2;
		}

		Data.out("主角动画帧属性修正后攻击力：" + Reduce);
		Data.out("敌人防御力：" + Data.getEnemySubAtt(Level, isBoss));
		Reduce = (Reduce - /* 减防 */Data.getEnemySubAtt(Level, isBoss));
		if (Reduce <= 0) {
			Reduce = 1;
		}

		Data.out("主角敌人防御修正后攻击力：" + Reduce);
		this.HP -= Reduce;
		Data.out("敌人生命剩余：" + HP);
		if (isShowHP) {
			// The displayed number adds Common.getRandom(10) on top of the real damage; HP loses
			// only Reduce.
			Other.setSubHP(this, Common.getRandom(10) + Reduce, Max);
		}
		Game.UM.setAddattkill(Max);

		Data.AddPP(hero.Level, 1);
		setAttackerAttFlash(hero, Max);
	}

	/**
	 * True when the hero is within xl by yl pixels, in front of this actor, not invincible and
	 * alive.
	 */
	private boolean isPlayerBehit_ACT(int xl, int yl) {
		Actor hero = Game.act[Game.HeroPoint];
		boolean result = false;
		if (checkArrowX(xl, Game.HeroPoint) && checkArrowY(yl, Game.HeroPoint)) {
			if (checkDirection(hero) && !hero.anim.isInvincible(hero.State) && Data.getHeroHPing(hero.Level) > 0) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Hero against this actor. A boss clash takes priority, and invincible states are skipped. A
	 * hit counts from the hero's attack box on the first tick of the hero's frame, or from a
	 * hero-owned shot. After the dodge roll the hero gets hit stop, and this actor either counters
	 * or takes damage.
	 */
	boolean EnemyBeHit_ACT() {
		boolean result = false;
		Actor hero = Game.act[Game.HeroPoint];

		if (CheckFighting(hero)) {
			return false;
		}
		if (anim.isInvincible(this.State)) {
			return false;
		}
		// The hero's frame must be on its first tick, so a long attack frame hits only once.
		if ((isHit(hero) && (hero.ByDelay == 0)) || isBulletHit()) {
			// The roll subtracts the hero's accuracy from the enemy's dodge chance; a win means a
			// miss.
			if (!Common.getGoodLuck(Data.getEnemyMiss(Level, isBoss) - Data.getMaxHit(hero.Level))) {
				Data.HitEnemyID = myID;

				hero.isHitStopFrame = true;
				hero.isHitContinueAttack = true;

				hero.HitDelay = (byte) hero.anim.getAnimHitDelay(hero.State, hero.StateCode);
				hero.setHitScreenAction();
				hero.setHitScreenFlash();
				// Returns true only when damage is applied; a counter or a hit during
				// InvincibleTime returns false.
				if (InvincibleTime <= 0) {
					if (isSuperState && isStandMap() && Common.getGoodLuck(DefensiveAttack)) {
						gotoState(17, true);
					} else {
						// Control counts this back to 0 at the start of the next tick, which also
						// cancels that tick's animation commands.
						InvincibleTime = 1;// 防止重复被击
						jumpDown = 0;
						EnemyBehitState_ACT(hero);
						setAttackerStateChange(hero);
						result = true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * When a fighting boss and a fighting hero face each other with attack boxes overlapping, both
	 * are put into clash state 34 at the boss's position and enemy AI is turned off. No damage is
	 * dealt that tick.
	 */
	private boolean CheckFighting(Actor hero) {
		if (isBoss && anim.isFighting(State)) {
			if (hero.anim.isFighting(hero.State) && checkDirection(hero) && hero.Virtue[0] != Virtue[0] && isTogetherAttack(hero)) {
				hero.Xpos = Xpos;
				hero.Ypos = Ypos;
				hero.gotoState(34, true);
				gotoState(34, true);
				FightingTimer = 5;
				Game.enemy_AI = false;
				return true;
			}
		}
		return false;
	}

	/**
	 * Any live hero-owned actor in the spawned range whose attack box reaches this body, on the
	 * first tick of its frame.
	 */
	private boolean isBulletHit() {
		for (int i = Game.sc.NewActorBeganID; i < Game.sc.NewActorEndID; i++) {
			if (Game.act[i].Virtue[3] && Game.act[i].isHeros && this.isHit(Game.act[i]) && Game.act[i].ByDelay == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The flash appears at the box's horizontal centre, two thirds of the way up to its top, in
	 * state 8 or 9 for a Max hit and a random one from Common.getRandom(8) otherwise.
	 */
	private void setAttackerAttFlash(Actor Attacker, boolean doubleAtt) {
		if (Attacker.isHeros) {
			if (doubleAtt) {
				CreatAttackFlash(11, Common.getRandom(8, 9), Attacker.Virtue[0], (getGreenBox(false)[0] + getGreenBox(false)[2]) / 2, getGreenBox(false)[1] * 2 / 3, Layer + 1);
			} else {
				CreatAttackFlash(11, Common.getRandom(8), Attacker.Virtue[0], (getGreenBox(false)[0] + getGreenBox(false)[2]) / 2, getGreenBox(false)[1] * 2 / 3, Layer + 1);
			}
		}
	}

	private void setAttackerStateChange(Actor Attacker) {
		switch (Attacker.Type) {
		case 3:
		{
			int i = Attacker.State;
		}
			break;
		}
	}

	/**
	 * Chooses the damage and reaction handler by Mode. Other modes take no damage here, even
	 * though EnemyBeHit_ACT still reports the hit.
	 */
	private void EnemyBehitState_ACT(Actor hero) {
		switch (Mode) {
		case ActorSetting.ModeisBattle1:
		case ActorSetting.ModeisBattle2:
		{
			Enemy1behitState_ACT(hero);
		}
			break;
		case ActorSetting.ModeisBoss:// 巨包
		{
			// Only boss Types 4, 7, 8 and 9 take damage; other boss Types get no damage or
			// reaction from this path.
			switch (Type) {
			case 4:
			{
				Enemy1behitState_ACT(hero);
			}
				break;
			case 7:
			{
				Enemy1behitState_ACT(hero);
			}
				break;
			case 8:
			{
				Enemy1behitState_ACT(hero);
			}
				break;
			case 9:
			{
				Enemy1behitState_ACT(hero);
			}
				break;
			}
		}
			break;
		case ActorSetting.ModeisBattle7:
		{
			Enemy7behitState_ACT(hero);
		}
			break;
		case ActorSetting.ModeisBattle6: // 关卡门
		{
			GateDoorbehitState_ACT(hero);
		}
			break;
		}
	}

	/**
	 * The gate shows no damage number and does not flinch; it breaks (state 4) when HP runs out,
	 * unless its current state ignores attacks.
	 */
	private void GateDoorbehitState_ACT(Actor hero) {
		EnemySubHP_ACT(hero, false);
		if (!anim.isIgnoreAttack(State)) {
			if (HP <= 0) {
				gotoState(4, true);
				return;
			}
		}
	}

	/**
	 * Applies damage, then death, a turn toward the attacker, or a knockback state that mirrors
	 * HeroBehit_ACT's table.
	 */
	private void Enemy1behitState_ACT(Actor hero) {
		EnemySubHP_ACT(hero, true);
		if (HP <= 0) {
			int random = Common.getRandom(3);
			int[] diezhen = { 29, 30, 31 };
			gotoState(diezhen[random], true);
			return;
		} else if (hero.Virtue[0] == Virtue[0]) {
			changeLorR(Virtue[0] ? false : true);
		}
		// Attack-ignoring states keep their animation after taking damage; otherwise pending
		// animation commands are cancelled before the reaction state is chosen.
		if (!anim.isIgnoreAttack(State)) {
			Game.UM.CancelAllAnimCommand(InitmyID);
			int AttType = hero.getAnimAttackData();
			if (3 == AttType) {
				gotoState(13, true);
			} else {
				if (anim.isBehitFly(State)) {
					AttType = 1;
				}
				switch (State) {
				// Unlike the hero's table, a non-type-2 hit during knockback 4 chains into 5
				// instead of keeping 4.
				case 4:// 被打飞1
				{
					if (AttType == 2) {
						gotoState(8, true);
					} else {
						gotoState(5, true); // 继续被击
					}
				}
					break;
				case 5:
					gotoState(5, true); // 继续被击
					break;
				case 6:// 被打飞2
				{
					if (AttType == 2) {
						gotoState(8, true);
					} else {
						gotoState(7, true); // 回打倒地
					}
				}
					break;
				case 7: // 回打倒地
				{
					if (AttType == 2) {
						gotoState(8, true);
					} else {
						gotoState(7, true); // 回打倒地
					}
				}
					break;
				case 10: // 倒地
				{
					if (AttType == 2) {
						gotoState(12, true);
					} else {
						gotoState(11, true);
					}
				}
					break;
				case 11:
					gotoState(11, true);
					break;
				case 14:// 跳升跳退
				case 15:// 跳落跳退
				{
					gotoState(4, true); // 受到伤害
				}
					break;
				default: {
					if (AttType == 1 || AttType == 2 || HP <= 0)
					{
						gotoState(4, true); // 受到伤害
					} else {
						gotoState(3, true); // 受到伤害
					}
				}
					break;
				}
			}
		}
	}

	/**
	 * Breakable variant: damage, a break state 2 at 0 HP, and a turn toward a hero striking from
	 * behind, with no knockback.
	 */
	private void Enemy7behitState_ACT(Actor hero) {
		EnemySubHP_ACT(hero, true);
		if (HP <= 0) {
			gotoState(2, true);
			return;
		} else if (hero.Virtue[0] == Virtue[0]) {
			changeLorR(Virtue[0] ? false : true);
		}
	}
}
