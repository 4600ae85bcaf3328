/*
 * Shows a paged chapter list for one book, identified by the BookNameId extra, and opens a chapter
 * by downloading it and passing the local path to ReadActivity. onCreate starts a
 * GetChapterInfoListThread for page 1, and scrolling to the end starts an
 * AddGetChapterInfoListThread for the next page. Both threads fetch off the main thread, then post
 * through a Handler created on the main thread; the posted code appends to mChapterInfoList and
 * notifies the adapter. The scroll listener and the paging thread share the isAdding and nodata
 * flags, which prevent overlapping loads and stop loading after the last page.
 */
package hlj.jy.com.heyuan.ebook.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.activity.BaseActivity;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.ebook.FileHelper;
import hlj.jy.com.heyuan.ebook.GetChapterInfoList;
import hlj.jy.com.heyuan.ebook.adapter.ChapterInfoAdapter;
import hlj.jy.com.heyuan.ebook.bean.ChapterInfo;
import hlj.jy.com.heyuan.utils.NetworkStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *	图书章节列表
 */
public class ChapterInfoActivity extends BaseActivity{
	  
	private Button chapterinfoback_bt;
	private TextView book_name;//书名

	private String BookName;
	private int bookNameId;
	
	private String rsults;
	private String bookUrl;
	private String expansion = "";
	private String bookTitleID;
	private String bookContent;
	private String bookpath;
	private MyApplication userAllInfoApplication;
	private List<ChapterInfo> mChapterInfoList;
	private ChapterInfoAdapter mChapterInfoAdapter;
	private ListView mChapterInfoListView;
	private List<Object> mDownloadList;
	
	/**
	 * Starts at 1 for the first request; the scroll listener increments it before each further
	 * page.
	 */
	private int currentPage = 1;
	/**
	 * Number of rows asked for per page, and also the threshold below which a returned page is
	 * taken as the last one.
	 */
	private int pageCount = 20;
	
	/**
	 * True from the construction of an AddGetChapterInfoListThread until its result is posted
	 * back, so the scroll listener runs only one page load at a time.
	 */
	private boolean isAdding;
	/**
	 * Once set to true it is never reset, so this activity requests no further pages.
	 */
	private boolean nodata;
	
	private Dialog loadingDialog;
	
	ChapterInfo chapterInfo;
	@SuppressLint("SetJavaScriptEnabled")
	public List<Object> getmDownloadList() {
		return mDownloadList;
	}

	public void setmDownloadList(List<Object> mDownloadList) {
		this.mDownloadList = mDownloadList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapterinfoactivity);
		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing; this ID goes into every chapter-list request.
		bookNameId = intent.getIntExtra("BookNameId", 0);
		BookName = intent.getStringExtra("BookName");
		
		book_name = (TextView) findViewById(R.id.book_name);
		book_name.setText(BookName);
		
