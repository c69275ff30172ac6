/*
 * Feeds a RecyclerView with one row per AchievementTeam. Row 0 uses a header layout and every
 * later row uses the normal layout. getItemViewType decides by position alone, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder writes the team name as the title
 * and its tournaments, one per line, as the subtitle. The header is the first team itself, not an
 * extra row, so the list size is also the item count.
 */
package com.dalvera.vidal.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvera.vidal.R;
import com.dalvera.vidal.model.AchievementTeam;
import com.dalvera.vidal.model.Tournament;
import com.dalvera.vidal.ui.holders.AchievementAwardsHeaderViewHolder;
import com.dalvera.vidal.ui.holders.AchievementAwardsViewHolder;
import com.dalvera.vidal.util.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class AchievementAwardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG_CAT = AchievementAwardsAdapter.class.getSimpleName();
    protected Context context;
    /**
     * Position 0 maps to TYPE_HEADER and every other position maps to TYPE_NORMAL. The values are
     * only compared with each other.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;

    protected List<AchievementTeam> awards;

    public AchievementAwardsAdapter(Context context, List<AchievementTeam> awards) {
        this.context = context;
        // A null list is replaced by an empty one, so getItemCount and binding never dereference
        // null. A given list is stored as is, not copied.
        if (awards != null) {
            this.awards = awards;
        } else {
            this.awards = new ArrayList<>();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list has no position 0, so no header is shown either.
        switch (position) {
            case 0:
                return TYPE_HEADER;
            default:
                return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        return awards.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_achievement_award_header, parent, false);
                holder = new AchievementAwardsHeaderViewHolder(view);
                break;
            }
            case TYPE_NORMAL: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_achievement_awards, parent, false);
                holder = new AchievementAwardsViewHolder(view);
                break;
            }
            // getItemViewType only returns the two types above, so the adapter's own types never
            // reach this branch, which returns a null holder.
            default: {
                if (GlobalData.isOnDebugMode()) Log.d(TAG_CAT, "Type = NO TYPE =/");
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER: {
                // The instanceof check skips binding when a holder of the other type arrives,
                // instead of throwing a ClassCastException.
                if (holder instanceof AchievementAwardsHeaderViewHolder) {
                    AchievementAwardsHeaderViewHolder vh = (AchievementAwardsHeaderViewHolder) holder;

                    // The header row shows awards.get(0), the first team, because the header takes
                    // no extra slot in the list.
                    AchievementTeam award = awards.get(position);

                    vh.title.setText(award.getName());
                    // Tournaments are joined one per line as "name date", e.g. two give "A x\nB
                    // y". getTournaments() must not be null. With none, the subtitle is emptied.
                    if (award.getTournaments().size() > 0) {
                        String text = award.getTournaments().get(0).getName() + " " + award.getTournaments().get(0)
                                .getDate();

                        for (int i = 1; i < award.getTournaments().size(); i++) {
                            Tournament tournament = award.getTournaments().get(i);
                            text = text + "\n" + tournament.getName() + " " + tournament.getDate();
                        }
                        vh.subtitle.setText(text);
                    } else {
                        vh.subtitle.setText("");
                    }
                }
                break;
            }
            case TYPE_NORMAL: {
                if (holder instanceof AchievementAwardsViewHolder) {
                    AchievementAwardsViewHolder vh = (AchievementAwardsViewHolder) holder;

                    AchievementTeam award = awards.get(position);

                    vh.title.setText(award.getName());
                    // This uses the same tournament join as the header branch, written into the
                    // normal row's subtitle. An empty list clears the subtitle, so a recycled view
                    // shows no leftover text.
                    if (award.getTournaments().size() > 0) {
                        String text = award.getTournaments().get(0).getName() + " " + award.getTournaments().get(0)
                                .getDate();

                        for (int i = 1; i < award.getTournaments().size(); i++) {
                            Tournament tournament = award.getTournaments().get(i);
                            text = text + "\n" + tournament.getName() + " " + tournament.getDate();
                        }
                        vh.subtitle.setText(text);
                    } else {
                        vh.subtitle.setText("");
                    }
                }
                break;
            }
        }
    }

    public Context getContext() {
        return context;
    }
}
