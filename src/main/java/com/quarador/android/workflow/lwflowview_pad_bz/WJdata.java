/*
 * Plain holder of public fields for one file entry; ZWAdapter reads its cnname to label each row.
 */
package com.quarador.android.workflow.lwflowview_pad_bz;

public class WJdata
{
  public int length = 0;
  public String pipelinename = null;
  public String url = null;
  public String name = null;
  public String namepath = null;
  public String cnname = null;
  public String entryid = null;
  public String locationPath = null;//文件本地存储路径
  public int filetype = 0;
  public boolean isCanEdit = false;
  public boolean isCanDel = false;
  public long uptime = 0;
  public String id = null;
}
