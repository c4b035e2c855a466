/*
 * Shows a list of Vehiculo items in a RecyclerView, one row per vehicle labelled with its
 * getRegMuni text, and reports taps back through OnClicklistener. Rows are inflated in
 * onCreateViewHolder and filled in onBindViewHolder from vehiculoList. The click handler in each
 * CustomViewHolder reads that same list, so after setFilter swaps the list, both binding and
 * clicks use the new one.
 */
package com.example.loja.Adaptador;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.loja.Modelo.Vehiculo;
import com.kradac.kbusapp.R;

import java.util.ArrayList;
import java.util.List;

public class AdaptadorBuses extends RecyclerView.Adapter<AdaptadorBuses.CustomViewHolder> {

    /**
     * Supplied by the hosting screen; it receives the tapped vehicle and the adapter position it
     * was read from.
     */
    public static interface OnClicklistener {
        void onClic(Vehiculo vehiculo, int position);
    }

    private OnClicklistener onClicklistener;
    List<Vehiculo> vehiculoList;
    public Context context;
    public AdaptadorBuses(Context context, List<Vehiculo> vehiculoList,OnClicklistener onClicklistener){
        super();
        this.vehiculoList = vehiculoList;
        this.context=context;
        this.onClicklistener=onClicklistener;
    }
    @Override
    public AdaptadorBuses.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buses, null);
        return new AdaptadorBuses.CustomViewHolder(view);

    }

    @Override
    public void onBindViewHolder(AdaptadorBuses.CustomViewHolder holder, int position) {
        final Vehiculo vehiculo = vehiculoList.get(position);
        holder.txt_nombre_bus.setText(vehiculo.getRegMuni());

    }


    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so the RecyclerView shows nothing instead of failing.
        return (null != vehiculoList ? vehiculoList.size() : 0);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_nombre_bus;

        CustomViewHolder(View view) {
            super(view);
            this.txt_nombre_bus = (TextView) view.findViewById(R.id.txt_nombre_bus);

            // The listener is attached once per holder, not on each bind. It looks up the vehicle
            // by the holder's current adapter position, so a recycled holder reports the row it
            // shows now.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClicklistener.onClic(vehiculoList.get(getAdapterPosition()),getAdapterPosition());

                }
            });

        }
    }
    /**
     * Copies itemModels into a fresh ArrayList instead of keeping the caller's list, then redraws
     * every row; for example, filtering 10 buses down to 3 makes getItemCount return 3.
     */
    public void setFilter(List<Vehiculo> itemModels){
        vehiculoList=new ArrayList<>();
        vehiculoList.addAll(itemModels);
        notifyDataSetChanged();

    }
}
