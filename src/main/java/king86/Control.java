/*
 * Holds the game's shared constants and the contract for moving between screens: build switches,
 * screen size, screen-state IDs, key bit masks, raw device key codes, terrain codes, item-type
 * flags, and index numbers for images, actors, scripts and animations. A class that implements the
 * interface can use every constant by its bare name and must supply the listed flow methods and
 * getKeyCoder. Interface fields are compile-time constants that javac copies into each class that
 * reads them, so changing a switch such as NokiaAPI means recompiling every class that uses it. A
 * branch guarded by a false switch is left out of the compiled code. The constants have no
 * behaviour of their own; their meaning comes from the code that compares against them.
 */
package king86;

public interface Control {
	/*是否是3键版           */
	public static final boolean		NokiaAPI		     = false;
	/**
	 * 是否开启按键缓存处理
	 */
	public static final boolean		isOpenKeyBuffer		     = false;
	/**
	 * 是否在地图编辑器模式下
	 */
	public static final boolean		isEditImageLayer		     = true;
	/**
	 * 是否使用自定义字体
	 */
	public static final boolean		isMySelfFont		     = true;
	/**
	 * 地图是否为byte型
	 */
	public static final boolean	isByteMapData		     = false;
	/*是否是图片界面           */
	public static final boolean	isImageUI		     = true;
	/*是否绘制地图碰撞层           */
	public static final boolean	isDrawMapCollisionLayer  = false;
	/*受击后是否可继续攻击           */
	public static final boolean	isHitContinueAttack  = true;
	/*物品是否改变角色           */
	public static final boolean	isResChangeHero  = false;
	/*游戏循环休眠时间           */
	public static final long   RunSleepTime	             = 60;
	/*屏幕尺寸           */
	public static final int    width	                 = 800;
	/**
	 * With width, this sets a logical screen of 800 by 480, a 5:3 landscape.
	 */
	public static final int    height	                 = 480;
	/*按键类型           */
	public static final byte   Telephone_Key	             = 1;
	/*游戏动作           */
	public static final int    LOGO		                 = 1;
	/**
	 * Screen-state IDs are plain ints compared for equality, so a switch over states can only tell
	 * apart names whose values differ.
	 */
	public static final int    GATELOADING	             = 2;
	public static final int    RESSHOP	                 = 3;
	public static final int    MENU		             = 5;
 	public static final int    LOADING   	             = 6;
	public static final int    GAMEMAIN                  = 7;
	public static final int    OPTION                    = 8;
	public static final int    PAUSE                     = 9;
	public static final int    STORYBEGAN	             = 10;
	public static final int    ABOUT		             = 11;
	public static final int    GameUI                    = 12;
	/**
	 * BattleUI has the same value 12 as GameUI, so a test against either name matches both.
	 */
	public static final int    BattleUI                  = 12;
	public static final int    HitNumber	             = 13;
	/**
	 * GAMEUI shares 13 with HitNumber and differs from GameUI (12) only in letter case, so picking
	 * the wrong spelling selects a different state.
	 */
	public static final int    GAMEUI                    = 13;	

	 
	
	public static final int    SHOP		             = 14;
	public static final int    InitGameUI	             = 15;
	public static final int    MovieSubtitles		     = 16;
	public static final int    RIGHTMENU	             = 17;
	public static final int    RECORD		             = 18;
	public static final int    WORLDMAP	             = 19;
	public static final int    GAMESHOP	             = 20;
	public static final int    TOP		             = 21;
	public static final int    PlayerAbout	             = 22;
	public static final int    WeaponBag	             = 23;
	public static final int    WeaponShop	             = 24;
	public static final int    Achievement	             = 25;

