package com.melmeria.mid.android.imscp;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Screen for AC control. The request and result fields are static, so every instance and the
 * static helpers share one set of credentials and last replies.
 */
public class AdvanceView extends Activity {
    LinearLayout AcControl;
    RelativeLayout FanControl;
    TextView TemparatureValue;
    Button btnAC;
    Button SwingButton;
    Button TemparatureUp;
    Button TemparatureDown;
    SeekBar TempSeekBar;
    private int mode;
    private int currentseek;

    RadioButton AutoButton;
    RadioButton CoolButton;
    RadioButton DryButton;
    RadioButton HeartButton;
    RadioButton FanButton;
    public void buildTree() {
    }
    /**
     * Inputs for the no-argument getControl and getAClevel, which read these statics instead of
     * taking parameters.
     */
    private static String command, devid, levelstatus, actemplevelstatus;
     private static String tempresponse;
     private static String templevelresponse;
     private static String ACResponse;
     private static String acMode, acFanMode, acLevelStatus, acSwing;

    /**
     * Builds the request from the static command, devid and levelstatus fields, so callers set
     * those first and read the status from response and the level from levelresponse afterwards.
     */
    public static void getControl() {
        String url = "<?xml version='1.0' encoding='UTF-8'?>"+
                "<imonitor>" +
                "<customer>"+customerid+"</customer>" +
                "<userid>"+userid+"</userid>" +
                "<password>"+password+"</password>" +
                "<deviceid>"+devid+"</deviceid>" +
                "<commandname>"+command+"</commandname>" +
                "<levelstatus>"+levelstatus+"</levelstatus>" +
                "</imonitor>";
        String result = XMLfunctions.getDeviceControlResponse(url);
        NodeList nodess = XMLfunctions.XMLfromString(result).getElementsByTagName("imonitor");
        // With several imonitor elements the last one wins. With none, response and levelresponse
        // keep their earlier values.
        for (int i = 0; i < nodess.getLength(); i++) {
            Element ee = (Element) nodess.item(i );
            response = XMLfunctions.getValue(ee,"status") ;
            levelresponse = XMLfunctions.getValue(ee,"levelstatus") ;
        }
    }

     /**
      * Unlike the other requests, this one sends actemplevelstatus as the level and stores its
      * results in tempresponse and templevelresponse, leaving response and levelresponse
      * untouched.
      */
     public  static String getAClevel() {
        String url = "<?xml version='1.0' encoding='UTF-8'?>"+
                "<imonitor>" +
                "<customer>"+customerid+"</customer>" +
                "<userid>"+userid+"</userid>" +
                "<password>"+password+"</password>" +
                "<deviceid>"+devid+"</deviceid>" +
                "<commandname>"+command+"</commandname>" +
                "<levelstatus>"+actemplevelstatus+"</levelstatus>" +
                "</imonitor>";
            String result = XMLfunctions.getDeviceControlResponse(url);
            Document docc = XMLfunctions.XMLfromString(result);
            if(docc!=null){
                NodeList nodess = docc.getElementsByTagName ("imonitor");
                for (int i = 0; i < nodess.getLength(); i++) {
                    Element ee = (Element) nodess.item(i );
                     tempresponse  = XMLfunctions.getValue(ee,"status") ;
                    templevelresponse = XMLfunctions.getValue(ee,"levelstatus") ;
                }
            }
            // When the reply cannot be parsed or holds no imonitor element, this returns the level
            // kept from an earlier call, which is null before any reply has been read.
            return templevelresponse;
    }

    /**
     * Shared by both getControl methods and getAClevel(String, String, int); each parsed reply
     * overwrites it.
     */
    public static String levelresponse;

