package zalretra.mobilehealer;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Regex;

public class trendhelp {
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * The trend value of the chosen healing: the number after "_zz" in main._strval, so
 * "general_healing_zz35853" gives 35853 and "Select_Healing_zz0" gives 0.
 */
public static int  _gettrendval(anywheresoftware.b4a.BA ba) throws Exception{
String[] _parts = Regex.Split("_zz", main._strval);
if (true) return (int)(BA.ObjectToNumber(_parts[_parts.length-1]));
return 0;
}
}
