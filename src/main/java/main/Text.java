/*
 * Holds the fixed interface strings as static constants, and after LoadAllText runs, the larger
 * text tables read from data resources through Load. Accessors return arrays built fresh on each
 * call, pick a rank-title list from Data's DuJie flag and MakeManType, split dialog entries into
 * lines, and turn gate numbers into map names. LoadAllText must run before getabout, getHelp,
 * getDalog or getGateName, since the arrays they read stay null until then.
 */
package main;

import king86.Control;
import king86.Load;
import king86.TextUtil;

public class Text {
	final static String Continue = "继续";
	final static String Change = "更改";
	final static String Menu = "菜单";
	final static String Back = "返回";
	final static String Exit = "退出";
	final static String No = "否";
	final static String Yes = "是";
	final static String System = "系统";
	final static String Cancel = "取消";
	final static String OFF = "关";
	final static String ON = "开";
	final static String Help = "提示";
	final static String OK = "确定";
	final static String BlackScreen = "黑屏";
	/**
	 * Filled from NpcName.bin by LoadAllText; null before that call.
	 */
	static String[] ActorName;
	final static String[] ShopRes = { "兑换金币", "兑换仙缘", "合成材料", "天殇套装", "魂殇套装", "逝殇套装" };
	static String[][] MapName;
	final static String[] PauseMenu = { "兑换金币", "经脉大礼包", "道具大礼包", "声音", "游戏帮助", "返回主菜单" };
	final static String MoneyName = "金币";
	final static String SuperMoneyName = "仙缘";
	final static String[] MenuItem = { "开始游戏", "继续游戏", "QQ游戏中心", "游戏设置", "游戏帮助", "游戏关于",
			"退出游戏" };
	static String[] HeroName = { "慧武", "慧武", "慧武" };

	final static String[] BiaoQingType = { "[睡觉]", "[脸红]", "[坏笑]", "[喜欢]", "[汗]", "[怒]", "[惊讶]", "[疑问]",
			"[大笑]", "[哭]", "[问号]", "[叹号]", "[省略号]", "[焦急]" };

	/**
	 * Alternating pairs: each even index holds a skill name and the odd index after it holds that
	 * skill's description.
	 */
	static String[] ATT_MAGIC_ABOUT = { "怒石", "愤怒一击给予敌人致命的伤害。", "雷霆闪", "召唤天雷对敌人攻击。",
			"嗜血刀锋", "额外增加友军攻击力。", "山崩地裂", "以天崩地裂之势攻击敌人。", "乾坤之火", "消耗自身所有法力，对敌人造成最大的伤害。",
			"朱雀浴火", "天降火凤，对所有敌人形成火焰伤害。", "归尘大法", "技能附带土系伤害，给予所有敌人致命打击。", "白虎降神",
			"召唤狂风对所有敌人进行打击。", "翔龙破天", "给予所有敌人毁灭性打击。", "地刺", "召唤地刺进行攻击。", "回春术",
			"恢复体力。", "铁骨御体", "以寒冰铁骨进行防御。", "兰亭韵咒", "清除异常状态，恢复体力。", "起死回生",
			"复活队友，恢复体力。", "天罚之雷", "召唤天雷对敌人攻击。", "地狱之火", "召唤地狱之火对敌人进行攻击。",
			"疾冰风暴", "以冰冻之气伤害所有敌人。", "美人心计", "迷惑对手，使其阵脚大乱。", "狂乱诅咒", "诅咒敌人，使防御力降低。",
			"冰盾", "吸收敌人伤害。", "怒火", "愤怒一击给予敌人致命的伤害。" };

	/**
	 * Each row is a separate choice set, with three, three, two and two options.
	 */
	static String[][] SelText = { { "修仙", "修妖", "修魔" }, { "简单", "普通", "困难" },
			{ "存储", "读取" }, { "读取", "删除" } };
	/**
	 * Groups of three entries: a question, then its yes label, then its no label.
	 */
	static String[] QuestionTheAnswer = { "是否传送到大地图？", "是", "否",
			"是否存储游戏？", "是", "否" };

	private static String[] GameAbout;

	static String[][][] TaskText;

	static String[] Dalog;

	static String[] ResName, ResAbout;

	static String[] TaskAbout;

	static String[] HelpSkillsName, HelpSkillsAbout;

	static String[] loadinghelp;

