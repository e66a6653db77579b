/*
 * Drives the My Account wallet screen, reached from the home screen's drawer, against a test
 * server holding three exporters. One has a balance and a current plan, one has no plan, and one's
 * plan has lapsed. The tests cover the balance and plan display, the refresh and the checks on the
 * add-funds form. They also cover paying through Razorpay and PayU with the fee breakdown, a phone
 * that writes decimal commas, and recording a bank transfer with its field checks. Payments are
 * verified through the walletOrders records the server stores, read with the orders helper.
 */
package com.melsato.pmb.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melsato.pmb.R;
import com.melsato.pmb.activities.MyAccount;
import com.melsato.pmb.activities.ViewParcels;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

public class WalletTest extends WalletBase {

    /**
     * paymentKeyId is the key the Razorpay checkout receives; EXP1's plan expires far ahead and
     * EXP3's has already passed, which gives the current and lapsed plan views.
     */
    static final String DATA = """
            {"settings": {"paymentKeyId": "rzp_test_key"},
             "users": [
              {"_id": "u1", "userName": "EXP1", "password": "pw1", "userType": "1", "name": "Asha Exports", "email": "a@x.example", "mobile": "9876543210",
               "wallet": {"currentBalance": "1520.50"},
               "subscription": {"subscription": {"subType": "basic", "planType": "monthly", "amount": "499", "expiresOn": "2030-12-31T00:00:00.000Z"}}},
              {"_id": "u2", "userName": "EXP2", "password": "pw2", "userType": "1", "name": "Free Exporter",
               "wallet": {"currentBalance": "0"}},
              {"_id": "u3", "userName": "EXP3", "password": "pw3", "userType": "1", "name": "Lapsed Exporter",
               "wallet": {"currentBalance": "75"},
               "subscription": {"subscription": {"subType": "pro", "planType": "yearly", "amount": "4999", "expiresOn": "2021-03-31T00:00:00.000Z"}}}
             ]}""";

    /** Logs in, opens the home screen and goes to My Account from its drawer, as a user does. */
    private MyAccount openWallet(String user, String pass) throws Exception {
        // The balance is filled in after the server answers, so a non-empty balance text is taken
        // as the sign that the screen has loaded.
        loggedInAs(user, pass, "1");
        ViewParcels home = start(ViewParcels.class);
        tap(home, R.id.layout_myAccount);
        MyAccount wallet = (MyAccount) waitForNext(home);
        waitFor("the wallet", () -> text(wallet, R.id.txt_account_balance).length() > 0);
        return wallet;
    }

    private List<JsonObject> orders() {
        return server.store().list("walletOrders");
    }

    @Test
    public void balanceAndRenewingPlan() throws Exception {
        serve(DATA);
        MyAccount wallet = openWallet("EXP1", "pw1");
        // The stored 1520.50 is shown with a thousands separator and without the trailing zero;
        // the home screen's static balance view shows the same figure without the closing /-.
        assertEquals("₹ 1,520.5 /-", text(wallet, R.id.txt_account_balance));
        assertEquals("₹ 1,520.5", ViewParcels.txt_account_balance.getText().toString());
        // subType basic and planType monthly become BASIC PLAN and /month, the expiry is shown as
        // 31 Dec 2030, and because that date is still ahead no expiry alert appears.
        assertEquals("BASIC PLAN", text(wallet, R.id.txt_plan_type));
        assertEquals("₹ 499/month", text(wallet, R.id.txt_plan_amnt));
        assertTrue(shown(wallet, R.id.txt_renewal_date));
        assertEquals("31 Dec 2030", text(wallet, R.id.txt_plan_renews_on));
        assertTrue(!shown(wallet, R.id.img_expiry_alert));
    }

    @Test
    public void freeAndLapsedPlansAskForRenewal() throws Exception {
        serve(DATA);
        MyAccount free = openWallet("EXP2", "pw2");
        assertEquals("₹ 0 /-", text(free, R.id.txt_account_balance));
        // A user without a subscription gets the free-plan texts and the same expiry alert and
        // message as a lapsed plan.
        assertEquals("Free Plan", text(free, R.id.txt_plan_type));
        assertEquals("You have not subscribed to any paid plan.", text(free, R.id.txt_plan_amount));
        assertTrue(shown(free, R.id.img_expiry_alert));
        assertEquals("Your current plan has been expired, kindly renew for uninterrupted services.", text(free, R.id.txt_plan_renews_on));

        MyAccount lapsed = openWallet("EXP3", "pw3");
        assertEquals("PRO PLAN", text(lapsed, R.id.txt_plan_type));
        // A yearly plan shows /year, and because 2021-03-31 has passed, the renewal-date row is
        // hidden and the expired message takes its place.
        assertEquals("₹ 4999/year", text(lapsed, R.id.txt_plan_amnt));
        assertTrue(shown(lapsed, R.id.img_expiry_alert));
        assertTrue(!shown(lapsed, R.id.txt_renewal_date));
        assertEquals("Your current plan has been expired, kindly renew for uninterrupted services.", text(lapsed, R.id.txt_plan_renews_on));
    }

