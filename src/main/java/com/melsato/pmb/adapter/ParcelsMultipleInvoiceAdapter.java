/*
 * Shows one card per string in myString, inflating cardinvoicemultiple for each card and writing
 * the string at the card's position into its getShippingBillDate text view. The row count and the
 * row text both come from myString, so the other lists passed to the constructor do not change
 * what is shown.
 */
package com.melsato.pmb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.response.PbeParcelDialogList2;

import java.util.List;

public class ParcelsMultipleInvoiceAdapter extends RecyclerView.Adapter<ParcelsMultipleInvoiceAdapter.CardHolder> {
    Context context;
    Fragment fragment;
    List<PbeParcelDialogList2> pbeParcelDialogLists;
    List<String>myString;


    public ParcelsMultipleInvoiceAdapter(Context context, Fragment fragment,List<PbeParcelDialogList2> pbeParcelDialogLists,List<String>myString) {
        this.context = context;
        this.fragment = fragment;
        this.pbeParcelDialogLists=pbeParcelDialogLists;
        this.myString = myString;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the card the RecyclerView's layout params
        // and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardinvoicemultiple, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        // position runs from 0 to myString.size() - 1 because getItemCount returns that size. For
        // example, a list of three dates binds positions 0, 1 and 2.
        holder.getShippingBillDate.setText(myString.get(position).toString());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, and onBindViewHolder is then never called.
        return myString.size();
    }

    public class CardHolder extends RecyclerView.ViewHolder {
        private final TextView getShippingBillDate;
        public CardHolder(View itemView) {
            super(itemView);
            getShippingBillDate=itemView.findViewById(R.id.getShippingBillDate);
        }
    }
}
