/*
 * Robolectric tests drive the main screen through its buttons, its menu, its exit dialog, the two
 * explorers and the open-with entry point. AsyncTask work is held on a paused executor and runs
 * only when a test calls runAll. Helper methods start the activity an intent names, type into the
 * newest dialog, hand an explorer's result back to main, and write zip or text files under
 * external storage.
 */
package com.SolvaTo.Trilok.mobilezip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	File root = Environment.getExternalStorageDirectory();
	/**
	 * Background tasks wait here until runAll, so each test can check the state before and after
	 * the work.
	 */
	PausedExecutorService background = new PausedExecutorService();
	MainActivity main;

	@Before
	public void setUp() {
		// The executor has to be swapped in before main is created, or tasks started by main would
		// run elsewhere.
		ShadowPausedAsyncTask.overrideExecutor(background);
		main = Robolectric.setupActivity(MainActivity.class);
	}

	@Test
	public void helpButtonShowsHelpInAssetFont() throws Exception {
		main.findViewById(R.id.Help).performClick();
		TextView text = (TextView) start(shadowOf(main).getNextStartedActivity()).findViewById(R.id.description);
		assertEquals(main.getString(R.string.helptext), text.getText().toString());
		assertNotSame(Typeface.DEFAULT, text.getTypeface());
	}

	@Test
	public void menuChoicesComeBackToMainScreen() throws Exception {
		// Indexed by choice + 2: -2 reopens the menu, -1 backs out of it, and 0 to 5 tap each menu
		// row.
		String[] expected = {"none", "none", "AboutActivity", "help",
				"android.intent.action.VIEW market://details?id=com.SolvaTo.Trilok.mobilezip",
				"send market://details?id=com.SolvaTo.Trilok.mobilezip",
				"android.intent.action.VIEW market://search?q=pub:Shiva+Apps",
				"send market://search?q=pub:Shiva+Apps"};
		for (int choice = -2; choice < 6; choice++) {
			main.openOptionsMenu();
			Intent asked = shadowOf(main).getNextStartedActivity();
			options menu = (options) start(asked);
			assertEquals(6, menu.getListAdapter().getCount());
			if (choice == -2) menu.openOptionsMenu();
			else if (choice == -1) menu.onBackPressed();
			else shadowOf(menu.getListView()).performItemClick(choice);
			shadowOf(main).receiveResult(asked, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
			Intent next = shadowOf(main).getNextStartedActivity();
			// Reduces the next started intent to a string: "none" if nothing was started, the
			// short class name without its leading dot for an explicit intent, "send " plus the
			// shared text for a chooser, and otherwise the action followed by the data.
			assertEquals(expected[choice + 2], next == null ? "none"
					: next.getComponent() != null ? next.getComponent().getShortClassName().substring(1)
					: Intent.ACTION_CHOOSER.equals(next.getAction())
					? "send " + ((Intent) next.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
					: next.getAction() + " " + next.getData());
			// Choice 0 opens the About screen, so its text is checked as well.
			if (choice == 0) {
				TextView about = (TextView) start(next).findViewById(R.id.description);
				assertEquals(main.getString(R.string.abouttext), about.getText().toString());
			}
		}
	}

	@Test
	public void backOnMainScreenAsksBeforeExit() throws Exception {
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.app_name), shadowOf(dialog).getTitle());
		assertEquals(main.getString(R.string.Exitqtn), shadowOf(dialog).getMessage());
		assertEquals(main.getString(R.string.Exit), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		assertEquals(main.getString(R.string.getmore), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
		// The positive button only closes the dialog; the looper has to run before the dismissal
		// shows.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		main.onBackPressed();
		// A second back press opens the dialog again, and this time its neutral button starts a
		// store search.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.parse("market://search?q=pub:Shiva+Apps"), shadowOf(main).getNextStartedActivity().getData());
	}

	@Test
	public void zipMakesZipOfChosenFilesAndFolders() throws Exception {
		write(new File(root, "a.txt"), "alpha");
		write(new File(root, "dir/sub/b.txt"), "beta");
		// The file is placed in a chosen folder's parent but is never chosen itself, so it must
		// stay out of the archive.
		write(new File(root, "dir/c.txt"), "not chosen");
		main.findViewById(R.id.Zip).performClick();
		Intent asked = shadowOf(main).getNextStartedActivity();
		ZipExplorer explorer = (ZipExplorer) start(asked);
		ListView list = explorer.getListView();
		// Taps a.txt to choose it, opens dir/, long-taps sub/ to choose the folder, then goes back
		// up so that a.txt's row is on screen again.
		shadowOf(list).performItemClick(explorer.item.indexOf("a.txt"));
		shadowOf(list).performItemClick(explorer.item.indexOf("dir/"));
		list.getOnItemLongClickListener().onItemLongClick(list, null, explorer.item.indexOf("sub/"), 0);
		shadowOf(list).performItemClick(explorer.item.indexOf("../"));
		assertTrue(list.isItemChecked(explorer.item.indexOf("a.txt")));
		explorer.findViewById(R.id.done).performClick();
		answer(asked, explorer, "out.zip");
		Map<String, String> entries = new TreeMap<String, String>();
		ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(root, "out.zip")));
		for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) entries.put(entry.getName(), new String(zip.readAllBytes()));
		// The TreeMap sorts the entry names so the string is stable; the folder's file appears as
		// sub/b.txt, named relative to the chosen folder.
		assertEquals("{a.txt=alpha, sub/b.txt=beta}", entries.toString());
		assertEquals(" file is zipped", ShadowToast.getTextOfLatestToast());
		// The selection is still held by the same explorer, and naming the output "dir" (an
		// existing folder) is expected to report failure.
		explorer.findViewById(R.id.done).performClick();
		answer(asked, explorer, "dir");
		assertEquals(" file is not zipped", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unzipExtractsChosenZipBesideIt() throws Exception {
		File zip = zip(new File(root, "zips/in.zip"), "top.txt", "one", "f/inner.txt", "two");
		main.findViewById(R.id.UnZip).performClick();
		Intent asked = shadowOf(main).getNextStartedActivity();
		FileExplorer explorer = (FileExplorer) start(asked);
		// Opens the zips folder, then picks the archive, which raises the name dialog.
		shadowOf(explorer.getListView()).performItemClick(explorer.item.indexOf("zips/"));
		shadowOf(explorer.getListView()).performItemClick(explorer.item.indexOf("in.zip"));
		answer(asked, explorer, "out");
		// The output folder is made beside the archive and named by the typed text.
		assertEquals("one", read(new File(zip.getParent(), "out/top.txt")));
		assertEquals("two", read(new File(zip.getParent(), "out/f/inner.txt")));
		assertEquals(" file is unzipped", ShadowToast.getTextOfLatestToast());
		shadowOf(explorer.getListView()).performItemClick(explorer.item.indexOf("in.zip"));
		// The name of the archive itself is expected to be refused.
		answer(asked, explorer, "in.zip");
		assertEquals(" file is not unzipped", ShadowToast.getTextOfLatestToast());
		shadowOf(explorer.getListView()).performItemClick(explorer.item.indexOf("in.zip"));
		// A destination under a plain file cannot be created, and the expected toast begins with
		// the archive's path.
		answer(asked, explorer, "in.zip/out");
		assertEquals(zip + "Exception while unzipping a file", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backingOutOfExplorersDoesNothing() throws Exception {
		for (int button : new int[] {R.id.Zip, R.id.UnZip}) {
			// The toast is reset so that each loop pass checks only its own message.
			ShadowToast.reset();
			main.findViewById(button).performClick();
			Intent asked = shadowOf(main).getNextStartedActivity();
			Activity explorer = start(asked);
			explorer.onBackPressed();
			shadowOf(main).receiveResult(asked, shadowOf(explorer).getResultCode(), shadowOf(explorer).getResultIntent());
			assertEquals("Back from Browser", ShadowToast.getTextOfLatestToast());
		}
		// Backing out of both explorers must leave the storage root empty.
		assertEquals(0, root.list().length);
	}

	@Test
	public void openWithExtractsZipFromAnotherApp() throws Exception {
		File zip = zip(new File(root, "get/in.zip"), "f/inner.txt", "two");
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(zip), "application/zip");
		// Resolving a view intent for a zip finds the activity the manifest registers for it.
		String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name;
		Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), view).setup();
		type("in.zip/out");
		assertEquals(zip + "Exception while unzipping a file", ShadowToast.getTextOfLatestToast());
		// A second run, through Openwith, extracts into "out" once the background task has been
		// run.
		Robolectric.buildActivity(Openwith.class, view).setup();
		type("out");
		background.runAll();
		assertEquals("two", read(new File(zip.getParent(), "out/f/inner.txt")));
	}

	@Test
	public void unzipMakesFolderEntriesAndSurvivesAMissingZip() throws Exception {
		// A single folder entry with no data checks that directories are made.
		File zip = zip(new File(root, "in.zip"), "empty/", "");
		new UnzipUtil(zip.getPath(), root + "/out").unzip();
		assertTrue(new File(root, "out/empty").isDirectory());
		// A missing archive returns false and leaves no destination folder behind.
		assertFalse(new UnzipUtil(root + "/none.zip", root + "/none").unzip());
		assertFalse(new File(root, "none").exists());
	}

	Activity start(Intent intent) throws Exception {
		// setup takes the activity through create, start and resume before it is returned.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	void answer(Intent asked, Activity explorer, String name) {
		// Typing and confirming sets the explorer's result, which main then receives; background
		// tasks run next, and the looper idles last so completion toasts appear.
		type(name);
		shadowOf(main).receiveResult(asked, shadowOf(explorer).getResultCode(), shadowOf(explorer).getResultIntent());
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void type(String name) {
		// The dialog's custom view is the EditText that askName added.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	File zip(File file, String... namesAndTexts) throws Exception {
		file.getParentFile().mkdirs();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		// Arguments come in name and text pairs, so an odd count throws on the last text; a name
		// ending in "/" makes a folder entry.
		for (int i = 0; i < namesAndTexts.length; i += 2) {
			zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
			zip.write(namesAndTexts[i + 1].getBytes());
		}
		zip.close();
		return file;
	}

	void write(File file, String text) throws Exception {
		// Parent folders are created first, so nested paths such as dir/sub/b.txt can be written.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
	}

	String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}
}
