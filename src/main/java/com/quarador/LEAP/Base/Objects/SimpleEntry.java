package com.quarador.LEAP.Base.Objects;

import java.util.AbstractMap;

/** A key and value pair. */
public class SimpleEntry<K, V> extends AbstractMap.SimpleEntry<K, V>
{
	/**
	 * Adds nothing to the JDK entry. Equality and hashing are inherited.
	 */
	public SimpleEntry(K key, V value)
	{
		super(key, value);
	}
}
