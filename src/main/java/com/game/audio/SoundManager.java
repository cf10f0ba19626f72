/*
 * Keeps one lazily created instance whose construction starts two threads, each running its own
 * SoundTask.
 */
package com.game.audio;

public final class SoundManager
{
	private SoundTask soundTask;
	
	private Thread soundThread;
	
	private SoundTask pendingTask = new SoundTask();
	
	private Thread pendingThread = new Thread(pendingTask);
	
	private static SoundManager instance;

	/**
	 * Field initializers create pendingTask and pendingThread before this body runs, so
	 * pendingThread starts first.
	 */
	private SoundManager()
	{
		pendingThread.start();
		soundTask=new SoundTask();
		soundThread=new Thread(soundTask);
		soundThread.start();
		
	}
	
	public static SoundManager getInstance()
	{
		if(instance==null)
		{
			instance=new SoundManager();
		}
		return instance;
	}
	
	/**
	 * Hands out the task run by pendingThread; soundTask has no accessor here.
	 */
	public SoundTask getSoundTask()
	{
		return pendingTask;
	}
	
}
