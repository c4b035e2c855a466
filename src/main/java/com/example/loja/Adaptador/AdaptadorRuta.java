/*
 * Lists Ruta items, each row showing the route name next to a container painted in the route's own
 * color. A tapped row's Ruta is passed to OnClicklistener, looked up at tap time by the holder's
 * current adapter position.
 */
package com.example.loja.Adaptador;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.loja.Modelo.Ruta;
import com.kradac.kbusapp.R;

import java.util.List;

public class AdaptadorRuta extends RecyclerView.Adapter<AdaptadorRuta.CustomViewHolder> {

    public static interface OnClicklistener {
        void onClic(Ruta ruta);
    }

    private OnClicklistener onClicklistener;
    List<Ruta> rutaList;
    public Context context;
    public AdaptadorRuta(Context context,List<Ruta> rutaList, OnClicklistener onClicklistener){
        super();
        this.rutaList = rutaList;
        this.context=context;
        this.onClicklistener=onClicklistener;
    }
    @Override
    public AdaptadorRuta.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ruta, null);
        return new AdaptadorRuta.CustomViewHolder(view);

    }

    @Override
    public void onBindViewHolder(AdaptadorRuta.CustomViewHolder holder, int position) {
        final Ruta ruta=rutaList.get(position);
        holder.txt_nombre_ruta.setText(ruta.getRuta());
        // Color.parseColor takes strings such as "#RRGGBB", "#AARRGGBB" or certain color names and
        // throws IllegalArgumentException for anything else, so getColor must hold such a value;
        // for example, "#FF0000" paints the container red.
        holder.cont_color_ruta.setBackgroundColor(Color.parseColor(ruta.getColor()));

    }


    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        return (null != rutaList ? rutaList.size() : 0);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_nombre_ruta;
        private LinearLayout cont_color_ruta;
        CustomViewHolder(View view) {

            super(view);
            this.txt_nombre_ruta=(TextView) view.findViewById(R.id.txt_nombre_ruta);
            this.cont_color_ruta=(LinearLayout) view.findViewById(R.id.cont_color_ruta);


            // The listener is attached once per holder and reads rutaList at tap time, so it stays
            // correct when holders are recycled.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClicklistener.onClic(rutaList.get(getAdapterPosition()));

                }
            });

        }
    }
}
