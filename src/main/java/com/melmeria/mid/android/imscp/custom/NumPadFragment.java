/*
 * Inflates the button pad and adapts it to the model string held statically by AVControlActivity.
 * When the part before the first "-" parses to 8, the play/pause group is hidden and the arrow
 * group is resized. Any other number, or no model, keeps the play/pause group visible; a
 * non-numeric prefix changes nothing.
 */
package com.melmeria.mid.android.imscp.custom;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melmeria.mid.android.imscp.AVControlActivity;
import com.melmeria.mid.android.imscp.R;

public class NumPadFragment extends Fragment {

	public String value;
	ProgressDialog dialog;
	static int mode = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_button, container, false);
		RelativeLayout StopButtongroup = (RelativeLayout) rootView.findViewById(R.id.PlayPauseBUttonGroups);
		RelativeLayout LeftRightArrowGroup = (RelativeLayout) rootView.findViewById(R.id.LeftRightArrowGroup);
		if(AVControlActivity.ModelNumber!=null && !AVControlActivity.ModelNumber.equals("")){
			String modelNumberParts[] =AVControlActivity.ModelNumber.split("-");
			try
			{
			if(Integer.parseInt(modelNumberParts[0])==8){
			// INVISIBLE rather than GONE, so the group still takes up its space.
			StopButtongroup.setVisibility(View.INVISIBLE);
			// A new LayoutParams carries no alignment rules, so the arrow group loses its
			// layout-file positioning and spans the full width at content height.
			LeftRightArrowGroup.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));	
			}
			else
			{
				StopButtongroup.setVisibility(View.VISIBLE);
			}
			}
			catch (NumberFormatException ex) { 
			}
		}else{
			StopButtongroup.setVisibility(View.VISIBLE);
		}
		return rootView;
	}
}
