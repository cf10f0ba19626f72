/*
 * Checks that the save kept in the record store comes back after a restart. Phone.start clears the
 * GameConfig singleton, so the values are read again from the store.
 */
package com.game.config;

import static org.junit.Assert.*;

import com.bf.midlet.Phone;

import java.util.Vector;

import org.junit.Test;

public class GameConfigTest {

    @Test
    public void theSaveSurvivesARestart() throws Exception {
        Phone.fresh();
        GameConfig config = GameConfig.getInstance();
        assertFalse(config.isEnabled());
        // A new phone starts with no save and three unlocked ids.
        assertEquals(3, config.getUnlockedIds().size());
        config.setSelected(4);
        config.setLevel(3);
        config.setScore(120);
        Vector ids = new Vector();
        ids.addElement(new Integer(1));
        ids.addElement(new Integer(15));
        config.setUnlockedIds(ids);
        Phone.start();
        config = GameConfig.getInstance();
        assertTrue(config.isEnabled());
        assertEquals(4, config.getSelected());
        assertEquals(3, config.getLevel());
        assertEquals(120, config.getScore());
        assertEquals(ids, config.getUnlockedIds());
        // reset clears the save, so after a restart the save is off and the level is 0 again.
        config.reset();
        Phone.start();
        assertFalse(GameConfig.getInstance().isEnabled());
        assertEquals(0, GameConfig.getInstance().getLevel());
    }
}
