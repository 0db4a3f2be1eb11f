package com.quarador.android.workflow;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.quarador.LWFP.BLL.Cache.OrganTree.OrganTreeNode;
import com.quarador.LWFP.BLL.Cache.OrganTree.OrganizationTree;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.android.widget.LSortListView;

/**
 * 流程发送界面 (formerly LWFSendToView): the send page LWorkFlowHelper opens for its default type.
 * It is the phone send page (actions, 承办人, 抄送人, 表单, 小纸条) with the helper's extra settings;
 * the owner, copy and note sub-forms report their changes back through the methods below.
 */
public class LWorkFlowView extends LWorkFlowPhoneView {
	private int _type = 0;
	private int _treeExpansionLevel = 1;

	public LWorkFlowView(Context c) {
		super(c);
	}

	public void setType(int type) {
		_type = type;
	}

	public void setTreeExpansionLevel(int level) {
		_treeExpansionLevel = level;
	}

	public void setLTabTitleViewHeight(int height) {
		_ltabHeight = height;
	}

	public void setOnLWorkFlowViewResultListener(final OnLWorkFlowViewResultListener listener) {
		// A null listener is passed on as null, so clearing this listener also clears the phone
		// view's one.
		setOnLWorkFlowPhoneViewResultListener(listener == null ? null : new OnLWorkFlowPhoneViewResultListener() {
			public void onLWorkFlowPhoneViewResult(WMBRunningData runningData, int resultCode) {
				listener.onLWorkFlowViewResult(runningData, resultCode);
			}
		});
	}

	public void setOnLWorkFlowViewNoteSaveBackgroundThreadLinstener(final OnLWorkFlowViewNoteSaveBackgroundThreadLinstener listener) {
		// Same wrapping. The listener's return value says whether the note was cached.
		setOnLWorkFlowPhoneViewNoteSaveBackgroundThreadLinstener(listener == null ? null : new OnLWorkFlowPhoneViewNoteSaveBackgroundThreadLinstener() {
			public boolean onLWorkFlowPhoneViewNoteSave(String note) {
				return listener.onLWorkFlowViewNoteSave(note);
			}
		});
	}

	/** 抄送人选中状态改变 */
	public void changeCSManSelectedData(boolean checked, OrganTreeNode node) {
		// Pages are found by tab title, so the tab must keep the title "抄送" or this lookup returns
		// null.
		LSortListView list = getList("抄送");
		// Does nothing when the copy page is missing or not a list, or when node is null.
		if (list != null && node != null) {
			list.setCheckedById(node.getID(), checked);
		}
	}

	/** 清空抄送人 */
	public void clearCSMan() {
		LSortListView list = getList("抄送");
		if (list != null) {
			list.setCheckedAll(false);
		}
	}

	/**
	 * Only stored; the copy page is not refreshed here.
	 */
	public void setCsmanTreeData(OrganizationTree tree) {
		_csData = tree;
	}

	/** 设置承办人选中状态 */
	public void setChecked(String id, boolean checked) {
		// Same title lookup as above, on the "承办" tab.
		LSortListView list = getList("承办");
		if (list != null) {
			list.setCheckedById(id, checked);
		}
	}

	public void setChecked(boolean checked) {
		LSortListView list = getList("承办");
		if (list != null) {
			list.setCheckedAll(checked);
		}
	}

	/** 保存小纸条 */
	public void saveNoteData(String note) {
		// Stored even when there is no note page, so the value is kept either way.
		_noteData = note;
		View v = getPage("小纸条");
		// The text is shown only when the note page is an EditText.
		if (v instanceof EditText) {
			((EditText) v).setText(note);
		}
	}

	/**
	 * Null when the page is missing or is not an LSortListView.
	 */
	private LSortListView getList(String key) {
		View v = getPage(key);
		return v instanceof LSortListView ? (LSortListView) v : null;
	}

	/**
	 * Tab index i maps to pager item i. Returns the first tab whose data equals key, and null
	 * until both the tab and the pager exist.
	 */
	private View getPage(String key) {
		if (_ltab != null && _lviewpager != null) {
			for (int i = 0; i < _ltab.getCount(); i++) {
				if (key.equals(_ltab.getData(i))) {
					return _lviewpager.getItem(i);
				}
			}
		}
		return null;
	}

	public interface OnLWorkFlowViewNoteSaveBackgroundThreadLinstener {
		public boolean onLWorkFlowViewNoteSave(String note); //参数：小纸条内容，返回值：小纸条缓存是否成功
	}
}
