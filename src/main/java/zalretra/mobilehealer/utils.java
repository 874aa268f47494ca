/*
 * Builds and queries an in-memory catalogue of healings held in parallel static arrays on main,
 * and reads device identifiers. _build_trend_list fills index-aligned name, description,
 * instruction and purchased-flag entries for 29 healings. _ispurchased answers by scanning
 * main._purchaseditems, while _update_purchased_list copies that list into the flag array. Both
 * match on the name strings, so _build_trend_list has to run first, and _update_purchased_list has
 * to follow it because every rebuild sets entries 1 to 28 back to not purchased. The remaining
 * methods read the device serial or Android id and the Wi-Fi MAC address through reflection,
 * without touching the catalogue.
 */
package zalretra.mobilehealer;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.phone.Phone;

/**
 * Every method is static and takes the BA context first, working on static arrays and the list
 * held by main rather than on instance fields.
 */
public class utils {
public Common __c = null;
public main _main = null;
public trendhelp _trendhelp = null;
public choosetrend _choosetrend = null;
public purchasehealing _purchasehealing = null;
public choosetrend2 _choosetrend2 = null;
public buyhealing _buyhealing = null;
public scale _scale = null;
public imagekeep _imagekeep = null;

private static utils mostCurrent = new utils();
/**
 * Always throws, so callers cannot obtain a module object this way.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Declares no globals and returns an empty string.
 */
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Performs no setup, so none of the methods below depend on it having been called.
 */
public static String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
return "";
}
/**
 * Returns the constant true; it supplies the purchased-flag values and the positive results of
 * _ispurchased.
 */
public static boolean  _alwaystrue(anywheresoftware.b4a.BA ba) throws Exception{
if (true) return true;
return false;
}
/**
 * Returns the constant false; it supplies the locked flags and the negative results of
 * _ispurchased.
 */
public static boolean  _alwaysfalse(anywheresoftware.b4a.BA ba) throws Exception{
if (true) return false;
return false;
}
/**
 * Writes indices 0 to 28 of four arrays, and each index describes one healing across all of them.
 * Each array must have at least 29 slots, or an ArrayIndexOutOfBoundsException stops the fill
 * partway and leaves the earlier entries written. Returns an empty string.
 */
