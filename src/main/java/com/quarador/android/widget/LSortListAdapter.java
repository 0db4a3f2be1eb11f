/*
 * Maintains a sorted, filterable, checkable list for a ListView, built from data a subclass
 * exposes by position. The overridden notifyDataSetChanged reads every item through getDataCount,
 * getSortString, getItemDataId, getItemDataText and getItemData. It wraps each one in an
 * LSortListViewSortData with a group letter and sorts them with LSortListViewPinyinComparator. The
 * check and filter methods then work on those wrapped items and call the base class notify
 * directly, so they refresh the view without rebuilding the list. getView hands each item's data
 * and check state to the subclass, and for LSortListBaseView rows it shows a letter header only on
 * the first row of each letter group.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 排序用通用基类
 * 
 */
public abstract class LSortListAdapter extends BaseAdapter {
	
	/**
	 * Called from the overridden notifyDataSetChanged after the list is rebuilt and before the
	 * base class notifies its observers.
	 */
	public interface OnLSortListNotifyDataSetChangedListener{
	    public void onLSortListNotifyDataSetChanged();
	}
	/**
	 * Wrapped items currently shown, in sorted and filtered order; null until the first
	 * notifyDataSetChanged and again after OnDestroy, and getCount treats null as zero rows.
	 */
	private List<LSortListViewSortData> _data = null;
	/**
	 * Unfiltered copy of _data taken by the first non-empty filter; an empty filter restores from
	 * it, and a rebuild discards it.
	 */
	private List<LSortListViewSortData> _dataAll = null;
	/**
	 * When true, checking one item unchecks all the others first.
	 */
	private boolean _singleCheck = false;
	/**
	 * Only View.VISIBLE turns on the letter header handling in getView; any other value leaves the
	 * row's header as the subclass left it.
	 */
	private int _lettersVisibility = View.VISIBLE;
	private float _lettersTextSize = 18;
	private boolean _dosort = true;
	/**
	 * When false, the raw sort string becomes the group key instead of a single A-Z or # letter.
	 */
	private boolean _dopinyin = true;
	private OnLSortListNotifyDataSetChangedListener _notifychangeListener = null;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public LSortListAdapter(Context context) {
		super();
	}
	
	/**
	 * 是否开启首字母排序
	 * @param dopinyin
	 */
	public void setDoPinyin(boolean dopinyin){
		_dopinyin = dopinyin;
	}
	
	/**
	 * 是否开启排序
	 * @param dosort
	 */
	public void setDoSort(boolean dosort){
		_dosort = dosort;
	}
	
	/**
	 * 设置首字母的可视状态
	 * 
	 * @param visibility
	 */
	public void setLettersVisibility(int visibility) {
		_lettersVisibility = visibility;
	}
	
	/**
	 * 设置首字母的文字大小
	 * @param size
	 */
	public void setLettersTextSize(float size){
		_lettersTextSize = size;
	}
	
	/**
	 * 绑定数据改变通知
	 * @param l
	 */
	public void setOnLSortListNotifyDataSetChangedListener(OnLSortListNotifyDataSetChangedListener l){
		_notifychangeListener = l;
	}
	
	/**
	 * 获取排序字符串（如果需要设置汉语排序，就返回对应的汉语的字符串即可）
	 * -----------------------------------------------------
	 * 注意：这里的字符串如果需要实现汉语注音排序，只需要返回对应的文字即可
	 * ----------------------------------------------------
	 * @param position
	 * @return
	 */
	public abstract String getSortString(int position);
	
	public abstract int getDataCount();
	
	/**
	 * 获取Item数据的ID
	 * @param position
	 * @return
	 */
	public abstract String getItemDataId(int position);
	
	/**
	 * 获取Item数据的文本值（用于显示）
	 * @return
	 */
	public abstract String getItemDataText(int position);
	
	/**
	 * 获取数据
	 * @param position
	 * @return
	 */
	public abstract Object getItemData(int position);
	
