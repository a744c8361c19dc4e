/*
 * Handles a zip file opened from another app through the intent's data URI. A dialog asks for a
 * folder name, and that folder is created beside the archive. The zip is then extracted there on a
 * background task behind a spinner, and the process ends when the task finishes. Cancelling the
 * dialog also ends the process.
 */
package com.SolvaTo.Trilok.mobilezip;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class Openwith extends Activity {
	Button unzip,view;
	Context context = this;
	/**
	 * Holds the text typed in the dialog; it becomes the name of the target folder.
	 */
	String Destinationfoldername = "";
	String outputdir = "";
	String zipFile = "";
	String unzipLocation = "";
	private ProgressDialog mProgressDialog;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.openwith);
        Intent intent = getIntent();
        Uri data = intent.getData();
        // Only the URI's path is used, so the opened file must be reachable as a plain file path.
        Log.v("Game", "" + data.getPath());
        final File file = new File(data.getPath());
        AlertDialog.Builder getzipname = new AlertDialog.Builder(context);
        getzipname.setMessage(R.string.Outputfilename);
        final EditText zipfile = new EditText(getApplicationContext());
        getzipname.setView(zipfile);
        getzipname.setPositiveButton(R.string.Done,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Destinationfoldername = "" + zipfile.getText();
				    	try
				    	{
  						File filp = file.getParentFile();
  						// For example, "/x/y/a.zip" with the name "out" gives the folder
  						// "/x/y/out".
  						File fold = new File(filp + "/" + Destinationfoldername);
  						outputdir = "" + fold.getPath();
  						// createDir throws if the folder cannot be made, which skips extraction
  						// and shows the toast below.
  						Openwith.this.createDir(fold);
  						// Both fields must be set before unzip(), because UnZipTask reads
  						// unzipLocation directly.
  						zipFile = file.getPath();
      				    unzipLocation = fold.getPath();
						unzip();
				    	}
  						catch (IOException e)
  						{
				    		Toast.makeText(Openwith.this, file.getPath().replaceAll("//", "/") + "Exception while unzipping a file",Toast.LENGTH_LONG).show();
				    		e.printStackTrace();
  						}
					}
				});
        getzipname.setNegativeButton(R.string.Cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						Openwith.this.finish();
						// After finish, System.exit stops the whole process rather than returning
						// to another activity.
						System.exit(-1);
					}
				});
		getzipname.show();
    }
    /**
     * Creates the folder and any missing parents, and throws IOException if mkdirs reports
     * failure.
     */
    private void createDir(File dir) throws IOException
    {
        if (!dir.exists())
        {
          if (!dir.mkdirs())throw new IOException("Can not create dir " + dir);
        }
    }
    public void unzip() throws IOException
    {			    
	    mProgressDialog = new ProgressDialog(Openwith.this);
		mProgressDialog.setMessage("Please Wait... ");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		// The spinner cannot be cancelled, and UnZipTask.onPostExecute dismisses it.
		mProgressDialog.show();
		//we have to pass the zipfile and unziplocation as String in execute() method
	    new UnZipTask().execute(zipFile, unzipLocation);
     }
public class UnZipTask extends AsyncTask<String, Void, Boolean> {
 @SuppressWarnings("rawtypes")
    @Override
    protected Boolean doInBackground(String... params) {
    	String filePath = params[0];

        // The destination comes from the unzipLocation field rather than from params[1].
        UnzipUtil d = new UnzipUtil(filePath, unzipLocation);
    	d.unzip();
    	
    	// onPostExecute does not read this value, so the screen closes the same way whatever it
    	// is.
    	return true;
    }
    @Override
    protected void onPostExecute(Boolean result) {
        // dismiss the dialog after the file was unzipped
    	mProgressDialog.dismiss();
    	// Once extraction ends, the activity and then the whole process are shut down.
    	Openwith.this.finish();
		System.exit(-1);
    }
}
}
