/*
 * Static bridge between the game and Android: it reads package details, preloads audio assets,
 * opens share, market and web intents, shows toasts and an update dialog, and forwards ad and
 * purchase calls to BillingAdManager.instance. Every method reaches the platform through the
 * static GameActivity.instance or GameApp.instance, so those must be set before any call. Calls
 * that touch the UI are posted with runOnUiThread, while most ad calls run on the caller's thread.
 * The native declarations get their bodies through JNI.
 */
package com.valberia.helper;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.valberia.cookiemania.GameApp;
import com.valberia.render.GameActivity;

import app.ads.BillingAdManager;

import java.io.IOException;
import java.util.List;

import device.DeviceUtils;

public class EzAppUtils {
	private static final String PACKAGE_GOOGLE_MARKET = "com.android.vending";
	/**
	 * Sentinel returned by getLocalPackageVerCode when the package lookup fails; isGameInstalled
	 * and isGoogleMarketExisted compare against it.
	 */
	public final static int PACKAGE_NOT_EXISTED = -1;

	/**
	 * Returns the app cache directory, guaranteed to end in a slash, so callers can append a file
	 * name directly.
	 */
	public static String getCachePath() {
		String cachePath = GameActivity.instance.getCacheDir().getAbsolutePath();

		return cachePath.endsWith("/") ? cachePath : cachePath + "/";
	}


	private static String getFileNameFromURL(String url) {
		int lastSlash = url.lastIndexOf('/');
		int dot = url.indexOf('.', lastSlash + 1);

		if (dot != -1) {
			return url.substring(lastSlash + 1, dot);
		} else {
			return url.substring(lastSlash + 1);
		}
	}

	/**
	 * Reads the UMENG_CHANNEL entry from the application's manifest meta-data; if the package
	 * lookup throws NameNotFoundException the result stays the empty string.
	 */
	public static String getGameChannel() {
		String channelName = "";

		try
		{
			String pname = GameActivity.instance.getApplication().getPackageName();
			channelName = GameActivity.instance.getPackageManager().getApplicationInfo(pname, PackageManager.GET_META_DATA).metaData
					.getString("UMENG_CHANNEL");
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}

		return channelName;
	}


	/**
	 * Yields the installed versionCode, or PACKAGE_NOT_EXISTED if the lookup fails.
	 */
	public static int getGameVersion() {
		return getLocalPackageVerCode(GameActivity.instance.getApplication().getPackageName());
	}

	/**
	 * Returns the empty string when the package info cannot be found.
	 */
	public static String getGameVersionName() {
		String pname = GameActivity.instance.getApplication().getPackageName();
		String verName = "";
		try {
			PackageInfo pi = GameActivity.instance.getPackageManager().getPackageInfo(pname, 0);
			verName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return verName;
	}

	public static String getIMEI() {
		String udid = DeviceUtils.getDeviceId(GameActivity.instance);
		Log.d("ezjoy", "udid:" + udid);
		return udid;
	}

	/**
	 * Preloads every asset under music/ ending in .mp3 as background music and every asset under
	 * sounds/ ending in .ogg as an effect, e.g. music/theme.mp3 is loaded while music/notes.txt is
	 * skipped.
	 */
	public static void initService() {
		AssetManager am = GameActivity.instance.getAssets();
		try {
			String files[] = am.list("music");
			for(int i = 0, len = files.length; i < len; ++i) {
				String filename = "music/" + files[i];
				if (filename.endsWith(".mp3")) {
					GameActivity.preloadBackgroundMusic(filename);
				}
			}

			files = am.list("sounds");
			for(int i = 0, len = files.length; i < len; ++i) {
				String filename = "sounds/" + files[i];
				if (filename.endsWith(".ogg")) {
					GameActivity.preloadEffect(filename);
				}
			}
		} catch (IOException e) {
			// An IOException from either listing stops the remaining preloading; it is only
			// printed, not rethrown.
			e.printStackTrace();
		}
	}

	/**
	 * Opens a system chooser for a plain-text ACTION_SEND with the game name in the subject and
	 * the URL as body; it starts the activity on the calling thread.
	 */
	public static void share(String name, String url) {
		Intent intent=new Intent(Intent.ACTION_SEND);   
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT,"I Love This Game: " + name);
		intent.putExtra(Intent.EXTRA_TEXT, url);
		GameActivity.instance.startActivity(Intent.createChooser(intent, "Share This Game!"));
	}

