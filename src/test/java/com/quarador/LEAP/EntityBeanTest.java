/*
 * Plain JUnit tests of EntityBean and JSONSerializer. One test checks that field lookups ignore
 * key case and that getInt falls back to zero or to a given default. Two tests serialize a bean,
 * or a bean set built from a ResultSet, to JSON and read it back, checking that each value keeps
 * its Java type. The last test round-trips boxed numbers through their byte form. Every test
 * builds its own inputs, so the tests share no state.
 */
package com.quarador.LEAP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.LEAP.Base.Objects.ResultSet;
import com.quarador.LEAP.Base.Objects.ResultSetMetaData;

public class EntityBeanTest {

	@Test
	public void keysIgnoreCaseAndMissingIntIsZero() {
		EntityBean bean = new EntityBean();
		bean.set("viewName", "form1");
		bean.set("Count", "12");
		assertEquals("form1", bean.getString("ViewName"));
		assertEquals(12, bean.getInt("count"));
		// A missing key reads as 0 from the one-argument getInt instead of failing.
		assertEquals(0, bean.getInt("missing"));
		// The key exists (set as viewName) but holds "form1", which is no number, so the
		// two-argument getInt returns its default 7.
		assertEquals(7, bean.getInt("viewname", 7));
	}

	@Test
	public void roundTripsThroughJSONSerializer() {
		EntityBean child = new EntityBean();
		child.setbeanname("gwbl_child");
		child.set("id", "c1");
		EntityBean bean = new EntityBean();
		bean.setbeanname("gwbl_main");
		bean.setPks(new String[] { "id" });
		bean.set("id", "m1");
		bean.set("done", true);
		bean.set("atts", new EntityBean[] { child });
		bean.set("apk", new String[] { "a.apk" });

		// The bean carries a name, keys, a string, a boolean, a nested bean array and a string
		// array, so the round trip must restore each kind as its own Java type.
		String json = JSONSerializer.getInstance().Serialize(bean);
		EntityBean back = (EntityBean) JSONSerializer.getInstance().DeSerialize(json, EntityBean.class);

		assertEquals("gwbl_main", back.getbeanname());
		assertEquals("id", back.getPks()[0]);
		assertEquals("m1", back.getString("ID"));
		assertTrue(back.getBoolean("done"));
		assertEquals("a.apk", ((String[]) back.get("apk"))[0]);
		assertEquals("gwbl_child", ((EntityBean[]) back.get("atts"))[0].getbeanname());
		assertEquals("c1", back.getBeans("atts")[0].getString("id"));
		// Four fields were set (id, done, atts, apk); the bean name and keys do not count towards
		// size.
		assertEquals(4, back.size());
	}

	@Test
	public void resultSetBecomesBeanSetThatRoundTrips() {
		ResultSet rs = new ResultSet();
		ResultSetMetaData md = new ResultSetMetaData();
		md.setName("title");
		rs.setMetaData(new ResultSetMetaData[] { md });
		rs.setResult(new String[][] { { "a" }, { "b" } });
		rs.setResultSetName("notice");
		rs.setCount(2);

		// Each result row becomes a bean named after the result set, keyed by the metadata's
		// column name; the "TITLE" lookup below relies on keys ignoring case.
		String json = JSONSerializer.getInstance().Serialize(rs.toEntityBean());
		EntityBeanSet set = (EntityBeanSet) JSONSerializer.getInstance().DeSerialize(json, EntityBeanSet.class);

		assertEquals(2, set.getCount());
		assertEquals("b", set.get(1).getString("TITLE"));
		assertEquals("notice", set.get(1).getbeanname());
	}

	@Test
	public void numbersRoundTripThroughTheirBytes() {
		JSONSerializer js = JSONSerializer.getInstance();
		// assertEquals compares Objects here, so the result must be a boxed Integer and then a
		// Long; an equal number of the other type would fail.
		assertEquals(42, js.DeSerialize(js.SerializeAsByteArray(42), Integer.class));
		assertEquals(42L, js.DeSerialize(js.SerializeAsByteArray(42L), Long.class));
	}
}
