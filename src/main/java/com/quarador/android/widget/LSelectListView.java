/*
 * A compound LinearLayout that shows a title, a content text and an arrow icon from an inflated
 * layout, and opens a popup list of choices when the content area or icon is tapped. refresh()
 * rebuilds the list from a leapcodevalue array, which is either supplied directly or, when only a
 * code type name is set, loaded on a background thread and applied on the main thread before
 * refresh runs again. Picking an item writes its value to the content text, records the code id
 * and value as the current selection, notifies up to two listeners and hides the popup. Item
 * styling set through setLselectTxtSize, setContentItemTitleColor, setContentItemBg and
 * setContentItemPadding is only stored, so it takes effect at the next refresh.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarador.LEAP.BO.Extend.leapcodevalue;
import com.quarador.android.FrameworkManager;
import com.quarador.android.R;

/**
 * @说明 选择框控件
 */
public class LSelectListView extends LinearLayout implements View.OnClickListener
{
    private View         view                   = null;
    private Context      context                = null;
    private TextView     titleText              = null;
    private TextView     lselectlistview_content=null;
    private LinearLayout lselectlistview_conent_layout     = null;
    private LinearLayout lselectlistview_item_layout     = null;
    private ImageView    lselectlistview_img    = null;
    private String       codeTypeName           = null;
    private String       codeTypeRight          = null;
    /**
     * Data source for the list. While this is null and a code type name is set, refresh starts a
     * background load; once it is non-null, no load is started.
     */
    private leapcodevalue[]  leapcodevalues        = null;
    /**
     * refresh only builds list items while this is true. A finished background load sets it to
     * true itself.
     */
    private boolean      isSetData              = false;
    /**
     * Kept alongside the View's own enabled state because onClick checks this flag before it
     * handles any tap.
     */
    private boolean      enabled                = true;
    private ISelectListListener iSelectListListener        =null;
    private ISelectListListener2 iSelectListListener2 =null;
    /**
     * Holds the selected code id as a string, not a list position. It is null after clearUI, and
     * "" after an item whose id is "-1" is picked.
     */
    private String        currentIndex          =null;
    private String        currentContent        =null;
    private PopupWindow popupWindow=null;
    private ScrollView scrollView=null;
    private ImageView lselectlistview_line=null;
    /**
     * Multiplies the 35-unit minimum item height into pixels. With a density of 2 the minimum is
     * 70 px.
     */
    private double _density=1;//默认的屏幕密度
    private Typeface typeface=null;//字体
    
    /**
     * -1 means unset, in which case items use a text size of 15.
     */
    private float lselectTxtSize=-1;//列表项文字的大小
    /**
     * -1 means unset, and items then get black text. Opaque white is also -1 as an int, so passing
     * white gives the black default.
     */
    private int contentItemTitleColor=-1;//列表项标题字体颜色
    /**
     * Drawable resource id for item backgrounds. -1 selects the built-in list item style.
     */
    private int contentItemBg=-1;//选内容子项背景
    private int contentItemLeftPad=0,contentItemRightPad=0,contentItemTopPad=0,contentItemButtomPad=0;//文字内边距
    
