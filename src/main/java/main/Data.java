/*
 * Keeps the whole game state in static fields: data tables read once by LoadAllData, hero stats,
 * bag, guns, money, map progress and achievements, plus saving and loading through record stores.
 * LoadAllData must run before newAllData or any getter, because the stat sums read HeroData and
 * ResData, and newAllData copies WorldData rows and sizes isAchievement from AchieveData. Hero
 * stats are not stored but recomputed on each call from level, worn equipment, the gun in hand and
 * MakeManLV, so changing any of these moves max HP and attack at once. A save slot n uses two
 * records, "SaveData-ID=n" for progress and "SaveData-Bag-ID=n" for money, bag, guns and worn
 * equipment, and saveHeroBag rewrites only the second.
 */
package main;

import android.api.rms.RecordStore;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Vector;

import king86.Common;
import king86.Control;
import king86.Load;

/**
 * 游戏数据：角色属性和等级、背包与物品、枪械与子弹、金钱、商店、敌人属性、关卡与大地图、奖励、成就、
 * 游戏时间、射击、存档和读档。全部为静态成员。
 */
public class Data {
	/** 调试开关 */
	static final boolean Debug = false;
	/** 动画文件数 /anim/0..59.anim */
	static final int AnimMax = 60;
	/** 角色图片数 /actor/0..59.png */
	static final int AnimImageMax = 60;
	/** 存档名前缀 */
	static final String SaveName = "SaveData";

	/*设定*/
	static final int SettingHeroNumber = 3;
	static final int SettingInitGate = 1;
	static final int SettingWorldGate = 100;
	static final int SettingMagicGate = 200;
	/**
	 * Caps both bag equipment levels (setHEROBAG_EQUIP_LvUp) and gun levels (ChangeQiang with a
	 * level step).
	 */
	static final int SettingEQUIP_MaxLv = 5;
	static final int SettingRes_JinDanID = 13;
	/** 主角动画类型(准星) */
	static final short HeroType = 0;
	/** 医疗包的物品ID, HP_BAG为持有数量 */
	private static final int HpBagResID = 10;
	/**
	 * The bag has this many slots; addBag ignores an add once BagLen reaches it.
	 */
	private static final int BagMax = 64;

	/*数据表 (LoadAllData)*/
	private static int[][] ResData;		// 物品
	/**
	 * getEnemy splits these rows in half, the first half for normal enemies and the second for
	 * bosses, each indexed by level.
	 */
	private static int[][] EnemyData;	// 敌人 0~3普通 4~7精英
	private static int[] HeroData;		// 角色成长
	private static int[][] WorldData;	// 大地图
	private static int[][] AchieveData;	// 成就
	private static int[][] RecipeData;	// 合成
	private static int[][] LiBaoData;	// 礼包
	private static int[][] NpcData;		// NPC
	/**
	 * Rows 6 to 8 of WorldData, built in LoadAllData; the row arrays are shared with WorldData,
	 * not copied.
	 */
	private static int[][] WorldNext;

	/*角色*/
	static int HeroSelect = 0;
	/**
	 * Indexed by hero 0..SettingHeroNumber-1; HeroHP and HeroMP hold current values, which the add
	 * and equipment methods keep at or below getMaxHP and getMaxMP.
	 */
	private static int[] HeroLV = new int[SettingHeroNumber];
	private static int[] HeroEX = new int[SettingHeroNumber];
	private static int[] HeroHP = new int[SettingHeroNumber];
	private static int[] HeroMP = new int[SettingHeroNumber];
	private static int[] HeroPP = new int[SettingHeroNumber];
	/**
	 * isFullMP makes getHeroMPing report the maximum whatever HeroMP holds; isFullPP makes AddPP
	 * set 100 on every call.
	 */
	static boolean isFullMP, isFullPP;
	static int Difficulty;

	/*技能*/
	private static int[][] MagicID = new int[SettingHeroNumber][20];
	private static int[][] MagicLv = new int[SettingHeroNumber][20];
	private static int[] MagicNum = new int[SettingHeroNumber];
	private static int[][] HelpID = new int[SettingHeroNumber][13];
	private static int[][] HelpLv = new int[SettingHeroNumber][13];
	private static int[] HelpNum = new int[SettingHeroNumber];

	/*修真*/
	static int MakeManLV, MakeManType;
	static boolean DuJie;

	/*背包 装备的数量位置存等级*/
	private static int[] BagID = new int[BagMax];
	private static int[] BagNum = new int[BagMax];
	private static int BagLen;
	/**
	 * Recomputed after every bag add, delete and load, so it always matches the count of item
	 * HpBagResID.
	 */
	static int HP_BAG;
	/** 身上装备 0武器 1头 2身体 3脚 4首饰 */
	private static int[][] PutOnID = new int[SettingHeroNumber][5];
	/**
	 * An empty slot has ID -1 and level 0.
	 */
	private static int[][] PutOnLv = new int[SettingHeroNumber][5];

	/*枪械 (ID,等级)两对*/
	static int[] QiangBag = new int[4];
	/**
	 * Two (id, level) pairs: [0],[1] for the first gun and [2],[3] for the second, id -1 meaning
	 * no gun; QiangBagPoint (0 or 1) picks the pair in hand and the QiangBullet entry in use.
	 */
	static int QiangBagPoint;
	private static int[] QiangBullet = new int[2];
	static int WeaponsType;
	static boolean isNotFire;

	/*金钱*/
	static int Money;
	static boolean isFirstOpenShop;
	static boolean isShowDaZhe = false;
	/**
	 * Gates whose money reward was already paid, checked by CheckAwardGateMoney.
	 */
	private static Vector<Integer> AwardGate = new Vector<Integer>();

	/*计费*/
	static boolean isBuyOpenGate, isBuyFullMP, isBuyBoxKey;

	/*存档*/
	static boolean[] isGameSave = new boolean[3];
	/**
	 * One entry per save slot 0..2, filled from a record's header by isGameSave for showing the
	 * slots.
	 */
	static int[] GameMONTH = new int[3];
	static int[] GameDATE = new int[3];
	static int[] GameHOUR = new int[3];
	static int[] GameMINUTE = new int[3];
	static int[] PlayHour = new int[3];
	static int[] PlayMinute = new int[3];
	static int[] PlaySeconds = new int[3];
	/**
	 * PlayTime is milliseconds played; PlayLastTime is the last timestamp taken, 0 meaning the
	 * timer is stopped.
	 */
	private static long PlayTime, PlayLastTime;

	/*关卡*/
	static int GameGate;
	/**
	 * Per-gate value, 0 meaning none; writeGame saves only the non-zero ones.
	 */
	private static int[] S_DataID = new int[10000];
	static int[][] WorldMapData;
	static int selWorldMap, selMap, selectMapDoor;
	static int MapX, MapY, MapState, MapGate;
	static int SaveHeroX, SaveHeroY, HeroState;
	static boolean HeroMapCollide;
	/**
	 * Keys are GameGate * 1000 + the actor's InitmyID (see getActorKey).
	 */
	private static Vector<Integer> OpenBox = new Vector<Integer>();
	private static Vector<Integer> OpenEvents = new Vector<Integer>();
	static boolean isPlayTest;

	/*奖励 成就*/
	static int GateEX, GateMoney, GateKillEnemyNumber, GateKillEnemyHeadNumber;
	static int KillEnemyNumber, KillEnemyHeadNumber;
	private static int PassGateNumber, MissBulletNumber;
	private static boolean isGateAward;
	/**
	 * Both sized from AchieveData, AchievementAward in LoadAllData and isAchievement in
	 * newAllData.
	 */
	static boolean[] isAchievement;
	static int[] AchievementAward;

