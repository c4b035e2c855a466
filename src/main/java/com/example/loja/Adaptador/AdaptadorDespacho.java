/*
 * Lists Despacho records, one row each, with route, start and scheduled end times, fine, speed
 * fine, passenger count, and adelanto/atraso text. Any of these string fields holding the literal
 * text "null" (any case, surrounding spaces ignored) is shown as "---". Both side containers get
 * one background when the fine is a positive number and another otherwise. tipoTrabajoConteo,
 * fixed at construction, decides whether the passenger block shows. Tapping the
 * txt_generar_papeleta label in a row passes that row's Despacho to OnClicklistener.
 */
package com.example.loja.Adaptador;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.loja.Modelo.Despacho;
import com.example.loja.Util.SesionManager;
import com.kradac.kbusapp.R;

import java.util.List;

public class AdaptadorDespacho extends RecyclerView.Adapter<AdaptadorDespacho.CustomViewHolder> {



    public static interface OnClicklistener {
        void onClic(Despacho despacho);
    }

    private OnClicklistener onClicklistener;
    List<Despacho> despachoList;
    public Context context;
    private SesionManager sesionManager;
    /**
     * A value of 1 hides the passenger container on every row; any other value shows it.
     */
    private int tipoTrabajoConteo=0;

    public AdaptadorDespacho(Context context,int tipoTrabajoConteo, List<Despacho> despachoList, OnClicklistener onClicklistener){
        super();
        sesionManager=new SesionManager(this.context);
        this.despachoList = despachoList;
        this.context=context;
        this.onClicklistener=onClicklistener;
        this.tipoTrabajoConteo=tipoTrabajoConteo;
    }
    @Override
    public AdaptadorDespacho.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_despacho, null);
        return new AdaptadorDespacho.CustomViewHolder(view);

    }

    @Override
    public void onBindViewHolder(AdaptadorDespacho.CustomViewHolder holder, int position) {
        final Despacho despacho=despachoList.get(position);
        // The "null" test comes first, and && stops there, so parseDouble is only reached for
        // other text. For example, "2.50" parses to 2.5, which is above 0, so both containers get
        // the first color; "0" or "null" get the second.
        if(!despacho.getMulta().trim().equalsIgnoreCase("null") && Double.parseDouble(despacho.getMulta().trim())>0) {
            holder.cont_der.setBackgroundColor(Color.parseColor("#fef8a9"));
            holder.cont_izq.setBackgroundColor(Color.parseColor("#fef8a9"));
        }
        else
        {
            holder.cont_der.setBackgroundColor(Color.parseColor("#F4F6F4"));
            holder.cont_izq.setBackgroundColor(Color.parseColor("#F4F6F4"));
        }

        if(despacho.getRuta().trim().equalsIgnoreCase("null"))
        {
            holder.txt_ruta.setText("---");
        }
        else {
            holder.txt_ruta.setText(despacho.getRuta());
        }
        if(despacho.getHoraInicio().trim().equalsIgnoreCase("null"))
        {
            holder.txt_horario_inicio.setText("---");
        }
        else {
            holder.txt_horario_inicio.setText(despacho.getHoraInicio());
        }
        if(despacho.getMulta().trim().equalsIgnoreCase("null"))
        {
            holder.txt_multa.setText("---");
        }
        else {
            // The raw multa text is prefixed with "$ " and not reformatted, so "2.5" shows as "$
            // 2.5".
            holder.txt_multa.setText("$ "+despacho.getMulta());
        }
        if(despacho.getMultaexceso().trim().equalsIgnoreCase("null"))
        {
            holder.txt_multa_velocidad.setText("---");
        }
        else {
            holder.txt_multa_velocidad.setText("$ "+despacho.getMultaexceso());
        }

        // Both branches set visibility because holders are recycled; otherwise a row reusing a
        // holder would keep whatever visibility it had before.
        if(tipoTrabajoConteo==1)
        {
            holder.cont_pasajero.setVisibility(View.GONE);
        }
        else {
            holder.cont_pasajero.setVisibility(View.VISIBLE);
        }
        // The passenger count is written even when its container is hidden.
        holder.txt_pasajeros.setText(String.valueOf(despacho.getPasajeros()));







        if(despacho.getHoraFinProg().trim().equalsIgnoreCase("null"))
        {
            holder.txt_hora_fin.setText("---");
        }
        else {
            holder.txt_hora_fin.setText(despacho.getHoraFinProg());
        }



        if(despacho.getAdelanto().trim().equalsIgnoreCase("null"))
        {
            holder.txt_adelanto.setText("---");
        }
        else {

            // Adelanto and atraso are parsed as HTML, so any markup in these strings renders as
            // styled text instead of showing literally.
            holder.txt_adelanto.setText(Html.fromHtml(despacho.getAdelanto()));
        }



        if(despacho.getAtraso().trim().equalsIgnoreCase("null"))
        {
            holder.txt_atraso.setText("---");
        }
        else {

            holder.txt_atraso.setText(Html.fromHtml(despacho.getAtraso()));
        }




    }




    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        return (null != despachoList ? despachoList.size() : 0);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_ruta,txt_horario_inicio,txt_multa,txt_pasajeros,txt_hora_fin,txt_adelanto,txt_atraso,txt_multa_velocidad;
        private TextView txt_generar_papeleta;
        private LinearLayout cont_izq,cont_der,cont_pasajero;
        CustomViewHolder(View view) {

            super(view);

            this.txt_ruta=(TextView) view.findViewById(R.id.txt_ruta);
            this.txt_horario_inicio=(TextView) view.findViewById(R.id.txt_hora_inicio);
            this.txt_multa=(TextView) view.findViewById(R.id.txt_multa);
            this.txt_multa_velocidad=(TextView) view.findViewById(R.id.txt_multa_velocidad);
            this.txt_pasajeros=(TextView) view.findViewById(R.id.txt_pasajero);
            this.txt_hora_fin=(TextView) view.findViewById(R.id.txt_hora_fin);

            this.txt_adelanto=(TextView) view.findViewById(R.id.txt_adelanto);
            this.txt_atraso=(TextView) view.findViewById(R.id.txt_atraso);
            this.txt_generar_papeleta=(TextView) view.findViewById(R.id.txt_generar_papeleta);
            this.cont_izq=(LinearLayout) view.findViewById(R.id.cont_izq);
            this.cont_der=(LinearLayout) view.findViewById(R.id.con_der);
            this.cont_pasajero=(LinearLayout) view.findViewById(R.id.cont_pasajero);
            // Only this label reacts to taps, not the whole row. The Despacho is looked up at tap
            // time by the holder's current adapter position.
            this.txt_generar_papeleta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClicklistener.onClic(despachoList.get(getAdapterPosition()));

                }
            });
        }
    }
}
