/*
 * Builds a list screen in code: a title bar, an `LTabView` holding a collapsible search panel
 * above an `LListView`, and a bottom paging bar with a page counter and previous/next buttons.
 * Callers add search-condition widgets to either the main or the extended search area, then attach
 * a `TListAdapter`. The adapter calls back through `onNotifyDataSetChanged` so the class can
 * refresh the counters and button states. Clicks from the tab view, the buttons and the list are
 * routed through this class. Search-panel toggles and the reset button are handled here; other
 * click values go to the registered `OnTListClickListener`, and list clicks go to the
 * `OnLListViewClickListener`. `OnDestroy` detaches every listener and then drops the child
 * references.
 */
package com.quarador.android.template;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.R;
import com.quarador.android.widget.ILView;
import com.quarador.android.widget.LButton;
import com.quarador.android.widget.LCheckBoxView;
import com.quarador.android.widget.LDateTimeView;
import com.quarador.android.widget.LEditTextView;
import com.quarador.android.widget.LListView;
import com.quarador.android.widget.LRadioView;
import com.quarador.android.widget.LTabView;
import com.quarador.android.widget.OnLButtonClickListener;
import com.quarador.android.widget.OnLListViewClickListener;
import com.quarador.android.widget.LTabView.OnLTabViewClickListener;

/**
 * Serves as the click listener for its own children (tab view, buttons, list view, the "show more"
 * row) and as the adapter's change listener. Events from every part of the screen therefore enter
 * through the callback methods of this one object.
 */
public class TList extends LinearLayout implements ITemplate, OnLTabViewClickListener, OnLButtonClickListener, TListListener, OnLListViewClickListener, View.OnClickListener {

    private View _view = null;
    private Context _context = null;
    private LinearLayout _title_bg = null;
    private TextView _title_tv = null;
    private LTabView _tabView = null;
    private LinearLayout _search_body_ll = null;
    private LinearLayout _search_ll = null;
    private LinearLayout _search_extend_ll = null;
    private LinearLayout _search_other_ll = null;
    private LButton _search_btn = null;
    private LButton _search_rest_btn = null;
    private LListView _listView = null;
    private LinearLayout _bottom_ll = null;
    private LButton _previous_btn = null;
    private LButton _next_btn = null;
    private TextView _cur_page_tv = null;
    private TextView _all_page_tv = null;
    private TListAdapter _adapter = null;
    /**
     * Receives every tab-view and button event value that is not consumed here, as
     * `onTListClick(view, eventValue)`; while it is null those events are dropped.
     */
    private OnTListClickListener _listener = null;
    /**
     * Target for list-row clicks relayed by `onLListViewClick`; the list view itself always
     * reports to this class, never directly to this field.
     */
    private OnLListViewClickListener _listListener = null;
    /**
     * Mirrors the last value passed to `setShowNumberButton` while the tab view existed;
     * `onNotifyDataSetChanged` reads it to decide whether to push the adapter's item count into
     * the tab view.
     */
    private boolean _showNumber = false;
    /**
     * Scale factor taken from `FrameworkManager` in `init`; every fixed size below is a dp-style
     * number multiplied by it and truncated to int, e.g. 60 at density 1.5 gives 90 px.
     */
    private float _density = 1.0f;

    /**
     * All three constructors store the context before `init` runs, because `init` and the
     * `add*Search` helpers build every child view from `_context`.
     */
    public TList(Context c) {
        super(c);
        this._context = c;
        init();
    }

    public TList(Context c, AttributeSet attrs) {
        super(c, attrs);
        this._context = c;
        init();
    }

    public TList(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
        this._context = c;
        init();
    }

