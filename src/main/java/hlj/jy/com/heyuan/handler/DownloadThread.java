/*
 * Background thread that downloads an apk to the root of external storage, naming it after the
 * last path segment of the URL. It reports the target path, the total length and the running byte
 * count to the NotifyHandler. Any exception sets the downloaded length to -1 so the reader can
 * tell failure from progress.
 */
package hlj.jy.com.heyuan.handler;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;

/**
 * 下载新版本 apk, 进度写入 NotifyHandler (由 NotifyThread 定时显示), 失败时长度置为 -1
 */
public class DownloadThread extends Thread {
    private NotifyHandler mNotifyHandler;
    private String apkURL;

    public DownloadThread(Context context, NotifyHandler pNotifyHandler, String apkURL) {
        mNotifyHandler = pNotifyHandler;
        this.apkURL = apkURL;
    }

    public void run() {
        try {
            URLConnection conn = new URL(apkURL).openConnection();
            // A URL ending in /dl/app.apk gives the file name app.apk. A URL with no slash uses
            // the whole string, because lastIndexOf returns -1 and the substring starts at index
            // 0.
            File file = new File(Environment.getExternalStorageDirectory(), apkURL.substring(apkURL.lastIndexOf('/') + 1));
            mNotifyHandler.setLocalFilePath(file.getPath());
            // getContentLength gives -1 when the server sends no length.
            mNotifyHandler.setFilelength(conn.getContentLength());
            InputStream is = conn.getInputStream();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int len;
            int total = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                total += len;
                // Progress is reported after each chunk of up to 4096 bytes, so full reads of a
                // 10000-byte file report 4096, 8192 and then 10000.
                mNotifyHandler.setDownloadFileLength(total);
            }
            fos.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            mNotifyHandler.setDownloadFileLength(-1);
        }
    }
}
