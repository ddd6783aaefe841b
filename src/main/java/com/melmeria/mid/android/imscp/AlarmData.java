/*
 * Holds one alert's name, time, device name and time-difference as strings, set once by the
 * constructor.
 */
package com.melmeria.mid.android.imscp;

public class AlarmData{

	String ImvgAlertTime;
	String DeviceName;
	String AlertName;
	String TimeDiff;

	public AlarmData(String AlertName, String ImvgAlertTime, String DeviceName, String TimeDiff) {

		super();
		this.AlertName = AlertName;
		this.ImvgAlertTime = ImvgAlertTime;
		this.DeviceName = DeviceName;
		this.TimeDiff = TimeDiff;
	}
}