	/**
	 * 获取指定Index位置的数据
	 * @param position
	 */
	public Object getDataAt(int position) {
		return (_data != null ? _data.get(position).getData() : null);
	}
	/**
	 * 获取指定Index的选中状态
	 * @param position
	 * @return
	 */
	public boolean getCheckedAt(int position){
		return (_data != null ? _data.get(position).getChecked() : false);
	}
	
	/**
	 * 获取指定ID对应的数据
	 * @param id
	 * @return
	 */
	public Object getDataById(String id){
		// Linear scan that returns the first match, so with duplicate ids the earlier item in
		// sorted order wins.
		if(_data != null){
			for(int i = 0; i < _data.size(); i++){
				if(id.equals(_data.get(i).getId())){
					return _data.get(i).getData();
				}
			}
		}
		return null;
	}
	
	/**
	 * 获取指定文本内容对应的数据
	 * @param text
	 * @return
	 */
	public Object getDataByText(String text){
		if(_data != null){
			for(int i = 0; i < _data.size(); i++){
				if(text.equals(_data.get(i).getText())){
					return _data.get(i).getData();
				}
			}
		}
		return null;
	}
	
	/**
	 * 获取选中的数据
	 * @return
	 */
	public List<Object> getCheckedData(){
		try{
			// Stays null when no item is checked, so callers get null rather than an empty list.
			List<Object> checkeds = null;
			if(_data != null){
				for(int i = 0; i < _data.size(); i++){
					if(_data.get(i).getChecked()){
						if(checkeds == null){
							checkeds = new ArrayList<Object>();
						}
						if(checkeds != null){
							checkeds.add(_data.get(i).getData());
						}
					}
				}
			}
			return checkeds;
		}catch(Exception ex){}
		return null;
	}
	
	/**
	 * 设置是单选还是多项
	 * @param singleCheck
	 */
	public void setSingleCheck(boolean singleCheck){
		_singleCheck = singleCheck;
	}
	
	/**
	 * 设置指定索引位置的选中状态
	 * @param index
	 * @param checked
	 */
	public void setCheckedAt(int index, boolean checked){
		try{
			if(_data != null){
				LSortListViewSortData item = _data.get(index);
				if(item != null){
					// In single-check mode every item is cleared before the target is set;
					// unchecking never touches the other items.
					if(_singleCheck == true && checked == true){
						for(int i = 0; i < _data.size(); i++){
							if(_data.get(i) != null)_data.get(i).setChecked(false);
						}
					}
					item.setChecked(checked);
					// Calls the base notify, not the override, because the override builds new
					// wrapped items from the subclass getters and would replace the objects that
					// hold the check flags.
					super.notifyDataSetChanged();
					return;
				}
			}
		}catch(Exception ex){}
		
	}
	
	/**
	 * 设置指定ID所对应的项的选中状态
	 * @param id
	 * @param checked
	 */
	public void setCheckedById(String id, boolean checked){
		try{
			if(_data != null){
				LSortListViewSortData item = null;
				for(int i = 0; i < _data.size(); i++){
					item = _data.get(i);
					if(item != null){
						if(id.equals(item.getId())){
							// When the item is already in the requested state nothing changes, but
							// the view is still notified below.
							if(item.getChecked() == checked)break;
							if(_singleCheck == true && checked == true){
								for(int j = 0; j < _data.size(); j++){
									if(_data.get(j) != null)_data.get(j).setChecked(false);
								}
							}
							item.setChecked(checked);
							break;
						}
					}
				}
				super.notifyDataSetChanged();
			}
		}catch(Exception ex){}

	}
	
	/**
	 * 设置指定文本内容所对应的项的选中状态
	 * @param text
	 * @param checked
	 */
	public void setCheckedByText(String text, boolean checked){
		if(_data != null){
			for(int i = 0; i < _data.size(); i++){
				if(text.equals(_data.get(i).getText())){
					if(_data.get(i).getChecked() == checked)break;
					if(_singleCheck == true && checked == true){
						for(int j = 0; j < _data.size(); j++){
							_data.get(j).setChecked(false);
						}
					}
					_data.get(i).setChecked(checked);
					break;
				}
			}
			super.notifyDataSetChanged();
		}
	}
	
