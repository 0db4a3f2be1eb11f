/*
 * Hands out Typeface objects for app text, choosing by the global font-type setting. The song face
 * is loaded from the bundled asset on first request and cached, so later calls reuse it.
 */
package com.quarador.bbt.phone.font;

import android.content.Context;
import android.graphics.Typeface;

import com.quarador.android.Global;

/**
 *字体样式
 */
public class FontStyle {
	
    private Typeface songTi;
    private Typeface kaiTi;
    private Context context;

    public FontStyle(Context context)
    {
    	super();
        this.context=context;
     }

	public Typeface getKaiTiSytleInstance() {
		return kaiTi;
	}

	/**
	 * 按全局设置的字体类型返回字体，未知类型返回 null
	 */
	public Typeface getTypeface() {
		// The setting is read on every call, so a change to it takes effect at the next call
		// without rebuilding this object.
		int fonttype=Global.getInstance().getFontType();
		if(fonttype==1){
			return getKaiTiSytleInstance();
		}else if(fonttype==2){
			return getSongTiSytleInstance();
		}
		return null;
	}
	
    public Typeface getSongTiSytleInstance()
    {
	    // The asset is read at most once per instance, and the context must be non-null by then.
	    if (songTi == null) {
	    	songTi=Typeface.createFromAsset(context.getAssets(), "fonts/ZHONGSONG.TTF");
	    }
	    return songTi;
    }

}
