/*
 * Builds every HTTP request the app makes and turns every outcome into a string, so callers never
 * handle I/O exceptions apart from the declared timeouts. The public service methods are one-line
 * wrappers: server-side ones name a path for server(), and gateway-side ones pass name/value pairs
 * to local() or gateway(), which build the query URL. Replies come back as raw text, and callers
 * read them with XMLfromString and getValue. Each call blocks for up to the connect plus read
 * timeouts, so callers run it off the UI thread, as Loginscreen does.
 */
package com.melmeria.mid.android.imscp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The app's client for its two outside parties.
 *
 * Internet (mode 1): the monitoring server at Loginscreen.defaulturl ("host:port"). Each service
 * gets the caller's request XML (an imonitor element with customer, userid, password and the
 * service's own children) as the body of a POST to /imonitor/{Service}, and answers XML rooted at
 * imonitor. When the server cannot be reached the answer is an imonitor with status "failure" and
 * a message starting with "error", so callers that test contains("error") and callers that parse
 * the status both see the failure.
 *
 * Local (mode 0): the home gateway on the LAN, "ip:port" (port 8080 when none is given). Each
 * call is a GET of /cgi-bin/imsapi?imvgid=..&command=..[&deviceid=..][&value=..][&timestamp=..]
 * and answers text holding "Success" or "Failure", or XML rooted at ims. When the gateway cannot be
 * reached the answer is "Unavailable", on a timeout "timeout"; the three methods that declare
 * SocketTimeoutException throw it instead.
 */
public class XMLfunctions {

	/**
	 * In milliseconds: a host that cannot be reached fails after 5 s, and one that accepts but
	 * sends no data fails after 15 s of silence.
	 */
	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 15000;

