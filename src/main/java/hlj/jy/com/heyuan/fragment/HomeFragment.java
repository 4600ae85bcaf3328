/*
 * Builds the home screen: a banner carousel filled by a background article request, a grid of
 * courses loaded by a background course request, a push-message badge, and a row of tiles that
 * each open another activity. onCreateView inflates the layout only once and keeps it in the view
 * field, so initview and initListener run only on first creation; later calls detach the cached
 * view and return it. onStart reloads the course list each time the fragment starts, and
 * pull-to-refresh reloads both the banner and the courses. Tapping a course records it for the
 * user on a worker thread, then opens an H5 page or the video player depending on the course type.
 */
package hlj.jy.com.heyuan.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.jauker.widget.BadgeView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.activity.CommectActivity;
import hlj.jy.com.heyuan.activity.DownloadActivity;
import hlj.jy.com.heyuan.activity.MyCourseActivity;
import hlj.jy.com.heyuan.activity.PlayH5Activity;
import hlj.jy.com.heyuan.activity.PlayVideoActivity;
import hlj.jy.com.heyuan.activity.PxbListActivity;
import hlj.jy.com.heyuan.activity.RankDetailActivity;
import hlj.jy.com.heyuan.activity.SpecialActivity;
import hlj.jy.com.heyuan.activity.TestListAcitivity;
import hlj.jy.com.heyuan.activity.VideoListActivity;
import hlj.jy.com.heyuan.adapter.HomeCourseAdapter;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.ArticleInfo;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.bean.SavePushMsg;
import hlj.jy.com.heyuan.db.DownFinishCourseDao;
import hlj.jy.com.heyuan.http.GetArticleInfoListtwo;
import hlj.jy.com.heyuan.http.GetCourseInfoList;
import hlj.jy.com.heyuan.http.UpdateUserCourse;
import hlj.jy.com.heyuan.lib_arl.IRollItem;
import hlj.jy.com.heyuan.utils.CallBackUtil;
import hlj.jy.com.heyuan.utils.GlideOptions;
import hlj.jy.com.heyuan.utils.NetworkStatus;
import hlj.jy.com.heyuan.utils.ToastUtil;
import hlj.jy.com.heyuan.view.RollPagerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 *
 */
public class HomeFragment extends Fragment implements View.OnClickListener {


    private List<IRollItem> mItems;
    private RollPagerView mRollViewPager;

    /**
     * Created lazily by setLunBoAdapter; it stays null until the first non-null article response
     * arrives.
     */
    BannerAdapter bannerAdapter;
    /**
     * Created lazily by setCourseAdapter on the first successful course response; the grid click
     * listener reads items from it.
     */
    private HomeCourseAdapter homeCourseAdapter;
    /**
     * Cached root view; once set, onCreateView reuses it, so the widget fields found in initview
     * stay bound to the same views.
     */
    private View view;
    private LinearLayout courseLat, rankingLat, topicsLat,
            gardenLat, characteristicLat, fine_courseLat, informationLat, testLat;
    LinearLayout lunboLat, headLat;
    LinearLayout rank;
    private GridView courseGv;
    ImageView emailIv, avatarIv;
    TextView msgNumTv;
    BadgeView badgeView;
    /**
     * Queried on each grid click to check whether a course has finished downloading.
     */
    private DownFinishCourseDao downFinishDao;
    CourseInfo info;
    private List<CourseInfo> courseInfoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating only when view is null keeps the widget fields, listeners and adapters set up
        // once across view recreations.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.fragment_home, null);

