/*
 * Adapts a list of organization tree nodes into the rows of a sortable check-box list. setData
 * stores the list, and the count, ID, text and sort-key methods read it by index. getView is
 * handed the node itself together with a checked flag, and fills an LSortListViewCheckBoxView with
 * the label from getName. getName labels users, positions and organizations, but the sort key and
 * item text resolve only user nodes, so other node kinds give null there. After OnDestroy the list
 * and context are gone: the count reads 0 and the index lookups return null.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quarador.LEAP.BLL.Cache.Extend.leaporganization;
import com.quarador.LEAP.BLL.Cache.Extend.leapposition;
import com.quarador.LEAP.BO.Authority.leapusertable;
import com.quarador.LWFP.BLL.Cache.OrganTree.OrganTreeNode;
import com.quarador.android.widget.LSortListAdapter;
import com.quarador.android.widget.LSortListViewCheckBoxView;

import java.util.List;

public class LWorkFlowViewCSManViewLSortListViewAdapter extends LSortListAdapter {

    // 上下文对象
    private Context _context   = null;

    // 要显示的数据集
    private List<OrganTreeNode> _data = null;

    /**
     * The context is kept so that getView can build new row views later.
     */
    public LWorkFlowViewCSManViewLSortListViewAdapter(Context context) {
        super(context);
        
        _context = context;
    }

    /**
     * The label depends on the runtime type of the wrapped object: a user gives its name, and a
     * position or an organization gives its cnname. A null node, a null object, any other type, or
     * an exception while reading all give null.
     */
    private String getName(OrganTreeNode organTreeNode) {
        try {
            if (organTreeNode != null && organTreeNode.getOrgObject() != null) {
                if (organTreeNode.getOrgObject() instanceof leapusertable) {
                    leapusertable usr = (leapusertable)organTreeNode.getOrgObject();
                    if (usr != null) {
                        return usr.getname();
                    }
                }
                else if (organTreeNode.getOrgObject() instanceof leapposition) {
                    leapposition pos = (leapposition)organTreeNode.getOrgObject();
                    if (pos != null) {
                        return pos.getcnname();
                    }
                }
                else if (organTreeNode.getOrgObject() instanceof leaporganization) {
                    leaporganization org = (leaporganization)organTreeNode.getOrgObject();
                    if (org != null) {
                        return org.getcnname();
                    }
                }
            }
        }
        catch (Exception ex) {

        }

        return null;
    }

    //设置展示数据
    public void setData(List<OrganTreeNode> data) {
        // Only the reference is stored, so later changes to the caller's list show up in every
        // accessor without another call.
        _data = data;
    }

    public List<OrganTreeNode> getData() {
        return _data;
    }

    @Override
    public void OnDestroy() {
        // Both references are dropped before the base cleanup runs, so later calls see an empty
        // adapter rather than the old list.
        _data     = null;
        _context  = null;

        super.OnDestroy();
    }
    
    // *[Fine]--------------------------------------------------
    // @@功  能: 获取一个对象用于排序的字段,可以根据自己的需求在这里进行重写
    // @@输  入: index 对象所在的位置
    // @@输  出: 转换为String类型用于排序的字段
    // *[FINE]--------------------------------------------------
    @Override
    public String getSortString(int index) {
        // Only user nodes yield a sort key; position and organization nodes return null here even
        // though getName can label them. An index past the end is caught: index 5 on a 3-item list
        // throws IndexOutOfBoundsException, and the method returns null.
        try {
            if (_data != null) {
                OrganTreeNode item = _data.get(index);

                if (item != null && item.getOrgObject() != null && item.getOrgObject() instanceof leapusertable) {
                    leapusertable usr = (leapusertable)item.getOrgObject();
                    if (usr != null) {
                        return usr.getname();
                    }
                }
            }
        }
        catch (Exception ex) {

        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports 0; the node's own string ID is exposed through getItemDataId instead.
        return 0;
    }

    @Override
    public Object getItemData(int position) {
        // Unlike the other lookups, this one is not wrapped in a try, so an out-of-range position
        // throws to the caller.
        return _data != null ? _data.get(position) : null;
    }

    @Override
    public String getItemDataId(int position) {
        // Returns the node's ID string; a null list, a null entry or a bad index gives null.
        try {
            if (_data != null) {
                OrganTreeNode item = _data.get(position);
                if (item != null) {
                    return item.getID();
                }
            }
        }
        catch (Exception ex) {

        }

        return null;
    }

    @Override
    public String getItemDataText(int position) {
        // Like getSortString, this yields text only for user nodes.
        try {
            if (_data != null) {
                OrganTreeNode item = _data.get(position);

                if (item != null && item.getOrgObject() != null && item.getOrgObject() instanceof leapusertable) {
                    leapusertable usr = (leapusertable)item.getOrgObject();
                    if (usr != null) {
                        return usr.getname();
                    }
                }
            }
        }
        catch (Exception ex) {

        }

        return null;
    }

    @Override
    public int getDataCount() {
        // A list that was never set, or was cleared by OnDestroy, counts as empty.
        return _data != null ? _data.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object data, boolean flag) {
        try {
            // The node comes from the data argument, not from _data, so anything that is not an
            // OrganTreeNode gives no view.
            OrganTreeNode item = data != null && data instanceof OrganTreeNode ? (OrganTreeNode)data : null;
            if (item != null) {
                // A recycled view is reused when one is passed in; otherwise a new check-box row
                // is built with the stored context.
                if (convertView == null) {
                    convertView = new LSortListViewCheckBoxView(_context);
                }

                // A recycled view of some other type is not replaced, so the method returns null
                // for it. Otherwise the row gets the node's label, and its check state is set from
                // flag.
                if (convertView != null && convertView instanceof LSortListViewCheckBoxView) {
                    ((LSortListViewCheckBoxView) convertView).setText(getName(item));
                    ((LSortListViewCheckBoxView) convertView).setChecked(flag);
                    return convertView;
                }
            }
        }
        catch (Exception ex) {

        }

        // Reached for non-node data, a foreign convertView, or any exception thrown while building
        // the row.
        return null;
    }
}
