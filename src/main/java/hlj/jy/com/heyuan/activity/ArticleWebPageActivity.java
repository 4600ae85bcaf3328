package hlj.jy.com.heyuan.activity;

/**
 * 文章页: 与网页课程相同, 用 WebView 打开 url
 */
public class ArticleWebPageActivity extends PlayH5Activity {
}
