/*
 * Chat plugin view built on the LFView lifecycle. init inflates the chat layout and fills its
 * LViewPager with two tabs, recent chats and the address book, each backed by its own fragment,
 * then has the pager build its view. getView returns null until init has run with a non-null
 * context. refresh and OnDestroy forward to the pager once it exists, and the form parameters ask
 * the host to hide the title.
 */
package com.quarador.bbt.phone.plugins.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.quarador.android.FormParameter;
import com.quarador.android.LFView;
import com.quarador.android.widget.lviewpage.LViewPager;
import com.quarador.android.widget.lviewpage.SwitchBtnParam;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.chat.addressbook.AddressBookFragment;
import com.quarador.bbt.phone.plugins.chat.recent.RecentChatFragment;

public class main extends LFView {

	/**
	 * Root of the inflated layout; it stays null until init succeeds.
	 */
	private View view = null;
	/** Context */
	private Context context = null;
	/** LViewPager */
	private LViewPager viewPager = null;

	/**
	 * 构造
	 * 
	 * @param c
	 */
	public main(Context c) {
		super(c);
		context = c;
	}

	/**
	 * <p>
	 * Description:返回form参数
	 * </p>
	 * 
	 * @return
	 * @see com.quarador.android.LFView#getFormParameter()
	 */
	@Override
	public FormParameter getFormParameter() {
		FormParameter fp = new FormParameter();
		fp.setShowtitle(false);
		return fp;
	}

	/**
	 * <p>
	 * Description:返回加载的view
	 * </p>
	 * 
	 * @return
	 * @see com.quarador.android.LFView#getView()
	 */
	@Override
	public View getView() {
		return view;
	}

	/**
	 * <p>
	 * Description:初始化主界面
	 * </p>
	 * 
	 * @see com.quarador.android.LFView#init()
	 */
	@Override
	public void init() {
		if (context != null) {
			// Inflated without a parent view; the result is handed out through getView.
			view = LayoutInflater.from(context).inflate(R.layout.chat_layout, null);
			if (view != null) {
				viewPager = (LViewPager) view.findViewById(R.id.chat_lviewpage);
				viewPager.setShowHeart(true);
				viewPager.setBgColor(Color.parseColor("#FFFFFF"));
				viewPager.setMoveLineColor(Color.parseColor("#43C018"));
				// Both tabs share text size, padding and normal/selected colours, and the selected
				// colour matches the pager's moving line.
				SwitchBtnParam btnParam_1 = new SwitchBtnParam();
				btnParam_1.setTitle("聊天");
				btnParam_1.setTitleSize(15);
				btnParam_1.setTitlePaddingTop(8);
				btnParam_1.setTitlePaddingBottom(8);
				btnParam_1.setNormalTitleColor(Color
						.parseColor("#43484D"));
				btnParam_1.setSelectedTitleColor(Color
						.parseColor("#43C018"));
				btnParam_1.setFragmentView(new RecentChatFragment(
						context));
				// Only the first tab sets this value; the second keeps whatever SwitchBtnParam
				// holds by default.
				btnParam_1.setImgToTitle(5);
				viewPager.addSwitchBtn(btnParam_1);
				SwitchBtnParam btnParam_2 = new SwitchBtnParam();
				btnParam_2.setTitle("通讯录");
				btnParam_2.setTitleSize(15);
				btnParam_2.setTitlePaddingTop(8);
				btnParam_2.setTitlePaddingBottom(8);
				btnParam_2.setFragmentView(new AddressBookFragment(
						context));
				btnParam_2.setNormalTitleColor(Color
						.parseColor("#43484D"));
				btnParam_2.setSelectedTitleColor(Color
						.parseColor("#43C018"));
				viewPager.addSwitchBtn(btnParam_2);
				// Called after both addSwitchBtn calls, so the pager is built from both tab
				// settings.
				viewPager.createView();
				regEvent(true);
			}
		}
	}

	/**
	 * 设置事件
	 */
	private void regEvent(boolean b) {
	}

	/**
	 * <p>
	 * Description:定时刷新
	 * </p>
	 * 
	 * @see com.quarador.android.LFView#refreshByTime()
	 */
	@Override
	public void refreshByTime() {

	}
	
	/**
	 * <p>
	 * Description:刷新
	 * </p>
	 * 
	 * @see com.quarador.android.LFView#refresh()
	 */
	@Override
	public void refresh() {
		// The guard covers refresh before init or after a failed inflate, when no pager exists.
		if (viewPager != null) {
			viewPager.refresh();
		}
	}

	/**
	 * <p>
	 * Description:释放
	 * </p>
	 * 
	 * @see com.quarador.android.LFView#OnDestroy()
	 */
	@Override
	public void OnDestroy() {
		// Base cleanup runs first, then the pager, if one was created, is told to release its own
		// resources.
		super.OnDestroy();
		regEvent(false);
		if (viewPager != null) {
			viewPager.OnDestroy();
		}
	}
}
