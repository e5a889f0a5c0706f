/*
 * Binds a list of Produk objects to RecyclerView cards that show the name, a formatted price, a
 * remote thumbnail, the shop name, the shop address and a rating. Thumbnails load through the
 * application-wide Volley ImageLoader, which each adapter takes from MyApplication when it is
 * created. Taps on a card's LinearLayout are passed, with the item's adapter position, to an
 * optional ItemClickListener set through setClickListener. The adapter keeps a reference to the
 * list given to its constructor, so changes to that list appear only after the caller notifies the
 * adapter.
 */
package com.obmeza.mirzaadr.bmtmobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.model.Produk;
import com.obmeza.mirzaadr.bmtmobile.util.CustomBigRatingbar;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import java.util.List;

public class AdapterHotItem extends RecyclerView.Adapter<AdapterHotItem.MyViewHolder>{
    private Context mContext;
    private List<Produk> listproduk;
    /**
     * Fetched once per adapter and handed to every NetworkImageView, so all thumbnails load
     * through the same loader.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    public AdapterHotItem(Context mContext, List<Produk> listproduk) {
        this.mContext = mContext;
        this.listproduk = listproduk;
    }

    /**
     * Optional; while it is null, card taps are ignored.
     */
    private ItemClickListener clickListener;

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_display_hot_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Produk sproduk = listproduk.get(position);
        holder.nama.setText(sproduk.getNama());
        // The price string is parsed as a double and formatted with grouping and two decimals in
        // the default locale, so "15000" becomes "Rp. 15,000.00" under an English locale; a
        // non-numeric price throws NumberFormatException here.
        holder.harga.setText("Rp. "+String.format("%,.2f",Double.parseDouble(sproduk.getHarga()) ));
        // The URL is set on every bind, so a recycled holder loads the current item's image.
        holder.thumbnail.setImageUrl(sproduk.getThumbnailUrl(),imageLoader);
        holder.nama_toko.setText(sproduk.getNama_toko());
        holder.alamat_toko.setText(sproduk.getAlamat_toko());
        holder.rating.setRating(sproduk.getRating());

    }

    @Override
    public int getItemCount() {
        return listproduk.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nama,harga,nama_toko,alamat_toko;
        public NetworkImageView thumbnail;
        public LinearLayout lyo;
        CustomBigRatingbar rating;

        public MyViewHolder(View view) {
            super(view);
            nama = (TextView) view.findViewById(R.id.txt_nama_produk_card_produk);
            harga = (TextView) view.findViewById(R.id.txt_harga_produk_card_produk);
            nama_toko = (TextView) view.findViewById(R.id.txt_nama_toko_card_produk);
            alamat_toko = (TextView) view.findViewById(R.id.txt_lokasi_toko_card_produk);
            thumbnail = (NetworkImageView) view.findViewById(R.id.img_thumbnail_produk_card_produk);
            rating = (CustomBigRatingbar) view.findViewById(R.id.ratingbar_card_produk);
            lyo = (LinearLayout) view.findViewById(R.id.lyo_card_produk);

            // Only the card's LinearLayout listens, so taps elsewhere in the item view are not
            // reported.
            lyo.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the item's current place after inserts or removals; it can
            // be RecyclerView.NO_POSITION while the item is being removed, and the listener gets
            // that value unchanged.
            if (clickListener != null) clickListener.onClick(view, getAdapterPosition());

        }
    }
    /**
     * Receives the tapped view and its adapter position.
     */
    public interface ItemClickListener {
        void onClick(View view, int position);
    }
}
