/*
 * Shows the chat roster as a contact list grouped by letter, which can be searched. onCreate
 * builds the lists, the adapter and the handler, then calls loadData. loadData reads the users on
 * a new thread, gives each one a group letter, sorts them and sends message 100, so handleMessage
 * copies the result into the shown rows on the handler's thread. SourceDateList holds the full
 * roster and filterDateList holds the rows the adapter shows. Typing filters the second list from
 * the first, side-bar letters scroll to a group, and a row tap opens a PersonInfoView.
 */
package com.quarador.bbt.phone.plugins.chat.addressbook;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarador.android.Global;
import com.quarador.android.ILSMsgListener;
import com.quarador.android.im.aidl.user;
import com.quarador.android.util.Util;
import com.quarador.android.widget.lviewpage.FragmentView;
import com.quarador.android.workflow.LWFlowUtil;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.chat.XXApp;
import com.quarador.bbt.phone.plugins.chat.chatpanel.ChatPanleView;
import com.quarador.bbt.phone.plugins.chat.db.DBValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("DefaultLocale")
public class AddressBookFragment extends FragmentView implements AdapterView.OnItemClickListener, TextWatcher, SideBar.OnTouchingLetterChangedListener, Handler.Callback, ILSMsgListener {
	private View view = null;
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private ClearEditText mClearEditText;
	private Context context = null;
	private CharacterParser characterParser;
	/**
	 * Full roster in sorted order, replaced whole by each load. It is null after onDestroy, and
	 * from then on a finished load no longer stores its result.
	 */
	private List<SortModel> SourceDateList;
	private ContentObserver mRosterObserver;
	/**
	 * Rows the adapter shows, drawn from SourceDateList and sharing its SortModel objects;
	 * onItemClick indexes into it by list position.
	 */
	private List<SortModel> filterDateList;
	/**
	 * Created in onCreate on the calling thread's looper, so messages 100 to 102 and posted icon
	 * redraws run on that thread. It is null after onDestroy, and background work checks for that
	 * before posting.
	 */
	private Handler handler = null;
	private PinyinComparator pinyinComparator;
	private ContentResolver contentResolver;
	private ChatPanleView chatPanleView = null;

	/**
	 * 构造函数
	 */
	public AddressBookFragment(){
		super(null);
	}

