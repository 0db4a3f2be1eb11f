/*
 * Helpers that apply JSON annotations found on property read methods.
 */
package com.quarador.LEAP.Base.IO;

import com.quarador.LEAP.Base.IO.Beans.PropertyDescriptor;

import java.lang.reflect.Method;

public class JSONSerializePropertyCheck
{
	public static void SetDisplayName(PropertyDescriptor[] props)
	{
		if (props != null)
		{
			for (int i = 0; i < props.length; i++)
			{
				PropertyDescriptor prop = props[i];
				// A property whose getter carries JSONDisplayName keeps its old name as display
				// name and takes the annotation's name as its new name.
				if (prop.getReadMethod() != null && prop.getReadMethod().isAnnotationPresent(JSONDisplayName.class))
				{
					JSONDisplayName displayName = prop.getReadMethod().getAnnotation(JSONDisplayName.class);
					prop.setDisplayName(prop.getName());
					prop.setName(displayName.name());
				}
			}
		}
	}

	public static boolean check(Method method)
	{
		// True only for a non-null method that lacks IGnoreJSONSerialize.
		return method != null && !method.isAnnotationPresent(IGnoreJSONSerialize.class);
	}
}