	/**
	 * GAMECG fills the value 4, which no other state in the list above uses, between RESSHOP 3 and
	 * MENU 5.
	 */
	public static final int    GAMECG	                 = 4;
	/**帮助丛键 **/
	public static final int    DangerHelp	             = 41;
 	public static final int    HelpIcon		         = 17;
     
	 
	/**
	 * Each keypad digit gets one bit, from 0x01 for KEY_0 to 0x200 for KEY_9, so any set of held
	 * keys fits in one int and is tested with a bitwise AND.
	 */
	public static final int KEY_0   = 0x01;
	public static final int KEY_1   = 0x02;
	public static final int KEY_2   = 0x04;
	public static final int KEY_3   = 0x08;
	public static final int KEY_4   = 0x10;
	public static final int KEY_5   = 0x20;
	public static final int KEY_6   = 0x40;
	public static final int KEY_7   = 0x80;
	public static final int KEY_8   = 0x100;
	public static final int KEY_9   = 0x200;
	public static final int KEY_null          = 0x100000;
	public static final int KEY_star          = 0x40000;
	public static final int KEY_pound          = 0x80000;
	/**
	 * KEY_ALL is -1, which has every bit set, so ANDing it with any nonzero mask gives a nonzero
	 * result.
	 */
	public static final int KEY_ALL          = -1;
	/**
	 * Each direction ORs its own bit with a keypad digit bit: KEY_UP 0x0404 is 0x400 plus KEY_2
	 * (0x04), KEY_DOWN 0x0900 is 0x800 plus KEY_8 (0x100), KEY_LEFT 0x1010 is 0x1000 plus KEY_4,
	 * and KEY_RIGHT 0x2040 is 0x2000 plus KEY_6. So when only the 2 key is down, state & KEY_UP is
	 * still 0x04, which is nonzero.
	 */
	public static final int KEY_UP          = 0x0404;
	public static final int KEY_DOWN        = 0x0900;
	public static final int KEY_LEFT          = 0x1010;
	public static final int KEY_RIGHT         = 0x2040;

	/**
	 * KEY_FIRE 0x4020 likewise combines KEY_5's 0x20 with 0x4000, while the two soft keys each use
	 * one bit of their own, 0x8000 and 0x10000.
	 */
	public static final int KEY_FIRE          = 0x4020;
	public static final int KEY_SOFT_LEFT     = 0x8000;
	public static final int KEY_SOFT_RIGHT    = 0x10000;


	 
	/**
	 * 飞行敌人标志
	 */
	public static final int AttType_Fly                        = 1;
	/**
	 * 超级敌人标志
	 */
	public static final int AttType_Super                        = 2;
	/**
	 * 超级飞行敌人
	 */
	public static final int AttType_SuperFly                        = 3;
	/**
	 * 瞄准线
	 */
	public static final int ZhunXing                        = 0;
	/**霍尖点**/
	public static final int HuoJianDian                        = 3;
	/**手雷**/
	public static final int ShouLei                        = 2;

	/** 地图0为墙，1为桌面，2~6为特殊地形，10为桥**/
	/**地图数据**/
	public static final byte MapWall                        = 0;
	public static final byte MapDesk                        = 1;
	public static final byte MapBridge                        = 10;
	public static final byte MapOther                        = 11;//其他处理地形
	public static final byte MapNothing                        = -1;//无处理地形

	/**
	 * Slope codes come in wall/desk pairs: 6 and 7 for the plain slope, 2 and 4 for slope 1, and 3
	 * and 5 for slope 2. Only the plain slope's pair are next to each other, so a pair cannot be
	 * found by adding one.
	 */
	public static final byte MapSlopeWall                        = 6;
	public static final byte MapSlopeDesk                        = 7;

	public static final byte MapSlope1Wall                        = 2;
	public static final byte MapSlope1Desk                        = 4;

	public static final byte MapSlope2Wall                        = 3;
	public static final byte MapSlope2Desk                        = 5;
    //8为绳子,9为落差窗口

	//动画攻击
	public static final int AnimAttackTimes0_5                        =4 ;

	public static final int AnimAttackTimes1_5                        =5 ;

	public static final int AnimAttackTimes5_100                       =3 ;