		chapterinfoback_bt = (Button) findViewById(R.id.chapterinfoback_bt);
		chapterinfoback_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				finish();//销毁Activity
			}
		});
		userAllInfoApplication=(MyApplication) getApplication();
		mChapterInfoListView = (ListView) findViewById(R.id.chapter_listview);
		
		mChapterInfoList = new ArrayList<ChapterInfo>();
		mChapterInfoAdapter = new  ChapterInfoAdapter(mChapterInfoList, getApplicationContext());
		mChapterInfoListView.setAdapter(mChapterInfoAdapter);
		mChapterInfoListView.setCacheColorHint(0);
		mChapterInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				    // DownloadChapterTask reads bookUrl and bookTitleID from these fields rather
				    // than from its arguments, so they must be set before execute.
				    bookTitleID = String.valueOf(mChapterInfoList.get(position).getBookTitleID()) ;
				    bookUrl = "http://www.ebook-server.example/"+mChapterInfoList.get(position).getDownloadUrl();
				    // A download starts only when the chapter has a non-empty download path;
				    // otherwise a toast is shown and nothing else happens.
				    if(mChapterInfoList.get(position).getDownloadUrl() != null && !mChapterInfoList.get(position).getDownloadUrl().equals("")){
				    	new DownloadChapterTask().execute("");				    	
				    }else{
				    	Toast.makeText(ChapterInfoActivity.this, "地址有误", Toast.LENGTH_SHORT).show();
				    }
				    
			}
	    });
		mChapterInfoListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            //滑动状态改变的回调
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                
            }

            //滑动到底部时加载下一页
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads more only when the last row is visible, the list has scrolled past its
                // first row, and no load is running or finished. Example: with 20 rows, first
                // visible 12 and 8 visible gives 20, so page 2 is requested. Because
                // firstVisibleItem must be above 0, a list short enough to fit on screen never
                // triggers a load.
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && firstVisibleItem > 0 && visibleItemCount > 0 && totalItemCount >0 && !isAdding && !nodata) {
    				// The page number is advanced only when the page is fetched, so with no network
    				// the next scroll asks for the same page.
    				if (NetworkStatus.getNetWorkStatus(getApplicationContext()) > 0) {
    					currentPage++;
    					new AddGetChapterInfoListThread(pageCount, currentPage).start();
    				}else{
    					Toast.makeText(getApplicationContext(), "无网络", Toast.LENGTH_SHORT).show();
    				}
    			}
            }

            
        });
		
		// currentPage is still 1 here, so this fetches the first pageCount rows.
		new GetChapterInfoListThread(pageCount, currentPage, bookNameId).start();
	}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (String.valueOf(resultCode) != null) {
				// Result code 1 fetches currentPage again through GetChapterInfoListThread, which
				// appends the rows to the existing list rather than replacing it; any other code
				// is ignored.
				switch (resultCode) {
				case 1:
					data.getExtras(); 
					new GetChapterInfoListThread(pageCount, currentPage, bookNameId).start();
				       
					
					break;
	
				default:
					break;
				}
			}
		}
		
		/**
		 * Builds a confirm dialog. Its positive button clears bookContent if it is set, then
		 * starts DownloadChapterTask with the current bookUrl and bookTitleID; its negative button
		 * only dismisses the dialog.
		 */
		protected void dialogVideo(String i) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ChapterInfoActivity.this);
			System.out.println("i="+i);
			builder.setTitle("\ufffd\u01f7\ufffd\u0237\ufffd\ufffd\ufffd\ufffd\ufffd\u0623\ufffd");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(bookContent==null){
							Toast.makeText(ChapterInfoActivity.this, "\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\ufffd...", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(ChapterInfoActivity.this, "\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\ub863\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
							bookContent=null;
						}
							new DownloadChapterTask().execute("");
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
		}

		/**
		 * Downloads the chosen chapter with FileHelper.downloadbookFile on a background thread,
		 * then, back on the main thread, opens ReadActivity with the stored path under the "aaa"
		 * extra. The string passed to execute is not used.
		 */
		class DownloadChapterTask extends AsyncTask<String, Integer, String> {
			protected void onPreExecute() {
				super.onPreExecute();
			}
	
			// 后台进行处理
			protected String doInBackground(String... params) {
				bookpath = FileHelper.downloadbookFile(ChapterInfoActivity.this, bookUrl,bookTitleID);
				// The path is handed over through the bookpath field rather than the task result,
				// which is why onPostExecute reads the field.
				return null;
			}
	
			protected void onPostExecute(String result) {
				Intent it = new Intent(ChapterInfoActivity.this, ReadActivity.class);
				// ReadActivity receives whatever downloadbookFile stored in bookpath.
				it.putExtra("aaa", bookpath);
				startActivity(it);
				super.onPostExecute(result); 
			}
		}
	
// 加载章节列表
	class GetChapterInfoListThread extends Thread{
		private int PageCount, Page;
		/**
		 * Created in the constructor, which runs on the main thread from onCreate and
		 * onActivityResult, so the runnable posted below runs on the main thread.
		 */
		private Handler handler = new Handler();
		private int bookNameId;
		
		public GetChapterInfoListThread(int PageCount, int Page,int bookNameId) {
			this.PageCount = PageCount;
			this.Page = Page;
			this.bookNameId = bookNameId;
		}

		@Override
		public void run() {
			// A blocking fetch, kept on this worker thread so the UI stays responsive.
			final List<ChapterInfo> lChapterInfoList = new GetChapterInfoList(PageCount, Page,bookNameId).connect();

			handler.post(new Runnable() {

				@Override
				public void run() {
					// The adapter's list changes only here on the main thread, just before the notice.
					if (lChapterInfoList != null && lChapterInfoList.size() > 0) {
						mChapterInfoList.addAll(lChapterInfoList);
					}
					// Unlike AddGetChapterInfoListThread, this thread leaves isAdding and nodata
					// untouched.
					if (mChapterInfoList != null && mChapterInfoList.size() > 0) {
						
						mChapterInfoAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}
	
	class AddGetChapterInfoListThread extends Thread{
		private int PageCount, Page;
		/**
		 * Also created on the main thread, by the scroll listener, so the post below runs on the
		 * main thread.
		 */
		private Handler handler = new Handler();
		

		public AddGetChapterInfoListThread(int PageCount, int Page) {
			this.PageCount = PageCount;
			this.Page = Page;
			// Set in the constructor on the main thread, before start(), so the scroll listener
			// sees it at once and cannot start a second load.
			isAdding = true;
		}

		@Override
		public void run() {
			final List<ChapterInfo> lChapterInfoList = new GetChapterInfoList(PageCount, Page, bookNameId).connect();

			handler.post(new Runnable() {

				@Override
				public void run() {
					// The adapter's list changes only here on the main thread, just before the notice.
					if (lChapterInfoList != null && lChapterInfoList.size() > 0) {
						mChapterInfoList.addAll(lChapterInfoList);
						// A page shorter than pageCount rows is treated as the last one.
						if(lChapterInfoList.size()<pageCount ){
							nodata=true;
						}
					}else{
						// A null or empty page also ends paging.
						nodata = true;
					}
					// Cleared only after the rows are appended, so the next scroll check sees the
					// updated totalItemCount.
					isAdding = false;
					if (mChapterInfoList != null && mChapterInfoList.size() > 0) {
						mChapterInfoAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}
	
}
