/*
 * A broadcast receiver whose onReceive does nothing with the incoming intent.
 */
package com.TortaVo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RepeatingBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
