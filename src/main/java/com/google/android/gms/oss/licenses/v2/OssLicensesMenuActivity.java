package com.google.android.gms.oss.licenses.v2;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/**
 * Screen listing the open-source licenses bundled with the app (R.raw.keep_third_party_licenses).
 * Its content is the licenses theme around the list, titled with the activity's title, with a back
 * arrow that closes it.
 */
public final class OssLicensesMenuActivity extends ComponentActivity {

    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // String.valueOf turns a null title into the text "null"; the title is read once, when the
        // activity is created.
        String title = String.valueOf(getTitle());
        ComponentActivityKt.setContent(this, null,
                (Function2) ComposableLambdaKt.composableLambdaInstance(546016281, true, new zzah(title, true)));
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
