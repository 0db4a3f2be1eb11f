/*
 * Draws a line chart with one line per y array inside this view group. setData stores titles, y
 * arrays and colors, makes x values 1 to n for each series, fits the colors to the series count,
 * builds and styles an XYMultipleSeriesRenderer with axis ranges taken from the data, then calls
 * execute to put a line chart view in place of the child views. execute only builds a view when
 * values, colors and renderer are set and the color count equals the series count. onDestroy
 * clears the stored data and renderer.
 */
package com.quarador.android.achart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.quarador.android.achart.plb.AbstractDemoChart;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class PaoWuXian extends AbstractDemoChart {

	/**
	 * Replaced by each successful setData; getRenderer returns it, and it stays null until then.
	 */
	private XYMultipleSeriesRenderer renderer = null;
	private String[] titles = null;
	private List<double[]> yValues = null;
	/**
	 * Derived from yValues rather than passed in: series i gets the x values 1 to the length of
	 * its y array.
	 */
	private List<double[]> xValues = null;
	private int[] linecolors = null;

	/**
	 * setData does not check it, but execute returns null without it.
	 */
	private Context context;

	/**
	 * Creates an empty chart view; nothing is drawn until setData is called.
	 */
	public PaoWuXian(Context context) {
		super(context);
		this.context = context;
	}

	public PaoWuXian(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
	}

	public PaoWuXian(Context context, String[] titles, List<double[]> yValues, int[] colors) {
		super(context);
		this.context = context;
		this.setData(titles, yValues, colors);
	}

	@Override
	public String getName() {
		return "标题";
	}

	@Override
	public String getDesc() {
		return "line chart with multiple Y scales and axis";
	}

	@Override
	public XYMultipleSeriesRenderer getRenderer() {
		return this.renderer;
	}

	public void setData(String[] titles, List<double[]> yValues, int[] color) {
		// A null or empty list leaves every field and the current chart unchanged; a null array
		// inside the list throws and is caught below.
		if (null != yValues && yValues.size() != 0) {
			try {
				if (color == null) {
					this.linecolors = new int[yValues.size()];
					for (int i = 0; i < this.linecolors.length; i++) {
						this.linecolors[i] = getColor();
					}
				} else {
					this.linecolors = color;
				}
				this.titles = titles;
				this.yValues = yValues;
				// The x list is created only once and is refilled on each call, one array per
				// series.
				if (null == this.xValues) {
					this.xValues = new ArrayList<double[]>();
				} else {
					this.xValues.clear();
				}
				// xyLength ends as the longest series length: for series of lengths 3 and 5 it is
				// 5, and the x arrays are {1,2,3} and {1,2,3,4,5}.
				int xyLength = 0;
				for (int i = 0; i < yValues.size(); i++) {
					if (xyLength < yValues.get(i).length) {
						xyLength = yValues.get(i).length;
					}
					double[] xvalue = new double[yValues.get(i).length];
					for (int j = 0; j < yValues.get(i).length; j++) {
						xvalue[j] = j + 1;
					}
					this.xValues.add(xvalue);
				}

				// Trim or pad the colors to one per series, padding from getColor, so the count
				// check in execute passes.
				int colorlength = this.linecolors.length;
				int valuelength = this.yValues.size();
				if (colorlength > valuelength) {
					int[] tempcolors = new int[valuelength];
					for (int i = 0; i < valuelength; i++) {
						tempcolors[i] = this.linecolors[i];
					}
					this.linecolors = tempcolors;
				} else if (colorlength < valuelength) {
					int[] tempcolors = new int[valuelength];
					for (int i = 0; i < valuelength; i++) {
						if (i < colorlength) {
							tempcolors[i] = this.linecolors[i];
						} else {
							tempcolors[i] = getColor();
						}
					}
					this.linecolors = tempcolors;
				}

				// Every series is drawn with circle markers, which the loop over the series
				// renderers below sets to filled.
				PointStyle[] styles = new PointStyle[this.linecolors.length];
				for (int i = 0; i < this.linecolors.length; i++) {
					styles[i] = PointStyle.CIRCLE;
				}
				this.renderer = buildRenderer(this.linecolors, styles);

				if (this.renderer != null) {

					int length = this.renderer.getSeriesRendererCount();
					for (int i = 0; i < length; i++) {
						XYSeriesRenderer seriesRenderer = (XYSeriesRenderer) this.renderer.getSeriesRendererAt(i);
						seriesRenderer.setFillPoints(true);
					}
					// Text labels sit at x = 0 to xyLength - 1 and show their own position, while
					// data points sit at x = 1 to xyLength.
					for (int i = 0; i < xyLength; i++) {
						this.renderer.addXTextLabel(i, String.valueOf(i));
					}

					this.renderer.setChartTitle("标题");
					this.renderer.setChartTitleTextSize(24);
					this.renderer.setYTitle("Y");
					this.renderer.setXTitle("X");
					this.renderer.setAxesColor(Color.BLACK);
					this.renderer.setLabelsColor(Color.BLACK);
					this.renderer.setDisplayValues(true);
					this.renderer.setDisplayChartValues(true);
					this.renderer.setChartValuesTextSize(14);
					// The x range 0 to xyLength + 1 leaves one unit of space on both sides of the
					// points.
					this.renderer.setXAxisMin(0);
					this.renderer.setXAxisMax(xyLength + 1);
					// Both extremes start from 0, so ymax is never below 0 and ymin never above 0.
					// A nonzero extreme is widened by a quarter: for series {3, 8} and {-4, 2} the
					// y axis runs from -5 to 10, and all-positive data gets ymin 0 and thus a
					// lower bound of -10.
					double ymax = setYMaxValua(yValues);
					double ymin = setYMinValua(yValues);
					if (0 != ymax) {
						this.renderer.setYAxisMax(5 * ymax / 4);
					} else {
						// 为Y轴设定最大值
						this.renderer.setYAxisMax(ymax + 10);
					}
					if (0 != ymin) {
						this.renderer.setYAxisMin(5 * ymin / 4);
					} else {
						// 为Y轴设定最小值
						this.renderer.setYAxisMin(ymin - 10);
					}

					this.renderer.setXLabels(12);
					// 为X轴设定最大值
					this.renderer.setXAxisMax(xyLength + 1);
					this.renderer.setYLabels(10);
					this.renderer.setShowGrid(true);
					this.renderer.setXLabelsAlign(Paint.Align.CENTER);
					this.renderer.setYLabelsAlign(Paint.Align.RIGHT);

					// Zoom, pan and the zoom buttons are all turned off, so the chart cannot be
					// moved or scaled.
					this.renderer.setZoomButtonsVisible(false);
					this.renderer.setZoomEnabled(false);
					this.renderer.setPanEnabled(false);
					this.renderer.setZoomButtonsVisible(false);
					// Old children are removed before execute, so a null result leaves the layout
					// empty.
					this.removeAllViews();
					View view = execute();
					if (null != view) {
						LayoutParams Lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
						// Weight 1 lets the chart take the spare space in this layout.
						Lp.weight = 1;
						view.setLayoutParams(Lp);
						this.addView(view);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public View execute() {
		GraphicalView view = null;
		// Checks run in the order y values, colors, equal color and series counts, renderer; the
		// first failure shows a short toast and null is returned, and a null context gives null
		// without a toast.
		if (null != this.context) {
			if (null == this.yValues) {
				Toast.makeText(this.context, "数值为空", Toast.LENGTH_SHORT).show();
			} else if (null == this.linecolors) {
				Toast.makeText(this.context, "颜色设置为空", Toast.LENGTH_SHORT).show();
			} else if (this.yValues.size() != this.linecolors.length) {
				Toast.makeText(this.context, "颜色与数值不匹配", Toast.LENGTH_SHORT).show();
			} else if (null == this.renderer) {
				Toast.makeText(this.context, "数据错误", Toast.LENGTH_SHORT).show();
			} else {
				try {
					// An exception while building the dataset or view is discarded and also leaves
					// the result null.
					XYMultipleSeriesDataset dataset = buildDataset(this.titles, this.xValues, this.yValues);
					if (null != dataset) {
						view = ChartFactory.getLineChartView(this.context, dataset, this.renderer);
					}
				} catch (Exception e) {

				}
			}
		}
		return view;
	}

	private double setYMaxValua(List<double[]> list) {
		// Largest value over all series; starting from 0 means all-negative data returns 0, and a
		// null or empty array counts as 0.
		double maxvalue = 0;
		if (null != list && list.size() != 0) {
			for (int j = 0; j < list.size(); j++) {
				double[] temps = list.get(j);
				double temp = getMaxValue(temps);
				if (maxvalue < temp) {
					maxvalue = temp;
				}
			}
		}
		return maxvalue;
	}

	private double getMaxValue(double[] temps) {
		// Maximum of one array, or 0 for a null or empty array.
		double temp = 0;
		if (null != temps && temps.length != 0) {
			temp = temps[0];
			for (int i = 1; i < temps.length; i++) {
				if (temp < temps[i]) {
					temp = temps[i];
				}
			}
		}
		return temp;
	}

	private double setYMinValua(List<double[]> list) {
		// Smallest value over all series; starting from 0 means all-positive data returns 0.
		double minvalue = 0;
		if (null != list && list.size() != 0) {
			for (int j = 0; j < list.size(); j++) {
				double[] temps = list.get(j);
				double temp = getMinValue(temps);
				if (minvalue > temp) {
					minvalue = temp;
				}
			}
		}
		return minvalue;
	}

	private double getMinValue(double[] temps) {
		// Minimum of one array, or 0 for a null or empty array.
		double temp = 0;
		if (null != temps && temps.length != 0) {
			temp = temps[0];
			for (int i = 1; i < temps.length; i++) {
				if (temp > temps[i]) {
					temp = temps[i];
				}
			}
		}
		return temp;
	}

	@Override
	public void onDestroy() {
		// Clears data and renderer but keeps the context and the current child view; a later
		// execute shows a toast and returns null.
		this.renderer = null;
		this.yValues = null;
		this.linecolors = null;
		this.xValues = null;
		this.titles = null;
	}
}
