/*
 * Drives most list screens from one adapter whose kind, fixed at construction, picks the row
 * layout, the binding and the tap target. onBindViewHolder writes each item into a shared game row
 * or two-text row through put and format, and stores the item as the row's tag. onClick reads that
 * tag back to build the Intent for the next screen, started from whichever of the three activity
 * fields is set. The static helpers are also used by BidSummaryAdapter and JackpotResultAdapter.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.apppages.HowtoPlayvideoActivity;
import com.torlavel.taraapp.apppages.VideosActivity;
import com.torlavel.taraapp.kingjackpot.JackpotDataScreen;
import com.torlavel.taraapp.mainproject.BidHistoryItem;
import com.torlavel.taraapp.mainproject.GameBid;
import com.torlavel.taraapp.mainproject.GameViewHolder;
import com.torlavel.taraapp.mainproject.TwoTextViewHolder;
import com.torlavel.taraapp.starline.StarlineDataScreen;

import deposits.FundDepositItem;

import handlers.StarlineObject;

import jackpot.GameInfo;

import java.util.ArrayList;

import models.VideoItem;

import org.json.JSONObject;

import ui.LanguageItem;

import withdraw.WithdrawHistoryItem;

/**
 * The list screens' adapter; kind picks the rows: 0 languages, 1 videos, 2 jackpot/starline bid
 * history (BidHistoryItem), 3 jackpot games, 4 bid history (GameBid), 5 bank changes, 6 deposits,
 * 7 withdrawals, 8 passbook, 10 starline markets. Rows of kinds 0, 1, 3 and 10 open the next screen.
 */
