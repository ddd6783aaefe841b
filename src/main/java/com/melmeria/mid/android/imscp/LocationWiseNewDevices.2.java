package com.melmeria.mid.android.imscp;

import android.app.ListActivity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Activity whose control positions are worked out in SetlayoutParameters. Each position is an
 * absolute left and top margin inside a RelativeLayout. The values come from a table keyed by
 * device type, screen size bucket and density bucket.
 */
public class LocationWiseNewDevices extends ListActivity implements View.OnTouchListener{
    /**
     * Only IP_CAMERA calls write this, as a side effect of SetlayoutParameters. Calls for other
     * device types leave it holding whatever the last IP_CAMERA call stored, or null if there has
     * been none.
     */
    private RelativeLayout.LayoutParams EnableButtonParam;
    /**
     * This and the three fields below are written only for Z_WAVE_MOTOR_CONTROLLER, Z_WAVE_DIMMER
     * and Z_WAVE_AC_EXTENDER. Each such call stores new objects, so params already handed to views
     * are not changed by later calls. Other device types leave all four as they were.
     */
    private RelativeLayout.LayoutParams SliderParam;
    /**
     * In several branches this label's left margin is computed from SliderParam.width, so it
     * depends on the slider being sized first.
     */
    private RelativeLayout.LayoutParams MAXParam;
    private RelativeLayout.LayoutParams MINParam;
    private RelativeLayout.LayoutParams SliderValueParam;
    /**
     * This must be assigned before SetlayoutParameters runs. Every recognised device type reads
     * metrics.densityDpi, so a null here throws NullPointerException for those types. An
     * unrecognised type returns null without touching it.
     */
    DisplayMetrics metrics;

