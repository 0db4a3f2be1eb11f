/*
 * Declares an empty public class with no fields or methods.
 */
package com.quarador.android.errorlog;

public class Test
{
}
