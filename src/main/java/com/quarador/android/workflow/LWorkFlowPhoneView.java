/*
 * A phone screen that moves a workflow entry to its next step. After setData and init, refresh
 * either lists the possible next actions or, when there is only one, goes straight to a tabbed
 * page. The tabs let the user pick owners, copy recipients, fill a form, write a note and choose
 * reminder channels. The tab strip and the view pager are kept index-aligned, and each tab's data
 * key says which page sits at that index. Remote lookups and the final wmb_DoAction call run on
 * worker threads and post messages 0, 1 and 2 back to the handler, which updates the pages or
 * reports to the result listener.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.BLL.Cache.Extend.leaporganization;
import com.quarador.LEAP.BLL.Cache.Extend.leapposition;
import com.quarador.LEAP.BO.Authority.leapusertable;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Cache.OrganTree.OrganTreeNode;
import com.quarador.LWFP.BLL.Cache.OrganTree.OrganizationTree;
import com.quarador.LWFP.BLL.Mobile.Object.WMBAction;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.LWFP.BLL.Object.Remind;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.ILFMsgListener;
import com.quarador.android.LFView;
import com.quarador.android.UIManager;
import com.quarador.android.database.LDBHelper;
import com.quarador.android.database.table.LWorkFlowViewNoteCache;
import com.quarador.android.util.Util;
import com.quarador.android.widget.LCheckBox;
import com.quarador.android.widget.LPopButtonGroupView;
import com.quarador.android.widget.LProgressDialog;
import com.quarador.android.widget.LSortListView;
import com.quarador.android.widget.LTabTitleView;
import com.quarador.android.widget.LViewPager;
import com.quarador.android.widget.charts.LAngleView;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One instance serves as the listener for title-bar clicks, handler messages, list checks, tab and
 * pager selection and framework messages, so every callback shares the fields below.
 */
