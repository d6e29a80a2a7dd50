/*
 * Bundles many unrelated callbacks into one class. The integer kind picks the behaviour, and two
 * untyped slots, value and owner, hold the objects that behaviour needs; each constructor fills
 * them. Retrofit replies go through onResponse, which hands empty bodies to onFailure. Both switch
 * on kind to parse the server's JSON, fill an activity's list or preferences, dismiss the loading
 * dialog held in value and show a result dialog. Other methods treat the slots as an int position
 * array with a list of indexed entries, a lazily built persistence file with its store, a work
 * database, a digest cache with a pool, an action-mode host, a card view, or two synchronized weak
 * maps of pending work. Each method casts value and owner to the types it expects, so it can only
 * run on an instance built for that use.
 */
package app.callbacks;

import viewsupport.ViewAnimation;
import viewsupport.ViewGroupSupport;
import viewsupport.ViewSupport;

import actionmode.ModeCallback;
import actionmode.ModeHandle;

import actions.ActionCallback;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.work.impl.WorkDatabase;

import apistatus.StatusResult;

import appcore.PreferencesStore;

import bitmaps.BitmapStore;

import com.google.android.gms.common.api.Status;
import com.torlavel.taraapp.R;
import com.torlavel.taraapp.HowtoPlyActivity;
import com.torlavel.taraapp.kingjackpot.KingJackpotBidHistory;
import com.torlavel.taraapp.loginactivity.LoginWithMpinActivity;
import com.torlavel.taraapp.mainproject.BidHistoryItem;
import com.torlavel.taraapp.mainproject.GameResultActivity;
import com.torlavel.taraapp.mainproject.PlayRecord;
import com.torlavel.taraapp.point.AddPointActivity;
import com.torlavel.taraapp.point.FundDepositHistory;
import com.torlavel.taraapp.point.UpiGatewayActivity;
import com.torlavel.taraapp.starline.StarlineResultActivity;
import com.torlavel.taraapp.utils.ResultListener;

import common.BoundedCache;
import common.HexEncoder;

import constraints.ConstraintHolder;
import constraints.ConstraintSetBuilder;
import constraints.CustomAttributeParser;

import deposits.FundDepositItem;

import dialogs.AlertDialogBuilder;

import digest.DigestHolder;

import drawables.PooledBitmap;

import encoding.CacheKey;
import encoding.EncodeOptions;
import encoding.FileEncoder;

import pool.PoolFactory;

import holders.BindingHolder;

import host.ActionModeHost;
import host.FadeEndListener;

import installation.InstallationResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import request.RequestParams;

import app.point.menu.DialogResultListener;

import lookup.IndexedEntry;

import menu.MenuModel;

import mpin.MpinLayoutBinding;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import pool.ObjectPool;

import query.RoomSqlQuery;

import registration.RegistrationStatusMapper;

import resource.DrawableResource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import tasks.PendingResult;
import tasks.TaskListener;

import bidsummary.BidSummaryDialog;
import ui.LanguageItem;

/**
 * Every behaviour reads only kind, value and owner. The implemented interfaces let one instance
 * serve as a network callback, a file encoder, a result listener or an action-mode callback, and
 * the role used must match the constructor that filled the slots.
 */
