package com.melmeria.mid.android.imscp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.melmeria.mid.android.imscp.entity.AcConfiguration;

/**
 * Screen for one air-conditioner device. Commands go out on a background task and the cached
 * device state is updated only after the reply reports success.
 */
public class AdvanceView extends Activity {
    public ProgressDialog dialog;
	/**
	 * Read by both tasks to choose the channel: 0 sends through the local API, 1 through internet
	 * calls. Other values send nothing.
	 */
	private int mode;
	/**
	 * Shared by every task instance. Each AcModeandFanTask constructor overwrites it, so the
	 * device a task acts on is the one passed to the most recently constructed task.
	 */
	public static DeviceDataClassTwo ddtwo;



	private RelativeLayout layout;

	/**
	 * Holds the reply to the local on/off command only. The other local and internet replies go to
	 * each task's AcResponse.
	 */
	private static String response="failure";

	/**
	 * Button handling on the internet channel reads acLevelStatus and ACResponse, not the task's
	 * AcResponse.
	 */
	private static String acFanMode,acMode,acSwing,acLevelStatus,levelstatus,ACResponse;
	
protected class LoaderTask extends AsyncTask<Void, Void, Void>{
	
	String devicetype="",ok="OK",ClickedEventType="";
	DeviceDataClassTwo SentDevice;
	
	public LoaderTask(DeviceDataClassTwo obj,String event) {
	SentDevice=obj;
	ClickedEventType=event;
	}
	public LoaderTask() {
	}
	
	@Override
	protected void onPreExecute() {
			dialog = ProgressDialog.show(AdvanceView.this,
					"Please wait...", "Loading...", true);
			// Replaces the standard progress content with the app's own processing layout.
			dialog.setContentView(R.layout.processinglayout);
			dialog.show();	
	}

	@Override
	protected Void doInBackground(Void... params) {		
		return null;
	}
}

/**
 * Sends one AC command (mode, temperature step, swing, on/off or fan speed) and then applies the
 * result to ddtwo.
 */
protected class AcModeandFanTask extends AsyncTask<Void, Void, Void>{
	
	private String SendingMode = null,ClickedEventType="",AcResponse;
	private int SliderValue;
	int AcMode;
	String command;

	/**
	 * Leaves ClickedEventType empty, so this task takes the fan branch and shows no progress
	 * dialog.
	 */
	public AcModeandFanTask(DeviceDataClassTwo obj,int progress) {
            ddtwo=obj;
            SliderValue=progress;
	}
	public AcModeandFanTask(DeviceDataClassTwo dvc,String event) {
            ddtwo=dvc;
            ClickedEventType=event;
	}
	
	public AcModeandFanTask(DeviceDataClassTwo obj,String event,int mode) {
            ddtwo=obj;
            ClickedEventType=event;
            AcMode=mode;
	}
	
	@Override
	protected void onPreExecute() {
            // An empty event type means no dialog is shown here and none is dismissed in
            // doInBackground.
            if(!ClickedEventType.equals(""))
            {
            	dialog = ProgressDialog.show(AdvanceView.this,
            			"Please wait...", "Loading...", true);
            	dialog.setContentView(R.layout.processinglayout);
            	dialog.show();	
            }
	}

	@Override
        protected Void doInBackground(Void... params) {
            String SendDeviveId = ddtwo.deviceid;
            String SendingImvgId = LocationWiseNew.macid;
            String IpAddress = LocationWiseNew.ipadress;
            System.out.print("ClickedEventType"+ClickedEventType);
            if(ClickedEventType.equals("Mode")){
                if(mode==0)
                {
                    command="ZXTAcMode";
                    // Maps AcMode to the local mode name: 10 Auto, 2 Cool, 1 Heat, 6 Fan_Only, 8
                    // Dry. Any other value leaves SendingMode null.
                    if(AcMode==10)
                    {
                        SendingMode="Auto";
                    }
                    else if(AcMode==2)
                    {
                        SendingMode="Cool";
                    }
                    else if(AcMode==1)
                    {
                        SendingMode="Heat";
                    }
                    else if(AcMode==6)
                    {
                        SendingMode="Fan_Only";
                    }
                    else if(AcMode==8)
                    {
                        SendingMode="Dry";
                    }
                    AcResponse=XMLfunctions.LocalAcModeandFanControl(IpAddress, SendingImvgId, SendDeviveId, command,SendingMode);
                    System.out.println("KORVEN ADVANCE VIEW LOCAL AC MODE CONTROL \n"+AcResponse);
                }
                else if(mode==1)
                {
                    AcResponse=GetACModeandFanControl(ddtwo.deviceid, "AC_MODE_CONTROL",AcMode);
                    System.out.println("KORVEN ADVANCE VIEW INTERNET AC MODE CONTROL \n"+AcResponse);
                }
            }

        //*************************************LOCAL AND INTERNET AC MODE CONTROL END **********************************************//

        //*************************************LOCAL AND INTERNET TEMPERATURE UP CONTROL **********************************************//

            else if(ClickedEventType.equals("TempUp")){	
                    if(mode==0)
                    {
                       command="ZWAcTempUp";
                       // Sends the stored level plus one, e.g. "24" goes out as "25". parseInt
                       // throws NumberFormatException if the stored level is not an integer.
                       AcResponse=XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress, SendingImvgId, SendDeviveId, command,""+(Integer.parseInt(ddtwo.devicelevelstatus)+1));
                    }
                    else if(mode==1)
                    {
                       command="AC_CONTROL";
                       AcResponse=getAClevel(ddtwo.deviceid, command, Integer.parseInt(ddtwo.devicelevelstatus)+1);
                    }
            }
            //*************************************LOCAL AND INTERNET TEMPERATURE UP CONTROL END **********************************************//

