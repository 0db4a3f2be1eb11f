/*
 * Shows a parent record's child records as a vertical stack of rows, one per record, each row a
 * column of titled LTextView values plus optional delete and edit buttons, and tracks changes for
 * later submission. refresh loads the child beans on a worker thread, nextFunction resolves code
 * tables into display names, and rows are then built on the UI thread through the Handler. Edits
 * arrive through addBean and deletes through the row buttons. Outside a workflow with a parent id
 * they go straight to the server; otherwise they are kept in dataBeans or, in a workflow, as
 * change records in beansList, which getData or save then hand on.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quarador.LEAP.BO.Extend.leapcodevalue;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.android.Global;
import com.quarador.android.R;
import com.quarador.android.widget.LTextView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LChildTableView extends LinearLayout {
	private Context							context						= null;
	private IChildTableEditListener			iChildTableEditListener;
	private int								type						= 0;
	/**
	 * Bean field names, one per column. Column j reads values[j], shows titles[j] (or an empty
	 * title when titles is shorter) and is a code column when iscodeTables[j] is true.
	 */
	private String[]						values						= null;
	private String[]						titles						= null;
	private boolean[]						iscodeTables				= null;
	private String							filter						= null;
	private String							filterValue					= null;
	private boolean							isFlow						= false;
	private EntityBean[]					childBeans					= null;
	private boolean							isHaveParentId				= false;
	private EntityBean						parentBean					= null;
	private String							moduleName					= null;
	/**
	 * Code-value arrays in codeTables order, one entry per code table, null where the lookup
	 * failed. They are read by column index, so codeTables must line up with values.
	 */
	private List<leapcodevalue[]>			leapcodevalues				= null;
	private String[]						codeTables					= null;
	private String[]						parentCodeTables			= null;
	private boolean							isStartFlow					= false;
	private boolean							isCanEdit					= true;
	private boolean							isSameTable					= true;
	/**
	 * Beans handed back by getData outside a workflow: every loaded child bean plus beans added
	 * locally or created on the server.
	 */
	private List<EntityBean>				dataBeans					= null;
	/**
	 * Workflow change records, each carrying _wf_childbean_update_type 0 (new), 1 (modified) or 2
	 * (deleted). Only addlwfBean fills this list.
	 */
	private List<EntityBean>				beansList					= null;

	/**
	 * Created by setFlow, setSameTable or setStartFlow on the calling thread, which needs a
	 * Looper. While it is null, worker threads post nothing back: refresh builds no rows, and
	 * server-backed add, edit and delete show no result.
	 */
	private Handler							handler						= null;
	/**
	 * Outcome of the last server create in addBean, written on the UI thread just before it is
	 * read.
	 */
	private boolean							tempIsOK					= false;

	public LChildTableView(Context context)
	{
		super(context);
		this.context = context;
		init();
	}

	public LChildTableView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		init();
	}

	public LChildTableView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	/**
	 * 是否是流程中的数据 true为是
	 * @param isStartFlow
	 */
	public void setStartFlow(boolean isStartFlow)
	{
		this.isStartFlow = isStartFlow;
		handler = new Handler();
	}

	/**
	 * 是否是同表的 true为是
	 * @param isSameTable
	 */
	public void setSameTable(boolean isSameTable)
	{
		this.isSameTable = isSameTable;
		handler = new Handler();
	}

	/**
	 * 是否是流程中的数据 true为是
	 * @param isFlow
	 */
	public void setFlow(boolean isFlow)
	{
		this.isFlow = isFlow;
		handler = new Handler();
	}

	public void setHaveParentId(boolean isHaveParentId)
	{
		this.isHaveParentId = isHaveParentId;
	}

	public void setParentBean(EntityBean parentBean)
	{
		this.parentBean = parentBean;
	}

	public void setChildBeans(EntityBean[] childBeans)
	{
		this.childBeans = childBeans;
	}

	public EntityBean[] getChildBeans()
	{
		return childBeans;
	}

	public void setFilter(String filter)
	{
		this.filter = filter;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setValues(String[] values)
	{
		this.values = values;
	}

	public void setTitles(String[] titles)
	{
		this.titles = titles;
	}

	public void setiChildTableEditListener(IChildTableEditListener iChildTableEditListener)
	{
		this.iChildTableEditListener = iChildTableEditListener;
	}

	public void setModuleName(String moduleName)
	{
		this.moduleName = moduleName;
	}

	public void setCodeTables(String[] codeTables)
	{
		this.codeTables = codeTables;
	}

	public void setParentCodeTables(String[] parentCodeTables)
	{
		this.parentCodeTables = parentCodeTables;
	}

	public void setIscodeTables(boolean[] iscodeTables)
	{
		this.iscodeTables = iscodeTables;
	}

	/**
	 * 是否可以编辑 默认可以编辑
	 * @param isCanEdit
	 */
	public void setCanEdit(boolean isCanEdit)
	{
		this.isCanEdit = isCanEdit;
	}

	/**
	 * 设置过滤条件的值
	 * @param filterValue
	 */
	public void setFilterValue(String filterValue)
	{
		this.filterValue = filterValue;
	}

	/**
	 * Runs from every constructor, so both lists exist and the layout is vertical before any
	 * setter is called.
	 */
	private void init()
	{
		if(context != null)
		{
			/** 用来保存应该添加到数据库的beans */
			if(dataBeans == null)
			{
				dataBeans = new ArrayList<EntityBean>();
			}
			else
			{
				dataBeans.clear();
			}

			if(beansList == null)
			{
				beansList = new ArrayList<EntityBean>();
			}
			else
			{
				beansList.clear();
			}

			this.setOrientation(LinearLayout.VERTICAL);
		}

	}

	/**
	 * 清空数据列表
	 */
	private void clearUI()
	{
		if(dataBeans != null)
		{
			dataBeans.clear();
		}
		if(beansList != null)
		{
			beansList.clear();
		}
		removeAllViews();
	}

	/**
	 * Rebuilds the list by clearing rows and both lists. It then either fetches children from the
	 * server or reuses childBeans as set, and continues in nextFunction.
	 */
	public void refresh()
	{
		clearUI();
		/** 如果不是流程中的数据并且有业务数据id时才请求数据 */
		if(!isFlow && isHaveParentId)
		{
			new Thread(new Runnable() {

				@Override
				public void run()
				{
					SearchParameters searchParameters = new SearchParameters();
					searchParameters.setName(moduleName);
					// Searches the module for beans whose filter field matches the parent's id, or
					// an empty string without a parent bean. Operator code 11 is passed as given,
					// with at most 1000 results.
					searchParameters.addParameter(filter, parentBean == null ? "" : parentBean.getString("id"), Integer.valueOf(11));
					searchParameters.setPageSize(1000);

					EntityBeanSet beanSet = Global.getInstance().call("beanSearch", EntityBeanSet.class, searchParameters);
					if(beanSet != null)
					{
						// A failed search (null set) keeps whatever childBeans already held.
						childBeans = beanSet.getResult();
					}

					if(handler != null)
					{
						// nextFunction is posted to the UI thread, where it starts its own worker
						// thread for the code tables.
						handler.post(new Runnable() {

							@Override
							public void run()
							{
								nextFunction();
							}
						});
					}
				}
			}).start();
		}
		else
		{
			nextFunction();
		}

	}

	/**
	 * Loads the code tables, if any, then builds one row for each child bean of this module.
	 */
	private void nextFunction()
	{
		new Thread(new Runnable() {

			@Override
			public void run()
			{
				if(codeTables != null)
				{
					leapcodevalues = new ArrayList<leapcodevalue[]>();
					for(int i = 0; i < codeTables.length; i++)
					{
						String codeTypeName = codeTables[i];
						String codeTypeKey = "_codetype_";
						String parentCode = null;
						leapcodevalue[] ret = null;
						// parentCodeTables must be set whenever codeTables is; a position past its
						// end means no parent code.
						if(parentCodeTables.length > i)
						{
							parentCode = parentCodeTables[i];
						}
						else
						{
							parentCode = null;
						}
						try
						{
							if(codeTypeName != null && !"".equals(codeTypeName))
							{
								// Cache key example: code table Status with parent code A1 gives
								// _codetype_status_parentcode_a1; without a parent code it is
								// _codetype_status.
								codeTypeKey = codeTypeKey + codeTypeName.toLowerCase();
								if(parentCode != null && !"".equals(parentCode))
								{
									codeTypeKey = codeTypeKey + "_parentcode_" + parentCode.toLowerCase();
								}

								/** 查找是否有数据 有的话就用 没有的话就去请求数据再缓存到内存中 */
								Hashtable<String, leapcodevalue[]> codevalue = Global.getInstance().getCodeValue();
								// Lookups go through the shared cache in Global. When that cache
								// is null, no server call is made and ret stays null.
								if(codevalue != null)
								{
									ret = codevalue.get(codeTypeKey);

									if(ret == null)
									{
										if(parentCode != null && !"".equals(parentCode))
										{
											ret = Global.getInstance().call("getCodeValuesByParentValue", leapcodevalue[].class, codeTypeName, parentCode);
										}
										else
										{
											ret = Global.getInstance().call("getCodeValues2", leapcodevalue[].class, codeTypeName);
										}
										if(ret != null)
										{
											// Only non-null results are cached, so a failed lookup
											// is tried again on the next refresh.
											codevalue.put(codeTypeKey, ret);
										}
									}
								}
							}
						}
						catch(Exception ex)
						{
							if(Global.getInstance().isDebugger())
							{
								Log.e("quaradorError", getClass().getName() + " getCodeValue");
							}
						}
						// The array is added even when it is null or the lookup threw or found
						// nothing, so list position j stays aligned with
						// codeTables[j]; updateListItemView and addListItemTable index
						// leapcodevalues by the same j as values and iscodeTables.
						leapcodevalues.add(ret);
					}
				}
				if(handler != null)
				{
					// Rows must be built on the UI thread, after leapcodevalues is complete, so
					// code columns can be resolved.
					handler.post(new Runnable() {

						@Override
						public void run()
						{
							if(childBeans != null && dataBeans != null)
							{
								for(int i = 0; i < childBeans.length; i++)
								{
									EntityBean bean = childBeans[i];
									// Every child bean goes into dataBeans, including ones of
									// other modules that get no row.
									dataBeans.add(bean);
									// 给每条数据添加更新类型字段
									if(bean != null)
									{
										// -1 marks a bean as loaded and unchanged.
										bean.set("_wf_childbean_update_type", -1);

										/** 只显示属于当前模块的数据 */
										String name = bean.getbeanname();
										if(name != null && !"".equals(name) && name.equals(moduleName))
										{
											addListItemTable(bean);
										}
									}

								}
							}
						}
					});
				}

			}

		}).start();
	}

	/**
	 * 从编辑界面传回来的数据进行添加
	 *
	 * @param bean
	 */
	public void addBean(EntityBean bean)
	{
		if(bean != null)
		{
			// 判断是否是流程中的单据
			if(isFlow)
			{
				String id = bean.getString("id");
				// 如果id为空，说明是新增的
				if(id == null || "".equals(id))
				{
					// The newid_ prefix marks a local temporary id, which addlwfBean and
					// withoutNewId both check for.
					id = "newid_" + UUID.randomUUID().toString();
					bean.set("id", id);
					addListItemTable(bean);
					addlwfBean(0, bean);
				}
				else
				// 如果id不为空，说明是原有数据库中的数据
				{
					// 如果有id，就从新布局数据
					updateListItemView(bean);
					addlwfBean(1, bean);
				}
			}
			else
			{
				// 数据库非流程中的数据
				String id = bean.getString("id");
				// 如果id为空，说明是新增的
				if(id == null || "".equals(id))
				{
					if(isHaveParentId)
					{
						new Thread(new Runnable() {

							@Override
							public void run()
							{
								// Links the new child to its parent through the filter field
								// before the server create.
								bean.set(filter, filterValue);
								bean.setbeanname(moduleName);
								final String string = Global.getInstance().call("beanCreate", String.class, bean, null);
								if(handler != null)
								{
									handler.post(new Runnable() {

										@Override
										public void run()
										{

											// The server reply is the new id. An empty reply, null
											// or the text null counts as failure, and no row is
											// added.
											if(string == null || "".equals(string) || "null".equals(string))
											{
												tempIsOK = false;
												Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
											}
											else
											{
												tempIsOK = true;
												bean.set("id", string);
												Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
												// dataBeans is null once onDestroy has run.
												if(dataBeans != null)
												{
													dataBeans.add(bean);
												}
											}

											if(tempIsOK)
											{
												addListItemTable(bean);
											}
										}
									});
								}
							}
						}).start();
					}
					else
					{
						id = "newid_" + UUID.randomUUID().toString();
						bean.set("id", id);
						// Without a parent id, the bean waits in dataBeans until save creates it
						// together with the parent. getData hands it over without its temporary
						// id.
						bean.setParentField(filter);

						addListItemTable(bean);
						bean.setbeanname(moduleName);
						dataBeans.add(bean);
					}
				}
				else
				// 如果id不为空，说明是原有数据库中的数据 需要修改
				{
					if(isHaveParentId)
					{
						new Thread(new Runnable() {

							@Override
							public void run()
							{
								final Boolean result = Global.getInstance().call("beanModify", Boolean.class, bean);
								if(handler != null)
								{
									handler.post(new Runnable() {

										@Override
										public void run()
										{
											if(result != null)
											{
												if(result)
												{
													// The row is redrawn only after the server confirms
													// the change.
													updateListItemView(bean);
													Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
												}
												else
												{
													Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
												}
											}
											else
											{
												Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
											}
										}
									});
								}
							}
						}).start();
					}
					else
					{
						updateListItemView(bean);

					}
				}
			}
		}
	}

	/**
	 * 根据传过来的值更新list item的内容
	 *
	 * @param bean
	 */
	private void updateListItemView(EntityBean bean)
	{
		if(bean != null)
		{
			try
			{

				String itemUUID = bean.getString("itemUUID", null);
				if(itemUUID != null)
				{
					for(int i = 0; i < this.getChildCount(); i++)
					{
						LinearLayout itemLayout = (LinearLayout)this.getChildAt(i);
						if(itemLayout != null)
						{
							String itemUUID_ = (String)itemLayout.getTag();
							if(itemUUID_ != null && !"".equals(itemUUID_) && itemUUID_.equals(itemUUID))
							{
								int count = itemLayout.getChildCount();
								for(int j = 0; j < values.length; j++)
								{
									if(count > j)
									{
										LTextView itemTextView = (LTextView)itemLayout.getChildAt(j);
										if(itemTextView != null)
										{

											// When iscodeTables is null every column is written as a
											// plain value.
											if(iscodeTables != null && iscodeTables.length > j && iscodeTables[j])
											{

												if(leapcodevalues != null && leapcodevalues.size() > j && leapcodevalues.get(j) != null)
												{
													for(int k = 0; k < leapcodevalues.get(j).length; k++)
													{

														if(leapcodevalues.get(j)[k] != null)
														{
															String value = bean.getString(values[j], "");
															// The code id stored in the bean is shown as its
															// code value; with no match, the view keeps its old
															// text. codevaluename is overwritten for each code
															// column, so the last matching column wins until
															// getData clears it.
															if(value.equals(leapcodevalues.get(j)[k].getcodeid()))
															{
																itemTextView.setValue(leapcodevalues.get(j)[k].getcodevalue());
																bean.set("codevaluename", leapcodevalues.get(j)[k].getcodevalue());
															}

														}

													}
												}
											}
											else
											{
												itemTextView.setValue(bean.getString(values[j]));
											}

										}
									}
								}
								// Stops after the first matching row, since each row carries its
								// own UUID.
								return;
							}
						}

					}
				}

			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Appends one row for the bean and stamps a fresh UUID into both the row tag and the bean's
	 * itemUUID, which is how updates and deletes find the row again. Adding the same bean twice
	 * retags it to the newer row.
	 */
	public void addListItemTable(EntityBean bean)
	{
		if(bean != null)
		{
			LinearLayout listItemTableLayout = null;
			try
			{

				listItemTableLayout = new LinearLayout(context);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				return;
			}
			try
			{
				listItemTableLayout.setOrientation(LinearLayout.VERTICAL);
				// 设置单个条目的背景样式
				listItemTableLayout.setBackgroundColor(Color.parseColor("#F3F3F3"));

				String itemUUID = UUID.randomUUID().toString();
				listItemTableLayout.setTag(itemUUID);
				bean.set("itemUUID", itemUUID);

				// 根据values与titles逐行生成条目内容
				if(values != null && titles != null)
				{
					for(int j = 0; j < values.length; j++)
					{
						LTextView lTextView = new LTextView(context);
						lTextView.setTitleWidth(80);
						// A missing title shows as empty.
						lTextView.setTitle(titles.length > j ? titles[j] : "");

						// 对值进行赋值
						if(iscodeTables != null && iscodeTables.length > j && iscodeTables[j])
						{
							if(leapcodevalues != null && leapcodevalues.size() > j && leapcodevalues.get(j) != null)
							{
								for(int k = 0; k < leapcodevalues.get(j).length; k++)
								{
									if(leapcodevalues.get(j)[k] != null)
									{
										String value = bean.getString(values[j], "");
										if(value.equals(leapcodevalues.get(j)[k].getcodeid()))
										{
											lTextView.setValue(leapcodevalues.get(j)[k].getcodevalue());
											bean.set("codevaluename", leapcodevalues.get(j)[k].getcodevalue());
										}
									}
								}
							}
						}
						else
						{
							// With iscodeTables null every column shows its plain value.
							lTextView.setValue(bean.getString(values[j]));
						}

						// 添加到linearlayout中
						if(listItemTableLayout != null)
						{
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
							listItemTableLayout.addView(lTextView, lp);
						}
					}

					// 按钮条目
					LinearLayout btnLayout = new LinearLayout(context);
					btnLayout.setOrientation(HORIZONTAL);
					btnLayout.setGravity(Gravity.CENTER);
					btnLayout.setPadding(0, 3, 0, 3);
					// 添加到linearlayout中 特点都是-1
					if(listItemTableLayout != null)
					{
						// The button row is added even when isCanEdit is false; it then stays
						// empty.
						listItemTableLayout.addView(btnLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					}

					if(isCanEdit)
					{
						// 添加删除按钮
						Button delBtn = new Button(context);
						delBtn.setBackgroundResource(R.drawable.childtable_btn_selector);
						delBtn.setText("删除");
						// 添加到linearlayout中 特点都是wrap
						if(btnLayout != null)
						{
							btnLayout.addView(delBtn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
						}

						// Both buttons carry the bean as their tag, so a click acts on the bean of
						// that row.
						delBtn.setTag(bean);
						delBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v)
							{
								final EntityBean delBean = (EntityBean)v.getTag();
								if(delBean != null)
								{
									delListItemTable(delBean);
								}

							}
						});

						// 		添加修改按钮
						Button editBtn = new Button(context);
						editBtn.setBackgroundResource(R.drawable.childtable_btn_selector);
						editBtn.setText("修改");
						// 添加到linearlayout中 特点都是wrap
						if(btnLayout != null)
						{
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							lp.setMargins(10, 0, 0, 0);
							btnLayout.addView(editBtn, lp);
						}

						editBtn.setTag(bean);
						editBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v)
							{
								EntityBean bean = (EntityBean)v.getTag();
								if(bean != null)
								{
									// An edit listener must be set whenever editing is allowed.
									// The edited bean is expected back through addBean.
									iChildTableEditListener.onFJTableEdit(LChildTableView.this, bean);
								}

							}
						});

					}
				}

				// 把每个条目添加到当前布局
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// 设置margin属性
				layoutParams.setMargins(5, 0, 5, 10);
				this.addView(listItemTableLayout, layoutParams);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}

	}

	/**
	 * 删除table listview的某条目数据
	 * 判断是流程中的删除与普通的删除
	 * @param delBean
	 */
	private void delListItemTable(final EntityBean delBean)
	{
		if(delBean != null)
		{
			// Rows are found only by itemUUID, so a bean without one is ignored.
			final String itemUUID = delBean.getString("itemUUID", null);
			if(itemUUID != null && !"".equals(itemUUID))
			{

				// 判断是否是流程中的数据
				if(isFlow)
				{
					// 添加到list中去 update type为2 表示删除
					addlwfBean(2, delBean);

					// In a workflow, the row is removed at once; the server sees the delete only
					// through the records getData hands over.
					removeItemLayout(itemUUID);
				}
				else
				{
					if(isHaveParentId)
					{
						new Thread(new Runnable() {

							@Override
							public void run()
							{
								final Boolean result = Global.getInstance().call("beanDelete", Boolean.class, delBean);

								if(handler != null)
								{
									handler.post(new Runnable() {

										@Override
										public void run()
										{
											if(result != null)
											{
												if(result)
												{
													removeItemLayout(itemUUID);
													// dataBeans is changed only after the server
													// confirms the delete, so a failed delete keeps the
													// row and the bean; it is null once onDestroy has run.
													if(dataBeans != null)
													{
														dataBeans.remove(delBean);
													}
													Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
												}
												else
												{
													Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
												}
											}
											else
											{
												Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
											}
										}
									});
								}
							}
						}).start();
					}
					else
					{
						// A local delete takes the bean out of dataBeans, so save will not create
						// it.
						dataBeans.remove(delBean);
						removeItemLayout(itemUUID);
					}
				}
			}
		}
	}

	/**
	 * 移除某个条目的布局
	 * @param itemUUID
	 */
	public void removeItemLayout(String itemUUID)
	{
		// Removes the first row tagged with itemUUID. The loop stops there because removing a view
		// shifts later indexes. itemUUID must not be null.
		for(int i = 0; i < this.getChildCount(); i++)
		{
			LinearLayout childLayout = (LinearLayout)this.getChildAt(i);
			if(childLayout != null)
			{
				if(childLayout.getTag() != null)
				{
					if(itemUUID.equals((String)childLayout.getTag()))
					{
						this.removeViewAt(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * 把传过来的值添加到一个bean里面去 方便后期随主表数据提交到后台
	 * @param updateType 0:新增 1：修改 2：删除
	 * @param bean
	 */
	private void addlwfBean(int updateType, EntityBean bean)
	{
		try
		{
			if(bean != null && !"".equals(bean))
			{
				if(beansList != null)
				{
					EntityBean bean2 = null;
					// 新增的数据id必为空
					final String id = bean.getString("id");
					if(id != null && !"".equals(id))
					{
						// 如果type是修改类型或者删除类型，需要从list中找到id相等的bean
						if(1 == updateType || 2 == updateType)
						{
							// Searches from the end for a record with the same id.
							for(int i = beansList.size() - 1; i >= 0; i--)
							{
								bean2 = beansList.get(i);
								if(bean2 != null && id.equals(bean2.getString("id")))
								{
									if(1 == updateType)
									{
										if(values != null)
										{
											for(int j = 0; j < values.length; j++)
											{
												bean2.set(values[j], bean.get(values[j]));
											}
										}
									}
									else if(2 == updateType)
									{
										if(id.startsWith("newid_"))
										{
											// A temporary id never reached the server, so its
											// record is simply dropped.
											beansList.remove(i);
										}
										else
										{
											bean2.set("_wf_childbean_update_type", 2);
										}
									}
									return;
								}
							}
						}

						// 如果list中没有找到id相等的，需要创建一个
						if(updateType == 0 || 2 == updateType)
						{
							// 原有bean没有需要新建一个 该bean在childbeans中不存在 如果本地beanlist中不存在，则需要新建一个然后添加到beanlist中，否则不需要，只需要修改就行
							bean2 = new EntityBean();
						}
						else
						{
							// 如果是流程中的数据并且childBeans中有数据 需要在childBeans中去找到这个bean
							if(childBeans != null && childBeans != null)
							{
								for(int i = 0; i < childBeans.length; i++)
								{
									EntityBean bean3 = childBeans[i];
									if(bean3 != null && bean3.getString("id").equals(id))
									{
										bean2 = bean3;
										break;
									}
								}
							}
						}

						// The record is either new, or a loaded child bean reused by id for a
						// first edit. It receives the column values, parent field, update type and
						// id before joining beansList.
						if(bean2 != null)
						{
							if(values != null)
							{
								for(int j = 0; j < values.length; j++)
								{
									bean2.set(values[j], bean.get(values[j]));
								}
							}
							bean2.setParentField(filter);
							bean2.set("_wf_childbean_update_type", updateType);
							bean2.set("id", id);
							beansList.add(bean2);
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/**
	 * 获取添加到listview中的数据
	 *
	 * @return
	 */
	public EntityBean[] getData()
	{
		if(dataBeans != null && dataBeans.size() > 0)
		{
			for(int i = 0; i < dataBeans.size(); i++)
			{
				if(values != null && dataBeans.get(i) != null)
				{
					for(int j = 0; j < values.length; j++)
					{
						// codevaluename was set only for display by the row builders, so it is
						// cleared before the beans are handed over.
						dataBeans.get(i).set("codevaluename", null);
					}
				}
			}
		}
		if(beansList != null && beansList.size() > 0)
		{
			for(int i = 0; i < beansList.size(); i++)
			{
				if(values != null && beansList.get(i) != null)
				{
					for(int j = 0; j < values.length; j++)
					{
						beansList.get(i).set("codevaluename", null);
					}
				}
			}
		}

		EntityBean[] entityBeans = null;
		if(isFlow)
		{
			// 判断list中是否有数据需要，有就把数据添加到bean[]数组中返回
			if(beansList != null && beansList.size() > 0)
			{
				entityBeans = new EntityBean[beansList.size()];
				for(int i = 0; i < beansList.size(); i++)
				{
					// Each record is stamped with the module name as its bean name.
					beansList.get(i).setbeanname(moduleName);
					// 清除没用的数据
					entityBeans[i] = withoutNewId(beansList.get(i));
				}
				return entityBeans;
			}
		}
		else
		{

			if(dataBeans != null && dataBeans.size() > 0)
			{
				entityBeans = new EntityBean[dataBeans.size()];

				for(int i = 0; i < dataBeans.size(); i++)
				{
					if(dataBeans.get(i) != null)
					{
						// 判断是否是流程中的数据 并且设置好updateType

						if(isStartFlow)
						{
							if(isSameTable)
							{
								// When a workflow is being started, same-table children are sent
								// as modified (1) and the others as new (0).
								dataBeans.get(i).set("_wf_childbean_update_type", 1);
							}
							else
							{
								dataBeans.get(i).set("_wf_childbean_update_type", 0);
							}
						}
						// 清除没用的数据newid_xxxxx
						entityBeans[i] = withoutNewId(dataBeans.get(i));
					}
				}
			}
		}
		return entityBeans;

	}

	/**
	 * A bean with a temporary "newid_" id is returned as a copy without the id, so the kept bean
	 * still matches its row and change record when it is edited or deleted later.
	 */
	private EntityBean withoutNewId(EntityBean bean)
	{
		String id = bean.getString("id", null);
		if(id == null || !id.startsWith("newid_"))
		{
			return bean;
		}
		EntityBean copy = new EntityBean();
		for(Map.Entry<String, Object> entry : bean.entrySet())
		{
			copy.set(entry.getKey(), entry.getValue());
		}
		copy.setbeanname(bean.getbeanname());
		copy.setPks(bean.getPks());
		copy.setParentField(bean.getParentField());
		copy.set("id", null);
		return copy;
	}

	/**
	 * 保存数据
	 * @param parentBean
	 * @param onSaveListener
	 */
	public void save(final EntityBean parentBean, final OnSaveListener onSaveListener)
	{
		if(!isHaveParentId)
		{
			new Thread(new Runnable() {

				@Override
				public void run()
				{
					EntityBean[] beans = getData();
					String string = Global.getInstance().call("beanCreate", String.class, parentBean, beans);
					// An empty or null reply is treated as failure.
					if(string == null || "".equals(string))
					{
						if(onSaveListener != null)
						{
							onSaveListener.onSave(LChildTableView.this, false);
						}
					}
					else
					{
						if(parentBean != null)
						{
							parentBean.set("id", string);
						}
						if(onSaveListener != null)
						{
							onSaveListener.onSave(LChildTableView.this, true);
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Drops the view's references to its data. Server callbacks still running afterwards check
	 * dataBeans for null before touching it.
	 */
	public void onDestroy()
	{
		iChildTableEditListener = null;
		leapcodevalues = null;
		values = null;
		titles = null;
		filter = null;
		childBeans = null;
		parentBean = null;
		moduleName = null;
		filterValue = null;
		dataBeans = null;
		beansList = null;
	}

	/**
	 * True when loaded child beans or workflow change records exist; beans held only in dataBeans
	 * do not count.
	 */
	public boolean getIsHaveDate()
	{
		return (childBeans != null && childBeans.length > 0) || (beansList != null && beansList.size() > 0) ? true : false;
	}

	/**
	 * 监听完成保存的回调方法
	 *
	 */
	public interface OnSaveListener
	{
		/**
		 * result is true when the server returned a non-empty id for the parent.
		 */
		public void onSave(LChildTableView view, boolean result);
	}
}
