/*
 * Shows the books of one category in a pull-to-refresh grid and opens the chapter list of a tapped
 * book. onCreate reads the category ID and name from the intent, creates a BookListPresenter with
 * this activity as its callback, and asks it for the category's books. The presenter answers
 * through onGetBookInfoList, which appends to mBookList and hands the list to the adapter. Pulling
 * from either end asks the presenter for the same category again.
 */
package hlj.jy.com.heyuan.ebook.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.activity.BaseActivity;
import hlj.jy.com.heyuan.ebook.BookListPresenter;
import hlj.jy.com.heyuan.ebook.adapter.BookInfoAdapter;
import hlj.jy.com.heyuan.ebook.bean.BookInfo;
import hlj.jy.com.heyuan.interf.CallBack;

import java.util.ArrayList;
import java.util.List;

public class EBookListActivity extends BaseActivity implements CallBack.BookCallBack{

	private ImageView back;
	private TextView title;
	private String bookColumnName;
	private String bookTypeID;

	private PullToRefreshGridView mPullToRefreshGridView;
	private List<BookInfo> mBookList = new ArrayList<>();
	private BookInfoAdapter bookinfoAdapter;
	private BookListPresenter booklistPresenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_list);
        Intent intent=getIntent();
        // The type ID arrives as a string extra and is passed to the presenter unchanged.
        bookTypeID = intent.getStringExtra("BookColumn_TypeID");
        bookColumnName = intent.getStringExtra("BookColumn_Name");
        booklistPresenter=new BookListPresenter(this);
		initview();
		initdata();
	}

	private void initview(){
		title = (TextView) findViewById(R.id.title);
		title.setText(bookColumnName);
		mPullToRefreshGridView=(PullToRefreshGridView) findViewById(R.id.pull_to_refresh_gridview);
		// BOTH allows pulling down from the top and up from the bottom, and both directions run
		// the same onRefresh listener.
		mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initdata(){
		// The initial request; its answer arrives through onGetBookInfoList, the same as a
		// refresh.
		booklistPresenter.GetBookInfoList(bookTypeID);
		mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// Labels the refresh header with the current time, as an abbreviated date and
				// time.
				String label = DateUtils.formatDateTime(EBookListActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				booklistPresenter.GetBookInfoList(bookTypeID);
			}
		});
		GridView gridview =mPullToRefreshGridView.getRefreshableView();
		bookinfoAdapter=new BookInfoAdapter(this);
		gridview.setAdapter(bookinfoAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mBookList != null || mBookList.size() > 0) {
					// The position indexes mBookList directly, which matches the grid only while
					// the adapter shows that same list.
					BookInfo bookInfo = mBookList.get(position);
					int bookNameID = bookInfo.getBookNameID();
					// Passes both the ID and the name, so ChapterInfoActivity can show the book's
					// title.
					Intent intent=new Intent(EBookListActivity.this, ChapterInfoActivity.class);
					intent.putExtra("BookNameId", bookNameID);
					intent.putExtra("BookName", bookInfo.getBookName());
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
		});
	}

	@Override
	public void onGetBookInfoList(List<BookInfo> list) {
		if (list == null) {
			Toast.makeText(this, "已经没有更多内容了", Toast.LENGTH_SHORT).show();
		}else {
			mBookList.addAll(list);
			bookinfoAdapter.setData(mBookList);
		}
		// Called on both paths, so the refresh indicator stops whether or not data came back.
		mPullToRefreshGridView.onRefreshComplete();
	}
}
