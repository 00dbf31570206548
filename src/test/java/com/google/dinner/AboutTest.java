package com.google.dinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private static AboutActivity openAbout() throws Exception {
        MainActivity main = AppRun.toList();
        main.findViewById(R.id.tv_about).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        ShadowDialog.reset();
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    @Test
    public void versionLineAndTermsLinkOpeningTheWebPage() throws Exception {
        AboutActivity about = openAbout();
        assertEquals("Version 1.0.0", about.aboutUsVersion.getText().toString());

        about.findViewById(R.id.tv_term_of_use).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        HelperWebActivity web = Robolectric.buildActivity(HelperWebActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        assertEquals("https://www.app.example/terms/home", shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebSettings.LOAD_NO_CACHE, webView.getSettings().getCacheMode());

        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void eleventhIconTapUnlocksServerDialogWhoseOkSetsAddress() throws Exception {
        AboutActivity about = openAbout();
        for (int i = 0; i < 10; i++) {
            about.findViewById(R.id.icon).performClick();
        }
        about.aboutUsVersion.performClick();
        assertNull(ShadowDialog.getLatestDialog());

        about.findViewById(R.id.icon).performClick();
        about.aboutUsVersion.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("http://ads.test:8080");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(1);
        assertEquals("http://ads.test:8080", AdManager.serverUrl);
    }
}
