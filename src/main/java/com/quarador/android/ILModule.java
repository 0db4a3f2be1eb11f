/*
 * Defines how a module takes data, refreshes and releases itself.
 */
package com.quarador.android;

public interface ILModule {
    // 带参数数据的更新
    public abstract void setData(Object object);
    
    // 刷新
    public abstract void refresh();
	
	public abstract void OnDestroy();

}
