/*
 * Shows the details of one training class, whose id arrives as the "Id" intent extra. onCreate
 * binds the five text views and starts an asynchronous Retrofit request for GetTrainingDetail with
 * that id. It then sets up the title and back button while the request is in flight. When a body
 * arrives, name, address and organizers are shown as given. Description and teaching plan are
 * shown behind a seven-space indent, or as just the indent when they are empty.
 */
package hlj.jy.com.heyuan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.bean.GetTrainingDetailInfo;
import hlj.jy.com.heyuan.http.retrofit.AppClient;
import hlj.jy.com.heyuan.http.retrofit.ResponseInfoApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrainingcoursedetailsActivity extends BaseActivity {
    RelativeLayout icon_back;
    ImageView icon_search;
    TextView titie;
    String Id;
    ImageView backIv;
    PullToRefreshListView pull_pxb_listview;
    List<GetTrainingDetailInfo> mmgetTrainingDetailInfo=new ArrayList<>();
    TextView tit_training,place_training,Company_training,synopsis_training,plan_training;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trainingcoursedetails);

        // Binds the text views before the request is enqueued. Retrofit on Android delivers the
        // callback on the main thread, so the callback can set these views directly.
        initview();
        initData();

        icon_back = (RelativeLayout) findViewById(R.id.icon_back);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        titie= (TextView) findViewById(R.id.titie);
        titie.setText("培训班详情");

        backIv= (ImageView) findViewById(R.id.backIv);
        backIv.setVisibility(View.VISIBLE);

    }

    private void initview(){
        tit_training= (TextView) findViewById(R.id.tit_training);
        place_training= (TextView) findViewById(R.id.place_training);
        Company_training= (TextView) findViewById(R.id.Company_training);
        synopsis_training= (TextView) findViewById(R.id.synopsis_training);
        plan_training= (TextView) findViewById(R.id.plan_training);
    }
    private void initData(){
        Intent intent = getIntent();
        Id = intent.getStringExtra("Id");
        Log.e("ffffffffffffff4444",""+Id);
        // Builds the API proxy from the shared Retrofit instance. In the call below, the first
        // argument names the server action and the second is the training id.
        ResponseInfoApi server= AppClient.retrofit().create(ResponseInfoApi.class);
        Call<GetTrainingDetailInfo> mGetTrainingDetailInfo=server.getTrainingDetailInfo("GetTrainingDetail",Id+"");
        Log.e("fffffffffffffff5555",""+Id);
                mGetTrainingDetailInfo.enqueue(new Callback<GetTrainingDetailInfo>() {
                    @Override
                    public void onResponse(Call<GetTrainingDetailInfo> call, Response<GetTrainingDetailInfo> response) {
                        // body() is null for a non-2xx response; then the fields keep their
                        // layout defaults, as on failure.
                        GetTrainingDetailInfo body = response.body();
                        if (body == null) return;
                        tit_training.setText(body.getName());
                        place_training.setText(body.getAddress());
                        Company_training.setText(body.getOrganizers());
                        // TextUtils.isEmpty covers both null and empty text, so a missing
                        // description still gets the indent and never shows the word "null". The
                        // teaching plan below follows the same rule.
                        if (TextUtils.isEmpty(body.getTrainingDescription())){
                            synopsis_training.setText("       ");
                        }else{
                            synopsis_training.setText("       "+body.getTrainingDescription());
                        }
                        if (TextUtils.isEmpty(body.getTeachingPlan())){
                            plan_training.setText("       ");
                        }else{
                            plan_training.setText("       "+body.getTeachingPlan());
                        }

                    }

                    @Override
                    public void onFailure(Call<GetTrainingDetailInfo> call, Throwable t) {

                    }
                });

    }
}
