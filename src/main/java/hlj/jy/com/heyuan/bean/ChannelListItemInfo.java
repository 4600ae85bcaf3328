/*
 * Flattened node for a channel tree list, built from a ChannelInfo. The constructor copies the id,
 * parent id, name and course-count value. Level and the group flag stay 0 and false until the
 * caller sets them. isOpen records whether the node starts expanded and can be toggled later.
 */
package hlj.jy.com.heyuan.bean;

/**
 * 频道树中的一项
 */
public class ChannelListItemInfo {
    private int id;
    private int parentId;
    private String text;
    private String account;
    private int level;
    private boolean isGroup;
    private boolean isOpen;

    public ChannelListItemInfo(ChannelInfo channelInfo, boolean isOpen) {
        this.id = channelInfo.getChannel_id();
        this.parentId = channelInfo.getParent_ID();
        this.text = channelInfo.getChannel_name();
        // account holds the channel's course-count string, not a user account.
        this.account = channelInfo.getChannel_coursecount();
        this.isOpen = isOpen;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getText() {
        return text;
    }

    public String getAccount() {
        return account;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
