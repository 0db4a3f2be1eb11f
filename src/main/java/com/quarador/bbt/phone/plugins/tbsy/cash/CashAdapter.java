/*
 * Binds a list of EntityBean records to list rows and turns taps on each row's three buttons into
 * Handler messages. The owner supplies the Handler at construction and the data through setBeans.
 * getView inflates or reuses a row, then fills the name, the number and a product label from the
 * bean's fields, and wires the buttons. Taps on the del, sg and ewm buttons send messages 300, 301
 * and 302, with the row position in arg1. The receiving handler can then look up the bean through
 * getItem or getBeans.
 */
package com.quarador.bbt.phone.plugins.tbsy.cash;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.bbt.phone.R;

import java.util.List;

public class CashAdapter extends BaseAdapter {

    /**
     * Backing rows; this may be null, which getCount and getItem treat as an empty list.
     */
    private List<EntityBean> beans;

    private Context context;

    /**
     * Receives the button messages; when it is null, taps are ignored.
     */
    private Handler handler;

    public CashAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public List<EntityBean> getBeans() {
        return beans;
    }

    /**
     * Replaces the list reference without copying or notifying, so callers call
     * notifyDataSetChanged afterwards for the rows to redraw.
     */
    public void setBeans(List<EntityBean> beans) {
        this.beans = null;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans == null? 0 :beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans == null ? null : beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they do not stay stable across setBeans calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A new row is inflated only when there is no recycled view to reuse. The holder stored as
        // its tag lets later reuse skip the findViewById lookups.
        if (convertView == null){
            viewHolder = new ViewHolder();

            convertView = View.inflate(context, R.layout.tbsy_cash_item_layout,null);

            viewHolder.tbsy_cash_item_name = (TextView)convertView.findViewById(R.id.tbsy_cash_item_name);
            viewHolder.tbsy_cash_item_num = (TextView)convertView.findViewById(R.id.tbsy_cash_item_num);
            viewHolder.tbsy_cash_item_title = (TextView)convertView.findViewById(R.id.tbsy_cash_item_title);
            viewHolder.tbsy_cash_item_del = (Button)convertView.findViewById(R.id.tbsy_cash_item_del);

            viewHolder.tbsy_cash_item_sg = (Button)convertView.findViewById(R.id.tbsy_cash_item_sg);

            viewHolder.tbsy_cash_item_ewm = (Button)convertView.findViewById(R.id.tbsy_cash_item_ewm);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // beans is non-null here because getCount reports 0 rows for a null list, so getView is
        // not called for any row.
        EntityBean bean = beans.get(position);
        if (bean != null){

            // Marks 0 and 1 both fill the name from sname and the number from safeno; any other
            // mark leaves these two views unchanged.
            int mark = bean.getInt("mark");
            if (mark == 0) {
                if (viewHolder.tbsy_cash_item_name != null) {
                    viewHolder.tbsy_cash_item_name.setText(bean.getString("sname"));
                }

                if (viewHolder.tbsy_cash_item_num != null) {
                    viewHolder.tbsy_cash_item_num.setText(bean.getString("safeno"));
                }

            }else if (mark == 1){
                if (viewHolder.tbsy_cash_item_name != null) {
                    viewHolder.tbsy_cash_item_name.setText(bean.getString("sname"));
                }

                if (viewHolder.tbsy_cash_item_num != null) {
                    viewHolder.tbsy_cash_item_num.setText(bean.getString("safeno"));
                }
            }

            if (viewHolder.tbsy_cash_item_title != null) {

                // A missing safecode defaults to "", which falls through to the unknown label.
                // Codes 101–104 and 001–006 each map to a fixed product label; for example, "101"
                // gives the car-insurance label.
                String title = bean.getString("safecode","");
                if ("101".equals(title)){
                    title = "车险";
                }else if ("102".equals(title)){
                    title = "家财险";
                }else if ("103".equals(title)){
                    title = "责任险";
                }else if ("104".equals(title)){
                    title = "意外险";
                }else if ("001".equals(title)){
                    title = "普通寿险";
                }else if ("002".equals(title)){
                    title = "分红型寿险";
                }else if ("003".equals(title)){
                    title = "投资连结保险";
                }else if ("004".equals(title)){
                    title = "健康保险";
                }else if ("005".equals(title)){
                    title = "万能保险";
                }else if ("006".equals(title)){
                    title = "意外伤害保险";
                }else {
                    title = "未知";
                }
                viewHolder.tbsy_cash_item_title.setText(title);
            }

            // Listeners are set anew on every bind, so a recycled button reports its current
            // position and not the one it was first created for.
            if (viewHolder.tbsy_cash_item_del != null) {
                viewHolder.tbsy_cash_item_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (handler != null) {
                            Message msg = new Message();
                            msg.what = 300;
                            msg.arg1 = position;
                            handler.sendMessage(msg);
                        }
                    }
                });
            }

            if (viewHolder.tbsy_cash_item_sg != null) {
                viewHolder.tbsy_cash_item_sg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (handler != null){

                            Message msg = new Message();
                            msg.what = 301;
                            msg.arg1 = position;

                            handler.sendMessage(msg);
                        }
                    }
                });
            }

            if (viewHolder.tbsy_cash_item_ewm != null) {
                viewHolder.tbsy_cash_item_ewm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (handler != null){

                            Message msg = new Message();
                            msg.what = 302;
                            msg.arg1 = position;

                            handler.sendMessage(msg);
                        }
                    }
                });
            }

        }

        return convertView;
    }

    /**
     * Caches one row's child views. Any of them may be null if the layout lacks the id, which the
     * bind code checks before use.
     */
    class ViewHolder{
        TextView tbsy_cash_item_name;
        TextView tbsy_cash_item_num;
        TextView tbsy_cash_item_title;
        Button tbsy_cash_item_del;
        Button tbsy_cash_item_sg;
        Button tbsy_cash_item_ewm;
    }

}
