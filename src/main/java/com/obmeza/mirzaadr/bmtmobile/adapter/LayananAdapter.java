/*
 * Each row's title and status text come from fixed mappings of a Layanan's numeric category and
 * status codes, and its price text is formatted from a numeric string. onBindViewHolder stores the
 * bound Layanan on the holder. The click listener, created once in the holder's constructor, reads
 * that Layanan on tap and sends its id as a string and its getJson output as extras. The thumbnail
 * URL is the server address from resources followed by the item's image path. It is loaded through
 * the application's Volley queue with the holder as tag.
 */
package com.obmeza.mirzaadr.bmtmobile.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.activity.DetilLayananActivity;
import com.obmeza.mirzaadr.bmtmobile.model.Layanan;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Lists service transactions with title, price, status and a thumbnail from the app's
 * server. Tapping a row opens DetilLayananActivity.
 */
public class LayananAdapter extends RecyclerView.Adapter<LayananAdapter.MyViewHolder> {
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, harga, status;
        /**
         * Set on every bind and read by the click listener, so a tap opens the item the recycled
         * row currently shows.
         */
        public Layanan layanan;
        public CircleImageView img_layanan;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.txt_layanan_nama_produk);
            harga = (TextView) view.findViewById(R.id.txt_layanan_harga);
            status = (TextView) view.findViewById(R.id.txt_layanan_status);
            img_layanan = (CircleImageView) view.findViewById(R.id.img_thumbnail_layanan);

            // Click layanan
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), DetilLayananActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The id is sent as text, e.g. 42 becomes "42"; the raw JSON travels under the
                    // "layanan" key.
                    intent.putExtra("id_layanan", Integer.toString(layanan.getId()));
                    intent.putExtra("layanan", layanan.getJson());
                    view.getContext().startActivity(intent);
                }
            });
        }
    }

    private String TAG = LayananAdapter.class.getSimpleName();

    private List<Layanan> mItemList;
    /**
     * Taken from the application singleton at construction, so MyApplication must be initialised
     * first.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    public LayananAdapter(List<Layanan> itemLayanan){
        this.mItemList = itemLayanan;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_transaksi_layanan, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Layanan layanan = mItemList.get(position);
        holder.layanan = mItemList.get(position);

        // Set harga
        if(!layanan.getHarga().equalsIgnoreCase("null")){
            holder.harga.setVisibility(View.VISIBLE);
            // getHarga must hold either the text "null" or a number Double.parseDouble accepts, or
            // NumberFormatException is thrown during binding. With an English default locale,
            // "15000" shows as "Rp. 15,000.00"; other locales may use other separators.
            holder.harga.setText("Rp. "+String.format("%,.2f",Double.parseDouble(layanan.getHarga())));
        }else{
            // GONE removes the price from the layout, so a recycled row shows no price left over
            // from an earlier item.
            holder.harga.setVisibility(View.GONE);
        }

        // Set produk
        if(layanan.getKategori_id() == 1){
            // Categories 1 and 2 put the product name on a second line under a fixed label.
            // Categories 3 and 4 show only the label, and any other id clears the title.
            holder.title.setText("Pembelian Pulsa\n"+layanan.getProduk());
        }else if(layanan.getKategori_id() == 2){
            holder.title.setText("Pembelian Listrik Prabayar\n"+layanan.getProduk());
        }else if(layanan.getKategori_id() == 3){
            holder.title.setText("Pembayaran Listrik Pascabayar");
        }else if(layanan.getKategori_id() == 4){
            holder.title.setText("Pembayaran Angsuran");
        }else{
            holder.title.setText("");
        }

        // Only codes 1, 5 and 6 have labels; any other code, such as 2, leaves the status empty.
        if(layanan.getStatus() == 1){
            holder.status.setText("PROSES");
        }else if(layanan.getStatus() == 5){
            holder.status.setText("SELESAI");
        }else if(layanan.getStatus() == 6){
            holder.status.setText("BATAL");
        }else{
            holder.status.setText("");
        }

        // The path from getImg_url() is appended straight to the server address, so it needs a leading "/".
        String img_url = MyApplication.getInstance().getString(R.string.url_server)+ mItemList.get(position).getImg_url();

        // Set img thumbnail. The holder's earlier request is cancelled, so a late answer for the
        // item it showed before doesn't land on this row.
        MyApplication.getInstance().getRequestQueue().cancelAll(holder);
        // Sizes 0, 0 keep the full decoded bitmap, and the null config uses Volley's default
        // bitmap format.
        ImageRequest imgReq = new ImageRequest(img_url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        // Called on the main thread once the bitmap is decoded.
                        holder.img_layanan.setImageBitmap(response);
                    }
                }, 0, 0, null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any load error, including a path the server does not find, shows the
                        // bundled placeholder drawable.
                        holder.img_layanan.setImageResource(R.drawable.ic_tambah_gambar_toko);
                    }
                });
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(imgReq, holder);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }
}
