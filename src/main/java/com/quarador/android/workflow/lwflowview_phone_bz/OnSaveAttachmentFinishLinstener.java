/*
 * Callback whose one method receives an AttachmentFather when a caller invokes it.
 */
package com.quarador.android.workflow.lwflowview_phone_bz;

public interface OnSaveAttachmentFinishLinstener {
	public void onSaveAttFinish(AttachmentFather att);
}
