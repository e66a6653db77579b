// Stand-in for the shipping portal's backend: login, passwords, OTPs, registration and the profile.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;

import static portal.PortalServer.*;

/** authentication/* endpoints (and the lookups of order/ that belong to the profile). */
final class AuthApi {
    private AuthApi() {
    }

    /** Fields of a user that the profile update may change. */
    private static final Set<String> FIXED = Set.of("_id", "userName", "userType", "password", "ieCode", "owner", "wallet", "subscription");

    static void register(PortalServer p) {
        p.route("authentication/login", false, AuthApi::login);
        p.route("authentication/resetpassword", false, AuthApi::resetPassword);
        p.route("authentication/resetPasswordbyApp", false, AuthApi::resetPasswordByApp);
        p.route("authentication/checkIeCode/", false, AuthApi::checkIeCode);
        p.route("authentication/sendotp", false, AuthApi::sendOtp);
        p.route("authentication/verifyotp", false, AuthApi::verifyOtp);
        p.route("authentication/register", false, AuthApi::registerUser);
        p.route("statecitypincode", false, AuthApi::stateTable);
        p.route("authentication/getprofile", true, c -> ok("Profile", "data", profile(c.user)));
        p.route("authentication/getlogo", true, c -> s(c.user, "logo").isEmpty() ? ok("No logo uploaded yet") : ok("Logo", "data", str(s(c.user, "logo"))));
        p.route("authentication/updateLogo", true, AuthApi::updateLogo);
        p.route("authentication/updateProfile", true, AuthApi::updateProfile);
        p.route("authentication/changePassword", true, AuthApi::changePassword);
        p.route("authentication/verifyPassword", true, c -> s(c.body, "password").equals(s(c.user, "password")) ? ok("Password verified") : fail("Incorrect password"));
        p.route("authentication/sendotpformobileupdate", true, AuthApi::sendUpdateOtp);
        p.route("authentication/verifyotpforupdate", true, AuthApi::verifyUpdateOtp);
        p.route("authentication/getsignatoryimage", true, AuthApi::signatoryImage);
        p.route("authentication/updatesignatory", true, AuthApi::updateSignatory);
        p.route("authentication/deleteSignatory", true, AuthApi::deleteSignatory);
        p.route("authentication/addremoveserviceProvider", true, AuthApi::serviceProvider);
        p.route("authentication/addalternateAddress", true, AuthApi::address);
        p.route("authentication/updateBnpl", true, AuthApi::bnpl);
        p.route("authentication/getallnews", true, AuthApi::news);
        p.route("authentication/getmyclients", true, AuthApi::clients);
        p.route("authentication/getchaList", true, c -> ok("Agents", "users", toArray(c.st.where("users", u -> "12".equals(s(u, "userType"))).stream().map(AuthApi::summary).toList())));
        p.route("fetchDoc", true, AuthApi::fetchDoc);
        p.route("order/getAdDetails", true, AuthApi::adDetails);
        p.route("order/updateAdDetails", true, AuthApi::updateAd);
        p.route("order/deleteAdDetails", true, AuthApi::deleteAd);
        p.route("order/getRbiTemplates", true, c -> c.user.has("rbiTemplate") ? ok("RBI template", "data", c.user.get("rbiTemplate")) : ok("No RBI template saved yet"));
        p.route("order/createRbiTemplate", true, AuthApi::saveRbi);
    }

    /** The user whose login id (userName, IEC, CHA licence or user code) this is, of a type the login allows. */
    static JsonObject byLogin(Store st, String id, String type) {
        for (JsonObject u : st.list("users")) {
            boolean idOk = !id.isEmpty() && (id.equalsIgnoreCase(s(u, "userName")) || id.equalsIgnoreCase(s(u, "ieCode"))
                    || id.equalsIgnoreCase(s(u, "chaNo")) || id.equalsIgnoreCase(s(u, "licenseNo")));
            // the app offers two toggles: exporter ("1") and CHA / user code ("2"), which pickup agents ("12") use too
            boolean typeOk = type.isEmpty() || type.equals(s(u, "userType")) || (type.equals("2") && s(u, "userType").equals("12"));
            if (idOk && typeOk) return u;
        }
        return null;
    }

