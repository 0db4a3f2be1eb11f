package com.quarador.bbt.phone.plugins.tztg;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.FormParameter;
import com.quarador.android.LFView;
import com.quarador.android.widget.lviewpage.LViewPager;
import com.quarador.android.widget.lviewpage.OnCurrentViewPagerSelectedListener;
import com.quarador.android.widget.lviewpage.SwitchBtnParam;
import com.quarador.bbt.phone.R;

/**
 * Notice list screen with two pages, waiting items at 0 and all items at 1, switched by title
 * buttons or by swiping.
 */
public class tztg_main extends LFView implements View.OnClickListener, OnCurrentViewPagerSelectedListener {
	private View view = null;
	private Context context = null;
	private LViewPager viewPager = null;// 滑动窗口

	private TextView	tztg_title_waitread=null;//待办事项
	private TextView	tztg_title_all	=null;//全部事项
	private ImageButton			tztg_title_back_btn	=null;//返回按钮
	private ImageButton			tztg_title_refresh_btn=null;//刷新按钮--刷新当前调用接口方法
	/**
	 * Updated only by onViewPageSelected; the refresh button uses it to pick which page to reload.
	 */
	private int index=0;//记录当前是哪一个view，已便点击刷新数据时使用
	private RelativeLayout tztg_title_btn_layout=null;

	public tztg_main(Context c) {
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
		if (context != null) {

			initUI();
			regEvent(true);
		}
	}

	private void initUI() {
		view = LayoutInflater.from(context).inflate(R.layout.tztg_main, null);

		if (view != null) {
			
			// Views found here are used without a null check, so the tztg_main layout must contain
			// these ids.
			tztg_title_btn_layout=(RelativeLayout) view.findViewById(R.id.tztg_title_btn_layout);
			tztg_title_btn_layout.setVisibility(View.VISIBLE);
			
			tztg_title_waitread=(TextView) view.findViewById(R.id.tztg_title_waitread);
			tztg_title_waitread.setText("未读");
			tztg_title_all=(TextView) view.findViewById(R.id.tztg_title_all);
			tztg_title_all.setText("已读");
			tztg_title_back_btn=(ImageButton) view.findViewById(R.id.tztg_title_back_btn);
			tztg_title_refresh_btn=(ImageButton) view.findViewById(R.id.tztg_title_refresh_btn);
			tztg_title_refresh_btn.setVisibility(View.VISIBLE);

			viewPager = (LViewPager) view.findViewById(R.id.tztg_lviewpager);
			if (viewPager != null) {
				viewPager.setShowTitleLayout(false);
				// The pager takes this form's level.
				viewPager.setLevel(getFormLevel());
			}

			SwitchBtnParam btnParam = new SwitchBtnParam();
			if (btnParam != null) {
				btnParam.setTitle("标题一");
				btnParam.setTitleSize(13);
				btnParam.setTitlePaddingTop(8);
				btnParam.setTitlePaddingBottom(8);

				// Order of addSwitchBtn sets the page index: the unread view is page 0 and the
				// read view is page 1. onClick and onViewPageSelected rely on this.
				btnParam.setFragmentView(new tztg_notread_view(context));
				viewPager.addSwitchBtn(btnParam);
			}

			SwitchBtnParam btnParam1 = new SwitchBtnParam();
			if (btnParam1 != null) {
				btnParam1.setTitle("标题二");
				btnParam1.setTitleSize(13);
				btnParam1.setTitlePaddingTop(8);
				btnParam1.setTitlePaddingBottom(8);

				btnParam1.setFragmentView(new tztg_read_view(context));
				viewPager.addSwitchBtn(btnParam1);
			}

			// Builds the pages after both switch buttons have been added.
			viewPager.createView();
		}
	}

	/**
	 * true attaches this form as listener to the title buttons and pager; false detaches them
	 * again.
	 */
	private void regEvent(boolean b) {
		if (b) {
			
			if (tztg_title_waitread!=null) {
				tztg_title_waitread.setOnClickListener(this);
			}
			if (tztg_title_all!=null) {
				tztg_title_all.setOnClickListener(this);
			}
			if (tztg_title_back_btn!=null) {
				tztg_title_back_btn.setOnClickListener(this);
			}
			if (tztg_title_refresh_btn!=null) {
				tztg_title_refresh_btn.setOnClickListener(this);
			}
			
			if (viewPager != null) {
				viewPager.setCurrentViewPagerSelectedListener(this);
			}
		} else {
			
			if (tztg_title_waitread!=null) {
				tztg_title_waitread.setOnClickListener(null);
			}
			if (tztg_title_all!=null) {
				tztg_title_all.setOnClickListener(null);
			}
			if (tztg_title_back_btn!=null) {
				tztg_title_back_btn.setOnClickListener(null);
			}
			if (tztg_title_refresh_btn!=null) {
				tztg_title_refresh_btn.setOnClickListener(null);
			}
			
			if (viewPager != null) {
				viewPager.setCurrentViewPagerSelectedListener(null);
			}
		}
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

	/**
	 * Clears references only and does not call regEvent(false), so listeners stay on the views
	 * being dropped.
	 */
	@Override
	public void OnDestroy() {
		context = null;
		view = null;
		
		tztg_title_all=null;
		tztg_title_waitread=null;
		tztg_title_back_btn=null;
		tztg_title_refresh_btn=null;

		if (viewPager != null) {
			viewPager.OnDestroy();
		}
		viewPager = null;
		tztg_title_btn_layout=null;
		super.OnDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tztg_title_back_btn:
			closeForm();
			break;
		case R.id.tztg_title_waitread:
			//切换到左边view
			viewPager.setViewPagerCurrentItem(0);
			break;
		case R.id.tztg_title_all:
			//切换到右边view
			viewPager.setViewPagerCurrentItem(1);
			break;
			//根据当前index,选择刷新的接口
		case R.id.tztg_title_refresh_btn:
			// Any index other than 0 or 1 sends nothing.
			if (0==index) {
				LSMsgCall(0, "tztg_index");
			}else if (1==index) {
				LSMsgCall(1, "tztg_index");
			}
			break;
		}
	}

	@Override
	public void onViewPageScrollStateChanged(int index) {
	}

	@Override
	public void onViewPageSelected(int index) {
		this.index=index;
		// The selected tab gets the lighter gray background and the other gets black.
		switch (index) {
		case 0:
			//切换到左边view
			if (tztg_title_waitread!=null) {
				tztg_title_waitread.setBackgroundColor(Color.parseColor("#404040"));
			}
			if (tztg_title_all!=null) {
				tztg_title_all.setBackgroundColor(Color.parseColor("#000000"));
			}
			break;
		case 1:
			//切换到右边view
			if (tztg_title_all!=null) {
				tztg_title_all.setBackgroundColor(Color.parseColor("#404040"));
			}
			if (tztg_title_waitread!=null) {
				tztg_title_waitread.setBackgroundColor(Color.parseColor("#000000"));
			}
			break;
		}
	}

	@Override
	public void onViewPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

}
