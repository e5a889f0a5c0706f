package com.obmeza.mirzaadr.bmtmobile.activity;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's launcher here (not a test: the default test run doesn't pick it). With stubs/server.py
 * running, it signs in as "budi" through LoginActivity, opens MainActivity and prints what each tab
 * shows. README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MyApplication.getInstance().getPrefManager().clear();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_user_name)).setText("budi");
        ((EditText) login.findViewById(R.id.edit_password)).setText("budi123");
        login.findViewById(R.id.button_login).performClick();
        AppTest.waitFor(login::isFinishing);
        System.out.println("Signed in as " + MyApplication.getInstance().getPrefManager().getUser().getNama());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get();
        for (int tab = 0; tab < 5; tab++) {
            main.layouttab.getTabAt(tab).select();
            settle();
            System.out.println("\n== " + ((TextView) main.layouttab.getTabAt(tab).getCustomView()).getText() + " ==");
            print(main.getWindow().getDecorView());
        }
    }

    /** Lets the server's answers arrive and the screen lay itself out. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1500;
        AppTest.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Prints each text that is shown on screen, in layout order. */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " | "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
