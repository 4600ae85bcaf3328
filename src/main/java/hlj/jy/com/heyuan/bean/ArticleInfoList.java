/*
 * Paged response holding the total item count and one page of ArticleInfo entries, both read
 * through getters only.
 */
package hlj.jy.com.heyuan.bean;

import java.util.List;

/**
 * 分页结果: 总数与文章列表
 */
public class ArticleInfoList {
    private int totalCount;
    private List<ArticleInfo> articleInfoList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<ArticleInfo> getArticleInfoList() {
        return articleInfoList;
    }
}
