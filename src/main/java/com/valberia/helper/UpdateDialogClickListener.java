/*
 * Handles the update dialog's positive button by opening the URL carried by its
 * UpdateDialogRunnable, through the market path when onMarket is true and the plain web path
 * otherwise.
 */
package com.valberia.helper;

import android.content.DialogInterface;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {
	final UpdateDialogRunnable runnable;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (runnable.onMarket) {
			EzAppUtils.invokeURLOnMarket(runnable.url);
		} else {
			EzAppUtils.invokeURLOnWeb(runnable.url);
		}
	}
	
	UpdateDialogClickListener(UpdateDialogRunnable runnable) {
		
		this.runnable = runnable;
	}
}
