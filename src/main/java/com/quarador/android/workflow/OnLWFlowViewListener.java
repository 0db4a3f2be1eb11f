package com.quarador.android.workflow;

import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;

/**
 * Callbacks for a workflow view; the paired before and after methods mark the stages of reading,
 * saving and sending.
 */
public interface OnLWFlowViewListener
{
	// 开始初始化界面()
	void onStartInitUI();

	// 前置读取
	void onBeforeReadFinish();

	// 读取数据完成()
	void onReadFinish();

	// 前置保存()
	void onBeforeSave();

	// 保存
	void onSave(WMBRunningData rd);

	// 前置发送()
	void onBeforeSend();

	// 发送
	void onSend(WMBRunningData rd);

	// 刷新数据完成
	void onRefreshFinish(WMBRunningData rd);

	// 销毁
	void OnDestroy();
}
