/*
 * Runs the main alarm screen, which loads alarms from DbHelper into a list. The list's first row
 * adds a new alarm and every other row maps to alarmList at position minus one. Tapping a row
 * edits the alarm in the List activity, or dismisses a snoozing or wakeup-pending alarm, possibly
 * through AskQuestions, whose answer returns with request code 1. Two popups, a help text and a
 * settings list, are built on the first window focus change and toggled by their buttons. Banner
 * and interstitial ads are set up in onCreate and follow the pause, resume and destroy calls.
 */
package com.TortaVo;

import Objects.Alarm;

import adapters.SettingsAdapter;
import adapters.ViewAlarmsAdapter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;

import utilities.Utilities;

public class AlarmActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * Key in the myPrefs preferences under which InterstitialCalculation keeps its running count.
     */
    public static final String dismissTime = "dismissTime";
    public static final String questionTime="questionTime";
    public static final String captchaLength="captchaLength";

    Button btnWiki;
    Button btnSettings;
    PopupWindow wikiPopup;
    PopupWindow settingsPopup;
    ArrayList<Alarm> alarmList;
    ListView viewAlarmsList;
    ViewAlarmsAdapter adapter;
    /**
     * Id of the alarm sent to AskQuestions, kept so the answer in onActivityResult can be tied
     * back to it; saved and restored with the instance state.
     */
    int alarmIdForResult;
    SettingsAdapter settingsAdapter;
    ListView settingsListView;
    PublisherAdView adView;
    private InterstitialAd interstitial;
    public static final String interstitialAdId = "ca-app-pub-0000000000000000/0000000000";
    public static final String bannerAdId = "ca-app-pub-0000000000000000/1111111111";

    /**
     * Guards onWindowFocusChanged so the two popups are built once, on the first focus change,
     * rather than on every focus change.
     */
    boolean isPopUpHeightSet = false;

    // Counts launches and shows an interstitial ad on every fifth one
    void InterstitialCalculation() {
        SharedPreferences settings = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The first run only stores 1, which is never a multiple of 5; later runs add one, so a
        // stored 4 becomes 5 and triggers the ad, as do 10, 15 and so on.
        int calInterstitialCount = 1;
        if (!settings.contains(dismissTime)){
            editor.putInt(dismissTime, 1);
            editor.commit();
        }
        else{
            calInterstitialCount = settings.getInt(dismissTime, 1);
            calInterstitialCount += 1;
            editor.putInt(dismissTime, calInterstitialCount);
            editor.commit();
        }

        if(calInterstitialCount % 5 == 0) {
            ShowInterstitialAd();
        }
    }

    /**
     * Builds a fresh InterstitialAd on each call and shows it only when loading finishes, through
     * the listener's onAdLoaded callback.
     */
    void ShowInterstitialAd(){
        interstitial = new InterstitialAd(AlarmActivity.this);
        interstitial.setAdUnitId(interstitialAdId);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener(){
            public void onAdLoaded(){
                displayInterstitial();
            }
        });
    }



    public void displayInterstitial() {
        // A call made before loading completes shows nothing.
        if(interstitial.isLoaded()){
            interstitial.show();
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		// A recreated screen still knows which alarm AskQuestions answers for.
		if (savedInstanceState != null) {
			alarmIdForResult = savedInstanceState.getInt("alarmIdForResult");
		}

        // Runs on every onCreate, so a screen recreated after rotation also counts toward the
        // fifth-launch ad.
        InterstitialCalculation();
        loadBannerAds();

		btnWiki = (Button) findViewById(R.id.btnWiki);
		btnWiki.setOnClickListener(this);
		btnSettings = (Button) findViewById(R.id.btnSettings);
		btnSettings.setOnClickListener(this);

        Typeface myFont = Typeface.createFromAsset(getAssets(), "AftaSansThin-Regular.otf");
        final DigitalClock clock = (DigitalClock)findViewById(R.id.digitalClock1);
        clock.setTypeface(myFont);

		// First load of the alarms; onResume reloads the same list each time the screen returns.
		DbHelper db = new DbHelper(this);
		alarmList = db.getAlarms();

		adapter = new ViewAlarmsAdapter(this, alarmList);
		viewAlarmsList = (ListView) findViewById(R.id.myListView);
		viewAlarmsList.setAdapter(adapter);
		viewAlarmsList.setOnItemClickListener(this);
		// Long presses on the list open the menu built in onCreateContextMenu.
		registerForContextMenu(viewAlarmsList);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		if (v.getId() == R.id.myListView) {
			AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
            // the first row is the "add alarm" entry, alarms start at position 1
            if(info.position == 0){

            }else{
                // Alarm rows map to alarmList at position minus one, so row 3 is index 2; snoozing
                // alarms get no items, so a long press on them shows no menu.
                Alarm alarm = alarmList.get(info.position - 1);
                if(alarm.isSnoozing()){

                }else{
                    menu.setHeaderTitle("Action");
                    String[] actionArray = {"Edit", "Delete"};
                    for (int i = 0; i<actionArray.length; i++) {
                        // Each action's item id equals its array index, so onContextItemSelected
                        // reads 0 as Edit and 1 as Delete.
                        menu.add(Menu.NONE, i, i, actionArray[i]);
                    }
                }
            }
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		int menuItemIndex = item.getItemId();
		if (menuItemIndex == 0) {
            // Row 1 edits alarmList index 0; the size check skips any index past the end of the
            // list.
            int actualPosition = info.position - 1;
			if (actualPosition < alarmList.size()) {
				Intent addAlarm = new Intent(AlarmActivity.this, List.class);
				Alarm selectedAlarm = alarmList.get(actualPosition);
				addAlarm.putExtra("isEdit", true);
				addAlarm.putExtra("alarmId",selectedAlarm.getId());
				startActivity(addAlarm);
			}
		} else if (menuItemIndex == 1) {
            int actualPosition = info.position - 1;
			Alarm selectedAlarm = alarmList.get(actualPosition);
			// AlarmManager cancels a pending broadcast only if its request code, here the alarm
			// id, and its intent target match; the extra plays no part in that match.
			Intent alarmIntent = new Intent(getApplicationContext(),
					BroadCastReceiver.class);
			alarmIntent.putExtra("code", selectedAlarm.getId());
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			am.cancel(PendingIntent.getBroadcast(getApplicationContext(),
					selectedAlarm.getId(), alarmIntent,
					PendingIntent.FLAG_CANCEL_CURRENT));
			DbHelper dbLite = new DbHelper(this);
			int deleteResult = dbLite.deleteAlarm(selectedAlarm.getId());
            Log.d("disable result", "" + deleteResult);
			// The list is refilled in place from the database instead of only dropping the row, so
			// the view shows what DbHelper now holds.
			alarmList.clear();
			alarmList.addAll(dbLite.getAlarms());
			adapter.notifyDataSetChanged();
		}
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!isPopUpHeightSet) {

			double currentScreenHeight = Utilities.getScreenHeight(this);
			// Both popups take three quarters of the screen height; a height of 1920 gives 1440.
			int wikiPopupHeight = (int) (currentScreenHeight * 0.75);
			LayoutInflater wikiLayoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			View wikiPopupView = wikiLayoutInflater.inflate(R.layout.wiki_popup,null, false);
			wikiPopup = new PopupWindow(wikiPopupView, LayoutParams.MATCH_PARENT, wikiPopupHeight, true);
			wikiPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			wikiPopup.setOutsideTouchable(true);
			wikiPopup.setAnimationStyle(R.style.AnimationPopup);
			LinearLayout wikiParentLayout = (LinearLayout) wikiPopup.getContentView().findViewById(R.id.wikiLinearLayout);
			// Only tagged children are restyled: tag 50 as a 16sp heading, tags 100 and 150 as
			// 14sp detail text. Each tagged child must be a TextView for the cast to succeed.
			for (int i = 0, count = wikiParentLayout.getChildCount(); i < count; ++i) {
				View wikiChildView = wikiParentLayout.getChildAt(i);
				String tag = (String) wikiChildView.getTag();
				if (tag != null) {
					if (tag.equals("50")) {
						((TextView) wikiChildView).setTextSize(16);
						((TextView) wikiChildView).setTypeface(Utilities.getWikiHeadingFont(this));
					} else if (tag.equals("100")) {
						((TextView) wikiChildView).setTextSize(14);
						((TextView) wikiChildView).setTypeface(Utilities.getWikiDetailFont(this));
					} else if (tag.equals("150")) {
						((TextView) wikiChildView).setTextSize(14);
						((TextView) wikiChildView).setTypeface(Utilities.getWikiDetailFont(this));
					}
				}
			}

			LayoutInflater settingsLayoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			View settingsPopupView = settingsLayoutInflater.inflate(R.layout.settings_popup,null, false);
			settingsPopup = new PopupWindow(settingsPopupView, LayoutParams.MATCH_PARENT, wikiPopupHeight, true);
			settingsPopup.setOutsideTouchable(true);
			settingsPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			settingsPopup.setAnimationStyle(R.style.SettingsAnimationPopup);
			settingsAdapter = new SettingsAdapter(this);
			settingsListView =(ListView) settingsPopup.getContentView().findViewById(R.id.settingsListView);
			settingsListView.setAdapter(settingsAdapter);
			// Settings rows share onItemClick with alarm rows, which tells the two apart by the
			// parent view's id.
			settingsListView.setOnItemClickListener(this);

			isPopUpHeightSet = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

        // adView is created in onCreate through loadBannerAds; the null checks here and in onPause
        // and onDestroy cover the case where it was not created.
        if (adView != null) {
            adView.resume();
        }

		// Reloading on every resume picks up alarms added or edited in the List activity.
		DbHelper db = new DbHelper(this);
        alarmList.clear();
        alarmList.addAll(db.getAlarms());
        adapter.notifyDataSetChanged();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putInt("alarmIdForResult", alarmIdForResult);
	}

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failure while destroying the ad view is logged instead of being thrown out of
        // onDestroy.
        try{
            if (adView != null) {
                adView.destroy();
            }
        }
        catch(Exception ex){
            Log.e("Exception alarm activity ad destroy", ex.toString());
        }
    }

	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
		if (parentView.getId() == R.id.settingsListView) {
			if (position == 0) {
				// The market scheme needs an installed app to handle it; without one,
				// ActivityNotFoundException falls back to the same listing over the web.
				Uri uri = Uri.parse("market://details?id=com.TortaVo.Pro");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.TortaVo.Pro")));
				}
			}

			else if (position == 1) {
                new AlertDialog.Builder(this)
                        .setTitle("Delete Alarm ?")
                        .setMessage("Are you sure you want to delete all Alarms?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                DbHelper dbLite = new DbHelper(getApplicationContext());
                                // Runs only after the user confirms, and then refills the list
                                // from the database.
                                dbLite.deleteRecords();
                                Toast.makeText(getApplicationContext(), "Alarms Deleted", Toast.LENGTH_LONG).show();
                                alarmList.clear();
                                alarmList.addAll(dbLite.getAlarms());
                                adapter.notifyDataSetChanged();
                            }})
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }})
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();

			}

			else if (position == 2) {
				Intent questionTimeIntent=new Intent(this,SetQuestionTime.class);
				// Positions 2 and 3 share request code 2, which onActivityResult handles.
				startActivityForResult(questionTimeIntent,2);
			}

            else if(position == 3){
                Intent captchaLength=new Intent(this,SetCaptchaLength.class);
                startActivityForResult(captchaLength,2);
            }

            else if(position == 4){
                // Same store-then-web fallback as position 0, but for this app's own package name.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
		}

        else{   //alarm list view
            // Row 0 is the add entry, opened without the isEdit and alarmId extras that editing
            // passes.
            if(position == 0){
                Intent addAlarm = new Intent(AlarmActivity.this,List.class);
                startActivity(addAlarm);
            }else{
                int actualPosition = position - 1;
                if(actualPosition < alarmList.size()){
                    final Intent addAlarm = new Intent(AlarmActivity.this,List.class);
                    final Alarm alarm = alarmList.get(actualPosition);

                    // A snoozing or wakeup-pending alarm is dismissed after confirmation instead
                    // of opened for editing; the confirm button passes whether a wakeup is
                    // pending.
                    if((alarm.isSnoozing() || alarm.isWakeupPending())){
                        new AlertDialog.Builder(this)
                                .setTitle("Dismiss Alarm ?")
                                .setMessage("Are you sure you want to dismiss Alarm?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        if(alarm.isWakeupPending()) {
                                            dismissAlarm(alarm, true);
                                        }else{
                                            dismissAlarm(alarm, false);
                                        }
                                    }})
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                    }})
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }else{
                        addAlarm.putExtra("isEdit",true);
                        addAlarm.putExtra("alarmId",alarm.getId());
                        startActivity(addAlarm);
                    }
                }
            }
        }
	}

    /**
     * Cancels the alarm's pending activity, then either disables the alarm at once or sends the
     * user to AskQuestions first.
     */
    void dismissAlarm(Alarm alarm, boolean isWakeupPending){
        Intent intent;
        if(isWakeupPending){
            intent = new Intent(getApplicationContext(), WakeupConfirmation.class);
        }else{
            intent = new Intent(getApplicationContext(), AlarmDisplay.class);
        }
        intent.putExtra("code", alarm.getId());
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Uses the negated alarm id as request code, so only a pending activity with that same
        // code and target is cancelled. A wakeup-pending alarm targets WakeupConfirmation and any
        // other alarm targets AlarmDisplay.
        am.cancel(PendingIntent.getActivity(getApplicationContext(), -alarm.getId(), intent, 0));
        DbHelper dbLite = new DbHelper(getApplicationContext());
        // No questions are asked when the dismiss method is "No Method" or a wakeup is pending;
        // otherwise the disable waits for the AskQuestions result.
        if(alarm.getDismissMethod().equals("No Method") || isWakeupPending){
            dismissAlarm(alarm);
            alarmList.clear();
            alarmList.addAll(dbLite.getAlarms());
            adapter.notifyDataSetChanged();
        }else{
            intent = new Intent(getApplicationContext(), AskQuestions.class);
            intent.putExtra("code", alarm.getId());
            // Stored before launching so onActivityResult, even in a recreated activity, knows
            // which alarm the answer belongs to.
            alarmIdForResult = alarm.getId();
            startActivityForResult(intent, 1);
        }
    }

    void dismissAlarm(Alarm alarm){
        DbHelper dbLite = new DbHelper(getApplicationContext());
        // Passes true to disableAlarm only for alarms whose days string equals "Once", and false
        // for every other schedule.
        if (alarm.getDays().equals("Once")) {
            dbLite.disableAlarm(alarm.getId(), true);
        } else {
            dbLite.disableAlarm(alarm.getId(), false);
        }
    }

	public void onClick(View view) {
		int id = view.getId();

		if (id == R.id.btnWiki) {
			// wikiPopup and settingsPopup exist only after the first onWindowFocusChanged, so this
			// handler depends on that call having run.
			if (wikiPopup.isShowing()) {
				wikiPopup.dismiss();
			} else {
				Rect location = Utilities.locateView(btnWiki);
				// Places the popup 50 pixels right of the button's left edge, just below its
				// bottom edge.
				wikiPopup.showAtLocation((View) findViewById(R.id.wikiPopup),Gravity.TOP, location.left + 50, location.bottom);
			}
		}

		if (id == R.id.btnSettings) {
			if (settingsPopup.isShowing()) {
				settingsPopup.dismiss();
			} else {
				Rect location = Utilities.locateView(btnSettings);
				settingsPopup.showAtLocation((View) findViewById(R.id.settingsPopup),Gravity.TOP, location.left + 50, location.bottom);
			}
		}
	}

    @Override
    public void onBackPressed() {
        // Back first closes a showing wiki or settings popup instead of leaving the screen.
        if(wikiPopup != null && wikiPopup.isShowing()){
            wikiPopup.dismiss();
        }else if(settingsPopup != null){
            if (settingsPopup.isShowing()) {
                settingsPopup.dismiss();
            } else {
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case  2:
                // Request code 2 comes from the question-time and captcha-length screens; the
                // settings rows are redrawn whatever the result code.
                settingsAdapter.notifyDataSetChanged();
                break;
            case 1:
                if(resultCode == RESULT_OK){
                    DbHelper db = new DbHelper(this);
                    // A correct answer re-reads the alarm by alarmIdForResult and disables it. Any
                    // other result, including leaving with back, reopens AlarmDisplay for that
                    // alarm.
                    dismissAlarm(db.getAlarmDetails(alarmIdForResult));
                }else{
                    Intent alarmIntent = new Intent(getApplicationContext(), AlarmDisplay.class);
                    alarmIntent.putExtra("code", alarmIdForResult);
                    startActivity(alarmIntent);
                }
                break;
        }
    }

    private void loadBannerAds(){
        Log.d("here", "here");
        RelativeLayout bannerAdLayout = (RelativeLayout)this.findViewById(R.id.bannerAdContainer);
        adView = new PublisherAdView(this);
        adView.setAdUnitId(bannerAdId);
        // A smart banner sizes itself to the screen width; the view joins the container before its
        // request is loaded.
        adView.setAdSizes(AdSize.SMART_BANNER);
        bannerAdLayout.addView(adView);
        adView.loadAd(new PublisherAdRequest.Builder().build());
    }

}
