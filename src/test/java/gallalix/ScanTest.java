/*
 * Runs the junk scan end to end on Robolectric's emulated external storage. Files of a given size
 * are written as zero bytes, and packages are registered in the shadow package manager.
 * ScanManager or a directly built ScanTask scans while Recorder collects the listener callbacks
 * from the worker thread. The test thread polls with await, which also idles the main looper so
 * main-thread callbacks can run. Results are read through ScanRecord, grouped by ScanResult.from,
 * and removed with ScanTask.clean. The last test drives TrashListAdapter's check boxes directly,
 * without a scan.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private Context context;
    private File root;

    /**
     * Callbacks arrive on the scan's worker thread while the test thread reads the fields, hence
     * the volatile flags and the synchronized set. When cancelAt is set, task must be set too,
     * because the matching category cancels it.
     */
    static class Recorder implements ScanListener {
        volatile boolean started, complete, stopped;
        volatile int percent;
        final Set<TrashType> categories = Collections.synchronizedSet(EnumSet.noneOf(TrashType.class));
        ScanTask task;
        TrashType cancelAt;

        public void onScanStart() { started = true; }
        /**
         * Keeps only the latest percentage; after a complete scan it must read 100.
         */
        public void onScanProgress(String path, int p, long size) { percent = p; }
        public void onCategoryScanned(TrashType category, long size) {
            categories.add(category);
            if (category == cancelAt) {
                task.cancel(true);
            }
        }
        public void onScanComplete() { complete = true; }
        public void onScanStopped() { stopped = true; }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
        root.mkdirs();
    }

    /**
     * Writes size zero bytes and creates missing parent folders. The File is returned so tests can
     * check later whether cleaning deleted it.
     */
    private File write(String path, int size) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[size]);
        out.close();
        return f;
    }

    /**
     * Registers the package as installed, which decides whether its folders count as cache of a
     * live app or are ignored or treated as residue.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 1000 rounds of 10 ms of real sleep, about 10 s in total, with the main looper
        // idled each round so results posted to the main thread get delivered. The final assertion
        // fails the test if the condition never became true.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private ScanTask scan(final Recorder rec) throws Exception {
        ScanTask task = (ScanTask) ScanManager.getInstance().startScan(rec, false, false);
        await(() -> rec.complete);
        return task;
    }

    /**
     * Returns the first group of the requested class, or null if the result has none.
     */
    private static <T extends TrashGroup> T group(ScanResult result, Class<T> kind) {
        for (TrashGroup g : result.getGroups()) {
            if (kind.isInstance(g)) {
                return kind.cast(g);
            }
        }
        return null;
    }

    private static void clean(ScanTask task, List<JunkItem> items) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        // clean calls the given callback when it has finished; the test fails if that takes more
        // than 10 s.
        task.clean(done::countDown, items);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void scanListsEachKindInItsGroupWithItsSize() throws Exception {
        write("a.apk", 1000);
        write("Download/b.apk", 2000);
        write("tencent/MicroMsg/img.dat", 300);
        write("WhatsApp/Media/m.dat", 700);
        install("com.whatsapp");
        install("com.example.game");
        write("Android/data/com.example.game/cache/c.bin", 400);
        write("Android/data/com.example.gone/cache/d.bin", 500);
        write("t.tmp", 50);
        write("logs/x.log", 60);

        Recorder rec = new Recorder();
        ScanTask task = scan(rec);

        assertTrue(rec.started);
        assertEquals(100, rec.percent);
        assertEquals(EnumSet.allOf(TrashType.class), rec.categories);
        // 1000 + 2000 + 300 + 400 + 50 + 60 = 3810. This leaves out the 700-byte WhatsApp folder,
        // whose package is installed. It also leaves out the 500 bytes under Android/data of a
        // package that is not installed.
        assertEquals(1000 + 2000 + 300 + 400 + 50 + 60, task.getRecord().getSummary());
        ScanResult result = ScanResult.from(task.getRecord());
        // APK, residual, app cache and other trash: one group for each kind that found something.
        assertEquals(4, result.getGroups().size());

        ApkGroup apks = group(result, ApkGroup.class);
        assertEquals(2, apks.getChildren().size());
        assertEquals(3000, apks.getTotalSize());
        for (TrashListItem item : apks.getChildren()) {
            ApkChildItem apk = (ApkChildItem) item;
            assertEquals(new File(apk.apkInfo.path).length(), apk.junkItem.fileSize);
            assertTrue(apk.getTitle().endsWith(".apk"));
        }

        ResidualGroup residuals = group(result, ResidualGroup.class);
        assertEquals(1, residuals.getChildren().size());
        ResidualChildItem residual = (ResidualChildItem) residuals.getChildren().get(0);
        assertEquals("WeChat", residual.getTitle());
        assertEquals(300, residual.getTotalSize());
        // The residual item points at the app's folder, not at the file inside it.
        assertEquals(new File(root, "tencent/MicroMsg").getAbsolutePath(), residual.junkItem.path);

        AppCacheGroup caches = group(result, AppCacheGroup.class);
        assertEquals(1, caches.getChildren().size());
        CacheJunkItem cache = (CacheJunkItem) ((TrashChildItem) caches.getChildren().get(0)).junkItem;
        assertEquals(TrashType.APP_TRASH_FILE, cache.category);
        assertEquals("com.example.game", cache.packageName);
        assertEquals(400, cache.fileSize);

        // 50 from t.tmp plus 60 from logs/x.log.
        assertEquals(110, group(result, OtherTrashGroup.class).getTotalSize());
        // Everything found starts out ticked, so the selected size equals the total size.
        assertEquals(result.getTotalSize(), result.getSelectedSize());
    }

    @Test
    public void cleanDeletesExactlyTheTickedFiles() throws Exception {
        File a = write("a.apk", 1000);
        File b = write("b.apk", 2000);
        File tmp = write("t.tmp", 50);
        write("tencent/MicroMsg/sub/img.dat", 300);
        ScanTask task = scan(new Recorder());
        ScanRecord record = task.getRecord();

        List<JunkItem> ticked = new ArrayList<JunkItem>();
        JunkItem left = null;
        for (TrashType type : TrashType.values()) {
            for (JunkItem item : record.getItems(type)) {
                if (item.path.equals(b.getAbsolutePath())) {
                    // b is both unticked and left out of the list; only the other items are passed
                    // to clean.
                    item.checked = false;
                    left = item;
                } else {
                    ticked.add(item);
                }
            }
        }
        clean(task, ticked);

        assertFalse(a.exists());
        assertFalse(tmp.exists());
        // The residual folder goes away as a whole, including its sub folder.
        assertFalse(new File(root, "tencent/MicroMsg").exists());
        assertTrue(b.exists());
        assertFalse(record.isAllCleaned());
        // refresh recomputes the summary after cleaning: only b's 2000 bytes remain, in a single
        // APK group.
        record.refresh();
        assertEquals(2000, record.getSummary());
        assertEquals(1, ScanResult.from(record).getGroups().size());

        // left is cleaned even though its checked flag is false, so the list passed in is what
        // decides what gets deleted.
        clean(task, Collections.singletonList(left));
        assertFalse(b.exists());
        assertTrue(record.isAllCleaned());
    }

    @Test
    public void cancelStopsWithWhatWasFoundSoFar() throws Exception {
        write("tencent/MicroMsg/img.dat", 300);
        write("a.apk", 1000);
        final Recorder rec = new Recorder();
        rec.cancelAt = TrashType.RESIDUAL_FILE;
        // The task is built directly rather than through ScanManager, so Recorder holds it before
        // the first callback can ask to cancel.
        rec.task = new ScanTask(rec);
        rec.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        await(() -> rec.stopped);

        assertFalse(rec.complete);
        ScanRecord record = rec.task.getRecord();
        // Only the residual category finished before the cancel, so the 300 bytes are kept and the
        // APKs were never listed.
        assertEquals(300, record.getSummary());
        assertTrue(record.getItems(TrashType.APK_FILE).isEmpty());
        assertTrue(group(ScanResult.from(record), ResidualGroup.class) != null);
    }

    @Test
    public void tickingAnItemChangesTheSelectedSize() {
        // A null record gives a null result rather than an empty one.
        assertNull(ScanResult.from(null));
        ScanRecord record = new ScanRecord();
        // Two APK items form one group; child 0 is the 1000-byte item and child 1 the 2000-byte
        // item.
        for (int size : new int[] {1000, 2000}) {
            JunkItem item = new JunkItem();
            item.category = TrashType.APK_FILE;
            item.title = size + ".apk";
            item.fileSize = size;
            record.add(item);
        }
        ScanResult result = ScanResult.from(record);
        final int[] changes = {0};
        final int[] clicked = {-1, -1};
        ExpandableListView list = new ExpandableListView(context);
        TrashListAdapter adapter = new TrashListAdapter(context, result.getGroups(),
                () -> changes[0]++, (parent, v, g, c, id) -> {
                    clicked[0] = g;
                    clicked[1] = c;
                    return true;
                }, list);

        // Passing no convertView makes the adapter inflate a fresh row for child 1, the 2000-byte
        // item.
        View row = adapter.getChildView(0, 1, true, null, list);
        CheckBox check = (CheckBox) row.findViewById(R.id.trash_child_check);
        assertTrue(check.isChecked());
        check.performClick();
        assertEquals(1, changes[0]);
        // Unticking the 2000-byte item leaves 3000 - 2000 = 1000 selected, and only one item in
        // getSelectedItems.
        assertEquals(1000, result.getSelectedSize());
        assertEquals(1, adapter.getSelectedItems().size());
        check.performClick();
        assertEquals(3000, result.getSelectedSize());

        row.performClick();
        assertEquals(0, clicked[0]);
        assertEquals(1, clicked[1]);
        View header = adapter.getGroupView(0, true, null, list);
        // An expanded group's header shows its arrow turned 180 degrees.
        assertEquals(180f, header.findViewById(R.id.expand_image).getRotation(), 0f);
    }
}
