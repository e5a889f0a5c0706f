/*
 * Shows full reviews in a vertical list with reviewer name, review text, rating, date and reviewer
 * photo. Text fields are bound straight from UlasanSimple. The photo is fetched with a Volley
 * ImageRequest tagged with the holder, so the request can be cancelled when the holder is bound
 * again.
 */
package com.obmeza.mirzaadr.bmtmobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.model.UlasanSimple;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UlasanListAdapter extends RecyclerView.Adapter<UlasanListAdapter.MyViewHolder> {

    private Context mContext;
    private List<UlasanSimple> listUlasan;
    private String TAG = UlasanListAdapter.class.getSimpleName();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nama, ulasan, tanggal;
        public RatingBar rating;
        public CircleImageView imgReviewer;

        public MyViewHolder(View itemView) {
            super(itemView);

            nama = (TextView) itemView.findViewById(R.id.nama_reviewer_vertical_ulasan);
            ulasan = (TextView) itemView.findViewById(R.id.review_vertical_ulasan);
            tanggal = (TextView) itemView.findViewById(R.id.timestamp_vertical_ulasan);
            rating = (RatingBar) itemView.findViewById(R.id.ratingbar_vertical_ulasan);
            imgReviewer = (CircleImageView) itemView.findViewById(R.id.thumbnail_vertical_ulasan);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    public UlasanListAdapter(Context mContext, List<UlasanSimple> listUlasan) {
        this.mContext = mContext;
        this.listUlasan = listUlasan;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_display_ulasan, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        UlasanSimple ulasan = listUlasan.get(position);
        holder.nama.setText(ulasan.getNama());
        holder.ulasan.setText(ulasan.getUlasan());
        holder.rating.setRating(ulasan.getRating());
        // The date is shown exactly as the model supplies it, with no formatting here.
        holder.tanggal.setText(ulasan.getTanggal());
        // The photo path is appended to the server address setting. Width and height 0 mean the bitmap is
        // decoded without a size limit. The holder's earlier request is cancelled, so a late answer
        // for the reviewer it showed before doesn't land on this row.
        MyApplication.getInstance().getRequestQueue().cancelAll(holder);
        // The null argument is the decode config, which leaves the bitmap format to
        // BitmapFactory's default.
        ImageRequest imageRequest = new ImageRequest(MyApplication.getInstance().getString(R.string.url_server)+ulasan.getThumbnail(),
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        // No placeholder is set before the request, so a recycled row keeps
                        // showing the previous photo until this answer or the error arrives.
                        holder.imgReviewer.setImageBitmap(bitmap);
                    }
                }, 0, 0, null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Any failure, including a bad path, falls back to a bundled drawable.
                        holder.imgReviewer.setImageResource(R.drawable.ic_tambah_gambar_toko);
                    }
                });
        // The holder is the tag that cancelAll matches on the next bind of the same holder.
        MyApplication.getInstance().addToRequestQueue(imageRequest, holder);
    }

    @Override
    public int getItemCount() {
        return listUlasan.size();
    }
}
