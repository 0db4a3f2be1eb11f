/*
 * Supplies a sortable list with OrganTreeNode entries, giving each node's id, display name and
 * sort key and binding it to a LWorkFlowPhoneListItemView row. Every text lookup goes through
 * getName, which picks the label by the runtime type of the node's org object: a user, a position
 * or an organization. The list is only held after setData and is dropped in OnDestroy. While it is
 * null the count is 0 and every lookup yields null.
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

import java.util.List;

public class LWorkFlowPhoneViewAdapter extends LSortListAdapter {

    /**
     * Needed by getView to create new row views; cleared in OnDestroy.
     */
    private Context _context = null;
    /**
     * Held by reference exactly as passed to setData; null behaves as an empty list.
     */
    private List<OrganTreeNode> _data = null;

    public LWorkFlowPhoneViewAdapter(Context context) {
        super(context);
        this._context = context;
    }

    /**
     * Only stores the list, so the caller must call notifyDataSetChanged afterwards, as
     * LWorkFlowSelecteManView.buildData does.
     */
    public void setData(List<OrganTreeNode> data) {
        this._data = data;
    }

    @Override
    public void OnDestroy() {
        this._data = null;
        this._context = null;
        super.OnDestroy();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItemData(int position) {
        // Unlike the id and text lookups this is not inside a try, so an out-of-range position
        // throws here instead of yielding null.
        return this._data != null ? this._data.get(position) : null;
    }

    @Override
    public String getItemDataId(int index) {
        // Any exception, such as an index past the end, is swallowed and the method falls through
        // to return null.
        try {
            if (this._data != null) {
                OrganTreeNode node = this._data.get(index);
                if (node != null) {
                    return node.getID();
                }
            }
        } catch (Exception e) {
        } finally {
        }
        return null;
    }

    @Override
    public String getItemDataText(int index) {
        try {
            if (this._data != null) {
                OrganTreeNode node = this._data.get(index);
                if (node != null) {
                    return getName(node);
                }
            }
        } catch (Exception e) {
        } finally {
        }
        return null;
    }

    /**
     * A user yields getname, while a position or organization yields getcnname. A null node, a
     * null org object or any other type yields null.
     */
    private String getName(OrganTreeNode node) {
        try {
            if (node != null && node.getOrgObject() != null) {
                if (node.getOrgObject() instanceof leapusertable) {
                    leapusertable user = (leapusertable) node.getOrgObject();
                    if (user != null) {
                        return user.getname();
                    }
                } else if (node.getOrgObject() instanceof leapposition) {
                    leapposition position = (leapposition) node.getOrgObject();
                    if (position != null) {
                        return position.getcnname();
                    }
                } else if (node.getOrgObject() instanceof leaporganization) {
                    leaporganization org = (leaporganization) node.getOrgObject();
                    if (org != null) {
                        return org.getcnname();
                    }
                }
            }
        } catch (Exception e) {
        } finally {
        }
        return null;
    }

    @Override
    public String getSortString(int index) {
        try {
            if (this._data != null) {
                OrganTreeNode node = this._data.get(index);
                if (node != null) {
                    return getName(node);
                }
            }
        } catch (Exception e) {
        } finally {
        }
        return null;
    }

    @Override
    public int getDataCount() {
        // A null list reports 0 rows, so the base list draws nothing before setData.
        return this._data != null ? this._data.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object data, boolean checked) {
        try {
            if (data != null && data instanceof OrganTreeNode) {
                OrganTreeNode node = (OrganTreeNode) data;
                if (node != null) {
                    if (convertView == null) {
                        convertView = new LWorkFlowPhoneListItemView(this._context);
                    }
                    if (convertView != null && convertView instanceof LWorkFlowPhoneListItemView) {
                        ((LWorkFlowPhoneListItemView) convertView).setText(getName(node));
                        ((LWorkFlowPhoneListItemView) convertView).setChecked(checked);
                        return convertView;
                    }
                }
            }
        } catch (Exception e) {
        } finally {
        }
        return null;
    }

}