public class LWorkFlowPhoneView extends LFView implements View.OnClickListener,Handler.Callback,LSortListView.OnLSortListViewItemClickListener,
															  LTabTitleView.OnLTabTitleViewSelectedListener,LViewPager.OnLViewPagerSelectedListener,ILFMsgListener {
	/**
	 * Cleared in OnDestroy, which is why many methods check it before building views or showing
	 * toasts.
	 */
	private Context _context = null;
	/**
	 * Root vertical layout holding the title bar and the body; setTitle, setSendToBtnEnabled,
	 * setSendToVisibility and regEvent find the title children in it by the ids 1, 2 and 3.
	 */
	private LinearLayout _view = null;
	
	/**
	 * Created in init; until then setTitleBackgroundColor only stores the color, and init applies
	 * it.
	 */
	private LinearLayout _title = null;	
	/**
	 * Content area whose children are replaced wholesale by refresh, initActions and
	 * initSendtoView.
	 */
	private LinearLayout _body = null;
	/**
	 * Reminder checkbox group, recreated by each initSendtoView; getRemind reads its checkboxes by
	 * the ids 1, 2 and 3 that initRemind gives them.
	 */
	private LPopButtonGroupView _popView = null;
	/**
	 * Created lazily by showDialog and reused; it is cancelled when the send result arrives as
	 * message 2.
	 */
	private LProgressDialog _pdig = null;
	
	/**
	 * Source of the next actions, entry, current step and reminder defaults; must be set with
	 * setData before refresh.
	 */
	private WMBRunningData _runData = null; //流程信息
	/**
	 * Reset to the first action by refresh and replaced when the user taps an action row;
	 * handleMessage compares owner replies against it by identity.
	 */
	private WMBAction _action = null; //选中的动作
	/**
	 * Written from the worker thread started in initData and read by buildCS after message 1;
	 * reset to null by initSendto so each action fetches it again.
	 */
	protected OrganizationTree _csData = null; //抄送人数据
	/**
	 * Reset by initSendto and filled only by handleMessage when the reply belongs to the current
	 * action; non-null stops initData from fetching again.
	 */
	private WMBRunningData _fsData = null; //承办人数据
	
	/**
	 * When null or empty, showDialog shows no progress dialog at all.
	 */
	private String _progressDialogTips = "数据处理中，请稍候....";
		
	protected String _noteData = null; //小纸条内容
	private boolean _isNoteCache = true; //小纸条是否缓存
	
	/**
	 * Taken from the entry id in initSendto; it keys both the cached-note lookup in initNote and
	 * the delete after a successful send.
	 */
	private String _workFlowId = null; //流程ID
	/**
	 * Replaced in initSendto with text naming the entry's event name, or its event code when there
	 * is no name; getRemind sends it with any reminder.
	 */
	private String _remindContent = "系统提醒您:有新的事务等待您处理！"; //默认提醒内容
	
	/**
	 * True while the back button should close the screen (action list shown, or only one action);
	 * set false once the user picks an action from the list, so back returns to the list instead.
	 */
	private boolean _iscloseform = true;
	
	/**
	 * Starts from the running data and is overwritten from the owner reply in buildFS; it switches
	 * the owner list to single-check mode.
	 */
	private boolean _isSingleOwner = false; //是否单个承办人
	/**
	 * Current step id from the running data; send refuses to run without a non-empty value.
	 */
	private String _csid = null; //当前环节ID
	
	protected LTabTitleView _ltab = null;
	protected LViewPager _lviewpager = null;
	/**
	 * A positive value sets the tab bar height in pixels; otherwise initSendtoView uses 45 dp.
	 */
	protected int _ltabHeight = -1; //控制按钮高度
	
	/**
	 * Form object built by reflection the first time the form tab is opened; reset to null in
	 * initSendto so a new action gets a new form.
	 */
	private ILWorkFlowTable _iaf = null; //表单实例
		
	/**
	 * Created with this object as callback, so messages posted by worker threads are handled on
	 * the thread that built the view.
	 */
	private Handler _handler = null;
	
	/**
	 * When non-empty, every remote call goes through callExternal with this name instead of call
	 * with _serviceName.
	 */
	private String _clientName = null;
	private String _serviceName = "leap"; //默认业务逻辑服务名称
	
	private int _titlebackgroundcolor = Color.parseColor("#18b4ed");
	

	/**
	 * When set, the note is not passed to wmb_DoAction; it is handed to this listener on the
	 * worker thread after a non-null result, and the note tab is always added.
	 */
	private OnLWorkFlowPhoneViewNoteSaveBackgroundThreadLinstener _noteSaveListener = null; 
	/**
	 * Gets 1 with the returned data on success, -1 with null on failure, and 0 with null when
	 * message -10 arrives while _iscloseform is true.
	 */
	private OnLWorkFlowPhoneViewResultListener _resultLinstener = null;
	
	/**
	 * Android's Handler(Callback) binds to the current thread's Looper, so the view has to be
	 * constructed on a thread that has one, normally the UI thread.
	 */
	public LWorkFlowPhoneView(Context c){
		super(c);
		
		_context = c;
		
		_handler = new Handler(this);
	}
	
	/**
	 * Stores the color for init and also applies it at once if the title bar already exists.
	 */
	public void setTitleBackgroundColor(int color){
		_titlebackgroundcolor = color;
		
		if(_title != null){
			_title.setBackgroundColor(color);
		}
	}
	
	public void setClientName(String name){
		_clientName = name;
	}
	
	public void setServiceName(String serviceName){
		_serviceName = serviceName;
	}
	
	public void setProgressDialogTips(String tips){
		_progressDialogTips = tips;
	}
	
	public void setOnLWorkFlowPhoneViewResultListener(OnLWorkFlowPhoneViewResultListener listener){
		_resultLinstener = listener;
	}
	
	public void setOnLWorkFlowPhoneViewNoteSaveBackgroundThreadLinstener(OnLWorkFlowPhoneViewNoteSaveBackgroundThreadLinstener listener){
		_noteSaveListener = listener;
	}
	
	public void setNoteCache(boolean isopen){
		_isNoteCache = isopen;
	}
	
	/**
	 * refresh reads the next actions from this data, so it must be set before refresh runs.
	 */
	public void setData(WMBRunningData runData){
		_runData = runData;
	}
	
	/**
	 * regEvent(false) has to run before _view is nulled, because it finds the back and send
	 * buttons through _view to detach them.
	 */
	@Override
	public void OnDestroy() {
		if(_pdig != null){
			if(_pdig.isShowing()){
				_pdig.cancel();
			}
			
			_pdig = null;
		}
		
		
		regEvent(false);
		
		_popView = null;
		
		_fsData = null;
		_csData = null;
		
		_noteSaveListener = null;
		_runData = null;
		_body = null;
		_view = null;
		_context = null;
		super.OnDestroy();
	}

	@Override
	public void init() {
		try{
			if(_context != null){
				_view = new LinearLayout(_context);
				
				if(_view != null){
					_view.setOrientation(LinearLayout.VERTICAL);
					_view.setBackgroundColor(Color.WHITE);
					
					_title = new LinearLayout(_context);
					
					if(_title != null){
						_title.setOrientation(LinearLayout.HORIZONTAL);
						_title.setBackgroundColor(_titlebackgroundcolor);
						_title.setGravity(Gravity.CENTER_VERTICAL);
						
						LinearLayout btnbody = new LinearLayout(_context);
						
						if(btnbody != null){
							// Id 1 marks the back area; onClick and regEvent both look it up by
							// this id.
							btnbody.setId(1);
							
							btnbody.setGravity(Gravity.CENTER_VERTICAL);
							
							btnbody.setPadding(Util.dip2px(_context, 5), 0, 0, 0);
							
							LAngleView backicon = new LAngleView(_context);
							
							if(backicon != null){
								backicon.setStrokeWidth(1.2f);
								backicon.setColor(Color.WHITE);
								
								// The arrow is sized in raw pixels by scaling 10 by 20 with the
								// screen density.
								btnbody.addView(backicon, new ViewGroup.LayoutParams((int)(10 * getDensity()), (int)(20 * getDensity())));
							}
							
							_title.addView(btnbody, new ViewGroup.LayoutParams(Util.dip2px(_context, 50), -1));
						}
						
						TextView titletv = new TextView(_context);
						
						if(titletv != null){
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1);
							
							if(params != null){
								// Width 0 with weight 1 lets the title take whatever width the two
								// 50 dp side areas leave.
								params.weight = 1.0f;
								
								titletv.setLayoutParams(params);
							}
							
							// Id 2 is the title text that setTitle rewrites for each page.
							titletv.setId(2);
							
							titletv.setTextSize(UIManager.getInstance().FontSize16);
							
							titletv.setGravity(Gravity.CENTER);
							
							titletv.setTextColor(Color.WHITE);
							
							_title.addView(titletv);
						}
						
						TextView sendtotv = new TextView(_context);
						
						if(sendtotv != null){
							// Id 3 is the send button; it stays invisible until initSendtoView
							// shows it and disabled until an owner is chosen or no owner is
							// needed.
							sendtotv.setId(3);
							sendtotv.setTextSize(UIManager.getInstance().FontSize15);
							sendtotv.setGravity(Gravity.CENTER);
							sendtotv.setTextColor(Color.WHITE);
							sendtotv.setVisibility(View.INVISIBLE);
							sendtotv.setText("发送");
							
							_title.addView(sendtotv, new ViewGroup.LayoutParams(Util.dip2px(_context, 50), -1));
						}
										
						_view.addView(_title, new ViewGroup.LayoutParams(-1, Util.dip2px(_context, 50)));
					}
					
					_body = new LinearLayout(_context);
					
					if(_body != null){
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 0);
						
						if(params != null){
							// Height 0 with weight 1 lets the body fill the space under the 50 dp
							// title bar.
							params.weight = 1.0f;
							
							_body.setLayoutParams(params);
						}
						
						_view.addView(_body);
					}
				}
			}
			
			// Runs after the views are built so that findViewById can find ids 1 and 3; any
			// exception in this method is swallowed.
			regEvent(true);
		}

		catch(Exception e)
		{

		}
		
		finally
		{
			
		}
	}

	@Override
	public void refresh() {
		try{
			if(_runData != null && _runData.getNextActions() != null && _runData.getNextActions().length > 0){			
				_action = _runData.getNextActions()[0];
				
				if(1 == _runData.getNextActions().length){
					if(_body != null){
						_body.removeAllViews();
						_body.setOrientation(LinearLayout.VERTICAL);
						
						initSendto();
						
						_body.invalidate();
					}
				}
				
				else{
					initActions();
				}
			}
			
			else{
				setSendToVisibility(View.INVISIBLE);
				
				if(_body != null)
				{
					TextView tv = new TextView(_context);

					if(tv != null)
					{
						try
						{
									tv.setGravity(Gravity.CENTER);
									tv.setTextColor(Color.BLACK);
									
									tv.setTextSize(UIManager.getInstance().FontSize20);
									
									tv.setText("流程数据错误");
									
									_body.addView(tv, new ViewGroup.LayoutParams(-1, -1));
						}
						
						catch(Exception e){
							
						}
					}
				}
			}
		}
		
		catch(Exception e){
			
		}
	}

	@Override
	public void refreshByTime() {
		//暂时不做处理
	}
	
	@Override
	public View getView() {
		return _view;
	}

	@Override
	public FormParameter getFormParameter() {
		FormParameter param = new FormParameter();
		
		param.setWidth(-1);
		param.setHeight(-1);
		
		return param;
	}

	@Override
	public void onClick(View v) {
		try{
			if(v != null){				
				if(1 == v.getId()){ //关闭
					if(_iscloseform){
						closeForm();
					}		
			
					else{
						initActions();
					}
				}
				
				else if(3 == v.getId()){ //发送
					send();
				}
				
				else if(v.getTag() != null && v.getTag() instanceof String){ //动作
					// Cleared before the lookup, so a tag that matches no action leaves _action
					// null and nothing is rebuilt, while back still returns to the action list.
					_iscloseform = false;
					_action = null;
										
					if(_runData != null){
						for(int i = 0; i < _runData.getNextActions().length; i++){
							// The first action whose name equals the tag wins; names are compared,
							// not aliases.
							if(_runData.getNextActions()[i].getActionName().equals(v.getTag())){
								_action = _runData.getNextActions()[i];
								
								break;
							}
						}
					}
					
					if(_action != null){
						//重新初始化
						initSendto();
					}
				}
			}
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		try{
			if(msg != null){
				if(msg.what == 0){ //承办人
					Object[] r = (Object[])msg.obj;
					
					// Identity check drops late replies: if the user starts a lookup for action A,
					// goes back and picks B, A's reply arrives with r[0] == A, not B, and is
					// ignored while B's own request is pending.
					if(r != null && r[0] == _action){
						_fsData = (WMBRunningData)r[1];
						
						buildFS();
					}
				}
				
				else if(1 == msg.what){ //抄送人
					buildCS();
				}
				
				else if(2 == msg.what){ //执行结果
					if(_pdig != null && _pdig.isShowing()){
						_pdig.cancel();
					}
					
					// A null result, including one left by an exception in the worker thread,
					// takes the failure path and reports -1.
					if(msg.obj != null && msg.obj instanceof WMBRunningData){
						//成功
						
						
						//删除该流程的所有缓存备注
						deleteNoteByWFID();
						
						closeForm(false);
						
						
						if(_resultLinstener != null){
							_resultLinstener.onLWorkFlowPhoneViewResult((WMBRunningData)msg.obj, 1);
						}
					}
					
					else{
						
						if(_resultLinstener != null){
							_resultLinstener.onLWorkFlowPhoneViewResult(null, -1);
						}
					}					
				}
			}
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			
		}
		
		return false;
	}

	@Override
	public void onLSortListViewItemClick(View listView, View itemView,
			boolean checked, Object data) {
		int count = 0;	
		
		try{
			if(listView != null && listView instanceof LSortListView){
				List<Object> list = ((LSortListView)listView).getCheckedData();
				
				if(list != null && list.size() > 0){
					count = list.size();
				}
				
				if(_ltab != null){
					Object tabdata = _ltab.getData(_ltab.getSelected());
					
					if(tabdata != null){						
						if("承办".equals(tabdata)){ //承办人控制按钮显示
							setSendToBtnEnabled((count > 0));
							
							_ltab.updateItem(_ltab.getSelected(), count > 0 ? "承办人(" + count + ")" : "承办人", tabdata);
						}
						
						else if("抄送".equals(tabdata)){ // 抄送人树
							//把选中的控制树改成 “抄送人(1)”
							_ltab.updateItem(_ltab.getSelected(), count > 0 ? "抄送人(" + count + ")" : "抄送人", tabdata);
						}
					}
				}
			}
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			
		}
	}
	
	@Override
	public void onLTabTitleViewSelected(View v, int index, String text, Object data) {
		try{
			if(_lviewpager != null && _lviewpager.getSelected() != index){
				_lviewpager.setSelected(index);
				
				//刷新
				initData(index);
			}
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			
		}
	}

	@Override
	public void onLViewPagerSelected(View v, int index) {
		try{
			if(_ltab != null && _ltab.getSelected() != index){
				_ltab.setSelected(index);
				
				//刷新
				initData(index);
			}
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			
		}
	}
	
	//系统消息
	@Override
	public Object onLFMsg(int msg, Object... objs) {
		// Only message -10 is handled. At the top level it reports 0 to the result listener and
		// returns null; inside the tabbed page it goes back to the action list and returns false.
		// Any other message returns null.
		Object ret = null;
		
		try{
			if(-10 == msg){
				if(_popView != null){
					_popView.dismiss();
				}
				
				if(_iscloseform){
					if(_resultLinstener != null){
						_resultLinstener.onLWorkFlowPhoneViewResult(null, 0);
					}
				}
				
				else{
					initActions();
					
					ret = false;
				}
			}
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			
		}
		
		return ret;
	}
	
	/**
	 * 获取承办人
	 * @return
	 */
	private EntityBean[] getNextOwners(){
		List<EntityBean> ownerList = null;
		
		EntityBean[] nextOwner = null;
		
		try{
			if(_ltab != null && _lviewpager != null){
				ownerList = new ArrayList<EntityBean>();
				
				if(ownerList != null){
					//承办人
					List<Object> data = null;
					
					// Only the first tab with the owner key is read; the loop stops there whether
					// or not its page is already a list.
					for(int i = 0; i < _ltab.getCount(); i++){
						if(!"承办".equals(_ltab.getData(i))){
							continue;
						}
						
						View v = _lviewpager.getItem(i);
						
						if(v != null && v instanceof LSortListView){
							data = ((LSortListView)v).getCheckedData(); //如果是多选树
						}
						
						break;
					}
					
					if(data != null && data.size() > 0){					
						EntityBean bean = null;
						
						for(int i = 0; i < data.size(); i++){
							if(data.get(i) instanceof OrganTreeNode){
								OrganTreeNode node = (OrganTreeNode)data.get(i);
								
								if(node != null && node.getOrgObject() != null){
									bean = new EntityBean();
									
									if(bean != null){
										if(node.getOrgObject() instanceof leaporganization){
											bean.setbeanname("leaporganization");
											
											bean.set("id", ((leaporganization)node.getOrgObject()).getid());
											
											ownerList.add(bean);
										}
										
										else if(node.getOrgObject() instanceof leapposition){
											bean.setbeanname("leapposition");
											
											bean.set("id", ((leapposition)node.getOrgObject()).getid());
											
											ownerList.add(bean);
										}
										
										else if(node.getOrgObject() instanceof leapusertable){
											bean.setbeanname("leapusertable");
											
											bean.set("id", ((leapusertable)node.getOrgObject()).getid());
											
											ownerList.add(bean);
										}
									}
								}
							}
						}
					}
					
					//判断数量，不能为0
					if(ownerList.size() <= 0){
						Toast.makeText(_context, "请选择 承办人", Toast.LENGTH_SHORT).show();
						
						return null;
					}
					
					
					//抄送人
					data = null;
					
					for(int i = 0; i < _ltab.getCount(); i++){
						if(!"抄送".equals(_ltab.getData(i))){
							continue;
						}
						
						View v = _lviewpager.getItem(i);
						
						if(v != null && v instanceof LSortListView){
							data = ((LSortListView)v).getCheckedData(); //如果是多选树
						}
						
						break;
					}
					
					if(data != null && data.size() > 0){
						OrganTreeNode node = null;
						
						EntityBean bean = null;
						
						for(int i = 0; i < data.size(); i++){
							if(data.get(i) == null || !(data.get(i) instanceof OrganTreeNode)){
								continue;
							}
							
							node = (OrganTreeNode)data.get(i);
							
							if(node != null && node.getOrgObject() != null){
								bean = new EntityBean();
								
								if(bean != null){
									if(node.getOrgObject() instanceof leaporganization){
										bean.setbeanname("leaporganization");
										
										bean.set("id", ((leaporganization)node.getOrgObject()).getid());
										
										bean.set("exflaga", 1);
										
										ownerList.add(bean);
									}
									
									else if(node.getOrgObject() instanceof leapposition){
										bean.setbeanname("leapposition");
										
										bean.set("id", ((leapposition)node.getOrgObject()).getid());
										
										bean.set("exflaga", 1);
										
										ownerList.add(bean);
									}
									
									else if(node.getOrgObject() instanceof leapusertable){
										bean.setbeanname("leapusertable");
										
										bean.set("id", ((leapusertable)node.getOrgObject()).getid());
										
										bean.set("exflaga", 1);
										
										ownerList.add(bean);
									}
								}
							}
						}
					}
				}
			}
			
			// The copy recipients never decide emptiness, because the method already returned when
			// no owner was found.
			if(ownerList != null && ownerList.size() > 0){
				nextOwner = new EntityBean[ownerList.size()];
				
				if(nextOwner != null){
					for(int i = 0; i < ownerList.size(); i++){
						nextOwner[i] = ownerList.get(i);
					}
				}
			}
		}
		
		catch(Exception e){
			nextOwner = null;
		}
		
		finally
		{
			ownerList = null;
			
		}
		
		return nextOwner;
	}
	
	/**
	 * 是否有表单
	 * @return
	 */
	private boolean hasActionForm(){
		// True when any tab has the form key, which initSendto adds only for actions whose module
		// path is non-empty.
		boolean ret = false;
		
		try{
			if(_ltab != null){
				for(int i = 0; i < _ltab.getCount(); i++){
					if("表单".equals(_ltab.getData(i))){
						return true;
					}
				}
			}
		}
		
		catch(Exception e){
			ret = false;
		}
		
		finally
		{
			
		}
		
		return ret;
	}
	
	/**
	 * 跳到表单操作界面
	 */
	private void movetoActionForm(){
		// Selects the form tab on both widgets and calls initData, which builds the form if its
		// page is still the placeholder text.
		try{
			if(_ltab != null && _lviewpager != null){
				for(int i = 0; i < _ltab.getCount(); i++){
					if("表单".equals(_ltab.getData(i))){
						_ltab.setSelected(i);
						_lviewpager.setSelected(i);
						
						initData(i);
						
						break;
					}
				}
			}
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			
		}
	}
	
	/**
	 * 系统提醒
	 * @return
	 */
	private Remind getRemind(){
		// Packs the checked channels into three binary digits, mail then instant message then SMS,
		// and parses them as base 2. For example, mail and SMS checked give 101, which is 5. When
		// nothing is checked the value is 0 and null is returned, so no reminder is sent.
		Remind remind = null;
		
		try{
			if(_popView != null){
				boolean isMail = false;
				boolean isIM = false;
				boolean isSMS = false;
				
				for(int i = 0; i < _popView.getPopChildCount(); i++){
					View v = _popView.getPopViewAt(i);
					
					if(v != null && v instanceof LCheckBox){
						if(1 == v.getId()){ //邮件
							if(((LCheckBox)v).isChecked()){
								isMail = true;
							}
						}
						
						else if(2 == v.getId()){ //即时
							if(((LCheckBox)v).isChecked()){
								isIM = true;
							}
						}
						
						else if(3 == v.getId()){ //短信
							if(((LCheckBox)v).isChecked()){
								isSMS = true;
							}
						}
					}
				}
				
				String byteStr = (isMail ? "1" : "0") + (isIM ? "1" : "0") + (isSMS ? "1" : "0");
				
				Integer tmp = null;
				
				if(byteStr != null && !"".equals(byteStr)){
					tmp = Integer.valueOf(byteStr,2);
					
					if(tmp != null){
						if(0 != tmp.intValue()){
							remind = new Remind();
							
							if(remind != null){
								remind.setRemindType(tmp);
								remind.setRemindContent(_remindContent);
							}
						}
					}
				}
			}
		}
		
		catch(Exception e){
			remind = null;
		}
		
		finally
		{
			
		}
		
		return remind;
	}
	
	/**
	 * 获取小纸条
	 * @return
	 */
	private String getNode(){
		// Returns the typed note only once the note page has been replaced by an EditText; while
		// it is still the placeholder text, the result is null.
		String note = null;
		
		try{
			if(_ltab != null && _lviewpager != null){
				for(int i = 0; i < _ltab.getCount(); i++){
					if("小纸条".equals(_ltab.getData(i))){
						//存放 小纸条的视图
						View v = _lviewpager.getItem(i);
						
						if(v != null && v instanceof EditText){
							note = ((EditText)v).getText().toString();
						}
						
						break;
					}
				}
			}
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			
		}
		
		return note;
	}
	
	private void showDialog(){
		// The dialog cannot be dismissed by the user, either by back or by touching outside it;
		// only message 2 cancels it.
		if(_progressDialogTips != null && !"".equals(_progressDialogTips)){
			//dialog
			if(_pdig == null){
				_pdig = new LProgressDialog(_context);
				
				if(_pdig != null){
					_pdig.setText(_progressDialogTips);
					_pdig.setCancelable(false);
					_pdig.setCanceledOnTouchOutside(false);
				}
			}
			
			if(_pdig != null){
				_pdig.show();
			}
		}
	}	
	
	/**
	 * 删除该流程缓存的小纸条
	 */
	private void deleteNoteByWFID(){
		// Selects the cached note rows for the current workflow id and then deletes exactly those
		// rows, so notes are dropped once a send succeeds.
		try{
			QueryBuilder<LWorkFlowViewNoteCache, ?> qb = LDBHelper.getQueryBuilder(_context, LWorkFlowViewNoteCache.class);
			
			if(qb != null){
				qb.where().eq("workFlowId", _workFlowId);
				
				LDBHelper.delete(_context, LWorkFlowViewNoteCache.class, LDBHelper.query(_context, LWorkFlowViewNoteCache.class, qb.prepare()));
			}
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			
		}
	}
	
	/**
	 * 发送
	 */
	private void send(){
		// For a normal transition it gathers owners, form data, note and reminder, returning early
		// if owners are missing or the form is not ready. For finish, split or join actions all
		// four stay null. It then shows the dialog and runs wmb_DoAction on a worker thread, which
		// always posts message 2.
		try{
			if(_action != null && (_action.getActionName() != null || !"".equals(_action.getActionName()))){
				if(_action.getActionName() != null && !"".equals(_action.getActionName())
				   && _csid != null && !"".equals(_csid)){
					EntityBean form = null;
					EntityBean[] nextOwner = null; //承办人
					Remind remind = null;
					String note = null;
					
					// Finish, split and join steps need no owners, so these checks and inputs are
					// skipped for them.
					if(!_action.isToFinish() && !(_action.getToSplit() != null && _action.getToSplit()) && !_action.isToJoin()){ // 正常流转
						//判断承办人
						 nextOwner = getNextOwners();
						 
						 if(nextOwner == null){
							 return;
						 }					
							
						//判断表单
						if(hasActionForm()){ //回调表单配置
							if(_iaf != null){
								// A non-empty error from the form shows as a toast and switches to
								// the form tab so the user can correct it.
								if(_iaf.getError() != null && !"".equals(_iaf.getError())){ //有错误
									Toast.makeText(_context, _iaf.getError(), Toast.LENGTH_SHORT).show();
											
									movetoActionForm();
									
									return;
								}
										
								form = _iaf.getData(); //获取表单数据
							}
							
							else{ //如果有表单则必须有表单数据 
								movetoActionForm();
								
								return;
							}
						}		
						
						
						//小纸条
						note = getNode();
						
						//系统提醒
						remind = getRemind();
					}
					
					
					//显示发送动画
					showDialog();
					
					// Copies into final locals so the worker thread can read them; _csid and
					// _action are still read from the fields when the thread runs.
					final EntityBean nf = form;
					final EntityBean[] no = nextOwner;
					final Remind ir = remind;
					final String s = note;
					Thread action = new Thread(new Runnable(){
						@Override
						public void run() {
							WMBRunningData result = null;
							
							try{
								if(_clientName != null && !"".equals(_clientName)){
									result = Global.getInstance().callExternal(_clientName,"wmb_DoAction", WMBRunningData.class, new Object[]{_csid, //当前环节 ID
											_action.getActionName(), //动作的名称
											nf, //表单的实体 
											no, //下一环节处理人
											ir, //系统提醒
											_noteSaveListener == null ? s : null}); //小纸条	
								}
								
								else{
									result = Global.getInstance().call(_serviceName,"wmb_DoAction", WMBRunningData.class, new Object[]{_csid, //当前环节 ID
											_action.getActionName(), //动作的名称
											nf, //表单的实体 
											no, //下一环节处理人
											ir, //系统提醒
											_noteSaveListener == null ? s : null}); //小纸条	
								}
								
								// The listener path runs on the worker thread, and only when the
								// call returned data and the note is non-empty; its boolean result
								// is not read.
								if(result != null && _noteSaveListener != null && s != null && !"".equals(s)){
									//回调保存小纸条
									_noteSaveListener.onLWorkFlowPhoneViewNoteSave(s);
								}
							}
							
							catch(Exception e){
								
							}
							
							finally
							{
								// Posting from finally means the dialog is closed and a result
								// reported even when the remote call throws.
								if(_handler != null){
									Message msg = _handler.obtainMessage();
									
									if(msg != null){
										msg.what = 2;
										msg.obj = result;
										
										_handler.sendMessage(msg);
									}
								}
							}
						}					
					}, "LWFSendToView_wmb_DoAction");
					
					if(action != null){
						action.start();
					}					
				}
				
				else{
					Toast.makeText(_context, "流程数据错误", Toast.LENGTH_SHORT).show();
				}
			}
			
			else{
				if(_context != null){
					Toast.makeText(_context, "流程数据错误", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			
		}
	}
	
	/**
	 * 设置完成按钮的状态
	 * @param enabled
	 */
	private void setSendToBtnEnabled(boolean enabled){
		// A disabled button is drawn in white at about half opacity (alpha 0x80) and also stops
		// taking clicks.
		try{
			if(_view != null){
				View sendToBtn = _view.findViewById(3);
				
				if(sendToBtn != null && sendToBtn instanceof TextView){
					if(enabled){ //恢复白色
						((TextView)sendToBtn).setTextColor(Color.WHITE);
					}
					
					else{
						((TextView)sendToBtn).setTextColor(0x80ffffff);
					}
					
					sendToBtn.setEnabled(enabled);
				}
			}
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			
		}
	}
	
	private void setTitle(String text){
		try{
			if(_view != null){
				View tv = _view.findViewById(2);
				
				if(tv != null && tv instanceof TextView){
					((TextView)tv).setText(text);
				}
			}
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			
		}
	}
	
	private void setSendToVisibility(int visibility){
		try{
			if(_view != null){
				View v = _view.findViewById(3);
				
				if(v != null){
					v.setVisibility(visibility);
				}
			}
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			
		}
	}
	
	/**
	 * 创建流程动作项
	 * @param actionName
	 * @param actionAliasName
	 * @return
	 */
	private View getActionItemView(String actionName, String actionAliasName){
		// Builds one action row: a gray container whose 8 dp bottom margin under the white body
		// shows as a separator, the alias (or the name when the alias is empty) and an arrow
		// turned 180 degrees. The tag is the action name that onClick matches. Returns null for an
		// empty name, and initActions skips such rows.
		LinearLayout v = null;
		
		LAngleView morethanview = null;
		TextView title = null;
		LinearLayout body = null;
		
		LinearLayout.LayoutParams params = null;
		
		try{
			if(_context != null && actionName != null && !"".equals(actionName)){
				v = new LinearLayout(_context);
				
				if(v != null){
					v.setBackgroundColor(Color.parseColor("#f0f0f0"));
					
					v.setTag(actionName);
					
					body = new LinearLayout(_context);
			
					if(body != null){						
						params = new LinearLayout.LayoutParams(-1, -1);
						
						if(params != null){
							params.setMargins(0, 0, 0, (int)(8 * this.getDensity()));
							
							body.setLayoutParams(params);
						}
						
						body.setBackgroundColor(Color.WHITE);
								
						body.setGravity(Gravity.CENTER_VERTICAL);
						
						title = new TextView(_context);

						if(title != null){
								params = new LinearLayout.LayoutParams(0, -1);
								
								if(params != null){
									params.weight = 1.0f;
									
									params.setMargins((int)(10 * this.getDensity()), 0, 0, 0);
									
									title.setLayoutParams(params);
								}
								
								title.setGravity(Gravity.CENTER_VERTICAL);
								
								title.setTextSize(UIManager.getInstance().FontSize16);
								
								title.setTextColor(Color.parseColor("#5a5a5a"));
								
								title.setText((actionAliasName == null || "".equals(actionAliasName)) ? actionName : actionAliasName);
								
								body.addView(title);
							}
						
						morethanview = new LAngleView(_context);
				
						if(morethanview != null){
							morethanview.setDegrees(180);
							
							morethanview.setColor(Color.rgb(150,150,150));
				
							body.addView(morethanview, new ViewGroup.LayoutParams((int)(8 * this.getDensity()), (int)(16 * this.getDensity())));
						}
						
						v.addView(body);
					}
				}
			}
		}
		
		catch(Exception e){
			v = null;
		}
		
		finally
		{
			
		}
		
		return v;
	}
	
	/**
	 * 初始化动作项
	 */
	private void initActions(){
		// Makes back close the form again, then fills the body with one 60 dp row per non-null
		// next action and hides the send button.
		try{	
			View itemView = null;
			
			_iscloseform = true;
			
			setTitle("选择步骤");
			
			if(_body != null && _runData != null){
				_body.removeAllViews();
				_body.setOrientation(LinearLayout.VERTICAL);
				
				for(int i = 0; i < _runData.getNextActions().length; i++){
					if(_runData.getNextActions()[i] != null){
						itemView = this.getActionItemView(_runData.getNextActions()[i].getActionName(), _runData.getNextActions()[i].getAliasName());
						
						if(itemView != null){
							itemView.setOnClickListener(this);
							
							_body.addView(itemView, new ViewGroup.LayoutParams(-1, (int)(60 * this.getDensity())));
						}
					}
				}
				
				_body.invalidate();
			}
			
			setSendToVisibility(View.INVISIBLE);
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			
		}
	}
	
	/**
	 * 初始化抄送承办人界面
	 */
	private void initSendtoView(){
		// Discards the previous tab strip, reminder group and pager and builds new ones, so any
		// earlier selections and loaded pages are lost. initSendto adds the tabs afterwards. The
		// reminder group starts gone and becomes visible only when initRemind adds a checkbox.
		try{
			if(_context != null && _body != null){
				_body.removeAllViews();
									
				LinearLayout top = new LinearLayout(_context);
				
				if(top != null){
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, _ltabHeight > 0 ? _ltabHeight : (int)(45 * getDensity()));
					
					if(params != null){
						top.setLayoutParams(params);
					}
					
					top.setOrientation(LinearLayout.HORIZONTAL);
					
					_ltab = new LTabTitleView(_context); //控制按钮
					
					if(_ltab != null){
						LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, -1);
						
						if(params2 != null){
							params2.weight = 1.0f;
							
							_ltab.setLayoutParams(params2);
						}
						
						_ltab.setTextGravity(Gravity.CENTER);
						_ltab.setSelectedlineHeight(2);
						_ltab.setTextSize(UIManager.getInstance().FontSize16);
						
						_ltab.setBackgroundColor(Color.parseColor("#f8f9fa"));
						_ltab.setTextColor(Color.parseColor("#000000"));
						_ltab.setSeletedTextColor(Color.parseColor("#00afef"));
						_ltab.setBaselineColor(Color.parseColor("#dedede"));
						_ltab.setSelectedlineColor(Color.parseColor("#00afef"));
						_ltab.setItemGravity(Gravity.CENTER);
						
						top.addView(_ltab);
					}
					
					_popView = new LPopButtonGroupView(_context); //系统提醒
					
					if(_popView != null){
						_popView.setBackgroundColor(Color.parseColor("#f8f9fa"));
						_popView.setBorderVisibility(false, false, false, true);
						_popView.setBorderColor(Color.parseColor("#dedede"));
						_popView.setPopButtonVisibility(0);
						_popView.setPopShowType(1);
						
						_popView.setVisibility(View.GONE);
						
						_popView.setPopBodyBackgroundColor(Color.parseColor("#303030"));
						_popView.setPopBtnTextColor(Color.WHITE);
					
						top.addView(_popView, new ViewGroup.LayoutParams((int)(30 * getDensity()), -1));
					}
					
					_body.addView(top);
				}
				
				_lviewpager = new LViewPager(_context); //ViewPager控制器
				
				if(_lviewpager != null){
					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, 0);
					
					if(params2 != null){
						params2.weight = 1.0f;
						
						_lviewpager.setLayoutParams(params2);
					}
					
					_body.addView(_lviewpager);
				}
				
				_body.invalidate();
				
				if(_ltab != null){
					_ltab.setOnLTabTitleViewSelectedListener(this);
				}
				
				if(_lviewpager != null){
					_lviewpager.setOnLViewPagerSelectedListener(this);
				}
				
				//显示发送按钮
				setSendToVisibility(View.VISIBLE);
			}
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			
		}
	}
	
	/**
	 * 获取LViewPager 默认视图
	 * @param text
	 * @return
	 */
	private View getLViewPagerDefaultView(String text){
		// Placeholder page whose tag records load state: 0 means not loaded, and initData changes
		// it to 1 while loading. buildFS and buildCS set it back to 0 on error, so reopening the
		// tab tries again.
		View v = null;
		
		TextView tv = null;
		
		try{
			tv = new TextView(_context);
			
			if(tv != null){
				tv.setGravity(Gravity.CENTER);
				
				tv.setTextSize(UIManager.getInstance().FontSize16);
				
				tv.setTextColor(Color.parseColor("#969696"));
				
				tv.setText(text);
				
				//默认状态
				tv.setTag("0");
				
				v = tv;
			}
		}
		
		catch(Exception e){
			v = null;
		}
		
		finally
		{
			tv = null;
		}
		
		return v;
	}
	
	/**
	 * 初始化抄送承办人
	 */
	private void initSendto(){
		// The order matters: clear cached data, disable send, rebuild the views, then read the
		// entry, the cached note and the reminder defaults into the new widgets. After that it
		// adds the tabs with the owner tab always first, since buildFS writes to index 0, and
		// finally loads page 0.
		try{
			_fsData = null;
			_csData = null;		
			
			//设置发送按钮
			setSendToBtnEnabled(false);
			
			//初始化界面
			initSendtoView();
			
			if(_body != null && _runData != null && _action != null){		
				if(_runData.getEntry() != null){
					_workFlowId = _runData.getEntry().getEntryId();//流程ID
					
					if(_runData.getEntry().getEventName() != null && !"".equals(_runData.getEntry().getEventName())){
						_remindContent = "系统提醒您:有标题为【" + _runData.getEntry().getEventName() + "】的事务等待您处理！";
					}
					
					else if(_runData.getEntry().getEventCode() != null && !"".equals(_runData.getEntry().getEventCode())){
						_remindContent = "系统提醒您:有编号为【" + _runData.getEntry().getEventCode() + "】的事务等待您处理！";
					}
				}
				
				//初始化小纸条
				initNote();
				
				//初始化系统提醒
				initRemind(_runData.getRemindType(), _runData.getRemindDefaultType());
				
				//单个承办人参数
				_isSingleOwner = _runData.getSingleOwner() != null ? _runData.getSingleOwner() : false;
				
				//当前环节ID
				if(_runData.getCurrentStep() != null){
					_csid = _runData.getCurrentStep().getId();
				}
								
				//承办动作
				if(_ltab != null){
					// The owner tab is always added and is always at index 0.
					_ltab.addItem("承办人", 0, "承办");
				}
				
				if(_lviewpager != null){
					_lviewpager.addItem(getLViewPagerDefaultView("承办人员"));
				}
								
				//抄送动作
				if(_action.getAllowcc() != null && 1 == _action.getAllowcc()){
					if(_ltab != null){
						_ltab.addItem("抄送人", 0, "抄送");
					}
					
					if(_lviewpager != null){
						_lviewpager.addItem(getLViewPagerDefaultView("抄送人员"));
					}
				}
				
				_iaf = null; //表单
				
				//表单动作 只有有表单的环节才会添加表单项
				if(_action.getModule() != null && _action.getModule().getModulePath() != null
				   && !"".equals(_action.getModule().getModulePath())){
					if(_ltab != null){
						_ltab.addItem("表单项", 0, "表单");
					}
					
					if(_lviewpager != null){
						_lviewpager.addItem(getLViewPagerDefaultView("表单项"));
					}
				}
								
				//小纸条					
				if(_noteSaveListener != null || (_runData == null || _runData.getSendsmallnote() != null) && _runData.getSendsmallnote()){
					if(_ltab != null){
						_ltab.addItem("小纸条", 0, "小纸条");
					}
					
					if(_lviewpager != null){
						_lviewpager.addItem(getLViewPagerDefaultView("小纸条"));
					}
				}
				
				initData(0);
			}
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			
		}
	}
	
	/**
	 * 从存储的标签节点中获取用户数据节点
	 * @param srcData
	 * @return
	 */
	private List<OrganTreeNode> getUserData(OrganTreeNode[] srcData){
		// Keeps only the nodes whose getIsTip is true. Returns null rather than an empty list when
		// none qualify, which buildFS treats as an error.
		List<OrganTreeNode> ret = null;
		
		try{
			if(srcData != null && srcData.length > 0){
				for(int i = 0; i < srcData.length; i++){
					if(srcData[i] != null && srcData[i].getIsTip()){
						if(ret == null){
							ret = new ArrayList<OrganTreeNode>();
						}
						
						if(ret != null){
							ret.add(srcData[i]);
						}
					}
				}
			}
		}
		
		catch(Exception e){
			ret = null;
		}
		
		finally
		{
			
		}
		
		return ret;
	}
	
	/**
	 * 创建承办人数据
	 */
	private void buildFS(){
		// Shows the owner reply as a checkable list in page 0. The extend nodes are used when
		// present, otherwise the plain nodes. A missing tree or no selectable nodes leaves an
		// error text with tag 0.
		TextView emptyDataTv = null;
		LSortListView sList = null;
		LWorkFlowPhoneViewAdapter adapter = null;
		
		List<OrganTreeNode> listdata = null;
		
		OrganizationTree orgTree = null;
		
		OrganTreeNode node = null;
		List<OrganTreeNode> s_listdata = null;
		
		try{
			if(_fsData == null || _fsData.getOrganizationTree() == null){
				if(_lviewpager != null && _lviewpager.getItem(0) instanceof TextView){
					emptyDataTv = (TextView)_lviewpager.getItem(0);
					
					if(emptyDataTv != null){
						emptyDataTv.setTag("0"); //设置为默认状态
						
						emptyDataTv.setText("流程数据错误！");
					}
				}
				
				return;
			}
			
			orgTree = _fsData.getOrganizationTree();
			
			if(orgTree == null){
				return;
			}
			
			listdata = getUserData(orgTree.getExtendNodes() != null ? orgTree.getExtendNodes() : orgTree.getNodes());
			
			if(listdata == null){
				if(_lviewpager != null && _lviewpager.getItem(0) instanceof TextView){
					emptyDataTv = (TextView)_lviewpager.getItem(0);
					
					if(emptyDataTv != null){
						emptyDataTv.setTag("0"); //设置为默认状态
						
						emptyDataTv.setText("流程数据错误！");
					}
				}
				
				return;
			}
			
			_isSingleOwner = _fsData.getSingleOwner() == null ? false : _fsData.getSingleOwner();
			
			sList = new LSortListView(_context);
				
			if(sList != null){
				sList.setSearchBarBackgroundColor(Color.parseColor("#ebeded"));
				sList.setSortBarVisible(View.GONE);
				sList.setLettersTextSize(16);	
				sList.setOnLSortListViewItemClickListener(this);
				sList.setSingleCheck(_isSingleOwner); //设置单选模式
				// When the tree is marked disabled the rows cannot be tapped, so only the preset
				// checks below can select owners.
				sList.setCanClick(!orgTree.getDisableOrganTree());
				
				_lviewpager.updateItem(sList, 0);
			}
			
			adapter = new LWorkFlowPhoneViewAdapter(_context);
			
			if(adapter != null){
				sList.setAdapter(adapter);
				
				adapter.setData(listdata);
				
				adapter.notifyDataSetChanged();
			}
			
			// A single candidate is checked automatically and sending is enabled, since there is
			// nothing to choose.
			if(1 == listdata.size()){ //只有一个承办人，默认选中，并允许 发送
				node = listdata.get(0);
				
				if(node != null){
					sList.setCheckedById(node.getID(), true);
					
					setSendToBtnEnabled(true);
				}
			}
			
			//指定承办人和自动匹配承办人并存 ,默认选中被指定承办人
			if(orgTree.getExtendNodes() != null && orgTree.getNodes() != null){
				s_listdata = getUserData(orgTree.getNodes());
				
				if(s_listdata != null){
					for(int i = 0; i < s_listdata.size(); i++){
						if(s_listdata.get(i) != null){
							sList.setCheckedById(s_listdata.get(i).getID(), true);
							
							setSendToBtnEnabled(true);
						}
					}
				}
			}
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			emptyDataTv = null;
			sList = null;
			adapter = null;
			listdata = null;			
			orgTree = null;			
			node = null;
			s_listdata = null;
		}
	}
	
	/**
	 * 创建抄送人数据
	 */
	private void buildCS(){
		// Replaces the copy tab's page with a multi-select list of the copy tree's selectable
		// nodes, or shows an error text with tag 0 when the tree or its nodes are missing.
		int index = -1;
		LSortListView sList = null;
		LWorkFlowPhoneViewAdapter adapter = null;
		
		try{
			if(_ltab != null){
				// The copy list is placed at the copy tab, whichever tab is selected when the data arrives.
				for(int i = 0; i < _ltab.getCount(); i++){
					if("抄送".equals(_ltab.getData(i))){
						index = i;
						
						break;
					}
				}
			}
			
			if(index < 0){
				return;
			}
						
			if(_csData == null || _csData.getNodes() == null){
				if(_lviewpager != null && _lviewpager.getItem(index) instanceof TextView){
					TextView emptyDataTv = (TextView)_lviewpager.getItem(index);
					
					if(emptyDataTv != null){
						emptyDataTv.setTag("0"); //设置为默认状态
						
						emptyDataTv.setText("流程数据错误！");
					}
				}
				
				return;
			}
			
			sList = new LSortListView(_context);
			
			if(sList == null){
				return;
			}
			
			sList.setSearchBarBackgroundColor(Color.parseColor("#ebeded"));
			sList.setSortBarVisible(View.GONE);
			sList.setLettersTextSize(16);	
			sList.setOnLSortListViewItemClickListener(this);
			
			//抄送人永远为多选 
			sList.setSingleCheck(false);
			
			_lviewpager.updateItem(sList, index);
			
			adapter = new LWorkFlowPhoneViewAdapter(_context);
			
			if(adapter == null){
				return;
			}
			
			sList.setAdapter(adapter);
			
			adapter.setData(getUserData(_csData.getNodes()));
			
			adapter.notifyDataSetChanged();
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			sList = null;
			adapter = null;
		}
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(int index){
		// Loads the page at index when it is first shown and sets the title for it. Owner and copy
		// data are fetched on worker threads, the form is built by reflection and the note page
		// becomes an EditText.
		try{		
			// EditText extends TextView, so it is excluded here; otherwise the built note page
			// would be treated as a placeholder. A placeholder whose tag is not 0 is already
			// loading or finished, and the method returns.
			if(_lviewpager.getItem(index) instanceof TextView && !(_lviewpager.getItem(index) instanceof EditText)){
				TextView tv = (TextView)_lviewpager.getItem(index);
				
				if(tv != null){
					if(tv.getTag().equals("0")){ //开始处理数据
						tv.setTag("1"); //正在处理
						
						tv.setText("数据加载中，请稍候....");
					}
					
					else{
						return;
					}
				}
			}
			
			if(_ltab != null){
				Object data = _ltab.getData(index);
				
				if(data != null){
					if("承办".equals(data)){ //承办人
						setTitle("选择承办人");
						
						if(_action == null){
							TextView tv = (TextView)_lviewpager.getItem(index);
							
							if(tv != null){
								tv.setTag("0");
								
								tv.setText("流程数据错误！");
							}
						}
						
						else if(_action.isToFinish() || (_action.getToSplit() != null && _action.getToSplit()) || _action.isToJoin()){ //结束、分支、聚合不需要选择承办人
							TextView tv = (TextView)_lviewpager.getItem(index);
							
							if(tv != null){
								tv.setTag("1");
								
								tv.setText("发送到 [" + (_action.getAliasName() == null ? _action.getActionName() : _action.getAliasName()) + "]");
							}
							
							if(_popView != null){
								_popView.setVisibility(View.GONE); //隐藏系统提醒
							}						
						
							//设置完成按钮
							setSendToBtnEnabled(true);
						}
						
						else{							
							// Fetches owners only once per action. The reply is posted as message
							// 0 together with the action it was asked for, even when the call
							// throws and the reply is null, so buildFS can show the error.
							if(_fsData == null){
								final WMBAction act = _action;
								final WMBRunningData[] result = new WMBRunningData[1];
								Thread fsThread = new Thread(new Runnable(){

									@Override
									public void run() {
										try{
											if(_clientName != null && !"".equals(_clientName))
											{
												result[0] = Global.getInstance().callExternal(_clientName,
														"wmb_GetNextOwner2", 
														WMBRunningData.class, 
														_action.getActionName(), //动作名称 
														_csid); //当前环节ID
											}
											
											else
											{
												result[0] = Global.getInstance().call(_serviceName,
														"wmb_GetNextOwner2", 
														WMBRunningData.class, 
														_action.getActionName(), //动作名称 
														_csid); //当前环节ID
											}
										}
										
										catch(Exception e){
										}
										
										finally
										{
											if(_handler != null){
												_handler.sendMessage(_handler.obtainMessage(0, new Object[]{act, result[0]}));
											}
										}
									}
									
								}, "wmb_GetNextOwner2_call");
								
								if(fsThread != null){
									fsThread.start();
								}
							}
						}
					}
					
					else if("抄送".equals(data)){ //抄送
						setTitle("选择抄送人");
						
						// Writes _csData directly from the worker thread and then posts message 1,
						// even after a failure, so buildCS runs either way.
						if(_csData == null){
							Thread csThread = new Thread(new Runnable(){
								@Override
								public void run() {
									try{
										if(_clientName != null && !"".equals(_clientName)){
											_csData = Global.getInstance().callExternal(_clientName, "WFConstructOrganTree",
													OrganizationTree.class,
													null,
													null,
													true,
													2,
													3,
													0,
													0,
													null,
													true,
													0,
													null,
													false
														);
										}
										
										else{
											_csData = Global.getInstance().call(_serviceName, "WFConstructOrganTree",
													OrganizationTree.class,
													null,
													null,
													true,
													2,
													3,
													0,
													0,
													null,
													true,
													0,
													null,
													false
														);
										}
									}
									
									catch(Exception e){
										
									}
									
									finally
									{
										if(_handler != null){
											_handler.sendEmptyMessage(1);
										}
									}
								}		
							
							}, "WFConstructOrganTree_Call");
							
							if(csThread != null){
								csThread.start();
							}
						}
					}
					
					else if("表单".equals(data)){ //表单
						setTitle("填写表单");
						
						if(_lviewpager.getItem(index) instanceof TextView){
							if(_context != null && _action.getModule() != null
							   && _action.getModule().getModulePath() != null
							   && !"".equals(_action.getModule().getModulePath())){
								// The module path must name a class with a public constructor
								// taking a Context that implements ILWorkFlowTable. Any failure is
								// swallowed, which leaves the placeholder showing the loading text
								// with tag 1.
								Class<?> cls = Class.forName(_action.getModule().getModulePath());
								
								if(cls != null){
									Constructor<?> con = cls.getConstructor(Context.class);
									
									if(con != null){
										_iaf = (ILWorkFlowTable)con.newInstance(_context);
									}
								}
							}
							
							if(_iaf != null){
								//设置runningdata
								_iaf.runningData = _runData;
							
								//设置当前动作
								_iaf.currentAction = _action;
								
								//表单初始化
								_iaf.init();
								
								_iaf.refresh();
								
								_lviewpager.updateItem(_iaf.getView(), index);
							}
						}
					}
					
					else if("小纸条".equals(data)){ //小纸条
						setTitle("输入小纸条");
						
						if(_lviewpager.getItem(index) instanceof TextView){
							EditText et = new EditText(_context);
							
							if(et != null){
								// Prefills the cached note that initNote read for this workflow
								// id.
								if(_noteData != null && !"".equals(_noteData)){
									et.setText(_noteData);
								}
																
								et.setGravity(Gravity.TOP);
								
								et.setHint("请在此输入信息");
								
								et.setPadding(5, 10, 5, 10);
								
								et.setHintTextColor(Color.parseColor("#FF0000"));
								
								et.setTextSize(UIManager.getInstance().FontSize18);
								et.setBackgroundColor(Color.TRANSPARENT);
								
								_lviewpager.updateItem(et, index);
							}
						}
					}
				}
			}
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			
		}
	}
	
	/**
	 * 初始化便签记录
	 */
	private void initNote(){
		// Reads the first cached note for the current workflow id by joining the note cache table
		// to MarkCache and taking the first column of the first row. With no id or no rows,
		// _noteData is left unchanged.
		String sqlString = null;
		
		GenericRawResults<String[]> results = null;
		Iterator<String[]> itStr = null;
		
		try{
			if(_workFlowId == null || "".equals(_workFlowId)){
				return;
			}
			
			//转义单引号，防止SQL注入
			sqlString = "SELECT MarkCache.caches FROM LWorkFlowViewNoteCache INNER JOIN MarkCache "
					+ "ON LWorkFlowViewNoteCache.markCacheId=MarkCache.id WHERE LWorkFlowViewNoteCache.workFlowId='" + _workFlowId.replace("'", "''") + "'";
			
			if(sqlString != null){
				results = LDBHelper.queryRaw(_context, LWorkFlowViewNoteCache.class, sqlString);
				
				if(results != null){
					
					itStr = results.iterator();
					
					if(itStr != null && itStr.hasNext()){
						_noteData = itStr.next()[0];
					}
				}
			}
		}
		
		catch(Exception e){}
		
		finally
		{
			sqlString = null;
			
			results = null;
			itStr = null;
		}
	}
	
	/**
	 * 初始化发送系统消息
	 * @param defType
	 * @param defValue
	 */
	private void initRemind(Integer defType, Integer defValue){
		// defType decides which reminder checkboxes appear and defValue which of them start
		// checked, using the same three-digit order as getRemind. Example: defType 6 gives 110, so
		// mail and instant message boxes appear; defValue 2 gives 010, so only the instant message
		// box is checked.
		try{
			String btyeStr = null;
			byte[] data = null;
			View v = null;
			
			if(defType == null || _popView == null){
				return;
			}
			
			btyeStr = Integer.toBinaryString(defType);
			
			if(btyeStr == null || "".equals(btyeStr)){
				return;
			}
			
			// Padding with zeros and keeping the last three characters keeps the low three bits;
			// for example 9 is 1001, which becomes 001.
			btyeStr = "00000" + btyeStr;
			
			btyeStr = btyeStr.substring(btyeStr.length() - 3);
			
			data = btyeStr.getBytes();
			
			if(data == null){
				return;
			}
			
			// Byte 49 is the character 1, so each test checks one binary digit.
			if(data[0] == 49){ //邮件提醒
				_popView.addPopCheckBoxView(1, "邮件提醒");
				
				_popView.setVisibility(View.VISIBLE);
			}
			
			if(data[1] == 49){ //即时提醒
				_popView.addPopCheckBoxView(2, "即时通讯提醒");
				
				_popView.setVisibility(View.VISIBLE);
			}
			
			if(data[2] == 49){ //短信提醒
				_popView.addPopCheckBoxView(3, "短信提醒");
				
				_popView.setVisibility(View.VISIBLE);
			}
			
			if(defValue == null){
				return;
			}
			
			btyeStr = Integer.toBinaryString(defValue);
			
			if(btyeStr == null || "".equals(btyeStr)){
				return;
			}
			
			btyeStr = "00000" + btyeStr;
			
			btyeStr = btyeStr.substring(btyeStr.length() - 3);
			
			data = btyeStr.getBytes();
			
			if(data == null){
				return;
			}
			
			if(data[0] == 49){ //邮件提醒
				v = _popView.getPopViewById(1);
				
				if(v != null && v instanceof LCheckBox){
					((LCheckBox)v).setChecked(true);
				}
			}
			
			if(data[1] == 49){ //即时提醒
				v = _popView.getPopViewById(2);
				
				if(v != null && v instanceof LCheckBox){
					((LCheckBox)v).setChecked(true);
				}
			}
			
			if(data[2] == 49){ //短信提醒
				v = _popView.getPopViewById(3);
				
				if(v != null && v instanceof LCheckBox){
					((LCheckBox)v).setChecked(true);
				}
			}
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			
		}
	}
	
	/**
	 * 事件注册
	 * @param b
	 */
	private void regEvent(boolean b){
		// Attaches this object as the click listener of the back area and the send button and as a
		// framework message listener, or detaches all three when b is false.
		try{
			View v = null;
			
			if(_view != null){
				v = _view.findViewById(1); //返回按钮
				
				if(v != null){
					v.setOnClickListener(b ? this : null);
				}
				
				v = _view.findViewById(3); //发送按钮
				
				if(v != null){
					v.setOnClickListener(b ? this : null);
				}
			}
			
			if(b){
				addILFMsgListener(this);
			}
			
			else{
				removeILFMsgListener(this);
			}
		}
		
		catch(Exception e){
			
		}
		
		finally
		{
			
		}
	}
	
	public interface OnLWorkFlowPhoneViewResultListener{
		/**
		 * Result codes used here: 1 for success with data, -1 for failure with null, 0 for leaving
		 * the screen with null.
		 */
		public void onLWorkFlowPhoneViewResult(WMBRunningData runningData, int resultCode); //参数：结果数据，结果码
	}
	
	public interface OnLWorkFlowPhoneViewNoteSaveBackgroundThreadLinstener{
		/**
		 * Called on the worker thread after a successful send; send does not read the returned
		 * value.
		 */
		public boolean onLWorkFlowPhoneViewNoteSave(String note); //参数：小纸条内容，返回值：小纸条缓存是否成功 (如果有小纸条)
	}
}
