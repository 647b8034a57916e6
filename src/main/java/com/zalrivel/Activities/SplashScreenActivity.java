/*
 * Hides the navigation bar, opens MainActivity at once and finishes itself, so the splash never
 * stays on the back stack.
 */
package com.zalrivel.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        startActivity(new Intent(this, MainActivity.class ));
        finish();
    }
}
