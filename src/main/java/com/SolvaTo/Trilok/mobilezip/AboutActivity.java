/*
 * Shows the about screen, sets its description text in a font loaded from the app's assets, and
 * simply finishes when back is pressed.
 */
package com.SolvaTo.Trilok.mobilezip;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends Activity{
	Typeface tf;
	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.about);
        tf = Typeface.createFromAsset(getAssets(),"fonts/comic.ttf");
		TextView tv = (TextView) findViewById(R.id.description);
		tv.setTypeface(tf);
    }
	public void onBackPressed() {   
    	this.finish();
	}
}
