package king86;

import android.api.lcdui.Graphics;
import android.api.lcdui.Image;

/**
 * Drawing helpers over android.api.lcdui.Graphics. Plain members first open the clip to the whole
 * image, so a clip left by an earlier call does not cut them; DrawImage, DrawImageKing86 and
 * DrawStringClip draw inside the clip the caller has just set with clip. Images that are null are
 * skipped.
 */
public final class Paint {
	/* engine flip 0..7 (0 none, 1 left-right, 2 top-bottom, 3 180°, 4 90° clockwise, 5 transpose,
	   6 anti-transpose, 7 90° anticlockwise) to the MIDP transform Graphics takes */
	private static final int[] TRANS = { 0, 2, 1, 3, 5, 4, 7, 6 };

	/* screen close/open effect: state 0 idle, 1 closing, 2 opening */
	private static final int EffectFrames = 8;
	private static int EffectState = 0;
	private static int EffectFrame = 0;
	/* 0 black bars close from top and bottom; any other value fades to black */
	private static int ScreenFlashType = 0;

	/** Opens the clip to the whole image. */
	public static void clip(Graphics g) {
		g.setClip(0, 0, Short.MAX_VALUE, Short.MAX_VALUE);
	}

	/** Replaces the clip. */
	public static void clip(Graphics g, int x, int y, int w, int h) {
		g.setClip(x, y, w, h);
	}

	public static void DrawPic(Graphics g, Image img, int x, int y) {
		DrawPic(g, img, x, y, 0);
	}

	public static void DrawPic(Graphics g, Image img, int x, int y, int trans) {
		if (img != null) {
			DrawPic(g, img, x, y, img.getWidth(), img.getHeight(), 0, 0, trans);
		}
	}

	public static void DrawPic(Graphics g, Image img, int x, int y, int w, int h, int srcX, int srcY) {
		DrawPic(g, img, x, y, w, h, srcX, srcY, 0);
	}

	/** The region (srcX, srcY, w, h) flipped by trans, its top-left corner at (x, y). */
	public static void DrawPic(Graphics g, Image img, int x, int y, int w, int h, int srcX, int srcY, int trans) {
		if (img != null && w > 0 && h > 0) {
			clip(g);
			g.drawRegion(img, srcX, srcY, w, h, TRANS[trans & 7], x, y, 0);
		}
	}

	/** The whole image placed by a MIDP anchor (3 centres it on x, y). */
	public static void DrawPicFull(Graphics g, Image img, int x, int y, int anchor) {
		if (img != null) {
			clip(g);
			g.drawImage(img, x, y, anchor);
		}
	}

	/** The whole image inside the current clip. */
	public static void DrawImage(Graphics g, Image img, int x, int y) {
		if (img != null) {
			g.drawImage(img, x, y, 0);
		}
	}