	/**
	 * 设置所有项目的选中状态
	 * @param checked (单选情况下无效)
	 */
	public void setCheckedAll(boolean checked){
		try{
			// Checking all is refused in single-check mode; unchecking all still works.
			if((checked == true && _singleCheck == true)||_data == null)return;
			for(int i = 0; i < _data.size(); i++){
				_data.get(i).setChecked(checked);
			}
			super.notifyDataSetChanged();
		}catch(Exception ex){}
	}
	
	/**
	 * 根据指定文本内容获取对应的索引Index
	 * @param text
	 * @return
	 */
	public int getPositionByText(String text){
		try{
			// Null or empty text returns -1 without scanning.
			if(_data != null && text != null && !"".equals(text)){
				 for(int i = 0; i < _data.size(); i++){
					 if(text.equals(_data.get(i).getText())){
						 return i;
					 }
				 }
			}
		}catch(Exception ex){}
		return -1;
	}
	
	/**
	 * 根据指定的参数进行Item的过滤
	 * @param filterStr
	 */
	public void filterData(String filterStr){
		try{
			// An empty filter copies the snapshot back into _data; if no filter has run since the
			// last rebuild there is no snapshot and nothing changes.
			if(filterStr == null || "".equals(filterStr)){
				if(_dataAll == null || _data == null)return;
				_data.clear();
				for(int i = 0; i < _dataAll.size(); i++){
					_data.add(_dataAll.get(i));
				}
			}else{
				// The first non-empty filter snapshots the full list, so each later filter,
				// narrower or wider, searches all items rather than the previous result.
				if(_dataAll == null){
					_dataAll = new ArrayList<LSortListViewSortData>();
					if(_dataAll != null && _data != null){
						for(int i = 0; i < _data.size(); i++){
							_dataAll.add(_data.get(i));
						}
					}
				}
				if(_dataAll == null || _data == null)return;
				_data.clear();
				for(LSortListViewSortData sortModel : _dataAll){
					String name = sortModel.getText();
					// An item stays if its text contains the filter anywhere, or if the getSelling
					// string of its text starts with it; e.g. filter "b" keeps text "abc" by the
					// first test.
					if(name.indexOf(filterStr.toString()) != -1 || LSortListViewCharacterParser.getInstance().getSelling(name).startsWith(filterStr.toString())){
						_data.add(sortModel);
					}
				}
			}
			if(_dosort == true && _data.size() > 0){
				Collections.sort(_data, new LSortListViewPinyinComparator());
			}
			super.notifyDataSetChanged();
		}catch(Exception ex){}
		
	}
	
	/**
	 * 释放所占用的系统资源
	 */
	public void OnDestroy(){
		// After this getCount returns 0 and lookups return null or -1; a later
		// notifyDataSetChanged creates a new list.
		if(_data != null){
			_data.clear();
			_data = null;
		}
		if(_dataAll != null){
			_dataAll.clear();
			_dataAll = null;
		}
	}
	
	@Override
	public int getCount() {
		return (_data != null ? _data.size() : 0);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			if(_data != null){
				LSortListViewSortData data = _data.get(position);
				if(data != null){
					// The subclass builds the row from the unwrapped data and check flag; position
					// indexes the sorted, filtered list, not the subclass's own order.
					View v = getView(position, convertView, parent, data.getData(), data.getChecked());
					if(v != null && v instanceof LSortListBaseView){
						LSortListBaseView baseview = (LSortListBaseView)v;
						if(baseview != null && _lettersVisibility == View.VISIBLE){
							baseview.setLettersTextSize(_lettersTextSize);
							//获取当前Item数据对应的索引字母
			        		String section = getSectionForPosition(position);
			        		// A row shows its header only if it is the first in _data with its
			        		// letter. E.g. with letters A, A, B, rows 0 and 2 show A and B, while
			        		// row 1 hides its header and turns on the second border flag instead.
			        		if(position == getPositionForSection(section)){
			        			baseview.setBorderVisibility(false, false, false, false);
			        			baseview.setLettersVisibility(View.VISIBLE);
			        			baseview.setLettersText(data.getSortLetters());
			        		}else{
			        			baseview.setBorderVisibility(false, true, false, false);
			        			baseview.setLettersVisibility(View.GONE);
			        		}
			        	}
					}
					return v;
				}
			}
		}catch(Exception ex){}
		