    /*
     * Returns the layout parameters of the control button for the given device type,
     * chosen by screen size and density. Slider devices also set the slider, min, max
     * and value label parameters; IP cameras also set the enable button parameters.
     * Unknown device types give null.
     */
    public RelativeLayout.LayoutParams
    SetlayoutParameters(String DeviceType){
        // This width is in raw pixels for the current rotation, so every margin derived from it
        // changes when the device turns. The method has to be called again to follow the new
        // width. All other sizes and margins in this method are raw pixels too. None are scaled by
        // metrics.density, which is why each size and density pair carries its own numbers.
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // This stays null when DeviceType matches none of the branches.
        RelativeLayout.LayoutParams ControlButtonParam = null;

        // DeviceType must not be null, since equals is called on it. Matching is exact and
        // case-sensitive. A string that differs only in case passes every branch and the method
        // returns null.
        if(DeviceType.equals("Z_WAVE_SWITCH")){

            // The size bucket is the masked screenLayout value compared with the platform size
            // constants. A layout whose size is none of xlarge, large, normal or small, such as
            // undefined, takes the final else of each device type.
            if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(65,65);
                // The density tests form disjoint ranges: up to 120, then (120,160], (160,240],
                // (240,360] and (360,480] dpi. Because they are disjoint, their order does not
                // matter. A 320 dpi screen lands in the (240,360] range, and 400, 420 and 440 dpi
                // screens land in the last one. A density above 480 matches no branch, so the
                // button keeps its constructor size and zero margins. The same ladder repeats in
                // every size branch below.
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    // Width - 100 keeps the 65 px button 35 px from the right edge at any width.
                    // With width 1280 it spans 1180 to 1245.
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    // In the (360,480] range the button sits 150 px from the right edge instead of
                    // 100. With width 1440 it starts at 1290 and ends at 1355.
                    ControlButtonParam.setMargins(width - 150, 20, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    // On large screens the left margin is a fixed 400 px in every density range
                    // except (160,240], which uses width - 100.
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    // The 55 px params built above are replaced by an 85 px square, so margins
                    // must go on the new object after this line. This range uses a fixed 620 px
                    // left margin while the next range uses width - 150.
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(620, 37, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(width - 150, 37, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
                ControlButtonParam=new RelativeLayout.LayoutParams(40,40);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }

            }
            else{
                // Screens of undefined size get a 30 px square at left 200, top 15.
                ControlButtonParam=new RelativeLayout.LayoutParams(30,30);

                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }

            }

        }else if(DeviceType.equals("Z_WAVE_DOOR_LOCK")){
            if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(65,65);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(620, 37, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(width - 150, 37, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
                ControlButtonParam=new RelativeLayout.LayoutParams(40,40);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                    // Above 120 dpi these lines shrink the 40 px square built above to 10 by 10
                    // px. At 120 dpi and below the button stays 40 px.
                    ControlButtonParam.width = 10;
                    ControlButtonParam.height = 10;
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                    ControlButtonParam.width = 10;
                    ControlButtonParam.height = 10;
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                    ControlButtonParam.width = 10;
                    ControlButtonParam.height = 10;
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                    ControlButtonParam.width = 10;
                    ControlButtonParam.height = 10;
                }

            }
            else{
                // Door lock falls back to a 55 px square here, where the switch uses 30 px.
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);

                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }

            }

        }else if(DeviceType.equals("Z_WAVE_SIREN")){
            if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(65,65);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(620, 37, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(width - 150, 37, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
                ControlButtonParam=new RelativeLayout.LayoutParams(40,40);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }

            }
            else{
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);

                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200,15,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }

            }

        }
        else if(DeviceType.equals("Z_WAVE_MOTOR_CONTROLLER")){
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so each view starts wrapped in both
            // directions. The branches below set the slider width in pixels and leave every height
            // wrapped.
            SliderParam = new RelativeLayout.LayoutParams(-2,-2);
            MINParam = new RelativeLayout.LayoutParams(-2,-2);
            MAXParam = new RelativeLayout.LayoutParams(-2,-2);
            SliderValueParam = new RelativeLayout.LayoutParams(-2,-2);

            if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){

                // On xlarge screens no density branch sets margins on this button, so it keeps
                // zero margins.
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 50,60,0,0);
                    // This reads SliderParam.width, so the width assignment above must come first.
                    // Moved after it, this line would read WRAP_CONTENT (-2). With width 1280 the
                    // slider spans 640 to 920 and the MAX label starts at 930, 10 px past the
                    // slider's end. The MIN label starts at 590, 50 px before the slider.
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    // The value label uses a fixed left margin of 260 px here, whatever the screen
                    // width.
                    SliderValueParam.setMargins(260,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 50,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 50,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 50,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 50,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    // At 120, 160 and above 240 dpi, large screens use fixed pixel positions. The
                    // slider spans 130 to 410, the MIN label starts at 80 and the MAX label at
                    // 420.
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(80,60,0,0);
                    MAXParam.setMargins(420,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(80,60,0,0);
                    MAXParam.setMargins(420,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    // In the (160,240] range large screens position from the width instead, and
                    // this branch sets no margins on the control button. With width 1024 the
                    // slider spans 512 to 792, MIN starts at 432 and MAX at 802.
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 80,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(80,60,0,0);
                    MAXParam.setMargins(420,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(130, 45, 0, 0);
                    SliderParam.width = 280;
                    MINParam.setMargins(80, 60, 0, 0);
                    MAXParam.setMargins(420,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(150 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(80,60,0,0);
                    MAXParam.setMargins(410,60,0,0);
                    SliderValueParam.setMargins(250,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(150 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(80,60,0,0);
                    MAXParam.setMargins(410,60,0,0);
                    SliderValueParam.setMargins(250,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(150 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(80,60,0,0);
                    MAXParam.setMargins(410,60,0,0);
                    SliderValueParam.setMargins(250,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(350, 20, 0, 0);
                    // At 400 px wide with height -2 (WRAP_CONTENT), the control in the (240,360]
                    // range is a wide strip rather than the 55 px square built above.
                    ControlButtonParam.width = 400;
                    ControlButtonParam.height = -2;

                    SliderParam.setMargins(310 , 35, 0, 0);
                    SliderParam.width = 370;
                    MINParam.setMargins(240,50,0,0);
                    MAXParam.setMargins(680,50,0,0);
                    SliderValueParam.setMargins(250,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    // With width 1080 the control starts at 540, the horizontal centre.
                    ControlButtonParam.setMargins(width/2, 20, 0, 0);
                    ControlButtonParam.width = 400;
                    ControlButtonParam.height = -2;

                    // With width 1080 the slider spans 390 to 870, the MIN label starts at 260 and
                    // the MAX label at 880. The value label uses width / 2 plus half the slider
                    // without the 150 px offset. It starts at 780, 150 px right of the slider
                    // midpoint at 630.
                    SliderParam.setMargins(width/2 - 150, 45, 0, 0);
                    SliderParam.width = 480;
                    MINParam.setMargins(width/2 - 280,70,0,0);
                    // This repeats the slider's width / 2 - 150 offset instead of reading
                    // SliderParam.leftMargin. Changing one without the other moves the MAX label
                    // away from the slider's end.
                    MAXParam.setMargins(width/2 - 150 + SliderParam.width + 10, 70,0,0);
                    SliderValueParam.setMargins(width/2 + SliderParam.width/2,30,0,0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
                // On small screens the slider spans 80 to 210. The MAX label starts at 210, right
                // at the slider's end, and the MIN label at 40.
                ControlButtonParam=new RelativeLayout.LayoutParams(40,40);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(190,8,0,0);

                    SliderParam.setMargins(80, 50, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(40,60,0,0);
                    MAXParam.setMargins(210,60,0,0);
                    SliderValueParam.setMargins(180,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(190,8,0,0);
                    SliderParam.setMargins(80, 50, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(40,60,0,0);
                    MAXParam.setMargins(210,60,0,0);
                    SliderValueParam.setMargins(180,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(190,8,0,0);
                    SliderParam.setMargins(80, 50, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(40,60,0,0);
                    MAXParam.setMargins(210,60,0,0);
                    SliderValueParam.setMargins(180,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200,8,0,0);
                    SliderParam.setMargins(80, 50, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(40,60,0,0);
                    MAXParam.setMargins(210,60,0,0);
                    SliderValueParam.setMargins(180,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200,8,0,0);
                    SliderParam.setMargins(80, 50, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(40,60,0,0);
                    MAXParam.setMargins(210,60,0,0);
                    SliderValueParam.setMargins(180,30,0,0);
                }

            }
            else{
                // For screens of undefined size the slider spans 100 to 300, with MIN at 80 and
                // MAX at 320. The labels share the slider's top margin of 45 instead of sitting
                // lower as in the other size buckets.
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);

                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100, 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }

            }
        }else if(DeviceType.equals("Z_WAVE_DIMMER")){
            SliderParam = new RelativeLayout.LayoutParams(-2,-2);
            MINParam = new RelativeLayout.LayoutParams(-2,-2);
            MAXParam = new RelativeLayout.LayoutParams(-2,-2);
            SliderValueParam = new RelativeLayout.LayoutParams(-2,-2);

            if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    // The dimmer's MIN label starts 10 px before the slider, closer than the 50 px
                    // the motor controller uses.
                    MINParam.setMargins(width/2 - 10,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    // The value label starts at the slider's midpoint. With width 1280 and a 280
                    // px slider that is 640 + 140 = 780.
                    SliderValueParam.setMargins(width/2 + SliderParam.width/2,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 10,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(width/2 + SliderParam.width/2,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    // In the (160,240] range the slider is only 80 px wide. The MAX label lands at
                    // width / 2 + 90, which is 730 for width 1280, and the value label uses a
                    // fixed 260.
                    SliderParam.width=80;
                    MINParam.setMargins(width/2 - 50,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 10,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(width/2 + SliderParam.width/2,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    // In the (360,480] range the slider is 380 px wide. With width 1280 MAX starts
                    // at 640 + 390 = 1030 and the value label at 830.
                    SliderParam.width=380;
                    MINParam.setMargins(width/2 - 10,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(width/2 + SliderParam.width/2,30,0,0);
                }

            }

            else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    // At 120 dpi and above 240 dpi, large screens use fixed positions. The slider
                    // spans 130 to 380, MIN starts at 100, MAX at 390 and the value label at 260.
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width=250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    // In the (120,240] range positions come from the width, and no margins are set
                    // on the control button.
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 10,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(width/2 + SliderParam.width/2,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    SliderParam.setMargins(width/2, 45, 0, 0);
                    SliderParam.width=280;
                    MINParam.setMargins(width/2 - 10,60,0,0);
                    MAXParam.setMargins(width/2+SliderParam.width + 10,60,0,0);
                    SliderValueParam.setMargins(width/2 + SliderParam.width/2,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width=250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(130, 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100, 60, 0, 0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(150 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(120,60,0,0);
                    MAXParam.setMargins(410,60,0,0);
                    SliderValueParam.setMargins(280,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(150 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(120,60,0,0);
                    MAXParam.setMargins(410,60,0,0);
                    SliderValueParam.setMargins(280,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(150 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(120,60,0,0);
                    MAXParam.setMargins(410,60,0,0);
                    SliderValueParam.setMargins(280,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    // The 55 px params built above are replaced by an 85 px square, so its margins
                    // are set on the new object. The slider spans 310 to 680 and MAX starts at
                    // 680, the slider's end. MIN starts at 280 and the value label at 520.
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(620, 37, 0, 0);
                    SliderParam.setMargins(310 , 45, 0, 0);
                    SliderParam.width = 370;
                    MINParam.setMargins(280,60,0,0);
                    MAXParam.setMargins(680,60,0,0);
                    SliderValueParam.setMargins(520,35,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(620, 37, 0, 0);
                    // The slider margins must be set before the next line, which reads
                    // SliderParam.leftMargin.
                    SliderParam.setMargins(width/2 - 150, 55, 0, 0);
                    SliderParam.width = 480;
                    // With width 1080 the slider left margin is 390, so MIN starts at 370. MAX
                    // starts at 880 and the value label at 390 + 240 = 630, the slider midpoint.
                    MINParam.setMargins(SliderParam.leftMargin - 20,80,0,0);
                    MAXParam.setMargins(width/2 - 150 + SliderParam.width + 10, 80,0,0);
                    SliderValueParam.setMargins(width/2 - 150 + SliderParam.width/2,40,0,0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
                ControlButtonParam=new RelativeLayout.LayoutParams(40,40);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(190,8,0,0);

                    SliderParam.setMargins(80, 50, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(60,60,0,0);
                    MAXParam.setMargins(210,60,0,0);
                    SliderValueParam.setMargins(150,40,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(190,8,0,0);
                    SliderParam.setMargins(80, 50, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(60,60,0,0);
                    MAXParam.setMargins(210,60,0,0);
                    SliderValueParam.setMargins(150,40,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(190,8,0,0);
                    SliderParam.setMargins(80, 50, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(60,60,0,0);
                    MAXParam.setMargins(210,60,0,0);
                    SliderValueParam.setMargins(150,40,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200,8,0,0);
                    SliderParam.setMargins(80, 50, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(60,60,0,0);
                    MAXParam.setMargins(210,60,0,0);
                    SliderValueParam.setMargins(150,40,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200,8,0,0);
                    SliderParam.setMargins(80, 50, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(60,60,0,0);
                    MAXParam.setMargins(210,60,0,0);
                    SliderValueParam.setMargins(150,40,0,0);
                }

            }
            else{
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);

                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100, 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }

            }

        }
        else if(DeviceType.equals("Z_WAVE_AC_EXTENDER")){
            SliderParam = new RelativeLayout.LayoutParams(-2,-2);
            MINParam = new RelativeLayout.LayoutParams(-2,-2);
            MAXParam = new RelativeLayout.LayoutParams(-2,-2);
            SliderValueParam = new RelativeLayout.LayoutParams(-2,-2);

            if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
                // On xlarge and large screens the AC extender uses the same fixed positions at
                // every density. The slider spans 130 to 380, MIN starts at 100, MAX at 390 and
                // the value label at 260. None of these derive from the width.
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(130, 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(130 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100,60,0,0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(130, 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(100, 60, 0, 0);
                    MAXParam.setMargins(390,60,0,0);
                    SliderValueParam.setMargins(260,30,0,0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(150 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(120,60,0,0);
                    MAXParam.setMargins(410,60,0,0);
                    SliderValueParam.setMargins(280,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 5, 0, 0);
                    SliderParam.setMargins(150 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(120,60,0,0);
                    MAXParam.setMargins(410,60,0,0);
                    SliderValueParam.setMargins(280,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(400,5,0,0);
                    SliderParam.setMargins(150 , 45, 0, 0);
                    SliderParam.width = 250;
                    MINParam.setMargins(120,60,0,0);
                    MAXParam.setMargins(410,60,0,0);
                    SliderValueParam.setMargins(280,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    // In the (240,360] range the slider spans 270 to 570, with MAX starting at
                    // 570, the slider's end. The button's top margin is 10, where the other device
                    // types use 37 in this bucket.
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(630, 10, 0, 0);
                    SliderParam.setMargins(270 , 45, 0, 0);
                    SliderParam.width = 300;
                    MINParam.setMargins(220,70,0,0);
                    MAXParam.setMargins(570,70,0,0);
                    SliderValueParam.setMargins(420,35,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    // Only the button follows the width here, at width - 150. The slider and
                    // labels keep the fixed positions of the previous range.
                    ControlButtonParam.setMargins(width - 150, 10, 0, 0);
                    SliderParam.setMargins(270 , 45, 0, 0);
                    SliderParam.width = 300;
                    MINParam.setMargins(220,70,0,0);
                    MAXParam.setMargins(570,70,0,0);
                    SliderValueParam.setMargins(420,35,0,0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
                ControlButtonParam=new RelativeLayout.LayoutParams(40,40);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(190,8,0,0);

                    // At 120 dpi small screens get a narrower slider spanning 70 to 200, with MAX
                    // at 200. The other densities use a slider from 90 to 290 with MAX at 320.
                    SliderParam.setMargins(70, 45, 0, 0);
                    SliderParam.width = 130;
                    MINParam.setMargins(50,55,0,0);
                    MAXParam.setMargins(200,55,0,0);
                    SliderValueParam.setMargins(120,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(190,8,0,0);
                    SliderParam.setMargins(90, 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(190,8,0,0);
                    SliderParam.setMargins(90, 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200,8,0,0);
                    SliderParam.setMargins(90, 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200,8,0,0);
                    SliderParam.setMargins(90, 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }

            }
            else{
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);

                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100, 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(190, 8, 0, 0);
                    SliderParam.setMargins(100 , 45, 0, 0);
                    SliderParam.width = 200;
                    MINParam.setMargins(80,45,0,0);
                    MAXParam.setMargins(320,45,0,0);
                    SliderValueParam.setMargins(270,30,0,0);
                }

            }
        }
        else if(DeviceType.equals("Z_WAVE_DOOR_SENSOR")){
            if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(65,65);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(width - 150, 20, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    // On large screens the door sensor's top margin is 0. The exception is
                    // (160,240], which uses width - 100 and top 20.
                    ControlButtonParam.setMargins(400, 0, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 0, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(width - 100, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(400, 0, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(400, 0, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 0, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 0, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    // In the (160,240] range the top margin is 20, while lower densities use 0.
                    ControlButtonParam.setMargins(400, 20, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(620, 37, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(width - 150, 37, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
                ControlButtonParam=new RelativeLayout.LayoutParams(40,40);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }

            }
            else{
                ControlButtonParam=new RelativeLayout.LayoutParams(30,30);

                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200, 15, 0, 0);
                }

            }
        }
        else if(DeviceType.equals("IP_CAMERA")){
            EnableButtonParam = new RelativeLayout.LayoutParams(-2,-2);

            if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(65,65);
                // The enable button always shares the control button's square size. The control
                // sits near the right edge and the enable button starts at the horizontal centre.
                // With width 1280 they start at 1180 and 640. Both keep a 2 px bottom margin.
                EnableButtonParam=new RelativeLayout.LayoutParams(65,65);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(width - 100, 30, 0, 2);
                    EnableButtonParam.setMargins(width/2, 30, 0, 2);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(width - 100, 30, 0, 2);
                    EnableButtonParam.setMargins(width/2, 30, 0, 2);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(width - 100, 30, 0, 2);
                    EnableButtonParam.setMargins(width/2, 30, 0, 2);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(width - 100, 30, 0, 2);
                    EnableButtonParam.setMargins(width/2, 30, 0, 2);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(width - 100, 30, 0, 2);
                    EnableButtonParam.setMargins(width/2, 30, 0, 2);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
                ControlButtonParam=new RelativeLayout.LayoutParams(50,50);
                EnableButtonParam=new RelativeLayout.LayoutParams(50,50);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    // At 120 dpi the enable button at 500 sits right of the control at 400. In the
                    // other large ranges it sits to the left, at 300 or width / 2.
                    ControlButtonParam.setMargins(400, 40, 0, 2);
                    EnableButtonParam.setMargins(500, 40, 0, 2);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 40, 0, 2);
                    EnableButtonParam.setMargins(300, 40, 0, 2);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(width - 100, 40, 0, 2);
                    EnableButtonParam.setMargins(width/2, 40, 0, 2);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(400, 40, 0, 2);
                    EnableButtonParam.setMargins(300, 40, 0, 2);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_420){
                    ControlButtonParam.setMargins(400, 40, 0, 2);
                    EnableButtonParam.setMargins(300, 40, 0, 2);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL){
                ControlButtonParam=new RelativeLayout.LayoutParams(45,45);
                EnableButtonParam=new RelativeLayout.LayoutParams(45,45);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(400, 40, 0, 2);
                    EnableButtonParam.setMargins(300, 40, 0, 2);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(400, 40, 0, 2);
                    EnableButtonParam.setMargins(300, 40, 0, 2);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(400, 40, 0, 2);
                    EnableButtonParam.setMargins(300, 40, 0, 2);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    // Both params are replaced by 85 px squares before their margins are set.
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    EnableButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(620, 37, 0, 0);
                    EnableButtonParam.setMargins(400, 37, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam=new RelativeLayout.LayoutParams(85,85);
                    EnableButtonParam=new RelativeLayout.LayoutParams(85,85);
                    ControlButtonParam.setMargins(width - 150, 57, 0, 0);
                    EnableButtonParam.setMargins(width/2, 57, 0, 0);
                }

            }else if((getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
                ControlButtonParam=new RelativeLayout.LayoutParams(40,40);
                EnableButtonParam=new RelativeLayout.LayoutParams(40,40);
                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    ControlButtonParam.setMargins(200, 20, 0, 2);
                    // At 120 dpi the control keeps its 40 px size. Higher densities enlarge it to
                    // 45 px while the enable button stays 40 px.
                    ControlButtonParam.width = 40;
                    ControlButtonParam.height = 40;
                    EnableButtonParam.setMargins(100, 20, 0, 2);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(200, 20, 0, 2);
                    ControlButtonParam.width = 45;
                    ControlButtonParam.height = 45;
                    EnableButtonParam.setMargins(100, 20, 0, 2);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(200, 20, 0, 2);
                    ControlButtonParam.width = 45;
                    ControlButtonParam.height = 45;
                    EnableButtonParam.setMargins(100, 20, 0, 2);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(200, 20, 0, 0);
                    ControlButtonParam.width = 45;
                    ControlButtonParam.height = 45;
                    EnableButtonParam.setMargins(100, 20, 0, 0);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(200, 20, 0, 0);
                    ControlButtonParam.width = 45;
                    ControlButtonParam.height = 45;
                    EnableButtonParam.setMargins(100, 20, 0, 0);
                }

            }
            else{
                ControlButtonParam=new RelativeLayout.LayoutParams(55,55);
                EnableButtonParam=new RelativeLayout.LayoutParams(55,55);

                if(metrics.densityDpi<=DisplayMetrics.DENSITY_LOW){
                    // For screens of undefined size the control shrinks to 40 px at left 95, and
                    // the enable button stays 55 px at 180. The control also sits left of the
                    // enable button here, as it does only otherwise on large screens at 120 dpi.
                    ControlButtonParam.setMargins(95, 20, 0, 2);
                    ControlButtonParam.width = 40;
                    ControlButtonParam.height = 40;
                    EnableButtonParam.setMargins(180, 20, 0, 2);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_LOW && metrics.densityDpi <=DisplayMetrics.DENSITY_MEDIUM){
                    ControlButtonParam.setMargins(95, 20, 0, 2);
                    ControlButtonParam.width = 40;
                    ControlButtonParam.height = 40;
                    EnableButtonParam.setMargins(180, 20, 0, 2);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <=DisplayMetrics.DENSITY_HIGH){
                    ControlButtonParam.setMargins(95, 20, 0, 2);
                    ControlButtonParam.width = 40;
                    ControlButtonParam.height = 40;
                    EnableButtonParam.setMargins(180, 20, 0, 2);
                }else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH && metrics.densityDpi <=DisplayMetrics.DENSITY_360){
                    ControlButtonParam.setMargins(95, 20, 0, 2);
                    ControlButtonParam.width = 40;
                    ControlButtonParam.height = 40;
                    EnableButtonParam.setMargins(180, 20, 0, 2);
                }else if(metrics.densityDpi > DisplayMetrics.DENSITY_360 && metrics.densityDpi <=DisplayMetrics.DENSITY_XXHIGH){
                    ControlButtonParam.setMargins(95, 20, 0, 2);
                    ControlButtonParam.width = 40;
                    ControlButtonParam.height = 40;
                    EnableButtonParam.setMargins(180, 20, 0, 2);
                }

            }
        }

        // For slider device types and IP_CAMERA, callers also need the fields set above. Those
        // must be read after this call and before the next call replaces them.
        return ControlButtonParam;
    }
}
