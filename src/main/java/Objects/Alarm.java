/*
 * Holds one alarm's settings as plain fields and turns some of them into display text. Status,
 * repeat days, volume and confirm-wakeup are stored as raw values and read back as labels by the
 * time, repeat-day, volume and confirm-wakeup display methods. The status checks compare against
 * the string constants declared at the top. So status must hold one of those strings, and it must
 * be set before any of the is* checks is called.
 */
package Objects;

public class Alarm {
	public static final String RINGTONE_TITLE_DEFAULT="Default";
	
	// status
	public static final String ALARM_STATUS_ENABLE="enable";
	public static final String ALARM_STATUS_DISABLE="disable";
	public static final String ALARM_STATUS_SNOOZING="snoozing";
	public static final String ALARM_STATUS_WAKEUP_PENDING="wakeupPending";
	//ringtone
	public static final String ALARM_RINGTONE_CUSTOM="customRingtone";
	public static final String ALARM_RINGTONE_DEFAULT="defaultRingtone";
	
	//volume
	public static final String ALARM_VOLUME_DEFAULT="Default";
	public static final String ALARM_VOLUME_MUTE="Mute";
	
	// strength 
	public static final String STRENGTH_HIGH="High";
	public static final String STRENGTH_MEDIUM="Medium";
	public static final String STRENGTH_LOW="Low";
	public static final String STRENGTH_CUSTOMISE="Customise";
	
	// repeat
	public static final  String ALARM_REPEAT_ONCE="Once";
	
	// Dismiss Method
	public static final String ALARM_METHOD_NO_QUESTION="No Method";
	public static final String ALARM_METHOD_MATH_QUESTIONS="Math Questions";
	public static final String ALARM_METHOD_CAPTCHA="Captcha Writing";
	public static final String ALARM_METHOD_COUNTING_QUESTIONS="Counting Questions";
	
	// ConfirmWakeup
		public static final String ALARM_CONFIRM_WAKEUP_OFF="Off";
	
