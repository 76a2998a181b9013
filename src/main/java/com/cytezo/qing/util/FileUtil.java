/*
 * Lays out downloads as download/programId/articleId/file under the app's external files
 * directory, falling back to internal storage, and measures, deletes and formats the size of those
 * trees. The getFile overloads build article folders and file paths on getRootDir; getDirSize and
 * deleteDir walk a tree recursively, so they work the same on a single file or a whole folder.
 */
package com.cytezo.qing.util;

import android.net.Uri;

import com.cytezo.qing.app.App;

import java.io.File;
import java.util.Locale;

/**
 * 下载文件工具类：每个专辑、每篇文章一个目录
 */
public class FileUtil {

    private static File getRootDir() {
        // App-specific external storage, or internal storage when there is none.
        File file = App.getInstance().getExternalFilesDir(null);
        if (file == null) {
            file = App.getInstance().getFilesDir();
        }
        return new File(file, "download");
    }

    /**
     * 文章的下载目录
     */
    public static File getFile(String programId, String articleId) {
        return new File(new File(getRootDir(), programId), articleId);
    }

    /**
     * 文章目录下，链接对应的文件（以链接的文件名命名）
     */
    public static File getFile(String programId, String articleId, String url) {
        // The file takes the last path segment of the URL, so a query is not part of the name: a
        // URL ending in /audio/a.mp3?t=1 gives a.mp3. Two URLs with the same last segment in one
        // article map to the same file.
        return new File(getFile(programId, articleId), Uri.parse(url).getLastPathSegment());
    }

    /**
     * 目录（或文件）的大小，字节
     */
    public static long getDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null when the directory cannot be read, which then counts as zero bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录及其中的文件
     */
    public static void deleteDir(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted first because a directory can only be removed once it is empty; for
        // a plain file listFiles gives null and only the file itself is deleted.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteDir(child);
            }
        }
        file.delete();
    }

    /**
     * 格式化大小，如 512B、1.5KB、2.3MB
     */
    public static String getFormedSize(long size) {
        // Each unit starts at 1024 of the one below: 512 gives 512B, 1536 gives 1.5KB, 5 * 1024 *
        // 1024 gives 5.0MB, with the decimal separator of the default locale.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1fKB", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.getDefault(), "%.1fGB", size / 1024f / 1024f / 1024f);
    }
}
