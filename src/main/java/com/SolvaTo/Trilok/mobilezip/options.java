/*
 * Shows six app actions in a fullscreen list and returns the chosen one to the caller. The result
 * is a "Selected" string extra sent with RESULT_OK, and MainActivity parses it as an integer to
 * pick the action. Back and the menu key both return "-1", which selects nothing.
 */
package com.SolvaTo.Trilok.mobilezip;

import android.app.ListActivity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class options extends ListActivity {
	public List<String> item = new ArrayList<String>();
	Intent intent;
	Boolean printlog = false;
	AudioManager audio;
	WifiInfo info;
	String Address;
	int currentVolume = -1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
		             WindowManager.LayoutParams.FLAG_FULLSCREEN,
		             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.options);
		// The rows are added in a fixed order, and MainActivity's switch cases 0 to 5 depend on
		// that order.
		item = new ArrayList<String>();
		item.add("About This App");
		item.add("Help");
		item.add("Rate This App");
		item.add("Share This App");
		item.add("Get More Apps");
		item.add("Share Shiva Apps");
		ArrayAdapter<String> fileList = new ArrayAdapter<String>(
				this, android.R.layout.simple_list_item_1, item); 
		setListAdapter(fileList);
	}
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent answer = new Intent();
		// An ArrayAdapter's item id equals the row position, so tapping "Help" returns "1".
		String selectedItem = ""+id;
        answer.putExtra("Selected", selectedItem);
        this.setResult(RESULT_OK, answer);
        finish();
	}
	public boolean onCreateOptionsMenu(Menu menu){
        Intent answer = new Intent();
        // Returns "-1" so that the caller's integer switch matches no action.
        String selectedItem = "-1";
        answer.putExtra("Selected", selectedItem);
        this.setResult(RESULT_OK, answer);
        finish();
        return false;
    }
	/**
	 * Sends RESULT_OK with "-1" rather than cancelling, so the caller still receives a non-null
	 * extras bundle to read.
	 */
	public void onBackPressed() {
		Intent answer = new Intent();
		String selectedItem = "-1";
	    answer.putExtra("Selected", selectedItem);
	    this.setResult(RESULT_OK, answer);
	    finish();
	}
}
