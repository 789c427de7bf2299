/*
 * Shows a full-screen, title-less screen with a white message centred on it, taken from the
 * "albania" extra. A positive "avid" extra sets a delay in milliseconds. When it ends, the screen
 * finishes with RESULT_OK and a result extra whose key comes from the stored "ours" value. It also
 * overwrites the shared "eats" preference.
 */
package com.braderia.walllpaper.nicekite.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class stuff extends Activity {
	long durationMillis;
	String message;
	/**
	 * Key of the result extra, read from "ours"; if that is missing, the key is "".
	 */
	String extraKey;
	SharedPreferences prefs;
	Bundle extras;
	CountDownTimer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		extras = getIntent().getExtras();
		// Without extras the duration is 0, so no timer starts and the screen stays until the user
		// leaves it.
		if (extras == null) {
			durationMillis = 0;
			message = "";
		} else {
			// getLong gives 0 when "avid" is absent, which also means no timer.
			durationMillis = extras.getLong("avid");
			message = extras.getString("albania");
		}

		prefs = getSharedPreferences("anymore", MODE_PRIVATE);
		extraKey = prefs.getString("ours", "");
		prefs.edit().putString("eats", prefs.getString("emergence", "")).apply();
		// Must run before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		RelativeLayout relativeLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		relativeLayout.setLayoutParams(lp);
		TextView textView = new TextView(this);
		textView.setText(message);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		textView.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams tvLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		tvLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		relativeLayout.addView(textView, tvLayout);
		setContentView(relativeLayout);
		if (durationMillis > 0) {
			// The interval equals the total, so the timer acts as one delay. With avid at 3000,
			// the screen finishes after about three seconds.
			timer = new CountDownTimer(durationMillis, durationMillis) {
				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					Intent intent = new Intent();
					// The value is always empty; only the key's presence carries meaning to the
					// caller.
					intent.putExtra(extraKey, "");
					setResult(RESULT_OK, intent);
					finish();
				}
			}.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen left before the duration ends must not be finished later by its timer.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
