// Stand-in for the shipping portal's backend: documents (PBE, EDF, CN22/CN23, labels, packing list,
// invoices, CSI sheet) built from the stored records, and uploaded files.
package portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static portal.PortalServer.*;

/**
 * Documents are one-page PDFs whose text names the record and lists its fields and boxes, answered
 * as "data:application/pdf;base64,..." under "base64" (the CN form under "cn22" and "cn23", the CSI
 * sheet and DHL/Aramex labels as described per endpoint). Uploaded files live in the "files"
 * collection ({name, owner, data: data-URL}) and are served at api/v1/files/&lt;name&gt;.
 */
final class DocApi {
    private DocApi() {
    }

    static void register(PortalServer p) {
        p.route("order/downloadAsPdf", true, DocApi::downloadAsPdf);
        p.route("order/printallcnform", true, c -> ParcelApi.withPbe(c, (pbe, boxes) -> {
            JsonObject r = ok("CN forms of " + s(pbe, "tempSBill"));
            r.addProperty("cn22", dataUrl(pdf("CN22 - Customs declaration", pbe, boxes)));
            r.addProperty("cn23", dataUrl(pdf("CN23 - Customs declaration", pbe, boxes)));
            return r;
        }));
        p.route("order/printallshippinglabels", true, c -> ParcelApi.withPbe(c, (pbe, boxes) -> doc(pdf("Shipping labels", pbe, boxes))));
        p.route("order/printallcpform", true, c -> ParcelApi.withPbe(c, (pbe, boxes) -> doc(pdf("CP form", pbe, boxes))));
        p.route("lookup/viewpbesummary", true, c -> ParcelApi.withPbe(c, (pbe, boxes) -> doc(pdf("PBE summary", pbe, boxes))));
        p.route("excel/gencsi", true, c -> ParcelApi.withPbe(c, (pbe, boxes) -> {
            StringBuilder t = new StringBuilder("Docket\tBox ID\tConsignee\tCountry\tNet weight\tGross weight\tValue\tTracking No\n");
            for (JsonObject b : boxes)
                t.append(s(pbe, "tempSBill")).append('\t').append(s(b, "boxId")).append('\t').append(s(obj(b, "consigneeDetails"), "name")).append('\t')
                        .append(s(obj(b, "consigneeDetails"), "country")).append('\t').append(s(b, "netWeight")).append('\t').append(s(b, "grossWeight"))
                        .append('\t').append(s(b, "value")).append('\t').append(s(b, "trackingNo")).append('\n');
            return ok("CSI sheet of " + s(pbe, "tempSBill"), "data",
                    str("data:application/vnd.ms-excel;base64," + Base64.getEncoder().encodeToString(t.toString().getBytes(StandardCharsets.UTF_8))));
        }));
        p.route("dhl/dhlLabelDownload", true, DocApi::dhlLabel);
        p.route("aramex/PrintLabel", true, DocApi::aramexLabel);
        p.route("subscription/generateTaxInvoiceForSub/", true, DocApi::paymentInvoice);
    }

    private static JsonObject doc(byte[] pdf) {
        JsonObject r = ok("Document ready");
        r.addProperty("base64", dataUrl(pdf));
        return r;
    }

    static String dataUrl(byte[] pdf) {
        return "data:application/pdf;base64," + Base64.getEncoder().encodeToString(pdf);
    }

    private static JsonObject downloadAsPdf(PortalServer.Call c) throws Exception {
        String type = s(c.body, "type");
        if (type.equals("gExpInvoice") || type.equals("gInvoice")) {
            String coll = type.equals("gExpInvoice") ? "exportInvoices" : "invoices", id = s(c.body, "invoiceId");
            JsonObject inv = mineBy(c, coll, "parcelId", id);
            if (inv == null) inv = mineBy(c, coll, "_id", id);
            if (inv == null) return fail("Invoice " + id + " not found");
            JsonObject box = mineBy(c, "parcels", "boxId", s(inv, "parcelId"));
            return doc(pdf(type.equals("gExpInvoice") ? "Export invoice" : "Tax invoice", inv, box == null ? List.of() : List.of(box)));
        }
        return ParcelApi.withPbe(c, (pbe, boxes) -> switch (type) {
            case "pbe" -> doc(pdf("Postal Bill of Export", pbe, boxes));
            case "postal" -> doc(pdf("Packing list", pbe, boxes));
            case "edf" -> {
                List<JsonObject> orders = ParcelApi.ordersOf(c, boxes);
                if (orders.stream().noneMatch(o -> isTrue(o, "isEdfDetails")))
                    yield fail("Please update EDF details first from desktop App and then try again!");
                List<JsonObject> lines = new ArrayList<>(orders);
                if (c.user.has("rbiTemplate")) lines.add(0, obj(c.user, "rbiTemplate"));
                yield doc(pdf("Export Declaration Form (EDF)", pbe, lines));
            }
            default -> fail("Unknown document type " + type);
        });
    }

    private static JsonObject dhlLabel(PortalServer.Call c) {
        String id = s(c.body, "shipmentID");
        for (JsonObject p : mine(c, "dhlParcels")) {
            java.util.Set<String> ids = new java.util.HashSet<>();
            ParcelApi.collect(p.get("shipmentItems"), "shipmentID", ids);
            if (!ids.contains(id)) continue;
            String name = saveFile(c, "dhl_label_" + id, dataUrl(pdf("DHL label " + id, p, List.of())));
            p.addProperty("labelUrl", url(c, name));
            JsonObject d = new JsonObject();
            d.addProperty("data", url(c, name));
            return ok("Label of " + id, "data", d);
        }
        return fail("Shipment " + id + " not found");
    }

