/*
 * Shows Agenda entries as calendar-style rows with the agenda name, the location prefixed with "Di
 * ", the day and month taken from the date string, and a start–end time range. Each row is filled
 * only from the Agenda at its position, with no state carried between bindings.
 */
package com.obmeza.mirzaadr.bmtmobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.model.Agenda;

import java.util.List;

public class AgendaAdapter extends RecyclerView.Adapter<AgendaAdapter.MyViewHolder> {

    private String TAG = AgendaAdapter.class.getSimpleName();

    private Context mContext;
    private List<Agenda> listAgenda;

    public AgendaAdapter(Context mContext, List<Agenda> listAgenda) {
        this.mContext = mContext;
        this.listAgenda = listAgenda;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_kalender_agenda, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Agenda agenda = listAgenda.get(position);
        holder.nama_agenda.setText(agenda.getNama_agenda());

        // tampilkan lokasi agenda
        holder.lokasi.setText("Di " + agenda.getLokasi());

        // tampilkan tanggal dan bulan dari tanggal agenda
        String[] tgl = agenda.getTanggal().split("\\s+");
        // The date is split on runs of whitespace; the first part fills the day view and the
        // second the month view, so the string needs at least two parts, and any further parts are
        // dropped.
        holder.tanggal.setText(tgl[0]);
        holder.bulan.setText(tgl[1]);

        // tampilkan jam mulai - jam selesai agenda
        if(agenda.getSelesai_at().equalsIgnoreCase("null")){
            // A missing end time arrives as the text "null" in any case, so the row reads like
            // "08:00 - Selesai" instead of "08:00 - null".
            holder.jam.setText(agenda.getMulai_at()+" - Selesai");
        }else{
            // Otherwise both times show, e.g. "08:00 - 10:00".
            holder.jam.setText(agenda.getMulai_at()+" - "+agenda.getSelesai_at());
        }

    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the caller must notify the adapter after changing it.
        return listAgenda.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView nama_agenda, lokasi, jam ,tanggal, bulan;
        public MyViewHolder(final View view) {
            super(view);
            nama_agenda = (TextView) view.findViewById(R.id.list_agenda_nama_kegiatan);
            lokasi = (TextView) view.findViewById(R.id.list_agenda_lokasi);
            jam = (TextView) view.findViewById(R.id.list_agenda_jam);
            tanggal = (TextView) view.findViewById(R.id.list_agenda_tanggal);
            bulan = (TextView) view.findViewById(R.id.list_agenda_bulan);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
