/*
 * RecyclerView adapter that lists Notes in notesitem rows, each showing the note's name beside a
 * running number. The holder looks up both text views once when a row is inflated.
 * onBindViewHolder refills them every time a row is shown for a position, reading the shared list
 * passed to the constructor.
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

public class NotesListAdapter extends RecyclerView.Adapter<NotesListAdapter.MyViewHolder>{

    Context context;
    List<Notes>notesList;

    public NotesListAdapter(Context context , List<Notes> list) {
        this.context = context;
        this.notesList = list;

    }

    @NonNull
    @Override
    public NotesListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notesitem, parent, false);
        return new NotesListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotesListAdapter.MyViewHolder holder, final int position) {

        holder.notesTxt.setText(notesList.get(position).getNotesName());
        // Numbers start at one, so position 0 shows "1." and position 4 shows "5."; setting it on
        // every bind keeps a recycled row from showing its old number.
        holder.numberTxt.setText((position+1)+".");

    }

    @Override
    public int getItemCount() {
        return notesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView notesTxt,  numberTxt;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            notesTxt = itemView.findViewById(R.id.notesitemtxt);
            numberTxt = itemView.findViewById(R.id.numberTxt);
        }
    }
}
