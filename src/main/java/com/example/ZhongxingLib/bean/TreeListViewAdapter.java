/*
 * Turns a flat list of objects into a tree through their annotated fields, keeps all nodes in
 * depth-first order in mAllNodes, and shows in mNodes only the roots and the children of expanded
 * nodes. Clicking a row flips that node's expand flag and rebuilds mNodes. Subclasses draw each
 * row in getConvertView, and getView indents it by level.
 */
package com.example.ZhongxingLib.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 树形 ListView 的适配器：数据里标注了 TreeNode* 的字段生成 Node，点击节点展开/收起
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

	protected LayoutInflater mInflater;
	/**
	 * 所有节点
	 */
	protected List<Node> mAllNodes;
	/**
	 * 显示的节点
	 */
	protected List<Node> mNodes;
	/**
	 * 选中的行
	 */
	protected int selectItem = -1;
	private OnTreeNodeClickListener onTreeNodeClickListener;

	public interface OnTreeNodeClickListener {
		void onClick(Node node, int position);
	}

	public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel) {
		mInflater = LayoutInflater.from(context);
		setNodes(datas, defaultExpandLevel);
		mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked node keeps its position after the rebuild, because only its own
				// descendants, which come after it, appear or disappear; the listener therefore
				// still gets the clicked node.
				expandOrCollapse(position);
				if (onTreeNodeClickListener != null) {
					onTreeNodeClickListener.onClick(mNodes.get(position), position);
				}
			}
		});
	}

	public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
		this.onTreeNodeClickListener = onTreeNodeClickListener;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	/**
	 * 用新的全部数据重建树
	 */
	public void addAll(List<T> datas, int defaultExpandLevel) {
		setNodes(datas, defaultExpandLevel);
		notifyDataSetChanged();
	}

	private void expandOrCollapse(int position) {
		Node n = mNodes.get(position);
		if (n.canExpand()) {
			n.setExpand(!n.isExpand());
			mNodes = visibleNodes(mAllNodes);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Node node = mNodes.get(position);
		convertView = getConvertView(node, position, convertView, parent);
		// The indent is 30 px per level: a root gets 0, a child 30, a grandchild 60.
		convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
		return convertView;
	}

	public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

	private void setNodes(List<T> datas, int defaultExpandLevel) {
		List<Node> nodes = new ArrayList<Node>();
		for (T t : datas) {
			nodes.add(toNode(t));
		}
		// Links each node to every node whose id equals its pId, comparing all pairs; a node whose
		// pId matches no id stays a root.
		for (Node m : nodes) {
			for (Node n : nodes) {
				if (m != n && m.getpId().equals(n.getId())) {
					n.getChildren().add(m);
					m.setParent(n);
				}
			}
		}
		mAllNodes = new ArrayList<Node>();
		for (Node node : nodes) {
			if (node.isRoot()) {
				// Starts counting at level 1, so roots are level 1 here even though getLevel
				// returns 0 for them.
				addNode(node, defaultExpandLevel, 1);
			}
		}
		mNodes = visibleNodes(mAllNodes);
	}

	/**
	 * 深度优先排列，defaultExpandLevel 层以内已加载下级的节点展开（未加载的点击时展开并加载）
	 */
	private void addNode(Node node, int defaultExpandLevel, int currentLevel) {
		mAllNodes.add(node);
		// With defaultExpandLevel 1, only roots with loaded children start expanded; with 0,
		// nothing does; a node without loaded children stays collapsed at any level.
		if (defaultExpandLevel >= currentLevel && !node.isLeaf()) {
			node.setExpand(true);
		}
		for (Node child : node.getChildren()) {
			addNode(child, defaultExpandLevel, currentLevel + 1);
		}
	}

	private static List<Node> visibleNodes(List<Node> nodes) {
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes) {
			// Checking the direct parent is enough, since collapsing a node collapses its whole
			// subtree.
			if (node.isRoot() || node.isParentExpand()) {
				result.add(node);
			}
		}
		return result;
	}

	private Node toNode(T t) {
		String id = null, pId = null, label = null, deviceCount = null;
		int isParent = 0;
		try {
			// Only fields declared on the data class itself are read, not inherited ones; each
			// field fills at most one role, and a later field with the same annotation overwrites
			// an earlier one.
			for (Field f : t.getClass().getDeclaredFields()) {
				f.setAccessible(true);
				if (f.getAnnotation(TreeNodeId.class) != null) {
					// String.valueOf turns a null field value into the text "null" rather than
					// null.
					id = String.valueOf(f.get(t));
				} else if (f.getAnnotation(TreeNodePid.class) != null) {
					pId = String.valueOf(f.get(t));
				} else if (f.getAnnotation(TreeNodeLabel.class) != null) {
					label = (String) f.get(t);
				} else if (f.getAnnotation(TreeNodeIsParent.class) != null) {
					// getInt needs a primitive field that widens to int; any other type throws
					// IllegalArgumentException.
					isParent = f.getInt(t);
				} else if (f.getAnnotation(TreeNodeDeviceCount.class) != null) {
					deviceCount = String.valueOf(f.get(t));
				}
			}
		} catch (IllegalAccessException e) {
			// Reflection access failures surface as an unchecked IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
		return new Node(id, pId, label, isParent, deviceCount);
	}
}
