// Stand-in for the Instagram sign-in, a sign-in service that isn't rebuilt: a plain screen whose
// one button signs in and returns a new access token in INSTAGRAM_EXTRA_ACCESS_TOKEN.
package com.zenlerix.video.art.instagram;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import java.util.UUID;

public class InstagramLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("INSTAGRAM_EXTRA_ACCESS_TOKEN", UUID.randomUUID().toString()));
            finish();
        });
        setContentView(signIn);
    }
}
