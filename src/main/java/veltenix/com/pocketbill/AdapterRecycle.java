/*
 * Feeds a list of transactions into a RecyclerView, one inflated row per entry. onCreateViewHolder
 * inflates a row and wraps it in a TransactionHolder, which looks up its three TextViews once.
 * onBindViewHolder then fills that holder from the transaction at the given position. The adapter
 * keeps the caller's list itself, so rows follow that list and getItemCount reports its size.
 */
package veltenix.com.pocketbill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import veltenix.com.pocketbill.dto.Transaction;
import veltenix.com.pocketbill.util.PreferenceUtil;

/**
 * RecyclerView adapter of the dashboard's today list. Each row shows bill for, issuer and the
 * amount behind the stored currency, coloured by type.
 */
public class AdapterRecycle extends RecyclerView.Adapter<AdapterRecycle.TransactionHolder> {

    private final Context _context;
    /**
     * Held as passed in, not copied; each position given to onBindViewHolder indexes straight into
     * it.
     */
    private final ArrayList<Transaction> _transactionList;

    public AdapterRecycle(Context context, ArrayList<Transaction> transactionList) {
        this._context = context;
        this._transactionList = transactionList;
    }

    static class TransactionHolder extends RecyclerView.ViewHolder {
        TextView billForTvRow, issuerTvRow, billAmountRow;

        TransactionHolder(View rowView) {
            super(rowView);
            billForTvRow = (TextView) rowView.findViewById(R.id.custom_row_bill_for_today_textview);
            issuerTvRow = (TextView) rowView.findViewById(R.id.custom_row_issuer_today);
            billAmountRow = (TextView) rowView.findViewById(R.id.custom_row_today_amount_tv);
        }
    }

    @Override
    public TransactionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // False leaves attaching the row to the RecyclerView, while parent still supplies the
        // layout parameters.
        View rowView = LayoutInflater.from(_context).inflate(R.layout.custom_list_low_today, parent, false);
        return new TransactionHolder(rowView);
    }

    @Override
    public void onBindViewHolder(TransactionHolder holder, int position) {
        Transaction transaction = _transactionList.get(position);
        holder.billForTvRow.setText(transaction.getBillFor());
        holder.issuerTvRow.setText(transaction.getIssuer());

        // Only an exact "Income" gets the income colour, as in the list adapters.
        if (transaction.getType().equals("Income")) {
            holder.billAmountRow.setTextColor(_context.getResources().getColor(R.color.incomeColor));
        } else {
            holder.billAmountRow.setTextColor(_context.getResources().getColor(R.color.expensesColor));
        }
        // The currency preference is read again on every bind, so a changed currency shows on rows
        // bound afterwards. An amount of 12.5 shows as the currency, a space, then 12.5.
        holder.billAmountRow.setText(PreferenceUtil.getPrefrence("currency", _context) + " " + transaction.getAmount());
    }

    @Override
    public int getItemCount() {
        return _transactionList.size();
    }
}