	/*任务 教学*/
	static int TaskPoint = -1;
	static boolean isWuQiKuTest, isJunHuoShangTest;

	/*敌人*/
	static int HitEnemyID = -1;

	static void out(String s) {
		System.out.println(s);
	}

	static void resetArray(int[] a, int v) {
		for (int i = 0; i < a.length; i++) {
			a[i] = v;
		}
	}

	// ---------------------------载入 新游戏---------------------------
	static void LoadAllData() {
		ResData = Load.initTwoIntDate("/data/res.bin");
		EnemyData = Load.initTwoIntDate("/data/enemy.bin");
		HeroData = Load.initIntDate("/data/hero.bin");
		WorldData = Load.initTwoIntDate("/data/world.bin");
		AchieveData = Load.initTwoIntDate("/data/achieve.bin");
		RecipeData = Load.initTwoIntDate("/data/recipe.bin");
		LiBaoData = Load.initTwoIntDate("/data/libao.bin");
		NpcData = Load.initTwoIntDate("/data/npc.bin");
		// Needs WorldData to have at least nine rows.
		WorldNext = new int[][] { WorldData[6], WorldData[7], WorldData[8] };
		AchievementAward = new int[AchieveData.length];
		// Copies each achievement's reward from column 2 of its row.
		for (int i = 0; i < AchieveData.length; i++) {
			AchievementAward[i] = AchieveData[i][2];
		}
	}

	static void newAllData() {
		HeroSelect = 0;
		Money = 1000;
		// The bag is emptied before the starter items below are added, which also sets HP_BAG.
		BagLen = 0;
		QiangBag = new int[] { 0, 1, -1, 0 };
		QiangBagPoint = 0;
		for (int h = 0; h < SettingHeroNumber; h++) {
			resetArray(PutOnID[h], -1);
			resetArray(PutOnLv[h], 0);
			HeroLV[h] = 1;
			HeroEX[h] = 0;
			HeroPP[h] = 0;
			MagicNum[h] = 0;
			HelpNum[h] = 1;
			HelpID[h][0] = 0;
			HelpLv[h][0] = 1;
		}
		// Reset before HP and MP are filled, since getMaxHP and getMaxMP add the MakeManLV bonus.
		MakeManLV = 0;
		MakeManType = 0;
		DuJie = false;
		AddBagRes(9, 3);
		AddBagRes(HpBagResID, 2);
		AddBagRes(7, 1);
		// Runs only after levels, equipment and MakeManLV are reset, because the maxima read all
		// three.
		for (int h = 0; h < SettingHeroNumber; h++) {
			HeroHP[h] = getMaxHP(h);
			HeroMP[h] = getMaxMP(h);
		}
		isFullMP = false;
		isFullPP = false;
		Difficulty = 0;
		// Copies of WorldData rows 0 to 2, so map progress changes the copies and never the loaded
		// table.
		WorldMapData = new int[3][];
		for (int i = 0; i < 3; i++) {
			WorldMapData[i] = WorldData[i].clone();
		}
		selWorldMap = 0;
		selMap = 0;
		selectMapDoor = 0;
		resetArray(S_DataID, 0);
		OpenBox.removeAllElements();
		OpenEvents.removeAllElements();
		AwardGate.removeAllElements();
		KillEnemyNumber = 0;
		KillEnemyHeadNumber = 0;
		PassGateNumber = 0;
		MissBulletNumber = 0;
		// A fresh array of false, one per achievement row.
		isAchievement = new boolean[AchieveData.length];
		TaskPoint = -1;
		isWuQiKuTest = false;
		isJunHuoShangTest = false;
		isPlayTest = false;
		PlayTime = 0;
		PlayLastTime = 0;
	}

	// ---------------------------角色---------------------------
	static int getHeroLV(int hero) {
		return HeroLV[hero];
	}

	/** 只改等级，没有其它作用(升级界面用来预览) */
	static void setHeroLV(int hero, int lv) {
		HeroLV[hero] = lv;
	}

	static int getHeroHPing(int hero) {
		return HeroHP[hero];
	}

	static int getHeroMPing(int hero) {
		return isFullMP ? getMaxMP(hero) : HeroMP[hero];
	}

	static int getHeroEXing(int hero) {
		return HeroEX[hero];
	}

	static int getEx(int hero) {
		return HeroEX[hero];
	}

	static int getLvUpEx(int hero) {
		// Experience for the next level is HeroData[12] times the current level; with 100 in that
		// column, level 3 needs 300.
		return HeroData[12] * HeroLV[hero];
	}

	static int getMaxHP(int hero) {
		// Base plus per-level growth, plus column 4 of every worn piece scaled by its level, plus
		// 20 per MakeManLV; e.g. base 100, growth 10, level 2, nothing worn, MakeManLV 1 gives 100
		// + 20 + 0 + 20 = 140.
		return HeroData[0] + HeroData[1] * HeroLV[hero] + getEquipData(hero, 4) + getMakeManHp(MakeManLV);
	}

	static int getMaxMP(int hero) {
		return HeroData[2] + HeroData[3] * HeroLV[hero] + getEquipData(hero, 5) + getMakeManMp(MakeManLV);
	}

	/** 攻击力 = 等级 + 装备 + 手中的枪 + 修真 */
	static int getAttack(int hero) {
		return HeroData[4] + HeroData[5] * HeroLV[hero] + getEquipData(hero, 6) + getQiangData(6)
				+ getMakeManAtt(MakeManLV);
	}

	/** 实际攻击：按暴击率出双倍攻击 */
	static int getMaxAttack(int hero) {
		int att = getAttack(hero);
		// The chance comes from getDoubleAttack as a percent; a value of 15 doubles about 15 hits
		// in 100.
		return Common.getGoodLuck(getDoubleAttack(hero)) ? att * 2 : att;
	}

	static int getMaxSubAttack(int hero) {
		return HeroData[6] + HeroData[7] * HeroLV[hero] + getEquipData(hero, 7) + getMakeManSubAtt(MakeManLV);
	}

	static int getDoubleAttack(int hero) {
		return HeroData[8] + getEquipData(hero, 8) + getQiangData(8);
	}

	static int getMaxMiss(int hero) {
		return HeroData[9] + getEquipData(hero, 9);
	}

	static int getMaxHit(int hero) {
		return HeroData[10] + HeroData[11] * HeroLV[hero];
	}

	/** 主角是否躲过敌人攻击 */
	static boolean getisMiss(int hero, int enemyHit) {
		// The chance is the hero's miss minus the enemy's hit; at 0 or below the hero never
		// dodges.
		return Common.getGoodLuck(getMaxMiss(hero) - enemyHit);
	}

	/** 身上装备某项属性(res.bin列)的合计 */
	private static int getEquipData(int hero, int col) {
		int v = 0;
		for (int i = 0; i < 5; i++) {
			if (PutOnID[hero][i] >= 0) {
				// Each worn piece's column value is scaled by its own level through getLvUpData.
				v += getLvUpData(ResData[PutOnID[hero][i]][col], PutOnLv[hero][i]);
			}
		}
		return v;
	}

