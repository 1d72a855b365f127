/*
 * Runs the game one frame at a time. paint calls inGame. inGame first works out which keys were
 * newly pressed, then shows the pause message or the purchase flow, or dispatches on MainState to
 * a handler such as logo, loading, gate loading, films, shop, second menu, save slots or gameplay.
 * The handlers share the static images, the subsystem objects created in the constructor, and the
 * key masks set at the start of each frame. Long jobs are spread over frames with counters: pass
 * and s_iLoad for loading, FilmFrame for films, and s_iMenuState for the save screen. The shown
 * path starts at LOGO, moves to LOADING, and at the end of loading starts film 1, which returns to
 * the menu on a touch.
 */
package main;

import android.FKTJ.Demo;
import android.api.lcdui.Graphics;
import android.api.lcdui.Image;
import android.api.rms.RecordStore;

import king86.Common;
import king86.Load;
import king86.Map;
import king86.MyFont;
import king86.Paint;
import king86.Sound;
import king86.SoundEffect;
import king86.TextUtil;

/**
 * MainState, the key masks and the state constants come from Variable. This class supplies the
 * handler for each state and the key-test helpers.
 */
public class Game extends Variable {
	/**
	 * ShopState picks both the drawing routine in DrawShop and the input routine in ControlShop.
	 * The two switches share the same values, so a new shop state needs a case in each.
	 */
	int ShopState, ShopPoint, ShopResNumber;
	Image img_BK, img_sel, img_film, img_namebk;
	/**
	 * These static images live as long as the class. Loading fills most of them at steps 25 to 45,
	 * and the gate and film code reads them.
	 */
	static Image img_head, img_moneyNum;
	static Image img_loading, img_Res, img_NpcIcon, img_SelAtt, img_BossBlood, img_DaZhe, img_YingZi, img_point;
	static Image StoryDalog, s_imgDalog;
	static Image[] img_Actor;
	/**
	 * The array sizes set how many files Loading reads at step 30: hitnum1..hitnum5 and num1 only.
	 */
	static Image[] img_behit = new Image[2], img_hitnum = new Image[5], img_num = new Image[1];
	/**
	 * isInitScreenFlash is set true when a gate finishes loading and by newGame, and set false by
	 * gotoMagicGate before it switches maps.
	 */
	static boolean isInitScreenFlash = false, GameWin;
	public static UsedMethods UM;
	static MessBuy Buy;
	static SoundEffect Sound_Effect;
	static ScriptControl sc;
	static UIScreen us;
	static GameScreen gs;
	/**
	 * These are the times of the last two doublekey calls; the newer one is shifted into the older
	 * one on every call.
	 */
	static long m_lOld_Time, m_lNew_Time;
	/**
	 * initImageID builds saveImageID at gate-load step 16, and initImageActor reads it in slices
	 * at steps 20 to 92. The slices index out of bounds if the array has not been built first.
	 */
	static int[] saveImageID;
	private Image imgLogoS, imgLogoC;
	public static Image check;
	static Sound sound_MIDI;
	/**
	 * This is the progress counter for Loading (step 5) and for InitNewGate phase 2 (step 4). Both
	 * turn it into loading-bar pieces with s_iLoad / 10.
	 */
	public int s_iLoad;
	/**
	 * pass is the phase (0 to 4) of InitNewGate. loadingTextSel picks the hint from
	 * Text.loadinghelp that is shown during loading.
	 */
	int pass, loadingTextSel = 0;
	/**
	 * This flag keeps /gate.bin from being read more than once per Game object; later gates take
	 * their number from Data.getS_DataID.
	 */
	boolean isTestStory = false;
	static boolean s_bGameOver;
	static int s_iMenuState;
	static boolean isGameShopShowGame = false;
	int addX = 0, addY = 0, IconX = 0;

	/**
	 * The subsystems are created before MyFont and UM.initSoundEffect run, and UM receives this
	 * Game. initLOGO comes last, so the first frame runs the LOGO state.
	 */
	public Game() {
		Buy = new MessBuy();
		sound_MIDI = new Sound(Demo.Midlet);
		Sound_Effect = new SoundEffect(Demo.Midlet);
		gs = new GameScreen();
		sc = new ScriptControl();
		UM = new UsedMethods(this);
		us = new UIScreen();
		MyFont.setFont("/data/font.bin");
		UM.initSoundEffect();
		initLOGO();
	}

	/**
	 * Nothing happens here while the logo shows or while Buy.MessShoping is set. Otherwise input
	 * is cleared, sound stops, and s_bGAME_PAUSED is set for any state above 0, which makes inGame
	 * draw the pause message. callEnd clears only s_bPHONE and leaves the pause flag as it is.
	 */
	public void call() {
		if (MainState != LOGO && !Buy.MessShoping) {
			resetKey(0);
			UM.StopSound(-1);

			if (MainState > 0) {
				s_bGAME_PAUSED = true;
			}
			s_bPHONE = true;
		}
	}

	public void callEnd() {
		s_bPHONE = false;
	}

	/**
	 * Clears every key mask and pointer coordinate. time goes into s_iKeyDelay, which
	 * ResetPointerPressed lowers by one per frame, so resetKey(0) sets no delay.
	 */
	public static void resetKey(int time) {
		s_iKeyDelay = time;
		s_iKeyBuffer = 0x00000;
		s_iKeyUsed = 0x00000;
		s_iKeyCode = 0x00000;

		KeySave = 0x00000;

		s_iKeyX = 0;
		s_iKeyY = 0;

		moveX0 = 0;
		moveY0 = 0;
		moveX1 = 0;
		moveY1 = 0;
		MoveTouchEnd = true;
	}

	/**
	 * keyFilter is read by nullkey: a value of 0 or below turns filtering off, and a positive
	 * value is a mask of allowed key bits.
	 */
	static int keyFilter = 0;

	public static void setKeyFilter(int key) {
		keyFilter = key;
	}

	@Override
	public int getKeyCoder(int key) {
		int coder = 0x00000;
		// device key codes and letter keys map onto the same key bits
		switch (key) {
		case -22:
		case -7:
		case 22:
			coder = KEY_SOFT_RIGHT;
			break;
		case -21:
		case -6:
		case 21:
			coder = KEY_SOFT_LEFT;
			break;
		case -5:
		case 20:
			coder = KEY_FIRE;
			break;
		case -4:
		case 5:
			coder = KEY_RIGHT;
			break;
		case -3:
		case 2:
			coder = KEY_LEFT;
			break;
		case -2:
		case 6:
			coder = KEY_DOWN;
			break;
		case -1:
		case 1:
			coder = KEY_UP;
			break;
		case '#':
		case 'j':
			coder = KEY_pound;
			break;
		case '*':
		case 'u':
			coder = KEY_star;
			break;
		case '0':
		case 'm':
			coder = KEY_0;
			break;
		case '1':
		case 'r':
			coder = KEY_1;
			break;
		case '2':
		case 't':
			coder = KEY_2;
			break;
		case '3':
		case 'y':
			coder = KEY_3;
			break;
		case '4':
		case 'f':
			coder = KEY_4;
			break;
		case '5':
		case 'g':
			coder = KEY_5;
			break;
		case '6':
		case 'h':
			coder = KEY_6;
			break;
		case '7':
		case 'v':
			coder = KEY_7;
			break;
		case '8':
		case 'b':
			coder = KEY_8;
			break;
		case '9':
		case 'n':
			coder = KEY_9;
			break;
		default:
			coder = 0x00000;
			break;
		}
		return coder;
	}

