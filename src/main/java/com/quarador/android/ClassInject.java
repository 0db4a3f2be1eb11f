package com.quarador.android;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * 类注入: 把子加载器的 dexElements 追加到目标加载器的 dexElements 之后
 */
public class ClassInject {
	/**
	 * Appends the sub loader's dexElements after the target's, so classes the target already
	 * provides are still found first. Returns true only when the new array was written back.
	 */
	public boolean inject(PathClassLoader targetClassLoader, DexClassLoader subClassLoader) {
		if (targetClassLoader == null || subClassLoader == null)
			return false;

		try {
			Object tar_pathlist = getPathList(targetClassLoader);
			Object sub_pathlist = getPathList(subClassLoader);

			if (tar_pathlist == null || sub_pathlist == null)
				return false;

			Object tar_elements = getDexElements(tar_pathlist);
			Object sub_elements = getDexElements(sub_pathlist);

			if (tar_elements == null || sub_elements == null)
				return false;

			// Returns null when either array is empty, so an empty target or sub loader counts as
			// a failure.
			Object arrays = mergeArrays(tar_elements, sub_elements);

			if (arrays == null)
				return false;

			// The write comes last, so any earlier failure leaves the target loader untouched.
			setFieldValue(tar_pathlist, tar_pathlist.getClass(), "dexElements", arrays);
			return true;

		} catch (Exception e) {
		} finally {
		}
		return false;
	}

	private Object getPathList(Object baseDexClassLoader) {
		if (baseDexClassLoader == null)
			return null;

		try {
			// pathList is declared on BaseDexClassLoader, not on its subclasses, so
			// getDeclaredField must be asked of that class.
			return getFieldValue(baseDexClassLoader, Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
		} catch (Exception e) {
		} finally {
		}

		return null;
	}

	private Object getDexElements(Object pathList) {
		try {
			if (pathList == null || pathList.getClass() == null)
				return null;

			return getFieldValue(pathList, pathList.getClass(), "dexElements");
		} catch (Exception e) {
		} finally {
		}

		return null;
	}

	private Object getFieldValue(Object obj, Class<?> cls, String fieldName) {
		if (obj == null || cls == null || fieldName == null)
			return null;

		try {
			Field filed = cls.getDeclaredField(fieldName);

			if (filed != null) {
				filed.setAccessible(true);
				return filed.get(obj);
			}
		} catch (Exception e) {
		} finally {
		}

		return null;
	}

	private void setFieldValue(Object obj, Class<?> cls, String fieldName, Object value) {
		if (obj == null || cls == null || fieldName == null || value == null)
			return;

		try {
			Field filed = cls.getDeclaredField(fieldName);

			if (filed != null) {
				filed.setAccessible(true);
				filed.set(obj, value);
			}
		} catch (Exception e) {
		} finally {
		}
		return;
	}

	private Object mergeArrays(Object tar, Object sub) {
		try {
			if (tar == null || sub == null)
				return null;

			int tar_len = 0;
			int sub_len = 0;

			tar_len = Array.getLength(tar);
			sub_len = Array.getLength(sub);

			if (tar_len <= 0 || sub_len <= 0)
				return null;

			Class<?> componentType = tar.getClass().getComponentType();

			if (componentType == null)
				return null;

			// The element type comes from the target array, so the merged array can be assigned
			// back to its dexElements field.
			Object array = Array.newInstance(componentType, tar_len + sub_len);

			if (array == null)
				return null;

			// Target elements take indexes 0..tar_len-1 and sub elements follow. Example: 3 target
			// and 2 sub elements give indexes 0-2 and 3-4.
			for (int i = 0; i < tar_len + sub_len; ++i) {
				if (i < tar_len) {
					Array.set(array, i, Array.get(tar, i));
				} else {
					Array.set(array, i, Array.get(sub, i - tar_len));
				}
			}

			return array;
		} catch (Exception e) {
		} finally {
		}
		return null;
	}
}
