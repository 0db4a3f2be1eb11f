/*
 * Shows a pie chart inside this view group. setData stores the values, colors and category names,
 * fits the color array to the value count, builds and styles a DefaultRenderer, then calls
 * execute, whose pie chart view replaces any child views. The renderer is shared state: the public
 * setters change it in place and getRenderer returns it. Data must be set before execute can
 * produce a chart, and after onDestroy clears the data and renderer, execute shows a toast and
 * returns null.
 */
package com.quarador.android.achart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quarador.android.achart.plb.AbstractDemoChart;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.renderer.DefaultRenderer;

public class BingTu extends AbstractDemoChart {

	/**
	 * Must be assigned before setData runs, because setData does nothing while it is null; execute
	 * also needs it for both the toasts and the chart view.
	 */
	private Context context = null;
	private String[] categroys = null;
	private int[] colors = null;
	private double[] values = null;

	private int checkValue = 0;

	/**
	 * Optional overrides read by setData after its defaults are applied; a null field keeps the
	 * default and each non-null one replaces it.
	 */
	private Boolean PanEnabled = null;
	private Boolean ShowLegend = null;
	private Float LegendTextSize = null;
	private String ChartTitle = null;
	private Float ChartTitleTextSize = null;
	private Integer LabelsColor = null;
	private Float LabelsTextSize = null;
	private Boolean ShowLabels = null;
	private Boolean ZoomEnabled = null;
	private Boolean ZoomButtonsVisible = null;

	/**
	 * Rebuilt by each successful setData call and null before that, so the setters below do
	 * nothing until data has been set.
	 */
	private DefaultRenderer renderer = null;

