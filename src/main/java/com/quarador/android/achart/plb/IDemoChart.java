/*
 * Contract for a demo chart: execute builds its View, getName and getDesc supply labels,
 * getRenderer exposes the renderer, and onDestroy is the teardown hook.
 */
package com.quarador.android.achart.plb;

import android.view.View;

import org.achartengine.renderer.DefaultRenderer;

/**
 * 演示chart接口.
 */
public interface IDemoChart {

	static String NAME = "name";

	static String DESC = "desc";

	/**
	 * 执行.
	 */
	View execute();

	/**
	 * 获取标题.
	 */
	String getName();

	/**
	 * 获取描述.
	 */
	String getDesc();

	/**
	 * 获取Renderer.
	 */
	DefaultRenderer getRenderer();

	/**
	 * 销毁.
	 */
	void onDestroy();

}
