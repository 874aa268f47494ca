// Stand-in for the B4A runtime class ViewWrapper: a view placed on a BALayout; its click raises <event>_click.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    /** Joins the wrapped view to the module: an id, and its click to the sub <event>_click if there is one. */
    public void innerInitialize(final BA ba, String eventName) {
        getObject().setId(++lastId);
        final String click = eventName.toLowerCase(BA.cul) + "_click";
        // Only <event>_click is wired here; B4A's ViewWrapper also raises <event>_longclick on a
        // long press.
        if (ba.subExists(click))
            getObject().setOnClickListener(v -> ba.raiseEvent(ViewWrapper.this, click));
    }

    private AbsoluteLayout.LayoutParams place() {
        if (!(getObject().getLayoutParams() instanceof AbsoluteLayout.LayoutParams))
            getObject().setLayoutParams(new AbsoluteLayout.LayoutParams(0, 0, 0, 0));
        return (AbsoluteLayout.LayoutParams) getObject().getLayoutParams();
    }

    public int getLeft() {
        return place().x;
    }

    public int getTop() {
        return place().y;
    }

    public int getWidth() {
        return place().width;
    }

    public int getHeight() {
        return place().height;
    }

    public void setLeft(int left) {
        place().x = left;
        getObject().requestLayout();
    }

    public void setTop(int top) {
        place().y = top;
        getObject().requestLayout();
    }

    public void setWidth(int width) {
        place().width = width;
        getObject().requestLayout();
    }

    public void setHeight(int height) {
        place().height = height;
        getObject().requestLayout();
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void BringToFront() {
        getObject().bringToFront();
    }

    public void Invalidate() {
        getObject().invalidate();
    }
}
