/*
 * Feeds a RecyclerView with one row per Achievement, each showing its getAchievement text as the
 * only title. Position 0 uses the header layout and holder and every other position uses the
 * normal ones, decided by position alone. The header is the first achievement itself, not an added
 * row, so the count is just the list size.
 */
package com.dalvera.vidal.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvera.vidal.R;
import com.dalvera.vidal.model.Achievement;
import com.dalvera.vidal.ui.holders.AchievementMentionsHeaderViewHolder;
import com.dalvera.vidal.ui.holders.AchievementMentionsViewHolder;
import com.dalvera.vidal.util.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class AchievementMentionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public static final String TAG_CAT = AchievementMentionsAdapter.class.getSimpleName();
    protected Context context;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;

    protected List<Achievement> mentions;

    public AchievementMentionsAdapter(Context context, List<Achievement> mentions) {
        this.context = context;
        // A null list becomes an empty one, which gives zero rows and no header. A non-null list
        // is stored as given, not copied.
        if (mentions != null) {
            this.mentions = mentions;
        } else {
            this.mentions = new ArrayList<>();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return TYPE_HEADER;
            default:
                return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        return mentions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_achievement_mentions_header, parent, false);
                holder = new AchievementMentionsHeaderViewHolder(view);
                break;
            }
            case TYPE_NORMAL: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_achievement_mentions, parent, false);
                holder = new AchievementMentionsViewHolder(view);
                break;
            }
            // Only a view type other than the two that getItemViewType returns reaches this
            // branch. It logs in debug mode and returns a null holder.
            default: {
                if(GlobalData.isOnDebugMode())Log.d(TAG_CAT,"Type = NO TYPE =/");
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER: {
                // Each branch binds only when the holder class matches the type, so a mismatched
                // holder is left unbound.
                if (holder instanceof AchievementMentionsHeaderViewHolder) {
                    AchievementMentionsHeaderViewHolder vh = (AchievementMentionsHeaderViewHolder) holder;

                    // Both branches read the same list at the same position. With three
                    // achievements, position 0 fills the header and positions 1 and 2 fill the
                    // normal rows.
                    Achievement mention = mentions.get(position);

                    vh.title.setText(mention.getAchievement());
                }
                break;
            }
            case TYPE_NORMAL: {
                if(holder instanceof AchievementMentionsViewHolder) {
                    AchievementMentionsViewHolder vh = (AchievementMentionsViewHolder) holder;

                    Achievement mention = mentions.get(position);

                    vh.title.setText(mention.getAchievement());
                }
                break;
            }
        }
    }

    public Context getContext() {
        return context;
    }
}
