/*
 * One button runs the login: once all fields are filled, it either looks up the saved user_data
 * row (local mode, Wi-Fi only) or posts the credentials to the server from a worker thread
 * (internet mode). Results travel in static fields such as customerid, userid, password,
 * defaulturl, status, nodelength and the gateway fields, which other classes read directly, so
 * they hold the values of the last login. Both paths end in startTab, which writes the session to
 * the preferences and replaces this screen with the Tab screen; the local path first opens the UDP
 * socket and starts the receiver thread.
 */
package com.melmeria.mid.android.imscp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.melmeria.mid.android.imscp.util.Constants;

import java.net.DatagramSocket;
import java.net.SocketException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The login screen: a local login against a user that an earlier internet session saved, or an
 * internet login against the monitoring server at the given address.
 */
public class Loginscreen extends Activity {
	/**
	 * Preferences file shared across screens; VideoActivity declares the same name.
	 */
	public static final String prefname = "ImsAndroid";
	public static String customerid, userid, password;
	/**
	 * The "host:port" string that XMLfunctions.server builds its URLs from; it is replaced by the
	 * typed address before each internet login.
	 */
	public static String defaulturl = "monitor.example:8080";
	/**
	 * Reset to "" at the start of getLogin, then set to the status text of the reply.
	 */
	public static String status;
	public static String currentmacid, dbrowid, databaseipadress, gatewaymode;
	/**
	 * Bound by localLogin to SplashScreen.UdpMessageReceiver_PORT and handed to the receiver
	 * thread.
	 */
	public static DatagramSocket UDPMessageReceiver;
	public static boolean LogOut;
	/**
	 * Count of imonitor elements in the last login reply; 0 means there was no usable reply, which
	 * the button reports as no internet.
	 */
	static int nodelength;

