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

import checks.Preconditions;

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

import androidx.lifecycle.z_2;
import androidx.work.impl.WorkDatabase;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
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

public final class DispatchHolder
        implements Callback, ResultListener, RefreshListener, ConfigListener {

    // Selects which of the behaviours below this instance performs.
    public final int kind;
    public final Object primary;
    public Object secondary;

    public DispatchHolder(WorkDatabase workDatabase) {
        this.kind = 0;
        this.primary = workDatabase;
        this.secondary = new DatabaseHelper(workDatabase, 1);
    }

    public void saveInTransaction(WorkSpecRecord workSpecRecord) {
        final WorkDatabase workDatabase = (WorkDatabase) this.primary;
        workDatabase.b();
        workDatabase.c();
        try {
            ((DatabaseHelper) this.secondary).insertWorkSpec(workSpecRecord);
            workDatabase.p();
        } finally {
            workDatabase.k();
        }
    }

    public DispatchHolder(BiometricContext context) {
        this.kind = 10;
        int version = Build.VERSION.SDK_INT;
        Context context2 = context.appContext;
        this.primary = version >= 29 ? androidx.biometric.n_2.b(context2) : null;
        this.secondary = version <= 29 ? new BiometricContext(context2, 0) : null;
    }

    public int canAuthenticate2() {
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
        final FingerprintManager fingerprintManager2 = FingerprintHelper.getFingerprintManager(
                context);
        return (fingerprintManager2 == null
                || !FingerprintHelper.hasEnrolledFingerprints(fingerprintManager2)) ? 11 : 0;
    }

    public DispatchHolder(LayoutManagerHelper layoutManagerHelper) {
        this.kind = 20;
        this.primary = layoutManagerHelper;
        ViewBoundsChecker viewBoundsChecker = new ViewBoundsChecker();
        viewBoundsChecker.flags = 0;
        this.secondary = viewBoundsChecker;
    }

    public View findVisibleView(int n, int n2, int n3, int n4) {
        final LayoutManagerHelper layoutManagerHelper = (LayoutManagerHelper) this.primary;
        final int startAfterPadding = layoutManagerHelper.getStartAfterPadding();
        final int endAfterPadding = layoutManagerHelper.getEndAfterPadding();
        final int n5 = (n2 > n) ? 1 : -1;
        View view = null;
        while (n != n2) {
            final View child = layoutManagerHelper.getChildAt(n);
            final int decoratedStart = layoutManagerHelper.getDecoratedStart(child);
            final int decoratedEnd = layoutManagerHelper.getDecoratedEnd(child);
            final ViewBoundsChecker viewBoundsChecker = (ViewBoundsChecker) this.secondary;
            viewBoundsChecker.parentStart = startAfterPadding;
            viewBoundsChecker.parentEnd = endAfterPadding;
            viewBoundsChecker.childStart = decoratedStart;
            viewBoundsChecker.childEnd = decoratedEnd;
            if (n3 != 0) {
                viewBoundsChecker.flags = n3;
                if (viewBoundsChecker.matches()) {
                    return child;
                }
            }
            if (n4 != 0) {
                viewBoundsChecker.flags = n4;
                if (viewBoundsChecker.matches()) {
                    view = child;
                }
            }
            n += n5;
        }
        return view;
    }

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

    public DispatchHolder(Context context) {
        this.kind = 21;
        this.secondary = null;
        this.primary = context;
    }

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
        final String s2 = (String) ((Map) this.secondary).get(s);
        if (s2 == null) {
            return null;
        }
        try {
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

    public DispatchHolder(IBinder binder) throws RemoteException {
        this.kind = 1;
        final String interfaceDescriptor = binder.getInterfaceDescriptor();
        boolean n = ("android.os.IMessenger" != interfaceDescriptor)
                ? ((interfaceDescriptor != null) ? interfaceDescriptor.equals("android.os.IMessenger") : false)
                : true;
        if (n) {
            this.primary = new Messenger(binder);
            this.secondary = null;
        } else {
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

    public DispatchHolder(final Object secondary) {
        this.kind = 2;
        Preconditions.checkNotNull(secondary);
        this.secondary = secondary;
        this.primary = new ArrayList();
    }

    public void addParam(final Object o, final String s) {
        ((ArrayList<String>) this.primary).add(s + "=" + o);
    }

    public void addObserver(final Listener listener) {
        final z_2 z2 = (z_2) this.primary;
        z2.f(listener);
        if (listener instanceof SyncEvent) {
            ((EventDispatcher) this.secondary).registerSync((SyncEvent) listener);
        } else if (listener instanceof ContentHolder) {
            ((EventDispatcher) this.secondary).registerContent(((ContentHolder) listener).data);
        }
    }

    public Long getLongPreference(final String s) {
        final RoomSqlQuery acquire = RoomSqlQuery.acquire(1,
                "SELECT long_value FROM Preference where `key`=?");
        acquire.bindString(1, s);
        final WorkDatabase workDatabase = (WorkDatabase) this.primary;
        workDatabase.b();
        final Cursor n = workDatabase.n(acquire, null);
        try {
            Long value;
            if (n.moveToFirst() && !n.isNull(0)) {
                value = n.getLong(0);
            } else {
                value = null;
            }
            return value;
        } finally {
            n.close();
            acquire.release();
        }
    }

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

    public DispatchHolder(final Object secondary, final Object primary, final int kind,
            final boolean b) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    public DispatchHolder(final Object primary, final int kind, final Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public DispatchHolder(final int kind) {
        this.kind = kind;
        switch (kind) {
            case 19:
                this.primary = new AtomicReference();
                this.secondary = new LockHolder();
                break;
            case 22:
                this.primary = new z_2();
                this.secondary = new EventDispatcher();
                this.addObserver(ConfigListener.DEFAULT);
                break;
            default:
                this.primary = new HashMap();
                this.secondary = new HashMap();
                break;
        }
    }

    @Override
    public void onRefresh() {
        final BufferedInput bufferedInput = (BufferedInput) this.primary;
        synchronized (bufferedInput) {
            bufferedInput.limit = bufferedInput.buffer.length;
        }
    }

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
                    paramDialogHolder.walletAmount = status.toString().trim();
                    status = paramDialogHolder.walletAmount;
                    LoadingDialog kink = new LoadingDialog(17, false);
                    kink.show(paramDialogHolder);
                    RequestParams par = BidInputUtils.createParams("env_type", "Prod");
                    par.put("app_key", paramDialogHolder.getSharedPreferences("TARA567APP", 0).getString("appKey", ""));
                    par.put("unique_token", paramDialogHolder.getSharedPreferences("TARA567APP", 0).getString("uniqueToken", ""));
                    par.put("request_amount", status);
                    par.putInt("payment_method", 1);
                    String encryptForm = par.toString();
                    String key = BidInputUtils.generateKey(1000L);
                    String signature = RequestSigner.sign(key, encryptForm);
                    ApiClient.get(paramDialogHolder).service.withdraw(key, signature, par).enqueue(new LoadingDialog(paramDialogHolder, 15, kink));
                    return;
                }
                AlertDialogBuilder paramDialogHolder = new AlertDialogBuilder(pointDialogClickListener.activity.getResources().getString(2131951680), "false");
                paramDialogHolder.show(pointDialogClickListener.activity);
                paramDialogHolder.listener = new DialogResultListener(paramDialogHolder, 4);
            } else {
                AlertDialogBuilder paramDialogHolder = new AlertDialogBuilder(pointDialogClickListener.activity.getResources().getString(2131952155), "false");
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

    @Override
    public void onFailure(Call call, Throwable throwable) {
        switch (kind) {
            case 5:
                ((LoadingDialog) primary).dismiss();
                final NotificationActivity notificationActivity = (NotificationActivity) secondary;
                final AlertDialogBuilder paramCall = new AlertDialogBuilder(notificationActivity.getString(2131952135), "false");
                paramCall.show(notificationActivity);
                paramCall.listener = new ActionCallback(paramCall, 3);
                return;
            case 7: {
                ((LoadingDialog) primary).dismiss();
                VideosActivity activity = (VideosActivity) secondary;
                AlertDialogBuilder dialog = new AlertDialogBuilder(activity.getString(2131952135), "false");
                dialog.show(activity);
                dialog.listener = new ActionCallback(dialog, 7);
                return;
            }
            case 9: {
                ((LoadingDialog) primary).dismiss();
                KingJackporResultActivity activity = (KingJackporResultActivity) secondary;
                AlertDialogBuilder dialog = new AlertDialogBuilder(activity.getString(2131952135), "false");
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
                AlertDialogBuilder dialog = new AlertDialogBuilder(activity.getString(2131952135), "false");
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

    @Override
    public void onResponse(Call call, Response response) {
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        switch (kind) {
            case 5:
                NotificationActivity notificationActivity = (NotificationActivity) secondary;
                notificationActivity.currentCall = call;
                try {
                    JSONObject jSONObject = new JSONObject(((RequestParams) response.body()).toString());
                    boolean z = !jSONObject.getString("status").equals("true");
                    LoadingDialog loadingDialog = (LoadingDialog) primary;
                    if (!z) {
                        JSONArray jSONArray = jSONObject.getJSONArray("notices");
                        notificationActivity.notices.clear();
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                            NoticeItem noticeModel = new NoticeItem();
                            noticeModel.message = jSONObject2.getString("notice_msg");
                            noticeModel.title = jSONObject2.getString("notice_title");
                            notificationActivity.notices.add(noticeModel);
                        }
                        notificationActivity.adapter.notifyDataSetChanged();
                        loadingDialog.dismiss();
                    }
                    if (jSONObject.getString("status").equals("false")) {
                        AlertDialogBuilder dialog2 = new AlertDialogBuilder(jSONObject.getString("msg"), jSONObject.getString("status"));
                        dialog2.show(notificationActivity);
                        dialog2.listener = new ActionCallback(dialog2, 2);
                    }
                    loadingDialog.dismiss();
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            case 7:
                try {
                    JSONObject jSONObject3 = new JSONObject(((RequestParams) response.body()).toString());
                    boolean z2 = !jSONObject3.getString("status").equals("true");
                    LoadingDialog loadingDialog = (LoadingDialog) primary;
                    VideosActivity videosActivity = (VideosActivity) secondary;
                    if (!z2) {
                        JSONArray jSONArray2 = jSONObject3.getJSONArray("content");
                        for (int i = 0; i < jSONArray2.length(); i++) {
                            JSONObject jSONObject4 = jSONArray2.getJSONObject(i);
                            VideoItem videoModel = new VideoItem();
                            videoModel.content = jSONObject4.getString("video_content");
                            videoModel.link = jSONObject4.getString("video_link");
                            jSONObject4.getString("id");
                            videosActivity.videos.add(videoModel);
                        }
                        videosActivity.videoAdapter.notifyDataSetChanged();
                        loadingDialog.dismiss();
                    }
                    if (jSONObject3.getString("status").equals("false")) {
                        AlertDialogBuilder dialog3 = new AlertDialogBuilder(jSONObject3.getString("msg"), jSONObject3.getString("status"));
                        dialog3.show(videosActivity);
                        dialog3.listener = new ActionCallback(dialog3, 6);
                    }
                    loadingDialog.dismiss();
                    return;
                } catch (JSONException e2) {
                    throw new RuntimeException(e2);
                }
            case 9:
                KingJackporResultActivity kingJackporResultActivity = (KingJackporResultActivity) secondary;
                kingJackporResultActivity.results.clear();
                try {
                    JSONObject jSONObject5 = new JSONObject(((RequestParams) response.body()).toString());
                    boolean z3 = !jSONObject5.getString("status").equals("true");
                    LoadingDialog loadingDialog = (LoadingDialog) primary;
                    if (!z3) {
                        JSONArray jSONArray3 = jSONObject5.getJSONArray("result");
                        for (int i = 0; i < jSONArray3.length(); i++) {
                            JSONObject jSONObject6 = jSONArray3.getJSONObject(i);
                            PlayRecord chartModel = new PlayRecord();
                            chartModel.name = jSONObject6.getString("game_name");
                            chartModel.value = jSONObject6.getString("open_result");
                            chartModel.date = jSONObject6.getString("close_result");
                            kingJackporResultActivity.results.add(chartModel);
                        }
                        kingJackporResultActivity.resultsAdapter.notifyDataSetChanged();
                        loadingDialog.dismiss();
                    }
                    if (jSONObject5.getString("status").equals("false")) {
                        AlertDialogBuilder dialog4 = new AlertDialogBuilder(jSONObject5.getString("msg"), jSONObject5.getString("status"));
                        dialog4.show(kingJackporResultActivity);
                        dialog4.listener = new ActionCallback(dialog4, 9);
                    }
                    loadingDialog.dismiss();
                    return;
                } catch (JSONException e3) {
                    throw new RuntimeException(e3);
                }
            case 11:
                ((LoadingDialog) primary).dismiss();
                try {
                    JSONObject jSONObject7 = new JSONObject(((RequestParams) response.body()).toString());
                    boolean z4 = !jSONObject7.getString("status").equals("true");
                    OtpFragment kttt = (OtpFragment) secondary;
                    if (!z4) {
                        kttt.otp = jSONObject7.getString("otp");
                    }
                    if (jSONObject7.getString("status").equals("false")) {
                        AlertDialogBuilder dialog5 = new AlertDialogBuilder(jSONObject7.getString("msg"), jSONObject7.getString("status"));
                        dialog5.show(kttt.h());
                        dialog5.listener = new ActionCallback(dialog5, 12);
                    }
                    return;
                } catch (JSONException e4) {
                    throw new RuntimeException(e4);
                }
            case 12:
                RecoverMpinLogin react = (RecoverMpinLogin) secondary;
                ((LoadingDialog) primary).dismiss();
                try {
                    JSONObject jSONObject8 = new JSONObject(((RequestParams) response.body()).toString());
                    if (jSONObject8.getString("status").equals("true")) {
                        AppPrefsUtils.putString(react, "usermobile", jSONObject8.getString("mobile"));
                        AppPrefsUtils.putString(react, "uniqueToken", jSONObject8.getString("unique_token"));
                        AppPrefsUtils.putString(react, "userName", jSONObject8.getString("user_name"));
                        AppPrefsUtils.putString(react, "jwt_token", jSONObject8.getString("token"));
                        AppPrefsUtils.putString(react, "refresh_token", jSONObject8.getString("refresh_token"));
                        react.startActivity(new Intent(react, LoginWithMpinActivity.class));
                        react.finish();
                    }
                    return;
                } catch (JSONException e5) {
                    throw new RuntimeException(e5);
                }

            case 13:
                ((LoadingDialog) primary).dismiss();
                try {
                    JSONObject jSONObject9 = new JSONObject(((RequestParams) response.body()).toString());
                    boolean z5 = !jSONObject9.getString("status").equals("true");
                    AddbankDetailsActivity addbankDetailsActivity = (AddbankDetailsActivity) secondary;
                    if (!z5) {
                        JSONObject jSONObject10 = jSONObject9.getJSONArray("result").getJSONObject(0);
                        addbankDetailsActivity.emptyLayout.setVisibility(8);
                        addbankDetailsActivity.detailsLayout.setVisibility(0);
                        addbankDetailsActivity.holderNameText.setText(jSONObject10.getString("ac_holder_name"));
                        addbankDetailsActivity.accountNumberText.setText(jSONObject10.getString("ac_number"));
                        addbankDetailsActivity.ifscText.setText(jSONObject10.getString("ifsc_code"));
                        addbankDetailsActivity.bankNameText.setText(jSONObject10.getString("bank_name") + " " + jSONObject10.getString("branch_address"));
                        if (jSONObject10.getString("verifivation_status").equals("0")) {
                            addbankDetailsActivity.statusIcon.setImageDrawable(addbankDetailsActivity.getResources().getDrawable(2131230898));
                            addbankDetailsActivity.statusText.setText(addbankDetailsActivity.getString(2131951650));
                        } else if (jSONObject10.getString("verifivation_status").equals("1")) {
                            addbankDetailsActivity.statusIcon.setImageDrawable(addbankDetailsActivity.getResources().getDrawable(2131230935));
                            addbankDetailsActivity.statusText.setText(addbankDetailsActivity.getString(2131951651));
                        } else if (jSONObject10.getString("verifivation_status").equals("2")) {
                            addbankDetailsActivity.statusIcon.setImageDrawable(addbankDetailsActivity.getResources().getDrawable(2131230898));
                            addbankDetailsActivity.statusText.setText(addbankDetailsActivity.getString(2131951649));
                        }
                    } else {
                        addbankDetailsActivity.emptyLayout.setVisibility(0);
                        addbankDetailsActivity.detailsLayout.setVisibility(8);
                    }
                    return;
                } catch (JSONException e6) {
                    throw new RuntimeException(e6);
                }
            case 14:
                FundWithdrawHistory fundWithdrawHistory = (FundWithdrawHistory) secondary;
                fundWithdrawHistory.pendingCall = call;
                try {
                    JSONObject jSONObject11 = new JSONObject(((RequestParams) response.body()).toString());
                    boolean z6 = !jSONObject11.getString("status").equals("true");
                    LoadingDialog loadingDialog = (LoadingDialog) primary;
                    if (!z6) {
                        JSONArray jSONArray4 = jSONObject11.getJSONArray("withdrawdata");
                        fundWithdrawHistory.items.clear();
                        for (int i = 0; i < jSONArray4.length(); i++) {
                            JSONObject jSONObject12 = jSONArray4.getJSONObject(i);
                            WithdrawHistoryItem withdrawHistoryModel = new WithdrawHistoryItem();
                            withdrawHistoryModel.amount = jSONObject12.getString("request_amount");
                            withdrawHistoryModel.requestNumber = jSONObject12.getString("request_number");
                            withdrawHistoryModel.bankName = jSONObject12.getString("bank_name");
                            jSONObject12.getString("branch_address");
                            withdrawHistoryModel.accountHolder = jSONObject12.getString("ac_holder_name");
                            withdrawHistoryModel.accountNumber = jSONObject12.getString("ac_number");
                            withdrawHistoryModel.ifscCode = jSONObject12.getString("ifsc_code");
                            withdrawHistoryModel.insertDate = jSONObject12.getString("insert_date");
                            withdrawHistoryModel.status = jSONObject12.getString("request_status");
                            withdrawHistoryModel.paymentMethod = jSONObject12.getString("payment_method");
                            fundWithdrawHistory.items.add(withdrawHistoryModel);
                        }
                        fundWithdrawHistory.adapter.notifyDataSetChanged();
                        loadingDialog.dismiss();
                    }
                    if (jSONObject11.getString("status").equals("false")) {
                        AlertDialogBuilder dialog6 = new AlertDialogBuilder(jSONObject11.getString("msg"), jSONObject11.getString("status"));
                        dialog6.show(fundWithdrawHistory);
                        dialog6.listener = new ActionCallback(dialog6, 29);
                    }
                    loadingDialog.dismiss();
                    return;
                } catch (JSONException e7) {
                    throw new RuntimeException(e7);
                }
            case 16:
                ((LoadingDialog) primary).dismiss();
                try {
                    JSONObject jSONObject13 = new JSONObject(((RequestParams) response.body()).toString());
                    boolean z7 = !jSONObject13.getString("status").equals("true");
                    MainActivity mainActivity = (MainActivity) secondary;
                    if (!z7) {
                        JSONObject jSONObject14 = jSONObject13.getJSONArray("ticket_data").getJSONObject(0);
                        Intent intent = new Intent(mainActivity, ChatActivity.class);
                        intent.putExtra("ticketId", jSONObject14.getString("ticketid"));
                        mainActivity.startActivity(intent);
                    }
                    if (jSONObject13.getString("status").equals("false")) {
                        new ErrorPresenter(0).present(mainActivity, mainActivity.supportItems);
                    }
                    return;
                } catch (JSONException e8) {
                    throw new RuntimeException(e8);
                }
            case 17:
                try {
                    JSONObject jSONObject15 = new JSONObject(((RequestParams) response.body()).toString());
                    boolean hasKey = jSONObject15.has("status");
                    GmesActivity gmesActivity = (GmesActivity) secondary;
                    if (!hasKey) {
                        gmesActivity.selectedNumbers = jSONObject15.getString("game_status");
                    } else if (jSONObject15.getString("status").equals("true")) {
                        gmesActivity.selectedNumbers = jSONObject15.getString("game_status");
                    }
                    if (gmesActivity.selectedNumbers.equals("1")) {
                        gmesActivity.panelLeft.setVisibility(0);
                        gmesActivity.panelRight.setVisibility(8);
                        gmesActivity.titleText.setText(gmesActivity.gameData.gameName + " DASHBOARD");
                    }
                    if (gmesActivity.selectedNumbers.equals("2")) {
                        gmesActivity.panelLeft.setVisibility(8);
                        gmesActivity.panelRight.setVisibility(0);
                        gmesActivity.titleText.setText(gmesActivity.gameData.gameName + " DASHBOARD");
                    }
                    ((LoadingDialog) primary).dismiss();
                    return;
                } catch (JSONException e9) {
                    throw new RuntimeException(e9);
                }
            default:
                StarBitHistoryActivity starBitHistoryActivity = (StarBitHistoryActivity) secondary;
                try {
                    JSONObject jSONObject16 = new JSONObject(((RequestParams) response.body()).toString());
                    if (jSONObject16.getString("status").equals("true") && jSONObject16.has("bid_data")) {
                        starBitHistoryActivity.items.clear();
                        JSONArray jSONArray5 = jSONObject16.getJSONArray("bid_data");
                        for (int i = 0; i < jSONArray5.length(); i++) {
                            JSONObject jSONObject17 = jSONArray5.getJSONObject(i);
                            BidHistoryItem bidModel = new BidHistoryItem();
                            bidModel.resultDate = jSONObject17.getString("result_date");
                            bidModel.gameName = jSONObject17.getString("game_name");
                            bidModel.pana = jSONObject17.getString("pana");
                            bidModel.session = jSONObject17.getString("session");
                            bidModel.digits = jSONObject17.getString("digits");
                            bidModel.closeDigits = jSONObject17.getString("closedigits");
                            bidModel.points = jSONObject17.getString("points");
                            jSONObject17.getString("bid_tx_id");
                            bidModel.payStatus = jSONObject17.getString("pay_status");
                            bidModel.bidDate = jSONObject17.getString("bid_date");
                            bidModel.insertDate = jSONObject17.getString("insert_date");
                            bidModel.bidId = jSONObject17.getString("bid_id");
                            bidModel.openDeclareStatus = jSONObject17.getString("open_decleare_status");
                            starBitHistoryActivity.items.add(bidModel);
                        }
                        starBitHistoryActivity.adapter.notifyDataSetChanged();
                    }
                    ((LoadingDialog) primary).dismiss();
                    return;
                } catch (JSONException e10) {
                    throw new RuntimeException(e10);
                }
        }
    }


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

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
