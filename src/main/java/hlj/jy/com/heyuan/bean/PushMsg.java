/*
 * Push message with a title and a creation time, both read-only strings.
 */
package hlj.jy.com.heyuan.bean;

/**
 * 推送消息
 */
public class PushMsg {
    private String Title;
    private String CreateTime;

    public String getTitle() {
        return Title;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
