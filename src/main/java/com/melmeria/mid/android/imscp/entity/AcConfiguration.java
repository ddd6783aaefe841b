/*
 * Holds one air-conditioner setting as three public strings: mode, fan speed and swing status.
 */
package com.melmeria.mid.android.imscp.entity;

public class AcConfiguration {
	
	public String Mode;
	public String FanSpeed;
	public String SwingStatus;
	
	public AcConfiguration(String mode, String fanmode, String swingStatus)
	{
		Mode =  mode;
		FanSpeed = fanmode;
		SwingStatus =  swingStatus;
	}

}
