/*
 * Lists downloaded courses as rows showing the name, the first teacher name, a file count, an
 * image and an optional selection checkbox. While binding, it counts the finished files under the
 * course's folder in the download root. When that count equals the expected count, it records the
 * course as finished for the current user through DownFinishCourseDao. The isShow flag switches
 * between two modes: with it off, a row click opens DownNodeActivity for the course; with it on,
 * the click toggles the checkbox. Checkbox changes are written onto the CourseInfo and reported
 * through CheckInterface.
 */
package hlj.jy.com.heyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.activity.DownNodeActivity;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.db.DownFinishCourseDao;
import hlj.jy.com.heyuan.http.GobalConstants;
import hlj.jy.com.heyuan.utils.Filehelper;
import hlj.jy.com.heyuan.utils.GlideOptions;

import java.io.Serializable;
import java.util.List;

public class DownloadCourseAdapter extends BaseAdapter {
    /**
     * Courses backing the rows. Selection state lives on each CourseInfo via setChoosed, so it
     * survives row recycling.
     */
    private List<CourseInfo> downList;
    private Context mContext;
    private CheckInterface checkInterface;
    private DownFinishCourseDao downFinishCourseDao;
    private String clicklocalFilePath;
    private String courseId = null;
    private String localFilePath = null;
    private String courseName = null;
    private long totalSize = 0;
    private long currentSize = 0;
    private boolean flag = false;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Selection-mode flag; change it through isShow so the list redraws.
     */
    private boolean isShow = false;

    public DownloadCourseAdapter(Context context, List<CourseInfo> downloadCourseInfoList) {
        this.mContext = context;
        this.downList = downloadCourseInfoList;
        this.downFinishCourseDao = new DownFinishCourseDao(mContext);
    }

    public int getCount() {
        return downList.size();
    }

    public Object getItem(int position) {
        return downList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final CourseInfo courseInfo = downList.get(position);
        HolderView holderView = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.coursedownloadadapter, null);
            holderView = new HolderView();
            holderView.courseNameTv = convertView.findViewById(R.id.coursename_tv);
            holderView.ck_chose = (CheckBox) convertView.findViewById(R.id.ck_chose);
            holderView.iv = (ImageView) convertView.findViewById(R.id.left_iv);
            holderView.down_teacherTv = (TextView) convertView.findViewById(R.id.down_teacherTv);
            holderView.downNumTv = (TextView) convertView.findViewById(R.id.downNumTv);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        holderView.courseNameTv.setText(courseInfo.getCourse_Name());
        // Restores the checkbox from the model, because the view may be recycled from another
        // course.
        holderView.ck_chose.setChecked(courseInfo.isChoosed());

        //多选框选中和未选中
        holderView.ck_chose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                courseInfo.setChoosed(((CheckBox) v).isChecked());
                if (checkInterface != null)
                    checkInterface.checkGroup(position, ((CheckBox) v).isChecked());
            }
        });

//得到目录名称，判断TP总数和完成个数
        String extensionName = courseInfo.getExtensionName();
        // Finished files are counted in the course's folder: by the course's extension when it has
        // one, otherwise through GetNotTempNum with "tmp".
        String courseRootPath = GobalConstants.URL.downrootPath + "/" + courseInfo.getCourse_Name();
        int mp4num = 0;
        if (extensionName != null) {
            mp4num = Filehelper.getInstance().GetMp4Num(courseRootPath, extensionName);
        } else {
            mp4num = Filehelper.getInstance().GetNotTempNum(courseRootPath, "tmp");
        }

        // Expected file count: 1 for course type "nstdc", the node list size for "jyzxnews", and 0
        // for any other type, which then never counts as finished.
        int tpTotalNum = 0;
        if (courseInfo.getCourseType().equals("nstdc")) {
            tpTotalNum = 1;
        } else if (courseInfo.getCourseType().equals("jyzxnews")) {
            tpTotalNum = courseInfo.getNodeList().size();
        }

        // Only the first whitespace-separated name is shown. An all-whitespace name splits to an
        // empty array, the index throws, and the catch leaves the text as it was.
        String[] arr = courseInfo.getTeachername().split("\\s+");
        try {
            holderView.down_teacherTv.setText("讲师: " + arr[0]);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        holderView.downNumTv.setText("文件个数: " + tpTotalNum);

        //在前台接口告诉下载完成，本地就算完成
        if (mp4num == tpTotalNum && mp4num != 0) {
            boolean findfinishCourse = downFinishCourseDao.findFinishCourse(courseInfo.getCourse_Name());
            if (findfinishCourse != true) {
                downFinishCourseDao.addFinishCourse(MyApplication.myUser.getUserID(), courseInfo.getCourse_Name());  //放入完成表的userID与coursename
            }
        }

        final HolderView finalHolderView1 = holderView;
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // In selection mode the click acts like a checkbox tap: it flips the box, stores
                // the value on the course and reports it. Without a CheckInterface set, the click
                // does nothing.
                if (!isShow)                //显示多选按钮则点击跳转不再生效
                {
                    Intent intent = new Intent(mContext, DownNodeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CourseListInfo", courseInfo);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    if (checkInterface != null) {
                        finalHolderView1.ck_chose.setChecked(finalHolderView1.ck_chose.isChecked() ? false : true);
                        courseInfo.setChoosed(finalHolderView1.ck_chose.isChecked());

                        checkInterface.checkGroup(position, finalHolderView1.ck_chose.isChecked());

                    }
                }
            }
        });
        Log.i("下载中的图片地址:", "-->" + courseInfo.getCourse_img());
        GlideOptions.displayByUrl(mContext, courseInfo.getCourse_img(), holderView.iv);

        //取消出现多选框
        if (isShow) {
            holderView.ck_chose.setVisibility(View.VISIBLE);
        } else {
            holderView.ck_chose.setVisibility(View.GONE);
        }

        return convertView;
    }

    //刷新Adaoter方法
    public void isShow(boolean b) {
        isShow = b;
        notifyDataSetChanged();
    }

    //多选方法
    public void setCheckInterface(DownloadCourseAdapter.CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    class HolderView implements Serializable {
        public static final long serialVersionUID = 8202294968497901240L;
        /**
         * 个人课程
         */
        public TextView courseNameTv;
        public ImageView iv;
        public RelativeLayout layout;
        private CheckBox ck_chose;
        private TextView down_teacherTv;
        private TextView downNumTv;

    }

    /**
     * Receives the position and the new checked state each time a row's selection changes.
     */
    public interface CheckInterface {
        public void checkGroup(int position, boolean isChecked);
    }
}
