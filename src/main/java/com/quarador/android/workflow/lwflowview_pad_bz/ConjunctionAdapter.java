/*
 * Feeds an array of lwfprelatedentry records into a list as plain text rows, one row per record
 * showing its related event name. The owner calls setData with the array and then notifies the
 * list, as ConjunctionListView.refresh does; until then the count is 0 and getItem returns null.
 * Paging is not used: both page getters report 0. OnDestroy drops the array and the context, after
 * which getCount is 0 and getView returns null.
 */
package com.quarador.android.workflow.lwflowview_pad_bz;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.LWFP.BO.Extend.lwfprelatedentry;
import com.quarador.android.widget.LListViewAdapter;

public class ConjunctionAdapter extends LListViewAdapter
{
  private Context						_context	= null;
  /**
   * Held by reference from the caller; a null array means an empty list.
   */
  private lwfprelatedentry[]			_rs			= null;


  public ConjunctionAdapter(Context context)
  {
    super(context);
    _context = context;
  }

  public void setData(lwfprelatedentry[] rs)
  {
    _rs = rs;
  }

  @Override
  public Object getItem(int arg0)
  {
    return _rs != null ? _rs[arg0] : null;

  }

  @Override
  public int getCurrentPageNumber()
  {
    return 0;
  }

  @Override
  public int getPageCountNumber()
  {
    return 0;
  }

  @Override
  public int getCount()
  {
    return _rs != null ? _rs.length : 0;

  }

  @Override
  public View getView(int position, View recordView, ViewGroup viewGroup)
  {
    try
    {
      // When the data or the context is missing, or when the name is null or empty, the method
      // falls through and returns null rather than a view.
      if (_rs != null && position <= _rs.length && _context != null)
      {
        // a new item view is always created; recordView is not reused
        TextView itemview = new TextView(_context);
        if (itemview != null)
        {
          // Text size 21, dark grey, with 10 px side padding and 20 px vertical padding.
          itemview.setTextSize(21);
          itemview.setTextColor(Color.parseColor("#454545"));
          itemview.setPadding(10, 20, 10, 20);
        }

        String name = _rs[position].getrelatedeventname();
        if (itemview != null && name != null && !"".equals(name))
        {
          itemview.setText(name);
          return itemview;
        }
      }
    } catch (Exception e)
    {

    }
    return null;
  }

  @Override
  public void OnDestroy()
  {
    _rs = null;
    _context = null;
    super.OnDestroy();
  }

  private int getLevel(String level)
  {
    int result = 0;
    {
      if (null == level)
      {
        result = 0;
      } else if ("特提".equals(level))
      {
        result = 1;
      } else if ("特急".equals(level))
      {
        result = 2;
      } else if ("紧急".equals(level))
      {
        result = 3;
      } else if ("加急".equals(level))
      {
        result = 4;
      } else if ("急件".equals(level))
      {
        result = 5;
      } else if ("平件".equals(level))
      {
        result = 0;
      }
    }
    return result;
  }
}
