/*
 * Keeps a reference count per image slot, keyed by type and ID, in Game.AutoReleaseV. Registered
 * adds a record or increments it, Release only decrements, and ReleaseAll nulls the image slots in
 * UIScreen or Game whose count has reached zero or below and drops their records.
 */
package main;

public class AutoRelease {
	static final int Type_Icon = 0,//图标
	Type_Button = 1,//按钮
	Type_Item = 2,//道具大画面
	Type_Actor = 3;//角色

	int AutoType = -1,
	AutoCount = 0,
	AutoID = -1;

	static void Registered(int Type, int ID)
	{
		// Negative IDs are ignored, so they are never counted or freed.
		if(ID >= 0)
		{
			AutoRelease ar = CheckRegistered(Type, ID);

			if(ar == null)
			{
				ar = new AutoRelease();
				ar.AutoType = Type;
				ar.AutoID = ID;
				ar.AutoCount = 1;

				Game.AutoReleaseV.addElement(ar);
			}else{
				ar.AutoCount += 1;
			}
		}
	}

	static AutoRelease CheckRegistered(int Type, int ID)
	{
		AutoRelease ar = null;

		for(int i=0; i<Game.AutoReleaseV.size(); i++)
		{
			ar = Game.AutoReleaseV.elementAt(i);

			if(Type == ar.AutoType && ID == ar.AutoID)
				return ar;
		}

		return null;
	}

	static void Release(int Type, int ID)
	{
		if(ID >= 0)
		{
			AutoRelease ar = CheckRegistered(Type, ID);

			if(ar != null)
			{
				ar.AutoCount -= 1;
				// Names indexed by AutoType, so types must be 0..3.
				String t[] = {"Icon  ","Button","Item  ","Actor "} ;
				System.out.println("Release : "+t[ar.AutoType]+ "  ImageID = " + ar.AutoID +"  AutoCount = "+ar.AutoCount);
			}
		}
	}

	static void ReleaseAll()
	{
		int number = 0;
		// Matches are collected first and removed after the scan, so removal cannot shift indices
		// mid-loop.
		AutoRelease[] Del = new AutoRelease[Game.AutoReleaseV.size()];
		AutoRelease ar = null;

		for(int i=0; i<Game.AutoReleaseV.size(); i++)
		{
			ar = Game.AutoReleaseV.elementAt(i);

			if(ar.AutoID >= 0 && ar.AutoCount <= 0)
			{
				switch(ar.AutoType)
				{
				case Type_Icon://图标
					UIScreen.icon[ar.AutoID] = null;
					break;

				case Type_Button://按钮
					UIScreen.button[ar.AutoID][0] = null;
					UIScreen.button[ar.AutoID][1] = null;
					break;

				case Type_Item://道具大画面
					UIScreen.item[ar.AutoID][0] = null;
					UIScreen.item[ar.AutoID][1] = null;
					break;

				case Type_Actor://角色
					Game.img_Actor[ar.AutoID] = null;
					break;
				}

				Del[number++] = ar;
			}
		}

		for(int i=0; i<number; i++)
			Game.AutoReleaseV.removeElement(Del[i]);

		System.gc();
	}
}
