/*
 * Lists products with their reviews, and each row holds a nested horizontal RecyclerView that
 * previews up to five reviews parsed from a JSON string on the product. Each holder owns its own
 * ArrayList and SimpleUlasanAdapter. onBindViewHolder clears that list, refills it from the bound
 * product's JSON, updates a caption with the shown and total counts, then notifies the inner
 * adapter. The holder also keeps the bound UlasanList, so tapping the row or the "see more" text
 * opens ListUlasanBarang with that product's id, thumbnail, name and price.
 */
package com.obmeza.mirzaadr.bmtmobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.activity.ListUlasanBarang;
import com.obmeza.mirzaadr.bmtmobile.model.UlasanList;
import com.obmeza.mirzaadr.bmtmobile.model.UlasanSimple;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UlasanAdapter extends RecyclerView.Adapter<UlasanAdapter.MyViewHolder> {
    private Context mContext;
    private List<UlasanList> listUlasan;

    private String TAG = UlasanAdapter.class.getSimpleName();

    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView nama;
        public TextView harga;
        public TextView see_more;
        public TextView tulisan_review;
        public RecyclerView recyclerView;
        /**
         * Assigned on every bind and read by both click handlers, so a click uses the product the
         * recycled holder currently shows.
         */
        public UlasanList ulasanList;
        public NetworkImageView imgProduk;
        // Each holder keeps its own review strip, refilled on every bind.
        private ArrayList<UlasanSimple> listUlasanSimple = new ArrayList<>();
        /**
         * The inner adapter wraps listUlasanSimple itself, so edits to that list appear after
         * notifyDataSetChanged without building a new adapter.
         */
        private SimpleUlasanAdapter adapterUlasan;

        public MyViewHolder(View itemView) {
            super(itemView);

            nama = (TextView) itemView.findViewById(R.id.txt_nama_produk_toko_ulasan);
            harga = (TextView) itemView.findViewById(R.id.txt_harga_toko_ulasan);
            see_more = (TextView) itemView.findViewById(R.id.see_more_toko_ulasan);
            tulisan_review = (TextView) itemView.findViewById(R.id.tulisan_review);
            imgProduk = (NetworkImageView) itemView.findViewById(R.id.img_thumbnail_toko_ulasan);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.list_ulasan_dalam_ulasan);

            // MyViewHolder is a non-static inner class, so mContext here is the outer adapter's
            // field, and the adapter must be constructed before any holder.
            adapterUlasan = new SimpleUlasanAdapter(mContext, listUlasanSimple);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapterUlasan);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(mContext, ListUlasanBarang.class);

                    i.putExtra("id", ulasanList.getId());
                    i.putExtra("foto", ulasanList.getThumbnail());
                    i.putExtra("nama", ulasanList.getNama());
                    i.putExtra("harga", ulasanList.getHarga());

                    mContext.startActivity(i);
                }
            });

            // Opens the same screen with the same four extras as a tap on the row.
            see_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(mContext, ListUlasanBarang.class);

                    i.putExtra("id", ulasanList.getId());
                    i.putExtra("foto", ulasanList.getThumbnail());
                    i.putExtra("nama", ulasanList.getNama());
                    i.putExtra("harga", ulasanList.getHarga());

                    mContext.startActivity(i);
                }
            });
        }
    }

    public UlasanAdapter(Context mContext, List<UlasanList> listUlasan) {
        this.mContext = mContext;
        this.listUlasan = listUlasan;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_toko_ulasan, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final UlasanList ulasan = listUlasan.get(position);

        holder.ulasanList = listUlasan.get(position);
        holder.nama.setText(ulasan.getNama());
        // Same number format as the product cards but without the trailing suffix; for example,
        // "150000" gives "Rp 150,000.00" in an English-style locale.
        holder.harga.setText("Rp "+String.format("%,.2f",Double.parseDouble(ulasan.getHarga())));
        // The server returns a path, which is appended to the server address setting.
        holder.imgProduk.setImageUrl(MyApplication.getInstance().getString(R.string.url_server)+ulasan.getThumbnail(), imageLoader);

        // Clearing first stops a recycled holder from keeping reviews of the product it showed
        // before.
        holder.listUlasanSimple.clear();
        try {
            // getUlasan holds JSON array text. Each element needs an int "id", a numeric "rating",
            // a "review" string and a "nasabah" object with a "name"; a missing key throws
            // JSONException.
            JSONArray jsonArray = new JSONArray(ulasan.getUlasan());
            if (jsonArray.length() > 0) {
                // only the first five reviews are shown in the preview
                for(int i = 0; i < jsonArray.length(); i++) {
                    // The loop still walks every element, but only indices 0 to 4 are parsed and
                    // added.
                    if (i < 5) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        JSONObject object = jsonObject.getJSONObject("nasabah");
                        UlasanSimple simple = new UlasanSimple();
                        simple.setId(jsonObject.getInt("id"));
                        // The rating is read as a double and narrowed to float for RatingBar.
                        simple.setRating((float) jsonObject.getDouble("rating"));
                        simple.setNama(object.getString("name"));
                        simple.setUlasan(jsonObject.getString("review"));
                        holder.listUlasanSimple.add(simple);
                    }
                }
            }

            // With 3 reviews the caption reads "Menampilkan 3 dari 3 review"; with 8 it reads
            // "Menampilkan 5 dari 8 review", matching the five-item cap.
            if (jsonArray.length() < 5) {
                holder.tulisan_review.setText("Menampilkan "+ jsonArray.length() +" dari " + jsonArray.length()+" review");
            } else {
                holder.tulisan_review.setText("Menampilkan 5 dari " + jsonArray.length()+" review");
            }


        } catch (JSONException e) {
            // On a parse error, reviews added before the failing element stay in the list, and the
            // caption keeps whatever text the recycled holder last had.
            e.printStackTrace();
        }

        // Runs even after a parse error, so the strip shows whatever was added, possibly nothing.
        holder.adapterUlasan.notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return listUlasan.size();
    }


}
