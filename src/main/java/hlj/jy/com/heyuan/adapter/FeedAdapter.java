/*
 * Shows each ClassType's type name on a button and highlights the one selected row. changeSelected
 * moves the highlight and chageFeedAdapte swaps the whole list; both redraw the list.
 */
package hlj.jy.com.heyuan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.bean.ClassType;

import java.util.List;

public class FeedAdapter extends BaseAdapter {

	Context context;

	List<ClassType> classTypes;

	public FeedAdapter(List<ClassType> classTypes,Context context) {
		super();
		this.classTypes = classTypes;
		this.context = context;
	}

	public int getCount() {

		return classTypes.size();
	}

	public Object getItem(int position) {

		return null;
	}

	/**
	 * Selected position; -1 means no row is highlighted at the start.
	 */
	int mSelect = -1;

	/**
	 * Redraws only when the position actually changes, so repeating the same selection does
	 * nothing.
	 */
	public void changeSelected(int positon) {
		if (positon != mSelect) {
			mSelect = positon;
			notifyDataSetChanged();
		}
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {

			convertView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.feed_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.button = (Button) convertView.findViewById(R.id.feedBtn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The button is neither focusable nor clickable, so touches fall through to the list row
		// instead of being taken by the button.
		viewHolder.button.setFocusable(false);
		viewHolder.button.setClickable(false);
		viewHolder.button.setText(classTypes.get(position).getTypename());
		// Both branches set the background and text color, so a recycled row never keeps the
		// highlight of another position.
		if (mSelect == position) {
			viewHolder.button.setBackgroundResource(R.drawable.select_shape);
			viewHolder.button.setTextColor(Color.parseColor("#438ce7"));
		} else {
			viewHolder.button.setBackgroundResource(R.drawable.edit_shape);
			viewHolder.button.setTextColor(Color.parseColor("#BDBDBD"));
		}
		return convertView;
	}

	private class ViewHolder {
		Button button;
	}

	public void chageFeedAdapte(List<ClassType> classTypes) {
		this.classTypes = classTypes;
		this.notifyDataSetChanged();
	}

}
