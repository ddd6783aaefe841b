/*
 * Gathers the app's fixed text in one class of public static fields: dialog and toast messages,
 * menu and screen labels, locale codes, event names and device type identifiers. Nearly all are
 * final Strings; LocalIP and POWER_CONSUMPTION are non-final CharSequence fields, and Stop is a
 * final CharSequence. The class has no methods and no state beyond these fields, so each value is
 * read straight from its field, for example Constants.OK giving "OK".
 */
package com.melmeria.mid.android.imscp.util;

public class Constants {
	/**
	 * Answer labels for yes/no prompts such as the logout confirmation below.
	 */
	public static final String YES = "Yes";
	public static final String NO = "No";
	public static final String AppExit = "Are you sure you wants to logout?";
	public static final String ActiveStatus = "Active";
	public static final String InActiveStatus = "Inactive";
	/**
	 * AppExitTitle keeps its trailing colon, so the title reads "Alert :" as written.
	 */
	public static final String AppExitTitle = "Alert :";
	public static final String LogoutSucess = "Logged Out Successfully";
	/**
	 * Results of the three security modes: Away arms every device, Home disarms every device, and
	 * Stay arms only the stay devices.
	 */
	public static final String AwaySucess = "All devices armed";
	public static final String HomeSucess = "All devices disarmed";
	public static final String StaySucess = "Stay devices armed";

	/**
	 * Success and failure text come in pairs for scenarios and for switching all devices off or
	 * on.
	 */
	public static final String ScenarioExecution = "Scenario Executed";
	public static final String ScenarioFailed = "Sorry,Scenario Not executed";
	public static final String AllOffSucess= "Successfully Switch Off All Device";
	public static final String AllOffFailed ="Failed Switch Off All Device";
	public static final String AllOnSucess = "Successfully Switch On All Device";
	public static final String AllOnFailed = "Failed Switch On All Device";
	/**
	 * IP_CAMERA holds its own name, in the same form as the device type identifiers at the end.
	 */
	public static final String IP_CAMERA="IP_CAMERA";
	/**
	 * ModeChangeFailure ends with a space, so text joined after it stays separated.
	 */
	public static final String ModeChangeFailure="Command failed "; 
	public static final String CameraDisable ="Camera is currently disabled";
	/**
	 * Login screen title, prompts and the labels of its three credential fields.
	 */
	public static final String LoginTitle ="LOGIN";
	public static final String LoginNoInput ="Please fill your credentials";
	public static final String LoginError = "Login Error. Please check your credentials";
	public static final String LoginNoInternet = "Please check internet connectivity";
	public static final String CustomerID ="Customer";
	public static final String Username="Username";
	public static final String Password ="Password";
	public static final String NewAlarmMessage =  "You have a new alarm";
	/**
	 * Both refresh messages end in "to" with no trailing space and no value; the interval and Sec
	 * have to be joined on with their own spacing.
	 */
	public static final String AlarmRefreshInterval = "Alarm Refresh interval set successfully to"; 
	public static final String DeviceRefreshInterval = "Device Refresh interval set successfully to";
	public static final String Sec = "sec";

	public static final String Open = "Open";
	public static final String Close = "Close";
	/**
	 * min holds "min" in lower case while Min holds "Min"; Java treats them as separate fields.
	 */
	public static final String min = "min";
	public static final String Max = "Max";
	public static final String Min = "Min";
	public static final String OK = "OK";
	/**
	 * Cancle holds the label "Cancel".
	 */
	public static final String Cancle ="Cancel";
	/**
	 * Connection and availability messages, from missing Wi-Fi to an offline gateway.
	 */
	public static final String NoWifi = "Please connect to wifi";
	public static final String DeviceInactive="Device is Inactive. Please Try Later";
	public static final String DeviceIsOffine = "Sorry could not connect. Try later";
	public static final String NoDevice = "Sorry, No devices found for this User";
	public static final String NoControls = "No Control is Available!!";
	public static final String GatewayOffline ="Gateway is offline";

