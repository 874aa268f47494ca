/*
 * Launches main under Robolectric and runs the main looper for 100 ms so posted work finishes. It
 * then prints the title and one line per tagged view of main's layout, giving the tag, quoted text
 * for text views, position, size and whether the view is enabled.
 */
package zalretra.mobilehealer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: Robolectric, the Android host here, launches main as Android would and prints its screen. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class StartApp {
    @Test
    public void start() {
        main m = Robolectric.buildActivity(main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("title: " + m.getTitle());
        for (int i = 0; i < m.layout.getChildCount(); i++) {
            View v = m.layout.getChildAt(i);
            // Views without a tag are skipped.
            if (v.getTag() == null)
                continue;
            // The cast holds because BALayout is an AbsoluteLayout, and x and y are the view's
            // left and top.
            AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
            System.out.printf("%-17s %-15s left %3d top %3d width %3d height %3d %s%n", v.getTag(),
                    v instanceof TextView ? "\"" + ((TextView) v).getText() + "\"" : "",
                    p.x, p.y, p.width, p.height, v.isEnabled() ? "enabled" : "disabled");
        }
    }
}
