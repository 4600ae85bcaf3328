/*
 * Paged response holding the total count and one page of CourseInfo items, the same item type as
 * CourseInfoList.
 */
package hlj.jy.com.heyuan.bean;

import java.util.List;

/**
 * 分页结果: 总数与用户课程列表
 */
public class UserCourseInfoList {
    private int totalCount;
    private List<CourseInfo> UserCourseInfoList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<CourseInfo> getUserCourseInfoList() {
        return UserCourseInfoList;
    }
}
