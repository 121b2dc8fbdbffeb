/*
 * Shows each Faq as a cell with its question and answer text, one row per element of the list
 * passed to the constructor. The list is held by reference, so getItemCount reports its size at
 * the moment of the call.
 */
package com.dorlalor.plantidentifier.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlalor.plantidentifier.Model.Faq;
import com.dorlalor.plantidentifier.R;

import java.util.ArrayList;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.Holder> {

    Context context;
    /**
     * Overwritten by the constructor argument, which becomes the backing list for every row.
     */
    ArrayList<Faq> faqs = new ArrayList<>();

    public FaqAdapter(Context context, ArrayList<Faq> plants) {
        this.context = context;
        this.faqs = plants;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_faq, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bindData(faqs.get(position));
    }

    @Override
    public int getItemCount() {
        return faqs.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView tvQuestion, tvAnswer;

        public Holder(@NonNull View itemView) {
            super(itemView);

            tvQuestion = itemView.findViewById(R.id.tvQuestion);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
        }

        /**
         * Both texts are set on every bind, so a recycled cell never keeps the previous row's
         * question or answer.
         */
        void bindData(Faq plant) {

            tvQuestion.setText(plant.getQuestion());
            tvAnswer.setText(plant.getAnswer());
        }
    }
}
