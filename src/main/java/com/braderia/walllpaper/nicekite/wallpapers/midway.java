/*
 * Builds a screen of eight link entries and a share action from strings stored in the "anymore"
 * preferences, then may ask latina to load and show an ad. onCreate copies several preference
 * values into fields, fills each title and label, and wires each icon to openLink with its own
 * stored link value. openLink and the share menu item depend on those fields, so they only work
 * after onCreate has run. The ad request runs only after latina.init, and only if thresholds from
 * the "sampler" JSON and the stored "flip" counter and "roanoke" flag all allow it.
 */
package com.braderia.walllpaper.nicekite.wallpapers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class midway extends Activity {
	SharedPreferences prefs;
	/**
	 * Default for every lookup below, so a missing key gives "" rather than null.
	 */
	String empty;
	/**
	 * tejasValue is passed to every latina call; shareUrl is both the share text prefix and the
	 * fallback link prefix in openLink; shareType is the MIME type of the share intent.
	 */
	String tejasValue, shareUrl, shareType;
	String uriPrefix;
	SharedPreferences.Editor editor;
	/**
	 * targetPackage picks which app openLink launches directly; if it is "", no app's package name
	 * matches it.
	 */
	String perceptionValue, knowValue, targetPackage, curvedText, presidencyValue;

	/**
	 * Public with a single View parameter, the signature a layout onClick attribute needs; it just
	 * closes this screen.
	 */
	public void exits(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.capacitor);

		findViewById(R.id.kobe).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// The same "anymore" file is read and written by stuff.
		prefs = getSharedPreferences("anymore", MODE_PRIVATE);
		empty = "";
		// Read once here, so later changes to these keys are not seen until the activity is
		// created again.
		perceptionValue = prefs.getString("perception", empty);
		tejasValue = prefs.getString("tejas", empty);
		uriPrefix = prefs.getString("include", empty);
		shareUrl = prefs.getString("shouted", empty);
		knowValue = prefs.getString("hmmm", empty);
		presidencyValue = prefs.getString("sushanta", empty);
		targetPackage = prefs.getString("crown", empty);
		shareType = prefs.getString("ironic", empty);
		curvedText = prefs.getString("curved", empty);
		// stuff writes "eats" too, from "emergence", so the screen created last decides its value;
		// apply saves in the background.
		prefs.edit().putString("eats", perceptionValue).apply();
		// Each of the eight blocks below sets a title from its own key and a label from the shared
		// "drag" key. The icon's link key is read when it is clicked, not here.
		TextView heading = findViewById(R.id.april);
		heading.setText(prefs.getString("highways", empty));
		TextView title1 = findViewById(R.id.sectors);
		title1.setText(prefs.getString("kanwaljeet", empty));
		ImageView icon1 = findViewById(R.id.serial);
		TextView label1 = findViewById(R.id.utilize);
		label1.setText(prefs.getString("drag", empty));
		icon1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLink(midway.this, prefs.getString("pushpak", empty));
			}
		});
		TextView title2 = findViewById(R.id.topical);
		title2.setText(prefs.getString("generous", empty));
		ImageView icon2 = findViewById(R.id.modern);
		TextView label2 = findViewById(R.id.latitude);
		label2.setText(prefs.getString("drag", empty));
		icon2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLink(midway.this, prefs.getString("onset", empty));
			}
		});
		TextView title3 = findViewById(R.id.capital);
		title3.setText(prefs.getString("upamanyu", empty));
		ImageView icon3 = findViewById(R.id.jaigupta);
		TextView label3 = findViewById(R.id.industries);
		label3.setText(prefs.getString("drag", empty));
		icon3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLink(midway.this, prefs.getString("malaria", empty));
			}
		});
		TextView title4 = findViewById(R.id.blackpool);
		title4.setText(prefs.getString("detectors", empty));
		ImageView icon4 = findViewById(R.id.forehead);
		TextView label4 = findViewById(R.id.good);
		label4.setText(prefs.getString("drag", empty));
		icon4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLink(midway.this, prefs.getString("into", empty));
			}
		});
		TextView title5 = findViewById(R.id.flashlight);
		title5.setText(prefs.getString("merck", empty));
		ImageView icon5 = findViewById(R.id.qualifier);
		TextView label5 = findViewById(R.id.exploded);
		label5.setText(prefs.getString("drag", empty));
		icon5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLink(midway.this, prefs.getString("beginner", empty));
			}
		});
		TextView title6 = findViewById(R.id.estates);
		title6.setText(prefs.getString("brochure", empty));
		ImageView icon6 = findViewById(R.id.neoplasms);
		TextView label6 = findViewById(R.id.differing);
		label6.setText(prefs.getString("drag", empty));
		icon6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLink(midway.this, prefs.getString("acalesvara", empty));
			}
		});
		TextView title7 = findViewById(R.id.douglas);
		title7.setText(prefs.getString("punished", empty));
		ImageView icon7 = findViewById(R.id.croatian);
		TextView label7 = findViewById(R.id.condos);
		label7.setText(prefs.getString("drag", empty));
		icon7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLink(midway.this, prefs.getString("tristan", empty));
			}
		});
		TextView title8 = findViewById(R.id.leica);
		title8.setText(prefs.getString("dreamed", empty));
		ImageView icon8 = findViewById(R.id.biomass);
		TextView label8 = findViewById(R.id.heart);
		label8.setText(prefs.getString("drag", empty));
		icon8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLink(midway.this, prefs.getString("spider", empty));
			}
		});
		final RelativeLayout mainLL = findViewById(R.id.mainLL);
		mainLL.setBackgroundColor(Color.BLACK);
		// "sampler" should hold a JSON object. Gson returns null for an empty string, which counts
		// as an object with no fields, so no ad is asked for.
		String jsonText = prefs.getString("sampler", empty);

		draft sampler = new Gson().fromJson(jsonText, draft.class);
		// Replaces a null result with a default draft so the field reads below do not fail.
		if (sampler == null)
			sampler = new draft();

		// Guarantees jessie receives a non-null string.
		if (sampler.xemacs41 == null)
			sampler.xemacs41 = "";
		
		// Must come before the other latina calls below.
		latina.init(this);
		jessie adSettings = new jessie(sampler.xemacs41);
		// Both comparisons against adSettings must pass before the stored counter and flag are
		// checked at all.
		if (latina.todaysImpressions(this, tejasValue)<adSettings.johnson&&latina.todaysClicks(this, tejasValue)<adSettings.downtime) {
			// With neither key stored, "flip" is 0 and "roanoke" is false, so nothing is shown.
			// For example, flip 0 with roanoke true goes on, while flip 1 stops here.
			long numPrompts = prefs.getLong("flip", 0);
			boolean canShow = prefs.getBoolean("roanoke",
					false);
			if (numPrompts < 1) {
				if (canShow) {
					// setNetwork and loadAndShow run only when countAndCheck returns true, and the
					// network is set before loading.
					if (latina.countAndCheck(this,
							tejasValue, adSettings.farm, adSettings.holloway, adSettings.cheney)) {
						latina.setNetwork(adSettings.payday);
						latina.loadAndShow(adSettings.controls, this,
								adSettings.baking, tejasValue);
					}
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.turquoise, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_share) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			// The shared text is the stored prefix followed directly by this app's package name,
			// with no separator added.
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl + getPackageName());
			shareIntent.setType(shareType);
			startActivity(shareIntent);

			// Returning true marks the item handled; any other item falls through to the default
			// handling.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// Opens the link in the configured target app if it can handle it, otherwise via the fallback URL.
	public void openLink(Context context, String packageName) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uriPrefix + packageName));
		PackageManager manager = context.getPackageManager();
		boolean found = false;
		// Lists every activity that can view the built URI; the first one whose package equals
		// targetPackage is launched explicitly.
		List<ResolveInfo> appList = manager.queryIntentActivities(i, 0);
		for (ResolveInfo info : appList) {
			if (info.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
				ActivityInfo a = info.activityInfo;
				ComponentName name = new ComponentName(a.applicationInfo.packageName, a.name);
				// These flags are added only on the direct launch path; the fallback intent gets
				// none.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.setComponent(name);
				context.startActivity(i);
				found = true;
				break;
			}
		}
		// If no handler belongs to targetPackage, a plain view intent on shareUrl plus the same
		// value is sent and the system picks the handler.
		if (!found) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl + packageName));
			context.startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands every result reaching this activity to latina.
		latina.onActivityResult(requestCode, resultCode, data);
	}
}
