/*
 * Shows a gallery of bundled wallpaper images and decodes the selected one into a large preview.
 * The user can set the image as wallpaper, save it to the Downloads folder or share it. On launch
 * the class copies key/value settings from an encoded raw resource into the "magazines"
 * preferences. It then reconciles a JSON ad configuration stored under "part" with a Firebase
 * node, comparing that node's "rounds" number with the locally stored one. applyConfig gates
 * AdManager loads on show/click limits and preference flags, and the gallery adapter and onResume
 * trigger further ad attempts as images are viewed and the user returns.
 */
package com.zentero.cute.reflection.hdwallpaper.wallpaperhd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Implements both listeners itself: gallery selections start a preview decode, and the three
 * buttons set, save or share the selected image.
 */
public class WallpaperActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Remembers which button asked for storage permission, 1 for save and 2 for share, so
     * onRequestPermissionsResult can finish that action after the grant.
     */
    int pendingAction;
    /**
     * Left at its default of 0 in this code, so every permission request uses code 0.
     */
    private int permissionRequestCode;
    /**
     * Counts getView calls on the gallery adapter since the last ad attempt; ImageAdapter compares
     * it with config.keeps or config.panama and resets it to 0 when it tries an ad.
     */
    int viewCount = 0;
    /**
     * Id lists resolved from two string arrays in initResIds. resIds holds the full images used
     * for preview, wallpaper, share and save, and resIdsAlt holds the images shown in the gallery
     * strip; a gallery position indexes both.
     */
    private ArrayList<Integer> resIds, resIdsAlt;

    private Gallery gallery;
    private ImageView preview;

    /**
     * Bitmap currently shown in the preview; WallpaperLoadTask recycles it when it installs a
     * newer one.
     */
    private Bitmap currentBitmap;

    /**
     * Name of the currently selected resource
     */
    String selectedName;
    /**
     * Settings read once in onCreate from the preferences filled by loadBundledSettings, each
     * defaulting to empty. Some name ad placements passed to AdManager and used in "tagging" keys.
     * Others are pieces joined into file paths, the cache folder name, MediaStore keys, the share
     * chooser title and the resource type used to look up images.
     */
    String malteseValue,emptyString,feelingsValue,exitPlacement,tagMinnie,launchPlacement,browsePlacement,chingValue,tagBandhu,tagRabbi,moreAppsPlacement,tagEthereal,databasePrefix,yankeeValue,anshumatValue,fondValue,undertakenValue,speciesValue,conditionsValue,cacheDirName,purdueValue,
            listValue,trailokvaValue,shandarValue,celebrateValue,soleValue,adaptorsValue,servletValue,harinakshValue,ilanthirayanValue,chpValue,patentedValue,templeValue,resourceType,alertsValue;
    /**
     * defaultRounds is the baseline rounds number parsed from "miquelon". resumeCount counts
     * onResume calls in this instance so the first one, right after onCreate, can be told apart.
     * adCounter counts the gallery adapter's ad attempts and chooses between the keeps and panama
     * thresholds.
     */
    private long defaultRounds,resumeCount,adCounter,runwayValue;
    /**
     * Upper bound for the per-launch random draws and the quality hint in shareImage; it must be
     * positive, since Random.nextInt rejects a bound of 0 or less.
     */
    private int quality;
    /**
     * Rounds number read from Firebase; null until the read answers.
     */
    private Long remoteRounds;
    /**
     * Rounds number saved with the local config under "fills", or 0 when no config is stored.
     */
    private Long localRounds;
    /**
     * dataLoaded turns true once the Firebase read answers, whether it succeeds or fails. While
     * suppressLoad is true, gallery selections start no preview decode.
     */
    private boolean dataLoaded,recycled,suppressLoad;
    SharedPreferences prefs;
    /**
     * remoteState holds the whole Firebase node fetched by syncFromRemote; storedState wraps the
     * locally stored config and its rounds number.
     */
    ConfigNode remoteState,storedState;
    SharedPreferences.Editor editor;
    FirebaseDatabase database;
    /**
     * config is the ad configuration most recently parsed from the "part" JSON, and several
     * methods re-parse it before use. localConfig is the default built from preferences by
     * pushRemoteConfig and saveConfigLocally.
     */
    AdConfig config,localConfig;
    DatabaseReference roundsRef;
    /**
     * Drawn once per launch in 1..quality and compared with config.realty in applyConfig.
     */
    long randomPick;
    /**
     * Preview decode in flight, or null once it has delivered its bitmap; it is kept so a newer
     * selection or onDestroy can cancel it.
     */
    private WallpaperLoadTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount=0;
        adCounter=0;


        // Every preference this class touches lives in this one private "magazines" file.
        prefs=getSharedPreferences("magazines", Activity.MODE_PRIVATE);
        editor=prefs.edit();


        // Must run before the reads below, because it copies the key/value pairs from the bundled
        // raw resource into the preferences these lines read.
        this.loadBundledSettings();
        emptyString="";
        patentedValue=prefs.getString("patented", emptyString);
        malteseValue=prefs.getString("maltese", emptyString);
        feelingsValue=prefs.getString("feelings", emptyString);

        exitPlacement=prefs.getString("stack", emptyString);
        tagMinnie=prefs.getString("minnie", emptyString);
        templeValue=prefs.getString("avanish", emptyString);

        launchPlacement=prefs.getString("carrier", emptyString);
        browsePlacement=prefs.getString("contacted", emptyString);
        chingValue=prefs.getString("ching", emptyString);
        tagRabbi=prefs.getString("rabbi", emptyString);
        tagBandhu=prefs.getString("bandhu", emptyString);
        chpValue=prefs.getString("pride", emptyString);
        moreAppsPlacement=prefs.getString("freshly", emptyString);
        tagEthereal=prefs.getString("ethereal", emptyString);
        databasePrefix=prefs.getString("seas", emptyString);
        yankeeValue=prefs.getString("yankee", emptyString);
        anshumatValue=prefs.getString("anshumat", emptyString);
        fondValue=prefs.getString("fond", emptyString);
        undertakenValue=prefs.getString("undertaken", emptyString);

        speciesValue=prefs.getString("species", emptyString);

        conditionsValue=prefs.getString("conditions", emptyString);

        cacheDirName=prefs.getString("soup", emptyString);
        purdueValue=prefs.getString("purdue", emptyString);
        listValue=prefs.getString("list", emptyString);
        trailokvaValue=prefs.getString("trailokva", emptyString);
        shandarValue=prefs.getString("shandar", emptyString);
        celebrateValue=prefs.getString("celebrate", emptyString);
        soleValue=prefs.getString("sole", emptyString);
        adaptorsValue=prefs.getString("adaptors", emptyString);

        servletValue=prefs.getString("servlet", emptyString);
        harinakshValue=prefs.getString("harinaksh", emptyString);

        ilanthirayanValue=prefs.getString("ilanthirayan", emptyString);

        resourceType=prefs.getString("cotton", emptyString);

        alertsValue=prefs.getString("alerts", emptyString);



        // Long.parseLong throws NumberFormatException on an empty or non-numeric string. So
        // "miquelon" (or, when it is absent, "patented") and "runway" must hold numbers after
        // loadBundledSettings, or onCreate fails here.
        defaultRounds=Long.parseLong(prefs.getString("miquelon", patentedValue));
        runwayValue=Long.parseLong(prefs.getString("runway", patentedValue));
        // Parses the same key as defaultRounds, so both hold the same number; a setting of 100
        // gives defaultRounds 100 and quality 100.
        quality=Integer.parseInt(prefs.getString("miquelon", patentedValue));



        try {
            int versionCode = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        viewCount=0;


        // AdManager is initialised before any ad call reached from setupViews, applyConfig or the
        // adapter.
        AdManager.init(this);



        Random random = new Random();
        // nextInt(quality) yields 0..quality-1, so adding 1 gives 1..quality; with quality 100,
        // randomPick lies in 1..100.
        randomPick=random.nextInt(quality)+1;








        editor=prefs.edit();
        editor.putString("temple",templeValue);
        // The lifetime launch count rises by one, while "joanna", "temporal" and "prateep" restart
        // at 0 each launch; onWallpaperApplied and onImageSaved raise the first two of those.
        editor.putLong("permitted",prefs.getLong("permitted",0)+1);
        editor.putLong("joanna", 0);
        editor.putLong("temporal", 0);
        editor.putLong("prateep", 0);



        // Each of the eight placement names gets its own random number in 1..quality, stored under
        // "tagging" followed by that name.
        int num1 = new Random().nextInt(quality)+1;
        editor.putLong("tagging"+exitPlacement, num1);


        int num2 = new Random().nextInt(quality)+1;
        editor.putLong("tagging"+tagMinnie, num2);


        int num3 = new Random().nextInt(quality)+1;
        editor.putLong("tagging"+launchPlacement, num3);

        int num4 = new Random().nextInt(quality)+1;
        editor.putLong("tagging"+browsePlacement, num4);

        int num5 = new Random().nextInt(quality)+1;
        editor.putLong("tagging"+tagRabbi, num5);

        int num6 = new Random().nextInt(quality)+1;
        editor.putLong("tagging"+tagBandhu, num6);

        int num7 = new Random().nextInt(quality)+1;
        editor.putLong("tagging"+moreAppsPlacement, num7);

        int num8 = new Random().nextInt(quality)+1;
        editor.putLong("tagging"+tagEthereal, num8);


        // Each launch starts with "yacht" set, which every ad gate here requires, and "suzuki"
        // cleared, which hides the error toasts. applyConfig may flip either once the config is
        // known.
        editor.putBoolean("yacht", true);
        editor.putBoolean("suzuki", false);
        editor.putString("connected", prefs.getString("opinion",emptyString));
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the reads that follow already see these values.
        editor.apply();
        prefs=getSharedPreferences("magazines", Activity.MODE_PRIVATE);


        // Views are built before any config work, so the gallery appears before the Firebase read
        // answers.
        this.setupViews();


        Gson gson = new Gson();
        String conf= prefs.getString("part", emptyString);

        storedState=new ConfigNode();
        localRounds= 0L;
        // A stored config counts as present only when "part" is non-empty; its rounds number then
        // comes from "fills".
        if(!conf.equals(emptyString)){

            storedState.ninja= gson.fromJson( conf , AdConfig.class);
            localRounds= prefs.getLong("fills", 0L);
            storedState.rounds= localRounds;
        }

        // With no stored config, or a stored rounds of 0, the defaults are written first, so later
        // applyConfig calls find JSON under "part". localRounds then takes defaultRounds, which
        // makes the localRounds >= defaultRounds checks below pass.
        if(localRounds==0) {

            this.saveConfigLocally();
            localRounds= defaultRounds;

        }

        // With no network, with no Play services, or when the Firebase calls throw, the stored
        // config is applied only if its rounds number is at least defaultRounds; otherwise no ads
        // are configured this launch.
        if(isNetworkAvailable()) {

            try {
                if (this.isPlayServicesAvailable(this)) {


                    remoteRounds = null;

                    database = FirebaseDatabase.getInstance();
                    roundsRef = database.getReference(databasePrefix + prefs.getString("muthu", emptyString)).child("rounds");


                    dataLoaded = false;
                    // Reads only the rounds child, once. A null value pushes the default node to
                    // Firebase and is then treated as defaultRounds.
                    database.getReference(databasePrefix + prefs.getString("muthu", emptyString)).child("rounds").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            dataLoaded = true;
                            remoteRounds = dataSnapshot.getValue(Long.class);

                            if(remoteRounds==null) {
                                pushRemoteConfig();
                                remoteRounds=defaultRounds;
                            }

                            // Equal numbers mean the stored copy is applied as is. The value 999
                            // together with a local number at or above the baseline also keeps the
                            // stored copy, and any other mismatch fetches the whole node. Example:
                            // with defaultRounds 5 and local 5, a remote 7 leads to
                            // syncFromRemote, while a remote 999 applies the stored config.
                            if (remoteRounds.equals(localRounds))
                                applyConfig();
                            else
                            {
                                if(remoteRounds==999L && localRounds>=defaultRounds)
                                    applyConfig();
                                else
                                    syncFromRemote();
                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            dataLoaded = true;

                            SharedPreferences prefss = getSharedPreferences("magazines", Activity.MODE_PRIVATE);


                            // The toast depends on "suzuki", the flag applyConfig sets when
                            // config.complies matches fondValue.
                            if (prefss.getBoolean("suzuki", false)) {


                                Toast.makeText(WallpaperActivity.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();


                            }

                            if (localRounds >= defaultRounds)
                                applyConfig();

                        }


                    });

                } else {
                    SharedPreferences prefss = getSharedPreferences("magazines", Activity.MODE_PRIVATE);


                    if (prefss.getBoolean("suzuki", false)) {

                        Toast.makeText(this, "traces", Toast.LENGTH_LONG).show();


                    }

                    if (localRounds >= defaultRounds)
                        applyConfig();
                }
            }
            catch (Exception e)
            {
                SharedPreferences prefss = getSharedPreferences("magazines", Activity.MODE_PRIVATE);


                if (prefss.getBoolean("suzuki", false)) {


                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();


                }

                if(localRounds >= defaultRounds)
                    applyConfig();
            }

        }
        else
        {
            if(localRounds >= defaultRounds)
                applyConfig();
        }



    }

    /**
     * The answer arrives in onRequestPermissionsResult, which acts only on the first result,
     * WRITE_EXTERNAL_STORAGE here.
     */
    private void requestStoragePermissions() {

        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                permissionRequestCode);
    }
    /**
     * Writes a default ConfigNode to the node at databasePrefix plus "muthu", replacing what is
     * there. It has rounds set to defaultRounds, gloucester 0 and every workplace slot empty. The
     * numeric fields parse preference strings, so empty values throw NumberFormatException.
     */
    private void pushRemoteConfig()
    {
        localConfig=new AdConfig();
        localConfig.realty=Long.parseLong( prefs.getString("albert", emptyString));
        localConfig.gloucester=0;
        localConfig.keeps=Long.parseLong(prefs.getString("preset", emptyString));
        localConfig.panama=Long.parseLong(prefs.getString("appendices", emptyString));
        localConfig.inception=Long.parseLong(prefs.getString("using", emptyString));
        localConfig.amir= prefs.getString("reserve", emptyString);
        localConfig.crash= prefs.getString("membrane", emptyString);
        localConfig.cyrus= prefs.getString("ramon", emptyString);
        localConfig.complies=undertakenValue;
        localConfig.workplace11 =emptyString;
        localConfig.workplace12=emptyString;

        localConfig.workplace21=emptyString;
        localConfig.workplace22 =emptyString;
        localConfig.workplace31 =emptyString;
        localConfig.workplace32 =emptyString;
        localConfig.workplace41 =emptyString;
        localConfig.workplace42 =emptyString;

        ConfigNode codeObj = new ConfigNode();
        codeObj.rounds =defaultRounds;
        codeObj.ninja=localConfig;

        database.getReference(databasePrefix + prefs.getString("muthu", emptyString))
                .setValue(codeObj);
    }
    /**
     * Builds the same default AdConfig as pushRemoteConfig and stores it as JSON under "part",
     * with "fills" set to defaultRounds. Later applyConfig calls and launches then find a stored
     * copy.
     */
    private void saveConfigLocally(){
        localConfig=new AdConfig();
        localConfig.realty=Long.parseLong( prefs.getString("albert", emptyString));
        localConfig.gloucester=0;
        localConfig.keeps=Long.parseLong(prefs.getString("preset", emptyString));
        localConfig.panama=Long.parseLong(prefs.getString("appendices", emptyString));
        localConfig.inception=Long.parseLong(prefs.getString("using", emptyString));
        localConfig.amir= prefs.getString("reserve", emptyString);
        localConfig.crash= prefs.getString("membrane", emptyString);
        localConfig.cyrus= prefs.getString("ramon", emptyString);
        localConfig.complies=undertakenValue;
        localConfig.workplace11 =emptyString;
        localConfig.workplace12=emptyString;

        localConfig.workplace21=emptyString;
        localConfig.workplace22 =emptyString;
        localConfig.workplace31 =emptyString;
        localConfig.workplace32 =emptyString;
        localConfig.workplace41 =emptyString;
        localConfig.workplace42 =emptyString;

        Gson gson = new Gson();
        String json = gson.toJson(localConfig);
        editor.putLong("fills", defaultRounds);
        editor.putString("part", json);
        editor.apply();
        prefs=getSharedPreferences("magazines", Activity.MODE_PRIVATE);

    }

    /**
     * Fetches the whole node once. When it exists, the node replaces the stored JSON and rounds
     * number before applyConfig runs; a null result leaves the stored copy untouched and applies
     * nothing.
     */
    private void syncFromRemote()
    {
        database.getReference(databasePrefix + prefs.getString("muthu", emptyString))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {


                        remoteState= null;
                        remoteState= dataSnapshot.getValue(ConfigNode.class);



                       if(remoteState!=null) {
                           editor = prefs.edit();
                           Gson gson = new Gson();
                           String json = gson.toJson(remoteState.ninja);
                           editor.putString("part", json);
                           editor.putLong("fills", remoteState.rounds);
                           editor.apply();
                           prefs = getSharedPreferences("magazines", Activity.MODE_PRIVATE);
                           applyConfig();
                       }

                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // This failure toast shows whatever the "suzuki" flag holds.
                        Toast.makeText(WallpaperActivity.this, "complement", Toast.LENGTH_LONG).show();
                    }
                });
    }



    /**
     * Parses the stored JSON into config; onCreate writes "part" before any path reaches here.
     * Sets preference flags from the config, then either opens stations or prepares the launch and
     * browse placements through AdManager.
     */
    private void applyConfig()
    {
        String conf= prefs.getString("part", emptyString);
        config= new Gson().fromJson(conf, AdConfig.class);


        // randomPick is drawn once per launch. With quality 100 and realty 30, picks 31..100 clear
        // "yacht" (about 70% of launches), which blocks every AdManager call gated on "yacht" below.
        if(randomPick>config.realty)
        {
            editor.putBoolean("yacht", false);
            editor.apply();
            prefs=getSharedPreferences("magazines", Activity.MODE_PRIVATE);
        }




        // Setting "suzuki" lets the Firebase error paths in onCreate show their messages. equals
        // is called on complies, so it must not be null.
        if (config.complies.equals(fondValue))
        {
            editor.putBoolean("suzuki", true);
            editor.apply();
            prefs=getSharedPreferences("magazines", Activity.MODE_PRIVATE);
        }

        // A value of 1 opens stations instead of running any of the ad steps below.
        if(config.gloucester == 1L)
        {
            Intent i = new Intent(WallpaperActivity.this, stations.class);
            startActivity(i);
        }
        else
        {

            // A null value becomes empty before AdSettings parses it.
            if (config.workplace21 == null)
            {
                config.workplace21 = emptyString;
            }
            // The AdSettings built from the slot string supplies the limits, network, unit id and
            // timing. The launch interstitial loads only when this placement's show and click
            // counts are under the limits, "motors" is still 0, "yacht" survived the randomPick
            // check, and shouldShowAd agrees.
            AdSettings launchAd = new AdSettings(config.workplace21);
            if((AdManager.getShowCount(WallpaperActivity.this,launchPlacement)<launchAd.maxShows) && (AdManager.getClickCount(WallpaperActivity.this,launchPlacement)<launchAd.maxClicks) &&(prefs.getLong("motors",0)<1)&& prefs.getBoolean("yacht",false))
            {




                if(AdManager.shouldShowAd(WallpaperActivity.this,launchPlacement, launchAd.loadAfter, launchAd.each, launchAd.max))
                {
                    AdManager.setAdNetwork(launchAd.network);
                    AdManager.loadInterstitial(launchAd.adUnitId, WallpaperActivity.this, launchAd.waitMillis, launchPlacement);
                }
            }
            if (config.workplace22 == null)
            {
                config.workplace22 = emptyString;
            }
            // The browse placement passes the same gate but is only loaded here, without
            // shouldShowAd; maybeShowAd and onResume decide later whether it is shown.
            AdSettings browseAd = new AdSettings(config.workplace22);

            if((AdManager.getShowCount(WallpaperActivity.this,browsePlacement)<browseAd.maxShows) && (AdManager.getClickCount(WallpaperActivity.this,browsePlacement)<browseAd.maxClicks) &&(prefs.getLong("motors",0)<1)&& prefs.getBoolean("yacht",false))
            {
                AdManager.setAdNetwork(browseAd.network);
                AdManager.loadPlacement(browseAd.adUnitId, WallpaperActivity.this, browsePlacement);
            }







        }



    }

    public boolean hasStoragePermission() {

        // Checks only WRITE_EXTERNAL_STORAGE; callers use this on API 23 and above, where that
        // access is granted at runtime.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;

        } else {

            return false;
        }


    }

    /**
     * Set the selected image as wallpaper
     */
    private void applyWallpaper(int index) {
        try {
            // Streams the full raw resource at resIds[index] to the system wallpaper. Only on
            // success does the result become RESULT_OK and onWallpaperApplied record it and open
            // debbie; an IOException is only logged.
            setWallpaper(getResources().openRawResource(resIds.get(index)));
            setResult(RESULT_OK);

            onWallpaperApplied();
        } catch (IOException e) {
            Log.e("ruined", e.getMessage());
        }
    }
    /**
     * Shows a loaded browse ad when every gate passes: limits, "motors", "yacht", shouldShowAd and
     * an ad reported ready. It re-reads config from preferences first, so it does not depend on
     * applyConfig having run in this instance.
     */
    private void maybeShowAd()
    {
        String conf= prefs.getString("part", emptyString);
        config= new Gson().fromJson(conf, AdConfig.class);

        if (config.workplace22 == null)
        {
            config.workplace22 = emptyString;
        }
        AdSettings browseAd = new AdSettings(config.workplace22);
        if((AdManager.getShowCount(WallpaperActivity.this,browsePlacement)<browseAd.maxShows) && (AdManager.getClickCount(WallpaperActivity.this,browsePlacement)<browseAd.maxClicks) &&(prefs.getLong("motors",0)<1)&& prefs.getBoolean("yacht",false))
        {
            if(AdManager.shouldShowAd(WallpaperActivity.this,browsePlacement, browseAd.loadAfter, browseAd.each, browseAd.max))
            {
                if(AdManager.isAdReady(WallpaperActivity.this))
                {
                    AdManager.showAd(WallpaperActivity.this, browseAd.waitMillis, browsePlacement);
                }
            }
        }
    }
    /**
     * Resolves each name in the two string arrays to an id of type resourceType in this package
     * and appends it to resIds or resIdsAlt. getIdentifier returns 0 for an unknown name, which is
     * skipped. Positions stay aligned with each other and with the first array only while every
     * name resolves, and saveWallpaperToDownloads indexes the mice array directly.
     */
    private void collectResIds(Resources resourcesRef, String packageName, int id, int id1)
    {
        String[] array, array1;

        array=resourcesRef.getStringArray(id);


        for (String _el : array) {
            int _id = resourcesRef.getIdentifier(_el,this.resourceType, packageName);
            if (_id != 0) resIds.add(_id);
        }

        array1=resourcesRef.getStringArray(id1);



        for (String _el : array1) {
            int _id = resourcesRef.getIdentifier(_el,this.resourceType, packageName);
            if (_id != 0) resIdsAlt.add(_id);
        }
    }
    /*
    * Locate resources of the app
    * */
    private void initResIds() {

        Resources resources = this.getResources();
        String packageName = this.getApplication().getPackageName();

        // Both lists are rebuilt on each call; 24 is only the initial capacity.
        resIdsAlt = new ArrayList<Integer>(24);
        resIds = new ArrayList<Integer>(24);
        collectResIds(resources,packageName,R.array.mice,R.array.peanuts);

    }

    /**
     * Records a wallpaper set: copies "torque" into "pens", raises the per-launch "joanna" and
     * lifetime "cucumber" counters, then opens debbie.
     */
    public void onWallpaperApplied() {
        editor=prefs.edit();
        editor.putString("pens",prefs.getString("torque", emptyString));
        editor.putLong("joanna", prefs.getLong("joanna", 0)+1);
        editor.putLong("cucumber", prefs.getLong("cucumber", 0)+1);
        editor.apply();
        prefs=getSharedPreferences("magazines", Activity.MODE_PRIVATE);


        Intent i = new Intent(WallpaperActivity.this, debbie.class);
        startActivity(i);
    }

    /**
     * Records a saved image. "pens" is set to a string joined from preferences, settings and
     * selectedName, which saveWallpaperToDownloads must already have set. The per-launch
     * "temporal" and lifetime "lettuce" counters rise, and then debbie opens.
     */
    public void onImageSaved() {


        editor=prefs.edit();
        editor.putString("pens",prefs.getString("ravindrasvarup", emptyString) + prefs.getString("website", emptyString) + listValue + selectedName + purdueValue + soleValue);
        editor.putLong("temporal",prefs.getLong("temporal", 0)+1);
        editor.putLong("lettuce",prefs.getLong("lettuce", 0)+1);
        editor.apply();
        prefs=getSharedPreferences("magazines", Activity.MODE_PRIVATE);


        Intent i = new Intent(WallpaperActivity.this, debbie.class);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        // If hit ok, apply wallpaper
        switch (v.getId()) {
            // Every button acts on the gallery's selected position, which indexes resIds.
            case R.id.yale:
                applyWallpaper(gallery.getSelectedItemPosition());
                break;

            case R.id.remaining:

                // On API 23 and above, save needs runtime storage permission; without it, the
                // request is made and pendingAction 1 lets the result callback retry. onImageSaved
                // runs only when the copy succeeds.
                if (Build.VERSION.SDK_INT >= 23)
                {
                    if(hasStoragePermission())
                    {
                        if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
                            onImageSaved();
                    }
                    else
                    {
                        pendingAction=1;
                        requestStoragePermissions();
                    }
                }
                else
                {
                    if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
                        onImageSaved();
                }

                break;

            case R.id.cached:

                // Share follows the same pattern, with pendingAction 2.
                if (Build.VERSION.SDK_INT >= 23)
                {
                    if(hasStoragePermission())
                    {
                        shareImage(gallery.getSelectedItemPosition());
                    }
                    else
                    {
                        pendingAction=2;
                        requestStoragePermissions();
                    }
                }
                else
                {
                    shareImage(gallery.getSelectedItemPosition());
                }

                break;
        }
    }
    /**
     * Decodes the full image, writes it as PNG into a folder under the app cache, then shares it
     * through FileProvider with a read grant. The PNG format ignores the quality hint. The written
     * path joins strings directly onto the folder path, while the shared File pairs the folder
     * with a shorter name, so shandarValue must supply the separator for both to name the same
     * file.
     */
    private void shareImage(int index) {


        InputStream rawStream = getResources().openRawResource(resIds.get(index));
        Bitmap bitmap = BitmapFactory.decodeStream(rawStream);


        FileOutputStream outputStream;
        try {
            rawStream.close();
            File cachePath = new File(getCacheDir(), cacheDirName);
            cachePath.mkdirs();
            outputStream = new FileOutputStream(cachePath+shandarValue+conditionsValue+purdueValue+celebrateValue);
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If writing fails, nothing is shared.
            return;
        }


        File imagePath = new File(getCacheDir(), cacheDirName);
        File newFile = new File(imagePath,conditionsValue+purdueValue+celebrateValue);

        // The authority must match a FileProvider declared for this package, and the file must lie
        // under one of its configured paths, or getUriForFile throws.
        Uri contentUri = FileProvider.getUriForFile (WallpaperActivity.this, "com.zentero.cute.reflection.hdwallpaper.wallpaperhd", newFile);


        if (contentUri != null) {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, alertsValue));
        }
    }
    @Override
    protected void onDestroy() {


        // Ads are torn down first. An unfinished preview decode is then cancelled, so its bitmap
        // is never delivered through onPostExecute to a destroyed activity.
        AdManager.destroyAds(WallpaperActivity.this);
        super.onDestroy();

        if (loadTask != null) {
            if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.cancel(true);
                loadTask = null;
            }
        }


    }

    /**
     * With fling callbacks off (see setupViews), this fires once the gallery settles. The running
     * decode is asked to abort at the decoder, and that task also discards any bitmap it still
     * returns.
     */
    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {

        // Cancel the previous task if it is still running
        if (loadTask != null)
            if (loadTask.getStatus() != AsyncTask.Status.FINISHED)
                loadTask.cancelDecoding();

        // Load the bitmap in a background thread and apply it when it's ready.
        if(!suppressLoad) {
            loadTask = (WallpaperLoadTask) new WallpaperLoadTask(this)
                    .execute(position);
        }
    }
    /**
     * Decodes one full image off the main thread and touches the activity's views only in
     * onPostExecute, which runs on the main thread.
     */
    class WallpaperLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        WallpaperActivity activity;
        BitmapFactory.Options decodeOptions;

        /**
         * ARGB_8888 keeps full colour and the decode runs without dithering; dithering is switched
         * on later on the drawable.
         */
        WallpaperLoadTask(WallpaperActivity activity) {
            this.activity = activity;
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inDither = false;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        // Cancel the decoding if it is already in progress
        void cancelDecoding() {
            // requestCancelDecode asks BitmapFactory to stop and sets mCancel, which onPostExecute
            // checks; cancel(true) also interrupts the worker thread.
            decodeOptions.requestCancelDecode();
            cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it starts skips the decode entirely.
            if (isCancelled()) return null;

            try {
                // decode the resource
                return BitmapFactory.decodeResource(
                        activity.getResources(), activity.resIds.get(params[0]), this.decodeOptions);
            } catch (OutOfMemoryError e) { // in case something went wrong
                // Running out of memory on a large image yields null, which onPostExecute ignores,
                // leaving the previous preview in place.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null)
                return;
            else if (isCancelled() || this.decodeOptions.mCancel) {
                bitmap.recycle();
                return;
            }

            // The old bitmap is recycled just before the new one replaces it on the view, both
            // steps in this main-thread call, so the view does not draw the recycled bitmap again.
            if (activity.currentBitmap != null)
                    activity.currentBitmap.recycle();

            // Apply the bitmap to the ImageView
            ImageView container = activity.preview;
            container.setImageBitmap(bitmap);

            // Apply the bitmap to the reference and drawable
            activity.currentBitmap = bitmap;
            // setImageBitmap just wrapped the new bitmap, so filtering and dithering apply to the
            // new image.
            Drawable drawable = container.getDrawable();


            // Enable some image settings
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            container.postInvalidate();

            // Clearing the reference marks that no decode is pending.
            activity.loadTask = null;


        }
    }
    @Override
    protected void onResume() {
        super.onResume();


        prefs=getSharedPreferences("magazines", Activity.MODE_PRIVATE);
        // resumeCount is 1 on the resume that follows onCreate, which does nothing here. Each
        // later resume in this instance, such as returning from debbie or the share chooser, tries
        // the browse placement.
        resumeCount=resumeCount+1;






        boolean showAd=false;
        if(resumeCount>1) {


            if (resumeCount==2)
            {
                showAd=true;

            }


            if (resumeCount>2)
            {
                showAd=true;
            }


            if (showAd) {


                // Uses config as last parsed by applyConfig, maybeShowAd or the adapter, so config
                // must be non-null by the second resume.
                if (config.workplace22 == null)
                {
                    config.workplace22 = emptyString;
                }
                AdSettings browseAd = new AdSettings(config.workplace22);
                if((AdManager.getShowCount(WallpaperActivity.this,browsePlacement)<browseAd.maxShows) && (AdManager.getClickCount(WallpaperActivity.this,browsePlacement)<browseAd.maxClicks) &&(prefs.getLong("motors",0)<1)&& prefs.getBoolean("yacht",false))
                {
                    // With an ad ready, the placement is reloaded only after the existing ads are
                    // destroyed; without one, it is simply loaded.
                    if(AdManager.isAdReady(WallpaperActivity.this))
                    {
                        // The AdManager calls are skipped when AdManager.lastPlacement equals
                        // browsePlacement.
                        if(!AdManager.lastPlacement.equals(browsePlacement)) {
                            AdManager.destroyAds(WallpaperActivity.this);
                            AdManager.setAdNetwork(browseAd.network);
                            AdManager.loadPlacement(browseAd.adUnitId, WallpaperActivity.this, browsePlacement);
                        }
                    }
                    else
                    {
                        {
                            AdManager.setAdNetwork(browseAd.network);
                            AdManager.loadPlacement(browseAd.adUnitId, WallpaperActivity.this, browsePlacement);

                        }

                    }
                }
            }

            if(!showAd)
                finish();
        }
    }
    @Override
    public void onNothingSelected(AdapterView parent) {}

    /**
     * Feeds the gallery from resIdsAlt and treats each getView call as a trigger for ad attempts,
     * since views are produced as the user scrolls.
     */
    private class ImageAdapter extends BaseAdapter {
        WallpaperActivity activity;
        private LayoutInflater inflater;

        ImageAdapter(WallpaperActivity activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // Item count follows resIdsAlt, so positions never exceed that list.
            return activity.resIdsAlt.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are identified by position alone; getView looks up the resource id itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image;

            // Increase view count
            viewCount+=1;


            // Re-parsed on every call, so the thresholds follow whatever was last stored. Gson
            // returns null for an empty "part", and the check below skips that case.
            config= new Gson().fromJson( prefs.getString("part", emptyString), AdConfig.class);



            if(config!=null) {
                // The first ad waits for more than keeps+5 views, later ones for more than panama
                // views. Example: keeps 10 and panama 20 give a first attempt on the 16th view,
                // then one on every 21st view after each reset, whether or not an ad actually
                // shows.
                if (adCounter == 0)
                {
                    if ((viewCount-5) > config.keeps)
                    {
                        activity.maybeShowAd();
                        viewCount=0;
                        adCounter=adCounter+1;
                    }

                }
                else
                {
                    if (viewCount > config.panama)
                    {
                        activity.maybeShowAd();
                        viewCount=0;
                        adCounter=adCounter+1;
                    }
                }
            }






            // if it's not recycled, initialize some attributes
            if (convertView == null)
            {



                // A new view is inflated only when the gallery offers none to reuse.
                image = (ImageView) inflater.inflate(R.layout.ekanpreet, parent, false);

            } else {


                image = (ImageView) convertView;

            }

            // Shows the resIdsAlt entry for this position; a null drawable is only logged.
            int rid = activity.resIdsAlt.get(position);
             image.setImageResource(rid);

            // Enable dithering
            Drawable item = image.getDrawable();
            if (item != null) {
                item.setDither(true);
            } else {
                Log.e("observing", String.format("manifold", rid, position));
            }

            return image;
        }
    }
    /**
     * XORs each character with the matching key character and writes the result as at least two
     * lowercase hex digits; the key is doubled until it is long enough. Example: 'a' (0x61) with
     * key "b" (0x62) gives 3, written "03". The key must be non-empty whenever str is, or the
     * doubling loop does not end. Only characters up to 0xFF survive decodeXor, which reads
     * exactly two digits per character.
     */
    private static String encodeXor(String str, String key) {

        String ret = "";

        while(key.length() < str.length())
        {
            key = key + key;
        }

        for(int i = 0; i < str.length(); i++)
        {
            int a = Integer.valueOf(str.charAt(i));
            int b = Integer.valueOf(key.charAt(i));
            int res = a ^ b;
            String luci = Integer.toHexString(res);
            if (luci.length() < 2)
                luci = "0" + luci;
            if (i == 0)
                ret = luci;
            else
                ret += luci;
        }
        return ret;
    }

    /**
     * Reverses encodeXor: it reads two hex digits at a time, XORs them with key character i/2 and
     * appends the resulting character; "03" with key "b" gives 'a'. str must have even length, or
     * the last substring call throws.
     */
    private static String decodeXor(String str, String key)
    {
        StringBuilder sb = new StringBuilder();
        while(key.length() < str.length() / 2)
        {
            key = key + key;
        }

        for(int i = 0; i < str.length(); i+=2)
        {
            String temp = str.substring(i, i+2);
            int a = Integer.parseInt(temp, 16);
            int b = Integer.valueOf(key.charAt(i / 2));
            int res = a ^ b;
            sb.append(Character.toString((char) res));
        }

        return sb.toString();
    }
    /**
     * Reads the whole raw resource, decodes it with a key derived from two fixed strings, and
     * stores each line holding two quoted strings as a preference. Splitting on double quotes puts
     * the key at index 1 and the value at index 3: "size": "10" splits into "", size, ": ", 10, so
     * size maps to 10. Lines with fewer than four pieces are skipped, and the return value is
     * always empty.
     */
    private String loadBundledSettings() {

        BufferedReader bf = null;
        try {

            InputStream stream = getResources().openRawResource(R.raw.proton);
            bf = new BufferedReader(new InputStreamReader(stream));
            // The buffer is sized by available() and filled by a single read, so the whole
            // resource must be reported and read in one call; bytes are turned into characters
            // with the platform default charset.
            char[] cs = new char[stream.available()];
            bf.read(cs);

            bf.close();
            String content = decodeXor(new String(cs), encodeXor("com.zentero.cute.reflection.hdwallpaper.wallpaperhd"+"google", "dhrepapllaw.repapllawdh.noitcelfer.etuc.repapllawrewolfdeerht.moc"));
            editor=prefs.edit();
            String[] data=content.split("\n");
            for(int i=0;i<data.length;i++)
            {
                String[] data1=data[i].split("\"");
                if(data1.length>3)
                {
                    editor.putString(data1[1],data1[3]);
                }
            }
            // Values are applied before onCreate reads them back. An IOException leaves the
            // preferences as they were, and later reads fall back to their defaults.
            editor.apply();
            prefs=getSharedPreferences("magazines", Activity.MODE_PRIVATE);

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            try {
                if (bf != null) bf.close();
            } catch (IOException e) {
                Log.e("ContentValues", e.getMessage());
            }
        }
        return "";
    }
    /**
     * initResIds must run before setAdapter, because the adapter's getCount reads resIdsAlt.
     */
    private void setupViews() {
        this.viewCount=0;



        /* Set up views */
        this.initResIds();

        setContentView(R.layout.tattoo);


        this.gallery = this.findViewById(R.id.regulators);
        this.gallery.setAdapter(new ImageAdapter(this));
        this.gallery.setOnItemSelectedListener(this);
        // Selection callbacks wait until a fling stops, so a fast scroll starts one preview decode
        // rather than one per image passed.
        this.gallery.setCallbackDuringFling(false);



        (this.findViewById(R.id.yale)).setOnClickListener(this);
        (this.findViewById(R.id.remaining)).setOnClickListener(this);
        (this.findViewById(R.id.cached)).setOnClickListener(this);

        this.preview = findViewById(R.id.screaming);

    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; a null NetworkInfo
        // means there is none.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    public boolean isPlayServicesAvailable( Context context )
    {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context );
        // Any status other than SUCCESS, including one the user could resolve, counts as
        // unavailable.
        return ( ConnectionResult.SUCCESS == result );
    }
    /**
     * Copies the raw bytes of the selected image into a file under the public Downloads directory,
     * named by joining settings with the image's name from the mice array, and keeps that name in
     * selectedName for onImageSaved. The resource is opened again by name lookup, so the name must
     * resolve to a resourceType resource, or openRawResource throws. Returns false only when the
     * copy raises an IOException.
     */
    private boolean saveWallpaperToDownloads(int index) {

        Bitmap image = BitmapFactory.decodeStream(getResources().openRawResource(resIds.get(index)));
        this.selectedName = getResources().getStringArray(R.array.mice)[index];
        String strDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+shandarValue+prefs.getString("website", emptyString)+listValue+this.selectedName+purdueValue+soleValue;
        File f = new File(strDirectory);



        InputStream dirVar=this.getResources().openRawResource(this.getResources().getIdentifier(this.selectedName, resourceType, this.getPackageName()));

        try {
            this.copyStream(dirVar,f);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }
    /**
     * Creates missing parent folders and the file, copies the stream in 1024-byte chunks until
     * read returns -1, closes both streams, then registers the file with MediaStore.
     */
    public void copyStream(InputStream input, File filename) throws IOException {

        filename.getParentFile().mkdirs();  // Creates missing parent directories
        filename.createNewFile();
        FileOutputStream output = new FileOutputStream(filename);
        byte[] buffer = new byte[1024];
        int read;
        while((read=input.read(buffer)) > 0) {
            // Write the bytes to the output stream starting from zero offset
            output.write(buffer, 0, read);
        }

        input.close();
        output.close();
        registerMediaFile(filename);

    }
    private void registerMediaFile(File mediaFile) {
        ContentValues values = new ContentValues();
        values.put(listValue+adaptorsValue, mediaFile.getAbsolutePath());

        values.put(harinakshValue, conditionsValue+"/*");
        values.put(servletValue, System.currentTimeMillis());
        WallpaperActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }
    /**
     * Returns true if the folder already exists or mkdirs creates it, and false only when it is
     * missing and cannot be made.
     */
    public static boolean ensureDirectory(String directoryPath) {
        File pictureDir = new File(directoryPath);

        // If directory is not present, creates directory in the filesystem
        if (!pictureDir.exists() && !pictureDir.mkdirs()) {
            Log.e("proportion :: ", "erect");
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {


        // Looks only at the grant for the first requested permission and ignores requestCode;
        // pendingAction selects whether to finish a save or a share. A denial does nothing.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)  {

            if (pendingAction==1) {
                if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
                    onImageSaved();
            }

            if (pendingAction==2) {
                shareImage(gallery.getSelectedItemPosition());

            }

            return;
        }


    }
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data){
        // Forwards every activity result to AdManager; nothing else here handles results.
        AdManager.onActivityResult(requestCode, resultCode, data);
    }

}
