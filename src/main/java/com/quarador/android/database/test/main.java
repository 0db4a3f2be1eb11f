package com.quarador.android.database.test;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.quarador.android.database.LDBHelper;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

public class main extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// create table
		LDBHelper.createTable(this, Book.class);

		// drop table
		LDBHelper.dropTable(this, Book.class, true);

		// create data

		Book b = new Book();

		// Only this book gets an id; b1 below is created without one.
		b.setId(getUUID());

		b.setName("bookName");

		LDBHelper.create(this, Book.class, b);

		Book b1 = new Book();

		b1.setName("bookName1");

		LDBHelper.create(this, Book.class, b1);

		// query for all

		List<Book> list = LDBHelper.queryForAll(this, Book.class);

		for (Book book : list) {

			// do some with your code

		}

		// query for equals

		List<Book> listEq = LDBHelper.queryForEq(this, Book.class, "name",
				"bookName");

		for (Book book : listEq) {

			// do some with your code

		}

		// query with column condition

		try {

			QueryBuilder<Book, ?> qb = LDBHelper.getQueryBuilder(this,
					Book.class);

			// "your uuid" is a sample value, so this query only finds a row whose id really is
			// that string.
			qb.where().eq("name", "bookName").and().eq("id", "your uuid");

			List<Book> booklist = LDBHelper.query(this, Book.class, qb.prepare());

			for (Book book : booklist) {

				// do some with your code

			}
		} catch (SQLException e) {
		}

		// query with raw string

		/*
		 * demo with string type
		 */

		String query = "SELECT * FROM Book";

		GenericRawResults<String[]> Str_result = LDBHelper.queryRaw(this,
				Book.class, query);

		if (Str_result != null) {

			for (String[] r : Str_result) // 原生查询出来的结果为String[]

			{

				// The columns follow the table's column order, so r[0] and r[1] must match the
				// first two fields of Book.
				Log.e("Book", r[0] + " " + r[1]); // 通过下标来访问结果集内各列

			}

		}

		/*
		 * demo with object type
		 */

		String query1 = "SELECT Book.* FROM Book INNER JOIN Student ON Student.id=Book.id";

		// The mapper reads columns by position, so it depends on Book.* listing id first and name
		// second.
		RawRowMapper<Book> tmp = new RawRowMapper<Book>() {
			@Override
			public Book mapRow(String[] columnNames, String[] resultColumns)
					throws SQLException {

				Book b = new Book();

				b.setId(resultColumns[0]);

				b.setName(resultColumns[1]);

				return b;

			}
		};

		GenericRawResults<Book> grRusult = LDBHelper.queryRaw(this, Book.class,
				query1, tmp);

		if (grRusult != null) {

			for (Book item : grRusult) {

				Log.e("db", item.getId() + " " + item.getName());

			}
		}

		/*
		 * update
		 */

		Book b2 = new Book();

		// The update finds its row by this id, so nothing changes unless a row with this id
		// exists.
		b2.setId("your uuid");

		b2.setName("bookName new");

		LDBHelper.update(this, Book.class, b2);

		/*
		 * delete many
		 */

		LDBHelper.delete(this, Book.class, LDBHelper.queryForAll(this, Book.class));

		/*
		 * delete all
		 */

		LDBHelper.deleteAll(this, Book.class);

		/*
		 * delete with query
		 */

		try {
			// The delete builder reads the name column, so it must run before the ALTER TABLE
			// below drops that column.
			DeleteBuilder<Book, ?> db = LDBHelper.getDeleteBuilder(this,
					Book.class);

			db.where().eq("name", "bookName new");

			LDBHelper.delete(this, Book.class, db.prepare());

		} catch (SQLException e) {
		}

		/*
		 * execute raw sql
		 */

		String sql = "ALTER TABLE Book DROP COLUMN name";
		// you can do other things with your sql

		LDBHelper.executeRaw(this, Book.class, sql);

		/*
		 * updateDatabase
		 */

		// When your database has any changes, you can do the following code :
		LDBHelper.getTableVision(this, Book.class);
		// The version number is set by the caller, so raise it each time the table's layout
		// changes.
		LDBHelper.setTableVision(this, Book.class, 2);
		LDBHelper.getTableVision(this, Book.class);
	}

	/**
	 * This returns a random UUID with its dashes removed, giving 32 hex characters for use as an
	 * id.
	 */
	private String getUUID() {

		return UUID.randomUUID().toString().replaceAll("-", "");

	}
}
