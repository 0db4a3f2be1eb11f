/*
 * Turns strokes drawn on a gesture overlay into fixed-size bitmap cells and shows them in a grid,
 * with buttons for punctuation, space, line padding, delete, clear, save and close. init must run
 * first: it inflates the pad or phone layout chosen by showInPad, looks up the views and registers
 * this object for clicks, grid taps and gestures. The imgBeans list is the shared state. Each edit
 * lands either at the end of the list or after the cell held in index while isOnItemDel is true,
 * and it moves the cursor flag between cells. refrushAdapter pushes the list to the grid and
 * reports the last cell's bitmap; saving composes every cell into one scaled bitmap through
 * getBitmap and zoomImg.
 */
package com.quarador.android.handwrite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.android.FormParameter;
import com.quarador.android.LFView;
import com.quarador.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, grid-item, gesture and Handler callback, so every user action ends in one
 * of the methods below.
 */
public class HandWriteHelper extends LFView implements View.OnClickListener, Handler.Callback, AdapterView.OnItemClickListener, GestureOverlayView.OnGesturePerformedListener, GestureOverlayView.OnGestureListener {

	private View view;
	private boolean showGridView = true;
	private boolean showCloseBtn = true;//关闭按钮
	private boolean showSaveBtn = true;//保存按钮
	private boolean showClearBtn = true;//清空按钮
	private boolean showDelBtn = true;//删除按钮
	private boolean showEnter = true;//回车键
	private float paintWidth = 20f; // 画笔粗细
	private int paintColor = Color.parseColor("#FF000000");// 画笔颜色
	private Paint mPaint; // 画笔
	/**
	 * Columns per row when getBitmap lays the cells out into the saved image.
	 */
	private int rowNumWorld = 10; // 当前字符串一行最多显示文字个数
	/**
	 * Cells per line that addEnter pads up to with space cells.
	 */
	private int rowNum = 20; //回车时每行补齐的格数
	private int inset = 2; // 手势生成图片时的内边距
	/**
	 * Side length in pixels of each gesture bitmap and of each cell in getBitmap before scaling.
	 */
	private int wordWidth = 80; //目前显示的字的大小
	private int wordColor = Color.parseColor("#FF000000");
	/**
	 * Any value other than 0 or 1 inflates no layout, so view stays null and initView looks up
	 * nothing.
	 */
	private int showInPad = 0; //0表示pad布局，1表示手机布局
	/**
	 * Static, so one value is shared by all instances; it is the adapter's item width and
	 * getBitmap's target cell size when no width is given.
	 */
	public static int gridviewItemWidth = 49; //一个手写汉字的大小

	private List<ImgBean> imgBeans; // 数据源
	private HandwriteBaseAdapter adapter;
	private GestureOverlayView gestureOverlayView;
	private GridView gridView; // 手写面板
	private RelativeLayout handwrite_layout;
	private AlertDialog.Builder builder = null;
	private LinearLayout deletebutton; // 删除按钮
	private LinearLayout handwrite_close_btn; // 关闭按钮
	private LinearLayout save_btn; // 保存按钮
	private LinearLayout delete_all_btn;// 清除按钮
	private TextView handwrite_space_btn; //添加空格按钮
	private TextView handwrite_return_btn; //回车按钮
	private Button handwrite_blank_btn;//光标
	private LinearLayout handwrite_question_mark_btn;//问号
	private LinearLayout handwrite_exclamatory_mark_btn;//感叹号
	private LinearLayout handwrite_period_mark_btn;// .句号
	private LinearLayout handwrite_dou_mark_btn;// ,逗号
	private Context context;
	/**
	 * Read only while isOnItemDel is true; inserts go to index + 1 and then advance it.
	 */
	private int index = -1; //点击item后光标所在的下标，-1表示光标在末尾
	private boolean isOnItemDel = false; //true表示点击item之后
	private HandWriteSaveListener saveListener;// 保存监听
	private HandWriteDeleteListener deleteListener;// 删除监听
	private HandWriteDeleteAllListener deleteAllListener;// 清空监听
	private HandWriteAddBitmapListener addBitmapListener;
	private HandWriteCloseListener closeListener;

	/**
	 * Created in init with this object as its callback, so messages sent to it end up in
	 * handleMessage.
	 */
	private Handler handler;
	private LinearLayout handwrite_btn_layout;

