/*
 * Carries one book category: its type ID, its parent ID and its display name, each read and
 * written through a plain getter and setter. EBookFragment passes the type ID on to fetch that
 * category's books.
 */
package hlj.jy.com.heyuan.ebook.bean;

public class Data {
	private int BookTypeID;
	private int ParentID;
	private String bookTypeName;

	public int getBookTypeID() {
		return BookTypeID;
	}

	public void setBookTypeID(int bookTypeID) {
		BookTypeID = bookTypeID;
	}

	public int getParentID() {
		return ParentID;
	}

	public void setParentID(int parentID) {
		ParentID = parentID;
	}

	public String getBookTypeName() {
		return bookTypeName;
	}

	public void setBookTypeName(String bookTypeName) {
		this.bookTypeName = bookTypeName;
	}

}
