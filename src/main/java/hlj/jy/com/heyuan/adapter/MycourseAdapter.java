/*
 * Backs a ListView of courses. setData copies the given courses into a list the adapter owns, and
 * getView fills one row per course, reusing row views through a ViewHolder kept in the view's tag.
 * The type string given to the constructor chooses how the same row views are filled. When it
 * equals "MyCourseActivity", a row shows progress, teacher and credit in different views and
 * colours than it does for any other type. Each row also gets an icon from setCourseType and a
 * cover image loaded by GlideOptions.displayByUrl.
 */
package hlj.jy.com.heyuan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.utils.AnimateFirstDisplayListener;
import hlj.jy.com.heyuan.utils.GlideOptions;

import java.util.ArrayList;
import java.util.List;

public class MycourseAdapter extends BaseAdapter {

	private Context mContext;
	// 图片加载
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	// 课程列表
	private List<CourseInfo> mCourseList = new ArrayList<>();
	private String type;
	/**
	 * type is compared with equals in every getView call, so it must not be null.
	 */
	public MycourseAdapter(Context context,String type){
		mContext = context;
		this.type=type;
	}

	/**
	 * 更新数据
	 */
	public void setData(List<CourseInfo> data){
		// The owned list is cleared and refilled rather than replaced, so later changes to the
		// caller's list do not reach the adapter. A null argument leaves the adapter empty.
		mCourseList.clear();
		if(data != null){
			mCourseList.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * 清空数据
	 */
	public void clearData(){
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
		// The position doubles as the id, so an id names a slot and not a course, and the same id
		// can refer to a different course after setData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available. The layout is then inflated and
		// its children looked up once and cached in the tag, so later binds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(MyApplication.getContext()).inflate(
					R.layout.videolist_item_adapter, parent, false);
			holder = new ViewHolder();
			holder.content = (TextView) convertView
					.findViewById(R.id.content);
			holder.author = (TextView) convertView
					.findViewById(R.id.author);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.score = (TextView) convertView.findViewById(R.id.score);
			holder.videoType = (ImageView) convertView.findViewById(R.id.videoType);
			holder.scoreTv = (TextView) convertView.findViewById(R.id.scoreTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// type is fixed at construction, so every row of one adapter takes the same branch. Here
		// content gets the teacher, author gets the credit in red, and scoreTv gets the progress;
		// a progress of 40 shows "进度: 40%".
		if(type.equals("MyCourseActivity")){
			holder.scoreTv.setText("进度: "+mCourseList.get(position).getCurrentProgress() + "%");
			// Splitting on runs of whitespace keeps only the first token, so "A B" shows "讲师: A".
			// A leading space yields an empty first element. A name made only of whitespace splits
			// to an empty array, so arr[0] throws and the catch leaves the text view as it was.
			String[] arr=mCourseList.get(position).getTeachername().split("\\s+");
			try {
				holder.content.setText("讲师: " + arr[0]);
			}catch (Exception e){
				e.fillInStackTrace();
			}
			holder.author.setTextColor(Color.parseColor("#CC101B"));
			holder.author.setText("学分: "+mCourseList.get(position).getCredit());
			holder.scoreTv.setTextColor(Color.parseColor("#50000000"));
		}else{
			// For any other type, the teacher goes into author and the credit into scoreTv.
			// content and the text colours are not set in this branch.
			String[] arr=mCourseList.get(position).getTeachername().split("\\s+");
			try {
				holder.author.setText("讲师: " + arr[0]);
			}catch (Exception e){
				e.fillInStackTrace();
			}
			holder.scoreTv.setText("学分: "+mCourseList.get(position).getCredit());
		}
		// Title, type icon and image are set the same way for both kinds of type.
		holder.title.setText(mCourseList.get(position).getCourse_Name());
		setCourseType(mCourseList.get(position),holder.videoType);
		GlideOptions.displayByUrl(mContext,mCourseList.get(position).getCourse_img(),holder.image);
		return convertView;
	}

	private class ViewHolder {
		public TextView content;
		public TextView title;
		public TextView time;
		public TextView author;
		public ImageView image;
		public TextView	score;
		public ImageView videoType;
		public TextView scoreTv;
	}

	/**
	 * "bytime" and "nstdc" each get their own icon, and any other value falls through to
	 * item_jingpin. getCourseType() must not return null, since equals is called on it.
	 */
	public void setCourseType(CourseInfo courseInfo,ImageView img){
		if(courseInfo.getCourseType() .equals("bytime")){
			img.setImageResource(R.drawable.item_h5);
		}else if(courseInfo.getCourseType() .equals("nstdc")){
			img.setImageResource(R.drawable.item_mp4);
		}else {
			img.setImageResource(R.drawable.item_jingpin);
		}
	}
}
