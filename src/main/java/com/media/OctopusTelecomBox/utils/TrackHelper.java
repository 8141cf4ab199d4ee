/*
 * Looks up and switches tracks on a MediaPlayer through reflection, and labels or inspects tracks
 * held by an ExoPlayer DefaultTrackSelector. Each MediaPlayer method repeats one chain:
 * getTrackClass finds a nested class of the player, a static field of that class gives the type
 * value to match, a no-arg player method returns an array of info objects, and each object is
 * asked for its type and name through further no-arg methods. A position in that full array is the
 * shared track index: populateTrackButtons uses it as the button id, and selectTrack and
 * isTrackSelected take it as an argument. Every reflective name comes from encodedNames, decoded
 * once when the class loads.
 */
package com.media.OctopusTelecomBox.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.media.OctopusTelecomBox.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TrackHelper {
	
	// Names used for reflective lookups, stored encoded
	private static final String[] encodedNames = new String[] {
			decodeChars(splitChars("Nl\032\005(Hj\005\005#Yl")),
			decodeChars(splitChars("dL*\030\033v]<\020\031bV:\010\nlV/\004\036`F")),
			decodeChars(splitChars("Nl\032\035;Gn\0330=L")),
			decodeChars(splitChars("Nl\032\005(Hj\005\0304Of")),
			decodeChars(splitChars("\\g\n")),
			decodeChars(splitChars("Hg\n#5@m@<?M`\017\177\027Lm\0070\nEh\0274(\r]\03409B@\00075")),
			decodeChars(splitChars("Zl\00249]]\03409B")),
			decodeChars(splitChars("H|\n85"))
		};
	
	/**
	 * Created on the first getInstance call and returned unchanged by every later call.
	 */
	private static TrackHelper instance = null;
	
	private TrackHelper() {

	}
	
	public static TrackHelper getInstance() {
		try {
			if(instance == null) {
				instance = new TrackHelper();
			}
		}
		catch (IllegalArgumentException e) {
			throw e;
		}
		return instance;
	}
	
	// XORs each character with a repeating five-value key
	private static String decodeChars(char[] cs) {
		
		// The key depends only on i % 5; for example index 7 gives 7 % 5 = 2, so that character is
		// XORed with 0x6e. Applying the same XOR again restores the input.
		for(int i = 0, n = cs.length; n > i; i++) {
			cs[i] = (char)(cs[i] ^ ((i % 5 == 0) ? 0x29 
									: ((i % 5 == 1) ? 0x09 
											: ((i % 5 == 2) ? 0x6e 
													: ((i % 5 == 3) ? 0x51 
															: 0x5a)))));
		}
		String localString = new String(cs);
		// Interning makes equal decoded strings share one instance, but every lookup below still
		// compares with equals or the reflection APIs.
		return localString.intern();
	}
	
	/**
	 * Only a one-character input is changed here: its character is XORed with 0x5a, and
	 * decodeChars then applies 0x29 at index 0, a net XOR of 0x73. An empty input throws
	 * ArrayIndexOutOfBoundsException at cs[0].
	 */
	private static char[] splitChars(String parameterName) {
		char[] cs = parameterName.toCharArray();
		if(cs.length < 2) {
			cs[0] = (char)(cs[0] ^ 0x5a);
		}
		return cs;
	}
	
	/**
	 * Returns the position in the full info array of the first object whose type equals the static
	 * field value and whose name equals targetTrack. Returns -1 for an empty targetTrack, for a
	 * missing class, field or player method, or when nothing matches; a null targetTrack throws at
	 * equals.
	 */
	public int findTrackIndex(MediaPlayer mp, String targetTrack) {
		int foundIndex = -1;

		if (!targetTrack.equals("")) {
			// getTrackClass returns null for a null player, so a null mp leaves audioType null and
			// the method returns -1 without calling mp.getClass().
			Class<?> trackClass = getTrackClass(mp);
			Integer audioType = null;
			if (trackClass != null) {
				for (Field field : trackClass.getFields()) {
					if (field.getName().equals(TrackHelper.encodedNames[1])) {
						try {
							// field.get(null) reads the static value; a field that does not hold
							// an Integer fails the cast with ClassCastException, which is not
							// caught.
							audioType = (Integer)field.get(null);
						} 
						catch (IllegalAccessException e) {
							e.printStackTrace();
						}
						catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
						// The loop stops at the first field with that name even when reading it
						// failed, leaving audioType null.
						break;
					}
				}
			}
			if (audioType != null) {
				Class<?> mpClass = mp.getClass();
				Method getInfoMethod = null;
				try {
					getInfoMethod = mpClass.getMethod(TrackHelper.encodedNames[3]);
				} 
				catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
				if (getInfoMethod != null) {
					Object []objects = null;
					try {
						// Passing a null argument array invokes the method with no arguments.
						objects = (Object[]) getInfoMethod.invoke(mp, (Object[]) null);
					}
					catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
					catch (InvocationTargetException e) {
						e.printStackTrace();
					}
					if (objects != null) {
						// trackIndex counts every object, including those of another type. With
						// objects [other type, matching type named targetTrack], the result is 1,
						// not 0.
						int trackIndex = 0;
						for (Object obj : objects) {
							Class<?> infoClass = obj.getClass();
							Method getTypeMethod = null;
							try {
								getTypeMethod = infoClass.getMethod(TrackHelper.encodedNames[0]);
							}
							catch (NoSuchMethodException e) {
								e.printStackTrace();
							}
							Integer trackType = null;
							try {
								trackType = (Integer) getTypeMethod.invoke(obj, (Object[]) null);
							}
							catch (IllegalAccessException e) {
								e.printStackTrace();
							}
							catch (IllegalArgumentException e) {
								e.printStackTrace();
							}
							catch (InvocationTargetException e) {
								e.printStackTrace();
							}

							Method getNameMethod = null;
							try {
								getNameMethod = infoClass.getMethod(TrackHelper.encodedNames[2]);
							} 
							catch (NoSuchMethodException e) {
								e.printStackTrace();
							}

							String trackName= null;
							try {
								trackName = (String) getNameMethod.invoke(obj, (Object[]) null);
							} 
							catch (IllegalAccessException e) {
								e.printStackTrace();
							}
							catch (IllegalArgumentException e) {
								e.printStackTrace();
							}
							catch (InvocationTargetException e) {
								e.printStackTrace();
							}
							// An object with a null name is skipped, but trackIndex still
							// advances, so later positions stay aligned with the array.
							if (trackName != null) {
								if (trackType != null && trackType.intValue() == audioType.intValue() && trackName.equals(targetTrack)) {
									foundIndex = trackIndex;
									break;
								}
							}
							trackIndex++;
						}
					}
				}
			}
		}
		return foundIndex;
	}
	
	/**
	 * getClasses lists the public member classes of the runtime class, inherited ones included;
	 * getName gives the binary name, so the name must match in that form. Returns null for a null
	 * player or when no class matches.
	 */
	public Class<?> getTrackClass(MediaPlayer mp) {
		Class<?> trackClass = null;
		if (mp != null) {
			Class<?> mpClass = mp.getClass();
			for(Class<?> cl : mpClass.getClasses()) {
				if (cl.getName().equals(TrackHelper.encodedNames[5])) {
					trackClass = cl;
					break;
				}
			}
		}
		return trackClass;
	}
	
	/**
	 * Adds one RadioButton to group for each info object of the matching type and checks the one
	 * whose position equals mSelectedItem; -1 checks none. Nothing is added when the class, field,
	 * player method or array is missing.
	 */
	public void populateTrackButtons(MediaPlayer mp, Context context, RadioGroup group, int mSelectedItem) {
		Class<?> trackClass = getTrackClass(mp);
		Integer audioType = null;
		if (trackClass != null) {
			for (Field field : trackClass.getFields()) {
				if (field.getName().equals(TrackHelper.encodedNames[1])) {
					try {
						audioType = (Integer)field.get(null);
					}
					catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
					break;
				}
			}
		}
		if (audioType != null) {
			Class<?> mpClass = mp.getClass();
			Method getInfoMethod = null;
			try {
				getInfoMethod = mpClass.getMethod(TrackHelper.encodedNames[3]);
			}
			catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			if (getInfoMethod != null) {
				Object []objects = null;
				try {
					objects = (Object[]) getInfoMethod.invoke(mp, (Object[]) null);
				}
				catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				if (objects != null) {
					// trackIndex is the position in the full array, while cnt counts only the
					// buttons labelled from the resource string.
					int trackIndex = 0;
					int cnt = 0;
					for (Object obj : objects) {
						Class<?> infoClass = obj.getClass();
						Method getTypeMethod = null;
						try {
							getTypeMethod = infoClass.getMethod(TrackHelper.encodedNames[0]);
						}
						catch (NoSuchMethodException e) {
							e.printStackTrace();
						}
						Integer trackType = null;
						try {
							trackType = (Integer) getTypeMethod.invoke(obj, (Object[]) null);
						}
						catch (IllegalAccessException e) {
							e.printStackTrace();
						}
						catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
						catch (InvocationTargetException e) {
							e.printStackTrace();
						}
						if (trackType != null) {
							if (trackType.intValue() == audioType.intValue()) {
								RadioButton button = new RadioButton(context);
								// Using the array position as the id makes the checked button's id
								// the same index that selectTrack and isTrackSelected take.
								button.setId(trackIndex);
								group.addView(button);
								
								Method getNameMethod = null;
								try {
									getNameMethod = infoClass.getMethod(TrackHelper.encodedNames[2]);
								}
								catch (NoSuchMethodException e) {
									e.printStackTrace();
								}
								if (getNameMethod != null) {
									String trackName = null;
									try {
										trackName = (String) getNameMethod.invoke(obj, (Object[]) null);
									}
									catch (IllegalAccessException e) {
										e.printStackTrace();
									}
									catch (IllegalArgumentException e) {
										e.printStackTrace();
									}
									catch (InvocationTargetException e) {
										e.printStackTrace();
									}
									if (trackName != null) {
										// A track whose name equals encodedNames[4] gets a
										// numbered label from audio_track_number; cnt increases
										// only for these, so the second such track is labelled 2
										// even if it is the fourth object in the array.
										if (trackName.equals(TrackHelper.encodedNames[4])) {
											String name = context.getResources().getString(R.string.audio_track_number);
											cnt++;
											button.setText(String.format(name, cnt));
										}
										else {
											// A null name or a missing name method leaves the
											// button added but without text.
											button.setText(trackName);
										}
									}
								}
								if (mSelectedItem != -1) {
									if (trackIndex == mSelectedItem) {
										button.setChecked(true);
									}
								}
							}
						}
						trackIndex++;
					}
				}
			}
		}
	}
	
	/**
	 * Builds one button per track group of renderer index 1 in the current mapped track info,
	 * labelled from the group's first format. The cast throws ClassCastException if the player's
	 * selector is not a DefaultTrackSelector; with no mapped info yet, no buttons are added.
	 */
	public void populateTrackButtons(SimpleExoPlayer mp, Context context, RadioGroup group, int mSelectedItem) {
		MappingTrackSelector.MappedTrackInfo trackInfo = ((DefaultTrackSelector) mp.getTrackSelector()).getCurrentMappedTrackInfo();
		if (trackInfo != null) {
			TrackGroupArray trackGroups = trackInfo.getTrackGroups(1);
			for (int j = 0; j < trackGroups.length; j++) {
				Format format = trackGroups.get(j).getFormat(0);
				RadioButton button = new RadioButton(context);
				// Here the id is the group index j, not a position in a MediaPlayer info array.
				button.setId(j);
				group.addView(button);
				if (format.language == null || format.language.equals(TrackHelper.encodedNames[4])) {
					// A null language or one equal to encodedNames[4] gives a numbered label
					// counted from one, so group 0 is shown as 1.
					button.setText(String.format(context.getResources().getString(R.string.audio_track_number), j + 1));
				}
				else {
					button.setText(format.language);
				}
				if (j == mSelectedItem) {
					button.setChecked(true);
				}
			}
		}
	}
	
	/**
	 * Returns true when position index in the info array holds an object of the matching type. It
	 * checks only the array contents, not which track the player is currently playing;
	 * out-of-range indices and any lookup failure give false.
	 */
	public boolean isTrackSelected(MediaPlayer mp, int index) {
		Class<?> trackClass = getTrackClass(mp);
		Integer audioType = null;
		if (trackClass != null) {
			for (Field field : trackClass.getFields()) {
				if (field.getName().equals(TrackHelper.encodedNames[1])) {
					try {
						audioType = (Integer)field.get(null);
					}
					catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
					break;
				}
			}
		}
		boolean found = false;
		if (audioType != null) {
			Class<?> mpClass = mp.getClass();
			Method getInfoMethod = null;
			try {
				getInfoMethod = mpClass.getMethod(TrackHelper.encodedNames[3]);
			}
			catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			if (getInfoMethod != null) {
				Object []objects = null;
				try {
					objects = (Object[]) getInfoMethod.invoke(mp, (Object[]) null);
				}
				catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				if (objects != null) {
					int trackIndex = 0;
					for (Object obj : objects) {
						Class<?> infoClass = obj.getClass();
						Method getTypeMethod = null;
						try {
							getTypeMethod = infoClass.getMethod(TrackHelper.encodedNames[0]);
						}
						catch (NoSuchMethodException e) {
							e.printStackTrace();
						}
						Integer trackType = null;
						try {
							trackType = (Integer) getTypeMethod.invoke(obj, (Object[]) null);
						}
						catch (IllegalAccessException e) {
							e.printStackTrace();
						}
						catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
						catch (InvocationTargetException e) {
							e.printStackTrace();
						}
						if (trackType != null) {
							if (trackType.intValue() == audioType.intValue() && trackIndex == index) {
								found = true;
								break;
							}
						}
						trackIndex++;
					}
				}
			}
		}
		return found;
	} 
	
	/**
	 * Counts every format, across all renderers, groups and tracks, whose sampleMimeType starts
	 * with encodedNames[7], and returns true when the count exceeds 1. A format listed under
	 * several renderers is counted once per renderer; a null selector or no mapped info gives
	 * false.
	 */
	public boolean hasMultipleAudioTracks(DefaultTrackSelector mSelector) {
		boolean multiple = false;
		if (mSelector != null) {
			MappingTrackSelector.MappedTrackInfo trackInfo = mSelector.getCurrentMappedTrackInfo();
			if (trackInfo != null) {
				int countAudioTracks = 0;
				for(int i = 0; i < trackInfo.getRendererCount(); i++) {
					TrackGroupArray trackGroups = trackInfo.getTrackGroups(i);
					for(int j = 0; j < trackGroups.length; j++) {
						TrackGroup group = trackGroups.get(j);
						Format format;
						for(int k = 0; k < group.length; k++) {
							format = group.getFormat(k);
							countAudioTracks += (format != null
									&& format.sampleMimeType != null
									&& format.sampleMimeType.startsWith(TrackHelper.encodedNames[7]) 
										? 1 
										: 0);
						}
					}
				}
				multiple = countAudioTracks > 1;
			}
		}
		return multiple;
	}
	
	/**
	 * Returns true if, for any renderer, the group at groupIndex has a format at trackIndex whose
	 * sampleMimeType starts with encodedNames[7]. Indices outside a renderer's groups or tracks
	 * simply never match, giving false.
	 */
	public boolean isAudioTrack(DefaultTrackSelector mSelector, int groupIndex, int trackIndex) {
		boolean isAudioTrack = false;
		if (mSelector != null) {
			MappingTrackSelector.MappedTrackInfo trackInfo = mSelector.getCurrentMappedTrackInfo();
			if (trackInfo != null) {
				// The !isAudioTrack condition ends the renderer loop as soon as one renderer has
				// matched.
				for(int i = 0; !isAudioTrack && i < trackInfo.getRendererCount(); i++) {
					TrackGroupArray trackGroups = trackInfo.getTrackGroups(i);
					for(int j = 0; j < trackGroups.length; j++) {
						if (isAudioTrack) {
							break;
						}
						if (j == groupIndex) {
							TrackGroup group = trackGroups.get(j);
							Format format;
							for(int k = 0; k < group.length; k++) {
								format = group.getFormat(k);
								if (k == trackIndex) {
									if (format != null && format.sampleMimeType != null) {
										if (format.sampleMimeType.startsWith(TrackHelper.encodedNames[7])) {
											isAudioTrack = true;
											break;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return isAudioTrack;
	}
	
	/**
	 * Loads the nested class by its binary name through Class.forName instead of through a player
	 * instance; returns null, with the trace printed, if the class cannot be found.
	 */
	public Class<?> loadTrackClass() {
		Class<?> trackClass = null;
		try {
			trackClass = Class.forName(TrackHelper.encodedNames[5]);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return trackClass;
	}
	
	/**
	 * Calls the public one-int player method encodedNames[6] with index, which is boxed for
	 * invoke. A null player does nothing, and every failure is only printed, so the caller is
	 * never told whether the call worked.
	 */
	public void selectTrack(MediaPlayer mp, int index) {
		if (mp != null) {
			Class<?> mpClass = mp.getClass();
			Class<?>[] parameterTypes = { int.class };
			Method selectMethod = null;
			try {
				selectMethod = mpClass.getMethod(TrackHelper.encodedNames[6], parameterTypes);
			} 
			catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			if (selectMethod != null) {
				try {
					// An exception thrown by the target method arrives wrapped in
					// InvocationTargetException and is only printed.
					selectMethod.invoke(mp, index);
				}
				catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Counts the info objects of the matching type and returns true when there are at least two.
	 * The count does not stop early, and any lookup failure leaves it at 0, giving false.
	 */
	public boolean hasMultipleTracks(MediaPlayer mp) {
		Class<?> trackClass = getTrackClass(mp);
		Integer audioType = null;
		if (trackClass != null) {
			for (Field field : trackClass.getFields()) {
				if (field.getName().equals(TrackHelper.encodedNames[1])) {
					try {
						audioType = (Integer)field.get(null);
					}
					catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
					break;
				}
			}
		}
		boolean multiple = false;
		int count = 0;
		if (audioType != null) {
			Class<?> mpClass = mp.getClass();
			Method getInfoMethod = null;
			try {
				getInfoMethod = mpClass.getMethod(TrackHelper.encodedNames[3]);
			}
			catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			if (getInfoMethod != null) {
				Object []objects = null;
				try {
					objects = (Object[]) getInfoMethod.invoke(mp, (Object[]) null);
				}
				catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				if (objects != null) {
					for (Object obj : objects) {
						Class<?> infoClass = obj.getClass();
						Method getTypeMethod = null;
						try {
							getTypeMethod = infoClass.getMethod(TrackHelper.encodedNames[0]);
						}
						catch (NoSuchMethodException e) {
							e.printStackTrace();
						}
						Integer trackType = null;
						try {
							trackType = (Integer) getTypeMethod.invoke(obj, (Object[]) null);
						}
						catch (IllegalAccessException e) {
							e.printStackTrace();
						}
						catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
						catch (InvocationTargetException e) {
							e.printStackTrace();
						}
						if (trackType != null) {
							if (trackType.intValue() == audioType.intValue()) {
								count += 1;
							}
						}
					}
				}
			}
		}
		if (count > 1) {
			multiple = true;
		}
		return multiple;
	}
}
