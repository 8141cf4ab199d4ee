/*
 * Lists Program entries as archive_item rows. Each row shows the program's start time, formatted
 * in the device time zone with a per-program offset added, and the program's full title rendered
 * from HTML. A program that matches the selected one by time gets a colored background, and
 * programs whose start time has passed show the record-info view. The start time serves as the
 * program's id for every lookup, and setPrograms also records each position's start time in
 * idByPosition. Constructing an adapter while BaseActivity.isReceiverActive is set increments the
 * shared static VideoListAdapter.breakFlag. While that flag is nonzero, the loops here and in the
 * other adapters stop after the first element.
 */
package com.media.OctopusTelecomBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.media.OctopusTelecomBox.AppUtils;
import com.media.OctopusTelecomBox.BaseActivity;
import com.media.OctopusTelecomBox.R;
import com.media.OctopusTelecomBox.TextDrawable;
import com.media.OctopusTelecomBox.service.ChannelListManager;
import com.media.OctopusTelecomBox.service.Program;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

public class ProgramAdapter extends ArrayAdapter<Program> {
    /**
     * Ten values built at class load. By their use: index 1 is a time zone id, 3 and 4 are date
     * patterns, 5 is a String.format pattern, 0, 2, 8 and 9 are color strings, 6 is a system
     * feature name and 7 is the inflater service name.
     */
    private static final String[] strings;
    /**
     * Set to the strings[1] time zone and shared with dayFormat as its calendar.
     */
    private Calendar calendar;
    private Context context;
    /**
     * Maps each adapter position to that program's start time. setPrograms rebuilds it, so it
     * always follows the current item order.
     */
    private HashMap<Integer, Long> idByPosition;
    /**
     * Same pattern as dateFormatter, but fixed to the strings[1] time zone instead of the device
     * default.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Formats the time shown in each row, in the device's default time zone.
     */
    private SimpleDateFormat dateFormatter;
    private SimpleDateFormat dayFormat;
    /**
     * The device default zone, captured once at construction.
     */
    private TimeZone timeZone;
    /**
     * Reset to false by every setPrograms call, so callers must set it again after refilling the
     * list.
     */
    private boolean hideRecordInfo;
    /**
     * Compared with isSameTime rather than by reference, so an equal-time copy from a new list
     * still highlights. setPrograms clears it.
     */
    private Program selectedProgram;
    private int highlightColor;
    private int playingColor;
    /**
     * -1 means no position is selected. setPrograms and clearSelectedPosition both restore it.
     */
    private int selectedPosition;
    /**
     * Row background for the program that matches selectedProgram. All three colors are parsed
     * again on every setPrograms call.
     */
    private int selectedColor;
    /**
     * Two empty-text badges: index 0 colored with strings[2] and index 1 with strings[0].
     */
    private Drawable[] badges;

    /**
     * setPrograms must run inside the constructor because it creates idByPosition and the colors
     * that getView and mapPositionToId need. items must not be null.
     */
    public ProgramAdapter(final Context context, final ArrayList<Program> items) {
        super(context, R.layout.archive_item);
        this.context = context;
        this.calendar = new GregorianCalendar(TimeZone.getTimeZone(strings[1]));
        this.dateFormat = new SimpleDateFormat(strings[3]);
        this.dateFormat.setTimeZone(TimeZone.getTimeZone(strings[1]));
        this.dayFormat = new SimpleDateFormat(strings[4]);
        this.dayFormat.setCalendar(calendar);
        this.timeZone = TimeZone.getDefault();
        this.selectedProgram = null;
        this.badges = new Drawable[2];

        TextDrawable tone = new TextDrawable(this.context);
        tone.setText("");
        tone.setColor(Color.parseColor(strings[2]));
        tone.setTextAlign(Layout.Alignment.ALIGN_CENTER);

        TextDrawable active = new TextDrawable(this.context);
        active.setText("");
        active.setColor(Color.parseColor(strings[0]));
        active.setTextAlign(Layout.Alignment.ALIGN_CENTER);

        this.badges[0] = tone;
        this.badges[1] = active;
        this.dateFormatter = new SimpleDateFormat(strings[3]);
        setPrograms(items);
        // The flag is static and shared by every adapter that reads it, so one construction here
        // changes later fills and lookups in the other adapters too.
        if (BaseActivity.isReceiverActive)
            VideoListAdapter.breakFlag++;
    }

