/*
 * Pairs a totalCount with a list of UserStudyInfoList entries; the count is stored separately and
 * is not derived from the list.
 */
package hlj.jy.com.heyuan.bean;

import java.util.List;

public class SyncUserStudyData {
    private int totalCount;
    private List<UserStudyInfoList> UserStudyInfoList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<UserStudyInfoList> getUserStudyInfoList() {
        return UserStudyInfoList;
    }

    public void setUserStudyInfoList(List<UserStudyInfoList> userStudyInfoList) {
        UserStudyInfoList = userStudyInfoList;
    }

    /**
     * Appends the list through its own toString, which prints each element in turn; a null list
     * prints as null.
     */
    @Override
    public String toString() {
        return "SyncUserStudyData{" +
                "totalCount=" + totalCount +
                ", UserStudyInfoList=" + UserStudyInfoList +
                '}';
    }
}