	/**
	 * Returns true when this call comes within 400 ms of the previous call. The first call
	 * compares against 0, so it returns false. Each call moves the new time into the old slot, so
	 * three quick calls give true twice.
	 */
	static boolean doublekey() {
		m_lOld_Time = m_lNew_Time;
		m_lNew_Time = System.currentTimeMillis();
		if (m_lNew_Time - m_lOld_Time <= 400) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true if any bit of code is set in keys, so a mask with several bits matches when
	 * only one of them is held.
	 */
	private static boolean CheckKey(int keys, int code) {
		if ((keys & code) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Reads only newly pressed keys, and it is not blocked by a dialog or a script action. Unlike
	 * the other checkers it passes the requested code to nullkey, not the key state. With
	 * keyFilter 0x4020, DO_KEY(0x1414) is false whatever is pressed, because the two masks share
	 * no bit.
	 */
	static public boolean DO_KEY(int code) {
		if (nullkey(code)) {
			return false;
		}

		return CheckKey(s_iKeyUsed, code);
	}

	/**
	 * Checkers without the _Super suffix return false while a dialog is open or a script action
	 * runs, and they honour keyFilter. use=true reads newly pressed keys; use=false
	 * reads keys held now.
	 */
	static boolean keyFire(boolean use) {
		if (!UM.isDalog && !ScriptAction) {
			// s_iKeyUsed holds only bits that turned on this frame; s_iKeyBuffer holds bits that
			// are down now, so it stays true while a key is held.
			int m = use ? s_iKeyUsed : s_iKeyBuffer;
			if (nullkey(m)) {
				return false;
			}
			return CheckKey(m, KEY_FIRE);
		}
		return false;
	}

	static boolean keyDown(boolean use) {
		if (!UM.isDalog && !ScriptAction) {
			int m = use ? s_iKeyUsed : s_iKeyBuffer;
			if (nullkey(m)) {
				return false;
			}
			return CheckKey(m, KEY_DOWN);
		}

		return false;
	}

	static boolean keyUp(boolean use) { 
		if (!UM.isDalog && !ScriptAction) {
			int m = use ? s_iKeyUsed : s_iKeyBuffer;
			if (nullkey(m)) {
				return false;
			}
			return CheckKey(m, KEY_UP);
		}
		return false;
	}

	static boolean keyLeft(boolean use) {
		if (!UM.isDalog && !ScriptAction) {
			int m = use ? s_iKeyUsed : s_iKeyBuffer;
			if (nullkey(m)) {
				return false;
			}
			return CheckKey(m, KEY_LEFT);
		}
		return false;
	}

	static boolean keyRight(boolean use) {
		if (!UM.isDalog && !ScriptAction) {
			int m = use ? s_iKeyUsed : s_iKeyBuffer;
			if (nullkey(m)) {
				return false;
			}
			return CheckKey(m, KEY_RIGHT);
		}
		return false;
	}

	static boolean key_1(boolean use) {
		if (!UM.isDalog && !ScriptAction) {
			int m = use ? s_iKeyUsed : s_iKeyBuffer;
			if (nullkey(m)) {
				return false;
			}
			return CheckKey(m, KEY_1);
		}
		return false;
	}

	static boolean key_3(boolean use) {
		if (!UM.isDalog && !ScriptAction) {
			int m = use ? s_iKeyUsed : s_iKeyBuffer;
			if (nullkey(m)) {
				return false;
			}
			return CheckKey(m, KEY_3);
		}
		return false;
	}

	static boolean key_7(boolean use) {
		if (!UM.isDalog && !ScriptAction) {
			int m = use ? s_iKeyUsed : s_iKeyBuffer;
			if (nullkey(m)) {
				return false;
			}
			return CheckKey(m, KEY_7);
		}
		return false;
	}

	static boolean key_9(boolean use) {
		if (!UM.isDalog && !ScriptAction) {
			int m = use ? s_iKeyUsed : s_iKeyBuffer;
			if (nullkey(m)) {
				return false;
			}
			return CheckKey(m, KEY_9);
		}
		return false;
	}

	static boolean key_0(boolean use) {
		if (!UM.isDalog && !ScriptAction) {
			int m = use ? s_iKeyUsed : s_iKeyBuffer;
			if (nullkey(m)) {
				return false;
			}
			return CheckKey(m, KEY_0);
		}
		return false;
	}

	static boolean key_star(boolean use) {
		if (!UM.isDalog && !ScriptAction) {
			int m = use ? s_iKeyUsed : s_iKeyBuffer;
			if (nullkey(m)) {
				return false;
			}
			return CheckKey(m, KEY_star);
		}
		return false;
	}

	static boolean key_pound(boolean use) {
		if (!UM.isDalog && !ScriptAction) {
			int m = use ? s_iKeyUsed : s_iKeyBuffer;
			if (nullkey(m)) {
				return false;
			}
			return CheckKey(m, KEY_pound);
		}
		return false;
	}

	static boolean key_any(boolean use) {
		if (!UM.isDalog && !ScriptAction) {
			int m = use ? s_iKeyUsed : s_iKeyBuffer;
			if (nullkey(m)) {
				return false;
			}
			// KEY_ALL is tested with the same any-bit rule, so this is true when any key in
			// KEY_ALL is pressed.
			return CheckKey(m, KEY_ALL);
		}
		return false;
	}

	/**
	 * The _Super checkers skip the dialog, script and keyFilter gates and test the mask directly.
	 */
	static boolean keyFire_Super(boolean use) {
		// These read the same masks as the gated checkers, so they still respond while UM.isDalog
		// or ScriptAction is set.
		int m = use ? s_iKeyUsed : s_iKeyBuffer;
		return (m & KEY_FIRE) != 0;
	}

	static boolean keyDown_Super(boolean use) {
		int m = use ? s_iKeyUsed : s_iKeyBuffer;
		return (m & KEY_DOWN) != 0;
	}

	static boolean keyUp_Super(boolean use) {
		int m = use ? s_iKeyUsed : s_iKeyBuffer;
		return (m & KEY_UP) != 0;
	}

	static boolean keyLeft_Super(boolean use) {
		int m = use ? s_iKeyUsed : s_iKeyBuffer;
		return (m & KEY_LEFT) != 0;
	}

	static boolean keyRight_Super(boolean use) {
		int m = use ? s_iKeyUsed : s_iKeyBuffer;
		return (m & KEY_RIGHT) != 0;
	}

	static boolean key_1_Super(boolean use) {
		int m = use ? s_iKeyUsed : s_iKeyBuffer;
		return (m & KEY_1) != 0;
	}

	static boolean key_3_Super(boolean use) {
		int m = use ? s_iKeyUsed : s_iKeyBuffer;
		return (m & KEY_3) != 0;
	}

	static boolean key_7_Super(boolean use) {
		int m = use ? s_iKeyUsed : s_iKeyBuffer;
		return (m & KEY_7) != 0;
	}

	static boolean key_9_Super(boolean use) {
		int m = use ? s_iKeyUsed : s_iKeyBuffer;
		return (m & KEY_9) != 0;
	}

	static boolean key_0_Super(boolean use) {
		int m = use ? s_iKeyUsed : s_iKeyBuffer;
		return (m & KEY_0) != 0;
	}

	static boolean key_star_Super(boolean use) {
		int m = use ? s_iKeyUsed : s_iKeyBuffer;
		return (m & KEY_star) != 0;
	}

	static boolean key_pound_Super(boolean use) {
		int m = use ? s_iKeyUsed : s_iKeyBuffer;
		return (m & KEY_pound) != 0;
	}

	static boolean nullkey(int m) {
		if (keyFilter <= 0) {
			return false;
		} else {
			// A positive keyFilter works as a key filter. A mask that shares no bit with keyFilter
			// counts as "null", and the checkers then report false. Zero or a negative value turns
			// the filter off. The checkers pass the whole key state here, so with keyFilter 0x4020
			// and only 0x900 pressed, nullkey is true and the press is ignored.
			return (keyFilter & m) != 0 ? false : true;
		}
	}

	/**
	 * Delegates the hit test to the canvas in Demo.gamecanvas; ResetPointerPressed clears the
	 * pointer coordinates once per frame.
	 */
	static boolean PointerRect(int x, int y, int w, int h) {
		return Demo.gamecanvas.isPointerRect(x, y, w, h);
	}

	/**
	 * Tests the moveX2/moveY2 point with inclusive edges: for x = 10 and w = 20, every value from
	 * 10 to 30 counts.
	 */
	static boolean isPointMove(int x, int y, int w, int h) {
		return moveX2 >= x && moveY2 >= y && moveX2 <= x + w && moveY2 <= y + h;
	}

	public void paint(Graphics g) {

		inGame(g);
	}

	private void inGame(Graphics g) {
		// Edge detection: a bit is "used" if it is in the current code but was not in last frame's
		// buffer. With a buffer of 0x20 and a code of 0x60, s_iKeyUsed becomes 0x40. The buffer
		// must be updated after this line, and both steps must come before any handler reads keys.
		s_iKeyUsed = ~s_iKeyBuffer & s_iKeyCode;
		s_iKeyBuffer = s_iKeyCode;

		Paint.clearRect(g2, 0);
		try {
			// While paused, only the message is drawn. The UI layers, the state handler and screen
			// translation are skipped, but pointer input is still reset so taps do not pile up.
			if (s_bGAME_PAUSED) {

				Paint.clearRect(g2, 0);

				// The line under the text is 40 pixels wider than the text and is centred with
				// (width - linelong) >> 1.
				int linelong = 40 + MyFont.stringWidth(Text.UsualText[51]);
				int linex = (width - linelong) >> 1;
				g2.setColor(0xffffff);
				g2.drawLine(linex, 240, linex + linelong, 240);

				TextUtil.renderText(g2, Text.UsualText[52], -1, 240
						- MyFont.FontHeight - 2, 0xffffff, 0xba0012,
						20);
				TextUtil.renderText(g2, Text.UsualText[51], -1, 242, 0xffffff,
						0xba0012, 20);

				ResetPointerPressed();

				return;
			}
			// UILayerFirst is drawn under the state's content and UILayerLast over it, so the
			// order of these calls sets the screen layering.
			UIScreen.ShowUI(UILayerFirst);
			// While Buy.isUpLoad returns true, the purchase flow takes over the frame and the
			// state handler does not run.
			if (Buy.isUpLoad()) {
				Buy.Buying();
				UIScreen.ButtonHandle();
				ResetPointerPressed();
				return;
			}
			// When the exit prompt is open the state handler is skipped, but the UI layers below
			// still draw and handle buttons, so the prompt can be answered.
			if (!isExitGame) {
				switch (MainState) {
				case LOGO:
					LOGO();
					break;
				case GATELOADING:
					InitNewGate();
					break;
				case GAMECG:
					GameFilm();
					break;
				case MENU:
					Menu();
					break;
				case LOADING:
					Loading();
					break;
				case GAMEMAIN:
					GameMain();
					break;
				case OPTION:
					Option();
					break;
				case PAUSE:
					PauseGame();
					break;
				case ABOUT:
					About();
					break;
				case SHOP:
					Shop();
					break;
				case MovieSubtitles:
					MovieSubtitles();
					break;
				case RIGHTMENU:
					SecondMenu();
					break;
				case RECORD:
					Record();
					break;
				case WORLDMAP:
					UM.ShowWorldMap();
					break;
				case GAMESHOP:
					GameShop();
					break;
				case TOP:
					Top();
					break;
				case PlayerAbout:
					UM.ShowPlayerAbout();
					break;
				case WeaponBag:
					UM.ShowWeaponBag();
					break;
				case WeaponShop:
					UM.ShowWeaponShop();
					break;
				case Achievement:
					UM.Achievement();
					break;
				}
			}
			// While a script action runs, the top UI layer is neither drawn nor given input.
			if (!ScriptAction) {
				UIScreen.ShowUI(UILayerLast);
				UIScreen.ButtonHandle();
			}
			UM.ScreenTranslate();
			ResetPointerPressed();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * s_iKeyCode is cleared only after a release was reported, so a held key stays in the code
	 * across frames. The pointer coordinates are cleared every frame, so a tap is seen by one
	 * frame only.
	 */
	private void ResetPointerPressed() {
		if (s_iKeyDelay > 0) {
			s_iKeyDelay--;
		}
		if (s_iKeyReleased != 0) {
			s_iKeyCode = 0;
		}
		s_iKeyReleased = 0;
		s_iKeyX = 0;
		s_iKeyY = 0;
	}

	/**
	 * GAME_OLD_STATE keeps the state being left; Record uses it to decide whether to draw the map
	 * and where to return.
	 */
	static void gotoMainState(int state) {
		GAME_OLD_STATE = MainState;
		MainState = state;
	}

	/**
	 * Array sizes come from Data, which Loading fills at step 15 before calling this at step 20.
	 * Anims that fail to load are stored as null, and later code skips null entries.
	 */
	void initAnim() {
		int Max = Data.AnimMax;

		anim = new Anim[Max];

		img_Actor = new Image[Data.AnimImageMax];

		for (int i = 0; i < Max; i++) {
			Anim a = new Anim();
			loadAnimData(i, a);
			anim[i] = a.isLoaded ? a : null;
		}

	}

	/**
	 * A read failure is logged with the anim index and swallowed, so the caller sees it only
	 * through the anim's isLoaded flag.
	 */
	static void loadAnimData(int index, Anim anim) {
		try {
			anim.readAnimData(Load.IS("/anim/" + index + ".anim"));
		} catch (Exception e) {
			Data.out("LoadAnim:err-ID=" + index);
		}
	}

	/**
	 * Loads one of 19 slices of saveImageID. Slices 0..17 take len/18 entries each, and slice 18
	 * takes whatever remains. Example: 40 ids give len1 = 2, so slices 0..17 cover entries 0..35
	 * and slice 18 covers 36..39. With fewer than 18 ids len1 is 0, and slice 18 loads all of
	 * them. Images already loaded are kept.
	 */
	static void initImageActor(int count) {
		int len = saveImageID.length;
		int len1 = len / 18;
		if (count == 18) {
			for (int i = count * len1; i < len; i++) {
				if (img_Actor[saveImageID[i]] == null) {
					img_Actor[saveImageID[i]] = Load.LoadImage("/actor/"
							+ saveImageID[i] + ".png");
				}
			}
		} else {
			for (int i = count * len1; i < (count + 1) * len1; i++) {
				if (img_Actor[saveImageID[i]] == null) {
					img_Actor[saveImageID[i]] = Load.LoadImage("/actor/"
							+ saveImageID[i] + ".png");
				}
			}
		}
		// Set even for a slice that loads nothing. ResetActorImage checks this flag before
		// releasing.
		isLoadImage = true;
	}

	/**
	 * Builds saveImageID: the distinct actor image indices, in ascending order, used by the anims
	 * named in the script. Each s_byScript record is ScriptDateLen bytes long, and its first byte
	 * is the anim index. A new int array holds 0, so -1 marks "used", and an index met twice is
	 * counted once. AutoRelease.Registered still runs for every occurrence. Image indices must be
	 * below img_Actor.length.
	 */
	static void initImageID() {
		int[] imgID = new int[img_Actor.length];

		int valueSum = 0;

		Anim a;
		int sum = s_byScript.length / ScriptDateLen;
		for (int i = 0; i < sum; i++) {

			// Each script record is ScriptDateLen bytes; only its first byte is read here, and it
			// is used as the anim index.
			int j = s_byScript[ScriptDateLen * i];
			a = anim[j];
			if (a != null && a.isLoaded) {

				for (int n = 0; n < a.ImageData.length; n++) {
					j = a.ImageData[n];

					// Registration happens once per image per script record, duplicates included.
					// ResetActorImage releases with the same loops, so the counts match.
					AutoRelease.Registered(AutoRelease.Type_Actor, j);

					if (imgID[j] != -1) {
						imgID[j] = -1;
						valueSum++;
					}
				}
			}
		}

		// The second pass walks imgID upward, so saveImageID comes out sorted, and valueSum was
		// counted so the array is exactly full.
		saveImageID = new int[valueSum];
		valueSum = 0;
		for (int i = 0; i < imgID.length; i++) {
			if (imgID[i] == -1) {
				saveImageID[valueSum] = i;
				valueSum++;
			}
		}

	}

	/**
	 * Runs only after images were loaded. It releases each anim's images once per script record,
	 * then drops s_byScript. Clearing isLoadImage stops a second call from reading the now-null
	 * script.
	 */
	private static void ResetActorImage() {
		if (isLoadImage) {
			int len = s_byScript.length / ScriptDateLen;
			for (int i = 0; i < len; i++) {
				ResetAnimImage(anim[s_byScript[ScriptDateLen * i]]);
			}

			s_byScript = null;
			AutoRelease.ReleaseAll();

			isLoadImage = false;

		}
	}

	private static void ResetAnimImage(Anim a) {
		if (a != null && a.isLoaded) {
			for (int Index = 0; Index < a.ImageData.length; Index++) {
				AutoRelease.Release(AutoRelease.Type_Actor, a.ImageData[Index]);
			}
		}
	}

	/**
	 * Drops the loading bar, the UI images, the actor images, the map images and the GameScreen
	 * resources before asking for garbage collection. Films 5 and 7 and returnMenu call this.
	 */
	public static void ResetGateImage() {
		img_loading = null;
		UIScreen.ResetAllUIImage();
		ResetActorImage();
		Map.ClearMapImage();
		gs.releaseResource();
		System.gc();
	}

	@Override
	public void InitNewGate() {
		switch (pass) {
		case 0:
			UIScreen.RemoveAllUI();
			Paint.setScreenClose();
			UM.StopSound(-1);
			pass = 1;
			break;
		case 1:
			// While drawEffect returns true the close effect is still drawing, so the phase waits
			// and is tried again next frame.
			if (Paint.drawEffect(g2)) {
				break;
			}
			setLoadingText();
			img_loading = Load.LoadImage("/UI/UI4.png");
			s_iLoad = 0;
			pass = 2;
			break;
		case 2:
			Paint.clearRect(g2, 0);
			LoadingText();
			// Bar piece i is drawn once s_iLoad / 10 reaches i; at s_iLoad 44, pieces 0 to 4 show.
			for (int i = 0; i < 10; i++) {
				if (i <= s_iLoad / 10) {
					Paint.DrawPic(g2, img_loading, i * 80 + 11, 410);
				}
			}
			// s_iLoad advances by 4, so only multiples of 4 reach this switch. Steps 0..16 reset
			// state and load the script, army, actors and map. initImageID at 16 must run before
			// the image slices because it builds saveImageID. Steps 20..92 fall to default and load
			// slices 0..18 via (s_iLoad - 20) / 4, e.g. 92 gives 18. Step 96 builds game sources
			// and 100 finishes.
			switch (s_iLoad) {
			case 0:
				Data.RefreshGateData();
				gs.resetsCamera();
				ScriptAction = false;
				goHome = 0;
				GameWin = false;
				s_bGameOver = false;
				keyBuffer = true;
				enemy_AI = true;
				Data.HitEnemyID = -1;
				Data.QiangBagPoint = 0;
				UM.showGateTimer = 0;
				UM.KeyAction = false;
				UM.CloseQTE(-1);
				UM.CleanBullet();
				UM.RemoveBroadcast();
				UM.setKeyHelpNumber(-1, -1);
				UM.CancelAllAnimCommand();
				UM.ResetListPoint();
				UM.resetStringRectAction();
				break;
			case 4:
				Data.GameGate = Data.getS_DataID();
				// A non-negative number from /gate.bin replaces the gate. gate keeps only the last
				// four digits, e.g. 10023 gives 23.
				if (!isTestStory) {
					int num = Load.initGate("/gate.bin");
					if (num >= 0) {
						Data.GameGate = num;
						gate = Data.GameGate % 10000;
					}
					isTestStory = true;
				}

				Data.out("关卡号： " + Data.GameGate);

				String name = String.valueOf(Data.GameGate);
				// Gate numbers below 100 are padded to three digits: 7 becomes "007" and 42
				// becomes "042". Larger numbers are used as they are.
				if (Data.GameGate < 100) {
					while (name.length() < 3) {
						name = "0" + name;
					}
				}

				sc.LoadScript(name);

				break;
			case 8:

				sc.initArmy(Data.GameGate);
				break;
			case 12:
				sc.initActorScript(gate);
				break;
			case 16:
				sc.initMap(gate);
				initImageID();
				break;
			case 96:
				gs.initGameSource();
				Data.initQiang();
				break;
			case 100:
				UM.PlaySound(SoundGate);
				// If loading the script started an action, the action runs now; otherwise
				// showGateTimer is set to 30.
				if (ScriptAction) {
					sc.ScriptAtion();
				} else {
					UM.showGateTimer = 30;
				}
				pass = 3;
				img_loading = null;
				System.gc();
				break;
			default:
				initImageActor((s_iLoad - 20) / 4);
				break;
			}
			// This also runs after step 100, leaving s_iLoad at 104; phase 4 resets it to 0.
			s_iLoad += 4;
			break;
		case 3:
			// A dialog opened by the gate script holds the gate in phase 3 until it closes.
			if (UM.isDalog) {
				UM.renderDalog();
				break;
			}
			gs.ActionSprite();
			gs.ActionCamera();
			gs.EditImageLayer();
			Paint.setScreenOpen();
			pass = 4;
			break;
		case 4:
			Map.SHOW_MAP(CameraX, CameraY, g2);
			gs.showOther();
			if (!Paint.drawEffect(g2)) {
				// isFirstOpenShop is the negation of CheckAwardGateMoney for the gate just loaded.
				Data.isFirstOpenShop = !Data.CheckAwardGateMoney(Data.GameGate);
				pass = 0;
				s_iLoad = 0;
				isInitScreenFlash = true;
				// MainState is set before gotoMainState, so GAME_OLD_STATE also becomes GAMEMAIN,
				// not the loading state.
				MainState = GAMEMAIN;
				gotoMainState(GAMEMAIN);
				UIScreen.InitUI("PlayGame");
			}
			break;
		}
	}

	/**
	 * Hint lines are split at 800 pixels and spaced FontHeight + 4 apart from y 197. Every line
	 * starts at the x that centres the first line, so shorter lines are left-aligned to it.
	 */
	void LoadingText() {
		TextUtil.renderText(g2, Text.UsualText[49], -1, 177, 0xedffa4,
				0x611700, 20);

		String[] loadingS = TextUtil.splitString(
				Text.loadinghelp[loadingTextSel], 800);

		for (int i = 0; i < loadingS.length; i++) {
			TextUtil.renderText(g2, loadingS[i], (width - MyFont
					.stringWidth(loadingS[0])) >> 1, (4 + MyFont.FontHeight) * i
					+ 197, 0xe8d75f, 0,
					20);
		}
	}

	/**
	 * Steps the hint index and wraps: with 5 hints, index 4 goes to 0. Starting from 0, the first
	 * load shows hint 1.
	 */
	void setLoadingText() {
		loadingTextSel++;
		loadingTextSel %= Text.loadinghelp.length;
	}

	/**
	 * Does nothing when the hero is already on the magic gate; otherwise it moves there with
	 * argument 1.
	 */
	void gotoMagicGate() {
		if (gate != Data.SettingMagicGate) {
			isInitScreenFlash = false;
			sc.setGoMap(Data.SettingMagicGate, 1);
		}
	}

	/**
	 * Stores the hero's position, state and current gate. quitMagicGate later reads these values
	 * to go back.
	 */
	static void SaveHeroMapGPS() {
		Data.MapX = act[HeroPoint].Xpos;
		Data.MapY = act[HeroPoint].Ypos;
		Data.MapState = act[HeroPoint].State;
		Data.MapGate = gate;
	}

	/**
	 * Copies the stored map position into the hero spawn fields before moving back to the stored
	 * gate with argument 0.
	 */
	void quitMagicGate() {
		Data.SaveHeroX = Data.MapX;
		Data.SaveHeroY = Data.MapY;
		Data.HeroState = Data.MapState;
		sc.setGoMap(Data.MapGate, 0);
	}

	private void MovieSubtitles() {
		UM.preamble(g2);
	}

	private void Top() {
		UM.DrawTop();
		if (UM.isHelpMessge) {
			UM.DrawHelpMessge();
		} else {
			sc.ScriptAtion();
			UM.Top();
		}
	}

	/**
	 * The map is drawn behind only when isGameShopShowGame is set. The four corner icons blink:
	 * GameShopFrame values 4 to 7 draw them, 0 to 3 do not, and the modulo brings 8 back to 0.
	 */
	private void GameShop() {
		if (isGameShopShowGame) {
			Map.SHOW_MAP(CameraX, CameraY, g2);
			gs.showOther();
		}
		if (GameShopFrame++ >= 4) {
			Paint.DrawPic(g2, UIScreen.icon[83], 76, 97);
			Paint.DrawPic(g2, UIScreen.icon[83], 416, 97);
			Paint.DrawPic(g2, UIScreen.icon[83], 76, 276);
			Paint.DrawPic(g2, UIScreen.icon[83], 416, 276);
		}
		GameShopFrame %= 8;
	}

	/**
	 * Five slots, enough for film 0, which uses all five. Other films fill fewer, and ExitCG
	 * clears every slot.
	 */
	static Image[] CGImage = new Image[5];

	@Override
	public void gotoShop(int State) {
		switch (State) {
		case ShopItem_Drugs:
			UM.initShopResData(1);
			UM.selectResType = 1;
			ShopState = State;
			break;
		case ShopItem_Equipment:
			UM.initShopResData(0);
			UM.selectResType = 0;
			ShopState = 1;
			break;
		case ShopItem_Synthesis:
			ShopState = State;
			UM.selectResType = -1;
			UM.initNewResData(0);
			break;
		case ShopItem_Weapon:
			UM.initShopResData(2);
			UM.selectResType = 0;
			ShopState = 1;
			break;
		case ShopItem_Armor:
			UM.initShopResData(3);
			UM.selectResType = 0;
			ShopState = 1;
			break;
		case ShopItem_Forging:
			UM.initWeaponLvUpData();
			ShopState = 4;
			break;
		}
		ShopPoint = 0;
		ShopResNumber = 0;
		UM.ResetListPoint();
		MainState = SHOP;
	}

	static boolean doubleMoneyShop = false;

	@Override
	public void quitShop() {
		CopyList = null;
		ShopState = 0;
		UM.selectResType = 0;
		doubleMoneyShop = false;
		UM.ResetListPoint();
		UM.resetStringRectAction();
		MainState = GAMEMAIN;
	}

	@Override
	public void Shop() {
		DrawShop();
		if (UM.isHelpMessge) {
			UM.DrawHelpMessge();
		} else {
			sc.ScriptAtion();
			ControlShop();
		}
	}

	/**
	 * Map and actors are drawn behind every shop state. A ShopState value with no case draws only
	 * that background.
	 */
	void DrawShop() {
		Map.SHOW_MAP(CameraX, CameraY, g2);
		gs.showActor();
		int x = 280, y = 80;
		switch (ShopState) {
		case 1:
			UM.DrawShopBK(x, y, true);
			UM.ShopSelRes(x, y, true, false);
			break;
		case 2:
			UM.DrawShopBK(x, y, false);
			UM.ShopSelRes(x, y, false, false);
			break;
		case 3:
			UM.NewResTypeList(x, y);
			break;
		case 4:
			UM.WeaponLvUp(x, y);
			break;
		case 10:
			UM.DrawShopBK(x, y, true);
			UM.ShopSelRes(x, y, true, true);
			break;
		case 20:
			UM.DrawShopBK(x, y, false);
			UM.ShopSelRes(x, y, false, true);
			break;
		case 30:
			UM.NewResList(x, y);
			break;
		case 40:
			UM.WeaponLvUpAbout(x, y);
			break;
		// States 100 and 200 draw the list as in states 1 and 2, with the quantity selector on
		// top.
		case 100:
			UM.DrawShopBK(x, y, true);
			UM.ShopSelRes(x, y, true, false);
			UM.setResNumber(false, true, true);
			break;
		case 200:
			UM.DrawShopBK(x, y, false);
			UM.ShopSelRes(x, y, false, false);
			UM.setResNumber(false, true, false);
			break;
		case 300:
			UM.NewResAbout(x, y);
			break;
		case 400:
			UM.isWeaponLvUp(x, y);
			break;
		case 1000:
			UM.ShopSettlement(x, y, true);
			break;
		case 2000:
			UM.ShopSettlement(x, y, false);
			break;
		case 3000:
			UM.NewResCreat(x, y);
			break;
		}
	}

	/**
	 * Each value here matches a case in DrawShop. A value with no case takes no input, so the shop
	 * stays in that state.
	 */
	void ControlShop() {
		switch (ShopState) {
		case 1:
			UM.DrawShopBK(true);
			break;
		case 2:
			UM.DrawShopBK(false);
			break;
		case 3:
			UM.NewResTypeList();
			break;
		case 4:
			UM.WeaponLvUp();
			break;
		case 10:
			UM.ShopSelRes(true);
			break;
		case 20:
			UM.ShopSelRes(false);
			break;
		case 30:
			UM.NewResList();
			break;
		case 40:
			UM.WeaponLvUpAbout();
			break;
		case 100:
			UM.ShopResNumber(true);
			break;
		case 200:
			UM.ShopResNumber(false);
			break;
		case 300:
			UM.NewResAbout();
			break;
		case 400:
			UM.isWeaponLvUp();
			break;
		case 1000:
			UM.ShopSettlement(true);
			break;
		case 2000:
			UM.ShopSettlement(false);
			break;
		case 3000:
			UM.NewResCreat();
			break;
		}
	}

	static String CGText;

	/**
	 * Loads the film's images and UI, then enters GAMECG. Films 3, 4 and 6 award the gate and
	 * advance to the next one before playing. Films 5 and 7 free the gate images first.
	 */
	public static void loadCG(int ID) {
		switch (ID) {
		case 0:
			CGImage[0] = Load.LoadImage("/UI/UI139.png");
			CGImage[1] = Load.LoadImage("/UI/UI140.png");
			CGImage[2] = Load.LoadImage("/UI/UI141.png");
			CGImage[3] = Load.LoadImage("/UI/UI142.png");
			CGImage[4] = Load.LoadImage("/UI/UI143.png");
			UIScreen.InitUI("cg0");
			// Film 0 starts at 0.1 scale with FilmX as a countdown. Film_0 adds 0.1 per frame
			// while FilmX is above 0, so after 9 frames the scale is about 1.0.
			FilmX = 9;
			FilmScale = 0.1f;
			break;
		case 1:
			UIScreen.InitUI("cg1");
			break;
		case 2:
			CGImage[0] = Load.LoadImage("/UI/cg1.png");
			CGImage[1] = Load.LoadImage("/UI/cg2.png");
			CGImage[2] = Load.LoadImage("/UI/cg3.png");
			UM.PlaySound(SoundGate);
			UIScreen.InitUI("cg2");
			break;
		case 3:
			Data.GateAward();
			sc.NextGate();
			CGImage[0] = Load.LoadImage("/UI/cg3.png");
			CGImage[1] = Load.LoadImage("/UI/cg4.png");
			UM.PlaySound(SoundGate);
			UIScreen.InitUI("cg3");
			break;
		case 4:
			Data.GateAward();
			sc.NextGate();
			CGImage[0] = Load.LoadImage("/UI/cg3.png");
			UM.PlaySound(SoundGate);
			UIScreen.InitUI("cg4");
			break;
		case 5:
			CGImage[0] = Load.LoadImage("/UI/cg3.png");
			CGImage[1] = Load.LoadImage("/UI/cg5.png");
			CGImage[2] = Load.LoadImage("/UI/cg6.png");
			CGImage[3] = Load.LoadImage("/UI/cg7.png");
			UM.PlaySound(SoundGate);
			Game.ResetGateImage();
			UIScreen.RemoveAllUI();
			UIScreen.InitUI("cg5");
			break;
		case 6:
			CGImage[0] = Load.LoadImage("/UI/cg3.png");
			UM.PlaySound(SoundGate);
			Data.GateAward();
			sc.NextGate();
			UIScreen.InitUI("cg6");
			break;
		case 7:
			CGImage[0] = Load.LoadImage("/UI/cg8.png");
			UM.PlaySound(SoundCG);
			Game.ResetGateImage();
			UIScreen.RemoveAllUI();
			break;
		}
		// Every film starts at frame 0 with zero offsets, but film 0 keeps the zoom count set above.
		FilmID = ID;
		FilmY = FilmFrame = 0;
		if (ID != 0) FilmX = 0;
		MainState = GAMECG;
	}

	/**
	 * Frees the film images, printed text and the film's UI. Then it picks what follows by FilmID:
	 * 2 loads a gate, 3, 4 and 6 call gotoNextGate with a fixed number, and 5 opens the purchase
	 * message. Films 0, 1 and 7 set no next state here.
	 */
	static void ExitCG() {
		TextUtil.releasePrintText(false);
		for (int i = 0; i < CGImage.length; i++) {
			CGImage[i] = null;
		}
		CGText = null;
		UIScreen.RemoveUI("cg" + FilmID);
		System.gc();
		Common.SleepTime(0);
		switch (FilmID) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			gotoMainState(GATELOADING);
			break;
		case 3:
			UM.gotoNextGate(38);
			break;
		case 4:
			UM.gotoNextGate(20);
			break;
		case 5:
			Buy.setMessageBuy(1);
			break;
		case 6:
			UM.gotoNextGate(22);
			break;
		case 7:
			break;
		}
	}

	static int FilmID = 0, FilmFrame = 0, FilmX = 0, FilmY = 0;
	static float FilmScale = 0.1f;

	/**
	 * FilmID comes from loadCG; an ID outside 0 to 7 draws nothing.
	 */
	public void GameFilm() {
		switch (FilmID) {
		case 0:
			Film_0();
			break;
		case 1:
			Film_1();
			break;
		case 2:
			Film_2();
			break;
		case 3:
			Film_3();
			break;
		case 4:
			Film_4();
			break;
		case 5:
			Film_5();
			break;
		case 6:
			Film_6();
			break;
		case 7:
			Film_7();
			break;
		}
	}

	/**
	 * The image is centred by its unscaled width. Three dots show the page, with CGImage[4] on the
	 * current frame and CGImage[3] on the others. This method does not advance FilmFrame.
	 */
	private void Film_0() {
		Paint.clearRect(g2, 0);
		g2.drawImageScale(CGImage[FilmFrame],
				(width - CGImage[FilmFrame].getWidth()) >> 1, 0,
				FilmScale, FilmScale);
		for (int i = 0; i < 3; i++) {
			if (i == FilmFrame) {
				Paint.DrawPic(g2, CGImage[4], i * 28 + 348, 444);
			} else {
				Paint.DrawPic(g2, CGImage[3], i * 28 + 348, 444);
			}
		}
		if (FilmX > 0) {
			FilmX--;
			FilmScale += 0.1f;
		}
	}

	/**
	 * A touch anywhere on the screen removes the UI and goes to the main menu.
	 */
	private void Film_1() {
		switch (FilmFrame) {
		case 0:
			if (PointerRect(0, 0, width, height)) {
				UIScreen.RemoveAllUI();
				returnMenu();
			}
			break;
		}
	}

	/**
	 * Each frame draws one step and may advance FilmFrame. Text frames move on once DrawBoxPrint
	 * returns true and SleepTime(30) then returns true, and they release the printed text so the
	 * next box starts fresh.
	 */
	private void Film_2() {
		switch (FilmFrame) {
		case 0:
			Paint.clearRect(g2, 0);
			CGText = Text.Dalog[36];
			Paint.DrawString(g2, Text.Dalog[36], 0xffffff, (width - MyFont
					.stringWidth(CGText)) >> 1, (height - MyFont.FontHeight) >> 1,
					20);
			// A band with alpha (255 - 16 * FilmX) and no colour covers the text: FilmX 0 gives
			// 255 and FilmX 15 gives 15, so over 16 frames the text fades in.
			Paint.ARGBfillRect(g2, 0, (height - MyFont.FontHeight) >> 1, width,
					MyFont.FontHeight, (255 - (FilmX * 16)) << 24);
			FilmX++;
			if (FilmX >= 16) {
				FilmX = 0;
				FilmFrame++;
			}
			break;
		case 1:
			Paint.clearRect(g2, 0);
			CGText = Text.Dalog[36];
			Paint.DrawString(g2, Text.Dalog[36], 0xffffff, (width - MyFont
					.stringWidth(CGText)) >> 1, (height - MyFont.FontHeight) >> 1,
					20);
			if (Common.SleepTime(20)) {
				FilmFrame++;
			}
			break;
		case 2:
			Paint.clearRect(g2, 0);
			CGText = Text.Dalog[36];
			Paint.DrawString(g2, Text.Dalog[36], 0xffffff, (width - MyFont
					.stringWidth(CGText)) >> 1, (height - MyFont.FontHeight) >> 1,
					20);
			// Reverse of step 0: alpha goes from 0 to 240, so the text fades out before the
			// pictures begin.
			Paint.ARGBfillRect(g2, 0, (height - MyFont.FontHeight) >> 1, width,
					MyFont.FontHeight, (0 + (FilmX * 16)) << 24);
			FilmX++;
			if (FilmX >= 16) {
				FilmX = 0;
				FilmFrame++;
			}
			break;
		case 3:
			Paint.clearRect(g2, 0);
			Paint.DrawPic(g2, CGImage[0], 80, 20);
			if (UM.DrawBoxPrint(Text.Dalog[35], -1, 414, 640, 50, 0xffffff)) {
				if (Common.SleepTime(30)) {
					TextUtil.releasePrintText(false);
					CGText = null;
					FilmFrame++;
				}
			}
			break;
		case 4:
			Paint.clearRect(g2, 0);
			Paint.DrawPic(g2, CGImage[1], 80, 20);
			if (UM.DrawBoxPrint(Text.Dalog[34], -1, 414, 640, 50, 0xffffff)) {
				if (Common.SleepTime(30)) {
					TextUtil.releasePrintText(false);
					CGText = null;
					FilmFrame++;
				}
			}
			break;
		case 5:
			Paint.clearRect(g2, 0);
			Paint.DrawPic(g2, CGImage[2], 0, 165);
			if (UM.DrawBoxPrint(Text.Dalog[33], -1, 414, 640, 50, 0xffffff)) {
				if (Common.SleepTime(30)) {
					TextUtil.releasePrintText(false);
					CGText = null;
					FilmFrame++;
				}
			}
			break;
		case 6:
			Paint.clearRect(g2, 0);
			Paint.DrawPic(g2, CGImage[2], 0, 165);
			Paint.DrawPic(g2, s_imgDalog, 80, 48, 1);
			if (UM.DrawBoxPrint(Text.Dalog[32], 95, 58, 200, 70, 0)) {
				if (Common.SleepTime(30)) {
					ExitCG();
				}
			}
			break;
		}
	}

	/**
	 * Five text frames; the last one calls ExitCG, which continues with gotoNextGate(38).
	 */
	private void Film_3() {
		switch (FilmFrame) {
		case 0:
			Paint.clearRect(g2, 0);
			Paint.DrawPic(g2, CGImage[1], 80, 20);
			if (UM.DrawBoxPrint(Text.Dalog[31], -1, 414, 640, 50, 0xffffff)) {
				if (Common.SleepTime(30)) {
					TextUtil.releasePrintText(false);
					CGText = null;
					FilmFrame++;
				}
			}
			break;
		case 1:
			Paint.clearRect(g2, 0);
			Paint.DrawPic(g2, CGImage[1], 80, 20);
			if (UM.DrawBoxPrint(Text.Dalog[30], -1, 414, 640, 50, 0xffffff)) {
				if (Common.SleepTime(30)) {
					TextUtil.releasePrintText(false);
					CGText = null;
					FilmFrame++;
				}
			}
			break;
		case 2:
			Paint.clearRect(g2, 0);
			Paint.DrawPic(g2, CGImage[0], 0, 165);
			Paint.DrawPic(g2, s_imgDalog, 80, 48, 1);
			if (UM.DrawBoxPrint(Text.Dalog[29], 95, 58, 200, 70, 0)) {
				if (Common.SleepTime(30)) {
					TextUtil.releasePrintText(false);
					CGText = null;
					FilmFrame++;
				}
			}
			break;
		case 3:
			Paint.clearRect(g2, 0);
			Paint.DrawPic(g2, CGImage[0], 0, 165);
			Paint.DrawPic(g2, s_imgDalog, 80, 278, 3);
			if (UM.DrawBoxPrint(Text.Dalog[28], 95, 325, 200, 70, 0)) {
				if (Common.SleepTime(30)) {
					TextUtil.releasePrintText(false);
					CGText = null;
					FilmFrame++;
				}
			}
			break;
		case 4:
			Paint.clearRect(g2, 0);
			Paint.DrawPic(g2, CGImage[0], 0, 165);
			if (UM.DrawBoxPrint(Text.Dalog[27], -1, 414, 640, 50, 0xffffff)) {
				if (Common.SleepTime(30)) {
					ExitCG();
				}
			}
			break;
		}
	}

	/**
	 * Four text frames, the middle two in speech bubbles; the last one calls ExitCG, which
	 * continues with gotoNextGate(20).
	 */
	private void Film_4() {
		switch (FilmFrame) {
		case 0:
			Paint.clearRect(g2, 0);
			Paint.DrawPic(g2, CGImage[0], 0, 165);
			if (UM.DrawBoxPrint(Text.Dalog[26], -1, 414, 640, 50, 0xffffff)) {
				if (Common.SleepTime(30)) {
					TextUtil.releasePrintText(false);
					CGText = null;
					FilmFrame++;
				}
			}
			break;
		case 1:
			Paint.clearRect(g2, 0);
			Paint.DrawPic(g2, CGImage[0], 0, 165);
			Paint.DrawPic(g2, s_imgDalog, 311, 48, 0);
			if (UM.DrawBoxPrint(Text.Dalog[25], 326, 58, 200, 70, 0)) {
				if (Common.SleepTime(30)) {
					TextUtil.releasePrintText(false);
					CGText = null;
					FilmFrame++;
				}
			}
			break;
		case 2:
			Paint.clearRect(g2, 0);
			Paint.DrawPic(g2, CGImage[0], 0, 165);
			Paint.DrawPic(g2, s_imgDalog, 311, 278, 2);
			if (UM.DrawBoxPrint(Text.Dalog[24], 326, 325, 200, 70, 0)) {
				if (Common.SleepTime(30)) {
					TextUtil.releasePrintText(false);
					CGText = null;
					FilmFrame++;
				}
			}
			break;
		case 3:
			Paint.clearRect(g2, 0);
			Paint.DrawPic(g2, CGImage[0], 0, 165);
			if (UM.DrawBoxPrint(Text.Dalog[23], -1, 414, 640, 50, 0xffffff)) {
				if (Common.SleepTime(30)) {
					ExitCG();
				}
			}
			break;
		}
	}

	/**
	 * Each xy row holds the bubble x and y, the text x and y, and the bubble variant passed to
	 * DrawPic. Row j shows Text.Dalog[j + 6]. Frames 0, 2 and 4 slide pictures in, and the odd
	 * frames up to 5 show one text box each.
	 */
	private void Film_5() {
		String[][] t1 = new String[9][];
		int[][] xy = new int[9][];
		xy[0] = new int[] { 69, 20, 84, 31, 1 };
		xy[1] = new int[] { 49, 271, 65, 317, 3 };
		xy[2] = new int[] { 351, 250, 367, 297, 2 };
		xy[3] = new int[] { 324, 0, 340, 9, 0 };
		xy[4] = new int[] { 11, 122, 26, 132, 1 };
		xy[5] = new int[] { 283, 353, 299, 399, 2 };
		xy[6] = new int[] { 543, 90, 559, 100, 0 };
		xy[7] = new int[] { 569, 337, 585, 384, 2 };
		xy[8] = new int[] { 298, 138, 314, 148, 0 };
		Paint.clearRect(g2, 0);
		switch (FilmFrame) {
		case 0:
			Paint.DrawPic(g2, CGImage[1], 78, FilmY - 200);
			// Moves down 40 per frame; the last slide position drawn is y 40 (FilmY 240). At 280
			// the counter passes 247, and the next frame draws the picture at its rest y of 47.
			FilmY += 40;
			if (FilmY > 247) {
				FilmY = 0;
				FilmFrame++;
			}
			break;
		case 1:
			Paint.DrawPic(g2, CGImage[1], 78, 47);
			Paint.DrawPic(g2, s_imgDalog, 398, 133, 2);
			if (UM.DrawBoxPrint(Text.Dalog[22], 414, 180, 200, 70, 0)) {
				if (Common.SleepTime(30)) {
					TextUtil.releasePrintText(false);
					CGText = null;
					FilmFrame++;
				}
			}
			break;
		case 2:
			Paint.DrawPic(g2, CGImage[1], 78, 47);
			// Slides right from x -279. FilmX values 0 to 320 are drawn, the last at x 41, and
			// frame 3 then draws it at 78.
			Paint.DrawPic(g2, CGImage[2], FilmX - 279, 150);
			FilmX += 40;

			if (FilmX > 357) {
				FilmX = 0;
				FilmFrame++;
			}
			break;
		case 3:
			Paint.DrawPic(g2, CGImage[1], 78, 47);
			Paint.DrawPic(g2, CGImage[2], 78, 150);
			Paint.DrawPic(g2, s_imgDalog, 167, 353, 2);
			if (UM.DrawBoxPrint(Text.Dalog[21], 183, 400, 200, 70, 0)) {
				if (Common.SleepTime(30)) {
					TextUtil.releasePrintText(false);
					CGText = null;
					FilmFrame++;
				}
			}
			break;
		case 4:
			Paint.DrawPic(g2, CGImage[1], 78, 47);
			Paint.DrawPic(g2, CGImage[2], 78, 150);
			// Slides left from x 800. FilmX values 0 to 440 are drawn, the last at x 360, and
			// frame 5 then draws it at 339.
			Paint.DrawPic(g2, CGImage[3], 800 - FilmX, 124);
			FilmX += 40;
			if (FilmX > 461) {
				FilmX = 0;
				FilmFrame++;
			}
			break;
		case 5:
			Paint.DrawPic(g2, CGImage[1], 78, 47);
			Paint.DrawPic(g2, CGImage[2], 78, 150);
			Paint.DrawPic(g2, CGImage[3], 339, 124);
			Paint.DrawPic(g2, s_imgDalog, 304, 195, 1);
			if (UM.DrawBoxPrint(Text.Dalog[20], 320, 204, 200, 70, 0)) {
				if (Common.SleepTime(30)) {
					TextUtil.releasePrintText(false);
					CGText = null;
					FilmFrame++;
				}
			}
			break;
		case 6:
			Paint.DrawPic(g2, CGImage[0], 0, 165);
			if (UM.DrawBoxPrint(Text.Dalog[19], -1, 414, 640, 50, 0xffffff)) {
				if (Common.SleepTime(30)) {
					TextUtil.releasePrintText(false);
					CGText = null;
					FilmFrame++;
				}
			}
			break;
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
			Paint.DrawPic(g2, CGImage[0], 0, 165);
			// Frame 7 shows bubble 0, and each later frame adds one more, so frame 14 shows
			// bubbles 0 to 7.
			for (int j = 0; j <= FilmFrame - 7; j++) {
				Paint.DrawPic(g2, s_imgDalog, xy[j][0], xy[j][1], xy[j][4]);
				t1[j] = TextUtil.splitString(Text.Dalog[j + 6], 200);
				for (int i = 0; i < t1[j].length; i++) {
					Paint.DrawString(g2, t1[j][i], 0, xy[j][2], xy[j][3]
							+ (MyFont.FontHeight + 1) * i,
							20);
				}
			}
			if (Common.SleepTime(15)) {
				FilmFrame++;
			}
			break;
		case 15:
			// The whole scene, all nine bubbles included, is offset by a random value scaled by 4
			// to shake it.
			int r = Common.getRandomZF(2) << 2;
			Paint.DrawPic(g2, CGImage[0], 0 + r, 165 + r);
			for (int j = 0; j <= FilmFrame - 7; j++) {
				Paint.DrawPic(g2, s_imgDalog, xy[j][0] + r, xy[j][1] + r,
						xy[j][4]);
				t1[j] = TextUtil.splitString(Text.Dalog[j + 6], 200);
				for (int i = 0; i < t1[j].length; i++) {
					Paint.DrawString(g2, t1[j][i], 0, xy[j][2] + r, xy[j][3]
							+ r + (MyFont.FontHeight + 1) * i,
							20);
				}
			}
			if (Common.SleepTime(30)) {
				FilmFrame++;
			}
			break;
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
			Paint.DrawPic(g2, CGImage[0], 0, 165);
			int i;
			// From frame 16 the first bubble shown is FilmFrame - 16, so one bubble drops away
			// from the front per step.
			for (int j = FilmFrame - 16; j < 9; j++) {
				Paint.DrawPic(g2, s_imgDalog, xy[j][0], xy[j][1], xy[j][4]);
				t1[j] = TextUtil.splitString(Text.Dalog[j + 6], 200);
				for (i = 0; i < t1[j].length; i++) {
					Paint.DrawString(g2, t1[j][i], 0, xy[j][2], xy[j][3]
							+ (MyFont.FontHeight + 1) * i,
							20);
				}
			}
			// From frame 23 on, bubble 6 is drawn again on its own. It stays after the loop has
			// passed it, and at frame 25 it is the only bubble left.
			if (FilmFrame > 22) {
				Paint.DrawPic(g2, s_imgDalog, xy[6][0], xy[6][1], xy[6][4]);
				t1[6] = TextUtil.splitString(Text.Dalog[12], 200);
				for (i = 0; i < t1[6].length; i++) {
					Paint.DrawString(g2, t1[6][i], 0, xy[6][2], xy[6][3]
							+ (MyFont.FontHeight + 1) * i,
							20);
				}
			}
			if (Common.SleepTime(15)) {
				FilmFrame++;
				// Frame 22 is never shown: reaching it jumps straight to 23.
				if (FilmFrame == 22) {
					FilmFrame++;
				}
			}
			break;
		case 26:
			Paint.DrawPic(g2, CGImage[0], 0, 165);
			if (Common.SleepTime(30)) {
				FilmFrame++;
			}
			break;
		case 27:
			Paint.clearRect(g2, 0);
			Paint.DrawPic(g2, CGImage[0], 0, 165);
			Paint.DrawPic(g2, s_imgDalog, 311, 48, 0);
			if (UM.DrawBoxPrint(Text.Dalog[15], 326, 58, 200, 70, 0)) {
				if (Common.SleepTime(30)) {
					ExitCG();
				}
			}
			break;
		}
	}

	/**
	 * A single text frame; when it ends, ExitCG continues with gotoNextGate(22).
	 */
	private void Film_6() {
		Paint.clearRect(g2, 0);
		switch (FilmFrame) {
		case 0:
			Paint.clearRect(g2, 0);
			Paint.DrawPic(g2, CGImage[0], 0, 165);
			if (UM.DrawBoxPrint(Text.Dalog[18], -1, 414, 640, 50, 0xffffff)) {
				if (Common.SleepTime(30)) {
					ExitCG();
				}
			}
			break;
		}
	}

	/**
	 * The picture jitters vertically by a random offset. After the text finishes printing, a touch
	 * ends this film and starts film 5.
	 */
	private void Film_7() {
		Paint.clearRect(g2, 0);
		switch (FilmFrame) {
		case 0:
			Paint.DrawPic(g2, CGImage[0], 28, Common.getRandomZF(2) + 56);
			if (UM.DrawBoxPrint(Text.Dalog[16], 516, 56, 268, 360, 0xffffff)) {
				if (PointerRect(0, 0, width, height)) {
					ExitCG();
					loadCG(5);
				}
			}
			break;
		}
	}

	private int GameShopFrame = 0;

	@Override
	public void gotoSecondMenu(int State) {
		UM.selectResType = 0;
		rightState = State;
		MainState = RIGHTMENU;
	}

	/**
	 * Same as gotoSecondMenu with sub-state 5, which Control_SecondMenu sends to UM.JingMai.
	 */
	static void gotoSecondMenu_JingMai() {
		UM.selectResType = 0;
		rightState = 5;
		MainState = RIGHTMENU;
	}

	@Override
	public void quitSecondMenu() {
		CopyList = null;
		UM.RML_sPoint = UM.RML_frame = 0;
		UM.selectResType = 0;
		UM.ResetListPoint();
		UM.resetStringRectAction();
		TextUtil.releasePrintText(false);
		rightState = 0;
		Common.SleepTime(0);
		resetKey(0);
		MainState = GAMEMAIN;
	}

	@Override
	public void SecondMenu() {
		Draw_SecondMenu();
		if (UM.isHelpMessge) {
			UM.DrawHelpMessge();
		} else {
			UM.showBroadcast(20);
			sc.ScriptAtion();
			Control_SecondMenu();
		}
	}

	private void Control_SecondMenu() {
		// Logs the sub-state on every frame spent in this menu.
		Data.out("SecondMenu-State = " + rightState);
		switch (rightState) {
		case 0:
			UM.rightMenuList();
			break;
		case 1:
			UM.HeroAbout();
			break;
		case 2:
			UM.BagMenuSelType();
			break;
		case 3:
			UM.HeroMagic();
			break;
		case 4:
			UM.HeroToSuperMan();
			break;
		case 5:
			UM.JingMai();
			break;
		case 6:
			UM.TaskMenu();
			break;
		case 10:
			UM.EditNewRes();
			break;
		case 20:
			UM.BagMenuSelRes();
			break;
		case 30:
			UM.HeroMagicLvUpAbout();
			break;
		case 40:
			UM.HeroToSuperManAbout();
			break;
		case 50:
			UM.JingMai_son();
			break;
		case 100:
			UM.NewResing();
			break;
		case 200:
			UM.BagMenuUserRes();
			break;
		case 2000:
			UM.BagMenuSelHero();
			break;
		case 10000:
			UM.PutOnNewData();
			break;
		case 20000:
		case 200000:
		case 2000000:
			UM.BagMenuResMake();
			break;
		default:
			// DO_KEY(KEY_ALL) matches any newly pressed key, so a state with no handler (such as 7,
			// which only has a draw case) is left on any key.
			if (DO_KEY(KEY_ALL)) {
				quitSecondMenu();
			}
			break;
		}
	}

	/**
	 * Map and actors are drawn behind every sub-state. Several sub-states share one drawing
	 * routine, e.g. 2 through 2000000 all draw the bag.
	 */
	private void Draw_SecondMenu() {
		Map.SHOW_MAP(CameraX, CameraY, g2);
		gs.showActor();
		int x = 280, y = 80;
		switch (rightState) {
		case 0:
			UM.rightMenuList(x, y);
			break;
		case 1:
		case 10:
			UM.HeroAbout(x, y);
			break;
		case 2:
		case 20:
		case 200:
		case 2000:
		case 20000:
		case 200000:
		case 2000000:
			UM.ResBagMenu(x, y);
			break;
		case 3:
			UM.HeroMagic(x, y);
			break;
		case 4:
			UM.HeroToSuperMan(x, y);
			break;
		case 5:
		case 50:
			UM.JingMai(x, y);
			break;
		case 6:
			UM.TaskMenu(x, y);
			break;
		case 7:
			UM.HeroLvUpAbout(x, y);
			break;
		case 30:
			UM.HeroMagicLvUpAbout(x, y);
			break;
		case 40:
			UM.HeroToSuperManAbout(x, y);
			break;
		case 100:
			UM.NewResing(x, y);
			break;
		// Sub-state 10000 draws the hero panel with the new-equipment data over it.
		case 10000:
			UM.HeroAbout(x, y);
			UM.PutOnNewData(x, y);
			break;
		}
	}

	boolean ReadOpen = false;

	/**
	 * Calls Data.isGameSave(i) for every slot before entering. Read selects load mode (true) or
	 * save mode (false), and GAME_OLD_STATE is where the soft-right key returns.
	 */
	void gotoRecord(boolean Read) {
		for (int i = 0; i < Data.isGameSave.length; i++) {
			Data.isGameSave(i);
		}
		ReadOpen = Read;
		GAME_OLD_STATE = MainState;
		s_iMenuState = 0;
		MainState = RECORD;
	}

	static int saveItem = 0;

	/**
	 * Draws the three slots each frame, then runs sub-state s_iMenuState. In sub-state 0 a slot is
	 * chosen; later sub-states are question or yes/no prompts that lead to load, save, delete or
	 * new game. The map is drawn behind unless the screen was opened from the menu.
	 */
	@Override
	public void Record() {
		int x, y, rowHeight;
		x = 0;
		y = 136;
		rowHeight = 54;

		// Rows are rowHeight apart. Two-line text is centred in the row: with a font height of 20,
		// (48 - 40) >> 1 gives 4, so slot 0 starts at y 172.
		int y1 = y + 32;
		int y2 = rowHeight - 6;

		if (GAME_OLD_STATE != MENU) {
			Map.SHOW_MAP(CameraX, CameraY, g2);
			gs.showOther();
		}
		UM.showUImuster(0, 0, 12, 100);
		UM.showUImuster(0, 0, 12, 127);
		StringBuffer text = new StringBuffer();
		for (int n = 0; n < 3; n++) {
			if (n != saveItem) {
				UM.showUImuster(0, n * rowHeight, 12, 128);
			} else {
				UM.showUImuster(0, n * rowHeight, 12, 129);
			}

			if (Data.isGameSave[n] == true) {
				text.append(Text.UsualText[53]);
				text.append(Text.UsualSign[13]);
				text.append(Data.GameMONTH[n]);
				text.append(Text.UsualText[54]);
				text.append(Data.GameDATE[n]);
				text.append(Text.UsualText[55]);
				text.append(Data.GameHOUR[n]);
				text.append(Text.UsualSign[13]);
				// Minutes below 10 get a leading zero, so 5 shows as "05".
				text.append(Data.GameMINUTE[n] < 10 ? "0" : "");
				text.append(Data.GameMINUTE[n]);

				TextUtil.renderText(g2, text.toString(), x + 329,
						(y2 - MyFont.FontHeight * 2 >> 1) + y1 + n * rowHeight,
						0, 0xbcbcbc, 20);
				text.delete(0, text.length());

				text.append(Text.UsualText[154]);
				text.append(Text.UsualSign[13]);
				text.append(Data.PlayHour[n]);
				text.append(Text.UsualText[155]);
				text.append(Data.PlayMinute[n]);
				text.append(Text.UsualText[156]);
				text.append(Data.PlaySeconds[n]);
				text.append(Text.UsualText[157]);
				TextUtil.renderText(g2, text.toString(), x + 329,
						(y2 - MyFont.FontHeight * 2 >> 1) + y1
						+ MyFont.FontHeight + n * rowHeight, 0, 0xbcbcbc, 20);
				text.delete(0, text.length());
			} else {

				text.append(Text.UsualText[57]);
				text.append(Text.UsualText[56]);

				TextUtil.renderText(g2, text.toString(), -1,
						(y2 - MyFont.FontHeight >> 1) + y1 + n * rowHeight, 0,
						0xbcbcbc, 20);
				text.delete(0, text.length());
			}
		}

		int YN;
		switch (s_iMenuState) {
		case 0:
			// A filled slot opens a question: answer set 3 in load mode, leading to 5, or set 2 in
			// save mode, leading to 1. An empty slot goes to the new-game prompt (6) in load mode
			// or the save prompt (7) in save mode.
			if (DO_KEY(0xc020)) {
				if (Data.isGameSave[saveItem] == true) {
					TextUtil.releasePrintText(false);
					if (ReadOpen) {
						UM.setSelectAnswer(3);
						s_iMenuState = 5;
					} else {
						UM.setSelectAnswer(2);
						s_iMenuState = 1;
					}
				} else {
					if (ReadOpen) {
						s_iMenuState = 6;
					} else {
						s_iMenuState = 7;
					}
				}
				resetKey(0);
			} else if (DO_KEY(KEY_SOFT_RIGHT)) {
				MainState = GAME_OLD_STATE;
			}

			// The cursor wraps within 0 to 2: moving up from 0 gives 2, and moving down from 2
			// gives 0.
			if (DO_KEY(0x1414)) {
				saveItem--;
				if (saveItem < 0) {
					saveItem = 2;
				}
			} else if (DO_KEY(0x2940)) {
				saveItem++;
				if (saveItem > 2) {
					saveItem = 0;
				}
			}

			break;
		case 1:
			UM.SelectAnswer();
			// YN is the chosen answer plus one: answer 1 (YN 2) leads to the load prompt, and
			// answer 0 (YN 1) to the overwrite prompt.
			YN = UM.SelectAnswer + 1;
			if (YN == 2) {
				UM.ResetSelectAnswer();
				s_iMenuState = 2;
			} else if (YN == 1) {
				UM.ResetSelectAnswer();
				s_iMenuState = 4;
			}
			if (DO_KEY(KEY_SOFT_RIGHT)) {
				s_iMenuState = 0;
			}
			break;
		case 2:
			YN = UM.renderYesNO(Text.UsualText[59] + Text.UsualText[56]
					+ Text.UsualSign[6], "确定", "取消", -1);
			if (YN == 1) {
				if (MainState == RIGHTMENU) {
					rightState = 0;
					UM.ResetListPoint();
				}
				// newGame resets all data before loadGame fills it from the slot, and then the
				// gate is loaded.
				newGame();
				Data.loadGame(saveItem);
				TextUtil.releasePrintText(false);
				MainState = GATELOADING;
				s_iMenuState = 0;
			} else if (YN == 2) {
				s_iMenuState = 0;
				TextUtil.releasePrintText(false);
			}
			if (DO_KEY(KEY_SOFT_RIGHT)) {
				TextUtil.releasePrintText(false);
				s_iMenuState = 0;
			}
			break;
		case 3:

			YN = UM.renderYesNO(Text.UsualText[61] + Text.UsualText[56]
					+ Text.UsualSign[6], "确定", "取消", -1);
			if (YN == 1) {
				try {
					// Deletes the slot's two record stores. Any exception is ignored and the slot
					// is marked empty either way.
					RecordStore
							.deleteRecordStore(Data.SaveName + "-ID=" + saveItem);
					RecordStore.deleteRecordStore(Data.SaveName + "-Bag-ID="
							+ saveItem);
				} catch (Exception e) {

				}
				Data.isGameSave[saveItem] = false;
				TextUtil.releasePrintText(false);
				s_iMenuState = 0;
			} else if (YN == 2) {
				s_iMenuState = 0;
				TextUtil.releasePrintText(false);
			}
			if (DO_KEY(KEY_SOFT_RIGHT)) {
				TextUtil.releasePrintText(false);
				s_iMenuState = 0;
			}
			break;
		case 4:
			YN = UM.renderYesNO(Text.UsualText[60] + Text.UsualText[56]
					+ Text.UsualSign[6], "确定", "取消", -1);
			if (YN == 1) {
				TextUtil.releasePrintText(false);
				Data.saveGame(saveItem);
				s_iMenuState = 0;
				MainState = GAME_OLD_STATE;
			} else if (YN == 2) {
				s_iMenuState = 0;
				TextUtil.releasePrintText(false);
			}
			if (DO_KEY(KEY_SOFT_RIGHT)) {
				TextUtil.releasePrintText(false);
				s_iMenuState = 0;
			}
			break;
		case 5:
			UM.SelectAnswer();
			// In load mode, answer 0 (YN 1) leads to the load prompt and answer 1 (YN 2) leads to
			// the delete prompt.
			YN = UM.SelectAnswer + 1;
			if (YN == 1) {
				UM.ResetSelectAnswer();
				s_iMenuState = 2;
			} else if (YN == 2) {
				UM.ResetSelectAnswer();
				s_iMenuState = 3;
			}
			if (DO_KEY(KEY_SOFT_RIGHT)) {
				s_iMenuState = 0;
			}
			break;
		case 6:
			YN = UM.renderYesNO(Text.UsualText[62] + Text.UsualSign[6], "确定",
					"取消", -1);
			if (YN == 1) {
				if (MainState == RIGHTMENU) {
					rightState = 0;
					UM.ResetListPoint();
				}
				newGame();
				MainState = GATELOADING;
				s_iMenuState = 0;
				TextUtil.releasePrintText(false);
			} else if (YN == 2) {
				s_iMenuState = 0;
				TextUtil.releasePrintText(false);
			}
			if (DO_KEY(KEY_SOFT_RIGHT)) {
				TextUtil.releasePrintText(false);
				s_iMenuState = 0;
			}
			break;
		case 7:
			YN = UM.renderYesNO(Text.UsualText[63] + Text.UsualSign[6], "确定",
					"取消", -1);
			if (YN == 1) {
				TextUtil.releasePrintText(false);
				Data.saveGame(saveItem);
				s_iMenuState = 0;
				MainState = GAME_OLD_STATE;
			} else if (YN == 2) {
				s_iMenuState = 0;
				TextUtil.releasePrintText(false);
			}
			if (DO_KEY(KEY_SOFT_RIGHT)) {
				TextUtil.releasePrintText(false);
				s_iMenuState = 0;
			}
			break;
		}

	}

	public void InitOption() {
		MainState = OPTION;
	}

	@Override
	public void Option() {

	}

	/**
	 * Enters PAUSE with the menu cursor and counter reset and all sound stopped.
	 */
	public static void gotoPause() {
		MainState = PAUSE;
		s_iMenuItem = 0;
		s_iMainCounter = 0;
		UM.StopSound(-1);
	}

	/**
	 * Only the map and its sprites are drawn here, so the PAUSE screen shows the frozen scene with
	 * whatever UI the caller set up.
	 */
	@Override
	public void PauseGame() {
		Map.SHOW_MAP(CameraX, CameraY, g2);
		gs.showOther();
		if (GameWin) {
		}
	}

	/**
	 * gameOver and gameWin both enter PAUSE through gotoMainState; they differ in the UI they open
	 * and in the flag they set.
	 */
	public static void gameOver() {
		UIScreen.InitUI("GameOver");
		s_iMainCounter = 0;
		s_bGameOver = true;
		gotoMainState(PAUSE);
	}

	public static void gameWin() {
		UIScreen.InitUI("GameWin");
		GameWin = true;
		gotoMainState(PAUSE);
	}

	/**
	 * Toggles the exit prompt. It is ignored during a purchase, during logo or loading, and while
	 * a script action runs.
	 */
	public static void Exit() {
		if (!Buy.isUpLoad()) {
			if (MainState != LOGO && MainState != LOADING && !ScriptAction) {
				if (!isExitGame) {
					UIScreen.InitUI("Exit");
					isExitGame = true;
				} else {
					isExitGame = false;
					UIScreen.RemoveUI("Exit");
				}
			}
		}
	}

	@Override
	public void Loading() {
		Paint.clearRect(g2, 0);
		int i;
		for (i = 0; i < 10; i++) {
			if (i <= s_iLoad / 10) {
				Paint.DrawPic(g2, img_loading, i * 80 + 11, 410);
			}
		}
		switch (s_iLoad) {
		case 0:
			UIScreen.initUIImage();
			UIScreen.InitIfData();
			break;
		case 5:
			Task.LoadAllData();
			break;
		case 10:
			Text.LoadAllText();
			break;
		case 15:
			Data.LoadAllData();
			break;
		case 20:
			initAnim();
			break;
		case 25:
			if (Data.Debug) {
				check = Load.LoadImage("/check.png");
			}
			img_film = Load.LoadImage("/UI/film.png");
			img_namebk = Load.LoadImage("/UI/namebk.png");
			img_moneyNum = Load.LoadImage("/UI/moneynum.png");
			img_NpcIcon = Load.LoadImage("/UI/NpcIcon.png");
			img_point = Load.LoadImage("/UI/point.png");
			img_behit[0] = Load.LoadImage("/UI/behit1.png");
			img_behit[1] = Load.LoadImage("/UI/behit2.png");
			break;
		case 30:
			for (i = 0; i < img_hitnum.length; i++) {
				img_hitnum[i] = Load.LoadImage("/UI/hitnum" + (i + 1) + ".png");
			}
			for (i = 0; i < img_num.length; i++) {
				img_num[i] = Load.LoadImage("/UI/num" + (i + 1) + ".png");
			}
			break;
		case 35:
			s_imgDalog = Load.LoadImage("/UI/dalog.png");
			img_BossBlood = Load.LoadImage("/UI/bossBlood.png");
			img_YingZi = Load.LoadImage("/UI/yingzi.png");
			break;
		case 40:
			StoryDalog = Load.LoadImage("/UI/story.png");
			img_DaZhe = Load.LoadImage("/UI/dazhe.png");
			break;
		case 45:
			UM.SelPointPic = Load.LoadImage("/UI/selgate.png");
			break;
		// Step 100 sets s_iMenuItem to 2 if any save slot exists, loads slot 0, and starts film 1.
		// It returns before the increment, so s_iLoad stays 0 for the next loading.
		case 100:
			s_iLoad = 0;
			newGame();
			for (i = 0; i < Data.isGameSave.length; i++) {
				if (Data.isGameSave(i)) {
					s_iMenuItem = 2;
				}
			}
			Data.loadGame(0);
			loadCG(1);
			return;
		}
		s_iLoad += 5;
	}

	@Override
	public void About() {

	}

	/**
	 * Frees the gate images, plays the menu sound and starts story 0, with GAME_OLD_STATE set to
	 * MENU.
	 */
	private void PassAllGame() {
		ResetGateImage();
		UM.PlaySound(SoundMenu);
		sc.setStory(0);
		GAME_OLD_STATE = MENU;

	}

	@Override
	public void GameMain() {
		Data.setPlayTime();

		if (s_bAllClear) {
			PassAllGame();
		} else if (UM.isDalog) {
			UM.renderDalog();
		} else if (UM.isHelpMessge) {
			gs.showOther();
			UM.DrawHelpMessge();
		} else if (UM.isSelectAnswer) {
			gs.showOther();
			UM.SelectAnswer();
		} else if (UM.isQuestionTheAnswer) {
			gs.showOther();
			UM.QuestionTheAnswer();
		} else if (UM.isShowPickRes) {
			gs.showOther();
			UM.ShowPickRes();
		} else if (UM.FlashScreen()) {
			gs.Control();
			gs.showActor();
		} else {
			// The script may change MainState. In that case the timer stops and gameplay is not
			// run this frame.
			sc.ScriptAtion();
			if (MainState != GAMEMAIN) {
				Data.StopTimer();
			} else {
				gs.Control();
				gs.showOther();
				sc.ArmyRush();
				sc.initScript();
			}
		}
	}

	/**
	 * The loading bar image is loaded here, together with both logos, because Loading draws the
	 * bar before any of its own steps run.
	 */
	public void initLOGO() {
		imgLogoS = Load.LoadImage("/logo_s.png");
		imgLogoC = Load.LoadImage("/logo_c.png");
		img_loading = Load.LoadImage("/UI/UI4.png");
		MainState = LOGO;
	}

	public void resetLOGO() {
		imgLogoS = null;
		imgLogoC = null;
		System.gc();
	}

	@Override
	public void LOGO() {
		s_iMainCounter++;

		if (s_iMainCounter < 20) {
			Paint.DrawBox(g2, 0, 0, width, height, 0xffffff);
			Paint.DrawPicFull(g2, imgLogoS, 400, 240, 3);
		} else if (s_iMainCounter < 40) {
			Paint.DrawBox(g2, 0, 0, width, height, 0xffffff);
			Paint.DrawPicFull(g2, imgLogoC, 400, 240, 3);
		} else {
			resetLOGO();
			s_iMainCounter = 0;
			s_iMenuState = 0;
			MainState = LOADING;
			s_bIsSound = true;
			UM.PlaySound(SoundMenu);
		}
	}

	/**
	 * Frees gate images, opens the main-menu UI with item 1 selected, and enters MENU through
	 * gotoMainState.
	 */
	public static void returnMenu() {
		ResetGateImage();
		UIScreen.InitUI("ZhuCaiDan");
		s_iMainCounter = 0;
		s_iMenuItem = 1;
		UM.PlaySound(SoundMenu);
		gotoMainState(MENU);
	}

	@Override
	public void Menu() {

	}

	/**
	 * Clears the all-clear, dialog and help flags, resets the script, task and data, and sets the
	 * starting gate from Data.SettingInitGate. Record calls it before loadGame so a load starts
	 * from clean data.
	 */
	static void newGame() {
		s_bAllClear = false;
		UM.isDalog = false;
		UM.isHelpMessge = false;
		isInitScreenFlash = true;
		sc.resetScript();
		Task.NewData();
		Data.newAllData();
		nextDoorID = 0;
		gate = Data.SettingInitGate;
	}

}
