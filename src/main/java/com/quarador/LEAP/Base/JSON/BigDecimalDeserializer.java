/*
 * Reads a JSON number or a numeric string into a BigDecimal, so a quoted amount such as " 12.50 "
 * parses the same as a bare number.
 */
package com.quarador.LEAP.Base.JSON;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.deser.StdScalarDeserializer;

import java.io.IOException;
import java.math.BigDecimal;

public class BigDecimalDeserializer extends StdScalarDeserializer<BigDecimal> {
    public BigDecimalDeserializer() {
        super(BigDecimal.class);
    }

    /**
     * Numeric tokens come straight from the parser's decimal value. Strings are trimmed first, so
     * "  3.0 " becomes 3.0, and unparsable text raises a weird-string error. Any other token type,
     * such as an object or a boolean, raises a mapping error.
     */
    public BigDecimal deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        JsonToken t = jp.getCurrentToken();
        BigDecimal decimal;
        if (t == JsonToken.VALUE_NUMBER_INT || t == JsonToken.VALUE_NUMBER_FLOAT) {
            decimal = jp.getDecimalValue();
        } else if (t == JsonToken.VALUE_STRING) {
            String text = jp.getText().trim();
            try {
                decimal = new BigDecimal(text);
            } catch (IllegalArgumentException e) {
                throw ctxt.weirdStringException(this._valueClass, "not a valid representation");
            }
        } else {
            throw ctxt.mappingException(this._valueClass);
        }
        return decimal;
    }
}
