/*
 * Holds only an empty process-globals sub and a mostCurrent slot.
 */
package zalretra.mobilehealer;

public class choosetrend {
public static choosetrend mostCurrent;
public static String  _process_globals() throws Exception{
return "";
}
}
