/*
 * Stand-in for jfeinstein10's SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu),
 * which no registry serves; the app's login/SlidingActivityBase names it in this package.
 * It holds the content view and one menu view behind it; showing the menu lays it over the content.
 */
package com.quarador.bbt.phone.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	private View content;
	private View menu;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View v) {
		if (content != null) removeView(content);
		content = v;
		addView(v, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View v) {
		if (menu != null) removeView(menu);
		menu = v;
		v.setVisibility(View.GONE);
		addView(v, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing() {
		return menu != null && menu.getVisibility() == View.VISIBLE;
	}

	/**
	 * No slide animation here, unlike SlidingMenu, whose showMenu() animates by default.
	 */
	public void showMenu() {
		if (menu != null) menu.setVisibility(View.VISIBLE);
	}

	public void showContent() {
		if (menu != null) menu.setVisibility(View.GONE);
	}

	public void toggle() {
		if (isMenuShowing()) showContent();
		else showMenu();
	}
}
