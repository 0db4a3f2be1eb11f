package com.quarador.android.gps;

/**
 * Told the fix that LGpsHelper got (null when it could not be read).
 */
public interface ILGps {
	/**
	 * Implementations must check location for null before reading it.
	 */
	public void OnLGpsFinish(Location location);
}
