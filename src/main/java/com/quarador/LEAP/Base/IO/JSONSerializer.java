/*
 * Converts values to and from JSON text, bytes and streams, writing strings, numbers and booleans
 * as their plain String.valueOf text and handing every other object to one static Jackson
 * ObjectMapper. The Serialize overloads write to a stream, return a String or return a byte array,
 * and do nothing or return null for null input. The DeSerialize overloads go the other way,
 * choosing a parse by the requested class and passing untyped String input to JSONSerializer2.
 * Callers reach the shared instance through getInstance.
 */
package com.quarador.LEAP.Base.IO;

import com.quarador.LEAP.Base.Remote.Utils;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONObject;

public class JSONSerializer
{

	private static JSONSerializer sharedInstance = new JSONSerializer();

	public static JSONSerializer getInstance()
	{
		return sharedInstance;
	}

	private static ObjectMapper objectMapper = new ObjectMapper();

	private HashMap<Class<?>, JSONObject> cache = new HashMap<Class<?>, JSONObject>();

	public void Serialize(OutputStream out, Object value) throws IOException
	{
		if (value != null)
		{
			// Strings are written raw, without JSON quotes, so the value abc becomes the three
			// bytes abc rather than "abc".
			if (value instanceof String)
			{
				out.write(String.valueOf(value).getBytes("UTF-8"));
			}
			else if (value instanceof Integer)
			{
				out.write(String.valueOf(value).getBytes("UTF-8"));
			}
			else if (value instanceof Long)
			{
				out.write(String.valueOf(value).getBytes("UTF-8"));
			}
			else if (value instanceof Number)
			{
				out.write(String.valueOf(value).getBytes("UTF-8"));
			}
			else if (value instanceof Boolean)
			{
				out.write(String.valueOf(value).getBytes("UTF-8"));
			}
			else if (value instanceof BigDecimal)
			{
				out.write(String.valueOf(value).getBytes("UTF-8"));
			}
			else if (value instanceof Float)
			{
				out.write(String.valueOf(value).getBytes("UTF-8"));
			}
			else if (value instanceof Double)
			{
				out.write(String.valueOf(value).getBytes("UTF-8"));
			}
			else
			{
				// Exceptions from the mapper propagate to the caller as IOException, unlike the
				// other overloads, which catch them.
				objectMapper.writeValue(out, value);
			}
		}
	}

