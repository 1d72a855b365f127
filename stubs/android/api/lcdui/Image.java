/*
 * Stand-in for the image class of the J2ME-style android.api.lcdui layer (no registry serves that
 * layer): an image is an android.graphics.Bitmap, loaded from the app's assets or made blank.
 * Only the members the game and the king86 classes call.
 */
package android.api.lcdui;

import android.FKTJ.Demo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	public Bitmap mBitmap;

	private Image(Bitmap b) {
		mBitmap = b;
	}

	/**
	 * Loads a PNG from the assets: "/UI/a.png" opens "UI/a.png", as king86.Load.IS does. A missing
	 * or undecodable file throws IOException.
	 */
	public static Image createImage(String name) throws IOException {
		InputStream is = Demo.Midlet.getAssets().open(name.substring(1));
		Bitmap b;
		try {
			b = BitmapFactory.decodeStream(is);
		} finally {
			is.close();
		}
		if (b == null) {
			throw new IOException("cannot decode " + name);
		}
		return new Image(b);
	}

	/** A blank mutable image, filled white as in MIDP. */
	public static Image createImage(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xffffffff);
		return new Image(b);
	}

	/** A new Graphics drawing into this image: full clip, black, as in MIDP. */
	public Graphics getGraphics() {
		return new Graphics(mBitmap);
	}

	public int getWidth() {
		return mBitmap.getWidth();
	}

	public int getHeight() {
		return mBitmap.getHeight();
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}
}
