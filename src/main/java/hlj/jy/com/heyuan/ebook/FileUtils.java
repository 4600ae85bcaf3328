/*
 * Builds file and folder paths under the external storage root and copies stream data into them.
 * SDPATH is fixed once in the constructor with a trailing slash, so every instance method takes
 * names relative to that root and simply appends them. The static helpers check whether storage is
 * mounted and pick a cache folder from that.
 */
package hlj.jy.com.heyuan.ebook;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    private String SDPATH = null;

    public FileUtils() {
        SDPATH = Environment.getExternalStorageDirectory() + "/";
    }

    public String getSDPATH() {
        return SDPATH;
    }

    /**
     * 在SD卡上创建文件
     */
    public File createFile(String fileName) throws IOException {
        File file = new File(SDPATH + fileName);
        // The result of createNewFile is ignored, so an existing file is returned as is; it throws
        // if the parent folder is absent.
        file.createNewFile();
        return file;
    }

    /**
     * 在SD卡上创建目录
     */
    public File createDir(String fileName) throws IOException {
        File dir = new File(SDPATH + fileName);
        // mkdir makes one level only, and its result is ignored.
        dir.mkdir();
        return dir;
    }

    /**
     * 判断文件是否存在
     */
    public boolean isExist(String fileName) {
        File file = new File(SDPATH + fileName);
        return file.exists();
    }

    /**
     * 将一个InputStream里面的数据写入到SD卡中
     */
    public File writeToSDPATHFromInput(String path, String fileName, InputStream inputstream) {
        File file = null;
        OutputStream output = null;
        try {
            createDir(path);
            // path is joined to fileName with no separator, so it must end with one: "books/" and
            // "a.txt" give SDPATH + "books/a.txt".
            file = createFile(path + fileName);
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1 * 1024];
            int len;
            while ((len = inputstream.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
        } catch (Exception e) {
            // On failure the file is still returned, and it may be null or partly written; the
            // input stream is left open for the caller.
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 判断SD卡是否已挂载
     */
    public static boolean isExistSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getCachePath() {
        return isExistSDCard() ? Environment.getExternalStorageDirectory()
                + "/jacky/" : "/data/jacky/";
    }


}
