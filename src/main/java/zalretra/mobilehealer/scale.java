/*
 * Holds only an empty process-globals sub, which returns an empty string.
 */
package zalretra.mobilehealer;

public class scale {
public static String  _process_globals() throws Exception{
return "";
}
}
