/*
 * Rebuilds a java.sql.Timestamp from a JSON object by reading its "time" field as milliseconds;
 * other fields are passed over.
 */
package com.quarador.LEAP.Base.JSON;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.deser.StdScalarDeserializer;

import java.io.IOException;
import java.sql.Timestamp;

public class TimestampDeSerializer extends StdScalarDeserializer<Timestamp> {
	
    protected TimestampDeSerializer() {
        super(Timestamp.class);
    }
   
    /**
     * Needs a time field, since a null value cannot be unboxed for the constructor. Given
     * {"time":1500,"nanos":0}, the nanos field is read past and the result is built from 1500
     * milliseconds alone.
     */
    public Timestamp deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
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
        return new Timestamp(value);
    }
}
