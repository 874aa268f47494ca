/*
 * Robolectric tests drive main through its buttons and the activities it opens. They check
 * dialogs, view positions, main's static fields and the files it writes. Each test starts from
 * newProcess, which resets static state as at a fresh process, and then start() launches main and
 * lets posted work run. Helpers take the activity or chooser that main started and answer it as
 * Android would. stopAndAnswer queues Stop clicks on BA.handler so they run while a healing
 * session is still inside its Start click, and dialogs are compared as "title: message".
 */
package zalretra.mobilehealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.inappbilling3.BillingManager3;
import anywheresoftware.b4a.objects.streams.File;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Both are set by start(), so every helper that touches m needs start() called first.
     */
    private ActivityController<main> controller;
    private main m;

    /** Each test is a new process: main's static state starts as Android gives it. */
    @Before
    public void newProcess() throws Exception {
        // processGlobalsRun is private, so it is cleared by reflection; together with isFirst and
        // mostCurrent this returns main's statics to their first-launch values.
        Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.set(null, false);
        main.isFirst = true;
        main.mostCurrent = null;
        // Nulling the processBAs makes the next onCreate of each list screen build a new one and
        // reload its subs.
        choosetrend2.processBA = null;
        buyhealing.processBA = null;
        BillingManager3.resetForTest();
    }

    private void start() {
        // setup() runs create, start and resume, and idle then runs the messages main posted
        // meanwhile.
        controller = Robolectric.buildActivity(main.class).setup();
        idle();
        m = controller.get();
    }

    private static void idle() {
        // idleFor moves the paused main looper's clock by 100 ms and runs every message due within
        // it, including the 50 ms posts from stopAndAnswer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String dialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog has shown; otherwise it gives for instance "Start Error:
        // Please select a 'Healing' to run before clicking START".
        return d == null ? null : shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    /** Opens the activity main started, as Android does while main pauses. */
    private <A extends Activity> A opened(Class<A> activity) {
        Intent intent = shadowOf(m).getNextStartedActivity();
        // Fails the test if main opened a different screen than the one expected.
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        // main is paused first, so the new activity's onCreate runs with main already paused.
        controller.pause();
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    private static String row(ListView list, int position) {
        // Builds the row through the adapter and joins text1 and text2, for example
        // "migraine_relief | Relieves Pain and tension associated with Migrane/Headache.".
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(android.R.id.text1)).getText() + " | "
                + ((TextView) row.findViewById(android.R.id.text2)).getText();
    }

    /** A picture the user could pick, written as format ("jpg" or "png"). */
    private Uri picture(int width, int height, String format) throws Exception {
        java.io.File f = new java.io.File(m.getCacheDir(), "picked." + format);
        // Writes an all-black RGB image; with "png" the file is not a JPEG, which main must
        // refuse.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, f);
        return Uri.fromFile(f);
    }

    /** Load Image, and the chooser hands back picked (null: cancelled). */
    private Intent loadImage(Uri picked) {
        click(m._btnloadimage.getObject());
        // Takes the chooser request main started and delivers the result to main's
        // onActivityResult. When picked is null it sends RESULT_CANCELED with no data.
        ShadowActivity.IntentForResult chooser = shadowOf(m).getNextStartedActivityForResult();
        shadowOf(m).receiveResult(chooser.intent, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                picked == null ? null : new Intent().setData(picked));
        idle();
        return chooser.intent;
    }

    @Test
    public void startShowsTheMainScreen() throws Exception {
        start();
        assertEquals("MobileHealer V1.0", m.getTitle().toString());
        assertFalse(m._btnstop.getObject().isEnabled());
        assertEquals("Start", m._btnheal.getObject().getText().toString());
        // LS_healer1 puts the thumbs 4 * scale above the bottom and Stop on it
        assertEquals(m.layout.getHeight() - 4, m._imagethumbl.getTop() + m._imagethumbl.getHeight());
        assertEquals(m.layout.getHeight(), m._btnstop.getTop() + m._btnstop.getHeight());
        // Index 28 is the last of the 29 names, and only the first healing starts purchased.
        assertEquals("diabetes_control_zz93860", main._healingnames[28]);
        assertTrue(main._healingpurchased[0]);
        assertFalse(main._healingpurchased[1]);
    }

    @Test
    public void instructionsShowTheHowTo() throws Exception {
        start();
        click(m._btninstructions.getObject());
        assertTrue(dialogText().startsWith("Healing Instructions: Click on the 'Load Image' Button"));
    }

    @Test
    public void loadImageSizesTheTargetToTheImage() throws Exception {
        start();
        Intent chooser = loadImage(picture(40, 20, "jpg"));
        assertEquals("image/*", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        assertEquals("Choose image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // imagekeep is started along with the chooser and is stopped after the result, as checked
        // below.
        assertEquals(imagekeep.class.getName(), shadowOf(m.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals("Image Chooser: Success: Image loaded", dialogText());
        assertTrue(main._bloadmode);
        // landscape, flatter than the frame: full width, half as high
        assertEquals(main._intwidth, m._imagetarget.getWidth());
        // A 40x20 image is twice as wide as it is high, so the target is intwidth wide and
        // intwidth/2 high.
        assertEquals(main._intwidth / 2, m._imagetarget.getHeight());
        assertTrue(new java.io.File(File.getDirDefaultExternal(), "target.jpg").length() > 0);
        assertEquals(imagekeep.class.getName(), shadowOf(m.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void loadImageTurnsAnImageTakenSideways() throws Exception {
        start();
        Uri picked = picture(40, 20, "jpg");
        ExifInterface exif = new ExifInterface(picked.getPath());
        // EXIF orientation 6 means the image must turn 90 degrees clockwise to show upright.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        loadImage(picked);
        // 40x20 turned a quarter is 20x40: portrait, full height, half as wide, centred
        assertEquals(main._intheight, m._imagetarget.getHeight());
        assertEquals(main._intheight / 2, m._imagetarget.getWidth());
        // Centred means the spare width, intwidth - intheight/2, is split in half on each side of
        // the target.
        assertEquals(main._intleft + (main._intwidth - main._intheight / 2) / 2, m._imagetarget.getLeft());
        assertTrue(main._bloadmode);
    }

    @Test
    public void loadImageRefusesWhatIsNotAJpegOrNothingPicked() throws Exception {
        start();
        loadImage(picture(40, 20, "png"));
        assertEquals("Image Chooser: Fail: Image must be 'jpeg' format.", dialogText());
        loadImage(null);
        assertEquals("Image Chooser: Failure: Image not loaded", dialogText());
        // Neither a PNG nor a cancelled pick leaves main in load mode.
        assertFalse(main._bloadmode);
    }

    /**
     * Opens Select Healing, taps the row at position, then resumes main as Android would after the
     * list finishes.
     */
    private void selectHealing(int position) throws Exception {
        click(m._btnselecthealing.getObject());
        choosetrend2 choose = opened(choosetrend2.class);
        shadowOf(choose._lvhealings.getObject()).performItemClick(position);
        assertTrue(choose.isFinishing());
        controller.resume();
        idle();
    }

    @Test
    public void selectHealingSetsTheHealingToRun() throws Exception {
        start();
        click(m._btnselecthealing.getObject());
        choosetrend2 choose = opened(choosetrend2.class);
        ListView list = choose._lvhealings.getObject();
        // Only general_healing is owned at first, so the list has one row.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("general_healing | Sends general Healing energy and vitality. Hold phone in hands and stare at screen"
                + " for as long as is comfortable.", row(list, 0));
        shadowOf(list).performItemClick(0);
        assertTrue(choose.isFinishing());
        controller.resume();
        idle();
        // Row 0 carries index 0, which gives the full name; the label and the title then use its
        // part before "_zz".
        assertEquals("general_healing_zz35853", main._strval);
        assertEquals(0, main._intindex);
        assertEquals("GENERAL_HEALING", m._labelhealing.getObject().getText().toString());
        assertEquals("MobileHealer  (general_healing Set)", m.getTitle().toString());
    }

    private String buy(int position) throws Exception {
        // Seeded so the assertion after opening proves that buyhealing cleared it.
        main._strchosenhealing2 = "left over";
        click(m._btnbuyhealing.getObject());
        buyhealing buy = opened(buyhealing.class);
        assertEquals("", main._strchosenhealing2);
        ListView list = buy._lvhealings.getObject();
        // The count is the 29 names minus the one owned healing.
        assertEquals(28, list.getAdapter().getCount());
        shadowOf(list).performItemClick(position);
        assertTrue(buy.isFinishing());
        controller.resume();
        idle();
        return row(list, position);
    }

    @Test
    public void buyHealingUnpaidAddsNothing() throws Exception {
        start();
        assertEquals("migraine_relief | Relieves Pain and tension associated with Migrane/Headache.", buy(0));
        assertEquals("migraine_relief_zz30324", main._strchosenhealing2);
        // Without completed payments the pick is only recorded: nothing is owned and no dialog
        // shows.
        assertEquals(0, main._purchaseditems.getSize());
        assertFalse(utils._ispurchased(null, "migraine_relief_zz30324"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void buyHealingPaidIsSavedAndSelectable() throws Exception {
        start();
        // Payments now complete, so row 1 of the unowned list, catalogue entry 2 "weight_loss", is
        // bought and saved to purchased.dat.
        BillingManager3.completePaymentsForTest();
        buy(1);
        assertEquals("Healing Purchase: Thank you for purchasing healing 'weight_loss'", dialogText());
        assertTrue(new java.io.File(File.getDirInternal(), "purchased.dat").exists());
        click(m._btnselecthealing.getObject());
        ListView list = opened(choosetrend2.class)._lvhealings.getObject();
        // The owned list now holds general_healing and weight_loss, in catalogue order.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(row(list, 1).startsWith("weight_loss | Helps you to loose weight"));
    }

    @Test
    public void startNeedsAHealingAndAnImage() throws Exception {
        start();
        click(m._btnheal.getObject());
        // The healing is checked before the image, and a refused Start leaves the button enabled.
        assertEquals("Start Error: Please select a 'Healing' to run before clicking START", dialogText());
        selectHealing(0);
        click(m._btnheal.getObject());
        assertTrue(dialogText().startsWith("Start Error: Please load an image of the Person, Pet or Plant"));
        assertTrue(m._btnheal.getObject().isEnabled());
    }

    /**
     * Collects every Stop question shown, in order, across nested stopAndAnswer calls.
     */
    private final ArrayList<String> asked = new ArrayList<>();

    /** At the session's next DoEvents: click Stop; when the question shows, answer it with button (0: back). */
    private void stopAndAnswer(int button, Runnable whileAsking) {
        // The click is queued rather than called because the Start click does not return until the
        // session ends, so Stop must come from the message queue. The 50 ms delay lets the
        // question dialog appear.
        BA.handler.post(() -> {
            m._btnstop.getObject().performClick();
            BA.handler.postDelayed(() -> {
                asked.add(dialogText());
                whileAsking.run();
                AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
                // Cancelling stands for the Back key; any other value is an AlertDialog button
                // constant such as BUTTON_POSITIVE.
                if (button == 0)
                    question.cancel();
                else
                    question.getButton(button).performClick();
            }, 50);
        });
    }

    private void startSession(int button, Runnable whileAsking) throws Exception {
        start();
        selectHealing(0);
        loadImage(picture(40, 20, "jpg"));
        // Must be queued before the Start click, which blocks until Stop ends the session.
        stopAndAnswer(button, whileAsking);
        click(m._btnheal.getObject());
    }

    @Test
    public void healingSessionRunsUntilStopped() throws Exception {
        ArrayList<Object> during = new ArrayList<>();
        // This snapshot is taken while the question is up, so it shows the screen mid-session.
        startSession(AlertDialog.BUTTON_POSITIVE, () -> during.addAll(Arrays.asList(
                m._btnheal.getObject().isEnabled(), m._btnstop.getObject().isEnabled(),
                m._labelshowtarget.getObject().getVisibility(), m._labelshowtarget.getObject().getText().toString(),
                m._panelcircle.getObject().getVisibility(), m._imagepower1.getLeft(), main._sinwavetable.length)));
        // Mid-session, Start is off and Stop is on, and the target label shows the trend value
        // 35853 from "general_healing_zz35853". The power image sits at left 2000, and the sine
        // table has as many entries as _percents.
        assertEquals(Arrays.asList(false, true, View.VISIBLE, "35853", View.VISIBLE, 2000, main._percents.length),
                during);
    }

    @Test
    public void stopAsksAndOnlyYesEndsTheSession() throws Exception {
        // The first question is cancelled, and while it shows a second Stop is queued and answered
        // Yes. So the question appears twice and only Yes ends the session.
        startSession(0, () -> stopAndAnswer(AlertDialog.BUTTON_POSITIVE, () -> { }));
        String question = "Mobile Healer: Are you sure you want to stop the healing session ?";
        assertEquals(Arrays.asList(question, question), asked);
        assertTrue(main._blnabort);
        assertTrue(m._btnheal.getObject().isEnabled());
        assertTrue(m._btnselecthealing.getObject().isEnabled());
        assertFalse(m._btnstop.getObject().isEnabled());
        assertEquals(View.INVISIBLE, m._labelshowpower1.getObject().getVisibility());
        assertEquals(View.INVISIBLE, m._panelbarleft.getObject().getVisibility());
        // The power image returns to the left position saved before the session.
        assertEquals(main._savedpower1left, m._imagepower1.getLeft());
    }

    @Test
    public void leavingDuringASessionEndsItAndReturningRestoresTheScreen() throws Exception {
        start();
        selectHealing(0);
        loadImage(picture(40, 20, "jpg"));
        // The pause runs from the queue during the session, as leaving the app would.
        BA.handler.post(() -> controller.pause());
        click(m._btnheal.getObject());
        controller.resume();
        idle();
        assertTrue(m._btnheal.getObject().isEnabled());
        assertFalse(m._btnstop.getObject().isEnabled());
        // Leaving ended the session and released the wake lock.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // leaving while Stop asks ends it too
        stopAndAnswer(0, () -> controller.pause());
        click(m._btnheal.getObject());
        controller.resume();
        idle();
        assertTrue(m._btnheal.getObject().isEnabled());
    }

    @Test
    public void ownedProductsAreSavedAndReadBackWithoutTheStore() throws Exception {
        // The store reports this product as owned at launch, and main records it and writes one
        // line to mobilehealer.dbg.
        BillingManager3.ownForTest("weight_loss_zz62453");
        start();
        assertTrue(utils._ispurchased(null, "weight_loss_zz62453"));
        assertEquals("*-* weight_loss_zz62453, Purchased? = 0\n", new String(Files.readAllBytes(
                Paths.get(File.getDirRootExternal(), "mobilehealer.dbg"))));
        // Tears down and resets the statics to relaunch with the store unreachable. The purchase
        // is still known from what was saved on the first run.
        controller.pause().stop().destroy();

        newProcess();
        BillingManager3.unreachableForTest();
        start();
        assertEquals("Server Connect Error: Failed to access Google Play servers. Purchased healings may not activate.",
                dialogText());
        assertTrue(utils._ispurchased(null, "weight_loss_zz62453"));
        assertEquals("- Did NOT succesfully retrieve purchases from google play..\n", new String(Files.readAllBytes(
                Paths.get(File.getDirRootExternal(), "mobilehealer.dbg"))));
    }

    @Test
    public void licenceRefusedClosesMain() throws Exception {
        start();
        // The check fails here, as the toast shows, and main finishes.
        main._checklicense();
        idle();
        assertEquals("License check fails: Closing application.", ShadowToast.getTextOfLatestToast());
        assertTrue(m.isFinishing());
    }

    @Test
    public void pauseKeepsAwakeAndResumeRestoresTheScreen() throws Exception {
        start();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Sets flags that main's resume is expected to reset: layout changed, Start disabled and
        // Stop enabled.
        main._blnlayoutchanged = true;
        m._btnheal.setEnabled(false);
        m._btnstop.setEnabled(true);
        controller.pause();
        // The wake lock is held only while paused and not finishing, and resume releases it.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.resume();
        idle();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(m._btnheal.getObject().isEnabled());
        assertFalse(m._btnstop.getObject().isEnabled());
        assertFalse(main._blnlayoutchanged);
        m.finish();
        controller.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void utilsKeepTheCatalogueAndPurchases() throws Exception {
        start();
        BA ba = m.activityBA;
        assertTrue(utils._ispurchased(ba, "general_healing_zz35853"));
        assertFalse(utils._ispurchased(ba, "back_pain_zz41705"));
        // Adding the name to _purchaseditems is enough for _ispurchased. _update_purchased_list
        // then copies it into _healingpurchased, where back_pain is index 3, and _build_trend_list
        // rebuilds the flags, which clears it again.
        main._purchaseditems.Add("back_pain_zz41705");
        assertTrue(utils._ispurchased(ba, "back_pain_zz41705"));
        utils._update_purchased_list(ba);
        assertTrue(main._healingpurchased[3]);
        utils._build_trend_list(ba);
        assertFalse(main._healingpurchased[3]);
        assertEquals(main._healingnames.length, 29);
        // Robolectric's Build.SERIAL is "unknown": the Android id stands in
        android.provider.Settings.Secure.putString(m.getContentResolver(), "android_id", "a1b2c3");
        assertEquals("a1b2c3", utils._getdeviceid(ba));
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) m.getSystemService("wifi");
        // The MAC address comes from the WifiManager's connection info.
        assertEquals(wifi.getConnectionInfo().getMacAddress(), utils._getmacaddress(ba));
    }
}
