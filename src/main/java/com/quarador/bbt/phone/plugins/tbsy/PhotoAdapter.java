/*
 * Supplies list rows for an array of EntityBean photo records, each row showing a title, a marker
 * that is visible when the photo is present, and a marker for records whose nullable value is 1.
 * The title is taken from photoname, then title, then phototype. Presence comes from the record's
 * path when set, otherwise from its isHave flag only in mode 3. Rows are reused through a
 * ViewHolder stored as the view's tag.
 */
package com.quarador.bbt.phone.plugins.tbsy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.bbt.phone.R;

import java.io.File;

/**
 * 拍照，图集使用Adapter
 */
public class PhotoAdapter extends BaseAdapter{
	private Context context;
	private EntityBean[] photoBeanInfos;
	/**
	 * Display mode; only the value 3 is tested, enabling the isHave flag when a record has no
	 * path.
	 */
	private int mark = -1;
	public PhotoAdapter(Context context) {
		super();
		this.context = context;
	}
	public EntityBean[] getPhotoBeanInfos() {
		return photoBeanInfos;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}
	public void setPhotoBeanInfos(EntityBean[] photoBeanInfos) {
		this.photoBeanInfos = photoBeanInfos;
	}
	@Override
	public int getCount() {
		// A null array gives zero rows, so getView is not asked for rows until an array is set.
		return photoBeanInfos == null ? 0 : photoBeanInfos.length;
	}

	@Override
	public Object getItem(int position) {
		return photoBeanInfos == null ? null : photoBeanInfos[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder viewHolder = null;
		// A new row is inflated only when none is offered for reuse; reused rows carry their
		// ViewHolder in the tag.
		if(convertView == null){
			viewHolder = new ViewHolder();
			view = View.inflate(context, R.layout.tbsy_photo_listview_item, null);
			viewHolder.tbsy_photo_item_title = (TextView) view.findViewById(R.id.tbsy_photo_item_title);
			viewHolder.tbsy_photo_item_img = (TextView) view.findViewById(R.id.tbsy_photo_item_img);
			viewHolder.tbsy_photo_item_nullable = (TextView) view.findViewById(R.id.tbsy_photo_item_nullable);
			view.setTag(viewHolder);
		}else{
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		
		EntityBean photoBean = photoBeanInfos[position];
		if(photoBean != null){
			if(viewHolder.tbsy_photo_item_title != null){
				// Each key is checked for null before use, so an empty photoname falls through to
				// title and then to phototype, whose default text shows when all three are absent.
				if(photoBean.getString("photoname", null) != null){
					viewHolder.tbsy_photo_item_title.setText(photoBean.getString("photoname", "标题"));
				}else if(photoBean.getString("title", null) != null){
					viewHolder.tbsy_photo_item_title.setText(photoBean.getString("title", "标题"));
				}else{
					viewHolder.tbsy_photo_item_title.setText(photoBean.getString("phototype", "标题"));
				}
			}
			// A record with a non-empty path decides the marker from the file on disk, ignoring
			// mark and isHave.
			if(photoBean.getString("path") != null && !"".equals(photoBean.getString("path"))){
				File f = new File(photoBean.getString("path"));
				// When a path is set but the file is missing, the marker is hidden.
				if(f.exists()){
					viewHolder.tbsy_photo_item_img.setVisibility(View.VISIBLE);
				}else{
					viewHolder.tbsy_photo_item_img.setVisibility(View.INVISIBLE);
				}
			}else{
				// Without a path, the marker shows only in mode 3 and only when isHave is true;
				// otherwise it is hidden.
				if(mark == 3){//图集照片是否存在
					if(photoBean.getBoolean("isHave", false)){
						if(viewHolder.tbsy_photo_item_img != null){
							viewHolder.tbsy_photo_item_img.setVisibility(View.VISIBLE);
						}
					}else{
						viewHolder.tbsy_photo_item_img.setVisibility(View.INVISIBLE);
					}
				}else{
					viewHolder.tbsy_photo_item_img.setVisibility(View.INVISIBLE);
				}
			}
			// A missing nullable value reads as -1 and hides the marker, as does any value other
			// than 1.
			if(photoBean.getInt("nullable", -1) == 1){
				if(viewHolder.tbsy_photo_item_nullable != null){
					viewHolder.tbsy_photo_item_nullable.setVisibility(View.VISIBLE);
				}
			}else{
				if(viewHolder.tbsy_photo_item_nullable != null){
					viewHolder.tbsy_photo_item_nullable.setVisibility(View.INVISIBLE);
				}
			}
		}
		return view;
	}

	class ViewHolder{
		TextView tbsy_photo_item_title;
		TextView tbsy_photo_item_img;
		TextView tbsy_photo_item_nullable;
	}
	
}
