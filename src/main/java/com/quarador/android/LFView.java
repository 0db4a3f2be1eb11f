package com.quarador.android;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 此类是自定义界面基类， 每个自定义界面必须继承它
 * 
 */
public abstract class LFView {

	/**
	 * 上下文Context
	 */
	private Context context = null;

	/**
	 * 当前界面层级索引
	 */
	protected int _formlevel = -1;

	/**
	 * 系统按返回键时，界面是否关闭
	 */
	private boolean backKeyClose = true;

	/**
	 * 消息处理接口对象列表
	 */
	private List<ILFMsgListener> msgListeners = null;
	/**
	 * 刷新时间
	 */
	private int refreshTime = 0;

	/**
	 * 子窗体层级
	 */
	private int childFormLevel = -1;

	/**
	 * 是否子窗体
	 */
	private boolean childView = false;

	/**
	 * 界面显示动画
	 */
	private int showAnimation = 0;
	/**
	 * 界面隐藏动画
	 */
	private int hiddenAnimation = 0;
	/**
	 * 界面显示动画持续时间
	 */
	private long showAnimationDuration = 500;
	/**
	 * 界面隐藏动画持续时间
	 */
	private long hiddenAnimationDuration = 500;;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文Context;
	 */
	public LFView(Context context) {
		this.context = context;

		// The list is created once here, so later null checks on it only matter after a subclass
		// alters it; OnDestroy clears it but leaves it usable.
		if (null == msgListeners) {
			msgListeners = new ArrayList<ILFMsgListener>();
		}
	}
	
	/**
	 * 获取界面消息监听列表
	 * @return
	 */
	public List<ILFMsgListener> getILFMsgListener() {
		return this.msgListeners;
	}

	/**
	 * 界面销毁
	 */
	public void OnDestroy() {
		// 界面销毁，通知管理者
		FrameworkManager.getInstance().removeLFView(this);
		// Unregisters from the manager before dropping listeners, so no message arrives through
		// the manager while the list is being emptied.
		if (null != msgListeners) {
			msgListeners.clear();
		}

	}

	/**
	 * 设置界面显示动画
	 * 
	 * @param animation
	 *            界面动画
	 */
	protected void setShowAnimation(int animation) {
		this.showAnimation = animation;
	}

	/**
	 * 设置界面隐藏动画
	 * 
	 * @param animation
	 *            界面动画
	 */
	protected void setHiddenAnimation(int animation) {
		this.hiddenAnimation = animation;
	}

	/**
	 * 界面显示动画值
	 */
	public int getShowAnimation() {
		return this.showAnimation;
	}

	/**
	 * 界面隐藏动画值
	 */
	public int getHiddenAnimation() {
		return this.hiddenAnimation;
	}

	/**
	 * 设置动画持续时间
	 * 
	 * @param duration
	 *            动画持续时间
	 */
	public void setAnimationDuration(long duration) {
		this.showAnimationDuration = duration;
		this.hiddenAnimationDuration = duration;
	}

	/**
	 * 获取界面显示动画持续时间
	 * 
	 * @return 返回界面显示动画持续时间
	 */
	public long getShowAnimationDuration() {
		return this.showAnimationDuration;
	}

	/**
	 * 获取界面隐藏动画持续时间
	 * 
	 * @return 返回界面隐藏动画持续时间
	 */
	public long getHiddenAnimationDuration() {
		return this.hiddenAnimationDuration;
	}

	/**
	 * 获取上下文实例
	 * 
	 * @return 返回上下文实例
	 */
	protected Context getContext() {
		return this.context;
	}

	/**
	 * 获取是否正常退出标志
	 * 
	 * @return 返回是否正常退出标志
	 */
	public boolean getNormalExit() {
		return FrameworkManager.getInstance().getNormalExit();
	}

	/**
	 * 获取程序的根目录
	 * 
	 * @return 返回程序的根目录
	 */
	public String getAppRootDir() {
		return FrameworkManager.getInstance().getAppdir();
	}

	/**
	 * 设置是否子界面进行标志
	 * 
	 * @param childView
	 *            是否子界面
	 * 
	 */
	public void setChildView(boolean childView) {
		this.childView = childView;
	}

	/**
	 * 获取子窗体层级
	 * 
	 * @return 子窗体层级
	 */
	public int getChildFormLevel () {
		return this.childFormLevel;
	}
	
	/**
	 * 设置子窗体层级
	 * 
	 * @param childFormLevel
	 *            子窗体层级
	 */
	public void setChildFormLevel (int childFormLevel) {
		this.childFormLevel = childFormLevel;
	}
	
