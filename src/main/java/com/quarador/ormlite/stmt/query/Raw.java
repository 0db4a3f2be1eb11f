/*
 * Copies a raw SQL fragment into the statement being built and queues its argument holders, in
 * order, on the shared argument list.
 */
package com.quarador.ormlite.stmt.query;

import com.quarador.ormlite.db.DatabaseType;
import com.quarador.ormlite.stmt.ArgumentHolder;

import java.util.List;

/**
 * Raw statement building.
 */
public class Raw implements Clause {

	private final String statement;
	private final ArgumentHolder[] arguments;
	
	public Raw(String statement, ArgumentHolder[] args) {
		this.statement = statement;
		this.arguments = args;
	}
	
	@Override
	public void appendSql(DatabaseType databaseType, String tableName,
			StringBuilder sb, List<ArgumentHolder> argList) {
		// The trailing space keeps the next appended clause from running into this fragment.
		sb.append(statement).append(' ');
		for (ArgumentHolder arg : arguments){
			argList.add(arg);
		}
	}
}
