/*
 * Binds comments to rows showing the user name, content and post date; changeDataAdapter swaps the
 * list and redraws. A helper parses a slash-separated date-and-time string into a Date.
 */
package hlj.jy.com.heyuan.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.bean.CommentInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ItemCommentAdapter extends BaseAdapter {

	LayoutInflater inflater;
	/**
	 * May be null; getCount then reports zero rows, so getView is never asked for one.
	 */
	List<CommentInfo> commentInfoList;
	Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public ItemCommentAdapter(List<CommentInfo> commentInfoList, Context context) {
		super();
		this.commentInfoList = commentInfoList;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {

		if (commentInfoList != null) {
			return commentInfoList.size();
		} else {

			return 0;
		}

	}

	public Object getItem(int position) {

		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflates against the parent with attachToRoot false, so the row gets the list's
			// layout parameters without being added to it here.
			convertView = inflater.inflate(R.layout.item_comment, parent, false);
			holder.avatarIv = (ImageView) convertView.findViewById(R.id.comment_avatarIv);
			holder.contentTv = (TextView) convertView.findViewById(R.id.comment_contentTv);
			holder.dateTv = (TextView) convertView.findViewById(R.id.comment_dateTv);
			holder.userNameTv = (TextView) convertView.findViewById(R.id.comment_userNameTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommentInfo commentInfo = commentInfoList.get(position);
		holder.userNameTv.setText(commentInfo.getUserName());
		holder.contentTv.setText(commentInfo.getContent());
		// The date text is set before the log call. Log.e rejects a null message, and the catch
		// keeps a null date from breaking the row.
		try {
			holder.dateTv.setText(commentInfo.getPostDate());
			Log.e("dateTvdateTv", commentInfo.getPostDate());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Expects the pattern year/month/day hour:minute:second in the default time zone; a string in
	 * another layout makes parse throw, and the exception passes to the caller. A new formatter is
	 * built on each call.
	 */
	Date getDateWithDateString(String dateString) throws Exception {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = dateFormat.parse(dateString);
		return date;
	}

	/**
	 * Replaces the list, which may be null, and redraws.
	 */
	public void changeDataAdapter(List<CommentInfo> commentInfoList) {
		this.commentInfoList = commentInfoList;
		this.notifyDataSetChanged();
	}

	private class ViewHolder {
		ImageView avatarIv;
		TextView userNameTv;
		TextView contentTv;
		TextView dateTv;
	}

}
