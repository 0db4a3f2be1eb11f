/*
 * Feeds a ListView with one row per EntityBean from the list handed in through setBeans. Rows are
 * inflated from gwbl_main_list_item, and their four TextViews are cached in a ViewHolder kept as
 * the row's tag. Each row shows the business name in brackets, the event name, the step creation
 * time cut to minutes, and an unread label that appears only when the step status is "0". trimAll
 * strips whitespace from the names before display. OnDestroy drops the inflater, so later getView
 * calls return null.
 */
package com.quarador.bbt.phone.plugins.gwbl;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.bbt.phone.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @desc 公文办理通用ListView 的适配器...
 */
public class myAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater = null;
    /**
     * Held by reference as passed to setBeans; getCount reports 0 while it is null.
     */
    private List<EntityBean> beans = null;

    /**
     * @desc 构造方法
     * @param context
     */
    public myAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * @desc 得到数据..
     * @return
     */
    public List<EntityBean> getBeans() {
        return beans;
    }

    /**
     * @desc 设置数据
     * @param beans
     */
    public void setBeans(List<EntityBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return beans != null ? beans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // With no data, or after OnDestroy, the row view is null.
            if(this.beans == null || layoutInflater == null) return null;

            ViewHolder holder = null;

            EntityBean eb = this.beans.get(position);

            // Only a freshly inflated row gets a new holder; a recycled row reuses the holder from
            // its tag, so findViewById runs once per row view.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.gwbl_main_list_item, null);
                if(convertView != null){
                    if(holder != null){
                        holder.gwbl_listview_title = (TextView) convertView.findViewById(R.id. gwbl_listview_title);//文件标题
                        holder.gwbl_listview_org_and_time = (TextView) convertView.findViewById(R.id. gwbl_listview_org_and_time);//签发时 间
                        holder.gwbl_listview_title_ = (TextView) convertView.findViewById(R.id. gwbl_listview_title_);//标题
                        holder.gwbl_listView_isRead = (TextView) convertView.findViewById(R.id. gwbl_listView_isRead);//是否已阅...
                        convertView.setTag(holder);
                    }
                }
            }
            else
                holder = (ViewHolder) convertView.getTag();

            //模板名称
            if(holder.gwbl_listview_title_ != null){
                // The closing bracket is added after trimming, and the font close tag is trimmed
                // along with it, so only whitespace is removed: a name "A B" becomes "AB】".
                String title = trimAll(eb.getString("lwfp_entry_businessname"));
                title += "】";
                holder.gwbl_listview_title_.setText("【" + Html.fromHtml("<font color=#07A5FF>" + trimAll(title + "</font>")));
            }
            //流程实例名称
            if(holder.gwbl_listview_title != null){
                String title = trimAll(eb.getString("lwfp_entry_eventname"));
                holder.gwbl_listview_title.setText(title);
            }
            //时间
            if(holder.gwbl_listview_org_and_time != null){
                String creatime = eb.getString("lwfp_step_createtime");
                //时间格式化;
                if(creatime != null){
                    // Values longer than 16 characters keep their first 16, so yyyy-MM-dd HH:mm:ss
                    // loses ":ss"; null and shorter values pass through unchanged.
                    if(16 < creatime.length()){
                        creatime = creatime.substring(0, 16);// 去掉秒
                    }
                }
                holder.gwbl_listview_org_and_time.setText(creatime);
            }

            //是否已阅
            if(holder.gwbl_listView_isRead != null){
                // Visibility is reset first because a recycled row may have been hidden;
                // afterwards the label stays visible only for status "0".
                holder.gwbl_listView_isRead.setVisibility(View.VISIBLE);
                String status = eb.getString("LWFP_STEP_Status");
                if(status == null)
                    holder.gwbl_listView_isRead.setVisibility(View.GONE);
                else{
                    if("0".equals(status))
                        holder.gwbl_listView_isRead.setText("未阅");
                    else
                        holder.gwbl_listView_isRead.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception e)
        {
        }
        // Any exception above is swallowed, and whatever convertView holds at that point is
        // returned.
        return convertView;
    }

    /**
     * Any field may be null if the layout lacks that id; getView skips null ones.
     */
    class ViewHolder{
        TextView gwbl_listview_title;// 标题
        TextView gwbl_listview_org_and_time;// 时间
        TextView gwbl_listview_title_;// 模板名称
        TextView gwbl_listView_isRead;// 是否已阅
    }

    /**
     * @desc 清除所有空格,换行,制表符
     * @param str
     * @return
     */
    public String trimAll(String str){
        String dest = null;
        try {
            if (str != null && !"".equals(str)) {
                // \s* also matches empty runs, which replaceAll replaces with nothing, so the net
                // effect is that every whitespace character is removed: "a b" followed by a tab
                // and newline becomes "ab"; null and "" are returned as given.
                Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                Matcher m = p.matcher(str);
                dest = m.replaceAll("");
            }
            else
                dest = str;
        }
        catch (Exception e)
        {
        }
        return dest;
    }

    public void OnDestroy(){
        this.layoutInflater = null;
    }
}
