/*
 * Holds one device's attributes as package-private, mutable fields filled once by the constructor.
 * Curtain2 reads the name, status, location and id, and rewrites the level and enable-status
 * strings in place, so every holder of the same object sees those changes.
 */
package com.melmeria.mid.android.imscp;

import com.melmeria.mid.android.imscp.entity.AcConfiguration;

public class DeviceDataClassTwo
{
	    String devicename;
	    String devicestatus;
        String devicetype;
		String devicelocation;
		/**
		 * Level kept as text; Curtain2 parses it as an integer, with 0 meaning closed.
		 */
		String devicelevelstatus;
		String deviceid;
		String devicebattery;
		String devicearmresponse;
		String deviceenablestatus;
		String deviceicon;
		String imagename;
		byte[] image;
		int deviceLeft;
		int deviceTop;
		String devicelocationIconName;
		String deviceModelNumber;
		String id;
		String OrderOfDevice;
		AcConfiguration Acconfig;
			
		
    /**
     * Parameters come in a different order from the fields, with top before left, so callers must
     * match positions exactly; the byte array and the configuration object are stored as given.
     */
    public DeviceDataClassTwo(String device_name,String device_armresponse,String device_battery,String device_type,String device_location,String device_status,String device_levelstatus,String device_id,String device_enablestatus,String device_icon,String imagename,byte[] image,int TopforDevice,int LeftforDevice,String devicelocationIconName,String modelnumber,AcConfiguration acconfig,String Did,String devicePosition)
    {
    	    devicename = device_name;
    	    devicetype=device_type;
    	    devicelocation=device_location;
    	    devicestatus=device_status;
    	    devicelevelstatus=device_levelstatus;
    	    deviceid=device_id;
    	    devicebattery=device_battery;
    	    devicearmresponse=device_armresponse;
    	    deviceenablestatus=device_enablestatus;
    	    deviceicon=device_icon;
    	    this.imagename=imagename;
    	    this.image =image;
    		this.deviceLeft=LeftforDevice;
    		this.deviceTop=TopforDevice;
    		this.devicelocationIconName=devicelocationIconName;
    		this.deviceModelNumber=modelnumber;
    		this.Acconfig=acconfig;
    		this.id=Did;
    		this.OrderOfDevice=devicePosition;
    }
}
