package com.quarador.android.workflow;

import android.content.Context;
import android.view.ViewGroup;

import com.quarador.android.widget.LTreeViewAdapter;

/**
 * Tree adapter of the contacts send page. LWorkFlowLinkManSendView adds every node itself with
 * LTreeView.addItem (one LWorkFlowLinkManCacheTable row each), so the adapter holds no list of its
 * own and only builds the rows through LTreeViewAdapter.
 */
public class LWorkFlowLinkManSendViewTreeAdapter extends LTreeViewAdapter {

    public LWorkFlowLinkManSendViewTreeAdapter(Context context) {
        super(context);
    }

    /**
     * Always 0. The nodes are added through LTreeView.addItem and are not read from this adapter.
     */
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Returns null; the rows come from the nodes added through LTreeViewAdapter.
     */
    @Override
    public ViewGroup getView(int position) {
        return null;
    }
}
