/*
 * Runs the junk scan-and-clean screen as a state machine held in scanState. On resume it either
 * starts a real scan through ScanManager or, when a partial clean happened less than two minutes
 * earlier, plays the circle's fake-scan animation fed with paths from FakeScanPaths. Scan
 * callbacks post their view work with runOnUiThread to update the circle, the background gradient
 * and an expandable list built by createAdapter. The bottom button calls startClean, which moves
 * the screen from scan finished to cleaning. onCleanFinished then animates the completion mark and
 * hands off to the inherited result page. Back presses during scanning or cleaning open a stop
 * dialog; in other states a second press within two seconds exits.
 */
package com.duapps.cleanmaster;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duapps.cleanmaster.settings.SettingActivity;
import com.duapps.cleanmaster.update.EmergencyUpadateHideActivity;
import com.duapps.cleanmaster.view.BgColorGradientView;
import com.duapps.cleanmaster.view.CompleteShowMarkView;
import com.duapps.cleanmaster.view.circle.CleanTextLayout;
import com.duapps.cleanmaster.view.circle.TrashGreatCircleView;
import com.duapps.cleanmaster.view.trash.TrashCleanLayout;
import com.memoryboost.junkcleaner.R;

import gallalix.AdManager;
import gallalix.AnimProgressListener;
import gallalix.AnimUtils;
import gallalix.ApkChildItem;
import gallalix.ApkGroup;
import gallalix.AppCacheGroup;
import gallalix.CacheJunkItem;
import gallalix.BaseResultActivity;
import gallalix.CleanAnimationListener;
import gallalix.CleanListener;
import gallalix.CleanMasterNotifier;
import gallalix.CommonDialog;
import gallalix.EmergencyUpdateInfo;
import gallalix.EmergencyUpdateListener;
import gallalix.EmergencyUpdateManager;
import gallalix.ExtraTrashGroup;
import gallalix.FakeScanPaths;
import gallalix.FontCache;
import gallalix.GlobalConfig;
import gallalix.GradientColor;
import gallalix.JunkItem;
import gallalix.Logger;
import gallalix.MarkAnimationListener;
import gallalix.OtherTrashGroup;
import gallalix.ResidualChildItem;
import gallalix.ResidualGroup;
import gallalix.ResultCardPrefs;
import gallalix.ResultPageListener;
import gallalix.ResultType;
import gallalix.ScanListener;
import gallalix.ScanManager;
import gallalix.ScanRecord;
import gallalix.ScanResult;
import gallalix.ScanState;
import gallalix.ScanTask;
import gallalix.ScreenSaverGuide;
import gallalix.SignatureUtils;
import gallalix.SizeFormatter;
import gallalix.StatsReporter;
import gallalix.TaskExecutor;
import gallalix.TitleBar;
import gallalix.TrashChildItem;
import gallalix.TrashGroup;
import gallalix.TrashListAdapter;
import gallalix.TrashListItem;
import gallalix.TrashListListener;
import gallalix.TrashType;
import gallalix.UncountedTrashGroup;
import gallalix.UpdateActions;
import gallalix.UpdateNotification;
import gallalix.UpdateState;
import gallalix.ValueChangeListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 垃圾清理主界面
 */
