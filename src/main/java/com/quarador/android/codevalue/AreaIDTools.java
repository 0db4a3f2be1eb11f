package com.quarador.android.codevalue;

import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.android.Global;

/**
 * 行政区划代码解析工具类<br>
 * 例如:<br>
 * 当前用户areaID是220402
 * <br>
 * 省级行政区编码：22<br>
 * 地级行政区编码: 2204<br>
 * 县级行政区编码：220402<br>
 * 
 */
public class AreaIDTools {
	private static int level_Province = 2;// 省级2位
	private static int level_City = 4;// 市级4位
	private static int level_County = 6;// 县级6位
	private static int level_Street = 9;// 街道9位
	private static int level_Community = 12;// 社区
	private static int  level_Team = 15;//小组
	
	private static String name_Province = "Province";// 省
	private static String name_City = "City";// 市
	private static String name_County = "County";// 县
	private static String name_Street = "Street";// 街道
	private static String name_Community = "Community";// 社区
	private static String name_Team = "Team";//小组
	public AreaIDTools() {
		
	}

	/**
	 * 得到当前用户行政区AreaID
	 * <br>
	 * <br>
	 * return AreaID.
	 */
	public String getAreaID() {
		// This assumes Global already holds a UserInfo; a null user fails here.
		UserInfo info = Global.getInstance().getUserInfo();
		String userAreaID = info.getAreaid();
		return userAreaID;
		
	}
	/**
	 * 根据字符串ID的长度得到行政区划名称
	 * @param realAreaid areaID字符串
	 * @return String 行政区划名称
	 */
	public String getAresNameByLength(String realAreaid){
		int len = realAreaid.length();
		String str = getAresNameByLength(len);
		return str;
	
	}
	/**
	 * 根据字符ID串长度得到行政区划名称
	 * @param len AreaID的长度
	 * @return String 行政区划名称
	 */
	public String getAresNameByLength(int len) {
		// Lengths 2, 4, 6, 9 and 12 each map to their own level; any other length, including 0 or
		// 15, falls through to Team.
		return 
		   len == level_Province ?  name_Province:
		   len == level_City     ?  name_City:
		   len == level_County   ?  name_County:
		   len == level_Street   ?  name_Street:
		   len == level_Community?  name_Community:
		                            name_Team;
		   
	}

	/**
	 *  通过areaID得到这个AreaID所有包含的上下级AreaID
	 * @param area  areaID
	 * @return areaObject 返回行政区划的信息
	 */
	public areaObject getAreaObject(String area) {

		String realArea = area.substring(0, 2);      //取前两位的AreaID
		String realAreaName = name_Province;         //行政区域名称用两位AreaID的名称填充
		String realAreaNameP = null;                 //父区域初始为空
		String realAreaNameChild = null;             //子区域取了一部分下级的行政名称
		boolean isBreak = false;
		// The walk stops at the end of the code, so a full code without a zero group ends there.
		for (;!isBreak && realArea.length() < area.length();) {                                //循环判断得到所有的下级行政区域名称  
			if (realArea.length() < 6) {           //第一次截取两位后面肯定小于6
				// Below six digits each level adds two digits, so a "00" pair means the next level
				// is unused and the walk stops there. Example: "220400000000" stops at "2204".
				boolean flag = area.substring(realArea.length(),realArea.length() + 2).equals("00");//判断截取当前area后两位是否是00的
				if (flag)
				{
					isBreak = true;              //退出循环
				}
				else {      //如果当前的区域不需要跳级那么就正常的截取
					realAreaNameP = realAreaName;
					realArea = area.substring(0, realArea.length() + 2);//截取当前区域下一级是在当前的AreaID再增加两位
					realAreaName = getAresNameByLength(realArea);//根据长度得到当前区域的名称
				}

			} else {
				// From six digits on, each level adds three digits, so "000" ends the walk. The
				// area string must be long enough to cover the slice, or substring throws.
				boolean flag = area.substring(realArea.length(),realArea.length() + 3).equals("000");//判断截取当前area后三位是否是000
				
				if (flag) {
					isBreak = true;
				} else {
					realAreaNameP = realAreaName;
					realArea = area.substring(0, realArea.length() + 3);//截取当前区域下一级是在当前的AreaID再增加三位
					realAreaName = getAresNameByLength(realArea);//根据长度得到当前区域的名称

				}
			}
		}
		
		// The child level is one step below the deepest non-zero level: two more digits below six,
		// three from six on. Example: "2204" gives 6, which is County.
		int l = realArea.length();
		if(l<6){
			l = l + 2;
		}else{
			l = l + 3;
		}
		realAreaNameChild = getAresNameByLength(l);//得到child name;
		
		areaObject obj = new areaObject(realAreaName, realArea,realAreaNameP,realAreaNameChild, area);
			
		return obj;

	}
}
