/*
 * Callbacks for connection lifecycle events, from connecting and reconnect attempts to closure,
 * login and logout; imManager relays each to every registered listener.
 */
package com.quarador.android.im;

public interface	IconnStatusListenter {

	public void connectionSuccessful();	// 连接已经建立
	public void reConnectionSuccessful();
	public void reConnectionFailed();	// 重连失败
	public void reConnectingIn(int seconds);	// 重连的间隔，正在尝试连接
	public void connectionClosedOnError();	// 以错误的原因断开链接
	public void connectionClosed();	//连接已经断开。
	public void loginSuccessful();		// 登陆成功
	public void logoutSuccessful();		// 注销成功

}
