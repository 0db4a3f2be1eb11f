package com.quarador.LEAP.BLL.Cache;

import com.quarador.LEAP.Base.IO.IGnoreJSONSerialize;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.LEAP.Base.Util.StringUtils;

import java.util.List;

/**
 * SearchParameters辅助类
 * 
 */
public class SearchBuilder extends SearchParameters 
{
	public SearchBuilder()
	{
		super();
	}
	public SearchBuilder(String bz)
	{
		super(bz);
	}

	@IGnoreJSONSerialize
	public SearchBuilder debug(Boolean queryDebug)
	{
		setSQLQueryDebug(queryDebug);
		return this;
	}
	
	
	/**
	 * 设置参数组逻辑关系
	 * @param group 参数组名称
	 * @param flag 参数组逻辑关系
	 * @return SearchParameters
	 */
	public SearchBuilder groupLogic(String group,Integer flag) 
	{
		super.setGroupLogic(group, flag);
		return this;
	}
	/**
	 * 是否统计
	 * @param b 是否统计
	 * @return SearchParameters
	 */
	public SearchBuilder count(Boolean b)
	{
		super.setToCount(b);
		return this;
	}
	
	/**
	 * 重建实体时是否设值distinct
	 * @param unique 
	 */
	public SearchBuilder distinct(Boolean unique)
	{
		super.setDistinct(unique);
		return this;
	}
	/**
	 * 是否获取代码值
	 * @param bz 是否获取代码值
	 * @return SearchParameters
	 */
	public SearchBuilder getCodeValue(Boolean bz)
	{
		super.setGetCodeValue(bz);
		return this;
	}
	
	/**
	 * 
	 * 设置参数组逻辑关系
	 * @param group 参数组名称
	 * @param flag "or"/"and"
	 * 
	 */
	public SearchBuilder groupLogic2(String group,String flag) 
	{
		// A null flag or exactly "or" (case-sensitive) selects group logic 2; every other string,
		// including "OR" or "and", selects 1.
		if(flag==null||flag.equals("or"))
		{
			super.setGroupLogic(group, 2);//或者组
		}else
		{
			super.setGroupLogic(group, 1);//并且组
		}
		return this;
	}
	
	/**
	 * 页号、页码
	 * @param pageNum 页码
	 * @return SearchParameters
	 */
	public SearchBuilder pageNum(Integer pageNum)
	{
		super.setPageNum(pageNum);
		return this;
	}

	/**
	 * 页面大小
	 * @param pageSize 页面大小
	 * @return SearchParameters
	 */
	public SearchBuilder pageSize(Integer pageSize)
	{
		super.setPageSize(pageSize);
		return this;
	}
	
	/**
	 * 统计总数量
	 * @param pageCount 总数量
	 * @return SearchParameters
	 */
	public SearchBuilder pageCount(Integer pageCount)
	{
		super.setPageCount(pageCount);
		return this;
	}
	
	/**
	 * 命名
	 * @param name 命名
	 * @return SearchParameters
	 */
	public SearchBuilder name(String name)
	{
		super.setName(name);
		return this;
	}
	
	/**
	 * 设置参数名称、值（参数标识默认为11）
	 * @param name 参数名称
	 * @param value 参数值
	 * @return SearchParameters
	 */
	public SearchBuilder par(String name,Object value)
	{
		super.addParameter(name,value,11);
		return this;
	}
	
	/**
	 * 设置参数名称、值、参数标识
	 * @param name 参数名称
	 * @param value 参数值
	 * @param flag 参数标识
	 * @return SearchParameters
	 */
	public SearchBuilder par(String name, Object value, Integer flag)
	{
		super.addParameter(name,value,flag);
		return this;
	}
	
	/**
	 * 设置参数名称、值、组的方法
	 * @param name 参数名称
	 * @param value 参数值
	 * @param group 组名字
	 * @return SearchParameters
	 */
	public SearchBuilder par(String name,Object value,String group)
	{
		// setGroup is called on the object returned by addParameter, so the group belongs to this
		// single parameter.
		super.addParameter(name,value,11).setGroup(group);
		return this;
	}
	
	/**
	 * 设置参数名称、值、类型、组的方法
	 * @param name 参数名称
	 * @param value 参数值
	 * @param flag 查询类型
	 * @param group 组名字
	 * @return SearchParameters
	 */
	public SearchBuilder par(String name, Object value, Integer flag, String group)
	{
		super.addParameter(name,value,flag).setGroup(group);
		return this;
	}
	
	/**
	 * 设置参数名称、值
	 * @param name 参数名称
	 * @param value 参数值
	 * @return SearchParameters
	 */
	public SearchBuilder par2(String name,Object value)
	{
		return par2(name,value,null,null);
	}
	
