/*
 * Reads and writes channels, programs, ChannelInfo entries, keyword strings and per-channel
 * settings in a SQLite database that DatabaseHelper opens. All SQL text, column names and table
 * names sit in static strings that decryptChars decodes at class load. Most methods fill the
 * positional placeholders of one sqlStrings template with String.format, then call rawQuery or
 * execSQL. open() must run first because it sets the database field, and close() releases the
 * helper. Insert methods first call a matching has... lookup and then skip, log or update instead
 * of adding a second row. Read loops consult ChannelsActivity.controlFlag to decide whether to
 * keep walking the cursor.
 */
package com.media.OctopusTelecomBox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.util.Pair;

import com.media.OctopusTelecomBox.service.Channel;
import com.media.OctopusTelecomBox.service.Program;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;

public class ProgramDatabase {

	private static final int SCHEMA_FLAG = 1;
	/**
	 * Each element is decoded once, when the class loads, and is reached only by its position.
	 * Methods pair an index with a fixed argument list for String.format or a fixed concatenation
	 * order. Reordering or inserting elements silently changes which text every caller gets.
	 */
	private static final String[] sqlStrings = new String[]{

			decryptChars(toCharsPadded("y5hpL\\ :fYW+\177q\027\030|~")),
			decryptChars(toCharsPadded("h+ur_Y4^tYY;{fH")),
			decryptChars(toCharsPadded("k\034VPnly05kj\026W5^[1\177qXT<:Be}\013_5NP8t{HT\006sq\020\035=:Tc|y~tT\005|~")),
			decryptChars(toCharsPadded("m\011^Ty}y?f\rk\034N5\010Kd?q\ro\021_Gh\030|i(\010\\y[[i\030|i(\010\\")),
			decryptChars(toCharsPadded("\\8c(")),
			decryptChars(toCharsPadded("\030\030TQ\r")),
			decryptChars(toCharsPadded("K-{gYg-sxH\005")),
			decryptChars(toCharsPadded("k\034VPnly05kj\026W5\010K")),
			decryptChars(toCharsPadded("k\034VPnlyy}LV7\177yrQ=65^L8harL0wp\001\030<tqrL0wp\001\030-saA]y\\GbuyjgB_+{x^\030\026HQhjyXL\r")),
			decryptChars(toCharsPadded("\035*:Qhk\032")),
			decryptChars(toCharsPadded("k\034VPnlyy}LV7\177yrQ=65^L8harL0wp\001\030<tqrL0wp\001\030-saA]y\\GbuyjgB_+{x^")),
			decryptChars(toCharsPadded("\035*:T~{")),
			decryptChars(toCharsPadded("k\034VPnly05kj\026W5\005k\034VPnly\177{YJ0\177f\003\022u:~HA.ugIKwy}LV7\177yrQ=:T~\0302\177lZW+~JD\\u:~HA.ugIKwqpTO6hq\ry\n:~HA.ugI\030\037HZ`\030<ta_Q<i5a}\037N5gw\020T5F] mz_\\*:Zc\030<ta_Q<i;NP8t{HT\006sq\r\005yqpTO6hq^\026:rtCV<vJD\\p")),
			decryptChars(toCharsPadded("k\034VPnly05kj\026W5\005k\034VPnly\177{YJ0\177f\003\022u:~HA.ugIKwy}LV7\177yrQ=:T~\0302\177lZW+~JD\\u:~HA.ugIKwqpTO6hq\ry\n:~HA.ugI\030\037HZ`\030<ta_Q<i5a}\037N5gw\020T5F] mz_\\*:Zc\030<ta_Q<i;NP8t{HT\006sq\r\005yqpTO6hq^\026:rtCV<vJD\\p:Z\177|\034H5oay")),
			decryptChars(toCharsPadded("K-{gYg-sxH\004")),
			decryptChars(toCharsPadded("[1{{C]5E|I\005")),
			decryptChars(toCharsPadded("k\034VPnlyy}LV7\177yrQ=65`q\0272fYY+nJYQ4\177<\001\030\024[M\005]7~JYQ4\177<\r~\013UX\rH+ur_Y4i5zp\034HP\r[1{{C]5E|I\005|~5jj\026OE\rz\000:vEY7tpAg0~")),
			decryptChars(toCharsPadded("k\034VPnly05kj\026W5\010KyM]hj\034:0^\005|~")),
			decryptChars(toCharsPadded("k\034VPnly05kj\026W5^]-n|C_*:Be}\013_5NP8t{HT\006sq\020\035=")),
			decryptChars(toCharsPadded("k\034VPnly05kj\026W5HV-h|HKyM]hj\034:vEY7tpAg0~(\010\\y[[i\030*nt_L\006n|@]d?q")),
			decryptChars(toCharsPadded("h+ur_Y4^tYY;{fH")),
			decryptChars(toCharsPadded("h+ur_Y4i5B^yy}LV7\177y\r\035=:sBJy?f\rY5hpL\\ :fYW+\177q")),
			decryptChars(toCharsPadded("q\027IP\177lyS[ywyivE]=oyH\030qy}LV7\177yrQ=65IY 65^L8harL0wp\001\030<tqrL0wp\001\030-saA]u:qHK:h|]L0u{\004\030\017[Yx}\n:=\022\024y%9\r\007u:*\001\030f65\022\021")),
			decryptChars(toCharsPadded("k\034VPnly05kj\026W5F] mz_\\*:Be}\013_5NP8t{HT\006sq\020\035=")),
			decryptChars(toCharsPadded("A cl\000u\0247qI\030\021R/@U")),
			decryptChars(toCharsPadded("\177\024N")),
			decryptChars(toCharsPadded("m\011^Ty}y?f\rk\034N5\010Kd?q\001\030|i(\010\\yM]hj\034:0^\005|~")),
			decryptChars(toCharsPadded("k\034VPnly05kj\026W5^[1\177qXT<:Be}\013_5NP8t{HT\006sq\020\035h>q\ry\027^5^L8harL0wp\021\005|(1I\030\030TQ\r]7~JYQ4\177+\010\n}~")),
			decryptChars(toCharsPadded("k\034VPnly05kj\026W5NP8t{HT*:Be}\013_5NP8t{HT\006sq\020\035=")),
			decryptChars(toCharsPadded("k\034VPnly05kj\026W5]J6}gLU*:Be}\013_5NP8t{HT\006sq\020\035=:Tc|yiaLJ-EaDU<'0I")),
			decryptChars(toCharsPadded("\\8c)")),
			decryptChars(toCharsPadded("}4jaT\0302\177lZW+~9\rV6n5^L6hpI")),
			decryptChars(toCharsPadded("h+ur_Y4^tYY;{fH")),
			decryptChars(toCharsPadded("h+ur_Y4^tYY;{fH")),
			decryptChars(toCharsPadded("}7ngT\030|~5LLy?q\rY5hpL\\ :fYW+\177q")),

	};