	public static final int AnimRedScreen                        = 13;
	/*物品类型*/
	public static final int 	ResType_Task  =		                 1	;       //任务物品
	/**
	 * Item types are single bits (1, 4, 8, 16, 32, 64), so one type value can carry several flags.
	 * Test them with AND, not equality.
	 */
	public static final int 	ResType_Shop =		                 4	;       //商店物品
	public static final int 	ResType_Drug =		                 16	;       //药品
	public static final int 	ResType_SuperDrug=		                 32	;       //超级药
	public static final int 	ResType_Stuff=		                 64	;       //材料
	public static final int 	ResType_Other=		                 8	;       //其它

	/**
	 * ResType_Equip 0x0f80 is the OR of the five slot bits below (0x80, 0x100, 0x200, 0x400,
	 * 0x800). So type & ResType_Equip is nonzero for any equipment piece: a head item 0x100 gives
	 * 0x100, while a drug 16 gives 0.
	 */
	public static final int 	ResType_Equip=		                 (0x0f80)	; //装备
	public static final int 	ResType_EquipWeapons=		         (0x0080)	; //武器
	public static final int 	ResType_EquipHead=		             (0x0100)	; //头部
	public static final int 	ResType_EquipBody=		             (0x0200)	; //身体
	public static final int 	ResType_EquipFeet=		             (0x0400)	; //脚部
	public static final int 	ResType_EquipJewelry=		         (0x0800)	; //首饰


	/*图片资源*/

	public static final int HeroFullPower     = 62	;                        //角色命中字
	public static final int Fire1     = 0	;
	public static final int Fire2     = 1	;
	public static final int Fire3     = 2	;
	public static final int Fire4     = 3	;
	public static final int Fire5     = 4	;
	public static final int Fire6     = 5	;
	/**
	 * RefreshBullet and Fire7 are both 6, so they name the same image slot.
	 */
	public static final int RefreshBullet     = 6	;   //换弹匣
	public static final int Fire7     = 6	;
	public static final int Fire8     = 7	;
	public static final int Fire9     = 8	;
	public static final int Fire10     = 9	;
	public static final int Fire11     = 10	;
	public static final int AddBullet     = 12	;
	public static final int Fire12     = 16	;
	public static final int Qiang     = 1	;
	public static final int DieFlash     = 29	;
	/*生命闪烁*/
	public static final int AttFlash     = 11	;
	/*闪烁*/
	public static final int SkillsFlash     = 14	;
	/*动画技能闪烁*/
	public static final int  ImageResNumberIcon	        	  	      	=	68;   //数字
	public static final int  ResBigIcon	        	  	      	=	58;   //物品大图标

	/**
	 * Actor indices 0 to 10 are consecutive, with the eight enemy kinds at 3 to 10, so Enemy1Actor
	 * + n - 1 gives EnemynActor for n from 1 to 8.
	 */
	public final static int Lead1Actor		                 =		0;	//男角
	public final static int BiaoQingActor		                 =		1;	//角色
	public final static int Lead2Actor		                 =		2	;	//女角
	public final static int Enemy1Actor		                 =	3;	//敌人
	public final static int Enemy2Actor		                 =	4;	//敌人
	public final static int Enemy3Actor		                 =	5;	//敌人	
	public final static int Enemy4Actor		                 =	6;	//敌人	
	public final static int Enemy5Actor		                 =	7;	//敌人	
	public final static int Enemy6Actor		                 =	8;	//敌人	
	public final static int Enemy7Actor		                 =	9;	//敌人
	public final static int Enemy8Actor		                 =	10;		
	public final static int MoneyActor		                 =	46;			
	public static final int ResActor		                 =	47;	//资源
	public static final int StoryActor		                 =	48;	//剧情
	public final static int Lead3Actor		                 =	51;		//角色头像
	public final static int Lead4Actor		                 =	52;		//角色头像
	public static final int YeZiActor		                 =	54;		//服饰夜子	
	public static final int NewGameActor		                 =	55;		//崭新游戏角色			 	
	/*按键*/
	public static final int Tel_UP		      =		-1;	//上
	public static final int Tel_DOWN		  =		-2;	//下
	public static final int Tel_LEFT		  =		-3;	//左
	public static final int Tel_RIGHT		  =		-4;	//右
	public static final int Tel_FIRE		  =		-5;	//开火
	public static final int Tel_SOFT_LEFT 		  =		-6;	//左软键
	public static final int Tel_SOFT_RIGHT 		  =		-7;	//右软键	
	public static final int Tel_0                 =		48;	//数字0
	public static final int Tel_1                 =		49;	//数字1
	public static final int Tel_2                 =		50;	//数字2
	public static final int Tel_3                 =		51;	//数字3
	public static final int Tel_4                 =		52;	//数字4
	public static final int Tel_5                 =		53;	//数字5
	public static final int Tel_6                 =		54;	//数字6
	public static final int Tel_7                 =		55;	//数字7
	public static final int Tel_8                 =		56;	//数字8
	public static final int Tel_9                 =		57;	//数字9
	public static final int Tel_star                 =		42;	//*
	public static final int Tel_pound                 =		35;	//井
	/***********************/
	public static final int	V600_UP		 =	1;		          //上
	public static final int	V600_LEFT		 =	2;		       //左
	public static final int	V600_RIGHT		 =	5;		       //右
	public static final int	V600_DOWN		 =	6;		       //下
	public static final int	V600_FIRE		 =	20;		      //开火
	public static final int	V600_SOFT_LEFT	=	21;		      //左软键
	public static final int	V600_SOFT_RIGHT =	22;		      //右软键

