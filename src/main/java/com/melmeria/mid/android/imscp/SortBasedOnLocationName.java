/*
 * Orders strings alphabetically with String.compareTo, and returns -1 whenever either argument is
 * null.
 */
package com.melmeria.mid.android.imscp;

import java.util.Comparator;

class SortBasedOnLocationName implements Comparator{
public int compare(Object buildinga, Object buildingb){
if(buildinga==null || buildingb==null){
return -1;
}
String buildingnamea=(String)buildinga;
String buildingnameb=(String)buildingb;
return buildingnamea.compareTo(buildingnameb);

}

}