	/**
	 * LocalIP and POWER_CONSUMPTION are CharSequence fields without final, so any code can
	 * reassign them at run time.
	 */
	public static CharSequence LocalIP = "Enter IP Adrress Here";
	public static CharSequence POWER_CONSUMPTION = "Power Consumption";
	public static final CharSequence Stop = "Stop";
	/**
	 * Text for the local login, which needs the master controller's IP address.
	 */
	public static final String LocalMasterControllerIP=  "Please Enter MasterController IP Address";
	public static final String LocalLoginError = "Please Login with global";
	/**
	 * Polling progress, failure and completion messages, plus the note that polling is not offered
	 * on local login.
	 */
	public static final String SynchProgress = "Already polling..please wait";
	public static final String SynchFailure = "Polling failed. Please try again later";
	public static final String SynchSucess = "Polling Completed";
	public static final String PollingOnLocal = "Polling feature not available in local login";
	
	// Language
	public static final String English = "en_US";
	/**
	 * Locale codes take the language_REGION form, and Language holds the key "lang".
	 */
	public static final String SimplifiedChines = "zh_CN";
	public static final String TraditionalChines = "zh_TW";
	public static final String Language = "lang";
	
	/**
	 * Labels for menu entries and settings items.
	 */
	public static final String Scenarios = "Scenarios";
	public static final String Settings ="Settings";
	public static final String Alarm_Refresh = "Alarm Refresh";
	public static final String Device_Refresh = "Device Refresh";
	public static final String Alert_Name = "Alert Name";
	public static final String URL ="Enter URL here";
	public static final String Logout="Logout";
	public static final String Alarm ="Alarm";
	public static final String More = "More";
	public static final String LocationWise = "Rooms";
	public static final String Help ="Help";
	public static final String AlertTime = "Alert Time";
	public static final String Send_Feedback = "Send Feedback";
	public static final String About_this_app = "About this app";
	
	/**
	 * Default_Room and default_Location hold capitalised text, while Default_Location further down
	 * holds "default location" in lower case.
	 */
	public static final String Default_Room = "Default Room";
	public static final String default_Location = "Default Location";
	public static final String Advanced_View ="Advanced View";
	/**
	 * Home, Away and Stay name the security modes; Internet and Local name the two ways to log in.
	 */
	public static final String Home = "Home";
	public static final String Away = "Away";
	public static final String Stay = "Stay";
	public static final String Internet = "Internet";
	public static final String Local = "Local";
	// Login 
	public static final String Login="Login";
	
	/**
	 * Names of gateway and device events, each text matching its field name with underscores read
	 * as spaces.
	 */
	public static final String Gateway_Online="Gateway Online";
	public static final String Device_Down="Device Down";
	public static final String Device_Up="Device Up";
	public static final String Device_State_Changed="Device State Changed";
	public static final String Image_Uploaded="Image Uploaded";
	public static final String Image_Upload_Failure="Image Upload Failure";
	public static final String Stream_Upload_Success="Stream Upload Success";
	public static final String Stream_Upload_Failure="Stream Upload Failure";
	public static final String Monitor_Device_Health_Success="Monitor Device Health Success";
	public static final String Motion_Detected="Motion Detected";
	public static final String No_Motion_Detected="No Motion Detected";
	public static final String Device_Name="Device Name";
	public static final String Panic_Situation="Panic Situation";
	public static final String Power_Info="Power Info";
	public static final String Sensed_Temperature="Sensed Temperature";
	public static final String Smoke_Detected="Smoke Detected";
	public static final String Smoke_Cleared="Smoke Cleared";
	public static final String Security_Mode="Security Mode";
	public static final String Vibration_Detected="Vibration Detected";
	public static final String Vibration_Stopped="Vibration Stopped";
	public static final String Sync_Device_Status="Sync Device Status";
	public static final String Default_Location="default location";
	public static final String sensed_light_intensity="sensed light intensity";
	/**
	 * "is" is a single word with no surrounding spaces.
	 */
	public static final String is = "is";
	
