package com.quarador.android.workflow;

import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;

/**
 * Result of the send page LWorkFlowView: 1 sent (with the new data), 0 cancelled, -1 failed.
 */
public interface OnLWorkFlowViewResultListener
{
	/**
	 * Check resultCode first: runningData carries the new data only when it is 1.
	 */
	void onLWorkFlowViewResult(WMBRunningData runningData, int resultCode);
}
