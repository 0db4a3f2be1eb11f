/*
 * Builds a vertical composite view: a padded search box on top, and below it a frame holding a
 * ListView, a centered overlay and a right-hand letter side bar. The view listens to three
 * sources. Text changes in the search box filter the adapter. Side-bar letter touches scroll the
 * list to that letter's first position. List item clicks toggle the row, record its checked state
 * in the adapter and notify an outside listener. Whenever the adapter reports a data change, the
 * search box, side bar and in-row letters are shown or hidden against an item-count threshold, and
 * settings stored before setAdapter are pushed into the adapter when it is attached.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.UIManager;

import java.util.List;

/** 可检索的排序列表 **/
public class LSortListView extends LBorderLinearLayout implements LSortListViewSideBarView.OnLSortListViewSideBarViewTouchingLetterChangedListener,
AdapterView.OnItemClickListener, LSortListAdapter.OnLSortListNotifyDataSetChangedListener, LSortListViewEditView.OnLSortListViewEditViewTextChangedListener {

    /**
     * Null until construction; init builds nothing while it is null, and OnDestroy sets it back to
     * null.
     */
    private Context _context = null;
    private LinearLayout _searchBarBgView = null;
    private LSortListViewEditView _searchBar = null;
    private ListView _list = null;
    private LTextViewBg _dialog = null;
    private LSortListViewSideBarView _bar = null;
    private LSortListAdapter _adapter = null;

    /**
     * Pixels per dp, read once in init; every size below is a dp value times this, e.g. 8 dp
     * padding at density 2 gives 16 px.
     */
    private float _density = 1f;

    /**
     * Outside listener called by clickItem after the row's checked state is stored; null means no
     * callback.
     */
    private OnLSortListViewItemClickListener _itemClickListener = null;
    /**
     * When false, onItemClick skips clickItem entirely, so there is no toggle, no adapter update
     * and no callback, but search focus is still cleared.
     */
    private boolean _canClick = true;
    /**
     * -1 turns the count rule off. Otherwise, on each data change, an item count at or below this
     * hides the search box, side bar and in-row letters, and a larger count shows them; e.g. with
     * 10, 8 items hide them and 12 items show them.
     */
    private int _barVisibleNum = -1;  // 显示或隐藏检索引导的临界点
    /**
     * GONE keeps the side bar hidden regardless of the count; any other value lets the count rule
     * decide. Read only on data-change notifications.
     */
    private int _barVisiblity = View.VISIBLE;
    /**
     * Used for the search box only while the count rule is off.
     */
    private int _searchVisiblity = View.VISIBLE;
    /**
     * Passed to the adapter in setAdapter; GONE also stops the count rule from changing the in-row
     * letters.
     */
    private int _lettersVisibility = View.VISIBLE;
    private float _lettersTextSize = 18f;
    /**
     * Copied into the adapter in setAdapter and by setDoSort.
     */
    private boolean _dosort = true;  // 是否对数据进行排序
    private boolean _dopinyin = true;  // 是否进行拼音转换

    /**
     * Stores the context before init, since init builds nothing without it.
     */
    public LSortListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this._context = context;
        this.init();
    }

    public LSortListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // init() runs once, inside the delegated constructor.
    }

    public LSortListView(Context context) {
        super(context);
        this._context = context;
        this.init();
    }

    /** 注册或释放事件 **/
    private void regEvent(boolean isreg) {
        // One routine attaches this view as side-bar, item-click and text listener when true, and
        // passes null to detach all three when false; absent children are skipped and any
        // exception is swallowed.
        try {
            if(null != this._bar) {
                this._bar.setOnLSortListViewSideBarViewTouchingLetterChangedListener(true == isreg ? this : null);
            }
            if(null != this._list) {
                this._list.setOnItemClickListener(true == isreg ? this : null);
            }
            if(null != this._searchBar) {
                this._searchBar.setTextChangedListener(true == isreg ? this : null);
            }
        } catch(Exception e) {

        }
    }

    @Override
    public void OnDestroy() {
        // Listeners are detached first so no callback reaches fields about to be nulled;
        // afterwards the null checks elsewhere make view and adapter calls do nothing,
        // getCheckedData returns null and getCheckedCount returns 0.
        this.regEvent(false);
        if(null != this._adapter) {
            // Also stops the adapter's data-change notifications from driving this view's
            // visibility updates.
            this._adapter.setOnLSortListNotifyDataSetChangedListener(null);
        }
        this._searchBarBgView = null;
        this._itemClickListener = null;
        this._adapter = null;
        this._searchBar = null;
        this._bar = null;
        this._dialog = null;
        this._list = null;
        this._context = null;
    }

    /** 初始化界面 **/
    private void init() {
        try {
            if (null != this._context) {
                // Turns off all four inherited borders, then sets vertical stacking so the search
                // container sits above the list frame.
                this.setBorderVisibility(false, false, false, false);
                // Read from the shared FrameworkManager and used by every dp size below.
                this._density = FrameworkManager.getInstance().getDensity();
                this.setOrientation(LinearLayout.VERTICAL);
                this.setBackgroundColor(Color.WHITE);
                /** 检索bar的布局 **/
                this._searchBarBgView = new LinearLayout(this._context);
                if(null != this._searchBarBgView) {
                    LinearLayout.LayoutParams barViewlP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if(null != barViewlP) {
                        this._searchBarBgView.setLayoutParams(barViewlP);
                    }
                    // 8 dp padding on each side of the search box.
                    this._searchBarBgView.setPadding((int) (8 * this._density), (int) (8 * this._density), (int) (8 * this._density), (int) (8 * this._density));
                    /** 检索bar **/
                    if (null == this._searchBar) {
                        this._searchBar = new LSortListViewEditView(this._context);
                        if (null != this._searchBar) {
                            this._searchBarBgView.addView(this._searchBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                    // Added first so it sits at the top of the vertical layout.
                    this.addView(this._searchBarBgView);
                }
                /** list, dialog, bar的布局 **/
                FrameLayout listBgView = new FrameLayout(this._context);
                if(null != listBgView) {
                    // Height 0 with weight 1 makes the frame take all the height left after the
                    // search container.
                    LinearLayout.LayoutParams lLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    if(null != lLP) {
                        lLP.weight = 1;
                        listBgView.setLayoutParams(lLP);
                    }
                    /** list **/
                    if (null == this._list) {
                        this._list = new ListView(this._context);
                        if (null != this._list) {
                            FrameLayout.LayoutParams listViewlP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            if(null != lLP) {
                                listViewlP.gravity = Gravity.CENTER;
                                this._list.setLayoutParams(listViewlP);
                            }
                            // A null divider removes the line between rows.
                            this._list.setDivider(null);
                            listBgView.addView(this._list);
                        }
                    }
                    /** dialog **/
                    if (null == this._dialog) {
                        // Square overlay of 80 dp centered over the list, e.g. 160 px at density
                        // 2; it starts INVISIBLE.
                        this._dialog = new LTextViewBg(this._context);
                        if (null != this._dialog) {
                            FrameLayout.LayoutParams dLP = new FrameLayout.LayoutParams((int) (80 * this._density), (int) (80 * this._density));
                            if(null != dLP) {
                                dLP.gravity = Gravity.CENTER;
                                this._dialog.setLayoutParams(dLP);
                            }
                            this._dialog.setGravity(Gravity.CENTER);
                            this._dialog.setBackgroundColor(Color.parseColor("#8F9296"),
                                    Color.parseColor("#8F9296"),
                                    Color.parseColor("#8F9296"),
                                    Color.parseColor("#8F9296"),
                                    Color.parseColor("#8F9296"),
                                    (int) (6f * this._density), 0,
                                    Color.parseColor("#8F9296"));
                            this._dialog.setTextColor(Color.parseColor("#ffffffff"));
                            this._dialog.setTextSize(UIManager.getInstance().FontSize30);
                            this._dialog.setVisibility(View.INVISIBLE);
                            listBgView.addView(this._dialog);
                        }
                    }
                    if (null == this._bar) {
                        this._bar = new LSortListViewSideBarView(this._context);
                        if (null != this._bar) {
                            // Starts GONE; only setSortBarVisibility, run on an adapter
                            // data-change notification, can make it visible.
                            this._bar.setVisibility(View.GONE);
                            // 30 dp wide, full height, pinned right; added after the list and
                            // overlay so the FrameLayout draws it above them.
                            FrameLayout.LayoutParams barlP = new FrameLayout.LayoutParams((int) (30f * this._density), ViewGroup.LayoutParams.MATCH_PARENT);
                            if(null != lLP) {
                                barlP.gravity = Gravity.RIGHT;
                                this._bar.setLayoutParams(barlP);
                            }
                            listBgView.addView(this._bar);
                            // Hands the overlay to the side bar, which is why the overlay is built
                            // before the bar.
                            this._bar.setTextView(this._dialog);
                        }
                    }
                    this.addView(listBgView);
                }
                /** 注册事件 **/
                this.regEvent(true);
            }
        } catch(Exception e) {

        }
    }

    /** 根据检索字符串对列表进行过滤 **/
    private void filterData(String filterStr) {
        // Does nothing until an adapter is set; the filtering itself happens in the adapter.
        if(null != this._adapter) {
            this._adapter.filterData(filterStr);
        }
    }

    /** 条目的点击事件 **/
    private void clickItem(View parent, View view, int position) {
        LSortListBaseView baseview = null;
        try {
            if(null != view && null != this._adapter) {
                // Looks up the row's data by list position before the row reacts.
                Object data = this._adapter.getDataAt(position);
                if(view instanceof LSortListBaseView) {
                    baseview = (LSortListBaseView)view;
                    if(null != baseview) {
                        // The row reacts first (the checkbox row toggles its box), so isChecked
                        // below reads the new state rather than the old one.
                        baseview.onItemClick(parent, view, data);
                    }
                }
                boolean ischecked = baseview.isChecked();
                // Stores that state in the adapter at the same position, then passes the same
                // state and data to the outside listener; any exception in these steps is
                // swallowed.
                this._adapter.setCheckedAt(position, ischecked);
                if(null != this._itemClickListener) {
                    this._itemClickListener.onLSortListViewItemClick(parent, view, ischecked, data);
                }
            }
        } catch(Exception e) {

        }
    }

    /** 设置检索bar的显示隐藏的标记 **/
    private void setSearchVisibility() {
        if(null != this._searchBarBgView) {
            // With the count rule off, the stored visibility applies; otherwise the count alone
            // decides and overrides _searchVisiblity.
            if(-1 == this._barVisibleNum) {
                this._searchBarBgView.setVisibility(this._searchVisiblity);
            } else {
                // With no adapter the condition fails, so the search box is shown.
                if(null != this._adapter && this._adapter.getCount() <= this._barVisibleNum) {
                    this._searchBarBgView.setVisibility(View.GONE);
                } else {
                    this._searchBarBgView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /** 设置bar的显示隐藏的标记 **/
    private void setSortBarVisibility() {
        if(null != this._bar) {
            // Rule order: an explicit GONE wins, then -1 shows the bar, then the count decides as
            // it does for the search box.
            if(View.GONE == this._barVisiblity) {
                this._bar.setVisibility(View.GONE);
            } else {
                if(-1 == this._barVisibleNum) {
                    this._bar.setVisibility(View.VISIBLE);
                } else {
                    if(null != this._adapter && this._adapter.getCount() <= this._barVisibleNum) {
                        this._bar.setVisibility(View.GONE);
                    } else {
                        this._bar.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /** 设置大写字母列表的显隐标记 **/
    private void setLettersVisibility() {
        // Leaves the adapter's letters untouched when they were set GONE, when the count rule is
        // off, or when there is no adapter; otherwise a count at or below the threshold hides
        // them.
        if(null != this._bar && View.GONE != this._lettersVisibility) {
            if(-1 != this._barVisibleNum) {
                if (null != this._adapter) {
                    if (this._adapter.getCount() <= this._barVisibleNum) {
                        this._adapter.setLettersVisibility(View.GONE);
                    } else {
                        this._adapter.setLettersVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
        // Forwards to the inner ListView instead of scrolling this container.
        if(null != this._list) {
            this._list.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
        }
    }

    /** 设置搜索bar的背景颜色 **/
    public void setSearchBarBackgroundColor(int color) {
        if(null != this._searchBarBgView) {
            this._searchBarBgView.setBackgroundColor(color);
        }
    }

    /** 设置列表点击后的背景颜色 **/
    public void setSelector(Drawable sel) {
        if(null != this._list) {
            this._list.setSelector(sel);
        }
    }

    /** 设置列表点击后的背景颜色 **/
    public void setSelector(int resID) {
        if(null != this._list) {
            this._list.setSelector(resID);
        }
    }

    /** 设置是否对数据进行排序 **/
    public void setDoSort(boolean dosort) {
        // Kept in a field so an adapter set later gets the same value.
        this._dosort = dosort;
        if(null != this._adapter) {
            this._adapter.setDoSort(this._dosort);
        }
    }

    /** 设置是否进行拼音转换 **/
    public void setDoPinyin(boolean dopinyin) {
        // Stored as well so setAdapter can reapply it.
        this._dopinyin = dopinyin;
        if(null != this._adapter) {
            this._adapter.setDoPinyin(this._dopinyin);
        }
    }

    /** 设置点击是否为单选状态(最多只能选中一个条目) **/
    public void setSingleCheck(boolean bl) {
        // Not stored, so it affects only an adapter already set.
        if(null != this._adapter) {
            this._adapter.setSingleCheck(bl);
        }
    }

    /** 设置点击是否会引起一些事件响应 **/
    public void setCanClick(boolean iscan) {
        this._canClick = iscan;
    }

    /** 通过text获取索引, 并定位到列表 **/
    public void getPositionByText(String text) {
        try {
            if(null != this._list && null != this._adapter) {
                // -1 means no match, and the list is left where it is.
                int position = this._adapter.getPositionByText(text);
                if(-1 != position) {
                    this._list.setSelection(position);
                }
            }
        } catch(Exception e) {

        }
    }

    /** 设置所有条目的钩状态 **/
    public void setCheckedAll(boolean checked) {
        try {
            if(null != this._adapter) {
                this._adapter.setCheckedAll(checked);
            }
        } catch (Exception e) {

        }
    }

    /** 通过id来设置条目的钩状态 **/
    public void setCheckedById(String byid, boolean checked) {
        try {
            if(null != this._adapter) {
                this._adapter.setCheckedById(byid, checked);
            }
        } catch(Exception e) {

        }
    }

    /** 通过text来设置条目的钩状态 **/
    public void setCheckedByText(String bytext, boolean checked) {
        if(null != this._adapter) {
            this._adapter.setCheckedByText(bytext, checked);
        }
    }

    /** 获得所有选中状态的数据 **/
    public List<Object> getCheckedData() {
        // Returns null with no adapter, whereas getCheckedCount returns 0.
        return null != this._adapter ? this._adapter.getCheckedData() : null;
    }

    /** 获得当前选中的数据条数 **/
    public int getCheckedCount() {
        try {
            if(null != this._adapter) {
                // Counts the list the adapter returns; no adapter, a null list or an exception all
                // yield 0.
                List<Object> checkedD = this._adapter.getCheckedData();
                if(null != checkedD) {
                    return checkedD.size();
                }
            }
        } catch(Exception e) {

        }
        return 0;
    }

    /** 通过id, 来获取原始数据 **/
    public Object getDataById(String byid) {
        // Null with no adapter; the lookup itself is done by the adapter.
        return null != this._adapter ? this._adapter.getDataById(byid) : null;
    }

    /** 通过Text, 来获取原始数据 **/
    public Object getDataByText(String bytext) {
        return null != this._adapter ? this._adapter.getDataByText(bytext) : null;
    }

    /** 条目点击监听 **/
    public void setOnLSortListViewItemClickListener(OnLSortListViewItemClickListener listener) {
        this._itemClickListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks still clear the search field's focus even when clicking is disabled.
        if(true == this._canClick) {
            this.clickItem(this, view, position);
        }
        if(null != this._searchBar) {
            this._searchBar.clearSearchEditTextFocus();
        }
    }

    public interface  OnLSortListViewItemClickListener {
        /**
         * Receives this view, the clicked row, its checked state after the click, and the row's
         * data from the adapter.
         */
        void onLSortListViewItemClick(View pParentView, View pItemView, boolean chenked, Object object);
    }

    public void setAdapter(final LSortListAdapter adapter) {
        try {
            // Stops the previous adapter's data-change notifications from reaching this view.
            if (null != this._adapter) {
                this._adapter.setOnLSortListNotifyDataSetChangedListener(null);
            }
            // A null argument keeps the previous adapter in the field and list, only detached from
            // notifications.
            if (null != adapter) {
                this._adapter = adapter;
                if(null != this._adapter) {
                    // Pushes settings stored before this call, so setDoSort and setDoPinyin work
                    // in either order relative to setAdapter, while setLettersVisibility and
                    // setLettersTextSize take effect only here.
                    this._adapter.setDoSort(this._dosort);
                    this._adapter.setDoPinyin(this._dopinyin);
                    this._adapter.setOnLSortListNotifyDataSetChangedListener(this);
                    this._adapter.setLettersVisibility(this._lettersVisibility);
                    this._adapter.setLettersTextSize(this._lettersTextSize);
                }
                if (null != this._list) {
                    this._list.setAdapter(adapter);
                }
            }
        } catch(Exception e) {

        }
    }

    /** 手指抬起事件后的处理 **/
    public void setSortBarTouchUp() {
        if(null != this._bar) {
            this._bar.setTouchUp();
        }
    }

    /** 设置bar隐藏或显示的临界值, 默认为-1, 不受影响 **/
    public void setSortBarVisibleByNum(int num) {
        // Only stored; the bar, search box and letters follow it on the next data-change
        // notification.
        this._barVisibleNum = num;
    }

    /** 设置bar的显隐标记 **/
    public void setSortBarVisible(int visibility) {
        // Only stored; setSortBarVisibility applies it on the next data-change notification.
        this._barVisiblity = visibility;
    }

    /** 设置搜索框的显隐标记 **/
    public void setSearchVisible(int visibility) {
        this._searchVisiblity = visibility;
        // Applied at once as well as stored, unlike setSortBarVisible.
        if(null != this._searchBarBgView) {
            this._searchBarBgView.setVisibility(visibility);
        }
    }

    /** 切换搜索框的显隐状态 **/
    public void swichSearchVisibility() {
        if(null != this._searchBarBgView) {
            // Toggles the current visibility, so INVISIBLE also becomes VISIBLE; _searchVisiblity
            // is unchanged, so a later data change with the count rule off can reset it.
            if(this._searchBarBgView.getVisibility() == View.VISIBLE) {
                this._searchBarBgView.setVisibility(View.GONE);
            } else  {
                this._searchBarBgView.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 设置列表中字母的显隐标记 **/
    public void setLettersVisibility(int visibility) {
        // Stored only; reaches the adapter when setAdapter is next called.
        this._lettersVisibility = visibility;
    }

    /** 设置列表中字母的字体大小 **/
    public void setLettersTextSize(float size) {
        // Stored only; sent to the adapter in setAdapter.
        this._lettersTextSize = size;
    }

    /** 设置右侧字母bar的背景颜色 **/
    public void setSortBarBackgroundColor(int color) {
        if(null != this._bar) {
            this._bar.setBackgroundColor(color);
        }
    }

    /** 设置右侧字母bar的字体颜色 **/
    public void setSortBarTextColor(int color) {
        if(null != this._bar) {
            this._bar.setTextColor(color);
        }
    }

    /** 设置右侧字母bar被选定的字体颜色 **/
    public void setSortTextSelectedColor(int color) {
        if(null != this._bar) {
            this._bar.setTextSelectedColor(color);
        }
    }

    /** 设置右侧字母bar的字体大小 **/
    public void setBarTextSize(float size) {
        if(null != this._bar) {
            this._bar.setTextSize(size);
        }
    }

    /** 根据首字母来定位到列表 **/
    @Override
    public void onLSortListViewSideBarViewTouchingLetterChanged(String s) {
        try {
            //该字母首次出现的位置
            if (s != null && !"".equals(s) && null != this._adapter && null != this._list) {
                // Null or empty letters are ignored; the adapter gives the first position of the
                // letter, or -1 when no row has it, in which case the list stays put.
                int position = this._adapter.getPositionForSection(s);
                if (position != -1) {
                    this._list.setSelection(position);
                }
            }
        } catch(Exception e) {

        }
    }

    /** 数据刷新的通知监听 **/
    @Override
    public void onLSortListNotifyDataSetChanged() {
        // Recomputes all three visibilities from the current item count each time the adapter
        // reports new data.
        this.setSearchVisibility();
        this.setSortBarVisibility();
        this.setLettersVisibility();
    }

    /** 文本改变监听 **/
    @Override
    public void onLSortListViewEditViewTextChanged(String filter) {
        // Each text change refilters the adapter with the whole current text.
        this.filterData(filter);
    }

}
