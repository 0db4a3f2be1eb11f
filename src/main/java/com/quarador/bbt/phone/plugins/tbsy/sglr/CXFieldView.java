/*
 * Edits a vehicle's pcarno and pwin values. The constructor builds one bean per entry of the sfjc
 * string array, inflates the layout and hands those beans to the select-edit widget as its
 * choosable title prefixes. setBean splits a stored pcarno into its first character and the rest:
 * the first character is matched against the prefixes to pick an index, and the rest becomes the
 * typed content. getCarNO joins them back together, upper-casing the typed part. setInfo2Bean
 * writes both values into the bean last passed to setBean, and isOK checks pcarno and then pwin,
 * showing a toast for the first empty one.
 */
package com.quarador.bbt.phone.plugins.tbsy.sglr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.tbsy.view.LSelectEditView;

@SuppressLint("DefaultLocale")
public class CXFieldView extends SpecialFieldView {
	private EntityBean safeInfo = null;
	/**
	 * One bean per sfjc array entry, holding its position as index, its text as content and
	 * isSelect false; getCarNO reads content by the widget's current index, so the array order is
	 * the index order.
	 */
	private EntityBean[] sfjcBeans = null;
	private Context context;
	public CXFieldView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}
	private View view;
	/**
	 * The prefix beans are built before initView because initView passes them to the widget; if
	 * the array is empty, sfjcBeans stays null and is passed as such.
	 */
	public void init(Context context){
		String [] yes_or_no = context.getResources().getStringArray(R.array.sfjc);
		if(yes_or_no != null && yes_or_no.length > 0){
			sfjcBeans = new EntityBean[yes_or_no.length];
			for (int i = 0; i < yes_or_no.length; i++) {
				EntityBean entityBean = new EntityBean();
				entityBean.set("index", i);
				entityBean.set("content", yes_or_no[i]);
				entityBean.set("isSelect", false);
				sfjcBeans[i] = entityBean;
			}
		}
		initView(context);
		regEvent(true);
	}
	private void initView(Context context) {
		if(context != null){
			view = View.inflate(context, R.layout.tbsy_rglr_info_cx, null);
			if(view != null){
				tbsy_rglr_cx_pcarno = (LSelectEditView) view.findViewById(R.id.tbsy_rglr_cx_pcarno);
				tbsy_rglr_cx_pcarno.setTitleWidth(90);
				tbsy_rglr_cx_pcarno.setTitle("车牌号");
				tbsy_rglr_cx_pcarno.setTitleBeans(sfjcBeans);
				// Starting on prefix 0 means an untouched field already has an index for getCarNO
				// to look up.
				tbsy_rglr_cx_pcarno.setCurrentIndex(0);
				tbsy_rglr_cx_pcarno.setTitleTextSize(14f);
				tbsy_rglr_cx_pwin = (EditText) view.findViewById(R.id.tbsy_rglr_cx_pwin);
			}
		}
	}
	private void regEvent(boolean bool) {
		if(bool){
			
		}else{
			
		}
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void isOnepersonChange(boolean bool, Object... objects) {
		
	}

	@Override
	public void setBean(EntityBean safeInfo) {
		if(safeInfo == null){
			
		}else{
			if(tbsy_rglr_cx_pcarno != null){
				String pcarno = safeInfo.getString("pcarno", null);
				if(pcarno == null || "".equals(pcarno)){
					//为空
					tbsy_rglr_cx_pcarno.setCurrentIndex(0);
					tbsy_rglr_cx_pcarno.setCurrentContent("");
				}else{
					//车牌号不为空
					tbsy_rglr_cx_pcarno.setSelectTitle(pcarno.substring(0, 1));
					for (int i = 0; i < sfjcBeans.length; i++) {
						if(pcarno.substring(0, 1).equals(sfjcBeans[i].getString("content"))){
							tbsy_rglr_cx_pcarno.setCurrentIndex(i);
							break;
						}
					}
					tbsy_rglr_cx_pcarno.setCurrentContent(pcarno.substring(1));
				}
			}
			if(tbsy_rglr_cx_pwin != null){
				String pwin = safeInfo.getString("pwin", null);
				if(pwin == null || "".equals(pwin)){
					//为空
					tbsy_rglr_cx_pwin.setText("");
				}else{
					tbsy_rglr_cx_pwin.setText(pwin);
				}
			}
		}
		// Kept even when null, in which case setInfo2Bean writes nothing.
		this.safeInfo = safeInfo;
	}
	@Override
	public void setInfo2Bean() {
		if(safeInfo == null){
			
		}else{
			if(tbsy_rglr_cx_pcarno != null){
				safeInfo.set("pcarno", getCarNO());
			}
			if(tbsy_rglr_cx_pwin != null){
				safeInfo.set("pwin", tbsy_rglr_cx_pwin.getText().toString());
			}
		}
	}
	@Override
	public void setEnable(boolean bool){
		
	}
	/**
	 * Returns the prefix text at the current index followed by the typed content upper-cased with
	 * the default locale, e.g. prefix A with typed b12 gives AB12. The result is null when the
	 * index is out of range, the prefix is empty or nothing is typed.
	 */
	@SuppressLint("DefaultLocale")
	public String getCarNO(){
		String string = null;
		if(tbsy_rglr_cx_pcarno != null){
			int index = tbsy_rglr_cx_pcarno.getCurrentIndex();
			if(sfjcBeans.length > index && index >= 0){
				EntityBean titleBean = sfjcBeans[index];
				if(titleBean != null){
					String content = titleBean.getString("content", null);
					if(content == null || "".equals(content)){
						
					}else{
						if(tbsy_rglr_cx_pcarno.getCurrentContent() == null || "".equals(tbsy_rglr_cx_pcarno.getCurrentContent())){
							
						}else{
							string = new StringBuilder(content).append(tbsy_rglr_cx_pcarno.getCurrentContent().toUpperCase()).toString();
						}
					}
				}
			}
		}
		return string;
	}
	@Override
	public void onDestroy() {
		
	}
	@Override
	public boolean isOK() {
		boolean bool = false;
		if(tbsy_rglr_cx_pcarno == null){
			Toast.makeText(context, "车牌号不能为空", 0).show();
		}else{
			// getCarNO yields null rather than an empty string whenever a part is missing, so the
			// null test is what catches an incomplete plate.
			if(getCarNO() == null || "".equals(getCarNO())){
				Toast.makeText(context, "车牌号不能为空", 0).show();
			}else{
				if(tbsy_rglr_cx_pwin == null){
					Toast.makeText(context, "车架号不能为空", 0).show();
				}else{
					if(tbsy_rglr_cx_pwin.getText() == null || "".equals(tbsy_rglr_cx_pwin.getText().toString())){
						Toast.makeText(context, "车架号不能为空", 0).show();
					}else{
						bool = true;
					}
				}
			}
		}
		return bool;
	}
	private LSelectEditView tbsy_rglr_cx_pcarno;
	private EditText tbsy_rglr_cx_pwin;

}
