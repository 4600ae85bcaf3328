/*
 * Polls the handler's shared download counters once per second and turns them into status messages
 * for NotifyHandler through Filehelper.sendMsg. Another thread must keep downloadFileLength and
 * filelength up to date. The thread sends 2 and stops once the count reaches the total, or sends
 * -1 and stops when the count is set to -1. Any exception restarts polling from the outer loop
 * instead of ending the thread.
 */
package hlj.jy.com.heyuan.handler;

import android.content.Context;

import hlj.jy.com.heyuan.utils.Filehelper;

/**
 * 状态栏更新线程
 * 定时发送Message给NotifyHandler
 *
 */
public class NotifyThread extends Thread {
    private NotifyHandler mNotifyHandler;
    private Context mContext;

    public NotifyThread(Context context, NotifyHandler pNotifyHandler) {
        mContext = context;
        mNotifyHandler = pNotifyHandler;
    }

    public void run() {
        // 出现异常后重新进入轮询
        while (true) {
            try {
                // A count of -1 ends this loop and leads to message -1 below.
                while (mNotifyHandler.getDownloadFileLength() != -1) { //下载中

                    if (mNotifyHandler.getDownloadFileLength() == 0) { //准备开始下载
                        Filehelper.sendMsg(0, mNotifyHandler);
                    } else if (mNotifyHandler.getDownloadFileLength() >= mNotifyHandler.getFilelength()) { //下载完成
                        Filehelper.sendMsg(2, mNotifyHandler);
                        return; //退出
                    } else { //正在下载
                        Filehelper.sendMsg(1, mNotifyHandler);
                    }
                    // The one-second sleep sets how often the notification is updated; an
                    // interrupt throws here, is caught, and polling starts again.
                    Thread.sleep(1000);
                }
                Filehelper.sendMsg(-1, mNotifyHandler);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
