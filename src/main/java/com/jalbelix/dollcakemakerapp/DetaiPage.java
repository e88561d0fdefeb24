/*
 * Shows one cake's detail from the intent extras (name, ingredients, steps, asset image name, id
 * and a favourite flag) and acts on it through a DataManager built in onCreate. Opening it with a
 * Recent extra of "Cake" records the name in history. One button pair swaps the ingredient and
 * step panes, and another pair marks or unmarks the cake as a favourite by id. The email button
 * shares the text plus a copy of the image. getBitmapFromAsset decodes the image twice: once for
 * display and once for the email.
 */
package com.jalbelix.dollcakemakerapp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class DetaiPage extends Activity
{
	DataManager dataManager;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_detai_page);
		dataManager = new DataManager(this);

		ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
		final ScrollView scrollViewIngrediants = (ScrollView) findViewById(R.id.scrollViewIngrediants);
		final ScrollView scrollViewStep = (ScrollView) findViewById(R.id.scrollViewStep);

		Button btnEmail = (Button) findViewById(R.id.btnEmail);
		Button btnIngridents = (Button) findViewById(R.id.btnIngridents);
		Button btnStep = (Button) findViewById(R.id.btnStep);
		final Button btnFav = (Button) findViewById(R.id.btnFav);
		final Button btnUnFav = (Button) findViewById(R.id.btnUnFav);

		TextView txtIngrediants = (TextView) findViewById(R.id.txtIngrediants);
		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		TextView txtStep = (TextView) findViewById(R.id.txtStep);

		Intent i = getIntent();
		final String ingridents = i.getStringExtra("ingridents");
		final String name = i.getStringExtra("name");
		final String step = i.getStringExtra("step");
		final String id = i.getStringExtra("id");
		Log.d("strid", "" + id);
		final String isFav = i.getStringExtra("isFav");
		final String Image = i.getStringExtra("Image");
		String Recent = i.getStringExtra("Recent");
		// Home_Fragment sends "Cake" from the main and recent lists and "Favorite" from the
		// favourites list, so only the first two add a history entry.
		if (Recent.equals("Cake")) {
			dataManager.InsertHistoryWord(name);
		} else if (Recent.equals("Favorite")) {

		}
		imageView1.setImageBitmap(getBitmapFromAsset(Image));
		imageView1.buildDrawingCache();

		txtHeader.setText(name);
		txtIngrediants.setText(ingridents);
		txtStep.setText(step);

		// The ingredients pane is shown first; the two buttons below keep exactly one of the panes
		// visible at a time.
		scrollViewIngrediants.setVisibility(ScrollView.VISIBLE);
		scrollViewStep.setVisibility(ScrollView.GONE);

		btnIngridents.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				scrollViewIngrediants.setVisibility(ScrollView.VISIBLE);
				scrollViewStep.setVisibility(ScrollView.GONE);

			}
		});

		btnStep.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				scrollViewIngrediants.setVisibility(ScrollView.GONE);
				scrollViewStep.setVisibility(ScrollView.VISIBLE);
			}
		});
		btnEmail.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{

				Intent emailIntent = new Intent(Intent.ACTION_SEND);

				emailIntent.setType("text/html");
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, name);
				// fromHtml takes its line breaks from the br tags, because a "\n" inside HTML is
				// read as plain whitespace.
				emailIntent.putExtra(
						Intent.EXTRA_TEXT,
						Html.fromHtml("<b>"
								+ "Step:\n"
								+ "</b><br /><small>"
								+ step
								+ "</small><br /><b>"
								+ "Ingredient:\n"
								+ "</b><br /><small>"
								+ ingridents
								+ "</small>"));
				// setType replaces the earlier "text/html", so the chooser is offered apps that
				// accept image/jpeg.
				emailIntent.setType("image/jpeg");
				// Saves a copy of the image to the shared media store on every email tap, so
				// repeated taps add repeated entries; the returned path is parsed as the
				// attachment Uri. When saving fails it is null and the email goes without the image.
				String pathofBmp = MediaStore.Images.Media.insertImage(
						DetaiPage.this.getContentResolver(), getBitmapFromAsset(Image), "title", null);
				if (pathofBmp != null) {
					Uri bmpUri = Uri.parse( pathofBmp );
					emailIntent.putExtra( android.content.Intent.EXTRA_STREAM, bmpUri);
				}
				startActivity( Intent.createChooser( emailIntent , "Send your email in:" ));
			}

		});

		// favourite button
		btnFav.setVisibility(View.INVISIBLE);
		// These defaults stay in force when isFav is neither "1" nor "0".
		btnUnFav.setVisibility(View.VISIBLE);

		// btnFav stands for "is a favourite" and btnUnFav for "is not", so exactly one is visible;
		// for example, "1" shows btnFav.
		if (isFav.equals("1"))
		{
			btnFav.setVisibility(View.VISIBLE);
			btnUnFav.setVisibility(View.INVISIBLE);
		}
		else if (isFav.equals("0"))
		{
			btnFav.setVisibility(View.INVISIBLE);
			btnUnFav.setVisibility(View.VISIBLE);
		}

		btnFav.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// Tapping the filled button removes the favourite. Only the buttons and the stored
				// row change, not the isFav extra read above.
				btnFav.setVisibility(View.INVISIBLE);
				btnUnFav.setVisibility(View.VISIBLE);
				dataManager.UnFavouriteWord(id);

			}
		});
		btnUnFav.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				btnFav.setVisibility(View.VISIBLE);
				btnUnFav.setVisibility(View.INVISIBLE);
				dataManager.FavouriteWord(id);

			}
		});

	}

	/**
	 * Opens the named asset and decodes it; on an IOException the trace is printed and a null
	 * stream is decoded instead. The stream is closed once decoded.
	 */
	private Bitmap getBitmapFromAsset(String strName) {
		AssetManager assetManager = getAssets();
		InputStream istr = null;
		try {
			istr = assetManager.open(strName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		try {
			if (istr != null) {
				istr.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
   }

}
