// Stand-in for the B4A runtime class Msgbox: keeps track of the modal dialog that is showing.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
    public static boolean isDismissing;
    static Dialog visible;

    /** Closes the modal dialog that is showing, as when its activity pauses. */
    public static void dismiss(boolean pausing) {
        if (visible != null) {
            isDismissing = true;
            visible.dismiss();
            visible = null;
        }
    }

    public static void setVisible(Dialog dialog) {
        visible = dialog;
    }
}