	/** Parses xml; null when it is null, empty or not well-formed. */
	public static Document XMLfromString(String xml) {
		if (xml == null || xml.trim().length() == 0) {
			return null;
		}
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler()); // no "[Fatal Error]" lines on stderr for a plain-text reply
			return builder.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			return null;
		}
	}

	/** The text of the first element named tag below e; "" when e is null or has no such element. */
	public static String getValue(Element e, String tag) {
		if (e == null) {
			return "";
		}
		// getElementsByTagName searches all descendants in document order, so a nested element
		// with the same name can be the one returned.
		NodeList nodes = e.getElementsByTagName(tag);
		if (nodes.getLength() == 0) {
			return "";
		}
		String text = nodes.item(0).getTextContent();
		return text == null ? "" : text;
	}

	// ---------------------------------------------------------------- internet server (mode 1)

	public static String getLoginResponse(String xml) {
		return server("Login", xml);
	}

	public static String getDeviceListResponse(String xml) {
		return server("DeviceList", xml);
	}

	public static String getDeviceControlResponse(String xml) {
		return server("DeviceControl", xml);
	}

	public static String getArmControlResponse(String xml) {
		return server("ArmControl", xml);
	}

	public static String getDisarmControlResponse(String xml) {
		return server("DisarmControl", xml);
	}

	public static String getDeviceStatusButtonResponse(String xml) {
		return server("DeviceStatus", xml);
	}

	public static String getAllOnOffExecutionResponse(String xml) {
		return server("AllOnOff", xml);
	}

	public static String getScenarioListResponse(String xml) {
		return server("ScenarioList", xml);
	}

	public static String getScenarioExecutionResponse(String xml) {
		return server("ScenarioExecution", xml);
	}

	public static String getAlarmList(String xml) {
		return server("AlarmList", xml);
	}

	public static String GetACModeandFanControl(String xml) {
		return server("ACModeFanControl", xml);
	}

	public static String getNightVisionResponse(String xml) {
		return server("NightVision", xml);
	}

	public static String getLiveStreamResponse(String xml) {
		return server("LiveStream", xml);
	}

	public static String getPanTiltResponse(String xml) {
		return server("PanTilt", xml);
	}

	// ---------------------------------------------------------------- home gateway (mode 0)

	public static String getLocalApiDeviceControlResponse(String ip, String imvgid, String deviceId, String command) {
		return local(ip, "imvgid", imvgid, "command", command, "deviceid", deviceId);
	}

	public static String getLocalApiDimmerControlResponse(String ip, String imvgid, String deviceId, String command, String value) {
		return local(ip, "imvgid", imvgid, "command", command, "deviceid", deviceId, "value", value);
	}

	public static String getLocalApiAllOnAndOffExecution(String ip, String imvgid, String command) {
		return local(ip, "imvgid", imvgid, "command", command);
	}

	public static String getLocalApiScenarioExecution(String ip, String imvgid, String command, int scenarioId) {
		// The scenario id is sent in the value parameter as a decimal string.
		return local(ip, "imvgid", imvgid, "command", command, "value", String.valueOf(scenarioId));
	}

	public static String getLocalApiPanTiltResponse(String ip, String imvgid, String deviceId, String command, String degree) {
		return local(ip, "imvgid", imvgid, "command", command, "deviceid", deviceId, "value", degree);
	}

	public static String getNightVisionControlResponse(String ip, String imvgid, String deviceId, String command) {
		return local(ip, "imvgid", imvgid, "command", command, "deviceid", deviceId);
	}

	public static String LocalAcModeandFanControl(String ip, String imvgid, String deviceId, String command, String value) {
		return local(ip, "imvgid", imvgid, "command", command, "deviceid", deviceId, "value", value);
	}

	public static String getLiveStreamUrlForLocal(String ip, String imvgid, String deviceId) {
		return local(ip, "imvgid", imvgid, "command", "GetLiveStreamUrl", "deviceid", deviceId);
	}

	/** Alarms newer than timeStamp ("yyyy-MM-dd HH:mm:ss"; null asks for all of them). */
	public static String getLocalAlarmList(String ip, String imvgid, String timeStamp) throws UnsupportedEncodingException {
		// gateway() drops a null timestamp from the query, which is how all alarms are requested;
		// the space in the timestamp is URL-encoded as '+'.
		return local(ip, "imvgid", imvgid, "command", "GetAlarms", "timestamp", timeStamp);
	}

	/**
	 * Unlike the local() callers, these three let SocketTimeoutException reach the caller, so a
	 * slow gateway can be told apart from a missing one.
	 */
	public static String GetScenariosFromGateway(String ip, String imvgid) throws SocketTimeoutException {
		return gateway(ip, "imvgid", imvgid, "command", "GetScenarios");
	}

	/** command is SystemSync, StatusSync or SyncDevicesMid. */
	public static String getLocalDevices(String ip, String imvgid, String deviceId, String command) throws SocketTimeoutException {
		return gateway(ip, "imvgid", imvgid, "command", command, "deviceid", deviceId);
	}

	public static String GetMacID(String ip) throws SocketTimeoutException {
		// Sent without imvgid, because the id is what the call asks for.
		return gateway(ip, "command", "GetMacId");
	}

	/**
	 * Asks the gateway at ip whether macid is its own. The answer is always an ims element, its
	 * status "Valid", "failure", or the token of a failed request ("Unavailable", "timeout").
	 */
	public static String VerifyMacIdand(String ip, String macid) {
		// macid is sent as imvgid. A reply that already parses is returned unchanged, and plain
		// text such as "Unavailable" is wrapped so callers can always read the status.
		String reply = local(ip, "imvgid", macid, "command", "VerifyMacId");
		return XMLfromString(reply) != null ? reply : "<ims><status>" + reply + "</status></ims>";
	}

	// ---------------------------------------------------------------- transport

	/** POSTs xml to the server's service; the reply body, or an imonitor failure with an "error" message. */
	private static String server(String service, String xml) {
		HttpURLConnection con = null;
		try {
			// defaulturl is read on every call, so a changed server address applies to the very
			// next request.
			con = (HttpURLConnection) new URL("http://" + Loginscreen.defaulturl + "/imonitor/" + service).openConnection();
			con.setConnectTimeout(CONNECT_TIMEOUT);
			con.setReadTimeout(READ_TIMEOUT);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			OutputStream out = con.getOutputStream();
			// A null body is sent as an empty one.
			out.write((xml == null ? "" : xml).getBytes("UTF-8"));
			out.close();
			int code = con.getResponseCode();
			// Any status other than 200 becomes a failure document, e.g. a 404 gives the message
			// "error: HTTP 404".
			if (code != HttpURLConnection.HTTP_OK) {
				return serverError("HTTP " + code);
			}
			return read(con.getInputStream());
		} catch (SocketTimeoutException e) {
			return serverError("timeout");
		} catch (Exception e) {
			// The exception's simple class name becomes the reason, e.g. "error:
			// UnknownHostException" when the host cannot be resolved.
			return serverError(e.getClass().getSimpleName());
		} finally {
			// The connection is released on every path, after read() or after a failure.
			if (con != null) {
				con.disconnect();
			}
		}
	}

	private static String serverError(String why) {
		// why is inserted without escaping; every value passed in here is a class name, "timeout"
		// or "HTTP " plus a number, none of which contains XML markup.
		return "<imonitor><status>failure</status><message>error: " + why + "</message></imonitor>";
	}

	/** gateway() for the callers that take "timeout" rather than the exception. */
	private static String local(String ip, String... query) {
		try {
			return gateway(ip, query);
		} catch (SocketTimeoutException e) {
			return "timeout";
		}
	}

	/**
	 * GETs the gateway's API with the query pairs (name, value, ...), leaving out null values. The
	 * reply body, "Failure" on an HTTP error, "Unavailable" when it cannot be reached.
	 */
	private static String gateway(String ip, String... query) throws SocketTimeoutException {
		// A missing address, such as no saved IP, counts as unreachable and sends no request.
		if (ip == null || ip.length() == 0) {
			return "Unavailable";
		}
		HttpURLConnection con = null;
		try {
			StringBuilder url = new StringBuilder("http://").append(ip);
			// An address with no colon gets the default port: "gw" becomes gw:8080, while "gw:81"
			// is used as given.
			if (ip.indexOf(':') < 0) {
				url.append(":8080");
			}
			url.append("/cgi-bin/imsapi");
			char separator = '?';
			// Walks the varargs two at a time, ignoring an odd trailing name. A pair whose value
			// is null is skipped, and the separator stays '?' until a pair is actually written, so
			// a skipped first pair still gives a valid query.
			for (int i = 0; i + 1 < query.length; i += 2) {
				if (query[i + 1] != null) {
					// Only values are encoded; the names are fixed literals in this class.
					url.append(separator).append(query[i]).append('=').append(URLEncoder.encode(query[i + 1], "UTF-8"));
					separator = '&';
				}
			}
			con = (HttpURLConnection) new URL(url.toString()).openConnection();
			con.setConnectTimeout(CONNECT_TIMEOUT);
			con.setReadTimeout(READ_TIMEOUT);
			// getResponseCode sends the GET and waits for the status; any status other than 200
			// becomes "Failure", the same word the gateway uses for a refused command.
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "Failure";
			}
			return read(con.getInputStream());
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (Exception e) {
			return "Unavailable";
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}

	/**
	 * Reads to end of stream and decodes the bytes as UTF-8, closing the stream even when a read
	 * fails.
	 */
	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
