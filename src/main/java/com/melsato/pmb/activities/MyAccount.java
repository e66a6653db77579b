/*
 * Shows the user's wallet balance and subscription plan, and lets them add funds in one of two
 * ways: online through Razorpay or PayUmoney checkout, or by recording an offline bank transfer.
 * Every server call passes an action tag and the shared volleyResponsee callback to
 * network.requestWithJsonObject2, and onResponse2 switches on that tag to take the next step. An
 * online top-up runs in a fixed order: choose the amount, confirm the fee summary, create a server
 * order, open the provider's checkout, verify the provider's result with the server, then show a
 * receipt. Fields carry state between these steps, chiefly payable_amount and createOrderInfo, and
 * createOrderInfo is also kept in the instance-state bundle. Closing a receipt or pressing refresh
 * relaunches this activity and finishes the current one, so the balance is fetched again.
 */
package com.melsato.pmb.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.melsato.pmb.R;
import com.melsato.pmb.constants.AppConstants;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.BlankObj;
import com.melsato.pmb.request.CreateOrder;
import com.melsato.pmb.request.VerifyPayUPayment;
import com.melsato.pmb.request.VerifyPayment;
import com.melsato.pmb.response.CreateOrderInfo;
import com.melsato.pmb.response.PayUResponse;
import com.melsato.pmb.response.UserWalletInfo;
import com.melsato.pmb.response.VerifyPaymentInfo;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Receives clicks on its own views through onClick and Razorpay checkout results through
 * onPaymentSuccess and onPaymentError. PayUmoney results come back separately, through
 * onActivityResult.
 */
public class MyAccount extends AppCompatActivity implements View.OnClickListener, PaymentResultListener {
    /**
     * One progress dialog is shared by every request. Each request method shows it before sending,
     * and onResponse2 dismisses it as soon as any reply arrives, whatever the action.
     */
    private CustomProgressDialog customProgressDialog;
    private Network network;

    private RelativeLayout layout_add_credits, layout_add_payment_details, layout_subscriptions;
    private TextView txt_account_balance, txt_100rupees, txt_500rupees, txt_1000rupees, txt_3000rupees,
            txt_plan_type, txt_plan_amount, txt_plan_renews_on, txt_renewal_date, txt_plan_amnt;
    private ImageView img_back_arrow, img_cross_add_credits, img_refresh;
    private ImageView img_expiry_alert;
    private Button btn_add_funds, btn_pay_online, btn_refresh;
    private EditText edt_credits;
    private RadioButton radio_razor_pay, radio_pay_u , radio_bank_transfer;
    private TableRow radiogroup_payment;

    private UserWalletInfo userWalletInfo;
    private SharedPrefrences sharedPreferences;

    /**
     * A fresh US-locale instance is assigned each time an amount is formatted, so no
     * fraction-digit setting carries over from one use to the next.
     */
    private NumberFormat numberFormat;

    /**
     * Kept as a field, so a second PayU attempt in the same activity reuses this builder and
     * overwrites each value that was set the time before.
     */
    private PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();
    private PayUmoneySdkInitializer.PaymentParam paymentParam = null;

    /**
     * The pay-online click writes this value and the order-creation branch of onResponse2 reads it
     * later. It must therefore still hold the amount for the pending order when that reply
     * arrives.
     */
    private String payable_amount;
    /**
     * Each order-creation reply sets this field. verifyPayment reads its order id after Razorpay
     * checkout returns, and onSaveInstanceState together with onCreate carry it across activity
     * recreation.
     */
    private CreateOrderInfo createOrderInfo;
    private VerifyPaymentInfo verifyPaymentInfo;

    private PayUResponse payUResponse;
    /**
     * Held as a field so that onResponse2 can dismiss the bank transfer form once the server
     * accepts the record.
     */
    private Dialog addPaymentDetailsDialog;
    private ImageView img_dialog_cancel;
    private TextInputLayout text_input_amount_paid, text_input_transaction_id, text_input_bank_name, text_input_accountNo;
    private EditText et_amount_paid, et_transaction_id, et_bank_name, et_accountNo, edt_transaction_date;
    private Button btn_submit_payment;

    private Spinner spinner_payment_mode;
    private ArrayList<String> paymentModeList;

   private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        progressDialog = new ProgressDialog(this);
        customProgressDialog = new CustomProgressDialog(this);
        network = Network.getInstance(this);
        sharedPreferences = SharedPrefrences.getsharedprefInstance(this);
        // Restores the order written in onSaveInstanceState. If the activity is recreated while
        // checkout is open, verifyPayment can still find the order id it pairs with the payment
        // id.
        if (savedInstanceState != null && savedInstanceState.getString("createOrderInfo") != null) {
            createOrderInfo = new Gson().fromJson(savedInstanceState.getString("createOrderInfo"), CreateOrderInfo.class);
        }

        layout_add_credits = (RelativeLayout) findViewById(R.id.layout_add_credits);
        txt_account_balance = (TextView) findViewById(R.id.txt_account_balance);
        img_back_arrow = (ImageView) findViewById(R.id.img_back_arrow);
        layout_add_payment_details = (RelativeLayout) findViewById(R.id.layout_add_payment_details);
        btn_add_funds = (Button) findViewById(R.id.btn_add_funds);

        edt_credits = (EditText) findViewById(R.id.edt_credits);
        txt_100rupees = (TextView) findViewById(R.id.txt_100rupees);
        txt_500rupees = (TextView) findViewById(R.id.txt_500rupees);
        txt_1000rupees = (TextView) findViewById(R.id.txt_1000rupees);
        txt_3000rupees = (TextView) findViewById(R.id.txt_3000rupees);
        btn_pay_online = (Button) findViewById(R.id.btn_pay_online);
        img_refresh = (ImageView) findViewById(R.id.img_refresh);
        img_cross_add_credits = (ImageView) findViewById(R.id.img_cross_add_credits);

        txt_plan_type = (TextView) findViewById(R.id.txt_plan_type);
        txt_plan_amount = (TextView) findViewById(R.id.txt_plan_amount);
        txt_plan_amnt = (TextView) findViewById(R.id.txt_plan_amnt);
        txt_plan_renews_on = (TextView) findViewById(R.id.txt_plan_renews_on);
        txt_renewal_date = (TextView) findViewById(R.id.txt_renewal_date);
        img_expiry_alert = (ImageView) findViewById(R.id.img_expiry_alert);
        radiogroup_payment = (TableRow) findViewById(R.id.radiogroup_payment);
        radio_razor_pay = (RadioButton) findViewById(R.id.radio_razor_pay);
        radio_pay_u = (RadioButton) findViewById(R.id.radio_pay_u);
        radio_bank_transfer = (RadioButton) findViewById(R.id.radio_bank_transfer);
        layout_subscriptions = (RelativeLayout) findViewById(R.id.layout_subscriptions);

        // The add-credits panel starts hidden and empty. Only btn_add_funds opens it, and the
        // close and bank-form handlers hide it again.
        edt_credits.setText("");
        layout_add_credits.setVisibility(View.GONE);

