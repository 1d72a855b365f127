/*
 * Stand-in for the J2ME record store exception (javax.microedition.rms.RecordStoreException) of
 * the android.api.rms layer, which is not available.
 */
package android.api.rms;

public class RecordStoreException extends Exception {
	public RecordStoreException(String message) {
		super(message);
	}
}
