// Stand-in for the shipping portal's backend: pickup requests, their statuses, agents and receipts.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static portal.PortalServer.*;

/**
 * pickups: one record per docket (tempSBill), owner = the exporter, pickupByUser = the agent's user
 * code. Lists by pickupType: pending ("Pickup Request Pending", "Pending for Agent Confirmation",
 * "Pickup Confirmed"), ongoing ("In Transit", "Arrived for Pickup"), completed ("Pickup Done",
 * "Arrived at Hub", "Departed from Hub", "Arrived at FPO", and "Booking Completed" of the day),
 * bookingCompleted ("Booking Completed", any day).
 * filter "nextDay" keeps tomorrow's pickups (IST), "" those due today or earlier.
 * enableDays: the next settings.pickupDaysAhead days (default 7), Sundays left out.
 */
final class PickupApi {
    private PickupApi() {
    }

    static final List<String> PENDING = List.of("Pickup Request Pending", "Pending for Agent Confirmation", "Pickup Confirmed"),
            ONGOING = List.of("In Transit", "Arrived for Pickup"),
            COMPLETED = List.of("Pickup Done", "Arrived at Hub", "Departed from Hub", "Arrived at FPO"),
            BOOKED = List.of("Booking Completed"),
            COMPLETED_OR_BOOKED = List.of("Pickup Done", "Arrived at Hub", "Departed from Hub", "Arrived at FPO", "Booking Completed");

    static void register(PortalServer p) {
        p.route("order/getPickupRequestsbyType", true, PickupApi::byType);
        p.route("order/getallpickuprequestscount", true, c -> ok("Pickup requests", "data", count(pickups(c).size())));
        p.route("order/getallpickuprequests", true, PickupApi::all);
        p.route("lookup/updatepickupstatus", true, PickupApi::updateStatus);
        p.route("lookup/updatemultiplepickup", true, PickupApi::updateMany);
        p.route("order/requestPickup", true, PickupApi::request);
        p.route("authentication/uploadreceipts", true, PickupApi::receipt);
    }

    /** The caller's pickups: the exporter's own, or those assigned to the agent. */
    static List<JsonObject> pickups(PortalServer.Call c) {
        String me = c.userName(), code = any(c.user, "chaNo", "userName");
        return c.st.where("pickups", o -> !me.isEmpty() && (me.equalsIgnoreCase(s(o, "owner")) || code.equalsIgnoreCase(s(o, "pickupByUser"))));
    }

    static JsonObject pickup(PortalServer.Call c, String docket) {
        for (JsonObject o : pickups(c)) if (!docket.isEmpty() && docket.equalsIgnoreCase(s(o, "tempSBill"))) return o;
        return null;
    }

    private static JsonArray enableDays(PortalServer.Call c) {
        int n = (int) ParcelApi.num(s(c.st.settings(), "pickupDaysAhead"), 7);
        JsonArray days = new JsonArray();
        for (LocalDate d = today(); days.size() < n; d = d.plusDays(1)) {
            if (d.getDayOfWeek() == DayOfWeek.SUNDAY) continue;
            JsonObject o = new JsonObject();
            o.addProperty("day", d.getDayOfMonth());
            o.addProperty("month", d.getMonthValue());
            o.addProperty("year", d.getYear());
            days.add(o);
        }
        return days;
    }

