/*
 * Builds a rounded alert card showing the result of checking a handwritten signature's
 * certificate: a blue header with a status icon, a title and a close button, above a content text.
 * checkQM runs TWCXSignTool.verifySignature on a new background thread and posts the outcome
 * through a Handler to setData, which picks the icon and fills the title and content. The Handler
 * is created in the constructor, so the view must be built on a thread with a Looper, normally the
 * UI thread, for the posted updates to run there. Closing is left to the OnCloseListener;
 * OnDestroy only drops view references.
 */
package com.quarador.android.workflow.lwflowview_pad_bz;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.FrameworkManager;
import com.quarador.android.R;
import com.quarador.android.util.TWCXSignTool;
import com.quarador.android.util.Util;
import com.quarador.android.widget.LLinearLayoutView;

/**
 * 功能描述：手写签名校验时弹框提示
 */

public class QMAlertView extends LLinearLayoutView {
	private ImageView imageView;
	private Context context = null;
	private TextView contentView = null;
	private TextView titleView = null;
	/**
	 * Bound to the constructing thread's Looper; every view update from checkQM goes through it.
	 */
	private Handler handler = null;
	/**
	 * Must be set before checkQM; otherwise the check reports failure.
	 */
	private TWCXSignTool twcxSignTool = null;
	private ImageButton closeBtn = null;
	private OnCloseListener onCloseListener = null;

	public QMAlertView(Context context) {
		super(context);
		this.context = context;
		handler = new Handler();
		this.init();
	}

	public void setOnCloseListener(OnCloseListener onCloseListener) {
		this.onCloseListener = onCloseListener;
	}

	public void setTwcxSignTool(TWCXSignTool twcxSignTool) {
		this.twcxSignTool = twcxSignTool;
	}

	private void init() {
		if (this.context != null) {
			// A 10 dp corner radius, converted to pixels for this screen and shared by the card
			// and its header.
			int radius = Util.dip2px(context, 10);
			setBackgroundColor(
					Color.parseColor("#f0f0f0"),
					Color.parseColor("#f0f0f0"),
					Color.parseColor("#f0f0f0"),
					Color.parseColor("#f0f0f0"),
					Color.parseColor("#f0f0f0"),
					radius,
					0,
					Color.parseColor("#f0f0f0"));
			setOrientation(LinearLayout.VERTICAL);
			LLinearLayoutView linearLayout = new LLinearLayoutView(context);
			linearLayout.setBackgroundColor2(
					Color.parseColor("#287AC4"),
					Color.parseColor("#287AC4"),
					Color.parseColor("#287AC4"),
					Color.parseColor("#287AC4"),
					Color.parseColor("#287AC4"),
					new float[]{radius, radius, radius, radius, 0, 0, 0, 0},
					0,
					Color.parseColor("#287AC4"));
			int padLinearLayout = Util.dip2px(context, 5);
			linearLayout.setPadding(padLinearLayout, padLinearLayout,
					padLinearLayout, padLinearLayout);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setGravity(Gravity.CENTER_VERTICAL);
			addView(linearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			imageView = new ImageView(context);
			imageView.setImageResource(R.drawable.lwfloweditview_qm_right);
			linearLayout.addView(imageView);
			titleView = new TextView(context);
			titleView.setTextColor(Color.WHITE);
			titleView.setText("正在检测签名...");
			titleView.setTextSize(18);
			LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the title take the free width, which pushes the close button to the
			// right end of the header.
			titleViewParams.weight = 1;
			linearLayout.addView(titleView, titleViewParams);
			closeBtn = new ImageButton(context);
			closeBtn.setBackgroundResource(R.drawable.lwfloweditview_close_icon);
			// The close button is 35 dp square.
			int width = Util.dip2px(context, 35);
			linearLayout.addView(closeBtn, width, width);
			closeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The listener is read at click time, so it may be set after construction;
					// with none set, the click does nothing.
					if (onCloseListener != null) {
						onCloseListener.onCloseClick();
					}
				}
			});
			contentView = new TextView(context);
			contentView.setTextColor(Color.BLACK);
			contentView.setText("正在检测签名...");
			contentView.setGravity(Gravity.CENTER_VERTICAL);
			contentView.setTextSize(18);
			// Left padding is twice the other sides: 10 dp against 5 dp.
			contentView.setPadding(padLinearLayout * 2, padLinearLayout,
					padLinearLayout, padLinearLayout);
			addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * 说明：设置弹框内容
	 */
	private void setData(String code, String infoMes, String cerInfo) {
		// Icon by code: "1" gives the right mark, "-1" gives the warning mark, and any other
		// value, an empty code included, gives the wrong mark.
		if (this.imageView != null) {
			if ("1".equals(code)) {
				this.imageView.setImageResource(R.drawable.lwfloweditview_qm_right);
			} else if ("-1".equals(code)) {
				this.imageView.setImageResource(R.drawable.lwfloweditview_qm_warning);
			} else {
				this.imageView.setImageResource(R.drawable.lwfloweditview_qm_wrong);
			}
		}
		// Each view is null-checked because a result posted after OnDestroy still reaches this
		// method, which then changes nothing.
		if (this.contentView != null) {
			if (cerInfo == null) {
				cerInfo = "";
			}
			this.contentView.setText(cerInfo);
		}
		if (this.titleView != null) {
			// An empty or null title hides the title view.
			if (infoMes == null || "".equals(infoMes)) {
				this.titleView.setVisibility(View.INVISIBLE);
			}
			this.titleView.setText(infoMes);
		}
	}

