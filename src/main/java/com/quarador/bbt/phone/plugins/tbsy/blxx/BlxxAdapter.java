/*
 * Supplies rows for a list view from a list of EntityBean records, filling three text fields per
 * row and wiring three buttons that report clicks through a Handler. The caller builds the adapter
 * with a Context and Handler, then calls setBeanList; until then the adapter reports zero rows.
 * Each row's child views are looked up once and cached in a ViewHolder stored as the view's tag,
 * so recycled rows skip the lookups. Button clicks post a Message with the row position in arg1
 * and 200, 201 or 202 in what, depending on the button.
 */
package com.quarador.bbt.phone.plugins.tbsy.blxx;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.bbt.phone.R;

import java.util.List;

public class BlxxAdapter extends BaseAdapter{
	private Context _context = null;
	/**
	 * Null until setBeanList is called; getCount, getItem and getView all treat null as an empty
	 * adapter.
	 */
	private List<EntityBean> _beanList = null;
	/**
	 * Receives the click messages; when null, clicks do nothing.
	 */
	private Handler handler = null;
	
	public BlxxAdapter(Context context, Handler handler){
		this._context = context;
		this.handler = handler;
	}
	
	/**
	 * Stores the given list by reference, so passing null empties the adapter again.
	 */
	public void setBeanList(List<EntityBean> beanList){
		this._beanList = beanList;
	}
	
	@Override
	public int getCount() {
		return _beanList != null ? _beanList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return _beanList != null ? _beanList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift whenever rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		Log.i("lkl", "getView");
		if(_context != null && _beanList != null){
			try{
				ViewHolder vh = null;
				// A null convertView means no recycled row is available, so a new row is inflated
				// and its child views are looked up once into a ViewHolder.
				if(convertView == null){
					LayoutInflater factory = LayoutInflater.from(_context);
					if(factory != null){
						convertView = factory.inflate(R.layout.tbsy_blxx_item, null);
					}
					
					// convertView stays null here only when no inflater was obtained; returning
					// early avoids dereferencing it below.
					if(convertView == null){
						return convertView;
					}

					vh = new ViewHolder();
					vh.tbsy_cxbp_item_type = (TextView)convertView.findViewById(R.id.tbsy_cxbp_item_type);
					vh.tbsy_cxbp_item_tbName = (TextView)convertView.findViewById(R.id.tbsy_cxbp_item_tbName);
					vh.tbsy_cxbp_item_tbNum = (TextView)convertView.findViewById(R.id.tbsy_cxbp_item_tbNum);
					vh.tbsy_blxx_item_blxx = (Button)convertView.findViewById(R.id.tbsy_blxx_item_blxx_btn);
					vh.tbsy_blxx_item_bsewm = (Button)convertView.findViewById(R.id.tbsy_blxx_item_bsewm_btn);
					vh.tbsy_blxx_item_info_btn = (Button)convertView.findViewById(R.id.tbsy_blxx_item_info_btn);
					convertView.setTag(vh);
				}else{
					// A recycled row carries the ViewHolder set as its tag when it was first
					// inflated.
					vh = (ViewHolder)convertView.getTag();
				}
				
				EntityBean bean = _beanList.get(position);
				if(bean != null){
					if(vh.tbsy_cxbp_item_type != null){
						// The psafetypes code is mapped to a fixed display label; a missing, empty
						// or unrecognised code falls through to the last label.
						String type = bean.getString("psafetypes", "");
						if("101".equals(type)){
							type = "车险";
						}else if("102".equals(type)){
							type = "家财险";
						}else if("103".equals(type)){
							type = "责任险";
						}else if("104".equals(type)){
							type = "意外险";
						}else if("001".equals(type)){
							type = "普通寿险";
						}else if("002".equals(type)){
							type = "分红型寿险";
						}else if("003".equals(type)){
							type = "投资连结保险";
						}else if("004".equals(type)){
							type = "健康保险";
						}else if("005".equals(type)){
							type = "万能保险";
						}else if("006".equals(type)){
							type = "意外伤害保险";
						}else{
							type = "未知";
						}
						
						vh.tbsy_cxbp_item_type.setText(type);
					}
					
					if(vh.tbsy_cxbp_item_tbName != null){
						vh.tbsy_cxbp_item_tbName.setText(bean.getString("sname", ""));
					}
					
					if(vh.tbsy_cxbp_item_tbNum != null){
						vh.tbsy_cxbp_item_tbNum.setText(bean.getString("safeno", ""));			    					
					}
					
					// Listeners are set again on every bind, because a recycled row must report
					// its current position, not the one it was first built for.
					if(vh.tbsy_blxx_item_info_btn != null){
						vh.tbsy_blxx_item_info_btn.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(handler != null){
									Message msg = new Message();
									msg.arg1 = position;
									// The info button sends 202, the tbsy_blxx_item_blxx button
									// sends 200 and the tbsy_blxx_item_bsewm button sends 201.
									msg.what = 202;
									handler.sendMessage(msg);
								}
							}
						});
					}
					
					if(vh.tbsy_blxx_item_blxx != null){
						vh.tbsy_blxx_item_blxx.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										if(handler != null){
											Message msg = new Message();
											msg.arg1 = position;
											msg.what = 200;
											handler.sendMessage(msg);
										}
									}
								});
					}
					
					if(vh.tbsy_blxx_item_bsewm != null){
						vh.tbsy_blxx_item_bsewm.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										if(handler != null){
											Message msg = new Message();
											msg.arg1 = position;
											msg.what = 201;
											handler.sendMessage(msg);
										}
									}
								});
					}
					
				}
				
				
				
			}catch(Exception e){
				e.printStackTrace();
			}
			return convertView;
		}
		return null;
	}

	class ViewHolder{
		TextView tbsy_cxbp_item_type = null;
		TextView tbsy_cxbp_item_tbName = null;
		TextView tbsy_cxbp_item_tbNum = null;		
		Button tbsy_blxx_item_blxx = null;		
		Button tbsy_blxx_item_bsewm = null;		
		Button tbsy_blxx_item_info_btn = null;		
	}
}
