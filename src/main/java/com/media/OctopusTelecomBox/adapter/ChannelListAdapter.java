/*
 * Backs a list view of channels, programs or recordings, where every entry is a Channel and some
 * entries stand for header rows. setChannels, setVisibleChannels, setPrograms and setRecordings
 * each rebuild the whole list through clearAll. The program and recording builders turn their
 * input into Channel rows and insert a weekday header through addSeparator whenever the weekday
 * changes. Header indices live in separatorPositions, which getItemViewType and isEnabled consult,
 * so that set must be emptied and filled in step with the items. The grouped flag set by each
 * builder then decides in getView whether rows show progress bars and overlays and how headers are
 * painted.
 */
package com.media.OctopusTelecomBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.media.OctopusTelecomBox.R;
import com.media.OctopusTelecomBox.RoundedGradientDrawable;
import com.media.OctopusTelecomBox.AppUtils;
import com.media.OctopusTelecomBox.service.Channel;
import com.media.OctopusTelecomBox.service.Program;
import com.media.OctopusTelecomBox.service.ChannelStore;
import com.media.OctopusTelecomBox.ChannelInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.TreeSet;

public class ChannelListAdapter extends ArrayAdapter<Channel> {

    /**
     * Display strings and format patterns built once at class load by passing each literal through
     * toChars and then decrypt; the code reads them only by index, so the order of entries must
     * not change.
     */
    private static final String[] strings = {
            decrypt(toChars("I%\006\024S\0038Q g")),
            decrypt(toChars("e\011\0224s")),
            decrypt(toChars("j\014|")),
            decrypt(toChars("\0102\004y;^")),
            decrypt(toChars("\010%\006y\"O\177\r*\"\002#\026")),
            decrypt(toChars("\0102\010t>\0102\010q;^h")),
            decrypt(toChars("\016x\021i.\035q\030i")),
            decrypt(toChars("\r=\010")),
            decrypt(toChars("A Q6kY\036A7xA \\<l")),
            decrypt(toChars("\0102\010t>\0102")),
            decrypt(toChars("\010%\006y;^"))
    };

    /**
     * View types returned by getItemViewType; TYPE_COUNT is the number of types, 2, reported by
     * getViewTypeCount.
     */
    private static final int TYPE_CHANNEL = 0;
    private static final int TYPE_SEPARATOR = 1;
    private static final int TYPE_COUNT = TYPE_SEPARATOR + 1;
    private Context context;
    private TimeZone timeZone;
    /**
     * List indices of header rows; these stay valid because headers are only appended at the end
     * and the set is emptied together with the items in clearAll.
     */
    private TreeSet<Integer> separatorPositions = new TreeSet<Integer>();
    private SimpleDateFormat headerDateFormat;
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat durationFormat;
    /**
     * Reread from the app setting on each clearAll; when true, channel rows show only the title
     * without the position number.
     */
    private boolean hideNumbers = false;
    /**
     * True for program and recording lists: rows then hide the progress bar and overlay, headers
     * get the gradient background, and remaining time is left out of the range text.
     */
    private boolean grouped;
    /**
     * Pattern from strings[1] in the device default time zone; used for the start-end range on
     * channel rows.
     */
    private SimpleDateFormat rangeFormat;
    /**
     * Resetting the view before loading keeps a recycled row from showing the previous row's icon
     * while the new one loads; images are cached in memory and on disk.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading()
            .cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
    private RoundedGradientDrawable plainBackground;
    /**
     * One drawable instance is shared by every header row, so recoloring it in getView affects all
     * headers drawn with it.
     */
    private RoundedGradientDrawable separatorBackground;

    /**
     * Sets up formatters and backgrounds, then fills the list with setChannels, so a new adapter
     * starts ungrouped with no header rows.
     */
    public ChannelListAdapter(Context context, ArrayList<Channel> channels) {
        super(context, R.layout.channel_list_item);
        this.context = context;
        timeZone = TimeZone.getDefault();
        headerDateFormat = new SimpleDateFormat(strings[0]);
        headerDateFormat.setTimeZone(TimeZone.getTimeZone(strings[2]));
        timeFormat = new SimpleDateFormat(strings[1]);
        timeFormat.setTimeZone(TimeZone.getTimeZone(strings[2]));
        durationFormat = new SimpleDateFormat(strings[1]);
        durationFormat.setTimeZone(TimeZone.getTimeZone(strings[2]));
        plainBackground = new RoundedGradientDrawable(null, 0);
        plainBackground.setCornerRadius(0);
        separatorBackground = new RoundedGradientDrawable(null, 0);
        separatorBackground.setCornerRadius(0);
        separatorBackground.setShape(GradientDrawable.RECTANGLE);
        separatorBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        rangeFormat = new SimpleDateFormat(strings[1]);
        setChannels(channels);
    }

