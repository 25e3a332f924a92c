/*
 * Feeds the full transaction list to rows that show the bill name, the issuer, a long-form date
 * and an amount coloured by type. It also supports search by bill name and removal of rows. The
 * constructor's list is the adapter's backing list. An unfiltered copy backs the search, and
 * remove updates both lists so the two stay in step. Dates are stored as year/month/day strings
 * with slashes and are rewritten as "Month day, year" when each row is built.
 */
package veltenix.com.pocketbill;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import veltenix.com.pocketbill.dto.Transaction;
import veltenix.com.pocketbill.util.PreferenceUtil;

public class CustomAdapterForTransactions extends ArrayAdapter<Transaction> {

    /**
     * Backing list shared with super; filterData clears and refills it in place, so the caller's
     * list changes with it.
     */
    private List<Transaction> list = null;
    boolean enableSections;

    private HashMap<String, Integer> alphaIndexer;
    private String[] sections = new String[0];
    SharedPreferences preferences;
    TextView billForTvRow;
    TextView issuerTvRow;
    TextView textViewDate;
    private final Context _context;
    /**
     * Holds every transaction seen at construction minus any removed through remove; filterData
     * draws its results from here.
     */
    private final ArrayList<Transaction> _transactionList;

    public CustomAdapterForTransactions(Context context, List<Transaction> values) {

        super(context, R.layout.custom_list_low, values);
        this._context = context;
        this.list = values;
        this._transactionList = new ArrayList<Transaction>();
        this._transactionList.addAll(list);
    }


    /**
     * Counts only the rows currently shown, so after a search it returns the number of matches,
     * not the full total.
     */
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a new row on each call instead of reusing convertView; the shared TextView
        // fields end up pointing at the last row built.
        View rowView = inflater.inflate(R.layout.custom_list_low, parent, false);

        billForTvRow = (TextView) rowView.findViewById(R.id.bill_for_tv_row);
        issuerTvRow = (TextView) rowView.findViewById(R.id.issuer_tv_row);
        textViewDate = (TextView) rowView.findViewById(R.id.textViewDate);
        TextView billAmountRow = (TextView) rowView.findViewById(R.id.custom_row_amount_label);

        billForTvRow.setText(list.get(position).getBillFor());
        // Turns the stored slash-separated date into text such as "March 5, 2021", or "N/A" if it
        // cannot be parsed.
        textViewDate.setText(parseDateString(list.get(position).getDate()));
        issuerTvRow.setText(list.get(position).getIssuer());

        // Only the exact string "Income" gets the income colour; every other value is shown as an
        // expense.
        if (list.get(position).getType().equals("Income")) {
            billAmountRow.setTextColor(getContext().getResources().getColor(R.color.incomeColor));
        } else {
            billAmountRow.setTextColor(getContext().getResources().getColor(R.color.expensesColor));
        }
        billAmountRow.setText(PreferenceUtil.getPrefrence("currency", getContext()) + " " + list.get(position).getAmount());

        return rowView;
    }

    @Override
    public void notifyDataSetInvalidated() {
        alphaIndexer = new HashMap<String, Integer>();
        // With sections disabled, the map is only reset and no invalidation reaches observers.
        if (enableSections) {

            // Walking from the end means each put overwrites later positions, so each letter keeps
            // its lowest index.
            for (int i = list.size() - 1; i >= 0; i--) {
                Transaction element = list.get(i);
                // We store the first letter of the word, and its index.
                // Anything outside A-Z is grouped under "@".
                String firstCharacter = element.getBillFor().substring(0, 1).toUpperCase();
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

            // With bill names "Tea", "coffee", "#1", the map is {T=0, C=1, @=2} and the sorted
            // sections are [@, C, T].
            Collections.sort(keyList);

            sections = new String[keyList.size()]; // simple conversion to
            // string array

            keyList.toArray(sections);

            super.notifyDataSetInvalidated();
        }
    }

    @Override
    public void remove(Transaction object) {
        // Drop it from the filter copy too, so a search can't bring a deleted row back.
        _transactionList.remove(object);
        // Removes the item from the shown list and notifies observers; the copy was already
        // updated above, so the row stays gone after a later search.
        super.remove(object);
    }

    public void filterData(String query){

        query = query.toLowerCase();
        // The result is the default-locale lower-case form, the same one used on each bill name
        // below, so the test is case-insensitive.
        query = query.toLowerCase(Locale.getDefault());
        list.clear();

        // An empty query shows the whole copy again; otherwise only rows whose bill name contains
        // the query are added, in the copy's order.
        if(query.length()==0){
            list.addAll(_transactionList);
        }
        else
        {

            for (Transaction wp : _transactionList) {
                if (wp.getBillFor().toLowerCase(Locale.getDefault()).contains(query)) {
                    list.add(wp);
                }
            }

        }
        notifyDataSetChanged();
    }
    public String parseDateString(String sourceDate){

        String finalString = "";
        // Parsing uses the default time zone and is lenient, so an out-of-range month or day rolls
        // into the next month or year instead of failing.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy/MM/dd");
        try {
            // parse(String) may stop before the end of the text, so extra characters after the day
            // do not make it fail.
            Date date = simpledateformat.parse(sourceDate);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from zero, so a stored month of "03" arrives here as 2 and
            // prints "March"; the day has no leading zero.
            switch (month) {
                case 0:
                    finalString = "January " + day + ", " + year;
                    break;
                case 1:
                    finalString = "February " + day + ", " + year;
                    break;
                case 2:
                    finalString = "March " + day + ", " + year;
                    break;
                case 3:
                    finalString = "April " + day + ", " + year;
                    break;
                case 4:
                    finalString = "May " + day + ", " + year;
                    break;
                case 5:
                    finalString = "June " + day + ", " + year;
                    break;
                case 6:
                    finalString = "July " + day + ", " + year;
                    break;
                case 7:
                    finalString = "August " + day + ", " + year;
                    break;
                case 8:
                    finalString = "September " + day + ", " + year;
                    break;
                case 9:
                    finalString = "October " + day + ", " + year;
                    break;
                case 10:
                    finalString = "November " + day + ", " + year;
                    break;
                case 11:
                    finalString = "December " + day + ", " + year;
                    break;
            }

        } catch (ParseException e) {
            // An unparseable date is logged and the row shows "N/A" instead of breaking the list.
            e.printStackTrace();
            finalString = "N/A";
        }
        return finalString;
    }
}
