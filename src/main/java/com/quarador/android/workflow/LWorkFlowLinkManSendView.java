/*
 * Lets the user pick the recipients of a workflow action: handler and CC people from an
 * organization tree, plus optional form and note tabs and reminder options in a pop-up. setData
 * builds the tabs from the running data and the action. Opening a tab loads one level of the tree
 * from a local ORMLite cache table. When no fresh cached rows exist, a worker thread calls the
 * remote service, writes the returned nodes to the cache and posts a Handler message, so the same
 * load method renders from the cache on the view's thread. Checked people are kept in two
 * selection lists, shown as paged cells in a flipper with page dots. The hosting screen calls
 * check before sending, then reads getOwners, getActionForm, getRemind and the note, and finally
 * calls OnDestroy.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.UIManager;
import com.quarador.android.database.LDBHelper;
import com.quarador.android.database.table.LWorkFlowLinkManCacheTable;
import com.quarador.android.widget.LBorderLinearLayout;
import com.quarador.android.widget.LCheckBox;
import com.quarador.android.widget.LPopButtonGroupView;
import com.quarador.android.widget.LRoundView;
import com.quarador.android.widget.LSortListView;
import com.quarador.android.widget.LSortListView.OnLSortListViewItemClickListener;
import com.quarador.android.widget.LTabTitleView;
import com.quarador.android.widget.LTabTitleView.OnLTabTitleViewSelectedListener;
import com.quarador.android.widget.LTreeView;
import com.quarador.android.widget.LTreeView.OnLTreeViewCheckedListener;
import com.quarador.android.widget.LTreeView.OnLTreeViewEmptyFatherCheckedListener;
import com.quarador.android.widget.LTreeView.OnLTreeViewExpandListener;
import com.quarador.android.widget.LViewFlipper;
import com.quarador.android.widget.LViewFlipper.OnLViewFlipperChangeListener;
import com.quarador.android.widget.LViewFlipper.OnLViewFlipperClickListener;
import com.quarador.android.widget.LViewPager;
import com.quarador.android.widget.LViewPager.OnLViewPagerSelectedListener;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The view implements the tab, pager, list, tree and flipper listener interfaces itself, so every
 * widget callback comes back to this class. Handler.Callback receives the results that the worker
 * threads post after a remote load.
 */