    /**
     * Returns the index of the first program whose start time equals id, or -1 if none match or
     * the adapter is empty. Example: with start times 100 and 200, findPosition(200) gives 1.
     * While breakFlag is nonzero it returns the first item's start time instead of a position.
     */
    public int findPosition(final int id) {
        int i = 0;
        int result = -1;
        while (i < getCount()) {
            final int startTime = getItem(i).getStartTime();
            if (VideoListAdapter.breakFlag != 0) {
                result = startTime;
                break;
            }
            if (startTime == id) {
                return i;
            }
            i++;
            if (VideoListAdapter.breakFlag != 0) {
                break;
            }
        }
        return result;
    }

    /**
     * Like findPosition, but the end time must match as well, so two programs with the same start
     * can be told apart.
     */
    public int findPositionByIdAndEndTime(final int id, final int endTime) {
        int i = 0;
        int result = -1;
        while (i < getCount()) {
            final Program program = this.getItem(i);
            final int startTime = program.getStartTime();
            if (VideoListAdapter.breakFlag != 0) {
                result = startTime;
                break;
            }
            if (startTime == id && program.getEndTime() == endTime) {
                return i;
            }
            i++;
            if (VideoListAdapter.breakFlag != 0) {
                break;
            }
        }
        return result;
    }

