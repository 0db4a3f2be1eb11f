package com.quarador.bbt.phone.plugins.tbsy;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.FrameworkManager;
import com.quarador.android.TestViews;
import com.quarador.android.widget.TitleSelectView;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.tbsy.sglr.SGLRInfoView;

/** 手工录入: the product decides the special fields, and a bad ID card number is refused. */
@RunWith(RobolectricTestRunner.class)
public class ManualEntryTest {

	@After
	public void closeForms() {
		FrameworkManager.getInstance().destroyAllForm(); // the forms go while their context lives
	}

	private View open(TestViews.Host host, String safecode) {
		EntityBean safeInfo = new EntityBean();
		// A safecode starting with "0" gives companytype 0, and anything else gives 1.
		safeInfo.set("companytype", safecode.startsWith("0") ? 0 : 1);
		safeInfo.set("safecode", safecode);
		safeInfo.set("psafetypes", safecode);
		SGLRInfoView form = new SGLRInfoView(host);
		form.setSafeInfo(safeInfo);
		form.setCurrentType(0);
		FrameworkManager.getInstance().showForm(host, form, 1);
		return form.getView();
	}

	@Test
	public void lifeAndCarProductsAskTheirOwnFieldsAndABadIdIsRefused() {
		TestViews.Host host = TestViews.host();
		// Code 101 asks for the car fields: the plate and the insurance period.
		View car = open(host, "101");
		assertNotNull(car.findViewById(R.id.tbsy_rglr_cx_pcarno));
		assertNotNull(car.findViewById(R.id.tbsy_sglr_bxzq));

		View life = open(host, "001");
		assertNotNull(life.findViewById(R.id.tbsy_rglr_ptsx_age));
		// The car-only plate field is absent from the form for code 001.
		assertNull(life.findViewById(R.id.tbsy_rglr_cx_pcarno));
		((EditText) life.findViewById(R.id.tbsy_rglr_safeno)).setText("P2024");
		((EditText) life.findViewById(R.id.tbsy_rglr_name)).setText("张三");
		TitleSelectView card = (TitleSelectView) life.findViewById(R.id.tbsy_rglr_cardno);
		// The same number CheckCardTest refuses for its check digit.
		card.setCurrentContent("110105194912310021");
		// Focus must be in the field first. Moving it away is what runs the check.
		card.findViewById(R.id.titlelselectlistview_content).requestFocus();
		life.findViewById(R.id.tbsy_rglr_pname).requestFocus(); // leaving the field checks the number
		assertEquals("投保人身份证检查不通过", ShadowToast.getTextOfLatestToast());
		// Reset so the next assertion shows the next button raised the toast again.
		ShadowToast.reset();
		life.findViewById(R.id.tbsy_rglr_next).performClick();
		assertEquals("投保人身份证检查不通过", ShadowToast.getTextOfLatestToast());
	}
}
