/*
 * ActiveAndroid table row for a received push message, storing its message id and decoded content.
 * PushIntentService creates and saves one row per message.
 */
package hlj.jy.com.heyuan.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 收到的推送消息, 首页角标显示其条数
 */
@Table(name = "SavePushMsg")
public class SavePushMsg extends Model {

    @Column(name = "msgId")
    public String msgId;

    @Column(name = "msgContent")
    public String msgContent;

    /**
     * The no-argument constructor lets ActiveAndroid create instances when it loads rows.
     */
    public SavePushMsg() {
        super();
    }
}