    private static JsonObject login(PortalServer.Call c) throws Exception {
        String id = s(c.body, "userName").trim(), pass = s(c.body, "password");
        if (id.isEmpty() || pass.isEmpty()) return fail("Please enter your login id and password");
        JsonObject u = byLogin(c.st, id, s(c.body, "userType"));
        if (u == null) return fail("No account found for " + id + " with this user type");
        if (!pass.equals(s(u, "password"))) return fail("Invalid password");
        if ("false".equalsIgnoreCase(s(u, "isActive"))) return fail("Your account is not active yet");
        JsonObject r = ok("Login successful");
        r.addProperty("token", c.srv.tokenFor(u));
        return r;
    }

    private static JsonObject resetPassword(PortalServer.Call c) {
        JsonObject u = byLogin(c.st, s(c.body, "userName").trim(), s(c.body, "userType"));
        if (u == null) return fail("No account found for this login id");
        makeOtp(c, s(u, "userName"), "reset", s(u, "mobile"));
        return ok("OTP sent to your registered mobile number and email");
    }

    private static JsonObject resetPasswordByApp(PortalServer.Call c) {
        JsonObject u = byLogin(c.st, s(c.body, "userName").trim(), "");
        if (u == null) return fail("No account found for this login id");
        if (s(c.body, "password").isEmpty()) return fail("Please enter a new password");
        if (useOtp(c, s(u, "userName"), "reset", s(c.body, "otp")) == null) return fail("Invalid OTP");
        u.addProperty("password", s(c.body, "password"));
        return ok("Password changed successfully. Please login with your new password");
    }

    private static JsonObject checkIeCode(PortalServer.Call c) {
        String ie = c.rest.replace("/", "").trim();
        if (!ie.matches("[A-Za-z0-9]{10}")) return fail("Please enter a valid 10-character Importer/Exporter Code");
        return byLogin(c.st, ie, "") != null ? fail("This Importer/Exporter Code is already registered") : ok("Importer/Exporter Code is available");
    }

    private static JsonObject sendOtp(PortalServer.Call c) {
        String ie = s(c.body, "ieCode"), mobile = s(c.body, "mobile"), email = s(c.body, "email");
        if (ie.isEmpty()) return fail("Please check your Importer/Exporter Code first");
        if (!mobile.matches("[6-9]\\d{9}")) return fail("Please enter a valid mobile number");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Please enter a valid email");
        if (c.st.find("users", "mobile", mobile) != null) return fail("This mobile number is already registered");
        if (c.st.find("users", "email", email) != null) return fail("This email is already registered");
        makeOtp(c, ie, "register", mobile);
        return ok("OTP sent to " + mobile);
    }

    private static JsonObject verifyOtp(PortalServer.Call c) {
        String ie = s(c.body, "ieCode");
        JsonObject o = useOtp(c, ie, "register", s(c.body, "otp"));
        if (o == null) return fail("Invalid OTP");
        o.addProperty("purpose", "registerVerified");
        c.st.add("otps", o);
        return ok("OTP verified");
    }

    private static JsonObject registerUser(PortalServer.Call c) {
        JsonObject b = c.body;
        String ie = s(b, "ieCode");
        if (c.st.where("otps", o -> s(o, "user").equalsIgnoreCase(ie) && s(o, "purpose").equals("registerVerified")).isEmpty())
            return fail("Please verify your mobile number with the OTP first");
        if (byLogin(c.st, ie, "") != null) return fail("This Importer/Exporter Code is already registered");
        if (s(b, "name").isEmpty()) return fail("Please enter your name");
        if (s(b, "password").length() < 8) return fail("Password must have at least 8 characters");
        c.st.where("otps", o -> s(o, "user").equalsIgnoreCase(ie)).forEach(o -> c.st.remove("otps", o));
        JsonObject u = new JsonObject();
        u.addProperty("userName", ie);
        for (String k : new String[]{"ieCode", "name", "email", "mobile", "password"}) u.addProperty(k, s(b, k));
        u.addProperty("userType", s(b, "userType").isEmpty() ? "1" : s(b, "userType"));
        u.addProperty("isActive", "true");
        u.addProperty("createdAt", nowIso());
        c.st.add("users", u);
        return ok("Registration successful. Please login with your Importer/Exporter Code");
    }

