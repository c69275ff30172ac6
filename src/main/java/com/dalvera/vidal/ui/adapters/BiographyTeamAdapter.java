package com.dalvera.vidal.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvera.vidal.R;
import com.dalvera.vidal.model.TeamStatistics;
import com.dalvera.vidal.ui.holders.BiographySinceUntilViewHolder;
import com.dalvera.vidal.ui.holders.BiographyStatisticsViewHolder;
import com.dalvera.vidal.ui.holders.BiographyViewHolder;
import com.dalvera.vidal.util.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * BiographyTeamAdapter
 *
 * Permite llenar el RecyclerView de la infromación correspondiente al team a ver.
 */
public class BiographyTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Context del Adapter
     */
    protected Context context;
    /**
     * Recupera el nombre del TAG para los logeos
     */
    public static final String TAG_CAT = BiographyTeamAdapter.class.getSimpleName();
    /**
     * Contiene la información del equipo
     */
    protected TeamStatistics teamStatistic;

    /**
     * Holds three placeholder objects only so that getItemCount returns three. Every row reads its
     * data from teamStatistic, never from these entries.
     */
    private List<Object> items;

    /**
     * Tipo para ver las estadísticas ganadas por el objeto actual
     */
    private static final int TYPE_STATISTIC = 0;
    /**
     * Tipo para ver los años en los que el objeto actual a estado tanto desde
     * que apareció como hasta el momento de estar registrado el objeto.
     */
    private static final int TYPE_SINCE_UNTIL = 1;
    /**
     * Tipo para poder ver la biografía escrita del objeto registrado actual
     */
    private static final int TYPE_BIOGRAPHY = 2;

    /**
     * Constructor para poder comunicarse de manera directa con el contexto dado.
     * @param context Aquí se guarda el contexto dado
     * @param teamStatistic Información del equipo a mostrar
     */
    public BiographyTeamAdapter(Context context, TeamStatistics teamStatistic) {
        // The constructor logs only when debug mode is on.
        if(GlobalData.isOnDebugMode()) {
            Log.d(TAG_CAT, "Constructor OK");
        }
        this.context = context;
        this.teamStatistic = teamStatistic;

        // The three entries give three rows: statistics, since/until and biography, in that order.
        // A fourth entry would add another biography row, because getItemViewType maps every
        // position above 1 to TYPE_BIOGRAPHY.
        items = new ArrayList<>();
        items.add(new Object());
        items.add(new Object());
        items.add(new Object());
    }

    @Override
    public int getItemViewType(int position) {
        // The row type depends only on position: 0 is statistics, 1 is since/until, anything else
        // is biography.
        switch (position) {
            case 0:
                return TYPE_STATISTIC;
            case 1:
                return TYPE_SINCE_UNTIL;
            default:
                return TYPE_BIOGRAPHY;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if viewType matches none of the three types. getItemViewType only returns
        // those three, so this adapter never reaches the default branch.
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        switch (viewType) {
            case TYPE_STATISTIC:
                if (GlobalData.isOnDebugMode()) {
                    Log.d(TAG_CAT, "Type = TYPE_STATISTIC");
                }
                // Inflated with attachToRoot false because the RecyclerView attaches the row
                // itself. Passing the parent still applies its layout params.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_biography_type_statistic, parent, false);
                viewHolder = new BiographyStatisticsViewHolder(v);
                break;
            case TYPE_SINCE_UNTIL:
                if (GlobalData.isOnDebugMode()) {
                    Log.d(TAG_CAT, "Type = TYPE_SINCE_UNTIL");
                }
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_biography_type_since_until, parent, false);
                viewHolder = new BiographySinceUntilViewHolder(v);
                break;
            case TYPE_BIOGRAPHY:
                if (GlobalData.isOnDebugMode()) {
                    Log.d(TAG_CAT, "Type = TYPE_BIOGRAPHY");
                }
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_biography_type_biography, parent, false);
                viewHolder = new BiographyViewHolder(v);
                break;
            default:
                if (GlobalData.isOnDebugMode()) {
                    Log.d(TAG_CAT, "Type = NO TYPE =/");
                }
                break;
        }
        return viewHolder;
    }

    /**
     * Obtiene el contexto actual
     * @return Contexto guardado del BiographyTeamAdapter
     */
    public Context getContext() {
        return context;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Each cast is guarded by instanceof, so a holder of another class is left unbound instead
        // of throwing ClassCastException.
        switch (getItemViewType(position)) {
            case TYPE_STATISTIC:
                if (viewHolder instanceof BiographyStatisticsViewHolder) {
                    BiographyStatisticsViewHolder statisticsViewHolder = (BiographyStatisticsViewHolder) viewHolder;
                    statisticsViewHolder.matches.setText(teamStatistic.getStats().getMatches());
                    statisticsViewHolder.goals.setText(teamStatistic.getStats().getGoals());
                    statisticsViewHolder.meanGoals.setText(String.valueOf(teamStatistic.getStats().getGoalsAverage()));
                }
                break;
            case TYPE_SINCE_UNTIL:
                if (viewHolder instanceof BiographySinceUntilViewHolder) {
                    BiographySinceUntilViewHolder sinceUntilViewHolder = (BiographySinceUntilViewHolder) viewHolder;
                    sinceUntilViewHolder.since.setText(teamStatistic.getSince());
                    sinceUntilViewHolder.until.setText(teamStatistic.getUntil());
                }
                break;
            case TYPE_BIOGRAPHY:
                if (viewHolder instanceof BiographyViewHolder) {
                    BiographyViewHolder biographyViewHolder = (BiographyViewHolder) viewHolder;
                    biographyViewHolder.biography.setText(teamStatistic.getBiography());
                }
                break;
        }
    }
}
