/*
 * Edits age, psafedateend and sex for a person using two EditTexts and a two-button radio group.
 * setBean fills the widgets from a bean and also records age and sex in fields. Focus loss and
 * radio changes keep those fields current, so that isOnepersonChange(false) can restore the
 * earlier entries when it re-enables the widgets, while isOnepersonChange(true, age, sex)
 * overwrites the widgets with supplied values and locks them. setInfo2Bean writes the widgets back
 * into the bean from setBean, storing sex as 1 for the man button and 0 for the woman button. isOK
 * requires age, psafedateend and a sex choice, in that order.
 */
package com.quarador.bbt.phone.plugins.tbsy.sglr;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.bbt.phone.R;

public class PTSXFieldView extends SpecialFieldView implements View.OnFocusChangeListener, RadioGroup.OnCheckedChangeListener {
	
	private EntityBean safeInfo = null;
	private Context context;
	public PTSXFieldView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}
	
	private View view;
	/**
	 * Listeners are attached only after initView so the widgets exist; regEvent skips any widget
	 * the layout did not provide.
	 */
	public void init(Context context){
		initView(context);
		regEvent(true);
	}
	
	private void initView(Context context) {
		if(context != null){
			view = View.inflate(context, R.layout.tbsy_rglr_info_ptsx, null);
			if(view != null){
				tbsy_rglr_bxqj = (EditText) view.findViewById(R.id.tbsy_rglr_bxqj);
				tbsy_rglr_sex_radioGroup = (RadioGroup) view.findViewById(R.id.tbsy_rglr_sex_radioGroup);
				tbsy_rglr_sex_man = (RadioButton) view.findViewById(R.id.tbsy_rglr_sex_man);
				tbsy_rglr_sex_woman = (RadioButton) view.findViewById(R.id.tbsy_rglr_sex_woman);
				tbsy_rglr_ptsx_age = (EditText) view.findViewById(R.id.tbsy_rglr_ptsx_age);
			}
		}
	}
	private void regEvent(boolean bool) {
		if(bool){
			if(tbsy_rglr_ptsx_age != null)tbsy_rglr_ptsx_age.setOnFocusChangeListener(this);
			if(tbsy_rglr_bxqj != null)tbsy_rglr_bxqj.setOnFocusChangeListener(this);
			if(tbsy_rglr_sex_radioGroup != null)tbsy_rglr_sex_radioGroup.setOnCheckedChangeListener(this);
		}else{
			if(tbsy_rglr_ptsx_age != null)tbsy_rglr_ptsx_age.setOnFocusChangeListener(null);
			if(tbsy_rglr_bxqj != null)tbsy_rglr_bxqj.setOnFocusChangeListener(null);
			if(tbsy_rglr_sex_radioGroup != null)tbsy_rglr_sex_radioGroup.setOnCheckedChangeListener(null);
		}
	}
	@Override
	public View getView() {
		return view;
	}
	
	/**
	 * With bool true, objects[0] becomes the age text and the optional objects[1] picks woman for
	 * "0" or man for "1"; with false, the remembered age and sex come back and editing is
	 * re-enabled. E.g. isOnepersonChange(true, 30, "1") shows 30, checks the man button and
	 * disables both age and sex.
	 */
	@Override
	public void isOnepersonChange(boolean bool, Object... objects) {
		if(bool){
			if(objects != null && objects.length >= 1){
				if(tbsy_rglr_ptsx_age != null){
					tbsy_rglr_ptsx_age.setText(objects[0].toString());
					tbsy_rglr_ptsx_age.setEnabled(false);
				}
				// the sex value is only present as the second argument
				if(tbsy_rglr_sex_radioGroup != null && objects.length >= 2){
					// The listener is detached around check so the supplied sex does not overwrite
					// the remembered one that the false branch restores.
					tbsy_rglr_sex_radioGroup.setOnCheckedChangeListener(null);
					// Any value other than "0" or "1" leaves the current selection as it is but
					// still locks the group.
					if("0".equals(objects[1])){
						tbsy_rglr_sex_radioGroup.check(R.id.tbsy_rglr_sex_woman);
					}else if("1".equals(objects[1])){
						tbsy_rglr_sex_radioGroup.check(R.id.tbsy_rglr_sex_man);
					}
					tbsy_rglr_sex_radioGroup.setOnCheckedChangeListener(this);
					setEnable(false);
				}
			}
		}else{
			if(tbsy_rglr_ptsx_age != null){
				// age is whatever setBean or the last focus loss recorded; a null value empties
				// the field.
				tbsy_rglr_ptsx_age.setText(age);
				tbsy_rglr_ptsx_age.setEnabled(true);
			}
			if(tbsy_rglr_sex_radioGroup != null){
				// The listener stays attached here, so check re-fires onCheckedChanged with the
				// same remembered value.
				if("0".equals(sex)){
					tbsy_rglr_sex_radioGroup.check(R.id.tbsy_rglr_sex_woman);
				}else if("1".equals(sex)){
					tbsy_rglr_sex_radioGroup.check(R.id.tbsy_rglr_sex_man);
				}
				setEnable(true);
			}
		}
	}

	@Override
	public void setBean(EntityBean safeInfo) {
		if(safeInfo == null){
			
		}else{
			if(tbsy_rglr_ptsx_age != null){
				String age = safeInfo.getString("age", null);
				if(age == null || "".equals(age)){
					tbsy_rglr_ptsx_age.setText("");
					this.age = null;
				}else{
					tbsy_rglr_ptsx_age.setText(age);
					this.age = age;
				}
			}
			if(tbsy_rglr_bxqj != null){
				String psafedateend = safeInfo.getString("psafedateend", null);
				if(psafedateend == null || "".equals(psafedateend)){
					tbsy_rglr_bxqj.setText("");
					this.time = null;
				}else{
					tbsy_rglr_bxqj.setText(psafedateend);
					this.time = psafedateend;
				}
			}
			if(tbsy_rglr_sex_radioGroup != null){
				String sex = safeInfo.getString("sex", null);
				// Only "0" and "1" select a button; anything else, including null, unchecks both
				// buttons and forgets the remembered sex.
				if("0".equals(sex)){
					this.sex = sex;
					tbsy_rglr_sex_radioGroup.check(R.id.tbsy_rglr_sex_woman);	
				}else if("1".equals(sex)){
					this.sex = sex;
					tbsy_rglr_sex_radioGroup.check(R.id.tbsy_rglr_sex_man);
				}else{
					this.sex = null;
					if(tbsy_rglr_sex_man != null)
						tbsy_rglr_sex_man.setChecked(false);
					if(tbsy_rglr_sex_woman != null)
						tbsy_rglr_sex_woman.setChecked(false);
				}
			}
		}
		this.safeInfo = safeInfo;
	}

	@Override
	public void setInfo2Bean() {
		if(safeInfo == null){
			
		}else{
			if(tbsy_rglr_ptsx_age != null){
				safeInfo.set("age", tbsy_rglr_ptsx_age.getText().toString());
			}
			if(tbsy_rglr_bxqj != null){
				safeInfo.set("psafedateend", tbsy_rglr_bxqj.getText().toString());
			}
			if(tbsy_rglr_sex_radioGroup != null){
				int checkedRadioButtonId = tbsy_rglr_sex_radioGroup.getCheckedRadioButtonId();
				// An unchecked group returns -1, which matches neither button, so the bean's sex
				// is left untouched.
				if(checkedRadioButtonId == R.id.tbsy_rglr_sex_man)safeInfo.set("sex", 1);
				else if(checkedRadioButtonId == R.id.tbsy_rglr_sex_woman)safeInfo.set("sex", 0);
			}
		}
	}
	@Override
	public void onDestroy() {
		
	}
	/**
	 * The checks run in order and stop at the first failure, so at most one toast appears per
	 * call.
	 */
	@Override
	public boolean isOK() {
		boolean bool = false;
		if(tbsy_rglr_ptsx_age == null){
			Toast.makeText(context, "年龄不能为空", 0).show();
		}else{
			if(tbsy_rglr_ptsx_age.getText() == null || "".equals(tbsy_rglr_ptsx_age.getText().toString())){
				Toast.makeText(context, "年龄不能为空", 0).show();
			}else{
				if(tbsy_rglr_bxqj == null){
					Toast.makeText(context, "保险期间不能为空", 0).show();
				}else{
					if(tbsy_rglr_bxqj.getText() == null || "".equals(tbsy_rglr_bxqj.getText().toString())){
						Toast.makeText(context, "保险期间不能为空", 0).show();
					}else{
						if(tbsy_rglr_sex_radioGroup == null){
							Toast.makeText(context, "性别不能为空", 0).show();
						}else{
							int checkedRadioButtonId = tbsy_rglr_sex_radioGroup.getCheckedRadioButtonId();
							if(checkedRadioButtonId == R.id.tbsy_rglr_sex_man || checkedRadioButtonId == R.id.tbsy_rglr_sex_woman)
								bool = true;
							else Toast.makeText(context, "性别不能为空", 0).show();
						}
					}
				}
			}
		}
		return bool;
	}
	private EditText tbsy_rglr_bxqj;
	private RadioGroup tbsy_rglr_sex_radioGroup;
	private RadioButton tbsy_rglr_sex_man,tbsy_rglr_sex_woman;
	private EditText tbsy_rglr_ptsx_age;
	/**
	 * sex holds "0", "1" or null; age and time hold the last known age and psafedateend text.
	 */
	private String sex = null,age = null,time = null;

	@Override
	public void onFocusChange(View v, boolean bool) {
		// Runs when either text field loses focus; both fields are re-read each time, which keeps
		// age current for the restore in isOnepersonChange(false).
		if(!bool){
			if(tbsy_rglr_ptsx_age != null){
				this.age = tbsy_rglr_ptsx_age.getText().toString();
			}
			if(tbsy_rglr_bxqj != null){
				this.time = tbsy_rglr_bxqj.getText().toString();
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId == R.id.tbsy_rglr_sex_man)this.sex = "1";
		else if(checkedId == R.id.tbsy_rglr_sex_woman)this.sex = "0";
	}

	@Override
	public void setEnable(boolean b) {
		// The psafedateend field is not touched here and stays editable.
		if(tbsy_rglr_sex_radioGroup != null){
			tbsy_rglr_sex_radioGroup.setEnabled(b);
		}
		if(tbsy_rglr_sex_man != null)tbsy_rglr_sex_man.setEnabled(b);
		if(tbsy_rglr_sex_woman != null)tbsy_rglr_sex_woman.setEnabled(b);
		if(tbsy_rglr_ptsx_age != null){
			tbsy_rglr_ptsx_age.setEnabled(b);
		}
	}

}
