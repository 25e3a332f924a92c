/*
 * Shows the bill transactions matched by a query string passed in the launching intent, in a list
 * whose rows come from the database manager through a transaction adapter. Tapping a row copies
 * that bill's fields into extras and opens the bill view screen. Long-pressing opens an
 * edit/delete dialog: delete asks for confirmation and then removes the row from both the database
 * and the adapter, while edit opens the record form with the row's id. The toolbar search view
 * sends each typed or submitted query to the adapter's filter. Back and the toolbar's up arrow
 * both go to the dashboard and finish this screen.
 */
package veltenix.com.pocketbill;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import veltenix.com.pocketbill.helpers.databaseHelper.DatabaseManager;
import veltenix.com.pocketbill.util.TextUtil;

public class DataListView extends AppCompatActivity implements  SearchView.OnQueryTextListener, SearchView.OnCloseListener{

        /**
         * Created in onCreate and replaced with a fresh instance in the delete confirmation just
         * before the row is deleted.
         */
        DatabaseManager db;
        /**
         * Holds the rows on screen; the click and long-click handlers read items by list position,
         * so a position always indexes this adapter.
         */
        CustomAdapterForTransactions adapterForTransactions;
        boolean isUpdate;

        ListView listViewData;
        Bundle bundle;
        Toolbar toolbar;
        private SearchView searchView;
        private ExpandableListView myList;
        private EditText edtSeach;
        private SearchManager searchManager;
        private MenuItem searchItem;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_data_list_view);
                db = new DatabaseManager(getApplicationContext());
                bundle = getIntent().getExtras();
                // Both extras are read straight from the bundle, so the launching intent must
                // carry extras; "query" goes unchanged to getTransactionWithQuery and "title"
                // becomes the toolbar title.
                String query = bundle.getString("query");
                String activityTitle = bundle.getString("title");
                setUpToolbar(activityTitle);
                // Kept for the search expand listener, which looks up this activity's searchable
                // configuration through it.
                searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
                Log.d("Query recieved",query);
                // The adapter is filled once from this query result; later searches only filter
                // this adapter and never query the database again.
                adapterForTransactions = new CustomAdapterForTransactions(this, db.getTransactionWithQuery(query));
                listViewData = (ListView)findViewById(R.id.listView_data_list);
                listViewData.setAdapter(adapterForTransactions);
                adapterForTransactions.notifyDataSetChanged();
                listViewData.setTextFilterEnabled(true);



                // The position i indexes the adapter directly, so the fields read below belong to
                // the row shown at that position.
                listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {    // when any item of the listview is clicked
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                /* get all data of the selected item of the list of the Bill*/
                                String billFor = adapterForTransactions.getItem(i).getBillFor();
                                String issuer = adapterForTransactions.getItem(i).getIssuer();
                                String billtype = adapterForTransactions.getItem(i).getType();
                                String billDate = adapterForTransactions.getItem(i).getDate();
                                double amount = adapterForTransactions.getItem(i).getAmount();
                                String billNumber = adapterForTransactions.getItem(i).getBillNo();
                                String imageName = adapterForTransactions.getItem(i).getImageName();
                                /*  -------- Intent to go to Bill_View_Activity -------  */
                                Intent goToBillViewIntent = new Intent(DataListView.this, Bill_View_Activity.class);
                                Log.d("Image name", "image is" + imageName + " at " + i);
                                // The image name uses the literal key "imageName" while the other
                                // fields use TextUtil constants, so the bill view must read the
                                // same keys; the amount travels as a double extra.
                                goToBillViewIntent.putExtra("imageName", imageName);
                                goToBillViewIntent.putExtra(TextUtil.BUNDLE_KEY_BILLNO, billNumber);
                                goToBillViewIntent.putExtra(TextUtil.BUNDLE_KEY_BILLISSUER, issuer);
                                goToBillViewIntent.putExtra(TextUtil.BUNDLE_KEY_BILLDATE, billDate);
                                goToBillViewIntent.putExtra(TextUtil.BUNDLE_KEY_BILLFOR, billFor);
                                goToBillViewIntent.putExtra(TextUtil.BUNDLE_KEY_BILLTYPE, billtype);
                                goToBillViewIntent.putExtra(TextUtil.BUNDLE_KEY_BILLAMOUNT, amount);
                                startActivity(goToBillViewIntent);
                        }
                });

                // Passes the item's database id, not the list's row id parameter, together with
                // the position needed to remove the row later. Returning true consumes the long
                // press, so no click event follows it.
                listViewData.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position,final long id) {
                                /**
                                 * edit delete dialog
                                 */
                                showListItemMenuDialog(adapterForTransactions.getItem(position).getId(), position);
                                Log.d("Selected id", String.valueOf(adapterForTransactions.getItem(position).getId()));
                                return true;
                        }
                });




        }

        /**
         * Delete Alert Dialog
         * @param selectedID
         * @param deleteposition
         */
        public void createAlertDialog(final int selectedID, final int deleteposition){    //function to create the alert dialog for delete
                // Deletes only on YES, using the database id and the list position captured at
                // long-press time. For example, long-pressing row 3 whose record id is 42 leads to
                // deleteRow(42) and then to removing adapter item 3, so the list updates without
                // reloading.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DataListView.this);
                alertDialogBuilder.setMessage("Are you sure, You want to delete?");
                alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                                db = new DatabaseManager(getApplicationContext());
                                db.deleteRow(selectedID);
                                // The adapter item is removed after the database row, so the
                                // screen only changes once the delete call has returned.
                                adapterForTransactions.remove(adapterForTransactions.getItem(deleteposition));
                        }
                });
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                // Choosing No closes only the dialog; the list stays open.
                                dialog.dismiss();
                        }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
        }


        /**
         * delete edit delete menu laucher of the list item
         * @param id
         * @param deletePosition
         */
        public void showListItemMenuDialog(final int id, final int deletePosition){
                // A plain dialog with a custom layout and no title; delete hands off to the
                // confirmation dialog and edit opens the record form, and each button then
                // dismisses this menu.
                final Dialog editDeleteDialog = new Dialog(this);

                editDeleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                editDeleteDialog.setContentView(R.layout.dial_delete_edit);
                // Being cancelable lets back or an outside tap close the menu with no action
                // taken.
                editDeleteDialog.setCancelable(true);

                Button editButton = (Button) editDeleteDialog.findViewById(R.id.dial_transaction_edit_button);
                Button deleteButton = (Button) editDeleteDialog.findViewById(R.id.dial_transaction_delete_button);

                deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                                // The confirmation is built on the activity, so dismissing this
                                // menu right after does not close it.
                                createAlertDialog(id, deletePosition);
                                editDeleteDialog.dismiss();
                        }
                });


                editButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                isUpdate = true;
                                Intent intent = new Intent(DataListView.this, AddRecordActivity.class);
                                // Sends flagValue false and the record's database id; the record
                                // screen decides what these values mean.
                                intent.putExtra("flagValue", false);
                                intent.putExtra("id", id);
                                startActivity(intent);
                                editDeleteDialog.dismiss();
                        }
                });

                editDeleteDialog.show();
        }


        private void setUpToolbar(String title) {


                Toolbar toolbar = (Toolbar) findViewById(R.id.data_tool_bar);
                setSupportActionBar(toolbar);
                getSupportActionBar().setTitle(title);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                // The up arrow sets RESULT_OK with the original launch intent and then calls
                // onBackPressed, which starts the dashboard and finishes this screen.
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                Intent returnIntent = getIntent();
                                setResult(RESULT_OK , returnIntent);
                                onBackPressed();
                        }
                });
        }


        @Override
        public boolean onPrepareOptionsMenu(Menu menu)
        {
                // Looks up the search menu item again each time the menu is prepared.
                mSearchAction = menu.findItem(R.id.action_search);
                return super.onPrepareOptionsMenu(menu);
        }

        /**
         * Every menu selection falls through to the superclass handling.
         */
        @Override
        public boolean onOptionsItemSelected(final MenuItem item) {

                item.getItemId();

                return super.onOptionsItemSelected(item);

        }


        @Override
        public void onBackPressed() {
                // Back does not return to the previous screen: it opens the dashboard and finishes
                // this activity, removing it from the back stack.
                Intent dashboardIntent = new Intent(this,DashboardActivity.class);
                startActivity(dashboardIntent);
                finish();
        }

        private MenuItem mSearchAction;
        private boolean isSearchOpened = false;

        @Override
        public boolean onCreateOptionsMenu(final Menu settings) {
                getMenuInflater().inflate(R.menu.menu_data_list_view, settings);
                // When the inflated menu has no search item, none of the search listeners are
                // attached.
                MenuItem searchMenuItem = settings.findItem(R.id.action_search);
                if(searchMenuItem != null) {
                        searchView = (SearchView) searchMenuItem.getActionView();
                        MenuItemCompat.setOnActionExpandListener(searchMenuItem,
                                new MenuItemCompat.OnActionExpandListener() {
                                        @Override
                                        public boolean onMenuItemActionExpand(MenuItem item) {
                                                // On expand, changes the action bar color, binds the
                                                // searchable configuration and this activity as the
                                                // query listener, and focuses the field. Because the
                                                // listener is attached here, typing filters the list
                                                // only after the search item has been expanded.
                                                // Returning true allows the expansion.
                                                if (getSupportActionBar() != null) {

                                                        int color = Color.parseColor("#a83d3a");
                                                        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));

                                                        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                                                        searchView.setOnQueryTextListener(DataListView.this);
                                                        searchView.requestFocus();
                                                }
                                                return true;
                                        }

                                        @Override
                                        public boolean onMenuItemActionCollapse(MenuItem item) {
                                                if (getSupportActionBar() != null) {
                                                        // Collapse only restores the action bar color; it
                                                        // does not call filterData.
                                                        int color = Color.parseColor("#0f8b64");
                                                        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
                                                }
                                                return true;
                                        }
                                });
                }

                // Returning true makes the inflated menu visible.
                return true;
        }


        @Override
        public boolean onClose() {
                // Passes an empty query to the adapter filter; returning false lets the search
                // view run its default close behavior as well.
                adapterForTransactions.filterData("");
                return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit unhandled here, so the search view also
                // performs its default submit action.
                adapterForTransactions.filterData(query);
                return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
                // Filters on every edit; typing "ele" calls filterData with "e", then "el", then
                // "ele".
                adapterForTransactions.filterData(newText);
                return false;
        }
}
