/*
 * Paged response holding the total item count and one page of ChannelInfo entries, both read
 * through getters only.
 */
package hlj.jy.com.heyuan.bean;

import java.util.List;

/**
 * 分页结果: 总数与频道列表
 */
public class ChannelInfoList {
    private int totalCount;
    private List<ChannelInfo> ChannelInfoList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<ChannelInfo> getChannelInfoList() {
        return ChannelInfoList;
    }
}