	public String Serialize(Object value)
	{
		String s = null;
		if (value != null)
		{
			if (value instanceof String)
			{
				s = String.valueOf(value);
			}
			else if (value instanceof Integer)
			{
				s = String.valueOf(value);
			}
			else if (value instanceof Long)
			{
				s = String.valueOf(value);
			}
			else if (value instanceof Number)
			{
				s = String.valueOf(value);
			}
			else if (value instanceof Boolean)
			{
				s = String.valueOf(value);
			}
			else if (value instanceof BigDecimal)
			{
				s = String.valueOf(value);
			}
			else if (value instanceof Float)
			{
				s = String.valueOf(value);
			}
			else if (value instanceof Double)
			{
				s = String.valueOf(value);
			}
			else
			{
				try
				{
					// A mapper failure is printed and leaves s null, so the caller sees the same
					// result as for a null value.
					s = objectMapper.writeValueAsString(value);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return s;
	}

	public byte[] SerializeAsByteArray(Object value)
	{
		byte[] bs = null;
		if (value != null)
		{
			// The try covers every branch, so any failure, including from getBytes, yields a null
			// array.
			try
			{
				if (value instanceof String)
				{
					bs = String.valueOf(value).getBytes("UTF-8");
				}
				else if (value instanceof Integer)
				{
					bs = String.valueOf(value).getBytes("UTF-8");
				}
				else if (value instanceof Long)
				{
					bs = String.valueOf(value).getBytes("UTF-8");
				}
				else if (value instanceof Number)
				{
					bs = String.valueOf(value).getBytes("UTF-8");
				}
				else if (value instanceof Boolean)
				{
					bs = String.valueOf(value).getBytes("UTF-8");
				}
				else if (value instanceof BigDecimal)
				{
					bs = String.valueOf(value).getBytes("UTF-8");
				}
				else if (value instanceof Float)
				{
					bs = String.valueOf(value).getBytes("UTF-8");
				}
				else if (value instanceof Double)
				{
					bs = String.valueOf(value).getBytes("UTF-8");
				}
				else
				{
					bs = objectMapper.writeValueAsBytes(value);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return bs;
	}

	public Object DeSerialize(String json)
	{
		// No target type is given, so the result is whatever JSONSerializer2 produces for this
		// text.
		return JSONSerializer2.getInstance().DeSerialize(json);
	}

	public Object DeSerialize(InputStream json, Class<?> classType) throws IOException
	{
		Object o = null;
		if (json != null && classType != null)
		{
			if (classType == String.class)
			{
				// Only this branch decodes as UTF-8; the numeric and boolean branches below use
				// the platform default charset.
				o = new String(Utils.read(json), "UTF-8");
			}
			else if (classType == Integer.class || classType == int.class)
			{
				// The whole stream must be a bare integer; for example "12\n" makes parseInt throw
				// NumberFormatException, which is not caught here.
				o = Integer.parseInt(new String(Utils.read(json)));
			}
			else if (classType == Long.class || classType == long.class)
			{
				o = Long.parseLong(new String(Utils.read(json)));
			}
			else if (classType == Boolean.class || classType == boolean.class)
			{
				// parseBoolean gives true only for "true" in any letter case; "1" or "yes" gives
				// false.
				o = Boolean.parseBoolean(new String(Utils.read(json)));
			}
			else
			{
				try
				{
					o = objectMapper.readValue(json, classType);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return o;
	}

	public Object DeSerialize(byte[] json, Class<?> classType)
	{
		Object o = null;

		if (json != null && classType != null)
		{
			if (classType == String.class)
			{
				try
				{
					o = new String(json, "UTF-8");
				}
				catch (UnsupportedEncodingException e1)
				{
					e1.printStackTrace();
				}
			}
			else if (classType == Integer.class || classType == int.class)
			{
				o = Integer.parseInt(new String(json));
			}
			else if (classType == Long.class || classType == long.class)
			{
				o = Long.parseLong(new String(json));
			}
			else if (classType == Boolean.class || classType == boolean.class)
			{
				o = Boolean.parseBoolean(new String(json));
			}
			else
			{
				try
				{
					// Jackson reads the full array from offset 0 to its length; any failure is
					// printed and o stays null.
					o = objectMapper.readValue(json, 0, json.length, classType);
				}
				catch (Exception e)
				{
					System.out.println(json);
					e.printStackTrace();
				}
			}
		}
		return o;
	}

	public Object DeSerialize(String s, Class<?> classType)
	{
		// Starting o as s means a String target returns the input unchanged without a parse.
		Object o = s;
		if (s != null && classType != null)
		{
			if (classType == String.class)
			{
				// strings are returned unchanged
			}
			else if (classType == Integer.class || classType == int.class)
			{
				o = Integer.parseInt(s);
			}
			else if (classType == Long.class || classType == long.class)
			{
				o = Long.parseLong(s);
			}
			else if (classType == Boolean.class || classType == boolean.class)
			{
				o = Boolean.parseBoolean(s);
			}
			else if (classType == BigDecimal.class)
			{
				// new BigDecimal throws NumberFormatException on text such as "1,5", and it is not
				// caught.
				o = new BigDecimal(s);
			}
			else if (classType == Float.class || classType == float.class)
			{
				o = Float.parseFloat(s);
			}
			else if (classType == Double.class || classType == double.class)
			{
				o = Double.parseDouble(s);
			}
			else if (classType == Object.class)
			{
				// Object and Object[] both get the generic parse, so the result type comes from
				// JSONSerializer2, not from classType.
				o = JSONSerializer2.getInstance().DeSerialize(s);
			}
			else if (classType == Object[].class)
			{
				o = JSONSerializer2.getInstance().DeSerialize(s);
			}
			else
			{
				try
				{
					o = objectMapper.readValue(s, classType);
				}
				catch (Exception e)
				{

					System.out.println(s);
					e.printStackTrace();
					// A Jackson failure returns null rather than the original text.
					o = null;
					s = null;
				}
			}
		}
		else
		{
			// A null classType with a non-null string also returns null, not the string.
			s = null;
			o = null;
		}
		return o;
	}

}
