/*
 * Shows a title, a row of cascading dropdowns and a tip line, backed by codeTypeTable rows in the
 * local database. The rows form a tree in which attachid holds the parent's id. setValue finds the
 * root row by name and rebuilds the row: searchChild looks for the stored value among the
 * descendants, buildItem adds one preselected dropdown per ancestor level, and buildNextItem
 * appends the level below a chosen row. Picking in any dropdown drops the levels to its right and
 * appends the next one. When a level has no rows in the database, the load-data listener is asked
 * to supply them and the loading tip is shown.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.UIManager;
import com.quarador.android.database.LDBHelper;
import com.quarador.android.database.table.codeTypeTable;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class LSelectLinkView extends LBorderLinearLayout implements LSelectView.OnLSelectViewChangeListener {
	private Context _context = null;
	private float _density = 1.0f;
	private TextView _titleview = null;
	private LinearLayout _body = null;
	private TextView _tips = null;
	/**
	 * Dropdowns in display order, index 0 being the level under the root row. The first builder
	 * that adds a dropdown creates the list, and the list is kept in step with the children of
	 * _body.
	 */
	private List<LSelectView> _items = null;
	/**
	 * These style values are copied onto each dropdown when it is built, so changing them later
	 * does not restyle dropdowns that already exist.
	 */
	private int _itemBorderColor = Color.parseColor("#e1e1e1");
	private boolean _itemBorderLeft = false;
	private boolean _itemBorderTop = false;
	private boolean _itemBorderRight = false;
	private boolean _itemBorderBottom = false;
	private int _itemMinWidth = 0;
	private int _itemPopWinMinWidth = 0;
	private float _itemSize = UIManager.getInstance().FontSize14;
	private int _itemColor = Color.parseColor("#969696");
	private float _popTextSize = UIManager.getInstance().FontSize14;
	private int _popTextColor = Color.parseColor("#969696");
	private boolean _enabled = true;
	/**
	 * Name of the root row last passed to setValue; cleanCache deletes by it.
	 */
	private String _name = null;
	private OnLSelectLinkViewChangeListener _changeListener = null;
	private OnLSelectLinkViewLoadDataListener _loaddataListener = null;

	public LSelectLinkView(Context context) {
		super(context);
		// init creates the child views only when the context is non-null, so it must be stored
		// before init runs.
		_context = context;
		init();
	}
	
	private void init(){
		try {
			_density = FrameworkManager.getInstance().getDensity();
			setBorderVisibility(false,false,false,false);
			setOrientation(LinearLayout.HORIZONTAL);
			setGravity(Gravity.CENTER_VERTICAL);
			
			// Sizes are in dp; with density 1.5 this gives a 90 px minimum width and a 135 px
			// popup minimum width.
			_itemMinWidth = (int)(60 * _density);
			_itemPopWinMinWidth = (int)(90 * _density);
			
			if(_context != null){
				_titleview = new TextView(_context);
				if(_titleview != null){
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					if(lp != null){
						_titleview.setLayoutParams(lp);
					}
					_titleview.setPadding(0, 0, (int)(5 * _density), 0);
					_titleview.setTextSize(UIManager.getInstance().FontSize16);
					_titleview.setTextColor(Color.parseColor("#2f2f2f"));
					// Children are added as title, body, tips, which fixes their left-to-right
					// order.
					addView(_titleview);
				}
				
				_body = new LinearLayout(_context);
				if(_body != null){
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					if(lp != null){
						_body.setLayoutParams(lp);
					}
					_body.setOrientation(LinearLayout.HORIZONTAL);
					_body.setGravity(Gravity.CENTER_VERTICAL);
					addView(_body);
				}
				
				_tips = new TextView(_context);
				if(_tips != null){
					_tips.setTextSize(UIManager.getInstance().FontSize12);
					_tips.setTextColor(Color.GRAY);
					_tips.setVisibility(View.GONE);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					addView(_tips, lp);
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * position is the index of the dropdown whose chosen row has no children. It is 0 when the
	 * root row has none, and -1 when the root row or query builder is missing or after cleanCache.
	 * parent is the row whose children are needed, or null.
	 */
	public interface OnLSelectLinkViewLoadDataListener {
		public void onLSelectLinkViewLoadData(View v, int position, codeTypeTable parent);
	}
	
	/**
	 * Fired from buildNextItem after a row is chosen, including the preselection done while
	 * setValue searches for its value.
	 */
	public interface OnLSelectLinkViewChangeListener {
		/**
		 * @param v
		 * @param position 选中item的索引号
		 * @param data 是codeTypeTable
		 * @return void
		 */
		public void onLSelectLinkViewChange(View v, int position, codeTypeTable data);	
	}
		
	public void setOnLSelectLinkViewChangeListener(OnLSelectLinkViewChangeListener listener){
		_changeListener = listener;
	}
	
	public void setOnLSelectLinkViewLoadDataListener(OnLSelectLinkViewLoadDataListener listener){
		_loaddataListener = listener;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Kept so that dropdowns built later start in the same enabled state.
		_enabled = enabled;
		if(_items != null){
			for(int i = 0; i < _items.size(); i++){
				if(_items.get(i) != null){
					_items.get(i).setEnabled(enabled);							
				}
			}
		}
		super.setEnabled(enabled);
	}
	
	public void setTitleWidth(int w){
		try {
			if(_titleview != null){
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) _titleview.getLayoutParams();
				if(lp != null){
					// w is in dp; with w 80 and density 2 the title becomes 160 px wide.
					lp.width = (int)(w * _density);
					_titleview.setLayoutParams(lp);
					_titleview.requestLayout();								
				}
			}
		} catch (Exception e) {
		}
	}
	
	public void setTitleGravity(int gravity){
		if(_titleview != null){
			_titleview.setGravity(gravity);
		}
	}
	
	public void setTitleText(String text){
		if(_titleview != null){
			_titleview.setText(text);
		}
	}
	
	public void setTitleTextColor(int color){
		if(_titleview != null){
			_titleview.setTextColor(color);
		}
	}
	
	/**
	 * Affects only dropdowns built afterwards, so call this before setValue.
	 */
	public void setPopTextSize(float size){
		_popTextSize = size;
	}
	
	public void setPopTextColor(int color){
		_popTextColor = color;
	}
	
	/**
	 * Stored for dropdowns built afterwards; existing ones keep their borders.
	 */
	public void setItemBorderVisibility(boolean left,boolean top,boolean right,boolean bottom){
		_itemBorderLeft = left;
		_itemBorderTop = top;
		_itemBorderRight = right;
		_itemBorderBottom = bottom;
	}
	
	public void setItemBorderColor(int color){
		_itemBorderColor = color;
	}
	
	
	
	/**
	 * Applies only to dropdowns built afterwards; the title color is set separately.
	 */
	public void setTextColor(int color){
		_itemColor = color;
	}
	
	public void setTipsColor(int color){
		if(_tips != null){
			_tips.setTextColor(color);
		}
	}
	
	public void setTipsSize(float size){
		if(_tips != null){
			_tips.setTextSize(size);
		}
	}
	
	public void setTipsVisibility(int visibility) {
		if(_tips != null) {
			_tips.setVisibility(visibility);
		}
	}
	
	public void setTips(String text){
		if(_tips != null){
			_tips.setText(text);
		}
	}
	
	/**
	 * The title resizes at once; dropdowns take the new size only when they are built later.
	 */
	public void setTextSize(float size){
		_itemSize = size;
		if(_titleview != null){
			_titleview.setTextSize(size);
		}
	}
	
	/**
	 * 设置值,设置一个显示项文本为初始值
	 * @param name codeTypeTable中代码的name类型
	 * @param selectedcodevalue codeTypeTable中的value值
	 */
	public void setValue(String name,String selectedcodevalue) {
		// Remembered so cleanCache can find the root rows later.
		_name = name;
		setTipsVisibility(View.GONE);
		// Clearing both the list and the body before rebuilding keeps _items and the body's
		// children in step.
		if(_items != null) {
			_items.clear();
		}
		if(_body != null) {
			_body.removeAllViews();
		}
		initData(name,selectedcodevalue);
	}
	/**
	 * 取值
	 * @return String
	 */
	public String getValue() {
		try {
			if(_items != null) {
				if(_items.size() > 0) {
					// The rightmost dropdown is the deepest level, so its data gives the value. A
					// payload that is not a codeTypeTable falls back to toString, while no
					// dropdowns or any exception yields null.
					LSelectView v = _items.get(_items.size() - 1);
					if(v != null) {
						if(v.getData() != null) {
							if(v.getData() instanceof codeTypeTable) {
								codeTypeTable table = (codeTypeTable) v.getData();
								if(table != null) {
									return table.getValue();
								}
							}							
							return v.getData().toString();
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
	/**
	 * 数据清理
	 */
	public void cleanCache() {
		try {
			// Deletes every row with this name together with all its descendants, through the
			// recursive helper. It then shows the loading tip and asks the load-data listener to
			// repopulate, with position -1 and a null parent.
			if(_name != null) {
				if(!"".equals(_name)) {
					QueryBuilder<codeTypeTable,?>qb = LDBHelper.getQueryBuilder(_context, codeTypeTable.class);
					if(qb != null){
						qb.where().eq("name",_name);
						
						List<codeTypeTable> list = LDBHelper.query(_context, codeTypeTable.class, qb.prepare());
						if(list != null){
							for(int i = 0; i < list.size(); i++) {
								cleanCache(list.get(i));
								LDBHelper.delete(_context, codeTypeTable.class, list.get(i));							
							}							
						}
					}
				
					if(_loaddataListener != null) {
						if(_tips != null) {
							_tips.setText("数据加载中");
							_tips.setVisibility(View.VISIBLE);
						}
						_loaddataListener.onLSelectLinkViewLoadData(LSelectLinkView.this, -1, null);			
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void OnDestroy(){
		// After this, later calls fall through their null guards and do nothing; _context is kept.
		_titleview = null;
		_body = null;
		_tips = null;
		_items = null;
		_changeListener = null;
		_loaddataListener = null;
		_name = null;
		super.OnDestroy();
	}
	
	@Override
	public void onLSelectViewChange(View v, String oldvalue, String newvalue, Object data) {
		try {
			if(_items != null) {
				if(_body != null) {
					// 为什么正序不能用界面直接删除，删除只能通过倒序，否则view绑定乱
					int position = 0;
					for(int i=0;i < _items.size();i++) {
						if(v == _items.get(i)) {
							position = i;
							break;
						}
					}
					// Walking from the end lets remove(i) run without shifting the indexes still
					// to be visited. Example: with four dropdowns and a change in index 1, indexes
					// 3 and 2 are removed and the next level is built after index 1.
					for(int i = _items.size() - 1; i >= 0; i--) {
						if(position == i) {
							// 请注意这里加载了之后可能就会实时响应数据加载dataloading事件了
							if(data != null) {
								if(data instanceof codeTypeTable) {
									buildNextItem(position,(codeTypeTable) data);
								}
							}							
							break;
						}else {
							_body.removeView(_items.get(i));
							_items.remove(i);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Appends an unselected dropdown listing the children of table. If table has no children, it
	 * shows the loading tip and asks the load-data listener for them. Either way, the change
	 * listener then receives position and table, provided the context and body exist.
	 */
	private void buildNextItem(int position,codeTypeTable table) {
		try {
			if(table != null) {
				if(_context != null && _body != null) {
					QueryBuilder<codeTypeTable,?>qb = LDBHelper.getQueryBuilder(_context, codeTypeTable.class);
					if(qb != null){
						qb.where().eq("attachid",table.getId());
						
						List<codeTypeTable> list = LDBHelper.query(_context, codeTypeTable.class, qb.prepare());
						if(list != null && list.size() > 0) {
							if(_tips != null) {
								_tips.setVisibility(View.GONE);				
							}
							
							LSelectView item = new LSelectView(_context);
							if(item != null) {
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								if(lp != null) {
									// A right margin of 5 dp separates each level from the next.
									lp.setMargins(0, 0, (int)(5 * _density), 0);
									item.setLayoutParams(lp);
								}
								
								for(int i = 0; i < list.size(); i++) {
									item.addItem(list.get(i).getShowname(), list.get(i));								
								}
								if(item != null) {
									item.setTextSize(_itemSize);
									item.setTextColor(_itemColor);
									item.setPopTextSize(_popTextSize);
									item.setPopTextColor(_popTextColor);
									item.setOnLSelectViewChangeListener(LSelectLinkView.this);
									item.setBorderColor(_itemBorderColor);
									item.setBorderVisibility(_itemBorderLeft, _itemBorderTop, _itemBorderRight, _itemBorderBottom);
									item.setMinWidth(_itemMinWidth);
									item.setPopWinMinWidth(_itemPopWinMinWidth);
									if(_items == null) {
										_items = new ArrayList<LSelectView>();
									}
									if(_items != null) {
										// A new dropdown takes the current enabled state, so
										// setEnabled also covers dropdowns built after it was
										// called.
										item.setEnabled(_enabled);
										_items.add(item);
									}
									_body.addView(item);								
								}
							}
						}else {
							if(_loaddataListener != null) {
								if(_tips != null) {
									_tips.setText("数据加载中");
									_tips.setVisibility(View.VISIBLE);				
								}
								// position is the index of the dropdown where table was chosen, so
								// the listener knows which level needs children.
								_loaddataListener.onLSelectLinkViewLoadData(LSelectLinkView.this, position, table);				
							}
						}
					}
					if(_changeListener != null) {
						_changeListener.onLSelectLinkViewChange(LSelectLinkView.this, position, table);		
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * cache对象清理
	 */
	private void cleanCache(codeTypeTable table) {
		try {
			if(_context != null) {
				if(table != null) {
					QueryBuilder<codeTypeTable,?>qb = LDBHelper.getQueryBuilder(_context, codeTypeTable.class);
					if(qb != null){
						qb.where().eq("attachid",table.getId());
						
						List<codeTypeTable> list = LDBHelper.query(_context, codeTypeTable.class, qb.prepare());
						if(list != null && list.size() > 0) {
							for(int i = 0; i < list.size(); i++) {
								if(list.get(i) != null) {
									cleanCache(list.get(i));								
									LDBHelper.delete(_context, codeTypeTable.class, list.get(i));
								}
							}
						}else {
							// A row with no children is deleted here; a row with children is
							// deleted by its parent's loop after its descendants.
							LDBHelper.delete(_context, codeTypeTable.class, table);															
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 在parent下查找value为value的那个codeTypeTable
	 * @param parent
	 * @param value
	 * @return boolean
	 */
	private boolean searchChild(int position,String parent,String value) {
		try {
			if(parent != null) {
				if(!"".equals(parent)) {
					if(value != null) {
						if(!"".equals(value)) {
							// Incremented before the query because the children of parent sit one
							// level deeper than the caller's level.
							position++;
							boolean result = false;
							QueryBuilder<codeTypeTable,?>qb = LDBHelper.getQueryBuilder(_context, codeTypeTable.class);
							if(qb != null){
								qb.where().eq("attachid",parent);
								
								List<codeTypeTable> list = LDBHelper.query(_context, codeTypeTable.class, qb.prepare());
								if(list != null) {
									for(int i = 0; i < list.size(); i++) {
										if(list.get(i).getValue().equals(value)) {
											// 说明这个节点已经选中,返回之前把下一级别节点加载上去
											buildItem(list.get(i).getId());			
											buildNextItem(position,list.get(i));
											
											// The first match in depth-first order wins; later
											// rows with the same value are never reached.
											return true;
										}else {
											result = searchChild(position,list.get(i).getId(), value);
											if(result) {
												return true;
											}
										}
									}							
								}
							}
							return result;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		// A null or empty parent or value, or any exception, ends here with false.
		return false;
	}
	
	/**
	 * 构建items
	 * @param id
	 */
	private void buildItem(String id) {
		try {
			if(_context != null && _body != null && id != null && !"".equals(id)){
				QueryBuilder<codeTypeTable,?>qb = LDBHelper.getQueryBuilder(_context, codeTypeTable.class);
				if(qb == null) {
					return;
				}
				qb.where().eq("id",id);
				
				codeTypeTable table = LDBHelper.queryForFirst(_context, codeTypeTable.class, qb.prepare());
				if(table == null) {
					return;
				}
				if(table.getAttachid() == null || "".equals(table.getAttachid())) {
					return;
				}
				
				// reset clears the id condition so the same builder can run the siblings query.
				qb.reset();
				qb.where().eq("attachid",table.getAttachid());
				
				List<codeTypeTable> list = LDBHelper.query(_context, codeTypeTable.class, qb.prepare());
				if(list != null && list.size() > 0) {
					LSelectView item = new LSelectView(_context);
					if(item == null) {
						return;
					}
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					if(lp != null) {
						lp.setMargins(0, 0, (int)(5 * _density), 0);
						item.setLayoutParams(lp);
					}
					for(int i = 0; i < list.size(); i++) {
						item.addItem(list.get(i).getShowname(), list.get(i));								
					}
					if(item != null) {
						item.setTextSize(_itemSize);
						item.setTextColor(_itemColor);
						item.setPopTextSize(_popTextSize);
						item.setPopTextColor(_popTextColor);
						item.setOnLSelectViewChangeListener(LSelectLinkView.this);
						// The dropdown lists all siblings of this row and selects the row itself
						// by its shown name.
						item.setSelectedByText(table.getShowname());
						item.setBorderColor(_itemBorderColor);
						item.setBorderVisibility(_itemBorderLeft, _itemBorderTop, _itemBorderRight, _itemBorderBottom);
						item.setMinWidth(_itemMinWidth);
						item.setPopWinMinWidth(_itemPopWinMinWidth);
						// Recursing on the parent before adding this dropdown puts the ancestor
						// levels to its left.
						buildItem(table.getAttachid());
						if(_items == null) {
							_items = new ArrayList<LSelectView>();
						}
						if(_items != null) {
							item.setEnabled(_enabled);
							_items.add(item);
						}
						_body.addView(item);							
					}
				}
			}
		} catch (Exception e) {
		}
	}		
	
	/**
	 * Looks up the root row by name; if searchChild finds value anywhere below it, that path is
	 * already built. Otherwise a single dropdown of the root's children is built, preselecting a
	 * child whose value equals value. When the root row or its children are missing, the load-data
	 * listener is asked instead.
	 */
	private void initData(String name,String value) {
		try {
			if(name != null) {
				if(!"".equals(name)) {
					if(_context != null && _body != null){
						boolean result = false;
						int position = -1;
						codeTypeTable table = null;
						QueryBuilder<codeTypeTable,?>qb = LDBHelper.getQueryBuilder(_context, codeTypeTable.class);
						if(qb != null){
							qb.where().eq("name",name);
							
							table = LDBHelper.queryForFirst(_context, codeTypeTable.class, qb.prepare());
							if(table != null) {
								result = searchChild(position,table.getId(),value);
								// After a failed search, 0 is the index of the single first-level
								// dropdown, and it is used in the listener call below.
								position = 0;
								if(result){
									return;
								}
								
								qb.reset();
								qb.where().eq("attachid",table.getId());
								
								List<codeTypeTable> list = LDBHelper.query(_context, codeTypeTable.class, qb.prepare());
								if(list != null && list.size() > 0) {
									LSelectView item = new LSelectView(_context);
									if(item != null) {
										LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
										if(lp != null) {
											// setValue empties _items first, so on that path this
											// left margin is not added.
											if(_items != null) {
												if(_items.size() > 0) {
													lp.setMargins((int)(5 * _density), 0, 0, 0);
												}
											}
											
											item.setLayoutParams(lp);
										}
										item.setTextSize(_itemSize);
										item.setTextColor(_itemColor);
										item.setPopTextSize(_popTextSize);
										item.setPopTextColor(_popTextColor);
										item.setBorderColor(_itemBorderColor);
										item.setBorderVisibility(_itemBorderLeft, _itemBorderTop, _itemBorderRight, _itemBorderBottom);
										item.setOnLSelectViewChangeListener(LSelectLinkView.this);
										for(int i = 0; i < list.size(); i++) {
											item.addItem(list.get(i).getShowname(), list.get(i));								
											if(value != null){
												if(value.equals(list.get(i).getValue())){
													// If several children match value, the last one
													// stays selected; a null value selects nothing.
													item.setSelectedByText(list.get(i).getShowname());				
												}												
											}
										}
										item.setMinWidth(_itemMinWidth);
										item.setPopWinMinWidth(_itemPopWinMinWidth);
										if(_items == null) {
											_items = new ArrayList<LSelectView>();
										}
										if(_items != null) {
											item.setEnabled(_enabled);
											_items.add(item);
										}
										_body.addView(item);									
									}
								}else {
									if(_loaddataListener != null) {
										if(_tips != null) {
											_tips.setText("数据加载中");
											_tips.setVisibility(View.VISIBLE);				
										}
										// The root row exists but has no children yet, so its
										// children are requested for level 0.
										_loaddataListener.onLSelectLinkViewLoadData(LSelectLinkView.this, position, table);				
									}	
								}

							}else {
								// No root row has this name; position is still -1 and the parent
								// is null.
								if(_loaddataListener != null) {
									if(_tips != null) {
										_tips.setText("数据加载中");
										_tips.setVisibility(View.VISIBLE);
									}
									_loaddataListener.onLSelectLinkViewLoadData(LSelectLinkView.this, position, null);									
								}
							}
						}else {
							if(_loaddataListener != null) {
								if(_tips != null) {
									_tips.setText("数据加载中");
									_tips.setVisibility(View.VISIBLE);
								}
								_loaddataListener.onLSelectLinkViewLoadData(LSelectLinkView.this, position, null);							
							}
						}
					}else {
						if(_loaddataListener != null) {
							if(_tips != null) {
								_tips.setText("数据加载中");
								_tips.setVisibility(View.VISIBLE);
							}
							// Without a context or body no dropdown can be built, so only the
							// listener is notified.
							_loaddataListener.onLSelectLinkViewLoadData(LSelectLinkView.this, -1, null);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
