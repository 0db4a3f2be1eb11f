package com.quarador.bbt.phone.plugins.chat.util;

import com.quarador.android.util.IntenetUtil;

/**
 * The chat's name for the framework's network check: getNetworkState(Context) is IntenetUtil's
 * (0 none, 1 Wi-Fi, 2 mobile).
 */
public class NetUtil extends IntenetUtil {
}
