/*
 * Shows book categories in one list, each with a short preview of its books. onActivityCreated
 * calls initdata, which starts GetBookSortThread to fetch the categories into bookChannelList.
 * When that result is non-empty, GetDataThread fetches two books per category, builds one
 * BookColumnBean per category in bookColumnData, and posts the list to BookColumnAdapter. Each
 * thread's Handler is created on the main thread, so adapter updates run there. openChapterList
 * opens one book's chapter list.
 */
package hlj.jy.com.heyuan.ebook.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.ebook.GetBookInfoList;
import hlj.jy.com.heyuan.ebook.GetBookSort;
import hlj.jy.com.heyuan.ebook.adapter.BookColumnAdapter;
import hlj.jy.com.heyuan.ebook.adapter.BookInfoAdapter;
import hlj.jy.com.heyuan.ebook.bean.BookColumnBean;
import hlj.jy.com.heyuan.ebook.bean.BookInfo;
import hlj.jy.com.heyuan.ebook.bean.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EBookFragment extends Fragment {
	public ArrayList<String> bookColumnTitleList = new ArrayList<>();

	private List<Data> mbookChannelList;
	private List<Data> mbookChannelList2;
	private List<BookInfo> mBookInfoList;
	private BookInfoAdapter mBookInfoAdapter;
	
	private List<Data> bookChannelList;// 图书分类列表
	private int bookTypeId;

	private HashMap<Data, List<BookInfo>> bookMap = new HashMap<Data, List<BookInfo>>();
	private ArrayList<BookColumnBean> bookColumnData = new ArrayList<BookColumnBean>();

	private BookColumnAdapter adapter;
	private ListView ebooklist;

	private View view;
	private Button book_back;

	private int currentPage = 1;
	private int pageCount = 20;
	private boolean isShow = false;

	private boolean isAdding, nodata;
	

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated once and kept, so a later onCreateView returns the same view;
		// initview still runs each time and looks up the same widgets again.
		if (view == null) {
			view = inflater.inflate(R.layout.readbookfragment, container, false);
		}

		initview();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so ebooklist is already set when the adapter is attached.
		initdata();
	}

	private void initview() {
		ebooklist = (ListView) view.findViewById(R.id.ebooklist);
		book_back = (Button) view.findViewById(R.id.book_back);
		// The back button works by checking the host activity's main_home radio button, so the
		// host layout must contain that view.
		book_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((RadioButton) getActivity().findViewById(R.id.main_home)).setChecked(true);
			}
		});

		
		
	}

	private void initdata() {

		// The thread starts before the adapter is set, but its results reach the adapter only
		// through runnables posted to the main thread, and those run after initdata returns.
		new GetBookSortThread().start();

		adapter = new BookColumnAdapter(getActivity());
		ebooklist.setAdapter(adapter);
	}

	// 点击章节列表
		public void openChapterList(int BookNameID) {
			Intent intent = new Intent(getActivity(), ChapterInfoActivity.class);
			intent.putExtra("BookNameId", BookNameID);
			startActivity(intent);
		}
	
	class GetDataThread extends Thread {

		private Handler handler = new Handler();
		
		public GetDataThread() {
			
		}

		public void run() {

			// bookColumnData is rebuilt from scratch on this worker thread before the post.
			bookColumnData.clear();
			
			if(bookChannelList!=null){
			for(Data data : bookChannelList) {
				// Asks for page 1 with 2 books per category; whatever the call returns, including
				// null, is stored in the bean unchanged.
				List<BookInfo> BookInfoList = new GetBookInfoList(2,1, data.getBookTypeID()).connect();
				
				bookColumnData.add(new BookColumnBean(data, data.getBookTypeName(), BookInfoList));
			}
						
			}
			
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (bookColumnData != null) {
						adapter.setData(bookColumnData);
						adapter.notifyDataSetChanged();
					}
				}
			});
		}

	}

	/*
	 * 获取图书分类列表
	 */

	class GetBookSortThread extends Thread {

		private Handler handler = new Handler();

		public GetBookSortThread() {
		}

		@Override
		public void run() {
			// Assigned on the worker thread; the posted check below reads it on the main thread.
			bookChannelList = new GetBookSort().connect();

			handler.post(new Runnable() {

				@Override
				public void run() {
					if (bookChannelList != null && bookChannelList.size() > 0) {

						// Chained here so that the category fetch finishes before the per-category
						// book lookups begin.
						new GetDataThread().start();

					}
				}
			});

		}

	}
	
	/*
	 * 获取图书列表
	 */


	class GetBookInfoListThread extends Thread {

		/**
		 * Fixed to the first 20 books of the given category.
		 */
		private int PageCount = 20, Page = 1;
		private Handler handler = new Handler();
		private int bookTypeId;
		
		public GetBookInfoListThread(int bookTypeId) {
			this.bookTypeId = bookTypeId;
		}

		@Override
		public void run() {
			List<BookInfo> lBookInfoList = new GetBookInfoList(PageCount, Page, bookTypeId).connect();

			if (lBookInfoList != null && lBookInfoList.size() > 0) {
				
				// The list contents are replaced only when the fetch returned rows, so an empty
				// result leaves the previous books in place.
				mBookInfoList.clear();
				mBookInfoList.addAll(lBookInfoList);
			}

			handler.post(new Runnable() {

				@Override
				public void run() {
					if (mBookInfoList != null && mBookInfoList.size() > 0) {

						mBookInfoAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}
	
	class AddGetBookInfoListThread extends Thread{
		private int PageCount, Page;
		private Handler handler = new Handler();
		

		public AddGetBookInfoListThread(int PageCount, int Page) {
			this.PageCount = PageCount;
			this.Page = Page;
			// isAdding is set on the caller's thread before start and cleared only in the posted
			// runnable.
			isAdding = true;
		}

		@Override
		public void run() {
			List<BookInfo> lBookInfoList = new GetBookInfoList(PageCount, Page, bookTypeId).connect();
			if (lBookInfoList != null && lBookInfoList.size() > 0) {
				// Unlike in ChapterInfoActivity, the rows and nodata are updated here on the
				// worker thread, before the post.
				mBookInfoList.addAll(lBookInfoList);
				// A page under pageCount rows marks the end of the data.
				if (lBookInfoList.size() < pageCount) {
					nodata = true;
				}
			} else {
				nodata = true;
			}

			handler.post(new Runnable() {

				@Override
				public void run() {
					isAdding = false;
					if (mBookInfoList != null && mBookInfoList.size() > 0) {
						mBookInfoAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