	/** 手中枪械某项属性 */
	private static int getQiangData(int col) {
		int id = getQiangBagResID();
		// The level is the second value of the pair in hand; no gun in hand adds 0.
		return id < 0 ? 0 : getLvUpData(ResData[id][col], QiangBag[QiangBagPoint * 2 + 1]);
	}

	static void AddHP(int hero, int hp) {
		// Raised values are clamped to the current maximum.
		HeroHP[hero] = Math.min(HeroHP[hero] + hp, getMaxHP(hero));
	}

	static void AddMP(int hero, int mp) {
		HeroMP[hero] = Math.min(HeroMP[hero] + mp, getMaxMP(hero));
	}

	static void SubHP(int hero, int hp) {
		HeroHP[hero] = Math.max(HeroHP[hero] - hp, 0);
	}

	/** 怒气(自动补满时保持最大) */
	static void AddPP(int hero, int pp) {
		HeroPP[hero] = isFullPP ? 100 : Math.min(HeroPP[hero] + pp, 100);
	}

	/** 加经验，够了就升级并回满 */
	private static void AddEx(int hero, int ex) {
		HeroEX[hero] += ex;
		// One gain can give several levels; each level takes its cost from the experience and
		// refills HP and MP, and the loop stops at the level cap in HeroData[13] with the rest
		// kept. E.g. cost 100 per level, level 1 with 50 plus 300: level 2 leaves 250, level 3
		// costs 200 and leaves 50.
		while (HeroEX[hero] >= getLvUpEx(hero) && HeroLV[hero] < HeroData[13]) {
			HeroEX[hero] -= getLvUpEx(hero);
			HeroLV[hero]++;
			HeroHP[hero] = getMaxHP(hero);
			HeroMP[hero] = getMaxMP(hero);
		}
	}

	// ---------------------------技能 经脉---------------------------
	static int getHero_Magic_Num(int hero) {
		return MagicNum[hero];
	}

	static int getHeroMagicID(int hero, int idx) {
		return MagicID[hero][idx];
	}

	static int getHeroMagicLv(int hero, int idx) {
		return MagicLv[hero][idx];
	}

	static void setHeroMagicLv(int hero, int idx) {
		// Raises by one with no cap here; callers check prices and limits.
		MagicLv[hero][idx]++;
	}

	static String getHeroMagicAbout(int hero, int idx) {
		// Names and descriptions alternate: 2 * id is the name, 2 * id + 1 the description.
		return Text.ATT_MAGIC_ABOUT[MagicID[hero][idx] * 2 + 1];
	}

	static String getMAGIC_NAME(int magicID) {
		return Text.ATT_MAGIC_ABOUT[magicID * 2];
	}

	/**
	 * The price depends only on lv: 200 per level.
	 */
	static int getSkillsLvUpMoney(int lv, int magicID) {
		return 200 * lv;
	}

	/** 3级起需要一个合金材料，负数为不需要 */
	static int getSkillsLvUpRes(int lv, int magicID) {
		return lv >= 3 ? 11 : -1;
	}

	static void AddHeroMagic(int hero, int magicID) {
		// A skill already learned is ignored; a new one is appended at level 1.
		for (int i = 0; i < MagicNum[hero]; i++) {
			if (MagicID[hero][i] == magicID) {
				return;
			}
		}
		MagicID[hero][MagicNum[hero]] = magicID;
		MagicLv[hero][MagicNum[hero]++] = 1;
	}

	static int getHero_HelpMagic_Num(int hero) {
		return HelpNum[hero];
	}

	static int getHeroHelpMagicID(int hero, int idx) {
		return HelpID[hero][idx];
	}

	/** idx为负(未学会)时返回0 */
	static int getHeroHelpMagicLv(int hero, int idx) {
		return idx < 0 ? 0 : HelpLv[hero][idx];
	}

	static void setHeroHelpMagicLv(int hero, int idx) {
		HelpLv[hero][idx]++;
	}

	static String getHelpSkillsName(int skillID) {
		return Text.HelpSkillsName[skillID];
	}

	static String getHelpSkillsAbout(int hero, int idx) {
		return Text.HelpSkillsAbout[HelpID[hero][idx]];
	}

	static int getHelpSkillsLvUpMoney(int lv) {
		return 500 * lv;
	}

	/** 经脉只有1升2一级，价格同辅助技能升到2级 */
	static int getHeroHelpMagicLvUpMoney(int hero, int id) {
		return getHelpSkillsLvUpMoney(2);
	}

	/** 返回该技能在角色技能表中的位置，未学会返回-1 */
	static int isHeroHelpMagicStudy(int hero, int skillID) {
		// The position returned feeds getHeroHelpMagicLv, where -1 gives level 0.
		for (int i = 0; i < HelpNum[hero]; i++) {
			if (HelpID[hero][i] == skillID) {
				return i;
			}
		}
		return -1;
	}

	// ---------------------------修真---------------------------
	static String getMakeManName(int lv) {
		return Text.getMakeManName()[lv];
	}

	static int getMakeManHp(int lv) {
		return 20 * lv;
	}

	static int getMakeManMp(int lv) {
		return 10 * lv;
	}

	static int getMakeManAtt(int lv) {
		return 2 * lv;
	}

	static int getMakeManSubAtt(int lv) {
		return lv;
	}

	/** 升到该期所需仙缘数 */
	static int getMakeManLvUpEx(int lv) {
		return lv;
	}

	// ---------------------------物品---------------------------
	private static int getRes(int id, int col) {
		// Any id outside the table, such as -1 for an empty slot, reads 0 in every column, so it
		// has no type, price or stats.
		return (id < 0 || id >= ResData.length) ? 0 : ResData[id][col];
	}

	static int getResMaxNum() {
		return ResData.length;
	}

	static int getResType(int id) {
		return getRes(id, 0);
	}

	static int getResIcon(int id) {
		// -1 instead of 0 for an id outside the table.
		return (id < 0 || id >= ResData.length) ? -1 : ResData[id][1];
	}

	static String getResName(int id) {
		return Text.ResName[id];
	}

	static int getResBuyMoney(int id) {
		return getRes(id, 2);
	}

	static int getResSellMoney(int id) {
		return getRes(id, 3);
	}

	static int getResHP(int id) {
		return getRes(id, 4);
	}

	static int getResMP(int id) {
		return getRes(id, 5);
	}

	static int getResAtt(int id) {
		return getRes(id, 6);
	}

	static int getResSubAtt(int id) {
		return getRes(id, 7);
	}

	static int getResDoubleAtt(int id) {
		return getRes(id, 8);
	}

	static int getResMiss(int id) {
		return getRes(id, 9);
	}

	/** 礼包物品在此存礼包编号 */
	static int getResMagicAtt(int id) {
		return getRes(id, 10);
	}

	static int getResLvLimit(int id) {
		return getRes(id, 11);
	}

	/** 0所有角色, n+1只给角色n */
	static int getResToHero(int id) {
		return getRes(id, 12);
	}

	static int getResUseType(int id) {
		return getRes(id, 13);
	}

	static boolean getisLvUp(int id) {
		return getRes(id, 14) == 1;
	}

	/** 强化后属性：每级加基础值的1/4 */
	private static int getLvUpData(int base, int lv) {
		// Level 1 gives the base, each level adds a quarter of it, rounded down: base 40 at level
		// 5 is 40 * 8 / 4 = 80; base 10 at level 2 is 50 / 4 = 12.
		return base * (lv + 3) / 4;
	}

	static int getResLvUpHp(int base, int lv) {
		return getLvUpData(base, lv);
	}

