package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Search box of LSortListView: tells its listener each new text.
 */
public class LSortListViewEditView extends EditText implements TextWatcher {
	public interface OnLSortListViewEditViewTextChangedListener {
		void onLSortListViewEditViewTextChanged(String filter);
	}

	private OnLSortListViewEditViewTextChangedListener _listener = null;

	public LSortListViewEditView(Context context) {
		super(context);
		setSingleLine(true);
		setHint("搜索");
		setBackgroundColor(Color.WHITE);
		// The view listens to its own text, so the listener hears every change, including setText
		// from code.
		addTextChangedListener(this);
	}

	public void setTextChangedListener(OnLSortListViewEditViewTextChangedListener l) {
		_listener = l;
	}

	public void clearSearchEditTextFocus() {
		clearFocus();
		// Hiding the keyboard needs the window token, so the view must be attached.
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (null != imm) {
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (null != _listener) {
			// The listener gets the whole current text, not the part that changed.
			_listener.onLSortListViewEditViewTextChanged(s.toString());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