    /**
     * A one-character literal first has its only char XORed with 0x1E, which decrypt then XORs
     * again with the index-0 key 45. Index 0 is read without a length check, so the literal must
     * not be empty.
     */
    private static char[] toChars(String s) {
        char[] results = s.toCharArray();
        if (results.length < 2) {
            results[0] = (char) (results[0] ^ 0x1E);
        }
        return results;
    }

    /**
     * XORs each char in place with a key picked by index modulo 5 (45, 65, 40, 89, 30), so the key
     * sequence repeats every five characters; index 7 gives 7 % 5 = 2 and key 40. The result is
     * interned, so equal results share one String instance.
     */
    private static String decrypt(char[] arr) {
        for (int i = 0, n = arr.length; i < n; ++i) {
            char a = arr[i];
            int code;
            switch (i % 5) {
                case 0:
                    code = 45;
                    break;
                case 1:
                    code = 65;
                    break;
                case 2:
                    code = 40;
                    break;
                case 3:
                    code = 89;
                    break;
                default:
                    code = 30;
            }
            a = (char) (a ^ code);
            arr[i] = a;
        }
        return new String(arr).intern();
    }

    /**
     * Finds the first non-header row with a matching channel id and copies category, start time,
     * end timestamp and sequence into that existing item in place; title, position and flags stay
     * as they were. Returns its index, or -1 when no row matches. The adapter is not notified
     * here, so a visible row keeps its old text until it is bound again.
     */
    public int updateChannel(Channel channel) {
        int position = -1;
        for (int i = 0, n = getCount(); i < n; ++i) {
            int type = getItemViewType(i);
            if (type == TYPE_CHANNEL) {
                Channel item = getItem(i);
                if (item.getChannelId() == channel.getChannelId()) {
                    item.setCategory(channel.getCategory());
                    item.setStartTime(channel.getStartTime());
                    item.setTimestamp(channel.getTimestamp());
                    item.setSequence(channel.getSequence());
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Returns a new list of all items in order, including the placeholder Channel objects that
     * stand for header rows.
     */
    public ArrayList<Channel> getChannels() {
        ArrayList<Channel> result = new ArrayList<Channel>();
        for (int i = 0, n = getCount(); i < n; ++i) {
            result.add(getItem(i));
        }
        return result;
    }

    /**
     * Appends a Channel carrying only the header text as its group name and records its index;
     * since add appends, getCount() - 1 is the index just added.
     */
    public void addSeparator(String text) {
        Channel item = new Channel();
        item.setGroupName(text);
        add(item);
        separatorPositions.add(getCount() - 1);
    }

    /**
     * Rebuilds the list from a program schedule in input order, skipping null entries. Each
     * program becomes a Channel row whose start time, end time (stored as timestamp) and full
     * title (stored as category) come from the program, while title, position, color and flags are
     * copied from the channel found by id; if no channel is found those fields keep the defaults
     * of a new Channel.
     */
    public void setPrograms(ArrayList<Program> programs) {
        grouped = true;
        clearAll();
        int day = -1;
        for (Program program : programs) {
            if (program == null) continue;
            // Start times are in seconds; multiplying by 1000L in long arithmetic gives
            // milliseconds, e.g. 86400 becomes 86,400,000.
            Date date = new Date(program.getStartTime() * 1000L);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int dt = calendar.get(Calendar.DAY_OF_WEEK);
            // Only the weekday is compared with the previous entry, so a header is added at each
            // change of weekday between consecutive programs; day starts at -1, which no
            // DAY_OF_WEEK value equals, so the first program always gets a header.
            if (day != dt) {
                day = dt;
                String name = AppUtils.getWeekdayName(day, AppUtils.getLocale(context));
                // Capitalizes the first letter, e.g. "monday" becomes "Monday"; an empty name is
                // left empty.
                if (name.length() > 0) name = name.substring(0, 1).toUpperCase() + name.substring(1);
                SimpleDateFormat format = new SimpleDateFormat(strings[0]);
                // The new formatter uses the strings[0] pattern with this entry's calendar, so the
                // date is shown in the same zone used to pick the weekday.
                format.setCalendar(calendar);
                String header = String.format(strings[3], name, format.format(date));
                addSeparator(header);
            }
            Channel item = new Channel();
            item.setStartTime(program.getStartTime());
            item.setTimestamp(program.getEndTime());
            item.setCategory(program.getFullTitle());
            Channel channel = ChannelStore.getInstance().getChannelManager().findChannelById(program.getChannelId());
            if (channel != null) {
                item.setChannelId(channel.getChannelId());
                item.setPosition(channel.getPosition());
                item.setTitle(channel.getTitle());
                item.setPlaceholder(channel.getPlaceholder());
                // Every row gets the manager's shared icon URL template rather than a URL of its
                // own.
                item.setIconUrl(ChannelStore.getInstance().getChannelManager().getIconUrlTemplate());
                item.setFavorite(channel.isFavorite());
                item.setSubscribed(channel.isSubscribed());
                item.setColor(channel.getColor());
                item.setSequence(channel.getSequence());
            }
            add(item);
        }
    }

    /**
     * Empties the items and the header indices together; old indices left behind would make new
     * rows at those positions render and behave as headers. Also rereads the hide-numbers setting,
     * so a changed setting takes effect on the next rebuild.
     */
    public void clearAll() {
        hideNumbers = AppUtils.getHideChannelNumbers(context) != 0;
        clear();
        separatorPositions.clear();
    }

    /**
     * Same weekday grouping as setPrograms, built from ChannelInfo entries: description becomes
     * the title, URL the category, subtitle the placeholder and the checked flag the subscribed
     * flag. The channel id is always kept, but position is copied only when the channel manager
     * knows the id.
     */
    public void setRecordings(ArrayList<ChannelInfo> channels) {
        grouped = true;
        clearAll();
        int day = -1;
        for (ChannelInfo info : channels) {
            if (info == null) continue;
            Date date = new Date(info.getStartTime() * 1000L);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int dt = calendar.get(Calendar.DAY_OF_WEEK);
            if (day != dt) {
                day = dt;
                String name = AppUtils.getWeekdayName(day, AppUtils.getLocale(context));
                if (name.length() > 0) name = name.substring(0, 1).toUpperCase() + name.substring(1);
                SimpleDateFormat format = new SimpleDateFormat(strings[0]);
                format.setCalendar(calendar);
                String header = String.format(strings[3], name, format.format(date));
                addSeparator(header);
            }
            Channel item = new Channel();
            item.setChannelId(info.getChannelId());
            Channel channel = ChannelStore.getInstance().getChannelManager().findChannelById(info.getChannelId());
            if (channel != null) {
                item.setPosition(channel.getPosition());
            }
            item.setTitle(info.getDescription());
            item.setCategory(info.getUrl());
            item.setPlaceholder(info.getSubtitle());
            item.setIconUrl(ChannelStore.getInstance().getChannelManager().getIconUrlTemplate());
            item.setStartTime(info.getStartTime());
            item.setTimestamp(info.getEndTime());
            item.setFavorite(info.isFavorite());
            item.setSubscribed(info.isChecked());
            item.setColor(info.getColor());
            add(item);
        }
    }

    /**
     * Fills an ungrouped list without headers, skipping entries whose channel id is -1.
     */
    public void setVisibleChannels(ArrayList<Channel> channels) {
        grouped = false;
        clearAll();
        for (int i = 0; i < channels.size(); ++i) {
            Channel item = channels.get(i);
            if (item.getChannelId() == -1) continue;
            add(item);
        }
    }

    /**
     * Fills an ungrouped list with every channel as given, without headers or filtering.
     */
    public void setChannels(ArrayList<Channel> channels) {
        grouped = false;
        clearAll();
        String group = "";
        for (int i = 0; i < channels.size(); ++i) {
            Channel item = channels.get(i);
            if (group != item.getGroupName()) {
                group = item.getGroupName();
            }
            add(item);
        }
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return separatorPositions.contains(position) ? TYPE_SEPARATOR : TYPE_CHANNEL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        PlayItemHolder holder;
        if (convertView != null && convertView.getTag() instanceof PlayItemHolder) {
            holder = (PlayItemHolder) convertView.getTag();
        } else {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(strings[8]);
            holder = new PlayItemHolder();
            convertView = mInflater.inflate(R.layout.channel_list_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iconID);
            holder.imageView = (ImageView) convertView.findViewById(R.id.audiotracks);
            holder.nameView = (TextView) convertView.findViewById(R.id.channel);
            holder.statusView = (TextView) convertView.findViewById(R.id.description);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.prgTimeLeft);
            holder.overlay = convertView.findViewById(R.id.favorite);
            holder.separatorView = (TextView) convertView.findViewById(R.id.textSeparator);
            convertView.setTag(holder);
        }
        Channel item = getItem(position);
        // Text colors are reset to white on each bind since the holder may come from a recycled
        // row.
        if (holder.separatorView != null) {
            holder.separatorView.setTextColor(Color.WHITE);
        }
        if (holder.nameView != null) {
            holder.nameView.setTextColor(Color.WHITE);
        }
        if (holder.statusView != null) {
            holder.statusView.setTextColor(Color.WHITE);
        }
        switch (type) {
            case TYPE_CHANNEL: {
                holder.separatorView.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.VISIBLE);
                holder.nameView.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.VISIBLE);
                // Progress bar and overlay appear only in ungrouped lists.
                if (!grouped) holder.progressBar.setVisibility(View.VISIBLE);
                else holder.progressBar.setVisibility(View.GONE);
                if (!grouped) holder.overlay.setVisibility(View.VISIBLE);
                else holder.overlay.setVisibility(View.GONE);
                break;
            }
            case TYPE_SEPARATOR: {
                holder.separatorView.setVisibility(View.VISIBLE);
                if (item != null) {
                    holder.separatorView.setText(item.getGroupName());
                } else {
                    holder.separatorView.setText("");
                }
                holder.iconView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
                if (holder.progressBar != null) holder.progressBar.setVisibility(View.GONE);
                if (holder.overlay != null) holder.overlay.setVisibility(View.GONE);
                // Only grouped lists give headers the shared two-color gradient at 70 percent
                // alpha.
                if (grouped) {
                    separatorBackground.withAlphaPercent(70);
                    // setBackground exists from API 16 (Jelly Bean); older versions use
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        separatorBackground.setColors(new int[]{0xFF2E4A66, 0xFF101820});
                        holder.separatorView.setBackground(separatorBackground);
                    } else {
                        holder.separatorView.setBackgroundDrawable(separatorBackground);
                    }
                    separatorBackground.withAlphaPercent(70);
                }
                // Padding is in pixels, 4 above and below.
                holder.separatorView.setPadding(0, 4, 0, 4);
                break;
            }
        }
        // Headers need nothing more; the rest binds channel rows.
        if (type == TYPE_SEPARATOR) return convertView;
        if (item != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Clears any background left on a recycled row.
                convertView.setBackground(null);
            } else {
                convertView.setBackgroundDrawable(null);
            }
            if (holder.iconView != null) {
                ImageLoader.getInstance().displayImage(item.getIconUrl(), holder.iconView, imageOptions);
            }
            if (holder.nameView != null) {
                // A position of -1 means no number is shown. The numbered form is built from
                // strings[10], or from strings[4] for subscribed channels, and passed through
                // Html.fromHtml, so markup in those patterns is rendered.
                if (hideNumbers || (item.getPosition() == -1)) {
                    holder.nameView.setText(item.getTitle());
                } else {
                    String text = String.format(strings[10], item.getPosition(), item.getTitle());
                    if (item.isSubscribed()) {
                        text = String.format(strings[4], item.getPosition(), item.getTitle());
                    }
                    holder.nameView.setText(Html.fromHtml(text));
                }
                holder.nameView.setTextColor(Color.WHITE);
            }
            // Set when only a start time exists; such rows keep the status text built below and
            // get no progress.
            boolean instantEvent = false;
            if (holder.statusView != null) {
                String time = "";
                // Times are seconds; the channel offset is added to the millisecond value, e.g.
                // start 3600 with offset 7,200,000 gives 3,600,000 + 7,200,000 = 10,800,000 ms.
                if (item.getStartTime() != 0 && item.getTimestamp() != 0) {
                    int off = AppUtils.getChannelTimeOffset(item);
                    Date d1 = new Date(item.getStartTime() * 1000L + off);
                    Date d2 = new Date(item.getTimestamp() * 1000L + off);
                    SimpleDateFormat format = new SimpleDateFormat(strings[1]);
                    time = String.format(strings[9], format.format(d1), format.format(d2));
                } else if (item.getStartTime() != 0) {
                    instantEvent = true;
                    int off = AppUtils.getChannelTimeOffset(item);
                    Date d1 = new Date(item.getStartTime() * 1000L + off);
                    SimpleDateFormat format = new SimpleDateFormat(strings[1]);
                    // An instant event shows its single time twice through the range pattern.
                    time = String.format(strings[9], format.format(d1), format.format(d1));
                }
                String text = String.format(strings[9], time, item.getCategory());
                // When neither branch produced a time, only the category is shown.
                if (time != "") {
                    holder.statusView.setText(text);
                } else {
                    holder.statusView.setText(item.getCategory());
                }
            }
            String remainingTime = "";
            // The bar is hidden and zeroed for instant events, missing times or a start not before
            // the end; requiring start < end also keeps the divisor below from being zero.
            if (instantEvent || (holder.progressBar == null || item.getStartTime() == 0 || item.getTimestamp() == 0 || !(item.getStartTime() < item.getTimestamp()))) {
                if (holder.progressBar != null) {
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.progressBar.setProgress(0);
                }
            } else {
                int off = AppUtils.getChannelTimeOffset(item);
                // The offset is in milliseconds, so off / 1000 turns it into seconds to match the
                // start and end times.
                long start = item.getStartTime() + off / 1000;
                long finish = item.getTimestamp() + off / 1000;
                long time = System.currentTimeMillis() / 1000;
                // Percent elapsed: with start 1000, finish 4600 and now 2800 (offset 0), (4600 -
                // 2800) / 3600 = 0.5, giving 100 - 50 = 50; before the start the result is
                // negative and after the end it exceeds 100.
                int progress = 100 - (int) ((finish - time) / (double) (finish - start) * 100);
                holder.progressBar.setProgress(progress);
                // Remaining time is only computed in this branch, so it stays empty whenever the
                // bar is hidden.
                remainingTime = AppUtils.formatChannelRemainingMinutes(item.getStartTime(), item.getTimestamp(), item);
            }
            String rangeTime = "";
            if (item.getStartTime() != 0 && item.getTimestamp() != 0) {
                long off = AppUtils.getChannelTimeOffset(item);
                Date d1 = new Date(item.getStartTime() * 1000L + off);
                Date d2 = new Date(off + item.getTimestamp() * 1000L);
                // The plain range uses strings[9]; ungrouped rows with a remaining time switch to
                // strings[5], which also takes that remaining time.
                rangeTime = String.format(strings[9], rangeFormat.format(d1), rangeFormat.format(d2));
                if (!remainingTime.equals("")) {
                    if (!grouped) {
                        rangeTime = String.format(strings[5], rangeFormat.format(d1), rangeFormat.format(d2), remainingTime);
                    } else {
                        rangeTime = String.format(strings[9], rangeFormat.format(d1), rangeFormat.format(d2));
                    }
                }
            }
            // For all rows except instant events this replaces the status text set above: the
            // category alone, the range, or the range joined to a non-empty category with
            // strings[7].
            if (holder.statusView != null && !instantEvent) {
                holder.statusView.setText(item.getCategory());
                if (!rangeTime.equals("")) {
                    holder.statusView.setText(rangeTime);
                    if (item.getCategory().length() != 0) {
                        holder.statusView.setText(rangeTime + strings[7] + item.getCategory());
                    }
                }
            }
            if (holder.overlay != null) {
                // Locked items get a solid color parsed from strings[6]; otherwise the background
                // is cleared so a recycled row does not keep a previous row's lock color.
                if (item.isLocked()) {
                    holder.overlay.setBackgroundColor(Color.parseColor(strings[6]));
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.overlay.setBackground(null);
                    } else {
                        holder.overlay.setBackgroundDrawable(null);
                    }
                }
            }
            if (holder.imageView != null) {
                // The extra image shows only for items with multiple tags.
                holder.imageView.setVisibility(item.hasMultipleTags() ? View.VISIBLE : View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public boolean isEnabled(int position) {
        return !separatorPositions.contains(position);
    }
}
