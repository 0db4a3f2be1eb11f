/*
 * Hosts a workflow-handling screen inside a form view by choosing a pad or phone implementation of
 * LWFlowViewParent and forwarding to it. Setters only store values on this object; init builds a
 * full-size vertical container, creates the child from viewType, pushes the stored configuration
 * into it, initializes it, adds its view and registers this object for framework messages. Entity
 * id, step history id, workflow name and org type are passed only by refresh, so they can be set
 * after init. The button-event methods forward to the child when one exists, and OnDestroy
 * notifies the listener and the child and then drops every reference.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.quarador.android.FormParameter;
import com.quarador.android.ILFMsgListener;
import com.quarador.android.LFView;
import com.quarador.android.workflow.lwflowview_pad_bz.LWFlowViewPad_BZ;
import com.quarador.android.workflow.lwflowview_phone_bz.AttachmentFather;
import com.quarador.android.workflow.lwflowview_phone_bz.LWFlowViewPhone_BZ;

public class LWFlowView extends LFView implements ILFMsgListener {
	private Context context = null;
	private LinearLayout view = null;

	private String _wfName = null;
	private String _entityId = null;
	private String _stepHistoryId = null;

	private boolean _isstart = false;
	private int _type = 0;
	private int orgType = 0;
	/**
	 * 2:pad 竖屏 3:手机竖屏
	 */
	private int viewType = 0;
	private String _titleString = null;
	private int _titleGravity = Gravity.CENTER_HORIZONTAL;
	private float _titleTextSize = 18;
	private int _titleTextColor = Color.parseColor("#000000");

	private OnLWFlowViewListener _listener = null;

	/**
	 * Stays null until init runs with viewType 1, 2 or 3; every forwarding method checks it first,
	 * so before that they do nothing.
	 */
	private LWFlowViewParent flowView = null;

	private int _borderColor = Color.parseColor("#bfbfbf");
	private boolean showConfirm = true;
	private View headView = null;
	private View footView = null;

	public String classPathString;
	public String clictName;

	public void setClassPathString(String classPathString) {
		this.classPathString = classPathString;

	}

	public void setclictName(String clictName) {
		this.clictName = clictName;
	}

	/**
	 * 带审批意见的回传框：不需要填写意见则设置成false，默认为true
	 * 
	 * @param showConfirm
	 */
	public void setShowConfirm(boolean showConfirm) {
		this.showConfirm = showConfirm;
	}

	public void setBorderColor(int borderColor) {
		this._borderColor = borderColor;
	}

	public int getViewType() {
		return viewType;
	}

	/**
	 * 2： pad竖屏 1、3 : 手机竖屏
	 * 
	 * @param viewType
	 */
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public OnLWFlowViewListener get_listener() {
		return _listener;
	}

	public void set_listener(OnLWFlowViewListener _listener) {
		this._listener = _listener;
	}

	public boolean is_isstart() {
		return _isstart;
	}

	public void set_isstart(boolean _isstart) {
		this._isstart = _isstart;
	}

	public String get_stepHistoryId() {
		return _stepHistoryId;
	}

	public void setStepHistoryId(String _stepHistoryId) {
		this._stepHistoryId = _stepHistoryId;
	}

	public String get_entityId() {
		return _entityId;
	}

	public void setEntityId(String _entityId) {
		this._entityId = _entityId;
	}

	public String get_wfName() {
		return _wfName;
	}

	public void set_wfName(String _wfName) {
		this._wfName = _wfName;
	}

	public int getOrgType() {
		return orgType;
	}

	public void setOrgType(int orgType) {
		this.orgType = orgType;
	}

	public int get_type() {
		return _type;
	}

	public void setType(int _type) {
		this._type = _type;
	}

	public String get_titleString() {
		return _titleString;
	}

	public void set_titleString(String _titleString) {
		this._titleString = _titleString;
	}

	public int get_titleGravity() {
		return _titleGravity;
	}

	public void set_titleGravity(int _titleGravity) {
		this._titleGravity = _titleGravity;
	}

	public float get_titleTextSize() {
		return _titleTextSize;
	}

	public void set_titleTextSize(float _titleTextSize) {
		this._titleTextSize = _titleTextSize;
	}

	public int get_titleTextColor() {
		return _titleTextColor;
	}

	public void set_titleTextColor(int _titleTextColor) {
		this._titleTextColor = _titleTextColor;
	}

	public void setOnLWFlowViewListener(OnLWFlowViewListener listener) {
		this._listener = listener;
	}

	/**
	 * Passed to the child only during init, defaulting to true.
	 */
	private boolean isSaveAttachment = true;

	/**
	 * 发送前保存附件
	 * 
	 * @param isSaveAttachment
	 */
	public void setSaveAttachment(boolean isSaveAttachment) {
		this.isSaveAttachment = isSaveAttachment;
	}

	/**
	 * Passed to the child during init even when it was never set and is still null.
	 */
	private String msg = null;

	/**
	 * 发送前确认的消息显示
	 * 
	 * @param msg
	 */
	public void setSendToConfirm(String msg) {
		this.msg = msg;
	}

	/**
	 * -1 marks "not set", so init forwards only other values; since -1 is also the int for opaque
	 * white (0xFFFFFFFF), passing white is treated as not set.
	 */
	private int sendViewTitleBgColor = -1;

	/**
	 * 设置发送的界面标题颜色
	 * 
	 * @param intColor
	 */
	public void setSendViewTitleBgColor(int intColor) {
		this.sendViewTitleBgColor = intColor;
	}

	public LWFlowView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public FormParameter getFormParameter() {
		FormParameter fp = new FormParameter();
		fp.setWidth(-1);
		fp.setHeight(-1);
		fp.setShowtitle(false);
		return fp;
	}

	@Override
	public View getView() {
		return this.view;
	}

	@Override
	public void init() {
		// -1 is MATCH_PARENT for both dimensions; the same params size the container and the child
		// view added to it.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
		try {
			// Created only on the first init; a later init reuses the existing container.
			if (this.view == null) {
				this.view = new LinearLayout(context);
				this.view.setOrientation(LinearLayout.VERTICAL);
				this.view.setLayoutParams(lp);
			}
			// 没有视图或流程界面时不注册消息监听
			if (this.view == null) {
				return;
			}
			// viewType 2 builds the pad screen, 1 and 3 the phone screen. With any other value,
			// including the default 0, this returns with no content and no message listener.
			changeFlowView(viewType);

			if (this.flowView == null) {
				return;
			}
			// All configuration is pushed before flowView.init(), so the child has it when it
			// builds itself; setters called on this view after init are not forwarded until init
			// runs again.
			if (-1 != this.sendViewTitleBgColor) {
				this.flowView
						.setSendViewTitleBgColor(sendViewTitleBgColor);
			}

			this.flowView.setSendToConfirm(msg);
			this.flowView.setStartFlow(this._isstart);
			this.flowView.setType(_type);

			this.flowView.setClictName(this.clictName);

			this.flowView.setClassPath(this.classPathString);
			this.flowView.setBorderColor(this._borderColor);
			this.flowView.setLevel(getFormLevel());
			this.flowView.setOnLWFlowViewListener(this._listener);
			this.flowView.setShowConfirm(this.showConfirm);
			this.flowView.addHeadView(this.headView);
			this.flowView.addFootView(this.footView);
			this.flowView
					.setAttachmentFather(this.attachmentFather);
			this.flowView.isSaveAttachment = this.isSaveAttachment;

			this.flowView.init();

			if (this.flowView.getView() != null) {
				this.view.addView(this.flowView.getView(), lp);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		regEvent(true);
	}

	/**
	 * true registers this view to receive onLFMsg; false calls the removal with null.
	 */
	private void regEvent(boolean b) {
		if (b) {
			addILFMsgListener(this);
		} else {
			removeILFMsgListener(null);
		}
	}

	/**
	 * 根据viewType 设置加载不同的流程办理界面
	 * 
	 * @param viewType
	 */
	private void changeFlowView(int viewType) {
		// Any other value leaves flowView as it already was.
		switch (viewType) {
		case 2:
			flowView = new LWFlowViewPad_BZ(context);
			break;
		case 1:
		case 3:
			flowView = new LWFlowViewPhone_BZ(context);
			break;
		default:
			break;
		}

	}

	@Override
	public void refresh() {
		try {
			if (this.flowView != null) {

				this.flowView.setEntityId(this._entityId);
				this.flowView.setStepHistoryId(this._stepHistoryId);
				this.flowView.setWFName(this._wfName);
				this.flowView.setOrgType(this.orgType);
				this.flowView.refresh();

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void refreshByTime() {

	}

	@Override
	public void OnDestroy() {
		if (this._listener != null) {
			this._listener.OnDestroy();
		}
		if (this.flowView != null) {
			this.flowView.OnDestroy();
		}
		this.flowView = null;
		this._titleString = null;
		this._listener = null;
		this._entityId = null;
		this._stepHistoryId = null;
		this._wfName = null;
		this.view = null;
		this.context = null;
		this.headView = null;
		this.footView = null;

		super.OnDestroy();
	}

	/**
	 * 添加头标题视图
	 * 
	 * @param view
	 */
	public void addHeadView(View view) {
		this.headView = view;
	}

	/**
	 * 添加底部视图
	 * 
	 * @param view
	 */
	public void addFootView(View view) {
		this.footView = view;
	}

	/**
	 * 关闭按钮事件
	 */
	public void closeBtnEvent() {
		if (this.flowView != null) {
			this.flowView.closeBtnEvent();
		}
	}

	/**
	 * 保存按钮事件
	 */
	public void saveBtnEvent() {
		if (this.flowView != null) {
			this.flowView.saveBtnEvent();
		}
	}

	/**
	 * 发送按钮事件
	 */
	public void sendBtnEvent() {
		if (this.flowView != null) {
			this.flowView.sendBtnEvent();
		}
	}

	/**
	 * 阅读按钮事件
	 */
	public void readBtnEvent() {
		if (this.flowView != null) {
			this.flowView.readBtnEvent();
		}
	}

	/**
	 * 公歌按钮事件
	 */
	public void glBtnEvent() {
		if (this.flowView != null) {
			this.flowView.glBtnEvent();
		}
	}

	/**
	 * 正文按钮事件
	 */
	public void zwBtnEvent() {
		if (this.flowView != null) {
			this.flowView.zwBtnEvent();
		}
	}

	/**
	 * 附件事件
	 */
	public void fjBtnEvent() {
		if (this.flowView != null) {
			this.flowView.fjBtnEvent();
		}
	}

	/**
	 * 办理流程事件
	 */
	public void blgcBtnEvent() {
		if (this.flowView != null) {
			this.flowView.blgcBtnEvent();
		}
	}

	/**
	 * 设置流转事件
	 */
	public void szgzBtnEvent() {
		if (this.flowView != null) {
			this.flowView.szgzBtnEvent();
		}
	}

	/**
	 * 历史记录
	 */
	public void historyBtnEvent() {
		if (this.flowView != null) {
			this.flowView.historyBtnEvent();
		}
	}

	/**
	 * Handed to the child during init, so it must be set before init to have an effect.
	 */
	private AttachmentFather attachmentFather;

	/**
	 * 设置附件保存的路径
	 * 
	 * @param aFather
	 */
	public void setAttachmentPath(AttachmentFather aFather) {
		this.attachmentFather = aFather;
	}

	@Override
	public Object onLFMsg(int id, Object... args) {
		// Message -10 asks the child to remove its head and foot views; every other id is ignored
		// and null is always returned.
		if (id == -10) {
			this.flowView.removeHeadAndFootView();
		}
		return null;
	}
}