	public AddressBookFragment(Context context) {
		super(context);
		this.context = context;
	}

	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		if (view == null) {
			view = inflater.inflate(R.layout.chat_viewpage_addressbook_fragment, null);
		}
		if (view != null) {
			sideBar = (SideBar) view.findViewById(R.id.sidrbar);
			dialog = (TextView) view.findViewById(R.id.dialog);
			sideBar.setTextView(dialog);
			sortListView = (ListView) view.findViewById(R.id.country_lvcountry);
			sortListView.setAdapter(adapter);
			mClearEditText = (ClearEditText) view.findViewById(R.id.filter_edit);

		}
	}

	/**
	 * Sets each model's group letter to the upper-cased first character of its name's spelling. A
	 * spelling starting with z gives Z, while an empty spelling, or one starting with a digit or
	 * symbol, gives #. Null entries are skipped, and a null or empty list does nothing.
	 */
	@SuppressLint("DefaultLocale")
	public void filledData(List<SortModel> list) {

		if ((list != null) && (list.size() > 0)) {
			for (int i = 0; i < list.size(); i++) {
				SortModel sortModel = list.get(i);
				if (sortModel != null) {
					String pinyin = characterParser.getSelling(sortModel.getName());
					String sortString = "";
					if (pinyin != null && !"".equals(pinyin)) {
						sortString = pinyin.substring(0, 1).toUpperCase();
					}
					if (sortString.matches("[A-Z]")) {
						sortModel.setSortLetters(sortString.toUpperCase());
					} else {
						sortModel.setSortLetters("#");
					}
				}
			}
		}

	}

	/**
	 * Rebuilds filterDateList from SourceDateList and re-sorts it before handing it to the
	 * adapter. Empty text copies every contact. Otherwise a contact stays if its name contains the
	 * text or its spelling starts with it, compared as given with no case folding.
	 */
	private void filterData(String filterStr) {
		filterDateList.clear();
		if (TextUtils.isEmpty(filterStr)) {
			if (filterDateList != null) {
				filterDateList.addAll(SourceDateList);
			}
		} else {
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		Collections.sort(filterDateList, pinyinComparator);
		adapter.setList(filterDateList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate() {
		handler = new Handler(this);
		adapter = new SortAdapter(context, handler);
		adapter.setList(filterDateList);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		SourceDateList = new ArrayList<SortModel>();
		filterDateList = new ArrayList<SortModel>();
		contentResolver = context.getContentResolver();
		mRosterObserver = new RosterObserver();
		// With descendants set to true, changes under ROSTER_URI are reported as well; onDestroy
		// unregisters the observer through contentResolver.
		context.getContentResolver().registerContentObserver(DBValue.ROSTER_URI, true, mRosterObserver);
		context.getSharedPreferences(Global.getInstance().getSPName(), 0).getBoolean("isFirst", true);
		loadData();
	}

	/**
	 * Empties the current roster at once on the caller's thread and builds the replacement on a
	 * new thread. The shown rows keep their old models until message 100 copies the new list in.
	 */
	public void loadData() {
		if (SourceDateList != null) {
			SourceDateList.clear();
		}
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				List<user> users = XXApp.getInstance().getUsers();
				// Filled apart and handed over whole, so a second load running at the same time
				// never leaves a contact without its letter in the shown list.
				List<SortModel> list = new ArrayList<SortModel>();
				if (users != null) {
					for (int i = 0; i < users.size(); i++) {
						SortModel sortModel = new SortModel();
						sortModel.setJid(users.get(i).getJid());
						sortModel.setName(users.get(i).getName());
						sortModel.setOrderid(users.get(i).getOrderid());
						sortModel.setStatus(users.get(i).getStatusType());
						list.add(sortModel);
					}
				}
				filledData(list);
				Collections.sort(list, pinyinComparator);
				if (SourceDateList != null) {
					SourceDateList = list;
				}
				if (handler != null) {
					handler.sendEmptyMessage(100);
				}
			}
		});
		thread.start();
	}

	@Override
	public void onStart() {
	}

	@Override
	public View onCreateView(Context mcContext) {
		initViews(mcContext);
		regEvent(true);
		return view;
	}

	private void regEvent(boolean register) {
		if (register) {
			sideBar.setOnTouchingLetterChangedListener(this);
			sortListView.setOnItemClickListener(this);
			mClearEditText.addTextChangedListener(this);
			addILSMsgListener(this);
		} else {
			sideBar.setOnTouchingLetterChangedListener(null);
			sortListView.setOnItemClickListener(null);
			// Passes null instead of this, so the watcher added on register stays attached; the
			// message listener goes, since null stands for this view.
			mClearEditText.addTextChangedListener(null);
			removeILSMsgListener(null);
		}
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroyView() {
		regEvent(false);
		view = null;
		sortListView = null;
		sideBar = null;
		dialog = null;
		mClearEditText = null;
	}

	/**
	 * Must follow onCreate, because it unregisters the observer made there. Nulling the handler
	 * stops loads and icon threads from posting results after this point.
	 */
	@Override
	public void onDestroy() {
		adapter = null;
		context = null;
		contentResolver.unregisterContentObserver(mRosterObserver);
		mRosterObserver = null;
		contentResolver = null;
		characterParser = null;
		SourceDateList = null;
		handler = null;
		pinyinComparator = null;
	}

	/**
	 * The size check skips a position that no longer exists in filterDateList.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (filterDateList != null) {
			if (filterDateList.size() > position) {
				SortModel sortModel = filterDateList.get(position);
				if (sortModel != null) {
					final String name = sortModel.getName();
					PersonInfoView personInfoView = new PersonInfoView(context);
					personInfoView.setName(name);
					personInfoView.setJid(sortModel.getJid());
					showForm(personInfoView);
				}
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		filterData(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Jumps to the first row of the touched letter's group; -1 is taken as no row in that group,
	 * so the list stays where it is.
	 */
	@Override
	public void onTouchingLetterChanged(String s) {
		int position = adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			sortListView.setSelection(position);
		}
	}

	/**
	 * Returning false lets Handler run its own handleMessage after this one.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Resets the shown rows to the whole roster whatever the filter text is, then reports the
		// finished load with message 119.
		case 100:
			if (adapter != null) {
				if (filterDateList != null) {
					filterDateList.clear();
				} else {
					filterDateList = new ArrayList<SortModel>();
				}
				filterDateList.addAll(SourceDateList);
				adapter.setList(filterDateList);
				adapter.notifyDataSetChanged();
				LSMsgCall(119, "AddressBookLoadFinish");
			}
			break;
		case 101:
			if (adapter != null) {
				adapter.setList(filterDateList);
				adapter.notifyDataSetChanged();
			}
			break;

		// Opens a person view from the name carried in msg.obj only, with no jid, unlike
		// onItemClick.
		case 102:
			String name = (String) msg.obj;
			PersonInfoView personInfoView = new PersonInfoView(context);
			personInfoView.setName(name);
			showForm(personInfoView);
			break;
		}
		return false;
	}

	private class RosterObserver extends ContentObserver {

		public RosterObserver() {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			handler.post(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	}

	/**
	 * Acts only when the first parameter is "chat_addrssbook", so a non-null params needs at least
	 * one element. 110 reloads the roster, 111 reads the status and the jid from params[1] and
	 * params[2], and 112 redraws. Always returns null.
	 */
	@Override
	public Object onLSMsg(int msgid, Object... params) {
		if (params != null && "chat_addrssbook".equals(params[0])) {
			if (msgid == 110) {
				loadData();
			} else if (msgid == 111) {
				refreshStatus(params[1].toString(), params[2].toString());
			} else if (msgid == 112) {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
		return null;
	}

	/**
	 * Sets the status on the first matching contact in each list, often the same object twice
	 * since both lists share models. It then sends 101 so the redraw runs on the handler's thread.
	 * A null or empty jid changes nothing.
	 */
	public void refreshStatus(String status, String jid) {
		if (jid != null && !"".equals(jid)) {
			if (filterDateList != null) {
				for (int i = 0; i < filterDateList.size(); i++) {
					if (jid.equals(filterDateList.get(i).getJid())) {
						filterDateList.get(i).setStatus(status);
						break;
					}
				}
			}
			if (SourceDateList != null) {
				for (int i = 0; i < SourceDateList.size(); i++) {
					if (jid.equals(SourceDateList.get(i).getJid())) {
						SourceDateList.get(i).setStatus(status);
						break;
					}
				}

			}
			if (handler != null) {
				handler.sendEmptyMessage(101);
			}
		}
	}

	/**
	 * Fetches head icons on a new thread for a copy of the shown rows, so later changes to
	 * filterDateList don't affect the loop. Each icon is decoded, scaled to a square 50 dp wide,
	 * stored on its model and followed by its own posted redraw, so n icons give n redraws.
	 */
	public void loadPersonIcon() {
		if (filterDateList != null && filterDateList.size() > 0) {

			int width = LWFlowUtil.dip2px(context, 50);
			final List<SortModel> iconList = new ArrayList<SortModel>(filterDateList);
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					if (XXApp.getInstance().getImManager() != null) {
						if (iconList.size() > 0) {
							for (int i = 0; i < iconList.size(); i++) {
								SortModel sortModel = iconList.get(i);
								if (sortModel != null) {
									byte[] value = XXApp.getInstance().getImManager().getHeadIcon(sortModel.getJid());
									if (value != null) {
										Bitmap bmp = BitmapFactory.decodeByteArray(value, 0, value.length);
										bmp = Util.zoomBitmap(bmp, width, width);

										if (bmp != null) {
											sortModel.setPersonIconBitmap(bmp);
											if (handler != null) {
												handler.post(new Runnable() {

													@Override
													public void run() {
														if (adapter != null) {
															adapter.setList(filterDateList);
															adapter.notifyDataSetChanged();
														}
													}
												});
											}
										}
									}
								}
							}
						}
					}
				}
			});
			thread.start();
		}
	}
}