	public void setRowNum(int rowNum) {
		this.rowNum = rowNum;
	}

	public static int getGridviewItemWidth() {
		return gridviewItemWidth;
		
	}

	public List<ImgBean> getImgBeans() {
		return imgBeans;
	}

	public void setShowInPad(int showInPad) {
		this.showInPad = showInPad;
	}

	public void setWordColor(int wordColor) {
		this.wordColor = wordColor;
	}

	public void setInset(int inset) {
		this.inset = inset;
	}

	public void setWordWidth(int wordWidth) {
		this.wordWidth = wordWidth;
	}

	/**
	 * Writes the static field, so the change reaches every instance and the adapter picks it up
	 * only on the next initView.
	 */
	public void setGridviewItemWidth(int gridviewItemWidth) {
		HandWriteHelper.gridviewItemWidth = gridviewItemWidth;
	}

	public void setRowNumWorld(int rowNumWorld) {
		this.rowNumWorld = rowNumWorld;
	}

	public void setGridView(GridView gridView) {
		this.gridView = gridView;
	}

	public void setPaintWidth(float paintWidth) {
		this.paintWidth = paintWidth;
	}

	public void setPaintColor(int paintColor) {
		this.paintColor = paintColor;
	}

	public void setShowGridView(boolean showGridView) {
		this.showGridView = showGridView;
	}

	public void setShowCloseBtn(boolean showCloseBtn) {
		this.showCloseBtn = showCloseBtn;
	}

	public void setShowSaveBtn(boolean showSaveBtn) {
		this.showSaveBtn = showSaveBtn;
	}

	public void setShowClearBtn(boolean showClearBtn) {
		this.showClearBtn = showClearBtn;
	}

	public void setShowDelBtn(boolean showDelBtn) {
		this.showDelBtn = showDelBtn;
	}

	public void setShowEnter(boolean showEnter) {
		this.showEnter = showEnter;
	}

	public void setSaveListener(HandWriteSaveListener saveListener) {
		this.saveListener = saveListener;
	}