public static String  _build_trend_list(anywheresoftware.b4a.BA ba) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("in build Trend List");
// Entry 0 is the free healing and starts out purchased; all others start locked.
main._healingnames[(int) (0)] = /*String*/ ("general_healing_zz35853");
main._healingvalues[(int) (0)] = /*String*/ ("Sends general Healing energy and vitality.");
// Every instruction text here begins with a space.
main._healinginstructions[(int) (0)] = /*String*/ (" Hold phone in hands and stare at screen for as long as is comfortable.");
main._healingpurchased[(int) (0)] = _alwaystrue(ba);
main._healingnames[(int) (1)] = /*String*/ ("migraine_relief_zz30324");
main._healingvalues[(int) (1)] = /*String*/ ("Relieves Pain and tension associated with Migrane/Headache.");
main._healinginstructions[(int) (1)] = /*String*/ (" Hold phone in hands and stare at screen for as long as is comfortable.");
// From this entry on, every flag is set to false regardless of its previous value, which discards
// any state that _update_purchased_list set earlier.
main._healingpurchased[(int) (1)] = _alwaysfalse(ba);
main._healingnames[(int) (2)] = /*String*/ ("weight_loss_zz62453");
main._healingvalues[(int) (2)] = /*String*/ ("Helps you to loose weight at a safe healthy rate.");
main._healinginstructions[(int) (2)] = /*String*/ (" Must be run every day for a Month while in bed, just before falling asleep. Hold phone in hands and stare at screen for as long as is comfortable.");
main._healingpurchased[(int) (2)] = _alwaysfalse(ba);
main._healingnames[(int) (3)] = /*String*/ ("back_pain_zz41705");
main._healingvalues[(int) (3)] = /*String*/ ("Helps with Back pain and strain.");
main._healinginstructions[(int) (3)] = /*String*/ (" Hold phone in hands and stare at screen for as long as is comfortable.");
main._healingpurchased[(int) (3)] = _alwaysfalse(ba);
main._healingnames[(int) (4)] = /*String*/ ("joint_pain_zz45486");
main._healingvalues[(int) (4)] = /*String*/ ("Helps with Joint pain and strain.");
main._healinginstructions[(int) (4)] = /*String*/ (" Hold phone in hands and stare at screen for as long as is comfortable.");
main._healingpurchased[(int) (4)] = _alwaysfalse(ba);
main._healingnames[(int) (5)] = /*String*/ ("plant_growth_zz34523");
main._healingvalues[(int) (5)] = /*String*/ ("Helps Plant to grow strong and healthy.");
main._healinginstructions[(int) (5)] = /*String*/ (" Hold phone in hands and stare at screen for as long as is comfortable.");
main._healingpurchased[(int) (5)] = _alwaysfalse(ba);
main._healingnames[(int) (6)] = /*String*/ ("plant_protection_zz25878");
main._healingvalues[(int) (6)] = /*String*/ ("Protects plant from pests, parasites, blight.");
main._healinginstructions[(int) (6)] = /*String*/ (" Hold phone in hands and stare at screen for as long as is comfortable.");
main._healingpurchased[(int) (6)] = _alwaysfalse(ba);
main._healingnames[(int) (7)] = /*String*/ ("pet_health_zz30476");
main._healingvalues[(int) (7)] = /*String*/ ("Gives the Pet strength, vitality and health.");
main._healinginstructions[(int) (7)] = /*String*/ (" Hold phone in hands and stare at screen for as long as is comfortable.");
main._healingpurchased[(int) (7)] = _alwaysfalse(ba);
main._healingnames[(int) (8)] = /*String*/ ("pet_protection_zz30058");
main._healingvalues[(int) (8)] = /*String*/ ("Protects the pet from pests, flees, ticks and viruses etc..");
main._healinginstructions[(int) (8)] = /*String*/ (" Hold phone in hands and stare at screen for as long as is comfortable.");
main._healingpurchased[(int) (8)] = _alwaysfalse(ba);
main._healingnames[(int) (9)] = /*String*/ ("insomnia_relief_zz61351");
main._healingvalues[(int) (9)] = /*String*/ ("Helps you to go to sleep if suffering from Insomnia or sleep problems.");
main._healinginstructions[(int) (9)] = /*String*/ (" Run before bed time or while in bed before sleeping. Hold phone in hands and stare at screen for as long as possible.");
main._healingpurchased[(int) (9)] = _alwaysfalse(ba);
main._healingnames[(int) (10)] = /*String*/ ("energy_boost_zz42009");
main._healingvalues[(int) (10)] = /*String*/ ("Provides an Energy boost or Pick-me-up if feeling down or tired.");
main._healinginstructions[(int) (10)] = /*String*/ (" Hold phone in hands and stare at screen for as long as is comfortable.");
main._healingpurchased[(int) (10)] = _alwaysfalse(ba);
main._healingnames[(int) (11)] = /*String*/ ("muscle_ache_zz51471");
main._healingvalues[(int) (11)] = /*String*/ ("Relaxes the Muscles and relieves their aches pains.");
main._healinginstructions[(int) (11)] = /*String*/ (" Hold phone in hands and stare at screen for as long as is comfortable.");
main._healingpurchased[(int) (11)] = _alwaysfalse(ba);
main._healingnames[(int) (12)] = /*String*/ ("depression_relief_zz60971");
main._healingvalues[(int) (12)] = /*String*/ ("Provides relief from the symptoms of Depression.");
main._healinginstructions[(int) (12)] = /*String*/ (" Run as often as is necessary. Hold phone in hands and stare at screen for as long as is comfortable.");
main._healingpurchased[(int) (12)] = _alwaysfalse(ba);
main._healingnames[(int) (13)] = /*String*/ ("stress_relief_zz57722");
main._healingvalues[(int) (13)] = /*String*/ ("Provides relief from the symptoms of Stress.");
main._healinginstructions[(int) (13)] = /*String*/ (" Run whenever you feel stressed out. Hold phone in hands and stare at screen for as long as is comfortable.");
main._healingpurchased[(int) (13)] = _alwaysfalse(ba);
main._healingnames[(int) (14)] = /*String*/ ("congestion_relief_zz59033");
main._healingvalues[(int) (14)] = /*String*/ ("Provides relief from the symptoms of Congestion.");
main._healinginstructions[(int) (14)] = /*String*/ (" Run as often as is necessary. Hold phone in hands and stare at screen for as long as is comfortable. You can also bring the phone close to your nose.");
main._healingpurchased[(int) (14)] = _alwaysfalse(ba);
main._healingnames[(int) (15)] = /*String*/ ("allergy_relief_zz80028");
main._healingvalues[(int) (15)] = /*String*/ ("Provides relief from the symptoms of an allergic reaction to any substance.");
main._healinginstructions[(int) (15)] = /*String*/ (" Run as often as is necessary. Hold phone in hands and stare at screen for as long as is comfortable. You can place the phone on your body for as long as you want while the healing is running.");
main._healingpurchased[(int) (15)] = _alwaysfalse(ba);
main._healingnames[(int) (16)] = /*String*/ ("pest_control_zz59052");
main._healingvalues[(int) (16)] = /*String*/ ("Keeps pests at bay from any area that you whish to protect.");
main._healinginstructions[(int) (16)] = /*String*/ (" Run every day until pests are in control. Hold phone in hands and stare at screen for as long as is comfortable and think of the area you whish to protect. Use a picture of the pest you want protection from.");
main._healingpurchased[(int) (16)] = _alwaysfalse(ba);
main._healingnames[(int) (17)] = /*String*/ ("increase_confidence_zz74328");
main._healingvalues[(int) (17)] = /*String*/ ("Provides a confidence boost in difficult situations.");
main._healinginstructions[(int) (17)] = /*String*/ (" Run before and during a situation/event in which you need to be confident. Hold phone in hands and stare at screen for as long as is comfortable, then place phone in pocket during event.");
main._healingpurchased[(int) (17)] = _alwaysfalse(ba);
main._healingnames[(int) (18)] = /*String*/ ("testosterone_boost_zz78983");
main._healingvalues[(int) (18)] = /*String*/ ("Provides boost in testosterone levels for physical activity.");
main._healinginstructions[(int) (18)] = /*String*/ (" Run for at least 10 minutes (preferably 30 mins) before physical activity. Hold phone in hands and stare at screen for as long as is comfortable then place phone on body for 10 to 30 minutes.");
main._healingpurchased[(int) (18)] = _alwaysfalse(ba);
main._healingnames[(int) (19)] = /*String*/ ("chakra_balance_zz86773");
main._healingvalues[(int) (19)] = /*String*/ ("Balances the Chakras for optimum emotional and physical well being.");
main._healinginstructions[(int) (19)] = /*String*/ (" Run every day or whenever needed. Hold phone in hands and stare at screen for a few minutes then place phone screen on or near each of the 7 main chakras for a minute each.");
main._healingpurchased[(int) (19)] = _alwaysfalse(ba);
main._healingnames[(int) (20)] = /*String*/ ("memory_booster_zz93005");
main._healingvalues[(int) (20)] = /*String*/ ("Boosts memory storage and recall capability. Useful during exams.");
main._healinginstructions[(int) (20)] = /*String*/ (" Run every day or whenever needed. Hold phone in hands and stare at screen for a few minutes then place phone screen on or near the forehead.");
main._healingpurchased[(int) (20)] = _alwaysfalse(ba);
main._healingnames[(int) (21)] = /*String*/ ("inflammation_reducer_zz71269");
main._healingvalues[(int) (21)] = /*String*/ ("Helps reduce inflammation in the body.");
main._healinginstructions[(int) (21)] = /*String*/ (" Run every day until inflammation subsides. Hold phone in hands and stare at screen for a few minutes then place phone screen on area of body with inflammation.");
main._healingpurchased[(int) (21)] = _alwaysfalse(ba);
main._healingnames[(int) (22)] = /*String*/ ("epilepsy_control_zz96995");
main._healingvalues[(int) (22)] = /*String*/ ("Can help manage or reduce occurrence of epileptic episodes.");
main._healinginstructions[(int) (22)] = /*String*/ (" Run every day or whenever needed. Hold phone in hands and stare at screen for a few minutes then lie down and place phone screen near the crown part of head. *Note* do not stare at screen if flashing images causes seizures.");
main._healingpurchased[(int) (22)] = _alwaysfalse(ba);
main._healingnames[(int) (23)] = /*String*/ ("bloating_relief_zz85823");
main._healingvalues[(int) (23)] = /*String*/ ("Reduces bloating and provides relief from it's symptoms.");
main._healinginstructions[(int) (23)] = /*String*/ (" Run whenever needed to control bloating. Hold phone in hands and stare at screen for a few minutes then place phone screen on stomach for as long as necessary.");
main._healingpurchased[(int) (23)] = _alwaysfalse(ba);
main._healingnames[(int) (24)] = /*String*/ ("emf_protection_zz82194");
main._healingvalues[(int) (24)] = /*String*/ ("Provides protection against the harmful effects of EMF.");
main._healinginstructions[(int) (24)] = /*String*/ (" Run once a day or when feeling the effects of EMF. Hold phone in hands and stare at screen for as long as is comfortable, then place phone in pocket or on body for as long as is needed.");
main._healingpurchased[(int) (24)] = _alwaysfalse(ba);
main._healingnames[(int) (25)] = /*String*/ ("bloodpressure_control_zz107179");
main._healingvalues[(int) (25)] = /*String*/ ("Helps to control and normalize blood pressure level.");
main._healinginstructions[(int) (25)] = /*String*/ (" Run once a day or when you need to control your blood pessure. Hold phone in hands and stare at screen for as long as is comfortable, then place phone in the middle of your chest and focus your attention on your Heart for 30 minutes.");
main._healingpurchased[(int) (25)] = _alwaysfalse(ba);
main._healingnames[(int) (26)] = /*String*/ ("heart_arrhythmia_zz138719");
main._healingvalues[(int) (26)] = /*String*/ ("Helps to normalize irregular Heart beat and control symptoms.");
main._healinginstructions[(int) (26)] = /*String*/ (" Run once a day. Hold phone in hands and stare at screen for as long as is comfortable, then place phone on your Heart and focus your attention on your Heart and it's beat for as long as is needed.");
main._healingpurchased[(int) (26)] = _alwaysfalse(ba);
main._healingnames[(int) (27)] = /*String*/ ("anxiety_relief_zz145540");
main._healingvalues[(int) (27)] = /*String*/ ("Can help to control Anxiety/Panic Attacks and its symptoms.");
main._healinginstructions[(int) (27)] = /*String*/ (" Run once a day or when feeling the onset of an attack. Hold phone in hands and stare at screen for as long as is comfortable, then lie down, place phone on your forehead and focus your attention on your Heart for as long as is needed.");
main._healingpurchased[(int) (27)] = _alwaysfalse(ba);
main._healingnames[(int) (28)] = /*String*/ ("diabetes_control_zz93860");
main._healingvalues[(int) (28)] = /*String*/ ("Can help to control diabetes and its symptoms.");
main._healinginstructions[(int) (28)] = /*String*/ (" Run once a day. Hold phone in hands and stare at screen for as long as is comfortable, then place phone on your stomach near your navel for 30 minutes.");
main._healingpurchased[(int) (28)] = _alwaysfalse(ba);
// Each array now holds 29 filled entries, indices 0 to 28.
anywheresoftware.b4a.keywords.Common.Log("end of build trend list");
return "";
}
/**
 * Decides from main._purchaseditems rather than the flag array, so the result holds even before
 * _update_purchased_list runs, but the first comparison needs _healingnames[0] set by
 * _build_trend_list. A null code throws NullPointerException, because equals is called on it.
 * Example: code "weight_loss_zz62453" with list ["back_pain_zz41705", "weight_loss_zz62453"] fails
 * at i=0, matches at i=1 and returns true.
 */
