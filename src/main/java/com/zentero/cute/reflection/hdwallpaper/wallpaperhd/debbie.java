package com.zentero.cute.reflection.hdwallpaper.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The screen opened after a wallpaper is set or saved: it shows the message WallpaperActivity
 * wrote under "pens".
 */
public class debbie extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getSharedPreferences("magazines", Context.MODE_PRIVATE).getString("pens", ""));
        setContentView(text);
    }
}
