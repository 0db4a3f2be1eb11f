/*
 * Callback told that a user's status changed, both passed as strings.
 */
package com.quarador.android.im;

public interface IPersonStatusListenter {

	void onStatusChange(String status, String user);

}
