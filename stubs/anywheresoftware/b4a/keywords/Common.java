// Stand-in for the B4A runtime class Common: the keywords a module calls, on plain Android.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Common {
    public static final Object Null = null;
    public static float Density = Resources.getSystem().getDisplayMetrics().density;

    public static void Log(String message) {
        Log.i("B4A", message);
    }

    /** Runs the main thread's messages that are due now. */
    public static void DoEvents() {
        runDueMessages();
    }

    private static boolean runDueMessages() {
        boolean ran = false;
        try {
            MessageQueue queue = Looper.myQueue();
            Field head = MessageQueue.class.getDeclaredField("mMessages");
            Field next = Message.class.getDeclaredField("next");
            Method nextMessage = MessageQueue.class.getDeclaredMethod("next");
            head.setAccessible(true);
            next.setAccessible(true);
            nextMessage.setAccessible(true);
            for (int n = 0; n < 1000; n++) {
                Message m;
                synchronized (queue) {
                    m = (Message) head.get(queue);
                    if (m != null && m.getTarget() == null) { // a sync barrier: only asynchronous messages pass
                        do {
                            m = (Message) next.get(m);
                        } while (m != null && !m.isAsynchronous());
                    }
                }
                if (m == null || m.getWhen() > SystemClock.uptimeMillis())
                    break;
                Message due = (Message) nextMessage.invoke(queue);
                due.getTarget().dispatchMessage(due);
                ran = true;
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return ran;
    }

    /**
     * Shows the dialog and returns at once, unlike B4A's Msgbox, which does not return until the
     * user closes the dialog.
     */
    public static void Msgbox(String message, String title, BA ba) {
        new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    /** Shows the buttons whose text is not empty and waits for an answer. */
    public static int Msgbox2(String message, String title, String positive, String cancel, String negative,
            Bitmap icon, BA ba) {
        // The icon argument is ignored here, while B4A's Msgbox2 shows it on the dialog.
        final int[] result = { 0 };
        DialogInterface.OnClickListener answer = (d, which) -> result[0] = which;
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message);
        if (positive.length() > 0)
            b.setPositiveButton(positive, answer);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, answer);
        if (negative.length() > 0)
            b.setNegativeButton(negative, answer);
        AlertDialog dialog = b.create();
        dialog.setOnDismissListener(d -> {
            if (result[0] == 0)
                result[0] = DialogResponse.CANCEL;
        });
        anywheresoftware.b4a.Msgbox.setVisible(dialog);
        dialog.show();
        while (result[0] == 0) {
            if (!runDueMessages())
                SystemClock.sleep(10);
        }
        return result[0];
    }

    public static void ToastMessageShow(String message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * The argument is cast to a Class here, so passing an Intent throws a ClassCastException,
     * whereas B4A's StartActivity also starts an Intent.
     */
    public static void StartActivity(BA ba, Object activity) {
        ba.context.startActivity(new Intent(ba.context, (Class<?>) activity));
    }

    public static void StartService(BA ba, Object service) {
        ba.context.startService(new Intent(ba.context, (Class<?>) service));
    }

    public static void StopService(BA ba, Object service) {
        ba.context.stopService(new Intent(ba.context, (Class<?>) service));
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        return LoadBitmapSample(dir, fileName, 0, 0);
    }

    /** Decodes the image at a sample size that keeps it at least maxWidth by maxHeight. */
    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth, int maxHeight)
            throws java.io.IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = File.OpenInput(dir, fileName)) {
            BitmapFactory.decodeStream(in, null, o);
        }
        int sample = 1;
        while (maxWidth > 0 && o.outWidth / (sample * 2) >= maxWidth && o.outHeight / (sample * 2) >= maxHeight)
            sample *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
        try (InputStream in = File.OpenInput(dir, fileName)) {
            bitmap.setObject(BitmapFactory.decodeStream(in, null, o));
        }
        if (bitmap.getObject() == null)
            throw new java.io.IOException("Not an image: " + fileName);
        return bitmap;
    }

    public static int DipToCurrent(int dip) {
        return (int) (Density * dip);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset)
            throws java.io.UnsupportedEncodingException {
        return new String(data, start, length, charset);
    }

    public static double Sin(double radians) {
        return Math.sin(radians);
    }
}
