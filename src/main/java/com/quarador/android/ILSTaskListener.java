package com.quarador.android;

/**
 * Timer task run by LFActivity every interval set with setILSTaskListener.
 */
public interface ILSTaskListener {
    public abstract void OnTask();
}
