/*
 * Keeps the player's saved settings and progress in one shared object, backed by record 1 of a
 * single MIDP record store. The first getInstance call opens or creates the store. It then reads
 * record 1 into the fields or, when the store is empty, writes the defaults as a new record. Each
 * setter changes its field and rewrites the whole record through save, which also marks the data
 * enabled; reset writes the defaults back with enabled cleared. Errors are gathered into a log
 * string and passed to Engine.log, not thrown.
 */
package com.game.config;

import com.game.engine.core.Engine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class GameConfig
{
	// 预设常量
	private String STORE_NAME = "CJFWZBZGAMECONFIG";
	/**
	 * Opened once by the constructor and left open; save depends on it being non-null.
	 */
	private static RecordStore recordStore = null;
	// 单体对像(单例模式)
	private static GameConfig instance = null;
	/**
	 * Set to 1 once any setter has saved, and 0 for defaults or after reset; isEnabled tests for
	 * exactly 1.
	 */
	private int enabled = 0;
	private int level = 0;
	private int score = 0;
	private int progressC = 0;
	private String playerName = "";
	/**
	 * Comma-terminated list of unlocked ids, in the form setUnlockedIds writes and getUnlockedIds
	 * parses.
	 */
	private String unlockedIds = "0,0,0,";
	private int selected = 0;
	
	
	/**
	 * Refilled by getUnlockedIds on every call, so a reference returned earlier sees the new
	 * contents.
	 */
	private Vector unlockedList = new Vector();

	/** 游戏记录集对像 */
	private GameConfig()
	{
		String log = "";
		try
		{
			// 1.打开记录集
			if (recordStore == null)
				recordStore = RecordStore.openRecordStore(STORE_NAME, true);

			// 2.判断记录集内记录个数是否大于0
			if (recordStore.getNumRecords() > 0)
			{
				try
				{
					// 2-1.读取现在的记录集
					byte[] raw = recordStore.getRecord(1);
					ByteArrayInputStream bais = new ByteArrayInputStream(raw);
					DataInputStream dis = new DataInputStream(bais);
					this.enabled = dis.readInt();
					this.level = dis.readInt();
					this.score = dis.readInt();
					this.progressC = dis.readInt();
					this.playerName=dis.readUTF();
					this.unlockedIds=dis.readUTF();
					this.selected=dis.readInt();
					dis.close();
					bais.close();

				} catch (RecordStoreNotOpenException e)
				{
					log += e.getMessage() + "\n";
				} catch (InvalidRecordIDException e)
				{
					log += e.getMessage() + "\n";
				} catch (RecordStoreException e)
				{
					log += e.getMessage() + "\n";
				} catch (IOException e)
				{
					log += e.getMessage() + "\n";
				}
			} else
			{
				// 2-2.初始记录集内的数据置初值
				// 初始记录集内的数据置初值, 并新集一条记录
				this.save(true,0);
				
			}

		} catch (RecordStoreFullException e)
		{
			log += e.getMessage() + "\n";
		} catch (RecordStoreNotFoundException e)
		{
			log += e.getMessage() + "\n";
		} catch (RecordStoreException e)
		{
			log += e.getMessage() + "\n";
		} finally
		{
			// A non-empty log means a step failed, and each field keeps its default or whatever
			// was read before the failure.
			if (!log.trim().equals(""))
				Engine.log("GAMECONFIG.java RMS : " + log);
		}
	}

	/************************************************************************
	 * 获得GameConfig类之实例(单例模式)
	 * 
	 * @return GameConfig 游戏设置类实例
	 ************************************************************************/
	public static GameConfig getInstance()
	{
		if (instance == null)
		{
			instance = new GameConfig();
		}
		return instance;
	}

	/************************************************************************
	 * 保存游戏记录
	 ************************************************************************/
	private void save(boolean isnew, int _enabled)
	{
		// 声名local变数
		ByteArrayOutputStream baos;
		DataOutputStream dos;
		byte[] raw;

		String log = "";
		try
		{
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);

			// 将资料转换成二进制资料
			this.enabled = _enabled;
			// The _enabled argument, not the current field, is written and copied into enabled, so
			// a setter's save(false,1) marks the data enabled.
			dos.writeInt(_enabled); //enable
			dos.writeInt(level);
			dos.writeInt(score);
			dos.writeInt(progressC);
			dos.writeUTF(playerName);
			dos.writeUTF(unlockedIds);
			dos.writeInt(selected);
			// 再转为二进制记录集
			raw = baos.toByteArray();

			// 新记录则新增, 否则更新第1笔记录
			if (isnew)
			{
				// addRecord runs only for the first save into an empty store, where the new record
				// gets id 1; every later save overwrites it with setRecord.
				recordStore.addRecord(raw, 0, raw.length);
			} else
			{
				recordStore.setRecord(1, raw, 0, raw.length);
			}

			dos.close();
			baos.close();

		} catch (IOException e)
		{
			log += e.getMessage() + "\n";
		} catch (RecordStoreNotOpenException e)
		{

			log += e.getMessage() + "\n";
		} catch (RecordStoreFullException e)
		{

			log += e.getMessage() + "\n";
		} catch (RecordStoreException e)
		{

			log += e.getMessage() + "\n";
		} finally
		{
			// Every save writes all the stored values to the log, whether or not it succeeded.
			Engine.log("==DB====DB====DB====DB====DB====DB====DB====DB====DB==");
			Engine.log(_enabled+"");
			Engine.log(level+"");
			Engine.log(score+"");
			Engine.log(progressC+"");
			Engine.log(playerName+"");
			Engine.log(unlockedIds+"");
			Engine.log(selected+"");
			Engine.log("==DB====DB====DB====DB====DB====DB====DB====DB====DB==");
			if (!log.trim().equals(""))
				Engine.log("GAMECONFIG.java save : " + log);
		}
	}

	/************************************************************************
	 * 清除游戏记录
	 ************************************************************************/
	public void reset()
	{
		try
		{
			//初始记录集内的数据置初值
			this.level=0;
			this.score=0;
			this.progressC=0;
			this.playerName="";
			this.unlockedIds="0,0,0,";
			this.enabled=0;
			this.save(false,0);
		}catch (Exception e)
		{
			Engine.log(e.getMessage());
		}
	}
	public boolean isEnabled()
	{
		if(enabled==1) return true;
		return false;
	}
	/**
	 * @return Returns the selected.
	 */
	public int getSelected()
	{
		return selected;
	}
	/**
	 * @param selected The selected to set.
	 */
	public void setSelected(int selected)
	{
		this.selected = selected;
		this.save(false,1);
	}

	/**
	 * @return Returns the unlockedIds.
	 */
	public Vector getUnlockedIds()
	{
		
		//Split the comma separated string into its parts.
		String record	= this.unlockedIds;
		String splitSet = ",";

		Vector vectorSplitString = new Vector();
		int start		= 0;

		// Each comma ends one field, and an empty field becomes an empty string; the text after
		// the last comma becomes a final field, which is empty when the string ends with a comma.
		// For "0,0,0," this gives "0","0","0","".
		while ( record.indexOf ( splitSet, start ) >= start )
		{
			final int stop = record.indexOf ( splitSet, start );

			if (  stop == start )
			{
				vectorSplitString.addElement ( "" );
			}
			else
			{
				vectorSplitString.addElement ( record.substring ( start , stop  ));
			}

			start = stop + splitSet.length();
			
		}
		// 注意此处，对于最后一个记录记录
		if (start < record.length()) {
			vectorSplitString.addElement(record.substring(start));
		}else{
			vectorSplitString.addElement("");
		}

		String [] result = new String [vectorSplitString.size ()];
		vectorSplitString.copyInto ( result );
		
		// Empty parts are dropped and the rest are parsed as ints, so "0,0,0," gives three Integer
		// 0 values; a part that is not a number throws NumberFormatException.
		unlockedList.removeAllElements();
		for(int i=0;i<result.length;i++)
		{
			if(!result[i].equals("")) 
			{
				unlockedList.addElement(new Integer(Integer.parseInt(result[i])));
			}
		}
		return unlockedList;
	}

	/**
	 * @param vector The unlocked ids to set.
	 */
	public void setUnlockedIds(Vector vector)
	{
		String tempUnlockedIds="";
		for(int i=0;i<vector.size();i++)
		{
			// Elements must be Integer. Each id is followed by a comma, so [3, 5] becomes "3,5,",
			// and an empty vector becomes "", which reads back as an empty list.
			tempUnlockedIds+=(((Integer)vector.elementAt(i)).intValue())+",";
		}
		this.unlockedIds=tempUnlockedIds;
		this.save(false,1);
	}
	/**
	 * @return Returns the level.
	 */
	public int getLevel()
	{
		return level;
	}
	/**
	 * @param level The level to set.
	 */
	public void setLevel (int level)
	{
		this.level = level;
		this.save(false,1);
	}
	

	/**
	 * @return Returns the score.
	 */
	public int getScore()
	{
		return score;
	}
	/**
	 * @param score The score to set.
	 */
	public void setScore(int score)
	{
		this.score = score;
		this.save(false,1);
	}
	

	/**
	 * @return Returns the progressC.
	 */
	public int getProgressC()
	{
		return progressC;
	}
	/**
	 * @param progressC The progressC to set.
	 */
	public void setProgressC(int progressC)
	{
		this.progressC = progressC;
		this.save(false,1);
	}
}
