/*
 * Binds recommended courses to rows showing the course image, name, first teacher name and credit,
 * and resizes each image to a fixed aspect ratio. changeCourseAdapter replaces the backing list
 * and redraws.
 */
package hlj.jy.com.heyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.bean.CourseInfo;
import hlj.jy.com.heyuan.utils.GlideOptions;

import java.util.List;

public class HomeCourseAdapter extends BaseAdapter {

	/**
	 * Replaced as a whole by changeCourseAdapter; getItem and getView index into it directly.
	 */
	private List<CourseInfo> courseInfoList;

	/**
	 * Created once from the constructor's context and reused for every row.
	 */
	private LayoutInflater inflater;

	private Context context;

	public HomeCourseAdapter(Context context, List<CourseInfo> courseInfoList) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.courseInfoList = courseInfoList;
	}

	public int getCount() {

		return courseInfoList.size();
	}

	public CourseInfo getItem(int position) {
		return courseInfoList.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}


	public void changeCourseAdapter(List<CourseInfo> courseInfoList) {

		this.courseInfoList = courseInfoList;
		this.notifyDataSetChanged();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoloer holder;
		if (convertView == null) {
			holder = new ViewHoloer();
			convertView = inflater.inflate(R.layout.layout_recomm_item, null);
			holder.contentTv =  (TextView) convertView.findViewById(R.id.home_contentTv);
			holder.courseIv = (ImageView) convertView.findViewById(R.id.home_courseIv);
			holder.scoreTv =  (TextView) convertView.findViewById(R.id.home_scoreTv);
			holder.teacherTv =  (TextView) convertView.findViewById(R.id.home_teacherTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHoloer) convertView.getTag();
		}

		CourseInfo courseInfo = courseInfoList.get(position);
		GlideOptions.displayByUrl(context, courseInfo.getCourse_img(), holder.courseIv);
		if (position ==0) {
			holder.contentTv.setText(courseInfo.getCourse_Name());
		}
			holder.contentTv.setText(courseInfo.getCourse_Name());

		// Only the first whitespace-separated teacher name is shown. An all-whitespace name splits
		// to an empty array, and the catch then leaves the old text on the recycled row.
		String[] arr = courseInfo.getTeachername().split("\\s+");
		try {

			holder.teacherTv.setText("讲师: " + arr[0]);
		} catch (Exception e) {

			e.fillInStackTrace();
		}
		// The credit value is shown followed by a unit label.
		holder.scoreTv.setText(courseInfo.getCredit()+"学分");

		// Height is set from the current layout width using integer arithmetic, width times 3
		// divided by 7: a width of 700 gives 300, and 100 gives 42.
		ViewGroup.LayoutParams lp = holder.courseIv.getLayoutParams();
		lp.height = lp.width * 3/7;
		holder.courseIv.setLayoutParams(lp);

		return convertView;
	}

	/**
	 * Holds the row's views so lookups run only when the row is first inflated.
	 */
	class ViewHoloer {
		TextView contentTv;
		ImageView courseIv;
		TextView teacherTv;
		TextView scoreTv;
	}

}