	public static final int E62_star         =	117;		       //*
	public static final int E62_pound         =	106;		       //井
	public static final int E2_SOFT_RIGHT        =	-22;		       //右软键
	public static final int E2_SOFT_LEFT         =	-21;		       //左软键
	/**
	 * E62 digit codes follow no numeric order (0 is 109, 1 is 114, 8 is 98). Unlike the Tel_
	 * digits, they must be mapped one at a time rather than by subtracting a base.
	 */
	public static final int E62_0         =	109;		       //数字0
	public static final int E62_1         =   114;		       //数字1
	public static final int E62_2         =	116;		       //数字2
	public static final int E62_3         =	121;		       //数字3
	public static final int E62_4         =	102;		       //数字4
	public static final int E62_5         =	103;		       //数字5
	public static final int E62_6         =	104;		       //数字6
	public static final int E62_7         =	118;		       //数字7
	public static final int E62_8         =	98;		       //数字8
	public static final int E62_9         =	110;		       //数字9

	/*商店*/
	public static final int ShopItem_Drugs       =        1 ; //药品
	public static final int ShopItem_Equipment   =        2 ; //装备
	public static final int ShopItem_Synthesis   =        3 ; //合成
	public static final int ShopItem_Weapon      =        4 ;//武器
	public static final int ShopItem_Armor       =        5 ; //防具
	public static final int ShopItem_SuperRes    =        6 ;//超级物品
	public static final int ShopItem_Forging     =        7 ;//锻造
	public static final int Image1Box16    =        36 ;
	public static final int Image2Box16    =        37 ;
	/*脚本*/
	public static final int Script1                   =        1;
	public static final int Script2                   =        2;
	public static final int Script3                   =        3;
	public static final int Script4                   =        4;
	public static final int Script5                   =        5;
	public static final int Script6                   =        6;
	public static final int Script7                   =        7;
	public static final int Script8                   =        8;
	public static final int Script9                   =        9;
	public static final int Script10	              =        10;
	public static final int Script11	              =        11;
	public static final int Script12	              =        12;
	public static final int Script13	              =        13;
	public static final int Script14	              =        14;
	public static final int Script15	              =        15;
	public static final int Script16	              =        16;
	public static final int Script17	              =        17;
	public static final int Script18	              =        18;
	public static final int Script19	              =        19;
	public static final int Script20	              =        20;
	public static final int Script21	              =        21;
	public static final int Script22	              =        22;
	public static final int Script23	              =        23;
	public static final int Script24	              =        24;
	public static final int Script25	              =        25;
	public static final int Script26	              =        26;
	public static final int Script27	              =        27;
	public static final int Script28	              =        28;
	public static final int Script29	              =        29;
	public static final int Script30	              =        30;
	public static final int Script31	              =        31;
	public static final int Script32	              =        32;
	public static final int Script33	              =        33;
	public static final int Script34	              =        34;
	public static final int Script35	              =        35;
	public static final int Script36	              =        36;
	public static final int Script37	              =        37;
	public static final int Script38	              =        38;
	public static final int Script39	              =        39;
	public static final int Script40	              =        40;
	public static final int Script41	              =        41;
	public static final int Script42	              =        42;
	public static final int Script43	              =        43;
	public static final int Script44	              =        44;
	public static final int Script45	              =        45;
	public static final int Script46	              =        46;
	public static final int Script47	              =        47;
	public static final int Script48	              =        48;
	public static final int Script49	              =        49;
	public static final int Script50	              =        50;
	public static final int Script51	              =        51;
	public static final int Script52	              =        52;
	public static final int Script53	              =        53;
	public static final int Script54	            =        54;
	public static final int Script55	            =        55;
	public static final int Script56	            =        56;
	public static final int Script57	            =        57;
	public static final int Script58	            =        58;
    /**切换系统**/
	public static final int EXIT                 = 0;
	/**特殊动画**/         
	public static final int AnimFrameNegativeMoveX                  =       2;
	/**
	 * 动画表现为关闭类型
	 */
	public static final int AnimClose                  =       15;//关闭
	/**
	 * Across this interface, the Anim codes from 2 to 15 each appear exactly once: frame move 2,
	 * attack timings 3 to 5, shakes and flashes 6 to 10, stop 11, black 12, red 13, white 14,
	 * close 15. A number therefore identifies one effect.
	 */
	public static final int AnimBlackScreen                  =       12;
	public static final int AnimWhiteScreen                  =       14;
	public static final int EditImageLayer                  =       100;
	/**
	 * 动画表现为停止播放
	 */
	public static final int AnimStopAnimation                  =       11;
	public static final int AnimHitScreenAction                  =       6  ;//屏幕震动4次
	public static final int AnimHitScreenFlash                  =       9  ;//屏幕3次闪烁
	public static final int AnimScreenActionSmall                  =       7  ;//屏幕小幅度震动
	public static final int AnimScreenActionBig                  =       8  ;//屏幕大幅度震动
	public static final int AnimMapBlack                  =       10  ;//地图变黑
	
	
	public static final int ImageResIcon                   =34;                     //icon资源
	public static final int ImageResBKIcon                   =15;                     //背景
	public static final int ImageResPIcon                   =49;                     //菜单人物头像
	// 世界地图
	public static final int WorldHero                   =41;  


