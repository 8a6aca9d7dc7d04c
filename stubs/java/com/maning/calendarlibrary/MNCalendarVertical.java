// A small replacement for MNCalendar's MNCalendarVertical, written for this app: a vertical list
// of month grids (the last countMonth months, ending with this one) under a row of weekday names.
// The first tap picks a start date, a later tap on the same or a later day the end date, and any
// other tap starts again; each pick is reported to the OnCalendarRangeChooseListener.
package com.maning.calendarlibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.maning.calendarlibrary.listeners.OnCalendarRangeChooseListener;
import com.maning.calendarlibrary.model.MNCalendarVerticalConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MNCalendarVertical extends LinearLayout {

    private static final String[] WEEK = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    private final LinearLayout weekRow;
    private final RecyclerView months;
    private final float density;
    private MNCalendarVerticalConfig config = new MNCalendarVerticalConfig.Builder().build();
    private OnCalendarRangeChooseListener listener;
    private Date startDate;
    private Date endDate;

    public MNCalendarVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        density = getResources().getDisplayMetrics().density;
        weekRow = new LinearLayout(context);
        for (String day : WEEK) {
            TextView cell = cell(context, (int) (32 * density));
            cell.setText(day);
            cell.setTextColor(Color.GRAY);
            weekRow.addView(cell);
        }
        addView(weekRow);
        months = new RecyclerView(context);
        months.setLayoutManager(new LinearLayoutManager(context));
        months.setAdapter(new MonthAdapter());
        addView(months, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        setConfig(config);
    }

    public void setConfig(MNCalendarVerticalConfig config) {
        this.config = config;
        weekRow.setVisibility(config.isShowWeek() ? VISIBLE : GONE);
        months.getAdapter().notifyDataSetChanged();
        months.scrollToPosition(config.getCountMonth() - 1);
    }

    public void setOnCalendarRangeChooseListener(OnCalendarRangeChooseListener listener) {
        this.listener = listener;
    }

    private TextView cell(Context context, int height) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(new LayoutParams(0, height, 1));
        return cell;
    }

    private void pick(Date day) {
        if (startDate == null || endDate != null || day.before(startDate)) {
            startDate = day;
            endDate = null;
        } else {
            endDate = day;
        }
        months.getAdapter().notifyDataSetChanged();
        if (listener != null) {
            listener.onRangeDate(startDate, endDate);
        }
    }

    private static Calendar today() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private class MonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout month = new LinearLayout(context);
            month.setOrientation(VERTICAL);
            month.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(16);
            title.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
            month.addView(title);
            for (int row = 0; row < 6; row++) {
                LinearLayout week = new LinearLayout(context);
                for (int col = 0; col < 7; col++) {
                    week.addView(cell(context, (int) (40 * density)));
                }
                month.addView(week);
            }
            return new RecyclerView.ViewHolder(month) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LinearLayout month = (LinearLayout) holder.itemView;
            Calendar first = today();
            first.set(Calendar.DAY_OF_MONTH, 1);
            first.add(Calendar.MONTH, position - config.getCountMonth() + 1);
            TextView title = (TextView) month.getChildAt(0);
            title.setText(new SimpleDateFormat(config.getTitleFormat(), Locale.ENGLISH).format(first.getTime()));
            title.setTextColor(config.getColorTitle());
            int lead = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
            long today = today().getTimeInMillis();
            for (int row = 0; row < 6; row++) {
                LinearLayout week = (LinearLayout) month.getChildAt(row + 1);
                week.setVisibility(row * 7 - lead < days ? VISIBLE : GONE);
                for (int col = 0; col < 7; col++) {
                    TextView cell = (TextView) week.getChildAt(col);
                    int dayOfMonth = row * 7 + col - lead + 1;
                    if (dayOfMonth < 1 || dayOfMonth > days) {
                        cell.setText("");
                        cell.setBackgroundColor(Color.TRANSPARENT);
                        cell.setOnClickListener(null);
                        cell.setClickable(false);
                        continue;
                    }
                    Calendar day = (Calendar) first.clone();
                    day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    Date date = day.getTime();
                    cell.setText(String.valueOf(dayOfMonth));
                    if (date.equals(startDate) || date.equals(endDate)) {
                        cell.setBackgroundColor(config.getColorStartAndEndBg());
                        cell.setTextColor(Color.WHITE);
                    } else if (endDate != null && date.after(startDate) && date.before(endDate)) {
                        cell.setBackgroundColor(config.getColorRangeBg());
                        cell.setTextColor(config.getColorRangeText());
                    } else {
                        cell.setBackgroundColor(Color.TRANSPARENT);
                        cell.setTextColor(date.getTime() < today ? config.getColorBeforeToday() : config.getColorSolar());
                    }
                    cell.setOnClickListener(v -> pick(date));
                }
            }
        }

        @Override
        public int getItemCount() {
            return config.getCountMonth();
        }
    }
}
