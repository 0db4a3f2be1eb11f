/*
 * Contract for an activity that hosts a sliding menu. Callers set the view shown behind the
 * content, then open, close or toggle the primary or secondary menu, or reach the menu object
 * itself.
 */
package com.quarador.bbt.phone.login;

import android.view.View;
import android.view.ViewGroup;

public interface SlidingActivityBase {

    public void setBehindContentView(int id);

    public void setBehindContentView(View v, ViewGroup.LayoutParams layoutParams);

    public void setBehindContentView(View v);

    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);

    public void showContent();

    public void showMenu();

    public void showSecondaryMenu();

    public SlidingMenu getSlidingMenu();

    public void toggle();
}
