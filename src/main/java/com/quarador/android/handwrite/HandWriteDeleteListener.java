package com.quarador.android.handwrite;

/**
 * 删除按钮监听
 *
 */
public interface HandWriteDeleteListener {
	/**
	 * 按钮的点击事件
	 */
    void onDeleteClick();
}
