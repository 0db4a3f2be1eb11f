/*
 * A BaseAdapter that turns a LSortListViewAdapter into a list grouped by first letter, with letter
 * headers. setUserAdapter copies each entry that has non-empty sort text into
 * LSortListViewSortData. It derives an A–Z or '#' letter from the pinyin that
 * LSortListViewCharacterParser returns, then sorts the entries with LSortListViewPinyinComparator.
 * getView takes rows from the user adapter, pushes this adapter's style values into each
 * LSortListBaseView row, and shows the header only on the first row of each letter.
 */
package com.quarador.android.widget;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LSortListViewInnerAdapter extends BaseAdapter {
	private LSortListViewAdapter _userAdapter = null;
	private LSortListViewPinyinComparator _comparator = null;

	//存放转成拼音的字符串类
	private List<LSortListViewSortData> _data = null;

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

	public List<LSortListViewSortData> getData() {
		// Returns the same list object held here, so changes made through it show in the adapter.
		return this._data;

	}

	public void setData(List<LSortListViewSortData> list) {
		// The list is taken as given, with no sorting or letter derivation.
		this._data = list;

	}

	public void OnDestroy() {
		if (_data != null) {
			// Clearing empties the list object itself, so a list passed in through setData is also
			// emptied for its owner.
			_data.clear();
			_data = null;
		}
		_comparator = null;

		this._userAdapter = null;
	}

	public int getSectionForPosition(int position) {
		// Returns the char code of the first sort letter; for example, 'B' gives 66.
		return this._data.get(position).getSortLetters().charAt(0);
	}

	public int getPositionForSection(int section) {

		// A linear scan that returns the first entry whose letter matches, which is where that
		// letter's section starts in a sorted list, or -1 if none matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = this._data.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);

			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	public int getPositionForName(String groupName) {
		try {
			int count = -1;
			if (this._data == null) {
				return count;
			}

			for (int i = 0; i < getCount(); i++) {
				// Names must match exactly; a null groupName makes equals throw, and the catch
				// turns that into -1.
				if (groupName.equals(this._data.get(i).getName())) {
					return i;
				}
			}
		} catch (Exception e) {

		} finally {

		}

		return -1;
	}

	@Override
	public int getCount() {
		if (this._data != null) {
			return this._data.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null instead of throwing.
		if (this._data != null && this._data.size() > position) {
			return this._data.get(position);
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	public void setUserAdapter(final LSortListViewAdapter listViewAdapter) {
		try {
			// A null adapter leaves the previous data in place.
			if (listViewAdapter == null) {
				return;
			}

			this._userAdapter = listViewAdapter;
			if (this._data == null) {
				this._data = new ArrayList<>();
			}

			if (this._data != null) {
				// The list is rebuilt from scratch on each call; any exception ends the loop and
				// keeps the entries added so far, unsorted.
				this._data.clear();
				for (int i = 0, length = this._userAdapter.getCount(); i < length; i++) {

					// Entries with null or empty sort text are skipped, so positions in this
					// adapter can differ from those in the user adapter.
					if (this._userAdapter.getSortString(i) == null || "".equals(this._userAdapter.getSortString(i))) {
						continue;
					}

					//把中文转成拼音
					String pinyin = LSortListViewCharacterParser.getInstance().getSelling(this._userAdapter.getSortString(i));
					if (pinyin == null) {
						continue;
					}

					//取拼音首字母，并变成大写，并验证
					String sortString = pinyin.substring(0, 1).toUpperCase();

					if (sortString == null) {
						continue;
					}
					String sortLetterStr = sortString;

					//验证A-Z
					if (sortString.matches("[A-Z]")) {
						sortLetterStr = sortString.toUpperCase();
					} else {
						sortLetterStr = "#";
					}

					this._data.add(new LSortListViewSortData(this._userAdapter.getId(i), this._userAdapter.getName(i), this._userAdapter.getSortString(i), sortLetterStr, this._userAdapter.getItem(i)));

				}

				if (this._data != null && this._data.size() > 0) {
					// 排序
					if (this._comparator == null) {
						this._comparator = new LSortListViewPinyinComparator();
					}

					Collections.sort(this._data, this._comparator);
				}
			}
		} catch (Exception e) {

		} finally {

		}
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		try {
			if (this._userAdapter == null) {
				return null;
			}

			if (this._data == null) {
				return null;
			}

			LSortListViewSortData sortData = this._data.get(position);
			if (sortData == null) {
				return null;
			}

			// The user adapter is asked for a view only when no recycled view is passed; a
			// recycled row is refilled below from the sorted entry.
			if (view == null) {
				view = this._userAdapter.getView(position, view, viewGroup);
			}

			if (view != null) {
				if (view instanceof LSortListBaseView) {
					LSortListBaseView baseview = (LSortListBaseView) view;
					if (baseview != null) {
						// 根据position获取分类的首字母的Char ascii值
						int section = getSectionForPosition(position);
						// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
						if (position == this.getPositionForSection(section)) {
							baseview.setLettersVisibility(LSortListBaseView.VISIBLE);
							baseview.setLettersText(sortData.getSortLetters());
						} else {
							baseview.setLettersVisibility(LSortListBaseView.GONE);
						}

						baseview.setLettersTextColor(this._lettersTextColor);
						baseview.setLettersBackgroundColor(this._lettersBackgroundColor);
						baseview.setLettersTextSize(this._lettersTextSize);

						baseview.setTextSize(this._textSize);
						baseview.setTextColor(this._textColor);

						baseview.setText(sortData.getText());
					}
				}

				// Check-box rows receive the entry's checked state and a reference to the entry.
				if (view instanceof LSortListViewCheckBoxView) {
					LSortListViewCheckBoxView cbview = (LSortListViewCheckBoxView) view;
					if (cbview != null) {
						cbview.setChecked(sortData.getChecked());
						cbview.setLSortListViewSortData(sortData);
					}
				}
			}

			return view;
		} catch (Exception e) {

		} finally {

		}

		// Reached only after an exception, in which case the row is null.
		return null;
	}

}
