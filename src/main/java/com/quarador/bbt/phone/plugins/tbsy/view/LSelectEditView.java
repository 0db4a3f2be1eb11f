/*
 * Compound input view: a title label, a clickable type selector and an EditText, all inflated from
 * the lselecteditview layout. Tapping the selector opens a dialog that lists the content strings
 * of the EntityBean array through LselectEditViewAdpter. Picking an entry updates titleName,
 * currentIndex and the selector text, notifies the select listener and closes the dialog. When the
 * EditText loses focus, the current title, text and index go to the focus listener. onDestory
 * drops the view references, and the setters that check for null then do nothing.
 */
package com.quarador.bbt.phone.plugins.tbsy.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.FrameworkManager;
import com.quarador.android.widget.ITitleFocusChangeSelectListListener;
import com.quarador.android.widget.ITitleSelectListListener;
import com.quarador.bbt.phone.R;

public class LSelectEditView extends LinearLayout implements View.OnClickListener,
		View.OnFocusChangeListener, AdapterView.OnItemClickListener {

	private View _view;
	private EditText ed_content;
	private TextView titlelselectlistview_title = null;
	private TextView lselecteditview_type = null;
	private LinearLayout lselecteditview_layout = null;
	private LinearLayout lselecteditview_type_layout = null;
	private String currentContent = null;
	private String titleName = null;
	/**
	 * -1 means no entry has been chosen yet; otherwise it indexes titleBeans.
	 */
	private int currentIndex = -1;
	/**
	 * The same array reference is held by the dialog adapter after setTitleBeans.
	 */
	private EntityBean[] titleBeans = null;
	private Context _context;
	/**
	 * Screen density from FrameworkManager; the width setters multiply their argument by it.
	 */
	private float _density;
	private ITitleSelectListListener iTitleSelectListListener = null;
	private ITitleFocusChangeSelectListListener iTitleFocusChangeSelectListListener = null;

	private ListView lselecteditview_dialog_list;
	private LselectEditViewAdpter lselectEditViewAdpter;
	private Dialog dialog;

	public int getCurrentIndex() {
		return currentIndex;
	}

	public String getTitleName() {
		return titleName;
	}

	/**
	 * Updates both the EditText and the cached copy that getCurrentContent falls back to once the
	 * EditText is gone.
	 */
	public void setCurrentContent(String content) {
		if (ed_content != null)
			ed_content.setText(content);
		currentContent = content;
	}

	/**
	 * Refreshes the cache from the EditText when it exists, so the result reflects what the user
	 * typed.
	 */
	public String getCurrentContent() {
		if (ed_content != null)
			currentContent = ed_content.getText().toString();
		return currentContent;
	}

	/**
	 * Passes the array to the adapter and refreshes the dialog list. The list stays empty until
	 * this is called, because initView gives the adapter a null array.
	 */
	public void setTitleBeans(EntityBean[] titleBeans) {
		if (lselectEditViewAdpter != null) {
			lselectEditViewAdpter.setEntityBeans(titleBeans);
			lselectEditViewAdpter.notifyDataSetChanged();
		}
		this.titleBeans = titleBeans;
	}

	public void setiTitleFocusChangeSelectListListener(
			ITitleFocusChangeSelectListListener iTitleFocusChangeSelectListListener) {
		this.iTitleFocusChangeSelectListListener = iTitleFocusChangeSelectListListener;
	}

	public void setiTitleSelectListListener(
			ITitleSelectListListener iTitleSelectListListener) {
		this.iTitleSelectListListener = iTitleSelectListListener;
	}

	public LSelectEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
		initView();
	}

	public LSelectEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		_context = context;
		initView();
	}

	public LSelectEditView(Context context) {
		super(context);
		_context = context;
		initView();
	}

	/**
	 * Accepts only 0 <= Index < titleBeans.length. For example, with three beans, currentIndex 0
	 * and bean 2's content "B", setCurrentIndex(2) clears isSelect on bean 0, sets it on bean 2,
	 * makes currentIndex 2 and titleName "B", and shows "B" in the selector. The isSelect flags
	 * move before the content check, so an entry with empty content is flagged while currentIndex
	 * and titleName keep their old values.
	 */
	public void setCurrentIndex(int Index) {
		if (titleBeans == null
				|| (titleBeans != null && titleBeans.length <= Index)) {
			return;
		}
		if (Index < 0) {
			return;
		}
		if (titlelselectlistview_title != null) {
			if (currentIndex >= 0 && titleBeans.length > currentIndex) {
				titleBeans[currentIndex].set("isSelect", false);
			}
			EntityBean bean = titleBeans[Index];
			if (bean != null) {
				bean.set("isSelect", true);
				String content = bean.getString("content", null);
				if (content != null && !"".equals(content)) {
					currentIndex = Index;
					titleName = content;
					lselecteditview_type.setText(content);
				}
			}
		}
	}

	/**
	 * Applies visibility only to the inner layout; this view's own visibility is not changed
	 * through this method.
	 */
	@Override
	public void setVisibility(int visibility) {
		if (lselecteditview_layout != null) {
			lselecteditview_layout.setVisibility(visibility);
		}
	}

	public void setTextSize(float textSize) {
		if (ed_content != null)
			ed_content.setTextSize(textSize);
	}

	public void setTextColor(int textColor) {
		if (ed_content != null)
			ed_content.setTextColor(textColor);
	}

	public void setTitle(String title) {
		if (titlelselectlistview_title != null)
			titlelselectlistview_title.setText(title);
	}

	public void setTitleTextSize(float textSize) {
		if (titlelselectlistview_title != null)
			titlelselectlistview_title.setTextSize(textSize);
	}

	/**
	 * The argument is scaled by density: 100 at density 1.5 gives 150 px. Values of zero or less
	 * are ignored. Any existing layout params on the title are replaced, with 1 px margins on
	 * every side except the right.
	 */
	public void setTitleWidth(int pixel) {
		if (pixel <= 0) {
			return;
		}
		int _titleWidth = (int) (pixel * _density);
		LayoutParams layoutParams = new LayoutParams(_titleWidth,
				LayoutParams.WRAP_CONTENT);
		if (layoutParams != null)
			layoutParams.setMargins(1, 1, 0, 1);
		titlelselectlistview_title.setLayoutParams(layoutParams);
	}

	public void setSelectTitle(String selectTitle) {
		if (lselecteditview_type != null) {
			lselecteditview_type.setText(selectTitle);
		}
	}

	/**
	 * Same scaling and margins as setTitleWidth, applied to the selector container instead of the
	 * title.
	 */
	public void setSelectTitleWidth(int pixel) {
		if (pixel <= 0) {
			return;
		}
		int selectTitleWidth = (int) (pixel * _density);
		LayoutParams layoutParams = new LayoutParams(selectTitleWidth,
				LayoutParams.WRAP_CONTENT);
		if (layoutParams != null)
			layoutParams.setMargins(1, 1, 0, 1);
		lselecteditview_type_layout.setLayoutParams(layoutParams);
	}

	public void setSelectTitleTextSize(float textSize) {
		if (lselecteditview_type != null) {
			lselecteditview_type.setTextSize(textSize);
		}
	}

	/**
	 * Unlike getCurrentContent, it leaves the cached content alone and returns null once the
	 * EditText is gone.
	 */
	public String getValue() {
		String value = null;
		if (ed_content != null)
			value = ed_content.getText().toString();
		return value;
	}

	/**
	 * Reads density first so the width setters can use it. Each view is looked up only while its
	 * field is still null. The selection dialog and its adapter are created once per view.
	 * Listeners are registered last because regEvent needs the views found here.
	 */
	private void initView() {
		_density = FrameworkManager.getInstance().getDensity();
		if (_context != null) {
			LayoutInflater inflater = LayoutInflater.from(_context);
			if (inflater != null) {
				if (_view == null) {
					_view = inflater.inflate(R.layout.lselecteditview, null);
					this.addView(_view, new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT));
				}
				if (lselecteditview_layout == null)
					lselecteditview_layout = (LinearLayout) _view
							.findViewById(R.id.lselecteditview_layout);
				if (lselecteditview_type_layout == null)
					lselecteditview_type_layout = (LinearLayout) _view
							.findViewById(R.id.lselecteditview_type_layout);

				if (titlelselectlistview_title == null)
					titlelselectlistview_title = (TextView) _view
							.findViewById(R.id.lselecteditview_title);
				if (this.lselecteditview_type == null)
					this.lselecteditview_type = (TextView) _view
							.findViewById(R.id.lselecteditview_type);

				if (ed_content == null)
					ed_content = (EditText) _view
							.findViewById(R.id.lselectedit_content_editview);

				dialog = new Dialog(_context, R.style.mainpage_processDialog);
				View view = View.inflate(_context,
						R.layout.lselecteditview_dialog, null);
				if (view != null) {
					lselecteditview_dialog_list = (ListView) view
							.findViewById(R.id.lselecteditview_dialog_list);
					lselectEditViewAdpter = new LselectEditViewAdpter(_context);
					lselectEditViewAdpter.setEntityBeans(titleBeans);
					lselecteditview_dialog_list
							.setAdapter(lselectEditViewAdpter);
					dialog.setContentView(view);
				}
				regEvent(true);
			}
		}
	}

	/**
	 * true attaches this object to the selector click, the EditText focus change and the dialog
	 * list item click; false detaches whichever of these views are still referenced.
	 */
	private void regEvent(boolean reg) {
		if (reg) {
			if (lselecteditview_type_layout != null)
				lselecteditview_type_layout.setOnClickListener(this);
			if (ed_content != null)
				ed_content.setOnFocusChangeListener(this);
			if (lselecteditview_dialog_list != null)
				lselecteditview_dialog_list.setOnItemClickListener(this);
		} else {
			if (lselecteditview_type_layout != null)
				lselecteditview_type_layout.setOnClickListener(null);
			if (ed_content != null)
				ed_content.setOnFocusChangeListener(null);
			if (lselecteditview_dialog_list != null)
				lselecteditview_dialog_list.setOnItemClickListener(null);
		}
	}

	/**
	 * Writes the bean's content into the title label rather than the selector and fills the
	 * EditText. It does not change currentIndex or titleName, and does nothing when the index is
	 * out of range or the content is empty.
	 */
	public void setIndexAndContent(int index, String content) {
		if (index < 0 || titleBeans == null
				|| (titleBeans != null && titleBeans.length <= index)) {
			return;
		}
		if (this.titlelselectlistview_title != null) {
			EntityBean bean = titleBeans[index];
			String title = bean.getString("content", null);
			if (title != null && !"".equals(title)) {
				this.titlelselectlistview_title.setText(title);
				if (ed_content != null) {
					ed_content.setText(content);
				}
			}
		}
	}

	/**
	 * Only the selector container is registered for clicks, so this opens the selection dialog.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.lselecteditview_type_layout && dialog != null)
			dialog.show();
	}

	/**
	 * Reports only on losing focus, so the hasFocus value passed on is always false.
	 * currentContent is refreshed just before the call, so the listener receives the typed text.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (v == ed_content) {
				if (iTitleFocusChangeSelectListListener != null) {
					if (ed_content != null)
						currentContent = ed_content.getText().toString();
					iTitleFocusChangeSelectListListener
							.setOnTitleFocusChange(LSelectEditView.this,
									titleName, currentContent, currentIndex,
									hasFocus);
				}
			}

		}
	}

	public void onDestory() {
		titlelselectlistview_title = null;
		lselecteditview_type = null;
		ed_content = null;
		lselecteditview_layout = null;
		lselecteditview_type_layout = null;
		titleBeans = null;
		regEvent(false);
	}

	/**
	 * Valid positions update titleName, currentIndex and the selector text, then notify the select
	 * listener. Unlike setCurrentIndex, it leaves the isSelect flags untouched. The dialog is
	 * cancelled even when the position is rejected.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (titleBeans != null && position >= 0
				&& titleBeans.length > position) {
			EntityBean entityBean = titleBeans[position];
			if (entityBean != null) {
				titleName = entityBean.getString("content");
				currentIndex = position;
				if (lselecteditview_type != null) {
					lselecteditview_type.setText(titleName);
				}
				if (iTitleSelectListListener != null) {
					iTitleSelectListListener.setOnTitleSelectList(
							LSelectEditView.this, titleName, position);
				}
			}
		}

		if (dialog != null) {
			dialog.cancel();
		}
	}
}