	/**
	 * The module (sx, sy, w, h) flipped by flip at (x, y), inside the clip the caller has set to
	 * the module's place. (fx, fy) is where the module lies in the whole flipped image, so the whole
	 * flipped image is drawn at (x - fx, y - fy) and the clip leaves only the module.
	 */
	public static void DrawImageKing86(Graphics g, Image img, int x, int y, int flip, int fx, int fy, int sx, int sy, int w, int h) {
		if (img != null) {
			g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), TRANS[flip & 7], x - fx, y - fy, 0);
		}
	}

	/**
	 * A w x h box built from a sheet of 3 x 3 pieces of cw x ch: corners, edges and middle, the
	 * edges and middle repeated to fill.
	 */
	public static void DrawImageGroup(Graphics g, Image img, int x, int y, int w, int h, int cw, int ch) {
		if (img == null || w <= 0 || h <= 0) {
			return;
		}
		g.setClip(x, y, w, h);
		for (int j = 0; j < h; j += ch) {
			for (int i = 0; i < w; i += cw) {
				int col = i == 0 ? 0 : i + cw >= w ? 2 : 1;
				int row = j == 0 ? 0 : j + ch >= h ? 2 : 1;
				g.drawRegion(img, col * cw, row * ch, cw, ch, 0, col == 2 ? x + w - cw : x + i, row == 2 ? y + h - ch : y + j, 0);
			}
		}
	}

	/**
	 * value with digit d taken from (d * cw, 0) of the strip. align 0 puts the left edge at x, 1
	 * the right edge, 2 the middle. max >= 0 caps the value shown.
	 */
	public static void showNum(Graphics g, Image img, int value, int x, int y, int cw, int ch, int align, int max) {
		clip(g);
		drawNum(g, img, value, x, y, cw, ch, align, max);
	}

	/** showNum cut to the rectangle (clipX, clipY, clipW, clipH). */
	public static void showNum(Graphics g, Image img, int value, int x, int y, int cw, int ch, int align, int max,
			int clipX, int clipY, int clipW, int clipH) {
		g.setClip(clipX, clipY, clipW, clipH);
		drawNum(g, img, value, x, y, cw, ch, align, max);
	}

	private static void drawNum(Graphics g, Image img, int value, int x, int y, int cw, int ch, int align, int max) {
		if (img == null) {
			return;
		}
		if (max >= 0 && value > max) {
			value = max;
		}
		String s = String.valueOf(Math.abs(value));
		int w = s.length() * cw;
		if (align == 1) {
			x -= w;
		} else if (align == 2) {
			x -= w >> 1;
		}
		for (int i = 0; i < s.length(); i++) {
			g.drawRegion(img, (s.charAt(i) - '0') * cw, 0, cw, ch, 0, x + i * cw, y, 0);
		}
	}

	/**
	 * Text in the game font, colour codes followed; anchor as in MIDP (0 is top-left, y the top of
	 * the line).
	 */
	public static void DrawString(Graphics g, String s, int rgb, int x, int y, int anchor) {
		clip(g);
		DrawStringClip(g, s, rgb, x, y, anchor);
	}

	/** DrawString inside the current clip. */
	public static void DrawStringClip(Graphics g, String s, int rgb, int x, int y, int anchor) {
		if (s != null) {
			TextUtil.drawText(g, s, x, y, rgb, -1, false, anchor);
		}
	}

	/** Fills the 800x480 screen. */
	public static void clearRect(Graphics g, int rgb) {
		DrawBox(g, 0, 0, Control.width, Control.height, rgb);
	}

	/** Opaque fill: only the low 24 bits of rgb count. */
	public static void DrawBox(Graphics g, int x, int y, int w, int h, int rgb) {
		clip(g);
		g.setColor(rgb);
		g.fillRect(x, y, w, h);
	}

	/**
	 * A box with a 1 px frame per colour, cols[0] outermost, each next one 1 px further in; the last
	 * colour fills the rest.
	 */
	public static void DrawBoxes(Graphics g, int x, int y, int w, int h, int[] cols) {
		for (int i = 0; i < cols.length && w > 2 * i && h > 2 * i; i++) {
			DrawBox(g, x + i, y + i, w - 2 * i, h - 2 * i, cols[i]);
		}
	}

	/** Blended fill with the alpha in the high byte of argb. */
	public static void ARGBfillRect(Graphics g, int x, int y, int w, int h, int argb) {
		clip(g);
		g.setARGBColor(argb);
		g.fillRect(x, y, w, h);
	}

	public static void DrawRect(Graphics g, int x, int y, int w, int h, int rgb) {
		clip(g);
		g.setColor(rgb);
		g.drawRect(x, y, w, h);
	}

	public static void DrawLine(Graphics g, int x1, int y1, int x2, int y2, int rgb) {
		clip(g);
		g.setColor(rgb);
		g.drawLine(x1, y1, x2, y2);
	}

	public static void setScreenFlashType(int type) {
		ScreenFlashType = type;
	}

	/** Starts covering the screen in black; when it ends the screen is covered. */
	public static void setScreenClose() {
		EffectState = 1;
		EffectFrame = 0;
	}

	/** Starts uncovering the screen drawn under the effect. */
	public static void setScreenOpen() {
		EffectState = 2;
		EffectFrame = 0;
	}

	/**
	 * Draws one frame of the running effect. True while it runs; false on its last frame (a
	 * closing draws the screen fully covered there, an opening nothing) and when none runs.
	 */
	public static boolean drawEffect(Graphics g) {
		if (EffectState == 0) {
			return false;
		}
		// how much of the screen is covered, 0..EffectFrames
		int p = EffectState == 1 ? EffectFrame : EffectFrames - EffectFrame;
		if (ScreenFlashType == 0) {
			int h = (Control.height / 2) * p / EffectFrames;
			DrawBox(g, 0, 0, Control.width, h, 0);
			DrawBox(g, 0, Control.height - h, Control.width, h, 0);
		} else {
			ARGBfillRect(g, 0, 0, Control.width, Control.height, (255 * p / EffectFrames) << 24);
		}
		if (EffectFrame++ >= EffectFrames) {
			EffectState = 0;
			return false;
		}
		return true;
	}
}
