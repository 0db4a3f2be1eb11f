package com.quarador.android.workflow;

import android.content.Context;
import android.view.View;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.LFView;
import com.quarador.android.workflow.lwflowview_phone_bz.AttachmentFather;

import java.util.List;

/**
 * Base for the pad and phone flow screens. Apart from the abstract setters, every method is an
 * empty default that does nothing unless a subclass overrides it.
 */
public abstract class LWFlowViewParent extends LFView {

	/**
	 * Holds the class path handed down by LWFlowView.setClassPath, kept as a public field
	 * subclasses can read.
	 */
	public String classPathString;

	/**
	 * Empty by default, so the name passed in is dropped unless a subclass keeps it.
	 */
	public void setClictName(String clictName) {

	}

	public void setClassPath(String classPathString) {
		this.classPathString = classPathString;

	}

	/**
	 * Written directly by LWFlowView.init before the screen's own init runs. It defaults to saving
	 * attachments before sending.
	 */
	public boolean isSaveAttachment = true;

	public void setOrgType(int orgType) {

	}

	public LWFlowViewParent(Context context) {
		super(context);
	}

	/**
	 * The record id, step history id and workflow name are pushed again on every refresh, so
	 * implementations should expect repeated calls.
	 */
	public abstract void setEntityId(String id);

	public abstract void setStepHistoryId(String id);

	public abstract void setWFName(String name);

	public abstract void setType(int type);

	public abstract void setStartFlow(boolean b);

	/**
	 * Receives the form level of the hosting LWFlowView.
	 */
	public abstract void setLevel(int formLevel);

	// 错误提示
	public String getError() {

		// The default reports no error.
		return null;
	};

	/**
	 * 发送前确认消息
	 * 
	 * @param msg
	 */
	public void setSendToConfirm(String msg) {

	};

	/**
	 * 设置标题栏的背景颜色
	 * 
	 * @param bgColor
	 */
	public void setSendViewTitleBgColor(int bgColor) {

	};

	public void setTitleString(String titleString) {

	}

	public void setTitleGravity(int gravity) {

	}

	public void setTitleTextSize(float textSize) {

	}

	/**
	 * The colour arrives as a float even though colours are ints elsewhere, so overriding
	 * implementations must convert it back.
	 */
	public void setTitleTextColor(float textColor) {

	}

	public void setOnLWFlowViewListener(OnLWFlowViewListener listener) {

	}

	public void setTitleBtnBeans(List<EntityBean> titleBtnBeans) {

	}

	public void setMenuBtnBeans(List<EntityBean> menuBtnBeans) {

	}

	public void setBorderColor(int borderColor) {

	}

	/**
	 * 发送按钮权重
	 * 
	 * @param sendWeight
	 */
	public void setSendWeight(int sendWeight) {

	}

	/**
	 * 保存按钮权重
	 * 
	 * @param saveWeight
	 */
	public void setSaveWeight(int saveWeight) {

	}

	/**
	 * 按钮布局位置居中、靠左、靠右
	 * 
	 * @param btnLayoutgGavity
	 */
	public void setBtnLayoutgGavity(int btnLayoutgGavity) {

	}

	/**
	 * 发送按钮四个方向上的填充值
	 * 
	 * @param sendPaddingLeft
	 * @param sendPaddingTop
	 * @param sendPaddingRight
	 * @param sendPaddingBottom
	 */
	public void setSendPadding(int sendPaddingLeft, int sendPaddingTop,
			int sendPaddingRight, int sendPaddingBottom) {

	}

	/**
	 * 发送按钮四个方向上的外边距值
	 * 
	 * @param sendMarginLeft
	 * @param sendMarginTop
	 * @param sendMarginRight
	 * @param sendMarginBottom
	 */
	public void setSendMargin(int sendMarginLeft, int sendMarginTop,
			int sendMarginRight, int sendMarginBottom) {

	}

	/**
	 * 发送按钮文本大小
	 * 
	 * @param sendTextSize
	 */
	public void setSendTextSize(int sendTextSize) {

	}

	/**
	 * 发送按钮文本
	 * 
	 * @param sendText
	 */
	public void setSendText(String sendText) {

	}

