package com.melmeria.mid.android.imscp;

import android.app.ListActivity;
import android.content.Context;
import android.view.View;
import java.util.Timer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LocationWiseNewDevices extends ListActivity implements View.OnTouchListener
{

	private Context context;
	
	static String customerid;
	static String userid;
	static String password;
	Timer timer;
	Timer PowerInfotimer;
	/**
	 * Shared by every instance and by the static methods, so calls overwrite each other's result.
	 */
	private static String  response="failure";
	public static String levelresponse;
	
	public Context getContext()
	{
	return context;
	}
	
	public void setContext(Context context) 
	{
	this.context = context;
	}
	
	private void getControl(String deviveId,String command,String levelstatus)
	{
    	
		String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor>" +
    					"<customer>" +customerid +
    					"</customer><userid>"+userid+
    					"</userid><password>"+password+
    					"</password><deviceid>"+deviveId+
    					"</deviceid><commandname>"+command +
    					"</commandname><levelstatus>"+levelstatus+
    					"</levelstatus></imonitor>";
    	String result = XMLfunctions.getDeviceControlResponse(xml);	
    // The password is masked before printing. The replace only matches because the tag text is
    // built exactly as above.
    System.out.println("Sent Request:"+xml.replace("<password>"+password+"</password>", "<password>****</password>")+"TOGGLE BUTTON="+result);
			Document doccc = XMLfunctions.XMLfromString(result);
	        
	        NodeList nodess = doccc.getElementsByTagName("imonitor");
	    for ( int i = 0; i < nodess.getLength(); i++ ) 
	    {
	    	Element ee = (Element) nodess.item(i);
	        response = XMLfunctions.getValue(ee, "status");
	        levelresponse=XMLfunctions.getValue(ee, "levelstatus");
	    } 
	
	 
	}
	
	
	public static String acFanMode;
	public static String acMode;
	public static String acSwing;
	
	 public static String acLevelStatus;
	public static String getAClevel(String sendDeviveId,String command,int enableslidedValue )
	{
		
		String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor>" +
    					"<customer>" +customerid +
    					"</customer><userid>"+userid+
    					"</userid><password>"+password+
    					"</password><deviceid>"+sendDeviveId+
    					"</deviceid><commandname>"+command +
    					"</commandname><levelstatus>"+enableslidedValue+
    					"</levelstatus></imonitor>";
		System.out.println("Temperature status:- "+ xml.replace("<password>"+password+"</password>", "<password>****</password>"));
		String result = XMLfunctions.getDeviceControlResponse(xml);
		System.out.println("Temperature status:- "+ result);
		Document docc = XMLfunctions.XMLfromString(result);
	    if(docc!=null){
	        NodeList nodess = docc.getElementsByTagName("imonitor");
	        
	    for ( int i = 0; i < nodess.getLength(); i++ ) 
	    {
	    	Element ee = (Element) nodess.item(i);
	        response = XMLfunctions.getValue(ee, "status");
	        levelresponse=XMLfunctions.getValue(ee, "levelstatus");
	        
	    } 
	  }
	    // This is the shared static field, so if the reply is null or has no imonitor element, the
	    // caller gets whatever an earlier call left there, starting as "failure".
	    return response;
	}
	
	
	public static String GetACModeandFanControl(String sendDeviveId,String command,int fanModeValue )
	{
		
		String xml = "<?xml version='1.0' encoding='UTF-8'?><imonitor>" +
    					"<customer>" +customerid +
    					"</customer><userid>"+userid+
    					"</userid><password>"+password+
    					"</password><deviceid>"+sendDeviveId+
    					"</deviceid><commandname>"+command +
    					"</commandname><fanModeValue>"+fanModeValue+
    					"</fanModeValue></imonitor>";
		
		 String ACResponse="";
		System.out.println("SK 123 : "+ xml.replace("<password>"+password+"</password>", "<password>****</password>"));
		String result = XMLfunctions.GetACModeandFanControl(xml);
		System.out.println("SK 321" + result);
		Document docc = XMLfunctions.XMLfromString(result);
		if(docc!=null){
	        NodeList nodess = docc.getElementsByTagName("imonitor");
	    // With several imonitor elements the last one wins. With none, the empty string is
	    // returned.
	    for ( int i = 0; i < nodess.getLength(); i++ ) 
	    {
	    	Element ee = (Element) nodess.item(i);
	    	// A value of 5 reads mode, fan mode and swing back from the reply. Any other value
	    	// clears them to empty strings and keeps only levelstatus.
	    	if(fanModeValue==5)
	    	{
	    		acMode=XMLfunctions.getValue(ee, "Mode");
		    	acFanMode=XMLfunctions.getValue(ee, "FanMode");
		    	acSwing=XMLfunctions.getValue(ee, "ACSwing");
		    	acLevelStatus=XMLfunctions.getValue(ee, "levelstatus");
		    	System.out.println();
	    	}else
	    	{
	    		acMode="";
		    	acFanMode="";
		    	acSwing="";
		    	acLevelStatus=XMLfunctions.getValue(ee, "levelstatus");
		    	
	    	}
	    	ACResponse = XMLfunctions.getValue(ee, "status");
	    } 
	    }
		return ACResponse;
	}

	
	@Override
	public void onBackPressed()
	{
		   // Both timers are stopped before the activity finishes, so both must already be set.
		   timer.purge();
           timer.cancel();
           PowerInfotimer.purge();
           PowerInfotimer.cancel();
			 finish();
		
	}
}
