/*
 * Binary searches and sorts over Lists of Comparable values. The search methods assume the list is
 * already ascending, as sort, sort2 or quickSort leave it, and stop early at a null element.
 * search finds one match, searchs widens a match to the whole run of equal values, and search2
 * returns a match's index or the insertion point.
 */
package com.quarador.LEAP.Base.Util;

import com.quarador.LEAP.Base.Objects.ICacheableEntity;
import com.quarador.LEAP.Base.Objects.SimpleEntry;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListSearchUtil {

	/**
	 * 数据为升序
	 * 
	 * @param <T>
	 * */
	public static <T extends Comparable> SimpleEntry<Integer, T> search(List<T> data, Comparable key) {
		// Returns null when data is null, empty or holds no match, or when a null element is
		// probed. With duplicates the index is whichever equal element the halving lands on, not
		// necessarily the first.
		SimpleEntry<Integer, T> returnValue = null;
		if (data != null) {
			int mid;
			int low = 0;
			int high = data.size() - 1;
			while (low <= high) {
				mid = (low + high) / 2;
				T v = data.get(mid);
				if (v != null) {
					if (v.compareTo(key) < 0) {//v < key
						low = mid + 1;
					} else if (v.compareTo(key) > 0) {
						high = mid - 1;
					} else if (v.compareTo(key) == 0) {
						returnValue = new SimpleEntry<Integer, T>(mid, v);
						break;
					}
				} else {
					break;
				}
			}
		}
		return returnValue;
	}

	/**
	 * 数据为升序
	 * */
	public static <T extends Comparable> List<SimpleEntry<Integer, T>> searchs(List<T> data, Comparable key) {
		// After one binary hit, walks left and right from mid while elements compare equal.
		// Example: {1,3,3,3,7} with key 3 hits at mid=2 and widens to the entries at 1, 2 and 3.
		// No match gives null, not an empty list.
		List<SimpleEntry<Integer, T>> returnValue = null;
		if (data != null) {
			int mid = -1;
			int low = 0;
			int high = data.size() - 1;
			boolean issucess = false;
			while (low <= high) {
				mid = (low + high) / 2;
				T v = data.get(mid);
				if (v != null) {
					if (v.compareTo(key) < 0) {//v < key
						low = mid + 1;
					} else if (v.compareTo(key) > 0) {
						high = mid - 1;
					} else if (v.compareTo(key) == 0) {
						issucess = true;
						break;
					}
				} else {
					break;
				}
			}

			if (issucess) {
				int minidx = mid;
				while (minidx - 1 >= 0) {
					if (key.compareTo(data.get(minidx - 1)) == 0) {
						minidx--;
					} else {
						break;
					}
				}
				int maxidx = mid;
				while (maxidx + 1 < data.size()) {
					if (key.compareTo(data.get(maxidx + 1)) == 0) {
						maxidx++;
					} else {
						break;
					}
				}

				returnValue = new ArrayList<SimpleEntry<Integer, T>>();
				for (int i = minidx; i <= maxidx; i++) {
					returnValue.add(new SimpleEntry<Integer, T>(i, data.get(i)));
				}
			}
		}
		return returnValue;
	}

	/**
	 * 数据为升序,如果没有找到，则定位到需要插入的位置
	 * 
	 * @param <T>
	 * @param data
	 * @param key
	 * @return 类似：1)key=45，则返回找到45的下标，如果没有找到，则返回升序集合中需要插入45的下标.. <br>
	 *         2)key=25，集合为 {1,11,15,25,28} 集合下标从小到大为{0,1,2,3,4} 则返回3 <br>
	 *         3)key=26，集合为 {1,11,15,25,28} 集合下标从小到大为{0,1,2,3,4} 则返回4 <br>
	 *
	 * */
	public static <T extends Comparable> Integer search2(List<T> data, Comparable key) {
		// issub is false after a step right (mid's value below key) and true after a step left.
		// When no match is found, the result is mid+1 in the first case and mid otherwise.
		// Example: {1,11,15,25,28} with key 30 probes 15, 25 and 28, ends with issub false at
		// mid=4 and returns 5; an empty list returns 0.
		Integer ret = null;
		if (key != null && data != null) {
			int mid = 0;
			int low = 0;
			int high = data.size() - 1;
			boolean issub = true;
			while (low <= high) {
				mid = (low + high) / 2;
				T v = data.get(mid);
				if (v != null) {
					if (v.compareTo(key) < 0) {//v < key
						low = mid + 1;
						issub = false;
					} else if (v.compareTo(key) > 0) {
						high = mid - 1;
						issub = true;
					} else if (v.compareTo(key) == 0) {
						ret = mid;
						break;
					}
				} else {
					break;
				}
			}
			if (ret == null) {
				if (!issub) {
					mid++;
				}
				ret = mid;
			}

		}
		return ret;
	}

	/**
	 * 数据为升序
	 * 
	 * @param <T>
	 * */
	public static <T extends Comparable> List<T> between(List<T> data, Comparable minkey, Comparable maxkey,
			int startIndex) {
		return null;
	}

	/**
	 * 快速排序
	 * 
	 * @param <T>
	 *            需继承自Comparable
	 * @param array
	 *            输入待排序集合
	 */
	public static <T extends Comparable> void quickSort(List<T> array) {
		quickSort(array, 0, array.size() - 1);
	}

	/**
	 * 快速排序
	 * 
	 * @param <T>
	 *            需继承自Comparable
	 * @param array
	 *            输入待排序集合
	 * @param start
	 *            参与排序的起始索引
	 * @param end
	 *            参与排序的结束索引
	 */
	public static <T extends Comparable> void quickSort(List<T> array, int start, int end) {
		// The middle element is swapped to end as the pivot. Each element smaller than it is moved
		// forward to index j, and the pivot is then swapped into j before both sides recurse.
		if (end > start) {
			int i, j;
			int sign = (start + end) / 2;
			// 标记基准数
			T tmp = array.get(end);
			array.set(end, array.get(sign));
			array.set(sign, tmp);
			j = start;
			// 遍历整个数列
			for (i = start; i <= end - 1; i++) {
				// 如果当前数小于基准数，则进行交换
				if (array.get(i).compareTo(array.get(end)) < 0) {
					tmp = array.get(i);
					// 将当前数置为下一个比基准数小的数的位置上
					array.set(i, array.get(j));
					// 将当前数赋给下一个比基准数的数的位置
					array.set(j, tmp);
					// 继续下一个数
					j++;
				}
			}
			tmp = array.get(j);
			// 将基准数置为比基准数小的最后一个数的位置
			array.set(j, array.get(end));
			// 将比基准数小的最后一个数赋给基准数
			array.set(end, tmp);
			// 比基准数的数排序
			quickSort(array, start, j);
			// 比基准数大的数排序
			quickSort(array, j + 1, end);
		}
	}

	/**
	 * 数据排序
	 * 
	 * @param <T>
	 *            需继承自Comparable
	 * */
	public static <T extends Comparable> void sort(List<T> array) {
		Collections.sort(array);
	}

	/**
	 * 数据排序
	 * 
	 * @param <T>
	 *            需实现ICacheableEntity&lt;BigDecimal&gt;
	 * */
	public static <T extends ICacheableEntity<BigDecimal>> void sort2(List<T> array) {
		Collections.sort(array, new BigDecimalCacheEntityComparator());
	}

}