    private static JsonObject stateTable(PortalServer.Call c) {
        JsonElement t = c.st.get("stateCityPin");
        if (t == null || !t.isJsonObject()) return fail("The state/city/pincode table is not available");
        JsonObject r = ok("States, cities and pincodes");
        for (Map.Entry<String, JsonElement> e : t.getAsJsonObject().entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    /** The user as getprofile shows it (ProfileDetails): no password, wallet or templates. */
    static JsonObject profile(JsonObject u) {
        JsonObject d = u.deepCopy();
        for (String k : new String[]{"password", "wallet", "rbiTemplate"}) d.remove(k);
        // ProfileDetails holds the plan itself, MyAccount the plan with its wrapper
        if (u.has("subscription") && u.get("subscription").isJsonObject()) d.add("subscription", obj(u.getAsJsonObject("subscription"), "subscription"));
        return d;
    }

    /** A user as others see it: id, name and codes. */
    static JsonObject summary(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"_id", "name", "businessName", "ieCode", "email", "mobile", "city", "state", "userType"})
            if (u.has(k)) o.add(k, u.get(k));
        o.addProperty("chaNo", any(u, "chaNo", "userName"));
        return o;
    }

    private static JsonObject updateLogo(PortalServer.Call c) {
        String logo = s(c.body, "logo");
        if (!logo.startsWith("data:image") || !logo.contains("base64,")) return fail("Please choose an image");
        c.user.addProperty("logo", logo);
        return ok("Logo updated successfully");
    }

    private static JsonObject updateProfile(PortalServer.Call c) {
        JsonObject d = c.body.has("data") && c.body.get("data").isJsonObject() ? c.body.getAsJsonObject("data") : c.body;
        int n = 0;
        for (Map.Entry<String, JsonElement> e : d.entrySet())
            if (!FIXED.contains(e.getKey()) && !e.getValue().isJsonNull()) {
                c.user.add(e.getKey(), e.getValue());
                n++;
            }
        return n == 0 ? fail("Nothing to update") : ok("Profile updated successfully");
    }

    private static JsonObject changePassword(PortalServer.Call c) {
        String old = any(c.body, "oldPassword", "oldPass"), neu = any(c.body, "newPassword", "newPass");
        if (!old.equals(s(c.user, "password"))) return fail("Old password is incorrect");
        if (neu.length() < 8) return fail("Password must be greater than 7 digits");
        if (neu.equals(old)) return fail("New password must differ from the old one");
        c.user.addProperty("password", neu);
        return ok("Password changed successfully. Please login again");
    }

    private static JsonObject sendUpdateOtp(PortalServer.Call c) {
        String mobile = s(c.body, "mobile"), email = s(c.body, "email");
        String target = !mobile.isEmpty() ? mobile : email;
        if (target.isEmpty()) return fail("Please enter the new mobile number or email");
        if (!mobile.isEmpty() && !mobile.matches("[6-9]\\d{9}")) return fail("Please enter a valid mobile number");
        if (mobile.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Please enter a valid email");
        String field = mobile.isEmpty() ? "email" : "mobile";
        if (target.equalsIgnoreCase(s(c.user, field))) return fail("New " + field + " and old " + field + " cannot be same");
        JsonObject other = c.st.find("users", field, target);
        if (other != null && other != c.user) return fail("This " + field + " is already registered");
        makeOtp(c, c.userName(), "update", target);
        return ok("OTP sent to " + target);
    }

    private static JsonObject verifyUpdateOtp(PortalServer.Call c) {
        String target = s(c.body, "emailMobile");
        JsonObject o = c.st.where("otps", x -> s(x, "user").equalsIgnoreCase(c.userName()) && s(x, "purpose").equals("update")).stream().findFirst().orElse(null);
        if (o == null || !s(o, "target").equalsIgnoreCase(target) && !target.isEmpty()) return fail("Please ask for a new OTP");
        if (useOtp(c, c.userName(), "update", s(c.body, "otp")) == null) return fail("Invalid OTP");
        String field = s(o, "target").contains("@") ? "email" : "mobile";
        c.user.addProperty(field.equals("email") ? "lastEmail" : "lastMobile", s(c.user, field));
        c.user.addProperty(field, s(o, "target"));
        return ok(field.equals("email") ? "Email updated successfully" : "Mobile number updated successfully");
    }

    static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) if (e.isJsonObject() && !id.isEmpty() && id.equals(s(e.getAsJsonObject(), "_id"))) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject signatoryImage(PortalServer.Call c) {
        JsonObject f = DocApi.file(c, s(c.body, "img"));
        return f == null ? fail("Signature image not found") : ok("Signature image", "data", f.get("data"));
    }