	static int getResLvUpMp(int base, int lv) {
		return getLvUpData(base, lv);
	}

	static int getResLvUpAtt(int base, int lv) {
		return getLvUpData(base, lv);
	}

	static int getResLvUpSubAtt(int base, int lv) {
		return getLvUpData(base, lv);
	}

	static int getResLvUpDoubleAtt(int base, int lv) {
		return getLvUpData(base, lv);
	}

	static int getResLvUpMiss(int base, int lv) {
		return getLvUpData(base, lv);
	}

	/** 强化lv级装备到lv+1级的金币 */
	static int getWeaponLvUp(int lv) {
		return 300 * lv;
	}

	static boolean isDrugType(int id) {
		// The type is a bit mask, so one item can pass several of these tests; getBagType decides
		// by order.
		return (getResType(id) & Control.ResType_Drug) != 0;
	}

	static boolean isSuperDrugType(int id) {
		return (getResType(id) & Control.ResType_SuperDrug) != 0;
	}

	static boolean isEquipType(int id) {
		return (getResType(id) & Control.ResType_Equip) != 0;
	}

	static boolean isStuffType(int id) {
		return (getResType(id) & Control.ResType_Stuff) != 0;
	}

	static boolean isTaskType(int id) {
		return (getResType(id) & Control.ResType_Task) != 0;
	}

	static boolean isBodyType(int id) {
		return (getResType(id) & Control.ResType_EquipBody) != 0;
	}

	/** 物品说明：名称(装备带等级)、介绍、属性 */
	static String getResProperty(int id, int lv, boolean name, boolean about, boolean data) {
		if (id < 0) {
			// A negative id (empty slot) shows UsualText[24] instead of any details.
			return Text.UsualText[24];
		}
		StringBuffer s = new StringBuffer();
		if (name) {
			s.append(getResName(id));
			if (isEquipType(id)) {
				s.append(" " + lv + Text.UsualText[45]);
			}
			s.append("\n");
		}
		if (about) {
			s.append(Text.ResAbout[id]).append("\n");
		}
		if (data) {
			s.append(getResDataAbout(id, lv, true));
		}
		return s.toString();
	}

	/** 属性文字，all为false时只要第一行 */
	static String getResDataAbout(int id, int lv, boolean all) {
		StringBuffer s = new StringBuffer();
		String[] t = Text.UsualText;
		String add = Text.UsualSign[5];
		int hp = getResHP(id);
		// Drugs list their plain HP and MP; everything else lists each non-zero stat scaled by lv,
		// plus the column 17 value.
		if (isDrugType(id) || isSuperDrugType(id)) {
			addLine(s, hp > 0, t[2] + add + hp);
			addLine(s, getResMP(id) > 0, t[33] + t[27] + add + getResMP(id));
		} else {
			addLine(s, getResAtt(id) > 0, t[28] + add + getResLvUpAtt(getResAtt(id), lv));
			addLine(s, getResSubAtt(id) > 0, t[30] + add + getResLvUpSubAtt(getResSubAtt(id), lv));
			addLine(s, hp > 0, t[26] + t[34] + add + getResLvUpHp(hp, lv));
			addLine(s, getResDoubleAtt(id) > 0, t[31] + add + getResLvUpDoubleAtt(getResDoubleAtt(id), lv));
			addLine(s, getResMiss(id) > 0, "闪避" + add + getResLvUpMiss(getResMiss(id), lv));
			addLine(s, getRes(id, 17) > 0, t[0] + Text.UsualSign[0] + getRes(id, 17) + t[1]);
		}
		// The level-limit line shows only for limits above 1.
		addLine(s, getResLvLimit(id) > 1, t[44] + getResLvLimit(id) + t[45]);
		// With all false only the first line is kept; with no lines the result is empty.
		if (!all && s.indexOf("\n") >= 0) {
			return s.substring(0, s.indexOf("\n"));
		}
		return s.toString();
	}

	private static void addLine(StringBuffer s, boolean b, String line) {
		if (b) {
			s.append(line).append("\n");
		}
	}

	// ---------------------------背包---------------------------
	/** 背包分类 0装备 1药品 2材料(弹药) 3其它 */
	private static int getBagType(int id) {
		// Checked in order, so an item with the equipment bit is sorted as equipment whatever
		// other bits it has.
		if (isEquipType(id)) {
			return 0;
		} else if (isDrugType(id) || isSuperDrugType(id)) {
			return 1;
		} else if (isStuffType(id)) {
			return 2;
		}
		return 3;
	}

	/** 分类中第idx个物品在背包数组中的位置 */
	private static int getBagIndex(int type, int idx) {
		for (int i = 0; i < BagLen; i++) {
			// idx counts only items of that type: with bag [sword, potion, helmet], type 0 and idx
			// 1 give position 2.
			if (getBagType(BagID[i]) == type && idx-- == 0) {
				return i;
			}
		}
		return -1;
	}

	static int getBAG_ID(int type, int idx) {
		int i = getBagIndex(type, idx);
		return i < 0 ? -1 : BagID[i];
	}

	/** 装备为等级，其它为数量 */
	static int getBAG_NUM(int type, int idx) {
		int i = getBagIndex(type, idx);
		return i < 0 ? 0 : BagNum[i];
	}

	static int CheckHeroBagResNum(int type) {
		int n = 0;
		for (int i = 0; i < BagLen; i++) {
			if (getBagType(BagID[i]) == type) {
				n++;
			}
		}
		return n;
	}

	static int CheckBagResNum(int id) {
		int n = 0;
		for (int i = 0; i < BagLen; i++) {
			if (BagID[i] == id) {
				// Each piece of equipment has its own slot with its level in BagNum, so pieces are
				// counted per slot, not by BagNum.
				n += isEquipType(id) ? 1 : BagNum[i];
			}
		}
		return n;
	}

	static int getHEROBAG_EQUIP_MAX() {
		return CheckHeroBagResNum(0);
	}

	private static void addBag(int id, int num) {
		if (BagLen < BagMax) {
			BagID[BagLen] = id;
			BagNum[BagLen++] = num;
		}
	}

	private static void removeBag(int i) {
		BagLen--;
		// BagLen drops first, so BagLen - i entries shift down one place; e.g. BagLen 5 and i 1
		// move entries 2..4 to 1..3.
		System.arraycopy(BagID, i + 1, BagID, i, BagLen - i);
		System.arraycopy(BagNum, i + 1, BagNum, i, BagLen - i);
	}

	/** 装备每件一格(1级)，其它物品叠加数量 */
	static void AddBagRes(int id, int n) {
		// A negative id or a count of 0 or less changes nothing.
		if (id < 0 || n <= 0) {
			return;
		}
		if (isEquipType(id)) {
			// Each piece of equipment takes a new slot at level 1; pieces past BagMax are not
			// added.
			for (int k = 0; k < n; k++) {
				addBag(id, 1);
			}
		} else {
			int i = 0;
			// Stackable items add to the first slot holding the same id, or take a new slot.
			while (i < BagLen && BagID[i] != id) {
				i++;
			}
			if (i < BagLen) {
				BagNum[i] += n;
			} else {
				addBag(id, n);
			}
		}
		HP_BAG = CheckBagResNum(HpBagResID);
	}

