package com.quarador.android;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.quarador.LEAP.Base.DAL.SQLQuery.SQLOpeartionFlag;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.android.sql.LSqlHelper;

@RunWith(RobolectricTestRunner.class)
public class SqlHelperTest {

	private static EntityBean draft(String id, String title) {
		EntityBean b = new EntityBean();
		b.setbeanname("draft");
		b.set("id", id);
		b.set("title", title);
		return b;
	}

	@Test
	public void beansAreStoredAndFoundByTheirParameters() {
		LSqlHelper db = new LSqlHelper(RuntimeEnvironment.getApplication(), "local.db");
		// CreatTable must report true when it creates the table.
		assertTrue(db.CreatTable("create table draft(id text primary key, title text)", "draft"));
		db.insert(draft("1", "请假"));
		db.insert(draft("2", "出差"));
		SearchParameters sp = new SearchParameters("draft");
		sp.addParameter("title", "出差", SQLOpeartionFlag.OF_EQUALS);
		sp.setOrder("id");
		EntityBean[] found = db.select(sp);
		assertEquals(1, found.length);
		// The row is read back under "ID" although the column was written as "id". The select
		// returns the key in upper case.
		assertEquals("2", found[0].getString("ID"));
		// getCount counts every row of the table, not only the rows the search matched.
		assertEquals(2, db.getCount("draft"));
		db.closeDB();
	}

	@Test
	public void aSearchWithoutOrderFindsTheRows() {
		LSqlHelper db = new LSqlHelper(RuntimeEnvironment.getApplication(), "local.db");
		assertTrue(db.CreatTable("create table draft(id text primary key, title text)", "draft"));
		db.insert(draft("1", "请假"));
		db.insert(draft("2", "出差"));
		// A search with no parameter and no order must still return every row, not null.
		EntityBean[] found = db.select(new SearchParameters("draft"));
		assertNotNull(found);
		assertEquals(2, found.length);
		db.closeDB();
	}
}
