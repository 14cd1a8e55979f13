/*
 * Shows the add_question layout and does nothing else.
 */
package com.TortaVo;

import android.app.Activity;
import android.os.Bundle;

public class AddQuestion extends Activity  {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_question);
	}
}
