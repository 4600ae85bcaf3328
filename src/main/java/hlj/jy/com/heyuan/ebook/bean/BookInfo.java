/*
 * E-book entry with a numeric id, a name and an image string, each read through a getter only.
 */
package hlj.jy.com.heyuan.ebook.bean;

/**
 * 电子书
 */
public class BookInfo {
    private int BookNameID;
    private String BookName;
    private String Bookimg;

    public int getBookNameID() {
        return BookNameID;
    }

    public String getBookName() {
        return BookName;
    }

    public String getBookimg() {
        return Bookimg;
    }
}
