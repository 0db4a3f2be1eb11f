/*
 * Names the two ways to join conditions and maps each to its lowercase SQL keyword; a null value
 * gives null.
 */
package com.quarador.LEAP.Base.DAL.SQLQuery;

public enum SQLLogicTypes
{
    AND, OR;

    public static String toString(SQLLogicTypes value)
    {
        if (value == AND)
        {
            return "and";
        }
        else if (value == OR)
        {
            return "or";
        }
        return null;
    }
}