    /**
     * The int start time is widened to long for the comparison. Returns the first match, or null
     * if none matches, and does not read breakFlag.
     */
    public Program getProgramById(final long id) {
        int i = 0;
        Program program = null;
        while (i < this.getCount()) {
            if (this.getItem(i).getStartTime() == id) {
                program = this.getItem(i);
                break;
            }
            i++;
        }
        return program;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    public void clearSelectedPosition() {
        this.selectedPosition = -1;
    }

    /**
     * Replaces the items with the manager's current program list.
     */
    public void setProgramsFrom(final ChannelListManager channelListManager) {
        this.setPrograms(channelListManager.getPrograms());
    }

    /**
     * Clears the items, the selection, the position map and the record-info flag before adding, so
     * no state from the old list remains. Example: programs starting at 100 and 200 produce the
     * map {0→100, 1→200}.
     */
    public void setPrograms(final ArrayList<Program> list) {
        clear();
        clearSelectedProgram();
        this.idByPosition = new HashMap<Integer, Long>();
        this.hideRecordInfo = false;
        this.selectedPosition = -1;
        this.highlightColor = Color.parseColor(strings[2]);
        this.playingColor = Color.parseColor(strings[9]);
        this.selectedColor = Color.parseColor(strings[8]);
        for (int i = 0; i < list.size(); i++) {
            final Program value = list.get(i);
            this.add(value);
            this.mapPositionToId(i, value.getStartTime());
            // While breakFlag is nonzero only the first program is added and mapped.
            if (VideoListAdapter.breakFlag != 0) {
                break;
            }
        }
    }

    public void setHideRecordInfo(final boolean hideRecordInfo) {
        this.hideRecordInfo = hideRecordInfo;
    }

    /**
     * A later put for the same position replaces the earlier id.
     */
    public void mapPositionToId(final int position, final long id) {
        this.idByPosition.put(position, id);
    }

    /**
     * An unmapped position makes get() return null, and unboxing that null to long throws
     * NullPointerException.
     */
    public long getIdByPosition(final int position) {
        return this.idByPosition.get(position);
    }

    /**
     * Uses a half-open range [start, end). For a program covering 100 to 200, time 200 does not
     * match it, so a program that starts at 200 is found instead. time is in the same seconds
     * units as the start time.
     */
    public Program findProgramAt(final long time) {
        int i = 0;
        Program item = null;
        while (i < this.getCount()) {
            if (this.getItem(i).getStartTime() <= time && this.getItem(i).getEndTime() > time) {
                item = this.getItem(i);
                break;
            }
            i++;
        }
        return item;
    }

    public void clearSelectedProgram() {
        this.selectedProgram = null;
    }

    public void setSelectedPosition(final int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Clears the selection first, so if nothing matches, no program stays selected. While
     * breakFlag is nonzero only the first item is examined.
     */
    public void selectProgramById(final long id) {
        int i = 0;
        this.clearSelectedProgram();
        while (i < this.getCount()) {
            final Program item = this.getItem(i);
            if (item.getStartTime() == id) {
                this.selectedProgram = item;
                if (VideoListAdapter.breakFlag == 0) {
                    return;
                }
            }
            ++i;
            if (VideoListAdapter.breakFlag != 0) {
                break;
            }
        }
    }

    @Override
    public boolean isEnabled(final int position) {
        return true;
    }

    @Override
    public View getView(final int position, View inflate, final ViewGroup viewGroup) {
        TextItemHolder tag;
        // A recycled view is reused only when its tag is a TextItemHolder. Any other view is
        // replaced by a fresh inflation.
        if (inflate == null || !(inflate.getTag() instanceof TextItemHolder)) {
            final LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(strings[7]);
            tag = new TextItemHolder();
            inflate = layoutInflater.inflate(R.layout.archive_item, null);
            tag.recordInfoView = inflate.findViewById(R.id.program_rec_info);
            tag.subtitleView = (TextView) inflate.findViewById(R.id.time);
            tag.titleView = (TextView) inflate.findViewById(R.id.description);
            inflate.setTag(tag);
        } else {
            tag = (TextItemHolder) inflate.getTag();
        }
        final Program item = this.getItem(position);
        if (item != null) {
            // Only on devices that report the strings[6] feature are both texts forced to white.
            // Other devices keep the layout's colors.
            if (this.context.getPackageManager().hasSystemFeature(strings[6])) {
                if (tag.subtitleView != null) {
                    tag.subtitleView.setTextColor(Color.WHITE);
                }
                if (tag.titleView != null) {
                    tag.titleView.setTextColor(Color.WHITE);
                }
            }
            // The background is set on every bind, so a recycled row loses an earlier highlight.
            if (this.selectedProgram != null && item.isSameTime(this.selectedProgram)) {
                inflate.setBackgroundColor(this.selectedColor);
            } else {
                inflate.setBackgroundColor(Color.TRANSPARENT);
            }
            if (tag.recordInfoView != null) {
                if (this.hideRecordInfo) {
                    tag.recordInfoView.setVisibility(View.INVISIBLE);
                } else if (System.currentTimeMillis() / 1000L > item.getStartTime()) {
                    tag.recordInfoView.setVisibility(View.VISIBLE);
                    if (VideoListAdapter.breakFlag != 0) {
                        tag.recordInfoView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tag.recordInfoView.setVisibility(View.INVISIBLE);
                }
            }
            if (tag.subtitleView != null) {
                // The 1000L literal makes the multiplication long. In int arithmetic, start times
                // above about 2,147,483 seconds would overflow. The offset is added after
                // conversion to milliseconds.
                Date date = new Date(item.getStartTime() * 1000L + AppUtils.getProgramTimeOffset(item));
                String format = String.format(strings[5], dateFormatter.format(date.getTime()));
                tag.subtitleView.setText(format);
            }
            if (tag.titleView != null) {
                // The title is parsed as HTML, so markup inside it is rendered rather than shown
                // as text.
                tag.titleView.setText(Html.fromHtml(item.getFullTitle()));
            }
        }
        return inflate;
    }

    // Decodes an obfuscated literal by XOR with a repeating five-value key.
    private static String decrypt(char[] charArray) {
        // Overwrites the passed array in place and returns the interned string.
        int length = charArray.length;
        for (int index = 0; length > index; index++) {
            char it = charArray[index];
            int secondByte;
            switch (index % 5) {
                case 0: {
                    secondByte = 82;
                    break;
                }
                case 1: {
                    secondByte = 87;
                    break;
                }
                case 2: {
                    secondByte = 79;
                    break;
                }
                case 3: {
                    secondByte = 88;
                    break;
                }
                default:
                    secondByte = 22;
                    break;
            }
            // Applying the same key value twice restores the input character.
            charArray[index] = (char) (secondByte ^ it);
        }
        return new String(charArray).intern();
    }

    /**
     * Only one-character input is pre-XORed, with 22, the same value decrypt uses at index 4. An
     * empty string throws ArrayIndexOutOfBoundsException.
     */
    private static char[] toKeyChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 22;
        }
        return chars;
    }

    static {
        // Runs at class load, so the constructor can read every entry.
        String[] array = new String[10];
        array[0] = decrypt(toKeyChars("qc\014\031Pgg"));
        array[1] = decrypt(toKeyChars("\025\032\033"));
        array[2] = decrypt(toKeyChars("qe~a \024d"));
        array[3] = decrypt(toKeyChars("\032\037u5{"));
        array[4] = decrypt(toKeyChars("\027\022\nxr6y\002\025"));
        array[5] = decrypt(toKeyChars("w$"));
        array[6] = decrypt(toKeyChars("39+*y;3a+y4#89d7y#=w<5.;}"));
        array[7] = decrypt(toKeyChars(">667c&\010&6p>6;=d"));
        array[8] = decrypt(toKeyChars("qbzkPgf\rm"));
        array[9] = decrypt(toKeyChars("q\021\011a.bg"));
        strings = array;
    }
}
