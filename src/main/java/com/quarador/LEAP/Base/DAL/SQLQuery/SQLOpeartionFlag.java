/*
 * Encodes a query condition as one decimal number: the first digit picks how it joins the previous
 * condition (1 for and, 2 for or) and the remaining digits pick the comparison operator. getLogic,
 * getCriteria and getCriteriaFlag each split a number this way, reading static lookup maps filled
 * at class load. Example: OF_LIKEPREFIX_OR = 29 gives or, operator like and criteria number 9.
 */
package com.quarador.LEAP.Base.DAL.SQLQuery;

import java.util.HashMap;

/**
 * sql逻辑关系标识：and/or<br>
 * 操作符标识：&gt;/&gt;=/&lt;...<br>
 * and/or操作符需要结合criteria使用，否则会当做EQUAL操作符处理<br>
 * 
 */
public class SQLOpeartionFlag
{
    /**
     * Two-digit flags: leading 1 means and, second digit is the criteria number; prefix like uses
     * 19, after not-equal's 18.
     */
    public final static int OF_EQUALS       = 11;
    public final static int OF_LIKEALL      = 12;
    public final static int OF_LIKESUBFIX   = 13;
    public final static int OF_LIKEPREFIX   = 19;
    public final static int OF_GREATER      = 14;
    public final static int OF_LESS         = 15;
    public final static int OF_GREATEREQUAL = 16;
    public final static int OF_LESSEQUAL    = 17;
    public final static int OF_NOTEQUAL     = 18;

    /**
     * Same criteria numbers as above behind a leading 2, so they join with or.
     */
    public final static int OF_EQUALS_OR        = 21;
    public final static int OF_LIKEALL_OR       = 22;
    public final static int OF_LIKESUBFIX_OR    = 23;
    public final static int OF_LIKEPREFIX_OR    = 29;
    public final static int OF_GREATER_OR       = 24;
    public final static int OF_LESS_OR          = 25;
    public final static int OF_GREATEREQUAL_OR  = 26;
    public final static int OF_LESSEQUAL_OR     = 27;
    public final static int OF_NOTEQUAL_OR      = 28;

    /**
     * Three-digit flags: leading 1 or 2 for and/or, then a two-digit criteria number from 10 up.
     */
    public final static int OF_NOTLIKESUBFIX    = 110;
    public final static int OF_NOTLIKEALL       = 111;
    public final static int OF_NOTLIKEPREFIX    = 112;
    public final static int OF_ISNULL           = 113;
    public final static int OF_ISNOTNULL        = 114;
    public final static int OF_IN               = 115;
    public final static int OF_NOTIN            = 116;

    public final static int OF_NOTLIKESUBFIX_OR = 210;
    public final static int OF_NOTLIKEALL_OR    = 211;
    public final static int OF_NOTLIKEPREFIX_OR = 212;
    public final static int OF_ISNULL_OR        = 213;
    public final static int OF_ISNOTNULL_OR     = 214;
    public final static int OF_IN_OR            = 215;
    public final static int OF_NOTIN_OR         = 216;

    /**
     * Negative, so getLogic returns and and getCriteriaFlag returns 1 for it.
     */
    public final static int OF_SKIP             = -99999;

    public static final String contains                = "contains";
    public static final String like                =  "like";
    public static final String notlike                =  "not like";

    /**
     * Keyed by the leading digit of a flag.
     */
    private static HashMap<Integer, SQLLogicTypes> logicTypes = new HashMap<Integer, SQLLogicTypes>();
    
    static
    {
        logicTypes.put(1, SQLLogicTypes.AND);
        logicTypes.put(2, SQLLogicTypes.OR);
    }

    /**
     * Keyed by criteria number; the three like variants share one operator string, as do the three
     * not like variants, so only the number from getCriteriaFlag tells them apart.
     */
    private static HashMap<Integer, String> criteriaNames = new HashMap<Integer, String>();;
    static
    {
        criteriaNames.put(1, "=");// equal

        criteriaNames.put(2, like);// like all
        criteriaNames.put(3, like);// like subfix
        criteriaNames.put(4, ">");// greater

        criteriaNames.put(5, "<");// less
        criteriaNames.put(6, ">=");// equalgreater
        criteriaNames.put(7, "<=");// equalless

        criteriaNames.put(8, "<>");// notequal
        criteriaNames.put(9, like);// like prefix
        criteriaNames.put(10, notlike);// not like subfix
       
        criteriaNames.put(11, notlike);// not like all
        criteriaNames.put(12, notlike);// not like prefix
        criteriaNames.put(13, "is null");// is null


        criteriaNames.put(14, "is not null");// is not null
        criteriaNames.put(15, "in");// in
        criteriaNames.put(16, "not in");// not in
        criteriaNames.put(17, contains);// contains         
    }

    /**
     * Reads the first decimal digit. Null, negative, or a first digit other than 1 or 2 falls back
     * to and; for example 213 gives or and 35 gives and.
     */
    public static SQLLogicTypes getLogic(Integer flag)
    {
        SQLLogicTypes t;
        if (null == flag || flag < 0 || !(flag.toString().charAt(0) == '1' || flag.toString().charAt(0) == '2'))
        {
            t = logicTypes.get(1);
        }
        else
        {
            char temp = flag.toString().charAt(0);
            int f = Integer.parseInt(String.valueOf(temp));
            t = logicTypes.containsKey(f) ? logicTypes.get(f) : logicTypes.get(1);
        }
        return t;
    }

    /**
     * Drops the first digit and looks up the rest; for example 116 gives "not in", 24 gives ">"
     * and null gives "=".
     */
    public static String getCriteria(Integer flag)
    {
        String temp;
        if (flag == null)
        {
            temp = criteriaNames.get(1);
        }
        else
        {
            // A number with no entry in criteriaNames yields null.
            Integer f = Integer.parseInt(flag.toString().substring(1));
            temp = null != f ? criteriaNames.get(f) : criteriaNames.get(1);
        }
        return temp;
    }

    /**
     * Returns the criteria number alone, for callers that must tell the like variants apart. Null
     * or anything below 10, negatives included, gives 1 (equals); for example 212 gives 12.
     */
    public static Integer getCriteriaFlag(Integer flag)
    {
        Integer criteriaflag;
        if (flag == null || flag < 10)
        {
            criteriaflag = 1;
        }
        else
        {
            // Digits after the first; 19 gives 9, 116 gives 16.
            String fstr = flag.toString().substring(1);
            criteriaflag = Integer.parseInt(fstr);
            criteriaflag = criteriaflag == null ? 1 : criteriaflag;
        }
        return criteriaflag;
    }
}