    // Checks the device type only; no layout parameters are built, so this always returns null.
    public RelativeLayout.LayoutParams SetlayoutParameters(String DeviceType){
        RelativeLayout.LayoutParams ControlButtonParam = null;

        if (DeviceType.equals("Z_WAVE_SWITCH")) {
        } else if (DeviceType.equals("Z_WAVE_DOOR_LOCK")) {
        } else if (DeviceType.equals("Z_WAVE_SIREN")) {
        } else if (DeviceType.equals("Z_WAVE_MOTOR_CONTROLLER")) {
        } else if (DeviceType.equals("Z_WAVE_DIMMER")) {
        } else if (DeviceType.equals("Z_WAVE_AC_EXTENDER")) {
        } else if (DeviceType.equals("Z_WAVE_DOOR_SENSOR")) {
        } else if (DeviceType.equals("IP_CAMERA")) {
        }
        return ControlButtonParam;
    }
    /**
     * Holds "failure" until the first reply is parsed, then always the most recent status from
     * getControl or getAClevel(String, String, int).
     */
    private static String response = "failure";
  public static DeviceDataClassTwo ddtwo;
    static String customerid;
    static String userid;
    static String password;
    /**
     * Takes the device id, command and level as arguments instead of the static fields, but writes
     * to the same shared response and levelresponse.
     */
    private void getControl(String deviveId,String command,String levelstatus) {

        String url = "<?xml version='1.0' encoding='UTF-8'?>"+
                "<imonitor>" +
                "<customer>"+customerid+"</customer>" +
                "<userid>"+userid+"</userid>" +
                "<password>"+password+"</password>" +
                "<deviceid>"+deviveId+"</deviceid>" +
                "<commandname>"+command+"</commandname>" +
                "<levelstatus>"+levelstatus+"</levelstatus>" +
                "</imonitor>";
        String result = XMLfunctions.getDeviceControlResponse(url);
        System.out.println("TOGGLE BUTTON="+result);
        NodeList nodess = XMLfunctions.XMLfromString(result).getElementsByTagName("imonitor");
        for (int i = 0; i < nodess.getLength(); i++) {
            Element ee = (Element) nodess.item(i );
            response = XMLfunctions.getValue(ee, "status");
            levelresponse = XMLfunctions.getValue(ee, "levelstatus");

        }
    }

