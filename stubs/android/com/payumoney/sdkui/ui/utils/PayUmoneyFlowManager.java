// Stand-in for the PayUmoney SDK's PayUmoneyFlowManager (opens PayU's hosted payment screens, a
// billing service that cannot be reached here). No payment can be made: startPayUMoneyFlow ends
// the flow at once, unpaid, by delivering to the calling activity's onActivityResult (on the main
// thread, after the call returns) requestCode REQUEST_CODE_PAYMENT, resultCode RESULT_OK and an
// Intent holding a TransactionResponse under INTENT_EXTRA_TRANSACTION_RESPONSE whose status is
// FAILED, with PayU's reply (a JSON object whose "result" holds PayU's fields, status "failure").
// Only tests may set testPaid to true: the flow then ends SUCCESSFUL with status "success" and
// the order's own values (key, txnid, amount, productinfo, firstname, email, phone, surl, furl,
// udf1-10, hash) in "result".
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class PayUmoneyFlowManager {

    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";

    /**
     * Test-only switch: false (the default, and the only value outside tests) ends every flow
     * unpaid; a test sets it to true to have the flow end paid, and sets it back afterwards.
     */
    public static boolean testPaid = false;

    private static final String TAG = "PayUmoneyStandIn";

    /** PayU's reply fields, all present (empty when the flow has no value for them). */
    private static final String[] RESULT_KEYS = {
            "PG_TYPE", "addedon", "address1", "address2", "amount", "amount_split", "bank_ref_num",
            "bankcode", "cardhash", "cardnum", "city", "country", "discount", "email",
            "encryptedPaymentId", "error", "error_Message", "field1", "field2", "field3", "field4",
            "field5", "field6", "field7", "field8", "field9", "firstname", "furl", "hash",
            "isConsentPayment", "key", "lastname", "mihpayid", "mode", "name_on_card",
            "net_amount_debit", "payuMoneyId", "phone", "productinfo", "state", "status", "surl",
            "txnid", "udf1", "udf2", "udf3", "udf4", "udf5", "udf6", "udf7", "udf8", "udf9",
            "udf10", "unmappedstatus", "zipcode"};

    /** The order's values that PayU echoes back in its reply. */
    private static final String[] ECHOED_KEYS = {
            "key", "txnid", "amount", "productinfo", "firstname", "email", "phone", "surl", "furl",
            "udf1", "udf2", "udf3", "udf4", "udf5", "udf6", "udf7", "udf8", "udf9", "udf10", "hash"};

    private PayUmoneyFlowManager() {
    }

    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam, final Activity activity,
                                          int style, boolean overrideResultScreen) {
        boolean paid = testPaid;
        TransactionResponse response = new TransactionResponse(
                paid ? TransactionResponse.TransactionStatus.SUCCESSFUL : TransactionResponse.TransactionStatus.FAILED,
                payuReply(paymentParam.getParams(), paid),
                null);
        final Intent data = new Intent();
        data.putExtra(INTENT_EXTRA_TRANSACTION_RESPONSE, response);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                deliver(activity, data);
            }
        });
    }

    private static String payuReply(Map<String, String> order, boolean paid) {
        try {
            JSONObject result = new JSONObject();
            for (String key : RESULT_KEYS) {
                result.put(key, "");
            }
            for (String key : ECHOED_KEYS) {
                String value = order.get(key);
                result.put(key, value == null ? "" : value);
            }
            long now = System.currentTimeMillis();
            result.put("addedon", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(now)));
            result.put("status", paid ? "success" : "failure");
            result.put("unmappedstatus", paid ? "captured" : "failed");
            result.put("error_Message", paid ? "No Error" : "No payment can be made here");
            if (paid) {
                result.put("mihpayid", String.valueOf(now));
                result.put("payuMoneyId", String.valueOf(now));
                result.put("net_amount_debit", result.getString("amount"));
            }
            JSONObject reply = new JSONObject();
            reply.put("message", paid ? "Payment successful" : "Payment failed");
            reply.put("result", result);
            return reply.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the activity's onActivityResult, as Android does when a started screen returns. */
    private static void deliver(Activity activity, Intent data) {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            Method m;
            try {
                m = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            } catch (NoSuchMethodException e) {
                continue; // look in the superclass
            }
            try {
                m.setAccessible(true);
                m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
            } catch (InvocationTargetException e) {
                // What the activity's own code throws propagates, as it would on a device.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        Log.e(TAG, "No onActivityResult to deliver the payment result to");
    }
}