	static void DeleteBagRes(int id, int n, int x) {
		// Scanning from the end lets removeBag shift only entries already visited; equipment loses
		// up to n pieces, newest first, while a stack loses all n from its last slot and the slot
		// goes when it reaches 0 or less.
		for (int i = BagLen - 1; i >= 0 && n > 0; i--) {
			if (BagID[i] != id) {
				continue;
			}
			if (isEquipType(id)) {
				removeBag(i);
				n--;
			} else {
				BagNum[i] -= n;
				n = 0;
				if (BagNum[i] <= 0) {
					removeBag(i);
				}
			}
		}
		HP_BAG = CheckBagResNum(HpBagResID);
	}

	static void setHEROBAG_EQUIP_ADD(int id, int lv) {
		if (id >= 0) {
			addBag(id, lv);
		}
	}

	static void setHEROBAG_EQUIP_SUB(int idx) {
		int i = getBagIndex(0, idx);
		if (i >= 0) {
			removeBag(i);
		}
	}

	static void setHEROBAG_EQUIP_LvUp(int idx) {
		int i = getBagIndex(0, idx);
		// Levels stop at SettingEQUIP_MaxLv.
		if (i >= 0 && BagNum[i] < SettingEQUIP_MaxLv) {
			BagNum[i]++;
		}
	}

	static void setLiBaoGaveRes(int pack) {
		// Each pack row is (item id, count) pairs; a trailing odd value is not read.
		for (int i = 0; i + 1 < LiBaoData[pack].length; i += 2) {
			AddBagRes(LiBaoData[pack][i], LiBaoData[pack][i + 1]);
		}
	}

	/** 使用药品；背包里的普通药品用掉一个，超级药品(拾取即用)不扣 */
	static void setUseDrug(int hero, int id) {
		AddHP(hero, getResHP(id));
		AddMP(hero, getResMP(id));
		// Only ResType_Drug items are taken from the bag; super drugs just apply their HP and MP.
		if (isDrugType(id)) {
			DeleteBagRes(id, 1, -1);
		}
	}

	// ---------------------------身上装备---------------------------
	/** 装备类型对应的位置 0~4 */
	private static int getEquipPos(int type) {
		for (int i = 0; i < 5; i++) {
			// Tests bits from ResType_EquipWeapons upward, so slot i is the i-th bit above it; -1
			// when none of the five is set.
			if ((type & (Control.ResType_EquipWeapons << i)) != 0) {
				return i;
			}
		}
		return -1;
	}

	static int getHeroPutOnEquipResID(int hero, int pos) {
		return PutOnID[hero][pos];
	}

	static int getHeroPutOnEquipResLv(int hero, int pos) {
		return PutOnLv[hero][pos];
	}

	static void setHeroPutOnEquipResLv(int hero, int pos, int lv) {
		PutOnLv[hero][pos] = lv;
	}

	static boolean isHeroPutOn(int hero, int id) {
		int to = getResToHero(id);
		// Allowed when the item is equipment, meant for every hero or this one, and the hero's
		// level reaches its limit.
		return isEquipType(id) && (to == 0 || to == hero + 1) && HeroLV[hero] >= getResLvLimit(id);
	}

	/** 穿上一件装备，原来的放回背包 */
	private static void PutOn(int hero, int id, int lv) {
		int pos = getEquipPos(getResType(id));
		// The old piece goes back to the bag first (an empty slot, id -1, adds nothing), and HP is
		// then clamped since the new piece can lower the maximum.
		setHEROBAG_EQUIP_ADD(PutOnID[hero][pos], PutOnLv[hero][pos]);
		PutOnID[hero][pos] = id;
		PutOnLv[hero][pos] = lv;
		HeroHP[hero] = Math.min(HeroHP[hero], getMaxHP(hero));
	}

	/** 穿上背包中第idx件装备 */
	static boolean setHeroPutOn(int hero, int idx) {
		int i = getBagIndex(0, idx);
		if (i < 0 || !isHeroPutOn(hero, BagID[i])) {
			return false;
		}
		int id = BagID[i];
		int lv = BagNum[i];
		// Taking the piece out of the bag before PutOn frees a slot, so the old piece fits back
		// even in a full bag.
		removeBag(i);
		PutOn(hero, id, lv);
		return true;
	}

	static void setHeroPutOnEquip(int hero, int idx) {
		setHeroPutOn(hero, idx);
	}

	/** 穿上拾取的装备；check为true时穿不上就放进背包 */
	static void setHeroPickPutOn(int hero, int id, boolean check) {
		// With check false the hero and level test is skipped and any equipment is worn; a
		// non-equipment id then does nothing.
		if (check && !isHeroPutOn(hero, id)) {
			AddBagRes(id, 1);
		} else if (isEquipType(id)) {
			PutOn(hero, id, 1);
		}
	}

	/** 脱下装备放回背包，type为位置0~4或装备类型 */
	static void setHeroTakeOff(int hero, int type) {
		// Values at or above ResType_EquipWeapons are read as a type mask, smaller ones as a slot
		// number.
		int pos = type >= Control.ResType_EquipWeapons ? getEquipPos(type) : type;
		if (pos >= 0 && pos < 5 && PutOnID[hero][pos] >= 0) {
			setHEROBAG_EQUIP_ADD(PutOnID[hero][pos], PutOnLv[hero][pos]);
			setDeleteHeroPutOnEquip(hero, pos);
		}
	}

	static void setDeleteHeroPutOnEquip(int hero, int pos) {
		if (pos >= 0 && pos < 5) {
			PutOnID[hero][pos] = -1;
			PutOnLv[hero][pos] = 0;
			HeroHP[hero] = Math.min(HeroHP[hero], getMaxHP(hero));
		}
	}

	// ---------------------------合成---------------------------
	static int getNewResMaxNum() {
		return RecipeData.length;
	}

	static int getCreatResID(int r) {
		return RecipeData[r][0];
	}

	static boolean getCreatResOK(int r) {
		int[] d = RecipeData[r];
		// Row layout is (result id, money, material id, material count); both needs are checked
		// before money, materials and the new item change, so a failed check changes nothing.
		if (!isMoney(d[1]) || CheckBagResNum(d[2]) < d[3]) {
			return false;
		}
		SubMoney(d[1]);
		DeleteBagRes(d[2], d[3], -1);
		AddBagRes(d[0], 1);
		return true;
	}

	static String getCreatResAbout(int r) {
		int[] d = RecipeData[r];
		return Text.UsualText[46] + Text.UsualSign[0] + getResName(d[2]) + " x" + d[3] + "\n"
				+ Text.UsualText[47] + Text.UsualSign[0] + d[1];
	}

	// ---------------------------枪械 子弹---------------------------
	static int getQiangBagResID() {
		return QiangBag[QiangBagPoint * 2];
	}

	static int getQiangBagNum(int id) {
		// How many of the two gun slots hold id: 0, 1 or 2.
		return (QiangBag[0] == id ? 1 : 0) + (QiangBag[2] == id ? 1 : 0);
	}

	static int getQiangBulletBoxID() {
		// Column 16 of the gun's row names its ammo box; -1 without a gun in hand.
		return getQiangBagResID() < 0 ? -1 : ResData[getQiangBagResID()][16];
	}

	static int getQiangBulletNum() {
		return QiangBullet[QiangBagPoint];
	}

	/** 弹匣容量 */
	static int getQiangBulletMaxNum() {
		return getRes(getQiangBagResID(), 17);
	}

	static void SubQiangBulletNum() {
		// While isBuyFullMP is set no bullets are used; an empty magazine stays at 0.
		if (!isBuyFullMP && QiangBullet[QiangBagPoint] > 0) {
			QiangBullet[QiangBagPoint]--;
		}
	}

