/*
 * Holds a named scenario with its description, numeric id and three arrays of device ids, event
 * names and levels.
 */
package com.melmeria.mid.android.imscp;

public class ScenarioData {
	public ScenarioData() {

	}

	String[] deviceid;
	String[] eventname;
	String[] level;
	String scenarioname;
	String scenariodesc;
	int scenarioId;

	public ScenarioData(String scenarioname, String scenariodesc,
			String[] deviceid, String[] eventname, String[] level,
			int scenarioid) {
		this.scenarioname = scenarioname;
		this.scenariodesc = scenariodesc;
		this.deviceid = deviceid;
		this.eventname = eventname;
		this.level = level;
		this.scenarioId = scenarioid;
	}

	/**
	 * Returns the fixed text "done" whatever the fields hold; deviceid must be non-null because
	 * its length is read.
	 */
	public String toString() {
		for (int i = 0; i < deviceid.length; i++) {

		}
		return "done";
	}

}
