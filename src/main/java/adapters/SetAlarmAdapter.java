/*
 * Feeds a settings list view from two pairs of label and value collections: basic rows, one header
 * row, then advanced rows. getCount sums both lists plus the header, and getView maps each
 * position back to an index in the matching pair. A "Vibration" advanced row gets a checkbox that
 * reads the List object's alarm and reports changes through its setVibration; every other row
 * shows a label and a detail text. A new view is inflated on each getView call, and the font is
 * loaded from assets each time.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.TortaVo.List;
import com.TortaVo.R;

import java.util.ArrayList;

public class SetAlarmAdapter extends BaseAdapter {
	/**
	 * Supplies the inflater service, the assets, the alarm being shown and the setVibration
	 * callback.
	 */
	List context;
	ArrayList<String> detailList;
	ArrayList<String> basicSettingsList;
	ArrayList<String>advanceSettingsList;
	String[] basicLabelList;
	String[] advanceLabelList;
	
	public SetAlarmAdapter(List context, ArrayList<String> detailList) {
		super();
		this.context = context;
		this.detailList = detailList;
	}

	
	/**
	 * Each label array is indexed in step with its settings list, so basicLabelList[i] names
	 * basicSettingsList.get(i), and likewise for the advanced pair.
	 */
	public SetAlarmAdapter(List context,
			ArrayList<String> basicSettingsList,
			ArrayList<String> advanceSettingsList, String[] basicLabelList,
			String[] advanceLabelList) {
		super();
		this.context = context;
		this.basicSettingsList = basicSettingsList;
		this.advanceSettingsList = advanceSettingsList;
		this.basicLabelList = basicLabelList;
		this.advanceLabelList = advanceLabelList;
	}


	@Override
	public int getCount() {
		// basic rows, one header row for the advanced section, then advanced rows
		int basicSize = basicSettingsList.size();
		int advanceSize = advanceSettingsList.size();
		// The extra 1 is the advanced section header, e.g. 4 basic and 3 advanced rows give 8
		// positions.
		return basicSize + advanceSize + 1;
	}

	@Override
	public Object getItem(int position) {
		// The position itself serves as both item and id; no data object is returned.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The position right after the last basic row is the header, e.g. position 4 when there
		// are 4 basic rows.
		if(basicSettingsList.size()==position ){
			 LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 View toggleView=inflater.inflate(R.layout.advance_settings_cell,parent,false);
			 return toggleView;
		}
		
		// Positions above 4 take this path. advanceIndex skips the basic rows and the header, so
		// with 4 basic rows, position 5 gives index 0.
		if(position>4 ){
			int advanceIndex=position-basicSettingsList.size()-1;	
			if(advanceLabelList[advanceIndex].equals("Vibration")){
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(R.layout.row_checkbox, parent, false);
			// An alpha of 65 out of 255 leaves the row background mostly transparent; every row
			// type applies the same value.
			row.getBackground().setAlpha(65);
			final TextView textViewLabel = (TextView) row.findViewById(R.id.rowTextView1);
			textViewLabel.setText("Vibration");
			final CheckBox cb=(CheckBox) row.findViewById(R.id.chkBox);
			// The checkbox starts from the alarm's current vibrate flag.
			if(context.alarm.getVibrate()){
				cb.setChecked(true);
			}
			else{
				cb.setChecked(false);
			}
				cb.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					
						// Reads the state after the click has already toggled it, and passes it on
						// to the List object.
						if(cb.isChecked()){
							context.setVibration(true);
						}
						else {
							context.setVibration(false);
						}
						
					}
				});
			textViewLabel.setTypeface(Typeface.createFromAsset(context.getAssets(), "AftaSansThin-Regular.otf"));
			return row;
			}
			else {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				 View row = inflater.inflate(R.layout.row_add, parent, false);
				row.getBackground().setAlpha(65);
				 TextView textViewLabel = (TextView) row.findViewById(R.id.rowTextView1);
				 TextView textViewDetails = (TextView) row.findViewById(R.id.rowTextView2);
				textViewLabel.setTypeface(Typeface.createFromAsset(context.getAssets(), "AftaSansThin-Regular.otf"));
				textViewDetails.setTypeface(Typeface.createFromAsset(context.getAssets(), "AftaSansThin-Regular.otf"));
				 
				 if(position<basicSettingsList.size()){
					 textViewLabel.setText(basicLabelList[position]);
					 textViewDetails.setText(basicSettingsList.get(position));
				}
				else {
					
					 textViewLabel.setText(advanceLabelList[advanceIndex]);
					 // The same index as advanceIndex, computed again from position.
					 textViewDetails.setText(advanceSettingsList.get(position-basicSettingsList.size()-1));
				}
			
			return row;
			}
		}
		else {
			 
			 // Positions 0 to 4 that are not the header are handled here; with enough basic rows
			 // they fill from the basic pair.
			 LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 View row = inflater.inflate(R.layout.row_add, parent, false);
			row.getBackground().setAlpha(65);
			 TextView textViewLabel = (TextView) row.findViewById(R.id.rowTextView1);
			 TextView textViewDetails = (TextView) row.findViewById(R.id.rowTextView2);
			textViewLabel.setTypeface(Typeface.createFromAsset(context.getAssets(), "AftaSansThin-Regular.otf"));
			textViewDetails.setTypeface(Typeface.createFromAsset(context.getAssets(), "AftaSansThin-Regular.otf"));
			 
			 if(position<basicSettingsList.size()){
				 textViewLabel.setText(basicLabelList[position]);
				 textViewDetails.setText(basicSettingsList.get(position));
			}
			else {
				
				 // Reached when the header sits below position 4. For example, with 3 basic rows,
				 // position 4 maps to advanced index 0.
				 textViewLabel.setText(advanceLabelList[position-basicSettingsList.size()-1]);
				 textViewDetails.setText(advanceSettingsList.get(position-basicSettingsList.size()-1));
			}
			
			return row;
	}
	
} 

}
