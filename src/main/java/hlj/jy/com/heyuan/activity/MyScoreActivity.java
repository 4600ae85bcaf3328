/*
 * Shows the signed-in user's credit summary. onCreate registers the screen with the application,
 * sets the layout and calls initview. initview binds the text views, opens a loading dialog, wires
 * the back button and starts a worker thread. That thread fetches the profile with the stored user
 * ID and password. It then posts back to the main thread, which closes the dialog and copies each
 * profile value into its view. The views and the dialog are fields shared between initview and the
 * posted runnable.
 */
package hlj.jy.com.heyuan.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.ProfileInfo;
import hlj.jy.com.heyuan.http.GetProfileInfo;

public class MyScoreActivity extends BaseActivity {

    //必修总分
    TextView RequiredCredit;
    //选修总分
    TextView ElectiveCredit;
    //还需必修总分
    TextView NeedRequiredCredit;
    //总学分
    TextView TotalCredit;
    //尚需学分
    TextView NeedCredit;

    TextView paimingTv;
    TextView needTotalScoreTv;
    TextView getTotalScoreTv;
    TextView kaoheResultTv;
    TextView getTestScoreTv;
    TextView getPxTestTv;
    TextView oneCateScoreTv;
    TextView twoCateScoreTv;
    TextView needOneCateScoreTv;

    //选修课程
    TextView CourseRegCount;
    //排名
    TextView Ranking;

    TextView personalScoreNameTV;
    TextView personalScoreGroupTV;
    TextView personalScoreZWTV;

    /**
     * Created in initview and dismissed by the worker's posted runnable once the profile request
     * returns, whether or not it produced data.
     */
    private ProgressDialog progressDialog;
    private RelativeLayout icon_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the application singleton, as the other screens do before or
        // after setting their layout.
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_my_score);
        initview();
    }

    private void initview() {
        NeedCredit = (TextView) findViewById(R.id.NeedCredit);
        NeedRequiredCredit = (TextView) findViewById(R.id.NeedRequiredCredit);
        TotalCredit = (TextView) findViewById(R.id.TotalCredit);
        ElectiveCredit = (TextView) findViewById(R.id.ElectiveCredit);
        Ranking = (TextView) findViewById(R.id.Ranking);
        RequiredCredit = (TextView) findViewById(R.id.RequiredCredit);
        CourseRegCount = (TextView) findViewById(R.id.CourseRegCount);
        personalScoreNameTV = (TextView) findViewById(R.id.personalScoreNameTV);
        personalScoreGroupTV = (TextView) findViewById(R.id.personalScoreGroupTV);
        personalScoreZWTV = (TextView) findViewById(R.id.personalScoreZWTV);
        getTestScoreTv = (TextView) findViewById(R.id.getTestScoreTv);
        getPxTestTv = (TextView) findViewById(R.id.getPxTestTv);
        getTotalScoreTv = (TextView) findViewById(R.id.getTotalScoreTv);
        // Indeterminate dialog shown before the worker starts, so it covers the whole fetch; the
        // next line lets a touch outside the dialog close it early.
        progressDialog = ProgressDialog.show(this, "", "Loading...", true, false);
        progressDialog.setCanceledOnTouchOutside(true);


        TextView titie = (TextView) findViewById(R.id.titie);
        titie.setText("我的学分");
        icon_back = (RelativeLayout) findViewById(R.id.icon_back);
        icon_back.setVisibility(View.VISIBLE);
        ImageView backIv = (ImageView)findViewById(R.id.backIv);
        backIv.setVisibility(View.VISIBLE);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The blocking fetch runs on its own thread so the network call stays off the main thread;
        // its result comes back through the thread's handler.
        GetProfileInfoThread getProfileInfoThread = new GetProfileInfoThread();
        getProfileInfoThread.start();
    }


    /**
     * Worker that performs the blocking profile request and hands the result to the main thread
     * for display.
     */
    class GetProfileInfoThread extends Thread {
        private ProfileInfo profile = new ProfileInfo();
        /**
         * Constructed with the thread object inside initview, which runs on the main thread, so
         * this handler is bound to the main looper and its posts run where views may be touched.
         */
        private Handler handler = new Handler();

        public GetProfileInfoThread() {
        }

        @Override
        public void run() {
            // Blocking call using the credentials held on MyApplication.myUser; its result
            // replaces the placeholder profile and may be null, which the check below handles.
            profile = new GetProfileInfo(MyApplication.myUser.getUserID(), MyApplication.myUser.getPassword()).connect();
            handler.post(new Runnable() {
                @Override
                public void run() {

                    // Dismissed before the null check, so the dialog closes even when the request
                    // returned nothing.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // On a null profile every view keeps the text from the layout and no error is
                    // shown.
                    if (profile != null) {
                        personalScoreNameTV.setText(profile.getUsername());
                        personalScoreGroupTV.setText(profile.getGroupName());
                        personalScoreZWTV.setText(profile.getUserZW());
                        getTestScoreTv.setText(profile.getExamCredit());
                        getPxTestTv.setText(profile.getTrainCredit());

                        TotalCredit.setText(profile.getTotalCredit());
                        NeedCredit.setText(profile.getNeedCredit());
                        ElectiveCredit.setText(profile.getElectiveCredit());
                        Ranking.setText(profile.getRanking());
                        RequiredCredit.setText(profile.getRequiredCredit());
                        CourseRegCount.setText(profile.getCourseRegCount());
                        NeedRequiredCredit.setText(profile.getNeedRequiredCredit());

                    }
                }
            });
        }
    }

}
