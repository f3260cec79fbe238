package com.zalvidor.game.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the game screen, a Cocos2d-x module outside this project: it shows the extras it
 * was started with.
 */
public class STGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append(key + " = " + extras.get(key) + "\n");
            }
        }
        setContentView(text);
    }
}
