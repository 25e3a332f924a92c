/*
 * Checks the profile screens, reached from the dashboard's menu as a user does: openProfile
 * asserts that the profile view was started, and openEdit continues through its edit button. One
 * test seeds the stored name and saves a new one with OK; the other answers the edit screen's
 * picture pick once with a picture and once as cancelled.
 */
package veltenix.com.pocketbill;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends PocketBillTest {

    /** The profile, opened by the dashboard's menu item. */
    ProfileViewActivity openProfile() throws Exception {
        DashboardActivity dashboard = (DashboardActivity) AppStart.launch();
        shadowOf(dashboard).clickMenuItem(R.id.action_profile);
        return next(dashboard, ProfileViewActivity.class);
    }

    ProfileEditActivity openEdit() throws Exception {
        ProfileViewActivity profile = openProfile();
        profile.findViewById(R.id.edit_profile_btn).performClick();
        return next(profile, ProfileEditActivity.class);
    }

    @Test
    public void theProfileShowsTheStoredNameAndOkSavesANewOne() throws Exception {
        // The preferences are written before the dashboard launches so the profile screen finds
        // them when it is created; the image value "nulls" must still leave a drawable in the
        // view.
        RuntimeEnvironment.getApplication().getSharedPreferences("pocket_bill_pref", Context.MODE_PRIVATE)
                .edit().putString("name", "Ann").putString("image", "nulls").commit();
        ProfileViewActivity profile = openProfile();
        assertEquals("Ann", text(profile, R.id.profile_name_tv));
        assertNotNull(((ImageView) profile.findViewById(R.id.profile_image_view)).getDrawable());

        ProfileEditActivity edit = openEdit();
        ((EditText) edit.findViewById(R.id.profile_setting_username_et)).setText("Ann Lee");
        edit.findViewById(R.id.ok_btn_profile_edit).performClick();
        assertEquals("Ann Lee", text(next(edit, ProfileViewActivity.class), R.id.profile_name_tv));
    }

    @Test
    public void aPickedPictureIsStoredAndShownAndACancelledPickSaysSo() throws Exception {
        ProfileEditActivity edit = openEdit();
        edit.findViewById(R.id.edit_image_user).performClick();
        pickPicture(edit);
        assertEquals(PICTURE, picture(edit, R.id.show_image_user));
        // A freshly opened profile shows the same path, so the pick was stored and not only shown
        // on the edit screen.
        assertEquals(PICTURE, picture(openProfile(), R.id.profile_image_view));

        edit.findViewById(R.id.edit_image_user).performClick();
        // pickPicture already took the first pick intent, so this takes the second click's pick
        // and answers it as cancelled with no data.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
    }
}
