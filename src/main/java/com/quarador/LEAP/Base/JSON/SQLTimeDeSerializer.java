/*
 * Rebuilds a java.sql.Time from a JSON object, taking its millisecond value from the "time" field
 * and reading past every other field.
 */
package com.quarador.LEAP.Base.JSON;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.deser.StdScalarDeserializer;

import java.io.IOException;
import java.sql.Time;

public class SQLTimeDeSerializer extends StdScalarDeserializer<Time> 
{

	protected SQLTimeDeSerializer() {
        super(Time.class);
	}

  
    /**
     * A missing time field leaves value null, and unboxing it for new Time throws
     * NullPointerException. Each field's value must be one token, because only one nextToken moves
     * past it.
     */
    public Time deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        // 得到json字符串的时间类型，该对象中只有一个时间型的值，所以只取一次
    	Long value = null;
        // 第一次取得是START_OBJECT
        jp.nextToken();
        // 取得json当前的token，为结束大括号将退出循环
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
        	// 取得当前token（字段名，包含引号）
            String propName = jp.getCurrentName();
            // 取得字段的值（字体包含引号）
            jp.nextToken();
            // 字段名为time时，取得时间型的值
            if(propName.equals("time")){
            	value = jp.getLongValue();
            }
            jp.nextToken();
        }
        return new Time(value);
    }
}
