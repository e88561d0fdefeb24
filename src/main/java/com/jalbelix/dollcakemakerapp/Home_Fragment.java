/*
 * Hosts the home screen's three tabs (all cakes, favourites and recent history), each a
 * RelativeLayout section switched by buttons that also recolour the three underline bars. Every
 * list is filled from DataManager through a fresh ItemListBaseAdapter. The shared item_data field
 * is replaced on each search or tab switch, and MAINPOSITION indexes into it, so ContinueIntent
 * reads whichever list was loaded last. When the isAdsvisible string is "y", five banners load and
 * each onResume may prepare an interstitial. A cake tap then shows that ad and opens the detail
 * page when it closes, or opens the page directly if no ad is ready.
 */
package com.jalbelix.dollcakemakerapp;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class Home_Fragment extends Fragment {
	Button btnCake, btnFavorite, btnRecent;
	DataManager dataManager;
	EditText editCake;
	ListView listCake, listViewData, listViewDataRecent;
	/**
	 * Position of the last tapped row; it is kept in a field because the detail page may open
	 * later, from the interstitial's close callback.
	 */
	int MAINPOSITION;
	/**
	 * Shared by all three lists; it must match the list currently shown, or a tap opens the wrong
	 * cake.
	 */
	List<Word> item_data;

	RelativeLayout relCake, relFavorite, relRecent, relList, relText;
	RelativeLayout line1, line2, line3, relListRecent, relTextRecent;
	RelativeLayout ad, ad1, ad2, ad3, ad4;

	InterstitialAd mInterstitialAd;
	View rootView;
	private ConnectionDetector cd;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * True between onPause and the next onResume; while it is set, taps on the cake list are
	 * ignored.
	 */
	boolean interstitialCanceled;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home_fragment, container, false);

		ad = (RelativeLayout) rootView.findViewById(R.id.ad);
		ad1 = (RelativeLayout) rootView.findViewById(R.id.ad1);
		ad2 = (RelativeLayout) rootView.findViewById(R.id.ad2);
		ad3 = (RelativeLayout) rootView.findViewById(R.id.ad3);
		ad4 = (RelativeLayout) rootView.findViewById(R.id.ad4);

		AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
		AdView mAdView1 = (AdView) rootView.findViewById(R.id.adView1);
		AdView mAdView2 = (AdView) rootView.findViewById(R.id.adView2);
		AdView mAdView3 = (AdView) rootView.findViewById(R.id.adView3);
		AdView mAdView4 = (AdView) rootView.findViewById(R.id.adView4);

		// Any value other than "y" turns ads off: no banner loads, and onResume never creates an
		// interstitial.
		if (getResources().getString(R.string.isAdsvisible).equals("y")) {
			ad.setVisibility(View.VISIBLE);
			ad1.setVisibility(View.VISIBLE);
			ad2.setVisibility(View.VISIBLE);
			ad3.setVisibility(View.VISIBLE);
			ad4.setVisibility(View.VISIBLE);

			AdRequest adRequest = new AdRequest.Builder()
					.build();
			mAdView.loadAd(adRequest);

			AdRequest adRequest1 = new AdRequest.Builder()
					.build();
			mAdView1.loadAd(adRequest1);

			AdRequest adRequest2 = new AdRequest.Builder()
					.build();
			mAdView2.loadAd(adRequest2);

			AdRequest adRequest3 = new AdRequest.Builder()
					.build();
			mAdView3.loadAd(adRequest3);

			AdRequest adRequest4 = new AdRequest.Builder()
					.build();
			mAdView4.loadAd(adRequest4);

			interstitialCanceled = false;
		} else {
			// A zero height collapses each ad container so it takes no space in the layout.
			ad.getLayoutParams().height = 0;
			ad1.getLayoutParams().height = 0;
			ad2.getLayoutParams().height = 0;
			ad3.getLayoutParams().height = 0;
			ad4.getLayoutParams().height = 0;
		}

		dataManager = new DataManager(getActivity());

		editCake = (EditText) rootView.findViewById(R.id.editCake);

		line1 = (RelativeLayout) rootView.findViewById(R.id.line1);
		line2 = (RelativeLayout) rootView.findViewById(R.id.line2);
		line3 = (RelativeLayout) rootView.findViewById(R.id.line3);

		relCake = (RelativeLayout) rootView.findViewById(R.id.relCake);
		relFavorite = (RelativeLayout) rootView.findViewById(R.id.relFavorite);
		relRecent = (RelativeLayout) rootView.findViewById(R.id.relRecent);

		relText = (RelativeLayout) rootView.findViewById(R.id.relText);
		relList = (RelativeLayout) rootView.findViewById(R.id.relList);

		relListRecent = (RelativeLayout) rootView
				.findViewById(R.id.relListRecent);
		relTextRecent = (RelativeLayout) rootView
				.findViewById(R.id.relTextRecent);

		relCake.setVisibility(View.VISIBLE);
		relFavorite.setVisibility(View.GONE);
		relRecent.setVisibility(View.GONE);

		listCake = (ListView) rootView.findViewById(R.id.listCake);
		listViewData = (ListView) rootView.findViewById(R.id.listViewData);
		listViewDataRecent = (ListView) rootView.findViewById(R.id.listViewDataRecent);

		btnCake = (Button) rootView.findViewById(R.id.btnCake);
		btnFavorite = (Button) rootView.findViewById(R.id.btnFavorite);
		btnRecent = (Button) rootView.findViewById(R.id.btnRecent);

		item_data = new ArrayList<Word>();

		editCake.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Clearing the field, for example by deleting its last character, brings back the
				// full cake list instead of a search result.
				if (s.toString().length() > 0) {

					Log.d("EditText", "" + s.toString().length());
					item_data = dataManager.getAllSearchData(s.toString());
					listCake.setAdapter(new ItemListBaseAdapter(getActivity()
							.getApplicationContext(), item_data));

				} else {
					item_data = dataManager.getAllCake();
					listCake.setAdapter(new ItemListBaseAdapter(getActivity()
							.getApplicationContext(), item_data));
				}

			}
		});

		item_data = dataManager.getAllCake();
		listCake.setAdapter(new ItemListBaseAdapter(getActivity()
				.getApplicationContext(), item_data));
		listCake.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MAINPOSITION = position;

				// After onPause the flag is true, so a tap does nothing until onResume clears it.
				if (!interstitialCanceled) {
					if (mInterstitialAd != null
							&& mInterstitialAd.isLoaded()) {
						// The detail page is not opened here; the AdListener's onAdClosed calls
						// ContinueIntent once the ad is dismissed.
						mInterstitialAd.show();
					} else {
						ContinueIntent();
					}
				}
			}
		});

		btnCake.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Reloads every cake, whatever text is left in editCake.
				item_data = dataManager.getAllCake();
				listCake.setAdapter(new ItemListBaseAdapter(getActivity()
						.getApplicationContext(), item_data));

				relCake.setVisibility(View.VISIBLE);
				relFavorite.setVisibility(View.GONE);
				relRecent.setVisibility(View.GONE);

				line1.setBackgroundColor(Color.WHITE);
				line2.setBackgroundColor(Color.parseColor("#af896b"));
				line3.setBackgroundColor(Color.parseColor("#af896b"));
			}
		});
		btnFavorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				line1.setBackgroundColor(Color.parseColor("#af896b"));
				line2.setBackgroundColor(Color.WHITE);
				line3.setBackgroundColor(Color.parseColor("#af896b"));

				item_data = dataManager.getAllFavouriteData();

				// An empty result shows the placeholder text section in place of the list.
				if (item_data.size() == 0) {
					relText.setVisibility(View.VISIBLE);
					relList.setVisibility(View.GONE);

				} else {
					relText.setVisibility(View.GONE);
					relList.setVisibility(View.VISIBLE);
					listViewData.setAdapter(new ItemListBaseAdapter(
							getActivity().getApplicationContext(), item_data));
				}

				relCake.setVisibility(View.GONE);
				relFavorite.setVisibility(View.VISIBLE);
				relRecent.setVisibility(View.GONE);
			}
		});

		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				MAINPOSITION = position;
				// Favourite taps skip the interstitial and pass "Favorite", so DetaiPage does not
				// add a history entry.
				Intent iv = new Intent(getActivity(), DetaiPage.class);
				iv.putExtra("id", item_data.get(MAINPOSITION).getId());
				iv.putExtra("name", item_data.get(MAINPOSITION).getName());
				iv.putExtra("step", item_data.get(MAINPOSITION).getStep());
				iv.putExtra("ingridents", item_data.get(MAINPOSITION)
						.getIngridents());
				iv.putExtra("isFav", item_data.get(MAINPOSITION).getIs_fav());
				iv.putExtra("Image", item_data.get(MAINPOSITION).getImage());
				iv.putExtra("Recent", "Favorite");
				startActivity(iv);
			}
		});

		btnRecent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				line1.setBackgroundColor(Color.parseColor("#af896b"));
				line2.setBackgroundColor(Color.parseColor("#af896b"));
				line3.setBackgroundColor(Color.WHITE);

				item_data = dataManager.getAllHistoryData();

				if (item_data.size() == 0) {
					relTextRecent.setVisibility(View.VISIBLE);
					relListRecent.setVisibility(View.GONE);

				} else {
					relTextRecent.setVisibility(View.GONE);
					relListRecent.setVisibility(View.VISIBLE);
					listViewDataRecent.setAdapter(new ItemListBaseAdapter(
							getActivity().getApplicationContext(), item_data));
				}

				relCake.setVisibility(View.GONE);
				relFavorite.setVisibility(View.GONE);
				relRecent.setVisibility(View.VISIBLE);
			}
		});

		listViewDataRecent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// item_data holds the history since the tab switch; reopening records the cake
				// again, so it moves to the top of the recent list.
				MAINPOSITION = position;
				// Goes straight to the detail page with no interstitial. It passes "Cake", so the
				// cake is recorded in history again.
				ContinueIntent();
			}
		});

		return rootView;
	}

	/**
	 * Builds the detail intent from item_data at MAINPOSITION. The extra keys must match the names
	 * DetaiPage reads. It is called for cake-list taps, recent-list taps and interstitial closes.
	 */
	private void ContinueIntent() {
		Intent iv = new Intent(getActivity(), DetaiPage.class);
		iv.putExtra("id", item_data.get(MAINPOSITION).getId());
		iv.putExtra("name", item_data.get(MAINPOSITION).getName());
		iv.putExtra("step", item_data.get(MAINPOSITION).getStep());
		iv.putExtra("ingridents", item_data.get(MAINPOSITION).getIngridents());
		iv.putExtra("isFav", item_data.get(MAINPOSITION).getIs_fav());
		iv.putExtra("Image", item_data.get(MAINPOSITION).getImage());
		iv.putExtra("Recent", "Cake");
		startActivity(iv);
	}

	// interstitial ad
	@Override
	public void onResume() {
		super.onResume();
		// Re-enables cake-list taps that onPause blocked.
		interstitialCanceled = false;
		if (getResources().getString(R.string.isAdsvisible).equals("y")) {
			CallNewInsertial();
		}
	}// End onResume

	private void CallNewInsertial() {
		// Without a connection mInterstitialAd stays null after onPause cleared it, so cake taps
		// open the detail page directly.
		cd = new ConnectionDetector(getActivity());
		if (cd.isConnectingToInternet()) {
			// Interstitial ad
			mInterstitialAd = new InterstitialAd(getActivity());
			mInterstitialAd.setAdUnitId(getString(R.string.insertial_ad_key));

			requestNewInterstitial();
			// The listener ties closing the ad to opening the page for the position stored at tap
			// time.
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					ContinueIntent();
				}
			});
		}
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		mInterstitialAd.loadAd(adRequest);
	}

	@Override
	public void onPause() {
		// Dropping the ad means a new one is built and loaded on the next onResume rather than
		// reused.
		mInterstitialAd = null;
		interstitialCanceled = true;
		super.onPause();
	}// end onPause
}
