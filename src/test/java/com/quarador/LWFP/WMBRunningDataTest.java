package com.quarador.LWFP;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Mobile.Object.WMBAction;
import com.quarador.LWFP.BLL.Mobile.Object.WMBEntry;
import com.quarador.LWFP.BLL.Mobile.Object.WMBModule;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.LWFP.BLL.Mobile.Object.WMBStep;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.LWFP.BO.Extend.lwfpopinion;
import com.quarador.LWFP.BO.Extend.lwfprelatedentry;

public class WMBRunningDataTest {

	@Test
	public void runningDataTravelsAsJson() {
		WMBRunningData data = new WMBRunningData();
		WMBEntry entry = new WMBEntry();
		entry.setEntryId("e1");
		data.setEntry(entry);
		WMBStep step = new WMBStep();
		step.setStepName("draft");
		data.setCurrentStep(step);
		// The same step object serves as both the current step and the history.
		data.setHistorySteps(new WMBStep[] { step });
		WMBAction action = new WMBAction();
		action.setActionName("send");
		data.setNextActions(new WMBAction[] { action });
		EntityBean form = new EntityBean();
		form.set("title", "plan");
		WMBModule module = new WMBModule();
		module.setData(form);
		module.setChildData(new EntityBean[] { form });
		data.setModule(module);
		opinions ops = new opinions();
		ops.setMdid("yj");
		ops.setOpinions(new lwfpopinion[] { new lwfpopinion() });
		data.setOpinions(new opinions[] { ops });
		// Beans left at their defaults must still come back as one element each.
		data.setAttachments(new lwfpattachment[] { new lwfpattachment() });
		data.setRelatedentrys(new lwfprelatedentry[] { new lwfprelatedentry() });

		String json = JSONSerializer.getInstance().Serialize(data);
		WMBRunningData back = (WMBRunningData) JSONSerializer.getInstance().DeSerialize(json, WMBRunningData.class);

		assertEquals("e1", back.getEntry().getEntryId());
		assertEquals("draft", back.getHistorySteps()[0].getStepName());
		assertEquals("send", back.getNextActions()[0].getActionName());
		// The child data key "title" must read as "Title" after the round trip.
		assertEquals("plan", back.getModule().getChildData()[0].getString("Title"));
		assertEquals("yj", back.getOpinions()[0].getMdid());
		assertEquals(1, back.getAttachments().length);
	}
}
