/*
 * Shared constants for actors: bit flags, actor modes, action numbers and NPC node codes. The
 * first group are single bits from 0x0001 to 0x0040, so they can be combined with | and tested
 * with &. Interface fields are implicitly public, static and final.
 */
package main;

public interface ActorSetting {
	/**
	 * Each flag takes its own bit, so a new flag needs an unused bit (0x0080 is the next) and must
	 * still fit in a short.
	 */
	static final short ActorHorizontal=0x0001;//精灵Actor具备水平碰撞
	static final short ActorVertical=0x0002;//精灵Actor具备垂直碰撞
	static final short ActorControl=0x0004;//精灵Actor具备键盘控制
	static final short ActorShow=0x0008;//精灵Actor播放动画并显示
	static final short ActorNeverLife=0x0010;//精灵Actor是否永远存在
	static final short ActorCollide=0x0020;//精灵是否进行碰撞检测
	static final short ActorHero=0x0040;//精灵是游戏的玩家主角
	
	/**
	 * Mode codes run from 1 to 24 without gaps. ActorOther.DrawYingZi tests 3 and 11, and
	 * ActorUI.initProperty calls resetAnim only for mode 0, which has no name here.
	 */
	static final int ModeisStatic=1;//静态不动的Actor
	static final int ModeStoryNPC=2;//剧情Npc
	static final int ModeisBattle1=3;//Boss实时战斗
	static final int ModeisBoss=4;
	static final int ModeisScript=5;
	static final int ModeisDoor=6;
	static final int ModeisKeyOpenDoor=7;
	static final int ModeisResBox=8;
	static final int ModeisFireBattle=9;
	static final int ModeisGateKey=10;
	static final int ModeisBattle2=11;
	static final int ModeisBattle3=12;
	static final int ModeisBattle4=13;
	static final int ModeisBattle5=14;
	static final int ModeisBattle6=15;
	static final int ModeisEvents=16;
	static final int Modeis3Res1MoneyBox=17;
	static final int ModeisLockCamera=18;
	static final int ModeisEventsIndex=19;
	static final int ModeisBattle7=20;
	static final int ModeMoreTask=21;
	static final int ModeGameSave=22;
	static final int Mode3Res1MoneyBox_RMB=23;
	static final int ModeisUI=24;
	
	/**
	 * Action numbers are not declared in order, and some values are shared across names. 29 is
	 * both EnemyDie1 and Miss_ACT, 30 HeroMiss2 and EnemyDie2, 31 HeroMiss3 and EnemyDie3, 32
	 * HitFly_ACT and EnemyFire, and 33 HeroHitFly1 and EnemyAttack2. A number alone therefore does
	 * not say which name set it.
	 */
	static final int Stand_ACT=0;
	static final int Run_ACT=1;
	static final int Backward_ACT=2;
	static final int Behit_ACT=3;
	static final int BehitFlyUp_ACT=4;
	static final int BehitFlyDown_ACT=6;
	static final int FlyUpBehit_ACT=5;
	static final int FlyDownBehit_ACT=7;
	static final int Landing_ACT=9;
	static final int SkyBestBehit_ACT=8;
	static final int Lay_ACT=10;
	static final int LayBehit_ACT=11;
	static final int LayBestBehit_ACT=12;
	static final int BestBehitFly_ACT=13;
	static final int JumpUp1_ACT=14;
	static final int JumpDown1_ACT=15;
	static final int ReStand_ACT=16;
	static final int Attack_ACT=17;
	static final int Rest_ACT=18;
	
	static final int UpWall_ACT=23;
	static final int Skills_1_ACT=24;
	static final int Skills_2_ACT=25;
	static final int JumpEnd_ACT=26;
	static final int ReadyJump_ACT=28;
	static final int JumpWall_ACT=27;
	
	static final int Die_ACT=19;
	
	static final int JumpUp2_ACT=21;
	static final int JumpDown2_ACT=22;
	static final int SkyAttack_ACT=20;
	static final int HitFly_ACT=32;
	
	static final int EnemyBehitIntervalTime=1;
	static final int HeroBehitIntervalTime=0;
	
	static final int HeroMiss2=30;
	static final int HeroMiss3=31;
	static final int HeroHitFly1=33;
	static final int HeroHitFly2=36;
	
	static final int SkyDownAttack_ACT=37;
	static final int HeroSkyDownAttack_2=38;
	static final int HeroSkyDownAttack_3=39;	
	
	static final int HeroAttack_2=40;
	static final int HeroAttack_3=41;
	static final int HeroAttack_4=42;	
	static final int HeroAttack_5=43;
	static final int HeroAttack_6=44;
	static final int HeroAttack_7=45;
	static final int HeroAttack_8=46;
	static final int HeroAttack_9=47;
	static final int HeroAttack_10=48;
	static final int HeroAttack_11=49;
	static final int HeroAttack_12=50;
	static final int HeroAttack_13=51;
	static final int HeroSkills_1_2=52;
	static final int HeroSkills_1_3=53;
	static final int HeroSkills_2_2=54;
	static final int HeroSkills_2_3=55;
	
	static final int EnemyDie1=29;
	static final int EnemyDie2=30;
	static final int EnemyDie3=31;	
	static final int EnemyFire=32;
	static final int EnemyAttack2=33;
	static final int Miss_ACT=29;
	
	static final int Fighting_1=34;
	static final int Fighting_2=35;
	
//	静态不动的特殊Npc节点
	static final int NpcWeaponsAndEquipShop=2;
	static final int NpcWeaponsShop=3;
	static final int NpcEquipShop=4;
	static final int NpcTop=6;
	static final int NpcResShop=5;
	static final int NpcMakeUP=7;
	static final int NpcCreatEquip=8;
	static final int NpcSuperShop=10;
	static final int NpcForging=11;
//	剧情节点
	static final int NpcDalog=12;
	static final int NpcFireBattle=9;
	
//	任务NPC
	static final int NpcTask=64;
}
