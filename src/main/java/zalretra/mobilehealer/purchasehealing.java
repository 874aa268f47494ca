/*
 * Holds only an empty process-globals sub and a mostCurrent slot.
 */
package zalretra.mobilehealer;

public class purchasehealing {
public static purchasehealing mostCurrent;
public static String  _process_globals() throws Exception{
return "";
}
}