        img_back_arrow.setOnClickListener(this);
        layout_add_payment_details.setOnClickListener(this);
        btn_add_funds.setOnClickListener(this);
        txt_100rupees.setOnClickListener(this);
        txt_500rupees.setOnClickListener(this);
        txt_1000rupees.setOnClickListener(this);
        txt_3000rupees.setOnClickListener(this);
        btn_pay_online.setOnClickListener(this);
        img_cross_add_credits.setOnClickListener(this);
        img_refresh.setOnClickListener(this);
        radio_razor_pay.setOnClickListener(this);
        radio_pay_u.setOnClickListener(this);
        radio_bank_transfer.setOnClickListener(this);
        //load userWallet info
        getUserWallet();

        // User type "1" shows the subscriptions section, and "2" or "12" hide it. Any other value
        // leaves whatever visibility the layout gives.
        if (sharedPreferences.getUserType().equals("1")){
                layout_subscriptions.setVisibility(View.VISIBLE);
        }else if(sharedPreferences.getUserType().equals("2") || sharedPreferences.getUserType().equals("12")){
            layout_subscriptions.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored only when an order exists, as Gson JSON text under the key that onCreate reads
        // back into CreateOrderInfo.
        if (createOrderInfo != null) {
            outState.putString("createOrderInfo", new Gson().toJson(createOrderInfo));
        }
    }

