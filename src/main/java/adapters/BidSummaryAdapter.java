/*
 * Binds one of three row sets into a RecyclerView, chosen by the kind fixed at construction. Chat
 * messages and notices use the two-text row, and bids use the game row. Inflation, the shared bid
 * binding and the put helper that fills only non-empty texts all come from JackpotAdapter, so both
 * adapters render rows the same way.
 */
package adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torlavel.taraapp.mainproject.GameBid;
import com.torlavel.taraapp.mainproject.GameViewHolder;
import com.torlavel.taraapp.mainproject.TwoTextViewHolder;

import java.util.ArrayList;

import models.NoticeItem;

import org.json.JSONObject;

/** Kind 0 chat messages (JSONObject message/sender/insert_date), 1 notices, 2 the bids of a bid-summary dialog. */
public final class BidSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int kind;
    public LayoutInflater inflater;
    public ArrayList items;

    /**
     * Leaves inflater and items null, so whoever builds it with only a kind must assign both
     * before the list is shown; getItemCount and onCreateViewHolder read them without checks.
     */
    public BidSummaryAdapter(int kind) {
        this.kind = kind;
    }

    public BidSummaryAdapter(Activity activity, ArrayList<GameBid> items) {
        this.kind = 2;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kind 2 gets the game row, while kinds 0 and 1 share the title/value row.
        return this.kind == 2 ? JackpotAdapter.gameRow(this.inflater, parent) : JackpotAdapter.twoTextRow(this.inflater, parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Object item = this.items.get(position);
        switch (this.kind) {
            case 0: {
                TwoTextViewHolder holder = (TwoTextViewHolder) viewHolder;
                JSONObject message = (JSONObject) item;
                JackpotAdapter.put(holder.titleView, message.optString("message"));
                // optString gives an empty string for a missing key and put skips empty text, so a
                // message without a date keeps its date view hidden.
                JackpotAdapter.put(holder.valueView, message.optString("insert_date"));
                // The user's own messages sit on the right, the admin's on the left.
                ((LinearLayout) viewHolder.itemView).setGravity("user".equals(message.optString("sender")) ? Gravity.END : Gravity.START);
                return;
            }
            case 1: {
                TwoTextViewHolder holder = (TwoTextViewHolder) viewHolder;
                JackpotAdapter.put(holder.titleView, ((NoticeItem) item).title);
                JackpotAdapter.put(holder.valueView, ((NoticeItem) item).message);
                return;
            }
            default:
                JackpotAdapter.bindBid((GameViewHolder) viewHolder, (GameBid) item);
        }
    }
}
