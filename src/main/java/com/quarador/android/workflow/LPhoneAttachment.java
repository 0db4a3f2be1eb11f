/*
 * Builds a vertical attachment panel: a red 附件: heading above one clickable row per attachment,
 * each row holding the file name and a download icon. setAttachments must come before init, since
 * init builds nothing when the array is null or empty, and getView then returns null. Each row is
 * tagged with its index into the attachment array. onClick passes that index and the clicked row
 * to the listener set through setOnAttachmentClick.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.R;

public class LPhoneAttachment implements IAttachment, android.view.View.OnClickListener {

	private Context _context = null;// 界面上下文

	private LinearLayout _view = null;// 主view

	//附件
	private lwfpattachment[] _ments = null;

	//监听
	private onAttachmentClickListener _listener = null;

	public LPhoneAttachment(Context context) {
		this._context = context;
	}

	@Override
	public void OnDestroy() {
		_view = null;
		_listener = null;
		_context = null;
		_ments = null;
	}

	@Override
	public void init() {
		try {
			// With no attachments _view stays null, so getView returns null.
			if (_ments == null || _ments.length <= 0)
				return;

			_view = new LinearLayout(_context);
			int padding = LWFlowUtil.dip2px(_context, 3);
			_view.setPadding(padding, 0, padding, 0);
			if (_view == null)
				return;

			_view.setOrientation(LinearLayout.VERTICAL);// 垂直

			// 附件title
			TextView title_tv = new TextView(_context);
			if (title_tv != null) {
				title_tv.setText("附件:");
				title_tv.setTextColor(Color.parseColor("#B01D16"));
				title_tv.setTextSize(20);
				ViewGroup.LayoutParams ttLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				_view.addView(title_tv, ttLP);
			}

			LinearLayout fLayout = new LinearLayout(_context);// 附件列表栏
			fLayout.setPadding(LWFlowUtil.dip2px(_context, 5), 0, 0, 0);
			if (fLayout == null)
				return;
			LinearLayout.LayoutParams fLayoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			fLayout.setOrientation(LinearLayout.VERTICAL);// 垂直
			_view.addView(fLayout, fLayoutLP);

			// Null entries are skipped but i still advances, so tags keep the original array
			// index: for [a, null, b] the rows carry tags 0 and 2.
			for (int i = 0; i < _ments.length; i++) {
				lwfpattachment attachment = _ments[i];
				if (attachment == null)
					continue;
				LinearLayout row = new LinearLayout(_context);
				row.setGravity(Gravity.CENTER_VERTICAL);
				TextView nameTV = new TextView(_context); // 附件名称
				if (row != null) {
					LinearLayout.LayoutParams nameTVLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					nameTVLP.weight = 1;
					row.addView(nameTV, nameTVLP);
				}

				TextView imageTV = new TextView(_context); // 下载图标
				imageTV.setBackgroundResource(R.drawable.download_btn_img);
				if (row != null) {
					int width=LWFlowUtil.dip2px(_context, 40);
					LinearLayout.LayoutParams imageTVLP = new LinearLayout.LayoutParams(width,
							width);
					int m=LWFlowUtil.dip2px(_context, 5);
					imageTVLP.setMargins(m, m, 0, m);
					row.addView(imageTV, imageTVLP);
				}

				if (nameTV != null) {
					// The tag is read back in onClick through toString and Integer.valueOf.
					row.setTag(i);
					// A null or blank title shows 文件 with no extension. Otherwise the title gets
					// .pdf when getatttype() is -6 and .doc for any other or null type; for
					// example, title 报告 with type -6 shows 报告.pdf.
					nameTV.setText((attachment.gettitle() == null || "".equals(attachment.gettitle())) ? "文件"
							: (attachment.gettitle()
									+ (attachment.getatttype() != null && -6 == attachment
											.getatttype().intValue() ? ".pdf" : ".doc")));
					// The listener is on the row, so a tap on either the name or the icon reports
					// the row as the clicked view.
					row.setOnClickListener(this);
					nameTV.setTextSize(18);
					nameTV.setTextColor(Color.parseColor("#000000"));
					fLayout.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
				}
			}
		} catch (Exception e) {
		}
	
	}

	@Override
	public View getView() {
		 return _view;
	}

	
	@Override
	public void setAttachments(lwfpattachment[] ments) {
		this._ments = ments;
		
	}

	@Override
	public void setOnAttachmentClick(onAttachmentClickListener li) {
		this._listener=li;
		
	}

	
	@Override
	public void onClick(View v) {
		if(_listener!=null)
		{
			// v is the tagged row. A click is dropped when no listener has been set.
			_listener.onAttachmentClick(v,Integer.valueOf(v.getTag().toString()));
		}
		
	}
	

}
