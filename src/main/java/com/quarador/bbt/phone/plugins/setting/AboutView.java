/*
 * Builds the About page. init inflates a layout, shows its own title text and a version line made
 * from Global's version name, and makes both the back button and the title text close the form.
 * regEvent(true) at the end of init starts page tracking and sets the listeners. OnDestroy calls
 * regEvent(false) to end tracking and detach them before it drops the view references. getView
 * returns null until init has run with a non-null context.
 */
package com.quarador.bbt.phone.plugins.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.LFView;
import com.quarador.bbt.phone.R;

/**
 * 关于我们
 */
public class AboutView extends LFView implements View.OnClickListener
{
    private View view;
    private ImageButton backButton;
    private TextView tztg_title_txt, about_versoins;
    private Context context;
    /**
     * The same value goes to both onPageStart and onPageEnd, so the two tracking calls refer to
     * one page.
     */
    private String pageName = "关于";
    public AboutView(Context context)
    {
        super(context);
        this.context = context;

    }

    @Override
    public FormParameter getFormParameter()
    {
        FormParameter formParameter = new FormParameter();
        // The host's title bar is hidden because the inflated layout carries its own title row
        // (tztg_title_txt) and back button.
        formParameter.setShowtitle(false);
        return formParameter;
    }

    @Override
    public View getView()
    {
        return view;
    }

    @Override
    public void init()
    {
        if (null != context)
        {
            // Inflated with no parent; the host attaches it only when it takes the view through
            // getView.
            view = LayoutInflater.from(context).inflate(R.layout.set_about_layout, null);
            if (null != view)
            {
                tztg_title_txt = (TextView) view.findViewById(R.id.tztg_title_txt);
                tztg_title_txt.setVisibility(View.VISIBLE);
                tztg_title_txt.setText("关于");

                about_versoins = (TextView) view.findViewById(R.id.about_versoins);
                if (null != about_versoins)
                {
                    // The text is a fixed label followed by "v" and the version name. For example,
                    // a version name of 1.2.0 ends the line with "v1.2.0".
                    about_versoins.setText("福建省投保人记录统  v"+ Global.getInstance().getVersionName());
                }

                backButton = (ImageButton) view.findViewById(R.id.tztg_title_back_btn);

                regEvent(true);
            }
        }
    }

    @Override
    public void refresh()
    {

    }

    @Override
    public void refreshByTime()
    {

    }

    private void regEvent(boolean flag)
    {
        if (flag)
        {
            // Page start is recorded when the listeners are attached, and page end when they are
            // detached, so tracking follows the view's life from init to OnDestroy.
            StatService.onPageStart(context, pageName);	
            if (null != backButton)
            {
                backButton.setOnClickListener(this);
            }
            if (null != tztg_title_txt)
            {
                tztg_title_txt.setOnClickListener(this);
            }
        }
        else{
        	StatService.onPageEnd(context, pageName);	
            if (null != backButton)
            {
                backButton.setOnClickListener(null);
            }
            if (null != tztg_title_txt)
            {
                tztg_title_txt.setOnClickListener(null);
            }
        }

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tztg_title_back_btn:
            // A tap on the title text falls through to the same case as the back button and also
            // closes the form.
            case R.id.tztg_title_txt:
                closeForm();
                break;

            default:
                break;
        }

    }

    @Override
    public void OnDestroy()
    {
        // Must run before the fields are nulled, since regEvent reads backButton and
        // tztg_title_txt to detach their listeners.
        regEvent(false);
    	this.view = null;
    	this.backButton = null;
    	this.tztg_title_txt = null;
        super.OnDestroy();

    }

}
