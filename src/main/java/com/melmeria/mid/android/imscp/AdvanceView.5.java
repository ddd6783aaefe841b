package com.melmeria.mid.android.imscp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import com.melmeria.mid.android.imscp.video.VideoActivity;
import java.util.Timer;

/**
 * Device control screen. The background loader refreshes the device controls
 * after a command completes, and updates the button, slider and status text
 * for each device type.
 */
public class AdvanceView extends Activity {
	 /**
	  * Static, so the selected device is shared by every instance of this screen and can be
	  * replaced from the loader.
	  */
	 public static DeviceDataClassTwo ddtwo;
	 public  static String levelresponse;
	 /**
	  * Starts as "failure", so results read before any command has run take the failure branches.
	  */
	 private static String response="failure";
	 private static String command;
	 private static String levelstatus;
	 private int currlevelstatus;
	 private static String rtspresponse;
	 private static String status;
	 private int currentseekbarvalue;
	 private int currentdimmerlevel; 
	 private int Slidedvalue;
	 private int mode;
	 
	 
	 public ProgressDialog dialog;
	 private  static TextView slidedValueText;
	 Button btn;
	 SeekBar sk;
	 Timer timer;
	 /**
	  * Dialog id passed to removeDialog; -1 means none.
	  */
	 static int position;

	   /**
	    * Runs after a device command completes and applies the result to the controls for ddtwo's
	    * device type. Mode 0 replies are matched by substring with capitalised words ("Success",
	    * "Fail"). Mode 1 replies are matched exactly against lowercase "success" and "failure".
	    */
	   protected class LoaderTask extends AsyncTask<Void, Void, Void> {
			String devicetype="";
		  
	        
	        protected void onProgressUpdate(Integer... values) {
	           
	        }

