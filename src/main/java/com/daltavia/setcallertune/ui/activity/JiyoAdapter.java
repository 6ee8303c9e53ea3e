/*
 * Shows one row per bundled sound, built from two parallel arrays in which entry i of the names
 * labels entry i of the raw resource ids. Tapping a row's name starts the player with that
 * resource id, the name as title and a "jiyoring" condition, which tells the player it is playing
 * a raw sound.
 */
package com.daltavia.setcallertune.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavia.setcallertune.R;

/**
 * Lists the bundled sounds by name; a tap opens the player on that raw sound.
 */
public class JiyoAdapter extends RecyclerView.Adapter<JiyoAdapter.MyViewHolder> {

    /**
     * Kept to start the player when a row is tapped.
     */
    private final Context mContext;
    private final int[] mResIds;
    private final String[] mNames;

    public JiyoAdapter(Context context, int[] resIds, String[] names) {
        this.mContext = context;
        this.mResIds = resIds;
        this.mNames = names;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiyo, parent,
                false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The position is captured at bind time; a rebound row gets a new listener with its new
        // position.
        holder.txtRingName.setText(mNames[position]);
        holder.txtRingName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NowPlayingActivity.class);
                intent.putExtra("songs", mResIds[position]);
                intent.putExtra("title", mNames[position]);
                intent.putExtra("condition", "jiyoring");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * One row a sound: names beyond the last sound have nothing to play.
     */
    @Override
    public int getItemCount() {
        // The names array must hold at least as many entries as the ids, or binding the last rows
        // reads past its end.
        return mResIds.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txtRingName;

        public MyViewHolder(View view) {
            super(view);
            txtRingName = view.findViewById(R.id.txtRingName);
        }
    }
}