    //getUserWallet
    private void getUserWallet(){
        try {
            // Checks connectivity first. When offline, only an alert is shown: nothing is sent and
            // the progress dialog is never opened. The "getuserWallet" tag routes the reply to the
            // wallet branch of onResponse2.
            if (InternetConnection.isConnected(MyAccount.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                network.requestWithJsonObject2(URLConstants.getuserWallet, "getuserWallet", new BlankObj(), volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(MyAccount.this, "Please check your Internet Connection and try again..");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for a PayU order. At this point the amount is already the fee-inclusive
     * total set on confirm. It posts to the same endpoint as the Razorpay order and differs only
     * in the "payU" gateway value and the "createpayuorder" tag, whose reply branch starts PayU
     * checkout.
     */
    private void createpayuorder(String amount){
        try{
            if (InternetConnection.isConnected(MyAccount.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                CreateOrder createOrder = new CreateOrder(amount,"payU","","","","","");
                network.requestWithJsonObject2(URLConstants.createrazorpayorder, "createpayuorder", createOrder, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(MyAccount.this, "Please check your Internet Connection and try again..");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //createOrder for razorPay
    private void createrazorpayorder(String amount){
        // Receives the amount as the user typed it. The "createrazorpayorder" reply branch then
        // opens Razorpay checkout for the order the server returns.
        try{
            if (InternetConnection.isConnected(MyAccount.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                CreateOrder createOrder = new CreateOrder(amount,"razorPay","","","","","");
                network.requestWithJsonObject2(URLConstants.createrazorpayorder, "createrazorpayorder", createOrder, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(MyAccount.this, "Please check your Internet Connection and try again..");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //createbanktransferorder
    private void createbanktransferorder(String amount, String trxnId, String trxnDate, String bankName ,String accountNo ,String paymentMode){
        // Sends a manual bank transfer record with a body built by hand as a JsonObject. The
        // amount goes through JsonParser, so numeric text is sent as a JSON number rather than a
        // string. The date's dashes become slashes, so dd-MM-yyyy from the date picker arrives as
        // dd/MM/yyyy.
        try{
            if (InternetConnection.isConnected(MyAccount.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                JsonObject jsonObject = new JsonObject();
                jsonObject.add("amount", new JsonParser().parse(amount));
                jsonObject.addProperty("pg", "bankTransfer");
                jsonObject.addProperty("trxnId", trxnId);
                jsonObject.addProperty("trxnDate", trxnDate.replaceAll("\\-", "/"));
                jsonObject.addProperty("bankName", bankName);
                jsonObject.addProperty("accountNo", accountNo);
                jsonObject.addProperty("paymentMode", paymentMode);
                network.requestWithJsonObject2(URLConstants.createrazorpayorder, "createbanktransferorder", jsonObject, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(MyAccount.this, "Please check your Internet Connection and try again..");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //Verify Payment after payment
    private void verifyPayment(String razorPayId){
        // Called from onPaymentSuccess with the Razorpay payment id. It pairs that id with the
        // order id held in createOrderInfo, so an order must have been created or restored first.
        // The "verifyPayment" reply opens the receipt dialog.
        try{
            if (InternetConnection.isConnected(MyAccount.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                VerifyPayment verifyPayment = new VerifyPayment(razorPayId, createOrderInfo.getOrderData().getId(),"",true);
                network.requestWithJsonObject2(URLConstants.verifyPayment, "verifyPayment", verifyPayment, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(MyAccount.this, "Please check your Internet Connection and try again..");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //showPayment Captured message
    private void showPaymentCapturedMessage(CreateOrderInfo createOrderInfo){
        // Shows the server's message for an accepted bank transfer. The alert can only be closed
        // with OK, and OK relaunches this activity so the wallet is loaded again.
        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(MyAccount.this)
                .setTitle("Alert")
                .setCancelable(false)
                .setMessage(createOrderInfo.getMessage())
                .setIcon(getResources().getDrawable(R.drawable.alertnew))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        Intent intent = new Intent(MyAccount.this, MyAccount.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
        // The dialog's message view exists only after show(), so this styling has to follow that
        // call.
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setTextSize(20);
        textView.setTextColor(Color.BLACK);
    }

    //For Pay U payment
    private void proceedPayUPayment(String payable_amount,String txnId, CreateOrderInfo createOrderInfo){
        //PayMoney Integration
        builder.setAmount(""+payable_amount)
                .setTxnId(txnId)
                .setPhone(sharedPreferences.getUserDetails().getMobile())
                .setProductName("Add_funds_to_your_wallet")
                .setFirstName(sharedPreferences.getUserDetails().getName())
                .setEmail(sharedPreferences.getUserDetails().getEmail())
                .setsUrl("https://www.shipdesk.example/")
                .setfUrl("https://www.shipdesk.example/")
                .setUdf1("")
                .setUdf2("")
                .setUdf3("")
                .setUdf4("")
                .setUdf5("")
                .setUdf6("")
                .setUdf7("")
                .setUdf8("")
                .setUdf9("")
                .setUdf10("")
                .setIsDebug(false)
                .setKey(createOrderInfo.getKey_id())
                .setMerchantId("PAYU_MERCHANT_ID");
        // Builds the payment parameters, then signs them. The hash input is
        // key|txnid|amount|productinfo|firstname|email, then ten empty udf slots, then the
        // merchant id, all joined by "|". Each value must match what the builder above was given,
        // so changing a value in one place needs the same change in the other.
        try {
            paymentParam = builder.build();
            String merchantHash = hashCal("SHA-512", ""
                    .concat(createOrderInfo.getKey_id())
                    .concat("|")
                    .concat(txnId)
                    .concat("|")
                    .concat(payable_amount)
                    .concat("|")
                    .concat("Add_funds_to_your_wallet")
                    .concat("|")
                    .concat(sharedPreferences.getUserDetails().getName())
                    .concat("|")
                    .concat(sharedPreferences.getUserDetails().getEmail())
                    .concat("|")
                    .concat("")
                    .concat("|")
                    .concat("")
                    .concat("|")
                    .concat("")
                    .concat("|")
                    .concat("")
                    .concat("|")
                    .concat("")
                    .concat("|")
                    .concat("")
                    .concat("|")
                    .concat("")
                    .concat("|")
                    .concat("")
                    .concat("|")
                    .concat("")
                    .concat("|")
                    .concat("")
                    .concat("|")
                    .concat("PAYU_MERCHANT_ID")
            );
            paymentParam.setMerchantHash(merchantHash);
            // Opens PayUmoney checkout. Its result comes back through onActivityResult under
            // PayUmoneyFlowManager.REQUEST_CODE_PAYMENT.
            PayUmoneyFlowManager.startPayUMoneyFlow(paymentParam, MyAccount.this, R.style.AppTheme_default, false);
        } catch (Exception e) {
            // A failure while building or hashing is only logged, and no checkout opens.
            Log.e("TAG", " errors " + e.toString());
        }
    }

    /**
     * Returns the digest of str as lowercase hex with two characters per byte, so SHA-512 gives
     * 128 characters. getBytes uses the platform default charset. If the algorithm name is
     * unknown, the exception is printed and an empty string is returned.
     */
    public String hashCal(String type, String str) {
        byte[] hashseq = str.getBytes();
        StringBuffer hexString = new StringBuffer();
        try {
            MessageDigest algorithm = MessageDigest.getInstance(type);
            algorithm.reset();
            algorithm.update(hashseq);
            byte messageDigest[] = algorithm.digest();

            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF maps the signed byte to 0..255, so -1 gives "ff" rather than
                // "ffffffff". Values below 16 give a single digit, for example 10 gives "a", which
                // the check below pads to "0a".
                String hex = Integer.toHexString(0xFF & messageDigest[i]);
                if (hex.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(hex);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexString.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("PayUMoneyActivity", "request code " + requestCode + " resultcode " + resultCode);
        // Handles only a PayU flow that finished with RESULT_OK and carries data; a cancelled flow
        // or another request code is ignored. A successful status parses the PayU JSON and
        // verifies it with the server, and any other status appears as a toast showing the status
        // name.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);
            if (transactionResponse != null) {
                if(transactionResponse.getPayuResponse() != null) {

                    if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                        //Success Transaction
                        Type type = new TypeToken<PayUResponse>() {
                        }.getType();
                        // The JSON string from getPayuResponse is mapped onto PayUResponse, whose
                        // result part verifyPayUPayment copies field by field into the request.
                        payUResponse = new Gson().fromJson(transactionResponse.getPayuResponse(), type);
                        verifyPayUPayment(payUResponse);
                    } else {
                        //Failure Transaction
                        Toast.makeText(MyAccount.this, ""+transactionResponse.getTransactionStatus(),Toast.LENGTH_SHORT).show();
                    }

                    // Logs both the PayU response and the merchant-side transaction details for
                    // every handled outcome, whether successful or not.
                    try {
                        // Response from Payumoney
                        String payuResponse = transactionResponse.getPayuResponse();

                        // Response from SURl and FURL
                        String merchantResponse = transactionResponse.getTransactionDetails();

                        Log.e("TAG", "tran "+payuResponse+"---"+merchantResponse);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Copies every field of the PayU result into the request in the order of the constructor's
     * parameters. Two fixed empty strings sit between the surl and txnid values, so reordering any
     * getter shifts values into the wrong request fields. The "verifyPayUPayment" reply opens the
     * same receipt dialog that Razorpay uses.
     */
    private void verifyPayUPayment(PayUResponse payUResponse){
        try{
            if (InternetConnection.isConnected(MyAccount.this)) {
                customProgressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                PayUResponse.PayUResult payuResult = payUResponse.getResult();
                VerifyPayUPayment.VerifyPayURequest verifyPayURequest = new VerifyPayUPayment.VerifyPayURequest(payuResult.getPg_TYPE(),payuResult.getAddedon(),payuResult.getAddress1(),payuResult.getAddress2(),
                        payuResult.getAmount(),payuResult.getAmount_split(),payuResult.getBank_ref_num(),payuResult.getBankcode(),
                        payuResult.getCardhash(),payuResult.getCardnum(),payuResult.getCity(),payuResult.getCountry(),
                        payuResult.getDiscount(),payuResult.getEmail(),payuResult.getEncryptedPaymentId(),
                        payuResult.getError(),payuResult.getError_Message(),payuResult.getField1(),payuResult.getField2(),
                        payuResult.getField3(),payuResult.getField4(),payuResult.getField5(),payuResult.getField6(),
                        payuResult.getField7(),payuResult.getField8(),payuResult.getField9(),payuResult.getFirstname(),
                        payuResult.getFurl(),payuResult.getHash(),payuResult.getIsConsentPayment(),payuResult.getKey(),
                        payuResult.getLastname(),payuResult.getMihpayid(),payuResult.getMode(),payuResult.getName_on_card(),
                        payuResult.getNet_amount_debit(),payuResult.getPayuMoneyId(),payuResult.getPhone(),
                        payuResult.getProductinfo(),payuResult.getState(),payuResult.getStatus(),payuResult.getSurl(),
                        "","",payuResult.getTxnid(),payuResult.getUdf1(),payuResult.getUdf2(),payuResult.getUdf3(),
                        payuResult.getUdf4(),payuResult.getUdf5(),payuResult.getUdf6(),payuResult.getUdf7(),payuResult.getUdf8(),payuResult.getUdf9(),
                        payuResult.getUdf10(),payuResult.getUnmappedstatus(),payuResult.getZipcode());

                VerifyPayUPayment verifyPayUPayment = new VerifyPayUPayment(verifyPayURequest,"payU");
                network.requestWithJsonObject2(URLConstants.verifyPayment, "verifyPayUPayment", verifyPayUPayment, volleyResponsee);

            } else {
                AppDialogs.showAlertMessage(MyAccount.this, "Please check your Internet Connection and try again..");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //dialogPayment details
    private void dialogPaymentDetails(VerifyPaymentInfo verifyPaymentInfo){
        // Receipt dialog shown after verification. Both amounts arrive from the server in the
        // smallest currency unit and are divided by 100. The timestamp is the device clock when
        // the dialog opens, not a value from the server.
        Dialog payment_details_dialog = new Dialog(MyAccount.this);
        payment_details_dialog.setContentView(R.layout.layout_payment_details);
        payment_details_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        payment_details_dialog.setCancelable(false);
        payment_details_dialog.show();

        TextView success_amount = (TextView)payment_details_dialog.findViewById(R.id.success_amount);
        TextView success_amount_debited = (TextView)payment_details_dialog.findViewById(R.id.success_amount_debited);
        TextView success_date = (TextView)payment_details_dialog.findViewById(R.id.success_date);
        TextView success_transactionId = (TextView)payment_details_dialog.findViewById(R.id.success_transactionId);
        ImageView img_cross = (ImageView)payment_details_dialog.findViewById(R.id.img_cross);
        TextView txt_ok = (TextView)payment_details_dialog.findViewById(R.id.txt_ok);



        // Worked example: "102360" divided by 100 gives 1023.6. The "##.##" pattern with US
        // symbols rounds to at most two decimals (half-even), giving "1023.6". The US number
        // format with at least two fraction digits then shows "1,023.60".
        Double totalAmntPaid = Double.parseDouble(verifyPaymentInfo.getOrderData().getAmount())/100;
        Double total_amount_toPay = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalAmntPaid));

        numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setMinimumFractionDigits(2);
        String amount_toPay = numberFormat.format(total_amount_toPay);

        success_amount.setText(""+getResources().getString(R.string.rupee_sign) +" "+amount_toPay);


        // Applies the same divide-by-100, round and format steps to the actual top-up amount,
        // which is shown as the debited figure.
        Double amountDebited = Double.parseDouble(verifyPaymentInfo.getOrderData().getActualAmount())/100;
        Double actualTopUpAmnt = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amountDebited));

        numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setMinimumFractionDigits(2);
        String amount_debited = numberFormat.format(actualTopUpAmnt);

        success_amount_debited.setText(""+getResources().getString(R.string.rupee_sign) +" "+amount_debited);


        Date currentTime = Calendar.getInstance().getTime();
        // Formatted with the device's default locale, then handed to
        // AppConstants.convertStringToTextualDate2 for display.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        String strdate = formatter.format(currentTime);
        success_date.setText(""+AppConstants.convertStringToTextualDate2(strdate));


        success_transactionId.setText(verifyPaymentInfo.getOrderData().getId());

        // Both close controls do the same three things: dismiss the dialog, relaunch this activity
        // and finish the current one. The screen then reloads with the updated balance.
        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payment_details_dialog.dismiss();
                Intent intent = new Intent(MyAccount.this, MyAccount.class);
                startActivity(intent);
                finish();
            }
        });

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payment_details_dialog.dismiss();
                Intent intent = new Intent(MyAccount.this, MyAccount.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * A single callback shared by every request in this class. onResponse2 receives the action tag
     * given to requestWithJsonObject2 and branches on it, and onResponse does nothing.
     */
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

        }

        @Override
        public void onResponse2(String action, JSONObject response) throws Exception {
            // Dismissing first means the dialog closes whatever the outcome, including a failed or
            // unparsable reply.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }

            try {
                // "success" is read as a string and compared to "true" ignoring case. A missing
                // key throws JSONException, which is only printed by the catch below. Any other
                // value shows the server's "message" in an alert.
                String suscess = response.getString("success");
                if (suscess.equalsIgnoreCase("true")) {

                    if(action.equalsIgnoreCase("getuserWallet")){
                        if (response.has("data") && !response.isNull("data")) {
                            Type type = new TypeToken<UserWalletInfo>() {
                            }.getType();
                            // The whole response is parsed into UserWalletInfo: the balance comes
                            // from getData and the plan from getSubscription().getSubscription().
                            userWalletInfo = new Gson().fromJson(response.toString(), type);

                            // Rounds the balance to two decimals, then formats it with US grouping
                            // but no minimum fraction digits, so "1500.5" becomes "1,500.5" and
                            // "0" becomes "0". That string is shown here and also stored through
                            // setAccBalance.
                            Double total_amount_toPay = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(userWalletInfo.getData().getCurrentBalance())));

                            String get_amount_topay = NumberFormat.getNumberInstance(Locale.US).format(total_amount_toPay);

                            txt_account_balance.setText(getResources().getString(R.string.rupee_sign) + " " + get_amount_topay + " /-");

                            sharedPreferences.setAccBalance(get_amount_topay);

                            // The label on ViewParcels is hidden when the balance is zero or the
                            // stored string is exactly "00.00". It is reached through a static field of that class.
                            if(total_amount_toPay == 0 || sharedPreferences.getAccBalance().equalsIgnoreCase("00.00")) {
                                ViewParcels.txt_account_balance.setVisibility(View.GONE);
                            }else{
                                ViewParcels.txt_account_balance.setVisibility(View.VISIBLE);
                                ViewParcels.txt_account_balance.setText(getResources().getString(R.string.rupee_sign) + " " + sharedPreferences.getAccBalance());
                            }
                            // A null or empty sub type shows "Free Plan". Otherwise the sub type
                            // is upper-cased and followed by " PLAN", so "gold" becomes "GOLD
                            // PLAN".
                            if(userWalletInfo.getSubscription().getSubscription().getSubType() == null || userWalletInfo.getSubscription().getSubscription().getSubType().equalsIgnoreCase("")){
                                txt_plan_type.setVisibility(View.VISIBLE);
                                txt_plan_type.setText("Free Plan");
                            }else{
                                txt_plan_type.setVisibility(View.VISIBLE);
                                txt_plan_type.setText(""+userWalletInfo.getSubscription().getSubscription().getSubType().toUpperCase()+" PLAN");
                            }
                            // No plan type means no paid plan. Otherwise the amount is followed by
                            // its period, so amount "499" with type "Monthly" shows the rupee sign
                            // then " 499/month". An unknown type leaves nothing after the slash.
                            // This DecimalFormat uses the device locale's symbols, unlike the
                            // US-locale formats elsewhere.
                            if(userWalletInfo.getSubscription().getSubscription().getPlanType() == null || userWalletInfo.getSubscription().getSubscription().getPlanType().equalsIgnoreCase("")) {
                                txt_plan_amount.setVisibility(View.VISIBLE);
                                txt_plan_amnt.setVisibility(View.GONE);
                                txt_plan_amount.setText("You have not subscribed to any paid plan.");
                                txt_plan_amount.setTextSize(14);
                            }else{
                                txt_plan_amount.setVisibility(View.GONE);
                                txt_plan_amnt.setVisibility(View.VISIBLE);
                                String data_amnt = getResources().getString(R.string.rupee_sign) +" "+new DecimalFormat("##.##").format(Double.parseDouble(userWalletInfo.getSubscription().getSubscription().getAmount()));
                                String data_plan_type;
                                if(userWalletInfo.getSubscription().getSubscription().getPlanType().toLowerCase().equalsIgnoreCase("monthly")){
                                    data_plan_type = "month";
                                }else if(userWalletInfo.getSubscription().getSubscription().getPlanType().toLowerCase().equalsIgnoreCase("yearly")){
                                    data_plan_type = "year";
                                }else{
                                    data_plan_type = "";
                                }
                                txt_plan_amnt.setText(data_amnt+"/"+data_plan_type);
                                txt_plan_amnt.setTextSize(20);
                            }
                            // A missing expiry date is shown the same way as a past one: the red
                            // renewal prompt and the alert icon.
                            if(userWalletInfo.getSubscription().getSubscription().getExpiresOn() == null || userWalletInfo.getSubscription().getSubscription().getExpiresOn().equalsIgnoreCase("")){

                                txt_renewal_date.setVisibility(View.GONE);
                                img_expiry_alert.setVisibility(View.VISIBLE);
                                txt_plan_renews_on.setVisibility(View.VISIBLE);
                                txt_plan_renews_on.setText("Your current plan has been expired, kindly renew for uninterrupted services.");
                                txt_plan_renews_on.setTextColor(getResources().getColor(R.color.red));
                                txt_plan_renews_on.setTextSize(13);
                            }else{
                                String iso_date_text = ""+userWalletInfo.getSubscription().getSubscription().getExpiresOn();
                                //utc Date to textual
                                String convert_date_to_String = AppConstants.convertISoDate(iso_date_text);
                                String textual_date = AppConstants.convertStringToTextualDate(convert_date_to_String);

                                // The comparison is between strings: convertISoDate's output is
                                // compared with now in "yyyy/MM/dd HH:mm:ss" form. This follows
                                // time order only when both strings share that zero-padded layout.
                                // A value exactly equal to now matches neither branch and leaves
                                // the views unchanged.
                                String currentDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());

                                if(convert_date_to_String.compareTo(currentDate) <0){
                                    txt_renewal_date.setVisibility(View.GONE);
                                    img_expiry_alert.setVisibility(View.VISIBLE);
                                    txt_plan_renews_on.setVisibility(View.VISIBLE);
                                    txt_plan_renews_on.setText("Your current plan has been expired, kindly renew for uninterrupted services.");
                                    txt_plan_renews_on.setTextColor(getResources().getColor(R.color.red));
                                    txt_plan_renews_on.setTextSize(13);
                                }else if(convert_date_to_String.compareTo(currentDate) >0) {
                                    txt_renewal_date.setVisibility(View.VISIBLE);
                                    img_expiry_alert.setVisibility(View.GONE);
                                    txt_plan_renews_on.setVisibility(View.VISIBLE);
                                    txt_plan_renews_on.setText(textual_date);
                                    txt_plan_renews_on.setTextColor(getResources().getColor(R.color.black));
                                    txt_plan_renews_on.setTextSize(16);
                                }

                            }
                        } else {
                            AppDialogs.showAlertMessage(MyAccount.this, response.getString("message"));
                        }
                    }
                    else if(action.equalsIgnoreCase("createrazorpayorder")){
                        Type type = new TypeToken<CreateOrderInfo>() {
                        }.getType();
                        createOrderInfo = new Gson().fromJson(response.toString(), type);

                        proceedRazorPayPayment(payable_amount, createOrderInfo.getOrderData().getId(), createOrderInfo);
                    }else if(action.equalsIgnoreCase("createpayuorder")){
                        Type type = new TypeToken<CreateOrderInfo>() {
                        }.getType();
                        createOrderInfo = new Gson().fromJson(response.toString(), type);
                        proceedPayUPayment(payable_amount,createOrderInfo.getOrderData().getId() , createOrderInfo);
                    }else if(action.equalsIgnoreCase("verifyPayment")){
                        Type type = new TypeToken<VerifyPaymentInfo>() {
                        }.getType();
                        verifyPaymentInfo = new Gson().fromJson(response.toString(), type);

                        dialogPaymentDetails(verifyPaymentInfo);

                    }else if(action.equalsIgnoreCase("verifyPayUPayment")){
                        Type type = new TypeToken<VerifyPaymentInfo>() {
                        }.getType();
                        verifyPaymentInfo = new Gson().fromJson(response.toString(), type);

                        dialogPaymentDetails(verifyPaymentInfo);
                    }else if(action.equalsIgnoreCase("createbanktransferorder")){


                        addPaymentDetailsDialog.dismiss();
                        Type type = new TypeToken<CreateOrderInfo>() {
                        }.getType();
                        createOrderInfo = new Gson().fromJson(response.toString(), type);

                        showPaymentCapturedMessage(createOrderInfo);

                    }
                } else {
                    AppDialogs.showAlertMessage(MyAccount.this, response.getString("message"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Dispatches on the clicked view's id. Several branches repeat the same chip-reset code: white
     * tint and accent text on all four preset amounts.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_arrow:
                finish();
                break;

            // Opens the bank-transfer entry form, first collapsing and resetting the add-credits
            // panel if it is open. Like the other dialogs here, the form is 90% of the screen
            // width, so 1080 px gives 972.
            case R.id.layout_add_payment_details:
                if (layout_add_credits.getVisibility() == View.VISIBLE) {
                    edt_credits.setText("");
                    layout_add_credits.setVisibility(View.GONE);
                    txt_100rupees.setTextColor(getResources().getColor(R.color.pikmycolor));
                    txt_500rupees.setTextColor(getResources().getColor(R.color.pikmycolor));
                    txt_1000rupees.setTextColor(getResources().getColor(R.color.pikmycolor));
                    txt_3000rupees.setTextColor(getResources().getColor(R.color.pikmycolor));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        txt_100rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                        txt_500rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                        txt_1000rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                        txt_3000rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));

                    } else {
                        DrawableCompat.setTint(txt_100rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));
                        DrawableCompat.setTint(txt_500rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));
                        DrawableCompat.setTint(txt_1000rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));
                        DrawableCompat.setTint(txt_3000rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));

                    }
                }

                // Each click creates a new dialog and rebinds the view fields to it. The submit
                // handler and checkValidationBankTransfer read those fields, so they always act on
                // the latest form.
                addPaymentDetailsDialog = new Dialog(this);
                addPaymentDetailsDialog.setContentView(R.layout.dialog_add_payment_details);
                addPaymentDetailsDialog.setCancelable(false);
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                addPaymentDetailsDialog.getWindow().setLayout((int) (screenWidth * 0.90), ViewGroup.LayoutParams.WRAP_CONTENT);
                addPaymentDetailsDialog.show();


                img_dialog_cancel = (ImageView) addPaymentDetailsDialog.findViewById(R.id.img_dialog_cancel);
                text_input_amount_paid = (TextInputLayout) addPaymentDetailsDialog.findViewById(R.id.text_input_amount_paid);
                et_amount_paid = (EditText) addPaymentDetailsDialog.findViewById(R.id.et_amount_paid);
                spinner_payment_mode = (Spinner) addPaymentDetailsDialog.findViewById(R.id.spinner_payment_mode);
                text_input_transaction_id = (TextInputLayout) addPaymentDetailsDialog.findViewById(R.id.text_input_transaction_id);
                et_transaction_id = (EditText) addPaymentDetailsDialog.findViewById(R.id.et_transaction_id);
                text_input_bank_name = (TextInputLayout) addPaymentDetailsDialog.findViewById(R.id.text_input_bank_name);
                et_bank_name = (EditText) addPaymentDetailsDialog.findViewById(R.id.et_bank_name);
                text_input_accountNo = (TextInputLayout) addPaymentDetailsDialog.findViewById(R.id.text_input_accountNo);
                et_accountNo = (EditText) addPaymentDetailsDialog.findViewById(R.id.et_accountNo);
                edt_transaction_date = (EditText) addPaymentDetailsDialog.findViewById(R.id.edt_transaction_date);
                btn_submit_payment = (Button) addPaymentDetailsDialog.findViewById(R.id.btn_submit_payment);

                // The date field cannot take typed text; only the picker below sets its value.
                edt_transaction_date.setCursorVisible(false);
                edt_transaction_date.setInputType(InputType.TYPE_NULL);
                edt_transaction_date.setFocusable(false);

                //load payment modes into spinner
                showSpinnerPaymentMode(spinner_payment_mode);


                img_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addPaymentDetailsDialog.dismiss();
                    }
                });

                edt_transaction_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The picker opens on today's date, and the max date below stops a
                        // transfer date later than today.
                        final Calendar c = Calendar.getInstance();
                        int mYear = c.get(Calendar.YEAR); // current year
                        int mMonth = c.get(Calendar.MONTH); // current month
                        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                        // date picker dialog
                        DatePickerDialog datePickerDialog = new DatePickerDialog(MyAccount.this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        // set day of month , month and year value in the edit text

                                        String get_selected_employement_date = String.valueOf(dayOfMonth) + "-"
                                                + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);

                                        String date_value = "";
                                        // The picker gives unpadded numbers, so day 5 with month
                                        // index 2 builds "5-3-" plus the year. Parsing and
                                        // reformatting with dd-MM-yyyy turns that into "05-03-"
                                        // plus the year. If parsing fails, the field is set to an
                                        // empty string.
                                        SimpleDateFormat formatters = new SimpleDateFormat("dd-MM-yyyy");
                                        try {
                                            Date dates = formatters.parse(get_selected_employement_date);
                                            date_value = formatters.format(dates);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        edt_transaction_date.setText(date_value);

                                    }
                                }, mYear, mMonth, mDay);
                        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                                datePickerDialog.show();
                            }

                });

                // Values are read only at submit time. The record is sent only if every check
                // passes, and the form stays open until the server accepts it.
                btn_submit_payment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String amount_paid = et_amount_paid.getText().toString().trim();
                        String transaction_id = et_transaction_id.getText().toString().trim();
                        String transaction_date = edt_transaction_date.getText().toString().trim();
                        String bank_name = et_bank_name.getText().toString().trim();
                        String accountNo = et_accountNo.getText().toString().trim();
                        String paymentMode = spinner_payment_mode.getSelectedItem().toString();

                        if(checkValidationBankTransfer(amount_paid,transaction_id,transaction_date,bank_name,accountNo,paymentMode)){
                            //createbankTransferorder api hit
                            createbanktransferorder(amount_paid,transaction_id,transaction_date,bank_name,accountNo,paymentMode);
                        }
                    }
                });
                break;

            // Collapses the add-credits panel and clears the entry and chip highlights. Nothing
            // happens when the panel is already hidden.
            case R.id.img_cross_add_credits:
                if (layout_add_credits.getVisibility() == View.VISIBLE) {
                    edt_credits.setText("");
                    layout_add_credits.setVisibility(View.GONE);
                    txt_100rupees.setTextColor(getResources().getColor(R.color.pikmycolor));
                    txt_500rupees.setTextColor(getResources().getColor(R.color.pikmycolor));
                    txt_1000rupees.setTextColor(getResources().getColor(R.color.pikmycolor));
                    txt_3000rupees.setTextColor(getResources().getColor(R.color.pikmycolor));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        txt_100rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                        txt_500rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                        txt_1000rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                        txt_3000rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));

                    } else {
                        DrawableCompat.setTint(txt_100rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));
                        DrawableCompat.setTint(txt_500rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));
                        DrawableCompat.setTint(txt_1000rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));
                        DrawableCompat.setTint(txt_3000rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));

                    }
                }
                break;

            // Each preset chip fills the amount field and highlights itself with white text on an
            // accent tint, resetting the other three. Below LOLLIPOP the tint goes onto the
            // background drawable through DrawableCompat instead of setBackgroundTintList.
            case R.id.txt_100rupees:
                edt_credits.setText("");
                edt_credits.setText("100");
                txt_100rupees.setTextColor(getResources().getColor(R.color.white));
                txt_500rupees.setTextColor(getResources().getColor(R.color.pikmycolor));
                txt_1000rupees.setTextColor(getResources().getColor(R.color.pikmycolor));
                txt_3000rupees.setTextColor(getResources().getColor(R.color.pikmycolor));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    txt_100rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.pikmycolor)));
                    txt_500rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    txt_1000rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    txt_3000rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));

                } else {
                    DrawableCompat.setTint(txt_100rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.pikmycolor));
                    DrawableCompat.setTint(txt_500rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));
                    DrawableCompat.setTint(txt_1000rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));
                    DrawableCompat.setTint(txt_3000rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));

                }
                break;
            case R.id.txt_500rupees:
                edt_credits.setText("");
                edt_credits.setText("500");
                txt_500rupees.setTextColor(getResources().getColor(R.color.white));
                txt_100rupees.setTextColor(getResources().getColor(R.color.pikmycolor));
                txt_1000rupees.setTextColor(getResources().getColor(R.color.pikmycolor));
                txt_3000rupees.setTextColor(getResources().getColor(R.color.pikmycolor));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    txt_500rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.pikmycolor)));
                    txt_100rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    txt_1000rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    txt_3000rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));

                } else {
                    DrawableCompat.setTint(txt_500rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.pikmycolor));
                    DrawableCompat.setTint(txt_100rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));
                    DrawableCompat.setTint(txt_1000rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));
                    DrawableCompat.setTint(txt_3000rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));

                }
                break;
            case R.id.txt_1000rupees:
                edt_credits.setText("");
                edt_credits.setText("1000");
                txt_1000rupees.setTextColor(getResources().getColor(R.color.white));
                txt_100rupees.setTextColor(getResources().getColor(R.color.pikmycolor));
                txt_500rupees.setTextColor(getResources().getColor(R.color.pikmycolor));
                txt_3000rupees.setTextColor(getResources().getColor(R.color.pikmycolor));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    txt_1000rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.pikmycolor)));
                    txt_100rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    txt_500rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    txt_3000rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));

                } else {
                    DrawableCompat.setTint(txt_1000rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.pikmycolor));
                    DrawableCompat.setTint(txt_100rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));
                    DrawableCompat.setTint(txt_500rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));
                    DrawableCompat.setTint(txt_3000rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));

                }
                break;

            case R.id.txt_3000rupees:
                edt_credits.setText("");
                edt_credits.setText("3000");
                txt_3000rupees.setTextColor(getResources().getColor(R.color.white));
                txt_100rupees.setTextColor(getResources().getColor(R.color.pikmycolor));
                txt_500rupees.setTextColor(getResources().getColor(R.color.pikmycolor));
                txt_1000rupees.setTextColor(getResources().getColor(R.color.pikmycolor));


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    txt_3000rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.pikmycolor)));
                    txt_100rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    txt_500rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    txt_1000rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));

                } else {
                    DrawableCompat.setTint(txt_3000rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.pikmycolor));
                    DrawableCompat.setTint(txt_100rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));
                    DrawableCompat.setTint(txt_500rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));
                    DrawableCompat.setTint(txt_1000rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));

                }
                break;

            // Opens and resets the panel only when it is hidden. Pressing again while it is open
            // leaves the entered amount as it is.
            case R.id.btn_add_funds:
                if (layout_add_credits.getVisibility() == View.GONE) {
                    edt_credits.setText("");
                    layout_add_credits.setVisibility(View.VISIBLE);

                    //resetting
                    txt_100rupees.setTextColor(getResources().getColor(R.color.pikmycolor));
                    txt_500rupees.setTextColor(getResources().getColor(R.color.pikmycolor));
                    txt_1000rupees.setTextColor(getResources().getColor(R.color.pikmycolor));
                    txt_3000rupees.setTextColor(getResources().getColor(R.color.pikmycolor));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        txt_100rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                        txt_500rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                        txt_1000rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                        txt_3000rupees.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));

                    } else {
                        DrawableCompat.setTint(txt_100rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));
                        DrawableCompat.setTint(txt_500rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));
                        DrawableCompat.setTint(txt_1000rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));
                        DrawableCompat.setTint(txt_3000rupees.getBackground(), ContextCompat.getColor(MyAccount.this, R.color.white));
                    }
                }
                break;

            // The three radio buttons are not grouped in code, so each handler unchecks the other
            // two to keep at most one selected. Both Razorpay and PayU make the pay-online button
            // visible.
            case R.id.radio_razor_pay:
                radio_pay_u.setChecked(false);
                radio_bank_transfer.setChecked(false);
                btn_pay_online.setVisibility(View.VISIBLE);
                break;

            case R.id.radio_pay_u:
                radio_razor_pay.setChecked(false);
                radio_bank_transfer.setChecked(false);
                btn_pay_online.setVisibility(View.VISIBLE);
                break;

            // Bank transfer sets the pay-online button to INVISIBLE, which keeps its space, and
            // shows the bank details dialog. That dialog closes with back, an outside touch, or
            // its cross.
            case R.id.radio_bank_transfer:
                radio_razor_pay.setChecked(false);
                radio_pay_u.setChecked(false);
                btn_pay_online.setVisibility(View.INVISIBLE);


                //Open BankProtocol Details
                final Dialog dialog_bank_transfer = new Dialog(this);
                dialog_bank_transfer.setContentView(R.layout.dialog_bank_transfer);
                dialog_bank_transfer.setCancelable(true);
                int dialogWidth = getResources().getDisplayMetrics().widthPixels;
                dialog_bank_transfer.getWindow().setLayout((int) (dialogWidth * 0.90), ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog_bank_transfer.show();
                ImageView img_cross_dialogBankDetails = (ImageView)dialog_bank_transfer.findViewById(R.id.img_cross_bank_details);

                img_cross_dialogBankDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_bank_transfer.dismiss();
                    }
                });
                break;

            case R.id.btn_pay_online:

                // Online payment needs Razorpay or PayU selected; with neither, only a toast
                // appears. An empty amount is refused by the checks below before any dialog opens.
                if (radio_razor_pay.isChecked() || radio_pay_u.isChecked()) {
                    payable_amount = edt_credits.getText().toString().trim();
                    if(payable_amount.equals("")){
                        Toast.makeText(MyAccount.this, "Please enter payable amount", Toast.LENGTH_LONG).show();
                        return;
                    }else if(AppConstants.removeZero(payable_amount).equalsIgnoreCase("")){
                        Toast.makeText(MyAccount.this, "Please enter payable amount", Toast.LENGTH_LONG).show();
                        return;
                    }else {
                        // A value with one dot is judged by both halves. A value made only of dots
                        // is rejected. Other values with more than one dot skip this check.
                        String[] strings = payable_amount.split("\\.");
                        if (strings.length <= 1) {
                            String value = strings.length == 0 ? "" : strings[0];
                            if (AppConstants.removeZero(value).equalsIgnoreCase("")) {
                                Toast.makeText(MyAccount.this, "Please enter payable amount", Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else if (strings.length == 2) {
                            String value1 = strings[0];
                            String value2 = strings[1];
                            if (AppConstants.removeZero(value1).equalsIgnoreCase("") && AppConstants.removeZero(value2).equalsIgnoreCase("")) {
                                Toast.makeText(MyAccount.this, "Please enter payable amount", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }

                    //Payment Alert
                    final Dialog paymentAlertdialog = new Dialog(this);
                    paymentAlertdialog.setContentView(R.layout.dialog_payment_alert);
                    paymentAlertdialog.setCancelable(false);
                    int dialogWidths = getResources().getDisplayMetrics().widthPixels;
                    paymentAlertdialog.getWindow().setLayout((int) (dialogWidths * 0.90), ViewGroup.LayoutParams.WRAP_CONTENT);
                    paymentAlertdialog.show();
                    TextView amount_added = (TextView)paymentAlertdialog.findViewById(R.id.amount_added);
                    TextView transaction_fee = (TextView)paymentAlertdialog.findViewById(R.id.transaction_fee);
                    TextView gst = (TextView)paymentAlertdialog.findViewById(R.id.gst);
                    TextView total_amount_toPay = (TextView)paymentAlertdialog.findViewById(R.id.total_amount_toPay);
                    Button btn_confirm_payment = (Button)paymentAlertdialog.findViewById(R.id.btn_confirm_payment);
                    Button btn_cancel_payment = (Button)paymentAlertdialog.findViewById(R.id.btn_cancel_payment);


                    // Fee summary worked for "1000": amount 1000.00, fee at 2% is 20.00, GST at
                    // 18% of the fee is 3.60, and the total is 1023.60. Each part is rounded to
                    // two decimals before it is shown.
                    Double amntTemp = Double.parseDouble(payable_amount);
                    Double amntTemp2 = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amntTemp));

                    numberFormat = NumberFormat.getNumberInstance(Locale.US);
                    numberFormat.setMinimumFractionDigits(2);
                    String amnt = numberFormat.format(amntTemp2);

                    amount_added.setText(""+getResources().getString(R.string.rupee_sign) +" "+amnt);


                    Double transactionFee = Double.parseDouble(payable_amount) * 2 / 100;
                    Double transactionFee2 = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(transactionFee));

                    numberFormat = NumberFormat.getNumberInstance(Locale.US);
                    numberFormat.setMinimumFractionDigits(2);
                    String txn_fee = numberFormat.format(transactionFee2);

                    transaction_fee.setText(""+getResources().getString(R.string.rupee_sign) +" "+txn_fee);


                    // GST is computed from the unrounded fee. For "333" the fee is 6.66 and GST is
                    // 1.1988, shown as 1.20.
                    Double gstAmount = transactionFee * 18 / 100;
                    Double gstamnt = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(gstAmount));

                    numberFormat = NumberFormat.getNumberInstance(Locale.US);
                    numberFormat.setMinimumFractionDigits(2);
                    String gst_amnt = numberFormat.format(gstamnt);

                    gst.setText(""+getResources().getString(R.string.rupee_sign) +" "+gst_amnt);

                    // The total adds the rounded parts, so for "333" it is 333 + 6.66 + 1.2 =
                    // 340.86.
                    Double total_amount_toPayTemp = ((amntTemp2+transactionFee2) + gstamnt);

                    numberFormat = NumberFormat.getNumberInstance(Locale.US);
                    numberFormat.setMinimumFractionDigits(2);
                    String get_amount_topay = numberFormat.format(total_amount_toPayTemp);

                    total_amount_toPay.setText(""+getResources().getString(R.string.rupee_sign) +" "+get_amount_topay);

                    btn_confirm_payment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            paymentAlertdialog.dismiss();
                            // Razorpay receives payable_amount as typed, not the total shown in
                            // this dialog. Its order is created next, and checkout opens from the
                            // reply.
                            if (radio_razor_pay.isChecked()) {
                                paymentRazorPay(payable_amount);
                            } else if (radio_pay_u.isChecked()) {
                                // This overwrites the shared payable_amount field with the
                                // fee-inclusive total, rounded to paise, in Double.toString form,
                                // e.g. 1000 becomes "1023.6". The createpayuorder response reads
                                // this field later, so that value is also what PayU is asked to charge.
                                payable_amount = String.valueOf(Math.round(total_amount_toPayTemp * 100) / 100.0);
                                paymentPayU(payable_amount);
                            }
                        }
                    });

                    btn_cancel_payment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            paymentAlertdialog.dismiss();
                        }
                    });

                } else {
                    Toast.makeText(MyAccount.this, "Please select Payment Type", Toast.LENGTH_SHORT).show();

                }
                break;

            // Refresh relaunches the activity instead of calling getUserWallet, so the whole
            // screen, including any open panel, is rebuilt from scratch.
            case R.id.img_refresh:
                // load accountBalance
                startActivity(new Intent(MyAccount.this, MyAccount.class));
                finish();
                break;
        }
    }

    //addPaymentDetails call function
    private Boolean checkValidationBankTransfer(String amount_paid, String transaction_id, String transaction_date, String bank_name, String accountNo, String paymentMode){

        // Checks amount, payment mode, transaction id and date in that order. It stops at the
        // first failure and sets an error on that field, clearing errors on the fields that
        // passed. Bank name and account number are accepted without checks. Returns true only when
        // all four checks pass.
        Boolean valid = false;
        if(amount_paid.equalsIgnoreCase("")){
            et_amount_paid.setError("Please enter paid amount in INR");
        }else{
            if(AppConstants.removeZero(amount_paid).equalsIgnoreCase("")){
                et_amount_paid.setError("Please enter payable amount");
            }else {
                // Splitting on the decimal point means an amount such as "0.00" is also rejected
                // as empty, and so is an amount made only of dots. An amount where only one side
                // of the point is empty after AppConstants.removeZero still passes.
                String[] strings = amount_paid.split("\\.");
                if (strings.length == 0 || (strings.length == 1 && AppConstants.removeZero(strings[0]).equalsIgnoreCase(""))) {
                    et_amount_paid.setError("Please enter payable amount");
                } else if (strings.length == 2 && AppConstants.removeZero(strings[0]).equalsIgnoreCase("") && AppConstants.removeZero(strings[1]).equalsIgnoreCase("")) {
                    et_amount_paid.setError("Please enter payable amount");
                } else {
                    et_amount_paid.setError(null);
                    // The first spinner entry is a placeholder meaning no mode was chosen, and its
                    // text must match the one added in showSpinnerPaymentMode. The error is set on
                    // the selected view, which android.R.layout.simple_spinner_item provides as a
                    // TextView.
                    if(paymentMode.equalsIgnoreCase("Select Payment Mode")){
                        TextView textView = (TextView)spinner_payment_mode.getSelectedView();
                        textView.setError("Please select payment mode");
                    }else {
                        TextView textView = (TextView)spinner_payment_mode.getSelectedView();
                        textView.setError(null);
                        if (transaction_id.equalsIgnoreCase("")){
                            et_transaction_id.setError("Please enter trxn id / UTR no.");
                        }else{
                            et_transaction_id.setError(null);
                            if (transaction_date.equalsIgnoreCase("")){
                                edt_transaction_date.setError("Please select transaction date");
                            }else {
                                edt_transaction_date.setError(null);
                                valid = true;
                            }

                        }
                    }
                }
            }
        }
        return valid;
    }

    /**
     * Only starts order creation. Checkout opens later, from onResponse2, once the server returns
     * the order.
     */
    private void paymentRazorPay(String payable_amount) {

        createrazorpayorder(payable_amount);
    }

    public void paymentPayU(String payable_amount){
        createpayuorder(payable_amount);
    }

    //Razor Pay
    private void proceedRazorPayPayment(String payable_amount,String txnId,CreateOrderInfo createOrderInfo) {
        // Razorpay options: order_id ties checkout to the server order, and the key id comes from
        // that order's reply. The amount is sent in paise, so "1000" gives 100000. Math.round
        // absorbs floating error, so "99.99" (9998.999… after multiplying) gives 9999.
        final Activity activity = this;

        final Checkout co = new Checkout();


        try {
            JSONObject options = new JSONObject();
            options.put("name", "ShipDesk");
            options.put("description", "Add funds to your wallet");
            options.put("image", "https://www.shipdesk.example/assets/images/logo.png");
            options.put("order_id", txnId);
            options.put("currency", "INR");

            //Current payable amount
            options.put("amount", Math.round(Double.parseDouble(payable_amount) * 100));

            JSONObject preFill = new JSONObject();
            preFill.put("email", sharedPreferences.getUserDetails().getEmail());
            preFill.put("contact", sharedPreferences.getUserDetails().getMobile());

            options.put("prefill", preFill);

            co.setKeyID(createOrderInfo.getKey_id());

            // Opens Razorpay checkout, which reports back through onPaymentSuccess or
            // onPaymentError. If building the options or opening fails, a toast shows the
            // exception message.
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * s is the Razorpay payment id. It is shown in a toast, then sent with the stored order id for
     * server verification.
     */
    @Override
    public void onPaymentSuccess(String s) {
        Toast.makeText(MyAccount.this, "Payment successfully done! " + s, Toast.LENGTH_SHORT).show();
        verifyPayment(s);
    }

    /**
     * Only a toast is shown and nothing is sent to the server. Pressing pay online again goes
     * through order creation once more.
     */
    @Override
    public void onPaymentError(int i, String s) {
        try{
            Toast.makeText(MyAccount.this, "Payment error please try again", Toast.LENGTH_SHORT).show();
        }catch(Exception e){
            Log.e("OnPaymentError", "Exception in onPaymentError", e);
        }
    }

    //showSpinnerPaymentModeList
    private void showSpinnerPaymentMode(Spinner spinnerPaymentMode) {
        // The list is rebuilt each time the form opens, with the placeholder first. The selection
        // listener does nothing; the chosen mode is read on submit.
        paymentModeList = new ArrayList<String>();

        paymentModeList.add("Select Payment Mode");
        paymentModeList.add("IMPS");
        paymentModeList.add("NEFT");
        paymentModeList.add("RTGS");
        paymentModeList.add("UPI");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, paymentModeList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerPaymentMode.setAdapter(dataAdapter);
        spinnerPaymentMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }




}