	/**
	 * 设置参数名称、值、查询类型
	 * @param name 参数名称
	 * @param value 参数值
	 * @param queryFlag 查询类型
	 * @return SearchParameters
	 */
	public SearchBuilder par2(String name,Object value,String queryFlag)
	{
		return par2(name,value,queryFlag,null);
	}

	
	/**
	 * 设置参数名称、值、查询类型 、组
	 * @param name 参数名称
	 * @param value 参数值
	 *  @param queryFlag 查询类型
	 * @param group 参数组名字
	 * @return SearchParameters
	 */
	public SearchBuilder par2(String name,Object value,String queryFlag,String group)
	{
		//queryFlag格式：[and|or] 运算符，如 "or like %v%"；and为1，or为2，后接运算符编号
		String fg;
		// An empty or null queryFlag maps to 11, the same default as par(name, value).
		if(StringUtils.isEmpty(queryFlag)){ fg="11"; }
		else
		{
			queryFlag=queryFlag.trim().toLowerCase();
			String and = "and"; 
			String or = "or";
			String tag=queryFlag;
			String left="1";
			
			// The first word is read as a group prefix only when a space follows it; "or like %v%"
			// gives left 2, while a lone "or" or "and" falls through to the operator match.
			int index=queryFlag.indexOf(' ');
			if(index>-1)
			{
				tag=queryFlag.substring(0, index);
				if(tag.equals(or))
				{
					left="2";
					tag=queryFlag.substring(index);
				}else if(tag.equals(and))
				{
					tag=queryFlag.substring(index);
				}else{
					// A first word that is neither "and" nor "or" stays part of the operator, so
					// "not like %v" keeps "not" and left stays 1.
					tag = queryFlag;
				}
			}
			
			tag=tag.trim();
			// The flag is the group digit followed by the operator number, for example "or >="
			// gives "2" + "6" = 26 and "not in" gives "1" + "16" = 116.
			fg=left;
			if(tag.equals("="))
			{
				fg=fg+"1";
			}else if(tag.equals("like %v%"))
			{ 
				fg=fg+"2";
			}else if(tag.equals("like %v"))
			{ 
				fg=fg+"3";
			}else if(tag.equals(">"))
			{
				fg=fg+"4";
			}else if(tag.equals("<"))
			{
				fg=fg+"5";
			}else if(tag.equals(">="))
			{
				fg=fg+"6";
			}else if(tag.equals("<="))
			{
				fg=fg+"7";
			}else if(tag.equals("<>")||tag.equals("!="))
			{
				fg=fg+"8";
			}else if(tag.equals("like v%"))
			{
				fg=fg+"9";
			}else if(tag.equals("not like %v"))
			{
				fg=fg+"10";
			}else if(tag.equals("not like %v%"))
			{
				fg=fg+"11";
			}else if(tag.equals("not like v%"))
			{
				fg=fg+"12";
			}else if(tag.equals("is null"))
			{
				fg=fg+"13";
			}else if(tag.equals("is not null"))
			{
				fg=fg+"14";
			}else if(tag.equals("in"))
			{
				fg=fg+"15";
			}else if(tag.equals("not in"))
			{
				fg=fg+"16";
			}else{
				// Any operator text not listed here falls back to 2, the same number as "like
				// %v%".
				fg=fg+"2";
			}

		}
		// A null group is passed on to setGroup unchanged.
		return par(name,value,Integer.parseInt(fg),group);
	}
	
	/**
	 * 多条件查询
	 * @param name 查询条件
	 * @param values 值
	 * @return SearchParameters
	 */
	public SearchBuilder pars(String name,Object... values)
	{
		// Each value is added as its own parameter under the same name with flag 11; an empty
		// array adds nothing, and a null array throws.
		for(int i=0;i<values.length;i++)
		{
			par(name, values[i]);
		}
		return this;
	}
	
	/**
	 * 查询类型：1 等于；2 like '%x%'；3 like '%x'；4：大于；5：小于；6：大于等于；7：小于等于；8：不等于；9: like 'x%'; 10: not like '%x'; 11: not like '%x%';12: not like 'x%'; 13:is null; 14:is not null
	 * @param flag 查询类型：
	 * @param values 值
	 * @return SearchParameters
	 */
	public SearchBuilder pars(String name, Integer flag, Object... values)
	{
		for(int i=0;i<values.length;i++)
		{
			par(name, values[i], flag);
		}
		return this;
	}
	
	/**
	 * 设值查询字段
	 * @param fields 查询字段
	 * @return SearchParameters
	 */
	public SearchBuilder fields(String... fields)
	{
		// A null array or list adds no fields, but a null element inside one is still passed to
		// addField.
		if(fields!=null)
		{
			for(int i=0;i<fields.length;i++)
			{
				super.addField(fields[i]);
			}
		}
		return this;
	}
	
	/**
	 * 设值查询字段
	 * @param fields 查询字段
	 * @return SearchParameters
	 */
	public SearchBuilder fields(List<String> fields)
	{
		if(fields!=null)
		{
			for(int i=0;i<fields.size();i++)
			{
				super.addField(fields.get(i));
			}
		}
		return this;
	}
	
	/**
	 * 设值排序方式语句
	 * @param order 排序语句
	 * @return SearchParameters
	 */
	public SearchBuilder order(String order)
	{
		super.setOrder(order);
		return this;
	}

	/**
	 * 创建SearchParameters
	 * @return SearchParameters
	 */
	public static SearchBuilder build()
	{
		// The name argument is null, so no name is set.
		return new SearchBuilder(null);
	}
	/**
	 * 创建SearchParameters，并设置名称
	 * @param name 命名
	 * @return SearchParameters
	 */
	public static SearchBuilder build(String name) 
	{
		return new SearchBuilder(name);
	}
	/**
	 * fn.name为name关键的参数
	 */
	public static SearchBuilder buildfn(String name) 
	{
		// The name is prefixed with "fn."; a null name throws from concat.
		return new SearchBuilder("fn.".concat(name));
	}
	
	/**
	 * 扩展查询的SQL语句
	 * @param sql
	 * @return
	 */
	public SearchBuilder sql(String sql)
	{
		super.setExtendQuery(sql);
		return this;
	}
	
	/**
	 * 设置云应用ID
	 * @param cloudAppID 云应用ID
	 * @return
	 */
	public SearchBuilder cloudAppID(Integer cloudAppID)
	{
		super.setCloudAppID(cloudAppID);
		return this;
	}
}
