package com.quarador.LEAP.Base.Objects;

/** A cached entity that sorts by its sort flag. */
public interface ICacheableEntity<T> extends Comparable<T>
{
	T getSortFlag();

	void setSortFlag(T value);
}
