/*
 * Trampoline activity with no UI of its own. It parses the intent URI stored in the
 * EXTRA_SHORTCUT_INTENT extra and launches it. If that launch fails, it falls back to the target
 * package's launcher activity, and then it finishes. Parse errors, and other exceptions from the
 * launch, are logged with the URI.
 */
package com.jy.application;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.jy.util.AppLogger;

public class StarterActivity extends Activity{
	
	private void launchIntent(Intent intent) {
		String action = intent.getAction();
		// The launch may target another app's task, so it needs a new-task flag. The selector is
		// cleared so that resolution and the export check below use this intent itself.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setSelector(null);
		final ActivityInfo info = intent.resolveActivityInfo(getPackageManager(), 0);
		// A resolved but non-exported activity would fail at startActivity. Throwing
		// ActivityNotFoundException here sends it to the launcher-activity fallback in onCreate.
		if(info != null && !info.exported) {
			throw new ActivityNotFoundException("activity not exported : " + info.name);
		}
		// Call actions become ACTION_DIAL, which opens the dialer with the number rather than
		// placing the call. The original action was read before this change.
		if(TextUtils.equals(action, "android.intent.action.CALL_PRIVILEGED") ||
        		TextUtils.equals(action, Intent.ACTION_CALL)) 
        {
        	intent.setAction(Intent.ACTION_DIAL);
        }
		startActivity(intent);
	}
	
	private void launchDefaultActivity(Intent intent) {
    	Intent actionIntent = new Intent(Intent.ACTION_MAIN);
    	actionIntent.setPackage(intent.getPackage());
    	actionIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    	try {
    		startActivity(actionIntent);
    	} catch(ActivityNotFoundException e) {
    		AppLogger.logError(StarterActivity.class.getSimpleName(), "failed to start default activity : " + intent.getPackage(), e);
    	}
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final String uriString = getIntent().getExtras()
				.getString(Intent.EXTRA_SHORTCUT_INTENT);
		
		try {
	        final Intent intent = Intent.parseUri(uriString, 0);
	        try {
		        launchIntent(intent);
	        } catch(ActivityNotFoundException e) {
	        	launchDefaultActivity(intent);
	        }
        } catch (Exception e) {
        	AppLogger.logError(StarterActivity.class.getSimpleName(), "failed to parse uri : " + uriString, e);
        } finally {
        	finish();
        }
	}
}
