/*
 * Runs the app's main screen, where the Zip and UnZip buttons open file pickers for a result.
 * onActivityResult copies the chosen paths into fields, shows a spinner and starts a background
 * task. ZipTask writes the selected files and folders into one archive at the external storage
 * root, and UnZipTask passes the archive and target folder to UnzipUtil. An index returned by the
 * options screen picks the about, help, store or share action, and back asks whether to exit.
 * listtozip, zip_name, zipFile and unzipLocation must be set before zip() or unzip() runs, because
 * the tasks read these fields directly.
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
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MainActivity extends Activity implements android.view.View.OnClickListener{
	/**
	 * The activity itself, used as the context for intents and the exit dialog.
	 */
	private final Context context = this;
	Button but;
	ImageButton HelpBtn;
	Intent intent;
	ArrayList<String> filelist,filepaths;
	ArrayList<String> listtozip;
	private ProgressDialog mProgressDialog;
	String zip_name = "";
	/**
	 * While false, every Log call and the debug toast guarded by this flag are skipped.
	 */
	boolean printLog = false;
	/**
	 * Default paths; the unzip branch of onActivityResult overwrites both before unzip() reads
	 * them.
	 */
	String unzipLocation = Environment.getExternalStorageDirectory() + "/here your unzip file name/";
	String zipFile = Environment.getExternalStorageDirectory() + "/here your zip file.zip";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        //Creating the Ad view object

        AdView ad = (AdView) findViewById(R.id.ad);

        //Initiating a new AD Request

        ad.loadAd(new AdRequest());

        Button zip = (Button)findViewById(R.id.Zip);
        Button unzip = (Button)findViewById(R.id.UnZip);
        zip.setOnClickListener(this);
        unzip.setOnClickListener(this);    
        HelpBtn = (ImageButton)findViewById(R.id.Help);
        HelpBtn.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
           Intent Help = new Intent(MainActivity.this, help.class);
           startActivity(Help);
   		   overridePendingTransition(R.anim.animation3_enter, R.anim.animation3_leave);
        }
        });
       
    }
    public void onClick(View v) {
    	switch(v.getId())
        {
            case R.id.Zip:
                Intent ZIP = new Intent(MainActivity.this, ZipExplorer.class);
                // The picker's result must carry the extras "list" and "zip_name", which the
                // States.zip case reads.
                startActivityForResult(ZIP,States.zip);
                break;
            case R.id.UnZip:
                Intent UNZIP = new Intent(MainActivity.this, FileExplorer.class);
                // The picker's result must carry the extras "Filepath" and "destpath", which the
                // States.unzip case reads.
                startActivityForResult(UNZIP,States.unzip);
                break;
          default:
              break;
        }
    }
    /**
     * Pressing the menu key opens the options list for a result instead of building a menu, and
     * returning false keeps any system menu from showing.
     */
    public boolean onCreateOptionsMenu(Menu menu){
    	Intent optns = new Intent(context, options.class);
    	startActivityForResult(optns, States.options);
    	return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data)
    {
          super.onActivityResult(requestCode, resultCode, data);
          switch(requestCode){
            case States.zip:
                  if(resultCode==RESULT_OK){
    				
                    // These fields are read later by ZipTask on its background thread, so they
                    // must be assigned before zip() is called.
                    listtozip = data.getExtras().getStringArrayList("list");
                    zip_name = data.getExtras().getString("zip_name");
                    // For example, a zip_name of "docs.zip" becomes the external storage root
                    // followed by "/docs.zip".
                    zip_name = Environment.getExternalStorageDirectory()+"/"+zip_name;
                      // An empty list means the user left the picker without choosing anything, so
                      // nothing is compressed.
                      if(listtozip.isEmpty())Toast.makeText(MainActivity.this,"Back from Browser",Toast.LENGTH_LONG).show();
                      else
                      {
                    	  	try {zip();} 
  							catch (IOException e){e.printStackTrace();}
                      }
                	}
                break;
                
            case States.unzip:
                  if(resultCode==RESULT_OK)
                  {
                	  	String path1 = data.getExtras().getString("Filepath");
                	  	String path2 = data.getExtras().getString("destpath");
                	  	if(printLog)Log.v("Test" , path1);
      					if(printLog)Log.v("Test" , path2);
                        // An empty Filepath means the picker was closed without a choice.
                        if(path1.equals(""))Toast.makeText(MainActivity.this,"Back from Browser",Toast.LENGTH_LONG).show();
                        else{
                        	zipFile = path1;
                        try
                        {
                        File fil = new File(path1);
  						File filp = fil.getParentFile();
                        // The folder is created beside the archive: path1 "/x/y/a.zip" with
                        // destpath "out" gives "/x/y/out".
                        unzipLocation  = filp + "/" + path2;
                        File fold = new File(unzipLocation);
                      	// If the folder cannot be created, the IOException skips unzip() and is
                      	// shown as a toast below.
                      	createDir(fold);
  						unzip(); 
                        }
                        catch (IOException e)
                    	{
                            // replaceAll collapses double slashes so the path in the message reads
                            // cleanly.
                            Toast.makeText(MainActivity.this, path1.replaceAll("//", "/") + "Exception while unzipping a file",Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                    	}  
                        }
                  }
                break;
            case States.options:
    			if(resultCode==RESULT_OK){
    				String selected = (String) data.getExtras().get("Selected");
					if(printLog)Toast.makeText(MainActivity.this,"selected menu "+selected,
						  Toast.LENGTH_LONG).show();
					// Indices 0 to 5 match the row order in options; the "-1" sent by back or the
					// menu key matches no case, so nothing opens.
					switch(Integer.parseInt(selected))
					{
						case 0:Intent About = new Intent(context, AboutActivity.class);
	       					   startActivity(About);
	       					   overridePendingTransition(R.anim.animation2_enter, R.anim.animation2_leave);
	       					   break;
						case 1:Intent Help = new Intent(MainActivity.this, help.class);
		         			   startActivity(Help);
		         			   overridePendingTransition(R.anim.animation3_enter, R.anim.animation3_leave);
		         			   break;
						case 2:Intent rate = new Intent(
				        	    Intent.ACTION_VIEW,
				        	    Uri.parse("market://details?id=com.SolvaTo.Trilok.mobilezip"));
				        		// No case in this method handles States.rate or States.morepps, so
				        		// whatever the store returns is ignored.
				        		startActivityForResult(rate,States.rate);
				        		overridePendingTransition(R.anim.animation6_enter, R.anim.animation6_leave);
				        		break;
						// Shares the store link as plain text through the system chooser.
						case 3:Intent sharing = new Intent(Intent.ACTION_SEND);
						        sharing.setType("text/plain");
						        String shareBody = "market://details?id=com.SolvaTo.Trilok.mobilezip";
						        sharing.putExtra(Intent.EXTRA_TEXT, shareBody);
						        sharing.putExtra(Intent.EXTRA_SUBJECT, "Check out this App!");
						        startActivity(Intent.createChooser(sharing, "Share"));
						        overridePendingTransition(R.anim.animation5_enter, R.anim.animation5_leave);
				        		break;
		        		case 4:Intent morepps = new Intent(
				        	    Intent.ACTION_VIEW,
				        	    Uri.parse("market://search?q=pub:Shiva+Apps"));
				        		startActivityForResult(morepps,States.morepps);
				        		overridePendingTransition(R.anim.animation6_enter, R.anim.animation6_leave);
				        		break;
		        		case 5:Intent Moreappsbyus = new Intent(Intent.ACTION_SEND);
		        		       Moreappsbyus.setType("text/plain");
		        		       Moreappsbyus.putExtra(Intent.EXTRA_TEXT,"market://search?q=pub:Shiva+Apps");
		        		       Moreappsbyus.putExtra(Intent.EXTRA_SUBJECT, "Check out this App!");
		        		       startActivity(Intent.createChooser(Moreappsbyus, "Share"));
		        		       overridePendingTransition(R.anim.animation7_enter, R.anim.animation7_leave);
						}
    			}
    			break;
          }
    }
    public void zip() throws IOException{
    	// The spinner cannot be cancelled, and it stays up until ZipTask.onPostExecute dismisses
    	// it.
    	mProgressDialog = new ProgressDialog(MainActivity.this);
  		mProgressDialog.setMessage("Please Wait...Compressing file ... ");
  		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
  		mProgressDialog.setCancelable(false);
  		mProgressDialog.show();

  		// starting background task to compress the selected files
  		new ZipTask().execute();
}
    /**
     * The spinner cannot be cancelled, and UnZipTask.onPostExecute dismisses it.
     */
    public void unzip() throws IOException{			    
	    mProgressDialog = new ProgressDialog(MainActivity.this);
		mProgressDialog.setMessage("Please Wait...Extracting zip file ... ");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		//we have to pass the zipfile and unziplocation as String in execute() method
	    new UnZipTask().execute(zipFile, unzipLocation);
     }
private void createDir(File dir) throws IOException
{
    if (!dir.exists())
    {
      // mkdirs also creates any missing parent folders; if it returns false, the caller's catch
      // block reports the failure.
      if (!dir.mkdirs())throw new IOException("Can not create dir " + dir);
    }
}
public class UnZipTask extends AsyncTask<String, Void, Boolean> {
 @SuppressWarnings("rawtypes")
    @Override
    protected Boolean doInBackground(String... params) {
    	// Only the source comes from params; the destination is read from the unzipLocation field,
    	// which holds the same value passed as the second argument.
    	String filePath = params[0];

        UnzipUtil d = new UnzipUtil(filePath, unzipLocation);
    	// The Boolean returned here is passed to onPostExecute and picks the toast text.
    	return d.unzip();
    }
    @Override
    protected void onPostExecute(Boolean result) {
        // dismiss the dialog after the file was unzipped
    	mProgressDialog.dismiss();
    	Toast.makeText(MainActivity.this,result ? " file is unzipped" : " file is not unzipped", Toast.LENGTH_LONG).show();
    }
}
public class ZipTask extends AsyncTask<String, Void, Boolean> {
 @SuppressWarnings("rawtypes")
    @Override
    protected Boolean doInBackground(String... params) {
	 	String[] myArray;
	 	// Each entry is a path that may name either a file or a directory.
	 	myArray = listtozip.toArray(new String[listtozip.size()]);
	 	if(printLog)Log.v("Test" , "in background");
		if(printLog)Log.v("Test" , zip_name);
	
	 	FileOutputStream fos = null;
	 	try {
					
	         // FileOutputStream creates zip_name or truncates an existing file with that name.
	         fos = new FileOutputStream(zip_name);
	         ZipOutputStream zos = new ZipOutputStream(fos);
	         for (int i = 0; i < myArray.length; i++) {
	         	// A null parent name makes each selected item a top-level entry, named by its own
	         	// file name.
	         	addDirToZipArchive(zos,new File( myArray[i]), null);
	         }
	         zos.flush();
	         fos.flush();
	         zos.close();
	         fos.close();
	 		
	 	} catch (Exception e) {
	         e.printStackTrace();
	         // On any failure the stream is closed and the partly written archive is deleted, and
	         // returning false makes the toast report failure.
	         if (fos != null) {
	         	try {fos.close();} catch (IOException x) {}
	         	new File(zip_name).delete();
	         }
	         return false;
	 	}
 		return true;
    }
    public void addDirToZipArchive(ZipOutputStream zos, File fileToZip, String parrentDirectoryName) throws Exception {
        // A null or missing path is skipped without an error, so the remaining items are still
        // zipped.
        if (fileToZip == null || !fileToZip.exists()) {
            return;
        }
 
        String zipEntryName = fileToZip.getName();
        if (parrentDirectoryName!=null && !parrentDirectoryName.isEmpty()) {
        	// For example, a selected folder "photos" holding "trip/a.jpg" recurses with parent
        	// "photos", then "photos/trip", giving the entry "photos/trip/a.jpg".
        	zipEntryName = parrentDirectoryName + "/" + fileToZip.getName();
        }
 
        if (fileToZip.isDirectory()) {
            // Only files get entries, so an empty directory adds nothing to the archive.
            for (File file : fileToZip.listFiles()) {
                addDirToZipArchive(zos, file, zipEntryName);
            }
        } else {
            // Copies the file in 1024-byte chunks until read returns -1 at the end of the file.
            byte[] buffer = new byte[1024];
            FileInputStream fis = new FileInputStream(fileToZip);
            try {
                zos.putNextEntry(new ZipEntry(zipEntryName));
                int length;
                while ((length = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, length);
                }
                zos.closeEntry();
            } finally {
                fis.close();
            }
        }
    }
    @Override
    protected void onPostExecute(Boolean result) {
    	mProgressDialog.dismiss();
    	Toast.makeText(MainActivity.this,result ? " file is zipped" : " file is not zipped", Toast.LENGTH_LONG).show();
    }
}
      @Override
	public void onBackPressed() {
  	// Back never finishes the activity directly, because super is not called; the dialog offers
  	// exit, more apps, or staying.
  	final AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.app_name);
			builder.setIcon(R.drawable.icon);
			builder.setMessage(R.string.Exitqtn);
			builder.setNegativeButton(R.string.Exit,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							// System.exit ends the whole process, not just this activity.
							System.exit(-1);
							}
					});
			builder.setNeutralButton(R.string.getmore, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					try
					{
					// Opens the store search for the publisher, using the same request code as the
					// options menu entry.
					Intent morepps = new Intent(
			        	    Intent.ACTION_VIEW,
			        	    Uri.parse("market://search?q=pub:Shiva+Apps"));
			        		MainActivity.this.startActivityForResult(morepps,States.morepps);
			        		overridePendingTransition(R.anim.animation6_enter, R.anim.animation6_leave);
					}catch(Exception e)
					{
						Intent morepps = new Intent(
			        	    Intent.ACTION_VIEW,
			        	    Uri.parse("market://search?q=pub:Shiva+Apps"));
			        		MainActivity.this.startActivityForResult(morepps,States.morepps);
			        		overridePendingTransition(R.anim.animation6_enter, R.anim.animation6_leave);
					}
				}
			});
			// "Not now" only closes the dialog, so the user stays on the main screen.
			builder.setPositiveButton(R.string.Notnow,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							}
					});
		
			builder.show();
      	}
}
