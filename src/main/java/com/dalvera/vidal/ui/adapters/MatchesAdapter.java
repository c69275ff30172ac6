package com.dalvera.vidal.ui.adapters;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvera.vidal.R;
import com.dalvera.vidal.model.Matches;
import com.dalvera.vidal.util.GlobalData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Adapter que obtiene los datos de los horarios de los partidos de la temporada.
 */
public class MatchesAdapter extends RecyclerView.Adapter<MatchesAdapter.MatchViewHolder> {
    /**
     * TAG para depurar
     */
    public static final String TAG_CAT = MatchesAdapter.class.getSimpleName();
    /**
     * Contexto de la aplicación para peticiones
     */
    private Context context;
    /**
     * Lista de los partidos
     */
    private List<Matches> matches;

    /**
     * Constructor del Adapter donde tomará la lista
     * @param matches: Lista de los partidos
     */
    public MatchesAdapter(Context context, List<Matches> matches) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount never sees null.
        if (matches != null) {
            this.matches = matches;
        } else {
            this.matches = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public void onBindViewHolder(MatchViewHolder matchViewHolder, int position) {
        final Matches match = matches.get(position); //Obtenemos partido actual
        // Alarm status is read again from GlobalData on every bind, so the icon follows the stored
        // state and not an older value on the Matches object.
        match.setStatus(GlobalData.getInstance(getContext()).getAlarmStatus(match.getId()));
        if (match.isStatus()) {
            matchViewHolder.alarm.setImageResource(R.drawable.ic_alarm_on);
        } else {
            matchViewHolder.alarm.setImageResource(R.drawable.ic_alarm_off);
        }

        String urlLogoTeamVidal; //Logo del equipo de vidal
        String nameTeamVidal; //Nombre del equipo de vidal
        // If a team, its name or its logo is null, that view is left as the recycled holder last
        // set it.
        if (match.getVidalTeam() != null) {
            /**Asignamos  datos a las variables del equipo vidal*/
            nameTeamVidal = match.getVidalTeam().getName();
            urlLogoTeamVidal = match.getVidalTeam().getUrlLogo();
            if (nameTeamVidal != null) {
                matchViewHolder.nameTeamVidal.setText(nameTeamVidal);
            }
            if (urlLogoTeamVidal != null) {
                Glide.with(getContext()).load(urlLogoTeamVidal).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(matchViewHolder.logoTeamVidal);
            }
        }

        String nameTeamOpponent; //Nombre del equipo contrario
        String urlLogoTeamOpponent; //Logo del equipo contrario
        if (match.getOpponentTeam() != null) {
            /**Asignamos  datos a las variables del equipo contrario*/
            nameTeamOpponent = match.getOpponentTeam().getName();
            urlLogoTeamOpponent = match.getOpponentTeam().getUrlLogo();
            if (nameTeamOpponent != null) {
                matchViewHolder.nameTeamOpponent.setText(nameTeamOpponent);
            }
            if (urlLogoTeamOpponent != null) {
                Glide.with(getContext()).load(urlLogoTeamOpponent).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(matchViewHolder.logoTeamOpponent);
            }
        }

        /*Obtenemos la hora en que se jugará el partido*/
        String strDateOriginal = match.getDate();
        String strDate;
        // Dates arrive as "yyyy-MM-dd HH:mm:ss" and are read in the default time zone. For
        // example, "2016-03-05 20:45:00" shows as "05 March 08:45 PM" under an English default
        // locale.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat vidalAppFormat = new SimpleDateFormat("dd MMMM hh:mm aa", Locale.getDefault());
        Date date;
        if (strDateOriginal != null) {
            try {
                date = sf.parse(strDateOriginal);
                strDate = vidalAppFormat.format(date);
                matchViewHolder.date.setText(strDate);
                // The parsed time is stored on the match for the calendar event. If parsing fails,
                // the date text and milliseconds are not set.
                match.setMilliseconds(date.getTime());
            } catch (ParseException e) {
                if (GlobalData.isOnDebugMode()) {
                    Log.e(TAG_CAT, e.getMessage());
                }
            }

            // Without a date, the alarm gets no click listener (see the else below).
            matchViewHolder.alarm.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // CalendarContract exists only from API 14. On older devices the click
                            // does nothing.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                // Status is read again at click time, so a tap toggles whatever
                                // GlobalData holds now.
                                boolean status = GlobalData.getInstance(context).getAlarmStatus(match.getId()); //Statos de la alarma
                                // A missing team leaves its side of the title empty.
                                String title = (match.getVidalTeam() != null ? match.getVidalTeam().getName() : "") + " vs "
                                        + (match.getOpponentTeam() != null ? match.getOpponentTeam().getName() : "");

                                /*Obtenemos el contenidoResolvedor para insertar la fecha dentro del calendario*/
                                ContentResolver contentResolver = getContext().getContentResolver();
                                if (!status) {
                                    ContentValues contentValues = new ContentValues();
                                    // The event goes into the first calendar that the device lists;
                                    // without one, the alarm stays off.
                                    Cursor calendars = contentResolver.query(CalendarContract.Calendars.CONTENT_URI,
                                            new String[]{CalendarContract.Calendars._ID}, null, null, null);
                                    long calendarId = calendars != null && calendars.moveToFirst() ? calendars.getLong(0) : -1;
                                    if (calendars != null) {
                                        calendars.close();
                                    }
                                    if (calendarId == -1) {
                                        return;
                                    }
                                    contentValues.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                                    // Inicio del evento: hora del partido
                                    contentValues.put(CalendarContract.Events.DTSTART, match.getMilliseconds());
                                    // Zona horaria del sistema
                                    contentValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                                    contentValues.put(CalendarContract.Events.TITLE, title);
                                    //The time and end of the event
                                    contentValues.put(CalendarContract.Events.DTEND, match.getMilliseconds() + 7200000L); //Are dos horas en milliseconds 7200000
                                    // Insert the event to the calendar with the date and time
                                    Uri uri = contentResolver.insert(CalendarContract.Events.CONTENT_URI, contentValues);
                                    // A refused insert leaves the alarm off.
                                    if (uri == null) {
                                        return;
                                    }
                                    //Here we get the id of the event that we inserted
                                    int idEvent = Integer.parseInt(uri.toString().replace("content://com.android.calendar/events/", "")); //ID que vamos a obtener del evento creado
                                    match.setStatus(true);
                                    GlobalData.getInstance(context).setAlarm(match.getId(), idEvent, true);
                                    // Rebinds every row, and each bind reads the alarm status
                                    // again from GlobalData.
                                    notifyDataSetChanged();
                                    Snackbar.make(view, getContext().getString(R.string.snack_bar_matches_ok), Snackbar.LENGTH_LONG)
                                            .setAction("UNDO",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            /*Obtenemos el IDEvent para eliminar la alarma del match*/
                                                            // Undo uses the event id stored by setAlarm above,
                                                            // not the local variable of the outer listener.
                                                            int idEvent = GlobalData.getInstance(getContext()).getAlarmIdEvent(match.getId());
                                                            Uri deleteEvent = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, idEvent);
                                                            /*Obtenemos el contenidoResolvedor para eliminar el evento del calendario*/
                                                            ContentResolver contentResolver = getContext().getContentResolver();
                                                            contentResolver.delete(deleteEvent, null, null);
                                                            match.setStatus(false);
                                                            GlobalData.getInstance(context).setAlarm(match.getId(), idEvent, false);
                                                            notifyDataSetChanged();
                                                            Snackbar.make(view, getContext().getString(R.string.snack_bar_matches_no_ok), Snackbar.LENGTH_LONG)
                                                                    .setAction("Action", null).show();
                                                        }
                                                    }
                                            ).show();
                                } else {
                                    /*Obtenemos el IDEvent para eliminar la alarma del match*/
                                    // Deletes the event by the id saved when the alarm was set.
                                    // The stored status then becomes false, and the id is kept.
                                    int idEvent = GlobalData.getInstance(getContext()).getAlarmIdEvent(match.getId());
                                    Uri deleteEvent = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, idEvent);
                                    contentResolver.delete(deleteEvent, null, null);
                                    match.setStatus(false);
                                    GlobalData.getInstance(context).setAlarm(match.getId(), idEvent, false);
                                    notifyDataSetChanged();
                                    Snackbar.make(view, getContext().getString(R.string.snack_bar_matches_no_ok), Snackbar.LENGTH_LONG)
                                            .setAction("Action", null).show();
                                }
                            }
                        }
                    }
            );
        } else {
            matchViewHolder.alarm.setOnClickListener(null);
        }
    }

    @Override
    public MatchViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_matches, viewGroup, false);
        return new MatchViewHolder(v);
    }

    /**
     * Obtiene el contexto actual
     * @return Contexto guardado del MatchesAdapter
     */
    public Context getContext() {
        return context;
    }

    /**
     * Asigna el contexto actual
     * @param context Recibe el contexto del RecyclerView
     */
    public void setContext(Context context) {
        // Replaces the context used for Glide, GlobalData, the content resolver and string lookups
        // in later binds and clicks.
        this.context = context;
    }

    /**
     * Clase interna que extiende de RecyclerView.ViewHolder.
     * Nos permite obtener los datos de una manera fácil en el Adapter.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {
        protected TextView date;
        protected TextView nameTeamVidal;
        protected TextView nameTeamOpponent;
        protected ImageView logoTeamVidal;
        protected ImageView logoTeamOpponent;
        protected ImageButton alarm;

        /**
         * Donde permite relacionar los objeto el fragment/list_item con MatchViewHolder.
         * @param v: Relaciona el objeto cardView del fragment/list_item con MatchViewHolder.
         */
        public MatchViewHolder(View v) {
            super(v);
            // Views are looked up once per holder, so binding does not search the view tree again.
            date = (TextView) v.findViewById(R.id.item_matches_date);
            nameTeamVidal = (TextView) v.findViewById(R.id.item_matches_team_vidal_name);
            nameTeamOpponent = (TextView) v.findViewById(R.id.item_matches_team_opponent_name);
            logoTeamVidal = (ImageView) v.findViewById(R.id.item_matches_team_vidal_logo);
            logoTeamOpponent = (ImageView) v.findViewById(R.id.item_matches_team_opponent_logo);
            alarm = (ImageButton) v.findViewById(R.id.item_matches_alarm);
        }
    }
}
