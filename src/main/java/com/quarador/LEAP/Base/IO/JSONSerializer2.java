/*
 * Converts objects to JSON text and back through one configured jabsorb serializer, normally
 * reached through the shared instance from getInstance. Serialize marshals an object and returns
 * its text. DeSerialize chooses object, array or raw-string input from the first character and the
 * target type, then unmarshals.
 */
package com.quarador.LEAP.Base.IO;

import java.util.HashMap;
import java.util.UUID;

import org.jabsorb.serializer.SerializerState;
import org.json.JSONArray;
import org.json.JSONObject;

public class JSONSerializer2 {
	private static JSONSerializer2 sharedInstance = new JSONSerializer2();
	private HashMap<Class<?>, JSONObject> classCache = new HashMap<Class<?>, JSONObject>();
	private org.jabsorb.JSONSerializer marshaller;

	public JSONSerializer2() {
		marshaller = new org.jabsorb.JSONSerializer();
		try {
			marshaller.registerDefaultSerializers();
		} catch (Exception err) {
			err.printStackTrace();
		}
		// Circular references are written as fixups while duplicate references are written out in
		// full. Null fields and class hints are also included in the output.
		marshaller.setFixupDuplicates(false);
		marshaller.setFixupCircRefs(true);

		marshaller.setMarshallNullAttributes(true);
		marshaller.setMarshallClassHints(true);

	}

	public static JSONSerializer2 getInstance() {
		return sharedInstance;
	}

	public String Serialize(Object obj) {
		String s = null;
		if (obj != null) {
			try {
				SerializerState marshallerState = new SerializerState();
				// Each call uses a fresh SerializerState and a random UUID as the reference key
				// for the top object. If marshalling throws, the object's own toString is returned
				// instead; a null object gives null.
				Object object = marshaller.marshall(marshallerState, null, obj, UUID.randomUUID().toString());

				if ((object != null) && (object.getClass() == JSONObject.class)) {
					JSONObject json = (JSONObject) object;
					s = json.toString();
				} else if (object != null) {
					s = object.toString();
				}
			} catch (Exception err) {
				err.printStackTrace();
				if (obj != null) {
					s = obj.toString();
				}
			}
		}
		return s;
	}

	public Object DeSerialize(String json) {
		Object deSerialize = DeSerialize(json, null);
		return deSerialize;
	}

	public Object DeSerialize(String s, Class<?> classType) {
		Object obj = s;
		// Null, empty and the literal text "null" all deserialize to null.
		if (s != null && s.length() != 0 && !s.equals("null")) {
			if (classType != null && classType == String.class) {
				// strings are returned unchanged
			} else {
				try {
					JSONObject jsonobj = null;
					JSONArray jsonArray = null;
					// A whitespace-only string makes charAt throw, and the outer catch turns that
					// into a null result.
					char firstChar = s.trim().charAt(0);
					if (classType != null) {
						if (classType.isArray()) {
							try {
								jsonArray = new JSONArray(s);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} else {
							if (firstChar == '{') {
								try {
									jsonobj = new JSONObject(s);
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						}
					} else {
						// With no target type, a leading { parses as an object and a leading [ as
						// an array, so "[1,2]" takes the JSONArray branch. Any other start, or a
						// parse error, leaves both null.
						if (firstChar == '{') {
							try {
								jsonobj = new JSONObject(s);
							} catch (Exception ex1) {
								ex1.printStackTrace();
							}
						} else {
							try {
								if (jsonobj == null && firstChar == '[') {
									jsonArray = new JSONArray(s);
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}

					SerializerState unmarshallerState = new SerializerState();
					if (jsonobj != null) {
						obj = marshaller.unmarshall(unmarshallerState, classType, jsonobj);
					} else if (jsonArray != null) {
						obj = marshaller.unmarshall(unmarshallerState, classType, jsonArray);
					} else {
						// When neither parse produced a value, the raw string itself is handed to
						// the unmarshaller.
						obj = marshaller.unmarshall(unmarshallerState, classType, s);
					}
				} catch (Exception err) {
					err.printStackTrace();
					s = null;
					obj = null;
				}
			}
		} else {
			s = null;
			obj = null;
		}
		return obj;
	}

}
