/*
 * Loads the data needed to edit one parcel box, then shows it in a four-page tabbed form. Setup is
 * a chain of four network requests: currencies, countries, categories, then the orders for the
 * box. Each request is started from the handler of the one before, and all replies come back
 * through one callback that dispatches on the request tag. The pager and its fragments are built
 * only after the last reply, using the lists gathered on the way. Moving to the next page runs the
 * previous page's validation, and leaving the screen always goes through a confirmation dialog.
 */
package com.melsato.pmb.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsato.pmb.R;
import com.melsato.pmb.adapter.MyPagerAdapter;
import com.melsato.pmb.constants.AppDialogs;
import com.melsato.pmb.constants.CustomProgressDialog;
import com.melsato.pmb.constants.URLConstants;
import com.melsato.pmb.constants.ZoomOutPageTransformer;
import com.melsato.pmb.fragments.Parcel_Box;
import com.melsato.pmb.fragments.Parcel_Consignee;
import com.melsato.pmb.fragments.Parcel_Invoice;
import com.melsato.pmb.fragments.Parcel_Item2;
import com.melsato.pmb.interfacehelper.VolleyResponse;
import com.melsato.pmb.network.InternetConnection;
import com.melsato.pmb.network.Network;
import com.melsato.pmb.request.EditParcelsReq;
import com.melsato.pmb.response.CountryDetails;
import com.melsato.pmb.response.CurrencyDetails;
import com.melsato.pmb.response.ParcelInfoDetails2;
import com.melsato.pmb.response.ParcelList2;
import com.melsato.pmb.sharedprefrences.SharedPrefrences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditParcels extends AppCompatActivity {
    private Network network;
    private ProgressDialog progressDialog;
    private ImageView img_back_arrow;
    public List<CurrencyDetails> currencyList;
    private List<CountryDetails> countryList;
    private CustomProgressDialog customProgressDialog;
    private ArrayList<String> currencyNames;
    private ArrayList<String> countryNames;
    private ArrayList<String> categoryNames;
    private ParcelInfoDetails2 parcelsInfo;
    private ParcelList2 parcelData;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MyPagerAdapter adapterViewPager;
    private SharedPrefrences sharedPreferences;
    private int[] tabIcons = {
            R.mipmap.contact_us,
            R.mipmap.delete_icon,
            R.mipmap.ad_details,
            R.mipmap.download_icon
    };
    private List<ParcelList2> parcelLists;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_parcels);
        // parcelLists is read here but not used below; parcelData must carry the box ID, because
        // the last request in the chain reads parcelData.getBoxId().
        parcelLists = (List<ParcelList2>) getIntent().getSerializableExtra("parcelList");
        parcelData = (ParcelList2) getIntent().getSerializableExtra("parcelData");
        network = Network.getInstance(EditParcels.this);
        progressDialog = new ProgressDialog(this);
        customProgressDialog = new CustomProgressDialog(EditParcels.this);
        img_back_arrow = findViewById(R.id.img_back_arrow);
        img_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back_arrow();
            }
        });
        // Read later, when the order data arrives, to copy the user type onto every order.
        sharedPreferences = SharedPrefrences.getsharedprefInstance(this);

        // Starts the request chain; until the last reply arrives the pager has no adapter and
        // shows nothing.
        getCurrencies();
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
               // Arriving at page N runs the static check of the fragment at page N-1, following
               // the order in addTabs, and a failing check sends the pager back to page N-1.
               // Reordering the tabs means updating this mapping.
               if(position==1){
                   if(!Parcel_Consignee.checkValidations()){
                        returnToPage(position - 1);
                   }
               }
                else if(position==2){
                   if(!Parcel_Invoice.checkValidations()){
                       returnToPage(position - 1);
                   }
               }
                else if(position==3){
                   if(!Parcel_Item2.checkValidations()){
                       returnToPage(position - 1);
                   }
               }

            }



            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    // Posted, because going back inside onPageSelected makes the pager and the tab strip
    // select each other's page again and again.
    private void returnToPage(final int page) {
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(page);
            }
        });
    }

    // Network Interface method
    VolleyResponse volleyResponsee = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject response) throws Exception {

        }

        @Override
        public void onResponse2(String requestType, JSONObject response2) throws Exception {
            // Dismissed on every reply, success or failure; each next request in the chain shows
            // it again, so it stays up across the whole chain.
            if (customProgressDialog.isShowing())
                customProgressDialog.dismiss();

            try {
                // success is compared as text, ignoring case. Any other value shows the server
                // message and ends the chain, so the pager is never built.
                if (response2.getString("success").equalsIgnoreCase("true")) {
                    if (requestType.equals("getCurrencies")) {
                        JSONArray data = response2.getJSONArray("data");
                        currencyList = new ArrayList<>();
                        currencyNames = new ArrayList<>();
                        // The placeholder takes index 0, so currencyNames runs one ahead of
                        // currencyList: the first currency sits at currencyNames[1] and
                        // currencyList[0].
                        currencyNames.add("Select Currency");
                        for (int i = 0; i < data.length(); i++) {
                            CurrencyDetails objects = new CurrencyDetails();
                            JSONObject currencies = (JSONObject) data.get(i);
                            objects.setName(currencies.optString("name"));
                            objects.setValue(currencies.optString("value"));
                            JSONArray array = currencies.optJSONArray("ebayCode");
                            List<String> ebayCodes = new ArrayList<>();
                            // Copies every ebayCode entry as a string into the currency object,
                            // keeping the server's order.
                            for (int a = 0; a < array.length(); a++) {
                                ebayCodes.add(array.getString(a));
                            }
                            objects.setEbayCode(ebayCodes);
                            // The label shown is the name plus the short code in brackets, for
                            // example name "Euro" and short "EUR" give "Euro (EUR)".
                            currencyNames.add(currencies.optString("name") + " (" + currencies.optString("short") + ")");
                            currencyList.add(objects);
                        }
                        getCountries();
                    } else if (requestType.equals("getCountries")) {
                        JSONArray data3 = response2.getJSONArray("data");
                        countryList = new ArrayList<>();
                        countryNames = new ArrayList<>();
                        // Same offset as for currencies: countryNames[i + 1] labels
                        // countryList[i].
                        countryNames.add("Select Country");
                        for (int i = 0; i < data3.length(); i++) {
                            CountryDetails objects = new CountryDetails();
                            JSONObject data4 = (JSONObject) data3.get(i);
                            objects.set_id(data4.optString("_id"));
                            objects.setCountry(data4.optString("country"));
                            countryNames.add(data4.optString("country"));
                            countryList.add(objects);
                        }
                        getCategories();
                    } else if (requestType.equals("getCategories")) {
                        // If data is missing or null, categoryNames is not rebuilt (on first load
                        // it stays null), yet the chain still goes on to the order request.
                        if (response2.has("data") && !response2.isNull("data")) {
                            JSONArray data4 = response2.getJSONArray("data");
                            categoryNames = new ArrayList<>();
                            categoryNames.add("Select Category");
                            for (int i = 0; i < data4.length(); i++) {
                                JSONObject countries5 = (JSONObject) data4.get(i);
                                categoryNames.add(countries5.getString("categoryName"));
                            }
                        }
                        getParcelInfo();

                    } else if (requestType.equals("getOrdersForEditByBoxID")) {

                        // Without an orders field, parcelsInfo stays null and the pager is still
                        // built with it.
                        if (response2.has("orders") && !response2.isNull("orders")) {
                            Type type = new TypeToken<ParcelInfoDetails2>() {
                            }.getType();
                            // Gson maps the whole reply, not just orders, onto ParcelInfoDetails2.
                            parcelsInfo = new Gson().fromJson(response2.toString(), type);
                            for(int i = 0; i < parcelsInfo.getOrders().size(); i++){
                                // Marks every loaded order as existing rather than newly added.
                                parcelsInfo.getOrders().get(i).setNewItem(false);
                                // Only the user types "1", "2" and "12" are copied onto the order;
                                // any other value leaves the type as parsed from the server.
                                if(sharedPreferences.getUserType().equals("1")){
                                    parcelsInfo.getOrders().get(i).setUserType("1");
                                }
                                else if(sharedPreferences.getUserType().equals("2")){
                                    parcelsInfo.getOrders().get(i).setUserType("2");
                                }
                                else if(sharedPreferences.getUserType().equals("12")) {
                                    parcelsInfo.getOrders().get(i).setUserType("12");
                                }
                            }
                        }
                        // Last link of the chain: the pager is built only here, once every lookup
                        // list has been filled.
                        initialiseViewPager();
                    }

                } else {
                    AppDialogs.showAlertMessage(EditParcels.this, response2.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same confirmation, so back never leaves the
        // screen directly.
        back_arrow();
    }

    private void back_arrow() {
        final Dialog dialog = new Dialog(EditParcels.this);
        dialog.setContentView(R.layout.dialog_back);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        Button yesBtn = (Button) dialog.findViewById(R.id.btn_yes);
        Button NoBtn = (Button) dialog.findViewById(R.id.btn_no);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // Confirming starts ViewParcels and finishes this screen, and the unsaved edits
                // are dropped. Declining only closes the dialog.
                Intent intentn = new Intent(EditParcels.this, ViewParcels.class);
                startActivity(intentn);
                EditParcels.this.finish();
            }
        });

        NoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    private void initialiseViewPager() {
        // The adapter must be set before setupWithViewPager, because the tab strip creates its
        // tabs from the pager's adapter.
        addTabs(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    // Set Icons for ViewPager
    private void setupTabIcons() {
        // Expects four tabs; the icons are taken in the same order as the fragments added in
        // addTabs.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        tabLayout.getTabAt(3).setIcon(tabIcons[3]);
    }

    // Add Fragments to Tabs
    private void addTabs(ViewPager viewPager) {
        // The adapter gets every list gathered by the chain, with the placeholder entries still at
        // index 0.
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager(), EditParcels.this, parcelsInfo,
                countryList, countryNames, currencyList, currencyNames, categoryNames);
        // This order fixes the page indexes 0 to 3 that onPageSelected relies on for validation.
        adapterViewPager.addFrag(new Parcel_Consignee(), "Consignee Details");
        adapterViewPager.addFrag(new Parcel_Invoice(), "Invoice Details");
        adapterViewPager.addFrag(new Parcel_Item2(), "Item Details");
        adapterViewPager.addFrag(new Parcel_Box(), "Box Details");

        viewPager.setAdapter(adapterViewPager);
        // With a limit of 4, all four pages stay created while swiping, so the earlier pages keep
        // their state.
        viewPager.setOffscreenPageLimit(4);
        // true draws the pages in reverse order, so the page coming in is drawn over the one going
        // out.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
    }

    // Get Currencies
    private void getCurrencies() {
        try {
            // When offline, each get method shows an alert and sends nothing, which stops the
            // chain at that step and leaves the form unbuilt.
            if (InternetConnection.isConnected(EditParcels.this)) {
                customProgressDialog
                        .setTitle(getResources().getString(R.string.title_progress_dialog));
                // Not cancellable, so the user cannot interact with the screen until a reply
                // dismisses the dialog.
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                String url = URLConstants.getCurrencies;
                String tag_json_obj = "getCurrencies";
                // A GET request with no body; the tag comes back as requestType in onResponse2.
                network.requestWithJsonObjectGet(url, tag_json_obj, null, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(EditParcels.this,
                        "Please check your Internet Connection and try again..");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // Getting Countries from URL
    private void getCountries() {
        try {
            if (InternetConnection.isConnected(EditParcels.this)) {
                customProgressDialog
                        .setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                String url = URLConstants.getCountries;
                String tag_json_obj = "getCountries";
                network.requestWithJsonObjectGet(url, tag_json_obj, null, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(EditParcels.this,
                        "Please check your Internet Connection and try again..");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // Getting Categories from URL
    private void getCategories() {
        try {
            if (InternetConnection.isConnected(EditParcels.this)) {
                customProgressDialog
                        .setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                String url = URLConstants.getCategories;
                String tag_json_obj = "getCategories";
                network.requestWithJsonObjectGet(url, tag_json_obj, null, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(EditParcels.this,
                        "Please check your Internet Connection and try again..");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // Getting Parcel Info from URL
    private void getParcelInfo() {
        try {
            if (InternetConnection.isConnected(EditParcels.this)) {
                customProgressDialog
                        .setTitle(getResources().getString(R.string.title_progress_dialog));
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                String url = URLConstants.getOrdersForEditByBoxID;
                String tag_json_obj = "getOrdersForEditByBoxID";
                List<String> list = new ArrayList<>();
                // The request takes a list, but only this box's ID is sent, so exactly one box is
                // fetched.
                list.add(parcelData.getBoxId());
                EditParcelsReq parcelsReq = new EditParcelsReq(list);
                // Unlike the lookups, this goes through requestWithJsonObject2 with EditParcelsReq
                // as the request object.
                network.requestWithJsonObject2(url, tag_json_obj, parcelsReq, volleyResponsee);
            } else {
                AppDialogs.showAlertMessage(EditParcels.this,
                        "Please check your Internet Connection and try again..");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