    private static JsonObject byType(PortalServer.Call c) {
        String type = s(c.body, "pickupType");
        List<String> st = switch (type) {
            case "pending" -> PENDING;
            case "ongoing" -> ONGOING;
            case "completed" -> COMPLETED_OR_BOOKED;
            case "bookingCompleted" -> BOOKED;
            default -> null;
        };
        if (st == null) return fail("Unknown pickup type " + type);
        boolean next = s(c.body, "filter").equalsIgnoreCase("nextDay");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : pickups(c)) {
            if (!st.contains(s(o, "pickupStatus"))) continue;
            LocalDate d = day(s(o, "pickupDate")), want = next ? today().plusDays(1) : today();
            // the day's list: tomorrow's only, or today's with what is left over from earlier days (finished bookings: that day's only)
            if (st != BOOKED && (next || BOOKED.contains(s(o, "pickupStatus")) ? !want.equals(d) : d != null && d.isAfter(want))) continue;
            out.add(o);
        }
        out.sort((a, b) -> s(a, "pickupDate").compareTo(s(b, "pickupDate")));
        JsonObject r = ok(out.isEmpty() ? "No pickups" : "Pickups", "data", toArray(out));
        r.add("enableDays", enableDays(c));
        return r;
    }

    private static JsonObject all(PortalServer.Call c) {
        List<JsonObject> list = pickups(c);
        if (!s(c.body, "type").equalsIgnoreCase("download")) {
            list.sort((a, b) -> s(b, "createdAt").compareTo(s(a, "createdAt")));
            JsonObject r = ok("Pickup requests", "data", slice(list, page(c.body)));
            r.add("enableDays", enableDays(c));
            return r;
        }
        JsonObject d = obj(obj(c.body, "pickupDate"), "date");
        LocalDate want;
        try {
            want = LocalDate.of((int) ParcelApi.num(s(d, "year"), 0), (int) ParcelApi.num(s(d, "month"), 0), (int) ParcelApi.num(s(d, "day"), 0));
        } catch (Exception e) {
            return fail("Please select date");
        }
        StringBuilder html = new StringBuilder("<html><body><h3>Pickup summary for " + want + "</h3><table border=\"1\">"
                + "<tr><th>Docket No</th><th>Exporter</th><th>Mobile</th><th>Address</th><th>Parcels</th><th>Status</th><th>Agent</th></tr>");
        int n = 0;
        for (JsonObject o : list) {
            if (!want.equals(day(s(o, "pickupDate")))) continue;
            JsonObject ex = obj(o, "exporterDetails"), pa = isTrue(o, "isDiffPickupAdd") ? obj(o, "pickupAddress") : ex;
            html.append("<tr><td>").append(s(o, "tempSBill")).append("</td><td>").append(s(ex, "name")).append("</td><td>").append(s(ex, "mobile"))
                    .append("</td><td>").append(s(pa, "address")).append(" ").append(any(pa, "pincode", "pin")).append("</td><td>").append(arr(o, "boxIds").size())
                    .append("</td><td>").append(s(o, "pickupStatus")).append("</td><td>").append(s(o, "pickupByName")).append("</td></tr>");
            n++;
        }
        if (n == 0) return fail("No pickups found on " + want);
        return ok(n + " pickups on " + want, "data", str(html.append("</table></body></html>").toString()));
    }

    static final List<String> STATUSES = new ArrayList<>();

    static {
        STATUSES.addAll(PENDING);
        STATUSES.addAll(ONGOING);
        STATUSES.addAll(COMPLETED);
        STATUSES.addAll(BOOKED);
    }

    private static String setStatus(PortalServer.Call c, JsonObject o, String status) {
        if (STATUSES.stream().noneMatch(status::equalsIgnoreCase)) return "Unknown pickup status " + status;
        if (s(o, "pickupStatus").equalsIgnoreCase("Booking Completed")) return "Booking of docket " + s(o, "tempSBill") + " is already completed";
        String exact = STATUSES.stream().filter(status::equalsIgnoreCase).findFirst().orElse(status);
        o.addProperty("pickupStatus", exact);
        o.addProperty("updatedAt", nowIso());
        o.addProperty("lastUpdatedBy", c.userName());
        JsonObject h = new JsonObject();
        h.addProperty("status", exact);
        h.addProperty("by", c.userName());
        h.addProperty("at", nowIso());
        arr(o, "statusHistory").add(h);
        return null;
    }

    private static JsonObject updateStatus(PortalServer.Call c) {
        JsonObject o = pickup(c, s(c.body, "tempSBill"));
        if (o == null) return fail("Docket " + s(c.body, "tempSBill") + " not found");
        String err = setStatus(c, o, s(c.body, "status"));
        if (err != null) return fail(err);
        JsonObject list = holder(c.body, "remarks");
        if (list != null) o.add("checklist", list.deepCopy());
        return ok("Pickup status updated to " + s(o, "pickupStatus"));
    }

    private static JsonObject updateMany(PortalServer.Call c) {
        List<String> dockets = texts(c.body, "docketNo");
        if (dockets.isEmpty()) return fail("Please select checkbox's to complete booking.");
        List<JsonObject> found = new ArrayList<>();
        for (String d : dockets) {
            JsonObject o = pickup(c, d);
            if (o == null) return fail("Docket " + d + " not found");
            found.add(o);
        }
        if (STATUSES.stream().noneMatch(s(c.body, "status")::equalsIgnoreCase)) return fail("Unknown pickup status " + s(c.body, "status"));
        // the app sends every docket of the day's list: finished bookings among them stay as they are
        found.removeIf(o -> BOOKED.contains(s(o, "pickupStatus")));
        for (JsonObject o : found) setStatus(c, o, s(c.body, "status"));
        return ok(found.size() + " pickups updated to " + s(c.body, "status"));
    }

    private static JsonObject request(PortalServer.Call c) {
        String type = s(c.body, "type"), docket = s(c.body, "tempSBill");
        JsonObject o = pickup(c, docket);
        if (!type.equalsIgnoreCase("pickup") && !type.isEmpty() && o == null) return fail("Docket " + docket + " not found");
        switch (type) {
            case "decline" -> {
                setStatus(c, o, "Pickup Request Pending");
                o.addProperty("pickupByUser", "");
                o.addProperty("pickupByName", "");
                o.addProperty("declinedBy", c.userName());
                return ok("Pickup request of " + docket + " declined");
            }
            case "slot" -> {
                JsonObject d = obj(c.body, "pickupDate");
                LocalDate day;
                try {
                    day = LocalDate.of((int) ParcelApi.num(s(d, "year"), 0), (int) ParcelApi.num(s(d, "month"), 0), (int) ParcelApi.num(s(d, "day"), 0));
                } catch (Exception e) {
                    return fail("Please select scheduled pickup date");
                }
                if (day.isBefore(today())) return fail("Pickup date cannot be in the past");
                o.addProperty("pickupDate", day.minusDays(1) + "T18:30:00.000Z"); // midnight IST
                o.addProperty("isConfirm", "true");
                setStatus(c, o, "Pickup Confirmed");
                return ok("Pickup of " + docket + " confirmed for " + day);
            }
            case "reAssign" -> {
                JsonObject agent = AuthApi.byLogin(c.st, s(c.body, "assignedTo"), "12");
                if (agent == null) return fail("Please select an Agent");
                o.addProperty("pickupByUser", any(agent, "chaNo", "userName"));
                o.addProperty("pickupByName", s(agent, "name"));
                setStatus(c, o, "Pending for Agent Confirmation");
                return ok("Agent reassigned successfully");
            }
            case "pickupDone" -> {
                String err = setStatus(c, o, "Pickup Done");
                return err != null ? fail(err) : ok("Pickup of " + docket + " done");
            }
            default -> {
                return requestNew(c, o, docket);
            }
        }
    }

    /** An exporter asks for a pickup of a docket by an agent. */
    private static JsonObject requestNew(PortalServer.Call c, JsonObject o, String docket) {
        JsonObject pbe = mineBy(c, "pbes", "tempSBill", docket);
        if (pbe == null) return fail("Docket " + docket + " not found");
        if (o != null && !s(o, "pickupStatus").equalsIgnoreCase("Pickup Request Pending")) return fail("Pickup of " + docket + " is already requested");
        JsonObject agent = AuthApi.byLogin(c.st, s(c.body, "agentCode"), "12");
        if (agent == null) return fail("Please select a pickup agent");
        if (o == null) {
            o = new JsonObject();
            o.addProperty("owner", c.userName());
            o.addProperty("tempSBill", docket);
            o.addProperty("pickupId", "PK" + c.st.newId().substring(18));
            o.addProperty("createdAt", nowIso());
            o.add("boxIds", arr(pbe, "boxIds").deepCopy());
            o.add("shippingBillDetails", obj(pbe, "shippingBillDetails").deepCopy());
            o.add("receipts", new JsonArray());
            o.add("invoiceNoForAgent", new JsonArray());
            c.st.add("pickups", o);
        }
        JsonObject ex = new JsonObject();
        for (String[] m : new String[][]{{"name", "name"}, {"ieCode", "ieCode"}, {"mobile", "mobile"}, {"address", "address"}, {"pin", "pin"}})
            ex.addProperty(m[0], s(c.user, m[1]));
        o.add("exporterDetails", ex);
        JsonObject pa = obj(c.body, "pickupAddress");
        o.addProperty("isDiffPickupAdd", pa.size() > 0 ? "true" : "false");
        if (pa.size() > 0) o.add("pickupAddress", pa.deepCopy());
        o.addProperty("pickupByUser", any(agent, "chaNo", "userName"));
        o.addProperty("pickupByName", s(agent, "name"));
        o.addProperty("isBnpl", isTrue(c.body, "isBnpl") ? "true" : "false");
        o.addProperty("isPickup", "true");
        setStatus(c, o, "Pending for Agent Confirmation");
        pbe.addProperty("isPickup", "true");
        return ok("Pickup requested for docket " + docket);
    }

    private static JsonObject receipt(PortalServer.Call c) {
        JsonObject o = pickup(c, s(c.body, "tempSBill"));
        if (o == null) return fail("Docket " + s(c.body, "tempSBill") + " not found");
        String data = s(c.body, "file");
        if (!data.contains("base64,")) return fail("Please choose an image or PDF");
        JsonArray r = arr(o, "receipts");
        r.add(DocApi.saveFile(c, "receipt_" + s(o, "tempSBill") + "_" + (r.size() + 1), data));
        return ok("Receipt uploaded successfully");
    }
}