public static boolean  _ispurchased(anywheresoftware.b4a.BA ba,String _healingcode) throws Exception{
// The first healing is always available.
if ((_healingcode).equals(main._healingnames[(int) (0)])) { 
if (true) return _alwaystrue(ba);
 }else {
// An empty purchase list gives false without scanning.
if (main._purchaseditems.getSize()!=0) { 
{
final int step5 = 1;
final int limit5 = (int) (main._purchaseditems.getSize()-1);
// The step is fixed at 1, so the condition reduces to i <= size-1 and visits each list index once,
// in order.
for (int i = (int) (0) ; (step5 > 0 && i <= limit5) || (step5 < 0 && i >= limit5); i = ((int)(0 + i + step5)) ) {
// Each item is converted to its string form and compared case-sensitively, so "Back_Pain_zz41705"
// would not match.
if (BA.ObjectToString(main._purchaseditems.Get(i)).equals(_healingcode)) { 
if (true) return _alwaystrue(ba);
 };
 }
};
// Reached only when the whole list was scanned without a match.
if (true) return _alwaysfalse(ba);
 }else {
if (true) return _alwaysfalse(ba);
 };
 };
// Every branch above returns first, so this value is never produced.
return false;
}
/**
 * Sets the flag to true for each healing whose name appears in main._purchaseditems, and never
 * clears a flag. Flags only become true here; names not in the table are skipped silently, and
 * duplicate list entries set the same flag again. Must run after _build_trend_list, since that
 * method resets the flags.
 */