	/**
	 * Most tables are flat string arrays, but task.bin is read as three levels and MapName.bin as
	 * two, so the getters index them to match.
	 */
	static void LoadAllText() {
		Dalog = Load.loadStringArrayOne("/data/Dalog.bin");
		TaskText = Load.loadStringArrayThree("/data/task.bin");
		GameAbout = Load.loadStringArrayOne("/data/about.bin");
		ResName = Load.loadStringArrayOne("/data/ResName.bin");
		ResAbout = Load.loadStringArrayOne("/data/ResAbout.bin");
		ActorName = Load.loadStringArrayOne("/data/NpcName.bin");
		HelpSkillsName = Load.loadStringArrayOne("/data/HelpMagicName.bin");
		HelpSkillsAbout = Load.loadStringArrayOne("/data/HelpMagicAbout.bin");
		TaskAbout = Load.loadStringArrayOne("/data/MainTask.bin");
		loadinghelp = Load.loadStringArrayOne("/data/LoadingAbout.bin");
		MapName=Load.loadStringArrayTwo("/data/MapName.bin");
	}

	/**
	 * Returns the first entry of about.bin as loaded, with no change.
	 */
	static String getabout() {
		return GameAbout[0];

	}

	static String getHelp() {
		// Replaces slot 1 of the loaded about.bin array on every call, so whatever the file held
		// there is never shown, and the array must have at least two entries.
		GameAbout[1] = "应用名称:\n" + "枪王之王-穿越火线" + "\n版本号：1.0\n开发商：\n示例游戏工作室\n(examplegames)\n客服电话：\n"
				+ "000-00000000(转0000)" + "\n客服邮箱：\nsupport@mail.example";
		return GameAbout[1];
	}

	final static String BianQing = "表情";

	final static String[] UsualSign = { "：", "；", "%", "，", "。", "+", "？", "《",
			"》", "(", ")", "……", "'", ":", "/" };
	final static String[] UsualText = { "子弹", "发", "恢复生命", "吸收伤害当前角色攻击力",
			"伤害", "机率", "产生灼伤效果", "产生冰冻效果", "产生混乱效果", "产生吸血效果", "恢复目标生命", "吸收伤害", "清除所有异常状态。",
			"复活目标", "提升目标防御", "降低目标防御", "提升目标爆击", "降低目标爆击", "提升目标闪避", "降低目标闪避",
			"提升目标攻击力", "降低目标攻击力", "持续", "回合", "无物品信息。", "等级", "生命", "真气", "攻击力",
			"法功", "防御", "暴击", "换弹时间", "恢复", "上限", "可复活死亡角色", "用于脱离战斗",
			"用于清除所有异常状态", "装备已锻造至顶级，无法再次锻造。", "（全体）", "（单体）", "专用物品",
			"保存成功！", "秒", "使用等级", "级", "所需材料", "所需金币", "或", "提示", "装载中",
			"点击屏幕继续", "游戏暂停", "时间", "月", "日", "存档记录", "无", "存储", "读取", "覆盖", "删除",
			"开始新的游戏", "保存游戏记录", "是否开启音乐", "游戏失败", "确认返回主菜单", "游戏设置", "游戏帮助",
			"游戏关于", "游戏声音", "升级", "习得", "技能", "胜败乃兵家常事", "大侠请重新来过吧",
			"购买", "恭喜获得", "购买失败，金币不足", "无技能信息", "真气不足，技能无法使用",
			"此道具无法在战斗中使用", "操作有误，请点击", "级", "锻造", "替换", "卸下", "取消", "装备成功",
			"装备失败，角色不满足使用条件。", "装备", "丢弃", "使用", "数量", "请选择", "合计",
			"恭喜升级成功！", "升级失败，物品不足。", "升级失败，金币不足。", "技能已升至顶级。", "升级所需条件",
			"物品", "是否升级", "升级至", "期，需先达到", "期。需仙缘", "需挑战渡劫任务成功。", "恭喜！您已经升级为",
			"期。", "升级失败，当前修行基础等级不够。", "升级失败，仙缘不足，仙缘可在商店购买。", "当前",
			"期属性", "升级至", "需先达到", "需仙缘", "颗", "需挑战渡劫任务成功", "主修", "辅修", "角色",
			"得到提升！", "修炼失败，双修成员设置有误。双修必需两位不同角色同时进行修炼才可成功。", "任务说明",
			"卖出", "是否锻造装备？", "恭喜锻造成功。", "锻造失败，条件不足。", "任务在身还是不要乱走的好。任务提示：",
			"此地势不能解除飞行状态。", "声音：开", "声音：关", "获得新任务", "任务完成", "获得", "经验",
			"当前战斗无法使用此道具", "挑战不同角色成功后可获得大量经验和极品道具。", "级", "挑战角色：", "提升",
			"恭喜修真已到顶级。", "此功能需要激活关卡后才能使用。", "（未激活）", "（已激活）", "坐骑未激活。",
			"移动速度", "不遇敌，可自由行走任何地点。", "可直接传送至大地图。", "技能效果几率",
			"购买失败，仙缘不足", "加油啊！你一定可以战胜他。", "此经脉已打通！", "不足无法打通经脉！", "时长",
			"时", "分", "秒", "是否装备？", "右软键能打开背包界面。", "选择经脉，点击确认。",
			"选择一个穴位，按5确认。", "点击确认，确认加点。", "关闭音乐游戏更加流畅", "打通", "此功能未开启。",
			"点击屏幕继续", "世界地图中无法使用此功能。", "宝箱无法打开，需打通<妙手空空>经脉。",
			"加油！胜利是属于你的！" };

