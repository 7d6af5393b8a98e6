/*
 * One node of the customer tree. Each field carries an annotation marking its role in the tree:
 * node id, parent id, label, parent flag or device count.
 */
package com.example.ZhongxingLib.entity;

import com.example.ZhongxingLib.bean.TreeNodeDeviceCount;
import com.example.ZhongxingLib.bean.TreeNodeId;
import com.example.ZhongxingLib.bean.TreeNodeIsParent;
import com.example.ZhongxingLib.bean.TreeNodeLabel;
import com.example.ZhongxingLib.bean.TreeNodePid;

/**
 * 客户树的节点
 */
public class Bean {
    @TreeNodeId
    private String id;
    @TreeNodePid
    private String pId;
    @TreeNodeLabel
    private String deptName;
    @TreeNodeIsParent
    private int isParent;
    @TreeNodeDeviceCount
    private String deviceCount;

    /**
     * The label argument is stored as deptName. isParent is an int flag rather than a boolean, so
     * whatever reads it compares numbers.
     */
    public Bean(String id, String pId, String label, int isParent, String deviceCount) {
        this.id = id;
        this.pId = pId;
        this.deptName = label;
        this.isParent = isParent;
        this.deviceCount = deviceCount;
    }
}