	/**
	 * Used when the view comes from a layout; no data is set here, so the layout stays empty until
	 * setData is called.
	 */
	public BingTu(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	public BingTu(Context context, double[] values, int[] color, String[] categroys) {
		super(context);
		// The context is assigned first because setData returns without effect while it is null.
		this.context = context;
		setData(values, color, categroys);
	}

	@Override
	public String getName() {
		return "饼状图";
	}

	@Override
	public String getDesc() {
		return "饼状图备注信息";
	}

	/**
	 * 设置图表数据
	 * 
	 * @param values 数值
	 * @param color 颜色
	 * @param categroys 类别
	 */
	public void setData(double[] values, int[] color, String[] categroys) {
		// A missing context or null or empty values leave every field and the current chart
		// unchanged.
		if (null != context && null != values && values.length != 0) {
			try {
				int[] pabingcolors = null;
				// With no colors given, each value gets one color from getColor.
				if (color == null) {
					pabingcolors = new int[values.length];
					for (int i = 0; i < pabingcolors.length; i++) {
						pabingcolors[i] = getColor();
					}
				} else {
					pabingcolors = color;
				}
				this.colors = pabingcolors;
				this.values = values;
				this.categroys = categroys;

				// Fit colors to exactly one per value: with 3 values, 5 colors keep only the first
				// 3, while a single color is kept and 2 more come from getColor.
				int colorlength = colors.length;
				int valuelength = this.values.length;
				if (colorlength > valuelength) {
					int[] tempcolors = new int[valuelength];
					for (int i = 0; i < valuelength; i++) {
						tempcolors[i] = this.colors[i];
					}
					this.colors = tempcolors;
				} else if (colorlength < valuelength) {
					int[] tempcolors = new int[valuelength];
					for (int i = 0; i < valuelength; i++) {
						if (i < colorlength) {
							tempcolors[i] = this.colors[i];
						} else {
							tempcolors[i] = getColor();
						}
					}
					this.colors = tempcolors;
				}
				this.renderer = buildCategoryRenderer(this.colors);

				if (this.renderer != null) {
					// Defaults are applied first so that any non-null override field below can
					// replace them.
					this.renderer.setChartTitleTextSize(30);
					this.renderer.setChartTitle("饼状图");
					this.renderer.setLabelsTextSize(22);
					this.renderer.setLegendTextSize(22);
					this.renderer.setLabelsColor(Color.BLACK);
					this.renderer.setDisplayValues(true);
					this.renderer.setClickEnabled(true);
					this.renderer.setSelectableBuffer(20);
					this.renderer.setZoomEnabled(true);
					this.renderer.setPanEnabled(true);
					this.renderer.setZoomButtonsVisible(true);
					this.renderer.setZoomEnabled(true);
					if (this.PanEnabled != null) {
						this.renderer.setPanEnabled(PanEnabled);
					}
					if (this.ShowLegend != null) {
						this.renderer.setShowLegend(ShowLegend);
					}
					if (this.LegendTextSize != null) {
						this.renderer.setLegendTextSize(LegendTextSize);
					}
					if (this.ChartTitle != null) {
						this.renderer.setChartTitle(ChartTitle);
					}
					if (this.ChartTitleTextSize != null) {
						this.renderer.setChartTitleTextSize(ChartTitleTextSize);
					}
					if (this.LabelsColor != null) {
						this.renderer.setLabelsColor(LabelsColor);
					}
					if (this.LabelsTextSize != null) {
						this.renderer.setLabelsTextSize(LabelsTextSize);
					}
					if (this.ShowLabels != null) {
						this.renderer.setShowLabels(ShowLabels);
					}
					if (this.ZoomEnabled != null) {
						this.renderer.setZoomEnabled(ZoomEnabled);
					}
					if (this.ZoomButtonsVisible != null) {
						this.renderer.setZoomButtonsVisible(ZoomButtonsVisible);
					}
					// execute reads the fields just assigned; old children are removed even when
					// it returns null, so a failed build leaves the layout empty.
					View view = execute();
					this.removeAllViews();
					if (view != null) {
						LayoutParams LP = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
						if (LP != null) {
							this.addView(view, LP);
						}
					}
				}
			} catch (Exception e) {
				// Any exception is printed and swallowed, and fields assigned before the failure
				// keep their new values.
				e.printStackTrace();
			}
		}
	}

	@Override
	public View execute() {
		// Checks run in the order values, colors, renderer; the first missing one shows a short
		// toast and null is returned, and a null context returns null without a toast.
		GraphicalView view = null;
		if (null != context) {
			if (null == this.values) {
				Toast.makeText(context, "数值为空", Toast.LENGTH_SHORT).show();
			} else if (null == this.colors) {
				Toast.makeText(context, "颜色设置为空", Toast.LENGTH_SHORT).show();
			} else if (null == this.renderer) {
				Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
			} else {
				try {
					// The dataset is rebuilt from values and category names on each call, while
					// every view made this way shares the one renderer.
					view = ChartFactory.getPieChartView(context, this.buildCategoryDataset(null, this.values, this.categroys), this.renderer);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return view;
	}

	@Override
	public DefaultRenderer getRenderer() {
		return this.renderer;
	}

	/**
	 * These setters change the current renderer in place and do nothing before setData; a later
	 * setData builds a new renderer, so what they set is lost.
	 */
	public void setZoomButtonsVisible(boolean bool) {
		if (null != this.renderer) {
			this.renderer.setZoomButtonsVisible(bool);
		}
	}

	public void setZoomEnabled(boolean bool) {
		if (null != this.renderer) {
			this.renderer.setZoomEnabled(bool);
		}
	}

	public void setShowLabels(boolean bool) {
		if (null != this.renderer) {
			this.renderer.setShowLabels(bool);
		}
	}

	public void setLabelsTextSize(float size) {
		if (null != this.renderer) {
			this.renderer.setLabelsTextSize(size);
		}
	}

	public void setLabelsColor(int color) {
		if (null != this.renderer) {
			this.renderer.setLabelsColor(color);
		}
	}

	public void setChartTitleTextSize(float size) {
		if (null != this.renderer) {
			this.renderer.setChartTitleTextSize(size);
		}
	}

	public void setChartTitle(String title) {
		if (null != this.renderer) {
			this.renderer.setChartTitle(title);
		}
	}

	public void setLegendTextSize(float size) {
		if (null != this.renderer) {
			this.renderer.setLegendTextSize(size);
		}
	}

	public void setShowLegend(boolean bool) {
		if (null != this.renderer) {
			this.renderer.setShowLegend(bool);
		}
	}

	public void setPanEnabled(boolean bool) {
		if (null != this.renderer) {
			this.renderer.setPanEnabled(bool);
		}
	}

	@Override
	public void onDestroy() {
		// Clears data, renderer and overrides but leaves the current child view in place; a later
		// execute shows a toast and returns null.
		this.categroys = null;
		this.colors = null;
		this.renderer = null;
		this.values = null;
		this.ChartTitle = null;
		this.ChartTitleTextSize = null;
		this.colors = null;
		this.LabelsColor = null;
		this.LabelsTextSize = null;
		this.LegendTextSize = null;
		this.PanEnabled = null;
		this.renderer = null;
		this.ShowLabels = null;
		this.ShowLegend = null;
		this.values = null;
		this.ZoomButtonsVisible = null;
		this.ZoomEnabled = null;
	}
}
