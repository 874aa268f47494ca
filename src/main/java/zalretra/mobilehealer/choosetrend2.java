/*
 * Lists every catalogue healing that utils._ispurchased reports as owned. A tap stores the
 * healing's catalogue index in main._intindex and its full name in main._strval, then finishes.
 * Startup builds one process BA per process and a new activity BA per instance. It then raises
 * "globals" to create the list wrapper before "activity_create" fills it.
 */
package zalretra.mobilehealer;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;

/**
 * Select Healing: lists the purchased healings; picking one makes it main's chosen healing.
 */
public class choosetrend2 extends Activity implements B4AActivity{
	public static choosetrend2 mostCurrent;
	static boolean isFirst = true;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    public ListViewWrapper _lvhealings = null;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "zalretra.mobilehealer", "zalretra.mobilehealer.choosetrend2");
			processBA.loadHtSubs(this.getClass());
		}
		mostCurrent = this;
		BALayout layout = new BALayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, processBA, "zalretra.mobilehealer", "zalretra.mobilehealer.choosetrend2");
		_activity = new ActivityWrapper(activityBA, "activity");
		main.initializeProcessGlobals();
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
	}
	@Override
	public void onPause() {
		super.onPause();
		mostCurrent = null;
	}
    public static Class<?> getObject() {
		return choosetrend2.class;
	}

public static String  _process_globals() throws Exception{
return "";
}
public static String  _globals() throws Exception{
mostCurrent._lvhealings = new ListViewWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._lvhealings.Initialize(mostCurrent.activityBA, "lvHealings");
for (int i = 0; i < main._healingnames.length; i++) {
if (utils._ispurchased(mostCurrent.activityBA, main._healingnames[i])) {
// The row value is the catalogue index i, not the name, and the second line joins the description
// and the instructions as they stand.
mostCurrent._lvhealings.AddTwoLines2(Regex.Split("_zz", main._healingnames[i])[0], main._healingvalues[i] + main._healinginstructions[i], i);
 };
 }
mostCurrent._activity.AddView(mostCurrent._lvhealings.getObject(), 0, 0, -1, -1);
return "";
}
public static String  _lvhealings_itemclick(int _position, Object _value) throws Exception{
// ObjectToNumber turns the boxed int back into a double, which is cast to int. Row value 0 picks
// "general_healing_zz35853", from which trendhelp reads 35853.
main._intindex = (int)(BA.ObjectToNumber(_value));
main._strval = main._healingnames[main._intindex];
mostCurrent._activity.Finish();
return "";
}
}
