/*
 * Stand-in for the drawing class of the J2ME-style android.api.lcdui layer (no registry serves that
 * layer): MIDP-style drawing on an android.graphics.Canvas over an Image's bitmap. Only the members
 * the game and the king86 classes call. Colours, clip and font carry over from call to call.
 */
package android.api.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;

public class Graphics {
	/* MIDP anchors; 0 means TOP|LEFT */
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	/* MIDP transforms 0..7 (Sprite.TRANS_*): x' = A*x + B*y, y' = C*x + D*y, moved back to 0,0 */
	private static final int[][] TRANS = { { 1, 0, 0, 1 }, // NONE
			{ 1, 0, 0, -1 }, // MIRROR_ROT180: top-bottom
			{ -1, 0, 0, 1 }, // MIRROR: left-right
			{ -1, 0, 0, -1 }, // ROT180
			{ 0, 1, 1, 0 }, // MIRROR_ROT270
			{ 0, -1, 1, 0 }, // ROT90 (clockwise)
			{ 0, 1, -1, 0 }, // ROT270
			{ 0, -1, -1, 0 } }; // MIRROR_ROT90

	/* one font for all text: set by king86.MyFont */
	private static final android.graphics.Paint font = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);

	private final Canvas canvas;
	private final int base;
	private final android.graphics.Paint paint = new android.graphics.Paint();
	private final android.graphics.Paint imagePaint = new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG);
	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private final Rect src = new Rect();
	private final Rect dst = new Rect();
	private int color = 0xff000000;

	Graphics(Bitmap b) {
		canvas = new Canvas(b);
		base = canvas.save();
	}

	public static void setFont(Typeface face, int size) {
		font.setTypeface(face);
		font.setTextSize(size);
	}

	public static int stringWidth(String s) {
		return (int) Math.ceil(font.measureText(s));
	}

	/** Opaque colour from the low 24 bits, as in MIDP. */
	public void setColor(int rgb) {
		color = 0xff000000 | rgb;
	}

	/** Colour with its alpha byte, for blended fills. */
	public void setARGBColor(int argb) {
		color = argb;
	}

	/** Replaces the clip (MIDP), rather than intersecting it as Canvas.clipRect does. */
	public void setClip(int x, int y, int w, int h) {
		canvas.restoreToCount(base);
		canvas.save();
		canvas.clipRect(x, y, x + Math.max(w, 0), y + Math.max(h, 0));
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setColor(color);
		paint.setStyle(android.graphics.Paint.Style.STROKE);
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, paint);
	}

	/** Outline covering w+1 by h+1 pixels, as in MIDP. */
	public void drawRect(int x, int y, int w, int h) {
		paint.setColor(color);
		paint.setStyle(android.graphics.Paint.Style.STROKE);
		canvas.drawRect(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f, paint);
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setColor(color);
		paint.setStyle(android.graphics.Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	/** Text in the current colour; y by the anchor is the top, bottom or baseline of the line. */
	public void drawString(String s, int x, int y, int anchor) {
		if ((anchor & HCENTER) != 0) {
			x -= stringWidth(s) / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= stringWidth(s);
		}
		float by = (anchor & BASELINE) != 0 ? y : (anchor & BOTTOM) != 0 ? y - font.descent() : y - font.ascent();
		font.setColor(color);
		canvas.drawText(s, x, by, font);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
	}

	/** A bitmap with an alpha of 0..255. */
	public void drawImage(Bitmap b, int x, int y, int anchor, int alpha) {
		imagePaint.setAlpha(alpha);
		canvas.drawBitmap(b, anchorX(x, b.getWidth(), anchor), anchorY(y, b.getHeight(), anchor), imagePaint);
		imagePaint.setAlpha(255);
	}

	/** The region (xSrc, ySrc, w, h) transformed (MIDP numbering) and anchored at (x, y). */
	public void drawRegion(Image img, int xSrc, int ySrc, int w, int h, int transform, int x, int y, int anchor) {
		int[] t = TRANS[transform & 7];
		int tw = t[0] != 0 ? w : h;
		int th = t[0] != 0 ? h : w;
		values[0] = t[0];
		values[1] = t[1];
		values[2] = (t[0] < 0 ? w : 0) + (t[1] < 0 ? h : 0);
		values[3] = t[2];
		values[4] = t[3];
		values[5] = (t[2] < 0 ? w : 0) + (t[3] < 0 ? h : 0);
		values[8] = 1;
		matrix.setValues(values);
		matrix.postTranslate(anchorX(x, tw, anchor), anchorY(y, th, anchor));
		src.set(xSrc, ySrc, xSrc + w, ySrc + h);
		dst.set(0, 0, w, h);
		canvas.save();
		canvas.concat(matrix);
		canvas.drawBitmap(img.mBitmap, src, dst, imagePaint);
		canvas.restore();
	}

	/**
	 * The image scaled by sx, sy about its centre: (x, y) places the unscaled image, so a scale of
	 * 1 draws it there and a smaller one shrinks it towards the middle of that place.
	 */
	public void drawImageScale(Image img, int x, int y, float sx, float sy) {
		int w = img.getWidth(), h = img.getHeight();
		canvas.save();
		canvas.scale(sx, sy, x + w / 2f, y + h / 2f);
		canvas.drawBitmap(img.mBitmap, x, y, imagePaint);
		canvas.restore();
	}

	private static int anchorX(int x, int w, int anchor) {
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	private static int anchorY(int y, int h, int anchor) {
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & BOTTOM) != 0 ? y - h : y;
	}
}
