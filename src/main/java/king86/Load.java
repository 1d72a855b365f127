/*
 * Reads game assets from the Android asset store and turns them into images, number arrays, string
 * arrays and text. IS is the single entry point for data files: it drops the path's first
 * character and opens the asset through the activity's AssetManager. Each data reader then parses
 * a big-endian layout in which a count comes before its items. On any failure it prints a message
 * and returns null (initGate returns -1), so callers must check the result.
 */
package king86;

import android.FKTJ.Demo;
import android.api.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Load {
	/**
	 * Only IOException is caught here, and then the returned Image is null, so callers must handle
	 * a null image.
	 */
	public static Image LoadImage(String name) {
		Image img = null;
		try {
			img = Image.createImage(name);
		} catch (IOException ex) {
			System.out.println("LoadingImage err:" + name);
		}
		return img;
	}

	public static InputStream IS(String path) throws Exception {
		// substring(1) strips a leading character such as '/', so "/data/x.bin" opens asset
		// "data/x.bin". An empty path throws StringIndexOutOfBoundsException, which each caller's
		// catch turns into a failure result.
		return new DataInputStream(Demo.Midlet.getAssets().open(path.substring(1)));
	}

	/**
	 * Reads only the first four bytes as one int; -1 is returned when the asset is missing or
	 * shorter than that.
	 */
	public static int initGate(String path) {
		int gate = 0;
		try (DataInputStream dis = new DataInputStream(IS(path))) {
			gate = dis.readInt();
		} catch (Exception ex) {
			System.out.println("ActorScript: err=" + path);
			gate = -1;
		}
		return gate;
	}

	/**
	 * The layout is an int count followed by that many shorts. A negative count throws
	 * NegativeArraySizeException and a short file throws EOFException; both end in null.
	 */
	public static short[] initActorScript(String path) {
		short[] temp = null;
		try (DataInputStream dis = new DataInputStream(IS(path))) {
			int len1 = dis.readInt();
			temp = new short[len1];
			for (int i = 0; i < len1; i++) {
				temp[i] = dis.readShort();
			}
		} catch (Exception ex) {
			System.out.println("ActorScript: err=" + path);
			temp = null;
		}
		return temp;
	}

	/**
	 * This is a rectangular layout: two ints give rows and columns, then rows×columns ints follow
	 * in row order. For example, a header of 2, 3 followed by six ints fills temp[0][0..2] and
	 * then temp[1][0..2].
	 */
	public static int[][] initScript(String path) {
		int[][] temp = null;
		try (DataInputStream dis = new DataInputStream(IS(path))) {
			int len1 = dis.readInt();
			int len2 = dis.readInt();
			temp = new int[len1][len2];
			for (int i = 0; i < len1; i++) {
				for (int j = 0; j < len2; j++) {
					temp[i][j] = dis.readInt();
				}
			}
		} catch (Exception ex) {
			System.out.println("Script: err");
			temp = null;
		}
		return temp;
	}

	/**
	 * Same count-then-items layout as initActorScript, but with four-byte ints.
	 */
	public static int[] initIntDate(String path) {
		int[] temp = null;
		try (DataInputStream dis = new DataInputStream(IS(path))) {
			int len1 = dis.readInt();
			temp = new int[len1];
			for (int i = 0; i < len1; i++) {
				temp[i] = dis.readInt();
			}
			System.out.println("Load Date " + path + ": OK");
		} catch (Exception ex) {
			System.out.println("Load Date " + path + ": err");
			temp = null;
		}
		return temp;
	}
	
	/**
	 * This is a jagged layout: an int row count, then for each row its own int length and its
	 * ints. For example, 2, 1, a, 2, b, c gives {{a},{b,c}}.
	 */
	public static int[][] initTwoIntDate(String path) {
		int[][] temp = null;
		try (DataInputStream dis = new DataInputStream(IS(path))) {
			int len1 = dis.readInt();
			temp = new int[len1][];
			for (int i = 0; i < len1; i++) {
				int len2 = dis.readInt();
				temp[i] = new int[len2];
				for (int j = 0; j < len2; j++) {
					temp[i][j] = dis.readInt();
				}
			}
			System.out.println("Load Data(" + path + "):OK");
		} catch (Exception ex) {
			System.out.println("Load Data(" + path + "):err");
			temp = null;
		}
		return temp;
	}

	/**
	 * Reads the same layout as initActorScript. The loop never repeats: the first pass either
	 * returns the array or prints the stack trace and returns null.
	 */
	public static short[] initShortDate(String path) {
		while(true)
		{
			try (DataInputStream dis = new DataInputStream(IS(path))) {
				int len1 = dis.readInt();
				short[] temp = new short[len1];
				for (int i = 0; i < len1; i++) {
					temp[i] = dis.readShort();
				}
				System.out.println("load Data(" + path + "):OK");
				return temp;
			} catch (Exception ex) {
				System.out.println("load Data(" + path + "):ERR");
				ex.printStackTrace();
			}
			try {
				return null;
			} catch (Exception ex) {}
		}
	}

	/**
	 * This uses the same layout as initTwoIntDate, but the entries are shorts; the lengths are
	 * still ints.
	 */
	public static short[][] initTwoShortDate(String path) {
		short[][] temp = null;
		try (DataInputStream dis = new DataInputStream(IS(path))) {
			int len1 = dis.readInt();
			temp = new short[len1][];
			for (int i = 0; i < len1; i++) {
				int len2 = dis.readInt();
				temp[i] = new short[len2];
				for (int j = 0; j < len2; j++) {
					temp[i][j] = dis.readShort();
				}
			}
			System.out.println("Load Data(" + path + "):OK");
		} catch (Exception ex) {
			System.out.println("Load Data(" + path + "):err");
			temp = null;
		}
		return temp;
	}

	/**
	 * 把整个DATA读入一个TXT文件里面的数据(MAIN优化用)
	 * 
	 * @param name
	 *            URL数据路径
	 * @return String[] 返回读出的行
	 */
	public static String[] loadStringArrayOne(String name) {
		String[] s_temp = null;
		try {
			DataInputStream dis = new DataInputStream(IS(name));
			// Counts here are two-byte signed shorts, not ints. Each string is in the
			// length-prefixed modified UTF-8 form that readUTF expects.
			int len = dis.readShort();
			s_temp = new String[len];
			for (int i = 0; i < len; i++) {
				s_temp[i] = dis.readUTF();
			}
			dis.close();
			System.out.println("loadText(" + name + "):OK");
			return s_temp;
		} catch (Exception ex) {
			System.out.println("loadText: err" + name);
			s_temp = null;
		}
		return s_temp;
	}

	/**
	 * 把整个DATA读入一个TXT文件里面的数据(MAIN优化用)
	 * 
	 * @param name
	 *            URL数据路径
	 * @return String[][] 返回读出的行
	 */
	public static String[][] loadStringArrayTwo(String name) {
		String[][] s_temp = null;
		try {
			DataInputStream dis = new DataInputStream(IS(name));
			// Each row starts with its own short count, the same shape as initTwoIntDate but with
			// short counts and readUTF strings.
			int len = dis.readShort();
			s_temp = new String[len][];
			for (int i = 0; i < len; i++) {
				int len2 = dis.readShort();
				s_temp[i] = new String[len2];
				for (int j = 0; j < len2; j++) {
					s_temp[i][j] = dis.readUTF();
				}
			}
			dis.close();
			System.out.println("loadText(" + name + "):OK");
			return s_temp;
		} catch (Exception ex) {
			System.out.println("loadTowText: err");
			s_temp = null;
		}
		return s_temp;
	}

	/**
	 * 把整个DATA读入一个TXT文件里面的数据(MAIN优化用)
	 * 
	 * @param name
	 *            URL数据路径
	 * @return String[][][] 返回读出的行
	 */
	public static String[][][] loadStringArrayThree(String name) {
		String[][][] s_temp = null;
		try {
			DataInputStream dis = new DataInputStream(IS(name));
			// Three nested levels, each with a short count before its entries, so the arrays can
			// differ in size at every level.
			int len1 = dis.readShort();
			s_temp = new String[len1][][];
			for (int i = 0; i < len1; i++) {
				int len2 = dis.readShort();
				s_temp[i] = new String[len2][];
				for (int j = 0; j < len2; j++) {
					int len3 = dis.readShort();
					s_temp[i][j] = new String[len3];
					for (int k = 0; k < len3; k++) {
						s_temp[i][j][k] = dis.readUTF();
					}
				}
			}
			dis.close();
			System.out.println("loadText(" + name + "):OK");
			return s_temp;
		} catch (Exception ex) {
			System.out.println("loadText(" + name + "):ERR");
			s_temp = null;
		}
		return s_temp;
	}

	public static String loadDataToUTF8(String url) {
		String tempst = null;
		try {
			DataInputStream dis = new DataInputStream(IS(url));
			StringBuffer temp = new StringBuffer();
			int i;
			try {
				// Each byte 0 to 255 becomes the char with the same code. A read error ends the
				// loop but keeps what was read so far.
				while ((i = dis.read()) != -1) {
					temp.append((char) i);
				}
				dis.close();
			} catch (Exception z) {
			}
			// ISO-8859-1 turns those chars back into the identical bytes, which are then decoded
			// as UTF-8. For example, the bytes E4 B8 AD become three chars and then one character
			// again.
			tempst = new String(temp.toString().getBytes("ISO-8859-1"),
					"utf-8");
			dis.close();
		} catch (Exception ex) {
			System.out.println("err: loadDataToUTF8");
			tempst = null;
		}
		return tempst;
	}
}
