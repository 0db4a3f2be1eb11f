package com.quarador.android.workflow;

/**
 * One recipient row of a trace item (LHistoryMonitorItemView): its text, and 1 when it is the
 * current step.
 */
public class LHistoryMonitorSendBean
{
	/**
	 * 1 marks the current step; any other value, 0 by default, does not.
	 */
	private int iscur = 0;
	private String content = null;

	public LHistoryMonitorSendBean(int iscur, String content)
	{
		this.iscur = iscur;
		this.content = content;
	}

	public int getIscur()
	{
		return iscur;
	}

	public String getContent()
	{
		return content;
	}
}
