/*
 * Lists one day's results in two-text rows. Each PlayRecord's name becomes the title, and its
 * result text becomes the value, built from the record and the market string given at
 * construction.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlavel.taraapp.mainproject.PlayRecord;
import com.torlavel.taraapp.mainproject.TwoTextViewHolder;

import java.util.ArrayList;

/** Result rows of a day: game name and result; market and jackpot rows join the open and close results. */
public final class JackpotResultAdapter extends RecyclerView.Adapter<TwoTextViewHolder> {
    public final LayoutInflater inflater;
    public final ArrayList<PlayRecord> items;
    public final String market;

    public JackpotResultAdapter(Activity activity, ArrayList<PlayRecord> items, String market, int kind) {
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.market = market;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final TwoTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return JackpotAdapter.twoTextRow(this.inflater, parent);
    }

    @Override
    public final void onBindViewHolder(TwoTextViewHolder holder, int position) {
        PlayRecord record = this.items.get(position);
        JackpotAdapter.put(holder.titleView, record.name);
        // For the market "starline", or for a record without a date, only the value shows.
        // Otherwise value and date are joined with a dash, so value A and date B show as A-B.
        // market must be non-null, since equals is called on it.
        JackpotAdapter.put(holder.valueView, this.market.equals("starline") || record.date == null ? record.value : record.value + "-" + record.date);
    }
}