	static boolean isBullet() {
		return isBuyFullMP || QiangBullet[QiangBagPoint] > 0;
	}

	/** 换弹结束：有弹药箱用掉一个装满弹匣(手枪不用弹药箱) */
	static void setRefreshBullet(int qiangID, int boxID) {
		if (qiangID < 0) {
			return;
		}
		// A negative box id reloads for nothing; with no box in the bag the magazine stays as it
		// is.
		if (boxID >= 0 && !isBuyFullMP) {
			if (CheckBagResNum(boxID) <= 0) {
				return;
			}
			DeleteBagRes(boxID, 1, -1);
		}
		// The magazine is filled to the gun's capacity in column 17.
		QiangBullet[QiangBagPoint] = getRes(qiangID, 17);
	}

	/** 开始换弹动画；弹匣满了或没有弹药箱时不换 */
	static void setRefreshBulletActor() {
		Actor a = Game.act[Game.sc.RefreshBulletActor];
		int box = getQiangBulletBoxID();
		// The reload starts only when the reload actor exists and has State 0, the magazine is not
		// full, and a box is at hand unless the gun needs none or isBuyFullMP is set.
		if (a == null || a.State != 0 || getQiangBulletNum() >= getQiangBulletMaxNum()) {
			return;
		}
		if (box >= 0 && !isBuyFullMP && CheckBagResNum(box) <= 0) {
			return;
		}
		a.gotoState(1, true);
	}

	/** 每关开始：用第一把枪，弹匣装满 */
	static void initQiang() {
		// Takes the second slot only when the first is empty; otherwise QiangBagPoint stays as it
		// was. An empty slot gets 0 bullets, since getRes(-1, 17) is 0.
		if (QiangBag[0] < 0 && QiangBag[2] >= 0) {
			QiangBagPoint = 1;
		}
		for (int i = 0; i < 2; i++) {
			QiangBullet[i] = getRes(QiangBag[i * 2], 17);
		}
		setWeapon();
	}

	/** 换枪 */
	static void ChangeQiang() {
		// Switches only when the other slot holds a gun.
		if (QiangBag[(1 - QiangBagPoint) * 2] >= 0) {
			QiangBagPoint = 1 - QiangBagPoint;
			setWeapon();
		}
	}

	/** 修改枪的强化等级: 枪位, 增加等级 */
	static void ChangeQiang(int pos, int lv) {
		if (pos >= 0 && pos < 2 && QiangBag[pos * 2] >= 0) {
			// The new level is capped at SettingEQUIP_MaxLv; an empty or out-of-range slot is
			// ignored.
			QiangBag[pos * 2 + 1] = Math.min(QiangBag[pos * 2 + 1] + lv, SettingEQUIP_MaxLv);
		}
	}

	/** 按手中的枪设置武器类型和主角、枪的动画状态 */
	private static void setWeapon() {
		int id = getQiangBagResID();
		// A negative column 15 counts as 0; the hero goes to state WeaponsType * 3 and the gun
		// actor to WeaponsType * 2, so type 2 gives 6 and 4.
		WeaponsType = id < 0 ? 0 : Math.max(ResData[id][15], 0);
		Actor hero = Game.act[Game.HeroPoint];
		Actor qiang = Game.act[Game.sc.HeroFullPowerActor];
		if (hero != null) {
			hero.gotoState(WeaponsType * 3, true);
		}
		if (qiang != null) {
			qiang.gotoState(WeaponsType * 2, true);
		}
	}

	/** 手中没有枪(不显示枪和子弹) */
	static boolean FreeGate() {
		return getQiangBagResID() < 0;
	}

	static void StartFire(int x, int y) {
		Game.isFire = true;
		Game.FireX = x;
		Game.FireY = y;
	}

	static void StopFire() {
		Game.isFire = false;
	}

	// ---------------------------金钱 商店---------------------------
	static void AddMoney(int m) {
		Money += m;
	}

	static void SubMoney(int m) {
		// No check here; getCreatResOK tests isMoney before paying.
		Money -= m;
	}

	static boolean isMoney(int m) {
		return Money >= m;
	}

	/** 掉金币：10的和2的 */
	static void NewMoneyIcop(Actor a, int money) {
		// One coin actor per 10, then one per 2 of the remainder: 37 gives 3 and 3, and the odd 1
		// gives no coin.
		for (int i = 0; i < money / 10; i++) {
			a.NewMyselfAttackActor(Control.MoneyActor, 1, false, 0, 0, a.Layer + 1);
		}
		for (int i = 0; i < money % 10 / 2; i++) {
			a.NewMyselfAttackActor(Control.MoneyActor, 0, false, 0, 0, a.Layer + 1);
		}
	}

	static boolean CheckAwardGateMoney(int gameGate) {
		return AwardGate.contains(Integer.valueOf(gameGate));
	}

	static void SaveAwardGateMoney(int gameGate) {
		if (!CheckAwardGateMoney(gameGate)) {
			AwardGate.addElement(Integer.valueOf(gameGate));
		}
	}

	// ---------------------------关卡 大地图---------------------------
	static int getS_DataID() {
		// Combines the current gate's stored value and the gate: value 3 on gate 12 gives 30012.
		return S_DataID[Game.gate] * 10000 + Game.gate;
	}

	static void setS_DataID(int gate, int dataID) {
		S_DataID[gate] = dataID;
	}

	/** 每关开始：清本关统计，回满生命 */
	static void RefreshGateData() {
		// Clears the gate's tallies and the paid flag so GateAward pays once per gate, and refills
		// every hero.
		GateEX = 0;
		GateMoney = 0;
		GateKillEnemyNumber = 0;
		GateKillEnemyHeadNumber = 0;
		isGateAward = false;
		for (int h = 0; h < SettingHeroNumber; h++) {
			HeroHP[h] = getMaxHP(h);
			HeroMP[h] = getMaxMP(h);
		}
	}

	static int getWorldMapGate(int world, int cell) {
		// Rows 3, 4 and 5 of WorldData belong to worlds 0, 1 and 2.
		return WorldData[3 + world][cell];
	}

	static int[][] getWorldMapOpenNextGate() {
		return WorldNext;
	}

	private static int getActorKey(int initID) {
		// GameGate 5 and InitmyID 17 give 5017.
		return GameGate * 1000 + initID;
	}

	/** 已经打开的箱子直接为打开状态 */
	static void CheckResBoxIsOpen(Actor a) {
		if ((a.Mode == ActorSetting.ModeisResBox || a.Mode == ActorSetting.Modeis3Res1MoneyBox || a.Mode == ActorSetting.Mode3Res1MoneyBox_RMB) && OpenBox.contains(Integer.valueOf(getActorKey(a.InitmyID)))) {
			a.State = 2;
		}
	}

	static void setResBoxToOpen(int initID) {
		OpenBox.addElement(Integer.valueOf(getActorKey(initID)));
	}

	/** 已经触发的事件不再出现 */
	static void CheckEventsIsOpen(Actor a) {
		if (a.Mode == ActorSetting.ModeisEvents && OpenEvents.contains(Integer.valueOf(getActorKey(a.InitmyID)))) {
			a.Virtue[3] = false;
		}
	}

	static void setEventsToOpen(int initID) {
		OpenEvents.addElement(Integer.valueOf(getActorKey(initID)));
	}

