/*
 * Binds a list of entity beans to rows of an item layout, showing a type label, the sname and
 * safeno values, and an action button. setBeanList replaces the list that every call reads, and it
 * does not notify observers of the change. Pressing a row's button posts message 201 to the
 * supplied Handler with the row position in arg1, leaving the action to the handler's owner.
 */
package com.quarador.bbt.phone.plugins.tbsy.cxbp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.bbt.phone.R;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

	private Context _context = null;
	private List<EntityBean> _beanList = null;
	/**
	 * Receives the button-press messages; if it is null, presses do nothing.
	 */
	private Handler handler = null;
	
	
	public SearchAdapter(Context context,Handler h){
		_context = context;
		handler = h;
	}
	public void setBeanList(List<EntityBean> beanlist){
		_beanList = beanlist;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return _beanList != null ? _beanList.size():0;
	}

	@Override
	public Object getItem(int arg0) {
		return _beanList != null ? _beanList.get(arg0):null;
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so an id refers to a slot, not to a particular bean.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		Log.i("lkl", "getView");
		View convertView2 = null;
		ViewHolder viewholder = null;
		if(_context == null || _beanList == null)
			return convertView2;
		
		try{
            if(convertView == null){
    			LayoutInflater inflater = LayoutInflater.from(_context);
    			
    			if(inflater != null){
    				convertView = inflater.inflate(R.layout.tbsy_cxbp_item, null);
    			}

    			if(convertView == null) return convertView2;
    			
    			viewholder = new ViewHolder();
    			//险种
    			viewholder.tbsy_cxbp_item_type = (TextView) convertView.findViewById(R.id.tbsy_cxbp_item_type);
    			//保人
    			viewholder.tbsy_cxbp_item_tbName = (TextView) convertView.findViewById(R.id.tbsy_cxbp_item_tbName);
    			//保单号
    			viewholder.tbsy_cxbp_item_tbNum = (TextView) convertView.findViewById(R.id.tbsy_cxbp_item_tbNum);
    			//重新补拍/补录
    			viewholder.tbsy_cxbp_item_again = (Button) convertView.findViewById(R.id.tbsy_cxbp_item_again);
    			
    			convertView.setTag(viewholder);
    		}else{
    			viewholder = (ViewHolder) convertView.getTag();
    		}
    		
    		EntityBean bean = _beanList.get(position);
    		
    		if(bean != null){
    			if(viewholder.tbsy_cxbp_item_type != null){
    				// Maps string codes to labels. The life-insurance codes are matched with
    				// leading zeros, for example "002". An empty or unmatched code shows the
    				// unknown label.
    				String type = bean.getString("psafetypes","");
    				if("101".equals(type))
    					type = "车险";
    				else if("102".equals(type))
    					type = "家财险";
    				else if("103".equals(type))
    					type = "责任险";
    				else if("104".equals(type))
    					type = "意外险";
    				else if("001".equals(type))
    					type = "普通寿险";
    				else if("002".equals(type))
    					type = "分红型寿险";
    				else if("003".equals(type))
    					type = "投资连结保险";
    				else if("004".equals(type))
    					type = "健康保险";
    				else if("005".equals(type))
    					type = "万能保险";
    				else if("006".equals(type))
    					type = "意外伤害保险";
    				else
    					type = "未知";
    				viewholder.tbsy_cxbp_item_type.setText(type);
    			}
    			if(viewholder.tbsy_cxbp_item_tbName != null){
    				viewholder.tbsy_cxbp_item_tbName.setText(bean.getString("sname",""));
    			}
    			if(viewholder.tbsy_cxbp_item_tbNum != null){
    				viewholder.tbsy_cxbp_item_tbNum.setText(bean.getString("safeno",""));
    			}
    			if(viewholder.tbsy_cxbp_item_again != null){
    				// A new listener is set on each bind, so a recycled button reports the
    				// position it currently shows, not the one it was first created for.
    				viewholder.tbsy_cxbp_item_again.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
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
    		convertView2 = convertView;
		}catch(Exception e){
			convertView2 = convertView;
		}
		return convertView2;
	}
	
	/**
	 * Caches a row's child views in the row's tag, so findViewById runs only when the row is first
	 * inflated.
	 */
	class ViewHolder{
		TextView tbsy_cxbp_item_type = null;
		TextView tbsy_cxbp_item_tbName = null;
		TextView tbsy_cxbp_item_tbNum = null;
		Button tbsy_cxbp_item_again = null;
	}

}
