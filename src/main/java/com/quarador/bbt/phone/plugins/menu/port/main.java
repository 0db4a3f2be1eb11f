package com.quarador.bbt.phone.plugins.menu.port;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.android.FormParameter;
import com.quarador.android.LFView;
import com.quarador.android.widget.lviewpage.FragmentView;
import com.quarador.android.widget.lviewpage.LViewPager;
import com.quarador.android.widget.lviewpage.SwitchBtnParam;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.mainpage.main_v_1;
import com.quarador.bbt.phone.plugins.setting.MySetView;

/**
 * MainActivity's menu: bottom tabs over an LViewPager with the home page (main_v_1), the chat page
 * (plugins.chat.main) and the user's panel (MySetView). The unread-news broadcast shows or hides
 * the chat tab's badge.
 */
public class main extends LFView {

	private Context context = null;
	private View view = null;
	private LViewPager viewPager = null;
	private TextView menu_chat_news = null;

	private BroadcastReceiver newsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			// Only intentMark 100 is handled. A missing flag hides the badge.
			if (100 == intent.getIntExtra("intentMark", -1) && menu_chat_news != null) {
				menu_chat_news.setVisibility(intent.getBooleanExtra("isHaveUnreadNews", false) ? View.VISIBLE : View.GONE);
			}
		}
	};

	public main(Context c) {
		super(c);
		context = c;
	}

	@Override
	public FormParameter getFormParameter() {
		FormParameter fp = new FormParameter();
		fp.setShowtitle(false);
		return fp;
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void init() {
		// Guarded by view, so the pages are built and the receiver is registered only once.
		if (context != null && view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.menu_layout, null);
			menu_chat_news = (TextView) view.findViewById(R.id.menu_chat_news);
			viewPager = (LViewPager) view.findViewById(R.id.menu_lviewpager);
			// Tabs at the bottom of the page
			viewPager.setShowHeart(false);
			viewPager.setBgColor(Color.parseColor("#F5F5F5"));
			viewPager.addSwitchBtn(tab("办公管理", new main_v_1(context)));
			viewPager.addSwitchBtn(tab("聊天", new ChatPage(context)));
			viewPager.addSwitchBtn(tab("我的", new MySetView(context)));
			viewPager.createView();
			// The receiver is registered only once view exists. OnDestroy checks view for the same
			// reason, to unregister only what was registered.
			context.registerReceiver(newsReceiver, new IntentFilter("com.quarador.oa.phone.plugins.menu.MenuBroadcastReceiver"));
		}
	}

	/**
	 * Every tab shares this style; only the title and page differ.
	 */
	private SwitchBtnParam tab(String title, FragmentView page) {
		SwitchBtnParam btnParam = new SwitchBtnParam();
		btnParam.setTitle(title);
		btnParam.setTitleSize(12);
		btnParam.setTitlePaddingBottom(4);
		btnParam.setNormalImg(R.drawable.menu_tab_normal);
		btnParam.setSelectedImg(R.drawable.menu_tab_selected);
		btnParam.setImgToTitle(Gravity.TOP);
		btnParam.setImgWidth(24);
		btnParam.setImgHeight(24);
		btnParam.setImgMarginTop(4);
		btnParam.setNormalTitleColor(Color.parseColor("#43484D"));
		btnParam.setSelectedTitleColor(Color.parseColor("#3B6EDF"));
		btnParam.setFragmentView(page);
		return btnParam;
	}

	@Override
	public void refresh() {
		if (viewPager != null) {
			viewPager.refresh();
		}
	}

	@Override
	public void refreshByTime() {
	}

	@Override
	public void OnDestroy() {
		// This mirrors the init guard: the receiver was registered exactly when view was built.
		if (context != null && view != null) {
			context.unregisterReceiver(newsReceiver);
		}
		if (viewPager != null) {
			viewPager.OnDestroy();
		}
		// Clearing viewPager turns a later refresh into a no-op, and the context is released.
		viewPager = null;
		menu_chat_news = null;
		view = null;
		context = null;
		super.OnDestroy();
	}

	/**
	 * The chat page is an LFView; this page builds it once and hands its view to the pager.
	 */
	private static class ChatPage extends FragmentView {
		private com.quarador.bbt.phone.plugins.chat.main chat;

		ChatPage(Context c) {
			super(c);
			// The chat page is created now, but its init is deferred to onCreate.
			chat = new com.quarador.bbt.phone.plugins.chat.main(c);
		}

		@Override
		public void onCreate() {
			chat.init();
		}

		@Override
		public View onCreateView(Context c) {
			View v = chat.getView();
			// A view can have only one parent, so the view is detached before the pager attaches
			// it again after destroying its earlier view.
			if (v != null && v.getParent() != null) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			return v;
		}

		@Override
		public void OnDestroy() {
			// Only this OnDestroy tears down the chat page; the lower-case lifecycle callbacks
			// below do nothing.
			chat.OnDestroy();
		}

		@Override
		public void onDestroyView() {
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onStop() {
		}

		@Override
		public void onDestroy() {
		}
	}
}
