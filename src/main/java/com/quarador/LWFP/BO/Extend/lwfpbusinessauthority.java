/*
 * Extends a business-level role authority with a role name and a lazy decoding of its
 * comma-separated authitems into flags for codes 1 to 6 and 9. The first getAuth call parses once
 * and caches the result for every later call.
 */
package com.quarador.LWFP.BO.Extend;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "lwfpbusinessauthority", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfpbusinessauthority extends com.quarador.LWFP.BO.lwfpbusinessauthority implements Serializable {

	private String rolename;
	private boolean authType1 = false;
	private boolean authType2 = false;
	private boolean authType3 = false;
	private boolean authType4 = false;
	private boolean authType5 = false;
	private boolean authType6 = false;
	/**
	 * Codes 7 and 8 have no flag here, unlike the step-level authority; 9 is the only code above
	 * 6.
	 */
	private boolean authType9 = false;

	/**
	 * Never reset, so changing authitems after the first getAuth does not change its answers.
	 */
	private boolean parsed = false;
	
	public String getRolename() {
		return rolename;
	}
	public void setRolename(String rolename) {
		this.rolename = rolename;
	}
	
	
    public lwfpbusinessauthority() {
    }
    
    // authitems为逗号分隔的权限类型编号
    private void parseAuthItems(){
    	// Null becomes empty, which yields a single empty entry that is skipped, leaving every
    	// flag false.
    	String str = this.getauthitems();
    	if( str == null )
    	{
    		str = "";
    	}
    	String[] arrInts = str.split(",");
    	if( arrInts != null && arrInts.length > 0 ){
    		for(int i = 0; i < arrInts.length; i++){
    			String sint = arrInts[i];
    			if( sint.equals("") )
    				continue;
    			// Non-numeric entries throw NumberFormatException; numeric codes without a case,
    			// such as 7, are ignored.
    			Integer it = Integer.valueOf(sint);
    			switch(it){
    			case 1:
    				authType1 = true;
    				break;
    			case 2:
    				authType2 = true;
    				break;
    			case 3:
    				authType3 = true;
    				break;
    			case 4:
    				authType4 = true;
    				break;
    			case 5:
    				authType5 = true;
    				break;
    			case 6:
    				authType6 = true;
    				break;
    			case 9:
    				authType9 = true;
    				break;
    			}
    		}
    	}
    	parsed = true;
    }
    
    /**
     * With authitems "1,9", getAuth(9) returns true and getAuth(7) returns false, because 7 has no
     * case.
     */
    public boolean getAuth(int authType) {
    	if( !parsed )
    		parseAuthItems();
    	boolean rtn = false;
    	switch(authType) {
    	case 1:
    		rtn = authType1;
    		break;
    	case 2:
    		rtn = authType2;
    		break;
    	case 3:
    		rtn = authType3;
    		break;
    	case 4:
    		rtn = authType4;
    		break;
    	case 5:
    		rtn = authType5;
    		break;
    	case 6:
    		rtn = authType6;
    		break;
    	case 9:
    		rtn = authType9;
    		break;
    	}
    	return rtn;
    }
}
