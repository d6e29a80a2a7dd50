/*
 * Pins the behaviour of the multi-purpose helpers DispatchHolder and MultiCallback, plus a few
 * helpers around them. Each constructor overload of these two sets up a different role: a
 * preferences store, a dependency query, a fingerprint check, a view finder, a result poster, a
 * position table and so on. The tests reach the wrapped objects through the generic fields
 * primary, secondary, owner and value. Each test builds one role directly from small collaborators
 * (the Robolectric application, an in-memory WorkDatabase, anonymous interface implementations,
 * dynamic proxies) and asserts only its visible effect. Tests share state only through the
 * application's preferences and files.
 */
package com.torlavel.taraapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.*;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import actionmode.ModeCallback;
import androidx.cardview.widget.CardView;
import androidx.work.impl.WorkDatabase;
import app.caches.AppCaches;
import app.callbacks.*;
import app.language.*;
import app.locationprefs.LocationTimePrefs;
import appcore.PreferencesStore;
import apistatus.StatusResult;
import bitmaps.BitmapStore;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.gms.common.api.Status;
import com.onesignal.core.internal.preferences.impl.PreferencesService;
import com.onesignal.user.internal.properties.PropertiesModelStore;
import com.torlavel.taraapp.mainproject.WorkSpecRecord;
import config.*;
import constraints.*;
import controllers.ViewController;
import drawables.PooledBitmap;
import encoding.*;
import errors.ErrorHolder;
import events.EventDispatcher;
import fingerprint.BiometricContext;
import host.ActionModeHost;
import installation.InstallationResponse;
import ipc.IpcClient;
import layout.LayoutManagerHelper;
import lookup.IndexedEntry;
import resource.DrawableResource;
import streams.BufferedInput;
import tasks.PendingResult;
import tasks.TaskListener;

import java.io.*;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.xmlpull.v1.XmlPullParser;

