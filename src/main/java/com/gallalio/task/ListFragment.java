/*
 * Shows a single TextView with fixed text as the fragment's whole view, built in code without a
 * layout file.
 */
package com.gallalio.task;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ListFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		TextView tx = new TextView(getActivity());
		tx.setText("ni hao ");
		return tx;
	}
}
