/*
 * Paged response holding the total count and one page of ExamInfo items, read through getters.
 */
package hlj.jy.com.heyuan.bean;

import java.util.List;

/**
 * 分页结果: 总数与考试列表
 */
public class ExamInfoList {
    private int totalCount;
    private List<ExamInfo> ExamInfoList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<ExamInfo> getExamInfoList() {
        return ExamInfoList;
    }
}
