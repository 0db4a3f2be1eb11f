/*
 * An Android Application subclass whose static singleton holds shared app state: RPC clients keyed
 * by name, a list of Form windows indexed by level, message listeners, screen metrics and form
 * margins. Forms are shown, stacked and closed by level. Showing a level destroys the forms
 * directly above it. Other methods use LDBHelper tables to keep settings, login flags, cache marks
 * and download records, and to sync module, application, app and city-service rows from
 * server-supplied EntityBeanSets. Module rows drive runtime loading: dex files go through
 * DexClassLoader after an MD5 check, native libraries are copied into the private libs directory
 * and loaded, and zipped images are extracted under appdir/system/modules/images. getInstance
 * builds its own object, so onCreate only triggers that, and all state lives on the singleton
 * rather than on the instance Android created.
 */
package com.quarador.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.LEAP.Base.Objects.UploadURI;
import com.quarador.LEAP.Base.Service.LEAPServiceClient;
import com.quarador.android.database.LDBHelper;
import com.quarador.android.database.table.LCodeType;
import com.quarador.android.database.table.LCodeValue;
import com.quarador.android.database.table.LDownloadFileProgressViewTable;
import com.quarador.android.database.table.LoginUserInfo;
import com.quarador.android.database.table.MarkCache;
import com.quarador.android.database.table.appTable;
import com.quarador.android.database.table.cityServiceTable;
import com.quarador.android.database.table.configTable;
import com.quarador.android.database.table.moduleApplicationTable;
import com.quarador.android.database.table.moduleTable;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.codec.binary.Hex;

/**
 * Callers reach shared state through getInstance(); fields start empty and are filled by setters,
 * addClient and the show/init methods.
 */
public class FrameworkManager extends Application
{
	/**
	 * RPC clients keyed by a caller-chosen key; null until the first valid addClient call, and
	 * emptied by restClient.
	 */
	private Hashtable<String, LEAPServiceClient> clients = null;

	/**
	 * Open forms in insertion order; each Form carries its own level, so list position and level
	 * can differ once forms are removed.
	 */
	private List<Form> forms = null;

	/**
	 * Lazily created by getInstance and cleared by onDestroy, after which the next getInstance
	 * call builds a fresh manager.
	 */
	private static FrameworkManager instance = null;

	/**
	 * Receivers for LSMsgCall, called in registration order; duplicates by identity are refused in
	 * addILSMsgListener.
	 */
	private List<ILSMsgListener> listeners = null;

	/**
	 * Scale factor applied in setFormMargin; while it is 0 every margin computes to 0, so set it
	 * before the margins.
	 */
	private float density = 0;// 分辨率

	/**
	 * Cached pixel height measured by getStatusBarHeight; a value of 0 or below means it has not
	 * been measured yet.
	 */
	private int statusBarHeight = 0;

	/**
	 * Pixel width, adjusted by deltas in changeWinSize and used as a divisor in
	 * decodeSampledBitmap when no target size is given.
	 */
	private int winwidth = 0;// 屏幕宽度

	private int winheight = 0;// 屏幕高度

	/**
	 * Directory name under external storage used to build every cache, module and image path;
	 * clearDirectory also compares parent names against it.
	 */
	private String appdir = null;// 业务目录

	/**
	 * initApps and initCityService take their database Context from this layout, so it must be set
	 * before they run.
	 */
	private RelativeLayout mainLayout = null; // 主窗口容器

	/**
	 * Pixel margins produced by setFormMargin from density-independent input.
	 */
	private int formLeft = 0, formTop = 0, formRight = 0, formBottom = 0;

	private boolean normalExit = false;

	/**
	 * A key into clients, not a service name: getClient() and getServerUrl() look up the client
	 * stored under this key.
	 */
	private String defaultServiceName = "leap";// 默认提交rpc服务name

	/**
	 * Chooses which addClient key the no-argument getClient and getServerUrl resolve.
	 */
	public void setDefaultServiceName(String s)
	{
		defaultServiceName = s;
	}

