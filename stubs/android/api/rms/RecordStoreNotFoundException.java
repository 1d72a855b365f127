/*
 * Stand-in for javax.microedition.rms.RecordStoreNotFoundException of the android.api.rms layer,
 * which is not available: the named record store does not exist.
 */
package android.api.rms;

public class RecordStoreNotFoundException extends RecordStoreException {
	public RecordStoreNotFoundException(String message) {
		super(message);
	}
}
