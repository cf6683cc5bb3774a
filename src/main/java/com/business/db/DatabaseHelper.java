/*
 * Opens the app's SQLite database through ORMLite as one shared helper and defines the messageinfo
 * table for MessageInfoBean in code. getHelper registers that table config with DaoManager before
 * the first helper exists, so DAOs built afterwards use it. onCreate makes the table and onUpgrade
 * drops and recreates it.
 */
package com.business.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.business.bean.MessageInfoBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.field.DatabaseFieldConfig;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ORMLite 数据库帮助类. MessageInfoBean carries no annotations, so its table is described here:
 * one column per field, guid_tuisong stored as the "guid" column that MessageInfoDao queries,
 * and used as the id.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "wholesale.db";

	/**
	 * Raising this makes onUpgrade run, which drops messageinfo with all its rows and recreates it
	 * empty.
	 */
	private static final int DATABASE_VERSION = 1;

	private static DatabaseHelper instance;

	/**
	 * Built once at class load; this one config object is cached with DaoManager and used to
	 * create and drop the table.
	 */
	private static final DatabaseTableConfig<MessageInfoBean> MESSAGE_TABLE = messageTable();

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized DatabaseHelper getHelper(Context context) {
		if (instance == null) {
			// Registered only on the first call, so DAOs created afterwards take the table layout
			// from MESSAGE_TABLE.
			DaoManager.addCachedDatabaseConfigs(Collections.<DatabaseTableConfig<?>> singletonList(MESSAGE_TABLE));
			// The application context is kept rather than the caller's, since the instance
			// outlives any one activity.
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, MESSAGE_TABLE);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
		try {
			// true ignores errors, so a missing table does not stop the recreate below.
			TableUtils.dropTable(connectionSource, MESSAGE_TABLE, true);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		onCreate(database, connectionSource);
	}

	private static DatabaseTableConfig<MessageInfoBean> messageTable() {
		List<DatabaseFieldConfig> fields = new ArrayList<DatabaseFieldConfig>();
		for (String name : new String[] { "jid", "title", "j_key", "j_value", "yueducishu", "createtime",
				"shuliang" }) {
			fields.add(new DatabaseFieldConfig(name));
		}
		DatabaseFieldConfig guid = new DatabaseFieldConfig("guid_tuisong");
		guid.setColumnName("guid");
		guid.setId(true);
		fields.add(guid);
		return new DatabaseTableConfig<MessageInfoBean>(MessageInfoBean.class, "messageinfo", fields);
	}
}
