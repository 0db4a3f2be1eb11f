/*
 * Builds an EntityBean from a JSON object one field at a time. A static block collects the names
 * of EntityBean's writable properties once. During parsing, a field with one of those names is
 * deserialized to its setter's parameter type and passed to that setter. Any other field is read
 * with the general Object deserializer and stored through put, and names in skipNames are skipped
 * along with their nested content.
 */
package com.quarador.LEAP.Base.JSON;

import com.quarador.LEAP.Base.IO.Beans.IntrospectionException;
import com.quarador.LEAP.Base.Objects.EntityBean;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;
import org.codehaus.jackson.map.deser.StdScalarDeserializer;
import org.codehaus.jackson.map.type.TypeFactory;
import org.codehaus.jackson.type.JavaType;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EntityBeanDeSerializer extends StdScalarDeserializer<EntityBean>
{

	/**
	 * Comes from Config's deserializer map under the Object type and decodes fields that have no
	 * matching setter.
	 */
	private final JsonDeserializer<Object> fallbackDeserializer;
	

    protected EntityBeanDeSerializer() 
    { 
        super(EntityBean.class); 
        fallbackDeserializer = (JsonDeserializer) Config.getDeserializers().get(TypeFactory.fromClass(Object.class)); 
    }

    public EntityBean deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException 
    {
    	JsonToken t = jp.getCurrentToken();
    	EntityBean value = new EntityBean();
    	_readAndBind(jp, ctxt, value);
    	return value;
    }

	private static boolean initialized = false;
	
	private static List<String> skipNames = null;
	private static BeanSerializer.BeanData beanData = null;
	private static List<String> writableNames;
	
	/**
	 * If introspection fails, writableNames stays empty and every field takes the fallback path
	 * into put.
	 */
	static 
	{
		if (initialized == false) 
		{
			initialized = true;
			
			writableNames = new ArrayList<String>();

			skipNames = new ArrayList<String>();

			try 
			{
				beanData = BeanSerializer.getBeanData(EntityBean.class);

				if (beanData != null && beanData.writableProps != null) 
				{
					Iterator i = beanData.writableProps.entrySet().iterator();
					while (i.hasNext()) 
					{
						Map.Entry<String, Method> entry = (Map.Entry<String, Method>) i
								.next();
						writableNames.add(entry.getKey());
					};
				}

			} 
			catch (IntrospectionException ex) 
			{
				// introspection failure leaves writableNames empty
			}
		}
	}
	
	/**
	 * Accepts the parser on START_OBJECT, on a FIELD_NAME, or one token before the first field.
	 * The loop then ends at the first token that is not FIELD_NAME, normally END_OBJECT.
	 */
	protected final void _readAndBind(JsonParser jp, DeserializationContext ctxt, EntityBean result) throws IOException, JsonProcessingException {
		JsonToken t = jp.getCurrentToken();
		
		if (t == JsonToken.START_OBJECT) {
			t = jp.nextToken();
		} else if (t != JsonToken.FIELD_NAME) 
		{
			t = jp.nextToken();
		}
		
		for (; t == JsonToken.FIELD_NAME; t = jp.nextToken()) 
		{
			String fieldName = jp.getCurrentName();
			
			if (skipNames == null || !skipNames.contains(fieldName)) {
				
					t = jp.nextToken();
					Object value = null;
					
					if (JsonToken.isNull(t)) 
					{
						value = null;
					} else 
					{
						
						// A field with a setter is stored only through that setter and then skips
						// put. If the type, the deserializer or the decoded value is null, control
						// falls through and the value, possibly null, is put into the map instead.
						if (writableNames.contains(fieldName)) 
						{
							Method m = this.beanData.fullWriteableProps.get(fieldName);
							JavaType type = TypeFactory.fromClass(m.getParameterTypes()[0]);
							if (type != null) 
							{
								JsonDeserializer<Object> deser = ctxt.getDeserializerProvider().findTypedValueDeserializer(ctxt.getConfig(), type);
								if (deser != null) 
								{
									value = deser.deserialize(jp, ctxt);
									if (value != null) 
									{
										try 
										{
											m.invoke(result, value);
											continue;
										} 
										catch (Exception e) 
										{
											// A setter that throws leaves the field unset: the
											// trace is printed and the field is not added to the
											// map either.
											e.printStackTrace();
											continue;
										}
									}
								}
							}
						}
						else
						{
							value = fallbackDeserializer.deserialize(jp, ctxt);
						}
					}
					result.put(fieldName, value);
				}
			else
			{
				// Moves onto the skipped value. skipChildren then jumps past its whole object or
				// array, so the loop's nextToken lands on the following field.
				jp.nextToken();
				jp.skipChildren();
			}
			
		}
	}
}
