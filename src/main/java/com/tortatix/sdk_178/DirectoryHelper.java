/*
 * Chooses the directory used for the account database. When external storage is mounted it returns
 * a "178lib" folder there, created on demand; otherwise it returns the parent of the app's private
 * files directory.
 */
package com.tortatix.sdk_178;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 获取存储目录
 */
public final class DirectoryHelper {

    /**
     * Overwritten on every getStoragePath call, so it only holds the last answer.
     */
    private static String dirPath = "";

    /**
     * 获取存储目录
     *
     * @param context 上下文
     * @return 返回存储路径
     */
    public static String getStoragePath(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 外部存储可用
            dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/178lib/";
            createNewDir(dirPath);
        } else {
            // A trailing separator is added so this path ends the same way as the external one.
            dirPath = context.getFilesDir().getParent() + File.separator;
        }

        return dirPath;
    }

    private static void createNewDir(String dirPath) {
        if (dirPath != null) {
            File destDir = new File(dirPath);
            if (!destDir.exists()) {
                File parent = destDir.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // The results of mkdirs and mkdir are ignored, so a failure only shows when the
                // directory is later used.
                destDir.mkdir();
            }
        } else {
            throw new IllegalArgumentException("createNewDir dirPath is Null");
        }
    }

}
