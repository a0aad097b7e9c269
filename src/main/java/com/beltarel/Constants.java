/*
 * Collects app-wide constants: the external-storage folder for downloaded zip packs, the
 * preferences file name, the pack server base address, log tags and three selection flags. The
 * storage paths are built once, when the class loads.
 */
package com.beltarel;

import android.os.Environment;

public class Constants {
	
	/**
	 * The trailing slash lets DIRECTORY_LOGO_QUIZ be appended directly, giving a path such as
	 * "<storage>/bnAlphabate/".
	 */
	private static final String ROOT = Environment.getExternalStorageDirectory() + "/";
	
	/**
	 * This string value is used as a directory name (Note. The trailing slash marks it as a directory)
	 * which will be created in external storage directory to keep the data files (e.g. zip files) of this app.
	 */
	public static final String DIRECTORY_LOGO_QUIZ = "bnAlphabate/";

	
	/**
	 * This string key is the name of the preferences file of this app.
	 */
	public static final String PREFS_NAME = "BanglaAlphabatePreferences";

	public static final String EXTERNAL_STORAGE_DIRECTORY_LOGO_QUIZ = ROOT + DIRECTORY_LOGO_QUIZ;		
	
	/**
	 * This is not final and starts false, so DownloaderTask reports errors through Util.showAlert
	 * until some code sets it to true.
	 */
	public static boolean IS_GREATER_THAN_HONEYCOMB;

	/**
	 * Base address of the pack server; the system property bnalphabet.packs overrides it.
	 */
	public static final String LOGO_IMAGE_FILE_URL = System.getProperty("bnalphabet.packs", "http://203.0.113.10:8080/Alphabet/");

	public static final String ALPHABET_IMAGE_BASE_FILE_NAME = "animals";

	public static final String TAG = "LocationQuiz";
	
	public static final int FLAG_HEAD_SELECTED = 0;
	public static final int FLAG_BODY_SELECTED = 1;
	public static final int FLAG_LEG_SELECTED = 2;
	
	public static final String TAG_ERROR_DOWNLOAD = "TAG_ERROR_DOWNLOAD";
	
	public static final String FILE_EXTENSION_ZIP = ".zip";
}
