/*
 * Shows workflow actions as a scrolling vertical list, one tappable row per non-null action, each
 * row showing the action's alias or name next to an angle indicator. setData rebuilds the rows and
 * makes this view the click handler of each one; onClick passes the tapped row's action name to
 * the registered listener, and OnDestroy detaches the handlers. Exceptions in setup, data binding
 * and click handling are caught and ignored.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarador.LWFP.BLL.Mobile.Object.WMBAction;
import com.quarador.android.FrameworkManager;
import com.quarador.android.UIManager;
import com.quarador.android.widget.LBorderLinearLayout;
import com.quarador.android.widget.charts.LAngleView;

public class LWorkFlowLinkManActionView extends ScrollView implements View.OnClickListener{
	private Context _context = null;
	/**
	 * Scales every dp size in this view; the 1.0 default stays if the framework lookup throws.
	 */
	private float _density = 1.0f;
	private LinearLayout _body = null;
	private OnLWorkFlowLinkManActionViewItemClickListener _itemclickListener = null;
	
	public LWorkFlowLinkManActionView(Context context) {
		super(context);
		_context = context;
		init();
	}
	
	private void init(){
		try{
			_density = FrameworkManager.getInstance().getDensity();
			if(_context != null){
				_body = new LinearLayout(_context);
				if(_body != null){
					_body.setOrientation(LinearLayout.VERTICAL);
					// A ScrollView holds a single child, so all rows are added to this inner
					// vertical layout.
					this.addView(_body,new FrameLayout.LayoutParams(-1,-1));
				}
			}
		}catch(Exception ex){
			
		}
	}
	
	/**
	 * Only itemView children get this handler; with b false their handlers are cleared.
	 */
	private void regEvent(boolean b){
		try{
			if(_body != null){
				for(int i=0;i<_body.getChildCount();i++){
					View v = _body.getChildAt(i);
					if(v != null && v instanceof itemView){
						v.setOnClickListener(b ? this : null);
					}
				}
			}
		}catch(Exception ex){
			
		}
	}
	
	public void setOnLWorkFlowLinkManActionViewItemClickListener(OnLWorkFlowLinkManActionViewItemClickListener itemclickListener){
		_itemclickListener = itemclickListener;
	}
	
	public void setData(WMBAction[] actions){
		try{
			// Null or empty input returns before removeAllViews, so the rows already shown stay in
			// place.
			if(_context == null || _body == null || actions == null || actions.length <= 0){
				return;
			}
			_body.removeAllViews();
			for(int i=0;i<actions.length;i++){
				WMBAction action = actions[i];
				if(action != null){
					itemView iv = new itemView(_context);
					if(iv != null){
						// The last index gets an extra border flag and 8dp bottom padding, e.g.
						// 16px at density 2; if the last array element is null, no row gets this
						// styling.
						if(i == actions.length - 1){
							iv.setBorderVisibility(false, true, false, true);
							iv.setPadding(0, (int)(8f * _density), 0, (int)(8f * _density));
						}
						iv.setActionName(action.getActionName());
						// The alias is shown unless it is null or empty, e.g. an empty alias with
						// action "approve" shows "approve"; the name stored above is what clicks
						// report.
						iv.setText(action.getAliasName() != null && !"".equals(action.getAliasName()) ? action.getAliasName() : action.getActionName());
						_body.addView(iv, new FrameLayout.LayoutParams(-1,-2));
					}
				}
			}
			regEvent(true);
		}catch(Exception ex){
			
		}
	}
	
	public void OnDestroy(){
		regEvent(false);
	}
	
	public interface OnLWorkFlowLinkManActionViewItemClickListener {
		void onLWorkFlowLinkManActionViewItemClick(View button,String actionName);
	}

	@Override
	public void onClick(View v) {
		try{
			if(v != null && v instanceof itemView){
				if(_itemclickListener != null){
					// Reports the stored action name rather than the displayed alias.
					_itemclickListener.onLWorkFlowLinkManActionViewItemClick(v,((itemView)v).getActionName());
				}
			}
		}catch(Exception ex){
			
		}
	}
	
	/**
	 * One list row: a bordered horizontal layout holding a fixed-height inner layout with the text
	 * and an angle view.
	 */
	private class itemView extends LBorderLinearLayout{
		private Context _context = null;
		private float _density = 1.0f;
		private TextView _text = null;
		private String _actionName = null;
		
		public itemView(Context context) {
			super(context);
			_context = context;
			init();
		}
		
		private void init(){
			try{
				_density = FrameworkManager.getInstance().getDensity();
				this.setOrientation(LinearLayout.HORIZONTAL);
				this.setBorderColor(Color.parseColor("#f0f0f0"));
				this.setBorderVisibility(false, true, false, false);
				this.setStrokeWidth(8);
				this.setPadding(0, (int)(8f * _density), 0, 0);
				if(_context != null){
					LinearLayout body = new LinearLayout(_context);
					if(body != null){
						body.setOrientation(LinearLayout.HORIZONTAL);
						body.setPadding((int)(10f * _density), 0, (int)(10f * _density), 0);
						body.setGravity(Gravity.CENTER_VERTICAL);
						
						_text = new TextView(_context);
						if(_text != null){
							// Width 0 with weight 1 lets the text take all space left beside the
							// 8dp-wide angle view.
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,-2);
							if(lp != null){
								lp.weight = 1;
								_text.setLayoutParams(lp);
							}
							_text.setTextSize(UIManager.getInstance().FontSize16);
							_text.setTextColor(Color.parseColor("#5a5a5a"));
							body.addView(_text);
						}
						
						LAngleView angleview = new LAngleView(_context);
						if(angleview != null){
							angleview.setDegrees(180);
							angleview.setColor(Color.rgb(150, 150, 150));
							body.addView(angleview, new LinearLayout.LayoutParams((int)(8f * _density), (int)(16f * _density)));
						}
						
						// Inner row height is 50dp, e.g. 150px at density 3.
						this.addView(body, new LinearLayout.LayoutParams(-1, (int)(50f * _density)));
					}
				}
			}catch(Exception ex){
				
			}
		}
		
		public void setActionName(String actionName){
			_actionName = actionName;
		}
		
		public String getActionName(){
			return _actionName;
		}
		
		public void setText(String text){
			if(_text != null){
				_text.setText(text);
			}
		}
	}
}
