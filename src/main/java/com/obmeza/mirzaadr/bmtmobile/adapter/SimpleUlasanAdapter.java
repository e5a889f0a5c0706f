/*
 * Binds a list of UlasanSimple owned by the caller to horizontal review cards, inflating
 * list_item_ulasan_dalam_list_horizontal for each cell and setting the reviewer name, review text
 * and rating. The adapter keeps the list by reference, so the owner adds reviews to that list and
 * calls notifyDataSetChanged to show them.
 */
package com.obmeza.mirzaadr.bmtmobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.model.UlasanSimple;

import java.util.List;

/**
 * The horizontal review strip of a shop product: the reviews only, with no see-more cell.
 */
public class SimpleUlasanAdapter extends RecyclerView.Adapter<SimpleUlasanAdapter.MyViewHolder> {

    private Context mContext;
    private List<UlasanSimple> listUlasan;

    /**
     * Holds the three views of one card, so rebinding a recycled cell skips the findViewById
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nama, ulasan;
        public RatingBar rating;

        public MyViewHolder(View itemView) {
            super(itemView);
            nama = (TextView) itemView.findViewById(R.id.pengulas_simple_ulasan);
            ulasan = (TextView) itemView.findViewById(R.id.ulasan_simple_ulasan);
            rating = (RatingBar) itemView.findViewById(R.id.ratingbar_simple_ulasan);
        }
    }

    public SimpleUlasanAdapter(Context mContext, List<UlasanSimple> listUlasan) {
        this.mContext = mContext;
        this.listUlasan = listUlasan;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the item root gets its layout parameters, and false leaves
        // attaching to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ulasan_dalam_list_horizontal, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        UlasanSimple ulasan = listUlasan.get(position);
        holder.nama.setText(ulasan.getNama());
        holder.ulasan.setText(ulasan.getUlasan());
        holder.rating.setRating(ulasan.getRating());
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so an empty list shows no cells.
        return listUlasan.size();
    }
}
