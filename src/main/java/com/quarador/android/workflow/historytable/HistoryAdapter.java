/*
 * Binds a list of EntityBean rows about workflow history steps into an inflated layout with three
 * text lines, a state icon and a collapsible area. Each bean carries a WMBStep under "wmbStep", an
 * int "mark" that picks which step name to show, and a boolean "isShow" that decides whether the
 * area is expanded. Row views are reused through a holder stored as the view's tag, so getView
 * resets the visibility and the icon on every bind. This class only reads "isShow" and never
 * writes it.
 */
package com.quarador.android.workflow.historytable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Mobile.Object.WMBStep;
import com.quarador.android.R;
import com.quarador.android.UIManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    private List<EntityBean> beanList;

    private Context context;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list by reference and does not call notifyDataSetChanged.
     */
    public void setBeanList(List<EntityBean> beanList) {
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        return beanList != null ? beanList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return beanList != null ? beanList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        try {
            ViewHolder viewHolder = null;
            // Font sizes are applied only when a row is first inflated; a recycled row keeps them
            // along with its tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(context,R.layout.history_listview_item_layout,null);
                viewHolder.stepName = (TextView) view.findViewById(R.id.stepName);
                viewHolder.stepName.setTextSize(UIManager.getInstance().FontSize16);
                viewHolder.operatorName = (TextView) view.findViewById(R.id.operatorName);
                viewHolder.operatorName.setTextSize(UIManager.getInstance().FontSize16);
                viewHolder.operationTime = (TextView) view.findViewById(R.id.operationTime);
                viewHolder.operationTime.setTextSize(UIManager.getInstance().FontSize16);
                viewHolder.tableState = (TextView) view.findViewById(R.id.tableState);
                viewHolder.tableState.setTextSize(UIManager.getInstance().FontSize16);
                viewHolder.tableLayout = (LinearLayout) view.findViewById(R.id.tableLayout);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // A position past the end leaves the view unbound.
            if (beanList != null && beanList.size() > i) {
                boolean isShow = false;//判断是否展开
                EntityBean bean = beanList.get(i);
                if (bean != null) {
                    // Missing keys fall back to collapsed, no step, and mark -1.
                    isShow = bean.getBoolean("isShow", false);
                    WMBStep wmbStep = (WMBStep) bean.get("wmbStep", null);
                    int mark = bean.getInt("mark", -1);
                    if (wmbStep != null) {
                        String stepName = null;
                        String name = null;
                        String time = null;
                        // Mark 0 shows the step's own name and mark 1 its out-action alias; both
                        // show the owner and the finish time. Any other mark leaves all three
                        // values null, and the concatenation below then prints each label followed
                        // by "null".
                        if (mark == 0) {
                            stepName = wmbStep.getStepName();
                            name = wmbStep.getOwnerName();
                            Date date = wmbStep.getFinishTime();
                            if(date != null){
                                // The pattern gives a 24-hour timestamp to the second; time stays
                                // null when there is no finish time.
                                time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                            }
                        } else if (mark == 1) {
                            stepName = wmbStep.getOutActionAliasName();
                            name = wmbStep.getOwnerName();
                            Date date = wmbStep.getFinishTime();
                            if(date != null){
                                time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                            }
                        }
                        // When wmbStep is null these texts are not set, so a recycled row keeps
                        // its earlier text.
                        if (viewHolder.stepName != null) {
                            viewHolder.stepName.setText("【步骤名称】" + stepName);
                        }
                        if (viewHolder.operatorName != null) {
                            viewHolder.operatorName.setText("【操作人名】" + name);
                        }
                        if (viewHolder.operationTime != null) {
                            viewHolder.operationTime.setText("【操作时间】" + time);
                        }
                    }
                }
                // Visibility and icon are set on every bind, even for a null bean, so a recycled
                // row never keeps another row's expanded state.
                if (viewHolder.tableLayout != null) {
                    viewHolder.tableLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);//根据isShow判断是否显示Linearlayout
                }
                if (viewHolder.tableState != null) {
                    viewHolder.tableState.setBackgroundResource(isShow ? R.drawable.public_up_white : R.drawable.public_down_white);
                }
            }
        } catch (Exception e) {
            // The view is still returned, possibly only partly bound.
            e.printStackTrace();
        }
        return view;
    }

}
