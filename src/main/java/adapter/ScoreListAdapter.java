/*
 * Feeds a RecyclerView from dataList. Each row inflates score_list_item, and binding copies one
 * bean's name, total score and its success, fail and total counts into the row's three text views.
 * Nothing here fills dataList; callers fill it.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.profile.result.R;

import java.util.ArrayList;

import vpn.store.bounce.okhttp.data.BouncePlayBasketballBean;

/**
 * Score board rows: node name, total score and success/fail of its connects, in list order.
 */
public final class ScoreListAdapter extends RecyclerView.Adapter<ScoreListAdapter.Holder> {
    /**
     * Public and mutable. getItemCount reads its size, so changes show only after the adapter is
     * notified.
     */
    public final ArrayList<BouncePlayBasketballBean> dataList = new ArrayList<>();

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView score;
        final TextView times;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.score_item_name);
            score = view.findViewById(R.id.score_item_score);
            times = view.findViewById(R.id.score_item_times);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.score_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BouncePlayBasketballBean bean = dataList.get(position);
        // Uses the "en" entry of pointNames. With no map or no "en" key, name is null and the next
        // line falls back to designationEn.
        String name = bean.getPointNames() == null ? null : bean.getPointNames().get("en");
        holder.name.setText(name == null ? bean.getDesignationEn() : name);
        holder.score.setText(String.valueOf(bean.getTotalScore()));
        // Reads for example "7/2 of 9" for 7 successes, 2 fails and a total of 9.
        holder.times.setText(bean.getSuccess() + "/" + bean.getFail() + " of " + bean.getTotalTimes());
    }
}
