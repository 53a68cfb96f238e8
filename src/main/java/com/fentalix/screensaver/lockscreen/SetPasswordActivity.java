/*
 * Screen with a pattern view, a confirm button and two prompt texts. onCreate binds the views from
 * the setpassword layout and picks prompts by the FirstTimeOpenApp preference. It hands this
 * activity to SavePasswordClickListener for the button and to SetPasswordUnlockListener for the
 * pattern. The package-private fields, such as prefs, password and topText, are reachable by those
 * listeners in the same package.
 */
package com.fentalix.screensaver.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.ad.AdManager;
import com.fentalix.screensaver.view.unlockmodule.LockPatternModuleSaver;
import com.umeng.analytics.MobclickAgent;

public class SetPasswordActivity extends Activity {
    Context context = null;
    LockPatternModuleSaver lockPattern;
    private Button confirmButton;
    private TextView bottomText;
    SharedPreferences prefs;
    String password;
    TextView topText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setpassword);
        this.context = this;
        this.confirmButton = (Button) findViewById(R.id.btnSpLeft);
        this.topText = (TextView) findViewById(R.id.SpTopText);
        this.bottomText = (TextView) findViewById(R.id.SpBottomText);
        this.lockPattern = (LockPatternModuleSaver) findViewById(R.id.SpLockPattern);
        this.topText.setBackgroundResource(R.drawable.tint_bg_top);
        this.prefs = getSharedPreferences("user_pref", 0);
        // An absent key counts as a first launch, which gets the OK button text, the firsttime
        // prompt and the welcome text; later launches change only the top text.
        if (this.prefs.getBoolean("FirstTimeOpenApp", true)) {
            this.confirmButton.setText(R.string.ok);
            this.topText.setText(R.string.firsttime);
            this.bottomText.setText(R.string.welcome);
        } else {
            this.topText.setText(R.string.nexttime);
        }
        this.confirmButton.setOnClickListener(new SavePasswordClickListener(this));
        this.lockPattern.setUnlockListener(new SetPasswordUnlockListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the event is still passed on to the default handler
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.prefs.getBoolean("FirstTimeOpenApp", true)) {
                this.prefs.edit().putBoolean("FirstTimeOpenApp", true).commit();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ad and analytics reporting are paired with onResume, with each pause and resume reported.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AdManager.report(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.report(this);
        MobclickAgent.onResume(this);
    }
}
