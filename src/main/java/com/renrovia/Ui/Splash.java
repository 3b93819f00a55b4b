/*
 * Shows a fullscreen splash for two seconds, then chooses the next screen. On first launch it
 * opens Login and clears the first-launch flag. Otherwise a stored login value equal to "login",
 * ignoring case, opens Home, and anything else opens Login. Every route finishes the splash, so
 * Back does not return to it.
 */
package com.renrovia.Ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.renrovia.Login;
import com.renrovia.R;
import com.renrovia.Utils.Utils;

public class Splash extends Activity {

	/** Runs the delayed routing; onDestroy drops it if the user left the screen first. */
	private final Handler handler = new Handler();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title and fullscreen window settings must be applied before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		
		// The delay is in seconds and becomes 2000 ms when passed to postDelayed.
		int secondsDelayed = 2;
		handler.postDelayed(new Runnable() {
			public void run() {

			
				if (Utils.IsfirstTimeLAunch(getApplicationContext())) {

					Intent mainIntent = new Intent(Splash.this,
							Login.class);
					mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(mainIntent);

					// The flag is cleared after Login starts, so later launches take the
					// login-value check instead.
					Utils.setIsfirstTimeLAunch(getApplicationContext(), false);

					Splash.this.finish();

				} else {

					// Case is ignored, so a stored "Login" also opens Home.
					if (Utils.getlogin(getApplicationContext())
							.equalsIgnoreCase("login")) {
						Intent mainIntent = new Intent(Splash.this,
								Home.class);
						mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(mainIntent);
						Splash.this.finish();
					} else {
						if (Utils.IsfirstTimeLAunch(getApplicationContext())) {

							Intent mainIntent = new Intent(Splash.this,
									Login.class);
							mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(mainIntent);
							Splash.this.finish();

						} else {
							Intent mainIntent = new Intent(Splash.this,
									Login.class);
							mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(mainIntent);
							Splash.this.finish();
						}

					}

				}
			
			
			
			}
		}, secondsDelayed * 1000);

	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending callback, so the routing never runs after the screen
		// is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	
	
	
}
