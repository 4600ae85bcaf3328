/*
 * Lists chapter titles from the caller's list, which it keeps by reference, so the caller's later
 * changes show after a refresh. The constructor sizes a bitmap LruCache from the app's memory
 * class. getView reuses rows through HolderView, shows the title or a fixed fallback text for a
 * null entry, and hides the row image.
 */
package hlj.jy.com.heyuan.ebook.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.ebook.bean.ChapterInfo;

import java.io.Serializable;
import java.util.List;

public class ChapterInfoAdapter extends BaseAdapter {

	private List<ChapterInfo> mChapterInfoList;
	private LruCache<String, Bitmap> mLruCache;
	private Context mContext;


	public ChapterInfoAdapter(List<ChapterInfo> pList, Context pContext) {
		mChapterInfoList = pList;
		mContext = pContext;
		int memoryClass = ((ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// The budget is in bytes, one sixteenth of the memory class: a memory class of 64 gives
		// 1024 * 1024 * 64 / 16 = 4,194,304 bytes, that is 4 MB.
		int cacheSize = 1024 * 1024 * memoryClass / 16;// 内存缓存大小
		mLruCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Weighs each bitmap in bytes to match that budget; a 100 by 100 bitmap at 4 bytes
				// per pixel has 400 row bytes, so it weighs 40,000.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	@Override
	public int getCount() {
		return mChapterInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mChapterInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list is used exactly as passed, so it must be non-null, though it may contain null
		// elements.
		ChapterInfo info = mChapterInfoList.get(position);
		HolderView holderView;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.bookfragment_listitem, null);
			holderView = new HolderView();
			holderView.titleTv = (TextView) convertView
					.findViewById(R.id.bookInfolistTv);
			holderView.bookIv = (ImageView) convertView
					.findViewById(R.id.booklistIv);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		if (info!=null) {
			holderView.titleTv.setText(info.getTitle());
		}else {
			holderView.titleTv.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\u9f2e");
		}
		// Hidden on every bind, so no row shows the image view.
		holderView.bookIv.setVisibility(View.GONE);
		return convertView;
	}

	class HolderView implements Serializable {
		private static final long serialVersionUID = 8202294968497901240L;
		private TextView titleTv;
		private ImageView bookIv;
	}
}
