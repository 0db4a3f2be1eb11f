package com.quarador.android.workflow;

import android.view.View;

import com.quarador.LWFP.BO.Extend.lwfpattachment;

/**
 * An attachment panel of the older flow screens: built by init, filled by setAttachments, and
 * reporting taps on an attachment through onAttachmentClickListener.
 */
public interface IAttachment
{
	/**
	 * Build the panel first; getView and setAttachments come after it.
	 */
	void init();

	View getView();

	void setAttachments(lwfpattachment[] attachments);

	void setOnAttachmentClick(onAttachmentClickListener listener);

	void OnDestroy();
}
