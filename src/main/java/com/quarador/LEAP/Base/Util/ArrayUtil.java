/*
 * Gathers the beans of EntityBeanSet results into one list, appends array items without
 * duplicates, turns a list into an array typed by its first non-null element, grows or shrinks
 * arrays by copying, and makes shallow copies of lists and maps. The array helpers never change
 * the array passed in; they return a new one, or in remove and add2 the same reference when
 * nothing changes. The clone methods copy references only, so copies share their elements with the
 * source.
 */
package com.quarador.LEAP.Base.Util;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ArrayUtil {

    public static <T> List<T> create(T... args) {
        List<T> ret = new ArrayList<T>();
        for (int i = 0; i < args.length; i++) {
            ret.add(args[i]);
        }
        return ret;
    }

    /**
     * The fixed-arity overloads wrap their sets in an array and pass a null list, so the varargs
     * method creates and returns a fresh ArrayList.
     */
    public static List<Object> add2List(EntityBeanSet set1) {

        return add2List(null, new EntityBeanSet[] { set1 });
    }

    public static List<Object> add2List(EntityBeanSet set1, EntityBeanSet set2) {

        return add2List(null, new EntityBeanSet[] { set1, set2 });
    }

    public static List<Object> add2List(EntityBeanSet set1, EntityBeanSet set2, EntityBeanSet set3) {

        return add2List(null, new EntityBeanSet[] { set1, set2, set3 });
    }

    public static List<Object> add2List(EntityBeanSet set1, EntityBeanSet set2, EntityBeanSet set3, EntityBeanSet set4) {

        return add2List(null, new EntityBeanSet[] { set1, set2, set3, set4 });
    }

    public static List<Object> add2List(EntityBeanSet... sets) {

        return add2List(null, sets);
    }

    public static List<Object> add2List(List<Object> list, EntityBeanSet set1) {
        return add2List(list, new EntityBeanSet[] { set1 });
    }

    public static List<Object> add2List(List<Object> list, EntityBeanSet set1, EntityBeanSet set2) {
        return add2List(list, new EntityBeanSet[] { set1, set2 });
    }

    public static List<Object> add2List(List<Object> list, EntityBeanSet set1, EntityBeanSet set2, EntityBeanSet set3) {
        return add2List(list, new EntityBeanSet[] { set1, set2, set3 });
    }

    public static List<Object> add2List(List<Object> list, EntityBeanSet set1, EntityBeanSet set2, EntityBeanSet set3, EntityBeanSet set4) {
        return add2List(list, new EntityBeanSet[] { set1, set2, set3, set4 });
    }

    /**
     * 将EntityBeanSet中的数据添加的List中
     * 
     * @param list
     * @param sets
     * @return
     */
    public static List<Object> add2List(List<Object> list, EntityBeanSet... sets) {

        // A null list is replaced by a new ArrayList, so the return value is never null and
        // callers should use it rather than their argument.
        if (list == null) {

            list = new ArrayList<Object>();
        }

        if (sets == null || list == null) {

            return list;
        }

        EntityBean[] beans;

        for (int i = 0; i < sets.length; i++) {

            // Null sets and null or empty results are skipped; beans are appended in set order
            // then array order, and duplicates are kept.
            if (sets[i] == null) {

                continue;
            }

            beans = sets[i].getResult();

            if (beans == null || beans.length <= 0) {

                continue;
            }

            for (int j = 0; j < beans.length; j++) {

                list.add(beans[j]);
            }
        }

        return list;
    }

    /**
     * 将数组中的数据添加的List中(不添加重复的对象)
     * 
     * @param list
     * @param array
     * @return
     */
    public static <E> List<E> add2List(List<E> list, E[] array) {

        // Each item is checked with list.contains, which uses equals, so repeats inside the array
        // are dropped too: list [a] plus array [a, b, b] gives [a, b]. Every check scans the whole
        // list.
        if (list == null) {

            list = new ArrayList<E>();
        }

        if (array == null || list == null) {

            return list;
        }

        if (array.length <= 0) {

            return list;
        }

        for (int i = 0; i < array.length; i++) {

            if (!list.contains(array[i])) {

                list.add(array[i]);
            }
        }

        return list;
    }

    @SuppressWarnings("unchecked")
    public static <E> E[] ListToArray(List<E> list) {

        if (list == null || list.size() == 0) {
            return null;
        }

        E[] array = null;

        Class<?> classType = null, tmpclassType;

        Object arrObject;

        int index = 0;

        E obj;

        // 以第一个非空元素的类型作为数组的元素类型
        while (classType == null) {

            // Stops at the first non-null element: for [null, "x", "y"] the type is found at index
            // 1 as String.
            obj = list.get(index);

            // An element that is itself an Object[] keeps its array class, so a list of String[]
            // becomes a String[][].
            if (obj instanceof Object[]) {

                tmpclassType = obj.getClass();

                classType = tmpclassType;

            } else if (obj != null) {

                tmpclassType = obj.getClass();

                // For a non-array element getComponentType is null, so the element's own class is
                // used.
                tmpclassType = tmpclassType.getComponentType();

                if (tmpclassType == null) {

                    tmpclassType = obj.getClass();
                }

                classType = tmpclassType;
            }

            index++;

            if (index == list.size()) {

                break;
            }
        }

        if (classType == null) {

            array = (E[])list.toArray();

            return array;
        }

        // Every non-null element must be an instance of the first one's class; a String first and
        // an Integer later makes toArray throw ArrayStoreException.
        arrObject = Array.newInstance(classType, list.size());

        array = (E[])arrObject;

        list.toArray(array);

        return array;
    }

    /**
     * 集合中是否包含指定对象
     * 
     * @param array
     * @param element
     * @return
     */
    public static boolean contains(Object[] array, Object element) {

        boolean result = false;

        // A null element always gives false; otherwise array must not be null.
        if (element != null) {

            Object cur;

            for (int i = 0; i < array.length; i++) {

                cur = array[i];

                if (cur != null && cur.equals(element)) {

                    return true;
                }
            }
        }

        return result;
    }

    public static Object[] add(Object[] array, Object element) {
        Object[] ret;
        // The result is always a new Object[], even for a narrower input type, and a null element
        // is still appended.
        if (array == null || array.length == 0) {
            ret = new Object[] { element };
        } else {
            ret = new Object[array.length + 1];
            for (int i = 0; i < array.length; i++) {
                ret[i] = array[i];
            }
            ret[array.length] = element;
        }
        return ret;
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] remove(T[] array, T element) {

        if (array == null || array.length == 0) {

            return array;
        }

        // The result keeps the input's component type with room for length-1 items; the idx check
        // stops the copy from overflowing when nothing matches.
        Object[] ret = (Object[])Array.newInstance(array.getClass().getComponentType(), array.length - 1);
        T cur;
        int idx = 0;
        boolean has = false;
        for (int i = 0; i < array.length; i++) {
            cur = array[i];
            // Every equal occurrence is removed: [a, b, a] minus a leaves idx at 1 and returns
            // [b]. A null element matches nothing, so the original array comes back.
            if (cur != null && cur.equals(element)) {
                has = true;
            } else {
                if (idx < ret.length) {
                    ret[idx] = cur;
                }
                idx++;
            }
        }
        if (has) {

            return (T[])Arrays.copyOf(ret, idx);
        }
        return array;
    }

    /**
     * 新增数组 add2()
     * 
     * @param array
     * @param element
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] add2(T[] array, T element) {
        Object[] os;
        // A null element returns array unchanged, even when array is null.
        if (element != null) {
            if (array == null) {
                // With nothing to copy, the one-slot array takes element's runtime class as its
                // component type.
                os = (Object[])Array.newInstance(element.getClass(), 1);
                os[0] = element;
            } else {
                os = Arrays.copyOf(array, array.length + 1);
                os[array.length] = element;
            }
        } else {
            os = array;
        }
        return (T[])os;
    }

    /**
     * 克隆List,注意由于是引用类型，因此克隆出来的新List中的成员对象与被克隆的List的对象是同一个引用
     * 
     * @param <T>
     * 
     * @param source
     * @return
     */
    public static <T> ArrayList<T> clone(List<T> source) {

        if (source == null) {

            return null;
        }

        ArrayList<T> list = new ArrayList<T>();

        for (int i = 0; i < source.size(); i++) {

            list.add(source.get(i));
        }

        return list;
    }

    /**
     * 克隆HashMap，注意由于是引用类型，因此克隆出来新map中的成员Key，Value与被克隆的Map对象的Key,
     * Value是同样的引用对象
     * 
     * @param <K>
     * 
     * @param <V>
     * 
     * @param source
     * @return
     */
    public static <K, V> HashMap<K, V> clone(HashMap<K, V> source) {

        HashMap<K, V> ret;

        // A null source returns null; otherwise each entry goes into a new HashMap with the same
        // key and value references.
        if (source == null) {

            ret = null;

        } else {

            ret = new HashMap<K, V>();

            Map.Entry<K, V> entry;

            for (Iterator<Map.Entry<K, V>> iterator = source.entrySet().iterator(); iterator.hasNext();) {

                entry = iterator.next();

                ret.put(entry.getKey(), entry.getValue());
            }
        }

        return ret;
    }

}