	/**
	 * 发送按钮宽度
	 * 
	 * @param sendWidth
	 */
	public void setSendWidth(int sendWidth) {

	}

	/**
	 * 发送按钮高度
	 * 
	 * @param sendHeigh
	 */
	public void setSendHeigh(int sendHeigh) {

	}

	/**
	 * 发送按钮文本颜色
	 * 
	 * @param sendTextColor
	 */
	public void setSendTextColor(int sendTextColor) {

	}

	/**
	 * 发送按钮背景(可设置图片资源文件)
	 * 
	 * @param sendBg
	 */
	public void setSendBg(int sendBg) {

	}

	/**
	 * 保存按钮四个方向上的填充值
	 * 
	 * @param savePaddingLeft
	 * @param savePaddingTop
	 * @param savePaddingRight
	 * @param savePaddingBottom
	 */
	public void setSavePadding(int savePaddingLeft, int savePaddingTop,
			int savePaddingRight, int savePaddingBottom) {

	}

	/*
	 * 保存按钮四个方向上的外边距值
	 */
	public void setSaveMargin(int saveMarginLeft, int saveMarginTop,
			int saveMarginRight, int saveMarginBottom) {

	}

	/**
	 * 保存按钮文本大小
	 * 
	 * @param saveTextSize
	 */
	public void setSaveTextSize(int saveTextSize) {

	}

	/**
	 * 保存按钮文本
	 * 
	 * @param saveText
	 */
	public void setSaveText(String saveText) {

	}

	/**
	 * 保存按钮宽度
	 * 
	 * @param saveWidth
	 */
	public void setSaveWidth(int saveWidth) {

	}

	/**
	 * 保存按钮高度
	 * 
	 * @param saveHeigh
	 */
	public void setSaveHeigh(int saveHeigh) {

	}

	/**
	 * 保存按钮文本颜色
	 * 
	 * @param saveTextColor
	 */
	public void setSaveTextColor(int saveTextColor) {

	}

	/**
	 * 保存按钮背景(可设置图片资源文件)
	 * 
	 * @param saveBg
	 */
	public void setSaveBg(int saveBg) {

	}

	/**
	 * 控制前端显示按钮 添加额外按钮
	 * 
	 * @param extraModes
	 */
	public void setExtraModes(List<String> extraModes) {

	}

	/**
	 * 回传确认框说明
	 * 
	 * @param formConfirmString
	 */
	public void setConfirmBody(String formConfirmString) {

	}

	/**
	 * The hosting view passes true by default and false when no approval opinion needs to be
	 * entered.
	 */
	public void setShowConfirm(boolean showConfirm) {

	}

	/**
	 * 添加头标题视图
	 * 
	 * @param view
	 */
	public void addHeadView(View view) {

	}

	/**
	 * 添加底部视图
	 * 
	 * @param view
	 */
	public void addFootView(View view) {

	}

	/**
	 * 关闭按钮事件,需要重写的
	 */
	public void closeBtnEvent() {

	}

	/**
	 * 保存按钮事件,需要重写的
	 */
	public void saveBtnEvent() {

	}

	/**
	 * 发送按钮事件,需要重写的
	 */
	public void sendBtnEvent() {

	}

	/**
	 * 阅读按钮事件,需要重写的
	 */
	public void readBtnEvent() {

	}

	/**
	 * 公歌按钮事件,需要重写的
	 */
	public void glBtnEvent() {

	}

	/**
	 * 正文按钮事件,需要重写的
	 */
	public void zwBtnEvent() {

	}

	/**
	 * 附件事件
	 */
	public void fjBtnEvent() {

	}

	/**
	 * 办理流程事件
	 */
	public void blgcBtnEvent() {

	}

	/**
	 * 设置流转事件
	 */
	public void szgzBtnEvent() {

	}

	/**
	 * 历史记录
	 */
	public void historyBtnEvent() {

	}

	/**
	 * 设置附件保存根目录
	 * 
	 * @param attachmentFather
	 */
	public void setAttachmentFather(AttachmentFather attachmentFather) {

	}

	/**
	 * 移除头标题
	 * 
	 */
	public void removeHeadAndFootView() {

	}
}
