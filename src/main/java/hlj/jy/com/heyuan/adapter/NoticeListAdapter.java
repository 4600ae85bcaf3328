/*
 * Shows notices in a ListView. The list passed to the constructor is kept by reference, not
 * copied. getView fills each row with author, title and date, reusing row views through a
 * ViewHolder in the tag. getDateWithDateString turns the stored timestamp into a Date, and getView
 * reformats that Date to show the day only.
 */
package hlj.jy.com.heyuan.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.bean.NoticeInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoticeListAdapter extends BaseAdapter {

	private Context mcontext;
	private List<NoticeInfo> mNoticeInfoList = new ArrayList<>();
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * The field's initial empty ArrayList is replaced here by the caller's list. getCount calls
	 * size on it, so the list must not be null.
	 */
	public NoticeListAdapter(Context context, List<NoticeInfo> mNoticeInfoList) {
		mcontext = context;
		this.mNoticeInfoList = mNoticeInfoList;
	}


	@Override
	public int getCount() {
		return mNoticeInfoList.size();
	}

	@Override
	public NoticeInfo getItem(int position) {
		return mNoticeInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids follow list order, not the notice itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.notice_item_adapter, parent, false);
			holder = new ViewHolder();
			holder.author = (TextView) convertView.findViewById(R.id.notice_author);
			holder.title = (TextView) convertView.findViewById(R.id.notice_title);
			holder.time = (TextView) convertView.findViewById(R.id.notice_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// String concatenation turns a null author into the text "null" instead of throwing.
		holder.author.setText("作者:"+mNoticeInfoList.get(position).getNoticeAuthor());

		// String.valueOf lets a null date be logged as "null". Null dates are left to
		// getDateWithDateString to reject.
		Log.e("======================",String.valueOf(mNoticeInfoList.get(position).getNoticecreatedate()));
		// If the date is missing or fails to parse, the time view is emptied so a recycled row's
		// date does not stay.
		try {
			Date date = getDateWithDateString(mNoticeInfoList.get(position).getNoticecreatedate());
			// The parsed timestamp is printed back with only its year, month and day, dropping the
			// time of day.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			holder.time.setText(sdf.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
			holder.time.setText("");
		}
		holder.title.setText(mNoticeInfoList.get(position).getNoticetitle());
		return convertView;
	}

	/**
	 * Needs the full "yyyy-MM-dd HH:mm:ss" form; parse reads only a leading match, so a shorter
	 * string such as a bare date throws ParseException, as does a null one.
	 */
	Date getDateWithDateString(String dateString) throws ParseException {
		if (dateString == null) throw new ParseException("no date", 0);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = dateFormat.parse(dateString);
		return date;
	}

	/**
	 * Caches the row's text views after the first inflation, so recycled rows are rebound without
	 * new lookups.
	 */
	private class ViewHolder {
		public TextView content;
		public TextView title;
		public TextView time;
		public TextView author;
	}
}
