/*
 * Drives one workflow action step inside a vertical layout. The layout swaps its single child
 * between an error message, an action picker built on LWorkFlowLinkManActionView, and a send form
 * built on LWorkFlowLinkManSendView. setData chooses what to show: an action that finishes or
 * splits the flow is submitted at once, and any other action opens the send form, which later
 * calls back into send(). doSend makes the "wmb_DoAction" call on a worker thread and posts the
 * result to a Handler on the constructing thread. That Handler closes the progress dialog, clears
 * cached rows for the entry and notifies listeners.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Mobile.Object.WMBAction;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.LWFP.BLL.Object.Remind;
import com.quarador.android.Global;
import com.quarador.android.UIManager;
import com.quarador.android.database.LDBHelper;
import com.quarador.android.database.table.LWorkFlowLinkManCacheTable;
import com.quarador.android.widget.LProgressDialog;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.List;

/**
 * Implements the child views' callbacks so picker clicks, send-form title changes, send-button
 * visibility changes and send requests all come back here; title and visibility events are passed
 * on unchanged to this view's own listeners.
 */
public class LWorkFlowLinkManView extends LinearLayout implements
		LWorkFlowLinkManActionView.OnLWorkFlowLinkManActionViewItemClickListener, Handler.Callback,
		LWorkFlowLinkManSendView.OnLWorkFlowLinkManSendViewTitleChangeListener,
		LWorkFlowLinkManSendView.OnLWorkFlowLinkManSendViewSendVisibleChangeListener,
		LWorkFlowLinkManSendView.OnLWorkFlowLinkManSendViewCallSendListener {
	private Context _context = null;
	private float _density = 1f;
	private String _clientName = null;
	private String _serviceName = "leap";
	private String _moduleClassPath = null;
	private LWorkFlowLinkManActionView _actionview = null;
	private LWorkFlowLinkManSendView _sendview = null;
	private LProgressDialog _pdig = null;
	/**
	 * When true, the note text is left out of the action call and is instead handed to the
	 * note-save listener after a non-null result.
	 */
	private boolean _externalnote = false;
	private int _type = 0;
	/**
	 * True after setData was given an explicit action; OnReturn then never falls back to the
	 * action picker.
	 */
	private boolean _onlyDoAction = false;
	private boolean _oneManDoSend = true;
	private WMBRunningData _runData = null;
	/**
	 * Note text kept from the send form when the user goes back, fed into the form the next time
	 * it is filled so a typed note survives switching actions.
	 */
	private String _noteString = null;
	/**
	 * Created in init; the worker thread in doSend posts its result through it so listeners run on
	 * the constructing thread.
	 */
	private Handler _handler = null;

	/**
	 * A null or empty value turns the progress dialog off in doSend.
	 */
	private String _progressDialogTips = "数据处理中，请稍候....";
	private OnLWorkFlowLinkManViewTitleChangeListener _titlechangeListener = null;
	private OnLWorkFlowLinkManViewNoteSaveBackgroundThreadListener _notesaveListener = null;
	private OnLWorkFlowLinkManViewResultListener _resultListener = null;
	private OnLWorkFlowLinkManViewFormCloseListener _formcloseListener = null;
	private OnLWorkFlowLinkManViewSendVisibleChangeListener _sendvisibleListener = null;

	/**
	 * Must be built on a thread with a Looper, because init binds the Handler to the current
	 * thread.
	 */
	public LWorkFlowLinkManView(Context context) {
		super(context);
		_context = context;
		_clientName = null;
		init();
	}

	public interface OnLWorkFlowLinkManViewTitleChangeListener {
		void onLWorkFlowLinkManViewTitleChange(String txt);
	}

	public interface OnLWorkFlowLinkManViewNoteSaveBackgroundThreadListener {
		void onLWorkFlowLinkManViewNoteSave(String txt);
	}

	public interface OnLWorkFlowLinkManViewResultListener {
		/**
		 * resultType is 1 with the returned data on success and -1 with null otherwise, as sent by
		 * handleMessage.
		 */
		void onLWorkFlowLinkManViewResult(WMBRunningData runData, int resultType);
	}

	public interface OnLWorkFlowLinkManViewFormCloseListener {
		void onLWorkFlowLinkManViewFormClose();
	}

	public interface OnLWorkFlowLinkManViewSendVisibleChangeListener {
		void onLWorkFlowLinkManViewSendVisibleChange(int vis);
	}

	public void setOnLWorkFlowLinkManViewTitleChangeListener(
			OnLWorkFlowLinkManViewTitleChangeListener l) {
		_titlechangeListener = l;
	}

	public void setOnLWorkFlowLinkManViewNoteSaveBackgroundThreadListener(
			OnLWorkFlowLinkManViewNoteSaveBackgroundThreadListener l) {
		_notesaveListener = l;
	}

	public void setOnLWorkFlowLinkManViewResultListener(
			OnLWorkFlowLinkManViewResultListener l) {
		_resultListener = l;
	}

	public void setOnLWorkFlowLinkManViewFormCloseListener(
			OnLWorkFlowLinkManViewFormCloseListener l) {
		_formcloseListener = l;
	}

	public void setOnLWorkFlowLinkManViewSendVisibleChangeListener(
			OnLWorkFlowLinkManViewSendVisibleChangeListener l) {
		_sendvisibleListener = l;
	}

	/**
	 * Used only when no client name is set; otherwise doSend calls through the client name.
	 */
	public void setServiceName(String serviceName) {
		_serviceName = serviceName;
	}

	public void setProgressDialogTips(String tips) {
		_progressDialogTips = tips;
	}

	public void setModuleClassPath(String moduleClassPath) {
		_moduleClassPath = moduleClassPath;
	}

	public void setType(int type) {
		_type = type;
	}

	public void setOneManDoSend(boolean oneManDoSend) {
		_oneManDoSend = oneManDoSend;
	}

	public void setExternalNote(boolean issend) {
		_externalnote = issend;
	}

	/**
	 * Handles a single, already chosen action: finishing or splitting actions go straight to
	 * doSend with no form, owners, remind or note; others open the send form with autosend on. The
	 * immediate path needs a non-null current step; any exception here is caught and ignored.
	 */
	public void setData(WMBRunningData data, WMBAction am) {
		try {
			if (data != null && am != null) {
				_onlyDoAction = true;
				_runData = data;
				// getToSplit is a Boolean that may be null, and null counts as not splitting.
				if (am.isToFinish() || (am.getToSplit() != null && am.getToSplit())) {
					doSend(_runData.getCurrentStep().getId(), am.getActionName(), null, null,
							null, null);
				} else {
					initSendView(true, am);
				}
			} else {
				initLogText("流程数据错误");
			}
		} catch (Exception e) {
		} finally {
		}
	}

	/**
	 * Counts the non-null next actions. Exactly one is handled like setData(data, am), more than
	 * one shows the picker, and zero, null data or a null array fall through to the error text.
	 * Example: actions [null, A] counts 1, so A is taken through getFirstActions.
	 */
	public void setData(WMBRunningData data) {
		try {
			String stepId = null;
			if (data != null) {
				_onlyDoAction = false;
				_runData = data;
				// A missing current step leaves stepId null, and it is passed on to doSend as is.
				if (data.getCurrentStep() != null) {
					stepId = data.getCurrentStep().getId();
				}
				if (data.getNextActions() != null) {
					int actioncount = getNextActionsCount(data.getNextActions());
					if (1 == actioncount) {
						WMBAction am = getFirstActions(data.getNextActions());
						if (am != null) {
							if (am.isToFinish()
									|| (am.getToSplit() != null && am.getToSplit())) {
								doSend(stepId, am.getActionName(), null, null, null, null);
							} else {
								initSendView(true, am);
							}
							return;
						}
					} else if (1 < actioncount) {
						initActionsView();
						return;
					}
				}
			}
			initLogText("流程数据错误");
		} catch (Exception e) {
		} finally {
		}
	}

	/**
	 * Submits the form's action name, form, owners, remind and note (node) only when the send
	 * form's check(true, 0L) passes.
	 */
	public void send() {
		try {
			if (_sendview != null && _sendview.check(true, 0L)) {
				doSend(_runData.getCurrentStep().getId(), _sendview.getActionName(),
						_sendview.getActionForm(), _sendview.getOwners(), _sendview.getRemind(),
						_sendview.getNode());
			}
		} catch (Exception e) {
		} finally {
		}
	}

	/**
	 * Returns false when the back request was consumed by going back to the picker or refused by
	 * the send form, and true when the caller should carry on. Type 0 leaves the form without
	 * asking it; other types ask _sendview.OnReturn() first. The note is saved before switching so
	 * it can be restored.
	 */
	public boolean OnReturn(int type) {
		boolean isClick = true;
		try {
			View v = getChildAt(0);
			if (v != null) {
				if (v instanceof LWorkFlowLinkManActionView) {

				} else if (v instanceof LWorkFlowLinkManSendView) {
					if (0 == type) {
						if (_sendview != null) {
							_noteString = _sendview.getNote();
						}
						if (_onlyDoAction) {

						} else if (_runData != null) {
							if (1 < getNextActionsCount(_runData.getNextActions())) {
								initActionsView();
								isClick = false;
							}
						}
					} else {
						if (_sendview != null) {
							if (_sendview.OnReturn()) {
								if (_sendview != null) {
									_noteString = _sendview.getNote();
								}
								if (_onlyDoAction) {

								} else if (_runData != null) {
									if (1 < getNextActionsCount(_runData.getNextActions())) {
										initActionsView();
										isClick = false;
									}
								}
							} else {
								isClick = false;
							}
						}
					}
				}
			}
		} catch (Exception e) {
		} finally {
		}
		return isClick;
	}

	public void setClientName(String clientName) {
		_clientName = clientName;
	}

	/**
	 * Listeners are detached before each child is destroyed, so later child events can no longer
	 * reach this view.
	 */
	public void OnDestroy() {
		try {
			if (_pdig != null) {
				if (_pdig.isShowing()) {
					_pdig.cancel();
				}
				_pdig = null;
			}
			if (_actionview != null) {
				_actionview.setOnLWorkFlowLinkManActionViewItemClickListener(null);
				_actionview.OnDestroy();
				_actionview = null;
			}
			if (_sendview != null) {
				_sendview.setOnLWorkFlowLinkManSendViewTitleChangeListener(null);
				_sendview.setOnLWorkFlowLinkManSendViewSendVisibleChangeListener(null);
				_sendview.setOnLWorkFlowLinkManSendViewCallSendListener(null);
				_sendview.OnDestroy();
				_sendview = null;
			}
		} catch (Exception e) {
		} finally {
		}
	}

	@Override
	public void onLWorkFlowLinkManActionViewItemClick(View v, String text) {
		try {
			if (_runData != null) {
				if (text != null && !"".equals(text)) {
					for (int i = 0; i < _runData.getNextActions().length; i++) {
						WMBAction bean = _runData.getNextActions()[i];
						if (bean != null && bean.getActionName().equals(text)) {
							if (bean.isToFinish() || (bean.getToSplit() != null && bean.getToSplit())) {
								doSend(_runData.getCurrentStep().getId(), text, null, null, null, null);
							} else {
								initSendView(false, _runData.getNextActions()[i]);
							}
							return;
						}
					}
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	@Override
	public boolean handleMessage(Message me) {
		try {
			if (_pdig != null) {
				if (_pdig.isShowing()) {
					_pdig.cancel();
				}
			}
			if (me != null) {
				if (me.what == 0) {
					deleteCache();
					if (me.obj != null && me.obj instanceof WMBRunningData) {
						if (_formcloseListener != null) {
							_formcloseListener.onLWorkFlowLinkManViewFormClose();
						}
						if (_resultListener != null) {
							_resultListener.onLWorkFlowLinkManViewResult((WMBRunningData) me.obj, 1);
						}
					} else {
						if (_resultListener != null) {
							_resultListener.onLWorkFlowLinkManViewResult(null, -1);
						}
					}
				}
			}
		} catch (Exception e) {
		} finally {
		}
		return false;
	}

	/**
	 * Counts non-null entries only, so [A, null, B] gives 2; a null array gives 0.
	 */
	private int getNextActionsCount(WMBAction[] actions) {
		int count = 0;
		try {
			if (actions != null) {
				int acount = actions.length;
				for (int i = 0; i < acount; i++) {
					if (actions[i] != null) {
						count++;
					}
				}
			}
		} catch (Exception e) {
			count = 0;
		} finally {
		}
		return count;
	}

	/**
	 * Returns the first non-null entry, or null when there is none.
	 */
	private WMBAction getFirstActions(WMBAction[] actions) {
		try {
			if (actions != null) {
				int acount = actions.length;
				for (int i = 0; i < acount; i++) {
					if (actions[i] != null) {
						return actions[i];
					}
				}
			}
		} catch (Exception e) {
		} finally {
		}
		return null;
	}

	/**
	 * Deletes every LWorkFlowLinkManCacheTable row whose workflowid equals the current entry id,
	 * and does nothing when the run data has no entry.
	 */
	private void deleteCache() {
		try {
			if (_runData != null && _runData.getEntry() != null) {
				QueryBuilder<LWorkFlowLinkManCacheTable, ?> querybuilder = LDBHelper
						.getQueryBuilder(_context, LWorkFlowLinkManCacheTable.class);
				if (querybuilder != null) {
					querybuilder.where().eq("workflowid", _runData.getEntry().getEntryId());
					List<LWorkFlowLinkManCacheTable> list = LDBHelper.query(_context,
							LWorkFlowLinkManCacheTable.class, querybuilder.prepare());
					if (list != null) {
						int size = list.size();
						if (0 < size) {
							LDBHelper.delete(_context, LWorkFlowLinkManCacheTable.class, list);
						}
					}
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	/**
	 * Shows the progress dialog unless the tips text is empty, then runs the action call on a
	 * named thread. A non-empty client name uses callExternal, and otherwise call on _serviceName.
	 * The note (node) is sent only when it is non-empty and external notes are off, and is null
	 * otherwise.
	 */
	private void doSend(final String csid, final String actionName, final EntityBean actionForm,
			final EntityBean[] owners, final Remind remind, final String node) {
		if (_progressDialogTips != null && !"".equals(_progressDialogTips)) {
			// The dialog is built once and reused, and the user cannot cancel it, so only
			// handleMessage closes it.
			if (_pdig == null && _context != null) {
				_pdig = new LProgressDialog(_context);
				if (_pdig != null) {
					_pdig.setText(_progressDialogTips);
					_pdig.setCancelable(false);
					_pdig.setCanceledOnTouchOutside(false);
				}
			}
			if (_pdig != null) {
				_pdig.show();
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				WMBRunningData data = null;
				try {
					if (_clientName != null && !"".equals(_clientName)) {
						data = Global.getInstance()
								.callExternal(
										_clientName,
										"wmb_DoAction",
										WMBRunningData.class,
										csid,
										actionName,
										actionForm,
										owners,
										remind,
										(node != null && !"".equals(node) && !_externalnote) ? node
												: null);
					} else {
						data = Global.getInstance().call(
								_serviceName,
								"wmb_DoAction",
								WMBRunningData.class,
								csid,
								actionName,
								actionForm,
								owners,
								remind,
								(node != null && !"".equals(node) && !_externalnote) ? node : null);
					}
					if (data != null) {
						// This listener runs on the worker thread, before the result message is
						// posted.
						if (_externalnote) {
							if (_notesaveListener != null && node != null
									&& !"".equals(node)) {
								_notesaveListener
										.onLWorkFlowLinkManViewNoteSave(node);
							}
						}
					}
				} catch (Exception e) {
				} finally {
					// Posting in finally means a message with null data goes out even when the
					// call threw, so the dialog is always closed and the failure path taken.
					if (_handler != null) {
						Message me = _handler.obtainMessage();
						if (me != null) {
							me.what = 0;
							me.obj = data;
							_handler.sendMessage(me);
						}
					}
				}
			}
		}, "LWFSendToView_wmb_DoAction").start();
	}

	/**
	 * Replaces all children with a centred grey message that fills the view.
	 */
	private void initLogText(String logstr) {
		try {
			removeAllViews();
			if (_context != null) {
				TextView text = new TextView(_context);
				if (text != null) {
					UIManager manager = UIManager.getInstance();
					text.setTextSize(manager.FontSize16);
					text.setTextColor(Color.parseColor("#969696"));
					text.setGravity(Gravity.CENTER);
					text.setText(logstr);
					addView(text, new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT));
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	/**
	 * Hides the caller's send button, reuses the one picker view, refills it with the current next
	 * actions and sets the title; the title is set even when the context or run data is null.
	 */
	private void initActionsView() {
		try {
			if (_sendvisibleListener != null) {
				_sendvisibleListener.onLWorkFlowLinkManViewSendVisibleChange(View.GONE);
			}
			if (_context != null) {
				if (_runData != null) {
					if (_actionview == null) {
						_actionview = new LWorkFlowLinkManActionView(_context);
						if (_actionview != null) {
							_actionview
									.setOnLWorkFlowLinkManActionViewItemClickListener(this);
						}
					}
					if (_actionview != null) {
						removeAllViews();
						_actionview.setData(_runData.getNextActions());
						addView(_actionview, new LayoutParams(LayoutParams.FILL_PARENT,
								LayoutParams.FILL_PARENT));
					}
				}
			}
			if (_titlechangeListener != null) {
				_titlechangeListener.onLWorkFlowLinkManViewTitleChange("选择步骤");
			}
		} catch (Exception e) {
		} finally {
		}
	}

	/**
	 * The form is built once, so type, client name, service name and the one-man flag are copied
	 * only then and later setter calls do not reach it. Module path, autosend, data and the kept
	 * note are applied on every call.
	 */
	private void initSendView(boolean autosend, WMBAction am) {
		try {
			if (_context != null) {
				if (_runData != null) {
					if (_sendview == null) {
						_sendview = new LWorkFlowLinkManSendView(_context);
						if (_sendview != null) {
							_sendview.setType(_type);
							_sendview.setClientName(_clientName);
							_sendview.setServiceName(_serviceName);
							_sendview.setOneManDoSend(_oneManDoSend);
							_sendview
									.setOnLWorkFlowLinkManSendViewTitleChangeListener(this);
							_sendview
									.setOnLWorkFlowLinkManSendViewSendVisibleChangeListener(this);
							_sendview
									.setOnLWorkFlowLinkManSendViewCallSendListener(this);
						}
					}
					if (_sendview != null) {
						removeAllViews();
						_sendview.setAutoSend(autosend);
						_sendview.setModuleClassPath(_moduleClassPath);
						_sendview.setData(_runData, am, _externalnote, _noteString);
						addView(_sendview, new LayoutParams(LayoutParams.FILL_PARENT,
								LayoutParams.FILL_PARENT));
					}
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	private void init() {
		try {
			setOrientation(LinearLayout.VERTICAL);
			_handler = new Handler(this);
		} catch (Exception e) {
		} finally {
		}
	}

	@Override
	public void onLWorkFlowLinkManSendViewTitleChange(String txt) {
		if (_titlechangeListener != null) {
			_titlechangeListener.onLWorkFlowLinkManViewTitleChange(txt);
		}
	}

	@Override
	public void onLWorkFlowLinkManSendViewSendVisibleChange(int vis) {
		if (_sendvisibleListener != null) {
			_sendvisibleListener.onLWorkFlowLinkManViewSendVisibleChange(vis);
		}
	}

	/**
	 * A send request from the form goes through the same check as an outside call to send().
	 */
	@Override
	public void onLWorkFlowLinkManSendViewCallSend() {
		send();
	}
}
