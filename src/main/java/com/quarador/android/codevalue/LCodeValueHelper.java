/*
 * Looks up code value arrays by code type and optional parent code. It checks the shared Hashtable
 * held by Global first, and otherwise calls an LServiceHelper that is created on first need. Any
 * non-null service result is stored back in that table. OnDestroy releases the service helper.
 */
package com.quarador.android.codevalue;

import android.content.Context;
import android.util.Log;

import com.quarador.LEAP.BO.Extend.leapcodevalue;
import com.quarador.android.Global;
import com.quarador.android.service.LServiceHelper;

import java.util.Hashtable;

/**
 * 代码帮助类，
 * 
 * 先在全局缓存中查找，如果找到直接返回leapcodevalue[]数组，
 * 如果没有找到则通过服务获取leapcodevalue[]，并存入全局缓存中
 * 
 */
public class LCodeValueHelper {
	private Context _context = null;
	private LServiceHelper _shelper = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public LCodeValueHelper(Context context) {
		_context = context;
	}

	/**
	 * 关闭服务帮助对象
	 */
	public void OnDestroy() {
		_context = null;
		if (_shelper != null) {
			_shelper.OnDestroy();
		}
		_shelper = null;
	}

	/**
	 * 得到代码值
	 * 
	 * @param codeTypeName
	 * @return 得到代码值对象
	 */
	public leapcodevalue[] getCodeValue(String codeTypeName, String parentCode) {
		// Key example: type "Sex" with parent "A1" gives "_codetype_sex_parentcode_a1".
		// Lower-casing makes lookups ignore case, though the service still gets the names as
		// passed.
		String key = "_codetype_";
		try {
			if (codeTypeName == null || "".equals(codeTypeName)) {
				return null;
			}
			key += codeTypeName.toLowerCase();
			if (parentCode != null && !"".equals(parentCode)) {
				key += "_parentcode_" + parentCode.toLowerCase();
			}
			leapcodevalue[] ret = null;
			Hashtable<String, leapcodevalue[]> codevalue = Global.getInstance()
					.getCodeValue();
			// With no global table the service is never called and the method falls through to
			// null.
			if (codevalue != null) {
				ret = codevalue.get(key);
				if (ret != null) {
					return ret;
				}
				if (_shelper == null) {
					_shelper = new LServiceHelper(_context);
				}
				if (_shelper != null) {
					if (parentCode != null && !"".equals(parentCode)) {
						ret = (leapcodevalue[]) _shelper.call("getCodeValuesByParentValue",
								leapcodevalue[].class, codeTypeName, parentCode);
					} else {
						ret = (leapcodevalue[]) _shelper.call("getCodeValues2",
								leapcodevalue[].class, codeTypeName);
					}
				}
				// Null results are not cached, so a later call asks the service again.
				if (ret != null) {
					codevalue.put(key, ret);
				}
				return ret;
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger()) {
				Log.e("quaradorError", getClass().getName() + " "
						+ "getCodeValue");
			}
		}
		return null;
	}
}
