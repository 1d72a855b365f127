/*
 * Drives the player's crosshair actor. initProperty unpacks a short record and, when InitType is
 * 0, sets the base state to WeaponsType*3. AI runs ZhunXing each frame for type 0. ZhunXing cycles
 * three states per weapon: idle, locked on an enemy, and firing. Fire spawns bullets at the touch
 * point offset by the camera, sets a per-weapon cooldown and starts the gun actor's shot
 * animation.
 */
package main;

public class Player_ACT extends Actor{
	boolean NextAtt = false;
	boolean isMiss, isOneJump, isTwoJump, isUpWall, isJumpWall, isSkyAttack, 
		    isSkyDownAttack, isHitFly, isSkills_1, isSkills_2,isResrelive;
	private int FireTime = 0;
	/**
	 * Reads 11 shorts in this order, starting at offset. In Bit, 0x01–0x08 set Virtue[0..3], 0x20
	 * sets map collision and 0x40 sets the hero flag; e.g. 0x41 sets Virtue[0] and isHeros and
	 * makes the snail X step negative.
	 */
	void initProperty(short[] p, int offset, int ID) {
		Other = new ActorOther();
		Other.cleanSubHP();
		myID = ID;
		Type = p[offset++];
		anim = Game.anim[Type];
		State = p[offset++];
		if (InitType == 0) {State = Data.WeaponsType * 3;
		}
		short Bit = p[offset++];
		Virtue[0] = (Bit & 0x01) != 0 ? true : false;
		Virtue[1] = (Bit & 0x02) != 0 ? true : false;
		Virtue[2] = (Bit & 0x04) != 0 ? true : false;
		Virtue[3] = (Bit & 0x08) != 0 ? true : false;
		isMapActorCollide = (Bit   & 0x20) != 0 ? true : false;
		isHeros = (Bit       & 0x40) != 0 ? true : false;
		s_iSnailX = (Virtue[0] ? -finalSnailX : finalSnailX);
		Level = p[offset++];
		IndexID = p[offset++];
		Special[0] = p[offset++];
		Special[1] = p[offset++]; 
		// Positions are kept as 8-bit fixed point.
		Xpos = p[offset++] << 8;
		Ypos = p[offset++] << 8;
		Mode = p[offset++];
		Layer = p[offset++];
		gotoState(State, true);
		s_iSnailY = GreenBox[1];
		ScriptPoint = -1;
		isLockCamera = true;
		isResrelive = true;
	}
	void AI() {
		switch (Type) {
		case 0: ZhunXing(); break;
		}
	}
	/**
	 * Locked means an actor in the story-to-map range has Virtue[3] set and is in its super state.
	 */
	private boolean isLockEnemy() {
		Actor enemy;
		for (int k = Game.sc.StoryActorBeganID; k < Game.sc.MapActorEndID; k++) {
			enemy = Game.act[k];
			if (enemy != null && enemy.Virtue[3] && enemy.isSuperState) { 
				return true;
			}
		}
		return false;
	}
	private boolean Fire() {
		if (!Game.isFire || FireTime > 0 || Game.UM.isQTE || Data.isNotFire) {
			return false;
		}
		int type = 0;
		// With no ammo, sound 12 plays and a bullet refresh is requested instead of firing.
		if (!Data.isBullet()) {
			Game.UM.PlaySound(12);
			Data.setRefreshBulletActor();
			return false;
		} else {
			int x = Game.FireX + Game.CameraX;
			int y = Game.FireY + Game.CameraY;
			int ap = Data.getAttack(Data.HeroSelect);
			// With enemy AI off, a bullet is made but no cooldown is set.
			if (!Game.enemy_AI) {
			Game.UM.creatBullet(type, x , y, ap);
			} else {
			// The cooldown is counted in AI frames; weapons 4 and 5 only set a cooldown and create
			// no bullet here.
			switch (Data.WeaponsType) {
			case 0: Game.UM.creatBullet(type, x , y, ap); FireTime = 6; break;
			case 1: Game.UM.creatBullet(type, x , y, ap); FireTime = 4; break;
			case 2: Game.UM.creatBullet(type, x , y, ap); FireTime = 16; break;
			case 3: Game.UM.creatBullet(type, x , y, ap); FireTime = 14; break;
			case 4: FireTime = 12; break;
			case 5: FireTime = 20; break;
			case 6: Game.UM.creatBullet(type, x , y, ap); FireTime = 3; break;
			}
			Xpos = x << 8;
			Ypos = y << 8;
			Actor qiang = Game.act[Game.sc.HeroFullPowerActor];
			// An even gun state means no shot is playing; it moves to the odd state and receives
			// the attack value and the fixed-point target.
			if (qiang.State % 2 == 0) {
				if (Data.WeaponsType != 4 && Data.WeaponsType != 5) Game.UM.PlaySound(Data.WeaponsType);
				qiang.gotoState(qiang.State + 1, true); 
				qiang.Level = ap;
				qiang.Special[0] = x << 8;
				qiang.Special[1] = y << 8;
			}
			Data.SubQiangBulletNum();
			return true;
		}
		}
		return false;
	}
	
	
	/**
	 * With WeaponsType 2, states 6, 7 and 8 are idle, locked and firing; firing goes back to idle
	 * when the animation ends.
	 */
	private void ZhunXing() {
		if (FireTime > 0) FireTime--;
		switch (State % 3) {
		case 0: if (isLockEnemy()) {gotoState(State+1, true); break;}
		        if (Fire()) {gotoState(State+2, true); break;}
		        break;
		case 1: if (!isLockEnemy()) {gotoState(State-1, true); break;}
		        if (Fire()) {gotoState(State+1, true); break;}
		        break;
		case 2: if (Fire()) {gotoState(State, true);  break;}
		        if (checkAnimEnd()) {gotoState(State-2, true); break;}
		        break;
		}
	}
	

	
	
}
