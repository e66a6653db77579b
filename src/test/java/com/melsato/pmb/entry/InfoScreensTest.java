/*
 * Tests three info screens: Contact and Privacy, opened from Login's links, and Report, opened
 * from MainActivity2's drawer. mail() unwraps the email chooser that a mailing screen starts. It
 * asserts the title, the SENDTO action and the mailto recipient, then returns the inner intent for
 * subject and body checks. showsPolicy() searches the HTML last loaded into the privacy WebView.
 * The Report test also checks that an empty description sets a field error and starts nothing.
 */
package com.melsato.pmb.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.android.material.navigation.NavigationView;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.Contact;
import com.melsato.pmb.activities.Login;
import com.melsato.pmb.activities.MainActivity2;
import com.melsato.pmb.activities.Privacy;
import com.melsato.pmb.activities.Report;

import org.junit.Test;

/** Contact, Privacy and Report, reached from Login and from MainActivity2's drawer. */
public class InfoScreensTest extends EntryBase {

    /** The mail the user is offered to send: the chooser's inner ACTION_SENDTO intent. */
    private static Intent mail(Activity from) {
        // This consumes the next started intent, so a second call after a single tap finds no
        // intent.
        Intent chooser = started(from);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Choose an Email client :", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real mail intent in EXTRA_INTENT. Subject and text are read from
        // that inner intent, not from the chooser.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("sales@shop.example", mail.getData().getSchemeSpecificPart());
        return mail;
    }

    private static boolean showsPolicy(Activity privacy) {
        // getLastLoadData reflects only HTML passed in as a string, so this check depends on the
        // page being loaded that way and searches it for the policy heading.
        return shadowOf((WebView) privacy.findViewById(R.id.webview_privacy)).getLastLoadData().data.contains(">Privacy Policy</h5>");
    }

    @Test
    public void contactFromLoginMailsTheHelpDesk() {
        Login login = start(Login.class);
        tap(login, R.id.txt_contact_us);
        Activity contact = next(login);
        assertTrue(contact instanceof Contact);
        tap(contact, R.id.txt_email);
        assertEquals("Parcel Helpdesk", mail(contact).getStringExtra(Intent.EXTRA_SUBJECT));
        tap(contact, R.id.img_back_arrow);
        assertTrue(contact.isFinishing());
    }

    @Test
    public void privacyFromLoginShowsThePolicy() {
        Login login = start(Login.class);
        tap(login, R.id.txt_privacy_policy);
        Activity privacy = next(login);
        assertTrue(privacy instanceof Privacy);
        assertTrue(showsPolicy(privacy));
    }

    @Test
    public void reportReachesAnEmailApp() {
        MainActivity2 main = start(MainActivity2.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.report_issue, 0);
        Activity report = next(main);
        assertTrue(report instanceof Report);
        tap(report, R.id.btn_send_report);
        // An empty description must set the field error and start no intent, which the assertNull
        // below confirms.
        assertEquals("Please describe the issue", error(report, R.id.edt_report_issue));
        assertNull(started(report));
        type(report, R.id.edt_report_issue, "The PBE list does not load.");
        tap(report, R.id.btn_send_report);
        // The typed text must come through unchanged as EXTRA_TEXT on the inner mail intent.
        Intent mail = mail(report);
        assertEquals("Report an Issue", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The PBE list does not load.", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
