/*
 * Lists one description string per row in cardinvoicemultiple2 cards, and hides view1 on the last
 * row while keeping it visible on every earlier row. getItemCount and onBindViewHolder both read
 * the description list, so each bound position has a matching entry.
 */
package com.melsato.pmb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;

import java.util.List;

public class ParcelsMultipleInvoiceAdapter2 extends RecyclerView.Adapter<ParcelsMultipleInvoiceAdapter2.CardHolder> {
    Context context;
    List<String> description;


    public ParcelsMultipleInvoiceAdapter2(Context context, List<String> description) {
        this.context = context;
        this.description = description;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardinvoicemultiple2, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        // The row text is the description at this position, unchanged.
        holder.getShippingBillDate.setText(description.get(position));
        // A single-item list hides view1 on its only row. With more items, only position size - 1
        // hides it: for 3 items, rows 0 and 1 show view1 and row 2 hides it.
        if (description.size()==1){
            holder.view1.setVisibility(View.GONE);
        }else if (description.size()>1){
            if(position==description.size()-1){
                holder.view1.setVisibility(View.GONE);
            }else {
                // VISIBLE is set explicitly because holders are reused. A holder last bound as the
                // final row would otherwise keep GONE when rebound to an earlier row.
                holder.view1.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows, so neither view1 branch runs.
        return description.size();
    }

    public class CardHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout_goods;
        private final TextView getShippingBillDate;
        private View view1;
        public CardHolder(View itemView) {
            super(itemView);
            layout_goods = itemView.findViewById(R.id.layout_goods);
            getShippingBillDate=itemView.findViewById(R.id.getShippingBillDate);
            view1=itemView.findViewById(R.id.view1);
        }
    }
}