	// ---------------------------敌人 NPC---------------------------
	private static int[] getEnemy(int level, boolean isBoss) {
		// The level is clamped to the half's range: with 8 rows, a boss of level 6 uses n = 4,
		// level 3, row 7.
		int n = EnemyData.length / 2;
		level = Math.max(0, Math.min(level, n - 1));
		return EnemyData[isBoss ? n + level : level];
	}

	static int getEnemyHP(int level, boolean isBoss) {
		return getEnemy(level, isBoss)[0];
	}

	static int getEnemyAtt(Actor a) {
		return getEnemy(a.Level, a.isBoss)[1];
	}

	static int getEnemySubAtt(int level, boolean isBoss) {
		return getEnemy(level, isBoss)[2];
	}

	static int getEnemyHit(int level, boolean isBoss) {
		return getEnemy(level, isBoss)[3];
	}

	static int getEnemyMiss(int level, boolean isBoss) {
		return getEnemy(level, isBoss)[4];
	}

	private static int[] getNpc(int indexID) {
		// An index outside the table falls back to row 0, while getNpcDieEvents and
		// getEnemyTaskGaveRes give -1 for it.
		return NpcData[(indexID < 0 || indexID >= NpcData.length) ? 0 : indexID];
	}

	static int getNpcDalog(int indexID) {
		return getNpc(indexID)[0];
	}

	static int getNpcDieEvents(int indexID) {
		return (indexID < 0 || indexID >= NpcData.length) ? -1 : NpcData[indexID][1];
	}

	/** 拾取任务物品时对应的任务 */
	static int getEnemyTaskGaveRes(int indexID) {
		return (indexID < 0 || indexID >= NpcData.length) ? -1 : NpcData[indexID][2];
	}

	// ---------------------------奖励 成就---------------------------
	/** 敌人死亡：计数，累计本关经验和金币 */
	static void setAward(Actor a) {
		// Only actors in modes 3, 4 and 11 count as kills.
		if (a.Mode != 3 && a.Mode != 4 && a.Mode != 11) {
			return;
		}
		int[] e = getEnemy(a.Level, a.isBoss);
		KillEnemyNumber++;
		GateKillEnemyNumber++;
		if (a.isKillHead) {
			KillEnemyHeadNumber++;
			GateKillEnemyHeadNumber++;
		}
		// Columns 5 and 6 of the enemy row are added to the gate's tallies; they are paid only by
		// GateAward.
		GateEX += e[5];
		GateMoney += e[6];
	}

	/** 过关：发本关经验和金币(每关一次) */
	static void GateAward() {
		// isGateAward stops a second payment until RefreshGateData clears it; the experience goes
		// only to HeroSelect.
		if (!isGateAward) {
			isGateAward = true;
			AddMoney(GateMoney);
			AddEx(HeroSelect, GateEX);
		}
	}

	static void setPassGateAchievement() {
		PassGateNumber++;
	}

	static void setMissBulletAchievement() {
		MissBulletNumber++;
	}

	static void checkNewAchievement() {
		// Each achievement row is (counter index into value, target, reward): a row (1, 50, r)
		// unlocks once KillEnemyNumber reaches 50 and pays r a single time. Index 4 compares Money
		// as it stood before this loop's rewards.
		int[] value = { PassGateNumber, KillEnemyNumber, KillEnemyHeadNumber, MissBulletNumber, Money };
		for (int i = 0; i < AchieveData.length; i++) {
			if (!isAchievement[i] && value[AchieveData[i][0]] >= AchieveData[i][1]) {
				isAchievement[i] = true;
				AddMoney(AchievementAward[i]);
			}
		}
	}

	static int getTaskNumber() {
		return AchieveData.length;
	}

	/** MainTask.bin：名称和说明交替 */
	static String getTaskName(int i) {
		return Text.TaskAbout[i * 2];
	}

	/** 没有任务(TaskPoint为-1)时为"无" */
	static String getTaskAbout(int i) {
		// Out-of-range indexes, including -1, give UsualText[57].
		return (i < 0 || i * 2 + 1 >= Text.TaskAbout.length) ? Text.UsualText[57] : Text.TaskAbout[i * 2 + 1];
	}

	// ---------------------------时间---------------------------
	static void setPlayTime() {
		long now = System.currentTimeMillis();
		// The first call after StopTimer only takes a timestamp, so paused time is not counted;
		// calls at 1000 and 1500 ms add 500.
		if (PlayLastTime > 0) {
			PlayTime += now - PlayLastTime;
		}
		PlayLastTime = now;
	}

	static void StopTimer() {
		PlayLastTime = 0;
	}