    @Test
    public void refreshShowsTheNewBalance() throws Exception {
        serve(DATA);
        MyAccount wallet = openWallet("EXP1", "pw1");
        // Changes the balance only on the server, so the new figure can only come from a reload.
        server.store().find("users", "userName", "EXP1").getAsJsonObject("wallet").addProperty("currentBalance", "2020.5");
        tap(wallet, R.id.img_refresh);
        // Refresh finishes this screen and opens a new MyAccount, which must show 2020.5 as
        // 2,020.5.
        assertTrue(wallet.isFinishing());
        MyAccount again = (MyAccount) next(wallet);
        waitFor("the new balance", () -> text(again, R.id.txt_account_balance).equals("₹ 2,020.5 /-"));
    }

    @Test
    public void payOnlineChecksTypeAndAmount() throws Exception {
        serve(DATA);
        MyAccount wallet = openWallet("EXP1", "pw1");
        tap(wallet, R.id.btn_add_funds);
        assertTrue(shown(wallet, R.id.layout_add_credits));
        type(wallet, R.id.edt_credits, "500");
        tap(wallet, R.id.btn_pay_online);
        // With an amount entered but no gateway chosen, the payment type is the first check.
        assertEquals("Please select Payment Type", toast());
        tap(wallet, R.id.radio_razor_pay);
        // An empty field and zero, written both as a whole number and with decimals, are each
        // refused.
        for (String amount : new String[]{"", "000", "0.00"}) {
            type(wallet, R.id.edt_credits, amount);
            // Clears earlier toasts so that each round reads its own message, not the identical
            // one left from the round before.
            ShadowToast.reset();
            tap(wallet, R.id.btn_pay_online);
            assertEquals("Please enter payable amount", toast());
        }
        // The current dialog has no fee breakdown, and none of the refused attempts created an
        // order.
        assertNull(dialog().findViewById(R.id.amount_added));
        assertTrue(orders().isEmpty());
    }

    @Test
    public void addFundsWithRazorpay() throws Exception {
        serve(DATA);
        MyAccount wallet = openWallet("EXP1", "pw1");
        tap(wallet, R.id.btn_add_funds);
        // The 1000 preset fills the amount field.
        tap(wallet, R.id.txt_1000rupees);
        assertEquals("1000", text(wallet, R.id.edt_credits));
        tap(wallet, R.id.radio_razor_pay);
        tap(wallet, R.id.btn_pay_online);
        Dialog fee = dialog();
        assertEquals("₹ 1,000.00", text(fee, R.id.amount_added));
        // For 1,000 the fee is 20.00 and the GST on that fee is 3.60, so the total is 1,023.60.
        assertEquals("₹ 20.00", text(fee, R.id.transaction_fee));
        assertEquals("₹ 3.60", text(fee, R.id.gst));
        assertEquals("₹ 1,023.60", text(fee, R.id.total_amount_toPay));
        // Cancelling the fee dialog leaves the form open for a second amount.
        fee.findViewById(R.id.btn_cancel_payment).performClick();
        type(wallet, R.id.edt_credits, "19.99");
        tap(wallet, R.id.btn_pay_online);
        dialog().findViewById(R.id.btn_confirm_payment).performClick();
        waitFor("the order", () -> !orders().isEmpty());
        JsonObject order = orders().get(0);
        assertEquals("razorPay", order.get("pg").getAsString());
        // The Razorpay order holds the entered 19.99 in paise, 1999, not the total that includes
        // fees; the PayU order below stores its total instead.
        assertEquals(1999, order.get("amount").getAsLong());
        assertEquals("EXP1", order.get("owner").getAsString());
        // Razorpay's checkout opens with the order; its screen is an outside service and does not run here
        Intent checkout = shadowOf(wallet).getNextStartedActivity();
        // The checkout screen is only checked to be resolvable; its options JSON must carry the
        // server's order id, the key from settings and the same amount in paise.
        assertNotNull(wallet.getPackageManager().resolveActivity(checkout, 0));
        JSONObject options = new JSONObject(checkout.getStringExtra("OPTIONS"));
        assertEquals(order.get("id").getAsString(), options.getString("order_id"));
        assertEquals("rzp_test_key", options.getString("key"));
        assertEquals(1999, options.getLong("amount"));
        // what the checkout calls back when the user has paid
        wallet.onPaymentSuccess("pay_T1");
        assertEquals("Payment successfully done! pay_T1", toast());
        waitFor("the payment details", () -> dialog().findViewById(R.id.success_transactionId) != null);
        // The payment id is written to the order, and the success dialog shows the entered amount
        // rather than the total.
        assertEquals("pay_T1", order.get("paymentId").getAsString());
        assertEquals("₹ 19.99", text(dialog(), R.id.success_amount));
        assertEquals("pay_T1", text(dialog(), R.id.success_transactionId));
    }

