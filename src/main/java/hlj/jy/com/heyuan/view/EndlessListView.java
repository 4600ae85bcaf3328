/*
 * A ListView that asks for more data when it is scrolled to its end. onScroll shows the loading
 * footer, sets isLoading and calls the listener's loadData. updateLoadingStatus must be called
 * when loading finishes, or no further load is requested.
 */
package hlj.jy.com.heyuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import hlj.jy.com.heyuan.utils.EndlessListener;

public class EndlessListView extends ListView  implements AbsListView.OnScrollListener {
	private boolean isLoading=false;
	private View footerView;
	private EndlessListener listener;
	public EndlessListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}
	public EndlessListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}
	
	public EndlessListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Inflates the footer layout and adds it at once. Callers should use this before scrolling
	 * starts, because onScroll and updateLoadingStatus reuse this footerView.
	 */
	public void setLoadingView(int resoures){
		LayoutInflater inflater=(LayoutInflater) super.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(resoures,null);
		addFooterView(footerView);
		
	}
	
	public void setListener(EndlessListener listener) {
		this.listener = listener;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Without an adapter, or with an empty one, no load is triggered.
		if (getAdapter() == null) {
			return;
		}
		if (getAdapter().getCount() == 0) {
			return;
		}
		// Index one past the last visible row: with first 10, visible 5 and total 15, 15 >= 15
		// means the end is on screen.
		int lastItemIndex = firstVisibleItem + visibleItemCount;
		if (lastItemIndex >= totalItemCount && !isLoading) {
			// Removing the footer before adding it again keeps it listed only once, at the end.
			removeFooterView(footerView);
			addFooterView(footerView);
			isLoading=true;
			if (listener != null) {
				listener.loadData();
			}
		}
	}

	public void updateLoadingStatus() {
		removeFooterView(footerView);
		isLoading=false;
	}
}
