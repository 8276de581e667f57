/*
 * Builds and shows the update alert when run on the UI thread, carrying the URL and the market
 * flag that its OK-button listener reads back; the Cancel button only dismisses the dialog.
 */
package com.valberia.helper;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.valberia.render.GameActivity;

class UpdateDialogRunnable implements Runnable {
	final boolean onMarket;
	final String url;
	@Override
	public void run() {
		new AlertDialog.Builder(GameActivity.instance)  
		.setTitle("Game Update")  
		.setMessage("A new version of this game is available, please update!")  
		.setPositiveButton("OK", new UpdateDialogClickListener(this))  
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {  	  
			@Override
			public void onClick(DialogInterface dialog, int which) {  
				
			}  
		})  
		.create()  
		.show();   
	}
	
	UpdateDialogRunnable(boolean onMarket, String url) {
		this.onMarket = onMarket;
		this.url = url;
	}
}
