/*
 * Builds and runs a date or date-time picker inside an LAlert dialog, with one LWheelView column
 * each for year, month and day, and optionally hour, minute and second. The constructors store the
 * show type and year count, then init() builds an optional header row and the wheels and registers
 * the button listener. Scrolling the year or month wheel calls changeDay() to resize the day list.
 * When the title type is 1, every wheel change also rewrites a header text. setValue() moves the
 * wheels to a parsed string, and getValue() joins the wheel values back into "yyyy-MM-dd[
 * HH:mm[:ss]]", which the set button passes to the finish listener.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.UIManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间选择器
 * 
 */
public class LDateTimeDialog extends LAlert implements LAlert.OnLAlertButtonClickListener,
		LWheelView.OnLWheelViewChangedListener {
	private Context _context = null;
	/**
	 * Multiplies every dp size in init(); it is read from FrameworkManager at the start of init(),
	 * so 1.0 only matters if init() fails before that point.
	 */
	private float _density = 1.0f;
	private LinearLayout _wheelBody = null;
	/**
	 * Created only when _dateTitleType is 1, and otherwise left null; onLWheelViewChanged
	 * refreshes it only when it is non-null.
	 */
	private TextView _titleDataView = null;
	/**
	 * Each wheel stays null when it is not built for the current _type, and later code checks for
	 * null before using it.
	 */
	private LWheelView _yearview = null;
	private LWheelView _monthview = null;
	private LWheelView _dayview = null;
	private LWheelView _hview = null;
	private LWheelView _mview = null;
	private LWheelView _sview = null;
	/**
	 * Values of 1 or more add the hour and minute wheels, and values of 2 or more also add the
	 * second wheel; only 0 gives the shorter dialog title.
	 */
	private int _type = 0; // 0代表日期，1代表日期时间，2代表年月日时间
	/**
	 * init() rounds an odd count up to the next even number, so the current year can sit exactly
	 * at index _yearCount / 2.
	 */
	private int _yearCount = 20; // 年的数量
	private int _dateTitleType = 0; // 日期标题类型
	/**
	 * When non-null, getValue() parses its joined string with this format and returns it
	 * reformatted; when null the joined string is returned as is.
	 */
	private DateFormat _format = null;

	/**
	 * Called only from the set button (id 2), with the result of getValue().
	 */
	private OnLDateTimeDialogFinishListener _finishListener = null;

	public interface OnLDateTimeDialogFinishListener {
		void onLDateTimeDialogFinish(String value);
	}

	/**
	 * 
	 * @param showType
	 *            0代表日期，1代表日期时间，2代表年月日时间
	 * @param yearCount
	 *            年的数量
	 */
	public LDateTimeDialog(Context context, int showType, int yearCount) {
		// A negative showType keeps the default 0, and a yearCount of 0 or less keeps the default
		// 20; init() then builds the whole view right away.
		super(context);
		_context = context;
		if (showType >= 0) {
			_type = showType;
		}
		if (yearCount > 0) {
			_yearCount = yearCount;
		}
		init();
	}

	/**
	 * 
	 * @param showType
	 *            0代表日期，1代表日期时间，2代表年月日时间
	 * @param titleType
	 *            0代表年月日文字标题，1代表当前日期时间标题
	 * @param yearCount
	 *            年的数量
	 */
	public LDateTimeDialog(Context context, int showType, int titleType,
			int yearCount) {
		// The titleType is stored before init() because init() decides whether to build a header
		// row from it; only 0 and 1 produce a header.
		super(context);
		_context = context;
		if (showType >= 0) {
			_type = showType;
		}
		if (yearCount > 0) {
			_yearCount = yearCount;
		}
		_dateTitleType = titleType;
		init();
	}

	/**
	 * Each of these getters reads a new Calendar, so values taken by several calls in a row can
	 * come from slightly different moments; the literal is a fallback used only if reading the
	 * Calendar fails.
	 */
	private int getCurrentYear() {
		try {
			Calendar cal = Calendar.getInstance();
			if (cal != null) {
				return cal.get(Calendar.YEAR);
			}
		} catch (Exception e) {
		} finally {
		}
		return 2015;
	}

	private int getCurrentMonth() {
		try {
			Calendar cal = Calendar.getInstance();
			if (cal != null) {
				// Calendar.MONTH counts from 0, so January is returned as 1, which matches the
				// one-based month wheel items.
				return cal.get(Calendar.MONTH) + 1;
			}
		} catch (Exception e) {
		} finally {
		}
		return 1;
	}

	private int getCurrentDay() {
		try {
			Calendar cal = Calendar.getInstance();
			if (cal != null) {
				return cal.get(Calendar.DAY_OF_MONTH);
			}
		} catch (Exception e) {
		} finally {
		}
		return 1;
	}

	private int getCurrentHour() {
		try {
			Calendar cal = Calendar.getInstance();
			if (cal != null) {
				return cal.get(Calendar.HOUR_OF_DAY);
			}
		} catch (Exception e) {
		} finally {
		}
		return 1;
	}

	private int getCurrentMinute() {
		try {
			Calendar cal = Calendar.getInstance();
			if (cal != null) {
				return cal.get(Calendar.MINUTE);
			}
		} catch (Exception e) {
		} finally {
		}
		return 1;
	}

	private int getCurrentSecond() {
		try {
			Calendar cal = Calendar.getInstance();
			if (cal != null) {
				return cal.get(Calendar.SECOND);
			}
		} catch (Exception e) {
		} finally {
		}
		return 1;
	}

	/**
	 * 获取月的天数
	 */
	private int getDayOfMonth(String year, String month) {
		// Returns 0 when either string is null or empty, or when parsing fails; callers treat this
		// as the size of the day list.
		try {
			if (year != null && !"".equals(year) && month != null
					&& !"".equals(month)) {
				Calendar calendar = Calendar.getInstance();
				if (calendar != null) {
					// 先置为1号，避免当前日期超出目标月份的天数而滚到下个月
					calendar.set(Calendar.DAY_OF_MONTH, 1);
					// Integer.parseInt accepts zero-padded wheel values such as "03", and a
					// non-numeric value throws, which is caught here and gives 0.
					calendar.set(Calendar.YEAR, Integer.parseInt(year));
					calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);
					// For example, month "02" in a leap year returns 29, and "04" returns 30
					// whatever the current day of the month is.
					return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				}
			}
		} catch (Exception e) {
		} finally {
		}
		return 0;
	}

	/**
	 * Reads the selected year and month, then swaps the day wheel's data for a list of the right
	 * length while keeping the selected day where it still exists.
	 */
	private void changeDay() {
		try {
			String y = null, m = null;
			if (_yearview != null) {
				y = _yearview.getValue();
			}
			if (_monthview != null) {
				m = _monthview.getValue();
			}
			int day = getDayOfMonth(y, m);
			if (_dayview != null) {
				int index = _dayview.getIndex();
				// Keeps the selection inside the new list: if day 31 (index 30) is selected and
				// the month changes to one with 30 days, index becomes 29, so the 30th is
				// selected.
				if (index >= day) {
					index = day - 1;
				}
				LDateTimePickDialogAdapter adapter = (LDateTimePickDialogAdapter) _dayview
						.getAdapter();
				// The adapter is rebuilt only when the day count changes; moving between two
				// 31-day months leaves the list and selection alone.
				if (adapter != null && day != adapter.getCount()) {
					String[] data = new String[day];
					for (int i = 0; i < day; i++) {
						// The first nine entries are padded, giving "01".."09" and then "10",
						// "11", and so on.
						if (i < 9) {
							data[i] = "0" + String.valueOf(i + 1);
						} else {
							data[i] = String.valueOf(i + 1);
						}
					}
					adapter.setData(data);
					// The clamped index is applied before the change notice so the wheel never
					// points past the end of the shorter list.
					_dayview.setCurrentItem(index, true);
					adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	/**
	 * 注册事件
	 */
	private void regEvent(boolean b) {
		// Passing true registers this dialog for button clicks, and false clears the listener;
		// OnDestroy() calls it with false.
		setOnLAlertButtonClickListener(b ? this : null);
	}

	/**
	 * Builds the view in this order: normalises _yearCount, sets the title and button, adds an
	 * optional header row, then the wheel row, and finally registers the button listener. Any
	 * exception is caught silently, so a failure part way leaves the view partly built.
	 */
	private void init() {
		try {
			if (_yearCount < 0) {
				_yearCount = 20;
			}
			// For example, a count of 5 becomes 6, giving three years before the current one and
			// two after it.
			if (_yearCount % 2 != 0) {
				_yearCount += 1;
			}
			_density = FrameworkManager.getInstance().getDensity();
			if (_type == 0) {
				setTitle("日期");
			} else {
				setTitle("日期时间");
			}
			// The id 2 given here is the id that onLAlertButtonClick checks for the set action.
			addButton(2, "设定", Color.parseColor("#7ecafe"));
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setFilletRadius(4f);

			LinearLayout bodyView = getBodyView();
			if (bodyView != null) {
				bodyView.setPadding((int) (5f * _density),
						(int) (5f * _density), (int) (5f * _density),
						(int) (5f * _density));

				LBorderLinearLayout body = new LBorderLinearLayout(_context);
				if (body != null) {
					body.setOrientation(LinearLayout.VERTICAL);
					body.setBorderVisibility(false, false, false, false);
					body.setBorderColor(Color.parseColor("#c4c4c5"));

					LBorderLinearLayout title = new LBorderLinearLayout(
							_context);
					if (title != null) {
						title.setBorderVisibility(false, false, false, true);
						title.setBorderColor(Color.parseColor("#c4c4c5"));
						title.setOrientation(LinearLayout.HORIZONTAL);
						title.setGravity(Gravity.CENTER);
						// Title type 0 shows one header cell per wheel, each with weight 1, so the
						// header lines up with the equally weighted wheels below it.
						if (_dateTitleType == 0) {
							// 年
							TextView titletv = new TextView(_context);
							if (titletv != null) {
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										0, ViewGroup.LayoutParams.MATCH_PARENT);
								if (params != null) {
									params.weight = 1f;
									titletv.setLayoutParams(params);
								}
								titletv.setGravity(Gravity.CENTER);
								titletv.setTextColor(Color.parseColor("#e57104"));
								titletv.setTextSize(UIManager.getInstance().FontSize18);
								titletv.setText("年");
								title.addView(titletv);
							}
							// 月
							titletv = new TextView(_context);
							if (titletv != null) {
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										0, ViewGroup.LayoutParams.MATCH_PARENT);
								if (params != null) {
									params.weight = 1f;
									titletv.setLayoutParams(params);
								}
								titletv.setGravity(Gravity.CENTER);
								titletv.setTextColor(Color.parseColor("#e57104"));
								titletv.setTextSize(UIManager.getInstance().FontSize18);
								titletv.setText("月");
								title.addView(titletv);
							}

							// 日
							titletv = new TextView(_context);
							if (titletv != null) {
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										0, ViewGroup.LayoutParams.MATCH_PARENT);
								if (params != null) {
									params.weight = 1f;
									titletv.setLayoutParams(params);
								}
								titletv.setGravity(Gravity.CENTER);
								titletv.setTextColor(Color.parseColor("#e57104"));
								titletv.setTextSize(UIManager.getInstance().FontSize18);
								titletv.setText("日");
								title.addView(titletv);
							}

							// The hour and minute header cells follow the same _type thresholds as
							// their wheels, so the header and the wheels keep the same number of
							// columns.
							if (1 <= _type) {
								// 时
								titletv = new TextView(_context);
								if (titletv != null) {
									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
											0,
											ViewGroup.LayoutParams.MATCH_PARENT);
									if (params != null) {
										params.weight = 1f;
										titletv.setLayoutParams(params);
									}
									titletv.setGravity(Gravity.CENTER);
									titletv.setTextColor(Color
											.parseColor("#e57104"));
									titletv.setTextSize(UIManager.getInstance().FontSize18);
									titletv.setText("时");
									title.addView(titletv);
								}

								// 分
								titletv = new TextView(_context);
								if (titletv != null) {
									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
											0,
											ViewGroup.LayoutParams.MATCH_PARENT);
									if (params != null) {
										params.weight = 1f;
										titletv.setLayoutParams(params);
									}
									titletv.setGravity(Gravity.CENTER);
									titletv.setTextColor(Color
											.parseColor("#e57104"));
									titletv.setTextSize(UIManager.getInstance().FontSize18);
									titletv.setText("分");
									title.addView(titletv);
								}
							}

							if (2 <= _type) {
								// 秒
								titletv = new TextView(_context);
								if (titletv != null) {
									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
											0,
											ViewGroup.LayoutParams.MATCH_PARENT);
									if (params != null) {
										params.weight = 1f;
										titletv.setLayoutParams(params);
									}
									titletv.setGravity(Gravity.CENTER);
									titletv.setTextColor(Color
											.parseColor("#e57104"));
									titletv.setTextSize(UIManager.getInstance().FontSize18);
									titletv.setText("秒");
									title.addView(titletv);
								}
							}

							body.addView(
									title,
									new ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.MATCH_PARENT,
											(int) (45f * _density)));

						} else if (1 == _dateTitleType) {
							// Title type 1 shows a single text line with the current date, and the
							// time as well when _type is 1 or more; it is replaced with getValue()
							// whenever a registered wheel changes.
							_titleDataView = new TextView(_context);
							if (_titleDataView != null) {
								_titleDataView.setGravity(Gravity.CENTER);
								_titleDataView.setTextColor(Color
										.parseColor("#7ecafe"));
								_titleDataView.setTextSize(UIManager.getInstance().FontSize20);
								StringBuilder sb = new StringBuilder();
								// The numbers are appended without padding, so the first text can
								// read like "Y-3-7 9:5" until the first wheel change replaces it
								// with the zero-padded form from getValue().
								if (sb != null) {
									sb.append(getCurrentYear());
									sb.append("-");
									sb.append(getCurrentMonth());
									sb.append("-");
									sb.append(getCurrentDay());
									if (1 <= _type) {
										sb.append(" ");
										sb.append(getCurrentHour());
										sb.append(":");
										sb.append(getCurrentMinute());
									}
									if (2 <= _type) {
										sb.append(":");
										sb.append(getCurrentSecond());
									}
									_titleDataView.setText(sb.toString());
								}
								title.addView(_titleDataView);
							}
							body.addView(
									title,
									new ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.MATCH_PARENT,
											(int) (45f * _density)));
						}
					}

					_wheelBody = new LinearLayout(_context);
					if (_wheelBody != null) {
						_wheelBody.setOrientation(LinearLayout.HORIZONTAL);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								(int) (22f * 6f * _density));
						if (params != null) {
							params.setMargins(0, (int) (6f * _density), 0, 0);
							_wheelBody.setLayoutParams(params);
						}
						// 年
						_yearview = new LWheelView(_context);
						if (_yearview != null) {
							LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
									0, ViewGroup.LayoutParams.MATCH_PARENT);
							if (params1 != null) {
								params1.weight = 1f;
								params1.setMargins((int) (3f * _density), 0,
										(int) (3f * _density), 0);
								_yearview.setLayoutParams(params1);
							}

							LDateTimePickDialogAdapter adapter = new LDateTimePickDialogAdapter(
									_context);
							if (adapter != null) {
								// The loop fills the years from Y - _yearCount/2 upwards; the two
								// branches compute the same value. For example, with a count of 6
								// the items are Y-3 through Y+2, and Y is at index 3.
								int y = getCurrentYear();
								String[] data = new String[_yearCount];
								if (data != null) {
									for (int i = 0; i < data.length; i++) {
										if (i < _yearCount / 2) {
											data[i] = String.valueOf(y
													- (_yearCount / 2) + i);
										} else {
											data[i] = String.valueOf(y + i
													- (_yearCount / 2));
										}
									}
									adapter.setData(data);
								}
								_yearview.setAdapter(adapter);
								// Selects the current year, which sits in the middle of the list
								// because _yearCount is even.
								_yearview.setCurrentItem(_yearCount / 2, false);
							}
							// The year and month wheels always have this listener, because
							// changeDay() needs to run whenever either of them moves.
							_yearview.setOnLWheelChangedListener(this);
							_wheelBody.addView(_yearview);
						}

						// 月
						_monthview = new LWheelView(_context);
						if (_monthview != null) {
							LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
									0, ViewGroup.LayoutParams.MATCH_PARENT);
							if (params1 != null) {
								params1.weight = 1f;
								_monthview.setLayoutParams(params1);
							}

							LDateTimePickDialogAdapter adapter = new LDateTimePickDialogAdapter(
									_context);
							if (adapter != null) {
								String[] data = new String[12];
								if (data != null) {
									for (int i = 0; i < data.length; i++) {
										if (i < 9) {
											data[i] = "0"
													+ String.valueOf(i + 1);
										} else {
											data[i] = String.valueOf(i + 1);
										}
									}
									adapter.setData(data);
								}
								_monthview.setAdapter(adapter);
								int m = getCurrentMonth();
								// Month items are one-based strings, so month m is at index m - 1.
								_monthview.setCurrentItem(m - 1, false);
							}
							_monthview.setOnLWheelChangedListener(this);
							_wheelBody.addView(_monthview);
						}

						// 日
						_dayview = new LWheelView(_context);
						if (_dayview != null) {
							LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
									0, ViewGroup.LayoutParams.MATCH_PARENT);
							if (params1 != null) {
								params1.weight = 1f;
								params1.setMargins((int) (3f * _density), 0,
										(int) (3f * _density), 0);
								_dayview.setLayoutParams(params1);
							}

							LDateTimePickDialogAdapter adapter = new LDateTimePickDialogAdapter(
									_context);
							if (adapter != null) {
								// The list starts with the number of days in the current month.
								// changeDay() rebuilds it after the year or month wheel changes.
								String[] data = new String[Calendar.getInstance()
										.getActualMaximum(Calendar.DAY_OF_MONTH)];
								if (data != null) {
									for (int i = 0; i < data.length; i++) {
										if (i < 9) {
											data[i] = "0"
													+ String.valueOf(i + 1);
										} else {
											data[i] = String.valueOf(i + 1);
										}
									}
									adapter.setData(data);
								}
								_dayview.setAdapter(adapter);
								int m = getCurrentDay();
								_dayview.setCurrentItem(m - 1, false);
							}					
							// The day, hour, minute and second wheels report changes only in title
							// mode 1, where the only thing they update is the header text.
							if (1 == _dateTitleType) {
								_dayview.setOnLWheelChangedListener(this);
							}
							_wheelBody.addView(_dayview);
						}

						if (1 <= _type) {
							// 时
							_hview = new LWheelView(_context);
							if (_hview != null) {
								LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
										0, ViewGroup.LayoutParams.MATCH_PARENT);
								if (params1 != null) {
									params1.weight = 1f;
									params1.setMargins((int) (3f * _density),
											0, (int) (3f * _density), 0);
									_hview.setLayoutParams(params1);
								}

								LDateTimePickDialogAdapter adapter = new LDateTimePickDialogAdapter(
										_context);
								if (adapter != null) {
									// Hours run "00" to "23", so the current hour is also its own
									// index; minutes and seconds below follow the same rule with
									// 60 entries.
									String[] data = new String[24];
									if (data != null) {
										for (int i = 0; i < data.length; i++) {
											if (i < 10) {
												data[i] = "0"
														+ String.valueOf(i);
											} else {
												data[i] = String.valueOf(i);
											}
										}
										adapter.setData(data);
									}
									_hview.setAdapter(adapter);
									int h = getCurrentHour();
									_hview.setCurrentItem(h, false);
								}							
								if (1 == _dateTitleType) {
									_hview.setOnLWheelChangedListener(this);
								}
								_wheelBody.addView(_hview);
							}

							// 分
							_mview = new LWheelView(_context);
							if (_mview != null) {
								LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
										0, ViewGroup.LayoutParams.MATCH_PARENT);
								if (params1 != null) {
									params1.weight = 1f;
									params1.setMargins((int) (3f * _density),
											0, (int) (3f * _density), 0);
									_mview.setLayoutParams(params1);
								}

								LDateTimePickDialogAdapter adapter = new LDateTimePickDialogAdapter(
										_context);
								if (adapter != null) {
									String[] data = new String[60];
									if (data != null) {
										for (int i = 0; i < data.length; i++) {
											if (i < 10) {
												data[i] = "0"
														+ String.valueOf(i);
											} else {
												data[i] = String.valueOf(i);
											}
										}
										adapter.setData(data);
									}
									_mview.setAdapter(adapter);
									int m = getCurrentMinute();
									_mview.setCurrentItem(m, false);
								}
								if (1 == _dateTitleType) {
									_mview.setOnLWheelChangedListener(this);
								}
								_wheelBody.addView(_mview);
							}
						}

						if (2 <= _type) {
							// 秒
							_sview = new LWheelView(_context);
							if (_sview != null) {
								LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
										0, ViewGroup.LayoutParams.MATCH_PARENT);
								if (params1 != null) {
									params1.weight = 1f;
									params1.setMargins((int) (3f * _density),
											0, (int) (3f * _density), 0);
									_sview.setLayoutParams(params1);
								}

								LDateTimePickDialogAdapter adapter = new LDateTimePickDialogAdapter(
										_context);
								if (adapter != null) {
									String[] data = new String[60];
									if (data != null) {
										for (int i = 0; i < data.length; i++) {
											if (i < 10) {
												data[i] = "0"
														+ String.valueOf(i);
											} else {
												data[i] = String.valueOf(i);
											}
										}
										adapter.setData(data);
									}
									_sview.setAdapter(adapter);
									int m = getCurrentSecond();
									_sview.setCurrentItem(m, false);
								}
								if (1 == _dateTitleType) {
									_sview.setOnLWheelChangedListener(this);
								}
								_wheelBody.addView(_sview);
							}
						}
						body.addView(_wheelBody);
					}
					bodyView.addView(body, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
				}
			}
			// Registers the button listener last, so it is skipped if an earlier step throws.
			regEvent(true);
		} catch (Exception e) {
		} finally {
		}
	}

	/**
	 * Parses value with the pattern for _type, then moves each existing wheel to the item whose
	 * number equals the matching Calendar field; null or empty input is ignored.
	 */
	public void setValue(String value) {
		try {
			if (value != null && !"".equals(value)) {
				Calendar cal = Calendar.getInstance();
				if (cal != null) {
					SimpleDateFormat format = null;
					// The pattern must match _type: a type 0 dialog given "yyyy-MM-dd HH:mm" still
					// parses the leading date, but a type 1 dialog given only a date fails to
					// parse.
					if (_type == 0) {
						format = new SimpleDateFormat("yyyy-MM-dd",
								Locale.getDefault());
					} else if (1 == _type) {
						format = new SimpleDateFormat("yyyy-MM-dd HH:mm",
								Locale.getDefault());
					} else {
						format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
								Locale.getDefault());
					}
					if (format != null) {
						// A parse failure throws before any wheel has moved; it is logged by the
						// catch below and the wheels keep their positions.
						Date d = format.parse(value);
						cal.setTime(d);
					}

					LWheelViewAdapter adapter = null;

					if (_yearview != null) {
						adapter = _yearview.getAdapter();
						if (adapter != null) {
							for (int i = 0; i < adapter.getCount(); i++) {
								// Integer.valueOf strips the zero padding, so "03" matches 3. A
								// year outside the wheel's range matches no item, and that wheel
								// stays where it was.
								if (cal.get(Calendar.YEAR) == Integer
										.valueOf(adapter.getItem(i))) {
									_yearview.setCurrentItem(i, false);
									break;
								}
							}
						}
					}
					if (_monthview != null) {
						adapter = _monthview.getAdapter();
						if (adapter != null) {
							for (int i = 0; i < adapter.getCount(); i++) {
								if (cal.get(Calendar.MONTH) + 1 == Integer
										.valueOf(adapter.getItem(i))) {
									_monthview.setCurrentItem(i, false);
									break;
								}
							}
						}
					}
					if (_dayview != null) {
						adapter = _dayview.getAdapter();
						if (adapter != null) {
							for (int i = 0; i < adapter.getCount(); i++) {
								if (cal.get(Calendar.DAY_OF_MONTH) == Integer
										.valueOf(adapter.getItem(i))) {
									_dayview.setCurrentItem(i, false);
									break;
								}
							}
						}
					}
					if (_hview != null) {
						adapter = _hview.getAdapter();
						if (adapter != null) {
							for (int i = 0; i < adapter.getCount(); i++) {
								if (cal.get(Calendar.HOUR_OF_DAY) == Integer
										.valueOf(adapter.getItem(i))) {
									_hview.setCurrentItem(i, false);
									break;
								}
							}
						}
					}
					if (_mview != null) {
						adapter = _mview.getAdapter();
						if (adapter != null) {
							for (int i = 0; i < adapter.getCount(); i++) {
								if (cal.get(Calendar.MINUTE) == Integer
										.valueOf(adapter.getItem(i))) {
									_mview.setCurrentItem(i, false);
									break;
								}
							}
						}
					}
					if (_sview != null) {
						adapter = _sview.getAdapter();
						if (adapter != null) {
							for (int i = 0; i < adapter.getCount(); i++) {
								if (cal.get(Calendar.SECOND) == Integer
										.valueOf(adapter.getItem(i))) {
									_sview.setCurrentItem(i, false);
									break;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("test", e.getMessage());
		} finally {
		}
	}

	/**
	 * Only stores the type; the header is built in init(), which the constructors have already
	 * run.
	 */
	public void setTitleType(int type) {
		_dateTitleType = type;
	}

	/**
	 * Joins the values of the LWheelView children in layout order, with separators chosen by
	 * position: for example, type 1 gives "Y-MM-dd HH:mm". Returns "" when there are no wheels or
	 * anything throws.
	 */
	public String getValue() {
		try {
			int index = 0;
			StringBuilder sb = null;
			if (_wheelBody != null) {
				View v = null;
				// Relies on init() adding the wheels in the order year, month, day, hour, minute,
				// second, because the position alone decides which separator is written.
				for (int i = 0; i < _wheelBody.getChildCount(); i++) {
					v = _wheelBody.getChildAt(i);
					if (v != null && v instanceof LWheelView) {
						if (sb == null) {
							sb = new StringBuilder();
						}
						if (index == 0) {
							// yyyy
							sb.append(((LWheelView) v).getValue());
						} else if (1 == index) {
							// MM
							sb.append("-");
							sb.append(((LWheelView) v).getValue());
						} else if (2 == index) {
							// dd
							sb.append("-");
							sb.append(((LWheelView) v).getValue());
						} else if (3 == index) {
							// HH
							sb.append(" ");
							sb.append(((LWheelView) v).getValue());
						} else if (4 == index) {
							// mm
							sb.append(":");
							sb.append(((LWheelView) v).getValue());
						} else if (5 == index) {
							// ss
							sb.append(":");
							sb.append(((LWheelView) v).getValue());
						} else if (6 == index) {
							sb.append(":");
							sb.append(((LWheelView) v).getValue());
						}
						index++;
					}
				}
			}
			if (sb != null) {
				// 对日期进行格式化
				if (_format != null) {
					// Parsing and then formatting with the same format turns the joined string
					// into that format's form.
					return _format.format(_format.parse(sb.toString()));
				}
				return sb.toString();
			}
		} catch (Exception e) {
		} finally {
		}
		// Also reached after OnDestroy(), because _wheelBody is null by then.
		return "";
	}

	public void setOnLDateTimeDialogFinishListener(
			OnLDateTimeDialogFinishListener listener) {
		_finishListener = listener;
	}

	@Override
	public void OnDestroy() {
		// Unregisters the button listener and drops every view and listener reference before the
		// base class cleans up.
		regEvent(false);
		_yearview = null;
		_monthview = null;
		_dayview = null;
		_hview = null;
		_mview = null;
		_sview = null;
		_finishListener = null;
		_wheelBody = null;
		_context = null;
		_format = null;
		super.OnDestroy();
	}

	@Override
	public void onLAlertButtonClick(View v, View buttonView) {
		try {
			if (buttonView != null) {
				// Button id 1 only closes the dialog, and id 2 closes it and then reports the
				// current value; other ids are ignored.
				if (1 == buttonView.getId()) {
					// 取消
					cancel();
				} else if (2 == buttonView.getId()) {
					// 设定
					cancel();
					// getValue() is called after cancel(), so it reads the wheels as they were
					// when the button was pressed.
					if (_finishListener != null) {
						_finishListener.onLDateTimeDialogFinish(getValue());
					}
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	@Override
	public void onLWheelViewChanged(LWheelView view, int oldValue, int newValue) {
		try {
			// Only the year and month wheels resize the day list; other wheels only refresh the
			// header.
			if (view == _yearview || view == _monthview) {
				changeDay();
			}
			if (_titleDataView != null) {
				// Shows the zero-padded joined value, or "" if getValue() fails.
				_titleDataView.setText(getValue());
			}
		} catch (Exception e) {
		} finally {
		}
	}

}
