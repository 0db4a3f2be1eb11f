/*
 * An abstract data source that a caller subclasses to feed the sorted list: it supplies the sort
 * text, id, name, item and row view for each position. LSortListViewInnerAdapter reads these in
 * setUserAdapter and copies them into its own sorted entries. notifyDataSetChanged hands this
 * adapter to the registered listener, which decides how to refresh.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class LSortListViewAdapter {
	private Context _context = null;

	//用户文字大小
	private float _textSize = 16;

	//用户文字颜色
	private int _textColor = Color.parseColor("#336598");

	//字母字体大小
	private float _lettersTextSize = 18;

	//字母背景色
	private int _lettersBackgroundColor = Color.parseColor("#E0E0E0");

	//字母颜色
	private int _lettersTextColor = Color.parseColor("#454545");

	/**
	 * Holds a single listener; setting another replaces it, and setting null turns notification
	 * off.
	 */
	private OnLSortListViewNotifyDataSetChangedListener _notyifyListener = null;

	public LSortListViewAdapter(Context context) {
		this._context = context;
	}

	//设置用户字体大小
	public void setTextSize(float textSize) {
		this._textSize = textSize;
	}

	//设置用户字体颜色
	public void setTextColor(int textColor) {
		this._textColor = textColor;
	}

	//设置字母字体大小
	public void setLettersTextSize(float lettersTextSize) {
		this._lettersTextSize = lettersTextSize;
	}

	//设置字母字体颜色
	public void setLettersTextColor(int lettersTextColor) {
		this._lettersTextColor = lettersTextColor;
	}

	//设置字母背景色
	public void setLettersBackgroundColor(int lettersBackgroundColor) {
		this._lettersBackgroundColor = lettersBackgroundColor;
	}

	public void setOnLSortListViewNotifyDataSetChangedListener(OnLSortListViewNotifyDataSetChangedListener listener) {
		this._notyifyListener = listener;
	}

	//刷新数据，通知listView更新数据
	public void notifyDataSetChanged() {
		if (this._notyifyListener != null) {
			// Nothing happens when no listener is set; otherwise the listener receives this
			// instance so it can rebuild from it.
			this._notyifyListener.onLSortListViewNotifyDataSetChanged(this);
		}
	}

	public void OnDestroy() {
		// Only the context is cleared; the listener stays registered.
		this._context = null;
	}

	public void setSortList(ArrayList<String> sortList) {
		if (sortList != null) {
			int count = sortList.size();
		}
	}

	/**
	 * 获取ListView中的某项对应的字符
	 */
	public abstract String getSortString(int position);

	/**
	 * 获取ListView中的某项对应的id
	 */
	public abstract String getId(int position);

	/**
	 * 获取ListView中的某项对应的名称
	 */
	public abstract String getName(int position);

	/**
	 * 获取ListView中的视图
	 */
	public abstract View getView(int position, View convertView, ViewGroup parent);

	/**
	 * 返回这个adapter的大小
	 */
	public abstract int getCount();

	/**
	 * 获取这个item的值
	 */
	public abstract Object getItem(int position);

	/**
	 * 获取这个item的预留值
	 */
	public abstract long getItemId(int id);

}
