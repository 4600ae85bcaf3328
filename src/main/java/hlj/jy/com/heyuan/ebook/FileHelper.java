package hlj.jy.com.heyuan.ebook;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件助手
 *
 */
public class FileHelper {
    public static List<Object> FileHelperCourseInfo=new ArrayList<Object>();
    private Context context;
    /**
     * 公共异步处理函数
     *
     * @param hand
     */
    public static void sendMsg(int flag, Handler hand) {
        // Sends a bare message whose only payload is the flag in what. hand must not be null.
        Message msg = new Message();
        msg.what = flag;
        hand.sendMessage(msg);
    }

    /**
     * 下载电子书文件
     *
     * @param context
     * @param bookUrl
     * @param fileName
     * @return
     */
    public static String downloadbookFile(Context context, String bookUrl, String fileName) {
        try {
            URL lUrl = new URL(bookUrl);
            System.out.println("lUrl=" + lUrl);
            HttpURLConnection lConn = (HttpURLConnection) lUrl.openConnection();
            lConn.setRequestProperty("Accept-Encoding", "identity");
            lConn.connect();
            lConn.getContentLength();
            InputStream input = lConn.getInputStream();
            //路径拼接，设置文件名
            String bookPath = SystemSetting.GetCqDownTxt() + "/" + fileName;
            System.out.println("mp4Path:" + bookPath);
            if (lUrl != null) {
                // Create an output stream to the file
                FileOutputStream out = new FileOutputStream(bookPath);
                // Do a standard Java stream copy
                int downloaded = 0, readCount;
                // Copies the body through a 10 KB buffer. downloaded counts bytes but is never
                // read.
                byte b[] = new byte[10 * 1024];
                while ((readCount = input.read(b)) != -1) {
                    downloaded += readCount;
                    out.write(b, 0, readCount);
                }
                // Close the streams
                out.flush();
                out.close();
                input.close();
                lConn.disconnect();
                //重命名下载的文件
                File oldFile = new File(bookPath);
                // Makes sure an empty file exists when the stream wrote nothing, so the rename
                // still has a source.
                if (!oldFile.exists()) {
                    try {
                        oldFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The new name embeds the whole URL text, encoded so that its "/" characters make
                // no folders; if the rename still fails, bookPath keeps the first name.
                File newFile = new File(SystemSetting.GetCqDownTxt() + "/" + URLEncoder.encode(lUrl.toString(), "UTF-8") + fileName);
                if (oldFile.renameTo(newFile)) {
                    bookPath = newFile.getPath();
                }
                return bookPath;
            }
        } catch (Exception e) {
            // Any failure, whether network, I/O or a bad URL, is printed and ends in null.
            e.printStackTrace();
        }
        return null;
    }
}
