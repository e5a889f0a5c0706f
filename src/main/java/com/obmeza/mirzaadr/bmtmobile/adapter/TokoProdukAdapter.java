/*
 * Displays a seller's products as cards with name, formatted price, thumbnail, rating, view count
 * and units sold, and greys out products whose aktif flag is 0. Card clicks go to an optional
 * ItemClickListener together with the adapter position, and the caller maps that position back to
 * its own list. Thumbnails load through the application-wide Volley ImageLoader.
 */
package com.obmeza.mirzaadr.bmtmobile.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.model.Produk;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import java.util.List;

public class TokoProdukAdapter extends RecyclerView.Adapter<TokoProdukAdapter.MyViewHolder> {

    private Context mContext;
    private List<Produk> listproduk;
    private ItemClickListener clickListener;
    /**
     * Shared loader taken from the application singleton once, when the adapter is created.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView nama, harga, jml_view, jml_terjual;
        public LinearLayout lyo;
        public NetworkImageView thumbnail;
        public RelativeLayout lyo_tidak_dijual;
        RatingBar rating;

        public MyViewHolder(View itemView) {
            super(itemView);

            nama = (TextView) itemView.findViewById(R.id.txt_nama_produk_penjual);
            harga = (TextView) itemView.findViewById(R.id.txt_harga_produk_penjual);
            jml_view = (TextView) itemView.findViewById(R.id.txt_jumlah_view_penjual);
            jml_terjual = (TextView) itemView.findViewById(R.id.txt_jumlah_terjual_penjual);
            thumbnail = (NetworkImageView) itemView.findViewById(R.id.img_thumbnail_produk_penjual);
            rating = (RatingBar) itemView.findViewById(R.id.ratingbar_penjual);
            lyo = (LinearLayout) itemView.findViewById(R.id.lyo_card_produk_penjual);
            lyo_tidak_dijual = (RelativeLayout) itemView.findViewById(R.id.lyo_tidak_dijual);

            // Only the inner card layout is clickable, not the whole row view.
            lyo.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // Clicks are dropped until setClickListener has been called. getAdapterPosition
            // reports the holder's current place in the data and is RecyclerView.NO_POSITION (-1)
            // while the item is pending removal, so the listener may receive -1.
            if (clickListener != null) {
                clickListener.onClick(view, getAdapterPosition());
            }
        }
    }
    /**
     * May be called before or after the list is shown, because each click reads the field at that
     * moment.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
    // Callback for clicks on a product card
    public interface ItemClickListener {
        void onClick(View view, int position);
    }

    public TokoProdukAdapter(Context mContext, List<Produk> listproduk) {
        this.mContext = mContext;
        this.listproduk = listproduk;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemViews = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_display_produk_penjual, parent, false);
        return new MyViewHolder(itemViews);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Produk produk = listproduk.get(position);

        holder.nama.setText(produk.getNama());
        // The price string is parsed as a double and formatted with grouping and two decimals in
        // the default locale. For example, "15000" in an English-style locale becomes "Rp.
        // 15,000.00,-". A non-numeric price makes parseDouble throw NumberFormatException during
        // binding.
        holder.harga.setText("Rp. "+ String.format("%,.2f",Double.parseDouble(produk.getHarga())) +",-");
        holder.thumbnail.setImageUrl(produk.getThumbnailUrl(), imageLoader);
        holder.rating.setRating(produk.getRating());
        holder.jml_view.setText(Integer.toString(produk.getView()) + " kali dilihat");
        // For example, 12 sold with unit "kg" gives "12 kg terjual".
        holder.jml_terjual.setText(Integer.toString(produk.getTerjual())+ " "+produk.getUnit()+" terjual");
        // For an inactive product, the overlay layout is shown and saturation 0 renders the
        // thumbnail in greyscale.
        if (produk.getAktif() == 0) {
            holder.lyo_tidak_dijual.setVisibility(View.VISIBLE);

            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);

            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.thumbnail.setColorFilter(filter);

        } else {
            // A new ColorMatrix is the identity, so this filter leaves colours unchanged. It still
            // has to be set, and the overlay hidden, because a recycled holder may carry the
            // greyscale state from an inactive product.
            ColorMatrix matrix = new ColorMatrix();

            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.thumbnail.setColorFilter(filter);
            holder.lyo_tidak_dijual.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return listproduk.size();
    }
}
