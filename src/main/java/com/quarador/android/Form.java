package com.quarador.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 页面
 */
public class Form extends LFView implements View.OnClickListener, View.OnTouchListener {
	private Context context = null;
	private LinearLayout formContainer = null;
	private LinearLayout bodyView = null;
	private LFView currentLFView = null;

	private RelativeLayout mainLayout = null;

	private float density = 0.0f;

	private int winWidth = 0;
	private int winHeight = 0;

	private int left = 0;
	private int right = 0;
	private int top = 0;
	private int bottom = 0;
	private int width = 0;
	private int height = 0;

	// 文档模式下用到的
	private int docSpacing = 0;
	private int docLeft = 0;
	// end

	private boolean canMove = true;

	private boolean backKeyClose2 = false;

	// Close用到的
	private boolean visibleType = true;
	private int showAnimation2 = 0;
	private int hiddenAnimation2 = 0;
	private long showDuration = 500;
	private long hiddenDuration = 500;

	private int level = 0;

	/**
	 * Nothing is built here. init() creates the views and reads the window size from
	 * FrameworkManager.
	 */
	public Form(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Adds the deltas to the current size. Margins stay as they are.
	 */
	public void changeWinSize(int addWidth, int addHeight) {
		if (addWidth == 0 && addHeight == 0)
			return;

		this.width += addWidth;
		this.height += addHeight;

		this.refresh();
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	public void setCanMove(boolean canMove) {
		this.canMove = canMove;
	}

	public boolean getCanMove() {
		return this.canMove;
	}

	@Override
	public void setBackKeyClose(boolean backKeyClose) {
		this.backKeyClose2 = backKeyClose;
	}

	@Override
	public boolean getBackKeyClose() {
		return this.backKeyClose2;
	}

	public int getFormWidth() {
		return this.width;
	}

	public int getFormHeight() {
		// Derived from the window height minus the top and bottom margins, not from the height
		// field.
		return this.winHeight - this.top - this.bottom;
	}

	public int getBodyWidth() {
		return this.width;
	}

	public int getBodyHeight() {
		return this.winHeight - this.top - this.bottom;
	}

	public int getLevel() {
		return this.level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	// 重置表单
	public void restForm() {
		// A fresh FormParameter takes its margins from FrameworkManager and has width and height
		// 0, so the form fills the window between those margins.
		FormParameter parameter = new FormParameter();

		this.applyParameter(parameter);
	}

	// --- 基础方法
	@Override
	public void init() {
		try {
			// View
			winWidth = FrameworkManager.getInstance().getWinwidth();
			winHeight = FrameworkManager.getInstance().getWinheight();
			density = FrameworkManager.getInstance().getDensity();

			mainLayout = FrameworkManager.getInstance().getMainLayout();

			if (context != null && mainLayout != null) {
				formContainer = new LinearLayout(context);

				if (formContainer != null) {
					formContainer.setBackgroundColor(Color.WHITE);
					formContainer.setOrientation(LinearLayout.VERTICAL);

					bodyView = new LinearLayout(context);

					if (bodyView != null) {
						bodyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT));
						bodyView.setOrientation(LinearLayout.VERTICAL);
						formContainer.addView(bodyView);
					}
				}
			}
			// end

			FormParameter param = new FormParameter();
			applyParameter(param);

			// The form starts hidden. setVisibility shows it.
			formContainer.setVisibility(View.GONE);

			updateListeners(true);
		} catch (Exception e) {
		} finally {
		}
	}

	@Override
	public void OnDestroy() {
		updateListeners(false);

		if (currentLFView != null) {
			currentLFView.OnDestroy();
		}

		currentLFView = null;

		if (bodyView != null) {
			bodyView.removeAllViews();
		}

		if (formContainer != null) {
			formContainer.removeAllViews();
		}

		if (mainLayout != null) {
			mainLayout.removeView(formContainer);
		}

		formContainer = null;
		mainLayout = null;
		bodyView = null;

		// Dropping the handler and runnable means a new LFView set after this builds them again.
		handler = null;
		refreshRunnable = null;
	}

	/**
	 * A width or height of 0 fills the space between the margins. A negative value takes the whole
	 * window and zeroes those margins. Example: winWidth 1080, left 100, right 20 gives a width of
	 * 960.
	 */
	private void applyParameter(FormParameter param) {
		try {
			if (param != null) {
				left = param.getLeft();
				top = param.getTop();
				right = param.getRight();
				bottom = param.getBottom();
				width = param.getWidth();
				height = param.getHeight();

				docLeft = param.getDocLeft();
				docSpacing = param.getDocSpacing();

				setCanMove(param.getCanMove());
			}

			winWidth = FrameworkManager.getInstance().getWinwidth();
			winHeight = FrameworkManager.getInstance().getWinheight();

			if (width == 0) {
				width = winWidth - this.left - this.right;
			} else if (width < 0) {
				left = 0;
				right = 0;
				width = winWidth;
			}

			if (height == 0) {
				height = winHeight - this.top - this.bottom;
			} else if (height < 0) {
				this.top = 0;
				this.bottom = 0;
				this.height = winHeight;
			}

			if (this.mainLayout == null || this.formContainer == null)
				return;

			// Removing the container and adding it again puts it last among mainLayout's children,
			// which is drawn on top.
			this.mainLayout.removeView(formContainer);

			RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(this.width, this.height);

			try {
				if (rparams != null) {
					rparams.setMargins(this.left, this.top, 0, 0);
					this.formContainer.setLayoutParams(rparams);
				}

				this.mainLayout.addView(formContainer);
			} catch (Exception e) {
			}
		} catch (Exception e) {
		} finally {
		}
	}

	private Handler handler = null;
	private Runnable refreshRunnable = null;

	@Override
	public void refreshByTime() {

	}

	@Override
	public void refresh() {
		try {
			if (mainLayout != null && formContainer != null) {
				if (formContainer.getLayoutParams() != null
						&& formContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {

					RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) formContainer
							.getLayoutParams();

					if (rparams != null) {
						rparams.width = width;
						rparams.height = height;
						rparams.setMargins(this.left, this.top, 0, 0);
						mainLayout.updateViewLayout(formContainer, rparams);
					}
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	@Override
	public View getView() {
		return null;
	}

	@Override
	public FormParameter getFormParameter() {
		return null;
	}

	@Override
	public LinearLayout getBodyView() {
		return this.bodyView;
	}

	public LFView getLFView() {
		return this.currentLFView;
	}

	public void setLFView(LFView child) {
		try {
			visibleType = true;

			if (formContainer != null)
				formContainer.clearAnimation();

			if (child != null) {
				FormParameter param = null;

				// The same child again only reloads its animations and parameters and restarts the
				// timed refresh. It is not destroyed or initialised again.
				if (this.currentLFView == child) {
					showAnimation2 = child.getShowAnimation();
					hiddenAnimation2 = child.getHiddenAnimation();

					showDuration = child.getShowAnimationDuration();
					hiddenDuration = child.getHiddenAnimationDuration();

					param = child.getFormParameter();

					if (param != null)
						applyParameter(param);

					currentLFView.refresh();

					if (handler != null) {
						handler.removeCallbacks(refreshRunnable);
						if (currentLFView.getRefreshByTime() > 0)
							handler.postDelayed(refreshRunnable, currentLFView.getRefreshByTime());
					}
				} else {
					// The previous view is destroyed before the new one takes over the body.
					if (currentLFView != null)
						currentLFView.OnDestroy();

					param = child.getFormParameter();

					if (param != null)
						applyParameter(param);

					currentLFView = child;
					currentLFView.setFormLevel(level);
					backKeyClose2 = currentLFView.getBackKeyClose();

					if (bodyView != null) {
						bodyView.removeAllViews();
						// init() runs before getView(), so the view exists when it is added.
						currentLFView.init();

						showAnimation2 = child.getShowAnimation();
						hiddenAnimation2 = child.getHiddenAnimation();

						showDuration = child.getShowAnimationDuration();
						hiddenDuration = child.getHiddenAnimationDuration();

						if (currentLFView.getView() != null) {
							bodyView.addView(currentLFView.getView(),
									new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
											LinearLayout.LayoutParams.MATCH_PARENT));
							currentLFView.refresh();
						}
					}

					if (this.refreshRunnable == null) {
						// Reschedules itself every getRefreshByTime() ms while the form is
						// visible. It stops once the form is GONE or the period is 0 or less.
						this.refreshRunnable = new Runnable() {
							@Override
							public void run() {
								if (handler != null && currentLFView != null) {
									if (Form.this.getVisibility() == View.GONE) {
										handler.removeCallbacks(refreshRunnable);
									} else {
										currentLFView.refreshByTime();
										if (currentLFView.getRefreshByTime() > 0)
											handler.postDelayed(this, currentLFView.getRefreshByTime());
									}
								}
							}
						};
					}

					if (this.handler == null)
						this.handler = new Handler();

					if (this.handler != null) {
						handler.removeCallbacks(this.refreshRunnable);
						if (currentLFView.getRefreshByTime() > 0)
							handler.postDelayed(this.refreshRunnable, currentLFView.getRefreshByTime());
					}
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	public void setVisibleType(boolean visibleType) {
		this.visibleType = visibleType;
	}

	public void setVisibility(int visibility) {
		try {
			if (formContainer != null) {
				TranslateAnimation ta2 = null;

				// When visibleType is false the form is always hidden with the hide animation,
				// whatever value is passed.
				if (visibleType == false) {
					ta2 = createAnimation(hiddenAnimation2);

					if (ta2 != null) {
						ta2.setDuration(hiddenDuration);
						formContainer.startAnimation(ta2);
					} else {
						formContainer.clearAnimation();
					}

					formContainer.setVisibility(View.GONE);
				} else {
					TranslateAnimation ta = null;

					if (visibility == View.VISIBLE) {
						ta = createAnimation(showAnimation2);

						if (ta != null) {
							ta.setDuration(showDuration);
							formContainer.startAnimation(ta);
						} else {
							formContainer.clearAnimation();
						}
					} else {
						ta = createAnimation(hiddenAnimation2);

						if (ta != null) {
							ta.setDuration(hiddenDuration);
							formContainer.startAnimation(ta);
						} else {
							formContainer.clearAnimation();
						}
					}

					formContainer.setVisibility(visibility);
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	public int getVisibility() {
		// -1 means init() has not built the container yet, or OnDestroy has cleared it.
		if (formContainer == null)
			return -1;

		return formContainer.getVisibility();
	}

	// 按动画类型(1-16)创建平移动画, 未知类型返回null
	private TranslateAnimation createAnimation(int phoneTyoe) {
		try {
			if (phoneTyoe == 1) {
				return new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			} else if (phoneTyoe == 2) {
				return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			} else if (phoneTyoe == 3) {
				return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			} else if (phoneTyoe == 4) {
				return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
			} else if (phoneTyoe == 5) {
				return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			} else if (phoneTyoe == 6) {
				return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			} else if (phoneTyoe == 7) {
				return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			} else if (phoneTyoe == 8) {
				return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
			} else if (phoneTyoe == 9) {
				return new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			} else if (phoneTyoe == 10) {
				return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
			} else if (phoneTyoe == 11) {
				return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			} else if (phoneTyoe == 12) {
				return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
			} else if (phoneTyoe == 13) {
				return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			} else if (phoneTyoe == 14) {
				return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
			} else if (phoneTyoe == 15) {
				return new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			} else if (phoneTyoe == 16) {
				return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
			}
		} catch (Exception e) {
		} finally {
		}
		return null;
	}

	// 水平拖动表单, 松开后回到原位置
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (canMove == false)
			return false;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			viewWidth = v.getWidth();
			viewHeight = v.getHeight();
			touchStartLeft = v.getLeft();
			touchStartRawX = event.getRawX();
			// 继续执行 ACTION_MOVE 的处理
		case MotionEvent.ACTION_MOVE:
			// ACTION_DOWN falls through to here, so the first layout uses a delta of about 0.
			touchDeltaX = (int) (event.getRawX() - touchStartRawX);

			// Only the horizontal position follows the finger. Top and bottom stay fixed to the
			// form's margins.
			v.layout((int) (touchDeltaX + touchStartLeft), this.top,
					(int) (viewWidth + touchDeltaX + touchStartLeft), winHeight - this.bottom);
			break;
		case MotionEvent.ACTION_UP:
			// On release the view snaps back to its margin-based position.
			if (this.left != v.getLeft())
				v.layout(this.left, this.top, this.left + this.width, winHeight - this.bottom);

			break;
		}

		return true;
	}

	private int viewWidth;
	private int viewHeight;
	private float touchStartRawX;
	private float touchStartLeft;
	private int touchDeltaX;

	private void updateListeners(boolean bListen) {
		try {
			if (formContainer != null)
				formContainer.setOnTouchListener(this);

			if (bodyView != null) {
				bodyView.setOnClickListener(null);
			}

			if (bListen == false) {
				if (handler != null)
					handler.removeCallbacks(refreshRunnable);
			}
		} catch (Exception e) {

		} finally {

		}
	}

	public void close(boolean isClear) {
		if (currentLFView != null) {
			if (isClear == true) {
				// 询问子视图是否允许关闭
				Object obj = currentLFView.LFMsgCall(-10);

				if (obj != null) {
					boolean ret = Boolean.valueOf(obj.toString());

					if (ret == false)
						return;
				}
			}

			currentLFView.closeChildForm(isClear);
		}

		if (this.getVisibility() == View.VISIBLE)
			setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {

	}

	public void move(int movWidth, int movHeight) {
		try {
			left += movWidth;
			top += movHeight;

			if (formContainer.getLayoutParams() != null
					&& formContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {

				RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) formContainer.getLayoutParams();

				if (rparams != null) {
					rparams.setMargins(left, top, 0, 0);
					mainLayout.updateViewLayout(formContainer, rparams);
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	public void setDoc(boolean flag) {
		try {
			if (formContainer != null) {
				// Doc mode turns dragging off. At level 0 only that flag changes and the margins
				// stay.
				canMove = (flag == true ? false : true);

				if (getLevel() == 0)
					return;

				RelativeLayout.LayoutParams rparams = null;

				if (formContainer.getLayoutParams() != null
						&& formContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {

					rparams = (RelativeLayout.LayoutParams) formContainer.getLayoutParams();
				}

				if (flag == true) {
					if (rparams != null)
						rparams.setMargins(docLeft + level * docSpacing, top, 0, 0);
				} else {
					if (rparams != null)
						rparams.setMargins(left, top, 0, 0);
				}

				mainLayout.updateViewLayout(formContainer, rparams);
			}
		} catch (Exception e) {
		} finally {
		}
	}
}
