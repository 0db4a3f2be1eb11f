/*
 * Extends a step-level role authority with a role name and a lazy decoding of its authitems string
 * into eight boolean flags. The first getAuth call parses authitems once, and later calls read the
 * cached flags. clone copies the persisted properties and role name from another authority.
 */
package com.quarador.LWFP.BO.Extend;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "lwfpauthority", namespace = "http://Extend.BO.LWFP.quarador.com")
public class lwfpauthority extends com.quarador.LWFP.BO.lwfpauthority implements Serializable {

	private String rolename;
	/**
	 * Flags for codes 1 to 8 in authitems. They are valid only after parseAuthItems has run.
	 */
	private boolean authType1 = false;
	private boolean authType2 = false;
	private boolean authType3 = false;
	private boolean authType4 = false;
	private boolean authType5 = false;
	private boolean authType6 = false;
	private boolean authType7 = false;
	private boolean authType8 = false;

	/**
	 * Set once and never cleared. If setauthitems is called after the first getAuth, the cached
	 * flags keep describing the old string.
	 */
	private boolean parsed = false;
	
	public String getRolename() {
		return rolename;
	}
	public void setRolename(String rolename) {
		this.rolename = rolename;
	}
	
	
    public lwfpauthority() {
    }
    
    // authitems为逗号分隔的权限类型编号
    private void parseAuthItems(){
    	// A null authitems is treated as empty. "".split(",") yields one empty element, which is
    	// skipped, so no flag is set.
    	String str = this.getauthitems();
    	if( str == null )
    	{
    		str = "";
    	}
    	String[] arrInts = str.split(",");
    	if( arrInts != null && arrInts.length > 0 ){
    		for(int i = 0; i < arrInts.length; i++){
    			String sint = arrInts[i];
    			// Skips empty entries such as the middle of "1,,3". Entries with spaces or
    			// letters, like " 2", reach Integer.valueOf and throw NumberFormatException.
    			if( sint.equals("") )
    				continue;
    			Integer it = Integer.valueOf(sint);
    			// Codes outside 1 to 8 are ignored. For "1,3,9", authType1 and authType3 become
    			// true and 9 has no effect.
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
    			case 7:
    				authType7 = true;
    				break;
    			case 8:
    				authType8 = true;
    				break;
    			}
    		}
    	}
    	parsed = true;
    }
    
    /**
     * Parses on first use, then maps the requested code to its flag. With authitems "2,5",
     * getAuth(5) is true, getAuth(4) is false, and any code outside 1 to 8 returns false.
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
    	case 7:
    		rtn = authType7;
    		break;
    	case 8:
    		rtn = authType8;
    		break;
    	}
    	return rtn;
    }
    
    /**
     * Copies the persisted properties and role name but not the parsed flags. This object keeps
     * its own parsed state.
     */
    public lwfpauthority clone(lwfpauthority src) {
        setauthid(src.getauthid());
        setstepid(src.getstepid());
        setroleid(src.getroleid());
        setauthitems(src.getauthitems());
        setroletype(src.getroletype());
        setRolename(src.getRolename());
        return this;   
    }

}
