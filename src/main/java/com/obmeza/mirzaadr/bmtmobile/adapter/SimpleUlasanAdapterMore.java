/*
 * Shows short reviews followed by one extra "see more" row that opens ListUlasanBarang for a
 * single product. The adapter reports one more item than the list holds. getItemViewType marks the
 * position just past the last review as the footer, and onCreateViewHolder picks the layout from
 * that type. onBindViewHolder fills review rows from the list and wires the footer image. The
 * product id, photo, name and price given to the constructor are kept in fields and sent as intent
 * extras by the footer's click handlers.
 */
package com.obmeza.mirzaadr.bmtmobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.activity.ListUlasanBarang;
import com.obmeza.mirzaadr.bmtmobile.model.UlasanSimple;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SimpleUlasanAdapterMore extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<UlasanSimple> listUlasan;
    private String TAG = SimpleUlasanAdapterMore.class.getSimpleName();
    /**
     * Product details this adapter never displays; they are only forwarded as the extras "id",
     * "foto", "nama" and "harga" when the footer is tapped.
     */
    private int id;
    private String foto;
    private String nama_barang;
    private String harga;
    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;

    /**
     * Holder for one review row with reviewer name, review text and star rating.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nama;
        public TextView ulasan;
        public RatingBar rating;

        public ItemViewHolder(View itemView) {
            super(itemView);

            nama = (TextView) itemView.findViewById(R.id.pengulas_simple_ulasan);
            ulasan = (TextView) itemView.findViewById(R.id.ulasan_simple_ulasan);
            rating = (RatingBar) itemView.findViewById(R.id.ratingbar_simple_ulasan);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }
    }

    /**
     * Holder for the trailing "see more" row.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView imgSeeMore;

        public FooterViewHolder(View itemView) {
            super(itemView);

            imgSeeMore = (CircleImageView) itemView.findViewById(R.id.img_see_more);

            // Tapping anywhere on the footer row opens the full review list for this product, with
            // the intent built from the adapter's fields at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(mContext, ListUlasanBarang.class);

                    i.putExtra("id", id);
                    i.putExtra("foto", foto);
                    i.putExtra("nama", nama_barang);
                    i.putExtra("harga", harga);

                    view.getContext().startActivity(i);
                }
            });
        }

    }


    public SimpleUlasanAdapterMore(Context mContext, List<UlasanSimple> listUlasan, int id, String foto, String nama_barang, String harga) {
        this.mContext = mContext;
        this.listUlasan = listUlasan;
        this.id = id;
        this.foto = foto;
        this.nama_barang = nama_barang;
        this.harga = harga;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null only if viewType matches neither code, which cannot happen because
        // getItemViewType returns just these two.
        RecyclerView.ViewHolder vh = null;
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_ulasan_dalam_list_horizontal , viewGroup, false);
            vh = new ItemViewHolder(itemView);
        } else if (viewType == TYPE_FOOTER) { // footer "see more" view
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_see_more , viewGroup, false);
            vh = new FooterViewHolder(itemView);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final UlasanSimple ulasan;


        // The footer is recognised by holder class, not by position. Its image also gets a
        // listener that sends the same four extras, so tapping the image or the row opens the same
        // screen.
        if (holder instanceof FooterViewHolder) {
            final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.imgSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(mContext, ListUlasanBarang.class);

                    i.putExtra("id", id);
                    i.putExtra("foto", foto);
                    i.putExtra("nama", nama_barang);
                    i.putExtra("harga", harga);

                    view.getContext().startActivity(i);
                }
            });
        } else if (holder instanceof ItemViewHolder) {
            // Only reached for positions below listUlasan.size(), so the index is always in range
            // and the footer position never touches the list.
            ulasan = listUlasan.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            itemViewHolder.nama.setText(ulasan.getNama());
            itemViewHolder.ulasan.setText(ulasan.getUlasan());
            itemViewHolder.rating.setRating(ulasan.getRating());
        }

    }

    @Override
    public int getItemViewType(int position) {
        // With three reviews, getItemCount is 4: positions 0 to 2 are reviews and position 3 is
        // the footer. An empty list yields only the footer at position 0.
        if (position == listUlasan.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer row.
        return listUlasan.size()+1;
    }
}
