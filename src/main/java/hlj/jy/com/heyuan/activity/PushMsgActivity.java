/*
 * Lists push messages from the server. Every onStart calls loadDatas, which replaces any open
 * loading dialog with a new one and starts getPusgMsgTask. It also deletes all locally stored
 * SavePushMsg rows through ActiveAndroid. The task fetches messages off the main thread and closes
 * the dialog. On a non-null result it calls setDataAdapter, which creates the adapter once and
 * then swaps its data. setEmpty then shows either the list or the no-data image.
 */
package hlj.jy.com.heyuan.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.adapter.PushMsgAdapter;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.PushMsg;
import hlj.jy.com.heyuan.bean.SavePushMsg;
import hlj.jy.com.heyuan.http.GetPushMsg;

import java.util.List;

public class PushMsgActivity extends Activity {
    ImageView pushNoDataIv;
    ListView pushLv;
    TextView titie;
    /**
     * Holds the header's back container; initView declares a local ImageView with the same name,
     * so the click listener there is set on the image, not on this container.
     */
    RelativeLayout backIv;
    private ProgressDialog progressDialog;
    PushMsgAdapter pushMsgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_push);
        initView();
    }

    /**
     * The adapter is created and attached on the first call only; later calls reuse it, and
     * changeAdapter receives the list on every call, including the first.
     */
    public void setDataAdapter(List<PushMsg> pushMsgList) {
        if (pushMsgAdapter == null) {
            pushMsgAdapter = new PushMsgAdapter(this, pushMsgList);
            pushLv.setAdapter(pushMsgAdapter);
        }
        pushMsgAdapter.changeAdapter(pushMsgList);
        setEmpty(pushMsgAdapter.getCount());
    }

    /**
     * A count of zero shows the no-data image and hides the list; any other count does the
     * reverse.
     */
    public void setEmpty(int count) {
        if (count == 0) {
            pushLv.setVisibility(View.GONE);
            pushNoDataIv.setVisibility(View.VISIBLE);
        } else {
            pushNoDataIv.setVisibility(View.GONE);
            pushLv.setVisibility(View.VISIBLE);
        }
    }

    public void initView() {
        pushNoDataIv = (ImageView) findViewById(R.id.pushNoDataIv);
        // Hidden until a result arrives; if the fetch returns null, the image stays hidden and the
        // list stays as it was.
        pushNoDataIv.setVisibility(View.GONE);

        backIv = (RelativeLayout) findViewById(R.id.icon_back);
        backIv.setVisibility(View.VISIBLE);

        pushLv = (ListView) findViewById(R.id.pushLv);
        // #20000000 is black with alpha 0x20 out of 0xFF, about 12.5% opacity, drawn as a
        // one-pixel line between rows.
        pushLv.setDivider(new ColorDrawable(Color.parseColor("#20000000")));
        pushLv.setDividerHeight(1);

        titie = (TextView) findViewById(R.id.titie);
        ImageView backIv = (ImageView) findViewById(R.id.backIv);
        backIv.setVisibility(View.VISIBLE);
        titie.setText("消息中心");
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 重写onStart
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than onCreate refetches the messages each time the screen
        // becomes visible again.
        loadDatas();
    }

    public void loadDatas() {
        // Closes a dialog left from an earlier onStart, so only one is open at a time.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(this, "", "Loading...", true, false);
        progressDialog.setCanceledOnTouchOutside(true);
        new getPusgMsgTask().execute();

        //清除推送内存
        List<SavePushMsg> savePushMsgList = new Select().from(SavePushMsg.class).execute();
        // Deletion runs on the main thread right after the task is started and does not wait for
        // the fetch to finish.
        for (int i = 0; i < savePushMsgList.size(); i++) {
            savePushMsgList.get(i).delete();
        }
    }


    class getPusgMsgTask extends AsyncTask<Object, Void, List<PushMsg>> {

        @Override
        protected List<PushMsg> doInBackground(Object... params) {
            List<PushMsg> pushMsgs = new GetPushMsg().connect();
            return pushMsgs;
        }

        @Override
        protected void onPostExecute(List<PushMsg> pushMsgs) {
            super.onPostExecute(pushMsgs);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // On null the previous list and the empty-state view stay unchanged.
            if (pushMsgs != null) {
                setDataAdapter(pushMsgs);
            }
        }

    }

}
