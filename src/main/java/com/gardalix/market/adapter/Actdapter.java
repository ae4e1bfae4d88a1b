/*
 * Binds a list of activity beans into layout_act_item rows. setProDate swaps in a new list and
 * redraws every row. Each row shows an image parsed from the bean's path, its name and its
 * description. Tapping the row opens the advert details screen with the bean's id.
 */
package com.gardalix.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardalix.market.R;
import com.gardalix.market.activity.AdvDetailsActivity;
import com.gardalix.market.bean.ActDataBean;

import java.util.ArrayList;
import java.util.List;

public class Actdapter extends RecyclerView.Adapter<ActRecycleAdapterHolder> {
    private List<ActDataBean> prodata = new ArrayList<>();
    private Context mContext;

    public Actdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list reach the
     * screen only after the next notify.
     */
    public void setProDate(List<ActDataBean> data) {
        this.prodata = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return prodata.size();
    }

    @Override
    public void onBindViewHolder(ActRecycleAdapterHolder holder, int position) {
        final int index = position;
        // The path string is turned into a Uri for the image view, with no check for null or empty
        // here.
        Uri uri = Uri.parse(prodata.get(index).getPath());
        holder.iv_state.setImageURI(uri);
        holder.tv_name.setText(prodata.get(index).getName());
        holder.tv_desc.setText(prodata.get(index).getDescription());
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads prodata when tapped, so it opens whatever item sits at index
                // in the list held at that moment.
                mContext.startActivity(new Intent(mContext, AdvDetailsActivity.class).putExtra("id",prodata.get(index).getId()));
            }
        });
    }

    @Override
    public ActRecycleAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_act_item, parent, false);
        return new ActRecycleAdapterHolder(root, viewType);
    }


}
