/*
 * Holds its own copy of the course list, which changes only through setData and clearData, and
 * renders rows showing lecturer, title, credit, status, a type icon and a cover image.
 * VideoListActivity passes each loaded list to setData and reads getItem when a row is tapped.
 * setCourseType maps the course type string to one of three icons.
 */
package hlj.jy.com.heyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.CourseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程用到的adapter
 */
public class CourseListAdapter extends BaseAdapter {
    private Context mcontext;
    /**
     * The adapter's own list; it is cleared and refilled but never replaced, so every row index
     * refers to it.
     */
    private List<CourseInfo> mCourseList = new ArrayList<CourseInfo>();
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public CourseListAdapter(Context context) {
        mcontext = context;
    }


    /**
     * The list is copied into the adapter's own list, so later changes to the caller's list do not
     * reach the rows. A null argument clears the rows.
     */
    public void setData(List<CourseInfo> pList) {
        mCourseList.clear();

        if (null != pList) {
            mCourseList.addAll(pList);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the rows without touching any caller's list.
     */
    public void clearData() {
        mCourseList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCourseList.size();
    }

    @Override
    public CourseInfo getItem(int position) {
        return mCourseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseInfo info = mCourseList.get(position);
        View view = convertView;
        ViewHolder viewHolder = null;

        if (convertView == null) {
            // Inflates with the application context rather than mcontext, so the rows take the
            // application theme.
            view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_course_adapter, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.Teachername = (TextView) view.findViewById(R.id.Teachername);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.selectIdentifier = (TextView) view.findViewById(R.id.selectIdentifier);
            viewHolder.image = (ImageView) view.findViewById(R.id.course_image);
            viewHolder.Credit_hour = (TextView) view.findViewById(R.id.Credit_hour);
            viewHolder.videoType = (ImageView) view.findViewById(R.id.videoType);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Splits on runs of whitespace and shows only the first token, so "A B" shows "A". An
        // all-whitespace name gives an empty array; the catch then leaves the row's earlier text
        // in place.
        String[] split = info.getTeachername().split("\\s+");
        try {
            viewHolder.Teachername.setText("讲师: "+split[0]);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        viewHolder.selectIdentifier.setText(info.getSelectIdentifier());
        // A substring test: any progress text that contains "100", such as "100" or "100%",
        // replaces the status with the finished label.
        if(info.getCurrentProgress().contains("100")){
            viewHolder.selectIdentifier.setText("已完成");
        }
        viewHolder.title.setText(info.getCourse_Name());
        viewHolder.Credit_hour.setText("学分:"+info.getCredit());
        setCourseType(info, viewHolder.videoType);
        // Shows the loading drawable if the cover image fails to load.
        Glide.with(mcontext).load(info.getCourse_img()).error(R.drawable.loading).into(viewHolder.image);
        viewHolder.image.getLayoutParams();
        return view;
    }

    /**
     * "bytime" gets the H5 icon and "nstdc" the mp4 icon; every other type, including unknown
     * ones, gets the third icon. "bytime" is also the type VideoListActivity opens in
     * PlayH5Activity.
     */
    public void setCourseType(CourseInfo info, ImageView imageView) {
        if (info.getCourseType().equals("bytime")) {
            imageView.setImageResource(R.drawable.item_h5);
        } else if (info.getCourseType().equals("nstdc")) {
            imageView.setImageResource(R.drawable.item_mp4);
        } else {
            imageView.setImageResource(R.drawable.item_jingpin);
        }
    }

    private class ViewHolder {

        public TextView Teachername;
        public ImageView image;
        public TextView title;
        public TextView Credit_hour;
        public TextView selectIdentifier;
        public TextView time;
        public ImageView videoType;
    }


}
