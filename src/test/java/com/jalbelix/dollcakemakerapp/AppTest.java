/*
 * Drives the app end to end under Robolectric: before each test MainActivity is built and fully
 * set up, and its Home_Fragment is looked up. Taps are followed into DetaiPage by building that
 * activity from the intent the tap started, so the page reads the same extras. The expected names
 * in ALL depend on the rows of the cakes.sql asset and their order. Because the interstitial's
 * show() closes at once, an online tap goes straight through to the detail page. Favourites and
 * history written by the app are read back through fresh DataManager instances on the same
 * database.
 */
package com.jalbelix.dollcakemakerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs the jobs from the launcher activity, as the app joins Home_Fragment, DataManager and DetaiPage. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Tests index this by list position, so entries 0 to 3 must match rows 0 to 3 of listCake.
	 */
	private static final List<String> ALL = Arrays.asList("Chocolate Doll Cake",
			"Strawberry Doll Cake", "Vanilla Princess Cake", "Lemon Fairy Cake");
	private ActivityController<MainActivity> controller;
	private MainActivity home;
	private Home_Fragment fragment;

	@Before
	public void startApp() {
		// setup() runs create, start, resume and visible, so the fragment is attached and resumed
		// before any test body runs.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		home = controller.get();
		// MainActivity added the fragment to android.R.id.content, so it is found by that
		// container id.
		fragment = (Home_Fragment) home.getFragmentManager().findFragmentById(android.R.id.content);
	}

	private <T extends View> T view(int id) {
		return home.findViewById(id);
	}

	private List<String> names(int listId) {
		ListView list = view(listId);
		List<String> names = new ArrayList<String>();
		// A list with no adapter yet gives an empty list rather than a NullPointerException.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			names.add(((Word) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	/** Taps a row and returns the detail page that the tap started, or null when none was. */
	private DetaiPage tap(int listId, int position) {
		((ListView) view(listId)).performItemClick(null, position, position);
		// Robolectric records started intents instead of launching them; taking the next one also
		// removes it, so each tap's intent is read once.
		Intent next = shadowOf(home).getNextStartedActivity();
		return next == null ? null : Robolectric.buildActivity(DetaiPage.class, next).setup().get();
	}

	@Test
	public void startListsEveryCakeWithBanners() {
		System.out.println("Home screen lists: " + names(R.id.listCake));
		assertEquals(ALL, names(R.id.listCake));
		assertEquals("Ad", ((TextView) view(R.id.adView4)).getText().toString());
	}

	@Test
	public void searchFiltersAndClearingListsAll() {
		((EditText) view(R.id.editCake)).setText("doll");
		// Only the first two names contain "Doll", so this shows the search ignores case.
		assertEquals(ALL.subList(0, 2), names(R.id.listCake));
		((EditText) view(R.id.editCake)).setText("");
		assertEquals(ALL, names(R.id.listCake));
	}

	@Test
	public void tapShowsInterstitialThenOpensPageAndWritesHistory() {
		assertTrue(fragment.mInterstitialAd.isLoaded());
		DetaiPage page = tap(R.id.listCake, 1);
		// show() clears the loaded flag, so its turning false proves the tap passed through the
		// interstitial before the page opened.
		assertFalse(fragment.mInterstitialAd.isLoaded());
		assertEquals(ALL.get(1), ((TextView) page.findViewById(R.id.txtHeader)).getText().toString());
		assertTrue(((TextView) page.findViewById(R.id.txtIngrediants)).getText().toString().contains("250 g strawberries"));
		BitmapDrawable image = (BitmapDrawable) ((android.widget.ImageView) page.findViewById(R.id.imageView1)).getDrawable();
		assertEquals(Color.rgb(233, 84, 120), image.getBitmap().getPixel(0, 0));
		view(R.id.btnRecent).performClick();
		// The tap wrote the opened cake to history, so the recent tab lists exactly that one name.
		assertEquals(ALL.subList(1, 2), names(R.id.listViewDataRecent));
	}

	@Test
	public void ingredientsAndStepsSwitch() {
		DetaiPage page = tap(R.id.listCake, 0);
		// Ingredients show first; each button makes its own scroll view VISIBLE and the other
		// GONE.
		assertEquals(View.GONE, page.findViewById(R.id.scrollViewStep).getVisibility());
		page.findViewById(R.id.btnStep).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.scrollViewStep).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.scrollViewIngrediants).getVisibility());
		page.findViewById(R.id.btnIngridents).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.scrollViewIngrediants).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.scrollViewStep).getVisibility());
	}

	@Test
	public void emailSendsNameTextAndImage() {
		DetaiPage page = tap(R.id.listCake, 3);
		page.findViewById(R.id.btnEmail).performClick();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(ALL.get(3), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("lemon curd"));
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

		// When the media store fails to save the second copy, the email goes without the image.
		shadowOf(page.getContentResolver()).registerOutputStream(
				Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), new OutputStream() {
					@Override
					public void write(int b) {
					}

					@Override
					public void close() throws IOException {
						// Throwing from close rather than write makes the save fail only once all
						// bytes were handed over.
						throw new IOException("No space left on device");
					}
				});
		page.findViewById(R.id.btnEmail).performClick();
		// The next started activity is the chooser again; its EXTRA_INTENT holds the send intent.
		send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(ALL.get(3), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void favouriteToggleIsKeptInDatabase() {
		DetaiPage page = tap(R.id.listCake, 0);
		// The first cake starts unmarked, so btnUnFav is the one shown; tapping it marks the cake
		// and swaps which of the two buttons is visible.
		assertEquals(View.INVISIBLE, page.findViewById(R.id.btnFav).getVisibility());
		page.findViewById(R.id.btnUnFav).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.btnFav).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.btnUnFav).getVisibility());
		// A fresh DataManager reads the same database, so this shows the mark was written, not
		// only displayed.
		assertEquals(ALL.get(0), new DataManager(home).getAllFavouriteData().get(0).getName());

		// Reopening after the cakes tab reloads the list shows the mark now comes from the stored
		// row.
		view(R.id.btnCake).performClick();
		page = tap(R.id.listCake, 0);
		assertEquals(View.VISIBLE, page.findViewById(R.id.btnFav).getVisibility());
		page.findViewById(R.id.btnFav).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.btnUnFav).getVisibility());
		assertTrue(new DataManager(home).getAllFavouriteData().isEmpty());
	}

	@Test
	public void favouritesTabListsMarkedCakesAndOpensWithoutHistory() {
		// With no favourites the tab shows its text panel and hides the list.
		view(R.id.btnFavorite).performClick();
		assertEquals(View.VISIBLE, view(R.id.relText).getVisibility());
		assertEquals(View.GONE, view(R.id.relList).getVisibility());

		// Id "2" is marked straight in the database; pressing the tab again shows the tab
		// re-queries on each press.
		new DataManager(home).FavouriteWord("2");
		view(R.id.btnFavorite).performClick();
		assertEquals(View.GONE, view(R.id.relText).getVisibility());
		assertEquals(ALL.subList(1, 2), names(R.id.listViewData));
		DetaiPage page = tap(R.id.listViewData, 0);
		assertEquals(View.VISIBLE, page.findViewById(R.id.btnFav).getVisibility());
		// Opening from the favourites tab writes no history row.
		assertTrue(new DataManager(home).getAllHistoryData().isEmpty());
	}

	@Test
	public void recentTabListsOpenedCakesOnceNewestFirst() {
		view(R.id.btnRecent).performClick();
		assertEquals(View.VISIBLE, view(R.id.relTextRecent).getVisibility());
		assertEquals(View.GONE, view(R.id.relListRecent).getVisibility());

		view(R.id.btnCake).performClick();
		tap(R.id.listCake, 0);
		tap(R.id.listCake, 2);
		// Tapping 0, 2, 0: INSERT OR REPLACE gives the first cake a new rowid, so it is listed
		// once and newest, ahead of the third.
		tap(R.id.listCake, 0);
		view(R.id.btnRecent).performClick();
		assertEquals(View.VISIBLE, view(R.id.relListRecent).getVisibility());
		assertEquals(Arrays.asList(ALL.get(0), ALL.get(2)), names(R.id.listViewDataRecent));

		// Reopening from the recent tab makes that cake the newest again.
		DetaiPage page = tap(R.id.listViewDataRecent, 1);
		assertEquals(ALL.get(2), ((TextView) page.findViewById(R.id.txtHeader)).getText().toString());
		view(R.id.btnRecent).performClick();
		// Position 1 was the third cake; reopening it replaced its history row, so the order
		// flips.
		assertEquals(Arrays.asList(ALL.get(2), ALL.get(0)), names(R.id.listViewDataRecent));
	}

	@Test
	public void cakesTabListsEveryCakeAgainAndIsSelected() {
		((EditText) view(R.id.editCake)).setText("lemon");
		// A "lemon" filter and a tab switch come first, so btnCake must reset both the list and
		// the tab selection.
		view(R.id.btnFavorite).performClick();
		view(R.id.btnCake).performClick();
		assertEquals(ALL, names(R.id.listCake));
		assertEquals(View.VISIBLE, view(R.id.relCake).getVisibility());
		assertEquals(View.GONE, view(R.id.relFavorite).getVisibility());
		// The underline colours show which tab is selected: line1 white, line2 #af896b.
		assertEquals(Color.WHITE, ((ColorDrawable) view(R.id.line1).getBackground()).getColor());
		assertEquals(Color.parseColor("#af896b"), ((ColorDrawable) view(R.id.line2).getBackground()).getColor());
	}

	@Test
	public void withoutConnectionNoInterstitialAndTapOpensDirectly() {
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the connectivity check fail; pausing and resuming makes the
		// fragment check again, after which it holds no interstitial and a tap opens the page
		// directly.
		shadowOf(cm).setActiveNetworkInfo(null);
		controller.pause().resume();
		assertNull(fragment.mInterstitialAd);
		assertEquals(ALL.get(2), ((TextView) tap(R.id.listCake, 2).findViewById(R.id.txtHeader)).getText().toString());
	}

	@Test
	public void pausedTapsOpenNothingUntilResume() {
		// While paused a tap starts no activity, so tap() returns null; after resume the same tap
		// opens the page.
		controller.pause();
		assertNull(tap(R.id.listCake, 0));
		controller.resume();
		assertNotNull(tap(R.id.listCake, 0));
	}
}