    @Test
    public void addFundsWithPayUUnpaidAndPaid() throws Exception {
        serve(DATA);
        MyAccount wallet = openWallet("EXP1", "pw1");
        tap(wallet, R.id.btn_add_funds);
        type(wallet, R.id.edt_credits, "155.55");
        tap(wallet, R.id.radio_pay_u);
        tap(wallet, R.id.btn_pay_online);
        // 155.55 plus a 3.11 fee and 0.56 GST gives 159.22.
        assertEquals("₹ 159.22", text(dialog(), R.id.total_amount_toPay));
        dialog().findViewById(R.id.btn_confirm_payment).performClick();
        // With the switch off, PayU reports FAILED and the order stays created, holding the total
        // in paise, 15922.
        waitFor("PayU's answer", () -> "FAILED".equals(toast()));
        JsonObject order = orders().get(0);
        assertEquals("payU", order.get("pg").getAsString());
        assertEquals(15922, order.get("amount").getAsLong());
        assertEquals("created", order.get("status").getAsString());

        // Turns on the paid outcome for the second attempt only; the finally turns it off again so
        // other tests start unpaid.
        PayUmoneyFlowManager.testPaid = true;
        try {
            tap(wallet, R.id.btn_pay_online);
            dialog().findViewById(R.id.btn_confirm_payment).performClick();
            waitFor("the payment details", () -> dialog() != null && dialog().findViewById(R.id.success_transactionId) != null);
        } finally {
            PayUmoneyFlowManager.testPaid = false;
        }
        Dialog done = dialog();
        // The second attempt creates a second order, at index 1, and that order ends as payment
        // recorded.
        JsonObject paid = orders().get(1);
        assertEquals("payment recorded", paid.get("status").getAsString());
        JsonObject payuRes = paid.getAsJsonArray("verifications").get(0).getAsJsonObject().getAsJsonObject("payuRes");
        // The verification keeps PayU's reply: its txnid is the order id and its amount is the
        // total with fees, 159.22.
        assertEquals(paid.get("id").getAsString(), payuRes.get("txnid").getAsString());
        assertEquals("success", payuRes.get("status").getAsString());
        assertEquals("159.22", payuRes.get("amount").getAsString());
        assertEquals("₹ 159.22", text(done, R.id.success_amount));
        assertEquals(paid.get("paymentId").getAsString(), text(done, R.id.success_transactionId));
        // OK on the success dialog reopens My Account.
        done.findViewById(R.id.txt_ok).performClick();
        assertTrue(next(wallet) instanceof MyAccount);
    }

    /** A phone set to a language that writes decimals with a comma: balance and fees still show. */
    @Test
    public void payOnlineOnAPhoneWritingDecimalCommas() throws Exception {
        Locale before = Locale.getDefault();
        // The German locale writes 19,99 with a comma, so the fee maths and formatting are run
        // under it; the finally restores the earlier default so later tests keep it.
        Locale.setDefault(Locale.GERMANY);
        try {
            serve(DATA);
            MyAccount wallet = openWallet("EXP1", "pw1");
            assertEquals("₹ 1,520.5 /-", text(wallet, R.id.txt_account_balance));
            tap(wallet, R.id.btn_add_funds);
            type(wallet, R.id.edt_credits, "19.99");
            tap(wallet, R.id.radio_razor_pay);
            tap(wallet, R.id.btn_pay_online);
            assertEquals("₹ 19.99", text(dialog(), R.id.amount_added));
            // 19.99 plus a 0.40 fee and 0.07 GST gives 20.46, still with a dot as the decimal sign
            // despite the locale.
            assertEquals("₹ 20.46", text(dialog(), R.id.total_amount_toPay));
        } finally {
            Locale.setDefault(before);
        }
    }

