/*
 * Shows a tree as a flat, vertically stacked list of row views inside a scroll view. Each row's
 * tag is an LTreeData holding its id, parent id, level, widgets and payload, and a father's
 * descendants are placed right after it at higher levels. An LTreeViewAdapter supplies the rows:
 * its change notification triggers a full rebuild, either flat with collapsed fathers for late
 * loading or by placing each row under its parent, while addItem and insertItem add single rows.
 * Clicks on a row's expand icon, checkbox or text reach onClick, which finds the row's index and
 * routes to expTree, checkTree or checkOrExpTree; these walk neighbouring rows by level to hide or
 * show subtrees, copy check state down to descendants and push it up to ancestors. The icon, level
 * and mode setters are read while rows are built, so they take effect on the next rebuild;
 * OnDestroy detaches everything and leaves the view inert.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's change listener so it can rebuild, and acts as the one click listener
 * for every row's expand icon, checkbox and text.
 */
public class LTreeView extends ScrollView implements LTreeViewNotifyChangedListener, View.OnClickListener {

	/**
	 * Fired by expTree after a father toggles: isExpand is true when the father is now expanded,
	 * hasChild tells whether any deeper rows followed it, and data is the father's payload.
	 */
	public interface OnLTreeViewExpandListener {
		void onLTreeViewExpandChange(View view, boolean isExpand, boolean hasChild, Object data);
	}

	/**
	 * Reports only leaf rows; fathers whose boxes change are never passed here, whether the change
	 * comes from a click, a bulk select or a father copying its state down.
	 */
	public interface OnLTreeViewCheckedListener {
		void onLTreeViewChecked(View view, boolean checked, Object data);
	}

	/** A father row without loaded children was checked or unchecked. */
	public interface OnLTreeViewEmptyFatherCheckedListener {
		void onLTreeViewEmptyFatherChecked(View view, boolean isCheck, Object data);
	}

	private Context _context = null;
	/**
	 * The single vertical LinearLayout that holds every row; a row's position in it is the index
	 * that all tree walks use.
	 */
	private LinearLayout _view = null;
	private LTreeViewAdapter _adapter = null;
	private OnLTreeViewSelectedListener _selectedListener = null;
	private OnLTreeViewExpandListener _expandListener = null;
	private OnLTreeViewCheckedListener _checkedListener = null;
	private OnLTreeViewEmptyFatherCheckedListener _emptyFatherListener = null;
	/**
	 * When true, fathers get no checkbox while children are attached, and checking a leaf first
	 * unchecks every other row.
	 */
	private boolean _singleselect = false;
	/**
	 * Only copied to the adapter inside setAdapter, so it must be set before the adapter is
	 * attached to have any effect.
	 */
	private boolean _hascheckbox = true;
	/**
	 * -1 means no limit; otherwise a row placed deeper than this level starts hidden and its
	 * father starts collapsed.
	 */
	private int _expansionLevel = -1;
	/**
	 * Image for an expanded father (expType 1); _jia_exp below is the image for a collapsed father
	 * (expType 0).
	 */
	private int _jian_exp = R.drawable.treeview_opened;
	private int _jia_exp = R.drawable.treeview_closed;
	/**
	 * Icon for father rows; _manid is the icon for leaf rows.
	 */
	private int _orgid = R.drawable.treeview_org;
	private int _manid = R.drawable.treeview_man;
	/**
	 * When false, row checkboxes are disabled and neither checkbox nor text gets a click listener;
	 * the expand icon still works.
	 */
	private boolean _canClick = true;
	/**
	 * Chooses refreshByLateLoad over refreshByData on the next rebuild.
	 */
	private boolean _isLateLoad = false;
	/**
	 * Whether checking or unchecking a leaf is pushed up to its ancestors through
	 * changeParentNode.
	 */
	private boolean _changeParentNode = true;

	/**
	 * Indent step per level in dp; it is multiplied by _density to get the pixel left margin.
	 */
	private int _indent = 23;

	/**
	 * Rows whose parent row was not in the layout when they were placed; created on first use.
	 */
	private ArrayList<View> _reListView = null;

	private float _density = 1;

