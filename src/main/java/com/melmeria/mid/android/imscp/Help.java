/*
 * Fills the help screen with a fixed description of the app and a web address that can be tapped.
 */
package com.melmeria.mid.android.imscp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.widget.TextView;

import com.melmeria.mid.android.imscp.util.CurrentContext;

public class Help extends Activity{
	
	/*
	   * This callback is invoked when our Activity is first started.
	   */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	      setContentView(R.layout.help); 
		  CurrentContext.setContext(this);
		  TextView helpText=(TextView)findViewById(R.id.help);
		  TextView info=(TextView)findViewById(R.id.info);
		  // The text is fixed in code, not loaded from resources.
		  helpText.setText("IMS is a multi-platform app that enables users to automate a home control system which control different devices such as fans, lights and A/Cs as well as control and manage IP cams. The control and management is already available on the internet as well as an application gateway console installed at the user\u2019s location. The application supports both local WiFi and GPRS control and management. This application works with certain set of devices only and the user needs to get registered with the company.");
		  // Concatenating the Html.fromHtml result turns it into a plain string and drops the
		  // anchor, so only the visible address text remains. Linkify below makes that address a
		  // link again, shown in yellow.
		  info.setText("For more information, please visit "+Html.fromHtml("<a href='http://www.homecontrol.example'>www.homecontrol.example</a>"));
		  info.setLinkTextColor(Color.YELLOW);
		  Linkify.addLinks(info, Linkify.WEB_URLS);
		
	}


}