public class LWorkFlowLinkManSendView extends LinearLayout implements
		OnLTabTitleViewSelectedListener, OnLViewPagerSelectedListener,
		Callback, OnLSortListViewItemClickListener, OnLViewFlipperChangeListener, OnLViewFlipperClickListener,
		OnLTreeViewExpandListener, OnLTreeViewCheckedListener, OnLTreeViewEmptyFatherCheckedListener
{
	private Context _context = null;
	/**
	 * Screen density multiplier taken from FrameworkManager. Every pixel size in this class is a
	 * dp value times this, e.g. a selected cell of 25 dp becomes 50 px at density 2.0.
	 */
	private float _density = 1.0f;
	/**
	 * Set only through setType. It decides whether loadFSData and loadCSData render an LTreeView
	 * holding every cached level or an LSortListView holding a single level.
	 */
	private int _type = 0;// 0为树 1为列表
	/**
	 * Tab strip. Each tab carries a data key (承办, 抄送, 表单 or 小纸条), and every lookup matches on that
	 * key, because which tabs exist depends on what initView adds.
	 */
	private LTabTitleView _ltab = null;
	/**
	 * Reminder pop-up button group. It stays hidden until initRemind adds at least one checkbox,
	 * and getRemind reads the checkbox states back by view id 1, 2 and 3.
	 */
	private LPopButtonGroupView _popView = null;
	/**
	 * Strip above the pager that holds the selected-people flipper and its page dots. Handler and
	 * CC tabs show it; form and note tabs hide it.
	 */
	private LBorderLinearLayout _selectedbody = null;
	private LViewFlipper _selectedflipper = null;
	private LinearLayout _point = null;
	/**
	 * One pager page per tab, with page index equal to tab index. The tab and pager listeners keep
	 * the two selections in step.
	 */
	private LViewPager _lviewpager = null;
	private LSortListView _fslistview = null;
	private LTreeView _fstree = null;
	private LWorkFlowLinkManSendViewTreeAdapter _treeAdapter = null;
	private LWorkFlowLinkManSendAdapter _fsadapter = null;
	private LSortListView _cslistview = null;
	private LTreeView _cstree = null;
	private LWorkFlowLinkManSendAdapter _csadapter = null;
	/**
	 * Loading text placed on the handler or CC page while a remote fetch runs.
	 */
	private String _tipstext = "数据加载中，请稍候....";
	private String _noteString = null;
	/**
	 * Fully qualified class name of the form, instantiated by reflection with a Context
	 * constructor. If no path was set, setData takes it from the action's module.
	 */
	private String _moduleClassPath = null;
	/**
	 * Whether only one handler may be checked. setData sets it from the running data, then
	 * loadFSData overwrites it with intother1 of the first cached row.
	 */
	private boolean _isSingleOwner = false;
	/**
	 * Taken from the running data's organization tree. When true, the handler list and tree are
	 * made unclickable.
	 */
	private boolean _disableOrganTree = false;
	private boolean _oneManDoSend = true;// 一个人自动点击发送
	/**
	 * When non-empty, remote calls go through Global.callExternal with this client name. Otherwise
	 * they use Global.call with _serviceName.
	 */
	private String _clientName = null;
	private String _serviceName = "leap";
	/**
	 * Form instance created lazily on the first visit to the form tab. setData resets it so the
	 * next visit builds a fresh one for the new action.
	 */
	private ILWorkFlowTable _iaf = null;
	private EditText _noteview = null;
	private WMBRunningData _runData = null;
	private WMBAction _action = null;
	/**
	 * Current step id, which together with _workflowid scopes every cache query. A null value is
	 * written and matched as an empty string.
	 */
	private String _csid = null;
	private String _workflowid = null;
	/**
	 * Reminder text built in setData from the entry's event name, or from its event code if no
	 * name exists. getRemind copies it into the Remind.
	 */
	private String _remindContent = null;
	/**
	 * Created in init with this view as callback. Worker threads post to it and check it for null
	 * first, so once OnDestroy clears it, late results are dropped.
	 */
	private Handler _handler = null;
	/**
	 * Added as minutes to the current time to get the cache freshness cutoff. With -5, only rows
	 * created within the last five minutes count as fresh.
	 */
	private int _cleanCachByHouse = -5;
	/**
	 * Only a positive value limits how many selected entries get a cell. Zero or the default -1
	 * shows them all.
	 */
	private int _maxCount = -1;// 最多显示的个数
	/**
	 * Row and column counts together set the cells per flipper page: 2 × 4 = 8 by default.
	 */
	private int _rowCount = 2;// 每页显示的行数
	private int _columnCount = 4;// 每页显示的列数

	private OnLWorkFlowLinkManSendViewTitleChangeListener _titlechangeListener = null;
	private OnLWorkFlowLinkManSendViewSendVisibleChangeListener _sendvisiblechangeListener = null;
	private OnLWorkFlowLinkManSendViewCallSendListener _callsendListener = null;

//===========================================================================

	private List<LWorkFlowLinkManCacheTable> _fslist = null;
	private List<LWorkFlowLinkManCacheTable> _cslist = null;

	/**
	 * Entries in the order they were checked. addFSData and addCSData reject a second entry with
	 * the same id, and getOwners turns these lists into owners.
	 */
	private List<LWorkFlowLinkManCacheTable> _fsselectedlist = null;
	private List<LWorkFlowLinkManCacheTable> _csselectedlist = null;

	/**
	 * Id of the cached row whose children the list currently shows. An empty string means the top
	 * level, and OnReturn walks up from here.
	 */
	private String _fsattachid = "";
	private String _csattachid = "";

	/**
	 * Acts only in tree mode, when the handler top level is loaded, through getManId.
	 */
	private boolean _autosend = false;// 如果只有一个承办人时，自动选择该人发送


	/**
	 * Shows the send control only while at least one handler is selected. CC selections do not
	 * count.
	 */
	private void initSendVisible()
	{
		if (_sendvisiblechangeListener != null)
		{
			_sendvisiblechangeListener
					.onLWorkFlowLinkManSendViewSendVisibleChange((_fsselectedlist != null && _fsselectedlist
							.size() > 0) ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Short toast. Any exception is swallowed, so a failing toast never interrupts check.
	 */
	private void showTips(String t)
	{
		try
		{
			if (_context != null)
			{
				Toast.makeText(_context, t, Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Switches the tab strip and the pager to the tab whose data key equals t.
	 */
	private void moveto(String t, long delayedTime)
	{
		try
		{
			int index = 0;
			if (_ltab != null && t != null && ("".equals(t) == false))
			{
				Object obj = _ltab.getData(_ltab.getSelected());
				if (obj != null)
				{
					// Nothing happens when the wanted tab is already the selected one.
					if (t.equals(obj) == false)
					{
						for (int i = 0; i < _ltab.getCount(); i++)
						{
							Object tobj = _ltab.getData(i);
							if (t.equals(tobj) == false)
							{
								continue;
							}
							index = i;
							_ltab.setSelected(index);
							break;
						}
						// The pager is moved separately from the strip. With a positive delay the
						// selection is posted, e.g. check(false, 200) during auto-send switches
						// the page 200 ms later.
						if (_lviewpager != null)
						{
							if (0 < delayedTime)
							{
								_lviewpager.postSelected(index, delayedTime);
							}
							else
							{
								_lviewpager.setSelected(index);
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Returns the position of the tab with this data key, or -1 if there is none. loadFSData and
	 * loadCSData exit on -1 because their tab was not added.
	 */
	private int getIndexByName(String t)
	{
		try
		{
			if (_ltab != null && t != null && ("".equals(t) == false))
			{
				for (int i = 0; i < _ltab.getCount(); i++)
				{
					Object tobj = _ltab.getData(i);
					if (t.equals(tobj) == false)
					{
						continue;
					}
					return i;
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
		return -1;
	}

	/**
	 * True only when initView added the form tab, which happens when a module class path was
	 * available.
	 */
	private boolean hasActionForm()
	{
		try
		{
			if (_ltab != null)
			{
				for (int i = 0; i < _ltab.getCount(); i++)
				{
					Object obj = _ltab.getData(i);
					if ("表单".equals(obj))
					{
						return true;
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
		return false;
	}

	/**
	 * Walks pages, then rows, then cells, and returns the page holding the cell whose id matches.
	 * Returns 0 when nothing matches.
	 */
	private int getSelecteIndexById(String id)
	{
		try
		{
			if (id != null && ("".equals(id) == false)
					&& _selectedflipper != null)
			{
				for (int i = 0; i < _selectedflipper.getCount(); i++)
				{
					View v = _selectedflipper.getItemAt(i);
					if (v != null && (v instanceof LinearLayout))
					{
						for (int j = 0; j < ((LinearLayout) v).getChildCount(); j++)
						{
							View rowv = ((LinearLayout) v).getChildAt(j);
							if (rowv != null && (rowv instanceof LinearLayout))
							{
								for (int z = 0; z < ((LinearLayout) rowv)
										.getChildCount(); z++)
								{
									if (((LinearLayout) rowv).getChildAt(z) != null
											&& (((LinearLayout) rowv)
													.getChildAt(z) instanceof selectedItem)
											&& ((selectedItem) ((LinearLayout) rowv)
													.getChildAt(z)).getData()
													.equals(id))
									{
										return i;
									}
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
		return 0;
	}

	/**
	 * Removes every entry with this id, looping backwards so a removal does not skip the next
	 * element. It then rebuilds the cells, stays on the page where the entry was, unchecks it in
	 * the list view and updates send visibility.
	 */
	private void removeFSItem(String id)
	{
		try
		{
			if (id != null && ("".equals(id) == false)
					&& _fsselectedlist != null)
			{
				for (int i = _fsselectedlist.size() - 1; i >= 0; i--)
				{
					if (id.equals(_fsselectedlist.get(i).getId()))
					{
						_fsselectedlist.remove(i);
					}
				}
				if (_selectedflipper != null)
				{
					// This must run before initSelectedView clears the flipper. Afterwards the
					// removed entry's cell would no longer exist to be found.
					int index = getSelecteIndexById(id);
					initSelectedView(_fsselectedlist);
					_selectedflipper.showByIndex(index, false);
					changePoint(index);
				}
				if (_fslistview != null)
				{
					_fslistview.setCheckedById(id, false);
				}
				initSendVisible();
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Same steps as removeFSItem for the CC list, except send visibility is left alone because it
	 * depends only on handlers.
	 */
	private void removeCSItem(String id)
	{
		try
		{
			if (id != null && ("".equals(id) == false)
					&& _csselectedlist != null)
			{
				for (int i = _csselectedlist.size() - 1; i >= 0; i--)
				{
					if (id.equals(_csselectedlist.get(i).getId()))
					{
						_csselectedlist.remove(i);
					}
				}
				int index = getSelecteIndexById(id);
				initSelectedView(_csselectedlist);
				_selectedflipper.showByIndex(index, false);
				changePoint(index);
				if (_cslistview != null)
				{
					_cslistview.setCheckedById(id, false);
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Rebuilds the selected-people flipper from scratch. It makes pages of _rowCount rows ×
	 * _columnCount cells and adds one dot per page when there is more than one page.
	 */
	private void initSelectedView(List<LWorkFlowLinkManCacheTable> data)
	{
		try
		{
			if (_selectedflipper != null && _point != null)
			{
				_selectedflipper.clear();
				_point.removeAllViews();
				if (data != null && data.size() > 0)
				{
					// Example: with _maxCount 5 and 12 entries only 5 cells get text. With
					// _maxCount at or below zero every entry is shown.
					int maxindex = _maxCount > 0 ? Math.min(_maxCount,
							data.size()) : data.size();
					int index = 0;
					int height = (int) (25.0f * _density);
					// Example: 10 entries on a 2 × 4 grid gives ceil(10 / 8) = 2 pages. The second
					// page has 2 filled cells and 6 blank ones.
					int pagesize = (int) Math.ceil((float) maxindex
							/ (_rowCount * _columnCount));
					for (int i = 0; i < pagesize; i++)
					{
						LinearLayout body = new LinearLayout(_context);
						if (body != null)
						{
							body.setOrientation(LinearLayout.VERTICAL);
							body.setPadding((int) (5.0f * _density), 0,
									(int) (5.0f * _density), 0);
							for (int j = 0; j < _rowCount; j++)
							{
								LinearLayout rowbody = new LinearLayout(
										_context);
								if (rowbody != null)
								{
									LinearLayout.LayoutParams rowparams = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.FILL_PARENT,
											LinearLayout.LayoutParams.WRAP_CONTENT);
									if (rowparams != null)
									{
										rowparams.weight = 1.0f;
										rowbody.setLayoutParams(rowparams);
									}
									rowbody.setOrientation(LinearLayout.HORIZONTAL);
									for (int z = 0; z < _columnCount; z++)
									{
										selectedItem itemview = new selectedItem(
												_context);
										if (itemview != null)
										{
											LinearLayout.LayoutParams itemparams = new LinearLayout.LayoutParams(
													0, height);
											if (itemparams != null)
											{
												itemparams.weight = 1.0f;
												itemview.setLayoutParams(itemparams);
											}
											// Cells past the last entry are still added but stay
											// blank, so every page keeps the same grid and cell
											// widths.
											if (index < maxindex)
											{
												itemview.setText(data.get(index)
														.getShowname());
												itemview.setData(data
														.get(index).getId());
												// Decided by comparing references with
												// _fsselectedlist. onLViewFlipperClick later uses
												// this type to choose which list to remove the entry
												// from.
												itemview.setType(data == _fsselectedlist ? 0
														: 1);
											}
											rowbody.addView(itemview);
											index++;
										}
									}
									body.addView(rowbody);
								}
							}
							_selectedflipper.addItem(body);
						}
					}

					// Dots appear only when there are two or more pages. The first dot is
					// highlighted to match page 0, which the cleared flipper shows.
					if (1 < pagesize)
					{
						for (int i = 0; i < pagesize; i++)
						{
							LRoundView roundv = new LRoundView(_context);
							if (roundv != null)
							{
								LinearLayout.LayoutParams roundparms = new LinearLayout.LayoutParams(
										(int) (6.0f * _density), (int) (6.0f * _density));
								if (roundparms != null)
								{
									roundparms.setMargins((int) (2.0f * _density),
											(int) (2.0f * _density),
											(int) (2.0f * _density),
											(int) (2.0f * _density));
									roundv.setLayoutParams(roundparms);
								}
								if (i == 0)
								{
									roundv.setBackgroundColor(Color
											.parseColor("#18b4ed"));
								}
								else
								{
									roundv.setBackgroundColor(Color
											.parseColor("#cdced0"));
								}
								_point.addView(roundv);
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Highlights the dot at index and dims the others. An index at or past the dot count does
	 * nothing; with one page there are no dots at all.
	 */
	private void changePoint(int index)
	{
		try
		{
			if (_point != null && _point.getChildCount() > index)
			{
				for (int i = 0; i < _point.getChildCount(); i++)
				{
					if (_point.getChildAt(i) != null
							&& (_point.getChildAt(i) instanceof LRoundView) == false)
					{
						continue;
					}
					LRoundView rv = (LRoundView) _point.getChildAt(i);
					if (rv != null)
					{
						if (i == index)
						{
							rv.setBackgroundColor(Color.parseColor("#18b4ed"));
						}
						else
						{
							rv.setBackgroundColor(Color.parseColor("#cdced0"));
						}
						rv.invalidate();
					}
				}
			}
		}
		catch (Exception e)
		{

		}
		finally
		{
		}
	}

	/**
	 * isadd false hands over to removeFSItem. A duplicate id returns early with no redraw. A new
	 * entry is appended, so the last page is shown to reveal it.
	 */
	private void addFSData(boolean isadd, LWorkFlowLinkManCacheTable data)
	{
		try
		{
			if (_context != null && data != null)
			{
				if (_fsselectedlist == null)
				{
					_fsselectedlist = new ArrayList<LWorkFlowLinkManCacheTable>();
				}
				if (_fsselectedlist != null)
				{
					if (isadd)
					{
						for (int i = 0; i < _fsselectedlist.size(); i++)
						{
							if (_fsselectedlist.get(i).getId()
									.equals(data.getId()))
							{
								return;
							}
						}
						_fsselectedlist.add(data);
						initSelectedView(_fsselectedlist);
						_selectedflipper.showByIndex(
								_selectedflipper.getCount() - 1, false);
						changePoint(_selectedflipper.getCount() - 1);
					}
					else
					{
						removeFSItem(data.getId());
					}
				}
				initSendVisible();
			}
		}
		catch (Exception e)
		{

		}
		finally
		{
		}
	}

	/**
	 * CC counterpart of addFSData. It leaves send visibility alone because that depends only on
	 * handlers.
	 */
	private void addCSData(boolean isadd, LWorkFlowLinkManCacheTable data)
	{
		try
		{
			if (_context != null && data != null)
			{
				if (_csselectedlist == null)
				{
					_csselectedlist = new ArrayList<LWorkFlowLinkManCacheTable>();
				}
				if (_csselectedlist != null)
				{
					if (isadd)
					{
						for (int i = 0; i < _csselectedlist.size(); i++)
						{
							if (_csselectedlist.get(i).getId()
									.equals(data.getId()))
							{
								return;
							}
						}
						_csselectedlist.add(data);
						initSelectedView(_csselectedlist);
						_selectedflipper.showByIndex(
								_selectedflipper.getCount() - 1, false);
						changePoint(_selectedflipper.getCount() - 1);
					}
					else
					{
						removeCSItem(data.getId());
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Carries attach id, node id, node syscode and an optional id to check. It goes from the
	 * worker thread to handleMessage, and from initFSUPIds and initCSUPIds to OnReturn.
	 */
	private class idData
	{
		public String attachid = null;
		public String nodeid = null;
		public String nodesyscode = null;
		public String selectid = null;
	}

	/**
	 * Looks up the cached row whose children the handler list shows. It returns that row's own
	 * attach id, i.e. the parent level, with its node id and syscode so OnReturn can load one
	 * level up. Returns null at the top level or when the row is gone.
	 */
	private idData initFSUPIds()
	{
		try
		{
			if (_fsattachid != null && ("".equals(_fsattachid) == false))
			{
				QueryBuilder<LWorkFlowLinkManCacheTable, ?> querybuild = LDBHelper
						.getQueryBuilder(_context,
								LWorkFlowLinkManCacheTable.class);
				if (querybuild != null)
				{
					querybuild.where().eq("id", _fsattachid);
					LWorkFlowLinkManCacheTable writeactiontable = LDBHelper
							.queryForFirst(_context,
									LWorkFlowLinkManCacheTable.class,
									querybuild.prepare());
					if (writeactiontable != null)
					{
						idData data = new idData();
						if (data != null)
						{
							data.attachid = writeactiontable.getAttachid();
							data.nodeid = writeactiontable.getNodeid();
							data.nodesyscode = writeactiontable.getNodesyscode();
							return data;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
		return null;
	}

	/**
	 * CC counterpart of initFSUPIds, driven by _csattachid.
	 */
	private idData initCSUPIds()
	{
		try
		{
			if (_csattachid != null && ("".equals(_csattachid) == false))
			{
				QueryBuilder<LWorkFlowLinkManCacheTable, ?> querybuild = LDBHelper
						.getQueryBuilder(_context,
								LWorkFlowLinkManCacheTable.class);
				if (querybuild != null)
				{
					querybuild.where().eq("id", _csattachid);
					LWorkFlowLinkManCacheTable writeactiontable = LDBHelper
							.queryForFirst(_context,
									LWorkFlowLinkManCacheTable.class,
									querybuild.prepare());
					if (writeactiontable != null)
					{
						idData data = new idData();
						if (data != null)
						{
							data.attachid = writeactiontable.getAttachid();
							data.nodeid = writeactiontable.getNodeid();
							data.nodesyscode = writeactiontable.getNodesyscode();
							return data;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
		return null;
	}

	/**
	 * Reads the preselected (type 2) rows that the handler remote load stored from the response's
	 * extend nodes, scoped to this workflow, step and action and created after the freshness
	 * cutoff. An empty action name yields null.
	 */
	private List<LWorkFlowLinkManCacheTable> getSelectedData(int sendtype,
			String actionname)
	{
		try
		{
			if (actionname != null && ("".equals(actionname) == false))
			{
				QueryBuilder<LWorkFlowLinkManCacheTable, ?> querybuild = LDBHelper
						.getQueryBuilder(_context,
								LWorkFlowLinkManCacheTable.class);
				if (querybuild != null)
				{
					Where<LWorkFlowLinkManCacheTable, ?> where = querybuild
							.where();
					if (where != null)
					{
						where.eq("sendtype", sendtype).and()
								.eq("workflowid", _workflowid == null ? ""
										: _workflowid).and()
								.eq("csid", _csid == null ? "" : _csid).and()
								.eq("type", 2).and()
								.eq("actionname", actionname);
						Calendar time = Calendar.getInstance(Locale
								.getDefault());
						if (time != null)
						{
							time.setTime(new Date());
							time.add(Calendar.MINUTE, _cleanCachByHouse);
							where.and().ge("creattime", time.getTime());
						}
					}
					return LDBHelper.query(_context,
							LWorkFlowLinkManCacheTable.class,
							querybuild.prepare());
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
		return null;
	}

	/**
	 * Deletes the rows attached under attachid together with all their descendants. For each match
	 * it first recurses with that row's id as the attach id, then deletes the row itself, so a
	 * whole subtree goes bottom-up.
	 */
	private void deleteCacheData(int sendtype, String actionname,
			String attachid)
	{
		try
		{
			QueryBuilder<LWorkFlowLinkManCacheTable, ?> querybuild = LDBHelper
					.getQueryBuilder(_context, LWorkFlowLinkManCacheTable.class);
			if (querybuild != null)
			{
				querybuild.where().eq("sendtype", sendtype).and()
						.eq("workflowid", _workflowid == null ? ""
								: _workflowid).and()
						.eq("csid", _csid == null ? "" : _csid).and()
						.eq("actionname", actionname).and()
						.eq("attachid", attachid == null ? "" : attachid);
				List<LWorkFlowLinkManCacheTable> list = LDBHelper
						.query(_context, LWorkFlowLinkManCacheTable.class,
								querybuild.prepare());
				if (list != null && list.size() > 0)
				{
					for (int i = 0; i < list.size(); i++)
					{
						LWorkFlowLinkManCacheTable table = list.get(i);
						if (table != null)
						{
							deleteCacheData(sendtype, actionname, table.getId());
							LDBHelper.delete(_context,
									LWorkFlowLinkManCacheTable.class, table);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Returns fresh, non-preselect rows for one level. If none are fresh, it checks for any rows
	 * at that level and deletes them with their subtrees when found. It returns null in both
	 * fallback cases so the caller fetches again.
	 */
	private List<LWorkFlowLinkManCacheTable> getCacheData(int sendtype,
			String attachid, String actionname)
	{
		try
		{
			List<LWorkFlowLinkManCacheTable> list = null;
			QueryBuilder<LWorkFlowLinkManCacheTable, ?> querybuild = LDBHelper
					.getQueryBuilder(_context, LWorkFlowLinkManCacheTable.class);
			if (querybuild != null)
			{
				Where<LWorkFlowLinkManCacheTable, ?> where = querybuild.where();
				if (where != null)
				{
					where.eq("sendtype", sendtype).and()
							.eq("workflowid", _workflowid == null ? ""
									: _workflowid).and()
							.eq("csid", _csid == null ? "" : _csid).and()
							.eq("attachid", attachid == null ? "" : attachid)
							.and().eq("actionname", actionname).and()
							.ne("type", 2);
					Calendar time = Calendar.getInstance(Locale.getDefault());
					if (time != null)
					{
						time.setTime(new Date());
						time.add(Calendar.MINUTE, _cleanCachByHouse);
						where.and().ge("creattime", time.getTime());
					}
				}
				list = LDBHelper.query(_context,
						LWorkFlowLinkManCacheTable.class, querybuild.prepare());
				if (list != null && list.size() > 0)
				{
					return list;
				}
				else
				{
					// The second query drops the age and type filters, so it finds the stale rows
					// that the first query skipped.
					querybuild.reset();
					querybuild.where().eq("sendtype", sendtype).and()
							.eq("workflowid", _workflowid == null ? ""
									: _workflowid).and()
							.eq("csid", _csid == null ? "" : _csid).and()
							.eq("attachid", attachid == null ? "" : attachid)
							.and().eq("actionname", actionname);
					list = LDBHelper.query(_context,
							LWorkFlowLinkManCacheTable.class,
							querybuild.prepare());
					if (list != null && list.size() > 0)
					{
						// The loaders' duplicate check ignores age. Stale rows left in place would
						// make every fresh node look already cached and block its insert.
						deleteCacheData(sendtype, actionname, attachid);
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
		return null;
	}

	/**
	 * All levels for the tab with no age cutoff, preselect rows excluded. The tree is built from
	 * this, so branches expanded earlier stay visible.
	 */
	private List<LWorkFlowLinkManCacheTable> getCacheDataAll(int sendtype,
			String actionname)
	{
		try
		{
			QueryBuilder<LWorkFlowLinkManCacheTable, ?> querybuild = LDBHelper
					.getQueryBuilder(_context, LWorkFlowLinkManCacheTable.class);
			if (querybuild != null)
			{
				querybuild.where().eq("sendtype", sendtype).and()
						.eq("workflowid", _workflowid == null ? ""
								: _workflowid).and()
						.eq("csid", _csid == null ? "" : _csid).and()
						.eq("actionname", actionname).and().ne("type", 2);
				return LDBHelper.query(_context,
						LWorkFlowLinkManCacheTable.class, querybuild.prepare());
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
		return null;
	}

// ===========================================================================

	public LWorkFlowLinkManSendView(Context context)
	{
		super(context);
		_context = context;
		init();
	}

	/**
	 * Builds the layout top to bottom: a title row with tabs and the reminder button, the
	 * selection strip, and the pager filling the rest. The Handler binds to the constructing
	 * thread's looper, so worker results are handled there.
	 */
	private void init()
	{
		try
		{
			_density = FrameworkManager.getInstance().getDensity();
			setOrientation(LinearLayout.VERTICAL);
			_handler = new Handler(this);
			if (_context != null)
			{
				// Creating the cache table here makes it exist before any query or insert.
				LDBHelper
						.createTable(_context, LWorkFlowLinkManCacheTable.class);
				LinearLayout title = new LinearLayout(_context);
				if (title != null)
				{
					LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							(int) (45f * _density));
					if (lparams != null)
					{
						title.setLayoutParams(lparams);
					}
					title.setOrientation(LinearLayout.HORIZONTAL);
					_ltab = new LTabTitleView(_context);
					if (_ltab != null)
					{
						LinearLayout.LayoutParams tparams = new LinearLayout.LayoutParams(
								0, LinearLayout.LayoutParams.FILL_PARENT);
						if (tparams != null)
						{
							tparams.weight = 1.0f;
							_ltab.setLayoutParams(tparams);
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
						title.addView(_ltab);
					}
					_popView = new LPopButtonGroupView(_context);
					if (_popView != null)
					{
						_popView.setBackgroundColor(Color.parseColor("#f8f9fa"));
						_popView.setBorderVisibility(false, false, false, true);
						_popView.setBorderColor(Color.parseColor("#dedede"));
						_popView.setPopButtonVisibility(View.VISIBLE);
						_popView.setPopShowType(1);
						// Stays hidden until initRemind adds an option.
						_popView.setVisibility(View.GONE);
						_popView.setPopBodyBackgroundColor(Color
								.parseColor("#303030"));
						_popView.setPopBtnTextColor(Color.WHITE);
						title.addView(_popView, new LinearLayout.LayoutParams(
								(int) (30f * _density),
								LinearLayout.LayoutParams.FILL_PARENT));
					}
					addView(title);
				}
				_selectedbody = new LBorderLinearLayout(_context);
				if (_selectedbody != null)
				{
					_selectedbody.setOrientation(LinearLayout.VERTICAL);
					_selectedbody.setBorderVisibility(false, false, false, true);
					_selectedbody.setBorderColor(Color.parseColor("#efefef"));
					_selectedbody.setPadding(0, (int) (4f * _density), 0,
							(int) (2f * _density));
					_selectedbody.setStrokeWidth(2f);
					_selectedflipper = new LViewFlipper(_context);
					if (_selectedflipper != null)
					{
						_selectedbody.addView(
								_selectedflipper,
								new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.FILL_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
					}
					_point = new LinearLayout(_context);
					if (_point != null)
					{
						_point.setOrientation(LinearLayout.HORIZONTAL);
						_point.setGravity(Gravity.CENTER);
						_selectedbody
								.addView(
										_point,
										new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,
												LinearLayout.LayoutParams.WRAP_CONTENT));
					}
					addView(_selectedbody,
							new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				_lviewpager = new LViewPager(_context);
				if (_lviewpager != null)
				{
					// Zero height with weight 1 lets the pager take whatever height the title and
					// selection strip leave.
					LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, 0);
					if (lparams != null)
					{
						lparams.weight = 1.0f;
						_lviewpager.setLayoutParams(lparams);
					}
					addView(_lviewpager);
				}
			}
			regEvent(true);
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * The reg flag affects only the flipper listeners. The tab and pager listeners are registered
	 * in either case.
	 */
	private void regEvent(boolean reg)
	{
		try
		{
			if (_ltab != null)
			{
				_ltab.setOnLTabTitleViewSelectedListener(this);
			}
			if (_selectedflipper != null)
			{
				_selectedflipper.setOnLViewFlipperChangeListener(reg ? this
						: null);
				_selectedflipper.setOnLViewFlipperClickListener(reg ? this : null);
			}
			if (_lviewpager != null)
			{
				_lviewpager.setOnLViewPagerSelectedListener(this);
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Maps a server parent node id to the local cache row for that node (same send type, workflow,
	 * step and action). Children are then attached under that row's id. Returns null if the parent
	 * was never cached.
	 */
	private String getFatherID(int type, String serviceid)
	{
		try
		{
			if (_context != null && _action != null && serviceid != null
					&& ("".equals(serviceid) == false))
			{
				QueryBuilder<LWorkFlowLinkManCacheTable, ?> querybuild = LDBHelper
						.getQueryBuilder(_context,
								LWorkFlowLinkManCacheTable.class);
				if (querybuild != null)
				{
					querybuild
							.where()
							.eq("sendtype", type)
							.and()
							.eq("workflowid",
									_workflowid == null ? "" : _workflowid)
							.and().eq("csid", _csid == null ? "" : _csid)
							.and().eq("actionname", _action.getActionName())
							.and().eq("serviceid", serviceid);
					LWorkFlowLinkManCacheTable table = LDBHelper.queryForFirst(
							_context, LWorkFlowLinkManCacheTable.class,
							querybuild.prepare());
					if (table != null)
					{
						return table.getId();
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
		return null;
	}

	/**
	 * Renders the handler tab for the level under fsattachid, fetching remotely first when allowed
	 * and the cache is empty. synchronized keeps calls from the UI and from the message handler
	 * from interleaving on the same instance.
	 */
	private synchronized void loadFSData(boolean isremote, String fsattachid,
			String fsnodeid, String fsnodesyscode, final String checkbyid)
	{
		try
		{
			if (_context != null && _lviewpager != null && _ltab != null
					&& _action != null)
			{
				int index = getIndexByName("承办");
				if (index < 0)
				{
					return;
				}
				View flv = _lviewpager.getItem(index);

				// Finishing or splitting actions pick no handler: the page just names the target
				// and reminders are hidden. check returns true for these actions without any
				// selection.
				if (_action.isToFinish()
						|| (_action.getToSplit() != null && _action
								.getToSplit()))
				{// 办结
					if (flv != null
							&& (flv instanceof LViewPagerDefaultView))
					{
						((LViewPagerDefaultView) flv)
								.setText("发送到 ["
										+ (_action.getAliasName() == null ? _action
												.getActionName() : _action
												.getAliasName()) + "]");
					}
					if (_popView != null)
					{
						_popView.setVisibility(View.GONE);
					}
				}
				else
				{
					_fslist = getCacheData(0, fsattachid,
							_action.getActionName());
					// The remote branch runs only when isremote is true. handleMessage calls back
					// with false, so an empty result ends on the failure text instead of looping
					// fetches.
					if (isremote && (_fslist == null || _fslist.size() <= 0))
					{
						if (flv != null
								&& (flv instanceof LViewPagerDefaultView))
						{
							((LViewPagerDefaultView) flv).setText(_tipstext);
						}
						else
						{
							LViewPagerDefaultView tipsview = new LViewPagerDefaultView(
									_context);
							if (tipsview != null)
							{
								tipsview.setText(_tipstext);
								_lviewpager.updateItem(tipsview, index);
							}
						}

						// The network call and the cache writes run off the view's thread. Only
						// the finally block talks back, through _handler.
						new Thread(new Runnable()
						{
							@Override
							public void run()
							{
								Message msg = null;
								try
								{
									WMBRunningData ret = null;
									if (_clientName != null
											&& ("".equals(_clientName) == false))
									{
										ret = Global
												.getInstance()
												.callExternal(
														_clientName,
														"wmb_GetNextOwner3",
														WMBRunningData.class,
														_action.getActionName(),
														_csid,
														true,
														fsnodeid,
														fsnodesyscode,
														(checkbyid != null && ("".equals(checkbyid) == false) ? true
																: false));
									}
									else
									{
										ret = Global
												.getInstance()
												.call(_serviceName,
														"wmb_GetNextOwner3",
														WMBRunningData.class,
														_action.getActionName(),
														_csid,
														true,
														fsnodeid,
														fsnodesyscode,
														(checkbyid != null && ("".equals(checkbyid) == false) ? true
																: false));
									}
									if (ret != null
											&& ret.getOrganizationTree() != null)
									{
										OrganTreeNode[] nodes = ret
												.getOrganizationTree()
												.getNodes();
										OrganTreeNode[] selectednodes = ret
												.getOrganizationTree()
												.getExtendNodes();
										if (nodes != null && nodes.length > 0)
										{
											QueryBuilder<LWorkFlowLinkManCacheTable, ?> querybuild = LDBHelper
													.getQueryBuilder(_context,
															LWorkFlowLinkManCacheTable.class);
											for (int i = 0; i < nodes.length; i++)
											{
												if (nodes[i] != null
														&& nodes[i]
																.getOrgObject() != null)
												{
													// Uses the parent's cached row id as the attach id
													// when the parent is cached. Otherwise the row goes
													// under the level being loaded.
													String fatherid = getFatherID(
															0,
															nodes[i].getParentID());
													LWorkFlowLinkManCacheTable table = new LWorkFlowLinkManCacheTable();
													if (table != null)
													{
														table.setId(UUID
																.randomUUID()
																.toString()
																.replace("-", ""));
														table.setWorkflowid(_workflowid == null ? ""
																: _workflowid);
														table.setCsid(_csid == null ? ""
																: _csid);
														table.setAttachid((fatherid != null && ("".equals(fatherid) == false) ? fatherid
																: fsattachid == null ? "" : fsattachid));
														table.setCreattime(new Date());
														table.setSendtype(0);
														table.setOrder(i);
														// Tip nodes become type 1, which are selectable
														// people. Others become type 0 containers that open
														// a deeper level when tapped or expanded.
														table.setType(nodes[i]
																.getIsTip() ? 1
																: 0);
														table.setServiceid(nodes[i]
																.getID());
														table.setActionname(_action
																.getActionName() == null ? ""
																: _action
																		.getActionName());
														table.setNodeid(nodes[i]
																.getID());
														table.setNodesyscode(nodes[i]
																.getSyscode());
														if (nodes[i]
																.getOrgObject() instanceof leapusertable)
														{
															table.setName(((leapusertable) nodes[i]
																	.getOrgObject())
																	.getname());
															table.setShowname(((leapusertable) nodes[i]
																	.getOrgObject())
																	.getname());
															table.setBeanid(((leapusertable) nodes[i]
																	.getOrgObject())
																	.getid());
															table.setBeanname("leapusertable");
														}
														else if (nodes[i]
																.getOrgObject() instanceof leapposition)
														{
															table.setName(((leapposition) nodes[i]
																	.getOrgObject())
																	.getcnname());
															table.setShowname(((leapposition) nodes[i]
																	.getOrgObject())
																	.getcnname());
															table.setBeanid(((leapposition) nodes[i]
																	.getOrgObject())
																	.getid());
															table.setBeanname("leapposition");
														}
														else if (nodes[i]
																.getOrgObject() instanceof leaporganization)
														{
															table.setName(((leaporganization) nodes[i]
																	.getOrgObject())
																	.getcnname());
															table.setShowname(((leaporganization) nodes[i]
																	.getOrgObject())
																	.getcnname());
															table.setBeanid(((leaporganization) nodes[i]
																	.getOrgObject())
																	.getid());
															table.setBeanname("leaporganization");
														}
														// Stores the response's single-owner flag on every
														// row. loadFSData later reads it from the first
														// cached row.
														table.setIntother1((ret
																.getSingleOwner() != null && ret
																.getSingleOwner() == true) ? 1
																: 0);
														// Skips a node already cached at the same level for
														// the same action and service id, so reloading a
														// level never duplicates rows.
														if (querybuild != null)
														{
															querybuild.reset();
															querybuild
																	.where()
																	.eq("sendtype",
																			0)
																	.and()
																	.eq("workflowid",
																			table.getWorkflowid())
																	.and()
																	.eq("csid",
																			table.getCsid())
																	.and()
																	.eq("attachid",
																			table.getAttachid())
																	.and()
																	.eq("actionname",
																			table.getActionname())
																	.and()
																	.eq("serviceid",
																			table.getServiceid())
																	.and()
																	.ne("type", 2);
															LWorkFlowLinkManCacheTable tablecheck = LDBHelper
																	.queryForFirst(
																			_context,
																			LWorkFlowLinkManCacheTable.class,
																			querybuild
																					.prepare());
															if (tablecheck != null)
															{
																continue;
															}
														}
														LDBHelper
																.create(_context,
																		LWorkFlowLinkManCacheTable.class,
																		table);
													}
												}
											}
										}
										// Extend nodes are stored only on a top-level load, as
										// type 2 rows without an attach id. getSelectedData reads
										// them back to precheck people.
										if ((fsattachid == null || "".equals(fsattachid))
												&& selectednodes != null
												&& selectednodes.length > 0)
										{
											for (int i = 0; i < selectednodes.length; i++)
											{
												LWorkFlowLinkManCacheTable table = new LWorkFlowLinkManCacheTable();
												if (table != null)
												{
													table.setId(UUID
															.randomUUID()
															.toString()
															.replace("-", ""));
													table.setWorkflowid(_workflowid == null ? ""
															: _workflowid);
													table.setCsid(_csid == null ? ""
															: _csid);
													table.setCreattime(new Date());
													table.setSendtype(0);
													table.setType(2);
													table.setServiceid(selectednodes[i]
															.getID());
													table.setActionname(_action
															.getActionName());
													table.setNodeid(selectednodes[i]
															.getID());
													table.setNodesyscode(selectednodes[i]
															.getSyscode());
													if (selectednodes[i]
															.getOrgObject() instanceof leapusertable)
													{
														table.setName(((leapusertable) selectednodes[i]
																.getOrgObject())
																.getname());
														table.setShowname(((leapusertable) selectednodes[i]
																.getOrgObject())
																.getname());
														table.setBeanid(((leapusertable) selectednodes[i]
																.getOrgObject())
																.getid());
														table.setBeanname("leapusertable");
													}
													else if (selectednodes[i]
															.getOrgObject() instanceof leapposition)
													{
														table.setName(((leapposition) selectednodes[i]
																.getOrgObject())
																.getcnname());
														table.setShowname(((leapposition) selectednodes[i]
																.getOrgObject())
																.getcnname());
														table.setBeanid(((leapposition) selectednodes[i]
																.getOrgObject())
																.getid());
														table.setBeanname("leapposition");
													}
													else if (selectednodes[i]
															.getOrgObject() instanceof leaporganization)
													{
														table.setName(((leaporganization) selectednodes[i]
																.getOrgObject())
																.getcnname());
														table.setShowname(((leaporganization) selectednodes[i]
																.getOrgObject())
																.getcnname());
														table.setBeanid(((leaporganization) selectednodes[i]
																.getOrgObject())
																.getid());
														table.setBeanname("leaporganization");
													}
													LDBHelper
															.create(_context,
																	LWorkFlowLinkManCacheTable.class,
																	table);
												}
											}
										}
									}
								}
								catch (Exception e)
								{
								}
								finally
								{
									// Posts even when the call failed or threw. loadFSData then
									// always reruns without remote access and replaces the loading
									// text with the data or a failure message.
									if (_handler != null)
									{
										msg = _handler.obtainMessage();
										idData data = new idData();
										if (msg != null && data != null)
										{
											data.attachid = fsattachid;
											data.nodeid = fsnodeid;
											data.nodesyscode = fsnodesyscode;
											data.selectid = checkbyid;
											msg.what = 0;
											msg.obj = data;
											_handler.sendMessage(msg);
										}
									}
								}
							}
						}, "wmb_GetNextOwner3_call").start();
					}
					else
					{
						if (_fslist != null && _fslist.size() > 0)
						{
							_isSingleOwner = 1 == _fslist.get(0).getIntother1();
						}
						// List mode shows only the rows of the current level, as returned by
						// getCacheData.
						if (1 == _type)
						{
							if (_fslist != null && _fslist.size() > 0)
							{
								// Created once and reused. Later loads only swap its data and
								// re-place it on the page.
								if (_fslistview == null)
								{
									_fslistview = new LSortListView(_context);
									if (_fslistview != null)
									{
										_fslistview
												.setSearchVisible(View.GONE);
										_fslistview
												.setSearchBarBackgroundColor(Color
														.parseColor("#ebeded"));
										_fslistview.setSortBarVisible(View.GONE);
										_fslistview
												.setLettersTextSize(UIManager
														.getInstance().FontSize16);
										_fslistview
												.setLettersVisibility(View.GONE);
										_fslistview
												.setVerticalScrollBarEnabled(false);
										_fslistview
												.setOnLSortListViewItemClickListener(this);
										_fsadapter = new LWorkFlowLinkManSendAdapter(
												_context);
										if (_fsadapter != null)
										{
											_fslistview.setAdapter(_fsadapter);
										}
									}
								}
								if (_fslistview != null && _fsadapter != null)
								{
									_fslistview
											.setSingleCheck(_isSingleOwner);
									_fslistview
											.setCanClick(_disableOrganTree ? false
													: true);
									_lviewpager.updateItem(_fslistview, index);
									_fsadapter.setData(_fslist);
									_fsadapter.notifyDataSetChanged();
									// Rechecks entries selected before the reload, so drilling in
									// and out keeps the visible checks consistent with
									// _fsselectedlist.
									if (_fsselectedlist != null
											&& _fsselectedlist.size() > 0)
									{
										for (int i = 0; i < _fsselectedlist
												.size(); i++)
										{
											_fslistview.setCheckedById(
													_fsselectedlist.get(i)
															.getId(), true);
										}
									}
								}
								initSelectedView(_fsselectedlist);
							}
							else
							{
								LViewPagerDefaultView tipsview = new LViewPagerDefaultView(
										_context);
								if (tipsview != null)
								{
									tipsview.setText("获取数据失败");
									_lviewpager.updateItem(tipsview, index);
								}
							}
						}
						else if (0 == _type)
						{
							// Tree mode swaps the single level just read for every cached level,
							// so earlier expanded branches stay in the rebuilt tree.
							_fslist = getCacheDataAll(0, _action.getActionName());
							if (_fslist != null && _fslist.size() > 0)
							{
								if (_fstree == null)
								{
									_fstree = new LTreeView(_context);
									if (_fstree != null)
									{
										_fstree.setOnLTreeViewExpandListener(this);
										_fstree.setOnLTreeViewCheckedListener(this);
										_fstree.setOnLTreeViewEmptyFatherCheckedListener(this);
										if (_treeAdapter == null)
										{
											_treeAdapter = new LWorkFlowLinkManSendViewTreeAdapter(
													_context);
										}
										if (_treeAdapter != null)
										{
											_fstree.setAdapter(_treeAdapter);
										}
									}
								}
								if (_fstree != null)
								{
									// The tree is cleared and rebuilt on every load. Checks are
									// then restored by id where shown.
									_fstree.clean();
									_fstree.setSingleSelect(_isSingleOwner);
									_fstree.setCanClick(_disableOrganTree ? false
											: true);
									_lviewpager.updateItem(_fstree, index);
									for (int i = 0; i < _fslist.size(); i++)
									{
										// Arguments: whether the row is a container, its parent
										// attach id, its own id, display text and the row as
										// payload.
										_fstree.addItem(
												(_fslist.get(i).getType() == 0),
												_fslist.get(i).getAttachid(),
												_fslist.get(i).getId(),
												_fslist.get(i).getShowname(),
												_fslist.get(i));
									}
									if (checkbyid != null
											&& (("".equals(checkbyid) == false)))
									{
										_fstree.setCheckedById(checkbyid, true);
									}
									// Automatic selection runs only for the top level, not when a
									// branch is expanded.
									if (fsattachid == null
											|| ("".equals(fsattachid)))
									{//自动选择
										String selectedid = getManId(_fslist);
										if(_autosend && selectedid != null && ("".equals(selectedid) == false))
										{
											_fstree.setCheckedById(selectedid, true);
											// With one-man auto send and a send listener, it opens
											// the form tab if one exists, then validates silently.
											// On success it fires send and returns, skipping the
											// preselect step.
											if (_oneManDoSend && _callsendListener != null)
											{
												if(hasActionForm())
												{
													initViewBy(getIndexByName("表单"));
												}
												if(check(false, 200))
												{
													_callsendListener.onLWorkFlowLinkManSendViewCallSend();
													return;
												}
											}
										}
										//本地选择
										List<LWorkFlowLinkManCacheTable> selectedtable = getSelectedData(0, _action.getActionName());
										if(selectedtable != null)
										{
											for (int i = 0; i < selectedtable.size(); i++)
											{
												_fstree.setCheckedById(selectedtable.get(i).getId(), true);
												addFSData(true, selectedtable.get(i));
											}
										}
									}
								}
								initSelectedView(_fsselectedlist);
							}
							else
							{
								LViewPagerDefaultView tipsview = new LViewPagerDefaultView(
										_context);
								if (tipsview != null)
								{
									tipsview.setText("获取数据失败");
									_lviewpager.updateItem(tipsview, index);
								}
							}
						}
						else
						{
							initSelectedView(_fsselectedlist);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Returns the id of the only selectable person when the tree leads straight to them, else
	 * null. Example: container A holding only person P returns P. If A also held container B, A
	 * would have two children and the result is null.
	 */
	private String getManId(List<LWorkFlowLinkManCacheTable> list)
	{
		try
		{
			if (list != null)
			{
				int counti = 0;
				String id = null;
				for (int i = 0; i < list.size(); i++)
				{
					LWorkFlowLinkManCacheTable table = list.get(i);
					if (table == null)
					{
						continue;
					}
					if (1 == table.getType())
					{
						id = table.getId();
						table.getAttachid();
						counti++;
					}
				}
				// Continues only when exactly one type 1 row exists.
				if (1 == counti && id != null && ("".equals(id) == false))
				{
					for (int i = 0; i < list.size(); i++)
					{
						LWorkFlowLinkManCacheTable table = list.get(i);
						if (table == null || table.getType() != 0)
						{
							continue;
						}
						counti = 0;
						for (int j = 0; j < list.size(); j++)
						{
							if(list.get(j) == null)
							{
								continue;
							}
							// Counts the direct children of this container, i.e. other rows whose
							// attach id is its id. Any count other than one means a branch, so no
							// single person is chosen.
							if (list.get(j).getId().equals(table.getId()) == false && list.get(j).getAttachid().equals(table.getId()))
							{
								counti++;
							}
						}
						if(1 != counti)
						{//分支
							return null;
						}
					}
					return id;
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
		return null;
	}

	/**
	 * CC counterpart of loadFSData. It uses send type 1 and a different remote call, has no
	 * preselect or auto-send, and always allows multiple checks.
	 */
	private synchronized void loadCSData(boolean isremote, String csattachid,
			String csnodeid, String csnodesyscode)
	{
		try
		{
			if (_context != null && _lviewpager != null && _ltab != null
					&& _action != null)
			{
				int index = getIndexByName("抄送");
				if (index < 0)
				{
					return;
				}
				View clv = _lviewpager.getItem(index);

				_cslist = getCacheData(1, csattachid, _action.getActionName());
				if (isremote && (_cslist == null || _cslist.size() <= 0))
				{
					if (clv != null && (clv instanceof LViewPagerDefaultView))
					{
						((LViewPagerDefaultView) clv).setText(_tipstext);
					}
					else
					{
						LViewPagerDefaultView tipsview = new LViewPagerDefaultView(
								_context);
						if (tipsview != null)
						{
							tipsview.setText(_tipstext);
							_lviewpager.updateItem(tipsview, index);
						}
					}
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							Message msg = null;
							try
							{
								OrganizationTree tree = null;
								if (_clientName != null
										&& ("".equals(_clientName) == false))
								{
									// The call receives fixed arguments plus the node id and
									// syscode of the level being opened. Empty values are passed
									// for the top level.
									tree = Global
											.getInstance().callExternal(
													_clientName,
													"WFConstructOrganTree",
													OrganizationTree.class,
													null, null, true, 2, 3, 1,
													0, null, true, true,
													csnodeid, csnodesyscode,
													false);
								}
								else
								{
									tree = Global
											.getInstance().call(_serviceName,
													"WFConstructOrganTree",
													OrganizationTree.class,
													null, null, true, 2, 3, 1,
													0, null, true, true,
													csnodeid, csnodesyscode,
													false);
								}
								if (tree != null && tree.getNodes() != null)
								{
									OrganTreeNode[] nodes = tree.getNodes();
									if (nodes != null && nodes.length > 0)
									{
										QueryBuilder<LWorkFlowLinkManCacheTable, ?> querybuild = LDBHelper
												.getQueryBuilder(_context,
														LWorkFlowLinkManCacheTable.class);
										for (int i = 0; i < nodes.length; i++)
										{
											if (nodes[i] != null
													&& nodes[i].getOrgObject() != null)
											{
												String fatherid = getFatherID(
														1, nodes[i]
																.getParentID());
												LWorkFlowLinkManCacheTable table = new LWorkFlowLinkManCacheTable();
												if (table != null)
												{
													table.setId(UUID
															.randomUUID()
															.toString()
															.replace("-", ""));
													table.setWorkflowid(_workflowid == null ? ""
															: _workflowid);
													table.setCsid(_csid == null ? ""
															: _csid);
													table.setAttachid((fatherid != null && ("".equals(fatherid) == false) ? fatherid
															: csattachid == null ? ""
																	: csattachid));
													table.setCreattime(new Date());
													table.setSendtype(1);
													table.setOrder(i);
													table.setType(nodes[i]
															.getIsTip() ? 1 : 0);
													table.setServiceid(nodes[i]
															.getID());
													table.setActionname(_action
															.getActionName());
													table.setNodeid(nodes[i]
															.getID());
													table.setNodesyscode(nodes[i]
															.getSyscode());
													if (nodes[i].getOrgObject() instanceof leapusertable)
													{
														table.setName(((leapusertable) nodes[i]
																.getOrgObject())
																.getname());
														table.setShowname(((leapusertable) nodes[i]
																.getOrgObject())
																.getname());
														table.setBeanid(((leapusertable) nodes[i]
																.getOrgObject())
																.getid());
														table.setBeanname("leapusertable");
													}
													else if (nodes[i]
															.getOrgObject() instanceof leapposition)
													{
														table.setName(((leapposition) nodes[i]
																.getOrgObject())
																.getcnname());
														table.setShowname(((leapposition) nodes[i]
																.getOrgObject())
																.getcnname());
														table.setBeanid(((leapposition) nodes[i]
																.getOrgObject())
																.getid());
														table.setBeanname("leapposition");
													}
													else if (nodes[i]
															.getOrgObject() instanceof leaporganization)
													{
														table.setName(((leaporganization) nodes[i]
																.getOrgObject())
																.getcnname());
														table.setShowname(((leaporganization) nodes[i]
																.getOrgObject())
																.getcnname());
														table.setBeanid(((leaporganization) nodes[i]
																.getOrgObject())
																.getid());
														table.setBeanname("leaporganization");
													}
													// Top-level tip nodes are flagged in intother0. Tree
													// mode expands them after building, so the first
													// people show without a tap.
													if ((csattachid == null || "".equals(csattachid))
															&& 1 == table.getType())
													{
														table.setIntother0(1);
													}
													if (querybuild != null)
													{
														querybuild.reset();
														querybuild
																.where()
																.eq("sendtype",
																		1)
																.and()
																.eq("workflowid",
																		table.getWorkflowid())
																.and()
																.eq("csid",
																		table.getCsid())
																.and()
																.eq("attachid",
																		table.getAttachid())
																.and()
																.eq("actionname",
																		table.getActionname())
																.and()
																.eq("serviceid",
																		table.getServiceid());
														LWorkFlowLinkManCacheTable tablecheck = LDBHelper
																.queryForFirst(
																		_context,
																		LWorkFlowLinkManCacheTable.class,
																		querybuild
																				.prepare());
														if (tablecheck != null)
														{
															continue;
														}
													}
													LDBHelper.create(
															_context,
															LWorkFlowLinkManCacheTable.class,
															table);
												}
											}
										}
									}
								}
							}
							catch (Exception e)
							{
							}
							finally
							{
								// Posts in every case, including failure, so loadCSData reruns
								// without remote access and replaces the loading text.
								if (_handler != null)
								{
									idData data = new idData();
									msg = _handler.obtainMessage();
									if (msg != null && data != null)
									{
										data.attachid = csattachid;
										data.nodeid = csnodeid;
										data.nodesyscode = csnodesyscode;
										msg.what = 1;
										msg.obj = data;
										_handler.sendMessage(msg);
									}
								}
							}
						}
					}, "WFConstructOrganTree_call").start();
				}
				else
				{
					if (1 == _type)
					{
						if (_cslist != null && _cslist.size() > 0)
						{
							if (_cslistview == null)
							{
								_cslistview = new LSortListView(_context);
								if (_cslistview != null)
								{
									_cslistview.setSearchVisible(View.GONE);
									_cslistview
											.setSearchBarBackgroundColor(Color
													.parseColor("#ebeded"));
									_cslistview.setSortBarVisible(View.GONE);
									_cslistview
											.setLettersTextSize(UIManager
													.getInstance().FontSize16);
									_cslistview
											.setLettersVisibility(View.GONE);
									_cslistview.setVerticalScrollBarEnabled(false);
									_cslistview
											.setOnLSortListViewItemClickListener(this);
									_csadapter = new LWorkFlowLinkManSendAdapter(
											_context);
									if (_csadapter != null)
									{
										_cslistview.setAdapter(_csadapter);
									}
								}
							}
							if (_cslistview != null && _csadapter != null)
							{
								// CC always allows several checks and clicks, whatever the handler
								// settings are.
								_cslistview.setSingleCheck(false);
								_cslistview.setCanClick(true);
								_lviewpager.updateItem(_cslistview, index);
								_csadapter.setData(_cslist);
								_csadapter.notifyDataSetChanged();
								if (_csselectedlist != null
										&& _csselectedlist.size() > 0)
								{
									for (int i = 0; i < _csselectedlist.size(); i++)
									{
										_cslistview.setCheckedById(
												_csselectedlist.get(i).getId(),
												true);
									}
								}
							}
							initSelectedView(_csselectedlist);
						}
						else
						{
							LViewPagerDefaultView tipsview = new LViewPagerDefaultView(
									_context);
							if (tipsview != null)
							{
								tipsview.setText("获取数据失败");
								_lviewpager.updateItem(tipsview, index);
							}
						}
					}
					else if (0 == _type)
					{
						_cslist = getCacheDataAll(1, _action.getActionName());
						if (_cslist != null && _cslist.size() > 0)
						{
							if (_cstree == null)
							{
								_cstree = new LTreeView(_context);
								if (_cstree != null)
								{
									_cstree.setOnLTreeViewExpandListener(this);
									_cstree.setOnLTreeViewCheckedListener(this);
									if (_treeAdapter == null)
									{
										_treeAdapter = new LWorkFlowLinkManSendViewTreeAdapter(
												_context);
									}
									if (_treeAdapter != null)
									{
										_cstree.setAdapter(_treeAdapter);
									}
								}
							}
							if (_cstree != null)
							{
								_cstree.clean();
								_cstree.setSingleSelect(false);
								_cstree.setCanClick(true);
								_lviewpager.updateItem(_cstree, index);
								for (int i = 0; i < _cslist.size(); i++)
								{
									_cstree.addItem((_cslist.get(i).getType() == 0),
											_cslist.get(i).getAttachid(),
											_cslist.get(i).getId(),
											_cslist.get(i).getShowname(),
											_cslist.get(i));
								}
								// Expands rows flagged in intother0 during the remote load, i.e.
								// top-level tip nodes.
								for (int i = 0; i < _cslist.size(); i++)
								{
									if (1 == _cslist.get(i).getIntother0())
									{
										_cstree.setExpandById(_cslist.get(i).getId());
									}
								}
							}
							initSelectedView(_csselectedlist);
						}
						else
						{
							LViewPagerDefaultView tipsview = new LViewPagerDefaultView(
									_context);
							if (tipsview != null)
							{
								tipsview.setText("获取数据失败");
								_lviewpager.updateItem(tipsview, index);
							}
						}
					}
					else
					{
						initSelectedView(_csselectedlist);
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Prepares the page of the tab at index according to its data key. It also updates the title
	 * through the listener and shows or hides the selection strip.
	 */
	private void initViewBy(int index)
	{
		try
		{
			if (_context != null && _lviewpager != null && _ltab != null)
			{
				Object obj = _ltab.getData(index);
				if (obj != null)
				{
					if ("承办".equals(obj))
					{
						if (_titlechangeListener != null)
						{
							_titlechangeListener
									.onLWorkFlowLinkManSendViewTitleChange("选择承办人员");
						}
						if (_selectedbody != null)
						{
							_selectedbody.setVisibility(View.VISIBLE);
						}
						// Always starts the handler tab at the top level, with no node ids.
						loadFSData(true, null, null, null, null);
					}
					else if ("抄送".equals(obj))
					{
						if (_titlechangeListener != null)
						{
							_titlechangeListener
									.onLWorkFlowLinkManSendViewTitleChange("选择抄送人员");
						}
						if (_selectedbody != null)
						{
							_selectedbody.setVisibility(View.VISIBLE);
						}
						loadCSData(true, null, null, null);
					}
					else if ("表单".equals(obj))
					{
						if (_titlechangeListener != null)
						{
							_titlechangeListener
									.onLWorkFlowLinkManSendViewTitleChange("填写表单信息");
						}
						if (_selectedbody != null)
						{
							_selectedbody.setVisibility(View.GONE);
						}
						// The form is built only once per setData. Later visits keep the existing
						// instance and its entered data.
						if (_iaf == null)
						{
							if (_moduleClassPath != null
									&& ("".equals(_moduleClassPath) == false))
							{
								Class<?> class1;
								try
								{
									// Reflection failures are swallowed and leave _iaf null. check
									// then keeps moving the user to the form tab and returning
									// false.
									class1 = Class.forName(_moduleClassPath);
									if (class1 != null)
									{
										Constructor<?> constructor = class1
												.getConstructor(Context.class);
										if (constructor != null)
										{
											_iaf = (ILWorkFlowTable) constructor
													.newInstance(_context);
										}
									}
								}
								catch (Exception e)
								{
								}
								finally
								{
								}
							}
							if (_iaf != null)
							{
								_iaf.runningData = _runData;
								_iaf.currentAction = _action;
								_iaf.init();
								_iaf.refresh();
								_lviewpager.updateItem(_iaf.getView(), index);
							}
						}
					}
					else if ("小纸条".equals(obj))
					{
						if (_titlechangeListener != null)
						{
							_titlechangeListener
									.onLWorkFlowLinkManSendViewTitleChange("输入小纸条");
						}
						if (_selectedbody != null)
						{
							_selectedbody.setVisibility(View.GONE);
						}
						// The note editor is created once and prefilled with the note passed to
						// setData. getNote and getNode read its text.
						if (_noteview == null)
						{
							_noteview = new EditText(_context);
							if (_noteview != null)
							{
								if (_noteString != null
										&& ("".equals(_noteString) == false))
								{
									_noteview.setText(_noteString);
								}
								_noteview.setGravity(Gravity.TOP);
								_noteview.setHint("请在此输入信息");
								_noteview.setPadding(5, 10, 5, 10);
								_noteview.setHintTextColor(Color
										.parseColor("#FF0000"));
								_noteview
										.setTextSize(UIManager.getInstance().FontSize18);
								_noteview.setBackgroundColor(Color.TRANSPARENT);
								_lviewpager.updateItem(_noteview, index);
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Rebuilds every tab from the current action: handler always at position 0, CC when allowcc is
	 * 1, form when a module path exists, note when requested. It then opens the handler tab.
	 */
	private void initView(Integer remindType, Integer remindDefaultType,
			boolean sendsmallnote)
	{
		try
		{
			if (_context != null && _action != null)
			{
				initRemind(remindType, remindDefaultType);
				if (_ltab != null)
				{
					_ltab.removeAll();
				}
				if (_lviewpager != null)
				{
					_lviewpager.removeAll();
				}
				if (_ltab != null)
				{
					_ltab.updateItem(0, "承办人", 0, "承办");
				}
				if (_lviewpager != null)
				{
					LViewPagerDefaultView tipsview = new LViewPagerDefaultView(
							_context);
					if (tipsview != null)
					{
						tipsview.setText("承办人员");
						_lviewpager.updateItem(tipsview, 0);
					}
				}
				// allowcc must be exactly 1. Null or any other value leaves out the CC tab.
				if (_action.getAllowcc() != null && 1 == _action.getAllowcc())
				{
					if (_ltab != null)
					{
						_ltab.updateItem(1, "抄送人", 0, "抄送");
					}
					if (_lviewpager != null)
					{
						LViewPagerDefaultView tipsview = new LViewPagerDefaultView(
								_context);
						if (tipsview != null)
						{
							tipsview.setText("抄送人员");
							_lviewpager.updateItem(tipsview, 1);
						}
					}
				}
				if (_moduleClassPath != null && ("".equals(_moduleClassPath) == false))
				{
					if (_ltab != null)
					{
						_ltab.updateItem(2, "表单项", 0, "表单");
					}
					if (_lviewpager != null)
					{
						LViewPagerDefaultView tipsview = new LViewPagerDefaultView(
								_context);
						if (tipsview != null)
						{
							tipsview.setText("表单项");
							_lviewpager.updateItem(tipsview, 2);
						}
					}
				}
				if (sendsmallnote)
				{
					if (_ltab != null)
					{
						_ltab.updateItem(3, "小纸条", 0, "小纸条");
					}
					if (_lviewpager != null)
					{
						LViewPagerDefaultView tipsview = new LViewPagerDefaultView(
								_context);
						if (tipsview != null)
						{
							tipsview.setText("小纸条");
							_lviewpager.updateItem(tipsview, 3);
						}
					}
				}
			}
			// Runs even when the guard above failed. initViewBy and loadFSData then stop on their
			// own null checks.
			initViewBy(0);
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Turns the low three bits of each integer into reminder checkboxes: 4 is mail (id 1), 2 is
	 * instant messaging (id 2), 1 is SMS (id 3). Example: remind 5 gives binary 101, which adds
	 * mail and SMS.
	 */
	private void initRemind(Integer remind, Integer defaultRemind)
	{
		try
		{
			String remindString = null;
			if (remind != null && _popView != null)
			{
				_popView.removeAll();

				remindString = Integer.toBinaryString(remind);
				if (remindString != null && ("".equals(remindString) == false))
				{
					// Padding with zeros makes at least three digits available. Example: 2 gives
					// "10", padded to "0000010", and the last three digits "010" select only
					// instant messaging.
					remindString = "00000" + remindString;
					byte[] rb = remindString
							.substring(remindString.length() - 3).getBytes();
					if (rb != null)
					{
						if (rb[0] == '1')
						{
							_popView.addPopCheckBoxView(1, "邮件提醒");
							_popView.setVisibility(View.VISIBLE);
						}
						if (rb[1] == '1')
						{
							_popView.addPopCheckBoxView(2, "即时通讯提醒");
							_popView.setVisibility(View.VISIBLE);
						}
						if (rb[2] == '1')
						{
							_popView.addPopCheckBoxView(3, "短信提醒");
							_popView.setVisibility(View.VISIBLE);
						}
					}
				}
				// Default values only check boxes that the first mask added. A bit with no
				// matching checkbox finds no LCheckBox and is ignored.
				if (defaultRemind != null)
				{
					remindString = Integer.toBinaryString(defaultRemind);
					if (remindString != null && ("".equals(remindString) == false))
					{
						remindString = "00000" + remindString;
						byte[] rb = remindString
								.substring(remindString.length() - 3).getBytes();
						if (rb != null)
						{
							View v = null;
							if (rb[0] == '1')
							{
								v = _popView.getPopViewById(1);
								if (v != null && (v instanceof LCheckBox))
								{
									((LCheckBox) v).setChecked(true);
								}
							}
							if (rb[1] == '1')
							{
								v = _popView.getPopViewById(2);
								if (v != null && (v instanceof LCheckBox))
								{
									((LCheckBox) v).setChecked(true);
								}
							}
							if (rb[2] == '1')
							{
								v = _popView.getPopViewById(3);
								if (v != null && (v instanceof LCheckBox))
								{
									((LCheckBox) v).setChecked(true);
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Only 3 selects tree mode. Every other value selects list mode.
	 */
	public void setType(int type)
	{
		if (3 == type)
		{
			_type = 0;
		}
		else
		{
			_type = 1;
		}
	}

	public void setClientName(String name)
	{
		_clientName = name;
	}

	public void setServiceName(String name)
	{
		_serviceName = name;
	}

	public void setMaxSelectedShow(int max)
	{
		_maxCount = max;
	}

	public void setOneManDoSend(boolean one)
	{
		_oneManDoSend = one;
	}

	public void setAutoSend(boolean isauto)
	{
		_autosend = isauto;
	}

	public void setModuleClassPath(String path)
	{
		_moduleClassPath = path;
	}

	/**
	 * Resets the form, note and step state, then takes the new running data and action and
	 * rebuilds the tabs. Selections and attach ids are cleared only when a different action object
	 * is passed.
	 */
	public void setData(WMBRunningData rundata, WMBAction action,
			boolean showNote, String noteString)
	{
		try
		{
			_iaf = null;
			_noteview = null;
			_runData = null;
			_csid = "";
			_noteString = noteString;
			if (rundata != null && action != null)
			{
				_runData = rundata;
				// An explicitly set module path wins. The action's module path is used only when
				// none was set.
				if ((_moduleClassPath == null || "".equals(_moduleClassPath)) && action.getModule() != null)
				{
					_moduleClassPath = action.getModule().getModulePath();
				}
				if(rundata.getOrganizationTree() != null)
				{
					_disableOrganTree = rundata.getOrganizationTree().getDisableOrganTree();
				}
				// Compares references, so passing the same action again keeps existing selections
				// and the current level.
				if (_action != action)
				{
					_fsattachid = "";
					_csattachid = "";
					_action = action;
					if (_fsselectedlist != null)
					{
						_fsselectedlist.clear();
					}
					if (_csselectedlist != null)
					{
						_csselectedlist.clear();
					}
					if (_fstree != null)
					{
						_fstree.clean();
					}
				}
				initSelectedView(_fsselectedlist);
				initSendVisible();
				// Starts from the running data's flag. loadFSData may replace it from the cached
				// rows.
				_isSingleOwner = (rundata.getSingleOwner() == null ? false
						: rundata.getSingleOwner());
				if (rundata.getCurrentStep() != null)
				{
					_csid = rundata.getCurrentStep().getId();
				}
				if (rundata.getEntry() != null)
				{
					_workflowid = rundata.getEntry().getEntryId();
					if (rundata.getEntry().getEventName() != null
							&& ("".equals(rundata.getEntry().getEventName()) == false))
					{
						_remindContent = "系统提醒您:有标题为【"
								+ rundata.getEntry().getEventName()
								+ "】的事务等待您处理！";
					}
					else if (rundata.getEntry().getEventCode() != null
							&& ("".equals(rundata.getEntry().getEventCode()) == false))
					{
						_remindContent = "系统提醒您:有编号为【"
								+ rundata.getEntry().getEventCode()
								+ "】的事务等待您处理！";
					}
				}
				// The note tab appears if the caller asks for it or the running data's
				// sendsmallnote is true.
				initView(
						rundata.getRemindType(),
						rundata.getRemindDefaultType(),
						(showNote
								|| (rundata.getSendsmallnote() != null && rundata
										.getSendsmallnote().booleanValue())) ? true
								: false);
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Back handling: returns false when it consumed the press by loading the parent level, and
	 * true to let the caller close. Only list mode navigates levels; in tree mode the list views
	 * are null and it returns true.
	 */
	public boolean OnReturn()
	{
		try
		{
			if (_popView != null)
			{
				_popView.dismiss();
			}
			if (_ltab != null)
			{
				Object obj = _ltab.getData(_ltab.getSelected());
				if (obj != null)
				{
					if ("承办".equals(obj))
					{
						if (_fslistview != null)
						{
							if(_fsattachid != null && ("".equals(_fsattachid) == false))
							{
								idData data = initFSUPIds();
								if (data != null)
								{
									// Moves to the parent level before loading. Once the parent id
									// is empty, the next back press returns true.
									_fsattachid = data.attachid;
									loadFSData(true, data.attachid, data.nodeid,
											data.nodesyscode, null);
								}
								else
								{
									// When the current level's row is gone from the cache, it
									// reloads the same level from the server instead of going up.
									loadFSData(true, _fsattachid, null, null, null);
								}
								return false;
							}
							else
							{
								return true;
							}
						}
					}
					else if ("抄送".equals(obj))
					{
						if (_cslistview != null)
						{
							if(_csattachid != null && ("".equals(_csattachid) == false))
							{
								idData data = initCSUPIds();
								if (data != null)
								{
									_csattachid = data.attachid;
									loadCSData(true, data.attachid, data.nodeid,
											data.nodesyscode);
								}
								else
								{
									if (_csattachid == null)
									{
										_csattachid = "";
									}
									loadCSData(true, _csattachid, null, null);
								}
								return false;
							}
							else
							{
								return true;
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
		return true;
	}

	public void setOnLWorkFlowLinkManSendViewTitleChangeListener(
			OnLWorkFlowLinkManSendViewTitleChangeListener listener)
	{
		_titlechangeListener = listener;
	}

	public interface OnLWorkFlowLinkManSendViewTitleChangeListener
	{
		void onLWorkFlowLinkManSendViewTitleChange(String title);
	}

	public void setOnLWorkFlowLinkManSendViewSendVisibleChangeListener(
			OnLWorkFlowLinkManSendViewSendVisibleChangeListener listener)
	{
		_sendvisiblechangeListener = listener;
	}
	
	public interface OnLWorkFlowLinkManSendViewSendVisibleChangeListener
	{
		void onLWorkFlowLinkManSendViewSendVisibleChange(int visible);
	}
	
	public void setOnLWorkFlowLinkManSendViewCallSendListener(OnLWorkFlowLinkManSendViewCallSendListener listener)
	{
		_callsendListener = listener;
	}
	
	public interface OnLWorkFlowLinkManSendViewCallSendListener
	{
		void onLWorkFlowLinkManSendViewCallSend();
	}

	/**
	 * Validates before sending and can steer the user to the tab that needs attention. isshowtips
	 * controls toasts; delayedTime is passed to moveto.
	 */
	public boolean check(boolean isshowtips, long delayedTime)
	{
		try
		{
			if (_action == null || ((_action.getActionName() == null) || ("".equals(_action
					.getActionName()))))
			{
				return false;
			}
			else if (_action.isToFinish()
					|| (_action.getToSplit() != null && _action.getToSplit()))
			{// 办结
				return true;
			}
			if (_fsselectedlist == null || _fsselectedlist.size() <= 0)
			{
				if (isshowtips)
				{
					showTips("请选择承办人");
				}
				moveto("承办", delayedTime);
				return false;
			}
			// With a form tab, the form must have been opened at least once and report no error
			// text.
			if (hasActionForm())
			{
				if (_iaf == null)
				{
					moveto("表单", delayedTime);
					return false;
				}
				else
				{
					if (_iaf.getError() != null
							&& ("".equals(_iaf.getError()) == false))
					{
						if (isshowtips)
						{
							showTips(_iaf.getError());
						}
						moveto("表单", delayedTime);
						return false;
					}
				}
			}
			return true;
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
		return false;
	}

	public String getNote()
	{
		return _noteview != null ? _noteview.getText().toString() : "";
	}

	public String getActionName()
	{
		return _action == null ? null : _action.getActionName();
	}

	/**
	 * Returns the selection list itself, not a copy. Changes made by the caller show up here.
	 */
	public List<LWorkFlowLinkManCacheTable> getFSData()
	{
		return _fsselectedlist;
	}

	public List<LWorkFlowLinkManCacheTable> getCSData()
	{
		return _csselectedlist;
	}

	
	/**
	 * Builds owners as handler entries followed by CC entries, each with bean name and bean id.
	 * Returns null with a toast when no handler is selected, even if CC entries exist.
	 */
	public EntityBean[] getOwners()
	{
		int count = 0;
		try
		{
			if (_fsselectedlist != null)
			{
				count = _fsselectedlist.size();
			}
			if (_csselectedlist != null)
			{
				count += _csselectedlist.size();
			}
			if (count > 0)
			{
				List<EntityBean> elist = new ArrayList<EntityBean>();
				if(elist != null)
				{
					if (_fsselectedlist != null)
					{
						for (int i = 0; i < _fsselectedlist.size(); i++)
						{
							if (_fsselectedlist.get(i) != null)
							{
								EntityBean e = new EntityBean();
								if (e != null)
								{
									e.setbeanname(_fsselectedlist.get(i).getBeanname());
									e.set("id", _fsselectedlist.get(i).getBeanid());
									elist.add(e);
								}
							}
						}
					}
					if(elist.size() <= 0)
					{//如果没选承办人，直接return
						Toast.makeText(_context, "请选择 承办人", Toast.LENGTH_SHORT).show();
						return null;
					}
					if (_csselectedlist != null)
					{
						for (int i = 0; i < _csselectedlist.size(); i++)
						{
							if (_csselectedlist.get(i) != null)
							{
								EntityBean e = new EntityBean();
								if (e != null)
								{
									e.setbeanname(_csselectedlist.get(i).getBeanname());
									e.set("id", _csselectedlist.get(i).getBeanid());
									// CC owners are marked with exflaga 1, which tells them apart
									// from handler owners in the same array.
									e.set("exflaga", 1);
									elist.add(e);
								}
							}
						}
					}
				}
				if (elist != null  && elist.size() > 0)
					{
						EntityBean[] owners = new EntityBean[elist.size()];
							if (owners != null)
							{
						for (int i = 0; i < elist.size(); i++)
							{
							owners[i] = elist.get(i);
							}
						return owners;
						}
					}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
		return null;
	}

	/**
	 * Returns the form's data only when a form tab exists and the form was created. Otherwise it
	 * returns null.
	 */
	public EntityBean getActionForm()
	{
		try
		{
			if (hasActionForm())
			{
				if(_iaf != null)
				{
					return _iaf.getData();
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
		return null;
	}

	/**
	 * Reads the note tab's editor through the pager. Returns null when there is no note tab,
	 * whereas getNote returns an empty string when no editor exists.
	 */
	public String getNode()
	{
		try
		{
			if (_ltab != null && _lviewpager != null)
			{
				for (int i = 0; i < _ltab.getCount(); i++)
				{
					if ("小纸条".equals(_ltab.getData(i)) == false)
					{
						continue;
					}
					View v = _lviewpager.getItem(i);
					if (v != null && (v instanceof EditText))
					{
						return ((EditText) v).getText().toString();
					}
					break;
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
		return null;
	}

	/**
	 * Packs the checked reminder boxes back into an integer, mail as 4, instant messaging as 2,
	 * SMS as 1. Example: mail and SMS checked gives "101", which is 5. With nothing checked it
	 * returns null.
	 */
	public Remind getRemind()
	{
		try
		{
			if (_popView == null)
			{
				return null;
			}
			boolean ismail = false;
			boolean isim = false;
			boolean issms = false;
			for (int i = 0; i < _popView.getPopChildCount(); i++)
			{
				View v = _popView.getPopViewAt(i);
				if (v == null || ((v instanceof LCheckBox) == false))
				{
					continue;
				}
				if (1 == v.getId())
				{
					if (((LCheckBox) v).isChecked())
					{
						ismail = true;
					}
				}
				else if (2 == v.getId())
				{
					if (((LCheckBox) v).isChecked())
					{
						isim = true;
					}
				}
				else if (3 == v.getId())
				{
					if (((LCheckBox) v).isChecked())
					{
						issms = true;
					}
				}
			}

			String remindString = (ismail ? "1" : "0")
					+ (isim ? "1" : "0") + (issms ? "1" : "0");
			Integer remindType = null;
			if (remindString == null || ("".equals(remindString) == true))
			{
				return null;
			}
			remindType = Integer.valueOf(remindString, 2);
			if (remindType == null)
			{
				return null;
			}
			if (remindType == 0)
			{
				return null;
			}
			Remind remind = new Remind();
			if (remind == null)
			{
				return null;
			}
			remind.setRemindType(remindType);
			remind.setRemindContent(_remindContent);
			return remind;
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
		return null;
	}

	/**
	 * Releases child widgets and clears every reference. Afterwards the worker threads find
	 * _handler null and post nothing.
	 */
	public void OnDestroy()
	{
		if (_ltab != null)
		{
			_ltab.OnDestroy();
			_ltab = null;
		}
		if (_lviewpager != null)
		{
			_lviewpager.OnDestroy();
			_lviewpager = null;
		}
		if (_popView != null)
		{
			_popView.OnDestroy();
			_popView = null;
		}
		if (_fslistview != null)
		{
			_fslistview.setOnLSortListViewItemClickListener(null);
			_fslistview.OnDestroy();
			_fslistview = null;
		}
		if (_cslistview != null)
		{
			_cslistview.setOnLSortListViewItemClickListener(null);
			_cslistview.OnDestroy();
			_cslistview = null;
		}
		if (_fstree != null)
		{
			_fstree.setOnLTreeViewExpandListener(null);
			_fstree.setOnLTreeViewCheckedListener(null);
			_fstree.OnDestroy();
			_fstree = null;
		}
		if(_treeAdapter != null)
		{
			_treeAdapter.OnDestroy();
			_treeAdapter = null;
		}
		if (_cstree != null)
		{
			_cstree.setOnLTreeViewExpandListener(null);
			_cstree.setOnLTreeViewCheckedListener(null);
			_cstree.OnDestroy();
			_cstree = null;
		}
		if (_fsadapter != null)
		{
			_fsadapter.OnDestroy();
			_fsadapter = null;
		}
		if (_csadapter != null)
		{
			_csadapter.OnDestroy();
			_csadapter = null;
		}
		_selectedbody = null;
		_selectedflipper = null;
		_point = null;
		_tipstext = null;
		_noteString = null;
		_moduleClassPath = null;
		_serviceName = null;
		_iaf = null;
		_noteview = null;
		_runData = null;
		_action = null;
		_csid = null;
		_workflowid = null;
		_remindContent = null;
		_handler = null;
		_titlechangeListener = null;
		_sendvisiblechangeListener = null;
		_fslist = null;
		_cslist = null;
		_fsselectedlist = null;
		_csselectedlist = null;
		_fsattachid = null;
		_csattachid = null;
	}

	/**
	 * Opens the tab's page when a tab is tapped. The early return stops the pager callback, which
	 * selects the tab in turn, from running initViewBy a second time.
	 */
	public void onLTabTitleViewSelected(View v, int index, String text,
			Object data)
	{
		try
		{
			if (_lviewpager != null)
			{
				if (_lviewpager.getSelected() == index)
				{
					return;
				}
				_lviewpager.setSelected(index);
				initViewBy(index);
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Mirror of the tab handler for swipes. The same early return prevents a loop between the two
	 * listeners.
	 */
	public void onLViewPagerSelected(View v, int index)
	{
		try
		{
			if (_ltab != null)
			{
				if (_ltab.getSelected() == index)
				{
					return;
				}
				_ltab.setSelected(index);
				initViewBy(index);
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Runs on the view's thread after a remote load. What 0 redraws handlers and 1 redraws CC,
	 * with isremote false so no new fetch starts. Returning false leaves the message unconsumed.
	 */
	@Override
	public boolean handleMessage(Message msg)
	{
		try
		{
			if (msg != null)
			{
				if (msg.what == 0)
				{
					if (msg.obj != null && (msg.obj instanceof idData))
					{
						idData data = (idData) msg.obj;
						if (data != null)
						{
							loadFSData(false, data.attachid, data.nodeid,
									data.nodesyscode, data.selectid);
						}
					}
				}
				else if (1 == msg.what)
				{
					if (msg.obj != null && (msg.obj instanceof idData))
					{
						idData data = (idData) msg.obj;
						if (data != null)
						{
							loadCSData(false, data.attachid, data.nodeid,
									data.nodesyscode);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
		return false;
	}

	/**
	 * Tapping a container opens its level and records it for back navigation. Tapping a person
	 * toggles them in the matching selection list.
	 */
	@Override
	public void onLSortListViewItemClick(View listView, View itemBody,
			boolean isChecked, Object data)
	{
		try
		{
			if (data != null && (data instanceof LWorkFlowLinkManCacheTable))
			{
				LWorkFlowLinkManCacheTable table = (LWorkFlowLinkManCacheTable) data;
				if (table != null)
				{
					if (table.getType() == 0)
					{
						if (listView == _fslistview)
						{
							_fsattachid = table.getId();
							loadFSData(true, table.getId(), table.getNodeid(),
									table.getNodesyscode(), null);
						}
						else if (listView == _cslistview)
						{
							_csattachid = table.getId();
							loadCSData(true, table.getId(), table.getNodeid(),
									table.getNodesyscode());
						}
					}
					else
					{
						if (listView == _fslistview)
						{
							addFSData(isChecked, table);
						}
						else if (listView == _cslistview)
						{
							addCSData(isChecked, table);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}
	
	/**
	 * Only expanding a container does work: it records the level and loads its children, remotely
	 * if the cache has none fresh.
	 */
	@Override
	public void onLTreeViewExpandChange(View view, boolean isExpand,
			boolean hasChild, Object data)
	{
		try
		{
			if (isExpand)
			{
				if (data != null && (data instanceof LWorkFlowLinkManCacheTable))
				{
					LWorkFlowLinkManCacheTable table = (LWorkFlowLinkManCacheTable) data;
					if (table != null && table.getType() == 0)
					{
						if (view == _fstree)
						{
							_fsattachid = table.getId();
							loadFSData(true, table.getId(), table.getNodeid(),
									table.getNodesyscode(), null);
						}
						else if (view == _cstree)
						{
							_csattachid = table.getId();
							loadCSData(true, table.getId(), table.getNodeid(),
									table.getNodesyscode());
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Keeps the selection lists in step with tree checks, for both checking and unchecking.
	 */
	@Override
	public void onLTreeViewChecked(View view, boolean state, Object data)
	{
		try
		{
			if(data != null && (data instanceof LWorkFlowLinkManCacheTable))
			{
				if (view == _fstree)
				{
					addFSData(state, (LWorkFlowLinkManCacheTable) data);
				}
				else if (view == _cstree)
				{
					addCSData(state, (LWorkFlowLinkManCacheTable) data);
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Finds the selected cell under the tap, unchecks that person in the tree and removes them
	 * from the matching list.
	 */
	@Override
	public void onLViewFlipperClick(View baseview, View itemview, int index, float x,
			float y)
	{
		try
		{
			if (itemview != null && (itemview instanceof LinearLayout))
			{
				LinearLayout body = (LinearLayout) itemview;
				if (body != null)
				{
					for (int i = 0; i < body.getChildCount(); i++)
					{
						if ((body.getChildAt(i) instanceof LinearLayout) == false)
						{
							continue;
						}
						LinearLayout rowbody = (LinearLayout) body
								.getChildAt(i);
						if (rowbody != null)
						{
							for (int j = 0; j < rowbody.getChildCount(); j++)
							{
								// A cell matches when x lies inside its left and right edges and y
								// lies inside its top and bottom, each offset by the row's top or
								// bottom multiplied by the row index.
								if (rowbody.getChildAt(j) != null
										&& rowbody.getChildAt(j).getLeft() < x
										&& rowbody.getChildAt(j).getRight() > x
										&& (rowbody.getTop() * i
												+ rowbody.getChildAt(j).getTop() < y)
										&& (rowbody.getBottom() * i
												+ rowbody.getChildAt(j).getBottom() > y))
								{
									if (rowbody.getChildAt(j) instanceof selectedItem)
									{
										if (((selectedItem) rowbody.getChildAt(j))
												.getType() == 0)
										{
											if (_fstree != null)
											{
												_fstree.setCheckedById(
														((selectedItem) rowbody
																.getChildAt(j))
																.getData(),
														false);
											}
											removeFSItem(((selectedItem) rowbody
													.getChildAt(j)).getData());
										}
										else
										{
											// For CC cells, only the tree check is cleared here
											// when a CC tree exists. removeCSItem runs directly
											// only when there is no CC tree.
											if (_cstree != null)
											{
												_cstree.setCheckedById(
														((selectedItem) rowbody
																.getChildAt(j))
																.getData(),
														false);
											}
											else
											{
												removeCSItem(((selectedItem) rowbody
														.getChildAt(j)).getData());
											}
										}
									}
									// Stops after the first hit cell, whether or not it was a
									// selected item.
									return;
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * Keeps the page dots in step when the flipper changes page.
	 */
	@Override
	public void onLViewFlipperChange(View baseview, View itemview, int index)
	{
		try
		{
			changePoint(index);
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}
	
	/**
	 * Centered grey text used as a tab page's placeholder, for loading, failure or tab captions.
	 */
	private class LViewPagerDefaultView extends TextView
	{
		private Context _context = null;

		public LViewPagerDefaultView(Context context)
		{
			super(context);

			_context = context;
			init();
		}

		private void init()
		{
			setGravity(Gravity.CENTER);
			setTextSize(UIManager.getInstance().FontSize16);
			setTextColor(Color.parseColor("#969696"));
		}
	}

	/**
	 * One cell of the selected-people grid. It shows the entry's display name and keeps the cached
	 * row id, so taps can find and remove the entry.
	 */
	private class selectedItem extends LinearLayout
	{
		private Context _context = null;
		private float _density = 1.0f;
		private TextView _text = null;
		private String _id = null;
		private int _type = -1;// 0:承办 1：抄送

		public selectedItem(Context context)
		{
			super(context);

			_context = context;
			init();
		}

		private void init()
		{
			try
			{
				if (_context != null)
				{
					_text = new TextView(_context);
					if (_text != null)
					{
						_text.setTextSize(UIManager.getInstance().FontSize14);
						_text.setTextColor(Color.parseColor("#2f2f2f"));
						_text.setSingleLine();
						_text.setEllipsize(TextUtils.TruncateAt.END);
						addView(_text, new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
					}
				}
			}
			catch (Exception e)
			{
			}
			finally
			{
			}
		}

		public void setType(int type)
		{
			_type = type;
		}

		public int getType()
		{
			return _type;
		}

		public void setData(String id)
		{
			_id = id;
		}

		public String getData()
		{
			return _id;
		}

		public void setText(String text)
		{
			if (_text != null)
			{
				_text.setText(text);
			}
		}
	}

	/**
	 * Checking a handler container whose children are not loaded yet loads that level remotely.
	 * The container's id is passed as checkbyid, so after loading, the tree checks it again and
	 * the remote call asks for checked results.
	 */
	@Override
	public void onLTreeViewEmptyFatherChecked(View view, boolean isCheck,
			Object data)
	{
		try
		{
			if (isCheck)
			{
				if (data != null
						&& (data instanceof LWorkFlowLinkManCacheTable))
				{
					LWorkFlowLinkManCacheTable table = (LWorkFlowLinkManCacheTable) data;
					if (table != null && table.getType() == 0)
					{
						if (view == _fstree)
						{
							_fsattachid = table.getId();
							loadFSData(true, table.getId(), table.getNodeid(),
									table.getNodesyscode(), table.getId());
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}
}
