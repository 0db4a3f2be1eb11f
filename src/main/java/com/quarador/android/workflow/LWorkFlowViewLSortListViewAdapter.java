/*
 * Adapts a list of organization tree nodes into the rows of a sortable check-box list. setData
 * stores the list, and the count, ID, text and sort-key methods read it by index. getView is
 * handed the node directly together with a checked flag, and fills an LSortListViewCheckBoxView.
 * Labels, item text and sort keys all resolve the same way: a user gives its name, and a position
 * or an organization gives its cnname. Mixed lists therefore sort and display every kind.
 * OnDestroy clears the list and context, after which the count is 0.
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

public class LWorkFlowViewLSortListViewAdapter extends LSortListAdapter {

    // 上下文对象
    private Context _context   = null;

    // 要显示的数据集
    private List<OrganTreeNode> _data = null;

    public LWorkFlowViewLSortListViewAdapter(Context context) {
        super(context);
        
        // The context is kept so that getView can create new check-box rows.
        _context = context;
    }

    /**
     * The node's wrapped object is checked against user, position and organization in turn, and
     * the first match supplies the label. A null node, a null object, another type or an exception
     * all give null.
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
        // Only the reference is stored, so edits to the caller's list are seen by every later
        // lookup.
        _data   = data;
    }

    @Override
    public void OnDestroy() {
        // Clearing both fields before the base cleanup makes the adapter report zero rows and null
        // items afterwards.
        _data     = null;
        _context  = null;

        super.OnDestroy();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports 0; the string ID from getItemDataId is the only per-node identifier
        // here.
        return 0;
    }

    @Override
    public Object getItemData(int position) {
        // This lookup has no try, so a position past the end throws rather than returning null.
        return _data != null ? _data.get(position) : null;
    }

    @Override
    public String getItemDataId(int index) {
        // A null list, a null entry or an out-of-range index gives null instead of an ID.
        try {
            if (_data != null) {
                OrganTreeNode item = _data.get(index);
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
    public String getItemDataText(int index) {
        // Uses the same three-way type check as getName, but reads the node by index from _data.
        try {
            if (_data != null) {
                OrganTreeNode item = _data.get(index);

                if (item != null && item.getOrgObject() != null) {
                    if (item.getOrgObject() instanceof leapusertable) {
                        leapusertable usr = (leapusertable)item.getOrgObject();
                        if (usr != null) {
                            return usr.getname();
                        }
                    }
                    else if (item.getOrgObject() instanceof leapposition) {
                        leapposition pos = (leapposition)item.getOrgObject();
                        if (pos != null) {
                            return pos.getcnname();
                        }
                    }
                    else if (item.getOrgObject() instanceof leaporganization) {
                        leaporganization org = (leaporganization)item.getOrgObject();
                        if (org != null) {
                            return org.getcnname();
                        }
                    }
                }
            }
        }
        catch (Exception ex) {

        }

        return null;
    }

    /**
     * The sort key repeats the text rule, so a position named "Sales" and a user named "Sales"
     * produce the same key. Unknown types or a bad index give null.
     */
    @Override
    public String getSortString(int index) {
        try {
            if (_data != null) {
                OrganTreeNode item = _data.get(index);

                if (item != null && item.getOrgObject() != null) {
                    if (item.getOrgObject() instanceof leapusertable) {
                        leapusertable usr = (leapusertable)item.getOrgObject();
                        if (usr != null) {
                            return usr.getname();
                        }
                    }
                    else if (item.getOrgObject() instanceof leapposition) {
                        leapposition pos = (leapposition)item.getOrgObject();
                        if (pos != null) {
                            return pos.getcnname();
                        }
                    }
                    else if (item.getOrgObject() instanceof leaporganization) {
                        leaporganization org = (leaporganization)item.getOrgObject();
                        if (org != null) {
                            return org.getcnname();
                        }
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
        // No list means zero rows.
        return _data != null ? _data.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object data, boolean flag) {
        try {
            // The node is taken from the data argument; any non-node value leads to a null return.
            OrganTreeNode item = data != null && data instanceof OrganTreeNode ? (OrganTreeNode)data : null;
            if (item != null) {
                // A view is created only when none is recycled, using the stored context.
                if (convertView == null) {
                    convertView = new LSortListViewCheckBoxView(_context);
                }

                // A recycled view that is not a check-box row is left alone, and the method
                // returns null. Otherwise the row is given the label and the flag as its check
                // state.
                if (convertView != null && convertView instanceof LSortListViewCheckBoxView) {
                    ((LSortListViewCheckBoxView) convertView).setText(getName(item));
                    ((LSortListViewCheckBoxView) convertView).setChecked(flag);
                    return convertView;
                }
            }
        }
        catch (Exception ex) {

        }

        // Returned for non-node data, an unsuitable convertView, or any exception.
        return null;
    }
}
