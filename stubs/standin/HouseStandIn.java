/*
 * HouseStandIn: a stand-in for the monitoring server and the home gateway, which cannot be had here.
 *
 * It holds one house, loaded at start from house.xml beside this file (customer, user and password;
 * the gateway's MAC id, version, status and mode; rooms; devices; scenarios; alarms), keeps its state
 * in memory, and answers on the gateway's local IP (127.0.0.1 in house.xml; port 8080, or the first
 * argument) exactly the requests the app's XMLfunctions sends:
 *   server:  POST /imonitor/{Service}, body <imonitor><customer/><userid/><password/>...</imonitor>,
 *            answer XML rooted at imonitor (status success|failure);
 *   gateway: GET /cgi-bin/imsapi?imvgid=MAC&command=C[&deviceid=D][&value=V][&timestamp=T],
 *            answer "Success", "Failure", or XML rooted at ims (arm-all commands: imonitor);
 *   files:   GET of the icon and room-picture paths its device list names (also under /ftpuploads/).
 * Every command changes the state and every answer is computed from the state and the request.
 * Every few seconds it sends the gateway's announcement <ims><LIP/><MID/><VER/></ims> by UDP to
 * 127.0.0.1:6000.
 *
 * Start: java stubs/standin/HouseStandIn.java [port] [house.xml]
 * In a test (stubs is a test source root): new HouseStandIn(0).start(), port(), device(id, field),
 * setDevice(id, field, value), house(field), setHouse(field, value), addAlarm(id, name), stop().
 * Only JDK classes.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class HouseStandIn {

	static final String SERVER_PATH = "/imonitor/";
	static final String GATEWAY_PATH = "/cgi-bin/imsapi";
	static final String TIME = "yyyy-MM-dd HH:mm:ss";
	static final List<String> ARMABLE = Arrays.asList("Z_WAVE_DOOR_SENSOR", "Z_WAVE_PIR_SENSOR", "Z_WAVE_MULTI_SENSOR");
	/** AC mode codes of the app (AdvanceView) and the gateway's names for them. */
	static final Map<String, String> AC_MODES = Map.of("Auto", "10", "Cool", "2", "Heat", "1", "Fan_Only", "6", "Dry", "8");
	static final Map<String, String> AC_FANS = Map.of("Low", "1", "Medium", "2", "High", "3");

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path file = args.length > 1 ? Paths.get(args[1]) : defaultHouseFile();
		HouseStandIn standIn = new HouseStandIn(port, file);
		standIn.start();
		System.out.println("HouseStandIn: server and gateway on http://127.0.0.1:" + standIn.port() + ", house " + file
				+ ", announcing to udp 127.0.0.1:" + standIn.announcePort);
	}

	private final int requestedPort;
	private final Path houseFile;
	private final Map<String, String> house = new LinkedHashMap<>();
	private final Map<String, String> rooms = new LinkedHashMap<>();
	private final Map<String, Map<String, String>> devices = new LinkedHashMap<>();
	private final List<Scenario> scenarios = new ArrayList<>();
	/** Each alarm: time, device id, alert name; oldest first. */
	private final List<String[]> alarms = new ArrayList<>();
	private int announcePort = 6000;
	private HttpServer http;
	private ScheduledExecutorService announcer;
	private DatagramSocket udp;

	static class Scenario {
		int id;
		String name, description;
		List<String[]> commands = new ArrayList<>(); // device id, event name, level
	}

	/** A stand-in on port (0 = any free port) with the house of stubs/standin/house.xml. */
	public HouseStandIn(int port) throws Exception {
		this(port, defaultHouseFile());
	}

	public HouseStandIn(int port, Path houseFile) throws Exception {
		this.requestedPort = port;
		this.houseFile = houseFile;
		load(houseFile);
	}

	static Path defaultHouseFile() {
		String property = System.getProperty("standin.house");
		if (property != null) {
			return Paths.get(property);
		}
		for (String candidate : new String[] {"stubs/standin/house.xml", "standin/house.xml", "house.xml"}) {
			if (Files.exists(Paths.get(candidate))) {
				return Paths.get(candidate);
			}
		}
		return Paths.get("stubs/standin/house.xml");
	}

	/** UDP port the announcement goes to on 127.0.0.1 (default 6000); 0 sends none. Call before start(). */
	public void announceTo(int udpPort) {
		announcePort = udpPort;
	}

	public synchronized void start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(house.get("localip")), requestedPort), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
		if (announcePort > 0) {
			udp = new DatagramSocket();
			announcer = Executors.newSingleThreadScheduledExecutor(r -> {
				Thread t = new Thread(r, "standin-udp");
				t.setDaemon(true);
				return t;
			});
			announcer.scheduleAtFixedRate(this::announce, 0, 3, TimeUnit.SECONDS);
		}
	}

	public synchronized void stop() {
		if (announcer != null) {
			announcer.shutdownNow();
			udp.close();
			announcer = null;
		}
		if (http != null) {
			http.stop(0);
			((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
			http = null;
		}
	}

	public synchronized int port() {
		return http != null ? http.getAddress().getPort() : requestedPort;
	}

	// ------------------------------------------------------------------ state, for tests

	/** A house value: customer, user, password, mac, version, status (Online|Offline), mode (HOME|AWAY|STAY), localip
	 *  (where start() listens and what it announces). */
	public synchronized String house(String field) {
		return house.get(field);
	}

	public synchronized void setHouse(String field, String value) {
		house.put(field, value);
	}

	/** A device value (the attribute names of house.xml: level, arm, enable, battery, mode, fan, swing,
	 *  nightvision, pan, tilt, lastcode, status, ...); null for an unknown device or field. */
	public synchronized String device(String id, String field) {
		Map<String, String> d = devices.get(id);
		return d == null ? null : d.get(field);
	}

	public synchronized void setDevice(String id, String field, String value) {
		devices.get(id).put(field, value);
	}

	public synchronized List<String> deviceIds() {
		return new ArrayList<>(devices.keySet());
	}

	/** Raises an alarm now, as the gateway would for an event of the device. */
	public synchronized void addAlarm(String deviceId, String alertName) {
		alarms.add(new String[] {new SimpleDateFormat(TIME).format(new Date()), deviceId, alertName});
	}

	// ------------------------------------------------------------------ loading

	private void load(Path file) throws Exception {
		Element root = parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getDocumentElement();
		house.put("customer", root.getAttribute("customer"));
		house.put("user", root.getAttribute("user"));
		house.put("password", root.getAttribute("password"));
		Element gw = (Element) root.getElementsByTagName("gateway").item(0);
		house.put("mac", gw.getAttribute("mac"));
		house.put("version", gw.getAttribute("version"));
		house.put("status", gw.getAttribute("status"));
		house.put("mode", gw.getAttribute("mode"));
		house.put("localip", gw.getAttribute("localip"));
		for (Element room : children(root, "room")) {
			rooms.put(room.getAttribute("name"), room.getAttribute("picture"));
		}
		for (Element e : children(root, "device")) {
			Map<String, String> d = new LinkedHashMap<>();
			d.put("status", "DEVICE_UP");
			d.put("level", "0");
			d.put("battery", "");
			d.put("arm", ARMABLE.contains(e.getAttribute("type")) ? "DISARM" : "");
			d.put("enable", "1");
			NamedNodeMap attributes = e.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				d.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
			}
			if (d.get("type").equals("IP_CAMERA")) {
				d.putIfAbsent("nightvision", "0");
				d.putIfAbsent("pan", "0");
				d.putIfAbsent("tilt", "0");
			}
			devices.put(d.get("id"), d);
		}
		for (Element e : children(root, "scenario")) {
			Scenario s = new Scenario();
			s.id = Integer.parseInt(e.getAttribute("id"));
			s.name = e.getAttribute("name");
			s.description = e.getAttribute("description");
			for (Element c : children(e, "command")) {
				s.commands.add(new String[] {c.getAttribute("device"), c.getAttribute("event"), c.getAttribute("level")});
			}
			scenarios.add(s);
		}
		for (Element e : children(root, "alarm")) {
			alarms.add(new String[] {e.getAttribute("time"), e.getAttribute("device"), e.getAttribute("name")});
		}
		alarms.sort((a, b) -> a[0].compareTo(b[0]));
	}

	// ------------------------------------------------------------------ HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith(SERVER_PATH) && ex.getRequestMethod().equals("POST")) {
				String request = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				String reply = server(path.substring(SERVER_PATH.length()), request);
				send(ex, reply == null ? 404 : 200, "text/xml; charset=UTF-8",
						(reply == null ? "no such service" : reply).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals(GATEWAY_PATH)) {
				send(ex, 200, "text/plain; charset=UTF-8", gateway(query(ex.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8));
			} else {
				Path file = picture(path);
				if (file == null) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, "image/png", Files.readAllBytes(file));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	/** The file of an icon or room picture the house names, asked as P or /ftpuploads/P (any doubled slash). */
	private synchronized Path picture(String path) {
		String p = path.replaceAll("/+", "/");
		if (p.startsWith("/ftpuploads/")) {
			p = p.substring("/ftpuploads".length());
		}
		boolean named = rooms.containsValue(p);
		for (Map<String, String> d : devices.values()) {
			named |= p.equals(d.get("icon"));
		}
		Path file = houseFile.toAbsolutePath().getParent().resolve(p.substring(1)).normalize();
		return named && Files.isRegularFile(file) ? file : null;
	}

	// ------------------------------------------------------------------ server (mode 1)

	/** The answer to one server service, or null for an unknown service. */
	synchronized String server(String service, String request) {
		String reply = serve(service, request);
		// The camera screen tells a failed stream by its rtspurl "failure".
		return reply != null && service.equals("LiveStream") && reply.startsWith("<imonitor><status>failure</status>")
				? reply.replace("<status>failure</status>", "<status>failure</status><rtspurl>failure</rtspurl>") : reply;
	}

	private String serve(String service, String request) {
		if (!Arrays.asList("Login", "DeviceList", "DeviceControl", "ArmControl", "DisarmControl", "DeviceStatus", "AllOnOff",
				"ScenarioList", "ScenarioExecution", "AlarmList", "ACModeFanControl", "NightVision", "LiveStream", "PanTilt").contains(service)) {
			return null;
		}
		Document doc = parse(request);
		Element r = doc == null ? null : doc.getDocumentElement();
		if (r == null || !r.getTagName().equals("imonitor")) {
			return failure("Malformed request");
		}
		if (!house.get("customer").equals(text(r, "customer")) || !house.get("user").equals(text(r, "userid"))
				|| !house.get("password").equals(text(r, "password"))) {
			return failure("Invalid customer, user or password");
		}
		String deviceId = text(r, "deviceid");
		Map<String, String> d = devices.get(deviceId);
		boolean offline = house.get("status").equals("Offline");
		switch (service) {
		case "Login":
			return success("<macid>" + esc(house.get("mac")) + "</macid>");
		case "DeviceList":
			return deviceList();
		case "ScenarioList":
			return scenarioList();
		case "AlarmList":
			if (!house.get("mac").equals(text(r, "macid"))) {
				return failure("Unknown gateway");
			}
			return "<imonitor><status>success</status>" + alarmList(text(r, "timeStamp")) + "</imonitor>";
		default:
			break;
		}
		if (offline) {
			return failure("Gateway is offline");
		}
		switch (service) {
		case "DeviceStatus":
			if (!house.get("mac").equals(text(r, "macid"))) {
				return failure("Unknown gateway");
			}
			return success("<responsetime>" + ((devices.size() + 3) / 4) + "</responsetime>");
		case "AllOnOff":
			if (!house.get("mac").equals(text(r, "macid"))) {
				return failure("Unknown gateway");
			}
			if (!text(r, "status").matches("[01]")) {
				return failure("Unknown status");
			}
			allOnOff(text(r, "status").equals("1"));
			return success("");
		case "ArmControl", "DisarmControl": {
			String why = arm(deviceId, service.equals("ArmControl") ? "ARM" : "DISARM");
			return why == null ? success("<message>" + esc(house.get("mode")) + "</message>") : failure(why);
		}
		case "ScenarioExecution": {
			for (Scenario s : scenarios) {
				if (s.name.equals(text(r, "scenarioname"))) {
					execute(s);
					return success("");
				}
			}
			return failure("Unknown scenario");
		}
		default:
			break;
		}
		if (d == null) {
			return failure("Unknown device");
		}
		if (d.get("status").equals("DEVICE_DOWN")) {
			return failure("Device is down");
		}
		switch (service) {
		case "DeviceControl": {
			String command = text(r, "commandname");
			String why = apply(d, command, text(r, "levelstatus"));
			if (why != null) {
				return failure(why);
			}
			String answer = command.equals("GET_BATTERY_LEVEL") ? d.get("battery")
					: d.get("type").equals("IP_CAMERA") ? d.get("enable") : d.get("level");
			String battery = command.equals("GET_BATTERY_LEVEL")
					? "<batterylevel><status>success</status><levelstatus>" + esc(answer) + "</levelstatus></batterylevel>" : "";
			return success("<deviceid>" + esc(deviceId) + "</deviceid><levelstatus>" + esc(answer) + "</levelstatus>" + battery);
		}
		case "ACModeFanControl": {
			String value = text(r, "fanModeValue");
			String why = apply(d, text(r, "commandname"), value);
			if (why != null) {
				return failure(why);
			}
			String state = value.equals("5") && text(r, "commandname").equals("AC_MODE_CONTROL")
					? "<Mode>" + d.get("mode") + "</Mode><FanMode>" + d.get("fan") + "</FanMode><ACSwing>" + d.get("swing") + "</ACSwing>" : "";
			return success(state + "<levelstatus>" + d.get("level") + "</levelstatus>");
		}
		case "NightVision": {
			String v = text(r, "controlnightvision");
			String why = v.matches("[01]") ? apply(d, v.equals("1") ? "NightVisionOn" : "NightVisionOff", "") : "Unknown value";
			return why == null ? success("") : failure(why);
		}
		case "PanTilt": {
			String why = apply(d, "PanTilt", text(r, "controlpantilt"));
			return why == null ? success("") : failure(why);
		}
		case "LiveStream": {
			String url = streamUrl(d);
			return url != null ? success("<rtspurl>" + esc(url) + "</rtspurl>") : failure("Camera is disabled");
		}
		default:
			return failure("Unknown service");
		}
	}

	private String deviceList() {
		StringBuilder x = new StringBuilder("<imonitor><status>success</status><gateway>");
		x.append("<localip>").append(esc(house.get("localip"))).append("</localip><macid>").append(esc(house.get("mac")))
				.append("</macid><status>").append(esc(house.get("status"))).append("</status><mode>").append(esc(house.get("mode")))
				.append("</mode></gateway>");
		for (Map<String, String> d : devices.values()) {
			x.append("<device><id>").append(esc(d.get("id"))).append("</id><name>").append(esc(d.get("name")))
					.append("</name><type>").append(d.get("type")).append("</type><status>").append(d.get("status"))
					.append("</status><levelstatus>").append(d.get("level")).append("</levelstatus><location>").append(esc(d.get("room")))
					.append("</location><licon>").append(esc(rooms.getOrDefault(d.get("room"), ""))).append("</licon><batterylevel>")
					.append(d.get("battery")).append("</batterylevel><armstatus>").append(d.get("arm")).append("</armstatus><enablestatus>")
					.append(d.get("enable")).append("</enablestatus><icon>").append(esc(d.getOrDefault("icon", ""))).append("</icon><modelnumber>")
					.append(esc(d.getOrDefault("model", ""))).append("</modelnumber><left>").append(d.getOrDefault("left", "0"))
					.append("</left><top>").append(d.getOrDefault("top", "0")).append("</top><devicePosition>")
					.append(d.getOrDefault("order", "0")).append("</devicePosition>");
			if (d.get("type").equals("Z_WAVE_AC_EXTENDER")) {
				x.append("<Config><FM>").append(d.get("mode")).append("</FM><MV>").append(d.get("fan")).append("</MV><Acswing>")
						.append(d.get("swing")).append("</Acswing></Config>");
			}
			x.append("</device>");
		}
		return x.append("</imonitor>").toString();
	}

	private String scenarioList() {
		StringBuilder x = new StringBuilder("<imonitor><status>success</status>");
		for (Scenario s : scenarios) {
			x.append("<scenario><id>").append(s.id).append("</id><name>").append(esc(s.name)).append("</name><description>")
					.append(esc(s.description)).append("</description>");
			for (String[] c : s.commands) {
				x.append("<command><deviceid>").append(esc(c[0])).append("</deviceid><eventname>").append(c[1])
						.append("</eventname><level>").append(esc(c[2])).append("</level></command>");
			}
			x.append("</scenario>");
		}
		return x.append("</imonitor>").toString();
	}

	private static String success(String children) {
		return "<imonitor><status>success</status>" + children + "</imonitor>";
	}

	private static String failure(String why) {
		return "<imonitor><status>failure</status><message>" + esc(why) + "</message></imonitor>";
	}

	// ------------------------------------------------------------------ gateway (mode 0)

	/** The answer to one gateway API request. */
	synchronized String gateway(Map<String, String> q) {
		String command = q.getOrDefault("command", ""), mac = house.get("mac");
		String value = q.get("value"), deviceId = q.get("deviceid");
		if (command.equals("GetMacId")) {
			return "<ims><MacId>" + esc(mac) + "</MacId></ims>";
		}
		if (command.equals("VerifyMacId")) {
			return "<ims><status>" + (mac.equals(q.get("imvgid")) ? "Valid" : "failure") + "</status></ims>";
		}
		if (!mac.equals(q.get("imvgid"))) {
			return "Failure";
		}
		switch (command) {
		case "SystemSync", "StatusSync", "SyncDevicesMid":
			return sync(command);
		case "GetScenarios": {
			StringBuilder x = new StringBuilder("<ims>");
			for (Scenario s : scenarios) {
				x.append("<S><Sid>").append(s.id).append("</Sid><ScN>").append(esc(s.name)).append("</ScN></S>");
			}
			return x.append("</ims>").toString();
		}
		case "GetAlarms":
			return "<ims>" + alarmList(q.get("timestamp")) + "</ims>";
		case "ArmDevices", "ArmStayDevices", "DisArmDevices": {
			if (!mac.equals(deviceId)) {
				return "Failure";
			}
			arm(command.equals("ArmDevices") ? "*" : command.equals("ArmStayDevices") ? "*STAY" : "*",
					command.equals("DisArmDevices") ? "DISARM" : "ARM");
			return "<imonitor><status>success</status><message>" + house.get("mode") + "</message></imonitor>";
		}
		case "SwitchAllOn", "SwitchAllOff":
			allOnOff(command.equals("SwitchAllOn"));
			return "Success";
		case "ExecuteScenario":
			for (Scenario s : scenarios) {
				if (String.valueOf(s.id).equals(value)) {
					execute(s);
					return "Success";
				}
			}
			return "Failure";
		default:
			break;
		}
		Map<String, String> d = devices.get(deviceId);
		if (d == null || d.get("status").equals("DEVICE_DOWN")) {
			return "Failure";
		}
		if (command.equals("GetTemperature")) {
			return apply(d, "GET_TEMPERATURE", value) == null ? "<ims><st>Success</st><ls>" + esc(d.get("level")) + "</ls></ims>" : "Failure";
		}
		if (command.equals("GetLiveStreamUrl")) {
			String url = streamUrl(d);
			return url == null ? "Failure" : "<ims><Url>" + esc(url) + "</Url></ims>";
		}
		return apply(d, command, value) == null ? "Success" : "Failure";
	}

	private String sync(String command) {
		StringBuilder x = new StringBuilder("<ims>");
		if (command.equals("StatusSync")) {
			x.append("<DC>").append(devices.size()).append("</DC><SC>").append(scenarios.size()).append("</SC><DD>");
			String separator = "";
			for (Map<String, String> d : devices.values()) {
				String id = d.get("id");
				x.append(separator).append(id.substring(id.indexOf('-') + 1)).append(',').append(statusBits(d));
				separator = ";";
			}
			return x.append("</DD></ims>").toString();
		}
		if (command.equals("SyncDevicesMid")) {
			x.append("<st>Success</st>");
		}
		x.append("<gw>");
		if (command.equals("SystemSync")) {
			x.append("<lip>").append(esc(house.get("localip"))).append("</lip>");
		}
		x.append("<md>").append(esc(house.get("mac"))).append("</md><st>").append(esc(house.get("status"))).append("</st>");
		if (command.equals("SystemSync")) {
			x.append("<hsa>").append(esc(house.get("mode"))).append("</hsa>");
		}
		x.append("</gw>");
		for (Map<String, String> d : devices.values()) {
			x.append("<d><id>").append(esc(d.get("id"))).append("</id>");
			if (command.equals("SystemSync")) {
				x.append("<n>").append(esc(d.get("name"))).append("</n><tp>").append(d.get("type")).append("</tp><l>")
						.append(esc(d.get("room"))).append("</l>");
			} else {
				x.append("<es>").append(d.get("enable")).append("</es><st>").append(d.get("status")).append("</st><ls>")
						.append(d.get("level")).append("</ls><bl>").append(d.get("battery")).append("</bl><as>").append(d.get("arm"))
						.append("</as>");
			}
			x.append("</d>");
		}
		return x.append("</ims>").toString();
	}

	/** A device's StatusSync number, as LocationWiseNew.ParseLocalRequestForSychStatus decodes it. */
	static int statusBits(Map<String, String> d) {
		int s = d.get("status").equals("DEVICE_DOWN") ? 0 : 0x80;
		int level = number(d.get("level"), 0);
		switch (d.get("type")) {
		case "Z_WAVE_SWITCH", "Z_WAVE_SIREN", "Z_WAVE_DOOR_LOCK":
			return s | (level == 1 ? 0x40 : 0);
		case "Z_WAVE_DIMMER", "Z_WAVE_MOTOR_CONTROLLER":
			return s | (level & 0x7F);
		case "Z_WAVE_DOOR_SENSOR":
			return s | (level == 1 ? 0x40 : 0) | Math.min(5, (number(d.get("battery"), 0) + 10) / 20);
		case "IP_CAMERA":
			return s | (d.get("enable").equals("1") ? 0 : 0x40);
		case "Z_WAVE_AC_EXTENDER": {
			if (level == 0) {
				return s;
			}
			int mode = Arrays.asList("0", "1", "2", "10", "6", "8").indexOf(d.get("mode"));
			// The app reads fan 0x100 as "1" and 0x200 as "2" (its Low and Medium); High (3) leaves its value as it was.
			return s | 0x40 | ((level - 16) & 0x0F) | (d.get("swing").equals("1") ? 0x10 : 0)
					| (number(d.get("fan"), 0) & 0x3) << 8 | Math.max(mode, 0) << 10;
		}
		default:
			return s;
		}
	}

	// ------------------------------------------------------------------ commands

	/**
	 * Applies one command, a server commandname or a gateway command, with its value to device d.
	 * Null when done, otherwise why not.
	 */
	private String apply(Map<String, String> d, String command, String value) {
		value = value == null ? "" : value;
		String type = d.get("type");
		int v = number(value, Integer.MIN_VALUE);
		switch (command) {
		case "SWITCH_ON", "SWITCH_OFF":
			return set(d, type.equals("Z_WAVE_SWITCH"), "level", command.equals("SWITCH_ON") ? "1" : "0");
		case "LOCK", "UNLOCK", "ZWDevLOCK", "ZWDevUNLOCK":
			return set(d, type.equals("Z_WAVE_DOOR_LOCK"), "level", command.endsWith("UNLOCK") ? "0" : "1");
		case "ACTIVATE_ALARM", "DEACTIVATE_ALARM":
			return siren(d, command.equals("ACTIVATE_ALARM"));
		case "ZWDevON", "ZWDevOFF":
			if (type.equals("Z_WAVE_SIREN")) {
				return siren(d, command.equals("ZWDevON"));
			}
			// The room screens send ZWDevON/OFF to a door lock too: on = locked.
			return set(d, type.equals("Z_WAVE_SWITCH") || type.equals("Z_WAVE_DOOR_LOCK"), "level", command.equals("ZWDevON") ? "1" : "0");
		case "DIMMER_CHANGE":
			return set(d, type.equals("Z_WAVE_DIMMER") && v != Integer.MIN_VALUE, "level", "" + clamp(v, 0, 99));
		case "ZWDevDimUp", "ZWDevDimDown":
			// The app sends the target less 10 with DimUp and the target plus 10 with DimDown.
			return set(d, type.equals("Z_WAVE_DIMMER") && v != Integer.MIN_VALUE, "level",
					"" + clamp(command.equals("ZWDevDimUp") ? v + 10 : v - 10, 0, 99));
		case "CURTAIN_OPEN", "CURTAIN_CLOSE", "ZWDevCurtainOpen", "ZWDevCurtainClose": {
			// The value is the distance to move (100 = all the way).
			int level = number(d.get("level"), 0) + (command.toUpperCase().endsWith("OPEN") ? v : -v);
			return set(d, type.equals("Z_WAVE_MOTOR_CONTROLLER") && v >= 0, "level", "" + clamp(level, 0, 100));
		}
		case "AC_ON", "ZWAcON":
			// Switching on sets 22 degrees Cool, as the app shows after it.
			if (set(d, type.equals("Z_WAVE_AC_EXTENDER"), "level", "22") != null) {
				return "Unknown command";
			}
			d.put("mode", "2");
			return null;
		case "AC_OFF", "ZWAcOFF":
			return set(d, type.equals("Z_WAVE_AC_EXTENDER"), "level", "0");
		case "AC_CONTROL", "ZWAcTempUp", "ZWAcTempDown":
			// The value is the new temperature.
			return set(d, type.equals("Z_WAVE_AC_EXTENDER") && v >= 16 && v <= 31, "level", "" + v);
		case "AC_SWING_CONTROL":
			// The value is the swing the app had; it toggles it.
			return set(d, type.equals("Z_WAVE_AC_EXTENDER") && (v == 0 || v == 1), "swing", v == 1 ? "0" : "1");
		case "ZXTAcSwingOn", "ZXTAcSwingOff":
			return set(d, type.equals("Z_WAVE_AC_EXTENDER"), "swing", command.equals("ZXTAcSwingOn") ? "1" : "0");
		case "AC_MODE_CONTROL":
			if (v == 5) {
				return apply(d, "AC_ON", "");
			}
			if (v == 0) {
				return apply(d, "AC_OFF", "");
			}
			return set(d, type.equals("Z_WAVE_AC_EXTENDER") && AC_MODES.containsValue(value), "mode", value);
		case "ZXTAcMode":
			return set(d, type.equals("Z_WAVE_AC_EXTENDER") && AC_MODES.containsKey(value), "mode", AC_MODES.get(value));
		case "AC_FAN_MODE":
			return set(d, type.equals("Z_WAVE_AC_EXTENDER") && v >= 1 && v <= 3, "fan", value);
		case "ZXTAcFanMode":
			return set(d, type.equals("Z_WAVE_AC_EXTENDER") && AC_FANS.containsKey(value), "fan", AC_FANS.get(value));
		case "ENABLE_CAMERA", "DISABLE_CAMERA", "StartStreamEnable", "StartStreamDisable":
			return set(d, type.equals("IP_CAMERA"), "enable", command.toUpperCase().contains("DISABLE") ? "0" : "1");
		case "NightVisionOn", "NightVisionOff":
			return set(d, type.equals("IP_CAMERA"), "nightvision", command.equals("NightVisionOn") ? "1" : "0");
		case "PanTilt":
			return panTilt(d, value);
		case "DeviceArm", "DeviceDisArm":
			return set(d, ARMABLE.contains(type), "arm", command.equals("DeviceArm") ? "ARM" : "DISARM");
		case "AVControl":
			return set(d, type.equals("Z_WAVE_AV_BLASTER") && value.matches("[0-9A-Fa-f]{2,3}"), "lastcode", value);
		case "GET_BATTERY_LEVEL":
			return d.get("battery").isEmpty() ? "Unknown command" : null;
		case "GET_TEMPERATURE":
			return Arrays.asList("Z_WAVE_PIR_SENSOR", "Z_WAVE_MULTI_SENSOR", "Z_WAVE_AC_EXTENDER").contains(type) ? null : "Unknown command";
		default:
			return "Unknown command";
		}
	}

	private static String set(Map<String, String> d, boolean allowed, String field, String value) {
		if (!allowed) {
			return "Unknown command or value";
		}
		d.put(field, value);
		return null;
	}

	private String siren(Map<String, String> d, boolean on) {
		String why = set(d, d.get("type").equals("Z_WAVE_SIREN"), "level", on ? "1" : "0");
		if (why == null && on) {
			addAlarm(d.get("id"), "Siren Activated");
		}
		return why;
	}

	private static String panTilt(Map<String, String> d, String value) {
		if (!d.get("type").equals("IP_CAMERA") || value == null) {
			return "Unknown command or value";
		}
		if (value.equals("H")) {
			d.put("pan", "0");
			d.put("tilt", "0");
			return null;
		}
		String[] part = value.split(",");
		int step = part.length == 2 ? number(part[1], -1) : -1;
		if (step < 0 || !part[0].matches("[UDLR]")) {
			return "Unknown command or value";
		}
		String field = part[0].matches("[UD]") ? "tilt" : "pan";
		int sign = part[0].matches("[UR]") ? 1 : -1;
		int limit = field.equals("tilt") ? 90 : 180;
		d.put(field, "" + clamp(number(d.get(field), 0) + sign * step, -limit, limit));
		return null;
	}

	/** Arms ("ARM") or disarms ("DISARM") one device, or all of them with "*" (home mode AWAY/HOME) or "*STAY" (doors only, STAY). */
	private String arm(String target, String arm) {
		if (target.equals("*") || target.equals("*STAY")) {
			boolean stay = target.equals("*STAY") && arm.equals("ARM");
			for (Map<String, String> d : devices.values()) {
				if (ARMABLE.contains(d.get("type"))) {
					d.put("arm", arm.equals("ARM") && (!stay || d.get("type").equals("Z_WAVE_DOOR_SENSOR")) ? "ARM" : "DISARM");
				}
			}
			house.put("mode", arm.equals("DISARM") ? "HOME" : stay ? "STAY" : "AWAY");
			alarms.add(new String[] {new SimpleDateFormat(TIME).format(new Date()), "",
					arm.equals("DISARM") ? "System Disarmed" : stay ? "System Armed Stay" : "System Armed"});
			return null;
		}
		Map<String, String> d = devices.get(target);
		if (d == null) {
			return "Unknown device";
		}
		if (d.get("status").equals("DEVICE_DOWN")) {
			return "Device is down";
		}
		return apply(d, arm.equals("ARM") ? "DeviceArm" : "DeviceDisArm", "");
	}

	private void allOnOff(boolean on) {
		for (Map<String, String> d : devices.values()) {
			if (d.get("status").equals("DEVICE_DOWN")) {
				continue;
			}
			if (d.get("type").equals("Z_WAVE_SWITCH")) {
				d.put("level", on ? "1" : "0");
			} else if (d.get("type").equals("Z_WAVE_DIMMER")) {
				d.put("level", on ? "99" : "0");
			}
		}
	}

	/** Applies the scenario's commands (as the server's commandname/levelstatus); a command its device cannot take is skipped. */
	private void execute(Scenario s) {
		for (String[] c : s.commands) {
			Map<String, String> d = devices.get(c[0]);
			if (d != null && !d.get("status").equals("DEVICE_DOWN")) {
				apply(d, c[1], c[2]);
			}
		}
	}

	private String streamUrl(Map<String, String> d) {
		if (!d.get("type").equals("IP_CAMERA") || !d.get("enable").equals("1")) {
			return null;
		}
		String id = d.get("id");
		return "rtsp://" + house.get("localip") + "/camera" + id.substring(id.indexOf('-') + 1);
	}

	/** Alm elements of the alarms after since ("yyyy-MM-dd HH:mm:ss[.f]"; anything else: all), newest first; then Palm per switch. */
	private String alarmList(String since) {
		String from = since == null ? "" : since.split("\\.")[0].trim();
		if (!from.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")) {
			from = "";
		}
		StringBuilder x = new StringBuilder();
		long now = System.currentTimeMillis();
		for (int i = alarms.size() - 1; i >= 0; i--) {
			String[] a = alarms.get(i);
			if (a[0].compareTo(from) <= 0) {
				continue;
			}
			Map<String, String> d = devices.get(a[1]);
			x.append("<Alm><aNm>").append(esc(a[2])).append("</aNm><iAT>").append(a[0]).append("</iAT><dNm>")
					.append(esc(d == null ? "Gateway" : d.get("name"))).append("</dNm><tDf>").append(ago(a[0], now)).append("</tDf></Alm>");
		}
		for (Map<String, String> d : devices.values()) {
			if (d.containsKey("watts")) {
				x.append("<Palm><Did>").append(esc(d.get("id"))).append("</Did><Vl>").append(d.get("level").equals("1") ? d.get("watts") : "0")
						.append("</Vl></Palm>");
			}
		}
		return x.toString();
	}

	/** How long ago time was, e.g. "3h 12m". */
	private static String ago(String time, long now) {
		try {
			long minutes = Math.max(0, (now - new SimpleDateFormat(TIME).parse(time).getTime()) / 60000);
			return minutes >= 1440 ? minutes / 1440 + "d " + minutes % 1440 / 60 + "h" : minutes / 60 + "h " + minutes % 60 + "m";
		} catch (ParseException e) {
			return "";
		}
	}

	// ------------------------------------------------------------------ UDP announcement

	private void announce() {
		try {
			byte[] data;
			synchronized (this) {
				data = ("<ims><LIP>" + house.get("localip") + "</LIP><MID>" + house.get("mac") + "</MID><VER>" + house.get("version")
						+ "</VER></ims>").getBytes(StandardCharsets.UTF_8);
			}
			udp.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), announcePort));
		} catch (IOException e) {
			// nobody listening is no error for a datagram; a closed socket ends with stop()
		}
	}

	// ------------------------------------------------------------------ XML helpers

	static Document parse(String xml) {
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			return builder.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			return null;
		}
	}

	/** The text of the first element named tag below e, "" when there is none. */
	static String text(Element e, String tag) {
		NodeList n = e.getElementsByTagName(tag);
		return n.getLength() == 0 ? "" : n.item(0).getTextContent().trim();
	}

	static List<Element> children(Element e, String tag) {
		List<Element> list = new ArrayList<>();
		NodeList n = e.getElementsByTagName(tag);
		for (int i = 0; i < n.getLength(); i++) {
			list.add((Element) n.item(i));
		}
		return list;
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	static int clamp(int v, int low, int high) {
		return Math.max(low, Math.min(high, v));
	}
}
