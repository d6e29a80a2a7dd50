/*
 * Builds the point menu screen and gives each of its six cards a click listener carrying that
 * card's index. One listener class then routes every card to its screen.
 */
package app.point.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.torlavel.taraapp.R;

public class PointMenuFragment extends Fragment {
    /**
     * These are set in onCreateView and stay null until the view has been created.
     */
    public CardView addBankCard, addPointCard, bankHistoryCard, depositHistoryCard;

    public CardView withdrawHistoryCard, withdrawPointCard;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container; it is not added here.
        View inflate = layoutInflater.inflate(R.layout.fragment_point_menu, viewGroup, false);
        this.addPointCard = (CardView) inflate.findViewById(R.id.card_add_point);
        this.withdrawPointCard = (CardView) inflate.findViewById(R.id.card_withdraw_point);
        this.addBankCard = (CardView) inflate.findViewById(R.id.card_add_bank);
        this.depositHistoryCard = (CardView) inflate.findViewById(R.id.card_point_history);
        this.withdrawHistoryCard = (CardView) inflate.findViewById(R.id.card_withdraw_history);
        this.bankHistoryCard = (CardView) inflate.findViewById(R.id.card_bank_history);
        // These indices must match the cases in PointMenuClickListener. The bank history card
        // depends on index 5 falling into that class's default case.
        this.addPointCard.setOnClickListener(new PointMenuClickListener(this, 0));
        this.withdrawPointCard.setOnClickListener(new PointMenuClickListener(this, 1));
        this.addBankCard.setOnClickListener(new PointMenuClickListener(this, 2));
        this.depositHistoryCard.setOnClickListener(new PointMenuClickListener(this, 3));
        this.withdrawHistoryCard.setOnClickListener(new PointMenuClickListener(this, 4));
        this.bankHistoryCard.setOnClickListener(new PointMenuClickListener(this, 5));
        return inflate;
    }
}
