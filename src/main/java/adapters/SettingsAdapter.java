/*
 * Supplies five fixed rows for a settings list, each a title and detail inflated from one row
 * layout. Rows 2 and 3 read their values from the "myPrefs" shared preferences. They write a
 * default when the key is missing, so the first display also seeds storage for later reads.
 */
package adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.TortaVo.R;

import utilities.Utilities;

public class SettingsAdapter extends BaseAdapter {
	Context context;

	public SettingsAdapter(Context context) {

		this.context = context;
	}

	@Override
	public int getCount() {
		// A fixed count that matches the five positions handled in getView.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so a new row is built on every call and convertView is not
		// reused.
		View row = inflater.inflate(R.layout.row_purchase, null);
		TextView textViewLabel = (TextView) row
				.findViewById(R.id.txtSettingsTitle);
		TextView textViewDetail = (TextView) row
				.findViewById(R.id.txtSettingsDetail);
		textViewLabel.setTypeface(Utilities.getWikiHeadingFont(context));
		textViewDetail.setTypeface(Utilities.getWikiDetailFont(context));

		if (position == 0) {
			textViewLabel.setText("Go Pro");
			textViewDetail.setText("Get Ad Free version of Annoying Alarm");
		} else if (position == 1) {
			textViewLabel.setText("Delete Alarms");
			// A height of 0 hides the detail line, so this row shows only its title.
			textViewDetail.setHeight(0);
		} else if (position == 2) {

			SharedPreferences.Editor editor;
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
			editor = sharedPreferences.edit();
			int duration;
			// A missing key is written as 1 minute and committed right away, so the next call
			// takes the else branch.
			if (!sharedPreferences.contains("questionTime")) {
				duration = 1;
				editor.putInt("questionTime", 1);
				editor.commit();
			} else {
				duration = sharedPreferences.getInt("questionTime", 1);
			}
			textViewLabel.setText("Question/Captcha Time Duration");
			textViewDetail.setText(duration + " min");

		} else if (position == 3) {
			SharedPreferences.Editor editor;
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
			editor = sharedPreferences.edit();
			// 15 characters is the value used both when seeding the key and as the fallback for
			// getInt.
			int duration = 15;
			if (!sharedPreferences.contains("captchaLength")) {
				duration = 15;
				editor.putInt("captchaLength", 15);
				editor.commit();
			} else {
				duration = sharedPreferences.getInt("captchaLength", 15);
			}
			textViewLabel.setText("Captcha Length");
			textViewDetail.setText(duration + " charachters");
		} else if (position == 4) {
			textViewLabel.setText("Rate Us");
			textViewDetail.setText("Tell us weather you liked our effort or not.");
		}
		return row;
	}
}