	/**
	 * Column names used as ContentValues keys and as String.format arguments. Each is produced by
	 * the same decoding as sqlStrings, so the stored value is the decoded text, not the literal
	 * shown.
	 */
	private static final String markerColumn = decryptChars(toCharsPadded("U8h~HJ"));
	private static final String typeColumn = decryptChars(toCharsPadded("L jp"));
	private static final String extraColumn = decryptChars(toCharsPadded("]!ngL"));
	private static final String zoneColumn = decryptChars(toCharsPadded("B6tp"));
	private static final String title = decryptChars(toCharsPadded("L0nyH"));
	private static final String description = decryptChars(toCharsPadded("\\<iv_Q)n|BV"));
	private static final String channelId = decryptChars(toCharsPadded("[1{{C]5E|I"));
	private static final String startTime = decryptChars(toCharsPadded("K-{gYg-sxH"));
	private static final String endTime = decryptChars(toCharsPadded("]7~JYQ4\177"));
	private static final String subtitle = decryptChars(toCharsPadded("K,xaDL5\177"));
	private static final String sortIndex = decryptChars(toCharsPadded("K6harQ7~pU"));
	private static final String orderIndex = decryptChars(toCharsPadded("W+~p_g0tqH@"));
	private static final String groupId = decryptChars(toCharsPadded("_+u`]g0~"));
	private static final String sequenceNo = decryptChars(toCharsPadded("K<k`HV:\177JCW"));
	private static final String keyword = decryptChars(toCharsPadded("S<cbBJ="));
	private static final String updatedAt = decryptChars(toCharsPadded("M)~tY]=EtY"));
	private static final String infoText = decryptChars(toCharsPadded("Q7|z"));
	private static final String keyColumn = decryptChars(toCharsPadded("S<c"));
	private static final String unusedKey = decryptChars(toCharsPadded("M7ofH\\\006qpT"));
	private static final String unusedTag = decryptChars(toCharsPadded("M7ofH\\\006ntJ"));
	private static final String isFavorite = decryptChars(toCharsPadded("^8lz_Q-\177"));
	private static final String isRecorded = decryptChars(toCharsPadded("J<yz_\\<~"));
	/**
	 * Table names passed to insert, delete and the formatted templates. A method's choice of field
	 * decides which table its rows land in.
	 */
	private static final String cacheTable = decryptChars(toCharsPadded("[8y}H"));
	private static final String keywordTable = decryptChars(toCharsPadded("S<cbBJ=i"));
	private static final String entryTable = decryptChars(toCharsPadded("]7ngD]*"));
	private static final String channelTable = decryptChars(toCharsPadded("[1{{C]5i"));
	private static final String programTable = decryptChars(toCharsPadded("H+ur_Y4i"));
	private static final String scheduleTable = decryptChars(toCharsPadded("K:rpIM5\177"));
	private static final String preferenceTable = decryptChars(toCharsPadded("H+\177sHJ<tvHK"));
	private static final String settingTable = decryptChars(toCharsPadded("K<naDV>i"));
	/**
	 * Stays null until open() runs, so every query, insert and delete method depends on open()
	 * having been called first.
	 */
	private SQLiteDatabase database;
	private Context appContext;
	private DatabaseHelper dbHelper;