	/**
	 * 说明：执行验证数字签名
	 */
	public void checkQM(final String content, final String signCer, final String time, final String name) {
		// Each call starts its own thread; when several checks overlap, the result posted last is
		// what stays on screen.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// A missing certificate or tool, and a null result from the tool, all post the
				// same failure: warning icon, fixed failure title and empty content.
				if (signCer != null && twcxSignTool != null) {
					final EntityBean certeb = twcxSignTool.verifySignature(content, signCer);
					if (certeb != null) {
						if (handler != null) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									String alertCertTxt = null;
									// The title is the fixed prefix plus the tool's errmessage, or
									// just the prefix when that value is absent.
									String alertIsSuccesTxt = "检测结果 :" + certeb.getString("errmessage", "");
									String atime = certeb.getString("notafter", "");
									String btime = certeb.getString("notbefore", "");
									String checkCode = certeb.getString("content", "");
									// Only the first 10 characters of each validity bound are
									// kept; a 19-character value is cut to its first 10.
									if (10 < atime.length()) {
										atime = atime.substring(0, 10);
									}
									if (10 < btime.length()) {
										btime = btime.substring(0, 10);
									}
									String code = certeb.getString("code", "");
									// Certificate details are built only for code "1"; for "-1" or
									// any other code, alertCertTxt stays null and setData shows
									// empty content.
									if (!"-1".equals(code)) {
										if ("1".equals(code)) {
											String sernumber = certeb.getString("serialnumber", "");
											// Serial numbers longer than 35 characters are split
											// after the 35th with a line break and an indent of
											// tabs and spaces, with a longer indent on screens
											// whose density is above 1. A 40-character serial
											// becomes 35 characters, the break and indent, then
											// the last 5.
											if (35 < sernumber.length()) {
												if (FrameworkManager.getInstance().getDensity() <= 1f) {
													sernumber = sernumber.substring(0, 35) + "\n\t\t\t\t\t\t  " + sernumber.substring(35);
												} else {
													sernumber = sernumber.substring(0, 35) + "\n\t\t\t\t\t\t\t\t\t      " + sernumber.substring(35);
												}
											}
											alertCertTxt = "应 用 程 序  :  示例业务平台"
													+ "\n证书有效期 :  " + btime + " 至  " + atime
													+ "\n证 书 算 法  :  " + certeb.getString("sigalgname", "")
													+ "\n证 书 版 本  :  " + certeb.getString("version", "")
													+ "\n证 书 序 号  :  " + sernumber
													+ "\n签    名    人 :  " + name
													+ "\n签 名 时 间  :  " + time
													+ "\n校    验    码 :  " + checkCode;
										}
									}
									setData(code, alertIsSuccesTxt, alertCertTxt);
								}
							});
						}
					} else {
						if (handler != null) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									setData("-1", "检测结果：证书验证失败!\n", null);
								}
							});
						}
					}
				} else {
					if (handler != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								setData("-1", "检测结果：证书验证失败!\n", null);
							}
						});
					}
				}
			}
		});
		thread.start();
	}

	/**
	 * Only the views and the context are cleared; handler and twcxSignTool stay. A check that is
	 * still running will post to setData, which then skips the nulled views.
	 */
	public void OnDestroy() {
		context = null;
		imageView = null;
		contentView = null;
		titleView = null;
	}

	public interface OnCloseListener {
		void onCloseClick();
	}
}
