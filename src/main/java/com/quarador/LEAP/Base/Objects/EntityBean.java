package com.quarador.LEAP.Base.Objects;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;
import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * A named record of field values. Field names are matched without regard to case; the name a
 * field was first set under is the one written to JSON. beanname, pks and parentField travel in
 * JSON next to the fields.
 */
public class EntityBean implements Serializable
{
	private LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();
	private HashMap<String, String> names = new HashMap<String, String>();
	private String beanname;
	private String[] pks;
	private String parentField;

	/**
	 * Maps any casing to the stored key. An unknown name comes back unchanged, so the look-up
	 * misses.
	 */
	private String key(String name)
	{
		String k = names.get(name == null ? null : name.toLowerCase());
		return k == null ? name : k;
	}

	public void set(String name, Object value)
	{
		String k = name == null ? null : name.toLowerCase();
		// The first casing seen is kept: set("Name") then set("NAME") overwrites one entry stored
		// under Name.
		if (!names.containsKey(k))
		{
			names.put(k, name);
		}
		values.put(names.get(k), value);
	}

	/** Fields read from JSON: nested objects become beans, arrays become String[] or EntityBean[]. */
	@JsonAnySetter
	public void setFromJson(String name, Object value)
	{
		set(name, fromJson(value));
	}

	private static Object fromJson(Object v)
	{
		if (v instanceof Map)
		{
			return fromMap((Map<?, ?>) v);
		}
		if (!(v instanceof List))
		{
			return v;
		}
		List<?> list = (List<?>) v;
		// strings starts false for an empty list while maps stays true, so [] becomes an
		// EntityBean[0].
		boolean maps = true, strings = !list.isEmpty();
		for (Object o : list)
		{
			maps &= o instanceof Map;
			strings &= o == null || o instanceof String;
		}
		// String[] takes priority, so a list of only nulls becomes String[]. A mixed list becomes
		// Object[].
		Object[] arr = strings ? new String[list.size()] : maps ? new EntityBean[list.size()] : new Object[list.size()];
		for (int i = 0; i < arr.length; i++)
		{
			arr[i] = fromJson(list.get(i));
		}
		return arr;
	}

	public void put(String name, Object value)
	{
		set(name, value);
	}

	public Object remove(String name)
	{
		String k = key(name);
		// The lower-case alias goes too, so a later set may choose a new casing.
		names.remove(name == null ? null : name.toLowerCase());
		return values.remove(k);
	}

	public Object get(String name)
	{
		return values.get(key(name));
	}

	public Object get(String name, Object defaultValue)
	{
		Object o = get(name);
		// A stored null and a missing field both give the default.
		return o == null ? defaultValue : o;
	}

	public boolean hasProperty(String name)
	{
		// True also for a field stored as null.
		return values.containsKey(key(name));
	}

	public String getString(String name)
	{
		return getString(name, null);
	}

	public String getString(String name, String defaultValue)
	{
		Object o = get(name);
		return o == null ? defaultValue : String.valueOf(o);
	}

	public int getInt(String name)
	{
		return getInt(name, 0);
	}

