/*
 * Supplies rows to a sortable list from a list of cached link-man records, each drawn by a
 * LWorkFlowLinkManListItemView. The sort base asks for counts, ids, texts and sort keys by
 * position, then calls getView with a record and its checked state. getView binds the name, check
 * box and icon. Person icons are read on each bind from the address table by user id and decoded
 * from stored bytes.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.quarador.android.database.LDBHelper;
import com.quarador.android.database.table.LWorkFlowLinkManCacheTable;
import com.quarador.android.database.table.addressTable;
import com.quarador.android.widget.LSortListAdapter;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.List;

public class LWorkFlowLinkManSendAdapter
  extends LSortListAdapter
{
  private Context _context = null;
  private List<LWorkFlowLinkManCacheTable> _data = null;
  /**
   * Id of the parent entry the list is showing; it is only stored and returned here.
   */
  private String _fatherid = null;
  
  public LWorkFlowLinkManSendAdapter(Context context)
  {
    super(context);
    
    this._context = context;
  }
  
  /**
   * Looks up the first addressTable row whose userid matches and decodes its icon bytes. It
   * returns null for an empty id, no row, no icon or any exception, and the row then falls back to
   * its default icon.
   */
  private Bitmap getManIcon(String userid)
  {
    try
    {
      if ((this._context != null) && (userid != null) && (!"".equals(userid)))
      {
        QueryBuilder<addressTable, ?> query = LDBHelper.getQueryBuilder(this._context, addressTable.class);
        if (query != null)
        {
          query.where().eq("userid", userid);
          addressTable table = LDBHelper.queryForFirst(this._context, addressTable.class, query.prepare());
          if ((table != null) && (table.getIcon() != null)) {
            // decodeByteArray yields null when the bytes are not a decodable image, which also
            // leads to the default icon.
            return BitmapFactory.decodeByteArray(table.getIcon(), 0, table.getIcon().length);
          }
        }
      }
    }
    catch (Exception e) {}
    return null;
  }
  
  public String getFatherid()
  {
    return this._fatherid;
  }
  
  public void setFather(String id)
  {
    this._fatherid = id;
  }
  
  public void setData(List<LWorkFlowLinkManCacheTable> data)
  {
    // Null is allowed: the count then reads 0 and the per-position getters return null.
    this._data = data;
  }
  
  @Override
  public long getItemId(int position)
  {
    // Every position returns 0; the record's own id comes from getItemDataId.
    return 0L;
  }
  
  @Override
  public int getDataCount()
  {
    return this._data != null ? this._data.size() : 0;
  }
  
  @Override
  public Object getItemData(int position)
  {
    // When data is set, position must lie in 0..getDataCount()-1, or List.get throws.
    return this._data != null ? this._data.get(position) : null;
  }
  
  @Override
  public String getItemDataId(int position)
  {
    return this._data != null ? this._data.get(position).getId() : null;
  }
  
  @Override
  public String getItemDataText(int position)
  {
    return this._data != null ? this._data.get(position).getShowname() : null;
  }
  
  @Override
  public String getSortString(int position)
  {
    // The display name is also the sort key, so rows are ordered by the text they show.
    return this._data != null ? this._data.get(position).getShowname() : null;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent, Object sortData, boolean checked)
  {
    try
    {
      // Only cached link-man records are drawn; null or any other sortData yields null.
      if ((sortData != null) && ((sortData instanceof LWorkFlowLinkManCacheTable)))
      {
        LWorkFlowLinkManCacheTable table = (LWorkFlowLinkManCacheTable)sortData;
        if (table != null)
        {
          // A new item view is built only when none is offered for reuse; a reused one is rebound
          // below, except that its text stays when the name is empty.
          if (convertView == null) {
            convertView = new LWorkFlowLinkManListItemView(this._context);
          }
          if ((convertView != null) && ((convertView instanceof LWorkFlowLinkManListItemView)))
          {
            ((LWorkFlowLinkManListItemView)convertView).setText(table.getShowname());
            // Type 1 entries are people: checkable, with their own icon; others are organizations.
            if (1 == table.getType())
            {
              ((LWorkFlowLinkManListItemView)convertView).setCheckVisibility(0);
              ((LWorkFlowLinkManListItemView)convertView).setChecked(checked);
              ((LWorkFlowLinkManListItemView)convertView).setManIcon(getManIcon(table.getServiceid()));
            }
            else
            {
              ((LWorkFlowLinkManListItemView)convertView).setCheckVisibility(8);
              ((LWorkFlowLinkManListItemView)convertView).setOrgIcon(null);
            }
            return convertView;
          }
          // Reached when the offered view is of another type.
          return null;
        }
      }
    }
    catch (Exception e) {}
    return null;
  }
}
