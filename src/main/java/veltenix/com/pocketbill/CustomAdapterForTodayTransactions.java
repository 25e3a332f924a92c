/*
 * Binds a list of transactions to rows that show the bill name, the issuer and a colour-coded
 * amount. It can also narrow those rows to the ones whose bill name contains a search string. The
 * list handed to the constructor is also the adapter's backing list. A private copy taken at
 * construction keeps every transaction, so filter can clear the shown list and refill it from that
 * copy.
 */
package veltenix.com.pocketbill;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import veltenix.com.pocketbill.dto.Transaction;
import veltenix.com.pocketbill.util.PreferenceUtil;

public class CustomAdapterForTodayTransactions extends ArrayAdapter<Transaction> {

    private final Context _context;
    /**
     * Unfiltered copy taken once in the constructor; filter reads from it and never changes it, so
     * clearing the search brings back every original row.
     */
    private final ArrayList<Transaction> _transactionList;
    /**
     * Same object passed to super, so changes made to it here change the rows the adapter reports
     * and also the caller's list.
     */
    private List<Transaction> list = null;
    boolean enableSections;

    private HashMap<String, Integer> alphaIndexer;
    private String[] sections = new String[0];
    SharedPreferences preferences;
    TextView billForTvRow;
    TextView issuerTvRow;

    public CustomAdapterForTodayTransactions(Context context, List<Transaction> values) {

        super(context, R.layout.custom_list_low, values);
        this._context = context;
        this.list = values;
        this._transactionList = new ArrayList<Transaction>();
        this._transactionList.addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is not reused, so each call
        // returns a new view.
        View rowView = inflater.inflate(R.layout.custom_list_low_today, parent, false);

        billForTvRow = (TextView) rowView.findViewById(R.id.custom_row_bill_for_today_textview);
        issuerTvRow = (TextView) rowView.findViewById(R.id.custom_row_issuer_today);
        TextView billAmountRow = (TextView) rowView.findViewById(R.id.custom_row_today_amount_tv);

        billForTvRow.setText(list.get(position).getBillFor());
        issuerTvRow.setText(list.get(position).getIssuer());

        // Exact, case-sensitive match: any other type value, including "income", gets the expense
        // colour.
        if (list.get(position).getType().equals("Income")) {
            billAmountRow.setTextColor(getContext().getResources().getColor(R.color.incomeColor));
        } else {
            billAmountRow.setTextColor(getContext().getResources().getColor(R.color.expensesColor));
        }

        // The currency preference is prefixed with a space, so "$" and an amount of 12.5 give "$
        // 12.5".
        billAmountRow.setText(PreferenceUtil.getPrefrence("currency", getContext()) + " " + list.get(position).getAmount());

        return rowView;
    }

    @Override
    public void notifyDataSetInvalidated() {
        alphaIndexer = new HashMap<String, Integer>();

        // When enableSections is false, only the empty map is left and
        // super.notifyDataSetInvalidated is not called.
        if (enableSections) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    Transaction element = list.get(i);
                    // We store the first letter of the word, and its index.
                    // Anything outside A-Z is grouped under "@".
                    String firstCharacter = element.getBillFor().substring(0, 1).toUpperCase();
                    // The check runs after upper-casing, so digits, symbols and letters outside
                    // A-Z land in "@".
                    if (firstCharacter.charAt(0) > 'Z' || firstCharacter.charAt(0) < 'A') {
                        firstCharacter = "@";
                    }
                    // iterating backwards leaves the first position of each letter
                    alphaIndexer.put(firstCharacter, i);

                }

            Set<String> keys = alphaIndexer.keySet(); // set of letters

            Iterator<String> it = keys.iterator();
            ArrayList<String> keyList = new ArrayList<String>();
            while (it.hasNext()) {
                keyList.add(it.next());
            }

            // '@' sorts before 'A', so bill names "apple", "Bread", "9x" give sections [@, A, B]
            // with indexes @=2, A=0, B=1.
            Collections.sort(keyList);

            sections = new String[keyList.size()]; // simple conversion to
            // string array

            keyList.toArray(sections);

            super.notifyDataSetInvalidated();
        }
    }


    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing before refilling keeps each call independent of the previous query.
        list.clear();
        // An empty query restores the full copy; otherwise the match is a default-locale,
        // case-insensitive substring test on the bill name only.
        if (charText.length() == 0) {
            list.addAll(_transactionList);
        } else {
            for (Transaction wp : _transactionList) {
                if (wp.getBillFor()
                        .toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
