/*
 * One catalogue video: ids and ordering numbers, descriptive texts, a cover URL and a favourite
 * flag. It is filled from JSON or carried between Android components as a Parcelable. parseJson
 * resets every field, then reads each key on its own, so one bad field is printed and skipped
 * without stopping the rest. The ids 6001 and 6002 mark next-page and previous-page items: the
 * mark methods set them and the is methods test them. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.media.OctopusTelecomBox.service;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Video implements Parcelable {
    /**
     * Keys by index: 17 id, 2 level, 4 title, 15 order, 8 release date, 10 genre, 11 duration, 1
     * number, 7 cover URL, 9 summary, 3 country, 16 remark, 0 favourite, 6 actors, 14 director.
     * Index 12 is the pattern replaced by a newline in the summary, 5 splits the actors and 13
     * joins them.
     */
    private static final String[] strings = { decrypt(toCharArray("O>:C\005@+)")), decrypt(toCharArray("G*!N\022[")), decrypt(toCharArray("E::I\033")),
            decrypt(toCharArray("J09B\003[&")), decrypt(toCharArray("]68@\022")), decrypt(toCharArray("r")), decrypt(toCharArray("H<8C\005Z")),
            decrypt(toCharArray("J0:I\005")), decrypt(toCharArray("P:-^")), decrypt(toCharArray("M:?O\005@/8E\030G")), decrypt(toCharArray("N:\"^\022")),
            decrypt(toCharArray("M*>M\003@0\"")), decrypt(toCharArray("\025=>p\004\003ps\022")), decrypt(toCharArray("\005\177")), decrypt(toCharArray("M6>I\024]0>")),
            decrypt(toCharArray("F-(I\005")), decrypt(toCharArray("[:!M\005B")), decrypt(toCharArray("@;"))
    };

    /**
     * Android looks up a public static field named CREATOR to rebuild Video objects from a Parcel.
     */
    @Keep
    public static final Parcelable.Creator<Video> CREATOR = new VideoCreator();
    private int number;
    private int order;
    private int duration;
    private int level;
    private int id;
    private boolean favorite;
    private String title;
    private String coverUrl;
    private String genre;
    private String summary;
    private String country;
    private String actors;
    private String releaseDate;
    private String remark;
    private String director;

    // Strings are XOR-masked with a rotating five-value key.
    private static String decrypt(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 95;
                    break;
                case 2:
                    key = 76;
                    break;
                case 3:
                    key = 44;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    private static char[] toCharArray(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            // A one-character input gets an extra XOR with 0x77 before decrypt applies its index-0
            // key.
            chars[0] ^= 0x77;
        }
        return chars;
    }

    @Keep
    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public Video() {
        this.reset();
    }

    public void setFavorite(final boolean isFavorite) {
        this.favorite = isFavorite;
    }

    /**
     * Turns this item into a next-page marker. Only id and coverUrl change; the title and other
     * fields keep their values.
     */
    public void markNextPage() {
        this.id = 6001;
        this.coverUrl = "";
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Numeric ids and ordering fields become -1 and duration 0; text fields become empty strings,
     * never null.
     */
    private void reset() {
        this.title = "";
        this.summary = "";
        this.genre = "";
        this.duration = 0;
        this.releaseDate = "";
        this.country = "";
        this.coverUrl = "";
        this.favorite = false;
        this.id = -1;
        this.number = -1;
        this.order = -1;
        this.remark = "";
        this.level = -1;
        this.actors = "";
        this.director = "";
    }

    public int getLevel() {
        return this.level;
    }

    public String getActors() {
        return this.actors;
    }

    public String getReleaseDate() {
        return this.releaseDate;
    }

    public boolean isPreviousPage() {
        return this.id == 6002;
    }

    public boolean isNextPage() {
        return this.id == 6001;
    }

    public boolean isFavorite() {
        return this.favorite;
    }

    public String getGenre() {
        return this.genre;
    }

    public String getSummary() {
        return this.summary;
    }

    public void parseJson(JSONObject jsonObject) {
        this.reset();
        if (jsonObject != null) {
            // Every field has its own try, so a type error in one key does not stop the keys after
            // it.
            if (jsonObject.has(Video.strings[17])) {
                try {
                    this.id = jsonObject.getInt(Video.strings[17]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has(Video.strings[2])) {
                try {
                    this.level = jsonObject.getInt(Video.strings[2]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has(Video.strings[4])) {
                try {
                    this.title = jsonObject.getString(Video.strings[4]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has(Video.strings[15])) {
                try {
                    this.order = jsonObject.getInt(Video.strings[15]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has(Video.strings[8])) {
                try {
                    this.releaseDate = jsonObject.getString(Video.strings[8]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has(Video.strings[10])) {
                try {
                    this.genre = jsonObject.getString(Video.strings[10]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has(Video.strings[11])) {
                try {
                    this.duration = jsonObject.getInt(Video.strings[11]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has(Video.strings[1])) {
                try {
                    this.number = jsonObject.getInt(Video.strings[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has(Video.strings[7])) {
                try {
                    this.coverUrl = jsonObject.getString(Video.strings[7]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has(Video.strings[9])) {
                try {
                    // replaceAll treats index 12 as a regular expression, and every match in the
                    // summary becomes a line break.
                    this.summary = jsonObject.getString(Video.strings[9]).replaceAll(Video.strings[12], "\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has(Video.strings[3])) {
                try {
                    this.country = jsonObject.getString(Video.strings[3]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has(Video.strings[16])) {
                try {
                    this.remark = jsonObject.getString(Video.strings[16]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has(Video.strings[0])) {
                try {
                    // Only the int 1 counts as favourite; 0, 2 or any other number gives false.
                    this.favorite = (jsonObject.getInt(Video.strings[0]) == 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonObject.has(Video.strings[6])) {
                String actors = "";
                try {
                    actors = jsonObject.getString(Video.strings[6]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // TextUtils.split treats index 5 as a regular expression. An empty actors string
                // gives an empty array, so the actors field then stays empty.
                String[] actorList = TextUtils.split(actors, Video.strings[5]);
                for (int i = 0; i < actorList.length; ++i) {
                    actorList[i] = actorList[i].trim();
                    // With Channel.syncFlag set, only the first part is trimmed, and the check
                    // below then skips the join.
                    if (Channel.syncFlag) {
                        break;
                    }
                }
                if (actorList.length > 0 && !Channel.syncFlag) {
                    // The joined text is stored in both the field and the local, so the trim below
                    // can use either.
                    actors = this.actors = TextUtils.join(Video.strings[13], actorList);
                    // Drop a trailing separator
                    if (this.actors.endsWith(Video.strings[13]) && this.actors.lastIndexOf(Video.strings[13]) != -1) {
                        // Cuts at the last separator, e.g. parts A, B and an empty last part join
                        // to A, sep, B, sep and are cut back to A, sep, B.
                        this.actors = this.actors.substring(0, actors.lastIndexOf(Video.strings[13]));
                    }
                }
            }
            if (jsonObject.has(Video.strings[14])) {
                try {
                    this.director = jsonObject.getString(Video.strings[14]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean hasNoRemark() {
        // True when no remark was read, since reset and the Parcel both supply a non-null string
        // for a normal item.
        return this.remark.equals("");
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getId() {
        return this.id;
    }

    public String getCountry() {
        return this.country;
    }

    /**
     * Turns this item into a previous-page marker, changing only id and coverUrl.
     */
    public void markPreviousPage() {
        this.id = 6002;
        this.coverUrl = "";
    }

    @Keep
    public Video(final Parcel parcel) {
        // Reads fields in exactly the order writeToParcel writes them. Any change to one side must
        // be mirrored on the other, or later fields get shifted values.
        this.id = parcel.readInt();
        this.title = parcel.readString();
        this.genre = parcel.readString();
        this.coverUrl = parcel.readString();
        this.number = parcel.readInt();
        this.duration = parcel.readInt();
        this.order = parcel.readInt();
        this.releaseDate = parcel.readString();
        this.summary = parcel.readString();
        this.country = parcel.readString();
        this.remark = parcel.readString();
        // The boolean travels as one byte: 1 for true, 0 for false.
        this.favorite = (parcel.readByte() != 0);
        this.actors = parcel.readString();
        this.director = parcel.readString();
        this.level = parcel.readInt();
    }

    public String getDisplayTitle() {
        return this.getTitle();
    }

    @Keep
    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // Write order is id, title, genre, cover, number, duration, order, release date, summary,
        // country, remark, favourite byte, actors, director, level, matching the Parcel
        // constructor.
        parcel.writeInt(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.genre);
        parcel.writeString(this.coverUrl);
        parcel.writeInt(this.number);
        parcel.writeInt(this.duration);
        parcel.writeInt(this.order);
        parcel.writeString(this.releaseDate);
        parcel.writeString(this.summary);
        parcel.writeString(this.country);
        parcel.writeString(this.remark);
        parcel.writeByte((byte) (this.favorite ? 1 : 0));
        parcel.writeString(this.actors);
        parcel.writeString(this.director);
        parcel.writeInt(this.level);
    }

    public String getDirector() {
        return this.director;
    }
}