	public void setDeleteListener(HandWriteDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void setDeleteAllListener(HandWriteDeleteAllListener deleteAllListener) {
		this.deleteAllListener = deleteAllListener;
	}

	public void setAddBitmapListener(HandWriteAddBitmapListener addBitmapListener) {
		this.addBitmapListener = addBitmapListener;
	}

	public void setCloseListener(HandWriteCloseListener closeListener) {
		this.closeListener = closeListener;
	}

	/**
	 * Only keeps the context for inflating and decoding resources; nothing is built until init
	 * runs.
	 */
	public HandWriteHelper(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public FormParameter getFormParameter() {
		return null;
	}

	@Override
	public View getView() {
		// Null until init inflates a layout, and again after OnDestroy.
		return view;
	}

	@Override
	public void init() {
		// Each init call puts the cursor back at the end, but it reuses an existing handler and
		// list, so the written cells survive repeated calls.
		index = -1;
		isOnItemDel = false;
		if (handler == null) {
			handler = new Handler(this);
		}
		if (imgBeans == null) {
			imgBeans = new ArrayList<>();
		}
		// initView must come first because regEvent only attaches listeners to views that were
		// found.
		initView();
		regEvent(true);

	}

	/**
	 * Every lookup is guarded by a null check, so a second call keeps the same views and only
	 * re-applies the paint, visibility and adapter settings. The layout is inflated once, so
	 * changing showInPad after the first call has no effect.
	 */
	private void initView() {
		if (context != null) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			if (layoutInflater != null) {
				if (view == null) {
					switch (showInPad) {
					case 0:
						view = layoutInflater.inflate(R.layout.handwrite_pad_main, null);//pad布局
						break;
					case 1:
						view = layoutInflater.inflate(R.layout.handwrite_phone_main, null);//手机布局
						break;
					default:
						break;
					}
				}
			}
			if (view != null) {
				// The button bar is looked up only for the phone layout; gesture start hides it
				// and a finished gesture shows it again.
				if (showInPad == 1 && handwrite_btn_layout == null) {
					handwrite_btn_layout = (LinearLayout) view.findViewById(R.id.handwrite_btn_layout);
				}
				if (gestureOverlayView == null) {
					gestureOverlayView = (GestureOverlayView) view.findViewById(R.id.handwrite_gestureOverlayView);
				}
				if (gestureOverlayView != null) {
					gestureOverlayView.setGestureColor(paintColor);
					gestureOverlayView.setGestureStrokeWidth(paintWidth);
				}
				if (mPaint == null) {
					mPaint = new Paint();
				}
				if (mPaint != null) {
					mPaint.setAntiAlias(true);// 去锯齿
					mPaint.setDither(true); // 设置防抖动
					mPaint.setColor(paintColor);// 画笔颜色
					mPaint.setStyle(Paint.Style.STROKE);// 描边
					mPaint.setStrokeJoin(Paint.Join.ROUND);// 设置拐角风格
					mPaint.setStrokeCap(Paint.Cap.ROUND);// 画笔样式，如圆形样式，
					mPaint.setStrokeWidth(paintWidth);// 画笔粗细
				}
				if (handwrite_layout == null) {
					handwrite_layout = (RelativeLayout) view.findViewById(R.id.handwrite_layout);
				}
				if (gridView == null) {
					gridView = (GridView) view.findViewById(R.id.gridView1);
				}
				// The panel's visibility is applied only when a grid view exists.
				if (gridView != null) {
					if (showGridView) {
						handwrite_layout.setVisibility(View.VISIBLE);
					} else {
						handwrite_layout.setVisibility(View.GONE);
					}
				}
				// The adapter gets the current list and the static item width; refrushAdapter
				// hands it the list again after each change.
				if (adapter == null) {
					adapter = new HandwriteBaseAdapter(context);
				}
				if (adapter != null) {
					adapter.setImgBeans(imgBeans);
				}
				if (adapter != null) {
					adapter.setItemWidth(gridviewItemWidth);
				}
				if (gridView != null) {
					gridView.setAdapter(adapter);
				}
				if (handwrite_question_mark_btn == null) {
					handwrite_question_mark_btn = (LinearLayout) view.findViewById(R.id.handwrite_question_mark_btn);
				}
				if (handwrite_exclamatory_mark_btn == null) {
					handwrite_exclamatory_mark_btn = (LinearLayout) view.findViewById(R.id.handwrite_exclamatory_mark_btn);
				}
				if (handwrite_period_mark_btn == null) {
					handwrite_period_mark_btn = (LinearLayout) view.findViewById(R.id.handwrite_period_mark_btn);
				}
				if (handwrite_dou_mark_btn == null) {
					handwrite_dou_mark_btn = (LinearLayout) view.findViewById(R.id.handwrite_dou_mark_btn);
				}
				if (handwrite_blank_btn == null) {
					handwrite_blank_btn = (Button) view.findViewById(R.id.handwrite_blank_btn);
				}
				if (deletebutton == null) {
					deletebutton = (LinearLayout) view.findViewById(R.id.handwrite_delete_button); // 删除
				}

				if (handwrite_close_btn == null) {
					handwrite_close_btn = (LinearLayout) view.findViewById(R.id.handwrite_close_btn); // 关闭
				}
				if (deletebutton != null) {
					if (showDelBtn) {
						deletebutton.setVisibility(View.VISIBLE);
					} else {
						deletebutton.setVisibility(View.GONE);
					}
				}
				if (handwrite_close_btn != null) {
					if (showCloseBtn) {
						handwrite_close_btn.setVisibility(View.VISIBLE);
					} else {
						handwrite_close_btn.setVisibility(View.GONE);
					}
				}
				if (save_btn == null) {
					save_btn = (LinearLayout) view.findViewById(R.id.handwrite_save_btn); // 保存
				}
				if (save_btn != null) {
					if (showSaveBtn) {
						save_btn.setVisibility(View.VISIBLE);
					} else {
						save_btn.setVisibility(View.GONE);
					}
				}
				if (delete_all_btn == null) {
					delete_all_btn = (LinearLayout) view.findViewById(R.id.handwrite_delete_all_btn); // 清空
				}
				if (handwrite_space_btn == null) {
					handwrite_space_btn = (TextView) view.findViewById(R.id.handwrite_space_btn); // 空格
				}
				if (handwrite_return_btn == null) {
					handwrite_return_btn = (TextView) view.findViewById(R.id.handwrite_return_btn); // 回车
				}
				if (handwrite_return_btn != null) {
					if (showEnter) {
						handwrite_return_btn.setVisibility(View.VISIBLE);
					} else {
						handwrite_return_btn.setVisibility(View.GONE);
					}
				}
				if (delete_all_btn != null) {
					if (showClearBtn) {
						delete_all_btn.setVisibility(View.VISIBLE);
					} else {
						delete_all_btn.setVisibility(View.GONE);
					}
				}
				// One builder serves both the clear and the save dialog; each click sets the
				// title, message and buttons again before showing.
				if (builder == null) {
					builder = new AlertDialog.Builder(context);
				}
			}
		}
	}

	/**
	 * With true, attaches this object to every view that was found; with false, detaches the click
	 * listeners.
	 */
	private void regEvent(boolean emit) {
		if (emit) {
			if (handwrite_blank_btn != null) {
				handwrite_blank_btn.setOnClickListener(this);
			}

			if (deletebutton != null) {
				deletebutton.setOnClickListener(this);
			}

			if (handwrite_close_btn != null) {
				handwrite_close_btn.setOnClickListener(this);
			}
			if (save_btn != null) {
				save_btn.setOnClickListener(this);
			}
			if (delete_all_btn != null) {
				delete_all_btn.setOnClickListener(this);
			}
			if (handwrite_space_btn != null) {
				handwrite_space_btn.setOnClickListener(this);
			}
			if (handwrite_return_btn != null) {
				handwrite_return_btn.setOnClickListener(this);
			}
			if (gridView != null) {
				gridView.setOnItemClickListener(this);
			}
			if (handwrite_question_mark_btn != null) {
				handwrite_question_mark_btn.setOnClickListener(this);
			}
			if (handwrite_exclamatory_mark_btn != null) {
				handwrite_exclamatory_mark_btn.setOnClickListener(this);
			}
			if (handwrite_period_mark_btn != null) {
				handwrite_period_mark_btn.setOnClickListener(this);
			}
			if (handwrite_dou_mark_btn != null) {
				handwrite_dou_mark_btn.setOnClickListener(this);
			}
			if (gestureOverlayView != null) {
				gestureOverlayView.addOnGesturePerformedListener(this);
				gestureOverlayView.addOnGestureListener(this);
			}
		} else {
			if (handwrite_blank_btn != null) {
				handwrite_blank_btn.setOnClickListener(null);
			}

			if (deletebutton != null) {
				deletebutton.setOnClickListener(null);
			}

			if (handwrite_close_btn != null) {
				handwrite_close_btn.setOnClickListener(null);
			}
			if (save_btn != null) {
				save_btn.setOnClickListener(null);
			}
			if (delete_all_btn != null) {
				delete_all_btn.setOnClickListener(null);
			}
			if (handwrite_space_btn != null) {
				handwrite_space_btn.setOnClickListener(null);
			}
			if (handwrite_return_btn != null) {
				handwrite_return_btn.setOnClickListener(null);
			}
			if (handwrite_question_mark_btn != null) {
				handwrite_question_mark_btn.setOnClickListener(null);
			}
			if (handwrite_exclamatory_mark_btn != null) {
				handwrite_exclamatory_mark_btn.setOnClickListener(null);
			}
			if (handwrite_period_mark_btn != null) {
				handwrite_period_mark_btn.setOnClickListener(null);
			}
			if (handwrite_dou_mark_btn != null) {
				handwrite_dou_mark_btn.setOnClickListener(null);
			}
			if (gestureOverlayView != null) {
				gestureOverlayView.addOnGesturePerformedListener(null);
			}
		}
	}

	@Override
	public void refresh() {
	}

	@Override
	public void refreshByTime() {
	}

	/**
	 * Dispatches on the clicked view's id; ids that match no branch are ignored.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.handwrite_delete_button) {
			//分两种情况
			if (isOnItemDel) {
				//光标在点击选中的item处，删除该item
				if (imgBeans != null && imgBeans.size() > index && index >= 0) {
					// Insertion mode example: with 5 cells and index 2, cell 2 is removed, cell 1
					// gets the cursor and index becomes 1. With index 0, index drops to -1,
					// insertion mode ends and the new last cell gets the cursor.
					imgBeans.remove(index);
					// Only when more than one cell remains and index is above 0 does the cell
					// before get the cursor; when index drops below 0 the cursor goes back to the end.
					if (imgBeans.size() > 1) {
						if (index > 0) {
							imgBeans.get(index - 1).setShowCursor(true);
						}
					}
					index--;
					if (index < 0) {
						isOnItemDel = false;
						if (imgBeans.size() > 0) {
							imgBeans.get(imgBeans.size() - 1).setShowCursor(true);
						}
					}
					refrushAdapter();
				}
			} else {
				//光标在末尾，删除最后一个
				if (deleteListener != null) {
					// End mode: the listener is told before removal, even when the list is already
					// empty.
					deleteListener.onDeleteClick();
				}
				// This local shadows the field, so the insertion index stays unchanged in end
				// mode.
				int index = -1;
				if (imgBeans.size() > 0) {
					index = imgBeans.size() - 1;
					if (!imgBeans.isEmpty()) {
						imgBeans.remove(index);
						if (imgBeans.size() > 0) {
							imgBeans.get(imgBeans.size() - 1).setShowCursor(true);
						}
						refrushAdapter();
					}
				}
			}
		} else if (v.getId() == R.id.handwrite_close_btn) {
			if (closeListener != null) {
				closeListener.onCloseClick();
			}
		} else if (v.getId() == R.id.handwrite_delete_all_btn) {
			// Clearing asks for confirmation. On confirm it empties the list, returns the cursor
			// to the end, refreshes and then notifies the listener; with an empty list,
			// refrushAdapter reports no bitmap.
			if (builder != null) {
				builder.setTitle("提示");
				builder.setMessage("确定要清空？");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if (imgBeans != null) {
							imgBeans.clear();
							index = -1;
							isOnItemDel = false;
							refrushAdapter();
						}
						if (deleteAllListener != null) {
							deleteAllListener.onDeleteAllClick();
						}
					}
				});
				builder.setNegativeButton("取消", null);
				builder.create().show();
			}
		} else if (v.getId() == R.id.handwrite_save_btn) {
			// Saving asks for confirmation. With cells and a listener set, it composes the bitmap
			// at the default cell size and passes the listener both the bitmap and the cell list;
			// an empty list shows a toast instead.
			if (builder != null) {
				builder.setTitle("提示");
				builder.setMessage("确定要保存？");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if (imgBeans != null && imgBeans.size() > 0) {
							if (saveListener != null) {
								Bitmap bitmap = getBitmap(-1);
								saveListener.onSave(bitmap);
								saveListener.onSaveClick(imgBeans);
							}
						} else {
							// 0 is Toast.LENGTH_SHORT.
							Toast.makeText(context, "请输入内容", 0).show();
						}

					}
				});
				builder.setNegativeButton("取消", null);
				builder.create().show();
			}
		} else if (v.getId() == R.id.handwrite_question_mark_btn) {
			// Codes 1 to 4 add punctuation cells and 5 adds a space cell, as decoded in addMark.
			addMark(1);
		} else if (v.getId() == R.id.handwrite_exclamatory_mark_btn) {
			addMark(2);
		} else if (v.getId() == R.id.handwrite_period_mark_btn) {
			addMark(3);
		} else if (v.getId() == R.id.handwrite_dou_mark_btn) {
			addMark(4);
		} else if (v.getId() == R.id.handwrite_blank_btn) {
			// Moves the cursor back to the end: clears the flag on the selected cell, marks the
			// last cell and leaves insertion mode.
			if (index != -1 && imgBeans != null && imgBeans.size() > index) {
				imgBeans.get(index).setShowCursor(false);
			}
			if (imgBeans != null && imgBeans.size() > 0) {
				imgBeans.get(imgBeans.size() - 1).setShowCursor(true);
			}
			index = -1;
			isOnItemDel = false;
			refrushAdapter();
		} else if (v.getId() == R.id.handwrite_space_btn) {
			addMark(5);
		} else if (v.getId() == R.id.handwrite_return_btn) {
			addEnter();
		}
	}

	/**
	 * Builds a cell from the drawable for the given code; an unknown code leaves resId at -1 and
	 * changes nothing. In insertion mode the cell goes after index, and it replaces a following
	 * space cell instead of inserting, which uses up padding added by addEnter. In end mode it is
	 * appended and takes the cursor from the old last cell.
	 */
	public void addMark(int mark) {
		int resId = -1;
		ImgBean imgBean = new ImgBean();
		switch (mark) {
		case 1:
			imgBean.setIsMark(1);
			resId = R.drawable.handwrite_question_mark;
			break;
		case 2:
			imgBean.setIsMark(2);
			resId = R.drawable.handwrite_exclamatory_mark;
			break;
		case 3:
			imgBean.setIsMark(3);
			resId = R.drawable.handwrite_period_mark;
			break;
		case 4:
			imgBean.setIsMark(4);
			resId = R.drawable.handwrite_dou_mark;
			break;
		case 5:
			// Spaces carry the space flag instead of a mark code, so getBitmap draws them at the
			// cell origin like handwritten cells.
			imgBean.setSpaceImg(true);
			resId = R.drawable.handwrite_space_img;
			break;

		default:
			break;
		}
		if (resId != -1) {
			if (isOnItemDel) {
				if (imgBeans != null) {
					if (index >= 0) {
						imgBeans.get(index).setShowCursor(false);
						imgBean.setBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
						imgBean.setShowCursor(true);
						if (index + 1 < imgBeans.size() && imgBeans.get(index + 1).isSpaceImg()) {//把空格图片替换掉
							imgBeans.set(index + 1, imgBean);
						} else {
							imgBeans.add(index + 1, imgBean);
						}
						index++;
					}
				}
			} else {
				imgBean.setShowCursor(true);
				imgBean.setBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
				if (imgBeans != null) {
					imgBeans.add(imgBean);
					if (imgBeans.size() > 1) {
						imgBeans.get(imgBeans.size() - 2).setShowCursor(false);
					}
				}
			}
			refrushAdapter();
		}
	}

	/**
	 * Pads the current line with space cells up to rowNum. Example: rowNum 20 and 23 cells gives
	 * num 3, so 17 spaces are added and the list reaches 40. When the count is already a multiple
	 * of rowNum, num is 0 and a full line of 20 is added. Does nothing on an empty list or when
	 * rowNum is not positive, which also avoids a modulo by zero.
	 */
	public void addEnter() {
		if (imgBeans != null && imgBeans.size() > 0 && rowNum > 0) {
			int num;
			if (isOnItemDel) {
				num = (index + 1) % rowNum;
			} else {
				num = imgBeans.size() % rowNum;
			}
			// One decoded bitmap is shared by all the padding cells.
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.handwrite_space_img);
			if (isOnItemDel) {
				imgBeans.get(index).setShowCursor(false);
			} else {
				imgBeans.get(imgBeans.size() - 1).setShowCursor(false);
			}
			// In insertion mode each space goes in right after the previous one, so index ends on
			// the last inserted space. None of the new cells gets the cursor flag.
			if (isOnItemDel) {
				for (int i = 0; i < rowNum - num; i++) {
					ImgBean imgBean = new ImgBean();
					imgBean.setShowCursor(false);
					imgBean.setSpaceImg(true);
					imgBean.setBitmap(bitmap);
					index++;
					imgBeans.add(index, imgBean);
				}
			} else {
				for (int i = 0; i < rowNum - num; i++) {
					ImgBean imgBean = new ImgBean();
					imgBean.setShowCursor(false);
					imgBean.setSpaceImg(true);
					imgBean.setBitmap(bitmap);
					imgBeans.add(imgBean);
				}
			}
			refrushAdapter();
		}
	}

