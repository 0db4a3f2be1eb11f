package com.quarador.android.handwrite;

/**
 * Keys of the handwriting keyboard (HandWriteKeyBoardView) told to the editing view.
 */
public interface OnHandWriteListener {
	public void onAddBitmapClick(ImgBean imgBean);

	public void onNewLine();

	public void onClose();

	public void onDeleteAll();

	public void onDelete();

	public void onClickSymbol(int symbol);
}
