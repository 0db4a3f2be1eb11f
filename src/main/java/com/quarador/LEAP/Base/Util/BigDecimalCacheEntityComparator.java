/*
 * Orders cacheable entities ascending by their BigDecimal sort flag, so the lowest flag sorts
 * first.
 */
package com.quarador.LEAP.Base.Util;

import com.quarador.LEAP.Base.Objects.ICacheableEntity;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * 
 * 
 * <pre>
 * 描述：实现按照排序索引由低到高的方式进行循序的比较器
 * </pre>
 * 
 * @param <T>
 */
public class BigDecimalCacheEntityComparator<T extends ICacheableEntity<BigDecimal>> implements Comparator<T> {

    @Override
    public int compare(T o1, T o2) {
        // compareTo ignores scale, so flags 1.0 and 1.00 tie.
        return ((BigDecimal)o1.getSortFlag()).compareTo((BigDecimal)o2.getSortFlag());
    }

}
