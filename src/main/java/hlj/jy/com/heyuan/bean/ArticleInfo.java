/*
 * Holds one article record as plain mutable fields with a getter and setter for each, and is
 * Serializable so instances can be passed whole between components. No method reads another field
 * or checks its input, so every value is stored exactly as given. Unset object fields stay null
 * and int fields start at 0.
 */
package hlj.jy.com.heyuan.bean;

import java.io.Serializable;

public class ArticleInfo implements Serializable {
	private int Articleid;
	private String Articletitle;
	private String articleContent;
	private String ArticleAuthor;
	private int Articlechannel;
	private String Articlecreatedate;
	private String Articleimg;
	/**
	 * Kept as a String rather than a number, so callers parse it themselves if they need to count
	 * or compare.
	 */
	private String Rcount;
	private  String Tag;
	/**
	 * Separate from Articleimg; setting one never changes the other.
	 */
	private String imageLocalPath;
	/**
	 * Id, Url and Icon are independent of Articleid and the other Article fields; no method links
	 * them.
	 */
	private int Id ;
	private String  Url;
	private String Icon ;

	public String getTag() {
		return Tag;
	}

	public void setTag(String tag) {
		Tag = tag;
	}

	public String getRcount() {
		return Rcount;
	}

	public void setRcount(String rcount) {
		Rcount = rcount;
	}

	public String getImageLocalPath() {
		return imageLocalPath;
	}

	public void setImageLocalPath(String imageLocalPath) {
		this.imageLocalPath = imageLocalPath;
	}

	public int getArticleid() {
		return Articleid;
	}
	public void setArticleid(int articleid) {
		Articleid = articleid;
	}
	public String getArticletitle() {
		return Articletitle;
	}
	public void setArticletitle(String articletitle) {
		Articletitle = articletitle;
	}
	public String getArticleContent() {
		return articleContent;
	}
	public void setArticleContent(String articleContent) {
		this.articleContent = articleContent;
	}
	public int getArticlechannel() {
		return Articlechannel;
	}
	public void setArticlechannel(int articlechannel) {
		Articlechannel = articlechannel;
	}
	public String getArticlecreatedate() {
		return Articlecreatedate;
	}
	public void setArticlecreatedate(String articlecreatedate) {
		Articlecreatedate = articlecreatedate;
	}
	public String getArticleimg() {
		return Articleimg;
	}
	public void setArticleimg(String articleimg) {
		Articleimg = articleimg;
	}
	public String getArticleAuthor() {
		return ArticleAuthor;
	}
	public void setArticleAuthor(String articleAuthor) {
		ArticleAuthor = articleAuthor;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}
}