public final class JackpotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Kinds 3, 10 and any other value without its own case fall to the default branches, which
     * expect JSONObject game rows.
     */
    public final int kind;
    public LayoutInflater inflater;
    /**
     * Left untyped because each kind stores a different item class, so the casts in
     * onBindViewHolder and onClick must match the kind.
     */
    public ArrayList items;
    /**
     * Only the two-argument constructor sets context; owner and activity are the fallbacks that
     * onClick tries, in that order.
     */
    public Activity context;
    public Activity owner;
    public Activity activity;

    /**
     * Sets only the kind. The inflater, the items and one of the activity fields must be assigned
     * before the adapter is attached, because getItemCount, onCreateViewHolder and onClick read
     * them without null checks.
     */
    public JackpotAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Always builds a kind 2 adapter (bid history rows) that inflates from the given activity.
     */
    public JackpotAdapter(Activity context, ArrayList items) {
        this.kind = 2;
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kinds 0 and 1 use the two-text row. Every other kind uses the game row, whose text views
        // stay hidden when a kind does not fill them.
        return this.kind <= 1 ? twoTextRow(this.inflater, parent) : gameRow(this.inflater, parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Object item = this.items.get(position);
        // The tag carries the bound item to onClick, which receives only the tapped view.
        viewHolder.itemView.setTag(item);
        switch (this.kind) {
            case 0: {
                TwoTextViewHolder holder = (TwoTextViewHolder) viewHolder;
                put(holder.titleView, ((LanguageItem) item).originalName);
                put(holder.valueView, ((LanguageItem) item).englishName);
                viewHolder.itemView.setOnClickListener(this);
                return;
            }
            case 1: {
                put(((TwoTextViewHolder) viewHolder).titleView, ((VideoItem) item).content);
                viewHolder.itemView.setOnClickListener(this);
                return;
            }
            case 2: {
                GameViewHolder holder = (GameViewHolder) viewHolder;
                BidHistoryItem bid = (BidHistoryItem) item;
                put(holder.gameNameView, bid.gameName);
                // Digits and close digits are joined with a dash, so 1 and 5 show as 1-5. A null
                // or empty close part shows the digits alone.
                put(holder.titleView, bid.closeDigits == null || bid.closeDigits.isEmpty() ? bid.digits : bid.digits + "-" + bid.closeDigits);
                put(holder.subtitleView, bid.pana);
                put(holder.sessionView, bid.session);
                // format returns null for a null value, and put then leaves the view hidden
                // instead of showing the template filled with null.
                put(holder.pointsView, format(holder, R.string.wallet_row_points, bid.points));
                put(holder.statusView, bid.payStatus);
                put(holder.dateView, bid.bidDate);
                put(holder.timeView, format(holder, R.string.wallet_row_result_date, bid.resultDate));
                return;
            }
            case 4: {
                bindBid((GameViewHolder) viewHolder, (GameBid) item);
                return;
            }
            case 5: {
                GameViewHolder holder = (GameViewHolder) viewHolder;
                JSONObject change = (JSONObject) item;
                put(holder.titleView, change.optString("bank_name"));
                put(holder.subtitleView, change.optString("branch_address"));
                put(holder.gameNameView, change.optString("ac_holder_name"));
                put(holder.amountView, change.optString("ac_number"));
                put(holder.sessionView, change.optString("ifsc_code"));
                put(holder.dateView, change.optString("insert_date"));
                return;
            }
            case 6: {
                GameViewHolder holder = (GameViewHolder) viewHolder;
                FundDepositItem deposit = (FundDepositItem) item;
                put(holder.amountView, deposit.amount);
                put(holder.titleView, deposit.paymentMethod);
                put(holder.subtitleView, deposit.txnId);
                put(holder.statusView, deposit.fundStatus);
                put(holder.dateView, deposit.insertDate);
                return;
            }
            case 7: {
                GameViewHolder holder = (GameViewHolder) viewHolder;
                WithdrawHistoryItem withdraw = (WithdrawHistoryItem) item;
                put(holder.amountView, withdraw.amount);
                put(holder.titleView, withdraw.bankName);
                put(holder.subtitleView, withdraw.requestNumber);
                put(holder.gameNameView, withdraw.accountHolder);
                put(holder.sessionView, withdraw.accountNumber);
                put(holder.pointsView, withdraw.ifscCode);
                put(holder.statusView, withdraw.status);
                put(holder.dateView, withdraw.insertDate);
                put(holder.timeView, withdraw.paymentMethod);
                return;
            }
            case 8: {
                GameViewHolder holder = (GameViewHolder) viewHolder;
                JSONObject entry = (JSONObject) item;
                put(holder.titleView, entry.optString("transaction_note"));
                // The sign comes from tx_type: a credit of 250 shows +250, and any other type,
                // including a missing one, shows -250.
                put(holder.amountView, ("credit".equals(entry.optString("tx_type")) ? "+" : "-") + entry.optString("amount"));
                put(holder.subtitleView, format(holder, R.string.wallet_row_balance, entry.optString("balance")));
                put(holder.dateView, entry.optString("insert_date"));
                return;
            }
            default: {
                GameViewHolder holder = (GameViewHolder) viewHolder;
                JSONObject game = (JSONObject) item;
                put(holder.titleView, game.optString("game_name"));
                put(holder.subtitleView, game.optString("open_result"));
                put(holder.timeView, game.optString("open_time"));
                // A market_status of "1" shows the open label; any other value, or a missing key,
                // shows the closed label.
                put(holder.statusView, holder.statusView.getContext().getString("1".equals(game.optString("market_status")) ? R.string.wallet_market_open : R.string.wallet_market_closed));
                viewHolder.itemView.setOnClickListener(this);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // The first non-null of context, owner and activity starts the next screen, so at least
        // one of them must be set before rows are tapped.
        Activity host = this.context != null ? this.context : this.owner != null ? this.owner : this.activity;
        Object item = view.getTag();
        Intent intent;
        // Only kinds that registered this listener reach here: 0 opens the language's videos, 1
        // plays a video, 3 opens a jackpot game, and every other kind is treated as a starline
        // market.
        switch (this.kind) {
            case 0:
                intent = new Intent(host, VideosActivity.class).putExtra("langname", ((LanguageItem) item).englishName);
                break;
            case 1:
                intent = new Intent(host, HowtoPlayvideoActivity.class).putExtra("videolink", ((VideoItem) item).link);
                break;
            case 3: {
                GameInfo gameInfo = new GameInfo();
                // GameInfo gets the same id in both id and game_id, and the same name in both name
                // and title, so a reader of either field sees the value.
                gameInfo.id = gameInfo.game_id = ((JSONObject) item).optString("game_id");
                gameInfo.name = gameInfo.title = ((JSONObject) item).optString("game_name");
                intent = new Intent(host, JackpotDataScreen.class).putExtra("kingjackpotobject", gameInfo);
                break;
            }
            default: {
                StarlineObject starlineObject = new StarlineObject();
                starlineObject.gameId = ((JSONObject) item).optString("game_id");
                starlineObject.gameName = ((JSONObject) item).optString("game_name");
                intent = new Intent(host, StarlineDataScreen.class).putExtra("stralineobject", starlineObject);
            }
        }
        host.startActivity(intent);
    }

    /**
     * Shared by kind 4 here and by kind 2 of BidSummaryAdapter. It writes a GameBid's game name,
     * digit, pana, session and formatted points.
     */
    static void bindBid(GameViewHolder holder, GameBid bid) {
        put(holder.gameNameView, bid.getGamename());
        put(holder.titleView, bid.getDigit());
        put(holder.subtitleView, bid.getPana());
        put(holder.sessionView, bid.getSession());
        put(holder.pointsView, format(holder, R.string.wallet_row_points, bid.getPoint()));
    }

    static String format(RecyclerView.ViewHolder holder, int resource, String value) {
        // Fills the string resource's placeholder with the value, for example a points template
        // with 50. A null value gives null, so put then skips the view.
        return value == null ? null : holder.itemView.getContext().getString(resource, value);
    }

    /** Shows a row text; the row layouts keep every text hidden until it has a value. */
    static void put(TextView view, String text) {
        // Null or empty text leaves the view as it is rather than hiding it.
        if (text != null && !text.isEmpty()) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates row_game without attaching it to parent, because RecyclerView adds the view itself.
     * All nine text views are cached in the holder so that binding never searches the view tree.
     */
    static GameViewHolder gameRow(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_game, parent, false);
        GameViewHolder holder = new GameViewHolder(view);
        holder.titleView = view.findViewById(R.id.row_title);
        holder.subtitleView = view.findViewById(R.id.row_subtitle);
        holder.gameNameView = view.findViewById(R.id.row_name);
        holder.sessionView = view.findViewById(R.id.row_session);
        holder.pointsView = view.findViewById(R.id.row_points);
        holder.amountView = view.findViewById(R.id.row_amount);
        holder.statusView = view.findViewById(R.id.row_status);
        holder.dateView = view.findViewById(R.id.row_date);
        holder.timeView = view.findViewById(R.id.row_time);
        return holder;
    }

    static TwoTextViewHolder twoTextRow(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_two_text, parent, false);
        TwoTextViewHolder holder = new TwoTextViewHolder(view);
        holder.titleView = view.findViewById(R.id.row_title);
        holder.valueView = view.findViewById(R.id.row_value);
        return holder;
    }
}
