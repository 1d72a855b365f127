package king86;

import android.FKTJ.Demo;
import android.api.lcdui.Graphics;
import android.graphics.Typeface;

/**
 * The game's own font (Control.isMySelfFont): a font file from the assets, drawn with a 20 px cell,
 * so one Chinese character is FontWidth wide and a line FontHeight high.
 */
public final class MyFont {
	public static int FontHeight = 20;
	public static int FontWidth = 20;

	/**
	 * Loads the font from the assets ("/data/font.bin" opens "data/font.bin"). A missing file leaves
	 * the system font in use, at the same size.
	 */
	public static void setFont(String path) {
		Typeface face = Typeface.DEFAULT;
		if (Control.isMySelfFont) {
			try {
				face = Typeface.createFromAsset(Demo.Midlet.getAssets(), path.substring(1));
			} catch (Exception ex) {
				System.out.println("Font err:" + path);
			}
		}
		Graphics.setFont(face, FontHeight);
	}

	/** Width in pixels as drawn; colour codes in the text take no room. */
	public static int stringWidth(String s) {
		return Graphics.stringWidth(TextUtil.plain(s));
	}
}