    /**
     * Modes 0 and 1 are handled identically, and any other mode leaves the controls unchanged. An
     * "Inactive" device hides every control, a level of 0 shows the AC as off, and any other level
     * shows the controls with the stored temperature, fan speed and mode.
     */
    public void ChangeStatusOfAC(){
            if(mode == 0) {
                if(ddtwo.devicestatus.equals("Inactive")){
                    btnAC.setBackgroundResource(R.drawable.idle);
                    // Nothing in this method re-enables btnAC, so it stays disabled after the
                    // device has once been shown as inactive.
                    btnAC.setEnabled(false);
                    AutoButton.setVisibility(View.GONE);
                    CoolButton.setVisibility(View.GONE);
                    DryButton.setVisibility(View.GONE);
                    HeartButton.setVisibility(View.GONE);
                    FanButton.setVisibility(View.GONE);
                    AcControl.setVisibility(View.GONE);
                    FanControl.setVisibility(View.GONE);
                    SwingButton.setVisibility(View.GONE);
                }
                else
                {
                    // A level of 0 is treated as the AC being switched off.
                    currentseek = Validate.ValidateValue(ddtwo.devicelevelstatus);
                    if(currentseek!=0){
                        AutoButton.setVisibility(View.VISIBLE);
                        CoolButton.setVisibility(View.VISIBLE);
                        DryButton.setVisibility(View.VISIBLE);
                        HeartButton.setVisibility(View.VISIBLE);
                        FanButton.setVisibility(View.VISIBLE);
                        AcControl.setVisibility(View.VISIBLE);
                        FanControl.setVisibility(View.VISIBLE);
                        SwingButton.setVisibility(View.VISIBLE);
                        btnAC.setBackgroundResource(R.drawable.onbutton);
                        TemparatureValue.setText(ddtwo.devicelevelstatus);
                        // The temperature range is 16 to 28. At either end, the button that would
                        // leave the range is disabled, and this method never enables it again.
                        if(currentseek==16){
                            TemparatureDown.setEnabled(false);
                        }
                        else if(currentseek==28){
                            TemparatureUp.setEnabled(false);
                        }
                        // Three slider positions, 0 to 2, one per fan speed.
                        TempSeekBar.setMax(2);
                        if(ddtwo.Acconfig!=null){
                            // Fan speed 1..3 maps to slider positions 0..2
                            int Slider_value = 0;
                            // A FanSpeed that is not numeric makes parseInt throw
                            // NumberFormatException. A numeric value outside 1 to 3 leaves the
                            // slider at 0.
                            if(ddtwo.Acconfig.FanSpeed!=null && !ddtwo.Acconfig.FanSpeed.equals("")){
                                if (Integer.parseInt(ddtwo.Acconfig.FanSpeed)==3){
                                    Slider_value=2;

                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.FanSpeed)==2){
                                    Slider_value=1;

                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.FanSpeed)==1){
                                    Slider_value=0;

                                }

                            }
                            TempSeekBar.setProgress(Slider_value);
                            // Mode codes: 1 checks HeartButton, 2 or 5 checks Cool, 6 checks Fan,
                            // 8 checks Dry and 10 checks Auto. Any other number checks nothing,
                            // and non-numeric text throws NumberFormatException.
                            if(ddtwo.Acconfig.Mode!=null && !ddtwo.Acconfig.Mode.equals("")){
                                if(Integer.parseInt(ddtwo.Acconfig.Mode)==1){
                                    HeartButton.setChecked(true);

                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.Mode)==2 || Integer.parseInt(ddtwo.Acconfig.Mode)==5){
                                    CoolButton.setChecked(true);

                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.Mode)==6){
                                    FanButton.setChecked(true);
                                    // In fan mode the temperature controls, made visible just
                                    // above, are hidden again.
                                    AcControl.setVisibility(View.GONE);
                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.Mode)==8){
                                    DryButton.setChecked(true);
                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.Mode)==10){
                                    AutoButton.setChecked(true);
                                }
                            }
                        }

                    }
                    else
                    {
                        btnAC.setBackgroundResource(R.drawable.offbutton);
                        AutoButton.setVisibility(View.GONE);
                        CoolButton.setVisibility(View.GONE);
                        DryButton.setVisibility(View.GONE);
                        HeartButton.setVisibility(View.GONE);
                        FanButton.setVisibility(View.GONE);
                        AcControl.setVisibility(View.GONE);
                        FanControl.setVisibility(View.GONE);
                        SwingButton.setVisibility(View.GONE);
                    }


                }}
            else  if(mode == 1){
                if(ddtwo.devicestatus.equals("Inactive")){
                    btnAC.setBackgroundResource(R.drawable.idle);
                    btnAC.setEnabled(false);
                    AutoButton.setVisibility(View.GONE);
                    CoolButton.setVisibility(View.GONE);
                    DryButton.setVisibility(View.GONE);
                    HeartButton.setVisibility(View.GONE);
                    FanButton.setVisibility(View.GONE);
                    AcControl.setVisibility(View.GONE);
                    FanControl.setVisibility(View.GONE);
                    SwingButton.setVisibility(View.GONE);
                }
                else
                {
                    currentseek = Validate.ValidateValue(ddtwo.devicelevelstatus);
                    if(currentseek!=0){
                        AutoButton.setVisibility(View.VISIBLE);
                        CoolButton.setVisibility(View.VISIBLE);
                        DryButton.setVisibility(View.VISIBLE);
                        HeartButton.setVisibility(View.VISIBLE);
                        FanButton.setVisibility(View.VISIBLE);
                        AcControl.setVisibility(View.VISIBLE);
                        FanControl.setVisibility(View.VISIBLE);
                        SwingButton.setVisibility(View.VISIBLE);
                        btnAC.setBackgroundResource(R.drawable.onbutton);
                        TemparatureValue.setText(ddtwo.devicelevelstatus);
                        if(currentseek==16){
                            TemparatureDown.setEnabled(false);
                        }
                        else if(currentseek==28){
                            TemparatureUp.setEnabled(false);
                        }
                        TempSeekBar.setMax(2);
                        if(ddtwo.Acconfig!=null){
                            // Fan speed 1..3 maps to slider positions 0..2
                            int Slider_value = 0;
                            if(ddtwo.Acconfig.FanSpeed!=null && !ddtwo.Acconfig.FanSpeed.equals("")){
                                if (Integer.parseInt(ddtwo.Acconfig.FanSpeed)==3){
                                    Slider_value=2;

                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.FanSpeed)==2){
                                    Slider_value=1;

                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.FanSpeed)==1){
                                    Slider_value=0;

                                }

                            }
                            TempSeekBar.setProgress(Slider_value);
                            if(ddtwo.Acconfig.Mode!=null && !ddtwo.Acconfig.Mode.equals("")){
                                if(Integer.parseInt(ddtwo.Acconfig.Mode)==1){
                                    HeartButton.setChecked(true);

                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.Mode)==2 || Integer.parseInt(ddtwo.Acconfig.Mode)==5){
                                    CoolButton.setChecked(true);

                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.Mode)==6){
                                    FanButton.setChecked(true);
                                    AcControl.setVisibility(View.GONE);
                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.Mode)==8){
                                    DryButton.setChecked(true);
                                }
                                else if(Integer.parseInt(ddtwo.Acconfig.Mode)==10){
                                    AutoButton.setChecked(true);
                                }
                            }
                        }

                    }
                    else
                    {
                        btnAC.setBackgroundResource(R.drawable.offbutton);
                        AutoButton.setVisibility(View.GONE);
                        CoolButton.setVisibility(View.GONE);
                        DryButton.setVisibility(View.GONE);
                        HeartButton.setVisibility(View.GONE);
                        FanButton.setVisibility(View.GONE);
                        AcControl.setVisibility(View.GONE);
                        FanControl.setVisibility(View.GONE);
                        SwingButton.setVisibility(View.GONE);
                    }


                }
            }
    }

    /**
     * Sends FanValue as fanModeValue and returns the reply status. On success the Mode, FanMode,
     * ACSwing and level fields from the reply are stored in the static ac* fields for callers to
     * read afterwards.
     */
    public static String GetACModeandFanControl(String sendDeviveId,String commandname,int FanValue) {
        String message = "<?xml version='1.0' encoding='UTF-8'?>" +
                "<imonitor>"+
                "<customer>"+customerid+"</customer>"+
                "<userid>"+userid+"</userid>"+
                "<password>"+password+"</password>"+
                "<deviceid>"+sendDeviveId+"</deviceid>"+
                "<commandname>"+commandname+"</commandname>"+
                "<fanModeValue>"+FanValue+"</fanModeValue>"+
                "</imonitor>";

        String responseOfdata = XMLfunctions.GetACModeandFanControl(message);
        System.out.println("Temperature status:- " + responseOfdata);
        Document docc = XMLfunctions.XMLfromString(responseOfdata);
        if(docc!=null) {
            NodeList nodess = docc.getElementsByTagName("imonitor");

            for (int i = 0; i < nodess.getLength(); i++) {
                Element ee = (Element) nodess.item(i);
                ACResponse = XMLfunctions.getValue(ee, "status");

                // On any status other than success, the ac* fields keep the values from the last
                // successful reply.
                if(ACResponse.equals("success"))
                {
                    // Value 5 asks for the full AC state; other values only return the level
                    if(FanValue==5)
                    {
                        acMode = XMLfunctions.getValue(ee, "Mode");
                        acFanMode = XMLfunctions.getValue(ee, "FanMode");
                        acSwing = XMLfunctions.getValue(ee, "ACSwing");
                        acLevelStatus = XMLfunctions.getValue(ee, "levelstatus");
                    }
                    else {
                        acMode = "";
                        acFanMode = "";
                        acSwing = "";
                        acLevelStatus = XMLfunctions.getValue(ee, "levelstatus");
                    }
                }

            }
        }
        else
        {
            // Returned for a reply that is not parseable XML. When the reply parses but has no
            // imonitor element, the status from the previous call is returned instead, which is
            // null at first.
            ACResponse = "unavaila";
        }

        return  ACResponse;

    }

    /**
     * Returns the status, not the level; the level is left in levelresponse. If the reply cannot
     * be parsed, the status from the previous request comes back, and that is "failure" before any
     * reply has arrived.
     */
    public static String getAClevel(String sendDeviveId,String commandname,int enablevalue) {
        String message = "<?xml version='1.0' encoding='UTF-8'?>" +
                "<imonitor>"+
                "<customer>"+customerid+"</customer>"+
                "<userid>"+userid+"</userid>"+
                "<password>"+password+"</password>"+
                "<deviceid>"+sendDeviveId+"</deviceid>"+
                "<commandname>"+commandname+"</commandname>"+
                "<levelstatus>"+enablevalue+"</levelstatus>"+
                "</imonitor>";

        String result = XMLfunctions.getDeviceControlResponse(message);
        Document docc = XMLfunctions.XMLfromString(result);
        if (docc != null) {
            NodeList nodess = docc.getElementsByTagName("imonitor");
            for (int i = 0; i < nodess.getLength(); i++) {
                Element ee = (Element) nodess.item(i);
                response = XMLfunctions.getValue(ee, "status");
                levelresponse = XMLfunctions.getValue(ee, "levelstatus");
            }
        }
        return response;
    }
}
