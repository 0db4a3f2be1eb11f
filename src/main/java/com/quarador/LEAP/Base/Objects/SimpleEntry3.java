package com.quarador.LEAP.Base.Objects;

/**
 * Mutable triple of a key and two values; nothing here checks for null, and no equals or hashCode
 * is defined, so instances compare by identity.
 */
public class SimpleEntry3<K, V, Y>
{

	K key;
	V value;
	Y value2;

	public void setKey(K key)
	{
		this.key = key;
	}

	public SimpleEntry3(K key, V value, Y value2)
	{
		this.key = key;
		this.value = value;
		this.value2 = value2;
	}

	/**
	 * Copy constructor that copies references only; the key and both values stay shared with the
	 * source entry.
	 */
	public SimpleEntry3(SimpleEntry3<K, V, Y> e)
	{
		this.key = e.getKey();
		this.value = e.getValue();
		this.value2 = e.getValue2();
	}

	/**
	 * Returns the key corresponding to this entry.
	 * 
	 * @return the key corresponding to this entry
	 */
	public K getKey()
	{
		return key;
	}

	/**
	 * Returns the value corresponding to this entry.
	 * 
	 * @return the value corresponding to this entry
	 */
	public V getValue()
	{
		return value;
	}

	/**
	 * Replaces the value of this entry with the given value.
	 * 
	 * @return the old value of this entry
	 */
	public V setValue(V value)
	{
		V oldValue = this.value;
		this.value = value;
		return oldValue;
	}

	public Y getValue2()
	{
		return value2;
	}

	public void setValue2(Y value2)
	{
		this.value2 = value2;
	}

}
