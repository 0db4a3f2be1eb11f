package com.quarador.LEAP.Base.Util;

/** Progress callbacks of a download or upload; getCancle() asks the transfer to stop. */
public interface ProcessHandler
{
	void onStart(long total);

	void onProcess(long percent, long bytesDone);

	void onComplete();

	void onError(String msg, Exception e);

	boolean getCancle();
}