    /** Opens the bank-transfer details dialog from its row. */
    private Dialog bankDialog(MyAccount wallet) {
        // Choosing bank transfer opens the bank-details dialog and hides the pay-online button;
        // that dialog is closed before the payment-details form is opened from its row.
        tap(wallet, R.id.radio_bank_transfer);
        assertTrue(dialog().findViewById(R.id.img_cross_bank_details) != null);
        assertTrue(wallet.findViewById(R.id.btn_pay_online).getVisibility() != View.VISIBLE);
        dialog().findViewById(R.id.img_cross_bank_details).performClick();
        tap(wallet, R.id.layout_add_payment_details);
        idle();
        return dialog();
    }

    @Test
    public void recordBankTransfer() throws Exception {
        serve(DATA);
        MyAccount wallet = openWallet("EXP1", "pw1");
        Dialog d = bankDialog(wallet);
        ((EditText) d.findViewById(R.id.et_amount_paid)).setText("2500");
        ((Spinner) d.findViewById(R.id.spinner_payment_mode)).setSelection(2);
        ((EditText) d.findViewById(R.id.et_transaction_id)).setText("UTR123456");
        ((EditText) d.findViewById(R.id.et_bank_name)).setText("State Bank");
        d.findViewById(R.id.edt_transaction_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months count from zero, so 4 is May: the field shows 06-05-2024 and the order
        // stores 06/05/2024.
        picker.updateDate(2024, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("06-05-2024", ((EditText) d.findViewById(R.id.edt_transaction_date)).getText().toString());
        d.findViewById(R.id.btn_submit_payment).performClick();
        waitFor("the alert", () -> "Payment details submitted. Your wallet will be updated after verification.".equals(dialogText()));
        assertTrue(!d.isShowing());
        JsonObject order = orders().get(0);
        assertEquals("bankTransfer", order.get("pg").getAsString());
        // 2500 rupees is stored in paise as 250000, and spinner position 2 is recorded as NEFT.
        assertEquals(250000, order.get("amount").getAsLong());
        assertEquals("UTR123456", order.get("trxnId").getAsString());
        assertEquals("06/05/2024", order.get("trxnDate").getAsString());
        assertEquals("NEFT", order.get("paymentMode").getAsString());
        assertEquals("State Bank", order.get("bankName").getAsString());
        // The order waits for verification instead of crediting the balance at once.
        assertEquals("pending verification", order.get("status").getAsString());
        ((androidx.appcompat.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the alert reopens My Account.
        assertTrue(next(wallet) instanceof MyAccount);
    }

    @Test
    public void bankTransferChecksEachFieldInTurn() throws Exception {
        serve(DATA);
        MyAccount wallet = openWallet("EXP1", "pw1");
        Dialog d = bankDialog(wallet);
        EditText amount = d.findViewById(R.id.et_amount_paid);
        Spinner mode = d.findViewById(R.id.spinner_payment_mode);
        EditText trxn = d.findViewById(R.id.et_transaction_id);
        EditText date = d.findViewById(R.id.edt_transaction_date);
        View submit = d.findViewById(R.id.btn_submit_payment);
        submit.performClick();
        // Each press reports only the first failing check, in this order: amount given, amount
        // non-zero, payment mode, transaction id, then date.
        assertEquals("Please enter paid amount in INR", String.valueOf(amount.getError()));
        amount.setText("0.0");
        submit.performClick();
        assertEquals("Please enter payable amount", String.valueOf(amount.getError()));
        amount.setText("100");
        submit.performClick();
        assertNull(amount.getError());
        // The mode error is set on the spinner's selected row view, since a Spinner has no error
        // of its own; the amount's error is cleared once the amount passes.
        assertEquals("Please select payment mode", String.valueOf(((TextView) mode.getSelectedView()).getError()));
        mode.setSelection(4);
        idle();
        submit.performClick();
        assertEquals("Please enter trxn id / UTR no.", String.valueOf(trxn.getError()));
        trxn.setText("UTR1");
        submit.performClick();
        assertEquals("Please select transaction date", String.valueOf(date.getError()));
        idle();
        // None of the refused submits creates an order, and the form stays open.
        assertTrue(orders().isEmpty());
        assertTrue(d.isShowing());
    }
}