	/**
	 * 重置全部请求client
	 */
	public void restClient()
	{
		// After clearing, every getClient call returns null until addClient registers clients
		// again.
		try
		{
			if (clients != null)
			{
				clients.clear();
			}
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * 删除指定key的client
	 */
	public void removeClient(String key)
	{
		// Hashtable rejects a null key, so a null argument throws here rather than being ignored.
		if (clients != null)
		{
			clients.remove(key);
		}
	}

	/**
	 * 添加一个自定义的请求client
	 */
	public void addClient(String key, String servicename, String servlet)
	{
		try
		{
			// Any null or blank argument makes the call do nothing, with no error reported.
			if (key != null && !"".equals(key.trim()) && servicename != null && !"".equals(servicename.trim()) && servlet != null && !"".equals(servlet.trim()))
			{
				if (clients == null)
				{
					clients = new Hashtable<String, LEAPServiceClient>();
				}
				if (clients != null)
				{
					LEAPServiceClient client = clients.get(key);
					// 地址变化时重新创建
					if (client == null || !servlet.equals(client.getServerUrl()))
					{
						// The constructor gets the base address plus a fixed RPC endpoint path,
						// and setServerUrl then stores the bare base. getServerUrl therefore
						// returns the base, and the check above reuses an existing client with the
						// same base even when servicename differs.
						client = new LEAPServiceClient(servlet + "LEAP/Service/RPC/RPC.DO", true);
						if (client != null)
						{
							try
							{
								client.setServerUrl(servlet);
								client.setServiceName(servicename);
								// The client is stored only after both setters succeed; if either
								// throws, the key keeps its previous client or stays absent.
								clients.put(key, client);
							}
							catch (Exception ex)
							{
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * 获取提交数据的client
	 */
	public LEAPServiceClient getClient()
	{
		// Returns null when no client was added under defaultServiceName or that name is blank.
		if (clients != null && defaultServiceName != null && !"".equals(defaultServiceName.trim()))
			return clients.get(defaultServiceName);
		return null;
	}

	public LEAPServiceClient getClient(String key)
	{
		if (clients != null && key != null && !"".equals(key.trim()))
		{
			return clients.get(key);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Returns null when no client exists for the key; download URLs in the init methods
	 * concatenate paths directly onto this value.
	 */
	public String getServerUrl(String key)
	{
		String url = null;
		try
		{
			LEAPServiceClient client = getClient(key);
			if (client != null)
			{
				url = client.getServerUrl();
			}
		}
		catch (Exception ex)
		{
		}
		return url;
	}

	/**
	 * The init methods concatenate download paths directly onto this base, so it is expected to
	 * end with a path separator.
	 */
	public String getServerUrl()
	{
		String url = null;
		try
		{
			LEAPServiceClient client = getClient();
			if (client != null)
			{
				url = client.getServerUrl();
			}
		}
		catch (Exception ex)
		{
		}
		return url;
	}

	public void setNormalExit(boolean b)
	{
		normalExit = b;
	}

	public boolean getNormalExit()
	{
		return normalExit;
	}

	/**
	 * 获取主窗口容器
	 */
	public RelativeLayout getMainLayout()
	{
		return mainLayout;
	}

	/**
	 * 设置主窗口容器
	 */
	public void setMainLayout(RelativeLayout v)
	{
		mainLayout = v;
	}

	/**
	 * The lists are created here, so they are null only after onDestroy has run.
	 */
	public FrameworkManager()
	{
		if (forms == null)
		{
			forms = new ArrayList<Form>();
		}
		if (listeners == null)
		{
			listeners = new ArrayList<ILSMsgListener>();
		}
	}

	/**
	 * Application defines no onDestroy callback, so this runs only when called directly; forms are
	 * torn down before the lists are dropped, and the instance is cleared.
	 */
	protected void onDestroy()
	{
		destroyAllForm();
		forms = null;
		listeners = null;
		FrameworkManager.instance = null;
	}

	/**
	 * 获得业务目录
	 */
	public String getAppdir()
	{
		return appdir;
	}

	/**
	 * 设置业务目录
	 */
	public void setAppdir(String s)
	{
		appdir = s;
	}

	/**
	 * 获得分辨率
	 */
	public float getDensity()
	{
		return density;
	}

	/**
	 * 设置分辨率
	 */
	public void setDensity(float f)
	{
		density = f;
	}

	/**
	 * 获得屏幕宽度
	 */
	public int getWinwidth()
	{
		return winwidth;
	}

	/**
	 * 设置屏幕宽度
	 */
	public void setWinwidth(int w)
	{
		winwidth = w;
	}

	/**
	 * 获得屏幕高度
	 */
	public int getWinheight()
	{
		return winheight;
	}

	/**
	 * 设置屏幕高度
	 */
	public void setWinheight(int h)
	{
		winheight = h;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Only ensures the static singleton exists; that object is separate from this Application
		// instance.
		FrameworkManager.getInstance();
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
	}

	@Override
	public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
	}

	/**
	 * Creates the manager on first use or after onDestroy; every later call returns the same
	 * object.
	 */
	public static FrameworkManager getInstance()
	{
		if (instance == null)
		{
			synchronized (FrameworkManager.class)
			{
				instance = new FrameworkManager();
			}
		}
		return instance;
	}

	/**
	 * Linear scan returning the first form whose level matches, or null when none does.
	 */
	public Form getForm(int level)
	{
		for (int i = 0; i < forms.size(); i++)
		{
			if (level == forms.get(i).getLevel())
				return forms.get(i);
		}
		return null;
	}

	/**
	 * Does nothing for a null context or negative level, and exceptions inside are swallowed.
	 */
	public void showForm(Context c, LFView pv, int level)
	{
		if (c != null && level >= 0)
		{
			try
			{
				Form f = null;
				// 销毁该层级之上的所有窗口
				for (int i = level + 1; true; i++)
				{
					Form cf = getForm(i);
					if (cf != null)
					{
						cf.OnDestroy();
						forms.remove(cf);
					}
					else
					{
						break;
					}
				}
				// An existing form at this level is reused and only gets the new view. A new form
				// is initialised before it joins the list so lookups never see an uninitialised
				// form.
				f = getForm(level);
				if (f == null)
				{
					f = new Form(c);
					f.setLevel(level);
					f.init();
					forms.add(f);
				}
				f.setLFView(pv);
				f.refresh();
				f.setVisibility(View.VISIBLE);
			}
			catch (Exception ex)
			{
			}
		}
	}

	/**
	 * The child level is the parent's level plus one. It is written into the parent's view before
	 * showForm, which also destroys anything above it. Returns -1 when the parent form or its view
	 * is missing.
	 */
	public int showChildForm(Context c, LFView pv, int level)
	{
		int l = -1;
		if (c != null && level >= 0)
		{
			try
			{
				Form f = getForm(level);
				if (f != null && f.getLFView() != null)
				{
					l = f.getLevel() + 1;
					f.getLFView().setChildFormLevel(l);
					pv.setChildView(true);
					FrameworkManager.getInstance().showForm(c, pv, l);
				}
			}
			catch (Exception ex)
			{
			}
		}
		return l;
	}

	/**
	 * Same as the other overload, but also sets whether the back key closes the child; the view
	 * flags are set before the parent is touched.
	 */
	public int showChildForm(Context c, LFView pv, int level, boolean backclose)
	{
		int l = -1;
		if (c != null && level >= 0)
		{
			try
			{
				Form f = getForm(level);
				if (f != null)
				{
					l = f.getLevel() + 1;
					pv.setChildView(true);
					pv.setBackKeyClose(backclose);
					f.getLFView().setChildFormLevel(l);
					FrameworkManager.getInstance().showForm(c, pv, l);
				}
			}
			catch (Exception ex)
			{
			}
		}
		return l;
	}

	/**
	 * w and h are deltas, not sizes. Example: winheight 1280 and changeWinSize(0, -100) give 1180,
	 * and every form receives the same (0, -100).
	 */
	public void changeWinSize(int w, int h)
	{
		if (w != 0 || h != 0)
		{
			try
			{
				winwidth += w;
				winheight += h;
				if (forms != null)
				{
					for (int i = 0; i < forms.size(); i++)
					{
						forms.get(i).changeWinSize(w, h);
					}
				}
			}
			catch (Exception ex)
			{
			}
		}
	}

	/**
	 * Scans from the end of the list and moves only the first form found at that level.
	 */
	public void moveForm(int level, int x, int y)
	{
		if (forms != null)
		{
			for (int i = forms.size() - 1; i >= 0; i--)
			{
				Form f = forms.get(i);
				if (level == f.getLevel())
				{
					f.move(x, y);
					break;
				}
			}
		}
	}

	/**
	 * Iterates backward so removing by index does not skip entries; each form is hidden before
	 * OnDestroy.
	 */
	public void destroyAllForm()
	{
		if (forms != null)
		{
			for (int i = forms.size() - 1; i >= 0; i--)
			{
				forms.get(i).setVisibility(View.GONE);
				forms.get(i).OnDestroy();
				forms.remove(i);
			}
		}
	}

	/*
	 * 关闭所有的Form
	 */
	public void closeAllForm()
	{
		// Only hides forms; they stay in the list and keep their levels, unlike destroyAllForm.
		if (forms != null)
		{
			for (int i = forms.size() - 1; i >= 0; i--)
			{
				forms.get(i).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 关闭指定层级的窗口
	 */
	public void closeForm(int level, boolean jsReturn)
	{
		// Delegates to Form.close with the jsReturn flag; the forms list itself is not changed
		// here.
		try
		{
			if (forms != null)
			{
				for (int i = forms.size() - 1; i >= 0; i--)
				{
					Form f = forms.get(i);
					if (f != null)
					{
						if (level == f.getLevel())
						{
							f.close(jsReturn);
							break;
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * The new level is the number of open forms, unless the last form in the list already shows
	 * pv, in which case that level is reused. Example: two forms with pv in the second gives level
	 * 1. The count matches the next free level only while levels run 0..n-1 without gaps.
	 */
	public int showNewForm(Context c, LFView pv)
	{
		int level = 0;
		Form f = null;
		try
		{
			if (forms != null)
			{
				level = forms.size();
			}
			if (level > 0)
			{
				f = forms.get(level - 1);
				if (f != null)
				{
					if (pv == f.getLFView())
					{
						level--;
					}
				}
			}
			showForm(c, pv, level);
		}
		catch (Exception ex)
		{
		}
		return level;
	}

	/**
	 * With always true the view goes one level above the current count even if it is already on
	 * top; otherwise the reuse check of the two-argument form applies.
	 */
	public int showNewForm(Context c, LFView pv, boolean always)
	{
		int level = 0;
		try
		{
			if (always)
			{
				if (forms != null)
				{
					level = forms.size();
				}
				showForm(c, pv, level);
			}
			else
			{
				level = showNewForm(c, pv);
			}
		}
		catch (Exception ex)
		{
		}
		return level;
	}

	/**
	 * Applies setVisibleType to the last form in the list at that level; forms at other levels are
	 * untouched.
	 */
	public void setFormVisibleType(int level, boolean b)
	{
		Form f = null;
		try
		{
			for (int i = forms.size() - 1; i >= 0; i--)
			{
				f = forms.get(i);
				if (f != null)
				{
					if (level == f.getLevel())
					{
						f.setVisibleType(b);
						break;
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * Returns null when no form exists at the level; the title-button getter below behaves the
	 * same.
	 */
	public LinearLayout getFormBodyView(int level)
	{
		LinearLayout v = null;
		Form f = getForm(level);
		if (f != null)
		{
			v = f.getBodyView();
		}
		return v;
	}

	public LinearLayout getFormTitlebuttonContentView(int level)
	{
		LinearLayout v = null;
		Form f = getForm(level);
		if (f != null)
		{
			v = f.getTitlebuttonContentView();
		}
		return v;
	}

	public void setFormShowSwitchButton(int level, boolean b)
	{
		Form f = getForm(level);
		if (f != null)
		{
			f.setShowSwitchButton(b);
		}
	}

	/**
	 * These size getters return 0 when no form exists at the requested level.
	 */
	public int getFormWidth(int level)
	{
		int w = 0;
		Form f = getForm(level);
		if (f != null)
		{
			w = f.getFormWidth();
		}
		return w;
	}

	public int getFormHeight(int level)
	{
		int h = 0;
		Form f = getForm(level);
		if (f != null)
		{
			h = f.getFormHeight();
		}
		return h;
	}

	public int getBodyWidth(int level)
	{
		int w = 0;
		Form f = getForm(level);
		if (f != null)
		{
			w = f.getBodyWidth();
		}
		return w;
	}

	public int getBodyHeight(int level)
	{
		int h = 0;
		Form f = getForm(level);
		if (f != null)
		{
			h = f.getBodyHeight();
		}
		return h;
	}

	/**
	 * 判断是否是弹出且能够使用返回键关闭的窗口
	 */
	public boolean isPopForm()
	{
		boolean res = false;
		Form f = null;
		for (int i = forms.size() - 1; i >= 0; i--)
		{
			f = forms.get(i);
			if (f != null)
			{
				if (f.getBackKeyClose())
				{
					if (f.getVisibility() == View.VISIBLE)
					{
						res = true;
						break;
					}

				}
			}
		}
		return res;
	}

	/**
	 * 关闭最上层可用返回键关闭的弹出窗口
	 */
	public void closePopForm()
	{
		// Uses the same test as isPopForm and closes the last qualifying form in the list with
		// jsReturn true.
		Form f = null;
		for (int i = forms.size() - 1; i >= 0; i--)
		{
			f = forms.get(i);
			if (f != null)
			{
				if (f.getBackKeyClose())
				{
					if (f.getVisibility() == View.VISIBLE)
					{
						closeForm(f.getLevel(), true);
						break;
					}

				}
			}
		}
	}

	/**
	 * 清空所有缓存
	 */
	public void cleanCache(Context context)
	{
		// 清空input缓存和图片缓存
		cleanMarkCache(context);
		// 清空业务缓存
		clearFileCache(context);
		// 清空字典表数据
		cleanCodeType(context, null);
	}

	/**
	 * 是否在退出的时候清空业务目录
	 */
	public void setCleanCacheOnExit(Context context, boolean isclean)
	{
		// 退出时是否清缓存
		EntityBean eb = null;
		// Settings live as one JSON EntityBean in the config column of the first configTable row
		// whose type is 1. The row is created on first use, and createTable runs before the query
		// so the table exists.
		String config = null;
		try
		{
			if (context != null)
			{
				// 创建表
				LDBHelper.createTable(context, configTable.class);
				// 创建查询
				QueryBuilder<configTable, ?> qb = LDBHelper.getQueryBuilder(context, configTable.class);
				if (qb != null)
				{
					configTable value = null;
					// 查询组件
					Where<configTable, ?> w = qb.where();
					// 类型1:设置信息
					w.eq("type", 1);
					// 查询
					value = LDBHelper.queryForFirst(context, configTable.class, qb.prepare());
					// 判断是否存在这条数据
					if (value == null)
					{
						value = new configTable();
						if (value != null)
						{
							// The id is a random UUID with its hyphens removed, giving 32 hex
							// characters.
							value.setId(UUID.randomUUID().toString().replace("-", ""));
							value.setType(1);
							value.setDescriptor("设置信息");
							value.setCreattime(new Date());
						}
					}

					if (value != null)
					{
						// An existing config is deserialised and only cleanCacheOnExit is changed,
						// so other keys written into the same bean are kept.
						config = value.getConfig();
						// If the stored JSON deserialises to null, nothing is written and the
						// setting is silently unchanged.
						if (config != null && !"".equals(config))
						{
							eb = (EntityBean) JSONSerializer.getInstance().DeSerialize(config, EntityBean.class);
							if (eb != null)
							{
								eb.set("cleanCacheOnExit", isclean);
								value.setConfig(JSONSerializer.getInstance().Serialize(eb));
								LDBHelper.createOrUpdate(context, configTable.class, value);
							}
						}
						else
						{
							// An empty or missing config is replaced by a bean holding only this
							// key; createOrUpdate inserts the row when it is new.
							eb = new EntityBean();
							if (eb != null)
							{
								eb.set("cleanCacheOnExit", isclean);
								value.setConfig(JSONSerializer.getInstance().Serialize(eb));
								LDBHelper.createOrUpdate(context, configTable.class, value);
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * 退出的时候是否清空缓存
	 */
	public boolean getCleanCacheOnExit(Context context)
	{
		// The default is true in every fallback case: a missing key, unreadable JSON or an
		// exception all yield true.
		EntityBean eb = null;
		String config = null;
		try
		{
			if (context != null)
			{
				// 创建表
				LDBHelper.createTable(context, configTable.class);
				// 创建查询
				QueryBuilder<configTable, ?> qb = LDBHelper.getQueryBuilder(context, configTable.class);
				if (qb != null)
				{
					configTable value = null;
					// 查询组件
					Where<configTable, ?> w = qb.where();
					// 类型1:设置信息
					w.eq("type", 1);
					// 查询
					value = LDBHelper.queryForFirst(context, configTable.class, qb.prepare());
					// 判断是否存在这条数据
					if (value == null)
					{
						// Reading has a side effect: when no settings row exists, one is created
						// and stored holding cleanCacheOnExit true, without the descriptor the
						// setter writes.
						value = new configTable();
						if (value != null)
						{
							value.setId(UUID.randomUUID().toString().replace("-", ""));
							value.setType(1);
							value.setCreattime(new Date());
						}
					}

					if (value != null)
					{
						config = value.getConfig();
						if (config != null && !"".equals(config))
						{
							eb = (EntityBean) JSONSerializer.getInstance().DeSerialize(config, EntityBean.class);
							if (eb != null)
							{
								// getBoolean falls back to true when the stored bean lacks the
								// key.
								return eb.getBoolean("cleanCacheOnExit", true);
							}
						}
						else
						{
							eb = new EntityBean();
							if (eb != null)
							{
								eb.set("cleanCacheOnExit", true);
								value.setConfig(JSONSerializer.getInstance().Serialize(eb));
								// create rather than createOrUpdate is used because the row was
								// built just above and is not yet in the table.
								LDBHelper.create(context, configTable.class, value);
								return true;
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
		return true;
	}

	/**
	 * 本地文件的修改时间是否与下载记录不同(按文件路径查 LDownloadFileProgressViewTable)
	 */
	public boolean getFileChange(Context context, String filepath)
	{
		// True only when the file exists, a download record exists for the exact path, and the
		// file's modification time differs from the first record's lastmodify; every other case,
		// including errors, returns false.
		try
		{
			File file = new File(filepath);
			QueryBuilder<LDownloadFileProgressViewTable, ?> qb = LDBHelper.getQueryBuilder(context, LDownloadFileProgressViewTable.class);
			if (file.exists() && qb != null)
			{
				qb.where().eq("filepath", filepath);
				List<LDownloadFileProgressViewTable> list = LDBHelper.query(context, LDownloadFileProgressViewTable.class, qb.prepare());
				return list != null && list.size() > 0 && file.lastModified() != list.get(0).getLastmodify();
			}
		}
		catch (Exception ex)
		{
		}
		return false;
	}

	/**
	 * 将本地文件的修改时间写入下载记录
	 */
	public void updateFileType(Context context, String filepath)
	{
		// Stores the file's current modification time into the first record for the path.
		// File.lastModified returns 0 for a missing file, so 0 is stored then.
		try
		{
			QueryBuilder<LDownloadFileProgressViewTable, ?> qb = LDBHelper.getQueryBuilder(context, LDownloadFileProgressViewTable.class);
			if (qb != null)
			{
				qb.where().eq("filepath", filepath);
				List<LDownloadFileProgressViewTable> list = LDBHelper.query(context, LDownloadFileProgressViewTable.class, qb.prepare());
				if (list != null && list.size() > 0)
				{
					list.get(0).setLastmodify(new File(filepath).lastModified());
					LDBHelper.update(context, LDownloadFileProgressViewTable.class, list.get(0));
				}
			}
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * 清空业务目录所有
	 */
	public void clearFileCacheAll(Context context)
	{
		// allclear true removes everything under appdir, including the system subdirectory.
		clearDirectory(Environment.getExternalStorageDirectory() + "/" + getAppdir(), true);
	}

	/**
	 * 清空业务目录
	 */
	public void clearFileCache(Context context)
	{
		// allclear false keeps appdir/system and its contents. Deleting appdir itself then fails
		// because it is not empty, so the directory stays.
		clearDirectory(Environment.getExternalStorageDirectory() + "/" + getAppdir(), false);
	}

	// 清空字典表数据
	public void cleanCodeType(Context context, String codeTypeName)
	{
		// With a name, the value rows of each matching type are deleted by type id, then the
		// matching type rows; a null or empty name empties both tables.
		try
		{
			if (codeTypeName != null && !"".equals(codeTypeName))
			{
				QueryBuilder<LCodeType, ?> qb = LDBHelper.getQueryBuilder(context, LCodeType.class);
				if (qb != null)
				{
					// 查询组件
					Where<LCodeType, ?> w = qb.where();
					if (w != null)
					{
						// 按类型名称查询
						w.eq("name", codeTypeName);
					}
					List<LCodeType> listt = LDBHelper.query(context, LCodeType.class, qb.prepare());
					if (listt != null)
					{
						// 删除值表
						for (int i = 0; i < listt.size(); i++)
						{
							QueryBuilder<LCodeValue, ?> vqb = LDBHelper.getQueryBuilder(context, LCodeValue.class);
							if (vqb != null)
							{
								// 查询组件
								Where<LCodeValue, ?> vw = vqb.where();
								if (vw != null)
								{
									// 按类型id查询
									vw.eq("codeTypeId", listt.get(i).getId());
								}
								LDBHelper.delete(context, LCodeValue.class, LDBHelper.query(context, LCodeValue.class, vqb.prepare()));
							}
						}
						// 删除类型表
						LDBHelper.delete(context, LCodeType.class, listt);
					}
				}
			}
			else
			{
				// Value rows are removed before type rows, in the same order as the named branch.
				LDBHelper.deleteAll(context, LCodeValue.class);
				LDBHelper.deleteAll(context, LCodeType.class);
			}
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * 清空Lineput缓存
	 */
	public void cleanLInputViewCache(Context context, Date creattime)
	{
		// Deletes MarkCache rows of type 1, only those created at or before creattime when it is
		// given; unlike the image cleanup, no files are removed.
		try
		{
			QueryBuilder<MarkCache, ?> qb = LDBHelper.getQueryBuilder(context, MarkCache.class);
			if (qb != null)
			{
				Where<MarkCache, ?> w = qb.where();
				if (w != null)
				{
					w.eq("type", 1);
					if (creattime != null)
					{
						w.and();
						w.le("creattime", creattime);
					}
				}
				List<MarkCache> listt = LDBHelper.query(context, MarkCache.class, qb.prepare());
				LDBHelper.delete(context, MarkCache.class, listt);
			}
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * 获取锁密码
	 * 
	 * @param username
	 *            用户名称
	 */
	public int getLockPassword(Context context, String username)
	{
		// Rows for the user are sorted by creattime descending, so the newest row's value is
		// returned; a blank name, no rows or an error gives 0.
		try
		{
			if (context != null && username != null && !"".equals(username))
			{
				QueryBuilder<LoginUserInfo, ?> qb = LDBHelper.getQueryBuilder(context, LoginUserInfo.class);
				if (qb != null)
				{
					Where<LoginUserInfo, ?> w = qb.where();
					w.eq("userName", username);
					// 按照时间降序查询数据
					qb.orderBy("creattime", false);
					List<LoginUserInfo> listt = LDBHelper.query(context, LoginUserInfo.class, qb.prepare());
					if (listt != null && listt.size() > 0)
					{
						for (int i = 0; i < listt.size(); i++)
						{
							LoginUserInfo luf = listt.get(i);
							if (luf != null)
							{
								return luf.getLockPassword();
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
		return 0;
	}

	/**
	 * 获取自动登录设置
	 * 
	 * @param username
	 *            用户名称
	 */
	public int getAutoLogin(Context context, String username)
	{
		// Same lookup as getLockPassword, returning the newest row's auto-login value, or 0 when
		// none is found.
		try
		{
			if (context != null && username != null && !"".equals(username))
			{
				QueryBuilder<LoginUserInfo, ?> qb = LDBHelper.getQueryBuilder(context, LoginUserInfo.class);
				if (qb != null)
				{
					Where<LoginUserInfo, ?> w = qb.where();
					w.eq("userName", username);
					// 按照时间降序查询数据
					qb.orderBy("creattime", false);
					List<LoginUserInfo> listt = LDBHelper.query(context, LoginUserInfo.class, qb.prepare());
					if (listt != null && listt.size() > 0)
					{
						for (int i = 0; i < listt.size(); i++)
						{
							LoginUserInfo luf = listt.get(i);
							if (luf != null)
							{
								return luf.getAutoLogin();
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
		return 0;
	}

	/**
	 * 设置锁密码
	 * 
	 * @param username
	 *            用户名称
	 * @param lockpassword
	 *            锁密码设置
	 */
	public void setLockPassword(Context context, String username, int lockpassword)
	{
		// Updates every row for the user, not just the newest; when no row exists nothing is
		// created.
		try
		{
			if (context != null && username != null && !"".equals(username))
			{
				QueryBuilder<LoginUserInfo, ?> qb = LDBHelper.getQueryBuilder(context, LoginUserInfo.class);
				if (qb != null)
				{
					Where<LoginUserInfo, ?> w = qb.where();
					w.eq("userName", username);
					List<LoginUserInfo> listt = LDBHelper.query(context, LoginUserInfo.class, qb.prepare());
					if (listt != null && listt.size() > 0)
					{
						for (int i = 0; i < listt.size(); i++)
						{
							LoginUserInfo luf = listt.get(i);
							if (luf != null)
							{
								luf.setLockPassword(lockpassword);
								LDBHelper.update(context, LoginUserInfo.class, luf);
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * 设置自动登录
	 * 
	 * @param username
	 *            用户名称
	 * @param autoLogin
	 *            自动登录设置
	 */
	public void setAutoLogin(Context context, String username, int autoLogin)
	{
		// Like setLockPassword, this writes to every row for the user and creates none.
		try
		{
			if (context != null && username != null && !"".equals(username))
			{
				QueryBuilder<LoginUserInfo, ?> qb = LDBHelper.getQueryBuilder(context, LoginUserInfo.class);
				if (qb != null)
				{
					Where<LoginUserInfo, ?> w = qb.where();
					w.eq("userName", username);
					List<LoginUserInfo> listt = LDBHelper.query(context, LoginUserInfo.class, qb.prepare());
					if (listt != null && listt.size() > 0)
					{
						for (int i = 0; i < listt.size(); i++)
						{
							LoginUserInfo luf = listt.get(i);
							if (luf != null)
							{
								luf.setAutoLogin(autoLogin);
								LDBHelper.update(context, LoginUserInfo.class, luf);
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * 清空LImageView缓存
	 */
	public void cleanLImageViewCache(Context context, Date creattime)
	{
		// Handles MarkCache rows of type 2, limited to creattime or earlier when it is given. Each
		// row's caches column holds comma-separated file paths. Example: "a.jpg,b.jpg" deletes
		// both files if they exist as regular files; directories are skipped. The rows are deleted
		// afterwards.
		try
		{
			QueryBuilder<MarkCache, ?> qb = LDBHelper.getQueryBuilder(context, MarkCache.class);
			if (qb != null)
			{
				List<MarkCache> listt = null;
				String[] paths = null;
				// 查询组件
				Where<MarkCache, ?> w = qb.where();
				if (w != null)
				{
					// 按缓存类型查询
					w.eq("type", 2);
					if (creattime != null)
					{
						w.and();
						w.le("creattime", creattime);
					}
				}
				listt = LDBHelper.query(context, MarkCache.class, qb.prepare());
				if (listt != null && listt.size() > 0)
				{
					for (int i = 0; i < listt.size(); i++)
					{
						if (listt.get(i).getCaches() != null && !"".equals(listt.get(i).getCaches()))
						{
							paths = listt.get(i).getCaches().split(",");
							if (paths != null)
							{
								for (int j = 0; j < paths.length; j++)
								{

									File f = new File(paths[j]);
									if (f != null)
									{
										if (f.exists())
										{
											if (f.isFile())
											{
												f.delete();
											}
										}
									}
								}
							}
						}
					}
					// Rows are deleted only after their files, so an exception partway leaves the
					// rows in place for a later retry.
					LDBHelper.delete(context, MarkCache.class, listt);
				}
			}
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * 删除标记缓存及文件
	 * 
	 * @param context
	 */
	public void cleanMarkCache(Context context)
	{
		// 清空input缓存
		cleanLInputViewCache(context, null);
		// 清空图片缓存
		cleanLImageViewCache(context, null);
	}

	/**
	 * 删除creattime之前的标记缓存及文件
	 * 
	 * @param context
	 * @param creattime
	 */
	public void cleanMarkCacheBefore(Context context, Date creattime)
	{
		// 清空input缓存
		cleanLInputViewCache(context, creattime);
		// 清空图片缓存
		cleanLImageViewCache(context, creattime);
	}

	/**
	 * 清空文件目录filepath是目录路径
	 */
	private void clearDirectory(String filepath, boolean allclear)
	{
		// Recursive delete used by the cache and module cleanups; a null or empty path does
		// nothing.
		File f = null;
		try
		{
			if (filepath != null && !"".equals(filepath))
			{
				f = new File(filepath);
				if (f != null)
				{
					if (f.exists())
					{
						if (f.isFile())
						{
							// 删除文件
							f.delete();
						}
						else if (f.isDirectory())
						{
							// 非全部清空时保留业务目录下的system目录
							if (allclear || !f.getName().equals("system") || !f.getParentFile().getName().equals(getAppdir()))
							{
								// A directory is kept whole only when allclear is false, its name
								// is system and its parent's name equals appdir; every other
								// directory is emptied depth-first and then deleted.
								File[] files = f.listFiles();
								if (files != null && files.length != 0)
								{
									for (int i = 0; i < files.length; i++)
									{
										// Children are cleared before the parent's delete.
										// File.delete fails on a non-empty directory, so any
										// directory still holding a kept system folder stays.
										clearDirectory(files[i].getAbsolutePath(), allclear);
									}
									// 删除这个文件夹
									f.delete();
								}
								else
								{
									// 删除这个文件夹
									f.delete();
								}
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
	}

	// 判断是否有Sim卡
	public boolean hasSimCard(Context context)
	{
		// A DeviceHelper is created per call and released with OnDestroy; any exception yields
		// false.
		boolean ret = false;
		try
		{
			DeviceHelper device = new DeviceHelper(context);
			if (device != null)
			{
				ret = device.hasSimCard();
				device.OnDestroy();
			}
		}
		catch (Exception ex)
		{
		}
		return ret;
	}

	/**
	 * 拨打电话
	 */
	public void callPhone(Context context, String dphoneNum)
	{
		// Unlike hasSimCard this has no try/catch, so exceptions from DeviceHelper reach the
		// caller.
		DeviceHelper device = new DeviceHelper(context);
		if (device != null)
		{
			device.callPhone(dphoneNum);
			device.OnDestroy();
		}
	}

	/**
	 * 发送短信 txt: 发送的内容
	 */
	public void sendMessage(Context context, String dphoneNum, String txt, boolean getSendType)
	{
		// getSendType is passed through to DeviceHelper unchanged; exceptions propagate as in
		// callPhone.
		DeviceHelper device = new DeviceHelper(context);
		if (device != null)
		{
			device.sendMessage(dphoneNum, txt, getSendType);
			device.OnDestroy();
		}
	}

	/**
	 * 调用系统照相机
	 */
	public void callCamera(Context context)
	{
		// The camera is not opened here: message type -3 goes to the listeners with the name
		// OnCameraCall and true, and context is not used.
		LSMsgCall(-3, "OnCameraCall", true);
	}

	/**
	 * 调用系统照相机
	 */
	public void callCamera(Context context, boolean isseparate)
	{
		// Same message as the one-argument form, with the caller's isseparate flag in place of
		// true.
		LSMsgCall(-3, "OnCameraCall", isseparate);

	}

	public void openFileChooser(String title, String filetype, String tag)
	{
		// Broadcasts message type -5 with the name OnFileChooserCall followed by title, filetype
		// and tag.
		LSMsgCall(-5, "OnFileChooserCall", title, filetype, tag);
	}

	public List<LFView> getLFVews()
	{
		return null;
	}

	public void addLFView(LFView pv)
	{

	}

	public void removeLFView(LFView pv)
	{

	}

	/**
	 * Null listeners and identity duplicates are ignored, and so is any listener added after
	 * onDestroy.
	 */
	public void addILSMsgListener(ILSMsgListener lis)
	{
		if (lis != null)
		{
			if (listeners != null)
			{
				for (int i = 0; i < listeners.size(); i++)
				{
					if (lis == listeners.get(i))
					{
						return;
					}
				}
				listeners.add(lis);
			}
		}
	}

	/**
	 * List.remove uses equals and removes only the first match.
	 */
	public void removeILSMsgListener(ILSMsgListener lis)
	{
		if (listeners != null)
		{
			listeners.remove(lis);
		}
	}

	/**
	 * 调用消息，监听器返回true时停止继续分发
	 * 
	 * @param msgType
	 * @param obj
	 */
	public void LSMsgCall(int msgType, Object... obj)
	{
		// Listeners run in registration order and dispatch stops when one returns Boolean true.
		// Other results, including false or non-Boolean values, continue to the next. An exception
		// from a listener lands in the outer catch and skips the remaining ones.
		try
		{
			if (listeners != null)
			{
				Object ret = null;
				for (int i = 0; i < listeners.size(); i++)
				{
					if (listeners.get(i) != null)
					{
						ret = listeners.get(i).onLSMsg(msgType, obj);
						if (ret != null && ret instanceof Boolean)
						{
							if (Boolean.valueOf(ret.toString()) == true)
							{
								break;
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
	}

	public void setFormMargin(int left, int top, int right, int bottom)
	{
		// Negative values become 0 and the rest are scaled by density and truncated. Example: left
		// 3 with density 1.5 gives 4, since 4.5 is cut down.
		formLeft = (left < 0) ? 0 : (int) (left * density);
		formTop = (top < 0) ? 0 : (int) (top * density);
		formRight = (right < 0) ? 0 : (int) (right * density);
		formBottom = (bottom < 0) ? 0 : (int) (bottom * density);
	}

	public int getFormLeft()
	{
		return formLeft;
	}

	public int getFormTop()
	{
		return formTop;
	}

	public int getFormRight()
	{
		return formRight;
	}

	public int getFormBottom()
	{
		return formBottom;
	}

	/**
	 * Returns the first module row with that name, or null for a blank name, no match or an error.
	 */
	private moduleTable queryModule(Context context, String name)
	{
		try
		{
			if (context != null && name != null && !"".equals(name))
			{
				QueryBuilder<moduleTable, ?> qb = LDBHelper.getQueryBuilder(context, moduleTable.class);
				if (qb != null)
				{
					qb.where().eq("name", name);
					return LDBHelper.queryForFirst(context, moduleTable.class, qb.prepare());
				}
			}
		}
		catch (Exception ex)
		{

		}
		return null;
	}

	/**
	 * Extracts each non-directory entry of the zip into appdir/system/modules/images/, keeping the
	 * entry's relative path and replacing existing files. Any exception abandons the rest of the
	 * archive.
	 */
	private void unzipFile(String filepath)
	{
		try
		{
			if (filepath != null && !"".equals(filepath))
			{
				File f = new File(filepath);
				if (f != null)
				{
					if (f.exists() && f.isFile())
					{
						// ZipInputStream reports end-of-stream at the end of each entry, so the
						// copy loop below stops per entry and the next getNextEntry call moves on.
						ZipInputStream zin = new ZipInputStream(new FileInputStream(filepath));
						if (zin != null)
						{
							// 缓冲读取流
							BufferedInputStream bin = new BufferedInputStream(zin);
							if (bin != null)
							{
								while (true)
								{
									ZipEntry item = zin.getNextEntry();
									if (item == null)
									{
										// 关闭缓冲流
										bin.close();
										break;
									}
									else if (item.isDirectory())
									{
										continue;
									}
									else
									{
										File imagedir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getAppdir() + "/system/modules/images/");
										File zipfile = new File(imagedir, item.getName());
										// Entries whose resolved path would fall outside the image
										// directory, such as names with .. segments, are skipped
										// rather than written.
										if (!isInsideDirectory(imagedir, zipfile))
										{
											continue;
										}
										// Parent directories are created for nested entry names;
										// an existing file is deleted first so the output starts
										// empty.
										if (!zipfile.exists())
										{
											// 创建父目录
											new File(zipfile.getParent()).mkdirs();
										}
										else
										{
											zipfile.delete();
										}
										// 添加到输出流
										FileOutputStream os = new FileOutputStream(zipfile);
										if (os != null)
										{
											// 缓冲写入图
											BufferedOutputStream bos = new BufferedOutputStream(os);
											if (bos != null)
											{
												// 一个字节
												int oneByte = 0;
												// Copies one byte at a time through the buffered
												// streams until the current entry ends; closing bos
												// flushes its buffer before os is closed.
												while (true)
												{
													// 读取
													oneByte = bin.read();
													if (oneByte != -1)
													{
														bos.write(oneByte);
													}
													else
													{
														// 把缓冲区文件写进流中
														bos.close();
														break;
													}
												}
											}
											// 关闭输出流
											os.close();
										}
									}
								}
							}
							// 关闭输入流
							zin.close();
						}
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * Canonical paths resolve .. segments and symbolic links. The added separator stops a sibling
	 * such as images2 matching the prefix images. Canonicalisation can throw IOException, which
	 * aborts unzipFile through its catch.
	 */
	private boolean isInsideDirectory(File dir, File f) throws IOException
	{
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator))
		{
			base = base + File.separator;
		}
		return f.getCanonicalPath().startsWith(base);
	}

	/**
	 * 解压所有的模块图片
	 */
	private void unzipAllModules(Context context)
	{
		// The image directory is emptied first (its name is not system, so nothing in it is kept);
		// unzipFile recreates it through mkdirs. Then every type-2 module with a file path is
		// extracted.
		try
		{
			if (context != null)
			{
				// 清空目录
				clearDirectory(Environment.getExternalStorageDirectory().getPath() + "/" + getAppdir() + "/system/modules/images/", false);
				// 最新列表
				List<moduleTable> listt = LDBHelper.queryForAll(context, moduleTable.class);
				if (listt != null && listt.size() > 0)
				{
					moduleTable t = null;
					for (int i = 0; i < listt.size(); i++)
					{
						t = listt.get(i);
						if (t != null)
						{
							if (2 == t.getType())
							{
								if (t.getFilepath() != null && !"".equals(t.getFilepath()))
								{
									unzipFile(t.getFilepath());
								}
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * 清空libs目录下的文件
	 */
	private void clearLibsDir(Context context)
	{
		// Deletes only plain files directly inside the private libs directory; subdirectories and
		// their contents stay.
		try
		{
			if (context != null)
			{
				File libroot = context.getDir("libs", Context.MODE_PRIVATE);
				if (libroot != null)
				{
					if (libroot.exists())
					{
						if (libroot.isDirectory())
						{
							File[] fs = libroot.listFiles();
							for (int i = 0; i < fs.length; i++)
							{
								if (fs[i] != null)
								{
									if (fs[i].exists())
									{
										if (fs[i].isFile())
										{
											fs[i].delete();
										}
									}
								}
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Matches by file name only, not content, so a same-named copy in libs counts as copied even
	 * if it differs.
	 */
	private boolean isLibCopied(Context context, String filepath)
	{
		boolean ret = false;
		try
		{
			if (context != null && filepath != null && !"".equals(filepath))
			{
				File outf = context.getDir("libs", Context.MODE_PRIVATE);
				if (outf != null)
				{
					File f = new File(filepath);
					if (f != null)
					{
						if (f.exists() && f.isFile())
						{
							File[] childs = outf.listFiles();
							if (childs != null)
							{
								for (int i = 0; i < childs.length; i++)
								{
									if (f.getName().equals(childs[i].getName()))
									{
										ret = true;
										break;
									}
								}
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
		}
		return ret;
	}

	/**
	 * A loader is built only when redownloadtype is 0 and the file's MD5 equals vercode.
	 * computeFileMd5 yields lowercase hex, and equals is case-sensitive. The libs directory serves
	 * as the optimised-output directory, and the app class loader is the parent.
	 */
	private DexClassLoader createDexLoader(Context context, moduleTable t)
	{
		DexClassLoader loader = null;
		try
		{
			if (context != null && t != null)
			{
				if (0 == t.getRedownloadtype())
				{
					if (t.getFilepath() != null && !"".equals(t.getFilepath()) && t.getVercode() != null && t.getVercode().equals(computeFileMd5(t.getFilepath())))
					{
						File outf = context.getDir("libs", Context.MODE_PRIVATE);
						if (outf != null)
						{
							loader = new DexClassLoader(t.getFilepath(), outf.getAbsolutePath(), null, context.getClassLoader());
						}
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
		return loader;
	}

	/**
	 * 计算模块的MD5值
	 */
	private String computeFileMd5(String path)
	{
		// Streams the file in 8192-byte chunks and returns 32 lowercase hex characters; a blank
		// path, missing file, directory or read error gives null.
		String md5 = null;
		try
		{
			if (path != null && !"".equals(path))
			{
				// 加密信息类
				MessageDigest md5Digest = MessageDigest.getInstance("MD5");
				if (md5Digest != null)
				{
					// 文件类
					File f = new File(path);
					if (f != null)
					{
						if (f.exists() && f.isFile())
						{
							// 输入流
							FileInputStream inputStream = new FileInputStream(f);
							if (inputStream != null)
							{
								byte[] buffer = new byte[8192];
								if (buffer != null)
								{
									while (true)
									{
										// 读取
										int length = inputStream.read(buffer);
										if (length != -1)
										{
											md5Digest.update(buffer, 0, length);
										}
										else
										{
											break;
										}
									}
									// 生成MD5
									md5 = new String(Hex.encodeHex(md5Digest.digest()));
								}
								// 关闭文件流
								inputStream.close();
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			md5 = null;
		}
		return md5;
	}

	/**
	 * Injection is skipped when a same-named file already sits in libs. Otherwise the MD5 is
	 * checked here and again inside createDexLoader before the loader is merged into the app's
	 * class loader. If that loader is not a PathClassLoader the cast throws and is swallowed.
	 */
	private void injectModule(Context context, moduleTable t)
	{
		try
		{
			if (context != null && t != null)
			{
				String md5 = null;
				if (!isLibCopied(context, t.getFilepath()))
				{
					// 先对比MD5值是否一致
					md5 = computeFileMd5(t.getFilepath());
					if (md5 != null)
					{
						if (md5.equals(t.getVercode()))
						{
							DexClassLoader loader = createDexLoader(context, t);
							if (loader != null)
							{
								ClassInject indect = new ClassInject();
								if (indect != null)
								{
									indect.inject((PathClassLoader) context.getClassLoader(), loader);
								}
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * Sampling applies only when both sides exceed the request; each ratio is rounded and the
	 * larger wins. Example: 4000x3000 for 1000x1000 gives 4; 1400x1200 gives 1, since 1.4 rounds
	 * down; 1500x800 gives 1 because the height does not exceed.
	 */
	private int calcInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		int inSampleSize = 1;
		try
		{
			if (options != null)
			{
				final int height = options.outHeight;
				final int width = options.outWidth;
				if (width > reqWidth && height > reqHeight)
				{
					final int widthRatio = Math.round((float) width / (float) reqWidth);
					final int heightRatio = Math.round((float) height / (float) reqHeight);
					inSampleSize = Math.max(widthRatio, heightRatio);
				}
			}
		}
		catch (Exception ex)
		{

		}
		return inSampleSize;
	}

	/**
	 * The bounds pass decodes from the path, so fin is still unread for the real decode. Without a
	 * target size, the longer side is divided by the screen size: a 3000x2000 image on a 1080-wide
	 * screen gives 3000/1080 = 2. If the stored screen size is 0 that division throws and null is
	 * returned.
	 */
	private Bitmap decodeSampledBitmap(File f, int reqWidth, int reqHeight)
	{
		Bitmap bt = null;
		try
		{
			if (f != null)
			{
				if (f.exists() && f.isFile())
				{
					FileInputStream fin = new FileInputStream(f);
					if (fin != null)
					{
						BitmapFactory.Options ob = new BitmapFactory.Options();
						if (ob != null)
						{
							// 只读取图片尺寸
							ob.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(f.getAbsolutePath(), ob);
							if (reqWidth > 0 && reqHeight > 0)
							{
								ob.inSampleSize = calcInSampleSize(ob, reqWidth, reqHeight);
							}
							else
							{
								if (ob.outWidth > ob.outHeight)
								{
									if (ob.outWidth > FrameworkManager.getInstance().getWinwidth())
									{
										ob.inSampleSize = ob.outWidth / FrameworkManager.getInstance().getWinwidth();
									}

								}
								else
								{
									if (ob.outHeight > FrameworkManager.getInstance().getWinheight())
									{
										ob.inSampleSize = ob.outHeight / FrameworkManager.getInstance().getWinheight();
									}
								}
							}
							// RGB_565 uses two bytes per pixel and has no alpha channel, so
							// transparency in the source image is lost.
							ob.inPreferredConfig = Bitmap.Config.RGB_565; // 每个像素占两个字节
							ob.inPurgeable = true;
							ob.inInputShareable = true;
							ob.inJustDecodeBounds = false;
							ob.inScaled = true;
							// 对资源进行读取
							bt = BitmapFactory.decodeStream(fin, null, ob);
						}
						fin.close();
					}
				}
			}
		}
		catch (Exception ex)
		{
			bt = null;
		}
		return bt;
	}

	/**
	 * 初始化模块
	 * 
	 * @param context
	 * @param modname
	 */
	public void installModule(Context context, String modname)
	{
		// Only injects the module's dex; native-library and image handling happen only in
		// getModuleClass.
		try
		{
			if (context != null && modname != null && !"".equals(modname))
			{
				moduleTable modtab = queryModule(context, modname);
				if (modtab != null)
				{
					injectModule(context, modtab);
				}
			}
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * 按类名加载类，本地找不到时从模块中加载
	 * 
	 * @param context
	 * @param classpath
	 */
	public Class<?> forName(Context context, String classpath)
	{
		// The app's own class loader is tried first. If that fails, type-0 module rows are tried
		// in query order, each through a freshly built DexClassLoader, and the first class loaded
		// is returned.
		Class<?> c = null;
		try
		{
			if (context != null && classpath != null && !"".equals(classpath))
			{
				// 加载本地类
				try
				{
					c = Class.forName(classpath);
				}
				catch (Exception ex)
				{

				}
				if (c == null)
				{
					List<moduleTable> listt = null;
					// 创建查询
					QueryBuilder<moduleTable, ?> qb = LDBHelper.getQueryBuilder(context, moduleTable.class);
					if (qb != null)
					{
						// 查询组件
						Where<moduleTable, ?> w = qb.where();
						if (w != null)
						{
							// 只查询类型为0的模块
							w.eq("type", 0);
						}

						listt = LDBHelper.query(context, moduleTable.class, qb.prepare());
						if (listt != null && listt.size() > 0)
						{
							moduleTable t = null;
							DexClassLoader loader = null;
							for (int i = 0; i < listt.size(); i++)
							{
								t = listt.get(i);
								if (t != null)
								{
									loader = createDexLoader(context, t);
									if (loader != null)
									{
										c = loader.loadClass(classpath);
										if (c != null)
										{
											return c;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			c = null;
		}
		return c;
	}

	/**
	 * 加载模块的class类
	 * 
	 * @param context
	 * @param modname
	 */
	public Class<?> getModuleClass(Context context, String modname, String basemodname, String classpath)
	{
		// Modules named in modname and basemodname are prepared in order, then classpath is loaded
		// from modname's own DexClassLoader. That load needs the row's redownloadtype to be 0 and
		// its MD5 to match.
		try
		{
			if (modname != null && !"".equals(modname))
			{
				// 先加载SO
				String modlist = modname + (basemodname != null ? "|" + basemodname : "");
				if (modlist != null && !"".equals(modlist.trim()))
				{
					// The pipe is escaped because split takes a regex. Example: modname main and
					// basemodname a|b give main, a, b; a trailing empty segment is dropped by
					// split.
					String[] basems = modlist.trim().split("\\|");
					if (basems != null && basems.length > 0)
					{
						moduleTable modtable = null;
						boolean copyres = false;
						for (int i = 0; i < basems.length; i++)
						{
							modtable = queryModule(context, basems[i]);
							if (modtable != null)
							{
								// Type 0 is injected as dex, type 1 is copied into libs and loaded
								// as a native library, and type 2 has its images extracted.
								if (modtable.getType() == 0)
								{
									injectModule(context, modtable);
								}
								else if (1 == modtable.getType())
								{
									if (modtable.getFilepath() != null && !"".equals(modtable.getFilepath()))
									{
										File srcf = new File(modtable.getFilepath());
										if (srcf != null && srcf.exists() && srcf.isFile())
										{
											File outf = context.getDir("libs", Context.MODE_PRIVATE);
											File copyed = new File(outf, srcf.getName());
											if (copyed != null)
											{
												copyres = false;
												// The copy is made only when no file of that name is
												// in libs yet; initModule clears libs, so a new file
												// is copied on the next call after a sync.
												if (!copyed.exists())
												{
													FileOutputStream output = new FileOutputStream(copyed);
													if (output != null)
													{
														FileInputStream in = new FileInputStream(srcf);
														if (in != null)
														{
															// The whole source file is buffered in memory before
															// being written out in one call.
															ByteArrayOutputStream out = new ByteArrayOutputStream();
															if (out != null)
															{
																byte[] buffer = new byte[1024];
																int len = 0;
																while (true)
																{
																	len = in.read(buffer);
																	if (len != -1)
																	{
																		out.write(buffer, 0, len);
																	}
																	else
																	{
																		output.write(out.toByteArray());
																		out.close();
																		copyres = true;
																		break;
																	}
																}
															}
															in.close();
														}
														output.close();
													}
												}
												else
												{
													copyres = true;
												}
												// The MD5 is checked on the copy in libs, not the
												// source; an already existing copy is accepted if
												// its hash matches.
												if (copyres && modtable.getVercode() != null && modtable.getVercode().equals(computeFileMd5(copyed.getAbsolutePath())))
												{
													// System.load needs an absolute path, which
													// getAbsolutePath supplies.
													System.load(copyed.getAbsolutePath());
												}
											}
										}
									}
								}
								else if (2 == modtable.getType())
								{
									if (modtable.getFilepath() != null && !"".equals(modtable.getFilepath()))
									{
										unzipFile(modtable.getFilepath());
									}
								}
							}
						}
					}
				}
				// 加载class
				if (context != null && modname != null && !"".equals(modname) && classpath != null && !"".equals(classpath))
				{
					moduleTable t = queryModule(context, modname);
					if (t != null)
					{
						DexClassLoader loader = createDexLoader(context, t);
						if (loader != null)
						{
							// loadClass throws when the class is absent; the catch below turns
							// that into a null result.
							Class<?> c = loader.loadClass(classpath);
							return c;
						}
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
		return null;
	}

	/**
	 * 加载模块图片
	 */
	public Bitmap getBitmap(Context context, String resname, int w, int h)
	{
		// resname is resolved inside the extracted image directory and may include subfolders; a
		// missing file gives null.
		try
		{
			if (resname != null && !"".equals(resname))
			{
				File f = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getAppdir() + "/system/modules/images/", resname);
				if (f != null)
				{
					if (f.exists() && f.isFile())
					{
						return decodeSampledBitmap(f, w, h);
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
		return null;
	}

	/**
	 * 加载模块的Drawable图片
	 */
	public Drawable getDrawable(Context context, String resname, int w, int h)
	{
		// Same lookup and sampling as getBitmap, wrapped in a BitmapDrawable using the context's
		// resources for density.
		try
		{
			if (context != null && resname != null && !"".equals(resname))
			{
				File f = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getAppdir() + "/system/modules/images/", resname);
				if (f != null)
				{
					if (f.exists() && f.isFile())
					{
						Bitmap bitmap = decodeSampledBitmap(f, w, h);
						if (bitmap != null)
						{
							Drawable d = new BitmapDrawable(context.getResources(), bitmap);
							return d;
						}
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
		return null;
	}

	/**
	 * 加载模块的NinePatchDrawable图片
	 */
	public Drawable getNinePatchDrawable(Context context, String resname, int w, int h)
	{
		// Decodes at full size, so w and h are not used. Returns a drawable only when the decoded
		// bitmap carries a valid nine-patch chunk, with empty padding; otherwise null.
		try
		{
			if (context != null && resname != null && !"".equals(resname))
			{
				File f = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getAppdir() + "/system/modules/images/", resname);
				if (f != null)
				{
					if (f.exists() && f.isFile())
					{
						Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
						if (bitmap != null)
						{
							byte[] chunk = bitmap.getNinePatchChunk();
							if (chunk != null && NinePatch.isNinePatchChunk(chunk))
							{
								return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
		return null;
	}

	/**
	 * 加载模块并用Context构造类的实例
	 * 
	 * @param context
	 * @param modname
	 * @param basemodname
	 * @param classpath
	 */
	public Object loadModule(Context context, String modname, String basemodname, String classpath)
	{
		// The loaded class must have a public constructor taking a single Context; any failure,
		// including a missing constructor, returns null.
		try
		{
			if (context != null && modname != null && !"".equals(modname) && classpath != null && !"".equals(classpath))
			{
				Class<?> c = getModuleClass(context, modname, basemodname, classpath);
				if (c != null)
				{
					Constructor<?> con = c.getConstructor(new Class[] { Context.class });
					if (con != null)
					{
						return con.newInstance(new Object[] { context });
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
		return null;
	}

	/**
	 * 初始化模块
	 * 
	 * @param context
	 * @param ebs
	 */
	public void initModule(Context context, EntityBeanSet ebs)
	{
		// Syncs module rows with the server list in four stages. Rows whose name is missing from
		// ebs are deleted and the rest are upserted. Then files in system/modules that no row
		// references are removed. Finally libs is cleared and images are re-extracted. The cleanup
		// stages run even when ebs is null or empty.
		try
		{
			if (context != null)
			{
				LDBHelper.createTable(context, moduleTable.class);
				List<moduleTable> list = null;
				if (ebs != null && ebs.getSize() > 0)
				{
					list = LDBHelper.queryForAll(context, moduleTable.class);
					if (list != null && list.size() > 0)
					{
						boolean isexist = false;
						EntityBean eb = null;
						for (int i = 0; i < list.size(); i++)
						{
							isexist = false;
							if (list.get(i) != null)
							{
								for (int j = 0; j < ebs.getSize(); j++)
								{
									eb = ebs.get(j);
									if (eb != null)
									{
										if (list.get(i).getName().equals(eb.getString("appname", "")))
										{
											isexist = true;
											break;
										}
									}
								}
								if (!isexist)
								{
									// 不存在要删除这条记录
									LDBHelper.delete(context, moduleTable.class, list.get(i));
								}
							}
						}
					}
					QueryBuilder<moduleTable, ?> qb = LDBHelper.getQueryBuilder(context, moduleTable.class);
					if (qb != null)
					{
						EntityBean eb = null;
						moduleTable table = null;
						String filepath = null;
						int appstate = 0;// 1.可用 0：不可用
						int apptype = 0;
						for (int i = 0; i < ebs.getSize(); i++)
						{
							filepath = null;
							eb = ebs.get(i);
							if (eb != null)
							{
								// Beans with sourcetype use modtype and appstate directly. Others
								// use apptype with appstate inverted: 0 becomes 1 and anything
								// else 0. Only state 1 keeps or creates a row.
								if (eb.getString("appname", null) != null)
								{
									if (eb.hasProperty("sourcetype"))
									{
										apptype = eb.getInt("modtype", 0);
										appstate = eb.getInt("appstate", 0);
									}
									else
									{
										apptype = eb.getInt("apptype", 0);
										appstate = (eb.getInt("appstate", 0) == 0 ? 1 : 0);
									}

									// The builder is reused across iterations, so reset drops the
									// previous name condition before the new one is added.
									qb.reset();
									// 设置条件
									qb.where().eq("name", eb.getString("appname", ""));
									// 查询
									table = LDBHelper.queryForFirst(context, moduleTable.class, qb.prepare());
									if (table == null)
									{
										if (1 == appstate)
										{
											table = new moduleTable();
											if (table != null)
											{
												table.setId(UUID.randomUUID().toString().replace("-", ""));
												// New rows start with redownloadtype 1, and
												// createDexLoader only accepts rows with 0, so a new
												// module is not loaded until that field returns to
												// 0.
												table.setRedownloadtype(1);
												table.setCreattime(new Date());
											}
										}
									}
									if (table != null)
									{
										if (1 == appstate)
										{
											if (eb.getString("appaddress", null) != null)
											{
												UploadURI[] appobj = (UploadURI[]) JSONSerializer.getInstance().DeSerialize(eb.getString("appaddress"), UploadURI[].class);
												if (appobj != null && appobj.length > 0)
												{
													// Only the first address entry is used. The name is
													// URL-encoded, which turns spaces into plus signs.
													// With no address the stored url becomes null.
													filepath = getServerUrl() + "LEAP/Download/" + appobj[0].getNameedPath() + "/" + URLEncoder.encode(appobj[0].getName(), "UTF-8");
												}
											}
											table.setType(apptype);
											table.setVercode(eb.getString("modmd5", "")); // MD5值
											table.setName(eb.getString("appname", "")); // 模块名称

											// The stored version is compared before it is
											// overwritten; a change marks the row with
											// redownloadtype 1 again.
											if (table.getVersionnumber() != eb.getInt("appversion", 0))
											{
												table.setRedownloadtype(1);
											}
											table.setVersionnumber(eb.getInt("appversion", 0)); // 模块版本号
											table.setUrl(filepath);// 模块下载路径
											LDBHelper.createOrUpdate(context, moduleTable.class, table);
										}
										else
										{
											// 删除
											LDBHelper.delete(context, moduleTable.class, table);
										}
									}
								}
							}
						}
					}
				}
				// 把不存在的模块删除去
				list = LDBHelper.queryForAll(context, moduleTable.class);
				if (list != null && list.size() > 0)
				{
					// A file survives when any row's filepath equals its absolute path, which sets
					// the flag named delete to true; only files where it stays false are removed.
					// Nothing is removed when the table is empty.
					File f = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getAppdir() + "/system/modules/");
					if (f != null)
					{
						if (f.exists() && f.isDirectory())
						{
							File[] fs = f.listFiles();
							if (fs != null && fs.length > 0)
							{
								boolean delete = false;
								for (int i = 0; i < fs.length; i++)
								{
									delete = false;
									if (fs[i].isFile())
									{
										for (int j = 0; j < list.size(); j++)
										{
											if (list.get(j) != null)
											{
												if (list.get(j).getFilepath() != null)
												{
													if (fs[i].getAbsolutePath().equals(list.get(j).getFilepath()))
													{
														delete = true;
													}
												}
											}
										}
										if (!delete)
										{
											fs[i].delete();
										}
									}
								}
							}
						}
					}
				}
				// 清空lib库
				clearLibsDir(context);
				// 重新解压模块图片
				unzipAllModules(context);
			}
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * 初始化应用业务表
	 */
	public void initApplicationModule(Context context, EntityBeanSet ebs)
	{
		// Same sync pattern as initModule, keyed on the main module name (mainpart with
		// sourcetype, mainpartname otherwise), with no file cleanup. Rows whose key is absent from
		// ebs are deleted first; the rest are upserted or deleted by their state.
		try
		{
			if (context != null)
			{
				LDBHelper.createTable(context, moduleApplicationTable.class);
				EntityBean eb = null;
				moduleApplicationTable table = null;
				String filepath = null;
				int appstate = 0;
				String basemodulename = null, mainmodulename = null;
				int apptype = 0;
				int apporderid = 0;
				if (ebs != null && ebs.getSize() > 0)
				{
					List<moduleApplicationTable> applist = LDBHelper.queryForAll(context, moduleApplicationTable.class);
					if (applist != null && applist.size() > 0)
					{
						boolean isexist = false;
						for (int i = 0; i < applist.size(); i++)
						{
							isexist = false;
							for (int j = 0; j < ebs.getSize(); j++)
							{
								eb = ebs.get(j);
								if (eb != null)
								{
									if (eb.hasProperty("sourcetype"))
									{
										mainmodulename = eb.getString("mainpart", "");
									}
									else
									{
										mainmodulename = eb.getString("mainpartname", "");
									}
									if (applist.get(i).getMainmodulename().equals(mainmodulename))
									{
										isexist = true;
										break;
									}
								}
							}
							if (!isexist)
							{
								LDBHelper.delete(context, moduleApplicationTable.class, applist.get(i));
							}
						}
					}
					for (int i = 0; i < ebs.getSize(); i++)
					{
						eb = ebs.get(i);
						if (eb != null)
						{
							if (eb.hasProperty("sourcetype"))
							{
								apptype = eb.getInt("modtype", 0);
								appstate = eb.getInt("appstate", 0);
								mainmodulename = eb.getString("mainpart", null);
								basemodulename = eb.getString("supportpart", null);
								apporderid = eb.getInt("orderid", 0);
							}
							else
							{
								apptype = eb.getInt("apptype", 0);
								appstate = (eb.getInt("appstate", 0) == 0 ? 1 : 0);
								mainmodulename = eb.getString("mainpartname", null);
								basemodulename = eb.getString("supportpartname", null);
								apporderid = eb.getInt("apporderid", 0);
							}
							if (mainmodulename != null && !"".equals(mainmodulename))
							{
								filepath = null;
								UploadURI iconobj = (UploadURI) JSONSerializer.getInstance().DeSerialize(eb.getString("appicon"), UploadURI.class);
								if (iconobj != null)
								{
									filepath = getServerUrl() + "LEAP/Download/" + iconobj.getNameedPath() + "/" + URLEncoder.encode(iconobj.getName(), "UTF-8");
								}
								// 按主模块名称查询是否已存在
								QueryBuilder<moduleApplicationTable, ?> qb = LDBHelper.getQueryBuilder(context, moduleApplicationTable.class);
								if (qb != null)
								{
									qb.where().eq("mainmodulename", mainmodulename);
									table = LDBHelper.queryForFirst(context, moduleApplicationTable.class, qb.prepare());
									if (table == null)
									{
										if (1 == appstate)
										{
											table = new moduleApplicationTable();
											if (table != null)
											{
												table.setId(UUID.randomUUID().toString().replace("-", ""));
												// The order is set only when the row is created;
												// later syncs do not change it.
												table.setOrder(apporderid);
												table.setCreattime(new Date());
											}
										}
									}
									if (table != null)
									{
										if (1 == appstate)
										{
											table.setMainmodulename(mainmodulename);
											table.setBasemodulename(basemodulename);
											table.setClasspath(eb.getString("entryformclass", ""));
											table.setType(apptype);
											table.setTitle(eb.getString("appname", ""));
											if (filepath != null && !"".equals(filepath))
											{
												// A changed or first-seen icon URL marks the row
												// with redownloadtype 1; a missing icon leaves the
												// stored URL as it was.
												if (table.getIconurl() == null || !table.getIconurl().equals(filepath))
												{
													table.setRedownloadtype(1);
												}
												table.setIconurl(filepath);
											}
											LDBHelper.createOrUpdate(context, moduleApplicationTable.class, table);
										}
										else
										{
											// 发布状态不符合，要把它的从数据库里面删除
											LDBHelper.delete(context, moduleApplicationTable.class, table);
										}
									}
								}
							}
						}
					}
				}
			}

		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * 按标题设置业务的类型
	 * 
	 * @param context
	 * @param title
	 * @param type
	 */
	public void setApplicationModuleType(Context context, String title, int type)
	{
		// Updates only the first row whose title matches; no row is created when none matches.
		try
		{
			if (context != null && title != null && !"".equals(title))
			{
				QueryBuilder<moduleApplicationTable, ?> qb = LDBHelper.getQueryBuilder(context, moduleApplicationTable.class);
				if (qb != null)
				{
					qb.where().eq("title", title);
					moduleApplicationTable table = LDBHelper.queryForFirst(context, moduleApplicationTable.class, qb.prepare());
					if (table != null)
					{
						table.setType(type);
						LDBHelper.update(context, moduleApplicationTable.class, table);
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * Syncs appTable by the bean's id, stored as uniquename; the Context comes from mainLayout, so
	 * it must be set. Beans with no id are skipped, and rows missing from ebs are deleted.
	 */
	public void initApps(EntityBeanSet ebs)
	{
		try
		{
			if (ebs != null && ebs.getSize() > 0)
			{
				LDBHelper.createTable(mainLayout.getContext(), appTable.class);
				List<appTable> listt = LDBHelper.queryForAll(mainLayout.getContext(), appTable.class);
				if (listt != null && listt.size() > 0)
				{
					boolean isexist = false;
					for (int i = 0; i < listt.size(); i++)
					{
						isexist = false;
						for (int j = 0; j < ebs.getSize(); j++)
						{
							EntityBean eb = ebs.get(j);
							if (eb != null)
							{
								if (listt.get(i).getUniquename().equals(eb.getString("id", "")))
								{
									isexist = true;
									break;
								}
							}
						}
						if (!isexist)
						{
							// 删除APP
							LDBHelper.delete(mainLayout.getContext(), appTable.class, listt.get(i));
						}
					}
				}

				for (int i = 0; i < ebs.getSize(); i++)
				{
					EntityBean eb = ebs.get(i);
					if (eb == null)
					{
						continue;
					}
					String filepath = null, iconpath = null;
					int appstate = 0;
					int apptype = 0;
					int apporderid = 0;
					long appSize = 0;
					String id = eb.getString("id", null);
					if (id == null || "".equals(id))
					{
						// APP唯一值不能为NULL
						continue;
					}

					if (eb.hasProperty("sourcetype"))
					{
						appstate = eb.getInt("appstate", 0);
						apptype = eb.getInt("modtype");
						// For sourcetype beans the type is mapped: modtype 1 becomes 0 and any
						// other value becomes 1. Legacy beans keep apptype as given.
						if (1 == apptype)
						{
							apptype = 0;
						}
						else
						{
							apptype = 1;
						}
						apporderid = eb.getInt("orderid");
					}
					else
					{
						appstate = (eb.getInt("appstate", 0) == 0 ? 1 : 0);
						apptype = eb.getInt("apptype");
						apporderid = eb.getInt("apporderid");
					}
					UploadURI[] appobj = (UploadURI[]) JSONSerializer.getInstance().DeSerialize(eb.getString("appaddress"), UploadURI[].class);
					// Only the first address entry supplies the download URL and the size; with
					// none, the url stays null and the size 0.
					if (appobj != null && appobj.length > 0)
					{
						filepath = getServerUrl() + "LEAP/Download/" + appobj[0].getNameedPath() + "/" + URLEncoder.encode(appobj[0].getName(), "UTF-8");
						appSize = appobj[0].getSize();
					}
					UploadURI iconobj = (UploadURI) JSONSerializer.getInstance().DeSerialize(eb.getString("appicon"), UploadURI.class);
					if (iconobj != null)
					{
						iconpath = getServerUrl() + "LEAP/Download/" + iconobj.getNameedPath() + "/" + URLEncoder.encode(iconobj.getName(), "UTF-8");
					}
					// 按唯一名称查询是否已存在
					QueryBuilder<appTable, ?> qb = LDBHelper.getQueryBuilder(mainLayout.getContext(), appTable.class);
					if (qb != null)
					{
						qb.where().eq("uniquename", id);
						listt = LDBHelper.query(mainLayout.getContext(), appTable.class, qb.prepare());
						appTable table = null;
						// When several rows share the id, only the first is updated or deleted.
						if (listt != null && listt.size() > 0)
						{
							table = listt.get(0);
						}
						if (table == null)
						{
							// 第一次插入,如果 是发布状态，要添加
							if (1 == appstate)
							{
								table = new appTable();
								if (table != null)
								{
									table.setId(UUID.randomUUID().toString().replace("-", ""));
									table.setUniquename(id);
									table.setSysname(eb.getString("sysname", ""));
									table.setType(apptype);
									table.setLogintype(eb.getInt("logintype", 0));
									table.setTitle(eb.getString("appname", ""));
									table.setIconurl(iconpath);
									table.setUrl(filepath);
									table.setAppsize(appSize);
									table.setVisiblelevel(eb.getInt("applevels", 0));
									table.setOrder(apporderid);
									table.setVersionnumber(eb.getInt("appversion"));
									table.setCreattime(new Date());
									LDBHelper.create(mainLayout.getContext(), appTable.class, table);
								}
							}
						}
						else
						{
							// 已经存在的话，发布的要更新，未发布的要删掉
							if (1 == appstate)
							{
								table.setType(apptype);
								table.setLogintype(eb.getInt("logintype", 0));
								table.setTitle(eb.getString("appname", ""));
								table.setSysname(eb.getString("sysname", ""));
								table.setUrl(filepath);
								table.setAppsize(appSize);
								table.setVisiblelevel(eb.getInt("applevels", 0));
								// 图片更新
								if (iconpath != null && !"".equals(iconpath))
								{
									// An icon change sets redownloadtype 1, but the version check
									// below runs after it, so a version change overwrites that
									// with 2.
									if (table.getIconurl() == null || !table.getIconurl().equals(iconpath))
									{
										table.setRedownloadtype(1);
									}
									table.setIconurl(iconpath);
								}
								if (table.getVersionnumber() != eb.getInt("appversion"))
								{
									table.setRedownloadtype(2);// 模块更新
								}
								table.setVersionnumber(eb.getInt("appversion"));
								LDBHelper.update(mainLayout.getContext(), appTable.class, table);
							}
							else
							{
								// 未发布的，从数据库删除掉
								LDBHelper.delete(mainLayout.getContext(), appTable.class, table);
							}

						}
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * Same sync pattern as initApps for cityServiceTable. The web address comes from weburl for
	 * sourcetype beans and from appaddress otherwise. Only an icon change sets redownloadtype 1.
	 */
	public void initCityService(EntityBeanSet ebs)
	{
		try
		{
			if (ebs != null && ebs.getSize() > 0)
			{
				LDBHelper.createTable(mainLayout.getContext(), cityServiceTable.class);
				List<cityServiceTable> listt = LDBHelper.queryForAll(mainLayout.getContext(), cityServiceTable.class);
				if (listt != null && listt.size() > 0)
				{
					boolean isexist = false;
					for (int i = 0; i < listt.size(); i++)
					{
						isexist = false;
						for (int j = 0; j < ebs.getSize(); j++)
						{
							EntityBean eb = ebs.get(j);
							if (eb != null)
							{
								if (listt.get(i).getUniquename().equals(eb.getString("id", "")))
								{
									isexist = true;
									break;
								}
							}
						}
						if (!isexist)
						{
							// 删除APP
							LDBHelper.delete(mainLayout.getContext(), cityServiceTable.class, listt.get(i));
						}
					}
				}

				for (int i = 0; i < ebs.getSize(); i++)
				{
					EntityBean eb = ebs.get(i);
					if (eb == null)
					{
						continue;
					}
					String iconpath = null, weburl = null;
					int appstate = 0;
					int orderid = 0;
					String id = eb.getString("id", null);
					if (id == null || "".equals(id))
					{
						// APP唯一值不能为NULL
						continue;
					}

					if (eb.hasProperty("sourcetype"))
					{
						appstate = eb.getInt("appstate", 0);
						weburl = eb.getString("weburl", "");
						orderid = eb.getInt("orderid");
					}
					else
					{
						appstate = (eb.getInt("appstate", 0) == 0 ? 1 : 0);
						weburl = eb.getString("appaddress", "");
						orderid = eb.getInt("apporderid");
					}

					UploadURI iconobj = (UploadURI) JSONSerializer.getInstance().DeSerialize(eb.getString("appicon"), UploadURI.class);
					if (iconobj != null)
					{
						iconpath = getServerUrl() + "LEAP/Download/" + iconobj.getNameedPath() + "/" + URLEncoder.encode(iconobj.getName(), "UTF-8");
					}
					// 按唯一名称查询是否已存在
					QueryBuilder<cityServiceTable, ?> qb = LDBHelper.getQueryBuilder(mainLayout.getContext(), cityServiceTable.class);
					if (qb != null)
					{
						// The order is set only on creation; updates change title, icon, url and
						// visible level.
						qb.reset();
						qb.where().eq("uniquename", id);
						listt = LDBHelper.query(mainLayout.getContext(), cityServiceTable.class, qb.prepare());
						cityServiceTable table = null;
						if (listt != null && listt.size() > 0)
						{
							table = listt.get(0);
						}
						if (table == null)
						{
							if (1 == appstate)
							{
								table = new cityServiceTable();
								if (table != null)
								{
									table.setId(UUID.randomUUID().toString().replace("-", ""));
									table.setUniquename(id);
									table.setTitle(eb.getString("appname", ""));
									table.setIconurl(iconpath);
									table.setUrl(weburl);
									table.setOrder(orderid);
									table.setVisiblelevel(eb.getInt("applevels", 0));
									table.setCreattime(new Date());
									LDBHelper.create(mainLayout.getContext(), cityServiceTable.class, table);
								}
							}
						}
						else
						{
							// 已经存在的话，发布的要更新，未发布的要删掉
							if (1 == appstate)
							{
								table.setTitle(eb.getString("appname", ""));
								if (iconpath != null && !"".equals(iconpath))
								{
									if (table.getIconurl() == null || !table.getIconurl().equals(iconpath))
									{
										table.setRedownloadtype(1);
									}
									table.setIconurl(iconpath);
								}
								table.setUrl(weburl);
								table.setVisiblelevel(eb.getInt("applevels", 0));
								// 更新数据库
								LDBHelper.update(mainLayout.getContext(), cityServiceTable.class, table);
							}
							else
							{
								// 未发布的，从数据库删除掉
								LDBHelper.delete(mainLayout.getContext(), cityServiceTable.class, table);
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * Measured once from the top of an Activity window's visible display frame and cached. For a
	 * non-Activity context, or when that top is 0, it returns 0 and measures again on the next
	 * call.
	 */
	public int getStatusBarHeight(Context c)
	{
		try
		{
			if (statusBarHeight <= 0)
			{
				if (c != null)
				{
					if (c instanceof Activity)
					{
						Window win = ((Activity) c).getWindow();
						if (win != null)
						{
							View v = win.getDecorView();
							if (v != null)
							{
								Rect outRect = new Rect();
								if (outRect != null)
								{
									v.getWindowVisibleDisplayFrame(outRect);
									statusBarHeight = outRect.top;
								}
							}
						}
					}
				}
			}
			return statusBarHeight;
		}
		catch (Exception e)
		{
		}
		return 0;
	}
}
