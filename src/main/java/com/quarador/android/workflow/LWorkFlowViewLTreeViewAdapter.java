/*
 * Adapts a plain array of organization tree nodes to a tree view. setData stores the array, and
 * getCount, getItem and getView index into it. getView builds each row through the base class's
 * three-argument getView from the node's ID, its parent's ID and a label. Organizations are
 * labelled with cnname and users with name; other kinds give no row.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.view.ViewGroup;

import com.quarador.LEAP.BLL.Cache.Extend.leaporganization;
import com.quarador.LEAP.BO.Authority.leapusertable;
import com.quarador.LWFP.BLL.Cache.OrganTree.OrganTreeNode;
import com.quarador.android.widget.LTreeViewAdapter;

public class LWorkFlowViewLTreeViewAdapter extends LTreeViewAdapter {

    private OrganTreeNode[]  _orgTreeNodes = null;

    public LWorkFlowViewLTreeViewAdapter(Context context) {
        super(context);
    }

    public void setData(OrganTreeNode[] orgTreeNodes) {
        _orgTreeNodes = orgTreeNodes;
    }

    /**
     * Writes straight to the textSize field inherited from LTreeViewAdapter.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public ViewGroup getView(int position) {
        try{

            ViewGroup viewGroup=null;

            if(_orgTreeNodes != null) {
                // An out-of-range position throws here and is caught below, giving null.
                OrganTreeNode organTreeNode = _orgTreeNodes[position];
                if(organTreeNode != null && organTreeNode.getOrgObject() != null) {
                    // Nodes wrapping neither an organization nor a user leave viewGroup null.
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
        // A null array counts as zero rows.
        return _orgTreeNodes == null?0:_orgTreeNodes.length;
    }

    @Override
    public Object getItem(int position) {
        // There is no catch here, so an out-of-range position throws to the caller.
        return _orgTreeNodes != null?_orgTreeNodes[position]:null;
    }

    @Override
    public void OnDestroy() {
        // After this the adapter reports zero rows.
        _orgTreeNodes = null;

        super.OnDestroy();
    }
}
