/*
 * Gives one class several unrelated jobs and picks the job with the int kind, keeping that job's
 * collaborators in two untyped slots, primary and secondary. Each constructor fixes kind and fills
 * the slots. Each method then casts the slots to the types its own kind expects, so calling a
 * method on an instance built for another kind fails with ClassCastException. The jobs are: a
 * WorkDatabase transaction and preference read, a fingerprint capability check, and a
 * visible-child search for a layout helper. There are also lazy loading of transport backend
 * factories from service metadata, binder wrapping, a key=value toString builder, observer
 * registration, and Retrofit callbacks that parse JSON replies into screens and dismiss loading
 * dialogs. The only shared state is the two slots, and secondary is also the lazily filled cache
 * for the backend lookup.
 */
package app.callbacks;

import dialogs.DialogHolder;

import models.ActivityHolder;
import models.NoticeItem;
import models.VideoItem;

import tasks.ItemRunnable;

import util.BidInputUtils;

import ipc.IpcClient;

import fingerprint.BiometricContext;
import fingerprint.FingerprintHelper;

import jobs.SelectionTask;

import com.google.android.gms.common.internal.Preconditions;

import events.EventDispatcher;

import results.ResultEvent;

import streams.BufferedInput;
import streams.RefreshListener;

import bitmaps.BitmapPool;

import actions.ActionCallback;

import api.ApiClient;

import controllers.ViewController;

import request.RequestParams;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.fingerprint.FingerprintManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.biometric.BiometricManager;
import androidx.lifecycle.ObserverRegistry;
import androidx.work.impl.WorkDatabase;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.torlavel.taraapp.R;
import com.torlavel.taraapp.NotificationActivity;
import com.torlavel.taraapp.apppages.ChatActivity;
import com.torlavel.taraapp.apppages.VideosActivity;
import com.torlavel.taraapp.dashbord.MainActivity;
import com.torlavel.taraapp.kingjackpot.KingJackporResultActivity;
import com.torlavel.taraapp.loginactivity.LoginWithMpinActivity;
import com.torlavel.taraapp.loginactivity.RecoverMpinLogin;
import com.torlavel.taraapp.mainproject.BidHistoryItem;
import com.torlavel.taraapp.mainproject.GmesActivity;
import com.torlavel.taraapp.mainproject.PlayRecord;
import com.torlavel.taraapp.point.AddbankDetailsActivity;
import com.torlavel.taraapp.point.FundWithdrawHistory;
import com.torlavel.taraapp.point.WithdrawPointActivity;
import com.torlavel.taraapp.starline.StarBitHistoryActivity;
import com.torlavel.taraapp.utils.RequestSigner;
import com.torlavel.taraapp.utils.ResultListener;

import app.point.menu.DialogResultListener;
import app.point.menu.PointDialogClickListener;

import withdraw.WithdrawHistoryItem;

import otp.OtpFragment;

import layout.LayoutManagerHelper;
import layout.ViewBoundsChecker;

import query.RoomSqlQuery;
import com.torlavel.taraapp.mainproject.WorkSpecRecord;

import dialogs.AlertDialogBuilder;

import errors.ErrorHolder;

import locks.LockHolder;

import listeners.Listener;

import config.ConfigListener;
import config.ContentHolder;
import config.SyncEvent;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implements four listener interfaces so one instance can be handed to any of them; only the
 * callbacks that match the instance's kind find the slot types they cast to.
 */
