/*
 * Shows a form with a custom title bar over a two-tab pager whose first tab is the pending list
 * and whose second is the completed list. init inflates the layout once, builds both tabs, then
 * attaches the click and page listeners. The two title text buttons switch tabs, back closes the
 * form, and refresh sends code 0 or 1 with "gwbl_index", picked by the tab last reported by
 * onViewPageSelected. OnDestroy releases the views and the pager.
 */
package com.quarador.bbt.phone.plugins.gwbl;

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

public class gwbl_main extends LFView implements View.OnClickListener,OnCurrentViewPagerSelectedListener{

	private Context _context = null;
	private View _view = null;
	private LViewPager viewPager = null;
	private TextView gwbl_main_waitread,gwbl_main_all;
	private ImageButton gwbl_main_back_btn,gwbl_main_refresh_btn;
	/**
	 * Current tab index from onViewPageSelected; it stays 0 until the pager reports a selection.
	 */
	private int index = 0; 
	private RelativeLayout tztg_title_btn_layout;
	public gwbl_main(Context c){
		super(c);
		_context = c;
	} 
	
	@Override
	public FormParameter getFormParameter() {
		FormParameter fp = new FormParameter();
		// The form's own title is hidden because the inflated layout has its own title bar.
		fp.setShowtitle(false);
		return fp;
	}

	@Override
	public View getView() {
		return _view ;
	}

	@Override
	public void init() {
		if(_context != null){
			initUI();
			regEvent(true);
		}
	}

	private void regEvent(boolean b) {
		if(b){
			if(gwbl_main_waitread != null)
				gwbl_main_waitread.setOnClickListener(this);
			if(gwbl_main_all != null)
				gwbl_main_all.setOnClickListener(this);
			if(gwbl_main_back_btn != null)
				gwbl_main_back_btn.setOnClickListener(this);
			if(gwbl_main_refresh_btn != null)
				gwbl_main_refresh_btn.setOnClickListener(this);
			if(viewPager != null)
				viewPager.setCurrentViewPagerSelectedListener(this);
		}
		else{
			if(gwbl_main_waitread != null)
				gwbl_main_waitread.setOnClickListener(null);
			if(gwbl_main_all != null)
				gwbl_main_all.setOnClickListener(null);
			if(gwbl_main_back_btn != null)
				gwbl_main_back_btn.setOnClickListener(null);
			if(gwbl_main_refresh_btn != null)
				gwbl_main_refresh_btn.setOnClickListener(null);
			if(viewPager != null)
				viewPager.setCurrentViewPagerSelectedListener(null);
		}
			
		
	}

	private void initUI() {
		try {
			// The layout is inflated and the tabs are added only once; a second init reuses the
			// views already built.
			if(_view == null){
				LayoutInflater inflater  = LayoutInflater.from(_context);
				if(inflater != null){
					_view = inflater.inflate(R.layout.gwbl_main,null);
					if(_view != null){
						tztg_title_btn_layout = (RelativeLayout) _view.findViewById(R.id.tztg_title_btn_layout);
						tztg_title_btn_layout.setVisibility(View.VISIBLE);
						gwbl_main_waitread = (TextView) _view.findViewById(R.id.tztg_title_waitread);
						if(gwbl_main_waitread !=null){
							gwbl_main_waitread.setText("待办");
						}
						gwbl_main_all = (TextView) _view.findViewById(R.id.tztg_title_all);
						if(gwbl_main_all !=null){
							gwbl_main_all.setText("全部");
						}
						gwbl_main_back_btn = (ImageButton) _view.findViewById(R.id.tztg_title_back_btn);
						gwbl_main_refresh_btn = (ImageButton) _view.findViewById(R.id.tztg_title_refresh_btn);
						gwbl_main_refresh_btn.setVisibility(View.VISIBLE);
						
						viewPager = (LViewPager) _view.findViewById(R.id.gwbl_lviewpager);
						if(viewPager != null){
							viewPager.setShowTitleLayout(false);
							viewPager.setLevel(getFormLevel());
						}
						SwitchBtnParam btnParam_1 = new SwitchBtnParam() ;
						if(btnParam_1 !=null){
							btnParam_1.setTitle("标题一");
							btnParam_1.setTitleSize(13);
							btnParam_1.setTitlePaddingTop(8);
							btnParam_1.setTitlePaddingBottom(8);
							// Tab order sets the indexes used by onClick and onViewPageSelected: 0
							// is the pending list and 1 is the completed list.
							btnParam_1.setFragmentView(new gwbl_NotComplete_view(_context));
							viewPager.addSwitchBtn(btnParam_1);
						}
						
						SwitchBtnParam btnParam_2 = new SwitchBtnParam() ;
						if(btnParam_2 !=null){
							btnParam_2.setTitle("标题二");
							btnParam_2.setTitleSize(13);
							btnParam_2.setTitlePaddingTop(8);
							btnParam_2.setTitlePaddingBottom(8);
							btnParam_2.setFragmentView(new gwbl_Complete_view(_context));
							viewPager.addSwitchBtn(btnParam_2);
						}
						// Called after both tabs are added so the pager is built with both of
						// them.
						viewPager.createView();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}

	@Override
	public void refresh() {
	}
	
	@Override
	public void refreshByTime() {
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.tztg_title_back_btn:
			closeForm();
			break;
		case R.id.tztg_title_waitread:
			viewPager.setViewPagerCurrentItem(0);
			break;
		case R.id.tztg_title_all:
			viewPager.setViewPagerCurrentItem(1);
			break;
		case R.id.tztg_title_refresh_btn:
			// Index 0 sends code 0 with "gwbl_index", which the pending list handles by reloading
			// from page one; index 1 sends code 1 with the same text.
			if(index == 0){
				LSMsgCall(0, "gwbl_index");
			}
			
			else if(1 == index){
				LSMsgCall(1, "gwbl_index");
			}
			break;
		}
		
	}
	
	@Override
	public void onViewPageSelected(int position) {
		index = position;
		// The selected tab's title button gets "#404040" and the other gets "#000000".
		switch(position){
		case 0:
			if(gwbl_main_waitread !=null){
				gwbl_main_waitread.setBackgroundColor(Color.parseColor("#404040"));
			}
			if(gwbl_main_all !=null){
				gwbl_main_all.setBackgroundColor(Color.parseColor("#000000"));
			}
			break;
		case 1:
			if(gwbl_main_all !=null){
				gwbl_main_all.setBackgroundColor(Color.parseColor("#404040"));
			}
			if(gwbl_main_waitread !=null){
				gwbl_main_waitread.setBackgroundColor(Color.parseColor("#000000"));
			}
			break;
		}
	}
	
	@Override
	public void OnDestroy() {
		_context = null;
		_view = null;
		gwbl_main_waitread = null;
		gwbl_main_all= null;
		gwbl_main_back_btn = null;
		gwbl_main_refresh_btn = null;
		// The pager is destroyed before its reference is cleared, and only then does the base
		// class clean up.
		if(viewPager != null){
			viewPager.OnDestroy();
		}
		viewPager = null;
		tztg_title_btn_layout = null;
		super.OnDestroy();
	}

	@Override
	public void onViewPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onViewPageScrolled(int arg0, float arg1, int arg2) {
	}
	

}
