// Stand-in for the shipping portal's backend: parcels (India Post, DHL, Aramex), PBEs, CSB handovers,
// tracking, parcel edits, lookups and invoice lists.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static portal.PortalServer.*;

/**
 * Collections: parcels (India Post boxes), orders (their item lines, by boxId), dhlParcels,
 * aramexParcels, pbes (postal bills of export, by tempSBill), csbs (DHL handovers, by handoverID),
 * tracking (events by trackingNo), invoices / exportInvoices, currencies, countries, categories, fpos.
 */
final class ParcelApi {
    private ParcelApi() {
    }

    static void register(PortalServer p) {
        p.route("order/getboxcount", true, c -> ok("Parcels", "data", count(mine(c, "parcels").size())));
        p.route("order/getDhlboxcount", true, c -> ok("DHL parcels", "data", count(mine(c, "dhlParcels").size())));
        p.route("order/allordersbybox", true, ParcelApi::boxes);
        p.route("aramex/getparcels", true, c -> ok("Aramex parcels", "data", toArray(newest(mine(c, "aramexParcels")))));
        p.route("aramex/bookingSubmitToAramex", true, ParcelApi::submitAramex);
        p.route("order/getpbecount", true, c -> ok("PBEs", "data", count(pbes(c).size())));
        p.route("order/allordersbypbe", true, c -> ok("PBEs", "result", slice(pbes(c), page(c.body))));
        p.route("order/getdataforboxbypbe", true, c -> withPbe(c, (pbe, boxes) -> ok("Parcels of " + s(pbe, "tempSBill"), "data", toArray(boxes))));
        p.route("order/getRbiEdfData", true, c -> withPbe(c, (pbe, boxes) -> ok("EDF data", "data", toArray(ordersOf(c, boxes)))));
        p.route("lookup/searchbyqrcode", true, ParcelApi::searchQr);
        p.route("order/trackshipment", true, ParcelApi::track);
        p.route("order/updateTrackingNo", true, ParcelApi::updateTrackingNo);
        p.route("authentication/getCurrencies", true, c -> ok("Currencies", "data", c.st.coll("currencies")));
        p.route("authentication/getCountries", true, c -> ok("Countries", "data", c.st.coll("countries")));
        p.route("authentication/getCategoriesforapp", true, c -> ok("Categories", "data", c.st.coll("categories")));
        p.route("order/getfpolist", true, c -> ok("FPOs", "data", c.st.coll("fpos")));
        p.route("order/getOrdersForEditByBoxID", true, ParcelApi::ordersForEdit);
        p.route("order/editorderbyui", true, ParcelApi::editOrders);
        p.route("order/getallcsbscount", true, c -> ok("Handovers", "data", count(mine(c, "csbs").size())));
        p.route("order/getallcsbs", true, c -> ok("Handovers", "data", slice(newest(mine(c, "csbs")), page(c.body))));
        p.route("order/updateCloseout", true, ParcelApi::closeout);
        p.route("dhl/findpickup", true, ParcelApi::dhlPickup);
        p.route("order/getShipments", true, ParcelApi::shipments);
        p.route("lookup/getInvoices", true, ParcelApi::invoices);
        p.route("lookup/deleteInvoice", true, ParcelApi::deleteInvoice);
    }

    private static JsonObject boxes(PortalServer.Call c) {
        // DHL: the whole list (the app pages it itself); India Post: 20 a page
        if (isTrue(c.body, "isDhl")) return ok("DHL parcels", "data", toArray(newest(mine(c, "dhlParcels"))));
        return ok("Parcels", "data", slice(newest(mine(c, "parcels")), page(c.body)));
    }

    private static JsonObject submitAramex(PortalServer.Call c) {
        JsonObject p = mineBy(c, "aramexParcels", "_id", s(c.body, "id"));
        if (p == null) return fail("Parcel not found");
        if (!s(p, "status").equalsIgnoreCase("created")) return fail("This parcel is already " + s(p, "status"));
        p.addProperty("status", "submitted");
        if (s(p, "shipmentId").isEmpty()) p.addProperty("shipmentId", "AX" + s(p, "_id").substring(14));
        p.addProperty("submittedAt", nowIso());
        return ok("Parcel " + s(p, "boxId") + " submitted to Aramex successfully");
    }

