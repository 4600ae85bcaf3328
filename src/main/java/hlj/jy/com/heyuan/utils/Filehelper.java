/*
 * Singleton helper for download folders. It counts entries by how their names end, deletes and
 * measures whole trees, tests whether a path exists, splits off extensions and formats byte counts
 * for display. Both counting methods share countFiles. getFileOrFilesSize adds up sizes
 * recursively in getSize and then formats the total.
 */
package hlj.jy.com.heyuan.utils;

import android.text.format.Formatter;

import java.io.File;

import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.ebook.FileHelper;

/**
 * 下载文件助手 (sendMsg 继承自 ebook.FileHelper)
 */
public class Filehelper extends FileHelper {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static Filehelper instance = new Filehelper();

    public static Filehelper getInstance() {
        return instance;
    }

    /** 目录下扩展名为 extensionName 的文件数 */
    public int GetMp4Num(String path, String extensionName) {
        // The dot is added here, so callers pass "mp4" and not ".mp4". The match is
        // case-sensitive, so "A.MP4" is not counted.
        return countFiles(path, "." + extensionName, true);
    }

    /** 目录下不以 temp 结尾 (下载完成) 的文件数 */
    public int GetNotTempNum(String path, String temp) {
        // Every entry whose name does not end with temp is counted, subdirectories included.
        return countFiles(path, temp, false);
    }

    private int countFiles(String path, String end, boolean endsWith) {
        int num = 0;
        // listFiles gives null for a missing path, a plain file or an unreadable directory, and
        // that case counts as 0.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                // Comparing with endsWith lets one loop count either the matches (true) or the
                // non-matches (false).
                if (file.getName().endsWith(end) == endsWith) {
                    num++;
                }
            }
        }
        return num;
    }

    public String convertFileSize(long size) {
        return Formatter.formatFileSize(MyApplication.getContext(), size);
    }

    /** 删除文件或目录及其下所有文件 */
    public void deleteAllFiles(File file) {
        // Children are deleted first because File.delete refuses a directory that still has
        // entries.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteAllFiles(child);
            }
        }
        file.delete();
    }

    public boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /** 扩展名 (不含点), 没有扩展名时返回原串 */
    public String getExtensionName(String filename) {
        int dot = filename.lastIndexOf('.');
        // Takes the text after the last dot: "a.tar.gz" gives "gz", ".nomedia" gives "nomedia",
        // and "README" comes back whole.
        return dot > -1 ? filename.substring(dot + 1) : filename;
    }

    /** 文件或目录的大小 */
    public String getFileOrFilesSize(String path) {
        return convertFileSize(getSize(new File(path)));
    }

    private long getSize(File file) {
        File[] files = file.listFiles();
        // Null here means a plain file or a missing path, and a missing path has length 0.
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getSize(child);
        }
        return size;
    }
}