    /**
     * Builds the whole view tree once, top to bottom: title, weighted tab view containing the
     * search panel and the list, then the bottom bar. It registers listeners only at the very end.
     * If anything throws midway, the fields not yet reached stay null and `regEvent(true)` is
     * skipped, so no listener is attached at all.
     */
    private void init() {
        try {
            FrameworkManager fm = FrameworkManager.getInstance();
            // Must be read before any view is built, since every size and margin below depends on
            // it.
            _density = fm.getDensity();
            {
                // Single vertical root column; the title, tab view and bottom bar are stacked
                // inside it rather than directly in this `LinearLayout`.
                LinearLayout ll = new LinearLayout(_context);
                if (null != ll) {
                    ll.setOrientation(LinearLayout.VERTICAL);
                    // Uses `super.addView` so the root column fills this layout in both
                    // directions.
                    super.addView(ll,
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    {
                        //标题
                        _title_bg = new LinearLayout(_context);
                        if (null != _title_bg) {
                            // Title bar height is 60 scaled by density, e.g. 120 px at density
                            // 2.0; `setTitleHeight` later replaces these params.
                            _title_bg.setLayoutParams(
                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (60.0f * _density))
                            );
                            _title_bg.setOrientation(LinearLayout.HORIZONTAL);
                            _title_bg.setGravity(Gravity.CENTER);
                            ll.addView(_title_bg);
                            {
                                _title_tv = new TextView(_context);
                                if (null != _title_tv) {
                                    _title_tv
                                            .setLayoutParams(
                                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                            LinearLayout.LayoutParams.WRAP_CONTENT));
                                    _title_tv.setTextColor(Color.parseColor("#454545"));
                                    // `TextView.setTextSize(float)` takes scaled-pixel units, so
                                    // the font size is not multiplied by `_density` like the
                                    // layout sizes are.
                                    _title_tv.setTextSize(24.0f);
                                    _title_tv.setText("标题");
                                    _title_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                    _title_bg.addView(_title_tv);
                                }
                            }
                        }
                    }
                    {
                        //L 列表控件
                        _tabView = new LTabView(_context);
                        if (null != _tabView) {
                            // Height 0 with weight 1 lets the tab view take all vertical space
                            // left between the fixed-height title and bottom bars.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                            if (null != lp) {
                                lp.weight = 1.0f;
                                _tabView.setLayoutParams(lp);
                            }
                            ll.addView(_tabView);
                            {
                                _search_body_ll = new LinearLayout(_context);
                                if (null != _search_body_ll) {
                                    _search_body_ll.setLayoutParams(
                                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                                    );
                                    _search_body_ll.setBackgroundResource(R.drawable.tlist_search_background);
                                    // Keeps the search panel at least 200 scaled units tall even
                                    // when no condition widgets have been added.
                                    _search_body_ll.setMinimumHeight((int) (200.0f * _density));
                                    _search_body_ll.setOrientation(LinearLayout.VERTICAL);
                                    // Panel starts hidden; it is shown either by the tab view's
                                    // search button (`onLTabViewClick`) or by `setShowSearch`.
                                    _search_body_ll.setVisibility(View.GONE);
                                    // Added to the tab view before the list view, so when visible
                                    // the panel sits above the list and pushes it down.
                                    _tabView.addView(_search_body_ll);
                                    {
                                        _search_ll = new LinearLayout(_context);
                                        if (null != _search_ll) {
                                            // Main condition area; height 0 with weight 1 lets it
                                            // stretch inside the panel, which matters when the
                                            // 200-unit minimum height is larger than the content.
                                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                                            if (null != lp1) {
                                                lp1.weight = 1.0f;
                                                lp1.setMargins(0, (int) (10.0f * _density), 0, 0);
                                                _search_ll.setLayoutParams(lp1);
                                            }
                                            _search_ll.setOrientation(LinearLayout.VERTICAL);
                                            _search_body_ll.addView(_search_ll);
                                        }
                                    }
                                    //扩展
                                    {
                                        _search_extend_ll = new LinearLayout(_context);
                                        if (null != _search_extend_ll) {
                                            _search_extend_ll.setLayoutParams(
                                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                                            );
                                            _search_extend_ll.setOrientation(LinearLayout.VERTICAL);
                                            // Extended condition area, hidden until the "show
                                            // more" row is clicked and `onClick` toggles it.
                                            _search_extend_ll.setVisibility(View.GONE);
                                            _search_body_ll.addView(_search_extend_ll);
                                        }
                                    }
                                    {
                                        LinearLayout ll1 = new LinearLayout(_context);
                                        if (null != ll1) {
                                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            if (null != lp1) {
                                                lp1.setMargins(0, (int) (10.0f * _density), 0, 0);
                                                ll1.setLayoutParams(lp1);
                                            }
                                            ll1.setOrientation(LinearLayout.HORIZONTAL);
                                            ll1.setGravity(Gravity.CENTER);
                                            _search_body_ll.addView(ll1);
                                            {
                                                _search_rest_btn = new LButton(_context);
                                                if (null != _search_rest_btn) {
                                                    _search_rest_btn.setLayoutParams(
                                                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                                    // Event value -3 marks this as the reset button;
                                                    // `onLButtonClick` compares incoming values against
                                                    // whatever value this button currently holds.
                                                    _search_rest_btn.setType(1);
                                                    _search_rest_btn.setWidth((int) (100.0f * _density));
                                                    _search_rest_btn.setEventValue(-3);
                                                    _search_rest_btn.setTextColor(Color.parseColor("#ffffff"));
                                                    _search_rest_btn.setText("重置");
                                                    ll1.addView(_search_rest_btn);
                                                }
                                                {
                                                    // Empty 60-unit-wide view that only spaces the reset
                                                    // and search buttons apart.
                                                    LinearLayout l = new LinearLayout(_context);
                                                    if (null != l) {
                                                        l.setLayoutParams(
                                                                new LinearLayout.LayoutParams((int) (60.0f * _density), LinearLayout.LayoutParams.WRAP_CONTENT));
                                                        ll1.addView(l);
                                                    }
                                                }
                                                _search_btn = new LButton(_context);
                                                if (null != _search_btn) {
                                                    _search_btn.setLayoutParams(
                                                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                                    _search_btn.setType(1);
                                                    _search_btn.setWidth((int) (100.0f * _density));
                                                    // Event value -2 is not handled here, so a search
                                                    // click is forwarded unchanged to `_listener`,
                                                    // leaving the actual query to the caller.
                                                    _search_btn.setEventValue(-2);
                                                    _search_btn.setTextColor(Color.parseColor("#ffffff"));
                                                    _search_btn.setText("查询");
                                                    ll1.addView(_search_btn);
                                                }
                                            }
                                        }
                                    }
                                    //显示更多
                                    {
                                        // Clickable "show more conditions" row; its click listener
                                        // is this class (set in `regEvent`), which toggles
                                        // `_search_extend_ll`.
                                        _search_other_ll = new LinearLayout(_context);
                                        if (null != _search_other_ll) {
                                            _search_other_ll.setLayoutParams(
                                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                                            );
                                            _search_other_ll.setPadding(0, (int) (30.0f * _density), 0, (int) (15.0f * _density));
                                            _search_other_ll.setOrientation(LinearLayout.HORIZONTAL);
                                            _search_other_ll.setGravity(Gravity.CENTER);
                                            _search_body_ll.addView(_search_other_ll);
                                            {
                                                TextView tv = new TextView(_context);
                                                if (null != tv) {
                                                    tv
                                                            .setLayoutParams(
                                                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                            LinearLayout.LayoutParams.WRAP_CONTENT));
                                                    tv.setText("显示更多查询条件");
                                                    tv.setTextColor(Color.parseColor("#454545"));
                                                    tv.setTextSize(16.0f);
                                                    _search_other_ll.addView(tv);
                                                }
                                            }
                                        }
                                    }
                                    // Last child of the search panel, carrying only a background
                                    // drawable below the conditions.
                                    LinearLayout l = new LinearLayout(_context);
                                    if (null != l) {
                                        l.setLayoutParams(
                                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        l.setBackgroundResource(R.drawable.llistview_adapter_bottom);
                                        l.setOrientation(LinearLayout.HORIZONTAL);
                                        _search_body_ll.addView(l);
                                    }
                                }
                            }
                            {
                                // Fills the remaining tab-view space under the search panel; the
                                // panel is GONE by default, so the list initially gets all of it.
                                _listView = new LListView(_context);
                                if (null != _listView) {
                                    _listView.setLayoutParams(
                                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                    _tabView.addView(_listView);
                                }
                            }
                        }
                    }
                    //底部分页
                    {
                        // Paging bar, fixed at 60 scaled units high until `setStatusHeight`
                        // replaces its params.
                        _bottom_ll = new LinearLayout(_context);
                        if (null != _bottom_ll) {
                            _bottom_ll
                                    .setLayoutParams(
                                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (60.0f * _density)));
                            _bottom_ll.setGravity(Gravity.CENTER_VERTICAL);
                            _bottom_ll.setPadding((int) (20.0f * _density), 0, (int) (10.0f * _density), 0);
                            _bottom_ll.setOrientation(LinearLayout.HORIZONTAL);
                            ll.addView(_bottom_ll);
                            {
                                LinearLayout l = new LinearLayout(_context);
                                if (null != l) {
                                    l.setLayoutParams(
                                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                                    l.setOrientation(LinearLayout.HORIZONTAL);
                                    _bottom_ll.addView(l);
                                    {
                                        // Shows "0" until the adapter's first
                                        // `onNotifyDataSetChanged` writes its current page number.
                                        _cur_page_tv = new TextView(_context);
                                        if (null != _cur_page_tv) {
                                            _cur_page_tv
                                                    .setLayoutParams(
                                                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                                            _cur_page_tv.setTextColor(Color.parseColor("#454545"));
                                            _cur_page_tv.setText("0");
                                            _cur_page_tv.setTextSize(18.0f);
                                            l.addView(_cur_page_tv);
                                        }
                                    }
                                    {
                                        TextView tv = new TextView(_context);
                                        if (null != tv) {
                                            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            if (null != lp2) {
                                                lp2.setMargins((int) (2.0f * _density), 0, (int) (2.0f * _density), 0);
                                                tv.setLayoutParams(lp2);
                                            }
                                            tv.setTextColor(Color.parseColor("#454545"));
                                            tv.setText("/");
                                            tv.setTextSize(18.0f);
                                            l.addView(tv);
                                        }
                                    }
                                    {
                                        // Total page count, likewise "0" until the first adapter
                                        // notification.
                                        _all_page_tv = new TextView(_context);
                                        if (null != _all_page_tv) {
                                            _all_page_tv
                                                    .setLayoutParams(
                                                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                                            _all_page_tv.setTextColor(Color.parseColor("#454545"));
                                            _all_page_tv.setText("0");
                                            _all_page_tv.setTextSize(18.0f);
                                            l.addView(_all_page_tv);
                                        }
                                    }
                                    {
                                        TextView tv = new TextView(_context);
                                        if (null != tv) {
                                            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            if (null != lp2) {
                                                lp2.setMargins((int) (5.0f * _density), 0, 0, 0);
                                                tv.setLayoutParams(lp2);
                                            }
                                            tv.setText("页");
                                            tv.setTextColor(Color.parseColor("#454545"));
                                            tv.setTextSize(18.0f);
                                            l.addView(tv);
                                        }
                                    }
                                }
                            }
                            {
                                // Zero-width spacer with weight 1 that absorbs the free width,
                                // pushing the previous/next group to the right edge.
                                LinearLayout l2 = new LinearLayout(_context);
                                if (null != l2) {
                                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    if (null != lp2) {
                                        lp2.weight = 1.0f;
                                        l2.setLayoutParams(lp2);
                                    }
                                    l2.setOrientation(LinearLayout.HORIZONTAL);
                                    _bottom_ll.addView(l2);
                                }
                            }
                            {
                                LinearLayout l3 = new LinearLayout(_context);
                                if (null != l3) {
                                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    if (null != lp2) {
                                        lp2.setMargins(0, 0, (int) (30.0f * _density), 0);
                                        l3.setLayoutParams(lp2);
                                    }
                                    l3.setOrientation(LinearLayout.HORIZONTAL);
                                    _bottom_ll.addView(l3);
                                    {
                                        // Previous/next start disabled and are only enabled by
                                        // `onNotifyDataSetChanged` according to the adapter's
                                        // `getPreviousPage` and `getNextPage`.
                                        _previous_btn = new LButton(_context);
                                        if (null != _previous_btn) {
                                            _previous_btn
                                                    .setLayoutParams(
                                                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                                            // Default event value 0 is forwarded to `_listener`;
                                            // `setPreviousButtonEventValue` can change it.
                                            _previous_btn.setEventValue(0);
                                            _previous_btn.setEnabled(false);
                                            _previous_btn.setText("上一页");
                                            l3.addView(_previous_btn);
                                        }
                                    }
                                    {
                                        _next_btn = new LButton(_context);
                                        if (null != _next_btn) {
                                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            if (null != lp1) {
                                                lp1.setMargins((int) (20.0f * _density), 0, 0, 0);
                                                _next_btn.setLayoutParams(lp1);
                                            }
                                            // Default event value 1 for the next button,
                                            // changeable through `setNextButtonEventValue`.
                                            _next_btn.setEventValue(1);
                                            _next_btn.setEnabled(false);
                                            _next_btn.setText("下一页");
                                            l3.addView(_next_btn);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs only after every child was built, so each registration below finds a non-null
            // field.
            regEvent(true);
        } catch (Exception e) {
            // Any construction failure is swallowed; only the class name is logged, and only when
            // the global debugger flag is on.
            if (Global.getInstance().isDebugger()) Log.e("quaradorError", this.getClass().getName());
        }
    }


    /**
     * With `true` attaches this object as the listener of every interactive child; with `false`
     * detaches them. Each listener is cleared before being set, and null children are skipped, so
     * it must run before `OnDestroy` nulls the fields.
     */
    private void regEvent(boolean b) {
        if (_search_other_ll != null) {
            // Clearing first means a `false` call leaves the child with no listener, while a
            // `true` call ends with exactly this object set.
            _search_other_ll.setOnClickListener(null);
            if (b) {
                _search_other_ll.setOnClickListener(this);
            }
        }
        if (null != _tabView) {
            _tabView.setOnLTabViewClickListener(null);
            if (b) {
                _tabView.setOnLTabViewClickListener(this);
            }
        }
        if (null != _search_rest_btn) {
            _search_rest_btn.setOnLButtonClickListener(null);
            if (b) {
                _search_rest_btn.setOnLButtonClickListener(this);
            }
        }
        if (null != _search_btn) {
            _search_btn.setOnLButtonClickListener(null);
            if (b) {
                _search_btn.setOnLButtonClickListener(this);
            }
        }
        if (null != _listView) {
            _listView.setOnLListViewClickListener(null);
            if (b) {
                _listView.setOnLListViewClickListener(this);
            }
        }
        if (null != _previous_btn) {
            _previous_btn.setOnLButtonClickListener(null);
            if (b) {
                _previous_btn.setOnLButtonClickListener(this);
            }
        }
        if (null != _next_btn) {
            _next_btn.setOnLButtonClickListener(null);
            if (b) {
                _next_btn.setOnLButtonClickListener(this);
            }
        }
    }

    //重置
    private void restSearch() {
        // Clears each condition widget in both the main and extended areas by calling
        // `setValue(null)`. Only direct children that implement `ILView` are touched, so spacers
        // or other plain views added to these containers are ignored.
        try {
            if (_search_ll != null) {
                for (int i = 0; i < _search_ll.getChildCount(); i++) {
                    // Checks the type before casting, so non-`ILView` children never cause a
                    // `ClassCastException`.
                    if (_search_ll.getChildAt(i) instanceof ILView) {
                        ILView iv = (ILView) _search_ll.getChildAt(i);
                        if (null != iv) {
                            iv.setValue(null);
                        }
                    }
                }
            }
            //扩展
            if (_search_extend_ll != null) {
                for (int i = 0; i < _search_extend_ll.getChildCount(); i++) {
                    if (_search_extend_ll.getChildAt(i) instanceof ILView) {
                        ILView iv = (ILView) _search_extend_ll.getChildAt(i);
                        if (null != iv) {
                            iv.setValue(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (Global.getInstance().isDebugger()) Log.e("quaradorError", this.getClass().getName());
        }
    }


    /**
     * 设置适配器
     *
     * @param adapter
     */
    public void setAdapter(TListAdapter adapter) {
        // Stores the adapter and hands it to the list view; a null adapter is passed through too,
        // which unbinds the list.
        this._adapter = adapter;
        if (_adapter != null) {
            // Registers this class so the adapter's data changes reach `onNotifyDataSetChanged`
            // and refresh the page counter and button states.
            _adapter.setListener(this);
        }
        if (_listView != null) {
            _listView.setAdapter(_adapter);
        }
    }

    /**
     * 设置底部的文字的背影颜色
     */
    public void setStatusBackgroundColor(int color) {
        // Colors only the paging bar container, not its text.
        if (_bottom_ll != null) {
            _bottom_ll.setBackgroundColor(color);
        }
    }

    /**
     * 设置底部的高度
     */
    public void setStatusHeight(int height) {
        if (_bottom_ll != null) {
            // Builds fresh params, so any earlier margins or weight on the bar are dropped; height
            // is scaled, e.g. 50 at density 1.5 gives 75 px, and 45 gives 67 after truncation.
            _bottom_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * _density)));
        }
    }

    /**
     * 设置背景的颜色
     */
    public void setTitleBackgroundColor(int color) {
        if (_title_bg != null) {
            // Applies to the title bar container behind the title text.
            _title_bg.setBackgroundColor(color);
        }
    }

    /**
     * 设置高度
     */
    public void setTitleHeight(int height) {
        if (_title_bg != null) {
            // Same scaling and truncation as `setStatusHeight`; the width stays full.
            _title_bg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * _density)));
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String txt) {
        if (_title_tv != null) {
            // Replaces the default title text set in `init`.
            _title_tv.setText(txt);
        }
    }

    /**
     * 设置文字颜色
     */
    public void setTitleTextColor(int color) {
        if (_title_tv != null) {
            _title_tv.setTextColor(color);
        }
    }

    /**
     * Sets visibility only; unlike the tab view's search toggle, it leaves the enabled state of
     * the condition widgets unchanged.
     */
    public void setShowSearch(boolean isShow) {
        if (_search_body_ll != null) {
            _search_body_ll.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Creates an `LDateTimeView` with show-date-time type 0 and adds it to the main or the
     * extended area. It returns the widget as an `ILView` so the caller can read or set its value
     * later. It returns null when the context or the chosen container is gone, e.g. after
     * `OnDestroy`, or when construction throws.
     */
    private ILView addDateTimeSearch(boolean isExtend, String title, int editType) {
        try {
            // After `OnDestroy` `_context` is null, so every add method becomes a no-op returning
            // null.
            if (_context == null) return null;
            if (!isExtend) {
                if (_search_ll == null) return null;
            } else {
                if (_search_extend_ll == null) return null;
            }
            LDateTimeView rv = new LDateTimeView(_context);
            if (rv == null) return null;
            rv.setShowType(1);
            rv.setShowDateTimeType(0);
            rv.setTitle(title);
            rv.setEditType(editType);
            // Every condition widget gets the same params: 400 scaled units wide, centered, with a
            // 5-unit top gap, e.g. 800 px wide at density 2.0.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (400.0f * _density), LinearLayout.LayoutParams.WRAP_CONTENT);
            if (null != lp) {
                lp.setMargins(0, (int) (5.0f * _density), 0, 0);
                lp.gravity = Gravity.CENTER;
            }
            if (!isExtend) {
                // Order of calls decides display order, since each widget is appended after the
                // ones already in the container.
                _search_ll.addView(rv, lp);
            } else {
                _search_extend_ll.addView(rv, lp);
            }
            return rv;
        } catch (Exception e) {
            if (Global.getInstance().isDebugger()) Log.e("quaradorError", this.getClass().getName());
        }
        return null;
    }

    /**
     * Same as `addDateTimeSearch` except that it passes 1 to `setShowDateTimeType`; the guards,
     * layout and return rules are identical.
     */
    private ILView addDateSearch(boolean isExtend, String title, int editType) {
        try {
            if (_context == null) return null;
            if (!isExtend) {
                if (_search_ll == null) return null;
            } else {
                if (_search_extend_ll == null) return null;
            }
            LDateTimeView rv = new LDateTimeView(_context);
            if (rv == null) return null;
            rv.setShowDateTimeType(1);
            rv.setTitle(title);
            rv.setShowType(1);
            rv.setEditType(editType);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (400.0f * _density), LinearLayout.LayoutParams.WRAP_CONTENT);
            if (null != lp) {
                lp.setMargins(0, (int) (5.0f * _density), 0, 0);
                lp.gravity = Gravity.CENTER;
            }
            if (!isExtend) {
                _search_ll.addView(rv, lp);
            } else {
                _search_extend_ll.addView(rv, lp);
            }
            return rv;
        } catch (Exception e) {
            if (Global.getInstance().isDebugger()) Log.e("quaradorError", this.getClass().getName());
        }
        return null;
    }

    /**
     * Adds a titled `LEditTextView` with no edit-type argument; null-return rules match the other
     * add methods.
     */
    private ILView addEditTextSearch(boolean isExtend, String title) {
        try {
            if (_context == null) return null;
            if (!isExtend) {
                if (_search_ll == null) return null;
            } else {
                if (_search_extend_ll == null) return null;
            }
            LEditTextView rv = new LEditTextView(_context);
            if (rv == null) return null;
            rv.setTitle(title);
            rv.setShowType(1);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (400.0f * _density), LinearLayout.LayoutParams.WRAP_CONTENT);
            if (null != lp) {
                lp.setMargins(0, (int) (5.0f * _density), 0, 0);
                lp.gravity = Gravity.CENTER;
            }
            if (!isExtend) {
                _search_ll.addView(rv, lp);
            } else {
                _search_extend_ll.addView(rv, lp);
            }
            return rv;
        } catch (Exception e) {
            if (Global.getInstance().isDebugger()) Log.e("quaradorError", this.getClass().getName());
        }
        return null;
    }

    /**
     * Adds an `LCheckBoxView` with one checkbox per comma-separated entry of `values`; a null
     * `values` returns null before anything is created.
     */
    private ILView addCheckBoxSearch(boolean isExtend, String title, String values) {
        try {
            if (_context == null) return null;
            if (values == null) return null;
            if (!isExtend) {
                if (_search_ll == null) return null;
            } else {
                if (_search_extend_ll == null) return null;
            }
            LCheckBoxView rv = new LCheckBoxView(_context);
            if (rv == null) return null;
            rv.setTitle(title);
            rv.setShowType(1);
            // `String.split` drops trailing empty fields, so "a,b,," yields two entries; spaces
            // around entries are kept as part of each label.
            String[] s = values.split(",");
            if (s == null) return null;
            {
                for (int i = 0; i < s.length; i++) {
                    // Each entry serves as both the label and the value of its checkbox; the third
                    // argument is always -1.
                    rv.addCheckBox(s[i], s[i], -1);
                }
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (400.0f * _density), LinearLayout.LayoutParams.WRAP_CONTENT);
            if (null != lp) {
                lp.setMargins(0, (int) (5.0f * _density), 0, 0);
                lp.gravity = Gravity.CENTER;
            }
            if (!isExtend) {
                _search_ll.addView(rv, lp);
            } else {
                _search_extend_ll.addView(rv, lp);
            }
            return rv;
        } catch (Exception e) {
            if (Global.getInstance().isDebugger()) Log.e("quaradorError", this.getClass().getName());
        }
        return null;
    }

    /**
     * Radio variant of `addCheckBoxSearch`: same splitting and null rules, with one radio option
     * per entry.
     */
    private ILView addRadioSearch(boolean isExtend, String title, String values) {
        try {
            if (_context == null) return null;
            if (values == null) return null;
            if (!isExtend) {
                if (_search_ll == null) return null;
            } else {
                if (_search_extend_ll == null) return null;
            }
            LRadioView rv = new LRadioView(_context);
            if (rv == null) return null;
            rv.setTitle(title);
            rv.setShowType(1);
            String[] s = values.split(",");
            if (s == null) return null;
            {
                for (int i = 0; i < s.length; i++) {
                    // As with checkboxes, the label and value are the same string and the third
                    // argument is -1.
                    rv.addRadio(s[i], s[i], -1);
                }
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (400.0f * _density), LinearLayout.LayoutParams.WRAP_CONTENT);
            if (null != lp) {
                lp.setMargins(0, (int) (5.0f * _density), 0, 0);
                lp.gravity = Gravity.CENTER;
            }
            if (!isExtend) {
                _search_ll.addView(rv, lp);
            } else {
                _search_extend_ll.addView(rv, lp);
            }
            return rv;
        } catch (Exception e) {
            if (Global.getInstance().isDebugger()) Log.e("quaradorError", this.getClass().getName());
        }
        return null;
    }

    /**
     * Public add methods only choose the target area (main or "Extend") and default the edit type
     * to 0, then delegate to the private builders.
     */
    public ILView addEditTextSearch(String title) {
        return addEditTextSearch(false, title);
    }

    public ILView addExtendEditTextSearch(String title) {
        return addEditTextSearch(true, title);
    }

    /**
     * Same as `addDateSearch(title, 0)`.
     */
    public ILView addDateSearch(String title) {
        return addDateSearch(false, title, 0);
    }

    public ILView addDateSearch(String title, int editType) {
        return addDateSearch(false, title, editType);
    }

    public ILView addExtendDateSearch(String title) {
        return addDateSearch(true, title, 0);
    }

    public ILView addExtendDateSearch(String title, int editType) {
        return addDateSearch(true, title, editType);
    }


    public ILView addDateTimeSearch(String title) {
        return addDateTimeSearch(false, title, 0);
    }

    public ILView addDateTimeSearch(String title, int editType) {
        return addDateTimeSearch(false, title, editType);
    }

    public ILView addExtendDateTimeSearch(String title) {
        return addDateTimeSearch(true, title, 0);
    }

    public ILView addExtendDateTimeSearch(String title, int editType) {
        return addDateTimeSearch(true, title, editType);
    }

    public ILView addRadioSearch(String title, String values) {
        return addRadioSearch(false, title, values);
    }

    public ILView addExtendRadioSearch(String title, String values) {
        return addRadioSearch(true, title, values);
    }

    public ILView addCheckBoxSearch(String title, String values) {
        return addCheckBoxSearch(false, title, values);
    }

    public ILView addExtendCheckBoxSearch(String title, String values) {
        return addCheckBoxSearch(true, title, values);
    }


    /**
     * 设置 L列表控件的监听
     *
     * @param listener
     */
    public void setOnLListViewClickListener(OnLListViewClickListener listener) {
        // Rows clicked in the list are relayed here by `onLListViewClick`; set to null to ignore
        // them.
        this._listListener = listener;
    }

    /**
     * 回调函数
     *
     * @param listener
     */
    public void setOnTListClickListener(OnTListClickListener listener) {
        // Receives every tab-view and button event that is neither the search toggle nor the reset
        // button.
        this._listener = listener;
    }

    /**
     * 设置上一页的触发值
     *
     * @param eventValue
     */
    public void setPreviousButtonEventValue(int eventValue) {
        if (_previous_btn != null) {
            // Only changes the value reported in `onTListClick`; enabling is still driven by the
            // adapter in `onNotifyDataSetChanged`.
            _previous_btn.setEventValue(eventValue);
        }
    }

    /**
     * 设置下一页面的触发值
     *
     * @param eventValue
     */
    public void setNextButtonEventValue(int eventValue) {
        if (_next_btn != null) {
            _next_btn.setEventValue(eventValue);
        }
    }

    public void setBottomVisibility(int visibility) {
        if (_bottom_ll != null) {
            // Takes an Android visibility constant such as `View.GONE` and hides or shows the
            // whole paging bar.
            _bottom_ll.setVisibility(visibility);
        }
    }

    /**
     * 设置tab的标题
     *
     * @param img
     * @param title
     * @param size
     * @param color
     * @param gravity
     */
    public void setTabTitle(int img, String title, float size, int color, int gravity) {
        if (_tabView != null) {
            // Passes the title settings straight to the tab view; has no effect once the tab view
            // is released.
            _tabView.setTitle(img, title, size, color, gravity);
        }
    }

    /**
     * 选择按钮的控件值
     *
     * @param txt
     * @param eventValue
     * @param width
     * @param selected
     */
    public void addSwitchButton(String txt, int eventValue, int width, boolean selected) {
        if (_tabView != null) {
            // Delegates to the tab view; clicks on these buttons arrive in `onLTabViewClick` and,
            // unless they match the tab view's search-button value, reach `_listener` with
            // `eventValue`.
            _tabView.addSwitchButton(txt, eventValue, width, selected);
        }
    }

    /**
     * 设置扩展按钮
     *
     * @param txt
     * @param eventValue
     * @param width
     */
    public void addExtendButton(String txt, int eventValue, int width) {
        if (_tabView != null) {
            // Delegates to the tab view; clicks arrive as event values in `onLTabViewClick` like
            // the switch buttons.
            _tabView.addExtendButton(txt, eventValue, width);
        }
    }

    /**
     * 设置扩展按钮
     *
     * @param txt
     * @param eventValue
     * @param width
     * @param isMutilClick 是否是多选
     */
    public void addExtendButton(String txt, int eventValue, int width, boolean isMutilClick) {
        if (_tabView != null) {
            _tabView.addExtendButton(txt, eventValue, width, isMutilClick);
        }
    }

    /**
     * 扩展功能按钮
     *
     * @param imgs        按钮的数组
     * @param eventValues 数组的对应值
     */
    public void addExtendButton(int[] imgs, int[] eventValues) {
        if (_tabView != null) {
            // Image-based variant; `imgs` and `eventValues` are passed as-is to the tab view.
            _tabView.addExtendButton(imgs, eventValues);
        }
    }

    /**
     * 是否显示搜索功能
     *
     * @param isShow
     */
    public void setShowSearchButton(boolean isShow) {
        if (_tabView != null) {
            // Controls the tab view button whose event value makes `onLTabViewClick` toggle the
            // search panel.
            _tabView.setShowSearchButton(isShow);
        }
    }

    /**
     * 搜索按钮的触发值
     *
     * @param value
     */
    public void setSearchButtonEventValue(int value) {
        if (_search_btn != null) {
            // If this is set to the reset button's value (-3 by default), `onLButtonClick` treats
            // a search click as a reset, because it compares against the reset value first.
            _search_btn.setEventValue(value);
        }
    }

    /**
     * 是否显示 序号控件
     *
     * @param isShow
     */
    public void setShowNumberButton(boolean isShow) {
        if (_tabView != null) {
            // The flag is stored only when the tab view exists, so after `OnDestroy` the number
            // display stays off.
            _showNumber = isShow;
            _tabView.setShowNumberButton(isShow);
        }
    }

    /**
     * 设置返回按钮的触发值
     *
     * @param value
     */
    public void setReturnButtonEventValue(int value) {
        if (_tabView != null) {
            // The return button's clicks come through `onLTabViewClick` and are forwarded to
            // `_listener` with this value.
            _tabView.setReturnButtonEventValue(value);
        }
    }


    /**
     * 显示返回按钮
     *
     * @param isShow
     */
    public void setShowReturnButton(boolean isShow) {
        if (_tabView != null) {
            _tabView.setShowReturnButton(isShow);
        }
    }

    @Override
    public View getView() {
        // Returns itself, since this layout is the template's whole view.
        return this;
    }


    @Override
    public void OnDestroy() {
        // Listeners are detached first, while the child fields are still set; `regEvent` skips
        // null fields, so doing it after the nulling below would leave the children pointing at
        // this object.
        regEvent(false);
        this._listener = null;
        if (_adapter != null) {
            // The adapter is told to release its own resources before the reference is dropped.
            this._adapter.OnDestroy();
        }
        this._adapter = null;
        _title_bg = null;
        _title_tv = null;
        _search_body_ll = null;
        _search_ll = null;
        _search_extend_ll = null;
        _search_other_ll = null;
        _search_rest_btn = null;
        _search_btn = null;
        _bottom_ll = null;
        _cur_page_tv = null;
        _all_page_tv = null;
        _previous_btn = null;
        _next_btn = null;
        if (_listView != null) {
            // The list view and tab view get their own `OnDestroy` calls, unlike the plain
            // layouts, which are just dereferenced.
            _listView.OnDestroy();
        }
        _listView = null;
        if (_tabView != null) {
            _tabView.OnDestroy();
        }
        this._tabView = null;
        // Nulling the context turns the public `add*Search` methods into no-ops that return null.
        this._context = null;
        _view = null;
    }

    //L触发事件
    @Override
    public void onLTabViewClick(View tabview, View v, int eventValue) {
        try {
            // A value equal to the tab view's search-button value toggles the search panel. Any
            // other value goes to `_listener`, e.g. a switch button added with event value 5
            // becomes `onTListClick(v, 5)`.
            if (_tabView != null && eventValue == _tabView.getSearchButtonEventValue()) {//点击查询条件
                if (null != _search_body_ll) {
                    //设置是否可以点击
                    if (_search_ll != null) {
                        // Visibility is read before the toggle: a panel about to appear has its
                        // main-area widgets enabled, and a panel about to hide has them disabled.
                        // The extended area is left alone here.
                        for (int i = 0; i < _search_ll.getChildCount(); i++) {
                            if (_search_ll.getChildAt(i) instanceof ILView) {
                                ILView iv = (ILView) _search_ll.getChildAt(i);
                                if (null != iv) {
                                    //如果是隐藏则设置为可以触发事件，否则设置隐藏触发事件
                                    if (View.GONE == _search_body_ll.getVisibility()) {
                                        iv.setEnabled(true);
                                    } else {
                                        iv.setEnabled(false);
                                    }
                                }
                            }
                        }
                    }
                    // Flips between GONE and VISIBLE; a panel hidden by another means such as
                    // INVISIBLE is also treated as not GONE and becomes GONE.
                    _search_body_ll.setVisibility(((_search_body_ll.getVisibility() == GONE) ? VISIBLE : GONE));
                }
                // The search toggle is consumed here and never reaches `_listener`.
                return;
            } else {
                if (null != _listener) {
                    _listener.onTListClick(v, eventValue);
                    return;
                }
            }
        } catch (Exception e) {
            if (Global.getInstance().isDebugger()) Log.e("quaradorError", this.getClass().getName());
        }
    }

    //L按钮触发事件
    @Override
    public void onLButtonClick(View v, int eventValue) {
        // Compares against the reset button's current event value (-3 unless changed). A match
        // clears all conditions. Anything else, such as the search button's -2 or the paging
        // buttons' 0 and 1, is forwarded to `_listener`.
        if (eventValue == _search_rest_btn.getEventValue()) {
            restSearch();
        } else if (null != _listener) {
            _listener.onTListClick(v, eventValue);
        }
    }

    //adapter更新事件
    @Override
    public void onNotifyDataSetChanged() {
        // Called by the adapter after its data changes; every displayed paging value is pulled
        // from the adapter here, and nothing is cached in this class. With no adapter set it does
        // nothing.
        if (null != _adapter) {
            //如果显示序号,则设置数字
            if (_showNumber && null != _tabView) {
                // Pushes the adapter's item count to the tab view only when numbering was turned
                // on through `setShowNumberButton`.
                _tabView.setNumber(_adapter.getCount());
            }
            //设置当前页数
            if (null != _cur_page_tv) {
                // Page numbers are shown exactly as the adapter reports them, e.g. current 2 and
                // total 5 display as "2 / 5 页".
                _cur_page_tv.setText(String.valueOf(_adapter.getCurrentPageNumber()));
            }
            //设置全部页数
            if (null != _all_page_tv) {
                _all_page_tv.setText(String.valueOf(_adapter.getPageCountNumber()));
            }
            //上一页的状态
            if (null != _previous_btn) {
                // Each button's enabled state is whatever the adapter's boolean says, so reaching
                // the first or last page is decided entirely by the adapter.
                _previous_btn.setEnabled(_adapter.getPreviousPage());
            }
            //下一页的状态
            if (null != _next_btn) {
                _next_btn.setEnabled(_adapter.getNextPage());
            }
        }
    }

    @Override
    public void onLListViewClick(View v, Object obj, int index, boolean selected) {
        // Passes the row view, item object, index and selection flag through unchanged.
        if (null != _listListener) {
            _listListener.onLListViewClick(v, obj, index, selected);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles clicks on the "show more" row: toggles the extended condition area and enables
        // its widgets when it is about to appear, disabling them when it is about to hide.
        // Visibility is read before the flip.
        try {
            if (_search_extend_ll != null) {
                for (int i = 0; i < _search_extend_ll.getChildCount(); i++) {
                    if (_search_extend_ll.getChildAt(i) instanceof ILView) {
                        ILView iv = (ILView) _search_extend_ll.getChildAt(i);
                        if (null != iv) {
                            //如果是隐藏则设置为可以触发事件，否则设置隐藏触发事件
                            if (View.GONE == _search_extend_ll.getVisibility()) {
                                iv.setEnabled(true);
                            } else {
                                iv.setEnabled(false);
                            }
                        }
                    }
                }
            }
            // Same GONE/VISIBLE flip as the search panel toggle, applied to the extended area
            // only.
            _search_extend_ll.setVisibility(((_search_extend_ll.getVisibility() == GONE) ? VISIBLE : GONE));
        } catch (Exception e) {
            if (Global.getInstance().isDebugger()) Log.e("quaradorError", this.getClass().getName());
        }
    }

}
