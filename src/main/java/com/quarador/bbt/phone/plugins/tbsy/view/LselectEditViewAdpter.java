/*
 * Supplies the EntityBean array to the selection dialog's ListView, one row per bean showing its
 * content string, or an empty string when that is absent. It keeps the array reference passed to
 * setEntityBeans, so the array must not be changed without calling notifyDataSetChanged, which
 * LSelectEditView.setTitleBeans does.
 */
package com.quarador.bbt.phone.plugins.tbsy.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.bbt.phone.R;

public class LselectEditViewAdpter extends BaseAdapter         
{
        private EntityBean[] entityBeans;
        private Context context;
        
        public LselectEditViewAdpter(Context context)
        {
                this.context = context;
        }

        public void setEntityBeans(EntityBean[] entityBeans)
        {
                this.entityBeans = entityBeans;
        }
        @Override
        public int getCount()
        {
                // A null array yields zero rows, so the ListView never requests a position.
                return entityBeans == null ? 0 : entityBeans.length;
        }

        @Override
        public Object getItem(int position)
        {
                return entityBeans == null ? null : entityBeans[position];
        }

        @Override
        public long getItemId(int position)
        {
                // The position doubles as the row id, so ids stay meaningful only while the array
                // order is unchanged.
                return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
                // New rows are inflated and tagged with a ViewHolder; recycled rows take the
                // holder from their tag, which avoids repeated findViewById calls.
                ViewHolder viewHolder = null;
                if(convertView == null)
                {
                        viewHolder = new ViewHolder();
                        convertView = View.inflate(context, R.layout.lselecteditview_dialog_item, null);
                        viewHolder.lselecteditview_dialog_txt = (TextView) convertView.findViewById(R.id.lselecteditview_dialog_txt);
                        convertView.setTag(viewHolder);
                }
                else
                {
                        viewHolder = (ViewHolder) convertView.getTag();
                }
                // The ListView asks only for positions below getCount, so the array is non-null
                // here whenever getCount was non-zero.
                EntityBean entityBean = entityBeans[position];
                if(entityBean != null && viewHolder.lselecteditview_dialog_txt != null)
                {
                        viewHolder.lselecteditview_dialog_txt.setText(entityBean.getString("content", ""));
                }
                return convertView;
        }
        
        /**
         * Caches the row's text view inside the row's tag.
         */
        class ViewHolder
        {
                TextView lselecteditview_dialog_txt;
        }
}
