/*
 * Rebuilds a java.util.Date from a JSON object's "time" field, read as milliseconds; any other
 * field is passed over.
 */
package com.quarador.LEAP.Base.JSON;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.deser.StdScalarDeserializer;

import java.io.IOException;
import java.util.Date;

public class UtilDateDeSerializer extends StdScalarDeserializer<Date> 
{

	public UtilDateDeSerializer() 
	{
		super(Date.class);
	}

  
    /**
     * Without a time field, value stays null and the Date constructor's unboxing throws
     * NullPointerException. Every field value must be a single token for the two-step advance to
     * stay aligned.
     */
    public Date deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        Long value = null;
        jp.nextToken();
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
        	// 取得当前token（字段名，包含引号）
            String propName = jp.getCurrentName();
            // 取得字段的值（字体包含引号）
            jp.nextToken();
            if(propName.equals("time")){
            	value = jp.getLongValue();
            }
            jp.nextToken();
        }
        return new Date(value);
    }
}
