/*
 * Names the database file and the two tables that MyDatabaseHelper creates and queries.
 */
package com.alrilix.localDB;

public class TableData {
	public static final String DATABASE_NAME = "DATABASE_CITYGUIDE";
	public static final int DATABASE_VERSION = 1;
	
	public static final String DATABASE_PROVIENCE_TABLE = "Provience_Table";
	public static final String DATABASE_TIME_STAMP_CITY = "Time_Table";
}
