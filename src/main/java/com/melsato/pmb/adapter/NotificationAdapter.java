/*
 * Binds notification records to cards that show a title, a formatted date, a description and an
 * animated badge that appears only when the record's new-icon flag is set.
 */
package com.melsato.pmb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsato.pmb.R;
import com.melsato.pmb.constants.AppConstants;
import com.melsato.pmb.constants.GifImageView;
import com.melsato.pmb.response.GetNotifDetails;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.CardHolder> {
    private Context context;
    private List<GetNotifDetails> notifList;

    public NotificationAdapter(Context context, List<GetNotifDetails> notifList) {
        this.context = context;
        this.notifList = notifList;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notif_info, parent, false);
        return new CardHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int i) {

        holder.txt_title.setText(notifList.get(i).getTitle());

        String s = "";

        // Keeps only the text before the first "T" of the date, dropping the time part; when the
        // date has no "T", s stays empty and that empty string is what gets formatted. A null date
        // throws out of onBindViewHolder.
        int index = notifList.get(i).getDate().indexOf("T");
        if (index != -1) {
            s = notifList.get(i).getDate().substring(0, index);
        }

        holder.date.setText(AppConstants.formatrevdate2(s));

        holder.description.setText(notifList.get(i).getDescription());

        // Visibility is set in both branches because holders are recycled; without the GONE
        // branch, a badge shown for one row would stay visible on a row reused for an item without
        // the flag.
        if (notifList.get(i).getNewIcon()){
            holder.gifImageView.setVisibility(View.VISIBLE);
            holder.gifImageView.setGifImageResource(R.mipmap.new_feature);
        } else {
            holder.gifImageView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list passed to the constructor, so changes to that
        // list show only after a notify call.
        return notifList.size();
    }

    public class CardHolder extends RecyclerView.ViewHolder {
        private TextView txt_title, date, description;
        private GifImageView gifImageView;

        public CardHolder(@NonNull View itemView) {
            super(itemView);

            txt_title = itemView.findViewById(R.id.txt_title);
            date = itemView.findViewById(R.id.date);
            description = itemView.findViewById(R.id.description);
            gifImageView = itemView.findViewById(R.id.GifImageView);
        }
    }
}
