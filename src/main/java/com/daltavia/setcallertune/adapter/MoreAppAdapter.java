/*
 * Shows a list of other apps in a RecyclerView, each card carrying an app name and a logo loaded
 * by Glide. Card taps are reported to a caller-supplied listener with the row position and that
 * item's app URL. The list is kept by reference rather than copied, so later changes to it appear
 * once the caller notifies the adapter.
 */
package com.daltavia.setcallertune.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daltavia.setcallertune.R;
import com.daltavia.setcallertune.model.MoreAppsModel;

import java.util.ArrayList;

public class MoreAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the Glide lifecycle owner for logo requests.
     */
    private Activity mActivity;
    private Context mContext;
    private ArrayList<MoreAppsModel> mMoreAppsListInfo;
    /**
     * May be null, in which case card taps do nothing.
     */
    private StatusItemClickListener mStatusItemClickListener;

    public MoreAppAdapter(Activity activity, Context context, ArrayList<MoreAppsModel> items,
                          StatusItemClickListener listener) {
        this.mActivity = activity;
        this.mContext = context;
        this.mMoreAppsListInfo = items;
        this.mStatusItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pager, parent,
                false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Each item's name is read at bind time from the shared list.
        myViewHolder.txtAppName.setText(mMoreAppsListInfo.get(position).getApp_name());

        // The item's logo path is appended to a fixed base URL; the RESOURCE disk cache stores the
        // decoded, cropped image, so rows scrolled back into view reuse it without another
        // download.
        Glide.with(mActivity).load("http://apps.example/MoreApp/public/" +
                mMoreAppsListInfo.get(position).getApp_logo())
                .apply(new RequestOptions().centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(myViewHolder.imgAppLogo);

        myViewHolder.cardViewMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStatusItemClickListener != null) {
                    // Uses the position captured when this row was bound.
                    mStatusItemClickListener.onClick(position,
                            mMoreAppsListInfo.get(position).getApp_url());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows an empty RecyclerView instead of throwing.
        if (mMoreAppsListInfo != null) {
            return mMoreAppsListInfo.size();
        }
        return 0;
    }

    public interface StatusItemClickListener {
        void onClick(int position, String url);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView txtAppName, txtTotalDownload, txtAppDesc, txtAppRate;
        public CardView cardViewMoreApps;
        public AppCompatImageView imgAppLogo;

        public MyViewHolder(View view) {
            super(view);

            // Only the name, logo and card views are looked up; the other text fields stay null.
            txtAppName = view.findViewById(R.id.txt_app_name);
            imgAppLogo = view.findViewById(R.id.img_app_logo);
            cardViewMoreApps = view.findViewById(R.id.card_view_moreapps);
        }
    }

}
