/*
 * Lists the entries of a directory on external storage, one row each, and lets the user walk into
 * folders or climb back up through a "../" row. Picking a file opens a dialog that asks for an
 * output name, and the activity then returns the file's path and that name as its result. Two
 * parallel lists, item and path, are rebuilt together on each directory change, so a row's
 * position indexes both of them. A subclass can override layout, getDir, choose and put to change
 * the screen, what a pick does and what the result carries.
 */
package com.SolvaTo.Trilok.mobilezip;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileExplorer extends ListActivity {
	/**
	 * Row labels, kept parallel to path so that the same index describes one row; folder names get
	 * a trailing "/".
	 */
	List<String> item = new ArrayList<String>();
	List<String> path = new ArrayList<String>();
	/**
	 * Browsing starts here, and no "../" row is offered at this level, so the user cannot go above
	 * it.
	 */
	File root = Environment.getExternalStorageDirectory();
	/**
	 * Directory on screen now; a subclass can call getDir(current) to redraw it in place.
	 */
	File current;
	/**
	 * Path of the picked file; it stays empty until a pick and is emptied again on back.
	 */
	String filepath = "";
	TextView myPath;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		myPath = (TextView)findViewById(R.id.path);
		getDir(root);
	}
	/**
	 * The layout must contain R.id.path, because onCreate looks it up right after inflating.
	 */
	int layout() {
		return R.layout.files;
	}
	void getDir(File dir) {
		current = dir;
		myPath.setText(dir.getPath());
		item.clear();
		path.clear();
		// Example: inside root/dir, row 0 is "../" pointing at root, so the folder's own entries
		// start at index 1.
		if (!dir.equals(root)) {
			item.add("../");
			path.add(dir.getParent());
		}
		for (File file : dir.listFiles()) {
			item.add(file.isDirectory() ? file.getName() + "/" : file.getName());
			path.add(file.getPath());
		}
		// A new adapter over the refilled list replaces the old one, so every redraw starts from
		// fresh rows.
		setListAdapter(new ArrayAdapter<String>(this, R.layout.row, R.id.rowtext, item));
	}
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The adapter was built from item in the same order as path, so the clicked position
		// selects the matching path.
		File file = new File(path.get(position));
		if (file.isDirectory()) getDir(file);
		else choose(file);
	}
	void choose(File file) {
		filepath = file.getPath();
		askName();
	}
	void askName() {
		AlertDialog.Builder getname = new AlertDialog.Builder(this);
		getname.setMessage(R.string.Outputfilename);
		final EditText name = new EditText(this);
		getname.setView(name);
		getname.setPositiveButton(R.string.Done,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Concatenating with "" turns the EditText's text into a String.
						answer("" + name.getText());
					}
				});
		getname.setNegativeButton(R.string.Cancel, null);
		getname.show();
	}
	void answer(String name) {
		// The result code is RESULT_OK on every path, back included; the caller tells a real
		// choice apart from a cancel only by the extras.
		Intent answer = new Intent();
		put(answer, name);
		setResult(RESULT_OK, answer);
		finish();
	}
	void put(Intent answer, String name) {
		answer.putExtra("Filepath", filepath);
		answer.putExtra("destpath", name);
	}
	public void onBackPressed() {
		// Back counts as a cancel: the result carries an empty file path and an empty name.
		filepath = "";
		answer("");
	}
}
