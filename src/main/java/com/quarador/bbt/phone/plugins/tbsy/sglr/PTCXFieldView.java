/*
 * Shows one date widget for the psafedateend value, configured in initView with a fixed title, a "
 * 00:00:00" suffix and display settings. setBean copies the bean's value into the widget and keeps
 * the bean. setInfo2Bean later writes the widget's value back into that same bean, and isOK
 * rejects an empty value with a toast.
 */
package com.quarador.bbt.phone.plugins.tbsy.sglr;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.widget.LDateTimeView;
import com.quarador.bbt.phone.R;

public class PTCXFieldView extends SpecialFieldView {
	private EntityBean safeInfo;
	private View view;
	private Context context;

	public PTCXFieldView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	@Override
	public View getView() {
		return view;
	}

	private void init(Context context) {
		initView(context);
	}

	private void initView(Context context) {
		if (context != null) {
			view = View.inflate(context, R.layout.tbsy_rglr_info_ptcx, null);
			if (view != null) {
				// 保险止期
				tbsy_sglr_bxzq = (LDateTimeView) view.findViewById(R.id.tbsy_sglr_bxzq);
				tbsy_sglr_bxzq.setTitle("保险止期");
				tbsy_sglr_bxzq.setShowDateTimeType(1);
				tbsy_sglr_bxzq.setBorderVisible(View.GONE);
				tbsy_sglr_bxzq.setBodyBackgroundColor(Color.WHITE);
				tbsy_sglr_bxzq.setEditType(2);
				tbsy_sglr_bxzq.setSuffix(" 00:00:00");
				tbsy_sglr_bxzq.setTitleWidth(89);
				tbsy_sglr_bxzq.setTitleTextSize(15f);
			}
		}
	}

	@Override
	public void isOnepersonChange(boolean bool, Object... objects) {

	}

	@Override
	public void setInfo2Bean() {
		if (safeInfo == null) {

		} else {
			if (tbsy_sglr_bxzq != null) {
				// Stores the string form of the widget value; nothing is written until setBean has
				// supplied a bean.
				safeInfo.set("psafedateend", tbsy_sglr_bxzq.getValue().toString());
			}
		}
	}

	@Override
	public void setBean(EntityBean safeInfo) {
		if (tbsy_sglr_bxzq != null) {
			dateTime = safeInfo.getString("psafedateend");
			// A missing or empty value clears the widget with an empty string instead of leaving
			// whatever an earlier bean put there.
			if (dateTime == null || "".equals(dateTime)) {
				tbsy_sglr_bxzq.setValue("");
			} else {
				tbsy_sglr_bxzq.setValue(dateTime);
			}
		}
		this.safeInfo = safeInfo;
	}

	@Override
	public boolean isOK() {
		boolean bool = false;
		if (tbsy_sglr_bxzq == null) {
			Toast.makeText(context, "保险止期不能为空", 0).show();
		} else {
			if (tbsy_sglr_bxzq.getValue() == null
					|| "".equals(tbsy_sglr_bxzq.getValue().toString())) {
				Toast.makeText(context, "保险止期不能为空", 0).show();
			} else {
				bool = true;
			}
		}
		return bool;
	}

	@Override
	public void setEnable(boolean bool) {

	}

	@Override
	public void onDestroy() {

	}

	private LDateTimeView tbsy_sglr_bxzq;
	/**
	 * Holds the psafedateend text last read by setBean.
	 */
	private String dateTime;

}
