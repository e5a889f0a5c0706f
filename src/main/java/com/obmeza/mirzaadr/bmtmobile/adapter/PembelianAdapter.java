/*
 * Lists purchases in a RecyclerView with name, total, a status label and a thumbnail that
 * NetworkImageView loads through the shared Volley ImageLoader. onBindViewHolder stores the bound
 * Pembelian on the holder. The click listener, set once in the holder's constructor, reads it on
 * tap and opens DetilTransaksiActivity with the purchase id as a string and its JSON. The red
 * marker first follows getMerah, and then every status branch except "paid" hides it again.
 */
package com.obmeza.mirzaadr.bmtmobile.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.activity.DetilTransaksiActivity;
import com.obmeza.mirzaadr.bmtmobile.model.Pembelian;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import java.util.List;

public class PembelianAdapter extends RecyclerView.Adapter<PembelianAdapter.MyViewHolder> {
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nama_barang, status_pembelian, jumlah_barang,harga_total;
        public NetworkImageView image_tagihan;
        /**
         * Replaced on each bind, so a tap on a recycled row refers to the purchase it now shows.
         */
        public Pembelian pembelian;
        public ImageView red_list;

        public MyViewHolder(View view) {
            super(view);
            nama_barang = (TextView) view.findViewById(R.id.txt_pembelian_nama_produk);
            harga_total = (TextView) view.findViewById(R.id.txt_pembelian_harga);
            status_pembelian = (TextView) view.findViewById(R.id.txt_pembelian_status);
            red_list = (ImageView) view.findViewById(R.id.red_list_pembelian);
            image_tagihan = (NetworkImageView) view.findViewById(R.id.img_thumbnail_pembelian);

            // Click pembelian
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    final Intent intent = new Intent(view.getContext(), DetilTransaksiActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("id_pembelian", Integer.toString(pembelian.getId()));
                    // The id goes as text, e.g. 7 becomes "7", and the JSON from getJson goes
                    // under the "pembelian" key.
                    intent.putExtra("pembelian", pembelian.getJson());
                    view.getContext().startActivity(intent);
                }
            });
        }
    }

    private String TAG = PembelianAdapter.class.getSimpleName();

    private List<Pembelian> mItemList;
    /**
     * Taken from the application singleton at construction and handed to NetworkImageView for
     * every row.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();


    public PembelianAdapter(List<Pembelian> itemTagihan){
        this.mItemList = itemTagihan;
    }

    @Override
    public PembelianAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_transaksi_pembelian, parent, false);
        return new PembelianAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PembelianAdapter.MyViewHolder holder, int position) {
        holder.pembelian = mItemList.get(position);

        String nama_produk = mItemList.get(position).getNama();
        String harga = mItemList.get(position).getHarga();
        String thumbnail = mItemList.get(position).getThumbnailUrl();
        String status = mItemList.get(position).getStatus();

        holder.nama_barang.setText(nama_produk);
        // The price is shown as received, with no number formatting, so "15000" appears as "Rp.
        // 15000".
        holder.harga_total.setText("Rp. "+harga);
        // NetworkImageView cancels its previous load when it gets a new URL, so recycled rows need
        // no manual cancelling here; a null or empty URL makes it show its default image.
        holder.image_tagihan.setImageUrl(thumbnail, imageLoader);

        //Red Flag Noti
        if(mItemList.get(position).getMerah()){
            holder.red_list.setVisibility(View.VISIBLE);
        }else{
            holder.red_list.setVisibility(View.GONE);
        }

        //Set Status
        if(status.equalsIgnoreCase("pending")){
            holder.status_pembelian.setText("Menunggu");
            holder.red_list.setVisibility(View.GONE);
        }else if(status.equalsIgnoreCase("paid")){
            holder.status_pembelian.setText("Telah Dibayar");
        }else if(status.equalsIgnoreCase("canceled")){
            holder.status_pembelian.setText("Dibatalkan");
            holder.red_list.setVisibility(View.GONE);
        }else if(status.equalsIgnoreCase("confirmed")){
            holder.status_pembelian.setText("Dikonfirmasi");
            holder.red_list.setVisibility(View.GONE);
        }else if(status.equalsIgnoreCase("delivered")){
            holder.status_pembelian.setText("Terkirim");
            holder.red_list.setVisibility(View.GONE);
        }else if(status.equalsIgnoreCase("finished")){
            holder.status_pembelian.setText("Selesai");
            holder.red_list.setVisibility(View.GONE);
        }else{
            // Any status not listed above, including an empty string, is labelled "Lainnya".
            holder.status_pembelian.setText("Lainnya");
            holder.red_list.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }
}
