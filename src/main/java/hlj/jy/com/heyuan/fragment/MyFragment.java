/*
 * Profile tab that shows the current user's name and opens one screen per entry view. ENTRY_IDS
 * and ENTRY_ACTIVITIES are parallel arrays matched by index. A click looks up the tapped view id
 * and starts the activity at the same index.
 */
package hlj.jy.com.heyuan.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.activity.InfoModifActivity;
import hlj.jy.com.heyuan.activity.LrarningRankingActivity;
import hlj.jy.com.heyuan.activity.MoreSetActivity;
import hlj.jy.com.heyuan.activity.MyScoreActivity;
import hlj.jy.com.heyuan.activity.PushMsgActivity;
import hlj.jy.com.heyuan.activity.SetPwdAcitivity;
import hlj.jy.com.heyuan.activity.UserInfoActivity;
import hlj.jy.com.heyuan.application.MyApplication;

/**
 * 我的: 用户名和个人中心入口
 */
public class MyFragment extends Fragment implements View.OnClickListener {

    /**
     * The order must match ENTRY_ACTIVITIES exactly: my_info opens UserInfoActivity and my_more
     * opens MoreSetActivity. A new entry must go into both arrays at the same index.
     */
    private static final int[] ENTRY_IDS = {R.id.my_info, R.id.my_modify, R.id.my_score, R.id.my_rank,
            R.id.my_msg, R.id.my_pwd, R.id.my_more};
    private static final Class<?>[] ENTRY_ACTIVITIES = {UserInfoActivity.class, InfoModifActivity.class,
            MyScoreActivity.class, LrarningRankingActivity.class, PushMsgActivity.class,
            SetPwdAcitivity.class, MoreSetActivity.class};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // MyApplication.myUser must be set before this view is built, because its username is read
        // directly.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ((TextView) view.findViewById(R.id.my_name)).setText(MyApplication.myUser.getUsername());
        for (int id : ENTRY_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Scans all seven ids; an id missing from the table starts nothing.
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            if (ENTRY_IDS[i] == v.getId()) {
                startActivity(new Intent(getActivity(), ENTRY_ACTIVITIES[i]));
            }
        }
    }
}