	// strength specific
	public static final String ALARM_STRENGTH_HIGH="high";
	private int id;
	private String label;
	private String dismissMethod;
	private int numberOfQuestions = 0;
	private int hour;
	private int min;
	/**
	 * Either ALARM_REPEAT_ONCE or seven flag characters, Monday first, where '1' marks a day the
	 * alarm repeats on.
	 */
	private String days;
	private boolean vibrate;
	private String ringtoneType;
	private String ringtoneTitle;
	private String ringtoneURI;
	private String status;
	private String strength;
	/**
	 * A percentage starting at 100; getDisplayVolume also treats -1 as the default level and 0 as
	 * mute.
	 */
	private int volume = 100;
	private int snooze;
	private boolean confirmWakeup;
	private int autoSnoozeDuration;
	public boolean getVibrate() {
		
		return vibrate;
	}
	
	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}
	public void setDisable(boolean disable){
		
	}
	
	public String getRingtoneType() {
		return ringtoneType;
	}
	public void setRingtoneType(String ringtoneType) {
		this.ringtoneType = ringtoneType;
	}
	/**
	 * A null title reads back as RINGTONE_TITLE_DEFAULT, so this getter never returns null.
	 */
	public String getRingtoneTitle() {
		if(ringtoneTitle==null){
			return RINGTONE_TITLE_DEFAULT;
		}
		return ringtoneTitle;
	}
	public void setRingtoneTitle(String ringtoneTitle) {
		this.ringtoneTitle = ringtoneTitle;
	}
	public String getRingtoneURI() {
		return ringtoneURI;
	}
	public void setRingtoneURI(String ringtoneURI) {
		this.ringtoneURI = ringtoneURI;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getNumberOfQuestions() {
		return numberOfQuestions;
	}
	public void setNumberOfQuestions(int numberOfQuestions) {
		this.numberOfQuestions = numberOfQuestions;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public int getHour() {
		return hour;
	}
	public void setHour(int hour) {
		this.hour = hour;
	}
	public int getMin() {
		return min;
	}
	public void setMin(int min) {
		this.min = min;
	}
	public String getStrength() {
		return strength;
	}
	public void setStrength(String strength) {
		this.strength = strength;
	}
	public int getSnooze() {
		return snooze;
	}
	public void setSnooze(int snooze) {
		this.snooze = snooze;
	}
	public String getDismissMethod() {
		return dismissMethod;
	}
	public void setDismissMethod(String dismissMethod) {
		this.dismissMethod = dismissMethod;
	}
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	/**
	 * Requires status to be set, since equals is called on it directly; the same holds for the two
	 * checks below.
	 */
	public boolean isDisabled() {
		if(status.equals(ALARM_STATUS_DISABLE))
		return true;
		else return false;
	}
	public boolean isSnoozing() {
		if(status.equals(ALARM_STATUS_SNOOZING))
		return true;
		else return false;
	}
	public boolean isWakeupPending() {
		if(status.equals(ALARM_STATUS_WAKEUP_PENDING))
		return true;
		else return false;
	}
	/**
	 * Formats the 24-hour hour and min as 12-hour text with a zero-padded minute. For example,
	 * hour 0 with min 5 gives "12:05 Am", hour 12 keeps "12" with Pm, and hour 15 with min 30
	 * gives "3:30 Pm".
	 */
	public String getTimeString(){
		String minute="";
		if(min<10){
			minute="0"+min;
		}
		else
		{
			minute=""+min;
		}
		
		if(hour<12){
			if(hour==0)
			return "12:"+minute+" "+"Am";
			else
			return hour+":"+minute+" "+"Am";
		}
		else {
			if(hour==12)
			return "12:"+minute+" "+"Pm";
			else
			return (hour%12)+":"+minute+" "+"Pm";
		}
	}
	public int getVolume() {
		return volume;
	}
	public void setVolume(int volume) {
		this.volume = volume;
	}
	/**
	 * Only -1 and 0 get words; any other volume shows as a percentage, e.g. 80 gives "80 %".
	 */
	public String getDisplayVolume() {
		if(volume==-1)
		{
			return "Default";
		}
		else if(volume==0)
			return "Mute";
		
		return this.volume+" %"; 
	}
	/**
	 * Requires days to be set; "1111111" is reported as "Everyday" before any per-day work.
	 */
	public String getDisplayRepeatingDays() {
		if(days.equals(ALARM_REPEAT_ONCE)){
			return "Once";
		}
		else if(days.equals("1111111")){
			return "Everyday";
		}
		else {
			// Builds a list of day names, each followed by a comma. For example, "1010000" gives
			// "Mon,Wed," before the trim below.
			String s="";
			if(days.charAt(0)=='1'){
				s=s+"Mon,";
			}
			if(days.charAt(1)=='1'){
				s=s+"Tue,"; 
			}
			if(days.charAt(2)=='1'){
				s=s+"Wed,";
			}
			if(days.charAt(3)=='1'){
				s=s+"Thu,";
			}
			if(days.charAt(4)=='1'){
				s=s+"Fri,";
			}
			if(days.charAt(5)=='1'){
				s=s+"Sat,";
			}
			if(days.charAt(6)=='1'){
				s=s+"Sun,";
			}
			// Drops the trailing comma. This needs at least one '1' in days; otherwise s is empty
			// and the cut cannot be made.
			s=s.substring(0,s.length()-1);
			return s;
		}
	}
	public boolean isConfirmWakeup() {
		return confirmWakeup;
	}
	/**
	 * When on, shows the delay from confirmWakeupTime with a leading space, e.g. 5 gives " After 5
	 * min".
	 */
	public String getDisplayConfirmWakeup(){
		if(confirmWakeup){
			return   " After "+confirmWakeupTime+" min";
			
		}
	 else
		return ALARM_CONFIRM_WAKEUP_OFF;
	}
	
	public void setConfirmWakeup(boolean confirmWakeup) {
		this.confirmWakeup = confirmWakeup;
	}
	public int getConfirmWakeupTime() {
		return confirmWakeupTime;
	}
	public void setConfirmWakeupTime(int confirmWakeupTime) {
		this.confirmWakeupTime = confirmWakeupTime;
	}
	/**
	 * Minutes shown by getDisplayConfirmWakeup, which reads it only when confirmWakeup is true.
	 */
	private int confirmWakeupTime;
	public int getAutoSnoozeDuration() {
		return autoSnoozeDuration;
	}
	public void setAutoSnoozeDuration(int autoSnoozeDuration) {
		this.autoSnoozeDuration = autoSnoozeDuration;
	}
	
	
}
