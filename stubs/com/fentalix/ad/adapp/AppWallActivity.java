/*
 * Stand-in for the push-ad service's app wall screen, which no registry serves: a plain activity
 * showing one text.
 */
package com.fentalix.ad.adapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AppWallActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("精品应用推荐");
        setContentView(text);
    }
}
