package com.quarador.android.widget.checkmenu;

/**
 * Told by LImgCheckButton when it is clicked, with its event tag and checked state.
 */
public interface OnLImgButtonCheckListener {
	Object onLImgButtonCheckListener(LImgCheckButton imgCheckBtn, String eventTag, boolean ischecked);
}
