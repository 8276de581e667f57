/*
 * Hosts the game as an Android activity: native libraries load when the class initialises,
 * onCreate wires the GL view and its text field, then creates the shared billing/ad manager and
 * the social manager that the lifecycle callbacks and onActivityResult forward to. At startup it
 * also asks for a consent information update and, when that succeeds, loads the consent form,
 * logging the outcome either way. Error dialogs for ids 1 and 2 share one builder whose "learn
 * more" button opens a help page localised to the device locale.
 */
package com.valberia.cookiemania;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import com.valberia.facebook.FacebookManager;
import com.valberia.helper.FacebookUtils;
import com.valberia.render.GameActivity;
import com.valberia.render.GameGLSurfaceView;
import com.google.android.ump.ConsentInformation;
import consent.ConsentHelper;
import consent.ConsentRequest;
import consent.FormError;

import app.ads.BillingAdManager;

import java.util.Locale;

public class GameApp extends GameActivity {

	/**
	 * Points at the most recently constructed activity, since the constructor overwrites it.
	 */
	public static GameApp instance = null;

	static {
		// Both libraries load once, at class initialisation, so they are present before any
		// instance code runs; the shared runtime is loaded ahead of the game library.
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("ezjoygame");
	}

	public GameApp() {
		instance = this;
	}

	/**
	 * Builds a dialog that cannot be dismissed by back or outside touch: OK only closes it, while
	 * the negative button starts a view intent on the localised help URL.
	 */
	private Dialog buildErrorDialog(int title, int message) {
		final Uri helpUri = Uri.parse(localizeUrl(getString(R.string.help_url)));

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

		dialogBuilder
				.setTitle(title)
				.setIcon(android.R.drawable.stat_sys_warning)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface clickedDialog, int clickedBtId)
					{
						// Open the help page in a browser
						Intent helpIntent = new Intent(Intent.ACTION_VIEW, helpUri);
						startActivity(helpIntent);
					}
				});

		return dialogBuilder.create();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Relies on onCreate having set FacebookManager.instance; forwarding here lets dialogs
		// registered on the session's callback manager receive their results.
		FacebookManager.instance.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setPackageName(getApplication().getPackageName());

		// The layout must be set before findViewById, and the text field is attached to the GL
		// view before the view is handed to the base activity.
		setContentView(R.layout.main);
		GameGLSurfaceView glView = findViewById(R.id.game_view);
		EditText text = findViewById(R.id.textField);
		glView.setTextField(text);
		setGLView(glView);
		
		// The managers are created here so they exist before onResume and onPause call into them.
		BillingAdManager.instance = new BillingAdManager(this);
		FacebookManager.instance = new FacebookManager(this);
		FacebookUtils.registerCallbackResults();

		// Choose settings for the consent request.
		ConsentRequest consentRequest = new ConsentRequest.Builder().build();
		ConsentInformation consentInformation = ConsentHelper.getConsentInformation(this);
		// Logs the stored consent state before the update, for comparison with the value logged
		// after the form.
		Log.d("GameApp", "Last consent inform can request Ads: " + consentInformation.canRequestAds());

		// Request consent information update.
		consentInformation.requestConsentInfoUpdate(this, consentRequest,
				() -> showConsentForm(consentInformation),
				formError -> logConsentError(formError));
	}

	@Override
	protected Dialog onCreateDialog(int dialogId)
	{
		// Any id other than 1 or 2 yields null, meaning no dialog is created.
		switch (dialogId) {
		case 1:
			return buildErrorDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
		case 2:
			return buildErrorDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
		}

		return null;
	}

	@Override
	public void onPause()
	{
		// Billing is paused before the base pause, and the social session after it.
		BillingAdManager.instance.onPause();
		
		super.onPause();
		FacebookManager.instance.pauseSession();
	}

	@Override
	public void onResume()
	{
		// The base activity resumes first, then the billing manager and the social session.
		super.onResume();
		BillingAdManager.instance.onResume();
		
		FacebookManager.instance.resumeSession();
	}


	public String getUserToken() {
		return null;
	}

	public void onReady()
	{

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	private String localizeUrl(String url) {
		// URLs without either placeholder are returned unchanged; otherwise each placeholder is
		// replaced by the lowercased locale part, so "%lang%-%region%" under an en_US locale
		// becomes "en-us".
		if (!url.contains("%lang%") && !url.contains("%region%")) {
			return url;
		}

		Locale curLocale = Locale.getDefault();
		url = url.replace("%lang%", curLocale.getLanguage().toLowerCase());
		url = url.replace("%region%", curLocale.getCountry().toLowerCase());
		return url;
	}


	private void showConsentForm(ConsentInformation consentInformation) {
		ConsentHelper.loadConsentForm(this, formError -> logConsentResult(consentInformation, formError));
	}

	/**
	 * A null formError means the form step finished without error; in both branches the current
	 * canRequestAds value is logged afterwards.
	 */
	private static void logConsentResult(
			ConsentInformation consentInformation, FormError formError) {
		if (formError != null) {
			Log.w("GameApp", String.format("%s: %s", formError.getCode(), formError.getMessage()));
		} else {
			Log.d("GameApp", "UserMessagingPlatform.loadAndShowConsentFormIfRequired done.");
		}

		Log.d("GameApp", "updated consent inform can request Ads: " + consentInformation.canRequestAds());
	}

	private static void logConsentError(FormError formError) {
		Log.w("GameApp", String.format("%s: %s", formError.getCode(), formError.getMessage()));
	}

}
