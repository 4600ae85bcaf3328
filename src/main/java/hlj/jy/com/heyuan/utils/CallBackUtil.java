/*
 * Process-wide slot for a single listener. setPushMsgBack replaces any earlier listener, and
 * pushMsg forwards to it or does nothing when none is set.
 */
package hlj.jy.com.heyuan.utils;

/**
 * 推送消息到达时通知首页
 */
public class CallBackUtil {

    public interface CallBack {
        void pushMsg(String msgId, String msgContent);
    }

    private static CallBackUtil instance = new CallBackUtil();
    private CallBack pushMsgBack;

    public static CallBackUtil getInstance() {
        return instance;
    }

    public void setPushMsgBack(CallBack pushMsgBack) {
        this.pushMsgBack = pushMsgBack;
    }

    public void pushMsg(String msgId, String msgContent) {
        if (pushMsgBack != null) {
            pushMsgBack.pushMsg(msgId, msgContent);
        }
    }
}
