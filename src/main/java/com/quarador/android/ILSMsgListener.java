package com.quarador.android;

/**
 * Listener on the app-wide message bus (FrameworkManager.LSMsgCall); returning Boolean.TRUE stops the dispatch.
 */
public interface ILSMsgListener {
    /**
     * The count and types of args depend on msgId.
     */
    public abstract Object onLSMsg(int msgId, Object... args);
}
