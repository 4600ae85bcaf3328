/*
 * Handles each transparent push message from the SDK. It stores the message id and UTF-8 payload
 * as a SavePushMsg row on the calling thread. It then posts the CallBackUtil notification to the
 * main thread so the listener can update views.
 */
package hlj.jy.com.heyuan.push;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.UnsupportedEncodingException;

import hlj.jy.com.heyuan.bean.SavePushMsg;
import hlj.jy.com.heyuan.utils.CallBackUtil;
import hlj.jy.com.heyuan.utils.CommonUtil;

/**
 * 接收推送消息: 保存为 SavePushMsg 并通知首页角标
 */
public class PushIntentService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        final SavePushMsg savePushMsg = new SavePushMsg();
        savePushMsg.msgId = msg.getMessageId();
        try {
            // The catch exists only for the checked exception, since every Java platform supports
            // UTF-8.
            savePushMsg.msgContent = new String(msg.getPayload(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        savePushMsg.save();
        CommonUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                CallBackUtil.getInstance().pushMsg(savePushMsg.msgId, savePushMsg.msgContent);
            }
        });
    }
}