	/**
	 * 设置刷新频率
	 * 
	 * @param refreshTime
	 *            刷新频率
	 */
	public void setRefreshByTime(int refreshTime) {
		this.refreshTime = refreshTime;
	}

	/**
	 * 获取刷新频率
	 * @return
	 * 刷新时间
	 */
	public int getRefreshByTime() {
		return this.refreshTime;
	}

	/**
	 * 获取关联的数据表单数据结构和控件的属性数据
	 * 
	 * @return 返回关联的数据表单数据结构和控件的属性数据
	 */
	public abstract FormParameter getFormParameter();

	/**
	 * 初始化
	 */
	public abstract void init();

	/**
	 * 刷新界面
	 */
	public abstract void refresh();

	/**
	 * 定时刷新界面
	 */
	public abstract void refreshByTime();

	/**
	 * 获取根view对象
	 * 
	 * @return
	 */
	public abstract View getView();

	/**
	 * 设置是否能点击返回键关闭界面 默认值：true
	 * 
	 * @param enable
	 *            true-表示可以能关闭界面 false-表示不让关闭界面
	 */
	protected void setBackKeyClose(boolean enable) {
		this.backKeyClose = enable;
	}


	/**
	 * 获取界面层级
	 * @return 界面层级
	 */
	protected int getFormLevel() {
		return this._formlevel;
	}
	
	/**
	 * 设置界面层级
	 * @param formlevel 界面层级
	 */
	protected void setFormLevel(int formlevel) {
		this._formlevel =formlevel;
	}

	/**
	 * 获取系统按返回键时，界面是否关闭
	 * 
	 * @return
	 */
	protected boolean getBackKeyClose() {
		return this.backKeyClose;
	}

