/*
 * Callback for an incoming message, given its type, sender and payload as strings.
 */
package com.quarador.android.im;

public interface IMessageListenter {

	void onMessage(String type, String from, String data);

}
