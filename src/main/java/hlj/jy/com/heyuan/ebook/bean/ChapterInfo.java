/*
 * E-book chapter with a numeric id, a title and a download address, each exposed through a
 * read-only getter.
 */
package hlj.jy.com.heyuan.ebook.bean;

/**
 * 电子书章节
 */
public class ChapterInfo {
    private int BookTitleID;
    private String Title;
    private String DownloadUrl;

    public int getBookTitleID() {
        return BookTitleID;
    }

    public String getTitle() {
        return Title;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }
}
