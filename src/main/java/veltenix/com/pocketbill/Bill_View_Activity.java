/*
 * Fills a read-only bill screen from the launching intent's extras. Bill for, amount, type, date,
 * bill number and issuer go into labelled TextViews. The image extra, when present, is decoded
 * from its file path. The toolbar's up arrow finishes the activity.
 */
package veltenix.com.pocketbill;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import veltenix.com.pocketbill.util.PreferenceUtil;
import veltenix.com.pocketbill.util.TextUtil;

/**
 * Shows one bill. DataListView hands over every field as extras, so nothing is read from the
 * database here.
 */
public class Bill_View_Activity extends AppCompatActivity {

        /**
         * Extras of the launching intent, read once in onCreate; each field shown below comes from
         * it.
         */
        Bundle bundle;
        TextView billForTv, amountTv, typeTv, dateTv, billNoTv, issuerTv;
        ImageView billImage;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_bill_view);
                // The caller must send extras: with none, getExtras gives null and the lookups
                // below cannot run.
                bundle = getIntent().getExtras();

                Toolbar toolbar = (Toolbar) findViewById(R.id.bill_view_toolbar);
                setSupportActionBar(toolbar);
                // Set after setSupportActionBar, since getSupportActionBar only returns the
                // toolbar once it is installed.
                getSupportActionBar().setTitle("Bill");
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // The list stays open beneath, so finishing returns to it.
                                finish();
                        }
                });

                billForTv = (TextView) findViewById(R.id.bill_for_tv_bill_view);
                amountTv = (TextView) findViewById(R.id.amount_tv_bill_view);
                typeTv = (TextView) findViewById(R.id.type_tv_bill_view);
                dateTv = (TextView) findViewById(R.id.date_tv_bill_view);
                billNoTv = (TextView) findViewById(R.id.bill_no_tv_bill_view);
                issuerTv = (TextView) findViewById(R.id.issuer_tv_bill_view);
                billImage = (ImageView) findViewById(R.id.bill_image_view);

                billForTv.setText(bundle.getString(TextUtil.BUNDLE_KEY_BILLFOR));
                // A missing amount extra reads as 0.0. An amount of 100 shows as the currency, a
                // space, then 100.0.
                amountTv.setText(PreferenceUtil.getPrefrence("currency", this) + " " + bundle.getDouble(TextUtil.BUNDLE_KEY_BILLAMOUNT));
                typeTv.setText("Type: " + bundle.getString(TextUtil.BUNDLE_KEY_BILLTYPE));
                dateTv.setText("Date: " + bundle.getString(TextUtil.BUNDLE_KEY_BILLDATE));
                billNoTv.setText("Bill No: " + bundle.getString(TextUtil.BUNDLE_KEY_BILLNO));
                issuerTv.setText("Issuer: " + bundle.getString(TextUtil.BUNDLE_KEY_BILLISSUER));

                // The image name is the picture's file path; a bill saved without one shows none.
                String imageName = bundle.getString("imageName");
                // Read under the literal key "imageName" rather than a TextUtil constant, so the
                // sender must use that exact key. Null and empty both skip decodeFile, and no
                // bitmap is set.
                if (imageName != null && imageName.length() > 0)
                        billImage.setImageBitmap(BitmapFactory.decodeFile(imageName));
        }
}
