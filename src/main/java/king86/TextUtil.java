package king86;

import android.FKTJ.Demo;
import android.api.lcdui.Graphics;

import java.util.Vector;

/**
 * Text in the game font: splitting, wrapping, outlined text and the typewriter print used by
 * dialogues. Inside a text "0xRRGGBB" switches the colour and "^" goes back to the text's own
 * colour; neither is drawn or measured. Lines are FontHeight + 1 apart.
 */
public final class TextUtil {
	/* edge offsets: the first 4 for an outline on four sides, all 8 for a full one */
	private static final int[] EdgeX = { -1, 1, 0, 0, -1, 1, -1, 1 };
	private static final int[] EdgeY = { 0, 0, -1, 1, -1, -1, 1, 1 };

	/* typewriter print: the text, its wrapped lines, the first line of the page shown, lines per
	   page, characters shown of the page, and whether pages show whole at once */
	private static final int PrintSpeed = 2;
	private static String PrintText;
	private static String[] PrintLines;
	private static int PrintLine;
	private static int PrintRows = 1;
	private static int PrintCount;
	private static boolean PrintAll;

	/* lines kept by drawSplitString until resetHelpText */
	private static String HelpText;
	private static String[] HelpLines;

	/** Outlined text; x == -1 centres it on the 800 px screen. */
	public static void renderText(Graphics g, String s, int x, int y, int rgb, int edge, int anchor) {
		drawLine(g, s, x, y, rgb, edge, false, anchor);
	}

	/** renderText with the outline on all eight sides. */
	public static void renderTextFull(Graphics g, String s, int x, int y, int rgb, int edge, int anchor) {
		drawLine(g, s, x, y, rgb, edge, true, anchor);
	}

	private static void drawLine(Graphics g, String s, int x, int y, int rgb, int edge, boolean full, int anchor) {
		if (s == null) {
			return;
		}
		Paint.clip(g);
		if (x == -1) {
			x = Control.width >> 1;
			anchor = Graphics.HCENTER | (anchor & ~(Graphics.LEFT | Graphics.RIGHT));
		}
		drawText(g, s, x, y, rgb, edge, full, anchor);
	}

	/**
	 * Soft-key labels: left (confirm) at the bottom left, right (back) at the bottom right; null
	 * shows none. A touch on a label presses its soft key.
	 */
	public static void renderSelection(Graphics g, String left, String right) {
		int y = Control.height - 8 - MyFont.FontHeight;
		if (left != null) {
			renderText(g, left, 8, y, 0xffffff, 0, Graphics.TOP | Graphics.LEFT);
			Demo.gamecanvas.checkpointerkey(0, y - 24, 160, Control.height, Control.Tel_SOFT_LEFT);
		}
		if (right != null) {
			renderText(g, right, Control.width - 8, y, 0xffffff, 0, Graphics.TOP | Graphics.RIGHT);
			Demo.gamecanvas.checkpointerkey(Control.width - 160, y - 24, Control.width, Control.height, Control.Tel_SOFT_RIGHT);
		}
	}

	/** One line drawn at once, inside the current clip; edge -1 draws no outline. */
	public static void setSplitColDrawPrint(Graphics g, String s, int x, int y, int rgb, int edge) {
		drawText(g, s, x, y, rgb, edge, false, 0);
	}

	/** Wraps s at w and draws every line. The lines are kept until resetHelpText. */
	public static void drawSplitString(Graphics g, String s, int rgb, int x, int y, int w, boolean b) {
		if (s == null) {
			return;
		}
		if (!s.equals(HelpText)) {
			HelpText = s;
			HelpLines = splitString(s, w);
		}
		Paint.clip(g);
		for (int i = 0; i < HelpLines.length; i++) {
			drawText(g, HelpLines[i], x, y + i * (MyFont.FontHeight + 1), rgb, -1, false, 0);
		}
	}

