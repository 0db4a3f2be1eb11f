/*
 * Shows the related-entry records in a tab panel and reports user actions to an owner through a
 * Handler. init builds an LTabView holding an LListView backed by a ConjunctionAdapter, and
 * registers this class as the click listener of both. After that, setLwfprelatedentry followed by
 * refresh pushes the records into the adapter. A click on the close button posts message 111, and
 * a click on a row posts message 110 carrying that row's related entry id. onDeStory releases the
 * list, the adapter and the records.
 */
package com.quarador.android.workflow.lwflowview_pad_bz;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.quarador.LWFP.BO.Extend.lwfprelatedentry;
import com.quarador.android.FormParameter;
import com.quarador.android.LFView;
import com.quarador.android.widget.LListView;
import com.quarador.android.widget.LTabView;
import com.quarador.android.widget.OnLListViewClickListener;

public class ConjunctionListView extends LFView implements LTabView.OnLTabViewClickListener, OnLListViewClickListener
{

  private Context              _context = null;
  private LListView            _tlist   = null;
  private LTabView             ltab     = null;
  private ConjunctionAdapter   adapter  = null;
  /**
   * Row clicks index this array directly, so it should match what refresh last passed to the
   * adapter.
   */
  private lwfprelatedentry[]   _rs      = null;
  /**
   * Receives the 110 and 111 messages; while it is null, clicks send nothing.
   */
  private Handler              handler  = null;

  public ConjunctionListView(Context c)
  {
    super(c);
    _context = c;

  }

  public lwfprelatedentry[] getLwfprelatedentry()
  {
    return _rs;
  }

  public void setLwfprelatedentry(lwfprelatedentry[] _rs)
  {
    this._rs = _rs;
  }

  public void setHandler(Handler handler)
  {
    this.handler = handler;
  }

  @Override
  public View getView()
  {
    // Null until init has run with a non-null context.
    return ltab;
  }

  @Override
  public void init()
  {
    // Without a context no view is built, and getView keeps returning null.
    if (_context == null)
    {
      return;
    }
    try
    {
      if (ltab == null)
      {
        ltab = new LTabView(_context);
      }

      if (ltab != null)
      {
        ltab.setTitle(-1, "关联件", 22, Color.parseColor("#0066ff"), 3);
        ltab.setShowCloseButton(true);
        // -1 is the event value delivered for the close button; onLTabViewClick checks for it to
        // send message 111.
        ltab.setCloseButtonEventValue(-1);

        // -1 for both sizes is MATCH_PARENT, so the tab fills its parent and the list fills the
        // tab; the same params object is set on both.
        LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(-1, -1);
        if (LP != null)
        {
          ltab.setLayoutParams(LP);
        }

        if (adapter == null)
        {
          adapter = new ConjunctionAdapter(_context);
        }
        if (_tlist == null)
        {
          _tlist = new LListView(_context);
        }

        if (_tlist != null)
        {
          if (LP != null)
          {
            _tlist.setLayoutParams(LP);
          }
          ltab.addView(_tlist);

          if (adapter != null)
          {
            _tlist.setAdapter(adapter);
          }
        }
      }

      // Listeners are attached last, once the tab and the list exist.
      regEvent(true);
    } catch (Exception e)
    {
    } catch (Throwable e)
    {
      throw e;
    }
  }

  @Override
  public void refresh()
  {
    // Does nothing before init or while no records are set, so call init and setLwfprelatedentry
    // before refresh.
    if (_tlist != null && adapter != null && _rs != null)
    {
      adapter.setData(_rs);
      adapter.notifyDataSetChanged();
    }
  }

  private void regEvent(boolean b)
  {
    if (ltab != null)
    {
      // The listener is cleared first and set again only when b is true, so a call with false
      // leaves both views without a listener.
      ltab.setOnLTabViewClickListener(null);
      if (b)
      {
        ltab.setOnLTabViewClickListener(this);
      }
    }
    if (_tlist != null)
    {
      _tlist.setOnLListViewClickListener(null);
      if (b)
      {
        _tlist.setOnLListViewClickListener(this);
      }
    }
  }

  @Override
  public void refreshByTime()
  {
  }

  @Override
  public FormParameter getFormParameter()
  {
    FormParameter fp = new FormParameter();
    fp.setShowtitle(false);
    // Hides the form title and sets 2 on each of the four sides.
    fp.setBottom(2);
    fp.setTop(2);
    fp.setRight(2);
    fp.setLeft(2);
    return fp;
  }

  public void onDeStory()
  {
    _tlist = null;
    if (adapter != null)
    {
      adapter.OnDestroy();
      adapter = null;
    }
    _rs = null;
  }

  @Override
  public void onLTabViewClick(View v, View eventview, int eventValue)
  {
    if (eventview != null)
    {
      // Only the close button's value -1 is acted on; message 111 carries no payload.
      if (-1 == eventValue && handler != null)
      {
        Message message = new Message();
        message.what = 111;
        if (handler != null)
        {
          handler.sendMessage(message);
        }
      }
    }
  }

  @Override
  public void onLListViewClick(View v, Object obj, int arg2, boolean arg3)
  {
    if (v != null)
    {
      try
      {
        if (_rs != null)
        {
          // arg2 is the clicked row position, used as an index into _rs; for example, a click on
          // the third row sends 110 with the related entry id of _rs[2]. An index out of range
          // throws, and the catch below prints it.
          String entryId = _rs[arg2].getrelatedentryid();
          if (handler != null)
          {
            Message msg = new Message();
            msg.what = 110;
            msg.obj = entryId;
            if (handler != null)
            {
              handler.sendMessage(msg);
            }
          }
        }
      } catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

}
