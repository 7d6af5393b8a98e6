/*
 * Two callbacks that render a group list and a tree list from untyped lists.
 */
package com.example.cloudcarnanny.view;

import java.util.List;

public interface ICarTreeListView {
	void renderGroupList(List<?> list);
	void renderTreeList(List<?> list);
}
