/*
 * Orders DeviceDataClassTwo objects by comparing their OrderOfDevice values with compareTo, and
 * returns -1 when either is null; other types fail the cast.
 */
package com.melmeria.mid.android.imscp;

import java.util.Comparator;

public class SortBasedOnName implements Comparator {

	@Override
	public int compare(Object deviceone, Object devicetwo) {
		if (deviceone == null || devicetwo == null) {
			return -1;
		}
		DeviceDataClassTwo devdataone = (DeviceDataClassTwo) deviceone;
		DeviceDataClassTwo devdatatwo = (DeviceDataClassTwo) devicetwo;

		return devdataone.OrderOfDevice.compareTo(devdatatwo.OrderOfDevice);
	}

}
