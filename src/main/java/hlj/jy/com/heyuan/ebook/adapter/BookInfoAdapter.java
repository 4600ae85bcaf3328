/*
 * Lists books, each row showing a name and a cover image. The image is loaded by
 * GlideOptions.displayByUrl from a fixed base string followed by the book's image path. setData
 * copies the given list into mDatas and refreshes the view, and getView reuses rows through a
 * ViewHolder.
 */
package hlj.jy.com.heyuan.ebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.ebook.bean.BookInfo;
import hlj.jy.com.heyuan.utils.GlideOptions;

import java.util.ArrayList;
import java.util.List;

public class BookInfoAdapter extends BaseAdapter{
	private List<BookInfo> mDatas = new ArrayList<>();
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * 图片下载相关
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public BookInfoAdapter(Context context) {
		this.context=context;
		mInflater = LayoutInflater.from(context);
	}

	private class ViewHolder {
		ImageView mImg;
		TextView mText;
		LinearLayout ll_layout;

	}

	/**
	 * A null list clears the data; the view is notified either way.
	 */
	public void setData(List<BookInfo> list){
		mDatas.clear();
		if (list!=null){
			// Elements are copied, so the caller's list is not kept.
			mDatas.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取数据
		BookInfo bookInfo = new BookInfo();
		// A position past the end gets a fresh BookInfo instead of throwing, so the row binds that
		// object's default name and image path.
		if (this.mDatas.size()>position){
			bookInfo=mDatas.get(position);
		}

		// 使用bookitemadapter_layout的item视图，并且加载到view对象中
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.bookitemadapter_layout, parent, false);
			viewHolder.mImg = (ImageView) convertView
					.findViewById(R.id.horizontal_adapter_iv);
			viewHolder.mText = (TextView) convertView
					.findViewById(R.id.horizontal_adapter_tv);
			viewHolder.ll_layout=(LinearLayout) convertView.findViewById(R.id.horizontal_adapter_layout_ll);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, so a reused row drops the previous book's name.
		viewHolder.mText.setText(bookInfo.getBookName());

		//显示图片
		GlideOptions.displayByUrl(context,
				"http://ebook.example/api/ipad/default.aspx" + bookInfo.getBookimg(),viewHolder.mImg);

		return convertView;
	}
}