    /** The caller's PBEs after the list's filters: FPO, dates, INR value and a field search. */
    private static List<JsonObject> pbes(PortalServer.Call c) {
        JsonObject b = c.body;
        String fpo = s(b, "fpo");
        LocalDate from = day(s(b, "fromDate")), to = day(s(b, "toDate"));
        double lo = num(s(b, "fromInr"), Double.NEGATIVE_INFINITY), hi = num(s(b, "toInr"), Double.POSITIVE_INFINITY);
        String q = s(b, "searchInput").trim().toLowerCase(), field = s(b, "searchQuery").isEmpty() ? "tempSBill" : s(b, "searchQuery");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : mine(c, "pbes")) {
            JsonObject sb = obj(p, "shippingBillDetails");
            if (!fpo.isEmpty() && !fpo.equalsIgnoreCase("all") && !fpo.equalsIgnoreCase(s(sb, "fpoName")) && !fpo.equalsIgnoreCase(s(sb, "portCode"))) continue;
            LocalDate d = day(s(p, "createdAt"));
            if (d != null && (from != null && d.isBefore(from) || to != null && d.isAfter(to))) continue;
            double v = num(s(p, "value"), 0);
            if (v < lo || v > hi) continue;
            if (isTrue(b, "isSearch") && !q.isEmpty() && !s(p, field).toLowerCase().contains(q)) continue;
            out.add(p);
        }
        return newest(out);
    }

    static double num(String t, double dflt) {
        try {
            return t == null || t.isBlank() ? dflt : Double.parseDouble(t.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    interface PbeReply {
        JsonObject make(JsonObject pbe, List<JsonObject> boxes) throws Exception;
    }

    /** Runs the reply for the caller's PBE named by tempSBill (or boxId), with its India Post boxes. */
    static JsonObject withPbe(PortalServer.Call c, PbeReply r) throws Exception {
        String docket = any(c.body, "tempSBill", "boxId");
        JsonObject pbe = mineBy(c, "pbes", "tempSBill", docket);
        if (pbe == null) return fail("Docket " + docket + " not found");
        return r.make(pbe, boxesOf(c, pbe));
    }

    static List<JsonObject> boxesOf(PortalServer.Call c, JsonObject pbe) {
        List<String> ids = texts(pbe, "boxIds");
        return c.st.where("parcels", b -> s(b, "tempSBill").equalsIgnoreCase(s(pbe, "tempSBill")) || ids.contains(s(b, "boxId")));
    }

    static List<JsonObject> ordersOf(PortalServer.Call c, List<JsonObject> boxes) {
        Set<String> ids = new LinkedHashSet<>();
        boxes.forEach(b -> ids.add(s(b, "boxId")));
        return c.st.where("orders", o -> ids.contains(s(o, "boxId")));
    }

    private static JsonObject searchQr(PortalServer.Call c) {
        String code = s(c.body, "qrCode").trim();
        JsonObject hit = mineBy(c, "pbes", "tempSBill", code);
        if (hit == null) hit = mineBy(c, "parcels", "boxId", code);
        if (hit == null) hit = mineBy(c, "parcels", "trackingNo", code);
        if (hit == null) return fail("No parcel found for " + code);
        JsonObject d = hit.deepCopy();
        d.remove("owner");
        return ok("Found", "data", d);
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JsonObject track(PortalServer.Call c) {
        String no = s(c.body, "trackingId").trim();
        if (no.isEmpty()) return fail("Please Enter Tracking No");
        List<JsonObject> ev = c.st.where("tracking", e -> s(e, "trackingNo").equalsIgnoreCase(no));
        ev.sort((a, b) -> s(b, "date").compareTo(s(a, "date")));
        StringBuilder rows = new StringBuilder();
        for (JsonObject e : ev) {
            rows.append("<tr>");
            for (String k : new String[]{"date", "country", "location", "event", "mailCategory", "nextOffice", "extraInfo"})
                rows.append("<td>").append(esc(s(e, k))).append("</td>");
            rows.append("</tr>\n");
        }
        JsonObject r = ok(ev.isEmpty() ? "No tracking data for " + no : "Tracking events of " + no, "data", str(rows.toString()));
        JsonObject box = mineBy(c, "parcels", "trackingNo", no), other = new JsonObject();
        if (box != null) for (String k : new String[]{"_id", "boxId", "tempSBill"}) other.addProperty(k, s(box, k));
        r.add("other", other);
        return r;
    }

    private static JsonObject updateTrackingNo(PortalServer.Call c) {
        String id = any(c.body, "id", "boxId", "_id"), no = s(c.body, "trackingNo").trim();
        if (no.isEmpty()) return fail("Please enter the Tracking No.");
        JsonObject box = mineBy(c, "parcels", "_id", id);
        if (box == null) box = mineBy(c, "parcels", "boxId", id);
        if (box == null) return fail("Parcel " + id + " not found");
        JsonObject used = c.st.find("parcels", "trackingNo", no);
        if (used != null && used != box) return fail("Tracking No. " + no + " is already used by another parcel");
        box.addProperty("trackingNo", no);
        for (JsonObject o : ordersOf(c, List.of(box))) o.addProperty("trackingNo", no);
        return ok("Tracking No. updated successfully");
    }

    private static JsonObject ordersForEdit(PortalServer.Call c) {
        List<String> ids = firstTextList(c.body);
        if (ids.isEmpty()) ids = List.of(s(c.body, "boxId"));
        JsonObject box = mineBy(c, "parcels", "boxId", ids.get(0));
        if (box == null) box = mineBy(c, "parcels", "_id", ids.get(0));
        if (box == null) return fail("Parcel " + ids.get(0) + " not found");
        List<JsonObject> orders = ordersOf(c, List.of(box));
        orders.sort((a, b) -> Double.compare(num(s(a, "serialNo"), 0), num(s(b, "serialNo"), 0)));
        // the edit screen reads an item's serial no as slNo (text) and its net weight as weight
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject o : orders) {
            JsonObject d = o.deepCopy();
            if (!d.has("slNo")) d.addProperty("slNo", s(d, "serialNo").replaceAll("\\.0$", ""));
            if (!d.has("weight")) d.add("weight", d.get("netWeight"));
            shown.add(d);
        }
        JsonObject r = ok("Orders of " + s(box, "boxId"), "orders", toArray(shown));
        r.add("box", box);
        return r;
    }

    /** Saves the edit screen: one entry per item line, each repeating the box's consignee, invoice and exporter values. */
    private static JsonObject editOrders(PortalServer.Call c) {
        JsonArray entries = c.body.has("orders") && c.body.get("orders").isJsonArray() ? c.body.getAsJsonArray("orders") : new JsonArray();
        if (entries.isEmpty()) return fail("Please add at least one item");
        JsonObject first = entries.get(0).getAsJsonObject();
        JsonObject box = mineBy(c, "parcels", "_id", s(first, "boxObjectId"));
        if (box == null) box = mineBy(c, "parcels", "boxId", s(first, "boxId"));
        if (box == null) return fail("Parcel not found");
        for (JsonElement e : entries) {
            JsonObject x = e.getAsJsonObject();
            if (s(x, "consigneeName").isEmpty()) return fail("Please enter Consignee Name");
            if (s(x, "invoiceNo").isEmpty()) return fail("Please enter Invoice No.");
            if (s(x, "description").trim().length() < 3) return fail("Description must be of min 3 characters");
            if (!s(x, "hsn").matches("\\d{4,8}")) return fail("HSN code must be of min 4 & max 8 digits");
        }
        JsonObject cons = new JsonObject(), exp = obj(box, "exporterDetails").deepCopy();
        String[][] consMap = {{"name", "consigneeName"}, {"businessName", "consigneeBName"}, {"address", "consigneeStreet"}, {"city", "consigneeCity"},
                {"zipCode", "consigneeZipcode"}, {"state", "consigneeState"}, {"mobile", "consigneeMobile"}, {"email", "consigneeEmail"}, {"country", "country"}};
        for (String[] m : consMap) cons.addProperty(m[0], s(first, m[1]));
        String[][] expMap = {{"ieCode", "ieCode"}, {"name", "expName"}, {"address", "expAddress"}, {"gstin", "expGSTIN"}, {"gstinType", "expGSTINType"},
                {"adCode", "adCode"}, {"adName", "adName"}, {"adAddress", "adAddress"}, {"pin", "pin"}, {"city", "city"}};
        for (String[] m : expMap) if (!s(first, m[1]).isEmpty()) exp.addProperty(m[0], s(first, m[1]));
        exp.addProperty("isWebUrl", "pbe1".equals(any(c.body, "isWebUrl")) || isTrue(c.body, "isWebUrl"));
        JsonObject cur = obj(first, "currencyDetails");
        String invoiceDate = String.format("%s-%02d-%02dT00:00:00.000Z", s(first, "year"), (int) num(s(first, "month"), 1), (int) num(s(first, "day"), 1));
        box.add("consigneeDetails", cons);
        box.add("exporterDetails", exp);
        box.addProperty("netWeight", num(s(first, "boxNetWeight"), 0) + "");
        box.addProperty("grossWeight", num(s(first, "boxGrossWeight"), 0) + "");
        box.addProperty("shippingMethod", s(first, "parcelType"));
        box.addProperty("trackingNo", s(first, "trackingNo"));
        box.addProperty("currency", any(cur, "currencyForm", "currencyType"));
        box.addProperty("exchangeRate", any(first, "exchangeRate"));
        List<JsonObject> old = ordersOf(c, List.of(box));
        old.sort((a, b) -> Double.compare(num(s(a, "serialNo"), 0), num(s(b, "serialNo"), 0)));
        old.forEach(o -> c.st.remove("orders", o));
        JsonArray invoices = new JsonArray(), desc = new JsonArray();
        double value = 0;
        for (int i = 0; i < entries.size(); i++) {
            JsonObject x = entries.get(i).getAsJsonObject();
            JsonObject o = i < old.size() ? old.get(i) : new JsonObject();
            o.addProperty("owner", s(box, "owner"));
            o.addProperty("boxId", s(box, "boxId"));
            if (!o.has("userType")) o.addProperty("userType", s(c.user, "userType"));
            if (!o.has("isEdfDetails")) o.addProperty("isEdfDetails", false);
            String[][] m = {{"invoiceNo", "invoiceNo"}, {"trxnId", "payTransID"}, {"orderId", "payOrderID"}, {"url", "invoiceURL"}, {"productCategory", "category"},
                    {"description", "description"}, {"hsnCode", "hsn"}, {"skuNo", "sku"}, {"shippingMethod", "parcelType"}, {"trackingNo", "trackingNo"}};
            for (String[] f : m) o.addProperty(f[0], s(x, f[1]));
            o.addProperty("invoiceDate", invoiceDate);
            o.addProperty("serialNo", num(s(x, "serialNo"), i + 1));
            o.addProperty("netWeight", num(s(x, "netWeight"), 0));
            o.addProperty("slNo", s(x, "serialNo"));
            o.addProperty("weight", num(s(x, "netWeight"), 0));
            o.add("consigneeDetails", cons.deepCopy());
            o.add("exporterDetails", exp.deepCopy());
            JsonObject q = new JsonObject();
            q.addProperty("number", num(s(x, "quantity"), 0));
            q.addProperty("unit", s(x, "quantityUnit"));
            q.addProperty("unitPrice", num(s(x, "unitRate"), 0));
            o.add("quantity", q);
            JsonObject pay = obj(o, "paymentDetails");
            double fob = num(s(x, "fob"), 0), rate = num(s(x, "exchangeRate"), 1);
            pay.addProperty("fob", fob);
            pay.addProperty("currency", any(cur, "currencyForm", "currencyType"));
            pay.addProperty("exchangeRate", rate);
            pay.addProperty("fob_foreign", s(x, "invoiceAmount"));
            o.add("igstDetails", rateAmount(x, "igstRate", "igstAmount"));
            o.add("compensationCess", rateAmount(x, "compCessRate", "compCessAmount"));
            JsonObject duty = new JsonObject();
            duty.addProperty("exportDutyRate", num(s(x, "exportDutyRate"), 0));
            duty.addProperty("exportDutyAmount", num(s(x, "exportDutyAmount"), 0));
            duty.addProperty("cess", num(s(x, "dutyCessRate"), 0));
            duty.addProperty("amount", num(s(x, "dutyCessAmount"), 0));
            o.add("customDuties", duty);
            o.addProperty("totalItemExportAmount", num(s(x, "totalItemExportAmount"), 0));
            o.addProperty("totalItemCessAmount", num(s(x, "totalItemCessAmount"), 0));
            o.addProperty("updatedAt", nowIso());
            c.st.add("orders", o);
            if (!invoices.contains(str(s(x, "invoiceNo")))) invoices.add(s(x, "invoiceNo"));
            desc.add(s(x, "description"));
            value += fob;
        }
        box.add("invoices", invoices);
        box.add("description", desc);
        box.addProperty("value", String.format("%.2f", value));
        box.addProperty("updatedAt", nowIso());
        return ok("Parcel " + s(box, "boxId") + " updated successfully");
    }

    private static JsonObject rateAmount(JsonObject x, String rate, String amount) {
        JsonObject o = new JsonObject();
        o.addProperty("rate", num(s(x, rate), 0));
        o.addProperty("amount", num(s(x, amount), 0));
        return o;
    }

    private static JsonObject closeout(PortalServer.Call c) {
        JsonObject csb = mineBy(c, "csbs", "handoverID", s(c.body, "handoverID"));
        if (csb == null) return fail("Handover " + s(c.body, "handoverID") + " not found");
        String type = s(c.body, "type");
        if (type.equalsIgnoreCase("csb")) {
            JsonObject d = obj(c.body, "csbData");
            String no = s(d, "csbNumber").trim(), date = s(obj(d, "csbDate"), "formatted");
            if (no.isEmpty() || date.isEmpty()) return fail("Please enter CSB number and date");
            csb.addProperty("csbNumber", no);
            csb.addProperty("csbDate", date);
            return ok("CSB details updated successfully");
        }
        boolean packet = type.equalsIgnoreCase("packetList");
        if (!packet && !type.equalsIgnoreCase("invoice")) return fail("Unknown update type " + type);
        String data = s(c.body, packet ? "packetList" : "shipmentInvoice");
        if (!data.contains("base64,")) return fail("Please choose an image or PDF");
        String name = DocApi.saveFile(c, (packet ? "packetList_" : "invoice_") + s(csb, "handoverID"), data);
        csb.addProperty(packet ? "packetList" : "shipmentInvoice", DocApi.url(c, name));
        return ok("Document uploaded successfully");
    }

    private static JsonObject dhlPickup(PortalServer.Call c) {
        List<String> ids = texts(c.body, "handoverIDs");
        if (ids.isEmpty()) ids = firstTextList(c.body);
        if (ids.isEmpty()) return fail("Please choose a handover");
        List<JsonObject> csbs = new ArrayList<>();
        for (String id : ids) {
            JsonObject csb = mineBy(c, "csbs", "handoverID", id);
            if (csb == null) return fail("Handover " + id + " not found");
            if (!s(csb, "status").equalsIgnoreCase("Pending")) return fail("Pickup for handover " + id + " is already " + s(csb, "status"));
            csbs.add(csb);
        }
        String date = today().plusDays(1).toString();
        for (JsonObject csb : csbs) {
            csb.addProperty("status", "Pickup Scheduled");
            csb.addProperty("actualPickupDate", date);
        }
        return ok("Pickup scheduled on " + date);
    }

    private static JsonObject shipments(PortalServer.Call c) {
        Set<String> ids = new LinkedHashSet<>();
        collect(c.body, "shipmentID", ids);
        if (ids.isEmpty()) return fail("No shipments asked for");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : mine(c, "dhlParcels")) {
            Set<String> own = new LinkedHashSet<>();
            collect(p.get("shipmentItems"), "shipmentID", own);
            own.retainAll(ids);
            if (!own.isEmpty()) out.add(p);
        }
        return out.isEmpty() ? fail("No Shipments Found") : ok("Shipments", "data", toArray(out));
    }

    /** Every text value of this key anywhere in the tree. */
    static void collect(JsonElement e, String key, Set<String> out) {
        if (e == null) return;
        if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> collect(x, key, out));
        else if (e.isJsonObject())
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                if (m.getKey().equals(key) && m.getValue().isJsonPrimitive()) out.add(m.getValue().getAsString());
                else collect(m.getValue(), key, out);
            }
    }

    static final Map<String, String> INVOICE_COLL = new HashMap<>(Map.of("export", "exportInvoices", "exportinvoice", "exportInvoices",
            "taxinvoice", "invoices", "invoice", "invoices", "tax", "invoices"));

    private static JsonObject invoices(PortalServer.Call c) {
        String coll = INVOICE_COLL.get(s(c.body, "type").toLowerCase());
        if (coll == null) return fail("Unknown invoice type " + s(c.body, "type"));
        String q = s(c.body, "searchText").trim().toLowerCase();
        boolean search = isTrue(c.body, "searchByInvoice") && !q.isEmpty();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject inv : mine(c, coll)) {
            boolean hit = s(inv, "parcelId").toLowerCase().contains(q);
            for (JsonElement d : arr(inv, "data")) hit |= s(d.getAsJsonObject(), "invoiceNo").toLowerCase().contains(q);
            if (!search || hit) out.add(inv);
        }
        out.sort((a, b) -> s(b, "createdAt").compareTo(s(a, "createdAt")));
        if (out.isEmpty()) return fail(search ? "No invoice found for " + s(c.body, "searchText") : "You have no invoices yet");
        return ok("Invoices", "data", toArray(out));
    }

    private static JsonObject deleteInvoice(PortalServer.Call c) {
        String coll = INVOICE_COLL.get(s(c.body, "type").toLowerCase());
        if (coll == null) return fail("Unknown invoice type " + s(c.body, "type"));
        JsonObject inv = mineBy(c, coll, "_id", any(c.body, "id", "_id"));
        if (inv == null) return fail("Invoice not found");
        c.st.remove(coll, inv);
        return ok("Invoice deleted successfully");
    }
}
