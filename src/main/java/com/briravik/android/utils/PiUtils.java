/*
 * Shows a rate-this-app prompt after enough launches or days, plus small dialog and validation
 * helpers. onAppLaunched is the entry point: it names the preferences file after the trimmed app
 * title, increments a launch counter, records the first launch time and opens showRateDialog when
 * either threshold is met. The file name and the open dialog are kept in static fields that the
 * button listener reads when clicked, so the listener depends on onAppLaunched having set
 * PREFS_FILE first. The other helpers work independently: two scrollable alert dialogs, a lookup
 * of installed activities by category and a column check on an SQLite table.
 */
package com.briravik.android.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.briravik.android.putils.R;

import java.io.File;
import java.util.List;

public class PiUtils {
    /**
     * Set by onAppLaunched on every call and read later by the dialog listener, so it names the
     * file for whichever app title was passed last.
     */
    private static String PREFS_FILE;
    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 5;
    /**
     * Static so the click listener can dismiss the dialog created after it; each new prompt
     * replaces the reference.
     */
    private static Dialog rateDialog = null;


    private static Intent getRateAppIntent(String pkg) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + pkg));
    }
    
    private static void showRateDialog(final Context context, String appTitle, final String pkg,
            final Intent buyIntent) {
        
        
        String bodyText = "If you enjoy using " +
        appTitle + ", then please take a moment to rate it. We are happy to serve you!";
        
        // One listener serves every button and tells them apart by view id; each handled click
        // ends by dismissing the dialog.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            public void onClick(View v) {
                if(v.getId() == R.id.app_rater_btn_rate) {
                    launchRateAppIntent(context, pkg);
                }
                else if(v.getId() == R.id.app_rater_btn_remind_later) {
                    // reset the launch counters unless the dialog was turned off
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    // If prompts were already turned off, the counters are left as they are.
                    if(prefs.getBoolean("dontshowagain", false))
                        return; // already set!

                    SharedPreferences.Editor editor = prefs.edit();
                    // Resetting to count 1 and date 0 makes the next launch count as 2 and record
                    // a fresh first-launch time, so the prompt returns after four more launches or
                    // three days.
                    editor.putLong("launch_count", 1L);
                    editor.putLong("date_firstlaunch", 0L);
                    editor.commit();
                }
                else if(v.getId() == R.id.app_rater_btn_no_thanks) {
                    // Once set, this flag makes onAppLaunched return at once without counting
                    // launches.
                    context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit().putBoolean("dontshowagain", true).commit();
                }
                else if(v.getId() == R.id.app_rater_btn_buy) {
                    try {
                        context.startActivity(buyIntent);
                    }
                    catch (Exception e) {
                        Toast.makeText(context, "Failed to lauch Google Play! Try later", Toast.LENGTH_SHORT).show();
                    }
                }
                rateDialog.dismiss();
            }
        };
        
        rateDialog = new Dialog(context);
        rateDialog.setTitle("Rate " + appTitle);
        rateDialog.setContentView(R.layout.app_rater);
        
        TextView text = (TextView)rateDialog.findViewById(R.id.app_rater_text);
        text.setText(bodyText);
        
        
        rateDialog.findViewById(R.id.app_rater_btn_rate).setOnClickListener(clickListener);
        rateDialog.findViewById(R.id.app_rater_btn_no_thanks).setOnClickListener(clickListener);
        rateDialog.findViewById(R.id.app_rater_btn_remind_later).setOnClickListener(clickListener);
        // The buy button is made visible and wired only when a buy intent is supplied.
        if(buyIntent != null) {
            rateDialog.findViewById(R.id.app_rater_btn_buy).setVisibility(View.VISIBLE);
            rateDialog.findViewById(R.id.app_rater_btn_buy).setOnClickListener(clickListener);
        }
        rateDialog.show();
    }
    
    public static void launchRateAppIntent(Context context, String pkg) {
        try {
            context.startActivity(getRateAppIntent(pkg));
        } catch (Exception e) {
            Toast.makeText(context, "Market App not found!", Toast.LENGTH_SHORT).show();
        }
    }
    
    public static void onAppLaunched(Context context, String appTitle, String pkg, Intent buyIntent) {
        
        // Trimming the title means titles differing only in surrounding spaces share one counter
        // file.
        PREFS_FILE = appTitle.trim();
        /*
         * For seprate apps the file should be different, but for same app the file should be
         * same if we need to test the launch count and first launch date To reset the values the
         * preference file will have to be changed
         */
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        // A disabled prompt also stops the counters from being updated.
        if (prefs.getBoolean("dontshowagain", false)) { return; }
        
        final SharedPreferences.Editor editor = prefs.edit();
        
        // Increment launch counter
        final long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
        
        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no launch recorded yet, either first run or after "remind later" cleared it.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }
       editor.commit();

        // Prompt after enough launches or after n days
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            showRateDialog(context, appTitle, pkg, buyIntent);
        }
        else if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
            showRateDialog(context, appTitle, pkg, buyIntent);
        }
    }
    
    
    /**
     * Call this method to show pop up dialog 
     * @param mContext 
     * @param iconResId - icon resource, or 0 for none
     * @param title
     * @param message
     */
    public static void showAlertDialog(Context mContext, int iconResId, String title, String message) {
        
        // Scrollable text view holding the message
        ScrollView sv = new ScrollView(mContext);
        TextView tv = new TextView(mContext);
        tv.setTextSize(14);
        tv.setPadding(8, 4, 4, 4);
        tv.setText(message);
        sv.addView(tv);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        
        builder.setTitle(title);
        
        if (iconResId != 0) {
            builder.setIcon(iconResId);
        }

        // Cancelable, so back or an outside tap closes the dialog as well as the Done button.
        builder.setCancelable(true);

        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.setView(sv);
        AlertDialog alert = builder.create();
        alert.show();
    }
    
    
    /**
     * this method shows a non-cancelable alert dialog with message; the given
     * listener is called on done
     */
    public static void showAndFinish(Context mContext, int iconResId, String title, String message, 
            DialogInterface.OnClickListener listener) {
        // Scrollable text view holding the message
        ScrollView sv = new ScrollView(mContext);
        TextView tv = new TextView(mContext);
        tv.setTextSize(14);
        tv.setPadding(8, 4, 4, 4);
        tv.setText(message);
        sv.addView(tv);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        
        builder.setTitle(title);
        
        if (iconResId != 0) {
            builder.setIcon(iconResId);
        }

        // Not cancelable, so the Done button and the caller's listener are the only way out of the
        // dialog.
        builder.setCancelable(false);

        builder.setPositiveButton("Done", listener);

        builder.setView(sv);
        AlertDialog alert = builder.create();
        alert.show();
    }
    
    /**
     * returns true if an activity handling the given category is installed
     * @return true if the license is valid
     */
    public static boolean isValidLicense(Context c, String expCategory) {
        boolean ret = false;
        
        // A null category always yields false without querying the package manager.
        if(expCategory != null) {
            Intent launchIntent = new Intent(Intent.ACTION_VIEW, null);
            launchIntent.addCategory(expCategory);
            
            // Look up activities handling expCategory
            List<ResolveInfo> apps = c.getPackageManager().queryIntentActivities(launchIntent, 0);
            if(apps.size() > 0)
                ret=true;
        }

        return ret;
    }
    
    
    public static void checkIsValidDbFile(File dbFile,  String table, String[] mandatoryCols) 
            throws IllegalArgumentException, SQLiteException {
        
        SQLiteDatabase sqlDb = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Selects every column of the table so the cursor exposes its full column set; a missing
        // table raises SQLiteException here.
        Cursor cursor = sqlDb.query(true, table, null, null, null, null, null, null, null);

        try {
            // getColumnIndexOrThrow raises IllegalArgumentException on the first absent column; an
            // empty array passes as long as the table exists.
            for(String s : mandatoryCols)
                cursor.getColumnIndexOrThrow(s);
        } finally {
            // Closing in finally releases the cursor and database whether the column check passes
            // or throws.
            cursor.close();
            sqlDb.close();
        }
    }
    
    
    
}
