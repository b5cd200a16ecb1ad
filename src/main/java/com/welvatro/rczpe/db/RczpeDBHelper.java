/*
 * Creates and versions the local SQLite database rczpe.db through Android's SQLiteOpenHelper,
 * which calls onCreate when the file does not yet exist and onUpgrade when the stored schema
 * version is below the one passed to the constructor. The table names are protected constants so
 * that subclasses and classes in this package build their queries against the same names. onCreate
 * builds five tables, and onUpgrade rebuilds only the system-parameter table.
 */
package com.welvatro.rczpe.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RczpeDBHelper extends SQLiteOpenHelper {

	private static final String DBNAME = "rczpe.db";
	/**
	 * Only this table declares a primary key; the other four keep duplicate rows exactly as they
	 * are inserted.
	 */
	protected static final String SYSINITINFO = "sysinfo";
	protected static final String USER = "user";
	protected static final String SYS_CASCADE_SEARCH = "sys_cascade_search";
	protected static final String DICTIONARY = "dictionary";
	protected static final String VISIT_CITYS = "visit_citys";

	public RczpeDBHelper(Context context) {
		// Raising this number makes the framework run onUpgrade on devices that hold an older
		// database, while lowering it makes opening an existing newer database fail.
		super(context, DBNAME, null, 3);// 版本
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// ---系统参数
		String sys = "SYS_WEB_SERVICE text,SYS_PLUGINS text,START_IMG text,"
				+ "ANDROID_MUST_UPDATE text,ANDROID_LAST_VERSION text,SYS_CHAT_IP text,SYS_CHAR_PORT text,"
				+ "SYS_PAGESIZE int,SYS_SERVICE_PHONE text,ANDROID_UPDATE_URL text,MSG_INVITE text,"
				+ "START_AD_IMGURL text,START_AD_WEBURL text,FIELD_UPDATE_DATE text,ABOUTUS text,"
				+ "AGREEMENTUNIT text,AGREEMENTTALENT text,QUESTIONSUNIT text,QUESTIONSTALENT text,"
				+ "SHAREUNIT text,SHARETALENT text";
		String sysSQL = "create table " + SYSINITINFO + " (id integer primary key,"
				+ sys + ")";
		db.execSQL(sysSQL);
		// ---用户
		String user = "id text,token text,username text,password text";
		String userSQL = "create table " + USER + " (" + user + ")";
		db.execSQL(userSQL);
		// --历史搜索
		String search = "searchname text";
		String searchSQL = "create table " + SYS_CASCADE_SEARCH + " (" + search
				+ ")";
		db.execSQL(searchSQL);
		// --数据字典
		String dic = "ID text,FIELD_NAME text,FIELD_VALUE text,SORT text";
		String dicSQL = "create table " + DICTIONARY + " (" + dic + ")";
		db.execSQL(dicSQL);
		// 城市遍历
		String citys = "ID text,NAME text,PARENTID text,SORT text,charindex text";
		String citysSQL = "create table " + VISIT_CITYS + " (" + citys + ")";
		db.execSQL(citysSQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// ---系统参数
		String sql = "drop table " + SYSINITINFO;
		db.execSQL(sql);
		String sys = "SYS_WEB_SERVICE text,SYS_PLUGINS text,START_IMG text,"
				+ "ANDROID_MUST_UPDATE text,ANDROID_LAST_VERSION text,SYS_CHAT_IP text,SYS_CHAR_PORT text,"
				+ "SYS_PAGESIZE int,SYS_SERVICE_PHONE text,ANDROID_UPDATE_URL text,MSG_INVITE text,"
				+ "START_AD_IMGURL text,START_AD_WEBURL text,FIELD_UPDATE_DATE text,ABOUTUS text,"
				+ "AGREEMENTUNIT text,AGREEMENTTALENT text,QUESTIONSUNIT text,QUESTIONSTALENT text,"
				+ "SHAREUNIT text,SHARETALENT text";
		String sysSQL = "create table " + SYSINITINFO + " (id integer primary key,"
				+ sys + ")";
		db.execSQL(sysSQL);
	}

}
