// Stand-in for the B4A Reflection library: reads fields and calls methods of Target by name.
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;

import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    public Object GetStaticField(String className, String field) throws ReflectiveOperationException {
        return Class.forName(className).getField(field).get(null);
    }

    public Context GetContext(BA ba) {
        return ba.context;
    }

    public Object RunMethod(String method) throws ReflectiveOperationException {
        return Target.getClass().getMethod(method).invoke(Target);
    }

    public Object RunMethod2(String method, String arg, String type) throws ReflectiveOperationException {
        return Target.getClass().getMethod(method, Class.forName(type)).invoke(Target, arg);
    }
}
