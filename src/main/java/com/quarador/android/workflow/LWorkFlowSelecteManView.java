/*
 * Shows a searchable, letter-sorted, checkable list of the people who can be chosen as next owners
 * of a workflow step. Its data is a WMBRunningData that is either passed in directly or fetched by
 * loadData on a worker thread through the "wmb_GetNextOwner2" call, using the action name and csid
 * from setData. The worker then posts message 0 to a Handler created in init, so buildData always
 * runs on the thread that built the view. buildData keeps only tip nodes of the organization tree,
 * fills the adapter, applies single or multi selection and clickability, and pre-checks the nodes
 * from setCheckData. Both setters must therefore be called before loadData, and item clicks are
 * passed on to the registered listener.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LWFP.BLL.Cache.OrganTree.OrganTreeNode;
import com.quarador.LWFP.BLL.Cache.OrganTree.OrganizationTree;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.UIManager;
import com.quarador.android.widget.LBorderLinearLayout;
import com.quarador.android.widget.LSortListView;

import java.util.ArrayList;
import java.util.List;

public class LWorkFlowSelecteManView extends LBorderLinearLayout implements LSortListView.OnLSortListViewItemClickListener, Handler.Callback {

    private Context _context = null;
    private float _density = 1.0f;
    /**
     * Created in init with this view as its callback, on the constructing thread's looper; the
     * loader thread uses it to hand results back.
     */
    private Handler _handler = null;
    /**
     * Text shown in place of the list while loading or when there is nothing to show.
     */
    private TextView _tips = null;
    private LSortListView _list = null;
    private LWorkFlowPhoneViewAdapter _adapter = null;
    private String _actionName = null;
    private String _csid = null;
    private WMBRunningData _runData = null;
    /**
     * Nodes to show as already checked, matched to list rows by getID once data is built.
     */
    private List<OrganTreeNode> _checkData = null;
    private OnLWorkFlowSelecteManViewItemClickListener _itenClickListener = null;

    public LWorkFlowSelecteManView(Context context) {
        super(context);
        this._context = context;
        init();
    }

    /**
     * With run data already set the list is built at once; otherwise a loading tip is shown and
     * the data is fetched in the background.
     */
    public void loadData() {
        if (this._runData != null) {
            buildData();
        } else {
            if (this._tips != null) {
                this._tips.setText("数据加载中，请稍候....");
                this._tips.setVisibility(View.VISIBLE);
            }
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // On failure the exception is swallowed and _runData stays null.
                        _runData = Global.getInstance().call("wmb_GetNextOwner2", WMBRunningData.class, _actionName, _csid);
                    } catch (Exception e) {
                    } finally {
                        // Sent from finally so buildData runs even after a failed call, where the
                        // null run data makes it show the no-data tip.
                        if (_handler != null) {
                            _handler.sendEmptyMessage(0);
                        }
                    }
                }
            }, "wmb_GetNextOwner2_call");
            th.start();
        }
    }

    public List<Object> getCheckedData() {
        // Returns the list view's checked items, or null once OnDestroy has released the list.
        return this._list != null ? this._list.getCheckedData() : null;
    }

    public void setOnLWorkFlowSelecteManViewItemClickListener(OnLWorkFlowSelecteManViewItemClickListener listener) {
        this._itenClickListener = listener;
    }

    public void setCheckData(List<OrganTreeNode> data) {
        this._checkData = data;
    }

    public void setData(String actionName, String csid) {
        // Both values are passed to the remote call in loadData, so they must be set before it.
        this._actionName = actionName;
        this._csid = csid;
    }

    public void setData(WMBRunningData run) {
        this._runData = run;
    }

    @Override
    public void OnDestroy() {
        // Unhooks the click listener before the list reference is dropped.
        regEvent(false);
        this._runData = null;
        this._tips = null;
        this._list = null;
        this._adapter = null;
    }

    private void init() {
        try {
            super.setBorderVisibility(false, false, false, false);
            this._density = FrameworkManager.getInstance().getDensity();
            this._handler = new Handler(this);
            this._tips = new TextView(this._context);
            if (this._tips != null) {
                this._tips.setGravity(Gravity.CENTER);
                this._tips.setTextSize(UIManager.getInstance().FontSize14);
                this._tips.setTextColor(Color.parseColor("#969696"));
                // -1 is MATCH_PARENT, so the tip and the list each request the full size of this
                // layout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                this.addView(this._tips, params);
            }
            this._list = new LSortListView(this._context);
            if (this._list != null) {
                this._list.setSearchBarBackgroundColor(Color.parseColor("#ebeded"));
                this._list.setSortBarVisible(View.VISIBLE);
                this._list.setLettersTextSize(16);
                this._list.setSortBarTextColor(Color.parseColor("#8e8e8e"));
                this._adapter = new LWorkFlowPhoneViewAdapter(this._context);
                if (this._adapter != null) {
                    this._list.setAdapter(this._adapter);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                this.addView(this._list, params);
            }
            // Done last so that the list it hooks already exists.
            regEvent(true);
        } catch (Exception e) {
        } finally {
        }
    }

    private void regEvent(boolean enabled) {
        try {
            if (this._list != null) {
                this._list.setOnLSortListViewItemClickListener(enabled ? this : null);
            }
        } catch (Exception e) {
        } finally {
        }
    }

    private void buildData() {
        try {
            if (this._runData != null) {
                if (this._tips != null) {
                    this._tips.setVisibility(View.GONE);
                }
                if (this._list != null) {
                    boolean single = false;
                    if (this._runData != null) {
                        // A null SingleOwner flag counts as false, giving multi-selection.
                        single = this._runData.getSingleOwner() == null ? false : this._runData.getSingleOwner();
                    }
                    this._list.setSingleCheck(single);
                    OrganizationTree tree = this._runData.getOrganizationTree();
                    if (tree != null) {
                        // When the tree disables the organization tree, items become unclickable.
                        this._list.setCanClick(tree.getDisableOrganTree() ? false : true);
                        // Extended nodes are preferred when present, otherwise plain nodes are
                        // used. If no tip node is found, users is null and the adapter keeps
                        // whatever list it had.
                        List<OrganTreeNode> users = getUserData(tree.getExtendNodes() != null ? tree.getExtendNodes() : tree.getNodes());
                        if (users != null) {
                            this._adapter.setData(users);
                            this._adapter.notifyDataSetChanged();
                        }
                    }
                    // Runs after the adapter gets its data so the ids can match rows; it still
                    // runs when the tree is null.
                    if (this._checkData != null) {
                        for (int i = 0; i < this._checkData.size(); i++) {
                            if (this._checkData.get(i) != null) {
                                this._list.setCheckedById(this._checkData.get(i).getID(), true);
                            }
                        }
                    }
                }
            } else {
                if (this._tips != null) {
                    this._tips.setText("暂无数据");
                    this._tips.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * Returns null rather than an empty list when nothing qualifies; for example three nodes, none
     * of them tips, give null, not a list of size 0.
     */
    private List<OrganTreeNode> getUserData(OrganTreeNode[] nodes) {
        try {
            List<OrganTreeNode> data = null;
            if (nodes != null && nodes.length > 0) {
                for (int i = 0; i < nodes.length; i++) {
                    if (nodes[i] != null && nodes[i].getIsTip()) {
                        if (data == null) {
                            data = new ArrayList<OrganTreeNode>();
                        }
                        if (data != null) {
                            data.add(nodes[i]);
                        }
                    }
                }
            }
            return data;
        } catch (Exception e) {
        } finally {
        }
        return null;
    }

    @Override
    public void onLSortListViewItemClick(View listView, View itemView, boolean checked, Object sortData) {
        try {
            if (this._itenClickListener != null) {
                this._itenClickListener.onLWorkFlowSelecteManViewItemClick(checked, sortData);
            }
        } catch (Exception e) {
        } finally {
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            if (msg != null) {
                // Message 0 is the only one sent, by the loader thread in loadData.
                if (msg.what == 0) {
                    buildData();
                }
            }
        } catch (Exception e) {
        } finally {
        }
        // False marks the message as not consumed, so the Handler's own handleMessage is also
        // called.
        return false;
    }

    /**
     * Receives the checked state and the item's sort data for every click in the list.
     */
    public interface OnLWorkFlowSelecteManViewItemClickListener {

        void onLWorkFlowSelecteManViewItemClick(boolean checked, Object sortData);

    }

}
