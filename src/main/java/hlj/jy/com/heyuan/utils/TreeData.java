/*
 * The constructor builds the parent-to-children lists once, sets depth and group flags by walking
 * down from every root, and fills the caller's list. open and close only flip an item's flag and
 * run refresh again. refresh walks depth-first, so siblings always keep the order they had in
 * allList.
 */
package hlj.jy.com.heyuan.utils;

import hlj.jy.com.heyuan.bean.ChannelListItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 频道树：由平铺的频道列表按 parentId 建树（level 为深度，根为 0，有子项的为分组），
 * 并把展开分组下可见的项按树的顺序填入调用方的列表 visibleList。
 */
public class TreeData {
    /**
     * Items whose parent id is not in allList, kept in input order.
     */
    private List<ChannelListItemInfo> roots = new ArrayList<>();
    /**
     * Keyed by parent id. Each list keeps its children in input order.
     */
    private Map<Integer, List<ChannelListItemInfo>> children = new HashMap<>();
    /**
     * The caller's own list. Every refresh clears it and refills it, so an adapter built on it
     * shows the change once notified.
     */
    private List<ChannelListItemInfo> visibleList;

    public TreeData(List<ChannelListItemInfo> allList, List<ChannelListItemInfo> visibleList) {
        this.visibleList = visibleList;
        // All ids are collected first so that a child listed before its parent is still attached
        // to that parent.
        Set<Integer> ids = new HashSet<>();
        for (ChannelListItemInfo item : allList) {
            ids.add(item.getId());
        }
        // 父项不在列表中的作为根（如 id 0、parent -1 的“全部课程”）
        for (ChannelListItemInfo item : allList) {
            // An item whose parentId matches no id becomes a root. For example, parentId -1 with
            // no item of id -1.
            if (ids.contains(item.getParentId())) {
                List<ChannelListItemInfo> list = children.get(item.getParentId());
                if (list == null) {
                    list = new ArrayList<>();
                    children.put(item.getParentId(), list);
                }
                list.add(item);
            } else {
                roots.add(item);
            }
        }
        for (ChannelListItemInfo root : roots) {
            setLevel(root, 0);
        }
        refresh();
    }

    /**
     * No group check is made, so opening an item that has no children leaves the visible list
     * unchanged.
     */
    public void open(ChannelListItemInfo item) {
        item.setOpen(true);
        refresh();
    }

    public void close(ChannelListItemInfo item) {
        item.setOpen(false);
        refresh();
    }

    /**
     * Depth grows by one per step down: a root gets 0, its child 1, its grandchild 2.
     */
    private void setLevel(ChannelListItemInfo item, int level) {
        item.setLevel(level);
        List<ChannelListItemInfo> list = children.get(item.getId());
        item.setGroup(list != null);
        if (list != null) {
            for (ChannelListItemInfo child : list) {
                setLevel(child, level + 1);
            }
        }
    }

    private void refresh() {
        visibleList.clear();
        for (ChannelListItemInfo root : roots) {
            addVisible(root);
        }
    }

    private void addVisible(ChannelListItemInfo item) {
        visibleList.add(item);
        List<ChannelListItemInfo> list = children.get(item.getId());
        // A closed item hides all of its descendants, even open ones. Their flags are kept, so
        // reopening the ancestor shows them expanded again.
        if (item.isOpen() && list != null) {
            for (ChannelListItemInfo child : list) {
                addVisible(child);
            }
        }
    }
}
