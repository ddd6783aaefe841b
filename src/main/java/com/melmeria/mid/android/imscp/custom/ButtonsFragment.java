/*
 * Only inflates the digit layout. attachToRoot is false because the fragment manager adds the
 * returned view to container itself, and the fragment keeps no state of its own.
 */
package com.melmeria.mid.android.imscp.custom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmeria.mid.android.imscp.R;

/**
 * The remote's digit page: its buttons call AVControlActivity.SendAvCommand from the layout.
 */
public class ButtonsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_numpad, container, false);
	}
}
