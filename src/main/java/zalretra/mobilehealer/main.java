/*
 * Runs the single healing screen and relays the Android lifecycle into named events
 * ("activity_create", "activity_resume", "activity_pause" and the like), which processBA delivers
 * to the underscore-prefixed static handlers below. _process_globals sets process-wide state once
 * per process, while _globals creates fresh view wrappers for each activity instance before
 * _activity_create lays them out. The user loads a jpeg through a content chooser, where
 * _cc_result fits the target view to the image and prepares a small scaled copy, then picks a
 * healing in another activity. _btnheal_click turns that copy's pixels into percentages and runs
 * an animation loop on the UI thread until _blnabort is set. Billing events keep the purchased
 * product ids in an encrypted internal file keyed by _kvs text plus a device id.
 */
package zalretra.mobilehealer;

import android.app.Activity;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.jpegutils.ExifUtils;
import anywheresoftware.b4a.inappbilling3.BillingManager3;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.LicenseCheckerWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import com.AB.ABExtDrawing.ABExtDrawing;
import com.rootsoft.imageprocessing.RSImageProcessing;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so the static handlers reach views
	 * through it and must treat null as paused.
	 */
	public static main mostCurrent;
	/**
	 * Stops WaitForLayout from running afterFirstLayout twice for one onCreate; onCreate sets it
	 * back to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first afterFirstLayout of the process finishes; it decides whether
	 * processBA is built and becomes the firstTime argument of activity_create.
	 */
	static boolean isFirst = true;
    /**
     * Makes the chain of module _process_globals calls run once per process, even though every
     * instance calls initializeProcessGlobals.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built on the first onCreate from the application context, so it outlives single activity
	 * instances; events are raised through it by lowercase sub name.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Set in onPause when the instance is not finishing, so a later onCreate can finish that stale
     * instance.
     */
    public static WeakReference<Activity> previousOne;
    public static Phone.ContentChooser _cc = null;
    /**
     * The heal loop in _btnheal_click runs while this is false; _abortprocess sets it when the
     * user answers YES.
     */
    public static boolean _blnabort = false;
    /**
     * Set by the Stop button and polled on each loop pass; the loop clears it before asking the
     * user, so one click opens one dialog.
     */
    public static boolean _blnstop = false;
    public static int _intwidth = 0;
    public static int _intheight = 0;
    /**
     * Height divided by width of the target view as first laid out; _cc_result compares each image
     * ratio against it to choose which side fills the view.
     */
    public static double _dblratio = 0;
    public static int _intleft = 0;
    public static int _inttop = 0;
    /**
     * Becomes true once an image loads in _cc_result; START refuses to run without it.
     */
    public static boolean _bloadmode = false;
    public static List _purchaseditems = null;
    public static int _intindex = 0;
    /**
     * The chosen healing; text before "_zz" is its display name, and "" or "Select_Healing_zz0"
     * counts as no choice.
     */
    public static String _strval = "";
    /**
     * Four parallel arrays of 29 slots each, allocated in _process_globals.
     */
    public static String[] _healingnames = null;
    public static String[] _healingvalues = null;
    public static boolean[] _healingpurchased = null;
    public static String[] _healinginstructions = null;
    /**
     * Set before starting choosetrend2 and read once on the next resume to show the chosen name.
     */
    public static boolean _blnhealingselected = false;
    /**
     * Set before starting buyhealing; the next resume then requests payment for
     * _strchosenhealing2.
     */
    public static boolean _blnbuyhealing = false;
    /**
     * Set when a heal session starts, so a resume can restore views if the loop returned early
     * without its own cleanup.
     */
    public static boolean _blnlayoutchanged = false;
    /**
     * Product id to buy on return from buyhealing; an empty value means nothing is bought.
     */
    public static String _strchosenhealing2 = "";
    /**
     * Alternates 0 and 1 between _graphscratch calls to pick the half being drawn; the value 2
     * wraps back to 0.
     */
    public static int _intgraphdrawmode = 0;
    /**
     * Half the graph panel width, set when a session starts; _graphscratch splits its drawing at
     * this column.
     */
    public static long _lnggraphhalf = 0L;
    /**
     * Counts _graphscratch calls so the canvas is cleared every third call; reset to 0 when a
     * session starts.
     */
    public static int _intframecounter = 0;
    public static BillingManager3 _manager = null;
    public static String _licensekey = "";
    public static String _test_1 = "";
    /**
     * Its text is passed to the license check and forms the first part of the key for
     * purchased.dat.
     */
    public static byte[] _kvs = null;
    /**
     * Held while a session runs or when the system pauses the activity, and released on user
     * close, on resume and when the loop ends.
     */
    public static Phone.PhoneWakeState _ws = null;
    public LabelWrapper _labelshowpower1 = null;
    public LabelWrapper _labelshowpower2 = null;
    public LabelWrapper _labelshowtarget = null;
    public LabelWrapper _labelhealing = null;
    public ImageViewWrapper _imagepower1 = null;
    public ImageViewWrapper _imagepower2 = null;
    public ImageViewWrapper _imagetarget = null;
    public ImageViewWrapper _imagescaledtarget = null;
    public ImageViewWrapper _imagethumbl = null;
    public ImageViewWrapper _imagethumbr = null;
    public ImageViewWrapper _imagerotated = null;
    public ButtonWrapper _btnheal = null;
    public ButtonWrapper _btninstructions = null;
    public ButtonWrapper _btnloadimage = null;
    public ButtonWrapper _btnstop = null;
    public ButtonWrapper _btnbuyhealing = null;
    public ButtonWrapper _btnselecthealing = null;
    /**
     * Left positions of the thumb and power images captured in _activity_create; the loop moves
     * the images away and these put them back.
     */
    public static int _savedpower1left = 0;
    public static int _savedpower2left = 0;
    public static int _savedtargetleft = 0;
    public static int _savedthumbleftleft = 0;
    public static int _savedthumbrightleft = 0;
    public ImageViewWrapper _imagetargetborder = null;
    public PanelWrapper _panelbarleft = null;
    public PanelWrapper _panelbarright = null;
    public CanvasWrapper _canvasbarleft = null;
    public CanvasWrapper _canvasbarright = null;
    public PanelWrapper _panelbarleftback = null;
    public PanelWrapper _panelbarrightback = null;
    public PanelWrapper _panelcircle = null;
    public PanelWrapper _panelcircleback = null;
    public CanvasWrapper _canvascircle = null;
    /**
     * One row per pixel of the scaled target, each row holding a y value for every graph column;
     * _globals leaves a 100 by 1 placeholder until _precalcsinewave fills it.
     */
    public static int[][] _sinwavetable = null;
    /**
     * Each pixel's value scaled into 1 to 100; it drives wave size, circle radius and bar heights.
     */
    public static int[] _percents = null;
    /**
     * Circle radius and centre inside _panelcircle, in pixels, set at session start; the radius is
     * one pixel short of half the width.
     */
    public static double _dblcircleradius = 0;
    public static double _dblcircle_xc = 0;
    public static double _dblcircle_yc = 0;
    public CanvasWrapper _canvasgraph = null;
    public PanelWrapper _panelgraph = null;
    public static float _graphx1 = 0f;
    public static float _graphy1 = 0f;
    public static float _graphx2 = 0f;
    public static float _graphy2 = 0f;
    public static float[] _graphpoints = null;
    public ABExtDrawing _abext = null;
    public ABExtDrawing.ABPaint _abpaint = null;
    public trendhelp _trendhelp = null;
    public utils _utils = null;
    public choosetrend _choosetrend = null;
    public purchasehealing _purchasehealing = null;
    public choosetrend2 _choosetrend2 = null;
    public buyhealing _buyhealing = null;
    public scale _scale = null;
    public imagekeep _imagekeep = null;

/**
 * Sets the flag before the calls, so a failure is not retried, and wraps checked exceptions in
 * RuntimeException so callers need not declare them.
 */
