/*
 * Persists named guide flags as a serialized String-to-Boolean map in one file at
 * Constants.guideFilePath. Each call reads the whole file again, and setFlag rewrites it.
 * createDataFile must run first: while the file is missing, setFlag does nothing and the readers
 * return false. deleteData clears all flags by removing the file, and read or write errors are
 * printed and swallowed.
 */
package com.nd.hairdressing.util.noviceguide;

import com.nd.hairdressing.Constants;
import com.nd.hairdressing.common.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * 子级别引导项
 */
public class SubGuideData {
	
	/**
	 * This is the same path used for reads and writes, and its existence is checked on each call.
	 */
	static File dataFile = new File(Constants.guideFilePath);
	
	/**
	 * 删除存储文件
	 */
	public static void deleteData(){
		if (dataFile.exists()) {
			dataFile.delete();
		}
	}
	
	/**
	 * 设置引导状态
	 */
	public static void setFlag(String key, boolean value) {
		if (dataFile.exists()) {
			try {
				Object object = FileUtil.readObject(Constants.guideFilePath);
				if (object != null) {
					@SuppressWarnings("unchecked")
					HashMap<String, Boolean> hashMap = (HashMap<String, Boolean>) object;
					hashMap.put(key, value);
					FileUtil.writeObject(Constants.guideFilePath, hashMap);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取引导状态
	 */
	public static boolean getFlag(String key) {
		if (dataFile.exists()) {
			try {
				Object object = FileUtil.readObject(Constants.guideFilePath);
				if (object != null) {
					@SuppressWarnings("unchecked")
					HashMap<String, Boolean> hashMap = (HashMap<String, Boolean>) object;
					// An absent key yields null, and unboxing it throws inside the try, so the
					// method ends by returning false.
					return hashMap.get(key);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * 创建存储文件
	 */
	public static void createDataFile() {
		File file = new File(Constants.guideFilePath);
	    // An existing file is left untouched, so stored flags survive repeated calls.
	    if (!file.exists()) {
            try {
				ObjectOutputStream outputStream = new ObjectOutputStream(
						new FileOutputStream(file));
				file.createNewFile();
				outputStream.writeObject(new HashMap<String, Boolean>());
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	}
	
	public static boolean hasFlag(String key) {
		if (dataFile.exists()) {
			try {
				Object object = FileUtil.readObject(Constants.guideFilePath);
				if (object != null) {
					@SuppressWarnings("unchecked")
					HashMap<String, Boolean> hashMap = (HashMap<String, Boolean>) object;
					return hashMap.containsKey(key);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
}
