/*
 * Starts the app under Robolectric exactly as a launcher would, by resolving the package's launch
 * intent. It prints the activity's class and title, then walks the content view depth first and
 * prints one line per view that has an id.
 */
package com.lorridex.mompdemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would and prints the screen it shows. Not a test: run it with
 * mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher component only names the class, so it is loaded by name and cast unchecked,
        // assuming the launch target is an Activity.
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so its layout is inflated
        // before the views are walked.
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // Views without an id, and the content root itself, print nothing, but their children are
        // still visited below.
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            String line = view.getResources().getResourceEntryName(view.getId()) + " (" + view.getClass().getSimpleName() + ")";
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                // A field with text prints the text, and an empty one prints its hint in brackets,
                // for example "et_login_user (EditText) [User name]"; a missing hint prints as
                // [null].
                line += text.getText().length() > 0 ? ": " + text.getText() : " [" + text.getHint() + "]";
            }
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
