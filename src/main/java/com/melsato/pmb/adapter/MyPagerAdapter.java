/*
 * Supplies the four pages of a parcel form: consignee, invoice, item and box details. Each page is
 * a new fragment whose arguments Bundle carries an icon resource, a title and the parcel data that
 * page needs. getItem builds a page only when a position is requested. Tab titles come from a
 * separate list filled by addFrag, so the caller must add a title for each of the four positions
 * before titles are read.
 */
package com.melsato.pmb.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melsato.pmb.R;
import com.melsato.pmb.fragments.Parcel_Box;
import com.melsato.pmb.fragments.Parcel_Consignee;
import com.melsato.pmb.fragments.Parcel_Invoice;
import com.melsato.pmb.fragments.Parcel_Item2;
import com.melsato.pmb.response.CountryDetails;
import com.melsato.pmb.response.CurrencyDetails;
import com.melsato.pmb.response.ParcelInfoDetails2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {

    /**
     * Fixed page count. It must match the cases in getItem, since any position past 3 gets null.
     */
    private int NUM_ITEMS = 4;
    /**
     * Filled only by addFrag. getItem builds its own fragments and never reads this list.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    private Context context;
    private ParcelInfoDetails2 parcelsInfo;
    private List<CountryDetails> countryList;
    private ArrayList<String>countryNames;

    private List<CurrencyDetails> currencyList;
    private ArrayList<String>currencyNames;
    private ArrayList<String>categoryNames;

    /**
     * The lists are kept by reference and placed into each page's Bundle when that page is built.
     */
    public MyPagerAdapter(FragmentManager fragmentManager, Context context, ParcelInfoDetails2 parcelsInfo, List<CountryDetails> countryList, ArrayList<String>countryNames,
                          List<CurrencyDetails> currencyList, ArrayList<String>currencyNames, ArrayList<String>categoryNames) {
        super(fragmentManager);
        this.context=context;
        this.parcelsInfo=parcelsInfo;
        this.countryList=countryList;
        this.countryNames=countryNames;
        this.currencyList=currencyList;
        this.currencyNames=currencyNames;
        this.categoryNames=categoryNames;
    }



    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
        // that position, so each case runs once for as long as that page stays in the manager.
        switch (position) {
            case 0:

                Parcel_Consignee pc=new Parcel_Consignee();
                Bundle b=new Bundle();
                b.putInt("image",R.mipmap.contact_us);
                b.putString("title","Consignee Details");
                // The cast needs countryList to be a Serializable list such as ArrayList; any
                // other List type throws ClassCastException here.
                b.putSerializable("countryList", (Serializable) countryList);
                b.putStringArrayList("countryNames",countryNames);
                b.putSerializable("parcelsInfo", parcelsInfo);
                pc.setArguments(b);

                return pc;
            case 1:
                Parcel_Invoice pi = new Parcel_Invoice();
                Bundle b1=new Bundle();
                b1.putInt("image",R.mipmap.delete_icon);
                b1.putString("title","Invoice Details");
                // Same rule as the consignee page: currencyList must be Serializable or the cast
                // throws.
                b1.putSerializable("currencyList", (Serializable) currencyList);
                b1.putStringArrayList("currencyNames",currencyNames);
                b1.putSerializable("parcelsInfo",parcelsInfo);
                pi.setArguments(b1);
                return pi;
            case 2:
                // The item page gets only the category names and the parcel data, and no lookup
                // list.
                Parcel_Item2 pitem=new Parcel_Item2();
                Bundle b2=new Bundle();
                b2.putInt("image",R.mipmap.ad_details);
                b2.putString("title","Item Details");
                b2.putStringArrayList("categoryNames",categoryNames);
                b2.putSerializable("parcelsInfo",parcelsInfo);
                pitem.setArguments(b2);
                return pitem;
            case 3:
                // The box page gets only the parcel data, with no name lists.
                Parcel_Box p=new Parcel_Box();
                Bundle b3=new Bundle();
                b3.putInt("image",R.mipmap.download_icon);
                b3.putString("title","Box Details");
                b3.putSerializable("parcelsInfo",parcelsInfo);
                p.setArguments(b3);
                return p;

            // Positions past 3 fall here because getCount reports four pages.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    /**
     * Adds a fragment and its title together, so the title at index i comes from the i-th call.
     */
    public void addFrag(Fragment fragment,String title)
    {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException if fewer titles have been added than the position
        // requested.
        return mFragmentTitleList.get(position);
    }

    public String getEntryText()
    {
        return "";
    }
}
