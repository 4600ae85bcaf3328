/*
 * Holds one row of a category list: a category record from Data, a display title, and either a
 * list of books or a flag that marks the row as a heading. The three constructors each set a
 * different subset of fields, and any field a constructor skips stays null or false.
 */
package hlj.jy.com.heyuan.ebook.bean;

import java.util.List;

public class BookColumnBean {
	/**
	 * Defaults to false, so a row becomes a heading only through the (Data, String, boolean)
	 * constructor or setIsTitle.
	 */
	private boolean isTitle = false;
	private Data data;
	
	private String title;
	private List<BookInfo> BookInfoList;

	public BookColumnBean(Data data, String title, List<BookInfo> bookInfoList) {
		this.data = data;
		this.title = title;
		this.BookInfoList = bookInfoList;
	}
	
	public BookColumnBean(Data data,String title,  boolean isTitle){
		this.data = data;
		this.title = title;
		this.isTitle = isTitle;
	}
	
	/**
	 * Leaves data null, so getData returns null for rows built here until setData is called.
	 */
	public BookColumnBean(List<BookInfo> bookInfoList,String title){
		
		this.BookInfoList = bookInfoList;
		this.title = title;
	}
	public List<BookInfo> getBookInfoList() {
		return BookInfoList;
	}

	public String getTitle() {
		return title;
	}

	public void setBookInfoList(List<BookInfo> bookInfoList) {
		this.BookInfoList = bookInfoList;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isTitle() {
		return isTitle;
	}

	public void setIsTitle(boolean isTitle) {
		this.isTitle = isTitle;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}
	
	
}
