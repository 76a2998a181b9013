package com.cytezo.qing.util;

import android.content.Context;

import java.io.File;

/**
 * 录音工具类
 */
public class RecordUtil {
    /**
     * 获取文件目录
     *
     * @param context Context
     * @return 文件对象
     */
    private static File getFileDir(Context context) {
        // Uses app-specific external storage and falls back to internal storage when that returns
        // null.
        File file = context.getExternalFilesDir(null);
        if (file == null) {
            file = context.getFilesDir();
        }
        file = new File(file, "aac");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取文件路径
     *
     * @param context Context
     * @param fileName 文件名称
     * @return 文件路径
     */
    public static String getFilePath(Context context, String fileName) {
        File file = getFileDir(context);
        // ".aac" is always appended, so fileName is passed without extension; e.g. "a" becomes
        // <dir>/aac/a.aac.
        file = new File(file, fileName + ".aac");
        return file.getAbsolutePath();
    }
}