	public static void resetHelpText() {
		HelpText = null;
		HelpLines = null;
	}

	/** s wrapped at w, drawn from the top of the rectangle and cut to it. */
	public static void DrawRectText(Graphics g, String s, int rgb, int x, int y, int w, int h) {
		String[] lines = splitString(s, w);
		if (lines == null) {
			return;
		}
		g.setClip(x, y, w, h);
		for (int i = 0; i < lines.length; i++) {
			drawText(g, lines[i], x, y + i * (MyFont.FontHeight + 1), rgb, -1, false, 0);
		}
	}

	/**
	 * Typewriter print, called every frame: s wrapped at w, one page of h / (FontHeight + 1)
	 * lines (at least 1) at a time, PrintSpeed more characters each frame. A different text starts
	 * over. edge is the outline colour (-1 none), on eight sides when full.
	 */
	public static void drawPrint(Graphics g, String s, int rgb, int x, int y, int w, int h, boolean full, int edge) {
		if (s == null) {
			return;
		}
		if (!s.equals(PrintText)) {
			PrintText = s;
			PrintLines = splitString(s, w);
			PrintLine = 0;
			PrintCount = 0;
		}
		PrintRows = Math.max(1, h / (MyFont.FontHeight + 1));
		if (PrintAll) {
			PrintCount = pageLength();
		}
		Paint.clip(g);
		int left = PrintCount;
		for (int i = 0; i < PrintRows && PrintLine + i < PrintLines.length && left > 0; i++) {
			String line = PrintLines[PrintLine + i];
			drawText(g, cut(line, left), x, y + i * (MyFont.FontHeight + 1), rgb, edge, full, 0);
			left -= plain(line).length();
		}
		if (PrintCount < pageLength()) {
			PrintCount += PrintSpeed;
		}
	}

	/** True once the page shown is printed in full. */
	public static boolean isPrintOver() {
		return PrintLines != null && PrintCount >= pageLength();
	}

	/** True once the last page is printed in full. */
	public static boolean isPrintEnd() {
		return isPrintOver() && PrintLine + PrintRows >= PrintLines.length;
	}

	/** Goes on to the next page; after the last one the first page comes again. */
	public static void nextPrint() {
		if (PrintLines != null) {
			PrintLine += PrintRows;
			if (PrintLine >= PrintLines.length) {
				PrintLine = 0;
			}
			PrintCount = 0;
		}
	}

	/**
	 * A key in a print: completes the page being printed, or turns to the next page. True when
	 * the whole text had already been shown.
	 */
	public static boolean setPrintState() {
		if (PrintLines == null || isPrintEnd()) {
			return true;
		}
		if (!isPrintOver()) {
			PrintCount = pageLength();
		} else {
			nextPrint();
		}
		return false;
	}

	/** Drops the print so the next drawPrint starts over; all = true shows its pages whole at once. */
	public static void releasePrintText(boolean all) {
		PrintText = null;
		PrintLines = null;
		PrintAll = all;
	}

	private static int pageLength() {
		int n = 0;
		for (int i = PrintLine; i < PrintLine + PrintRows && i < PrintLines.length; i++) {
			n += plain(PrintLines[i]).length();
		}
		return n;
	}

	/** Pieces of s between the delimiters; empty pieces at the end are dropped. */
	public static String[] splitString(String s, String delim) {
		Vector<String> v = new Vector<String>();
		int i = 0, j;
		while ((j = s.indexOf(delim, i)) != -1) {
			v.addElement(s.substring(i, j));
			i = j + delim.length();
		}
		v.addElement(s.substring(i));
		while (v.size() > 1 && v.lastElement().length() == 0) {
			v.removeElementAt(v.size() - 1);
		}
		String[] r = new String[v.size()];
		v.copyInto(r);
		return r;
	}

