/*
 * Shows a picker of people to copy on a workflow step, either as a checkable organization tree
 * (type 0) or as a flat checkable list of user nodes (any other type). init builds the title bar,
 * a body placeholder and a bottom remove-all button. refresh either loads the organization tree on
 * a worker thread, handing it to _handler, or builds the widget from data given through setData
 * and re-applies the stored checks. Each check change is forwarded to the owning LWorkFlowView
 * through changeCSManSelectedData, so the parent, not this view, keeps the selection; this view
 * only mirrors it and keeps the remove-all label count current.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.BO.Authority.leapusertable;
import com.quarador.LWFP.BLL.Cache.OrganTree.OrganTreeNode;
import com.quarador.LWFP.BLL.Cache.OrganTree.OrganizationTree;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.LFView;
import com.quarador.android.R;
import com.quarador.android.UIManager;
import com.quarador.android.widget.LContainerView;
import com.quarador.android.widget.LPopButtonGroupView;
import com.quarador.android.widget.LSortListView;
import com.quarador.android.widget.LTreeView;

import java.util.ArrayList;
import java.util.List;

public class LWorkFlowViewCSManView extends LFView implements  LTreeView.OnLTreeViewCheckedListener ,  LSortListView.OnLSortListViewItemClickListener ,LPopButtonGroupView.OnLPopButtonGroupViewClickListener {

	private Context				_context = null ;
	private LContainerView 		_view = null ;
	private LTreeView 			_tree = null ;
	private LSortListView 		_list = null ;
	/**
	 * 0 selects the tree widget; every other value selects the list. Read by the build, check and
	 * clear paths, so it must be set before refresh.
	 */
	private int 				_type = 0 ;
	
	private LWorkFlowViewCSManViewLTreeViewAdapter		_treeAdapter = null ;
	private LWorkFlowViewCSManViewLSortListViewAdapter 	_listAdapter = null ;
	private LWorkFlowView       _lwfSendToView = null ;
	
	/**
	 * IDs of the nodes to show as checked, copied from the nodes given to setData and re-applied
	 * by initData.
	 */
	private ArrayList<String>  	_selectedData = null ;
	/**
	 * Only the loading text created in init uses this size, so setTreeTextSize must run before
	 * init to have an effect.
	 */
	private float 				_treeTextSize = UIManager.getInstance().FontSize17 ;
	
	private OrganizationTree	_data = null ;
	
	public LWorkFlowViewCSManView(Context context , LWorkFlowView lwfSendToView){
		super(context);
		_context = context ;
		_lwfSendToView = lwfSendToView ;
	}
	
	/**
	 * Passing true attaches this view as the click listener of the back and remove-all buttons;
	 * false detaches it. The confirm button is never registered, so its clicks are not handled
	 * here.
	 */
	private void regEvent(boolean b){
		try {
			if(_view == null){
				return ;
			}
			View view = _view.findViewById(BTN_BACK_ID) ;
			if(view != null){
				if(view instanceof LPopButtonGroupView){
					((LPopButtonGroupView)view).setOnLPopButtonGroupViewClickListener(b ? this : null);
				}
			}
			
			view = _view.findViewById(BTN_DELALL_ID) ;
			if(view != null){
				if(view instanceof LPopButtonGroupView){
					((LPopButtonGroupView)view).setOnLPopButtonGroupViewClickListener(b ? this : null);
				}
			}
		} catch (Exception e) {
		
		}
	}
	
	/**
	 * Counts the checked items of whichever widget _type selects and shows it on the remove-all
	 * button, e.g. 3 checked gives "全部移除[3]". With nothing checked, or before a widget is built,
	 * the plain label is shown.
	 */
	private void initDelAllBtn(){
		try {
			if(_view != null){
				List<Object> cdata = null ;
				View view = _view.findViewById(BTN_DELALL_ID) ;
				LPopButtonGroupView btn = null ;
				if(view != null){
					if(view instanceof LPopButtonGroupView){
						btn = (LPopButtonGroupView)view ;
					}
				}
				if(btn != null){
					if(_type == 0){
						if(_tree != null){
							cdata = _tree.getCheckedData() ;
						}
					}else{
						if(_list != null){
							cdata = _list.getCheckedData();
						}
					}
					if(cdata != null && cdata.size() > 0){
						btn.updateButtonText(BTN_DELALL_ID, "全部移除["+cdata.size()+"]");
					}else{
						btn.updateButtonText(BTN_DELALL_ID, "全部移除");
					}
				}
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Keeps only nodes whose org object is a leapusertable, in input order; e.g. [department,
	 * user, null] yields a one-element list. Returns null rather than an empty list when the input
	 * is null, empty or holds no user.
	 */
	private List<OrganTreeNode> getUserData(OrganTreeNode[] srcData){
		try {
			List<OrganTreeNode>	 retList = null ;
			if(srcData != null && srcData.length > 0){
				for(int i = 0 ; i < srcData.length ; i ++){
					if(srcData[i] != null){
						if(srcData[i].getOrgObject() != null){
							if(srcData[i].getOrgObject() instanceof leapusertable){
								if(retList == null){
									retList = new ArrayList<OrganTreeNode>();
								}
								if(retList != null){
									retList.add(srcData[i]);
								}
							}
						}
					}
				}
			}
			return retList ;
		} catch (Exception e) {
		
		}
		return null ;
	}
	
	/**
	 * Builds the list only once: the _list == null guard makes later calls no-ops. It also returns
	 * early once OnDestroy has cleared _view, so a late handler message builds nothing.
	 */
	private void buildList(OrganizationTree data){
		if(data == null){
			return ;
		}
		try {
			if(_view != null && _list == null){
				LinearLayout bobyView = null ;
				View view = _view.findViewById(BODYID) ;
				if(view != null){
					if(view instanceof LinearLayout){
						bobyView = (LinearLayout)view ;
					}
				}
				if(bobyView != null){
					// Removes the loading text placed in the BODYID container by init.
					bobyView.removeAllViews();
					_list = new LSortListView(_context);
					if(_list != null){
						_list.setOnLSortListViewItemClickListener(this);
						bobyView.addView(_list ,new ViewGroup.LayoutParams(-1, -1));
						_list.setSingleCheck(false);
						_listAdapter = new LWorkFlowViewCSManViewLSortListViewAdapter(_context);
						if(_listAdapter != null){
							_list.setAdapter(_listAdapter);
							// Only user nodes from data.getNodes() go into the list; the adapter
							// may receive null when no users are found.
							_listAdapter.setData(getUserData(data.getNodes()));
							_listAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Same one-time build as buildList, but the whole OrganizationTree goes to the tree adapter,
	 * so departments stay visible as branches.
	 */
	private void buildTree(OrganizationTree data){
		if(data == null){
			return ;
		}
		try {
			if(_view != null && _tree == null){
				LinearLayout bobyView = null ;
				View view = _view.findViewById(BODYID) ;
				if(view != null){
					if(view instanceof LinearLayout){
						bobyView = (LinearLayout)view ;
					}
				}
				if(bobyView != null){
					bobyView.removeAllViews();
					_tree = new LTreeView(_context);
					if(_tree != null){
						_tree.setOnLTreeViewCheckedListener(this);
						bobyView.addView(_tree ,new ViewGroup.LayoutParams(-1, -1));
						_tree.setSingleSelect(false);
						_treeAdapter = new LWorkFlowViewCSManViewLTreeViewAdapter(_context);
						if(_treeAdapter != null){
							_tree.setAdapter(_treeAdapter);
							_treeAdapter.setData(data);
							_treeAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Clears every check and then re-checks each stored ID, skipping null or empty ones, so the
	 * widget matches _selectedData exactly rather than adding to old checks. Ends by updating the
	 * remove-all count.
	 */
	private void initData(){
		try {
			String id = null ;
			if(_type == 0){
				if(_tree != null){
					_tree.setSelected(false);
					if(_selectedData != null){
						for(int i = 0 ; i < _selectedData.size() ; i ++){
							id = _selectedData.get(i) ;
							if(id != null && !"".equals(id)){
								_tree.setCheckedById(id,true);
							}
						}
					}
				}
			}else{
				if(_list != null){
					_list.setSelected(false);
					if(_selectedData != null){
						for(int i = 0 ; i < _selectedData.size() ; i ++){
							id = _selectedData.get(i) ;
							if(id != null && !"".equals(id)){
								_list.setCheckedById(id,true);
							}
						}
					}
				}
			}
			initDelAllBtn();
		} catch (Exception e) {
			
		}
	}
	
	public void setType(int type){
		_type = type ;
	}
	
	public void setTreeTextSize(float size){
		_treeTextSize = size ;
	}
	
	/**
	 * Stores the tree for refresh and replaces the stored IDs with those of selectedData. A null
	 * selectedData leaves no IDs. A null element makes getID throw; the exception is swallowed, so
	 * only the IDs before it are kept.
	 */
	public void setData(OrganizationTree data , ArrayList<OrganTreeNode> selectedData){
		try {
			if(_selectedData == null){
				_selectedData = new ArrayList<String>();
			}
			if(_selectedData != null){
				_selectedData.clear();
				_data = data ;
				if(selectedData != null){
					for(int i = 0 ; i < selectedData.size() ; i ++){
						_selectedData.add(selectedData.get(i).getID());
					}
				}
			}
		} catch (Exception e) {
			
		}
	}

	@Override
	public void OnDestroy() {
		// Detaches the button listeners before the references are dropped.
		regEvent(false);
		_data = null ;
		if(_list != null){
			_list.setOnLSortListViewItemClickListener(null);
			_list.OnDestroy();
			_list = null ;
		}
		if(_tree != null){
			_tree.setOnLTreeViewSelectedListener(null);
			_tree.OnDestroy();
			_tree = null ;
		}
		if(_treeAdapter != null){
			_treeAdapter.OnDestroy();
			_treeAdapter = null ;
		}
		if(_selectedData != null){
			_selectedData.clear();
			_selectedData = null ;
		}
		_lwfSendToView = null ;
		// With _handler null, a worker still loading in refresh finds nothing to post to and drops
		// its result.
		_handler = null ;
		_view = null ;
		super.OnDestroy();
	}
	
	@Override
	public void init() {
		try {
			if(_context == null){
				_context = getContext() ;
			}
			if(_context == null){
				return ;
			}
			if(_view == null){
				_view = new LContainerView(_context);
				if(_view != null){
					LinearLayout titleView = _view.getTitleLayout() ;
					if(titleView != null){
						titleView.setBackgroundResource(R.drawable.lcontainerview_title_bg_rightangle);
						titleView.setGravity(Gravity.CENTER_VERTICAL);
						// Sizes are given in dp and scaled by density; e.g. the 45 dp title height
						// becomes 90 px at density 2.0.
						titleView.setPadding((int)(10 * getDensity()), (int)(5 * getDensity()), (int)(10 * getDensity()), (int)(2 * getDensity()));
						titleView.setLayoutParams(new LinearLayout.LayoutParams(-1,(int)(45 * getDensity())));
						
						LPopButtonGroupView titleBack = new LPopButtonGroupView(_context);
						if(titleBack != null){
							titleBack.setId(BTN_BACK_ID);
							// Button ID 1 equals BTN_BACK_ID, the value the click handler compares
							// against.
							titleBack.addButtonView(1,"返  回");
							titleView.addView(titleBack,new ViewGroup.LayoutParams((int)(80 * getDensity()), -2));
						}
						
						TextView title = new TextView(_context);
						if(title != null){
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,-2);
							if(params != null){
								params.weight = 1 ;
								title.setLayoutParams(params);
							}
							title.setGravity(Gravity.CENTER);
							title.setText("抄送人");
							title.setTextColor(Color.parseColor("#2a2b2b"));
							title.setTextSize(UIManager.getInstance().FontSize20);
							titleView.addView(title);
						}
						
						LPopButtonGroupView confirnButton = new LPopButtonGroupView(_context);
						if(confirnButton != null){
							confirnButton.setId(BTN_CONFIRM_ID);
							// INVISIBLE keeps the confirm button's 80 dp of space, matching the
							// back button, so the weighted title stays centred between them.
							confirnButton.setVisibility(View.INVISIBLE);
							confirnButton.addButtonView(BTN_CONFIRM_ID,"确  定");
							titleView.addView(confirnButton,new ViewGroup.LayoutParams((int)(80 * getDensity()), -2));
						}
					}
					LinearLayout bobyView = _view.getBodyLayout() ;
					if(bobyView != null){
						bobyView.setBackgroundColor(Color.WHITE);
						bobyView.setOrientation(LinearLayout.VERTICAL);
						
						LinearLayout body = new LinearLayout(_context);
						if(body != null){
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,0);
							if(params != null){
								params.weight = 1 ;
								body.setLayoutParams(params);
							}
							// The build methods find this container by BODYID and replace its
							// loading text with the tree or list.
							body.setId(BODYID);
							TextView tv = new TextView(_context);
							if(tv != null){
								tv.setGravity(Gravity.CENTER);
								tv.setTextSize(_treeTextSize);
								tv.setTextColor(Color.BLACK);
								tv.setText("数据加载中，请稍候....");
								body.addView(tv ,new ViewGroup.LayoutParams(-1, -1));
							}
							bobyView.addView(body);
						}
						
						LinearLayout buttomView = new LinearLayout(_context);
						if(buttomView != null){
							buttomView.setOrientation(LinearLayout.HORIZONTAL);
							
							LinearLayout cleanAllButtonBody = new LinearLayout(_context);
							if(cleanAllButtonBody != null){
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,-1);
								if(params != null){
									params.weight = 1 ;
									cleanAllButtonBody.setLayoutParams(params);
								}
								cleanAllButtonBody.setGravity(Gravity.CENTER);
								LPopButtonGroupView cleanAllButton = new LPopButtonGroupView(_context);
								if(cleanAllButton != null){
									cleanAllButton.setId(BTN_DELALL_ID);
									// Button ID 11 equals BTN_DELALL_ID, which the click handler
									// and initDelAllBtn use.
									cleanAllButton.addButtonView(11,"全部移除");
									cleanAllButtonBody.addView(cleanAllButton,new ViewGroup.LayoutParams((int)(160 * getDensity()), ViewGroup.LayoutParams.WRAP_CONTENT));
								}
								buttomView.addView(cleanAllButtonBody);
							}
							
							
							bobyView.addView(buttomView , new ViewGroup.LayoutParams(-1,(int)(45 * getDensity())));
						}
					}
					regEvent(true);
				}
			}
		} catch (Exception e) {
			
		}
	}

	@Override
	public void refresh() {
		// With no data yet, the tree is fetched remotely; otherwise the widget is built from _data
		// and the stored checks are applied. The handler path neither sets _data nor calls
		// initData, so stored checks appear only on a refresh after setData has supplied a tree.
		if(_data == null){
			// Load the organization tree in the background; the result goes to the UI thread via _handler
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					OrganizationTree data = null ;
					try {
						data = Global.getInstance().call("WFConstructOrganTree", OrganizationTree.class, new Object[]{null, null, true, 2, 3, 0, 0, null, true, 0, null, false});
					} catch (Exception e) {
						
					} finally {
						// Runs in finally so the UI is told even when the call throws; data is
						// then null and the handler ignores it, leaving the loading text shown.
						if (_handler != null) {
							Message msg = _handler.obtainMessage();
							if (msg != null) {
								msg.what = 0;
								msg.obj = data;
								_handler.sendMessage(msg);
							}
						}
					}
				}
			}, "LWFSendToViewCSManView_WFConstructOrganTree").start();
		}else{
			if(_type == 0){
				buildTree(_data);
			}else{
				buildList(_data);
			}
			// Runs on every refresh with data, so checks are reset to _selectedData even when the
			// widget already existed and the build call did nothing.
			initData();
		}
	}

	@Override
	public void refreshByTime() {
		
	}

	@Override
	public View getView() {
		return _view ;
	}

	@Override
	public FormParameter getFormParameter() {
		FormParameter fp = new FormParameter();
		fp.setWidth(-1);
		fp.setHeight(-1);
		// The title bar is hidden because init draws its own title with back and confirm buttons.
		fp.setShowtitle(false);
		return fp;
	}
	
	@Override
	public void onLTreeViewChecked(View v,boolean selected,Object data) {
		try {
			if(data != null){
				if(data instanceof OrganTreeNode){
					if(_lwfSendToView != null){
						_lwfSendToView.changeCSManSelectedData(selected, (OrganTreeNode)data);
					}
					initDelAllBtn();
				}
			}
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onLSortListViewItemClick(View listView,View itemView,boolean checked,Object data) {
		try {
			if(data != null){
				if(data instanceof OrganTreeNode){
					if(_lwfSendToView != null){
						_lwfSendToView.changeCSManSelectedData(checked, (OrganTreeNode)data);
					}
					initDelAllBtn();
				}
			}
		} catch (Exception e) {
			
		}
	}
	

	@Override
	public void onLPopButtonGroupViewClick(View view, View eventView) {
		try {
			if(eventView != null){
				if(BTN_BACK_ID == eventView.getId()){
					closeForm();
				}else if(BTN_DELALL_ID == eventView.getId()){
					// Unchecks the widget first so the recount below shows the plain label, then
					// tells the parent to clear its selection as well.
					if(_type == 0){
						if(_tree != null){
							_tree.setCheckedAll(false);
						}
					}else{
						if(_list != null){
							_list.setCheckedAll(false);
						}
					}
					initDelAllBtn();
					if(_lwfSendToView != null){
						_lwfSendToView.clearCSMan();
					}
				}
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Shared by init, regEvent, initDelAllBtn and the click handler, so changing one value
	 * requires the matching addButtonView or setId call to change too.
	 */
	private final int BTN_DELALL_ID = 11 ;
	private final int BTN_BACK_ID = 1 ;
	private final int BTN_CONFIRM_ID = 2 ;
	private final int BODYID = 10 ;
	/**
	 * A no-argument Handler uses the Looper of the thread that builds this view, so widgets are
	 * built on that thread. It passes the loaded tree to the parent and then builds the widget for
	 * the current _type.
	 */
	private Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (msg != null) {
					if (msg.what == 0) {
						if (msg.obj != null) {
							if (msg.obj instanceof OrganizationTree) {
								if(_lwfSendToView != null){
									_lwfSendToView.setCsmanTreeData((OrganizationTree)msg.obj);
								}
								if(_type == 0){
									buildTree((OrganizationTree)msg.obj);
								}else{
									buildList((OrganizationTree)msg.obj);
								}
							}
						}
					}
				}
			} catch (Exception e) {

			}
		}
	};
}
