package com.quarador.android.widget;

/**
 * No-argument callback named for a visibility change notification.
 */
public interface OnVisibilityChangerListener {
    void onChanger();
}
