package com.quarador.android;

/**
 * Listener on a view's message bus (LFView.LFMsgCall); for -10/-11 a result other than "true" vetoes the close.
 */
public interface ILFMsgListener {
    /**
     * The count and types of args depend on msgId.
     */
    public abstract Object onLFMsg(int msgId, Object... args);
}
