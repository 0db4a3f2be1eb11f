/*
 * Extends TextView with a left title zone and a right end zone, each holding either text or an
 * image, plus optional background fills, square borders or a rounded outline. Setters store sizes
 * in pixels by multiplying their dp arguments by the density read at construction, and many of
 * them call requestLayout. On each measure, updateLayout builds StaticLayouts or measures images,
 * grows titleWidth and endWidth to fit, and turns those widths into the inherited padding so
 * TextView's own text sits between the zones. onDraw then paints fills, borders and zone content
 * at those widths. Once a click listener of either kind is set, onTouchEvent sends taps in the end
 * zone to the button listener instead of the normal click.
 */
package com.quarador.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.R;
import com.quarador.android.UIManager;

public class LLableView extends TextView {
	/**
	 * Callback fired when a touch lifts inside the end zone; it receives this view.
	 */
	public interface OnLLableViewButtonClickListener {
		void onLLableViewButtonClick(View v);
	}

	/**
	 * Used for resource and display metric lookups. OnDestroy sets it to null; after that spToPx
	 * returns its input unchanged, the gravity setters do nothing, and resizing an image to a
	 * positive size fails inside its try and yields null.
	 */
	private Context context = null;
	/**
	 * Pixels per dp, read from FrameworkManager once in initView; every dp setter and the default
	 * stroke and margin scale by it.
	 */
	private float density = 1.0f;
	private Paint paint = null;
	private RectF rect = null;
	private Path path = null;

	/**
	 * Absolute gravity stored by setTitleGravity; onDraw tests its TOP, BOTTOM, LEFT and RIGHT
	 * bits to place the title text or image.
	 */
	private int titleGravity = Gravity.CENTER;

	/**
	 * Fill used only inside the rounded-outline branch of onDraw; zero means no fill.
	 */
	private int backgroundColor = 0;
	private int backgroundAlpha = 255;

	/**
	 * Kept in step with TextView's size by setTextSize, and converted with spToPx when the title
	 * and end layouts are built.
	 */
	private float textSize = UIManager.getInstance().FontSize16;
	private Typeface typeface = Typeface.DEFAULT;
	
	/**
	 * Built by updateLayout during measure and drawn by onDraw.
	 */
	private StaticLayout titleLayout = null;
	private int titleTextVisibility = View.VISIBLE;
	/**
	 * Title zone width in pixels. setTitleWidth gives a starting value, and updateLayout only ever
	 * raises it to fit the content, never lowers it.
	 */
	private int titleWidth = 0;
	private String titleText = null;
	private int titleTextColor = Color.parseColor("#000000");
	private int titleBackgroundColor = 0;
	private int titleBackgroundAlpha = 255;
	private Layout.Alignment titleAlignment = Layout.Alignment.ALIGN_OPPOSITE;
	private boolean titleSplitLineVisible = false;

	/**
	 * Visibility fields are only compared with View.VISIBLE, so INVISIBLE and GONE act the same.
	 * Making a zone's text or image visible sets the other one to GONE.
	 */
	private int titleImageVisibility = View.GONE;
	private Drawable titleImage = null;
	/**
	 * Target image size in pixels; when either value is zero or less, the image is used at its
	 * intrinsic size.
	 */
	private float titleImageWidth = 0;
	private float titleImageHeight = 0;
	private int titleImgAlpha = 255;

	private StaticLayout endLayout = null;
	private int endGravity = Gravity.CENTER;
	private int endTextVisibility = View.GONE;
	/**
	 * End zone width in pixels, counted in from the right edge, with the same grow-only rule as
	 * titleWidth.
	 */
	private int endWidth = 0;
	private String endText = null;
	private Typeface endTypeface = Typeface.DEFAULT;
	private int endTextColor = Color.parseColor("#000000");
	private int endBackgroundColor = 0;
	private int endBackgroundAlpha = 255;
	private Layout.Alignment endAlignment = Layout.Alignment.ALIGN_OPPOSITE;
	private int endImageVisibility = View.GONE;
	private Drawable endImage = null;
	private float endImageWidth = 0;
	private float endImageHeight = 0;

	/**
	 * Own padding in pixels, set by setPadding2. It is kept apart from TextView's padding because
	 * updateLayout overwrites that with the zone widths.
	 */
	private int paddingLeft = 0;
	private int paddingTop = 0;
	private int paddingRight = 0;
	private int paddingBottom = 0;

	/**
	 * Per-side flags for square borders. For insets, a side also counts as bordered when a corner
	 * touching it is rounded.
	 */
	private boolean borderLeft = false;
	private boolean borderTop = false;
	private boolean borderRight = false;
	private boolean borderBottom = false;
	/**
	 * A color of 0 turns off every border line, split line and border inset test, since each of
	 * these checks 0 != borderColor first.
	 */
	private int borderColor = Color.parseColor("#c7c7c7");
	private int borderAlpha = 255;

	/**
	 * Line thickness in pixels, 1 dp by default; also used as the inset on bordered sides.
	 */
	private float strokeWidth = 0;

	/**
	 * While true, touches go straight to TextView. Setting either kind of non-null click listener
	 * turns it off, and nothing turns it back on.
	 */
	private boolean defaultTouchEnabled = true;
	/**
	 * When true, lifting a touch in the end zone clears TextView's main text with setText(""), not
	 * the title or end text.
	 */
	private boolean clearTextOnClick = false;

	/**
	 * Corner radii in pixels; any positive one switches onDraw from straight border lines to one
	 * rounded path.
	 */
	private float filletLeftTop = 0;
	private float filletTopRight = 0;
	private float filletRightBottom = 0;
	private float filletLeftBottom = 0;
	// Spacing on both sides of the title and end content
	private float noteMargin = 0;

	private OnLLableViewButtonClickListener buttonClickListener = null;

