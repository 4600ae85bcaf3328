/*
 * Paged response holding the total count and one page of CourseInfo items, read through getters.
 */
package hlj.jy.com.heyuan.bean;

import java.util.List;

/**
 * 分页结果: 总数与课程列表
 */
public class CourseInfoList {
    private int totalCount;
    private List<CourseInfo> CourseInfoList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<CourseInfo> getCourseInfoList() {
        return CourseInfoList;
    }
}
