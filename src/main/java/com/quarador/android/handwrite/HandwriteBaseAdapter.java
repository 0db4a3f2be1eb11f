/*
 * Supplies GridView cells for a list of ImgBean entries. Each entry is shown as a square image of
 * itemWidth density-independent units with an animated cursor overlay. A ViewHolder caches each
 * inflated cell's views, display metrics and cursor animation, so reused cells skip inflation.
 * Padding is chosen from the bean's mark value, and onDestory clears the context and list.
 */
package com.quarador.android.handwrite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quarador.android.R;

import java.util.List;

public class HandwriteBaseAdapter extends BaseAdapter {
    private List<ImgBean> imgBeans;
    private Context mContext;
    /**
     * In density-independent units. A negative value, as set by onDestory, falls back to 49 when a
     * cell is inflated.
     */
    private int itemWidth = 49;

    public HandwriteBaseAdapter(Context context) {
        mContext = context;
    }

    /**
     * 设置ImgBean集合
     *
     * @param imgBeans ImgBean集合
     */
    public void setImgBeans(List<ImgBean> imgBeans) {
        // The caller's list is kept as is, not copied, so later changes to it show up the next
        // time getView reads it.
        this.imgBeans = null;
        this.imgBeans = imgBeans;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        return imgBeans == null ? 0 : imgBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return imgBeans == null ? null : imgBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // An empty list or a null bean yields no view at all.
        if (imgBeans == null || imgBeans.size() <= 0) {
            return null;
        }
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.handwrite_gridview_item, null);
            viewHolder.handwrite_image = (ImageView) convertView
                    .findViewById(R.id.handwrite_image);
            if (itemWidth < 0) {
                itemWidth = 49;
            }
            try {
                // Metrics come from the Activity's display, so mContext must be an Activity; a
                // failed cast is only printed.
                viewHolder.dm = new DisplayMetrics();
                if (viewHolder.dm != null)
                    ((Activity) mContext).getWindowManager().getDefaultDisplay()
                            .getMetrics(viewHolder.dm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: itemWidth 49 at density 2 gives a 98 pixel square cell.
            int width = (int) (itemWidth * viewHolder.dm.density);
            viewHolder.lp = new RelativeLayout.LayoutParams(width, width);
            viewHolder.handwrite_image
                    .setLayoutParams(viewHolder.lp);
            viewHolder.handwrite_guangbiao_img = (ImageView) convertView
                    .findViewById(R.id.handwrite_guangbiao_img);
            viewHolder.handwrite_layout = (LinearLayout) convertView
                    .findViewById(R.id.handwrite_layout);
            viewHolder.animation = AnimationUtils.loadAnimation(mContext,
                    R.anim.guangbiao_anim);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImgBean imgBean = imgBeans.get(position);
        if (imgBean == null) {
            return null;
        }
        // Same pixel size as the cell. For example, w 98 gives 24 padding on every side for marks
        // 1 and 2. Marks 3 and 4 get 24 on the sides, 49 on top and 0 at the bottom, shrinking the
        // drawn image.
        int w = (int) (itemWidth * viewHolder.dm.density);
        if (imgBean.getIsMark() == 1
                || imgBean.getIsMark() == 2) {
            viewHolder.handwrite_image.setPadding(w / 4, w / 4, w / 4, w / 4);
        } else if (imgBean.getIsMark() == 3
                || imgBean.getIsMark() == 4) {
            viewHolder.handwrite_image.setPadding(w / 4, w / 2, w / 4, 0);
        } else {
            viewHolder.handwrite_image.setPadding(0, 0, 0, 0);
        }
        Bitmap bitmap = imgBean.getBitmap();
        if (bitmap != null) {
            viewHolder.handwrite_image.setImageBitmap(bitmap);
        }
        // Both branches are needed because cells are reused. Hiding the overlay and clearing the
        // animation stops a recycled cell from keeping another item's cursor.
        if (imgBeans.get(position).isShowCursor()) {
            viewHolder.handwrite_layout.setVisibility(LinearLayout.VISIBLE);
            viewHolder.handwrite_guangbiao_img
                    .setAnimation(viewHolder.animation);
        } else {
            viewHolder.handwrite_layout.setVisibility(LinearLayout.GONE);
            viewHolder.handwrite_guangbiao_img.setAnimation(null);
        }
        return convertView;
    }

    /**
     * 生命周期结束销毁适配器
     */
    public void onDestory() {
        mContext = null;
        imgBeans = null;
        itemWidth = -1;
    }

    class ViewHolder {
        ImageView handwrite_image;
        DisplayMetrics dm;
        RelativeLayout.LayoutParams lp;
        ImageView handwrite_guangbiao_img;
        LinearLayout handwrite_layout;
        Animation animation;
    }

}
