/*
 * Stand-in for the J2ME record store (javax.microedition.rms.RecordStore) of the android.api.rms
 * layer, which is not available. Each store is one file in the app's private files folder
 * (rms/<name, URL-encoded>), written again on every change, so it survives a restart. Record ids
 * start at 1.
 */
package android.api.rms;

import android.FKTJ.Demo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class RecordStore {
	private final File file;
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
	private int nextId = 1;

	private RecordStore(File file) {
		this.file = file;
	}

	private static File getFile(String name) throws RecordStoreException {
		try {
			File dir = new File(Demo.Midlet.getFilesDir(), "rms");
			dir.mkdirs();
			return new File(dir, URLEncoder.encode(name, "UTF-8") + ".rs");
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	public static synchronized RecordStore openRecordStore(String name, boolean createIfNecessary)
			throws RecordStoreException {
		// Each call builds a new object from the file, unlike MIDP, which returns the one already
		// open for that name; two opens of one store keep separate copies, and each save
		// overwrites the file.
		RecordStore rs = new RecordStore(getFile(name));
		if (!rs.file.exists()) {
			if (!createIfNecessary) {
				throw new RecordStoreNotFoundException(name);
			}
			rs.save();
			return rs;
		}
		try {
			DataInputStream dis = new DataInputStream(new FileInputStream(rs.file));
			try {
				rs.nextId = dis.readInt();
				int count = dis.readInt();
				for (int i = 0; i < count; i++) {
					int id = dis.readInt();
					byte[] data = new byte[dis.readInt()];
					dis.readFully(data);
					rs.records.put(id, data);
				}
			} finally {
				dis.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(name + ": " + e);
		}
		return rs;
	}

	public static synchronized void deleteRecordStore(String name) throws RecordStoreException {
		if (!getFile(name).delete()) {
			throw new RecordStoreNotFoundException(name);
		}
	}

	private void save() throws RecordStoreException {
		synchronized (RecordStore.class) {
			try {
				DataOutputStream dos = new DataOutputStream(new FileOutputStream(file));
				try {
					dos.writeInt(nextId);
					dos.writeInt(records.size());
					for (Map.Entry<Integer, byte[]> e : records.entrySet()) {
						dos.writeInt(e.getKey());
						dos.writeInt(e.getValue().length);
						dos.write(e.getValue());
					}
				} finally {
					dos.close();
				}
			} catch (IOException e) {
				throw new RecordStoreException(file.getName() + ": " + e);
			}
		}
	}

	public synchronized int getNumRecords() {
		return records.size();
	}

	public synchronized byte[] getRecord(int recordId) throws RecordStoreException {
		byte[] data = records.get(recordId);
		if (data == null) {
			// MIDP throws InvalidRecordIDException here; this stub throws the plain
			// RecordStoreException.
			throw new RecordStoreException("invalid record id " + recordId);
		}
		// A record stored with no bytes comes back as an empty array here, where MIDP gives null.
		return data.clone();
	}

	public synchronized int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		int id = nextId++;
		records.put(id, Arrays.copyOfRange(data, offset, offset + numBytes));
		save();
		return id;
	}

	public synchronized void setRecord(int recordId, byte[] newData, int offset, int numBytes)
			throws RecordStoreException {
		if (!records.containsKey(recordId)) {
			throw new RecordStoreException("invalid record id " + recordId);
		}
		records.put(recordId, Arrays.copyOfRange(newData, offset, offset + numBytes));
		save();
	}

	/** Every change is already on file, so there is nothing left to write. */
	public void closeRecordStore() throws RecordStoreException {
	}
}
