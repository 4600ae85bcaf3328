/*
 * Shows one download-progress notification and, when the download is done, opens the package
 * installer on the downloaded file. A polling thread sets downloadFileLength and filelength
 * through the setters and posts messages whose what code picks the state: -1 failed, 0 starting, 1
 * in progress, 2 finished. Each message rewrites views in one shared RemoteViews and reposts it
 * under the same id, so the notification already shown is replaced rather than a new one added.
 * localFilePath must be set before code 2 arrives, and the optional view is re-enabled once the
 * download ends either way.
 */
package hlj.jy.com.heyuan.handler;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import hlj.jy.com.heyuan.R;

import java.io.File;
import java.math.BigDecimal;

/**
 * 状态栏Handler
 *
 */
public class NotifyHandler extends Handler {
    Notification notification;  //通知栏
    NotificationManager manager;  //通知栏管理器
    /**
     * Every notify and cancel call uses this id, so all updates go to the same notification entry.
     */
    private final int NotificationID = 100;
    private String localFilePath;
    /**
     * Bytes received so far; the polling thread reads 0 as not yet started and -1 as failed.
     */
    private int downloadFileLength;
    /**
     * Total size in bytes: the progress bar maximum and the divisor for the percentage.
     */
    private int filelength;
    private Context mContext;
    /**
     * Re-enabled when the download fails or finishes; may stay null, which each use checks.
     */
    private View view;

    public NotifyHandler(Context pContext) {
        mContext = pContext;
        // The notification is built once here and changed in place by every later message.
        notification = new Notification(R.mipmap.icon, "下载", System.currentTimeMillis());
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // NO_CLEAR stops the user from swiping the notification away while the download runs; the
        // failure case replaces it with AUTO_CANCEL.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notification.contentView = new RemoteViews(mContext.getApplicationContext().getPackageName(), R.layout.notifyprogresslayout);
        // The content intent wraps an Intent with no action or component; FLAG_UPDATE_CURRENT
        // reuses a matching pending intent if one exists.
        notification.contentIntent = PendingIntent.getActivity(mContext, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
    }


    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getDownloadFileLength() {
        return downloadFileLength;
    }

    public void setDownloadFileLength(int downloadFileLength) {
        this.downloadFileLength = downloadFileLength;
    }

    public int getFilelength() {
        return filelength;
    }

    public void setFilelength(int filelength) {
        this.filelength = filelength;
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the handler's thread is interrupted, updates are skipped, but super.handleMessage
        // still runs below.
        if (!Thread.currentThread().isInterrupted()) {

            switch (msg.what) {
                case -1:
                    // Plain assignment clears NO_CLEAR, so the failure notice can be dismissed or
                    // removed on tap.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    // setVisibility is called by name through RemoteViews.setInt, which hides the
                    // progress bar in the remote layout.
                    notification.contentView.setInt(R.id.pb, "setVisibility", View.GONE);
                    notification.contentView.setTextViewText(R.id.progresscounttv, "下载失败");
                    manager.notify(NotificationID, notification);

                    if (view != null) {
                        view.setEnabled(true);
                    }
                    break;
                case 0:
                    // At this stage downloadFileLength is 0, so the bar shows empty against a
                    // maximum of filelength.
                    notification.contentView.setProgressBar(R.id.pb, filelength, downloadFileLength, false);
                    notification.contentView.setTextViewText(R.id.progresscounttv, "0%");
                    notification.contentView.setTextViewText(R.id.appname, mContext.getString(R.string.app_name));
                    manager.notify(NotificationID, notification);
                    break;
                case 1:
                    notification.contentView.setProgressBar(R.id.pb, filelength, downloadFileLength, false);
                    // Multiplying by 100L makes the product a long, so it doesn't overflow int for
                    // files over about 21 million bytes; 5,242,880 of 10,485,760 bytes gives 50,
                    // and any remainder is truncated.
                    int count = (int) (downloadFileLength * 100L / filelength);
                    notification.contentView.setTextViewText(R.id.progresscounttv, count + "%");
                    // For example, a filelength of 10,485,760 shows the app name followed by
                    // "(10.0M)".
                    notification.contentView.setTextViewText(R.id.appname, mContext.getString(R.string.app_name) + "(" + getSize(filelength) + ")");
                    manager.notify(NotificationID, notification);
                    break;
                case 2:  //下载完成，启动安装程序
                    notification.contentView.setInt(R.id.pb, "setVisibility", View.GONE);
                    notification.contentView.setTextViewText(R.id.progresscounttv, "下载成功");
                    // The success text is posted and the notification is cancelled straight after,
                    // so it disappears at once.
                    manager.notify(NotificationID, notification);
                    manager.cancel(NotificationID);
                    // The APK MIME type sends the file to the system installer; NEW_TASK is needed
                    // because mContext need not be an Activity.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(new File(localFilePath)), "application/vnd.android.package-archive");
                    mContext.startActivity(intent);
                    Log.e("安装apk", "安装apk");
                    if (view != null) {
                        view.setEnabled(true);
                    }
                    break;
            }
        }
        super.handleMessage(msg);
    }

    /**
     * 格式化单位
     */
    private String getSize(long fileLength) {
        String s = "";
        // Picks the largest unit that fits, using 1,048,576 and 1,024 as limits, and rounds
        // half-up to two decimals. For example, 1,572,864 gives "1.5M" because the double drops
        // trailing zeros, and 500 gives "500B". Negative values also fall into the last branch.
        if (fileLength >= 1048576) {
            double f = fileLength / (double) 1048576;
            BigDecimal b = new BigDecimal(f);
            f = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            s = f + "M";
        } else if (fileLength < 1048576 && fileLength >= 1024) {
            double f = fileLength / (double) 1024;
            BigDecimal b = new BigDecimal(f);
            f = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            s = f + "K";
        } else if (fileLength < 1024) {
            s = fileLength + "B";
        }
        return s;
    }
}