	public ProgramDatabase(Context context) {
		appContext = context;
	}

	/**
	 * Converts a count of seconds to milliseconds for Date, so 90 becomes 90000 ms. It then
	 * renders that instant with the pattern and time zone taken from sqlStrings[24] and
	 * sqlStrings[25]. It is used only to make the log line in savePrograms readable.
	 */
	private String formatTime(long seconds) {
		Date timestamp = new Date(seconds * 1000);
		SimpleDateFormat format = new SimpleDateFormat(sqlStrings[24]);
		format.setTimeZone(TimeZone.getTimeZone(sqlStrings[25]));
		return format.format(timestamp);
	}

	/**
	 * Runs template 19 with the channel and start time and reports true when at least one row
	 * matches. addEntry relies on this to refuse duplicate entries.
	 */
	private boolean hasEntry(long channelId, long startTime) {
		boolean has = false;
		String query = String.format(sqlStrings[19], channelId, startTime);
		Cursor cursor = database.rawQuery(query, null);
		if ((cursor != null) || (ChannelsActivity.controlFlag != 0)) {
			has = cursor.getCount() > 0;
			cursor.close();
		}
		return has;
	}

	/**
	 * Runs template 23 with the timestamp and counts rows. addKeyword uses this so that only one
	 * keyword is stored per timestamp.
	 */
	private boolean hasKeywordAt(long timestamp) {
		boolean has = false;
		String sql = String.format(sqlStrings[23], timestamp);
		Cursor cursor = database.rawQuery(sql, null);
		if ((cursor != null) || (ChannelsActivity.controlFlag != 0)) {
			has = cursor.getCount() > 0;
			cursor.close();
		}
		return has;
	}

	// XOR-decodes the characters with a repeating five-value key.
	private static String decryptChars(char[] encoded) {
		int length = encoded.length;

		// The key cycles on index % 5. For example, index 7 gives 7 % 5 = 2, which selects 26, and
		// index 4 selects 45 through the default branch.
		for (int index = 0; length > index; ++index) {
			char currentChar = encoded[index];
			int decryptionKey;
			switch (index % 5) {
				case 0:
					decryptionKey = 56;
					break;
				case 1:
					decryptionKey = 89;
					break;
				case 2:
					decryptionKey = 26;
					break;
				case 3:
					decryptionKey = 21;
					break;
				default:
					decryptionKey = 45;
					break;
			}

			// Writes the result back into the caller's array, so the input array is consumed.
			// toCharsPadded always hands over a fresh array from toCharArray.
			encoded[index] = (char) (currentChar ^ decryptionKey);
		}
		// Interning returns the canonical String instance, so equal decoded texts share one
		// object.
		return new String(encoded).intern();
	}

	/**
	 * Produces the char array that decryptChars will decode. A one-character input first gets an
	 * extra XOR with 45 and then, in decryptChars, the index-0 key 56. Longer inputs pass through
	 * untouched.
	 */
	private static char[] toCharsPadded(String input) {
		char[] encoded = input.toCharArray();
		if (encoded.length < 2)
			encoded[0] ^= 45;
		return encoded;

	}