	// ---------------------------存档---------------------------
	static byte[] ReadRecordStore(String name) {
		byte[] data = null;
		try {
			// Opening with true creates the store; only record 1 is read, and null comes back for
			// an empty store or any error.
			RecordStore rs = RecordStore.openRecordStore(name, true);
			if (rs.getNumRecords() > 0) {
				data = rs.getRecord(1);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			out(name + ":" + e.toString());
		}
		return data;
	}

	static void WriteRecordStore(String name, byte[] data) {
		if (data == null) {
			return;
		}
		try {
			RecordStore rs = RecordStore.openRecordStore(name, true);
			// Record 1 is overwritten, or added when the store is empty.
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, data, 0, data.length);
			} else {
				rs.addRecord(data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			out(name + ":" + e.toString());
		}
	}

	static void saveGame(int slot) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			writeGame(new DataOutputStream(baos));
			WriteRecordStore(SaveName + "-ID=" + slot, baos.toByteArray());
		} catch (Exception e) {
			out("saveGame:" + e.toString());
		}
		// The bag record follows the progress record, then isGameSave reloads the slot's header
		// for the slot list.
		writeBag(slot);
		isGameSave(slot);
	}

	/** 保存背包(计费后调用)，同时保存计费数据 */
	static void saveHeroBag(int slot) {
		writeBag(slot);
		Game.Buy.saveBuyDate();
	}

	static void loadGame(int slot) {
		byte[] data = ReadRecordStore(SaveName + "-ID=" + slot);
		try {
			// A missing record leaves the current values; WorldMapData must already exist
			// (newAllData), since readInts fills arrays in place. An error partway through leaves
			// the fields read so far changed.
			if (data != null) {
				readGame(new DataInputStream(new ByteArrayInputStream(data)));
			}
			data = ReadRecordStore(SaveName + "-Bag-ID=" + slot);
			if (data != null) {
				readBag(new DataInputStream(new ByteArrayInputStream(data)));
			}
		} catch (Exception e) {
			out("loadGame:" + e.toString());
		}
		// Recounted because readBag replaced the bag.
		HP_BAG = CheckBagResNum(HpBagResID);
	}

	/** 检查存档，并读出存档时间和游戏时间 */
	static boolean isGameSave(int slot) {
		byte[] data = ReadRecordStore(SaveName + "-ID=" + slot);
		isGameSave[slot] = data != null;
		try {
			if (data != null) {
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
				GameMONTH[slot] = dis.readInt();
				GameDATE[slot] = dis.readInt();
				GameHOUR[slot] = dis.readInt();
				GameMINUTE[slot] = dis.readInt();
				// Only the header is read: month, day, hour, minute and play time in milliseconds;
				// 3725 s gives 1 h 2 min 5 s.
				int t = (int) (dis.readLong() / 1000);
				PlayHour[slot] = t / 3600;
				PlayMinute[slot] = t / 60 % 60;
				PlaySeconds[slot] = t % 60;
			}
		} catch (Exception e) {
			out("isGameSave:" + e.toString());
		}
		return isGameSave[slot];
	}

	private static void writeGame(DataOutputStream dos) throws Exception {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added.
		dos.writeInt(c.get(Calendar.MONTH) + 1);
		dos.writeInt(c.get(Calendar.DAY_OF_MONTH));
		dos.writeInt(c.get(Calendar.HOUR_OF_DAY));
		dos.writeInt(c.get(Calendar.MINUTE));
		// These five header values must stay first: isGameSave reads them and readGame skips the
		// four ints before reading PlayTime.
		dos.writeLong(PlayTime);
		dos.writeInt(Game.gate);
		dos.writeInt(HeroSelect);
		writeInts(dos, HeroLV);
		writeInts(dos, HeroEX);
		writeInts(dos, HeroHP);
		writeInts(dos, HeroMP);
		writeInts(dos, HeroPP);
		writeInts(dos, MagicNum);
		writeInts(dos, HelpNum);
		for (int h = 0; h < SettingHeroNumber; h++) {
			writeInts(dos, MagicID[h]);
			writeInts(dos, MagicLv[h]);
			writeInts(dos, HelpID[h]);
			writeInts(dos, HelpLv[h]);
		}
		dos.writeInt(MakeManLV);
		dos.writeInt(MakeManType);
		dos.writeBoolean(DuJie);
		dos.writeInt(Difficulty);
		for (int i = 0; i < 3; i++) {
			writeInts(dos, WorldMapData[i]);
		}
		dos.writeInt(selWorldMap);
		dos.writeInt(selMap);
		dos.writeInt(selectMapDoor);
		// Only non-zero gates are written as (gate, value) pairs, ended by -1, which readGame's
		// loop stops on.
		for (int g = 0; g < S_DataID.length; g++) {
			if (S_DataID[g] != 0) {
				dos.writeInt(g);
				dos.writeInt(S_DataID[g]);
			}
		}
		dos.writeInt(-1);
		writeVector(dos, OpenBox);
		writeVector(dos, OpenEvents);
		writeVector(dos, AwardGate);
		dos.writeInt(TaskPoint);
		int n = 0;
		// Task states are counted until getState gives a negative value; readGame sets that many
		// back.
		while (Task.getState(n) >= 0) {
			n++;
		}
		dos.writeInt(n);
		for (int i = 0; i < n; i++) {
			dos.writeInt(Task.getState(i));
		}
		dos.writeInt(KillEnemyNumber);
		dos.writeInt(KillEnemyHeadNumber);
		dos.writeInt(PassGateNumber);
		dos.writeInt(MissBulletNumber);
		// No count is written, so readGame reads as many flags as the current AchieveData has
		// rows.
		for (int i = 0; i < isAchievement.length; i++) {
			dos.writeBoolean(isAchievement[i]);
		}
		dos.writeBoolean(isWuQiKuTest);
		dos.writeBoolean(isJunHuoShangTest);
		dos.writeBoolean(isPlayTest);
		dos.close();
	}

	private static void readGame(DataInputStream dis) throws Exception {
		// Skips the four date ints of the header.
		for (int i = 0; i < 4; i++) {
			dis.readInt();
		}
		PlayTime = dis.readLong();
		Game.gate = dis.readInt();
		HeroSelect = dis.readInt();
		readInts(dis, HeroLV);
		readInts(dis, HeroEX);
		readInts(dis, HeroHP);
		readInts(dis, HeroMP);
		readInts(dis, HeroPP);
		readInts(dis, MagicNum);
		readInts(dis, HelpNum);
		for (int h = 0; h < SettingHeroNumber; h++) {
			readInts(dis, MagicID[h]);
			readInts(dis, MagicLv[h]);
			readInts(dis, HelpID[h]);
			readInts(dis, HelpLv[h]);
		}
		MakeManLV = dis.readInt();
		MakeManType = dis.readInt();
		DuJie = dis.readBoolean();
		Difficulty = dis.readInt();
		for (int i = 0; i < 3; i++) {
			readInts(dis, WorldMapData[i]);
		}
		selWorldMap = dis.readInt();
		selMap = dis.readInt();
		selectMapDoor = dis.readInt();
		// Reads pairs until the -1 that writeGame puts after the last one.
		for (int g = dis.readInt(); g >= 0; g = dis.readInt()) {
			S_DataID[g] = dis.readInt();
		}
		readVector(dis, OpenBox);
		readVector(dis, OpenEvents);
		readVector(dis, AwardGate);
		TaskPoint = dis.readInt();
		int n = dis.readInt();
		for (int i = 0; i < n; i++) {
			Task.setState(i, dis.readInt());
		}
		KillEnemyNumber = dis.readInt();
		KillEnemyHeadNumber = dis.readInt();
		PassGateNumber = dis.readInt();
		MissBulletNumber = dis.readInt();
		for (int i = 0; i < isAchievement.length; i++) {
			isAchievement[i] = dis.readBoolean();
		}
		isWuQiKuTest = dis.readBoolean();
		isJunHuoShangTest = dis.readBoolean();
		isPlayTest = dis.readBoolean();
	}

	/** 背包存档：金钱、背包、枪、身上装备 */
	private static void writeBag(int slot) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeInt(Money);
			dos.writeInt(BagLen);
			for (int i = 0; i < BagLen; i++) {
				dos.writeInt(BagID[i]);
				dos.writeInt(BagNum[i]);
			}
			writeInts(dos, QiangBag);
			for (int h = 0; h < SettingHeroNumber; h++) {
				writeInts(dos, PutOnID[h]);
				writeInts(dos, PutOnLv[h]);
			}
			dos.close();
			WriteRecordStore(SaveName + "-Bag-ID=" + slot, baos.toByteArray());
		} catch (Exception e) {
			out("saveHeroBag:" + e.toString());
		}
	}

	private static void readBag(DataInputStream dis) throws Exception {
		Money = dis.readInt();
		// The bag layout is Money, BagLen, then BagLen (id, num) pairs, as writeBag writes them.
		BagLen = dis.readInt();
		for (int i = 0; i < BagLen; i++) {
			BagID[i] = dis.readInt();
			BagNum[i] = dis.readInt();
		}
		readInts(dis, QiangBag);
		for (int h = 0; h < SettingHeroNumber; h++) {
			readInts(dis, PutOnID[h]);
			readInts(dis, PutOnLv[h]);
		}
	}

	private static void writeInts(DataOutputStream dos, int[] a) throws Exception {
		// The length goes first so readInts knows how many values follow.
		dos.writeInt(a.length);
		for (int i = 0; i < a.length; i++) {
			dos.writeInt(a[i]);
		}
	}

	private static void readInts(DataInputStream dis, int[] a) throws Exception {
		// Fills the existing array from index 0 with the stored count; the array is not resized.
		int n = dis.readInt();
		for (int i = 0; i < n; i++) {
			a[i] = dis.readInt();
		}
	}

	private static void writeVector(DataOutputStream dos, Vector<Integer> v) throws Exception {
		dos.writeInt(v.size());
		for (int i = 0; i < v.size(); i++) {
			dos.writeInt(v.elementAt(i).intValue());
		}
	}

	private static void readVector(DataInputStream dis, Vector<Integer> v) throws Exception {
		// Cleared first, so a load replaces the list instead of adding to it.
		v.removeAllElements();
		int n = dis.readInt();
		for (int i = 0; i < n; i++) {
			v.addElement(Integer.valueOf(dis.readInt()));
		}
	}
}
