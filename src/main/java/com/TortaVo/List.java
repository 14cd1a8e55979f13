/*
 * Builds or edits one alarm from a list of settings rows, then saves and schedules it. onCreate
 * fills two parallel lists of display strings, basic and advanced, either from defaults or from
 * the stored alarm named by the "alarmId" extra, and gives them with the label arrays to
 * SetAlarmAdapter. Tapping a row opens a settings screen with a request code. onActivityResult
 * writes the reply into both the Alarm object and the matching display string, then refreshes the
 * list. Save stores the alarm through DbHelper and registers an AlarmManager broadcast whose time
 * comes from the hour and min fields rather than from the Alarm.
 */
package com.TortaVo;

import Objects.Alarm;

import adapters.SetAlarmAdapter;

import android.app.AlarmManager;
import android.app.ListActivity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;
import java.util.Calendar;

import utilities.Utilities;

@SuppressWarnings("unused")
public class List extends ListActivity implements View.OnClickListener {
	/**
	 * Display value for each basic row in basicLabelList order; it has four entries, or five when
	 * a dismiss method other than "No Method" adds the question count at index 4.
	 */
	ArrayList<String> basicSettingList;
	/**
	 * Display value for each advanced row in advanceLabelList order, so getIndex on a label gives
	 * the slot to update.
	 */
	ArrayList<String> advanceSettingList;
	/**
	 * Request codes that tell onActivityResult which settings screen replied; labelCode is never
	 * assigned, so it is 0.
	 */
	private static int labelCode;
	private static int timeCode = 1;
	private static int repeatingCode = 2;
	private static int dismissCode = 3;
	private static int numberOfQuestionsCode = 4;
	private static int snoozeCode = 6;
	private static int ringtoneCode = 7;
	private static int volumeCode = 8;
	private static int wakeupConfirmationCode = 9;
	Button save, cancel;
	PublisherAdView adView;
	public Alarm alarm;
	private boolean[] days;
	SetAlarmAdapter adapter;
	private static final String LABEL_ALARM_NAME = "Alarm Name";
	private static final String LABEL_TIME = "Time";
	private static final String LABEL_REPEAT = "Repeat";
	private static final String LABEL_DISMISS_METHOD = "Dismiss Method";
	private static final String LABEL_NUMBER_OF_QUESTIONS = "Number Of Questions";
	private static final String LABEL_SNOOZE = "Snooze";
	private static final String LABEL_CONFIRM_WAKEUP = "Confirm Wakeup";
	private static final String LABEL_VIBRATION = "Vibration";
	private static final String LABEL_VOLUME = "Volume Settings";
	private static final String LABEL_RINGTONE = "Ringtone";
	SimpleAdapter simpleAdapter;
	String[] basicLabelList = { LABEL_ALARM_NAME, LABEL_TIME, LABEL_REPEAT,
			LABEL_DISMISS_METHOD, LABEL_NUMBER_OF_QUESTIONS };
	String[] advanceLabelList = { LABEL_CONFIRM_WAKEUP, LABEL_VIBRATION, LABEL_SNOOZE, LABEL_VOLUME,
			LABEL_RINGTONE };
	/**
	 * Hour and minute start at the current time; new alarms take them as defaults, and results
	 * keep them in step so Save can schedule from them.
	 */
	private Calendar c = Calendar.getInstance();
	private int hour = c.get(Calendar.HOUR_OF_DAY);
	private int min = c.get(Calendar.MINUTE);
	private int snoozeTime = 1;
	private int numberOfQuestions = 1;
	private AlarmManager manager;
	/**
	 * Repeat flags from the last repeat result; they are read only in that result branch, to build
	 * the days string.
	 */
	private boolean once = true;
	private boolean everyday = false;
	private boolean weekdays = false;
	private String ringtoneURI;
	private String ringtoneTitle = "Default";
	/**
	 * Set from the "isEdit" extra; it picks loading a stored alarm on create and updating instead
	 * of inserting on Save.
	 */
	boolean isEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list);
		
		loadBannerAds();
		
		// A fresh Alarm comes first; in edit mode populateWithAlarm replaces it with the stored
		// one.
		alarm = new Alarm();
		save = (Button) findViewById(R.id.addAlarmSave);
		cancel = (Button) findViewById(R.id.addAlarmCancel);
		save.getBackground().setAlpha(65);
		cancel.getBackground().setAlpha(65);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"AftaSansThin-Regular.otf");
		save.setTypeface(font);
		cancel.setTypeface(font);
		save.setOnClickListener(this);
		cancel.setOnClickListener(this);

		Log.d("myalarm", "oncreate");
		// Either branch builds both setting lists, and the adapter below needs them, so this must
		// run before it.
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		if (isEdit)
			populateWithAlarm();
		else
			populateList();

		adapter = new SetAlarmAdapter(this, basicSettingList,
				advanceSettingList, basicLabelList, advanceLabelList);
		setListAdapter(adapter);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Save and Cancel are hidden while the label screen is open, and showing them here brings
		// them back on return.
		save.setVisibility(View.VISIBLE);
		cancel.setVisibility(View.VISIBLE);
		if(adView!=null)
			adView.resume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(adView!=null)
			adView.pause();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent i;
		// Positions below basicSettingList.size() are basic rows; with four basic rows, the
		// question-count label at index 4 cannot be reached.
		if (position < basicSettingList.size()) {
			String text = basicLabelList[position];
			if (text.equals(LABEL_ALARM_NAME)) {
				save.setVisibility(View.GONE);
				cancel.setVisibility(View.GONE);
				i = new Intent(this, SetLabel.class);
				i.putExtra("labelName", alarm.getLabel());
				startActivityForResult(i, labelCode);
			} else if (text.equals(LABEL_TIME)) {
				i = new Intent(this, setTime.class);
				i.putExtra("hour", alarm.getHour());
				i.putExtra("min", alarm.getMin());
				startActivityForResult(i, timeCode);
			} else if (text.equals(LABEL_REPEAT)) {
				i = new Intent(this, SetRepeatingDays.class);
				i.putExtra("repeat", alarm.getDays());
				startActivityForResult(i, repeatingCode);
			} else if (text.equals(LABEL_DISMISS_METHOD)) {
				i = new Intent(this, SetDismissMethod.class);
				i.putExtra("method", alarm.getDismissMethod());
				startActivityForResult(i, dismissCode);
			} else if (text.equals(LABEL_NUMBER_OF_QUESTIONS)) {
				i = new Intent(this, SetNumberOfQuestions.class);
				// Passes the field, which populateWithAlarm and the result handler keep equal to
				// the alarm's value.
				i.putExtra("numberOfQuestions", numberOfQuestions);
				startActivityForResult(i, numberOfQuestionsCode);
			}
		} else if(position> basicSettingList.size()) {
			int index = position - basicSettingList.size()-1;
			String text = advanceLabelList[index];
			if (text.equals(LABEL_CONFIRM_WAKEUP)) {
				i = new Intent(this, SetWakeupConfirmation.class);
				i.putExtra("confirmationTime", alarm.getConfirmWakeupTime());
				i.putExtra("isWakeupConfirmationOn", alarm.isConfirmWakeup());
				startActivityForResult(i, wakeupConfirmationCode);
			} else if (text.equals(LABEL_VIBRATION)) {
				
			} else if (text.equals(LABEL_SNOOZE)) {
				i = new Intent(this, SetSnooze.class);
				i.putExtra("snooze", alarm.getSnooze());
				i.putExtra("autoSnoozeTime", alarm.getAutoSnoozeDuration());
				startActivityForResult(i, snoozeCode);
			} else if (text.equals(LABEL_VOLUME)) {
				i = new Intent(this, SetVolume.class);
				i.putExtra("volume", alarm.getVolume());
				startActivityForResult(i, volumeCode);
			} else if (text.equals(LABEL_RINGTONE)) {
				i = new Intent(this, SetRingtone.class);
				i.putExtra("title", alarm.getRingtoneTitle());
				i.putExtra("type", alarm.getRingtoneType());
				i.putExtra("uri", alarm.getRingtoneURI());
				startActivityForResult(i, ringtoneCode);
			}
		}
		// Values change only when the opened screen replies in onActivityResult, not here.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.chkBox) {
			Log.d("chk ", "checkbox changed");
		}
		if (id == R.id.addAlarmCancel) {
			finish();
		}
		if (id == R.id.addAlarmSave) {
			DbHelper dbhelper;
			int newId=0;
			try {
				dbhelper = new DbHelper(this);
				Log.d("hour", "hour is " + hour);
				// In edit mode the id comes from the launching intent; a new alarm takes the id
				// returned by addAlarm. If the database call throws, newId stays 0.
				if (isEdit) {
					newId = getIntent().getIntExtra("alarmId", 0);
					dbhelper.updateAlarm(alarm);
				} else
					newId = dbhelper.addAlarm(alarm);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Calendar calendar = Calendar.getInstance();
			// Splits the 24-hour field into AM_PM plus the 12-hour HOUR. Example: hour 14 gives PM
			// and HOUR 2, which is 14:00 today; hour 0 gives AM and HOUR 0.
			if (hour / 12 < 1) {
				calendar.set(Calendar.AM_PM, Calendar.AM);
			} else {
				calendar.set(Calendar.AM_PM, Calendar.PM);
			}
			hour = hour % 12;

			calendar.set(Calendar.HOUR, hour);
			calendar.set(Calendar.MINUTE, min);
			calendar.set(Calendar.SECOND, 0);
			long startTime = 0, interval;
			startTime = calendar.getTimeInMillis();
			manager = (AlarmManager) getSystemService(ALARM_SERVICE);

			Intent intent = new Intent(getApplicationContext(),
					BroadCastReceiver.class);
			// The alarm id goes to the receiver as "code" and is also the PendingIntent request
			// code, so each id has its own broadcast.
			intent.putExtra("code", newId);

			// A time already passed today goes off tomorrow
			if(calendar.getTimeInMillis()<System.currentTimeMillis()){
				startTime=calendar.getTimeInMillis()+AlarmManager.INTERVAL_DAY;
			}
			
			// The days string is "Once", "1111111" for every day, or seven 0/1 digits from the
			// repeat screen. Only "Once" is set one-shot.
			if (alarm.getDays().equals("Once")) {
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						getApplicationContext(), newId, intent,
						Intent.FLAG_ACTIVITY_NEW_TASK);
				
				// A one-shot wakeup alarm; the toast shows the time left until startTime.
				manager.set(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);

				Toast.makeText(
						this,
						Utilities.getTimeFromMillis(startTime - System.currentTimeMillis()),
						Toast.LENGTH_LONG).show();
				
			} else if (alarm.getDays().equals(
					"1111111")) {
				interval = 24 * 60 * 60 * 1000;
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						getApplicationContext(), newId, intent,
						Intent.FLAG_ACTIVITY_NEW_TASK);
				manager.setRepeating(AlarmManager.RTC_WAKEUP, startTime,
						interval, pendingIntent);
				Toast.makeText(this,
						Utilities.getTimeFromMillis(startTime-System.currentTimeMillis()),
						Toast.LENGTH_LONG).show();
			} else {
				// Any other days string, including a custom pattern or an empty one, is also
				// registered to repeat every 24 hours from startTime; only the toast text differs,
				// via getTimeForWeekDays.
				Log.d("days", "days are " + alarm.getDays());
				interval = 24 * 60 * 60 * 1000;
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						getApplicationContext(), newId, intent,
						Intent.FLAG_ACTIVITY_NEW_TASK);
				manager.setRepeating(AlarmManager.RTC_WAKEUP, startTime,
						interval, pendingIntent);
				Toast.makeText(
						this,
						Utilities.getTimeForWeekDays(startTime-System.currentTimeMillis()),

						Toast.LENGTH_LONG).show();
			}
			

			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch needs RESULT_OK, so a cancelled screen changes nothing. It updates the Alarm
		// and a display string at a fixed basic index or at an advanced index from getIndex.
		if (requestCode == labelCode && resultCode == RESULT_OK) {
			String label = data.getStringExtra("label");
			alarm.setLabel(label);
			basicSettingList.set(0, label);
		}
		if (requestCode == timeCode && resultCode == RESULT_OK) {
			// The values also go into the fields because Save schedules from hour and min.
			hour = data.getIntExtra("hour", 0);
			min = data.getIntExtra("min", 0);
			alarm.setHour(hour);
			alarm.setMin(min);
			basicSettingList.set(1, alarm.getTimeString());
		}

		if (requestCode == repeatingCode && resultCode == RESULT_OK) {
			String repeatingDaysString = "";
			once = false;
			once = data.getBooleanExtra("once", false);
			everyday = data.getBooleanExtra("everyday", false);
			weekdays = data.getBooleanExtra("weekdays", false);
			// Once outranks everyday, which outranks weekdays; if no flag is set, the days string
			// stays empty.
			if (once) {
				repeatingDaysString= "Once";
			} else if (everyday) {
				repeatingDaysString = "1111111";
			} else if (weekdays) {
				
				days = data.getBooleanArrayExtra("days");
				repeatingDaysString = "";
				// Makes one digit per entry of the returned days array. Example: only the first
				// and last days checked gives "1000001". The array must have at least seven
				// entries.
				for (int i = 0; i < 7; i++) {
					if (days[i]) {
						repeatingDaysString += "1";
					} else {
						repeatingDaysString += "0";
					}
				}
			}

			alarm.setDays(repeatingDaysString);
			basicSettingList.set(2, alarm.getDisplayRepeatingDays());	
		}
		if(requestCode==dismissCode && resultCode==RESULT_OK){
			String dismissOption;
			dismissOption = data.getStringExtra("method");
			alarm.setDismissMethod(dismissOption);
			// Adds or removes the question-count row so the list has five entries only for a real
			// dismiss method; a new row starts at "1". This moves every advanced row's list
			// position by one.
			if(basicSettingList.size()==4 && !dismissOption.equals("No Method"))
				basicSettingList.add(4, "1");
			else if(basicSettingList.size()==5 && dismissOption.equals("No Method"))
				basicSettingList.remove(4);
			basicSettingList.set(3, dismissOption);
		}
		if(requestCode==numberOfQuestionsCode && resultCode==RESULT_OK){
			numberOfQuestions = data.getIntExtra("numberOfQuestions", 1);
			alarm.setNumberOfQuestions(numberOfQuestions);
			// Index 4 exists only after the dismiss branch has added the question row.
			basicSettingList.set(4, numberOfQuestions+"");
		}
		if(requestCode==snoozeCode && resultCode==RESULT_OK){
			snoozeTime =  data.getIntExtra("snoozeTime", 0);
			int autoSnoozeTime = data.getIntExtra("autoSnoozeTime", 0); 
			alarm.setSnooze(snoozeTime);
			alarm.setAutoSnoozeDuration(autoSnoozeTime);
			// Only the snooze minutes are shown; the auto-snooze duration is stored on the alarm
			// with no display value.
			advanceSettingList.set(getIndex(LABEL_SNOOZE), snoozeTime+" "+getString(R.string.min));
		}
		if(requestCode==volumeCode && resultCode==RESULT_OK){
			int volume =  data.getIntExtra("volume", 0);
			alarm.setVolume(volume);
			advanceSettingList.set(getIndex(LABEL_VOLUME), alarm.getDisplayVolume());
		}
		if(requestCode==wakeupConfirmationCode && resultCode==RESULT_OK){
			boolean isWakeupConfirmationOn = data.getBooleanExtra("isWakeupConfirmationOn", false);
			int confirmationTime =  data.getIntExtra("confirmationTime", 1);
			alarm.setConfirmWakeup(isWakeupConfirmationOn);
			alarm.setConfirmWakeupTime(confirmationTime);
			advanceSettingList.set(getIndex(LABEL_CONFIRM_WAKEUP), alarm.getDisplayConfirmWakeup());
		}
		if(requestCode==ringtoneCode && resultCode==RESULT_OK){
			// The title becomes the shown ringtone value; the URI and type go only to the alarm.
			ringtoneTitle = data.getStringExtra("title");
			ringtoneURI = data.getStringExtra("ringUri");
			alarm.setRingtoneTitle(ringtoneTitle);
			alarm.setRingtoneURI(ringtoneURI);
			alarm.setRingtoneType(data.getStringExtra("type"));
			advanceSettingList.set(getIndex(LABEL_RINGTONE), ringtoneTitle);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Sets defaults on the new alarm and builds matching lists. There are four basic rows, since
	 * "No Method" has no question row, and five advanced rows in advanceLabelList order.
	 */
	public void populateList() {

		alarm.setLabel("");
		alarm.setHour(hour);
		alarm.setMin(min);
		alarm.setDays("Once");
		alarm.setDismissMethod("No Method");
		alarm.setStrength("high");
		alarm.setVibrate(true);
		alarm.setSnooze(1);
		alarm.setAutoSnoozeDuration(1);
		alarm.setRingtoneTitle("Default");
		alarm.setConfirmWakeup(true);
		alarm.setConfirmWakeupTime(1);
		alarm.setNumberOfQuestions(1);
		alarm.setRingtoneType("defaultRingtone");
				
		basicSettingList = new ArrayList<String>();
		advanceSettingList = new ArrayList<String>();
		
		basicSettingList.add("");
		basicSettingList.add(alarm.getTimeString());
		basicSettingList.add("Once");
		basicSettingList.add("No Method");
		advanceSettingList.add(alarm.getDisplayConfirmWakeup());
		// "on" matches setVibrate(true), and "1 min" matches setSnooze(1).
		advanceSettingList.add("on");
		advanceSettingList.add("1 min");
		advanceSettingList.add(alarm.getDisplayVolume());
		advanceSettingList.add("Default");
		
	}
	void populateWithAlarm() {
		// Loads the alarm for the "alarmId" extra, or id 0 when it is missing, and builds both
		// lists in the same order as populateList.
		int alarmId = getIntent().getIntExtra("alarmId", 0);
		DbHelper helper = new DbHelper(this);
		alarm = helper.getAlarmDetails(alarmId);
		String vibrationString = "off";
		if(alarm.getVibrate()){
			vibrationString = "on";
		}
		basicSettingList = new ArrayList<String>();
		advanceSettingList = new ArrayList<String>();
		basicSettingList.add(alarm.getLabel());
		basicSettingList.add(alarm.getTimeString());
		basicSettingList.add(alarm.getDisplayRepeatingDays());
		basicSettingList.add(alarm.getDismissMethod());
		
		// The question row appears only for a real dismiss method, the same size rule
		// onActivityResult keeps.
		if(!alarm.getDismissMethod().equals("No Method"))
			basicSettingList.add(4, alarm.getNumberOfQuestions()+"");
		
		advanceSettingList.add(alarm.getDisplayConfirmWakeup());
		advanceSettingList.add(vibrationString);
		advanceSettingList.add(alarm.getSnooze() + " min");
		advanceSettingList.add(alarm.getDisplayVolume());
		advanceSettingList.add(alarm.getRingtoneTitle());
		
		// Copied into fields because row taps and Save read these fields, not the alarm.
		numberOfQuestions = alarm.getNumberOfQuestions();
		hour = alarm.getHour();
		min = alarm.getMin();
	}
	
	// Returns 0 when the label is not found
	int getIndex(String item){
		// A linear search over advanceLabelList; since advanceSettingList is built in that order,
		// the result indexes it directly.
		for(int i=0;i<advanceLabelList.length;i++){
			if(item.equals(advanceLabelList[i])){
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Creates the banner view in code, adds it to the layout container and starts a load; the
	 * lifecycle methods then pause, resume and destroy adView.
	 */
	private void loadBannerAds(){
		RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);
		adView = new PublisherAdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSizes(AdSize.SMART_BANNER);
		adContainer.addView(adView);
		
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		if(adView!=null)
			adView.destroy();
	}

	/**
	 * Sets only the alarm's flag; the vibration text in advanceSettingList is not changed here.
	 */
	public void setVibration(Boolean e){
		alarm.setVibrate(e);
	}
}
