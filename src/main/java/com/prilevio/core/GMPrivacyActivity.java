/*
 * Builds the policy screen in code, without a layout file, from the privacy_policy string
 * resource.
 */
package com.prilevio.core;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the privacy policy as a scrollable text; Back closes it.
 */
public class GMPrivacyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView policy = new TextView(this);
        policy.setText(R.string.privacy_policy);
        ScrollView scrollView = new ScrollView(this);
        // The TextView is the ScrollView's single child, as a ScrollView allows only one.
        scrollView.addView(policy);
        setContentView(scrollView);
    }
}
