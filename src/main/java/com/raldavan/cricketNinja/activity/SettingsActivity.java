/*
 * Shows one informational page chosen by the "fragmentName" extra, which also becomes the header
 * text. The extra is matched ignoring case against six fixed titles, and the matching fragment is
 * placed in the container. Only the About page has light and dark versions, chosen from the stored
 * "theme" value with a missing value handled like dark. The footer is shown only for the privacy
 * and terms pages, and tapping the header closes the activity.
 */
package com.raldavan.cricketNinja.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.R;
import com.raldavan.cricketNinja.fragments.AboutUsDarkFragment;
import com.raldavan.cricketNinja.fragments.AboutUsFragment;
import com.raldavan.cricketNinja.fragments.ContactUsFragment;
import com.raldavan.cricketNinja.fragments.PrivacyPolicyFragment;
import com.raldavan.cricketNinja.fragments.RefundFragment;
import com.raldavan.cricketNinja.fragments.RemoveAddFragment;
import com.raldavan.cricketNinja.fragments.TermsFragment;

public class SettingsActivity extends AppCompatActivity {

    private TextView settingHeadingText;
    private DBHelper dbHelper;
    private LinearLayout settingHeaderLayout, settingFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        init();

    }

    private void init() {


        // Reads the stored theme, which is used only for the About page.
        dbHelper = new DBHelper(this);
        settingHeadingText = findViewById(R.id.setting_header_text);
        settingHeaderLayout = findViewById(R.id.setting_header_back_layout);
        settingFooter = findViewById(R.id.setting_footer);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The intent must carry this extra. MainActivity sends one of the six titles tested below.
        String headingText = getIntent().getExtras().getString("fragmentName");

        // The heading is shown before matching, so an unmatched title still appears while the
        // container is left empty.
        settingHeadingText.setText(headingText);

        // The branches are tested in order and at most one matches. The transaction is committed
        // only inside a branch.
        if (headingText.equalsIgnoreCase("About us")) {

            Fragment fragment;
            // Null and any value other than "Light" give the dark About fragment.
            if (dbHelper.getFieldValueUser("theme") == null) {
                fragment = new AboutUsDarkFragment();
            } else {

                if (dbHelper.getFieldValueUser("theme").equalsIgnoreCase("Light")) {
                    fragment = new AboutUsFragment();
                } else {
                    fragment = new AboutUsDarkFragment();
                }
            }
            // The footer is hidden for the About, Contact, Refund and Remove Ads pages.
            settingFooter.setVisibility(View.GONE);
            // replace() is used because each launch of this activity places exactly one fragment
            // in the container, also when a recreated activity has restored the previous one.
            fragmentTransaction.replace(R.id.setting_fragment_layout, fragment).commit();

        } else if (headingText.equalsIgnoreCase("Contact us")) {

            ContactUsFragment fragment = new ContactUsFragment();
            settingFooter.setVisibility(View.GONE);
            fragmentTransaction.replace(R.id.setting_fragment_layout, fragment).commit();
        } else if (headingText.equalsIgnoreCase("Refund/cancellation policy")) {
            RefundFragment fragment = new RefundFragment();
            settingFooter.setVisibility(View.GONE);
            fragmentTransaction.replace(R.id.setting_fragment_layout, fragment).commit();
        } else if (headingText.equalsIgnoreCase("Remove Ads")) {
            RemoveAddFragment fragment = new RemoveAddFragment();
            settingFooter.setVisibility(View.GONE);
            fragmentTransaction.replace(R.id.setting_fragment_layout, fragment).commit();
        } else if (headingText.equalsIgnoreCase("Privacy Policy")) {
            PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
            // The footer is shown only for this page and the terms page.
            settingFooter.setVisibility(View.VISIBLE);

            fragmentTransaction.replace(R.id.setting_fragment_layout, fragment).commit();

        } else if (headingText.equalsIgnoreCase("Terms and Conditions")) {

            TermsFragment fragment = new TermsFragment();
            settingFooter.setVisibility(View.VISIBLE);
            fragmentTransaction.replace(R.id.setting_fragment_layout, fragment).commit();
        }

        // The header works as a back button. finish() returns to the activity that launched this
        // one.
        settingHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });


    }


}
