/*
 * Shows a list of Puntos, one row per control point, with the expected arrival, actual arrival,
 * time difference, fine and a yes/no sanction label. Each text comes straight from the matching
 * Puntos getter, and only the sanction flag and fine get extra handling. The whole row is
 * clickable and delivers the Puntos at the holder's current position to OnClicklistener.
 */
package com.example.loja.Adaptador;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.loja.Modelo.Puntos;
import com.kradac.kbusapp.R;

import java.util.List;

public class AdaptadorPapeleta extends RecyclerView.Adapter<AdaptadorPapeleta.CustomViewHolder> {



    public static interface OnClicklistener {
        void onClic(Puntos puntos);
    }

    private OnClicklistener onClicklistener;
    List<Puntos> puntosList;
    public Context context;
    public AdaptadorPapeleta(Context context,List<Puntos> puntosList, OnClicklistener onClicklistener){
        super();
        this.puntosList = puntosList;
        this.context=context;
        this.onClicklistener=onClicklistener;
    }
    @Override
    public AdaptadorPapeleta.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_papeleta, null);
        return new AdaptadorPapeleta.CustomViewHolder(view);

    }

    @Override
    public void onBindViewHolder(AdaptadorPapeleta.CustomViewHolder holder, int position) {
        final Puntos puntos=puntosList.get(position);
        holder.txt_punto_control.setText(puntos.getPointView());
        holder.txt_debio_llegar.setText(puntos.getTimeDebView());
        holder.txt_llego.setText(puntos.getTimeLlView());

        // Only the exact lowercase string "true" gives "Si"; "TRUE", "false" or any other text
        // gives "No".
        if(puntos.getSancion().equals("true"))
        {
            holder.txt_sancion.setText("Si");
        }
        else {
            holder.txt_sancion.setText("No");
        }
        holder.txt_diferencia.setText(puntos.getTimeDifView());
        // The fine is shown exactly as getMulta returns it, with "$ " in front and no number
        // formatting.
        holder.txt_multa.setText("$ "+puntos.getMulta());
    }


    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        return (null != puntosList ? puntosList.size() : 0);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_debio_llegar,txt_llego,txt_sancion,txt_diferencia,txt_multa,txt_punto_control;
        CustomViewHolder(View view) {

            super(view);

            this.txt_debio_llegar=(TextView) view.findViewById(R.id.txt_dedio_llegar);
            this.txt_llego=(TextView) view.findViewById(R.id.txt_llego);
            this.txt_sancion=(TextView) view.findViewById(R.id.txt_sancion);
            this.txt_diferencia=(TextView) view.findViewById(R.id.txt_diferencia);
            this.txt_multa=(TextView) view.findViewById(R.id.txt_multa);
            this.txt_punto_control=(TextView) view.findViewById(R.id.txt_punto_control);

            // The listener is set once per holder and reads puntosList at tap time, so it follows
            // the row the holder currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClicklistener.onClic(puntosList.get(getAdapterPosition()));

                }
            });

        }
    }
}
