/*
 * A full-screen popup for picking a quarter-hour arrival slot from two lists: hours on the left,
 * and the 15-minute slots of the tapped hour on the right. setTime parses four "H:mm" bounds, and
 * refreshHour turns them into two hour lists; index decides which list and which pair of bounds
 * apply. initArray filters the chosen list against the current day and time into hourArray, which
 * the left adapter shares by reference. It then fills the right list from the first hour through
 * initSecondArray and reports that hour's first slot to the BuyCarActivity. setTime alone changes
 * no visible list, so setIndex must follow it to refresh them.
 */
package com.gardalix.market.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.activity.BuyCarActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class SelectTimePopupWindow extends PopupWindow {
    private RecyclerView rv_left, rv_right;
    private RecyclerviewTimeAdapter adapter, adapter_right;
    private View menuview;
    private Activity context;
    /**
     * Hour labels in "H:00" form built by refreshHour: sendhours spans startHour..endHour and is
     * used when index is 1, and selfhours spans sendStartHour..sendEndHour for any other index.
     */
    private List<String> sendhours = new ArrayList<>();
    private List<String> selfhours = new ArrayList<>();
    /**
     * Filtered hours shown on the left. The left adapter holds this same list object, so it is
     * cleared and refilled in place and must never be reassigned.
     */
    private List<String> hourArray = new ArrayList<>();
    private TextView tv_show;
    /**
     * Selects which hour list and which bounds initArray and initSecondArray use: 1 for the
     * start/end pair, any other value for the sendStart/sendEnd pair.
     */
    private int index = 1;
    /**
     * endHour and sendEndHour hold the last hour that still has a slot, because setTime moves an
     * end time that falls exactly on the hour back by one hour.
     */
    int startHour, endHour, startMin, endMin, sendStartHour, sendStartMin, sendEndHour, sendEndMin;

    @SuppressLint("InflateParams")
    public SelectTimePopupWindow(final Activity context, String startTime, String endTime, String sendStartTime, String sendEndTime) {
        super(context);
        this.context = context;
        // setTime runs before the layout is inflated, which works because it only writes the int
        // fields and hour lists and touches no view.
        setTime(startTime, endTime, sendStartTime, sendEndTime);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        menuview = inflater.inflate(R.layout.layout_popupwindows_time, null);
        rv_left = (RecyclerView) menuview.findViewById(R.id.rv_left);
        rv_right = (RecyclerView) menuview.findViewById(R.id.rv_right);
        tv_show = (TextView) menuview.findViewById(R.id.tv_show);
        //设置管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv_left.setLayoutManager(layoutManager);
        // initArray runs before either adapter exists, so its null checks skip the adapter updates
        // here. It still fills hourArray and may call setArriveTime, and the right list therefore
        // starts out empty.
        initArray(sendhours);
        // Mode 0 makes this the hour list. It receives hourArray itself, so later initArray calls
        // show up once notifyDataSetChanged runs.
        adapter = new RecyclerviewTimeAdapter(context, hourArray, 0);
        rv_left.setAdapter(adapter);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        rv_right.setLayoutManager(layoutManager1);
        // Mode 1 makes this the slot list; it starts with an empty list and gets its rows through
        // setData.
        adapter_right = new RecyclerviewTimeAdapter(context, 1);
        rv_right.setAdapter(adapter_right);
        this.setContentView(menuview);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Because the window fills the screen, taps on the dimmed area land on menuview and reach
        // the touch listener below.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // ColorDrawable takes an ARGB value, so this is a translucent black backdrop behind the
        // panel.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        menuview.findViewById(R.id.ll_popup).setAnimation(AnimationUtils.loadAnimation(context, R.anim.popshow_anim));
        // Only touches not consumed by child views reach here. An up event whose y lies above the
        // top of ll_popup (on the dimmed area) dismisses the popup. Returning true consumes every
        // event.
        menuview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = menuview.findViewById(R.id.ll_popup).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.i("tag", "height=" + height + ";y=" + y);
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        update();
    }

    /**
     * Switches mode and rebuilds hourArray and both lists from the matching hour list. This is
     * also the way to refresh the views after setTime.
     */
    public void setIndex(int index) {
        this.index = index;
        if (index == 1) {
            initArray(sendhours);
        } else {
            initArray(selfhours);
        }
    }

    /**
     * Each argument must be "H:mm" with a numeric hour and minute, otherwise parseInt throws.
     * Example: startTime 9:30 and endTime 18:00 give startHour 9, startMin 30, endHour 17 and
     * endMin 0, so 17:00 is the last hour and keeps all four slots; endTime 18:30 would instead
     * give endHour 18, with slots up to 18:30.
     */
    public void setTime(String startTime, String endTime, String sendStartTime, String sendEndTime) {
        startMin = Integer.parseInt(startTime.split(":")[1]);
        endMin = Integer.parseInt(endTime.split(":")[1]);
        sendStartMin = Integer.parseInt(sendStartTime.split(":")[1]);
        sendEndMin = Integer.parseInt(sendEndTime.split(":")[1]);
        startHour = Integer.parseInt(startTime.split(":")[0]);

        if (endMin == 0) {
            endHour = Integer.parseInt(endTime.split(":")[0]) - 1;
        } else {
            endHour = Integer.parseInt(endTime.split(":")[0]);
        }

        sendStartHour = Integer.parseInt(sendStartTime.split(":")[0]);
        if (sendEndMin == 0) {
            sendEndHour = Integer.parseInt(sendEndTime.split(":")[0]) - 1;
        } else {
            sendEndHour = Integer.parseInt(sendEndTime.split(":")[0]);
        }
        Log.i("TAG", "*******" + sendStartMin);
        // Only the hour lists are rebuilt here; the lists on screen change only when setIndex runs
        // later.
        refreshHour();
    }

    /**
     * Both bounds are inclusive, and a start hour greater than its end hour yields an empty list.
     */
    private void refreshHour() {
        sendhours.clear();
        selfhours.clear();
        for (int i = startHour; i <= endHour; i++) {
            sendhours.add(i + ":00");
        }
        for (int i = sendStartHour; i <= sendEndHour; i++) {
            selfhours.add(i + ":00");
        }
    }

    /**
     * Appends the quarter-hour slots of the hour in time to time_child. time must look like
     * "H:00", because every slot label is made by replacing ":00". The outer test picks the
     * start/end bounds (index 1) or the sendStart/sendEnd bounds, and the next test separates
     * hours later than now from the current hour.
     */
    private void initSecondArray(String time, List<String> time_child) {
        Date now = new Date();
        int timeHour = Integer.parseInt(time.split(":")[0]);
        if (index == 1) {
            // For a future hour only the configured bounds limit the slots. On the first hour a
            // slot is kept when its start is later than startMin, and the :00-:15 slot only when
            // startMin is 0. For example, startMin 20 keeps :30-:45 and :45 to the next hour.
            // Because it is tested first, this branch also wins when startHour equals endHour.
            if (now.getHours() < timeHour) {

                if (timeHour == startHour) {
                    if (startMin == 0) {

                        time_child.add(time + "-" + time.replace(":00", ":15"));
                    }
                    if (startMin < 15) {
                        time_child.add(time.replace(":00", ":15") + "-" + time.replace(":00", ":30"));
                    }
                    if (startMin < 30) {
                        time_child.add(time.replace(":00", ":30") + "-" + time.replace(":00", ":45"));
                    }

                    if (startMin < 45) {
                        time_child.add(time.replace(":00", ":45") + "-" + (timeHour + 1) + ":00");
                    }
                } else if (timeHour == endHour) {
                    if (endMin>=15 || endMin == 0) {
                        time_child.add(time + "-" + time.replace(":00", ":15"));
                    }
                    if (endMin>=30 || endMin == 0) {
                        time_child.add(time.replace(":00", ":15") + "-" + time.replace(":00", ":30"));
                    }
                    if (endMin>=45 || endMin == 0) {
                        time_child.add(time.replace(":00", ":30") + "-" + time.replace(":00", ":45"));
                    }

                    if (endMin == 0) {
                        time_child.add(time.replace(":00", ":45") + "-" + (timeHour + 1) + ":00");
                    }
                } else {
                    time_child.add(time + "-" + time.replace(":00", ":15"));
                    time_child.add(time.replace(":00", ":15") + "-" + time.replace(":00", ":30"));
                    time_child.add(time.replace(":00", ":30") + "-" + time.replace(":00", ":45"));

                    time_child.add(time.replace(":00", ":45") + "-" + (timeHour + 1) + ":00");
                }

            } else {

                // For the current hour or an earlier one, the :00-:15 slot is never offered, and
                // each later slot only while the current minute is below its start. For example,
                // at 10:20 only :30-:45 and :45 to the next hour remain, cut further by startMin
                // or endMin on the first or last hour.
                if (timeHour == startHour){
                    if (now.getMinutes() < 15 && startMin < 15) {
                        time_child.add(time.replace(":00", ":15") + "-" + time.replace(":00", ":30"));
                    }
                    if (now.getMinutes() < 30 && startMin < 30) {
                        time_child.add(time.replace(":00", ":30") + "-" + time.replace(":00", ":45"));
                    }

                    if (now.getMinutes() < 45 && startMin < 45) {
                        time_child.add(time.replace(":00", ":45") + "-" + (timeHour + 1) + ":00");
                    }
                } else if (timeHour == endHour) {
                    if (now.getMinutes() < 15 && (endMin>=30 || endMin == 0)) {
                        time_child.add(time.replace(":00", ":15") + "-" + time.replace(":00", ":30"));
                    }
                    if (now.getMinutes() < 30 && (endMin>=45 || endMin == 0)) {
                        time_child.add(time.replace(":00", ":30") + "-" + time.replace(":00", ":45"));
                    }

                    if (now.getMinutes() < 45 && endMin == 0) {
                        time_child.add(time.replace(":00", ":45") + "-" + (timeHour + 1) + ":00");
                    }
                }else{
                    if (now.getMinutes() < 15) {
                        time_child.add(time.replace(":00", ":15") + "-" + time.replace(":00", ":30"));
                        time_child.add(time.replace(":00", ":30") + "-" + time.replace(":00", ":45"));
                        time_child.add(time.replace(":00", ":45") + "-" + (timeHour + 1) + ":00");
                    }else if (now.getMinutes() >= 15 & now.getMinutes() < 30) {
                        time_child.add(time.replace(":00", ":30") + "-" + time.replace(":00", ":45"));
                        time_child.add(time.replace(":00", ":45") + "-" + (timeHour + 1) + ":00");
                    } else if (now.getMinutes() >= 30 & now.getMinutes() < 45) {
                        time_child.add(time.replace(":00", ":45") + "-" + (timeHour + 1) + ":00");
                    }
                }

            }
        } else {
            // The same rules apply here, checked against sendStartHour, sendStartMin, sendEndHour
            // and sendEndMin.
            if (now.getHours() < timeHour) {
                if (timeHour == sendStartHour) {
                    if (sendStartMin == 0) {
                        time_child.add(time + "-" + time.replace(":00", ":15"));
                    }
                    if (sendStartMin < 15) {
                        time_child.add(time.replace(":00", ":15") + "-" + time.replace(":00", ":30"));
                    }
                    if (sendStartMin < 30) {
                        time_child.add(time.replace(":00", ":30") + "-" + time.replace(":00", ":45"));
                    }

                    if (sendStartMin < 45) {
                        time_child.add(time.replace(":00", ":45") + "-" + (timeHour + 1) + ":00");
                    }
                } else if (timeHour == sendEndHour) {
                    if (sendEndMin>=15 || sendEndMin == 0) {
                        time_child.add(time + "-" + time.replace(":00", ":15"));
                    }
                    if (sendEndMin>=30 || sendEndMin == 0) {
                        time_child.add(time.replace(":00", ":15") + "-" + time.replace(":00", ":30"));
                    }
                    if (sendEndMin>=45 || sendEndMin == 0) {
                        time_child.add(time.replace(":00", ":30") + "-" + time.replace(":00", ":45"));
                    }

                    if (sendEndMin == 0) {
                        time_child.add(time.replace(":00", ":45") + "-" + (timeHour + 1) + ":00");
                    }
                } else {

                    time_child.add(time + "-" + time.replace(":00", ":15"));
                    time_child.add(time.replace(":00", ":15") + "-" + time.replace(":00", ":30"));
                    time_child.add(time.replace(":00", ":30") + "-" + time.replace(":00", ":45"));

                    time_child.add(time.replace(":00", ":45") + "-" + (timeHour + 1) + ":00");
                }
            } else {
                if (timeHour == sendStartHour){
                    if (now.getMinutes() < 15 && sendStartMin < 15) {
                        time_child.add(time.replace(":00", ":15") + "-" + time.replace(":00", ":30"));
                    }
                    if (now.getMinutes() < 30 && sendStartMin < 30) {
                        time_child.add(time.replace(":00", ":30") + "-" + time.replace(":00", ":45"));
                    }

                    if (now.getMinutes() < 45 && sendStartMin < 45) {
                        time_child.add(time.replace(":00", ":45") + "-" + (timeHour + 1) + ":00");
                    }
                } else if (timeHour == sendEndHour) {
                    // On the last hour these checks are inclusive, so at minute 15 the :15-:30
                    // slot is still offered, and the final slot stays up to minute 59 whenever
                    // sendEndMin is 0.
                    if (now.getMinutes() <= 15 && (sendEndMin>=30 || sendEndMin == 0)) {
                        time_child.add(time.replace(":00", ":15") + "-" + time.replace(":00", ":30"));
                    }
                    if (now.getMinutes() <= 30 && (sendEndMin>=45 || sendEndMin == 0)) {
                        time_child.add(time.replace(":00", ":30") + "-" + time.replace(":00", ":45"));
                    }

                    if (now.getMinutes() <= 59 && sendEndMin == 0) {
                        time_child.add(time.replace(":00", ":45") + "-" + (timeHour + 1) + ":00");
                    }
                } else if (now.getHours() == sendEndHour) {
                    //当前处于最后一个自提小时，最后一个时段始终可选
                    if (now.getMinutes() < 15) {
                        time_child.add(time.replace(":00", ":15") + "-" + time.replace(":00", ":30"));
                        time_child.add(time.replace(":00", ":30") + "-" + time.replace(":00", ":45"));

                        time_child.add(time.replace(":00", ":45") + "-" + (timeHour + 1) + ":00");
                    }else if (now.getMinutes() >= 15 & now.getMinutes() < 30) {
                        time_child.add(time.replace(":00", ":30") + "-" + time.replace(":00", ":45"));

                        time_child.add(time.replace(":00", ":45") + "-" + (timeHour + 1) + ":00");
                    } else if (now.getMinutes() >= 30 & now.getMinutes() <= 59) {
                        time_child.add(time.replace(":00", ":45") + "-" + (timeHour + 1) + ":00");
                    }
                }else{
                    if (now.getMinutes() < 15) {
                        time_child.add(time.replace(":00", ":15") + "-" + time.replace(":00", ":30"));
                        time_child.add(time.replace(":00", ":30") + "-" + time.replace(":00", ":45"));

                        time_child.add(time.replace(":00", ":45") + "-" + (timeHour + 1) + ":00");
                    }else if (now.getMinutes() >= 15 & now.getMinutes() < 30) {
                        time_child.add(time.replace(":00", ":30") + "-" + time.replace(":00", ":45"));

                        time_child.add(time.replace(":00", ":45") + "-" + (timeHour + 1) + ":00");
                    } else if (now.getMinutes() >= 30 & now.getMinutes() < 45) {
                        time_child.add(time.replace(":00", ":45") + "-" + (timeHour + 1) + ":00");
                    }
                }
            }
        }
    }


    /**
     * Rebuilds hourArray from hours according to index. If nothing remains, it shows the mode's
     * message and hides both lists; otherwise it shows the lists, loads the first hour's slots and
     * reports the first slot. context must be a BuyCarActivity for that report, or the cast throws
     * ClassCastException.
     */
    private void initArray(List<String> hours) {
        String msg = "";
        if (index == 1) {
            msg = "已过配送时间";
            Calendar calendar = Calendar.getInstance();
            // Calendar.SUNDAY is 1 and Calendar.SATURDAY is 7. On those days hourArray stays
            // empty, so the message is shown.
            hourArray.clear();
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            } else {
                // Keeps hours later than now, and the current hour only before minute 45, while
                // its last slot still starts in the future. For example, at 10:50 a list of
                // 9:00..17:00 becomes 11:00..17:00.
                for (int i = 0; i < hours.size(); i++) {
                    if (calendar.get(Calendar.HOUR_OF_DAY) < Integer.parseInt(hours.get(i).split(":")[0])) {//如果当前小时<时段小时，则不需要分钟校验
                        hourArray.add(hours.get(i));
                    } else if (calendar.get(Calendar.HOUR_OF_DAY) == Integer.parseInt(hours.get(i).split(":")[0])) {//如果当前小时=时段小时，则需要分钟校验
                        if (calendar.get(Calendar.MINUTE) < 45) {
                            hourArray.add(hours.get(i));
                        }
                    }
                }

            }
        } else {
            msg = "已过自提时间";
            Date now = new Date();
            hourArray.clear();
            // Same filter, except that the current hour is kept past minute 45 when it is the last
            // entry. For example, with 9:00..17:00, 17:00 still remains at 17:50, while at 16:50
            // the 16:00 entry is dropped and only 17:00 is kept.
            for (int i = 0; i < hours.size(); i++) {
                if (now.getHours() < Integer.parseInt(hours.get(i).split(":")[0])) {//如果当前小时<时段小时，则不需要分钟校验
                    hourArray.add(hours.get(i));
                } else if (now.getHours() == Integer.parseInt(hours.get(i).split(":")[0])) {//如果当前小时=时段小时，则需要分钟校验
                    if (now.getMinutes() <= 59) {
                        if (i == hours.size() - 1) {
                            hourArray.add(hours.get(i));
                        } else if (i != hours.size() - 1 && now.getMinutes() < 45) {
                            hourArray.add(hours.get(i));
                        }

                    }
                }
            }
        }

        if (hourArray.size() <= 0) {
            tv_show.setText(msg);
            tv_show.setVisibility(View.VISIBLE);
            rv_left.setVisibility(View.GONE);
            rv_right.setVisibility(View.GONE);
        } else {
            tv_show.setVisibility(View.GONE);
            rv_left.setVisibility(View.VISIBLE);
            rv_right.setVisibility(View.VISIBLE);
            // The first remaining hour's slots fill the right list, and its first slot, if it has
            // one, becomes the default arrival time.
            if (index == 1) {
                String time = hourArray.get(0);
                List<String> time_child = new ArrayList<>();
                initSecondArray(time, time_child);
                if (adapter_right != null){
                    adapter_right.setData(time_child);
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                // When the first hour has no slot left, setArriveTime is not called at all.
                if (!time_child.isEmpty()) {
                    ((BuyCarActivity) context).setArriveTime(time_child.get(0));
                }
            } else {
                String time = hourArray.get(0);
                List<String> time_child = new ArrayList<>();
                initSecondArray(time, time_child);
                if (adapter_right != null){
                    adapter_right.setData(time_child);
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                if (!time_child.isEmpty()) {
                    ((BuyCarActivity) context).setArriveTime(time_child.get(0));
                }
            }
        }
    }

    /**
     * Serves both lists. In mode 0 it shows hours, and a tap refills the slot list; in mode 1 it
     * shows slots, and a tap reports the chosen slot to BuyCarActivity. As an inner class it uses
     * the popup's initSecondArray and adapter_right directly.
     */
    public class RecyclerviewTimeAdapter extends RecyclerView.Adapter<RecyclerviewTimeAdapter.ViewHolder> {
        private List<String> data = new ArrayList<>();
        /**
         * Adapter mode; it is separate from the popup's index, which initSecondArray still reads.
         */
        private int index = 0;
        private Context context;

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }

        public RecyclerviewTimeAdapter(Context context, final int index) {//0:小时列表,1:时段列表
            this.context = context;
            this.index = index;
        }

        public RecyclerviewTimeAdapter(Context context, List<String> data, final int index) {//0:小时列表,1:时段列表
            this.context = context;
            this.data = data;
            this.index = index;
        }

        /**
         * Replaces the list reference rather than copying it, then redraws every row.
         */
        public void setData(List<String> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_time_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            holder.name.setText(data.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped hour is expanded into slots using the popup's current index, so
                    // the bounds match the hour list on the left.
                    if (index == 0) {
                        String time = data.get(position);
                        List<String> time_child = new ArrayList<>();
                        initSecondArray(time, time_child);
                        adapter_right.setData(time_child);
                    } else {
                        ((BuyCarActivity) context).setArriveTime(data.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
