/*
 * Plays sound resources from the /sound/ folder through MIDP media players that are built on the
 * first play of each id and then reused. The static arrays soundNames, players, volumes and
 * loopCounts share one index, the sound id, and are shared by every instance. play fills a player
 * slot on demand. releaseAll stops and deallocates each player, and it closes and clears the slot
 * only when Config.freePlayerOnStop is set, so the next play builds a new player.
 */
package com.game.audio;

import com.game.engine.core.Engine;
import com.bf.config.Config;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class AudioPlayer
{
	private static String[] soundNames =
	{
		"bg.mid"
	};
	
	private static Player[] players=new Player[soundNames.length];
	private static int[] volumes=new int[soundNames.length];
	private static int[] loopCounts=new int[soundNames.length];
	
	/**
	 * Sound 0 loops without end, since a loop count of -1 means play indefinitely, and it starts
	 * at volume 60.
	 */
	static
	{
		loopCounts[0]=-1;
		volumes[0]=60;
	}
	public AudioPlayer()
	{
	}
	
	private synchronized InputStream openStream(int id) 
	{
		String path = "/sound/" + soundNames[id];
		return Thread.currentThread().getClass().getResourceAsStream(path);
	}
	private synchronized void createSound(int id)
	{
		Engine.log("AudioPlay.java createSound()");
		String contentType = "audio/midi";
		switch(id)
		{
			case 0:
			{
				contentType = "audio/midi";
				break;
			}
		}
		
		try
		{
			InputStream in=this.openStream(id);
			if(in!=null)
			{
				// The player is realized and prefetched while the stream is still open; its loop
				// count and stored volume are set once, at creation.
				players[id]=Manager.createPlayer(in,contentType);
				players[id].realize();
				players[id].prefetch();
				in.close();
				players[id].setLoopCount(loopCounts[id]);
				VolumeControl volc=(VolumeControl)players[id].getControl("VolumeControl");
				if(volc!=null)
				{
					volc.setLevel(volumes[id]);
				}
			}else{
				Engine.log("AudioPlay.java createSound() [ Error ] : music "+id+" is NULL");
			}
			
		} catch (IOException e)
		{
			e.printStackTrace();
		} catch (MediaException e)
		{
			e.printStackTrace();
		}
	}
	/* 
	 * close the player
	 */
	private synchronized void releaseAll()
	{
		try
		{
			int len=players.length;
			for (int i = 0; i < len; i++)
			{
				if (players[i] != null)
				{
					players[i].stop();
					players[i].deallocate();
					if(Config.freePlayerOnStop)
					{
						players[i].close();
						players[i]=null;
					}
				}
			}
		} catch (MediaException e)
		{
			e.printStackTrace();
		}finally{
			System.gc();
		}
	}
	public synchronized void stopAll()
	{
		this.releaseAll();
	}
	public synchronized void play(int id, int volume)
	{
		Engine.log("AudioPlay.java playSound("+id+","+volume+")");
		// A volume of zero or less skips playback, and values above 100 are clamped, so 150 plays
		// at 100.
		if(volume<=0) return;
		if(volume>=100) volume=100;
		volumes[id]=volume;
		try
		{
			if(players[id]==null) this.createSound(id);
			// createSound leaves the slot null when the resource is missing or creation throws,
			// and play then returns silently.
			if(players[id]==null) return;
			VolumeControl volc=(VolumeControl)players[id].getControl("VolumeControl");
			if(volc!=null) volc.setLevel(volume);
			if(Config.rewindOnPlay)
			{
				players[id].setMediaTime(0);
			}
			players[id].start();
		} catch (MediaException e)
		{
			Engine.log("AudioPlay.java playSound() [ Error ] : "+e.getMessage());
		}
	}
	/**
	 * Returns the player's state constant, or -1 when no player exists for the id.
	 */
	public static int getState(int id)
	{
		if(players[id]!=null)
		{
			return players[id].getState();
		}
		return -1;
	}
}