    private static JsonObject aramexLabel(PortalServer.Call c) {
        JsonObject p = mineBy(c, "aramexParcels", "shipmentId", s(c.body, "shipmentId"));
        if (p == null) return fail("Shipment " + s(c.body, "shipmentId") + " not found");
        if (s(p, "status").equalsIgnoreCase("created")) return fail("Please submit the parcel to Aramex first");
        String pdf = dataUrl(pdf("Aramex label " + s(p, "shipmentId"), p, List.of()));
        JsonObject r = ok("Label of " + s(p, "shipmentId"), "data", str(url(c, saveFile(c, "aramex_label_" + s(p, "shipmentId"), pdf))));
        r.addProperty("base64", pdf);
        return r;
    }

    /** The agent's payment invoice of a pickup, as plain base64 (the caller decodes it whole). */
    private static JsonObject paymentInvoice(PortalServer.Call c) {
        String no = c.rest.startsWith("APP") ? c.rest.substring(3) : c.rest;
        for (JsonObject o : PickupApi.pickups(c))
            if (texts(o, "invoiceNoForAgent").contains(no)) {
                JsonObject inv = new JsonObject();
                inv.addProperty("invoiceNo", no);
                for (String k : new String[]{"tempSBill", "pickupId", "pickupByName", "pickupCharges", "documentationCharges", "isPaid"}) inv.add(k, o.get(k));
                JsonObject r = ok("Invoice " + no);
                r.addProperty("base64", Base64.getEncoder().encodeToString(pdf("Tax invoice " + no, inv, List.of())));
                return r;
            }
        return fail("Invoice " + no + " not found");
    }

    // ---- files -------------------------------------------------------------------------------

    static JsonObject file(PortalServer.Call c, String name) {
        return name.isEmpty() ? null : mineBy(c, "files", "name", name);
    }

    /** Keeps an uploaded data-URL under base + extension (replacing one of that name); returns the name. */
    static String saveFile(PortalServer.Call c, String base, String data) {
        String mime = data.startsWith("data:") && data.contains(";") ? data.substring(5, data.indexOf(';')) : "application/octet-stream";
        String ext = Map.of("image/png", "png", "image/jpeg", "jpg", "image/jpg", "jpg", "application/pdf", "pdf").getOrDefault(mime, mime.replaceAll(".*/", ""));
        String name = base.replaceAll("[^A-Za-z0-9_.-]", "_") + "." + ext;
        JsonObject old = file(c, name);
        if (old != null) c.st.remove("files", old);
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        f.addProperty("owner", c.userName());
        f.addProperty("data", data);
        f.addProperty("createdAt", nowIso());
        c.st.add("files", f);
        return name;
    }

    static String url(PortalServer.Call c, String name) {
        return c.base + "api/v1/files/" + name;
    }

    /** The bytes and type of a stored file (for GET api/v1/files/&lt;name&gt;), or null. */
    static Object[] raw(Store st, String name) {
        JsonObject f = st.find("files", "name", name);
        if (f == null) return null;
        String d = s(f, "data");
        int i = d.indexOf("base64,");
        String mime = d.startsWith("data:") && d.contains(";") ? d.substring(5, d.indexOf(';')) : "application/octet-stream";
        return new Object[]{mime, Base64.getMimeDecoder().decode(i < 0 ? d : d.substring(i + 7))};
    }

    // ---- PDF ---------------------------------------------------------------------------------

    /** A one-page PDF: the title, the record's fields, then one line per related record. */
    static byte[] pdf(String title, JsonObject rec, List<JsonObject> items) {
        List<String> lines = new ArrayList<>();
        fields(rec, "", lines);
        for (JsonObject it : items) {
            lines.add("");
            List<String> f = new ArrayList<>();
            fields(it, "", f);
            lines.add(String.join("; ", f));
        }
        StringBuilder t = new StringBuilder("BT /F1 14 Tf 40 800 Td (" + pdfText(title) + ") Tj /F1 8 Tf 11 TL T*");
        int n = 0;
        for (String l : lines)
            for (int i = 0; i < Math.max(1, l.length()) && n < 68; i += 120, n++)
                t.append(" (").append(pdfText(l.substring(i, Math.min(l.length(), i + 120)))).append(") '");
        String stream = t.append(" ET").toString();
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] at = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            at[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int a : at) pdf.append(String.format("%010d 00000 n \n", a));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void fields(JsonObject o, String prefix, List<String> out) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            if (k.equals("owner") || k.equals("password") || v.isJsonPrimitive() && v.getAsString().contains("base64,")) continue;
            if (v.isJsonObject()) fields(v.getAsJsonObject(), prefix + k + ".", out);
            else if (v.isJsonPrimitive()) out.add(prefix + k + ": " + v.getAsString());
            else if (v.isJsonArray()) {
                List<String> parts = new ArrayList<>();
                for (JsonElement x : v.getAsJsonArray()) {
                    if (x.isJsonPrimitive()) parts.add(x.getAsString());
                    else if (x.isJsonObject()) {
                        List<String> f = new ArrayList<>();
                        fields(x.getAsJsonObject(), "", f);
                        parts.add("{" + String.join(", ", f) + "}");
                    }
                }
                out.add(prefix + k + ": " + String.join(", ", parts));
            }
        }
    }

    private static String pdfText(String t) {
        StringBuilder b = new StringBuilder();
        for (char ch : t.toCharArray()) {
            if (ch == '(' || ch == ')' || ch == '\\') b.append('\\').append(ch);
            else b.append(ch >= 32 && ch < 127 ? ch : '?');
        }
        return b.toString();
    }
}