public static void initializeProcessGlobals() {
    
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        		main._process_globals();
trendhelp._process_globals();
utils._process_globals();
choosetrend._process_globals();
purchasehealing._process_globals();
choosetrend2._process_globals();
buyhealing._process_globals();
scale._process_globals();
imagekeep._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "zalretra.mobilehealer", "zalretra.mobilehealer.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
		mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout has a width, pins the layout params to the
	 * measured size, then runs afterFirstLayout; it stops quietly if that already ran or the
	 * activity paused meanwhile.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * The order matters: activityBA and the ActivityWrapper must exist before any event, and
	 * _process_globals must run before _globals because both feed _activity_create. isFirst is
	 * cleared only after activity_create, so that handler sees firstTime true once. Resume is
	 * raised directly here because onResume ran earlier, while activityBA was null, and skipped
	 * it.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zalretra.mobilehealer", "zalretra.mobilehealer.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zalretra.mobilehealer.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler can finish or replace this instance, so resume is raised only if it
		// is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Called by reflection on API 11+ so that menu items added during create appear in
				// the rebuilt options menu.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Collects items lazily; onCreateOptionsMenu turns them into real menu entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Checks that the handler exists before raising, so screens without it pay nothing.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// Passes the item title as the event sender and always reports the click as handled.
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null result, with no explicit boolean from the handler, counts as consumed, just
			// like true.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		// Stores the new intent so later getIntent calls see it and not the launch intent.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the weak link so onCreate has nothing to finish.
		previousOne = null;
	}
    @Override 
	public void onResume() {
		// The resume event is posted and not raised inline, so it runs after onResume returns;
		// while create is still waiting for layout, afterFirstLayout raises it.
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
         // Forwards every result to processBA, which deals with results of intents it started,
         // such as the image chooser.
         processBA.onActivityResult(requestCode, resultCode, data);
	}
    /**
     * Holds the activity weakly and drops the event if another instance became current or this one
     * paused before the post ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	
	/**
	 * runDirectly treats a null or true result as consumed, finishes the activity on an unconsumed
	 * back key, and otherwise returns false so the system handles the key.
	 */
	private class HandleKeyDelayed implements Runnable {
        int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
                return true;
            }
            return false;
		}
}

				private static void initializeGlobals() {
		// Raising "globals" reaches _globals, which recreates this instance's view wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
public Common __c = null;

/**
 * True when main or any of the four listed activity modules has a current instance.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (choosetrend.mostCurrent != null);
vis = vis | (purchasehealing.mostCurrent != null);
vis = vis | (choosetrend2.mostCurrent != null);
vis = vis | (buyhealing.mostCurrent != null);
return vis;}

    /**
     * Runs from inside the heal loop, so DoEvents lets pending UI messages through before and
     * after the modal dialog. It returns without asking if the activity paused meanwhile, and only
     * the YES answer sets _blnabort.
     */
    public static String _abortprocess() throws Exception {
        Common.Log("in abortProcess");
        Common.DoEvents();
        // short busy wait before asking the user
        for (int i = 1; i <= 2000; i++) {
        }
        Common.DoEvents();
        if (mostCurrent == null) {
            return "";
        }
        int result = Common.Msgbox2("Are you sure you want to stop the healing session ?", "Mobile Healer", "YES", "", "",
                (Bitmap) Common.Null, mostCurrent.activityBA);
        if (result == DialogResponse.POSITIVE) {
            _blnabort = true;
            Common.Log("setting gblnAbort to true");
        }
        Common.DoEvents();
        return "";
    }

    /**
     * firstTime steps (billing init, wake lock, target geometry, border view) run once per
     * process, while views are rebuilt on every create. The layout must load before any view
     * geometry is read, and the bar and circle panels are placed relative to buttons, so their
     * order follows the layout's positions.
     */
    public static String _activity_create(boolean firstTime) throws Exception {
        if (firstTime) {
            Common.Log("start billing manager");
            // The billing manager sends its results as "manager_..." events, handled below.
            _manager.Initialize(processBA, "manager", _licensekey);
            Common.Log("after billing manager init");
            _manager.setDebugLogging(true);
        }
        mostCurrent._activity.LoadLayout("healer1", mostCurrent.activityBA);
        // The background is sampled down to the activity size to limit memory on large assets.
        mostCurrent._activity.SetBackgroundImage(Common.LoadBitmapSample(File.getDirAssets(), "mobbackground2.jpg",
                mostCurrent._activity.getWidth(), mostCurrent._activity.getHeight()).getObject());
        PackageManagerWrapper pkg = new PackageManagerWrapper();
        mostCurrent._activity.setTitle("MobileHealer V" + pkg.GetVersionName("zalretra.mobilehealer"));
        mostCurrent._btnstop.setEnabled(false);
        // A light gray panel 2 px larger on every side is added first, and the graph is brought in
        // front of it, leaving a 2 px frame.
        PanelWrapper panelBack = new PanelWrapper();
        panelBack.Initialize(mostCurrent.activityBA, "panelBack");
        panelBack.setColor(Colors.LightGray);
        mostCurrent._activity.AddView(panelBack.getObject(), mostCurrent._panelgraph.getLeft() - 2,
                mostCurrent._panelgraph.getTop() - 2, mostCurrent._panelgraph.getWidth() + 4,
                mostCurrent._panelgraph.getHeight() + 4);
        mostCurrent._panelgraph.BringToFront();
        mostCurrent._canvasgraph.Initialize(mostCurrent._panelgraph.getObject());
        mostCurrent._canvasgraph.DrawColor(Colors.Black);
        _drawborder(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent._imagethumbl.getObject()),
                Colors.White, 2);
        _drawborder(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent._imagethumbr.getObject()),
                Colors.White, 2);
        mostCurrent._labelshowpower1.setVisible(false);
        mostCurrent._labelshowpower2.setVisible(false);
        mostCurrent._labelshowtarget.setVisible(false);
        // Starts hidden at 20 by 20 dip; _cc_result resizes it and sets the small bitmap that
        // START reads pixel by pixel.
        mostCurrent._imagescaledtarget.Initialize(mostCurrent.activityBA, "");
        mostCurrent._imagescaledtarget.setEnabled(true);
        mostCurrent._imagescaledtarget.setGravity(Gravity.FILL);
        mostCurrent._imagescaledtarget.setVisible(false);
        mostCurrent._activity.AddView(mostCurrent._imagescaledtarget.getObject(), 0, 0, Common.DipToCurrent(20),
                Common.DipToCurrent(20));
        if (firstTime) {
            _ws.KeepAlive(processBA, true);
            // Original target geometry used by _cc_result to fit images: for a 300 by 400 view the
            // ratio is 400/300 = 1.333.
            _intwidth = mostCurrent._imagetarget.getWidth();
            _intheight = mostCurrent._imagetarget.getHeight();
            _dblratio = (double) _intheight / _intwidth;
            _intleft = mostCurrent._imagetarget.getLeft();
            _inttop = mostCurrent._imagetarget.getTop();
            // A gray view in the target's first-create rectangle sits behind the target, which is
            // brought in front, so it stays visible wherever a resized image leaves room.
            mostCurrent._imagetargetborder.Initialize(mostCurrent.activityBA, "");
            mostCurrent._imagetargetborder.setEnabled(true);
            mostCurrent._imagetargetborder.setVisible(true);
            mostCurrent._imagetargetborder.setColor(Colors.Gray);
            mostCurrent._activity.AddView(mostCurrent._imagetargetborder.getObject(), _intleft, _inttop, _intwidth,
                    _intheight);
            mostCurrent._imagetarget.BringToFront();
        }
        mostCurrent._imagerotated.Initialize(mostCurrent.activityBA, "");
        mostCurrent._imagerotated.setEnabled(true);
        mostCurrent._imagerotated.setGravity(Gravity.FILL);
        mostCurrent._imagerotated.setVisible(false);
        mostCurrent._activity.AddView(mostCurrent._imagerotated.getObject(), 0, 0, Common.DipToCurrent(20),
                Common.DipToCurrent(20));
        // Centres the label over the target: left 50, width 300 and label width 120 give 50 + 150
        // - 60 = 140.
        mostCurrent._labelhealing.setLeft((int) (mostCurrent._imagetarget.getLeft()
                + mostCurrent._imagetarget.getWidth() / 2.0 - mostCurrent._labelhealing.getWidth() / 2.0));
        mostCurrent._labelhealing.setTop(mostCurrent._imagetarget.getTop());
        if (firstTime) {
            File.getDirRootExternal();
        }
        Common.Log("PhoneModel=" + Phone.getModel());
        mostCurrent._panelbarleft.Initialize(mostCurrent.activityBA, "panelBarL");
        mostCurrent._panelbarleft.setColor(Colors.Black);
        // Each bar panel spans one column of buttons, from the top of the first button to the
        // bottom of the last one.
        mostCurrent._activity.AddView(mostCurrent._panelbarleft.getObject(), mostCurrent._btninstructions.getLeft(),
                mostCurrent._btninstructions.getTop(), mostCurrent._btninstructions.getWidth(),
                mostCurrent._btnbuyhealing.getTop() - mostCurrent._btninstructions.getTop()
                + mostCurrent._btnbuyhealing.getHeight());
        mostCurrent._panelbarright.Initialize(mostCurrent.activityBA, "panelBarR");
        mostCurrent._panelbarright.setColor(Colors.Black);
        mostCurrent._activity.AddView(mostCurrent._panelbarright.getObject(), mostCurrent._btnloadimage.getLeft(),
                mostCurrent._btnloadimage.getTop(), mostCurrent._btnloadimage.getWidth(),
                mostCurrent._btnselecthealing.getTop() - mostCurrent._btnloadimage.getTop()
                + mostCurrent._btnselecthealing.getHeight());
        mostCurrent._panelbarleftback.Initialize(mostCurrent.activityBA, "panelBarLBack");
        mostCurrent._panelbarleftback.setColor(Colors.LightGray);
        // Same 2 px gray frame as the graph, with the bar panels brought in front of their frames.
        mostCurrent._activity.AddView(mostCurrent._panelbarleftback.getObject(),
                mostCurrent._panelbarleft.getLeft() - 2, mostCurrent._panelbarleft.getTop() - 2,
                mostCurrent._panelbarleft.getWidth() + 4, mostCurrent._panelbarleft.getHeight() + 4);
        mostCurrent._panelbarrightback.Initialize(mostCurrent.activityBA, "panelBarRBack");
        mostCurrent._panelbarrightback.setColor(Colors.LightGray);
        mostCurrent._activity.AddView(mostCurrent._panelbarrightback.getObject(),
                mostCurrent._panelbarright.getLeft() - 2, mostCurrent._panelbarright.getTop() - 2,
                mostCurrent._panelbarright.getWidth() + 4, mostCurrent._panelbarright.getHeight() + 4);
        mostCurrent._panelbarleft.BringToFront();
        mostCurrent._canvasbarleft.Initialize(mostCurrent._panelbarleft.getObject());
        mostCurrent._canvasbarleft.DrawColor(Colors.Black);
        mostCurrent._panelbarright.BringToFront();
        mostCurrent._canvasbarright.Initialize(mostCurrent._panelbarright.getObject());
        mostCurrent._canvasbarright.DrawColor(Colors.Black);
        mostCurrent._panelbarleft.setVisible(false);
        mostCurrent._panelbarright.setVisible(false);
        mostCurrent._panelbarleftback.setVisible(false);
        mostCurrent._panelbarrightback.setVisible(false);
        mostCurrent._panelcircle.Initialize(mostCurrent.activityBA, "PanelCircle");
        mostCurrent._panelcircle.setColor(Colors.Black);
        // A square panel just below the target, inset 8 px on each side of the heal button's
        // width.
        mostCurrent._activity.AddView(mostCurrent._panelcircle.getObject(), mostCurrent._btnheal.getLeft() + 8,
                mostCurrent._imagetarget.getTop() + mostCurrent._imagetarget.getHeight() + 1,
                mostCurrent._btnheal.getWidth() - 16, mostCurrent._btnheal.getWidth() - 16);
        mostCurrent._panelcircleback.Initialize(mostCurrent.activityBA, "panelCircleBack");
        mostCurrent._panelcircleback.setColor(Colors.LightGray);
        mostCurrent._panelcircle.BringToFront();
        mostCurrent._canvascircle.Initialize(mostCurrent._panelcircle.getObject());
        mostCurrent._canvascircle.DrawColor(Colors.Black);
        mostCurrent._panelcircle.setVisible(false);
        // Recorded after layout so the loop's off-screen moves can be undone exactly.
        _savedpower1left = mostCurrent._imagepower1.getLeft();
        _savedpower2left = mostCurrent._imagepower2.getLeft();
        _savedtargetleft = mostCurrent._imagetarget.getLeft();
        _savedthumbleftleft = mostCurrent._imagethumbl.getLeft();
        _savedthumbrightleft = mostCurrent._imagethumbr.getLeft();
        // Four entries for each gap between adjacent graph columns: a 201 px panel gives 800.
        _graphpoints = new float[(mostCurrent._panelgraph.getWidth() - 1) * 4];
        // utils fills the healing tables and the purchased state using this activity's context.
        utils._build_trend_list(mostCurrent.activityBA);
        utils._update_purchased_list(mostCurrent.activityBA);
        return "";
    }

    /**
     * A user close releases the wake lock; a system pause keeps it held, with the screen kept
     * bright.
     */
    public static String _activity_pause(boolean userClosed) throws Exception {
        if (userClosed) {
            _ws.ReleaseKeepAlive();
        } else {
            _ws.KeepAlive(processBA, true);
        }
        Common.Log("in activity pause");
        return "";
    }

    /**
     * Each flag set before another activity started is handled once here and then cleared, so a
     * plain resume does nothing more. The _blnlayoutchanged branch restores views and buttons
     * because the heal loop returns without cleanup when the activity pauses.
     */
    public static String _activity_resume() throws Exception {
        _ws.ReleaseKeepAlive();
        Common.Log("in activity resume");
        if (_blnhealingselected) {
            // For "Select_Healing_zz0" this shows "SELECT_HEALING"; a string with no "_zz" is
            // shown whole.
            String[] strVals = Regex.Split("_zz", _strval);
            mostCurrent._labelhealing.setText(strVals[0].toUpperCase());
            mostCurrent._labelhealing.BringToFront();
            Common.Log("healing chosen = " + _strval);
            mostCurrent._activity.setTitle("MobileHealer  (" + strVals[0] + " Set)");
        }
        if (_blnbuyhealing) {
            if (!_strchosenhealing2.equals("")) {
                _purchasehealing(_strchosenhealing2);
                utils._update_purchased_list(mostCurrent.activityBA);
            }
        }
        if (_blnlayoutchanged) {
            mostCurrent._imagepower1.setLeft(_savedpower1left);
            mostCurrent._imagepower2.setLeft(_savedpower2left);
            mostCurrent._imagethumbl.setLeft(_savedthumbleftleft);
            mostCurrent._imagethumbr.setLeft(_savedthumbrightleft);
            mostCurrent._imagepower1.setVisible(true);
            mostCurrent._imagepower2.setVisible(true);
            mostCurrent._imagetarget.setVisible(true);
            mostCurrent._imagethumbl.setVisible(true);
            mostCurrent._imagethumbr.setVisible(true);
            mostCurrent._labelshowpower1.setVisible(false);
            mostCurrent._labelshowpower2.setVisible(false);
            mostCurrent._labelshowtarget.setVisible(false);
            mostCurrent._btnheal.setEnabled(true);
            mostCurrent._btninstructions.setEnabled(true);
            mostCurrent._btnloadimage.setEnabled(true);
            mostCurrent._btnbuyhealing.setEnabled(true);
            mostCurrent._btnselecthealing.setEnabled(true);
            mostCurrent._btnstop.setEnabled(false);
        }
        _blnhealingselected = false;
        _blnbuyhealing = false;
        _blnlayoutchanged = false;
        return "";
    }

    public static String _allowemulator() throws Exception {
        Common.Log("Allow Emulator");
        // Keeps the text form of _kvs in _test_1; _checklicense passes the same text to the
        // checker as "test_1".
        _test_1 = Common.BytesToString(_kvs, 0, _kvs.length, "UTF8");
        return "";
    }

    public static String _btnbuyhealing_click() throws Exception {
        // The purchase itself starts in _activity_resume when this activity is shown again.
        _blnbuyhealing = true;
        Common.StartActivity(mostCurrent.activityBA, buyhealing.getObject());
        return "";
    }

    /**
     * Three gates must pass: a healing string, a non-zero value from trendhelp, and a loaded
     * image. Then the small scaled bitmap is turned into per-pixel values, scaled into ranges, and
     * replayed in a loop on the UI thread that only DoEvents keeps responsive. The loop ends on
     * _blnabort, or returns early when the activity pauses, and a resume then finishes the
     * cleanup.
     */
    public static String _btnheal_click() throws Exception {
        Common.Log("Starting MobileHealer");
        Common.Log("in button heal, index=" + BA.NumberToString(_intindex) + ":val=" + _strval);
        if (_strval.equals("") || _strval.equals("Select_Healing_zz0")) {
            Common.Msgbox("Please select a 'Healing' to run before clicking START", "Start Error",
                    mostCurrent.activityBA);
        } else {
            int trendVal = trendhelp._gettrendval(mostCurrent.activityBA);
            if (trendVal == 0) {
                Common.Msgbox("Please select a 'Healing' to run before clicking START", "Start Error",
                        mostCurrent.activityBA);
            } else if (!_bloadmode) {
                Common.Msgbox("Please load an image of the Person, Pet or Plant you want to send healing energy to before clicking START",
                        "Start Error", mostCurrent.activityBA);
            } else {
                _ws.KeepAlive(processBA, true);
                // Each value label is centred over its image, using the same arithmetic as the
                // healing label in _activity_create.
                mostCurrent._labelshowpower1.setLeft((int) (mostCurrent._imagepower1.getLeft()
                        + mostCurrent._imagepower1.getWidth() / 2.0 - mostCurrent._labelshowpower1.getWidth() / 2.0));
                mostCurrent._labelshowpower1.setTop((int) (mostCurrent._imagepower1.getTop()
                        + mostCurrent._imagepower1.getHeight() / 2.0 - mostCurrent._labelshowpower1.getHeight() / 2.0));
                mostCurrent._labelshowpower2.setLeft((int) (mostCurrent._imagepower2.getLeft()
                        + mostCurrent._imagepower2.getWidth() / 2.0 - mostCurrent._labelshowpower2.getWidth() / 2.0));
                mostCurrent._labelshowpower2.setTop((int) (mostCurrent._imagepower2.getTop()
                        + mostCurrent._imagepower2.getHeight() / 2.0 - mostCurrent._labelshowpower2.getHeight() / 2.0));
                mostCurrent._labelshowtarget.setLeft((int) (mostCurrent._imagetarget.getLeft()
                        + mostCurrent._imagetarget.getWidth() / 2.0 - mostCurrent._labelshowtarget.getWidth() / 2.0));
                mostCurrent._labelshowtarget.setTop((int) (mostCurrent._imagetarget.getTop()
                        + mostCurrent._imagetarget.getHeight() / 2.0 - mostCurrent._labelshowtarget.getHeight() / 2.0));
                mostCurrent._labelshowpower1.setVisible(true);
                mostCurrent._labelshowpower2.setVisible(true);
                mostCurrent._labelshowtarget.setVisible(true);
                mostCurrent._labelshowtarget.BringToFront();
                // Only Stop stays enabled during a session, so no other flow can start until the
                // loop ends.
                mostCurrent._btnheal.setEnabled(false);
                mostCurrent._btninstructions.setEnabled(false);
                mostCurrent._btnloadimage.setEnabled(false);
                mostCurrent._btnbuyhealing.setEnabled(false);
                mostCurrent._btnselecthealing.setEnabled(false);
                mostCurrent._btnstop.setEnabled(true);
                mostCurrent._panelbarleft.setVisible(true);
                mostCurrent._panelbarright.setVisible(true);
                mostCurrent._panelbarleftback.setVisible(true);
                mostCurrent._panelbarrightback.setVisible(true);
                mostCurrent._panelcircle.setVisible(true);
                CanvasWrapper scaledCanvas = new CanvasWrapper();
                scaledCanvas.Initialize(mostCurrent._imagescaledtarget.getObject());
                CanvasWrapper.BitmapWrapper bitmap = scaledCanvas.getBitmap();
                double[] output = new double[bitmap.getWidth() * bitmap.getHeight()];
                Common.Log("before creating output array");
                Common.Log("in btn heal, trend value = " + BA.NumberToString(trendVal));
                int lastRow = bitmap.getHeight() - 1;
                double minV = 1E99;
                double maxV = 0.0;
                int pixelIndex = 0;
                for (int y = 0; y <= lastRow; y++) {
                    int lastColumn = bitmap.getWidth() - 1;
                    for (int x = 0; x <= lastColumn; x++) {
                        // GetPixel returns the packed ARGB colour as an int, so fully opaque
                        // pixels give negative numbers; min and max are tracked as each one is
                        // scaled.
                        output[pixelIndex] = bitmap.GetPixel(x, y) * 19 * 361 * trendVal;
                        if (output[pixelIndex] > maxV) {
                            maxV = output[pixelIndex];
                        }
                        if (output[pixelIndex] < minV) {
                            minV = output[pixelIndex];
                        }
                        pixelIndex++;
                    }
                }
                Common.Log("after creating output array");
                // Widening an empty range avoids dividing by zero: if every value is v, min
                // becomes v-1 and max v+1, and every percent comes out 50.
                if (minV == maxV) {
                    maxV = 1.0 + maxV;
                    minV -= 1.0;
                }
                _percents = new int[bitmap.getWidth() * bitmap.getHeight()];
                int[] arrPower = new int[bitmap.getWidth() * bitmap.getHeight()];
                int[] arrCircle = new int[bitmap.getWidth() * bitmap.getHeight()];
                int[] barHeights = new int[bitmap.getHeight() * bitmap.getWidth()];
                _dblcircleradius = (mostCurrent._panelcircle.getWidth() - 2) / 2.0;
                _dblcircle_xc = mostCurrent._panelcircle.getWidth() / 2.0;
                _dblcircle_yc = mostCurrent._panelcircle.getHeight() / 2.0;
                _intframecounter = 0;
                int lastOutput = output.length - 1;
                for (int i = 0; i <= lastOutput; i++) {
                    // With min 0 and max 200, a value of 50 gives percent 25 and power 25000; both
                    // are floored at 1, so no entry is zero.
                    _percents[i] = (int) ((output[i] - minV) / (maxV - minV) * 100.0);
                    arrPower[i] = (int) ((output[i] - minV) / (maxV - minV) * 100000.0);
                    if (_percents[i] < 1) {
                        _percents[i] = 1;
                    }
                    if (arrPower[i] < 1) {
                        arrPower[i] = 1;
                    }
                    // Circle radius and bar height are the same fraction of their panel: percent
                    // 25 on a 200 px bar panel gives a 50 px bar.
                    arrCircle[i] = (int) (_dblcircleradius * (_percents[i] / 100.0));
                    barHeights[i] = (int) (mostCurrent._panelbarleft.getHeight() * (_percents[i] / 100.0));
                }
                Common.Log("before precalcsinewave");
                // Must follow the _percents fill, because each table row is built from one
                // percent.
                _precalcsinewave();
                Common.Log("after precalcsinewave");
                _blnabort = false;
                // Marks that views will move, so a resume after an interrupted loop puts them
                // back.
                _blnlayoutchanged = true;
                _lnggraphhalf = (long) (mostCurrent._panelgraph.getWidth() / 2.0);
                // Three bars, each a quarter of the panel width, centred at 1/5, 1/2 and 4/5 of
                // it: a 100 px panel gives stroke 25 at x 20, 50 and 80.
                int barWidth = (int) (mostCurrent._panelbarleft.getWidth() / 4.0);
                int barLeft1 = (int) (mostCurrent._panelbarleft.getWidth() / 5.0);
                int barLeft2 = (int) (mostCurrent._panelbarleft.getWidth() / 2.0);
                int barLeft3 = (int) (mostCurrent._panelbarleft.getWidth() / 5.0 * 4.0);
                int barHeight = mostCurrent._panelbarleft.getHeight();
                Common.Log("before as canvas dec");
                Common.Log("after as canvas dec");
                long lngIndex = 0L;
                int iImageToggle = 0;
                int loopCounter = 0;
                int nLabelToggle = 0;
                long lngLabelIndex = 0L;
                int nLeds = 1;
                int iLabelCoolCounter = 0;
                while (!_blnabort) {
                    // every 30 passes: update labels, wave, circle and bars
                    if (loopCounter == 30) {
                        // Labels alternate between the next power value and the healing value;
                        // lngLabelIndex moves on only on power turns and wraps at the array end.
                        if (nLabelToggle == 1) {
                            mostCurrent._labelshowtarget.setText(arrPower[(int) lngLabelIndex]);
                            mostCurrent._labelshowpower1.setText(arrPower[(int) lngLabelIndex]);
                            mostCurrent._labelshowpower2.setText(arrPower[(int) lngLabelIndex]);
                            lngLabelIndex += 1L;
                            if (lngLabelIndex == _percents.length) {
                                lngLabelIndex = 0L;
                            }
                            nLabelToggle = 0;
                        } else {
                            mostCurrent._labelshowtarget.setText(trendVal);
                            mostCurrent._labelshowpower1.setText(trendVal);
                            mostCurrent._labelshowpower2.setText(trendVal);
                            nLabelToggle = 1;
                        }
                        // DoEvents lets the Stop click and lifecycle callbacks run; after a pause
                        // mostCurrent is null, so the loop returns at once.
                        Common.DoEvents();
                        if (mostCurrent == null) {
                            return "";
                        }
                        _drawwaveline2(lngIndex);
                        mostCurrent._canvascircle.DrawColor(Colors.Black);
                        mostCurrent._canvascircle.DrawCircle((float) _dblcircle_xc, (float) _dblcircle_yc,
                                arrCircle[(int) lngIndex], Colors.Red, false, Common.DipToCurrent(2));
                        mostCurrent._panelcircle.Invalidate();
                        // The second and third bars use the entries one and two behind
                        // lngLabelIndex, wrapping to the array end: index 0 gives length-1 and
                        // length-2, index 1 gives 0 and length-1.
                        int prevIndex = (int) (lngLabelIndex - 1L);
                        if (prevIndex < 0) {
                            prevIndex = barHeights.length - 1;
                        }
                        int prevPrevIndex = (int) (lngLabelIndex - 2L);
                        if (prevPrevIndex == -1) {
                            prevPrevIndex = barHeights.length - 1;
                        }
                        if (prevPrevIndex == -2) {
                            prevPrevIndex = barHeights.length - 2;
                        }
                        // Left bars rise from the bottom edge, while right bars, drawn below, hang
                        // from the top edge with the same heights.
                        mostCurrent._canvasbarleft.DrawColor(Colors.Black);
                        mostCurrent._canvasbarleft.DrawLine(barLeft1, barHeight, barLeft1,
                                mostCurrent._panelbarleft.getHeight() - barHeights[(int) lngIndex], Colors.Red, barWidth);
                        mostCurrent._canvasbarleft.DrawLine(barLeft2, barHeight, barLeft2,
                                mostCurrent._panelbarleft.getHeight() - barHeights[prevIndex], Colors.Red, barWidth);
                        mostCurrent._canvasbarleft.DrawLine(barLeft3, barHeight, barLeft3,
                                mostCurrent._panelbarleft.getHeight() - barHeights[prevPrevIndex], Colors.Red, barWidth);
                        mostCurrent._panelbarleft.Invalidate();
                        mostCurrent._canvasbarright.DrawColor(Colors.Black);
                        mostCurrent._canvasbarright.DrawLine(barLeft1, 0.0F, barLeft1, barHeights[(int) lngIndex],
                                Colors.Blue, barWidth);
                        mostCurrent._canvasbarright.DrawLine(barLeft2, 0.0F, barLeft2, barHeights[prevIndex],
                                Colors.Blue, barWidth);
                        mostCurrent._canvasbarright.DrawLine(barLeft3, 0.0F, barLeft3, barHeights[prevPrevIndex],
                                Colors.Blue, barWidth);
                        mostCurrent._panelbarright.Invalidate();
                        // The wave, circle and first bars step through the pixels in order and
                        // wrap at the end.
                        lngIndex = 1L + lngIndex;
                        if (lngIndex == _percents.length) {
                            lngIndex = 0L;
                        }
                        loopCounter = 0;
                    }
                    // Every 361 passes the three labels briefly show a fixed value, with another
                    // DoEvents and pause check.
                    if (iLabelCoolCounter == 361) {
                        mostCurrent._labelshowtarget.setText(83980);
                        mostCurrent._labelshowpower1.setText(83980);
                        mostCurrent._labelshowpower2.setText(83980);
                        iLabelCoolCounter = 0;
                        Common.DoEvents();
                        if (mostCurrent == null) {
                            return "";
                        }
                    }
                    // alternate the thumb and power images by moving them off screen
                    if (iImageToggle == 30) {
                        // The two phases swap visibility: with nLeds 1 the target shows and power1
                        // and the right thumb move away; with nLeds 0 the target hides and power2
                        // and the left thumb move away.
                        if (nLeds == 1) {
                            mostCurrent._imagetarget.setVisible(true);
                            nLeds = 0;
                            mostCurrent._imagepower1.setLeft(2000);
                            mostCurrent._imagepower2.setLeft(_savedpower2left);
                            mostCurrent._imagethumbl.setLeft(_savedthumbleftleft);
                            mostCurrent._imagethumbr.setLeft(2000);
                        } else {
                            mostCurrent._imagetarget.setVisible(false);
                            nLeds = 1;
                            mostCurrent._imagepower1.setLeft(_savedpower1left);
                            mostCurrent._imagepower2.setLeft(2000);
                            mostCurrent._imagethumbl.setLeft(2000);
                            mostCurrent._imagethumbr.setLeft(_savedthumbrightleft);
                        }
                        iImageToggle = 0;
                    }
                    iImageToggle++;
                    loopCounter++;
                    iLabelCoolCounter++;
                    // The flag is cleared before the dialog, so the question is asked once per
                    // click; _abortprocess may set _blnabort, ending the loop after this pass.
                    if (_blnstop) {
                        _blnstop = false;
                        _abortprocess();
                        if (mostCurrent == null) {
                            return "";
                        }
                    }
                }
                Common.Log("finished trend loop");
                // Normal end of a session: views go back to their saved places, overlays hide, the
                // buttons return to their idle state and the wake lock is released.
                mostCurrent._imagepower1.setLeft(_savedpower1left);
                mostCurrent._imagepower2.setLeft(_savedpower2left);
                mostCurrent._imagethumbl.setLeft(_savedthumbleftleft);
                mostCurrent._imagethumbr.setLeft(_savedthumbrightleft);
                mostCurrent._imagepower1.setVisible(true);
                mostCurrent._imagepower2.setVisible(true);
                mostCurrent._imagetarget.setVisible(true);
                mostCurrent._imagethumbl.setVisible(true);
                mostCurrent._imagethumbr.setVisible(true);
                mostCurrent._labelshowpower1.setVisible(false);
                mostCurrent._labelshowpower2.setVisible(false);
                mostCurrent._labelshowtarget.setVisible(false);
                mostCurrent._panelbarleft.setVisible(false);
                mostCurrent._panelbarright.setVisible(false);
                mostCurrent._panelbarleftback.setVisible(false);
                mostCurrent._panelbarrightback.setVisible(false);
                mostCurrent._panelcircle.setVisible(false);
                mostCurrent._btnheal.setEnabled(true);
                mostCurrent._btninstructions.setEnabled(true);
                mostCurrent._btnloadimage.setEnabled(true);
                mostCurrent._btnbuyhealing.setEnabled(true);
                mostCurrent._btnselecthealing.setEnabled(true);
                mostCurrent._btnstop.setEnabled(false);
                _ws.ReleaseKeepAlive();
            }
        }
        return "";
    }

    public static String _btninstructions_click() throws Exception {
        Common.Msgbox("Click on the 'Load Image' Button to load an image of the Person, Pet or plant you want to send healing energy to.\nClick on the 'Select Healing' Button to Select the Healing Type you wish to run.\nClick on the 'Start' Button.\nHold the Phone with both hands and place your left thumb on the image that says 'Left Thumb'. Place your right thumb on the image that says 'Right Thumb'.\n Now focus on and think of the Person, Pet or plant you are sending healing energy to for several minutes. Hold the phone in this position for as long as is comfortable then just lay it aside and let the App run for at least 10 minutes. To stop the healing energy transfer just click on the 'Stop' Button.",
                "Healing Instructions", mostCurrent.activityBA);
        return "";
    }

    public static String _btnloadimage_click() throws Exception {
        // "CC" makes the chooser's answer arrive as the cc_result event; the imagekeep service is
        // started before the chooser and stopped on each path of _cc_result.
        _cc.Initialize("CC");
        Common.StartService(mostCurrent.activityBA, imagekeep.getObject());
        _cc.Show(processBA, "image/*", "Choose image");
        return "";
    }

    public static String _btnselecthealing_click() throws Exception {
        // The chosen healing is shown in _activity_resume when this screen returns.
        _blnhealingselected = true;
        Common.StartActivity(mostCurrent.activityBA, choosetrend2.getObject());
        return "";
    }

    public static String _btnstop_click() throws Exception {
        // Only sets the flag; the heal loop sees it on its next pass, after DoEvents hands it the
        // click.
        _blnstop = true;
        Common.DoEvents();
        Common.Log("stop button clicked");
        return "";
    }

    /**
     * The image is copied to target.jpg to read EXIF size and orientation, with 5 as the default
     * when a tag is missing, and a zero side is rejected as not jpeg. The target view is then
     * fitted to the first-create rectangle, the small scaled copy is sized, and both get the
     * bitmap.
     */
    public static String _cc_result(boolean success, String dir, String fileName) throws Exception {
        Common.Log("in image chooser, success val = " + BA.ObjectToString(success));
        if (success) {
            File.Copy(dir, fileName, File.getDirDefaultExternal(), "target.jpg");
            ExifUtils exif = new ExifUtils();
            exif.Initialize(File.getDirDefaultExternal(), "target.jpg");
            String orientation = exif.getAttribute("Orientation");
            Common.Log("image orientation = " + orientation);
            int imgHeight = exif.getAttributeInt("ImageLength", 5);
            int imgWidth = exif.getAttributeInt("ImageWidth", 5);
            Common.Log("width = " + BA.NumberToString(imgWidth) + " :height = " + BA.NumberToString(imgHeight));
            if (imgWidth == 0 || imgHeight == 0) {
                Common.Msgbox("Fail: Image must be 'jpeg' format.", "Image Chooser", mostCurrent.activityBA);
                Common.StopService(mostCurrent.activityBA, imagekeep.getObject());
                return "";
            }
            Common.Msgbox("Success: Image loaded", "Image Chooser", mostCurrent.activityBA);
            // orientation 6 means the image is rotated by 90 degrees
            if ("6".equals(orientation)) {
                // Swapping width and height makes the ratio describe the image as shown upright.
                int temp = imgHeight;
                imgHeight = imgWidth;
                imgWidth = temp;
            }
            double imgRatio = (double) imgHeight / imgWidth;
            Common.Log("org ratio = " + BA.NumberToString(_dblratio) + " :: img ratio = " + BA.NumberToString(imgRatio));
            Common.Log("org target left = " + BA.NumberToString(_intleft));
            // Tall images at least as tall as the view's shape fill the height and are centred:
            // view 300 by 400 (1.333), image 600 by 1200 (2.0) gives width 400/2.0 = 200, left
            // moved by (300-200)/2 = 50.
            if (imgHeight > imgWidth && imgRatio >= _dblratio) {
                Common.Log("height greater than width :- portrait");
                int targetWidth = (int) (_intheight / imgRatio);
                mostCurrent._imagetarget.setWidth(targetWidth);
                mostCurrent._imagetarget.setHeight(_intheight);
                mostCurrent._imagetarget.setLeft((int) (_intleft + (_intwidth - targetWidth) / 2.0));
            } else {
                Common.Log("width greater than height :- landscape");
                int targetWidth;
                int targetHeight;
                // Wider than the view's shape fills the width at the original left: image 1200 by
                // 600 (0.5) gives width 300 and height 150. Otherwise, a square-ish image whose
                // ratio still meets the view's fills the height and is centred, as above.
                if (imgRatio < _dblratio) {
                    Common.Log("in ratio < orgRatio");
                    targetWidth = _intwidth;
                    mostCurrent._imagetarget.setLeft(_intleft);
                    Common.Log("target width = " + BA.NumberToString(targetWidth) + " :left = "
                            + BA.NumberToString(mostCurrent._imagetarget.getLeft()));
                    targetHeight = (int) (targetWidth * imgRatio);
                } else {
                    Common.Log("in ratio > orgRatio");
                    targetHeight = _intheight;
                    targetWidth = (int) (targetHeight / imgRatio);
                    mostCurrent._imagetarget.setLeft((int) (_intleft + (_intwidth - targetWidth) / 2.0));
                }
                mostCurrent._imagetarget.setWidth(targetWidth);
                mostCurrent._imagetarget.setHeight(targetHeight);
            }
            // Shrinks by 1.1 and then by 1.02 a step until width times height is under 13000; a
            // 1:2 view ends near 80 by 160. This area sets the size of every per-pixel array and
            // the row count of _sinwavetable at START.
            mostCurrent._imagescaledtarget.setWidth((int) (mostCurrent._imagetarget.getWidth() / 1.1));
            mostCurrent._imagescaledtarget.setHeight((int) (mostCurrent._imagetarget.getHeight() / 1.1));
            while (mostCurrent._imagescaledtarget.getWidth() * mostCurrent._imagescaledtarget.getHeight() >= 13000) {
                mostCurrent._imagescaledtarget.setWidth((int) (mostCurrent._imagescaledtarget.getWidth() / 1.02));
                mostCurrent._imagescaledtarget.setHeight((int) (mostCurrent._imagescaledtarget.getHeight() / 1.02));
            }
            if ("6".equals(orientation)) {
                // For orientation 6 the helper view gets swapped sides, and the bitmap taken from
                // a canvas on it is rotated 90 degrees before both target views use it.
                mostCurrent._imagerotated.setHeight(mostCurrent._imagetarget.getWidth());
                mostCurrent._imagerotated.setWidth(mostCurrent._imagetarget.getHeight());
                mostCurrent._imagerotated.setBitmap(Common.LoadBitmap(dir, fileName).getObject());
                CanvasWrapper canvas = new CanvasWrapper();
                canvas.Initialize(mostCurrent._imagerotated.getObject());
                RSImageProcessing rotator = new RSImageProcessing();
                rotator.Initialize();
                CanvasWrapper.BitmapWrapper rotated = new CanvasWrapper.BitmapWrapper();
                rotated.setObject(rotator.rotateBitmap(canvas.getBitmap().getObject(), 90.0F));
                mostCurrent._imagetarget.setBitmap(rotated.getObject());
                mostCurrent._imagescaledtarget.setBitmap(rotated.getObject());
            } else {
                mostCurrent._imagetarget.setBitmap(Common.LoadBitmap(dir, fileName).getObject());
                // The scaled view gets the bitmap taken from a canvas on the target view, not the
                // loaded file.
                CanvasWrapper canvas = new CanvasWrapper();
                canvas.Initialize(mostCurrent._imagetarget.getObject());
                mostCurrent._imagescaledtarget.setBitmap(canvas.getBitmap().getObject());
            }
            _bloadmode = true;
            _drawborder(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent._imagetarget.getObject()),
                    Colors.LightGray, 2);
        } else {
            Common.Msgbox("Failure: Image not loaded", "Image Chooser", mostCurrent.activityBA);
        }
        Common.StopService(mostCurrent.activityBA, imagekeep.getObject());
        return "";
    }

    public static String _checklicense() throws Exception {
        Common.Log("CheckLicense");
        // The license result comes back as the lc_allow, lc_dontallow or lc_error event; the value
        // from utils._getmacaddress and _licensekey go to the checker.
        String strTest = Common.BytesToString(_kvs, 0, _kvs.length, "UTF8");
        LicenseCheckerWrapper lc = new LicenseCheckerWrapper();
        lc.Initialize("lc", utils._getmacaddress(mostCurrent.activityBA), _licensekey, "".getBytes("UTF8"));
        lc.SetVariableAndValue("test_1", strTest);
        lc.CheckAccess(processBA);
        return "";
    }

    /**
     * The rectangle is inset by the stroke width on the right and bottom: a 100 by 50 view with
     * stroke 2 gets 0,0 to 98,48.
     */
    public static String _drawborder(ConcreteViewWrapper view, int color, int strokeWidth) throws Exception {
        CanvasWrapper canvas = new CanvasWrapper();
        canvas.Initialize(view.getObject());
        CanvasWrapper.RectWrapper rect = new CanvasWrapper.RectWrapper();
        rect.Initialize(0, 0, view.getWidth() - strokeWidth, view.getHeight() - strokeWidth);
        canvas.DrawRect(rect.getObject(), color, false, strokeWidth);
        view.Invalidate();
        return "";
    }

    /**
     * Draws one table row as segments between adjacent columns, so a 200 px panel gets 199
     * segments, from column 0 to 199.
     */
    public static String _drawwaveline(long powerIndex) throws Exception {
        mostCurrent._canvasgraph.DrawColor(Colors.Black);
        int last = mostCurrent._panelgraph.getWidth() - 2;
        for (int i = 0; i <= last; i++) {
            mostCurrent._canvasgraph.DrawLine(i, _sinwavetable[(int) powerIndex][i], i + 1,
                    _sinwavetable[(int) powerIndex][i + 1], Colors.Green, Common.DipToCurrent(1));
        }
        mostCurrent._panelgraph.Invalidate();
        return "";
    }

    /**
     * Each call draws half the row as points, and every third call clears first. With a 200 px
     * panel and half 100, mode 0 draws columns 0 to 100 and mode 1 draws 100 to 199, so column 100
     * is drawn twice.
     */
    public static String _graphscratch(long graphIndex) throws Exception {
        if (_intframecounter == 3) {
            mostCurrent._canvasgraph.DrawColor(Colors.Black);
            _intframecounter = 0;
        }
        if (_intgraphdrawmode == 2) {
            _intgraphdrawmode = 0;
        }
        // draw the left half and the right half on alternate calls
        if (_intgraphdrawmode == 0) {
            int last = (int) _lnggraphhalf;
            for (int i = 0; i <= last; i++) {
                mostCurrent._canvasgraph.DrawPoint(i, _sinwavetable[(int) graphIndex][i], Colors.Green);
            }
        } else {
            int last = mostCurrent._panelgraph.getWidth() - 1;
            for (int i = (int) _lnggraphhalf; i <= last; i++) {
                mostCurrent._canvasgraph.DrawPoint(i, _sinwavetable[(int) graphIndex][i], Colors.Green);
            }
        }
        _intframecounter++;
        _intgraphdrawmode++;
        return "";
    }

    /**
     * Same segments as _drawwaveline, drawn through ABExtDrawing with _abpaint (green, stroke 2,
     * set in _globals); the heal loop calls this one every 30 passes.
     */
    public static String _drawwaveline2(long powerIndex) throws Exception {
        mostCurrent._canvasgraph.DrawColor(Colors.Black);
        int last = mostCurrent._panelgraph.getWidth() - 2;
        for (int i = 0; i <= last; i++) {
            _graphx1 = i;
            _graphy1 = _sinwavetable[(int) powerIndex][i];
            _graphx2 = i + 1;
            _graphy2 = _sinwavetable[(int) powerIndex][i + 1];
            mostCurrent._abext.drawLine(mostCurrent._canvasgraph, _graphx1, _graphy1, _graphx2, _graphy2,
                    mostCurrent._abpaint);
        }
        mostCurrent._panelgraph.Invalidate();
        return "";
    }

    public static String _drawwaveline3(long powerIndex) throws Exception {
        return "";
    }

    /**
     * Creates fresh wrappers for the current instance, which must exist before _activity_create
     * uses them. The one-entry sine rows and _percents are placeholders that START replaces.
     */
    public static String _globals() throws Exception {
        mostCurrent._labelshowpower1 = new LabelWrapper();
        mostCurrent._labelshowpower2 = new LabelWrapper();
        mostCurrent._labelshowtarget = new LabelWrapper();
        mostCurrent._labelhealing = new LabelWrapper();
        mostCurrent._imagepower1 = new ImageViewWrapper();
        mostCurrent._imagepower2 = new ImageViewWrapper();
        mostCurrent._imagetarget = new ImageViewWrapper();
        mostCurrent._imagescaledtarget = new ImageViewWrapper();
        mostCurrent._imagethumbl = new ImageViewWrapper();
        mostCurrent._imagethumbr = new ImageViewWrapper();
        mostCurrent._imagerotated = new ImageViewWrapper();
        mostCurrent._btnheal = new ButtonWrapper();
        mostCurrent._btninstructions = new ButtonWrapper();
        mostCurrent._btnloadimage = new ButtonWrapper();
        mostCurrent._btnstop = new ButtonWrapper();
        mostCurrent._btnbuyhealing = new ButtonWrapper();
        mostCurrent._btnselecthealing = new ButtonWrapper();
        _savedpower1left = 0;
        _savedpower2left = 0;
        _savedtargetleft = 0;
        _savedthumbleftleft = 0;
        _savedthumbrightleft = 0;
        mostCurrent._imagetargetborder = new ImageViewWrapper();
        mostCurrent._panelbarleft = new PanelWrapper();
        mostCurrent._panelbarright = new PanelWrapper();
        mostCurrent._canvasbarleft = new CanvasWrapper();
        mostCurrent._canvasbarright = new CanvasWrapper();
        mostCurrent._panelbarleftback = new PanelWrapper();
        mostCurrent._panelbarrightback = new PanelWrapper();
        mostCurrent._panelcircle = new PanelWrapper();
        mostCurrent._panelcircleback = new PanelWrapper();
        mostCurrent._canvascircle = new CanvasWrapper();
        mostCurrent._canvasgraph = new CanvasWrapper();
        mostCurrent._panelgraph = new PanelWrapper();
        _sinwavetable = new int[100][];
        int length = _sinwavetable.length;
        for (int i = 0; i < length; i++) {
            _sinwavetable[i] = new int[1];
        }
        _percents = new int[1];
        mostCurrent._abext = new ABExtDrawing();
        mostCurrent._abpaint = new ABExtDrawing.ABPaint();
        mostCurrent._abpaint.Initialize();
        mostCurrent._abpaint.SetColor(Colors.Green);
        mostCurrent._abpaint.SetStrokeWidth(2.0F);
        _graphx1 = 0.0F;
        _graphy1 = 0.0F;
        _graphx2 = 0.0F;
        _graphy2 = 0.0F;
        _graphpoints = new float[0];
        _dblcircleradius = 0.0;
        _dblcircle_xc = 0.0;
        _dblcircle_yc = 0.0;
        return "";
    }

    public static String _lc_allow() throws Exception {
        Common.Log("Allow: Valid License..");
        return "";
    }

    public static String _lc_dontallow() throws Exception {
        Common.Log("DontAllow: Invalid License..");
        Common.ToastMessageShow("License check fails: Closing application.", true);
        // Failed checks and check errors both show a toast and finish the activity.
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _lc_error(String errorCode) throws Exception {
        Common.Log("error: " + errorCode);
        Common.ToastMessageShow("License check error: Closing application.", true);
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _manager_billingsupported(boolean success, String errorMessage) throws Exception {
        Common.Log(BA.ObjectToString(success) + ", <> " + errorMessage);
        Common.Log("Subscriptions supported:> " + BA.ObjectToString(_manager.getSubscriptionsSupported()));
        // Owned products are requested whether or not billing support succeeded; the answer
        // arrives in manager_ownedproducts.
        _manager.GetOwnedProducts(processBA);
        return "";
    }

    /**
     * The key is _kvs text plus a device id, so the file reads back only with the same device id.
     * On success, purchased ids (state 0) are added to the list and the file is rewritten; on
     * failure, the list is loaded from the file if present. Both cases then write a debug log.
     */
    public static String _manager_ownedproducts(boolean success, Map products) throws Exception {
        Common.Log("in owned products, success = " + BA.ObjectToString(success));
        String key = Common.BytesToString(_kvs, 0, _kvs.length, "UTF8");
        key = key + utils._getdeviceid(mostCurrent.activityBA);
        if (success) {
            Common.Log(BA.ObjectToString(products));
            BA.IterableList values = products.Values();
            int size = values.getSize();
            for (int i = 0; i < size; i++) {
                BillingManager3.Prchase p = (BillingManager3.Prchase) values.Get(i);
                // purchase state 0 means purchased
                Common.Log(p.getProductId() + ", Purchased? " + BA.ObjectToString(p.getPurchaseState() == 0));
                Common.Log(p.getProductId() + ", Purchased? = " + BA.NumberToString(p.getPurchaseState()));
                if (p.getPurchaseState() == 0) {
                    _purchaseditems.Add(p.getProductId());
                }
            }
            RandomAccessFile raf = new RandomAccessFile();
            // Deleting first makes the file start fresh, so the object is written at position 0.
            if (File.Exists(File.getDirInternal(), "purchased.dat")) {
                File.Delete(File.getDirInternal(), "purchased.dat");
            }
            raf.Initialize(File.getDirInternal(), "purchased.dat", false);
            raf.WriteEncryptedObject(_purchaseditems.getObject(), key, raf.CurrentPosition);
            raf.Close();
        } else {
            Common.Log("cant access google servers, loading local file");
            if (File.Exists(File.getDirInternal(), "purchased.dat")) {
                RandomAccessFile raf = new RandomAccessFile();
                raf.Initialize(File.getDirInternal(), "purchased.dat", false);
                _purchaseditems.Clear();
                _purchaseditems.setObject((java.util.List) raf.ReadEncryptedObject(key, raf.CurrentPosition));
                Common.Log(BA.ObjectToString(_purchaseditems));
                raf.Close();
            }
        }
        // The log file is deleted and reopened in append mode, so it holds only this call's lines.
        if (File.Exists(File.getDirRootExternal(), "mobilehealer.dbg")) {
            File.Delete(File.getDirRootExternal(), "mobilehealer.dbg");
        }
        File.TextWriterWrapper outputFile = new File.TextWriterWrapper();
        outputFile.Initialize(File.OpenOutput(File.getDirRootExternal(), "mobilehealer.dbg", true).getObject());
        if (success) {
            BA.IterableList values = products.Values();
            int size = values.getSize();
            for (int i = 0; i < size; i++) {
                BillingManager3.Prchase p = (BillingManager3.Prchase) values.Get(i);
                outputFile.WriteLine("*-* " + p.getProductId() + ", Purchased? = "
                        + BA.NumberToString(p.getPurchaseState()));
            }
        } else {
            outputFile.WriteLine("- Did NOT succesfully retrieve purchases from google play..");
            Common.Msgbox("Failed to access Google Play servers. Purchased healings may not activate.",
                    "Server Connect Error", mostCurrent.activityBA);
        }
        outputFile.Close();
        return "";
    }

    /**
     * Adds the id, rewrites the encrypted file as in manager_ownedproducts, and thanks the user
     * with the name before "_zz".
     */
    public static String _manager_purchasecompleted(boolean success, BillingManager3.Prchase item) throws Exception {
        Common.Log(BA.ObjectToString(success));
        if (success) {
            Common.Log(item.getProductId() + ": purchased state = " + BA.NumberToString(item.getPurchaseState()));
            _purchaseditems.Add(item.getProductId());
            String key = Common.BytesToString(_kvs, 0, _kvs.length, "UTF8");
            key = key + utils._getdeviceid(mostCurrent.activityBA);
            RandomAccessFile raf = new RandomAccessFile();
            if (File.Exists(File.getDirInternal(), "purchased.dat")) {
                File.Delete(File.getDirInternal(), "purchased.dat");
            }
            raf.Initialize(File.getDirInternal(), "purchased.dat", false);
            raf.WriteEncryptedObject(_purchaseditems.getObject(), key, raf.CurrentPosition);
            raf.Close();
            Common.Msgbox("Thank you for purchasing healing '" + Regex.Split("_zz", item.getProductId())[0] + "'",
                    "Healing Purchase", mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * step is 2π over the panel width, so at percent 100 a row holds 19 full cycles; percent 50
     * gives 9.5 cycles and half the amplitude. amplitude is half the height minus 2, centred at 1
     * + amplitude: a 100 px panel at percent 50 swings 49 ± 24, from 25 to 73, truncated to int.
     */
    public static String _precalcsinewave() throws Exception {
        double step = 6.28318530717959 / mostCurrent._panelgraph.getWidth();
        double amplitude = mostCurrent._panelgraph.getHeight() / 2.0 - 2.0;
        double waveStep = step * 19.0;
        double yCenter = 1.0 + amplitude;
        double[] frequencies = new double[_percents.length];
        int last = _percents.length - 1;
        for (int i = 0; i <= last; i++) {
            frequencies[i] = _percents[i] / 100.0 * waveStep;
        }
        double[] amplitudes = new double[_percents.length];
        for (int i = 0; i <= last; i++) {
            amplitudes[i] = _percents[i] / 100.0 * amplitude;
        }
        _sinwavetable = new int[_percents.length][];
        int length = _sinwavetable.length;
        int width = mostCurrent._panelgraph.getWidth();
        for (int i = 0; i < length; i++) {
            _sinwavetable[i] = new int[width];
        }
        for (int i = 0; i <= last; i++) {
            int lastX = mostCurrent._panelgraph.getWidth() - 1;
            for (int x = 0; x <= lastX; x++) {
                _sinwavetable[i][x] = (int) (Common.Sin(x * frequencies[i]) * amplitudes[i] + yCenter);
            }
        }
        return "";
    }

    /**
     * Builds the same table as _precalcsinewave using a parabola in place of sin.
     */
    public static String _precalcapproxsinewave() throws Exception {
        double step = 6.28318531 / mostCurrent._panelgraph.getWidth();
        double amplitude = mostCurrent._panelgraph.getHeight() / 2.0 - 2.0;
        double waveStep = step * 19.0;
        double yCenter = 1.0 + amplitude;
        double[] frequencies = new double[_percents.length];
        int last = _percents.length - 1;
        for (int i = 0; i <= last; i++) {
            frequencies[i] = _percents[i] / 100.0 * waveStep;
        }
        double[] amplitudes = new double[_percents.length];
        for (int i = 0; i <= last; i++) {
            amplitudes[i] = _percents[i] / 100.0 * amplitude;
        }
        long count = _percents.length;
        Common.Log("powerArraylenght = " + BA.NumberToString(count));
        Common.Log("PanelDrawWidth = " + BA.NumberToString(mostCurrent._panelgraph.getWidth()));
        _sinwavetable = new int[(int) count][];
        int length = _sinwavetable.length;
        int width = mostCurrent._panelgraph.getWidth();
        for (int i = 0; i < length; i++) {
            _sinwavetable[i] = new int[width];
        }
        for (int i = 0; i <= last; i++) {
            int lastX = mostCurrent._panelgraph.getWidth() - 1;
            for (int x = 0; x <= lastX; x++) {
                // wrap the angle into [-pi, pi] and use a parabolic sine approximation
                double angle = x * frequencies[i] % 6.28318531;
                if (angle > 3.14159265) {
                    angle -= 6.28318531;
                }
                // The coefficients are 4/π and 4/π², so the curve matches sin at 0, ±π/2 and ±π:
                // at π/2 it gives π/2 × (4/π - 2/π) = 1.
                double sine = angle < 0.0 ? angle * (1.27323954 + 0.405284735 * angle)
                        : angle * (1.27323954 - 0.405284735 * angle);
                _sinwavetable[i][x] = (int) (sine * amplitudes[i] + yCenter);
            }
        }
        return "";
    }

    /**
     * Runs once per process through initializeProcessGlobals, before any instance's _globals. The
     * healing tables hold 29 slots, and the list is created before Initialize makes it usable.
     */
    public static String _process_globals() throws Exception {
        _cc = new Phone.ContentChooser();
        _blnabort = false;
        _blnstop = false;
        _intwidth = 0;
        _intheight = 0;
        _dblratio = 0.0;
        _intleft = 0;
        _inttop = 0;
        _bloadmode = false;
        _purchaseditems = new List();
        _intindex = 0;
        _strval = "";
        _healingnames = new String[29];
        Arrays.fill(_healingnames, "");
        _healingvalues = new String[29];
        Arrays.fill(_healingvalues, "");
        _healingpurchased = new boolean[29];
        _healinginstructions = new String[29];
        Arrays.fill(_healinginstructions, "");
        _blnhealingselected = false;
        _blnbuyhealing = false;
        _blnlayoutchanged = false;
        _strchosenhealing2 = "";
        _intgraphdrawmode = 0;
        _lnggraphhalf = 0L;
        _intframecounter = 0;
        _purchaseditems.Initialize();
        _manager = new BillingManager3();
        _licensekey = "";
        _licensekey = BA.__b(new byte[]{}, 494935);
        _test_1 = "";
        _kvs = BA.__b(new byte[]{}, 204550)
                .getBytes();
        _ws = new Phone.PhoneWakeState();
        return "";
    }

    public static String _purchasehealing(String productId) throws Exception {
        Common.Log("going to purchase item :> " + productId);
        // Requests a one-time "inapp" purchase; the result arrives as manager_purchasecompleted.
        _manager.RequestPayment(processBA, productId, "inapp", "");
        return "";
    }

    /**
     * Only tall bitmaps change the target: 300 by 600 (ratio 2) with a 400 px view height gives
     * width 200; square or wide bitmaps leave it as it is.
     */
    public static String _scaletargetwidth(CanvasWrapper.BitmapWrapper bitmap) throws Exception {
        if (bitmap.getHeight() > bitmap.getWidth()) {
            double ratio = (double) bitmap.getHeight() / bitmap.getWidth();
            int targetWidth = (int) (mostCurrent._imagetarget.getHeight() / ratio);
            mostCurrent._imagetarget.setWidth(targetWidth);
        }
        return "";
    }
}