			@Override
			protected void onPostExecute(Void temp) {
				  // Dismissed first so the progress dialog closes even when a branch below returns
				  // early.
				  dialog.dismiss();
				  devicetype=ddtwo.devicetype;
				  if(devicetype.equals("Z_WAVE_SWITCH"))
				  {
					  btn.setEnabled(true);
					 System.out.print("response"+response);
					  if(mode==0)
				  {
					  
				  
				  boolean noconnection=LocationWiseNew.noconnection;
				
		        	 // In mode 0 the reply carries no new level, so on success the stored status
		        	 // is flipped from its previous value ("0" to "1", "1" to "0"). The button
		        	 // drawable follows the new status.
		        	 if(response.contains("Success"))
		        	 {
		        		 
		        		 if(ddtwo.devicelevelstatus.equals("0"))
		    		 	{
		    		 		btn.setEnabled(true);
		    		 		ddtwo.devicelevelstatus="1";
		    		 		btn.setBackgroundResource(R.drawable.onbutton);
		    		 	}
		        		 else
		    		 	{   
		        			 if(ddtwo.devicelevelstatus.equals("1"))
		        			 {
			    		 		 btn.setEnabled(true);
			    		 		 ddtwo.devicelevelstatus="0";
				    		     btn.setBackgroundResource(R.drawable.offbutton);
					    	
		        			 }
		    		 	
			        		 return;
		    		 	}
						 
		        	 }
		        	 	else if(response.contains("Fail") || response.contains("Failure") ||response.contains("Unavailable") || response.contains("timeout"))
		        	 	{
	 					
		        		  return;
	 				   	}
				  }
				  else
				  {
					  
					  // In mode 1 the reply carries the level, so levelresponse sets the stored
					  // status directly rather than toggling it. A failure re-enables the button
					  // and leaves status and drawable unchanged.
					  if(response.equals("success") && levelresponse.equals("1"))
						{
						 
						 btn.setEnabled(true);
						 ddtwo.devicelevelstatus="1";
							 btn.setBackgroundResource(R.drawable.onbutton);	 
							 return;
						}
						else if(response.equals("success") && levelresponse.equals("0"))
						{
							
							 btn.setEnabled(true);
							 ddtwo.devicelevelstatus="0";
							 btn.setBackgroundResource(R.drawable.offbutton);	
						 return;
					   	}
						else if(response.equals("failure"))
						{
							   
	 						btn.setEnabled(true);
							
						}
				  
				  }
				  }
				 
				  if(devicetype.equals("Z_WAVE_DIMMER"))
				  {
					  // This parse runs for every dimmer result in both modes, so levelstatus must
					  // hold a decimal integer even when mode 0 never reads it. Otherwise parseInt
					  // throws.
					  int intlevelstatus=Integer.parseInt(levelstatus);
		 				 
		 				   if(mode==0)
						   {
         					   if(response.contains("Success"))
         					   {
         						 sk.setEnabled(true);
         						 sk.setProgress(Slidedvalue);
         						 slidedValueText.setText(String.valueOf(Slidedvalue));
         						 ddtwo.devicelevelstatus =String.valueOf(Slidedvalue);
         							   return;
         							     
         						} 
         					   if(response.contains("Success"))
         					   {
         						 sk.setEnabled(true);
         						 sk.setProgress(Slidedvalue);
         						 slidedValueText.setText(String.valueOf(Slidedvalue));
         						 ddtwo.devicelevelstatus =String.valueOf(Slidedvalue);
         							   return;
         							     
         						} 	
         						else if(response.contains("Fail") || response.contains("Failure") ||response.contains("Unavailable"))
         						{
         							 sk.setEnabled(true);
         		 				     sk.setProgress(currlevelstatus);
         		 				     slidedValueText.setText(String.valueOf(currlevelstatus));
         	 					   	 return;
         	 					   	
         	 					   	
         						}
         						 
         						
						   }
						   else
						   {
							   if(response.equals("success") && intlevelstatus==0)
							   {
								  
								   sk.setEnabled(true); 
						 		   sk.setProgress(intlevelstatus);
						 		   ddtwo.devicelevelstatus="0";
						 		   slidedValueText.setText(String.valueOf(intlevelstatus)); 
				 		   		   return;
							   }
							   else if(response.equals("success") && intlevelstatus>0)
							   {
								  
								   	sk.setEnabled(true);
							 		sk.setProgress(intlevelstatus);
							 		ddtwo.devicelevelstatus=levelstatus;
							 		slidedValueText.setText(levelstatus);
				 		   		 return;
							   }
							   else if(response.equals("failure"))
							   {
								    
								    sk.setEnabled(true);
			 		   		        sk.setProgress(currentdimmerlevel);
			 		   		        slidedValueText.setText(String.valueOf(currentdimmerlevel));
								  
			 					
							   }
						   }
		 				 
					   
				  }
				  
				  if(devicetype.equals("Z_WAVE_MOTOR_CONTROLLER"))
				  {
					  if(mode==0)
					   {
						   
						   
					       boolean noconnection=LocationWiseNew.noconnection;
					      
					      
						   if(response.contains("Success") && command.equals("ZWDevCurtainOpen"))
						   {
							  
							    currlevelstatus=currentseekbarvalue;
						 		sk.setEnabled(true); 
							 	sk.setProgress(currlevelstatus);
						 		slidedValueText.setText(String.valueOf(currlevelstatus));
						 		 ddtwo.devicelevelstatus=String.valueOf(currlevelstatus);
							    
				 		   		return;
						    }
						   else if(response.contains("Success") && command.equals("ZWDevCurtainClose"))
						   {
							   
							   currlevelstatus=currentseekbarvalue;
						 		sk.setEnabled(true); 
							 	sk.setProgress(currlevelstatus);
						 		 slidedValueText.setText(String.valueOf(currlevelstatus));
						 		ddtwo.devicelevelstatus=String.valueOf(currlevelstatus);
				 		  		return;
						    }
						   else if(response.contains("Fail") || response.contains("Failure") ||response.contains("Unavailable"))
		 	 				{
								   sk.setEnabled(true); 
		 	 				 	sk.setProgress(currlevelstatus);
		 			 		    slidedValueText.setText(String.valueOf(currlevelstatus));
		 				        return;
		 	 					
		 	 					
		 	 					
		 	 				}		
					   }
					   if(mode==1)
					   {
						   
						   if(response.equals("success") && command=="CURTAIN_CLOSE")
							{
								currlevelstatus=currentseekbarvalue;
					 		 sk.setEnabled(true); 
						 	 sk.setProgress(currentseekbarvalue);
					 		 ddtwo.devicelevelstatus=Integer.toString(currentseekbarvalue);
				 		   	 slidedValueText.setText(String.valueOf(currentseekbarvalue));
					 		return;	
							}
							else if(response.equals("success") && command=="CURTAIN_OPEN")
							{
								currlevelstatus=currentseekbarvalue;
					 			sk.setEnabled(true); 
						 		sk.setProgress(currentseekbarvalue);
					 			ddtwo.devicelevelstatus=Integer.toString(currentseekbarvalue);
				 		   		slidedValueText.setText(String.valueOf(currentseekbarvalue));
							   
					 		return;	
								
							}
							else if(response.equals("failure") || response.equals("Failure") ||response.equals("Unavailable"))
							{
								sk.setEnabled(true); 
			 					 sk.setProgress(currlevelstatus);
			 			 		slidedValueText.setText(String.valueOf(currlevelstatus));
				 				 return;
			 					
			 					
								
							}
							
					   }
							
							 
							
							
						 
				  }
				  
			
		    	 
				  if(devicetype.equals("Z_WAVE_AC_EXTENDER"))
		    	 {
		    		   if(mode==1)
		    		   {
		    			   // levelresponse must parse as an integer whenever response is exactly
		    			   // "success". Zero means off: the slider is reset, disabled and its text
		    			   // hidden, and only the button stays usable.
		    			   if(response.equals("success") && Integer.parseInt(levelresponse) ==0)
		  				  {
		  					 
		     				      sk.setProgress(0);
		     				     sk.setEnabled(false);
		     				    slidedValueText.setVisibility(View.GONE);
		    				    btn.setEnabled(true);	  				 
		     				    btn.setBackgroundResource(R.drawable.offbutton);
		     				    ddtwo.devicelevelstatus= levelresponse;
		  				 		return;     						
		     				
		     				}
		    		   else if(response.equals("success") && Integer.parseInt(levelresponse) >0)
		      				  {
		      					
		     				
		     				     sk.setEnabled(true);   				    
		     				     sk.setProgress(Integer.parseInt(levelresponse) - 16);				     				      
		     				     slidedValueText.setText(levelresponse);
		     				     slidedValueText.setVisibility(View.VISIBLE);
		     				     btn.setEnabled(true);  				       
		     				     btn.setBackgroundResource(R.drawable.onbutton);
		     				     ddtwo.devicelevelstatus= levelresponse;		     				     
		       				    return;
		     				     
		      				}
		      				else if(response.equals("Fail") || response.equals("failure") ||response.contains("Failure") ||response.contains("Unavailable"))
		      				{
		   							
		   							btn.setEnabled(true);
				  					
		      				}
		    		    }
		    			   
		    		   else
		    		   {
		    			   if(response.contains("Success") && command.equals("ZWAcON"))
		   				   {
		   				   
		                        sk.setEnabled(true);
		    				 
		    				    // Fixed starting point after an on command: progress 6 with text
		    				    // "22", which matches the level-minus-16 offset used in mode 1.
		    				    sk.setProgress(6);
		    				    slidedValueText.setText("22");
		    				 	btn.setEnabled(true);
		    			        slidedValueText.setVisibility(View.VISIBLE);
		    				    btn.setBackgroundResource(R.drawable.onbutton);
					    		ddtwo.devicelevelstatus="22";
				    			
		  				       
		   				   } 
		   				   else if(response.contains("Success") && command.equals("ZWAcOFF"))
		   				   {
		   					
		     				      sk.setProgress(0);
		     				     sk.setEnabled(false);
		     				    slidedValueText.setVisibility(View.GONE);
		    				    btn.setEnabled(true);
		     				    btn.setBackgroundResource(R.drawable.offbutton);
		     				   ddtwo.devicelevelstatus="0";
		     				       
		  				    
		    				}
		    				else if(response.contains("Fail") || response.equals("failure") ||response.contains("Failure") ||response.contains("Unavailable"))
		    				{
								
								btn.setEnabled(true);
		    					
		    				}
		    		   }
		    			
		    		
		    			
		    		 
		    	 }
		    		
		    			
              if(devicetype.equals("IP_CAMERA"))
		     {
			     if(mode==0)
			     {
			    	   boolean noconnection=LocationWiseNew.noconnection;
			    	
			  		    	 // With enable status "0" the camera only gets its button back, and no
			  		    	 // stream is opened.
			  		    	 if(ddtwo.deviceenablestatus.equals("0"))
			  		    	 {
			  		    		 btn.setEnabled(true);
			  		    		 
			  		    	 }
			  		    	 else
			  		    	 {
			  		    		 btn.setEnabled(true);
			  		    		  // A null RTSP URL ends the update without starting
			  		    		  // VideoActivity.
			  		    		  if(rtspresponse==null)
			  		    		  {
			  		    		   
			  		    		     return;
			  		    		   
			  		    		  }
			  		    		  else
			  		    		  {
			  		    		     
			  		    		  if (ddtwo != null) {
			  		    		     for (int j = 0; j < LocationWiseNew.alldevicestwo.length; j++) {
				  		    			 
				  		    			 DeviceDataClassTwo aDevObj = LocationWiseNew.alldevicestwo[j];
				  		    			
			  		    
				  		   if(AdvanceView.ddtwo.deviceid.equals( aDevObj.deviceid)) {
			  		    	   
			  		     
				  		    	   
			  		             System.out.println("LOCAL DEVICE ID:"+AdvanceView.ddtwo.deviceid);
			  		    	     System.out.println("CMS DEVICE ID:"+aDevObj.deviceid);
			  		    	     System.out.println("DEVICE LEVEL:"+aDevObj.devicelevelstatus);
			  		    	  
			  		            // ddtwo is swapped for the matching entry in the shared device
			  		            // list, so later screens see that entry. If several entries share
			  		            // the id, the last one wins and removeDialog runs once per match.
			  		            AdvanceView.ddtwo=LocationWiseNew.alldevicestwo[j];
			  		    	    // A position of -1 means there is no dialog to remove.
			  		    	    if(position!=-1)
			  		    	    {
			  		    		  removeDialog(position);
			  		    		  
			  		    	    }
			  		    	 
			  		    	  
				                  
				  		   }
			  		    		     }
			  		    		    }
			  		    		  
		  		    		    // The stream URL is handed over under the "rtspurl" extra.
		  		    		    Intent intent_streaming = new Intent(getApplicationContext(),VideoActivity.class);
		  		    		    intent_streaming.putExtra("rtspurl",rtspresponse);
		  		    		    startActivity(intent_streaming);
			  		    		  }
		  		    		 
		          }
			     }
			     if(mode==1)
			     {
			    	   // With no reachable network only the button is re-enabled; no stream is
			    	   // started.
			    	   if(!Internet.isInternetReachable())
			      		{
			    		   
			    		   btn.setEnabled(true);
			      			
			      		}
			    	   else
			    	   {
			    	   
			    	    
			    		 if(ddtwo.deviceenablestatus.equals("1"))
				    	 {
			    			  btn.setEnabled(true);
			    			  // rtspresponse must be non-null here; unlike mode 0, nothing checks
			    			  // it for null first.
			    			  if(!rtspresponse.equals("failure"))
			    			  {
			    				  // Both timers are cancelled before the video screen starts. A
			    				  // cancelled java.util.Timer discards its pending tasks and
			    				  // cannot take new ones, so they must be recreated to resume.
			    				  LocationWiseNew.myTimer.cancel();
			    				  LocationWiseNew.myTimer.purge();				
			    				  timer.purge();
			    				  timer.cancel();	
			    				
			    			  }
			    			  else if(rtspresponse.equals("failure") || (status.equals("success") && rtspresponse.equals("")))
			    			  {
			    			
			    					
			    					
				    					return;
			    			  }
			    			  if (ddtwo != null) {
		  		    		     for (int j = 0; j < LocationWiseNew.alldevicestwo.length; j++) {
			  		    			 
			  		    			 DeviceDataClassTwo aDevObj = LocationWiseNew.alldevicestwo[j];
			  		    			
		  		    
			  		   if(AdvanceView.ddtwo.deviceid.equals( aDevObj.deviceid)) {
		  		    	   
		  		     
			  		    	   
		  		             System.out.println("LOCAL DEVICE ID:"+AdvanceView.ddtwo.deviceid);
		  		    	     System.out.println("CMS DEVICE ID:"+aDevObj.deviceid);
		  		    	     System.out.println("DEVICE LEVEL:"+aDevObj.devicelevelstatus);
		  		    	  
		  		            AdvanceView.ddtwo=LocationWiseNew.alldevicestwo[j];
		  		    	    if(position!=-1)
		  		    	    {
		  		    		  removeDialog(position);
		  		    		  
		  		    	    }
		  		    	 
		  		    	  
			                  
			  		   }
		  		    		     }
		  		    		    }
			    			  
		    			 
		  		    		 Intent intent_streaming = new Intent(getApplicationContext(),VideoActivity.class);
		  		    		 intent_streaming.putExtra("rtspurl",rtspresponse);
		  		    		
		  		    		 startActivity(intent_streaming);
			    		   
		  		    		   				  		    		 
		          }
			 
				    	   }
				     }
		     }
              
              if (devicetype.equals("Z_WAVE_DOOR_LOCK")) {
          		  // The door lock button is re-enabled for every result before the mode branches
          		  // run.
          		  btn.setEnabled(true);
          		  if (mode == 0) {
          			 boolean noconnection = LocationWiseNew.noconnection;
          			 if (response.contains("Success")) {
          				 // Status "1" is shown with the lock drawable and "0" with the unlock
          				 // drawable, in both modes.
          				 if (ddtwo.devicelevelstatus.equals("0")) {
          					btn.setBackgroundResource(R.drawable.doorlock);
          					 
          					 ddtwo.devicelevelstatus="1";
          					  return;
          				 }
          				else if(ddtwo.devicelevelstatus.equals("1"))
          				{
          					btn.setBackgroundResource(R.drawable.doorunlock);	
          					 
          					   ddtwo.devicelevelstatus="0";
          					   return;
          				}
          			else if(response.contains("Fail") || response.contains("Failure") ||response.contains("Unavailable") || response.contains("timeout"))
       					{
       						btn.setEnabled(true);
       						return;
       					}
          			 }
          			
          		  }
          		  if(mode==1)
          		  {
          			if(response.equals("success") && levelresponse.equals("1"))
          			{
          			 
          			 btn.setEnabled(true);
          			
          				 btn.setBackgroundResource(R.drawable.doorlock);	 
          				 ddtwo.devicelevelstatus="1";
          				 return;
          			}
          			else if(response.equals("success") && levelresponse.equals("0"))
          			{
          				
          				 btn.setEnabled(true);
          				 btn.setBackgroundResource(R.drawable.doorunlock);	
          				
          				ddtwo.devicelevelstatus="0";
          			 return;
          			}
          			else if(response.equals("failure"))
          			{
          			
       						btn.setEnabled(true);
          						
       			}
          			
    			}
          	  }
              if(devicetype.equals("Z_WAVE_SIREN"))
              {
            	  if(mode==0)
            	  {
            		  boolean noconnection=LocationWiseNew.noconnection;
                	  // Same toggle as the switch: a successful reply flips the stored status from
                	  // its previous value.
                	  if(response.contains("Success") && ddtwo.devicelevelstatus.equals("0"))
                	  {
                		
                		  btn.setEnabled(true);           	  
                		  btn.setBackgroundResource(R.drawable.onbutton);
                		  ddtwo.devicelevelstatus="1";
                		  return;
                		  
                	  }
                	  else  if(response.contains("Success") && ddtwo.devicelevelstatus.equals("1"))
                	  {
                		
                		  btn.setEnabled(true);             	 
                		  btn.setBackgroundResource(R.drawable.offbutton);
                		  ddtwo.devicelevelstatus="0";
                		  return;
                		 
                	  }
                	  else if(response.equals("failure") || response.equals("Failure"))
                     {
                     
                            btn.setEnabled(true);
                           
                     }
            		  
            		  
            	  }
            	 if(mode==1)
            	 {
            		 // In mode 1 these branches set the state from levelresponse without
            		 // returning. Nothing after the device-type checks runs, so the outcome is the
            		 // same.
            		 if(response.equals("success") &&  levelresponse.equals("1"))
              		 {
              			
              			  btn.setEnabled(true);
              		          		  
              			  btn.setBackgroundResource(R.drawable.onbutton);	
              			ddtwo.devicelevelstatus="1";	
              			 
              		 } 
              		  else if(response.equals("success") &&  levelresponse.equals("0"))
              		 {
              			  
              			
              			  btn.setEnabled(true);
              			
              			  btn.setBackgroundResource(R.drawable.offbutton);
              			
              			ddtwo.devicelevelstatus="0";
              			 
              			 
              		 }  
              		  
              		  else if(response.equals("failure"))
                      {
                     
                             btn.setEnabled(true);
                            
                      }
            	 } 
                
              }
			}  
		  
	  
	        
	    }
	 
	
}
