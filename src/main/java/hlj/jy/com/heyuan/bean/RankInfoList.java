package hlj.jy.com.heyuan.bean;

import java.util.List;

/**
 * Pairs a ranktype value and a totalCount with a list of RankInfo; nothing keeps totalCount equal
 * to the list's size.
 */
public class RankInfoList {
    private int ranktype;
    private int totalCount;
    private List<RankInfo> RankInfoList;

    public int getRanktype() {
        return ranktype;
    }

    public void setRanktype(int ranktype) {
        this.ranktype = ranktype;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's contents.
     */
    public List<RankInfo> getRankInfoList() {
        return RankInfoList;
    }

    public void setRankInfoList(List<RankInfo> rankInfoList) {
        RankInfoList = rankInfoList;
    }
}
