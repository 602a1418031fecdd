/*
 * Shows three preference-labelled buttons: one closes the screen, one shares a store link for this
 * app and one opens this app's listing through openStoreListing. onCreate reads the "magazines"
 * preferences, copies "feelings" into "temple" and, when every gate passes, loads an interstitial
 * for the "stack" placement using the workplace11 settings. currentState ties the lifecycle
 * together: it is set to initialState only when the interstitial load starts, and any button
 * clears it. From the second onResume on, the activity finishes unless currentState still equals
 * initialState.
 */
package com.zentero.cute.reflection.hdwallpaper.wallpaperhd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.google.gson.Gson;

import java.util.List;

public class stations extends Activity implements OnClickListener {
	Boolean ready;
	/**
	 * Counts onResume calls since the last onCreate; the first resume always gives 1.
	 */
	long resumeCount;
	String initialState;
	/**
	 * Null until the interstitial branch or a button click sets it.
	 */
	String currentState;
	String mosquitoText;
	String placement;
	String viewUriPrefix;
	String shareUrlPrefix;
	SharedPreferences prefs;
	String commandedText;
	String emptyString;
	String mysticalText;
	String targetPackage;
	String shareType;
	String ornamentsValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resumeCount = 0;
		prefs = getSharedPreferences("magazines",
				Context.MODE_PRIVATE);
		emptyString = "";
		mosquitoText = prefs.getString("feelings", "");
		placement = prefs.getString("stack", "");
		// Never null because of the "" default, so the equals call in onResume cannot throw.
		initialState = prefs.getString("yankee", "");
		ornamentsValue = prefs.getString("anshumat", "");

		viewUriPrefix = prefs.getString("former",
				emptyString);
		shareUrlPrefix = prefs.getString("bhargava",
				emptyString);
		commandedText = prefs.getString("spies",
				emptyString);
		mysticalText = prefs.getString("gandhik",
				emptyString);
		targetPackage = prefs.getString("senior", emptyString);
		shareType = prefs.getString("alleviate", emptyString);
		
		// Must come before the findViewById calls below, which return null without a content view.
		setContentView(R.layout.francais);
		Button exitButton = findViewById(R.id.alot);
		exitButton.setText(prefs.getString("design", ""));
		// The activity listens for all three buttons, and onClick tells them apart by view id.
		exitButton.setOnClickListener(this);
		Button shareButton = findViewById(R.id.sheets);

		shareButton.setText(prefs.getString("rent", ""));
		shareButton.setOnClickListener(this);
		Button rateButton = findViewById(R.id.twelve);
		rateButton.setText(prefs.getString("hubs", ""));
		rateButton.setOnClickListener(this);
		
		// Same shared "temple" key that lined fills with its "pride" value.
		prefs.edit().putString("temple", mosquitoText)
				.apply();
		ready = true;
		findViewById(R.id.alot).setOnClickListener(this);
		String json = "{}";
		AdConfig config = new Gson().fromJson(prefs.getString(
				"part", json), AdConfig.class);
		if (config.workplace11 == null)
			config.workplace11 = "";

		AdManager.init(this);
		AdSettings param = new AdSettings(config.workplace11);

		// Same five nested gates as in lined, but read from the workplace11 field.
		if (AdManager.getShowCount(this,placement) < param.maxShows) {
			if (AdManager.getClickCount(this,placement) < param.maxClicks) {
				if (prefs.getLong("motors", 0) < 1) {
					if (prefs.getBoolean("yacht", false)) {
						if (AdManager.shouldShowAd(this,placement, param.loadAfter, param.each,
								param.max)) {

		 					 // Marks that an interstitial load started, so the resume that follows
		 					 // it does not close the screen.
		 					 currentState = initialState;

		 					AdManager.setAdNetwork(param.network);
							AdManager.loadInterstitial(param.adUnitId,this, param.waitMillis,placement);

					 	}

					}

				}

			}
	 	}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-fetches the same preferences file; the edit below uses this instance.
		prefs = getSharedPreferences("magazines",
				Context.MODE_PRIVATE);
		resumeCount++;
		// Close on a later resume unless the state set in onCreate is still in place
		if (resumeCount > 1 && !(resumeCount > 1 && initialState.equals(currentState))) {

			prefs.edit().putString("temple", mosquitoText)
					.apply();
			finish();

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alot:

			 // Clearing the state matters little here since finish follows, but it keeps the rule
			 // the same for all three buttons.
			 currentState = "";

			finish();

			break;
		case R.id.sheets:
			 // Cleared so the resume after the share chooser returns closes this screen.
			 currentState = "";

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			// The text uses a fixed store prefix here, not shareUrlPrefix as the lined share menu
			// does.
			intent.putExtra(
					Intent.EXTRA_TEXT,
					"http://play.google.com/store/apps/details?id="+getPackageName());
			intent.setType("text/plain");
			startActivity(intent);
			break;
		case R.id.twelve:
			 currentState = "";

			// Opens this app's own listing; on return, the cleared state makes onResume finish.
			openStoreListing(this, getPackageName());
			break;
		}
	}


	// Opens the id in the configured store app if it can handle it, otherwise via the web URL.
	public void openStoreListing(Context mContext, String packName) {

		boolean flag = false;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUriPrefix
				+ packName));
		PackageManager pm = mContext.getPackageManager();
		List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
		for (ResolveInfo info : matches) {
			if (info.activityInfo.applicationInfo.packageName
					.equals(targetPackage)) {
				ComponentName cn = new ComponentName(
						info.activityInfo.applicationInfo.packageName,
						info.activityInfo.name);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setComponent(cn);
				mContext.startActivity(intent);
				flag = true;
				break;
			}

		}

		if (!flag) {
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(shareUrlPrefix + packName)));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Results are passed only to AdManager; the base class method is not called.
		AdManager.onActivityResult(requestCode, resultCode, data);
	}

}