	static String[] TaskState = { "(未激活)", "(可领取)", "(未完成)", "(可交付)", "(完成)" };

	/**
	 * Built anew on each call, so a caller may change the returned array without affecting later
	 * calls; position i names the equipment slot at position i of getNewResType.
	 */
	final static String[] getNewResEquipType() {
		String[] re = { "武器", "帽子", "饰品", "衣服", "鞋子" };
		return re;
	}

	/**
	 * Same order as getNewResEquipType, so the type and the name at one index belong together.
	 */
	final static int[] getNewResType() {
		int[] re = { Control.ResType_EquipWeapons, Control.ResType_EquipHead, Control.ResType_EquipJewelry, Control.ResType_EquipBody, Control.ResType_EquipFeet };
		return re;
	}

	static String[] getMakeManName1() {
		String[] re = { "筑基", "金丹", "元婴", "出窍", "分神", "合体", "大乘", "渡劫" };
		return re;
	}

	/**
	 * Rows follow the order of SelText's first row; each has the eight shared stages, a
	 * path-specific stage at index 8, then six titles. A type outside 0 to 2 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static String[] getMakeManName2(int type) {
		String[][] re = {
				{ "筑基", "金丹", "元婴", "出窍", "分神", "合体", "大乘", "渡劫", "修仙期",
						"仙人", "上仙", "天仙", "金仙", "仙君", "仙帝" },
				{ "筑基", "金丹", "元婴", "出窍", "分神", "合体", "大乘", "渡劫", "修妖期",
						"妖灵", "妖圣", "妖仙", "玄妖", "妖君", "妖皇" },
				{ "筑基", "金丹", "元婴", "出窍", "分神", "合体", "大乘", "渡劫", "修魔期",
						"魔人", "魔灵", "魔将", "魔帅", "魔君", "魔尊" } };
		return re[type];
	}

	/**
	 * Before DuJie is set this gives the eight shared stages; after it, the fifteen-entry list for
	 * the path in MakeManType.
	 */
	static String[] getMakeManName() {
		return (!Data.DuJie) ? getMakeManName1() : getMakeManName2(Data.MakeManType);
	}

	/**
	 * Splits one loaded dialog entry on newlines, so an entry holding "a\nb" comes back as two
	 * lines.
	 */
	static String[] getDalog(int id) {
		return TextUtil.splitString(Dalog[id], "\n");
	}

	// gate id: hundreds select the map group, the rest the map within it
	static String getGateName(int gate) {
		// For example, gate 203 reads MapName[2][3], and gate 15 reads MapName[0][15].
		return MapName[gate / 100][gate % 100];
	}

	/**
	 * Index 0 is an empty string, so the named keys start at index 1 and run to index 20.
	 */
	final static String[] getErrKeyMessge() {
		String[] errkeyabout = { "", "左软键", "右软键", "方向键上", "方向键下", "方向键左", "方向键右", "晕圈键", "0键",
				"1键", "2键", "3键", "4键", "5键", "6键", "技能键", "8键", "技能键", "*键", "#键", "圆圈键或确定" };
		return errkeyabout;
	}

}
