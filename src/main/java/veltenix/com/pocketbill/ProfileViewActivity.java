package veltenix.com.pocketbill;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import veltenix.com.pocketbill.customWidgets.CircularImageView;

/**
 * Shows the user name and profile picture kept in the "pocket_bill_pref" preferences, and opens
 * ProfileEditActivity to change them.
 */
public class ProfileViewActivity extends AppCompatActivity {

        SharedPreferences preferences;
        CircularImageView profileImage;
        TextView nameTv;
        Button editProfileBtn;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_profile_view);

                Toolbar toolbar = (Toolbar) findViewById(R.id.profile_view_toolbar);
                toolbar.setTitle("Profile");
                setSupportActionBar(toolbar);

                preferences = getSharedPreferences("pocket_bill_pref", MODE_PRIVATE);
                String image = preferences.getString("image", "");
                profileImage = (CircularImageView) findViewById(R.id.profile_image_view);
                nameTv = (TextView) findViewById(R.id.profile_name_tv);
                nameTv.setText(preferences.getString("name", ""));

                // Read as ProfileEditActivity reads it: "nulls" is the bundled drawable, any other
                // value a file path.
                if ("nulls".equals(image))
                        profileImage.setImageResource(R.drawable.pocket_bill_splash);
                else
                        profileImage.setImageBitmap(BitmapFactory.decodeFile(image));

                editProfileBtn = (Button) findViewById(R.id.edit_profile_btn);
                editProfileBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                startActivity(new Intent(ProfileViewActivity.this, ProfileEditActivity.class));
                                // The edit screen's OK opens a new profile screen in this one's place.
                                finish();
                        }
                });
        }
}
