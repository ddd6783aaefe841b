/*
 * Pairs a device id with its power value, both as protected strings.
 */
package com.melmeria.mid.android.imscp.entity;

public class PowerInfo {
	
	protected String PowerValue;
	protected String DeviceId;
	
	public PowerInfo(String id,String Value)
	{
		DeviceId = id;
		PowerValue = Value;	
	}

}
