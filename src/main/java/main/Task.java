/*
 * Tracks NPC quests. Each quest keeps a state that starts from its data row. The state moves
 * forward as a quest is accepted, its items are gathered and it is handed in. Every state lookup
 * first re-checks the bag count, so a quest can move back and forth between states 2 and 3 as
 * items come and go. LoadAllData must run before NewData, and NewData must run before any state
 * lookup.
 */
package main;

import king86.Load;
import king86.Paint;

/**
 * NPC任务。状态 0未激活 1可领取 2未完成 3可交付 4完成 (Text.TaskState)。
 * 文字在 Text.TaskText (/data/task.bin)：每个任务 {名称}{说明}{领取对话}{进行中对话}{交付对话}{找到物品提示}。
 */
public class Task {
	/** 每个任务：发布NPC, 交付NPC, 需要物品, 数量, 奖励金币, 奖励物品, 数量, 下一个任务, 初始状态 */
	private static short[][] TaskData;
	private static int[] State;
	private static String TaskHelp;
	private static int TaskHelpTime;

	static void LoadAllData() {
		TaskData = Load.initTwoShortDate("/data/taskdata.bin");
	}

	static void NewData() {
		State = new int[TaskData.length];
		for (int i = 0; i < State.length; i++) {
			// Column 8 holds each quest's initial state.
			State[i] = TaskData[i][8];
		}
		TaskHelp = null;
	}

	/** 未完成的任务物品够了就可交付，不够了退回未完成 */
	private static void CheckTask(int id) {
		// Compares the bag count of the item in column 2 with the count in column 3. For example,
		// needing 5 with 3 in the bag keeps state 2, or drops state 3 back to 2.
		boolean ok = Data.CheckBagResNum(TaskData[id][2]) >= TaskData[id][3];
		if (State[id] == 2 && ok) {
			State[id] = 3;
		} else if (State[id] == 3 && !ok) {
			State[id] = 2;
		}
	}

	/** 找该NPC状态为state的任务 (npcCol 0发布 1交付) */
	private static int getNpcTask(int npc, int npcCol, int state) {
		for (int i = 0; i < State.length; i++) {
			// Every quest up to the first match is refreshed first, so a scan also updates states.
			// The lowest matching index wins.
			CheckTask(i);
			if (TaskData[i][npcCol] == npc && State[i] == state) {
				return i;
			}
		}
		return -1;
	}

	static int getNpcTaskBegan(int npc) {
		return getNpcTask(npc, 0, 1);
	}

	static int getNpcTasking(int npc) {
		return getNpcTask(npc, 1, 2);
	}

	static int getNpcTaskOver(int npc) {
		return getNpcTask(npc, 1, 3);
	}

	static String[] getBeganDalog(int id) {
		return Text.TaskText[id][2];
	}

	static String[] getSleepDalog(int id) {
		return Text.TaskText[id][3];
	}

	static String[] getEndDalog(int id) {
		return Text.TaskText[id][4];
	}

	/** 领取任务 */
	static void setBeganDalogOver(int id) {
		State[id] = 2;
		CheckTask(id);
		setTaskhelp(Text.UsualText[132] + Text.UsualSign[0] + getName(id));
	}

	/** 交付任务：收走物品，给奖励，开启下一个任务 */
	static void setEndDalogOver(int id) {
		if (State[id] != 3) {
			return;
		}
		Data.DeleteBagRes(TaskData[id][2], TaskData[id][3], -1);
		Data.AddMoney(TaskData[id][4]);
		Data.AddBagRes(TaskData[id][5], TaskData[id][6]);
		State[id] = 4;
		int next = TaskData[id][7];
		// A negative value means there is no follow-up quest. A follow-up that is already active
		// or done keeps its state.
		if (next >= 0 && State[next] == 0) {
			State[next] = 1;
		}
		setTaskhelp(Text.UsualText[133] + Text.UsualSign[0] + getName(id));
	}

	static void setState(int id, int state) {
		if (id >= 0 && id < State.length) {
			State[id] = state;
		}
	}

	/** 超出任务数返回-1 */
	static int getState(int id) {
		if (id < 0 || id >= State.length) {
			return -1;
		}
		CheckTask(id);
		return State[id];
	}

	static String getName(int id) {
		return Text.TaskText[id][0][0];
	}

	static String getAbout(int id) {
		return Text.TaskText[id][1][0];
	}

	/** 已激活的任务复制到 Game.CopyList，没有为null */
	static void CopyLifeTaskToList() {
		int len = 0;
		for (int i = 0; i < State.length; i++) {
			if (getState(i) > 0) {
				len++;
			}
		}
		Game.CopyList = null;
		if (len == 0) {
			return;
		}
		Game.CopyList = new short[len];
		len = 0;
		for (short i = 0; i < State.length; i++) {
			// Reads State directly, relying on the first loop's getState calls having refreshed
			// every entry, so both loops count the same quests.
			if (State[i] > 0) {
				Game.CopyList[len++] = i;
			}
		}
	}

	static String getFindResAbout(int id) {
		return (id < 0 || id >= State.length) ? null : Text.TaskText[id][5][0];
	}

	/** 任务提示，显示约3秒 */
	static void setTaskhelp(String s) {
		TaskHelp = s;
		// Counts calls to ShowTaskhelp, which decrements it once per draw until it reaches zero.
		TaskHelpTime = 50;
	}

	static void ShowTaskhelp() {
		if (TaskHelp != null && TaskHelpTime > 0) {
			Paint.DrawString(Game.g2, TaskHelp, 0xFFFF00, 400, 100, 17);
			TaskHelpTime--;
		}
	}
}