	/**
	 * 显示界面
	 * 
	 * @param lfView
	 *            要显示的界面对象
	 * @param formlevel
	 *            要显示的界面的层级
	 */
	protected void showForm(LFView lfView, int formlevel) {
		// Negative levels are ignored silently, and any exception from the manager is swallowed,
		// so a failed show leaves no trace.
		if (null != lfView && formlevel >= 0) {
			try {
				FrameworkManager.getInstance().showForm(this.context, lfView,
						formlevel);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 显示界面, 新的Form的层级为当前的层级 + 1
	 * 
	 * @param lfView
	 *            要显示的界面对象
	 */
	protected void showForm(LFView lfView) {
		if (null != lfView) {
			try {
				// A normal form replaces any tracked child, so closeChildForm becomes a no-op
				// after this call.
				this.childFormLevel = -1;
				FrameworkManager.getInstance().showForm(this.context, lfView,
						this._formlevel + 1);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 显示界面， 新的Form的层级为当前的层级 + 1
	 * 
	 * @param lfView
	 *            要显示的界面对象
	 * @param canback
	 *            界面是否能点击返回键关闭 true-表示可以能关闭界面 false-表示不让关闭界面
	 */
	protected void showForm(LFView lfView, boolean canback) {
		if (null != lfView) {
			try {
				this.childFormLevel = -1;
				lfView.setBackKeyClose(canback);
				FrameworkManager.getInstance().showForm(this.context, lfView,
						this._formlevel + 1);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 显示子界面, 新的Form的层级为当前的层级 + 1
	 * 
	 * @param lfView
	 *            要显示的界面对象
	 * @return 返回子窗体层级，未显示时返回-1
	 */
	protected int showChildForm(LFView lfView) {
		int isTrue = -1;
		if (null != lfView) {
			try {
				// The child level is recorded before showing; if showForm throws, childFormLevel
				// keeps this value while the method still returns -1.
				this.childFormLevel = this._formlevel + 1;
				lfView.setChildView(true);
				FrameworkManager.getInstance().showForm(this.context, lfView,
						this._formlevel + 1);
				// Returns the new level, e.g. a form at level 2 opening a child gets 3.
				isTrue = this.childFormLevel;
			} catch (Exception e) {
			}
		}

		return isTrue;
	}

	/**
	 * 显示界面
	 * 
	 * @param lfView
	 *            要显示的界面对象
	 * @param formlevel
	 *            要显示的界面的层级
	 * @param canback
	 *            界面是否能点击返回键关闭 true-表示可以能关闭界面 false-表示不让关闭界面
	 */
	protected void showForm(LFView lfView, int formlevel, boolean canback) {
		if (null != lfView && formlevel >= 0) {
			// Unlike the other overloads, this one has no try block, so exceptions from the
			// manager reach the caller.
			this.childFormLevel = -1;
			lfView.setBackKeyClose(canback);
			FrameworkManager.getInstance().showForm(this.context, lfView,
					formlevel);
		}
	}


	/**
	 * 关闭子窗体
	 */
	protected void closeChildForm() {
			// -1 means no child is tracked; the level is not reset after closing, so a second call
			// closes that level again.
			if (-1 != this.childFormLevel) {
				FrameworkManager.getInstance().closeForm(this.childFormLevel,
						true);
			}
	}

	/**
	 * 关闭子窗体
	 * 
	 * @param reset
	 *            是否回调, true-是； false-否
	 */
	protected void closeChildForm(boolean reset) {
			if (-1 != this.childFormLevel){
				FrameworkManager.getInstance().closeForm(this.childFormLevel,
						reset);
			}
	}

	/**
	 * 关闭当前界面对象
	 */
	protected void closeForm() {
		FrameworkManager.getInstance().closeForm(this._formlevel, true);
	}

	/**
	 * 关闭当前界面对象
	 * 
	 * @param onDestroy
	 *            是否回调
	 */
	protected void closeForm(boolean onDestroy) {
		FrameworkManager.getInstance().closeForm(this._formlevel, onDestroy);
	}

	/**
	 * 关闭所有界面
	 */
	protected void closeAllForm() {
		FrameworkManager.getInstance().closeAllForm();
	}

	/**
	 * 设置指定界面是否显示
	 * 
	 * @param isShow
	 *            true-显示 ； false-隐藏
	 */
	protected void setFormVisible(boolean isShow) {
		FrameworkManager.getInstance().setFormVisibleType(this._formlevel,
				isShow);
	}

	/**
	 * 移动界面
	 * 
	 * @param x
	 *            X坐标
	 * @param y
	 *            Y坐标
	 */
	protected void moveForm(int x, int y) {
		FrameworkManager.getInstance().moveForm(this._formlevel, x, y);
	}

	/**
	 * 添加ILSMsgListener监听对象
	 * 
	 * @param listener
	 *            消息处理接口
	 */
	protected void addILSMsgListener(ILSMsgListener listener) {
		FrameworkManager.getInstance().addILSMsgListener(listener);
	}

	/**
	 * 删除ILSMsgListener监听对象
	 * 
	 * @param listener
	 *            消息处理接口
	 */
	protected void removeILSMsgListener(ILSMsgListener listener) {
		// null 表示删除本视图自身
		FrameworkManager.getInstance().removeILSMsgListener(listener == null && this instanceof ILSMsgListener ? (ILSMsgListener) this : listener);
	}

	/**
	 * 消息处理，系统消息
	 * 
	 * @param msgID
	 *            消息ID
	 * @param args
	 *            消息参数
	 */
	protected void LSMsgCall(int msgID, Object... args) {
		FrameworkManager.getInstance().LSMsgCall(msgID, args);
	}

	/**
	 * 添加ILFMsgListener监听对象
	 * 
	 * @param listener
	 *            消息处理接口
	 */
	public void addILFMsgListener(ILFMsgListener listener) {
		// Registers this view with the manager on every call, even when the listener is already
		// present.
		FrameworkManager.getInstance().addLFView(this);
		if (null != this.msgListeners) {
			for (int index = 0; index < this.msgListeners.size(); index++) {
				ILFMsgListener item = this.msgListeners.get(index);
				// Duplicates are detected by identity, not equals, so two equal but distinct
				// listeners are both kept.
				if (item == listener) {
					return;
				}
			}
			this.msgListeners.add(listener);
		}
	}

	/**
	 * 删除ILFMsgListener监听对象
	 * 
	 * @param listener
	 *            消息处理接口
	 */
	protected void removeILFMsgListener(ILFMsgListener listener) {
		if (null != this.msgListeners) {
			// null 表示删除本视图自身
			this.msgListeners.remove(listener == null && this instanceof ILFMsgListener ? (ILFMsgListener) this : listener);
		}
	}

	/**
	 * 消息处理，界面消息
	 * 
	 * @param msgID
	 *            消息ID
	 * @param args
	 *            消息参数
	 */
	public Object LFMsgCall(int msgID, Object... args) {
		try {
			if (null != this.msgListeners) {
				for (int index = 0; index < this.msgListeners.size(); index++) {
					ILFMsgListener listener = this.msgListeners.get(index);
					if (null != listener) {
						// 消息-10和-11时，监听者返回非true的结果则中断并返回该结果
						if (-10 == msgID || -11 == msgID) {
							Object ret = listener.onLFMsg(msgID, args);
							if (null != ret) {
								// Boolean.valueOf on the text means any value other than "true",
								// such as "yes" or "1", counts as false and ends the loop.
								boolean isTrue = Boolean.valueOf(ret.toString());
								if (isTrue == false) {
									return ret;
								}
							}
						} else {
							listener.onLFMsg(msgID, args);
						}
					}
				}
			}
			
			// 如果是子窗体，通知上一层界面
			if (true == this.childView && -10 == msgID) {
				// Relies on the child sitting exactly one level above its parent, as showChildForm
				// arranges.
				Form form = FrameworkManager.getInstance().getForm(this._formlevel - 1);
				if (form != null && form.getLFView() != null) {
					Object ret = form.getLFView().LFMsgCall(-11, this);
					if (null != ret) {
						boolean isTrue = Boolean.valueOf(ret.toString());
						if (isTrue == false) {
							return ret;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 获取指定界面的Body控件，(布局文件的root控件)
	 * 
	 * @return 指定界面的Body控件，(布局文件的root控件)
	 */
	protected LinearLayout getBodyView() {
		return FrameworkManager.getInstance().getFormBodyView(this._formlevel);
	}

	/**
	 * 获取指定界面的TitlebuttonContentView控件
	 * 
	 * @return 指定界面的TitlebuttonContentView控件
	 */
	protected LinearLayout getTitlebuttonContentView() {
		return FrameworkManager.getInstance().getFormTitlebuttonContentView(
				this._formlevel);
	}

	/**
	 * 设置是否显示一键切换按钮
	 * 
	 * @param isShow
	 *            true-显示；false-不显示
	 */
	protected void setShowSwitchButton(boolean isShow) {
		FrameworkManager.getInstance().setFormShowSwitchButton(this._formlevel,
				isShow);
	}

	/**
	 * 获取当前屏幕密度
	 * 
	 * @return 返回分辨率密度值
	 */
	protected float getDensity() {
		return FrameworkManager.getInstance().getDensity();
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @return 返回屏幕宽度
	 */
	protected int getWinWidth() {
		return FrameworkManager.getInstance().getWinwidth();
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @return 返回屏幕高度
	 */
	protected int getWinHeight() {
		return FrameworkManager.getInstance().getWinheight();
	}

	/**
	 * 清理缓存
	 */
	protected void cleanCache() {
		FrameworkManager.getInstance().cleanCache(this.context);
	}

	/**
	 * 下载服务器文件到业务目录下的 dir/name, 返回本地路径, 失败返回 null
	 */
	protected String getFile(String url, String dir, String name, boolean isCover) {
		return new com.quarador.android.file.LFileHelper(this.context).getFile(url, dir, name, isCover);
	}

	/**
	 * 用WPS打开本地文件
	 */
	protected boolean openFile(String path) {
		return new com.quarador.android.file.LFileHelper(this.context).openFile(path);
	}

	/**
	 * 是否有SIM卡
	 * 
	 * @return true-有SIM卡； false-没有SIM卡
	 */
	protected boolean hasSimCard() {
		return FrameworkManager.getInstance().hasSimCard(this.context);
	}

	/**
	 * 打电话
	 * 
	 * @param number
	 *            电话号码
	 */
	protected void callPhone(String number) {
		FrameworkManager.getInstance().callPhone(this.context, number);
	}

	/**
	 * 发送短信
	 * 
	 * @param number
	 *            电话号码
	 * @param content
	 *            发送的短信文本内容
	 * @param multipart
	 *            发送方式
	 */
	protected void sendMessage(String number, String content, boolean multipart) {
		FrameworkManager.getInstance().sendMessage(this.context, number,
				content, multipart);
	}

	/**
	 * 打开摄像头
	 */
	protected void callCamera() {
		FrameworkManager.getInstance().callCamera(this.context);
	}

	/**
	 * 设置加锁密码
	 * 
	 * @param userId
	 *            用户名
	 * @param lockPassword
	 *            加锁密码
	 */
	public void setLockPassword(String userId, int lockPassword) {
		FrameworkManager.getInstance().setLockPassword(this.context, userId,
				lockPassword);
	}

	/**
	 * 设置自动登录
	 * 
	 * @param userId
	 *            用户名
	 * @param autoLogin
	 *            自动登录标志
	 */
	public void setAutoLogin(String userId, int autoLogin) {
		FrameworkManager.getInstance().setAutoLogin(this.context, userId,
				autoLogin);
	}

	/**
	 * 读取自动登录
	 * 
	 * @param userId
	 *            用户名
	 */
	public int getAutoLogin(String userId) {
		return FrameworkManager.getInstance().getAutoLogin(this.context, userId);
	}

	/**
	 * 获取加锁密码
	 * 
	 * @param userId
	 *            用户名
	 */
	public int getLockPassword(String userId) {
		return FrameworkManager.getInstance().getLockPassword(this.context,
				userId);
	}

}
