// Stand-in for the B4A runtime class BA: a module's event dispatcher and the runtime's helpers, on plain Android.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static Context applicationContext;
    private static final HashMap<Integer, IOnActivityResult> resultRequests = new HashMap<>();
    private static int lastRequestCode;

    public final Context context;
    public final Activity activity;
    public final ViewGroup vg;
    public final BA processBA;
    public final SharedProcessBA sharedProcessBA;
    private final HashMap<String, Method> htSubs;
    private boolean activityPaused;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    /** Receives the result of an activity started for a result. */
    public interface IOnActivityResult {
        void ResultArrived(int resultCode, Intent data);
    }

    /** A collection read by index, such as a List or the values of a Map. */
    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    /** An activity's BA joins its process BA: the same subs, the same shared state. */
    public BA(Context context, ViewGroup vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.processBA = processBA;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        this.htSubs = processBA == null ? new HashMap<>() : processBA.htSubs;
        applicationContext = context.getApplicationContext();
    }

    /** Maps each static sub of the module (_name) under its lower-case name. */
    public void loadHtSubs(Class<?> module) {
        for (Method m : module.getDeclaredMethods()) {
            if (m.getName().startsWith("_") && java.lang.reflect.Modifier.isStatic(m.getModifiers()))
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
        }
    }

    public boolean subExists(String sub) {
        return htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Calls the sub named event with params; nothing happens where no such sub exists. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        Method m = htSubs.get(event.toLowerCase(cul));
        if (m == null || (activityPaused && !allowDuringPause)) {
            if (throwErrorIfMissingSub && m == null)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        try {
            return m.invoke(null, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void setActivityPaused(boolean paused) {
        activityPaused = paused;
    }

    /** Starts intent from the module's visible activity; its result goes to callback. */
    public void startActivityForResult(IOnActivityResult callback, Intent intent) {
        BA aba = sharedProcessBA.activityBA == null ? this : sharedProcessBA.activityBA.get();
        resultRequests.put(++lastRequestCode, callback);
        aba.activity.startActivityForResult(intent, lastRequestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult callback = resultRequests.remove(requestCode);
        if (callback != null)
            callback.ResultArrived(resultCode, data);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    /** Whole numbers print without a fraction. */
    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return Double.toString(value);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    /** The reader of the app's hidden strings: it decodes nothing and gives the bytes as they stand. */
    public static String __b(byte[] bytes, int key) {
        return new String(bytes);
    }
}