            initview();
            initListener();
        } else {
            // A View can have only one parent, so the cached view is removed from its old
            // container before being returned; adding it again while still attached would throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not just the first, so returning to this screen refetches the
        // recommended courses, without the refresh toast.
        intiData();
    }

    RelativeLayout searchRat;
    /**
     * Holds three drawable ids added in initview and handed to BannerAdapter; the banner pages
     * themselves are built from the article list, not from these ids.
     */
    List<Integer> lunboImage = new ArrayList<>();
    SwipeRefreshLayout swipSrlat;
    /**
     * Written by getCourseListTask.doInBackground with the latest course response, which may be
     * null.
     */
    List<CourseInfo> courseInfos;

    //获取宽度
    int screenWidth;

    /**
     * Must run after view is inflated, since every widget is looked up from it; it also builds the
     * badge from stored push messages and starts the first banner request.
     */
    private void initview() {

        downFinishDao = new DownFinishCourseDao(getActivity());
        lunboLat = (LinearLayout) view.findViewById(R.id.lunboLat);

        //获取当前手机长宽
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;        // 屏幕宽度（像素）
        int height = dm.heightPixels;
        float density = dm.density;        //屏幕密度（0.75 / 1 / 1.5）
        int densityDpi = dm.densityDpi;    // 屏幕密度dpi（120 / 160 / 240）
        // 屏幕宽度算法:屏幕宽度（像素）/屏幕密度
        screenWidth = (int) (width / density);  // 屏幕宽度(dp)
        int screenHeight = (int) (height / density);// 屏幕高度(dp)

        avatarIv = (ImageView) view.findViewById(R.id.avatarIv);
        avatarIv.setVisibility(View.GONE);

        swipSrlat = (SwipeRefreshLayout) view.findViewById(R.id.swipSrlat);

        mRollViewPager = (RollPagerView) view.findViewById(R.id.roll_view_pager);
        //根据屏幕宽设置banner的宽度及高度
        LinearLayout.LayoutParams relLayoutParams1 =
                new LinearLayout.LayoutParams(width, (width * 345) / 720);
        // The banner keeps a 720:345 ratio to the full pixel width; on a 1080-pixel-wide screen
        // the height is 1080 * 345 / 720 = 517 pixels, with integer division dropping the
        // fraction.
        lunboLat.setLayoutParams(relLayoutParams1);

        //设置播放时间间隔
        mRollViewPager.setPlayDelay(3000);
        //设置切换动画时长
        mRollViewPager.setAnimationDurtion(500);

        lunboImage.add(R.drawable.banner1);
        lunboImage.add(R.drawable.banner2);
        lunboImage.add(R.drawable.banner3);
        //设置样式
        mRollViewPager.setHintView(new ColorPointHintView(getActivity(), Color.parseColor("#438ce7"), Color.WHITE));

        headLat = (LinearLayout) view.findViewById(R.id.headLat);
        headLat.setVisibility(View.VISIBLE);
        courseLat = (LinearLayout) view.findViewById(R.id.courseLat);
        rank = (LinearLayout) view.findViewById(R.id.rank);
        informationLat = (LinearLayout) view.findViewById(R.id.informationLat);
        rankingLat = (LinearLayout) view.findViewById(R.id.rankingLat);
        gardenLat = (LinearLayout) view.findViewById(R.id.gardenLat);
        characteristicLat = (LinearLayout) view.findViewById(R.id.characteristicLat);
        fine_courseLat = (LinearLayout) view.findViewById(R.id.fine_courseLat);
        topicsLat = (LinearLayout) view.findViewById(R.id.topicsLat);
        testLat = (LinearLayout) view.findViewById(R.id.testLat);

        courseGv = (GridView) view.findViewById(R.id.courseGv);
        courseGv.setFocusable(false);

        TextView tv_title = (TextView) view.findViewById(R.id.titie);
        tv_title.setText("河源市公务员移动课堂");

        badgeView = new BadgeView(getActivity());
        badgeView.setBackground(9, Color.parseColor("#438ce7"));
        // The badge count is the number of SavePushMsg rows in the local ActiveAndroid table.
        List<SavePushMsg> savePushMsgList = new Select().from(SavePushMsg.class).execute();
        badgeView.setBadgeCount(savePushMsgList.size());

        // Registers a push callback on the CallBackUtil singleton so each new push recounts the
        // stored rows and updates this fragment's badge.
        CallBackUtil.getInstance().setPushMsgBack(new CallBackUtil.CallBack() {
            @Override
            public void pushMsg(String msgId, String msgContent) {
                List<SavePushMsg> savePushMsgList = new Select().from(SavePushMsg.class).execute();
                badgeView.setBadgeCount(savePushMsgList.size());
            }
        });

        searchRat = (RelativeLayout) view.findViewById(R.id.searchRat);
        // The badge is attached as a child of the search bar layout.
        searchRat.addView(badgeView);

        swipSrlat.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts 500 ms after the pull gesture; the Handler is created on the
                // main thread, so both AsyncTasks are also started from it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new GetDataTask().execute();
                        // Refresh asks for the same recommended courses ("-3", 10 items of page
                        // 1) as intiData, so pulling to refresh reloads the list shown on start.
                        new getCourseListTask(true).execute("-3", "10", "1", "", MyApplication.myUser.getUserID());
                    }
                }, 500);

            }
        });
        // First banner request; the course list is requested separately from onStart.
        new GetDataTask().execute();
    }

    /**
     * 播放
     */
    public void toPlay(CourseInfo info) {
        // With no logged-in user the course is not recorded, but playback still goes ahead.
        if (MyApplication.myUser != null) {
            new UpdateUserCourseThread(MyApplication.myUser.getUserID(), info.getCourseNumber()).start();
        }
        // A "bytime" course opens the web player with only its online URL; any other type passes
        // the whole CourseInfo, which putSerializable requires to be Serializable.
        if (info.getCourseType().equals("bytime")) {
            Intent intent = new Intent(getActivity(), PlayH5Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", info.getONLINE_URL());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            //把信息传到播放页面
            Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public void initListener() {
        courseGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The clicked position indexes straight into the adapter's current course list.
                CourseInfo info = homeCourseAdapter.getItem(position);

                // Download completion is looked up by course name; with no network (status 0 or
                // below) only downloaded courses may play, and any other course shows a toast and
                // stops here.
                boolean finishCourse = downFinishDao.findFinishCourse(info.getCourse_Name());
                if (NetworkStatus.getNetWorkStatus(getActivity()) <= 0) {
                    if (!finishCourse) {
                        ToastUtil.showToast("当前无网络，请检查网络设置");
                        return;
                    }
                }

                toPlay(info);
            }
        });

        // 我的课程
        courseLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyCourseActivity.class);
                startActivity(intent);
            }
        });

        // 最新公务员信息
        informationLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RankDetailActivity.class);
                intent.putExtra("type", "5");
                getActivity().startActivity(intent);
            }
        });
        // 下载课程
        rankingLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DownloadActivity.class);
                startActivity(intent);
            }
        });
        // 讨论圈
        gardenLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getActivity(), CommectActivity.class);
                getActivity().startActivity(i1);
            }
        });
        // 排行榜
        rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PxbListActivity.class);
                getActivity().startActivity(intent);

            }
        });

        // 特色课程
        characteristicLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), VideoListActivity.class);
                intent.putExtra("Channel_id", "50");
                intent.putExtra("Channel_Name", "特色课程");
                getActivity().startActivity(intent);
            }
        });

        // 精品微课
        fine_courseLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i1 = new Intent(getActivity(), VideoListActivity.class);
                i1.putExtra("Channel_id", "53");
                i1.putExtra("Channel_Name", "精品微课");
                getActivity().startActivity(i1);
            }
        });
        // 热门话题
        topicsLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), SpecialActivity.class));
            }
        });

        // 考试管理
        testLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), TestListAcitivity.class));

            }
        });

    }

    /**
     * Requested without the refresh flag, so a successful load shows no toast.
     */
    private void intiData() {
        new getCourseListTask(false).execute("-3", "10", "1", "", MyApplication.myUser.getUserID());
    }


    @Override
    public void onResume() {
        super.onResume();

        // Recounts on every resume so the badge matches the table after returning from another
        // screen.
        List<SavePushMsg> savePushMsgList = new Select().from(SavePushMsg.class).execute();
        badgeView.setBadgeCount(savePushMsgList.size());

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
    }

    //轮播图数据方法
    public void setLunBoAdapter(List<ArticleInfo> articleInfoList, List<Integer> lunboImages) {
        // The adapter is built once; later responses only swap the article list, and the image ids
        // from the first call are kept.
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter(articleInfoList, lunboImages);
            mRollViewPager.setAdapter(bannerAdapter);
        } else {
            bannerAdapter.changeAdapter(articleInfoList);
        }


    }


    // 课程数据
    public void setCourseAdapter(List<CourseInfo> courseInfoList) {
        // On the first call the adapter is built with the list and changeCourseAdapter then
        // receives that same list; later calls go only through changeCourseAdapter.
        if (homeCourseAdapter == null) {
            homeCourseAdapter = new HomeCourseAdapter(getActivity().getApplication(), courseInfoList);
            courseGv.setAdapter(homeCourseAdapter);
        }
        homeCourseAdapter.changeCourseAdapter(courseInfoList);

    }

    /**
     * Pager adapter with one page per article; each page is a new ImageView that loads the
     * article's image URL, centred and cropped to fill the banner.
     */
    private class BannerAdapter extends StaticPagerAdapter {

        private List<ArticleInfo> articleInfoList;

        private List<Integer> lunboImages;

        public BannerAdapter(List<ArticleInfo> articleInfoList, List<Integer> lunboImages) {

            this.articleInfoList = articleInfoList;
            this.lunboImages = lunboImages;
        }


        public void changeAdapter(List<ArticleInfo> articleInfoList) {
            this.articleInfoList = articleInfoList;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // articleimg here holds the icon value that GetDataTask.onPostExecute copied into it.
            GlideOptions.displayByUrl(getActivity(), articleInfoList.get(position).getArticleimg(), view);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            return view;

        }

        @Override
        public int getCount() {
            // The page count follows the article list, so an empty response shows no pages.
            return articleInfoList.size();
        }


    }

    /**
     * Fetches banner articles off the main thread; the String[] result is always null, and the
     * list reaches onPostExecute through the articleInfoList field instead.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        List<ArticleInfo> articleInfoList = null;

        @Override
        protected String[] doInBackground(Void... params) {

            articleInfoList = new GetArticleInfoListtwo().connect();

            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // A null response leaves the banner as it was.
            if (articleInfoList != null) {
                for (int i = 0; i < articleInfoList.size(); i++) {
                    ArticleInfo articleInfo=articleInfoList.get(i);
                    Log.e("=======",""+articleInfo.getArticleimg());
                    // Each article's image is replaced by its icon value after the old value is
                    // logged, so the banner shows the icons.
                    articleInfoList.get(i).setArticleimg(articleInfo.getIcon());
                }
                setLunBoAdapter(articleInfoList, lunboImage);
            }
            super.onPostExecute(result);
        }


    }

    /**
     * Takes five string arguments passed on to GetCourseInfoList; params[1] and params[2] are
     * parsed as ints, so a non-numeric value throws NumberFormatException in the background.
     */
    private class getCourseListTask extends AsyncTask<String, Void, List<CourseInfo>> {

        /**
         * True only for pull-to-refresh loads; it decides whether the success toast is shown.
         */
        boolean isReflash;

        public getCourseListTask(boolean isReflash) {
            this.isReflash = isReflash;
        }

        @Override
        protected List<CourseInfo> doInBackground(String... params) {

            courseInfos = new GetCourseInfoList(params[0], Integer.parseInt(params[1]), Integer.parseInt(params[2]), params[3], params[4]).connect();

            return courseInfos;
        }


        @Override
        protected void onPostExecute(List<CourseInfo> courseInfos) {

            super.onPostExecute(courseInfos);
            // The spinner is stopped on both success and failure; the success toast appears only
            // for pull-to-refresh loads while the screen is still shown. A null list leaves the
            // grid showing its previous data.
            if (courseInfos != null) {
                if (isReflash && getActivity() != null) {
                    Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
                }
                swipSrlat.setRefreshing(false); //停止刷新
                setCourseAdapter(courseInfos);
            } else {
                swipSrlat.setRefreshing(false); //停止刷新
            }

        }

    }

    /**
     * Sends the "add" update for one user and course on a plain thread; the result of connect is
     * not used and nothing is posted back to the UI.
     */
    class UpdateUserCourseThread extends Thread {
        String CourseNumber;
        String UserID;

        /**
         * The user id comes first and the course number second, matching the call in toPlay.
         */
        public UpdateUserCourseThread(String UserID, String CourseNumber) {
            this.CourseNumber = CourseNumber;
            this.UserID = UserID;
        }

        @Override
        public void run() {
            new UpdateUserCourse(UserID, CourseNumber, "add").connect();
        }
    }
}
