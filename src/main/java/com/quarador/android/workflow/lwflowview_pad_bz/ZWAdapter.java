/*
 * Adapts a list of WJdata entries into numbered text rows. Each row is a ZWLayoutItem whose first
 * child shows the entry's cnname with all whitespace removed. setZwList replaces the list and
 * notifies the view at once, and a null list gives zero rows.
 */
package com.quarador.android.workflow.lwflowview_pad_bz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZWAdapter extends BaseAdapter
{
  private LayoutInflater    inflater = null;

  private List<WJdata>     zwList;

  class HolderView
  {
    TextView 				gwbl_zw_listview_item_title;
  }

  private Context			_context = null;
  /**
   * Holds only the row created most recently, which is the one onDestory releases.
   */
  private ZWLayoutItem _ZWLayoutItem = null;

  public ZWAdapter(Context context)
  {
    this.inflater = LayoutInflater.from(context);
    _context = context;
  }



  public void setZwList(List<WJdata> zwList)
  {
    this.zwList = zwList;
    notifyDataSetChanged();
  }

  @Override
  public int getCount()
  {
    return zwList == null ? 0 : zwList.size();
  }

  @Override
  public Object getItem(int arg0)
  {
    return zwList == null ? null : zwList.get(arg0);
  }

  @Override
  public long getItemId(int arg0)
  {
    return arg0;
  }

  @Override
  public View getView(int position, View view, ViewGroup group)
  {
    HolderView holder;

    if (view == null)
    {
      holder = new HolderView();

      if (this.inflater == null)
      {
        return view;
      }

      _ZWLayoutItem = new ZWLayoutItem(_context);
      // The first child must be a TextView, or the cast throws; the holder keeps it so that
      // recycled rows skip the lookup.
      holder.gwbl_zw_listview_item_title = (TextView) _ZWLayoutItem.getChildAt(0);

      view = _ZWLayoutItem;
      view.setTag(holder);
    } else
    {
      holder = (HolderView) view.getTag();
    }

    WJdata wjdata = zwList.get(position);
    if (wjdata != null && holder.gwbl_zw_listview_item_title != null)
    {
      // Rows are numbered from 1: position 0 with cnname "A b" shows "1、Ab".
      holder.gwbl_zw_listview_item_title.setText((position + 1) + "、" + trimAll(wjdata.cnname));
    }
    return view;
  }

  private String trimAll(String txt)
  {
    String result = null;
    try
    {
      if (txt == null || "".equals(txt))
      {
        result = "";
      } else
      {
        // \\s* also matches empty stretches, and replacing those with nothing changes nothing, so
        // the net effect is that every whitespace character is removed.
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(txt);
        result = m.replaceAll("");
      }
    } catch (Exception e)
    {
    }
    return result;
  }

  public void onDestory()
  {
    inflater = null;
    zwList = null;
    if (_ZWLayoutItem != null)
    {
      _ZWLayoutItem.onDestory();
      _ZWLayoutItem = null;
    }
  }

}
