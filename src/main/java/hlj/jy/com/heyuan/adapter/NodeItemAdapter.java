/*
 * Feeds a ListView with chapter rows, each showing the node name and a completed or not-completed
 * label. The row at selectedPosition is drawn in the highlight color. Callers replace the whole
 * list with setData and move the highlight with selected, and both call notifyDataSetChanged to
 * redraw.
 */
package hlj.jy.com.heyuan.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hlj.jy.com.heyuan.R;
import hlj.jy.com.heyuan.bean.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放页“目录”中的章节列表：章节名与学习状态，正在播放的章节高亮。
 */
public class NodeItemAdapter extends BaseAdapter {
    private List<Node> nodeList = new ArrayList<Node>();
    /**
     * -1 matches no row, so nothing is highlighted until selected() is called.
     */
    private int selectedPosition = -1;

    /**
     * The caller's list reference is kept as is, so later changes to that list appear on the next
     * redraw.
     */
    public void setData(List<Node> nodeList) {
        this.nodeList = nodeList;
        notifyDataSetChanged();
    }

    public List<Node> getNodeList() {
        return nodeList;
    }

    /**
     * 标记正在播放的章节
     */
    public void selected(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /** setData 可能收到 null (离线打开未带章节的课程) */
    @Override
    public int getCount() {
        return nodeList == null ? 0 : nodeList.size();
    }

    @Override
    public Node getItem(int position) {
        return nodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, and the holder in the view tag
        // saves findViewById calls on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_node, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.node_name);
            holder.state = (TextView) convertView.findViewById(R.id.node_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Node node = nodeList.get(position);
        holder.name.setText(node.getNodename());
        // Only a status of exactly "C" counts as completed; null or any other value shows 未完成.
        holder.state.setText("C".equals(node.getStatus()) ? "已完成" : "未完成");
        // The color is set on every bind, not only on inflate, so a recycled row that was
        // highlighted goes back to the normal color.
        holder.name.setTextColor(Color.parseColor(position == selectedPosition ? "#438ce7" : "#333333"));
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        TextView state;
    }
}