	/**
	 * initView runs after the field initializers, so textSize already holds UIManager's default
	 * when it is passed to TextView.
	 */
	public LLableView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * Renders a drawable at its intrinsic size into a new bitmap. RGB_565 is used only when the
	 * drawable reports itself opaque; otherwise ARGB_8888 keeps transparency. An intrinsic width
	 * or height of zero or less makes createBitmap throw, which is caught, so the method returns
	 * null.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		try {
			if (null != drawable) {
				Bitmap.Config config = null;
				if (drawable.getOpacity() != PixelFormat.OPAQUE) {
					config = Bitmap.Config.ARGB_8888;
				} else {
					config = Bitmap.Config.RGB_565;
				}
				if (null != config) {
					Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);
					if (null != bitmap) {
						Canvas canvas = new Canvas(bitmap);
						if (null != canvas) {
							drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
							drawable.draw(canvas);
							return bitmap;
						}
					}
				}
			}
		} catch (Exception e) {
		} finally {
		}
		return null;
	}

	/**
	 * Scales by separate x and y factors, so the result takes exactly w by h. For example, a 48 by
	 * 48 icon asked for 24 by 36 gets factors 0.5 and 0.75 and a filtered 24 by 36 bitmap. Any
	 * failure, including a drawable that can't be rasterized, returns null.
	 */
	private Drawable resizeDrawable(Drawable drawable, int w, int h) {
		try {
			if (null != drawable) {
				Bitmap oldbmp = drawableToBitmap(drawable);
				if (null != oldbmp) {
					Matrix matrix = new Matrix();
					if (null != matrix) {
						float scaleWidht = ((float) w / drawable.getIntrinsicWidth());
						float scaleHeight = ((float) h / drawable.getIntrinsicHeight());
						matrix.postScale(scaleWidht, scaleHeight);
						Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), matrix, true);
						if (null != newbmp) {
							return new BitmapDrawable(context.getResources(), newbmp);
						}
					}
				}
			}
		} catch (Exception e) {
		} finally {
		}
		return null;
	}

	/**
	 * Rescales only when both sizes are positive, truncating them to whole pixels, so 20.7 becomes
	 * 20. Otherwise it hands back the same drawable. A null drawable or a failed resize gives
	 * null.
	 */
	private Drawable resizeDrawableDp(Drawable drawable, float w, float h) {
		Drawable drawable2 = null;
		if (null != drawable) {
			if (0 < w && 0 < h) {
				int width = (int) w;
				int height = (int) h;
				try {
					drawable2 = resizeDrawable(drawable, width, height);
				} catch (Exception e) {
				}
			} else {
				drawable2 = drawable;
			}
		}
		return drawable2;
	}

	/**
	 * Multiplies by scaledDensity and adds 0.5 but keeps the fraction, so 16 sp at scaled density
	 * 2 becomes 32.5. Without a context the value passes through unchanged.
	 */
	private float spToPx(float sp) {
		try {
			if (null != context) {
				DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
				sp = displayMetrics.scaledDensity * sp + 0.5f;
			}
		} catch (Exception e) {
		}
		return sp;
	}

	/**
	 * Called from onMeasure to turn zone content into widths. For the title it sums padding, left
	 * stroke, both margins and the content width, raises titleWidth to that sum if smaller, and
	 * gives the text layout what remains after margins, padding and stroke. With paddingLeft 0, a
	 * 2 px stroke on a left border, noteMargin 4 and text 50 wide, the sum is 60 and the layout
	 * width is 60 - 8 - 0 - 2 = 50. The end zone repeats this on the right, and image heights set
	 * a minimum view height.
	 */
	private void updateLayout() {
		try {
			int borderWidth = 0;
			int height = 0;
			if (View.VISIBLE == titleTextVisibility) {
				if (null != titleText) {
					TextPaint textPaint = new TextPaint();
					if (null != textPaint) {
						textPaint.setColor(titleTextColor);
						textPaint.setTextSize(spToPx(textSize));
						textPaint.setTypeface(typeface);
						textPaint.setAntiAlias(true);
						// Starts from paddingLeft; each compound += of a float onto this int
						// truncates the result.
						int textWidth = paddingLeft;
						// The stroke is counted when the left side draws a border or either left
						// corner is rounded, the same test as hasLeftBorder.
						if (0 != borderColor && (borderLeft || 0 < filletLeftTop || 0 < filletLeftBottom)) {
							textWidth += strokeWidth;
							borderWidth = (int) strokeWidth;
						}
						textWidth += noteMargin;
						int w = (int) Layout.getDesiredWidth(titleText, 0, titleText.length(), textPaint);
						textWidth += w;
						textWidth += noteMargin;
						if (0 < titleWidth) {
							if (titleWidth < textWidth) {
								titleWidth = textWidth;
							}
						} else {
							titleWidth = textWidth;
						}
						// titleWidth can exceed what the text needs when setTitleWidth gave a
						// larger value; the StaticLayout is then wider, and titleAlignment decides
						// where the text sits in it.
						textWidth = (int) (titleWidth - 2 * noteMargin - paddingLeft - borderWidth);
						titleLayout = new StaticLayout(titleText, textPaint, textWidth, titleAlignment, 1.0f, 0.0f, true);
					}
				}
			} else if (View.VISIBLE == titleImageVisibility) {
				Drawable drawable = resizeDrawableDp(titleImage, titleImageWidth, titleImageHeight);
				if (null != drawable) {
					int imgWidth = paddingLeft;
					if (0 != borderColor && (borderLeft || 0 < filletLeftTop || 0 < filletLeftBottom)) {
						imgWidth += strokeWidth;
					}
					imgWidth += noteMargin;
					imgWidth += drawable.getIntrinsicWidth();
					imgWidth += noteMargin;
					if (0 < titleWidth) {
						if (titleWidth < imgWidth) {
							titleWidth = imgWidth;
						}
					} else {
						titleWidth = imgWidth;
					}
					// The height counts a stroke at both top and bottom whether or not those
					// borders are drawn; the end image may raise it further.
					height = (int) (2 * strokeWidth + paddingTop + paddingBottom + drawable.getIntrinsicHeight());
				}
			}
			if (View.VISIBLE == endTextVisibility) {
				if (null != endText) {
					TextPaint textPaint = new TextPaint();
					if (null != textPaint) {
						textPaint.setColor(endTextColor);
						textPaint.setTextSize(spToPx(textSize));
						textPaint.setTypeface(typeface);
						textPaint.setAntiAlias(true);
						borderWidth = 0;
						int textWidth = paddingRight;
						if (0 != borderColor && (borderRight || 0 < filletTopRight || 0 < filletRightBottom)) {
							textWidth += strokeWidth;
							// borderWidth is reset above, so only a right border shrinks the end
							// layout width.
							borderWidth = (int) strokeWidth;
						}
						textWidth += noteMargin;
						int w = (int) Layout.getDesiredWidth(endText, 0, endText.length(), textPaint);
						textWidth += w;
						textWidth += noteMargin;
						if (0 < endWidth) {
							if (endWidth < textWidth) {
								endWidth = textWidth;
							}
						} else {
							endWidth = textWidth;
						}
						textWidth = (int) (endWidth - 2 * noteMargin - paddingRight - borderWidth);
						endLayout = new StaticLayout(endText, textPaint, textWidth, endAlignment, 1.0f, 0.0f, true);
					}
				}
			} else if (View.VISIBLE == endImageVisibility) {
				Drawable drawable = resizeDrawableDp(endImage, endImageWidth, endImageHeight);
				if (null != drawable) {
					int imgWidth = paddingRight;
					if (0 != borderColor && (borderRight || 0 < filletTopRight || 0 < filletRightBottom)) {
						imgWidth += strokeWidth;
					}
					imgWidth += noteMargin;
					imgWidth += drawable.getIntrinsicWidth();
					imgWidth += noteMargin;
					if (0 < endWidth) {
						if (endWidth < imgWidth) {
							endWidth = imgWidth;
						}
					} else {
						endWidth = imgWidth;
					}
					// Keeps the taller of the title and end image heights so that neither is cut
					// off.
					if (height < (2 * strokeWidth + paddingTop + paddingBottom + drawable.getIntrinsicHeight())) {
						height = (int) (2 * strokeWidth + paddingTop + paddingBottom + drawable.getIntrinsicHeight());
					}
				}
			}
			// Only images set a minimum height; text zones rely on TextView's own measuring.
			if (0 < height) {
				this.setMinHeight(height);
			}
			// The title zone becomes left padding plus a 2 dp gap and the end zone becomes right
			// padding; a side with no zone uses the own padding. For titleWidth 58 at density 2
			// the left padding is 62. An exception anywhere above is caught, and this call is then
			// skipped.
			super.setPadding((titleWidth > 0 ? titleWidth + (int) (2 * density) : paddingLeft), paddingTop, (endWidth > 0 ? endWidth : paddingRight), paddingBottom);
		} catch (Exception e) {
		} finally {
		}
	}
	
	/**
	 * A side is treated as bordered when the border color is nonzero and either its flag is set or
	 * a corner touching it is rounded. onDraw uses these tests to inset fills and content by one
	 * stroke.
	 */
	private boolean hasLeftBorder() {
		return (0 != borderColor && (0 < filletLeftTop || 0 < filletLeftBottom || borderLeft));
	}

	private boolean hasTopBorder() {
		return (0 != borderColor && (0 < filletLeftTop || 0 < filletTopRight || borderTop));
	}

	private boolean hasRightBorder() {
		return (0 != borderColor && (0 < filletTopRight || 0 < filletRightBottom || borderRight));
	}

	private boolean hasBottomBorder() {
		return (0 != borderColor && (0 < filletLeftBottom || 0 < filletRightBottom || borderBottom));
	}
	
	/**
	 * The corner tests also require a nonzero border color, so with color 0 a radius does not
	 * count here, although onDraw still rounds the fill.
	 */
	private boolean isLeftTopRounded() {
		return (0 != borderColor && 0 < filletLeftTop);
	}
	
	private boolean isTopRightRounded() {
		return (0 != borderColor && 0 < filletTopRight);
	}

	private boolean isRightBottomRounded() {
		return (0 != borderColor && 0 < filletRightBottom);
	}

	private boolean isLeftBottomRounded() {
		return (0 != borderColor && 0 < filletLeftBottom);
	}
	
	/**
	 * Sets the defaults that depend on density: a 1 dp stroke and a 2 dp note margin, so at
	 * density 3 they are 3 and 6 pixels. TextView receives the default size in sp and black text.
	 * The end image defaults to the quarador_add drawable but stays hidden until
	 * setEndImageVisibility(VISIBLE).
	 */
	private void initView() {
		try {
			clearTextOnClick = false;

			density = FrameworkManager.getInstance().getDensity();
			strokeWidth = LLableView.this.density * 1.0f;
			noteMargin = LLableView.this.density * 2.0f;

			super.setTextSize(textSize);
			super.setTextColor(Color.BLACK);

			Resources resources = getResources();
			if (null != resources) {
				endImage = resources.getDrawable(R.drawable.quarador_add);
			}

			paint = new Paint();
			if (null != paint) {
				paint.setAntiAlias(true);
			}
			rect = new RectF();
			path = new Path();
		} catch (Exception e) {
		} finally {
		}
	}

	/**
	 * Takes dp. No relayout is requested, so the new margin shows at the next measure.
	 */
	public void setNoteMargin(float y) {
		noteMargin = LLableView.this.density * y;
	}

	/**
	 * Resolves START and END against the current layout direction, then maps the horizontal part
	 * to a StaticLayout alignment: LEFT to ALIGN_NORMAL, RIGHT to ALIGN_OPPOSITE, anything else to
	 * ALIGN_CENTER. For Gravity.CENTER the LEFT test fails because only one bit of LEFT's mask is
	 * set, so it becomes ALIGN_CENTER. The alignment applies when updateLayout next rebuilds
	 * endLayout.
	 */
	public void setEndGravity(int gravity) {
		try {
			if (null != context && null != context.getResources().getConfiguration()) {
				this.endGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
				if (Gravity.LEFT == (endGravity & Gravity.LEFT)) {
					endAlignment = Layout.Alignment.ALIGN_NORMAL;
				} else if (Gravity.RIGHT == (endGravity & Gravity.RIGHT)) {
					endAlignment = Layout.Alignment.ALIGN_OPPOSITE;
				} else {
					endAlignment = Layout.Alignment.ALIGN_CENTER;
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	/**
	 * Making the end text visible hides the end image, so at most one kind of end content shows.
	 */
	public void setEndTextVisibility(int visibility) {
		LLableView.this.endTextVisibility = visibility;
		if (View.VISIBLE == LLableView.this.endTextVisibility) {
			endImageVisibility = View.GONE;
		}
		requestLayout();
	}

	/**
	 * Sets directly whether an end-zone tap clears the main text. setEndImage with the delete
	 * drawable id turns it on; only this setter turns it off.
	 */
	public void setEndImageCleanValue(boolean e) {
		clearTextOnClick = e;
	}

	public void setEndImage(Drawable endImg) {
		LLableView.this.endImage = endImg;
		requestLayout();
	}

	/**
	 * A single size makes a square image, imgWidth dp on each side.
	 */
	public void setEndImage(Drawable endImg, float imgWidth) {
		LLableView.this.endImage = endImg;
		LLableView.this.endImageWidth = LLableView.this.density * imgWidth;
		LLableView.this.endImageHeight = LLableView.this.density * imgWidth;
		requestLayout();
	}

	public void setEndImage(Drawable endImg, float imgWidth, float imgHeight) {
		LLableView.this.endImage = endImg;
		LLableView.this.endImageWidth = LLableView.this.density * imgWidth;
		LLableView.this.endImageHeight = LLableView.this.density * imgHeight;
		requestLayout();
	}

	/**
	 * Loading the quarador_delete drawable also turns on clearing on tap; other ids leave the flag
	 * as it was. The image size stays as previously set.
	 */
	public void setEndImage(int imgID) {
		try {
			Resources resources = getResources();
			if (null != resources) {
				LLableView.this.endImage = resources.getDrawable(imgID);
				if (R.drawable.quarador_delete == imgID) {
					clearTextOnClick = true;
				}
			}
		} catch (Exception e) {
		} finally {
		}
		requestLayout();
	}

	/**
	 * Same lookup as the one-argument form, then sets a square size in dp.
	 */
	public void setEndImage(int imgID, float imgWidth) {
		try {
			Resources resources = getResources();
			if (null != resources) {
				LLableView.this.endImage = resources.getDrawable(imgID);
				if (R.drawable.quarador_delete == imgID) {
					clearTextOnClick = true;
				}
			}
			LLableView.this.endImageWidth = LLableView.this.density * imgWidth;
			LLableView.this.endImageHeight = LLableView.this.density * imgWidth;
		} catch (Exception e) {
		} finally {
		}
		requestLayout();
	}

	public void setEndImage(int imgID, float imgWidth, float imgHeight) {
		try {
			Resources resources = getResources();
			if (null != resources) {
				LLableView.this.endImage = resources.getDrawable(imgID);
				if (R.drawable.quarador_delete == imgID) {
					clearTextOnClick = true;
				}
			}
			LLableView.this.endImageWidth = LLableView.this.density * imgWidth;
			LLableView.this.endImageHeight = LLableView.this.density * imgHeight;
		} catch (Exception e) {
		} finally {
		}
		requestLayout();
	}

	/**
	 * Making the end image visible hides the end text; GONE leaves the text visibility untouched.
	 */
	public void setEndImageVisibility(int visibility) {
		LLableView.this.endImageVisibility = visibility;
		if (View.VISIBLE == LLableView.this.endImageVisibility) {
			LLableView.this.endTextVisibility = View.GONE;
		}
		requestLayout();
	}

	/**
	 * Read only when updateLayout builds endLayout, so the color shows after the next measure.
	 */
	public void setEndTextColor(int color) {
		LLableView.this.endTextColor = color;
	}

	/**
	 * Minimum end zone width in dp, truncated to pixels: 30 at density 1.5 gives 45. updateLayout
	 * may widen it.
	 */
	public void setEndWidth(int width) {
		LLableView.this.endWidth = (int) (width * LLableView.this.density);
	}

	public String getEndText() {
		return endText;
	}

	public void setEndText(String endText) {
		LLableView.this.endText = endText;
		requestLayout();
	}

	/**
	 * Painted only while endWidth is positive; no redraw is requested.
	 */
	public void setEndBackgroundColor(int color) {
		LLableView.this.endBackgroundColor = color;
	}

	public void setEndBackgroundAlpha(int a) {
		LLableView.this.endBackgroundAlpha = a;
	}

	public void setTitleTextVisibility(int visibility) {
		LLableView.this.titleTextVisibility = visibility;
		if (View.VISIBLE == LLableView.this.titleTextVisibility) {
			LLableView.this.titleImageVisibility = View.GONE;
		}
		requestLayout();
	}

	public void setTitleImage(Drawable imgID) {
		LLableView.this.titleImage = imgID;
		requestLayout();
	}

	public void setTitleImage(Drawable imgID, float imgWidth) {
		LLableView.this.titleImage = imgID;
		LLableView.this.titleImageWidth = LLableView.this.density * imgWidth;
		LLableView.this.titleImageHeight = LLableView.this.density * imgWidth;
		requestLayout();
	}

	public void setTitleImage(Drawable imgID, float imgWidth, float imgHeight) {
		LLableView.this.titleImage = imgID;
		LLableView.this.titleImageWidth = LLableView.this.density * imgWidth;
		LLableView.this.titleImageHeight = LLableView.this.density * imgHeight;
		requestLayout();
	}

	public void setTitleImage(int imgID) {
		try {
			Resources resources = getResources();
			if (null != resources) {
				LLableView.this.titleImage = resources.getDrawable(imgID);
			}
		} catch (Exception e) {
		} finally {
		}
		requestLayout();
	}

	public void setTitleImage(int imgID, float imgWidth) {
		try {
			Resources resources = getResources();
			if (null != resources) {
				LLableView.this.titleImage = resources.getDrawable(imgID);
			}
			LLableView.this.titleImageWidth = LLableView.this.density * imgWidth;
			LLableView.this.titleImageHeight = LLableView.this.density * imgWidth;
		} catch (Exception e) {
		} finally {
		}
		requestLayout();
	}

	public void setTitleImage(int imgID, float imgWidth, float imgHeight) {
		try {
			Resources resources = getResources();
			if (null != resources) {
				LLableView.this.titleImage = resources.getDrawable(imgID);
			}
			LLableView.this.titleImageWidth = LLableView.this.density * imgWidth;
			LLableView.this.titleImageHeight = LLableView.this.density * imgHeight;
		} catch (Exception e) {
		} finally {
		}
		requestLayout();
	}

	public void setTitleImageVisibility(int visibility) {
		LLableView.this.titleImageVisibility = visibility;
		if (View.VISIBLE == LLableView.this.titleImageVisibility) {
			LLableView.this.titleTextVisibility = View.GONE;
		}
		requestLayout();
	}

	public void setTitleImgAlpha(int a) {
		LLableView.this.titleImgAlpha = a;
	}

	/**
	 * Same mapping as setEndGravity. The full resolved gravity is also kept, for vertical
	 * placement in onDraw.
	 */
	@SuppressLint("NewApi")
	public void setTitleGravity(int gravity) {
		try {
			if (null != context && null != context.getResources().getConfiguration()) {
				this.titleGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
				if (Gravity.LEFT == (titleGravity & Gravity.LEFT)) {
					titleAlignment = Layout.Alignment.ALIGN_NORMAL;
				} else if (Gravity.RIGHT == (titleGravity & Gravity.RIGHT)) {
					titleAlignment = Layout.Alignment.ALIGN_OPPOSITE;
				} else {
					titleAlignment = Layout.Alignment.ALIGN_CENTER;
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	public void setTitleTextColor(int color) {
		LLableView.this.titleTextColor = color;
	}

	/**
	 * Minimum title zone width in dp, truncated to pixels; updateLayout may widen it.
	 */
	public void setTitleWidth(int width) {
		LLableView.this.titleWidth = (int) (width * LLableView.this.density);
	}

	public void setTitleBackgroundColor(int color) {
		LLableView.this.titleBackgroundColor = color;
	}

	public void setTitleBackgroundAlpha(int a) {
		LLableView.this.titleBackgroundAlpha = a;
	}

	public String getTitleText() {
		return LLableView.this.titleText;
	}

	/**
	 * The text shown in the left zone, separate from TextView's own text.
	 */
	public void setTitleText(String text) {
		LLableView.this.titleText = text;
		requestLayout();
	}

	/**
	 * Used for both the title and end layouts, starting at the next measure.
	 */
	public void setTextTypeface(Typeface typeface) {
		LLableView.this.typeface = typeface;
	}

	@Deprecated
	public void setTitleSpaceWidth(int spaceWidth) {
	}

	/**
	 * The split line is drawn only in the square-border branch, at the right edge of the title
	 * zone, and only with a nonzero border color.
	 */
	public void setTitleSplitLineVisibility(boolean visible) {
		titleSplitLineVisible = visible;
	}

	/**
	 * Requests layout because the border flags change the stroke insets in updateLayout.
	 */
	public void setBorderVisibility(boolean borderLeft, boolean borderTop, boolean borderRight, boolean borderBottom) {
		this.borderLeft = borderLeft;
		this.borderTop = borderTop;
		this.borderRight = borderRight;
		this.borderBottom = borderBottom;
		requestLayout();
	}

	/**
	 * Neither a relayout nor a redraw is requested; 0 turns off all borders.
	 */
	public void setBorderColor(int c) {
		LLableView.this.borderColor = c;
	}

	public int getBorderColor() {
		return LLableView.this.borderColor;
	}

	public void setBorderAlpha(int a) {
		LLableView.this.borderAlpha = a;
	}

	public int getBorderAlpha() {
		return LLableView.this.borderAlpha;
	}

	/**
	 * Stored in pixels, and getStrokeWidth divides back: 1.5 dp at density 2 is stored as 3 px and
	 * read back as 1.5.
	 */
	public void setStrokeWidth(float width) {
		LLableView.this.strokeWidth = LLableView.this.density * width;
	}

	public float getStrokeWidth() {
		return (strokeWidth / LLableView.this.density);
	}

	/**
	 * Stores the sp value so the zone layouts use the same size as TextView's text.
	 */
	@Override
	public void setTextSize(float size) {
		textSize = size;
		super.setTextSize(size);
	}

	/**
	 * Gives all four corners the same radius in dp; no relayout is requested.
	 */
	public void setFilletRadius(float r) {
		LLableView.this.filletLeftTop = LLableView.this.density * r;
		LLableView.this.filletTopRight = LLableView.this.density * r;
		LLableView.this.filletRightBottom = LLableView.this.density * r;
		LLableView.this.filletLeftBottom = LLableView.this.density * r;

	}

	public void setFilletRadius(float leftTop, float topRight, float rightBottom, float leftBottom) {
		LLableView.this.filletLeftTop = LLableView.this.density * leftTop;
		LLableView.this.filletTopRight = LLableView.this.density * topRight;
		LLableView.this.filletRightBottom = LLableView.this.density * rightBottom;
		LLableView.this.filletLeftBottom = LLableView.this.density * leftBottom;
	}

	public void setFilletRadiusLeftTop(float r) {
		LLableView.this.filletLeftTop = LLableView.this.density * r;
	}

	public void setFilletRadiusTopRight(float r) {
		LLableView.this.filletTopRight = LLableView.this.density * r;
	}

	public void setFilletRadiusRightBottom(float r) {
		LLableView.this.filletRightBottom = LLableView.this.density * r;
	}

	public void setFilletRadiusLeftBottom(float r) {
		LLableView.this.filletLeftBottom = LLableView.this.density * r;
	}

	public void setBackgroundAlpha(int a) {
		LLableView.this.backgroundAlpha = a;
	}

	/**
	 * A non-null listener turns on end-zone hit testing in onTouchEvent; passing null later does
	 * not turn it off.
	 */
	public void setOnLLableViewButtonClickListener(OnLLableViewButtonClickListener l) {
		LLableView.this.buttonClickListener = l;
		if (null != LLableView.this.buttonClickListener) {
			defaultTouchEnabled = false;
		}
	}

	/**
	 * Drops the listener and the context; end-zone taps then fire nothing, and the
	 * context-dependent helpers fall back as described on the context field.
	 */
	public void OnDestroy() {
		LLableView.this.buttonClickListener = null;
		LLableView.this.context = null;
	}

	/**
	 * Takes dp and stores the values separately; TextView's padding gets them only through
	 * updateLayout at the next measure. No relayout is requested.
	 */
	public void setPadding2(int left, int top, int right, int bottom) {
		LLableView.this.paddingLeft = (int) (left * LLableView.this.density);
		LLableView.this.paddingTop = (int) (top * LLableView.this.density);
		LLableView.this.paddingRight = (int) (right * LLableView.this.density);
		LLableView.this.paddingBottom = (int) (bottom * LLableView.this.density);
	}

	/**
	 * Does not reach View.setBackgroundColor. The color is painted only by onDraw's rounded
	 * branch, so with all radii zero nothing is filled.
	 */
	@Override
	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	/**
	 * A non-null listener turns off default touch handling so that end-zone taps can be told apart
	 * from normal clicks; TextView still receives the listener.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		if (null != l) {
			defaultTouchEnabled = false;
		}
		super.setOnClickListener(l);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// updateLayout must run before super.onMeasure so that TextView measures its text inside
		// padding that already reflects the zone widths.
		updateLayout();
		if (ViewGroup.LayoutParams.WRAP_CONTENT == this.getLayoutParams().width) {
			int w = getMeasuredWidth();
			int h = getMeasuredHeight();
			setMeasuredDimension(w, h);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Paints after TextView, in this order: title fill, end fill, then either the rounded fill and
	 * outline or the straight border lines, then the title content and the end content. Y
	 * coordinates add getScrollY because the canvas arrives shifted by the scroll offset; this
	 * keeps these decorations fixed while the text scrolls.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
			if (null != canvas) {
				if (null != paint) {
					// The title fill runs from the left edge, or one stroke in when the left side
					// is bordered, to titleWidth, and is inset the same way at top and bottom so
					// it does not cover the borders.
					if (0 != titleBackgroundColor && 0 < titleWidth && null != rect) {
						
						path.reset();
						rect.set(hasLeftBorder() || isLeftTopRounded() || isLeftBottomRounded() ? strokeWidth : 0,
								hasTopBorder() || isLeftTopRounded() || isTopRightRounded() ? strokeWidth + getScrollY() : getScrollY(), 
								titleWidth, 
								hasBottomBorder() || isLeftBottomRounded() || isRightBottomRounded() ? getHeight() + getScrollY() - strokeWidth : getHeight() + getScrollY());
						path.addRect(rect, Direction.CW);
						paint.setStrokeWidth(strokeWidth);
						paint.setAlpha(titleBackgroundAlpha);
						paint.setColor(titleBackgroundColor);
						paint.setStyle(Paint.Style.FILL);
						canvas.drawPath(path, paint);
					}
					
					// The end fill covers the last endWidth pixels, inset by one stroke on
					// bordered right, top and bottom sides.
					if (0 != endBackgroundColor && 0 < endWidth && null != rect) {
						
						path.reset();
						rect.set(getWidth() - endWidth, 
								hasTopBorder() || isLeftTopRounded() || isTopRightRounded() ? getScrollY() + strokeWidth : getScrollY(), 
								hasRightBorder() || isTopRightRounded() || isRightBottomRounded() ? getWidth() - strokeWidth : getWidth(),
								hasBottomBorder() || isLeftBottomRounded() || isRightBottomRounded() ? getHeight() + getScrollY() - strokeWidth : getHeight() + getScrollY());
						path.addRect(rect, Direction.CW);
						paint.setStrokeWidth(strokeWidth);
						paint.setAlpha(endBackgroundAlpha);
						paint.setColor(endBackgroundColor);
						paint.setStyle(Paint.Style.FILL);
						canvas.drawPath(path, paint);
					}
					
					
					// One rounded path serves both the fill and the outline. The rect is inset by
					// half a stroke so the stroke, centred on the path, stays inside the view: a 2
					// px stroke on a 100 px wide view uses x from 1 to 99.
					if (0 < filletLeftTop || 0 < filletTopRight || 0 < filletRightBottom || 0 < filletLeftBottom) {
						if (null != rect) {
							path.reset();
							rect.set(strokeWidth / 2.0f, strokeWidth / 2.0f + getScrollY(), getWidth() - strokeWidth / 2.0f, getHeight() + getScrollY() - strokeWidth / 2.0f);
							// Path.addRoundRect takes x and y radius pairs for top-left,
							// top-right, bottom-right and bottom-left, so each corner is circular.
							float f[] = new float[] { filletLeftTop, filletLeftTop, filletTopRight, filletTopRight, filletRightBottom, filletRightBottom, filletLeftBottom,
									filletLeftBottom };
							path.addRoundRect(rect, f, Direction.CW);
							if (0 != backgroundColor) {
								paint.setStrokeWidth(strokeWidth);
								paint.setAlpha(backgroundAlpha);
								paint.setColor(backgroundColor);
								paint.setStyle(Paint.Style.FILL);
								canvas.drawPath(path, paint);
							}
							if (0 != borderColor) {
								paint.setStrokeWidth(strokeWidth);
								paint.setAlpha(borderAlpha);
								paint.setColor(borderColor);
								paint.setStyle(Paint.Style.STROKE);
								canvas.drawPath(path, paint);
							}
						}
					} else {
						
						// Straight lines sit half a stroke in from each edge so their full
						// thickness is visible.
						if (0 != borderColor) {
							paint.setStrokeWidth(strokeWidth);
							paint.setColor(borderColor);
							// Paint.setColor replaces the alpha, so setting the alpha after it is
							// what applies borderAlpha here.
							paint.setAlpha(borderAlpha);
							paint.setStyle(Paint.Style.STROKE);
							if (titleSplitLineVisible && 0 < titleWidth) {
								canvas.drawLine(titleWidth - strokeWidth / 2, getScrollY(), titleWidth - strokeWidth / 2, getHeight() + getScrollY(), paint);
							}
							if (borderLeft) {
								canvas.drawLine(strokeWidth / 2, getScrollY(), strokeWidth / 2, getHeight() + getScrollY(), paint);
							}
							if (borderTop) {
								canvas.drawLine(0, strokeWidth / 2 + getScrollY(), getWidth(), strokeWidth / 2 + getScrollY(), paint);
							}
							if (borderRight) {
								canvas.drawLine(getWidth() - strokeWidth / 2, getScrollY(), getWidth() - strokeWidth / 2, getHeight() + getScrollY(), paint);
							}
							if (borderBottom) {
								canvas.drawLine(0, getHeight() + getScrollY() - strokeWidth / 2, getWidth(), getHeight() + getScrollY() - strokeWidth / 2, paint);
							}
						}
					}
				}

				// The image is checked before the text. It is rescaled with the same call as in
				// updateLayout, so its size matches the width measured there.
				if (View.VISIBLE == titleImageVisibility) {
					Drawable drawable = resizeDrawableDp(titleImage, titleImageWidth, titleImageHeight);
					if (null != drawable) {
						canvas.save();
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
						float imageTop = 0;
						float imageLeft = 0;
						if (Gravity.TOP == (titleGravity & Gravity.TOP)) {
							imageTop = paddingTop + (hasTopBorder() ? strokeWidth : 0);
						} else if (Gravity.BOTTOM == (titleGravity & Gravity.BOTTOM)) {
							imageTop = getHeight() - drawable.getIntrinsicHeight() - paddingBottom - (hasBottomBorder() ? strokeWidth : 0);
						} else {
							// Centers vertically between the inner edges. With height 100, padding
							// 10 top and bottom, 2 px strokes on both sides and a 40 px image, f =
							// (100 - 10 - 2 - 10 - 2) / 2 - 20 = 18 and the top is 10 + 18 + 2 =
							// 30, leaving 18 px above and below within the 64 px space.
							float f = (getHeight() - paddingTop - (hasTopBorder() ? strokeWidth : 0) - paddingBottom - (hasBottomBorder() ? strokeWidth : 0)) / 2.0f
									- drawable.getIntrinsicHeight() / 2;
							imageTop = paddingTop + f + (hasTopBorder() ? strokeWidth : 0);
						}
						// A top of zero or less, such as for a tall image in a short view, falls
						// back to the top inner edge.
						if (0 >= imageTop) {
							imageTop = paddingTop + (hasTopBorder() ? strokeWidth : 0);
						}
						// LEFT places the image after padding, border and margin. RIGHT puts it
						// one margin inside titleWidth. Any other value shifts it right by half of
						// titleWidth minus half the image width, using integer division.
						if (Gravity.LEFT == (titleGravity & Gravity.LEFT) || Gravity.START == (titleGravity & Gravity.START)) {
							imageLeft = paddingLeft + (hasLeftBorder() ? strokeWidth : 0) + noteMargin;
						} else if (Gravity.RIGHT == (titleGravity & Gravity.RIGHT) || Gravity.END == (titleGravity & Gravity.END)) {
							imageLeft = titleWidth - (drawable.getIntrinsicWidth() + noteMargin);
						} else {
							float f = (titleWidth / 2 - drawable.getIntrinsicWidth() / 2);
							imageLeft = paddingLeft + (hasLeftBorder() ? strokeWidth : 0) + noteMargin + f;
						}
						if (0 >= imageLeft) {
							imageLeft = paddingLeft + (hasLeftBorder() ? strokeWidth : 0) + noteMargin;
						}
						canvas.translate(imageLeft, imageTop + getScrollY());
						drawable.draw(canvas);
						canvas.restore();
					}
				} else {
					if (View.VISIBLE == titleTextVisibility && null != titleLayout && null != canvas) {
						canvas.save();
						// The vertical inset is one stroke when either a top or a bottom border is
						// present. NO_GRAVITY and TOP both place the text at the top inner edge;
						// centering uses the height left after both insets.
						if (titleGravity == Gravity.NO_GRAVITY) {
							canvas.translate(paddingLeft + (hasLeftBorder() ? strokeWidth : 0) + noteMargin, paddingTop + getScrollY() + ((hasTopBorder() || hasBottomBorder()) ? strokeWidth : 0));
						} else if (Gravity.TOP == (titleGravity & Gravity.TOP)) {
							canvas.translate(paddingLeft + (hasLeftBorder() ? strokeWidth : 0) + noteMargin, paddingTop + getScrollY() + ((hasTopBorder() || hasBottomBorder()) ? strokeWidth : 0));
						} else if (Gravity.BOTTOM == (titleGravity & Gravity.BOTTOM)) {
							canvas.translate(paddingLeft + (hasLeftBorder() ? strokeWidth : 0) + noteMargin, getHeight() + getScrollY() - titleLayout.getHeight() - paddingBottom - ((hasTopBorder() || hasBottomBorder()) ? strokeWidth : 0));
						} else {
							canvas.translate(paddingLeft + (hasLeftBorder() ? strokeWidth : 0) + noteMargin, (getHeight() - paddingTop - ((hasTopBorder() || hasBottomBorder()) ? strokeWidth : 0) - paddingBottom - ((hasTopBorder() || hasBottomBorder()) ? strokeWidth : 0)) / 2.0f - titleLayout.getHeight() / 2 + paddingTop + getScrollY() + ((hasTopBorder() || hasBottomBorder()) ? strokeWidth : 0));
						}
						titleLayout.draw(canvas);
						canvas.restore();
					}
				}

				// LEFT places the image one margin after the start of the end zone. RIGHT places
				// it against right padding, border and margin. Any other value centers it in the
				// zone width minus right padding, border and two margins.
				if (View.VISIBLE == endImageVisibility) {
					Drawable d = resizeDrawableDp(endImage, endImageWidth, endImageHeight);
					if (null != d) {
						canvas.save();
						d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
						float imageTop = 0;
						float imageLeft = 0;
						if (Gravity.TOP == (endGravity & Gravity.TOP)) {
							imageTop = paddingTop + (hasTopBorder() ? strokeWidth : 0);
						} else if (Gravity.BOTTOM == (endGravity & Gravity.BOTTOM)) {
							imageTop = getHeight() - paddingBottom - (hasBottomBorder() ? strokeWidth : 0) - d.getIntrinsicHeight();
						} else {
							float f = (getHeight() - paddingTop - (hasTopBorder() ? strokeWidth : 0) - paddingBottom - (hasBottomBorder() ? strokeWidth : 0)) / 2.0f - d.getIntrinsicHeight() / 2;
							imageTop = paddingTop + f + (hasTopBorder() ? strokeWidth : 0);
						}
						if (0 >= imageTop) {
							imageTop = paddingTop + (hasTopBorder() ? strokeWidth : 0);
						}
						if (Gravity.LEFT == (endGravity & Gravity.LEFT) || Gravity.START == (endGravity & Gravity.START)) {
							imageLeft = getWidth() - endWidth + noteMargin;
						} else if (Gravity.RIGHT == (endGravity & Gravity.RIGHT) || Gravity.END == (endGravity & Gravity.END)) {
							imageLeft = getWidth() - paddingRight - (hasRightBorder() ? strokeWidth : 0) - d.getIntrinsicWidth() - noteMargin;
						} else {
							float f = ((endWidth - paddingRight - (hasRightBorder() ? strokeWidth : 0) - noteMargin * 2) / 2.0f - d.getIntrinsicWidth() / 2);
							imageLeft = getWidth() - endWidth + f;
						}
						if (0 >= imageLeft) {
							imageLeft = getWidth() - endWidth + noteMargin;
						}
						canvas.translate(imageLeft, imageTop + getScrollY());
						d.draw(canvas);
						canvas.restore();
					}
				} else {
					// NO_GRAVITY starts the text exactly at the start of the end zone; other
					// values start it one noteMargin in.
					if (View.VISIBLE == endTextVisibility && null != endLayout && null != canvas) {
						canvas.save();
						if (endGravity == Gravity.NO_GRAVITY) {
							canvas.translate(getWidth() - endWidth, paddingTop + getScrollY() + (hasTopBorder() || hasBottomBorder() ? strokeWidth : 0));
						} else if (Gravity.TOP == (endGravity & Gravity.TOP)) {
							canvas.translate(getWidth() - endWidth + noteMargin, paddingTop + getScrollY() + (hasTopBorder() || hasBottomBorder() ? strokeWidth : 0));
						} else if (Gravity.BOTTOM == (endGravity & Gravity.BOTTOM)) {
							canvas.translate(getWidth() - endWidth + noteMargin, getHeight() + getScrollY() - endLayout.getHeight() - paddingBottom - (hasTopBorder() || hasBottomBorder() ? strokeWidth : 0));
						} else {
							canvas.translate(getWidth() - endWidth + noteMargin, (getHeight() - paddingTop - (hasTopBorder() || hasBottomBorder() ? strokeWidth : 0) - paddingBottom - (hasTopBorder() || hasBottomBorder() ? strokeWidth : 0))
									/ 2.0f - endLayout.getHeight() / 2 + paddingTop + getScrollY() + (hasTopBorder() || hasBottomBorder() ? strokeWidth : 0));
						}
						endLayout.draw(canvas);
						canvas.restore();
					}
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	/**
	 * With default touch handling, TextView's result is returned. Otherwise each event is tested
	 * against the end zone, strictly between getWidth() - endWidth and getWidth(): with width 300
	 * and endWidth 56, x 250 hits and x 244 does not. This branch always returns true, so the view
	 * keeps receiving the rest of each gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isonTouchEvent = true;
		try {
			boolean iseEndClick = false;
			if (null != event) {
				if (defaultTouchEnabled) {
					isonTouchEvent = super.onTouchEvent(event);
				} else {
					// The end zone counts only when some end content is visible and the zone has a
					// width.
					if ((endImageVisibility == View.VISIBLE || endTextVisibility == View.VISIBLE) && 0 < endWidth) {
						if (event.getX() > (getWidth() - endWidth) && event.getX() < getWidth()) {
							iseEndClick = true;
						}
					}
					if (iseEndClick) {
						// Making the view non-clickable before super.onTouchEvent stops View's
						// click handling, so the normal click listener does not run for taps
						// released inside the end zone.
						setClickable(false);
						if (event.getAction() == MotionEvent.ACTION_UP) {
							if (null != buttonClickListener) {
								buttonClickListener.onLLableViewButtonClick(LLableView.this);
							}
							if (clearTextOnClick) {
								setText("");
							}
						}
					} else {
						// Outside the end zone, clickability is restored so normal clicks work
						// there.
						setClickable(true);
					}
					super.onTouchEvent(event);
				}
			}
		} catch (Exception e) {
		} finally {
		}
		return isonTouchEvent;
	}
}
