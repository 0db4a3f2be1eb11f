/*
 * Contract for one editable block of fields bound to an EntityBean: callers place getView() in a
 * layout, load it with setBean, validate it with isOK and save it with setInfo2Bean.
 */
package com.quarador.bbt.phone.plugins.tbsy.sglr;

import android.content.Context;
import android.view.View;

import com.quarador.LEAP.Base.Objects.EntityBean;

public abstract class SpecialFieldView {
	public SpecialFieldView(Context context){
		
	}
	/**view container*/
	public abstract View getView();
	public abstract void isOnepersonChange(boolean bool,Object ...objects);
	/**将数据保存到bean中*/
	public abstract void setInfo2Bean();
	/**根据bean中的到的数据来操作view*/
	public abstract void setBean(EntityBean entityBean);
	/**判断数据是否合法*/
	public abstract boolean isOK();
	/**给View设置是否可编辑*/
	public abstract void setEnable(boolean bool);
	public abstract void onDestroy();

}
