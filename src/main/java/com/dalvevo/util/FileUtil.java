/*
 * Reads and writes whole files, either as text or as one Java-serialized object, and deletes them.
 * Each method reports failure through its return value ("", false or null) plus a log entry rather
 * than throwing. Text is written in the platform default charset and read back line by line, and
 * writes replace existing content. DeviceUtil.getUUID uses readString and writeString for its
 * external identifier copies.
 */
package com.dalvevo.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtil {

	private final static String TAG = FileUtil.class.getSimpleName();

	/**
	 * An empty path, a missing file or a directory gives ""; lines are joined with '\n' and no
	 * trailing newline is kept, so "a\nb\n" reads back as "a\nb".
	 */
	public static String readString(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return "";
		}

		File file = new File(filePath);
		if (!file.exists() || !file.isFile()) {
			return "";
		}

		StringBuilder result = new StringBuilder();
		FileInputStream fis = null;
		BufferedReader reader = null;
		try {
			fis = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(fis));
			String line;
			boolean firstLine = true;
			while ((line = reader.readLine()) != null) {
				if (!firstLine) {
					result.append('\n');
				}
				firstLine = false;
				result.append(line);
			}
			return result.toString();
		} catch (Exception ex) {
			LogUtil.w(TAG, "readString from file exception ", ex);
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}


	/**
	 * An empty value is refused, so an empty string is never written and the call returns false;
	 * FileOutputStream replaces any existing content.
	 */
	public static boolean writeString(String filePath, String value) {
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		if (TextUtils.isEmpty(value)) {
			return false;
		}
		File file = new File(filePath);
		if (!file.exists()) {
			try {
				boolean isCreate = file.getParentFile().mkdirs();
				if(isCreate) {
					file.createNewFile();
				}
			} catch (Exception e) {
				LogUtil.w(TAG,"writeString: create New File exception",e);
			}
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(value.getBytes());
			return true;
		} catch (Exception ex) {
			LogUtil.w(TAG, "writeString to file Exception", ex);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					LogUtil.w(TAG, "close FileOutputStream Error", e);
				}
			}
		}
		return false;
	}

	/**
	 * Returns false for an empty path or a file that does not exist; otherwise it returns the
	 * result of File.delete.
	 */
	public static boolean delete(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		File file = new File(filePath);
		if (!file.exists()) {
			return false;
		}

		try {
			return file.delete();
		} catch (Exception e) {
			LogUtil.e(TAG, "delete file Exception", e);
			return false;
		}
	}

	/**
	 * obj must be Serializable; otherwise writeObject throws, the error is logged and false is
	 * returned.
	 */
	public static boolean writeObject(String filePath, Object obj) {
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		if (obj == null) {
			return false;
		}
		File file = new File(filePath);
		if (!file.exists()) {
			try {
				boolean isCreate = file.getParentFile().mkdirs();
				if(isCreate){
					file.createNewFile();
				}
			} catch (Exception e) {
				LogUtil.w(TAG,"writeObject: " + e.getMessage(),e);
			}

		}
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(new FileOutputStream(file));
			oos.writeObject(obj);
			oos.close();
			return true;
		} catch (Exception ex) {
			LogUtil.w(TAG, "writeObject to file Exception", ex);
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (Exception e) {
					LogUtil.w(TAG, "close File Error", e);
				}
			}
		}
		return false;
	}

	/**
	 * Returns the deserialized object, which callers must cast, or null for an empty path, a
	 * missing or non-regular file, or a read or deserialization failure.
	 */
	public static Object readObject(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}
		File file = new File(filePath);
		if (!file.exists() || !file.isFile()) {
			return null;
		}
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new FileInputStream(file));
			return ois.readObject();
		} catch (Exception ex) {
			LogUtil.w(TAG, "readObject from file Exception", ex);
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (Exception e) {
					LogUtil.w(TAG, "close File Error", e);
				}
			}
		}
		return null;
	}


}
