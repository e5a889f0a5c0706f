/*
 * Shows categories in a RecyclerView, each card carrying the category name and a thumbnail. When a
 * category has a non-empty URL, the thumbnail is fetched with Volley through the application's
 * request queue, tagged with the view holder so a later bind can cancel it. Otherwise the
 * thumbnail is the bitmap DbBitmapUtility returns for the stored thumbnail value. Taps on a card
 * go to an optional ItemClickListener set after construction, together with the holder's adapter
 * position.
 */
package com.obmeza.mirzaadr.bmtmobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.model.Kategori;
import com.obmeza.mirzaadr.bmtmobile.util.DbBitmapUtility;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import java.util.List;

public class KategoriAdapter extends RecyclerView.Adapter<KategoriAdapter.MyViewHolder> {

    private Context mContext;
    private List<Kategori> kategoriList;
    /**
     * Taken from the application singleton when the adapter is built, so
     * MyApplication.getInstance() must already return an instance by then.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    /**
     * Null until setClickListener is called; taps are ignored while it stays null.
     */
    private ItemClickListener clickListener;


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView nama;
        public ImageView thumbnail;
        public LinearLayout lyo;

        public MyViewHolder(View view) {
            super(view);
            nama = (TextView) view.findViewById(R.id.text_kategori);
            thumbnail = (ImageView) view.findViewById(R.id.image_kategori);
            lyo = (LinearLayout) view.findViewById(R.id.lyo_card_kategori);
            // The listener is attached to the lyo layout rather than to the whole item view.
            lyo.setOnClickListener(this);
        }


        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the item was
            // removed or an update is pending, so listeners may receive -1.
            if(clickListener != null) clickListener.onClick(view, getAdapterPosition());
        }
    }


    public KategoriAdapter(Context context, List<Kategori> kategoriList) {
        this.mContext = context;
        this.kategoriList = kategoriList;
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public KategoriAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_button_kategori, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Kategori kategori = kategoriList.get(position);

        holder.nama.setText(kategori.getNama_kategori());
        // A late answer for the category this holder showed before must not replace this image.
        MyApplication.getInstance().getRequestQueue().cancelAll(holder);
        // A null URL and an empty URL both take the else branch.
        if (kategori.getUrl() != null && !kategori.getUrl().equalsIgnoreCase("" )){
            // thumbnail image
            ImageRequest imgReq = new ImageRequest(kategori.getUrl(),
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            // Runs on the main thread with the decoded bitmap; the sizes 0, 0
                            // passed below mean Volley does not scale it down.
                            holder.thumbnail.setImageBitmap(response);
                        }
                    }, 0, 0, null,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a failed load the platform gallery icon replaces whatever image
                            // the recycled holder showed before.
                            holder.thumbnail.setImageResource(android.R.drawable.ic_menu_gallery);
                        }
                    });
            // Adding request to request queue
            MyApplication.getInstance().addToRequestQueue(imgReq, holder);
        }else{
            // The value from getThumbnailUrl_kategori is handed to DbBitmapUtility.getImage, and
            // the returned bitmap is set directly with no network call.
            holder.thumbnail.setImageBitmap(DbBitmapUtility.getImage(kategori.getThumbnailUrl_kategori()));
            Log.e("TAG", DbBitmapUtility.getImage(kategori.getThumbnailUrl_kategori()).toString());
        }

    }

    @Override
    public int getItemCount() {
        return kategoriList.size();
    }

    /**
     * Implemented by the screen that hosts the list; position is the adapter position at the
     * moment of the tap.
     */
    public interface ItemClickListener {
        void onClick(View view, int position);
    }
}
