package com.quarador.LWFP.BLL;

import com.quarador.LWFP.BO.Extend.lwfpaction;
import com.quarador.LWFP.BO.Extend.lwfpflow;

/** Look-ups in a flow definition. */
public class WFUtil
{
	/** The action of the flow with the given id, or null. */
	public static lwfpaction getAction(lwfpflow flow, String actionId)
	{
		lwfpaction[] actions = flow == null ? null : flow.getActions();
		for (int i = 0; actions != null && i < actions.length; i++)
		{
			// Null entries are skipped. When ids repeat, the first match wins, and a null actionId
			// finds nothing.
			if (actions[i] != null && actionId != null && actionId.equals(actions[i].getactionid()))
			{
				return actions[i];
			}
		}
		return null;
	}
}
