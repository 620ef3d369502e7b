/*
 * Signs a user in by comparing the typed name and password with each entry of App's user list in
 * order. The first entry matching both fields has its index stored in App, MainActivity is started
 * and this screen is closed. With no match a toast reports the failure and the screen stays open.
 */
package com.lorridex.mompdemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorridex.mompdemo.models.UserNameContractor;

import java.util.ArrayList;

public class LoginActivity extends Activity {

    EditText userNameEt, passwordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userNameEt = (EditText) findViewById(R.id.et_login_user);
        passwordEt = (EditText) findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        App app = (App) getApplication();
        ArrayList<UserNameContractor> users = app.getUsers();
        for (int i = 0; i < users.size(); i++) {
            // Both fields must match exactly, case included and with no trimming, so an empty
            // field matches only a user whose stored value is also empty.
            if (users.get(i).getUserName().equals(userNameEt.getText().toString())
                    && users.get(i).getPassword().equals(passwordEt.getText().toString())) {
                // App is given the list index, not the user object, so the index must still point
                // at this user when it is read later.
                app.setLoggedinUser(i);
                startActivity(new Intent(this, MainActivity.class));
                // Finishing here keeps Back on the main screen from returning to the sign-in form.
                finish();
                return;
            }
        }
        // Reached only when no entry matched, which includes an empty user list.
        Toast.makeText(this, "Invalid user name or password", Toast.LENGTH_SHORT).show();
    }
}
