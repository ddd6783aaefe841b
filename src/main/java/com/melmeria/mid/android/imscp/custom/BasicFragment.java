/*
 * Builds the basic remote-control page and restyles four buttons from the model string that
 * AVControlActivity holds in a static field. The string is split on "-" and its first piece parsed
 * as an integer: 8, then 3, 5 or 7, then 4, then 6 each choose their own backgrounds and
 * visibilities, and any other number keeps the layout's look. A null or empty model also leaves
 * the layout unchanged.
 */
package com.melmeria.mid.android.imscp.custom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melmeria.mid.android.imscp.AVControlActivity;
import com.melmeria.mid.android.imscp.R;

public class BasicFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_basic, container, false);
		Button TVButton = (Button)rootView.findViewById(R.id.TVButton);
		Button QuickView = (Button)rootView.findViewById(R.id.QuickView);
		Button Zoom = (Button)rootView.findViewById(R.id.Zoom);
		Button OpenClose = (Button)rootView.findViewById(R.id.OpenClose);
		
		// Testing for null first means equals is never called on a missing model.
		if(AVControlActivity.ModelNumber!=null && !AVControlActivity.ModelNumber.equals("")){
		String modelNumberParts[] = AVControlActivity.ModelNumber.split("-");

		// A prefix such as "AB" in "AB-12" throws NumberFormatException, which is swallowed so the
		// buttons keep their layout defaults.
		try{
		if((Integer.parseInt(modelNumberParts[0])==8)){
			TVButton.setBackgroundResource(R.drawable.tv);
			QuickView.setBackgroundResource(R.drawable.zoom);
			Zoom.setBackgroundResource(R.drawable.qview);
			OpenClose.setVisibility(View.GONE);
		}else{
			if ((Integer.parseInt(modelNumberParts[0])==3) || (Integer.parseInt(modelNumberParts[0])==7) || (Integer.parseInt(modelNumberParts[0])==5)) {
				TVButton.setBackgroundResource(R.drawable.tv);
				QuickView.setBackgroundResource(R.drawable.guide);
				Zoom.setBackgroundResource(R.drawable.qview);
				OpenClose.setVisibility(View.GONE);
			}else{
				// Models 4 and 6 get the same setup: Quick View hidden and Open/Close shown.
				if ((Integer.parseInt(modelNumberParts[0])==4)) {
					TVButton.setBackgroundResource(R.drawable.tv);
					QuickView.setVisibility(View.GONE);
					Zoom.setBackgroundResource(R.drawable.qview);
					OpenClose.setVisibility(View.VISIBLE);
				}else{
					if ((Integer.parseInt(modelNumberParts[0])==6)) {
						TVButton.setBackgroundResource(R.drawable.tv);
						QuickView.setVisibility(View.GONE);
						Zoom.setBackgroundResource(R.drawable.qview);
						OpenClose.setVisibility(View.VISIBLE);
					}
				}	
				
			}
		 }
		}catch(NumberFormatException ex){
			
		}
	}
		return rootView;
	}
}
