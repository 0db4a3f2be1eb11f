package com.quarador.android;

/**
 * A menu entry kept in Global's menu list.
 */
public class listMenuInfo {
}