	/**
	 * Called after every edit. The listener gets the bitmap of the list's last cell, which in
	 * insertion mode is not the cell just added, and after a delete is the new last cell.
	 */
	public void refrushAdapter() {
		if (adapter != null) {
			adapter.setImgBeans(imgBeans);
			adapter.notifyDataSetChanged();
		}
		if (imgBeans != null && imgBeans.size() > 0) {
			Bitmap bitmap = imgBeans.get(imgBeans.size() - 1).getBitmap();
			if (bitmap != null) {
				if (addBitmapListener != null) {
					addBitmapListener.onAddBitmapClick(bitmap);
				}
			}
		}

	}

	/**
	 * Only what code 100, sent by onGesturePerformed, triggers a refresh. Returning false lets the
	 * Handler's own handleMessage run too.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			refrushAdapter();
			break;

		default:
			break;
		}
		return false;
	}

	/**
	 * Clears every cursor flag and marks the tapped cell. Tapping the last cell returns to end
	 * mode, since inserting after it is the same as appending. Any other position enters insertion
	 * mode at that index.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (imgBeans != null) {
			for (int i = 0; i < imgBeans.size(); i++) {
				imgBeans.get(i).setShowCursor(false);
			}
			if (position == imgBeans.size() - 1) {
				imgBeans.get(position).setShowCursor(true);
				index = -1;
				isOnItemDel = false;
			} else {
				imgBeans.get(position).setShowCursor(true);
				this.index = position;
				isOnItemDel = true;
			}
			refrushAdapter();
		}
	}

	// GestureOverlayView.OnGesturePerformedListener 接口实现
	@Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		// The phone button bar hidden in onGestureStarted becomes visible again once a gesture is
		// done.
		if (showInPad == 1 && handwrite_btn_layout != null) {
			handwrite_btn_layout.setVisibility(View.VISIBLE);
		}
		Bitmap newbmp = gesture.toBitmap(wordWidth, wordWidth, inset, wordColor);

		if (newbmp != null) {

			ImgBean imgBean = new ImgBean();

			imgBean.setBitmap(newbmp);

			if (isOnItemDel) {
				if (imgBeans != null) {
					if (index >= 0 && imgBeans.size() > index) {
						imgBeans.get(index).setShowCursor(false);
						imgBean.setShowCursor(true);
						if (index + 1 < imgBeans.size() && imgBeans.get(index + 1).isSpaceImg()) {
							imgBeans.set(index + 1, imgBean);
						} else {
							imgBeans.add(index + 1, imgBean);
						}
						index++;
					}
				}
			} else {
				if (imgBeans != null) {
					imgBean.setShowCursor(true);
					imgBeans.add(imgBean);
					if (imgBeans.size() > 1) {
						imgBeans.get(imgBeans.size() - 2).setShowCursor(false);
					}
				}
			}
			// The refresh is queued on the handler, so it runs after this callback returns, on the
			// looper of the thread that called init.
			if (handler != null) {
				handler.sendEmptyMessage(100);
			}
		}
	}

	
	/**
	 * Lays the cells left to right in rows of rowNumWorld, each wordWidth square, then scales so
	 * each cell becomes w pixels wide, or gridviewItemWidth when w is not positive. Example:
	 * wordWidth 80, rowNumWorld 10, 23 cells gives 800 by 240 pixels, and a scale of 49/80 gives
	 * about 490 by 147. Returns null when there are no cells or rowNumWorld is not positive.
	 */
	public Bitmap getBitmap(int w) {
		Bitmap bitmap = null;
		if (rowNumWorld > 0 && imgBeans.size() > 0) {
			int rowNum = 0; //行数
			int num = 0;//实际列数
			if (imgBeans.size() >= rowNumWorld) {
				num = rowNumWorld;
			} else {
				num = imgBeans.size();
			}
			int width_ = wordWidth * num;
			// Ceiling division: 23 cells in rows of 10 need 3 rows.
			if (imgBeans.size() % rowNumWorld == 0) {
				rowNum = imgBeans.size() / rowNumWorld;
			} else {
				rowNum = imgBeans.size() / rowNumWorld + 1;
			}
			int height_ = wordWidth * rowNum;
			Bitmap bt = Bitmap.createBitmap(width_, height_, Bitmap.Config.ARGB_8888);
			// A fully transparent fill, so unused cells in the last row stay transparent.
			bt.eraseColor(Color.parseColor("#00FFFFFF"));
			Canvas canvas = new Canvas(bt);

			int col = 0;
			int row = 0;

			if (imgBeans != null) {
				for (int i = 0; i < imgBeans.size(); i++) {

					if (i == 0) {
						//第一个无判断
					}else {
						// Wraps to a new row each time i reaches a multiple of rowNumWorld.
						if (i % rowNumWorld == 0) {
							row++;
							col = 0;
						}
					}
					int mark = imgBeans.get(i).getIsMark();
					// Question and exclamation marks are offset a quarter cell on both axes;
					// period and comma go a quarter across and half down so they sit low. With
					// wordWidth 80 the offsets are 20,20 and 20,40; other cells are drawn at the
					// cell origin.
					if (1 == mark || 2 == mark) {
						canvas.drawBitmap(imgBeans.get(i).getBitmap(), wordWidth * col + wordWidth / 4, wordWidth * row + wordWidth / 4, null);
					} else if (3 == mark || 4 == mark) {
						canvas.drawBitmap(imgBeans.get(i).getBitmap(), wordWidth * col + wordWidth / 4, wordWidth * row + wordWidth / 2, null);
					} else {
						canvas.drawBitmap(imgBeans.get(i).getBitmap(), wordWidth * col, wordWidth * row, null);
					}
					
					col++;
				}

				canvas.save(Canvas.ALL_SAVE_FLAG);
				canvas.restore();
			}
			float scaleWidth = 0;
			float scaleHeight = 0;
			if (w > 0) {
				scaleWidth = (float) w / wordWidth;
				scaleHeight = (float) w / wordWidth;
			} else {
				scaleWidth = (float) gridviewItemWidth / wordWidth;
				scaleHeight = (float) gridviewItemWidth / wordWidth;
			}
			bitmap = zoomImg(bt, scaleWidth, scaleHeight);
		}
		return bitmap;
	}

