package com.quarador.LWFP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.quarador.LEAP.BO.Authority.leapusertable;
import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LWFP.BLL.Cache.OrganTree.OrganTreeNode;
import com.quarador.LWFP.BLL.Cache.OrganTree.OrganizationTree;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;

public class OrganizationTreeTest {

	@Test
	public void treeFromJsonKeepsTypedNodesAndSurvivesBadSyscode() {
		leapusertable user = new leapusertable();
		user.setid("u1");
		user.setname("Zhang");
		OrganTreeNode good = new OrganTreeNode();
		good.setID("u1");
		good.setSyscode("0102");
		good.setOrgObject(user);
		OrganTreeNode bad = new OrganTreeNode();
		bad.setID("o9");
		bad.setSyscode("x-1");
		OrganizationTree tree = new OrganizationTree();
		tree.setNodes(new OrganTreeNode[] { good, bad });
		WMBRunningData data = new WMBRunningData();
		data.setOrganizationTree(tree);

		// Replacing the syscode string with JSON null checks that deserializing survives a missing
		// syscode.
		String json = JSONSerializer.getInstance().Serialize(data).replace("\"x-1\"", "null");
		WMBRunningData back = (WMBRunningData) JSONSerializer.getInstance().DeSerialize(json, WMBRunningData.class);

		assertNotNull(back);
		OrganTreeNode[] nodes = back.getOrganizationTree().getNodes();
		// orgObject must come back as a leapusertable, not a generic value.
		assertTrue(nodes[0].getOrgObject() instanceof leapusertable);
		assertEquals("Zhang", ((leapusertable) nodes[0].getOrgObject()).getname());
		// The syscode "0102" gives sysorder 102.
		assertEquals(102, nodes[0].getSysorder().intValue());
		// The node whose syscode was nulled is still kept.
		assertEquals("o9", nodes[1].getID());
	}
}
