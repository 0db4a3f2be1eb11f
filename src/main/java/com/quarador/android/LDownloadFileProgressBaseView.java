/*
 * Base layout for a download progress view: subclasses give the client name, URL, file name and
 * local path of the file, and take status, speed and progress updates.
 */
package com.quarador.android;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class LDownloadFileProgressBaseView extends LinearLayout {

    private Context context = null;
    
    public LDownloadFileProgressBaseView(Context context) {
        super(context);
        
        this.context = context;
    }
    
    public abstract String getClientName();
    
    public abstract String getUrl();
    
    public abstract String getName();
    
    public abstract void setStatus( int status );
    
    public abstract void setSpeed( String speed );
    
    public abstract void updateProgress( int progress, long teSize, String filePath );
    
    public abstract String getFilePath();

}
