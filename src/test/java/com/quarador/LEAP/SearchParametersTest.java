package com.quarador.LEAP;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.quarador.LEAP.Base.DAL.SQLQuery.SQLOpeartionFlag;
import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.SearchParameters;

public class SearchParametersTest {

	@Test
	public void parametersTravelAsJson() {
		SearchParameters sp = new SearchParameters("notice");
		// The name "Title" is given in mixed case; it must come back lowercased.
		sp.addParameter("Title", "plan", SQLOpeartionFlag.OF_LIKEALL);
		sp.setPageNum(2);

		String json = JSONSerializer.getInstance().Serialize(sp);
		SearchParameters back = (SearchParameters) JSONSerializer.getInstance().DeSerialize(json, SearchParameters.class);

		assertEquals("notice", back.getName());
		assertEquals("title", back.getParameters()[0].getName());
		assertEquals("plan", back.getParameters()[0].getValue());
		// Flag and page number come back as Integer.
		assertEquals(Integer.valueOf(SQLOpeartionFlag.OF_LIKEALL), back.getParameters()[0].getFlag());
		assertEquals(Integer.valueOf(2), back.getPageNum());
	}
}
