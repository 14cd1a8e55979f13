/*
 * Lists stored alarms under a leading "add alarm" row and lets each row switch its alarm on or
 * off. A row's toggle image carries a tag of "1" or "0" that mirrors the enabled state. A click
 * flips the tag, updates the database through DbHelper, and either cancels or schedules the system
 * alarm. Scheduling builds today's time from the alarm's hour and minute and moves it a day ahead
 * if it has already passed. It then registers a broadcast to BroadCastReceiver keyed by the alarm
 * id and shows the time left in a toast.
 */
package adapters;

import Objects.Alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TortaVo.BroadCastReceiver;
import com.TortaVo.DbHelper;
import com.TortaVo.R;

import java.util.Calendar;
import java.util.List;

import utilities.Utilities;

public class ViewAlarmsAdapter extends BaseAdapter {
	Context context;
	List<Alarm> alarmsList;
	public ViewAlarmsAdapter(Context context,List<Alarm> alarmsList) {

		this.context = context;
		this.alarmsList=alarmsList;
	}

	@Override
	public int getCount() {
		// first row is the "add alarm" cell
		return alarmsList.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(position==0){
			View row=inflater.inflate(R.layout.add_alarm_cell,null);
			row.getBackground().setAlpha(65);
			TextView plus=(TextView)row.findViewById(R.id.addSign);
			TextView textViewLabel=(TextView)row.findViewById(R.id.addAlarmText);
			Typeface f=Utilities.getFont(context);
			plus.setTypeface(f);
			textViewLabel.setTypeface(f);
			return row;
		}
		else {
			
		
		View row = inflater.inflate(R.layout.row_view,null);
		row.getBackground().setAlpha(65);
		TextView textViewLabel = (TextView) row.findViewById(R.id.textViewLabel);
		TextView textViewTime = (TextView) row.findViewById(R.id.textViewTIme);
		TextView textViewDays = (TextView) row.findViewById(R.id.textViewDays);
		
		// Row 1 shows the first alarm, hence the shift by one.
		final Alarm alarm=alarmsList.get(position-1);
		textViewLabel.setText(alarm.getLabel());
		textViewTime.setText(alarm.getTimeString());
		textViewDays.setText(alarm.getDisplayRepeatingDays());
		final ImageView toggle=(ImageView)row.findViewById(R.id.togglebutton);
		// Compares against the literal values of ALARM_STATUS_ENABLE and ALARM_STATUS_DISABLE.
		if(alarm.getStatus().equals("enable"))
		{
			toggle.setEnabled(true);
			toggle.setImageResource(R.drawable.enabled_alarm);
			toggle.setTag("1");
		} 
		else if(alarm.getStatus().equals("disable")){
			toggle.setEnabled(true);
			toggle.setImageResource(R.drawable.disabled_alarm);
			toggle.setTag("0");
		}
		else {
			// Snoozing or wakeup-pending alarms show a status line and a disabled toggle, so they
			// cannot be switched from this row. Only the pending case sets the status text here.
			TextView statustextView=(TextView)row.findViewById(R.id.txtAlarmStatus) ;
			if(alarm.getStatus().equals(Alarm.ALARM_STATUS_WAKEUP_PENDING)){
				statustextView.setText("[Confirmation Pending]");
			}
			statustextView.setVisibility(View.VISIBLE);
			toggle.setImageResource(R.drawable.enabled_alarm);
			toggle.setEnabled(false);
		}
		toggle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DbHelper dbHelper=new DbHelper(context);
				
				// The tag, not the image, records the current state, and it is updated after each
				// switch.
				if(toggle.getTag().equals("1")){
					toggle.setImageResource(R.drawable.disabled_alarm);
					 dbHelper.disableAlarm(alarm.getId(),true);
					toggle.setTag("0");
					// The receiver class, the request code (the alarm id) and the flag match those
					// used in setAlarm, so the system finds the same pending broadcast to cancel.
					Intent intent = new Intent(context
							.getApplicationContext(), BroadCastReceiver.class);
					intent.putExtra("code", alarm.getId());
					AlarmManager am = (AlarmManager) context
							.getSystemService(Context.ALARM_SERVICE);
					PendingIntent pi = PendingIntent.getBroadcast(
							context.getApplicationContext(), alarm.getId(),
							intent, PendingIntent.FLAG_CANCEL_CURRENT);
					am.cancel(pi);
					
				}
				else {
					toggle.setImageResource(R.drawable.enabled_alarm);
					dbHelper.disableAlarm(alarm.getId(),false);
					// Reschedules from the stored hour and minute, so re-enabling sets the next
					// occurrence.
					setAlarm(alarm);
					toggle.setTag("1");
				} 
			}
		});
		
		Typeface f=Typeface.createFromAsset(context.getAssets(), "AftaSansThin-Regular.otf");
		textViewLabel.setTypeface(f);
		textViewTime.setTypeface(f);
		textViewDays.setTypeface(f);
		return row;
		}
	}
	
	void setAlarm(Alarm alarm) {
		Calendar cal = Calendar.getInstance();
		int hour = alarm.getHour();
		int min = alarm.getMin();
		int code = alarm.getId();
		// For a 24-hour value, below 12 is AM and anything else is PM; Calendar.HOUR then takes
		// hour % 12. For example, 15 becomes PM with HOUR 3, and 0 becomes AM with HOUR 0.
		if (hour / 12 < 1) {
			cal.set(Calendar.AM_PM, Calendar.AM);
		} else {
			cal.set(Calendar.AM_PM, Calendar.PM);
		}
		hour = hour % 12;

		cal.set(Calendar.HOUR, hour);
		cal.set(Calendar.MINUTE, min);
		// Seconds are zeroed; milliseconds keep whatever value getInstance gave.
		cal.set(Calendar.SECOND, 0);
		long timeInMillis = cal.getTimeInMillis();
		Log.d("time in millis", "" + timeInMillis);
		Log.d("hour", "" + hour);
		Log.d("min", "" + min);
		Log.d("", ""+System.currentTimeMillis());
		Log.d("code",""+code);
		
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context.getApplicationContext(),BroadCastReceiver.class);
		intent.putExtra("code", code);
		// a time already past today rings tomorrow
		if (cal.getTimeInMillis() < System.currentTimeMillis()) {
			// Only timeInMillis moves ahead by a day; cal itself keeps today's date.
			timeInMillis = cal.getTimeInMillis() + AlarmManager.INTERVAL_DAY;
		}

		// A one-off alarm fires once. Because the request code is the alarm id,
		// FLAG_CANCEL_CURRENT replaces any earlier broadcast for the same alarm.
		if (alarm.getDays().equals(Alarm.ALARM_REPEAT_ONCE)) {
			  am.set(AlarmManager.RTC_WAKEUP, timeInMillis,
					PendingIntent.getBroadcast(context.getApplicationContext(), code, intent, PendingIntent.FLAG_CANCEL_CURRENT));

		} else {
			// Both the everyday pattern and any other day pattern are registered to repeat every
			// 24 hours from the first time.
			if (alarm.getDays().equals("1111111")) {
					am.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, AlarmManager.INTERVAL_DAY,PendingIntent.getBroadcast(
														context.getApplicationContext(),
														code,
														intent,
														PendingIntent.FLAG_CANCEL_CURRENT));
				Log.d("list", "everyday");
				
			} else {
				Log.d("days", "days are " + alarm.getDays());
					am.setRepeating(AlarmManager.RTC_WAKEUP, timeInMillis, AlarmManager.INTERVAL_DAY,PendingIntent.getBroadcast(
													context.getApplicationContext(),
													code,
													intent,
													PendingIntent.FLAG_CANCEL_CURRENT));
				Log.d("list", "everyday");

			}

		}

		// Shows how long until the alarm rings, formatted by Utilities.getTimeFromMillis.
		Toast.makeText(context, Utilities.getTimeFromMillis(timeInMillis-System.currentTimeMillis()),Toast.LENGTH_LONG).show();
	}
	

}
