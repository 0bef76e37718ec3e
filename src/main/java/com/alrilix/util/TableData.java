/*
 * Holds the database file name, the two table names and the column names used by
 * PersistanceManager's create statements and queries, so schema and queries stay in step.
 */
package com.alrilix.util;

/**
 * This class is used to save database and table for SQLITE database
 */

public class TableData {

	// Database and table name
	public static final String DB_NAME = "CITYGUIDE_DB";
	/**
	 * These must match the table names written literally in PersistanceManager's create
	 * statements.
	 */
	public static final String TABLE_TRAINNER = "Trainner";
	public static final String TABLE_FAVORITES = "Favorites";

	// Trainner Table data
	public static final String TRAINNER_ID = "TRAINNER_id";
	/**
	 * These are the Trainner column names; the id column is also spelled literally in the create
	 * statement.
	 */
	public static final String TRAINNER_NAME = "name";
	public static final String TRAINNER_POST = "post";
	public static final String TRAINNER_IMEG = "imeg";
	public static final String TRAINNER_SHORT_DISCRIPTION = "shortDis";
	public static final String TRAINNER_LONG_DISCRIPTION = "longDisc";

	// favorites table data
	public static final String FAVORITES_ID = "Favorites_id";
	/**
	 * These feed the Favorites create statement and every projection. onCreate runs only for a new
	 * database and onUpgrade does nothing, so a renamed column would not exist in a database that
	 * is already installed.
	 */
	public static final String FAVORITES_NAME = "CompanyName";
	public static final String FAVORITES_ADDRESS = "Addres";
	public static final String FAVORITES_ZIP_CODE = "ZipCode";
	public static final String FAVORITES_CITY = "City";
	public static final String FAVORITES_DISCRIPTION = "discription";
	public static final String FAVORITES_CATEGORYLIST = "categorylist";
	public static final String FAVORITES_TYPEADRES = "typeadres";
	public static final String FAVORITES_PHONE1 = "phone1";
	public static final String FAVORITES_WEBADDRESS = "webaddress";
	public static final String FAVORITES_EMAIL = "email";
	public static final String FAVORITES_LATITUDE = "latitude";
	public static final String FAVORITES_LONGT = "longitude";

}