public final class DispatchHolder
        implements Callback, ResultListener, RefreshListener, ConfigListener {

    // Selects which of the behaviours below this instance performs.
    public final int kind;
    /**
     * First collaborator for the chosen kind; its runtime type differs per kind and it is assigned
     * exactly once by the constructor that ran.
     */
    public final Object primary;
    /**
     * Second collaborator for the chosen kind; left non-final because loadBackendFactory replaces
     * its initial null with the parsed backend map on first use.
     */
    public Object secondary;

    /**
     * Kind 0 keeps the WorkDatabase in primary and, in secondary, a DatabaseHelper built over that
     * same database with argument 1, which saveInTransaction uses to write.
     */
    public DispatchHolder(WorkDatabase workDatabase) {
        this.kind = 0;
        this.primary = workDatabase;
        this.secondary = new DatabaseHelper(workDatabase, 1);
    }

    /**
     * Runs the insert inside one database transaction. assertNotMainThread runs first, so a
     * main-thread call fails before any transaction is opened.
     */
    public void saveInTransaction(WorkSpecRecord workSpecRecord) {
        final WorkDatabase workDatabase = (WorkDatabase) this.primary;
        workDatabase.assertNotMainThread();
        workDatabase.beginTransaction();
        try {
            ((DatabaseHelper) this.secondary).insertWorkSpec(workSpecRecord);
            // Reached only if insertWorkSpec returned normally; if it throws, the transaction is
            // ended without being marked successful, so the insert does not commit.
            workDatabase.setTransactionSuccessful();
        } finally {
            // Always runs, so the transaction is closed on both the success path and the exception
            // path.
            workDatabase.endTransaction();
        }
    }

    /**
     * Kind 10 chooses by SDK level. At 29 or above, the platform manager goes in primary. At 29 or
     * below, a fresh BiometricContext over the same app context goes in secondary. At exactly 29
     * both are set, below 29 primary is null, and above 29 secondary is null.
     */
    public DispatchHolder(BiometricContext context) {
        this.kind = 10;
        int version = Build.VERSION.SDK_INT;
        Context appContext = context.appContext;
        this.primary = version >= 29 ? BiometricManager.Api29Impl.create(appContext) : null;
        this.secondary = version <= 29 ? new BiometricContext(appContext, 0) : null;
    }

    /**
     * Returns a status code from the fingerprint path only. It returns 1 when secondary is null
     * (any SDK above 29), 12 when no FingerprintManager exists or no hardware is detected, 11 when
     * nothing is enrolled, and 0 otherwise. For example, an SDK 28 device with a sensor but no
     * enrolled finger passes the hardware check and returns 11.
     */
    public int canAuthenticateWithFingerprint() {
        final BiometricContext biometricContext = (BiometricContext) this.secondary;
        if (biometricContext == null) {
            Log.e("BiometricManager",
                    "Failure in canAuthenticate(). FingerprintManager was null.");
            return 1;
        }
        Context context = biometricContext.appContext;
        final FingerprintManager fingerprintManager = FingerprintHelper.getFingerprintManager(
                context);
        if (fingerprintManager == null || !FingerprintHelper.isHardwareDetected(
                fingerprintManager)) {
            return 12;
        }
        // The manager is fetched a second time instead of reusing the first one; a null here also
        // yields 11.
        final FingerprintManager fingerprintManager2 = FingerprintHelper.getFingerprintManager(
                context);
        return (fingerprintManager2 == null
                || !FingerprintHelper.hasEnrolledFingerprints(fingerprintManager2)) ? 11 : 0;
    }

    /**
     * Kind 20 pairs the layout helper with one ViewBoundsChecker that both visibility methods
     * reuse as a scratch object, overwriting its bounds and flags on every check.
     */
    public DispatchHolder(LayoutManagerHelper layoutManagerHelper) {
        this.kind = 20;
        this.primary = layoutManagerHelper;
        ViewBoundsChecker viewBoundsChecker = new ViewBoundsChecker();
        viewBoundsChecker.flags = 0;
        this.secondary = viewBoundsChecker;
    }

    /**
     * Walks children from fromIndex toward toIndex, excluding toIndex, in either direction. The
     * first child that satisfies preferredFlags is returned at once. Otherwise the last child seen
     * that satisfies acceptableFlags is returned, or null. Example: scanning 0 to 3 where only
     * children 0 and 2 meet the acceptable flags and none the preferred ones, the result is child
     * 2. Equal indices return null without touching any child.
     */
    public View findVisibleView(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        final LayoutManagerHelper layoutManagerHelper = (LayoutManagerHelper) this.primary;
        final int startAfterPadding = layoutManagerHelper.getStartAfterPadding();
        final int endAfterPadding = layoutManagerHelper.getEndAfterPadding();
        // The scan direction comes from the index order, so a reverse scan such as 4 to -1 visits
        // 4, 3, 2, 1, 0.
        final int step = (toIndex > fromIndex) ? 1 : -1;
        View view = null;
        while (fromIndex != toIndex) {
            final View child = layoutManagerHelper.getChildAt(fromIndex);
            final int decoratedStart = layoutManagerHelper.getDecoratedStart(child);
            final int decoratedEnd = layoutManagerHelper.getDecoratedEnd(child);
            final ViewBoundsChecker viewBoundsChecker = (ViewBoundsChecker) this.secondary;
            // Parent bounds are the padded start and end read once before the loop; only the child
            // bounds change per iteration.
            viewBoundsChecker.parentStart = startAfterPadding;
            viewBoundsChecker.parentEnd = endAfterPadding;
            viewBoundsChecker.childStart = decoratedStart;
            viewBoundsChecker.childEnd = decoratedEnd;
            // A zero flag set disables that test. The preferred test runs first, so a child
            // meeting both flag sets is returned immediately rather than just remembered.
            if (preferredFlags != 0) {
                viewBoundsChecker.flags = preferredFlags;
                if (viewBoundsChecker.matches()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                viewBoundsChecker.flags = acceptableFlags;
                if (viewBoundsChecker.matches()) {
                    // Overwritten on each acceptable match, so the match furthest along the scan
                    // wins, not the first one.
                    view = child;
                }
            }
            fromIndex += step;
        }
        return view;
    }

    /**
     * Loads the same padded parent bounds and this view's decorated bounds into the shared
     * checker, then tests them against the fixed flag mask 24579.
     */
    public boolean isFullyVisible(View view) {
        final LayoutManagerHelper layoutManagerHelper = (LayoutManagerHelper) this.primary;
        final int startAfterPadding = layoutManagerHelper.getStartAfterPadding();
        final int endAfterPadding = layoutManagerHelper.getEndAfterPadding();
        final int decoratedStart = layoutManagerHelper.getDecoratedStart(view);
        final int decoratedEnd = layoutManagerHelper.getDecoratedEnd(view);
        final ViewBoundsChecker viewBoundsChecker = (ViewBoundsChecker) this.secondary;
        viewBoundsChecker.parentStart = startAfterPadding;
        viewBoundsChecker.parentEnd = endAfterPadding;
        viewBoundsChecker.childStart = decoratedStart;
        viewBoundsChecker.childEnd = decoratedEnd;
        viewBoundsChecker.flags = 24579;
        return viewBoundsChecker.matches();
    }

    /**
     * Kind 21 starts with a null secondary, which loadBackendFactory reads as "backend map not
     * loaded yet".
     */
    public DispatchHolder(Context context) {
        this.kind = 21;
        this.secondary = null;
        this.primary = context;
    }

    /**
     * Maps a backend name to a factory class name and instantiates it. The first call reads this
     * app's service metadata into a map and caches it in secondary, and later calls reuse that
     * map. An unknown name, or any failure to load or construct the class, returns null after
     * logging.
     */
    public CctBackendFactory loadBackendFactory(final String s) {
        if (this.secondary == null) {
            final Context context = (Context) this.primary;
            BaseBundle metadata;
            try {
                final PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    metadata = null;
                } else {
                    // Looks up the TransportBackendDiscovery component inside this application's
                    // own package with flag value 128, then reads its metaData bundle.
                    final ServiceInfo serviceInfo = packageManager.getServiceInfo(
                            new ComponentName(context, TransportBackendDiscovery.class), 128);
                    if (serviceInfo != null) {
                        metadata = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        metadata = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException ex) {
                Log.w("BackendRegistry", "Application info not found.");
                metadata = null;
            }
            Map<String, String> backends;
            // Every failure above ends here. The empty map is still cached, so metadata is not
            // re-read and every later lookup returns null.
            if (metadata == null) {
                Log.w("BackendRegistry",
                        "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.emptyMap();
            } else {
                // Entries "backend:<class>" list the backend names that class serves, comma separated.
                backends = new HashMap<>();
                for (String key : metadata.keySet()) {
                    final Object value = metadata.get(key);
                    if (value instanceof String && key.startsWith("backend:")) {
                        // The -1 limit keeps trailing empty pieces, which the isEmpty check then
                        // drops. substring(8) removes the eight characters of "backend:". For
                        // example, key "backend:a.F" with value "x, y," maps x and y to "a.F". If
                        // two keys list the same name, the last one iterated wins.
                        for (String name : ((String) value).split(",", -1)) {
                            final String trimmed = name.trim();
                            if (!trimmed.isEmpty()) {
                                backends.put(trimmed, key.substring(8));
                            }
                        }
                    }
                }
            }
            this.secondary = backends;
        }
        // The cast works for both branches above, since an empty map or the filled HashMap is
        // always stored before this line.
        final String s2 = (String) ((Map) this.secondary).get(s);
        if (s2 == null) {
            return null;
        }
        try {
            // The named class must extend CctBackendFactory and have a no-argument constructor.
            // asSubclass throws ClassCastException for any other class, and none of the catches
            // below handle it.
            return Class.forName(s2).asSubclass(CctBackendFactory.class).getDeclaredConstructor()
                    .newInstance();
        } catch (ClassNotFoundException ex) {
            Log.w("BackendRegistry", "Class " + s2 + " is not found.", ex);
        } catch (IllegalAccessException | InstantiationException ex) {
            Log.w("BackendRegistry", "Could not instantiate " + s2 + ".", ex);
        } catch (NoSuchMethodException | InvocationTargetException ex) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(s2), ex);
        }
        return null;
    }

    /**
     * Kind 1 wraps a binder by its interface descriptor. A plain messenger descriptor yields a
     * Messenger in primary, the compat descriptor yields an IpcClient in secondary, and anything
     * else, including null, is logged and raised as RemoteException. Reading the descriptor can
     * itself throw RemoteException.
     */
    public DispatchHolder(IBinder binder) throws RemoteException {
        this.kind = 1;
        final String interfaceDescriptor = binder.getInterfaceDescriptor();
        // The reference comparison is only a fast path; equals covers equal strings that are
        // different instances, and a null descriptor is never treated as a match.
        boolean n = ("android.os.IMessenger" != interfaceDescriptor)
                ? ((interfaceDescriptor != null) ? interfaceDescriptor.equals("android.os.IMessenger") : false)
                : true;
        if (n) {
            this.primary = new Messenger(binder);
            this.secondary = null;
        } else {
            // The same two-step comparison as above, for the compat descriptor.
            if ("com.google.android.gms.iid.IMessengerCompat" != interfaceDescriptor &&
                    (interfaceDescriptor == null ||
                            !interfaceDescriptor.equals("com.google.android.gms.iid.IMessengerCompat"))) {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf
                        (interfaceDescriptor)));
                throw new RemoteException();
            }
            this.primary = null;
            this.secondary = new IpcClient(binder);
        }
    }

    /**
     * Kind 2 collects key=value strings for toString. secondary is the object whose simple class
     * name heads the output, and checkNotNull rejects a null one before any slot is assigned.
     */
    public DispatchHolder(final Object secondary) {
        this.kind = 2;
        Preconditions.checkNotNull(secondary);
        this.secondary = secondary;
        this.primary = new ArrayList();
    }

    /**
     * Note the argument order: value first, name second. addParam(5, "size") stores "size=5", and
     * a null value is stored as "size=null" through string concatenation.
     */
    public void addParam(final Object o, final String s) {
        ((ArrayList<String>) this.primary).add(s + "=" + o);
    }

    /**
     * Used by kind 22. The listener is always added to the ObserverRegistry, then also to the
     * EventDispatcher by subtype. SyncEvent is tested first, so a listener that is both types
     * reaches only registerSync; ContentHolder passes just its data.
     */
    public void addObserver(final Listener listener) {
        ((ObserverRegistry) this.primary).register(listener);
        if (listener instanceof SyncEvent) {
            ((EventDispatcher) this.secondary).registerSync((SyncEvent) listener);
        } else if (listener instanceof ContentHolder) {
            ((EventDispatcher) this.secondary).registerContent(((ContentHolder) listener).data);
        }
    }

    /**
     * Reads one nullable long by key through the WorkDatabase in primary, so it belongs to kind 0.
     * It returns null when no row matches or the column is SQL NULL, and must not run on the main
     * thread.
     */
    public Long getLongPreference(final String key) {
        final RoomSqlQuery query = RoomSqlQuery.acquire(1,
                "SELECT long_value FROM Preference where `key`=?");
        // Index 1 binds the statement's only placeholder; acquire was told to expect exactly one
        // argument.
        query.bindString(1, key);
        final WorkDatabase workDatabase = (WorkDatabase) this.primary;
        workDatabase.assertNotMainThread();
        final Cursor cursor = workDatabase.query(query, null);
        try {
            Long value;
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                value = cursor.getLong(0);
            } else {
                value = null;
            }
            return value;
        } finally {
            // Closing the cursor and releasing the pooled query both sit in finally, so a failure
            // in getLong still returns the query to its pool.
            cursor.close();
            query.release();
        }
    }

    /**
     * Code 0 posts an ItemRunnable carrying the event data; any other code posts a SelectionTask
     * with that code. Both go through the Handler in secondary, so the work runs on that handler's
     * thread, not the caller's.
     */
    public void postResult(final ResultEvent resultEvent) {
        final int code = resultEvent.code;
        final Handler handler = (Handler) this.secondary;
        final ViewController viewController = (ViewController) this.primary;
        if (code == 0) {
            handler.post(new ItemRunnable(viewController, resultEvent.data, 14, false));
        } else {
            handler.post(new SelectionTask(viewController, code, 2));
        }
    }

    /**
     * Stores both slots exactly as given; the caller picks a kind whose branch in onResponse,
     * onFailure or handleSubmit casts them to matching types.
     */
    public DispatchHolder(final Object secondary, final Object primary, final int kind,
            final boolean b) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Same as the four-argument form, but primary comes first here; swapping the arguments makes
     * the casts in the callbacks fail.
     */
    public DispatchHolder(final Object primary, final int kind, final Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 19 holds an AtomicReference and a LockHolder. Kind 22 holds an observer registry and
     * event dispatcher and registers the default listener at once, which must come after both
     * slots are set because addObserver casts both. Every other kind gets two empty HashMaps.
     */
    public DispatchHolder(final int kind) {
        this.kind = kind;
        switch (kind) {
            case 19:
                this.primary = new AtomicReference();
                this.secondary = new LockHolder();
                break;
            case 22:
                this.primary = new ObserverRegistry();
                this.secondary = new EventDispatcher();
                this.addObserver(ConfigListener.DEFAULT);
                break;
            default:
                this.primary = new HashMap();
                this.secondary = new HashMap();
                break;
        }
    }

    /**
     * Widens the readable limit to the full buffer length; the update happens while holding the
     * BufferedInput's own monitor, so code locking the same object sees a consistent limit.
     */
    @Override
    public void onRefresh() {
        final BufferedInput bufferedInput = (BufferedInput) this.primary;
        synchronized (bufferedInput) {
            bufferedInput.limit = bufferedInput.buffer.length;
        }
    }

    /**
     * Does nothing unless the ErrorHolder in secondary carries an error. When it does, a non-null
     * bitmap is first handed back to the pool so it is not lost, and then the stored IOException
     * propagates.
     */
    @Override
    public void deliverBitmap(final BitmapPool bitmapPool, final Bitmap bitmap) {
        final IOException error = ((ErrorHolder) this.secondary).error;
        if (error != null) {
            if (bitmap != null) {
                bitmapPool.recycle(bitmap);
            }
            // Rethrows the stored IOException without declaring it.
            throw sneakyThrow(error);
        }
    }

    /**
     * For kind 6, only the status "true" dismisses the alert in primary and finishes the activity
     * reachable through secondary; any other status does nothing. For every other kind, the dialog
     * is dismissed, then the withdraw_status preference must equal "1", and both upiId and
     * accountNumber must equal "1", before a withdrawal request is sent. Otherwise an explanatory
     * alert is shown instead.
     */
    @Override
    public void handleSubmit(String status) {
        int i = kind;
        if (i != 6) {
            ((Dialog) ((DialogHolder) primary).dialog)
                    .dismiss();
            final PointDialogClickListener pointDialogClickListener = (PointDialogClickListener) secondary;
            if (AppPrefsUtils.getString(
                    pointDialogClickListener.activity, "withdraw_status")
                    .equals("1")) {
                if (pointDialogClickListener.activity.upiId.equals("1") &&
                        pointDialogClickListener.activity.accountNumber.equals("1")) {
                    WithdrawPointActivity paramDialogHolder = pointDialogClickListener.activity;
                    // The entered amount is trimmed and stored on the activity, and that trimmed
                    // value is what is sent; " 500 " becomes "500".
                    paramDialogHolder.walletAmount = status.toString().trim();
                    status = paramDialogHolder.walletAmount;
                    // The loading dialog is shown before the request and handed to the response
                    // callback built below, which dismisses it when the call ends.
                    LoadingDialog kink = new LoadingDialog(17, false);
                    kink.show(paramDialogHolder);
                    RequestParams par = BidInputUtils.createParams("env_type", "Prod");
                    par.put("app_key", paramDialogHolder.getSharedPreferences("TARA567APP", 0).getString("appKey", ""));
                    par.put("unique_token", paramDialogHolder.getSharedPreferences("TARA567APP", 0).getString("uniqueToken", ""));
                    par.put("request_amount", status);
                    par.putInt("payment_method", 1);
                    // The body string is taken only after every field is added, because the
                    // signature covers exactly this string; a field added after this line would be
                    // sent unsigned.
                    String encryptForm = par.toString();
                    // A fresh key is generated with the argument 1000L, used to sign the body, and
                    // sent with the signature in the request.
                    String key = BidInputUtils.generateKey(1000L);
                    String signature = RequestSigner.sign(key, encryptForm);
                    ApiClient.getInstance(paramDialogHolder).service.withdraw(key, signature, par).enqueue(new LoadingDialog(paramDialogHolder, 15, kink));
                    return;
                }
                // Reached when withdrawals are open but either payment detail is not "1"; the
                // listener is set after the dialog is shown.
                AlertDialogBuilder paramDialogHolder = new AlertDialogBuilder(pointDialogClickListener.activity.getResources().getString(R.string.withdraw_add_bank_first), "false");
                paramDialogHolder.show(pointDialogClickListener.activity);
                paramDialogHolder.listener = new DialogResultListener(paramDialogHolder, 4);
            } else {
                // Reached when withdraw_status is anything but "1", including when the stored
                // string is empty.
                AlertDialogBuilder paramDialogHolder = new AlertDialogBuilder(pointDialogClickListener.activity.getResources().getString(R.string.withdraw_closed), "false");
                paramDialogHolder.show(pointDialogClickListener.activity);
                paramDialogHolder.listener = new DialogResultListener(paramDialogHolder, 3);
            }
            return;
        }
        if (status.equals("true")) {
            ((AlertDialogBuilder) primary).dismiss();
            BankUpdateCallback suspend = (BankUpdateCallback) secondary;
            ((ActivityHolder) suspend.holder).activity.finish();
        }
    }

    /**
     * Every kind dismisses the LoadingDialog in primary first. Kinds 5, 7, 9 and 14 also show a
     * request-failed alert on the activity in secondary, each with a different listener code; all
     * other kinds only dismiss.
     */
    @Override
    public void onFailure(Call call, Throwable throwable) {
        switch (kind) {
            case 5:
                ((LoadingDialog) primary).dismiss();
                final NotificationActivity notificationActivity = (NotificationActivity) secondary;
                // The string "false" is passed as the dialog's status argument, matching how
                // server error replies are shown in onResponse.
                final AlertDialogBuilder paramCall = new AlertDialogBuilder(notificationActivity.getString(R.string.err_request_failed), "false");
                paramCall.show(notificationActivity);
                paramCall.listener = new ActionCallback(paramCall, 3);
                return;
            case 7: {
                ((LoadingDialog) primary).dismiss();
                VideosActivity activity = (VideosActivity) secondary;
                AlertDialogBuilder dialog = new AlertDialogBuilder(activity.getString(R.string.err_request_failed), "false");
                dialog.show(activity);
                dialog.listener = new ActionCallback(dialog, 7);
                return;
            }
            case 9: {
                ((LoadingDialog) primary).dismiss();
                KingJackporResultActivity activity = (KingJackporResultActivity) secondary;
                AlertDialogBuilder dialog = new AlertDialogBuilder(activity.getString(R.string.err_request_failed), "false");
                dialog.show(activity);
                dialog.listener = new ActionCallback(dialog, 10);
                return;
            }
            case 11:
                ((LoadingDialog) primary).dismiss();
                return;
            case 12:
                ((LoadingDialog) primary).dismiss();
                return;
            case 13:
                ((LoadingDialog) primary).dismiss();
                return;
            case 14: {
                ((LoadingDialog) primary).dismiss();
                FundWithdrawHistory activity = (FundWithdrawHistory) secondary;
                AlertDialogBuilder dialog = new AlertDialogBuilder(activity.getString(R.string.err_request_failed), "false");
                dialog.show(activity);
                dialog.listener = new DialogResultListener(dialog, 0);
                return;
            }
            case 16:
                ((LoadingDialog) primary).dismiss();
                return;
            case 17:
                ((LoadingDialog) primary).dismiss();
                return;
            default:
                ((LoadingDialog) primary).dismiss();
        }
    }

    /**
     * A null body is routed to onFailure with an HttpException, so it gets the same dialog
     * dismissal and alerts as a network failure. Every case parses the body's toString as JSON,
     * and any missing key or bad JSON becomes a RuntimeException instead of being handled.
     */
    @Override
    public void onResponse(Call call, Response response) {
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        switch (kind) {
            case 5:
                NotificationActivity notificationActivity = (NotificationActivity) secondary;
                // The call is stored on the activity before parsing, even when the reply later
                // reports failure.
                notificationActivity.currentCall = call;
                try {
                    JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
                    // Only "true" fills the list and only "false" shows the server message; any
                    // other status value just dismisses the loading dialog.
                    boolean failed = !object.getString("status").equals("true");
                    LoadingDialog loadingDialog = (LoadingDialog) primary;
                    if (!failed) {
                        JSONArray notices = object.getJSONArray("notices");
                        // The list is cleared before refilling, so a repeated reply replaces the
                        // notices instead of adding to them.
                        notificationActivity.notices.clear();
                        for (int i = 0; i < notices.length(); i++) {
                            JSONObject notice = notices.getJSONObject(i);
                            NoticeItem noticeModel = new NoticeItem();
                            noticeModel.message = notice.getString("notice_msg");
                            noticeModel.title = notice.getString("notice_title");
                            notificationActivity.notices.add(noticeModel);
                        }
                        notificationActivity.adapter.notifyDataSetChanged();
                        loadingDialog.dismiss();
                    }
                    if (object.getString("status").equals("false")) {
                        AlertDialogBuilder dialog = new AlertDialogBuilder(object.getString("msg"), object.getString("status"));
                        dialog.show(notificationActivity);
                        dialog.listener = new ActionCallback(dialog, 2);
                    }
                    loadingDialog.dismiss();
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            case 7:
                try {
                    JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
                    boolean failed = !object.getString("status").equals("true");
                    LoadingDialog loadingDialog = (LoadingDialog) primary;
                    VideosActivity videosActivity = (VideosActivity) secondary;
                    if (!failed) {
                        JSONArray content = object.getJSONArray("content");
                        // Videos are appended without clearing first, so each successful reply
                        // adds to whatever the list already holds.
                        for (int i = 0; i < content.length(); i++) {
                            JSONObject video = content.getJSONObject(i);
                            VideoItem videoModel = new VideoItem();
                            videoModel.content = video.getString("video_content");
                            videoModel.link = video.getString("video_link");
                            // The value is discarded, but getString throws when "id" is absent, so
                            // each video entry must still contain it.
                            video.getString("id");
                            videosActivity.videos.add(videoModel);
                        }
                        videosActivity.videoAdapter.notifyDataSetChanged();
                        loadingDialog.dismiss();
                    }
                    if (object.getString("status").equals("false")) {
                        AlertDialogBuilder dialog = new AlertDialogBuilder(object.getString("msg"), object.getString("status"));
                        dialog.show(videosActivity);
                        dialog.listener = new ActionCallback(dialog, 6);
                    }
                    loadingDialog.dismiss();
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            case 9:
                KingJackporResultActivity kingJackporResultActivity = (KingJackporResultActivity) secondary;
                // Results are cleared before parsing, so a failed reply leaves the screen's list
                // empty.
                kingJackporResultActivity.results.clear();
                try {
                    JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
                    boolean failed = !object.getString("status").equals("true");
                    LoadingDialog loadingDialog = (LoadingDialog) primary;
                    if (!failed) {
                        JSONArray results = object.getJSONArray("result");
                        for (int i = 0; i < results.length(); i++) {
                            JSONObject result = results.getJSONObject(i);
                            PlayRecord chartModel = new PlayRecord();
                            chartModel.name = result.getString("game_name");
                            // open_result fills value and close_result fills date on each record.
                            chartModel.value = result.getString("open_result");
                            chartModel.date = result.getString("close_result");
                            kingJackporResultActivity.results.add(chartModel);
                        }
                        kingJackporResultActivity.resultsAdapter.notifyDataSetChanged();
                        loadingDialog.dismiss();
                    }
                    if (object.getString("status").equals("false")) {
                        AlertDialogBuilder dialog = new AlertDialogBuilder(object.getString("msg"), object.getString("status"));
                        dialog.show(kingJackporResultActivity);
                        dialog.listener = new ActionCallback(dialog, 9);
                    }
                    loadingDialog.dismiss();
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            case 11:
                ((LoadingDialog) primary).dismiss();
                try {
                    JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
                    boolean failed = !object.getString("status").equals("true");
                    OtpFragment otpFragment = (OtpFragment) secondary;
                    if (!failed) {
                        // On success, the returned OTP is only stored on the fragment; nothing is
                        // shown here.
                        otpFragment.otp = object.getString("otp");
                    }
                    if (object.getString("status").equals("false")) {
                        AlertDialogBuilder dialog = new AlertDialogBuilder(object.getString("msg"), object.getString("status"));
                        dialog.show(otpFragment.requireActivity());
                        dialog.listener = new ActionCallback(dialog, 12);
                    }
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            case 12:
                RecoverMpinLogin recoverMpinLogin = (RecoverMpinLogin) secondary;
                ((LoadingDialog) primary).dismiss();
                try {
                    JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
                    // On "true", the mobile number, tokens and user name are saved to preferences
                    // before the login screen starts, so that screen can read them. This screen is
                    // then finished; any other status only dismisses the loading dialog.
                    if (object.getString("status").equals("true")) {
                        AppPrefsUtils.putString(recoverMpinLogin, "usermobile", object.getString("mobile"));
                        AppPrefsUtils.putString(recoverMpinLogin, "uniqueToken", object.getString("unique_token"));
                        AppPrefsUtils.putString(recoverMpinLogin, "userName", object.getString("user_name"));
                        AppPrefsUtils.putString(recoverMpinLogin, "jwt_token", object.getString("token"));
                        AppPrefsUtils.putString(recoverMpinLogin, "refresh_token", object.getString("refresh_token"));
                        recoverMpinLogin.startActivity(new Intent(recoverMpinLogin, LoginWithMpinActivity.class));
                        recoverMpinLogin.finish();
                    }
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

            case 13:
                ((LoadingDialog) primary).dismiss();
                try {
                    JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
                    boolean failed = !object.getString("status").equals("true");
                    AddbankDetailsActivity addbankDetailsActivity = (AddbankDetailsActivity) secondary;
                    if (!failed) {
                        // Only the first bank record is shown; an empty result array throws here
                        // and surfaces as a RuntimeException.
                        JSONObject details = object.getJSONArray("result").getJSONObject(0);
                        addbankDetailsActivity.emptyLayout.setVisibility(View.GONE);
                        addbankDetailsActivity.detailsLayout.setVisibility(View.VISIBLE);
                        addbankDetailsActivity.holderNameText.setText(details.getString("ac_holder_name"));
                        addbankDetailsActivity.accountNumberText.setText(details.getString("ac_number"));
                        addbankDetailsActivity.ifscText.setText(details.getString("ifsc_code"));
                        addbankDetailsActivity.bankNameText.setText(details.getString("bank_name") + " " + details.getString("branch_address"));
                        // Status "0" and "2" share the not-verified icon but differ in text, "1"
                        // shows the verified icon, and any other value leaves the icon and text as
                        // they were.
                        if (details.getString("verifivation_status").equals("0")) {
                            addbankDetailsActivity.statusIcon.setImageDrawable(addbankDetailsActivity.getResources().getDrawable(R.drawable.ic_bank_not_verified));
                            addbankDetailsActivity.statusText.setText(addbankDetailsActivity.getString(R.string.bank_status_pending));
                        } else if (details.getString("verifivation_status").equals("1")) {
                            addbankDetailsActivity.statusIcon.setImageDrawable(addbankDetailsActivity.getResources().getDrawable(R.drawable.ic_bank_verified));
                            addbankDetailsActivity.statusText.setText(addbankDetailsActivity.getString(R.string.bank_status_verified));
                        } else if (details.getString("verifivation_status").equals("2")) {
                            addbankDetailsActivity.statusIcon.setImageDrawable(addbankDetailsActivity.getResources().getDrawable(R.drawable.ic_bank_not_verified));
                            addbankDetailsActivity.statusText.setText(addbankDetailsActivity.getString(R.string.bank_status_rejected));
                        }
                    } else {
                        // A failed status shows the empty layout instead of the details.
                        addbankDetailsActivity.emptyLayout.setVisibility(View.VISIBLE);
                        addbankDetailsActivity.detailsLayout.setVisibility(View.GONE);
                    }
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            case 14:
                FundWithdrawHistory fundWithdrawHistory = (FundWithdrawHistory) secondary;
                // The call is kept on the activity before the reply is parsed.
                fundWithdrawHistory.pendingCall = call;
                try {
                    JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
                    boolean failed = !object.getString("status").equals("true");
                    LoadingDialog loadingDialog = (LoadingDialog) primary;
                    if (!failed) {
                        JSONArray withdrawData = object.getJSONArray("withdrawdata");
                        fundWithdrawHistory.items.clear();
                        for (int i = 0; i < withdrawData.length(); i++) {
                            JSONObject request = withdrawData.getJSONObject(i);
                            WithdrawHistoryItem withdrawHistoryModel = new WithdrawHistoryItem();
                            withdrawHistoryModel.amount = request.getString("request_amount");
                            withdrawHistoryModel.requestNumber = request.getString("request_number");
                            withdrawHistoryModel.bankName = request.getString("bank_name");
                            // Read and discarded; a missing branch_address still throws and aborts
                            // the whole list.
                            request.getString("branch_address");
                            withdrawHistoryModel.accountHolder = request.getString("ac_holder_name");
                            withdrawHistoryModel.accountNumber = request.getString("ac_number");
                            withdrawHistoryModel.ifscCode = request.getString("ifsc_code");
                            withdrawHistoryModel.insertDate = request.getString("insert_date");
                            withdrawHistoryModel.status = request.getString("request_status");
                            withdrawHistoryModel.paymentMethod = request.getString("payment_method");
                            fundWithdrawHistory.items.add(withdrawHistoryModel);
                        }
                        fundWithdrawHistory.adapter.notifyDataSetChanged();
                        loadingDialog.dismiss();
                    }
                    if (object.getString("status").equals("false")) {
                        AlertDialogBuilder dialog = new AlertDialogBuilder(object.getString("msg"), object.getString("status"));
                        dialog.show(fundWithdrawHistory);
                        dialog.listener = new ActionCallback(dialog, 29);
                    }
                    loadingDialog.dismiss();
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            case 16:
                ((LoadingDialog) primary).dismiss();
                try {
                    JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
                    boolean failed = !object.getString("status").equals("true");
                    MainActivity mainActivity = (MainActivity) secondary;
                    if (!failed) {
                        // Opens chat for the first ticket only, passing its id under the extra
                        // "ticketId".
                        JSONObject ticket = object.getJSONArray("ticket_data").getJSONObject(0);
                        Intent intent = new Intent(mainActivity, ChatActivity.class);
                        intent.putExtra("ticketId", ticket.getString("ticketid"));
                        mainActivity.startActivity(intent);
                    }
                    if (object.getString("status").equals("false")) {
                        // A "false" status hands the activity's support items to an ErrorPresenter
                        // built with 0 instead of showing the server message.
                        new ErrorPresenter(0).present(mainActivity, mainActivity.supportItems);
                    }
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            case 17:
                try {
                    JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
                    // Without a status key, game_status is read directly; with status "true" it is
                    // read the same way; any other status keeps the previous selectedNumbers. A
                    // value of "1" then shows the left panel, "2" shows the right panel, and both
                    // set the title to the game name plus " DASHBOARD".
                    boolean hasKey = object.has("status");
                    GmesActivity gmesActivity = (GmesActivity) secondary;
                    if (!hasKey) {
                        gmesActivity.selectedNumbers = object.getString("game_status");
                    } else if (object.getString("status").equals("true")) {
                        gmesActivity.selectedNumbers = object.getString("game_status");
                    }
                    if (gmesActivity.selectedNumbers.equals("1")) {
                        gmesActivity.panelLeft.setVisibility(View.VISIBLE);
                        gmesActivity.panelRight.setVisibility(View.GONE);
                        gmesActivity.titleText.setText(gmesActivity.gameData.gameName + " DASHBOARD");
                    }
                    if (gmesActivity.selectedNumbers.equals("2")) {
                        gmesActivity.panelLeft.setVisibility(View.GONE);
                        gmesActivity.panelRight.setVisibility(View.VISIBLE);
                        gmesActivity.titleText.setText(gmesActivity.gameData.gameName + " DASHBOARD");
                    }
                    ((LoadingDialog) primary).dismiss();
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            default:
                // Covers every kind not listed above, and expects a StarBitHistoryActivity in
                // secondary.
                StarBitHistoryActivity starBitHistoryActivity = (StarBitHistoryActivity) secondary;
                try {
                    JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
                    // The list is cleared and rebuilt only when the status is "true" and bid_data
                    // exists; otherwise the existing items stay.
                    if (object.getString("status").equals("true") && object.has("bid_data")) {
                        starBitHistoryActivity.items.clear();
                        JSONArray bids = object.getJSONArray("bid_data");
                        for (int i = 0; i < bids.length(); i++) {
                            JSONObject bid = bids.getJSONObject(i);
                            BidHistoryItem bidModel = new BidHistoryItem();
                            bidModel.resultDate = bid.getString("result_date");
                            bidModel.gameName = bid.getString("game_name");
                            bidModel.pana = bid.getString("pana");
                            bidModel.session = bid.getString("session");
                            bidModel.digits = bid.getString("digits");
                            bidModel.closeDigits = bid.getString("closedigits");
                            bidModel.points = bid.getString("points");
                            // Read and discarded; each bid must still contain bid_tx_id or parsing
                            // stops.
                            bid.getString("bid_tx_id");
                            bidModel.payStatus = bid.getString("pay_status");
                            bidModel.bidDate = bid.getString("bid_date");
                            bidModel.insertDate = bid.getString("insert_date");
                            bidModel.bidId = bid.getString("bid_id");
                            bidModel.openDeclareStatus = bid.getString("open_decleare_status");
                            starBitHistoryActivity.items.add(bidModel);
                        }
                        starBitHistoryActivity.adapter.notifyDataSetChanged();
                    }
                    ((LoadingDialog) primary).dismiss();
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
        }
    }


    /**
     * For kind 2 this builds "SimpleName{a=1, b=2}", adding the separator only between entries, so
     * an empty list gives "SimpleName{}". Every other kind uses Object's default text.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 2:
                final StringBuilder sb = new StringBuilder(100);
                sb.append(this.secondary.getClass().getSimpleName());
                sb.append('{');
                final ArrayList list = (ArrayList) this.primary;
                for (int size = list.size(), i = 0; i < size; ++i) {
                    sb.append((String) list.get(i));
                    if (i < size - 1) {
                        sb.append(", ");
                    }
                }
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Because of erasure the cast to T is unchecked and has no effect at runtime, so a checked
     * exception leaves a method that does not declare it. The RuntimeException return type exists
     * only so callers can write "throw sneakyThrow(e)" and keep flow analysis happy; the method
     * never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
