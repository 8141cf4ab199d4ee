/*
 * Holds the channel catalogue and related content lists for the app and rebuilds them from JSON
 * responses. parseChannels fills `groups` first: five fixed categories, then the parsed ones, and
 * it copies every parsed channel into the first category (id 5668). Most lookups read only that
 * category, so parseChannels must run before parsePrograms, parseChannelInfo, parseFavorites,
 * getChannelsById or either findChannel method return anything. The parse methods replace one
 * shared list or field each, and the getters hand back the live lists rather than copies. When
 * `Channel.syncFlag` is set, many loops stop after their first element.
 */
package com.media.OctopusTelecomBox.service;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import com.media.OctopusTelecomBox.AppUtils;
import com.media.OctopusTelecomBox.ChannelSelectionManager;
import com.media.OctopusTelecomBox.PlayerState;
import com.media.OctopusTelecomBox.R;
import com.media.OctopusTelecomBox.RequestType;
import com.media.OctopusTelecomBox.ContentType;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelListManager implements 
	StreamSource
{
	private String title = "";
	/**
	 * Category list rebuilt by parseChannels; index 0 is always the id-5668 category that holds
	 * the merged, sorted clones.
	 */
	private ArrayList<ChannelCategory> groups = new ArrayList<ChannelCategory>();
	private ArrayList<NumberedName> tags = new ArrayList<NumberedName>();
	private ArrayList<Video> videos = new ArrayList<Video>();
	private EpgProgram summary = null;
	private RequestType state = RequestType.NONE;
	private String description = "";
	private boolean selected = false;
	private String label = "";
	private String errorMessage = "";
	/**
	 * Favourite entries built by parseFavorites; each is a clone of a catalogue channel, so one
	 * channel can appear once per qualifying item.
	 */
	private ArrayList<Channel> favoriteChannels = new ArrayList<Channel>();
	private ArrayList<Program> programs = new ArrayList<Program>();
	private int pageCount = 1;
	/**
	 * Channel ids in the order parseChannelInfo read them; getChannelsById resolves them against
	 * category 5668.
	 */
	private ArrayList<Integer> channelIds;
	private String iconUrlTemplate;
	private String placeholder;
	private ContentBundle parser;
	private ArrayList<Video> featuredVideos;
	private Selection mainEpg;
	private Selection altEpg;

	public ChannelListManager()
	{
		super();
		programs = new ArrayList<Program>();
		channelIds = new ArrayList<Integer>();
		iconUrlTemplate = "";
		placeholder = "";
		parser = new ContentBundle();
		featuredVideos = new ArrayList<Video>();
		mainEpg = new Selection();
		altEpg = new Selection();
	}
	
	/**
	 * Shows a long toast with the text set through setErrorMessage, or the app's login_failed
	 * string when that text is empty.
	 */
	@Override public void attach(Context activityContext)
	{
		String message = getName();
		if(message.equals(""))
		{
			message = activityContext.getResources().getString(R.string.login_failed);
		}
		Toast.makeText(activityContext,message,Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Reports the flag set by setSelected; it is false until someone calls setSelected(true).
	 */
	@Override public boolean isReady()
	{
		return selected;
	}

	@Override public String getUrl()
	{
		return label;
	}

	@Override public String getName()
	{
		return errorMessage;
	}

	@Override public long getDuration()
	{
		return 0;
	}

	/**
	 * Returns the same constant state whatever this object holds.
	 */
	@Override public PlayerState getState()
	{
		return PlayerState.Service1;
	}
	
	/**
	 * Stamps every channel in every category, including the merged clones in category 5668, with
	 * the same lastUpdated value; categories with a null list are skipped.
	 */
	public void setAllChannelsTag(long tag)
	{
		if(groups!=null)
		{
			for(int i=0; i<groups.size(); i++)
			{
				ChannelCategory category = groups.get(i);
				ArrayList<Channel> channels = category.getChannels();
				if(channels==null)
				{
					continue;
				}
				for(int j=0; j<channels.size(); j++)
				{
					Channel channel = channels.get(j);
					if(channel!=null)
					{
						channel.setLastUpdated(tag);
					}
				}
			}
		}
	}
	
	/**
	 * Sets the locked flag on every favourite entry whose channel id matches, so duplicates of one
	 * channel all change together.
	 */
	public void updateFavoriteFlag(long id, boolean flag)
	{
		if(favoriteChannels!=null)
		{
			for(int i=0; i<favoriteChannels.size(); i++)
			{
				Channel channel = favoriteChannels.get(i);
				if(channel!=null)
				{
					if(channel.getChannelId()==id)
					{
						channel.setLocked(flag);
					}
				}
			}
		}
	}
	
	/**
	 * Changes the lock on all matching channels in every category except 5671, which updates both
	 * the originals and their clones in 5668.
	 */
	public void updateChannelFlag(long id, boolean flag)
	{
		if(groups!=null)
		{
			for(int i=0; i<groups.size(); i++)
			{
				ChannelCategory category = groups.get(i);
				if(category.getId()==5671)
				{
					continue;
				}
				ArrayList<Channel> channels = groups.get(i).getChannels();
				for(int j=0; j<channels.size(); j++)
				{
					Channel channel = channels.get(j);
					if(channel!=null)
					{
						if(channel.getChannelId()==id)
						{
							channel.setLocked(flag);
						}
					}
				}
			}
		}
	}
	
	public void setState(RequestType state)
	{
		this.state = state;
	}
	
	public void setLabel(String label)
	{
		this.label = label;
	}
	
	public void setErrorMessage(String message)
	{
		errorMessage = message;
	}

	/**
	 * Collects channels from the parsed categories only, skipping the six fixed or special ids,
	 * and keeps the first channel seen for each channel id.
	 */
	public ArrayList<Channel> getAllChannels()
	{
		ArrayList<Channel> result = new ArrayList<Channel>();
		for(int i=0; i<groups.size(); i++)
		{
			try
			{
				if(groups.get(i).getId()==5668 || groups.get(i).getId()==5669 || groups.get(i).getId()==5671 || groups.get(i).getId()==5675 || groups.get(i).getId()==5672 || groups.get(i).getId()==5677)
				{
					continue;
				}
				ArrayList<Channel> channels = groups.get(i).getChannels();
				for(int j=0; j<channels.size(); j++)
				{
					// containsChannel compares by channel id rather than object identity, so a
					// channel listed in two categories is added once.
					if(containsChannel(result, channels.get(j)))
					{
						continue;
					}
					result.add(channels.get(j));
				}
			}
			catch(NumberFormatException e)
			{
				throw e;
			}
		}
		return result;
	}
	
	/**
	 * Unlike getAllChannels, this keeps duplicates and filters out channels with no saved quality
	 * for the current context.
	 */
	public ArrayList<Channel> getVisibleChannels()
	{
		ArrayList<Channel> result = new ArrayList<Channel>();
		for(int i=0; i<groups.size(); i++)
		{
			try
			{
				if(groups.get(i).getId()==5668 || groups.get(i).getId()==5669 || groups.get(i).getId()==5671 || groups.get(i).getId()==5675 || groups.get(i).getId()==5672 || groups.get(i).getId()==5677)
				{
					continue;
				}
				ArrayList<Channel> channels = groups.get(i).getChannels();
				for(int j=0; j<channels.size(); j++)
				{
					Channel channel = channels.get(j);
					boolean flag = AppUtils.hasSavedQuality(channel.getQualities(), ChannelStore.getInstance().getContext());
					if(flag)
					{
						// These setters change the shared Channel objects themselves, so the group
						// name and lock state persist after this call returns.
						channel.setGroupName(groups.get(i).getName());
						channel.setLocked(false);
						if(ChannelSelectionManager.getInstance().contains(channel.getChannelId(), ContentType.TV))
						{
							channel.setLocked(true);
						}
						result.add(channel);
					}					
				}
			}
			catch(NumberFormatException e)
			{
				throw e;
			}
		}
		return result;
	}
	
	/**
	 * Returns a new list holding the entries of category 5668, or an empty list if that category
	 * is missing.
	 */
	public ArrayList<Channel> getMainGroupChannels()
	{
		ArrayList<Channel> result = new ArrayList<Channel>();
		for(int i=0; i<groups.size(); i++)
		{
			try
			{
				if(groups.get(i).getId()==5668)
				{
					ArrayList<Channel> channels = groups.get(i).getChannels();
					for(int j=0; j<channels.size(); j++)
					{
						result.add(channels.get(j));
					}
					break;
				}
			}
			catch(NumberFormatException e)
			{
				throw e;
			}
		}
		return result;
	}
	
	/**
	 * Sets lastUpdated on channels whose id appears in the given list; a null or empty list
	 * returns at once without touching anything.
	 */
	public void applyValueToChannels(ArrayList<Integer> list, long value)
	{
		if(list==null || list.size()==0)
		{
			return;
		}
		if(groups!=null)
		{
			for(int i=0; i<groups.size(); i++)
			{
				ChannelCategory category = groups.get(i);
				ArrayList<Channel> channels = category.getChannels();
				if(channels==null)
				{
					continue;
				}
				for(int j=0; j<channels.size(); j++)
				{
					Channel channel = channels.get(j);
					if(channel!=null)
					{
						if(list.contains(channel.getChannelId()))
						{
							channel.setLastUpdated(value);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Writes the parsed program details onto every channel with this id in any category, so the
	 * original and its 5668 clone stay in step.
	 */
	public void updateChannel(int id, String title, int startTime, int endTime, int sequence, String nextTitle, int nextStartTime, int nextEndTime)
	{
		if(groups!=null)
		{
			for(int i=0; i<groups.size(); i++)
			{
				ChannelCategory category = groups.get(i);
				ArrayList<Channel> channels = category.getChannels();
				if(channels==null)
				{
					continue;
				}
				for(int j=0; j<channels.size(); j++)
				{
					Channel channel = channels.get(j);
					if(channel!=null)
					{
						try
						{
							if(channel.getChannelId()==id)
							{
								// Each argument goes to the setter shown, for example endTime to
								// setTimestamp and nextTitle to setLogoUrl; parseChannelInfo
								// depends on this exact mapping.
								channel.setCategory(title);
								channel.setStartTime(startTime);
								channel.setTimestamp(endTime);
								channel.setSequence(sequence);
								channel.setLogoUrl(nextTitle);
								channel.setEndTime(nextStartTime);
								channel.setValidUntil(nextEndTime);
							}
						}
						catch(NumberFormatException e)
						{
							throw e;
						}
					}
				}
			}
		}	
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public void setSelected(boolean flag)
	{
		selected = flag;
	}
	
	/**
	 * Returns the alternate selection when the argument is true, otherwise the main one; each is
	 * replaced on every call to parseEpg.
	 */
	public Selection getEpg(boolean alternate)
	{
		return alternate?altEpg:mainEpg;
	}
	
	public RequestType getState2()
	{
		return state;
	}
	
	public int getPageCount()
	{
		return pageCount;
	}
	
	public ArrayList<Video> getFeaturedVideos()
	{
		return featuredVideos;
	}
	
	public ArrayList<Video> getVideos()
	{
		return videos;
	}
	
	public ArrayList<Program> getPrograms()
	{
		return programs;
	}
	
	public ArrayList<ChannelCategory> getGroups()
	{
		return groups;
	}
	
	public ArrayList<Integer> getChannelIds()
	{
		return channelIds;
	}
	
	/**
	 * Searches only category 5668, so it returns null until parseChannels has run or when no clone
	 * has this id.
	 */
	public Channel findChannelById(long channelId)
	{
		Channel channel = null;
		int position = -1;
		try
		{
			for(int i=0; i<groups.size(); i++)
			{
				if(groups.get(i).getId()==5668)
				{
					position = i;
					break;
				}
			}
			if(position==-1)
			{
				return channel;
			}
		}
		catch(NumberFormatException e)
		{
			throw e;
		}
		ArrayList<Channel> channels = groups.get(position).getChannels();
		// the last matching channel wins
		for(int i=0; i<channels.size(); i++)
		{
			long id = channels.get(i).getChannelId();
			if(id==channelId)
			{
				channel = channels.get(i);
			}
		}
		return channel;
	}
	
	/**
	 * Returns lastUpdated for the first channel with this id, scanning categories in list order,
	 * so the 5668 clone is found first; returns 0 when there is no match.
	 */
	public long getChannelValueById(int channelId)
	{
		long result = 0;
		boolean flag = false;
		if(groups!=null)
		{
			for(int i=0; i<groups.size(); i++)
			{
				ChannelCategory category = groups.get(i);
				ArrayList<Channel> channels = category.getChannels();
				if(channels==null)
				{
					continue;
				}
				for(int j=0; j<channels.size(); j++)
				{
					Channel channel = channels.get(j);
					if(channel!=null)
					{
						try
						{
							if(channel.getChannelId()==channelId)
							{
								result = channel.getLastUpdated();
								flag = true;
								break;
							}
						}
						catch(NumberFormatException e)
						{
							throw e;
						}
					}
				}
				// The inner break leaves only the channel loop, so this second check is needed to
				// stop the category scan as well.
				if(flag)
				{
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Matches on getPosition() rather than channel id and returns the first match in category
	 * 5668, or null.
	 */
	public Channel findChannelByUid(long uid)
	{
		Channel channel = null;
		int position = -1;
		try
		{
			for(int i=0; i<groups.size(); i++)
			{
				if(groups.get(i).getId()==5668)
				{
					position = i;
					break;
				}
			}
			if(position==-1)
			{
				return channel;
			}
		}
		catch(NumberFormatException e)
		{
			throw e;
		}
		ArrayList<Channel> channels = groups.get(position).getChannels();
		for(int i=0; i<channels.size(); i++)
		{
			long position2 = channels.get(i).getPosition();
			if(position2==uid)
			{
				channel = channels.get(i);
				break;
			}
		}
		return channel;
	}
	
	/**
	 * Resolves channelIds in order through findChannelById and drops ids with no channel; with
	 * syncFlag set, only the first id is tried.
	 */
	public ArrayList<Channel> getChannelsById()
	{
		boolean flag = Channel.syncFlag;
		ArrayList<Channel> channels = new ArrayList<Channel>();
		if(channelIds!=null)
		{
			for(Integer id: channelIds)
			{
				Channel channel = findChannelById(id);
				if(channel!=null)
				{
					try
					{
						channels.add(channel);
					}
					catch(NumberFormatException e)
					{
						throw e;
					}
				}
				if(flag)
				{
					break;
				}
			}
		}
		return channels;
	}
	
	public String getIconUrlTemplate()
	{
		return iconUrlTemplate;
	}
	
	public ContentBundle getParser()
	{
		return parser;
	}
	
	/**
	 * Rebuilds `groups` from scratch, so any reference to an old category or clone no longer
	 * reflects the catalogue after this runs.
	 */
	public void parseChannels(JSONObject json)
	{

		boolean flag = Channel.syncFlag;
		groups.clear();
		
		// A missing key or a parse error only leaves the object null; iconUrlTemplate then keeps
		// its previous value.
		JSONObject default_category = null;
		try
		{
			if(json.has(strings[14]))
			{
				default_category = json.getJSONObject(strings[14]);
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		try
		{
			if(default_category!=null && default_category.has(strings[17]))
			{
				iconUrlTemplate = default_category.getString(strings[17]);
			}
		}
		catch(JSONException  e)
		{
			e.printStackTrace();
		}
		
		
		// The fixed categories go first, with id 5668 at index 0, because the merge and sort below
		// address groups.get(0) directly.
		ChannelCategory category = new ChannelCategory();
		category.setId(5668);
		category.setName(AppUtils.allGroupsTitle);
		groups.add(category);
		
		category = new ChannelCategory();
		category.setId(5672);
		category.setName(AppUtils.liveTvTitle);
		groups.add(category);
		
		category = new ChannelCategory();
		category.setId(5669);
		category.setName(AppUtils.favoritesTitle);
		groups.add(category);
		
		category = new ChannelCategory();
		category.setId(5675);
		category.setName(AppUtils.favProgramsTitle);
		groups.add(category);
		
		category = new ChannelCategory();
		category.setId(5677);
		category.setName(AppUtils.recentProgramsTitle);
		groups.add(category);
		
		JSONArray array = null;
		if(json!=null)
		{
			try
			{
				array = json.getJSONArray(strings[16]);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
		// Each parsed category gets a palette colour from its array index, so the first server
		// category gets palette colour 0. A category whose JSON fails to parse is still added,
		// partly filled.
		if(array!=null && array.length()>0)
		{
			boolean first = false;
			for(int i=0; i<array.length(); i++)
			{
				category = new ChannelCategory();
				try
				{
					category.parseJson(array.getJSONObject(i));
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
				catch(NumberFormatException e)
				{
					throw e;
				}
				category.setColor(AppUtils.getPaletteColor(i));
				groups.add(category);
				if(!first)
				{
					first = true;
				}
				if(flag)
				{
					break;
				}
			}
		}

		// The colour parsed here is given to every clone, so merged entries share one colour while
		// the originals keep their category's colour.
		int tag = Color.parseColor(strings[15]);
		for(int i=0; i<groups.size(); i++)
		{
			category = groups.get(i);

			// Category 5668 is skipped so its own clones are never copied back into it.
			if(category==null || category.getId()==5668)
			{
				continue;
			}
			ArrayList<Channel> channels = groups.get(i).getChannels();
			for(int j=0; j<channels.size(); j++)
			{
				Channel channel = channels.get(j);
				channel.setIconUrl(iconUrlTemplate);
				channel.setGroupName(category.getName());
				channel.setColor(category.getColor());
				// The original and the clone both get the same lock state from the TV selection
				// set, so the two views agree.
				Channel clone = new Channel(channel);
				clone.setColor(tag);
				clone.setLocked(false);
				channel.setLocked(false);
				boolean save = ChannelSelectionManager.getInstance().contains(clone.getChannelId(), ContentType.TV);
				if(save)
				{
					clone.setLocked(true);
					channel.setLocked(true);
				}
				// The clone is added only when List.contains, which uses Channel.equals, finds no
				// equal entry, so a channel listed in several categories is merged once.
				if(!groups.get(0).getChannels().contains(clone))
				{
					groups.get(0).getChannels().add(clone);
				}
			}
		}
		// The merged list is ordered by ChannelNumberComparator, which is given this manager.
		Collections.sort(groups.get(0).getChannels(), new ChannelNumberComparator(this));
	}
	
	/**
	 * Rebuilds `videos` as one page of items with marker entries around it and recomputes
	 * pageCount; JSON errors in the paging block are thrown to the caller.
	 */
	public void parseVideos(JSONObject json) throws JSONException
	{
		videos.clear();
		pageCount = 1;

		if(json!=null)
		{
			boolean back = false;
			boolean next = false;
			if(json.has(strings[29]))
			{
				JSONObject paging = json.getJSONObject(strings[29]);
				if(paging.has(strings[27]) && paging.has(strings[26]))
				{
					int perPage = paging.getInt(strings[27]);
					int total = paging.getInt(strings[26]);
					// pageCount rounds up: with perPage 20 and total 45, 45/20 is 2 and the
					// remainder 5 adds one page, giving 3; a total of 0 keeps pageCount at 1.
					if(total!=0)
					{
						pageCount = total/perPage;
						if(total%perPage!=0)
						{
							pageCount++;
						}
					}
				}
				// With page 3 of 3, back is true and the incremented page 4 exceeds pageCount, so
				// next is false and only the previous-page marker is added.
				if(paging.has(strings[28]))
				{
					int page = paging.getInt(strings[28]);
					back = page>1;
					page++;
					next = page<=pageCount;
				}
			}
			
			JSONArray content = null;
			try
			{
				content = json.getJSONArray(strings[16]);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			// The previous-page marker goes before the items and the next-page marker after them,
			// so callers see the markers at the ends of the list.
			if(back)
			{
				Video video = new Video();
				video.markPreviousPage();
				videos.add(video);
			}
			if(content!=null)
			{
				for(int i=0; i<content.length(); i++)
				{
					Video video = new Video();
					try
					{
						video.parseJson(content.getJSONObject(i));
					}
					catch(JSONException e)
					{
						e.printStackTrace();
					}
					catch(NumberFormatException e)
					{
						throw e;
					}
					videos.add(video);
				}
			}
			if(next)
			{
				Video video = new Video();
				video.markNextPage();
				videos.add(video);
			}
		}
	}
	
	public void parseTvData(JSONObject json) throws JSONException
	{
		if(json.has(strings[13]))
		{
			ChannelSelectionManager.getInstance().loadIds(json.getString(strings[13]), ContentType.TV);
		}
	}
	
	public void parseVodData(JSONObject json) throws JSONException
	{
		if(json.has(strings[13]))
		{
			ChannelSelectionManager.getInstance().loadIds(json.getString(strings[13]), ContentType.VOD);
		}
	}
	
	/**
	 * Fills the main or the alternate selection from one EPG response; with syncFlag set, a main
	 * update also replaces the alternate one.
	 */
	public void parseEpg(JSONObject json, boolean alternate)
	{
		boolean flag = Channel.syncFlag;
		int channelId = -1;
		String title = "";
		if(json==null)
		{
			return;
		}
		// Reset happens before the early return below, so a response carrying the key at
		// strings[7] still clears the old selection.
		if(!alternate)
		{
			mainEpg.reset();
			if(flag)
			{
				altEpg.reset();
			}
		}
		else
		{
			altEpg.reset();
		}
		// On this early return the reset selection stays in place and no new Selection is built.
		if(json.has(strings[7]))
		{
			return;
		}
		try
		{
			if (json.has(strings[4]))
			{
				channelId = json.getInt(strings[4]);
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}

		try
		{
			if(!alternate)
			{
				if(json.has(strings[12]))
				{
					title = json.getString(strings[12]);
				}
			}
			if(alternate)
			{
				if(json.has(strings[11]))
				{
					title = json.getString(strings[11]);
				}
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		// For a main update without syncFlag, only mainEpg is replaced; otherwise control falls
		// through and altEpg gets a Selection with the same values.
		if(!alternate)
		{
			mainEpg = new Selection(channelId, title, alternate);
			if(!flag)
			{
				return;
			}
		}
		altEpg = new Selection(channelId, title, alternate);
	}
	
	/**
	 * Replaces `programs` with the entries of the first array element only; an empty array or a
	 * missing list under strings[25] throws JSONException to the caller.
	 */
	public void parsePrograms(JSONObject json) throws JSONException
	{
		programs.clear();
		if(json.has(strings[22]))
		{
			JSONArray jsonArray = null;
			try
			{
				jsonArray = json.getJSONArray(strings[22]);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			if(jsonArray!=null)
			{
				JSONObject object = jsonArray.getJSONObject(0);
				if(object!=null)
				{
					// The progress value starts from the response's own field and is overridden by
					// the channel's stored sequence when the channel exists in category 5668.
					long sequence = 0;
					if(object.has(strings[21]))
					{
						sequence = object.getInt(strings[21]);
					}
					if(object.has(strings[4]))
					{
						int id = object.getInt(strings[4]);
						Channel channel = findChannelById(id);
						if(channel!=null)
						{
							sequence = channel.getSequence();
						}
					}
					JSONArray data = object.getJSONArray(strings[25]);
					if(data!=null && data.length()>0)
					{
						for(int i=0; i<data.length(); i++)
						{
							try
							{
								Program program = new Program(data.getJSONObject(i));
								program.setProgress(sequence);
								programs.add(program);
							}
							catch(JSONException e)
							{
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Reads current and next program details for each listed channel, writes them onto the
	 * catalogue via updateChannel and records the ids in order for getChannelsById.
	 */
	public void parseChannelInfo(JSONObject json) throws JSONException
	{
		boolean flag = Channel.syncFlag;
		channelIds.clear();
		if(json.has(strings[22]))
		{
			JSONArray array = json.getJSONArray(strings[22]);
			if(array!=null)
			{
				for(int i=0; i<array.length(); i++)
				{
					JSONObject object = array.getJSONObject(i);
					if(object!=null)
					{
						int sequence = 0;
						if(object.has(strings[21]))
						{
							sequence = object.getInt(strings[21]);
						}
						// getInt throws when the id is missing, which aborts the whole parse. An
						// id of -1 is skipped and not recorded.
						int id = object.getInt(strings[4]);
						if(id!=-1)
						{
							String category = "";
							int startTime = 0;
							int timestamp = 0;
							if(object.has(strings[20]))
							{
								JSONObject item = object.getJSONObject(strings[20]);
								if(item!=null)
								{
									category = item.getString(strings[24]);
									startTime = item.getInt(strings[19]);
									timestamp = item.getInt(strings[18]);
								}
							}
							String logoUrl = "";
							int endTime = 0;
							int validUntil = 0;
							if(object.has(strings[23]))
							{
								JSONObject item = object.getJSONObject(strings[23]);
								if(item!=null)
								{
									logoUrl = item.getString(strings[24]);
									endTime = item.getInt(strings[19]);
									validUntil = item.getInt(strings[18]);
								}
							}
							// Both nested objects are optional; a missing one passes an empty
							// string and zeros, which overwrite the channel's earlier values.
							updateChannel(id, category, startTime, timestamp, sequence, logoUrl, endTime, validUntil);
							channelIds.add(Integer.valueOf(id));
						}
					}
					if(flag)
					{
						break;
					}
				}
			}
		}
	}
	
	public void checkDefaultTitle(JSONObject json)
	{
		if(json==null || json.has(strings[7]))
		{
			return;
		}
		String title = "";
		try
		{
			if(json.has(strings[12]))
			{
				title = json.getString(strings[12]);
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		if(title.equalsIgnoreCase(strings[30]))
		{
		}
	}
	
	/**
	 * Rebuilds the ContentBundle from the nested object and mirrors each option as an id and name
	 * pair in `tags`.
	 */
	public void parseTags(JSONObject json) throws JSONException
	{
		boolean flag = Channel.syncFlag;
		parser.clear();
		tags.clear();
		if(json!=null)
		{
			JSONObject jsonObject = null;
			try
			{
				jsonObject = json.getJSONObject(strings[16]);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			parser.parseJson(jsonObject);
			for(Option option:parser.getOptions())
			{
				tags.add(new NumberedName(option.getId(), option.getName()));
				if(flag)
				{
					break;
				}
			}
		}
	}
	
	/**
	 * Returns a new list holding the same tag objects. The loop condition also checks syncFlag, so
	 * the result is empty whenever that flag is set.
	 */
	public ArrayList<NumberedName> getTags()
	{
		boolean flag = Channel.syncFlag;
		ArrayList<NumberedName> result = new ArrayList<NumberedName>();
		for(int i=0; i<tags.size() && !flag; i++)
		{
			try
			{
				result.add(tags.get(i));
				if(flag)
				{
					break;
				}
			}
			catch(NumberFormatException e)
			{
				throw e;
			}
		}
		return result;
	}
	
	/**
	 * Resets description to empty first, so a null response, a response with the key at strings[7]
	 * or a failed read leaves it empty.
	 */
	public void parseDescription(JSONObject json) throws JSONException
	{
		description = "";
		if(json!=null && !json.has(strings[7]))
		{
			try
			{
				description = json.getString(strings[8]);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			if(!description.equals(""))
			{
				// String.split takes a regular expression, so only the text before the first match
				// of strings[9] is kept.
				description = description.replace(strings[5], strings[10]);
				description = description.split(strings[9])[0];
			}
		}
	}
	
	/**
	 * Unlike parseVideos, a malformed item here throws JSONException to the caller, and
	 * featuredVideos stays partly filled.
	 */
	public void parseFeaturedVideos(JSONObject json) throws JSONException
	{
		boolean flag = Channel.syncFlag;
		featuredVideos.clear();
		if(json.has(strings[16]))
		{
			JSONArray array = json.getJSONArray(strings[16]);
			for(int i=0; i<array.length(); i++)
			{
				Video video = new Video();
				video.parseJson(array.getJSONObject(i));
				featuredVideos.add(video);
				if(flag)
				{
					break;
				}
			}
		}
	}
	
	/**
	 * Builds favourite entries from per-channel item lists, keeping only items for subscribed
	 * catalogue channels with a nonzero time within two weeks.
	 */
	public void parseFavorites(JSONObject json) throws JSONException
	{
		boolean flag = Channel.syncFlag;
		favoriteChannels.clear();
		if(json.has(strings[1]))
		{
			JSONArray array = json.getJSONArray(strings[1]);
			if(array!=null)
			{
				for(int i=0; i<array.length(); i++)
				{
					JSONObject object = array.getJSONObject(i);
					if(object!=null && object.has(strings[2]) && object.has(strings[4]))
					{
						// A non-numeric id stays -1, and findChannelById then returns null unless
						// a catalogue clone has id -1, so that object's items add nothing.
						long id = -1;
						try
						{
							id = Long.valueOf(object.getString(strings[4]));
						}
						catch(NumberFormatException e)
						{
						}
						JSONArray data = object.getJSONArray(strings[2]);
						for(int j=0; j<data.length(); j++)
						{
							JSONObject item = data.getJSONObject(j);
							if(item!=null && item.has(strings[0]) && item.has(strings[3]))
							{
								String _ts = item.getString(strings[0]);
								String title = item.getString(strings[3]);
								Channel channel = findChannelById(id);
								if(channel!=null && channel.isSubscribed())
								{
									long ts = 0;
									try
									{
										ts = Long.valueOf(_ts);
									}
									catch(NumberFormatException e)
									{
									}
									// A time string that is not numeric stays 0 and the item is
									// dropped, as is any time AppUtils.isWithinTwoWeeks rejects.
									if(ts!=0 && AppUtils.isWithinTwoWeeks(ts))
									{
										// Each qualifying item becomes its own clone holding that
										// item's time and title, with timestamp 0 and position -1.
										Channel clone = new Channel(channel);
										clone.setStartTime(ts);
										clone.setTimestamp(0L);
										clone.setPosition(-1);
										clone.setCategory(title);
										favoriteChannels.add(clone);
									}
								}
							}
						}
					}
					if(flag)
					{
						break;
					}
				}
			}
		}
	}
	
	public ArrayList<Channel> getFavoriteChannels()
	{
		return favoriteChannels;
	}
	
	public EpgProgram getSummary()
	{
		return summary;
	}

	/**
	 * Resets and stores `title` as well as returning it; a null response gives an empty string.
	 */
	public String parseTitle(JSONObject json)
	{
		title = "";
		if(json==null)
		{
			return title;
		}
		try
		{
			if(!json.has(strings[7]))
			{
				try
				{
					title = json.getString(strings[8]);
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
				// A value equal to strings[6] becomes empty; any other value is cleaned the same
				// way as in parseDescription.
				if(title.equals(strings[6]))
				{
					title = "";
				}
				else
				{
					title = title.replace(strings[5], strings[10]);
					title = title.split(strings[9])[0];
				}
			}
		}
		catch(NumberFormatException e)
		{
			throw e;
		}
		return title;
	}
	
	/**
	 * Checks by channel id; with syncFlag set, only the first list entry is compared.
	 */
	private boolean containsChannel(ArrayList<Channel> list, Channel channel)
	{
		boolean flag = Channel.syncFlag;
		boolean result = false;
		for(int i=0; i<list.size(); i++)
		{
			try
			{
				if(list.get(i)!=null && list.get(i).getChannelId()==channel.getChannelId())
				{
					result = true;
					if(!flag)
					{
						return result;
					}
				}
				if(flag)
				{
					break;
				}
			}
			catch(NumberFormatException e)
			{
				throw e;
			}
		}
		return result;
	}
	/**
	 * Changes the array in place, XORing each character with one of five fixed values picked by
	 * its index modulo 5, and returns the result interned.
	 */
	private static String decryptChars(char[] array)
	{
		for(int i=0, size=array.length; i<size; i++)
		{
			char symbol = array[i];
			switch(i%Character.getNumericValue('5'))
			{
				case 0:
					symbol = (char)(symbol^59);
					break;
				case 1:
					symbol = (char)(symbol^114);
					break;
				case 2:
					symbol = (char)(symbol^71);
					break;
				case 3:
					symbol = (char)(symbol^25);
					break;
				default:
					symbol = (char)(symbol^69);
					break;
			}
			array[i] = symbol;
		}
		return new String(array).intern();
	}

	/**
	 * Returns the string's characters, changing the first one only when the string is a single
	 * character long.
	 */
	private static char[] encryptChars(String s)
	{
		char[] chars = s.toCharArray();
		if(chars.length<2)
		{
			chars[0] = (char)(chars[0]^0x45);
		}
		return chars;
	}
	
	/**
	 * Key and text table built once when the class loads; the parse methods pick their JSON keys
	 * and text fragments from it by index.
	 */
	private final static String[] strings = new String[]{
		decryptChars(encryptChars("O\033*|")), 
		decryptChars(encryptChars("]\0231v7R\006\"F5I\035 k$V\001")),
		decryptChars(encryptChars("K\000(~7Z\0374")),
		decryptChars(encryptChars("O\0333u ")),
		decryptChars(encryptChars("X\032&w+^\036\030p!")),
		decryptChars(encryptChars("\035\023*i~")),
		decryptChars(encryptChars("U\035)|")),
		decryptChars(encryptChars("^\0005v7")),
		decryptChars(encryptChars("N\000+")),
		decryptChars(encryptChars("g\001")),
		decryptChars(encryptChars("X")),
		decryptChars(encryptChars("Z\0363F1^\n3")),
		decryptChars(encryptChars("O\027?m")),
		decryptChars(encryptChars("R\0264")),
		decryptChars(encryptChars("_\027!x0W\0064")),
		decryptChars(encryptChars("\030Jw!u\003B")),
		decryptChars(encryptChars("R\006\"t6")),
		decryptChars(encryptChars("R\021(w\032N\000+")),
		decryptChars(encryptChars("^\034#")),
		decryptChars(encryptChars("H\006&k1")),
		decryptChars(encryptChars("U\0350")),
		decryptChars(encryptChars("Z\000$q,M\027")),
		decryptChars(encryptChars("^\002 ")),
		decryptChars(encryptChars("U\027?m")),
		decryptChars(encryptChars("O\0333u ")),
		decryptChars(encryptChars("K\000(~7Z\0374")),
		decryptChars(encryptChars("O\0353x)")),
		decryptChars(encryptChars("K\0275F5Z\025\"")),
		decryptChars(encryptChars("K\023 |")),
		decryptChars(encryptChars("K\023 p+\\")),
		decryptChars(encryptChars("U\035)|"))
	}; 
}
