package zalretra.mobilehealer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started while the image chooser is open, so the process stays alive until the picked image is
 * handed back.
 */
public class imagekeep extends Service {
public static Class<?> getObject() {
    return imagekeep.class;
}
@Override
public IBinder onBind(Intent intent) {
    return null;
}
public static String  _process_globals() throws Exception{
return "";
}
}
