/*
 * Wraps one SQLiteOpenHelper for the file named by DATABASE_NAME: the helper's onCreate builds six
 * tables the first time the file is opened, and each public method turns its arguments into
 * ContentValues and inserts, updates or deletes rows. open() must run before any write, because
 * every writer uses the db handle it sets, and ClosingDatabase() closes that handle through the
 * helper. Device and scenario rows hang off a parent by the integer columns foreign_key and
 * foreign_key2, and the matching delete methods drop every row with that key, so a caller can
 * replace a whole set by deleting and then adding. Column names written here must match the create
 * statements exactly, since Loginscreen reads them back by name.
 */
package com.melmeria.mid.android.imscp;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database "imsAdDBB": it creates the tables that the screens also query raw, and
 * writes the rows a logout saves (user, devices, AC settings, scenarios) and the downloaded images.
 */
public class AABDatabaseManager {
	/**
	 * Package-visible so Loginscreen can open the same file with openOrCreateDatabase and run raw
	 * queries on it.
	 */
	static final String DATABASE_NAME = "imsAdDBB";
	/**
	 * SQLiteOpenHelper runs onCreate only when the file does not exist yet, and onUpgrade does
	 * nothing, so a table added in onCreate reaches only installs that create the file fresh.
	 */
	private static final int DATABASE_VERSION = 1;

	private final DatabaseHelper helper;
	/**
	 * Null until open() runs; every write method dereferences it, so calling one first throws
	 * NullPointerException.
	 */
	private SQLiteDatabase db;

