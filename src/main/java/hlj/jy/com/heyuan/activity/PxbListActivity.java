/*
 * Shows a pull-to-refresh list of training classes for the logged-in user, fetched from the server
 * 20 at a time. onCreate wires the views, click handlers and refresh listener, then shows a
 * progress dialog and loads page 1. A pull down resets pageIndex to 1 and a pull up advances it;
 * both then start getPxListTask. That task fetches on a background thread and, in onPostExecute,
 * replaces or extends trainAllClassInfoList before handing it to setDataAdapter. pageIndex and the
 * accumulated list are shared between the listeners and the task, and the task reads pageIndex
 * when it finishes, not when it starts.
 */
package hlj.jy.com.heyuan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.adapter.PxbItemAdapter;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.TrainClassInfo;
import hlj.jy.com.heyuan.http.GetTrainningClass;
import hlj.jy.com.heyuan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PxbListActivity extends BaseActivity{

	PxbItemAdapter pxbItemAdapter;
	TextView titie;
	ImageView backIv,pxNoDataIv,icon_search;
	RelativeLayout icon_back,searchRat;
	PullToRefreshListView pull_pxb_listview;

	/**
	 * One-based page number sent with each request; onPostExecute checks it against 1 to decide
	 * between replacing and appending rows.
	 */
	int pageIndex=1;
	/**
	 * Rows from every page loaded so far, in server order; the item click handler indexes into
	 * this list.
	 */
	List<TrainClassInfo> trainAllClassInfoList=new ArrayList<>();
	private ProgressDialog progressDialog;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pxb_list);
		
		titie=(TextView)findViewById(R.id.titie);
		titie.setText("培训园地");
		
		backIv=(ImageView)findViewById(R.id.backIv);
		pxNoDataIv=(ImageView)findViewById(R.id.pxNoDataIv);
		backIv.setVisibility(View.VISIBLE);

		searchRat=(RelativeLayout)findViewById(R.id.searchRat);
		// The search bar starts hidden, so the click listener set on it below has nothing to
		// receive taps while it stays gone.
		searchRat.setVisibility(View.GONE);
		icon_search = (ImageView)findViewById(R.id.icon_search);
		icon_search.setVisibility(View.VISIBLE);
		
		pull_pxb_listview=(PullToRefreshListView) findViewById(R.id.pull_pxb_listview);
		// BOTH enables the pull-down and pull-up callbacks of the OnRefreshListener2 registered
		// below.
		pull_pxb_listview.setMode(PullToRefreshBase.Mode.BOTH);
		pull_pxb_listview.getRefreshableView().setDivider(new ColorDrawable(Color.parseColor("#20000000")));
        pull_pxb_listview.getRefreshableView().setDividerHeight(1);
        pull_pxb_listview.getRefreshableView().setScrollbarFadingEnabled(false);
        pull_pxb_listview.getRefreshableView().setVerticalScrollBarEnabled(false);

		//培训园详情;
		pull_pxb_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PxbListActivity.this,TrainingcoursedetailsActivity.class);
				// The click position is one ahead of the list index, so tapping position 1 opens
				// the first loaded class at index 0.
				intent.putExtra("Id",""+trainAllClassInfoList.get(position-1).getId());
				Log.e("ddddddddddddddddgg", "" + trainAllClassInfoList.get(position-1).getId());
				startActivity(intent);
			}
		});

		//搜索
		searchRat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PxbListActivity.this,SearchActivity.class);
				intent.putExtra("search","pxb");
				Log.e("ffffffffff","2222222222");
				startActivity(intent);

			}
		});
		//返回
		icon_back=(RelativeLayout)findViewById(R.id.icon_back);
		icon_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//上拉、下拉加载;
		pull_pxb_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Update the LastUpdatedLabel
				String label = DateUtils.formatDateTime(PxbListActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				// Restarting at page 1 makes onPostExecute clear the list and show only the fresh
				// first page.
				pageIndex=1;
				new getPxListTask().execute(MyApplication.myUser.getUserID(),""+pageIndex);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Update the LastUpdatedLabel
				String label = DateUtils.formatDateTime(PxbListActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				// Moves to the next page, whose rows are appended; with 20 per page, a third page
				// adds rows 41 to 60 after two earlier loads.
				pageIndex++;
				new getPxListTask().execute(MyApplication.myUser.getUserID(),""+pageIndex);

			}
		});
		
		// The initial load mirrors a pull down: clear the rows, go to page 1, show the dialog that
		// onPostExecute dismisses, then fetch.
		trainAllClassInfoList.clear();
		pageIndex=1;
		progressDialog = ProgressDialog.show(PxbListActivity.this, "", "Loading...", true, false);
		progressDialog.setCanceledOnTouchOutside(true);
		new getPxListTask().execute(MyApplication.myUser.getUserID(),""+pageIndex);
		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	//listview的适配器;
	public void setDataAdapter(List<TrainClassInfo> trainClassInfos){
		// The adapter is created once; later calls pass the same accumulated list to changeAdapter
		// instead of replacing the adapter.
		if (pxbItemAdapter==null) {
			pxbItemAdapter=new PxbItemAdapter(this, trainClassInfos);
			pull_pxb_listview.setAdapter(pxbItemAdapter);
		}else {
			pxbItemAdapter.changeAdapter(trainClassInfos);
		}
		// The no-data image is shown only while the adapter reports zero rows and is hidden again
		// as soon as rows exist.
		if (pxbItemAdapter.getCount()==0) {
			pxNoDataIv.setVisibility(View.VISIBLE);
		}else {
			pxNoDataIv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 培训列表;
	 *
	 */
	class getPxListTask extends AsyncTask<String,Void,List<TrainClassInfo>>{

		@Override
		protected List<TrainClassInfo> doInBackground(String... params) {
			// The first two arguments are the user ID and the page number from execute(); the
			// fourth asks for 20 rows per page.
			List<TrainClassInfo> trainClassInfoList=new GetTrainningClass(params[0],params[1],"","20").connect();
			return trainClassInfoList;
		}
		
		@Override
		protected void onPostExecute(List<TrainClassInfo> trainClassInfos) {
			super.onPostExecute(trainClassInfos);
			// Ends the pull animation on every completion, including the first load, which was not
			// started by a pull.
			pull_pxb_listview.onRefreshComplete();
			if (progressDialog!=null) {
				progressDialog.dismiss();
			}
			if (trainClassInfos!=null) {
				// A result for page 1 replaces all rows, so a pull down never leaves stale rows
				// from later pages.
				if (pageIndex==1) {
					trainAllClassInfoList.clear();
					trainAllClassInfoList.addAll(trainClassInfos);
				}else {
					// Inserting at index size() is an append, placing the new page after all
					// earlier rows.
					trainAllClassInfoList.addAll(trainAllClassInfoList.size(), trainClassInfos);
				}
				setDataAdapter(trainAllClassInfoList);
			}else {
				// A null result on page 1 passes null to setDataAdapter; on a later page the rows
				// stay as they are and a "no more data" toast is shown.
				if (pageIndex==1) {
					setDataAdapter(null);
				}else {
					ToastUtil.showToast("没有更多数据");
				}
			}
		}
		
	}
	
}
