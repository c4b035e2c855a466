/*
 * Lists DatosGasto entries and hands an entry to OnClicklistener when the edit icon on its row is
 * tapped. Entries with a value above zero are shown numbered by position, with their type ("SN"
 * when the type is null or empty) and the value to two decimals. Entries with zero or negative
 * value stay in the list, but their contGastos container is collapsed.
 */
package com.example.loja.Adaptador;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.loja.Modelo.DatosGasto;
import com.kradac.kbusapp.R;

import java.util.List;

public class AdaptadorGasto extends RecyclerView.Adapter<AdaptadorGasto.CustomViewHolder> {


    public static interface OnClicklistener {
        void onClic(DatosGasto datosGasto);
    }

    private OnClicklistener onClicklistener;
    List<DatosGasto> datosGastos;
    public Context context;
    public AdaptadorGasto(Context context,List<DatosGasto> datosGastos, OnClicklistener onClicklistener){
        super();
        this.datosGastos = datosGastos;
        this.context=context;
        this.onClicklistener=onClicklistener;
    }
    @Override
    public AdaptadorGasto.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gasto, null);
        return new AdaptadorGasto.CustomViewHolder(view);

    }

    @Override
    public void onBindViewHolder(AdaptadorGasto.CustomViewHolder holder, int position) {
        final DatosGasto datosGasto=datosGastos.get(position);
        if(datosGasto.getValorGasto()>0) {
            // A recycled holder may come from a hidden row, so the row is shown again.
            holder.contGastos.setVisibility(View.VISIBLE);
            // The number comes from the position, not the entry, so hidden rows still use up
            // numbers: if the second of three entries is 0, the visible rows read "Gasto: 1" and
            // "Gasto: 3".
            holder.txt_num_gasto.setText("Gasto: " + (position + 1));
            if(datosGasto.getTipoGastos()!=null && !datosGasto.getTipoGastos().isEmpty()) {
                holder.txt_tipo_gasto.setText(datosGasto.getTipoGastos());
            }
            else {
                holder.txt_tipo_gasto.setText("SN");
            }
            // "%.2f" rounds to two decimals using the default locale, so 12.5 becomes "$ 12.50",
            // and some locales use a comma as the separator.
            holder.txt_valor_gasto.setText("$ " + String.format("%.2f", datosGasto.getValorGasto()));
        }
        else
        {
            // The entry still holds its position and count; only its container is collapsed.
            holder.contGastos.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        return (null != datosGastos ? datosGastos.size() : 0);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_num_gasto,txt_valor,txt_tipo_gasto,txt_valor_gasto;
        private ImageView img_editar_gasto;
        private LinearLayout contGastos;
        CustomViewHolder(View view) {

            super(view);
            this.txt_num_gasto=(TextView) view.findViewById(R.id.txt_num_gasto);
            this.txt_tipo_gasto=(TextView) view.findViewById(R.id.txt_tipo_gasto);
            this.txt_valor=(TextView) view.findViewById(R.id.txt_valor);
            this.txt_valor_gasto=(TextView) view.findViewById(R.id.txt_valor_gasto);
            this.img_editar_gasto=(ImageView) view.findViewById(R.id.img_editar_gasto);
            this.contGastos=(LinearLayout) view.findViewById(R.id.contGastos);
            // Only the edit icon reacts to taps. The entry is read from datosGastos at the
            // holder's current adapter position, so a collapsed entry can't be reached this way.
            this.img_editar_gasto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClicklistener.onClic(datosGastos.get(getAdapterPosition()));

                }
            });
        }
    }
}
