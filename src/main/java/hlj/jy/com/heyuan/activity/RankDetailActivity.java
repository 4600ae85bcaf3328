/*
 * Lists training classes in a ranking ListView and opens the member ranking for whichever class is
 * tapped. onCreate registers the activity with the application, shows a progress dialog, then
 * calls initViews and loadDatas in that order, because loadDatas writes to the title view that
 * initViews looks up. initViews binds an adapter to mRankInfos and sends the tapped RankInfo to
 * RankDetailTwoActivity under the "rankInfo" extra. loadDatas starts getRankInfoTask, which
 * fetches with the user ID and adds the rows to mRankInfos before refreshing the adapter.
 */
package hlj.jy.com.heyuan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.adapter.RankOtherDetailAdapter;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.RankInfo;
import hlj.jy.com.heyuan.bean.RankType;
import hlj.jy.com.heyuan.http.GetTrainningClasss;

import java.util.ArrayList;
import java.util.List;

public class RankDetailActivity extends BaseActivity{
	
	RelativeLayout backIv;
	TextView titie,oneTv,twoTv,threeTv;
	ImageView rankDetailIv;
	ListView rankDetailLv;
	
	RankType rankType;
	ProgressDialog progressDialog;
	RelativeLayout headViewRat;
	RelativeLayout fourRat;
	View view;
	
	int pageIndex=1;
	/**
	 * The same list object is handed to the adapter in initViews, so adding rows here and calling
	 * notifyDataSetChanged is enough to update the ListView.
	 */
	List<RankInfo> mRankInfos=new ArrayList<RankInfo>();
	String parentId = "";
	
	RankOtherDetailAdapter rankOtherDetailAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.layout_rank_detail);
		// Shown before the views exist; getRankInfoTask.onPostExecute dismisses it whether or not
		// data arrived.
		progressDialog=ProgressDialog.show(RankDetailActivity.this, "", "Loading...", true, false);
		progressDialog.setCanceledOnTouchOutside(true);
		initViews();
		loadDatas();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void initViews(){

		// Header layout holding the three column labels, filled in with rank, class name and total
		// count just below.
		view= LayoutInflater.from(this).inflate(R.layout.layout_courseclickl_header, null);
		
		oneTv=(TextView)view.findViewById(R.id.oneTv);
		twoTv=(TextView)view.findViewById(R.id.twoTv);
		threeTv=(TextView)view.findViewById(R.id.threeTv);
		fourRat=(RelativeLayout)view.findViewById(R.id.fourRat);
		
		oneTv.setText("排序");
		twoTv.setText("培训班名称");
		threeTv.setText("总人数");
		
		backIv=(RelativeLayout)findViewById(R.id.icon_back);
		backIv.setVisibility(View.VISIBLE);
		// This local ImageView shadows the backIv field, so the click listener attached further
		// down goes on this image, not on the icon_back layout.
		ImageView backIv=(ImageView)findViewById(R.id.backIv);
		backIv.setVisibility(View.VISIBLE);
		titie=(TextView)findViewById(R.id.titie);
		rankDetailIv=(ImageView)findViewById(R.id.rankDetailIv);
		rankDetailLv=(ListView)findViewById(R.id.rankDetailLv);
		rankOtherDetailAdapter = new RankOtherDetailAdapter(mRankInfos,this);
		rankDetailLv.setAdapter(rankOtherDetailAdapter);
		rankDetailLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//跳转到详情;
				RankInfo rankInfo = rankOtherDetailAdapter.getItem(position);
				Log.e("rankInfo",rankInfo.toString());
				Intent intent = new Intent(RankDetailActivity.this,RankDetailTwoActivity.class);
				// RankDetailTwoActivity reads this extra back with
				// getSerializableExtra("rankInfo") and uses its id to fetch that class's ranking.
				intent.putExtra("rankInfo",rankInfo);
				startActivity(intent);


			}
		});
		backIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
	}
	
	/**
	 * 请求网络加载数据;
	 */
	public void loadDatas(){
		Intent intent=getIntent();
		
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80);
		
		titie.setText("培训班学员排行榜");
		new getRankInfoTask().execute(MyApplication.myUser.getUserID(),""+pageIndex);
	}

	/**
	 * 获取培训班列表;
	 *
	 */
	public class getRankInfoTask extends AsyncTask<String, Void, List<RankInfo>> {

		/**
		 * Keeps the fetched list for onPostExecute, which reads from this field; it is the same
		 * object doInBackground returns.
		 */
		List<RankInfo> rankTypeList;

		@Override
		protected List<RankInfo> doInBackground(String... params) {

			rankTypeList=new GetTrainningClasss("",params[0],"", "20").connect();
			return rankTypeList;
		}

		@Override
		protected void onPostExecute(List<RankInfo> rankInfos) {
			super.onPostExecute(rankInfos);
			if (progressDialog!=null) {
				progressDialog.dismiss();
			}
			if (rankInfos!=null) {
				// Nothing clears mRankInfos first, so each completed task adds its rows after any
				// rows already present.
				mRankInfos.addAll(rankTypeList);
				rankOtherDetailAdapter.notifyDataSetChanged();
			}
		}
	}
}
