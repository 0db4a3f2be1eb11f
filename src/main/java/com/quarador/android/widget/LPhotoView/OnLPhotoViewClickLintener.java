/*
 * Receives the ImageBean list when a photo view click is reported.
 */
package com.quarador.android.widget.LPhotoView;

import java.util.List;

public interface OnLPhotoViewClickLintener
{
	/**
	 * 回调
	 * 
	 * @param lists
	 */
	void OnLPhotoViewClick(List<ImageBean> lists);
}
