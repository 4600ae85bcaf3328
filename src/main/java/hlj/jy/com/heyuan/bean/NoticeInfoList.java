/*
 * Paged response holding the total count and one page of NoticeInfo items, read through getters.
 */
package hlj.jy.com.heyuan.bean;

import java.util.List;

/**
 * 分页结果: 总数与新闻列表
 */
public class NoticeInfoList {
    private int totalCount;
    private List<NoticeInfo> NoticeInfoList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<NoticeInfo> getNoticeInfoList() {
        return NoticeInfoList;
    }
}
