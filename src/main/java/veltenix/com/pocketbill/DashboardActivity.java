/*
 * Runs the dashboard screen: on creation it shows up to three of today's transactions, newest
 * first, and fills the total, income and expense sums for a date range held as text in the from
 * and to date views, each sum prefixed with the stored currency. The range queries are kept in
 * fields, so the click listeners on the summaries read them at click time and hand them, with a
 * title, to DataListView through gotoDataList. Picking a date runs setDate, then onCreateDialog,
 * then myDateListener, whose showDate rewrites the from date. The text watcher on that view then
 * rebuilds the queries and re-sums. Leaving through the add button or any summary finishes this
 * activity; the profile menu item does not.
 */
package veltenix.com.pocketbill;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import veltenix.com.pocketbill.customWidgets.CircularImageView;
import veltenix.com.pocketbill.dto.Transaction;
import veltenix.com.pocketbill.helpers.databaseHelper.DatabaseManager;
import veltenix.com.pocketbill.util.TextUtil;

public class DashboardActivity extends ActionBarActivity {

    Context context;
    LinearLayout debitLayout, creditLayout, totalLayout;
    TextView nameLabel;
    FloatingActionButton fabAdd;

    int DIALOG_ID = 1;
    TextView totalAmountTV;
    TextView totalTrCountTv, debitAmountTV, debitCountTV, creditAmountTV, creditCountTV, fromDateTV, toDateTV;
    CustomAdapterForTodayTransactions adapterForTransactions;
    private DatePicker datePicker;
    /**
     * calendar, year, month and day hold today's date, read once in onCreate. month stays
     * zero-based as Calendar returns it, which is what DatePickerDialog takes, while showDate is
     * given month plus one.
     */
    Calendar calendar;
    int year;
    int month;
    int day;
    /**
     * The row queries are fields, not locals, because the summary click listeners read them only
     * when clicked and the from-date watcher replaces them, so a click after a date change opens
     * the new range.
     */
    String dashBoardTrQuery, dashboardIncomeQuery, dashboardExpensesQuery, debitDataQuery, creditDataQuery;
    DatabaseManager db;
    SharedPreferences preferences;
    RecyclerView today_list_recycler;
    AdapterRecycle adapter_recycle;
    CircularImageView circularImage_profile_user;
    TextView view_more;
    TextView no_transaction;
    ImageView if_no_transaction;
    LinearLayout three_list_display;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // The onCreate sums and the date watcher read the "currency" key from this file.
        preferences = getSharedPreferences("pocket_bill_pref", MODE_PRIVATE);
        setTitle("");