	EditText customer, username, pass, cms;
	RadioButton local;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		setTitle(Constants.LoginTitle);
		SharedPreferences app_preferences = getSharedPreferences(prefname, Context.MODE_PRIVATE);
		customer = (EditText) findViewById(R.id.customer);
		username = (EditText) findViewById(R.id.username);
		pass = (EditText) findViewById(R.id.password);
		cms = (EditText) findViewById(R.id.cms);
		local = (RadioButton) findViewById(R.id.radio0);
		customer.setHint(Constants.CustomerID);
		username.setHint(Constants.Username);
		pass.setHint(Constants.Password);
		// The saved address fills the field, falling back to defaulturl. A saved mode of 0 checks
		// the local radio button; any other value, including no saved value (1), checks internet.
		cms.setText(app_preferences.getString("defaulturl", defaulturl));
		((RadioButton) findViewById(app_preferences.getInt("mode", 1) == 0 ? R.id.radio0 : R.id.radio1)).setChecked(true);
		((Button) findViewById(R.id.login)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Customer and user are trimmed, but the password is kept exactly as typed.
				customerid = customer.getText().toString().trim();
				userid = username.getText().toString().trim();
				password = pass.getText().toString();
				// The server address is required only for internet login.
				if (customerid.length() == 0 || userid.length() == 0 || password.length() == 0
						|| (!local.isChecked() && cms.getText().toString().trim().length() == 0)) {
					show(Constants.LoginNoInput);
				} else if (local.isChecked()) {
					localLogin();
				} else {
					defaulturl = cms.getText().toString().trim();
					// The button stays disabled until the result is handled on the UI thread, so a
					// second tap cannot start a parallel login.
					v.setEnabled(false);
					// getLogin blocks on HTTP, so it runs on this thread; only the dialog or
					// startTab is posted back to the UI thread.
					new Thread() {
						public void run() {
							getLogin();
							runOnUiThread(new Runnable() {
								public void run() {
									findViewById(R.id.login).setEnabled(true);
									// nodelength is checked before status, so an unreachable
									// server shows LoginNoInternet rather than LoginError; the
									// match on "success" is case-sensitive.
									if (nodelength == 0)
										show(Constants.LoginNoInternet);
									else if (status.equals("success"))
										startTab(1, null);
									else
										show(Constants.LoginError);
								}
							});
						}
					}.start();
				}
			}
		});
	}

	/** Asks the monitoring server at defaulturl whether the credentials are valid; nodelength stays 0 when it can't be reached. */
	public static void getLogin() {
		// Every value is HTML-escaped so that a character such as < or & in a credential cannot
		// break the request, e.g. a password a<b is sent as a&lt;b.
		String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor><customer>" + TextUtils.htmlEncode(customerid)
				+ "</customer><userid>" + TextUtils.htmlEncode(userid) + "</userid><password>" + TextUtils.htmlEncode(password)
				+ "</password></imonitor>";
		// server() answers with an imonitor document even on failure; XMLfromString yields null
		// only for empty or malformed text.
		Document doc = XMLfunctions.XMLfromString(XMLfunctions.getLoginResponse(xml));
		// Reset before parsing so a failed attempt never keeps the previous login's success.
		nodelength = 0;
		status = "";
		// A message starting with "error", as serverError builds it, leaves nodelength at 0. A
		// reply without a message element gives "" and passes.
		if (doc != null && !XMLfunctions.getValue(doc.getDocumentElement(), "message").startsWith("error")) {
			NodeList nodes = doc.getElementsByTagName("imonitor");
			nodelength = nodes.getLength();
			// When there are several imonitor elements, the last one's status is the one kept.
			for (int i = 0; i < nodelength; i++)
				status = XMLfunctions.getValue((org.w3c.dom.Element) nodes.item(i), "status");
		}
	}

	public static int getNodelength() {
		return nodelength;
	}

	/** Logs in against the gateway on the LAN with a user that an internet session saved. */
	void localLogin() {
		// Local login needs Wi-Fi because the gateway is reached on the LAN.
		NetworkInfo wifi = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifi == null || !wifi.isConnected()) {
			show(Constants.NoWifi);
			return;
		}
		// Opening through the manager runs its onCreate on first use, so the user_data table
		// exists before the raw query below.
		AABDatabaseManager db = new AABDatabaseManager(getApplicationContext());
		db.open();
		SQLiteDatabase myDataBase = getApplicationContext().openOrCreateDatabase(AABDatabaseManager.DATABASE_NAME, MODE_PRIVATE, null);
		// The bound parameters must match all three values exactly, so any difference in case or
		// spacing finds no row.
		Cursor c = myDataBase.rawQuery(" select * from user_data where customer_id = ? and user_id = ? and password = ?", new String[] { customerid, userid, password });
		boolean found = c.moveToFirst();
		if (found) {
			dbrowid = c.getString(c.getColumnIndex("_id"));
			// The chained assignments also set LocationWiseNew's macid and ipadress, so that
			// screen talks to the same gateway.
			currentmacid = LocationWiseNew.macid = c.getString(c.getColumnIndex("imvgid"));
			databaseipadress = LocationWiseNew.ipadress = c.getString(c.getColumnIndex("ipadress"));
			gatewaymode = c.getString(c.getColumnIndex("mode"));
		}
		// Everything is closed before the not-found return, so a failed attempt leaves no handle
		// open.
		c.close();
		myDataBase.close();
		db.ClosingDatabase();
		if (!found) {
			show(Constants.LocalLoginError);
			return;
		}
		LogOut = false;
		// A failure to bind the port is logged, and the login still goes on.
		try {
			UDPMessageReceiver = new DatagramSocket(SplashScreen.UdpMessageReceiver_PORT);
		} catch (SocketException e) {
			Log.e("", "Received Socket exeption");
			e.printStackTrace();
		}
		try {
			new UdpMessageReceiver(UDPMessageReceiver).start();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		// Mode 0 and the saved gateway address are stored, so later screens address the gateway
		// directly.
		startTab(0, databaseipadress);
	}

	/** Saves the session the other screens read and opens the tabs. */
	void startTab(int mode, String ip) {
		SharedPreferences.Editor editor = getSharedPreferences(prefname, Context.MODE_PRIVATE).edit();
		editor.putInt("session", 1);
		editor.putString("customerid", customerid);
		editor.putString("userid", userid);
		editor.putString("password", password);
		editor.putString("defaulturl", defaulturl);
		editor.putInt("mode", mode);
		editor.putInt("login_status", 1);
		// Only the local path passes an address; an internet login leaves any earlier IP value in
		// place.
		if (ip != null)
			editor.putString("IP", ip);
		// commit() writes the values before the Tab screen is started below.
		editor.commit();
		Intent i = new Intent(getApplicationContext(), Tab.class);
		i.putExtra("useridkey", userid);
		i.putExtra("customeridkey", customerid);
		i.putExtra("passwordkey", password);
		startActivity(i);
		// finish() removes the login screen, so Back from Tab does not return to it.
		finish();
	}

	void show(String message) {
		new AlertDialog.Builder(this).setTitle(Constants.LoginTitle).setMessage(message).setPositiveButton(Constants.OK, null).show();
	}
}