    /**
     * UI层首尾
     */
	public static final int UILayerFirst = -1;
	public static final int UILayerLast = 100;
	/**
	 * 主界面
	 */
	public static final int MainMenu = 53;
	/**
	 * 爆头图标
	 */
	public static final int KillHeadIcon = 44;
	/**
	 * 爆头UI
	 */
	public static final int KillHeadBlood = 45;
	/**
	 * 难度
	 */
	public static final int DIFFICULTY = 12;
	/**
	 * 按扭集
	 */
	public static final int Button = 13;
	/**
	 * 界面UI声音
	 */
	public static final int SoundCG = 14;
	/**
	 * 界面UI声音
	 */
	public static final int SoundMenu = 15;
	/**
	 * 界面UI声音
	 */
	public static final int SoundGate = 11;

	public static final int LookNpcDie =59;	

	/*游戏流程*/
	void About();

	/**
	 * The flow methods take no arguments and return nothing, so any data they need must already be
	 * held by the implementing object.
	 */
	void GameMain();

	void InitNewGate();

	void LOGO();

	void Loading();

	void Menu();

	void Option();

	void PauseGame();

	void Record();

	void SecondMenu();

	void Shop();

	int getKeyCoder(int keyCode);

	/**
	 * quitSecondMenu and quitShop take no argument, so if leaving depends on which menu or shop
	 * was opened, the implementer must remember the value passed to gotoSecondMenu or gotoShop.
	 */
	void gotoSecondMenu(int menu);

	void gotoShop(int shopType);

	void quitSecondMenu();

	void quitShop();
}
