/*
 * Builds a single button in code as the whole content view, so it is the content frame's first
 * child; a tap passes this app's package name to Util.gotoLink.
 */
package com.melvolio.bnalphabet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ui.Util;

/**
 * One button that opens this app's page in the store through Util.gotoLink.
 */
public class More_App extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button more = new Button(this);
		more.setText(R.string.more_apps);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.gotoLink(More_App.this, getPackageName());
			}
		});
		setContentView(more);
	}
}