public static String  _update_purchased_list(anywheresoftware.b4a.BA ba) throws Exception{
String _trendname = "";
anywheresoftware.b4a.keywords.Common.Log("in update purchased list");
// Logs the list size before matching, which helps show whether an empty list or unmatched names
// left the flags unchanged.
anywheresoftware.b4a.keywords.Common.Log("num of purchased healings = "+BA.NumberToString(main._purchaseditems.getSize()));
// With an empty list nothing changes, and entries 1 to 28 keep whatever flags they already have.
if (main._purchaseditems.getSize()!=0) { 
{
final int step3 = 1;
final int limit3 = (int) (main._purchaseditems.getSize()-1);
for (int i = (int) (0) ; (step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3); i = ((int)(0 + i + step3)) ) {
// Holds the current purchased name while the inner loop searches the table for it.
_trendname = BA.ObjectToString(main._purchaseditems.Get(i));
// Entry 0 is always purchased, so the search starts at 1.
{
final int step6 = 1;
// The bound comes from the array length rather than the fixed 29, so it covers whatever size main
// allocated.
final int limit6 = (int) (main._healingnames.length-1);
for (int a = (int) (1) ; (step6 > 0 && a <= limit6) || (step6 < 0 && a >= limit6); a = ((int)(0 + a + step6)) ) {
// A list entry equal to the entry 0 name never matches here, which leaves that flag as
// _build_trend_list set it.
if ((_trendname).equals(main._healingnames[a])) { 
main._healingpurchased[a] = _alwaystrue(ba);
anywheresoftware.b4a.keywords.Common.Log("purchase trend ="+_trendname+" :>trendlist updated = "+main._healingnames[a]);
// Leaves only the inner search, so the outer loop goes on to the next purchased name; the first
// match is enough because each table name is distinct.
if (true) break;
 };
 }
};
 }
};
 };
return "";
}
/**
 * Returns an identifier string chosen by API level. Example: SDK_INT 8 gives the android_id
 * setting; SDK_INT 21 with SERIAL "UNKNOWN" lowercases to "unknown" and also falls back to
 * android_id. Any other serial is returned as it is.
 */
