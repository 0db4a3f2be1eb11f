package com.quarador.android.workflow;

import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;

/**
 * Callback for the result of a workflow step, either sent or cancelled.
 */
public abstract interface LWFlowHelperListener
{
	/***
	 * 发送流程之后用的接口
	 * 
	 * @param mWMBRunningData
	 * @param sendState
	 */
	void onLWFlowSend(WMBRunningData mWMBRunningData, int sendState);

	/***
	 * 取消流程之后的回调函数
	 * 
	 * @param mWMBRunningData
	 */
	void onLWFlowHelperCancel(WMBRunningData mWMBRunningData);
}