	/** The text after begin up to the next end (or the end of s); null when begin is missing. */
	public static String splitString(String s, String begin, String end) {
		int i = s.indexOf(begin);
		if (i == -1) {
			return null;
		}
		i += begin.length();
		int j = s.indexOf(end, i);
		return j == -1 ? s.substring(i) : s.substring(i, j);
	}

	/**
	 * s wrapped into lines no wider than w px, breaking between any two characters and at "\n".
	 * A colour still in force at a break is repeated at the start of the next line. null for null.
	 */
	public static String[] splitString(String s, int w) {
		if (s == null) {
			return null;
		}
		Vector<String> v = new Vector<String>();
		StringBuffer line = new StringBuffer();
		String col = "";
		int i = 0;
		while (i < s.length()) {
			char ch = s.charAt(i);
			int m = markLength(s, i);
			if (m > 0) {
				col = m == 1 ? "" : s.substring(i, i + m);
				line.append(s.substring(i, i + m));
				i += m;
			} else if (ch == '\n') {
				v.addElement(line.toString());
				line = new StringBuffer(col);
				i++;
			} else if (ch == '\r') {
				i++;
			} else if (plain(line.toString()).length() > 0 && MyFont.stringWidth(line.toString() + ch) > w) {
				v.addElement(line.toString());
				line = new StringBuffer(col);
			} else {
				line.append(ch);
				i++;
			}
		}
		v.addElement(line.toString());
		String[] r = new String[v.size()];
		v.copyInto(r);
		return r;
	}

	/** s without its colour codes. */
	static String plain(String s) {
		if (s.indexOf('^') == -1 && s.indexOf("0x") == -1) {
			return s;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length();) {
			int m = markLength(s, i);
			if (m > 0) {
				i += m;
			} else {
				sb.append(s.charAt(i++));
			}
		}
		return sb.toString();
	}

	/* s up to its n-th shown character, colour codes kept */
	private static String cut(String s, int n) {
		int i = 0;
		while (i < s.length()) {
			int m = markLength(s, i);
			if (m > 0) {
				i += m;
			} else if (n-- > 0) {
				i++;
			} else {
				break;
			}
		}
		return s.substring(0, i);
	}

	/* length of the colour code at i: 1 for "^", 8 for "0xRRGGBB", 0 for none */
	private static int markLength(String s, int i) {
		if (s.charAt(i) == '^') {
			return 1;
		}
		if (!s.startsWith("0x", i) || i + 8 > s.length()) {
			return 0;
		}
		for (int k = i + 2; k < i + 8; k++) {
			if (Character.digit(s.charAt(k), 16) < 0) {
				return 0;
			}
		}
		return 8;
	}

	/**
	 * s placed by a MIDP anchor, y the top of the line (BOTTOM: its foot), its colour codes
	 * followed, with an outline of colour edge unless edge is -1.
	 */
	static void drawText(Graphics g, String s, int x, int y, int rgb, int edge, boolean full, int anchor) {
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= MyFont.stringWidth(s) >> 1;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= MyFont.stringWidth(s);
		}
		if ((anchor & Graphics.BOTTOM) != 0) {
			y -= MyFont.FontHeight;
		}
		int col = rgb;
		int i = 0;
		while (i < s.length()) {
			int j = i;
			while (j < s.length() && markLength(s, j) == 0) {
				j++;
			}
			if (j > i) {
				String part = s.substring(i, j);
				if (edge != -1) {
					g.setColor(edge);
					for (int k = 0; k < (full ? 8 : 4); k++) {
						g.drawString(part, x + EdgeX[k], y + EdgeY[k], 0);
					}
				}
				g.setColor(col);
				g.drawString(part, x, y, 0);
				x += Graphics.stringWidth(part);
			}
			if (j < s.length()) {
				int m = markLength(s, j);
				col = m == 1 ? rgb : Integer.parseInt(s.substring(j + 2, j + 8), 16);
				j += m;
			}
			i = j;
		}
	}
}