    private static JsonObject updateSignatory(PortalServer.Call c) {
        String name = s(c.body, "name").trim(), desig = s(c.body, "designation").trim(), img = s(c.body, "img");
        if (name.isEmpty() || desig.isEmpty()) return fail("Please enter signatory name and designation");
        JsonArray list = arr(c.user, "authSignatory");
        JsonObject sig;
        if (isTrue(c.body, "isEdit")) {
            sig = byId(list, s(c.body, "id"));
            if (sig == null) return fail("Signatory not found");
        } else {
            if (!img.contains("base64,")) return fail("Please add the signature image");
            sig = new JsonObject();
            sig.addProperty("_id", c.st.newId());
            sig.addProperty("date", nowIso());
            list.add(sig);
        }
        if (img.contains("base64,")) sig.addProperty("file", DocApi.saveFile(c, "sign_" + s(sig, "_id"), img));
        sig.addProperty("name", name);
        sig.addProperty("designation", desig);
        return ok(isTrue(c.body, "isEdit") ? "Signatory updated successfully" : "Signatory added successfully");
    }

    private static JsonObject deleteSignatory(PortalServer.Call c) {
        JsonObject sig = byId(arr(c.user, "authSignatory"), any(c.body, "id", "_id"));
        if (sig == null) return fail("Signatory not found");
        arr(c.user, "authSignatory").remove(sig);
        return ok("Signatory deleted successfully");
    }

    private static JsonObject serviceProvider(PortalServer.Call c) {
        JsonArray list = arr(c.user, "serviceProviders");
        if (s(c.body, "action").equalsIgnoreCase("remove")) {
            for (JsonElement e : list)
                if (s(e.getAsJsonObject(), "code").equalsIgnoreCase(s(c.body, "code"))) {
                    list.remove(e);
                    return ok("Service provider removed successfully");
                }
            return fail("Service provider not found");
        }
        String code = s(c.body, "userCode").trim();
        JsonObject sp = byLogin(c.st, code, "2");
        if (sp == null) return fail("No service provider found with user code " + code);
        String spCode = any(sp, "chaNo", "userName");
        for (JsonElement e : list) if (s(e.getAsJsonObject(), "code").equalsIgnoreCase(spCode)) return fail("This service provider is already added");
        JsonObject o = new JsonObject();
        o.addProperty("_id", c.st.newId());
        o.addProperty("name", s(sp, "name"));
        o.addProperty("code", spCode);
        list.add(o);
        return ok("Service provider added successfully");
    }

    private static JsonObject address(PortalServer.Call c) {
        JsonObject b = c.body;
        if (s(b, "address").trim().length() < 3) return fail("Please enter the address");
        if (s(b, "state").isEmpty() || s(b, "city").isEmpty()) return fail("Please select state and city");
        if (!s(b, "pincode").matches("\\d{6}")) return fail("PIN Code must be of 6 digits");
        JsonArray list = arr(c.user, "alternateAddress");
        boolean edit = isTrue(b, "isEdit");
        JsonObject a = edit ? byId(list, s(b, "id")) : new JsonObject();
        if (a == null) return fail("Address not found");
        if (!edit) {
            a.addProperty("_id", c.st.newId());
            list.add(a);
        }
        for (String k : new String[]{"address", "city", "state", "pincode"}) a.addProperty(k, s(b, k));
        boolean ship = isTrue(b, "forShipLabel");
        if (ship) for (JsonElement e : list) e.getAsJsonObject().addProperty("forShipLabel", "false");
        a.addProperty("forShipLabel", ship ? "true" : "false");
        return ok(edit ? "Address updated successfully" : "Address added successfully");
    }

