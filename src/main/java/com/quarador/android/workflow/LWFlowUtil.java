/*
 * Parses the option string of the running data's module into beans that pair a button name with a
 * mark, and answers for a given button name whether it is absent from those entries. isShow parses
 * on its first call and caches the result in entityBeans until onDestory clears it. The two static
 * helpers convert between pixels and density-independent units using the context's display
 * density.
 */
package com.quarador.android.workflow;

import android.content.Context;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Mobile.Object.WMBModule;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;

public class LWFlowUtil {

	private WMBRunningData wmbRunningData = null;
	/**
	 * Cache filled lazily by isShow; while parsing yields null (no running data, no module or
	 * empty options) it stays null and each isShow call parses again.
	 */
	private EntityBean[] entityBeans = null;

	/**
	 * 构造函数初始化
	 * 
	 * @param wmbRunningData
	 */

	public LWFlowUtil(WMBRunningData wmbRunningData) {
		this.wmbRunningData = wmbRunningData;

	}

	/**
	 * 判断按钮是否显示
	 * 
	 * @param name
	 * @return
	 */
	public boolean isShow(String name) {
		if (name == null) {
			return false;
		}

		// Parses at most once per instance while the result is non-null, so later changes to the
		// module's options are not seen until onDestory resets the cache.
		if (entityBeans == null) {
			entityBeans = getModuleOptions();
		}

		if (entityBeans != null) {
			for (int i = 0; i < entityBeans.length; i++) {
				EntityBean BLDLEntityBean = entityBeans[i];

				// A name matching the "content" of any entry gives false; no match, or no options
				// at all, gives true.
				if (BLDLEntityBean != null
						&& name.equals(BLDLEntityBean.get("content", ""))) {
					return false;
				}

			}
		}
		return true;
	}

	/**
	 * 获得办理流程按钮列表
	 */
	public EntityBean[] getModuleOptions() {

		EntityBean[] entityBeans = null;
		WMBModule wmbModule = null;
		if (wmbRunningData != null) {
			wmbModule = wmbRunningData.getModule();
		}
		if (wmbModule != null) {
			String BLDLOptions = wmbModule.getModuleOptions();
			if (BLDLOptions != null && !"".equals(BLDLOptions)) {
				// For "Send:1,Save:2" this gives two beans, {content=Send, mark=1} and
				// {content=Save, mark=2}; a part without a colon still takes a slot as an empty
				// bean, and parts after a second colon are ignored.
				String[] BLDLList = BLDLOptions.split(",");
				entityBeans = new EntityBean[BLDLList.length];
				if (BLDLList != null && entityBeans != null) {

					for (int i = 0; i < BLDLList.length; i++) {
						EntityBean etb = new EntityBean();
						if (BLDLList[i] != null) {
							String s = BLDLList[i];
							// 按冒号拆分
							String[] fenli = s.split(":");
							if (fenli != null && fenli.length >= 2) {
								// 按钮名称
								String name = fenli[0];
								// 对应按钮mark值
								String mark = fenli[1];
								etb.put("content", (java.lang.String) name);
								etb.put("mark", (java.lang.String) mark);
							}
						}
						entityBeans[i] = etb;
					}
				}
			}
		}
		return entityBeans;

	}

	// 销毁时调用
	public void onDestory() {
		wmbRunningData = null;
		entityBeans = null;
	}

	// px转dp
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest integer for non-negative input, e.g.
		// 45px at density 2.0 gives 22.5 + 0.5 = 23.
		return (int) (pxValue / scale + 0.5f);
	}

	// dp转px
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// For example 10dp at density 1.5 gives 15.0 + 0.5 = 15.5, truncated to 15px.
		return (int) (dpValue * scale + 0.5f);
	}

}
