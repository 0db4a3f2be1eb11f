/*
 * Callbacks for picking a WJdata entry at a position, and for closing.
 */
package com.quarador.android.workflow.lwflowview_pad_bz;

import android.view.View;

public interface OnZWItemClickListener
{
  public void onZWItemClick(WJdata wjdata, int position);
  public void onClose(View view);
}
