/*
 * Holds one tree node: its identity and place in the tree, its per-node options and state, caller
 * data, and the four views that render its row. LTreeViewAdapter creates it while building a row
 * and stores it as that row's tag. Code holding a row view can cast the tag back to reach both the
 * data and the child views. Each accessor only stores or returns a field, and nothing here is
 * validated or synchronized with the views.
 */
package com.quarador.android.widget;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class LTreeData
{
	// == 数据 ==
	// 节点名称
	private String	name		= null;
	// ID
	private String	id			= null;
	// 父节点ID
	private String	parentId	= null;
	// 相对于根节点级数，比如 1，2...
	private int		level		= 0;
	// 节点父子关系:true 父节点，false 子节点
	private boolean	father		= false;
	// 用户自定义数据
	private Object	data		= null;
	// 扩展类型
	private int		expType		= -1;
	// 是否要多选框
	private boolean	hasCheckBox	= true;
	// 是否有扩展节点
	private boolean	hasExp		= false;
	// 节点是否选中
	private boolean	selected	= false;

	// == 界面 ==
	// 展开/缩放箭头
	private ImageView	expView		= null;
	// 节点类型
	private ImageView	orgManView	= null;
	// 多选框
	private CheckBox	checkBox	= null;
	// 节点名称
	private TextView	textView	= null;

	// == 方法 ==
	public LTreeData(String name, String id, String parentId, ImageView exp, ImageView orgman, CheckBox cb, TextView tv)
	{
		// Name, id and parent id are stored exactly as passed, including null; nothing checks that
		// the parent id matches an existing node.
		this.name = name;
		this.id = id;
		this.parentId = parentId;
		expView = exp;
		orgManView = orgman;
		// The check box may be null, since LTreeViewAdapter passes null when its own check box
		// option is off, whatever this object's hasCheckBox flag says.
		checkBox = cb;
		textView = tv;
	}

	/*********************************************************************/
	public boolean getSelected()
	{
		return selected;
	}

	public void setSelected(boolean isSelected)
	{
		// Selection is a plain flag; it is neither copied to nor read from the CheckBox.
		selected = isSelected;
	}

	/*********************************************************************/
			/*
			 * 多选
			 */
	public boolean hasCheckBox()
	{
		return hasCheckBox;
	}

	public void setHasCheckBox(boolean isSingle)
	{
		// The value is stored as given; it does not create or remove the CheckBox view.
		this.hasCheckBox = isSingle;
	}

	/*********************************************************************/
			/*
			 * 父节点 or 子节点
			 */
	public boolean isFather()
	{
		return father;
	}

	public void setFather(boolean isfather)
	{
		this.father = isfather;
	}

	/*********************************************************************/
			/*
			 * 扩展类型
			 */
	public int getExpType()
	{
		return expType;
	}

	public void setExpType(int type)
	{
		this.expType = type;
	}

	/*********************************************************************/
			/*
			 * 级数
			 */
	public int getLevel()
	{
		return level;
	}

	public void setLevel(int level)
	{
		// Level is stored as given and is not derived from parentId.
		this.level = level;
	}

	/*********************************************************************/
			/*
			 * 扩展功能是否开启
			 */
	public void setHasExp(boolean hasexp)
	{
		// LTreeViewAdapter sets this when it builds a row, but neither place changes the arrow
		// view's visibility.
		this.hasExp = hasexp;
	}

	public boolean getHasExp()
	{
		return hasExp;
	}

	/*********************************************************************/
	public void setexp(ImageView view)
	{
		// Only the reference changes; the view is not added to or removed from the row layout.
		this.expView = view;
	}

	public ImageView getexp()
	{
		return expView;
	}

	/*********************************************************************/
	public void setorgman(ImageView view)
	{
		this.orgManView = view;
	}

	public ImageView getorgman()
	{
		return orgManView;
	}

	/*********************************************************************/
	public void setcb(CheckBox view)
	{
		this.checkBox = view;
	}

	public CheckBox getcb()
	{
		return checkBox;
	}

	/*********************************************************************/
	public void settv(TextView view)
	{
		this.textView = view;
	}

	public TextView gettv()
	{
		return textView;
	}

	/*********************************************************************/
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/*********************************************************************/
	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	/*********************************************************************/
	public String getParentId()
	{
		return parentId;
	}

	public void setParentId(String parentId)
	{
		this.parentId = parentId;
	}

	/*********************************************************************/
	public Object getData()
	{
		return data;
	}

	public void setData(Object obj)
	{
		// data is opaque to this class and is only handed back by getData.
		this.data = obj;
	}

	/*********************************************************************/
}
