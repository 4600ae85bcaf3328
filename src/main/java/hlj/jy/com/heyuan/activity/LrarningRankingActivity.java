/*
 * Shows three rankings (students, courses, departments) in one ListView, with three tabs to switch
 * between them. onCreate builds the views and a progress dialog, asks RankingPresenterr for the
 * data, and then wires the tabs. onRankingList stores all three lists together, closes the dialog
 * and shows the student list, which is also the tab highlighted at start. Each tab click rewrites
 * the three column headers, restyles the tab strip and gives its stored list to the adapter.
 */
package hlj.jy.com.heyuan.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.adapter.RankAdapter;
import hlj.jy.com.heyuan.bean.RankInfo;
import hlj.jy.com.heyuan.interf.CallBack;
import hlj.jy.com.heyuan.presenter.RankingPresenterr;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习排名
 */
public class LrarningRankingActivity extends BaseActivity implements CallBack.RankingCallBack {
    private TextView classRanking, studentRanking, departmentRanking;
    private TextView text1, text2, text3;
    private ListView listView;
    private RankAdapter rankAdapter = null;
    private RankingPresenterr rankingPresenter;
    /**
     * Start as empty lists so that a tab tapped before the data arrives shows an empty list;
     * onRankingList later replaces these references with the lists it receives.
     */
    private List<RankInfo> mClassRankingList = new ArrayList<>();
    private List<RankInfo> mDepartmentRankingList = new ArrayList<>();
    private List<RankInfo> mStudentRankingList = new ArrayList<>();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learningranking);
        initview();
        // Created after initview so that rankAdapter and progressDialog already exist when
        // onRankingList runs.
        rankingPresenter = new RankingPresenterr(this);
        rankingPresenter.getRankingList();
        initdata();
    }

    private void initview() {
        // Back cannot cancel this dialog, but the next line lets a touch outside it close the
        // dialog.
        progressDialog = ProgressDialog.show(this, "", "Loading...", true, false);
        progressDialog.setCanceledOnTouchOutside(true);

        ImageView backRl = (ImageView) findViewById(R.id.back);
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        classRanking = (TextView) findViewById(R.id.classRanking);
        departmentRanking = (TextView) findViewById(R.id.departmentRanking);
        studentRanking = (TextView) findViewById(R.id.studentRanking);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        listView = (ListView) findViewById(R.id.ranklist);
        rankAdapter = new RankAdapter();
        listView.setAdapter(rankAdapter);
        // The student tab starts selected, which matches the list that onRankingList shows first.
        button1Backgroud();
    }

    private void initdata() {

        studentRanking.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                text1.setText("排名");
                text2.setText("学员");
                text3.setText("学分");
                // 设置背景
                button1Backgroud();
                rankAdapter.setData(mStudentRankingList);
            }
        });
        classRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text1.setText("排名");
                text2.setText("课程名称");
                text3.setText("次数");
                // 设置背景
                button2Backgroud();
                rankAdapter.setData(mClassRankingList);
            }
        });
        departmentRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text1.setText("排名");
                text2.setText("部门");
                text3.setText("学分");
                // 设置背景
                button3Backgroud();
                rankAdapter.setData(mDepartmentRankingList);
            }
        });
    }

    /**
     * 设置学员排名被选中颜色
     */
    private void button1Backgroud() {
        studentRanking
                .setTextColor(Color.parseColor("#386cd7"));
        studentRanking
                .setBackgroundResource(R.drawable.left_blue_drawable);
        departmentRanking
                .setBackgroundResource(R.drawable.right_write_drawable);
        departmentRanking.setTextColor(Color.parseColor("#ffffff"));
        classRanking.setBackgroundResource(R.drawable.rank_backgroud);
        classRanking.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * 部门排名
     */
    private void button3Backgroud() {
        departmentRanking
                .setTextColor(Color.parseColor("#386cd7"));
        departmentRanking
                .setBackgroundResource(R.drawable.right_blue_drawable);
        studentRanking.setBackgroundResource(
                R.drawable.left_write_drawable);
        studentRanking.setTextColor(Color.parseColor("#ffffff"));
        classRanking.setBackgroundResource(R.drawable.rank_backgroud);
        classRanking.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * 课程排名被选中颜色
     */
    private void button2Backgroud() {
        studentRanking
                .setTextColor(Color.parseColor("#ffffff"));
        studentRanking
                .setBackgroundResource(R.drawable.left_write_drawable);
        departmentRanking
                .setBackgroundResource(R.drawable.right_write_drawable);
        departmentRanking.setTextColor(Color.parseColor("#ffffff"));
        // The middle tab uses a plain white colour as its selected background instead of a shaped
        // drawable.
        classRanking.setBackgroundResource(R.color.white);
        classRanking.setTextColor(Color.parseColor("#386cd7"));
    }

    /**
     * Takes all three lists at once from the presenter and closes the loading dialog. The student
     * list is shown without restyling the tabs.
     */
    @Override
    public void onRankingList(List<RankInfo> classRankList, List<RankInfo> departmentRankList
            , List<RankInfo> studentRankList) {
        this.mClassRankingList = classRankList;
        this.mDepartmentRankingList = departmentRankList;
        this.mStudentRankingList = studentRankList;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        rankAdapter.setData(mStudentRankingList);
    }
}