public class MainActivity extends BaseResultActivity implements View.OnClickListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ScanListener,
        TrashListListener {
    // views
    Button bottomButton;
    /**
     * Background whose colour type setBgColorByTrash derives from the current trash size; it
     * animates to ENDBLUES when cleaning starts or the fake-scan animation ends.
     */
    BgColorGradientView gradientView;

    /**
     * Text block under the circle after cleaning; onCleanFinished drops it in from 50dp above and
     * later lifts it back out.
     */
    RelativeLayout cleanedBottomLayout;
    /**
     * Shows the path being scanned, formatted with trash_scanning_path; it is made visible only
     * while a scan or fake-scan animation runs.
     */
    TextView scanContentText;
    TextView scanHeadText;
    /**
     * Main container; while it is VISIBLE, onResume runs its scan logic, and hideMainContent sets
     * it GONE. It is also told about scan-finished, cleaning and shrink states.
     */
    TrashCleanLayout cleanLayout;
    /**
     * Header that collapseHeader translates away when cleaning starts.
     */
    private View cleanHeader;
    /**
     * Holds the scan ring and circle; the fade-out listener in onScanFinished sets it GONE before
     * the list appears.
     */
    FrameLayout scanCircleLayout;
    /**
     * Check mark shown at the end of a clean; its onMarkShown callback starts the move to the
     * result page.
     */
    CompleteShowMarkView completeMark;

    /**
     * Draws the progress arc in degrees (0 to 360) and the trash size; it runs the scan, clean and
     * fake-scan animations.
     */
    TrashGreatCircleView circleView;
    /**
     * Fills the size, unit and tip texts under the circle; updateCircleText writes them when a
     * result is shown.
     */
    private CircleTextHelper trashTextHelper;

    protected View listWrapper;
    protected ExpandableListView expandableList;

    /**
     * Ring that startRingRotation spins endlessly during scans and that fadeOutScanCircle fades to
     * alpha 0.
     */
    private ImageView scanRingView;

    /**
     * 分组类名到分组位置的映射
     */
    private HashMap<String, Integer> groupPositions = new HashMap<String, Integer>();

    /**
     * Launch source read from the "extra.cleanmaster.from" extra; 3 and 4 are notification
     * launches that also cancel the notification, and any other value is reported as an icon
     * click.
     */
    private int launchSource = 0;


    /**
     * 保存list的margintop,list在header消失时需要这个数据确认margintop
     */
    int savedListMargin;

    // scan data.
    long trashSize;
    /**
     * Makes exitOnDoubleBack try the exit ad at most once per activity instance, even if the ad is
     * not shown.
     */
    private boolean exitAdTried;
    /**
     * These are the views' own LayoutParams objects; the animations change topMargin on them in
     * place and reapply them with setLayoutParams on every frame.
     */
    RelativeLayout.LayoutParams listWrapperParams;
    RelativeLayout.LayoutParams listParams;
    /**
     * Drives the shrinking circle text and the completion text; its change listener feeds each new
     * value back through updateValue.
     */
    CircleTextHelper circleTextHelper;
    private CleanTextLayout circleTextLayout;

    /**
     * Total found size captured when cleaning starts; updateCircleText and the result getters show
     * a size only when it is above 0, and saveLeftoverSize subtracts trashSize from it.
     */
    private long scannedTotal;
    /**
     * Last values applied by onScanProgress, so repeated callbacks with the same numbers skip the
     * redraw; restartScan resets both to 0 so the first callback always draws.
     */
    long lastTrashSize = 0;
    int lastProgress = 0;
    /**
     * Time of the previous back press outside scanning and cleaning; a second press less than 2000
     * ms later exits.
     */
    private long lastBackTime;
    /**
     * Set by restartScan and used to report scan_time and scanning_exit_time in whole seconds; it
     * is zeroed once the scan result has been recorded.
     */
    private long scanStartTime;
    /**
     * Set by showResult; the next back press clears it and may show the ScreenSaverGuide dialog
     * instead of going on toward exit.
     */
    private boolean screenSaverDialogPending = false;
    /**
     * True when the last clean left items behind (the record is not all cleaned) and after the
     * fake-scan animation ends. The finish button uses it to choose between resetting the circle
     * and going back to the scan-finished layout, and saveCleanState stores it.
     */
    boolean cleanPending;

    CommonDialog emergencyDialog;
    /**
     * Rebuilt from the ScanTask record when a scan completes and in reloadResult; if
     * ScanResult.from returns null, no new adapter is built.
     */
    ScanResult scanResult;
    protected TrashListAdapter expandableAdapter;

    /**
     * Task of the current scan, set by restartScan; cleaning, reloadResult, the timeout check and
     * the cancel button all go through it.
     */
    ScanTask scanTask = null;

    /**
     * Null until the first onResume picks a path. It is volatile so that writes made on the UI
     * thread are visible to the delayed timeout runnable and scan callbacks if they run on other
     * threads.
     */
    volatile ScanState scanState;
    /**
     * Stop-confirmation dialog, built lazily by onBackPressed and set to null by onScanFinished,
     * onCleanFinished and onDestroy.
     */
    CommonDialog progressDialog;

    /**
     * Set to this in onCreateContent and used as the Context for dialogs, adapters and
     * GlobalConfig calls.
     */
    Context activityContext;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so both messages update views directly. what 1 carries a path string for the
     * scan text; what 2 signals an available update, clears the stored menu-click flag and shows
     * the dot as UpdateState reports.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    String path = (String)msg.obj;
                    scanContentText.setText(getResources().getString(R.string.trash_scanning_path,
                            path));
                    break;
                }

                case 2:
                    if (titleBar != null) {
                        GlobalConfig.setUpdateClick(DCApp.getInstance(), false);
                        titleBar.showUpdateDot(UpdateState.hasUpdate());
                    }
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Shared by the clean animation (beginClean) and the fake-scan animation (onResume); only the
     * end callbacks do any work.
     */
    CleanAnimationListener cleanCallback = new CleanAnimationListener() {

        @Override
        public void onCleanAnimationEnd() {
            // The stop dialog can call onCleanFinished directly and set STATE_CLEAN_FINISHED; this
            // check keeps the finish sequence from running a second time when the animation ends
            // afterwards.
            if (scanState != ScanState.STATE_CLEAN_FINISHED) {
                onCleanFinished();
            }
        }

        @Override
        public void onCleanAnimationStart() {
            // nothing to show
        }

        @Override
        public void onCleanAnimationProgress(int progress) {

        }

        // Ends the fake-scan path: it hides the scan texts and shows the result with the current
        // trashSize. It marks the clean as pending and fades out the circle with no listener, so
        // scanCircleLayout is not hidden. It then moves straight to the result page; scanState
        // stays STATE_FAKE_RESCAN.
        @Override
        public void onFakeScanAnimationEnd() {
            scanContentText.setVisibility(View.GONE);
            scanHeadText.setVisibility(View.GONE);

            // Drops path messages queued 100 ms apart in onResume that have not yet been
            // delivered, so none rewrite the text after the scan display ends.
            uiHandler.removeMessages(1);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            showResult(activityContext, trashSize);

            cleanPending = true;

            fadeOutScanCircle(null);

            gradientView.animateTo(GradientColor.ENDBLUES, 10);
            showResultPage();
        }

    };

    private ResultPageListener resultPageListener = new ResultPageListener() {
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ads are set up only when GlobalConfig.isPassProcess() holds; otherwise a stat string is
        // recorded instead.
        initAdsIfAllowed();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.main_activity);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0, which reportLaunchSource counts as an icon click.
            launchSource = intent.getIntExtra("extra.cleanmaster.from", 0);
        }
        reportLaunchSource();
        // Both notification launch sources dismiss the notification that led here.
        if (launchSource == 3 || launchSource == 4) {
            CleanMasterNotifier.getInstance(DCApp.getInstance()).cancelNotification();
        }

        activityContext = this;
        initViews();
        // A wizard version of -1 means none was ever saved; saving it now makes every later launch
        // a non-first run. On the first run the emergency update check below is skipped.
        final boolean firstRun = GlobalConfig.getWizardVersion(DCApp.getInstance()) == -1;
        if (firstRun) {
            GlobalConfig.saveWizardVersion(DCApp.getInstance());
        }

        // Runs three seconds after creation. EmergencyUpadateHideActivity.hideRequested is
        // consumed once: when set, this check is skipped and the flag cleared, so the next launch
        // checks again.
        TaskExecutor.executeDelayed(new Runnable() {
            @Override
            public void run() {
                if (!firstRun) {
                    if (!EmergencyUpadateHideActivity.hideRequested) {
                        checkEmergencyUpdate();
                    } else {
                        EmergencyUpadateHideActivity.hideRequested = false;
                    }
                }
            }
        }, 3 * 1000);

        reportSign();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scan logic runs only while the main container is visible; once hideMainContent has run
        // for the result page, resumes do nothing here.
        if (cleanLayout.getVisibility() == View.VISIBLE) {
            // 上报启动activity
            StatsReporter.getInstance(DCApp.getInstance()).reportActivityEvent(1);

            // 上报清理首页show
            reportEvent("main", "home_show");
            // First resume: a partial clean stamped less than 2 minutes ago (e.g. 90,000 ms <
            // 120,000 ms) plays the fake-scan animation; otherwise a real scan starts. A stored 0
            // from a full clean makes the difference huge, so it always scans.
            if (scanState == null) {
                long partialCleanTime = GlobalConfig.getTrashCleanAllDefault(activityContext);
                if (System.currentTimeMillis() - partialCleanTime < 2 * 60 * 1000) {
                    scanState = ScanState.STATE_FAKE_RESCAN;
                    startRingRotation();

                    String[] filePaths = FakeScanPaths.get(activityContext);

                    // sendMessageAtTime measures on the uptime clock, so the base must come from
                    // SystemClock.uptimeMillis; with five paths the texts appear at +0, +100,
                    // +200, +300 and +400 ms.
                    long time = SystemClock.uptimeMillis();
                    for (String path : filePaths) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = path;
                        uiHandler.sendMessageAtTime(msg, time);
                        time += 100;
                    }

                    scanContentText.setVisibility(View.VISIBLE);
                    scanHeadText.setVisibility(View.VISIBLE);

                    bottomButton.setEnabled(false);
                    bottomButton.setText(R.string.trash_scanning);

                    // The animation calls cleanCallback.onFakeScanAnimationEnd when done, which
                    // shows the result page.
                    circleView.startFakeScanAnimation(cleanCallback);
                    // The fake scan counts as a scan for the stored last-scan time.
                    GlobalConfig.setLastScanTime(DCApp.getInstance(), System.currentTimeMillis());
                } else {
                    restartScan();
                }
            } else if (scanState == ScanState.STATE_FAKE_RESCAN
                    || scanState == ScanState.STATE_CLEAN_FINISHED) {// 假扫描
                // In the fake-scan and clean-finished states, for example a partial clean at T and
                // a resume at T + 3 min gives 180,000 > 120,000, so a real scan restarts; earlier
                // resumes leave the screen as it is. Scanning, scan-finished and cleaning states
                // are never touched here.
                long partialCleanTime = GlobalConfig.getTrashCleanAllDefault(activityContext);
                long pastTime = System.currentTimeMillis() - partialCleanTime;
                // The partialCleanTime != 0 test keeps a full clean, which stores 0, from starting a
                // rescan on every resume. Only a partial clean older than two minutes triggers
                // one.
                if (pastTime > 2 * 60 * 1000 && partialCleanTime != 0) {
                    bottomButton.setEnabled(false);
                    bottomButton.setVisibility(View.VISIBLE);
                    restartScan();
                }
            }
        }
    }

    /**
     * Sources 3 and 4 map to the two notification events; every other value, including 0, is
     * reported as an icon click.
     */
    private void reportLaunchSource() {
        if (launchSource == 3) {
            reportEvent("scenarized", "notification_click_time");
        } else if (launchSource == 4) {
            reportEvent("main", "notification_click_home");
        } else {
            reportEvent("icon", "icon_click");
        }
    }

    /**
     * beginScan sets STATE_SCANNING before startScan, so progress callbacks, which are dropped in
     * any other state, are accepted from the start.
     */
    private void restartScan() {
        GlobalConfig.initTrashCleanDeep(getApplicationContext());
        scanStartTime = System.currentTimeMillis();
        lastTrashSize = 0;
        lastProgress = 0;
        beginScan();
        // 上报启动扫描
        reportEvent("main", "scan_begin");
        scanTask = (ScanTask) ScanManager.getInstance().startScan(this, false, false);

        // The 20-second timeout reads the scanTask field and scanState when it fires; it cancels
        // only a scan that is still running, so a finished or stopped scan is left alone.
        TaskExecutor.executeDelayed(new Runnable() {
            @Override
            public void run() {
                if (scanTask != null && scanState == ScanState.STATE_SCANNING) {
                    reportEvent("main", "scan_timeout");
                    scanTask.cancel(true);
                }
            }
        }, 20 * 1000);
    }

    private void initViews() {
        // Update flags are read before the title bar is built; the dot shows only when the menu
        // has not been clicked and an update popup or notification exists.
        boolean hasPopup = UpdateState.hasUpdate();
        boolean hasNotification = UpdateNotification.isShown();
        boolean isMenuClick = GlobalConfig.isUpdateClick(DCApp.getInstance());

        // Opening the menu clears the update state, so the dot stays hidden until
        // onUpdateAvailable sends message 2 again.
        titleBar = TitleBar.create(this, R.id.clean_main_title, R.string.app_name)
                .setMenu(R.drawable.menu_more, new TitleBar.OnMenuClickListener() {

                    @Override
                    public void onMenuClick(View v) {
                        openOptionsMenu();
                        reportEvent("main", "menu_click");
                        // Opening the menu counts as seeing the update: the flag is cleared, the
                        // click recorded and the dot hidden.
                        UpdateState.setHasUpdate(false);
                        GlobalConfig.setUpdateClick(DCApp.getInstance(), true);
                        titleBar.showUpdateDot(false);
                    }
                });
        if (titleBar != null) {
            // 菜单未点击且有弹窗或通知时显示更新标识
            titleBar.showUpdateDot(!isMenuClick && (hasPopup || hasNotification));
        }

        // when an update is available, reset the menu click flag and refresh the menu.
        EmergencyUpdateManager.getInstance().setListener(new EmergencyUpdateListener() {

            // The listener may be called off the UI thread, so it only posts message 2 for
            // uiHandler to handle.
            @Override
            public void onUpdateAvailable() {
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(2);
                }
            }
        });

        final View settings = findViewById(R.id.setting_layout);
        settingsView = findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportEvent("main", "settings_click");
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);

            }
        });

        bottomButton = (Button)findViewById(R.id.bottom_button);
        bottomButton.setOnClickListener(this);
        // The button text uses the cached typeface with id 3.
        bottomButton.setTypeface(FontCache.getTypeface(3));

        gradientView = (BgColorGradientView)findViewById(R.id.bgcolor_gradient);

        cleanedBottomLayout = (RelativeLayout)findViewById(R.id.trash_cleaned_bottom_layout);
        scanRingView = (ImageView)findViewById(R.id.trash_scan_ring_imv);
        scanCircleLayout = (FrameLayout)findViewById(R.id.trash_scan_circle_layout);

        TextView circleSizeText = (TextView)findViewById(R.id.trash_size_bottom_text_view);
        TextView circleUnitText = (TextView)findViewById(R.id.trash_unit_bottom_text_view);
        TextView cleanedText = (TextView)findViewById(R.id.trash_cleaned_bottom_text_view);

        trashTextHelper = new CircleTextHelper(circleSizeText, circleUnitText, cleanedText, this);

        cleanLayout = (TrashCleanLayout)findViewById(R.id.trash_clean_layout);
        cleanHeader = findViewById(R.id.trash_clean_header_layout);
        circleView = (TrashGreatCircleView)this.findViewById(R.id.trash_clean_view);
        circleView.setOnClickListener(this);

        completeMark = (CompleteShowMarkView)findViewById(R.id.complete_mark);

        scanContentText = (TextView)findViewById(R.id.trash_scanning_content);
        scanHeadText = (TextView)findViewById(R.id.trash_scanning_head);

        listWrapper = findViewById(R.id.list_wrapper);
        listWrapperParams = (RelativeLayout.LayoutParams)listWrapper.getLayoutParams();

        expandableList = (ExpandableListView)findViewById(R.id.list);
        // Items stay unclickable until onScanFinished sets the list clickable.
        expandableList.setClickable(false);
        expandableList.setOnChildClickListener(this);
        expandableList.setOnGroupClickListener(this);
        expandableList.setFadingEdgeLength(0);
        // Each list child fades in over 400 ms when the list is laid out; beginClean later swaps
        // in the exit animation.
        expandableList.setLayoutAnimation(createListEnterAnimation());
        listParams = (RelativeLayout.LayoutParams)expandableList.getLayoutParams();

        circleTextLayout = (CleanTextLayout)findViewById(R.id.trash_circle_text_wrapper);
        circleTextHelper = new CircleTextHelper(circleTextLayout, this);
        // Each value change from the helper is pushed back into its text through updateValue.
        circleTextHelper.setValueChangeListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(int from, int to) {
                circleTextHelper.updateValue(to, MainActivity.this);
            }
        });

        // A WeakReference, so the circle view does not keep the text helper reachable on its own.
        circleView.textHelperRef = new WeakReference<CircleTextHelper>(circleTextHelper);
    }

    /**
     * Only the bottom button is handled. The hide and fade animators run together after a 100 ms
     * delay, but startClean is called at once and does not wait for them.
     */
    @Override
    public void onClick(View v) {
        if (v == bottomButton) {
            AnimatorSet hideAnim = AnimUtils.hideView(bottomButton, 0, 200, new LinearInterpolator(), 200);

            hideAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Setting GONE and restoring alpha to 1 on both end and cancel means the
                    // button is opaque whenever it is next made visible.
                    bottomButton.setVisibility(View.GONE);
                    bottomButton.setAlpha(1.0F);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    bottomButton.setVisibility(View.GONE);
                    bottomButton.setAlpha(1.0F);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            ValueAnimator alphaOut = AnimUtils.createAlphaAnimator(300, 1.0F, 0.0F, bottomButton,
                    new LinearInterpolator());

            AnimatorSet set = new AnimatorSet();
            set.setStartDelay(100);
            set.playTogether(hideAnim, alphaOut);
            set.start();

            startClean();
        }
    }

    /**
     * Maps a group to the "type" code in the cancel report: 1 for APK and residual groups, 2 for
     * app cache, 3 for other trash, -1 for any other group.
     */
    private int classifyGroup(TrashGroup group) {
        if (group instanceof ApkGroup ||
                group instanceof ResidualGroup) {
            return 1;
        } else if (group instanceof AppCacheGroup) {
            return 2;
        } else if (group instanceof OtherTrashGroup) {
            return 3;
        }
        return -1;
    }

    /**
     * Walks a group and its nested groups and adds one JSON entry for each visible item the user
     * left unchecked. Duplicates are removed by title only within one call, so each nested group
     * keeps its own set of seen titles. App-cache entries (type 2) report the package name, and
     * all others report the title. Null group or array returns at once.
     */
    private void collectCancelItems(TrashGroup group, JSONArray cancels) {
        if (group == null || cancels == null) {
            return;
        }

        List<TrashListItem> items = group.getChildren();
        // dedup by title
        Set<String> seenTitles = new HashSet<String>();
        for (TrashListItem item : items) {
            if (item instanceof TrashChildItem) {
                JunkItem junkItem = ((TrashChildItem)item).junkItem;
                if (junkItem.visible) {
                    if (!junkItem.checked && !seenTitles.contains(junkItem.title)) {
                        seenTitles.add(junkItem.title);
                        // report
                        try {
                            JSONObject obj = new JSONObject();
                            int groupType = classifyGroup(group);
                            obj.put("type", groupType);
                            if (groupType == 2) {
                                obj.put("pkg", junkItem.packageName);
                            } else {
                                obj.put("pkg", junkItem.title);
                            }
                            cancels.put(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (item instanceof TrashGroup) {
                collectCancelItems((TrashGroup)item, cancels);
            }
        }
    }

    /**
     * 清理
     */
    public void startClean() {
        // Cleaning starts only after a finished scan; the clean-finished state makes the same
        // button act as the finish button.
        if (scanState == ScanState.STATE_SCAN_FINISHED) {
            if (expandableList.getVisibility() == View.VISIBLE) {
                collapseHeader();
            }
            // start clean
            List<JunkItem> items = expandableAdapter.getSelectedItems();
            // trashSize is the sum of the selected items' sizes, e.g. 10 MB + 20 MB + 30 MB = 60
            // MB, while scannedTotal keeps the whole found size.
            scannedTotal = scanResult.getTotalSize();
            trashSize = 0;
            for (JunkItem junkItem : items) {
                trashSize += junkItem.fileSize;
            }
            // 上报点击清理
            reportEvent("main", "clean");
            try {
                JSONObject obj = new JSONObject();
                // Size is reported in whole kilobytes; integer division turns 1536 bytes into 1.
                obj.put("size", trashSize / 1024L);
                StatsReporter.getInstance(DCApp.getInstance()).recordObject("clean_size", obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            scanTask.clean(new CleanListener() {
                @Override
                public void onCleanDone() {
                }
            }, items);

            // set last clean result.
            ScanRecord record = scanTask.getRecord();
            // The timestamp for a partial clean, or 0 for a full one, is what onResume reads to
            // choose between the fake-scan animation and a real scan.
            cleanPending = !record.isAllCleaned();

            // we use this to detect short-term duplicate scan in onResume()
            if (cleanPending) {
                GlobalConfig.setTrashCleanAllDefault(activityContext, System.currentTimeMillis());
            } else {
                GlobalConfig.setTrashCleanAllDefault(activityContext, 0);
            }

            // 上报取消清理的条目
            JSONArray cancels = new JSONArray();
            // Extra and uncounted groups are left out of the cancel report.
            for (TrashGroup group : expandableAdapter.getGroups()) {
                if (!(group instanceof ExtraTrashGroup ||
                        group instanceof UncountedTrashGroup)) {
                    collectCancelItems(group, cancels);
                }
            }
            // JSONArray.isNull returns true for an index past the end, so the report is recorded
            // only when at least one unchecked item was collected.
            if (!cancels.isNull(0)) {
                try {
                    JSONObject cancelObj = new JSONObject();
                    StatsReporter reporter = StatsReporter.getInstance(DCApp.getInstance());
                    cancelObj.put("clean_cancel", cancels);
                    reporter.recordObject("clean_cancel", cancelObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            beginClean();
        } else if (scanState == ScanState.STATE_CLEAN_FINISHED) {
            // 清理完成按钮
            reportEvent("result", "result_finish");
            // Finish button: with items left behind only the circle is reset; otherwise the result
            // view is hidden and the screen returns to the scan-finished layout, which replays its
            // fade and list animations.
            if (cleanPending) {
                resetCircle();
            } else {
                resultView.setVisibility(View.GONE);

                circleView.stopAnimation();
                onScanFinished();
            }

        }
    }

    private void initAdsIfAllowed() {
        if (GlobalConfig.isPassProcess()) {
            AdManager.getInstance().init();
        } else {
            // Records a fixed stat pair when ads are not initialised.
            StatsReporter.getInstance(DCApp.getInstance()).recordString("pafk", "pasf7");
        }
    }

    private void resetCircle() {
        circleView.reset();
    }

    @Override
    public void onScanStart() {

    }

    /**
     * Puts the screen into scanning mode: empty arc, disabled button with the scanning text,
     * visible scan texts and spinning ring.
     */
    private void beginScan() {
        scanState = ScanState.STATE_SCANNING;

        cleanLayout.setIsScanFinished(false);
        circleView.setProgressLength(0);
        circleView.startScanAnimation();

        bottomButton.setEnabled(false);
        bottomButton.setText(R.string.trash_scanning);
        bottomButton.setVisibility(View.VISIBLE);
        scanContentText.setVisibility(View.VISIBLE);
        scanHeadText.setVisibility(View.VISIBLE);

        startRingRotation();
    }

    /**
     * 扫描结束后的布局
     */
    final void onScanFinished() {
        // A full 360-degree arc; with no scanResult the found size is 0, which drives the colour,
        // tip and circle size.
        scanState = ScanState.STATE_SCAN_FINISHED;
        cleanLayout.setIsScanFinished(true);
        circleView.setProgressLength(360);

        long foundSize = 0l;
        if (scanResult != null) {
            foundSize = scanResult.getTotalSize();
        }

        setBgColorByTrash(foundSize);
        cleanLayout.setTipsSize(foundSize);
        circleView.setTrashSize(foundSize);
        circleView.invalidate();

        scanContentText.setVisibility(View.GONE);
        scanHeadText.setVisibility(View.GONE);
        expandableList.setClickable(true);
        // Any open stop dialog is dismissed and dropped, so the next back press builds a fresh
        // one.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Groups keyed OtherTrashGroup and ExtraTrashGroup start collapsed and all others
        // expanded. Because the map is keyed by class name, two groups of one class share a key
        // and only the later position is touched.
        Iterator iterator = groupPositions.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>)iterator.next();
            String key = entry.getKey();
            int value = entry.getValue();
            if (key.equals(OtherTrashGroup.class.getSimpleName()) ||
                    key.equals(ExtraTrashGroup.class.getSimpleName())) {
                expandableList.collapseGroup(value);
            } else {
                expandableList.expandGroup(value);
            }
        }

        /* 有分组且第一个分组未展开时，展开第一个分组 */
        if (!groupPositions.isEmpty() && !expandableList.isGroupExpanded(0)) {
            // Group 0 ends up expanded even when it is one of the groups collapsed above.
            expandableList.expandGroup(0);
        }

        // 渐隐和扩散动画
        fadeOutScanCircle(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the fade ends, the circle area is removed, the list wrapper appears at
                // alpha 0 and animateCircleIn moves the list into place.
                scanCircleLayout.setVisibility(View.GONE);
                listWrapper.setVisibility(View.VISIBLE);
                listWrapper.setAlpha(0f);
                animateCircleIn();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * STATE_CLEANING blocks list clicks and makes the back key open the stop dialog.
     */
    private void beginClean() {
        scanState = ScanState.STATE_CLEANING;
        cleanLayout.setIsCleaning(true);

        bottomButton.setEnabled(false);
        bottomButton.setText(R.string.trash_cleanning);

        circleView.setTrashSize(trashSize);
        // The stop dialog raises the speed to 360 before finishing; a clean left alone ends
        // through onCleanAnimationEnd.
        circleView.setCleanSpeed(5);
        circleView.startCleanAnimation(cleanCallback);

        gradientView.animateTo(GradientColor.ENDBLUES, 2000);

        // The exit animation comes from trashitem_out_anim with fillAfter set, so list items keep
        // their end state after it plays.
        expandableList.setLayoutAnimation(createListExitAnimation());
        expandableList.startLayoutAnimation();

    }

    final void onCleanFinished() {
        // Completion runs as a chain: the completion text animates and its start fades the mark in
        // over 100 ms. Its end drops the bottom text in and plays the mark. Once the mark is
        // shown, both views rise 50dp while shrinking and fading, and showResultPage runs 400 ms
        // later.
        circleView.setProgressLength(360);
        circleView.postInvalidate();

        // 把右侧的对钩显示出来
        completeMark.setVisibility(View.VISIBLE);
        completeMark.setAlpha(1f);
        completeMark.setAnimationListener(new MarkAnimationListener() {
            @Override
            public void onMarkShown() {
                // This Handler binds to the looper of the calling thread, which is the UI thread
                // here because the mark's callback drives views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 上移动画
                        // 开始时间 500 持续时间 400 结束时间900
                        animateView(cleanedBottomLayout,
                                400, 1f, 0f, 1f, 0f,
                                0f, dpToPx(MainActivity.this, -50), new DecelerateInterpolator());
                        animateView(completeMark,
                                400, 1f, 0f, 1f, 0f,
                                0f, dpToPx(MainActivity.this, -50), new DecelerateInterpolator());
                        completeMark.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showResultPage();
                            }
                        }, 400);
                    }
                }, 500);
            }

            @Override
            public void onMarkHidden() {

            }
        });

        circleTextHelper.animateCompleteText(false, 100, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                AnimUtils.startAlphaAnimation(100, 0, 1, completeMark,
                        new LinearInterpolator());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 结束了显示完成文案的动画
                circleTextHelper.animateCompleteText(false, 0, null);
                cleanedBottomLayout.setVisibility(View.VISIBLE);
                completeMark.playMarkAnimation();

                // 从上方50dp处落回原位，缩放和透明度恢复到1
                animateView(cleanedBottomLayout,
                        400, 0.1f, 1f, 0.2f, 1f,
                        dpToPx(MainActivity.this, -50), 0f, new DecelerateInterpolator());
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        completeMark.setVisibility(View.VISIBLE);

        // State changes right away, before the animations finish, so the clean-end guard and
        // onResume already see STATE_CLEAN_FINISHED.
        scanState = ScanState.STATE_CLEAN_FINISHED;
        cleanLayout.setIsCleaning(false);

        bottomButton.setEnabled(true);
        bottomButton.setText(R.string.trash_scan_finish);

        scanContentText.setVisibility(View.GONE);
        scanHeadText.setVisibility(View.GONE);

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Adds trashSize to the stored cumulative total and arms the screen-saver dialog for the
        // next back press.
        showResult(this, trashSize);
    }

    @Override
    public void onScanProgress(final String path, final int progress, final long size) {
        // Callbacks are ignored in any state other than scanning, for example after the stop
        // dialog or after the fake-scan path.
        if (scanState == ScanState.STATE_SCANNING) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty path keeps the previous path text on screen.
                    if (!TextUtils.isEmpty(path)) {
                        scanContentText.setText(getResources().getString(R.string.trash_scanning_path,
                                path));
                    }

                    if (progress != lastProgress) {
                        // Percent becomes degrees with the multiply done first: 50 gives 180, and
                        // 33 gives 11880 / 100 = 118.
                        circleView.setProgressLength(progress * 360 / 100);
                        lastProgress = progress;
                    }

                    if (size != lastTrashSize) {
                        circleView.setTrashSize(size);
                        circleView.invalidate();
                        cleanLayout.setTipsSize(size);
                        setBgColorByTrash(size);
                        lastTrashSize = size;
                    }
                }
            });
        }
    }

    @Override
    public void onCategoryScanned(TrashType category, long trash) {
    }

    private void setBgColorByTrash(long trash) {
        // The gradient view chooses its own colour type for a trash size; this only applies it.
        int colorType = gradientView.getColorType(trash);
        gradientView.setColorType(colorType);
    }

    @Override
    public void onScanComplete() {
        // 上报扫描结束
        reportEvent("main", "scan_done");
        // The scan time is stored before the result is built, even if ScanResult.from then returns
        // null.
        GlobalConfig.setLastScanTime(DCApp.getInstance(), System.currentTimeMillis());
        ScanRecord record = scanTask.getRecord();

        CleanMasterNotifier.getInstance(getApplicationContext()).showIfNotForeground(getApplicationContext(), 2,
                record.getSummary());

        // If ScanResult.from returns null, nothing more happens here: no stats, no adapter and no
        // onScanFinished.
        scanResult = ScanResult.from(record);
        if (scanResult != null) {
            // 上报扫描的耗时和垃圾大小
            StatsReporter statsReporter = StatsReporter.getInstance(DCApp.getInstance());
            JSONObject object = new JSONObject();
            try {
                // scan_time is whole seconds since restartScan, and scan_size is whole kilobytes.
                object.put("scan_time", (System.currentTimeMillis() - scanStartTime) / 1000);
                object.put("scan_size", scanResult.getTotalSize() / 1024);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            statsReporter.recordObject("scan_result", object);
            scanStartTime = 0;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The adapter must exist before onScanFinished, which expands groups through
                    // groupPositions filled by createAdapter.
                    expandableAdapter = createAdapter(scanResult.getGroups());
                    expandableList.setAdapter(expandableAdapter);

                    onScanFinished();
                    lastScanDoneTime = System.currentTimeMillis();
                }
            });
        }
    }

    /**
     * 扫描结束后 中间的圆圈大变小动画
     */
    void animateCircleIn() {
        // The starting margin and circle height are captured once; each frame then derives the
        // list margin from them.
        final int topMargin = listWrapperParams.topMargin;
        final int viewHeight = circleView.getHeight();
        Logger.debug("main", "init topMargin : " + listWrapperParams.topMargin);

        // The circle text shrinks alongside the circle's upward move.
        circleTextHelper.startShrink(350, 20);
        AnimUtils.animateTranslate(activityContext, circleView, 200, null, -(viewHeight / 2), 1.0F,
                0.0F,
                new AnimProgressListener() {
                    @Override
                    public void onProgress(float value) {
                        // margin = topMargin - (1 - value) * viewHeight, floored at
                        // explansion_margin_top. With topMargin 600 and height 400, value 0.5
                        // gives 400; at value 0 it gives 200, which is raised to the floor if the
                        // floor is higher.
                        int topHeight = (int)((1 - value) * viewHeight);
                        float margin = (topMargin - topHeight);
                        int resMargin = getResources().getDimensionPixelSize(R.dimen.explansion_margin_top);
                        if (margin <= resMargin) {
                            margin = resMargin;
                        }
                        // Wrapper and list get the same margin, so swapping their visibility at
                        // the end causes no jump.
                        listWrapperParams.topMargin = (int)margin;
                        listWrapper.setLayoutParams(listWrapperParams);
                        listWrapper.setAlpha(1.0F - value);

                        listParams.topMargin = (int)margin;
                        expandableList.setLayoutParams(listParams);
                        cleanLayout.setListLayoutParams(listParams, false);
                    }

                    @Override
                    public void onEnd() {
                        expandableList.setVisibility(View.VISIBLE);
                        listWrapper.setVisibility(View.GONE);
                    }
                }).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The button stays unclickable while the circle moves; afterwards it becomes the
                // enabled blue clean button and slides in from below.
                bottomButton.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bottomButton.setClickable(true);
                bottomButton.setEnabled(true);
                bottomButton.setText(R.string.cleanmaster_notification_button);
                bottomButton.setBackgroundResource(R.drawable.trash_clean_btn_blue);


                cleanLayout.setIsScanFinished(true);
                animateButtonIn();
            }
        });
    }

    /**
     * 下滑go clean头部消失动画
     */
    private void collapseHeader() {
        // startValue is 0 if the header is already hidden and 1 otherwise; the current list margin
        // is saved only while the list is visible.
        cleanLayout.setListLayoutParams(null, true);
        final float startValue;
        if (cleanLayout.isHeaderHidden()) {
            startValue = 0.0F;
        } else {
            startValue = 1.0F;
        }

        // 中间圆的高度
        final int viewHeight = circleView.getHeight();

        if (expandableList.getVisibility() == View.VISIBLE) {
            savedListMargin = listParams.topMargin;
        }

        AnimUtils.animateTranslate(activityContext, cleanHeader, 1000, null, 0, startValue,
                1.0F, new AnimProgressListener() {
                    @Override
                    public void onProgress(float value) {
                        if (expandableList.getVisibility() == View.VISIBLE) {
                            // margin = (value - startValue) * viewHeight + savedListMargin, capped
                            // at trash_clean_list_margintop. With startValue 0, value 0.5, height
                            // 400 and a saved margin of 100, it gives 300 unless the cap is lower.
                            float margin = (int)((value - startValue) * viewHeight) + savedListMargin;
                            int resMargin = getResources().getDimensionPixelSize(R.dimen.trash_clean_list_margintop);
                            if (margin >= resMargin) {
                                margin = resMargin;
                            }

                            listParams.topMargin = (int)margin;
                            expandableList.setLayoutParams(listParams);

                            listWrapperParams.topMargin = (int)margin;
                            listWrapper.setLayoutParams(listWrapperParams);
                        }
                    }

                    @Override
                    public void onEnd() {

                    }

                }).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // reloadResult runs once the 1000 ms header animation ends, after startClean has
                // already called scanTask.clean, so the refreshed record is what the rebuilt list
                // shows.
                reloadResult();
                cleanLayout.setIsShrink(false);
                expandableList.setVisibility(View.GONE);
                listWrapper.setVisibility(View.VISIBLE);

                // The list is hidden and the wrapper shown, then faded out over 200 ms.
                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(listWrapper, "alpha", 1f, 0f);
                fadeAnim.setDuration(200);
                fadeAnim.start();
                bottomButton.setClickable(true);
            }
        });

    }

    /**
     * Refreshes the task's record, rebuilds scanResult and replaces the adapter, which also
     * refills groupPositions. Nothing happens without a scan task or when ScanResult.from returns
     * null.
     */
    final void reloadResult() {
        if (scanTask != null) {
            ScanRecord record = scanTask.getRecord();
            record.refresh();
            scanResult = ScanResult.from(record);
            if (scanResult != null) {
                expandableAdapter = createAdapter(scanResult.getGroups());
                expandableList.setAdapter(expandableAdapter);
            }
        }
    }

    /**
     * Rebuilds the class-name-to-position map for each new adapter; when two groups share a class,
     * the later index wins, because put overwrites.
     */
    protected TrashListAdapter createAdapter(List<TrashGroup> data) {
        groupPositions.clear();
        for (int i = 0; i < data.size(); i++) {
            groupPositions.put(data.get(i).getClass().getSimpleName(), i);
        }
        // This activity is passed twice, once for each listener parameter of the adapter.
        return new TrashListAdapter(activityContext, data, this, this, expandableList);
    }

    @Override
    public void onScanStopped() {
        // A stopped scan goes through the same completion path, so partial results are shown like
        // a finished scan.
        onScanComplete();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Returns false in every case, so the list's default child-click handling still runs.
        boolean inScanOrClean = scanState == ScanState.STATE_SCANNING
                || scanState == ScanState.STATE_CLEANING;
        // 只要在扫描和清理过程中就拒绝点击任何条目
        if (!inScanOrClean) {
            TrashListAdapter adapter = (TrashListAdapter)parent.getExpandableListAdapter();
            List<TrashGroup> groups = adapter.getGroups();
            // The child is looked up in the adapter's group data by the clicked positions.
            TrashListItem childItem = groups.get(groupPosition).getChildren().get(childPosition);
            showItemDetail(childItem);
        }
        return false;
    }

    /**
     * 展示item详情信息
     */
    private void showItemDetail(TrashListItem item) {
        // Builds a details dialog for three item kinds: APK items, residual items, and plain items
        // whose JunkItem is a CacheJunkItem of category APP_TRASH_FILE. Any other item shows
        // nothing. Dates are yyyy-MM-dd of File.lastModified, which returns 0 for a missing file,
        // so that case shows the epoch date.
        final CommonDialog dialog = new CommonDialog(activityContext);
        View view = LayoutInflater.from(this).inflate(R.layout.common_dialog_message, null);
        dialog.setContentView(view);
        TextView message = (TextView)view.findViewById(R.id.message);
        TextView messagePath = (TextView)view.findViewById(R.id.message_path);
        TextView messageSize = (TextView)view.findViewById(R.id.message_size);
        TextView messageTime = (TextView)view.findViewById(R.id.message_time);

        if (item instanceof ApkChildItem) {
            ApkChildItem apkItem = (ApkChildItem)item;
            dialog.setTitle(R.string.useless_apk_trash_item);
            message.setText(Html.fromHtml(getString(R.string.trash_clean_apk_dialog_message,
                    apkItem.getTitle())));
            messagePath.setText(Html.fromHtml(getString(R.string.trash_clean_path,
                    apkItem.apkInfo.path)));
            messageSize.setText(Html.fromHtml(getString(R.string.trash_clean_size,
                    SizeFormatter.format(apkItem.junkItem.fileSize))));
            File file = new File(apkItem.apkInfo.path);
            messageTime.setText(Html.fromHtml(getString(R.string.trash_clean_date,
                    new SimpleDateFormat("yyyy-MM-dd").format(new Date(file.lastModified())))));
            dialog.show();
        } else if (item instanceof ResidualChildItem) {
            ResidualChildItem residualItem = (ResidualChildItem)item;
            dialog.setTitle(R.string.residual_uninstall_trash_item);
            message.setText(Html.fromHtml(activityContext
                    .getString(R.string.trash_clean_app_residual_dialog_message,
                            residualItem.getTitle())));
            // Residual items show getTotalSize rather than the single junk item's size.
            messageSize.setText(Html.fromHtml(getString(R.string.trash_clean_size,
                    SizeFormatter.format(residualItem.getTotalSize()))));
            messagePath.setText(Html.fromHtml(getString(R.string.trash_clean_path,
                    residualItem.junkItem.path)));
            File file = new File(residualItem.junkItem.path);
            messageTime.setText(Html.fromHtml(getString(R.string.trash_clean_date,
                    new SimpleDateFormat("yyyy-MM-dd").format(new Date(file.lastModified())))));
            dialog.show();
        } else if (item instanceof TrashChildItem) {
            JunkItem junkItem = ((TrashChildItem)item).junkItem;
            if (junkItem.category == TrashType.APP_TRASH_FILE
                    && junkItem instanceof CacheJunkItem) {
                CacheJunkItem cacheItem = (CacheJunkItem)junkItem;
                dialog.setTitle(R.string.cache_trash_item);
                message.setText(Html.fromHtml(getString(
                        R.string.trash_clean_app_cache_dialog_content, cacheItem.appName,
                        cacheItem.packageName)));
                messageSize.setText(Html.fromHtml(getString(R.string.trash_clean_size,
                        SizeFormatter.format(cacheItem.fileSize))));
                messagePath.setText(Html.fromHtml(getString(R.string.trash_clean_path, cacheItem.path)));
                File file = new File(cacheItem.path);
                messageTime.setText(Html.fromHtml(getString(R.string.trash_clean_date,
                        new SimpleDateFormat("yyyy-MM-dd").format(new Date(file.lastModified())))));
                dialog.show();

            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        ImageView indicator = (ImageView)v.findViewById(R.id.expand_image);
        // Expansion is toggled here by hand, with the indicator turned to 0 or 180 degrees;
        // returning true marks the click as handled, so the list does not toggle the group a
        // second time.
        if (expandableList.isGroupExpanded(groupPosition)) {
            if (indicator != null) {
                indicator.setRotation(0f);
            }
            expandableList.collapseGroup(groupPosition);
        } else {
            expandableList.expandGroup(groupPosition);
            if (indicator != null) {
                indicator.setRotation(180f);
            }
        }
        return true;
    }

    @Override
    public void onSelectionChanged() {
        // 选中数据的个数发生变化
        if (scanState != ScanState.STATE_SCANNING) {
            // sum total when scan finished.
            long total = scanResult != null ? scanResult.getTotalSize() : 0;
            // update canclean size
            long size = scanResult != null ? scanResult.getSelectedSize() : 0;
            boolean canClean = size > 0;

            String sizeStr = SizeFormatter.format(size);

            // Tip and circle keep the full found size, while the button shows only the selected
            // size.
            cleanLayout.setTipsSize(total);
            circleView.setTrashSize(total);
            circleView.invalidate();
            bottomButton.setText(getString(R.string.trash_clean_oneshot, canClean ? sizeStr : ""));
            bottomButton.setEnabled(canClean);
        }
    }

    @Override
    public void onBackPressed() {
        // Outside scanning and cleaning, back goes through the exit sequence; during them it shows
        // the stop dialog.
        boolean inScanOrClean = scanState == ScanState.STATE_SCANNING
                || scanState == ScanState.STATE_CLEANING;
        if (!inScanOrClean) {
            exitOnDoubleBack();
        } else {
            if (progressDialog == null) {
                // The dialog is created again after each finished scan or clean, so its texts
                // match the state. Its positive button reads scanState at click time.
                progressDialog = new CommonDialog(activityContext);
                String title = "";
                String message = "";
                if (scanState == ScanState.STATE_CLEANING) {
                    title = getString(R.string.trash_clean_stopped_dialog_title);
                    message = getString(R.string.trash_clean_stopped_dialog_content);
                } else if (scanState == ScanState.STATE_SCANNING) {
                    title = getString(R.string.trash_scan_stopped_dialog_title);
                    message = getString(R.string.trash_scan_stopped_dialog_content);
                }
                progressDialog.setTitleText(title);
                progressDialog.setTitleIcon(R.drawable.common_residua);
                progressDialog.setMessage(message);
                progressDialog.setPositiveButton(0, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Stop during cleaning finishes at once at full speed; stop during
                        // scanning cancels the task.
                        if (scanState == ScanState.STATE_CLEANING) {
                            circleView.setCleanSpeed(360);
                            onCleanFinished();
                        } else if (scanState == ScanState.STATE_SCANNING) {
                            reportEvent("main","cancel_scan_ok") ;
                            if (scanTask != null) {
                                scanTask.cancel(true);
                            }
                        }
                    }
                });
                // The negative button gets no listener.
                progressDialog.setNegativeButton(0, null);
            }

            // Scanning exits are reported with seconds since the scan started.
            if (scanState == ScanState.STATE_SCANNING) {
                try {
                    // 扫描过程中取消扫描
                    JSONObject obj = new JSONObject();
                    obj.put("time", (System.currentTimeMillis() - scanStartTime) / 1000);
                    StatsReporter.getInstance(DCApp.getInstance()).recordObject("scanning_exit_time", obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                reportEvent("main", "cancel_scan_dialog");

            }
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    }

    /**
     * Each step can consume the back press: first the screen-saver guide once after a result, then
     * the exit ad once if ads are enabled, then the double-press check.
     */
    private void exitOnDoubleBack() {
        if (screenSaverDialogPending) {
            screenSaverDialogPending = false;
            if (ScreenSaverGuide.getInstance(activityContext).showInternalAppDialog()) {
                return;
            }
        }

        // check for ads.
        if (adEnabled && !exitAdTried) {
            exitAdTried = true;
            AdManager.getInstance().refresh();
            if (AdManager.getInstance().showExitAd(this)) {
                return;
            }
        }

        long now = System.currentTimeMillis();
        // For example a press at 10,000 ms shows the toast, a press at 11,500 ms (1,500 < 2,000)
        // goes to the home screen and finishes, and a press at 12,500 ms instead shows the toast
        // again.
        if (now - lastBackTime < 2000) {
            AdManager.getInstance().refresh();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            finish();
        } else {
            lastBackTime = now;
            Toast.makeText(this, R.string.toast_press_backbtn_tip, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refreshes the circle texts and adds cleanedSize to the stored cumulative total, e.g. 500 MB
     * stored plus 120 MB gives 620 MB.
     */
    private void showResult(Context context, long cleanedSize) {
        updateCircleText();

        reportEvent("result", "result_show");


        long lastTotal = GlobalConfig.getTrashCleanTotal(context);
        GlobalConfig.setTrashCleanTotal(context, lastTotal + cleanedSize);

        screenSaverDialogPending = true;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Only a source not yet set above 0 is replaced, so the first positive source stays
            // for the activity's life; the report and notification cancel run again anyway.
            if (launchSource <= 0) {
                launchSource = intent.getIntExtra("extra.cleanmaster.from", 0);
            }
        }
        reportLaunchSource();
        if (launchSource == 3 || launchSource == 4) {
            CleanMasterNotifier.getInstance(DCApp.getInstance()).cancelNotification();
        }
    }


    final void checkEmergencyUpdate() {
        // Nothing is shown without update info. Type 1 offers the new-version update from the info
        // URL, type 2 offers a package update for UpdateState.packageName, and other types show
        // nothing.
        final int type = EmergencyUpdateManager.getInstance().getUpdateType(this);
        final EmergencyUpdateInfo info = EmergencyUpdateManager.getUpdateInfo();
        if (info == null) {
            return;
        }

        switch (type) {
        case 1:
            emergencyDialog = new CommonDialog(this);
            emergencyDialog.setTitle(R.string.app_name);
            emergencyDialog.setMessageRes(R.string.emergency_update_dialog_content_new_version);
            emergencyDialog.setNegativeButton(R.string.common_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    emergencyDialog.dismiss();
                }
            });
            emergencyDialog.setPositiveButton(R.string.emergency_update_dialog_ok_new_version,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UpdateActions.startUpdate(MainActivity.this, info.getUrl());
                        }
                    });
            emergencyDialog.setMessageTopMargin(
                    getResources().getDimensionPixelSize(R.dimen.common_dialog_message_top));
            emergencyDialog.show();
            break;

        case 2:
            emergencyDialog = new CommonDialog(this);
            emergencyDialog.setTitle(R.string.app_name);
            emergencyDialog.setMessageRes(R.string.emergency_update_dialog_content_old_version);
            emergencyDialog.setNegativeButton(R.string.common_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    emergencyDialog.dismiss();
                }
            });
            emergencyDialog.setPositiveButton(R.string.emergency_update_dialog_ok_old_version,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> packages = new ArrayList<String>();
                            packages.add(UpdateState.packageName);
                            UpdateActions.startPackageUpdate(MainActivity.this, packages);
                        }
                    });
            emergencyDialog.setMessageTopMargin(
                    getResources().getDimensionPixelSize(R.dimen.common_dialog_message_top));
            emergencyDialog.show();
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the manager's listener so it no longer holds this activity's anonymous listener
        // and its handler.
        EmergencyUpdateManager.getInstance().setListener(null);
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    @Override
    protected void saveLeftoverSize() {
        // Leftover is the found size minus the cleaned size, e.g. 800 MB - 600 MB = 200 MB.
        long leftoverSize = scannedTotal - trashSize;
        GlobalConfig.setLeftOverSize(DCApp.getInstance(), leftoverSize);
    }

    protected void updateCircleText() {
        // The size and unit texts are set only when something was found; formatParts returns the
        // number at index 0 and the unit at index 1.
        trashTextHelper.setTipText(getString(R.string.circle_view_no_need_cleaned));
        if (scannedTotal > 0) {
            String size = SizeFormatter.formatParts(trashSize)[0];
            String unit = SizeFormatter.formatParts(trashSize)[1];
            trashTextHelper.setSizeText(size);
            trashTextHelper.setUnitText(unit);
        }
    }

    @Override
    protected String getResultTitle() {
        // With nothing found the title reads scan_end_no_trash and the size reads "0", while
        // getResultUnit still formats trashSize.
        return scannedTotal > 0 ? getString(R.string.circle_view_no_need_cleaned)
                : getString(R.string.scan_end_no_trash);
    }

    @Override
    protected String getResultSize() {
        return scannedTotal > 0 ? SizeFormatter.formatParts(trashSize)[0] : "0";
    }

    @Override
    protected String getResultUnit() {
        return SizeFormatter.formatParts(trashSize)[1];
    }

    @Override
    protected void hideMainContent() {
        // Hiding cleanLayout also stops onResume's scan logic from running again.
        cleanLayout.setVisibility(View.GONE);
        bottomButton.setVisibility(View.GONE);
    }

    @Override
    protected void saveCleanState() {
        // Stores whether the last clean left items behind.
        ResultCardPrefs.setLastCleanDefault(cleanPending);
    }

    @Override
    protected ResultType getResultType() {
        return ResultType.TRASH;
    }

    private void reportSign() {
        // The signature is read on TaskExecutor and recorded only when it is not null.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DCApp application = DCApp.getInstance();
                String sign = SignatureUtils.getSignature(application);
                if (sign != null) {
                    StatsReporter.getInstance(application).recordNumber("sign", sign, 1);
                }
            }
        });
    }

    // 进入列表使用的动画
    private LayoutAnimationController createListEnterAnimation() {
        // Each list child fades from 0 to 1 over 400 ms, in normal order.
        AnimationSet set = new AnimationSet(true);

        AlphaAnimation alphaIn = new AlphaAnimation(0, 1);
        alphaIn.setDuration(400);
        set.addAnimation(alphaIn);
        LayoutAnimationController controller = new LayoutAnimationController(set);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    private LayoutAnimationController createListExitAnimation() {
        // Loaded from trashitem_out_anim; fillAfter keeps each child at its end state.
        Animation set = AnimationUtils.loadAnimation(this, R.anim.trashitem_out_anim);
        set.setFillAfter(true);
        LayoutAnimationController controller = new LayoutAnimationController(set);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    final void animateView(View target, int duration,
                           float scaleFrom, float scaleTo,
                           float alphaFrom, float alphaTo,
                           float startTranslate, float endTranslate,
                           Interpolator interpolator) {
        // Scale X, scale Y, alpha and translationY run together with the same duration and
        // interpolator; arguments come in from/to pairs.
        ValueAnimator xAnim = ObjectAnimator.ofFloat(target,
                "scaleX", scaleFrom, scaleTo);
        xAnim.setDuration(duration);
        xAnim.setInterpolator(interpolator);

        ValueAnimator yAnim = ObjectAnimator.ofFloat(target,
                "scaleY", scaleFrom, scaleTo);
        yAnim.setDuration(duration);
        yAnim.setInterpolator(interpolator);

        ValueAnimator alphaAnim = ObjectAnimator.ofFloat(target,
                "alpha", alphaFrom, alphaTo);
        alphaAnim.setDuration(duration);
        alphaAnim.setInterpolator(interpolator);

        ValueAnimator translationY = ObjectAnimator.ofFloat(target, "translationY",
                startTranslate, endTranslate);
        translationY.setDuration(duration);
        translationY.setInterpolator(interpolator);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(xAnim, yAnim, alphaAnim, translationY);
        animatorSet.start();
    }

    private void startRingRotation() {
        // One turn every 1100 ms around the view's centre, repeated with no end; the ring keeps
        // spinning while fadeOutScanCircle fades it out.
        Animation ringRotation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ringRotation.setDuration(1100);
        ringRotation.setInterpolator(new LinearInterpolator());
        ringRotation.setRepeatMode(Animation.RESTART);
        ringRotation.setRepeatCount(Animation.INFINITE);
        ringRotation.setFillAfter(true);
        scanRingView.startAnimation(ringRotation);
    }

    /**
     * 底部go clean按钮从下滑入
     */
    final void animateButtonIn() {
        // Slides the button up from 60dp below its place over 300 ms.
        Animation slideUp = new TranslateAnimation(0, 0, dpToPx(this, 60), 0);
        slideUp.setDuration(300);
        bottomButton.startAnimation(slideUp);
    }

    static int dpToPx(Context context, float dp) {
        // Truncates toward zero: at density 2.625, 60dp is 157.5 px and becomes 157, and -50dp at
        // density 2.0 is -100 px.
        return (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private void fadeOutScanCircle(Animation.AnimationListener listener) {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(600);
        // The ring's alpha is set to 0 through its property animator and stays there. The layout
        // fades with fillAfter false, so it draws opaque again after the fade unless a listener
        // hides it; the onScanFinished listener does, while the fake-scan path passes null.
        fadeOut.setFillAfter(false);
        fadeOut.setAnimationListener(listener);
        scanRingView.animate().alpha(0f).setDuration(600).start();
        scanCircleLayout.startAnimation(fadeOut);
    }

}