    private static JsonObject bnpl(PortalServer.Call c) {
        JsonObject b = c.body;
        if (s(b, "account").isEmpty() || s(b, "holder").isEmpty() || s(b, "type").isEmpty() || s(b, "fpo").isEmpty())
            return fail("Please enter account no., holder, account type and FPO");
        JsonArray list = arr(c.user, "bnpl");
        JsonObject a = byId(list, s(b, "_id"));
        boolean edit = a != null;
        if (!edit) {
            if (!s(b, "_id").isEmpty() && !isTrue(b, "isNew")) return fail("BNPL account not found");
            a = new JsonObject();
            a.addProperty("_id", c.st.newId());
            list.add(a);
        }
        for (String k : new String[]{"account", "type", "holder", "fpo"}) a.addProperty(k, s(b, k));
        return ok(edit ? "BNPL details updated successfully" : "BNPL account added successfully");
    }

    private static JsonObject news(PortalServer.Call c) {
        var list = c.st.where("notifications", n -> !"false".equalsIgnoreCase(s(n, "isActive"))
                && (s(n, "owner").isEmpty() || s(n, "owner").equalsIgnoreCase(c.userName())));
        list.sort((a, b) -> s(b, "date").compareTo(s(a, "date")));
        return ok(list.isEmpty() ? "No notifications" : "Notifications", "data", toArray(list));
    }

    private static JsonObject clients(PortalServer.Call c) {
        String me = any(c.user, "chaNo", "userName");
        var list = c.st.where("users", u -> {
            for (JsonElement e : arr(u, "serviceProviders")) if (s(e.getAsJsonObject(), "code").equalsIgnoreCase(me)) return true;
            return false;
        });
        if (list.isEmpty()) return ok("You have no clients yet");
        return ok("Clients", "data", slice(list.stream().map(AuthApi::summary).toList(), page(c.body)));
    }

    private static JsonObject fetchDoc(PortalServer.Call c) {
        JsonObject doc = c.body.has("doc") && c.body.get("doc").isJsonObject() ? c.body.getAsJsonObject("doc") : null;
        if (doc == null || s(doc, "uri").isEmpty()) return fail("No document to fetch");
        JsonObject rec = doc.deepCopy();
        rec.addProperty("owner", c.userName());
        rec.addProperty("clientId", s(c.body, "clientId"));
        rec.addProperty("fetchedAt", nowIso());
        c.st.add("digiDocs", rec);
        return ok(s(doc, "name") + " fetched from DigiLocker successfully");
    }

    private static JsonObject adDetails(PortalServer.Call c) {
        JsonObject d = new JsonObject();
        d.addProperty("_id", s(c.user, "_id"));
        d.add("adDetails", arr(c.user, "adDetails"));
        return ok("AD details", "data", d);
    }

    private static JsonObject updateAd(PortalServer.Call c) {
        JsonObject ad = holder(c.body, "adCode");
        if (ad == null || s(ad, "adCode").isEmpty() || s(ad, "adName").isEmpty() || s(ad, "adAddress").isEmpty())
            return fail("Please enter AD code, name and address");
        JsonArray list = arr(c.user, "adDetails");
        for (JsonElement e : list)
            if (s(e.getAsJsonObject(), "adCode").equalsIgnoreCase(s(ad, "adCode"))) {
                e.getAsJsonObject().addProperty("adName", s(ad, "adName"));
                e.getAsJsonObject().addProperty("adAddress", s(ad, "adAddress"));
                return ok("AD details updated successfully");
            }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"adCode", "adName", "adAddress"}) o.addProperty(k, s(ad, k));
        list.add(o);
        return ok("AD details added successfully");
    }

    private static JsonObject deleteAd(PortalServer.Call c) {
        JsonArray list = arr(c.user, "adDetails");
        for (JsonElement e : list)
            if (s(e.getAsJsonObject(), "adCode").equalsIgnoreCase(s(c.body, "adCode"))) {
                if (list.size() == 1) return fail("Min. 1 AD Details required.");
                list.remove(e);
                return ok("AD details deleted successfully");
            }
        return fail("AD code " + s(c.body, "adCode") + " not found");
    }

    private static JsonObject saveRbi(PortalServer.Call c) {
        if (s(c.body, "rbiApprovalNo").isEmpty() || s(c.body, "rbiApprovalDate").isEmpty()) return fail("Please enter RBI approval no. and date");
        JsonObject t = c.body.deepCopy();
        t.remove("isEdit");
        t.remove("id");
        String id = c.user.has("rbiTemplate") ? s(obj(c.user, "rbiTemplate"), "_id") : c.st.newId();
        t.addProperty("_id", id);
        c.user.add("rbiTemplate", t);
        return ok("RBI EDF template saved successfully");
    }
}
