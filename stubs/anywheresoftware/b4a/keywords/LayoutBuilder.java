// Stand-in for the B4A runtime class LayoutBuilder: loads a layout file and runs its designer script.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    private static double scaleRate;
    private static int width, height;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<View> vw;
    }

    /**
     * Inflates res/layout/name.xml onto parent, binds each view by its tag to the module's field _tag
     * where there is one (the tag is its event name too) and runs designerscripts.LS_name.LS_general.
     */
    @SuppressWarnings("unchecked")
    public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
        int id = ba.context.getResources().getIdentifier(name, "layout", ba.context.getPackageName());
        ViewGroup root = (ViewGroup) LayoutInflater.from(ba.context).inflate(id, null);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        while (root.getChildCount() > 0) {
            View v = root.getChildAt(0);
            root.removeViewAt(0);
            parent.addView(v, v.getLayoutParams());
            String tag = String.valueOf(v.getTag()).toLowerCase(BA.cul);
            Field f = null;
            for (Field field : ba.activity.getClass().getFields())
                if (field.getName().equals("_" + tag))
                    f = field;
            ViewWrapper<View> wrapper = f == null ? new ConcreteViewWrapper() : (ViewWrapper<View>) f.get(ba.activity);
            if (wrapper == null) {
                wrapper = (ViewWrapper<View>) f.getType().getDeclaredConstructor().newInstance();
                f.set(ba.activity, wrapper);
            }
            wrapper.setObject(v);
            wrapper.innerInitialize(ba, tag);
            ViewWrapperAndAnchor va = new ViewWrapperAndAnchor();
            va.vw = wrapper;
            views.put(tag, va);
        }
        width = parent.getWidth();
        height = parent.getHeight();
        Class.forName(ba.context.getPackageName() + ".designerscripts.LS_" + name)
                .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, width, height, BALayout.getDeviceScale());
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /**
     * Scales every view's place and size by 1 + rate * (screen / 320x480 screen - 1), so a screen the
     * size the layout was made for keeps it, and a larger one grows it by part of the difference.
     */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        float dip = BALayout.getDeviceScale();
        double factor = 1 + scaleRate * ((width + height) / (dip * (320 + 480)) - 1);
        for (ViewWrapperAndAnchor va : views.values()) {
            ViewWrapper<View> v = va.vw;
            v.setLeft((int) (v.getLeft() * factor));
            v.setTop((int) (v.getTop() * factor));
            v.setWidth((int) (v.getWidth() * factor));
            v.setHeight((int) (v.getHeight() * factor));
        }
    }

    /** The screen's diagonal in inches. */
    public static double getScreenSize() {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
    }
}
