/*
 * Creates the app's cache folders for images, sounds and data. They go on external storage when it
 * is mounted and under the data directory otherwise. The lazily created instance comes from
 * getInstance, and init performs the creation. The paths are built during class loading, which
 * calls BaseApplication.getInstance().
 */
package com.synerel.vsoutdoors.utils;

import android.os.Environment;

import com.synerel.vsoutdoors.common.BaseApplication;

import java.io.File;

/**
 * 缓存文件夹管理类
 * 
 */
public class FileCacheSetting {

	private static FileCacheSetting mFileCacheSetting;

	public static final FileCacheSetting getInstance() {
		if (mFileCacheSetting == null) {
			mFileCacheSetting = new FileCacheSetting();
		}
		return mFileCacheSetting;
	}

	/**
	 * SDCard路径
	 */
	private static final File EXTERNALSTORAGEDIRECTORY = Environment
			.getExternalStorageDirectory();

	/**
	 * data路径
	 */
	private static final File DATADIRECTORY = Environment.getDataDirectory();

	/**
	 * SDCard图片路径
	 */
	private static final String SDCARD_PIC_PATH = "/vipshop/product/images";

	/**
	 * SDCard声音文件路径
	 */
	private static final String SDCARD_SOUND_DIR = "/vipshop/product/sounds";

	/**
	 * SDCard数据文件路径
	 */
	private static final String SDCARD_DATA_DIR = "/vipshop/product/datas";

	/**
	 * Resolved once from the package name. The result is a relative path appended to the data
	 * directory, giving for example /data + /data/<package>/download/images.
	 */
	private static final String BASE_DATA_DIR = "/data/"
			+ BaseApplication.getInstance().getPackageName() + "/download";

	/**
	 * data图片路径
	 */
	private static final String DATA_PIC_PATH = BASE_DATA_DIR + "/images";

	/**
	 * data声音文件路径
	 */
	private static final String DATA_SOUND_DIR = BASE_DATA_DIR + "/sounds";

	public void init() {
		createDir();
	}

	private void createDir() {
		if (isExistSDCard()) {
			createSDCardPicDir();
			createSDCardSoundDir();
			createSDCardDataDir();
		} else {
			createDataPicDir();
			createDataSoundDir();
			createSDCardDataDir();
		}
	}

	/**
	 * 创建SDCard图片文件夹
	 */
	private void createSDCardPicDir() {
		// mkdirs also creates missing parent folders, and an existing folder is left as it is.
		File file = new File(EXTERNALSTORAGEDIRECTORY + SDCARD_PIC_PATH);
		if (!file.exists())
			file.mkdirs();
	}

	/**
	 * 创建SDCard声音文件夹
	 */
	private void createSDCardSoundDir() {
		File file = new File(EXTERNALSTORAGEDIRECTORY + SDCARD_SOUND_DIR);
		if (!file.exists())
			file.mkdirs();
	}

	/**
	 * 创建SDCard数据文件夹
	 */
	private void createSDCardDataDir() {
		File file = new File(EXTERNALSTORAGEDIRECTORY + SDCARD_DATA_DIR);
		if (!file.exists())
			file.mkdirs();
	}

	/**
	 * 创建图片data文件夹
	 */
	private void createDataPicDir() {
		File file = new File(DATADIRECTORY + DATA_PIC_PATH);
		if (!file.exists())
			file.mkdirs();
	}

	/**
	 * 创建声音data文件夹
	 */
	private void createDataSoundDir() {
		File file = new File(DATADIRECTORY + DATA_SOUND_DIR);
		if (!file.exists())
			file.mkdirs();
	}

	/**
	 * 判断SD卡是否存在
	 * 
	 * @return
	 */
	public boolean isExistSDCard() {
		// Only MEDIA_MOUNTED counts as present; read-only and other states fall back to the
		// data-directory folders.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

}
