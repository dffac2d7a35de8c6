package com.jalvevex.jupengyou.util;

import com.jalvevex.jupengyou.activity.base.MyApplication;

/**
 * The app's writable base folder: its files directory.
 */
public class FileUtils {

    private static final FileUtils INSTANCE = new FileUtils();

    public static FileUtils getInst() {
        return INSTANCE;
    }

    public String getBasePath() {
        return MyApplication.getInstance().getFilesDir().getPath();
    }
}
