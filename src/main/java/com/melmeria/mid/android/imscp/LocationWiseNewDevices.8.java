package com.melmeria.mid.android.imscp;

import android.app.ListActivity;
import android.os.AsyncTask;
import android.view.View;
import java.util.TimerTask;

/**
 * Timer ticks call AddDataSets and ChangePowerInformation on the Timer thread, not the UI thread.
 */
public class LocationWiseNewDevices extends ListActivity implements View.OnTouchListener{

	/**
	 * Shared by all instances and tasks; holds "failure" until a local-mode call stores its reply.
	 */
	private static String response="failure";
	private static String rtspresponse;
	public static String levelresponse;
	private static String actemplevelstatus;
	static String customerid;
	static String userid;
	static String password;

	private int mode;// Local or Remote
	private boolean streamIntiatied=false;

	/**
	 * SentDevice, EnableslidedValue and ClickedEventType must be set before execute(), because
	 * doInBackground dereferences them. ClickedEventType is read only for AC extenders.
	 */
	protected class LoaderTask extends AsyncTask<Void, Void, Void> {

		private String command;
		private String  levelstatus;
		String devicetype="";
		DeviceDataClassTwo SentDevice;
		int EnableslidedValue;
		String ClickedEventType;

		@Override
		protected Void doInBackground(Void... params) {

			String SendDeviveId = SentDevice.deviceid;
			String SendingImvgId = LocationWiseNew.macid;
			final String devicetype = SentDevice.devicetype;
			// Mode 1 sends remote command names through getControl; mode 0 sends ZWDev-style names
			// to LocationWiseNew.ipadress.
			if(mode==1){

				if(devicetype.equals("Z_WAVE_SWITCH"))
				{

					if (SentDevice.devicelevelstatus.equals("0")) {
						command = "SWITCH_ON";
						levelstatus = "1";

					} else if (SentDevice.devicelevelstatus.equals("1")) {
						command = "SWITCH_OFF";
						levelstatus = "0";
					}
					getControl(SendDeviveId,command,levelstatus);
				}
				if (devicetype.equals("Z_WAVE_DOOR_LOCK")) {
					if (SentDevice.devicelevelstatus.equals("0")) {
						command = "LOCK";
						levelstatus = "1";

					}else if(SentDevice.devicelevelstatus.equals("1")){
						command = "UNLOCK";
						levelstatus = "0";
					}
					getControl(SendDeviveId,command,levelstatus);
				}
				if(devicetype.equals("Z_WAVE_DIMMER")){

					command = "DIMMER_CHANGE";
					levelstatus=Integer.toString(EnableslidedValue);
					getControl(SendDeviveId,command,levelstatus);
				}
				if(devicetype.equals("IP_CAMERA"))
				{
					// For cameras, EnableslidedValue 1 toggles the enable state; any other value
					// starts a live stream instead.
					if(EnableslidedValue==1){
						if(SentDevice.deviceenablestatus.equals("0")){
							command="ENABLE_CAMERA";
							levelstatus="1";
						}
						else if(SentDevice.deviceenablestatus.equals("1")){
							command="DISABLE_CAMERA";
							levelstatus="0";
						}
						getControl(SendDeviveId,command,levelstatus);

					}else{
						streamIntiatied=true;
						rtspresponse = IPCamera.getLiveStreamControl(customerid, userid, password, SendDeviveId);
						System.out.println("PARSED RESPONSE FOR RTSP URL = "+rtspresponse);

					}
				}

				if(devicetype.equals("Z_WAVE_SIREN")){
					if (SentDevice.devicelevelstatus.equals("0")) {
						command = "ACTIVATE_ALARM";
						levelstatus = "1";
					}else if(SentDevice.devicelevelstatus.equals("1")){
						command = "DEACTIVATE_ALARM";
						levelstatus = "0";
					}
					getControl(SendDeviveId,command,levelstatus);
				}

				if(devicetype.equals("Z_WAVE_AC_EXTENDER"))
				{
					System.out.println("doInBackground : AC ON/OFF");

					if(ClickedEventType.equals("Button"))
					{
						if(SentDevice.devicelevelstatus.equals("0"))
						{
							command = "AC_ON";
							levelstatus = "22";
						}

						else if(Integer.parseInt(SentDevice.devicelevelstatus)>0)
						{

							command="AC_OFF";
							levelstatus = "0";
						}
						System.out.println("AC ON/OFF COMMAND  : "+command);
						getControl(SendDeviveId,command,levelstatus);
					}else
					{
						System.out.println("COMMAND 2 : "+command);
						command = "AC_CONTROL";
						// The slider value is shifted by 16, so slider 6 sends 22, the same level
						// AC_ON uses.
						getAClevel(SendDeviveId,command,EnableslidedValue+16);
					}
				}

				if(devicetype.equals("Z_WAVE_MOTOR_CONTROLLER")){
					System.out.println("EnableslidedValue"+EnableslidedValue);
					int level=0;

					// Sends the distance to move, except that the end stops send a full 100. With
					// current 30: slider 70 gives CURTAIN_OPEN 40, slider 100 gives 100, slider 10
					// gives CURTAIN_CLOSE 20, and slider 0 gives CURTAIN_CLOSE 100. An equal value
					// leaves level 0.
					if(EnableslidedValue>Integer.parseInt(SentDevice.devicelevelstatus)){
						command="CURTAIN_OPEN";
						if(EnableslidedValue==100){
							level=EnableslidedValue;
						}else{
							level=EnableslidedValue-Integer.parseInt(SentDevice.devicelevelstatus);
						}
					}
					else if(EnableslidedValue<Integer.parseInt(SentDevice.devicelevelstatus)){

						command="CURTAIN_CLOSE";
						if(EnableslidedValue==0){
							level=100;
						}else{
							level=Integer.parseInt(SentDevice.devicelevelstatus)-EnableslidedValue;
						}
					}
					levelstatus = String.valueOf(level);
					getControl(SendDeviveId,command,levelstatus);

				}
			}
			else if(mode==0){
				if(devicetype.equals("Z_WAVE_SWITCH"))
				{

					if (SentDevice.devicelevelstatus.equals("0")) {
						command = "ZWDevON";
					}
					if (SentDevice.devicelevelstatus.equals("1")){
						command = "ZWDevOFF";
					}
					response=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,SendingImvgId,SendDeviveId, command);

				}
				else if(devicetype.equals("Z_WAVE_DOOR_LOCK"))
				{
					if (SentDevice.devicelevelstatus.equals("0")) {
						command = "ZWDevON";
					}
					if (SentDevice.devicelevelstatus.equals("1"))
					{
						command = "ZWDevOFF";
					}
					response=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,SendingImvgId,SendDeviveId, command);

				}
				else if(devicetype.equals("Z_WAVE_DIMMER"))
				{

					// The level sent is offset by 10 against the direction of travel. With current
					// 30, slider 70 sends ZWDevDimUp "60" and slider 20 sends ZWDevDimDown "30".
					// An unchanged value is treated as a move down.
					int currentdimmerlevel= Integer.parseInt(SentDevice.devicelevelstatus);
					// Keeps the requested slider value rather than the offset level that is sent.
					levelresponse= String.valueOf(EnableslidedValue);
					String dimmerstatus;
					int newnval = 0;
					if(EnableslidedValue>currentdimmerlevel){
						command="ZWDevDimUp";
						newnval = EnableslidedValue-10;
					}
					else if(EnableslidedValue<currentdimmerlevel){
						command="ZWDevDimDown";
						newnval = EnableslidedValue+10;
					}
					else if(EnableslidedValue==currentdimmerlevel)
					{
						command="ZWDevDimDown";
						newnval = EnableslidedValue+10;
					}
					dimmerstatus= String.valueOf(newnval);
					response=XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress,SendingImvgId,SendDeviveId, command,dimmerstatus);

				}
				else if(devicetype.equals("IP_CAMERA"))
				{
					if(EnableslidedValue==1){
						SendDeviveId=SentDevice.deviceid;
						SendingImvgId=LocationWiseNew.macid;
						if(SentDevice.deviceenablestatus.equals("0")){
							command="StartStreamEnable";
						}
						else if(SentDevice.deviceenablestatus.equals("1")){
							command="StartStreamDisable";
						}
						response=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,SendingImvgId,SendDeviveId,command);

					}else{
						SendDeviveId=SentDevice.deviceid;
						// Read later by PowerTimerTick, which logs it.
						streamIntiatied=true;
						rtspresponse = IPCamera.getLiveStreamUrlForLocal(SendDeviveId);
					}
				}
				else if(devicetype.equals("Z_WAVE_SIREN")){
					if (SentDevice.devicelevelstatus.equals("0")) {
						command = "ZWDevON";
						SendingImvgId = LocationWiseNew.macid;
					}
					else if(SentDevice.devicelevelstatus.equals("1")){
						command = "ZWDevOFF";
						SendingImvgId = LocationWiseNew.macid;
					}
					response=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,SendingImvgId,SendDeviveId, command);
				}
				if(devicetype.equals("Z_WAVE_AC_EXTENDER"))
				{

					if(ClickedEventType.equals("Button"))
					{
						if(Validate.ValidateValue(SentDevice.devicelevelstatus)==0){
							command = "ZWAcON";
						}else if(Validate.ValidateValue(SentDevice.devicelevelstatus)>0){
							command = "ZWAcOFF";
						}
						response=XMLfunctions.getLocalApiDeviceControlResponse(LocationWiseNew.ipadress,SendingImvgId,SendDeviveId, command);
					}else
					{
						if(Integer.parseInt(SentDevice.devicelevelstatus)>EnableslidedValue){
							command="ZWAcTempUp";
						}else if(Integer.parseInt(SentDevice.devicelevelstatus)<EnableslidedValue){
							command="ZWAcTempDown";
						}
						actemplevelstatus= Integer.toString(EnableslidedValue);
						// Uses the same +16 shift as remote mode: slider 6 becomes "22".
						actemplevelstatus= String.valueOf(Integer.parseInt(actemplevelstatus)+16);
						response=XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress,SendingImvgId,SendDeviveId, command,actemplevelstatus);
					}
				}
				else if (devicetype.equals("Z_WAVE_MOTOR_CONTROLLER")){
					// Uses the same distance and end-stop rule as remote mode.
					int level=0;
					if(EnableslidedValue>Integer.parseInt(SentDevice.devicelevelstatus)){
						command="ZWDevCurtainOpen";
						if(EnableslidedValue==100){
							level=EnableslidedValue;
						}else{
							level=EnableslidedValue-Integer.parseInt(SentDevice.devicelevelstatus);
						}
					}
					else if(EnableslidedValue<Integer.parseInt(SentDevice.devicelevelstatus)){
						command="ZWDevCurtainClose";
						if(EnableslidedValue==0){
							level=100;
						}else{
							level=Integer.parseInt(SentDevice.devicelevelstatus)-EnableslidedValue;
						}
					}
					response=XMLfunctions.getLocalApiDimmerControlResponse(LocationWiseNew.ipadress,SendingImvgId,SendDeviveId, command,String.valueOf(level));

				}
			}
	return null;
		}

	protected void onProgressUpdate(Integer... progress) {
	}

	}

	private class RowData{

		protected DeviceDataClassTwo Device;

		/**
		 * The index is not stored; only the device is kept.
		 */
		public RowData(int i,DeviceDataClassTwo Device){
			this.Device=Device;
		}
	}

		public class TimerTick extends TimerTask
		{	  public void run()
		{
			System.out.println("RUNINGIIIIIIII");
			AddDataSets();

		}
		}

	public class PowerTimerTick extends TimerTask
	{	  public void run()
	{
		System.out.println("ChangePowerInformation : "+streamIntiatied);
			ChangePowerInformation();
		}
	}

}