public static String  _getdeviceid(anywheresoftware.b4a.BA ba) throws Exception{
Phone _pp = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
String _id = "";
// A Phone instance is needed because GetSettings is an instance method.
_pp = new Phone();
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_id = "";
// Build.SERIAL is only used from API level 9 on; otherwise fall back to the Android id.
if ((int)(BA.ObjectToNumber(_r.GetStaticField("android.os.Build$VERSION","SDK_INT")))<9) { 
_id = _pp.GetSettings("android_id");
 }else {
_id = BA.ObjectToString(_r.GetStaticField("android.os.Build","SERIAL"));
// Lowercasing first makes the check catch both "unknown" and "UNKNOWN".
if ((_id.toLowerCase()).equals("unknown")) { 
_id = _pp.GetSettings("android_id");};
 };
// The chosen id is written to the log whichever branch produced it.
anywheresoftware.b4a.keywords.Common.Log("device id = "+_id);
if (true) return _id;
return "";
}
/**
 * Walks a reflection chain to read the MAC address from the current Wi-Fi connection info, logs it
 * and returns it as a string.
 */
public static String  _getmacaddress(anywheresoftware.b4a.BA ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _m = null;
String _macadd = "";
_m = new anywheresoftware.b4a.agraham.reflection.Reflection();
// Uses the process-level BA when there is one, otherwise the BA that was passed in, so a context
// is found in either case.
_m.Target = _m.GetContext(ba.processBA == null ? ba : ba.processBA);
// Each call replaces Target with its result, so the chain must run in this order: context, then
// the "wifi" system service, then getConnectionInfo, then getMacAddress. Reordering these calls
// would invoke methods on the wrong object.
_m.Target = _m.RunMethod2("getSystemService","wifi","java.lang.String");
_m.Target = _m.RunMethod("getConnectionInfo");
// ObjectToString converts whatever getMacAddress returns into the string that is logged and
// returned.
_macadd = BA.ObjectToString(_m.RunMethod("getMacAddress"));
anywheresoftware.b4a.keywords.Common.Log("device mac address = "+_macadd);
if (true) return _macadd;
return "";
}
}
