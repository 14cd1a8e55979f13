/*
 * Stores alarms and quiz questions in a local SQLite database through Android's SQLiteOpenHelper,
 * and converts between table rows and Alarm and Question objects. The first call to
 * getReadableDatabase or getWritableDatabase on a fresh install runs onCreate. That creates both
 * tables and fills the questions table with 25 rows built from string resources. Each public
 * method opens the database, does a single insert, update, delete or query, and closes it again
 * before returning, so no open handle is kept between calls. Alarm state lives in a text status
 * column that several update methods rewrite, and the row readers depend on the column order fixed
 * in the create statements.
 */
package com.TortaVo;

import Objects.Alarm;
import Objects.Question;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper
{
	/**
	 * Kept only so populateQuestionTable can reach string resources; that method runs lazily
	 * during onCreate on first database access, not in the constructor.
	 */
	private Context context;
	
	/**
	 * Column names shared by the create statements, the ContentValues keys and any callers;
	 * renaming one changes the schema for new installs only, since onCreate runs once per database
	 * file.
	 */
	public static final String RingtoneTitle="ringtone_title";
	public static final String RingtoneURI="ringtone_uri";
	public static final String ringtoneType="ringtoneType";
	public static final String volume="volume";
	public static final String confirmWakeup="confirmWakeup";
	public static final String confirmWakeupTime="confirmWakeupTime";
	public static final String autoSnoozeDuration="autoSnoozeDuration";
	/**
	 * Column names of the questions table; the single-letter names a to d hold the four answer
	 * options.
	 */
	public static final String question_a="a";
	public static final String question_b="b";
	public static final String question_c="c";
	public static final String question_d="d";
	public static final String question_text="text";
	public static final String question_ans="ans";
	public static final String question_type="type";
	public static final String numberOfQuestions="numberOfQuestions";
	/**
	 * Primary key column used by both tables; because it is declared integer primary key, SQLite
	 * uses it as the rowid, so insert returns its value.
	 */
	public static final String keyId="_id";
	public static final String label="label";
	public static final String hour="hour";
	public static final String minute="min";
	public static final String vibrate="vibrate";
	public static final String strength="strength";
	public static final String snooze="snooze";
	public static final String method="method";
	public static final String days="days";
	public static final String status="status";
	
	/**
	 * The column order here fixes the cursor indices used by the readers: _id is 0, label 1, hour
	 * 2, min 3 and so on up to ringtoneType at 16; inserting or reordering a column shifts every
	 * later getInt and getString index.
	 */
	private static final String createTable = "create table alarms (" +
	   		 keyId + " integer primary key, " +
	   		 label +" text, " +
	   		 hour + " integer, " +
	   		 minute + " integer, " +
	   		 strength +" text, " +
	   		 vibrate + " text, " +
	   		 snooze + " integer, " +
	   		 method + " text, " +
	   		 days + " text, " +
	   		 status + " text, " +
	   		 numberOfQuestions + " integer, " +
	   		 RingtoneTitle +" text,"+
	   		 RingtoneURI	+" text,"+
	   		 volume+" integer,"+
	   		 confirmWakeupTime +" integer,"+
	   		 autoSnoozeDuration+" integer,"+
	   		 ringtoneType+" text)";
	
	/**
	 * Column order for the questions readers: _id 0, text 1, options a to d at 2 to 5, ans 6, type
	 * 7; ans is declared integer but is read back with getString.
	 */
	private static final String createQuestionTable = "create table questions ("+
	keyId + " integer primary key, " +
	question_text+" text,"+
	question_a+" text, "+
	question_b+" text, "+
	question_c+" text, "+
	question_d+" text, "+
	question_ans+" integer, "+
	question_type+" text)";
	
	/**
	 * Passed to SQLiteOpenHelper, which compares it with the version stored in the file; raising
	 * it makes existing installs run onUpgrade on their next open.
	 */
	private static final int version=1;
	/**
	 * Plain file name, so the helper places it in the app's default database directory.
	 */
	private static final String dbName="(TortaVoDatabase).db";		
	
	public DbHelper(Context context)
	{
		// Only records name and version; no file is opened or created until a get...Database call.
		super(context, dbName, null, version);
		this.context=context;
		Log.d("mydb","constructor");
	
		
	}
			
	/**
	 * Called by the helper once, when the database file has no stored version yet.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		try
		{
			Log.d("mydb","oNCreate()");
			Log.d("create table q",createTable);
			// The alarms table is created first, then questions, then the rows;
			// populateQuestionTable needs the questions table to exist. If either statement
			// throws, the later steps are skipped, and since the exception is not rethrown the
			// open still completes.
			db.execSQL(createTable);
			Log.d("jordan",createQuestionTable);
			db.execSQL(createQuestionTable);
			// Uses the db handed in by the helper; calling getWritableDatabase from inside
			// onCreate would re-enter the open that is still in progress.
			populateQuestionTable(db);
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Only the alarms table is dropped before onCreate rebuilds the schema, so every stored
		// alarm is lost on an upgrade.
		db.execSQL("DROP TABLE IF EXISTS alarms");
		onCreate(db);
		
	}
	
	/**
	 * Copies every Alarm field except the id into a new row and returns the id SQLite assigns; a
	 * new alarm always starts with status "enable" whatever the object holds.
	 */
	public int addAlarm(Alarm alarm)
	{
		Log.d("mydb","addAlarm");
		SQLiteDatabase db= getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(label, alarm.getLabel());
		values.put(hour,alarm.getHour());
		values.put(minute, alarm.getMin());
		values.put(strength, alarm.getStrength());
		values.put(vibrate, alarm.getVibrate());
		values.put(snooze, alarm.getSnooze());
		values.put(method, alarm.getDismissMethod());
		values.put(days, alarm.getDays());
		values.put(RingtoneTitle, alarm.getRingtoneTitle());
		values.put(RingtoneURI, alarm.getRingtoneURI());
		values.put(status, "enable");
		values.put(numberOfQuestions, alarm.getNumberOfQuestions());
		values.put(volume,alarm.getVolume());
		values.put(confirmWakeupTime, alarm.getConfirmWakeupTime());
		values.put(autoSnoozeDuration,alarm.getAutoSnoozeDuration());
		values.put(ringtoneType,alarm.getRingtoneType());
		// insert returns the new rowid as a long, or -1 on failure, and the cast keeps it as an
		// int; with _id as the rowid, for example the third insert into an empty table returns 3,
		// which is the id later passed to updateAlarm or getAlarmDetails.
		int id = (int) db.insert("alarms", null, values);
		// Closed per call; the next get...Database call reopens it.
		db.close();
		return id;
	}
		
	/**
	 * Overwrites every column of the row whose _id equals alarm.getId(). Status is reset to
	 * "enable", so saving a disabled or snoozing alarm also re-enables it. Returns the number of
	 * rows changed: 1 on a match, 0 when no row has that id or the update throws.
	 */
	public int updateAlarm(Alarm alarm)
	{
		String id = String.valueOf(alarm.getId());
		Log.d("mydb","update alarm "+id);
		SQLiteDatabase db= getWritableDatabase();
		int result = 0;
		ContentValues values = new ContentValues();
		values.put(label, alarm.getLabel());
		values.put(hour,alarm.getHour());
		values.put(minute, alarm.getMin());
		values.put(strength, alarm.getStrength());
		values.put(vibrate, alarm.getVibrate());
		values.put(snooze, alarm.getSnooze());
		values.put(method, alarm.getDismissMethod());
		values.put(days, alarm.getDays());
		values.put(numberOfQuestions, alarm.getNumberOfQuestions());
		values.put(status, "enable" );
		values.put(RingtoneTitle, alarm.getRingtoneTitle());
		values.put(RingtoneURI, alarm.getRingtoneURI());
		values.put(volume,alarm.getVolume());
		values.put(confirmWakeupTime, alarm.getConfirmWakeupTime());
		values.put(autoSnoozeDuration,alarm.getAutoSnoozeDuration());
		values.put(ringtoneType,alarm.getRingtoneType());
		try
		{
			// The id goes in as a bound argument, so the text in the where clause never changes
			// with it.
			result = db.update("alarms", values, keyId+" = ? ", new String[]{id});
			Log.d("result", ""+result);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		db.close();
		return result;
	
	}
	
	/**
	 * Changes only the status column: true writes "disable" and false writes "enable"; all other
	 * settings of the row stay as they are. Returns 1 on a match, otherwise 0.
	 */
	public int disableAlarm(int alarm_id, boolean disable)
	{
		String id = String.valueOf(alarm_id);
		Log.d("mydb","disbale alarm "+id);
		SQLiteDatabase db= getWritableDatabase();
		int result = 0;
		ContentValues values = new ContentValues();
		if(disable)
		{
			Log.d("myalarm","disabled");
			values.put(status, "disable");
		}
		else
		{
			values.put(status, "enable");			
			Log.d("myalarm","enabled");
		}
		try
		{
			result = db.update("alarms", values, keyId+" = ? ", new String[]{id});
			Log.d("result", ""+result);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		db.close();
		return result;
	}	
	
	/**
	 * Removes the alarm row with this id and returns how many rows went, 1 or 0.
	 */
	public int deleteAlarm(int alarm_id)
	{
		String id = String.valueOf(alarm_id);
		Log.d("mydb","disbale alarm "+id);
		SQLiteDatabase db= getWritableDatabase();
		int result = 0;
		try
		{
			result = db.delete("alarms", keyId+" = ? ", new String[]{id});
			Log.d("result", ""+result);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		db.close();
		return result;
	}
	
	/**
	 * Marks the row "snoozing". The status texts this class writes are "enable", "disable",
	 * "snoozing" and "wakeupPending", and code reading getStatus has to compare against these
	 * exact strings.
	 */
	public int snoozeAlarm(int alarm_id)
	{
		String id = String.valueOf(alarm_id);
		Log.d("mydb","disbale alarm "+id);
		SQLiteDatabase db= getWritableDatabase();
		int result = 0;
		ContentValues values = new ContentValues();
		values.put(status, "snoozing");
		try
		{
			result = db.update("alarms", values, keyId+" = ? ", new String[]{id});
			Log.d("result", ""+result);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		db.close();
		return result;
	}

	/**
	 * Marks the row "wakeupPending" using the same bound-id update as the other status setters;
	 * returns 0 if no row matches or the update throws.
	 */
	public int confirmWakeup(int alarm_id)
	{
		String id = String.valueOf(alarm_id);
		SQLiteDatabase db= getWritableDatabase();
		int result = 0;
		ContentValues values = new ContentValues();
		values.put(status, "wakeupPending");
		try
		{
			result = db.update("alarms", values, keyId+" = ? ", new String[]{id});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		db.close();
		return result;
	}
	
	/**
	 * Deletes every row of the alarms table (a null where clause matches all rows); the questions
	 * table is left as it is.
	 */
	public void deleteRecords()
	{
		SQLiteDatabase db =getWritableDatabase();
		db.delete("alarms", null, null);
		db.close();
	}
	
	/**
	 * Builds one Alarm from the row with this id, reading columns 0 to 16 by position. Returns
	 * null when no row matches or when any step throws, so callers must check for null.
	 */
	public Alarm getAlarmDetails(int alarm_id)
	{
        SQLiteDatabase db =getReadableDatabase();
        // alarm_id is an int, so the concatenated query can only contain digits and an optional
        // minus sign.
        Cursor cursor = db.rawQuery("select * from alarms where _id = "+alarm_id, null);
        Alarm alarm=null;
        // The result is not checked: with no matching row the cursor is not on a row, the first
        // getInt below throws, and the catch turns that into a null return.
        cursor.moveToNext();
        try
        {
			alarm = new Alarm();
			alarm.setId(cursor.getInt(0));
			alarm.setLabel(cursor.getString(1));
			alarm.setHour(cursor.getInt(2));
			alarm.setMin(cursor.getInt(3));
			alarm.setStrength(cursor.getString(4));
			// Only the exact text "1" counts as vibrate on; any other text is off. A null in this
			// column makes equals throw, which also ends in a null return.
			if(cursor.getString(5).equals("1"))
				alarm.setVibrate(true);
			else
				alarm.setVibrate(false);
			alarm.setSnooze(cursor.getInt(6));
			alarm.setDismissMethod(cursor.getString(7));
			alarm.setDays(cursor.getString(8));
			alarm.setStatus(cursor.getString(9));
			alarm.setNumberOfQuestions(cursor.getInt(10));
			alarm.setRingtoneTitle(cursor.getString(11));
			alarm.setRingtoneURI(cursor.getString(12));
			alarm.setVolume(cursor.getInt(13));
			alarm.setConfirmWakeupTime(cursor.getInt(14));
			alarm.setAutoSnoozeDuration(cursor.getInt(15));
			alarm.setRingtoneType(cursor.getString(16));
			// The confirm-wakeup flag is not stored as a column; it is derived from the time,
			// where -1 means off and any other value, such as 30 or 0, means on.
			if(alarm.getConfirmWakeupTime()==-1)
			{
				alarm.setConfirmWakeup(false);
			}
			else
				alarm.setConfirmWakeup(true);
			cursor.close();			
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	alarm=null;
        }
        finally
        {
	        // Runs on both the success and the failure path, so the cursor and database are closed
	        // before returning.
	        cursor.close();
	        db.close();
        }
        return alarm;
	}
	
	/**
	 * Returns one Alarm per row, an empty list when the table is empty, and null when the query
	 * throws an SQLException, so callers must handle both empty and null.
	 */
	public ArrayList<Alarm> getAlarms()
	{
        Log.d("mydb","getAlarms");
        SQLiteDatabase db =getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from alarms", null);
        ArrayList<Alarm> alarmList =new ArrayList<Alarm>();
        try
        {
	        while(cursor.moveToNext() )
	        {
	        	
				Alarm alarm = new Alarm();
				// Only columns 0 to 12 are copied here; volume, confirm-wakeup time, auto-snooze
				// duration and ringtone type are filled only by getAlarmDetails, which callers
				// needing the full record can use with the id.
				alarm.setId(cursor.getInt(0));
				alarm.setLabel(cursor.getString(1));
				alarm.setHour(cursor.getInt(2));
				alarm.setMin(cursor.getInt(3));
				alarm.setStrength(cursor.getString(4));
				if(cursor.getString(5).equals("1"))
					alarm.setVibrate(true);
				else
					alarm.setVibrate(false);
				alarm.setSnooze(cursor.getInt(6));
				alarm.setDismissMethod(cursor.getString(7));
				alarm.setDays(cursor.getString(8));
				alarm.setStatus(cursor.getString(9));
				alarm.setNumberOfQuestions(cursor.getInt(10));
				alarm.setRingtoneTitle(cursor.getString(11));
				alarm.setRingtoneURI(cursor.getString(12));				
				// Tests the confirm-wakeup time already held by the new Alarm object, because
				// column 14 is not read in this loop.
				if(alarm.getConfirmWakeupTime()==-1)
				{
					alarm.setConfirmWakeup(false);
				}
				else
					alarm.setConfirmWakeup(true);
				// Rows are added in the order the cursor returns them; the query has no ORDER BY.
				alarmList.add(alarm);
	        }
	        
	        cursor.close();
        }
        catch(SQLException e)
        {
        	// Only SQLException is caught; any other exception leaves the method after the finally
        	// block has closed the cursor and database.
        	e.printStackTrace();
        	alarmList=null;
        }
        finally
        {
	        cursor.close();
	        db.close();
        }
        return alarmList;
	}
	
	/**
	 * Maps every question row to a Question. The type column at index 7 is not read, so the
	 * returned objects do not say whether they are math or counting. The answer is copied as a
	 * string.
	 */
	public ArrayList<Question> getQuestions()
	{
        Log.d("mydb","getQuestion");
        SQLiteDatabase db =getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from questions", null);
        ArrayList<Question> questionList =new ArrayList<Question>();
        try
        {
	        while(cursor.moveToNext() )
	        {
	        	// Logs each column of the row before mapping it.
	        	Log.d("db q",cursor.getString(1));
	        	Log.d("db a",cursor.getString(2));
	        	Log.d("db b",cursor.getString(3));
	        	Log.d("db c",cursor.getString(4));
	        	Log.d("db d",cursor.getString(5));
	        	Log.d("db e",cursor.getString(6));
				Question q = new Question();
				q.setQuestion(cursor.getString(1));
				q.setOptionA(cursor.getString(2));
				q.setOptionB(cursor.getString(3));
				q.setOptionC(cursor.getString(4));
				q.setOptionD(cursor.getString(5));
				q.setAns(cursor.getString(6));
				questionList.add(q);
	        }
        }
        catch(SQLException e)
        {
        	e.printStackTrace();
        }	
        finally
        {
	        cursor.close();
	        db.close();
        }
        return questionList;
	}

	/**
	 * Same mapping as getQuestions but only rows whose type equals the literal 'Math'. SQLite's
	 * default comparison is case-sensitive, so the Math_Question string resource used when filling
	 * the table must hold exactly this text for rows to match.
	 */
	public ArrayList<Question> getMathQuestions()
	{
        Log.d("mydb","getQuestion");
        SQLiteDatabase db =getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from questions where type = 'Math'", null);
        ArrayList<Question> questionList =new ArrayList<Question>();
        try
        {
	        while(cursor.moveToNext() )
	        {
	        	Log.d("db q",cursor.getString(1));
	        	Log.d("db a",cursor.getString(2));
	        	Log.d("db b",cursor.getString(3));
	        	Log.d("db c",cursor.getString(4));
	        	Log.d("db d",cursor.getString(5));
	        	Log.d("db e",cursor.getString(6));
				Question q = new Question();
				q.setQuestion(cursor.getString(1));
				q.setOptionA(cursor.getString(2));
				q.setOptionB(cursor.getString(3));
				q.setOptionC(cursor.getString(4));
				q.setOptionD(cursor.getString(5));
				q.setAns(cursor.getString(6));
				questionList.add(q);
	        }
        }
        catch(SQLException e)
        {
        	e.printStackTrace();
        }	
        finally
        {
	        cursor.close();
	        db.close();
        }
        return questionList;
	}
	
	/**
	 * Same as getMathQuestions with the literal 'Counting', which must equal the Counting_Question
	 * resource text exactly.
	 */
	public ArrayList<Question> getCountingQuestions()
	{
        Log.d("mydb","getQuestion");
        SQLiteDatabase db =getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from questions where type = 'Counting'", null);
        ArrayList<Question> questionList =new ArrayList<Question>();
        try
        {
	        while(cursor.moveToNext() )
	        {
	        	Log.d("db q",cursor.getString(1));
	        	Log.d("db a",cursor.getString(2));
	        	Log.d("db b",cursor.getString(3));
	        	Log.d("db c",cursor.getString(4));
	        	Log.d("db d",cursor.getString(5));
	        	Log.d("db e",cursor.getString(6));
				Question q = new Question();
				q.setQuestion(cursor.getString(1));
				q.setOptionA(cursor.getString(2));
				q.setOptionB(cursor.getString(3));
				q.setOptionC(cursor.getString(4));
				q.setOptionD(cursor.getString(5));
				q.setAns(cursor.getString(6));
				questionList.add(q);
	        }
        }
        catch(SQLException e)
        {
        	e.printStackTrace();
        }	
        finally
        {
	        cursor.close();
	        db.close();
        }
        return questionList;
	}
	
	/**
	 * Inserts 25 fixed questions from string resources, 13 typed Math (numbers 1, 2, 11 to 13, 16
	 * to 18 and 21 to 25) and 12 typed Counting (3 to 10, 14, 15, 19 and 20). In a fresh table
	 * they get ids 1 to 25 in insert order. It is called only from onCreate and does not close db,
	 * which belongs to the helper's open.
	 */
	void populateQuestionTable(SQLiteDatabase db)
	{
		//filling in questions
		Resources res = context.getResources();
		
		// Each question uses its own ContentValues, so no key from an earlier row carries over.
		ContentValues values = new ContentValues();
		values.put(question_text, res.getString(R.string.Question1));
		values.put(question_a, res.getString(R.string.Q1a));
		values.put(question_b, res.getString(R.string.Q1b));
		values.put(question_c, res.getString(R.string.Q1c));
		values.put(question_d, res.getString(R.string.Q1d));
		// The answer comes from a string resource, and the integer column stores text that reads
		// as a whole number as an integer; getString later returns it as text again.
		values.put(question_ans, res.getString(R.string.Q1ans));
		// The type is stored as the resource's text, which is what the 'Math' and 'Counting'
		// filters compare against.
		values.put(question_type, res.getString(R.string.Math_Question));
		
		// insert reports failure by returning -1 rather than throwing, and the result is ignored
		// here, so a row that fails to insert is simply missing from later queries.
		db.insert("questions", null, values);
		
		// Question 2 follows the same pattern as question 1: text, four options, answer and type.
		ContentValues values2 = new ContentValues();
		values2.put(question_text, res.getString(R.string.Question2));
		values2.put(question_a, res.getString(R.string.Q2a));
		values2.put(question_b, res.getString(R.string.Q2b));
		values2.put(question_c, res.getString(R.string.Q2c));
		values2.put(question_d, res.getString(R.string.Q2d));
		values2.put(question_ans, res.getString(R.string.Q2ans));
		values2.put(question_type, res.getString(R.string.Math_Question));
		
		db.insert("questions", null, values2);
		
		// Question 3 is the first Counting question; 3 to 10 are all typed Counting.
		ContentValues values3 = new ContentValues();
		values3.put(question_text, res.getString(R.string.Question3));
		values3.put(question_a, res.getString(R.string.Q3a));
		values3.put(question_b, res.getString(R.string.Q3b));
		values3.put(question_c, res.getString(R.string.Q3c));
		values3.put(question_d, res.getString(R.string.Q3d));
		values3.put(question_ans, res.getString(R.string.Q3ans));
		values3.put(question_type, res.getString(R.string.Counting_Question));
		
		db.insert("questions", null, values3);
		
		ContentValues values4 = new ContentValues();
		values4.put(question_text, res.getString(R.string.Question4));
		values4.put(question_a, res.getString(R.string.Q4a));
		values4.put(question_b, res.getString(R.string.Q4b));
		values4.put(question_c, res.getString(R.string.Q4c));
		values4.put(question_d, res.getString(R.string.Q4d));
		values4.put(question_ans, res.getString(R.string.Q4ans));
		values4.put(question_type, res.getString(R.string.Counting_Question));
		
		db.insert("questions", null, values4);
		
		ContentValues values5 = new ContentValues();
		values5.put(question_text, res.getString(R.string.Question5));
		values5.put(question_a, res.getString(R.string.Q5a));
		values5.put(question_b, res.getString(R.string.Q5b));
		values5.put(question_c, res.getString(R.string.Q5c));
		values5.put(question_d, res.getString(R.string.Q5d));
		values5.put(question_ans, res.getString(R.string.Q5ans));
		values5.put(question_type, res.getString(R.string.Counting_Question));
		
		db.insert("questions", null, values5);
		
		ContentValues values6 = new ContentValues();
		values6.put(question_text, res.getString(R.string.Question6));
		values6.put(question_a, res.getString(R.string.Q6a));
		values6.put(question_b, res.getString(R.string.Q6b));
		values6.put(question_c, res.getString(R.string.Q6c));
		values6.put(question_d, res.getString(R.string.Q6d));
		values6.put(question_ans, res.getString(R.string.Q6ans));
		values6.put(question_type, res.getString(R.string.Counting_Question));
		
		db.insert("questions", null, values6);
		
		ContentValues values7 = new ContentValues();
		values7.put(question_text, res.getString(R.string.Question7));
		values7.put(question_a, res.getString(R.string.Q7a));
		values7.put(question_b, res.getString(R.string.Q7b));
		values7.put(question_c, res.getString(R.string.Q7c));
		values7.put(question_d, res.getString(R.string.Q7d));
		values7.put(question_ans, res.getString(R.string.Q7ans));
		values7.put(question_type, res.getString(R.string.Counting_Question));
		
		db.insert("questions", null, values7);
		
		ContentValues values8 = new ContentValues();
		values8.put(question_text, res.getString(R.string.Question8));
		values8.put(question_a, res.getString(R.string.Q8a));
		values8.put(question_b, res.getString(R.string.Q8b));
		values8.put(question_c, res.getString(R.string.Q8c));
		values8.put(question_d, res.getString(R.string.Q8d));
		values8.put(question_ans, res.getString(R.string.Q8ans));
		values8.put(question_type, res.getString(R.string.Counting_Question));
		
		db.insert("questions", null, values8);
		
		ContentValues values9 = new ContentValues();
		values9.put(question_text, res.getString(R.string.Question9));
		values9.put(question_a, res.getString(R.string.Q9a));
		values9.put(question_b, res.getString(R.string.Q9b));
		values9.put(question_c, res.getString(R.string.Q9c));
		values9.put(question_d, res.getString(R.string.Q9d));
		values9.put(question_ans, res.getString(R.string.Q9ans));
		values9.put(question_type, res.getString(R.string.Counting_Question));
		
		db.insert("questions", null, values9);
		
		ContentValues values10 = new ContentValues();
		values10.put(question_text, res.getString(R.string.Question10));
		values10.put(question_a, res.getString(R.string.Q10a));
		values10.put(question_b, res.getString(R.string.Q10b));
		values10.put(question_c, res.getString(R.string.Q10c));
		values10.put(question_d, res.getString(R.string.Q10d));
		values10.put(question_ans, res.getString(R.string.Q10ans));
		values10.put(question_type, res.getString(R.string.Counting_Question));
		
		db.insert("questions", null, values10);
		
		// Question 11 returns to the Math type; 11 to 13 are Math.
		ContentValues values11 = new ContentValues();
		values11.put(question_text, res.getString(R.string.Question11));
		values11.put(question_a, res.getString(R.string.Q11a));
		values11.put(question_b, res.getString(R.string.Q11b));
		values11.put(question_c, res.getString(R.string.Q11c));
		values11.put(question_d, res.getString(R.string.Q11d));
		values11.put(question_ans, res.getString(R.string.Q11ans));
		values11.put(question_type, res.getString(R.string.Math_Question));
				
		db.insert("questions", null, values11);
		
		ContentValues values12 = new ContentValues();
		values12.put(question_text, res.getString(R.string.Question12));
		values12.put(question_a, res.getString(R.string.Q12a));
		values12.put(question_b, res.getString(R.string.Q12b));
		values12.put(question_c, res.getString(R.string.Q12c));
		values12.put(question_d, res.getString(R.string.Q12d));
		values12.put(question_ans, res.getString(R.string.Q12ans));
		values12.put(question_type, res.getString(R.string.Math_Question));
				
		db.insert("questions", null, values12);
		
		ContentValues values13 = new ContentValues();
		values13.put(question_text, res.getString(R.string.Question13));
		values13.put(question_a, res.getString(R.string.Q13a));
		values13.put(question_b, res.getString(R.string.Q13b));
		values13.put(question_c, res.getString(R.string.Q13c));
		values13.put(question_d, res.getString(R.string.Q13d));
		values13.put(question_ans, res.getString(R.string.Q13ans));
		values13.put(question_type, res.getString(R.string.Math_Question));
				
		db.insert("questions", null, values13);	
		
		// Questions 14 and 15 are Counting.
		ContentValues values14 = new ContentValues();
		values14.put(question_text, res.getString(R.string.Question14));
		values14.put(question_a, res.getString(R.string.Q14a));
		values14.put(question_b, res.getString(R.string.Q14b));
		values14.put(question_c, res.getString(R.string.Q14c));
		values14.put(question_d, res.getString(R.string.Q14d));
		values14.put(question_ans, res.getString(R.string.Q14ans));
		values14.put(question_type, res.getString(R.string.Counting_Question));
				
		db.insert("questions", null, values14);
		
		ContentValues values15 = new ContentValues();
		values15.put(question_text, res.getString(R.string.Question15));
		values15.put(question_a, res.getString(R.string.Q15a));
		values15.put(question_b, res.getString(R.string.Q15b));
		values15.put(question_c, res.getString(R.string.Q15c));
		values15.put(question_d, res.getString(R.string.Q15d));
		values15.put(question_ans, res.getString(R.string.Q15ans));
		values15.put(question_type, res.getString(R.string.Counting_Question));
				
		db.insert("questions", null, values15);	
		
		// Questions 16 to 18 are Math.
		ContentValues values16 = new ContentValues();
		values16.put(question_text, res.getString(R.string.Question16));
		values16.put(question_a, res.getString(R.string.Q16a));
		values16.put(question_b, res.getString(R.string.Q16b));
		values16.put(question_c, res.getString(R.string.Q16c));
		values16.put(question_d, res.getString(R.string.Q16d));
		values16.put(question_ans, res.getString(R.string.Q16ans));
		values16.put(question_type, res.getString(R.string.Math_Question));
				
		db.insert("questions", null, values16);
		
		ContentValues values17 = new ContentValues();
		values17.put(question_text, res.getString(R.string.Question17));
		values17.put(question_a, res.getString(R.string.Q17a));
		values17.put(question_b, res.getString(R.string.Q17b));
		values17.put(question_c, res.getString(R.string.Q17c));
		values17.put(question_d, res.getString(R.string.Q17d));
		values17.put(question_ans, res.getString(R.string.Q17ans));
		values17.put(question_type, res.getString(R.string.Math_Question));

		db.insert("questions", null, values17);
		
		ContentValues values18 = new ContentValues();
		values18.put(question_text, res.getString(R.string.Question18));
		values18.put(question_a, res.getString(R.string.Q18a));
		values18.put(question_b, res.getString(R.string.Q18b));
		values18.put(question_c, res.getString(R.string.Q18c));
		values18.put(question_d, res.getString(R.string.Q18d));
		values18.put(question_ans, res.getString(R.string.Q18ans));
		values18.put(question_type, res.getString(R.string.Math_Question));

		db.insert("questions", null, values18);
		
		// Questions 19 and 20 are Counting.
		ContentValues values19 = new ContentValues();
		values19.put(question_text, res.getString(R.string.Question19));
		values19.put(question_a, res.getString(R.string.Q19a));
		values19.put(question_b, res.getString(R.string.Q19b));
		values19.put(question_c, res.getString(R.string.Q19c));
		values19.put(question_d, res.getString(R.string.Q19d));
		values19.put(question_ans, res.getString(R.string.Q19ans));
		values19.put(question_type, res.getString(R.string.Counting_Question));
		db.insert("questions", null, values19);
		
		ContentValues values20 = new ContentValues();
		values20.put(question_text, res.getString(R.string.Question20));
		values20.put(question_a, res.getString(R.string.Q20a));
		values20.put(question_b, res.getString(R.string.Q20b));
		values20.put(question_c, res.getString(R.string.Q20c));
		values20.put(question_d, res.getString(R.string.Q20d));
		values20.put(question_ans, res.getString(R.string.Q20ans));
		values20.put(question_type, res.getString(R.string.Counting_Question));
		db.insert("questions", null, values20);
		
		// Questions 21 to 25 are all Math.
		ContentValues values21 = new ContentValues();
		values21.put(question_text, res.getString(R.string.Question21));
		values21.put(question_a, res.getString(R.string.Q21a));
		values21.put(question_b, res.getString(R.string.Q21b));
		values21.put(question_c, res.getString(R.string.Q21c));
		values21.put(question_d, res.getString(R.string.Q21d));
		values21.put(question_ans, res.getString(R.string.Q21ans));
		values21.put(question_type, res.getString(R.string.Math_Question));
		db.insert("questions", null, values21);
		
		ContentValues values22 = new ContentValues();
		values22.put(question_text, res.getString(R.string.Question22));
		values22.put(question_a, res.getString(R.string.Q22a));
		values22.put(question_b, res.getString(R.string.Q22b));
		values22.put(question_c, res.getString(R.string.Q22c));
		values22.put(question_d, res.getString(R.string.Q22d));
		values22.put(question_ans, res.getString(R.string.Q22ans));
		values22.put(question_type, res.getString(R.string.Math_Question));
		db.insert("questions", null, values22);
		
		ContentValues values23 = new ContentValues();
		values23.put(question_text, res.getString(R.string.Question23));
		values23.put(question_a, res.getString(R.string.Q23a));
		values23.put(question_b, res.getString(R.string.Q23b));
		values23.put(question_c, res.getString(R.string.Q23c));
		values23.put(question_d, res.getString(R.string.Q23d));
		values23.put(question_ans, res.getString(R.string.Q23ans));
		values23.put(question_type, res.getString(R.string.Math_Question));
		db.insert("questions", null, values23);
		
		ContentValues values24 = new ContentValues();
		values24.put(question_text, res.getString(R.string.Question24));
		values24.put(question_a, res.getString(R.string.Q24a));
		values24.put(question_b, res.getString(R.string.Q24b));
		values24.put(question_c, res.getString(R.string.Q24c));
		values24.put(question_d, res.getString(R.string.Q24d));
		values24.put(question_ans, res.getString(R.string.Q24ans));
		values24.put(question_type, res.getString(R.string.Math_Question));
		db.insert("questions", null, values24);
		
		// The last insert; once it returns, onCreate finishes and the helper records version 1 in
		// the file.
		ContentValues values25 = new ContentValues();
		values25.put(question_text, res.getString(R.string.Question25));
		values25.put(question_a, res.getString(R.string.Q25a));
		values25.put(question_b, res.getString(R.string.Q25b));
		values25.put(question_c, res.getString(R.string.Q25c));
		values25.put(question_d, res.getString(R.string.Q25d));
		values25.put(question_ans, res.getString(R.string.Q25ans));
		values25.put(question_type, res.getString(R.string.Math_Question));		
		db.insert("questions", null, values25);
	}

}
