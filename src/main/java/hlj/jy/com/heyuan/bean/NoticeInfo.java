/*
 * Holds one notice's id, title, content, author, date and image as mutable fields, and is
 * Serializable. Callers outside the package must use the six-argument constructor, since the
 * no-argument one is package-private.
 */
package hlj.jy.com.heyuan.bean;

import java.io.Serializable;

/**
 * 新闻实体
 *
 */
public class NoticeInfo implements Serializable {
	private int Noticeid;
	private String Noticetitle;
	private String NoticeContent;
	private String NoticeAuthor;
	private String Noticecreatedate;
	private String Noticeimg;

	/**
	 * Package-private, so only code in this package can create an empty instance; it leaves every
	 * field at null or 0.
	 */
	NoticeInfo(){
		super();
	}
	/**
	 * The parameter order puts the author last, after the date and image, unlike the field order,
	 * so callers must pass arguments in the order this signature gives.
	 */
	public NoticeInfo(int noticeid, String noticetitle,
			String noticeContent, String noticecreatedate, String noticeimg,
			String noticeAuthor) {
		super();
		Noticeid = noticeid;
		Noticetitle = noticetitle;
		NoticeContent = noticeContent;
		Noticecreatedate = noticecreatedate;
		Noticeimg = noticeimg;
		NoticeAuthor = noticeAuthor;
	}

	public int getNoticeid() {
		return Noticeid;
	}

	public void setNoticeid(int noticeid) {
		Noticeid = noticeid;
	}

	public String getNoticetitle() {
		return Noticetitle;
	}

	public void setNoticetitle(String noticetitle) {
		Noticetitle = noticetitle;
	}

	public String getNoticeContent() {
		return NoticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		NoticeContent = noticeContent;
	}

	public String getNoticecreatedate() {
		return Noticecreatedate;
	}

	public void setNoticecreatedate(String noticecreatedate) {
		Noticecreatedate = noticecreatedate;
	}

	public String getNoticeimg() {
		return Noticeimg;
	}

	public void setNoticeimg(String noticeimg) {
		Noticeimg = noticeimg;
	}

	public String getNoticeAuthor() {
		return NoticeAuthor;
	}

	public void setNoticeAuthor(String noticeAuthor) {
		NoticeAuthor = noticeAuthor;
	}
}
