/*
 * Callback for a close action, relayed from SxyjView through EditImgView.
 */
package com.quarador.android.handwrite;

public interface HandWriteCloseListener {
    void onCloseClick();
}