public class LibraryRolesTest extends TestSupport {
    /**
     * All Context-needing helpers use the Robolectric application, so their preferences and files
     * persist within one test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storedOrDeviceLanguage() {
        PropertiesModelStore store = new PropertiesModelStore();
        PropertiesLanguageProvider provider = new PropertiesLanguageProvider(store);
        // With nothing stored, the provider falls back to the default locale's language.
        assertEquals(Locale.getDefault().getLanguage(), provider.getLanguage());
        provider.setLanguage("hi");
        assertEquals("hi", provider.getLanguage());
        // A null language is refused with NullPointerException rather than stored.
        assertThrows(NullPointerException.class, () -> provider.setLanguage(null));
        // Constructing LanguageHelper with null must not throw; nothing else is asserted.
        new LanguageHelper(null);
    }

    @Test
    public void lastLocationTimeInPreferences() {
        LocationTimePrefs prefs = new LocationTimePrefs(new PreferencesService(app));
        // The stored time is absent, so the getter returns its fixed default.
        assertEquals(-600000L, prefs.getLastLocationTime());
        prefs.setLastLocationTime(1234567L);
        assertEquals(1234567L, new LocationTimePrefs(new PreferencesService(app)).getLastLocationTime());
        // The value is kept in the OneSignal preferences file, so a new LocationTimePrefs reads it
        // back.
        assertEquals(1234567L, app.getSharedPreferences("OneSignal", 0).getLong("OS_LAST_LOCATION_TIME", 0));
    }

    @Test
    public void sharedCachesAndDependentMappers() {
        assertEquals(20, AppCaches.primaryCache.kind);
        assertEquals(20, AppCaches.secondaryCache.kind);
        List mappers = new DataBinderMapperImpl().collectDependencies();
        assertEquals(androidx.databinding.library.baseAdapters.DataBinderMapperImpl.class, mappers.get(0).getClass());
        // Exactly one dependent mapper is collected: the data-binding base adapters mapper.
        assertEquals(1, mappers.size());
    }

    @Test
    public void workManagerPreferencesAndDependencies() throws Exception {
        WorkDatabase database = new WorkDatabase();
        // WorkSpec rows are id and state. The Dependency row makes b depend on a.
        database.database.execSQL("INSERT INTO WorkSpec VALUES ('a', 1), ('b', 0)");
        database.database.execSQL("INSERT INTO Dependency VALUES ('b', 'a')");
        FutureTask<Void> task = new FutureTask<>(() -> { // WorkDatabase refuses the main thread
            DispatchHolder preferences = new DispatchHolder(database);
            WorkSpecRecord record = new WorkSpecRecord(null, 0);
            record.key = "last_id";
            record.value = 42L;
            preferences.saveInTransaction(record);
            assertEquals(Long.valueOf(42), preferences.getLongPreference("last_id"));
            assertNull(preferences.getLongPreference("none"));
            MultiCallback dependencies = new MultiCallback(database);
            // Dependents are looked up by prerequisite id, so a yields b.
            assertEquals(Arrays.asList("b"), dependencies.getDependentWorkSpecIds("a"));
            assertFalse(dependencies.areAllPrerequisitesFinished("b"));
            assertTrue(dependencies.areAllPrerequisitesFinished("a"));
            database.database.execSQL("UPDATE WorkSpec SET state = 2 WHERE id = 'a'");
            // Once a's state is set to 2, b's only prerequisite counts as finished; a has none, so
            // it was finished from the start.
            assertTrue(dependencies.areAllPrerequisitesFinished("b"));
        }, null);
        new Thread(task).start();
        // get() rethrows any assertion failure from the worker thread as an ExecutionException, so
        // the test fails.
        task.get();
    }

    @Test
    public void fingerprintCapability() {
        DispatchHolder check = new DispatchHolder(new BiometricContext(app, 0));
        // The result changes at each step: 1 with one context; 12 once a second context is set; 11
        // when the feature is declared and hardware detected; 0 once fingerprints are enrolled.
        assertEquals(1, check.canAuthenticateWithFingerprint());
        check.secondary = new BiometricContext(app, 0);
        assertEquals(12, check.canAuthenticateWithFingerprint());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager manager = Shadow.extract(app.getSystemService(FingerprintManager.class));
        manager.setIsHardwareDetected(true);
        assertEquals(11, check.canAuthenticateWithFingerprint());
        manager.setHasEnrolledFingerprints(true);
        assertEquals(0, check.canAuthenticateWithFingerprint());
    }

    @Test
    public void visibleChildrenByBounds() {
        View[] children = new View[3];
        int[] edges = {-50, 10, 10, 50, 90, 150};
        // Bounds are -50..10, 10..50 and 90..150 against a visible range of 0..100. Only the
        // middle child lies fully inside.
        for (int i = 0; i < 3; i++) (children[i] = new View(app)).layout(edges[2 * i], 0, edges[2 * i + 1], 0);
        DispatchHolder finder = new DispatchHolder(new LayoutManagerHelper() {
            public int getStartAfterPadding() { return 0; }
            public int getEndAfterPadding() { return 100; }
            public View getChildAt(int index) { return children[index]; }
            public int getDecoratedStart(View child) { return child.getLeft(); }
            public int getDecoratedEnd(View child) { return child.getRight(); }
        });
        // Searching forward from 0 with these flags picks the fully visible middle child.
        // Searching backward from 2 with flags 0 returns the first child.
        assertSame(children[1], finder.findVisibleView(0, 3, 24579, 320));
        assertSame(children[0], finder.findVisibleView(2, -1, 0, 320));
        assertTrue(finder.isFullyVisible(children[1]));
        // The third child ends at 150, past the end of 100.
        assertFalse(finder.isFullyVisible(children[2]));
    }

    @Test
    public void backendFactoryFromManifestMetaData() {
        DispatchHolder registry = new DispatchHolder((Context) app);
        // The cct backend factory is resolved from manifest meta-data; a name with no entry gives
        // null.
        assertTrue(registry.loadBackendFactory("cct") instanceof CctBackendFactory);
        assertNull(registry.loadBackendFactory("firelog"));
    }

    @Test
    public void binderWrappedByItsDescriptor() throws RemoteException {
        Binder[] binders = {new Binder(), new Binder(), new Binder()};
        binders[0].attachInterface(null, "android.os.IMessenger");
        binders[1].attachInterface(null, "com.google.android.gms.iid.IMessengerCompat");
        // The interface descriptor picks the wrapper: a Messenger for the platform descriptor, an
        // IpcClient holding the same binder for the compat one. A binder with neither throws
        // RemoteException.
        assertTrue(new DispatchHolder(binders[0]).primary instanceof Messenger);
        assertSame(binders[1], ((IpcClient) new DispatchHolder(binders[1]).secondary).binder);
        assertThrows(RemoteException.class, () -> new DispatchHolder(binders[2]));
    }

    @Test
    public void paramsToStringAndObserversByType() {
        DispatchHolder helper = new DispatchHolder((Object) "label");
        helper.addParam(1, "a");
        helper.addParam(null, "b");
        // toString starts with the label's simple class name, then lists parameters in insertion
        // order, printing null as null.
        assertEquals("String{a=1, b=null}", "" + helper);
        DispatchHolder observers = new DispatchHolder(22);
        SyncEvent sync = new SyncEvent() {};
        observers.addObserver(sync);
        observers.addObserver(new ContentHolder("data"));
        // Observers are sorted by type: SyncEvent instances go to syncEvents, and a ContentHolder
        // contributes its content to contents.
        EventDispatcher dispatcher = (EventDispatcher) observers.secondary;
        assertEquals(Arrays.asList(sync), dispatcher.syncEvents);
        assertEquals(Arrays.asList("data"), dispatcher.contents);
    }

    @Test
    public void resultPostedToTheController() {
        List<String> told = new ArrayList<>();
        DispatchHolder poster = new DispatchHolder(new ViewController() {
            public void onRetrieved(Object data) { told.add("" + data); }
            public void onFailed(int code) { told.add("" + code); }
        }, 3, new Handler(Looper.getMainLooper()));
        // Code 0 is delivered to onRetrieved with the data; code -3 goes to onFailed with the
        // code.
        poster.postResult(new results.ResultEvent(0, "font"));
        poster.postResult(new results.ResultEvent(-3, null));
        // Results are posted to the main-looper handler, so nothing arrives before the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("font", "-3"), told);
    }

    @Test
    public void decodeCallbacksRaiseLimitAndRethrow() {
        ErrorHolder errors = new ErrorHolder();
        DispatchHolder callbacks = new DispatchHolder(new BufferedInput(64), 0, errors);
        callbacks.onRefresh();
        // After onRefresh the input's limit equals the buffer size of 64.
        assertEquals(64, ((BufferedInput) callbacks.primary).limit);
        List<Bitmap> recycled = new ArrayList<>();
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        callbacks.deliverBitmap(recycled::add, bitmap);
        // Without a stored error the bitmap is delivered and not passed to the recycler.
        assertTrue(recycled.isEmpty());
        errors.error = new IOException("truncated");
        // Once the holder stores an error, the same exception is rethrown, and the bitmap is first
        // handed to the recycler.
        assertSame(errors.error, assertThrows(Exception.class, () -> callbacks.deliverBitmap(recycled::add, bitmap)));
        assertEquals(Arrays.asList(bitmap), recycled);
    }

    @Test
    public void hashKeyIsCachedLowercaseSha256() {
        MultiCallback hasher = new MultiCallback(6);
        int[] digests = {0};
        CacheKey key = digest -> { digests[0]++; digest.update("abc".getBytes()); };
        String abc = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";
        assertEquals(abc, hasher.computeHashKey(key));
        assertEquals(abc, hasher.computeHashKey(key));
        // The digest lambda runs once across two calls, so the hex key is computed once and then
        // cached.
        assertEquals(1, digests[0]);
    }

    @Test
    public void statusFailsTheMarkedTasks() {
        MultiCallback results = new MultiCallback(0);
        List<String> failed = new ArrayList<>();
        TaskListener marked = e -> failed.add("" + ((StatusResult) e).status.statusCode);
        TaskListener unmarked = e -> failed.add(e.getMessage());
        ((Map) results.owner).put(marked, true);
        ((Map) results.owner).put(unmarked, false);
        PendingResult pending = status -> failed.add("pending " + status.statusCode);
        ((Map) results.value).put(pending, true);
        // Passing false notifies the pending result and only the listeners flagged true.
        results.dispatchStatus(false, new Status(8, "gone"));
        assertEquals(Arrays.asList("pending 8", "8"), failed);
        results.dispatchStatus(true, new Status(7, "down"));
        // Passing true also reaches the unflagged listener, whose exception message is the code, a
        // colon and the message.
        assertTrue(failed.contains("7: down"));
    }

    @Test
    public void actionModeWrapperDelegatesAndFadesOut() {
        List<String> calls = new ArrayList<>();
        Object wrapped = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ModeCallback.class},
                (proxy, method, args) -> calls.add(method.getName()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionModeHost host = new ActionModeHost();
        host.contentGroup = new FrameLayout(activity);
        host.actionView = host.actionModeView = new View(activity);
        host.contentGroup.addView(host.actionView);
        activity.setContentView(host.contentGroup);
        host.window = activity.getWindow();
        host.hideRunnable = () -> calls.add("hide");
        host.window.getDecorView().postDelayed(host.hideRunnable, 500);
        MultiCallback wrapper = new MultiCallback(wrapped, 0, host);
        // The proxy returns the boolean from List.add, which is true, so each delegated call
        // returns true.
        assertTrue(wrapper.onCreateActionMode(null, null) && wrapper.onPrepareActionMode(null, null)
                && wrapper.onActionItemClicked(null, null));
        // Creating the mode marks the content group as a transition group.
        assertTrue(host.contentGroup.isTransitionGroup());
        wrapper.onDestroyActionMode(null);
        // Two seconds run the fade and the 500 ms runnable. "hide" is missing from the recorded
        // calls, so destroying the mode removed that pending runnable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("onCreateActionMode", "onPrepareActionMode", "onActionItemClicked",
                "onDestroyActionMode"), calls);
        assertEquals(View.GONE, host.actionView.getVisibility());
        // When the fade ends the action view is GONE and the animator reference is cleared.
        assertNull(host.fadeAnimator);
    }

    @Test
    public void positionTableGrowsTrimsAndShifts() {
        MultiCallback table = new MultiCallback(0, false);
        // An empty table has nothing to trim and returns -1.
        assertEquals(-1, table.trimFrom(0));
        table.ensureCapacity(3);
        int[] positions = (int[]) table.value;
        positions[1] = 10;
        positions[2] = 20;
        positions[6] = 60;
        IndexedEntry first = new IndexedEntry(), second = new IndexedEntry();
        first.index = 2;
        second.index = 6;
        table.owner = new ArrayList<>(Arrays.asList(first, second));
        // Inserting 3 slots at 2 moves 20 from index 2 to 5 and 60 from 6 to 9. The opened slots
        // become -1, and the entries' indices shift the same way.
        table.insertSpace(2, 3);
        assertArrayEquals(new int[]{-1, 10, -1, -1, -1, 20, -1, -1, -1, 60, -1}, (int[]) table.value);
        assertEquals("5 9", first.index + " " + second.index);
        // Removing 2 slots at 4 drops the 20 at 5 together with the entry there, and moves 60 and
        // the second entry from 9 to 7.
        table.removeSpace(4, 2);
        assertArrayEquals(new int[]{-1, 10, -1, -1, -1, -1, -1, 60, -1, -1, -1}, (int[]) table.value);
        assertEquals(Arrays.asList(second), table.owner);
        assertEquals(7, second.index);
        // Trimming from 2 returns 8, one past the last kept position 7, and removes entries at or
        // after 2.
        assertEquals(8, table.trimFrom(2));
        assertTrue(((List) table.owner).isEmpty());
        table.ensureCapacity(30);
        // Growing to 30 keeps the existing values.
        assertEquals(10, ((int[]) table.value)[1]);
        assertEquals(44, table.trimFrom(1));
        assertEquals(-1, ((int[]) table.value)[1]);
        IndexedEntry far = new IndexedEntry();
        far.index = 40;
        table.owner = new ArrayList<>(Arrays.asList(far));
        // Entry indices shift even past the table's trimmed end; here 40 becomes 50.
        table.insertSpace(2, 10);
        assertEquals(50, far.index);
        assertEquals(44, table.trimFrom(3));
    }

    @Test
    public void installationRecordPersistsAndReadsBack() {
        MultiCallback record = new MultiCallback(0, new PreferencesStore(app));
        // With no persisted file the record reads back with status 1.
        assertEquals(1, record.readPersistedInstallation().status);
        record.persistInstallation(new InstallationResponse("fid-1", 3, "auth", "refresh", 3600L, 1700000000L, null));
        // The file name holds a hex id between PersistedInstallation and .json.
        assertTrue(record.getPersistenceFile().getName().matches("PersistedInstallation\\.[-0-9a-f]+\\.json"));
        // A fresh instance reads the fid, status, refresh token, expiry and creation time back
        // from the file.
        InstallationResponse read = new MultiCallback(0, new PreferencesStore(app)).readPersistedInstallation();
        assertEquals("fid-1 3 refresh 3600 1700000000", read.fid + " " + read.status + " " + read.refreshToken
                + " " + read.expiresInSecs + " " + read.tokenCreationEpochInSecs);
    }

    @Test
    public void bitmapEncodedThroughTheWrappedEncoder() {
        List<Object> encoded = new ArrayList<>();
        FileEncoder encoder = new FileEncoder() {
            public boolean encodeBitmap(Object data, File file, EncodeOptions options) { return encoded.add(data); }
            public int getSize(EncodeOptions options) { return 2; }
        };
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        MultiCallback wrapper = new MultiCallback(new BitmapStore() {}, 0, encoder);
        assertTrue(wrapper.encodeBitmap(new DrawableResource(new BitmapDrawable(app.getResources(), bitmap)), null, null));
        // The wrapper unwraps the drawable's bitmap into a PooledBitmap before calling the inner
        // encoder.
        assertSame(bitmap, ((PooledBitmap) encoded.get(0)).bitmap);
        assertEquals(2, wrapper.getSize(null));
    }

    @Test
    public void constraintSetParsedFromXml() throws Exception {
        XmlResourceParser parser = app.getResources().getXml(R.xml.constraint_set);
        while (parser.getEventType() != XmlPullParser.START_TAG) parser.next();
        SparseArray sets = new SparseArray();
        new MultiCallback(0, sets).parseConstraintSet(app, parser);
        // Parsed sets are stored by their id. Attribute and custom values are kept as the XML
        // strings.
        ConstraintSetBuilder set = (ConstraintSetBuilder) sets.get(R.id.constraintStart);
        ConstraintHolder title = set.constraints.get(R.id.constraintTitle);
        assertEquals("0.5", title.propertySet.values.get("alpha"));
        assertEquals("#FF0000", title.customAttributes.get("textColor"));
        assertTrue(set.constraints.get(R.id.constraintGuide).layout.guideline);
    }

    @Test
    public void cardPaddingAddsShadowInsetsAndColourStops() {
        CardView card = new CardView(app, null);
        card.mShadowBounds.set(2, 3, 4, 5);
        new MultiCallback(0, card).setContentPadding(8, 8, 8, 8);
        // The content padding stays at 8, while view padding adds the shadow insets: 8+2, 8+3,
        // 8+4, 8+5.
        assertEquals("8 10 11 12 13", card.mContentPadding.left + " " + card.getPaddingLeft() + " " + card.getPaddingTop()
                + " " + card.getPaddingRight() + " " + card.getPaddingBottom());
        // Three colours with no positions get evenly spaced stops 0, 0.5 and 1; two ints are kept
        // as given; list arguments keep their positions.
        assertArrayEquals(new float[]{0f, 0.5f, 1f}, (float[]) new MultiCallback(1, 2, 3).owner, 0f);
        assertArrayEquals(new int[]{1, 2}, (int[]) new MultiCallback(1, 2).value);
        assertArrayEquals(new float[]{0.3f}, (float[]) new MultiCallback(new ArrayList<>(Arrays.asList(5)),
                new ArrayList<>(Arrays.asList(0.3f))).owner, 0f);
    }
}
