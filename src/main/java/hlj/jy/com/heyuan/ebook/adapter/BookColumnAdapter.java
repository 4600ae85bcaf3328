/*
 * Lists book columns. Each row shows a column title plus the names of up to two of its books, with
 * placeholder images. setData replaces the backing list and refreshes the view. getView reuses
 * rows through a ViewHolder, fills their text through setTitleItem, then either wires the tap
 * handlers through setClickListeners or clears them. Tapping the title opens EBookListActivity for
 * the column, and tapping a book image opens ChapterInfoActivity for that book. getChannelTypeId
 * separately maps channel names to fixed type strings.
 */
package hlj.jy.com.heyuan.ebook.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.application.MyApplication;
import hlj.jy.com.heyuan.ebook.bean.BookColumnBean;
import hlj.jy.com.heyuan.ebook.ui.ChapterInfoActivity;
import hlj.jy.com.heyuan.ebook.ui.EBookListActivity;

import java.util.ArrayList;

/**
 * 栏目列表适配器
 */
public class BookColumnAdapter extends BaseAdapter {


	/**
	 * Owned by the adapter but public; edits made straight to this list show only after
	 * notifyDataSetChanged.
	 */
	public ArrayList<BookColumnBean> data = new ArrayList<>();
	public Context context;

	public BookColumnAdapter(Context context) {
		this.context=context;

	}

	public void setData(ArrayList<BookColumnBean> booksColumnData) {
		data.clear();
		// Copies the elements rather than keeping the caller's list, so later changes to that list
		// do not reach the adapter.
		data.addAll(booksColumnData);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public BookColumnBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids are not stable across setData calls.
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated with the parent for layout params but not attached, because the list view
			// attaches rows itself.
			convertView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.book_column_adapter, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.name1 = (TextView) convertView.findViewById(R.id.name1);
			holder.name2 = (TextView) convertView.findViewById(R.id.name2);
			holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.titleLayout);
			holder.parent = (LinearLayout) convertView.findViewById(R.id.linear_parent);
			holder.linear2 = (LinearLayout) convertView.findViewById(R.id.linear2);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


//加载书籍栏目
		final  BookColumnBean bookColumn=data.get(position);

		// Text is bound for every row, whether or not the column has any books.
		setTitleItem(bookColumn, position, holder, convertView);

		//判断全部图标是否可见和点击事件是否生效
		if (bookColumn.getBookInfoList()!=null && !bookColumn.getBookInfoList().isEmpty()) {
			//加载数据
			setClickListeners(holder,bookColumn,position);
		} else {
			// A recycled row drops the taps of the column it showed before.
			holder.titleLayout.setOnClickListener(null);
			holder.image1.setOnClickListener(null);
			holder.image2.setOnClickListener(null);
		}


		return convertView;
	}

	/**
	 * A null or empty list clears the first book's name and hides the second slot, so a recycled
	 * row shows none of its previous column's books.
	 */
	public void setTitleItem(BookColumnBean bookColumn, int position, ViewHolder holder, View convertView) {

		holder.title.setText(bookColumn.getTitle());


		if (bookColumn.getBookInfoList()!=null && !bookColumn.getBookInfoList().isEmpty()) {
			holder.name1.setText(bookColumn.getBookInfoList().get(0).getBookName());
			// Book images are only reset to a placeholder here; this adapter loads no cover.
			holder.image1.setImageResource(R.drawable.item_loading);//默认图片
			//只有一本书时隐藏第二个位置
			if (bookColumn.getBookInfoList().size()==1){
				holder.linear2.setVisibility(View.GONE);
			}
			else {
                holder.linear2.setVisibility(View.VISIBLE);
                holder.name2.setText(bookColumn.getBookInfoList().get(1).getBookName());
                holder.image2.setImageResource(R.drawable.item_loading);//默认图片
            }

		} else {
			holder.name1.setText("");
			holder.linear2.setVisibility(View.GONE);
		}

	}


	/**
	 * 加载数据后设置全部和图片的点击事件
	 * @param holder
	 * @param bookColumn
	 * @param position
	 */
	public void setClickListeners(ViewHolder holder, final BookColumnBean bookColumn, int position) {
		// Each handler captures this row's bookColumn, so a reused row gets new handlers on every
		// bind where the column has books.
		holder.titleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, EBookListActivity.class);
				intent.putExtra("BookColumn_Name", bookColumn.getTitle());//栏目名称


				// The type id becomes a String by concatenation before it is put into the extra.
				intent.putExtra("BookColumn_TypeID", bookColumn.getData().getBookTypeID() + "");//栏目类型id
				context.startActivity(intent);
			}
		});


		holder.image1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ChapterInfoActivity.class);
				// The list is read when the tap happens, not when the handler is set, so it
				// reflects the column's list at that moment.
				intent.putExtra("BookNameId", bookColumn.getBookInfoList().get(0).getBookNameID());//书籍ID
				intent.putExtra("BookName", bookColumn.getBookInfoList().get(0).getBookName());
				context.startActivity(intent);
			}
		});

		holder.image2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ChapterInfoActivity.class);
				intent.putExtra("BookNameId", bookColumn.getBookInfoList().get(1).getBookNameID());
				intent.putExtra("BookName", bookColumn.getBookInfoList().get(1).getBookName());
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Keeps the row's child views in the row's tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	private class ViewHolder {
		public TextView title;
		public LinearLayout titleLayout;
		public LinearLayout parent;
		public LinearLayout linear2;
		public TextView name1;
		public TextView name2;
		public ImageView image1;
		public ImageView image2;

	}

	/**
	 * Maps a channel name to its type id string by exact match; any other name gives an empty
	 * string, and channel must be non-null because equals is called on it.
	 */
	public String getChannelTypeId(String channel) {
		String type = "";
		if (channel.equals("两学一做")) {
			type = "69";
		} else if (channel.equals("供给侧结构性改革专题")) {
			type = "71";
		} else if (channel.equals("党的建设")) {
			type = "74";
		} else if (channel.equals("2016年珠海市公务员必修课")) {
			type = "68";
		} else if (channel.equals("经济新常态专题")) {
			type = "70";
		}
		return type;
	}
}
