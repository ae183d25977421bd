/*
 * Shows a list of BeanMoreApp entries as RecyclerView rows inflated from item_more, each with the
 * entry's name and an image loaded through Glide. Each row holder makes its thumbnail a square
 * sized so four fit across the screen. It sends clicks on the row, title or thumbnail to one
 * optional listener, together with the row's adapter position. The adapter keeps the list it was
 * given, so the item count and bound data always come from that same list.
 */
package com.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Bean.BeanMoreApp;
import com.bumptech.glide.Glide;
import com.torlero.magicblock.R;

import java.util.List;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MyViewHolder> {

    private Context mContext;
    private List<BeanMoreApp> albumList;
    private MoreAppItemClickListener clickListener;

    public void setClickListener(MoreAppItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title, count;
        public ImageView thumbnail, overflow;

        private final int mWidth;


        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            thumbnail = view.findViewById(R.id.thumbnail);
            int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;
            int padding = itemView.getResources().getDimensionPixelSize(R.dimen.inline_padding);
            // Four thumbnails share the screen width after four paddings are taken off, e.g. a
            // 1080 px screen with 12 px padding gives (1080 - 48) / 4 = 258 px per side.
            mWidth = (screenWidth - (padding * 4)) / 4;
            ViewGroup.LayoutParams params = thumbnail.getLayoutParams();
            params.height = mWidth;
            params.width = mWidth;
            thumbnail.setLayoutParams(params);
            view.setTag(view);
            view.setOnClickListener(this);
            title.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, clicks are ignored; the position may be
            // RecyclerView.NO_POSITION while a change to the list is still pending.
            if (clickListener != null) {
                clickListener.onItemClick(view, getAdapterPosition());
            }

        }

    }


    public MoreAppAdapter(Context mContext, List<BeanMoreApp> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_more, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BeanMoreApp album = albumList.get(position);
        holder.title.setText(album.getName());
        String logoUrl = album.getLogoUrl();
        // loading album cover using Glide library
        try {

            // An empty logo URL falls back to IMG_URL; a null logo URL makes equals throw, and the
            // catch below loads IMG_URL instead.
            if (logoUrl.equals("")) {
                Glide.with(mContext).load(album.getIMG_URL()).into(holder.thumbnail);
            } else {
                Glide.with(mContext).load(logoUrl).into(holder.thumbnail);
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            Glide.with(mContext).load(album.getIMG_URL()).into(holder.thumbnail);
        }


    }

    @Override
    public int getItemCount() {
        // The row count always matches the current size of the list passed to the constructor.
        return albumList.size();
    }

    public interface MoreAppItemClickListener {
        void onItemClick(View view, int position);
    }

}
