/*
 * Covers three document viewers: a web view opened on a given URL, a PDF viewer given a file that
 * it can also share, and a PDF viewer given the PDF's bytes as a JSON array. The PDF view keeps
 * the source it was handed in private fields of its library, so the helpers read those fields by
 * reflection instead of waiting for rendering.
 */
package com.melsato.pmb.wallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.github.barteksc.pdfviewer.PDFView;
import com.melsato.pmb.AppTestBase;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.ViewPdf;
import com.melsato.pmb.activities.ViewPdf2;
import com.melsato.pmb.activities.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

public class ViewersTest extends AppTestBase {

    /**
     * A minimal PDF body; its bytes are written to a file or passed as an array, and they must
     * come back unchanged.
     */
    static final byte[] PDF = "%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n".getBytes();

    static Intent to(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Walks from the object's class up through its superclasses, so a private field declared in a
     * parent is found too; it throws only when no class in the chain declares the name.
     */
    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look further up
            }
        throw new NoSuchFieldException(name);
    }

    /** The document the PDF viewer was given (it loads it once it has a size). */
    static Object document(PDFView view) throws Exception {
        Object task = field(view, "decodingAsyncTask");
        // The field that holds the source depends on whether a decoding task exists yet: with a
        // task it is the task's docSource, without one it is the pending configurator's
        // documentSource.
        return task != null ? field(task, "docSource") : field(field(view, "waitingDocumentConfigurator"), "documentSource");
    }

    @Test
    public void webViewOpensTheUrlItIsGiven() {
        String url = "https://documents.example/shippinglabels/DHL240500011.pdf";
        WebViewActivity screen = start(WebViewActivity.class, to(WebViewActivity.class).putExtra("url", url));
        WebView web = screen.findViewById(R.id.webview);
        // The URL must reach the web view unchanged, with JavaScript turned on.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void viewPdfShowsAndSharesTheFile() throws Exception {
        // The file goes in a public storage folder named after the shipping bill number, and it is
        // passed both as a File extra and as its path.
        File pdf = new File(Environment.getExternalStoragePublicDirectory("MelsaTo/2405MU000101"), "PBE_2405MU000101.pdf");
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), PDF);
        Intent intent = to(ViewPdf.class).putExtra("file_obj", pdf).putExtra("file_path", pdf.getAbsolutePath());
        ViewPdf screen = start(ViewPdf.class, intent);
        // A readable file must not raise the not-found toast.
        assertNull(toast());
        assertEquals(pdf, field(document(screen.findViewById(R.id.pdfView)), "file"));
        tap(screen, R.id.img_share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The PDF is shared through a content URI with read permission granted, not through a file
        // path, and reading that URI returns exactly the bytes written.
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = screen.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(PDF, in.readAllBytes());
        }
    }

    @Test
    public void viewPdfOfAMissingFileSaysSo() {
        // Nothing is ever written to this cache path, so the file does not exist and opening it
        // must give the not-found toast.
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.pdf");
        start(ViewPdf.class, to(ViewPdf.class).putExtra("file_obj", gone).putExtra("file_path", gone.getAbsolutePath()));
        assertEquals("File not found", toast());
    }

    @Test
    public void viewPdf2ShowsThePdfOfTheByteArray() throws Exception {
        StringBuilder json = new StringBuilder("[");
        // Each byte is written as a signed decimal, and the values are joined with commas inside
        // brackets, so the viewer receives a JSON array that it must turn back into the same
        // bytes.
        for (int i = 0; i < PDF.length; i++) json.append(i == 0 ? "" : ",").append(PDF[i]);
        ViewPdf2 screen = start(ViewPdf2.class, to(ViewPdf2.class).putExtra("data", json.append("]").toString()));
        assertArrayEquals(PDF, (byte[]) field(document(screen.findViewById(R.id.pdfView)), "data"));
    }
}