		// Null is returned when the list is not built or the position lookup fails.
		return null;
	}

	public abstract View getView(int position, View convertView, ViewGroup parent, Object data, boolean checked);
	
	@Override
	public Object getItem(int position) {
		// Returns the wrapped LSortListViewSortData, unlike getDataAt, which returns the
		// subclass's data object.
		return (_data != null ? _data.get(position) : null);
	}
	
	@Override
	public void notifyDataSetChanged() {
		try{
			// A rebuild invalidates any filter, so the snapshot is dropped and the full rebuilt
			// list is shown.
			if(_dataAll != null){
				_dataAll.clear();
				_dataAll = null;
			}
			if(_data == null){
				_data = new ArrayList<LSortListViewSortData>();
			}
			if(_data != null){
				_data.clear();
				//生成排序的数据列表
				for(int i = 0; i < getDataCount(); i++){
			        //获取用于汉语注音的索引字符串
			        String srcSortString = getSortString(i);
			        // Items with a null or empty sort string are left out entirely, so getCount
			        // can be smaller than getDataCount.
			        if(srcSortString != null && !"".equals(srcSortString)){
			        	
			        	//汉语注音开启的情况下
				        if(_dopinyin == true){
				        	String pinyin = LSortListViewCharacterParser.getInstance().getSelling(srcSortString);
				        	if(pinyin != null){
				        		// The first character of the getSelling result, uppercased, picks
				        		// the group: e.g. a result starting with "z" yields "Z", while one
				        		// starting with a digit yields "#".
				        		String sortString = pinyin.substring(0, 1).toUpperCase();
					            if(sortString != null){
					            	String sortLetters;
					            	// 正则表达式，判断首字母是否是英文字母
					                if(sortString.matches("[A-Z]")){
					                	sortLetters = sortString.toUpperCase();
					                }else{
					                	sortLetters = "#";
					                }
					                LSortListViewSortData sortModel = new LSortListViewSortData(getItemDataId(i), getItemDataText(i), srcSortString, sortLetters, getItemData(i));
					                _data.add(sortModel);
					            }
				        	}
				        }else{
				        	// Without pinyin the whole sort string is the group key, so each
				        	// distinct string forms its own header group.
				        	LSortListViewSortData sortModel = new LSortListViewSortData(getItemDataId(i), getItemDataText(i), srcSortString, srcSortString, getItemData(i));
				        	_data.add(sortModel);
				        }
			        }
				}
				//是否开启排序
				if(_dosort == true && _data.size() > 0){
					Collections.sort(_data, new LSortListViewPinyinComparator());
				}
			}
		}catch(Exception ex){}
		
		// The listener runs even if building the list threw, since that exception is caught above.
		if(_notifychangeListener != null){
			_notifychangeListener.onLSortListNotifyDataSetChanged();
		}
		super.notifyDataSetChanged();
	}
	
	/**
	 * 根据ListView的当前位置来获取对应的首字母分类
	 */
	private String getSectionForPosition(int position){
		try{
			if(_data != null){
				LSortListViewSortData data = _data.get(position);
				if(data != null){
					return data.getSortLetters();
				}
			}
		}catch(Exception ex){}
		
		return null;
	}

	/**
	 * 根据分类的首字母获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(String section){
		try{
			if(_data != null){
				for(int i = 0; i < _data.size(); i++){  
					String sortStr = _data.get(i).getSortLetters();  
					// Letters are compared with equals, so a null section never matches and yields
					// -1.
					if(sortStr.equals(section)){  
						return i;  
					}  
				}
				return -1;
			}
		}catch(Exception ex){}
		
		return -1;
	}
}
