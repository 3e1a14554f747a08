// Part of the Google sign-in stand-in: the sign-in screen that getSignInIntent opens (views built
// in code). It shows the account of the account setting and a button to continue with it, which
// finishes with RESULT_OK and data (getSignInResultFromIntent then answers that account); back
// finishes with RESULT_CANCELED and no data. With no account set the button is disabled. The
// manifest must declare this activity.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SignInStubActivity extends Activity {

    /** Id of the continue button. */
    public static final int ID_CONTINUE_BUTTON = 0x00500002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        GoogleSignInAccount account = StubAccount.read();

        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(this);
        title.setText("Sign in with Google");
        title.setTextSize(22);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView accountText = new TextView(this);
        accountText.setTextColor(Color.DKGRAY);
        accountText.setGravity(Gravity.CENTER);
        accountText.setPadding(0, padding, 0, padding);
        if (account != null) {
            accountText.setText(account.getDisplayName() + "\n" + account.getEmail());
        } else {
            accountText.setText("No Google account is set on this device.");
        }
        root.addView(accountText);

        Button continueButton = new Button(this);
        continueButton.setId(ID_CONTINUE_BUTTON);
        continueButton.setText("Continue");
        continueButton.setEnabled(account != null);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        root.addView(continueButton);

        setContentView(root);
    }
}
