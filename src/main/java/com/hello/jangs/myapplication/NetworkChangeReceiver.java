/*
 * Reacts to connectivity broadcasts. When NetworkStatus reports status 0, it shows a one-button
 * caution dialog and posts an ExitAppRunnable two seconds later. The OK listener and the runnable
 * are both handed this receiver, which keeps the dialog, resources and context in fields.
 */
package com.hello.jangs.myapplication;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;

public class NetworkChangeReceiver extends BroadcastReceiver {
	AlertDialog dialog;
	Resources resources;
	Context context;

	@Override
	public void onReceive(final Context context, final Intent intent) {

		// createDialog reads these two fields, so they must be set before it runs.
		this.context=context;
		resources=context.getResources();
		// 0 means no network connection
		int status = NetworkStatus.getConnectivityStatus(context);
		if(status == 0){
			Handler handler=new Handler();
			dialog=createDialog();
			dialog.show();
			handler.postDelayed(new ExitAppRunnable(this), 2000);
		}
	}
	private AlertDialog createDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Caution!!");
		builder.setMessage(resources.getString(R.string.Internetconnect));
		builder.setPositiveButton("OK",  new DismissClickListener(this));
		return builder.create();
	}
}
