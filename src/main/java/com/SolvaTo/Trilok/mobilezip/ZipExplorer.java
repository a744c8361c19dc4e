/*
 * Reuses the file browser to collect a set of chosen paths, and the rows in that set are drawn
 * checked. A short tap on a file, or a long tap on any row (folders included), toggles that row's
 * path in list. The done button asks for a zip name, and the result carries the list and that name
 * instead of a single path. Back empties the list and returns an empty name.
 */
package com.SolvaTo.Trilok.mobilezip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.ArrayList;

public class ZipExplorer extends FileExplorer {
	/**
	 * Chosen paths; the set survives moves between folders, and toggling keeps each path in it at
	 * most once.
	 */
	ArrayList<String> list = new ArrayList<String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// A long tap calls choose directly and skips the folder check in onListItemClick,
				// so it is the only way to choose a folder.
				choose(new File(path.get(position)));
				return true;
			}
		});
		findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				askName();
			}
		});
	}
	int layout() {
		return R.layout.zipfiles;
	}
	void getDir(File dir) {
		super.getDir(dir);
		// The check marks are applied again after the parent rebuilds the adapter; list positions
		// line up with the indexes of path.
		for (int i = 0; i < path.size(); i++) {
			getListView().setItemChecked(i, list.contains(path.get(i)));
		}
	}
	void choose(File file) {
		// remove returns false when the path is absent, so one call toggles: a first pick adds the
		// path, and a second pick removes it.
		if (!list.remove(file.getPath())) list.add(file.getPath());
		// Redraws the same folder so the check marks show the change.
		getDir(current);
	}
	void put(Intent answer, String name) {
		answer.putStringArrayListExtra("list", list);
		answer.putExtra("zip_name", name);
	}
	public void onBackPressed() {
		list.clear();
		answer("");
	}
}
