/*
 * Runs a polling loop on its own thread that plays the pending sound request, if there is one, on
 * each pass of about 50 ms. The request fields are shared between callers and the loop under this
 * object's lock, and a newer request overwrites one that has not been played yet.
 */
package com.game.audio;

public final class SoundTask implements Runnable
{
	private boolean running=false;
	private boolean requested=false;
	private int requestedIndex;
	private AudioPlayer audio;
	private int requestedVolume=0;
	
	public SoundTask()
	{
		audio=new AudioPlayer();
		running=true;
	}

	public synchronized void stop()
	{
		requested=false;
		audio.stopAll();
	}

	public synchronized void requestSound(int soundId, int volume)
	{
		this.requestedVolume=100;
		this.requestedIndex=0;
		this.requested=true;
	}

	public void run()
	{
		while(running)
		{
			long tick=System.currentTimeMillis();

			// Play the pending request.
			synchronized(this)
			{
			if(requested)
			{
				try
				{
					audio.play(requestedIndex, requestedVolume);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				requested=false;
			}
			}

			// Control refresh rate
			long elapsed=System.currentTimeMillis()-tick;
			try
			{
			// Sleeps only for what is left of the 50 ms period; a pass that takes 50 ms or more
			// loops again at once.
			if(elapsed<50)
			{
					Thread.sleep(50-elapsed);
			}}catch(InterruptedException e){};
		}
	}
	public int getSoundState()
	{
		return AudioPlayer.getState(requestedIndex);
	}
}
