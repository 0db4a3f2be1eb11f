/*
 * Feeds the flat node array of an OrganizationTree to a tree view adapter. getCount and getItem
 * index into the array from getNodes. getView turns the node at a position into a row through the
 * base class's three-argument getView, passing the node's ID, its parent's ID and a label. Only
 * organization and user nodes get a row; other node kinds, missing data or any exception give
 * null. OnDestroy drops the tree, after which the count is 0.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.view.ViewGroup;

import com.quarador.LEAP.BLL.Cache.Extend.leaporganization;
import com.quarador.LEAP.BO.Authority.leapusertable;
import com.quarador.LWFP.BLL.Cache.OrganTree.OrganTreeNode;
import com.quarador.LWFP.BLL.Cache.OrganTree.OrganizationTree;
import com.quarador.android.widget.LTreeViewAdapter;

public class LWorkFlowViewCSManViewLTreeViewAdapter extends LTreeViewAdapter {

    // 上下文对象
    private Context _context   = null;

    // 要显示的数据集
    private OrganizationTree _data = null;

    public LWorkFlowViewCSManViewLTreeViewAdapter(Context context) {
        super(context);

        // The context is held only by reference and is released in OnDestroy.
        _context = context;
    }

    //设置展示数据
    public void setData(OrganizationTree data) {
        _data = data;
    }

    public OrganizationTree getData() {
        return _data;
    }

    @Override
    public void OnDestroy() {
        _data     = null;
        _context  = null;

        super.OnDestroy();
    }

    @Override
    public ViewGroup getView(int position) {

        try{

            ViewGroup viewGroup=null;
            // getNodes is called again on every access, so the tree must not change its array
            // between getCount and getView.
            if(_data != null && _data.getNodes() != null) {

                // A position outside the array throws here; the catch below turns that into a null
                // view.
                OrganTreeNode organTreeNode = _data.getNodes()[position];

                if(organTreeNode != null) {

                    // Organization nodes are labelled with cnname and user nodes with name. Any
                    // other object type leaves viewGroup null.
                    if(organTreeNode.getOrgObject() instanceof leaporganization ) {
                        leaporganization leaporg = (leaporganization)organTreeNode.getOrgObject();
                        if(leaporg != null)
                            viewGroup = this.getView(organTreeNode.getID(),organTreeNode.getParentID(),leaporg.getcnname());
                    }
                    else if(organTreeNode.getOrgObject() instanceof leapusertable) {
                        leapusertable leapuser = (leapusertable)organTreeNode.getOrgObject();
                        if(leapuser != null)
                            viewGroup = this.getView(organTreeNode.getID(),organTreeNode.getParentID(),leapuser.getname());
                    }

                }
            }
            return viewGroup;

        }catch(Exception ex){

        }

        return null;

    }

    @Override
    public int getCount() {
        // A missing tree or a null node array counts as zero rows.
        return _data != null && _data.getNodes()!=null ? _data.getNodes().length:0;
    }

    @Override
    public Object getItem(int position) {
        // There is no try here, so an out-of-range position throws to the caller instead of
        // returning null.
        return _data != null && _data.getNodes()!=null?_data.getNodes()[position]:null;
    }

}