            //*************************************LOCAL AND INTERNET TEMPERATURE DOWN CONTROL**********************************************//	
            else if(ClickedEventType.equals("TempDown")){
                    if(mode==0)
                    {
                       command="ZWAcTempDown";
                       // Sends the stored level minus one, e.g. "24" goes out as "23".
                       AcResponse=XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress, SendingImvgId, SendDeviveId, command,""+(Integer.parseInt(ddtwo.devicelevelstatus)-1));
                    }
                    else if(mode==1)
                    {
                       command="AC_CONTROL";
                       AcResponse = getAClevel(ddtwo.deviceid, command,Integer.parseInt(ddtwo.devicelevelstatus)-1);
                    }
            }
            //*************************************LOCAL AND INTERNET TEMPERATURE DOWN CONTROL END**********************************************//

            //*************************************LOCAL AND INTERNET SWING CONTROL**********************************************//
            else if(ClickedEventType.equals("Swing")){
                    if(mode==0)
                    {
                       // The command depends on the current state: "0" turns swing on and "1"
                       // turns it off. Any other status leaves command at its earlier value.
                       if(ddtwo.Acconfig.SwingStatus.equals("0")){
                            command="ZXTAcSwingOn";}
                       else if(ddtwo.Acconfig.SwingStatus.equals("1")){
                            command="ZXTAcSwingOff";
                       }
                       int swingValue = 0;
                        // Null or empty swing status is sent as 0 instead of reaching parseInt.
                        if(ddtwo.Acconfig.SwingStatus!=null && !ddtwo.Acconfig.SwingStatus.equals(""))
                        {
                            swingValue = Integer.parseInt(ddtwo.Acconfig.SwingStatus);
                        }
                       AcResponse=XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress, SendingImvgId, SendDeviveId, command,""+swingValue);
                    }
                    else if(mode==1)
                    {
                       command="AC_SWING_CONTROL";
                       int swingValue = 0;
                        if(ddtwo.Acconfig.SwingStatus!=null && !ddtwo.Acconfig.SwingStatus.equals(""))
                        {
                            swingValue = Integer.parseInt(ddtwo.Acconfig.SwingStatus);
                        }
                       AcResponse=GetACModeandFanControl(ddtwo.deviceid, command,swingValue);
                    }

            }

            //*************************************LOCAL AND INTERNET ON/OFF CONTROL**********************************************//

            //****************************for LGAC on/off*****************************//
            else if(ClickedEventType.equals("Button")){
                    if(mode==1)
                    {
                     // Toggles power over the internet channel: level "0" sends 5, a positive
                     // level sends 0. A negative level reuses the previous static levelstatus.
                     if(ddtwo.devicelevelstatus.equals("0")){
                         levelstatus="5";}
                     else if(Integer.parseInt(ddtwo.devicelevelstatus)>0){
                         levelstatus="0";
                        }
                        AcResponse=GetACModeandFanControl(ddtwo.deviceid, "AC_MODE_CONTROL", Integer.parseInt(levelstatus));
                    }
                    else if(mode==0)
                    {
                        if(Validate.ValidateValue(ddtwo.devicelevelstatus)==0){
                           command="ZWAcON";
                          }
                           else if(Validate.ValidateValue(ddtwo.devicelevelstatus)>0){
                            command="ZWAcOFF";
                      }

                      // Its reply is stored in the static response, which onPostExecute checks for
                      // local on/off.
                      response=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress, SendingImvgId, SendDeviveId,command);
                    }
            }
            //*************************************LOCAL AND INTERNET ON/OFF CONTROL END**********************************************//

            //*************************************LOCAL AND INTERNET FAN MODE CONTROL**********************************************//
            else{
                if(mode==0)
                    {
                	     command="ZXTAcFanMode";
                	     // The slider is 0-based and the device value is 1-based. Slider 1 sends
                	     // "Medium" here, and FanSpeed is later stored as "2".
                	     if(SliderValue==0)
                	     {
                			//Low
                	    	 SendingMode="Low";	 
                	    	 SliderValue=1;
                	     }
                	     else if(SliderValue==1)
                	     {
                			//Medium
                	 	    SendingMode="Medium";
                	    	SliderValue=2;
                	     }
                	     else if(SliderValue==2)
                	     {
                			//High
                	 	    SendingMode="High";
                	    	SliderValue=3;
                	     }
                	     AcResponse=XMLfunctions.LocalAcModeandFanControl(IpAddress, SendingImvgId, SendDeviveId, command,SendingMode);
                	     System.out.println("Korven ADVANCE VIEW LOCAL FAN CONTROL \n"+AcResponse);
                    }
                    else if(mode==1)
                    {
                		// Same shift as the local branch, e.g. slider 2 sends 3. Values outside 0
                		// to 2 are sent unchanged.
                		if(SliderValue==0)
                	     {
                			//Low
                	    	 SliderValue=1;
                	     }
                	     else if(SliderValue==1)
                	     {
                			//Medium
                	    	SliderValue=2;
                	     }
                	     else if(SliderValue==2)
                	     {
                			//High
                	    	SliderValue=3;
                	     }
                        AcResponse=GetACModeandFanControl(ddtwo.deviceid, "AC_FAN_MODE",SliderValue);
                        System.out.println("Korven ADVANCE VIEW INTERNET FAN CONTROL \n"+AcResponse);
                    }
            }

            //*************************************LOCAL AND INTERNET FAN MODE CONTROL END**********************************************//
            if(!ClickedEventType.equals("")){
            	dialog.dismiss();
            }
        return null;
    }
	@Override
	protected void onPostExecute(Void result) {

        if(ClickedEventType.equals("Mode")){
            if(mode==0)//local
            {
                // The local channel counts a reply as success only if it contains "Success". The
                // internet channel also accepts lowercase "success".
                if(AcResponse.contains("Success"))
                {
                    ChangeOnSucessACMode();
                }
            }
            else if(mode==1)//internet
            {
               if(AcResponse.contains("Success")||AcResponse.contains("success"))
                  {
                      ChangeOnSucessACMode();
                  }
            }
    	}//Mode if end
    else if(ClickedEventType.equals("TempUp")){
            if(mode==0)//local
            {
                if(AcResponse.contains("Success"))
                {
                    ChangeOnSucessACMode();
                }
            }
            else if(mode==1)//internet
           {
               if(AcResponse.contains("Success")||AcResponse.contains("success"))
                  {
                      ChangeOnSucessACMode();
                  }
           }
    	}
    else if(ClickedEventType.equals("TempDown")){
            if(mode==0)//local
            {
                  if(AcResponse.contains("Success"))
                  {
                        ChangeOnSucessACMode();
                  }
           }
            else if(mode==1)//internet
           {
              if(AcResponse.contains("Success")||AcResponse.contains("success"))
                  {
                      ChangeOnSucessACMode();
                  }
           }
    }
     else if(ClickedEventType.equals("Swing")){
           if(mode==0)//local
            {
                if(AcResponse.contains("Success"))
               {
                   ChangeOnSucessACMode();
               }
            }
           else if(mode==1)//internet
          {
            if(AcResponse.contains("Success")||AcResponse.contains("success"))
                  {
                       ChangeOnSucessACMode();
                  }
           }
    }
      else if(ClickedEventType.equals("Button")){
           //On OFF
            if(mode==1){
                if(ACResponse.equals("success") && Integer.parseInt(acLevelStatus)==0)
                {
                      //Turned OFF
                    ChangeOnSucessACMode();
                 }
                   else if(ACResponse.equals("success") && Integer.parseInt(acLevelStatus)>0)
                   {
                      //Turned ON
                      ChangeOnSucessACMode();
                   }
                    else if(ACResponse.equals("Fail")||ACResponse.equals("failure") || (ACResponse.contains("Failure") ||  ACResponse.contains("Unavailable") ))
                    {
                     //Failure
                     ChangeOnSucessACMode();
                     }
           }//If End
           else{
                    if(response.contains("Success") && command.equals("ZWAcON")){
                         //Turned ON
                       ChangeOnSucessACMode();
                       }

                      else if(response.contains("Success") && command.equals("ZWAcOFF")){
                         //Turned OFF
                       ChangeOnSucessACMode();
                    }
                    else if(response.contains("Fail")||response.equals("failure") || (response.contains("Failure") ||  response.contains("Unavailable")))
                     {
                        //Failure

                     }
           }

    }
    //On OFF end
    else{
		    //Fan Mode Change
                if(mode==0)//local
                {
                    if(AcResponse.contains("Success"))
                    {
                      ChangeOnSucessACMode();
                    }
		 }
                else if(mode==1)//internet
               {
                   if(AcResponse.contains("Success")||AcResponse.contains("success"))
                   {
                      ChangeOnSucessACMode();
                   }
               }
       }
    }

	/**
	 * Copies the confirmed change into ddtwo. It always ends with ChangeStatusOfAC, even when
	 * nothing was changed.
	 */
	public void ChangeOnSucessACMode()
    {
    	if(ClickedEventType.equals("Mode"))
    	{
			AcConfiguration acconfig=ddtwo.Acconfig;
			// Stores the numeric mode code as text, e.g. 2 becomes "2".
			acconfig.Mode=""+AcMode;
			ddtwo.Acconfig=acconfig;

			// Only the internet channel also takes the level reported in acLevelStatus.
			if(mode!=0){
		      ddtwo.devicelevelstatus=acLevelStatus;
			}

		}

		else if(ClickedEventType.equals("TempUp"))
		{
			//LG For increasing the level
			ddtwo.devicelevelstatus=""+(Integer.parseInt(ddtwo.devicelevelstatus)+1);
		}

	      else if(ClickedEventType.equals("TempDown"))
    	{
			//LG For decreasing the level
			ddtwo.devicelevelstatus=""+(Integer.parseInt(ddtwo.devicelevelstatus)-1);
		}

	      else if(ClickedEventType.equals("Swing"))
	    	{
	    		if(mode==0)
	    		{
	    			// Success is checked again here because onPostExecute already accepted the
	    			// reply. The flip applies only to a confirmed reply.
	    			if(AcResponse.contains("Success"))
	    			{
	    				AcConfiguration acconfig=ddtwo.Acconfig;
	    				// "1" becomes "0", and any other value, including empty, becomes "1".
	    				if(acconfig.SwingStatus.equals("1")){
	    					acconfig.SwingStatus="0";
	    				}
	    				else{
	    					acconfig.SwingStatus="1";
	    				}
	    				ddtwo.Acconfig=acconfig;
	    			}
	    		}
	    		else if(mode==1)
	    		{
	    			if(AcResponse.contains("Success")||AcResponse.contains("success"))
	    		    {
	    				AcConfiguration acconfig=ddtwo.Acconfig;
	    				if(acconfig.SwingStatus.equals("1")){
	    					acconfig.SwingStatus="0";
	    				}
	    				else{
	    					acconfig.SwingStatus="1";
	    				}
	    				ddtwo.Acconfig=acconfig;
	    			}
	    		}
	    	}

		else if(ClickedEventType.equals("Button"))
		{
			if(mode==1){
				 if(ACResponse.equals("success") && Integer.parseInt(acLevelStatus)==0)
				 {
                              //Turned OFF
                       ddtwo.devicelevelstatus=acLevelStatus;
                         }
                         else if(ACResponse.equals("success") && Integer.parseInt(acLevelStatus)>0)
                         {
                     //Turned ON

                    ddtwo.Acconfig.Mode=acMode;
                       // Turning on over the internet restores mode, level, fan speed and swing
                       // from the static values.
                       ddtwo.devicelevelstatus=acLevelStatus;
                       ddtwo.Acconfig.FanSpeed=acFanMode;
					   ddtwo.Acconfig.SwingStatus = acSwing;
                 }

			}// if end
		else
		{
				System.out.println("Ac response"+response);
                            if(response.contains("Success") && command.equals("ZWAcON")){
                              // After a local power-on the level is set to 22 and the mode to "2",
                              // which the mode mapping above sends as Cool.
                              ddtwo.devicelevelstatus ="22";
                              ddtwo.Acconfig.Mode="2";
                             }
                             else if(response.contains("Success") && command.equals("ZWAcOFF")){
                              ddtwo.devicelevelstatus ="0";
                            }

		}
        }
        else{
    		if(mode==0)
    		{
    			//FanMode
    			if(AcResponse.contains("Success"))
		       {
    				AcConfiguration acconfig=ddtwo.Acconfig;
    				// Stores the already shifted 1-based value, e.g. slider 0 is saved as "1".
    				acconfig.FanSpeed=""+SliderValue;
    				ddtwo.Acconfig=acconfig;
		       }
    		}
    		else if(mode==1)
    		{
    			if(AcResponse.contains("Success")||AcResponse.contains("success"))
    		    {
    				AcConfiguration acconfig=ddtwo.Acconfig;
    				acconfig.FanSpeed=""+SliderValue;
    				ddtwo.Acconfig=acconfig;
    			}
    		}

   		}

 	// Runs for every event type, whether or not any field changed.
 	ChangeStatusOfAC();
 	}
}

}
