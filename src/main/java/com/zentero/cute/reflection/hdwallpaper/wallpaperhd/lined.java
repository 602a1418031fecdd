/*
 * Shows eight tiles whose titles, shared caption and target ids all come from the private
 * "magazines" preferences file, and opens a store listing for a tile when it is tapped.
 * openStoreListing builds an ACTION_VIEW intent from the "former" prefix and sends it to the app
 * named by "senior" when that app can handle it; otherwise it opens the "bhargava" prefix plus the
 * id. onCreate also copies "pride" into "temple", sets a bitmap background and, if the preference
 * and AdManager counters allow it, loads an interstitial for the "freshly" placement. The share
 * menu item sends the "bhargava" prefix plus this app's package name.
 */
package com.zentero.cute.reflection.hdwallpaper.wallpaperhd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class lined extends Activity {
	/**
	 * Used twice: as the text prefix in the share intent and as the fallback URL prefix in
	 * openStoreListing; empty when "bhargava" is unset.
	 */
	String shareUrlPrefix;
	/**
	 * Prefix of the ACTION_VIEW URI whose handlers are searched for targetPackage in
	 * openStoreListing.
	 */
	String viewUriPrefix;
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	/**
	 * Public and takes a View, so it fits the signature the framework needs for an XML onClick
	 * handler; it only closes this activity.
	 */
	public void exits(View v) {
		finish();
	}
	String emptyString;
	String mysticalText;
	String commandedText;
	/**
	 * Holds the "pride" value, which onCreate copies into the "temple" key.
	 */
	String tempValue;
	/**
	 * Package name that openStoreListing looks for among the handlers of the view intent.
	 */
	String targetPackage;
	String shareType;
	String listValue;
	/**
	 * Placement key passed to every AdManager counter and load call below.
	 */
	String placement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broad);
		// Every read below defaults to emptyString, so a missing key gives blank text or an empty
		// prefix rather than null.
		prefs = getSharedPreferences("magazines", Context.MODE_PRIVATE);
		emptyString = "";
		
		tempValue = prefs.getString("pride", emptyString);
		placement = prefs.getString("freshly", emptyString);
		viewUriPrefix = prefs.getString("former",	emptyString);
		shareUrlPrefix = prefs.getString("bhargava", emptyString);
		commandedText = prefs.getString("spies", emptyString);
		mysticalText = prefs.getString("gandhik", emptyString);
		targetPackage = prefs.getString("senior", emptyString);
		shareType = prefs.getString("alleviate", emptyString);
		listValue = prefs.getString("list", emptyString);
		
		// apply() writes in the background; stations writes the same "temple" key with its own
		// "feelings" value, so whichever activity ran last decides it.
		prefs.edit().putString("temple", tempValue).apply();

		TextView heading = findViewById(R.id.lakhan);
		heading.setText(prefs.getString("cultural", emptyString));
		
		TextView title1 = findViewById(R.id.settlement);
		title1.setText(prefs.getString("module", emptyString));

		ImageView tile1 = findViewById(R.id.heath);
		TextView caption1 = findViewById(R.id.provides);
		// All eight captions read the same "burning" key, so they always show the same text.
		caption1.setText(prefs.getString("burning", emptyString));
		// The id is read from prefs at click time, not here, so a value changed after onCreate is
		// still picked up.
		tile1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// lined.this is needed because inside the anonymous listener a bare this is the
				// listener, not a Context.
				openStoreListing(lined.this, prefs.getString("airplanes", emptyString));

			}
		});

		
		TextView title2 = findViewById(R.id.assess);
		title2.setText(prefs.getString("metabolic", emptyString));
	
		ImageView tile2 = findViewById(R.id.thoroughly);
		TextView caption2 = findViewById(R.id.fluid);
		caption2.setText(prefs.getString("burning", emptyString));
		tile2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openStoreListing(lined.this, prefs.getString("maaran", emptyString));

			}
		});

		TextView title3 = findViewById(R.id.officially);
		title3.setText(prefs.getString("clown", emptyString));
	
		ImageView tile3 = findViewById(R.id.springer);
		TextView caption3 = findViewById(R.id.nimish);
		caption3.setText(prefs.getString("burning", emptyString));
		tile3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openStoreListing(lined.this, prefs.getString("urbana", emptyString));

			}
		});

		TextView title4 = findViewById(R.id.forms);
		title4.setText(prefs.getString("lucent", emptyString));
	
		ImageView tile4 = findViewById(R.id.lebanese);
		TextView caption4 = findViewById(R.id.eventually);
		caption4.setText(prefs.getString("burning", emptyString));
		tile4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openStoreListing(lined.this, prefs.getString("initially", emptyString));

			}
		});

		TextView title5 = findViewById(R.id.charset);
		title5.setText(prefs.getString("hoffman", emptyString));
	
		ImageView tile5 = findViewById(R.id.tivo);
		TextView caption5 = findViewById(R.id.alike);
		caption5.setText(prefs.getString("burning", emptyString));
		tile5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openStoreListing(lined.this, prefs.getString("surveyors", emptyString));

			}
		});

		TextView title6 = findViewById(R.id.peanut);
		title6.setText(prefs.getString("lesions", emptyString));
	
		ImageView tile6 = findViewById(R.id.boise);
		TextView caption6 = findViewById(R.id.merged);
		caption6.setText(prefs.getString("burning", emptyString));
		tile6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openStoreListing(lined.this, prefs.getString("biggest", emptyString));

			}
		});

		TextView title7 = findViewById(R.id.janamejayjanardan);
		title7.setText(prefs.getString("subs", emptyString));
	
		ImageView tile7 = findViewById(R.id.lydia);
		TextView caption7 = findViewById(R.id.activated);
		caption7.setText(prefs.getString("burning", emptyString));
		tile7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openStoreListing(lined.this, prefs.getString("manuel", emptyString));

			}
		});

		TextView title8 = findViewById(R.id.ussr);
		title8.setText(prefs.getString("know", emptyString));
	
		ImageView tile8 = findViewById(R.id.jersey);
		TextView caption8 = findViewById(R.id.downtown);
		caption8.setText(prefs.getString("burning", emptyString));
		tile8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openStoreListing(lined.this, prefs.getString("allocation", emptyString));

			}
		});
		
		RelativeLayout mainLL = findViewById(R.id.mainLL);
		mainLL.setBackgroundColor(Color.rgb(0, 0, 0));
		// The resource is decoded into a full bitmap on every onCreate, and the drawable replaces
		// the black color set just above.
		Drawable d = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.sanam));
		mainLL.setBackgroundDrawable(d);

        // A "part" preference not yet stored reads as an empty JSON object, and the null check
        // covers a missing workplace41 field on the parsed object.
        AdConfig config = new Gson().fromJson(prefs.getString("part", "{}"), AdConfig.class);
        if (config.workplace41 == null) config.workplace41 = "";

        // Initialised before the show and click counts are read below.
        AdManager.init(this);
        // Settings are parsed from the workplace41 string; maxShows, maxClicks, loadAfter, each,
        // max, network, adUnitId and waitMillis all feed the checks and the load below.
        AdSettings param = new AdSettings(config.workplace41);
		// All five checks must pass before AdManager.setAdNetwork and AdManager.loadInterstitial run. With the defaults ("motors" 0
		// and "yacht" false), nothing runs until "yacht" is set to true.
		if (AdManager.getShowCount(this,placement) < param.maxShows) {
				if (AdManager.getClickCount(this,placement) < param.maxClicks) {
					// Passes only when "motors" is missing or stored as a value below 1.
					if (prefs.getLong("motors", 0) < 1) {
						if (prefs.getBoolean("yacht", false)) {
							if (AdManager.shouldShowAd(this,placement, param.loadAfter, param.each, param.max)) {

			 					AdManager.setAdNetwork(param.network);
								AdManager.loadInterstitial(param.adUnitId,this, param.waitMillis,placement);

							}
						}
					}
				}

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_share:
			// Implicit send intent with no component, so the system picks the receiving app.
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			// With "bhargava" unset the shared text is just this app's package name.
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareUrlPrefix + getPackageName());
			sharingIntent.setType(shareType);
			startActivity(sharingIntent);
			// Returning true marks the item as handled; any other item falls through to the
			// default handling.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	protected void onPause() {
		// Only the base class work runs on pause.
		super.onPause();

	}

	@Override
	protected void onResume() {
		// Only the base class work runs on resume.
		super.onResume();

	}

	// Opens the id in the configured store app if it can handle it, otherwise via the web URL.
	public void openStoreListing(Context mContext, String packName){

		boolean flag = false;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUriPrefix + packName));
		PackageManager pm = mContext.getPackageManager();
		// Flags 0 returns every activity that can handle the view URI; the loop takes the first
		// whose package equals targetPackage.
		List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
		for (ResolveInfo info : matches) {
			// With targetPackage empty nothing matches, since installed package names are never
			// empty, and the fallback URL is used.
			if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
				ComponentName cn = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
				// NEW_TASK lets the launch work when mContext is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setComponent(cn);
				mContext.startActivity(intent);
				flag = true;
				break;
			}

		}

		// Reached when no handler belongs to targetPackage; if nothing handles the fallback URI
		// either, startActivity throws ActivityNotFoundException.
		if (!flag) {
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrlPrefix + packName)));
		}


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Results are passed only to AdManager; the base class method is not called.
		AdManager.onActivityResult(requestCode, resultCode, data);
	}
	
}
