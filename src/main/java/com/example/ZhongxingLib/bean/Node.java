/*
 * A tree node built from annotated data, linked to its parent and to its loaded children, with an
 * expand flag that the adapter reads to decide what is visible. Collapsing cascades downward, so
 * hidden nodes never stay expanded.
 */
package com.example.ZhongxingLib.bean;

import com.example.ZhongxingLib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的节点（由标注了 TreeNode* 的数据生成）
 */
public class Node {

	private String id;
	private String pId;
	private String name;
	/**
	 * 服务器给出的是否父节点，0：没有下级
	 */
	private int isParent;
	private String deviceCount;
	private boolean isExpand = false;
	private Node parent;
	private List<Node> children = new ArrayList<Node>();

	public Node(String id, String pId, String name, int isParent, String deviceCount) {
		this.id = id;
		this.pId = pId;
		this.name = name;
		this.isParent = isParent;
		this.deviceCount = deviceCount;
	}

	public String getId() {
		return id;
	}

	public String getpId() {
		return pId;
	}

	public String getName() {
		return name;
	}

	public int getIsParent() {
		return isParent;
	}

	public String getDeviceCount() {
		return deviceCount;
	}

	public boolean isExpand() {
		return isExpand;
	}

	/**
	 * 收起时下级也全部收起
	 */
	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
		if (!isExpand) {
			for (Node node : children) {
				// The recursion collapses the whole subtree; expanding changes only this node.
				node.setExpand(false);
			}
		}
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}

	public List<Node> getChildren() {
		return children;
	}

	public boolean isRoot() {
		return parent == null;
	}

	public boolean isParentExpand() {
		return parent != null && parent.isExpand();
	}

	/**
	 * 没有已加载的下级
	 */
	public boolean isLeaf() {
		return children.isEmpty();
	}

	/**
	 * 能否展开：有已加载的下级，或服务器说有下级（还没加载）
	 */
	public boolean canExpand() {
		// A node with no loaded children can still expand if isParent is non-zero.
		return !isLeaf() || isParent != 0;
	}

	public int getLevel() {
		// Counts parent links: a root is 0, its child 1, a grandchild 2.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	/**
	 * 展开/收起图标，不能展开时为 -1
	 */
	public int getIcon() {
		if (!canExpand()) {
			// -1 means no icon, so callers must check before using the result as a resource id.
			return -1;
		}
		return isExpand ? R.drawable.tree_ex : R.drawable.tree_ec;
	}
}