public final class MultiCallback
implements Callback,
FileEncoder,
ResultListener,
ModeCallback {
    // Selects which of the merged behaviours this instance performs.
    public final int kind;
    /**
     * Per-use state, depending on how the instance was built: a loading dialog, a wrapped mode
     * callback, an int position array, the cached persistence file, a work database, a bitmap
     * store, a digest cache or a synchronized weak map.
     */
    public Object value;
    /**
     * Second per-use slot, usually the activity or object the callback reports back to. For the
     * position array it holds the list of IndexedEntry objects, and for the digest cache the
     * holder pool.
     */
    public Object owner;

    public MultiCallback(int kind) {
        this.kind = kind;
        switch (kind) {
            // Every kind except 6 returns here with two synchronized weak maps, the pair that
            // dispatchStatus copies and walks.
            default: {
                this.value = Collections.synchronizedMap(new WeakHashMap());
                this.owner = Collections.synchronizedMap(new WeakHashMap());
                return;
            }
            case 6: 
        }
        // Kind 6 reaches these lines through its empty case. A bounded cache built with 1000 and a
        // pool created with 10 back computeHashKey.
        this.value = new BoundedCache(1000L);
        this.owner = ObjectPool.create(10, new PoolFactory(4));
    }

    /**
     * Clears both MPIN fields and puts focus back on the first only when the status is exactly
     * "true". value must be the dialog to dismiss, and owner a BindingHolder whose binding is the
     * MPIN layout. A null status throws, because equals is called on it.
     */
    @Override
    public void onStatusTrue(String status) {
        if (status.equals("true")) {
            ((AlertDialogBuilder) this.value).dismiss();
            BindingHolder bindingHolder = (BindingHolder) this.owner;
            ((MpinLayoutBinding) bindingHolder.binding).mpinField.setText(null);
            ((MpinLayoutBinding) bindingHolder.binding).confirmField.setText(null);
            ((MpinLayoutBinding) bindingHolder.binding).mpinField.requestFocus();
        }
    }

    /**
     * Forwards the click unchanged to the mode callback wrapped in value and returns its answer.
     */
    @Override
    public boolean onActionItemClicked(ModeHandle actionMode, MenuItem menuItem) {
        return ((ModeCallback) this.value).onActionItemClicked(actionMode, menuItem);
    }

    /**
     * Creation is likewise left entirely to the wrapped callback.
     */
    @Override
    public boolean onCreateActionMode(ModeHandle actionMode, MenuModel menuBuilder) {
        return ((ModeCallback) this.value).onCreateActionMode(actionMode, menuBuilder);
    }

    /**
     * Before handing preparation to the wrapped callback, applies setTransitionGroup to the host's
     * content group held in owner.
     */
    @Override
    public boolean onPrepareActionMode(ModeHandle actionMode, Menu menu) {
        ViewGroup viewGroup = ((ActionModeHost) this.owner).contentGroup;
        WeakHashMap weakHashMap = ViewSupport.tags;
        ViewGroupSupport.setTransitionGroup(viewGroup);
        return ((ModeCallback) this.value).onPrepareActionMode(actionMode, menu);
    }

    /**
     * The wrapped callback is told first, so it still sees the mode before the host's state is
     * torn down below.
     */
    @Override
    public void onDestroyActionMode(ModeHandle actionMode) {
        ((ModeCallback) this.value).onDestroyActionMode(actionMode);
        ActionModeHost actionModeHost = (ActionModeHost) this.owner;
        // A hide runnable posted on the decor view is removed only when an action mode view
        // exists, so it cannot fire after the mode has ended.
        if (actionModeHost.actionModeView != null) {
            actionModeHost.window.getDecorView().removeCallbacks(actionModeHost.hideRunnable);
        }
        if (actionModeHost.actionView != null) {
            // Any running fade is cancelled so the new fade to alpha 0 is the only one acting on
            // the view. The new animator is kept on the host so a later call can cancel it in
            // turn, and its FadeEndListener receives this instance.
            ViewAnimation fadeAnimator = actionModeHost.fadeAnimator;
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
            }
            ViewAnimation animation = ViewSupport.animate(actionModeHost.actionView);
            animation.setAlpha(0.0f);
            actionModeHost.fadeAnimator = animation;
            animation.setListener(new FadeEndListener(2, this));
        }
        // The host's mode reference is cleared before cleanup, so the host no longer holds an
        // active mode.
        actionModeHost.actionMode = null;
        ViewGroup viewGroup = actionModeHost.contentGroup;
        WeakHashMap weakHashMap = ViewSupport.tags;
        ViewGroupSupport.setTransitionGroup(viewGroup);
        actionModeHost.cleanup();
    }

    // Grows the position array so that the given index fits; new slots hold -1.
    public void ensureCapacity(int position) {
        // Worked example: with no array and position 3, the new array has max(3, 10) + 1 = 11
        // slots. With an 11-slot array and position 25, the length doubles 11, 22, 44; the 11 old
        // values are copied and slots 11 to 43 get -1.
        int[] current = (int[]) this.value;
        if (current == null) {
            // -1 marks a slot with no recorded value; insertSpace, removeSpace and trimFrom write
            // the same marker.
            int[] created = new int[Math.max(position, 10) + 1];
            this.value = created;
            Arrays.fill(created, -1);
        } else if (position >= current.length) {
            int length = current.length;
            while (length <= position) {
                length *= 2;
            }
            int[] grown = new int[length];
            this.value = grown;
            System.arraycopy(current, 0, grown, 0, current.length);
            Arrays.fill(grown, current.length, grown.length, -1);
        }
    }

    /**
     * Builds the file lazily, checking for null again inside the lock so two racing threads create
     * only one File. The name embeds the id that the store in owner returns after prepare().
     */
    public File getPersistenceFile() {
        if ((File) this.value == null) {
            synchronized (this) {
                if ((File) this.value == null) {
                    PreferencesStore store = (PreferencesStore) this.owner;
                    store.prepare();
                    File filesDir = store.context.getFilesDir();
                    String string = "PersistedInstallation." + ((PreferencesStore) this.owner).getFid() + ".json";
                    this.value = new File(filesDir, string);
                }
            }
        }
        return (File) this.value;
    }

    /**
     * Returns the work_spec_id of each matching row in cursor order, keeping null column values as
     * null entries; an unknown id gives an empty list. A null argument is bound with bindNull, and
     * under SQL comparison rules prerequisite_id = NULL matches no row.
     */
    public ArrayList getDependentWorkSpecIds(String prerequisiteId) {
        RoomSqlQuery roomSQLiteQuery = RoomSqlQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        if (prerequisiteId == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, prerequisiteId);
        }
        WorkDatabase workDatabase = (WorkDatabase) this.value;
        // Checks the calling thread before the cursor is opened, so the query never starts on the
        // main thread.
        workDatabase.assertNotMainThread();
        Cursor cursor = workDatabase.query(roomSQLiteQuery, null);
        try {
            ArrayList<String> arrayList = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        }
        finally {
            // Closing the cursor and releasing the pooled query happen even when reading throws,
            // so neither is left open.
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public boolean encodeBitmap(Object data, File file, EncodeOptions encodeOptions) {
        // data must be a drawable resource holding a BitmapDrawable. Its bitmap is wrapped
        // together with the store in value, so the encoder in owner receives a pooled bitmap.
        Bitmap bitmap = ((BitmapDrawable) ((DrawableResource) data).get()).getBitmap();
        PooledBitmap pooledBitmap = new PooledBitmap((BitmapStore) this.value, bitmap);
        return ((FileEncoder) this.owner).encodeBitmap(pooledBitmap, file, encodeOptions);
    }

    /**
     * Looks the key up in the bounded cache first and computes the hex digest only on a miss. The
     * cache lock is held just for the get and the put, so two threads missing together may both
     * compute the string; the later put wins.
     */
    public String computeHashKey(CacheKey key) {
        String string;
        synchronized ((BoundedCache) this.value) {
            string = (String) ((BoundedCache) this.value).get(key);
        }
        if (string == null) {
            // A digest holder is borrowed from the pool in owner and handed back in the finally
            // block even if hashing throws.
            DigestHolder digestHolder = (DigestHolder) ((BindingHolder) this.owner).acquire();
            try {
                key.updateDigest(digestHolder.messageDigest);
                byte[] digestBytes = digestHolder.messageDigest.digest();
                char[] buffer = HexEncoder.buffer;
                synchronized (buffer) {
                    // Each byte becomes two characters, high nibble first. For example, byte -93
                    // is 163 after the mask, giving indices 163 >>> 4 = 10 and 163 & 15 = 3 into
                    // hexDigits. The shared buffer stays locked until the String copy is made.
                    for (int index = 0; index < digestBytes.length; ++index) {
                        byte current = digestBytes[index];
                        int offset = index * 2;
                        char[] hexDigits = HexEncoder.hexDigits;
                        buffer[offset] = hexDigits[(current & 255) >>> 4];
                        buffer[offset + 1] = hexDigits[current & 15];
                    }
                    // The String is built from the whole shared buffer, so its length follows the
                    // buffer's size rather than the digest's.
                    string = new String(buffer);
                }
            }
            finally {
                ((BindingHolder) this.owner).release(digestHolder);
            }
        }
        // The result is stored on both the hit and the miss path, so a hit simply puts the same
        // value again.
        synchronized ((BoundedCache) this.value) {
            ((BoundedCache) this.value).put(key, string);
            return string;
        }
    }

    /**
     * COUNT(*)=0 yields 1 when no prerequisite of the spec has a workspec state other than 2, so a
     * spec with no dependency rows returns true. An empty cursor returns false.
     */
    public boolean areAllPrerequisitesFinished(String workSpecId) {
        RoomSqlQuery roomSQLiteQuery = RoomSqlQuery.acquire(1, "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
        if (workSpecId == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, workSpecId);
        }
        WorkDatabase workDatabase = (WorkDatabase) this.value;
        workDatabase.assertNotMainThread();
        Cursor cursor = workDatabase.query(roomSQLiteQuery, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) != 0 : false;
        }
        finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    /**
     * Serialises the installation to JSON, writes it to a fresh temp file in the files directory,
     * then renames that file onto the path from getPersistenceFile, so the final path only
     * receives a fully written file. Status is stored as the mapper's index, which
     * readPersistedInstallation turns back into a status.
     */
    public void persistInstallation(InstallationResponse installation) {
        try {
            JSONObject object = new JSONObject();
            object.put("Fid", installation.fid);
            object.put("Status", RegistrationStatusMapper.toIndex(installation.status));
            object.put("AuthToken", installation.authToken);
            object.put("RefreshToken", installation.refreshToken);
            object.put("TokenCreationEpochInSecs", installation.tokenCreationEpochInSecs);
            object.put("ExpiresInSecs", installation.expiresInSecs);
            object.put("FisError", installation.fisError);
            PreferencesStore store = (PreferencesStore) this.owner;
            store.prepare();
            // createTempFile picks a unique name, so concurrent writers never share a temp file.
            File file = File.createTempFile("PersistedInstallation", "tmp", store.context.getFilesDir());
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(object.toString().getBytes("UTF-8"));
            }
            if (!file.renameTo(this.getPersistenceFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        }
        catch (JSONException | IOException e) {
            // Persisting is best effort; failures are ignored.
        }
    }

    // Clears positions from the given index up to the next recorded entry and returns the end of the cleared range.
    public int trimFrom(int position) {
        // Returns -1 without touching anything when no array exists yet or position lies beyond
        // it.
        int[] positions = (int[]) this.value;
        if (positions == null) {
            return -1;
        }
        if (position >= positions.length) {
            return -1;
        }
        // Worked example with 20 slots and entries at 5 and 9, calling trimFrom(5): the entry at 5
        // is removed, then 9 is the first remaining entry at or past 5 and is removed too. end
        // becomes min(10, 20) = 10, slots 5 to 9 get -1, and 10 is returned.
        List entries = (List) this.owner;
        int end = -1;
        if (entries != null) {
            IndexedEntry exact = null;
            // Scans from the back, so when several entries sit exactly at position, the last one
            // in the list is removed.
            for (int index = entries.size() - 1; index >= 0; --index) {
                IndexedEntry entry = (IndexedEntry) ((List) this.owner).get(index);
                if (entry.index == position) {
                    exact = entry;
                    break;
                }
            }
            if (exact != null) {
                ((List) this.owner).remove(exact);
            }
            int size = ((List) this.owner).size();
            int next = -1;
            // Takes the first entry in list order whose index is at least position, which is not
            // necessarily the smallest such index.
            for (int index = 0; index < size; ++index) {
                if (((IndexedEntry) ((List) this.owner).get(index)).index >= position) {
                    next = index;
                    break;
                }
            }
            if (next != -1) {
                IndexedEntry entry = (IndexedEntry) ((List) this.owner).get(next);
                ((List) this.owner).remove(next);
                end = entry.index;
            }
        }
        // With no owner list or no later entry, everything from position to the end is cleared and
        // the array length is returned.
        if (end == -1) {
            int[] array = (int[]) this.value;
            Arrays.fill(array, position, array.length, -1);
            return ((int[]) this.value).length;
        }
        int[] array = (int[]) this.value;
        // An entry shifted past the end of the array caps the cleared range at its length.
        end = Math.min(end + 1, array.length);
        Arrays.fill(array, position, end, -1);
        return end;
    }

    /**
     * Size estimation is left entirely to the encoder in owner.
     */
    @Override
    public int getSize(EncodeOptions encodeOptions) {
        return ((FileEncoder) this.owner).getSize(encodeOptions);
    }

    /**
     * Opens count empty slots at start and shifts later values and entry indices up; a missing
     * array or a start past its end makes this a no-op. Example with 20 slots, start 4, count 3:
     * values 4 to 16 move to 7 to 19, the old last three fall off, slots 4 to 6 get -1, and each
     * entry at 4 or more gains 3.
     */
    public void insertSpace(int start, int count) {
        int[] positions = (int[]) this.value;
        if (positions == null) {
            return;
        }
        if (start >= positions.length) {
            return;
        }
        int end = start + count;
        // The array grows only when start + count reaches the current length, and the copy below
        // uses the length after any growth.
        this.ensureCapacity(end);
        int[] array = (int[]) this.value;
        System.arraycopy(array, start, array, end, array.length - start - count);
        Arrays.fill((int[]) this.value, start, end, -1);
        List entries = (List) this.owner;
        if (entries == null) {
            return;
        }
        for (int index = entries.size() - 1; index >= 0; --index) {
            IndexedEntry entry = (IndexedEntry) ((List) this.owner).get(index);
            int entryIndex = entry.index;
            if (entryIndex >= start) {
                entry.index = entryIndex + count;
            }
        }
    }

    /**
     * Each kind undoes the waiting state its request set up. Most dismiss the loading dialog in
     * value, and some show a request-failed dialog on the activity in owner with a kind-specific
     * listener. Any kind not listed falls to the default branch and must hold a
     * StarlineResultActivity.
     */
    @Override
    public void onFailure(Call call, Throwable throwable) {
        switch (this.kind) {
            case 17: {
                ((LoadingDialog) this.value).dismiss();
                GameResultActivity activity = (GameResultActivity) this.owner;
                AlertDialogBuilder dialog = new AlertDialogBuilder(activity.getString(R.string.err_request_failed), "false");
                dialog.attach(activity);
                dialog.listener = new DialogResultListener(dialog, 8);
                return;
            }
            // This kind keeps its dialog one level down; it dismisses that dialog and closes the
            // payment screen instead of showing an error.
            case 15: {
                ((LoadingDialog) this.value).dialog.dismiss();
                ((UpiGatewayActivity) this.owner).finish();
                return;
            }
            case 14: {
                ((LoadingDialog) this.value).dismiss();
                FundDepositHistory activity = (FundDepositHistory) this.owner;
                AlertDialogBuilder dialog = new AlertDialogBuilder(activity.getString(R.string.err_request_failed), "false");
                dialog.attach(activity);
                dialog.listener = new ActionCallback(dialog, 28);
                return;
            }
            // The submit button is enabled again so the user can retry after a failed request.
            case 13: {
                ((LoadingDialog) this.value).dismiss();
                ((AddPointActivity) this.owner).submitButton.setEnabled(true);
                return;
            }
            // The login screen shows its own error, and no loading dialog is dismissed for this
            // kind.
            case 12: {
                ((LoginWithMpinActivity) this.owner).showLoginError();
                return;
            }
            case 10: {
                ((LoadingDialog) this.value).dismiss();
                return;
            }
            case 9: {
                ((LoadingDialog) this.value).dismiss();
                return;
            }
            case 7: {
                ((LoadingDialog) this.value).dismiss();
                return;
            }
            case 5: {
                ((LoadingDialog) this.value).dismiss();
                HowtoPlyActivity activity = (HowtoPlyActivity) this.owner;
                AlertDialogBuilder dialog = new AlertDialogBuilder(activity.getString(R.string.err_request_failed), "false");
                dialog.attach(activity);
                dialog.listener = new ActionCallback(dialog, 1);
                return;
            }
            default: {
                ((LoadingDialog) this.value).dismiss();
                StarlineResultActivity activity = (StarlineResultActivity) this.owner;
                AlertDialogBuilder dialog = new AlertDialogBuilder(activity.getString(R.string.err_request_failed), "false");
                dialog.attach(activity);
                dialog.listener = new DialogResultListener(dialog, 10);
                return;
            }
        }
    }

    /**
     * A reply with no body goes to onFailure wrapped in an HttpException, so each kind's failure
     * branch also covers empty bodies. Otherwise the body's toString is parsed as JSON, and its
     * status field decides between filling the screen and showing the server's msg.
     */
    @Override
    public void onResponse(Call call, Response response) {
        if (response.body() == null) {
            onFailure(call, new HttpException(response));
            return;
        }
        switch (this.kind) {
            case 17: {
                GameResultActivity activity = (GameResultActivity) this.owner;
                // The list is emptied before parsing, so a "false" status or a parse error leaves
                // it empty rather than stale.
                activity.results.clear();
                try {
                    JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
                    // Status is compared twice, independently. Any value other than "true" or
                    // "false" only leads to the dismiss below.
                    if (object.getString("status").equals("true")) {
                        JSONArray jSONArray = object.getJSONArray("result");
                        for (int index = 0; index < jSONArray.length(); ++index) {
                            JSONObject item = jSONArray.getJSONObject(index);
                            PlayRecord record = new PlayRecord();
                            record.name = item.getString("game_name");
                            record.value = item.getString("open_result");
                            record.date = item.getString("close_result");
                            activity.results.add(record);
                        }
                        activity.adapter.notifyDataSetChanged();
                        ((LoadingDialog) this.value).dismiss();
                    }
                    if (object.getString("status").equals("false")) {
                        AlertDialogBuilder dialog = new AlertDialogBuilder(object.getString("msg"), object.getString("status"));
                        dialog.attach(activity);
                        dialog.listener = new DialogResultListener(dialog, 7);
                    }
                }
                catch (JSONException e) {
                    // A malformed body ends the callback with an unchecked exception, skipping the
                    // dismiss below.
                    throw new RuntimeException(e);
                }
                ((LoadingDialog) this.value).dismiss();
                return;
            }
            case 15: {
                ((LoadingDialog) this.value).dialog.dismiss();
                try {
                    // The body is parsed only to confirm it is JSON. Its content is discarded, and
                    // the screen closes whatever status it reports.
                    new JSONObject(((RequestParams) response.body()).toString());
                    ((UpiGatewayActivity) this.owner).finish();
                    return;
                }
                catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            case 14: {
                FundDepositHistory activity = (FundDepositHistory) this.owner;
                // The call is kept on the activity before parsing, whatever the outcome.
                activity.currentCall = call;
                try {
                    JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
                    if (object.getString("status").equals("true")) {
                        JSONArray jSONArray = object.getJSONArray("result");
                        // Unlike kind 17, old rows are removed only when the status is "true", so
                        // a "false" reply keeps the previous list.
                        activity.items.clear();
                        for (int index = 0; index < jSONArray.length(); ++index) {
                            JSONObject item = jSONArray.getJSONObject(index);
                            FundDepositItem depositItem = new FundDepositItem();
                            depositItem.amount = item.getString("amount");
                            // getString throws for a missing key, so tx_request_number, txn_ref
                            // and deposit_type must be present even though their values are
                            // discarded.
                            item.getString("tx_request_number");
                            depositItem.txnId = item.getString("txn_id");
                            item.getString("txn_ref");
                            depositItem.insertDate = item.getString("insert_date");
                            depositItem.paymentMethod = item.getString("payment_method");
                            depositItem.fundStatus = item.getString("fund_status");
                            item.getString("deposit_type");
                            activity.items.add(depositItem);
                        }
                        activity.adapter.notifyDataSetChanged();
                        ((LoadingDialog) this.value).dismiss();
                    }
                    if (object.getString("status").equals("false")) {
                        AlertDialogBuilder dialog = new AlertDialogBuilder(object.getString("msg"), object.getString("status"));
                        dialog.attach(activity);
                        dialog.listener = new ActionCallback(dialog, 27);
                    }
                }
                catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                ((LoadingDialog) this.value).dismiss();
                return;
            }
            case 13: {
                ((LoadingDialog) this.value).dismiss();
                AddPointActivity activity = (AddPointActivity) this.owner;
                try {
                    JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
                    // Inputs are reset only on success, but the server's msg is shown in a dialog
                    // for any status.
                    if (object.getString("status").equals("true")) {
                        activity.amountInput.setText("");
                        activity.clearInput();
                    }
                    AlertDialogBuilder dialog = new AlertDialogBuilder(object.getString("msg"), object.getString("status"));
                    dialog.attach(activity);
                    dialog.listener = new ActionCallback(dialog, 14);
                }
                catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                // Runs after the dialog is attached. It refreshes the wallet text from the stored
                // wallet_amt preference (empty when unset) and re-enables submit.
                activity.walletText.setText(AppPrefsUtils.getPrefs(activity).getString("wallet_amt", ""));
                activity.submitButton.setEnabled(true);
                return;
            }
            case 12: {
                // Success needs an HTTP success code, a body, and a status field that isTrue. The
                // token is then stored as jwt_token before onLoginSuccess receives the string kept
                // in value; any other outcome goes to showLoginError.
                boolean successful = response.isSuccessful();
                LoginWithMpinActivity activity = (LoginWithMpinActivity) this.owner;
                if (successful && response.body() != null) {
                    RequestParams params = (RequestParams) response.body();
                    if (params.fields.get("status").isTrue()) {
                        AppPrefsUtils.putString(activity, "jwt_token", params.fields.get("token").getValue());
                        activity.onLoginSuccess((String) this.value);
                        return;
                    }
                }
                activity.showLoginError();
                return;
            }
            case 10: {
                KingJackpotBidHistory activity = (KingJackpotBidHistory) this.owner;
                try {
                    JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
                    // Without a "true" status and a bid_data key, the list is left untouched and
                    // only the dialog is dismissed.
                    if (object.getString("status").equals("true") && object.has("bid_data")) {
                        activity.bidItems.clear();
                        JSONArray jSONArray = object.getJSONArray("bid_data");
                        for (int index = 0; index < jSONArray.length(); ++index) {
                            JSONObject item = jSONArray.getJSONObject(index);
                            BidHistoryItem bidItem = new BidHistoryItem();
                            bidItem.resultDate = item.getString("result_date");
                            bidItem.gameName = item.getString("game_name");
                            bidItem.pana = item.getString("pana");
                            bidItem.session = item.getString("session");
                            bidItem.digits = item.getString("digits");
                            bidItem.closeDigits = item.getString("closedigits");
                            bidItem.points = item.getString("points");
                            // bid_tx_id must exist, since getString throws for a missing key,
                            // though its value is not kept.
                            item.getString("bid_tx_id");
                            bidItem.payStatus = item.getString("pay_status");
                            bidItem.bidDate = item.getString("bid_date");
                            bidItem.insertDate = item.getString("insert_date");
                            bidItem.bidId = item.getString("bid_id");
                            bidItem.openDeclareStatus = item.getString("open_decleare_status");
                            activity.bidItems.add(bidItem);
                        }
                        activity.bidsAdapter.notifyDataSetChanged();
                    }
                }
                catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                ((LoadingDialog) this.value).dismiss();
                return;
            }
            case 9: {
                ((LoadingDialog) this.value).dismiss();
                try {
                    JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
                    BidSummaryDialog summaryDialog = (BidSummaryDialog) this.owner;
                    // On success, the returned wallet_amt is saved to preferences before the
                    // dialog appears, so screens reading that preference see the new balance.
                    // Kinds 7 and 9 differ only in the listener codes they pass.
                    if (object.getString("status").equals("true")) {
                        AlertDialogBuilder dialog = new AlertDialogBuilder(object.getString("msg"), object.getString("status"));
                        AppPrefsUtils.putString(summaryDialog.activity, "wallet_amt", object.getString("wallet_amt"));
                        dialog.attach(summaryDialog.activity);
                        dialog.listener = new LoadingDialog(this, 8, dialog);
                    }
                    if (object.getString("status").equals("false")) {
                        AlertDialogBuilder dialog = new AlertDialogBuilder(object.getString("msg"), object.getString("status"));
                        dialog.attach(summaryDialog.activity);
                        dialog.listener = new ActionCallback(dialog, 8);
                    }
                    // Returns here; the loading dialog was already dismissed at the top of this
                    // kind.
                    return;
                }
                catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            case 7: {
                ((LoadingDialog) this.value).dismiss();
                try {
                    JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
                    BidSummaryDialog summaryDialog = (BidSummaryDialog) this.owner;
                    if (object.getString("status").equals("true")) {
                        AlertDialogBuilder dialog = new AlertDialogBuilder(object.getString("msg"), object.getString("status"));
                        AppPrefsUtils.putString(summaryDialog.activity, "wallet_amt", object.getString("wallet_amt"));
                        dialog.attach(summaryDialog.activity);
                        dialog.listener = new LoadingDialog(this, 6, dialog);
                    }
                    if (object.getString("status").equals("false")) {
                        AlertDialogBuilder dialog = new AlertDialogBuilder(object.getString("msg"), object.getString("status"));
                        dialog.attach(summaryDialog.activity);
                        dialog.listener = new ActionCallback(dialog, 5);
                    }
                    return;
                }
                catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            // Parsed languages are appended to the existing list without clearing it first.
            case 5: {
                try {
                    JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
                    HowtoPlyActivity activity = (HowtoPlyActivity) this.owner;
                    if (object.getString("status").equals("true")) {
                        JSONArray jSONArray = object.getJSONArray("content");
                        for (int index = 0; index < jSONArray.length(); ++index) {
                            JSONObject item = jSONArray.getJSONObject(index);
                            LanguageItem languageItem = new LanguageItem();
                            languageItem.englishName = item.getString("language_eng");
                            languageItem.originalName = item.getString("lenguage_org");
                            languageItem.id = item.getString("id");
                            activity.languageItems.add(languageItem);
                        }
                        activity.languageAdapter.notifyDataSetChanged();
                        ((LoadingDialog) this.value).dismiss();
                    }
                    if (object.getString("status").equals("false")) {
                        AlertDialogBuilder dialog = new AlertDialogBuilder(object.getString("msg"), object.getString("status"));
                        dialog.attach(activity);
                        dialog.listener = new ActionCallback(dialog, 0);
                    }
                }
                catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                ((LoadingDialog) this.value).dismiss();
                return;
            }
            // Any kind not named above lands here and needs a StarlineResultActivity in owner.
            // Only game_name and open_result are kept for each row.
            default: {
                StarlineResultActivity activity = (StarlineResultActivity) this.owner;
                activity.items.clear();
                try {
                    JSONObject object = new JSONObject(((RequestParams) response.body()).toString());
                    if (object.getString("status").equals("true")) {
                        JSONArray jSONArray = object.getJSONArray("result");
                        for (int index = 0; index < jSONArray.length(); ++index) {
                            JSONObject item = jSONArray.getJSONObject(index);
                            PlayRecord record = new PlayRecord();
                            record.name = item.getString("game_name");
                            record.value = item.getString("open_result");
                            activity.items.add(record);
                        }
                        activity.adapter.notifyDataSetChanged();
                        ((LoadingDialog) this.value).dismiss();
                    }
                    if (object.getString("status").equals("false")) {
                        AlertDialogBuilder dialog = new AlertDialogBuilder(object.getString("msg"), object.getString("status"));
                        dialog.attach(activity);
                        dialog.listener = new DialogResultListener(dialog, 9);
                    }
                }
                catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                ((LoadingDialog) this.value).dismiss();
                return;
            }
        }
    }

    /**
     * Closes a gap of count slots at start, pulling later values down and padding the tail with
     * -1; entries inside the gap are dropped and later ones shift down. Example with 20 slots,
     * start 4, count 3: values 7 to 19 move to 4 to 16, slots 17 to 19 get -1, an entry at 5 is
     * removed, and one at 9 becomes 6.
     */
    public void removeSpace(int start, int count) {
        int[] positions = (int[]) this.value;
        if (positions == null) {
            return;
        }
        if (start >= positions.length) {
            return;
        }
        int end = start + count;
        // Grows the array if start + count reaches its length, so the source range of the copy
        // lies inside it.
        this.ensureCapacity(end);
        int[] array = (int[]) this.value;
        System.arraycopy(array, end, array, start, array.length - start - count);
        array = (int[]) this.value;
        Arrays.fill(array, array.length - count, array.length, -1);
        List entries = (List) this.owner;
        if (entries == null) {
            return;
        }
        // Walks backwards so that removing an entry by index does not shift entries not yet
        // visited.
        for (int index = entries.size() - 1; index >= 0; --index) {
            IndexedEntry entry = (IndexedEntry) ((List) this.owner).get(index);
            int entryIndex = entry.index;
            if (entryIndex < start) continue;
            if (entryIndex < end) {
                ((List) this.owner).remove(index);
                continue;
            }
            entry.index = entryIndex - count;
        }
    }

    /**
     * Reads the first id attribute of the parser's current element, then pulls events until the
     * closing ConstraintSet tag or the end of the document. Each constraint found goes into a new
     * builder, which is stored in the SparseArray in owner under that id. Without an id attribute,
     * nothing is parsed or stored.
     */
    public void parseConstraintSet(Context context, XmlResourceParser parser) {
        ConstraintSetBuilder builder = new ConstraintSetBuilder();
        int attributeCount = parser.getAttributeCount();
        int attributeIndex = 0;
        while (attributeIndex < attributeCount) {
            String attributeName = parser.getAttributeName(attributeIndex);
            String attributeValue = parser.getAttributeValue(attributeIndex);
            // Attributes other than id are skipped, and the loop ends at the first id because of
            // the break after the builder is stored.
            if (attributeName == null || attributeValue == null || !"id".equals(attributeName)) {
                attributeIndex++;
                continue;
            }
            int identifier;
            // A value containing a slash is resolved by the name after the first slash through
            // Resources.getIdentifier, which returns 0 when no such id exists. So only values
            // without a slash reach the numeric fallback below.
            if (attributeValue.contains("/")) {
                String name = attributeValue.substring(attributeValue.indexOf(47) + 1);
                identifier = context.getResources().getIdentifier(name, "id", context.getPackageName());
            } else {
                identifier = -1;
            }
            if (identifier == -1) {
                if (attributeValue.length() > 1) {
                    // The numeric fallback drops the first character and parses the rest, so @123
                    // gives 123, and a non-numeric rest throws NumberFormatException. A
                    // one-character value only logs and keeps -1.
                    identifier = Integer.parseInt(attributeValue.substring(1));
                } else {
                    Log.e("ConstraintLayoutStates", "error in parsing id");
                }
            }
            try {
                int eventType = parser.getEventType();
                ConstraintHolder constraintHolder = null;
                // Event codes follow XmlPullParser: 0 is start of document, 1 end of document, 2
                // start tag and 3 end tag.
                for (; eventType != 1; eventType = parser.next()) {
                    if (eventType == 0) {
                        parser.getName();
                    } else if (eventType == 2) {
                        int tag;
                        // Start-tag names are matched case-sensitively and mapped to a local tag
                        // number; unknown names map to -1 and are ignored.
                        switch (parser.getName()) {
                            case "Layout":
                                tag = 6;
                                break;
                            case "Motion":
                                tag = 7;
                                break;
                            case "ConstraintOverride":
                                tag = 1;
                                break;
                            case "PropertySet":
                                tag = 4;
                                break;
                            case "Transform":
                                tag = 5;
                                break;
                            case "Guideline":
                                tag = 2;
                                break;
                            case "CustomMethod":
                                tag = 9;
                                break;
                            case "Barrier":
                                tag = 3;
                                break;
                            case "CustomAttribute":
                                tag = 8;
                                break;
                            case "Constraint":
                                tag = 0;
                                break;
                            default:
                                tag = -1;
                                break;
                        }
                        switch (tag) {
                            // Constraint, ConstraintOverride, Guideline and Barrier each start a
                            // new holder. The override variant passes true, Guideline sets
                            // guideline, and Barrier sets orientation 1.
                            case 0:
                                constraintHolder = ConstraintSetBuilder.fromAttributes(context, Xml.asAttributeSet(parser), false);
                                break;
                            case 1:
                                constraintHolder = ConstraintSetBuilder.fromAttributes(context, Xml.asAttributeSet(parser), true);
                                break;
                            case 2:
                                constraintHolder = ConstraintSetBuilder.fromAttributes(context, Xml.asAttributeSet(parser), false);
                                constraintHolder.layout.guideline = true;
                                break;
                            case 3:
                                constraintHolder = ConstraintSetBuilder.fromAttributes(context, Xml.asAttributeSet(parser), false);
                                constraintHolder.layout.orientation = 1;
                                break;
                            case 4:
                                // Nested property, transform, layout, motion and custom tags add
                                // to the open holder, and fail with the parser's line number when
                                // none is open.
                                if (constraintHolder == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                constraintHolder.propertySet.load(context, Xml.asAttributeSet(parser));
                                break;
                            case 5:
                                if (constraintHolder == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                constraintHolder.transform.load(context, Xml.asAttributeSet(parser));
                                break;
                            case 6:
                                if (constraintHolder == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                constraintHolder.layout.load(context, Xml.asAttributeSet(parser));
                                break;
                            case 7:
                                if (constraintHolder == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                constraintHolder.motion.load(context, Xml.asAttributeSet(parser));
                                break;
                            case 8:
                            case 9:
                                if (constraintHolder == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                }
                                CustomAttributeParser.parse(context, parser, constraintHolder.customAttributes);
                                break;
                            default:
                                break;
                        }
                    } else if (eventType == 3) {
                        // End-tag names are lowercased with the root locale, so matching does not
                        // depend on the device language.
                        String endName = parser.getName().toLowerCase(Locale.ROOT);
                        int tag;
                        switch (endName) {
                            case "guideline":
                                tag = 3;
                                break;
                            case "constraint":
                                tag = 1;
                                break;
                            case "constraintoverride":
                                tag = 2;
                                break;
                            case "constraintset":
                                tag = 0;
                                break;
                            default:
                                tag = -1;
                                break;
                        }
                        // The closing constraint set tag ends parsing.
                        if (tag == 0) {
                            break;
                        }
                        // Closing a constraint, override or guideline files the open holder in the
                        // builder under its own id. The holder is then cleared, so later nested
                        // tags are rejected until a new one opens.
                        if (tag == 1 || tag == 2 || tag == 3) {
                            builder.constraints.put(constraintHolder.id, constraintHolder);
                            constraintHolder = null;
                        }
                    }
                }
            }
            catch (XmlPullParserException | IOException e) {
                // XML or IO errors are logged, and the partly filled builder is still stored
                // below.
                Log.e("ConstraintSet", "Error parsing XML resource", e);
            }
            ((SparseArray) this.owner).put(identifier, builder);
            break;
        }
    }

    /**
     * Reads the file written by persistInstallation in 16 KiB chunks. A missing or unreadable
     * file, or malformed JSON, becomes an empty object, so every field takes its opt default: null
     * strings, 0 for both times, and status index 0.
     */
    public InstallationResponse readPersistedInstallation() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        JSONObject object;
        try {
            try (FileInputStream fileInputStream = new FileInputStream(this.getPersistenceFile())) {
                while (true) {
                    int read = fileInputStream.read(buffer, 0, 16384);
                    if (read < 0) {
                        object = new JSONObject(outputStream.toString());
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
            }
        }
        catch (IOException | JSONException e) {
            object = new JSONObject();
        }
        String fid = object.optString("Fid", null);
        int statusIndex = object.optInt("Status", 0);
        String authToken = object.optString("AuthToken", null);
        String refreshToken = object.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = object.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = object.optLong("ExpiresInSecs", 0L);
        String fisError = object.optString("FisError", null);
        // The stored index is looked up in the array returned by statuses(5). An index outside
        // that array throws ArrayIndexOutOfBoundsException, and a looked-up value of 0 throws
        // NullPointerException.
        int registrationStatus = RegistrationStatusMapper.statuses(5)[statusIndex];
        if (registrationStatus == 0) {
            throw new NullPointerException("Null registrationStatus");
        }
        Long creationTime = tokenCreationEpochInSecs;
        Long expiresIn = expiresInSecs;
        String missing = registrationStatus == 0 ? " registrationStatus" : "";
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new InstallationResponse(fid, registrationStatus, authToken, refreshToken, expiresIn, creationTime, fisError);
    }

    /**
     * The requested padding is stored unchanged in mContentPadding, while applyPadding receives it
     * widened by the shadow bounds.
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        CardView cardView = (CardView) this.owner;
        cardView.mContentPadding.set(left, top, right, bottom);
        Rect rect = cardView.mShadowBounds;
        // Each side passed on is the requested padding plus the matching side of the shadow bounds, e.g. left 8
        // with a left shadow of 2 gives 10.
        CardView.applyPadding(cardView, left + rect.left, top + rect.top, right + rect.right, bottom + rect.bottom);
    }

    /**
     * Each map is copied under its own lock, so callbacks run on a snapshot without holding either
     * lock, and changes during dispatch neither block nor disturb the loops. The value map pairs
     * each PendingResult with a flag, and the owner map pairs each TaskListener with a flag. With
     * all true every entry is failed; otherwise only those flagged true.
     */
    public void dispatchStatus(boolean all, Status status) {
        HashMap pending;
        synchronized ((Map) this.value) {
            pending = new HashMap((Map) this.value);
        }
        HashMap listeners;
        synchronized ((Map) this.owner) {
            listeners = new HashMap((Map) this.owner);
        }
        for (Map.Entry entry : (Set<Map.Entry>) pending.entrySet()) {
            if (all || (Boolean) entry.getValue()) {
                ((PendingResult) entry.getKey()).forceFailureUnlessReady(status);
            }
        }
        // Each listener receives its own StatusResult wrapping the same status.
        for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
            if (!all && !(Boolean) entry.getValue()) continue;
            ((TaskListener) entry.getKey()).notifyFailure(new StatusResult(status));
        }
    }

    /**
     * Two values paired with fractions 0 and 1, tagged kind 1 like the other array constructors.
     */
    public MultiCallback(int first, int second) {
        this.kind = 1;
        this.value = new int[]{first, second};
        this.owner = new float[]{0.0f, 1.0f};
    }

    /**
     * Three values spread evenly at fractions 0, 0.5 and 1.
     */
    public MultiCallback(int first, int second, int third) {
        this.kind = 1;
        this.value = new int[]{first, second, third};
        this.owner = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * Sets only owner, leaving value null for methods that fill it lazily, such as
     * getPersistenceFile and ensureCapacity.
     */
    public MultiCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Both slots stay null. For the position-array use, trimFrom, insertSpace and removeSpace do
     * nothing until ensureCapacity has created the array.
     */
    public MultiCallback(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Kind 0 backs the dependency queries, with the database in value and an adapter over it in
     * owner.
     */
    public MultiCallback(WorkDatabase workDatabase) {
        this.kind = 0;
        this.value = workDatabase;
        this.owner = new DatabaseAdapter(workDatabase, 0);
    }

    public MultiCallback(Object value, int kind, Object owner) {
        this.kind = kind;
        this.value = value;
        this.owner = owner;
    }

    /**
     * Same fields as the constructor above, with owner given first.
     */
    public MultiCallback(Object owner, Object value, int kind, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    /**
     * Pairs values and fractions by index, using the size of values. fractions must be at least as
     * long, and a null element throws when unboxed.
     */
    public MultiCallback(ArrayList values, ArrayList fractions) {
        this.kind = 1;
        int size = values.size();
        this.value = new int[size];
        this.owner = new float[size];
        for (int index = 0; index < size; index++) {
            ((int[]) this.value)[index] = (Integer) values.get(index);
            ((float[]) this.owner)[index] = (Float) fractions.get(index);
        }
    }
}
