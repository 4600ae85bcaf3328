/*
 * Single-method callback; the screen that implements it decides how the next page is fetched.
 */
package hlj.jy.com.heyuan.utils;

/**
 * EndlessListView 滑到底部时加载下一页
 */
public interface EndlessListener {
    void loadData();
}
