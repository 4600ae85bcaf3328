/*
 * Lists study topics. Each time the activity starts, loadDatas clears the shared channel list,
 * shows a progress dialog and runs an AsyncTask that fetches the channels in the background.
 * onPostExecute keeps only channels whose parent ID is 23 and hands that list to the adapter, and
 * tapping a row opens VideoListActivity for the chosen channel.
 */
package hlj.jy.com.heyuan.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.adapter.SpecialAdapter;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.ChannelInfo;
import hlj.jy.com.heyuan.http.GetChannelInfoList;

import java.util.ArrayList;
import java.util.List;

public class SpecialActivity extends Activity {

    RelativeLayout iconBack;
    TextView titieTv;
    ListView specialLv;
    SpecialAdapter specialAdapter;

    /**
     * One list instance serves the whole activity; the adapter is built over it and the item click
     * handler indexes into it.
     */
    List<ChannelInfo> channelInfoList = new ArrayList<>();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);
        initViews();
        MyApplication.getInstance().addActivity(SpecialActivity.this);
    }

    public void initViews() {
        iconBack = (RelativeLayout) findViewById(R.id.icon_back);
        titieTv = (TextView) findViewById(R.id.titie);
        titieTv.setText("学习专题");
        specialLv = (ListView) findViewById(R.id.specialLv);
        iconBack.setVisibility(View.VISIBLE);
        ImageView backIv = (ImageView) findViewById(R.id.backIv);
        backIv.setVisibility(View.VISIBLE);
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        specialLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SpecialActivity.this, VideoListActivity.class);
                // The channel ID becomes a string through concatenation with "" and is sent under
                // "Channel_id", next to the name under "Channel_Name".
                intent.putExtra("Channel_id", "" + channelInfoList.get(position).getChannel_id());
                intent.putExtra("Channel_Name", channelInfoList.get(position).getChannel_name());
                startActivity(intent);
            }
        });
    }

    /**
     * The adapter is created only on the first call; later calls reuse it and pass the list to
     * changeSpecialAdapter.
     */
    public void setSpecialAdapter(List<ChannelInfo> channelInfoList) {
        if (specialAdapter == null) {
            specialAdapter = new SpecialAdapter(this, channelInfoList);
            specialLv.setAdapter(specialAdapter);
        }
        specialAdapter.changeSpecialAdapter(channelInfoList);
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadDatas();
    }

    public void loadDatas() {
        // Clearing first keeps a new fetch from appending a second copy of the channels to the
        // earlier results.
        channelInfoList.clear();
        progressDialog = ProgressDialog.show(this, "", "Loading...", true, false);
        progressDialog.setCanceledOnTouchOutside(true);
        new getChannelListTask().execute();
    }

    class getChannelListTask extends AsyncTask<String, Void, List<ChannelInfo>> {
        @Override
        protected List<ChannelInfo> doInBackground(String... params) {
            List<ChannelInfo> channelInfos = new GetChannelInfoList().connect();
            return channelInfos;
        }

        @Override
        protected void onPostExecute(List<ChannelInfo> channelInfos) {

            // Dismissed before the null check, so the dialog closes even when the fetch returns
            // null; in that case the cleared list is not handed to the adapter.
            if (progressDialog != null)
                progressDialog.dismiss();
            if (channelInfos != null) {
                for (ChannelInfo channelInfo : channelInfos) {
                    if (channelInfo.getParent_ID() == 23) {
                        channelInfoList.add(channelInfo);
                    }
                }
                setSpecialAdapter(channelInfoList);
            }
        }
    }
}
