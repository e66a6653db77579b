// Stand-in for the shipping portal's backend: wallet, payment orders and their verification.
package portal;

import com.google.gson.JsonObject;

import static portal.PortalServer.*;

/**
 * The wallet only records: orders (walletOrders) and what each verification posted. No balance
 * changes, because the payment providers are outside.
 */
final class WalletApi {
    private WalletApi() {
    }

    static void register(PortalServer p) {
        p.route("authentication/getuserWallet", true, WalletApi::wallet);
        p.route("authentication/createrazorpayorder", true, WalletApi::createOrder);
        p.route("authentication/verifyPayment", true, WalletApi::verify);
    }

    private static JsonObject wallet(PortalServer.Call c) {
        JsonObject w = obj(c.user, "wallet");
        if (!w.has("currentBalance")) w.addProperty("currentBalance", "0");
        w.addProperty("userId", s(c.user, "_id"));
        JsonObject r = ok("Wallet", "data", w);
        JsonObject sub = obj(c.user, "subscription");
        obj(sub, "subscription");
        r.add("subscription", sub);
        return r;
    }

    private static JsonObject createOrder(PortalServer.Call c) {
        double amount;
        try {
            amount = Double.parseDouble(s(c.body, "amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) return fail("Please enter payable amount");
        String pg = s(c.body, "pg");
        boolean bank = pg.equalsIgnoreCase("bankTransfer");
        if (bank && (s(c.body, "trxnId").isEmpty() || s(c.body, "trxnDate").isEmpty() || s(c.body, "paymentMode").isEmpty()))
            return fail("Please enter transaction id, date and payment mode");
        JsonObject order = c.body.deepCopy();
        order.addProperty("owner", c.userName());
        order.addProperty("id", "order_" + c.st.newId().substring(12));
        order.addProperty("amount", Math.round(amount * 100));
        order.addProperty("currency", "INR");
        order.addProperty("status", bank ? "pending verification" : "created");
        order.addProperty("createdAt", nowIso());
        c.st.add("walletOrders", order);
        JsonObject r = ok(bank ? "Payment details submitted. Your wallet will be updated after verification." : "Order created", "orderData", order);
        r.addProperty("key_id", s(c.st.settings(), "paymentKeyId"));
        return r;
    }

    private static JsonObject verify(PortalServer.Call c) {
        JsonObject payu = c.body.has("payuRes") && c.body.get("payuRes").isJsonObject() ? c.body.getAsJsonObject("payuRes") : null;
        String orderId = payu != null ? s(payu, "txnid") : s(c.body, "razorpay_order_id");
        String paymentId = payu != null ? any(payu, "payuMoneyId", "mihpayid") : s(c.body, "razorpay_payment_id");
        JsonObject order = mineBy(c, "walletOrders", "id", orderId);
        if (order == null) return fail("No payment order " + orderId + " found");
        if (paymentId.isEmpty()) return fail("Payment id is missing");
        JsonObject v = c.body.deepCopy();
        v.addProperty("at", nowIso());
        arr(order, "verifications").add(v);
        order.addProperty("status", "payment recorded");
        order.addProperty("paymentId", paymentId);
        JsonObject d = new JsonObject();
        d.addProperty("id", paymentId);
        d.addProperty("order_id", orderId);
        d.add("amount", order.get("amount"));
        d.add("actualAmount", order.get("amount"));
        return ok("Payment recorded", "orderData", d);
    }
}
