/*
 * Exercises the screen that lists a user's DigiLocker documents and sends one to the portal. The
 * file list is parsed from JSON and passed to the screen as an intent extra together with an
 * access token, as its caller starts it. Documents with an issuer are grouped under that issuer in
 * the issued list. Those with an empty or missing issuer go to the uploaded tab. Sharing a row
 * ends the screen after the portal has stored one record for the user.
 */
package com.melsato.pmb.wallet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.DigiLockerActivity;
import com.melsato.pmb.response.DigiLockerFilesData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class DigiLockerTest extends WalletBase {

    /**
     * One logged-in exporter is the only server data these tests need.
     */
    static final String USERS = """
            {"users": [{"_id": "u1", "userName": "EXP1", "password": "pw1", "userType": "1", "name": "Asha Exports"}]}""";

    /** DigiLocker's file list (the OAuth step that yields it is not in the app), as its caller gives it. */
    private DigiLockerActivity open(String filesJson) throws Exception {
        serve(USERS);
        loggedInAs("EXP1", "pw1", "1");
        // The TypeToken keeps the element type, so Gson builds DigiLockerFilesData objects instead
        // of generic maps.
        ArrayList<DigiLockerFilesData> files = new Gson().fromJson(filesJson, new TypeToken<ArrayList<DigiLockerFilesData>>() {
        }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DigiLockerActivity.class)
                .putExtra("filesData", files).putExtra("access_token", "dl-token");
        return start(DigiLockerActivity.class, intent);
    }

    /** The list's rows as laid out on a phone-sized screen. */
    static List<String> rows(ExpandableListView list) {
        // Rows of a list view exist only after measure and layout; the expected strings show a
        // child row's name and its Share label separated by a newline.
        laidOut(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(allText(list.getChildAt(i)).trim());
        return out;
    }

    private void shareFrom(DigiLockerActivity screen, ExpandableListView list, int row, String toast) {
        list.getChildAt(row).findViewById(R.id.txt_share_doc).performClick();
        assertEquals(toast, toast());
        // Sharing finishes the screen once the portal has answered; only after that are the result
        // toast and the stored digiDocs record checked.
        waitFor("the portal's answer", () -> screen.isFinishing());
        assertEquals("Aadhaar Card fetched from DigiLocker successfully", toast());
        List<JsonObject> docs = server.store().list("digiDocs");
        // Exactly one record must exist, so a duplicate send and a lost send both fail here.
        assertEquals(1, docs.size());
        assertEquals("in.gov.uidai-ADHAR-000000000000", docs.get(0).get("uri").getAsString());
        assertEquals("EXP1", docs.get(0).get("owner").getAsString());
    }

    @Test
    public void issuedDocumentsByIssuerAndSendOne() throws Exception {
        DigiLockerActivity screen = open("""
                [{"name": "Aadhaar Card", "issuer": "UIDAI", "uri": "in.gov.uidai-ADHAR-000000000000", "mime": "application/pdf"},
                 {"name": "Driving Licence", "issuer": "Transport Department", "uri": "in.gov.transport-DRVLC-1"},
                 {"name": "Rent agreement.pdf", "issuer": ""}]""");
        ExpandableListView issued = screen.findViewById(R.id.expandable_list_issued);
        // Only the two documents that have an issuer form groups, in input order, and the groups
        // start collapsed; the third document, whose issuer is empty, does not appear.
        assertEquals(List.of("UIDAI", "Transport Department"), rows(issued));
        issued.performItemClick(issued.getChildAt(0), 0, 0);
        // Expanding the first group inserts its one document as row 1, which is the row shared
        // next.
        assertEquals(List.of("UIDAI", "Aadhaar Card\nShare", "Transport Department"), rows(issued));
        shareFrom(screen, issued, 1, "clicked on share issued");
    }

    @Test
    public void uploadedDocumentsAndSendOne() throws Exception {
        DigiLockerActivity screen = open("""
                [{"name": "Rent agreement.pdf", "issuer": ""}, {"name": "Invoice scan.pdf"}]""");
        // Neither file has an issuer, so the issued tab shows its empty notice.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_noIssuedDocs).getVisibility());
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Lets the tab change reach the pager before its page is checked.
        idle();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
        ExpandableListView uploaded = screen.findViewById(R.id.expandable_list_uploaded);
        // The file with an empty issuer and the file with none both sit under one group that is
        // already expanded; row 2 is the second file.
        assertEquals(List.of("Uploaded Documents", "Rent agreement.pdf\nShare", "Invoice scan.pdf\nShare"), rows(uploaded));
        shareFrom(screen, uploaded, 2, "clicked on share uploaded");
    }
}