	/**
	 * Returns columns 1 and 2 of the first row of template 16 as (start, end). Both stay -1 when
	 * the query yields no row, and callers can test for -1 to detect a missing range.
	 */
	public Pair getTimeRange(int channel) {
		int start = -1;
		int end = -1;
		String query = String.format(sqlStrings[16], channel);
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				start = cursor.getInt(1);
				end = cursor.getInt(2);
			}
			cursor.close();
		}
		return new Pair<Integer, Integer>(start, end);
	}

	/**
	 * Looks up one program by id and time through template 27 and builds it from columns 2 to 5 of
	 * the first row. It returns null when no row matches. The channel id comes from the argument,
	 * not from the row.
	 */
	public Program getProgram(int id, long time) {
		String query = String.format(sqlStrings[27], id, time);
		Program program = null;
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null) {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				program = new Program();
				program.setChannelId((long) id);
				// Start and end are read as long but stored through an int cast, so values above
				// Integer.MAX_VALUE wrap.
				program.setStartTime((int) cursor.getLong(2));
				program.setEndTime((int) cursor.getLong(3));
				program.setTitle(cursor.getString(4));
				program.setSubtitle(cursor.getString(5));
			}
			cursor.close();
		}
		return program;
	}

	/**
	 * Template 7 is formatted with the table name and works as a whole-table select. Column 0 of
	 * each row is collected as a channel id in cursor order. getKeywords reuses the same template
	 * with another table.
	 */
	public ArrayList<Long> getAllChannelIds() {
		int flag = ChannelsActivity.controlFlag;
		ArrayList<Long> channels = new ArrayList<Long>();
		String query = String.format(sqlStrings[7], channelTable);
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null) {
			cursor.moveToFirst();
			// The isAfterLast check at the top stops the loop cleanly on an empty cursor. With
			// controlFlag zero, the loop then walks every row.
			do {
				if (cursor.isAfterLast() != false)
					break;
				channels.add(cursor.getLong(0));
				cursor.moveToNext();
				if (0 != flag)
					return channels;
			} while (0 == flag);
			cursor.close();
		}
		return channels;
	}

	/**
	 * Builds ChannelInfo objects from the entry query, sorted according to sortOrder. A sort order
	 * that maps to case 1, or to no case, leaves sortColumn empty and uses the base query.
	 */
	public ArrayList<ChannelInfo> getEntries(ChannelSortOrder sortOrder) {
		int flag = ChannelsActivity.controlFlag;
		ArrayList<ChannelInfo> entries = new ArrayList<ChannelInfo>();
		String sortColumn = "";

		// The enum ordinal is mapped through SortOrderMap.orderMap to a case number. With
		// controlFlag zero each case breaks right after setting its clause. For example, case 4
		// formats sqlStrings[11] with the startTime column, while case 5 formats sqlStrings[9]
		// with the same column. Odd and even cases alternate between those two templates over
		// channelId, startTime, title and subtitle.
		switch (SortOrderMap.orderMap[sortOrder.ordinal()]) {
			case 1:
				if (0 == flag)
					break;
			case 2:
				sortColumn = String.format(sqlStrings[11], channelId);
				if (0 == flag)
					break;
			case 3:
				sortColumn = String.format(sqlStrings[9], channelId);
				if (0 == flag)
					break;
			case 4:
				sortColumn = String.format(sqlStrings[11], startTime);
				if (0 == flag)
					break;
			case 5:
				sortColumn = String.format(sqlStrings[9], startTime);
				if (0 == flag)
					break;
			case 6:
				sortColumn = String.format(sqlStrings[11], title);
				if (0 == flag)
					break;
			case 7:
				sortColumn = String.format(sqlStrings[9], title);
				if (0 == flag)
					break;
			case 8:
				sortColumn = String.format(sqlStrings[11], subtitle);
				if (0 == flag)
					break;
			case 9:
				sortColumn = String.format(sqlStrings[9], subtitle);
				break;
		}

		// sqlStrings[12] is used when no sort was chosen. Otherwise sqlStrings[13] is followed
		// directly by the formatted sort clause, so template 13 must end where the clause can be
		// appended.
		String query = sqlStrings[12];
		if (sortColumn != "") {
			query = sqlStrings[13] + sortColumn;
		}

		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null) {
			cursor.moveToFirst();

			do {
				if (cursor.isAfterLast() != false)
					break;
				ChannelInfo entry = new ChannelInfo();
				// Cursor positions 0 to 8 and 10 are fixed by the column order of templates 12 and
				// 13; position 9 is not read. Flags are stored as integers and only a value of
				// exactly 1 counts as true.
				entry.setChannelId(cursor.getInt(0));
				entry.setStartTime(cursor.getLong(1));
				entry.setEndTime(cursor.getLong(2));
				entry.setTitle(cursor.getString(3));
				entry.setDescription(cursor.getString(4));
				entry.setSubtitle(cursor.getString(5));
				if (0 != flag)
					return entries;
				entry.setFavorite(cursor.getInt(6) == 1);
				entry.setChecked(cursor.getInt(7) == 1);
				entry.setColor(cursor.getInt(8));
				entry.setUrl(cursor.getString(10));
				entries.add(entry);
				cursor.moveToNext();
			} while (0 == flag);
			cursor.close();
		}
		return entries;
	}

	/**
	 * Deletes any earlier row for the channel, using the sqlStrings[15] prefix followed by the id.
	 * It then inserts a fresh row, so each channel keeps at most one preference row. The delete
	 * must come first, or a second row would be added.
	 */
	public void saveSetting(int channelId, int groupId, int order) {
		database.delete(
				ProgramDatabase.preferenceTable,
				sqlStrings[15] + channelId, null);

		ContentValues values = new ContentValues();
		values.put(ProgramDatabase.channelId, channelId);
		values.put(ProgramDatabase.groupId, groupId);
		values.put(ProgramDatabase.orderIndex, order);

		database.insert(ProgramDatabase.preferenceTable, null, values);
	}

	/**
	 * If hasProgramAt finds a row, the update template sqlStrings[3] sets the updatedAt column for
	 * that channel and start time. Its placeholders take table, column and value in that order.
	 * With controlFlag zero the method returns after the update; otherwise it goes on to insert a
	 * full five-column row.
	 */
	public void saveEntry(int channelId, long startTime, long endTime,
			long updatedAt, String title) {
		if (hasProgramAt(channelId, startTime)) {
			String sql = String.format(sqlStrings[3],
					programTable, ProgramDatabase.updatedAt, updatedAt,
					ProgramDatabase.channelId, channelId,
					ProgramDatabase.startTime, startTime);
			database.execSQL(sql);
			if (ChannelsActivity.controlFlag == 0)
				return;
		}

		ContentValues values = new ContentValues();
		values.put(ProgramDatabase.channelId, channelId);
		values.put(ProgramDatabase.startTime, startTime);
		values.put(ProgramDatabase.endTime, endTime);
		values.put(ProgramDatabase.title, title);
		values.put(ProgramDatabase.updatedAt, updatedAt);

		database.insert(programTable, null, values);
	}

	/**
	 * Stores a whole list of programs under one (id, timestamp) key inside a single transaction. A
	 * key that hasProgram already finds is skipped and only logged, with the timestamp formatted
	 * by formatTime. The method returns true only when every insert ran and the transaction was
	 * marked successful.
	 */
	public boolean savePrograms(int id, long timestamp,
			ArrayList<Program> programs) {
		int flag = ChannelsActivity.controlFlag;
		boolean success = false;

		if (hasProgram(id, timestamp) == false) {
			try {
				database.beginTransaction();
				// One compiled statement is reused for every program. Each pass overwrites all six
				// bindings before execute, so no value leaks from the previous program.
				SQLiteStatement statement = database
						.compileStatement(sqlStrings[22]);
				Iterator<Program> iterator = programs.iterator();
				do {
					if (iterator.hasNext() == false)
						break;
					Program program = iterator.next();
					statement.bindLong(1, id);
					statement.bindLong(2, timestamp);
					statement.bindLong(3, program.getStartTime());
					statement.bindLong(4, program.getEndTime());
					// SQLiteStatement.bindString throws IllegalArgumentException on a null value.
					// A program with a null title or subtitle therefore lands in the catch block
					// and rolls back the whole batch.
					statement.bindString(5, program.getTitle());
					statement.bindString(6, program.getSubtitle());
					statement.execute();
					if (flag != 0)
						return false;
				} while (flag == 0);
				statement.close();
				// Marking success only after the loop means any exception skips this call.
				// endTransaction in finally then rolls back every row of the batch.
				database.setTransactionSuccessful();
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				database.endTransaction();
			}
		} else {
			Log.v(sqlStrings[20],
					String.format(sqlStrings[21], id,
							formatTime(timestamp)));
		}
		return success;
	}

	public boolean deleteRecordsBefore(long cutoff) {
		// The cutoff is moved back by 360 × 3600 = 1,296,000, which is 360 hours when the value is
		// in seconds. Rows are removed from entryTable according to sqlStrings[14] and that
		// shifted value. The other two ...Before methods apply the same shift.
		long deleteSince = cutoff - 360L * 3600L;
		try {
			return (database.delete(ProgramDatabase.this.entryTable,
					ProgramDatabase.sqlStrings[14]
							+ deleteSince, null) > 0);
		} catch (SQLException e) {
			throw e;
		}
	}

	/**
	 * The where clause is built by concatenation: sqlStrings[6], the start time, sqlStrings[5],
	 * the channelId column name, "=", then the id. The method returns true only when at least one
	 * row was deleted. The caught SQLException is rethrown unchanged.
	 */
	public boolean deleteEntry(long channelId, long startTime) {
		try {
			return (database.delete(ProgramDatabase.this.entryTable,
					ProgramDatabase.sqlStrings[6]
					+ startTime
					+ ProgramDatabase.sqlStrings[5]
					+ ProgramDatabase.channelId + "="
					+ channelId, null) > 0);
		} catch (SQLException e) {
			throw e;
		}
	}

	/**
	 * Stores one keyword per timestamp. An empty keyword is refused and logged, and so is a
	 * timestamp that hasKeywordAt already finds. The return is true only when insert reports a row
	 * id other than -1. The timestamp is written under the column named by channelId.
	 */
	public boolean addKeyword(long timestamp, String keywordValue) {
		boolean success = false;

		if ("".equals(keywordValue)) {
			Log.v(sqlStrings[32],sqlStrings[31]);
		} else {
			if (hasKeywordAt(timestamp) != true) {
				ContentValues values = new ContentValues();
				values.put(channelId, timestamp);
				values.put(keyword, keywordValue);
				long result = database.insert(keywordTable, null, values);
				success = result > -1;
			} else {
				Log.v(sqlStrings[32], String.format(sqlStrings[0],timestamp));
			}
		}
		return success;
	}

	/**
	 * A null channel returns false at once; otherwise the work goes to addChannelId with the
	 * channel's id.
	 */
	public boolean addChannel(Channel channel) {
		if (channel == null) {
			return false;
		}
		return addChannelId(channel.getChannelId());
	}

	/**
	 * Refuses an entry whose channel and start time already exist, logging both values and
	 * returning false. Otherwise it inserts the nine fields, with booleans written as 1 or 0.
	 */
	public boolean addEntry(ChannelInfo entry) {
		boolean success = true;

		if (hasEntry(entry.getChannelId(), entry.getStartTime())) {
			Log.v(sqlStrings[33],
					String.format(
							sqlStrings[34],
							entry.getChannelId(),
							entry.getStartTime()));
			return false;
		}

		ContentValues values = new ContentValues();
		values.put(channelId, entry.getChannelId());
		values.put(startTime, entry.getStartTime());
		values.put(endTime, entry.getEndTime());
		values.put(title, entry.getTitle());
		values.put(description, entry.getDescription());
		values.put(subtitle, entry.getSubtitle());
		values.put(isFavorite, entry.isFavorite() ? 1 : 0);
		values.put(isRecorded, entry.isChecked() ? 1 : 0);
		values.put(typeColumn, entry.getColor());

		long result = database.insert(entryTable, null, values);
		success = result > -1;

		// A non-empty url is stored as a keyword keyed by the entry's channel id. The &= makes the
		// result false if that keyword insert fails or is refused as a duplicate, even though the
		// entry row itself was inserted.
		if (!"".equals(entry.getUrl())) {
			success &= addKeyword(entry.getChannelId(), entry.getUrl());
		}

		return success;
	}

	/**
	 * Works like getEntries but over the program query. It supports only cases 1 to 7, and each
	 * row fills just channel id, start, end and title.
	 */
	public ArrayList<Program> getProgramList(ChannelSortOrder sortOrder) {
		int flag = ChannelsActivity.controlFlag;
		ArrayList<Program> programs = new ArrayList<Program>();
		String sortColumn = "";

		switch (SortOrderMap.orderMap[sortOrder.ordinal()]) {
			case 1:
				if (0 == flag)
					break;
			case 2:
				sortColumn = String.format(ProgramDatabase.sqlStrings[11],
						ProgramDatabase.channelId);
				if (0 == flag)
					break;
			case 3:
				sortColumn = String.format(ProgramDatabase.sqlStrings[9],
						ProgramDatabase.channelId);
				if (0 == flag)
					break;
			case 4:
				sortColumn = String.format(ProgramDatabase.sqlStrings[11],
						ProgramDatabase.startTime);
				if (0 == flag)
					break;
			case 5:
				sortColumn = String.format(ProgramDatabase.sqlStrings[9],
						ProgramDatabase.startTime);
				if (0 == flag)
					break;
			case 6:
				sortColumn = String.format(ProgramDatabase.sqlStrings[11],
						ProgramDatabase.title);
				if (0 == flag)
					break;
			case 7:
				sortColumn = String.format(ProgramDatabase.sqlStrings[9],
						ProgramDatabase.title);
				break;
		}

		// sqlStrings[10] is the default query. When a sort clause exists, sqlStrings[8] is
		// concatenated with it instead.
		String query = String.format(ProgramDatabase.sqlStrings[10]);
		if (!sortColumn.equals("")) {
			query = ProgramDatabase.sqlStrings[8] + sortColumn;
		}

		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null) {
			cursor.moveToFirst();

			do {
				if (cursor.isAfterLast() != false)
					break;
				Program program = new Program();
				program.setChannelId((long) cursor.getInt(0));
				program.setStartTime((int) cursor.getLong(1));
				program.setEndTime((int) cursor.getLong(2));
				program.setTitle(cursor.getString(3));
				programs.add(program);
				cursor.moveToNext();
				if (0 != flag)
					return programs;
			} while (0 == flag);
			cursor.close();
		}
		return programs;
	}

	/**
	 * Releases the database through the helper. database keeps its reference afterwards, so open()
	 * must run again before further use.
	 */
	public void close() {

		dbHelper.close();
	}

	/**
	 * Same update-or-insert shape as saveEntry, applied to settingTable. Template 26 receives
	 * table, sequenceNo column and group, orderIndex column and sort, then channelId column and
	 * id.
	 */
	public void upsertSetting(int channelId, int group, int sort) {
		if (hasSetting(channelId) == true) {
			String sql = String.format(sqlStrings[26],
					settingTable, sequenceNo, group, orderIndex, sort,
						ProgramDatabase.channelId, channelId);
			database.execSQL(sql);
			if (ChannelsActivity.controlFlag == 0)
				return;
		}

		ContentValues values = new ContentValues();
		values.put(ProgramDatabase.channelId, channelId);
		values.put(sequenceNo, group);
		values.put(orderIndex, sort);
		database.insert(settingTable, null, values);
	}

	/**
	 * Reports whether template 28 finds the channel; addChannelId uses it to avoid duplicate
	 * channels.
	 */
	public boolean hasChannelId(int channelId) {
		boolean found = false;
		String query = String.format(sqlStrings[28], channelId);
		Cursor cursor = database.rawQuery(query, null);
		if ((cursor != null) || (ChannelsActivity.controlFlag != 0)) {
			found = cursor.getCount() > 0;
			cursor.close();
		}
		return found;
	}

	/**
	 * Deletes scheduleTable rows by timestamp and channel, with the same concatenated where clause
	 * layout as deleteEntry but with sqlStrings[4] as the prefix.
	 */
	public boolean deleteProgram(int channelId, long timestamp) {
		try {
			return (database
					.delete(ProgramDatabase.this.scheduleTable,
							ProgramDatabase.sqlStrings[4]
							+ timestamp
							+ ProgramDatabase.sqlStrings[5]
							+ ProgramDatabase.channelId
							+ "=" + channelId, null) > 0);
		} catch (SQLException e) {
			throw e;
		}
	}

	/**
	 * Each call creates a new DatabaseHelper and asks it for a writable database.
	 * getWritableDatabase can throw SQLException, for example when the file cannot be opened.
	 * Returning this allows chaining new ProgramDatabase(ctx).open().
	 */
	public ProgramDatabase open() throws SQLException {
		dbHelper = new DatabaseHelper(appContext);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Template 18 is shared with getSettingValue and getSettingGroup. A true result here means
	 * those two will read a real row instead of returning -1.
	 */
	public boolean hasSetting(int channelId) {
		boolean found = false;
		String sql = String.format(sqlStrings[18], channelId);
		Cursor cursor = database.rawQuery(sql, null);
		if ((cursor != null) || (ChannelsActivity.controlFlag != 0)) {
			found = cursor.getCount() > 0;
			cursor.close();
		}
		return found;
	}

	/**
	 * Shares template 2 with getProgramsFor, so a key that is found here is one whose program list
	 * can be read back. savePrograms refuses to write it a second time.
	 */
	public boolean hasProgram(int id, long time) {
		boolean found = false;
		String sql = String.format(sqlStrings[2], id, time);
		Cursor cursor = database.rawQuery(sql, null);
		if ((cursor != null) || (ChannelsActivity.controlFlag != 0)) {
			found = cursor.getCount() > 0;
			cursor.close();
		}
		return found;
	}

	/**
	 * Deletes entryTable rows matching only the sqlStrings[6] prefix and the timestamp.
	 * deleteEntry additionally narrows the clause by channel.
	 */
	public boolean deleteRecord(long timestamp) {
		try {
			return database.delete(ProgramDatabase.this.entryTable,
					ProgramDatabase.sqlStrings[6] + timestamp, null) > 0;
		} catch (SQLException e) {
			throw e;
		}
	}

	/**
	 * Returns column 2 of the first setting row for the channel, or -1 when none exists.
	 */
	public int getSettingValue(int channelId) {
		int settingValue = -1;
		String sql = String.format(sqlStrings[18], channelId);
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				settingValue = cursor.getInt(2);
			}
			cursor.close();
		}
		return settingValue;
	}

	/**
	 * Returns column 4 of the first row of template 29, which is the query hasProgramAt also uses.
	 * When no row matches, the given time is returned unchanged, so callers get time itself rather
	 * than a sentinel.
	 */
	public long getProgramEnd(int id, long time) {
		long programEnd = time;
		String sql = String.format(sqlStrings[29], id, time);
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				programEnd = cursor.getLong(4);
			}
			cursor.close();
		}
		return programEnd;
	}

	/**
	 * Loads every row of the keyword table into a map from column 0 to column 1.
	 */
	public HashMap<Long, String> getKeywords() {
		int flag = ChannelsActivity.controlFlag;
		HashMap<Long, String> keywords = new HashMap<Long, String>();
		String query = String.format(sqlStrings[7], keywordTable);
		Cursor cursor = database.rawQuery(query, null);
		if (cursor != null) {
			cursor.moveToFirst();

			do {
				if (cursor.isAfterLast() != false)
					break;
				// HashMap.put overwrites, so if two rows share a key the later one in cursor order
				// wins.
				keywords.put(cursor.getLong(0), cursor.getString(1));
				cursor.moveToNext();
				if (0 != flag)
					return keywords;
			} while (0 == flag);
			cursor.close();
		}
		return keywords;
	}

	/**
	 * Applies the same 1,296,000 shift and sqlStrings[14] clause as deleteRecordsBefore, but to
	 * programTable.
	 */
	public boolean deleteProgramsBefore(long cutoff) {
		long deleteSince = cutoff - 360L * 3600L;
		try {
			return (database.delete(ProgramDatabase.this.programTable,
					ProgramDatabase.sqlStrings[14]
							+ deleteSince, null) > 0);
		} catch (SQLException e) {
			throw e;
		}
	}

	/**
	 * Passing a null where clause to SQLiteDatabase.delete removes every row of scheduleTable.
	 */
	public void clearSubscriptions() {
		database.delete(ProgramDatabase.this.scheduleTable, null, null);
	}

	/**
	 * Inserts the channel only when hasChannelId does not find it, and otherwise logs the id. It
	 * returns true only for a new row with an insert result other than -1.
	 */
	public boolean addChannelId(int channelId) {
		boolean success = false;
		if (hasChannelId(channelId) != true) {
			ContentValues values = new ContentValues();
			values.put(ProgramDatabase.channelId, channelId);
			long result = database.insert(channelTable, null, values);
			success = result > -1;
		} else {
			Log.v(sqlStrings[1], String.format(sqlStrings[0], channelId));
		}
		return success;
	}

	/**
	 * Counts rows from template 29 for this channel and start time. saveEntry uses the result to
	 * choose between updating and inserting.
	 */
	public boolean hasProgramAt(int channelId, long startTime) {
		boolean found = false;
		String sql = String.format(sqlStrings[29], channelId, startTime);
		Cursor cursor = database.rawQuery(sql, null);
		if ((cursor != null) || (ChannelsActivity.controlFlag != 0)) {
			found = cursor.getCount() > 0;
			cursor.close();
		}
		return found;
	}

	/**
	 * Deletes every entryTable row whose where clause is sqlStrings[15] followed by the channel
	 * id. saveSetting and deleteChannel build their clauses the same way.
	 */
	public boolean deleteEntriesFor(long channelId) {
		try {
			return (database.delete(ProgramDatabase.this.entryTable,
					ProgramDatabase.sqlStrings[15]
							+ channelId, null) > 0);
		} catch (SQLException e) {
			throw e;
		}
	}

	/**
	 * Reads column 1 of the first setting row, next to getSettingValue's column 2, and returns -1
	 * when the channel has no row.
	 */
	public int getSettingGroup(int channelId) {
		int settingGroup = -1;
		String sql = String.format(sqlStrings[18], channelId);
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				settingGroup = cursor.getInt(1);
			}
			cursor.close();
		}
		return settingGroup;
	}

	/**
	 * Rebuilds the list that savePrograms stored under (channelId, timestamp), reading start, end,
	 * title and subtitle from columns 2 to 5. Every program gets the argument's channel id.
	 */
	public ArrayList<Program> getProgramsFor(int channelId, long timestamp) {
		int flag = ChannelsActivity.controlFlag;
		ArrayList<Program> programs = new ArrayList<Program>();
		String sql = String.format(sqlStrings[2], channelId, timestamp);
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			cursor.moveToFirst();
			do {
				if (cursor.isAfterLast() != false)
					break;
				Program program = new Program();
				program.setStartTime(cursor.getInt(2));
				program.setEndTime(cursor.getInt(3));
				program.setTitle(cursor.getString(4));
				program.setSubtitle(cursor.getString(5));
				program.setChannelId((long) channelId);
				programs.add(program);
				cursor.moveToNext();
				if (0 != flag)
					return programs;
			} while (0 == flag);
			cursor.close();
		}
		return programs;
	}

	/**
	 * Removes the channel's row from channelTable. Entries, programs and settings for that channel
	 * are left untouched.
	 */
	public boolean deleteChannel(long channelId) {
		try {
			return (database.delete(ProgramDatabase.this.channelTable,
					ProgramDatabase.sqlStrings[15]
							+ channelId, null) > 0);
		} catch (SQLException e) {
			throw e;
		}
	}

	/**
	 * Uses template 16, the query getTimeRange reads, so a true result means getTimeRange will
	 * return real values instead of -1.
	 */
	public boolean hasChannelRange(int channelId) {
		boolean found = false;
		String sql = String.format(sqlStrings[16], channelId);
		Cursor cursor = database.rawQuery(sql, null);
		if ((cursor != null) || (ChannelsActivity.controlFlag != 0)) {
			found = cursor.getCount() > 0;
			cursor.close();
		}
		return found;
	}

	/**
	 * Shifts the cutoff back by 1,296,000 like the other ...Before methods. It differs in using
	 * sqlStrings[30] as the clause prefix for scheduleTable.
	 */
	public boolean deleteSubscriptionsBefore(long cutoff) {
		long deleteSince = cutoff - 360L * 3600L;
		try {
			return (database.delete(ProgramDatabase.this.scheduleTable,
					ProgramDatabase.sqlStrings[30]
							+ deleteSince, null) > 0);
		} catch (SQLException e) {
			throw e;
		}
	}

	/**
	 * Template 17 takes table, column name and timestamp in that order. The method returns column
	 * 1 of the first match, or an empty string when the timestamp has no keyword.
	 */
	public String getKeyword(long timestamp) {
		String keywordValue = "";
		String sql = String
				.format(ProgramDatabase.sqlStrings[17],
						keywordTable, channelId, timestamp);
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				keywordValue = cursor.getString(1);
			}
			cursor.close();
		}
		return keywordValue;
	}
}
