// Stand-in for the B4A runtime class LabelWrapper.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class LabelWrapper extends ViewWrapper<TextView> {
    /** Text or a number, shown as B4A prints it. */
    public void setText(Object text) {
        getObject().setText(text instanceof Number ? BA.NumberToString(((Number) text).doubleValue())
                : String.valueOf(text));
    }
}