	/**
	 * newWidth and newHeight go to Matrix.postScale as scale factors, not pixel sizes, so 0.5
	 * halves each side. Filtering is on, and a null input returns null.
	 */
	public static Bitmap zoomImg(Bitmap bm, float newWidth, float newHeight) {
		Bitmap newbmp = null;
		if (bm != null) {
			// 获得图片的宽高
			int width = bm.getWidth();
			int height = bm.getHeight();
			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(newWidth, newHeight);
			// 得到新的图片
			newbmp = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		}
		return newbmp;
	}

	/**
	 * Detaches the listeners, tells the adapter and drops the held references. It also sets the
	 * shared static item width to -1 for every instance. With context null, a later init rebuilds
	 * no views.
	 */
	@Override
	public void OnDestroy() {
		regEvent(false);
		if (adapter != null) {
			adapter.onDestory();
		}
		context = null;
		gestureOverlayView = null;
		view = null;
		mPaint = null;
		imgBeans = null;
		adapter = null;
		gridView = null;
		handwrite_layout = null;
		gridviewItemWidth = -1;
		deletebutton = null; // 删除按钮
		handwrite_close_btn = null; // 关闭按钮
		save_btn = null; // 保存按钮
		delete_all_btn = null;// 清除按钮
		handwrite_space_btn = null; //添加空格按钮
		handwrite_return_btn = null; //回车按钮
		handwrite_blank_btn = null;//光标
		handwrite_question_mark_btn = null;//问号
		handwrite_exclamatory_mark_btn = null;//感叹号
		handwrite_period_mark_btn = null;// .句号
		handwrite_dou_mark_btn = null;// ,逗号
		saveListener = null;// 保存监听
		deleteListener = null;// 删除监听
		deleteAllListener = null;// 清空监听
		addBitmapListener = null;

		handler = null;
	}

	/**
	 * Empty because the gesture listener interface requires it; only start and performed carry
	 * behavior.
	 */
	@Override
	public void onGesture(GestureOverlayView arg0, MotionEvent arg1) {
	}

	@Override
	public void onGestureCancelled(GestureOverlayView arg0, MotionEvent arg1) {

	}

	@Override
	public void onGestureEnded(GestureOverlayView arg0, MotionEvent arg1) {

	}

	/**
	 * Hides the phone button bar while a stroke is drawn; onGesturePerformed shows it again.
	 */
	@Override
	public void onGestureStarted(GestureOverlayView arg0, MotionEvent arg1) {
		if (showInPad == 1 && handwrite_btn_layout != null) {
			handwrite_btn_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Unlike the clear button, this does not call the clear listener.
	 */
	public void clearAll() {
		// Runs without a confirmation dialog, returns the cursor to the end and refreshes.
		if (imgBeans != null) {
			imgBeans.clear();
			index = -1;
			isOnItemDel = false;
			refrushAdapter();
		}
	}

	public void resetVariable() {
		isOnItemDel = false;
		index = 0;
	}
}