        db = new DatabaseManager(getApplicationContext());
        fabAdd = (FloatingActionButton) findViewById(R.id.fab_add_button);

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flagValue extra is set to true, and finish() removes the dashboard, so it
                // has to be started again to reappear.
                Intent intent = new Intent(DashboardActivity.this, AddRecordActivity.class);
                intent.putExtra("flagValue", true);
                startActivity(intent);
                finish();
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_dashboard);
        toolbar.setTitle("Pocket-Bill");


        // Making the toolbar the support action bar is what lets it host the menu inflated in
        // onCreateOptionsMenu.
        setSupportActionBar(toolbar);


        totalTrCountTv = (TextView) findViewById(R.id.total_tr_count_tv);
        fromDateTV = (TextView) findViewById(R.id.from_date_tv);
        toDateTV = (TextView) findViewById(R.id.to_date_tv);


        creditCountTV = (TextView) findViewById(R.id.creditt_tr_count_tv);
        debitCountTV = (TextView) findViewById(R.id.debit_tr_count_tv);

        debitLayout = (LinearLayout) findViewById(R.id.llayout_two);
        creditLayout = (LinearLayout) findViewById(R.id.llayout_three);
        nameLabel = (TextView) findViewById(R.id.name_label);


        today_list_recycler = (RecyclerView) findViewById(R.id.today_transaction);
        view_more = (TextView) findViewById(R.id.view_more_button);
        no_transaction = (TextView) findViewById(R.id.today);
        // Matches rows whose DATE text equals TextUtil.returnDate() exactly; the view-more
        // listener below reuses this same query.
        String todayQuery = "SELECT * FROM " + TextUtil.TRANSACTION_TABLE_NAME + " WHERE DATE= '" + TextUtil.returnDate() + "'";
        if_no_transaction = (ImageView) findViewById(R.id.today_trans);
        three_list_display = (LinearLayout) findViewById(R.id.today_view_layout);

        ArrayList<Transaction> todayTotalList = db.getTransactionWithQuery(todayQuery);
        Log.d("sizeoflist", String.valueOf(todayTotalList.size()));
        // Show at most the three latest transactions of today, newest first
        final ArrayList<Transaction> three_lis_only = new ArrayList<Transaction>();
        if (todayTotalList.size() > 0) {
            three_list_display.setVisibility(View.VISIBLE);
            three_list_display.setVisibility(View.VISIBLE);
            if_no_transaction.setVisibility(View.GONE);
            // Takes the last three elements in reverse order; with five rows, indices 4, 3 and 2
            // are shown, and view more stays visible to open the full list.
            if (todayTotalList.size() == 3 || todayTotalList.size() > 3) {
                three_lis_only.add(todayTotalList.get(todayTotalList.size() - 1));
                three_lis_only.add(todayTotalList.get(todayTotalList.size() - 2));
                three_lis_only.add(todayTotalList.get(todayTotalList.size() - 3));

                showTodayList(three_lis_only);
                view_more.setVisibility(View.VISIBLE);
            }
            // With exactly two rows, indices 1 then 0 are shown. View more is hidden because every
            // row is already on screen.
            if (todayTotalList.size() == 2) {
                three_lis_only.add(todayTotalList.get(1));
                three_lis_only.add(todayTotalList.get(0));
                showTodayList(three_lis_only);
                view_more.setVisibility(View.GONE);
            }
            if (todayTotalList.size() == 1) {
                three_lis_only.add(todayTotalList.get(0));
                showTodayList(three_lis_only);
                view_more.setVisibility(View.GONE);
            }

        } else {
            // With no rows for today, the placeholder image is shown and the RecyclerView is never
            // given an adapter.
            if_no_transaction.setImageResource(R.drawable.no_transaction);
            if_no_transaction.setVisibility(View.VISIBLE);
            view_more.setVisibility(View.GONE);

        }
        view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // todayQuery is a local captured by this listener, so it must stay effectively
                // final.
                gotoDataList(todayQuery, "Today");
            }

        });


        // Both range ends start at today's returnDate text; showDate then overwrites only the from
        // view with its zero-padded year/month/day form.
        fromDateTV.setText(TextUtil.returnDate());
        toDateTV.setText(TextUtil.returnDate());
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so a March date yields 2, which showDate writes as "03".
        // This runs before the watcher is added, so it does not trigger afterTextChanged.
        showDate(year, month + 1, day);

        // The date texts are concatenated into quoted literals. BETWEEN includes both ends and
        // compares the stored DATE text, and zero-padded year/month/day strings sort in date
        // order.
        dashBoardTrQuery = "SELECT * FROM TRANSACTION_TABLE WHERE DATE BETWEEN '" + fromDateTV.getText().toString() + "' AND '" + toDateTV.getText().toString() + "'";
        dashboardIncomeQuery = "SELECT * FROM TRANSACTION_TABLE WHERE TYPE='Income' AND DATE BETWEEN '" + fromDateTV.getText().toString() + "' AND '" + toDateTV.getText().toString() + "'";
        dashboardExpensesQuery = "SELECT * FROM TRANSACTION_TABLE WHERE TYPE='Expenses' AND DATE BETWEEN '" + fromDateTV.getText().toString() + "' AND '" + toDateTV.getText().toString() + "'";
        String dashBoardSumQuery = "SELECT SUM (AMOUNT) FROM TRANSACTION_TABLE WHERE DATE BETWEEN '" + fromDateTV.getText().toString() + "' AND '" + toDateTV.getText().toString() + "'";
        String dashBoardDebitAmntQuery = "SELECT SUM (AMOUNT) FROM TRANSACTION_TABLE WHERE TYPE ='Income' AND  DATE BETWEEN '" + fromDateTV.getText().toString() + "' AND '" + toDateTV.getText().toString() + "'";
        String incomeListQuery = "SELECT * FROM TRANSACTION_TABLE WHERE TYPE = 'Income' AND DATE BETWEEN '" + fromDateTV.getText().toString() + "' AND '" + toDateTV.getText().toString() + "'";
        String dashBoardCreditAmntQuery = "SELECT SUM (AMOUNT) FROM TRANSACTION_TABLE WHERE TYPE ='Expenses' AND DATE BETWEEN '" + fromDateTV.getText().toString() + "' AND '" + toDateTV.getText().toString() + "'";
        String expensesListQuery = "SELECT * FROM TRANSACTION_TABLE WHERE TYPE = 'Expenses' AND DATE BETWEEN '" + fromDateTV.getText().toString() + "' AND '" + toDateTV.getText().toString() + "'";

        totalTrCountTv.setText(String.valueOf(db.getCount(dashBoardTrQuery)));
        totalTrCountTv.setText(preferences.getString("currency", "") + " " + String.valueOf(db.sumData(dashBoardSumQuery)));
        // The income sum goes to debitCountTV and the expense sum to creditCountTV. The same
        // pairing holds in the watcher and in the debitLayout and creditLayout click targets.
        debitCountTV.setText(preferences.getString("currency", "") + " " + String.valueOf(db.sumData(dashBoardDebitAmntQuery)));
        creditCountTV.setText(preferences.getString("currency", "") + " " + String.valueOf(db.sumData(dashBoardCreditAmntQuery)));


        // Reads dashBoardTrQuery when clicked, so the range set by the latest date pick is used.
        totalTrCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gotoDataList(dashBoardTrQuery, "All Transactions");

            }
        });

        debitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDataList(dashboardIncomeQuery, "Incomes");
            }
        });

        creditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDataList(dashboardExpensesQuery, "Expenses");
            }
        });


        Log.d("Query,", dashBoardTrQuery);


        fromDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDate(view);

            }
        });

        // Fires on every change to fromDateTV, including each date written by showDate from the
        // picker; only afterTextChanged does any work.
        fromDateTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                fromDateTV = (TextView) findViewById(R.id.from_date_tv);

                // Currency is read again on each change, so a currency stored after onCreate shows
                // up in the new sums.
                preferences =  getSharedPreferences("pocket_bill_pref", MODE_PRIVATE);

                String atChangedCurrency = preferences.getString("currency","") + " ";

                // Reassigning the three row-query fields keeps the summary click listeners in step
                // with the new from date; toDateTV is left as it was.
                dashBoardTrQuery = "SELECT * FROM TRANSACTION_TABLE WHERE DATE BETWEEN '" + fromDateTV.getText().toString() + "' AND '" + toDateTV.getText().toString() + "'";
                dashboardIncomeQuery = "SELECT * FROM TRANSACTION_TABLE WHERE TYPE='Income' AND DATE BETWEEN '" + fromDateTV.getText().toString() + "' AND '" + toDateTV.getText().toString() + "'";
                dashboardExpensesQuery = "SELECT * FROM TRANSACTION_TABLE WHERE TYPE='Expenses' AND DATE BETWEEN '" + fromDateTV.getText().toString() + "' AND '" + toDateTV.getText().toString() + "'";
                String totalAmountAtChanged = "SELECT SUM (AMOUNT) FROM TRANSACTION_TABLE WHERE DATE BETWEEN '" + fromDateTV.getText().toString() + "' AND '" + toDateTV.getText().toString() + "'";
                String totalDebitAmtAtChanged = "SELECT SUM (AMOUNT) FROM TRANSACTION_TABLE WHERE TYPE ='Income' AND  DATE BETWEEN '" + fromDateTV.getText().toString() + "' AND '" + toDateTV.getText().toString() + "'";
                String totalCreditAmtAtChanged = "SELECT SUM (AMOUNT) FROM TRANSACTION_TABLE WHERE TYPE ='Expenses' AND DATE BETWEEN '" + fromDateTV.getText().toString() + "' AND '" + toDateTV.getText().toString() + "'";
                String incomeListQuery = "SELECT * FROM TRANSACTION_TABLE WHERE TYPE = 'Income' AND DATE BETWEEN '" + fromDateTV.getText().toString() + "' AND '" + toDateTV.getText().toString() + "'";
                String expensesListQuery = "SELECT * FROM TRANSACTION_TABLE WHERE TYPE = 'Expenses' AND DATE BETWEEN '" + fromDateTV.getText().toString() + "' AND '" + toDateTV.getText().toString() + "'";


                totalTrCountTv.setText(preferences.getString("currency","") + " " + String.valueOf(db.sumData(totalAmountAtChanged)));
                debitCountTV.setText(atChangedCurrency + String.valueOf(db.sumData(totalDebitAmtAtChanged)));
                creditCountTV.setText(atChangedCurrency + String.valueOf(db.sumData(totalCreditAmtAtChanged)));



                Log.d("at text changed", dashBoardTrQuery);

            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            // Starts the profile screen without finishing the dashboard. The case has no break or
            // return, so it falls through to default and returns the superclass result.
            case R.id.action_profile:
                Intent intent = new Intent(getApplicationContext(), ProfileViewActivity.class);
                startActivity(intent);
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    public void showDatePicker() {

    }

    /**
     * Passes the SQL text and the list title to DataListView as the "query" and "title" extras,
     * then finishes this activity.
     */
    private void gotoDataList(String query, String dataActivityTitle) {

        Intent intent = new Intent(this, DataListView.class);
        intent.putExtra("query", query);
        intent.putExtra("title", dataActivityTitle);
        startActivity(intent);
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1 with RESULT_OK reads the "result" extra.
        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {

                String result = data.getStringExtra("result");

            }
        }
    }


    /**
     * Builds a new adapter and layout manager on each call. onCreate calls this at most once
     * because its size branches exclude each other. setHasFixedSize tells the RecyclerView that
     * its size does not depend on adapter content.
     */
    void showTodayList(ArrayList<Transaction> three_lis_only) {
        adapter_recycle = new AdapterRecycle(this, three_lis_only);
        today_list_recycler.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        today_list_recycler.setLayoutManager(mLayoutManager);
        today_list_recycler.setItemAnimator(new DefaultItemAnimator());
        today_list_recycler.setAdapter(adapter_recycle);

    }



    public void setDate(View view) {
        // 999 is the id that onCreateDialog matches. In the Activity managed-dialog API,
        // onCreateDialog runs the first time an id is shown, and that dialog is reused after that.
        showDialog(999);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            // The dialog opens at the year, month and day read in onCreate. Any id other than 999
            // gets null.
            return new DatePickerDialog(this, myDateListener, year, month,
                    day);
        }
        return null;
    }

    /**
     * The picker feeds only the from date; nothing here changes toDateTV.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view,
                              int selectedYear, int selectedMonth, int selectedDay) {
            // picker months are zero-based
            showDate(selectedYear, selectedMonth + 1, selectedDay);
        }
    };

    private void showDate(int year, int month, int day) {
        // Month and day are padded to two digits: month 3 and day 7 become "03" and "07", giving
        // year + "/03/07", while month 12 stays "12".
        String stringMonth = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
        String stringDay = day < 10 ? "0" + String.valueOf(day) : String.valueOf(day);
        String dateString = year + "/" + stringMonth + "/" + stringDay;
        // Once the watcher is registered, this setText triggers afterTextChanged, which rebuilds
        // the queries and the three sums.
        fromDateTV.setText(dateString);
    }
}
