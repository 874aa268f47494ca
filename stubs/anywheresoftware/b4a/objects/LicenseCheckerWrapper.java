// Stand-in for the B4A licence library's LicenseCheckerWrapper: no licence server can be reached here,
// so every check is refused (<event>_dontallow). No key, setting or call makes it allow.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class LicenseCheckerWrapper {
    private String eventName;

    public void Initialize(String eventName, String deviceId, String publicKey, byte[] salt) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** The value would reach the module's variable only on a licence that is allowed: never here. */
    public void SetVariableAndValue(String variable, String value) {
    }

    public void CheckAccess(final BA ba) {
        BA.handler.post(() -> ba.raiseEvent2(null, true, eventName + "_dontallow", false));
    }
}