	public static void umengMsg(String msg) {
		GameActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void umengMsg(String msg, String value) {
		GameActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}


	public static void clearLoading() {

	}

	/**
	 * Hides ads on the UI thread, then calls umengMsg, which queues a further runnable on the same
	 * thread.
	 */
	public static void freeCoins() {
		GameActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BillingAdManager.instance.hideAds();
				umengMsg("offer_wall");
			}
		});
	}

	public static native String getGameClientLocalID();
	public static native String getGameLocalID(String versionName);

	/**
	 * A package that is not installed makes getPackageInfo throw NameNotFoundException, which is
	 * swallowed so PACKAGE_NOT_EXISTED is returned instead.
	 */
	public static int getLocalPackageVerCode(String pkgName) {
		int ret = PACKAGE_NOT_EXISTED;
		try {
			PackageInfo pi = GameActivity.instance.getPackageManager().getPackageInfo(pkgName, 0);
			ret = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return ret;
	}

	/**
	 * These ad wrappers call BillingAdManager.instance directly on the caller's thread, unlike
	 * initBillingService and onIAPBuy, which post to the UI thread.
	 */
	public static boolean hasBannerAvailable (String placement) {
		return BillingAdManager.instance.isPlacementReady(placement);
	}

	public static boolean hasBannerShown() {
		return BillingAdManager.instance.isAdShowing();
	}

	public static boolean hasInterstitialAvailable(String placement) {
		return BillingAdManager.instance.isAdAvailable(placement);
	}

	public static boolean hasRewardedVideoAvailable(String placement) {
		return BillingAdManager.instance.canShowAd(placement);
	}

	public static void hideAd() {
		BillingAdManager.instance.hideAds();
	}

	public static void hideAllBanners () {
		BillingAdManager.instance.hideAllAds();
	}

	public static void initAdVender(String vendor, String bannerId, String interstitialId) {
		BillingAdManager.instance.initAdmob(vendor, bannerId, interstitialId);
	}

	/**
	 * Billing is initialised with GameApp.instance on the UI thread; the call is queued, so it may
	 * not have run when this method returns.
	 */
	public static void initBillingService() {
		GameActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BillingAdManager.instance.initBilling(GameApp.instance);
			}
		});
	}

	/**
	 * Resolves which activities can view the URL; if none exist it returns without doing anything,
	 * if one belongs to PACKAGE_GOOGLE_MARKET it is launched explicitly by component name,
	 * otherwise the implicit intent is started and the system picks a handler.
	 */
	public static void invokeURLOnMarket(final String url) {
		GameActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent it = new Intent(Intent.ACTION_VIEW);
				it.setData(Uri.parse(url));
				PackageManager pManager= GameActivity.instance.getPackageManager();            
				List<ResolveInfo> list = pManager.queryIntentActivities(it, 0);
				// Starting an intent no activity can handle would throw ActivityNotFoundException,
				// so the method stops here.
				if(list.size() <= 0) {
					return;
				}

				for(int i = 0, len = list.size(); i < len; ++i) {
					ActivityInfo app = list.get(i).activityInfo;
					if(app.packageName.equals(PACKAGE_GOOGLE_MARKET)) {
						Intent launchIntent = new Intent(Intent.ACTION_VIEW);
						launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						ComponentName name = new ComponentName(app.applicationInfo.packageName, app.name);
						launchIntent.setComponent(name);
						launchIntent.setData(Uri.parse(url));
						GameApp.instance.startActivity(launchIntent);
						return;
					}
				}

				GameActivity.instance.startActivity(it);
			}
		});
	}

	public static void invokeURLOnWeb(final String url) {
		GameActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent it = new Intent(Intent.ACTION_VIEW);
				it.setData(Uri.parse(url));
				GameActivity.instance.startActivity(it);
			}
		});
	}

	public static boolean isAdShown() {
		return BillingAdManager.instance.isAdShown();
	}

	public static boolean isFullAdReady() {
		return BillingAdManager.instance.isAdmobReady();
	}

	/**
	 * A package counts as installed when its versionCode lookup does not return
	 * PACKAGE_NOT_EXISTED.
	 */
	public static boolean isGameInstalled(String pkgName) {
		return getLocalPackageVerCode(pkgName) != PACKAGE_NOT_EXISTED;
	}

	public static boolean isGoogleMarketExisted() {
		return getLocalPackageVerCode(PACKAGE_GOOGLE_MARKET) != PACKAGE_NOT_EXISTED;
	}

	public static native void onConversionStart(String pkgName);
	public static native void onConversionSuccess(String pkgName);

	public static native void onGiftCardKey(String key);

	public static void onGiftCardWorkDone() {
		GameApp.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void onIAP(int id, int count) {

	}

	/**
	 * Posts the purchase request to the UI thread; productId and extraId are final so the
	 * anonymous runnable can capture them.
	 */
	public static void onIAPBuy(final String productId, final String extraId) {
		GameActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BillingAdManager.instance.onPurchaseRequest(productId, extraId);
			}
		});
	}

	/**
	 * Declared native, so their bodies come from a JNI library; calling them passes purchase and
	 * reward-video results into native code.
	 */
	public native static void onIAPPaied(String productId, String originalResult);
	public native static void onIAPShipped(String productId, String originalResult);
	public native static boolean onIAPSuccess(int id, int count);
	public native static void onRewardVideoClosed(String placement);
	public native static void onRewardVideoDone(String placement);


	public static void onIAPShip(String productId, String extraId) {
		GameActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/**
	 * Posts to the UI thread, and invokeURLOnMarket posts once more, so the market lookup runs two
	 * queue hops later.
	 */
	public static void rate(final String market_url) {
		GameActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				invokeURLOnMarket(market_url);
			}
		});
	}

	public static void showAdBottom() {
		BillingAdManager.instance.showAdmobBanner();
	}

	public static void showAdTop() {
		BillingAdManager.instance.showAdmobOverlay();
	}
	
	public static void showBannerAtBottom(final String bannerName) {
		BillingAdManager.instance.showBanner(bannerName);
	}
	
	public static void showBannerAtTop(final String bannerName) {
		BillingAdManager.instance.showOverlay(bannerName);
	}
	
	/**
	 * 显示全屏广告
	 */
	public static boolean showFullAd() {
		return BillingAdManager.instance.tryShowAdmob();
	}

	public static void showGiftCardDialog() {
		GameApp.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void showInterstitial(String placement) {
		BillingAdManager.instance.showAd(placement);
	}

	
	/**
	 * The toast uses GameApp.instance as its context and LENGTH_LONG; msg must be final because
	 * the runnable captures it.
	 */
	public static void showMsg(final String msg) {
		GameActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(GameApp.instance, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	public static void showRewardedVideo(String key) {
		BillingAdManager.instance.showAdByKey(key);
	}

	/**
	 * The dialog is built inside UpdateDialogRunnable on the UI thread; its OK button picks market
	 * or web opening from onMarket.
	 */
	public static void showUpdateDialog(String url, boolean onMarket) {
		GameActivity.instance.runOnUiThread(new UpdateDialogRunnable(onMarket, url));
	}

	public static void umengBuy(String item, int amount, double price) {
	}

	public static void umengPay(double cash, double source, int coin) {

	}

	public static void umengUse(String item, int amount, double price) {
	}

}