	public LTreeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		_context = context;
		init();
	}

	public LTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
		init();
	}

	public LTreeView(Context context) {
		super(context, null);
		_context = context;
		init();
	}

	/**
	 * Listeners are detached first because unRegEventAll walks _view, which is nulled further
	 * down; afterwards nearly every method returns early on the null layout.
	 */
	public void OnDestroy() {
		unRegEventAll();
		if (null != _adapter) {
			_adapter.OnDestroy();
		}
		_adapter = null;
		_selectedListener = null;
		_expandListener = null;
		_checkedListener = null;
		_emptyFatherListener = null;
		_view = null;
		_context = null;
	}

	/**
	 * ScrollView takes one direct child, so all rows live in one vertical LinearLayout;
	 * fill-viewport stretches it to at least the visible height.
	 */
	private void init() {
		_density = FrameworkManager.getInstance().getDensity();
		setFillViewport(true);
		setVerticalScrollBarEnabled(false);
		if (null == _view) {
			_view = new LinearLayout(_context);
			if (null != _view) {
				_view.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				_view.setLayoutParams(params);
				addView(_view);
			}
		}
	}

	/**
	 * 设置父节点选择状态是否随子节点变换，默认为true
	 * 
	 * @param isselect
	 */
	public void setSelectedByChild(boolean isselect) {
		_changeParentNode = isselect;
	}

	public void setCanClick(boolean iscan) {
		_canClick = iscan;
	}

	public void setLateLoad(boolean islate) {
		_isLateLoad = islate;
	}

	public void setOpenExp(int id) {
		_jian_exp = id;
	}

	public void setCloseExp(int id) {
		_jia_exp = id;
	}

	public void setMan(int id) {
		_manid = id;
	}

	public void setOrg(int id) {
		_orgid = id;
	}

	public void setHasCheckBox(boolean b) {
		_hascheckbox = b;
	}

	public void setExpansionLevel(int level) {
		_expansionLevel = level;
	}

	/**
	 * Registering this as the adapter's listener is what makes later notifications call
	 * onNotifyChanged and rebuild; attaching alone builds no rows.
	 */
	public void setAdapter(LTreeViewAdapter adapter) {
		_adapter = adapter;
		if (null != _adapter) {
			_adapter.setHasCheckBox(_hascheckbox);
			_adapter.setListener(this);
		}
	}

	/**
	 * Every rebuild starts from an empty layout and an empty parked list, then places again
	 * whatever views the adapter returns.
	 */
	private void refresh() {
		clean();
		if (_isLateLoad) {
			refreshByLateLoad();
		} else {
			refreshByData();
		}
	}

	/**
	 * Detaches click listeners before removing rows, so removed views no longer call back into
	 * this tree.
	 */
	public void clean() {
		unRegEventAll();
		if (null != _reListView) {
			_reListView.clear();
		}
		if (null != _view) {
			_view.removeAllViews();
		}
	}

	/**
	 * 获取当前所有子节点选中的数据,不含父节点
	 * 
	 * @return List<Object>
	 */
	public List<Object> getSelected() {
		// Null rather than an empty list when nothing is checked.
		return getSelectedData(false);
	}

	/**
	 * 获取当前所有节点选中的数据，包括所有父子节点
	 * 
	 * @return List<Object>
	 */
	public List<Object> getAllSelected() {
		return getSelectedData(true);
	}

	/**
	 * Adds every adapter row at the top level in adapter order, ignoring parent ids; rows the
	 * adapter marks with an expander become collapsed fathers with no child rows yet, the rest
	 * become leaves.
	 */
	private void refreshByLateLoad() {
		try {
			if (_adapter != null) {
				int count = _adapter.getCount();
				if (count > 0) {
					View v = null;
					LTreeData d;
					for (int i = 0; i < count; i++) {
						v = _adapter.getView(i);
						if (v != null && v.getTag() != null && v.getTag() instanceof LTreeData) {
							d = (LTreeData) v.getTag();
							if (null != d) {
								d.setData(_adapter.getItem(i));
								if (d.getHasExp()) {
									d.setFather(true);
									d.setExpType(0);
									if (null != d.getexp()) {
										d.getexp().setImageResource(_jia_exp);
										d.getexp().setVisibility(View.VISIBLE);
									}
									if (null != d.getorgman()) {
										d.getorgman().setImageResource(_orgid);
									}
									if (null != d.getcb()) {
										// Hiding the box and clearing hasCheckBox takes these
										// fathers out of getSelected, setSelected, checkTree and
										// upward propagation, all of which skip rows without a
										// checkbox.
										d.setHasCheckBox(false);
										d.getcb().setVisibility(View.GONE);
									}
								} else {
									d.setFather(false);
									if (null != d.getorgman()) {
										d.getorgman().setImageResource(_manid);
									}
								}
								if (!_canClick) {
									if (null != d.getcb()) {
										d.getcb().setEnabled(false);
									}
								}
								if (null != _view) {
									_view.addView(v);
								}
								regEvent(v, true);
							}
						}
					}
				}
			}
		} catch (Exception ex) {

		}

	}

	/**
	 * Rows with a parent id go through buildChildView, which inserts them after their parent's
	 * existing subtree; rows without one are appended as roots with no margin. Adapter order
	 * matters, since a child that comes before its parent is parked for the retry pass below. Any
	 * exception ends the rebuild silently, keeping the rows added so far.
	 */
	private void refreshByData() {
		try {
			int count;
			View v;
			LTreeData d;
			if (_adapter != null) {
				count = _adapter.getCount();
				if (count > 0) {
					for (int i = 0; i < count; i++) {
						v = _adapter.getView(i);
						if (v != null && v.getTag() != null && v.getTag() instanceof LTreeData) {
							d = (LTreeData) v.getTag();
							if (null != d) {
								d.setData(_adapter.getItem(i));
								if (null != d.getParentId() && !"".equals(d.getParentId())) {
									// isExp is false, so a row built here starts as a leaf and
									// only becomes a father when a later row is attached under it.
									buildChildView(false, v);
								} else {
									if (null != _view) {
										_view.addView(v);
									}
									regEvent(v, true);
								}
							}
						}
					}
					// Rows whose parent row was not yet in the layout are parked in _reListView.
					// The outer loop retries them up to count times, newest first, and each
					// placement removes the row from the list, so chains of out-of-order parents
					// resolve in later passes. clean() empties the list, so rows whose parent
					// never appears do not survive a refresh.
					if (null != _reListView && _reListView.size() > 0) {
						for (int i = count - 1; i >= 0; i--) {
							if (_reListView.size() > 0) {
								for (int j = _reListView.size() - 1; j >= 0; j--) {
									buildChildView(false, _reListView.get(j));
								}
							} else {
								break;
							}
						}
					}
				}
			}

		} catch (Exception ex) {

		}
	}

	/**
	 * Searches the layout for the row whose id equals this row's parent id. On a match the row is
	 * inserted at the end of that parent's subtree, gets level parent+1 and an indent, and the
	 * parent is made a father; with no match the row is parked in _reListView for a later retry.
	 */
	private void buildChildView(boolean isExp, View v) {
		try {
			if (null != _view && null != v && null != v.getTag() && v.getTag() instanceof LTreeData) {
				boolean isBuild = false;
				LTreeData cd = (LTreeData) v.getTag();
				if (null != cd) {
					for (int i = 0; i < _view.getChildCount(); i++) {
						View cv = _view.getChildAt(i);
						if (null != cv && null != cv.getTag() && cv.getTag() instanceof LTreeData) {
							LTreeData d = (LTreeData) cv.getTag();
							if (null != d && d.getId().equals(cd.getParentId())) {
								isBuild = true;
								if (null != _reListView) {
									_reListView.remove(v);
								}
								// Example: a parent at index 3 and level 0, children at 4 and 5
								// (level 1), a grandchild at 6 and a level-0 row at 7 give index
								// 7, so the new row follows the last descendant.
								int index = getChildIndex(i, d.getLevel() + 1);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

								if (null != params) {
									// The indent is one step past the parent: with _indent 23 and
									// density 2, a parent at level 0 gives 46 px and a parent at
									// level 1 gives 92 px.
									int indent = (int) ((_indent * d.getLevel() + _indent) * _density);
									cd.setLevel(d.getLevel() + 1);

									// Each attached child sets the parent's expand state: a child
									// beyond _expansionLevel hides itself and marks the parent
									// collapsed, otherwise the parent is marked expanded.
									if (-1 != _expansionLevel && cd.getLevel() > _expansionLevel) {
										v.setVisibility(View.GONE);
										if (null != d.getexp()) {
											d.setExpType(0);
											d.getexp().setImageResource(_jia_exp);
											d.getexp().setVisibility(View.VISIBLE);
										}
									} else {
										if (null != d.getexp()) {
											d.setExpType(1);
											d.getexp().setImageResource(_jian_exp);
											d.getexp().setVisibility(View.VISIBLE);
										}
									}

									if (null != d.getcb()) {
										// In single-select mode fathers lose their checkbox, so
										// only leaves can be checked.
										if (_singleselect) {
											d.setHasCheckBox(false);
											d.getcb().setVisibility(View.GONE);
										} else {
											d.setHasCheckBox(true);
											d.getcb().setVisibility(View.VISIBLE);
										}
									}
									if (null != cd.getcb()) {
										if (!_canClick) {
											cd.getcb().setEnabled(false);
										}
									}
									// isExp makes the new row a father from the start, shown
									// collapsed even before it has children.
									cd.setFather(isExp);
									if (null != cd.getexp()) {
										if (isExp) {
											cd.setExpType(0);
											cd.getexp().setImageResource(_jia_exp);
											cd.getexp().setVisibility(View.VISIBLE);
										}
									}
									if (null != cd.getorgman()) {
										cd.getorgman().setImageResource(isExp ? _orgid : _manid);
									}
									if (null != d.getorgman()) {
										d.getorgman().setImageResource(_orgid);
									}
									d.setFather(true);
									params.setMargins(indent, 0, 0, 0);
									_view.addView(v, index, params);
									regEvent(v, true);
									break;
								}
							}
						}
					}
				}
				try {
					// Parked only when no parent matched; the contains check keeps repeated
					// retries from adding the same row twice.
					if (!isBuild) {
						if (null == _reListView) {
							_reListView = new ArrayList<View>();
						}
						if (null != _reListView && !_reListView.contains(v)) {
							_reListView.add(v);
						}
					}
				} catch (Exception ex) {

				}

			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Counts forward from the row after start while rows stay at cLevel or deeper, and returns the
	 * first index past that run, which is the end of the subtree; with no such rows it returns
	 * start + 1.
	 */
	private int getChildIndex(int start, int cLevel) {
		int ret = start + 1;
		try {
			if (null != _view) {
				for (int i = start + 1; i < _view.getChildCount(); i++) {
					View v = _view.getChildAt(i);
					if (null != v && null != v.getTag() && v.getTag() instanceof LTreeData) {
						LTreeData d = (LTreeData) v.getTag();
						if (null != d) {
							if (d.getLevel() < cLevel) {
								break;
							} else {
								ret++;
							}
						}
					}
				}
			}
		} catch (Exception ex) {

		}

		return ret;
	}

	/**
	 * Returns true for a null or empty id or a missing layout, so addItem and insertItem treat
	 * those cases as duplicates and add nothing.
	 */
	private boolean hasItem(String id) {
		try {
			if (null == id || "".equals(id)) {
				return true;
			}
			if (null == _view) {
				return true;
			}
			for (int i = 0; i < _view.getChildCount(); i++) {
				View v = _view.getChildAt(i);
				if (null != v && null != v.getTag() && v.getTag() instanceof LTreeData) {
					LTreeData d = (LTreeData) v.getTag();
					if (null != d && d.getId().equals(id)) {
						return true;
					}
				}
			}
		} catch (Exception e) {

		}

		return false;
	}

	/**
	 * Reads the level of the row at index and walks back to the nearest row with a lower level,
	 * returning its id; a level-0 row, or no such row, gives null. Example: rows A (level 0), B
	 * (1), C (2) and index 2 give B's id.
	 */
	private String getParentID(int index) {
		try {
			if (null == _view) {
				return null;
			}

			int level = -1;
			if (index >= 0) {
				for (int i = index; i >= 0; i--) {
					View v = _view.getChildAt(i);
					if (null != v && null != v.getTag() && v.getTag() instanceof LTreeData) {
						LTreeData d = (LTreeData) v.getTag();
						if (null != d) {
							if (i == index) {
								level = d.getLevel();
								if (level == 0) {
									break;
								}
							} else {
								if (level > d.getLevel()) {
									return d.getId();
								}
							}
						}
					}
				}
			}

		} catch (Exception e) {

		}

		return null;
	}

	/**
	 * index为元素下标，自动获取前的元素父id
	 * 
	 * @param index
	 * @param id
	 * @param txt
	 * @param obj
	 */
	public void insertItem(int index, String id, String txt, Object obj) {
		// The new row takes the parent of the row currently at index, so it becomes that row's
		// sibling and pushes it down; an index at or past the end appends a root row through
		// addItem instead.
		try {
			String pid = null;

			if (null == _view) {
				return;
			}

			if (null == _adapter) {
				return;
			}

			if (null == id || "".equals(id)) {
				return;
			}
			if (null == txt || "".equals(txt)) {
				return;
			}

			if (index < 0) {
				return;
			}

			if (hasItem(id)) {
				return;
			}

			if (index >= _view.getChildCount()) {
				addItem(false, pid, id, txt, obj);
				return;
			} else {
				pid = getParentID(index);
			}

			View me = _adapter.getView(id, pid, txt);
			if (null != me && null != me.getTag() && me.getTag() instanceof LTreeData) {
				LTreeData md = (LTreeData) me.getTag();
				if (null != md) {
					md.setData(obj);
					if (!_canClick) {
						if (null != md.getcb()) {
							md.getcb().setEnabled(false);
						}
					}
					if (null != md.getorgman()) {
						md.getorgman().setImageResource(_manid);
					}
					// Index 0 puts the row first, with no margin.
					if (index == 0) {
						_view.addView(me, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						regEvent(me, true);
						return;
					} else {
						View v = _view.getChildAt(index);
						if (null != v && null != v.getTag() && v.getTag() instanceof LTreeData) {
							LTreeData d = (LTreeData) v.getTag();
							if (null != d) {
								// The margin is one step past the level of the row being pushed
								// down: a row at level 1 with density 2 gives (23 + 23) * 2 = 92
								// px.
								int indent = (int) ((_indent * d.getLevel() + _indent) * _density);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);

								if (null != params) {
									params.setMargins(indent, 0, 0, 0);

								}
								_view.addView(me, index, params);
								regEvent(me, true);
								return;
							}
						}
					}
				}
			}

		} catch (Exception ex) {

		}
	}

	/**
	 * Adds a leaf row; see the five-argument form.
	 */
	public void addItem(String pid, String id, String txt, Object obj) {
		addItem(false, pid, id, txt, obj);
	}

	/**
	 * canExp makes the row a father shown collapsed. A row with a parent id is placed by
	 * buildChildView and is parked rather than shown if its parent row is not in the layout yet; a
	 * row without one is appended at the end as a root. Duplicate ids and an empty id or text are
	 * ignored.
	 */
	public void addItem(boolean canExp, String pid, String id, String txt, Object obj) {
		try {
			if (null == _view) {
				return;
			}

			if (null == id || "".equals(id)) {
				return;
			}
			if (null == txt || "".equals(txt)) {
				return;
			}
			if (null == _adapter) {
				return;
			}

			if (hasItem(id)) {
				return;
			}

			ViewGroup v = _adapter.getView(canExp, id, pid, txt);
			if (null != v && null != v.getTag() && v.getTag() instanceof LTreeData) {
				LTreeData d = (LTreeData) v.getTag();
				if (null != d) {
					d.setData(obj);
					if (null != pid && !"".equals(pid)) {
						buildChildView(canExp, v);
					} else {
						d.setFather(canExp);
						if (!_canClick) {
							if (null != d.getcb()) {
								d.getcb().setEnabled(false);
							}
						}
						if (null != d.getexp()) {
							if (canExp) {
								d.setExpType(0);
								d.getexp().setImageResource(_jia_exp);
								d.getexp().setVisibility(View.VISIBLE);
							}
						}
						if (null != d.getorgman()) {
							d.getorgman().setImageResource(canExp ? _orgid : _manid);
						}
						_view.addView(v);
						regEvent(v, true);
					}
				}
			}

		} catch (Exception ex) {

		}
	}

	/**
	 * Uses this view as the one click listener for a row's expand icon, checkbox and text; isreg
	 * false detaches all three. The checkbox and text get no listener when _canClick is false, and
	 * the checkbox also gets none when it is not clickable.
	 */
	private void regEvent(View v, boolean isreg) {
		try {
			if (null != v && null != v.getTag() && v.getTag() instanceof LTreeData) {
				LTreeData d = (LTreeData) v.getTag();
				if (null != d) {
					if (null != d.getexp()) {
						d.getexp().setOnClickListener(isreg ? this : null);
					}
					if (null != d.getcb()) {
						if (d.getcb().isClickable() && isreg && _canClick) {
							d.getcb().setOnClickListener(this);
						} else {
							d.getcb().setOnClickListener(null);
						}						
					}
					if (null != d.gettv()) {
						d.gettv().setOnClickListener(_canClick && isreg ? this : null);
					}
				}
			}

		} catch (Exception ex) {

		}
	}

	private void unRegEventAll() {
		try {
			if (null != _view) {
				for (int i = 0; i < _view.getChildCount(); i++) {
					regEvent(_view.getChildAt(i), false);
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Collects the payloads of checked rows in layout order, skipping rows without a checkbox;
	 * isAll keeps fathers, otherwise only leaves are kept. The list is created on the first hit,
	 * so null means nothing was checked, and an exception also yields null.
	 */
	private ArrayList<Object> getSelectedData(boolean isAll) {
		try {
			if (null == _view) {
				return null;
			}
			ArrayList<Object> list = null;
			for (int i = 0; i < _view.getChildCount(); i++) {
				View v = _view.getChildAt(i);
				if (null == v || null == v.getTag() || !(v.getTag() instanceof LTreeData)) {
					continue;
				}
				LTreeData d = (LTreeData) v.getTag();
				if (null != d) {
					if (d.hasCheckBox() && null != d.getcb() && d.getcb().isChecked()) {

						if (null == list) {
							list = new ArrayList<Object>();
						}

						if (isAll) {
							list.add(d.getData());
						} else {
							if (!d.isFather()) {
								list.add(d.getData());
							}
						}
					}
				}
			}

			return list;
		} catch (Exception ex) {

		}

		return null;

	}

	/**
	 * Pushes a leaf's check state up to its ancestors by walking back from startIndex and matching
	 * rows at the next lower level, one level at a time. Index 0 has no row above it and returns
	 * at once.
	 */
	private void changeParentNode(int startIndex) {
		try {
			if (null == _view) {
				return;
			}

			if (startIndex <= 0) {
				return;
			}

			int level = -1;
			boolean checked = false;
			boolean hasCheck = false;

			View it = _view.getChildAt(startIndex);
			LTreeData itd;
			if (it != null && null != it.getTag() && it.getTag() instanceof LTreeData) {
				itd = (LTreeData) it.getTag();
				if (null != itd && null != itd.getcb() && itd.hasCheckBox()) {
					level = itd.getLevel();
					checked = itd.getcb().isChecked();
				}
			}

			if (level < 0) {
				return;
			}

			// From here on, level is the level of the ancestor being looked for.
			level--;

			// Checking marks every ancestor as checked. Example: a level-2 row at index 5 finds
			// the nearest level-1 row above it and checks it, then the nearest level-0 row above
			// that, then stops when level drops below 0.
			if (checked) {
				for (int i = startIndex - 1; i >= 0; i--) {
					it = _view.getChildAt(i);
					if (it != null && null != it.getTag() && it.getTag() instanceof LTreeData) {
						itd = (LTreeData) it.getTag();
						if (null != itd && null != itd.getcb() && itd.hasCheckBox()) {
							if (level == itd.getLevel()) {

								level--;

								if (!itd.getcb().isChecked()) {

									// setChecked does not fire a click listener, so this neither
									// re-enters checkTree nor notifies this tree's listeners about
									// the ancestor.
									itd.getcb().setChecked(true);
								}

								if (level < 0) {
									break;
								}
							}
						}
					}
				}

			} else {
				// Unchecking clears an ancestor only when no checked row remains under it; the
				// first ancestor that still has one stops the walk, because every ancestor above
				// it also still has that checked descendant.
				for (int i = startIndex - 1; i >= 0; i--) {
					it = _view.getChildAt(i);
					if (it != null && null != it.getTag() && it.getTag() instanceof LTreeData) {
						itd = (LTreeData) it.getTag();
						if (null != itd && null != itd.getcb() && itd.hasCheckBox()) {
							if (level == itd.getLevel()) {
								hasCheck = false;
								// Scans the ancestor's subtree forward until a row at or above its
								// level; rows without a checkbox are skipped.
								for (int k = i + 1; k < _view.getChildCount(); k++) {
									it = _view.getChildAt(k);
									if (null != it && null != it.getTag() && it.getTag() instanceof LTreeData) {
										LTreeData itd_child = (LTreeData) it.getTag();
										if (null != itd_child && null != itd_child.getcb() && itd_child.hasCheckBox()) {
											if (level < itd_child.getLevel() && itd_child.getcb().isChecked()) {
												hasCheck = true;
												break;
											}
											// 已离开该父节点的子树
											if (level >= itd_child.getLevel()) {
												break;
											}
										}
									}
								}
								if (!hasCheck) {
									itd.getcb().setChecked(false);
									level--;
								} else {
									break;
								}
							}
						}
					}
				}
			}

		} catch (Exception ex) {

		}
	}

	/**
	 * 选择所有节点
	 */
	@Override
	public void setSelected(boolean selectedAll) {
		// Overrides View.setSelected without calling super, so the view's own selected state is
		// not changed; every checkbox is set instead.
		setSelected(selectedAll, null);
	}

	/**
	 * Sets every row that has a checkbox to selectedAll, except the row with exp_id, which
	 * checkTree uses to keep the clicked row while clearing the rest. Only rows whose state
	 * changes are touched, listeners hear only about leaves, and no upward propagation runs.
	 */
	private void setSelected(boolean selectedAll, String exp_id) {
		try {
			if (null == _view) {
				return;
			}

			for (int i = 0; i < _view.getChildCount(); i++) {
				View v = _view.getChildAt(i);
				if (null == v || null == v.getTag() || !(v.getTag() instanceof LTreeData)) {
					continue;
				}
				LTreeData d = (LTreeData) v.getTag();
				if (null != d) {
					if (null != d.getcb() && d.hasCheckBox()) {
						if (selectedAll != d.getcb().isChecked()) {
							if (exp_id == null || !exp_id.equals(d.getId())) {
								d.getcb().setChecked(selectedAll);
								if (!d.isFather() && _selectedListener != null) {
									_selectedListener.onLTreeViewSelected(selectedAll, d.getData());
								}
								if (!d.isFather() && _checkedListener != null) {
									_checkedListener.onLTreeViewChecked(this, selectedAll, d.getData());
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * 选择指定节点id自身
	 */
	public void setSelectedById(String id, boolean isSelected) {
		// Acts on the first row with this id that has a checkbox; type 0 makes checkTree set the
		// box itself. The id of a row without a checkbox, such as a late-load father, changes
		// nothing.
		try {
			if (null == id || "".equals(id)) {
				return;
			}
			if (null == _view) {
				return;
			}

			for (int i = 0; i < _view.getChildCount(); i++) {
				View v = _view.getChildAt(i);
				if (null == v || null == v.getTag() || !(v.getTag() instanceof LTreeData)) {
					continue;
				}
				LTreeData d = (LTreeData) v.getTag();
				if (null != d) {
					if (null != d.getcb() && d.hasCheckBox()) {
						if (id.equals(d.getId())) {							
							checkTree(i, isSelected, 0);
							break;
						}
					}
				}
			}
		} catch (Exception ex) {

		}

	}

	/**
	 * 根据名称选中指定节点
	 * 
	 * @param name
	 * @param isSelected
	 */
	public void setSelectedByName(String name, boolean isSelected) {
		// Matches the row's name exactly and stops at the first match, so only one of several rows
		// sharing a name is changed.
		try {
			if (null == name || "".equals(name)) {
				return;
			}
			if (null == _view) {
				return;
			}
			for (int i = 0; i < _view.getChildCount(); i++) {
				View v = _view.getChildAt(i);
				if (null == v || null == v.getTag() || !(v.getTag() instanceof LTreeData)) {
					continue;
				}
				LTreeData d = (LTreeData) v.getTag();
				if (null != d) {
					if (null != d.getcb() && d.hasCheckBox()) {
						if (name.equals(d.getName())) {
							checkTree(i, isSelected, 0);
							break;
						}
					}
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * 支持单选
	 */
	public void setSingleSelect(boolean singleSelect) {
		// Read when children are attached and when a leaf is checked, so switching it after rows
		// exist leaves the fathers' checkboxes as they were built.
		_singleselect = singleSelect;
	}

	public void setOnLTreeViewSelectedListener(OnLTreeViewSelectedListener listener) {
		_selectedListener = listener;
	}

	public void setOnLTreeViewExpandListener(OnLTreeViewExpandListener listener) {
		_expandListener = listener;
	}

	public void setOnLTreeViewCheckedListener(OnLTreeViewCheckedListener listener) {
		_checkedListener = listener;
	}

	public void setOnLTreeViewEmptyFatherCheckedListener(OnLTreeViewEmptyFatherCheckedListener listener) {
		_emptyFatherListener = listener;
	}

	public void setCheckedById(String id, boolean checked) {
		setSelectedById(id, checked);
	}

	public void setCheckedAll(boolean checked) {
		setSelected(checked);
	}

	/** The checked leaf rows' data (fathers left out), or null when none is checked. */
	public List<Object> getCheckedData() {
		return getSelected();
	}

	/** Expands the father row with this id if it is collapsed. */
	public void setExpandById(String id) {
		// expTree toggles, so the collapsed check keeps an already expanded father open; only the
		// first row with the id is considered.
		if (null == id || null == _view) {
			return;
		}
		for (int i = 0; i < _view.getChildCount(); i++) {
			Object tag = _view.getChildAt(i).getTag();
			if (tag instanceof LTreeData && id.equals(((LTreeData) tag).getId())) {
				if (((LTreeData) tag).isFather() && 0 == ((LTreeData) tag).getExpType()) {
					expTree(i);
				}
				break;
			}
		}
	}

	/**
	 * Flips the father's expType between 0 (collapsed) and 1 (expanded) and updates its icon, then
	 * walks the following rows until one is no deeper than the father. Collapsing hides every
	 * descendant; expanding shows direct children and shows deeper rows only while no collapsed
	 * row lies between them and the father.
	 */
	private void expTree(int startIndex) {
		try {
			if (null == _view) {
				return;
			}

			if (startIndex < 0) {
				return;
			}

			boolean hasChild = false;
			// cLevel is the level of the last collapsed row seen on the way down, or 99 when none
			// blocks; deeper rows are left untouched, so they keep the hidden state from the
			// earlier collapse.
			int cLevel = 99;

			View it = _view.getChildAt(startIndex);
			if (it != null && null != it.getTag() && it.getTag() instanceof LTreeData) {
				LTreeData itd = (LTreeData) it.getTag();
				if (null == itd) {
					return;
				}

				itd.setExpType(itd.getExpType() == 0 ? 1 : 0);
				if (null != itd.getexp()) {
					itd.getexp().setImageResource(itd.getExpType() == 0 ? _jia_exp : _jian_exp);
				}

				int expType = itd.getExpType();
				int startLevel = itd.getLevel() + 1;
				Object d = itd.getData();

				for (int i = startIndex + 1; i < _view.getChildCount(); i++) {
					it = _view.getChildAt(i);
					if (it != null && it.getTag() instanceof LTreeData) {
						itd = (LTreeData) it.getTag();
						if (null != itd) {
							if (itd.getLevel() >= startLevel) {
								hasChild = true;
								// 收缩
								if (expType == 0) {
									it.setVisibility(View.GONE);
								}
								// 展开
								else {
									if (itd.getLevel() == startLevel) {
										if (itd.getExpType() == 0) {
											cLevel = itd.getLevel();
										} else {
											cLevel = 99;
										}
										it.setVisibility(View.VISIBLE);
									} else {
										// Example: expanding a level-0 father whose child B (level
										// 1) is collapsed sets cLevel to 1, so B's level-2 rows
										// stay hidden, while the next level-1 sibling resets
										// cLevel and is shown.
										if (itd.getLevel() <= cLevel) {
											if (itd.getExpType() == 0) {
												cLevel = itd.getLevel();
											} else {
												cLevel = 99;
											}
										}
										if (itd.getLevel() <= cLevel) {
											it.setVisibility(View.VISIBLE);
										}
									}
								}
							} else {
								break;
							}
						}
					}
				}

				if (null != _expandListener) {
					_expandListener.onLTreeViewExpandChange(this, expType != 0, hasChild, d);
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * startIndex当前点击checkbox的索引，ischeck当前选择状态，type=0 代表系统直接调用，type=1代表checkbox控件调用
	 * 
	 * @param startIndex
	 * @param ischeck
	 * @param type
	 */
	private void checkTree(int startIndex, boolean ischeck, int type) {
		try {
			if (null == _view) {
				return;
			}

			if (startIndex < 0) {
				return;
			}

			View it = _view.getChildAt(startIndex);

			if (it == null || null == it.getTag() || !(it.getTag() instanceof LTreeData)) {
				return;
			}

			LTreeData itd = (LTreeData) it.getTag();

			if (null == itd || !itd.hasCheckBox()) {
				return;
			}

			if (null == itd.getcb()) {
				return;
			}

			// Checking a father only copies the state down to its checked-box descendants and
			// fires the listener for leaves; it does not touch the father's own box, apply
			// single-select or propagate upward. A father without child rows (not loaded yet)
			// tells the empty-father listener instead.
			if (itd.isFather()) {
				int startLevel = itd.getLevel();
				Object fatherData = itd.getData();
				boolean hasChild = false;
				for (int i = startIndex + 1; i < _view.getChildCount(); i++) {
					it = _view.getChildAt(i);
					if (it != null && it.getTag() instanceof LTreeData) {
						itd = (LTreeData) it.getTag();						
						if (null != itd) {
							// The walk stops at the first following row that is not deeper than
							// the father or that has no checkbox.
							if (itd.getLevel() > startLevel && itd.hasCheckBox()) {
								hasChild = true;
								CheckBox cb = itd.getcb();
								if (null != cb) {
									if (cb.isChecked() != ischeck) {
										cb.setChecked(ischeck);
										if (!itd.isFather() && _selectedListener != null) {
											_selectedListener.onLTreeViewSelected(ischeck, itd.getData());
										}
										if (!itd.isFather() && _checkedListener != null) {
											_checkedListener.onLTreeViewChecked(this, ischeck, itd.getData());
										}
									}
								}

							} else {
								break;
							}
						}
					}
				}
				if (!hasChild && null != _emptyFatherListener) {
					_emptyFatherListener.onLTreeViewEmptyFatherChecked(this, ischeck, fatherData);
				}

				return;
			}

			// Single-select clears every other row first and skips this one, so a box that the
			// click has just checked stays checked.
			if (_singleselect) {
				setSelected(false, itd.getId());
			}

			// A click (type 1) has already toggled the box, so only direct calls set it here; this
			// must come before changeParentNode, which reads the box.
			if (type == 0) {
				itd.getcb().setChecked(ischeck);
			}

			if (_changeParentNode) {
				changeParentNode(startIndex);
			}

			if (_selectedListener != null) {
				_selectedListener.onLTreeViewSelected(ischeck, itd.getData());
			}
			if (_checkedListener != null) {
				_checkedListener.onLTreeViewChecked(this, ischeck, itd.getData());
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * A text click on a father toggles its expansion; on a leaf it flips the checkbox, passing
	 * type 0 because the box itself was not clicked.
	 */
	private void checkOrExpTree(int startIndex) {
		try {
			if (null == _view) {
				return;
			}

			if (startIndex < 0) {
				return;
			}

			View it = _view.getChildAt(startIndex);
			if (it != null && null != it.getTag() && it.getTag() instanceof LTreeData) {
				LTreeData itd = (LTreeData) it.getTag();
				if (null != itd) {
					if (itd.isFather()) {
						expTree(startIndex);
					} else {
						if (null != itd.getcb()) {
							checkTree(startIndex, !itd.getcb().isChecked(), 0);
						}
					}
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * The clicked control's parent is taken as the row, so only controls placed directly in the
	 * row view are handled. CheckBox is tested before TextView because CheckBox is a TextView
	 * subclass, and the state passed is the box's state after the click toggled it.
	 */
	@Override
	public void onClick(View v) {
		try {

			if (null == v) {
				return;
			}

			if (null == _view) {
				return;
			}

			View itemview = (View) v.getParent(); // 被点击控件的父视图即节点条目
			if (itemview != null && null != itemview.getTag() && itemview.getTag() instanceof LTreeData) {
				int index = _view.indexOfChild(itemview);
				LTreeData d = (LTreeData) itemview.getTag();
				if (null != d && index >= 0) {
					if (v instanceof ImageView) {
						expTree(index);
					} else if (v instanceof CheckBox) {
						checkTree(index, d.getcb().isChecked(), 1);
					} else if (v instanceof TextView) {
						checkOrExpTree(index);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Called by the adapter once setAdapter has registered this view; each call rebuilds all rows.
	 */
	@Override
	public void onNotifyChanged() {
		refresh();
	}
}
