/*
 * Holds the game's shared state as static fields: drawing target and offsets, camera bounds and
 * position, shake values, actors and animations, script data, key input and timing. There are no
 * methods, so same-package code reads and writes these fields directly, and nothing enforces who
 * sets a field first.
 */
package main;

import android.api.lcdui.Graphics;

import java.util.Vector;

import king86.Control;

/**
 * Abstract with only static members, so it is never instantiated; subclasses use these fields
 * without a qualifier.
 */
abstract class Variable implements Control, ActorSetting {

	static Graphics g2;//方便打开访问权限
	
	// 绘图坐标
	public static int DrawX,DrawY;
	//角色武器
		static int FireX, FireY;
	//相机移动的边界全局量
	static int MinCameraX, MaxCameraX, MinCameraY, MaxCameraY;
	/** 摇晃参数: 偏移，次数,方向*/
	static int s_iShakeX, s_iShakeY, s_iShakeL;
	static int TranslateX, TranslateY, TranslateL;
	static int GAME_OLD_STATE;											// 游戏进入暂停模式之前的游戏状态
	
	static short[] s_byScript;
	static short[] CopyList;
	
	
	
	static Anim HeadAnim;
	static Actor[] act;
	
	static int s_iMainCounter = 0;
	
	
	
	/** 角色存活 */
	static boolean[] actorLife;
	/** 游戏使用的角色体 */
	static Actor[] actor;
	/** 游戏使用的动画CELL */
	static Anim[] anim;
	/** 相机移动坐标点 */
	static int CameraX = 0, CameraY = 0;
	/**粒子*/
	static int moveX, moveY;//起点开始点
	static int moveX0, moveY0;//终点点
	static int moveX1, moveY1;//中间点
	static int moveX2, moveY2;//坐标间的相对值
	static int moveVX, moveVY;//点间四舍五入
	static int moveVBit;//线条穿插
	
	static boolean s_bIsSound;
	
	//玩家输入变量---------------------------
	static boolean keyBuffer= false;
	/**
	 * Starts true, so no touch-move counts as in progress before the first input.
	 */
	static boolean MoveTouchEnd = true;
	static int s_iKeyCode = 0;
	static int s_iKeyUsed = 0;
	static int s_iKeyBuffer = 0;
	static int s_iKeyReleased = 0;
	static int s_iKeyX = 0;
	static int s_iKeyY = 0;
	static int s_iKeyDelay = 0;
	static int KeySave;
	
	
	static boolean isFire = false;

	

	
	
	//区域记录
	static boolean enemy_AI;
	static int gate = 0;
	static int nextDoorID;
		
	
	//--------------
	static int MobileWidth, MobileHeight;

	static int[] s_iPropertyPointer ;



	
	
	/** 最后一帧运行的时间 */
	static long CurrentRunTime=0,PointDownTime=0;
	/**记录允许上传的时间间隔*/
	static long saveSystemTime = 0;
	
	/**
	 * Vector starts with one slot and grows by one at a time; its methods are synchronized, unlike
	 * the other fields here.
	 */
	static Vector<AutoRelease> AutoReleaseV= new Vector<AutoRelease>(1, 1);
	static short[] actorID;
	/** 场景 执行暂停还是游戏进行逻辑 */
	static boolean s_bGAME_PAUSED = false;
	public static boolean s_bPHONE = false;
	static int rightState = 0;																			// 游戏结束后判断
	static int MainState;
	static boolean isExitGame = false;

	
	/** 角色和主角的行动序号 */
	static int CameraPoint = 0;
	/** 游戏侧面 前面游戏 */
	static boolean AutoCamera = false;

	static boolean CameraAction = false;
	/** 主角 */
	static int HeroPoint = 0;
	/** 主角选择 */
	static int SelHero = 0;

	static int s_iMenuItem = 1;																			//当前菜单或光标
	static int s_iActorCount;																			//角色数量
	
	static int oldCx, oldCy;
	
	static byte goHome = 0;
	static boolean s_bAllClear;	
	static byte ScriptDateLen=11;
	static int ScriptPoint;		
	static int[][] ScriptDate;
	static int[][] s_iRange;
	/**设定周围判定的移动范围*/
	static Actor actorTemp = new Actor();
	/**执行脚本   剧情动画和动态镜头效果*/
	static boolean ScriptAction = false;
	// 执行脚本 我方和电脑或NAIL
	static boolean ScriptAction_Battle = false;
	static boolean isLoadImage = false;
}