	/**
	 * Status names for an update, each starting with "N".
	 */
	public static final String N_Update_Started="N Update Started";
	public static final String N_Update_Successful="N Update Successful";
	public static final String N_Update_Failed="N Update Failed";
	
	/**
	 * AdvanceView holds the text "Advace View is Enabled" as spelled.
	 */
	public static final String NormalView= "Normal View is Enabled";
	public static final String AdvanceView ="Advace View is Enabled";
	
	// Curtain
	public static final String Curtain_Close = "Curtain Close";
	public static final String Curtain_Open = "Curtain Open";
	
	/**
	 * Health monitor states, from normal through warning to failure.
	 */
	public static final String HMD_Normal="HMD Normal";
	public static final String HMD_Warning="HMD Warning";
	public static final String HMD_Failure="HMD Failure";
	
	/**
	 * Success and failure results for each of the three security modes.
	 */
	public static final String Home_Success="Home Success";
	public static final String Stay_Success="Stay Success";
	public static final String Away_Success="Away Success";
	public static final String Home_Failure="Home Failure";
	public static final String Stay_Failure="Stay Failure";
	public static final String Away_Failure="Away Failure";
	
	/**
	 * Door sensor, door lock and battery status names.
	 */
	public static final String Door_Open="Door Open";
	public static final String Door_Close="Door Close";
	public static final String Door_Lock_Open="Door Lock Open";
	public static final String Door_Lock_Close="Door Lock Close";
	public static final String Battery_Status="Battery Status";
	
	// Device types
	public static final String Z_WAVE_SWITCH="Z_WAVE_SWITCH";
	public static final String Z_WAVE_DIMMER="Z_WAVE_DIMMER";
	public static final String Z_WAVE_DOOR_SENSOR="Z_WAVE_DOOR_SENSOR";
	public static final String Z_WAVE_SMOKE_SENSOR="Z_WAVE_SMOKE_SENSOR";
	public static final String Z_WAVE_PIR_SENSOR="Z_WAVE_PIR_SENSOR";
	public static final String Z_WAVE_SHOCK_DETECTOR="Z_WAVE_SHOCK_DETECTOR";
	public static final String Z_WAVE_TEMP_SENSOR="Z_WAVE_TEMP_SENSOR";
	public static final String Z_WAVE_LUX_SENSOR="Z_WAVE_LUX_SENSOR";
	public static final String Z_WAVE_MULTI_SENSOR="Z_WAVE_MULTI_SENSOR";
	public static final String Z_WAVE_DOOR_LOCK="Z_WAVE_DOOR_LOCK";
	public static final String Z_WAVE_MOTOR_CONTROLLER="Z_WAVE_MOTOR_CONTROLLER";
	public static final String Z_WAVE_CURTAIN_TYPE1="Z_WAVE_CURTAIN_TYPE1";
	public static final String Z_WAVE_AC_EXTENDER="Z_WAVE_AC_EXTENDER";
	public static final String Z_WAVE_AV_BLASTER="Z_WAVE_AV_BLASTER";
	public static final String Z_WAVE_REPEATER="Z_WAVE_REPEATER";
	public static final String Z_WAVE_SIREN="Z_WAVE_SIREN";
	public static final String Z_WAVE_HEALTH_MONITOR="Z_WAVE_HEALTH_MONITOR";
	public static final String Z_WAVE_DOOR_LOCK_NUM_PAD="Z_WAVE_DOOR_LOCK_NUM_PAD";
	public static final String Z_WAVE_LCD_REMOTE="Z_WAVE_LCD_REMOTE";
	public static final String Z_WAVE_MINIMOTE="Z_WAVE_MINIMOTE";
	/**
	 * UNSUPPORTED follows the same form as the device types and holds its own name.
	 */
	public static final String UNSUPPORTED = "UNSUPPORTED";
	

}
