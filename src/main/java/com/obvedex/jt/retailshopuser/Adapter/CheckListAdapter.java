/*
 * RecyclerView adapter that shows a list of Notes, inflating the notes_list layout for each row
 * and writing the note's name into its notes_txt view. onCreateViewHolder creates each row and its
 * holder looks up both text views once. onBindViewHolder then fills the row for each position as
 * it scrolls into view.
 */
package com.obvedex.jt.retailshopuser.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvedex.jt.retailshopuser.Model.Notes;
import com.obvedex.jt.retailshopuser.R;

import java.util.List;

public class CheckListAdapter extends RecyclerView.Adapter<CheckListAdapter.MyViewHolder> {

    Context context;
    /**
     * Kept by reference from the constructor and read by both getItemCount and onBindViewHolder,
     * so any change to it must be followed by a notify call on the adapter.
     */
    List<Notes>notesList;

    public CheckListAdapter(Context context , List<Notes> list) {
        this.context = context;
        this.notesList = list;

    }

    @NonNull
    @Override
    public CheckListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notes_list, parent, false);
        return new CheckListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckListAdapter.MyViewHolder holder, final int position) {

        holder.notesTxt.setText(notesList.get(position).getNotesName());
    }

    @Override
    public int getItemCount() {
        return notesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView notesTxt,  numberTxt;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            notesTxt = itemView.findViewById(R.id.notes_txt);
            numberTxt = itemView.findViewById(R.id.numberTxt);
        }
    }
}
