/*
 * Builds a labeled selector from an inflated layout: a title row that opens a popup list of
 * choices, an editable content field and an icon. Choices come from an EntityBean array whose
 * entries carry content, index and isSelect values, and refresh turns them into clickable rows in
 * a scrolling column that becomes the popup's content. Picking a row records titleName and
 * currentIndex, rewrites the isSelect flags, tells the select listener and closes the popup.
 * Losing focus in the content field reports the typed text to the focus listener. Callers set
 * beans and styling, then call refresh, since rows are built only there.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.FrameworkManager;
import com.quarador.android.R;
import com.quarador.android.util.Util;

/**
 * Serves as its own click listener for the title row and focus listener for the content field,
 * both attached in regEvent.
 */
public class TitleSelectView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Root of the inflated layout; initView inflates and adds it only while it is null.
     */
    private View view = null;
    private Context context = null;
    private TextView titlelselectlistview_title = null;
    private LinearLayout titlelselectlistview_title_layout = null;
    private LinearLayout lselectlistview_item_layout = null;
    private EditText titlelselectlistview_content = null;
    private ImageView titlelselectlistview_icon = null;
    private PopupWindow popupWindow = null;
    private ScrollView scrollView = null;
    /**
     * Kept by reference, so setCurrentIndex, clear and row clicks write isSelect into the caller's
     * own beans.
     */
    private EntityBean[] titleBeans = null;
    private ITitleSelectListListener iTitleSelectListListener = null;
    private ITitleFocusChangeSelectListListener iTitleFocusChangeSelectListListener = null;
    private String currentContent = null;
    private String titleName = null;
    /**
     * Minus one until something is selected; setCurrentIndex and clear store array positions here,
     * but a row click stores the bean's index value.
     */
    private int currentIndex = -1;
    private int mark = -1;
    /**
     * This and the next two fields use minus one to mean the default, and are read only while rows
     * are built, so changes apply at the next refresh.
     */
    private float lselectTxtSize = -1;
    private int contentItemTitleColor = -1;
    private int contentItemBg = -1;
    /**
     * Screen density from FrameworkManager, used to turn dp sizes into pixels.
     */
    private float _density;

    public TitleSelectView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TitleSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TitleSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setiTitleFocusChangeSelectListListener(
            ITitleFocusChangeSelectListListener iTitleFocusChangeSelectListListener) {
        this.iTitleFocusChangeSelectListListener = iTitleFocusChangeSelectListListener;
    }

    public String getTitleName() {
        return titleName;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Disabling the title row also stops its clicks from reaching onClick, so the popup cannot
     * open.
     */
    public void setEnable(boolean b) {
        if (titlelselectlistview_title_layout != null) {
            titlelselectlistview_title_layout.setEnabled(b);
        }
        if (titlelselectlistview_content != null) {
            titlelselectlistview_content.setEnabled(b);
        }
    }

    /**
     * Ignores indexes out of range and calls made before the title view exists. The old selection
     * is cleared by array position, and the new bean is flagged even when its content is empty,
     * but only non-empty content moves currentIndex, titleName and the title text. With three
     * beans, currentIndex 1 and a call with 2, bean 1 loses isSelect, bean 2 gains it and the
     * title shows bean 2's content.
     */
    public void setCurrentIndex(int Index) {
        if (titleBeans != null && titleBeans.length > Index && Index >= 0 && titlelselectlistview_title != null) {
            if (currentIndex >= 0 && titleBeans.length > currentIndex) {
                titleBeans[currentIndex].set("isSelect", false);
            }
            final EntityBean bean = titleBeans[Index];
            if (bean != null) {
                bean.set("isSelect", true);
                final String string = bean.getString("content", null);
                if (string != null && !"".equals(string)) {
                    if (titlelselectlistview_content != null) {
                        titlelselectlistview_content.setEnabled(true);
                    }
                    currentIndex = Index;
                    titleName = string;
                    titlelselectlistview_title.setText(string);
                }
            }
        }
    }

    /**
     * Writes both the field and the cached copy; getCurrentContent prefers the field's live text.
     */
    public void setCurrentContent(String currentContent) {
        if (titlelselectlistview_content != null) {
            titlelselectlistview_content.setText(currentContent);
        }
        this.currentContent = currentContent;
    }

    /**
     * Reads and caches the field's live text, falling back to the cached value once the field
     * reference is gone.
     */
    public String getCurrentContent() {
        if (titlelselectlistview_content != null) {
            currentContent = titlelselectlistview_content.getText().toString();
        }
        return currentContent;
    }

    public void setiTitleSelectListListener(ITitleSelectListListener iTitleSelectListListener) {
        this.iTitleSelectListListener = iTitleSelectListListener;
    }

    /**
     * Stores the array only; no rows appear until refresh runs.
     */
    public void setTitleBeans(EntityBean[] titleBeans) {
        this.titleBeans = titleBeans;
    }

    public void setTitleWidth(int width) {
        if (width > 0) {
            // Width is in dp: 100 at density 2.0 becomes 200 pixels, truncated by the cast.
            int _titleWidth = (int) (width * _density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(_titleWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (lp != null) {
                // Margins are raw pixels and are not scaled by density.
                lp.setMargins(1, 1, 0, 1);
            }
            titlelselectlistview_title_layout.setLayoutParams(lp);
        }
    }

    public void setTitleBackgroundColor(int color) {
        if (titlelselectlistview_title_layout != null) {
            titlelselectlistview_title_layout.setBackgroundColor(color);
        }
    }

    public void setTitleTxtSize(float f) {
        if (titlelselectlistview_title != null) {
            titlelselectlistview_title.setTextSize(f);
        }
    }

    public void setTitleTxtColor(int titleColor) {
        if (titlelselectlistview_title != null) {
            titlelselectlistview_title.setTextColor(titleColor);
        }
    }

    public void setTitleViewGravity(int gravity) {
        if (titlelselectlistview_title != null) {
            titlelselectlistview_title.setGravity(gravity);
        }
    }

    public void setContentTxtSize(float f) {
        if (titlelselectlistview_content != null) {
            titlelselectlistview_content.setTextSize(f);
        }
    }

    public void setContentBg(int color) {
        if (titlelselectlistview_content != null) {
            titlelselectlistview_content.setBackgroundColor(color);
        }
    }

    public void setIcon(int imageID) {
        if (titlelselectlistview_icon != null) {
            titlelselectlistview_icon.setBackgroundResource(imageID);
        }
    }

    public void setContentItemTitleColor(int color) {
        contentItemTitleColor = color;
    }

    /**
     * Stores a drawable resource ID that addItemView sets as each row's background.
     */
    public void setContentItemBg(int imageID) {
        contentItemBg = imageID;
    }

    public void setLselectTxtSize(float lselectTxtSize) {
        this.lselectTxtSize = lselectTxtSize;
    }

    /**
     * Runs from every constructor; each piece is created only while its field is null, so a repeat
     * call reuses existing views. Density is read before the context check, so it is set even when
     * inflation is skipped.
     */
    private void initView() {
        _density = FrameworkManager.getInstance().getDensity();
        if (context == null)
            return;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (layoutInflater == null)
            return;

        if (view == null) {
            // Inflated without a parent and then added with fill-parent params, so the params
            // given here decide its size.
            view = layoutInflater.inflate(R.layout.title_lselectlistview_layout, null);
            addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
        }

        if (view != null) {
            if (titlelselectlistview_title == null) {
                titlelselectlistview_title = (TextView) view.findViewById(R.id.titlelselectlistview_title);
            }
            if (titlelselectlistview_title_layout == null)
                titlelselectlistview_title_layout = (LinearLayout) view
                        .findViewById(R.id.titlelselectlistview_title_layout);
            if (titlelselectlistview_content == null) {
                titlelselectlistview_content = (EditText) view.findViewById(R.id.titlelselectlistview_content);
            }
            if (titlelselectlistview_icon == null) {
                titlelselectlistview_icon = (ImageView) view.findViewById(R.id.titlelselectlistview_icon);
            }
            if (lselectlistview_item_layout == null) {
                // Holds the choice rows; it is never added to this view, only to the scroll view
                // that becomes the popup's content.
                lselectlistview_item_layout = new LinearLayout(context);
                lselectlistview_item_layout.setOrientation(LinearLayout.VERTICAL);
                lselectlistview_item_layout.setBackgroundColor(Color.parseColor("#E8E3E3"));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT);
                lselectlistview_item_layout.setLayoutParams(lp);
            }
            if (scrollView == null) {
                // Wraps the row column so the popup can scroll when there are more rows than fit.
                scrollView = new ScrollView(context);
                scrollView.addView(lselectlistview_item_layout);
            }
            // Listeners are attached after every child lookup, since regEvent skips views that are
            // still null.
            regEvent(true);
        }
    }

    /**
     * True attaches this object as click and focus listener, false removes both; null views are
     * skipped.
     */
    private void regEvent(boolean b) {
        if (b) {
            if (titlelselectlistview_title_layout != null) {
                titlelselectlistview_title_layout.setOnClickListener(this);
            }
            if (titlelselectlistview_content != null) {
                titlelselectlistview_content.setOnFocusChangeListener(this);
            }
        } else {
            if (titlelselectlistview_title_layout != null) {
                titlelselectlistview_title_layout.setOnClickListener(null);
            }
            if (titlelselectlistview_content != null) {
                titlelselectlistview_content.setOnFocusChangeListener(null);
            }
        }
    }

    /**
     * Items are rebuilt after clear, which removes the existing item views first.
     */
    public void refresh() {
        // Clear also restores the title from the isSelect flags before any row is added.
        clear();
        if (titleBeans != null) {
            for (int iLoop = 0; iLoop < titleBeans.length; iLoop++) {
                final EntityBean bean = titleBeans[iLoop];
                if (bean != null) {
                    // Null beans are skipped; missing content gives an empty row, and the bean's
                    // index value becomes the row's tag and selection key.
                    addItemView(bean.getString("content", ""), bean.getInt("index"));
                }
            }
        }
    }

    /**
     * Besides removing rows, disables the content field and re-enables it only when a title is
     * chosen: the first bean flagged isSelect with non-empty content, else the bean at position 0.
     */
    private void clear() {
        if (lselectlistview_item_layout != null) {
            lselectlistview_item_layout.removeAllViews();
        }
        if (titlelselectlistview_content != null) {
            titlelselectlistview_content.setEnabled(false);
        }
        if (titlelselectlistview_title != null && titleBeans != null) {
            int i = 0, len = titleBeans.length;
            boolean b = false;
            // Stops at the first match, so with flags on beans 1 and 2 only bean 1 becomes
            // current.
            for (i = 0; i < len; i++) {
                EntityBean bean = titleBeans[i];
                if (bean != null) {
                    final boolean isSelect = bean.getBoolean("isSelect");
                    final String string = bean.getString("content", null);
                    if (isSelect && string != null && !"".equals(string)) {
                        b = true;
                        if (titlelselectlistview_content != null) {
                            titlelselectlistview_content.setEnabled(true);
                        }
                        currentIndex = i;
                        titleName = string;
                        titlelselectlistview_title.setText(string);
                        break;
                    }
                }
            }

            // The fallback takes position 0 without the empty-content check the loop applies.
            if (!b && titleBeans.length > 0) {
                final EntityBean bean = titleBeans[0];
                if (titlelselectlistview_content != null) {
                    titlelselectlistview_content.setEnabled(true);
                }
                currentIndex = 0;
                titleName = bean.getString("content");
                titlelselectlistview_title.setText(bean.getString("content"));
            }
        }
    }

    /**
     * Builds one row whose click handler captures its text and index, so later edits to the bean
     * do not reach the row until the next refresh.
     */
    private void addItemView(final String string, final int index) {
        TextView textView = new TextView(context);
        textView.setText(string);
        // Size never falls below 15: the default of minus one gives 15, while 18 stays 18.
        textView.setTextSize(lselectTxtSize > 15 ? lselectTxtSize : 15);
        if (contentItemTitleColor != -1) {
            textView.setTextColor(contentItemTitleColor);
        } else {
            textView.setTextColor(Color.parseColor("#000000"));
        }
        textView.setTag(Integer.valueOf(index));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleName = string;
                // The key here is the bean's index value, so currentIndex equals an array position
                // only when each bean's index matches its position.
                currentIndex = index;
                if (titleBeans != null) {
                    for (EntityBean itemBean : titleBeans) {
                        if (itemBean != null) {
                            // Every non-null bean is rewritten, true only where its index equals
                            // the clicked one; duplicate index values leave several beans flagged.
                            itemBean.set("isSelect", itemBean.getInt("index") == index);
                        }
                    }
                }
                if (iTitleSelectListListener != null) {
                    // The listener runs before the title text changes and before the popup closes.
                    iTitleSelectListListener.setOnTitleSelectList(TitleSelectView.this, titleName, currentIndex);
                }

                if (titlelselectlistview_title != null) {
                    titlelselectlistview_title.setText(string);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        if (contentItemBg != -1) {
            textView.setBackgroundResource(contentItemBg);
        } else {
            textView.setBackgroundResource(R.drawable.lselectlist_item_style);
        }
        // Minimum row height is 35 dp, which is 70 pixels at density 2.0.
        textView.setMinHeight((int) (35 * _density));
        if (lselectlistview_item_layout != null) {
            lselectlistview_item_layout.addView(textView,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title row is handled; the first click creates the popup, and later clicks
        // toggle it.
        if (v.getId() == R.id.titlelselectlistview_title_layout) {
            if (popupWindow == null) {
                showPopUp(titlelselectlistview_title_layout);
            } else {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPopUp(titlelselectlistview_title_layout);
                }
            }
        }
    }

    private void showPopUp(View v) {
        if (popupWindow == null) {
            // Created once and reused, spanning the full screen width with wrapped height.
            popupWindow = new PopupWindow(scrollView, Util.getScreenWidth(context), LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable lets the outside-touchable popup close on taps outside it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Opens at the anchor's screen x, just below its bottom: an anchor at (20, 300) with
        // height 48 puts the popup at (20, 348).
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + v.getHeight());
    }

    /**
     * Drops view references and selection state, but keeps the focus listener and mark. Setters
     * that check their view for null then do nothing.
     */
    public void onDestory() {
        view = null;
        titlelselectlistview_title = null;
        titlelselectlistview_title_layout = null;
        lselectlistview_item_layout = null;
        titlelselectlistview_content = null;
        popupWindow = null;
        scrollView = null;
        titleBeans = null;
        iTitleSelectListListener = null;
        currentContent = null;
        currentIndex = -1;
        titleName = null;
    }

    @Override
    public void onFocusChange(View v, boolean b) {
        // Acts only when the content field loses focus and a focus listener is set, so the flag
        // passed on is always false.
        if (!b) {
            if (v == titlelselectlistview_content && iTitleFocusChangeSelectListListener != null) {
                if (titlelselectlistview_content != null) {
                    currentContent = titlelselectlistview_content.getText().toString();
                }
                iTitleFocusChangeSelectListListener.setOnTitleFocusChange(this, titleName, currentContent,
                        currentIndex, b);
            }
        }
    }

    /**
     * Changes only the displayed title and content text; currentIndex, titleName and the isSelect
     * flags stay as they were. Empty or missing content at that position leaves both views
     * untouched.
     */
    public void setIndexAndContent(int index, String content) {
        if (index >= 0 && titleBeans != null && titleBeans.length > index && titlelselectlistview_title != null) {
            final EntityBean bean = titleBeans[index];
            final String string = bean.getString("content", null);
            if (string != null && !"".equals(string)) {
                titlelselectlistview_title.setText(string);
                if (titlelselectlistview_content != null) {
                    titlelselectlistview_content.setText(content);
                }
            }
        }
    }

}