	public LSelectListView(Context context)
    {
        super(context);
        this.context = context;
        initUI();
    }
	public LSelectListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initUI();
    }
	public LSelectListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        initUI();
    }
	
	/**
	 * The second listener also receives this view, so one listener can serve several select views.
	 */
	public void setiSelectListListener2(ISelectListListener2 iSelectListListener2)
	{
	    this.iSelectListListener2 = iSelectListListener2;
	}
	public String getCurrentIndex()
	{
	    return this.currentIndex;
	}
	public void setCurrentIndex(String value)
	{
	    // Changes only the stored id. It neither updates the content text nor marks an item as
	    // selected.
	    this.currentIndex=value;
	}
	public String getCurrentContent()
	{
	    return this.currentContent;
	}
	
    public void setiSelectListListener(ISelectListListener iSelectListListener)
    {
        this.iSelectListListener = iSelectListListener;
    }
    public String getCodeTypeRight()
    {
        return codeTypeRight;
    }
    /**
     * Also sets currentIndex, so getCurrentIndex returns the preselected id before any refresh.
     * refresh clears that id and sets it again only if a loaded code value has this exact id.
     */
    public void setCodeTypeRight(String codeTypeRight)
    {
        this.currentIndex=codeTypeRight;
        this.codeTypeRight = codeTypeRight;
    }
    public String getCodeTypeName()
    {
        return codeTypeName;
    }
    public void setCodeTypeName(String codeTypeName)
    {
        this.codeTypeName = codeTypeName;
    }
	    /**
	 * @说明 设置是否可以编辑
	 */
	public void setCanEdit(boolean b)
	{
	    // Uses INVISIBLE, so the icon still holds its space in the row, unlike setShowIcon(false),
	    // which uses GONE.
	    if(lselectlistview_img!=null)
        {
	        lselectlistview_img.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        }
	}
	/**
	 * @说明 是否显示标题
	 */
	public void showTitle(boolean b)
	{
	    if(titleText!=null)
        {
	        titleText.setVisibility(b ? View.VISIBLE : View.GONE);
        }
	}
	/**
	 * @说明 设置是否显示右图标
	 */
	public void setShowIcon(boolean b)
	{
	    if(lselectlistview_img!=null)
	    {
	        lselectlistview_img.setVisibility(b?View.VISIBLE:View.GONE);
	    }
	}
	
	/**
	 * @说明 设置自定义的显示图标
	 */
	public void setShowIcon(int imageID)
	{
	    if(lselectlistview_img!=null)
	    {
	        lselectlistview_img.setBackgroundResource(imageID);
	    }
	}
	
	/**
	 * @说明 设置图标的宽高
	 */
	public void setIconSize(int width,int height)
	{
	    if(lselectlistview_img!=null)
	    {
	        LayoutParams lp=(LayoutParams)lselectlistview_img.getLayoutParams();
	        
	        // If the icon has no layout params yet, new ones are created with the requested size.
	        // The width and height assignments below then simply write the same values again.
	        if(lp==null)
            {
                lp=new LayoutParams(width, height);
            }
	        lp.width=width;
	        lp.height=height;
	        lselectlistview_img.setLayoutParams(lp);
	    }
	}
	
	/**
	 * @说明 是否显示分隔线
	 */
	public void isShowLine(boolean b)
	{
	    if(this.lselectlistview_line!=null)
        {
	        this.lselectlistview_line.setVisibility(b?View.VISIBLE:View.GONE);
        }
	}
	/**
	 * @说明 设置内容布局的背景颜色
	 */
	public void setContentBg(int color)
	{
	    if(this.lselectlistview_conent_layout!=null)
        {
	        this.lselectlistview_conent_layout.setBackgroundColor(color);
        }
	}
	//设置字体
	public void setTypeface(Typeface typeface)
	{
	    // A null typeface is ignored rather than clearing the current one. The stored typeface is
	    // also applied to list items when refresh rebuilds them.
	    if(typeface!=null)
        {
	        this.typeface=typeface;
	        //设置标题
            if(this.titleText!=null)
            {
                this.titleText.setTypeface(typeface);
            }
            if(this.lselectlistview_content!=null)
            {
                this.lselectlistview_content.setTypeface(typeface);
            }
        }
	}
	//设置标题颜色
	public void setTitleTxtColor(int color)
	{
	    if(this.titleText!=null)
        {
	        this.titleText.setTextColor(color);
        }
	}

	/**
	 * Has the same effect as setTitleLayout.
	 */
	public void setTitleViewGravity(int g)
	{
	    if(this.titleText!=null)
        {
	        titleText.setGravity(g);
        }
	}

    /**
     * Stored only. Existing items keep their size until the next refresh.
     */
    public void setLselectTxtSize(float lselectTxtSize)
    {
        this.lselectTxtSize = lselectTxtSize;
    }
    public void setContentItemTitleColor(int color)
    {
        contentItemTitleColor=color;
    }
    public void setContentItemBg(int imageID)
    {
       contentItemBg=imageID;
    }
    public void setContentItemPadding(int left,int top,int right,int button)
    {
        contentItemLeftPad=left;
        contentItemTopPad=top;
        contentItemRightPad=right;
        contentItemButtomPad=button;
    }
    
    //设置标题的字体大小
	public void setTitleTxtSize(float f)
	{
	    if(this.titleText!=null)
        {
	        this.titleText.setTextSize(f);
        }
	}
	
	//设置内容的字体大小
    public void setContentTxtSize(float f)
    {
        if(this.lselectlistview_content!=null)
        {
            this.lselectlistview_content.setTextSize(f);
        }
    }
	//设置内容字体的颜色
    public void setContentTxtColor(int color)
    {
        if(this.lselectlistview_content!=null)
        {
            this.lselectlistview_content.setTextColor(color);
        }
    }
	/**
	 * @说明 绑定数据 
	 */
	public void setSetData(boolean isSetData)
	{
		// Must be true before refresh, or refresh clears the list and adds nothing.
		this.isSetData = isSetData;
	}
	/**
	 * @说明 设置数据源 
	 */
	public void setLeapcodevalues(leapcodevalue[] leapcodevalues)
	{
		// Passing a non-null array stops refresh from starting a background load, even when a code
		// type name is set.
		this.leapcodevalues = leapcodevalues;
	}
	
	/**
	 * @说明 初始化整个界面
	 */
	private void initUI()
	{
	    // Density is read once, at construction. It is used later by addItemView for the minimum
	    // item height.
	    _density=FrameworkManager.getInstance().getDensity();
	    this.enabled=true;
	    if(this.context!=null)
        {
	        LayoutInflater layoutInflater=LayoutInflater.from(context);
	        if(layoutInflater!=null)
            {
                // Each lookup below is guarded by a null check, so running initUI again reuses
                // views that already exist instead of inflating a second copy.
                if(this.view==null)
                {
                    this.view=layoutInflater.inflate(R.layout.lselectlistview_layout, null);
                    this.addView(view,new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
                }
	            if(view!=null)
                {
	                //查找标题控件
	                if(this.titleText==null)
	                {
	                    this.titleText=(TextView)this.view.findViewById(R.id.lselectlistview_title);
	                }
	                if(this.lselectlistview_content==null)
                    {
                        this.lselectlistview_content=(TextView)view.findViewById(R.id.lselectlistview_content);
                    }
	                if(this.lselectlistview_conent_layout==null)
                    {
                        this.lselectlistview_conent_layout=(LinearLayout)view.findViewById(R.id.lselectlistview_conent_layout);
                    }
	                if(this.lselectlistview_img==null)
                    {
                        this.lselectlistview_img=(ImageView)view.findViewById(R.id.lselectlistview_img);
                    }
	                if(this.lselectlistview_item_layout==null)
                    {
                        // The item container is built in code, not taken from the inflated layout.
                        // It becomes the content of the popup through the ScrollView below.
                        this.lselectlistview_item_layout=new LinearLayout(context);
                        this.lselectlistview_item_layout.setOrientation(LinearLayout.VERTICAL);
                        this.lselectlistview_item_layout.setBackgroundColor(Color.parseColor("#E8E3E3"));
                        LayoutParams lp=new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                        this.lselectlistview_item_layout.setLayoutParams(lp);
                    }
	                if(this.scrollView==null)
                    {
                        this.scrollView=new ScrollView(context);
                        this.scrollView.addView(this.lselectlistview_item_layout);
                    }
	                if(this.lselectlistview_line==null)
                    {
                        this.lselectlistview_line=(ImageView)view.findViewById(R.id.lselectlistview_line);
                    }
                    // Only the content layout and the icon are wired here. List items get their
                    // click listener as addItemView creates them.
                    regEvent(true);
                }
	        }
        }
	}
	
	/**
	 * @说明 注册事件监听
	 */
	private void regEvent(boolean isReg)
	{
	    if(isReg)
        {
	        if(lselectlistview_conent_layout!=null)
            {
                lselectlistview_conent_layout.setOnClickListener(this);
            }
	        if(this.lselectlistview_img!=null)
            {
                lselectlistview_img.setOnClickListener(this);
            }
        }
	    else
        {
            if(lselectlistview_conent_layout!=null)
            {
                lselectlistview_conent_layout.setOnClickListener(null);
            }
            if(this.lselectlistview_img!=null)
            {
                lselectlistview_img.setOnClickListener(null);
            }
        }
	}
	
	private void clearUI()
	{
        // The selection is reset before the items are rebuilt. When the preselected id does not
        // match any loaded item, both values stay null after refresh.
        this.currentIndex=null;
        this.currentContent=null;
	    //清除界面
	    if(this.lselectlistview_item_layout!=null)
        {
	        this.lselectlistview_item_layout.removeAllViews();
        }
        if(this.lselectlistview_content!=null)
        {
            this.lselectlistview_content.setText("");
        }
	}
	
	/**
	 * @说明 按数据源重新生成列表项
	 */
	public void refresh()
	{
	        // A code type without values loads them through LCodeValueHelper (Global's cache) and refreshes again.
	        if(this.codeTypeName!=null&&!"".equals(this.codeTypeName)&&this.leapcodevalues==null)
	        {
	            // The load is asynchronous, so this pass still goes on to clear the UI with no
	            // data. The list is filled by the second refresh that runs when the load
	            // completes. If the load returns null, nothing is posted, and the next refresh
	            // starts another load.
	            loadCodeValues(this.codeTypeName);
	        }
	        clearUI();
	        if(isSetData)
	        {
	            if(this.leapcodevalues!=null&&this.leapcodevalues.length>0)
	            {
	               for(int i=0;i<leapcodevalues.length;i++)
                   {
	            	  if(leapcodevalues[i]!=null)
	            	  {
                       // The preselection compares code ids exactly. Every value is still added as
                       // an item, including the one that matches.
                       if(this.codeTypeRight!=null&&!"".equals(this.codeTypeRight)&&leapcodevalues[i].getcodeid().equals(codeTypeRight))
                       {
                           if(this.lselectlistview_content!=null)
                           {
                               currentIndex=leapcodevalues[i].getcodeid();
                               currentContent=leapcodevalues[i].getcodevalue().toString();
                               lselectlistview_content.setText(leapcodevalues[i].getcodevalue().toString());
                           }
                       }
                       addItemView(leapcodevalues[i].getcodevalue(),leapcodevalues[i].getcodeid());
	            	  }
                   }
	            }
	        }
	}
	
	private void loadCodeValues(final String name)
	{
	    // The handler is bound to the main looper so that the callback that touches views runs on
	    // the UI thread, not on the worker thread.
	    final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
	    new Thread(new Runnable()
	    {
	        @Override
	        public void run()
	        {
	            final leapcodevalue[] ret = new com.quarador.android.codevalue.LCodeValueHelper(context).getCodeValue(name, null);
	            if(ret!=null)
	            {
	                handler.post(new Runnable()
	                {
	                    @Override
	                    public void run()
	                    {
	                        // Results are dropped if the code type name changed while the load was
	                        // running, so a slow load for an old name cannot replace newer data.
	                        if(name.equals(codeTypeName))
	                        {
	                            leapcodevalues=ret;
	                            // Forces isSetData on, so the list is filled after a load even if
	                            // setSetData(true) was never called.
	                            isSetData=true;
	                            refresh();
	                        }
	                    }
	                });
	            }
	        }
	    }, "LSelectListView_getCodeValue").start();
	}

	/**
	 * @说明 添加列表项
	 */
	private void addItemView(String string, String index)
	{
	    TextView textView=new TextView(context);
	    textView.setText(string);
	    // TextView.setTextSize uses scaled pixels, so the default is 15 sp.
	    textView.setTextSize(lselectTxtSize>0?lselectTxtSize:15);
	    if(contentItemTitleColor!=-1)
        {
	        textView.setTextColor(contentItemTitleColor);
        }
	    else
        {
            textView.setTextColor(Color.parseColor("#000000"));
        }
	    // The code id travels as the tag, and onClick reads it back to find the selected value.
	    textView.setTag(index);
	    textView.setGravity(Gravity.CENTER_VERTICAL);
	    if(typeface!=null)
        {
	        textView.setTypeface(typeface);
        }
	    // Items are given no id, so all of them share the default View id. In onClick, the id loop
	    // therefore matches on the first child, and it is the clicked view's own tag that decides
	    // the selection.
	    textView.setOnClickListener(this);
        if(contentItemBg!=-1)
        {
            textView.setBackgroundResource(contentItemBg);
        }
        else
        {
            textView.setBackgroundResource(R.drawable.lselectlist_item_style);
        }
        textView.setPadding(contentItemLeftPad, contentItemTopPad, contentItemRightPad, contentItemButtomPad);
        textView.setMinHeight((int)(35*_density));
	    if(lselectlistview_item_layout!=null)
        {
	        lselectlistview_item_layout.addView(textView,new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        }
	}
	
	/**
	 * @说明 销毁对象  
	 */
	public void onDestory()
	{
	    // Drops references to views, data and listeners. Setters that null-check their view do
	    // nothing afterwards. Click listeners and any open popup are left as they are.
	    this.view=null;
        this.context=null;
        this.titleText=null;
        this.lselectlistview_content=null;
        this.lselectlistview_conent_layout=null;
        this.lselectlistview_item_layout=null;
        this.codeTypeName=null;
        this.codeTypeRight=null;
        this.leapcodevalues=null;
        this.iSelectListListener=null;
        this.iSelectListListener2=null;
        this.currentContent=null;
        this.currentIndex=null; 
        this.lselectlistview_line=null;
        this.typeface=null;
	}

    @Override
    public void onClick(View v)
    {
        // The header check comes first, so a tap on the content area or the icon never reaches the
        // item loop.
        if(this.enabled&&v!=null&&lselectlistview_item_layout!=null)
        {
    	   //点击了内容区或者下拉箭头
        	if(v.getId()==R.id.lselectlistview_conent_layout||v.getId()==R.id.lselectlistview_img)
        	{
        		// Acts as a toggle. The first tap creates and shows the popup, a tap while it is
        		// showing dismisses it, and a tap while it is hidden shows it again.
        		if(this.popupWindow==null)
                {
                    showPopUp(lselectlistview_conent_layout);
                }
                else if(popupWindow.isShowing())
                {
                    popupWindow.dismiss();
                }
                else
                {
                    showPopUp(lselectlistview_conent_layout);
                }
        		return;
        	}
    	   
    	   //点击了多个选项子项
            for(int i=0;i<this.lselectlistview_item_layout.getChildCount();i++)
            {
                if(this.lselectlistview_item_layout.getChildAt(i)!=null&&v.getId()==this.lselectlistview_item_layout.getChildAt(i).getId())
                {
                    
                    // The tag is the code id set in addItemView. A code id that does not parse as
                    // an int is reported by its position in the data array.
                    String string=(String)v.getTag();
                    // An item with a null or empty tag is ignored, and the popup stays open.
                    if(string!=null&&!"".equals(string))
                    {
                        int index;
                        boolean numeric=true;
                        try
                        {
                            index=Integer.parseInt(string);
                        }
                        catch(NumberFormatException e)
                        {
                            index=0;
                            numeric=false;
                        }
                        // A numeric id of -1 works as a clear entry. It empties the content text
                        // and sets currentIndex to "", but currentContent keeps its old value and
                        // no listener is called.
                        if(numeric&&index==-1)
                        {
                            if(this.lselectlistview_content!=null)
                            {
                                this.lselectlistview_content.setText("");
                            }
                            currentIndex="";
                        }
                        else if(leapcodevalues!=null&&leapcodevalues.length>0)
                        {
                            for(int j=0;j<leapcodevalues.length;j++)
                            {
                                if(leapcodevalues[j]!=null&&string.equals(leapcodevalues[j].getcodeid()))
                                {
                                    lselectlistview_content.setText(leapcodevalues[j].getcodevalue());
                                    if(!numeric)
                                    {
                                        // For a non-numeric id the reported index becomes the
                                        // array position. For example, id "A" at position 2 is
                                        // reported as 2.
                                        index=j;
                                    }
                                    if(this.iSelectListListener!=null)
                                    {
                                        // Listeners receive the parsed int of a numeric code id, not
                                        // the item's position in the list. For example, a code id "12"
                                        // at position 0 is reported as 12.
                                        this.iSelectListListener.setOnSelectList(leapcodevalues[j].getcodevalue(),index);
                                    }
                                    if(this.iSelectListListener2!=null)
                                    {
                                        iSelectListListener2.setOnSelectList(LSelectListView.this, leapcodevalues[j].getcodevalue(), index);
                                        
                                    }
                                    // The selection is stored only after the listeners return, so
                                    // a listener that calls getCurrentIndex still sees the
                                    // previous id.
                                    currentIndex=string;
                                    currentContent=leapcodevalues[j].getcodevalue();
                                    break;
                                }
                            }
                        }
                        //点击子项后隐藏
                        if(popupWindow!=null)
                        {
                            popupWindow.dismiss();
                        }
                    }
                    break;
                }
            }
        }
    }
    
    @Override
    public void setEnabled(boolean enabled)
    {
        // super keeps the standard View state. The local flag is what actually blocks taps in
        // onClick.
        super.setEnabled(enabled);
        this.enabled=enabled;
    }
    
    /**
     * @说明 设置标题的宽度
     */
    public void setTitleWidth(int width)
    {
        if(this.titleText!=null)
        {
            // Builds new params rather than changing the existing ones, so any weight or margins
            // from the layout are replaced. The height becomes MATCH_PARENT.
            LayoutParams lp=new LayoutParams(width, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            this.titleText.setLayoutParams(lp);
        }
    }
    
    /**
     * @说明 设置标题
     */
    public void setTitle(String str)
    {
        if(this.titleText!=null)
        {
            this.titleText.setText(str);
        }
    }
    
    /**
     * Same effect as setTitleBgColor.
     */
    public void setTitleBackgroundColor(int color)
    {
        if(this.titleText!=null)
        {
            this.titleText.setBackgroundColor(color);
        }
    }
    public void setTitleBgColor(int color)
    {
        if(this.titleText!=null)
        {
            this.titleText.setBackgroundColor(color);
        }
    }
    
    /**
     * @说明 设置标题的对齐方式
     */
    public void setTitleLayout(int layout)
    {
        if(this.titleText!=null)
        {
            this.titleText.setGravity(layout);        
        }
    }
    
    /**
     * @说明 设置内容的 内边距
     */
    public void setContentPad(int left,int top,int right,int button)
    {
        if(this.lselectlistview_content!=null)
        {
            this.lselectlistview_content.setPadding(left, top, right, button);
        }
    }
    
    private void showPopUp(View anchor)
    {
        if(popupWindow==null)
        {
            // The popup width is taken from the anchor the first time it is shown. Later changes
            // to the anchor's width do not resize the popup.
            popupWindow=new PopupWindow(scrollView,anchor.getWidth(), LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable, together with the focusable and outside-touchable settings,
            // lets a tap outside the popup or the back key dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Gravity 0 places the popup directly below the anchor in screen coordinates. An anchor at
        // (20, 300) with a height of 80 shows the popup at (20, 380).
        popupWindow.showAtLocation(anchor, 0, location[0], location[1] + anchor.getHeight());
    }
    
    /**
     * @说明 设置text
     */
    public void setValue(String txt)
    {
        // Sets only the displayed text. currentIndex and currentContent stay unchanged, so getters
        // can disagree with what is shown.
        if(lselectlistview_content!=null)
        {
            lselectlistview_content.setText(txt);
        }
    }
    public void setHeight(int Height)
    {
        // Sets the title's height only. The content area and the view's own height are not
        // changed.
        if(titleText!=null)
        {
            titleText.setHeight(Height);
        }
    }
}