	public AABDatabaseManager(Context context) {
		helper = new DatabaseHelper(context);
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	/**
	 * Closing the helper also closes the handle that open() took, so open() must run again before
	 * further writes.
	 */
	public void ClosingDatabase() {
		helper.close();
	}

	/**
	 * The macid argument is stored in column imvgid and gatewaymode in column mode, the names that
	 * localLogin reads back.
	 */
	public void addRow(String customerid, String userid, String password, String ipadress, String macid, String gatewaymode) {
		db.insert("user_data", null, user(customerid, userid, password, ipadress, macid, gatewaymode));
	}

	/**
	 * Rewrites every user column of the row whose _id is rowId; an unknown id matches no row and
	 * changes nothing.
	 */
	public void updateRow(int rowId, String customerid, String userid, String password, String ipadress, String macid, String gatewaymode) {
		db.update("user_data", user(customerid, userid, password, ipadress, macid, gatewaymode), "_id = ?", new String[] { String.valueOf(rowId) });
	}

	/**
	 * One row per device, tied to its parent by foreignKey; deviceLeft and deviceTop are stored as
	 * integers, while every other field, OrderOfDevice included, is text.
	 */
	public void addDeviceRow(int foreignKey, String deviceid, String devicename, String devicetype, String devicelocation, String devicestatus,
			String devicelevelstatus, String deviceenablestatus, String deviceicon, String devicebattery, String devicearmresponse,
			int deviceLeft, int deviceTop, String devicelocationIconName, String deviceModelNumber, String OrderOfDevice) {
		ContentValues values = new ContentValues();
		values.put("foreign_key", foreignKey);
		values.put("device_id", deviceid);
		values.put("device_name", devicename);
		values.put("device_type", devicetype);
		values.put("device_location", devicelocation);
		values.put("device_status", devicestatus);
		values.put("device_level_status", devicelevelstatus);
		values.put("device_enable_status", deviceenablestatus);
		values.put("device_icon", deviceicon);
		values.put("device_battery", devicebattery);
		values.put("device_arm_response", devicearmresponse);
		values.put("device_left", deviceLeft);
		values.put("device_top", deviceTop);
		values.put("location_icon_name", devicelocationIconName);
		values.put("device_Model", deviceModelNumber);
		values.put("OrderOfDevice", OrderOfDevice);
		db.insert("device_data", null, values);
	}

	/**
	 * Removes all devices under this key in one statement, which is what lets a caller replace a
	 * parent's device list before adding the new rows.
	 */
	public void deleteDeviceRows(int foreignKey) {
		db.delete("device_data", "foreign_key = ?", new String[] { String.valueOf(foreignKey) });
	}

	/**
	 * Several rows can share scenario_name and scenario_id, one for each action of the scenario.
	 */
	public void addScenarioRow(int foreignKey2, String scenarioName, String deviceId, String eventName, String level, String scenarioDesc, int scenarioId) {
		ContentValues values = new ContentValues();
		values.put("foreign_key2", foreignKey2);
		values.put("scenario_name", scenarioName);
		values.put("device_id", deviceId);
		values.put("event_name", eventName);
		values.put("level", level);
		values.put("scenario_desc", scenarioDesc);
		values.put("scenario_id", scenarioId);
		db.insert("scenario_data", null, values);
	}

	/** Saves a scenario as one row per action (its device, event and level), or one "NA" row when it has none. */
	public void addScenarioRow(int foreignKey2, ScenarioData scenario) {
		// deviceid, eventname and level are read as parallel arrays of the same length. Two device
		// ids give two rows; zero give one row with "NA" in device_id, event_name and level, and
		// the loop below then runs no times, so the scenario is never written twice.
		if (scenario.deviceid.length == 0)
			addScenarioRow(foreignKey2, scenario.scenarioname, "NA", "NA", "NA", scenario.scenariodesc, scenario.scenarioId);
		for (int i = 0; i < scenario.deviceid.length; i++)
			addScenarioRow(foreignKey2, scenario.scenarioname, scenario.deviceid[i], scenario.eventname[i], scenario.level[i], scenario.scenariodesc, scenario.scenarioId);
	}

	public void deleteScenarioRows(int foreignKey2) {
		db.delete("scenario_data", "foreign_key2 = ?", new String[] { String.valueOf(foreignKey2) });
	}

	/**
	 * Rewrites the device, mode, fan speed and swing of the AC row whose _id is rowId.
	 */
	public void UpdateACConfig(int rowId, String device, String mode, String fanSpeed, String swing) {
		db.update("AcConfiguration", acConfig(device, mode, fanSpeed, swing), "_id = ?", new String[] { String.valueOf(rowId) });
	}

	public void StoreNewACConfiguration(String device, String mode, String fanSpeed, String swing) {
		db.insert("AcConfiguration", null, acConfig(device, mode, fanSpeed, swing));
	}

	/**
	 * The whole byte array goes into one blob column of a single row.
	 */
	public void addImageRow(String imageName, byte[] image) {
		ContentValues values = new ContentValues();
		values.put("image_name", imageName);
		values.put("image", image);
		db.insert("image_data", null, values);
	}

	/**
	 * Like addImageRow, but it also stores the location name and writes to the separate
	 * uploadedimages table.
	 */
	public void NewUploadedImageRow(String locationName, String imageName, byte[] image) {
		ContentValues values = new ContentValues();
		values.put("locationname", locationName);
		values.put("image_name", imageName);
		values.put("image", image);
		db.insert("uploadedimages", null, values);
	}

	/**
	 * Shared by addRow and updateRow, so inserts and updates always use the same column mapping.
	 */
	private static ContentValues user(String customerid, String userid, String password, String ipadress, String macid, String gatewaymode) {
		ContentValues values = new ContentValues();
		values.put("customer_id", customerid);
		values.put("user_id", userid);
		values.put("password", password);
		values.put("ipadress", ipadress);
		values.put("imvgid", macid);
		values.put("mode", gatewaymode);
		return values;
	}

	private static ContentValues acConfig(String device, String mode, String fanSpeed, String swing) {
		ContentValues values = new ContentValues();
		values.put("Device", device);
		values.put("ACMode", mode);
		values.put("FanSpeed", fanSpeed);
		values.put("Swing", swing);
		return values;
	}

	/**
	 * getWritableDatabase in open() is the call that creates the file and runs onCreate when the
	 * file is missing.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Each table's autoincrement _id is the key that updateRow, UpdateACConfig and
			// localLogin use.
			db.execSQL("create table user_data (_id integer primary key autoincrement, customer_id text, user_id text, password text, ipadress text, imvgid text, mode text)");
			db.execSQL("create table device_data (_id integer primary key autoincrement, foreign_key integer, device_id text, device_name text, device_type text, device_location text, device_status text, device_level_status text, device_enable_status text, device_icon text, device_battery text, device_arm_response text, device_left integer, device_top integer, location_icon_name text, device_Model text, OrderOfDevice text)");
			db.execSQL("create table scenario_data (_id integer primary key autoincrement, foreign_key2 integer, scenario_name text, device_id text, event_name text, level text, scenario_desc text, scenario_id integer)");
			db.execSQL("create table image_data (_id integer primary key autoincrement, image_name text, image blob)");
			db.execSQL("create table uploadedimages (_id integer primary key autoincrement, locationname text, image_name text, image blob)");
			db.execSQL("create table AcConfiguration (_id integer primary key autoincrement, Device text, ACMode text, FanSpeed text, Swing text)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
