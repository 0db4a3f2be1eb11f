/*
 * Contract for a component that supplies its view and releases its resources when destroyed.
 */
package com.quarador.android.template;

import android.view.View;

public interface ITemplate {
	View getView();
	void OnDestroy();
}
