/*
 * Shows the member ranking for one training class, the one passed in by RankDetailActivity as a
 * serialized RankInfo. onCreate shows a progress dialog, looks up the views in layout_rank_detail,
 * sets up the back button and calls loadDatas. loadDatas reads the extras, sets the title and
 * column labels, and starts getRankInfoTask with the class id. The task fetches on a background
 * thread, then dismisses the dialog and binds the result through setRankDetailAdapter.
 */
package hlj.jy.com.heyuan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.adapter.RankOtherDetailAdapterr;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.RankInfo;
import hlj.jy.com.heyuan.bean.RankInfoo;
import hlj.jy.com.heyuan.http.GetRankInfoList;

import java.util.List;

public class RankDetailTwoActivity extends BaseActivity {

	RankInfo rankInfo;
	RelativeLayout backIv;
	TextView titieTv,oneTv1,twoTv1,threeTv1;
	ImageView rankDetailIv;
	ListView rankDetailLv;
	ProgressDialog progressDialog;
	RankOtherDetailAdapterr rankOtherDetailAdapterr;
	/**
	 * Read from the "ranktype" extra with default 0; the intent built in RankDetailActivity
	 * carries only "rankInfo", so opening from there leaves this at 0.
	 */
	int type;

	View view;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.layout_rank_detail);

           progressDialog=ProgressDialog.show(RankDetailTwoActivity.this, "", "Loading...", true, false);
           progressDialog.setCanceledOnTouchOutside(true);
           rankDetailLv=(ListView)findViewById(R.id.rankDetailLv);
           rankDetailIv=(ImageView)findViewById(R.id.rankDetailIv);
           titieTv = (TextView)findViewById(R.id.titie);
           // These column labels are looked up in the activity's own layout, unlike
           // RankDetailActivity, which finds them in an inflated header view.
           oneTv1=(TextView)findViewById(R.id.oneTv);
           twoTv1=(TextView)findViewById(R.id.twoTv);
           threeTv1=(TextView)findViewById(R.id.threeTv);

			
			backIv=(RelativeLayout)findViewById(R.id.icon_back);
			// The local ImageView shadows the backIv field, so finish() is bound to taps on the
			// image itself.
			ImageView backIv=(ImageView)findViewById(R.id.backIv);
			backIv.setVisibility(View.VISIBLE);
			backIv.setVisibility(View.VISIBLE);
			backIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			loadDatas();
	}

	/**
	 * 请求网络加载数据;
	 */
	public void loadDatas(){
		Intent intent = this.getIntent();
		// If the extra is absent this is null, and rankInfo.getId() below then throws.
		rankInfo=(RankInfo)intent.getSerializableExtra("rankInfo");
		type=intent.getIntExtra("ranktype", 0);
		
		titieTv.setText("培训班学员排行榜");
		oneTv1.setText("排名");
		twoTv1.setText("姓名");
		threeTv1.setText("学分");
		// The two strings become params[0] and params[1], which doInBackground forwards to
		// GetRankInfoList with 30 between them.
		new getRankInfoTask().execute(""+8,""+rankInfo.getId());

	}
	//班级排行榜;

	public void setRankDetailAdapter(List<RankInfoo> rankInfos){
		// Only the first non-null result creates and binds an adapter; any later call with new
		// rows leaves the existing one unchanged.
		if (rankOtherDetailAdapterr==null) {
			rankOtherDetailAdapterr=new RankOtherDetailAdapterr(rankInfos,RankDetailTwoActivity.this);
			rankDetailLv.setAdapter(rankOtherDetailAdapterr);
		}
	}


	/**
	 * 获得排行相关信息
	 * 
	 */
	public class getRankInfoTask extends AsyncTask<String, Void, List<RankInfoo>> {

		@Override
		protected List<RankInfoo> doInBackground(String... params) {

			List<RankInfoo> rankTypeList=new GetRankInfoList(""+params[0],30, ""+params[1]).connect();
			return rankTypeList;
		}

		@Override
		protected void onPostExecute(List<RankInfoo> rankInfos) {
			super.onPostExecute(rankInfos);
			if (progressDialog!=null) {
				progressDialog.dismiss();
			}
			// A null result leaves the list without an adapter; the dialog has already been
			// dismissed above.
			if (rankInfos!=null) {
				setRankDetailAdapter(rankInfos);
			}
		}
	}

}
