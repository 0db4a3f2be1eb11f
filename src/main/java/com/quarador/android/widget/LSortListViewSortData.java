/*
 * Holds one list entry: its id, display text, the string used for sort comparisons, its first
 * letter and the original data object. All of these are fixed by the constructor. Only the checked
 * flag can change after creation, and it starts false.
 */
package com.quarador.android.widget;

public class LSortListViewSortData {

    private String _id = null;  // 数据id
    private String _text = null;  // 显示的文本
    private String _sortName = null;  // 用来被排序比较的文本
    private String _sortLetters = null;  // 首字母
    private Object _data = null;  // 原始数据
    private boolean _checked = false;  // 是否点击选中状态

    public LSortListViewSortData(String id, String text, String sortName, String letter, Object data) {
        this._id = id;
        this._text = text;
        this._sortName = sortName;
        this._sortLetters = letter;
        this._data = data;
    }

    /** 设置点击选中状态 **/
    public void setChecked(boolean checked) {
        this._checked = checked;
    }

    /** 获得点击选中状态 **/
    public boolean getChecked() {
        return this._checked;
    }

    /** 获得原始数据的id **/
    public String getId() {
        return this._id;
    }

    /** 获得显示文本 **/
    public String getText() {
        return _text;
    }

    /** 获得排序名 **/
    public String getSortName() {
        return _sortName;
    }

    /** 获得首字母 **/
    public String getSortLetters() {
        return _sortLetters;
    }

    /** 获得原始数据 **/
    public Object getData() {
        return _data;
    }
}