	public int getInt(String name, int defaultValue)
	{
		Object o = get(name);
		if (o instanceof Number)
		{
			// intValue truncates, so 2.9 gives 2.
			return ((Number) o).intValue();
		}
		try
		{
			// Text is trimmed before parsing. Unparsable text gives the default instead of
			// throwing.
			return o == null ? defaultValue : Integer.parseInt(String.valueOf(o).trim());
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	public Integer getInteger(String name)
	{
		// Null only when the field is absent or null. Unparsable text gives 0, not null.
		return get(name) == null ? null : getInt(name);
	}

	public boolean getBoolean(String name)
	{
		return getBoolean(name, false);
	}

	public boolean getBoolean(String name, boolean defaultValue)
	{
		Object o = get(name);
		if (o instanceof Boolean)
		{
			return (Boolean) o;
		}
		if (o instanceof Number)
		{
			return ((Number) o).intValue() != 0;
		}
		// Only "true" in any case, or "1", counts as true. Any other non-null text is false, not
		// the default.
		return o == null ? defaultValue : ("true".equalsIgnoreCase(o.toString().trim()) || "1".equals(o.toString().trim()));
	}

	public Date getTime(String name)
	{
		Object o = get(name);
		if (o instanceof Date)
		{
			return (Date) o;
		}
		if (o instanceof Number)
		{
			return new Date(((Number) o).longValue());
		}
		// Text must be epoch milliseconds. Non-numeric text throws NumberFormatException, and
		// empty text gives null.
		return o == null || o.toString().length() == 0 ? null : new Date(Long.parseLong(o.toString().trim()));
	}

	/** Nested beans come back from JSON as maps (or lists of them); they are turned into beans here. */
	public EntityBean[] getBeans(String name)
	{
		Object o = get(name);
		if (o == null || o instanceof EntityBean[])
		{
			// An existing bean array is returned as stored, not copied.
			return (EntityBean[]) o;
		}
		// A lone value is wrapped into a one-element array. Items that are neither Map nor
		// EntityBean throw ClassCastException.
		Object[] items = o instanceof Collection ? ((Collection<?>) o).toArray() : o instanceof Object[] ? (Object[]) o : new Object[] { o };
		EntityBean[] beans = new EntityBean[items.length];
		for (int i = 0; i < items.length; i++)
		{
			beans[i] = items[i] instanceof Map ? fromMap((Map<?, ?>) items[i]) : (EntityBean) items[i];
		}
		return beans;
	}

	private static EntityBean fromMap(Map<?, ?> map)
	{
		EntityBean bean = new EntityBean();
		for (Map.Entry<?, ?> e : map.entrySet())
		{
			String n = String.valueOf(e.getKey());
			// The three metadata keys match case-sensitively, unlike fields, so "BeanName" is
			// stored as a field.
			if ("beanname".equals(n))
			{
				bean.setbeanname((String) e.getValue());
			}
			else if ("parentField".equals(n))
			{
				bean.setParentField((String) e.getValue());
			}
			else if ("pks".equals(n))
			{
				// pks must arrive as a JSON list of strings.
				bean.setPks(e.getValue() == null ? null : ((Collection<?>) e.getValue()).toArray(new String[0]));
			}
			else
			{
				bean.set(n, fromJson(e.getValue()));
			}
		}
		return bean;
	}

	@JsonAnyGetter
	public Map<String, Object> any()
	{
		// This is the live map, so Jackson writes fields in insertion order under their first
		// casing. Keys added through it get no case-insensitive alias.
		return values;
	}

	public Set<Map.Entry<String, Object>> entrySet()
	{
		return values.entrySet();
	}

	@JsonIgnore
	public boolean isEmpty()
	{
		return values.isEmpty();
	}

	public int size()
	{
		return values.size();
	}

	@JsonIgnore
	public String[] getBeanFieldNames()
	{
		// Names come in insertion order, with the casing first set.
		return values.keySet().toArray(new String[values.size()]);
	}

	/** One metadata column per field, one row holding the values as text. */
	public ResultSet toResultSet()
	{
		ResultSet rs = new ResultSet();
		ResultSetMetaData[] mds = new ResultSetMetaData[values.size()];
		String[] row = new String[values.size()];
		int i = 0;
		for (Map.Entry<String, Object> e : values.entrySet())
		{
			mds[i] = new ResultSetMetaData();
			mds[i].setName(e.getKey());
			// A null value stays null rather than the text "null".
			row[i++] = e.getValue() == null ? null : String.valueOf(e.getValue());
		}
		rs.setMetaData(mds);
		rs.setResult(new String[][] { row });
		rs.setResultSetName(beanname);
		rs.setPks(pks);
		// There is exactly one row, so size and count are both 1.
		rs.setSize(1);
		rs.setCount(1);
		return rs;
	}

	public String getbeanname()
	{
		return beanname;
	}

	public void setbeanname(String beanname)
	{
		this.beanname = beanname;
	}

	public String[] getPks()
	{
		return pks;
	}

	public void setPks(String[] pks)
	{
		this.pks = pks;
	}

	public String getParentField()
	{
		return parentField;
	}

	public void setParentField(String parentField)
	{
		this.parentField = parentField;
	}
}
